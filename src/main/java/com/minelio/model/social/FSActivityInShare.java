/*
 * Holds an activity as it appears inside a share: its id, text, type tag, time and the media or
 * link payload attached to it, with a nested model for each payload kind. The from overloads fill
 * an instance in one of two ways. One copies another share, copying each image into a new object
 * and sharing every other payload by reference. The others build a fresh share from a just-posted
 * activity, stamping it with the current time and setting every payload except images to null. The
 * type string, compared against the TYPE_ constants, drives the is...Activity checks, while the
 * image list separates text activities from image activities. Helper readers return the first
 * non-null audio or file, the first non-empty _qc thumbnail URL, and the text cut to
 * SHARE_DESC_MAX characters.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.Utils;
import com.minelio.model.AbsModel;
import com.minelio.model.ModelWithId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reports its id through ModelWithId as a primitive long, using getIdOfModel.
 */
public class FSActivityInShare extends AbsModel implements ModelWithId {
    //region Field
    public static final String TYPE_DEFAULT = "default";
    /**
     * Values compared with type by the is...Activity checks. Official is counted by both
     * isNormalActivity (with default) and isShopOrGroupActivity (with product).
     */
    public static final String TYPE_OFFICIAL = "official";
    public static final String TYPE_MEETING = "meeting";
    public static final String TYPE_PRODUCT = "product";
    public static final String TYPE_RED_PACKET = "red_packet";
    public static final String TYPE_VOTE = "vote";
    public static final String TYPE_QUIZ = "quiz";
    public static final String TYPE_FILE = "file";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_INNER_LINK = "inner_link";
    public static final String TYPE_SHARE = "share";
    public static final String TYPE_SURVEY = "survey";

    /**
     * Character cap used by getDescriptionWords.
     */
    public static final int SHARE_DESC_MAX = 100;

    //region Web variable
    protected Long id;
    protected String words;
    protected String type;
    protected Date timestamp;
    /**
     * Starts as an empty list rather than null. Every from overload also replaces it with a new
     * list, but setImages can store whatever list, or null, the caller passes.
     */
    protected List<FSImage> images = new ArrayList<>();
    /**
     * Files, audios and the single-object payloads below start null and stay null unless copied by
     * from(FSActivityInShare) or set through a setter.
     */
    protected List<FSFile> files;
    protected List<FSAudio> audios;
    protected FSVideo video;
    protected FSQuiz quiz;
    protected FSSurvey survey;
    protected FSInnerLink inner_link;
    protected FSMeeting meeting;
    //endregion
    //endregion

    //region Public method
    public void from(@NonNull FSActivityInShare source) {
        this.id = source.id;
        this.words = source.words;
        this.type = source.type;
        this.timestamp = source.timestamp;
        // A new list is built so that adding to or removing from this share's images never changes
        // the source's list. Each FSImage is copied into a new object through FSImage.from, so
        // editing an image here leaves the source's image unchanged.
        this.images = new ArrayList<>();
        if (!Utils.isCollectionEmpty(source.images)) {
            for (FSImage image : source.images) {
                FSImage image1 = new FSImage();
                image1.from(image);
                this.images.add(image1);
            }
        }
        // The remaining payloads are shared by reference with the source, so changing a field of,
        // say, the video here also changes the source's video.
        this.files = source.files;
        this.audios = source.audios;
        this.video = source.video;
        this.quiz = source.quiz;
        this.survey = source.survey;
        this.inner_link = source.inner_link;
        this.meeting = source.meeting;
    }

    /**
     * Builds a share from a newly posted activity plus the uploaded image URLs. qiniuUrl and
     * qiniuUrlQc are parallel lists: index i holds the url and the url_qc of the same image.
     */
    public void from(@NonNull FSActivityPost source, @Nullable ArrayList<String> qiniuUrl, @Nullable ArrayList<String> qiniuUrlQc) {
        this.id = transToIdLong(source.getId());
        this.words = source.getWords();
        this.type = source.getType();
        // The post carries no time of its own, so the share is stamped with the current device
        // time at the moment of conversion.
        this.timestamp = new Date();
        this.images = new ArrayList<>();
        // Images are added only when both lists are present and equal in length. With sizes 3 and
        // 2, or with either list null, the share ends with an empty image list.
        if (qiniuUrlQc != null && qiniuUrl != null && qiniuUrlQc.size() == qiniuUrl.size()) {
            for (int i = 0; i < qiniuUrlQc.size(); i++) {
                FSImage image = new FSImage();
                // Sequence follows list position, so the third URL pair gets sequence 2, and
                // target is cleared.
                image.setSequence(i);
                image.setTarget(null);
                image.setUrl(qiniuUrl.get(i));
                image.setUrl_qc(qiniuUrlQc.get(i));
                this.images.add(image);
            }
        }
        // Every other payload is set to null, so an instance that is filled again carries no media
        // left over from an earlier fill.
        this.files = null;
        this.audios = null;
        this.video = null;
        this.quiz = null;
        this.survey = null;
        this.inner_link = null;
        this.meeting = null;
    }

    /**
     * Takes only id, words and type from the source. The result has the current time, an empty
     * image list and every payload null, so any media has to be attached afterwards through the
     * setters.
     */
    public void from(@NonNull FsActivityPostCiiiShare source) {
        this.id = transToIdLong(source.getId());
        this.words = source.getWords();
        this.type = source.getType();
        this.timestamp = new Date();
        this.images = new ArrayList<>();
        this.files = null;
        this.audios = null;
        this.video = null;
        this.quiz = null;
        this.survey = null;
        this.inner_link = null;
        this.meeting = null;
    }

    /**
     * Same result shape as the overload above: only id, words and type come from the source, and
     * inner_link is left null here.
     */
    public void from(@NonNull FsActivityPostInnerLink source) {
        this.id = transToIdLong(source.getId());
        this.words = source.getWords();
        this.type = source.getType();
        this.timestamp = new Date();
        this.images = new ArrayList<>();
        this.files = null;
        this.audios = null;
        this.video = null;
        this.quiz = null;
        this.survey = null;
        this.inner_link = null;
        this.meeting = null;
    }

    /**
     * Same result shape as the overloads above: id, words and type from the source, current time,
     * no images, no payloads.
     */
    public void from(@NonNull FsActivityPostRedPacket source) {
        this.id = transToIdLong(source.getId());
        this.words = source.getWords();
        this.type = source.getType();
        this.timestamp = new Date();
        this.images = new ArrayList<>();
        this.files = null;
        this.audios = null;
        this.video = null;
        this.quiz = null;
        this.survey = null;
        this.inner_link = null;
        this.meeting = null;
    }

    /**
     * Same result shape again: id, words and type from the source, current time, no images, all
     * payloads null.
     */
    public void from(@NonNull FsActivityPostVote source) {
        this.id = transToIdLong(source.getId());
        this.words = source.getWords();
        this.type = source.getType();
        this.timestamp = new Date();
        this.images = new ArrayList<>();
        this.files = null;
        this.audios = null;
        this.video = null;
        this.quiz = null;
        this.survey = null;
        this.inner_link = null;
        this.meeting = null;
    }
    //endregion

    //region Public method for variable
    @Nullable
    public FSAudio getAudioOne() {
        // Returns the first non-null entry and skips null slots. For [null, a, b] it returns a. It
        // returns null when the list is empty or holds only nulls.
        if (Utils.isCollectionEmpty(this.audios)) {
            return null;
        }
        for (FSAudio audio : this.audios) {
            if (audio != null) {
                return audio;
            }
        }
        return null;
    }

    public List<FSAudio> getAudios() {
        return audios;
    }

    @Nullable
    public String getDescriptionWords() {
        // Null words give null. A 120-character text is cut to its first 100 characters, and a
        // text of 100 characters or fewer is returned unchanged.
        if (this.words == null) {
            return null;
        }
        return words.length() > SHARE_DESC_MAX ? this.words.substring(0, SHARE_DESC_MAX) : this.words;
    }

    @Nullable
    public FSFile getFileOne() {
        // Same first-non-null scan as getAudioOne, applied to files.
        if (Utils.isCollectionEmpty(this.files)) {
            return null;
        }
        for (FSFile file : this.files) {
            if (file != null) {
                return file;
            }
        }
        return null;
    }

    public List<FSFile> getFiles() {
        return files;
    }

    public Long getId() {
        return id;
    }

    @Override
    public long getIdOfModel() {
        // Converts the boxed id to the primitive long that ModelWithId requires, through the
        // AbsModel helper transToId_long.
        return transToId_long(this.id);
    }

    public List<FSImage> getImages() {
        return images;
    }

    public FSInnerLink getInner_link() {
        return inner_link;
    }

    public FSMeeting getMeeting() {
        return meeting;
    }

    public FSQuiz getQuiz() {
        return quiz;
    }

    public FSSurvey getSurvey() {
        return survey;
    }

    @Nullable
    public String getThumbnailQc() {
        // Scans images in list order, not by their sequence field, and returns the first url_qc
        // that is neither null nor empty. For images whose url_qc values are "" and "x" it returns
        // "x". It returns null when no image has one.
        if (Utils.isCollectionEmpty(this.images)) {
            return null;
        }
        for (FSActivityInShare.FSImage image : this.images) {
            String urlQc = image.getUrl_qc();
            if (!TextUtils.isEmpty(urlQc)) {
                return urlQc;
            }
        }
        return null;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public FSVideo getVideo() {
        return video;
    }

    public String getWords() {
        return words;
    }

    public boolean isAudioActivity() {
        return TYPE_AUDIO.equals(this.type);
    }

    public boolean isDefaultActivity() {
        return TYPE_DEFAULT.equals(this.type);
    }

    public boolean isFileActivity() {
        return TYPE_FILE.equals(this.type);
    }

    public boolean isImageActivity() {
        // True only for default or official types that carry at least one image. A video type with
        // images gives false here but true from isImageActivityNotOnlyNormal.
        return this.isNormalActivity() && this.isImageActivityNotOnlyNormal();
    }

    public boolean isImageActivityNotOnlyNormal() {
        // Looks only at the image list and ignores type.
        return !Utils.isCollectionEmpty(this.images);
    }

    public boolean isInnerLinkActivity() {
        return TYPE_INNER_LINK.equals(this.type);
    }

    public boolean isMeetingActivity() {
        return TYPE_MEETING.equals(this.type);
    }

    public boolean isNormalActivity() {
        // A null type is neither default nor official, so it counts as not normal rather than
        // throwing.
        return this.type != null && (this.type.equals(TYPE_DEFAULT) || this.type.equals(TYPE_OFFICIAL));
    }

    public boolean isOfficialActivity() {
        return TYPE_OFFICIAL.equals(this.type);
    }

    public boolean isProductActivity() {
        return TYPE_PRODUCT.equals(this.type);
    }

    public boolean isQuizActivity() {
        return TYPE_QUIZ.equals(this.type);
    }

    public boolean isShareActivity() {
        return TYPE_SHARE.equals(this.type);
    }

    public boolean isShopOrGroupActivity() {
        // Official belongs to this group and to the normal group, so an official activity passes
        // both isShopOrGroupActivity and isNormalActivity.
        return this.type != null && (this.type.equals(TYPE_PRODUCT) || this.type.equals(TYPE_OFFICIAL));
    }

    public boolean isSurveyActivity() {
        return TYPE_SURVEY.equals(this.type);
    }

    public boolean isTextActivity() {
        // The counterpart of isImageActivity within normal types. A default activity with no
        // images is a text activity, and one with one or more images is an image activity.
        return this.isNormalActivity() && this.isTextActivityNotOnlyNormal();
    }

    public boolean isTextActivityNotOnlyNormal() {
        // True when the image list is empty, whatever the type.
        return Utils.isCollectionEmpty(this.images);
    }

    public boolean isVideoActivity() {
        return TYPE_VIDEO.equals(this.type);
    }

    public void setAudios(List<FSAudio> audios) {
        this.audios = audios;
    }

    public void setFiles(List<FSFile> files) {
        this.files = files;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImages(List<FSImage> images) {
        // Stores the caller's list itself, so later changes to that list show through getImages
        // and are checked by the text/image tests.
        this.images = images;
    }

    public void setInner_link(FSInnerLink inner_link) {
        this.inner_link = inner_link;
    }

    public void setMeeting(FSMeeting meeting) {
        this.meeting = meeting;
    }

    public void setQuiz(FSQuiz quiz) {
        this.quiz = quiz;
    }

    public void setSurvey(FSSurvey survey) {
        this.survey = survey;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(FSVideo video) {
        this.video = video;
    }

    public void setWords(String words) {
        this.words = words;
    }
    //endregion

    //region Sub FSModel
    public static class FSVideo extends AbsModel {
        private Long id;
        private String url;
        private Long size;
        private String encoding;
        private String extension;
        private Long time_len;
        private String checksum;

        /**
         * Copies only size, checksum, time_len, encoding and extension from the upload post. The
         * post model has domain and key but no id or url, so this object's id and url keep
         * whatever values they had.
         */
        public void from(@NonNull FSActivityNewWithVideo.FSVideo.Post source) {
            this.size = source.getSize();
            this.checksum = source.getChecksum();
            this.time_len = source.getTime_len();
            this.encoding = source.getEncoding();
            this.extension = source.getExtension();
        }

        public String getChecksum() {
            return checksum;
        }

        public String getEncoding() {
            return encoding;
        }

        public String getExtension() {
            return extension;
        }

        public Long getId() {
            return id;
        }

        public Long getSize() {
            return size;
        }

        public Long getTime_len() {
            return time_len;
        }

        public String getUrl() {
            return url;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setSize(Long size) {
            this.size = size;
        }

        public void setTime_len(Long time_len) {
            this.time_len = time_len;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class FSAudio extends AbsModel {
        private Long id;
        private String url;
        private Long size;
        private String encoding;
        private String extension;
        private Long time_len;
        private String checksum;

        /**
         * Same partial copy as FSVideo.from: size, checksum, time_len, encoding and extension. The
         * id and url fields are left untouched.
         */
        public void from(@NonNull FSActivityNewWithAudio.FSAudios.Post post) {
            this.size = post.getSize();
            this.checksum = post.getChecksum();
            this.time_len = post.getTime_len();
            this.encoding = post.getEncoding();
            this.extension = post.getExtension();
        }

        public String getChecksum() {
            return checksum;
        }

        public String getEncoding() {
            return encoding;
        }

        public String getExtension() {
            return extension;
        }

        public Long getId() {
            return id;
        }

        public Long getSize() {
            return size;
        }

        public Long getTime_len() {
            return time_len;
        }

        public String getUrl() {
            return url;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setSize(Long size) {
            this.size = size;
        }

        public void setTime_len(Long time_len) {
            this.time_len = time_len;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class FSFile extends AbsModel {
        private String url;
        private String name;
        private Long size;
        private String checksum;
        private Integer sequence;
        private Long id;

        public String getChecksum() {
            return checksum;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getSequence() {
            return sequence;
        }

        public Long getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSequence(Integer sequence) {
            this.sequence = sequence;
        }

        public void setSize(Long size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class FSImage extends AbsModel {
        private String target_name;
        private Long target;
        private String url_qc;
        private String url;
        private Integer sequence;

        /**
         * Copies sequence, target, url and url_qc. target_name is not copied, so a copy made by
         * FSActivityInShare.from has a null target_name.
         */
        public void from(@NonNull FSImage source) {
            this.sequence = source.sequence;
            this.target = source.target;
            this.url = source.url;
            this.url_qc = source.url_qc;
        }

        public void fromUrl(String url) {
            // Makes a single image from one URL: sequence 0, no target, and the same URL used for
            // both url and url_qc, so getThumbnailQc returns it.
            this.sequence = 0;
            this.target = null;
            this.url = url;
            this.url_qc = url;
        }

        public Integer getSequence() {
            return sequence;
        }

        public Long getTarget() {
            return target;
        }

        public String getTarget_name() {
            return target_name;
        }

        public String getUrl() {
            return url;
        }

        public String getUrl_qc() {
            return url_qc;
        }

        public void setSequence(Integer sequence) {
            this.sequence = sequence;
        }

        public void setTarget(Long target) {
            this.target = target;
        }

        public void setTarget_name(String target_name) {
            this.target_name = target_name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrl_qc(String url_qc) {
            this.url_qc = url_qc;
        }
    }

    public static class FSQuiz extends AbsModel{

    }

    public static class FSSurvey extends AbsModel {
        private Long id;
        private Integer type;
        private FSSurveyFile file;

        public FSSurveyFile getFile() {
            return file;
        }

        public Long getId() {
            return id;
        }

        public Integer getType() {
            return type;
        }

        public void setFile(FSSurveyFile file) {
            this.file = file;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }

    public static class FSInnerLink extends AbsModel {
        /**
         * Codes compared with type by isTypeGroup and isTypeLightApp.
         */
        public static final int TYPE_GROUP = 0;
        public static final int TYPE_LIGHT_APP = 1;

        private Integer type;
        private FSInnerLinkTarget target;

        public FSInnerLinkTarget getTarget() {
            return target;
        }

        public Long getTargetId() {
            // Returns null when there is no target; otherwise returns the target's id, which can
            // itself be null.
            return this.target == null ? null : this.target.getId();
        }

        public Integer getType() {
            return type;
        }

        public boolean isTypeGroup() {
            // The field is an Integer, so this call resolves to the Integer overload without
            // unboxing, and a null type gives false instead of throwing.
            return isTypeGroup(this.type);
        }

        public boolean isTypeLightApp() {
            // Resolves to the Integer overload for the same reason as isTypeGroup, so a null type
            // gives false.
            return isTypeLightApp(this.type);
        }

        public void setTarget(FSInnerLinkTarget target) {
            this.target = target;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        //region Static method
        public static boolean isTypeGroup(int type) {
            // Overload for callers that already hold a primitive int.
            return type == TYPE_GROUP;
        }

        public static boolean isTypeGroup(@Nullable Integer type) {
            // equals compares against the autoboxed constant, so Integer 0 matches and a null type
            // returns false.
            return type != null && type.equals(TYPE_GROUP);
        }

        public static boolean isTypeLightApp(int type) {
            return type == TYPE_LIGHT_APP;
        }

        public static boolean isTypeLightApp(@Nullable Integer type) {
            // Null gives false; only Integer 1 matches.
            return type != null && type.equals(TYPE_LIGHT_APP);
        }
        //endregion
    }

    public static class FSInnerLinkTarget extends AbsModel {
        private Long id;
        private String name;
        private String portrait_qc;
        private String url;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait_qc() {
            return portrait_qc;
        }

        public String getUrl() {
            return url;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class FSMeeting extends AbsModel {
        private Long create_time;
        private Long end_time;
        private String welcome;
        /**
         * The meeting id is a String, unlike the Long ids of the other nested models.
         */
        private String id;
        private String name;

        public Long getCreate_time() {
            return create_time;
        }

        public Long getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWelcome() {
            return welcome;
        }

        public void setCreate_time(Long create_time) {
            this.create_time = create_time;
        }

        public void setEnd_time(Long end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWelcome(String welcome) {
            this.welcome = welcome;
        }
    }
    //endregion
}

/*
 * Models a social feed post and the small value types nested inside it: author, location, reshare
 * wrapper, link stub, and vote with its options. Several `from` overloads turn a post being
 * composed into a feed entry. Each one resets likes, comments and pin state, and fills only the
 * payload its post kind carries. When a post is a reshare of another activity (an activity share),
 * most `...WithShare` methods read from the embedded activity in `share`. They fall back to this
 * post's own data when that activity is missing. `genCiiiShareActivity` goes the other way and
 * wraps this post so it can be reshared.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;
import com.minelio.model.user.FSUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess", "unused"})
public class FSActivity extends FSActivityInShare {

    // Placed between the post's own words and the reshared words. For example, "nice" and "hello"
    // become "nice // hello".
    public static final String SHARE_WORDS_SEPARATOR = " // ";

    // `top` holds 0 for an unpinned post. `isTop` treats any other non-null value as pinned.
    public static final int TOP_NOT_TOP          = 0;
    public static final int TOP_TOP_NUM_DEFAULT  = 1;
    public static final int TOP_TITLE_LENGTH_MAX = 15;

    // Resolves the text shown for a share. A null share gives the `R.string.az` resource. A
    // non-activity share gives its own description words. An activity share is passed to the
    // overload below, which reads the embedded activity.
    @Nullable
    public static String getWordsAndCheckOriginDeleted(@Nullable FSShare share) {
        final String words_deleted = Utils.getStringRes(R.string.az);
        if (null == share) {
            return words_deleted;
        }
        // Only activity shares carry words. Link shares and `TYPE_NON` use
        // `FSShare.getDescriptionWords`, which returns null for `TYPE_NON`.
        if (share.getType() != FSShare.TYPE_ACTIVITY) {
            return share.getDescriptionWords();
        }
        // `getActivity()` returns `FSActivityInShare`, so this resolves to the second overload
        // rather than recursing into this one.
        return getWordsAndCheckOriginDeleted(share.getActivity());
    }

    @Nullable
    public static String getWordsAndCheckOriginDeleted(@Nullable FSActivityInShare activity_share) {
        if (null == activity_share) {
            return Utils.getStringRes(R.string.az);
        }
        return activity_share.getWords();
    }

    @Nullable
    public static String getWordsWithShare(@Nullable String words, @Nullable String words_share) {
        if (TextUtils.isEmpty(words_share)) {
            return words;
        } else if (TextUtils.isEmpty(words)) {
            return words_share;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(words);
            sb.append(SHARE_WORDS_SEPARATOR);
            sb.append(words_share);
            return sb.toString();
        }
    }

    // A null `top` counts as not pinned, the same as `TOP_NOT_TOP`. Every other number, including
    // negatives, counts as pinned.
    public static boolean isTop(@Nullable Integer top) {
        return null != top && TOP_NOT_TOP != top;
    }

    // Minimal author record embedded in an activity: id, display name and two portrait strings.
    public static class FSCUser extends AbsModel {

        private Long id;
        private String name;
        private String portrait;
        private String portrait_qc;

        /**
         * Field-by-field copy from another `FSCUser`. The strings and the boxed id are shared
         * references, which is harmless because these types are immutable.
         */
        public void from(@NonNull FSCUser other) {
            this.portrait = other.portrait;
            this.portrait_qc = other.portrait_qc;
            this.id = other.id;
            this.name = other.name;
        }

        /**
         * Builds the embedded author from a full user. The nickname becomes `name`, and the id is
         * converted with `transToIdLong` to the `Long` stored here.
         */
        public void from(@NonNull FSUser other) {
            this.portrait = other.getPortrait();
            this.portrait_qc = other.getPortrait_qc();
            this.id = transToIdLong(other.getId());
            this.name = other.getNickname();
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getPortrait_qc() {
            return portrait_qc;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }
    }

    // Place attached to a post: city, optional place name, optional coordinates, and a flag saying
    // only the city should be shown.
    public static class FSLocation extends AbsModel {

        private String city;
        private String name;
        private Double longitude;
        private Double latitude;
        private Boolean city_only;

        /**
         * The no-argument form leaves coordinates null and `city_only` false. `isCityOnly` still
         * returns true while `name` is empty.
         */
        public FSLocation() {
            super();
            this.longitude = null;
            this.latitude = null;
            this.city = null;
            this.name = null;
            this.city_only = false;
        }

        public FSLocation(double latitude, double longitude, String city, String name) {
            super();
            this.longitude = longitude;
            this.latitude = latitude;
            this.city = city;
            this.name = name;
            // A location without a place name is marked city-only at construction. A later
            // `setName` does not clear this flag.
            this.city_only = TextUtils.isEmpty(name);
        }

        @Nullable
        public String concatLocationName(String... register_path) {
            if (Utils.isEmptyArray(register_path)) {
                return null;
            }

            final String str_spliter = Utils.getStringRes(R.string.ba);
            StringBuilder sb = new StringBuilder();
            for (final String p : register_path) {
                if (TextUtils.isEmpty(p)) {
                    continue;
                }
                sb.append(p);
                sb.append(str_spliter);
            }
            String path_string = sb.toString();
            // If every part was empty the builder is still empty, so its length is 0. That is
            // never longer than the separator, so null is returned.
            if (path_string.length() <= str_spliter.length()) {
                return null;
            }

            // Each kept part appended one separator, so exactly one trailing separator is cut off
            // here.
            path_string = path_string.substring(0, path_string.length() - str_spliter.length());
            return path_string;
        }

        public String getCity() {
            return city;
        }

        public Boolean getCity_only() {
            return city_only;
        }

        public Double getLatitude() {
            return latitude;
        }

        /**
         * In city-only mode this is just `city`, which may be null. Otherwise city and name are
         * joined, and an empty city leaves the name alone.
         */
        public String getLocationText() {
            String location_text;
            if (isCityOnly()) {
                location_text = city;
            } else {
                location_text = concatLocationName(city, name);
            }
            return location_text;
        }

        public Double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public boolean isCityOnly() {
            // A true flag or an empty name both force city-only display. A null flag is treated as
            // false.
            return (null != city_only && city_only) || TextUtils.isEmpty(name);
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_only(Boolean city_only) {
            this.city_only = city_only;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

    } /* END public static class FSLocation extends AbsModel */

    public static class FSShareLink extends AbsModel {

        public String getThumbnail() {
            return null;
        }

        public String getUrl() {
            return null;
        }

        @Nullable
        public String getDescriptionWords() {
            return null;
        }

    }

    // Wrapper for reshared content. `type` selects whether `link` or `activity` is meaningful.
    public static class FSShare extends AbsModel {

        public static final int TYPE_NON      = -1;
        public static final int TYPE_LINK     = 0;
        public static final int TYPE_ACTIVITY = 1;

        /**
         * Starts as `TYPE_NON` until `setType` runs. `FSActivity.isLinkShareActivity` counts
         * `TYPE_NON` as a link share.
         */
        private int type  = TYPE_NON;

        private FSShareLink link;
        private FSActivityInShare activity;

        @Override
        public boolean checkNotNull() {
            return super.checkNotNull();
        }

        public FSActivityInShare getActivity() {
            return activity;
        }

        /**
         * Reads description words from the payload matching `type`. Any other type, or a null
         * payload, gives null.
         */
        @Nullable
        public String getDescriptionWords() {
            String descriptionWords = null;
            switch (getType()) {
                case TYPE_ACTIVITY: {
                    if (null != getActivity()) {
                        descriptionWords = getActivity().getDescriptionWords();
                    }
                } break;
                case TYPE_LINK: {
                    if (null != getLink()) {
                        descriptionWords = getLink().getDescriptionWords();
                    }
                } break;
            }
            return descriptionWords;
        }

        public FSShareLink getLink() {
            return link;
        }

        public int getType() {
            return type;
        }

        public void setActivity(FSActivityInShare activity) {
            this.activity = activity;
        }

        public void setLink(FSShareLink link) {
            this.link = link;
        }

        public void setType(int type) {
            this.type = type;
        }

    } /* END public static class FSShare extends AbsModel */

    // Poll attached to a post. `items` are the options, and each item's `selected` flag records
    // the current user's choices.
    public static class FSVote extends AbsModel {

        public static final int VOTE_ITEM_COUNT_MIN = 2;
        public static final int VOTE_ITEM_COUNT_MAX = 500;
        public static final int DESCRIPTION_LENGTH_MAX = 100;
        public static final int TITLE_LENGTH_MAX = 50;

        private Long id;
        private String title;
        private String description;
        private Date deadline;
        private Integer users_voted;
        private Integer choice_limit;
        private List<FSVoteItem> items;
        private Boolean closed;

        public void addUsersVoted(int add) {
            // A null or non-positive count is reset to 0 before adding. For example, null + 1
            // gives 1, -3 + 1 gives 1, and 5 + 1 gives 6.
            this.users_voted = null == this.users_voted || this.users_voted <= 0 ? 0 : this.users_voted;
            this.users_voted += add;
        }

        /**
         * Voting is open only while the poll is not closed and no item is selected yet.
         */
        public boolean canVote() {
            return !isClosed() && !isVoted();
        }

        public Integer getChoice_limit() {
            return choice_limit;
        }

        public Boolean getClosed() {
            return closed;
        }

        public Date getDeadline() {
            return deadline;
        }

        public String getDescription() {
            return description;
        }

        public Long getId() {
            return id;
        }

        public List<FSVoteItem> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }

        public Integer getUsers_voted() {
            return users_voted;
        }

        public boolean isClosed() {
            // A null `closed` is treated as closed, so a poll whose state is unknown cannot be
            // voted on.
            return null == closed || closed;
        }

        public boolean isMulti() {
            // A choice limit of 2 or more, the same value as `VOTE_ITEM_COUNT_MIN`, makes the poll
            // multi-choice. A null, 0 or 1 limit means single choice.
            return null != choice_limit && choice_limit >= VOTE_ITEM_COUNT_MIN;
        }

        /**
         * True as soon as one non-null item is selected. A null or empty item list means not
         * voted.
         */
        public boolean isVoted() {
            if (Utils.isCollectionEmpty(items)) {
                return false;
            }

            for (final FSVoteItem item : items) {
                if (null == item) {
                    continue;
                }
                if (item.isSelected()) {
                    return true;
                }
            }
            return false;
        }

        public void setChoice_limit(Integer choice_limit) {
            this.choice_limit = choice_limit;
        }

        public void setClosed(Boolean closed) {
            this.closed = closed;
        }

        public void setDeadline(Date deadline) {
            this.deadline = deadline;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setItems(List<FSVoteItem> items) {
            this.items = items;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUsers_voted(Integer users_voted) {
            this.users_voted = users_voted;
        }

    } /* END public static class FSVote extends AbsModel */

    public static class FSVoteItem extends AbsModel {

        public static final int DESCRIPTION_LENGTH_MAX = 200;

        private Integer count;
        private String description;
        private Long id;
        private Boolean selected;

        /**
         * A null or non-positive count is floored to 0 before adding, the same way as
         * `FSVote.addUsersVoted`.
         */
        public void addCount(int add) {
            this.count = null == this.count || this.count <= 0 ? 0 : this.count;
            this.count += add;
        }

        public Integer getCount() {
            return count;
        }

        public String getDescription() {
            return description;
        }

        public Long getId() {
            return id;
        }

        public Boolean getSelected() {
            return selected;
        }

        public boolean isSelected() {
            // A null `selected` counts as not selected.
            return null != selected && selected;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

    } /* END public static class FSVoteItem extends AbsModel */

    protected Long group;
    protected FSCUser author;
    protected Integer likes;
    protected Long liked;
    protected Integer comments;

    protected String group_name;

    protected FSShare share;
    protected String red_packet;
    protected FSVote vote;

    // Pin marker read by `isTop()`. Every `from` conversion resets it to `TOP_NOT_TOP`.
    protected Integer top;

    protected FSLocation location;

    // local variables
    protected String localVarTitle;
    // Starts as an empty list, not null. `from(FSActivityPost ...)` replaces it with the post's
    // own list object.
    protected List<FSActivityPost.FSImagesMeta> localVarImagesMeta = new ArrayList<>();
    // Set to true only by the `FSActivityPost` conversion. The other post conversions set it to
    // false.
    protected boolean localVarIsLocalImageOrNot;

    // Reads through `getLikes`, which maps null to 0, and writes through `setLikes`, which clamps
    // negatives to 0. For example, 3 likes plus -5 stores 0 and returns 0.
    public int addLikes(int add_like) {
        setLikes(getLikes() + add_like);
        return getLikes();
    }

    // With no author, `author_id` keeps the `FSUser.getIllegalId_long()` value. Matching ids alone
    // are not enough, because the author id must also pass `FSUser.isLegalId`.
    public boolean canDelete() {
        long my_id = FanShopApplication.getCurrentUserId();
        long author_id = FSUser.getIllegalId_long();
        if (null != author) {
            author_id = FSUser.transToId_long(author.getId());
        }
        return my_id == author_id && FSUser.isLegalId(author_id);
    }

    // An `activity_type` of 1 grants deletion without checking authorship. Any other value falls
    // back to the author check.
    public boolean canDelete(int activity_type) {
        return activity_type == 1 || canDelete();
    }

    // A post needs a legal id of its own. If it is an activity share, the embedded activity's id
    // must also be legal; a null share or activity passes null to `isLegalId`. Red packet, vote,
    // audio, video, quiz, inner-link and meeting posts are never shareable.
    public boolean canShare() {
        if (!isLegalId(id)) {
            return false;
        }
        if (isActivityShareActivity()) {
            if (!isLegalId(null == share ? null : (null == share.getActivity() ? null : share.getActivity().getId()))) {
                return false;
            }
        }
        return !isRedPacketActivity() && !isVoteActivity() && !isAudioActivity() && !isVideoActivity() && !isQuizActivity() && !isInnerLinkActivity() && !isMeetingActivity();
    }

    // Copy constructor used for cloning. The author and each image-meta entry are copied into new
    // objects. `share`, `vote` and `location` are assigned by reference, so both activities point
    // at the same objects.
    public void from(@NonNull FSActivity other) {
        super.from(other);

        this.group = other.group;
        if (null != other.author) {
            this.author = new FSCUser();
            this.author.from(other.author);
        } else {
            this.author = null;
        }
        this.likes = other.likes;
        this.liked = other.liked;
        this.comments = other.comments;
        this.group_name = other.group_name;
        this.share = other.share;
        this.red_packet = other.red_packet;
        this.vote = other.vote;
        this.top = other.top;
        this.location = other.location;

        this.localVarTitle = other.localVarTitle;
        // A fresh list is created before copying, so adding or removing entries on the copy does
        // not change the source list.
        this.localVarImagesMeta = new ArrayList<>();
        if (!Utils.isCollectionEmpty(other.localVarImagesMeta)) {
            for (final FSActivityPost.FSImagesMeta om : other.localVarImagesMeta) {
                FSActivityPost.FSImagesMeta nm = new FSActivityPost.FSImagesMeta();
                nm.from(om);
                this.localVarImagesMeta.add(nm);
            }
        }
        this.localVarIsLocalImageOrNot = other.localVarIsLocalImageOrNot;
    }

    public void from(@NonNull FSActivityPost post, @Nullable FSUser author, @Nullable FSLocation location) {
        from(post, author, null, null, location);
    }

    // Turns a plain post, optionally with uploaded media paths and memos, into a new local feed
    // entry. Counters start at 0 and the entry is unpinned.
    public void from(@NonNull FSActivityPost post, @Nullable FSUser author, @Nullable ArrayList<String> oss_paths, @Nullable ArrayList<String> media_memos, @Nullable FSLocation location) {
        super.from(post, oss_paths, media_memos);

        this.group = transToIdLong(post.getGroup());
        if (null != author) {
            this.author = new FSCUser();
            this.author.from(author);
        } else {
            this.author = null;
        }
        this.likes = 0;
        this.liked = null;
        this.comments = 0;
        this.group_name = "";
        this.share = null;
        this.red_packet = null;
        this.vote = null;
        this.top = TOP_NOT_TOP;
        this.location = location;

        this.localVarTitle = null;
        // Only this conversion marks images as local. It keeps the post's meta list object rather
        // than copying it, so later changes to that list show through here.
        this.localVarIsLocalImageOrNot = true;
        this.localVarImagesMeta = post.getImages_meta();
    }

    // Reshare post conversion. It keeps the post's `FSShare` object, while every other payload is
    // cleared and the counters start at zero.
    public void from(@NonNull FsActivityPostCiiiShare post, @Nullable FSUser author, @Nullable FSLocation location) {
        super.from(post);

        this.group = transToIdLong(post.getGroup());
        if (null != author) {
            this.author = new FSCUser();
            this.author.from(author);
        } else {
            this.author = null;
        }
        this.likes = 0;
        this.liked = null;
        this.comments = 0;
        this.group_name = "";
        this.share = post.getShare();
        this.red_packet = null;
        this.vote = null;
        this.top = TOP_NOT_TOP;
        this.location = location;

        this.localVarTitle = null;
        this.localVarIsLocalImageOrNot = false;
        this.localVarImagesMeta = new ArrayList<>();
    }

    // Inner-link post conversion. It also clears the inherited `inner_link` field after
    // `super.from(post)` has run, so the order of these two steps matters.
    public void from(@NonNull FsActivityPostInnerLink post, @Nullable FSUser author, @Nullable FSLocation location) {
        super.from(post);

        this.group = transToIdLong(post.getGroup());
        if (null != author) {
            this.author = new FSCUser();
            this.author.from(author);
        } else {
            this.author = null;
        }
        this.likes = 0;
        this.liked = null;
        this.comments = 0;
        this.group_name = "";
        this.share = null;
        this.red_packet = null;
        this.vote = null;
        this.inner_link = null;
        this.top = TOP_NOT_TOP;
        this.location = location;

        this.localVarTitle = null;
        this.localVarIsLocalImageOrNot = false;
        this.localVarImagesMeta = new ArrayList<>();
    }

    // Red packet post conversion. Only `red_packet` is carried over from the post as payload.
    public void from(@NonNull FsActivityPostRedPacket post, @Nullable FSUser author, @Nullable FSLocation location) {
        super.from(post);

        this.group = transToIdLong(post.getGroup());
        if (null != author) {
            this.author = new FSCUser();
            this.author.from(author);
        } else {
            this.author = null;
        }
        this.likes = 0;
        this.liked = null;
        this.comments = 0;
        this.group_name = "";
        this.share = null;
        this.red_packet = post.getRed_packet();
        this.vote = null;
        this.top = TOP_NOT_TOP;
        this.location = location;

        this.localVarTitle = null;
        this.localVarIsLocalImageOrNot = false;
        this.localVarImagesMeta = new ArrayList<>();
    }

    // Vote post conversion. The post's `FSVote` object is kept by reference.
    public void from(@NonNull FsActivityPostVote post, @Nullable FSUser author, @Nullable FSLocation location) {
        super.from(post);

        this.group = transToIdLong(post.getGroup());
        if (null != author) {
            this.author = new FSCUser();
            this.author.from(author);
        } else {
            this.author = null;
        }
        this.likes = 0;
        this.liked = null;
        this.comments = 0;
        this.group_name = "";
        this.share = null;
        this.red_packet = null;
        this.vote = post.getVote();
        this.top = TOP_NOT_TOP;
        this.location = location;

        this.localVarTitle = null;
        this.localVarIsLocalImageOrNot = false;
        this.localVarImagesMeta = new ArrayList<>();
    }

    @Nullable
    public FSShare genCiiiShareActivity() {
        if (!canShare()) {
            return null;
        }
        if (isActivityShareActivity()) {
            return getShare();
        }
        FSShare activity_share = new FSShare();
        activity_share.setType(FSShare.TYPE_ACTIVITY);
        FSActivityInShare activity_in_share = new FSActivityInShare();
        activity_in_share.from(this);
        activity_share.setActivity(activity_in_share);
        return activity_share;
    }

    @Nullable
    public List<FSAudio> getAudiosWithShare() {
        // This and the other `...WithShare` getters use the post's own payload when it is of that
        // kind. For an activity share they use the embedded activity's payload, which is null if
        // that activity is missing, and otherwise they return null. `share` is non-null whenever
        // `isActivityShareActivity()` is true.
        return isAudioActivity() ? getAudios() : (isActivityShareActivity() ? (null == share.getActivity() ? null : share.getActivity().getAudios()) : null);
    }

    public FSCUser getAuthor() {
        return author;
    }

    @Nullable
    public Long getAuthorId() {
        return null == author ? null : author.getId();
    }

    public Integer getComments() {
        return comments;
    }

    @Nullable
    public List<FSFile> getFilesWithShare() {
        return isFileActivity() ? getFiles() : (isActivityShareActivity() ? (null == share.getActivity() ? null : share.getActivity().getFiles()) : null);
    }

    public Long getGroup() {
        return group;
    }

    public String getGroup_name() {
        return group_name;
    }

    @Nullable
    public List<FSImage> getImagesWithShare() {
        // Product posts also expose their own images here, not only image posts.
        return (isImageActivity() || isProductActivity()) ? getImages() : (isActivityShareActivity() ? (null == share.getActivity() ? null : share.getActivity().getImages()) : null);
    }

    @Nullable
    public FSInnerLink getInnerLinkWithShare() {
        return isInnerLinkActivity() ? getInner_link() : (isActivityShareActivity() ? (null == share.getActivity() ? null : share.getActivity().getInner_link()) : null);
    }

    public Long getLiked() {
        return liked;
    }

    public int getLikes() {
        // A null like count reads as 0, which lets `addLikes` do arithmetic without a null check.
        return null == likes ? 0 : likes;
    }

    public List<FSActivityPost.FSImagesMeta> getLocalVarImagesMeta() {
        return localVarImagesMeta;
    }

    public String getLocalVarTitle() {
        return localVarTitle;
    }

    public FSLocation getLocation() {
        return location;
    }

    @Nullable
    public FSMeeting getMeetingWithShare() {
        return isMeetingActivity() ? getMeeting() : (isActivityShareActivity() ? (null == share.getActivity() ? null : share.getActivity().getMeeting()) : null);
    }

    @Nullable
    public FSQuiz getQuizWithShare() {
        return isQuizActivity() ? getQuiz() : (isActivityShareActivity() ? (null == share.getActivity() ? null : share.getActivity().getQuiz()) : null);
    }

    public String getRed_packet() {
        return red_packet;
    }

    public FSShare getShare() {
        return share;
    }

    @Nullable
    public FSSurvey getSurveyWithShare() {
        return isSurveyActivity() ? getSurvey() : (isActivityShareActivity() ? (null == share.getActivity() ? null : share.getActivity().getSurvey()) : null);
    }

    public Integer getTop() {
        return top;
    }

    @Nullable
    public FSVideo getVideoWithShare() {
        return isVideoActivity() ? getVideo() : (isActivityShareActivity() ? (null == share.getActivity() ? null : share.getActivity().getVideo()) : null);
    }

    public FSVote getVote() {
        return vote;
    }

    @Nullable
    public String getWordsWithShare() {
        // The reshared text is looked up only for activity shares. A missing embedded activity
        // contributes the `R.string.az` text after the " // " separator.
        return getWordsWithShare(words, isActivityShareActivity() ? getWordsAndCheckOriginDeleted(share) : null);
    }

    public boolean isActivityShareActivity() {
        // Reads the nested class's private `type` field directly. This is allowed because
        // `FSShare` is nested in this class.
        return isShareActivity() && null != share && FSShare.TYPE_ACTIVITY == share.type;
    }

    public boolean isAudioActivityWithShare() {
        // This and the other `is...WithShare` checks classify an activity share by its embedded
        // activity. If that activity is null they fall back to this post's own check, and the
        // `super.` calls skip any override in this class.
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isAudioActivity() : share.getActivity().isAudioActivity()) : super.isAudioActivity();
    }

    public boolean isDefaultActivityWithShare() {
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isDefaultActivity() : share.getActivity().isDefaultActivity()) : super.isDefaultActivity();
    }

    public boolean isFileActivityWithShare() {
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isFileActivity() : share.getActivity().isFileActivity()) : super.isFileActivity();
    }

    public boolean isImageActivityWithShare() {
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isImageActivity() : share.getActivity().isImageActivity()) : super.isImageActivity();
    }

    public boolean isInnerLinkActivityWithShare() {
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isInnerLinkActivity() : share.getActivity().isInnerLinkActivity()) : super.isInnerLinkActivity();
    }

    public boolean isLinkShareActivity() {
        // A share post whose `share` is null, `TYPE_NON` or `TYPE_LINK` counts as a link share. So
        // a share post is either a link share or an activity share, never neither.
        return isShareActivity() && (null == share || FSShare.TYPE_NON == share.type || FSShare.TYPE_LINK == share.type);
    }

    public boolean isLocalVarIsLocalImageOrNot() {
        return localVarIsLocalImageOrNot;
    }

    public boolean isMeetingActivityWithShare() {
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isMeetingActivity() : share.getActivity().isMeetingActivity()) : super.isMeetingActivity();
    }

    public boolean isNormalActivityWithShare() {
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isNormalActivity() : share.getActivity().isNormalActivity()) : super.isNormalActivity();
    }

    public boolean isOfficialActivityWithShare() {
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isOfficialActivity() : share.getActivity().isOfficialActivity()) : super.isOfficialActivity();
    }

    public boolean isProductActivityWithShare() {
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isProductActivity() : share.getActivity().isProductActivity()) : super.isProductActivity();
    }

    public boolean isQuizActivityWithShare() {
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isQuizActivity() : share.getActivity().isQuizActivity()) : super.isQuizActivity();
    }

    public boolean isRedPacketActivity() {
        // Compares the inherited `type` string with a literal, so a null `type` simply gives
        // false.
        return "red_packet".equals(this.type);
    }

    public boolean isShopOrGroupActivityWithShare() {
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isShopOrGroupActivity() : share.getActivity().isShopOrGroupActivity()) : super.isShopOrGroupActivity();
    }

    public boolean isSurveyActivityWithShare() {
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isSurveyActivity() : share.getActivity().isSurveyActivity()) : super.isSurveyActivity();
    }

    public boolean isTextActivityWithShare() {
        // Unlike the other `is...WithShare` checks, an activity share whose embedded activity is
        // null counts as a text post.
        return isActivityShareActivity() ? (null == share.getActivity() || share.getActivity().isTextActivity()) : super.isTextActivity();
    }

    public boolean isTop() {
        return isTop(top);
    }

    public boolean isVideoActivityWithShare() {
        return isActivityShareActivity() ? (null == share.getActivity() ? super.isVideoActivity() : share.getActivity().isVideoActivity()) : super.isVideoActivity();
    }

    public boolean isVoteActivity() {
        return "vote".equals(this.type);
    }

    public void setAuthor(FSCUser author) {
        this.author = author;
    }

    public void setComments(Integer comments) {
        this.comments = comments;
    }

    public void setGroup(Long group) {
        this.group = group;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setLiked(Long liked) {
        this.liked = liked;
    }

    public void setLikes(Integer likes) {
        // Negative values are stored as 0. Null is stored as null, and `getLikes` then reads it as
        // 0.
        this.likes = (null == likes || likes >= 0 ? likes : 0);
    }

    public void setLocalVarImagesMeta(List<FSActivityPost.FSImagesMeta> localVarImagesMeta) {
        this.localVarImagesMeta = localVarImagesMeta;
    }

    public void setLocalVarIsLocalImageOrNot(boolean localVarIsLocalImageOrNot) {
        this.localVarIsLocalImageOrNot = localVarIsLocalImageOrNot;
    }

    public void setLocalVarTitle(String localVarTitle) {
        this.localVarTitle = localVarTitle;
    }

    public void setLocation(FSLocation location) {
        this.location = location;
    }

    public void setRed_packet(String red_packet) {
        this.red_packet = red_packet;
    }

    public void setShare(FSShare share) {
        this.share = share;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public void setVote(FSVote vote) {
        this.vote = vote;
    }

}

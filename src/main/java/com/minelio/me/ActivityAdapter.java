/*
 * Renders a list of FSActivity posts as rows, each showing the post's text, time and group name
 * plus one attachment block chosen by the post's kind. getItemView inflates or recycles a row and
 * keeps its ActivityViewHolder as the view tag. It then calls reset() to clear the texts and hide
 * every attachment container, calls bindWords(), and calls at most one kind-specific bind method.
 * Each bind method shows its own container only when the post actually holds that content, so a
 * recycled row never keeps a block left from the post it showed before. The holder builds its
 * helper view objects once per inflated row and reuses them for every later post.
 */
package com.minelio.me;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.adapter.BaseContextAdapter;
import com.minelio.like.group.fsactivity.ActivityInnerLinkViews;
import com.minelio.like.group.fsactivity.ActivityMeetingViews;
import com.minelio.like.group.fsactivity.ActivitySurveyViews;
import com.minelio.like.group.fsactivity.AudioViews;
import com.minelio.like.group.fsactivity.QuizViews;
import com.minelio.like.group.fsactivity.VideoViews;
import com.minelio.me.wallet.OpenRedPacket;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Backed directly by the list passed to the constructor: count, item and id all read it by
 * position.
 */
public class ActivityAdapter extends BaseContextAdapter {
    private final LayoutInflater inflater;
    private final List<FSActivity> activities;
    /**
     * Host activity used to inflate rows, to build the holder's helper views and as the context
     * for file, red packet and share actions. getItemView's local FSActivity variable has the same
     * name and shadows it, which is why this.activity is spelled out there.
     */
    private final Activity activity;

    public ActivityAdapter(List<FSActivity> activitys, Activity activity) {
        super(activity);
        inflater = LayoutInflater.from(activity);
        activities = activitys;
        this.activity = activity;
    }

    @Override
    public View getItemView(int position, View convertView, @NonNull ViewGroup parent) {

        // The post is read before any view work, so an out-of-range position throws from the list
        // rather than yielding a half-built row.
        final FSActivity activity = getActivity(position);

        final ActivityViewHolder viewHolder;
        boolean convertViewIsNull = (convertView == null);
        // A new row is inflated without attaching it to the parent, and its holder is stored as
        // the tag so later recycles skip every findViewById lookup.
        if (convertViewIsNull) {
            convertView = inflater.inflate(R.layout.jx, parent, false);
            viewHolder = new ActivityViewHolder(convertView, this.activity);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ActivityViewHolder) convertView.getTag();
        // Reset runs for new and recycled rows alike, so content and containers left from a
        // previous post disappear before binding.
        viewHolder.reset();

        // A null entry yields a blank row with all attachment containers hidden.
        if (activity == null) {
            return convertView;
        } else {

            // bindWords must run before the kind checks because bindVote reads the text it has
            // just set.
            viewHolder.bindWords(activity);

            // The checks are ordered and only the first match is bound. A post matching several
            // kinds, for example both image and vote, gets only the image block, so reordering
            // branches changes what such posts show.
            if (activity.isImageActivityWithShare()) {
                viewHolder.bindImages(activity);
            } else if (activity.isFileActivityWithShare()) {
                viewHolder.bindFile(activity, this.activity);
            } else if (activity.isAudioActivityWithShare()) {
                viewHolder.bindAudio(activity);
            } else if (activity.isVideoActivityWithShare()) {
                viewHolder.bindVideo(activity);
            } else if (activity.isQuizActivityWithShare()) {
                viewHolder.bindQuiz(activity);
            } else if (activity.isSurveyActivityWithShare()) {
                viewHolder.bindSurvey(activity);
            } else if (activity.isMeetingActivityWithShare()) {
                viewHolder.bindMeeting(activity);
            } else if (activity.isRedPacketActivity()) {
                viewHolder.bindRedPacket(activity, this.activity);
            } else if (activity.isLinkShareActivity()) {
                viewHolder.bindShare(activity, this.activity);
            } else if (activity.isProductActivityWithShare()) {
                viewHolder.bindProduct(activity);
            } else if (activity.isVoteActivity()) {
                viewHolder.bindVote(activity);
            } else if (activity.isInnerLinkActivityWithShare()) {
                viewHolder.bindInnerLink(activity);
            }

        }
        return convertView;
    }

    /**
     * Hides both the row view and the given parent view.
     */
    @Override
    public void hideItemViews(int position, View convertView, View parent) {
        convertView.setVisibility(View.GONE);
        parent.setVisibility(View.GONE);
    }

    public void onDataChanged() {

    }

    public FSActivity getActivity(int position) {
        return activities.get(position);
    }

    /**
     * Registers MyPostActivity.POST_TAG with the object returned by
     * FanShopApplication.getWbApi().getInstance(); bindAudio passes the same tag to its audio
     * views.
     */
    public void registerPostListener() {
        FanShopApplication.getWbApi().getInstance().register(MyPostActivity.POST_TAG);
    }

    public void unregisterListeners() {
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return getActivity(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they identify a slot rather than a post and change meaning
        // whenever the list changes.
        return (long) position;
    }

    /**
     * Caches one row's child views and helper objects; the bind methods assume reset() has run
     * first on the same row.
     */
    static class ActivityViewHolder {
        public TextView wordsText;
        public RelativeLayout imageContainer;
        public SimpleDraweeView imageView;
        public TextView imageCountText;
        public RelativeLayout fileContainer;
        public RelativeLayout fileDownloadLayout;
        public ImageView fileIcon;
        public TextView fileNameText;
        public TextView fileSizeText;
        public TextView fileCountText;
        public ViewGroup audioContainer;
        protected AudioViews audioView;
        protected TextView audioCountText;
        public ViewGroup videoContainer;
        protected VideoViews videoView;
        public ViewGroup quizContainer;
        protected QuizViews quizView;
        public ViewGroup surveyContainer;
        protected ActivitySurveyViews surveyView;
        public ViewGroup meetingContainer;
        protected ActivityMeetingViews meetingView;
        public LinearLayout shareContainer;
        public SimpleDraweeView shareImage;
        public TextView shareTitleText;
        public LinearLayout redPacketContainer;
        public ImageView redPacketIcon;
        public ViewGroup innerLinkContainer;
        protected ActivityInnerLinkViews innerLinkView;
        public TextView timeText;
        public TextView groupNameText;

        /**
         * Looks up every child once per inflated row. It wraps the audio, video, quiz, survey,
         * meeting and inner-link containers in helper objects that live as long as the row and are
         * reused for each post it shows.
         */
        public ActivityViewHolder(@NonNull View convertView, @NonNull Activity activity) {

            wordsText = (TextView) convertView.findViewById(R.id.a78);
            imageContainer = (RelativeLayout) convertView.findViewById(R.id.a2e);
            imageView = (SimpleDraweeView) convertView.findViewById(R.id.ni);
            imageCountText = (TextView) convertView.findViewById(R.id.aah);

            fileContainer = (RelativeLayout) convertView.findViewById(R.id.a1z);
            fileDownloadLayout = (RelativeLayout) convertView.findViewById(R.id.a1y);
            fileIcon = (ImageView) convertView.findViewById(R.id.pn);
            fileNameText = (TextView) convertView.findViewById(R.id.a9g);
            fileSizeText = (TextView) convertView.findViewById(R.id.a9h);
            fileCountText = (TextView) convertView.findViewById(R.id.a9f);

            audioContainer = (ViewGroup) convertView.findViewById(R.id.afo);
            audioView = new AudioViews(activity, audioContainer);
            audioCountText = (TextView) convertView.findViewById(R.id.a9i);

            videoContainer = (ViewGroup) convertView.findViewById(R.id.agx);
            videoView = new VideoViews(activity, videoContainer);

            quizContainer = (ViewGroup) convertView.findViewById(R.id.agm);
            quizView = new QuizViews(activity, quizContainer);

            surveyContainer = (ViewGroup) convertView.findViewById(R.id.ags);
            surveyView = new ActivitySurveyViews(activity, surveyContainer);

            meetingContainer = (ViewGroup) convertView.findViewById(R.id.aga);
            meetingView = new ActivityMeetingViews(activity, meetingContainer);

            shareContainer = (LinearLayout) convertView.findViewById(R.id.u2);
            shareImage = (SimpleDraweeView) convertView.findViewById(R.id.a3o);
            shareTitleText = (TextView) convertView.findViewById(R.id.adp);

            redPacketContainer = (LinearLayout) convertView.findViewById(R.id.uy);
            redPacketIcon = (ImageView) convertView.findViewById(R.id.r6);

            innerLinkContainer = (ViewGroup) convertView.findViewById(R.id.ag5);
            innerLinkView = new ActivityInnerLinkViews(activity, innerLinkContainer);

            timeText = (TextView) convertView.findViewById(R.id.f2);
            groupNameText = (TextView) convertView.findViewById(R.id.ic);
        }

        /**
         * Clears the three text fields, hides all ten attachment containers and resets the six
         * helper objects. This returns the row to a neutral state no matter which kind of post it
         * showed last.
         */
        public void reset() {

            wordsText.setText("");
            timeText.setText("");
            groupNameText.setText("");

            imageContainer.setVisibility(View.GONE);

            fileContainer.setVisibility(View.GONE);

            audioContainer.setVisibility(View.GONE);

            videoContainer.setVisibility(View.GONE);

            quizContainer.setVisibility(View.GONE);

            surveyContainer.setVisibility(View.GONE);

            meetingContainer.setVisibility(View.GONE);

            shareContainer.setVisibility(View.GONE);

            redPacketContainer.setVisibility(View.GONE);

            innerLinkContainer.setVisibility(View.GONE);

            audioView.reset();

            videoView.clear();

            quizView.clear();

            surveyView.clear();

            meetingView.reset();

            innerLinkView.reset();
        }

        /**
         * The text is null-safe and capped at 500 characters: a 750-character text shows its first
         * 500. The time goes through TimeUtils.formatDisplayDate, and a null result or a null
         * group name shows as empty.
         */
        public void bindWords(@NonNull FSActivity activity) {

            String wordsContent = StringUtils.nullToEmpty(activity.getWordsWithShare());
            if (wordsContent.length() > 500) {
                wordsContent = wordsContent.substring(0, 500);
            }
            wordsText.setText(wordsContent);

            timeText.setText(StringUtils.nullToEmpty(TimeUtils.formatDisplayDate(activity.getTimestamp())));

            groupNameText.setText(StringUtils.nullToEmpty(activity.getGroup_name()));
        }

        /**
         * Shows only the first file; any further files are reflected only by the count label.
         */
        public void bindFile(@NonNull final FSActivity activity, final Context context) {
            final List<FSActivityInShare.FSFile> fsFiles = activity.getFilesWithShare();
            if (Utils.isCollectionEmpty(fsFiles)) {
                fileContainer.setVisibility(View.GONE);
                return;
            }
            fileContainer.setVisibility(View.VISIBLE);

            final FSActivityInShare.FSFile fsFile = fsFiles.get(0);
            final String fileURL = fsFile.getUrl();
            final String fileName = fsFile.getName();
            final Long fileSize = fsFile.getSize();
            final String checksum = fsFile.getChecksum();

            int resourceId = FileShareHelper.getFileIcon(fileName);
            fileIcon.setImageResource(resourceId);
            fileNameText.setText(fileName);
            // A missing size leaves the size label empty, and the click handler passes -1 to the
            // download call in its place.
            if (fileSize != null) {
                String fileSizeString = Utils.formatSizeUnits(fileSize, false);
                fileSizeText.setText(fileSizeString);
            } else {
                fileSizeText.setText("");
            }
            // Setting the listener on every bind replaces the one from the row's previous post,
            // which captured that post's URL, name, size and checksum.
            fileDownloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileShareHelper.openFileDownload(context, fileURL, fileName, (fileSize == null) ? -1 : fileSize, checksum);
                }
            });

            int fileCount = fsFiles.size();
            // The count label appears only for two or more files; with 3 files, R.string.is is
            // formatted with 3.
            if (fileCount < 2) {
                fileCountText.setVisibility(View.GONE);
            } else {
                fileCountText.setVisibility(View.VISIBLE);
                String countString = StringUtils.getFormattedString(R.string.is, new Object[]{fileCount});
                fileCountText.setText(countString);
            }
        }

        /**
         * Loads only the first image. If that entry is null, the URL stays null and is passed to
         * the loader together with the placeholder drawable.
         */
        public void bindImages(@NonNull FSActivity activity) {
            List<FSActivityInShare.FSImage> FSImages = activity.getImagesWithShare();
            if (Utils.isCollectionEmpty(FSImages)) {
                imageContainer.setVisibility(View.GONE);
                return;
            }
            imageContainer.setVisibility(View.VISIBLE);

            String firstUrl = null;
            if (FSImages.get(0) != null) {
                firstUrl = FSImages.get(0).getUrl_qc();
            }

            // Posts flagged as local images are set from a file path through Fresco; all others
            // are loaded through ImageLoader. Both paths use the same placeholder.
            if (activity.isLocalVarIsLocalImageOrNot())
                FrescoImageUtils.setImageFilePathWithFallback(imageView, firstUrl, R.drawable.ph);
            else
                ImageLoader.loadImage(firstUrl, imageView, R.drawable.ph);

            int linkImageCount = FSImages.size();
            // The count label appears only for two or more images; with 4 images, R.string.e4 is
            // formatted with 4.
            if (linkImageCount < 2) {
                imageCountText.setVisibility(View.GONE);
            } else {
                imageCountText.setVisibility(View.VISIBLE);
                String countString = StringUtils.getFormattedString(R.string.e4, new Object[]{linkImageCount});
                imageCountText.setText(countString);
            }


        }

        public void bindShare(@NonNull FSActivity activity, final Context context) {
            final FSActivity.FSShare fsShare = activity.getShare();
            // Shown only when the share exists, checkNotNull() returns true and its type is 0;
            // otherwise the container is hidden.
            if (fsShare != null && fsShare.checkNotNull() && fsShare.getType() == FSActivity.FSShare.TYPE_LINK) {
                shareContainer.setVisibility(View.VISIBLE);
                FileShareHelper.bindActivityShare(context, shareContainer, shareImage, shareTitleText, activity);
                return;
            }
            shareContainer.setVisibility(View.GONE);
        }

        /**
         * Binds only the first audio; the total is shown through the count label.
         */
        public void bindAudio(@NonNull FSActivity activity) {
            List<FSActivityInShare.FSAudio> fsAudios = activity.getAudiosWithShare();
            if (Utils.isCollectionEmpty(fsAudios)) {
                audioContainer.setVisibility(View.GONE);
                return;
            }
            audioContainer.setVisibility(View.VISIBLE);

            final FSActivityInShare.FSAudio fsAudio = fsAudios.get(0);

            // The URL is set to null, then the first audio is attached with the post tag, and then
            // the view is refreshed, in that order.
            audioView.setUrl((String) null);
            audioView.setAudioWithListener(fsAudio, MyPostActivity.POST_TAG);
            audioView.refresh();

            int audioCount = fsAudios.size();
            // Below two audios, the count label becomes INVISIBLE rather than GONE, so it keeps
            // its space in the layout, unlike the file and image counts.
            if (audioCount < 2) {
                audioCountText.setVisibility(View.INVISIBLE);
            } else {
                audioCountText.setVisibility(View.VISIBLE);
                String countString = StringUtils.getFormattedString(R.string.ir, new Object[]{audioCount});
                audioCountText.setText(countString);
            }
        }

        /**
         * Performs no content check: the container is shown for every red packet post. Tapping the
         * icon opens the red packet with the post's red_packet id and the post itself, started
         * from the given context.
         */
        public void bindRedPacket(@NonNull final FSActivity activity, final Context context) {
            redPacketContainer.setVisibility(View.VISIBLE);
            redPacketIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenRedPacket.OpenRedPacketArgs openRedPacketArgs = new OpenRedPacket.OpenRedPacketArgs();
                    openRedPacketArgs.redPacketId = activity.getRed_packet();
                    openRedPacketArgs.activity = activity;
                    openRedPacketArgs.startFromContext(context);
                }
            });
        }

        /**
         * A post without video keeps the container hidden. Otherwise the helper is laid out, its
         * URL set to null, the video attached and the display updated, in that order.
         */
        public void bindVideo(@NonNull FSActivity activity) {
            final FSActivityInShare.FSVideo fsVideo = activity.getVideoWithShare();
            if (fsVideo == null) {
                videoContainer.setVisibility(View.GONE);
                return;
            }
            videoContainer.setVisibility(View.VISIBLE);

            videoView.scheduleLayout();
            videoView.setUrl((String)null);
            videoView.setVideo(fsVideo);
            videoView.updateDisplay();
        }

        /**
         * Shows the quiz block only when the post has a quiz, then sets the quiz and shows its
         * default state.
         */
        public void bindQuiz(@NonNull FSActivity activity) {
            final FSActivityInShare.FSQuiz fsQuiz = activity.getQuizWithShare();
            if (fsQuiz == null) {
                quizContainer.setVisibility(View.GONE);
                return;
            }
            quizContainer.setVisibility(View.VISIBLE);

            quizView.setQuiz(fsQuiz);
            quizView.showDefaults();
        }

        /**
         * Shows the survey block only when a survey exists, then sets it and refreshes the helper.
         */
        public void bindSurvey(@NonNull FSActivity activity) {
            final FSActivityInShare.FSSurvey fsSurvey = activity.getSurveyWithShare();
            if (fsSurvey == null) {
                surveyContainer.setVisibility(View.GONE);
                return;
            }
            surveyContainer.setVisibility(View.VISIBLE);

            surveyView.setSurvey(fsSurvey);
            surveyView.refresh();
        }

        /**
         * Shows the meeting block only when a meeting exists, then sets it and refreshes the
         * helper.
         */
        public void bindMeeting(@NonNull FSActivity activity) {
            final FSActivityInShare.FSMeeting fsMeeting = activity.getMeetingWithShare();
            if (fsMeeting == null) {
                meetingContainer.setVisibility(View.GONE);
                return;
            }
            meetingContainer.setVisibility(View.VISIBLE);

            meetingView.setMeeting(fsMeeting);
            meetingView.refresh();
        }

        public void bindProduct(FSActivity activity){
            bindImages(activity);
        }

        /**
         * Relies on bindWords having filled wordsText. If that text is empty, the vote title is
         * used instead, or an empty string when there is no vote. The result is formatted through
         * R.string.yf together with R.string.bk for a multi-choice vote, or R.string.bq otherwise,
         * including when the vote is null.
         */
        public void bindVote(FSActivity activity){
            final FSActivity.FSVote fsVote = activity.getVote();
            String voteWord = wordsText.getText().toString();
            if (TextUtils.isEmpty(voteWord)) {
                voteWord = StringUtils.nullToEmpty(fsVote == null ? null : fsVote.getTitle());
            }
            String voteContent = StringUtils.getFormattedString(R.string.yf, new Object[]{voteWord, Utils.getStringRes(fsVote != null && fsVote.isMulti() ? R.string.bk : R.string.bq)});
            wordsText.setText(voteContent);
        }

        /**
         * Shows the inner-link block only when the post has one, then sets it and refreshes the
         * helper.
         */
        public void bindInnerLink(@NonNull FSActivity activity) {
            final FSActivityInShare.FSInnerLink fsInnerLink = activity.getInnerLinkWithShare();
            if (fsInnerLink == null) {
                innerLinkContainer.setVisibility(View.GONE);
                return;
            }
            innerLinkContainer.setVisibility(View.VISIBLE);

            innerLinkView.setInnerLink(fsInnerLink);
            innerLinkView.refresh();
        }
    }

}

/*
 * Feeds a list of group activity posts, choosing one of fourteen row kinds per item and building
 * each post row from a shared frame (avatar, author, time, text, location, and a comment, like,
 * share and delete bar) plus a kind-specific content layout. getItemContentView creates a view
 * holder the first time a row kind is needed and stores it as the view's tag. On each call with a
 * non-null item it resets and rebinds that holder, so recycled rows do not keep the previous post.
 * Like, unlike, delete and admin requests carry an ActivityActionCallback that refers weakly to
 * the holder and the adapter. Results go to the holder while it still exists, and otherwise to
 * adapter methods that patch the shared activityItems list and call notifyDataSetChanged. A single
 * likeInProgress flag allows only one like or unlike request at a time, and pendingShareId links a
 * share tap to the later notifyShareCompleted call.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.chat.GroupListActivity;
import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.adapter.BaseListAdapter;
import com.minelio.custom.drawable.builder.DrawableBuilder;
import com.minelio.custom.drawable.builder.Shapes.DrawableBorderBuilder;
import com.minelio.custom.drawable.builder.TextStyleBuilder;
import com.minelio.custom.widget.NewCustomImageView;
import com.minelio.custom.widget.NineGridlayout;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.like.group.fsactivity.ActivityInnerLinkViews;
import com.minelio.like.group.fsactivity.ActivityMeetingViews;
import com.minelio.like.group.fsactivity.AmapLocation;
import com.minelio.like.group.fsactivity.ActivitySurveyViews;
import com.minelio.like.group.fsactivity.AudioViews;
import com.minelio.like.group.fsactivity.FSActivityView;
import com.minelio.like.group.fsactivity.QuizViews;
import com.minelio.like.group.fsactivity.VideoViews;
import com.minelio.like.group.newpost.NewActivityPostCiiiShare;
import com.minelio.me.wallet.OpenRedPacket;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityAdmin;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSActivityLike;
import com.minelio.model.social.FSActivityTop;
import com.minelio.model.social.FSGroup;
import com.minelio.model.user.FSUser;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.TextLinkifier;
import com.minelio.util.audio.AudioPlayer.AudioKey;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Keeps the caller's list as activityItems and edits that same list object in place in
 * removeActivity and updateActivityAdmin, so the caller's list reflects those removals and
 * insertions.
 */
public class GroupActivityAdapter2 extends BaseListAdapter<ActivityItem> {

    /**
     * Row kind ids, also returned by getItemViewType, so each one must lie between 0 and
     * getViewTypeCount() - 1, here 0 to 13.
     */
    private static final int ACTIVITY_TYPE_PLAIN = 0;
    private static final int ACTIVITY_TYPE_IMAGE = 1;
    private static final int ACTIVITY_TYPE_FILE = 2;
    private static final int ACTIVITY_TYPE_RED_PACKET = 3;
    private static final int ACTIVITY_TYPE_SHARE_LINK = 4;
    private static final int ACTIVITY_TYPE_SHARE_IMAGE = 5;
    private static final int ACTIVITY_TYPE_TOP = 6;
    private static final int ACTIVITY_TYPE_VOTE = 7;
    private static final int ACTIVITY_TYPE_AUDIO = 8;
    private static final int ACTIVITY_TYPE_VIDEO = 9;
    private static final int ACTIVITY_TYPE_QUIZ = 10;
    private static final int ACTIVITY_TYPE_SURVEY = 11;
    private static final int ACTIVITY_TYPE_PUBLIC_LINK = 12;
    private static final int ACTIVITY_TYPE_MEETING = 13;

    /**
     * getViewTypeCount returns this array's length, so a new row kind needs its constant added
     * here as well; with 14 entries, kinds 0 to 13 are valid.
     */
    private static final int[] viewTypes = new int[]{
            ACTIVITY_TYPE_PLAIN,
            ACTIVITY_TYPE_IMAGE,
            ACTIVITY_TYPE_FILE,
            ACTIVITY_TYPE_RED_PACKET,
            ACTIVITY_TYPE_SHARE_LINK,
            ACTIVITY_TYPE_SHARE_IMAGE,
            ACTIVITY_TYPE_TOP,
            ACTIVITY_TYPE_VOTE,
            ACTIVITY_TYPE_AUDIO,
            ACTIVITY_TYPE_VIDEO,
            ACTIVITY_TYPE_QUIZ,
            ACTIVITY_TYPE_SURVEY,
            ACTIVITY_TYPE_PUBLIC_LINK,
            ACTIVITY_TYPE_MEETING,
    };

    /**
     * Inflates every holder layout, is the context for the content helper views, and starts the
     * detail, map and group picker screens.
     */
    private Activity hostActivity;

    /**
     * Supplies the group id for openActivity and for link handling in bindWords, and is passed to
     * the author name helper.
     */
    private final UserPoolInGroup groupInfo;

    private final List<ActivityItem> activityItems;
    /**
     * Cell size for image rows, read once in the constructor and passed to every image bind, so
     * all image rows in one adapter share it.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Avatar shown instead of the author's portrait when a post is a shop or group activity; it
     * stays null until setGroupPortraitUrl is called.
     */
    private String groupPortraitUrl = null;
    private boolean loadingEnabled = false;
    /**
     * Passed with groupRole to FSActivityView.canShareActivity to decide whether the share button
     * shows.
     */
    private boolean admin = false;
    /**
     * Role of the current user in the group. The value 1 shows the delete button on every post;
     * any other value shows it only on the user's own posts. Starts at 3.
     */
    private int groupRole = 3;
    /**
     * When true, row 0 shows its top divider; no other row ever does.
     */
    private boolean showFirstDivider = false;
    /**
     * When set, openActivity hands the detail arguments to it instead of starting
     * ActivityActivity, and notifyShareCompleted reports to it; when null, notifyShareCompleted
     * does nothing.
     */
    private OnActivityActionListener listener = null;

    /**
     * Shared by all rows. It is set when a like or unlike request is posted and cleared in
     * ActivityActionCallback.onPreHandle, so while one request is pending every like button
     * ignores taps.
     */
    private boolean likeInProgress = false;

    /**
     * Id of the post whose share button was tapped last. It starts illegal, so
     * notifyShareCompleted finds nothing until onShareClick has run.
     */
    private long pendingShareId = FSActivity.getIllegalId_long();

    /**
     * Static audio cache key, the same for every adapter instance; audio rows pass it to
     * AudioViews and registerGroupCache registers it.
     */
    public static final AudioKey cacheKey = new AudioKey("group");

    public GroupActivityAdapter2(Activity context, List<ActivityItem> data, int includeTopViewResId,
                                 UserPoolInGroup groupInfo, boolean showFirstDivider) {
        super(context, data, includeTopViewResId);

        this.hostActivity = context;
        this.groupInfo = groupInfo;
        this.activityItems = data;
        this.loadingEnabled = false;
        this.admin = false;
        this.likeInProgress = false;
        this.groupRole = 3;

        // getImageSize returns a two-element array, read as width then height.
        int[] size = FSActivityView.ImageActivityHelper.getImageSize();
        imageWidth = size[0];
        imageHeight = size[1];

        this.showFirstDivider = showFirstDivider;
    }

    /**
     * Lets the host take over opening a post and receive the result of a share started from a row.
     */
    public interface OnActivityActionListener {
        void onOpenActivity(ActivityItem activity, Bundle args);

        void onShareCompleted(long activityId, ActivityItem activity);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.length;
    }

    /**
     * Overriding the getItemViewType in order to assign the different view type number depending on the display requirement of the list item
     *
     * @param position is the position of the item in the list
     * @return the type of the view that the list item needs
     */
    @Override
    public int getItemViewType(int position) {
        // A null or unrecognised item maps to -1.
        return getActivityViewType(getItem(position));
    }

    /**
     * The first predicate that holds wins, so the order of checks decides the kind when an item
     * answers true to more than one; for example, an item that is both isAudio() and isRedPacket()
     * becomes ACTIVITY_TYPE_AUDIO.
     */
    private int getActivityViewType(@Nullable ActivityItem activity) {
        if (activity == null) {
            LogUtils.d("GroupActivityAdapter", "activity is null");
        } else if (activity.isPlain()) {
            return ACTIVITY_TYPE_PLAIN;
        } else if (activity.isImage()) {
            return ACTIVITY_TYPE_IMAGE;
        } else if (activity.isFile()) {
            return ACTIVITY_TYPE_FILE;
        } else if (activity.isAudio()) {
            return ACTIVITY_TYPE_AUDIO;
        } else if (activity.isVideo()) {
            return ACTIVITY_TYPE_VIDEO;
        } else if (activity.isQuiz()) {
            return ACTIVITY_TYPE_QUIZ;
        } else if (activity.isSurvey()) {
            return ACTIVITY_TYPE_SURVEY;
        } else if (activity.isMeeting()) {
            return ACTIVITY_TYPE_MEETING;
        } else if (activity.isRedPacket()) {
            return ACTIVITY_TYPE_RED_PACKET;
        } else if (activity.isShareLink()) {
            return ACTIVITY_TYPE_SHARE_LINK;
        } else if (activity.isTop()) {
            return ACTIVITY_TYPE_TOP;
        } else if (activity.isProductShare()) {
            return ACTIVITY_TYPE_SHARE_IMAGE;
        } else if (activity.isVote()) {
            return ACTIVITY_TYPE_VOTE;
        } else if (activity.isInnerLink()) {
            return ACTIVITY_TYPE_PUBLIC_LINK;
        } else {
            LogUtils.d("GroupActivityAdapter", "unknown activity type");
        }

        // Null and unknown items both end here; getItemContentView then creates no holder for
        // them.
        return -1;
    }

    /**
     * Passing null restores the default, where openActivity starts ActivityActivity for result.
     */
    public void setListener(@Nullable OnActivityActionListener listener) {
        this.listener = listener;
    }

    public void setGroupPortraitUrl(@Nullable String groupPortraitUrl) {
        this.groupPortraitUrl = groupPortraitUrl;
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Linear scan that skips null and pinned (top) entries, so only ordinary posts can match; an
     * illegal id returns null without scanning.
     */
    @Nullable
    protected ActivityItem findActivity(long activityId) {
        if (!FSActivity.isLegalId(activityId)) {
            return null;
        }

        for (ActivityItem item : this.activityItems) {
            if (item == null) {
                continue;
            }

            if (item.isTop()) {
                continue;
            }

            if (item.getIdOfModel() == activityId) {
                return item;
            }
        }

        return null;
    }

    /**
     * Removes every entry whose getIdOfModel matches, pinned or not, and also drops any null entry
     * it meets. Example: [A(5), null, B(5), C(7)] with id 5 leaves [C(7)] and notifies once.
     */
    protected void removeActivity(long activityId) {
        boolean changed = false;
        for (int i = 0; i < this.activityItems.size(); i++) {
            ActivityItem item = this.activityItems.get(i);
            if (item == null || item.getIdOfModel() == activityId) {
                this.activityItems.remove(i);
                // Step back so that the element shifted into slot i by the removal is still
                // checked.
                i--;
                changed = true;
            }
        }

        // Notifies only when something was removed, so a miss leaves the list view untouched.
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Applies a pin or title change. Ordinary entries with the id get the new top flag and local
     * title; pinned entries with the id and all null entries are removed; if admin.isTop(), a new
     * FSActivityTop built from admin is inserted at index 0. Example: [Top(5), P(5), Q(8)] with a
     * pinned result for 5 becomes [Top'(5), P(5), Q(8)]; with an unpinned one it becomes [P(5),
     * Q(8)].
     */
    protected void updateActivityAdmin(long activityId, @NonNull FSActivityAdmin admin) {
        for (int i = 0; i < this.activityItems.size(); i++) {
            ActivityItem item = this.activityItems.get(i);
            if (item != null) {
                if (item.getIdOfModel() != activityId) {
                    continue;
                }

                if (!item.isTop()) {
                    FSActivity activity = item.getActivity();
                    // An ordinary entry without its activity model is kept unchanged.
                    if (activity == null) {
                        continue;
                    }

                    activity.setTop(admin.getTop());
                    activity.setLocalVarTitle(admin.getTitle());

                    continue;
                }
            }

            // null items and the old top entries of this activity are dropped
            this.activityItems.remove(i);
            // Step back so that the element shifted into slot i is checked next.
            i--;
        }

        // The new pinned entry always goes first, whatever position the old one had;
        // notifyDataSetChanged runs whether or not anything was pinned.
        if (admin.isTop()) {
            FSActivityTop top = new FSActivityTop();
            top.from(admin);

            ActivityItem activityItem = new ActivityItem(top);
            this.activityItems.add(0, activityItem);
        }

        notifyDataSetChanged();
    }

    /**
     * Hides the bottom divider between two consecutive pinned rows and on the last row, and shows
     * the top divider only on row 0 when showFirstDivider is set. Example: with [Top, Top, Plain],
     * row 0 has a pinned row below so its bottom divider is gone, row 1 keeps it, and row 2 is
     * last so its divider is gone.
     */
    @Override
    public void updateDividers(int position, View topDivider, View bottomDivider) {
        // The position < getCount() - 1 test keeps getItemViewType(position + 1) inside the list.
        if (getItemViewType(position) == ACTIVITY_TYPE_TOP && position < getCount() - 1
                && getItemViewType(position + 1) == ACTIVITY_TYPE_TOP) {
            bottomDivider.setVisibility(View.GONE);
        } else {
            bottomDivider.setVisibility(View.VISIBLE);
        }

        if (showFirstDivider && position == 0) {
            topDivider.setVisibility(View.VISIBLE);
        } else {
            topDivider.setVisibility(View.GONE);
        }

        // Runs last so that it overrides the VISIBLE set above for the final row.
        if (position == getCount() - 1) {
            bottomDivider.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View getItemContentView(int position, @Nullable View view, @NonNull ViewGroup viewGroup) {
        ActivityItem activityItem = this.getItem(position);
        // The kind comes from getActivityViewType, the same function getItemViewType uses, so it
        // matches what the list was told.
        int itemViewType = getActivityViewType(activityItem);

        // A recycled view already carries its holder as its tag, and the list hands back only
        // views of the same kind, so the holder class matches.
        if (view == null) {
            BaseViewHolder holder = null;
            switch (itemViewType) {
                case ACTIVITY_TYPE_PLAIN:
                    holder = new PlainViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_IMAGE:
                    holder = new ImageGridViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_FILE:
                    holder = new FileViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_RED_PACKET:
                    holder = new RedPacketViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_SHARE_LINK:
                    holder = new ShareLinkViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_SHARE_IMAGE:
                    holder = new ImageShareViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_TOP:
                    holder = new TopActivityViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_VOTE:
                    holder = new VoteViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_AUDIO:
                    holder = new AudioViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_VIDEO:
                    holder = new VideoViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_QUIZ:
                    holder = new QuizViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_SURVEY:
                    holder = new SurveyViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_PUBLIC_LINK:
                    holder = new InnerLinkViewHolder(viewGroup);
                    break;

                case ACTIVITY_TYPE_MEETING:
                    holder = new MeetingViewHolder(viewGroup);
                    break;
            }

            // Kind -1 creates no holder, so view stays null.
            if (holder != null) {
                view = holder.getItemView();
            }
        }

        // reset() clears the previous post's state, including activityItem, before bind() installs
        // the new one, so the order of the two calls matters.
        if (activityItem != null && view != null) {
            BaseViewHolder holder = (BaseViewHolder) view.getTag();
            holder.reset();
            holder.bind(activityItem, position);
        }

        return view;
    }

    /**
     * Text-only post: all of its content comes from the shared frame, so there is nothing extra to
     * bind.
     */
    private class PlainViewHolder extends ActivityViewHolder {
        public PlainViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.gd, parent);
        }

        @Override
        public void bind(@NonNull ActivityItem activityItem, int position) {
            super.bind(activityItem, position);
        }
    }

    /**
     * Product-share rows reuse the image row unchanged.
     */
    private class ImageShareViewHolder extends ImageGridViewHolder {
        public ImageShareViewHolder(@NonNull ViewGroup parent) {
            super(parent);
        }
    }

    /**
     * Shows a post's images. Both the single-image view and the nine-cell grid are handed to
     * ImageActivityHelper.bindImages, and a tap on either opens the image viewer at the matching
     * index.
     */
    private class ImageGridViewHolder extends ActivityViewHolder
            implements NineGridlayout.OnImageClickListener {

        // fields
        protected LinearLayout imageContainer;
        protected NineGridlayout imageGrid;
        protected NewCustomImageView singleImageView;

        public ImageGridViewHolder(@NonNull ViewGroup parent) {
            // Runs after the ActivityViewHolder constructor has finished, so contentView already
            // holds the inflated image layout that findViews searches.
            super(R.layout.g7, parent);

            findViews();
            setupListeners();
        }

        private void findViews() {
            View itemView = this.contentView;

            this.imageGrid = itemView.findViewById(R.id.xk);
            this.singleImageView = itemView.findViewById(R.id.xx);
            this.imageContainer = itemView.findViewById(R.id.nh);
        }

        private void setupListeners() {
            this.imageGrid.setImageClickListener(this);
            this.singleImageView.setOnClickListener(this);
        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            bindImages();
        }

        @Override
        public void reset() {
            super.reset();
        }

        @Override
        public void onClick(View v) {
            // Clicks not on the single image fall through to the shared frame's handling.
            switch (v.getId()) {
                case R.id.xx:
                    openFirstImage();
                    break;

                default:
                    super.onClick(v);
                    break;
            }
        }

        @Override
        public void onImageClick(View v, int position) {
            openImage(position);
        }

        // helpers
        protected void bindImages() {
            // With no activity model, the whole image block is hidden.
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (activity == null) {
                this.imageContainer.setVisibility(View.GONE);
                return;
            }

            FSActivityView.ImageActivityHelper.bindImages(activity,
                    this.imageContainer, this.imageGrid, this.singleImageView,
                    GroupActivityAdapter2.this.imageWidth, GroupActivityAdapter2.this.imageHeight);
        }

        protected void openFirstImage() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (activity == null) {
                return;
            }

            FSActivityView.ImageActivityHelper.openFirstImage(hostActivity, null, activity);
        }

        protected void openImage(int position) {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (activity == null) {
                return;
            }

            FSActivityView.ImageActivityHelper.openImageAt(hostActivity, null, activity, position);
        }
    }

    /**
     * Shows only the first attached file (icon, name, size), plus a counter when there are more,
     * and opens that first file for download on tap.
     */
    private class FileViewHolder extends ActivityViewHolder {

        // fields
        protected RelativeLayout fileContainer;
        protected RelativeLayout fileDownloadLayout;
        protected ImageView fileIconView;
        protected TextView fileNameView;
        protected TextView fileSizeView;
        protected TextView fileCountView;

        public FileViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.g6, parent);

            findViews();
            setupClick();
        }

        private void findViews() {
            View itemView = this.contentView;

            this.fileContainer = itemView.findViewById(R.id.a1z);
            this.fileDownloadLayout = itemView.findViewById(R.id.a1y);
            this.fileIconView = itemView.findViewById(R.id.pn);
            this.fileNameView = itemView.findViewById(R.id.a9g);
            this.fileSizeView = itemView.findViewById(R.id.a9h);
            this.fileCountView = itemView.findViewById(R.id.a9f);
        }

        private void setupClick() {
            this.fileDownloadLayout.setOnClickListener(this);
        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            bindFile();
        }

        @Override
        public void reset() {
            super.reset();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.a1y:
                    openFile();
                    break;

                default:
                    super.onClick(v);
                    break;
            }
        }

        /**
         * Example: three files show the first file's details and a count text formatted with 3;
         * one file hides the counter; no files hide the whole block.
         */
        protected void bindFile() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            List<FSActivityInShare.FSFile> files = (activity == null) ? null : activity.getFilesWithShare();
            if (Utils.isCollectionEmpty(files)) {
                this.fileContainer.setVisibility(View.GONE);
                return;
            }

            this.fileContainer.setVisibility(View.VISIBLE);

            FSActivityInShare.FSFile file = files.get(0);
            String fileName = file.getName();
            Long size = file.getSize();

            int icon = com.minelio.util.FileShareHelper.getFileIcon(fileName);
            this.fileIconView.setImageResource(icon);
            this.fileNameView.setText(fileName);

            // A null size clears the label rather than leaving text from a previously bound post.
            if (size != null) {
                String sizeText = StringUtils.nullToEmpty(Utils.formatSizeUnits(size, false));
                this.fileSizeView.setText(sizeText);
            } else {
                this.fileSizeView.setText("");
            }

            int numFiles = files.size();
            if (numFiles < 2) {
                this.fileCountView.setVisibility(View.GONE);
            } else {
                this.fileCountView.setVisibility(View.VISIBLE);
                this.fileCountView.setText(StringUtils.getFormattedString(R.string.is, numFiles));
            }
        }

        /**
         * Reads the file list again at tap time instead of caching it from bind, so it always uses
         * the item bound now.
         */
        protected void openFile() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            List<FSActivityInShare.FSFile> files = (activity == null) ? null : activity.getFilesWithShare();
            if (Utils.isCollectionEmpty(files)) {
                return;
            }

            FSActivityInShare.FSFile file = files.get(0);

            String url = file.getUrl();
            String fileName = file.getName();
            Long size = file.getSize();
            String md5 = file.getChecksum();
            // A missing size is passed as -1.
            FileShareHelper.openFileDownload(getContext(), url, fileName,
                    (size == null) ? -1L : size, md5);
        }
    }

    /**
     * Plays the first audio attachment through an AudioViews helper keyed by cacheKey, and shows a
     * counter when there are two or more.
     */
    private class AudioViewHolder extends ActivityViewHolder {

        // fields
        protected ViewGroup audioContainer;
        protected AudioViews audioView;
        protected TextView audioCountView;

        public AudioViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.g5, parent);

            findViews();
            setupListeners();
        }

        private void findViews() {
            View itemView = this.contentView;

            this.audioContainer = itemView.findViewById(R.id.afo);
            // AudioViews is built on the container once per holder and reused for every post bound
            // to it.
            this.audioView = new AudioViews(hostActivity, this.audioContainer);
            this.audioCountView = itemView.findViewById(R.id.a9i);
        }

        private void setupListeners() {

        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            bindAudio();
        }

        /**
         * The ActivityViewHolder constructor calls reset() before this class's findViews has run,
         * so audioView is still null on that first call; the null check covers it.
         */
        @Override
        public void reset() {
            super.reset();

            if (this.audioView != null) {
                this.audioView.reset();
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        protected void bindAudio() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            List<FSActivityInShare.FSAudio> audios = (activity == null) ? null : activity.getAudiosWithShare();
            if (Utils.isCollectionEmpty(audios)) {
                this.audioContainer.setVisibility(View.GONE);
                return;
            }

            this.audioContainer.setVisibility(View.VISIBLE);

            FSActivityInShare.FSAudio audio = audios.get(0);
            this.audioView.setUrl(null);
            this.audioView.setAudioWithListener(audio, cacheKey);
            this.audioView.refresh();

            int count = audios.size();
            if (count < 2) {
                // INVISIBLE, unlike the file row's GONE, keeps the counter's space in the layout.
                this.audioCountView.setVisibility(View.INVISIBLE);
            } else {
                this.audioCountView.setVisibility(View.VISIBLE);
                this.audioCountView.setText(StringUtils.getFormattedString(R.string.ir, count));
            }
        }
    }

    /**
     * Shows the post's video through a VideoViews helper; the block is hidden when the post has no
     * video.
     */
    private class VideoViewHolder extends ActivityViewHolder {

        // fields
        protected ViewGroup videoContainer;
        protected VideoViews videoView;

        public VideoViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.ge, parent);

            findViews();
            setupListeners();
        }

        private void findViews() {
            View itemView = this.contentView;

            this.videoContainer = itemView.findViewById(R.id.agx);
            this.videoView = new VideoViews(hostActivity, this.videoContainer);
        }

        private void setupListeners() {

        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            bindVideo();
        }

        /**
         * Same situation as the audio row: the base constructor's reset() runs before videoView is
         * assigned.
         */
        @Override
        public void reset() {
            super.reset();

            if (this.videoView != null) {
                this.videoView.clear();
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        protected void bindVideo() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            FSActivityInShare.FSVideo video = (activity == null) ? null : activity.getVideoWithShare();
            if (video == null) {
                this.videoContainer.setVisibility(View.GONE);
                return;
            }

            this.videoContainer.setVisibility(View.VISIBLE);

            this.videoView.setUrl(null);
            this.videoView.setVideo(video);
            this.videoView.updateDisplay();
        }
    }

    /**
     * Shows the quiz attached to the post through QuizViews, starting from its default display
     * each time the row is bound.
     */
    private class QuizViewHolder extends ActivityViewHolder {

        // fields
        protected ViewGroup quizContainer;
        protected QuizViews quizView;

        public QuizViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.ga, parent);

            findViews();
            setupListeners();
        }

        private void findViews() {
            View itemView = this.contentView;

            this.quizContainer = itemView.findViewById(R.id.agm);
            this.quizView = new QuizViews(hostActivity, this.quizContainer);
        }

        private void setupListeners() {

        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            bindQuiz();
        }

        @Override
        public void reset() {
            super.reset();

            // quizView is still null when the base constructor first calls reset().
            if (this.quizView != null) {
                this.quizView.clear();
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        protected void bindQuiz() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            FSActivityInShare.FSQuiz quiz = (activity == null) ? null : activity.getQuizWithShare();
            if (quiz == null) {
                this.quizContainer.setVisibility(View.GONE);
                return;
            }

            this.quizContainer.setVisibility(View.VISIBLE);

            this.quizView.setQuiz(quiz);
            this.quizView.showDefaults();
        }
    }

    /**
     * Unlike the quiz row, the survey helper receives the whole ActivityItem; the extracted survey
     * is only used here to decide visibility.
     */
    private class SurveyViewHolder extends ActivityViewHolder {

        // fields
        protected ViewGroup surveyContainer;
        protected ActivitySurveyViews surveyView;

        public SurveyViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.gc, parent);

            findViews();
            setupListeners();
        }

        private void findViews() {
            View itemView = this.contentView;

            this.surveyContainer = itemView.findViewById(R.id.ags);
            this.surveyView = new ActivitySurveyViews(hostActivity, this.surveyContainer);
        }

        private void setupListeners() {

        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            bindSurvey();
        }

        @Override
        public void reset() {
            super.reset();

            // surveyView is still null when the base constructor first calls reset().
            if (this.surveyView != null) {
                this.surveyView.clear();
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        protected void bindSurvey() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            FSActivityInShare.FSSurvey survey = (activity == null) ? null : activity.getSurveyWithShare();
            if (survey == null) {
                this.surveyContainer.setVisibility(View.GONE);
                return;
            }

            this.surveyContainer.setVisibility(View.VISIBLE);

            this.surveyView.setSource(activityItem);
            this.surveyView.refresh();
        }
    }

    /**
     * Shows an in-app link card; as with the survey row, the helper gets the whole item and the
     * extracted link only controls visibility.
     */
    private class InnerLinkViewHolder extends ActivityViewHolder {

        // fields
        protected ViewGroup innerLinkContainer;
        protected ActivityInnerLinkViews innerLinkView;

        public InnerLinkViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.g8, parent);

            findViews();
            setupListeners();
        }

        private void findViews() {
            View itemView = this.contentView;

            this.innerLinkContainer = itemView.findViewById(R.id.ag5);
            this.innerLinkView = new ActivityInnerLinkViews(hostActivity, this.innerLinkContainer);
        }

        private void setupListeners() {

        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            bindInnerLink();
        }

        @Override
        public void reset() {
            super.reset();

            // innerLinkView is still null when the base constructor first calls reset().
            if (this.innerLinkView != null) {
                this.innerLinkView.reset();
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        protected void bindInnerLink() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            FSActivityInShare.FSInnerLink innerLink = (activity == null) ? null : activity.getInnerLinkWithShare();
            if (innerLink == null) {
                this.innerLinkContainer.setVisibility(View.GONE);
                return;
            }

            this.innerLinkContainer.setVisibility(View.VISIBLE);

            this.innerLinkView.bindActivity(activityItem);
            this.innerLinkView.refresh();
        }
    }

    /**
     * Shows a meeting card through ActivityMeetingViews, hidden when the post carries no meeting.
     */
    private class MeetingViewHolder extends ActivityViewHolder {

        // fields
        protected ViewGroup meetingContainer;
        protected ActivityMeetingViews meetingView;

        public MeetingViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.g_, parent);

            findViews();
            setupListeners();
        }

        private void findViews() {
            View itemView = this.contentView;

            this.meetingContainer = itemView.findViewById(R.id.aga);
            this.meetingView = new ActivityMeetingViews(hostActivity, this.meetingContainer);
        }

        private void setupListeners() {

        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            bindMeeting();
        }

        @Override
        public void reset() {
            super.reset();

            // meetingView is still null when the base constructor first calls reset().
            if (this.meetingView != null) {
                this.meetingView.reset();
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        protected void bindMeeting() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            FSActivityInShare.FSMeeting meeting = (activity == null) ? null : activity.getMeetingWithShare();
            if (meeting == null) {
                this.meetingContainer.setVisibility(View.GONE);
                return;
            }

            this.meetingContainer.setVisibility(View.VISIBLE);

            this.meetingView.bindActivity(activityItem);
            this.meetingView.refresh();
        }
    }

    /**
     * Shows a shared link card only when the post's share is of TYPE_LINK; tapping the card opens
     * the post detail, not the link.
     */
    private class ShareLinkViewHolder extends ActivityViewHolder {

        // fields
        protected LinearLayout linkContainer;
        protected SimpleDraweeView linkImageView;
        protected TextView linkTitleView;

        public ShareLinkViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.g9, parent);

            findViews();
            setupClick();
        }

        private void findViews() {
            View itemView = this.contentView;

            this.linkContainer = itemView.findViewById(R.id.u2);
            this.linkImageView = itemView.findViewById(R.id.a3o);
            this.linkTitleView = itemView.findViewById(R.id.adp);
        }

        private void setupClick() {
            this.linkContainer.setOnClickListener(this);
        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            bindShareLink();
        }

        @Override
        public void reset() {
            super.reset();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.u2:
                    openActivityDetail();
                    break;

                default:
                    super.onClick(v);
                    break;
            }
        }

        protected void bindShareLink() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            FSActivity.FSShare share = (activity == null) ? null : activity.getShare();
            if (share == null || share.getType() != FSActivity.FSShare.TYPE_LINK) {
                this.linkContainer.setVisibility(View.GONE);
                return;
            }

            this.linkContainer.setVisibility(View.VISIBLE);
            com.minelio.util.FileShareHelper.bindActivityShare(getContext(), this.linkContainer, this.linkImageView, this.linkTitleView, activity);

            this.linkContainer.setOnClickListener(this);
        }

        protected void openActivityDetail() {
            if (activityItem == null) {
                return;
            }

            openActivity(false, activityItem);
        }
    }

    /**
     * Previews a vote: a title with a drawn multi- or single-choice badge, an open or closed
     * action label, the description, and at most the first two options.
     */
    private class VoteViewHolder extends ActivityViewHolder {

        // fields
        protected LinearLayout voteContainer;
        protected TextView voteTitleView;
        protected TextView voteTypeView;
        protected TextView voteActionView;
        protected TextView voteDescriptionView;
        protected TextView voteOption1View;
        protected TextView voteOption2View;

        public VoteViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.gf, parent);

            findViews();
            setupListeners();
        }

        private void findViews() {
            View itemView = this.contentView;

            this.voteContainer = itemView.findViewById(R.id.vj);
            this.voteTitleView = itemView.findViewById(R.id.aey);
            this.voteTypeView = itemView.findViewById(R.id.aet);
            this.voteActionView = itemView.findViewById(R.id.aex);
            this.voteDescriptionView = itemView.findViewById(R.id.aes);
            this.voteOption1View = itemView.findViewById(R.id.aeu);
            this.voteOption2View = itemView.findViewById(R.id.aev);

            // hide type
            this.voteTypeView.setVisibility(View.GONE);
            this.voteActionView.setVisibility(View.VISIBLE);
        }

        private void setupListeners() {

        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            bindVote();
        }

        @Override
        public void reset() {
            super.reset();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                default:
                    super.onClick(v);
                    break;
            }
        }

        protected void bindVote() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            FSActivity.FSVote vote = (activity == null) ? null : activity.getVote();
            if (vote == null) {
                this.voteContainer.setVisibility(View.GONE);
                return;
            }

            this.voteContainer.setVisibility(View.VISIBLE);
            this.voteTitleView.setText(vote.getTitle());

            // The badge is a drawable built from a border layer plus a text layer holding the
            // choice label, attached to the title as a compound drawable; if build() returns null,
            // the title is left without it.
            int voteTypeId = vote.isMulti() ? R.string.bk : R.string.bq;
            String voteTypeString = Utils.getStringRes(voteTypeId);
            DrawableBuilder builder = new DrawableBuilder()
                    .setContext(getContext()).setWidth(-1).setHeight(-1);
            DrawableBorderBuilder border = new DrawableBorderBuilder();
            TextStyleBuilder textStyle = new TextStyleBuilder()
                    .setTextSize((float) Utils.pxToSp(14.0F))
                    .setTextColor(Utils.getColorRes(R.color.pp))
                    .setText(voteTypeString);
            builder.addLayer(border).addLayer(textStyle);
            Drawable d = builder.build();

            if (d != null) {
                ActivityUtil.setCompoundDrawable(this.voteTitleView, d, 0);
            }

            // Closed and open votes get a different background and label on the action view.
            if (vote.isClosed()) {
                this.voteActionView.setBackgroundResource(R.drawable.ch);
                this.voteActionView.setText(R.string.bl);
            } else {
                this.voteActionView.setBackgroundResource(R.drawable.aw);
                this.voteActionView.setText(R.string.bm);
            }

            String description = vote.getDescription();
            setTextOrHide(this.voteDescriptionView, description);

            // Options are numbered from 1 with the same format string. Example: items Yes, No and
            // Maybe show option 1 with Yes and option 2 with No, and Maybe is not shown. An empty
            // description hides its line.
            List<FSActivity.FSVoteItem> items = vote.getItems();
            FSActivity.FSVoteItem item = (Utils.isCollectionEmpty(items)) ? null : items.get(0);
            String option1 = (item == null) ? null : item.getDescription();
            if (!TextUtils.isEmpty(option1)) {
                option1 = StringUtils.getFormattedString(R.string.bj, 1, option1);
            }
            setTextOrHide(this.voteOption1View, option1);

            // The size check keeps items.get(1) from running on a one-item list.
            item = (Utils.isCollectionEmpty(items) || items.size() < 2) ? null : items.get(1);
            String option2 = (item == null) ? null : item.getDescription();
            if (!TextUtils.isEmpty(option2)) {
                option2 = StringUtils.getFormattedString(R.string.bj, 2, option2);
            }
            setTextOrHide(this.voteOption2View, option2);
        }

        /**
         * Null and empty text both hide the view, so recycled rows never show stale text.
         */
        protected void setTextOrHide(@NonNull TextView textView, @Nullable String text) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }
    }

    /**
     * Pinned-entry row: it has no shared frame and shows only the FSActivityTop title, and a tap
     * anywhere opens the detail. It extends BaseViewHolder directly, so none of the post frame's
     * bind steps run for it.
     */
    private class TopActivityViewHolder extends BaseViewHolder {

        // fields
        protected TextView titleView;

        public TopActivityViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.gm, parent);

            findViews();
            setupClick();
        }

        private void findViews() {
            View itemView = this.itemView;

            this.titleView = itemView.findViewById(R.id.jo);

        }

        private void setupClick() {
            // The row uses an anonymous listener rather than this holder as its click listener.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTopClick();
                }
            });
        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            FSActivityTop top = item.getTop();
            // A missing top model gives null, which setText shows as empty text.
            String title = (top == null) ? null : top.getTitle();
            this.titleView.setText(title);
        }

        @Override
        public void reset() {
            super.reset();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }

        /**
         * Opens the detail with the pinned entry itself; openActivity adds no activity JSON when
         * the entry's getActivity() returns null.
         */
        protected void onTopClick() {
            if (activityItem == null) {
                return;
            }

            openActivity(false, activityItem);
        }
    }

    /**
     * Red packet row: a fixed icon that opens the red packet screen for the post's red packet id.
     */
    private class RedPacketViewHolder extends ActivityViewHolder {

        // fields
        protected LinearLayout redPacketContainer;
        protected ImageView redPacketIcon;

        public RedPacketViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.gb, parent);

            findViews();
            setupClick();
        }

        private void findViews() {
            View itemView = this.contentView;

            this.redPacketContainer = itemView.findViewById(R.id.uy);
            this.redPacketIcon = itemView.findViewById(R.id.r6);
        }

        private void setupClick() {
            this.redPacketIcon.setOnClickListener(this);
        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            updateVisibility();
        }

        @Override
        public void reset() {
            super.reset();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.r6:
                    openRedPacket();
                    break;

                default:
                    super.onClick(v);
                    break;
            }
        }

        protected void updateVisibility() {
            // Hidden only when no item is bound.
            this.redPacketContainer.setVisibility((activityItem == null) ? View.GONE : View.VISIBLE);
        }

        /**
         * open red packet for this activity.
         */
        protected void openRedPacket() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (activity == null) {
                return;
            }

            // Both the red packet id and the whole activity model are passed, and the screen
            // starts from the adapter's context.
            OpenRedPacket.OpenRedPacketArgs args = new OpenRedPacket.OpenRedPacketArgs();
            args.redPacketId = activity.getRed_packet();
            args.activity = activity;
            args.startFromContext(getContext());
        }
    }

    /**
     * Shared frame for every post row kind. It builds the common layout, nests the kind-specific
     * layout inside contentContainer, binds the header, text, location and action bar, and sends
     * like, unlike and delete requests whose results return through handleObjectEvent and
     * handleStringEvent.
     */
    private abstract class ActivityViewHolder extends BaseViewHolder {

        // fields
        protected RelativeLayout headerLayout;
        protected SimpleDraweeView avatarView;
        protected TextView nameView;
        protected TextView timeView;
        protected TextView wordsView;
        protected TextView moreView;
        protected ViewGroup contentContainer;
        protected LinearLayout commentLayout;
        protected ImageView commentIcon;
        protected TextView commentCountView;
        protected LinearLayout likeLayout;
        protected ImageView likeIcon;
        protected TextView likeCountView;
        protected LinearLayout shareLayout;
        protected TextView shareLabelView;
        protected TextView locationView;
        protected TextView deleteView;

        /**
         * Kind-specific layout; subclasses search it in their own findViews.
         */
        @NonNull protected View contentView;

        /**
         * Order matters here. findViews must locate contentContainer before the kind layout is
         * inflated into it, and reset() runs last, while subclass fields are still unassigned.
         * findViews is private, so this call runs this class's version and not a subclass's.
         */
        public ActivityViewHolder(@LayoutRes int id, @NonNull ViewGroup parent) {
            super(R.layout.g4, parent);

            findViews();

            // Passing contentContainer as root with attachToRoot false gives the content layout
            // parameters from the container; addView then attaches it.
            this.contentView = hostActivity.getLayoutInflater().inflate(id, contentContainer, false);
            contentContainer.addView(this.contentView);

            setClickListeners();

            reset();
        }

        private void findViews() {
            View itemView = this.itemView;

            this.headerLayout = itemView.findViewById(R.id.a2b);
            this.avatarView = itemView.findViewById(R.id.bi);
            this.nameView = itemView.findViewById(R.id.bj);
            this.timeView = itemView.findViewById(R.id.a7s);
            this.wordsView = itemView.findViewById(R.id.ahr);
            this.moreView = itemView.findViewById(R.id.adk);
            this.contentContainer = itemView.findViewById(R.id.afi);
            this.locationView = itemView.findViewById(R.id.ab1);
            this.commentLayout = itemView.findViewById(R.id.dy);
            this.commentIcon = itemView.findViewById(R.id.dx);
            this.commentCountView = itemView.findViewById(R.id.dz);
            this.likeLayout = itemView.findViewById(R.id.su);
            this.likeIcon = itemView.findViewById(R.id.sw);
            this.likeCountView = itemView.findViewById(R.id.sv);
            this.shareLayout = itemView.findViewById(R.id.ah);
            this.shareLabelView = itemView.findViewById(R.id.ai);
            this.deleteView = itemView.findViewById(R.id.f_);
        }

        private void setClickListeners() {
            this.avatarView.setOnClickListener(this);
            this.nameView.setOnClickListener(this);
            this.headerLayout.setOnClickListener(this);
            this.timeView.setOnClickListener(this);
            this.moreView.setOnClickListener(this);
            this.wordsView.setOnClickListener(this);
            this.locationView.setOnClickListener(this);
            this.commentLayout.setOnClickListener(this);
            this.likeLayout.setOnClickListener(this);
            this.shareLayout.setOnClickListener(this);
            this.deleteView.setOnClickListener(this);
        }

        @Override
        public void bind(@NonNull ActivityItem item, int position) {
            super.bind(item, position);

            // With no activity model, bind stops after storing the item, leaving the cleared state
            // from reset() on screen.
            FSActivity activity = item.getActivity();
            if (activity == null) {
                return;
            }

            // Shop and group posts show the group's portrait; other posts show the author's
            // portrait, or none when the author is missing.
            String portraitUrl = activity.isShopOrGroupActivity()
                    ? groupPortraitUrl
                    : ((activity.getAuthor() == null) ? null : activity.getAuthor().getPortrait_qc());
            ImageLoader.loadImage(portraitUrl, this.avatarView);

            bindAvatar();

            this.timeView.setText(StringUtils.nullToEmpty(TimeUtils.formatDisplayDate(activity.getTimestamp())));

            bindWords();

            bindLocation();

            bindComments();

            bindLikes();

            bindOwnerControls();

            boolean showShare = isShareVisible();
            this.shareLayout.setVisibility(showShare ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Header, name, time, text and the more label all open the detail; the avatar instead
            // opens the author's posts in this group.
            switch (v.getId()) {
                case R.id.bj:
                case R.id.a2b:
                case R.id.a7s:
                case R.id.ahr:
                case R.id.adk:
                    onContentClick();

                    break;

                case R.id.ab1:
                    onLocationClick();
                    break;

                case R.id.dy:
                    onCommentClick();
                    break;

                case R.id.su:
                    onLikeClick();
                    break;

                case R.id.ah:
                    onShareClick();
                    break;

                case R.id.f_:
                    onDeleteClick();
                    break;

                case R.id.bi:
                    openAuthorProfile();
                    break;
            }
        }

        /**
         * Called from handleObjectEvent right after updateActivityAdmin, and only when this holder
         * still shows the target post.
         */
        protected void updateFromAdmin(@NonNull FSActivityAdmin admin) {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (activity == null) {
                return;
            }

            activity.setTop(admin.getTop());
            activity.setLocalVarTitle(admin.getTitle());
        }

        /**
         * Records the like id returned by the server and adds one to the count, then redraws only
         * this row's like bar rather than the whole list. Example: an unliked post with 4 likes
         * shows 5 with the liked icon.
         */
        protected void applyLike(@NonNull FSActivityLike like) {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (activity == null) {
                return;
            }

            activity.setLiked(like.getId());
            activity.addLikes(1);

            bindLikes();
        }

        /**
         * A null liked value is what bindLikes and onLikeClick read as not liked.
         */
        protected void applyUnlike() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (activity == null) {
                return;
            }

            activity.setLiked(null);
            activity.addLikes(-1);

            bindLikes();
        }

        protected void showLikeError(@Nullable String error) {
            GroupActivityAdapter2.this.showLikeError(error);
        }

        protected void showUnlikeError(@Nullable String error) {
            GroupActivityAdapter2.this.showUnlikeError(error);
        }

        protected void showDeleteError(@Nullable String error) {
            GroupActivityAdapter2.this.showDeleteError(error);
        }

        /**
         * Clears every text that bind may leave untouched, so a recycled row does not show the
         * previous post; the delete view is set from groupRole here and again in
         * bindOwnerControls.
         */
        @Override
        public void reset() {
            super.reset();

            FrescoImageUtils.setImageDrawable(this.avatarView, (Drawable) null);
            this.nameView.setText("");
            this.timeView.setText("");
            this.wordsView.setText("");

            this.likeCountView.setText("");
            this.commentCountView.setText("");

            if (groupRole == 1) {
                this.deleteView.setVisibility(View.VISIBLE);
            } else {
                this.deleteView.setVisibility(View.GONE);
            }

            this.wordsView.setVisibility(View.GONE);
            this.moreView.setVisibility(View.GONE);
            this.locationView.setVisibility(View.GONE);
        }

        protected void bindAvatar() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (activity == null) {
                return;
            }

            com.minelio.util.FileShareHelper.setActivityAuthorName(this.nameView, activity, groupInfo);
        }

        /**
         * Text is cut to 500 characters and first shown with up to 8 lines; after layout, text
         * running past 7 lines is clamped to 7 with an ellipsis and the more label appears.
         * Example: text that lays out to 8 or more lines ends with 7 lines plus more; text of
         * exactly 7 lines stays as it is.
         */
        protected void bindWords() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            String words = (activity == null) ? null : activity.getWordsWithShare();
            if (words == null) {
                words = "";
            }
            if (words.length() > 500) {
                words = words.substring(0, 500);
            }

            // hide words
            if (TextUtils.isEmpty(words)) {
                this.wordsView.setVisibility(View.GONE);
                this.moreView.setVisibility(View.GONE);
            } else {
                this.wordsView.setVisibility(View.VISIBLE);
            }

            // The limit is put back to 8 on each bind because a recycled view may still hold the 7
            // set for an earlier post.
            this.wordsView.setMaxLines(8);
            this.moreView.setVisibility(View.GONE);

            this.wordsView.setText(words);
            // The line count is known only after layout, so the check is posted to run later on
            // the view's message queue.
            this.wordsView.post(new Runnable() {
                @Override
                public void run() {
                    int lines = wordsView.getLineCount();
                    if (lines > 7) {
                        wordsView.setMaxLines(7);
                        wordsView.setEllipsize(TextUtils.TruncateAt.END);
                        moreView.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Text linkify
            com.minelio.util.TextLinkifier.linkify(wordsView, hostActivity, groupInfo.getGroupId());
        }

        /**
         * City-only locations get a different color and are made non-clickable, so taps on them do
         * not reach onLocationClick.
         */
        protected void bindLocation() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (activity == null) {
                return;
            }

            FSActivity.FSLocation location = activity.getLocation();
            String locationString = (location == null) ? null : location.getLocationText();
            if (TextUtils.isEmpty(locationString)) {
                this.locationView.setVisibility(View.GONE);
            } else {
                this.locationView.setVisibility(View.VISIBLE);
                this.locationView.setText(locationString);
                // The normal color is set first, so a recycled view that last showed a city-only
                // location gets it back.
                this.locationView.setTextColor(Utils.getColorRes(R.color.q3));

                if (location != null && location.isCityOnly()) {
                    this.locationView.setClickable(false);
                    this.locationView.setTextColor(Utils.getColorRes(R.color.pz));
                } else {
                    this.locationView.setClickable(true);
                }
            }
        }

        /**
         * A null count counts as 0, and 0 or less shows the placeholder string instead of a
         * number.
         */
        protected void bindComments() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            Integer comments = (activity == null) ? null : activity.getComments();
            if (comments == null) {
                comments = 0;
            }
            if (comments <= 0) {
                this.commentCountView.setText(R.string.a6t);
            } else {
                this.commentCountView.setText(String.valueOf(comments));
            }
        }

        /**
         * A null count counts as 0, which shows the placeholder string; the icon follows whether a
         * like id is stored.
         */
        protected void bindLikes() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            Integer likes = (activity == null) ? null : activity.getLikes();
            if (likes == null) {
                likes = 0;
            }
            if (likes == 0) {
                this.likeCountView.setText(R.string.a6u);
            } else {
                this.likeCountView.setText(String.valueOf(likes));
            }

            Long liked = (activity == null) ? null : activity.getLiked();
            this.likeIcon.setImageResource((liked == null) ? R.drawable.mc : R.drawable.md);
        }

        /**
         * Role 1 sees delete on every post; any other role sees it only on posts whose author id
         * equals the current user id. Example: author 42 with current user 42 shows it, and author
         * 42 with user 7 hides it.
         */
        protected void bindOwnerControls() {
            if (groupRole == 1) {
                this.deleteView.setVisibility(View.VISIBLE);
                return;
            }

            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            Long authorId = FSActivity.FSCUser.transToId_long((activity == null) ? null : activity.getAuthorId());
            long currentUserId = FanShopApplication.getCurrentUserId();
            // currentUserId is boxed to Long for equals, so the ids are compared by value.
            int visibility = authorId.equals(currentUserId) ? View.VISIBLE : View.GONE;
            this.deleteView.setVisibility(visibility);
        }

        protected boolean isShareVisible() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();

            return FSActivityView.canShareActivity(activity, admin, groupRole);
        }

        /**
         * Does nothing for shop or group posts, for posts without an author, or when the author or
         * group id is not legal; otherwise it opens GroupFSActivityForUser for this author in this
         * group.
         */
        protected void openAuthorProfile() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (activity == null) {
                return;
            }

            FSActivity.FSCUser owner = activity.getAuthor();
            if (owner == null) {
                return;
            }

            if (activity.isShopOrGroupActivity()) {
                return;
            }

            Long ownerId = owner.getId();
            Long groupId = activity.getGroup();
            if (!FSUser.isLegalId(ownerId) || !FSGroup.isLegalId(groupId)) {
                return;
            }

            GroupFSActivityForUser.LaunchParams params = new GroupFSActivityForUser.LaunchParams();
            params.setUserId(ownerId);
            params.setGroupId(groupId);
            params.startFromContext(getContext());
        }

        /**
         * Sets the adapter-wide likeInProgress before posting, so a second tap on any row is
         * ignored until the callback's onPreHandle clears the flag; the callback holds this holder
         * only weakly.
         */
        protected void requestLike() {
            if (likeInProgress || activityItem == null) {
                return;
            }

            ActivityActionCallback listener = new ActivityActionCallback(GroupActivityAdapter2.this, this, activityItem);

            List<NameValuePair> postParams = new ArrayList<>();
            // The form body carries only the activity id, under the field name activity.
            postParams.add(new BasicNameValuePair("activity", String.valueOf(activityItem.getIdOfModel())));

            likeInProgress = true;
            String url = "https://api.example/fsactivity-like/";
            HttpApi.postForm(listener, url, R.id.js, postParams);
        }

        /**
         * Deletes the stored like by its id, so an unlike needs a legal like id from an earlier
         * like; without one, nothing is sent.
         */
        protected void requestUnlike() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            Long likeId = (activity == null) ? null : activity.getLiked();
            if (likeInProgress || activity == null || !FSActivityLike.isLegalId(likeId)) {
                return;
            }

            ActivityActionCallback listener = new ActivityActionCallback(GroupActivityAdapter2.this, this, activityItem);
            String url = "https://api.example/fsactivity-like/" + likeId + "/";

            likeInProgress = true;
            HttpApi.deleteAsync(listener, url, R.id.jr);
        }

        /**
         * Opens the detail with to_post_comment set.
         */
        protected void onCommentClick() {
            if (activityItem == null) {
                return;
            }

            openActivity(true, activityItem);
        }

        /**
         * When the shared TextLinkifier.doubleTapped flag is set, this tap is consumed: the flag
         * is cleared and the detail does not open.
         */
        protected void onContentClick() {
            if (activityItem == null) {
                return;
            }

            // 点击了url
            if (TextLinkifier.doubleTapped) {
                TextLinkifier.doubleTapped = false;
                LogUtils.d("GroupActivityAdapter", "url click reset");
                return;
            }

            openActivity(false, activityItem);
        }

        protected void onLocationClick() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            FSActivity.FSLocation location = (activity == null) ? null : activity.getLocation();
            if (location == null) {
                return;
            }
            AmapLocation.LaunchBuilder builder = new AmapLocation.LaunchBuilder();
            builder.setDestination(location);
            builder.start(hostActivity);
        }

        /**
         * Chooses like or unlike from whether a like id is stored; both request methods check
         * likeInProgress again themselves.
         */
        protected void onLikeClick() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (likeInProgress || activity == null) {
                return;
            }

            if (activity.getLiked() == null) {
                requestLike();
            } else {
                requestUnlike();
            }
        }

        /**
         * A post that cannot be shared gets a message with its type label. Otherwise its id goes
         * into pendingShareId and a group picker starts for result; notifyShareCompleted later
         * looks that id up again.
         */
        protected void onShareClick() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (activity == null) {
                return;
            }

            if (!activity.canShare()) {
                String type = NewActivityPostCiiiShare.getActivityTypeLabel(activity);
                DialogHelper.showMessage(hostActivity, type);
                return;
            }

            pendingShareId = FSActivity.transToId_long(activity.getId());

            GroupListActivity.GroupListIntentParams params = new GroupListActivity.GroupListIntentParams();
            params.setGetGroup(true);
            params.setShowFriendGroup(true);
            params.setActivityNvg(Utils.getStringRes(R.string.b0));
            params.startWithShortRequestCode(hostActivity, Short.valueOf((short) 17891));
        }

        /**
         * The result of the delete request comes back through the callback and is handled in
         * handleObjectEvent or handleStringEvent.
         */
        protected void onDeleteClick() {
            FSActivity activity = (activityItem == null) ? null : activityItem.getActivity();
            if (activity == null) {
                return;
            }

            ActivityActionCallback listener = new ActivityActionCallback(GroupActivityAdapter2.this, this, activityItem);

            FSActivityView.deleteActivity(hostActivity, activity, listener);
        }

        /**
         * removeActivity drops the post from the list and redraws the list.
         */
        protected void onDeleteResult() {
            long activityId = (activityItem == null) ? FSActivity.getIllegalId_long() : activityItem.getIdOfModel();
            removeActivity(activityId);
        }

        /**
         * Results arrive here while this holder is still alive, but the row may have been rebound
         * to another post meanwhile. Each case therefore updates this row directly only when it
         * still shows activityId, and otherwise patches the list through the adapter. Example: a
         * like on post 5 returns after the row has moved to post 9, so likeActivity(5, like)
         * updates post 5 in the list.
         */
        @Override
        protected void handleObjectEvent(int requestId, long activityId, @Nullable Object data) {
            switch (requestId) {
                case R.id.js:
                    if (data != null && data instanceof FSActivityLike) {
                        FSActivityLike like = (FSActivityLike) data;
                        if (activityItem != null && activityItem.getIdOfModel() == activityId) {
                            applyLike(like);
                        } else {
                            likeActivity(activityId, like);
                        }
                    }
                    break;

                case R.id.jr:
                    if (activityItem != null && activityItem.getIdOfModel() == activityId) {
                        applyUnlike();
                    } else {
                        unlikeActivity(activityId);
                    }
                    break;

                case R.id.k7:
                    if (activityItem != null && activityItem.getIdOfModel() == activityId) {
                        onDeleteResult();
                    } else {
                        removeActivity(activityId);
                    }
                    break;

                // Admin results always update the list first; this holder's own model is touched
                // only when it still shows the post.
                case R.id.jq:
                case R.id.jt:
                    if (data == null || !(data instanceof FSActivityAdmin)) {
                        break;
                    }

                    FSActivityAdmin admin = (FSActivityAdmin) data;
                    updateActivityAdmin(activityId, admin);

                    if (activityItem != null && activityItem.getIdOfModel() == activityId) {
                        updateFromAdmin(admin);
                    }
                    break;

                default:
                    super.handleObjectEvent(requestId, activityId, data);
                    break;
            }
        }

        /**
         * In each case both branches show the same toast, because the holder's show methods
         * delegate to the adapter; the id check only picks the route.
         */
        @Override
        protected void handleStringEvent(int requestId, long activityId, @Nullable String message) {
            switch (requestId) {
                case R.id.js:
                    if (activityItem != null && activityItem.getIdOfModel() == activityId) {
                        showLikeError(message);
                    } else {
                        GroupActivityAdapter2.this.showLikeError(message);
                    }
                    break;

                case R.id.jr:
                    if (activityItem != null && activityItem.getIdOfModel() == activityId) {
                        showUnlikeError(message);
                    } else {
                        GroupActivityAdapter2.this.showUnlikeError(message);
                    }
                    break;

                case R.id.k7:
                    if (activityItem != null && activityItem.getIdOfModel() == activityId) {
                        showDeleteError(message);
                    } else {
                        GroupActivityAdapter2.this.showDeleteError(message);
                    }
                    break;

                case R.id.jq:
                case R.id.jt:
                    if (activityItem != null && activityItem.getIdOfModel() == activityId) {
                        showLoadError(message);
                    } else {
                        GroupActivityAdapter2.this.showLoadError(message);
                    }
                    break;

                default:
                    super.handleStringEvent(requestId, activityId, message);
                    break;
            }
        }

        protected void showLoadError(@Nullable String error) {
            GroupActivityAdapter2.this.showLoadError(error);
        }
    }

    /**
     * Base of every row holder. It inflates the row layout, stores itself as the view's tag so
     * getItemContentView finds it on reuse, and keeps the bound item between bind() and reset().
     */
    private abstract class BaseViewHolder implements View.OnClickListener {
        @Nullable
        protected ActivityItem activityItem = null;
        @NonNull
        protected View itemView;

        public BaseViewHolder(@LayoutRes int id, @NonNull ViewGroup parent) {
            // Inflated against parent without attaching, because the list adds the returned view
            // itself.
            this.itemView = hostActivity.getLayoutInflater().inflate(id, parent, false);
            this.itemView.setTag(this);
        }

        @NonNull
        public View getItemView() {
            return itemView;
        }

        /**
         * Default no-op result handlers; ActivityViewHolder overrides both.
         */
        protected void handleObjectEvent(int requestId, long activityId, @Nullable Object data) {
        }

        protected void handleStringEvent(int requestId, long activityId, @Nullable String message) {
        }

        public void bind(@NonNull ActivityItem item, int position) {
            this.activityItem = item;
        }

        public void reset() {
            this.activityItem = null;
        }
    }

    /**
     * Network callback for one row's request. onSuccess and onFailure switch on the request id,
     * parse the body where a model is expected, and send the outcome to the holder if it is still
     * reachable, otherwise to the adapter. Both return true for every request id.
     */
    private static class ActivityActionCallback extends ActivityActionBase {

        public ActivityActionCallback(GroupActivityAdapter2 adapter,
                                      BaseViewHolder holder, ActivityItem activity) {
            super(adapter, holder, activity);
        }

        @Override
        protected boolean onSuccess(int requestId, int statusCode, String content, int httpCode) {
            switch (requestId) {
                case R.id.js:
                    // A like response that does not parse is treated as a failed like with no
                    // message, so the default like error text is shown.
                    FSActivityLike like = JsonUtils.fromJson(content, FSActivityLike.class);
                    if (like != null) {
                        onLike(requestId, like);
                    } else {
                        onLikeError(requestId, null);
                    }

                    break;

                case R.id.jr:
                    onUnlike(requestId);
                    break;

                case R.id.k7:
                    onRemove(requestId);
                    break;

                case R.id.jq:
                case R.id.jt:
                    onAdminUpdate(requestId, content);
                    break;

                // An activity load result opens the loaded post's detail, or shows an error toast
                // when the body does not parse.
                case R.id.kc:
                    FSActivity activity = JsonUtils.fromJson(content, FSActivity.class);
                    if (activity == null) {
                        onActivityLoadError(null);
                    } else {
                        onActivityLoaded(activity);
                    }

                    break;

                default:
                    break;
            }

            return true;
        }

        @Override
        protected boolean onFailure(int requestId, int statusCode, String content, int httpCode) {
            switch (requestId) {
                case R.id.js:
                    onLikeError(requestId, getErrorMessage(statusCode, content));
                    break;

                case R.id.jr:
                    onUnlikeError(requestId, getErrorMessage(statusCode, content));
                    break;

                case R.id.k7:
                    onDeleteError(requestId, getErrorMessage(statusCode, content));
                    break;

                case R.id.jq:
                case R.id.jt:
                    onLoadError(requestId, getErrorMessage(statusCode, content));
                    break;

                case R.id.kc:
                    onActivityLoadError(getErrorMessage(statusCode, content));
                    break;

                default:
                    break;
            }

            return true;
        }

        /**
         * Clears the adapter-wide likeInProgress for like and unlike responses, whether they
         * succeeded or failed, so the next tap can send a new request; if the adapter has been
         * collected, there is nothing to clear.
         */
        @Override
        protected boolean onPreHandle(int requestId, int statusCode, String content, int httpCode) {
            GroupActivityAdapter2 owner = ownerRef.get();
            if (owner == null) {
                return super.onPreHandle(requestId, statusCode, content, httpCode);
            }

            switch (requestId) {
                case R.id.js:
                case R.id.jr:
                    owner.likeInProgress = false;
                    break;

                default:
                    break;
            }

            return super.onPreHandle(requestId, statusCode, content, httpCode);
        }

        /**
         * A live holder gets the event and checks for itself whether it still shows the post; only
         * when the holder has been collected does the adapter update the list directly.
         */
        protected void onLike(int requestId, @NonNull FSActivityLike like) {
            GroupActivityAdapter2 owner = ownerRef.get();
            BaseViewHolder holder = this.holderRef.get();
            long id = FSActivity.transToId_long(this.activityId);

            if (holder != null) {
                holder.handleObjectEvent(requestId, id, like);
            } else if (owner != null) {
                owner.likeActivity(id, like);
            }
        }

        /**
         * Wraps the loaded model in a new ActivityItem and opens it as a normal tap would, without
         * comment focus.
         */
        protected void onActivityLoaded(@NonNull FSActivity activity) {
            GroupActivityAdapter2 owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            ActivityItem item = new ActivityItem(activity);
            owner.openActivity(false, item);
        }

        protected void onActivityLoadError(String message) {
            showErrorToast(message);
        }

        /**
         * Routed the same way as onLike, with no payload.
         */
        protected void onUnlike(int requestId) {
            GroupActivityAdapter2 owner = ownerRef.get();
            BaseViewHolder holder = this.holderRef.get();
            long id = FSActivity.transToId_long(this.activityId);

            if (holder != null) {
                holder.handleObjectEvent(requestId, id, null);
            } else if (owner != null) {
                owner.unlikeActivity(id);
            }
        }

        /**
         * Routed the same way as onLike: a live holder decides, otherwise the adapter removes the
         * post from the list.
         */
        protected void onRemove(int requestId) {
            GroupActivityAdapter2 owner = ownerRef.get();
            BaseViewHolder holder = this.holderRef.get();
            long id = FSActivity.transToId_long(this.activityId);

            if (holder != null) {
                holder.handleObjectEvent(requestId, id, null);
            } else if (owner != null) {
                owner.removeActivity(id);
            }
        }

        /**
         * Error routing mirrors success routing: the holder first, otherwise the adapter's toast
         * with its default text for an empty message.
         */
        protected void onLikeError(int requestId, @Nullable String message) {
            GroupActivityAdapter2 owner = ownerRef.get();
            BaseViewHolder holder = this.holderRef.get();
            long id = FSActivity.transToId_long(this.activityId);

            if (holder != null) {
                holder.handleStringEvent(requestId, id, message);
            } else if (owner != null) {
                owner.showLikeError(message);
            }
        }

        protected void onUnlikeError(int requestId, @Nullable String message) {
            GroupActivityAdapter2 owner = ownerRef.get();
            BaseViewHolder holder = this.holderRef.get();
            long id = FSActivity.transToId_long(this.activityId);

            if (holder != null) {
                holder.handleStringEvent(requestId, id, message);
            } else if (owner != null) {
                owner.showUnlikeError(message);
            }
        }

        protected void onDeleteError(int requestId, @Nullable String message) {
            GroupActivityAdapter2 owner = ownerRef.get();
            BaseViewHolder holder = this.holderRef.get();
            long id = FSActivity.transToId_long(this.activityId);

            if (holder != null) {
                holder.handleStringEvent(requestId, id, message);
            } else if (owner != null) {
                owner.showDeleteError(message);
            }
        }

        protected void onLoadError(int requestId, @Nullable String message) {
            GroupActivityAdapter2 owner = ownerRef.get();
            BaseViewHolder holder = this.holderRef.get();
            long id = FSActivity.transToId_long(this.activityId);

            if (holder != null) {
                holder.handleStringEvent(requestId, id, message);
            } else if (owner != null) {
                owner.showLoadError(message);
            }
        }

        /**
         * Needs both the adapter and a bound activity model before parsing; an unparseable body
         * becomes a load error with the default message.
         */
        protected void onAdminUpdate(int requestId, String content) {
            GroupActivityAdapter2 owner = ownerRef.get();
            FSActivity activity = (this.activityItem == null) ? null
                    : this.activityItem.getActivity();
            if (activity == null || owner == null) {
                return;
            }

            FSActivityAdmin admin = JsonUtils.fromJson(content, FSActivityAdmin.class);
            if (admin == null) {
                onLoadError(requestId, null);
                return;
            }

            BaseViewHolder holder = this.holderRef.get();
            long id = FSActivity.transToId_long(this.activityId);
            if (holder != null) {
                holder.handleObjectEvent(requestId, id, admin);
            } else {
                owner.updateActivityAdmin(id, admin);
            }
        }
    }

    /**
     * Keeps what a callback needs to find its target later: the holder, held weakly, plus the item
     * and its id captured when the request was made, so results can be matched even after the
     * holder has been rebound.
     */
    private static abstract class ActivityActionBase
            extends RequestHandler<GroupActivityAdapter2> {

        protected final WeakReference<BaseViewHolder> holderRef;
        @Nullable protected Long activityId;
        @Nullable protected ActivityItem activityItem;

        public ActivityActionBase(GroupActivityAdapter2 context, BaseViewHolder holder) {
            super(context);

            this.holderRef = new WeakReference<>(holder);
            // activityId stays null unless bindActivity finds a legal id.
            this.activityId = null;
            this.activityItem = null;
        }

        public ActivityActionBase(GroupActivityAdapter2 context,
                                  BaseViewHolder holder, ActivityItem activity) {
            this(context, holder);

            bindActivity(activity);
        }

        /**
         * The id is stored only when FSActivity.isLegalId accepts it; otherwise activityId keeps
         * its previous value.
         */
        public void bindActivity(@Nullable ActivityItem activity) {
            this.activityItem = activity;
            Long id = (activity == null) ? null : activity.getIdOfModel();
            if (FSActivity.isLegalId(id)) {
                this.activityId = id;
            }
        }
    }

    /**
     * Packs the post for the detail screen: the model as JSON when present, the activity and group
     * ids, the comment flag only when true, and the user's group role. A set listener receives the
     * bundle; otherwise ActivityActivity starts for result with it.
     */
    private void openActivity(boolean openForComment, @NonNull ActivityItem activity) {
        long groupId = groupInfo.getGroupId();
        long activityId = activity.getIdOfModel();
        FSActivity activityDetail = activity.getActivity();

        Bundle args = new Bundle();
        if (activityDetail != null) {
            args.putString("activity", JsonUtils.simpleToJson(activityDetail));
        }

        // Both ids are stored as int extras, so the receiver must read them with getInt.
        args.putInt("activity_id", (int) activityId);
        args.putInt("group_id", (int) groupId);
        if (openForComment) {
            args.putBoolean("to_post_comment", true);
        }
        args.putInt("group_my_role", groupRole);

        if (listener != null) {
            listener.onOpenActivity(activity, args);
        } else {
            Intent intent = new Intent(hostActivity, ActivityActivity.class);
            intent.putExtras(args);
            hostActivity.startActivityForResult(intent, 17865);
        }
    }

    /**
     * Read in reset, bindOwnerControls, isShareVisible and openActivity, so rows already on screen
     * change only when they are bound again.
     */
    public void setGroupRole(int role) {
        groupRole = role;
    }

    /**
     * List-wide counterpart of applyLike, used when the requesting row no longer shows the post.
     * Every ordinary entry with the id gets the like id and one more like, and the list redraws
     * once.
     */
    protected void likeActivity(long activityId, @NonNull FSActivityLike like) {
        boolean changed = false;
        for (ActivityItem item : this.activityItems) {
            if (item == null) {
                continue;
            }

            if (item.isTop()) {
                continue;
            }

            FSActivity activity = item.getActivity();
            if (activity == null) {
                continue;
            }

            if (activity.getIdOfModel() == activityId) {
                activity.setLiked(like.getId());
                activity.addLikes(1);

                changed = true;
            }
        }

        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * List-wide counterpart of applyUnlike: it clears the like id and removes one like from each
     * ordinary entry with the id, then redraws once if any matched.
     */
    protected void unlikeActivity(long activityId) {
        boolean changed = false;
        for (ActivityItem item : this.activityItems) {
            if (item == null) {
                continue;
            }

            if (item.isTop()) {
                continue;
            }

            FSActivity activity = item.getActivity();
            if (activity == null) {
                continue;
            }

            if (activity.getIdOfModel() == activityId) {
                activity.setLiked(null);
                activity.addLikes(-1);

                changed = true;
            }
        }

        if (changed) {
            notifyDataSetChanged();
        }
    }

    protected void showLikeError(@Nullable String message) {
        // A null or empty message falls back to a default string resource.
        if (TextUtils.isEmpty(message)) {
            message = Utils.getStringRes(R.string.b9);
        }

        com.minelio.commonutil.Utils.showToastText(message);
    }

    protected void showUnlikeError(@Nullable String message) {
        // Unlike and delete errors share the same fallback string.
        if (TextUtils.isEmpty(message)) {
            message = Utils.getStringRes(R.string.aw);
        }

        com.minelio.commonutil.Utils.showToastText(message);
    }

    protected void showLoadError(@Nullable String message) {
        if (TextUtils.isEmpty(message)) {
            message = Utils.getStringRes(R.string.bd);
        }

        com.minelio.commonutil.Utils.showToastText(message);
    }

    protected void showDeleteError(@Nullable String message) {
        if (TextUtils.isEmpty(message)) {
            message = Utils.getStringRes(R.string.aw);
        }

        com.minelio.commonutil.Utils.showToastText(message);
    }

    /**
     * Affects only the share button, through isShareVisible, on the next bind.
     */
    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    // Audio Player Cache
    public void registerGroupCache() {
        // Registers the same cacheKey that audio rows pass to AudioViews.setAudioWithListener.
        FanShopApplication.getWbApi().getInstance().register(cacheKey);
    }

    /**
     * Depends on onShareClick having run first. It looks up pendingShareId among ordinary entries
     * and reports the chosen group id together with that entry. It stops without effect for an
     * illegal group id, a missing listener, or a post no longer in the list.
     */
    public void notifyShareCompleted(long groupId) {
        if (!FSGroup.isLegalId(groupId)) {
            return;
        }

        if (listener == null) {
            return;
        }

        // pendingShareId is not cleared afterwards, so a later call reports the same post again.
        ActivityItem item = findActivity(pendingShareId);
        if (item == null) {
            return;
        }

        listener.onShareCompleted(groupId, item);
    }
}

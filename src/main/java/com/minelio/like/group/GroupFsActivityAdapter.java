/*
 * Renders a list of group activity posts, choosing one of thirteen row layouts for each item by
 * asking the FSActivity which kind it is. getActivityType maps an item to a view-type constant,
 * and both getItemViewType and getItemView use it. When no view is passed in, the matching holder
 * builds the row; otherwise the row is reused. Every holder inflates a shared frame that holds a
 * type label, a time and a content container, then adds its own content layout to that container.
 * Each bind calls clear, setActivity and bind, in that order, on the holder stored in the row's
 * tag, and row clicks go to an optional OnActivityClickListener.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.adapter.BaseListAdapter;
import com.minelio.custom.drawable.builder.DrawableBuilder;
import com.minelio.custom.drawable.builder.DrawableEffects;
import com.minelio.custom.drawable.builder.DrawableText;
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
import com.minelio.util.audio.AudioPlayer.AudioKey;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Each item is an FSActivity. The host Activity and the audio key are kept here because every
 * holder this adapter creates reads them.
 */
public class GroupFsActivityAdapter extends BaseListAdapter<FSActivity> {

    /**
     * These view-type ids must stay contiguous from 0 to 12. Android list adapters require
     * getItemViewType to return a value below getViewTypeCount, and that count is the length of
     * viewTypes.
     */
    private static final int vtActivityText = 0;
    private static final int vtActivityImage = 1;
    private static final int vtActivityFile = 2;
    private static final int vtActivityRedPacket = 3;
    private static final int vtActivityShare = 4;
    private static final int vtActivityProduct = 5;
    private static final int vtActivityVote = 6;
    private static final int vtActivityAudio = 7;
    private static final int vtActivityVideo = 8;
    private static final int vtActivityQuiz = 9;
    private static final int vtActivitySurvey = 10;
    private static final int vtActivityInnerLink = 11;
    private static final int vtActivityMeeting = 12;
    /**
     * Only the length of this array is read, and it gives thirteen view types. A new constant must
     * be added here as well, or its id could reach or pass the reported count.
     */
    private static final int[] viewTypes = {vtActivityText, vtActivityImage, vtActivityFile, vtActivityRedPacket, vtActivityShare, vtActivityProduct, vtActivityVote,
            vtActivityAudio, vtActivityVideo, vtActivityQuiz, vtActivitySurvey, vtActivityInnerLink, vtActivityMeeting
    };

    @NonNull
    private final Activity activity;

    /**
     * This key is passed to every AudioHolder's player, and register uses it to stop playback. All
     * audio rows of one adapter therefore share a single key.
     */
    @NonNull
    private final AudioKey audioKey;

    public GroupFsActivityAdapter(@NonNull Activity activity, @NonNull List<FSActivity> data, @NonNull AudioKey audioKey) {
        super(activity, data);

        this.activity = activity;
        this.audioKey = audioKey;
    }

    /**
     * Row clicks are dropped silently while this is null.
     */
    @Nullable
    private OnActivityClickListener listener = null;

    public void onResume() {
    }

    /**
     * Stops the audio source tied to this adapter's audioKey, through the instance returned by the
     * application's getWbApi().
     */
    public void register() {
        FanShopApplication.getWbApi().getInstance().stopSource(audioKey);
    }

    public void onDestroy() {
    }

    public void setOnActivityClickListener(@Nullable OnActivityClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the view type for an item, and the first predicate that matches wins, so the order
     * of the checks decides any overlap. For example, an activity for which both
     * isRedPacketActivity and isLinkShareActivity are true gets vtActivityRedPacket, because that
     * check comes earlier.
     */
    private int getActivityType(FSActivity activity) {
        // A null item gets the text layout. Its holder then receives a null activity, and bind
        // switches it to the empty layout.
        if (activity == null) {
            return vtActivityText;
        }

        if (activity.isTextActivityWithShare()) {
            return vtActivityText;
        } else if (activity.isImageActivityWithShare()) {
            return vtActivityImage;
        } else if (activity.isFileActivityWithShare()) {
            return vtActivityFile;
        } else if (activity.isAudioActivityWithShare()) {
            return vtActivityAudio;
        } else if (activity.isVideoActivityWithShare()) {
            return vtActivityVideo;
        } else if (activity.isQuizActivityWithShare()) {
            return vtActivityQuiz;
        } else if (activity.isSurveyActivityWithShare()) {
            return vtActivitySurvey;
        } else if (activity.isMeetingActivityWithShare()) {
            return vtActivityMeeting;
        } else if (activity.isRedPacketActivity()) {
            return vtActivityRedPacket;
        } else if (activity.isLinkShareActivity()) {
            return vtActivityShare;
        } else if (activity.isProductActivityWithShare()) {
            return vtActivityProduct;
        } else if (activity.isVoteActivity()) {
            return vtActivityVote;
        } else if (activity.isInnerLinkActivityWithShare()) {
            return vtActivityInnerLink;
        } else {
            // An unrecognised kind is logged and drawn with the text layout rather than failing.
            LogUtils.Logger2.d("GroupFSActivityForUserAdapter", "unknown activity type");
            return vtActivityText;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Thirteen types, one for each holder class below.
        return viewTypes.length;
    }

    @Override
    public int getItemViewType(int position) {
        // This uses the same mapping as getItemView, so a recycled row handed back for this
        // position was built for the same type and its tag holds the matching holder class.
        return getActivityType(getItem(position));
    }

    @Nullable
    @Override
    public View getItemView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        FSActivity item = getItem(position);

        int viewType = getActivityType(item);
        // A holder is created only for a new row. Its constructor stores itself as the view's tag,
        // which is what makes the reuse path below work.
        if (view == null) {
            ActivityViewHolder holder;
            switch (viewType) {
                case vtActivityText:
                    holder = new TextHolder(parent);
                    view = holder.getRootView();
                    break;
                case vtActivityImage:
                    holder = new ImageHolder(parent);
                    view = holder.getRootView();
                    break;
                case vtActivityFile:
                    holder = new FileHolder(parent);
                    view = holder.getRootView();
                    break;
                case vtActivityRedPacket:
                    holder = new RedPacketHolder(parent);
                    view = holder.getRootView();
                    break;
                case vtActivityShare:
                    holder = new ShareHolder(parent);
                    view = holder.getRootView();
                    break;
                case vtActivityProduct:
                    holder = new ProductHolder(parent);
                    view = holder.getRootView();
                    break;
                case vtActivityVote:
                    holder = new VoteHolder(parent);
                    view = holder.getRootView();
                    break;
                case vtActivityAudio:
                    holder = new AudioHolder(parent);
                    view = holder.getRootView();
                    break;
                case vtActivityVideo:
                    holder = new VideoHolder(parent);
                    view = holder.getRootView();
                    break;
                case vtActivityQuiz:
                    holder = new QuizHolder(parent);
                    view = holder.getRootView();
                    break;
                case vtActivitySurvey:
                    holder = new SurveyHolder(parent);
                    view = holder.getRootView();
                    break;
                case vtActivityInnerLink:
                    holder = new InnerLinkHolder(parent);
                    view = holder.getRootView();
                    break;
                case vtActivityMeeting:
                    holder = new MeetingHolder(parent);
                    view = holder.getRootView();
                    break;
            }
        }

        if (view == null) {
            return null;
        }

        // This cast relies on every row being created by an ActivityViewHolder, which sets itself
        // as the tag in its constructor.
        ActivityViewHolder holder = (ActivityViewHolder) view.getTag();
        // The order matters here. clear wipes the previous item's time and any per-type player
        // state, setActivity stores the new item, and bind reads it, so binding before setting
        // would draw the old item or an empty row.
        holder.clear();
        holder.setActivity(item);
        holder.bind();

        return view;
    }

    @Override
    public void updateDividerVisibility(int position, View viewDivLong, View viewDivShort) {
        // The long divider is always hidden. The short one shows between rows and is hidden only
        // on the last one; for example, with 5 items, position 4 hides it and positions 0 to 3
        // show it.
        viewDivLong.setVisibility(View.GONE);
        if (position == getCount() - 1) {
            viewDivShort.setVisibility(View.GONE);
        } else {
            viewDivShort.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Base for all row holders. It owns the shared frame, the type label, the time and the content
     * view, and it dispatches root clicks. Subclasses add their own content views and extend clear
     * and bind.
     */
    private abstract class ActivityViewHolder implements View.OnClickListener {

        @NonNull
        protected View rootView;

        protected TextView typeLabel;
        protected TextView timeView;
        protected ViewGroup contentContainer;

        @NonNull
        protected View contentView;

        @Nullable
        protected FSActivity activity = null;

        /**
         * The frame is inflated first. Its views must be found before the content layout can be
         * added to contentContainer, and listeners are attached last.
         */
        public ActivityViewHolder(@LayoutRes int contentId, @NonNull ViewGroup parent) {
            rootView = getInflater().inflate(R.layout.fr, parent, false);
            // getItemView later reads this tag to find the holder of a reused row.
            rootView.setTag(this);
            // Because findViews is private, this call always runs the base version, even when a
            // subclass declares its own findViews. Subclasses call theirs after super returns,
            // once contentView exists.
            findViews();

            // Inflating with the container as parent but without attaching lets the container's
            // layout params apply. addView then adds it once.
            contentView = getInflater().inflate(contentId, contentContainer, false);
            contentContainer.addView(contentView);

            bindListeners();
        }

        private void findViews() {
            View view = rootView;
            typeLabel = view.findViewById(R.id.aef);
            timeView = view.findViewById(R.id.a_m);
            contentContainer = view.findViewById(R.id.age);
        }

        private void bindListeners() {
            rootView.setOnClickListener(this);
        }

        /**
         * Nothing happens until an item is bound. The boolean the listener returns is ignored.
         */
        private void onRootClick() {
            if (activity == null) {
                return;
            }

            if (listener != null) {
                listener.onActivityClick(activity);
            }
        }

        @NonNull
        public View getRootView() {
            return rootView;
        }

        public void setActivity(@Nullable FSActivity activity) {
            this.activity = activity;
        }

        /**
         * Resets shared state before rebinding. Subclasses with players or custom views extend it
         * to reset those as well.
         */
        public void clear() {
            activity = null;
            timeView.setText("");
        }

        /**
         * A null activity leaves only the empty frame. Otherwise the time and the label are filled
         * in, and subclasses fill the content after calling this.
         */
        public void bind() {
            if (activity == null) {
                showEmpty();
                return;
            }

            // A null formatted date becomes an empty string, so the time view never shows stale
            // text.
            String time = StringUtils.nullToEmpty(TimeUtils.formatDisplayDate(activity.getTimestamp()));
            timeView.setText(time);

            String title = getTitle();
            String type;
            // The label is formatted only when a subclass supplies a title. Holders that do not
            // override getTitle, such as the quiz, survey, meeting and inner-link rows, get an
            // empty label.
            if (!TextUtils.isEmpty(title)) {
                type = StringUtils.getFormattedString(R.string.bf, title);
            } else {
                type = "";
            }
            typeLabel.setText(type);
            // A reused row may have been hidden by showEmpty for an earlier item, so the content
            // is made visible again here.
            contentView.setVisibility(View.VISIBLE);
        }

        @Nullable
        protected String getTitle() {
            return null;
        }

        /**
         * Used both for a null item and by subclasses when their typed payload is missing. It
         * hides the content but keeps the frame.
         */
        protected void showEmpty() {
            typeLabel.setText("");
            timeView.setText("");
            contentView.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Only clicks on the whole row are handled here. Subclasses check their own view ids
            // before falling back to this method.
            if (v == rootView) {
                onRootClick();
            }
        }
    }

    /**
     * Shows the post's words, including shared ones, as plain text.
     */
    private class TextHolder extends ActivityViewHolder {

        private TextView textView;

        public TextHolder(@NonNull ViewGroup parent) {
            super(R.layout.g1, parent);

            findViews();
        }

        private void findViews() {
            // The text content layout is itself the TextView, so the cast relies on that layout's
            // root being a TextView.
            textView = (TextView) contentView;
        }

        @Override
        public void bind() {
            super.bind();
            if (activity == null) {
                return;
            }

            String text = StringUtils.nullToEmpty(activity.getWordsWithShare());
            // Long posts are cut to their first 500 characters; for example, a 620-character text
            // shows characters 0 to 499.
            if (text.length() > 500) {
                text = text.substring(0, 500);
            }
            textView.setText(text);
        }

        @Nullable
        @Override
        protected String getTitle() {
            return Utils.getStringRes(R.string.xz);
        }
    }

    /**
     * Shows the first image of the post, with a count badge when there are several. ProductHolder
     * reuses this layout and binding.
     */
    private class ImageHolder extends ActivityViewHolder {

        private SimpleDraweeView imageView;
        private TextView countView;

        public ImageHolder(@NonNull ViewGroup parent) {
            super(R.layout.fu, parent);
            findViews();
        }

        private void findViews() {
            imageView = contentView.findViewById(R.id.a3q);
            countView = contentView.findViewById(R.id.aah);
        }

        @Override
        public void bind() {
            super.bind();
            if (activity == null) {
                return;
            }

            List<FSActivityInShare.FSImage> images = activity.getImagesWithShare();
            // A null or empty image list falls back to the empty layout, after the frame has been
            // bound.
            if (Utils.isCollectionEmpty(images)) {
                showEmpty();
                return;
            }

            // When the first list entry is null, the URL stays null and only the placeholder
            // drawable is given to the loader.
            String imgUrlQc = null;
            if (images.get(0) != null) {
                imgUrlQc = images.get(0).getUrl_qc();
            }
            // Locally stored images are loaded as a file path through Fresco. Otherwise the URL
            // goes through ImageLoader, and both paths use the same placeholder.
            if(activity.isLocalVarIsLocalImageOrNot()){
                FrescoImageUtils.setImageFilePathWithFallback(imageView, imgUrlQc, R.drawable.ph);
            }else {
                ImageLoader.loadImage(imgUrlQc, imageView, R.drawable.ph);
            }

            int imgSize = images.size();
            // The badge appears only for two or more images; for example, 3 images format
            // R.string.e4 with 3, and a single image hides the badge.
            if (imgSize < 2) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
                String text = StringUtils.getFormattedString(R.string.e4, imgSize);
                countView.setText(text);
            }
        }

        @Nullable
        @Override
        protected String getTitle() {
            return Utils.getStringRes(R.string.im);
        }
    }

    /**
     * Identical to the image row apart from its label.
     */
    private class ProductHolder extends ImageHolder {

        public ProductHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Nullable
        @Override
        protected String getTitle() {
            return Utils.getStringRes(R.string.cz);
        }
    }

    /**
     * Shows the first attached file's icon, name and size. Tapping the file area opens that file's
     * download.
     */
    private class FileHolder extends ActivityViewHolder {

        private RelativeLayout fileContainer;
        private ImageView fileIcon;
        private TextView fileNameView;
        private TextView fileSizeView;
        private TextView fileCountView;

        public FileHolder(@NonNull ViewGroup parent) {
            super(R.layout.ft, parent);

            findViews();
            bindListeners();
        }

        private void findViews() {
            fileContainer = contentView.findViewById(R.id.a1y);
            fileIcon = contentView.findViewById(R.id.pn);
            fileNameView = contentView.findViewById(R.id.a9g);
            fileSizeView = contentView.findViewById(R.id.a9h);
            fileCountView = contentView.findViewById(R.id.a9f);
        }

        private void bindListeners() {
            fileContainer.setOnClickListener(this);
        }

        /**
         * A private method that is separate from the base onRootClick. It runs only for taps on
         * fileContainer, and it stops when the file list is empty or its first entry is null.
         */
        private void onRootClick() {
            if (activity == null) {
                return;
            }

            List<FSActivityInShare.FSFile> files = activity.getFilesWithShare();
            FSActivityInShare.FSFile file;
            if (Utils.isCollectionEmpty(files)) {
                file = null;
            } else {
                file = files.get(0);
            }
            if (file == null) {
                return;
            }

            String fileUrl = file.getUrl();
            String fileName = file.getName();
            Long size = file.getSize();
            String checksum = file.getChecksum();
            // An unknown size is passed as -1; for example, a file whose getSize returns null
            // opens with size -1.
            FileShareHelper.openFileDownload(GroupFsActivityAdapter.this.getContext(), fileUrl, fileName, (size == null) ? -1 : size, checksum);
        }

        @Override
        public void bind() {
            super.bind();
            if (activity == null) {
                return;
            }

            List<FSActivityInShare.FSFile> files = activity.getFilesWithShare();
            if (Utils.isCollectionEmpty(files)) {
                showEmpty();
                return;
            }

            FSActivityInShare.FSFile file = files.get(0);
            String fileName = file.getName();
            Long size = file.getSize();

            // The icon is chosen from the file name through FileShareHelper.
            int iconId = FileShareHelper.getFileIcon(fileName);
            fileIcon.setImageResource(iconId);
            fileNameView.setText(fileName);
            // When the size is missing, the size text is cleared so that a reused row does not
            // keep the previous file's size.
            if (size != null) {
                String sizeText = Utils.formatSizeUnits(size, false);
                fileSizeView.setText(sizeText);
            } else {
                fileSizeView.setText("");
            }

            int fileSize = files.size();
            // The count badge appears only for two or more files; for example, 4 files format
            // R.string.is with 4.
            if (fileSize < 2) {
                fileCountView.setVisibility(View.GONE);
            } else {
                fileCountView.setVisibility(View.VISIBLE);
                String text = StringUtils.getFormattedString(R.string.is, fileSize);
                fileCountView.setText(text);
            }
        }

        @Nullable
        @Override
        protected String getTitle() {
            return Utils.getStringRes(R.string.a04);
        }

        @Override
        public void onClick(View v) {
            // Taps on the file area open the download. Any other view, including the row itself,
            // falls back to the base handler.
            if (v.getId() == R.id.a1y) {
                onRootClick();
            } else {
                super.onClick(v);
            }
        }
    }

    /**
     * The content is only an icon. Tapping it opens the red packet, while the rest of the row
     * still reports to the row listener.
     */
    private class RedPacketHolder extends ActivityViewHolder {

        private ImageView iconView;

        public RedPacketHolder(@NonNull ViewGroup parent) {
            super(R.layout.fz, parent);

            findViews();
            bindListeners();
        }

        private void findViews() {
            iconView = contentView.findViewById(R.id.r6);
        }

        private void bindListeners() {
            iconView.setOnClickListener(this);
        }

        private void onRootClick() {
            if (activity == null) {
                return;
            }

            // The red packet id and the whole activity are passed in the args, which start the
            // screen from the adapter's context.
            OpenRedPacket.OpenRedPacketArgs args = new OpenRedPacket.OpenRedPacketArgs();
            args.redPacketId = activity.getRed_packet();
            args.activity = activity;
            args.startFromContext(getContext());
        }

        @Nullable
        @Override
        protected String getTitle() {
            return Utils.getStringRes(R.string.a07);
        }

        @Override
        public void onClick(View v) {
            // Taps on the icon open the red packet, and anything else goes to the base handler.
            if (v.getId() == R.id.r6) {
                onRootClick();
            } else {
                super.onClick(v);
            }
        }
    }

    /**
     * Shows a shared link, and binding is delegated to FileShareHelper.
     */
    private class ShareHolder extends ActivityViewHolder {

        private SimpleDraweeView shareImage;
        private TextView shareText;

        public ShareHolder(@NonNull ViewGroup parent) {
            super(R.layout.fw, parent);

            findViews();
            bindListeners();
        }

        private void findViews() {
            shareImage = contentView.findViewById(R.id.a3o);
            shareText = contentView.findViewById(R.id.adp);
        }

        private void bindListeners() {

        }

        @Nullable
        @Override
        protected String getTitle() {
            return Utils.getStringRes(R.string.ab2);
        }

        @Override
        public void bind() {
            super.bind();
            if (activity == null) {
                return;
            }

            FSActivity.FSShare share = activity.getShare();
            // The share is rendered only when it is present, checkNotNull() returns true and its
            // type is 0. Every other case shows the empty layout.
            if (share == null || !share.checkNotNull() || share.getType() != FSActivity.FSShare.TYPE_LINK) {
                showEmpty();
                return;
            }

            // The content layout, the image, the text and the whole activity are handed over, and
            // FileShareHelper fills them in.
            FileShareHelper.bindActivityShare(getContext(), (ViewGroup) contentView, shareImage, shareText, activity);
        }
    }

    /**
     * Shows a vote's title with a multi-choice or single-choice tag, an open or closed state, a
     * description and at most the first two options.
     */
    private class VoteHolder extends ActivityViewHolder {

        private TextView titleView;
        private TextView detailView;
        private TextView stateView;
        private TextView descriptionView;
        private TextView option1View;
        private TextView option2View;

        public VoteHolder(@NonNull ViewGroup parent) {
            super(R.layout.g3, parent);

            findViews();
        }

        /**
         * Empty or null text hides the view, and the view is shown again as soon as later text is
         * non-empty.
         */
        private void setTextOrHide(@NonNull TextView textView, @Nullable String text) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }

        private void findViews() {
            View view = contentView;
            titleView = view.findViewById(R.id.aey);
            detailView = view.findViewById(R.id.aet);
            stateView = view.findViewById(R.id.aex);
            descriptionView = view.findViewById(R.id.aes);
            option1View = view.findViewById(R.id.aeu);
            option2View = view.findViewById(R.id.aev);

            // These visibilities are set once when the holder is created, and bind never changes
            // them, so they apply to every vote this row shows.
            detailView.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind() {
            super.bind();
            if (activity == null) {
                return;
            }

            FSActivity.FSVote vote = activity.getVote();
            if (vote == null) {
                showEmpty();
                return;
            }

            titleView.setText(vote.getTitle());
            // The tag text depends on isMulti. It is drawn into a drawable with width and height
            // -1 and a text size of 14 run through pxToSp, then attached to the title.
            String tag = Utils.getStringRes(vote.isMulti() ? R.string.bk : R.string.bq);
            DrawableBuilder builder = new DrawableBuilder()
                    .setContext(getContext())
                    .setWidth(-1)
                    .setHeight(-1);
            DrawableEffects.Background background = new DrawableEffects.Background();
            DrawableText drawableText = new DrawableText()
                    .setTextSize((float) Utils.pxToSp(14.0F))
                    .setTextColor(Utils.getColorRes(R.color.pp))
                    .setText(tag);
            builder.addEffect(background).addText(drawableText);
            Drawable drawable = builder.build();
            // The drawable is attached only when the builder returns one.
            if (drawable != null) {
                ActivityUtil.setCompoundDrawable(titleView, drawable, 0);
            }
            // Closed and open votes differ only in the background and the text of the state view.
            if (vote.isClosed()) {
                stateView.setBackgroundResource(R.drawable.ch);
                stateView.setText(R.string.bl);
            } else {
                stateView.setBackgroundResource(R.drawable.aw);
                stateView.setText(R.string.bm);
            }

            String description = vote.getDescription();
            setTextOrHide(descriptionView, description);

            // The first option is formatted with index 1 only when its description is non-empty;
            // for example, items with descriptions A, B and C show 1 with A and 2 with B, and the
            // third item is never shown.
            List<FSActivity.FSVoteItem> voteItems = vote.getItems();
            String desc1 = null;
            if (!Utils.isCollectionEmpty(voteItems) && voteItems.get(0) != null) {
                desc1 = voteItems.get(0).getDescription();
            }
            if (!TextUtils.isEmpty(desc1)) {
                desc1 = StringUtils.getFormattedString(R.string.bj, 1, desc1);
            }
            setTextOrHide(option1View, desc1);

            String desc2 = null;
            // The size check keeps get(1) in range. With a single item, desc2 stays null and the
            // second option is hidden.
            if (!Utils.isCollectionEmpty(voteItems) && voteItems.size() >= 2 && voteItems.get(1) != null) {
                desc2 = voteItems.get(1).getDescription();
            }
            if (!TextUtils.isEmpty(desc2)) {
                desc2 = StringUtils.getFormattedString(R.string.bj, 2, desc2);
            }
            setTextOrHide(option2View, desc2);
        }

        @Nullable
        @Override
        protected String getTitle() {
            return Utils.getStringRes(R.string.a0_);
        }
    }

    /**
     * Shows the first audio clip in a player view, plus a count badge when there are several
     * clips.
     */
    private class AudioHolder extends ActivityViewHolder {

        private AudioViews audioView;
        private TextView countView;

        public AudioHolder(@NonNull ViewGroup parent) {
            super(R.layout.fs, parent);
            findViews();
        }

        private void findViews() {
            View view = contentView;
            // The player is built over the content layout with the host Activity, not with the
            // adapter's context.
            audioView = new AudioViews(GroupFsActivityAdapter.this.activity, (ViewGroup) view);

            countView = view.findViewById(R.id.a9i);
        }

        /**
         * Resets the player so that a reused row does not carry over the previous item's clip.
         */
        @Override
        public void clear() {
            super.clear();
            audioView.reset();
        }

        @Override
        public void bind() {
            super.bind();
            if (activity == null) {
                return;
            }

            List<FSActivityInShare.FSAudio> audios = activity.getAudiosWithShare();
            // The audio is the first entry, or null when the list is null or empty. Only a null
            // list switches the row to the empty layout.
            FSActivityInShare.FSAudio audio = Utils.isCollectionEmpty(audios) ? null : audios.get(0);
            if (audios == null) {
                showEmpty();
                return;
            }

            // The URL is cleared before the new clip and the shared audioKey are set, then the
            // player redraws.
            audioView.setUrl((String) null);
            audioView.setAudioWithListener(audio, audioKey);
            audioView.refresh();

            int size = audios.size();
            if (size < 2) {
                // INVISIBLE keeps the badge's space, so the layout does not shift between
                // single-clip and multi-clip rows.
                countView.setVisibility(View.INVISIBLE);
            } else {
                countView.setVisibility(View.VISIBLE);
                String text = StringUtils.getFormattedString(R.string.ir, size);
                countView.setText(text);
            }
        }

        @Nullable
        @Override
        protected String getTitle() {
            return Utils.getStringRes(R.string.a03);
        }
    }

    /**
     * Shows the post's video through a VideoViews built over the content layout.
     */
    private class VideoHolder extends ActivityViewHolder {

        private VideoViews videoView;

        public VideoHolder(@NonNull ViewGroup parent) {
            super(R.layout.g2, parent);

            findViews();
        }

        private void findViews() {
            View rootView = contentView;
            videoView = new VideoViews(GroupFsActivityAdapter.this.activity, (ViewGroup) rootView);
        }

        @Override
        public void clear() {
            super.clear();
            videoView.clear();
        }

        @Override
        public void bind() {
            super.bind();
            if (activity == null) {
                return;
            }

            FSActivityInShare.FSVideo video = activity.getVideoWithShare();
            if (video == null) {
                showEmpty();
                return;
            }

            // Layout is scheduled and the URL is cleared before the new video is set and the
            // display is updated.
            videoView.scheduleLayout();

            videoView.setUrl((String) null);
            videoView.setVideo(video);
            videoView.updateDisplay();
        }

        @Nullable
        @Override
        protected String getTitle() {
            return Utils.getStringRes(R.string.a09);
        }
    }

    /**
     * Delegates quiz display to QuizViews, which clear resets. There is no getTitle override, so
     * the label stays empty.
     */
    private class QuizHolder extends ActivityViewHolder {

        protected QuizViews quizView;

        public QuizHolder(@NonNull ViewGroup parent) {
            super(R.layout.fy, parent);

            findViews();
        }

        private void findViews() {
            quizView = new QuizViews(GroupFsActivityAdapter.this.activity, (ViewGroup) contentView);
        }

        @Override
        public void clear() {
            super.clear();
            quizView.clear();
        }

        @Override
        public void bind() {
            super.bind();
            if (activity == null) {
                return;
            }

            FSActivityInShare.FSQuiz quiz = activity.getQuizWithShare();
            if (quiz == null) {
                showEmpty();
                return;
            }

            quizView.setQuiz(quiz);
            quizView.showDefaults();
        }
    }

    /**
     * Delegates survey display to ActivitySurveyViews, which clear resets before each bind.
     */
    private class SurveyHolder extends ActivityViewHolder {

        protected ActivitySurveyViews surveyView;

        public SurveyHolder(@NonNull ViewGroup parent) {
            super(R.layout.g0, parent);

            findViews();
        }

        private void findViews() {
            this.surveyView = new ActivitySurveyViews(GroupFsActivityAdapter.this.activity, (ViewGroup) contentView);
        }

        @Override
        public void clear() {
            super.clear();
            surveyView.clear();
        }

        @Override
        public void bind() {
            super.bind();
            if (activity == null) {
                return;
            }

            FSActivityInShare.FSSurvey survey = activity.getSurveyWithShare();
            if (survey == null) {
                showEmpty();
                return;
            }

            surveyView.setSurvey(survey);
            surveyView.refresh();
        }
    }

    /**
     * Delegates meeting display to ActivityMeetingViews, which clear resets before each bind.
     */
    private class MeetingHolder extends ActivityViewHolder {

        protected ActivityMeetingViews meetingView;

        public MeetingHolder(@NonNull ViewGroup parent) {
            super(R.layout.fx, parent);

            findViews();
        }

        private void findViews() {
            this.meetingView = new ActivityMeetingViews(GroupFsActivityAdapter.this.activity, (ViewGroup) contentView);
        }

        @Override
        public void clear() {
            super.clear();
            meetingView.reset();
        }

        @Override
        public void bind() {
            super.bind();
            if (activity == null) {
                return;
            }

            FSActivityInShare.FSMeeting meeting = activity.getMeetingWithShare();
            if (meeting == null) {
                showEmpty();
                return;
            }

            meetingView.setMeeting(meeting);
            meetingView.refresh();
        }
    }

    /**
     * Delegates inner-link display to ActivityInnerLinkViews, which clear resets before each bind.
     */
    private class InnerLinkHolder extends ActivityViewHolder {

        protected ActivityInnerLinkViews innerLinkView;

        public InnerLinkHolder(@NonNull ViewGroup parent) {
            super(R.layout.fv, parent);

            findViews();
        }

        private void findViews() {
            this.innerLinkView = new ActivityInnerLinkViews(GroupFsActivityAdapter.this.activity, (ViewGroup) contentView);
        }

        @Override
        public void clear() {
            super.clear();
            innerLinkView.reset();
        }

        @Override
        public void bind() {
            super.bind();
            if (activity == null) {
                return;
            }

            FSActivityInShare.FSInnerLink innerLink = activity.getInnerLinkWithShare();
            if (innerLink == null) {
                showEmpty();
                return;
            }

            innerLinkView.setInnerLink(innerLink);
            innerLinkView.refresh();
        }
    }

    /**
     * Receives the tapped row's activity, which is never null when it is called. The returned
     * boolean is not read by this adapter.
     */
    public interface OnActivityClickListener {
        boolean onActivityClick(@NonNull FSActivity activity);
    }
}

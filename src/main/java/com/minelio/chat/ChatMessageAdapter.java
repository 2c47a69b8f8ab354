/*
 * Turns a list of chat messages into list rows, choosing a sent or a received row layout for each
 * message and reusing rows through a view holder stored in each row's tag. getView asks
 * getItemViewType for the side. obtainView returns the recycled row only when its tag holds the
 * matching holder class, and the holder is then reset and bound to the item. Each holder's bind
 * methods show one content container (text, link, picture, file or audio), or a recall notice in
 * place of the whole content, and the holder routes clicks and long presses to handlers. Long
 * presses open menus of label and integer-code pairs, and the chosen code is dispatched to copy,
 * forward, delete, resend or recall; every action goes out through the MessageCallback given to
 * the constructor. Sent rows also show a spinner or a failure icon for each content type, taken
 * from the message's send status.
 */
package com.minelio.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.cache2.ImageDiskCache;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.like.file.ShowPhotoInChat;
import com.minelio.model.chat.ChatAudio;
import com.minelio.model.chat.ChatFile;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageIdentification;
import com.minelio.model.chat.ChatObject;
import com.minelio.model.chat.ChatText;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.TextLinkifier;
import com.minelio.util.audio.AudioPlayer;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * Adapter for the message list. Handles both sent and received layouts,
 * displays text, pics, files, and audio, supports long-press context menus.
 */
public abstract class ChatMessageAdapter<T extends ChatMessage> extends ArrayAdapter<T> {

    /**
     * Tag passed to Logger2 for the debug messages in obtainView and the verbose message logged
     * for each row in getView.
     */
    private static final String logTag = "a";

    /**
     * Row view type codes. getViewTypeCount returns viewTypes.length, which is 2, so
     * getItemViewType must only return 0 or 1 for ListView recycling to work.
     */
    private static final int viewType_sent = 0;
    private static final int viewType_received = 1;
    public static final int[] viewTypes = {viewType_sent, viewType_received};

    /**
     * Parallel arrays for one popup menu. labels[i] is shown, and codes[i] is the action code for
     * that entry, so both arrays need the same length and order. Codes used here: 1 copy, 2
     * forward, 3 delete, 4 resend, 5 recall. A null or empty labels array makes the show*Menu
     * methods show nothing.
     */
    public static class MenuItems {
        public String[] labels = null;
        public int[] codes = null;
    }

    /**
     * Hooks through which a holder acts on its bound message and reads display data. Every action
     * receives the message currently bound to the row. The four getters may return null: names
     * become empty text through StringUtils.nullToEmpty, and avatars go to ImageLoader with a
     * fallback drawable.
     */
    public interface MessageCallback<T extends ChatMessage> {
        void onAvatarClick(@NonNull T message);

        void onNameClick(@NonNull T message);

        void onResend(@NonNull T message);

        void onRecall(@NonNull T message);

        void onForward(@NonNull T message);

        void onDelete(@NonNull T message);

        @Nullable
        String getSelfNote(@NonNull T message);

        @Nullable
        String getSelfAvatar(@NonNull T message);

        @Nullable
        String getPeerName(@NonNull T message);

        @Nullable
        String getPeerAvatar(@NonNull T message);
    }

    @NonNull
    protected final LayoutInflater inflater;
    @NonNull
    protected final MessageCallback<T> callback;
    @NonNull
    protected final AudioPlayer.AudioKey listener;
    /**
     * Size limits in pixels. They are computed once in the constructor from the static getters
     * below and copied into every holder the adapter inflates.
     */
    protected final int maxBubbleWidth;
    protected final int maxBubbleHeight;
    protected final int minBubbleWidth;
    protected final int minBubbleHeight;
    protected final int maxImageWidth;
    /**
     * One Animation instance, loaded once and shared by every holder and every spinner they start.
     */
    @NonNull
    protected final Animation sendingAnimation;

    /**
     * ArrayAdapter is given the sent-row layout as its resource, but getView is overridden and
     * inflates rows through inflateSentView and inflateReceivedView, so that resource is not used
     * for rows. The limits must be computed after the fields they depend on are available, which
     * is why they are set here in the constructor and not as field initialisers.
     */
    public ChatMessageAdapter(Context context, @NonNull List<T> objects, @NonNull MessageCallback<T> callback, @NonNull final AudioPlayer.AudioKey listener) {
        super(context, R.layout.i1, objects);
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.maxBubbleWidth = getMaxBubbleWidth();
        this.maxBubbleHeight = getMaxBubbleHeight();
        this.minBubbleWidth = getMinBubbleWidth();
        this.minBubbleHeight = getMinBubbleHeight();
        this.maxImageWidth = getMaxImageWidth();
        this.sendingAnimation = AnimationUtils.loadAnimation(context, R.anim.a1);
    }

    /**
     * Half the screen width minus 60dp. For example, if the screen is 1080 px wide and dp2px(60)
     * returns 180, as on a 3x density screen, the result is 540 - 180 = 360 px.
     */
    public static int getMaxBubbleWidth() {
        return DisplayUtils.getInstance().getScreenWidth()
                    / 2
                - DisplayUtils.getInstance().dp2px(60);
    }

    /**
     * A quarter of the content height from DisplayUtils; for example, 1600 px gives 400 px.
     */
    public static int getMaxBubbleHeight() {
        return DisplayUtils.getInstance().getContentHeight() / 4;
    }

    /**
     * The minimum width and the minimum height are both 40dp, which is 120 px when dp2px scales by
     * 3.
     */
    public static int getMinBubbleWidth() {
        return DisplayUtils.getInstance().dp2px(40);
    }

    public static int getMinBubbleHeight() {
        return DisplayUtils.getInstance().dp2px(40);
    }

    /**
     * Screen width minus twice the R.dimen.bz dimension, times 3/7. The multiplication runs before
     * the integer division so the 3/7 factor does not truncate to 0; for example, (1080 - 2*48) *
     * 3 / 7 = 2952 / 7 = 421. Holders receive this value as maxAudioWidth, the full width of the
     * audio length bar.
     */
    public static int getMaxImageWidth() {
        final DisplayUtils displayUtils = DisplayUtils.getInstance();
        return (displayUtils.getScreenWidth() - displayUtils.getDimensionPixels(R.dimen.bz) * 2) * 3 / 7;
    }

    /**
     * Reuses recycledView only if its tag is the holder subclass for the requested type, because
     * the sent and received layouts differ and a mismatched holder would point at views from the
     * other layout. Otherwise it inflates a new row. An unknown type is logged and gets a new sent
     * row.
     */
    @NonNull
    protected View obtainView(int type, @Nullable View recycledView, @NonNull ViewGroup parent) {
        boolean needNew = recycledView == null;

        switch (type) {
            case viewType_sent:
                if (!needNew) {
                    final Object holder = recycledView.getTag();
                    if (holder == null || !(holder instanceof SentViewHolder)) {
                        Logger2.debug(logTag, "wrong view holder for type");
                        needNew = true;
                    }
                }
                if (needNew) {
                    return inflateSentView(parent);
                } else {
                    return recycledView;
                }

            case viewType_received:
                if (!needNew) {
                    final Object holder = recycledView.getTag();
                    if (holder == null || !(holder instanceof ReceivedViewHolder)) {
                        Logger2.debug(logTag, "wrong view holder for type");
                        needNew = true;
                    }
                }
                if (needNew) {
                    return inflateReceivedView(parent);
                } else {
                    return recycledView;
                }

            default:
                Logger2.debug(logTag, "wrong type");
                return inflateSentView(parent);
        }
    }

    @NonNull
    protected View inflateReceivedView(@NonNull ViewGroup parent) {
        // attachToRoot is false so the ListView attaches the row itself. The tag is set here
        // because obtainView checks it and getView casts it to get the holder back.
        final View view = inflater.inflate(R.layout.i0, parent, false);
        view.setTag(new ReceivedViewHolder<T>(view, getContext(), callback, listener, maxBubbleWidth, maxBubbleHeight, minBubbleWidth, minBubbleHeight, maxImageWidth, sendingAnimation));
        return view;
    }

    @NonNull
    protected View inflateSentView(@NonNull ViewGroup parent) {
        // Same as inflateReceivedView, but with the sent layout and a SentViewHolder, which also
        // looks up the status indicator views that exist in this layout.
        View view = inflater.inflate(R.layout.i1, parent, false);
        view.setTag(new SentViewHolder<T>(view, getContext(), callback, listener, maxBubbleWidth, maxBubbleHeight, minBubbleWidth, minBubbleHeight, maxImageWidth, sendingAnimation));
        return view;
    }

    /**
     * Per-row state: the bound message, view references found once in the constructor, and the
     * copied size limits. The holder is its own click and long-click listener and branches on the
     * clicked view's id, so every view registered in the constructor needs a matching case in
     * onClick or onLongClick to do anything.
     */
    protected static abstract class MessageViewHolder<T extends ChatMessage> implements View.OnClickListener, View.OnLongClickListener {

        /**
         * Null from reset until bind. Every handler returns early when it is null, so a tap on a
         * row that has not been bound does nothing.
         */
        @Nullable
        protected T message = null;
        /**
         * Holds the resized remote URL only when bindPicMessage loads the picture from the
         * network. It is null when the picture comes from a file, and after reset.
         */
        @Nullable
        protected String resolvedPicUrl = null;
        /**
         * False by default, so bindName hides the name unless setShowName(true) has been called.
         * It is read on every bind.
         */
        private boolean showName = false;
        @NonNull
        private final Context context;
        @NonNull
        protected final MessageCallback<T> callback;
        @NonNull
        protected final AudioPlayer.AudioKey listener;
        protected final int maxWidth;
        protected final int maxHeight;
        protected final int minWidth;
        protected final int minHeight;
        /**
         * Receives the adapter's maxImageWidth. setAudioLength uses it as the bar width for a clip
         * of 60 seconds or longer.
         */
        protected final int maxAudioWidth;
        @NonNull
        protected final Animation sendingAnimation;
        @NonNull
        public final View itemView;

        // common views on the row
        @NonNull
        public TextView timeText;
        @NonNull
        public RelativeLayout contentLayout;
        @NonNull
        public SimpleDraweeView avatarView;
        @NonNull
        public TextView nameText;           // sender name

        // content type containers (only one visible at a time)
        @NonNull
        public ViewGroup textBubble;        // text message bubble
        @NonNull
        public TextView textContent;
        @NonNull
        public ViewGroup linkContainer;
        @NonNull
        public ViewGroup linkBubble;
        @NonNull
        public InnerLinkViews linkHelper;
        @NonNull
        public ViewGroup picBubble;         // image message
        @NonNull
        public SimpleDraweeView picView;
        @NonNull
        public ViewGroup fileLayout;
        @NonNull
        public ViewGroup fileBubble;
        @NonNull
        public ImageView fileIcon;          // file type icon
        @NonNull
        public TextView fileName;
        @NonNull
        public TextView fileSize;
        @NonNull
        public ViewGroup audioBubble;       // audio message
        @NonNull
        public ViewGroup audioLayout;
        @NonNull
        public AudioViews audioPlayer;
        @NonNull
        public View audioProgress;          // length bar
        @NonNull
        public TextView audioDuration;

        // shown instead of the content for recalled messages
        @NonNull
        public ViewGroup recalledView;
        @NonNull
        public TextView recallText;

        /**
         * Looks up each child view once by id. Both row layouts must contain all of these ids with
         * the cast types, because the base class calls methods on each view it finds.
         */
        public MessageViewHolder(@NonNull View view, @NonNull Context context,
                                 @NonNull MessageCallback<T> callback, @NonNull final AudioPlayer.AudioKey listener,
                                 int maxBubbleWidth, int maxBubbleHeight, int minBubbleWidth, int minBubbleHeight, int maxImageWidth,
                                 @NonNull Animation sendingAnimation) {
            this.context = context;

            this.callback = callback;
            this.listener = listener;
            this.maxWidth = maxBubbleWidth;
            this.maxHeight = maxBubbleHeight;
            this.minWidth = minBubbleWidth;
            this.minHeight = minBubbleHeight;
            this.maxAudioWidth = maxImageWidth;
            this.sendingAnimation = sendingAnimation;

            this.itemView = view;
            timeText = (TextView) view.findViewById(R.id.ae7);
            contentLayout = (RelativeLayout) view.findViewById(R.id.a2l);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.a3m);
            nameText = (TextView) view.findViewById(R.id.abe);

            textBubble = (ViewGroup) view.findViewById(R.id.sm);
            textContent = (TextView) view.findViewById(R.id.ae4);
            linkContainer = (ViewGroup) view.findViewById(R.id.sj);
            linkBubble = (ViewGroup) view.findViewById(R.id.ag7);
            SimpleDraweeView linkAvatarView = (SimpleDraweeView) view.findViewById(R.id.a3r);
            TextView linkContent = (TextView) view.findViewById(R.id.aak);
            TextView linkName = (TextView) view.findViewById(R.id.aaj);
            // The link bubble's avatar, content and name views are wrapped in InnerLinkViews,
            // which bindLinkMessage, handleLinkClick and reset drive.
            linkHelper = new InnerLinkViews(context, linkContent, linkAvatarView, linkName);
            picBubble = (ViewGroup) view.findViewById(R.id.sk);
            picView = (SimpleDraweeView) view.findViewById(R.id.a47);
            fileLayout = (ViewGroup) view.findViewById(R.id.si);
            fileBubble = (ViewGroup) view.findViewById(R.id.afx);
            fileIcon = (ImageView) view.findViewById(R.id.pn);
            fileName = (TextView) view.findViewById(R.id.aa0);
            fileSize = (TextView) view.findViewById(R.id.aa2);
            audioBubble = (ViewGroup) view.findViewById(R.id.sh);
            audioLayout = (ViewGroup) view.findViewById(R.id.afn);
            final SimpleDraweeView audioView = (SimpleDraweeView) view.findViewById(R.id.a3k);
            final ImageView audioImage = (ImageView) view.findViewById(R.id.pl);
            // getPlaceholderRes is a subclass override called while the base constructor is still
            // running. This works because both overrides return a constant and read no subclass
            // fields.
            audioPlayer = new AudioViews(audioImage, audioView, this.getPlaceholderRes());
            audioProgress = view.findViewById(R.id.af9);
            audioDuration = (TextView) view.findViewById(R.id.a9j);

            recalledView = (ViewGroup) view.findViewById(R.id.sl);
            recallText = (TextView) view.findViewById(R.id.ad6);

            // click listeners
            avatarView.setOnClickListener(this);
            nameText.setOnClickListener(this);
            textContent.setOnLongClickListener((View.OnLongClickListener) this);
            linkBubble.setOnClickListener(this);
            linkBubble.setOnLongClickListener(this);
            picView.setOnClickListener(this);
            picView.setOnLongClickListener((View.OnLongClickListener) this);
            fileBubble.setOnClickListener(this);
            fileBubble.setOnLongClickListener(this);
            audioLayout.setOnClickListener(this);
            audioLayout.setOnLongClickListener(this);
        }

        @DrawableRes
        public abstract int getPlaceholderRes();

        @NonNull
        public Context getContext() {
            return context;
        }

        /**
         * The bar grows linearly up to 60 seconds and is clamped to [0, maxAudioWidth]. With
         * maxAudioWidth 421, a 30 s clip gives 0.5 * 421 = 210 px and a 90 s clip gives 421 px. A
         * length of zero or less gives a zero-width bar and clears the duration text; resetAudio
         * relies on this by passing -1.
         */
        protected void setAudioLength(int lengthInSec) {
            double progress = (double) lengthInSec / 60.0;
            if (progress < 0) {
                progress = 0;
            } else if (progress > 1) {
                progress = 1;
            }

            int width = (int) (progress * (double) maxAudioWidth);
            if (width < 0) {
                width = 0;
            }
            final ViewGroup.LayoutParams layoutParams = audioProgress.getLayoutParams();
            layoutParams.width = width;
            audioProgress.setLayoutParams(layoutParams);

            final String text;
            if (lengthInSec > 0) {
                text = TimeUtils.formatSignedSeconds(lengthInSec);
            } else {
                text = null;
            }
            audioDuration.setText(text);
        }

        /**
         * Divides both sides by the larger of width/maxWidth and height/maxHeight, so the image
         * fits the max box with its aspect kept; small images are scaled up as well. Then a side
         * below its minimum is raised to the minimum, and the other side is scaled by the same
         * factor and capped at its max. Example with max 360x400 and min 120: a 100x2000 source
         * has ratio 5, giving 20x400; the width is raised to 120 with factor 6, and the height of
         * 2400 is capped to 400.
         */
        public void setPicSize(int width, int height) {
            final View view = this.picView;
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            final double ratioLeft = ((double) width) / ((double) maxWidth);
            final double ratioRight = ((double) height) / ((double) maxHeight);
            final double ratio = ratioLeft > ratioRight ? ratioLeft : ratioRight;
            // A zero source side makes these divisions produce Infinity or NaN, which Java casts
            // to Integer.MAX_VALUE or 0. The later caps still bound the result, so a {0,0} input
            // ends as maxWidth by minHeight.
            width = (int) (((double) width) / ratio);
            height = (int) (((double) height) / ratio);

            if (width < minWidth) {
                final double extendRatio = ((double) minWidth) / ((double) width);
                width = minWidth;
                height = (int) (((double) height) * extendRatio);
                if (height > maxHeight) {
                    height = maxHeight;
                }
            }
            if (height < minHeight) {
                final double extendRatio = ((double) minHeight) / ((double) height);
                height = minHeight;
                width = (int) (((double) width) * extendRatio);
                if (width > maxWidth) {
                    width = maxWidth;
                }
            }

            // The params object is changed in place and set back, because setLayoutParams is what
            // asks for a new layout.
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }

        /**
         * The time label is shown only when shouldDisTime is true. A recalled message hides the
         * whole content layout and shows the recall view instead, so content binding does not run
         * for it, and neither does the sent holder's status update.
         */
        public void bind(@NonNull T message) {
            this.message = message;
            if (message.shouldDisTime()) {
                timeText.setText(TimeUtils.formatTimeAgo(message.getTime().getTime()));
                timeText.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.GONE);
            }

            if (message.isRecall()) {
                contentLayout.setVisibility(View.GONE);
                recalledView.setVisibility(View.VISIBLE);
                bindRecalled(message);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                recalledView.setVisibility(View.GONE);
                bindMessageContent(message);
            }
        }

        protected abstract void bindRecalled(@NonNull T message);

        /**
         * Clears the file views when there is no file info: the icon is the one FileShareHelper
         * returns for a null name, and the name and size texts are empty.
         */
        protected void resetFileViews() {
            fileIcon.setImageResource(FileShareHelper.getFileIcon(null));
            fileName.setText("");
            fileSize.setText("");
        }

        protected void openFile(@NonNull final String path, final String name, final long size) {
            FileShareHelper.openFile(getContext(), path, name, size);
        }

        /**
         * Does nothing for a null or empty URL. Otherwise it hands the URL, display name, size and
         * md5 to FileShareHelper to download and open the file.
         */
        protected void downloadAndOpenFile(@NonNull final String url, final String name, final long size, final String md5) {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            FileShareHelper.openFileDownload(getContext(), url, name, size, md5);
        }

        public void setShowName(boolean showName) {
            this.showName = showName;
        }

        protected abstract void bindAvatar(@NonNull T message);

        /**
         * Sets only the visibility from showName. Both subclasses call this and then set the text.
         */
        protected void bindName(@NonNull T message) {
            final int visibility;
            if (this.showName) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            nameText.setVisibility(visibility);
        }

        /**
         * Avatar and name are bound before the content. Text messages flagged by isInnerLink use
         * the link bubble instead of the plain text bubble.
         */
        public void bindMessageContent(@NonNull T message) {
            bindAvatar(message);
            bindName(message);

            switch (message.getMessageType()) {
                case E_TEXT: {
                    if (message.isInnerLink()) {
                        bindLinkMessage(message);
                    } else {
                        bindTextMessage(message);
                    }
                    break;
                }

                case E_PIC: {
                    bindPicMessage(message);
                    break;
                }

                case E_FILE: {
                    bindFileMessage(message);
                    break;
                }

                case E_AUDIO: {
                    bindAudioMessage(message);
                    break;
                }

                default:
                    break;
            }
        }

        /**
         * A length of -1 gives a zero-width bar and empty duration text, and the audio animation
         * still runs. Used when an audio message has no ChatAudio.
         */
        protected void resetAudio() {
            setAudioLength(-1);
            audioPlayer.startAnimation();
        }

        /**
         * Called by getView before every bind, so a recycled row drops the previous message, its
         * texts, its resolved picture URL, its audio player state and its link views. Container
         * visibility is not reset here; each bind method sets it.
         */
        public void reset() {
            timeText.setText("");
            textContent.setText("");

            this.message = null;
            this.resolvedPicUrl = null;

            audioPlayer.clear();

            linkHelper.reset();
        }

        /**
         * Handles codes 2 and 3 from the media and link menus. Copy, code 1, is handled only by
         * handleMenuAction, because copyText reads textContent, which only text messages fill.
         */
        protected void dispatchMenuAction(int item) {
            if (item == 2) {
                forwardMessage();
            } else if (item == 3) {
                deleteMessage();
            }
        }

        // menu codes: 1 copy, 2 forward, 3 delete
        protected void handleMenuAction(int item) {
            // Entry point for the text menu, the only menu that offers copy.
            if (item == 1) {
                copyText();
            } else if (item == 2) {
                forwardMessage();
            } else if (item == 3) {
                deleteMessage();
            }
        }

        /**
         * One hook for each media menu, so a subclass can handle one content type's menu
         * separately. Each of them forwards the code to dispatchMenuAction.
         */
        protected void onPicMenu(int item) {
            dispatchMenuAction(item);
        }

        protected void onFileMenu(int item) {
            dispatchMenuAction(item);
        }

        protected void onAudioMenu(int item) {
            dispatchMenuAction(item);
        }

        protected void onLinkMenu(int item) {
            dispatchMenuAction(item);
        }

        protected void handleNameClick() {
            if (message == null) {
                return;
            }

            callback.onNameClick(message);
        }

        /**
         * The helper uses the ChatText that bindLinkMessage gave it, so a tap before any link
         * binding acts on whatever the helper holds after reset.
         */
        protected void handleLinkClick() {
            linkHelper.openLink();
        }

        /**
         * The fallback name and the ChatText are both given to the helper before bind, so bind can
         * use the message content when the ChatText lacks a name or is null.
         */
        protected void bindLinkMessage(@NonNull T message) {
            textBubble.setVisibility(View.GONE);
            picBubble.setVisibility(View.GONE);
            fileLayout.setVisibility(View.GONE);
            audioBubble.setVisibility(View.GONE);

            linkContainer.setVisibility(View.VISIBLE);

            linkHelper.setFallbackName(message.getContent());
            final ChatText chatText = message.getTextInfo();
            linkHelper.setChatText(chatText);
            linkHelper.bind();
        }

        protected void bindTextMessage(@NonNull T message) {
            textBubble.setVisibility(View.VISIBLE);
            picBubble.setVisibility(View.GONE);
            fileLayout.setVisibility(View.GONE);
            audioBubble.setVisibility(View.GONE);
            linkContainer.setVisibility(View.GONE);

            // Null text becomes empty. Linkify runs after setText because it works on the text
            // already in the view.
            textContent.setText(StringUtils.nullToEmpty(message.getText()));
            TextLinkifier.linkify(textContent, getContext());
        }

        /**
         * With a remote URL, the disk cache path for that URL replaces getPicPath. The size comes
         * from ImageLoader, or is min by min when unknown. If the image is not cached, a resized
         * URL is loaded and the method returns; if it is cached, it falls through and loads the
         * file. Without a URL, an empty local path shows the placeholder drawable, and otherwise
         * the size is read from the file.
         */
        protected void bindPicMessage(@NonNull T message) {
            textBubble.setVisibility(View.GONE);
            picBubble.setVisibility(View.VISIBLE);
            fileLayout.setVisibility(View.GONE);
            audioBubble.setVisibility(View.GONE);
            linkContainer.setVisibility(View.GONE);

            final String uri = message.getPicUrl();
            String cachedPath = message.getPicPath();

            if (!TextUtils.isEmpty(uri)) {
                cachedPath = ImageDiskCache.getPath(uri);
                int[] size = ImageLoader.getImageSize(uri);
                if (size == null || size[0] <= 0 || size[1] <= 0) {
                    size = new int[]{minWidth, minHeight};
                }
                setPicSize(size[0], size[1]);
                if (cachedPath == null) {
                    final ViewGroup.LayoutParams lp = picView.getLayoutParams();
                    // lp now holds the size setPicSize just set, so the resized URL asks for the
                    // image at the size it will be displayed.
                    resolvedPicUrl = ImageLoader.buildResizedUrl(uri, lp.width, lp.height);
                    FrescoImageUtils.setImageUriWithFallback(picView, Uri.parse(resolvedPicUrl), R.drawable.pz);
                    return;
                }
            } else {
                if (TextUtils.isEmpty(cachedPath)) {
                    FrescoImageUtils.setImageResourceId(picView, R.drawable.pz);
                    return;
                }

                // The array starts at {0,0} so the size stays defined if readImageBounds leaves it
                // unchanged; setPicSize copes with zeros.
                final int[] size = {0, 0};
                ImageUtils.readImageBounds(cachedPath, size);
                setPicSize(size[0], size[1]);
            }

            // Reached both for a URL whose image is already in the disk cache and for a local-only
            // path. Both display from the file, so no resolved URL is kept.
            resolvedPicUrl = null;
            FrescoImageUtils.setImageFilePathWithFallback(picView, cachedPath, R.drawable.pz);
        }

        protected void bindFileMessage(@NonNull T message) {
            textBubble.setVisibility(View.GONE);
            picBubble.setVisibility(View.GONE);
            fileLayout.setVisibility(View.VISIBLE);
            audioBubble.setVisibility(View.GONE);
            linkContainer.setVisibility(View.GONE);

            // Both the ChatFile and its ChatObject are needed, because the name is on the first
            // and the size on the second. If either is missing, the file views are cleared.
            final ChatFile chatFile = message.getFileInfo();
            final ChatObject chatObject = chatFile == null ? null : chatFile.getChatObject();
            if (chatFile == null || chatObject == null) {
                resetFileViews();
                return;
            }

            fileIcon.setImageResource(FileShareHelper.getFileIcon(chatFile.getName()));
            fileName.setText(StringUtils.nullToEmpty(chatFile.getName()));
            // A negative size shows empty size text. Otherwise the size is formatted by
            // Utils.formatSizeUnits.
            fileSize.setText(chatObject.getSize() < 0 ? "" : Utils.formatSizeUnits(chatObject.getSize(), false));
        }

        protected void bindAudioMessage(@NonNull T message) {
            textBubble.setVisibility(View.GONE);
            picBubble.setVisibility(View.GONE);
            fileLayout.setVisibility(View.GONE);
            audioBubble.setVisibility(View.VISIBLE);
            linkContainer.setVisibility(View.GONE);

            // Without audio info the bubble is shown with an empty bar and no duration, and
            // playback binding is skipped.
            final ChatAudio chatAudio = message.getAudioInfo();
            if (chatAudio == null) {
                resetAudio();
                return;
            }

            setAudioLength(chatAudio.getLengthInSecond());
            bindAudioPlayback(message);
        }

        /**
         * When checkAudioFilePath returns true, the message's content and info are written to the
         * database before the path is read. A local file path is preferred over the ChatAudio.
         * Whichever source is used, the other is cleared first, so the player holds only one
         * source.
         */
        protected void bindAudioPlayback(@NonNull T message) {
            final ChatAudio chatAudio = message.getAudioInfo();
            if (chatAudio == null) {
                return;
            }

            if (message.checkAudioFilePath()) {
                message.updateContentAndInfoToDb();
            }
            final String path = message.getAudioFilePath();
            if (!TextUtils.isEmpty(path)) {
                audioPlayer.setAudio((ChatAudio) null);
                audioPlayer.setAudioPathWithListener(path, listener);
            } else {
                audioPlayer.setAudioPath(null);
                audioPlayer.setAudioWithListener(chatAudio, listener);
            }
            audioPlayer.startAnimation();
        }

        /**
         * Opens the local copy when its path is non-empty and the file is readable. Otherwise it
         * downloads from the ChatObject URL, passing the hash for the md5 argument. With no URL it
         * shows the R.string.f2 toast.
         */
        protected void handleFileClick() {
            if (message == null) {
                return;
            }

            final ChatFile chatFile = message.getFileInfo();
            final ChatObject chatObject = chatFile == null ? null : chatFile.getChatObject();
            if (chatFile == null || chatObject == null) {
                return;
            }

            final String fileName = chatFile.getName();
            final int fileSize = chatObject.getSize();
            final ChatMessage.File localFile = message.getContentFile();
            String localPath = localFile != null ? localFile.getPath() : null;

            // prefer the local copy, else download from the server
            if (!TextUtils.isEmpty(localPath) && FileUtil.isReadable(new File(localPath))) {
                openFile(localPath, fileName, fileSize);
                return;
            }

            final String url = chatObject.getUrl();
            if (!TextUtils.isEmpty(url)) {
                downloadAndOpenFile(url, fileName, fileSize, chatObject.getHash());
            } else {
                Utils.showResToast(R.string.f2);
            }
        }

        /**
         * The photo viewer is started with an identification built from the message, not with the
         * picture URL or path.
         */
        protected void openPhoto() {
            if (message == null) {
                return;
            }

            final ChatMessageIdentification messageIdentification = new ChatMessageIdentification();
            messageIdentification.from(message);

            final ShowPhotoInChat.ShowPhotoInChatArgs showPhotoArgs = new ShowPhotoInChat.ShowPhotoInChatArgs();
            showPhotoArgs.setChatIdentification(messageIdentification);
            showPhotoArgs.startFromContext(getContext());
        }

        protected void toggleAudio() {
            audioPlayer.startIfLoaded();
        }

        /**
         * The five show*Menu methods follow the same steps. They need a bound message, build the
         * menu, skip it when there are no labels, and pass the chosen itemId, read as one of
         * menuItems.codes, to the matching handler. A null dialog from DialogFactory shows
         * nothing.
         */
        protected void showTextMenu() {
            if (message == null) {
                return;
            }

            final MenuItems menuItems = buildTextMenu();
            if (menuItems == null || Utils.isEmptyArray(menuItems.labels)) {
                return;
            }

            final PopUpAlertsDlg2.ButtonValueClickListener listener = new PopUpAlertsDlg2.ButtonValueClickListener() {
                @Override
                public void onValueClick(int selectedId, int itemId) {
                    handleMenuAction(itemId);
                }
            };
            final Dialog dialog = DialogFactory.showPopUpAlertsWithProgress(getContext(), menuItems.labels, menuItems.codes, listener);
            if (dialog != null) {
                dialog.show();
            }
        }

        /**
         * Picture menu; the chosen code goes to onPicMenu, so a subclass can override either the
         * builder or the handler.
         */
        protected void showPicMenu() {
            if (message == null) {
                return;
            }

            final MenuItems menuItems = buildPicMenu();
            if (menuItems == null || Utils.isEmptyArray(menuItems.labels)) {
                return;
            }

            final PopUpAlertsDlg2.ButtonValueClickListener listener = new PopUpAlertsDlg2.ButtonValueClickListener() {
                @Override
                public void onValueClick(int selectedId, int itemId) {
                    onPicMenu(itemId);
                }
            };
            final Dialog dialog = DialogFactory.showPopUpAlertsWithProgress(getContext(), menuItems.labels, menuItems.codes, listener);
            if (dialog != null) {
                dialog.show();
            }
        }

        /**
         * File menu; the chosen code goes to onFileMenu.
         */
        protected void showFileMenu() {
            if (message == null) {
                return;
            }

            final MenuItems menuItems = buildFileMenu();
            if (menuItems == null || Utils.isEmptyArray(menuItems.labels)) {
                return;
            }

            final PopUpAlertsDlg2.ButtonValueClickListener listener = new PopUpAlertsDlg2.ButtonValueClickListener() {
                @Override
                public void onValueClick(int selectedId, int itemId) {
                    onFileMenu(itemId);
                }
            };
            final Dialog dialog = DialogFactory.showPopUpAlertsWithProgress(getContext(), menuItems.labels, menuItems.codes, listener);
            if (dialog != null) {
                dialog.show();
            }
        }

        /**
         * Audio menu; the chosen code goes to onAudioMenu.
         */
        protected void showAudioMenu() {
            if (message == null) {
                return;
            }

            final MenuItems menuItems = buildAudioMenu();
            if (menuItems == null || Utils.isEmptyArray(menuItems.labels)) {
                return;
            }

            final PopUpAlertsDlg2.ButtonValueClickListener listener = new PopUpAlertsDlg2.ButtonValueClickListener() {
                @Override
                public void onValueClick(int selectedId, int itemId) {
                    onAudioMenu(itemId);
                }
            };
            final Dialog dialog = DialogFactory.showPopUpAlertsWithProgress(getContext(), menuItems.labels, menuItems.codes, listener);
            if (dialog != null) {
                dialog.show();
            }
        }

        /**
         * Link menu; the chosen code goes to onLinkMenu.
         */
        protected void showLinkMenu() {
            if (message == null) {
                return;
            }

            final MenuItems menuItems = buildLinkMenu();
            if (menuItems == null || Utils.isEmptyArray(menuItems.labels)) {
                return;
            }

            final PopUpAlertsDlg2.ButtonValueClickListener listener = new PopUpAlertsDlg2.ButtonValueClickListener() {
                @Override
                public void onValueClick(int selectedId, int itemId) {
                    onLinkMenu(itemId);
                }
            };
            final Dialog dialog = DialogFactory.showPopUpAlertsWithProgress(getContext(), menuItems.labels, menuItems.codes, listener);
            if (dialog != null) {
                dialog.show();
            }
        }

        protected void handleAvatarClick() {
            if (message == null) {
                return;
            }

            callback.onAvatarClick(message);
        }

        @Override
        public void onClick(View v) {
            // Branches on the clicked view's id: name, link bubble, picture, file bubble, audio
            // layout and avatar. SentViewHolder handles its failure icon ids before falling back
            // to this method.
            switch (v.getId()) {
                case R.id.abe: {
                    handleNameClick();
                    break;
                }

                case R.id.ag7: {
                    handleLinkClick();
                    break;
                }

                case R.id.a47: {
                    openPhoto();
                    break;
                }

                case R.id.afx: {
                    handleFileClick();
                    break;
                }

                case R.id.afn: {
                    toggleAudio();
                    break;
                }

                case R.id.a3m: {
                    handleAvatarClick();
                    break;
                }

                default:
                    break;
            }
        }

        /**
         * Returns true for every view, so the long press is consumed and no click follows it, even
         * for an id with no case.
         */
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.ag7:
                    showLinkMenu();
                    break;

                case R.id.ae4:
                    showTextMenu();
                    break;

                case R.id.a47:
                    showPicMenu();
                    break;

                case R.id.afx:
                    showFileMenu();
                    break;

                case R.id.afn:
                    showAudioMenu();
                    break;

                default:
                    break;
            }
            return true;
        }

        /**
         * Copy and forward are always offered, and delete only when canForward is true: canForward
         * true gives codes {1,2,3}, false gives {1,2}. Each labels entry lines up with the code at
         * the same index.
         */
        @Nullable
        protected MenuItems buildTextMenu() {
            if (message == null) {
                return null;
            }

            final MenuItems menuItems = new MenuItems();
            final String labelCopy = Utils.getStringRes(R.string.f7);
            final String labelForward = Utils.getStringRes(R.string.f8);
            final String labelDelete = Utils.getStringRes(R.string.f9);

            if (message.canForward()) {
                menuItems.labels = new String[]{labelCopy, labelForward, labelDelete};
                menuItems.codes = new int[]{1, 2, 3};
            } else {
                menuItems.labels = new String[]{labelCopy, labelForward};
                menuItems.codes = new int[]{1, 2};
            }

            return menuItems;
        }

        protected void copyText() {
            if (message == null) {
                return;
            }

            // Copies the text shown in the view; toString drops any spans that linkify added.
            Utils.copyToClipboard(getContext(), (CharSequence) textContent.getText().toString());
        }

        protected void forwardMessage() {
            if (message == null) {
                return;
            }

            callback.onForward(message);
        }

        protected void deleteMessage() {
            if (message == null) {
                return;
            }

            callback.onDelete(message);
        }

        /**
         * Shared by the picture, file, audio and link menus in the base class. Forward is always
         * offered and delete only when canForward is true, giving codes {2,3} or {2}.
         */
        @Nullable
        protected MenuItems buildMediaMenu() {
            if (message == null) {
                return null;
            }

            final MenuItems menuItems = new MenuItems();
            final String labelForward = Utils.getStringRes(R.string.f8);
            final String labelDelete = Utils.getStringRes(R.string.f9);

            if (message.canForward()) {
                menuItems.labels = new String[]{labelForward, labelDelete};
                menuItems.codes = new int[]{2, 3};
            } else {
                menuItems.labels = new String[]{labelForward};
                menuItems.codes = new int[]{2};
            }

            return menuItems;
        }

        /**
         * The four build hooks return the shared media menu. Override one to give a single content
         * type its own entries.
         */
        @Nullable
        protected MenuItems buildPicMenu() {
            return buildMediaMenu();
        }

        @Nullable
        protected MenuItems buildFileMenu() {
            return buildMediaMenu();
        }

        @Nullable
        protected MenuItems buildAudioMenu() {
            return buildMediaMenu();
        }

        @Nullable
        protected MenuItems buildLinkMenu() {
            return buildMediaMenu();
        }
    }

    /**
     * Row for a message from the peer. The avatar and name come from the callback's peer getters,
     * and the name's visibility follows showName.
     */
    protected static class ReceivedViewHolder<T extends ChatMessage> extends MessageViewHolder<T> {

        public ReceivedViewHolder(@NonNull View view, @NonNull Context context,
                                  @NonNull MessageCallback<T> callback, @NonNull final AudioPlayer.AudioKey listener,
                                  int maxBubbleWidth, int maxBubbleHeight, int minBubbleWidth, int minBubbleHeight, int maxImageWidth,
                                  @NonNull Animation sendingAnimation) {
            super(view, context, callback, listener, maxBubbleWidth, maxBubbleHeight, minBubbleWidth, minBubbleHeight, maxImageWidth,
                    sendingAnimation);
        }

        @Override
        @DrawableRes
        public int getPlaceholderRes() {
            // Read once, in the base constructor, for the audio views.
            return R.drawable.pn;
        }

        @Override
        protected void bindRecalled(@NonNull T message) {
            // Only the recall text differs between the two holders; the sent holder uses
            // R.string.fb.
            recallText.setText(R.string.fc);
        }

        @Override
        protected void bindAvatar(@NonNull T message) {
            // getPeerAvatar may return null; ImageLoader is given R.drawable.lz as the fallback
            // drawable.
            ImageLoader.loadImage(callback.getPeerAvatar(message), avatarView, R.drawable.lz);
        }

        @Override
        protected void bindName(@NonNull T message) {
            super.bindName(message);
            // Runs after super.bindName, which has already set the visibility; a null peer name
            // shows empty text.
            nameText.setText(StringUtils.nullToEmpty(callback.getPeerName(message)));
        }
    }

    /** Sent message view. Shows a spinning progress or failure icon depending on the send status */
    protected static class SentViewHolder<T extends ChatMessage> extends MessageViewHolder<T> {

        // indicator for sending status (spinner or error mark), shown next to each content type
        @NonNull
        public ImageView textSpinner;
        @NonNull
        public ImageView textFailIcon;
        @NonNull
        public ImageView linkSpinner;
        @NonNull
        public ImageView linkFailIcon;
        @NonNull
        public ImageView picSpinner;
        @NonNull
        public ImageView picFailIcon;
        @NonNull
        public ImageView fileSpinner;
        @NonNull
        public ImageView fileFailIcon;
        @NonNull
        public ImageView audioSpinner;
        @NonNull
        public ImageView audioFailIcon;

        /**
         * Looks up a spinner and a failure icon next to each content type. Only the failure icons
         * get the click listener, and their five ids are the ones onClick sends to the resend
         * confirmation.
         */
        public SentViewHolder(@NonNull View view, @NonNull Context context, @NonNull MessageCallback<T> callback,
                              @NonNull final AudioPlayer.AudioKey listener,
                              int maxBubbleWidth, int maxBubbleHeight, int minBubbleWidth, int minBubbleHeight, int maxImageWidth,
                              @NonNull Animation sendingAnimation) {
            super(view, context, callback, listener, maxBubbleWidth, maxBubbleHeight, minBubbleWidth, minBubbleHeight, maxImageWidth,
                    sendingAnimation);

            textSpinner = (ImageView) view.findViewById(R.id.rr);
            textFailIcon = (ImageView) view.findViewById(R.id.rk);
            linkSpinner = (ImageView) view.findViewById(R.id.rq);
            linkFailIcon = (ImageView) view.findViewById(R.id.rj);
            picSpinner = (ImageView) view.findViewById(R.id.ro);
            picFailIcon = (ImageView) view.findViewById(R.id.rh);
            fileSpinner = (ImageView) view.findViewById(R.id.rn);
            fileFailIcon = (ImageView) view.findViewById(R.id.rg);
            audioSpinner = (ImageView) view.findViewById(R.id.rp);
            audioFailIcon = (ImageView) view.findViewById(R.id.ri);

            textFailIcon.setOnClickListener(this);
            linkFailIcon.setOnClickListener(this);
            picFailIcon.setOnClickListener(this);
            fileFailIcon.setOnClickListener(this);
            audioFailIcon.setOnClickListener(this);
        }

        @Override
        @DrawableRes
        public int getPlaceholderRes() {
            // Read once, in the base constructor; it differs from the received holder's
            // placeholder.
            return R.drawable.po;
        }

        @Override
        protected void bindRecalled(@NonNull T message) {
            recallText.setText(R.string.fb);
        }

        @Override
        protected void bindAvatar(@NonNull T message) {
            ImageLoader.loadImage(callback.getSelfAvatar(message), avatarView, R.drawable.lz);
        }

        @Override
        protected void bindName(@NonNull T message) {
            super.bindName(message);
            // The self note is set as the text, but the next line always hides the name,
            // overriding the visibility that super set from showName.
            nameText.setText(StringUtils.nullToEmpty(callback.getSelfNote(message)));
            nameText.setVisibility(View.GONE);
        }

        /**
         * Hides all ten indicators so a recycled row does not keep a previous status. bind then
         * sets them again for messages that are not recalled.
         */
        @Override
        public void reset() {
            super.reset();

            textSpinner.setVisibility(View.GONE);
            textFailIcon.setVisibility(View.GONE);
            linkSpinner.setVisibility(View.GONE);
            linkFailIcon.setVisibility(View.GONE);
            picSpinner.setVisibility(View.GONE);
            picFailIcon.setVisibility(View.GONE);
            fileSpinner.setVisibility(View.GONE);
            fileFailIcon.setVisibility(View.GONE);
            audioSpinner.setVisibility(View.GONE);
            audioFailIcon.setVisibility(View.GONE);
        }

        /**
         * checkSendStatus runs before getSendStatus is read. All five indicator pairs are set, not
         * just the visible container's, so the row is consistent whichever container bind showed.
         * Sending shows the spinners and starts the shared animation; failed stops it and shows
         * the failure icons; any other status hides both.
         */
        protected void updateSendStatus(@NonNull T message) {
            message.checkSendStatus();
            switch (message.getSendStatus()) {
                case E_SENDING: {
                    textFailIcon.setVisibility(View.GONE);
                    textSpinner.setVisibility(View.VISIBLE);
                    textSpinner.startAnimation(sendingAnimation);

                    linkFailIcon.setVisibility(View.GONE);
                    linkSpinner.setVisibility(View.VISIBLE);
                    linkSpinner.startAnimation(sendingAnimation);

                    picFailIcon.setVisibility(View.GONE);
                    picSpinner.setVisibility(View.VISIBLE);
                    picSpinner.startAnimation(sendingAnimation);

                    fileFailIcon.setVisibility(View.GONE);
                    fileSpinner.setVisibility(View.VISIBLE);
                    fileSpinner.startAnimation(sendingAnimation);

                    audioFailIcon.setVisibility(View.GONE);
                    audioSpinner.setVisibility(View.VISIBLE);
                    audioSpinner.startAnimation(sendingAnimation);

                    break;
                }

                case E_FAILED: {
                    textSpinner.clearAnimation();
                    textSpinner.setVisibility(View.GONE);
                    textFailIcon.setVisibility(View.VISIBLE);

                    linkSpinner.clearAnimation();
                    linkSpinner.setVisibility(View.GONE);
                    linkFailIcon.setVisibility(View.VISIBLE);

                    picSpinner.clearAnimation();
                    picSpinner.setVisibility(View.GONE);
                    picFailIcon.setVisibility(View.VISIBLE);

                    fileSpinner.clearAnimation();
                    fileSpinner.setVisibility(View.GONE);
                    fileFailIcon.setVisibility(View.VISIBLE);

                    audioSpinner.clearAnimation();
                    audioSpinner.setVisibility(View.GONE);
                    audioFailIcon.setVisibility(View.VISIBLE);

                    break;
                }

                default: {
                    textFailIcon.setVisibility(View.GONE);
                    textSpinner.clearAnimation();
                    textSpinner.setVisibility(View.GONE);

                    linkFailIcon.setVisibility(View.GONE);
                    linkSpinner.clearAnimation();
                    linkSpinner.setVisibility(View.GONE);

                    picFailIcon.setVisibility(View.GONE);
                    picSpinner.clearAnimation();
                    picSpinner.setVisibility(View.GONE);

                    fileFailIcon.setVisibility(View.GONE);
                    fileSpinner.clearAnimation();
                    fileSpinner.setVisibility(View.GONE);

                    audioFailIcon.setVisibility(View.GONE);
                    audioSpinner.clearAnimation();
                    audioSpinner.setVisibility(View.GONE);

                    break;
                }
            }
        }

        /**
         * Adds resend (4) and recall (5) to forward (2) and delete (3), matching the codes the
         * sent buildMediaMenu can produce. Code 1 is ignored here.
         */
        @Override
        protected void dispatchMenuAction(int menuItem) {
            switch (menuItem) {
                case 2:
                    forwardMessage();
                    break;

                case 4:
                    resendMessage();
                    break;

                case 5:
                    recallMessage();
                    break;

                case 3:
                    deleteMessage();
                    break;

                default:
                    break;
            }
        }

        // menu codes: 1 copy, 2 forward, 3 delete, 4 resend, 5 recall
        @Override
        protected void handleMenuAction(int menuItem) {
            // Same codes as dispatchMenuAction plus copy (1), because the sent text menu can
            // contain all five.
            switch (menuItem) {
                case 1:
                    copyText();
                    break;

                case 2:
                    forwardMessage();
                    break;

                case 4:
                    resendMessage();
                    break;

                case 5:
                    recallMessage();
                    break;

                case 3:
                    deleteMessage();
                    break;

                default:
                    break;
            }
        }

        /**
         * The four media hooks keep the base behaviour; dispatchMenuAction resolves to the
         * override above.
         */
        @Override
        protected void onPicMenu(int item) {
            dispatchMenuAction(item);
        }

        @Override
        protected void onFileMenu(int item) {
            dispatchMenuAction(item);
        }

        @Override
        protected void onAudioMenu(int item) {
            dispatchMenuAction(item);
        }

        @Override
        protected void onLinkMenu(int item) {
            dispatchMenuAction(item);
        }

        /** Resend the message that failed to send */
        protected void resendMessage() {
            if (message == null) {
                return;
            }

            callback.onResend(message);
        }

        /**
         * Passes the bound message to the callback; buildTextMenu and buildMediaMenu offer code 5
         * only for a successful send whose canRecall is true.
         */
        protected void recallMessage() {
            if (message == null) {
                return;
            }

            callback.onRecall(message);
        }

        /**
         * The send status is applied only after the content is bound, and never to recalled
         * messages, whose indicators stay hidden from reset.
         */
        @Override
        public void bind(@NonNull T message) {
            super.bind(message);
            if (!message.isRecall()) {
                updateSendStatus(message);
            }
        }

        /**
         * A tap on any of the five failure icons asks for resend confirmation. Every other view
         * falls through to the base onClick, so the ids listed here must not overlap the base ids.
         */
        @Override
        public void onClick(View v) {
            boolean handled = false;

            switch (v.getId()) {
                // send-failure icons
                case R.id.rg:
                case R.id.rh:
                case R.id.ri:
                case R.id.rj:
                case R.id.rk: {
                    showResendConfirm();
                    handled = true;
                    break;
                }

                default:
                    break;
            }

            if (!handled) {
                super.onClick(v);
            }
        }

        /**
         * Same as the base text menu except for the third entry. Failed sends add Resend (4);
         * successful sends with canRecall add Recall (5). For example, a failed message with
         * canForward gives labels Copy, Forward, Resend, Delete with codes {1,2,4,3}. Other
         * statuses give the base menu.
         */
        @Override
        @Nullable
        protected MenuItems buildTextMenu() {
            if (message == null) {
                return null;
            }

            final MenuItems menuItems = new MenuItems();
            final String labelCopy = Utils.getStringRes(R.string.f7);
            final String labelForward = Utils.getStringRes(R.string.f8);
            final String labelResend = Utils.getStringRes(R.string.fa);
            final String labelRecall = Utils.getStringRes(R.string.f_);
            final String labelDelete = Utils.getStringRes(R.string.f9);

            if (message.getSendStatus() == ChatMessage.SendStatus.E_FAILED) {
                if (message.canForward()) {
                    menuItems.labels = new String[]{labelCopy, labelForward, labelResend, labelDelete};
                    menuItems.codes = new int[]{1, 2, 4, 3};
                } else {
                    menuItems.labels = new String[]{labelCopy, labelForward, labelResend};
                    menuItems.codes = new int[]{1, 2, 4};
                }
            } else if (message.getSendStatus() == ChatMessage.SendStatus.E_SUCCESS && message.canRecall()) {
                if (message.canForward()) {
                    menuItems.labels = new String[]{labelCopy, labelForward, labelRecall, labelDelete};
                    menuItems.codes = new int[]{1, 2, 5, 3};
                } else {
                    menuItems.labels = new String[]{labelCopy, labelForward, labelRecall};
                    menuItems.codes = new int[]{1, 2, 5};
                }
            } else {
                if (message.canForward()) {
                    menuItems.labels = new String[]{labelCopy, labelForward, labelDelete};
                    menuItems.codes = new int[]{1, 2, 3};
                } else {
                    menuItems.labels = new String[]{labelCopy, labelForward};
                    menuItems.codes = new int[]{1, 2};
                }
            }

            return menuItems;
        }

        /**
         * The media version of the sent text menu, without copy. For example, a successful,
         * recallable message without canForward gives Forward and Recall with codes {2,5}, and a
         * sending message with canForward gives {2,3}.
         */
        @Override
        @Nullable
        protected MenuItems buildMediaMenu() {
            if (message == null) {
                return null;
            }

            final MenuItems menuItems = new MenuItems();
            final String labelForward = Utils.getStringRes(R.string.f8);
            final String labelResend = Utils.getStringRes(R.string.fa);
            final String labelRecall = Utils.getStringRes(R.string.f_);
            final String labelDelete = Utils.getStringRes(R.string.f9);

            final ChatMessage.SendStatus sendStatus = message.getSendStatus();

            if (sendStatus == ChatMessage.SendStatus.E_FAILED) {
                if (message.canForward()) {
                    menuItems.labels = new String[]{labelForward, labelResend, labelDelete};
                    menuItems.codes = new int[]{2, 4, 3};
                } else {
                    menuItems.labels = new String[]{labelForward, labelResend};
                    menuItems.codes = new int[]{2, 4};
                }
            } else if (sendStatus == ChatMessage.SendStatus.E_SUCCESS && message.canRecall()) {
                if (message.canForward()) {
                    menuItems.labels = new String[]{labelForward, labelRecall, labelDelete};
                    menuItems.codes = new int[]{2, 5, 3};
                } else {
                    menuItems.labels = new String[]{labelForward, labelRecall};
                    menuItems.codes = new int[]{2, 5};
                }
            } else {
                if (message.canForward()) {
                    menuItems.labels = new String[]{labelForward, labelDelete};
                    menuItems.codes = new int[]{2, 3};
                } else {
                    menuItems.labels = new String[]{labelForward};
                    menuItems.codes = new int[]{2};
                }
            }

            return menuItems;
        }

        /**
         * The four builders return the sent media menu, so picture, file, audio and link rows
         * share its status-dependent entries.
         */
        @Nullable
        @Override
        protected MenuItems buildPicMenu() {
            return buildMediaMenu();
        }

        @Nullable
        @Override
        protected MenuItems buildFileMenu() {
            return buildMediaMenu();
        }

        @Nullable
        @Override
        protected MenuItems buildAudioMenu() {
            return buildMediaMenu();
        }

        @Nullable
        @Override
        protected MenuItems buildLinkMenu() {
            return buildMediaMenu();
        }

        /**
         * Inside this method the local callback is the dialog callback and shadows the
         * MessageCallback field. The positive button dismisses the dialog and then resends;
         * resendMessage checks the bound message again when it runs.
         */
        protected void showResendConfirm() {
            if (message == null) {
                return;
            }

            final String msg = Utils.getStringRes(R.string.fd);
            final DialogFactory.MsgDialogCallback callback = new DialogFactory.MsgDialogCallback() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    dialog.dismiss();
                    resendMessage();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            };

            DialogHelper.showConfirmDialog(getContext(), msg, callback);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Always 2, the length of viewTypes.
        return viewTypes.length;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item, or a message that reports neither sent nor received, uses the sent row.
        // isSend is checked first, so a message that reports both is shown as sent.
        final T message = getItem(position);
        if (message == null) {
            return viewType_sent;
        }
        if (message.isSend()) {
            return viewType_sent;
        } else if (message.isReceive()) {
            return viewType_received;
        } else {
            return viewType_sent;
        }
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The view type is computed once and reused for obtainView, so the holder class matches
        // the item at this position.
        final int viewType = getItemViewType(position);
        Logger2.verbose(logTag, "pos=" + position + " type=" + viewType);

        final View view = obtainView(viewType, convertView, parent);
        // The cast is valid because obtainView only returns rows whose tag holds a SentViewHolder
        // or a ReceivedViewHolder.
        final MessageViewHolder<T> viewHolder = (MessageViewHolder<T>) view.getTag();

        // Reset always runs, even when the item is null, in which case the row is left blank.
        viewHolder.reset();
        final T message = getItem(position);

        if (message != null) {
            viewHolder.bind(message);
        }

        return view;
    }

    /**
     * Registers the AudioKey listener that every holder was given with the instance from
     * FanShopApplication.getWbApi(). The constructor does not do this, so the owner calls it
     * separately.
     */
    public void registerListener() {
        FanShopApplication.getWbApi().getInstance().register(listener);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is the message's hashCode, or 0 for a null item, so it follows whatever hashCode
        // the message class defines.
        final T message = getItem(position);
        return message == null ? 0 : (long) message.hashCode();
    }
}

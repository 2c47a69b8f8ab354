/*
 * Renders one group feed post as a header (avatar, author, time, words, location, and delete, pin
 * and share buttons) above a content area whose look depends on the post's type. bindActivity
 * wraps the post, binds the header, then picks a type-specific holder, inflating it into the
 * header's content group on first use and hiding the holder shown before it. Holders never receive
 * the post as an argument; they read it back through getActivity, so setActivity must run before
 * any refresh. Pin, unpin and delete either go to an ActivityListener or, without one, to static
 * helpers that call the HTTP API directly. Vote submission goes only through the listener, and the
 * host reports the outcome back through onVoteSuccess or onVoteFailed, while lifecycle calls are
 * forwarded to the audio, survey and meeting holders.
 */
package com.minelio.like.group.fsactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.SingleImage;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.custom.widget.NewCustomImageView;
import com.minelio.custom.widget.NineGridlayout;
import com.minelio.like.file.ShowPhoto;
import com.minelio.like.group.GroupFSActivityForUser;
import com.minelio.like.group.GroupShareContent;
import com.minelio.like.group.UserPoolInGroup;
import com.minelio.me.wallet.OpenRedPacket;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.ShowPhotoImage;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.net.HttpApi;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.TextLinkifier;
import com.minelio.util.groupshop.BaseView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Relies on BaseView for the host activity and the root view used throughout. As an
 * Html.ImageGetter it resolves every image in HTML text to one fixed drawable resource.
 */
public class FSActivityView extends BaseView implements Html.ImageGetter {
    private static final String TAG = ActivityActivity.class.getSimpleName();

    //******************************************
    // Constructor etc.
    //******************************************
    public FSActivityView(@NonNull Activity activity, @NonNull View view, @NonNull UserPoolInGroup userPool) {
        super(activity, view);
        this.userPool = userPool;
        // The header holder looks up its widgets in the base class's view, so it can only be built
        // after the super constructor has run, and every content holder is later attached to the
        // group it finds.
        this.initHolders();
        this.activityData = null;
    }

    //******************************************
    // Data Members
    //******************************************
    @NonNull
    private final UserPoolInGroup userPool;
    private HeaderHolder headerHolder;
    private ViewGroup rootGroup;

    /**
     * Rebuilt by setActivity on every bind. Holders read the post through getActivity, while the
     * survey, meeting and inner-link helpers receive this wrapper itself.
     */
    @Nullable
    private GroupShareContent activityData;
    @Nullable
    private FSGroup group;
    /**
     * Starts at 3, the same value canShareActivity substitutes when no level is given; there only
     * level 1 grants sharing on its own. The post model also reads it through canDelete.
     */
    private int permissionLevel = 3;

    // Holders
    private TextHolder textHolder = null;
    private ImageHolder imageHolder = null;
    private FileHolder fileHolder = null;
    private AudioHolder audioHolder = null;
    private VideoHolder videoHolder = null;
    private QuizHolder quizHolder = null;
    private SurveyHolder surveyHolder = null;
    private MeetingHolder meetingHolder = null;
    private LinkShareHolder linkHolder = null;
    private RedPacketHolder redPacketHolder = null;
    private ProductHolder productHolder = null;
    private VoteHolder voteHolder = null;
    private InnerLinkHolder innerLinkHolder = null;
    @Nullable
    private BaseHolder currentHolder = null;

    // Listeners
    @Nullable
    private ActivityListener listener = null;

    //******************************************
    // Getters
    //******************************************
    private void initHolders() {
        this.headerHolder = new HeaderHolder((ViewGroup) this.view);
        // Every lazily created content holder is appended to this group, so it appears beneath the
        // header widgets.
        this.rootGroup = this.headerHolder.contentGroup;

        // Holders start unset and are inflated on demand by bindActivity.
        this.textHolder = null;
        this.imageHolder = null;
        this.fileHolder = null;
        this.audioHolder = null;
        this.videoHolder = null;
        this.quizHolder = null;
        this.surveyHolder = null;
        this.meetingHolder = null;
        this.redPacketHolder = null;
        this.linkHolder = null;
        this.voteHolder = null;
        this.innerLinkHolder = null;
    }

    @Nullable
    private FSActivity getActivity() {
        return this.activityData == null ? null : this.activityData.getActivity();
    }

    private boolean canDeleteActivity() {
        FSActivity activity = this.getActivity();
        // The post model decides from permissionLevel whether deletion is allowed. With no post
        // bound the answer is false.
        return activity != null && activity.canDelete(this.permissionLevel);
    }

    /**
     * True only when a post and a group are both bound, the group has an owner, that owner's id
     * converts to a legal id, and it equals the signed-in user's id.
     */
    private boolean isGroupOwner() {
        boolean isGroupOwner = false;
        FSActivity activity = this.getActivity();
        if (activity != null && this.group != null) {
            FSUserBrief owner = this.group.getOwner();
            if (owner == null) {
                return false;
            }
            long ownerId = FSUser.transToId_long(owner.getId());
            if (!FSUser.isLegalId(ownerId)) {
                return false;
            }

            isGroupOwner = FanShopApplication.getCurrentUserId() == ownerId;
        }
        return isGroupOwner;
    }

    /**
     * A missing group counts as the group's share flag being off.
     */
    private boolean canShare() {
        return canShareActivity(this.getActivity(),
                this.group != null && this.group.canActivityShare(), this.permissionLevel);
    }

    /**
     * Vote rows use this to show results to the post's author before voting. It is false when
     * there is no post or no author.
     */
    private boolean isAuthor() {
        FSActivity activity = this.getActivity();
        FSActivity.FSCUser author;
        return activity != null
                && (author = activity.getAuthor()) != null
                && FanShopApplication.isCurrentUser(author.getId());
    }

    public HeaderHolder getHeaderHolder() {
        return this.headerHolder;
    }

    //******************************************
    // Setters
    //******************************************
    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
        // The delete button's visibility depends on the level, so it is rebound at once instead of
        // waiting for the next bind.
        this.headerHolder.bindDeleteButton();
    }

    public void setListener(@Nullable ActivityListener listener) {
        this.listener = listener;
    }
    public void setActivity(FSActivity activity) {
        // Only replaces the data. Nothing is redrawn until bindActivity or a holder refresh runs.
        this.activityData = activity == null ? null : new GroupShareContent(activity);
    }
    public void setGroup(FSGroup group) {
        this.group = group;
        // The pin button depends on group ownership and the share button on the group's share
        // flag, so both are rebound whenever the group changes.
        this.headerHolder.bindTopButton();
        this.headerHolder.bindShareButton();
    }

    //******************************************
    // Bind Data
    //******************************************
    public void refresh() {
        if (this.getActivity() == null) return;

        // Lighter than bindActivity: it re-reads the author name with userPool and notifies the
        // current holder through onRecycle, without rebinding any content.
        this.headerHolder.bindAuthor();
        if (this.currentHolder != null) {
            this.currentHolder.onRecycle();
        }
    }

    /**
     * Type checks run in a fixed order and the first match wins. Each holder is inflated once and
     * reused for later posts of the same type.
     */
    public void bindActivity(FSActivity activity) {
        this.setActivity(activity);
        // A null post clears the stored data but leaves the header and the current holder showing
        // whatever they showed before.
        if (activity == null) return;

        BaseHolder currentHolder = null;
        // The header is bound before the type is known, so it is updated even when the type is
        // unknown and the method returns early.
        this.headerHolder.bind();
        if (activity.isTextActivityWithShare()) {
            if (this.textHolder == null) {
                this.textHolder = new TextHolder(this.rootGroup);
            }
            currentHolder = this.textHolder;
        } else if (activity.isImageActivityWithShare()) {
            if (this.imageHolder == null) {
                this.imageHolder = new ImageHolder(this.rootGroup);
            }
            currentHolder = this.imageHolder;
        } else if (activity.isFileActivityWithShare()) {
            if (this.fileHolder == null) {
                this.fileHolder = new FileHolder(this.rootGroup);
            }
            currentHolder = this.fileHolder;
        } else if (activity.isAudioActivityWithShare()) {
            if (this.audioHolder == null) {
                this.audioHolder = new AudioHolder(this.rootGroup);
            }
            currentHolder = this.audioHolder;
        } else if (activity.isVideoActivityWithShare()) {
            if (this.videoHolder == null) {
                this.videoHolder = new VideoHolder(this.rootGroup);
            }
            currentHolder = this.videoHolder;
        }  else if (activity.isQuizActivityWithShare()) {
            if (this.quizHolder == null) {
                this.quizHolder = new QuizHolder(this.rootGroup);
            }
            currentHolder = this.quizHolder;
        }  else if (activity.isSurveyActivityWithShare()) {
            if (this.surveyHolder == null) {
                this.surveyHolder = new SurveyHolder(this.rootGroup);
            }
            currentHolder = this.surveyHolder;
        }  else if (activity.isMeetingActivityWithShare()) {
            if (this.meetingHolder == null) {
                this.meetingHolder = new MeetingHolder(this.rootGroup);
            }
            currentHolder = this.meetingHolder;
        } else if (activity.isRedPacketActivity()) {
            if (this.redPacketHolder == null) {
                this.redPacketHolder = new RedPacketHolder(this.rootGroup);
            }
            currentHolder = this.redPacketHolder;
        } else if (activity.isLinkShareActivity()) {
            if (this.linkHolder == null) {
                this.linkHolder = new LinkShareHolder(this.rootGroup);
            }
            currentHolder = this.linkHolder;
        } else if (activity.isProductActivityWithShare()) {
            // Product posts get their own ImageHolder subclass instance, so product and image
            // posts use separate views in the content group.
            if (this.productHolder == null) {
                this.productHolder = new ProductHolder(this.rootGroup);
            }
            currentHolder = this.productHolder;
        } else if (activity.isVoteActivity()) {
            if (this.voteHolder == null) {
                this.voteHolder = new VoteHolder(this.rootGroup);
            }
            currentHolder = this.voteHolder;
        } else if (activity.isInnerLinkActivityWithShare()) {
            if (this.innerLinkHolder == null) {
                this.innerLinkHolder = new InnerLinkHolder(this.rootGroup);
            }
            currentHolder = this.innerLinkHolder;
        } else {
            // Unknown types are only logged, and the previously current holder stays visible as it
            // was.
            LogUtils.Logger2.d(TAG, "unknown activity type");
            return;
        }

        this.setCurrentHolder(currentHolder);
    }

    /**
     * Hides the old holder, shows the new one, then refreshes it. The order matters because
     * ImageHolder's refresh may hide its own view when the post has no images, and setting VISIBLE
     * afterwards would undo that.
     */
    private void setCurrentHolder(@NonNull BaseHolder holder) {
        if (this.currentHolder != null) {
            this.currentHolder.setVisibility(View.GONE);
        }

        this.currentHolder = holder;
        this.currentHolder.setVisibility(View.VISIBLE);
        this.currentHolder.refresh();
    }

    //******************************************
    // Callbacks
    //******************************************
    public static void deleteActivity(@NonNull Context context, @NonNull FSActivity activity, @Nullable Handler handler) {
        // The two deleteActivity overloads differ only in the type of their third parameter, so a
        // bare null literal there would not compile. Each one routes to confirmDelete with the
        // other argument set to null.
        confirmDelete(context, activity, null, handler);
    }

    public static void showEditTitleDialog(@NonNull Context context, @NonNull FSActivity activity, @Nullable ActivityListener listener) {
        showEditTitleDialog(context, activity, listener, null);
    }

    public static void showEditTitleDialog(@NonNull Context context, @NonNull FSActivity activity, @Nullable ActivityListener listener, @Nullable Handler handler) {
        String title = Utils.getStringRes(R.string.aa);
        String hint = StringUtils.getFormattedString(R.string.a_, 15);
        String old = activity.getWords();
        // The editor is prefilled from the post's words, cut to the 15-character limit. For
        // example, a 20-character text is prefilled with its first 15 characters, and null or
        // empty text with an empty string.
        old = TextUtils.isEmpty(old) ? "" : (old.length() < 15 ? old : old.substring(0, 15));
        DialogHelper.showEditDialog(context, null, title, hint, old, Utils.getStringRes(R.string.eb), Utils.getStringRes(R.string.e6), new DialogFactory.TwoButtonEditCallback(){
            @Override
            public void onPositiveClick(DialogInterface dialog, @NonNull String title) {
                // Input is trimmed before the length check. Over 15 characters a toast appears and
                // the dialog stays open, because dismiss is not reached.
                title = title.trim();
                if (title.length() > 15) {
                    Utils.showToastText(StringUtils.getFormattedString(R.string.ab, 15));
                } else {
                    long activityId = FSActivity.transToId_long(activity.getId());
                    long groupId = FSGroup.transToId_long(activity.getGroup());
                    // An empty title falls back to a default string resource, so the listener and
                    // the request both always get some title.
                    title = TextUtils.isEmpty(title) ? Utils.getStringRes(R.string.a9) : title;
                    // A listener takes over pinning. Otherwise the post is patched through HttpApi
                    // with top set to 1 and the title, using the given handler, which is null when
                    // called through the three-argument overload.
                    if (listener != null) {
                        listener.onPin(activityId, groupId, title);
                    } else {
                        List<NameValuePair> values = new ArrayList<>();
                        values.add(new BasicNameValuePair("top", String.valueOf(1)));
                        values.add(new BasicNameValuePair("title", title));
                        HttpApi.patchForm(handler, "https://api.service.example/fsactivity-admin/" + activityId + "/", R.id.jq, values);
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, String input) {
                dialog.dismiss();
            }
        });
    }

    public static void unpinActivity(@NonNull FSActivity activity, @Nullable ActivityListener listener) {
        unpinActivity(activity, listener, null);
    }

    public static void unpinActivity(@NonNull FSActivity activity, @Nullable ActivityListener listener, @Nullable Handler handler) {
        long activityId = FSActivity.transToId_long(activity.getId());
        long groupId = FSGroup.transToId_long(activity.getGroup());
        // Same routing as pinning: the listener gets the activity and group ids, and otherwise a
        // PATCH sets top to 0.
        if (listener != null) {
            listener.onUnpin(activityId, groupId);
        } else {
            List<NameValuePair> values = new ArrayList<>();
            values.add(new BasicNameValuePair("top", String.valueOf(0)));
            HttpApi.patchForm(handler, "https://api.service.example/fsactivity-admin/" + activityId + "/", R.id.jt, values);
        }
    }

    /**
     * Sharing requires the post itself to allow it, plus any one of these: the signed-in user
     * wrote it, the level is 1, or the group flag is set. For example, level 3 with a null flag on
     * another user's post gives false.
     */
    public static boolean canShareActivity(@Nullable FSActivity activity, @Nullable Boolean canShareFlag, @Nullable Integer permissionLevel) {
        if (activity == null) return false;
        if (canShareFlag == null) canShareFlag = false;
        if (permissionLevel == null) permissionLevel = 3;
        return activity.canShare()
                && (FanShopApplication.isCurrentUser(activity.getAuthorId())
                || permissionLevel == 1
                || canShareFlag);
    }

    public static void deleteActivity(@NonNull Context context, @NonNull FSActivity activity, @Nullable ActivityListener listener) {
        confirmDelete(context, activity, listener, null);
    }

    public static void confirmDelete(@NonNull Context context, @NonNull FSActivity activity, @Nullable ActivityListener listener, @Nullable Handler handler) {
        // Nothing happens until the user confirms. Only then is the id converted, and a listener,
        // if present, replaces the DELETE request.
        DialogHelper.showConfirmDialog(context, Utils.getStringRes(R.string.av), Utils.getStringRes(R.string.ny), Utils.getStringRes(R.string.g7), new DialogFactory.MsgDialogCallback() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                long activityId = FSActivity.transToId_long(activity.getId());
                if (listener != null) {
                    listener.onDelete(activityId);
                } else {
                    HttpApi.deleteAsync(handler, "https://api.service.example/fsactivity-list/" + activityId + "/", R.id.k7);
                }
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Calls refresh on every audio row currently shown. Holders never created are skipped.
     */
    public void onResume() {
        if (this.audioHolder != null) {
            this.audioHolder.refreshAudios();
        }
    }
    public void onPause() {}
    /**
     * Stops playback under the shared activity key and switches off survey auto-refresh and
     * meeting display, each only if that holder was ever created.
     */
    public void onStop() {
        if (this.audioHolder != null) {
            this.audioHolder.stopAudio();
        }
        if (this.surveyHolder != null) {
            this.surveyHolder.collapse();
        }
        if (this.meetingHolder != null) {
            this.meetingHolder.collapse();
        }
    }
    public void onDestroy() {}
    /**
     * applyVote updates counts and selections in the local vote model and redraws the card without
     * reloading the post.
     */
    public void onVoteSuccess() {
        if (this.voteHolder != null) {
            this.voteHolder.applyVote();
        }
    }

    /**
     * The source string is ignored, and every image tag gets the same drawable resource.
     */
    @Override
    public Drawable getDrawable(String source) {
        return ContextCompat.getDrawable(this.activity, R.drawable.cc);
    }

    /**
     * Only shows an error toast. Selections made before submitting stay as they were, so the user
     * can retry.
     */
    public void onVoteFailed() {
        if (this.voteHolder != null) {
            this.voteHolder.showVoteError();
        }
    }

    //******************************************
    // Sub Class
    //******************************************
    public interface ActivityListener {
        void onDelete(long activityId);
        void onPin(long activityId, long groupId, @NonNull String title);
        void onUnpin(long activityId, long groupId);
        void onHide(long activityId);
        void onOpen(long activityId);
        void onVoteSubmit(long activityId, @NonNull List<Long> itemIds);
    }

    /**
     * A single listener object handles taps on the avatar, delete, pin, share and location views,
     * plus the long press on the words, and dispatches by view id.
     */
    public class HeaderHolder implements View.OnClickListener, View.OnLongClickListener {
        private final View rootView;
        private SimpleDraweeView avatar;
        private TextView nameView;
        private TextView timeView;
        private TextView deleteButton;
        private TextView topButton;
        private TextView shareButton;
        private TextView wordsView;
        private ViewGroup contentGroup;
        private TextView locationView;

        public HeaderHolder(@NonNull ViewGroup root) {
            this.rootView = root;
            this.findViews();
            this.setListeners();
        }

        private void findViews() {
            this.avatar = rootView.findViewById(R.id.bi);
            this.nameView = rootView.findViewById(R.id.bj);
            this.timeView = rootView.findViewById(R.id.a7s);
            this.deleteButton = rootView.findViewById(R.id.f9);
            this.topButton = rootView.findViewById(R.id.a87);
            this.shareButton = rootView.findViewById(R.id.a8y);
            this.wordsView = rootView.findViewById(R.id.ahr);
            this.contentGroup = rootView.findViewById(R.id.age);
            this.locationView = rootView.findViewById(R.id.ab1);
            // Links in the words respond to taps only with LinkMovementMethod set. TextLinkifier
            // in bindWords adds the spans it acts on.
            this.wordsView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        private void setListeners() {
            this.avatar.setOnClickListener(this);
            this.deleteButton.setOnClickListener(this);
            this.topButton.setOnClickListener(this);
            this.shareButton.setOnClickListener(this);
            this.locationView.setOnClickListener(this);
            this.wordsView.setOnLongClickListener(this);
        }

        /**
         * Reads the post straight from activityData. Without a location it does nothing; otherwise
         * it launches a map screen with the location as destination.
         */
        private void onLocationClick() {
            FSActivity activity = activityData == null ? null : activityData.getActivity();
            FSActivity.FSLocation location = activity == null ? null : activity.getLocation();
            if (location == null) return;
            AmapLocation.LaunchBuilder builder = new AmapLocation.LaunchBuilder();
            builder.setDestination(location);
            builder.start(FSActivityView.this.activity);
        }

        private void onAuthorClick() {
            FSActivity activity = getActivity();
            if (activity == null) return;
            // Only posts that are not shop or group posts open the author's post list within this
            // group. Taps on the others are ignored.
            if (!activity.isShopOrGroupActivity()) {
                GroupFSActivityForUser.LaunchParams params = new GroupFSActivityForUser.LaunchParams();
                params.setUserId(activity.getAuthor().getId());
                params.setGroupId(activity.getGroup());
                params.start(FSActivityView.this.activity);
            }
        }

        private void onDeleteClick() {
            FSActivity activity = getActivity();
            if (activity == null) return;
            // Routes through the static helper, so the confirm dialog is shown here too and the
            // listener decides how the delete is carried out.
            deleteActivity(FSActivityView.this.activity, activity, listener);
        }

        private void onTopClick() {
            FSActivity activity = getActivity();
            // Both the post and the group need ids. A pinned post is unpinned at once, while an
            // unpinned one first asks for a pin title.
            if(activity == null || activity.getId() == null || group == null || group.getId() == null) {
                return;
            }

            if (activity.isTop()) {
                this.unpin();
            } else {
                this.showPinDialog();
            }
        }

        private void showPinDialog() {
            FSActivity activity = getActivity();
            if (activity == null) return;

            FSActivityView.showEditTitleDialog(FSActivityView.this.activity, activity, listener);
        }

        private void unpin() {
            FSActivity activity = getActivity();
            if (activity == null || group == null) return;

            FSActivityView.unpinActivity(activity, listener);
        }

        private void onShareClick() {
            FSActivity activity = getActivity();
            if (activity == null) return;

            // Sharing is handed to the listener's onOpen. Without a listener the tap has no
            // effect.
            long activityId = FSActivity.transToId_long(activity.getId());
            if (listener != null) {
                listener.onOpen(activityId);
            }
        }

        /**
         * Index 0 copies the words as displayed and confirms with a toast. Index 1 asks the
         * listener to hide the post. Other indexes are ignored.
         */
        private void showMoreMenu() {
            Dialog dlg = DialogFactory.showPopUpAlertsList(activity, new String[]{
                            Utils.getStringRes(R.string.ar),
                            Utils.getStringRes(R.string.ao)},
                    new PopUpAlertsDlg2.ButtonIndexClickListener() {
                        @Override
                        public void onIndexClick(int position) {
                            switch (position) {
                                case 0:
                                    Utils.copyToClipboard(FSActivityView.this.activity, wordsView.getText());
                                    Utils.showResToast(R.string.as);
                                    break;
                                case 1:
                                    FSActivity activity = getActivity();
                                    // This return leaves onIndexClick when no post is bound.
                                    if (activity == null) return;

                                    long activityId = FSActivity.transToId_long(activity.getId());
                                    if (listener != null) {
                                        listener.onHide(activityId);
                                    }

                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            if (dlg != null){
                dlg.show();
            }
        }

        public void bindAuthor() {
            FSActivity activity = getActivity();
            if (activity == null) return;
            // The name is resolved with userPool, which is why refresh calls this alone when only
            // member data has changed.
            FileShareHelper.setActivityAuthorName(this.nameView, activity, userPool);
        }

        public void bind() {
            FSActivity activity = getActivity();
            if (activity == null) return;

            String url;
            if (activity.isShopOrGroupActivity()) {
                FSGroup shop = FSGroup.getStaticDbHelper().getById(activity.getGroup());
                // For shop or group posts the group's portrait from the local database is used. If
                // the group is not stored or has no portrait, the author's portrait is used
                // instead.
                url = shop == null || shop.getPortrait_qc() == null ? activity.getAuthor().getPortrait_qc() : shop.getPortrait_qc();
            } else {
                url = activity.getAuthor().getPortrait_qc();
            }
            ImageLoader.loadImage(url, this.avatar, R.drawable.lz);

            this.bindAuthor();
            // nullToEmpty keeps a failed format from showing as null text.
            this.timeView.setText(StringUtils.nullToEmpty(TimeUtils.formatMinute(activity.getTimestamp())));
            this.bindWords();
            this.bindLocation();
            this.bindDeleteButton();
            this.bindTopButton();
            this.bindShareButton();
        }

        public void bindWords() {
            FSActivity activity = getActivity();
            // Works even with no post: the words become null, the view hides, and linkify still
            // runs on the empty text.
            String words = activity == null ? null : activity.getWordsWithShare();
            long groupId = FSGroup.transToId_long(activity == null ? null : activity.getGroup());
            this.wordsView.setVisibility(TextUtils.isEmpty(words) ? View.GONE : View.VISIBLE);
            this.wordsView.setText(words);
            // Linkify runs after setText because it works on the text already in the view, with
            // the group id passed along.
            TextLinkifier.linkify(this.wordsView, FSActivityView.this.activity, groupId);
        }

        protected void bindLocation() {
            FSActivity activity = getActivity();
            if (activity == null) return;
            FSActivity.FSLocation location = activity.getLocation();
            String locationText = location == null ? null : location.getLocationText();
            if (TextUtils.isEmpty(locationText)) {
                this.locationView.setVisibility(View.GONE);
            } else {
                this.locationView.setVisibility(View.VISIBLE);
                this.locationView.setText(locationText);
                // The first colour is applied before the city-only check, so a view reused after a
                // city-only location gets its normal colour back. City-only locations get a second
                // colour and are not clickable, so only precise locations open the map.
                this.locationView.setTextColor(Utils.getColorRes(R.color.q3));
                if (location.isCityOnly()) {
                    this.locationView.setClickable(false);
                    this.locationView.setTextColor(Utils.getColorRes(R.color.pz));
                } else {
                    this.locationView.setClickable(true);
                }
            }
        }

        public void bindDeleteButton() {
            this.deleteButton.setVisibility(canDeleteActivity() ? View.VISIBLE : View.GONE);
        }

        public void bindTopButton() {
            // Non-owners never see the pin button. For owners it is shown even before a post is
            // bound, and its label switches between two string resources according to isTop.
            if (!isGroupOwner()) {
                this.topButton.setVisibility(View.GONE);
                return;
            }

            this.topButton.setVisibility(View.VISIBLE);
            FSActivity activity = getActivity();
            if (activity == null) return;
            if (!activity.isTop()) {
                this.topButton.setText(R.string.tg);
            } else {
                this.topButton.setText(R.string.th);
            }
        }

        public void bindShareButton() {
            this.shareButton.setVisibility(canShare() ? View.VISIBLE : View.GONE);
        }

        //******************************************
        // Callbacks
        //******************************************
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bi:
                    this.onAuthorClick();
                    break;
                case R.id.f9:
                    // Permission is checked again at tap time, not only through the button's
                    // visibility.
                    if (canDeleteActivity()) {
                        this.onDeleteClick();
                    }
                    break;
                case R.id.a87:
                    this.onTopClick();
                    break;
                case R.id.a8y:
                    this.onShareClick();
                    break;
                case R.id.ab1:
                    this.onLocationClick();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.ahr:
                    this.showMoreMenu();
                    // Returning true marks the long press as consumed. Other views fall through
                    // and return false.
                    return true;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Each holder owns one inflated child of the content group and adds it at construction.
     * refresh pulls data from the outer view's current post rather than taking it as an argument.
     */
    private abstract class BaseHolder implements View.OnClickListener, View.OnLongClickListener {
        @NonNull
        protected final View itemView;

        protected BaseHolder(@NonNull View itemView, @NonNull ViewGroup group) {
            this.itemView = itemView;
            // The view is inflated with attachToRoot false and added here, so it gets layout
            // params from the group while the holder keeps a direct reference to its own root.
            group.addView(this.itemView);
        }

        public void setVisibility(int visibility) {
            this.itemView.setVisibility(visibility);
        }

        /**
         * Subclasses call bindViews and then bindListeners at the end of their own constructors,
         * not from here. That way their field initializers, such as the audio and vote item lists,
         * have already run.
         */
        protected void bindViews() {}

        protected void bindListeners() {}

        /**
         * Hook called by FSActivityView.refresh; the base does nothing.
         */
        public void onRecycle() {}

        public void refresh() {}

        @Override
        public void onClick(View v) {}

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Binds nothing itself. Its layout is shown as inflated, and the text comes from the header's
     * words.
     */
    private class TextHolder extends BaseHolder {

        public TextHolder(@NonNull ViewGroup group) {
            super(activity.getLayoutInflater().inflate(R.layout.dy, group, false), group);
            this.bindViews();
            this.bindListeners();
        }

    }

    private class ImageHolder extends BaseHolder implements NineGridlayout.OnImageClickListener {
        private NineGridlayout imageGrid;
        private NewCustomImageView singleImage;

        /**
         * Box limits from getImageSize, read once when the holder is created and passed on each
         * refresh.
         */
        private final int imageWidth;
        private final int imageHeight;

        public ImageHolder(@NonNull ViewGroup group) {
            super(activity.getLayoutInflater().inflate(R.layout.dr, group, false), group);
            final int[] size = ImageActivityHelper.getImageSize();
            this.imageWidth = size[0];
            this.imageHeight = size[1];
            this.bindViews();
            this.bindListeners();
        }

        @Override
        protected void bindViews() {
            super.bindViews();
            this.imageGrid = this.itemView.findViewById(R.id.e7);
            this.singleImage = this.itemView.findViewById(R.id.e8);
        }

        /**
         * position is the index reported by the grid, handed unchanged to the photo viewer.
         */
        protected void openImage(int position) {
            FSActivity activity = getActivity();
            if (activity == null) return;

            ImageActivityHelper.openImageAt(FSActivityView.this.activity, null, activity, position);
        }

        @Override
        public void onImageClick(View view, int position) {
            this.openImage(position);
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
            this.imageGrid.setImageClickListener(this);
            this.singleImage.setOnClickListener(this);
        }

        @Override
        public void refresh() {
            super.refresh();
            FSActivity activity = getActivity();
            if (activity == null) return;
            // itemView is passed as the group to hide when there are no images, so an image post
            // without images collapses this holder entirely.
            ImageActivityHelper.bindImages(activity, (ViewGroup) this.itemView, this.imageGrid, this.singleImage, this.imageWidth, this.imageHeight);
        }

        protected void openImages() {
            FSActivity activity = getActivity();
            if (activity == null) return;

            ImageActivityHelper.openFirstImage(FSActivityView.this.activity, null, activity);
        }

        @Override
        public void onClick(View v) {
            // A tap on the single image opens the first image. Grid taps arrive through
            // onImageClick with their position instead.
            switch (v.getId()) {
                case R.id.e8:
                    this.openImages();
                    break;
                default:
                    super.onClick(v);
            }
        }

    }

    private class FileHolder extends BaseHolder {
        private LinearLayout filesContainer;

        public FileHolder(@NonNull ViewGroup group) {
            super(activity.getLayoutInflater().inflate(R.layout.dq, group, false), group);
            this.bindViews();
            this.bindListeners();
        }

        @Override
        protected void bindViews() {
            super.bindViews();
            this.filesContainer = this.itemView.findViewById(R.id.a1z);
        }

        /**
         * Adds one row per file after refresh has emptied the container. Each row's tap captures
         * that file's url, name, size and checksum; a missing size shows as empty text and is
         * passed on as -1.
         */
        private void bindFiles() {
            FSActivity activity = getActivity();
            List<FSActivityInShare.FSFile> files = activity == null ? null : activity.getFilesWithShare();
            if (Utils.isCollectionEmpty(files)) return;

            LayoutInflater inflater = FSActivityView.this.activity.getLayoutInflater();
            for (FSActivityInShare.FSFile file : files) {
                final String fileUrl = file.getUrl();
                final String fileName = file.getName();
                final Long fileSize = file.getSize();
                final String checksum = file.getChecksum();
                View fileView = inflater.inflate(R.layout.gq, this.filesContainer, false);
                final ImageView fileIcon = fileView.findViewById(R.id.pn);
                final TextView fileNameView = fileView.findViewById(R.id.a9g);
                final TextView fileSizeView = fileView.findViewById(R.id.a9h);
                fileIcon.setImageResource(FileShareHelper.getFileIcon(fileName));
                fileNameView.setText(fileName);
                fileSizeView.setText(fileSize == null ? "" : Utils.formatSizeUnits(fileSize, false));
                fileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileShareHelper.openFileDownload(FSActivityView.this.activity, fileUrl, fileName, (fileSize == null ? -1L : fileSize), checksum);
                    }
                });
                this.filesContainer.addView(fileView);
            }
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
        }

        @Override
        public void refresh() {
            super.refresh();
            FSActivity activity = getActivity();
            if (activity == null) return;

            if (!Utils.isCollectionEmpty(activity.getFilesWithShare())) {
                this.filesContainer.setVisibility(View.VISIBLE);
                // Rows are removed before rebuilding, so they do not pile up when the holder is
                // reused for another post.
                this.filesContainer.removeAllViews();
                this.bindFiles();
            } else {
                this.filesContainer.setVisibility(View.GONE);
            }
        }
    }

    private class AudioHolder extends BaseHolder {
        protected ViewGroup container;

        /**
         * Keeps the row helpers so that onResume can refresh them. The list is cleared at each
         * refresh so it matches the rows in the container.
         */
        protected final List<AudioViews> audioItems = new ArrayList<>();

        protected AudioHolder(@NonNull ViewGroup group) {
            super(activity.getLayoutInflater().inflate(R.layout.dp, group, false), group);
            this.bindViews();
            this.bindListeners();
        }

        protected void bindViews() {
            super.bindViews();
            this.container = this.itemView.findViewById(R.id.afo);
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
        }

        private void bindAudios() {
            FSActivity activity = getActivity();
            List<FSActivityInShare.FSAudio> audios = activity == null ? null : activity.getAudiosWithShare();
            if (Utils.isCollectionEmpty(audios)) return;

            LayoutInflater inflater = FSActivityView.this.activity.getLayoutInflater();

            AudioViews audioViews;
            View audioView;
            for (FSActivityInShare.FSAudio audio : audios) {
                audioView = inflater.inflate(R.layout.g5, this.container, false);
                audioViews = new AudioViews(FSActivityView.this.activity, (ViewGroup) audioView);
                this.audioItems.add(audioViews);
                // Each row starts from reset with no url, then gets the audio together with the
                // shared key that stopAudio later uses.
                audioViews.reset();
                audioViews.setUrl(null);
                audioViews.setAudioWithListener(audio, ActivityActivity.activityKey);
                audioViews.refresh();
                this.container.addView(audioView);
            }
        }

        @Override
        public void refresh() {
            super.refresh();
            FSActivity activity = getActivity();
            if (activity == null) return;

            this.audioItems.clear();
            if (!Utils.isCollectionEmpty(activity.getAudiosWithShare())) {
                this.container.setVisibility(View.VISIBLE);
                this.container.removeAllViews();
                this.bindAudios();
            } else {
                this.container.setVisibility(View.GONE);
            }
        }

        public void refreshAudios() {
            for (AudioViews audioViews : this.audioItems) {
                audioViews.refresh();
            }
        }

        public void stopAudio() {
            // Stops by key, so it acts on any source registered under the shared activity key, not
            // only on this holder's rows.
            FanShopApplication.getWbApi().getInstance().stopSource(ActivityActivity.activityKey);
        }
    }

    private class VideoHolder extends BaseHolder {
        protected ViewGroup container;

        VideoViews videoHelper;

        protected VideoHolder(@NonNull ViewGroup group) {
            super(activity.getLayoutInflater().inflate(R.layout.dz, group, false), group);
            this.bindViews();
            this.bindListeners();
        }

        protected void bindViews() {
            super.bindViews();
            this.container = this.itemView.findViewById(R.id.agx);
            // The helper is created once together with the views and then reused for every video
            // post.
            this.videoHelper = new VideoViews(activity, this.container);
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
        }

        @Override
        public void refresh() {
            super.refresh();
            FSActivity activity = getActivity();
            FSActivityInShare.FSVideo video = activity == null ? null : activity.getVideoWithShare();
            if (video != null) {
                this.container.setVisibility(View.VISIBLE);
                // Layout is scheduled and the url cleared before the new video is set, and only
                // then is the display updated.
                videoHelper.scheduleLayout();
                videoHelper.setUrl(null);
                videoHelper.setVideo(video);
                videoHelper.updateDisplay();
            } else {
                this.container.setVisibility(View.GONE);
            }
        }
    }

    private class QuizHolder extends BaseHolder {
        protected ViewGroup container;

        protected QuizViews quizHelper;

        protected QuizHolder(@NonNull ViewGroup group) {
            super(activity.getLayoutInflater().inflate(R.layout.dv, group, false), group);
            this.bindViews();
            this.bindListeners();
        }

        protected void bindViews() {
            super.bindViews();
            this.container = this.itemView.findViewById(R.id.agm);
            // Created once with the container and reused across quiz posts; each refresh sets the
            // new quiz and shows its default state.
            this.quizHelper = new QuizViews(activity, this.container);
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
        }

        @Override
        public void refresh() {
            super.refresh();
            FSActivity activity = getActivity();
            FSActivityInShare.FSQuiz quiz = activity == null ? null : activity.getQuizWithShare();
            if (quiz != null) {
                this.container.setVisibility(View.VISIBLE);
                quizHelper.setQuiz(quiz);
                quizHelper.showDefaults();
            } else {
                this.container.setVisibility(View.GONE);
            }
        }
    }

    private class SurveyHolder extends BaseHolder {

        protected ViewGroup container;

        protected ActivitySurveyViews surveyHelper;

        protected SurveyHolder(@NonNull ViewGroup group) {
            super(activity.getLayoutInflater().inflate(R.layout.dx, group, false), group);
            this.bindViews();
            this.bindListeners();
        }

        protected void bindViews() {
            super.bindViews();

            this.container = this.itemView.findViewById(R.id.ags);
            this.surveyHelper = new ActivitySurveyViews(activity, this.container);
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
        }

        @Override
        public void refresh() {
            super.refresh();

            // The helper is cleared before the check, so a post without a survey leaves no earlier
            // survey data behind in the hidden container.
            surveyHelper.clear();
            FSActivity activity = activityData == null ? null : activityData.getActivity();
            FSActivityInShare.FSSurvey survey = activity == null ? null : activity.getSurveyWithShare();
            if (survey != null) {
                this.container.setVisibility(View.VISIBLE);
                surveyHelper.setSource(activityData);
                // Auto-refresh is switched on here and off again by collapse when the host stops.
                surveyHelper.setAutoRefresh(true);
                surveyHelper.refresh();
            } else {
                this.container.setVisibility(View.GONE);
            }
        }

        /**
         * Called from onStop; the next refresh turns auto-refresh back on.
         */
        public void collapse() {
            surveyHelper.setAutoRefresh(false);
        }
    }

    private class MeetingHolder extends BaseHolder {

        protected ViewGroup container;

        protected ActivityMeetingViews meetingHelper;

        protected MeetingHolder(@NonNull ViewGroup group) {
            super(activity.getLayoutInflater().inflate(R.layout.du, group, false), group);
            this.bindViews();
            this.bindListeners();
        }

        protected void bindViews() {
            super.bindViews();
            this.container = this.itemView.findViewById(R.id.aga);
            this.meetingHelper = new ActivityMeetingViews(activity, container);
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
        }

        @Override
        public void refresh() {
            super.refresh();
            // Reset comes first so that data from a previous meeting does not linger when this
            // post has none.
            meetingHelper.reset();
            FSActivity activity = activityData == null ? null : activityData.getActivity();
            FSActivityInShare.FSMeeting meeting = activity == null ? null : activity.getMeetingWithShare();
            if (meeting != null) {
                this.container.setVisibility(View.VISIBLE);
                meetingHelper.bindActivity(activityData);
                // Marked displayed here and undisplayed by collapse when the host stops.
                meetingHelper.setDisplayed(true);
                meetingHelper.refresh();
            } else {
                this.container.setVisibility(View.GONE);
            }
        }

        public void collapse() {
            meetingHelper.setDisplayed(false);
        }

    }

    private class InnerLinkHolder extends BaseHolder {

        protected ViewGroup container;

        protected ActivityInnerLinkViews innerLinkHelper;

        protected InnerLinkHolder(@NonNull ViewGroup group) {
            super(activity.getLayoutInflater().inflate(R.layout.ds, group, false), group);
            this.bindViews();
            this.bindListeners();
        }

        protected void bindViews() {
            super.bindViews();
            this.container = this.itemView.findViewById(R.id.ag5);
            this.innerLinkHelper = new ActivityInnerLinkViews(activity, container);
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
        }

        @Override
        public void refresh() {
            super.refresh();
            // Reset comes first, so a post without an inner link leaves no earlier link data
            // behind.
            innerLinkHelper.reset();
            FSActivity activity = activityData == null ? null : activityData.getActivity();
            FSActivityInShare.FSInnerLink innerLink = activity == null ? null : activity.getInnerLinkWithShare();
            if (innerLink != null) {
                this.container.setVisibility(View.VISIBLE);
                innerLinkHelper.bindActivity(activityData);
                innerLinkHelper.refresh();
            } else {
                this.container.setVisibility(View.GONE);
            }
        }

    }

    private class RedPacketHolder extends BaseHolder {

        private ImageView redPacketIcon;

        public RedPacketHolder(@NonNull ViewGroup group) {
            super(activity.getLayoutInflater().inflate(R.layout.dw, group, false), group);
            this.bindViews();
            this.bindListeners();
        }

        @Override
        protected void bindViews() {
            super.bindViews();
            this.redPacketIcon = this.itemView.findViewById(R.id.pf);
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
            this.redPacketIcon.setOnClickListener(this);
        }

        /**
         * Nothing is bound from the post here; the red packet data is read only when the icon is
         * tapped.
         */
        @Override
        public void refresh() {

        }

        private void openRedPacket() {
            FSActivity activity = getActivity();
            if (activity == null) return;

            // The viewer gets the red packet id and the whole post, and it is started with a fixed
            // short request code from the host activity.
            OpenRedPacket.OpenRedPacketArgs args = new OpenRedPacket.OpenRedPacketArgs();
            args.redPacketId = activity.getRed_packet();
            args.activity = activity;
            args.startWithShortRequestCode(FSActivityView.this.activity, Short.valueOf((short) 17885));
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pf:
                    this.openRedPacket();
                    break;
                default:
                    super.onClick(v);
            }
        }

    }

    private class LinkShareHolder extends BaseHolder {
        private LinearLayout container;
        private SimpleDraweeView coverImage;
        private TextView titleView;

        public LinkShareHolder(@NonNull ViewGroup group) {
            super(activity.getLayoutInflater().inflate(R.layout.dt, group, false), group);
            this.bindViews();
            this.bindListeners();
        }

        @Override
        protected void bindViews() {
            super.bindViews();
            this.container = this.itemView.findViewById(R.id.u2);
            this.coverImage = this.itemView.findViewById(R.id.a3o);
            this.titleView = this.itemView.findViewById(R.id.a__);
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
        }

        @Override
        public void refresh() {
            FSActivity activity = getActivity();
            if (activity == null) return;

            // Cover, title and container clicks are all set up by FileShareHelper from the post.
            FileShareHelper.bindActivityShare(FSActivityView.this.activity, this.container,
                    this.coverImage, this.titleView, activity);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }
    }

    /**
     * Reuses ImageHolder's layout and image binding unchanged for product posts.
     */
    private class ProductHolder extends ImageHolder {

        public ProductHolder(@NonNull ViewGroup group) {
            super(group);
        }
    }

    /**
     * Draws the vote card and its option rows. The rows live in items, which VoteItemHolder's
     * constructor fills itself, and counts and selections are read back from the vote model on
     * every rebuild.
     */
    private class VoteHolder extends BaseHolder {
        private TextView titleView;
        private TextView typeView;
        private TextView descView;
        private ViewGroup optionsGroup;
        private TextView deadlineView;
        private TextView countView;
        private Button submitButton;

        private final List<VoteItemHolder> items = new ArrayList<>();

        public VoteHolder(@NonNull ViewGroup group) {
            super(activity.getLayoutInflater().inflate(R.layout.e0, group, false), group);
            this.bindViews();
            this.bindListeners();
        }

        protected void bindViews() {
            super.bindViews();
            this.titleView = this.itemView.findViewById(R.id.aey);
            this.typeView = this.itemView.findViewById(R.id.aez);
            this.descView = this.itemView.findViewById(R.id.aes);
            this.optionsGroup = this.itemView.findViewById(R.id.ah1);
            this.deadlineView = this.itemView.findViewById(R.id.aer);
            this.countView = this.itemView.findViewById(R.id.af0);
            this.submitButton = this.itemView.findViewById(R.id.cb);
        }

        /**
         * Empty or null content hides the view instead of leaving a blank line.
         */
        protected void setTextOrHide(@NonNull TextView textView, @Nullable String content) {
            if (TextUtils.isEmpty(content)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(content);
            }
        }


        @Override
        protected void bindListeners() {
            super.bindListeners();
            this.submitButton.setOnClickListener(this);
        }

        @Override
        public void refresh() {
            FSActivity activity = getActivity();
            FSActivity.FSVote vote = activity == null ? null : activity.getVote();
            if (vote == null) return;
            this.titleView.setText(vote.getTitle());
            // The type label depends only on whether more than one choice is allowed.
            this.typeView.setText(vote.isMulti() ? R.string.a0b : R.string.a0c);
            String desc = vote.getDescription();
            this.setTextOrHide(this.descView, desc);
            Date deadline = vote.getDeadline();
            // A missing deadline fills the template with an empty string.
            this.deadlineView.setText(StringUtils.getFormattedString(R.string.bi, deadline == null ? "" : TimeUtils.formatMinute(deadline)));
            this.rebuildItems();
            this.refreshCount();
        }

        protected void rebuildItems() {
            FSActivity activity = getActivity();
            FSActivity.FSVote vote = activity == null ? null : activity.getVote();
            if (vote == null) return;
            // Views and holders are cleared together so that items always matches the rows in
            // optionsGroup.
            this.optionsGroup.removeAllViews();
            this.items.clear();
            List<FSActivity.FSVoteItem> voteItems = vote.getItems();
            if (Utils.isCollectionEmpty(voteItems)) return;
            FSActivity.FSVoteItem voteItem;
            for (int i = 0; i < voteItems.size(); i++) {
                voteItem = voteItems.get(i);
                if (voteItem == null) continue;
                // The new holder is not stored here because its constructor adds its view to
                // optionsGroup and registers itself in items. Null entries are skipped but keep
                // their index, so the numbering follows positions in the model's list.
                new VoteItemHolder(VoteHolder.this, vote, i, voteItem);
            }
        }

        protected void refreshCount() {
            FSActivity activity = getActivity();
            FSActivity.FSVote vote = activity == null ? null : activity.getVote();
            if (vote == null) return;
            Integer usersVoted = vote.getUsers_voted();
            // A missing count is shown as 0.
            usersVoted = usersVoted == null ? 0 : usersVoted;
            this.countView.setText(StringUtils.getFormattedString(R.string.bu, usersVoted));
            this.submitButton.setVisibility(View.VISIBLE);
            // Closed takes precedence over voted. Both show the same inactive background and a
            // non-clickable button, while an open, unvoted vote gets the active background.
            if (vote.isClosed()) {
                this.submitButton.setText(R.string.bl);
                this.submitButton.setBackgroundResource(R.drawable.ch);
                this.submitButton.setClickable(false);
            } else if (vote.isVoted()) {
                this.submitButton.setText(R.string.bs);
                this.submitButton.setBackgroundResource(R.drawable.ch);
                this.submitButton.setClickable(false);
            } else {
                this.submitButton.setText(R.string.br);
                this.submitButton.setBackgroundResource(R.drawable.av);
                this.submitButton.setClickable(true);
            }
        }

        /**
         * Asked before an item becomes selected. For a single-choice vote it clears every row and
         * allows, so the tapped row ends up as the only selection. For a multi-choice vote with
         * limit 3, two selected rows allow a third, while three selected show the limit toast and
         * refuse. A missing limit refuses.
         */
        protected boolean canSubmit() {
            FSActivity activity = getActivity();
            FSActivity.FSVote vote = activity == null ? null : activity.getVote();
            if (vote == null) return false;
            if (vote.isVoted()) return false;
            if (!vote.isMulti()) {
                for (VoteItemHolder item : this.items) {
                    item.setSelected(false);
                }
                return true;
            } else {
                Integer limit = vote.getChoice_limit();
                if (limit == null) return false;
                List<Long> ids = this.getSelectedIds();
                if (ids == null) return false;
                if (ids.size() >= limit) {
                    Utils.showToastText(StringUtils.getFormattedString(R.string.bg, limit));
                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * Returns null when there is no vote or the user has already voted, and otherwise a
         * possibly empty list. Rows with an illegal id are skipped even if they are selected.
         */
        @Nullable
        protected List<Long> getSelectedIds() {
            List<Long> selectedItems = new ArrayList<>();
            FSActivity activity = getActivity();
            FSActivity.FSVote vote = activity == null ? null : activity.getVote();
            if (vote == null) return null;
            if (vote.isVoted()) return null;
            VoteItemHolder itemHolder;
            Long itemId;
            for (int i = 0; i < items.size(); i++) {
                itemHolder = items.get(i);
                itemId = itemHolder.getItemId();
                if (!FSActivity.FSVoteItem.isLegalId(itemId)) continue;
                if (itemHolder.isSelected()) {
                    selectedItems.add(itemId);
                }
            }
            return selectedItems;
        }

        /**
         * Mirrors a successful submission locally: one more voter, plus one count for each
         * selected row with a legal id.
         */
        public void applyVote() {
            FSActivity activity = getActivity();
            FSActivity.FSVote vote = activity == null ? null : activity.getVote();
            if (vote != null) {
                vote.addUsersVoted(1);
            }
            VoteItemHolder item;
            for (int i = 0; i < this.items.size(); i++) {
                item = this.items.get(i);
                if (FSActivity.FSVoteItem.isLegalId(item.getItemId()) && item.isSelected()) {
                    item.voteForItem();
                }
            }
            // The rebuild reads selection from the model, which is why voteForItem also marks the
            // item selected there; otherwise the local flags would be lost with the old rows.
            this.rebuildItems();
            this.refreshCount();
        }

        public void showVoteError() {
            Utils.showResToast(R.string.bt);
        }

        private void submitVote() {
            FSActivity activity = getActivity();
            // The id is converted before the null checks; the guards below stop any submission
            // without a vote.
            long activityId = FSActivity.transToId_long(activity == null ? null : activity.getId());
            FSActivity.FSVote vote = activity == null ? null : activity.getVote();
            if (vote == null) return;
            if (vote.isVoted()) return;
            if (vote.isClosed()) return;
            List<Long> selectedIds = getSelectedIds();
            // Covers both the null list returned after voting and an empty selection.
            if (Utils.isCollectionEmpty(selectedIds)) {
                Utils.showResToast(R.string.bh);
                return;
            }
            // Sending is left entirely to the listener. Without one, the tap does nothing beyond
            // these checks.
            if (listener != null) {
                listener.onVoteSubmit(activityId, selectedIds);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cb:
                    this.submitVote();
                    break;
                default:
                    super.onClick(v);
            }
        }

    }

    /**
     * One option row. It inserts its own view into the parent's options group and registers itself
     * in the parent's items, so creating it is enough to show it.
     */
    private class VoteItemHolder implements View.OnClickListener {
        private final View itemView;
        private TextView titleView;
        private ImageView checkIcon;
        /**
         * The result area of this row (bar, percent and count), not the parent's options list of
         * the same name.
         */
        private ViewGroup optionsGroup;
        private View bar;
        private View barRest;
        private TextView percentView;
        private TextView countView;

        private final FSActivity.FSVoteItem item;
        private final FSActivity.FSVote vote;
        private final int index;
        /**
         * The local tap state, seeded from the model's flag. Only voteForItem writes the selection
         * back to the model.
         */
        private boolean selected = false;

        @NonNull
        private final VoteHolder parent;

        public VoteItemHolder(@NonNull VoteHolder parent, @NonNull FSActivity.FSVote vote, int index, @NonNull FSActivity.FSVoteItem item) {
            this.parent = parent;
            this.vote = vote;
            this.index = index;
            this.item = item;
            this.selected = item.isSelected();
            this.itemView = activity.getLayoutInflater().inflate(R.layout.gt, parent.optionsGroup, false);
            parent.optionsGroup.addView(this.itemView);
            // Registration happens before refresh, so the parent's list already holds this row
            // when its first draw runs.
            parent.items.add(this);
            this.bindViews();
            this.bindListeners();
            this.refresh();
        }

        protected void bindViews() {
            this.titleView = this.itemView.findViewById(R.id.aew);
            this.checkIcon = this.itemView.findViewById(R.id.pc);
            this.optionsGroup = this.itemView.findViewById(R.id.ah0);
            this.bar = this.itemView.findViewById(R.id.afe);
            this.barRest = this.itemView.findViewById(R.id.aff);
            this.percentView = this.itemView.findViewById(R.id.acb);
            this.countView = this.itemView.findViewById(R.id.aeq);
        }

        protected void bindListeners() {
            this.itemView.setOnClickListener(this);
        }

        public void refresh() {
            if (this.vote == null || this.item == null) return;
            this.titleView.setText(StringUtils.getFormattedString(R.string.bj,
                    this.index + 1, StringUtils.nullToEmpty(this.item.getDescription())));
            this.setSelected(this.item.isSelected());
            // Results are shown once the user has voted, once the vote is closed, or to the post's
            // author at any time.
            if (this.vote.isVoted() || this.vote.isClosed() || FSActivityView.this.isAuthor()) {
                this.optionsGroup.setVisibility(View.VISIBLE);
                this.refreshCount();
            } else {
                this.optionsGroup.setVisibility(View.GONE);
            }

            // Rows stop taking taps once the vote is closed or the user has voted.
            if (this.vote.isClosed() || this.vote.isVoted()) {
                this.itemView.setClickable(false);
            } else {
                this.itemView.setClickable(true);
            }
        }

        protected void refreshCount() {
            int count = this.item.getCount() == null ? 0 : this.item.getCount();
            Integer usersVoted = this.vote.getUsers_voted();
            // The total is the voter count, raised to this item's count if that is larger, and at
            // least 1. For example, count 3 with 8 voters gives bar weights 3 and 5 and, with
            // integer division, 37 percent. Count 0 with no voters gives total 1, weights 0 and 1,
            // and 0 percent, with no division by zero.
            int total = usersVoted != null && usersVoted > count ? usersVoted : count;
            if (total <= 0) total = 1;
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) this.bar.getLayoutParams();
            params.weight = count;
            this.bar.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) this.barRest.getLayoutParams();
            params.weight = total - count;
            this.barRest.setLayoutParams(params);
            String percentText = StringUtils.getFormattedString(R.string.bp, count * 100 / total);
            this.percentView.setText(percentText);
            this.countView.setText(StringUtils.getFormattedString(R.string.bo, count));
        }

        public Long getItemId() {
            // A missing item yields the illegal-id sentinel, which the parent's selection checks
            // skip.
            return this.item == null ? FSActivity.FSVoteItem.getIllegalIdLong() : this.item.getId();
        }

        /**
         * Deselecting is always allowed while the vote is open. Selecting first asks the parent,
         * which may clear the other rows or refuse at the limit.
         */
        protected void toggle() {
            if (this.vote != null && (this.vote.isVoted() || this.vote.isClosed())) return;
            if (!this.selected && !this.parent.canSubmit()) return;
            this.setSelected(!this.selected);
        }

        public boolean isSelected() {
            return this.selected;
        }

        /**
         * After voting or closing, only the selected rows show the checked icon. While the vote is
         * open, every row shows either the checked or the unchecked icon.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
            if (this.vote == null || this.vote.isVoted() || this.vote.isClosed()) {
                this.checkIcon.setImageResource(R.drawable.i6);
                this.checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
            } else {
                this.checkIcon.setImageResource(selected ? R.drawable.i6 : R.drawable.i7);
                this.checkIcon.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Changes only the model. The caller rebuilds the rows afterwards to show the new count.
         */
        public void voteForItem() {
            if (this.item == null) return;
            this.item.addCount(1);
            this.item.setSelected(true);
        }

        //******************************************
        // Callbacks
        //******************************************
        @Override
        public void onClick(View v) {
            if (v == this.itemView) {
                this.toggle();
            }
        }

    }

    /**
     * Static so the image opening, binding and sizing logic can be used without a view instance.
     */
    public static class ImageActivityHelper {
        /**
         * Only the first image is handed to the viewer. Local posts pass the url as a file, remote
         * ones as an image entry. With no usable first image the viewer is still started, with no
         * images.
         */
        public static void openFirstImage(@NonNull Context context, @Nullable Short requestCode, @NonNull FSActivity activity) {
            ShowPhoto.ShowPhotoArgs args = new ShowPhoto.ShowPhotoArgs();
            List<FSActivityInShare.FSImage> images = activity.getImagesWithShare();
            FSActivityInShare.FSImage image = Utils.isCollectionEmpty(images) ? null : images.get(0);
            String url = image == null ? null : image.getUrl_qc();
            if (image != null && !TextUtils.isEmpty(url)) {
                if (activity.isLocalVarIsLocalImageOrNot()) {
                    ShowPhotoImage showPhotoImage = ShowPhotoImage.newFile(url);
                    args.setPosition(0);
                    args.addImage(showPhotoImage);
                } else {
                    args.addImage(ShowPhotoImage.newFSImage(image, 1, url));
                    args.setPosition(0);
                }
            }

            // A request code is used only when the context is an Activity; otherwise the viewer
            // starts from the plain context and no result comes back.
            if (requestCode != null && context instanceof Activity) {
                args.startWithShortRequestCode((Activity) context, requestCode);
            } else {
                args.startFromContext(context);
            }
        }

        /**
         * Hands the viewer every image and the tapped position, unchecked. A null image list
         * becomes an empty one.
         */
        public static void openImageAt(@NonNull Context context, @Nullable Short requestCode, @NonNull FSActivity activity, int position) {
            ShowPhoto.ShowPhotoArgs args = new ShowPhoto.ShowPhotoArgs();
            List<FSActivityInShare.FSImage> images = activity.getImagesWithShare();
            images = images == null ? new ArrayList<FSActivityInShare.FSImage>(0) : images;
            if (activity.isLocalVarIsLocalImageOrNot()) {
                for (FSActivityInShare.FSImage image : images) {
                    args.addImage(ShowPhotoImage.newFile(image.getUrl_qc()));
                }
            } else {
                for (FSActivityInShare.FSImage image : images) {
                    args.addImage(ShowPhotoImage.newFSImage(image));
                }
            }
            args.setPosition(position);

            if (requestCode != null && context instanceof Activity) {
                args.startWithShortRequestCode((Activity) context, requestCode);
            } else {
                args.startFromContext(context);
            }
        }

        /**
         * No images hides the whole group; exactly one uses the sized single view; two or more use
         * the grid.
         */
        public static void bindImages(@NonNull FSActivity activity, ViewGroup activityGroup, NineGridlayout imageGrid, NewCustomImageView singleImage, int imageWidth, int imageHeight) {
            List<FSActivityInShare.FSImage> images = activity.getImagesWithShare();
            if (Utils.isCollectionEmpty(images)) {
                activityGroup.setVisibility(View.GONE);
                return;
            }

            if (images.size() == 1) {
                bindSingleImage(activity, imageGrid, singleImage, imageWidth, imageHeight);
            } else {
                bindImageGrid(activity, imageGrid, singleImage);
            }
        }

        /**
         * Local posts turn non-empty paths into file URIs, while remote posts parse urls and skip
         * only null ones, not empty ones.
         */
        private static void bindImageGrid(@NonNull FSActivity activity, NineGridlayout imageGrid, NewCustomImageView singleImage) {
            singleImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);
            List<SingleImage> singleImages = new ArrayList<>();
            List<FSActivityInShare.FSImage> images = activity.getImagesWithShare();
            if (activity.isLocalVarIsLocalImageOrNot()) {
                if (!Utils.isCollectionEmpty(images)) {
                    for (FSActivityInShare.FSImage image : images) {
                        String url = image.getUrl_qc();
                        if (TextUtils.isEmpty(url)) continue;

                        singleImages.add(new SingleImage(Uri.fromFile(new File(url))));
                    }
                }
            } else {
                if (!Utils.isCollectionEmpty(images)) {
                    SingleImage newSingleImage;
                    for (FSActivityInShare.FSImage image : images) {
                        String url = image.getUrl_qc();
                        if (url == null) continue;
                        newSingleImage = new SingleImage(Uri.parse(url));
                        singleImages.add(newSingleImage);
                    }
                }
            }
            imageGrid.setImagesData(singleImages);
        }

        /**
         * The grid is hidden first. An empty first url hides the single view too, leaving nothing
         * shown.
         */
        private static void bindSingleImage(@NonNull FSActivity activity, NineGridlayout imageGrid, NewCustomImageView singleImage, int imageWidth, int imageHeight) {
            imageGrid.setVisibility(View.GONE);
            List<FSActivityInShare.FSImage> images = activity.getImagesWithShare();
            String url = Utils.isCollectionEmpty(images) || images.get(0) == null ? null : images.get(0).getUrl_qc();
            if (TextUtils.isEmpty(url)) {
                singleImage.setVisibility(View.GONE);
                return;
            }

            int[] size = computeImageSize(activity.isLocalVarIsLocalImageOrNot(), url, imageWidth, imageHeight);
            applySize(size, singleImage);
            loadImage(url, activity, singleImage);
        }

        /**
         * Local images are loaded from the file path and remote ones through ImageLoader.
         */
        private static void loadImage(@NonNull String url, @NonNull FSActivity activity, NewCustomImageView singleImage) {
            if (activity.isLocalVarIsLocalImageOrNot()) {
                FrescoImageUtils.setImageFilePath(singleImage, url);
            } else {
                ImageLoader.loadImage(url, singleImage);
            }
        }

        /**
         * Minimum, maximum and layout sizes are all set to the same value, so the view takes
         * exactly the computed size regardless of the image's own size.
         */
        private static void applySize(@NonNull int[] size, NewCustomImageView singleImage) {
            int w = size[0];
            int h = size[1];
            singleImage.setVisibility(View.VISIBLE);
            singleImage.setMinimumWidth(w);
            singleImage.setMinimumHeight(h);
            singleImage.setMaxWidth(w);
            singleImage.setMaxHeight(h);
            ViewGroup.LayoutParams params = singleImage.getLayoutParams();
            params.width  = w;
            params.height  = h;
            singleImage.setLayoutParams(params);
        }

        /**
         * Both values are derived from the screen width less 52dp. For example, a 1080-pixel
         * screen with 52dp equal to 156 pixels leaves 924, so the box is 616 wide (924 × 2 / 3)
         * and 924 high.
         */
        @NonNull
        public static int[] getImageSize() {
            int[] size = new int[2];
            DisplayUtils displays = DisplayUtils.getInstance();
            int imageWidth = displays.getScreenWidth();
            size[0] = ((imageWidth - displays.dp2px(52)) * 2) / 3;
            size[1] = imageWidth - displays.dp2px(52);
            return size;
        }

        /**
         * Local images have their bounds read from the file, and remote ones get a size from
         * ImageLoader. When that gives null, the screen size is used as the image size.
         */
        @NonNull
        private static int[] computeImageSize(boolean isLocal, @NonNull String url, int maxWidth, int maxHeight) {
            int[] size = isLocal ? new int[2] : null;
            if (isLocal) {
                ImageUtils.readImageBounds(url, size);
            } else {
                size = ImageLoader.getImageSize(url);
            }
            if (size == null) {
                size = new int[]{DisplayUtils.getInstance().getScreenWidth(), DisplayUtils.getInstance().getScreenHeight()};
            }
            int w = size[0];
            int h = size[1];
            double scale = 0;
            // Images with an extreme aspect ratio are not scaled proportionally. A tall one gets
            // its width capped and the full maximum height; a wide one gets the full maximum width
            // and its height capped.
            if (ImageUtils.isExtremeAspect(size)) {
                if (w <= h) {
                    w = w > maxWidth ? maxWidth : w;
                    h = maxHeight;
                } else {
                    w = maxWidth;
                    h = h > maxHeight ? maxHeight : h;
                }
            } else {
                // Otherwise the image shrinks to fit and is never enlarged. For example, 1200 by
                // 800 in a 616 by 924 box gives a scale of about 1.948, so it becomes 616 by 410,
                // while 300 by 200 stays as it is.
                scale = Math.max(((double) w) / maxWidth, ((double) h) / maxHeight);
                if (scale > 1) {
                    w = (int) (((double) w) / scale);
                    h = (int) (((double) h) / scale);
                }
            }
            // Any size that ends up zero or negative, such as bounds that could not be read, falls
            // back to the box maximum.
            w = w > 0 ? w : maxWidth;
            h = h > 0 ? h : maxHeight;
            return new int[]{w, h};
        }
    }

}

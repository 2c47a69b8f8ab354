/*
 * Runs a group page that lists the group's activities from a paged list request and adds header
 * badges, a paid-membership banner, share actions and QR code dialogs around that list.
 * parseIntent sets the list URL and the shop-origin flag first. The base class then fills
 * groupContext with group, args, members and mine data. Each loader callback, and every onStart,
 * re-derives the banner, the info line and the badge counts from that cached data. Three broadcast
 * receivers exist only between onStarted and onStopping. Network replies return through
 * GroupApiCallback by request id, and picker results forward chat messages or start a link post.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.chat.ChatSendHelper;
import com.minelio.chat.FandomMultiChatActivity;
import com.minelio.chat.GroupListActivity;
import com.minelio.chat.SelectChat;
import com.minelio.chat.broadcast.ChatMessageBroadcast;
import com.minelio.chat.broadcast.FavoListBroadcast;
import com.minelio.chat.broadcast.GroupBroadcast;
import com.minelio.chat.content.ForwardContent;
import com.minelio.chat.content.TextContent;
import com.minelio.chat.sender.MultiChatSender;
import com.minelio.chat.sender.SingleChatSender;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.ApiRequest;
import com.minelio.commonutil.api.request.ApiRequestBase;
import com.minelio.commonutil.api.request.LoadTask;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.AppPrefs;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.cos.UserPreferences;
import com.minelio.custom.app.CiiiQrCodeDlg;
import com.minelio.custom.app.CuQrCodeDlg;
import com.minelio.custom.app.PaymentDialog;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.custom.widget.GroupHeaderBinder;
import com.minelio.custom.widget.pay.PayMethodView;
import com.minelio.custom.widget.pay.ciiiapi.CiiiPayMethod;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.cache2.ImageDiskCache;
import com.minelio.like.group.newpost.NewPostLauncher;
import com.minelio.like.shop.ShopActivity;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.model.like.GroupNotify;
import com.minelio.model.me.setting.FSQRCode;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.social.ActivityToPost;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.charge.FSChargeGroupArgs;
import com.minelio.model.social.charge.FSChargeGroupMemberRecord;
import com.minelio.model.social.charge.FSChargeGroupPay;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.util.Setting;
import com.minelio.net.HttpManager;
import com.minelio.net.result.FileResult;
import com.minelio.net.result.ListResult;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.AppPaths;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.background.GroupSyncManager;
import com.minelio.util.share.WbShareHelper;
import com.minelio.util.share.WeChatShare;
import com.minelio.welcome.TutorialActivity;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Every refresh method reads from groupContext loaders owned by the base class and returns early
 * while the data it needs is still null. They can therefore be called at any point in the load
 * sequence; the screen simply updates on a later call, once the data has been set.
 */
public class GroupActivity extends BaseGroupFSActivity
{
    /**
     * Log tag used by warnings in this class, including those from the static chat-forwarding
     * helpers.
     */
    private final static String TAG7 = GroupActivity.class.getSimpleName();

    /**
     * Created once in setupView and shown while the QR code list request from requestQrCode is in
     * flight. onTopListLoaded treats "still showing" as proof the user is waiting, and only then
     * opens the QR dialog.
     */
    private Dialog progressDialog = null;
    private RelativeLayout qrCodeLayout;
    private RelativeLayout progressLayout;
    /**
     * Built in setupView with the current group id; showGroupQr pushes the latest loaded group
     * into it before each show.
     */
    private GroupHeaderBinder groupHeaderHelper;
    private ImageView backButton, moreButton;
    private TextView groupInfoText;
    /**
     * Built once in parseIntent from the group id and handed to the base list loader through
     * getRequestUrl.
     */
    private String activityListUrl;
    /**
     * Target of the share-info and QR-list requests; GroupApiCallback routes each reply back to
     * this activity by request id.
     */
    private GroupApiCallback callbackHandler;
    /**
     * Built lazily by isPoolPending on first use and then reused. Its title, subtitle, amount and
     * listener therefore reflect the group and args present when it was first created.
     * onPaymentResult dismisses it but keeps the instance.
     */
    @Nullable
    private PaymentDialog paymentDialog = null;

    /**
     * These views exist only in one of the two layouts picked by getLayoutId, so findViewById may
     * return null and every use checks first.
     */
    @Nullable private ImageView shopButton;
    @Nullable private ImageView settingsButton;
    @Nullable private RelativeLayout fandomChatLayout;
    @Nullable private RelativeLayout fileLayout;
    @Nullable private RelativeLayout searchLayout;
    @Nullable private ImageView searchButton;
    @Nullable private TextView notifyCountView;
    @Nullable private ImageView unreadRedDot;
    @Nullable private TextView unreadCountText;

    /**
     * refreshChargeStatus needs all three charge views to be non-null; otherwise it changes
     * nothing.
     */
    @Nullable private ViewGroup chargeBanner;
    @Nullable private TextView chargeMessageText;
    @Nullable private TextView chargeHintView;
    @Nullable private TextView activityCountView;
    /**
     * URL of the QR image taken from the first entry of the QR code list. Once set it is reused by
     * requestQrCode, and onDestroy evicts it from both image caches.
     */
    private String qrCodeUrl = null;

    /**
     * When true, the shop button closes this page instead of opening the shop again.
     */
    private boolean fromShop;

    /**
     * Each receiver is created and registered in onStarted, then unregistered and nulled in
     * onStopping, so every register is paired with exactly one unregister.
     */
    private BroadcastReceiver joinReceiver = null;//refresh notify count
    private BroadcastReceiver messageReceiver = null;//refresh unread message count
    private BroadcastReceiver notifyReceiver = null;

    /**
     * Start of the 10 second window used by refreshChargeInfoThrottled. It is set at construction,
     * so the first throttled refresh can run no sooner than 10 seconds after the activity object
     * is created.
     */
    private long lastRefreshTime2 = System.currentTimeMillis();

    @Override
    @NonNull
    protected GroupArgs parseArgs(@NonNull Intent intent)
    {
        // Delegates so that the base class receives a GroupIntentArgs, which also carries the
        // from_shop extra.
        return parseArgs2(intent);
    }

    @NonNull
    protected GroupIntentArgs parseArgs2(@NonNull Intent intent)
    {
        GroupIntentArgs args = new GroupIntentArgs();

        // Reads the base group fields and then from_shop, which defaults to false when the extra
        // is absent.
        args.prepareIntent(intent);

        return args;
    }

    @Override
    @NonNull
    public String getRequestUrl()
    {
        return activityListUrl;
    }

    /**
     * Returns the base title as a String; String.valueOf turns a null title into the text "null".
     * While the page is started, each call may also refresh the charge banner, at most once per 10
     * seconds.
     */
    public String getTitle(long groupId)
    {
        if (isStarted())
        {
            refreshChargeInfoThrottled();
        }
        return String.valueOf(super.getTitle());
    }

    @Override
    protected void onReady()
    {
        // The handler must exist before super.onReady, because requests started during base
        // initialisation may need it to receive their replies.
        callbackHandler = new GroupApiCallback(this);
        super.onReady();
    }

    @Override
    protected void onDestroy()
    {
        // Evicts the QR image from the disk cache and the Fresco memory cache, so a later visit
        // shows a freshly fetched image.
        if (qrCodeUrl != null)
        {
            ImageDiskCache.remove(qrCodeUrl);
            FrescoImageUtils.evictUriStringFromCache(qrCodeUrl);
        }

        // AtListActivity.allMembers is a static collection; clearing it here stops this group's
        // member list from staying in memory after the page is destroyed.
        AtListActivity.allMembers.clear();

        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Recomputes every badge, the info line and the banner from local data each time the page
        // becomes visible, since any of them may have changed while it was hidden.
        refreshNotifyCount();
        refreshUnreadMessages();
        refreshGroupInfo();
        refreshChargeStatus();
        refreshActivityCount();
    }

    @Override
    protected boolean parseIntent()
    {
        // Returning false when the base parse fails, or when there is no intent, stops
        // initialisation before groupContext is used below.
        if (!super.parseIntent())return false;

        Intent intent = getIntent();

        if (intent == null)return false;

        // The intent is parsed a second time just to read the from_shop flag, which the base parse
        // does not expose.
        this.fromShop = parseArgs2(intent).isFromShop();

        // The list endpoint is scoped by the group id as a query parameter; this value is what
        // getRequestUrl returns to the base loader.
        this.activityListUrl = "https://ssl.service.example/fsactivity-list/?group=" + this.groupContext.getGroupId();
        this.paginated = true;
        this.loadPostedOnRefresh = true;

        return true;
    }

    @Override
    protected void setupView()
    {
        super.setupView();

        // Views that are absent from the active layout come back as null; the fields marked
        // Nullable cover exactly those cases.
        backButton = (ImageView) findViewById(R.id.p8);
        moreButton = (ImageView) findViewById(R.id.ru);
        qrCodeLayout = (RelativeLayout) findViewById(R.id.a2n);
        progressLayout = (RelativeLayout) findViewById(R.id.vo);
        listView = (XListView) findViewById(R.id.t7);
        shopButton = (ImageView) findViewById(R.id.jm);
        groupInfoText = (TextView) findViewById(R.id.abh);

        settingsButton = (ImageView) findViewById(R.id.pv);
        fandomChatLayout = (RelativeLayout) findViewById(R.id.j5);
        fileLayout = (RelativeLayout) findViewById(R.id.im);
        searchLayout = (RelativeLayout) findViewById(R.id.jj);
        searchButton = (ImageView) findViewById(R.id.a4e);
        chargeBanner = (ViewGroup) findViewById(R.id.agd);
        chargeMessageText = (TextView) findViewById(R.id.a9x);
        chargeHintView = (TextView) findViewById(R.id.a9w);
        activityCountView = (TextView) findViewById(R.id.abi);
        unreadRedDot = (ImageView) findViewById(R.id.x6);
        unreadCountText = (TextView) findViewById(R.id.x7);
        notifyCountView = (TextView) findViewById(R.id.id);

        this.groupHeaderHelper = new GroupHeaderBinder(this, 17864, this.groupContext.getGroupId());

        // The second argument is passed through to DialogFactory; the dialog is reused for every
        // QR list request.
        this.progressDialog = DialogFactory.createProgressDialog(this, true);
    }

    /**
     * Re-renders the header info and the charge banner together; used after a successful payment
     * and when the activity count is tapped.
     */
    public void refreshGroupState()
    {
        refreshGroupInfo();

        this.refreshChargeStatus();
    }

    @Override
    protected void bindViews()
    {
        super.bindViews();

        // These views are used without null checks, so both layouts must contain them.
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        if (shopButton != null)shopButton.setOnClickListener(this);

        // On the friend group page the share menu button is hidden, the info line shows fixed
        // text, and none of the group-only controls get listeners.
        if (isFriendGroupPage())
        {
            moreButton.setVisibility(View.INVISIBLE);
            groupInfoText.setText(R.string.fw);
        }
        else
        {
            // The five group-only controls are wired only when all of them exist; if any one is
            // missing, none of the five respond to taps.
            if (settingsButton != null && fandomChatLayout != null && fileLayout != null &&
                    searchLayout != null && chargeBanner != null)
            {
                settingsButton.setOnClickListener(this);
                fandomChatLayout.setOnClickListener(this);
                fileLayout.setOnClickListener(this);
                searchLayout.setOnClickListener(this);
                chargeBanner.setOnClickListener(this);
            }
            if (activityCountView != null) activityCountView.setOnClickListener(this);
            if (searchButton != null) searchButton.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId()
    {
        // The layout choice is what makes the nullable fields null: controls present only in
        // layout b0 are missing on the friend group page.
        return isFriendGroupPage() ? R.layout.az : R.layout.b0;
    }

    @Override
    public boolean handleClick(View view)
    {
        // The group may still be null before its loader finishes. Group-dependent cases below then
        // return true without doing anything, so the tap is consumed rather than passed on to the
        // base class.
        long groupId = this.groupContext.getGroupId();
        FSGroup group = this.groupContext.getGroupLoader().getGroup();

        switch (view.getId())
        {
            case R.id.p8:
                finish();
                return true;
            case R.id.ru:
                showShareMenu();
                return true;
            case R.id.a2n:
                showGroupQr();
                return true;
            // With fromShop true, finishing returns the user to the shop they came from. Otherwise
            // the shop is opened with shop_id and from_group set to true, and only when the group
            // has a shop.
            case R.id.jm:
                if (fromShop)
                {
                    this.finish();
                    return true;
                }
                if (group == null)return true;
                if (group.getShop() == null)return true;
                Intent intent = new Intent(this, ShopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("shop_id", group.getShop());
                bundle.putBoolean("from_group", true);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            case R.id.pv:
                if (group == null)return true;
                // Records in the local database that group settings have been opened, before
                // starting the settings screen.
                Setting.getStaticDbHelper().setGroupSettingOpened(true);
                Intent i = new Intent(GroupActivity.this, GroupSettingActivity.class);
                Bundle b = new Bundle();
                // The long group id is narrowed to int for this extra, so the settings screen
                // reads it as an int.
                b.putInt("groupId", (int)groupId);

                b.putInt("ownerId", group.getOwner().getId());
                b.putString("portrait", group.getPortrait_qc());
                b.putString("background", group.getBackground_qc());
                b.putString("groupName", group.getName());
                b.putString("groupDes", group.getDescription());
                b.putInt("mode", group.getMode());
                i.putExtras(b);

                startActivity(i);
                return true;

            case R.id.j5:
                if (group == null)return true;
                // Members allowed to chat open the group's multi-chat screen; everyone else gets
                // the full member list instead.
                if (group.canFandomChat())
                {
                    this.newPost();
                }
                else
                {
                    this.loadTopList();
                }
                return true;

            case R.id.im:
                GroupFileManagement.ManagementArgs targs = new GroupFileManagement.ManagementArgs();
                targs.setGroupId(groupId);
                targs.start(this);
                return true;

            // The icon and the search bar open the same search screen, passing the user's role in
            // the group.
            case R.id.a4e:
            case R.id.jj:
                GroupContentSearchActivity.LaunchArgs args = new GroupContentSearchActivity.LaunchArgs();
                args.setGroupId(groupId);
                args.setMyRole(this.groupRole());
                args.start(this);
                return true;

            case R.id.agd:
                // Tapping the banner re-evaluates membership and may open the payment dialog.
                refreshChargeState();
                return true;

            case R.id.abi:
                reloadGroup();
                return true;

            default:
                return super.handleClick(view);
        }
    }

    @Override
    public void onArgsLoaded(@NonNull GroupInfoManager managedLoader, int resultCode)
    {
        super.onArgsLoaded(managedLoader, resultCode);

        // Failed loads leave the banner as it was; only a success code triggers a new evaluation.
        if (!NetUtils.isSuccessCode(resultCode))return;

        refreshChargeStatus();
    }

    @Override
    public void onMembersLoaded(@NonNull GroupInfoManager managedLoader, int resultCode)
    {
        super.onMembersLoaded(managedLoader, resultCode);

        if (!NetUtils.isSuccessCode(resultCode))return;

        refreshChargeStatus();
    }

    @Override
    public void onGroupLoaded(@NonNull GroupInfoManager managedLoader, int resultCode)
    {
        super.onGroupLoaded(managedLoader, resultCode);

        // Runs whatever the result code; refreshGroupInfo and refreshChargeStatus both return
        // early if no group is cached.
        refreshGroupInfo();
        refreshChargeStatus();
    }

    @Override
    public void onFirstPageLoaded(PagedQueryList<FSActivity> commonLoadResult)
    {
        super.onFirstPageLoaded(commonLoadResult);

        // The activity badge is recomputed from the local notify table after each first page load
        // or refresh.
        refreshActivityCount();
    }

    @Override
    public void onRefreshLoaded(PagedQueryList<FSActivity> commonLoadResult)
    {
        super.onRefreshLoaded(commonLoadResult);

        refreshActivityCount();
    }

    @Override
    protected boolean initActivity(Bundle savedInstanceState)
    {
        if (!super.initActivity(savedInstanceState))return false;

        // The tutorial check runs before pending posts are resent. Both run only when base
        // initialisation succeeded.
        showTutorialIfNeeded();
        retryPendingPosts();

        return true;
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // 17892 and 17904 match the request codes passed in shareToFriendChat and
            // shareToGroupChat respectively. Any other code falls through to the base class.
            case 17892:
                this.handleSelectChatResult(resultCode, data);
                break;
            case 17904:
                this.handleGroupListResult(resultCode, data);
                break;
            default:
                return super.handleActivityResult(requestCode, resultCode, data);
        }

        return true;
    }

    protected void handleSelectChatResult(int resultCode, Intent data)
    {
        // Cancelled or empty results are ignored, as is a selection that carries no message.
        if (resultCode != RESULT_OK || data == null)return;

        SelectChat.ChatSelection result = new SelectChat.ChatSelection();
        result.prepareIntent(data);
        ChatMessage message = result.getMessage();
        ChatMessage.ChatType type = result.getChatType();
        long targetId = result.getChatId();
        String words = result.getWords();

        if (message == null)return;

        // Friend and direct chats both go through the single-chat sender, and fandom multi chats
        // through the multi-chat sender. Any other type is dropped without sending.
        switch (ChatMessage.ChatType.get(type))
        {
            case E_FRIEND_CHAT:
            case E_DIRECT_CHAT:
                forwardMessageToChat(message, targetId, words);
                break;
            case E_FANDOM_MULTI_CHAT:
                forwardMessageToMulti(message, targetId, words);
                break;
            default:
                break;
        }
    }

    private void handleGroupListResult(int resultCode, Intent data)
    {
        if (resultCode != RESULT_OK || data == null)return;

        GroupListActivity.GroupSelectParams result = new GroupListActivity.GroupSelectParams();
        result.prepareIntent(data);
        long targetGroupId = result.getGroupId();

        // A target id that FSGroup.isLegalId rejects means no usable selection, so no post is
        // started.
        if (!FSGroup.isLegalId(targetGroupId))return;

        // Starts a link post into the chosen group that refers to this group, using the cached
        // group object, which may be null, and this group's id.
        NewPostLauncher.startInnerLinkPost(this, 17864, targetGroupId, this.groupContext.getGroupLoader().getGroup(), this.groupContext.getGroupId(), null);
    }

    @Override
    protected void onStarted()
    {
        super.onStarted();

        // Join broadcasts refresh the notification badge, but only when the broadcast's group id
        // matches this page.
        IntentFilter receiveGroupJoinFilter = new IntentFilter();
        receiveGroupJoinFilter.addAction("receiveGroupJoin");
        joinReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (intent == null)return;

                FavoListBroadcast broadcast = new FavoListBroadcast();
                broadcast.parseIntent(intent);

                if (broadcast.getGroupId() != groupContext.getGroupId())return;

                refreshNotifyCount();
            }
        };
        registerReceiver(joinReceiver, receiveGroupJoinFilter);

        IntentFilter receiveMessageFilter = new IntentFilter();
        // Only fandom multi-chat messages whose target is this group refresh the unread badge;
        // every other message is ignored.
        receiveMessageFilter.addAction("receiveMessageV1_8");
        messageReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (intent == null)return;

                ChatMessageBroadcast broadcast = new ChatMessageBroadcast();
                broadcast.parseIntent(intent);

                if (broadcast.getChatType() != ChatMessage.ChatType.E_FANDOM_MULTI_CHAT)return;
                if (broadcast.getTargetId() != groupContext.getGroupId())return;

                refreshUnreadMessages();
            }
        };
        registerReceiver(messageReceiver, receiveMessageFilter);

        IntentFilter groupNotifyIntentFilter = new IntentFilter();
        groupNotifyIntentFilter.addAction("receiveGroupNotify");
        // Group notify broadcasts refresh the new-activity count unless they report a removal or
        // name another group.
        this.notifyReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (intent == null)return;

                GroupBroadcast broadcast = new GroupBroadcast();
                broadcast.parseIntent(intent);

                if (broadcast.isRemoved())return;
                if (broadcast.groupId != groupContext.getGroupId())return;

                refreshActivityCount();
            }
        };
        registerReceiver(notifyReceiver, groupNotifyIntentFilter);
    }

    @Override
    protected void onStopping()
    {
        super.onStopping();

        // Null checks make a second onStopping, or one without a matching onStarted, skip
        // unregistering rather than unregister twice.
        if (joinReceiver != null)
        {
            unregisterReceiver(joinReceiver);
            joinReceiver = null;
        }
        if (messageReceiver != null)
        {
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        if (notifyReceiver != null)
        {
            unregisterReceiver(notifyReceiver);
            notifyReceiver = null;
        }
    }

    @Override
    protected void onListLoaded()
    {
        super.onListLoaded();

        // The full-screen progress layout is hidden the same way whether the list loaded or
        // failed.
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onListFailed()
    {
        super.onListFailed();

        progressLayout.setVisibility(View.GONE);
    }

    protected void newPost()
    {
        FandomMultiChatActivity.IntentParams i = new FandomMultiChatActivity.IntentParams();
        i.groupId = groupContext.getGroupId();
        i.start(this);
    }

    protected void loadTopList()
    {
        // Opens the member list; the group id is narrowed to int for the group_id extra.
        Intent i = new Intent(GroupActivity.this, GroupAllMemberActivity.class);
        Bundle b = new Bundle();
        b.putInt("group_id", (int)groupContext.getGroupId());

        i.putExtras(b);
        startActivity(i);
    }

    /**
     * Shows at most one tutorial per visit. For example, if the create-group count is 1, it is
     * saved as 2 and tutorial 1 opens. On the next visit the count is 2, so the one-time share
     * flag is consumed and tutorial 5 opens. After that, nothing opens.
     */
    private void showTutorialIfNeeded()
    {
        if (isFriendGroupPage())return;

        int openCode = -1;
        AppPrefs appPrefs = new AppPrefs(this);
        AppPrefs.SettingsPrefs settingsPrefs = appPrefs.settingsPrefs();
        int n = settingsPrefs.getCreateGroupCount();
        if (n == 1)
        {
            settingsPrefs.saveCreateGroupCount(n + 1);
            openCode = 1;
        }
        else if (settingsPrefs.isFirstTimeGroupShare())
        {
            settingsPrefs.saveFirstTimeGroupShare(false);
            openCode = 5;
        }
        if (openCode < 0)return;
        openTutorial(openCode);
    }

    /**
     * Applies the same guards as refreshChargeStatus, then decides whether to open the payment
     * dialog. A trial membership opens it. A paid membership opens it only once expired: for
     * example, an expire_at one hour in the past gives a negative expire and opens the dialog. A
     * paid membership still in date does nothing.
     */
    protected void refreshChargeState()
    {
        FSGroup group = this.groupContext.getGroupLoader().getGroup();
        FSChargeGroupArgs.Get args = this.groupContext.getArgsLoader().getArgs();
        List<FSChargeGroupMemberRecord.Get> members = this.groupContext.getMembersLoader().getMembers();

        if (this.isFriendGroupPage() || group == null || !group.isTypeCharge() || args == null || Utils.isCollectionEmpty(members))return;

        // The last element of the members list is treated as the current membership record.
        FSChargeGroupMemberRecord.Get latestMembership = members.get(members.size() - 1);
        if (latestMembership == null)return;

        FSChargeGroupMemberRecord.Status status = FSChargeGroupMemberRecord.Status.get(latestMembership.getStatus());
        Date deadline = latestMembership.getExpire_at();

        if (status == null || deadline == null)return;

        long current = System.currentTimeMillis();
        // Milliseconds left until the deadline; zero or below means the membership has lapsed.
        long expire = deadline.getTime() - current;

        if (status == FSChargeGroupMemberRecord.Status.E_TRY)
        {
            this.isPoolLoaded();
        }
        else if (status == FSChargeGroupMemberRecord.Status.E_PAID && expire <= 0)
        {
            //force payment for renew
            this.showPaymentDialog();
        }
    }

    protected void isPoolLoaded()
    {
        // Passes false: cancelling only closes the dialog, and the page stays open.
        this.showPaymentDialogWithCancel(false);
    }

    protected void showPaymentDialog()
    {
        this.showPaymentDialogWithCancel(false);
    }

    /**
     * With cancelable true, cancelling finishes the whole page and touches outside are ignored.
     * With false, the cancel listener is cleared and touching outside closes only the dialog. In
     * both modes the dialog can be cancelled, for example with the back key.
     */
    protected void showPaymentDialogWithCancel(boolean cancelable)
    {
        FSGroup group = this.groupContext.getGroupLoader().getGroup();
        FSChargeGroupArgs.Get args = this.groupContext.getArgsLoader().getArgs();

        if (group == null || args == null)return;

        // An existing dialog is reused, so a second call only switches its cancel behaviour before
        // showing it again.
        this.paymentDialog = this.paymentDialog == null ? this.isPoolPending() : this.paymentDialog;
        if (this.paymentDialog == null)return;

        if (cancelable)
        {
            this.paymentDialog.setCanceledOnTouchOutside(false);
            this.paymentDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    GroupActivity.this.finish();
                }
            });
        }
        else
        {
            this.paymentDialog.setOnCancelListener(null);
            this.paymentDialog.setCanceledOnTouchOutside(true);
        }
        this.paymentDialog.setCancelable(true);
        this.paymentDialog.show();
    }

    /**
     * Builds the payment dialog from the cached group and args. The title is formatted with the
     * group name, or empty text when the name is null. The subtitle uses period_days, with null
     * treated as 0 days. The amount is join_price, passed as is. Choosing a method routes to
     * payWithMethod.
     */
    @Nullable
    protected PaymentDialog isPoolPending()
    {
        FSGroup group = this.groupContext.getGroupLoader().getGroup();
        FSChargeGroupArgs.Get args = this.groupContext.getArgsLoader().getArgs();

        if (group == null || args == null)return null;

        PaymentDialog paymentDialog = PaymentDialog.create(this, AppPaths.CHARGE_GROUP_PAY_METHODS);
        if (paymentDialog == null)return null;

        String groupName = StringUtils.nullToEmpty(group.getName());
        Integer period_days = args.getPeriod_days();
        int periodDays = period_days == null ? 0 : period_days;
        String title = StringUtils.getFormattedString(R.string.a_r, groupName);
        String subtitle = StringUtils.getFormattedString(R.string.a_q, periodDays);
        Double join_price = args.getJoin_price();

        paymentDialog.setTitleText(title);
        paymentDialog.setSubtitleText(subtitle);
        paymentDialog.setAmount(join_price);
        paymentDialog.setSelectionListener(new PaymentDialog.PayMethodSelectedListener()
        {
            @Override
            public void onPayMethodSelected(@NonNull PayMethodView v)
            {
                GroupActivity.this.payWithMethod(v);
            }
        });

        return paymentDialog;
    }

    /**
     * Only CiiiPayMethod is handled. It posts a JSON body holding the group id and the method
     * string, and results return through GroupPayCallback. Any other method type is only logged.
     */
    protected void payWithMethod(@NonNull PayMethodView payMethod)
    {
        long groupId = this.groupContext.getGroupId();
        FSGroup group = this.groupContext.getGroupLoader().getGroup();

        if (group == null)return;

        if (payMethod instanceof CiiiPayMethod)
        {
            CiiiPayMethod ciiiPayMethod = (CiiiPayMethod) payMethod;

            FSChargeGroupPay.Post post = new FSChargeGroupPay.Post();
            post.setGroup(groupId);
            post.setPay_method(payMethod.getPayMethodStr());
            String body = JsonUtils.simpleToJson(post);
            // If serialisation yields null, no payment request is sent and the dialog stays as it
            // is.
            if (body == null)return;

            String url = "https://ssl.service.example/fscharge-group-pay/";

            CiiiPayMethod.CiiiPayRequest payRequest = new CiiiPayMethod.CiiiPayRequest(url, body);
            GroupPayCallback callback = new GroupPayCallback(this, payMethod);
            ciiiPayMethod.pay(this, payRequest, callback);
        }
        else
        {
            Logger2.warn(TAG7, "unsupported pay method: " + payMethod.getPayMethodId());
        }
    }

    /**
     * Tri-state result. Null, from an error or a cancel, changes nothing. True means paid. False
     * means the payment is unconfirmed, and a toast is posted through the callback handler after
     * 500 ms.
     */
    protected void onPaymentResult(Boolean result)
    {
        if (result == null)return;

        if (result)
        {
            if (paymentDialog != null)paymentDialog.dismiss();

            long groupId = groupContext.getGroupId();
            // Removes this group from the mine preferences and schedules a cache sync, so
            // membership data is refetched rather than read from stale local state.
            new UserPreferences().getGroupMinePrefs().remove(groupId);
            GroupSyncManager.getInstance().scheduleCacheSync();
            // Clearing args and members makes refreshChargeStatus and refreshChargeState return
            // early until new values are set. Without this, the expired record would keep showing
            // the banner and the dialog.
            groupContext.getArgsLoader().setArgs((FSChargeGroupArgs.Get) null);
            groupContext.getMembersLoader().setMembers((List<FSChargeGroupMemberRecord.Get>) null);
            this.refreshGroupState();
        }
        else
        {
            String toastWords = Utils.getStringRes(R.string.a_s);
            Utils.postToastDelayed(this.callbackHandler, toastWords, 500L);
        }
    }

    /**
     * Tells the user their trial or paid membership ended at the shown deadline. Statuses other
     * than trial and paid leave the label empty. The positive button opens a payment dialog whose
     * cancel finishes the page, and the negative button finishes the page at once.
     */
    private void showChargeExpiredDialog(@NonNull FSChargeGroupMemberRecord.Common membership)
    {
        FSChargeGroupMemberRecord.Status status = FSChargeGroupMemberRecord.Status.get(membership.getStatus());
        Date deadline = membership.getExpire_at();

        if (status == null || deadline == null)return;

        String title = Utils.getStringRes(R.string.q1);
        String trialOrMember = null;
        String message;
        String negativeButton;
        String positiveButton;

        if (status == FSChargeGroupMemberRecord.Status.E_TRY)
        {
            trialOrMember = Utils.getStringRes(R.string.q3);
        }
        else if (status == FSChargeGroupMemberRecord.Status.E_PAID)
        {
            trialOrMember = Utils.getStringRes(R.string.q2);
        }

        message = StringUtils.getFormattedString(R.string.py,
                StringUtils.nullToEmpty(trialOrMember),
                StringUtils.nullToEmpty(TimeUtils.formatMinute(deadline)));
        positiveButton = Utils.getStringRes(R.string.q0);
        negativeButton = Utils.getStringRes(R.string.pz);

        DialogHelper.showTwoButtonDialog(this, title, message, positiveButton, negativeButton, new DialogFactory.MsgDialogCallback()
        {
            @Override
            public void onPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
                GroupActivity.this.showPaymentDialogWithCancel(true);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
                GroupActivity.this.finish();
            }
        }, false);
    }

    private void refreshChargeInfoThrottled()
    {
        long current = System.currentTimeMillis();
        // For example, a call at t=0 runs, one at t=4 s returns immediately, and one at t=12 s
        // runs and restarts the window.
        if (current - lastRefreshTime2 < 10000L)return;

        lastRefreshTime2 = current;
        refreshChargeStatus();
    }

    /**
     * Sets banner visibility and text from the latest membership record. The group owner never
     * sees the banner. A trial shows it with either its end date or an expired notice. A paid
     * membership shows it only when fewer than 48 hours remain or it has expired, and otherwise
     * hides it.
     */
    private void refreshChargeStatus()
    {
        FSGroup group = this.groupContext.getGroupLoader().getGroup();
        FSChargeGroupArgs.Get args = this.groupContext.getArgsLoader().getArgs();
        List<FSChargeGroupMemberRecord.Get> members = this.groupContext.getMembersLoader().getMembers();

        if (this.isFriendGroupPage() || group == null || !group.isTypeCharge() || args == null || Utils.isCollectionEmpty(members) || chargeBanner == null || chargeMessageText == null || chargeHintView == null)return;

        String chargeMessage = null;
        FSUserBrief owner = group.getOwner();
        // A null owner passes null to transToIdLong; only an owner matching the current user hides
        // the banner and returns.
        if (FanShopApplication.isCurrentUser(FSGroup.transToIdLong(owner == null ? null : group.getOwner().getId())))
        {
            chargeBanner.setVisibility(View.GONE);
            return;
        }

        FSChargeGroupMemberRecord.Get latestMembership = members.get(members.size() - 1);
        if (latestMembership == null)return;

        FSChargeGroupMemberRecord.Status status = FSChargeGroupMemberRecord.Status.get(latestMembership.getStatus());
        Date deadline = latestMembership.getExpire_at();

        if (status == null || deadline == null)return;

        long current = System.currentTimeMillis();
        long expire = deadline.getTime() - current;

        String chargeHint = null;

        if (status == FSChargeGroupMemberRecord.Status.E_TRY)
        {
            chargeBanner.setVisibility(View.VISIBLE);
            // An expired trial also opens the expired dialog every time this method runs under
            // that state.
            if (expire <= 0)
            {
                chargeMessage = Utils.getStringRes(R.string.q8);

                this.showChargeExpiredDialog(latestMembership);
            }
            else
            {
                //show pay message when trying
                chargeMessage = StringUtils.getFormattedString(R.string.q7, TimeUtils.formatDisplayDate(deadline));
                chargeHint = Utils.getStringRes(R.string.q9);
            }
        }
        else if (status == FSChargeGroupMemberRecord.Status.E_PAID)
        {
            // 48 * 3600 * 1000 = 172,800,000 ms, which is 48 hours. For example, 30 hours left
            // shows the renewal message with the deadline, while 3 days left hides the banner.
            if (0 < expire && expire < 48 * 3600 * 1000L)
            {
                chargeBanner.setVisibility(View.VISIBLE);
                chargeMessage = StringUtils.getFormattedString(R.string.q4, TimeUtils.formatDisplayDate(deadline));
                chargeHint = Utils.getStringRes(R.string.q6);
            }
            else if (expire <= 0)
            {
                chargeBanner.setVisibility(View.VISIBLE);
                chargeMessage = Utils.getStringRes(R.string.q5);

                this.showChargeExpiredDialog(latestMembership);
            }
            else
            {
                chargeBanner.setVisibility(View.GONE);
            }
        }
        else
        {
            chargeBanner.setVisibility(View.GONE);
        }

        // Texts are set only when the banner is visible. In the expired branches chargeHint is
        // still null, so the hint text is cleared.
        if (chargeBanner.getVisibility() == View.VISIBLE)
        {
            chargeMessageText.setText(chargeMessage);
            chargeHintView.setText(chargeHint);
        }
    }

    /**
     * Maps each pay outcome onto onPaymentResult: success gives true, error and cancel give null,
     * and unconfirmed gives false. Each handler returns without effect once the referenced
     * activity is gone.
     */
    public static class GroupPayCallback extends CiiiPayMethod.CiiiPayCallback<GroupActivity, PayMethodView>
    {
        public GroupPayCallback(GroupActivity activity, PayMethodView payMethod)
        {
            super(activity, payMethod);
        }

        @Override
        public void onPaySuccess()
        {
            GroupActivity activity = activityRef.get();
            if (activity == null)return;

            onPayFinished();
            activity.onPaymentResult(true);
        }

        @Override
        public void onPayError()
        {
            GroupActivity activity = activityRef.get();
            if (activity == null)return;

            onPayFinished();
            activity.onPaymentResult(null);
        }

        @Override
        public void onPayCancel()
        {
            GroupActivity activity = activityRef.get();
            if (activity == null)return;

            onPayFinished();
            activity.onPaymentResult(null);
        }

        @Override
        public void onPayUnconfirmed()
        {
            GroupActivity activity = activityRef.get();
            if (activity == null)return;

            onPayFinished();
            activity.onPaymentResult(false);
        }

        /**
         * Hook run before every result is reported; empty here, so subclasses can add cleanup.
         */
        protected void onPayFinished()
        {

        }
    }

    /**
     * Used when the share-info request fails. It recovers the share target from the request's
     * where value, which is null if no request is available, and shares with the default title.
     */
    private boolean onShareRequest(@Nullable ApiRequestBase request, @Nullable String postDescription)
    {
        Integer where = request == null ? null : (Integer) ((ApiRequest)request).getWhere();

        return this.shareWithDescription(where, postDescription);
    }

    /**
     * An empty description falls back to the group share title. It returns false, so
     * GroupApiCallback.onFailure still closes the failed response.
     */
    private boolean shareWithDescription(Integer where, @Nullable String postDescription)
    {
        shareToWeixinWith(where, TextUtils.isEmpty(postDescription) ? this.getShareTitle() : postDescription);
        return false;
    }

    private void retryPendingPosts()
    {
        // Resends posts stored locally from earlier sessions each time the page initialises.
        uploadPendingPosts(this);
    }

    private void openTutorial(int code)
    {
        Intent i = new Intent(this, TutorialActivity.class);
        Bundle b = new Bundle();
        // The code is passed as the type extra; the values used come from showTutorialIfNeeded.
        b.putInt("type", code);
        i.putExtras(b);
        startActivity(i);
    }

    private void refreshActivityCount()
    {
        // Read from the local notify table rather than the network; a missing row counts as 0 new
        // activities.
        GroupNotify groupNotify = GroupNotify.getStaticDbHelper().getByGroupId(this.groupContext.getGroupId());
        int newActCount = groupNotify == null ? 0 : groupNotify.getNewActivityCount();

        setActivityCount(newActCount);
    }

    private void setActivityCount(int count)
    {
        if (activityCountView == null)return;

        // Zero or negative counts clear the text and hide the view, so no stale number remains.
        if (count <= 0)
        {
            activityCountView.setText("");
            activityCountView.setVisibility(View.GONE);
        }
        else
        {
            activityCountView.setVisibility(View.VISIBLE);
            String text = StringUtils.getFormattedString(R.string.rk, count);
            activityCountView.setText(text);
        }
    }

    private void refreshNotifyCount()
    {
        if (isFriendGroupPage() || notifyCountView == null)return;

        // Counts stored notifications for this group and caps the display. For example, 7 shows as
        // "7", 150 as "99+", and 0 hides the badge.
        int n = GroupNotify.getStaticDbHelper().countNotifications(this.groupContext.getGroupId());
        if (n > 0)
        {
            String s = String.valueOf(n);
            if (n > 99)s = "99+";
            notifyCountView.setText(s);
            notifyCountView.setVisibility(View.VISIBLE);
        }
        else
        {
            notifyCountView.setText(null);
            notifyCountView.setVisibility(View.GONE);
        }
    }

    private void refreshUnreadMessages()
    {
        long groupId = this.groupContext.getGroupId();
        GroupMine groupMine = this.groupContext.getMineLoader().getMine();

        // Requires the membership record, because the user's notification level decides how unread
        // messages are shown.
        if (isFriendGroupPage() || groupMine == null || unreadRedDot == null || unreadCountText == null)return;

        ChatMessageSummary summary = ChatMessageSummary.getStaticDbHelper().getFandomChatSummary(groupId);
        int n = summary == null ? 0 : summary.getUnreadMessageNum();
        if (n > 0)
        {
            // The level decides the display. A level allowing numbers shows the count and hides
            // the dot. Otherwise a level allowing red shows only the dot. The count text is hidden
            // on every path except the numeric one.
            if (groupMine.getNotificationLevel().canShowNum())
            {
                unreadRedDot.setVisibility(View.GONE);
                unreadCountText.setVisibility(View.VISIBLE);
                FileShareHelper.setCountText(unreadCountText, n);
                return;
            }

            if (groupMine.getNotificationLevel().canShowRed())
            {
                unreadRedDot.setVisibility(View.VISIBLE);
            }
            else
            {
                unreadRedDot.setVisibility(View.GONE);
            }
        }
        else
        {
            unreadRedDot.setVisibility(View.GONE);
        }

        unreadCountText.setVisibility(View.GONE);
    }

    private void refreshGroupInfo()
    {
        FSGroup group = this.groupContext.getGroupLoader().getGroup();

        if (group == null)return;

        // The info line combines the group name and member count.
        String info = StringUtils.getFormattedString(R.string.rl, group.getName(), group.getMember_count());
        groupInfoText.setText(info);
        if (shopButton != null)
        {
            if (group.getShop() == null)
            {
                shopButton.setVisibility(View.GONE);
            }
            else
            {
                shopButton.setVisibility(View.VISIBLE);
            }
            // The shop button is visible only when the group has a shop and this is not the friend
            // group page. This last check overrides the one above.
            if (isFriendGroupPage())shopButton.setVisibility(View.GONE);
        }
    }

    private void showShareMenu()
    {
        Dialog dlg = DialogFactory.showPopUpAlertsSimple(this, Utils.getStringRes(R.string.ab3),
                new String[]{
                        Utils.getStringRes(R.string.ab_),
                        Utils.getStringRes(R.string.ab9),
                        Utils.getStringRes(R.string.ab8),
                        Utils.getStringRes(R.string.ab7),
                        Utils.getStringRes(R.string.ab6),
                        Utils.getStringRes(R.string.ab5),
                        Utils.getStringRes(R.string.ab4)
                },
                new PopUpAlertsDlg2.ButtonIndexClickListener()
                {
                    @Override
                    public void onIndexClick(int buttonIndex)
                    {
                        // Indexes follow the order of the label array above, so reordering either
                        // side requires reordering the other.
                        switch (buttonIndex)
                        {
                            case 0:
                                GroupActivity.this.shareToWeixinMoments();
                                break;
                            case 1:
                                GroupActivity.this.shareToWeixin();
                                break;
                            case 2:
                                GroupActivity.this.shareToSystem();
                                break;
                            case 3:
                                GroupActivity.this.requestQrCode();
                                break;
                            case 4:
                                GroupActivity.this.copyIdToClipboard();
                                break;
                            case 5:
                                GroupActivity.this.shareToGroupChat();
                                break;
                            case 6:
                                GroupActivity.this.shareToFriendChat();
                                break;
                        }
                    }
                });
        if (dlg != null)dlg.show();
    }

    private void showGroupQr()
    {
        FSGroup group = this.groupContext.getGroupLoader().getGroup();
        // The header binder gets the current group, which may be null, before each show, so it
        // reflects the latest load.
        groupHeaderHelper.setGroup(group);
        groupHeaderHelper.show(groupInfoText);
    }

    private void shareToWeixin()
    {
        // The where code 1 travels inside the share-info request and later selects the
        // mini-program share in shareToWeixinWith.
        requestShareInfo(1);
    }

    private void shareToWeixinMoments()
    {
        // The where code 2 selects the web page share with an empty summary.
        requestShareInfo(2);
    }

    private void shareToSystem()
    {
        FSGroup group = this.groupContext.getGroupLoader().getGroup();
        if (group == null)return;

        // A trailing space is appended to the title; a null name or description is replaced with
        // empty text before sharing.
        String intent_title = this.getShareTitle() + " ";
        String value_url = AppUtils.ShareUrls.getGroupShareUrl(FSGroup.transToId_long(group.getId()));
        String value_summary = group.getName();
        String value_objectName = group.getDescription();
        String value_description = group.getName();

        value_summary = value_summary == null ? "" : value_summary;
        value_objectName = value_objectName == null ? "" : value_objectName;

        WbShareHelper.shareWebPage(this, intent_title, value_url, value_summary, value_objectName, value_description);
    }

    private void shareToGroupChat()
    {
        // The chosen group comes back through handleActivityResult under request code 17904.
        GroupListActivity.GroupListIntentParams groupListParams = new GroupListActivity.GroupListIntentParams();
        groupListParams.setGetGroup(true);
        groupListParams.setShowFriendGroup(true);
        groupListParams.setActivityNvg(Utils.getStringRes(R.string.ab3));
        groupListParams.startWithShortRequestCode(this, (short) 17904);
    }

    private void shareToFriendChat()
    {
        long groupId = this.groupContext.getGroupId();
        FSGroup group = this.groupContext.getGroupLoader().getGroup();
        SingleChatMessage message = new SingleChatMessage(FanShopApplication.getCurrentUserId(), ChatMessage.ChatType.E_FRIEND_CHAT);
        // Without a cached group, the link holds only the group id.
        if (group != null) message.setInnerLink(0, groupId, group, null);
        else message.setInnerLink(0, groupId);

        SelectChat.ChatSelectArgs selectChat = new SelectChat.ChatSelectArgs();
        selectChat.setMessage(message);
        selectChat.setShowGroupMine(true);
        // The chosen chat comes back under request code 17892 and is then forwarded by
        // handleSelectChatResult.
        selectChat.startWithShortRequestCode(this, (short) 17892);
    }

    private static void logShareUnsupported()
    {
        Logger2.warn(TAG7, "cannot share to chat");
    }

    /**
     * Shows the group QR dialog first. The QR code list is used only when that dialog cannot be
     * shown. A cached URL is reused; otherwise the list is requested and the progress dialog marks
     * that the user is waiting.
     */
    private void requestQrCode()
    {
        FSGroup group = this.groupContext.getGroupLoader().getGroup();

        if (group == null)return;

        if (this.tryShowGroupQr())return;

        if (TextUtils.isEmpty(qrCodeUrl))
        {
            String url = AppUtils.getShopQrcodeUrl((int)this.groupContext.getGroupId());
            LoadTask loadTask = new LoadTask(callbackHandler, url, R.id.l5);
            ListResult<FSQRCode> result = new ListResult<>(new TypeToken<List<FSQRCode>>() {}, FSQRCode.class);
            HttpManager.getInstance().execute(loadTask, result);
            this.progressDialog.show();
        }
        else
        {
            showCustomerQrDialog();
        }
    }

    private boolean isQrHandled()
    {
        // Returning false makes onFailure close the failed QR list response.
        return false;
    }

    /**
     * Returns false without showing anything when the group id is not legal or the dialog cannot
     * be created. The dialog is shown before its icon, title and content are filled in.
     */
    private boolean tryShowGroupQr()
    {
        long groupId = this.groupContext.getGroupId();
        FSGroup groupInfoCache = this.groupContext.getGroupLoader().getGroup();

        if (!FSGroup.isLegalId(groupId))return false;

        String content = AppUtils.getGroupQrcodeUrl(groupId);
        CiiiQrCodeDlg dlg = CiiiQrCodeDlg.create2(this);
        if (dlg == null)return false;

        dlg.show();
        ImageLoader.loadImage(groupInfoCache == null ? null : groupInfoCache.getPortrait_qc(), dlg.getIconView(), R.drawable.ls);
        dlg.setTitleText(groupInfoCache == null ? "" : groupInfoCache.getName());
        dlg.setContent(content);

        return true;
    }

    private void showCustomerQrDialog()
    {
        FSGroup groupInfoCache = this.groupContext.getGroupLoader().getGroup();
        CuQrCodeDlg dlg = CuQrCodeDlg.create(this);
        if (dlg != null)
        {
            dlg.show();
            ImageLoader.loadImage(groupInfoCache == null ? null : groupInfoCache.getPortrait_qc(), dlg.getIconView(), R.drawable.ls);
            dlg.setTitleText(groupInfoCache == null ? "" : groupInfoCache.getName());
            // Relies on qrCodeUrl already being set by requestQrCode or onTopListLoaded.
            dlg.setQrCodeUrl(qrCodeUrl);
        }
    }

    private void copyIdToClipboard()
    {
        // Copies the group share URL for this id and confirms with a toast.
        Utils.copyToClipboardWithAppLabel(AppUtils.ShareUrls.getGroupShareUrl(this.groupContext.getGroupId()));
        Utils.showResToast(R.string.abc);
    }

    private String getShareTitle()
    {
        return buildGroupTitle(this.groupContext.getGroupLoader().getGroup());
    }

    @NonNull
    public static String buildGroupTitle(FSGroup group)
    {
        // A null group or a null name falls back to a default name string before formatting the
        // title.
        String name = group == null ? null : group.getName();

        return StringUtils.getFormattedString(R.string.te, name == null ? Utils.getStringRes(R.string.tc) : name);
    }

    private void reloadGroup()
    {
        this.refreshGroupState();
    }

    /**
     * Only where values 1 and 2 are accepted; any other value, or null, is logged and nothing is
     * shared. Value 1 builds a mini-program share from getIdOfModel, with the group name as
     * summary or null if empty. Value 2 builds a web page share with an empty summary.
     */
    private void shareToWeixinWith(Integer where, String postDescription)
    {
        if (where == null)
        {
            Logger2.warn("wx share", "wrong param: where=null");
            return;
        }

        FSGroup group = this.groupContext.getGroupLoader().getGroup();

        if (group == null)return;

        String value_url = where.intValue() == 1 ? AppUtils.GroupShareUrls.getGroupShareUrl(group.getIdOfModel()) : AppUtils.ShareUrls.getGroupShareUrl(FSGroup.transToId_long(group.getId()));
        String value_summary = group.getName();
        String value_thumbUrl = null;
        String imagePath = null;

        value_summary = TextUtils.isEmpty(value_summary) ? null : value_summary;

        if (!where.equals(1))
        {
            if (!where.equals(2))
            {
                Logger2.warn("wx share", "wrong param: where=" + where);
                return;
            }
            value_summary = "";
        }

        String portrait = group.getPortrait_qc();
        if (!TextUtils.isEmpty(portrait))
        {
            File portraitFile;
            // For value 1, the portrait file already in the Fresco cache is preferred as the
            // thumbnail. Otherwise a local image path derived from the portrait URL is used.
            if (where.intValue() == 1 && (portraitFile = FrescoImageUtils.getCachedFile(Uri.parse(portrait))) != null)
            {
                value_thumbUrl = portraitFile.getAbsolutePath();
            }
            else
            {
                value_thumbUrl = AppUtils.getLocalImagePath(portrait);
            }

            // The disk-cache path of the portrait is passed separately as the image path for both
            // share kinds.
            imagePath = ImageDiskCache.getPath(portrait);
        }

        if (where.intValue() == 1)
        {
            WeChatShare.shareMiniProgram(this, value_url, postDescription, value_summary, value_thumbUrl, imagePath, null, where.intValue());
        }
        else
        {
            WeChatShare.shareWebPage(this, value_url, postDescription, value_summary, value_thumbUrl, imagePath, null, where);
        }
    }

    /**
     * Carries the where value inside the request, so the reply handler knows which share to
     * perform without keeping any state on the activity.
     */
    private void requestShareInfo(int where)
    {
        if (this.groupContext.getGroupLoader().getGroup() == null)return;

        Integer whereValue = where;
        ApiRequest listRequest = new ApiRequest(this.callbackHandler, "https://ssl.service.example/fsgroup/", R.id.ks, 0, whereValue, this.groupContext.getGroupId());
        ObjectResult<FSGroup.FSGroupApi> listResult = new ObjectResult<>(FSGroup.FSGroupApi.class);
        HttpManager.getInstance().execute(listRequest, listResult);
    }

    /**
     * A non-empty share slogan replaces the description outright. Otherwise the group description
     * is used, and if that is empty, the share title.
     */
    private void handleShareResult(@NonNull ApiRequestBase request, @NonNull ApiResponse response)
    {
        ObjectResult<FSGroup.FSGroupApi> shareResult = (ObjectResult<FSGroup.FSGroupApi>)response;
        Integer where = (Integer)((ApiRequest)request).getWhere();
        FSGroup.FSGroupApi shareInfo = shareResult.getData();

        String replacingDescription = null;
        String postDescription = null;
        if (shareInfo != null)
        {
            replacingDescription = shareInfo.getShare_slogan();
            postDescription = shareInfo.getDescription();
        }

        if (TextUtils.isEmpty(replacingDescription))
        {
            this.shareWithDescription(where, postDescription);
        }
        else
        {
            this.shareToWeixinWith(where, replacingDescription);
        }
    }

    private void onTopListLoaded(@NonNull ApiResponse response)
    {
        // Reads whether the progress dialog is showing before dismissing it, to know whether the
        // user is still waiting for the QR code.
        boolean useNewUrl = progressDialog.isShowing();
        if (useNewUrl)
        {
            progressDialog.dismiss();
        }

        ListResult<FSQRCode> listResult = (ListResult<FSQRCode>)response;
        List<FSQRCode> topList = listResult.getList();

        if (Utils.isCollectionEmpty(topList))return;

        FSQRCode qrCode = topList.get(0);
        String newUrl = qrCode == null ? null : qrCode.getUrl();

        if (TextUtils.isEmpty(newUrl))return;

        // The first entry's URL is cached even when nobody is waiting, so the next request reuses
        // it without a network call.
        qrCodeUrl = newUrl;

        if (!useNewUrl)return;

        showCustomerQrDialog();
    }

    /**
     * Static so it can run with any Context. Each stored post is uploaded on its own new thread,
     * including posts that fail checkToSend, which are only logged. When nothing is stored, the
     * post temp directory is emptied instead.
     */
    public static void uploadPendingPosts(Context context)
    {
        List<ActivityToPost> posts = ActivityToPost.getStaticDbHelper().getAll();

        if (posts.size() != 0)
        {
            for (ActivityToPost post: posts)
            {
                boolean ok = post.checkToSend();
                if (!ok)
                {
                    Logger2.warn("act to post", "wrong act to post");
                }

                ActivityImagePoster runnable = new ActivityImagePoster(post);
                new Thread(runnable).start();
            }
        }
        else
        {
            FileUtil.clearDirectoryPath(AppUtils.getPostTempDir(context));
        }
    }

    /**
     * Forwards the message first. Only if that send returns a message are the optional words sent
     * as a second text message, with the forwarded message's time passed to the sender. A failed
     * send is logged, and the words are then not sent.
     */
    public static void forwardMessageToMulti(ChatMessage message, long targetId, @Nullable String newPostWords)
    {
        if (message == null)return;

        MultiChatSender chatSender = new MultiChatSender(targetId, null);
        ForwardContent multiSender = new ForwardContent(message);
        ChatSendHelper<ChatMessage> messageHelper = new ChatSendHelper<>();
        messageHelper.setSender(chatSender);
        messageHelper.setContent(multiSender);
        ChatMessage extraMessage = messageHelper.send();
        if (extraMessage == null){ logShareUnsupported(); return; }

        if (TextUtils.isEmpty(newPostWords))return;

        MultiChatSender wordsSender = new MultiChatSender(targetId, extraMessage.getTime().getTime());
        TextContent wordsProcessor = new TextContent(newPostWords);
        messageHelper.setSender(wordsSender);
        messageHelper.setContent(wordsProcessor);
        if (messageHelper.send() == null){ logShareUnsupported(); }
    }

    /**
     * Same two-step sequence as forwardMessageToMulti, but through the single-chat sender used for
     * friend and direct chats.
     */
    public static void forwardMessageToChat(ChatMessage message, long targetId, @Nullable String newPostWords)
    {
        if (message == null)return;

        SingleChatSender chatSender = new SingleChatSender(targetId, null);
        ForwardContent singleProcessor = new ForwardContent(message);
        ChatSendHelper<ChatMessage> messageHelper = new ChatSendHelper<>();

        messageHelper.setSender(chatSender);
        messageHelper.setContent(singleProcessor);
        ChatMessage extraMessage = messageHelper.send();
        if (extraMessage == null){ logShareUnsupported(); return; }

        if (TextUtils.isEmpty(newPostWords))return;

        SingleChatSender wordsSender = new SingleChatSender(targetId, extraMessage.getTime().getTime());
        TextContent wordsProcessor = new TextContent(newPostWords);
        messageHelper.setSender(wordsSender);
        messageHelper.setContent(wordsProcessor);
        if (messageHelper.send() == null){ logShareUnsupported(); }
    }

    /**
     * Routes network replies by request id to the share or QR handlers. A reply with no args is
     * handled as a failure. Both paths return true even when the activity is no longer alive.
     */
    private static final class GroupApiCallback extends ApiHandler<GroupActivity>
    {
        public GroupApiCallback(GroupActivity bindingObject)
        {
            super(bindingObject);
        }

        @Override
        protected boolean onResponse(int requestId, @Nullable ApiArgs apiArgs)
        {
            if (apiArgs == null)return this.onFailure(requestId, null);

            GroupActivity activity = this.activityRef.get();
            if (!Utils.isActivityAlive(activity))return true;
            ApiResponse response = apiArgs.getResponse();

            switch (requestId)
            {
                case R.id.ks:
                    activity.handleShareResult(apiArgs.getRequest(), response);
                    break;
                case R.id.l5:
                    activity.onTopListLoaded(response);
                    break;
            }

            return true;
        }

        @Override
        protected boolean onFailure(int requestId, @Nullable ApiArgs apiArgs)
        {
            logRequest(TAG7, apiArgs);
            boolean handled = false;
            ApiResponse response = apiArgs == null ? null : apiArgs.getResponse();
            ApiRequestBase request = apiArgs == null ? null : apiArgs.getRequest();

            GroupActivity activity = this.activityRef.get();
            if (Utils.isActivityAlive(activity))
            {
                switch (requestId)
                {
                    case R.id.ks:
                        handled = activity.onShareRequest(request, null);
                        break;
                    case R.id.l5:
                        handled = activity.isQrHandled();
                        break;
                }
            }

            // A response that no handler took is closed here; handled responses are left to their
            // handler.
            if (!handled && response != null)
            {
                FileResult.closeResponse(response);
            }

            return true;
        }
    }

    /**
     * Round-trips the from_shop flag: getExtras writes it and prepareIntent reads it back, with
     * false as the default.
     */
    public static class GroupIntentArgs extends GroupArgs
    {
        private boolean fromShop = false;

        @Override
        @NonNull
        protected Class<?> getTargetClass()
        {
            return GroupActivity.class;
        }

        public static void launchDefault(@NonNull Activity activity)
        {
            GroupIntentArgs args = new GroupIntentArgs();

            // Launches with the fixed group id 1L and fromShop left false.
            args.setGroupId(1L);

            args.start(activity);
        }

        @Override
        public void prepareIntent(@NonNull Intent intent)
        {
            super.prepareIntent(intent);

            this.fromShop = intent.getBooleanExtra("from_shop", false);
        }

        public void setFromShop(boolean fromShop)
        {
            this.fromShop = fromShop;
        }

        @Override
        @Nullable
        public Bundle getExtras()
        {
            Bundle bundle = super.getExtras();

            // When the base class has no extras, from_shop is not written and null is returned.
            if (bundle == null)return null;

            bundle.putBoolean("from_shop", this.fromShop);

            return bundle;
        }

        public boolean isFromShop()
        {
            return fromShop;
        }
    }
}

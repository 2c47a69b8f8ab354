/*
 * Shows one group's activity feed as a pull-to-refresh, load-more list under a group header.
 * onCreate reads the group id from the intent, builds the views and sends up to four asynchronous
 * requests through loadAllData. Static Handler subclasses get the responses on the main thread,
 * hold the screen only weakly, and route each reply by its message code into activityItems, the
 * list the adapter draws. Pinned items sit at the front of that list and are replaced apart from
 * the paged items, and pending local posts from the database are merged in by id. Results from
 * child screens, EventBus events and broadcast receivers registered from onStart to onStop patch
 * the same list and then call notifyDataSetChanged.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.cache.MemoryObjectCache;
import com.minelio.cache.MultiLevelCache;
import com.minelio.cache2.ImageDiskCache;
import com.minelio.chat.GroupListActivity;
import com.minelio.chat.event.ChatEvent;
import com.minelio.chat.event.ChatMessageEvent2;
import com.minelio.chat.event.ChatUpdateEvent;
import com.minelio.chat.event.GroupEvent;
import com.minelio.chat.broadcast.FavoListBroadcast;
import com.minelio.chat.broadcast.GroupBroadcast;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.header.model.ShopHeaderModel;
import com.minelio.custom.app.CiiiQrCodeDlg;
import com.minelio.custom.app.CuQrCodeDlg;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.custom.widget.GroupHeaderBinder;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.like.group.newpost.BaseNewActivityPost;
import com.minelio.like.group.newpost.NewPostLauncher;
import com.minelio.like.shop.ShopActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.error.FSError;
import com.minelio.model.like.FSGroupMyRole;
import com.minelio.model.like.GroupNotify;
import com.minelio.model.me.setting.FSQRCode;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.pagination.PagedUrl;
import com.minelio.model.social.ActivityToPost;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityTop;
import com.minelio.model.social.FSGroup;
import com.minelio.model.user.FSGroupMemberAlias;
import com.minelio.model.user.GroupUser;
import com.minelio.net.HttpApi;
import com.minelio.util.AppUtils;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.groupshop.GroupShopHeader;
import com.minelio.util.share.WbShareHelper;
import com.minelio.util.share.WeChatShare;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click, pull-to-refresh/load-more and timestamp listener, so every button and
 * the list report back to methods of this class.
 */
public class GroupFromShopActivity extends Activity implements View.OnClickListener, XListView.XListViewListener, XListView.XListViewTimestampListener {

    /**
     * Stays -1 until initGroupFromIntent casts the intent's id to int. It then keys the requests,
     * the shared idListMap entry and the event and broadcast filters.
     */
    protected int groupId = -1;
    /**
     * Read only to set the header's like visibility when the group info arrives.
     */
    protected boolean fromLike = false;
    /**
     * When set, the shop button finishes this screen instead of opening a new shop page.
     */
    protected boolean fromShop = false;
    /**
     * Created at the end of initViews. It is shown while the shop QR code request runs and
     * dismissed by QrCodeHandler.
     */
    private Dialog loadingDialog = null;

    private ImageView backButton;//返回
    private ImageView searchButton;//搜索
    private ImageView shareButton;//右上角的分享
    private RelativeLayout groupInfoLayout;//群信息布局
    private XListView listView;//分享列表
    private RelativeLayout loadingLayout;//加载布局

    /*自定义分享列表部分*/
    private RelativeLayout titleBar;//左上角的微缩titlebar
    private TextView titleText;//显示群名称
    private ImageView shopButton;//店铺首页按钮
    private ActivityListAdapter activityAdapter;
    private GroupShopHeader headerController;//headerview管理器
    private GroupHeaderBinder groupInfoDialog;

    /**
     * Last page received. It is null until the first list response, so hasNoMore is false and
     * onLoadMore restarts paging at listUrl.
     */
    private PagedQueryList<FSActivity> activityPage;
    /**
     * The adapter holds this same list by reference. Pinned entries come first, paged and locally
     * inserted entries follow, and every change must be followed by notifyDataSetChanged to show.
     */
    private List<GroupShareContent> activityItems = new ArrayList<>();

    /**
     * Reset to listUrl by loadAllData. After each page, updateNextPageUrl rebuilds its next link
     * from the last activity id.
     */
    private PagedUrl pagedUrl = new PagedUrl();
    /**
     * Set in onCreate after initViews and before loadAllData, which needs it as the first-page
     * link.
     */
    private String listUrl;
    /**
     * Server count from the latest page, plus each pending copy merged in and each new post
     * inserted from a result. The header receives it through setMemberCount.
     */
    private int activityCount = 0;
    /**
     * Set only by GroupInfoHandler, and for group id 1 that request is never sent. Sharing, QR
     * codes, the scroll title and the shop button all check it for null.
     */
    protected FSGroup currentGroup = null;
    /**
     * Recorded by showQrCodeDialog so that onDestroy can evict that image from the disk and Fresco
     * caches.
     */
    private String qrCodeUrl = null;

    /**
     * Author records for this group, shared with the adapter. getOrNewOne adds an entry whose
     * group user is null until alias data is loaded from the database.
     */
    private final UserPoolInGroup userPool = new UserPoolInGroup();
    /**
     * ActivityListHandler, created in onCreate. It gets the list, pinned-list and role responses
     * and also runs the delayed footer reset posted by onLoadMore.
     */
    private Handler handler;
    private long lastRefreshTime;

    /**
     * Set by onRefresh and onCreate. ActivityListHandler clears it, so a pull during a running
     * load is ignored.
     */
    private boolean refreshing = false;//标记是否正在刷新
    /**
     * Set by onLoadMore. ActivityListHandler clears it, so a second load-more never starts while
     * one is pending.
     */
    private boolean loadingMore = false;//标记是否加载更多数据

    /**
     * Each of the three receivers is created anew in onStart and unregistered in onStop.
     */
    private BroadcastReceiver notifyReceiver;
    private BroadcastReceiver joinReceiver;
    private BroadcastReceiver topListReceiver;

    /**
     * Tracks which title bar style is in place, so the scroll listener restyles only when the 128
     * dp threshold is crossed.
     */
    private boolean titleBarOpaque = false;//标记试图滑动产生的titlebar透明状态改变
    /**
     * Replaced by the role response with code 5. It is passed to the adapter and to the activity
     * detail screen.
     */
    private int myRole = 3;//用户在本群的身份

    /**
     * Inserts one activity at insertPos once its author is known. In a group that is not a friend
     * group and whose author has no group user record yet, the insert is handed to
     * ActivityRefreshHandler: it fetches the alias first and inserts at the same position later.
     * The caller redraws at once, so in that case the item appears only after the alias response.
     */
    private void addActivityAt(int insertPos, FSActivity activity) {
        if (activity == null) return;
        if (!FSGroup.isFriendGroup(groupId)) {
            String memberRequire = null;
            if (userPool.getOrNewOne(activity.getAuthor()).getGroupUser() == null) {
                memberRequire = String.valueOf(activity.getAuthor().getId());
            }
            if (memberRequire != null) {
                // the author's alias is fetched first, the handler inserts the activity afterwards
                HttpApi.getAsync(new ActivityRefreshHandler(this, activity, insertPos),
                        "https://api.groups.example/fsgroup-member-alias-query/?group=" + groupId + "&members=" + memberRequire + "&expand",
                        3);
                return;
            }
        } else {
            // Friend groups never query aliases. The author is only registered in the pool.
            userPool.getOrNewOne(activity.getAuthor());
        }
        activityItems.add(insertPos, new GroupShareContent(activity));
    }

    /**
     * Resends every pending post stored in the database, each on its own new thread through
     * ActivityImagePoster. A failed checkToSend is only logged, and that post is still started.
     */
    public static void postPendingActivities(Context context) {
        List<ActivityToPost> activityToPostList = ActivityToPost.getStaticDbHelper().getAll();
        boolean hasPendingTask = activityToPostList.size() != 0;
        if (hasPendingTask) {
            for (ActivityToPost activityToPost : activityToPostList) {
                if (!activityToPost.checkToSend()) {
                    Logger2.error("act to post", "wrong act to post");
                }
                ActivityImagePoster imagePoster = new ActivityImagePoster(activityToPost);
                new Thread(imagePoster).start();
            }
        } else {
            // With nothing pending, the whole temporary post directory is deleted. Its files are
            // kept only while some post may still need them.
            FileUtil.deleteRecursivelyPath(AppUtils.getPostTempDir(context));
        }
    }

    // No-op on this page
    private void showNewActivityCount(int count) {

    }

    /**
     * Replaces the paged part of activityItems with a fresh first page, then merges this group's
     * pending local posts. The removal loop skips pinned entries, and it steps i back after each
     * removal so the element that moved into slot i is checked too.
     */
    private void onActivityListLoaded(PagedQueryList<FSActivity> queryList) {
        activityCount = queryList.getCount();
        // keep only the pinned items, the rest is replaced by the new page
        for (int i = 0; i < activityItems.size(); i++) {
            if (!activityItems.get(i).isFromActivityTop()) {
                activityItems.remove(i);
                i--;
            }
        }
        // When an alias query is needed, the page is appended only when that response arrives,
        // after the merge below has already run.
        loadAuthorsAndAppend(queryList.getResults());
        List<ActivityToPost> activityToPostList = ActivityToPost.getStaticDbHelper().getAll();
        if (activityToPostList.size() != 0) {
            // A pending record of this group adds to the count only when its copy is inserted
            // below.
            for (ActivityToPost activityToPost : activityToPostList) {
                FSActivity newAct = activityToPost.getNewAct();
                // Pending records of other groups are skipped. The record's group is compared with
                // groupId widened to long.
                if (!newAct.getGroup().equals((long) groupId)) {
                    continue;
                }
                // The walk starts past the pinned items, because idListMap holds this group's
                // pinned ids and its size equals the number of pinned entries at the front.
                // Without an entry, it starts at 0.
                int insertPos;
                if (FanShopApplication.idListMap.containsKey(groupId)) {
                    insertPos = FanShopApplication.idListMap.get(groupId).size();
                } else {
                    insertPos = 0;
                }
                long newActId = FSActivity.transToId_long(newAct.getId());
                // The walk assumes ids descend down the list and stops at the first smaller id.
                // For example, listed ids 90 and 80 with a pending id 85 put the pending post
                // before 80. When the same id is found, the pending record is deleted and no copy
                // is added.
                boolean alreadyListed = false;
                for (; insertPos < activityItems.size(); insertPos++) {
                    long idOfModel = activityItems.get(insertPos).getIdOfModel();
                    if (idOfModel == newActId) {
                        // already posted: the pending record is no longer needed
                        newAct.setLocalVarIsLocalImageOrNot(false);
                        ActivityToPost.getStaticDbHelper().deleteByActivityId(newAct.getId());
                        alreadyListed = true;
                        break;
                    }
                    if (idOfModel < newActId) {
                        break;
                    }
                }
                // A record whose id was already listed was deleted above and adds neither a copy
                // nor a count.
                if (!alreadyListed) {
                    activityItems.add(insertPos, new GroupShareContent(newAct));
                    activityCount++;
                }
            }
        }
        // The header is given the activity count, so pending copies counted above show in it at
        // once.
        headerController.setMemberCount(activityCount);
    }

    /**
     * Routes responses by msg.what: R.id.mq is the first page, R.id.mr the next page, R.id.ms a
     * refresh, 4 the pinned list and 5 the user's role. The screen is held weakly, so a pending
     * request does not keep a finished screen reachable, and a cleared reference skips the UI
     * work.
     */
    private static class ActivityListHandler extends Handler {

        private final WeakReference<GroupFromShopActivity> activityRef;

        ActivityListHandler(GroupFromShopActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupFromShopActivity activity = activityRef.get();
            // A live screen whose listView is still null has not run initViews. The main activity
            // is started instead and the message is dropped.
            if (activity != null && activity.listView == null) {
                AppUtils.startMainActivity(activity, 0);
                return;
            }
            if (Utils.isSuccessMessage(msg)) {
                String content = (String) msg.obj;
                // Every code other than 4 and 5 is parsed as a page of activities. Codes without a
                // case below still update activityPage, pagedUrl, the refresh time and the footer.
                if (msg.what != 4 && msg.what != 5) {
                    PagedQueryList<FSActivity> queryList = JsonUtils.fromJson(content, new TypeToken<PagedQueryList<FSActivity>>() {
                    });
                    // A null body is treated as an empty page, so the refresh still finishes and
                    // the footer still updates.
                    if (queryList == null) {
                        Utils.logNullResponse("get activity list");
                        queryList = new PagedQueryList<>();
                    } else {
                        Logger2.debug("get activity list", "get " + queryList.toString());
                    }
                    if (activity == null) return;
                    activity.activityPage = queryList;
                    // moveNext stores the server's next link. updateNextPageUrl below then
                    // replaces it with a link built from the last activity id.
                    activity.pagedUrl.moveNext(queryList.getNext());
                    switch (msg.what) {
                        case R.id.mq: {
                            Logger2.info("group activity list", "init");
                            activity.onActivityListLoaded(queryList);
                            activity.updateNextPageUrl(queryList);
                            activity.activityAdapter.notifyDataSetChanged();
                            // An empty first page shows the empty-feed footer. Otherwise this
                            // group's unread notification is cleared and the unread count is
                            // re-read.
                            if (queryList.getResults().size() == 0) {
                                activity.listView.setFooterString("暂无动态");
                            } else {
                                BaseGroupFSActivity.clearGroupNotify(activity, activity.groupId);
                                activity.refreshNewActivityCount();
                            }
                            break;
                        }
                        // A next page is appended after the existing items and never touches
                        // pinned entries or pending copies.
                        case R.id.mr: {
                            Logger2.info("group activity list", "loadmore");
                            activity.loadAuthorsAndAppend(queryList.getResults());
                            activity.updateNextPageUrl(queryList);
                            activity.activityAdapter.notifyDataSetChanged();
                            activity.loadingMore = false;
                            break;
                        }
                        // A refresh rebuilds the list like the first page but always clears the
                        // notification, even when the page is empty.
                        case R.id.ms: {
                            Logger2.info("group activity list", "refreshing");
                            activity.onActivityListLoaded(queryList);
                            activity.updateNextPageUrl(queryList);
                            activity.activityAdapter.notifyDataSetChanged();
                            BaseGroupFSActivity.clearGroupNotify(activity, activity.groupId);
                            activity.refreshNewActivityCount();
                            break;
                        }
                        default:
                            break;
                    }
                    // Runs for every page code, so the refresh time shown in the list and the
                    // footer state follow the latest page.
                    activity.lastRefreshTime = System.currentTimeMillis();
                    activity.finishRefresh(activity.hasNoMore());
                    activity.loadingLayout.setVisibility(View.GONE);
                } else if (msg.what == 4) {
                    if (activity != null) {
                        for (int i = 0; i < activity.activityItems.size(); i++) {
                            if (activity.activityItems.get(i).isFromActivityTop()) {
                                activity.activityItems.remove(i);
                                i--;
                            }
                        }
                        List<FSActivityTop> findTopList = JsonUtils.fromJson(content, new TypeToken<List<FSActivityTop>>() {
                        });
                        if (findTopList != null && findTopList.size() != 0) {
                            List<GroupShareContent> activityTopItems = new ArrayList<>(findTopList.size());
                            List<Integer> activityTopIds = new ArrayList<>();
                            for (int i = 0; i < findTopList.size(); i++) {
                                activityTopItems.add(new GroupShareContent(findTopList.get(i)));
                                activityTopIds.add(findTopList.get(i).getId().intValue());
                            }
                            FanShopApplication.idListMap.put(activity.groupId, activityTopIds);
                            activity.activityItems.addAll(0, activityTopItems);
                        } else {
                            FanShopApplication.idListMap.remove(activity.groupId);
                        }
                        activity.activityAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Role response: the role is stored and passed to the adapter, and the list is
                    // redrawn with it.
                    if (activity != null) {
                        FSGroupMyRole myRole = JsonUtils.fromJson(content, FSGroupMyRole.class);
                        activity.myRole = myRole.getRole();
                        activity.activityAdapter.setRole(myRole.getRole());
                        activity.activityAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // On failure, a toast shows the server's detail only when checkMessageSilently
                // accepts the message and extractErrorMessage finds one. Otherwise nothing is
                // shown.
                final String toastText;
                if (Utils.checkMessageSilently(msg)) {
                    toastText = extractErrorMessage((String) msg.obj);
                } else {
                    toastText = null;
                }
                if (toastText != null) Utils.showToastText(toastText);
                // A failed pinned-list request leaves the footer and loading layout as they were.
                // Failed page or role requests end the refresh.
                if (activity != null && msg.what != 4) {
                    activity.finishRefresh(activity.hasNoMore());
                    activity.loadingLayout.setVisibility(View.GONE);
                }
            }
            // Every message that gets past the first check clears both guards, whichever request
            // it answers.
            if (activity == null) return;
            activity.refreshing = false;
            activity.loadingMore = false;
        }

        /**
         * Returns the error's detail only when the body parses as an error with both a field and a
         * detail. Otherwise it returns null, and the caller shows no toast.
         */
        private String extractErrorMessage(String content) {
            String toastText = null;
            if (content != null) {
                FSError error = JsonUtils.fromJson(content, FSError.class);
                if (error != null && error.getField() != null && error.getDetail() != null) {
                    toastText = error.getDetail();
                }
            }
            return toastText;
        }
    }

    /**
     * 加载作者的群成员信息后，再展示动态时的listener
     */
    private static class ActivityRefreshHandler extends Handler {

        private final WeakReference<GroupFromShopActivity> activityRef;
        /**
         * Set only by the list constructor. The single-item constructor sets newActivity and
         * position instead, so the handler knows which of the two modes it serves.
         */
        private final List<FSActivity> activityList;
        private final FSActivity newActivity;
        private final int position;

        /**
         * 创建一个listener用来在post成功后刷出新的动态
         *
         * @param activity           群页面的reference
         * @param activityBeingPosed 已经post成功的动态
         * @param position           动态展示的位置
         */
        ActivityRefreshHandler(GroupFromShopActivity activity, FSActivity activityBeingPosed, int position) {
            // Single-item mode: position is the index where the activity is inserted after the
            // alias query.
            this.activityRef = new WeakReference<>(activity);
            this.activityList = null;

            this.newActivity = activityBeingPosed;
            this.position = position;
        }

        /**
         * List mode: the whole page is appended at the end, and position stays -1.
         */
        ActivityRefreshHandler(GroupFromShopActivity activity, List<FSActivity> activityList) {
            this.activityRef = new WeakReference<>(activity);
            this.activityList = activityList;

            this.newActivity = null;
            this.position = -1;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupFromShopActivity activity = activityRef.get();
            // Only a code-3 reply that passes checkMessage is handled. On any other reply, or
            // after the screen is gone, the held activities are not added.
            if (msg.what == 3 && Utils.checkMessage(msg, "getGroupMember") && activity != null) {
                List<FSGroupMemberAlias> memberAliasList = JsonUtils.fromJson((String) msg.obj, new TypeToken<List<FSGroupMemberAlias>>() {
                });
                // Each alias is written as a GroupUser to the database. refreshGroupUserFromDb
                // reloads the pool from there before the items are added, so the adapter finds
                // their authors.
                for (FSGroupMemberAlias memberAlias : memberAliasList) {
                    GroupUser groupUser = new GroupUser();
                    groupUser.from(memberAlias);
                    groupUser.getDbHelper().insertOrReplace();
                }
                if (activityList != null) {
                    appendToList(activity);
                } else if (newActivity != null) {
                    insertSingleActivity(activity);
                }
            }
        }

        /**
         * Appends the held page after whatever activityItems holds by then, and redraws.
         */
        private void appendToList(GroupFromShopActivity activity) {
            if (activityList == null) return;
            if (activity != null) {
                activity.userPool.refreshGroupUserFromDb();
                activity.appendActivities(activityList);
                activity.activityAdapter.notifyDataSetChanged();
            }
        }

        private void insertSingleActivity(GroupFromShopActivity activity) {
            if (newActivity == null) return;
            if (activity != null) {
                activity.userPool.refreshGroupUserFromDb();
                // The item is added only when position is at most the current size. A list that
                // shrank in the meantime leaves it out.
                if (position >= 0 && position <= activity.activityItems.size()) {
                    activity.activityItems.add(position, new GroupShareContent(newActivity));
                }
                activity.activityAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Handles the group info reply. The group is saved to the database even when the screen is
     * already gone, and then the header, shop button and adapter settings are bound.
     */
    private static class GroupInfoHandler extends Handler {

        private final WeakReference<GroupFromShopActivity> activityRef;

        GroupInfoHandler(GroupFromShopActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (!Utils.checkNetMessage(msg)) return;
            if (!Utils.checkMessage(msg, "fsgroup")) return;
            FSGroup group = JsonUtils.fromJson((String) msg.obj, new TypeToken<FSGroup>() {
            });
            if (group == null) {
                Utils.logNullResponse("get group");
                return;
            }
            // Stored before the weak reference is checked, so the database copy is refreshed
            // either way.
            group.getDbHelper().insertOrReplace();
            Logger2.debug("get group", group.toString());
            GroupFromShopActivity ac = activityRef.get();
            if (ac == null) return;
            ac.headerController.showTutorialIfFirst();
            ShopHeaderModel headerModel = new ShopHeaderModel(0, group);
            ac.headerController.setLikeVisible(ac.fromLike);
            ac.headerController.bindData(headerModel);
            ac.currentGroup = group;
            // The shop button shows only when the group has a shop id, the same id onClick passes
            // to the shop page.
            if (group.getShop() == null) {
                ac.shopButton.setVisibility(View.GONE);
            } else {
                ac.shopButton.setVisibility(View.VISIBLE);
            }
            ac.lastRefreshTime = System.currentTimeMillis();
            //设置adapter
            ac.activityAdapter.setPortrait(group.getPortrait_qc());
            // The adapter is told whether the current user owns this group.
            if (FanShopApplication.getCurrentUserId() == group.getOwner().getId()) {
                ac.activityAdapter.setOwner(true);
            } else {
                ac.activityAdapter.setOwner(false);
            }

            ac.activityAdapter.setCanShare(group.canActivityShare());

            ac.activityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds each activity, in the given order, at the end of activityItems. A null or empty list
     * does nothing.
     */
    private void appendActivities(List<FSActivity> activities) {
        if (Utils.isCollectionEmpty(activities)) return;
        for (FSActivity activity : activities) {
            activityItems.add(new GroupShareContent(activity));
        }
    }

    /**
     * Footer text, load-more enabling and the loading state all follow the one noMore flag.
     */
    private void updateFooter(boolean noMore) {
        listView.setFooterString(noMore);
        listView.setPullLoadEnable(!noMore);
        listView.setLoadingState(false);
    }

    /**
     * Reads this group's unread activity count from the local notification table, taking 0 when
     * there is no row.
     */
    private void refreshNewActivityCount() {
        GroupNotify notify = GroupNotify.getStaticDbHelper().getByGroupId(Long.valueOf(groupId));
        showNewActivityCount(notify == null ? 0 : notify.getNewActivityCount());
    }

    /**
     * 分享到朋友圈和微信好友的分享
     *
     * @param type 1 或 2，其它值不分享
     */
    private void shareToWeChat(int type) {
        // Nothing is shared before the group info has arrived.
        if (currentGroup == null) {
            return;
        }
        String url = AppUtils.ShareUrls.getGroupShareUrl(FSGroup.transToId_long(currentGroup.getId()));
        String title;
        String description;
        // Type 1, used by the friend share, puts the group text in the description. Type 2, used
        // by the moments share, puts it in the title. The type is also handed on to WeChatShare.
        if (type == 1) {
            title = "";
            description = getGroupShareText();
        } else if (type == 2) {
            title = getGroupShareText();
            description = "";
        } else {
            Logger2.error("wx share", "wrong param: where=" + type);
            return;
        }
        WeChatShare.shareWebPage(this, url, title, description, type);
    }

    /**
     * Builds the next-page link from the last activity's id rather than taking the server's link.
     * For example, a page ending with id 57 gives listUrl followed by &base=57&newer=0. With no
     * server next link, or an empty page, the next link is null, which onLoadMore treats as the
     * end.
     */
    private void updateNextPageUrl(PagedQueryList<FSActivity> queryList) {
        List<FSActivity> results = queryList.getResults();
        if (queryList.getNext() != null && results.size() != 0) {
            FSActivity lastActivity = results.get(results.size() - 1);
            String nextUrl = listUrl + "&base=" + lastActivity.getId() + "&newer=0";
            pagedUrl.setNext(nextUrl);
        } else {
            pagedUrl.setNext(null);
        }
    }

    /**
     * Appends a page once all its authors are known. In a group that is not a friend group,
     * authors without a group user record are joined with dashes into one id list, so authors 7
     * and 12 give 7-12. One alias query is then sent, and ActivityRefreshHandler appends the whole
     * page later. In friend groups, or when every author is known, the page is appended at once; a
     * null or empty page does nothing.
     */
    private void loadAuthorsAndAppend(List<FSActivity> activities) {
        if (activities != null && activities.size() != 0) {
            if (FSGroup.isFriendGroup(groupId)) {
                for (FSActivity activity : activities) {
                    userPool.getOrNewOne(activity.getAuthor());
                }
            } else {
                String memberRequire = null;
                for (int i = 0; i < activities.size(); i++) {
                    FSActivity activity = activities.get(i);
                    if (userPool.getOrNewOne(activity.getAuthor()).getGroupUser() == null) {
                        if (memberRequire == null) {
                            memberRequire = String.valueOf(activity.getAuthor().getId());
                        } else {
                            memberRequire = memberRequire.concat("-" + activity.getAuthor().getId());
                        }
                    }
                }
                if (memberRequire != null) {
                    HttpApi.getAsync(new ActivityRefreshHandler(this, activities),
                            "https://api.groups.example/fsgroup-member-alias-query/?group=" + groupId + "&members=" + memberRequire + "&expand",
                            3);
                    return;
                }
            }
            appendActivities(activities);
        }
    }

    /**
     * False until the first page arrives, because activityPage is still null.
     */
    private boolean hasNoMore() {
        return activityPage != null && activityPage.getNext() == null;
    }

    private String getGroupShareText() {
        return GroupActivity.buildGroupTitle(currentGroup);
    }

    /**
     * Stops both pull indicators, shows the last refresh time and sets the footer from the same
     * flag.
     */
    private void finishRefresh(boolean hasNoMore) {
        listView.stopRefresh();
        listView.stopLoadMore(hasNoMore);
        listView.setRefreshTime(lastRefreshTime);
        updateFooter(hasNoMore);
    }

    /**
     * Reads and checks the group id. An illegal id gives a toast and a false result, which makes
     * onCreate finish the screen.
     */
    private boolean initGroupFromIntent() {
        groupId = (int) AppUtils.getIdExtra(getIntent(), "group_id");
        if (!AbsModel.isLegalId(groupId)) {
            Logger2.error("GroupActivity", "get null groupId");
            Utils.showToastText("无效的圈，请尝试刷新");
            return false;
        }
        userPool.setGroupId(groupId);
        // The current user is registered in the pool before any author comes in.
        userPool.getOrNewOne(Long.valueOf(FanShopApplication.getCurrentUserId()));
        currentGroup = null;
        fromLike = getIntent().getBooleanExtra("from_like", false);
        fromShop = getIntent().getBooleanExtra("from_shop", false);//区别组信息头的店铺按钮根据来自商铺还是推荐的跳转来设置

        lastRefreshTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Must run after initGroupFromIntent, because the header controller and the group info binder
     * take groupId when they are built.
     */
    private void initViews() {
        //1.初始化布局
        setContentView(R.layout.b8);
        backButton = (ImageView) findViewById(R.id.p8);
        shareButton = (ImageView) findViewById(R.id.ru);
        groupInfoLayout = (RelativeLayout) findViewById(R.id.a2n);
        loadingLayout = (RelativeLayout) findViewById(R.id.vo);
        listView = (XListView) findViewById(R.id.t7);
        View headerView = getLayoutInflater().inflate(R.layout.gl, listView, false);
        headerController = new GroupShopHeader(this, headerView, groupId);
        shopButton = (ImageView) findViewById(R.id.jm);
        titleBar = (RelativeLayout) findViewById(R.id.a8);
        titleText = (TextView) findViewById(R.id.abh);
        searchButton = (ImageView) findViewById(R.id.a4e);
        groupInfoDialog = new GroupHeaderBinder(this, 0, this.groupId);

        //2.创建群信息头监听器
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        groupInfoLayout.setOnClickListener(this);
        headerController.setClickListener(this);
        listView.setXListViewListener(this);
        listView.setTimestampListener(this);
        shopButton.setOnClickListener(this);
        listView.setRefreshTime(lastRefreshTime);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        //3.设置adapter 和listener
        {
            int dividerPadding = DisplayUtils.getInstance().getDimensionPixels(R.dimen.ed);
            // The adapter shares activityItems and userPool by reference, so later changes to them
            // only need notifyDataSetChanged.
            activityAdapter = new ActivityListAdapter(this, activityItems, dividerPadding, userPool, true);
            listView.setAdapter(activityAdapter);
            listView.setLoadingState(true);//初始化为加载状态
        }
        // A plain item click opens the share-post flow with request code 0. A click that carries
        // extras opens the detail screen.
        activityAdapter.setItemListener(new ActivityListAdapter.ItemListener() {
            @Override
            public void onItemClick(long activityId, GroupShareContent content) {
                FSActivity activity = content == null ? null : content.getActivity();
                if (activity == null) {
                    return;
                }
                NewPostLauncher.startSharePost(GroupFromShopActivity.this, 0, activityId, currentGroup, activity);
            }

            @Override
            public void onItemExtras(GroupShareContent activityToShow, Bundle bundle) {
                // Request code 17865 makes onActivityResult patch the list from the changed cache
                // item that the detail screen reports.
                Intent intent = new Intent(GroupFromShopActivity.this, ActivityActivity.class);
                bundle.putInt("group_id", groupId);
                bundle.putInt("group_my_role", myRole);
                intent.putExtras(bundle);
                GroupFromShopActivity.this.startActivityForResult(intent, 17865);
            }
        });
        listView.addHeaderView(headerView);
        searchButton.setOnClickListener(this);

        //4.滑动监听
        setupScrollListener();

        loadingDialog = DialogFactory.createProgressDialog(GroupFromShopActivity.this, true);
    }

    /**
     * Scroll state changes are ignored. Only onScroll restyles the title bar.
     */
    private void setupScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bar turns opaque at 128 dp of scroll. It turns back only below 128 dp with
                // the first visible position at most 1. The title text is filled only when the
                // group is known.
                if (getScrolledDistance() >= 128 && !titleBarOpaque) {
                    titleBarOpaque = true;
                    titleBar.setBackgroundColor(ContextCompat.getColor(GroupFromShopActivity.this, R.color.qw));
                    backButton.setImageResource(R.drawable.j7);
                    shareButton.setImageResource(R.drawable.o9);
                    if (currentGroup != null) {
                        titleText.setText(currentGroup.getName());
                        searchButton.setVisibility(View.GONE);
                    }
                }
                if (getScrolledDistance() < 128 && listView.getFirstVisiblePosition() <= 1 && titleBarOpaque) {
                    titleBarOpaque = false;
                    titleBar.setBackgroundColor(ContextCompat.getColor(GroupFromShopActivity.this, R.color.od));
                    backButton.setImageResource(R.drawable.j8);
                    shareButton.setImageResource(R.drawable.o_);
                    titleText.setText(null);
                    searchButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Estimates the scrolled distance in dp from the visible children. For first positions 0 and 1
     * it is minus the first child's top. Further down it adds the first child's height plus
     * (position - 2) times the second child's height. For example, at position 4 with first top
     * -30, first height 200 and second height 150, it gives 30 + 200 + 2*150 = 530 px, then
     * converts that to dp.
     */
    private int getScrolledDistance() {
        View firstView = listView.getChildAt(0);
        View secondView = listView.getChildAt(1);
        // With no child laid out yet, the distance counts as 0 and the bar stays as it is.
        if (firstView == null) return 0;
        int posToHeadZero = listView.getFirstVisiblePosition();
        int firstPosOffset = firstView.getTop();
        float fakeScrolledDistance = posToHeadZero < 2 ? -firstPosOffset : -firstPosOffset + firstView.getHeight() + (posToHeadZero - 2) * (secondView == null ? 0 : secondView.getHeight());
        return Utils.pxToDp(fakeScrolledDistance);
    }

    /**
     * Resets paging to the first page and sends the requests, each with its own reply code.
     * Replies may come in any order. The pinned list (4) and the first page (R.id.mq) each remove
     * only their own kind of entry, so either order gives pinned items first.
     */
    private void loadAllData() {
        // For group id 1 the info request is skipped, so currentGroup stays null there.
        if (!isOfficialGroup()) {
            HttpApi.getAsync(new GroupInfoHandler(this), "https://api.groups.example/fsgroup/" + groupId + "/", R.id.mq);
        }
        //初始化下一页下载链接
        pagedUrl.setNextAndRestToNull(listUrl);
        HttpApi.getAsync(handler, "https://api.groups.example/fsactivity-top-only/?group=" + groupId, 4);
        HttpApi.getAsync(handler, pagedUrl.getNext(), R.id.mq);
        //在请求群信息时请求用户角色
        HttpApi.getAsync(handler, "https://api.groups.example/fsgroup-my-role/?group=" + groupId, 5);
    }

    private void loadPendingPosts() {
        postPendingActivities(this);
    }

    /**
     * True only for group id 1.
     */
    private boolean isOfficialGroup() {
        return groupId == 1;
    }

    private void shareWeChatFriend() {
        shareToWeChat(1);
    }

    private void shareWeChatMoments() {
        shareToWeChat(2);
    }

    /**
     * A null group name or description becomes an empty string for the title and content. The raw
     * name is still passed as the last argument.
     */
    private void shareGroupLink() {
        if (currentGroup == null) {
            return;
        }
        String subject = getGroupShareText() + " ";
        String valueUrl = AppUtils.ShareUrls.getGroupShareUrl(FSGroup.transToId_long(currentGroup.getId()));
        String title = currentGroup.getName();
        title = title == null ? "" : title;
        String content = currentGroup.getDescription();
        content = content == null ? "" : content;
        WbShareHelper.shareWebPage(this, subject, valueUrl, title, content, currentGroup.getName());
    }

    /**
     * Tries the group QR dialog first, which needs no request. Only when that dialog is not shown
     * does it fetch the shop QR code with reply code 1 and show the loading dialog.
     */
    private void requestQrCode() {
        if (currentGroup == null) {
            return;
        }
        if (showGroupQrDialog()) {
            return;// show without requiring FSQrCode
        }
        HttpApi.getAsync(new QrCodeHandler(this), AppUtils.getShopQrcodeUrl(groupId), 1);
        loadingDialog.show();
    }

    /**
     * Returns true only for a legal group id whose dialog could be created. The local qrCodeUrl
     * hides the field, so this URL is not recorded for eviction in onDestroy.
     */
    private boolean showGroupQrDialog() {
        if (FSGroup.isLegalId(groupId)) {
            String qrCodeUrl = AppUtils.getGroupQrcodeUrl((long) groupId);
            CiiiQrCodeDlg dlg = CiiiQrCodeDlg.create2(this);
            if (dlg == null) {
                return false;
            }
            dlg.show();
            String portraitUrl = currentGroup == null ? null : currentGroup.getPortrait_qc();
            ImageLoader.loadImage(portraitUrl, dlg.getIconView(), R.drawable.ls);
            dlg.setTitleText(currentGroup == null ? "" : currentGroup.getName());
            dlg.setContent(qrCodeUrl);
            return true;
        }
        return false;
    }

    /**
     * Handles the shop QR reply with code 1.
     */
    private static class QrCodeHandler extends Handler {
        private final WeakReference<GroupFromShopActivity> activityRef;

        QrCodeHandler(GroupFromShopActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupFromShopActivity activity = activityRef.get();
            if (msg.what == 1) {
                boolean isRelease = false;
                // The dialog is shown only if this reply found the loading dialog still showing
                // and dismissed it. If it was no longer showing, the QR code is fetched but never
                // displayed.
                if (activity != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                    isRelease = true;
                }
                if (Utils.checkNetMessage(msg) && Utils.checkMessage(msg, "fsqrcode")) {
                    List<FSQRCode> qrCodes = JsonUtils.fromJson((String) msg.obj, new TypeToken<List<FSQRCode>>() {
                    });
                    if (Utils.checkNotNull(qrCodes, "fsqrcode")) {
                        // An empty list is reported through checkNotNull with null. Otherwise only
                        // the first code's URL is used.
                        if (qrCodes.size() == 0) {
                            Utils.checkNotNull(null, "fsqrcode");
                        } else {
                            String urlCode = qrCodes.get(0).getUrl();
                            if (urlCode != null && activity != null && isRelease)
                                activity.showQrCodeDialog(urlCode);
                        }
                    }
                }
            }
        }
    }

    private void showQrCodeDialog(String qrCodeUrl) {
        // Stored so that onDestroy can evict this image once the screen is gone.
        this.qrCodeUrl = qrCodeUrl;
        CuQrCodeDlg qrCodeDlg = CuQrCodeDlg.create(this);
        if (qrCodeDlg == null) {
            return;
        }
        qrCodeDlg.show();
        String portraitUrl = currentGroup == null ? null : currentGroup.getPortrait_qc();
        ImageLoader.loadImage(portraitUrl, qrCodeDlg.getIconView(), R.drawable.ls);
        qrCodeDlg.setTitleText(currentGroup == null ? "" : currentGroup.getName());
        qrCodeDlg.setQrCodeUrl(qrCodeUrl);
    }

    /**
     * Menu indexes 0 to 3 run the moments share, the friend share, the link share and the QR code
     * request. The string resources are listed in the same order.
     */
    private void showMoreMenu() {
        Dialog dialog = DialogFactory.showPopUpAlertsSimple(this, Utils.getStringRes(R.string.ab3),
                new String[]{
                        Utils.getStringRes(R.string.ab_),
                        Utils.getStringRes(R.string.ab9),
                        Utils.getStringRes(R.string.ab8),
                        Utils.getStringRes(R.string.ab7)}
                , new PopUpAlertsDlg2.ButtonIndexClickListener() {
                    @Override
                    public void onIndexClick(int index) {
                        switch (index) {
                            case 0: {
                                shareWeChatMoments();
                                break;
                            }
                            case 1: {
                                shareWeChatFriend();
                                break;
                            }
                            case 2: {
                                shareGroupLink();
                                break;
                            }
                            case 3: {
                                requestQrCode();
                                break;
                            }
                        }
                    }
                });
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The binder is given currentGroup even when it is still null, and it is shown below the title
     * text.
     */
    private void showGroupInfo() {
        groupInfoDialog.setGroup(currentGroup);
        groupInfoDialog.showBelow(titleText);
    }

    /**
     * Called by the list to format the last refresh time it shows.
     */
    @Override
    public String formatTime(long time) {
        return TimeUtils.formatDisplayAlias(time);
    }

    protected void refreshList() {
        activityAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a change reported for one cached activity. E_UPDATE with a pinned activity replaces
     * plain copies with the updated activity, and it adds a pinned copy at the front if there was
     * none. E_UPDATE with an unpinned activity removes its pinned copies and replaces plain ones.
     * E_DELETE removes every entry with that id. Unknown statuses, and activities missing from the
     * memory cache, do nothing.
     */
    protected void onCacheItemChanged(int cacheId, int cacheStatus) {
        MultiLevelCache.ItemStatus status = MultiLevelCache.ItemStatus.get(cacheStatus);
        if (status == null) return;
        boolean refresh = false;
        switch (status) {
            case E_UPDATE:
                FSActivity act = MemoryObjectCache.getInstance().getActivity(cacheId);
                if (act == null) return;
                // Every matching entry is visited, so both a pinned and a plain copy of the same
                // id are handled in one pass.
                if (act.isTop()) {
                    Boolean isItemIn = false;
                    for (int i = 0; i < activityItems.size(); i++) {
                        if (activityItems.get(i).getIdOfModel() == cacheId) {
                            if (activityItems.get(i).isFromActivityTop()) {
                                isItemIn = true;
                            } else {
                                GroupShareContent updateActivityTop = new GroupShareContent(act);
                                activityItems.set(i, updateActivityTop);
                            }
                            refresh = true;
                        }
                    }
                    if (!isItemIn) {
                        FSActivityTop activityTop = new FSActivityTop();
                        activityTop.from(act);
                        GroupShareContent addingActivityTop = new GroupShareContent(activityTop);
                        activityItems.add(0, addingActivityTop);
                        refresh = true;
                    }
                } else {
                    for (int i = 0; i < activityItems.size(); i++) {
                        if (activityItems.get(i).getIdOfModel() == cacheId) {
                            if (activityItems.get(i).isFromActivityTop()) {
                                activityItems.remove(i);
                                i--;
                            } else {
                                GroupShareContent updateActivity = new GroupShareContent(act);
                                activityItems.set(i, updateActivity);
                            }
                            refresh = true;
                        }
                    }
                }
                break;
            case E_DELETE:
                for (int i = 0; i < activityItems.size(); i++) {
                    if (activityItems.get(i).getIdOfModel() == cacheId) {
                        activityItems.remove(i);
                        i--;
                        refresh = true;
                    }
                }
                break;
        }
        // The list is redrawn only when some entry changed.
        if (refresh) {
            activityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing while a load is running. The flag is cleared by ActivityListHandler when a
     * reply arrives.
     */
    @Override
    public void onRefresh() {
        if (refreshing) {
            Logger2.info("init data", "still refreshing");
        } else {
            refreshing = true;
            loadAllData();
        }
    }

    /**
     * Releases the header portrait on every finish, including the back button and the shop button
     * when coming from a shop.
     */
    @Override
    public void finish() {
        if (headerController != null) headerController.releasePortrait();
        super.finish();
    }

    /**
     * Before any page has arrived, paging restarts at listUrl. A footer reset is posted 2000 ms
     * later, so the footer spinner stops even if the reply is slow. loadingMore stays set until
     * the reply arrives.
     */
    @Override
    public void onLoadMore() {
        if (loadingMore) {
            Logger2.info("group", "still loading more...");
        } else {
            String next;
            if (activityPage == null) {
                next = listUrl;
                pagedUrl.setNextAndRestToNull(next);
            } else {
                next = pagedUrl.getNext();
            }
            if (next != null) {
                loadingMore = true;//标记正在加载更多数据，避免重复点击
                HttpApi.getAsync(handler, next, R.id.mr);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishRefresh(hasNoMore());
                    }
                }, 2000L);
            } else {
                // With no next link, a toast is shown and the footer is set to the end state at
                // once.
                Utils.showToastText("没有更多消息了");
                finishRefresh(true);
            }
        }
    }

    /**
     * Request codes: 17865 is the detail screen, 0 a new post, 17891 a group selection; any other
     * code goes to NewPostLauncher.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17865: {
                if (resultCode != Activity.RESULT_OK || data == null) return;
                int cacheId = data.getIntExtra("activity_id", -1);
                int cacheStatus = data.getIntExtra("cache_item_status", MultiLevelCache.ItemStatus.E_NONE.getValue());
                // Only a positive id that the detail screen returned is applied.
                if (cacheId > 0) {
                    onCacheItemChanged(cacheId, cacheStatus);
                }
                break;
            }
            case 0: {
                if (resultCode != Activity.RESULT_OK || data == null) return;
                BaseNewActivityPost.ActivityExtras extras = new BaseNewActivityPost.ActivityExtras();
                extras.prepareIntent(data);
                int newActivityId = (int) extras.getActivityId();
                // A post that shares an activity closes this screen. Any other post is inserted
                // right after the pinned items and counted in the header.
                if (newActivityId >= 0) {
                    FSActivity newActivity = MemoryObjectCache.getInstance().getActivity(newActivityId);
                    if (newActivity.isActivityShareActivity()) {
                        finish();
                    } else {
                        int addTo = FanShopApplication.idListMap.containsKey(groupId) ? FanShopApplication.idListMap.get(groupId).size() : 0;
                        addActivityAt(addTo, newActivity);
                        activityAdapter.notifyDataSetChanged();
                        activityCount = activityCount + 1;
                        headerController.setMemberCount(activityCount);
                    }
                }
                break;
            }
            case 17891:
                if (resultCode != RESULT_OK || data == null) return;
                GroupListActivity.GroupSelectParams params = new GroupListActivity.GroupSelectParams();
                params.prepareIntent(data);
                long id = params.getGroupId();
                // A legal selected group id is passed to the adapter.
                if (FSGroup.isLegalId(id)) {
                    activityAdapter.setCurrentGroup(id);
                }
                break;
            default:
                // NewPostLauncher gets this screen, request code 0 and the group id to continue a
                // new-post flow.
                if (NewPostLauncher.dispatchActivityResult(requestCode, resultCode, data, this, 0, groupId))
                    Logger2.debug("group", "to new post");
                break;
        }
    }

    /*设置监听器*/
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            //group info page only
            case R.id.p8://回退
            {
                finish();
                break;
            }
            case R.id.ru://分享
            {
                showMoreMenu();
                break;
            }
            case R.id.a2n: {
                showGroupInfo();
                break;
            }
            case R.id.jm:
            {
                // When opened from a shop, the button goes back by finishing. Otherwise it opens
                // the group's shop, flagged as opened from a group.
                if (fromShop) {
                    finish();
                } else if (currentGroup != null && currentGroup.getShop() != null) {
                    Intent intent = new Intent(this, ShopActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("shop_id", currentGroup.getShop());
                    bundle.putBoolean("from_group", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
            case R.id.a4e:
            {
                GroupContentSearchActivity.LaunchArgs launchArgs = new GroupContentSearchActivity.LaunchArgs();
                launchArgs.setGroupId((long) groupId);
                launchArgs.start(this);
                break;
            }
            // Any id not matched here, such as the header's own buttons, goes to the header
            // controller.
            default:
                headerController.handleClick(view);
                break;
        }
    }

    /**
     * Order matters here. initViews needs groupId, and listUrl and handler must exist before
     * loadAllData sends requests through them. refreshing starts true, so a pull before the first
     * reply is ignored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An illegal id finishes the screen before any views are built or EventBus registration
        // happens.
        if (initGroupFromIntent()) {
            initViews();
            EventBus.getDefault().register(this);
            listUrl = "https://api.groups.example/fsactivity-list/?group=" + groupId;
            handler = new ActivityListHandler(this);
            //动态列表部分的初始状态设置
            loadingMore = false;
            refreshing = true;
            //初始化内容
            loadAllData();
            //载入正在提交的动态
            loadPendingPosts();
        } else {
            finish();
            return;
        }
    }

    /**
     * Releases the adapter, evicts the shop QR image from both caches, clears the shared member
     * list in AtListActivity and leaves EventBus.
     */
    @Override
    protected void onDestroy() {
        if (activityAdapter != null) {
            activityAdapter.release();
        }
        if (qrCodeUrl != null) {
            ImageDiskCache.remove(qrCodeUrl);
            FrescoImageUtils.evictUriStringFromCache(qrCodeUrl);
        }
        AtListActivity.allMembers.clear();//clear cache
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any chat event just redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatEvent event) {
        if (event == null) return;
        if (activityAdapter != null) activityAdapter.notifyDataSetChanged();
    }

    /**
     * FileShareHelper updates contacts in the pool, and the list is redrawn only when it reports a
     * change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent2 event) {
        if (FileShareHelper.updateContactFromEvent(event, userPool)) {
            refreshList();
        }
    }

    /**
     * Only events for this group are used. They are applied to currentGroup, the adapter's share
     * setting is updated when that changed, and the header shows the chat info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GroupEvent event) {
        if (event == null) return;
        if (event.getGroupId() != groupId) {
            return;
        }
        event.applyTo(currentGroup);
        if (event.isShareSettingChanged()) {
            activityAdapter.setCanShare(currentGroup.canActivityShare());
            activityAdapter.notifyDataSetChanged();
        }
        headerController.bindChatInfo(event);
    }

    /**
     * Group updates from chat change the pool. The list is redrawn only when FileShareHelper
     * reports a change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatUpdateEvent event) {
        if (FileShareHelper.updateGroupFromEvent(event, userPool)) {
            refreshList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the join-request badge and the unread count from the database, then registers
     * three receivers. Join requests update the badge, pinned-list changes call onRefresh, and
     * unread notifications re-read the unread count.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //获取加群消息的个数（小红点）
        int count = GroupNotify.getStaticDbHelper().getJoinRequestCount(Long.valueOf(groupId));
        headerController.setBadgeCount(count);
        refreshNewActivityCount();
        IntentFilter joinGroupIntentFilter = new IntentFilter();
        joinGroupIntentFilter.addAction("receiveGroupJoin");
        joinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                FavoListBroadcast broadcast = new FavoListBroadcast();
                broadcast.fromIntent(intent);
                // The broadcast's group id is cast to int before it is compared with groupId.
                if ((int) broadcast.getGroupId() == groupId) {
                    int count = GroupNotify.getStaticDbHelper().getJoinRequestCount(Long.valueOf(groupId));
                    headerController.setBadgeCount(count);
                }
            }
        };
        registerReceiver(joinReceiver, joinGroupIntentFilter);

        //置顶列表变化时刷新
        IntentFilter topListIntentFilter = new IntentFilter();
        topListIntentFilter.addAction("topListChange");
        topListReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A change to the pinned list reloads everything through onRefresh, which does
                // nothing while a refresh is running.
                onRefresh();
            }
        };
        registerReceiver(topListReceiver, topListIntentFilter);

        IntentFilter groupMsgIntentFilter = new IntentFilter();
        groupMsgIntentFilter.addAction("receiveGroupNotify");
        notifyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                GroupBroadcast broadcast = new GroupBroadcast();
                broadcast.fromIntent(intent);
                // Only unread notifications for this group trigger a re-read.
                if (!broadcast.isRead() && broadcast.groupId == groupId) {
                    refreshNewActivityCount();
                }
            }
        };
        registerReceiver(notifyReceiver, groupMsgIntentFilter);

        // resume pairs with the pause in onStop, and the redraw picks up changes made while the
        // screen was stopped.
        if (activityAdapter != null) {
            activityAdapter.resume();
            activityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unregisters the three receivers registered in onStart and pauses the adapter.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(joinReceiver);
        unregisterReceiver(topListReceiver);
        unregisterReceiver(notifyReceiver);

        if (activityAdapter != null) {
            activityAdapter.pause();
        }
    }
}

/*
 * Shows the user's favorites (shops, groups and apps) in two tabs that share one XListView:
 * tabs[0] lists favorites grouped by the organizations saved in the org preferences, and tabs[1]
 * lists everything else. In onCreate, favorites are read from the local database and the remote
 * favorite list is requested at the same time; both go through FavoHandler. A remote list first
 * triggers group, org and notify checks, is then written to the database on a worker thread, and
 * is finally read back locally and rebuilt by groupFavos into orgGroups and noOrgGroups. Fold,
 * top, delete and shop-product requests run through ItemActionCallback, which updates the item and
 * then calls back into the fragment. Broadcast receiving is active only between onStart and
 * onStop, and EventBus between onCreate and onDestroy.
 */
package com.minelio.like;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.cache.CacheKey2;
import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.chat.event.GroupEvent;
import com.minelio.chat.broadcast.BcAppNotify;
import com.minelio.chat.broadcast.ChatMessageBroadcast;
import com.minelio.chat.broadcast.FanShopBroadcast;
import com.minelio.chat.broadcast.GroupBroadcast;
import com.minelio.chat.broadcast.FavoListBroadcast;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.AppPrefs;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainBaseFragment;
import com.minelio.cos.R;
import com.minelio.cos.UserPreferences;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.like.addmenu.GroupAppAddActivity;
import com.minelio.like.addmenu.LikeAddActivity;
import com.minelio.like.addmenu.OrgInfoActivity;
import com.minelio.like.addmenu.RecommendationActivity;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.like.product.ProductActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.error.FSError;
import com.minelio.model.like.FSMyFavo;
import com.minelio.model.like.FSMyFavoEntity;
import com.minelio.model.like.FSMyFavoEntityApp;
import com.minelio.model.like.FSQueriableGroupCount;
import com.minelio.model.like.FavoNotifyAll;
import com.minelio.model.like.GroupNotify;
import com.minelio.model.like.LikeAppItem;
import com.minelio.model.like.LikeFragmentItem;
import com.minelio.model.like.LikeGroupItem;
import com.minelio.model.like.LikeOrgGroup;
import com.minelio.model.like.LikeShopItem;
import com.minelio.model.like.MyFavo;
import com.minelio.model.shop.FSProductGroupBrief;
import com.minelio.model.shop.FSShop;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSOrgMineOrganization;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.NotificationLevel;
import com.minelio.model.social.OrgMineOrgWrapper;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.sql.sql4.db.helper.MyFavoDao;
import com.minelio.util.AppUtils;
import com.minelio.util.FileShareHelper;
import com.minelio.util.DialogHelper;
import com.minelio.util.activity.CosAppActivity;
import com.minelio.util.background.BgService;
import com.minelio.util.background.GroupSyncManager;
import com.minelio.util.badge.AppBadgeCounter;
import com.minelio.welcome.TutorialActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the shared listener for the header buttons, the pull-to-refresh list and each
 * item action in LikeGroupAdapter. Its two group lists are owned here and mutated in place, so
 * both tab adapters see every change without being recreated.
 */
@SuppressLint("ValidFragment")
public class LikeFragment extends MainBaseFragment implements View.OnClickListener, XListView.XListViewListener, XListView.XListViewTimestampListener, LikeGroupAdapter.LikeActionListener {

    @NonNull
    private final static String TAG2 = "LikeFragment";

    /**
     * Each item action gets its own callback that keeps the item the request was made for, so the
     * response is applied to that exact item. fragmentRef.get() can return null, so database
     * writes still run and only the UI calls are skipped.
     */
    private static class ItemActionCallback extends RequestHandler<LikeFragment> {

        @NonNull
        private final LikeFragmentItem item;

        public ItemActionCallback(LikeFragment likeFragment, @NonNull LikeFragmentItem item) {
            super(likeFragment);
            this.item = item;
        }

        /**
         * Dispatches on the request id that the sender used: R.id.m4 from onIconClick, R.id.m5
         * from onTopClick, R.id.k9 and R.id.k_ from onDeleteClick, and R.id.l_ from
         * loadShopProducts. It returns true in every branch.
         */
        @Override
        protected boolean onSuccess(int id, int statusCode, String responseBody, int callParam) {
            LikeFragment fragment = fragmentRef.get();

            switch(id) {
                case R.id.m4: {
                    // The folded value is taken from the server reply rather than from the local
                    // toggle. It is written to the database before the UI refresh, so a later
                    // local reload sees the same value.
                    FSMyFavo newModel = JsonUtils.fromJson(responseBody, FSMyFavo.class);
                    item.getFavo().setFolded(newModel.getFolded());
                    item.getFavo().getDbHelper().insertOrReplace();

                    if (fragment != null) {
                        fragment.onFoldChanged();
                    }
                    break;
                }
                case R.id.m5: {
                    FSMyFavo newModel = JsonUtils.fromJson(responseBody, FSMyFavo.class);
                    item.getFavo().setTop_at(newModel.getTop_at());
                    // Besides top_at, the local update time is stamped with the current clock
                    // before saving. onTopChanged then re-sorts every group, not only the group
                    // holding this item.
                    item.getFavo().setLastTimeUpdate(System.currentTimeMillis());
                    item.getFavo().getDbHelper().insertOrReplace();

                    if (fragment != null) {
                        fragment.onTopChanged();
                    }
                    break;
                }
                case R.id.k9: {
                    // 仅处理应用类型
                    if (item.getType() != LikeFragmentItem.TYPE_APP) {
                        break;
                    }
                    // App favorites are removed only from the local favorite table here. Group
                    // favorites go through GroupMine.onUnlikeGroup in the R.id.k_ branch instead.
                    item.getFavo().getDbHelper().delete();

                    if (fragment != null) {
                        fragment.onItemRequestFinished(item);
                    }
                    break;
                }
                case R.id.k_: {
                    // 应用类型不在这里处理
                    if (item.getType() == LikeFragmentItem.TYPE_APP) {
                        break;
                    }
                    // Each branch checks the item type again, so a delete reply is never handled
                    // by both the app path and the group path.
                    GroupMine.onUnlikeGroup(item.getFavo().getEntity().getGroupId());

                    if (fragment != null) {
                        fragment.onItemRequestFinished(item);
                    }
                    break;
                }
                case R.id.l_: {
                    // A reply that does not parse into a product list counts as a failure, just
                    // like a network error. The instanceof check guards the cast, because the
                    // callback is typed with the base item.
                    List<FSProductGroupBrief> products = JsonUtils.fromJson(responseBody, new TypeToken<List<FSProductGroupBrief>>(){});
                    if (products == null) {
                        if (fragment != null) {
                            fragment.onShopLoadFailed();
                        }
                    } else {
                        if (fragment != null && item instanceof LikeShopItem) {
                            fragment.setProductBriefs((LikeShopItem) item, products);
                        }
                    }
                    break;
                }
                default: {}
            }

            return true;
        }

        @Override
        protected boolean onError(int id, int statusCode, String responseBody, int callParam) {
            LikeFragment fragment = fragmentRef.get();
            switch(id) {
                case R.id.m4:
                case R.id.m5:
                case R.id.k_:
                case R.id.k9: {
                    if (fragment != null && (id == R.id.k_ || id == R.id.k9)) {
                        fragment.loadingDialog.dismiss();
                    }
                    if (!Utils.handleNetError(statusCode)) {
                        if (fragment != null) {
                            Utils.showToastText(Utils.getStringRes(R.string.zl));
                        }
                        break;
                    }

                    // The message starts as og. A delete that fails with 400 uses o6 whatever the
                    // body says. Otherwise the body is parsed as FSError, and its detail is used
                    // only when its field is non-null. For example, a fold request that returns
                    // 500 with a body whose field is set shows that body's detail.
                    String message = Utils.getStringRes(R.string.og);

                    if ((id == R.id.k_ || id == R.id.k9) && statusCode == 400) {
                        message = Utils.getStringRes(R.string.o6);
                    } else if (responseBody != null) {
                        FSError fsError = JsonUtils.fromJson(responseBody, FSError.class);
                        if (fsError != null && fsError.getField() != null) {
                            message = fsError.getDetail();
                        }
                    }

                    if (fragment != null) {
                        Utils.showToastText(message);
                    }
                    break;
                }
                // A failed product request only re-notifies the adapter, so the shop item keeps
                // whatever product list it already had.
                case R.id.l_: {
                    if (fragment != null) {
                        fragment.onShopLoadFailed();
                    }
                    break;
                }
                default: {}
            }

            return true;
        }

        /**
         * Hands the fragment's list to the RequestHandler base class.
         */
        @Override
        protected XListView getListView(@NonNull LikeFragment fragment) {
            return fragment.listView;
        }
    }

    /**
     * Receives the responses for the favorite list, the group count and the database sync, plus
     * the Handler messages posted by the worker-thread helpers. R.id.l1 is what loadLocalFavos
     * posts through refreshLocalFavos, and R.id.m0 is the delayed refresh-state message from
     * onRefresh.
     */
    private static class FavoHandler extends RequestHandler<LikeFragment> {

        public FavoHandler(LikeFragment likeFragment) {
            super(likeFragment);
        }

        @Override
        protected boolean onSuccess(int id, int statusCode, String responseBody, int callParam) {
            LikeFragment fragment = fragmentRef.get();
            switch(id) {
                // R.id.l0 is requestFavoList's id. syncFavos runs even when the fragment is gone,
                // so the remote list still reaches the database, and only onRefreshDone is
                // skipped.
                case R.id.l0: {
                    List<FSMyFavo> favos = JsonUtils.fromJson(responseBody, new TypeToken<List<FSMyFavo>>(){});
                    if (favos == null) {
                        if (fragment != null) {
                            fragment.onRefreshFailed();
                        }
                    } else {
                        syncFavos(fragment, this, favos);
                    }

                    break;
                }
                case R.id.l6: {
                    // R.id.l6 is requestGroupCount's id. A reply that does not parse is handled
                    // the same way as a network error.
                    FSQueriableGroupCount queriableGroupCount = JsonUtils.fromJson(responseBody, FSQueriableGroupCount.class);
                    if (queriableGroupCount == null) {
                        if (fragment != null) {
                            fragment.onGroupCountError();
                        }
                    } else {
                        if (fragment != null) {
                            fragment.onGroupCountLoaded(queriableGroupCount);
                        }
                    }
                    break;
                }
                // R.id.mp is the id that saveAndNotify posts after the worker thread has written
                // the favorites. Reloading local favorites here turns the new database contents
                // into the list.
                case R.id.mp: {
                    if (fragment != null) {
                        fragment.onFavosSynced();
                    }
                    break;
                }
                default: {}
            }

            return true;
        }

        @Override
        protected boolean onError(int id, int statusCode, String responseBody, int callParam) {
            LikeFragment fragment = fragmentRef.get();
            switch(id) {
                case R.id.l0: {
                    if (fragment != null) {
                        fragment.onRefreshFailed();
                    }
                    break;
                }
                case R.id.l6: {
                    if (fragment != null) {
                        fragment.onGroupCountError();
                    }
                    break;
                }
                case R.id.mp: {
                    if (fragment != null) {
                        fragment.onFavosSyncFailed();
                    }
                    break;
                }
                default: {}
            }

            return true;
        }

        /**
         * msg.obj carries a Boolean. A null value is treated as true, and onRefresh always posts
         * Boolean.TRUE. The value ends up in setRefreshing, which also stops the pull indicator.
         */
        private void handleRefreshMessage(Message msg) {
            LikeFragment fragment = fragmentRef.get();
            Boolean set = (Boolean) msg.obj;
            boolean refreshing = set == null ? true : set;
            if (fragment != null) {
                fragment.setRefreshing(refreshing);
            }
        }

        @Override
        protected boolean onMessageSuccess(Message msg) {
            LikeFragment fragment = fragmentRef.get();
            switch(msg.what) {
                case R.id.m0: {
                    handleRefreshMessage(msg);
                    break;
                }
                case R.id.l1: {
                    // The list comes from refreshLocalFavos. Entries that are not MyFavo are
                    // dropped, so onFavosLoaded receives only typed favorites, and the unchecked
                    // cast of msg.obj relies on that message's payload being a List.
                    List<Object> objs = (List<Object>) msg.obj;
                    final List<MyFavo> favos = new LinkedList<>();
                    for (Object o : objs) {
                        if (!(o instanceof MyFavo)) {
                            continue;
                        }
                        favos.add((MyFavo) o);
                    }
                    if (fragment != null) {
                        fragment.onFavosLoaded(favos);
                    }
                    break;
                }
                // Any message id not handled here is left to the RequestHandler base class.
                default: {
                    return super.onMessageSuccess(msg);
                }
            }

            return true;
        }

        @Override
        protected boolean onMessageFailed(Message msg) {
            LikeFragment fragment = fragmentRef.get();
            switch (msg.what) {
                case R.id.m0: {
                    handleRefreshMessage(msg);
                    break;
                }
                // If the local read fails, both lists are emptied, and clearAll also resets
                // refreshing so that pull-to-refresh works again.
                case R.id.l1: {
                    if (fragment != null) {
                        fragment.clearAll();
                    }
                    break;
                }
                default: {
                    return super.onMessageFailed(msg);
                }
            }

            return true;
        }

        @Override
        protected XListView getListView(@NonNull LikeFragment fragment) {
            return fragment.listView;
        }
    }

    /**
     * This is a non-static inner class so that it can read currentTab and call switchTab. The
     * groups list is the fragment's own orgGroups or noOrgGroups instance, so groupFavos can
     * rebuild it in place while this adapter keeps pointing at it.
     */
    private class GroupTab implements View.OnClickListener {

        @NonNull
        private final List<LikeOrgGroup> groups;
        private View headerView;
        private TextView titleView;
        private View indicatorView;
        private View badgeView;
        private LikeGroupAdapter adapter;

        public GroupTab(@NonNull List<LikeOrgGroup> groups, View headerView, TextView titleView, View indicatorView, View badgeView, @NonNull Context context, @NonNull ListView listView, int iconHeight, int highlightColor, @Nullable LikeGroupAdapter.LikeActionListener actionListener) {
            this.groups = groups;
            this.headerView = headerView;
            this.titleView = titleView;
            this.indicatorView = indicatorView;
            this.badgeView = badgeView;
            // Both tabs' adapters are bound to the same ListView, but only the adapter passed to
            // setAdapter in switchTab is shown at a time.
            this.adapter = new LikeGroupAdapter(context, listView, this.groups, iconHeight, actionListener);
            this.adapter.setHighlightColor(highlightColor);

            headerView.setOnClickListener(this);
        }

        /**
         * Returns true as soon as any group reports a new count above zero. An empty tab has no
         * unread items and hides its badge.
         */
        private boolean hasUnread() {
            for (LikeOrgGroup group : groups) {
                if (group.getNewNum() > 0) {
                    return true;
                }
            }
            return false;
        }

        /**
         * refreshTabs calls this on every tab. The current tab is found by identity against
         * currentTab, so exactly one tab shows the selected color and indicator once switchTab has
         * run.
         */
        public void updateStyle() {
            final boolean isCurrent = currentTab == this;
            int textColorRes = isCurrent ? R.color.ir : R.color.is;

            titleView.setTextColor(Utils.getColorRes(textColorRes));
            indicatorView.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
            badgeView.setVisibility(hasUnread() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Tapping a tab header replaces the list's adapter with this tab's adapter.
            switchTab(this);
        }
    }

    private View rootView;                      // 通过布局获得的View
    private ImageView addButton;                // 点击进入添加到我喜欢界面的按钮
    private ImageView sortButton;               // 点击进入喜欢排序的界面
    private ImageView searchButton;             // 点击进入搜索界面的按钮
    private ImageView messageButton;            // 点击进入消息盒子界面的按钮
    private TextView messageBadge;              // 消息盒子的消息组数量
    private XListView listView;               // 喜欢列表的View控件，自动布局
    private GroupTab[] tabs;                    // 0 为组织分组，1 为其他

    // 加载弹窗，数据正在加载的时候弹窗
    private Dialog loadingDialog;
    private Handler handler;            // 处理异步事件的Handler

    /**
     * requestFavoList and loadLocalFavos set this flag. onFavosLoaded, onRefreshFailed and
     * clearAll clear it, and onRefresh does nothing while it is set.
     */
    private boolean refreshing = false;         // 是否正在加载数据
    private long lastRefreshTime;           // 上次请求数据的时间
    /**
     * This holds the last count from the server, clamped to zero or more by onGroupCountLoaded,
     * and it is passed to LikeAddActivity when the add screen opens.
     */
    private long groupCount;

    /**
     * It stays null until initViews calls switchTab, so notifyListChanged and the broadcast
     * handlers check it before using the adapter.
     */
    private GroupTab currentTab;

    /**
     * Serves the cached FavoNotifyAll for loadNotifyAll, and is released in onDestroy.
     */
    protected final CacheManager cache = new CacheManager();

    /**
     * Holds one LikeOrgGroup for each run of favorites sharing an organization, in the order of
     * the org preference ids. groupFavos clears and rebuilds it.
     */
    @NonNull
    private final List<LikeOrgGroup> orgGroups = new ArrayList<>();

    /**
     * groupFavos always adds exactly one group here, with a null org, and removes it again if it
     * ends up empty, so the list holds zero or one group.
     */
    @NonNull
    private final List<LikeOrgGroup> noOrgGroups = new ArrayList<>();

    /**
     * The first-time flag is saved as false before the tutorial starts, so the tutorial is
     * attempted at most once even if the activity fails to open. The type extra is 0 for this
     * screen.
     */
    private void showTutorialIfNeeded() {
        AppPrefs appPrefs = new AppPrefs(getContext());
        AppPrefs.SettingsPrefs settingsPrefs = appPrefs.settingsPrefs();
        if (settingsPrefs.isFirstTimeInLike()) {
            settingsPrefs.saveFirstTimeInLike(false);
            Intent intent = new Intent(getActivity(), TutorialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 初始化加载弹窗
     */
    private void initLoadingDialog() {
        // The back key only hides the dialog, and returning false lets the key continue through
        // normal handling. The dialog instance is kept for later show or dismiss calls and is
        // cancelled in onDestroyView.
        loadingDialog = DialogHelper.createLoadingDialog(getActivity(), "");
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {   //监听返回键
                    loadingDialog.hide();
                }
                return false;
            }
        });
    }
    /**
     * 绑定监听器。
     * 为四个按钮绑定点击监听器，为List添加下拉刷新的监听器。
     */
    private void bindListeners() {
        // button
        addButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);

        // Pull-to-refresh is on and its timestamp is formatted through formatTime. onLoadMore is
        // empty, so the footer never loads anything.
        listView.setXListViewListener(this);
        listView.setTimestampListener(this);
        listView.setPullRefreshEnable(true);
        listView.setFooterEnabled(true);
    }

    private void updateRefreshTime() {
        // lastRefreshTime has already been set in onCreate, which runs before onCreateView, so the
        // header shows a time on first display.
        listView.setRefreshTime(lastRefreshTime);
    }

    /**
     * Runs on each onStart and on refreshNotify while started. It refreshes the message badge,
     * reapplies the cached notify counts, restyles both tab headers and redraws the list.
     */
    private void reloadData() {
        updateMessageBadge();
        loadNotifyAll();
        refreshTabs();
        notifyListChanged();
    }

    private void loadNotifyAll() {
        // This reads the notify summary through the cache manager. Only a FavoNotifyAll model
        // reaches onNotifyAll, and errors are only logged, so the list keeps its existing counts.
        CacheKey2 cacheKey2 = new CacheKey2(CacheType.E_FAVO_NOTIFY_ALL);

        cache.load(cacheKey2, new CacheManager.CacheCallback(cache) {
            @Override
            public boolean onOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int status, @Nullable Object model) {
                if (model == null || !(model instanceof FavoNotifyAll)) {
                    return false;
                }

                FavoNotifyAll notifyAll = (FavoNotifyAll) model;
                onNotifyAll(notifyAll);
                return true;
            }

            @Override
            public boolean onErr(@Nullable CacheType cacheType, int status, @Nullable String message) {
                LogUtils.Logger2.debug(TAG2, "get group notify err");
                return true;
            }
        });
    }

    /**
     * 更新消息盒子的消息组数量
     */
    private void updateMessageBadge() {
        // The badge number comes from AppBadgeCounter's internal group count, not from the items
        // in the two lists.
        int count = AppBadgeCounter.getInternalGroupCount();

        FileShareHelper.setCountTextAlt(messageBadge, count);
    }

    /**
     * Sorts the items inside each group by their natural order. The order of the groups themselves
     * stays the same as groupFavos built it.
     */
    private void sortAllGroups() {
        sortGroupItems(orgGroups);
        sortGroupItems(noOrgGroups);
    }

    /**
     * Starts BgService with action code 4. onResume calls this every time the fragment resumes.
     */
    private void startBackgroundTask() {
        BgService.ServiceAction serviceAction = new BgService.ServiceAction();
        serviceAction.setAction(4);
        serviceAction.start(getContext());
    }

    /**
     * 打开添加界面
     */
    private void openAddActivity() {
        // The current group count goes to the add screen. The request code 17908 is the same value
        // that onActivityResult checks before handling the result.
        LikeAddActivity.LikeAddArgs likeAddArgs = new LikeAddActivity.LikeAddArgs();
        likeAddArgs.queriableGroupCount = groupCount;
        likeAddArgs.startFromFragmentWithCode(this, Short.valueOf((short) 17908));
    }

    /**
     * 打开排序界面
     */
    private void openSortedList() {
        // Gathers the favorites in display order, org groups first and then the rest, in a single
        // pass because TIMES is 1. When nothing is collected, the ut toast is shown and the sort
        // screen does not open. Otherwise the list is passed as a JSON string in the favo_list
        // extra.
        List<FSMyFavo> favoList = new ArrayList<>();
        final int TIMES = 1;
        for (int i = 0; i < TIMES; i++) {
            collectFavos(favoList, this.orgGroups);
            collectFavos(favoList, this.noOrgGroups);
        }

        if (0 == favoList.size()) {
            // 如果没有收藏的项目，则提示“没有喜欢，不能排序”
            Utils.showResToast(R.string.ut);
            return;
        }
        Intent intent = new Intent(getContext(), LikeSortedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("favo_list", JsonUtils.simpleToJson(favoList));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 打开搜索界面
     */
    private void openSearch() {
        new LikeSearchActivity.LikeSearchLauncher().start(getActivity());
    }

    /**
     * 打开消息盒子界面
     */
    private void openMessageBox() {
        // All GroupNotify rows are cleared as soon as the message box opens, and the badge is
        // hidden straight away. The items' in-memory new counts are not recalculated here; only
        // the adapter is re-notified.
        Intent intent = new Intent(getActivity(), MessageBoxActivity.class);
        getActivity().startActivity(intent);
        GroupNotify.getStaticDbHelper().clearAll();  //点击就清空数据库
        messageBadge.setVisibility(View.GONE);  //清空消息盒子红点数量
        refreshUnreadTab();
        notifyListChanged();
    }

    /**
     * 初始化根布局中的View控件
     */
    private void initViews(LayoutInflater inflater) {
        // rootView must already be inflated, because every view here is looked up inside it. The
        // extra header is inflated with the list as parent but not attached, and is then added as
        // a list header.
        addButton = (ImageView) rootView.findViewById(R.id.al);
        sortButton = (ImageView) rootView.findViewById(R.id.a83);
        searchButton = (ImageView) rootView.findViewById(R.id.a82);
        messageButton = (ImageView) rootView.findViewById(R.id.a84);
        messageBadge = (TextView)rootView.findViewById(R.id.wz);
        listView = (XListView) rootView.findViewById(R.id.sz);
        View headerView = inflater.inflate(R.layout.hp, listView, false);
        listView.addHeaderView(headerView);

        // icon height
        int iconHeight = DisplayUtils.getInstance().getDimensionPixels(R.dimen.f7);
        int colorTabSelected = Utils.getColorRes(R.color.gd);

        // Both tabs are built before switchTab runs, because switchTab calls refreshTabs, which
        // styles every entry of tabs and would hit a null slot otherwise. Both tabs share the
        // list, the icon height, the highlight color and this fragment as action listener.
        this.tabs = new GroupTab[2];

        View headerView1 = rootView.findViewById(R.id.a2g);
        TextView titleView1 = (TextView) rootView.findViewById(R.id.aay);
        View indicatorView1 = rootView.findViewById(R.id.afb);
        View badgeView1 = rootView.findViewById(R.id.q7);
        GroupTab tab1 = new GroupTab(this.orgGroups, headerView1, titleView1, indicatorView1, badgeView1, getActivity(), listView, iconHeight, colorTabSelected, this);
        tabs[0] = tab1;

        View headerView2 = rootView.findViewById(R.id.a2f);
        TextView titleView2 = (TextView) rootView.findViewById(R.id.aax);
        View indicatorView2 = rootView.findViewById(R.id.afa);
        View badgeView2 = rootView.findViewById(R.id.q6);
        GroupTab tab2 = new GroupTab(this.noOrgGroups, headerView2, titleView2, indicatorView2, badgeView2, getActivity(), listView, iconHeight, colorTabSelected, this);
        tabs[1] = tab2;

        switchTab(tabs[0]);

        initLoadingDialog();
    }

    /**
     * currentTab is set before refreshTabs so that the style pass sees the new selection. The
     * adapter swap then shows this tab's groups, and the other tab's adapter keeps its data
     * untouched.
     */
    private void switchTab(@NonNull GroupTab groupTab) {
        currentTab = groupTab;
        refreshTabs();
        // adapter
        listView.setAdapter(currentTab.adapter);
        currentTab.adapter.notifyDataSetChanged();
    }

    /**
     * tabs is created in initViews, so this must not run before onCreateView.
     */
    private void refreshTabs() {
        for (GroupTab headerTab : tabs) {
            headerTab.updateStyle();
        }
    }

    /**
     * 收藏类型：0 店铺，1 群组，2 好友，3 应用
     */
    public static int getFavoType(@NonNull FSMyFavo favo) {
        // The checks run in order: app flag, missing entity, shop-first show type, then
        // friend-group id. Anything else is a group. For example, a non-app favorite whose entity
        // is null is treated as a group without its show type being checked.
        if (favo.isTypeApp()) {
            return LikeFragmentItem.TYPE_APP;
        }

        FSMyFavoEntity entity = favo.getEntity();
        if (entity == null) {
            return LikeFragmentItem.TYPE_GROUP;
        }

        if (FSShop.getShowTypeS(entity.getShow_type()) == FSShop.SHOW_TYPE_SHOP_FIRST) {
            return LikeFragmentItem.TYPE_SHOP;
        }

        if (FSGroup.isFriendGroup(FSGroup.transToId_long(entity.getGroupId()))) {
            return LikeFragmentItem.TYPE_FRIEND_GROUP;
        }

        return LikeFragmentItem.TYPE_GROUP;
    }

    public static void openFavoEntity(@NonNull Context context, @NonNull FSMyFavoEntity fsMyFavoEntity) {
        // An app id of 1 opens RecommendationActivity. Web-only apps open CosAppActivity with the
        // entity's url and app id, but nothing happens if the url is empty. Every other app id is
        // ignored.
        long entityAppId = FSMyFavoEntityApp.transToId_long(fsMyFavoEntity.getAppId());

        if (entityAppId == 1L) {
            Intent intent = new Intent(context, RecommendationActivity.class);
            context.startActivity(intent);
        } else if (FSMyFavoEntityApp.isAppJustInWeb(entityAppId)) {
            String url = fsMyFavoEntity.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }

            CosAppActivity.LaunchArgs launchArgs = new CosAppActivity.LaunchArgs();
            launchArgs.url = url;
            launchArgs.appId = entityAppId;
            launchArgs.start(context);
        }
    }

    /**
     * This is static so the background job holds no fragment reference. It reads every local
     * favorite, passes each one to updateFavo, and posts the list to the handler with the given id
     * and arg 200.
     */
    protected static void refreshLocalFavos(final Handler handler, final int what) {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                MyFavoDao myFavoDao = MyFavo.getStaticDbHelper();
                List<MyFavo> favos = myFavoDao.getAll();
                // Removing an element and stepping i back keeps the loop on the element that slid
                // into the gap. For example, [a, null, b] removes null at index 1, goes back to 0,
                // and then reads b at index 1.
                for (int i = 0; i < favos.size(); i++) {
                    MyFavo favo = favos.get(i);
                    if (favo == null) {
                        favos.remove(i);
                        i--;
                        continue;
                    }

                    myFavoDao.updateFavo(favo);
                }
                Utils.sendMessageWithArgs(handler, what, 200, 0, favos);
            }
        });
    }

    /**
     * On a worker thread, local rows missing from the remote list are deleted first and then the
     * remote list is written. R.id.mp is posted only when a handler was given, and FavoHandler
     * reacts to it by reloading the database.
     */
    protected static void saveAndNotify(@Nullable final Handler handler, @NonNull final List<FSMyFavo> favoList) {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                LikeFragment.deleteStaleFavos(favoList);
                persistFavos(favoList);
                if (handler == null) {
                    return;
                }
                Utils.sendMessageWithArgs(handler, R.id.mp, 200, 0, null);
            }
        });
    }

    /**
     * 通过当前的类的一个实例的引用来获取对应的布局
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views are found and the tabs are built before the listeners are bound, because
        // bindListeners uses the buttons and the list.
        rootView = inflater.inflate(R.layout.hn, container, false);
        initViews(inflater);
        bindListeners();
        updateRefreshTime();
        return rootView;
    }

    /**
     * 初始化类的一些重要参数。主要包括Handler的初始化以及刷新页面数据的调用。
     */
    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The handler must exist before loadLocalFavos and the two requests, because all three
        // reply through it. The local read and the remote fetch run in parallel, and whichever
        // finishes last decides what is shown.
        handler = new FavoHandler(this);
        loadLocalFavos();
        requestFavoList();
        requestGroupCount();
        lastRefreshTime = System.currentTimeMillis();
        // Registers for GroupEvent. The matching unregister is in onDestroy, so events also arrive
        // while the fragment is stopped.
        EventBus.getDefault().register(this);

        showTutorialIfNeeded();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The data is redrawn before the receiver is registered, so broadcasts only update a list
        // that is already current.
        reloadData();

        // Registered while started and unregistered in onStop, like the other tabs' receivers.
        IntentFilter filter = new IntentFilter("appNotify");
        filter.addAction("receiveGroupJoin");
        filter.addAction("groupStatusChange");
        filter.addAction("receiveGroupNotify");
        filter.addAction("receiveMessageV1_8");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart. Broadcasts sent while the fragment is stopped
        // are never received.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Dispatches on the intent action. Any action other than the first four, which among the
     * registered ones is only receiveMessageV1_8, is read as a chat message. Each handler returns
     * early when the fragment is not started.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("appNotify".equals(action)) {
                BcAppNotify event = new BcAppNotify();
                event.readFromIntent(intent);
                onAppNotify(event);
            } else if ("receiveGroupJoin".equals(action)) {
                FavoListBroadcast event = new FavoListBroadcast();
                event.readFromIntent(intent);
                onFavoListChanged(event);
            } else if ("groupStatusChange".equals(action)) {
                FanShopBroadcast event = new FanShopBroadcast();
                event.readFromIntent(intent);
                onFanShopChanged(event);
            } else if ("receiveGroupNotify".equals(action)) {
                GroupBroadcast event = new GroupBroadcast();
                event.readFromIntent(intent);
                onGroupChanged(event);
            } else {
                ChatMessageBroadcast event = new ChatMessageBroadcast();
                event.readFromIntent(intent);
                onChatMessage(event);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Releases the cache and stops EventBus delivery before the base teardown.
        cache.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog belongs to the activity, so it is cancelled when the view goes away
        // to avoid it outliving the screen.
        loadingDialog.cancel();
    }

    /**
     * Runs on the main thread. Names and descriptions are updated in both lists even when the
     * fragment is stopped, and the adapter is only redrawn while started. The next reloadData
     * shows the change otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GroupEvent groupEvent) {
        if (null == groupEvent) {
            return;
        }
        updateGroupInfo(groupEvent, orgGroups);
        updateGroupInfo(groupEvent, noOrgGroups);

        // refresh view
        if (started) {
            notifyListChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending changes made on other screens are applied before the sync checks and the
        // background service start, and the adapter is redrawn at the end.
        consumePendingUpdates();

        // 检查同步任务
        checkSyncTasks();

        // 开始后台任务
        startBackgroundTask();
        notifyListChanged();
    }

    protected void consumePendingUpdates() {
        // The application helper carries state set elsewhere. When it is active, the helper is
        // reset and a full remote refresh replaces any selective removal.
        if (FanShopApplication.getHelper().isActive()) {
            FanShopApplication.getHelper().setActive(false);
            FanShopApplication.getHelper().selectId(null);
            onRefresh();
            return;
        }

        // Otherwise, each selected id is tried against the org groups and then the other groups.
        // The loop stops at the first id that removes an item: for ids [5, 7], if 5 matches, 7 is
        // not tried. Empty groups are then pruned and the selection is cleared.
        if (FanShopApplication.getHelper().getSelectedIds() != null && FanShopApplication.getHelper().getSelectedIds().size() > 0) {
            for (Integer id : FanShopApplication.getHelper().getSelectedIds()) {
                if (id != null && (removeGroupItem(id, orgGroups) || removeGroupItem(id, noOrgGroups))) {
                    break;
                }
            }

            removeEmptyGroupsAll();
            notifyListChanged();
            FanShopApplication.getHelper().selectId(null);
        }
    }

    /**
     * Matches items by the group id of their entity, skipping null items, app items and items with
     * no entity or id. Only the fields whose update flags are set are overwritten, and all
     * matching items are changed in place.
     */
    public void updateGroupInfo(GroupEvent groupEvent, List<LikeOrgGroup> groups) {
        for (LikeOrgGroup group : groups) {
            List<LikeFragmentItem> items = group.getItems();
            for (LikeFragmentItem item : items) {
                if (null == item) {
                    continue;
                }

                if (item.getType() == LikeFragmentItem.TYPE_APP) {
                    continue;
                }
                FSMyFavoEntity entity = item.getFavo().getEntity();
                if(null == entity) {
                    continue;
                }

                Long id = entity.getGroupId();
                if(null == id) {
                    continue;
                }

                if (id.equals(groupEvent.getGroupId())) {

                    if (groupEvent.isNameUpdated()) {
                        entity.setName(groupEvent.getName());
                    }

                    if (groupEvent.isDescUpdated()) {
                        entity.setDescription(groupEvent.getDescription());
                    }
                }
            }
        }
    }

    /**
     * Only app favorite notifications are handled. The entity id locates the app item whose new
     * count is refreshed, and the tab badges are then restyled.
     */
    public void onAppNotify(@NonNull BcAppNotify event) {
        if (!started) {
            return;
        }

        if (event.getType() == BcAppNotify.Type.E_FAVO_APP && currentTab != null && currentTab.adapter != null) {
            refreshItem(event.getEntityId());
            refreshTabs();
        }
    }

    /**
     * The broadcast's favorites are regrouped without loading shop products. Only the tab headers
     * are restyled here, with no separate adapter notify.
     */
    public void onFavoListChanged(@NonNull FavoListBroadcast event) {
        if (!started) {
            return;
        }

        if (currentTab != null && currentTab.adapter != null) {
            onFavosUpdated(event.getFavos());
            refreshTabs();
        }
    }

    /**
     * Only a change for the current user counts. It resets the helper's pending state and starts a
     * full remote refresh, the same path consumePendingUpdates takes when the helper is active.
     */
    public void onFanShopChanged(@NonNull FanShopBroadcast event) {
        if (!started) {
            return;
        }

        if (FanShopApplication.isCurrentUser(event.userId)) {
            FanShopApplication.getHelper().setActive(false);
            FanShopApplication.getHelper().selectId(null);
            onRefresh();
        }
    }

    public void onGroupChanged(@NonNull GroupBroadcast event) {
        if (!started) {
            return;
        }

        // A full refresh only updates the message badge. Otherwise the unread count of a single
        // non-friend group is refreshed and the tabs are restyled.
        if(event.isFullRefresh()) {
            updateMessageBadge();
        } else if(!FSGroup.isFriendGroup(event.groupId) && currentTab != null && currentTab.adapter != null) {
            refreshGroup(event.groupId);
            refreshTabs();
        }
    }

    public void onChatMessage(@NonNull ChatMessageBroadcast event) {
        if (!started) {
            return;
        }

        long groupId = event.getGroupId();
        if (event.getChatType() == ChatMessage.ChatType.E_FANDOM_MULTI_CHAT && FSGroup.isLegalId(groupId) && currentTab != null) {
            LikeGroupAdapter adapter = currentTab.adapter;
        }
    }

    @Override
    public void onRefresh() {
        // requestFavoList sets refreshing, so a second pull is ignored until a response clears it.
        // The delayed R.id.m0 message stops the pull indicator 2000 ms later, whether or not the
        // reply has arrived.
        if (!refreshing) {
            requestFavoList();
            Utils.sendMessageWithArgsDelayed(handler, R.id.m0, 200, 0, Boolean.TRUE, 2000L);
        } else {
            LogUtils.Logger2.info(TAG2, "still refreshing...");
        }
    }

    @Override
    public void refreshNotify() {
        // The base notification is always passed on, but the data reload happens only while
        // started.
        super.refreshNotify();
        if (!started) {
            return;
        }

        reloadData();
    }

    public void refreshUnreadTab() {
        // Delegates to the base class with index 0.
        super.selectTab(0);
    }

    @NonNull
    public List<LikeOrgGroup> getOrgGroups() {
        return orgGroups;
    }

    @NonNull
    public List<LikeOrgGroup> getNoOrgGroups() {
        return noOrgGroups;
    }

    /**
     * 监听组织、个人等点击事件的回调。
     */
    @Override
    public void onItemClick(@NonNull LikeFragmentItem item) {
        // The group screen is launched first. Then, for an entity whose show type is not 0, a
        // non-zero new count clears that group's stored notifications, refreshes the item's count
        // and redraws the list.
        GroupIntentBuilder intentBuilder = new GroupIntentBuilder();
        intentBuilder.fillFromFavorite(item.getFavo().getEntity());
        intentBuilder.setFromLike(true);
        intentBuilder.launchForResult(getActivity());

        // 店铺不需要同步通知
        if (item.getFavo().getEntity().getShow_type() == 0) {
            return;
        }

        int newNum = item.getNewNum();
        Long id = item.getFavo().getEntity().getGroupId();

        if (newNum != 0) {
            GroupNotify.getStaticDbHelper().clearNotify(id);
            item.refreshNewNum();
            notifyListChanged();
        }
    }

    @Override
    public void onItemPositionClick(@NonNull LikeFragmentItem item, int position) {
        // The position is not used. Shops, groups and friend groups all go to onItemClick, and
        // only app favorites go to onAppClick.
        boolean isGroupItem = LikeFragment.getFavoType(item.getFavo()) != LikeFragmentItem.TYPE_APP;
        if (isGroupItem) {
            onItemClick(item);
        } else {
            onAppClick(item);
        }
    }

    @Override
    public void onAppClick(@NonNull LikeFragmentItem item) {
        // A favorite with no entity cannot be opened and is ignored.
        FSMyFavoEntity entity = item.getFavo().getEntity();
        if (entity == null) {
            return;
        }

        openFavoEntity(getActivity(), entity);
    }

    protected void loadShopProducts(@NonNull final LikeShopItem item) {
        // If the entity is missing, the shop id stays FSShop's illegal id and the request is still
        // sent. The reply arrives under R.id.l_ and either fills the item through setProductBriefs
        // or calls onShopLoadFailed.
        ItemActionCallback handler = new ItemActionCallback(this, item);

        long shopId = FSShop.getIllegalId_long();
        FSMyFavoEntity entity = item.getFavo().getEntity();
        if (entity != null) {
            shopId = FSShop.transToId_long(entity.getShop());
        }

        String url = "https://api.service.example/fsproduct-group-brief-v1.7.0/" + "?shop=" + shopId + "&latest=1";
        HttpApi.getAsync(handler, url, R.id.l_);
    }

    @Override
    public void onProductClick(@NonNull LikeShopItem shopItem, @NonNull FSProductGroupBrief product) {
        // Opens the product screen with the brief's id as groupId and -1 as productId.
        Intent intent = new Intent(getActivity(), ProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", product.getId());
        bundle.putInt("productId", -1);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onOrgClick(@NonNull FSOrgMineOrganization.FSOrganization org) {
        // Opens the organization info screen for the tapped org's id.
        OrgInfoActivity.OrgInfoArgs likeOrgInfoArgs = new OrgInfoActivity.OrgInfoArgs();
        likeOrgInfoArgs.orgId = org.getIdOfModel();
        likeOrgInfoArgs.startFromFragment(this);
    }

    protected void setProductBriefs(@NonNull LikeShopItem shopItem, List<FSProductGroupBrief> products) {
        // Only the list is redrawn, because the products are stored directly on the shop item.
        shopItem.setFsProductGroupBriefList(products);
        notifyListChanged();
    }

    /**
     * 从网络获取信息
     */
    private void requestFavoList() {
        // The flag blocks another pull refresh until onFavosLoaded, onRefreshFailed or clearAll
        // resets it.
        refreshing = true;
        // Every remote favorite request also schedules an org refresh through GroupSyncManager.
        GroupSyncManager.getInstance().scheduleOrgRefresh();
        HttpApi.getAsync(handler, "https://api.service.example/fsmyfavo-v1.8.0/", R.id.l0);
    }

    private void requestGroupCount() {
        HttpApi.getAsync(handler, "https://api.service.example/fsqueriable-group-count/", R.id.l6);
    }

    /**
     * 从本地数据库获取信息
     */
    private void loadLocalFavos() {
        // The local read also sets refreshing, so a pull-to-refresh is ignored until the R.id.l1
        // message has been handled.
        refreshing = true;
        refreshLocalFavos(handler, R.id.l1);
    }

    /**
     * 将"我喜欢"的项目归类分组
     *
     * @param favoList 收藏列表
     * @param additive 是否同时加载店铺商品
     */
    @SuppressWarnings("unchecked")
    private void groupFavos(@NonNull List<MyFavo> favoList, boolean additive) {
        // Mutates favoList: favorites whose org id is in the preference ids are moved out into
        // per-org buckets, and only those left over end up in the other tab. For example, with
        // prefIds [3, 9] and favorites A(org 9), B(no org), C(org 3), D(org 9), the buckets are
        // 3:[C] and 9:[A, D]. favoList becomes [B] and orderedFavos becomes [C, A, D].
        UserPreferences preferences = new UserPreferences();
        List<Long> prefIds = preferences.getOrgMinePrefs().getIds();
        List<MyFavo> orderedFavos = new ArrayList<>(favoList.size());
        if (!Utils.isCollectionEmpty(prefIds)) {
            LongSparseArray<List<MyFavo>> map = new LongSparseArray<>(prefIds.size());
            for (Long id : prefIds) {
                if (FSOrgMineOrganization.FSOrganization.isLegalId(id)) {
                    map.put(id, new ArrayList<MyFavo>());
                }
            }
            // filter favos to map
            for (int i = 0; i < favoList.size(); i++) {
                MyFavo favo = favoList.get(i);
                Long orgId = favo.getOrgId();
                if (orgId == null) {
                    continue;
                }

                // map.get returns null for org ids that are not among the legal preference ids, so
                // those favorites stay in favoList and go to the other tab.
                List<MyFavo> byOrgList = map.get(orgId);
                if (byOrgList != null) {
                    byOrgList.add(favo);
                    // Stepping i back after a removal keeps the next favorite from being skipped.
                    favoList.remove(i);
                    i--;
                }
            }

            // process ordered favos
            orderedFavos.clear();
            for (Long prefId : prefIds) {
                if (FSOrgMineOrganization.FSOrganization.isLegalId(prefId)) {
                    orderedFavos.addAll(map.get(prefId));
                }
            }
        }

        this.orgGroups.clear();
        if (!orderedFavos.isEmpty()) {
            Long lastOrgId = null;
            // A new LikeOrgGroup starts whenever the organization id changes from the previous
            // favorite, and createItem appends to the last group. So in the example, C goes into a
            // group for org 3, and A and D share a group for org 9. An ordered favorite whose
            // entity has no organization is skipped and appears in neither tab.
            for (MyFavo fsMyFavo : orderedFavos) {
                FSMyFavoEntity entity = fsMyFavo.getEntity();
                FSOrgMineOrganization.FSOrganization fsOrganization = entity.getOrganization();
                Long orgId = fsOrganization == null ? null : fsOrganization.getId();
                if (fsOrganization == null || orgId == null) {
                    continue;
                }

                if (lastOrgId == null || !lastOrgId.equals(orgId)) {
                    // begin new group
                    LikeOrgGroup newGroup = new LikeOrgGroup();
                    newGroup.setOrg(fsOrganization);
                    this.orgGroups.add(newGroup);

                    // additive decides whether shop items also request their products.
                    // onFavosLoaded passes true and onFavosUpdated passes false.
                    if (additive) {
                        addFavoToGroup(orgGroups, fsMyFavo);
                    } else {
                        createItem(orgGroups, fsMyFavo);
                    }

                    lastOrgId = orgId;
                    continue;
                }

                if (additive) {
                    addFavoToGroup(orgGroups, fsMyFavo);
                } else {
                    createItem(orgGroups, fsMyFavo);
                }
            }
        }

        // The single null-org group is added before any items, because createItem always appends
        // to the last group in the list.
        this.noOrgGroups.clear();
        LikeOrgGroup noOrgGroup = new LikeOrgGroup();
        noOrgGroup.setOrg(null);
        noOrgGroups.add(noOrgGroup);
        for (MyFavo fsMyFavo : favoList) {
            if (additive) {
                addFavoToGroup(this.noOrgGroups, fsMyFavo);
            } else {
                createItem(this.noOrgGroups, fsMyFavo);
            }
        }
        // Groups that received no items are removed, so a tab with no favorites ends up with an
        // empty list.
        removeEmptyGroupsAll();
    }

    /**
     * 为收藏对象创建一个Item，店铺类型时加载其商品。
     */
    private void addFavoToGroup(List<LikeOrgGroup> groups, MyFavo favo) {
        // Type 0 is the shop type listed in getFavoType's javadoc. Each shop item sends its own
        // product request. Items that createItem rejects, such as friend groups, are skipped.
        LikeFragmentItem item = createItem(groups, favo);
        if (item == null) {
            return;
        }
        switch (item.getType()) {
            case 0: {
                loadShopProducts((LikeShopItem) item);
                break;
            }
        }
    }

    protected void onFavosLoaded(@NonNull List<MyFavo> favoList) {
        // refreshing is cleared before grouping. The cached notify counts are reapplied because
        // the rebuilt items start without them, and the refresh time is stamped after the redraw.
        this.refreshing = false;
        groupFavos(favoList, true);
        loadNotifyAll();
        notifyListChanged();
        this.lastRefreshTime = System.currentTimeMillis();
    }

    public void onFavosUpdated(@NonNull List<MyFavo> favoList) {
        // Used for broadcast updates, so it regroups without shop requests and without redrawing.
        // The caller restyles the tabs.
        groupFavos(favoList, false);
    }

    private void onNotifyAll(@NonNull FavoNotifyAll notifyAll) {
        // The counts are applied to both lists before a single redraw and restyle.
        // refreshUnreadTab then selects base tab 0.
        applyNotify(this.orgGroups, notifyAll);
        applyNotify(this.noOrgGroups, notifyAll);

        notifyListChanged();
        refreshTabs();
        refreshUnreadTab();
    }

    private void applyNotify(List<LikeOrgGroup> orgGroupList, @NonNull FavoNotifyAll notifyAll) {
        for (LikeOrgGroup likeOrgGroup : orgGroupList) {
            List<LikeFragmentItem> itemList = likeOrgGroup.getItems();
            // Each group's items get their badge counts at internal-number level and are then
            // re-sorted.
            AppBadgeCounter.applyBadgeCounts(NotificationLevel.E_ONLY_INTERNAL_NUMBER, itemList, notifyAll);
            Collections.sort(itemList);
        }
    }

    /**
     * 获取群组数量出现错误时调用
     */
    private void onGroupCountError() {

    }

    private void onGroupCountLoaded(@NonNull FSQueriableGroupCount queriableGroupCount) {
        // A null or negative count becomes 0 in memory, so for example -3 gives 0. The count read
        // from the reply, before clamping, is what gets saved to the group fee prefs.
        Long count = queriableGroupCount.getCount();
        if (count == null || count < 0) {
            this.groupCount = 0;
        } else {
            this.groupCount = count;
        }

        AppPrefs appPrefs = new AppPrefs(getActivity());
        AppPrefs.GroupFeePrefs groupFeePrefs = appPrefs.groupFeePrefs();
        groupFeePrefs.saveGroupCount(count);
    }

    /**
     * 加载更多的回调，不做处理
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public String formatTime(long time) {
        // Formats the pull-to-refresh timestamp.
        return TimeUtils.formatDisplay(time);
    }

    protected void refreshGroup(long groupId) {
        // The || short-circuits, so the other groups are searched only when no org group matched
        // the id.
        boolean changed = refreshGroupUnread(groupId, this.orgGroups) ||
                refreshGroupUnread(groupId, this.noOrgGroups);
        if (changed) {
            notifyListChanged();
        }
    }

    /**
     * Inside each group only the first item with the id is refreshed, and that group is re-sorted.
     * The search continues into later groups, and the result is true if any group changed.
     */
    protected boolean refreshGroupUnread(long groupId, List<LikeOrgGroup> groups) {
        boolean changed = false;
        for (LikeOrgGroup likeOrgGroup : groups) {
            List<LikeFragmentItem> itemList = likeOrgGroup.getItems();
            boolean dirty = false;
            for (LikeFragmentItem fragmentItem : itemList) {
                if (fragmentItem == null || fragmentItem.getFavo().isTypeApp()) {
                    continue;
                }
                FSMyFavoEntity favoEntity = fragmentItem.getFavo().getEntity();
                // The id is boxed so it can be compared with the entity's Long group id through
                // equals. A null group id never matches.
                if (favoEntity != null && Long.valueOf(groupId).equals(favoEntity.getGroupId())) {
                    dirty = true;
                    fragmentItem.refreshNewNum();
                    break;
                }
            }

            if (dirty) {
                Collections.sort(itemList);
                changed = true;
            }
        }

        return changed;
    }

    /**
     * Removes at most one non-app item per group: the first whose entity group id equals groupId.
     * It returns true if any group lost an item, and leaves empty groups for the caller to prune.
     */
    protected boolean removeGroupItem(long groupId, List<LikeOrgGroup> groups) {
        boolean success = false;
        for (LikeOrgGroup likeOrgGroup : groups) {
            List<LikeFragmentItem> itemList = likeOrgGroup.getItems();
            for (int i = 0; i < itemList.size(); i++) {
                LikeFragmentItem fragmentItem = itemList.get(i);
                if (fragmentItem == null || fragmentItem.getType() == LikeFragmentItem.TYPE_APP) {
                    continue;
                }
                FSMyFavoEntity favoEntity = fragmentItem.getFavo().getEntity();
                Long fgroupId = favoEntity.getGroupId();
                if (fgroupId != null && fgroupId.equals(groupId)) {
                    itemList.remove(i);
                    success = true;
                    break;
                }
            }
        }

        return success;
    }

    protected void refreshAll() {
        // Calls the base class's setTabBadge and selectTab with 1 after an item is removed.
        setTabBadge(1);
        selectTab(1);
    }

    /**
     * Matches app items by entity id. The Long is unboxed for the numeric compare. In each group
     * the first match is refreshed and that group is re-sorted, and the result is true when any
     * group changed.
     */
    protected boolean refreshAppUnread(long entityAppId, List<LikeOrgGroup> groups) {
        boolean owner = false;
        for (LikeOrgGroup likeOrgGroup : groups) {
            List<LikeFragmentItem> itemList = likeOrgGroup.getItems();
            boolean innerOwner = false;
            for (LikeFragmentItem fragmentItem : itemList) {
                if (fragmentItem == null) {
                    continue;
                }
                FSMyFavo favo = fragmentItem.getFavo();
                if (!favo.isTypeApp()) {
                    continue;
                }
                Long oldEntityId = favo.getEntityId();
                if (oldEntityId == null || oldEntityId != entityAppId) {
                    continue;
                }
                innerOwner = true;
                fragmentItem.refreshNewNum();
                break;
            }

            if (innerOwner) {
                Collections.sort(itemList);
                owner = true;
            }
        }

        return owner;
    }

    protected void refreshItem(long favoEntityId) {
        // As in refreshGroup, the other groups are searched only if no org group held the app.
        boolean changed = refreshAppUnread(favoEntityId, this.orgGroups) ||
                refreshAppUnread(favoEntityId, this.noOrgGroups);

        if (changed) {
            notifyListChanged();
        }
    }

    protected void notifyListChanged() {
        // A null tab or adapter means the views are not built yet, so the call does nothing.
        LikeGroupAdapter adapter = currentTab == null ? null : currentTab.adapter;

        if (adapter == null) {
            return;
        }
        // 刷新数据，主要是用来显示新的收藏的项目
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onIconClick(@NonNull LikeFragmentItem item) {
        FSMyFavo favo = item.getFavo();

        // Sends the opposite of the current folded flag. The local item changes only when the
        // server replies, in the R.id.m4 branch of ItemActionCallback.
        ItemActionCallback handler = new ItemActionCallback(this, item);

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("folded", String.valueOf(!favo.getFolded())));

        HttpApi.patchForm(handler, "https://api.service.example/fsmyfavo-v1.8.0/" + favo.getId() + "/", R.id.m4, nameValuePairs);
    }

    @Override
    public void onTopClick(@NonNull LikeFragmentItem item) {
        FSMyFavo favo = item.getFavo();

        // Sends the opposite of isTop. The server's top_at is applied in the R.id.m5 branch, which
        // then re-sorts every group.
        ItemActionCallback handler = new ItemActionCallback(this, item);

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("top", String.valueOf(!favo.isTop())));

        HttpApi.patchForm(handler, "https://api.service.example/fsmyfavo-v1.8.0/" + favo.getId() + "/", R.id.m5, nameValuePairs);
    }

    @Override
    public void onDeleteClick(@NonNull LikeFragmentItem item) {
        // The dialog is shown before the request and dismissed by either onItemRequestFinished or
        // onError. App favorites use their own endpoint under R.id.k9, and all other favorites use
        // the favorite endpoint under R.id.k_.
        loadingDialog.show();

        FSMyFavo favo = item.getFavo();
        long favoId = favo.getId();

        ItemActionCallback handler = new ItemActionCallback(this, item);
        String url;
        int id;
        if (favo.isTypeApp()) {
            url = "https://api.service.example/fsapp-favo/" + favoId + "/";
            id = R.id.k9;
        } else {
            url = "https://api.service.example/fsmyfavo-v1.8.0/" + favoId + "/";
            id = R.id.k_;
        }
        HttpApi.deleteAsync(handler, url, id);
    }

    @Override
    public void onClick(@NonNull View v) {
        // Dispatches the four header buttons. Any other view id is only logged.
        switch (v.getId()) {
            case R.id.al: {
                openAddActivity();
                break;
            }
            case R.id.a83: {
                openSortedList();
                break;
            }
            case R.id.a82: {
                openSearch();
                break;
            }
            case R.id.a84: {
                openMessageBox();
                break;
            }
            default: {
                LogUtils.Logger2.debug("ERROR", v.getId() + "");
                break;
            }
        }
    }

    /**
     * 移除收藏的项目
     */
    protected void onItemRequestFinished(@NonNull LikeFragmentItem item) {
        // The item is removed from the lists, then the adapter and the base tab state are
        // refreshed, and the dialog shown in onDeleteClick is dismissed last.
        removeItemAndRefresh(item);
        notifyListChanged();
        refreshAll();
        loadingDialog.dismiss();
    }

    /**
     * 移除列表中的项目并且检查列表是否为空
     */
    private void removeItemAndRefresh(LikeFragmentItem item) {
        // The || skips the second list once the first removal succeeds. Empty groups are pruned
        // only when something was actually removed.
        if (item == null) {
            return;
        }
        boolean removed = removeItem(this.orgGroups, item);
        removed = removed || removeItem(this.noOrgGroups, item);
        if (removed) {
            removeEmptyGroupsAll();
        }
    }

    /**
     * 移除列表子项
     */
    private boolean removeItem(List<LikeOrgGroup> groups, LikeFragmentItem item) {
        // Removes at most one item, the first equal to the given one, and stops the outer search
        // as soon as that succeeds.
        boolean success = false;
        for (LikeOrgGroup likeOrgGroup : groups) {
            List<LikeFragmentItem> itemList = likeOrgGroup.getItems();
            for (int i = 0; i < itemList.size(); i++) {
                if (item.equals(itemList.get(i))) {
                    itemList.remove(i);
                    success = true;
                    break;
                }
            }
            if (success) {
                break;
            }
        }
        return success;
    }

    //    失败
    protected void onShopLoadFailed() {
        // The shop item keeps any products it already had, and the list is only redrawn.
        notifyListChanged();
    }

    //    失败
    protected void clearAll() {
        // Resetting refreshing lets pull-to-refresh work again after a failed local read leaves
        // both tabs empty.
        this.refreshing = false;
        this.orgGroups.clear();
        this.noOrgGroups.clear();
        notifyListChanged();
    }

    protected void onRefreshDone() {
        // Called by syncFavos right after the save is queued, before the database write has
        // finished.
        setRefreshing(true);
    }

    protected void onRefreshFailed() {
        // Clears refreshing so the next pull can run, and passes true to setRefreshing just like
        // the success path.
        this.refreshing = false;
        setRefreshing(true);
    }

    protected void onFavosSynced() {
        // Reloads the database once the worker has written the remote favorites.
        loadLocalFavos();
    }

    protected void onFavosSyncFailed() {
        // A failed sync still reloads whatever the database holds.
        loadLocalFavos();
    }

    /**
     * 停止下拉刷新，并更新刷新状态和刷新时间。
     */
    private void setRefreshing(boolean refreshing) {
        // stopRefresh ends the pull animation, and the time label is updated from lastRefreshTime,
        // which only onFavosLoaded and onCreate change.
        listView.stopRefresh();
        listView.setRefreshing(refreshing);
        listView.setRefreshTime(lastRefreshTime);
    }

    /**
     * 将"我喜欢"对象添加到最后一个分组中
     *
     * @param favo 收藏对象
     * @return item 新的item对象
     */
    private LikeFragmentItem createItem(List<LikeOrgGroup> groups, MyFavo favo) {
        // Returns null for a null favorite or no groups. Items are always appended to the last
        // group, so callers must add a group first.
        if (favo == null || Utils.isCollectionEmpty(groups)) {
            return null;
        }

        LikeFragmentItem item = null;
        LikeOrgGroup group = groups.get(groups.size() - 1);
        int type = LikeFragment.getFavoType(favo);
        // Only shop, group and app types produce items. TYPE_FRIEND_GROUP falls to default, so
        // friend-group favorites are not added and null is returned.
        switch (type) {
            case LikeFragmentItem.TYPE_SHOP: {
                item = new LikeShopItem(favo);
                break;
            }
            case LikeFragmentItem.TYPE_GROUP: {
                item = new LikeGroupItem(favo);
                break;
            }
            case LikeFragmentItem.TYPE_APP: {
                item = new LikeAppItem(favo);
                break;
            }
            default: {
                return null;
            }
        }

        group.getItems().add(item);

        return item;
    }

    private void removeEmptyGroups(List<LikeOrgGroup> groups) {
        // Stepping i back after a removal keeps consecutive empty groups from being skipped.
        for (int i = 0; i < groups.size(); i++) {
            LikeOrgGroup group = groups.get(i);
            if (group.getItems().isEmpty()) {
                groups.remove(i);
                i--;
            }
        }
    }

    private void removeEmptyGroupsAll() {
        removeEmptyGroups(this.orgGroups);
        removeEmptyGroups(this.noOrgGroups);
    }

    @WorkerThread
    protected static void deleteStaleFavos(@NonNull List<FSMyFavo> favoList) {
        // Runs off the main thread. Local rows matched by a legal remote id are dropped from the
        // candidate list, and every candidate left over is deleted from the database. For example,
        // local [1, 2, 3] and remote [2, 3, 4] leave [1], which is deleted. Local rows with
        // illegal ids are never matched, so they are deleted too.
        List<MyFavo> localList = MyFavo.getStaticDbHelper().getAll();

        nextRemote:
        for (FSMyFavo fsMyFavo : favoList) {
            if (fsMyFavo == null || !FSMyFavo.isLegalId(fsMyFavo.getId())) {
                continue;
            }

            long id = fsMyFavo.getId();
            for (int i = 0; i < localList.size(); i++) {
                FSMyFavo favo = localList.get(i);
                if (favo == null) {
                    localList.remove(i);
                    i--;
                    continue;
                }

                if (!FSMyFavo.isLegalId(favo.getId())) {
                    continue;
                }

                // Only the first local row with the id is spared. continue nextRemote moves on to
                // the next remote favorite.
                if (favo.getId() == id) {
                    localList.remove(i);
                    continue nextRemote;
                }
            }
        }

        for (MyFavo favo : localList) {
            if (favo == null) {
                continue;
            }
            favo.getDbHelper().delete();
        }
    }

    /**
     * 保存收藏列表到数据库
     */
    @WorkerThread
    protected static void persistFavos(@NonNull List<FSMyFavo> favoList) {
        // Expired add records are pruned first. The group and shop add preferences are read once
        // and shared by every favorite below.
        GroupAppAddActivity.pruneAllExpired();

        UserPreferences.MyFavoAddGroupPrefs groupPrefs = new UserPreferences().getMyFavoAddGroupPrefs();
        List<Long> groupIds = groupPrefs.getIds();
        List<Long> groupTimes = groupPrefs.getTimes();
        UserPreferences.MyFavoAddShopPrefs shopPrefs = new UserPreferences().getMyFavoAddShopPrefs();
        List<Long> shopIds = shopPrefs.getIds();
        List<Long> shopTimes = shopPrefs.getTimes();
        for (FSMyFavo fsMyFavo : favoList) {
            if (fsMyFavo == null) {
                continue;
            }
            // An existing row is reused when one is found by id, otherwise a new one is made.
            // Either way it is filled from the remote favorite, has its add times applied and is
            // saved before its entity.
            MyFavo myFavo = MyFavo.getStaticDbHelper().findById(fsMyFavo.getId());
            if (myFavo == null) {
                myFavo = new MyFavo();
            }

            myFavo.from(fsMyFavo);
            GroupAppAddActivity.updateFavoTimes(myFavo, groupPrefs, groupIds, groupTimes, shopPrefs, shopIds, shopTimes);
            myFavo.getDbHelper().insertOrReplace();

            FSMyFavoEntity favoEntity = myFavo.getEntity();
            if (favoEntity == null) {
                continue;
            }

            // App entities are saved with insertOrReplace. Shop and group entities are saved with
            // insertOrUpdate, together with their organization when present. Friend-group entities
            // are not saved. The continue statements inside the switch skip to the next favorite.
            switch (LikeFragment.getFavoType(myFavo)) {
                case LikeFragmentItem.TYPE_APP: {
                    favoEntity.getDbHelper().insertOrReplace();
                    break;
                }
                case LikeFragmentItem.TYPE_SHOP: {
                    favoEntity.getDbHelperFavoEntity().insertOrUpdate();

                    FSOrgMineOrganization.FSOrganization fsOrganization = favoEntity.getOrganization();
                    if (fsOrganization == null) {
                        continue;
                    }

                    fsOrganization.getDbHelper().insertOrUpdate();
                    break;
                }
                case LikeFragmentItem.TYPE_GROUP: {
                    favoEntity.getDbHelperFavoEntity().insertOrUpdate();

                    FSOrgMineOrganization.FSOrganization fsOrganization = favoEntity.getOrganization();
                    if (fsOrganization == null) {
                        continue;
                    }

                    fsOrganization.getDbHelper().insertOrUpdate();
                    break;
                }
            }
        }
    }

    /**
     * Sorts items within each group and leaves the group order alone.
     */
    private void sortGroupItems(List<LikeOrgGroup> groups) {
        for (LikeOrgGroup likeOrgGroup : groups) {
            List<LikeFragmentItem> itemList = likeOrgGroup.getItems();
            Collections.sort(itemList);
        }
    }

    /**
     * 收集分组中的收藏对象，用于排序功能的列表
     */
    private void collectFavos(List<FSMyFavo> favoList, List<LikeOrgGroup> orgGroupList1) {
        // Appends every item's favorite in list order. Null items are not expected here.
        for (LikeOrgGroup likeOrgGroup : orgGroupList1) {
            List<LikeFragmentItem> itemList = likeOrgGroup.getItems();
            for (LikeFragmentItem fragmentItem : itemList) {
                FSMyFavo favo = fragmentItem.getFavo();
                favoList.add(favo);
            }
        }
    }

    protected void onFoldChanged() {
        // Folding only changes how an item is drawn, so it needs a redraw but no re-sort.
        notifyListChanged();
    }

    protected void onTopChanged() {
        // A new top value can change item order, so every group is re-sorted before the redraw.
        sortAllGroups();
        notifyListChanged();
    }

    protected static void syncFavos(@Nullable LikeFragment fragment, @Nullable Handler handler, @NonNull List<FSMyFavo> favoList) {
        // The three checks run on the calling thread before the database write is queued.
        // onRefreshDone fires right away, without waiting for the worker, and is skipped when the
        // fragment is gone.
        ensureGroupMine(favoList);
        ensureOrgMine(favoList);
        syncGroupNotify(favoList);
        saveAndNotify(handler, favoList);
        if (fragment != null) {
            fragment.onRefreshDone();
        }
    }

    /**
     * 收藏中的群组在本地的我的群组中不存在时，重新加载我的群组列表
     */
    protected static void ensureGroupMine(@NonNull List<FSMyFavo> favoList) {
        // A refresh of the user's groups is scheduled as soon as one group-type favorite has a
        // group id that no local GroupMine row carries. The search stops at the first such
        // favorite.
        List<GroupMine> groupMines = GroupMine.getStaticDbHelper().getAll();
        boolean sync = false;

        outer1:
        for (FSMyFavo fsMyFavo : favoList) {
            if (fsMyFavo == null || fsMyFavo.getEntity() == null || fsMyFavo.getEntity().getGroupId() == null || !fsMyFavo.isTypeGroup()) {
                continue;
            }

            long groupId = fsMyFavo.getEntity().getGroupId();

            for (GroupMine mine : groupMines) {
                if (mine == null || mine.getGroupId() == null) {
                    continue;
                }

                if (mine.getGroupId().equals(groupId)) {
                    continue outer1;
                }
            }

            sync = true;
            break;
        }

        if (sync) {
            LogUtils.Logger2.debug(TAG2, "need get group mine");
            GroupSyncManager.getInstance().scheduleGroupRefresh();
        }
    }

    /**
     * 收藏中的组织与本地的我的组织不一致时，重新加载我的组织列表
     */
    protected static void ensureOrgMine(@NonNull List<FSMyFavo> favoList) {
        // Only the keys matter, so null values are stored. The keys are the legal organization ids
        // in the local org table.
        List<OrgMineOrgWrapper> originals = OrgMineOrgWrapper.getStaticDbHelper().getAll();
        LongSparseArray<OrgMineOrgWrapper> originalMap = new LongSparseArray<>(originals.size());

        for (OrgMineOrgWrapper orgMineOrg : originals) {
            if (orgMineOrg == null || orgMineOrg.getFsOrganization() == null
                    || !FSOrgMineOrganization.FSOrganization.isLegalId(orgMineOrg.getFsOrganization().getId())) {
                continue;
            }

            originalMap.put(orgMineOrg.getFsOrganization().getId(), null);
        }

        // The second key set holds the legal organization ids of group-type favorites. If the two
        // sets differ, an org refresh is scheduled. For example, local {3, 9} against favorites
        // {3} triggers one.
        LongSparseArray<MyFavo> myFavoMap = new LongSparseArray<>(favoList.size());
        for (FSMyFavo fsMyFavo : favoList) {
            if (fsMyFavo == null || !fsMyFavo.isTypeGroup() || fsMyFavo.getEntity() == null
                    || fsMyFavo.getEntity().getOrganization() == null || !FSOrgMineOrganization.FSOrganization.isLegalId(fsMyFavo.getEntity().getOrganization().getId())) {
                continue;
            }

            myFavoMap.put(fsMyFavo.getEntity().getOrganization().getId(), null);
        }
        if (!AppUtils.hasSameKeys(originalMap, myFavoMap)) {
            LogUtils.Logger2.debug(TAG2, "need get org mine");
            GroupSyncManager.getInstance().scheduleOrgRefresh();
        }
    }

    /**
     * 同步群组通知
     */
    protected static void syncGroupNotify(@NonNull List<FSMyFavo> favoList) {
        // 移除我喜欢里面不存在的群组
        List<GroupNotify> groupNotifyList = GroupNotify.getStaticDbHelper().queryAll();

        // Each non-app favorite's group id spares the first matching notify row from the candidate
        // list, and null rows are dropped. For example, notifies for groups 4, 5 and 6 with
        // favorites in 4 and 6 leave 5 for deletion.
        for (FSMyFavo favo : favoList) {
            FSMyFavoEntity entity = favo == null ? null : favo.getEntity();

            if (favo == null || favo.isTypeApp() || entity == null) {
                continue;
            }

            Long groupId = entity.getGroupId();
            if (groupId == null) {
                continue;
            }

            long id = groupId;
            for (int i = 0; i < groupNotifyList.size(); i++) {
                GroupNotify notify = groupNotifyList.get(i);
                if (notify == null) {
                    groupNotifyList.remove(i);
                    i--;
                    continue;
                }

                if (notify.getGroupId() == id) {
                    groupNotifyList.remove(i);
                    break;
                }
            }
        }

        for (GroupNotify groupNotify : groupNotifyList) {
            if (groupNotify == null) {
                continue;
            }

            // 不清理好友会话的通知
            if (FSGroup.isFriendGroup(groupNotify.getGroupId())) {
                continue;
            }

            // Deletes all notifications stored for each group that no longer has a favorite,
            // except friend groups.
            GroupNotify.getStaticDbHelper().deleteByGroupId(groupNotify.getGroupId());
        }
    }

    /**
     * 检查同步任务并执行
     */
    protected void checkSyncTasks() {
        // A cache sync is scheduled only when the group preferences hold ids. The phone contact
        // sync is asked to run if stale on every call.
        List<Long> groupMineIds = new UserPreferences(getActivity()).getGroupMinePrefs().getIds();
        if (!Utils.isCollectionEmpty(groupMineIds)) {
            GroupSyncManager.getInstance().scheduleCacheSync();
        }

        GroupSyncManager.getInstance().phoneContactSync.syncIfStale();
    }

    /**
     * 处理当前Fragment的Activity返回的数据
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17908 is the request code used by openAddActivity. A result without a legal group id is
        // ignored completely.
        if (requestCode == 17908 && resultCode == Activity.RESULT_OK && data != null) {
            LikeAddActivity.CreateGroupResult result = new LikeAddActivity.CreateGroupResult();
            result.prepareIntent(data);

            if (!AbsModel.isLegalId(result.groupId)) {
                return;
            }

            boolean manage = result.groupSuccess;
            // The group to open is taken from the shop application, then the group, then the org
            // group, in that order. If none is set, it stays FSGroup's illegal id.
            long groupId = FSGroup.getIllegalId_long();

            if (result.shopApply != null) {
                groupId = FSGroup.transToId_long(result.shopApply.getGroup());
            } else if (result.group != null) {
                groupId = FSGroup.transToId_long(result.group.getId());
            } else if (result.orgGroup != null) {
                groupId = FSGroup.transToId_long(result.orgGroup.getId());
            }

            // A successful group shows the uo toast. Otherwise a confirm dialog is shown, and its
            // button only closes it.
            if (manage) {
                Utils.showToastText(Utils.getStringRes(R.string.uo));
            } else {
                Dialog dialog = DialogFactory.showConfirmDialog(getContext(), Utils.getStringRes(R.string.um), Utils.getStringRes(R.string.pk),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                if(dialog != null) {
                    dialog.show();
                }
            }

            // 全局设置创建过群
            AppPrefs appPrefs = new AppPrefs(getActivity());
            AppPrefs.SettingsPrefs settingsPrefs = appPrefs.settingsPrefs();
            int createGroupCount = settingsPrefs.getCreateGroupCount();
            // The count is raised to 1 only when it is 0 or less, so a higher count is kept.
            if (createGroupCount <= 0) {
                settingsPrefs.saveCreateGroupCount(1);
            }

            GroupAppAddActivity.recordGroupAccess(groupId);

            // The list refresh is started before the new group opens, so the new favorite is
            // already being loaded when the user comes back. The group opens with show type 2.
            onRefresh();

            // 跳转群组
            GroupIntentBuilder builder = new GroupIntentBuilder();
            builder.setGroupId(groupId);
            builder.setShowType(2);
            builder.launchForResult(getActivity());
        }
    }
}

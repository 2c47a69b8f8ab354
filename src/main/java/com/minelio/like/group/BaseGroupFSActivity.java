/*
 * An abstract Android screen that shows one group's activities in a pull-to-refresh list, with
 * pinned top entries kept at the head and ordinary activities below them. parseIntent builds a
 * GroupInfoManager from the group id that the subclass's parseArgs returns. bindViews then wires
 * the adapter over the shared items list, and onReady starts the first page load. Page responses
 * come back through ActivityListCallback, and top-list and author responses come back through
 * ActivityRequestCallback. Results from child screens, the topListChange broadcast and EventBus
 * chat and group events all edit items in place and then notify the adapter. The order
 * parseIntent, bindViews, onReady matters because later steps use groupContext and adapter without
 * null checks.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.cache.MemoryObjectCache;
import com.minelio.cache.MultiLevelCache;
import com.minelio.chat.GroupListActivity;
import com.minelio.chat.broadcast.GroupBroadcast;
import com.minelio.chat.event.ChatEvent;
import com.minelio.chat.event.ChatMessageEvent2;
import com.minelio.chat.event.ChatUpdateEvent;
import com.minelio.chat.event.GroupEvent;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.GetRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.custom.task.WeakRunnable;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.like.group.newpost.BaseNewActivityPost;
import com.minelio.like.group.newpost.NewPostLauncher;
import com.minelio.model.like.GroupNotify;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.social.ActivityToPost;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityTop;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.charge.FSChargeGroupArgs;
import com.minelio.model.user.FSUser;
import com.minelio.net.HttpManager;
import com.minelio.net.RequestHandler;
import com.minelio.net.result.FileResult;
import com.minelio.net.result.ListResult;
import com.minelio.util.FileShareHelper;
import com.minelio.util.activity.XListBaseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the group id through parseArgs and the list url through getRequestUrl. This
 * class decides what items holds and which group-side loads run.
 */
public abstract class BaseGroupFSActivity extends XListBaseActivity implements GroupInfoManager.GroupInfoListener {
    private static final String TAG = "BaseGroupFSActivity";

    /**
     * Created in parseIntent, so it is null until parseIntent succeeds. bindViews, onReady and
     * most handlers dereference it without a check.
     */
    protected GroupInfoManager groupContext;

    /** Set once parseIntent has the group set up. */
    protected boolean initialized = false;
    /**
     * Built in setupList over the same items list, so a change to items shows only after
     * notifyDataSetChanged. Several callbacks use it without a null check and so assume bindViews
     * has run.
     */
    protected ActivityListAdapter adapter;

    /**
     * The one backing list shared with the adapter. Pinned entries (isFromActivityTop) sit at the
     * head and ordinary activities follow. A refresh replaces only the ordinary part, and a
     * top-list load replaces only the pinned part.
     */
    protected List<GroupShareContent> items = new ArrayList<>();

    /**
     * When true, replaceActivities also merges the locally stored ActivityToPost records for this
     * group after each refresh. Subclasses can set it to false.
     */
    protected boolean loadPostedOnRefresh = true;

    /**
     * Gates the top-list request, the topListChange receiver and the re-pinning of updated
     * activities in onCacheItemChanged.
     */
    protected boolean topListEnabled = true;

    /**
     * When true, updateNextPage overrides the server's next link with a url built from the last
     * result's id.
     */
    protected boolean paginated = false;

    /**
     * Set in onStarted and unregistered and nulled in onStopping, so it is non-null only between
     * those two calls.
     */
    private BroadcastReceiver topListReceiver = null;

    /**
     * Receives the paged list responses. It is created in onReady and handed to the base class
     * through getHandler.
     */
    private ActivityListCallback handler;

    /**
     * Created in onReady ahead of the first load. Top-list, user-brief and group-member requests
     * report to it.
     */
    private ActivityRequestCallback requestCallback;

    {
        // The page hears chat and group changes through its @Subscribe methods.
        useEventBus = true;
    }

    /**
     * Clears the stored notification count for the group and, when a context is given, sends a
     * GroupBroadcast of type 1 for it. A count of zero or less returns before anything is cleared
     * or sent, so the broadcast goes out only when something was cleared. A null context still
     * clears the store but sends nothing.
     */
    public static void clearGroupNotify(@Nullable Context context, long groupId) {
        long notifyCount = GroupNotify.getStaticDbHelper().getCount(groupId);
        if (notifyCount <= 0) {
            return;
        }

        GroupNotify.getStaticDbHelper().clear(groupId);

        if (context == null) {
            return;
        }

        GroupBroadcast groupBroadcast = new GroupBroadcast();
        groupBroadcast.type = 1;
        groupBroadcast.groupId = groupId;
        groupBroadcast.send(context);
    }

    /**
     * Returns false when the base class rejects the intent or there is no intent. It also returns
     * false when the subclass's parsed group id is not legal; in that case an error is logged and
     * a toast is shown first.
     */
    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        Intent args = getIntent();
        if (args == null) {
            return false;
        }

        GroupArgs groupArgs = parseArgs(args);
        long groupId = groupArgs.getGroupId();
        if (!FSGroup.isLegalId(groupId)) {
            LogUtil.writeErrorLog(TAG, "get invalid groupId");
            Utils.showResToast(R.string.fx);
            return false;
        }

        // A fresh manager for this screen. The group is reset to null so it must be loaded again.
        // The membership record is seeded from the local database copy, which may itself be null.
        this.groupContext = new GroupInfoManager();
        groupContext.setGroupId(groupId);

        groupContext.getGroupLoader().setGroup(null);

        GroupMine groupMine = GroupMine.getStaticDbHelper().get(groupId);
        groupContext.getMineLoader().setMine(groupMine);

        // Set only here, after groupContext exists, so a true value means the manager is usable.
        initialized = true;
        return true;
    }

    /**
     * Subclasses turn the launch intent into a GroupArgs. Only its group id is read here.
     */
    @NonNull
    protected abstract GroupArgs parseArgs(@NonNull Intent args);

    /**
     * Base url of the activity list. updateNextPage appends "&base=" and "&newer=0" to it, so it
     * must already carry a query string for those to form valid parameters.
     */
    @Override
    @NonNull
    protected abstract String getRequestUrl();

    /**
     * Registers this screen for GroupInfoManager callbacks and builds the list. It relies on
     * parseIntent having created groupContext.
     */
    @Override
    protected void bindViews() {
        super.bindViews();

        groupContext.setListener(this);

        setupList();
    }

    /**
     * Both handlers are created before super.onReady, so a request the base class starts there
     * already has a callback to return to. For non-friend groups the group, membership and role
     * loaders are flagged as loading before loadPage starts the real group and role loads.
     */
    @Override
    protected void onReady() {
        this.handler = new ActivityListCallback(this);
        this.requestCallback = new ActivityRequestCallback(this);

        super.onReady();

        if (!isFriendGroupPage()) {
            groupContext.getGroupLoader().setLoading(true);
            groupContext.getMineLoader().setLoading(true);
            groupContext.getRoleLoader().setLoading(true);
        }

        loadPage(R.id.mq);
    }

    @Nullable
    @Override
    protected String getErrorMessage() {
        return Utils.getStringRes(R.string.ae7);
    }

    /**
     * Null until onReady runs.
     */
    @Nullable
    @Override
    protected Handler getHandler() {
        return handler;
    }

    /**
     * Releases the adapter before the base teardown. The null check covers a screen whose
     * bindViews never ran.
     */
    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }

        super.onDestroy();
    }

    /**
     * This and the other empty listener methods are hooks that subclasses override. Only the group
     * and role callbacks act here.
     */
    @Override
    public void onMineLoaded(@NonNull GroupInfoManager groupLoader, int resultCode) {

    }

    /**
     * The charge check runs first because it needs the group that just arrived. The portrait,
     * owner flag and share permission are then pushed into the adapter. If the group is still
     * null, only the charge check runs, and that check returns early as well.
     */
    @Override
    public void onGroupLoaded(@NonNull GroupInfoManager groupLoader, int resultCode) {
        refreshChargeState();

        FSGroup fsGroup = groupLoader.getGroupLoader().getGroup();
        if (fsGroup == null) {
            return;
        }

        adapter.setPortrait(fsGroup.getPortrait_qc());
        adapter.setOwner(FanShopApplication.isCurrentUser(fsGroup.getOwnerId()));
        adapter.setCanShare(fsGroup.canActivityShare());
        adapter.notifyDataSetChanged();
    }

    /**
     * Role from the role loader, or 3 when no role has been loaded yet. The same value reaches the
     * adapter and the bundle built in openActivityList.
     */
    protected int groupRole() {
        Integer groupRole = groupContext.getRoleLoader().getRole();
        return groupRole == null ? 3 : groupRole;
    }

    @Override
    public void onTagsLoaded(@NonNull GroupInfoManager groupLoader, int resultCode) {

    }

    @Override
    public void onShopLoaded(@NonNull GroupInfoManager groupLoader, int resultCode) {

    }

    @Override
    public void onOwnerLoaded(@NonNull GroupInfoManager groupLoader, int resultCode) {

    }

    @Override
    public void onMembersLoaded(@NonNull GroupInfoManager groupLoader, int resultCode) {

    }

    @Override
    public void onArgsLoaded(@NonNull GroupInfoManager groupLoader, int resultCode) {

    }

    /**
     * resultCode is not checked, so the adapter gets whatever groupRole returns at that moment,
     * including the default of 3.
     */
    @Override
    public void onRoleLoaded(@NonNull GroupInfoManager groupLoader, int resultCode) {
        adapter.setRole(groupRole());
        adapter.notifyDataSetChanged();
    }

    /**
     * While the screen is started, any "topListChange" broadcast triggers a full onRefresh. That
     * reloads the list and, through loadPage, the top list as well.
     */
    @Override
    protected void onStarted() {
        super.onStarted();

        if (topListEnabled) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("topListChange");
            topListReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    onRefresh();
                }
            };
            registerReceiver(topListReceiver, intentFilter);
        }
    }

    /**
     * Nulling the field lets a second onStopping skip unregisterReceiver; unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    @Override
    protected void onStopping() {
        super.onStopping();

        if (topListReceiver != null) {
            unregisterReceiver(topListReceiver);
            topListReceiver = null;
        }
    }

    /**
     * Routes results by request code: 17891 goes to group selection, 17864 to a finished new post,
     * and 17865 to the cache update sent back by the screen that openActivityList starts. Any
     * other code is first offered to NewPostLauncher together with 17864 and the group id. Only if
     * it reports the code unhandled does the base class decide. Handled codes return true.
     */
    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 17891:
                handleGroupListResult(resultCode, data);
                break;
            case 17864:
                handleNewPostResult(resultCode, data);
                break;
            case 17865:
                handleCacheUpdateResult(resultCode, data);
                break;
            default:
                if (!NewPostLauncher.dispatchActivityResult(requestCode, resultCode, data, this, 17864, groupContext.getGroupId())) {
                    return super.handleActivityResult(requestCode, resultCode, data);
                }
                Logger2.debug(TAG, "to new post");
                break;
        }
        return true;
    }

    /**
     * Continues only on RESULT_OK with data. The new activity is looked up by id in the memory
     * cache. A share-type activity closes this screen, and an activity from another group is
     * ignored. Otherwise the activity goes in just below the pinned entries.
     */
    private void handleNewPostResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }

        if (data == null) {
            return;
        }

        BaseNewActivityPost.ActivityExtras activityExtras = new BaseNewActivityPost.ActivityExtras();
        activityExtras.prepareIntent(data);

        long activityId = activityExtras.getActivityId();
        if (!FSActivity.isLegalId(activityId)) {
            return;
        }

        FSActivity fsActivity = MemoryObjectCache.getInstance().getActivity(activityId);
        if (fsActivity == null) {
            return;
        }

        if (fsActivity.isActivityShareActivity()) {
            this.finish();
            return;
        }

        Long postGroupId = fsActivity.getGroup();
        if (!FSGroup.isLegalId(postGroupId)) {
            return;
        }

        if (!postGroupId.equals(groupContext.getGroupId())) {
            return;
        }

        // keep top items on top
        int targetIndex = items.size();
        // targetIndex starts at items.size(), so a list with only pinned entries, or no entries,
        // gets the activity at its end. For example, pinned, pinned, ordinary gives index 2.
        for (int i = 0; i < items.size(); i ++) {
            GroupShareContent shareContent = items.get(i);
            if (!shareContent.isFromActivityTop()) {
                targetIndex = i;
                break;
            }
        }

        insertActivity(targetIndex, fsActivity);
        adapter.notifyDataSetChanged();
    }

    /**
     * In a friend group the author is put into the user pool straight from the activity's embedded
     * author. In other groups the entry is added first and the author is then requested by id
     * through fetchAuthors.
     */
    private void insertActivity(int targetIndex, FSActivity fsActivity) {
        long groupId = groupContext.getGroupId();
        UserPoolInGroup userPoolInGroup = groupContext.getUserPool();

        if (fsActivity == null) {
            return;
        }

        if (FSGroup.isFriendGroup(groupId)) {
            userPoolInGroup.getOrNewOne(fsActivity.getAuthor());
            items.add(targetIndex, new GroupShareContent(fsActivity));
        } else {
            items.add(targetIndex, new GroupShareContent(fsActivity));
            List<FSActivity> fsActivities = new ArrayList<>(1);
            fsActivities.add(fsActivity);
            fetchAuthors(fsActivities);
        }
    }

    /**
     * Assumes the ordinary entries are ordered by model id, largest first. The scan stops at the
     * first ordinary entry whose id is smaller than the posted one, and pinned entries are passed
     * over but still counted in i. For example, pinned, 9, 7, 4 with a posted id of 5 stops at 4
     * and inserts at index 3. If no entry stops the scan, i ends at items.size() and the post is
     * appended.
     */
    private void insertPostedActivity(FSActivity fsActivity) {
        int i = 0;
        for (; i < items.size(); i++) {
            GroupShareContent shareContent = items.get(i);
            if (!shareContent.isFromActivityTop()) {
                long master = shareContent.getIdOfModel();
                long slave = fsActivity.getIdOfModel();

                // When the list already holds this id, the post is not inserted a second time. Its
                // local-image flag is cleared and its ActivityToPost record is deleted, so later
                // refreshes do not merge it again.
                if (master == slave) {
                    fsActivity.setLocalVarIsLocalImageOrNot(false);
                    ActivityToPost.getStaticDbHelper().delete(fsActivity.getId());
                    fsActivity = null;
                    break;
                }

                if (master < slave) {
                    break;
                }
            }
        }

        if (fsActivity == null) {
            return;
        }

        items.add(i, new GroupShareContent(fsActivity));
    }

    /**
     * Reads activity_id and cache_item_status from the result. A missing id becomes -1 and a
     * missing status becomes E_NONE's value. An id that FSActivity.isLegalId rejects stops here.
     */
    private void handleCacheUpdateResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }

        if (data == null) {
            return;
        }

        int activityId = data.getIntExtra("activity_id", -1);
        int cacheItemStatus = data.getIntExtra("cache_item_status", MultiLevelCache.ItemStatus.E_NONE.getValue());
        if (!FSActivity.isLegalId(activityId)) {
            return;
        }

        onCacheItemChanged(activityId, cacheItemStatus);
    }

    /**
     * Applies a cache change for one activity to items. A status value with no enum match, or any
     * status other than update or delete, changes nothing. An update reloads the activity from the
     * memory cache and returns if it is no longer there.
     */
    protected void onCacheItemChanged(int itemId, int cacheItemStatus) {
        MultiLevelCache.ItemStatus itemStatus = MultiLevelCache.ItemStatus.get(cacheItemStatus);
        if (itemStatus == null) {
            return;
        }

        boolean hasMatch = false;

        switch (itemStatus) {
            case E_UPDATE:
                FSActivity fsActivity = MemoryObjectCache.getInstance().getActivity(itemId);
                if (fsActivity == null) {
                    return;
                }

                // Now pinned: ordinary copies are replaced in place. If no pinned copy exists and
                // top lists are enabled, a new FSActivityTop built from the activity goes to index
                // 0. hasMatch is set on this branch in every case, so the adapter is notified even
                // when nothing changed.
                if (fsActivity.isTop()) {
                    boolean topMatch = false;
                    for (int i = 0; i < items.size(); i++) {
                        GroupShareContent shareContent = items.get(i);
                        if (shareContent.getIdOfModel() == itemId) {
                            if (shareContent.isFromActivityTop()) {
                                topMatch = true;
                            } else {
                                items.set(i, new GroupShareContent(fsActivity));
                            }
                        }
                    }

                    if (!topMatch && topListEnabled) {
                        // item is now on top, add it
                        FSActivityTop activityTop = new FSActivityTop();
                        activityTop.from(fsActivity);
                        items.add(0, new GroupShareContent(activityTop));
                    }

                    hasMatch = true;
                } else {
                    // No longer pinned: any pinned copy is removed, and each ordinary copy is
                    // replaced with the fresh activity.
                    for (int i = 0; i < items.size(); i++) {
                        GroupShareContent shareContent = items.get(i);
                        if (shareContent.getIdOfModel() == itemId) {
                            if (shareContent.isFromActivityTop()) {
                                items.remove(i);
                                // Stepping i back makes the loop check the entry that remove
                                // shifted into slot i; without this, that entry would be skipped.
                                i -= 1;
                            } else {
                                items.set(i, new GroupShareContent(fsActivity));
                            }
                            hasMatch = true;
                        }
                    }
                }
                break;
            // Removes every entry with this id, pinned or ordinary.
            case E_DELETE:
                for (int i = 0; i < items.size(); i ++) {
                    GroupShareContent shareContent = items.get(i);
                    if (shareContent.getIdOfModel() == itemId) {
                        items.remove(i);
                        i -= 1;
                        hasMatch = true;
                    }
                }
                break;
            default:
                break;
        }

        if (hasMatch) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On RESULT_OK with data, the selected group id is passed to the adapter. Missing data or an
     * illegal id changes nothing.
     */
    private void handleGroupListResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }

        if (data == null) {
            return;
        }

        GroupListActivity.GroupSelectParams groupSelectParams = new GroupListActivity.GroupSelectParams();
        groupSelectParams.prepareIntent(data);

        long selectedId = groupSelectParams.getGroupId();
        if (!FSGroup.isLegalId(selectedId)) {
            return;
        }

        adapter.setCurrentGroup(selectedId);
    }

    /**
     * After the base class starts the list request, non-friend groups also reload the group, the
     * top list and the role. They then recheck charge state against whatever group is loaded
     * already. Friend groups load only the list.
     */
    @Override
    protected void loadPage(int loadType) {
        super.loadPage(loadType);

        if (!isFriendGroupPage()) {
            groupContext.getGroupLoader().load();
            loadTopList();
            groupContext.getRoleLoader().load();

            // check if charge page
            refreshChargeState();
        }
    }

    /**
     * Handled exactly like a load-more error.
     */
    public void onRefreshError(int errorCode, @Nullable String msg) {
        onLoadMoreError(errorCode, msg);
    }

    /**
     * Records the refresh time, replaces the ordinary entries and scrolls to position 0 after 100
     * ms through ScrollRunnable. An empty page puts a footer message in place. The subclass hook
     * runs last in both cases.
     */
    public void onRefreshLoaded(PagedQueryList<FSActivity> pagedQueryList) {
        lastRefreshTime = System.currentTimeMillis();
        loading = false;
        updateNextPage(pagedQueryList);

        replaceActivities(pagedQueryList.getResults());

        adapter.notifyDataSetChanged();
        listView.postDelayed(new ScrollRunnable(this, 0), 100);

        if (Utils.isCollectionEmpty(pagedQueryList.getResults())) {
            listView.setFooterString(Utils.getStringRes(R.string.fv));
        } else {
            // activities are shown, so the group's notifications are cleared
            clearGroupNotify(this, groupContext.getGroupId());
        }

        onListLoaded();
    }

    /**
     * Hook run after each successful first page, refresh or load-more. It is empty here.
     */
    protected void onListLoaded() {
    }

    /**
     * The first page is handled as a refresh, so it also replaces any ordinary entries already
     * present.
     */
    public void onFirstPageLoaded(PagedQueryList<FSActivity> pagedQueryList) {
        onRefreshLoaded(pagedQueryList);
    }

    /**
     * Clears the loading flag and redraws. Unlike onLoadMoreError, it shows no toast.
     */
    public void onRetryError(int errorCode, @Nullable String msg) {
        loading = false;
        adapter.notifyDataSetChanged();
        onListFailed();
    }

    /**
     * Hook run after each page failure handled in this class. It is empty here.
     */
    protected void onListFailed() {

    }

    public void onLoadMoreLoaded(PagedQueryList<FSActivity> pagedQueryList) {
        loading = false;
        updateNextPage(pagedQueryList);

        addActivitiesWithAuthors(pagedQueryList.getResults());

        adapter.notifyDataSetChanged();
        onListLoaded();
    }

    /**
     * A toast is shown only when Utils.handleNetError returns true for the code. The loading flag
     * is cleared in every case.
     */
    public void onLoadMoreError(int errorCode, @Nullable String msg) {
        loading = false;
        if (Utils.handleNetError(errorCode)) {
            Utils.showResToast(R.string.yd);
        }
        adapter.notifyDataSetChanged();
        onListFailed();
    }

    /**
     * Takes the server's next link first. With paginated on, that link is then overridden. No next
     * link, or an empty page, clears it; otherwise the url is getRequestUrl() followed by base set
     * to the last result's id and newer=0. For example, a last id of 812 gives getRequestUrl() +
     * "&base=812&newer=0".
     */
    protected void updateNextPage(PagedQueryList<FSActivity> pagedQueryList) {
        pagedUrl.moveNext(pagedQueryList.getNext());

        if (!paginated) {
            return;
        }

        List<FSActivity> results = pagedQueryList.getResults();
        boolean noMoreResult = TextUtils.isEmpty(pagedQueryList.getNext()) || results.size() == 0;

        if (noMoreResult) {
            pagedUrl.setNext(null);
        } else {
            FSActivity lastItem = results.get(results.size() - 1);
            String nextUrl = getRequestUrl() + "&base=" + lastItem.getId()
                    + "&newer=0";
            pagedUrl.setNext(nextUrl);
        }
    }

    /**
     * Appends the entries in the given order. Null or empty input adds nothing.
     */
    private void addActivities(List<FSActivity> activities) {
        if (Utils.isCollectionEmpty(activities)) {
            return;
        }

        for (FSActivity fsActivity : activities) {
            items.add(new GroupShareContent(fsActivity));
        }
    }

    /**
     * Friend groups seed the user pool from each activity's embedded author before adding. Other
     * groups add first and then request the missing authors by id.
     */
    protected void addActivitiesWithAuthors(List<FSActivity> activities) {
        if (Utils.isCollectionEmpty(activities)) {
            return;
        }

        UserPoolInGroup userPoolInGroup = groupContext.getUserPool();

        if (isFriendGroupPage()) {
            for (FSActivity fsActivity : activities) {
                userPoolInGroup.getOrNewOne(fsActivity.getAuthor());
            }
            addActivities(activities);
        } else {
            addActivities(activities);
            fetchAuthors(activities);
        }
    }

    /**
     * Drops every ordinary entry and appends the new page after the pinned head. Then, if
     * loadPostedOnRefresh is on, each stored ActivityToPost whose new activity belongs to this
     * group is merged in by insertPostedActivity; records for other groups are skipped.
     */
    protected void replaceActivities(List<FSActivity> activities) {
        for (int i = 0; i < items.size(); i++) {
            GroupShareContent shareContent = items.get(i);
            if (!shareContent.isFromActivityTop()) {
                items.remove(i);
                i -= 1;
            }
        }

        addActivitiesWithAuthors(activities);

        if (!loadPostedOnRefresh) {
            return;
        }

        long groupId = groupContext.getGroupId();

        List<ActivityToPost> activityToPosts = ActivityToPost.getStaticDbHelper().getAll();
        if (activityToPosts.size() == 0) {
            return;
        }
        for (ActivityToPost activityToPost : activityToPosts) {
            FSActivity fsActivity1 = activityToPost.getNewAct();
            if (!fsActivity1.getGroup().equals(groupId)) {
                continue;
            }

            insertPostedActivity(fsActivity1);
        }
    }

    /**
     * Collects the legal author ids, skipping null activities, and passes them with the pool and
     * group id to MemberLoader.loadMissingMembers. Responses come back through requestCallback.
     * Duplicate ids are not removed here.
     */
    private void fetchAuthors(@NonNull List<FSActivity> activities) {
        if (Utils.isCollectionEmpty(activities)) {
            return;
        }

        List<Long> missingIds = new ArrayList<>();
        for (FSActivity r : activities) {
            if (r == null) {
                continue;
            }

            Long authorId = r.getAuthorId();
            if (!FSUser.isLegalId(authorId)) {
                continue;
            }
            missingIds.add(authorId);
        }

        UserPoolInGroup.MemberLoader.loadMissingMembers(missingIds, groupContext.getUserPool(), groupContext.getGroupId(), requestCallback);
    }

    /**
     * Decided from the group id alone, so it can be called right after parseIntent, before
     * anything has loaded.
     */
    protected boolean isFriendGroupPage() {
        return FSGroup.isFriendGroup(groupContext.getGroupId());
    }

    /**
     * Requests the pinned list for this group. The response reaches ActivityRequestCallback under
     * R.id.lc and is passed to onTopListLoaded.
     */
    private void loadTopList() {
        if (!topListEnabled) {
            return;
        }

        GetRequest getRequest = new GetRequest(requestCallback, "https://ssl.app.example/fsactivity-top-only/", R.id.lc);
        getRequest.addParam("group", groupContext.getGroupId());

        TypeToken<List<FSActivityTop>> typeToken = new TypeToken<List<FSActivityTop>>(){};
        ListResult listResult = new ListResult<>(typeToken, FSActivityTop.class);
        HttpManager.getInstance().execute(getRequest, listResult);
    }

    /**
     * Removes all current pinned entries first, so a reload never duplicates them. A null or empty
     * list removes this group's key from FanShopApplication.idListMap. Otherwise the map stores
     * the pinned ids as ints under the group id cast to int, and the entries go to the head in
     * server order.
     */
    private void onTopListLoaded(@NonNull ApiResponse apiResponse) {
        ListResult<FSActivityTop> listResult = (ListResult<FSActivityTop>) apiResponse;
        List<FSActivityTop> activities = listResult.getList();

        for (int i = 0; i < items.size(); i++) {
            GroupShareContent shareContent = items.get(i);
            if (shareContent.isFromActivityTop()) {
                items.remove(i);
                i -= 1;
            }
        }

        if (Utils.isCollectionEmpty(activities)) {
            FanShopApplication.idListMap.remove((int) groupContext.getGroupId());
            adapter.notifyDataSetChanged();
            return;
        }

        List<Integer> aIds = new ArrayList<>();
        List<GroupShareContent> topIds = new ArrayList<>(activities.size());
        for (FSActivityTop r : activities) {
            topIds.add(new GroupShareContent(r));
            aIds.add(r.getId().intValue());
        }
        FanShopApplication.idListMap.put((int) groupContext.getGroupId(), aIds);

        items.addAll(0, topIds);

        adapter.notifyDataSetChanged();
    }

    private boolean isPoolPending() {
        return UserPoolInGroup.MemberLoader.onUserError();
    }

    private boolean isPoolLoaded() {
        return UserPoolInGroup.MemberLoader.onGroupUserError();
    }

    /**
     * Returns false in all cases, so a failed top-list request with a response always reaches
     * FileResult.handleError.
     */
    private boolean isTopLoadPending() {
        return false;
    }

    /**
     * Starts the args and members loads only when the screen is not a friend group, the group is
     * loaded and of charge type, and the owner is a legal user who is not the current user. It is
     * called from loadPage and onGroupLoaded, so the earlier call may find no group yet and
     * return.
     */
    private void refreshChargeState() {
        if (isFriendGroupPage()) {
            return;
        }

        FSGroup fsGroup = groupContext.getGroupLoader().getGroup();
        if (fsGroup == null) {
            return;
        }
        if (!fsGroup.isTypeCharge()) {
            return;
        }

        // only charge groups owned by someone else load args and members
        Long owner = fsGroup.getOwnerId();
        if (!FSUser.isLegalId(owner) || FanShopApplication.isCurrentUser(owner)) {
            return;
        }

        groupContext.getArgsLoader().setLoading(true);
        groupContext.getArgsLoader().load();

        groupContext.getMembersLoader().setLoading(true);
        groupContext.getMembersLoader().load();
    }

    protected void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts the share-post flow with request code 17864, so its result comes back to
     * handleNewPostResult. The group argument may still be null if the group has not loaded.
     */
    protected void openNewPost(long groupId, @NonNull FSActivity activity) {
        NewPostLauncher.startSharePost(this, 17864, groupId, groupContext.getGroupLoader().getGroup(), activity);
    }

    /**
     * Writes the group id, cast to int, and the current role into the caller's bundle, changing
     * that bundle in place. It then starts ActivityActivity with 17865, so the result reaches
     * handleCacheUpdateResult.
     */
    protected void openActivityList(Bundle bundle) {
        int groupId = (int) groupContext.getGroupId();

        Intent intent = new Intent(this, ActivityActivity.class);
        bundle.putInt("group_id", groupId);
        bundle.putInt("group_my_role", groupRole());

        intent.putExtras(bundle);
        startActivityForResult(intent, 17865);
    }

    /**
     * Turns on both pull-to-refresh and load-more. The adapter shares items and the group's user
     * pool, so author updates written to the pool appear on the next notify. Clicking an item that
     * holds an activity opens a new post for the group id the adapter reports, and the extras
     * action opens the activity list.
     */
    protected void setupList() {
        listView.setXListViewListener(this);
        listView.setTimestampListener(this);
        listView.setRefreshTime(lastRefreshTime);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        int imageSize = DisplayUtils.getInstance().getDimensionPixels(R.dimen.ed);
        adapter = new ActivityListAdapter(this, items, imageSize, groupContext.getUserPool(), false);

        listView.setAdapter(adapter);
        listView.setFooterVisible(Boolean.TRUE);
        adapter.setItemListener(new ActivityListAdapter.ItemListener() {
            @Override
            public void onItemClick(long groupId, GroupShareContent shareContent) {
                FSActivity fromEvent = shareContent == null ? null : shareContent.getActivity();
                if (fromEvent == null) {
                    return;
                }

                openNewPost(groupId, fromEvent);
            }

            @Override
            public void onItemExtras(GroupShareContent shareContent, Bundle data) {
                openActivityList(data);
            }
        });
    }

    /**
     * Any chat event redraws the list. The adapter may still be null before bindViews runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatEvent e) {
        if (e == null) {
            return;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws only when the helper reports that it updated a contact in this group's user pool.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent2 messageEvent) {
        boolean found = FileShareHelper.updateContactFromEvent(messageEvent, groupContext.getUserPool());

        if (found) {
            this.refreshAdapter();
        }
    }

    /**
     * Ignores events for other groups and events that arrive while the group is unloaded.
     * Otherwise it applies the event to the cached group and refreshes the share permission when
     * that changed. For changed charge args that carry a payload, it copies them into an args
     * object and replays onArgsLoaded with result 200.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GroupEvent groupEvent) {
        if (groupEvent == null) {
            return;
        }

        long groupId = groupContext.getGroupId();
        FSGroup fsGroup = groupContext.getGroupLoader().getGroup();
        if (groupEvent.getGroupId() != groupId || fsGroup == null) {
            return;
        }

        groupEvent.applyTo(fsGroup);
        if (groupEvent.isShareChanged()) {
            adapter.setCanShare(fsGroup.canActivityShare());
            adapter.notifyDataSetChanged();
        }

        if (groupEvent.isArgsChanged()) {
            FSChargeGroupArgs.Get getArgs = groupContext.getArgsLoader().getArgs();
            FSChargeGroupArgs.Common common = groupEvent.getChargeArgs();

            if (common != null) {
                if (getArgs == null) {
                    getArgs = new FSChargeGroupArgs.Get();
                }
                getArgs.from(common);
                onArgsLoaded(groupContext, 200);
            }
        }
    }

    /**
     * Redraws only when the helper reports that it updated the group's user pool.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatUpdateEvent chatUpdateEvent) {
        boolean found = FileShareHelper.updateGroupFromEvent(chatUpdateEvent, groupContext.getUserPool());

        if (found) {
            this.refreshAdapter();
        }
    }

    /**
     * Resumes the adapter and redraws, so changes made to items or the pool while the screen was
     * stopped appear.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (adapter != null) {
            adapter.resume();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (adapter != null) {
            adapter.pause();
        }
    }

    /**
     * A static class that reaches the screen only through ownerRef. Every dispatch is gated on
     * Utils.isActivityAlive, so results for a finished screen are dropped.
     */
    private static final class ActivityRequestCallback extends ApiHandler<BaseGroupFSActivity> {

        public ActivityRequestCallback(BaseGroupFSActivity t) {
            super(t);
        }

        @Override
        protected boolean onSuccess(int requestId, @Nullable ApiArgs apiArgs) {
            // A success that arrives with no args is handled as a failure.
            if (apiArgs == null) {
                onFailure(requestId, apiArgs);
                return true;
            }

            BaseGroupFSActivity activity = ownerRef.get();
            if (!Utils.isActivityAlive(activity)) {
                return true;
            }

            ApiResponse apiResponse = apiArgs.getResponse();

            // Routes by request id to the top-list, user-brief and group-member handlers. Other
            // ids are ignored but still reported as handled.
            switch (requestId) {
                case R.id.lc:
                    activity.onTopListLoaded(apiResponse);
                    break;
                case R.id.ld:
                    activity.onMemberResult(apiResponse);
                    break;
                case R.id.kv:
                    activity.onGroupResult(apiResponse);
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Logs the failure, then asks the screen for each known request id whether to skip generic
         * error handling. When the screen is gone or the id is unknown, the answer is false, and
         * FileResult.handleError runs if there is a response.
         */
        @Override
        protected boolean onFailure(int requestId, @Nullable ApiArgs apiArgs) {
            logError(TAG, apiArgs);
            ApiResponse apiResponse = apiArgs == null ? null : apiArgs.getResponse();

            BaseGroupFSActivity activity = ownerRef.get();
            boolean poolLoaded;
            if (Utils.isActivityAlive(activity)) {
                switch (requestId) {
                    case R.id.lc:
                        poolLoaded = activity.isTopLoadPending();
                        break;
                    case R.id.ld:
                        poolLoaded = activity.isPoolPending();
                        break;
                    case R.id.kv:
                        poolLoaded = activity.isPoolLoaded();
                        break;
                    default:
                        poolLoaded = false;
                        break;
                }
            } else {
                poolLoaded = false;
            }

            if (!poolLoaded && apiResponse != null) {
                FileResult.handleError(apiResponse);
            }
            return true;
        }
    }

    /**
     * When the result parses, the group members are saved into the user pool, and the list is
     * redrawn only if that changed something.
     */
    private void onGroupResult(@NonNull ApiResponse apiResponse) {
        if (HttpManager.getInstance().getResult(apiResponse) == null) {
            isPoolLoaded();
        } else {
            boolean changed = UserPoolInGroup.MemberLoader.saveGroupMembers(apiResponse, groupContext.getUserPool());
            if (changed) {
                refreshAdapter();
            }
        }
    }

    /**
     * Stores user briefs in the pool and redraws only on a change.
     */
    private void onMemberResult(@NonNull ApiResponse apiResponse) {
        boolean changed = UserPoolInGroup.MemberLoader.handleUserBrief(apiResponse, groupContext.getUserPool());

        if (changed) {
            refreshAdapter();
        }
    }

    /**
     * Parses each success body as a PagedQueryList of FSActivity. When parsing yields null an
     * empty list is used instead, so the success handlers never receive null.
     */
    private static final class ActivityListCallback extends RequestHandler<BaseGroupFSActivity> {

        public ActivityListCallback(BaseGroupFSActivity t) {
            super(t);
        }

        @Override
        protected XListView getListView(@NonNull BaseGroupFSActivity baseGroupActivity) {
            return baseGroupActivity.listView;
        }

        @Override
        protected boolean onRequestSuccess(int requestId, int statusCode, String body, int requestCode) {
            BaseGroupFSActivity activity = ownerRef.get();
            PagedQueryList<FSActivity> pagedQueryList = JsonUtils.fromJson(body,
                    new TypeToken<PagedQueryList<FSActivity>>(){});
            if (pagedQueryList == null) {
                pagedQueryList = new PagedQueryList<>();
            }

            // R.id.mq, the id onReady loads with, goes to onFirstPageLoaded. R.id.mr goes to
            // onLoadMoreLoaded and R.id.ms goes to onRefreshLoaded. A missing screen drops the
            // result.
            switch (requestId) {
                case R.id.mq:
                    if (activity != null) {
                        activity.onFirstPageLoaded(pagedQueryList);
                    }
                    break;
                case R.id.mr:
                    if (activity != null) {
                        activity.onLoadMoreLoaded(pagedQueryList);
                    }
                    break;
                case R.id.ms:
                    if (activity != null) {
                        activity.onRefreshLoaded(pagedQueryList);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        protected boolean onRequestFailed(int requestId, int statusCode, String body, int requestCode) {
            BaseGroupFSActivity activity = ownerRef.get();
            String errorMessage = RequestHandler.parseErrorMessage(body);
            // Failures are routed per request id with the parsed error message to the screen's
            // error handlers. A missing screen drops them.
            switch (requestId) {
                case R.id.mq:
                    if (activity != null) {
                        activity.onRefreshError(statusCode, errorMessage);
                    }
                    break;
                case R.id.mr:
                    if (activity != null) {
                        activity.onRetryError(statusCode, errorMessage);
                    }
                    break;
                case R.id.ms:
                    if (activity != null) {
                        activity.onLoadMoreError(statusCode, errorMessage);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Hides the loading view and ends the refresh before the base class handles the error.
         */
        @Override
        protected boolean onRequestError(int requestId, int statusCode, String body, int requestCode) {
            BaseGroupFSActivity activity = ownerRef.get();
            if (activity != null) {
                activity.hideLoading();
                activity.finishRefresh(false);
            }

            return super.onRequestError(requestId, statusCode, body, requestCode);
        }

        /**
         * Ends the refresh, passing hasNoMore() so the list knows whether more pages remain.
         */
        @Override
        protected boolean onRequestDone(int requestId, int statusCode, String body, int requestCode) {
            BaseGroupFSActivity activity = ownerRef.get();
            if (activity != null) {
                activity.finishRefresh(activity.hasNoMore());
            }

            return super.onRequestDone(requestId, statusCode, body, requestCode);
        }
    }

    /**
     * Checks the stored reference for null, so a scroll posted for a screen that is gone does
     * nothing.
     */
    private static class ScrollRunnable extends WeakRunnable<BaseGroupFSActivity> {

        private final int position;

        public ScrollRunnable(BaseGroupFSActivity baseGroupFSActivity, int position) {
            super(baseGroupFSActivity);
            this.position = position;
        }

        @Override
        public void run() {
            BaseGroupFSActivity owner = reference.get();
            if (owner == null) {
                return;
            }
            owner.listView.setSelection(position);
        }
    }

    /**
     * Carries the group id between the launcher and the screen under the key "group_id". The id
     * starts out illegal, and while it stays illegal getExtras logs an error and returns null.
     * prepareIntent reads the id back with the illegal id as its default.
     */
    public static abstract class GroupArgs extends BaseAActivity.ActivityLauncher {
        private long groupId = FSGroup.getIllegalId_long();

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            this.groupId = intent.getLongExtra("group_id", FSGroup.getIllegalId_long());
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            if (!FSGroup.isLegalId(this.groupId)) {
                LogUtil.writeErrorLog(TAG, "wrong group id");
                return null;
            }

            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }

            bundle.putLong("group_id", this.groupId);

            return bundle;
        }

        public long getGroupId() {
            return groupId;
        }
    }
}

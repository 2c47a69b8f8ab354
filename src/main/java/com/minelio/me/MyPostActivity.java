/*
 * Shows a paged list of FSActivity posts from a fixed endpoint, merged with posts still held in
 * the local ActivityToPost store. initActivity builds the adapter and PostHandler, requests the
 * first page, calls GroupActivity.uploadPendingPosts and joins the EventBus. The handler routes
 * parsed PagedQueryList replies to onRefreshLoaded or onNextPageLoaded. A full reload lays down
 * the server page first and then inserts each stored post by id, deleting a stored record once the
 * server page holds the same id. The list also changes on deletions reported by the detail screen
 * and on postActivity broadcasts received between onStart and onStop, and a ChatEvent triggers a
 * redraw.
 */
package com.minelio.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.minelio.cache.MemoryObjectCache;
import com.minelio.cache.MultiLevelCache;
import com.minelio.chat.event.ChatEvent;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.like.group.GroupActivity;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.social.ActivityToPost;
import com.minelio.model.social.FSActivity;
import com.minelio.net.RequestHandler;
import com.minelio.util.AppUtils;
import com.minelio.util.activity.XListActivity;
import com.minelio.util.audio.AudioPlayer;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPostActivity extends XListActivity {
    protected ActivityAdapter adapter = null;
    /**
     * The adapter was given this list object, and the field is final, so every update changes it
     * in place.
     */
    protected final List<FSActivity> activities = new ArrayList<>();
    protected String baseUrl = null;
    /**
     * onStart creates and registers a new receiver each time, and onStop unregisters it.
     */
    protected BroadcastReceiver postReceiver;

    public static final AudioPlayer.AudioKey POST_TAG = new AudioPlayer.AudioKey("myPost");

    /**
     * Applies the detail screen's result. It returns quietly on a non-OK result, no Intent, an id
     * that FSActivity.isLegalId rejects, or a cache status that is E_NONE or unknown. Only
     * E_DELETE changes the list; any other status just redraws when the id is found.
     */
    protected void handlePostResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        int activityId = data.getIntExtra("activity_id", -1);
        if (!FSActivity.isLegalId(activityId)) {
            return;
        }

        MultiLevelCache.ItemStatus itemStatus = MultiLevelCache.ItemStatus.get(data.getIntExtra("cache_item_status", MultiLevelCache.ItemStatus.E_NONE.getValue()));

        if (itemStatus == null || itemStatus == MultiLevelCache.ItemStatus.E_NONE) {
            return;
        }

        // A simple loop to find object
        boolean objectFound = false;
        // The break after the switch stops at the first match, so remove(i) never shifts entries
        // still to be visited.
        for (int i = 0; i < this.activities.size(); ++i) {
            if (this.activities.get(i).getId() == activityId) {
                objectFound = true;
                switch (itemStatus) {
                    case E_DELETE:
                        this.activities.remove(i);
                        // Removing the last post brings back the empty-state header.
                        if (this.activities.size() == 0) {
                            this.setHeaderVisible(true);
                        }
                        break;
                }
                break;
            }
        }

        if (objectFound) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class gets the first claim; only codes it does not handle reach the switch.
        if (super.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        boolean ret = false;
        switch (requestCode) {
            // Matches the code passed by openActivityDetail, so this branch answers the detail
            // screen.
            case 17865:
                this.handlePostResult(resultCode, data);
                ret = true;
                break;
        }

        return ret;
    }

    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        if (!super.initActivity(savedInstanceState)) {
            return false;
        }

        int margin = DisplayUtils.getInstance().getDimensionPixels(R.dimen.ed);
        this.adapter = new ActivityAdapter(this.activities, this);
        this.adapter.setItemMargin(margin);
        this.listView.setAdapter(adapter);
        this.baseUrl = "https://ssl.app.example/fsactivity-mine/";
        this.handler = new PostHandler(this);
        // PostHandler.onFinish dismisses this dialog.
        this.loadingDialog.show();
        this.loadPage(R.id.mq);

        GroupActivity.uploadPendingPosts(this);

        // Subscribes this activity for ChatEvent delivery; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        return true;
    }

    /**
     * Ignores out-of-range positions. The detail screen receives both the numeric activity_id and
     * the whole activity as JSON, and it answers through handleActivityResult with code 17865.
     */
    protected void openActivityDetail(int pos) {
        if (pos < 0 || pos >= this.activities.size()) {
            return;
        }

        Intent intent = new Intent(this, ActivityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("activity_id", this.activities.get(pos).getId().intValue());
        bundle.putString("activity", JsonUtils.simpleToJson(this.activities.get(pos)));
        intent.putExtras(bundle);

        this.startActivityForResult(intent, 17865);
    }

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();
    }

    @Override
    protected void loadData() {
        // Sets up the header that applyPageResult shows for a page with zero results.
        this.headerHelper.setIconAndText(R.drawable.pk, Utils.getStringRes(R.string.ye));
    }

    @Override
    public boolean onRightButtonClick() {
        GroupActivity.GroupIntentArgs.launchDefault(this);
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Header rows take up the first ListView positions, so they are subtracted to get
                // the list index.
                int index = arg2 - listView.getHeaderViewsCount();
                MyPostActivity.this.openActivityDetail(index);
            }
        });
        this.titleView.setText(R.string.yi);
    }

    /**
     * Each postActivity broadcast puts the activity that MemoryObjectCache holds for activityID at
     * the top of the list, then hides the empty-state header and redraws if the adapter exists. A
     * missing extra gives -1 as the id.
     */
    protected void registerPostReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("postActivity");

        this.postReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int acID = intent.getIntExtra("activityID",-1);
                MyPostActivity.this.activities.add(0, MemoryObjectCache.getInstance().getActivity(acID));
                if (MyPostActivity.this.adapter != null) {
                    MyPostActivity.this.setHeaderVisible(false);
                    MyPostActivity.this.adapter.notifyDataSetChanged();
                }
            }
        };

        // This runs from onStart, so postActivity broadcasts reach the list only while the screen
        // is started.
        this.registerReceiver(this.postReceiver,intentFilter);
    }

    @Override
    @Nullable
    protected String getRequestUrl() {
        return this.baseUrl;
    }

    /**
     * Each callback reads the owner from ownerRef.get() and does nothing when it is null.
     */
    public static class PostHandler extends RequestHandler<MyPostActivity> {
        public PostHandler(MyPostActivity org) {
            super(org);
        }

        @Override
        protected XListView getListView(@NonNull MyPostActivity org) {
            return org.listView;
        }

        @Override
        protected boolean onSuccess(int reqCode, int statusCode, String data, int requestType) {
            MyPostActivity org = this.ownerRef.get();
            // A reply that does not parse becomes an empty page, so the callbacks below never
            // receive null.
            PagedQueryList<FSActivity> result = JsonUtils.fromJson(data, new TypeToken<PagedQueryList<FSActivity>>(){});
            if (result == null) {
                result = new PagedQueryList<>();
            }
            // mq replies go to onInitialPageLoaded, mr to onNextPageLoaded and ms to
            // onRefreshLoaded; other codes are dropped but still reported as handled.
            switch (reqCode) {
                case R.id.mq:
                    if (org != null) {
                        org.onInitialPageLoaded(result);
                    }
                    break;
                case R.id.mr:
                    if (org != null) {
                        org.onNextPageLoaded(result);
                    }
                    break;
                case R.id.ms:
                    if (org != null) {
                        org.onRefreshLoaded(result);
                    }
                    break;
            }
            return true;
        }

        @Override
        protected void showLoading(@NonNull MyPostActivity org) {
            AppUtils.startMainActivity(org, 0);
        }

        @Override
        protected boolean onFailure(int reqCode, int errorCode, String data, int requestType) {
            MyPostActivity org = this.ownerRef.get();
            String msg = RequestHandler.parseErrorMessage(data);
            // mq failures go through onLoadFailed, mr through onRefreshFailed (which shows no
            // toast) and ms through onRequestError.
            switch (reqCode) {
                case R.id.mq:
                    if (org != null) {
                        org.onLoadFailed(errorCode, msg);
                    }
                    break;
                case R.id.mr:
                    if (org != null) {
                        org.onRefreshFailed(errorCode, msg);
                    }
                    break;
                case R.id.ms:
                    if (org != null) {
                        org.onRequestError(errorCode, msg);
                    }
                    break;
            }
            return true;
        }

        @Override
        protected boolean onFinish(int reqCode, int errorCode, String data, int requestType) {
            MyPostActivity org = this.ownerRef.get();
            if (org != null) {
                // Dismisses the dialog shown in initActivity and ends the refresh with false.
                org.loadingDialog.dismiss();
                org.finishRefresh(false);
            }
            return super.onFinish(reqCode, errorCode, data, requestType);
        }

        @Override
        protected boolean onCompleted(int reqCode, int errorCode, String data, int requestType) {
            MyPostActivity org = this.ownerRef.get();
            if (org != null) {
                // Unlike onFinish, this passes the real hasNoMore value to finishRefresh.
                org.finishRefresh(org.hasNoMore());
            }
            return super.onCompleted(reqCode, errorCode, data, requestType);
        }
    }

    @Override
    @Nullable
    protected String getErrorMessage() {
        return Utils.getStringRes(R.string.yh);
    }

    @Override
    @Nullable
    protected Handler getHandler() {
        return this.handler;
    }

    /**
     * Assigned in initActivity; getHandler returns it to the base class.
     */
    protected PostHandler handler = null;

    public void onLoadFailed(int failReason, @Nullable String errorMessage) {
        this.onRequestError(failReason, errorMessage);
    }

    public void onInitialPageLoaded(PagedQueryList<FSActivity> data) {
        this.onRefreshLoaded(data);
    }

    /**
     * Uses resetActivities rather than a plain clear and append, so stored local posts reappear
     * after every reload and a reload never duplicates rows.
     */
    public void onRefreshLoaded(PagedQueryList<FSActivity> data) {
        this.lastRefreshTime = System.currentTimeMillis();
        this.loading = false;
        this.updateNextCursor(data);
        this.resetActivities(data.getResults());
        this.adapter.notifyDataSetChanged();
        this.applyPageResult(data);
    }

    /**
     * Appends the next page without clearing and without merging local posts.
     */
    public void onNextPageLoaded(PagedQueryList<FSActivity> data) {
        this.loading = false;
        this.updateNextCursor(data);
        this.appendActivities(data.getResults());
        this.adapter.notifyDataSetChanged();
        this.applyPageResult(data);
    }

    /**
     * Only clears the loading flag and redraws.
     */
    public void onRefreshFailed(int failReason, @Nullable String errorMessage) {
        this.loading = false;
        this.adapter.notifyDataSetChanged();
    }

    public void onRequestError(int errorCode, @Nullable String errorMessage) {
        this.loading = false;

        // The toast appears only when handleNetError returns true for this code.
        if (Utils.handleNetError(errorCode)) {
            Utils.showResToast(R.string.yd);
        }

        this.adapter.notifyDataSetChanged();
    }

    protected void updateNextCursor(PagedQueryList<FSActivity> result) {
        this.pagedUrl.moveNext(result.getNext());
    }

    protected void appendActivities(List<FSActivity> results) {
        // Null or empty results leave the list unchanged.
        if (results == null || results.size() == 0) {
            return;
        }
        activities.addAll(results);
    }

    /**
     * Server results go in first, then each stored task's activity goes through insertActivity. A
     * stored post whose id is already in the server page is dropped and its record is deleted.
     */
    protected void resetActivities(List<FSActivity> results) {
        this.activities.clear();
        this.appendActivities(results);

        List<ActivityToPost> tasks = ActivityToPost.getStaticDbHelper().getAll();
        if (tasks.size() != 0) {
            for (ActivityToPost task : tasks) {
                FSActivity post = task.getNewAct();
                this.insertActivity(post);
            }
        }
    }

    /**
     * Walks the list and stops at the first entry with a smaller id, which keeps ids falling if
     * they already do. With ids [9,7,4] and post 6, neither 9 nor 7 is smaller, 4 is, so the post
     * goes to index 2, giving [9,7,6,4]. If no smaller id is found, the post goes at the end.
     */
    protected void insertActivity(FSActivity post) {
        int insertIndex = 0;
        for (; insertIndex < this.activities.size(); ++insertIndex) {
            FSActivity activity = this.activities.get(insertIndex);
            // The equality check runs before the order check, so a matching id found before the
            // insert point means the server copy wins.
            if (activity.getId().equals(post.getId())) {
                post.setLocalVarIsLocalImageOrNot(false);

                // Clean database
                ActivityToPost.getStaticDbHelper().deleteById(post.getId());

                // Setting post to null is what stops the add below.
                post = null;
                break;
            }
            if (activity.getId() < post.getId()) {
                break;
            }
        }

        if (post != null) {
            this.activities.add(insertIndex, post);
        }
    }

    protected void applyPageResult(PagedQueryList<FSActivity> result) {
        // The header shows only for a zero count: count 0 shows it and sets the empty footer text,
        // and a non-zero count hides it.
        this.setHeaderVisible(result.getCount() == 0);

        // empty query, set empty string
        if (result.getCount() == 0) {
            this.listView.setFooterString(Utils.getStringRes(R.string.yg));
        }

        // The footer state follows hasNoMore on every page.
        this.setFooterState(this.hasNoMore());
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter's listeners and the EventBus registration taken in initActivity.
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter.unregisterListeners();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatEvent event) {
        if (event == null) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with unregisterReceiver in onStop.
        registerPostReceiver();
        if (this.adapter != null) {
            // Tells the adapter its data may have changed while the screen was stopped.
            this.adapter.onDataChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the receiver that onStart registered.
        this.unregisterReceiver(postReceiver);

        if (this.adapter != null) {
            this.adapter.registerPostListener();
        }
    }
}

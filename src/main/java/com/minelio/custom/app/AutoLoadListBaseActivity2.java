/*
 * Base screen for a list that loads pages at its start and at its end. Three entry points ask the
 * subclass for a DataLoader, run it through ThreadUtils.runSafely, and post the filled list plus
 * an extra object to the subclass's AutoLoadHandler as one Message. The handler clears the shared
 * loading flag and lets the subclass's onResult choose a path: handleResult inserts rows, while
 * applyResult only refreshes flags and hooks. It then calls onPostResult. The single loading flag
 * keeps the initial, top and bottom requests from overlapping, and it is cleared again when a
 * result message reaches the handler.
 */
package com.minelio.custom.app;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.widget.ArrayAdapter;

import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.LogUtils.Logger;
import com.minelio.custom.handler.WeakActivityHandler;
import com.minelio.custom.widget.listview.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoLoadListBaseActivity2<ItemType> extends BaseAActivity implements AutoLoadListView.AutoLoadListener {
    /**
     * These are message codes used as Message.what. Every dispatch compares msgType against these
     * three values by equality, so they must all differ.
     */
    public static final int MSG_INIT = ResourceIds.IdRes2.handle_allv_init;
    public static final int MSG_REFRESH = ResourceIds.IdRes2.handle_allv_refresh;
    public static final int MSG_LOAD_MORE = ResourceIds.IdRes2.handle_allv_loadmore;
    protected AutoLoadListView listView;
    /**
     * Rows backing the adapter. Refresh results are inserted at index 0; initial and load-more
     * results are added at the end.
     */
    protected final List<ItemType> items = new ArrayList<>();
    /**
     * Set when a load is handed off and cleared by AutoLoadHandler.onPreResult. While it is true,
     * all three load entry points return early without starting another load.
     */
    protected boolean loading = false;
    /** True leaves the first page to the screen instead of loading it in onReady. */
    protected boolean deferInitialLoad = false;

    /**
     * Plain result path, taken when onResult returns false. It does not touch items: it re-reads
     * hasMoreTop and hasMoreBottom, reports completion through onInitLoaded, and calls the result
     * hook matching msgType. An unknown msgType gets the flag refresh but no hook. It always
     * returns true, so the handler goes on to onPostResult.
     */
    private boolean applyResult(int msgType, int resultType, List items) {
        this.listView.setHasMoreTop(this.hasMoreTop());
        this.listView.setHasMoreBottom(this.hasMoreBottom());
        this.listView.onInitLoaded();
        if (msgType == MSG_INIT) {
            this.onInitResult(msgType, resultType);
        } else if (msgType == MSG_REFRESH) {
            this.onRefreshResult(msgType, resultType);
        } else if (msgType == MSG_LOAD_MORE) {
            this.onLoadMoreResult(msgType, resultType);
        }
        return true;
    }

    /**
     * Full result path, taken when onResult returns true, which routes the loaded rows by msgType.
     * MSG_INIT goes to showInitialData, MSG_REFRESH to addItemsWithExtra (rows land at the top)
     * and MSG_LOAD_MORE to appendItemsWithExtra (rows land at the bottom). Any other code falls
     * back to applyResult.
     */
    private boolean handleResult(int msgType, int resultType, List data, Object extra) {
        // A null list becomes empty, so the insert methods can call addAll and size without a
        // check.
        if (data == null) {
            data = new ArrayList();
        }

        if (msgType == MSG_INIT) {
            this.showInitialData(data, extra);
        } else if (msgType == MSG_REFRESH) {
            this.addItemsWithExtra(data, extra);
        } else if (msgType == MSG_LOAD_MORE) {
            this.appendItemsWithExtra(data, extra);
        } else {
            this.applyResult(msgType, resultType, data);
        }
        return true;
    }

    /**
     * Hands the work to ThreadUtils.runSafely; loadAndSend then fills the list and posts the
     * Message.
     */
    private static <ItemType> void loadAsync(@Nullable final AutoLoadHandler resultHandler, final int msgType, @NonNull final DataLoader<ItemType> loader) {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                AutoLoadListBaseActivity2.loadAndSend(resultHandler, msgType, loader);
            }
        });
    }

    /**
     * Runs the loader on a fresh empty list and LoadResult, then packs the outcome as what =
     * msgType, arg1 = the loader's return value and obj = {list, loadResult.data}. Every dispatch
     * method in AutoLoadHandler casts obj back to this two-element array. With no handler, the
     * loaded data is dropped.
     */
    private static <ItemType> void loadAndSend(@Nullable AutoLoadHandler resultHandler, int msgType, @NonNull DataLoader<ItemType> loader) {
        List<ItemType> data = new ArrayList<>();
        LoadResult loadResult = new LoadResult();
        int resultType = loader.load(data, loadResult, msgType);
        if (resultHandler == null) {
            return;
        }
        Message message = resultHandler.obtainMessage();
        message.what = msgType;
        message.arg1 = resultType;
        message.obj = new Object[]{ data, loadResult.data };
        message.arg2 = 0;
        // sendMessage only queues the message, so the handler processes it later on its looper
        // thread rather than inside this call.
        resultHandler.sendMessage(message);
    }

    /**
     * AutoLoadListView calls this when the top is reached; it requests a MSG_REFRESH page whose
     * rows are later inserted before the current ones. The guard order matters: loading is set
     * only once a handler is known to exist, and reset if createLoader returns null, so a refused
     * request never leaves the flag stuck.
     */
    @Override
    public void onLoadMoreTop() {
        if (this.loading) {
            Logger.log("allvList", "still getting data");
            return;
        }

        if (this.getResultHandler() == null) {
            return;
        }

        this.loading = true;

        DataLoader<ItemType> loader = this.createLoader(MSG_REFRESH);
        if (loader == null) {
            this.loading = false;
            return;
        }

        loadAsync(this.getResultHandler(), MSG_REFRESH, loader);
    }

    /**
     * Same guard sequence as onLoadMoreTop, but for MSG_INIT.
     */
    public void loadInitialData() {
        if (this.loading) {
            Logger.log("allvList", "still getting data");
            return;
        }

        if (this.getResultHandler() == null) {
            return;
        }

        this.loading = true;

        DataLoader<ItemType> loader = this.createLoader(MSG_INIT);
        if (loader == null) {
            this.loading = false;
            return;
        }

        loadAsync(this.getResultHandler(), MSG_INIT, loader);
        // onInitialLoaded runs as soon as the load is handed off. The rows arrive only when the
        // handler processes the queued message, so this hook cannot rely on items being filled.
        this.onInitialLoaded();
    }

    /**
     * Bottom counterpart of onLoadMoreTop, requesting MSG_LOAD_MORE rows that are appended after
     * the current ones.
     */
    @Override
    public void onLoadMoreBottom() {
        if (this.loading) {
            Logger.log("allvList", "still getting data");
            return;
        }

        if (this.getResultHandler() == null) {
            return;
        }

        this.loading = true;

        DataLoader<ItemType> loader = this.createLoader(MSG_LOAD_MORE);
        if (loader == null) {
            this.loading = false;
            return;
        }

        loadAsync(this.getResultHandler(), MSG_LOAD_MORE, loader);
    }

    /**
     * Re-read after each initial and top result to set the list's top-loading indicator;
     * hasMoreBottom plays the same role for initial and bottom results.
     */
    protected abstract boolean hasMoreTop();

    protected abstract boolean hasMoreBottom();

    @NonNull
    protected abstract ArrayAdapter getAdapter();

    /**
     * Builds the loader for one request; msgType is one of the three MSG_ codes and also reaches
     * the loader as requestId. Returning null cancels the request and resets loading.
     */
    @Nullable
    protected abstract DataLoader<ItemType> createLoader(int msgType);

    /**
     * Returning null makes every load entry point return before setting loading, so nothing is
     * fetched.
     */
    @Nullable
    protected abstract AutoLoadHandler getResultHandler();

    protected void onInitialLoaded() {
    }

    /**
     * These result hooks are called only on the plain applyResult path, with msgType and the
     * loader's return value. The full handleResult path does not call them.
     */
    protected void onInitResult(int encodedQueryType, int resultType) {
    }

    protected void onRefreshResult(int encodedQueryType, int resultType) {
    }

    protected void onLoadMoreResult(int encodedQueryType, int resultType) {
    }

    /**
     * Appends to the end of items; initial and bottom loads use this.
     */
    protected void addItems(List<ItemType> data) {
        this.items.addAll(data);
    }

    /**
     * Refresh rows go through appendItems, which inserts them at the top. The extra object is
     * ignored unless a subclass overrides this.
     */
    protected void addItemsWithExtra(List<ItemType> data, Object extra) {
        this.appendItems(data);
    }

    /**
     * Inserts the rows at index 0 in their own order, so a page [1,2] added before [3,4] yields
     * [1,2,3,4].
     */
    protected void prependItems(List<ItemType> data) {
        this.items.addAll(0, data);
    }

    /**
     * Load-more rows go to appendItemsBottom, which adds them at the end; extra is ignored by
     * default.
     */
    protected void appendItemsWithExtra(List<ItemType> data, Object extra) {
        this.appendItemsBottom(data);
    }

    /**
     * Adds the first page, then tells the list which directions can still load and that the
     * initial load finished.
     */
    protected void showInitialData(List<ItemType> data) {
        this.addItems(data);
        this.getAdapter().notifyDataSetChanged();
        this.listView.setHasMoreTop(this.hasMoreTop());
        this.listView.setHasMoreBottom(this.hasMoreBottom());
        this.listView.onInitLoaded();
    }

    protected void showInitialData(List<ItemType> data, Object extra) {
        this.showInitialData(data);
    }

    /**
     * Puts the rows at the top through prependItems, then passes their count to onTopLoaded; for
     * example, 20 new rows means onTopLoaded(20).
     */
    protected void appendItems(List<ItemType> data) {
        this.prependItems(data);
        this.getAdapter().notifyDataSetChanged();
        this.listView.setHasMoreTop(this.hasMoreTop());
        this.listView.onTopLoaded(data.size());
    }

    /**
     * Adds rows at the end and reports their count to onBottomLoaded.
     */
    protected void appendItemsBottom(List<ItemType> data) {
        this.addItems(data);
        this.getAdapter().notifyDataSetChanged();
        this.listView.setHasMoreBottom(this.hasMoreBottom());
        this.listView.onBottomLoaded(data.size());
    }

    /**
     * initActivity calls this last, after setupView and bindViews, so listView and the adapter are
     * wired before the first load. Set deferInitialLoad before then to skip this load and call
     * loadInitialData later.
     */
    @Override
    protected void onReady() {
        super.onReady();
        if (!this.deferInitialLoad) {
            this.loadInitialData();
        }
    }

    /**
     * initActivity calls parseIntent first, so loading starts false before any load can begin.
     */
    @Override
    protected boolean parseIntent() {
        this.loading = false;
        return super.parseIntent();
    }

    /**
     * listView must already be assigned, normally in an overridden setupView, since initActivity
     * runs setupView before bindViews. Registering this activity as the load listener is what lets
     * the list call onLoadMoreTop and onLoadMoreBottom.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        this.listView.setAdapter(this.getAdapter());
        this.listView.setLoadListener(this);
    }

    /**
     * Side channel for the loader: whatever it stores in data reaches handleResult and the handler
     * hooks as extra.
     */
    public static class LoadResult {
        @Nullable
        public Object data = null;

        protected LoadResult() {
        }
    }

    /**
     * Does the fetching: fill data, optionally set loadResult.data, and return a result code that
     * reaches the hooks as resultType. requestId receives the msgType the loader was created for.
     */
    public interface DataLoader<ItemType> {
        @WorkerThread
        int load(@NonNull List<ItemType> data, @NonNull LoadResult loadResult, int requestId);
    }

    /**
     * When ref.get() returns null, each hook skips the activity and returns true.
     */
    public static abstract class AutoLoadHandler<TargetActivity extends AutoLoadListBaseActivity2> extends WeakActivityHandler<TargetActivity> {
        public AutoLoadHandler(TargetActivity target) {
            super(target);
        }

        /**
         * Decides the path for each result, and it runs before any rows are inserted. True sends
         * the result through handleResult, which inserts rows; false sends it through applyResult,
         * which only updates flags and hooks.
         */
        protected abstract boolean onResult(int msgType, int resultType, List data, Object extra);

        /**
         * Runs first for every result and clears loading so the next load can start, even if a
         * later step stops the chain.
         */
        protected boolean onPreResult(int msgType, int resultType, List data, Object extra) {
            AutoLoadListBaseActivity2 activity = this.ref.get();
            if (activity != null) {
                activity.loading = false;
            }
            return true;
        }

        /**
         * Last step; handleMessage does not use its return value.
         */
        protected boolean onPostResult(int msgType, int resultType, List data, Object extra) {
            return true;
        }

        protected boolean onFullResult(int msgType, int resultType, List data, Object extra) {
            AutoLoadListBaseActivity2 activity = this.ref.get();
            if (activity != null) {
                return activity.handleResult(msgType, resultType, data, extra);
            }
            return true;
        }

        protected boolean onLegacyResult(int msgType, int resultType, List data, Object extra) {
            AutoLoadListBaseActivity2 activity = this.ref.get();
            if (activity != null) {
                return activity.applyResult(msgType, resultType, data);
            }
            return true;
        }

        /**
         * The order is fixed: onPreResult, then onResult to pick the path, then onFullResult or
         * onLegacyResult, then onPostResult. A false from the pre step or the chosen path stops
         * the chain. Every message reaching this handler must carry the Object[] built by
         * loadAndSend, because each dispatch method casts obj to it.
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            if (!this.dispatchPreResult(message)) {
                return;
            }

            if (this.dispatchResult(message)) {
                if (!this.dispatchFullResult(message)) {
                    return;
                }
            } else {
                if (!this.dispatchLegacyResult(message)) {
                    return;
                }
            }

            this.dispatchPostResult(message);
        }

        protected boolean dispatchFullResult(Message message) {
            int msgType = message.what;
            int resultType = message.arg1;
            Object[] objArray = (Object[]) message.obj;
            return this.onFullResult(msgType, resultType, (List) objArray[0], objArray[1]);
        }

        protected boolean dispatchPostResult(Message message) {
            int msgType = message.what;
            int resultType = message.arg1;
            Object[] objArray = (Object[]) message.obj;
            return this.onPostResult(msgType, resultType, (List) objArray[0], objArray[1]);
        }

        protected boolean dispatchPreResult(Message message) {
            int msgType = message.what;
            int resultType = message.arg1;
            Object[] objArray = (Object[]) message.obj;
            return this.onPreResult(msgType, resultType, (List) objArray[0], objArray[1]);
        }

        protected boolean dispatchLegacyResult(Message message) {
            int msgType = message.what;
            int resultType = message.arg1;
            Object[] objArray = (Object[]) message.obj;
            return this.onLegacyResult(msgType, resultType, (List) objArray[0], objArray[1]);
        }

        protected boolean dispatchResult(Message message) {
            int msgType = message.what;
            int resultType = message.arg1;
            Object[] objArray = (Object[]) message.obj;
            return this.onResult(msgType, resultType, (List) objArray[0], objArray[1]);
        }
    }
}

/*
 * Drives paged loading for a pull-to-refresh XListView. onRefresh resets pagedUrl to the subclass
 * request url and fetches it through HttpApi.getAsync on the subclass handler. onLoadMore fetches
 * pagedUrl's next address instead. A loading flag blocks a second request while one is in flight,
 * and finishRefresh stops the list's refresh and load-more indicators. Subclasses provide the
 * request url, the handler and the error message.
 */
package com.minelio.util.activity;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.custom.task.WeakRunnable;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.model.pagination.PagedUrl;
import com.minelio.net.HttpApi;

public abstract class XListBaseActivity extends BaseAActivity implements XListView.XListViewListener, XListView.XListViewTimestampListener {

    protected XListView listView;
    protected final PagedUrl pagedUrl = new PagedUrl();
    protected long lastRefreshTime = System.currentTimeMillis();
    /**
     * Set when a request is sent and checked by both loaders. Only parseIntent resets it.
     */
    protected boolean loading = false;
    /** False keeps pull-to-load-more off whatever the page state. */
    protected boolean loadMoreEnabled = true;

    /**
     * There are no more pages when pagedUrl has no next address, meaning it is null or empty.
     */
    protected boolean hasNoMore() {
        return TextUtils.isEmpty(pagedUrl.getNext());
    }

    @Override
    public String formatTime(long timestamp) {
        return TimeUtils.formatDisplayAlias(timestamp);
    }

    protected void loadPage(int id) {
        if (loading) {
            Logger2.info("xlist", "still getting data");
            return;
        }

        // Each refresh replaces pagedUrl's state with the request url, so paging starts over. A
        // null handler or an empty url returns without setting loading.
        pagedUrl.setNextAndRestToNull(getRequestUrl());
        Handler handler = getHandler();
        if (null == handler || TextUtils.isEmpty(pagedUrl.getNext())) {
            return;
        }

        loading = true;
        HttpApi.getAsync(handler, pagedUrl.getNext(), id);
    }

    protected void setFooterState(boolean hasData) {
        listView.setFooterString(hasData);
        // When hasData is true, load more is switched off, the footer shows no more, and the
        // indicators stop with noMore true. When it is false, load more is on only if
        // loadMoreEnabled is also true.
        listView.setPullLoadEnable(loadMoreEnabled && !hasData);
        listView.setFooterNoMore(Boolean.valueOf(hasData));
        finishRefresh(hasData);
    }

    @Nullable
    protected abstract String getErrorMessage();

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        loading = false;
        lastRefreshTime = System.currentTimeMillis();

        return true;
    }

    protected void loadNextPage(int id) {
        if (loading) {
            Logger2.info("xlist", "still getting data");
            return;
        }

        String url = pagedUrl.getNext();
        Handler handler = getHandler();
        if (null == handler || TextUtils.isEmpty(url)) {
            // Without a handler or a next url, the subclass message, if there is one, is shown as
            // a toast, and the indicators stop as if nothing remains.
            String errMsg = getErrorMessage();
            if (!TextUtils.isEmpty(errMsg)) {
                Utils.showToastText(errMsg);
            }

            finishRefresh(true);
        } else {
            loading = true;
            HttpApi.getAsync(handler, url, id);
            // Two seconds after sending, the indicators are stopped whether or not the response
            // has arrived, using hasNoMore at that moment.
            handler.postDelayed(new RefreshTask(this), 2000);
        }
    }

    private static final class RefreshTask extends WeakRunnable<XListBaseActivity> {

        public RefreshTask(XListBaseActivity weakObj) {
            super(weakObj);
        }

        @Override
        public void run() {
            // The activity is read through reference, and once it is gone the task does nothing.
            XListBaseActivity activity = reference.get();
            if (null == activity) {
                return;
            }

            activity.finishRefresh(activity.hasNoMore());
        }
    }

    protected void finishRefresh(boolean noMore) {
        listView.stopRefresh();
        listView.stopLoadMore(noMore);
        // lastRefreshTime is set in parseIntent, so the label shows the screen's open time unless
        // a subclass updates the field.
        listView.setRefreshTime(lastRefreshTime);
    }

    @Nullable
    protected abstract Handler getHandler();

    @Override
    public void onRefresh() {
        // Refresh and load more pass different ids with their requests.
        loadPage(R.id.ms);
    }

    @Override
    public void onLoadMore() {
        loadNextPage(R.id.mr);
    }

    @Nullable
    protected abstract String getRequestUrl();
}

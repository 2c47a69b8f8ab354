/*
 * Shows a wallet balance above a paged list of wallet detail entries. initActivity starts two
 * asynchronous requests through one WalletDetailHandler: a balance request tagged R.id.lf and a
 * first-page request tagged R.id.mq. The handler parses each response according to its request id
 * and calls back into the activity, which either updates the shared details list that the adapter
 * draws or shows an error toast. The first page and refreshes (R.id.mq, R.id.ms) replace the list,
 * and next pages (R.id.mr) extend it. In both cases pagedUrl is moved to the response's next value
 * before the items change.
 */
package com.minelio.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseActivity;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.wallet.FSEWalletDetail;
import com.minelio.model.wallet.FSEWalletRest;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.activity.XListActivity;
import com.minelio.util.AppUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MyWalletDetail extends XListActivity {

    private static final String TAG = "MyWalletDetail";

    protected WalletDetailAdapter adapter = null;
    /**
     * The adapter is built with this list, and replaceItems and appendItems change it only in
     * place (clear, addAll) before calling notifyDataSetChanged.
     */
    protected final List<FSEWalletDetail> details = new ArrayList<>();
    /**
     * Holds the last balance received; it stays null until onWalletRestLoaded runs for an R.id.lf
     * response.
     */
    protected FSEWalletRest walletRest = null;

    protected View headerView;
    protected TextView amountText;
    protected TextView noteText;

    /**
     * Both URLs are assigned in initActivity; getRequestUrl returns detailUrl, so it returns null
     * before that point.
     */
    protected String restUrl = null;
    protected String detailUrl = null;
    protected WalletDetailHandler handler = null;

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent())
            return false;

        // The launcher reads nothing from the intent, so this step succeeds whenever the
        // superclass step does.
        WalletDetailLauncher walletDetailLauncher = new WalletDetailLauncher();
        walletDetailLauncher.parseIntent(this.getIntent());
        return true;
    }

    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        if (!super.initActivity(savedInstanceState))
            return false;

        adapter = new WalletDetailAdapter(this, details);
        adapter.setLoadingMode(1);
        listView.setAdapter(adapter);

        restUrl = "https://ssl.payments.example/fsewallet-rest/";
        detailUrl = "https://ssl.payments.example/fsewallet-detail/";

        // Created before loadPage and requestWalletInfo: requestWalletInfo passes the handler
        // directly, and getHandler returns null until it is set.
        handler = new WalletDetailHandler(this);
        loadingDialog.show();
        // The first page is requested under id R.id.mq; the handler sends success to
        // onFirstPageLoaded and failure to onFirstPageError.
        loadPage(R.id.mq);
        requestWalletInfo();

        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();

        // Inflated with the list as parent for its layout params but not attached, because
        // addHeaderView attaches it.
        headerView = getLayoutInflater().inflate(R.layout.i3, listView, false);
        amountText = (TextView) headerView.findViewById(R.id.a98);
        noteText = (TextView) headerView.findViewById(R.id.a99);

        listView.addHeaderView(headerView);
        headerEnabled = false;
    }

    @Override
    protected void initData() {
        super.initData();

        contentView.setBackgroundColor(Utils.getColorRes(R.color.kf));
        backButton.setImageResource(R.drawable.j8);
        titleView.setText(R.string.yt);
        titleView.setTextColor(Utils.getColorRes(R.color.kg));
    }

    @Override
    protected void loadData() {
        headerHelper.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Besides the superclass list refresh, the balance is requested again so the header amount
        // is updated too.
        requestWalletInfo();
    }

    protected void requestWalletInfo() {
        HttpApi.getAsync(handler, restUrl, R.id.lf);
    }

    public boolean isLoadingDisabled() {
        return false;
    }

    protected void onRestError(int statusCode, String error) {
        showError(statusCode, error);
    }

    protected void onWalletRestLoaded(FSEWalletRest walletRest) {
        this.walletRest = walletRest;

        showAmount(walletRest);
    }

    /**
     * A first page replaces the list, the same way a refresh does.
     */
    public void onFirstPageLoaded(PagedQueryList<FSEWalletDetail> pagedList) {
        replaceItems(pagedList);
    }

    public void onFirstPageError(int statusCode, @Nullable String error) {
        onRefreshError(statusCode, error);
    }

    /**
     * Clears the loading flag, shows the error and redraws the list; the details already shown are
     * kept.
     */
    public void onNextPageError(int statusCode, @Nullable String error) {
        loading = false;
        showError(statusCode, error);
        adapter.notifyDataSetChanged();
    }

    public void onRefreshError(int statusCode, @Nullable String error) {
        loading = false;
        showError(statusCode, error);
        adapter.notifyDataSetChanged();
    }

    /**
     * Used for the first page and for refreshes: records the refresh time, moves the page cursor,
     * then swaps the contents of details. Example: 10 entries are shown and a refresh returns 5,
     * so the list ends with those 5.
     */
    public void replaceItems(PagedQueryList<FSEWalletDetail> pagedList) {
        lastRefreshTime = System.currentTimeMillis();
        loading = false;

        moveToNextPage(pagedList);
        details.clear();
        addDetails(pagedList.getResults());
        adapter.notifyDataSetChanged();

        finishLoading(pagedList);
    }

    /**
     * Same steps as replaceItems, but existing details are kept and lastRefreshTime is unchanged;
     * 10 shown plus a page of 10 gives 20.
     */
    public void appendItems(PagedQueryList<FSEWalletDetail> pagedList) {
        loading = false;

        moveToNextPage(pagedList);
        addDetails(pagedList.getResults());
        adapter.notifyDataSetChanged();

        finishLoading(pagedList);
    }

    protected void addDetails(List<FSEWalletDetail> details) {
        // Null or empty results add nothing. After the clear in replaceItems, this leaves the list
        // empty.
        if (details == null || details.size() == 0)
            return;

        this.details.addAll(details);
    }

    protected void moveToNextPage(PagedQueryList<FSEWalletDetail> pagedList) {
        // Called before the items change in both callers, so pagedUrl already points at the
        // following page when finishLoading checks hasNoMore.
        pagedUrl.moveNext(pagedList.getNext());
    }

    protected void showAmount(FSEWalletRest walletRest) {
        double amount = 0;

        // A missing amount is shown as 0; a response with no amount is formatted through
        // R.string.yn with 0.0.
        if (walletRest.getAmount() != null)
            amount = walletRest.getAmount().doubleValue();

        amountText.setText(StringUtils.getFormattedString(R.string.yn, amount));
        amountText.setVisibility(View.VISIBLE);
        noteText.setVisibility(View.VISIBLE);
    }

    protected void finishLoading(PagedQueryList<FSEWalletDetail> pagedList) {
        // A count of 0 shows the header and sets the footer text from R.string.yr, and any other
        // count hides the header; the footer state then follows hasNoMore().
        setHeaderVisible(pagedList.getCount() == 0);
        if (pagedList.getCount() == 0)
            listView.setFooterString(Utils.getStringRes(R.string.yr));
        setFooterState(hasNoMore());
    }

    protected void showError(int statusCode, @Nullable String error) {
        String message = null;

        // If handleErrorCodeSilently accepts the code, the server message is shown, with
        // R.string.yp as the fallback when there is none; any other code shows R.string.zl and
        // ignores the server message.
        if (Utils.handleErrorCodeSilently(statusCode)) {
            if (error != null)
                message = error;
            else
                message = Utils.getStringRes(R.string.yp);
        } else {
            message = Utils.getStringRes(R.string.zl);
        }

        Utils.showToastText(message);
    }

    @Nullable
    @Override
    protected String getRequestUrl() {
        return detailUrl;
    }

    @Nullable
    @Override
    protected Handler getHandler() {
        return handler;
    }

    @Nullable
    @Override
    protected String getErrorMessage() {
        return null;
    }

    /**
     * Routes responses and errors to the activity by request id. Each branch fetches the activity
     * again and skips the callback when activityRef yields null, so that result is dropped.
     */
    public static class WalletDetailHandler extends RequestHandler<MyWalletDetail> {

        public WalletDetailHandler(MyWalletDetail activity) {
            super(activity);
        }

        @Override
        protected boolean handleResponse(int requestId, int statusCode, String responseBody, int retry) {
            MyWalletDetail activity = activityRef.get();

            switch (requestId) {
                case R.id.lf:
                    // Parsing happens before the null check, so it runs even when no activity will
                    // receive the result.
                    FSEWalletRest walletRest = JsonUtils.fromJson(responseBody, FSEWalletRest.class);
                    if (activity != null)
                        activity.onWalletRestLoaded(walletRest);
                    break;

                // The three paged request ids share one parser and are split again in
                // dispatchPageResult.
                case R.id.mq: // FALLTHROUGH
                case R.id.mr: // FALLTHROUGH
                case R.id.ms:
                    dispatchPageResult(requestId, responseBody);
                    break;

                default:
                    break;
            }

            // Returns true for every request id, unknown ones included.
            return true;
        }

        protected void dispatchPageResult(int requestId, String responseBody) {
            MyWalletDetail activity = activityRef.get();

            PagedQueryList<FSEWalletDetail> pagedList = JsonUtils.fromJson(responseBody,
                    new TypeToken<PagedQueryList<FSEWalletDetail>>() {
                    });
            // A failed parse becomes an empty list, so the page callbacks never receive null from
            // here.
            if (pagedList == null)
                pagedList = new PagedQueryList<>();

            switch (requestId) {
                case R.id.mq:
                    if (activity != null)
                        activity.onFirstPageLoaded(pagedList);
                    break;

                case R.id.mr:
                    if (activity != null)
                        activity.appendItems(pagedList);
                    break;

                case R.id.ms:
                    if (activity != null)
                        activity.replaceItems(pagedList);
                    break;

                default:
                    break;
            }
        }

        @Override
        protected XListView getListView(@NonNull MyWalletDetail activity) {
            return activity.listView;
        }

        @Override
        protected void onPrepare(@NonNull MyWalletDetail activity) {
            // Starts the main activity with argument 0; RequestHandler decides when onPrepare is
            // called.
            AppUtils.startMainActivity(activity, 0);
        }

        @Override
        protected boolean handleError(int requestId, int statusCode, String responseBody, int retry) {
            MyWalletDetail activity = activityRef.get();
            // Parsed once and passed to whichever callback matches; if it is null, showError falls
            // back to a resource string.
            String error = RequestHandler.parseErrorMessage(responseBody);

            switch (requestId) {
                case R.id.lf:
                    if (activity != null)
                        activity.onRestError(statusCode, error);
                    break;

                // A first-page failure is handled as a refresh failure.
                case R.id.mq:
                    if (activity != null)
                        activity.onFirstPageError(statusCode, error);
                    break;

                case R.id.mr:
                    if (activity != null)
                        activity.onNextPageError(statusCode, error);
                    break;

                case R.id.ms:
                    if (activity != null)
                        activity.onRefreshError(statusCode, error);
                    break;

                default:
                    break;
            }

            return true;
        }

        @Override
        protected boolean onRequestFailed(int requestId, int statusCode, String responseBody, int retry) {
            MyWalletDetail activity = activityRef.get();
            if (activity != null) {
                // Dismisses the dialog shown in initActivity and ends the refresh with false; the
                // superclass then decides the return value.
                activity.loadingDialog.dismiss();
                activity.finishRefresh(false);
            }

            return super.onRequestFailed(requestId, statusCode, responseBody, retry);
        }

        @Override
        protected boolean onRetry(int requestId, int statusCode, String responseBody, int retry) {
            MyWalletDetail activity = activityRef.get();
            if (activity != null) {
                // Ends the refresh with the current hasNoMore() value before the superclass
                // handles the retry.
                activity.finishRefresh(activity.hasNoMore());
            }

            return super.onRetry(requestId, statusCode, responseBody, retry);
        }
    }

    /**
     * Starts this screen with an empty extras bundle and reads nothing back from the intent.
     */
    public static class WalletDetailLauncher extends BaseActivity.ActivityStarter {

        public void parseIntent(@NonNull Intent intent) {
        }

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return MyWalletDetail.class;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            return new Bundle();
        }
    }
}

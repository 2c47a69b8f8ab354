/*
 * Lists the users who received a red packet, with a header for the author and, for the author
 * only, a summary of what has been claimed. `parseIntent` reads the extras that
 * `OpenRedPacket.openReceives` writes; `initActivity` then sets up the user pool for the
 * activity's group, the adapter and `RedPacketReceivesCallback`, and starts the first page load
 * and the detail request. The callback matches each response to its request id and passes list
 * pages and the detail back to the screen. Receivers' names are resolved through `UserPoolInGroup`
 * backed by `CacheManager`, and every cache change redraws the header and the list. The cache is
 * released in `onDestroy`.
 */
package com.minelio.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.callback.CacheRecord;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.like.group.UserPoolInGroup;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.social.FSActivity;
import com.minelio.model.user.UserInGroup;
import com.minelio.model.wallet.FSRedPacketDetail;
import com.minelio.model.wallet.FSRedPacketReceives;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.activity.XListActivity;
import com.minelio.util.ImageLoader;
import com.minelio.util.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RedPacketReceives extends XListActivity implements View.OnClickListener {
    private static final String TAG = "RedPacketReceives";

    protected RedPacketReceiveAdapter adapter = null;
    /**
     * Shared with the adapter and changed in place, so every change is followed by
     * `notifyDataSetChanged`.
     */
    protected final List<FSRedPacketReceives.FSRpIndividual> receivesList = new ArrayList<>();

    protected FSActivity activity = null;
    /**
     * Stays -1 when the intent carries no activity, and `initData` checks for a negative value.
     */
    private int activityId = -1;
    private String redPacketStatus = null;
    private String authorPortraitUrl = null;
    private String redPacketId = null;

    protected View headerView;
    protected SimpleDraweeView authorAvatar;
    protected TextView titleText;
    protected TextView wordsText;
    protected TextView summaryText;
    protected TextView extraText;

    protected RedPacketReceivesCallback handler = null;
    protected final CacheManager cache = new CacheManager();
    /**
     * Redraws the header and the list on every cache change, whatever its type and whether or not
     * `realUpdate` is set.
     */
    protected final CacheRecord cacheListener = new CacheRecord() {
        @Override
        public void onCacheChanged(@Nullable CacheType type, boolean realUpdate) {
            RedPacketReceives.this.onCacheChanged();
        }
    };

    /**
     * Maps user ids to group members for the activity's group; the adapter and the header read
     * names from it.
     */
    protected final UserPoolInGroup userPool = new UserPoolInGroup();
    protected String detailUrl = null;
    protected String receivesUrl = null;

    @Override
    protected boolean initActivity(Bundle state) {
        if (!super.initActivity(state)) {
            return false;
        }

        // Without an activity initData has shown its toast; nothing is loaded.
        if (this.activity == null) {
            return false;
        }

        this.detailUrl = "https://api.example/fsactivity-red-packet-detail/";
        this.receivesUrl = "https://api.example/fsactivity-red-packet-receives/";

        this.userPool.setGroupId(this.activity.getGroup());
        // Makes sure the current user has an entry in the pool and fetches it from the server when
        // it is stale.
        this.refreshUserIfNeeded(this.userPool.getOrNewOne(FanShopApplication.getCurrentUserId()));

        this.adapter = new RedPacketReceiveAdapter(this, this.receivesList, this.userPool);
        this.adapter.setMode(1);
        this.listView.setAdapter(this.adapter);

        this.handler = new RedPacketReceivesCallback(this);

        // Dismissed by the callback's `onFinish` after any request completes.
        this.loadingDialog.show();
        this.loadPage(R.id.mq);
        this.requestDetail();

        return true;
    }

    @Override
    protected boolean parseIntent() {

        if (!super.parseIntent()) {
            return false;
        }

        Intent intent = getIntent();
        this.activity = AppUtils.getJsonExtra(intent, "activity", FSActivity.class);
        if (this.activity != null) {
            this.activityId = this.activity.getId().intValue();
            this.authorPortraitUrl = this.activity.getAuthor().getPortrait_qc();
        }
        this.redPacketId = intent.getStringExtra("red_packet_id");
        this.redPacketStatus = intent.getStringExtra("red_packet_status");

        return true;
    }

    public boolean canLoadMore() {
        return false;
    }

    @Override
    protected void setupView() {

        super.setupView();

        this.headerView = getLayoutInflater().inflate(R.layout.ji, this.listView, false);
        this.authorAvatar = this.headerView.findViewById(R.id.r5);
        this.titleText = this.headerView.findViewById(R.id.ad_);
        this.wordsText = this.headerView.findViewById(R.id.aeb);
        this.summaryText = this.headerView.findViewById(R.id.ada);
        this.extraText = this.headerView.findViewById(R.id.adb);

        this.listView.addHeaderView(this.headerView);

        this.headerEnabled = false;
    }

    @Override
    protected void initData() {

        super.initData();

        if (this.activityId < 0) {
            Utils.showResToast(R.string.a9v);
        }

        this.contentView.setBackgroundColor(Utils.getColorRes(R.color.kf));
        this.backButton.setImageResource(R.drawable.j8);

        this.titleView.setText(R.string.a_2);
        this.titleView.setTextColor(Utils.getColorRes(R.color.kg));
    }

    @Nullable
    @Override
    protected String getRequestUrl() {
        return this.receivesUrl + "?activity=" + this.activityId;
    }

    @Nullable
    @Override
    protected Handler getHandler() {
        return this.handler;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    protected void onCacheChanged() {

        this.updateHeader();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {

        this.headerHelper.setVisibility(View.GONE);
    }

    // ----- data process

    @Nullable
    @Override
    protected String getErrorMessage() {
        return null;
    }

    public void onFirstPage(PagedQueryList<FSRedPacketReceives.FSRpIndividual> queryList) {

        this.onPageLoaded(queryList);
    }

    /**
     * Records the refresh time, clears the loading flag, advances the paged URL to the next link
     * and replaces the list contents with this page.
     */
    public void onPageLoaded(PagedQueryList<FSRedPacketReceives.FSRpIndividual> queryList) {

        this.lastRefreshTime = System.currentTimeMillis();
        this.loading = false;

        this.moveToNextPage(queryList);
        this.receivesList.clear();
        this.replaceListFromPage(queryList);
        this.adapter.notifyDataSetChanged();

        this.updateFooter(queryList);
    }

    /**
     * Appends the page to the list instead of replacing it and does not update `lastRefreshTime`.
     */
    public void onMorePage(PagedQueryList<FSRedPacketReceives.FSRpIndividual> queryList) {

        this.loading = false;

        this.moveToNextPage(queryList);
        this.addReceives(queryList.getResults());
        this.adapter.notifyDataSetChanged();

        this.updateFooter(queryList);
    }

    public void onRefreshError(int errorCode, @Nullable String errorString) {

        this.loading = false;
        this.showErrorToast(errorCode, errorString);
        this.adapter.notifyDataSetChanged();
    }

    public void onError(int errorCode, @Nullable String errorString) {

        this.onLoadError(errorCode, errorString);
    }

    public void onLoadError(int errorCode, @Nullable String errorString) {

        this.loading = false;
        this.showErrorToast(errorCode, errorString);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The detail is requested only when the packet's author is the current user. The request id 1
     * is matched in the callback, where a 403 response is ignored.
     */
    protected void requestDetail() {

        FSActivity.FSCUser author = this.activity.getAuthor();
        if (!author.getId().equals(FanShopApplication.getCurrentUserId())) {
            return;
        }

        String url = this.detailUrl + "?activity=" + this.activityId;

        HttpApi.getAsync(this.handler, url, 1);
    }

    private void onDetail(FSRedPacketDetail detail) {

        this.updateSummary(detail);
    }

    /**
     * A null detail leaves the summary unchanged. With 10 packets, 3 left, an amount of 50 and 20
     * left, the second format gets 7, 10, 30 and 50. When nothing is left, the first format gets
     * only the total count and the amount.
     */
    private void updateSummary(FSRedPacketDetail detail) {

        if (null != detail) {
            if (detail.getNumber_left().intValue() == 0) {
                this.summaryText.setText(StringUtils.getFormattedString(R.string.a9y,
                        detail.getNumber_total(), detail.getAmount()));
            } else {
                this.summaryText.setText(StringUtils.getFormattedString(R.string.a9x,
                        detail.getNumber_total() - detail.getNumber_left(),
                        detail.getNumber_total(), detail.getAmount() - detail.getLeft(),
                        detail.getAmount()));
            }
            this.summaryText.setVisibility(View.VISIBLE);
        }
    }

    // --------- data related

    private void replaceList(PagedQueryList<FSRedPacketReceives.FSRpIndividual> queryList) {

        this.updateHeader();

        this.receivesList.clear();
        this.addReceives(queryList.getResults());
        this.adapter.notifyDataSetChanged();
    }

    private void replaceListFromPage(PagedQueryList<FSRedPacketReceives.FSRpIndividual> queryList) {

        replaceList(queryList);
    }

    /**
     * Null or empty pages change nothing. After appending, every receiver in the whole list, not
     * only the new ones, gets a pool entry, then one server update is issued whose completion
     * comes back through `cacheListener`.
     */
    protected void addReceives(List<FSRedPacketReceives.FSRpIndividual> receives) {
        if (receives == null || receives.size() == 0) {
            return;
        }

        this.receivesList.addAll(receives);

        for (FSRedPacketReceives.FSRpIndividual i : this.receivesList) {
            this.userPool.getOrNewOne(i.getUser().getId());
        }
        this.userPool.updateByServer(this.cache, this.cacheListener, true);
    }

    /**
     * A server update is made only when the pool entry reports it is stale; results arrive through
     * `cacheListener`.
     */
    protected void refreshUserIfNeeded(@NonNull UserInGroup user) {
        if (user.needUpdateByServer()) {
            user.updateByServer(this.cache, this.cacheListener, true);
        }
    }

    /**
     * Stores the page's next link so that later page requests continue from it.
     */
    protected void moveToNextPage(PagedQueryList<FSRedPacketReceives.FSRpIndividual> queryList) {

        this.pagedUrl.moveNext(queryList.getNext());
    }

    // ----------- UI related

    private void updateHeader() {

        ImageLoader.loadImage(this.authorPortraitUrl, this.authorAvatar, R.drawable.lz);

        UserInGroup user = userPool.getOrNewOne(this.activity.getAuthor().getId());
        this.refreshUserIfNeeded(user);

        String title = StringUtils.getFormattedString(R.string.a9w, user.getName());
        titleText.setText(title);

        if (null != this.activity.getWords()) {
            wordsText.setText(this.activity.getWords());
        } else {
            wordsText.setVisibility(View.GONE);
        }
    }

    /**
     * An empty result shows the base header and puts an empty-list string in the footer; the
     * footer state follows `hasNoMore`.
     */
    protected void updateFooter(PagedQueryList<FSRedPacketReceives.FSRpIndividual> queryList) {

        this.setHeaderVisible(queryList.getCount() == 0);
        if ((queryList.getCount() == 0)) {
            this.listView.setFooterString(Utils.getStringRes(R.string.yr));
        }
        this.setFooterState(this.hasNoMore());
    }

    /**
     * When `handleErrorCodeSilently` accepts the code, the server message is used, or a fallback
     * string when it is null. Otherwise a fixed string replaces any server message.
     */
    protected void showErrorToast(int statusCode, @Nullable String errorMessage) {

        if (Utils.handleErrorCodeSilently(statusCode)) {
            if (null == errorMessage) {
                errorMessage = Utils.getStringRes(R.string.a_0);
            }
        } else {
            errorMessage = Utils.getStringRes(R.string.zl);
        }

        Utils.showToastText(errorMessage);
    }

    /**
     * Releases the cache before the superclass tears the screen down.
     */
    @Override
    protected void onDestroy() {
        cache.release();
        super.onDestroy();
    }

    public static class RedPacketReceivesCallback extends RequestHandler.XListHandler<RedPacketReceives> {

        public RedPacketReceivesCallback(RedPacketReceives activity) {

            super(activity);
        }

        /**
         * An unparseable body becomes an empty page, so the screen's handlers always get a list.
         * `mq` is the first page, `mr` a further page and `ms` a reload.
         */
        protected void handleListResponse(int requestId, String responseString) {

            RedPacketReceives activity = this.weakRef.get();

            TypeToken<PagedQueryList<FSRedPacketReceives.FSRpIndividual>> valueType =
                    new TypeToken<PagedQueryList<FSRedPacketReceives.FSRpIndividual>>() {
                    };
            PagedQueryList<FSRedPacketReceives.FSRpIndividual> queryList = JsonUtils.fromJson(responseString, valueType);
            if (null == queryList) {
                queryList = new PagedQueryList<>();
            }

            switch (requestId) {
                case R.id.mq:
                    if (null != activity) {
                        activity.onFirstPage(queryList);
                    }
                    break;

                case R.id.mr:
                    if (null != activity) {
                        activity.onMorePage(queryList);
                    }
                    break;

                case R.id.ms:
                    if (null != activity) {
                        activity.onPageLoaded(queryList);
                    }
                    break;
            }
        }

        @Override
        protected XListView getListView(@NonNull RedPacketReceives activity) {
            return activity.listView;
        }

        @Override
        protected void bindReceives(@NonNull RedPacketReceives activity) {
            // Starts the main activity with argument 0.
            AppUtils.startMainActivity(activity, 0);
        }

        @Override
        protected boolean onSuccess(int requestId, int statusCode, String responseString, int extraParam) {

            RedPacketReceives activity = this.weakRef.get();

            switch (requestId) {
                case R.id.mq:
                case R.id.mr:
                case R.id.ms:
                    this.handleListResponse(requestId, responseString);
                    break;

                case 1:
                    FSRedPacketDetail detail = JsonUtils.fromJson(responseString, FSRedPacketDetail.class);
                    if (null != activity) {
                        activity.onDetail(detail);
                    }
                    break;
            }

            return true;
        }

        @Override
        protected boolean onFailure(int requestId, int statusCode, String responseString, int extraParam) {

            RedPacketReceives activity = this.weakRef.get();
            String errorMessage = this.parseErrorMessage(responseString);

            switch (requestId) {
                case R.id.mq:
                    if (null != activity) {
                        activity.onError(statusCode, errorMessage);
                    }
                    break;

                case R.id.mr:
                    if (null != activity) {
                        activity.onRefreshError(statusCode, errorMessage);
                    }
                    break;

                case R.id.ms:
                    if (null != activity) {
                        activity.onLoadError(statusCode, errorMessage);
                    }
                    break;

                case 1:
                    if (statusCode == 403) {
                        return true;
                    }
                    if (Utils.handleErrorCodeSilently(statusCode)) {
                        String errMessage = this.parseErrorMessage(responseString);
                        if (null != errMessage) {
                            errorMessage = errMessage;
                        }
                    }
                    Utils.showToastText(errorMessage);
                    break;
            }

            return true;
        }

        @Override
        protected boolean onFinish(int requestId, int statusCode, String responseString, int extraParam) {

            RedPacketReceives activity = this.weakRef.get();
            if (null != activity) {
                activity.loadingDialog.dismiss();
                activity.finishRefresh(false);
            }

            return super.onFinish(requestId, statusCode, responseString, extraParam);
        }

        @Override
        protected boolean onRetry(int requestId, int statusCode, String responseString, int extraParam) {

            RedPacketReceives activity = this.weakRef.get();
            if (null != activity) {
                activity.finishRefresh(activity.hasNoMore());
            }

            return super.onRetry(requestId, statusCode, responseString, extraParam);
        }
    }

}

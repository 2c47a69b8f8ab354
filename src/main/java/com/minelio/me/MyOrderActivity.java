/*
 * Shows a paged list of FSOrderItem objects loaded from a fixed order endpoint and keeps it in
 * step with later changes. initActivity builds the adapter over the shared orders list, installs
 * an OrderHandler and asks the XListActivity base for the first page. The handler parses each JSON
 * reply into a PagedQueryList and routes it by request code to onRefreshLoaded or
 * onNextPageLoaded, which rewrite orders and redraw. Outside changes come back as the detail
 * screen's activity result (update or delete one entry) and through a broadcast receiver that
 * lives from initActivity to onDestroy. Every path changes orders in place and then calls
 * notifyDataSetChanged on the adapter that was given that list.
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
import com.minelio.chat.broadcast.BroadcastMessage;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.model.me.FSLogistics;
import com.minelio.model.me.FSOrderItem;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.net.RequestHandler;
import com.minelio.shopping.ShoppingActivity;
import com.minelio.util.AppUtils;
import com.minelio.util.activity.XListActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends XListActivity {
    protected OrderListAdapter adapter = null;
    /**
     * The adapter was given this list object in initActivity, and the field is final, so updates
     * must change it in place rather than replace it.
     */
    protected final List<FSOrderItem> orders = new ArrayList<>();
    /**
     * Null until initActivity sets it; getRequestUrl hands it to the base class.
     */
    protected String baseUrl = null;
    /**
     * Created in registerOrderReceiver and unregistered in onDestroy, so registration must happen
     * first.
     */
    protected BroadcastReceiver orderChangeReceiver;

    /**
     * Applies the detail screen's result to one list entry. Each guard returns quietly: a non-OK
     * result, no Intent, a missing order_id (default -1), or a cache status that is E_NONE or
     * unknown. E_UPDATE swaps in the copy held by MemoryObjectCache, E_DELETE removes the entry,
     * and any other status leaves the list as it is but still redraws when the id matched.
     */
    protected void handleOrderResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        int orderId = data.getIntExtra("order_id", -1);
        if (orderId == -1) {
            return;
        }

        // The status travels as an int; ItemStatus.get maps it back, and a null result is treated
        // the same as E_NONE.
        MultiLevelCache.ItemStatus itemStatus = MultiLevelCache.ItemStatus.get(data.getIntExtra("cache_item_status", MultiLevelCache.ItemStatus.E_NONE.getValue()));

        if (itemStatus == null || itemStatus == MultiLevelCache.ItemStatus.E_NONE) {
            return;
        }

        // A simple loop to find object
        boolean objectFound = false;
        // Only the first entry with a matching id is touched. The break after the switch ends the
        // loop, so remove(i) never shifts entries that are still to be visited.
        for (int i = 0; i < this.orders.size(); ++i) {
            if (this.orders.get(i).getId() == orderId) {
                objectFound = true;
                switch (itemStatus) {
                    case E_UPDATE:
                        this.orders.set(i, MemoryObjectCache.getInstance().getOrderItem(orderId));
                        break;
                    case E_DELETE:
                        this.orders.remove(i);
                        break;
                }
                break;
            }
        }

        // Redraws only when some entry matched the id.
        if (objectFound) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class gets the first claim on the result; only codes it does not handle reach
        // the switch.
        if (super.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        boolean ret = false;
        switch (requestCode) {
            // This is the code openOrderDetail passes to startActivityForResult, so this branch
            // answers the detail screen.
            case 17870:
                this.handleOrderResult(resultCode, data);
                ret = true;
                break;
        }

        return ret;
    }

    /**
     * Listens for the receiverOrderChange action and dispatches on BroadcastMessage.type. Type 0
     * sets the status (and logistics, for an outbound status with data) on the order with that id.
     * Type 1 reloads everything through onRefresh. Type 2 replaces the order that has the
     * payload's id. Any other type does nothing.
     */
    protected void registerOrderReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiverOrderChange");

        this.orderChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BroadcastMessage broadcastMessage = new BroadcastMessage();
                broadcastMessage.readFromIntent(intent);
                if(broadcastMessage.type==0) {
                    // The message id is cast to int before it is compared with each order id.
                    int pos = (int) broadcastMessage.id;
                    int size = orders.size();
                    for(int i=0;i<size;i++){
                        if(orders.get(i).getId() == pos){
                            orders.get(i).setStatus(broadcastMessage.status);
                            // Logistics change only for the outbound status with non-null data,
                            // and data is cast to FSLogistics, so senders must put that type
                            // there.
                            if("outbound".equals(broadcastMessage.status) && broadcastMessage.data != null)orders.get(i).setLogistics((FSLogistics) broadcastMessage.data);
                            if (MyOrderActivity.this.adapter != null) {
                                // A matched entry means the list is not empty, so the empty-state
                                // header is hidden before the redraw.
                                setHeaderVisible(false);
                                MyOrderActivity.this.adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }else if(broadcastMessage.type == 1){
                    MyOrderActivity.this.onRefresh();
                }else if(broadcastMessage.type==2){
                    // getId is called on the payload, so a type 2 message must carry one.
                    FSOrderItem item = broadcastMessage.payload;
                    for(int i=0;i<MyOrderActivity.this.orders.size();i++){
                        if(MyOrderActivity.this.orders.get(i).getId() == item.getId()) {
                            MyOrderActivity.this.orders.set(i,item);
                            MyOrderActivity.this.adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        };

        this.registerReceiver(this.orderChangeReceiver,intentFilter);
    }

    /**
     * Pairs with registerOrderReceiver; onDestroy calls it.
     */
    protected void unregisterOrderReceiver() {
        this.unregisterReceiver(this.orderChangeReceiver);
    }

    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        if (!super.initActivity(savedInstanceState)) {
            return false;
        }

        int margin = DisplayUtils.getInstance().getDimensionPixels(R.dimen.ed);
        this.adapter = new OrderListAdapter(this.orders, this);
        this.adapter.setItemMargin(margin);
        this.listView.setAdapter(adapter);
        this.baseUrl = "https://ssl.app.example/fsorder-buyer-v1.7.0/";
        this.handler = new OrderHandler(this);
        // OrderHandler.onFinish dismisses this dialog.
        this.loadingDialog.show();
        this.loadPage(R.id.mq);

        // Registered for the rest of the activity's life; onDestroy removes it.
        this.registerOrderReceiver();

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistered here rather than in onStop, so broadcasts keep the list current while the
        // screen is stopped.
        this.unregisterOrderReceiver();
        super.onDestroy();
    }

    /**
     * Positions outside the list, such as header rows that give a negative index, are ignored. The
     * order goes to the detail screen as a Gson JSON string under orderItem, and its answer
     * returns through handleActivityResult with code 17870.
     */
    protected void openOrderDetail(int pos) {
        if (pos < 0 || pos >= this.orders.size()) {
            return;
        }

        Intent intent = new Intent(this, OrderItemsDetails.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderItem", new Gson().toJson(this.orders.get(pos)));
        intent.putExtras(bundle);

        this.startActivityForResult(intent, 17870);
    }

    @Override
    protected void loadData() {
        // Sets up the header that applyPageResult shows when a page reports zero results.
        this.headerHelper.setIconAndText(R.drawable.pl, Utils.getStringRes(R.string.y_));
    }

    @Override
    public boolean onRightButtonClick() {
        new ShoppingActivity.ShoppingLauncher().start(this);
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // ListView positions count header rows, so the header count is subtracted; with
                // one header, position 3 opens orders[2].
                int index = arg2 - listView.getHeaderViewsCount();
                MyOrderActivity.this.openOrderDetail(index);
            }
        });
        this.titleView.setText(R.string.yc);
    }

    @Override
    @Nullable
    protected String getRequestUrl() {
        return this.baseUrl;
    }

    @Override
    @Nullable
    protected String getErrorMessage() {
        return Utils.getStringRes(R.string.yb);
    }

    /**
     * Each callback reads the owner from ownerRef.get() and checks it for null before touching it.
     */
    public static class OrderHandler extends RequestHandler<MyOrderActivity> {
        public OrderHandler(MyOrderActivity org) {
            super(org);
        }

        @Override
        protected XListView getListView(@NonNull MyOrderActivity org) {
            return org.listView;
        }

        @Override
        protected boolean onSuccess(int reqCode, int statusCode, String data, int requestType) {
            MyOrderActivity org = this.ownerRef.get();
            // A reply that does not parse becomes an empty page, so the callbacks below never
            // receive null.
            PagedQueryList<FSOrderItem> result = JsonUtils.fromJson(data, new TypeToken<PagedQueryList<FSOrderItem>>(){});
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
        protected void showLoading(@NonNull MyOrderActivity org) {
            AppUtils.startMainActivity(org, 0);
        }

        @Override
        protected boolean onFailure(int reqCode, int errorCode, String data, int requestType) {
            MyOrderActivity org = this.ownerRef.get();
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
            MyOrderActivity org = this.ownerRef.get();
            if (org != null) {
                // Dismisses the dialog shown in initActivity and ends the refresh with false.
                org.loadingDialog.dismiss();
                org.finishRefresh(false);
            }
            return super.onFinish(reqCode, errorCode, data, requestType);
        }

        @Override
        protected boolean onCompleted(int reqCode, int errorCode, String data, int requestType) {
            MyOrderActivity org = this.ownerRef.get();
            if (org != null) {
                // Unlike onFinish, this passes the real hasNoMore value to finishRefresh.
                org.finishRefresh(org.hasNoMore());
            }
            return super.onCompleted(reqCode, errorCode, data, requestType);
        }
    }

    @Override
    @Nullable
    protected Handler getHandler() {
        return this.handler;
    }

    /**
     * Assigned in initActivity; getHandler returns it to the base class.
     */
    protected OrderHandler handler = null;

    public void onLoadFailed(int failReason, @Nullable String errorMessage) {
        this.onRequestError(failReason, errorMessage);
    }

    public void onInitialPageLoaded(PagedQueryList<FSOrderItem> data) {
        this.onRefreshLoaded(data);
    }

    /**
     * Replaces the whole list with one page: records the refresh time, clears the loading flag,
     * moves the cursor, then clears and refills orders, so a reload never duplicates rows already
     * shown.
     */
    public void onRefreshLoaded(PagedQueryList<FSOrderItem> data) {
        this.lastRefreshTime = System.currentTimeMillis();
        this.loading = false;
        this.updateNextCursor(data);
        this.orders.clear();
        this.appendOrders(data.getResults());
        this.adapter.notifyDataSetChanged();
        this.applyPageResult(data);
    }

    /**
     * Appends to the current rows without clearing and leaves lastRefreshTime unchanged.
     */
    public void onNextPageLoaded(PagedQueryList<FSOrderItem> data) {
        this.loading = false;
        this.updateNextCursor(data);
        this.appendOrders(data.getResults());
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
            Utils.showResToast(R.string.y9);
        }

        this.adapter.notifyDataSetChanged();
    }

    protected void updateNextCursor(PagedQueryList<FSOrderItem> result) {
        // Moves the shared pagedUrl cursor to the page's next value.
        this.pagedUrl.moveNext(result.getNext());
    }

    protected void appendOrders(List<FSOrderItem> results) {
        // Null or empty results leave the list unchanged.
        if (results == null || results.size() == 0) {
            return;
        }
        orders.addAll(results);
    }

    protected void applyPageResult(PagedQueryList<FSOrderItem> result) {
        // The header shows only for a zero count: count 0 shows it and sets the empty footer text,
        // and count 5 hides it and keeps the footer text.
        this.setHeaderVisible(result.getCount() == 0);

        // empty query, set empty string
        if (result.getCount() == 0) {
            this.listView.setFooterString(Utils.getStringRes(R.string.ya));
        }

        // The footer state follows hasNoMore on every page.
        this.setFooterState(this.hasNoMore());
    }
}

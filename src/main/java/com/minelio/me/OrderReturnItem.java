/*
 * Activity that shows the refund status of an order passed in as JSON. onCreate sets the layout
 * and the loading dialog, reads the extras, then initViews binds the views and requests the status
 * from the server. RefundStatusHandler takes the reply and, when every check passes, builds a
 * RefundAdapter from the order, the parsed status, the shared loading dialog and the available
 * flag, then installs it on the list.
 */
package com.minelio.me;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.me.FSOrderItem;
import com.minelio.model.me.FSOrderRefundStatus;
import com.minelio.net.HttpApi;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * shows the refund status of an order
 */
public class OrderReturnItem extends Activity implements View.OnClickListener {
    private FSOrderItem orderItem;
    private Dialog loadingDialog;

    private ImageView backButton;
    private TextView titleView;
    private ListView refundList;
    private TextView footerView;

    private RefundAdapter adapter;
    private int shopId;
    private Handler statusHandler;

    /**
     * Read from the intent, defaulting to true, and passed to the adapter.
     */
    private boolean available;

    private void initViews() {
        this.backButton = (ImageView) this.findViewById(R.id.p8);
        this.titleView = (TextView) this.findViewById(R.id.wv);
        this.footerView = (TextView) this.findViewById(R.id.k);
        this.refundList = (ListView) this.findViewById(R.id.a1m);

        titleView.setText("申请退货");
        backButton.setOnClickListener(this);
        footerView.setVisibility(View.GONE);


        // The status request is sent as soon as the views are bound, so orderItem must already be
        // set by readExtras.
        statusHandler = new RefundStatusHandler(this);
        String url = "https://api.example/fsorder-refund-status/" + orderItem.getId() + "/";
        HttpApi.getAsync(statusHandler, url, 0);
    }

    public void readExtras() {
        String orderItemJson = getIntent().getStringExtra("orderItem");
        Gson gson = new Gson();
        this.orderItem = gson.fromJson(orderItemJson, FSOrderItem.class);
        this.available = getIntent().getBooleanExtra("available", true);
        // Needs a parsed order; readExtras dereferences orderItem here without a null check.
        this.shopId = orderItem.getShop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.p8) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iz);

        // Not shown here; it is handed to the adapter and cancelled in onDestroy.
        loadingDialog = DialogHelper.createLoadingDialog(this, "正在提交退货信息");

        // readExtras must run before initViews, which uses orderItem to build the request URL.
        this.readExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.cancel();
    }

    static class RefundStatusHandler extends Handler {
        private WeakReference<OrderReturnItem> activityRef;

        public RefundStatusHandler(OrderReturnItem activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            OrderReturnItem theObject = activityRef.get();
            // The activity was collected, so there is no list to fill.
            if (theObject == null) return;

            // arg1 is the request success flag; the failure branch shows its toast only when the
            // network check itself passes.
            if (AppUtils.toBoolean(msg.arg1)) {
                if (!Utils.checkNetMessage(msg)) {
                    return;
                }
                if (!Utils.checkMessage(msg, "fsorder-refund-status")) {
                    return;
                }

                String message = (String) msg.obj;
                FSOrderRefundStatus item = JsonUtils.fromJson(message, FSOrderRefundStatus.class);

                // A new adapter replaces the list contents on each successful reply, taking the
                // order and the shared dialog from the activity.
                theObject.adapter = new RefundAdapter(theObject.orderItem, item, theObject, theObject.loadingDialog, theObject.available);
                theObject.refundList.setAdapter(theObject.adapter);
            } else {
                if (Utils.checkNetMessage(msg)) {
                    Utils.showToastText("无法获取订单数据");
                }
                return;
            }
        }
    }
}

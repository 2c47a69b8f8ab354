/*
 * Shows one shop order in full and lets the buyer act on it according to its status. The order
 * comes either as JSON in the starting intent or, given only an id, from an HTTP GET whose reply
 * reaches OrderHandler. Both paths then run findViews, bindOrderData and a new OrderDetailAdapter,
 * in that order, because binding writes into the looked-up views. Button clicks are dispatched on
 * the label text that updateActionButtons wrote, and lead to status PATCH requests, payment,
 * return or complaint screens, chat with the shop, or re-adding the items to the cart. Changes are
 * pushed to MemoryObjectCache and to the activity result so the caller can refresh.
 */
package com.minelio.me;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.cache.MemoryObjectCache;
import com.minelio.cache.MultiLevelCache;
import com.minelio.chat.CiiiProtoBufUtils;
import com.minelio.chat.ConsultChatActivity;
import com.minelio.chat.broadcast.BroadcastMessage;
import com.minelio.chat.broadcast.ConsultBroadcast;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.widget.pay.ciiiapi.PayMethodManager;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.model.cart.GoodsInfo;
import com.minelio.model.chat.ConsultMainTable;
import com.minelio.model.me.FSOrderDetails;
import com.minelio.model.me.FSOrderItem;
import com.minelio.model.me.Order;
import com.minelio.net.HttpApi;
import com.minelio.shopping.CartActivity;
import com.minelio.shopping.PaymentActivity;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderItemsDetails extends Activity implements View.OnClickListener {
    /**
     * Receives every HTTP reply. The message what is the request code passed to HttpApi: 8 for
     * loading the order, 6 for a cart add, and the action code for a status change.
     */
    private Handler handler;

    private ImageView backButton;
    private TextView titleText;
    private ImageView consultButton;

    /**
     * Both action buttons carry their meaning in their label. onClick chooses what to do by
     * comparing the text, so a label written in updateActionButtons must match a case there
     * exactly, character for character.
     */
    private TextView primaryActionButton;
    private TextView secondaryActionButton;

    /**
     * Header and footer are inflated once and kept, because findViews can run again for the same
     * ListView.
     */
    private View headerView = null;
    private TextView statusText;
    private TextView orderIdText;

    private ListView listView;

    /**
     * The order being shown. It is set from the intent JSON or from the load reply, and updated in
     * place by status changes, so a later bindOrderData reflects them.
     */
    private FSOrderItem orderItem;
    private List<FSOrderDetails> orderDetails;
    private OrderDetailAdapter orderAdapter;

    private Dialog loadingDialog;

    private View footerView = null;
    private TextView acceptorText;
    private TextView phoneText;
    private TextView addressText;
    private TextView payMethodText;
    private TextView totalText;
    private LinearLayout refundLayout;
    private LinearLayout payLayout;
    private TextView logisticsSupplierText;
    private TextView logisticsIdText;
    private LinearLayout complaintLayout;

    private RelativeLayout couponLayout;
    private TextView couponNameText;
    private TextView couponValueText;

    private LinearLayout noteLayout;
    private TextView noteText;

    private TextView unpaidHintText;

    private TextView statusHintText;
    private TextView shippingFeeText;
    private TextView priceText;

    /**
     * Shop of the order. It is used to look up the stored chat record and to match consultant
     * broadcasts to this screen.
     */
    private int shopId;

    /**
     * Registered in onStart and unregistered in onStop, so consultant replies are only received
     * while the screen is started.
     */
    private BroadcastReceiver consultReceiver;

    /**
     * Tells the consultant receiver whether the chat it opens should carry this order's id. It is
     * false only after a request started by consultWithOrder.
     */
    protected boolean consultWithoutOrder = true;

    /**
     * Maps a product id to whether the cart has accepted it during a rebuy. The cart screen opens
     * once every entry is true.
     */
    private HashMap<Integer, Boolean> productAddedMap = new HashMap<>();

    /**
     * The loading dialog is built before loadOrderFromIntent because that method shows it when it
     * has to fetch. When the method returns false, the screen stays unbound until the reply
     * arrives in OrderHandler, which runs the same three binding steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c5);
        handler = new OrderHandler(this);
        loadingDialog = DialogHelper.createLoadingDialog(this, "正在获取相关信息");
        initLoadingDialog();
        if (loadOrderFromIntent()) {
            findViews();
            bindOrderData();
            orderAdapter = new OrderDetailAdapter(orderItem, this);
            listView.setAdapter(orderAdapter);
        }
    }

    /**
     * setIntent comes first so loadOrderFromIntent reads the new extras rather than the ones that
     * started the activity. findViews may run again here because header and footer are only added
     * once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (loadOrderFromIntent()) {
            findViews();
            bindOrderData();
            orderAdapter = new OrderDetailAdapter(orderItem, this);
            listView.setAdapter(orderAdapter);
        }
    }

    /**
     * Cancels the loading dialog so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.cancel();
    }

    /**
     * Pressing back while loading hides the dialog. Returning false leaves the key event
     * unconsumed by this listener.
     */
    protected void initLoadingDialog() {
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.hide();
                }
                return false;
            }
        });
    }

    /**
     * Sets the footer layouts and the two button labels for one status. Each case touches only
     * some views, so a layout a case leaves alone keeps whatever visibility an earlier call or
     * bind gave it. For example, E_OUTBOUND hides the primary button and labels the secondary one
     * as confirm receipt, which the check below then makes visible.
     */
    protected void updateActionButtons(@NonNull Order.Status status) {
        switch (status) {
            case E_UNPAID:
                payLayout.setVisibility(View.GONE);
                complaintLayout.setVisibility(View.GONE);
                primaryActionButton.setVisibility(View.VISIBLE);
                primaryActionButton.setText("取消订单");
                secondaryActionButton.setText("去支付");
                break;
            case E_PAID:
                payLayout.setVisibility(View.GONE);
                complaintLayout.setVisibility(View.GONE);
                primaryActionButton.setVisibility(View.VISIBLE);
                primaryActionButton.setText("申请退款");
                secondaryActionButton.setText("提醒发货");
                break;
            case E_OUTBOUND:
                complaintLayout.setVisibility(View.GONE);
                primaryActionButton.setVisibility(View.GONE);
                secondaryActionButton.setText("确认收货");
                break;
            case E_SIGNED:
                primaryActionButton.setVisibility(View.VISIBLE);
                primaryActionButton.setText("申请退货");
                secondaryActionButton.setText("再次购买");
                break;
            case E_PRETURN:
                refundLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.GONE);
                complaintLayout.setVisibility(View.GONE);
                primaryActionButton.setVisibility(View.VISIBLE);
                primaryActionButton.setText("");
                secondaryActionButton.setText("");
                break;
            case E_REFUNDING:
                payLayout.setVisibility(View.GONE);
                complaintLayout.setVisibility(View.GONE);
                primaryActionButton.setVisibility(View.VISIBLE);
                primaryActionButton.setText("");
                secondaryActionButton.setText("");
                break;
            case E_RFAILED:
                refundLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.GONE);
                complaintLayout.setVisibility(View.GONE);
                primaryActionButton.setVisibility(View.GONE);
                secondaryActionButton.setText("");
                break;
            case E_REFUNDED:
                payLayout.setVisibility(View.GONE);
                complaintLayout.setVisibility(View.GONE);
                primaryActionButton.setVisibility(View.VISIBLE);
                primaryActionButton.setText("");
                secondaryActionButton.setText("");
                break;
            case E_CANCELED:
                refundLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.GONE);
                complaintLayout.setVisibility(View.GONE);
                primaryActionButton.setVisibility(View.VISIBLE);
                primaryActionButton.setText("");
                secondaryActionButton.setText("");
                break;
            case E_CANCELING:
                refundLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.GONE);
                complaintLayout.setVisibility(View.GONE);
                primaryActionButton.setVisibility(View.GONE);
                secondaryActionButton.setText("");
                break;
            case E_FINISHED:
                refundLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.GONE);
                complaintLayout.setVisibility(View.GONE);
                primaryActionButton.setVisibility(View.VISIBLE);
                primaryActionButton.setText("");
                secondaryActionButton.setText("");
                break;
            default:
                break;
        }
        // A status with no action for a button leaves it without a word: it is hidden.
        if (primaryActionButton.getText().length() == 0) primaryActionButton.setVisibility(View.GONE);
        secondaryActionButton.setVisibility(secondaryActionButton.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Maps an action code to a confirmation question and a target status: 0 cancels, 1 requests
     * refunding, 2 marks the order signed, and 5 requests canceling. Nothing is sent until the
     * user confirms in the dialog.
     */
    private void changeOrderStatus(int status) {
        String orderStatus = "";
        List<NameValuePair> params = new ArrayList<>();
        if (status == 0) {
            orderStatus = getString(R.string.me_order_cancel_ask);
            params.add(new BasicNameValuePair("status", "canceled"));
        } else if (status == 1) {
            orderStatus = getString(R.string.me_order_cancel_paid_ask);
            params.add(new BasicNameValuePair("status", "refunding"));
        } else if (status == 2) {
            orderStatus = getString(R.string.me_order_signed_ask);
            params.add(new BasicNameValuePair("status", "signed"));
        } else if (status == 5) {
            orderStatus = getString(R.string.me_order_refund_ask);
            params.add(new BasicNameValuePair("status", "canceling"));
        }
        DialogHelper.showConfirmDialog(this, orderStatus, new DialogFactory.MsgDialogCallback() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                loadingDialog.show();
                String url = "https://api.shop.example/fsorder-buyer-v1.7.0/" + orderItem.getId() + "/";
                // The action code doubles as the message id, so the reply lands in OrderHandler's
                // default branch. Codes 0, 1, 2 and 5 stay clear of 6 and 8, which the cart and
                // load requests use.
                HttpApi.patchForm(handler, url, status, params);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Looks up the title bar, list and action buttons, then the header and footer views, and wires
     * this activity as click listener. It must run before bindOrderData or updateActionButtons,
     * which write into these fields.
     */
    public void findViews() {
        backButton = (ImageView) findViewById(R.id.p8);
        titleText = (TextView) findViewById(R.id.wv);
        consultButton = (ImageView) findViewById(R.id.s2);
        listView = (ListView) findViewById(R.id.y9);
        primaryActionButton = (TextView) findViewById(R.id.c5);
        secondaryActionButton = (TextView) findViewById(R.id.c6);

        LayoutInflater inflater = this.getLayoutInflater();

        // Guarded so that repeated calls from onNewIntent or a load reply do not add a second
        // header or footer to the list.
        if (headerView == null) {
            headerView = inflater.inflate(R.layout.ix, listView, false);
            listView.addHeaderView(headerView);
        }
        statusText = (TextView) headerView.findViewById(R.id.yd);
        orderIdText = (TextView) headerView.findViewById(R.id.y_);

        if (footerView == null) {
            footerView = inflater.inflate(R.layout.iw, listView, false);
            listView.addFooterView(footerView);
        }
        acceptorText = (TextView) footerView.findViewById(R.id.n);
        phoneText = (TextView) footerView.findViewById(R.id.yq);
        addressText = (TextView) footerView.findViewById(R.id.as);
        payMethodText = (TextView) footerView.findViewById(R.id.yn);
        totalText = (TextView) footerView.findViewById(R.id.zi);
        refundLayout = (LinearLayout) footerView.findViewById(R.id.yl);
        payLayout = (LinearLayout) footerView.findViewById(R.id.vr);
        logisticsSupplierText = (TextView) footerView.findViewById(R.id.vt);
        logisticsIdText = (TextView) footerView.findViewById(R.id.vs);
        complaintLayout = (LinearLayout) footerView.findViewById(R.id.vd);
        couponLayout = (RelativeLayout) footerView.findViewById(R.id.eh);
        couponNameText = (TextView) footerView.findViewById(R.id.eo);
        couponValueText = (TextView) footerView.findViewById(R.id.et);
        noteLayout = (LinearLayout) footerView.findViewById(R.id.a1a);
        noteText = (TextView) footerView.findViewById(R.id.a1c);
        unpaidHintText = (TextView) footerView.findViewById(R.id.ym);
        statusHintText = (TextView) footerView.findViewById(R.id.ya);
        shippingFeeText = (TextView) footerView.findViewById(R.id.yc);
        priceText = (TextView) footerView.findViewById(R.id.y6);

        titleText.setText("");

        backButton.setOnClickListener(this);
        consultButton.setOnClickListener(this);
        primaryActionButton.setOnClickListener(this);
        secondaryActionButton.setOnClickListener(this);
        complaintLayout.setOnClickListener(this);
    }

    /**
     * Publishes a change to the caller. E_UPDATE stores the current order in the memory cache,
     * E_DELETE removes it by id, and any other flag returns without setting a result. The result
     * carries the flag's value and the order id, with RESULT_OK.
     */
    private void setCacheResult(@NonNull MultiLevelCache.ItemStatus flag) {
        Intent data;
        Bundle bundle;
        switch (flag) {
            case E_UPDATE:
                MemoryObjectCache cache = MemoryObjectCache.getInstance();
                cache.putOrderItem(orderItem);
                data = new Intent();
                bundle = new Bundle();
                break;
            case E_DELETE:
                MemoryObjectCache.getInstance().removeActivity(orderItem.getId());
                data = new Intent();
                bundle = new Bundle();
                break;
            default:
                return;
        }
        bundle.putInt("cache_item_status", flag.getValue());
        bundle.putInt("order_id", orderItem.getId());
        data.putExtras(bundle);
        this.setResult(RESULT_OK, data);
    }

    /**
     * Returns true only when the intent holds the order as JSON, which Gson parses ready to bind.
     * Given instead an orderID extra other than -1, it shows the loading dialog, starts a GET with
     * request code 8 and returns false. With neither, it shows a toast, returns false and leaves
     * the screen unbound.
     */
    public boolean loadOrderFromIntent() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("orderItem");
        if (data != null) {
            Gson gson = new Gson();
            orderItem = gson.fromJson(data, FSOrderItem.class);
            orderDetails = orderItem.getDetails();
            shopId = orderItem.getShop();
            return true;
        } else {
            int orderID = (int) AppUtils.getIdExtra(getIntent(), "orderID");
            if (orderID != -1) {
                loadingDialog.show();
                HttpApi.getAsync(handler, "https://api.shop.example/fsorder-buyer-v1.7.0/" + orderID + "/", 8);
            } else {
                Utils.showToastText("");
            }
        }
        return false;
    }

    /**
     * Fills header and footer from orderItem; a null order is only logged. The buttons are updated
     * only when the raw status maps to an Order.Status value.
     */
    public void bindOrderData() {
        if (orderItem != null) {
            String status = "" + orderItem.getStatusText();
            statusText.setText(status);
            Order.Status oStatus = Order.Status.get(orderItem.getStatus());
            if (oStatus != null) {
                updateActionButtons(oStatus);
            }
            acceptorText.setText(orderItem.getAddress().getAcceptor());
            phoneText.setText(orderItem.getAddress().getPhone());
            // The address line is province, city and detail joined with no separator.
            addressText.setText(orderItem.getAddress().getCity().getProvince() + orderItem.getAddress().getCity().getName() + orderItem.getAddress().getDetailed());
            int method = PayMethodManager.getInstance().getPayMethodId(orderItem.getPay_method());
            // Unpaid orders hide the pay method and the unpaid hint; other statuses show the pay
            // method name, or empty text when the manager returns none. Both branches show price,
            // shipping and their sum. For a price of "12.50" and a fee of "3", the total is 15.5,
            // formatted through the same string resource as the other two.
            if (oStatus == Order.Status.E_UNPAID) {
                statusHintText.setText(R.string.a47);
                unpaidHintText.setVisibility(View.GONE);
                payMethodText.setVisibility(View.GONE);
                double total = NumberParser.toDouble(orderItem.getPrice()) + NumberParser.toDouble(orderItem.getShipping_fee());
                totalText.setText(StringUtils.getFormattedString(R.string.a48, total));
                shippingFeeText.setText(StringUtils.getFormattedString(R.string.a48, NumberParser.toDouble(orderItem.getShipping_fee())));
                priceText.setText(StringUtils.getFormattedString(R.string.a48, NumberParser.toDouble(orderItem.getPrice())));
            } else {
                statusHintText.setText(R.string.a4_);
                String payMethod = StringUtils.nullToEmpty(PayMethodManager.getInstance().getPayMethodName(method));
                payMethodText.setText(payMethod);
                double total = NumberParser.toDouble(orderItem.getPrice()) + NumberParser.toDouble(orderItem.getShipping_fee());
                totalText.setText(StringUtils.getFormattedString(R.string.a48, total));
                shippingFeeText.setText(StringUtils.getFormattedString(R.string.a48, NumberParser.toDouble(orderItem.getShipping_fee())));
                priceText.setText(StringUtils.getFormattedString(R.string.a48, NumberParser.toDouble(orderItem.getPrice())));
            }
            String orderID = "" + orderItem.getId();
            orderIdText.setText(orderID);

            String logisticStatus;
            // Without logistics, the supplier line shows a no-information text and the tracking id
            // is hidden.
            if(orderItem.getLogistics() != null) {
                logisticStatus = "" + orderItem.getLogistics().getSupplier();
                String logisticId = "" + orderItem.getLogistics().getIdentifier();
                logisticsIdText.setText(logisticId);
            }else{
                logisticStatus = "物流信息：暂无";
                logisticsIdText.setVisibility(View.GONE);
            }

            logisticsSupplierText.setText(logisticStatus);

            // Coupon and note sections are hidden when absent. Nothing in this method shows them
            // again, so a later rebind keeps them hidden.
            if(orderItem.getCoupon() != null) {
                couponNameText.setText(orderItem.getCoupon().getName());
                couponValueText.setText(AppUtils.formatDiscountText(orderItem.getCoupon().getValue()));
            }else{
                couponLayout.setVisibility(View.GONE);
            }

            if(orderItem.getNote() !=null){
                noteText.setText(orderItem.getNote());
            }else{
                noteLayout.setVisibility(View.GONE);
            }
        } else {
            LogUtils.d("ERROR", "orderListItem is null");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17889 is the short request code payOrder uses. The payment handler runs on every OK
        // result, but the order is set to E_PAID only when the result's paid flag is true.
        switch (requestCode) {
            case 17889:
                // The payment screen's answer; a paid order is shown paid and handed back to the list.
                if (resultCode == RESULT_OK) {
                    new PaymentActivity.PaymentResultHandler().handle(data);
                    if (data != null && data.getBooleanExtra("paid", false)) {
                        orderItem.setStatus(Order.Status.E_PAID.getValue());
                        bindOrderData();
                        setCacheResult(MultiLevelCache.ItemStatus.E_UPDATE);
                    }
                }
                break;
            // Request code 0 comes from the return screen opened by the return button. An OK
            // result sets the status to E_PRETURN, rebinds, refreshes the list and publishes the
            // update.
            case 0:
                if (resultCode == RESULT_OK) {
                    orderItem.setStatus(Order.Status.E_PRETURN.getValue());
                    bindOrderData();
                    orderAdapter.notifyDataSetChanged();
                    MemoryObjectCache cache = MemoryObjectCache.getInstance();
                    cache.putOrderItem(orderItem);
                    setCacheResult(MultiLevelCache.ItemStatus.E_UPDATE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on the view id, and for the two action buttons on the current label text, so each
     * button's action follows whatever updateActionButtons last wrote.
     */
    @Override
    public void onClick(View v) {
        GroupIntentBuilder intentBuilder;
        int id = v.getId();
        if (id == R.id.s2) {
            consultWithoutOrderChat();
        } else if (id == R.id.p8) {
            finish();
        } else if (id == R.id.c5) {
            switch (primaryActionButton.getText().toString()) {
                case "取消订单":
                    if (orderItem.getStatus().equals(Order.Status.E_PAID.getValue())) {
                        changeOrderStatus(1);
                    } else {
                        changeOrderStatus(0);
                    }
                    break;
                case "申请退货":
                    // The return screen opens only while the server reports service as available.
                    // The order goes over as JSON under the same "orderItem" key this screen
                    // reads, and the answer comes back as request code 0.
                    if (orderItem.getService_available()) {
                        Intent intent = new Intent(this, OrderReturnItem.class);
                        Bundle bundle = new Bundle();
                        Gson gson = new Gson();
                        bundle.putString("orderItem", gson.toJson(orderItem));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                    } else {
                        Utils.showToastText("订单超过退货时限");
                    }
                    break;
                case "退货状态":
                    Intent intent = new Intent(this, OrderReturnItem.class);
                    Bundle bundle = new Bundle();
                    Gson gson = new Gson();
                    bundle.putString("orderItem", gson.toJson(orderItem));
                    bundle.putBoolean("available", orderItem.getService_available());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case "申请退款":
                    changeOrderStatus(5);
                    break;
                case "进店看看":
                    intentBuilder = new GroupIntentBuilder();
                    intentBuilder.loadShopById(orderItem.getShop());
                    intentBuilder.launchForResult(this);
                    break;
                default:
                    break;
            }
        } else if (id == R.id.c6) {
            switch (secondaryActionButton.getText().toString()) {
                case "去支付":
                    payOrder();
                    break;
                case "确认收货":
                    changeOrderStatus(2);
                    break;
                case "再次购买":
                case "重新下单":
                    rebuyItems();
                    break;
                case "提醒发货":
                    consultWithOrder();
                    break;
                case "进店看看":
                    intentBuilder = new GroupIntentBuilder();
                    intentBuilder.loadShopById(orderItem.getShop());
                    intentBuilder.launchForResult(this);
                    break;
                default:
                    break;
            }
        } else if (id == R.id.vd) {
            openComplaint();
        } else {
            LogUtils.d("ERROR", "click event");
        }
    }

    /**
     * Opens chat with the shop and attaches this order's id. A stored chat record whose last
     * message is under an hour old (60 * 60 seconds) is reused directly; otherwise a consultant is
     * requested and the answer arrives through consultReceiver.
     */
    private void consultWithOrder() {
        ConsultMainTable mainTable = ChatDatabase.getInstance().loadConsultMainTable(FanShopApplication.getCurrentUserIntId(), shopId);
        if (mainTable != null && TimeUtils.secondsBetween(mainTable.getLastMessageTime(), TimeUtils.now()) < 60 * 60) {
            int userId = mainTable.getUserID();
            int shopId = OrderItemsDetails.this.shopId;
            ConsultChatActivity.ConsultArgs args = new ConsultChatActivity.ConsultArgs();

            args.userId = userId;
            args.shopId = shopId;
            args.orderId = orderItem.getId();
            args.start(OrderItemsDetails.this);
        } else {
            // The consult button stays disabled and the dialog stays up until the receiver gets an
            // answer. Setting the flag to false makes that answer attach the order id.
            consultButton.setClickable(false);
            loadingDialog.show();
            consultWithoutOrder = false;
            CiiiProtoBufUtils.sendRequestConsultant(FanShopApplication.getCurrentUserId(), shopId);
        }
    }

    /**
     * Works like consultWithOrder, but the chat it opens carries no order id, and it sets the flag
     * to true for the receiver.
     */
    private void consultWithoutOrderChat() {
        ConsultMainTable mainTable = ChatDatabase.getInstance().loadConsultMainTable(FanShopApplication.getCurrentUserIntId(), shopId);
        if (mainTable != null && TimeUtils.secondsBetween(mainTable.getLastMessageTime(), TimeUtils.now()) < 60 * 60) {
            int userId = mainTable.getUserID();
            int shopId = OrderItemsDetails.this.shopId;
            ConsultChatActivity.ConsultArgs args = new ConsultChatActivity.ConsultArgs();

            args.userId = userId;
            args.shopId = shopId;
            args.start(OrderItemsDetails.this);
        } else {
            consultButton.setClickable(false);
            loadingDialog.show();
            consultWithoutOrder = true;
            CiiiProtoBufUtils.sendRequestConsultant(FanShopApplication.getCurrentUserId(), shopId);
        }
    }

    /**
     * Starts payment for the price plus the shipping fee. The short request code 17889 lets
     * onActivityResult recognise the answer.
     */
    private void payOrder() {
        String orderInfo = FSOrderItem.genOrderString(orderItem);

        PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
        params.orderString = orderInfo;
        Double price = orderItem.getPriceDouble();
        Double cost = NumberParser.toDouble(orderItem.getShipping_fee());
        Double amount = price + cost;
        params.price = (amount == null ? 0 : amount);
        params.startWithShortRequestCode(this, (short) 17889);
    }

    /**
     * Posts each order line to the cart with request code 6, after marking its product as not yet
     * added. Lines that share a product id share one map entry, so the cart opens once every
     * distinct product has been confirmed.
     */
    private void rebuyItems() {
        for (FSOrderDetails details : orderItem.getDetails()) {
            List<NameValuePair> postParams = new ArrayList<>();
            BasicNameValuePair productParam = new BasicNameValuePair("product", "" + details.getProduct().getId());
            BasicNameValuePair amountParam = new BasicNameValuePair("amount", "" + details.getAmount());
            postParams.add(productParam);
            postParams.add(amountParam);
            productAddedMap.put(details.getProduct().getId(), false);
            loadingDialog.show();
            HttpApi.postForm(handler, "https://api.shop.example/fscart/", 6, postParams);
        }
    }

    /**
     * Opens a new complaint for this order only if none has been made; otherwise it shows a toast.
     */
    private void openComplaint() {
        if (!orderItem.hasComplained()) {
            Intent intent = new Intent(this, NewComplaintPost.class);
            Bundle bundle = new Bundle();
            bundle.putInt("order_id", orderItem.getId());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Utils.showToastText("");
        }
    }

    /**
     * Another screen signals through the application helper that a line was commented. The visible
     * flag is cleared first so the change is applied only once. Then the line whose id equals the
     * helper's index is marked commented, cached and returned as an update, and only the first
     * match is changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (FanShopApplication.getHelper().isVisible()) {
            FanShopApplication.getHelper().setVisible(false);
            int id = FanShopApplication.getHelper().getIndex();
            for (FSOrderDetails orderDetails : orderItem.getDetails()) {
                if (id == orderDetails.getId()) {
                    orderDetails.setCommented(true);
                    orderAdapter.notifyDataSetChanged();
                    MemoryObjectCache cache = MemoryObjectCache.getInstance();
                    cache.putOrderItem(orderItem);
                    setCacheResult(MultiLevelCache.ItemStatus.E_UPDATE);
                    break;
                }
            }
        }
    }

    /**
     * Registers the receiver before calling super, pairing with the unregister in onStop.
     */
    @Override
    protected void onStart() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiverConsultant");

        consultReceiver = new BroadcastReceiver() {
            // Any consultant broadcast re-enables the button and hides the dialog, but only one
            // for this shop opens chat. A user id of 0 means no one is available and shows a toast
            // instead.
            @Override
            public void onReceive(Context context, Intent intent) {
                loadingDialog.hide();
                consultButton.setClickable(true);
                ConsultBroadcast consult = new ConsultBroadcast();
                consult.parse(intent);
                if ((int) consult.shopId == shopId) {
                    int userId = (int) consult.userId;
                    if (userId == 0) {
                        Utils.showToastIn("暂无客服人员", OrderItemsDetails.this);
                    } else {
                        int shopId = OrderItemsDetails.this.shopId;
                        ConsultChatActivity.ConsultArgs args = new ConsultChatActivity.ConsultArgs();

                        args.userId = userId;
                        args.shopId = shopId;
                        if (!consultWithoutOrder) {
                            args.orderId = orderItem.getId();
                        }
                        args.start(OrderItemsDetails.this);
                    }
                }
            }
        };
        registerReceiver(consultReceiver, filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(consultReceiver);
        super.onStop();
    }

    /**
     * Holds the activity weakly so a pending reply does not keep a finished activity alive.
     * Replies that arrive after the activity has been collected are dropped.
     */
    static class OrderHandler extends Handler {
        private WeakReference<OrderItemsDetails> activityRef;

        OrderHandler(OrderItemsDetails activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            OrderItemsDetails details = activityRef.get();
            if (details != null) {
                // Successful replies are routed by request code. Failed ones that checkNetMessage
                // accepts hide the dialog and show a toast.
                if (Utils.isSuccessCode(msg.arg1)) {
                    switch (what) {
                        // Load reply: it parses the order, takes its shop, and runs the same
                        // binding steps as onCreate.
                        case 8:
                            details.loadingDialog.hide();
                            details.orderItem = JsonUtils.fromJson((String)msg.obj, FSOrderItem.class);
                            details.shopId = details.orderItem.getShop();
                            details.findViews();
                            details.bindOrderData();
                            details.orderAdapter = new OrderDetailAdapter(details.orderItem, details);
                            details.listView.setAdapter(details.orderAdapter);
                            break;
                        default:
                            // status change requests use the requested status as message id
                            details.loadingDialog.hide();
                            // Only status and service availability are copied from the reply, so
                            // the rest of the shown order stays as loaded. The reply's order is
                            // then broadcast as type 2.
                            FSOrderItem statusChangeItem = JsonUtils.fromJson((String)msg.obj, FSOrderItem.class);
                            details.orderItem.setStatus(statusChangeItem.getStatus());
                            details.orderItem.setService_available(statusChangeItem.getService_available());
                            details.bindOrderData();
                            details.orderAdapter.notifyDataSetChanged();
                            BroadcastMessage broadcastMessage = new BroadcastMessage();
                            broadcastMessage.type = 2;
                            broadcastMessage.payload = statusChangeItem;
                            broadcastMessage.send(details);
                            break;
                        // Default sits above this case, but Java still routes code 6 here. Each
                        // cart reply marks its product as added; with two products and one reply
                        // back, one entry is still false and the loop waits.
                        case 6:
                            GoodsInfo addProduct = JsonUtils.fromJson((String)msg.obj, GoodsInfo.class);
                            details.loadingDialog.hide();
                            details.productAddedMap.put(addProduct.getProduct(), true);
                            boolean canProceed = true;
                            for (Map.Entry<Integer, Boolean> entry : details.productAddedMap.entrySet()) {
                                if (!entry.getValue()) {
                                    canProceed = false;
                                    break;
                                }
                            }
                            if (canProceed) {
                                details.startActivity(new Intent(details, CartActivity.class));
                            }
                            break;
                    }

                } else if (Utils.checkNetMessage(msg)) {
                    switch (what) {
                        case 8:
                            details.loadingDialog.hide();
                            break;
                        case 6:
                            details.loadingDialog.hide();
                            break;
                        default:
                            details.loadingDialog.hide();
                            break;
                    }
                    Utils.showToastText("");
                }
            }
        }
    }
}

/*
 * Shows the user's shopping cart grouped by shop and keeps it in step with a remote cart service.
 * Each cart-changing action takes one shared busy flag through tryBeginOperation, shows the
 * loading dialog and sends an async HttpApi request tagged with an op code. CartHandler reads that
 * code from the reply's what field, clears the flag for codes 1 to 4, applies the reply to
 * cartList and redraws. A redraw through refreshAll also asks for a price calculation (code 6),
 * whose reply updates the price area and per-shop free-shipping fees and redraws without asking
 * again, so the cycle stops. The cart is loaded on every onResume (code 0) and on pull-to-refresh
 * (code 7).
 */
package com.minelio.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.cos.R;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.like.product.ProductActivity;
import com.minelio.model.cart.CartNewInfo;
import com.minelio.model.cart.FSCartByShop;
import com.minelio.model.cart.FSCartGoods;
import com.minelio.model.cart.FSCartPrice;
import com.minelio.model.cart.GoodsInfo;
import com.minelio.net.HttpApi;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CartActivity extends Activity implements XListView.XListViewListener, XListView.XListViewTimestampListener, CartItemListener {
    /**
     * Assigned at the end of onCreate and passed to every HttpApi call, so all replies arrive in
     * CartHandler.handleMessage and run on the thread that created it.
     */
    public static CartHandler handler;
    /**
     * Background colors for the bottom action text: refreshViews uses selectedColor when any goods
     * are selected and normalColor otherwise.
     */
    public static final int selectedColor = Utils.getColorRes(R.color.al);
    public static final int normalColor = Utils.getColorRes(R.color.ai);

    // opened from the shopping page; the continue button then just finishes
    private boolean fromShopping;

    /**
     * Time shown in the list's pull-refresh header; set at creation and again after each
     * successful load (codes 0 and 7).
     */
    private long refreshTime;
    private Dialog loadingDialog;
    /**
     * Busy flag, set by tryBeginOperation and cleared by endOperation, so at most one
     * cart-changing request is in flight.
     */
    private boolean operating = false;
    /**
     * Name of the running operation, used only in the toast that asks the user to wait; empty
     * while idle.
     */
    private String operationName = "";
    /**
     * Guards operating and operationName together, so the check and the set in tryBeginOperation
     * happen as one step.
     */
    private final Object lock = new Object();
    /**
     * While true, the bottom action deletes instead of checking out, and shop and goods clicks are
     * ignored.
     */
    private boolean editMode = false;
    /**
     * One CartNewInfo per shop. This same list object is handed to the adapter in onCreate, so
     * setCartList clears and refills it in place instead of replacing it.
     */
    private final List<CartNewInfo> cartList = new ArrayList<>();

    /*
        view
     */
    private XListView listView;
    private CartAdapter adapter;
    private CheckBox selectAllBox;
    private TextView actionText;
    private TextView editText;
    private ImageView backButton;
    private LinearLayout emptyLayout;
    private Button continueButton;
    private RelativeLayout bottomBar;
    private TextView totalPriceText;
    private TextView priceLabel;
    private TextView priceText;
    private TextView preferenceText;
    private LinearLayout priceLayout;

    /**
     * Single-total display; it hides priceLayout, so it and showPriceDetail never show both
     * layouts at once.
     */
    private void showTotalPrice(double price) {
        priceLayout.setVisibility(View.GONE);
        totalPriceText.setText(Utils.formatCurrency(price));
        priceLabel.setVisibility(View.VISIBLE);
        totalPriceText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the paid price, then the pre-discount sum and the discount; price 80 with preference
     * 20 fills the second string with 100 and 20. The caller only passes a reply whose price and
     * preference are both non-null.
     */
    private void showPriceDetail(FSCartPrice fsCartPrice) {
        priceLabel.setVisibility(View.GONE);
        totalPriceText.setVisibility(View.GONE);
        double price = fsCartPrice.getPrice();
        double preference = fsCartPrice.getPreference();
        priceText.setText(StringUtils.getFormattedString(R.string.a43,
                price));
        preferenceText.setText(StringUtils.getFormattedString(R.string.a44,
                price + preference, preference));
        priceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the pull-refresh animation and stamps the header with refreshTime, which the caller
     * updates first on a successful load.
     */
    private void finishRefresh(boolean success) {
        listView.stopRefresh();
        listView.showRefreshResult(success);
        listView.setRefreshTime(refreshTime);
    }

    /**
     * Switches only labels and the mode flag; item selection is left untouched in both directions.
     */
    private void toggleEditMode() {
        if (editMode) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    private void exitEditMode() {
        editMode = false;
        editText.setText("编辑");
        actionText.setText("去支付");
    }

    private void enterEditMode() {
        editMode = true;
        editText.setText("完成");
        actionText.setText("删除");
    }

    /**
     * Outside edit mode, checkout starts only if at least one goods item is selected; otherwise
     * the tap does nothing.
     */
    private void onBottomAction() {
        if (editMode) {
            deleteSelected();
        } else {
            if (hasSelectedGoods()) {
                new OrderConfirmActivity.OrderConfirmLauncher().start(this);
            }
        }
    }

    /**
     * An empty cart hides the list, bottom bar and edit button and shows emptyLayout, which holds
     * the continue button; INVISIBLE keeps the layout space reserved.
     */
    private void updateEmptyState() {
        if (cartList.size() == 0) {
            bottomBar.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            editText.setVisibility(View.INVISIBLE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
            editText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the local state in order: empty state, action color, select-all box, optional price
     * request, then the adapter. Callers pass false when handling a price reply, so a price reply
     * never triggers another price request.
     */
    private void refreshViews(boolean refreshPrice) {
        updateEmptyState();
        if (hasSelectedGoods()) {
            actionText.setBackgroundColor(selectedColor);
        } else {
            actionText.setBackgroundColor(normalColor);
        }
        selectAllBox.setChecked(isAllSelected());
        if (refreshPrice) {
            requestPriceCalculation();
        }
        adapter.updateItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * Full redraw including a new price request; used after a successful change to the cart.
     */
    private void refreshAll() {
        refreshViews(true);
    }

    /**
     * Returns true at the first selected item; an empty cart gives false.
     */
    private boolean hasSelectedGoods() {
        for (CartNewInfo cartNewInfo : cartList) {
            FSCartByShop cartByShop = cartNewInfo.getCartByShop();
            List<FSCartGoods> items = cartByShop.getCarts();
            for (FSCartGoods item : items) {
                if (item.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false at the first unselected item; an empty cart, or shops with no goods, gives
     * true, so the select-all box is then shown checked.
     */
    private boolean isAllSelected() {
        for (CartNewInfo cartNewInfo : cartList) {
            FSCartByShop cartByShop = cartNewInfo.getCartByShop();
            List<FSCartGoods> items = cartByShop.getCarts();
            for (FSCartGoods item : items) {
                if (!item.isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sums the selected goods, which are what the user pays for. This is the fallback total when
     * the price reply is missing or invalid.
     */
    private double calculateSelectedTotal() {
        double totalPrice = 0;
        for (CartNewInfo cartNewInfo : cartList) {
            FSCartByShop cartByShop = cartNewInfo.getCartByShop();
            List<FSCartGoods> items = cartByShop.getCarts();
            for (FSCartGoods item : items) {
                if (item.isSelected()) {
                    // The discount price wins unless it is zero or unparsable, then the list price
                    // is used; if that is also unparsable the item adds nothing. Discount "0",
                    // price "12.5", amount 2 adds 25.
                    Float price = NumberParser.parseFloat(item.getProduct().getDiscount_price());
                    if (price == null || price == 0) {
                        price = NumberParser.parseFloat(item.getProduct().getPrice());
                    }
                    if (price != null) {
                        totalPrice += price * item.getAmount();
                    }
                }
            }
        }
        return totalPrice;
    }

    /**
     * Local fallback display used when the price reply is rejected or carries no price.
     */
    private void updateTotalPrice() {
        double totalPrice = calculateSelectedTotal();
        showTotalPrice(totalPrice);
    }

    @Override
    public void onRefresh() {
        // Edit mode is left before reloading, because the reload replaces every row.
        if (editMode) { // exit editMode
            exitEditMode();
        }
        LogUtils.general("cart", "on refresh");
        loadingDialog.show();
        // Code 7 reply replaces the list and redraws without a price request, unlike code 0.
        HttpApi.getAsync(handler, "https://api.cart.example/fscart-by-shop-v1.7.0/", 7);
        // The header is closed after two seconds whatever the reply, so a failed or slow load does
        // not leave the refresh spinner running; a successful reply also closes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh(true);
            }
        }, 2000);
    }

    /**
     * Never triggered, since onCreate disables pull-to-load.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Decides whether the continue button returns to the previous screen or opens the shopping
        // screen.
        fromShopping = intent.getBooleanExtra("shopping", false);

        // Created before setupDialogCancel, which attaches its key listener to this dialog.
        loadingDialog = DialogHelper.createLoadingDialog(CartActivity.this, "");
        setupDialogCancel();

        refreshTime = System.currentTimeMillis();

        setContentView(R.layout.af);

        listView = (XListView) findViewById(R.id.ai5);
        listView.setXListViewListener(this);
        listView.setTimestampListener(this);
        listView.setRefreshTime(refreshTime);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The activity is passed both as context and as the CartItemListener that receives shop
        // and goods callbacks from the rows. cartList is still empty here; rows appear after the
        // first load reply.
        adapter = new CartAdapter(this, cartList, this,
                new AbsListView.LayoutParams(0, 0));

        listView.setAdapter(adapter);
        adapter.updateItems();

        backButton = (ImageView) findViewById(R.id.p8);
        selectAllBox = (CheckBox) findViewById(R.id.de);
        editText = (TextView) findViewById(R.id.bu);
        actionText = (TextView) findViewById(R.id.a9p);
        totalPriceText = (TextView) findViewById(R.id.bv);
        priceLabel = (TextView) findViewById(R.id.bw);
        priceText = (TextView) findViewById(R.id.a9n);
        preferenceText = (TextView) findViewById(R.id.a9o);
        priceLayout = (LinearLayout) findViewById(R.id.tl);

        bottomBar = (RelativeLayout) findViewById(R.id.bx);
        emptyLayout = (LinearLayout) findViewById(R.id.fx);
        continueButton = (Button) findViewById(R.id.fw);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });

        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled, so onSelectAll reads
                // the new desired state from it.
                onSelectAll();
            }
        });

        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBottomAction();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened from the shopping screen, finishing returns there instead of
                // stacking a new shopping screen on top.
                if (fromShopping) {
                    finish();
                } else {
                    new ShoppingActivity.ShoppingLauncher().launch(CartActivity.this);
                }
            }
        });

        // Created last; requests start in onResume, which runs after onCreate, so the handler is
        // in place before any reply can arrive.
        handler = new CartHandler(this);
        editMode = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog so it does not outlive the activity's window.
        loadingDialog.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to this screen, including from order confirmation, a product or a shop,
        // leaves edit mode and reloads the cart with code 0, whose reply also requests a new
        // price.
        exitEditMode(); // force exit edit mode
        loadingDialog.show();
        HttpApi.getAsync(handler, "https://api.cart.example/fscart-by-shop-v1.7.0/", 0);
    }

    protected void setupDialogCancel() {
        // Back hides the dialog, and returning false lets the dialog handle the key as usual. The
        // request keeps running and the busy flag stays set until its reply arrives.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.hide();
                }
                return false;
            }
        });
    }

    @Override
    public void onShopClick(FSCartByShop cartByShop) {
        // In edit mode a shop tap is ignored so rows only serve selection.
        if (!editMode) {
            final GroupIntentBuilder builder = new GroupIntentBuilder();
            builder.loadShopById(cartByShop.getId());
            builder.launchForResult(this);
        }
    }

    @Override
    public void onShopSelected(FSCartByShop cartByShop, boolean selected) {
        // Only items whose state differs from the wanted one are sent; if none differ, an empty
        // list is still sent. The shop id is sent as the last argument so the code 2 reply can be
        // matched to this shop.
        if (!tryBeginOperation("商家全选")) {
            return;
        }
        List<GoodsInfo> goodsInfos = new ArrayList<>();
        List<FSCartGoods> items = cartByShop.getCarts();
        for (FSCartGoods item : items) {
            if (item.isSelected() != selected) {
                goodsInfos.add(new GoodsInfo(item.getId(), selected));
            }
        }
        String json = JsonUtils.toJson(goodsInfos);
        LogUtils.general("on select shop", json);
        loadingDialog.show();
        HttpApi.sendJson(handler,
                "https://api.cart.example/fscart-bulk/",
                2,
                json,
                cartByShop.getId());
    }

    @Override
    public void onGoodsClick(FSCartGoods goods) {
        // Opens the product with its group id and product id as extras; ignored in edit mode.
        if (!editMode) {
            Intent intent = new Intent(this, ProductActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("groupId", goods.getProduct().getGroup().getId());
            bundle.putInt("productId", goods.getProduct().getId());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Wraps each shop in a new CartNewInfo, so any shipping fee set on the old entries is dropped
     * until the next price reply. The argument must not be null.
     */
    public void setCartList(List<FSCartByShop> cartByShops) {
        cartList.clear();
        for (FSCartByShop cartByShop : cartByShops) {
            CartNewInfo cartNewInfo = new CartNewInfo();
            cartNewInfo.setCartByShop(cartByShop);
            cartList.add(cartNewInfo);
        }
    }

    /**
     * Every true result must be followed by endOperation: CartHandler does it for replies with
     * codes 1 to 4, and onGoodsDecrease does it when it sends nothing. A false result shows a
     * toast naming the running operation.
     */
    public boolean tryBeginOperation(String name) {
        synchronized (lock) {
            if (operating) {
                Utils.showToastText("请等待" + operationName + "操作结束");
                return false;
            } else {
                operating = true;
                operationName = name;
                return true;
            }
        }
    }

    /**
     * Resets both fields under the same lock used by tryBeginOperation.
     */
    public void endOperation() {
        synchronized (lock) {
            operating = false;
            operationName = "";
        }
    }

    public void onSelectAll() {
        if (!tryBeginOperation("全选")) {
            return;
        }
        // The box state is the target; if the request fails, refreshViews sets the box back from
        // isAllSelected, since the local items were not changed.
        boolean selectAll = selectAllBox.isChecked();
        List<GoodsInfo> goodsInfos = new ArrayList<>();
        for (CartNewInfo cartNewInfo : cartList) {
            FSCartByShop cartByShop = cartNewInfo.getCartByShop();
            List<FSCartGoods> items = cartByShop.getCarts();
            for (FSCartGoods item : items) {
                if (item.isSelected() != selectAll) {
                    goodsInfos.add(new GoodsInfo(item.getId(), selectAll));
                }
            }
        }
        String json = JsonUtils.toJson(goodsInfos);
        LogUtils.general("select all json", json);
        loadingDialog.show();
        HttpApi.patchJson(handler,
                "https://api.cart.example/fscart-bulk/",
                3,
                json);
    }

    public void deleteSelected() {
        if (!tryBeginOperation("删除")) {
            return;
        }
        // Builds the body by hand: selected ids 5 and 9 give [{"id":5},{"id":9}], and nothing
        // selected gives [].
        String json = "[";
        for (CartNewInfo cartNewInfo : cartList) {
            FSCartByShop cartByShop = cartNewInfo.getCartByShop();
            List<FSCartGoods> items = cartByShop.getCarts();
            for (FSCartGoods item : items) {
                if (item.isSelected()) {
                    json += "{\"id\":" + item.getId() + "},";
                }
            }
        }
        // Drops the trailing comma left after the last entry before closing the array.
        json = (json.endsWith(",") ? json.substring(0, json.length() - 1) : json) + "]";
        LogUtils.general("delete json", json);
        loadingDialog.show();
        HttpApi.sendJson(handler,
                "https://api.cart.example/fscart-bulk/",
                4,
                json);
    }

    @Override
    public void onGoodsIncrease(FSCartGoods goods) {
        if (!tryBeginOperation("修改商品数")) {
            return;
        }
        // Only the request carries the new amount; the local item changes when the code 1 reply
        // comes back with the stored values.
        int amount = goods.getAmount() + 1;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("amount", amount + ""));
        loadingDialog.show();
        HttpApi.patchForm(handler,
                "https://api.cart.example/fscart/" + goods.getId() + "/",
                1,
                params);
    }

    @Override
    public void onGoodsDecrease(FSCartGoods goods) {
        if (!tryBeginOperation("修改商品数")) {
            return;
        }
        // At amount 1 nothing is sent and the flag is released at once, so the amount never drops
        // below 1 from this button.
        if (goods.getAmount() > 1) {
            int amount = goods.getAmount() - 1;
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("amount", amount + ""));
            loadingDialog.show();
            HttpApi.patchForm(handler,
                    "https://api.cart.example/fscart/" + goods.getId() + "/",
                    1,
                    params);
        } else {
            endOperation();
        }
    }

    @Override
    public void onGoodsSelected(FSCartGoods goods) {
        if (!tryBeginOperation("选择商品")) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        // Sends the opposite of the current local state; the local flag flips only when the code 1
        // reply is applied.
        if (!goods.isSelected()) {
            params.add(new BasicNameValuePair("selected", "true"));
        } else {
            params.add(new BasicNameValuePair("selected", "false"));
        }
        loadingDialog.show();
        HttpApi.patchForm(handler,
                "https://api.cart.example/fscart/" + goods.getId() + "/",
                1,
                params);
    }

    /**
     * A null list clears every shop's fee. Otherwise each shop gets the fee whose shop id matches
     * its own, and shops not listed are cleared; with fees for shops 3 and 8 and a cart of shops 3
     * and 5, shop 3 gets its fee and shop 5 gets null. If a shop id appears twice, the later entry
     * wins.
     */
    public void applyShippingFees(List<FSCartPrice.FSFeesToReachFreeShipping> fees) {
        if (fees == null) {
            for (CartNewInfo cartNewInfo : cartList) {
                cartNewInfo.setFee(null);
            }
        } else {
            List<Integer> fshops = new ArrayList<>();
            for (FSCartPrice.FSFeesToReachFreeShipping fee : fees) {
                fshops.add(fee.getShop());
            }
            for (CartNewInfo cartNewInfo : cartList) {
                if (cartNewInfo.getCartByShop() != null
                        && fshops.contains(cartNewInfo.getCartByShop().getId())) {
                    for (FSCartPrice.FSFeesToReachFreeShipping fee : fees) {
                        if (cartNewInfo.getCartByShop() != null
                                && cartNewInfo.getCartByShop().getId() == fee.getShop()) {
                            cartNewInfo.setFee(fee.getFee());
                        }
                    }
                } else {
                    cartNewInfo.setFee(null);
                }
            }
        }
    }

    /**
     * Holds the activity weakly so queued replies do not keep a finished screen in memory; replies
     * that arrive after it is collected are dropped.
     */
    static class CartHandler extends Handler {
        private WeakReference<CartActivity> activityRef;

        CartHandler(CartActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            CartActivity activity = activityRef.get();
            // An activity whose views were never bound cannot show the reply, so the main screen
            // is started and the message is dropped.
            if (activity != null && activity.listView == null) {
                AppUtils.startMainActivity(activity, 0);
                return;
            }
            if (activity != null) {
                int opCode = message.what;
                // Replies to the operations that took the busy flag clear it, whether they
                // succeeded or not. Price and load replies leave it as it is.
                if (opCode >= 1 && opCode <= 4) {
                    activity.endOperation();
                }
                // Only the code 2 reply reads this value.
                int subOpCode = message.arg2;
                // On failure the screen is redrawn from the local list, which the request did not
                // change. A failed price reply redraws without asking for the price again.
                if (!AppUtils.toBoolean(message.arg1)) {
                    activity.loadingDialog.hide();
                    activity.refreshViews(opCode != 6);
                    // Only codes 0 to 4 have a failure text; other codes return here without a
                    // toast.
                    if (Utils.checkNetMessage(message)) {
                        String errorMessage;
                        switch (opCode) {
                            case 0:
                                errorMessage = "获取购物车失败";
                                break;
                            case 1:
                                errorMessage = "编辑商品数目失败";
                                break;
                            case 2:
                                errorMessage = "选择商家失败";
                                break;
                            case 3:
                                errorMessage = "全选失败";
                                break;
                            case 4:
                                errorMessage = "删除失败";
                                break;
                            default:
                                return;
                        }
                        Utils.showToastText(errorMessage);
                    }
                    return;
                }
                activity.loadingDialog.hide();
                switch (opCode) {
                    // Codes 0 and 7 both replace the whole list from the reply; only code 0
                    // follows with a price request.
                    case 0:
                    case 7:
                        activity.refreshTime = System.currentTimeMillis();
                        activity.finishRefresh(true);
                        LogUtils.general("cart_init_handler", "come in");
                        List<FSCartByShop> cartList = JsonUtils.fromJson(
                                (String) message.obj,
                                new TypeToken<List<FSCartByShop>>() {
                                });
                        activity.setCartList(cartList);
                        if (opCode == 7) {
                            activity.refreshViews(false);
                        } else {
                            activity.refreshAll();
                        }
                        break;
                    case 1:
                        // The reply is the stored state of one goods item; both amount and
                        // selected are copied onto the first local item with the same id, and the
                        // search stops there. If none matches, the screen is still redrawn.
                        GoodsInfo goodsInfo = JsonUtils.fromJson(
                                (String) message.obj,
                                GoodsInfo.class
                        );
                        boolean find = false;
                        for (CartNewInfo cartNewInfo : activity.cartList) {
                            FSCartByShop cartByShop = cartNewInfo.getCartByShop();
                            List<FSCartGoods> carts = cartByShop.getCarts();
                            for (FSCartGoods item : carts) {
                                if (goodsInfo.getId() == item.getId()) {
                                    item.setAmount(goodsInfo.getAmount());
                                    item.setSelected(goodsInfo.isSelected());
                                    find = true;
                                    break;
                                }
                            }
                            if (find) {
                                break;
                            }
                        }
                        activity.refreshAll();
                        break;
                    case 2: {
                        List<GoodsInfo> goodsInfos = JsonUtils.fromJson(
                                (String) message.obj,
                                new TypeToken<List<GoodsInfo>>() {
                                }
                        );

                        // arg2 carries the id of the shop whose goods were toggled
                        for (CartNewInfo cartNewInfo : activity.cartList) {
                            // Only the matching shop is updated, and the loop stops after it,
                            // since shop ids are matched once.
                            if (cartNewInfo.getCartByShop().getId() == subOpCode) {
                                for (GoodsInfo gi : goodsInfos) {
                                    for (FSCartGoods goods : cartNewInfo.getCartByShop().getCarts()) {
                                        if (goods.getId() == gi.getId()) {
                                            goods.setSelected(gi.isSelected());
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        activity.refreshAll();
                        break;
                    }
                    case 3: {
                        List<GoodsInfo> goodsInfos = JsonUtils.fromJson(
                                (String) message.obj,
                                new TypeToken<List<GoodsInfo>>() {
                                }
                        );
                        // Select-all affects goods in any shop, so each returned item is looked
                        // for across the whole cart.
                        for (GoodsInfo gi : goodsInfos) {
                            for (CartNewInfo cartNewInfo : activity.cartList) {
                                List<FSCartGoods> carts = cartNewInfo.getCartByShop().getCarts();
                                for (FSCartGoods goods : carts) {
                                    if (goods.getId() == gi.getId()) {
                                        goods.setSelected(gi.isSelected());
                                    }
                                }
                            }
                        }
                        activity.refreshAll();
                        break;
                    }
                    case 4:
                        // With select-all checked every item was sent for deletion, so the whole
                        // list is cleared without walking it.
                        if (activity.selectAllBox.isChecked()) {
                            activity.cartList.clear();
                        } else {
                            // Removes locally the same selected goods the request deleted. After a
                            // removal the index steps back so the shifted item is checked too: [A
                            // selected, B selected, C] removes A at 0, then B at 0, then keeps C.
                            // A shop left with no goods is removed the same way.
                            for (int i = 0; i < activity.cartList.size(); i++) {
                                FSCartByShop cartByShop = activity.cartList.get(i).getCartByShop();
                                for (int j = 0; j < cartByShop.getCarts().size(); j++) {
                                    if (cartByShop.getCarts().get(j).isSelected()) {
                                        cartByShop.getCarts().remove(j);
                                        --j;
                                    }
                                }
                                if (cartByShop.getCarts().size() == 0) {
                                    activity.cartList.remove(i);
                                    --i;
                                }
                            }
                        }
                        activity.refreshAll();
                        break;
                    case 6:
                        // A rejected reply falls back to the local total of selected goods.
                        if (!Utils.checkMessage(message, "fscart-price")) {
                            activity.updateTotalPrice();
                            break;
                        }
                        FSCartPrice cartPrice = JsonUtils.fromJson((String) message.obj, FSCartPrice.class);
                        if (cartPrice != null && cartPrice.getPrice() != null) {
                            // A nonzero discount shows the price and discount breakdown; a zero or
                            // missing discount shows just the total.
                            if (cartPrice.getPreference() != null && cartPrice.getPreference() != 0) {
                                activity.showPriceDetail(cartPrice);
                            } else {
                                activity.showTotalPrice(cartPrice.getPrice());
                            }
                            activity.applyShippingFees(cartPrice.getFees_to_reach_free_shipping());
                            // Redraws without another price request, which ends the
                            // refreshAll-to-price cycle.
                            activity.refreshViews(false);
                        } else {
                            activity.updateTotalPrice();
                            activity.refreshViews(false);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Adds each shop's default coupon id once, for shops with at least one selected goods item and
     * a default coupon, joined by "-"; coupons 11 and 42 give ?cr=11-42. With no such shop the
     * request has no query. The reply uses code 6, which does not touch the busy flag.
     */
    private void requestPriceCalculation() {
        String queryString = "?cr=";
        for (CartNewInfo cartNewInfo : cartList) {
            for (FSCartGoods goods : cartNewInfo.getCartByShop().getCarts()) {
                if (goods.isSelected() && cartNewInfo.getCartByShop().getCoupon_default() != null) {
                    queryString += cartNewInfo.getCartByShop().getCoupon_default().getId() + "-";
                    break;
                }
            }
        }
        // Drops the trailing "-" only when at least one coupon id was added.
        if(!queryString.equals("?cr=")) {
            queryString = queryString.substring(0, queryString.length()-1);
            HttpApi.getAsync(handler,
                    "https://api.cart.example/fscart-price/" + queryString,
                    6);
        } else {
            HttpApi.getAsync(handler, "https://api.cart.example/fscart-price/", 6);
        }
    }

    @Override
    public String formatTime(long time) {
        return TimeUtils.formatDisplayAlias(time);
    }
}

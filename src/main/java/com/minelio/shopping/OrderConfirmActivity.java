/*
 * Drives the order confirmation screen: it loads the selected cart grouped by shop, shows the
 * delivery address, one panel per shop and a price bar, then posts an order and hands the result
 * to the payment screen. initActivity builds the sections, binds clicks, shows the current address
 * and starts the cart request. ResponseHandler routes each server reply, by the request id it was
 * sent with, to the matching on… method. A loaded cart rebuilds the shop panels, which seeds
 * default coupons, and then asks the server for a price using the joined coupon ids. The coupon,
 * note and invoice maps are shared with every shop panel and read again when the order is
 * submitted.
 */
package com.minelio.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.address.ChangeAddressActivity;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.ToastUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseActivity;
import com.minelio.custom.app.BaseLoadingActivity;
import com.minelio.model.cart.CartNewInfo;
import com.minelio.model.cart.FSAddress;
import com.minelio.model.cart.FSCartByShop;
import com.minelio.model.cart.FSCartGoods;
import com.minelio.model.cart.FSCartPrice;
import com.minelio.model.cart.FSCartProduct;
import com.minelio.model.cart.FSPayOrderError;
import com.minelio.model.me.FSOrderItem;
import com.minelio.model.shop.FSCoupon;
import com.minelio.model.shop.FSCouponList;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.AppUtils;
import com.minelio.util.groupshop.ShopCouponPanel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmActivity extends BaseLoadingActivity implements View.OnClickListener {

    private static final String logTag = "OrderConfirmActivity";

    /******************************************************************************
     * APIs
     ******************************************************************************/
    private static final String URL_GET_CARTS = "https://api.shop.example/fscart-by-shop-v1.7.0/?selected=1";
    /**
     * refreshPrice appends "?cr=" and the coupon record to this when any coupon is selected.
     */
    private static final String URL_GET_CART_PRICE = "https://api.shop.example/fscart-price/";
    /**
     * submitOrder posts a JSON body here, and the reply is parsed as a list of order items.
     */
    private static final String URL_ORDER = "https://api.shop.example/fsorder-from-cart/";

    /******************************************************************************
     * Intent Launchers
     ******************************************************************************/
    public static class OrderConfirmLauncher extends BaseActivity.ActivityStarter {

        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return OrderConfirmActivity.class;
        }

        // this screen reads nothing from its launch intent
        public void launch(@NonNull Intent intent) {
        }

        /**
         * The empty bundle means the launch carries no extras, which matches the empty launch
         * method.
         */
        @Override
        @Nullable
        public Bundle getExtras() {
            return new Bundle();
        }
    }

    /**
     * Used by onBackPressed with RESULT_CANCELED and by onPaymentResult with RESULT_OK, and it
     * carries no extras either way.
     */
    public static class ResultFinisher extends BaseActivity.ResultIntentBuilder {

        @Nullable
        @Override
        public Bundle getExtras() {
            return new Bundle();
        }
    }

    /******************************************************************************
     * Request Handlers
     ******************************************************************************/
    public static class ResponseHandler extends RequestHandler<OrderConfirmActivity> {

        public ResponseHandler(OrderConfirmActivity activity) {
            super(activity);
        }

        /**
         * The request id is the one passed when sending: R.id.ki from loadCart, R.id.kj from
         * refreshPrice and R.id.k6 from submitOrder. When activityRef yields null the reply is
         * dropped, and true is returned in every case.
         */
        @Override
        protected boolean onRequestSuccess(int reqCode, int rspCode, String rspBody, int networkCode) {
            final OrderConfirmActivity activity = activityRef.get();
            if (activity != null) {
                switch (reqCode) {
                    case R.id.ki :
                        // A TypeToken is needed because the list's element type is erased at
                        // runtime.
                        activity.onCartLoaded(JsonUtils.<List<FSCartByShop>>fromJson(rspBody, new TypeToken<List<FSCartByShop>>(){}));
                        break;

                    case R.id.kj :
                        activity.onCartPriceLoaded(JsonUtils.fromJson(rspBody, FSCartPrice.class));
                        break;

                    case R.id.k6 :
                        activity.onOrderCreated(JsonUtils.<List<FSOrderItem>>fromJson(rspBody, new TypeToken<List<FSOrderItem>>(){}));
                        break;
                }
            }

            return true;
        }

        /**
         * Failures use the same ids, and an order failure passes only the body on, which
         * onOrderError parses for a product-specific reason.
         */
        @Override
        protected boolean onRequestFailure(int reqCode, int rspCode, String rspBody, int networkCode) {
            final OrderConfirmActivity activity = activityRef.get();
            if (activity != null) {
                switch (reqCode) {
                    case R.id.ki :
                        activity.onCartLoadError(rspCode, rspBody);
                        break;

                    case R.id.kj :
                        activity.onCartPriceError(rspCode, rspBody);
                        break;

                    case R.id.k6 :
                        activity.onOrderError(rspBody);
                        break;
                }
            }

            return true;
        }
    }

    /******************************************************************************
     * Widgets & Data
     ******************************************************************************/
    protected ImageView backButton;
    /**
     * Created in initViews, so they are null until initActivity has run.
     */
    protected AddressSection addressSection;
    protected ShopList shopList;
    protected PriceSection priceSection;

    /**
     * Event time of the last ACTION_DOWN; dispatchTouchEvent treats an ACTION_UP under 250 ms
     * after it as a tap.
     */
    protected long lastTouchDownTime;

    /**
     * Set by the AddressSection constructor to the address container, and used as a reference
     * point for touch coordinates.
     */
    protected View contentView;
    /**
     * Screen Y of contentView as last measured by measureContentTop, which runs on every cart
     * load.
     */
    protected int contentTopY;

    /******************************************************************************
     * Carts
     ******************************************************************************/
    protected final List<FSCartByShop> shops = new ArrayList<>();
    /**
     * One instance, updated in place: onCartLoaded stores a locally summed total while no server
     * price is known, and onCartPriceLoaded copies the server's fields over it.
     */
    protected final FSCartPrice cartPrice = new FSCartPrice();
    /**
     * Refilled by ShopList.rebuild with the ids of shops whose invoice flag is set.
     */
    protected final List<Integer> invoiceShopIds = new ArrayList<>();

    /**
     * One entry per shop, in the same order as shops, pairing each shop with its free-shipping
     * fee; it is rebuilt from scratch on each cart load.
     */
    private final List<CartNewInfo> cartInfos = new ArrayList<>();

    /******************************************************************************
     * Cumulated Data
     ******************************************************************************/
    protected String couponRecord = "";
    /**
     * Shop id to chosen coupon id, seeded from default coupons in rebuild and changed by
     * applyCoupon and refreshShopCoupon; refreshPrice joins its values into couponRecord. The same
     * map object is given to each shop panel.
     */
    protected final HashMap<Integer, Integer> selectedCouponIds = new HashMap<>();
    /**
     * Shop id to the discount text shown for that shop, kept alongside selectedCouponIds and
     * shared with the panels.
     */
    protected final HashMap<Integer, String> couponValues = new HashMap<>();
    /**
     * Shop notes and invoice titles below are handed to every panel, and submitOrder turns each
     * into a JSON array keyed by shop.
     */
    protected final HashMap<Integer, String> shopNotes = new HashMap<>();
    protected final HashMap<Integer, String> invoiceTitles = new HashMap<>();

    /******************************************************************************
     * Request Dispatches
     ******************************************************************************/
    protected void onCartLoaded(List<FSCartByShop> shops) {
        // A null list, as from a body that could not be parsed, leaves the current cart and views
        // as they were.
        if (shops == null) {
            return;
        }

        this.shops.clear();
        this.shops.addAll(shops);

        // New CartNewInfo objects start without the fees from earlier price replies; the price
        // request at the end fills them in again.
        this.cartInfos.clear();

        for (FSCartByShop cartByShop : shops) {
            final CartNewInfo cartInfo = new CartNewInfo();
            cartInfo.setCartByShop(cartByShop);

            this.cartInfos.add(cartInfo);
        }


        // Re-measured here because the address block may have moved since the last load, and
        // dispatchTouchEvent relies on this value.
        this.measureContentTop();
        this.shopList.rebuild();

        // Until a server price has arrived, the bar shows the local sum; for example, two items at
        // 10 with amount 3 give 30.
        if (!this.priceSection.priceLoaded) {
            double price = calcTotal();
            this.cartPrice.setPrice(price);

            this.priceSection.updatePriceText();
        }

        // Runs after rebuild so that default coupons seeded there are part of the coupon record
        // sent with the price request.
        refreshPrice();
    }

    /**
     * Sums effective unit price times amount over every goods entry of every shop, skipping items
     * whose price can't be parsed. For example, discount "8.5" with amount 2 plus price "20" with
     * discount "0" and amount 1 gives 17 + 20 = 37.0.
     */
    protected double calcTotal() {
        double price = 0.0;

        for (FSCartByShop shop : this.shops) {
            for (FSCartGoods goods : shop.getCarts()) {
                final FSCartProduct product = goods.getProduct();

                final Float finalPrice = getEffectivePrice(product);

                if (finalPrice != null) {
                    price += (finalPrice * goods.getAmount());
                }
            }
        }

        return price;
    }

    @Nullable
    protected Float getEffectivePrice(@NonNull FSCartProduct product) {
        final Float price;
        final Float discountPrice = NumberParser.parseFloat(product.getDiscount_price());
        if (discountPrice == null || discountPrice == 0) {
            price = NumberParser.parseFloat(product.getPrice());
        } else {
            price = discountPrice;
        }

        return price;
    }

    protected void onCartLoadError(int rspCode, String rspBody) {
        RequestHandler.handleError(rspCode, rspBody);
    }

    protected void onCartPriceLoaded(FSCartPrice cartPrice) {
        // A reply without a price clears priceLoaded, so the next cart load shows the local total
        // and onOrderCreated falls back to cartPrice.
        if (cartPrice == null || cartPrice.getPrice() == null) {
            this.priceSection.priceLoaded = false;
        } else {
            this.priceSection.priceLoaded = true;

            this.cartPrice.from(cartPrice);
            this.priceSection.updatePriceText();
            // For each shop, every free-shipping entry with that shop's id is applied, so the last
            // match wins, and a shop with no entry keeps its previous fee. The fee is then pushed
            // to the panel stored under the same shop id in rebuild.
            for (CartNewInfo cartInfo : cartInfos) {
                for (FSCartPrice.FSFeesToReachFreeShipping fee1 : cartPrice.getFees_to_reach_free_shipping()) {
                    if (cartInfo.getCartByShop().getId() == fee1.getShop()) {
                        cartInfo.setFee(fee1.getFee());
                    }
                }
                this.shopList.shopSections.get(cartInfo.getCartByShop().getId()).setFee(cartInfo.getFee());
            }
        }
    }

    protected void onCartPriceError(int rspCode, String rspBody) {
        Logger2.d(logTag, "get cart price err");

        RequestHandler.handleError(rspCode, rspBody);
    }

    protected void onOrderCreated(List<FSOrderItem> orderItems) {
        // The payment price comes from the order items once the server has priced the cart;
        // otherwise it is the value held in cartPrice, or 0.0 when that is null.
        final String orderString = FSOrderItem.genOrderString(orderItems);
        final double price;
        if (this.priceSection.priceLoaded) {
            price = FSOrderItem.getOrderPrice(orderItems);
        } else {
            price = (this.cartPrice.getPrice() == null) ? 0.0 : this.cartPrice.getPrice();
        }

        final PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
        params.orderString = orderString;
        params.price = price;
        // Request code 17889 brings the payment result back through handleResult to
        // onPaymentResult.
        params.startWithShortRequestCode(this, (short) 17889);
    }

    protected void onOrderError(String rspBody) {
        // Starts from a fixed message. If the body parses as a problem-product error, the server's
        // reason replaces it and is prefixed with the product's group name when that product is in
        // the cart.
        String errMsg = "订单生成失败";

        final FSPayOrderError errorInfo = JsonUtils.fromJson(rspBody, FSPayOrderError.class);
        if (errorInfo != null && errorInfo.isProblemProduct()) {
            errMsg = errorInfo.getReason();

            Integer productId = errorInfo.getItemOfReason();

            if (productId == null) {
                Logger2.d("product id", "get null");
            } else {
                String productName = getProductName(productId);
                if (productName != null) {
                    errMsg = productName + ": " + errMsg;
                }

            }
        }

        ToastUtils.showToastText(errMsg);
    }

    /**
     * Linear scan over the loaded cart that skips null shops, carts, goods and products. It
     * returns the name of the product's group rather than of the product, or null when no product
     * has the id.
     */
    protected String getProductName(int id) {
        for (FSCartByShop shop : shops) {
            if (shop != null && shop.getCarts() != null) {
                for (FSCartGoods goods : shop.getCarts()) {
                    if (goods != null && goods.getProduct() != null) {
                        if (goods.getProduct().getId().equals(id)) {
                            return goods.getProduct().getGroup().getName();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only RESULT_OK changes the view, and the address is read from the application's current
     * address rather than from the result intent.
     */
    protected void onAddressResult(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                final FSAddress address = FanShopApplication.getCurrentAddress();
                this.addressSection.setAddress(address);
                break;

            default:
                break;
        }
    }

    protected void onCouponSelected(int resultCode, Intent intent) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Both extras default to 0 when absent. A couponID of -1 clears that shop's
                // coupon; any other value applies it together with the "cut" text and an optional
                // JSON coupon from "coupon_l".
                int shopID = intent.getIntExtra("shopID", 0);
                int couponID = intent.getIntExtra("couponID", 0);

                if (couponID == -1) {
                    refreshShopCoupon(shopID);

                } else {

                    String discountValue = intent.getStringExtra("cut");
                    String coupon = intent.getStringExtra("coupon_l");

                    FSCouponList couponList = null;

                    if (!TextUtils.isEmpty(coupon)) {
                        couponList = JsonUtils.fromJson(coupon, FSCouponList.class);
                    }

                    applyCoupon(shopID, couponID, discountValue, couponList);
                }

                // Runs for both branches, so the total is requested again with the updated coupon
                // record.
                refreshPrice();
                break;

            case Activity.RESULT_CANCELED :
            default:
                break;
        }
    }

    /**
     * Records the choice, writes the discount text into the shop's tagged TextView, and then
     * rewrites the price of each goods entry in that shop only, stopping after the first shop with
     * that id.
     */
    protected void applyCoupon(int shopID, int couponID, String discountValue, FSCouponList coupon) {
        selectedCouponIds.put(shopID, couponID);
        couponValues.put(shopID, discountValue);

        final TextView textView = this.shopList.findShopView(shopID);
        textView.setText(discountValue);

        // reset price
        for (FSCartByShop shop : shops) {
            if (shop.getId() == shopID) {
                for (FSCartGoods goods : shop.getCarts()) {
                    final TextView goodsPrice = shopList.findGoodsView(shop, goods);
                    // Starts from the list price, not getEffectivePrice, and applies the coupon
                    // only when both the coupon list and its coupon are present.
                    Float price = NumberParser.parseFloat(goods.getProduct().getPrice());
                    if (coupon != null && price != null) {
                        FSCoupon coupon1 = coupon.getCoupon();
                        if (coupon1 != null) {
                            price = (float) coupon1.calcWithCoupon(price);
                        }
                    }
                    // An unparseable price is shown as "--" rather than a number.
                    if (price == null) {
                        goodsPrice.setText("--");
                    } else {
                        final String formattedStr = StringUtils.getFormattedString(R.string.a3p, price);
                        goodsPrice.setText(formattedStr);
                    }
                }

                break;
            }
        }
    }

    /**
     * Undoes applyCoupon for one shop: it drops the selection and text, puts back the coupon-count
     * label (or the no-coupon label when the count is zero), and restores effective prices.
     */
    protected void refreshShopCoupon(int shopID) {
        selectedCouponIds.remove(shopID);
        couponValues.remove(shopID);

        TextView textView;

        // reset price
        for (FSCartByShop shop : shops) {
            if (shop.getId() == shopID) {

                textView = shopList.findShopView(shopID);
                if (shop.getCoupon_count() > 0) {
                    textView.setText(StringUtils.getFormattedString(R.string.a3s, shop.getCoupon_count()));
                } else {
                    textView.setText(StringUtils.getFormattedString(R.string.a3u));
                }

                for (FSCartGoods goods : shop.getCarts()) {
                    final TextView goodsPrice = shopList.findGoodsView(shop, goods);
                    Float price = getEffectivePrice(goods.getProduct());

                    if (price == null) {
                        goodsPrice.setText("--");
                    } else {
                        final String formattedStr = StringUtils.getFormattedString(R.string.a3p, price);
                        goodsPrice.setText(formattedStr);
                    }
                }

                break;
            }
        }
    }

    protected void onPaymentResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful payment is passed to the payment result handler, but this screen
            // then finishes with RESULT_OK whatever the payment outcome.
            new PaymentActivity.PaymentResultHandler().handle(data);
        }

        (new ResultFinisher()).finishWithResult(this, Activity.RESULT_OK);
        finish();
    }

    /******************************************************************************
     * Events Process
     ******************************************************************************/
    @Override
    public final void onClick(View v) {
        // Final so that click routing is changed by overriding onViewClick, which reports whether
        // the click was handled.
        onViewClick(v);
    }

    public boolean onViewClick(View view) {
        int clickedId = view.getId();

        // The address root is compared before the switch because its id is read at runtime rather
        // than written as a constant case.
        if (view.getId() == this.addressSection.root.getId()) {
            this.openAddressPicker();
            return true;

        } else {
            switch (clickedId) {
                case R.id.p8 :
                    this.onBackPressed();
                    return true;

                case R.id.a_9 :
                    this.submitOrder();
                    return true;

                default:
                    break;
            }
        }

        return false;
    }

    // a quick tap outside the focused EditText hides the keyboard and clears its focus
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An ACTION_UP within 250 ms of the last ACTION_DOWN counts as a tap, and only a focused
        // EditText is checked.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - lastTouchDownTime < 250L) {
            final View focusedView = getCurrentFocus();
            if (focusedView != null && focusedView instanceof EditText) {
                int[] focusPositions = new int[]{0, 0};
                focusedView.getLocationOnScreen(focusPositions);
                int[] contentPositions = new int[]{0, 0};
                this.contentView.getLocationOnScreen(contentPositions);

                int left = focusPositions[0];
                int top = focusPositions[1];
                int bottom = focusedView.getHeight() + top;
                int right = focusedView.getWidth() + left;

                // Shifts the touch Y by how far contentView has moved since it was measured. For
                // example, with contentTopY 300, the content now at 250 and a touch at Y 600,
                // touchY is 550; X is compared unchanged.
                final float touchY = event.getY() + contentPositions[1] - this.contentTopY;
                // A tap inside the field keeps the keyboard open; a tap anywhere else hides it and
                // clears focus, and in both cases the event is still dispatched normally.
                if (event.getX() > left && event.getX() < right && touchY > top && touchY < bottom) {
                    Logger2.d(logTag, "touch in editText");
                } else {
                    final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                    focusedView.clearFocus();
                }
            }
            return super.dispatchTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastTouchDownTime = event.getEventTime();
            return super.dispatchTouchEvent(event);
        }

        // Moves, cancels and slower releases go straight to the window's views, falling back to
        // onTouchEvent when no view consumes them.
        return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
    }

    /**
     * Must run after initViews, because the widgets it binds are null before that; all three
     * clicks end up in onViewClick.
     */
    protected void bindListeners() {
        this.backButton.setOnClickListener(this);
        this.addressSection.root.setOnClickListener(this);
        this.priceSection.submitButton.setOnClickListener(this);
    }

    protected void loadDefaultAddress() {
        final FSAddress address = FanShopApplication.getCurrentAddress();
        this.addressSection.setAddress(address);
    }

    /**
     * Created in loadCart, and reused by refreshPrice and submitOrder, so loadCart has to run
     * before either of them.
     */
    protected ResponseHandler responseHandler;

    @Override
    public void onBackPressed() {
        (new ResultFinisher()).finishWithResult(this, Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /******************************************************************************
     * Inits
     ******************************************************************************/
    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        if (!super.initActivity(savedInstanceState)) {
            return false;
        }

        // prepareLaunchIntent returns true here, so the finish path is reached only through an
        // override.
        if (!this.prepareLaunchIntent()) {
            finish();
            return false;
        }

        // The order matters: views exist before listeners bind, the address before the cart, and
        // the cart request creates the response handler.
        this.initViews();
        this.bindListeners();

        this.loadDefaultAddress();
        this.loadCart();

        return true;
    }

    protected boolean prepareLaunchIntent() {
        final OrderConfirmLauncher launcher = new OrderConfirmLauncher();

        launcher.launch(getIntent());

        return true;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleResult(requestCode, resultCode, data);
    }

    protected boolean handleResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 17887 is the code used by openAddressPicker, 17888 carries coupon choices, and 17889
            // is the code used when starting payment.
            case 17887 :
                onAddressResult(resultCode);
                break;

            case 17888 :
                this.onCouponSelected(resultCode, data);
                break;

            case 17889 :
                onPaymentResult(resultCode, data);
                break;

            default:
                return false;
        }

        return true;
    }

    protected void initViews() {
        // The layout must be set first because every section constructor looks up its views, and
        // AddressSection also sets contentView.
        setContentView(R.layout.c4);

        this.backButton = (ImageView) this.findViewById(R.id.p8);

        this.addressSection = new AddressSection();
        this.shopList = new ShopList();
        this.priceSection = new PriceSection();
    }

    protected void loadCart() {
        responseHandler = new ResponseHandler(this);

        HttpApi.getAsync(responseHandler, URL_GET_CARTS, R.id.ki);
    }

    /******************************************************************************
     * Actions
     ******************************************************************************/
    protected void measureContentTop() {
        // Stores only the vertical screen position, which dispatchTouchEvent compares against
        // later positions.
        int[] positions = new int[]{0, 0};
        this.contentView.getLocationOnScreen(positions);
        this.contentTopY = positions[1];
    }

    protected void openAddressPicker() {
        final Intent intent = new Intent();
        intent.setClass(this, ChangeAddressActivity.class);

        this.startActivityForResult(intent, 17887);
    }

    protected boolean validateOrder() {
        // Checks stop at the first failing section. Only the address check shows its own message,
        // and ShopList and PriceSection use the base check, which always passes.
        if (!this.addressSection.isValid()) {
            ToastUtils.showToastText("请先选择收货地址");
            return false;
        }

        if (!this.shopList.isValid()) {
            return false;
        }

        if (!this.priceSection.isValid()) {
            return false;
        }

        return true;
    }

    protected void submitOrder() {
        if (!validateOrder()) {
            return;
        }

        // validateOrder has already ensured that a stored address with a legal id exists.
        final long addressId = this.addressSection.address.getId();

        try {
            // orders
            final JSONObject json = new JSONObject();

            // addresses
            json.put("address", addressId + "");
            json.put("pay_method", "ALIPAY");

            // invoices
            if (this.invoiceTitles.size() != 0) {
                JSONArray invoiceArray = new JSONArray();
                for (int shopId : this.invoiceTitles.keySet()) {
                    String invoiceTitle = this.invoiceTitles.get(shopId);
                    JSONObject invoiceJson = new JSONObject();
                    invoiceJson.put("shop", shopId);
                    invoiceJson.put("invoice_title", invoiceTitle);

                    invoiceArray.put(invoiceJson);
                }

                json.put("invoice_titles", invoiceArray);
            } else {
                // With no titles, org.json removes a name that is put with a null value, so the
                // body then has no invoice_titles key.
                json.put("invoice_titles", null);
            }

            // notes
            if (this.shopNotes.size() != 0) {
                JSONArray noteArray = new JSONArray();
                for (int shopID : this.shopNotes.keySet()) {
                    String titleNote = this.shopNotes.get(shopID);
                    JSONObject noteJson = new JSONObject();
                    noteJson.put("shop", shopID);
                    noteJson.put("note", titleNote);
                    noteArray.put(noteJson);
                }
                json.put("notes", noteArray);
            }

            // coupon
            if (!TextUtils.isEmpty(this.couponRecord)) {
                // This is the record built by the most recent refreshPrice, so it matches the
                // coupons used for the shown price.
                json.put("coupon_record", couponRecord);
            }

            // post it
            HttpApi.postJson(this.responseHandler, URL_ORDER, R.id.k6, json.toString());

        } catch (JSONException e) {
            // A JSON error shows a fixed message and sends no request.
            e.printStackTrace();

            ToastUtils.showToastText("生成订单失败");
            return;
        }
    }

    protected void refreshPrice() {
        // Joins the selected coupon ids with "-" and removes the trailing dash. For example, {3→5,
        // 7→9} gives "5-9" in HashMap order, and an empty map gives "" and a URL without a query.
        couponRecord = "";
        String url;

        if (this.selectedCouponIds.size() != 0) {
            for (int shopID : this.selectedCouponIds.keySet()) {
                Integer couponID = this.selectedCouponIds.get(shopID);
                this.couponRecord = this.couponRecord.concat(couponID + "-");
            }

            this.couponRecord = this.couponRecord.substring(0, this.couponRecord.length() - 1);
        }

        if (TextUtils.isEmpty(couponRecord)) {
            url = URL_GET_CART_PRICE;
        } else {
            url = URL_GET_CART_PRICE + "?cr=" + this.couponRecord;
        }

        HttpApi.getAsync(this.responseHandler, url, R.id.kj);
    }

    /******************************************************************************
     * Sections
     ******************************************************************************/
    public abstract class Section {
        /**
         * Top view of each section; AddressSection's root is also what onViewClick matches for
         * address clicks.
         */
        protected View root;

        public boolean isValid() {
            return true;
        }
    }

    public class ShopList extends Section {
        /**
         * Panels keyed by shop id. rebuild replaces entries per id but never clears the array, so
         * panels for shops that are gone stay in it.
         */
        protected final SparseArray<ShopCouponPanel> shopSections;
        protected LinearLayout container;

        public ShopList() {
            this.shopSections = new SparseArray<>();

            this.container = (LinearLayout) OrderConfirmActivity.this.findViewById(R.id.uu);
            this.root = this.container;
        }

        /**
         * Goods price views are tagged with a string of the form shopId_goodsId, for example
         * "3_12"; findViewWithTag returns null when no view carries that tag.
         */
        private TextView findGoodsView(FSCartByShop shop, FSCartGoods goods) {
            final String tag = String.valueOf(shop.getId()) + "_" + String.valueOf(goods.getId());
            return (TextView) this.root.findViewWithTag(tag);
        }

        public TextView findShopView(int shopID) {
            // The int is boxed to an Integer tag, so it can never match the string tags of goods
            // views.
            return (TextView) this.root.findViewWithTag(shopID);
        }

        public void rebuild() {

            // Old panels and the invoice id list are cleared, but the coupon maps are not. A
            // default coupon overwrites a shop's earlier choice, and shops without one keep
            // whatever entries the maps already hold.
            this.container.removeAllViews();
            invoiceShopIds.clear();
            for (int i = 0; i < cartInfos.size(); i++) {
                final FSCartByShop cartByShop = cartInfos.get(i).getCartByShop();
                final Double fee = cartInfos.get(i).getFee();

                if (cartByShop.getCoupon_default() != null) {
                    selectedCouponIds.put(cartByShop.getId(), cartByShop.getCoupon_default().getId());
                    couponValues.put(cartByShop.getId(), AppUtils.formatDiscountText(cartByShop.getCoupon_default().getValue()));
                }

                ShopCouponPanel shopSection = ShopCouponPanel.create(OrderConfirmActivity.this, this.container, true);
                shopSection.setCouponIds(selectedCouponIds);
                shopSection.setCouponValues(couponValues);
                shopSection.setNotes(shopNotes);
                shopSection.setInvoiceTitles(invoiceTitles);
                // The fee is the one stored in cartInfos, which is empty after a fresh cart load
                // until the price reply sets it.
                shopSection.bind(i, cartByShop, fee);

                if (cartByShop.getInvoice_enabled()) {
                    invoiceShopIds.add(cartByShop.getId());
                }

                shopSections.put(cartByShop.getId(), shopSection);

            }
        }
    }

    public class AddressSection extends Section {
        protected FSAddress address;

        protected LinearLayout container;
        protected ImageView addIcon;
        protected TextView addHint;
        protected TextView nameText;
        protected TextView phoneText;
        protected TextView addressText;

        public AddressSection() {
            this.container = (LinearLayout) OrderConfirmActivity.this.findViewById(R.id.tg);
            this.root = this.container;

            // contentView is this address container, and both measureContentTop and
            // dispatchTouchEvent take positions from it.
            OrderConfirmActivity.this.contentView = this.root;

            this.addIcon = (ImageView) OrderConfirmActivity.this.findViewById(R.id.qj);
            this.addHint = (TextView) OrderConfirmActivity.this.findViewById(R.id.abm);

            this.nameText = (TextView) OrderConfirmActivity.this.findViewById(R.id.abe);
            this.phoneText = (TextView) OrderConfirmActivity.this.findViewById(R.id.acc);
            this.addressText = (TextView) OrderConfirmActivity.this.findViewById(R.id.a93);
        }

        /**
         * A null address or one with an illegal id shows the add prompt; otherwise name, phone and
         * "province, city, detail" are formatted into their views.
         */
        public void setAddress(FSAddress address) {
            this.address = address;

            if (address != null && FSAddress.isLegalId(address.getId())) {
                this.setEmptyState(true);

                final String nameStr = StringUtils.nullToEmpty(address.getAcceptor());
                this.nameText.setText(StringUtils.getFormattedString(R.string.a3j, nameStr));

                final String phoneStr = StringUtils.nullToEmpty(address.getPhone());
                this.phoneText.setText(StringUtils.getFormattedString(R.string.a3l, phoneStr));

                this.addressText.setText(StringUtils.getFormattedString(R.string.a3i, address.getCity().getProvince(), address.getCity().getName(), address.getDetailed()));

            } else {
                this.setEmptyState(false);
            }
        }

        /**
         * true means an address is present: the add icon and hint are hidden and the detail lines
         * shown. INVISIBLE keeps the hidden views' layout space.
         */
        protected void setEmptyState(boolean nonEmpty) {
            int addVisibility;
            int itemVisibility;

            if (nonEmpty) {
                addVisibility = View.INVISIBLE;
            } else {
                addVisibility = View.VISIBLE;
            }

            if (nonEmpty) {
                itemVisibility = View.VISIBLE;
            } else {
                itemVisibility = View.INVISIBLE;
            }

            this.addIcon.setVisibility(addVisibility);
            this.addHint.setVisibility(addVisibility);

            this.nameText.setVisibility(itemVisibility);
            this.phoneText.setVisibility(itemVisibility);
            this.addressText.setVisibility(itemVisibility);
        }

        @Override
        public boolean isValid() {
            if (!super.isValid()) {
                return false;
            }

            return this.address != null && FSAddress.isLegalId(this.address.getId());
        }
    }

    public class PriceSection extends Section {
        /**
         * True only after a price reply that carried a price; it decides whether the local total
         * or server prices are used.
         */
        protected boolean priceLoaded;

        protected LinearLayout priceContainer;
        protected TextView priceText;
        protected TextView preferenceText;
        protected TextView submitButton;

        public PriceSection() {
            this.priceLoaded = false;

            this.priceContainer = (LinearLayout) OrderConfirmActivity.this.findViewById(R.id.tm);
            this.root = this.priceContainer;

            this.priceText = (TextView) OrderConfirmActivity.this.findViewById(R.id.a9n);
            this.preferenceText = (TextView) OrderConfirmActivity.this.findViewById(R.id.a9o);
            this.submitButton = (TextView) OrderConfirmActivity.this.findViewById(R.id.a_9);
        }

        /**
         * The price shows only when it is positive. The second line shows the pre-discount total,
         * price plus preference, with the saving, and only when both are positive; for example,
         * price 90 and preference 10 give 100 and 10.
         */
        public void updatePriceText() {
            final Double price = cartPrice.getPrice();
            final Double preference = cartPrice.getPreference();

            final String priceStr;

            if (price != null && price > 0) {
                priceStr = StringUtils.getFormattedString(R.string.a43, price);
            } else {
                priceStr = "";
            }

            final Double totalPrice = (price == null || preference == null) ? null : price + preference;

            final String preferenceStr;
            if (preference != null && preference > 0 && totalPrice != null && totalPrice > 0) {
                preferenceStr = StringUtils.getFormattedString(R.string.a44, totalPrice, preference);
            } else {
                preferenceStr = "";
            }

            this.priceText.setText(priceStr);
            this.preferenceText.setText(preferenceStr);
        }
    }
}

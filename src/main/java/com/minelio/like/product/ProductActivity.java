/*
 * Shows one product group, built around two async GETs fired from onCreate through loadData;
 * ProductHandler receives the group reply (what 0) and the comment reply (what 2). The group reply
 * goes to showProductGroup, which picks the selected product through findSelectedIndex and then
 * fills the price, summary, shipping, coupon or promotion rows, image pager, intro list and
 * attribute rows. A ProductSelectorWindow is created after the group arrives and reports back
 * through the SelectorCallback methods, which change productId, selectedIndex and quantity;
 * addToCart later posts those values and handles the reply in a fresh CartAddHandler. The chat
 * button either opens a recent consult directly or requests a consultant and waits for the
 * "receiverConsultant" broadcast, whose receiver exists only between onStart and onStop. Each
 * handler holds the activity weakly, so a late network reply does not keep a closed screen alive.
 */
package com.minelio.like.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.minelio.chat.CiiiProtoBufUtils;
import com.minelio.chat.ConsultChatActivity;
import com.minelio.chat.broadcast.ConsultBroadcast;
import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.pager.MyViewPager;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.model.AbsModel;
import com.minelio.model.cart.FSCartNew;
import com.minelio.model.chat.ConsultMainTable;
import com.minelio.model.chat.ShopListTable;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.shop.CouponGot;
import com.minelio.model.shop.FSProductComment;
import com.minelio.model.shop.FSProductGroup;
import com.minelio.net.HttpApi;
import com.minelio.shopping.CartActivity;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商品详情页：展示商品图片、价格、属性、评论，并可加入购物车、领取优惠券和联系客服
 */
public class ProductActivity extends Activity implements View.OnClickListener, ProductSelectorWindow.SelectorCallback {
    private static class ProductHandler extends Handler {
        private final WeakReference<ProductActivity> activityRef;

        public ProductHandler(ProductActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Handles the replies to loadData's two requests. When the activity has already been
         * collected, the group reply is still parsed and checked but nothing is shown.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ProductActivity activity = this.activityRef.get();

            switch (msg.what) {
                // Code 0 matches the group GET in loadData.
                case 0:
                    if (Utils.checkNetMessage(msg) && Utils.checkMessage(msg, "fsproduct-group")) {
                        FSProductGroup request = JsonUtils.fromJson((String) msg.obj, FSProductGroup.class);
                        if (Utils.checkNotNull(request, "fsproduct-group")) {
                            if (activity != null) {
                                // A group with no desk or no products counts as delisted. The only
                                // dialog button closes the screen instead of rendering a partial
                                // page.
                                if (request.getDesk() == null || request.getProducts() == null || request.getProducts().size() <= 0) {
                                    Dialog confirmDialog = DialogFactory.showConfirmDialog(activity,
                                            "不好意思，该商品已下架",
                                            "我知道了", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    activity.finish();
                                                    dialog.dismiss();
                                                }
                                            });
                                    if (confirmDialog != null) {
                                        confirmDialog.show();
                                    }
                                } else {
                                    activity.showProductGroup(request);
                                }
                            }

                            // This runs for delisted groups too. In that case showProductGroup
                            // never ran, productGroup is still null, and the window receives index
                            // -1. For a normal group it reuses the index that showProductGroup
                            // just cached.
                            if (activity != null) {
                                activity.selectorWindow = new ProductSelectorWindow(activity, request, activity.findSelectedIndex());
                                activity.selectorWindow.setListener(activity);
                            }
                        }

                    }
                    break;
                // Code 2 matches the comment GET; it does not depend on productGroup, so it may
                // arrive before or after code 0.
                case 2:
                    if (Utils.checkMessage(msg, "fsproduct-comment")) {
                        @SuppressWarnings("unchecked")
                        PagedQueryList<FSProductComment> request = JsonUtils.fromJson((String) msg.obj, new TypeToken<PagedQueryList<FSProductComment>>() {
                        });

                        // When parsing fails, a fresh PagedQueryList replaces the result so
                        // showComments is still called.
                        if (!Utils.checkNotNull(request, "fsproduct-comment")) {
                            request = new PagedQueryList<>();
                        }

                        if (activity != null) {
                            activity.showComments(request);
                        }
                    }
                    break;
            }
        }
    }

    private static class CartAddHandler extends Handler {
        private final WeakReference<ProductActivity> activityRef;

        private CartAddHandler(ProductActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Handles the reply to one addToCart POST. addToCart creates a new instance on every call,
         * which lets a reply be matched to the request that produced it.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final ProductActivity activity = activityRef.get();

            switch (msg.what) {
                case 20:
                    // Drops stale replies. Example: the user presses back while the loading dialog
                    // is up, the key listener sets cartHandler to null, the reply arrives, this
                    // instance no longer equals cartHandler, and nothing is shown. A second add
                    // also replaces cartHandler and silences the first reply.
                    if (activity != null && activity.cartHandler != this) {
                        break;
                    }
                    if (activity != null) {
                        // Hides the loading dialog that addToCart showed, before any result dialog
                        // appears.
                        activity.addCartDialog.hide();
                    }

                    if (Utils.checkNetMessage(msg)) {
                        // Only HTTP 201 counts as success; every other status shows the retry
                        // toast, even when the activity is gone.
                        if (!Utils.checkMessageStatus(msg, "fscart", new int[]{201})) {
                            Utils.showToastText("加入购物车失败，请重试");
                        } else {
                            FSCartNew request = JsonUtils.fromJson((String) msg.obj, FSCartNew.class);

                            if (Utils.checkNotNull(request, "fscart")) {
                                if (activity != null) {
                                    DialogHelper.showConfirmDialog(activity,
                                            "已添加到购物车",
                                            "去结算",
                                            "继续看看",
                                            new DialogFactory.MsgDialogCallback() {
                                                @Override
                                                public void onPositiveClick(DialogInterface dialog) {
                                                    dialog.dismiss();
                                                    Intent cartIntent = new Intent(activity, CartActivity.class);
                                                    activity.startActivity(cartIntent);
                                                }

                                                @Override
                                                public void onNegativeClick(DialogInterface dialog) {
                                                    // "Keep browsing" opens the shop's group screen only
                                                    // when this page was not entered from a shop and the
                                                    // group is loaded. The product screen closes in
                                                    // every case.
                                                    if (!activity.fromShop && activity.productGroup != null) {
                                                        GroupIntentBuilder builder = new GroupIntentBuilder();
                                                        builder.loadShopById(activity.productGroup.getShop());
                                                        builder.setFromLike(true);
                                                        builder.launchForResult(activity);
                                                    }
                                                    dialog.dismiss();

                                                    activity.finish();
                                                }
                                            });
                                }
                            }
                        }
                    }

                    break;
            }
        }
    }

    private static class CouponHandler extends Handler {
        private WeakReference<ProductActivity> activityRef;

        public CouponHandler(ProductActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Handles the coupon-claim GET sent from onClick. The cached shop row is updated even
         * after the activity is gone.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProductActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    boolean received = false;
                    // On success, the claimed coupon's times and value are copied into the cached
                    // shop row. showProductGroup reads that row, so the next time it runs it finds
                    // a start time and shows the claimed state.
                    if (Utils.checkNetMessage(msg) && Utils.checkMessage(msg, "fsshopCoupon")) {
                        CouponGot coupon = JsonUtils.fromJson((String) msg.obj, CouponGot.class);
                        ShopListTable shop = ChatDatabase.getInstance().loadShop(coupon.getCoupon().getShop().getId());
                        if (shop != null) {
                            shop.setCoupon_start_time(coupon.getCoupon().getStart_time());
                            shop.setCoupon_end_time(coupon.getCoupon().getEnd_time());
                            shop.setCoupon_value(coupon.getCoupon().getValue());
                            // Days-after-claim is zeroed because the row now carries a concrete
                            // start and end time.
                            shop.setCoupon_expire_after_days(0);
                            ChatDatabase.getInstance().saveShop(shop);
                        }
                        received = true;
                    }
                    if (activity == null) {
                        break;
                    }
                    if (received) {
                        // Uses the same background and text that showProductGroup applies to a
                        // coupon that already has a start time.
                        activity.couponButton.setBackgroundResource(R.drawable.oe);
                        activity.couponButtonText.setText(R.string.ac2);
                    } else {
                        // On failure the button, which onClick disabled, becomes tappable again so
                        // the claim can be retried.
                        activity.couponButton.setClickable(true);
                    }
            }
        }
    }

    //==========================================================================
    //                             Fields
    //==========================================================================
    protected int productId = -1;
    /**
     * groupId must be positive or the screen closes at once. productId may be missing or unknown;
     * findSelectedIndex then falls back to the first product and overwrites productId.
     */
    protected int groupId = -1;

    /**
     * Read from the "from_shop" extra. When true, "keep browsing" after adding to cart does not
     * open the shop's group screen.
     */
    protected boolean fromShop = false;

    private ImageView backButton;
    private TextView nameText;
    private ImageView cartButton;
    private ScrollView scrollView;
    private MyViewPager imagePager;
    private LinearLayout dotLayout;
    private TextView titleText;
    private TextView priceText;
    private TextView oldPriceText;
    private TextView soldOutText;
    private TextView salesText;
    private ImageView shareButton;
    private LinearLayout discountLayout;
    private TextView discountText;
    private LinearLayout fullOffLayout;
    private TextView fullOffText;
    private ListView commentList;
    private ListView introList;
    private LinearLayout attrLayout;
    private RelativeLayout chatLayout;
    private RelativeLayout buyLayout;
    private LinearLayout popupLayout;
    private RelativeLayout selectorLayout;
    private ImageView selectorButton;
    private TextView attrSummaryText;
    private TextView cityText;
    private RelativeLayout cityLayout;
    private RelativeLayout shippingLayout;
    private TextView shippingText;
    private LinearLayout couponLayout;
    private TextView couponValueText;
    private TextView couponTitleText;
    private TextView couponExpireText;
    private RelativeLayout couponButton;
    private TextView couponButtonText;

    private PagerAdapter imageAdapter;
    private ProductCommentAdapter commentAdapter;
    private ProductPhotoAdapter introAdapter;
    private ProductInfoAdapter attrAdapter;

    /**
     * Null until a non-delisted group reply arrives. The click paths for chat and the selector
     * check it before use.
     */
    private FSProductGroup productGroup;

    private PagedQueryList<FSProductComment> commentPage;

    private Handler handler;
    /**
     * Replaced on each add and cleared by the back key on addCartDialog. CartAddHandler compares
     * itself to this field to ignore outdated replies.
     */
    private Handler cartHandler;
    private BroadcastReceiver receiver;

    /**
     * One dot per detail image, indexed like the pager pages.
     */
    private ImageView[] dotViews;

    private Dialog serviceDialog;
    private Dialog addCartDialog;

    /**
     * Created right after showProductGroup in the same reply, so it exists whenever productGroup
     * is non-null.
     */
    private ProductSelectorWindow selectorWindow;

    /**
     * A value of -1 means "not resolved yet": findSelectedIndex searches the products for
     * productId on its next call and caches the result here.
     */
    private int selectedIndex = -1;

    /**
     * Reused list that buildAttrPairs clears and refills. The attribute adapter is built on it.
     */
    private final List<Pair<String, String>> attrPairs = new ArrayList<>();
    /**
     * Cart amount reported by the selector window through onAmountChanged. It starts at 1.
     */
    private int quantity = 1;

    private int currentPage = 0;

    /**
     * Dot size and side margin in pixels, read once when the activity is constructed.
     */
    private final int imageSize = DisplayUtils.getInstance().getDimensionPixels(R.dimen.gr);
    private final int dotMargin = DisplayUtils.getInstance().getDimensionPixels(R.dimen.gq);

    // flag: 0 显示，1 隐藏，其他值不处理
    private void setViewVisibility(View v, int flag) {
        switch (flag) {
            case 0:
                v.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Flag 1 uses GONE, so the hidden bar takes no layout space.
                v.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Copies the page's results into an array for the adapter and keeps the page in commentPage.
     * The list is made non-focusable and given a transparent selector so rows show no press
     * highlight.
     */
    private void showComments(PagedQueryList<FSProductComment> pagedQueryList) {
        commentList.setFocusable(false);
        commentList.setSelector(new ColorDrawable(0));

        commentPage = pagedQueryList;

        FSProductComment[] comments = new FSProductComment[pagedQueryList.getResults().size()];
        for (int i = 0; i < pagedQueryList.getResults().size(); i++) {
            comments[i] = pagedQueryList.getResults().get(i);
        }
        commentAdapter = new ProductCommentAdapter(this, comments);

        commentList.setAdapter(commentAdapter);
        // The adapter is set first so that the list holds its rows when fitListViewHeight runs.
        ActivityUtil.fitListViewHeight(commentList);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Renders a group that has a desk and at least one product. productGroup is set first because
     * findSelectedIndex and the later setup calls read that field.
     */
    private void showProductGroup(@NonNull FSProductGroup request) {
        productGroup = request;

        // Also rewrites productId to the chosen product's id, which addToCart later posts.
        int selectedIndex = findSelectedIndex();

        FSProductGroup.FSProduct_Product product = request.getProducts().get(selectedIndex);

        String name = request.getName();
        if (name == null) {
            name = "";
        }
        nameText.setText(name);

        String title = request.getName();
        if (title == null) {
            title = "";
        }
        // Example: name "Shirt" with a key attribute string "Red L" gives the title "Shirt Red L".
        title = title + " " + product.getKeyAttrsString();
        titleText.setText(title);

        priceText.setText(Utils.formatPrice(product.getPrice()));
        oldPriceText.setVisibility(View.GONE);

        // A null or zero amount shows the out-of-stock text. Any stock uses INVISIBLE, which hides
        // the label but keeps its space.
        if (product.getAmount() == null || product.getAmount() == 0) {
            soldOutText.setText("无货");
            soldOutText.setTextColor(Utils.getColorRes(R.color.py));
        } else {

            soldOutText.setVisibility(View.INVISIBLE);
        }

        String secondSize = null;
        // Builds the summary from at most the first two key attributes. Example: values "Red" and
        // "L" give "Red,  L,  1件"; only "Red" gives "Red,  1件"; three attributes still show only
        // the first two. The "1件" part is fixed and does not follow quantity.
        if (request.getProducts().size() > 0 && request.getProducts().get(selectedIndex).getKey_attrs()
                .size() > 0 && selectedIndex >= 0) {
            String size = request.getProducts().get(selectedIndex).getKey_attrs().get(0).getValue();

            if (request.getProducts().get(selectedIndex).getKey_attrs().size() == 2) {
                secondSize = request.getProducts().get(selectedIndex).getKey_attrs().get(1).getValue();
            }
            String text;
            if (secondSize != null) {
                StringBuilder builder = new StringBuilder();
                secondSize = builder.append(size).append(",  ").append(secondSize).toString();
            } else {
                secondSize = size;
            }
            text = secondSize + ",  1件";
            attrSummaryText.setText(text);
            attrSummaryText.setTextColor(Utils.getColorRes(R.color.as));
        } else if (request.getProducts().size() > 0 && request.getProducts().get(selectedIndex)
                .getKey_attrs().size() == 0) {
            String text = "1件";
            attrSummaryText.setText(text);
            attrSummaryText.setTextColor(Utils.getColorRes(R.color.as));
        }

        // An empty city hides the whole city row instead of leaving a blank label.
        if (request.getCity().equals("")) {
            cityLayout.setVisibility(View.GONE);
        } else {
            cityText.setText(request.getCity());
        }

        // A group without shipping arguments hides the shipping row.
        if (request.getShipping_arg() == null) {
            shippingLayout.setVisibility(View.GONE);
        } else {
            String fee = request.getShipping_arg().getShipping_fee();
            String limit = request.getShipping_arg().getReach_free_shipping();

            String feeText;
            // A null fee, or one that parses to zero, shows a fixed string with no arguments.
            if (fee == null || NumberParser.parseDouble(fee).doubleValue() == 0.0) {
                shippingText.setText(R.string.p8);
            } else {
                int resId;
                // A non-zero limit selects the two-argument string. Example: fee "10" with limit
                // "99" formats with (10, 99); fee "10" with a null or zero limit formats with only
                // "10".
                if (limit != null && NumberParser.parseDouble(limit).doubleValue() != 0.0) {
                    resId = R.string.abv;
                } else {
                    resId = R.string.a4u;
                }

                if (resId == R.string.a4u) {
                    feeText = StringUtils.getFormattedString(resId, new Object[]{fee});
                } else {
                    feeText = StringUtils.getFormattedString(resId, new Object[]{fee, limit});
                }
                shippingText.setText(feeText);
            }
        }

        // Coupon data comes from the locally cached shop row, not from this reply. When a coupon
        // value exists, the merchant discount and full-off rows are hidden; otherwise they are
        // shown and the coupon row is hidden, so the two never appear together.
        ShopListTable table = ChatDatabase.getInstance().loadShop(productGroup.getShop().intValue());
        if (table != null && table.getCoupon_value() != null) {
            updatePromotions(false, request);
            couponLayout.setVisibility(View.VISIBLE);
            couponTitleText.setText("专属优惠券");
            couponValueText.setText(AppUtils.formatDiscount(Double.parseDouble(table.getCoupon_value())));
            // No start time means the coupon is not claimed yet. The button stays tappable and the
            // validity is shown as days counted from claiming.
            if (table.getCoupon_start_time() == null) {
                couponButton.setClickable(true);
                couponExpireText.setText("领取后" + table.getCoupon_expire_after_days() + "天内有效");
            } else {
                couponButton.setClickable(false);
                Calendar calendar = Calendar.getInstance();
                // A claimed coupon shows its end time, shifted forward eight hours and formatted
                // as yyyy.MM.dd, and the button is locked in its claimed look.
                long time = TimeUtils.parseTime(table.getCoupon_end_time());
                calendar.setTimeInMillis(time);
                calendar.add(Calendar.HOUR, 8);
                String date = new SimpleDateFormat("yyyy.MM.dd").format(calendar.getTimeInMillis());
                couponExpireText.setText("有效期至" + date);
                couponButton.setClickable(false);
                couponButton.setBackgroundResource(R.drawable.oe);
                couponButtonText.setText(R.string.ac2);
            }

        } else {
            updatePromotions(true, request);
            couponLayout.setVisibility(View.GONE);
        }
        // These run last because each one reads the desk or products from productGroup, which was
        // assigned at the top.
        setupImagePager();
        setupIntroList();
        showAttributes();
    }

    /**
     * Returns false only for a non-positive groupId, which makes onCreate finish. On success it
     * clears any loaded group, comment page and pager position so rendering starts fresh.
     */
    private boolean readIntentExtras() {
        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        productId = extras.getInt("productId");
        groupId = extras.getInt("groupId");
        if (groupId <= 0) {
            Logger2.d("product", "get invalid product id");
            Utils.showToastText("无效的商品，请刷新重试");
            return false;
        }
        fromShop = getIntent().getBooleanExtra("from_shop", false);

        productGroup = null;
        commentPage = null;

        currentPage = 0;

        return true;
    }

    /**
     * Looks up every view and routes all clickable ones to onClick. The image pager is made
     * square, using the screen width for both sides.
     */
    private void initViews() {
        setContentView(R.layout.cc);

        backButton = (ImageView) findViewById(R.id.p8);
        nameText = (TextView) findViewById(R.id.abf);
        cartButton = (ImageView) findViewById(R.id.rv);
        scrollView = (ScrollView) findViewById(R.id.a6f);
        imagePager = (MyViewPager) findViewById(R.id.fj);
        ViewGroup.LayoutParams params = imagePager.getLayoutParams();
        params.width = FanShopApplication.getScreenWidth();
        params.height = FanShopApplication.getScreenWidth();
        imagePager.setLayoutParams(params);
        dotLayout = (LinearLayout) findViewById(R.id.tx);
        titleText = (TextView) findViewById(R.id.acr);
        priceText = (TextView) findViewById(R.id.a_u);
        oldPriceText = (TextView) findViewById(R.id.acf);
        soldOutText = (TextView) findViewById(R.id.ade);
        salesText = (TextView) findViewById(R.id.aaz);
        shareButton = (ImageView) findViewById(R.id.q8);
        discountLayout = (LinearLayout) findViewById(R.id.uw);
        discountText = (TextView) findViewById(R.id.aco);
        fullOffLayout = (LinearLayout) findViewById(R.id.ux);
        fullOffText = (TextView) findViewById(R.id.acq);
        commentList = (ListView) findViewById(R.id.zr);
        introList = (ListView) findViewById(R.id.o_);
        attrLayout = (LinearLayout) findViewById(R.id.zy);
        chatLayout = (RelativeLayout) findViewById(R.id.a7z);
        buyLayout = (RelativeLayout) findViewById(R.id.ar);
        popupLayout = (LinearLayout) findViewById(R.id.bs);
        selectorLayout = (RelativeLayout) findViewById(R.id.a2s);
        selectorButton = (ImageView) findViewById(R.id.r0);
        attrSummaryText = (TextView) findViewById(R.id.a01);
        cityText = (TextView) findViewById(R.id.a02);
        cityLayout = (RelativeLayout) findViewById(R.id.a2r);
        shippingLayout = (RelativeLayout) findViewById(R.id.a2t);
        shippingText = (TextView) findViewById(R.id.a0a);
        couponLayout = (LinearLayout) findViewById(R.id.v6);
        couponValueText = (TextView) findViewById(R.id.a_l);
        couponTitleText = (TextView) findViewById(R.id.a_k);
        couponExpireText = (TextView) findViewById(R.id.a_g);
        couponButton = (RelativeLayout) findViewById(R.id.a24);
        couponButtonText = (TextView) findViewById(R.id.a_j);

        backButton.setOnClickListener(this);
        nameText.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        selectorLayout.setOnClickListener(this);
        selectorButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);

        // The bottom bar starts hidden; the selector click shows it and the window's onClose hides
        // it again.
        popupLayout.setVisibility(View.GONE);
    }

    /**
     * Both requests post to the same handler, and the what codes 0 and 2 tell the replies apart.
     * The comment query uses productId as it came from the intent, before findSelectedIndex has
     * resolved it.
     */
    private void loadData() {
        String path = "https://api.store.example/fsproduct-group/" + groupId + "/";
        HttpApi.getAsync(handler, path, 0);

        path = "https://api.store.example/fsproduct-comment/?product=" + productId;
        HttpApi.getAsync(handler, path, 2);
    }

    /**
     * Resolves which product in the group is shown, caching the index in selectedIndex until
     * onProductSelected resets it. Returns -1 while no group is loaded.
     */
    private int findSelectedIndex() {
        if (productGroup == null) {
            return -1;
        }

        if (selectedIndex >= 0) {
            return selectedIndex;
        }

        selectedIndex = 0;
        // Linear search for productId. Example: ids [5, 7, 9] with productId 7: the first id 5
        // does not match, so the index becomes 1, and id 7 then stops the loop at index 1. With
        // productId 8 the index reaches 3, which equals the size, so it falls back to 0. An id
        // that is not legal skips the search and uses 0.
        if (AbsModel.isLegalId(productId)) {
            Iterator<FSProductGroup.FSProduct_Product> iterator = productGroup.getProducts().iterator();
            while (iterator.hasNext() && !iterator.next().getId().equals(productId)) {
                ++selectedIndex;
            }

            if (selectedIndex == productGroup.getProducts().size()) {
                selectedIndex = 0;
            }
        }

        // Writes back the chosen id, so an unknown or missing productId becomes the id of the
        // first product.
        productId = productGroup.getProducts().get(selectedIndex).getId();

        return selectedIndex;
    }

    /**
     * Does nothing until the group has loaded. An out-of-stock product gets an info dialog and no
     * request is sent.
     */
    private void addToCart() {
        if (productGroup != null) {
            int selectedIndex = findSelectedIndex();

            if (productGroup.getProducts().get(selectedIndex).getAmount() == null || productGroup.getProducts().get(selectedIndex).getAmount() == 0) {
                Dialog confirmDialog = DialogFactory.showConfirmDialog(this,
                        "该商品暂时无货",
                        "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                if (confirmDialog != null) {
                    confirmDialog.show();
                }
                return;
            }

            // Posts the resolved productId and the selector's quantity, marked as selected, as
            // form fields.
            List<NameValuePair> params = new ArrayList<>();
            NameValuePair pair1 = new BasicNameValuePair("product", productId + "");
            NameValuePair pair2 = new BasicNameValuePair("amount", String.valueOf(quantity));
            NameValuePair pair3 = new BasicNameValuePair("selected", "true");
            params.add(pair1);
            params.add(pair2);
            params.add(pair3);

            addCartDialog.show();

            // A new handler per request makes any earlier CartAddHandler stale (see its identity
            // check). It is assigned before the POST so the reply can match it.
            cartHandler = new CartAddHandler(this);
            HttpApi.postForm(cartHandler,
                    "https://api.store.example/fscart/",
                    20,
                    params);
        }
    }

    /**
     * Rows are built with the adapter's getView and added straight into attrLayout instead of
     * being shown in a ListView.
     */
    private void showAttributes() {
        buildAttrPairs();
        attrAdapter = new ProductInfoAdapter(this, attrPairs);

        for (int i = 0; i < attrAdapter.getCount(); i++) {
            View view = attrAdapter.getView(i, null, attrLayout);
            attrLayout.addView(view);
        }
    }

    /**
     * Group-level attributes come first, then the selected product's key attributes. A pair whose
     * label or value is null is skipped.
     */
    private void buildAttrPairs() {
        attrPairs.clear();

        if (productGroup == null) {
            return;
        }

        if (productGroup.getAttrs() != null) {
            for (FSProductGroup.FSProduct_Attr attrModel : productGroup.getAttrs()) {
                String name = attrModel.getLabel();
                String value = attrModel.getValue();
                if (name != null && value != null) {
                    attrPairs.add(new Pair<>(name, value));
                }
            }
        }

        int selectedIndex = findSelectedIndex();
        FSProductGroup.FSProduct_Product productModel = productGroup.getProducts().get(selectedIndex);

        if (productModel.getKey_attrs() != null) {
            for (FSProductGroup.FSProduct_Attr attrModel : productModel.getKey_attrs()) {
                String name = attrModel.getLabel();
                String value = attrModel.getValue();
                if (name != null && value != null) {
                    attrPairs.add(new Pair<>(name, value));
                }
            }
        }
    }

    /**
     * Shows the detail images, starts on the first page and keeps currentPage and the dots in step
     * with swipes.
     */
    private void setupImagePager() {
        imageAdapter = new PhotoPagerAdapter(this, productGroup.getDesk().getDetail_images_qc());
        imagePager.setAdapter(imageAdapter);
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateDots();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        imagePager.setCurrentItem(0);
        imageAdapter.notifyDataSetChanged();
        setupDots();
    }

    /**
     * Adds one dot per detail image, highlighting the dot at currentPage. With exactly one image
     * the dot row is made INVISIBLE; with zero images no dots are added.
     */
    private void setupDots() {
        dotViews = new ImageView[productGroup.getDesk().getDetail_images_qc().length];
        for (int i = 0; i < dotViews.length; i++) {
            ImageView view = new ImageView(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));

            dotViews[i] = view;
            if (i == currentPage) {
                dotViews[i].setBackgroundResource(R.drawable.na);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.nb);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getLayoutParams());
            params.leftMargin = dotMargin;
            params.rightMargin = dotMargin;
            dotLayout.addView(view, params);
        }

        if (dotViews.length == 1) {
            dotLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Repaints every dot so that only the one at currentPage is highlighted.
     */
    private void updateDots() {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == currentPage) {
                dotViews[i].setBackgroundResource(R.drawable.na);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.nb);
            }
        }
    }

    /**
     * Fills the intro image list, then applies fitListViewHeight to it, as showComments does for
     * the comment list.
     */
    private void setupIntroList() {
        introAdapter = new ProductPhotoAdapter(this, productGroup.getDesk().getIntro_images_qc());
        introList.setAdapter(introAdapter);
        ActivityUtil.fitListViewHeight(introList);
        introAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after both dialogs are created in onCreate. Both listeners return false, so the
     * dialog's own key handling still runs.
     */
    protected void setupDialogKeyListeners() {
        serviceDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back during the consultant wait hides the dialog, removes pending what-3
                // messages from handler and makes chat tappable again.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    serviceDialog.hide();
                    handler.removeMessages(3);
                    chatLayout.setClickable(true);
                }
                return false;
            }
        });

        addCartDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back during the add-to-cart wait also sets cartHandler to null. A reply that
                // arrives later then fails CartAddHandler's identity check and is ignored.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    addCartDialog.hide();
                    if (cartHandler != null) {
                        cartHandler.removeMessages(20);
                    }
                    cartHandler = null;
                }
                return false;
            }
        });

    }

    //==========================================================================
    //                             Implementation
    //==========================================================================
    @Override
    public void onProductSelected(int productId) {
        // Resetting the cached index makes the next findSelectedIndex search for the new id
        // instead of keeping the old product.
        this.productId = productId;
        this.selectedIndex = -1;
    }

    /**
     * Lets the selector window show a price that replaces the one from showProductGroup, in its
     * own color.
     */
    @Override
    public void setPriceText(String priceText) {
        this.priceText.setText(priceText);
        this.priceText.setTextColor(Utils.getColorRes(R.color.dh));
    }

    /**
     * False hides both merchant promotion rows. True shows each row only when the group reports
     * that promotion, using the group's own text.
     */
    protected void updatePromotions(boolean merchantPromotions, FSProductGroup productGroup) {
        if (!merchantPromotions) {
            discountLayout.setVisibility(View.GONE);
            fullOffLayout.setVisibility(View.GONE);
        } else {
            if (productGroup.hasDiscount()) {
                discountLayout.setVisibility(View.VISIBLE);
                discountText.setText(productGroup.getDiscountText());
            } else {
                discountLayout.setVisibility(View.GONE);
            }

            if (productGroup.hasFullOff()) {
                fullOffLayout.setVisibility(View.VISIBLE);
                fullOffText.setText(productGroup.getFullOffText());
            } else {
                fullOffLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called when the selector window closes; hides the bottom bar that the selector click showed.
     */
    @Override
    public void onClose() {
        setViewVisibility(popupLayout, 1);
    }

    /**
     * The value is kept until the next addToCart. The summary line is not rebuilt here.
     */
    @Override
    public void onAmountChanged(int amount) {
        quantity = amount;
    }

    /**
     * These getters let the selector window write directly into this screen's summary, title and
     * bottom bar.
     */
    @Override
    public TextView getSummaryView() {
        return attrSummaryText;
    }

    @Override
    public TextView getTitleView() {
        return titleText;
    }

    @Override
    public LinearLayout getBottomBar() {
        return popupLayout;
    }

    /**
     * Tapping the name scrolls back to the top. The cart icon opens the cart without adding
     * anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p8:
                finish();
                break;
            case R.id.abf:
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.rv:
                Intent cartIntent = new Intent(this, CartActivity.class);
                startActivity(cartIntent);
                break;
            case R.id.a7z:
                if (productGroup != null) {
                    // A consult whose last message is less than 3600 seconds old reopens the
                    // stored conversation directly. Otherwise chat is disabled, the loading dialog
                    // is shown and a consultant is requested; the answer arrives in onStart's
                    // receiver, which restores the button.
                    ConsultMainTable mainTable = ChatDatabase.getInstance().loadConsultMainTable(FanShopApplication.getCurrentUserIntId(), productGroup.getShop().intValue());
                    if (mainTable != null && TimeUtils.secondsBetween(mainTable.getLastMessageTime(), TimeUtils.now()) < 3600L) {
                        int userId = mainTable.getUserID();
                        int shopId = productGroup.getShop();
                        ConsultChatActivity.ConsultArgs args = new ConsultChatActivity.ConsultArgs();
                        args.userId = userId;
                        args.shopId = shopId;
                        args.start(this);
                    } else {
                        chatLayout.setClickable(false);
                        serviceDialog.show();
                        CiiiProtoBufUtils.sendRequestConsultant(FanShopApplication.getCurrentUserIntId(), productGroup.getShop().intValue());
                    }
                }
                break;
            case R.id.ar:
                addToCart();
                break;
            case R.id.r0:
            case R.id.a2s:
                // Before the group arrives there is no selector window, so a toast is shown and
                // the popup stays hidden.
                if (productGroup == null) {
                    Utils.showResToast(R.string.a81);
                    break;
                }
                setViewVisibility(popupLayout, 0);
                selectorWindow.show(v);
                break;
            case R.id.a24:
                // The button stays disabled until CouponHandler replies. That handler re-enables
                // it only on failure, so a successful claim cannot be repeated.
                HttpApi.getAsync(new CouponHandler(this), "https://api.store.example/fscoupon-get/?shop=" + productGroup.getShop(), 0);
                couponButton.setClickable(false);
                break;
        }
    }

    /**
     * Order matters: the views and both dialogs must exist before setupDialogKeyListeners, and
     * handler must exist before loadData sends requests that post to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!readIntentExtras()) {
            finish();
            return;
        }

        initViews();

        serviceDialog = DialogHelper.createLoadingDialog(this, "获取客服信息中");
        addCartDialog = DialogHelper.createLoadingDialog(this, "");
        setupDialogKeyListeners();

        handler = new ProductHandler(this);
        loadData();
    }

    /**
     * Cancels both loading dialogs so no dialog window outlives the activity. Replies still
     * pending reach handlers that find a null weak reference, apart from CouponHandler's database
     * update.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (serviceDialog != null) {
            serviceDialog.cancel();
        }
        if (addCartDialog != null) {
            addCartDialog.cancel();
        }
    }

    /**
     * Registers a fresh receiver on every start, paired with the unregister in onStop. The
     * receiver always hides the wait dialog and restores chat, but opens a conversation only for a
     * broadcast about this group's shop.
     */
    @Override
    protected void onStart() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiverConsultant");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceDialog.hide();
                chatLayout.setClickable(true);

                ConsultBroadcast broadcast = new ConsultBroadcast();
                broadcast.readFrom(intent);
                if ((int) broadcast.shopId == productGroup.getShop().intValue()) {
                    // A consultant id of 0 shows the "no staff available" toast instead of opening
                    // a chat.
                    if ((int) broadcast.consultantId == 0) {
                        Utils.showToastIn("暂无客服人员", ProductActivity.this);
                    } else {
                        ConsultChatActivity.ConsultArgs args = new ConsultChatActivity.ConsultArgs();
                        args.userId = broadcast.consultantId;
                        args.shopId = broadcast.shopId;
                        args.start(ProductActivity.this);
                    }
                }
            }
        };
        registerReceiver(receiver, intentFilter);
        super.onStart();
    }

    /**
     * Unregisters the receiver created in the matching onStart, so consultant answers that arrive
     * while the screen is stopped are not handled here.
     */
    @Override
    protected void onStop() {
        unregisterReceiver(receiver);
        super.onStop();
    }
}

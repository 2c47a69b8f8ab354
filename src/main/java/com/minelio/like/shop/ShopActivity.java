package com.minelio.like.shop;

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
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.cache2.ImageDiskCache;
import com.minelio.net.HttpApi;
import com.minelio.chat.event.GroupEvent;
import com.minelio.chat.broadcast.GroupBroadcast;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.header.model.ShopHeaderModel;
import com.minelio.custom.app.CiiiQrCodeDlg;
import com.minelio.custom.app.CuQrCodeDlg;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.like.group.GroupFromShopActivity;
import com.minelio.like.product.ProductActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ShopListTable;
import com.minelio.model.like.GroupNotify;
import com.minelio.model.me.setting.FSQRCode;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.shop.FSProduct;
import com.minelio.model.shop.FSShop;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.groupshop.GroupShopHeader;
import com.minelio.util.share.WbShareHelper;
import com.minelio.util.share.WeChatShare;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shop page with a header for the shop and a paged product list below it. The shop record and the
 * first product page are requested together on create, and ShopHandler applies whichever reply
 * arrives first.
 */
public class ShopActivity extends Activity implements View.OnClickListener, XListView.XListViewListener {
    private ImageView backButton;
    private ImageButton searchButton, moreButton;
    private GroupShopHeader shopHeader;
    private XListView listView;
    private RelativeLayout titleBar;
    private ImageView groupButton;
    private TextView unreadBadge;
    private TextView titleText;

    /**
     * Read from the "shop_id" extra. Any value <= 0 closes the activity before views are built.
     */
    protected int shopId = -1; //店家索引ID
    protected int groupId = AbsModel.getIllegalId(); //群组索引ID，如果有需要
    protected boolean fromLike = false;//是否显示关注按钮，看从哪里来的~~
    protected boolean fromGroup = false;

    private int unreadCount = 0;

    private Dialog qrDialog=null;
    private Dialog loadingDialog;

    private List<FSProduct> products;
    private ProductRowAdapter productAdapter;
    private FSShop shop;
    private String qrUrl = null;

    private String productListUrl;

    private PagedQueryList<FSProduct> productPage;
    private boolean loadingMore;

    private boolean titleShown;

    private ShopHandler loadHandler;

    /**
     * The local groupId shadows the field, so the product's own group is passed on, not the group
     * this shop was opened with.
     */
    private void openProduct(FSProduct product) {
        int productId = product.getId();
        int groupId = product.getGroup().getId();
        Intent intent = new Intent(ShopActivity.this, ProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("groupId", groupId);
        intent.putExtras(bundle);
        intent.putExtra("from_shop", true);
        startActivity(intent);
    }

    /**
     * qrUrl is kept so onDestroy can evict this image from the disk and Fresco caches. Before the
     * shop loads, the dialog gets the default icon and an empty title.
     */
    private void showQrCode(String url) {
        qrUrl = url;
        CuQrCodeDlg dlg = CuQrCodeDlg.create(ShopActivity.this);
        if (dlg != null) {
            dlg.show();
            String portrait = (shop == null)? null : shop.getPortrait_qc();
            ImageLoader.loadImage(portrait, dlg.getIconView(), R.drawable.ly);
            dlg.setTitleText((shop == null)? "" : shop.getName());
            dlg.setQrCodeUrl(url);
        }
    }

    /**
     * The products list and the adapter are appended together so they stay in step. A null page
     * result adds nothing.
     */
    private void appendProducts(List<FSProduct> products) {
        if (products == null) return;
        for (FSProduct product : products) this.products.add(product);
        productAdapter.addProducts(products);
    }

    private void stopLoading(boolean hasMore) {
        listView.stopRefresh();
        listView.stopLoadMore(hasMore);
    }

    /**
     * Returns false after calling finish() so onCreate stops before any view or request exists.
     * shop and productPage are reset so nothing from an earlier load carries over.
     */
    private boolean parseIntentExtras() {
        shopId = getIntent().getIntExtra("shop_id", -1);
        if (shopId <= 0) {
            LogUtils.Logger.d("shop", "get invalid shop id");
            Utils.showToastText("\u65e0\u6548\u7684\u5546\u5bb6\uff0c\u8bf7\u5237\u65b0\u91cd\u8bd5");
            finish();
            return false;
        }

        groupId = getIntent().getIntExtra("group_id", -1);
        shop = null;
        productPage = null;
        fromLike = getIntent().getBooleanExtra("from_like", false);
        fromGroup = getIntent().getBooleanExtra("from_group", false);

        return true;
    }

    private void initViews() {
        setContentView(R.layout.cr);
        backButton = (ImageView) findViewById(R.id.p8);
        searchButton = (ImageButton) findViewById(R.id.r9);
        searchButton.setVisibility(View.GONE);
        moreButton = (ImageButton) findViewById(R.id.ru);
        listView = (XListView) findViewById(R.id.ta);
        groupButton = (ImageView) findViewById(R.id.a5c);
        unreadBadge = (TextView) findViewById(R.id.je);
        // The header is inflated against listView without attaching, so its layout params resolve.
        // It is then added with addHeaderView before setAdapter, which older ListView versions
        // require.
        View header = getLayoutInflater().inflate(R.layout.gl, listView, false);
        shopHeader = new GroupShopHeader(ShopActivity.this, header, groupButton, groupId);
        titleBar = (RelativeLayout) findViewById(R.id.a8);
        titleText = (TextView) findViewById(R.id.a8c);

        backButton.setOnClickListener(ShopActivity.this);
        searchButton.setOnClickListener(ShopActivity.this);
        moreButton.setOnClickListener(ShopActivity.this);
        shopHeader.setClickListener(ShopActivity.this);
        listView.setXListViewListener(ShopActivity.this);
        groupButton.setOnClickListener(ShopActivity.this);
        listView.addHeaderView(header);
        // onRefresh does nothing, so pull-to-refresh stays off. The load-more footer stays hidden
        // until a page reports a next link.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setFooterHidden(Boolean.TRUE);

        products = new ArrayList<>();
        productAdapter = new ProductRowAdapter(ShopActivity.this, null, 0);
        listView.setAdapter(productAdapter);
        productAdapter.setClickListener(new ProductRowAdapter.ProductClickListener() {
            @Override
            public void onProductClick(int position, FSProduct product) {
				ShopActivity.this.openProduct(product);
            }
        });

        // Progress dialog for the QR code request. QrCodeHandler only shows the result if this
        // dialog is still showing when the reply arrives.
        qrDialog = DialogFactory.createProgressDialog(ShopActivity.this, true);
        initScrollListener();
    }

    private void initScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The title bar switches style at 128 dp of scroll. titleShown keeps each switch
                // from being re-applied on every scroll event. The shop name is only filled in
                // once the shop has loaded.
                if (getScrolledDistance() >= 128 && !titleShown) {
                    titleShown = true;
                    titleBar.setBackgroundColor(ContextCompat.getColor(ShopActivity.this, R.color.qw));
                    backButton.setImageResource(R.drawable.j7);
                    moreButton.setImageResource(R.drawable.o9);
                    if (shop != null) {
                        titleText.setText(shop.getName());
                        FileShareHelper.adjustTextWidth(backButton, moreButton, titleText);
                    }
                }
                if (getScrolledDistance() < 128 && titleShown) {
                    titleShown = false;
                    titleBar.setBackgroundColor(ContextCompat.getColor(ShopActivity.this, R.color.od) );
                    backButton.setImageResource(R.drawable.j8);
                    moreButton.setImageResource(R.drawable.o_);
                    titleText.setText("");
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        break;
                    case SCROLL_STATE_IDLE:
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Estimated scroll offset in dp. For the first two positions it is just how far the first
     * child has scrolled above the top. Further down it adds the first child's height and counts
     * each row in between at the second child's height. Example: position 4, top -30, heights 200
     * and 150 give 30 + 200 + 2*150 = 530 px before conversion.
     */
    private int getScrolledDistance() {
        View child1st = listView.getChildAt(0);
        View child2nd = listView.getChildAt(1);
        if (child1st == null) return 0;
        int firstVisPos = listView.getFirstVisiblePosition();
        int top = child1st.getTop();
        float y;
        if (firstVisPos < 2) {
            y = -top;
        } else {
            y = -top + child1st.getHeight() + (firstVisPos - 2) * child2nd.getHeight();
        }
        return Utils.pxToDp(y);
    }

    /**
     * The two replies can arrive in either order. Case 1 (shop) and case 0 (first page) do not
     * depend on each other.
     */
    private void requestShopInfo() {
        String shopUrl = "https://api.shop.example/fsshop/" + shopId + "/";
        HttpApi.getAsync(loadHandler, shopUrl, 1);
        HttpApi.getAsync(loadHandler, productListUrl, 0);
    }

    /**
     * Holds the activity weakly so pending requests do not keep a closed page alive. Replies are
     * still parsed when the activity is gone, and a parsed shop is still saved to ShopListTable.
     * Message codes: R.id.mr is a further page, 0 is the first page, 1 is the shop.
     */
    static class ShopHandler extends Handler {
        private WeakReference<ShopActivity> shopRef;

        public ShopHandler(ShopActivity activity) {
            shopRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ShopActivity activity = shopRef.get();
            // An activity whose views were never built, for example one that closed in
            // parseIntentExtras, sends the user to the main activity instead.
            if (activity != null && activity.listView == null) {
                AppUtils.startMainActivity(activity, 0);
                return;
            }
            switch (msg.what) {
                case R.id.mr: { //loaded more product
                    String json;
                    PagedQueryList<FSProduct> productList;
                    if (Utils.checkMessage(msg, "fsproduct-list")) {
                        json = (String) msg.obj;
                        productList = JsonUtils.fromJson(json,
                                new TypeToken<PagedQueryList<FSProduct>>() {});
                        if (!Utils.checkNotNull(productList, "fsproduct-list")) {
                            productList = new PagedQueryList<>();
                        }
                        if (activity != null) {
                            // A null next link marks the last page, so the footer is hidden.
                            if (productList.getNext() == null) {
                                activity.listView.setFooterHidden(Boolean.TRUE);
                            } else {
                                activity.listView.setFooterHidden(Boolean.FALSE);
                                activity.stopLoading(true);
                            }
                            // The latest page is kept so onLoadMore can follow its next link.
                            activity.productPage = productList;
                            activity.shopHeader.setMemberCount(productList.getCount());
                            activity.appendProducts(productList.getResults());
                            activity.productAdapter.notifyDataSetChanged();
                            activity.loadingMore = false;
                        }
                    }
                    break;
                }
                // Replaces the list rather than appending to it. The loading dialog is hidden
                // before parsing, so it also closes when the reply fails the check.
                case 0: { //load fsproduct-list
                    if (activity != null) {
                        activity.loadingDialog.hide();
                    }
                    String json;
                    PagedQueryList<FSProduct> productList;
                    if (Utils.checkMessage(msg, "fsproduct-list")) {
                        json = (String) msg.obj;
                        productList = JsonUtils.fromJson(json,
                                new TypeToken<PagedQueryList<FSProduct>>() {});
                        if (!Utils.checkNotNull(productList, "fsproduct-list")) {
                            productList = new PagedQueryList<>();
                        }
                        if (activity != null) {
                            if (productList.getNext() == null) {
                                activity.listView.setFooterHidden(Boolean.TRUE);
                            } else {
                                activity.listView.setFooterHidden(Boolean.FALSE);
                            }
                            activity.productPage = productList;
                            activity.shopHeader.setMemberCount(productList.getCount());
                            // Both the products list and the adapter are cleared so neither keeps
                            // rows from an earlier load.
                            activity.products.clear();
                            activity.productAdapter.clear();
                            activity.appendProducts(productList.getResults());
                            activity.productAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case 1: { //load fsshop
                    String json;
                    FSShop shop;
                    // If parsing fails, an empty FSShop is used so the header still binds. Only a
                    // parsed shop is saved to ShopListTable.
                    if (Utils.checkNetMessage(msg) && Utils.checkMessage(msg, "fsshop")) {
                        json = (String) msg.obj;
                        shop = JsonUtils.fromJson(json, FSShop.class);
                        if (!Utils.checkNotNull(shop, "fsshop")) {
                            shop = new FSShop();
                        } else {
                            ShopListTable.save(shop);
                        }

                        if (activity != null) {
                            //shop is liked
                            if (shop.getLiked() != null) {
                                activity.shopHeader.showTutorialIfFirst();
                            }

                            activity.shop = shop;
                            ShopHeaderModel headerModel = new ShopHeaderModel(1, shop);
                            activity.shopHeader.setLikeVisible(activity.fromLike);
                            activity.shopHeader.bindData(headerModel);
                            activity.shopHeader.bindCoupon(shop);

                            // The group button and badge follow whether the shop has a group. The
                            // block below then hides them again unless the page was opened from
                            // likes or from a group.
                            if (shop.getGroup() == null) {
                                activity.groupButton.setVisibility(View.GONE);
                                activity.unreadBadge.setVisibility(View.GONE);
                                activity.shopHeader.setExtraIconVisible(false);
                            } else {
                                activity.groupButton.setVisibility(View.VISIBLE);
                                activity.unreadBadge.setVisibility(View.VISIBLE);
                                activity.shopHeader.setExtraIconVisible(true);
                            }

                            //neither from likes nor from a group
                            if (!activity.fromLike && !activity.fromGroup) {
                                activity.groupButton.setVisibility(View.GONE);
                                activity.unreadBadge.setVisibility(View.GONE);
                                activity.shopHeader.setExtraIconVisible(false);
                            }

                            // Reads "group_id" straight from the intent, with -1 as the default,
                            // not from the groupId field.
                            activity.shopHeader.setInviter(activity.getIntent().getIntExtra("inviter", -1),
                                    activity.getIntent().getIntExtra("group_id", -1));

                            // This condition matches the one onDestroy uses to unregister the
                            // receiver. The null check stops a repeated shop reply from
                            // registering a second receiver.
                            if (!activity.fromGroup && shop.getGroup() != null) {
                                activity.unreadCount =
                                        GroupNotify.getStaticDbHelper().getUnreadCount(GroupNotify.transToId_long(shop.getGroup()));
                                activity.refreshUnreadBadge();

                                if (activity.groupNotifyReceiver == null) {
                                    IntentFilter filter = new IntentFilter();
                                    filter.addAction("receiveGroupNotify");
                                    activity.groupNotifyReceiver = new BroadcastReceiver() {
                                        @Override
                                        public void onReceive(Context context, Intent intent) {
                                            if (intent == null) return;
                                            GroupBroadcast broadcast = new GroupBroadcast();
                                            broadcast.readIntent(intent);
                                            // Only unread notifications for this shop's group
                                            // trigger a recount from the database.
                                            if (!broadcast.isRead() && broadcast.groupId == activity.shop.getGroup().intValue()) {
                                                activity.unreadCount =
                                                        GroupNotify.getStaticDbHelper().getUnreadCount(GroupNotify.transToId_long(activity.shop.getGroup()));
                                                activity.refreshUnreadBadge();
                                            }
                                        }
                                    };
                                    activity.registerReceiver(activity.groupNotifyReceiver, filter);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Handles the reply to requestQrCode (message code 2). If the user has already closed the
     * progress dialog, showable stays false and no QR dialog appears. An empty list returns
     * without showing anything.
     */
    private static class QrCodeHandler extends Handler {
        private final WeakReference<ShopActivity> activityRef;

        QrCodeHandler(ShopActivity a) {
            activityRef = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShopActivity a = activityRef.get();
            if (msg.what == 2) {
                boolean showable = false;
                if(a!=null && a.qrDialog.isShowing()){
                    a.qrDialog.dismiss();
                    showable = true;
                }

                if (Utils.checkNetMessage(msg) && Utils.checkMessage(msg, "fsqrcode")) {
                    String json = (String) msg.obj;
                    List<FSQRCode> qrcodeList = JsonUtils.fromJson(json,
                            new TypeToken<List<FSQRCode>>() {});
                    if (Utils.checkNotNull(qrcodeList, "fsqrcode")) {
                        FSQRCode qrcode = null;
                        if (qrcodeList.size() != 0) {
                            qrcode = qrcodeList.get(0);
                        } else {
                            Utils.checkNotNull(qrcode, "fsqrcode");
                            return;
                        }
                        String url = qrcode.getUrl();
                        if (url != null && a != null && showable) {
                            a.showQrCode(url);
                        }
                    }
                }
            }
        }
    }

    private void shareToMoments() {
        shareShop(1);
    }

    private void shareToFriend() {
        shareShop(2);
    }

    /**
     * Does nothing before the shop loads. A null name or description is sent as an empty string.
     */
    private void shareToWeibo() {
        if (shop == null) return;
        String title = buildShareText() + " ";
        String pageUrl = AppUtils.ShareUrls.getShopShareUrl(FSShop.transToId_long(shop.getId()));
        String name = shop.getName();
        String imageUrl = (name == null)? "" : name;
        String who = shop.getDescription();
        String description = (who == null)? "" : who;
        String appName = shop.getName();
        WbShareHelper.shareWebPage(ShopActivity.this, title, pageUrl, imageUrl, description, appName);
    }

    /**
     * The caller must check that shop is non-null first. A null shop name is replaced by a fixed
     * name.
     */
    private String buildShareText() {
        String shopName = shop.getName();
        if (shopName == null) {
            shopName = "\u661f\u8fb0\u5546\u57ce";
        }
        return "\u6211\u6b63\u5728\"" + shopName + "\"\u6d4f\u89c8\u5546\u54c1\uff0c\u5feb\u6765\u770b\u770b\u5427~";
    }

    /**
     * Scene 1 (moments) puts the text in subject, scene 2 (friend) puts it in title. Any other
     * scene is logged and ignored.
     */
    private void shareShop(int scene) {
        if (shop == null) return;
        String pageUrl = AppUtils.ShareUrls.getShopShareUrl(FSShop.transToId_long(shop.getId()));
        String text = buildShareText();
        String title = "", subject = "";
        if (scene == 1) {
            subject = text;
        } else if (scene == 2) {
            title = text;
        } else {
            LogUtils.Logger.d("wx share", "wrong param: where=" + scene);
            return;
        }
        WeChatShare.shareWebPage(ShopActivity.this, pageUrl, title, subject, scene);
    }

    /**
     * Shows the locally built dialog when it can. The network request only runs when
     * showCachedQrCode returns false: the shop id is illegal or the dialog could not be created.
     */
    private void requestQrCode() {
        if (shop == null) return;
        if (showCachedQrCode()) return;
        QrCodeHandler handler = new QrCodeHandler(ShopActivity.this);
        String url = AppUtils.getFriendQrcodeUrl(shopId);
        HttpApi.getAsync(handler, url, 2);
        qrDialog.show();
    }

    /**
     * Builds the dialog from the shop's download URL without any request. Returns true only if the
     * dialog was shown.
     */
    private boolean showCachedQrCode() {
        if (!FSShop.isLegalId(shopId)) return false;
        String downloadUrl = AppUtils.getShopDownloadUrl(shopId);
        CiiiQrCodeDlg dlg = CiiiQrCodeDlg.create2(ShopActivity.this);
        if (dlg == null) return false;
        dlg.show();
        final String portrait = (shop == null)? null : shop.getPortrait_qc();
        ImageLoader.loadImage(portrait, dlg.getIconView(), R.drawable.ly);
        dlg.setTitleText((shop == null)? "" : shop.getName());
        dlg.setContent(downloadUrl);
        return true;
    }

    private void showShareMenu() {
        Dialog dialog = DialogFactory.showPopUpAlertsSimple(
                ShopActivity.this,
                "\u5206\u4eab\u5230",
                new String[] {
                        "\u5fae\u4fe1\u670b\u53cb\u5708",
                        "\u5fae\u4fe1\u597d\u53cb",
                        "\u65b0\u6d6a\u5fae\u535a",
                        "\u751f\u6210\u4e8c\u7ef4\u7801"
                },
                new PopUpAlertsDlg2.ButtonIndexClickListener() {
                    @Override
                    public void onIndexClick(int index) {
                        // Menu indexes follow the order of the labels above: 0 friend, 1 moments,
                        // 2 Weibo, 3 QR code.
                        switch (index) {
                            case 0: {
                                shareToFriend();
                                break;
                            }
                            case 1: {
                                shareToMoments();
                                break;
                            }
                            case 2: {
                                shareToWeibo();
                                break;
                            }
                            case 3: {
                                requestQrCode();
                                break;
                            }
                        }
                    }
                });

        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.p8: {
                finish();
                break;
            }
            case R.id.r9: {
                Utils.showToastText("\u5f85\u5b8c\u5584");
                LogUtils.Logger.info("shop", "to search in shop");
                break;
            }
            case R.id.ru: {
                //share the shop
                showShareMenu();
                break;
            }
            case R.id.a5c: {
                // When the page was opened from a group, finishing returns to that group instead
                // of stacking another group page on top.
                if (fromGroup) {
                    finish();
                } else {
                    if (shop.getGroup() == null) break;
                    Intent groupIntent = new Intent(ShopActivity.this,
                            GroupFromShopActivity.class);
                    Bundle bundle = new Bundle();
                    AppUtils.putLongAsInt(bundle, "group_id", shop.getGroup());
                    bundle.putBoolean("from_shop", true);
                    groupIntent.putExtras(bundle);
                    startActivity(groupIntent);

                    // Marks the group read in the local database and clears the badge as soon as
                    // the group page opens.
                    if (unreadCount != 0) {
                        //mark read
                        GroupNotify.getStaticDbHelper().markRead(AbsModel.transToId_long(shop.getGroup()));
                        unreadCount = 0;
                        unreadBadge.setVisibility(View.GONE);
                    }
                }
                break;
            }
            default:
                // Clicks on the header's own views are handled by the header.
                shopHeader.handleClick(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus registration, the dialog and the requests are all skipped when the extras are
        // invalid.
        if (!parseIntentExtras()) return;
        initViews();
        EventBus.getDefault().register(this);
        loadingDialog = DialogHelper.createLoadingDialog(ShopActivity.this,
                "\u6b63\u5728\u52a0\u8f7d");
        setupDialogKeyListener();
        // productListUrl and loadHandler must be set before requestShopInfo, which uses both.
        productListUrl =
                "https://api.shop.example/fsproduct-list-v1.7.0/?shop=" + shopId;
        loadHandler = new ShopHandler(ShopActivity.this);
        loadingMore = false;
        loadingDialog.show();
        requestShopInfo();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        // Removes the shown QR image from both the disk cache and Fresco's memory cache.
        if (qrUrl != null) {
            ImageDiskCache.remove(qrUrl);
            FrescoImageUtils.evictUriStringFromCache(qrUrl);
        }
        // Same condition as the registration in ShopHandler case 1.
        if (!fromGroup && shop != null && shop.getGroup() != null) {
            unregisterReceiver(groupNotifyReceiver);
        }
    }

    private void refreshUnreadBadge() {
        FileShareHelper.setCountText(unreadBadge, unreadCount);
    }

    private void setupDialogKeyListener() {
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back hides the dialog without cancelling it. Returning false lets the key go on
                // to the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.hide();
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    /**
     * loadingMore blocks a second page request while one is in flight. With no page yet, the first
     * page is requested under R.id.mr, so it is appended, not replaced. A null next link only
     * shows the end-of-list toast.
     */
    @Override
    public void onLoadMore() {
        if (loadingMore) {
            LogUtils.Logger.info("shop", "still loading more...");
            return;
        }
        String url;
        if (productPage == null) {
            url = productListUrl;
        } else {
            url = productPage.getNext();
        }
        if (url == null) {
            listView.setFooterHidden(Boolean.TRUE);
            Utils.showToastText("\u6ca1\u6709\u66f4\u591a\u4e86");
            stopLoading(true);
        } else {
            listView.setFooterHidden(Boolean.FALSE);
            loadingMore = true;
            HttpApi.getAsync(loadHandler, url, R.id.mr);
        }
    }

    /**
     * Runs on the main thread. Events are ignored until a shop with a group has loaded, and events
     * for other groups are ignored too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GroupEvent event) {
        if (event == null) return;
        if (shop == null || shop.getGroup() == null){
            return;
        }

        long groupId = shop.getGroup();
        if (event.getGroupId() != groupId) return;
        event.setShop(shop);
        shopHeader.bindChatInfo(event);
    }

    private BroadcastReceiver groupNotifyReceiver;

    @Override
    public void finish() {
        // The null check is needed because parseIntentExtras can call finish() before initViews
        // creates the header.
        if (shopHeader != null) {
            shopHeader.releasePortrait();
        }
        super.finish();
    }
}

/*
 * Robolectric tests that open the app's screens on a 360 by 640 dp xhdpi phone against a stub
 * backend and check how they look: views are shown with a size, labels carry text, images have
 * pictures, back buttons sit at the left and rows line up. The accounts, groups, shops, orders and
 * friendships behind each screen are created through GroupFixture calls and BackendServer helpers,
 * then a fixture logs in so screens load as that user. Screens are reached by clicking and
 * building the activity from the intent Robolectric recorded, through open or the for-result
 * queue. Each test uses its own phone numbers because all share one backend.
 */
package com.minelio.custom;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minelio.chat.NewContacts;
import com.minelio.chat.NonGroupUserInfoActivity;
import com.minelio.commonutil.JsonUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.custom.app.CuEditDialog;
import com.minelio.like.LikeSearchActivity;
import com.minelio.explore.OneCategoryRecommendation;
import com.minelio.like.file.TextViewActivity;
import com.minelio.like.group.GroupActivity;
import com.minelio.like.group.GroupAddAdminActivity;
import com.minelio.like.group.GroupAddMemberActivity;
import com.minelio.like.group.GroupAllAdminActivity;
import com.minelio.like.group.GroupAllMemberActivity;
import com.minelio.like.group.GroupFileManagement;
import com.minelio.like.group.GroupFixture;
import com.minelio.like.group.GroupImageEdit;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.like.group.GroupMemberJoinActivity;
import com.minelio.like.group.GroupMemberSearch;
import com.minelio.like.group.GroupRemoveMemberActivity;
import com.minelio.like.group.GroupSettingActivity;
import com.minelio.like.group.fsactivity.AmapLocation;
import com.minelio.like.product.ProductActivity;
import com.minelio.like.shop.ShopActivity;
import com.minelio.me.AdstVerifyActivity;
import com.minelio.me.MyOrderActivity;
import com.minelio.me.OrderItemsDetails;
import com.minelio.me.OrderReturnItem;
import com.minelio.me.ProductComment;
import com.minelio.me.ShowCardActivity;
import com.minelio.me.setting.AppAboutActivity;
import com.minelio.me.setting.PrivacyActivity;
import com.minelio.me.setting.SettingActivity;
import com.minelio.me.setting.changepwd.ChangePwd3;
import com.minelio.me.wallet.ComposeRedPacket;
import com.minelio.me.wallet.MyWalletActivity;
import com.minelio.me.wallet.MyWalletRecharge;
import com.minelio.me.wallet.OpenRedPacket;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.me.FSCard;
import com.minelio.model.social.FSActivity;
import com.minelio.model.user.FSUser;
import com.minelio.net.HttpApi;
import com.minelio.shopping.CartActivity;
import com.minelio.shopping.OrderConfirmActivity;
import com.minelio.shopping.ShoppingActivity;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.FileShareHelper;
import com.minelio.welcome.RegisterDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens as a user sees them on a phone: the views the code looks up have a size, a word or a picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneSizeControlsTest {
    @BeforeClass
    public static void servers() throws Exception {
        // One stub backend serves the whole class; the red packet test swaps this property for a
        // while and puts this URL back.
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /** Fails unless each view of these ids below root is shown with a size, and a label among them a word, an image its picture. */
    private static void seen(View root, int... ids) {
        // Idles the main looper 100 ms first so posted layout and data work has landed. EditText
        // and Button extend TextView, so a field passed here must hold text. A missing id fails
        // with "not shown" rather than a NullPointerException, because the null check comes first
        // in the condition.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (int id : ids) {
            View view = root.findViewById(id);
            String name = root.getResources().getResourceEntryName(id);
            assertTrue(name + " not shown", view != null && view.isShown());
            assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            if (view instanceof TextView) assertTrue(name + " has no word", ((TextView) view).getText().length() > 0);
            if (view instanceof ImageView) assertNotNull(name + " has no picture", ((ImageView) view).getDrawable());
        }
    }

    private static void seen(Activity screen, int... ids) {
        seen(screen.getWindow().getDecorView(), ids);
    }

    /** Fails unless the back button of this id is shown within the screen's left third. */
    private static void backAtStart(Activity screen, int id) {
        seen(screen, id);
        View back = screen.findViewById(id);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        // At 360 dp and xhdpi the window is 720 px wide, so the back button's right edge must be
        // at or left of x = 240.
        assertTrue("back button wide or not at the start", at[0] + back.getWidth() <= screen.getWindow().getDecorView().getWidth() / 3);
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes and removes the oldest started activity from the shadow's queue, so callers must
        // open screens in the order their clicks started them; if nothing was started, next is
        // null and this fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Ann's group Hikers with Bob in it and Cy asking to join; Ann logged in. Returns the group's page. */
    private static GroupActivity hikers(String phone) throws Exception {
        // Three accounts use the given prefix with 1, 2 and 3 appended, so each caller gets fresh
        // users on the shared backend. The owner creates the group, invites the second account by
        // id, and the third asks to join, so the settings screen has a member and a pending join
        // request.
        GroupFixture owner = new GroupFixture();
        owner.signIn(phone + "1", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1&type=2").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn(phone + "2", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        GroupFixture user = new GroupFixture();
        user.signIn(phone + "3", "Cy");
        user.call("POST", "/fsgroup-member-join/", "group=" + group + "&msg=Let+me+in");
        // The owner logs in only after all three fixtures have made their calls, so the group page
        // loads as the owner.
        owner.logIn();
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        return Robolectric.buildActivity(GroupActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * The owner's group settings: its member grid a row of equal cells, its rows, switches and leave button, the join banner
     * and the screens they open, the member search with its list below the box.
     */
    @Test
    public void groupSettingsScreens() throws Exception {
        GroupActivity page = hikers("+861380000051");
        // The group page may ignore this click until its data has loaded, so the click is repeated
        // until a start is queued; peek leaves it in the queue for open to take.
        GroupFixture.await(() -> {
            page.findViewById(R.id.pv).performClick();
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        GroupSettingActivity settings = open(page, GroupSettingActivity.class);
        GroupFixture.await(() -> settings.findViewById(R.id.wy).isShown());
        ListView grid = settings.findViewById(R.id.wf);
        // The first row after the header holds the member cells: j1 to j3 must share j0's top and
        // width and lie to its right, which makes one row of equal cells.
        View cells = grid.getChildAt(grid.getHeaderViewsCount());
        for (int id : new int[]{R.id.j1, R.id.j2, R.id.j3}) {
            View cell = cells.findViewById(id), first = cells.findViewById(R.id.j0);
            assertTrue(cell.getTop() == first.getTop() && cell.getWidth() == first.getWidth() && cell.getLeft() > first.getLeft());
        }
        seen(settings, R.id.wy, R.id.b_, R.id.a2i, R.id.wd, R.id.a1a, R.id.a1x, R.id.b0, R.id.ji, R.id.jh, R.id.ig,
                R.id.tv_tips_3, R.id.j_, R.id.z_, R.id.zm, R.id.ja, R.id.oc, R.id.a4y, R.id.a0j, R.id.a0n, R.id.a0m,
                R.id.sg, R.id.aj, R.id.a4j, R.id.a4i, R.id.ca);

        settings.findViewById(R.id.wy).performClick();
        // The join banner starts its screen for a result, which Robolectric queues apart from
        // plain starts, so the intent comes from the for-result queue instead of open.
        GroupMemberJoinActivity joins = Robolectric.buildActivity(GroupMemberJoinActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        ListView requests = joins.findViewById(R.id.se);
        // Waits for the request list to build a row, then checks that row's views.
        GroupFixture.await(() -> requests.getChildCount() > 0);
        seen(requests.getChildAt(0), R.id.m, R.id.a13);

        settings.findViewById(R.id.a2i).performClick();
        GroupAllMemberActivity members = open(settings, GroupAllMemberActivity.class);
        seen(members, R.id.cp);
        GroupFixture.await(() -> {
            members.findViewById(R.id.cp).performClick();
            return shadowOf(members).peekNextStartedActivity() != null;
        });
        GroupMemberSearch search = open(members, GroupMemberSearch.class);
        seen(search, R.id.a6g, R.id.a4h, R.id.b4);
        View found = search.findViewById(R.id.b4);
        // The search result list must start at or below the search box and reach the bottom of its
        // parent, so results fill the rest of the screen.
        assertTrue(found.getTop() >= search.findViewById(R.id.a4h).getBottom() && found.getBottom() == ((View) found.getParent()).getHeight());

        settings.findViewById(R.id.a0j).performClick();
        GroupImageEdit images = open(settings, GroupImageEdit.class);
        seen(images, R.id.a9m);
        assertEquals("Cancel", ((TextView) images.findViewById(R.id.a9m)).getText().toString());
    }

    /** The screens that pick members: add and remove from the member grid, add an admin from the admin list. */
    @Test
    public void memberPickers() throws Exception {
        GroupActivity page = hikers("+861380000052");
        GroupFixture.await(() -> {
            page.findViewById(R.id.pv).performClick();
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        GroupSettingActivity settings = open(page, GroupSettingActivity.class);
        // Waiting for the Remove cell means the member grid has loaded, Add cell included, before
        // either is clicked by its text.
        GroupFixture.await(() -> GroupFixture.texts(settings.findViewById(R.id.wf)).contains("Remove"));
        GroupFixture.clickText(settings.findViewById(R.id.wf), "Add");
        seen(open(settings, GroupAddMemberActivity.class), R.id.a0);
        GroupFixture.clickText(settings.findViewById(R.id.wf), "Remove");
        seen(open(settings, GroupRemoveMemberActivity.class), R.id.a0);

        settings.findViewById(R.id.a1x).performClick();
        GroupAllAdminActivity admins = open(settings, GroupAllAdminActivity.class);
        GridView grid = admins.findViewById(R.id.ib);
        GroupFixture.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Clicks each item flagged as the add entry, with its position as id; performItemClick
        // with a null view still calls the item listener. That screen is started for a result,
        // like the join screen.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((FSGroupMember) grid.getAdapter().getItem(i)).isAddMember()) grid.performItemClick(null, i, i);
        }
        GroupAddAdminActivity add = Robolectric.buildActivity(GroupAddAdminActivity.class,
                shadowOf(admins).getNextStartedActivityForResult().intent).setup().get();
        seen(add, R.id.bp, R.id.a0);
    }

    /** The group's files: back, filter, sort and search in the bar. */
    @Test
    public void groupFilesBar() throws Exception {
        GroupActivity page = hikers("+861380000053");
        page.findViewById(R.id.im).performClick();
        GroupFileManagement files = open(page, GroupFileManagement.class);
        seen(files, R.id.p8, R.id.afy, R.id.qm, R.id.a2x);
    }
    /** The shop's product cards side by side, a product before its coupon is claimed, the empty cart, the order form with no address, an order's buttons before and after it is cancelled, and its payment method label when opened again. */
    @Test
    public void shopScreens() throws Exception {
        GroupFixture buyer = new GroupFixture();
        buyer.signIn("+8613800000540", "Buyer");
        buyer.logIn();
        // The shop and its product are put straight into the stub; the buyer is logged in before
        // the shopping screen is built.
        long shop = BackendServer.addShop("Corner Shop");
        long mug = BackendServer.addProduct(shop, "Mug", "8.50", 3);
        ShoppingActivity shopping = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        // The shop list is reached by position, as the second child of the first view under the
        // content frame, so a layout change there breaks this cast.
        ListView shops = (ListView) ((ViewGroup) ((ViewGroup) shopping.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        GroupFixture.await(() -> shops.getAdapter().getCount() > 0);
        shops.performItemClick(null, shops.getAdapter().getCount() - 1, 0);
        ShopActivity shopPage = open(shopping, ShopActivity.class);
        ListView products = shopPage.findViewById(R.id.ta);
        // Ready once the adapter holds more than its headers and footers, that is at least one
        // product row; the idle after it lets the list lay out its child views.
        GroupFixture.await(() -> products.getAdapter().getCount() > products.getHeaderViewsCount() + products.getFooterViewsCount());
        ShadowLooper.idleMainLooper();
        View left = products.getChildAt(products.getHeaderViewsCount()).findViewById(R.id.a57);
        View right = ((View) left.getParent()).findViewById(R.id.a58);
        // The two cards share a parent: the right card must share the left card's top and start at
        // or past its right edge.
        assertTrue(right.getTop() == left.getTop() && right.getLeft() >= left.getRight());
        // A fresh row from getView with no convertView receives the click, which works on a view
        // not laid out on screen; its click handler, set when the adapter built it, starts the
        // product page.
        products.getAdapter().getView(products.getHeaderViewsCount(), null, products).findViewById(R.id.a57).performClick();
        ProductActivity product = open(shopPage, ProductActivity.class);
        GroupFixture.await(() -> product.findViewById(R.id.v6).isShown());
        seen(product, R.id.p8, R.id.abf, R.id.rv, R.id.q8, R.id.a24, R.id.a_j, R.id.a2s, R.id.r0, R.id.a7z, R.id.ar);

        // The cart opens once while empty and again, from the same product page, after one mug is
        // added through the backend; each click queues its own CartActivity start for open to
        // take.
        product.findViewById(R.id.rv).performClick();
        CartActivity empty = open(product, CartActivity.class);
        GroupFixture.await(() -> empty.findViewById(R.id.fx).isShown());
        seen(empty, R.id.p8, R.id.fx, R.id.fw);

        buyer.call("POST", "/fscart/", "product=" + mug + "&amount=1");
        product.findViewById(R.id.rv).performClick();
        CartActivity cart = open(product, CartActivity.class);
        ListView items = cart.findViewById(R.id.ai5);
        GroupFixture.await(() -> items.getAdapter().getCount() > items.getHeaderViewsCount() + items.getFooterViewsCount());
        seen(cart, R.id.de, R.id.bw, R.id.a9p);
        cart.findViewById(R.id.a9p).performClick();
        OrderConfirmActivity confirm = open(cart, OrderConfirmActivity.class);
        seen(confirm, R.id.p8, R.id.tg, R.id.qj, R.id.a_9, R.id.abm);

        // An address is created only after the order form was checked without one, and the order
        // is then made from the cart through the backend rather than the form.
        long address = buyer.call("POST", "/fsaddress/", "{\"acceptor\": \"Ann\", \"phone\": \"13800000000\","
                + " \"detailed\": \"1 Main St\", \"city\": {\"province\": \"North\", \"name\": \"Town\"}}").get("id").getAsLong();
        buyer.call("POST", "/fsorder-from-cart/", "{\"address\": \"" + address + "\"}");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView orderList = orders.findViewById(R.id.ai4);
        GroupFixture.await(() -> orderList.getAdapter().getCount() > orderList.getHeaderViewsCount() + orderList.getFooterViewsCount());
        orderList.performItemClick(null, orderList.getHeaderViewsCount(), 0);
        OrderItemsDetails details = open(orders, OrderItemsDetails.class);
        seen(details, R.id.p8, R.id.s2, R.id.c5, R.id.c6);
        // c5 asks to cancel through a dialog; after OK, the status must change from "Unpaid" to
        // other non-empty text and both order buttons must be hidden.
        details.findViewById(R.id.c5).performClick();
        assertTrue(GroupFixture.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Cancel this order?"));
        GroupFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        TextView status = details.findViewById(R.id.yd);
        GroupFixture.await(() -> !"Unpaid".contentEquals(status.getText()) && status.getText().length() > 0);
        assertFalse(details.findViewById(R.id.c5).isShown() || details.findViewById(R.id.c6).isShown());
        // A fresh order list loads the cancelled order again, where ym must read "Payment method".
        MyOrderActivity again = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView againList = again.findViewById(R.id.ai4);
        GroupFixture.await(() -> againList.getAdapter().getCount() > againList.getHeaderViewsCount() + againList.getFooterViewsCount());
        againList.performItemClick(null, againList.getHeaderViewsCount(), 0);
        OrderItemsDetails cancelled = open(again, OrderItemsDetails.class);
        seen(cancelled, R.id.ym);
        assertEquals("Payment method", ((TextView) cancelled.findViewById(R.id.ym)).getText().toString());
    }

    /**
     * The main screen's tabs, each a line, the chosen one in its own colour: the likes bar and its search's cancel word; the
     * contacts rows without a lock, the search field staying as a name is typed; Explore's apps and paid pages; from Me:
     * settings, about, privacy, wallet, its top-up and a first verification form's note.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mainTabsAndMeScreens() throws Exception {
        // Friendship is requested in both directions through the backend before logging in, so the
        // contacts tab has a friend to list.
        GroupFixture user = new GroupFixture();
        user.signIn("+8613800000570", "Ann");
        GroupFixture friend = new GroupFixture();
        friend.signIn("+8613800000571", "Bob");
        user.call("POST", "/fsfriend/", "friend_to=" + friend.id);
        friend.call("POST", "/fsfriend/", "friend_to=" + user.id);
        user.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab views may not exist right after setup, so the test waits for a82 to be found
        // before checking them.
        GroupFixture.await(() -> main.findViewById(R.id.a82) != null);
        seen(main, R.id.a82, R.id.a83, R.id.a84, R.id.al);
        TextView chosen = main.findViewById(R.id.main_tab_like), messages = main.findViewById(R.id.main_tab_msg);
        // Native graphics mode lays text out with real graphics code, so the one-line check on the
        // messages tab measures real wrapping; the chosen tab's colour must differ from the
        // others.
        assertTrue(messages.getLineCount() == 1 && chosen.getCurrentTextColor() != messages.getCurrentTextColor());
        main.findViewById(R.id.a82).performClick();
        assertEquals("Cancel", ((TextView) open(main, LikeSearchActivity.class).findViewById(R.id.adh)).getText().toString());
        main.findViewById(R.id.main_tab_contact).performClick();
        GroupFixture.await(() -> main.findViewById(R.id.vv) != null && GroupFixture.texts(main.findViewById(R.id.vv)).contains("Bob"));
        ViewGroup contacts = main.findViewById(R.id.vv);
        seen(main, R.id.a8z, R.id.a2m, R.id.a2q, R.id.a2a);
        assertTrue(GroupFixture.texts(main.findViewById(R.id.a2m)).contains("New friends"));
        // A contact row may lack the lock view entirely; where present it must be hidden.
        for (int i = 0; i < contacts.getChildCount(); i++) {
            View lock = contacts.getChildAt(i).findViewById(R.id.np);
            assertTrue(lock == null || !lock.isShown());
        }
        TextView search = main.findViewById(R.id.gn);
        assertNotNull(search.getHint());
        // Typing one letter puts contacts into search: the field and adi must stay shown while the
        // New friends row a2m is hidden.
        search.setText("B");
        seen(main, R.id.gn, R.id.adi);
        assertFalse(main.findViewById(R.id.a2m).isShown());
        main.findViewById(R.id.main_tab_explore).performClick();
        ShadowLooper.idleMainLooper();
        // Each click starts a OneCategoryRecommendation and open takes it before the next click,
        // so the two starts are checked one at a time.
        for (int page : new int[] {R.id.ud, R.id.uq}) { // the apps and the paid services
            main.findViewById(page).performClick();
            backAtStart(open(main, OneCategoryRecommendation.class), R.id.p8);
        }

        // Settings, privacy, wallet and verification are reached from the Me tab of the main
        // screen itself; only About is opened from inside settings.
        main.findViewById(R.id.main_tab_me).performClick();
        GroupFixture.await(() -> main.findViewById(R.id.v4) != null);
        main.findViewById(R.id.v4).performClick();
        SettingActivity settings = open(main, SettingActivity.class);
        seen(settings, R.id.p8);
        settings.findViewById(R.id.l).performClick();
        seen(open(settings, AppAboutActivity.class), R.id.p8, R.id.a9b, R.id.a9c);
        main.findViewById(R.id.uk).performClick();
        seen(open(main, PrivacyActivity.class), R.id.p8, R.id.ox, R.id.oy, R.id.oz, R.id.p0, R.id.p1, R.id.r3);
        main.findViewById(R.id.um).performClick();
        MyWalletActivity wallet = open(main, MyWalletActivity.class);
        seen(wallet, R.id.p8);
        wallet.findViewById(R.id.cn).performClick();
        // The top-up screen is started for a result; each child of uv is a payment method row
        // whose name must show text.
        MyWalletRecharge recharge = Robolectric.buildActivity(MyWalletRecharge.class,
                shadowOf(wallet).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup methods = recharge.findViewById(R.id.uv);
        seen(recharge, R.id.p8);
        for (int i = 0; i < methods.getChildCount(); i++) seen(methods.getChildAt(i), R.id.cu_pay_name);
        main.findViewById(R.id.th).performClick();
        // th starts the verification form for a result, possibly after loading, so the test waits
        // until it is queued before taking it.
        GroupFixture.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        AdstVerifyActivity verify = Robolectric.buildActivity(AdstVerifyActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        seen(verify, R.id.a_q);
        assertEquals("Fill in the form and submit it for review.", ((TextView) verify.findViewById(R.id.a_q)).getText().toString());
    }

    /**
     * Screens opened with the extras their callers pass show their back buttons small at the start (the comment's five
     * stars side by side); the new password's two fields hide what is typed and come before Save.
     */
    @Test
    public void backButtonsAndNewPasswordFields() throws Exception {
        GroupFixture user = new GroupFixture();
        user.signIn("+8613800000580", "Ann");
        long group = user.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        user.logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // ChangePwd3 is opened with only a phone extra; both fields get text first because seen
        // requires every TextView, EditText included, to hold text.
        ChangePwd3 password = Robolectric.buildActivity(ChangePwd3.class, new Intent(from, ChangePwd3.class).putExtra("phone", "+8613800000580")).setup().get();
        ((EditText) password.findViewById(R.id.xf)).setText("newpass1");
        ((EditText) password.findViewById(R.id.xg)).setText("newpass1");
        seen(password, R.id.xf, R.id.xg, R.id.hk);
        backAtStart(password, R.id.p8);
        for (int id : new int[] {R.id.xf, R.id.xg}) {
            EditText field = password.findViewById(id);
            // The input type must equal plain text with the password variation exactly, which
            // masks typed characters; any extra flag fails this check. Save's top must be at or
            // below each field's bottom.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
            assertTrue("Save above a field", field.getBottom() <= password.findViewById(R.id.hk).getTop());
        }

        // The red packet composer is given the group made above and a request code, so its start
        // lands in the for-result queue.
        ComposeRedPacket.RedPacketBuilder packet = new ComposeRedPacket.RedPacketBuilder();
        packet.groupId = group;
        packet.startWithRequestCode(from, 17883);
        backAtStart(Robolectric.buildActivity(ComposeRedPacket.class, shadowOf(from).getNextStartedActivityForResult().intent).setup().get(), R.id.p8);
        // The card wraps the signed-in user from FanShopApplication in a new FSUser; ShowCardArgs
        // starts the card screen from the host activity.
        FSCard.Get card = new FSCard.Get();
        card.setUser(new FSUser(FanShopApplication.getCurrentUser()));
        ShowCardActivity.ShowCardArgs args = new ShowCardActivity.ShowCardArgs();
        args.setCard(card);
        args.startFromContext(from);
        ShowCardActivity shown = open(from, ShowCardActivity.class);
        backAtStart(shown, R.id.p8);
        seen(shown, R.id.a3m);
        // Minimal JSON for a comment detail: its id, its product's id and that product's group id.
        // It is passed to ProductComment and, inside an order item, to OrderReturnItem.
        String detail = "{\"id\": 1, \"product\": {\"id\": 1, \"group\": {\"id\": 1}}}";
        ProductComment comment = Robolectric.buildActivity(ProductComment.class, new Intent(from, ProductComment.class).putExtra("product", detail)).setup().get();
        backAtStart(comment, R.id.p8);
        int[] stars = {R.id.a62, R.id.a63, R.id.a64, R.id.a65, R.id.a66};
        seen(comment, stars);
        for (int i = 1; i < stars.length; i++) {
            View star = comment.findViewById(stars[i]), before = comment.findViewById(stars[i - 1]);
            int[] at = new int[2], was = new int[2];
            star.getLocationInWindow(at);
            before.getLocationInWindow(was);
            // Each star must share the previous star's window y, begin at or past its right edge,
            // and be at least 40 dp tall: at xhdpi the density is 2, so 80 px.
            assertTrue("stars not in one row", at[1] == was[1] && at[0] >= was[0] + before.getWidth() && star.getHeight() >= 40 * star.getResources().getDisplayMetrics().density);
        }
        backAtStart(Robolectric.buildActivity(OrderReturnItem.class, new Intent(from, OrderReturnItem.class)
                .putExtra("orderItem", "{\"id\": 1, \"shop\": 1, \"details\": [" + detail + "]}")).setup().get(), R.id.p8);
        // RegisterDetailActivity's back button uses the id back, not p8 as on the other screens.
        backAtStart(Robolectric.buildActivity(RegisterDetailActivity.class, new Intent(from, RegisterDetailActivity.class).putExtra("phone", "+8613800000581")).setup().get(), R.id.back);
    }

    /** The red packet's receivers entry waits for the open answer; then it shows its word. */
    @Test
    public void redPacketReceivesAfterAnswer() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000550", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        // Payments succeed only inside the try, where the 10 top-up covers the 2.5 packet; finally
        // turns the flag off even if a call throws, so later tests find it false.
        try {
            BackendServer.setPaymentsSucceed(true);
            owner.call("POST", "/fsewallet-recharge/", "amount=10");
            owner.call("POST", "/fsactivity-new-red-packet/", "{\"group\": " + group + ", \"words\": \"Lunch\", \"money\": 2.5, \"amount\": 1}");
        } finally {
            BackendServer.setPaymentsSucceed(false);
        }
        // Reads the first entry of the group's activity list, the packet just sent in this new
        // group, and later turns its JSON into the FSActivity the screen is opened with.
        JsonObject sent = owner.call("GET", "/fsactivity-list/?group=" + group, null).getAsJsonArray("results").get(0).getAsJsonObject();
        owner.logIn();
        OpenRedPacket.OpenRedPacketArgs args = new OpenRedPacket.OpenRedPacketArgs();
        args.activity = JsonUtils.fromJson(sent.toString(), FSActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenRedPacket.class).putExtras(args.getExtras());
        // A ServerSocket on a free port accepts connections into its backlog but never reads or
        // replies, so the screen's requests wait; the property points there only while the first
        // screen is built and is restored in finally.
        try (ServerSocket silent = new ServerSocket(0)) { // a backend that has not answered yet
            System.setProperty(HttpApi.BACKEND_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            OpenRedPacket waiting = Robolectric.buildActivity(OpenRedPacket.class, intent).setup().get();
            seen(waiting, R.id.p8, R.id.cs);
            // With no answer yet, a30 must stay hidden while back and cs are shown.
            assertFalse(waiting.findViewById(R.id.a30).isShown());
        } finally {
            System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        }
        // Built again from the same intent against the stub, a30 must appear once the open answer
        // arrives.
        OpenRedPacket opened = Robolectric.buildActivity(OpenRedPacket.class, intent).setup().get();
        GroupFixture.await(() -> opened.findViewById(R.id.a30).isShown());
        seen(opened, R.id.a30);
    }

    /**
     * A post's place: back and menu, whose map choice offers the web map; a long text file's viewer: back, menu, which opens it
     * in another app, and Share on the screen.
     */
    @Test
    public void mapAndFileViewerMenus() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FSActivity.FSLocation place = new FSActivity.FSLocation();
        place.setName("North gate");
        place.setLatitude(31.2);
        place.setLongitude(121.4);
        AmapLocation.LaunchBuilder builder = new AmapLocation.LaunchBuilder();
        builder.setDestination(place);
        builder.startFromContext(from);
        AmapLocation map = open(from, AmapLocation.class);
        // rl opens a dialog; its map choice opens a second dialog, now the latest, which must
        // offer the web map.
        seen(map, R.id.p3, R.id.ab8, R.id.rl);
        map.findViewById(R.id.rl).performClick();
        GroupFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Open in a map app");
        assertTrue(GroupFixture.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Open in Baidu Maps (web)"));

        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        // 7000 lines of "Meet at nine." (13 characters) joined by newlines make 7000 × 13 + 6999 =
        // 97,999 bytes; openFile is given that length and starts TextViewActivity.
        Files.write(notes.toPath(), String.join("\n", Collections.nCopies(7000, "Meet at nine.")).getBytes(StandardCharsets.UTF_8));
        FileShareHelper.openFile(from, notes.getPath(), "notes.txt", notes.length());
        TextViewActivity viewer = open(from, TextViewActivity.class);
        View share = viewer.findViewById(R.id.ae6);
        GroupFixture.await(share::isShown);
        seen(viewer, R.id.p8, R.id.aa0, R.id.qa, R.id.ae6);
        Rect onScreen = new Rect();
        // getGlobalVisibleRect returns true only if part of Share is on screen, and a visible
        // height equal to its full height means none of it is cut off.
        assertTrue(share.getGlobalVisibleRect(onScreen) && onScreen.height() == share.getHeight());
        viewer.findViewById(R.id.qa).performClick();
        // qa shows a popup menu whose xy item must read "Open with another app".
        assertEquals("Open with another app", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.xy).getTitle().toString());
    }

    /** Bob asks Ann to be friends from her page (the note names him); Ann's New contacts shows it with its Accept and Chat only buttons. */
    @Test
    public void friendRequestInNewContacts() throws Exception {
        GroupFixture ann = new GroupFixture();
        ann.signIn("+8613800000560", "Ann");
        GroupFixture bob = new GroupFixture();
        bob.signIn("+8613800000561", "Bob");
        // The requester logs in, then opens the other user's page as a non-friend through
        // NonGroupUserInfoArgs.
        bob.logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NonGroupUserInfoActivity.NonGroupUserInfoArgs args = new NonGroupUserInfoActivity.NonGroupUserInfoArgs();
        args.friendId = ann.id;
        args.startFromContext(from);
        NonGroupUserInfoActivity page = open(from, NonGroupUserInfoActivity.class);
        page.findViewById(R.id.c8).performClick();
        CuEditDialog request = (CuEditDialog) ShadowDialog.getLatestDialog();
        // c8 opens a CuEditDialog whose first field must come pre-filled with a note naming the
        // requester.
        assertEquals("I'm Bob", request.getEditText(0).getText().toString());
        GroupFixture.clickText(request.getWindow().getDecorView(), "Send");
        // The request counts as sent once the "Request sent." toast appears; only then does the
        // other user log in to see it.
        GroupFixture.await(() -> "Request sent.".equals(ShadowToast.getTextOfLatestToast()));

        ann.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_contact).performClick();
        GroupFixture.await(() -> main.findViewById(R.id.a2m) != null);
        main.findViewById(R.id.a2m).performClick();
        NewContacts requests = open(main, NewContacts.class);
        ListView list = requests.findViewById(R.id.eb);
        // The list is ready once it shows the note text; its first row must show m and ao.
        GroupFixture.await(() -> list.getChildCount() > 0 && GroupFixture.texts(list).contains("I'm Bob"));
        seen(list.getChildAt(0), R.id.m, R.id.ao);
    }
}

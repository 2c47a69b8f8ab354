/*
 * Robolectric opens each custom dialog through the app's own entry points, then drives it by
 * finding views by text or by type inside the dialog's decor view. click climbs from the matching
 * TextView to the nearest view with a click listener, then idles the main looper so posted work
 * runs before any assertion. Tests that need data start the BackendServer stub, point HttpApi at
 * it through a system property, create users, friendships and groups with SignIn.send, and stop
 * the stub in finally. Callbacks append to answers in the order they fire. friendId carries the
 * friend's id from groupPage to the forward-dialog assertions.
 */
package com.minelio.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.chat.SelectChat;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.ResourceIds;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.custom.app.CiiiQrCodeDlg;
import com.minelio.custom.app.CuCommentDlg;
import com.minelio.custom.app.CuQrCodeDlg;
import com.minelio.custom.app.CuTextWebviewDlg;
import com.minelio.custom.app.ForwardMessageDialog;
import com.minelio.custom.app.PaymentDialog;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.like.addmenu.SearchResultForOne;
import com.minelio.like.group.GroupActivity;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.like.shop.ShopActivity;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.DialogHelper;
import com.minelio.util.background.SignIn;
import com.minelio.welcome.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs of custom/app as the app's helpers (DialogHelper, DialogFactory, HttpApi) open them, answering clicks. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Host for dialogs, getString and system services; rebuilt before each test by screen().
     */
    private Activity activity;
    /**
     * Each callback appends one word, so comparing toString shows both which buttons fired and
     * their order, and that none fired twice.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Set by groupPage only when a friend is registered; stays 0 otherwise.
     */
    private long friendId;

    /**
     * JUnit makes a new instance per test, so answers and friendId already start empty and 0; this
     * supplies a fresh, resumed activity.
     */
    @Before
    public void screen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void confirmEditAndChoiceDialogsAnswerTheirButtons() {
        DialogFactory.MsgDialogCallback confirm = new DialogFactory.MsgDialogCallback() {
            public void onPositiveClick(DialogInterface dialog) { answers.add("yes"); dialog.dismiss(); }
            public void onNegativeClick(DialogInterface dialog) { answers.add("no"); dialog.dismiss(); }
        };
        Dialog dialog = DialogHelper.showConfirmDialog(activity, "Leave the group?", confirm);
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog).contains("Leave the group?"));
        click(dialog, "OK");
        // The first confirm dialog was dismissed by its positive click, so a second one is opened
        // to try Cancel.
        click(DialogHelper.showConfirmDialog(activity, "Leave the group?", confirm), "Cancel");

        Dialog edit = DialogHelper.showAliasEditDialog(activity, "Ann", new DialogFactory.TwoButtonEditCallback() {
            public void onPositiveClick(DialogInterface dialog, String text) { answers.add("alias " + text); dialog.dismiss(); }
            public void onNegativeClick(DialogInterface dialog, String text) { answers.add("kept"); dialog.dismiss(); }
        });
        assertTrue(edit.isShowing());
        EditText input = find(edit.getWindow().getDecorView(), EditText.class);
        assertEquals("Ann", input.getText().toString());
        // The typed text, not the prefilled "Ann", reaches onPositiveClick, which gives "alias
        // Annie".
        input.setText("Annie");
        click(edit, "OK");

        // "Don't save" is the third label and must reach onNegative; the recorded "drop" pins that
        // mapping.
        Dialog choice = DialogHelper.showChoiceDialog(activity, "Save the draft?", "Save", "Cancel", "Don't save", new DialogFactory.ChoiceCallback() {
            public void onPositive(DialogInterface dialog) { answers.add("save"); }
            public void onNegative(DialogInterface dialog) { answers.add("drop"); }
        }, null, true);
        assertTrue(choice.isShowing());
        click(choice, "Don't save");

        // The return value is not kept; the dialog is fetched as the latest one shown.
        DialogFactory.showOneMsgDialog(activity, "Video", "Too long", null, "Got it", null, 0, 0, 0,
                (d, which) -> answers.add("one"), null, true);
        click(ShadowDialog.getLatestDialog(), "Got it");

        // Labels pair with listeners by index; tapping "Share" must fire only the second, giving
        // "shared".
        DialogFactory.createChoose5Dialog(activity, new String[]{"Save picture", "Share"},
                new View.OnClickListener[]{v -> answers.add("saved"), v -> answers.add("shared")}).show();
        click(ShadowDialog.getLatestDialog(), "Share");

        assertEquals("[yes, no, alias Annie, drop, one, shared]", answers.toString());
    }

    @Test
    public void commentDialogPublishesOnlyText() {
        // Only onPublish records anything, so the list counts the publishes that got through.
        CuCommentDlg comment = DialogFactory.showCommentDialog(activity, "Reply", null, false, new CuCommentDlg.CommentActionListener() {
            public void onLocated(Dialog dialog, int[] location) { }
            public void onLineCountChanged(Dialog dialog, int before, int after, float deltaTop) { }
            public void onOutsideClick(Dialog dialog, String content) { }
            public void onPublish(Dialog dialog, String content) { answers.add(content); }
            public void onCancel(Dialog dialog, String defaultContent) { }
            public void onAtClicked(Dialog dialog) { }
        });
        comment.show();
        View publish = comment.findViewById(ResourceIds.IdRes2.btn_publish_comment);
        // This first tap comes with an empty input; since the list ends as only [nice], an empty
        // comment must not publish.
        publish.performClick();
        ((EditText) comment.findViewById(ResourceIds.IdRes2.input_comment)).setText("nice");
        publish.performClick();
        assertEquals("[nice]", answers.toString());
    }

    @Test
    public void loadingDialogIgnoresBackUnlessCancelable() {
        // Back on this dialog leaves it showing, while the dialog from showLoadingDialogAlt closes
        // on back.
        Dialog loading = DialogFactory.showLoadingDialog(activity, "Saving");
        loading.show();
        loading.onBackPressed();
        assertTrue(loading.isShowing());
        Dialog cancelable = DialogFactory.showLoadingDialogAlt(activity, "Loading");
        cancelable.show();
        cancelable.onBackPressed();
        assertFalse(cancelable.isShowing());
    }

    /** Logging in shows the agreement page (CuTextWebviewDlg) on the login screen; agreeing opens the main screen. */
    @Test
    public void loginShowsAgreementWhoseAgreeOpensTheMainScreen() throws Exception {
        // Each backend test starts the stub, aims HttpApi at it through the system property, and
        // stops it in finally so a failing assertion doesn't leave it running into the next test.
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        try {
            SignIn.register("13940000004", "secret1");
            // login returns the login screen, and the agreement dialog is then the latest dialog
            // shown.
            LoginActivity login = SignIn.login("13940000004", "secret1");
            Dialog agreement = ShadowDialog.getLatestDialog();
            assertTrue(agreement instanceof CuTextWebviewDlg && agreement.isShowing());
            WebView page = find(agreement.getWindow().getDecorView(), WebView.class);
            // The loaded URL is checked only by its ending.
            assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/agreement.html"));
            click(agreement, "Agree");
            assertFalse(agreement.isShowing());
            // Agreeing both dismisses the dialog and starts MainActivity from the login activity,
            // read from its shadow.
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            BackendServer.stop();
        }
    }

    /** The group page's share menu (PopUpAlertsDlg2): "Copy link" copies the group's link; "QR code" shows the group's code until back. */
    @Test
    public void groupShareMenuCopiesTheLinkAndShowsTheQrCode() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        try {
            // A null friend means only the owner is registered, so no friendships are made.
            GroupActivity page = groupPage("13940000005", null);
            // R.id.ru opens the share menu on both the group and the shop page; each tap shows a
            // new latest dialog.
            page.findViewById(R.id.ru).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            assertTrue(menu instanceof PopUpAlertsDlg2 && menu.isShowing());
            click(menu, activity.getString(R.string.ab6));
            assertFalse(menu.isShowing());
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied link must contain the group id taken from the page's own launch extras;
            // prefixing "" turns the boxed value into text for contains.
            assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("" + page.getIntent().getExtras().get("group_id")));
            assertEquals(activity.getString(R.string.abc), ShadowToast.getTextOfLatestToast());

            // The menu closed after copying, so it is opened again for the QR entry.
            page.findViewById(R.id.ru).performClick();
            click(ShadowDialog.getLatestDialog(), activity.getString(R.string.ab7));
            Dialog qr = ShadowDialog.getLatestDialog();
            assertTrue(qr instanceof CuQrCodeDlg && qr.isShowing());
            assertTrue(texts(qr).contains("Hikers"));
            qr.onBackPressed();
            assertFalse(qr.isShowing());
        } finally {
            BackendServer.stop();
        }
    }

    /**
     * "Send to a friend" from the group's share menu opens the chat picker; picking the friend asks with
     * ForwardMessageDialog, which sends the group's link with the words typed, or keeps over-long words for editing.
     */
    @Test
    public void sendToAFriendAsksWithTheForwardDialog() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        try {
            GroupActivity page = groupPage("13940000007", "13940000008");
            page.findViewById(R.id.ru).performClick();
            click(ShadowDialog.getLatestDialog(), activity.getString(R.string.ab4));
            // Several activities may be started for a result; the loop drains them all and keeps
            // the last one aimed at SelectChat.
            android.content.Intent pick = null;
            for (org.robolectric.shadows.ShadowActivity.IntentForResult started; (started = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
                if (started.intent.getComponent().getClassName().equals(SelectChat.class.getName())) pick = started.intent;
            }
            // Rows are rendered straight from the adapter with getView, so each one can be
            // searched for the friend's nickname, which register builds as "u" plus the phone.
            SelectChat select = Robolectric.buildActivity(SelectChat.class, pick).setup().get();
            ListView contacts = select.findViewById(R.id.db);
            View row = null;
            for (int i = 0; row == null && i < contacts.getAdapter().getCount(); i++) {
                View view = contacts.getAdapter().getView(i, null, contacts);
                if (withText(view, "u13940000008") != null) row = view;
            }
            row.performClick();
            Dialog send = ShadowDialog.getLatestDialog();
            assertTrue(send instanceof ForwardMessageDialog && send.isShowing());
            // texts puts each TextView on its own line, so the title and the "[Shared Group]"
            // label are matched across the newline.
            assertTrue(texts(send).contains("Send to u13940000008\n[Shared Group]"));
            EditText words = find(send.getWindow().getDecorView(), EditText.class);
            // A new char array holds 5001 zero chars, and each is replaced by 'a', giving 5001
            // letters; OK with that text must leave the dialog open.
            words.setText(new String(new char[5001]).replace('\0', 'a'));
            click(send, "OK");
            assertTrue(send.isShowing());
            words.setText("Come hiking");
            click(send, "OK");
            assertFalse(send.isShowing());
            // After sending, the picker finishes with a result intent, and
            // ChatSelection.prepareIntent reads the words, chat id and message back from it.
            assertTrue(select.isFinishing());
            SelectChat.ChatSelection picked = new SelectChat.ChatSelection();
            picked.prepareIntent(shadowOf(select).getResultIntent());
            assertEquals("Come hiking", picked.getWords());
            assertEquals(friendId, picked.getChatId());
            assertTrue(picked.getMessage().isInnerLinkGroup());
        } finally {
            BackendServer.stop();
        }
    }

    /** Registers phone (and friend, the two made friends), makes a group, logs in and opens the group's page. */
    private GroupActivity groupPage(String phone, String friend) throws Exception {
        // Friendship is asked from both sides, each under its own session, before the group is
        // made.
        long me = register(phone);
        String session = SignIn.session(phone, "secret1");
        if (friend != null) {
            friendId = register(friend);
            SignIn.send("/fsfriend/", "friend_to=" + friendId, session);
            SignIn.send("/fsfriend/", "friend_to=" + me, SignIn.session(friend, "secret1"));
        }
        // The stub answers group creation with JSON carrying the new id; show_type=1 here matches
        // setShowType(1) below.
        long group = new com.google.gson.JsonParser().parse(SignIn.send("/fsgroup/", "name=Hikers&show_type=1", session)).getAsJsonObject().get("id").getAsLong();
        SignIn.login(phone, "secret1");
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, builder.createIntent(activity)).setup().get();
        // The page loads its data in the background; waiting for "Hikers (1 members)" makes sure
        // it arrived before a test taps the share button. The count stays 1 even with a friend,
        // since the friend never joins.
        SignIn.waitFor(() -> {
            StringBuilder all = new StringBuilder();
            collect(page.getWindow().getDecorView(), all);
            return all.toString().contains("Hikers (1 members)");
        });
        return page;
    }

    /**
     * Runs the stub's sign-up in order: request a code, verify it with the code the stub recorded
     * for that phone, then register. Returns the new user's id from the JSON reply.
     */
    private static long register(String phone) throws Exception {
        SignIn.send("/fsverify-gen/", "identifier=" + phone + "&type=register", null);
        SignIn.send("/fsverify/", "identifier=" + phone + "&type=register&code=" + BackendServer.lastCode(phone), null);
        String user = SignIn.send("/fsuser-register/", "phone=" + phone + "&password=secret1&nickname=u" + phone, null);
        return new com.google.gson.JsonParser().parse(user).getAsJsonObject().get("id").getAsLong();
    }

    @Test
    public void shopShareMenuOpensItsQrCode() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        try {
            SignIn.register("13940000001", "secret1");
            // Building HttpApi signs in; everything after waits until the app reports a positive
            // current user id.
            new HttpApi(activity, "13940000001", "secret1");
            SignIn.waitFor(() -> FanShopApplication.getCurrentUserId() > 0);
            GroupIntentBuilder builder = new GroupIntentBuilder();
            // The shop is added to the stub directly, and its id goes into the intent.
            builder.setShopId(BackendServer.addShop("Corner Shop"));
            builder.setShowType(0);
            ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, builder.createIntent(activity)).setup().get();
            SignIn.waitFor(() -> withText(shop.getWindow().getDecorView(), "Corner Shop") != null);

            shop.findViewById(R.id.ru).performClick();
            // The menu entry is matched by its literal label.
            click(ShadowDialog.getLatestDialog(), "\u751f\u6210\u4e8c\u7ef4\u7801");
            Dialog qr = ShadowDialog.getLatestDialog();
            assertTrue(qr instanceof CiiiQrCodeDlg && qr.isShowing());
            assertTrue(texts(qr).contains("Corner Shop"));
        } finally {
            BackendServer.stop();
        }
    }

    /** Joining a paid group from its search page opens the payment dialog; paying is refused while billing answers unpaid, and joins once paid. */
    @Test
    public void paidGroupJoinAsksForPaymentThatJoinsOncePaid() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        try {
            int group = paidGroup();
            SearchResultForOne page = paidGroupPage(group);
            // The join button is tapped again on each poll until the payment dialog is up, since
            // the first taps may come before the page has loaded the group.
            SignIn.waitFor(() -> {
                page.findViewById(R.id.c7).performClick();
                return ShadowDialog.getLatestDialog() instanceof PaymentDialog && ShadowDialog.getLatestDialog().isShowing();
            });
            Dialog pay = ShadowDialog.getLatestDialog();
            assertTrue(texts(pay).contains("Paid club"));
            // Paying before any method is chosen shows the o9 toast and goes no further.
            pay.findViewById(R.id.cl).performClick();
            assertEquals(activity.getString(R.string.o9), ShadowToast.getTextOfLatestToast());
            ViewGroup methods = pay.findViewById(R.id.uv);
            // Taps every CiiiPayMethod child to choose it; other children of the list are left
            // alone.
            for (int i = 0; i < methods.getChildCount(); i++) {
                if (methods.getChildAt(i) instanceof com.minelio.custom.widget.pay.ciiiapi.CiiiPayMethod) methods.getChildAt(i).performClick();
            }
            pay.findViewById(R.id.cl).performClick();
            // While the stub is not set to let payments succeed, a chosen method ends with the a_s
            // toast, and both the dialog and the page stay open.
            SignIn.waitFor(() -> activity.getString(R.string.a_s).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(pay.isShowing());
            assertFalse(page.isFinishing());

            BackendServer.setPaymentsSucceed(true);
            pay.findViewById(R.id.cl).performClick();
            joined(page, group);
        } finally {
            // Reset in finally so a later test doesn't inherit succeeding payments.
            BackendServer.setPaymentsSucceed(false);
            BackendServer.stop();
        }
    }

    /** The paid group's trial joins at once, unpaid. */
    @Test
    public void paidGroupTrialJoins() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        try {
            int group = paidGroup();
            SearchResultForOne page = paidGroupPage(group);
            // Waits for the trial button to be shown before tapping it.
            SignIn.waitFor(() -> page.findViewById(R.id.cv).isShown());
            page.findViewById(R.id.cv).performClick();
            joined(page, group);
        } finally {
            BackendServer.stop();
        }
    }

    /** Owner 13940000002's paid group; returns its id. */
    private static int paidGroup() throws Exception {
        SignIn.register("13940000002", "secret1");
        // A JSON body is posted directly with the owner's session cookie because the request nests
        // charge_args, which the key=value strings passed to SignIn.send elsewhere do not carry.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(BackendServer.url() + "/fsgroup-edit/").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Cookie", SignIn.session("13940000002", "secret1"));
        c.getOutputStream().write(("{\"name\": \"Paid club\", \"type\": \"charge\", \"join_mode\": 0, "
                + "\"charge_args\": {\"join_price\": 5.0, \"period_days\": 30, \"try_minutes\": 10}}").getBytes("UTF-8"));
        return new com.google.gson.JsonParser().parse(new String(c.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject().get("id").getAsInt();
    }

    /** The group's search page, as 13940000001, signed in, finds it. */
    private SearchResultForOne paidGroupPage(int group) throws Exception {
        // The member is a different account from the owner; it is registered, signed in through
        // HttpApi and waited for.
        SignIn.register("13940000001", "secret1");
        new HttpApi(activity, "13940000001", "secret1");
        SignIn.waitFor(() -> FanShopApplication.getCurrentUserId() > 0);
        android.content.Intent intent = new android.content.Intent(activity, SearchResultForOne.class);
        intent.putExtra("type_result", 0);
        intent.putExtra("groupId", group);
        return Robolectric.buildActivity(SearchResultForOne.class, intent).setup().get();
    }

    /** The page went on into the group, which holds the user as a member. */
    private static void joined(SearchResultForOne page, int group) {
        // Both join paths end with the page finishing and starting GroupActivity; membership is
        // then checked on the stub, not in the UI.
        SignIn.waitFor(page::isFinishing);
        assertEquals(GroupActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BackendServer.groupMembers(group).contains(FanShopApplication.getCurrentUserId()));
    }

    /** Taps the view showing text (or the clickable view holding it). */
    private static void click(Dialog dialog, String text) {
        View view = withText(dialog.getWindow().getDecorView(), text);
        // withText returns the TextView itself, which often has no listener; climbing parents
        // reaches the button or row that has one, and stops at the top, whose parent is not a
        // View.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue("no button " + text, view != null);
        view.performClick();
        // Idling lets posted work such as dismissals, toasts and started activities run before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static View withText(View view, String text) {
        // A view that is gone or invisible is skipped along with all its children, so its labels
        // never match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Only a whole-text match counts, and the first one in depth-first child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Collects every TextView's text, hidden ones included (unlike withText), one per line.
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Returns the first view of the type in depth-first order, starting with the view itself,
        // or null if there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

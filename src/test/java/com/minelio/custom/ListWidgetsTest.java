/*
 * Robolectric tests that drive list widgets and date wheels inside the screens that use them,
 * against a stub backend started once for the class. The wallet detail list is fed by recharge
 * requests sent to the stub and must fetch one more page when scrolled to its end. The auto-load
 * demo list must grow at both ends. The vote composer's wheels must move the deadline by the days
 * dragged and keep a picked day inside a shorter month. Shared helpers pump the main looper,
 * scroll lists by whole screens, read back adapter contents and build a vertical drag.
 */
package com.minelio.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.TimeUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.AutoLoadListDemoActivity;
import com.minelio.custom.widget.wheel.WheelView;
import com.minelio.like.group.fsactivity.ComposeVote;
import com.minelio.me.wallet.MyWalletDetail;
import com.minelio.model.wallet.FSEWalletDetail;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.background.SignIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The list widgets load their next page and the wheel picks a value, in the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Starts the stub backend once for the class and publishes its URL through the HttpApi
        // backend property before any screen or HttpApi instance is built; both wallet and vote
        // tests share this one server and the accounts made on it.
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    @Test
    public void xListViewLoadsTheNextPageOfWalletDetails() throws Exception {
        // Registers an account, then builds HttpApi with that phone and password to sign it in;
        // waitFor polls until the app reports a positive current user id, so the steps below run
        // as a signed-in user.
        SignIn.register("13930000001", "secret1");
        new HttpApi(Robolectric.buildActivity(Activity.class).setup().get(), "13930000001", "secret1");
        SignIn.waitFor(() -> FanShopApplication.getCurrentUserId() > 0);
        // Pulls the sessionid cookie out of HttpApi's cookie store so SignIn.send can post raw
        // requests as the same user; if no such cookie is present, session stays null.
        String session = null;
        for (org.apache.http.cookie.Cookie cookie : HttpApi.getCookies()) {
            if (cookie.getName().equals("sessionid")) session = "sessionid=" + cookie.getValue();
        }
        // Makes the stub accept wallet top-ups; 21 recharges of amount 1 leave 21 wallet details,
        // one more than the 20 the list holds before it loads another page.
        BackendServer.setPaymentsSucceed(true);
        for (int i = 0; i < 21; i++) SignIn.send("/fsewallet-recharge/", "amount=1", session);

        MyWalletDetail wallet = Robolectric.buildActivity(MyWalletDetail.class, new Intent()).setup().get();
        ListView list = wallet.findViewById(R.id.ai4);
        // First waits for 20 FSEWalletDetail rows in the adapter; scrolling to the end must then
        // fetch a page holding the single remaining detail, giving 21.
        await(() -> details(list) == 20);
        scroll(list, 1);
        await(() -> details(list) == 21);
    }

    @Test
    public void autoLoadListViewLoadsBelowAndAbove() {
        // The demo list starts on the values 60 to 110, and a one-second idle after each scroll
        // lets posted loading work run. Scrolling down moves the end to 160 while the start stays
        // 60; scrolling up then moves the start to 10, so each direction adds its own page without
        // dropping the other.
        AutoLoadListDemoActivity demo = Robolectric.buildActivity(AutoLoadListDemoActivity.class).setup().get();
        ListView list = demo.findViewById(ResourceIds.IdRes2.allv_list);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("60..110", range(list));
        scroll(list, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("60..160", range(list));
        scroll(list, -1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("10..160", range(list));
    }

    @Test
    public void wheelPicksTheVoteDeadlineDay() throws ParseException {
        // Opens the vote composer from an intent built against a throwaway host activity; the
        // deadline text read before any change is later parsed as the starting date.
        ComposeVote vote = Robolectric.buildActivity(ComposeVote.class, new ComposeVote.IntentBuilder().buildIntent(
                Robolectric.buildActivity(Activity.class).setup().get())).setup().get();
        TextView deadline = vote.findViewById(R.id.aer);
        String before = deadline.getText().toString();
        // Clicking this view shows the date picker as a PopupWindow, and the application shadow
        // hands back the latest one shown.
        vote.findViewById(R.id.agz).performClick();
        PopupWindow picker = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        View content = picker.getContentView();
        // The popup's window isn't laid out by the host; lay it out at the screen's width.
        content.measure(View.MeasureSpec.makeMeasureSpec(vote.getWindow().getDecorView().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        WheelView day = content.findViewById(R.id.ahi);
        int from = day.getCurrentItem();
        // Drags upward from the wheel's middle by a fifth of its height; the wheel must then
        // settle on a later item than before, and clicking a_v confirms the pick.
        drag(day, day.getHeight() / 2f, day.getHeight() / 2f - day.getHeight() / 5f);
        int picked = day.getCurrentItem();
        assertTrue(picked > from);
        content.findViewById(R.id.a_v).performClick();

        // The new deadline must be the old one moved by as many days as the wheel advanced: going
        // from item 4 to item 6 means two days later, formatted like the label.
        Calendar expected = Calendar.getInstance();
        expected.setTime(TimeUtils.weekDateTimeFormat.parse(before));
        expected.add(Calendar.DAY_OF_MONTH, picked - from);
        assertEquals(TimeUtils.weekDateTimeFormat.format(expected.getTime()), deadline.getText().toString());
    }

    @Test
    public void wheelKeepsFebruaryTurnedToFromTheThirtyFirst() throws ParseException {
        // Sets the ahn wheel to item 131, the month to January and the day wheel to item 30, and
        // only then turns the month to February, so the day is chosen while January is showing.
        ComposeVote vote = Robolectric.buildActivity(ComposeVote.class, new ComposeVote.IntentBuilder().buildIntent(
                Robolectric.buildActivity(Activity.class).setup().get())).setup().get();
        TextView deadline = vote.findViewById(R.id.aer);
        vote.findViewById(R.id.agz).performClick();
        View content = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView month = content.findViewById(R.id.ahl);
        ((WheelView) content.findViewById(R.id.ahn)).setCurrentItem(2031 - 1900);
        month.setCurrentItem(Calendar.JANUARY);
        ((WheelView) content.findViewById(R.id.ahi)).setCurrentItem(30);
        month.setCurrentItem(Calendar.FEBRUARY);
        content.findViewById(R.id.a_v).performClick();

        Calendar picked = Calendar.getInstance();
        picked.setTime(TimeUtils.weekDateTimeFormat.parse(deadline.getText().toString()));
        // After confirming, the label must read February 28, so turning the month must leave the
        // chosen day inside February rather than carrying it into March.
        assertEquals(Calendar.FEBRUARY, picked.get(Calendar.MONTH));
        assertEquals(28, picked.get(Calendar.DAY_OF_MONTH));
    }

    /** Runs the main looper, its clock keeping pace, until done holds (at most 10 s). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Checks done before each pass, so a condition already true returns at once. Otherwise
        // each pass runs 20 ms of main-looper work and sleeps 20 ms so background threads can
        // answer, failing with "timed out" after 10 s of wall time.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Scrolls by screens to the end (direction 1) or the start (-1), as a user's swipes would. */
    private static void scroll(ListView list, int direction) {
        // Twenty scrolls of one list height each; with a height of 0 the list does not move.
        for (int i = 0; i < 20; i++) list.scrollListBy(direction * list.getHeight());
    }

    private static int details(ListView list) {
        int count = 0;
        // Counts only FSEWalletDetail items, so header or footer rows and any other item types in
        // the adapter are left out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof FSEWalletDetail) count++;
        }
        return count;
    }

    private static String range(ListView list) {
        Integer first = null;
        Integer last = null;
        // Takes the first and last Integer items in adapter order and ignores the rest; with no
        // Integer item it returns "null..null", and for items 60, 61, …, 110 it returns "60..110".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Integer) {
                last = (Integer) list.getAdapter().getItem(i);
                if (first == null) first = last;
            }
        }
        return first + ".." + last;
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // A down, a move halfway 50 ms later, a move to toY at 100 ms and an up at 150 ms, all at
        // the view's horizontal centre; the looper then idles 2 s so any fling or settling
        // finishes before the item is read.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, toY, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
}

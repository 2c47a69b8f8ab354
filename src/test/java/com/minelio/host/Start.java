/*
 * Runs the app once under Robolectric the way a launch would. startServers brings up BackendServer
 * and ChatServer, links them through callbacks and publishes their URLs as system properties
 * before Robolectric creates the application for the test. The test builds IntroActivity, clicks
 * its view with id ps and opens whichever activity that click started, using the started intent.
 * Show and the recursive print write each screen's visible texts to standard output, and
 * stopServers shuts both servers after the class.
 */
package com.minelio.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.chat.ChatService;
import com.minelio.cos.R;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.stub.chat.ChatServer;
import com.minelio.welcome.IntroActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, its host (mvn -B -q test -Dtest=Start): starts the stand-in
 * backend and chat server, points the app at them, lets Robolectric start the app as Android does (the
 * application, then the launcher IntroActivity), taps enter and opens the screen IntroActivity
 * starts, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @BeforeClass
    public static void startServers() throws Exception {
        BackendServer.start(0);
        // The property can only be set after start, since url() names the running server. It must
        // be set before the test, because the application reads it when Robolectric creates it.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        ChatServer.start(0);
        // ChatServer asks the backend for members and staff, and the backend sends its notices out
        // through ChatServer.
        ChatServer.setGroupMembers(BackendServer::groupMembers);
        ChatServer.setShopStaff(BackendServer::shopStaff);
        BackendServer.setNotices(ChatServer::notice);
        System.setProperty(ChatService.CHAT_SERVER_PROPERTY, ChatServer.url());
    }

    @AfterClass
    public static void stopServers() {
        BackendServer.stop();
        ChatServer.stop();
    }

    @Test
    public void start() throws Exception {
        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        show(intro);
        intro.findViewById(R.id.ps).performClick();
        // Runs the work the click posted to the main looper, so the next activity's start is
        // recorded before it is read.
        ShadowLooper.idleMainLooper();
        // This is null if the click started nothing, and the next line then fails with a
        // NullPointerException.
        Intent next = shadowOf(intro).getNextStartedActivity();
        // The screen class is taken from the intent's component, so the test need not know it in
        // advance; asSubclass throws if the class is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        show(Robolectric.buildActivity(screen, next).setup().get());
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first, skipping invisible or gone views together with their
     * children. A TextView with empty text but a hint prints the hint in brackets, so an empty
     * field with hint Phone prints "  EditText: [Phone]".
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0 || hint != null) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text : "[" + hint + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}

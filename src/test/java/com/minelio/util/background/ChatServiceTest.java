/*
 * Starts a backend and a chat server for the class, registers one account, and follows ChatService
 * from its start to its disconnection. The first test finds the ChatService start that the login
 * queued, runs the service until it connects, then logs out. It checks the stop request, the
 * disconnection after destroy, and the return to LoginActivity. The second test clears the start
 * queue so that only the intro screen's tap can start the service, which must also lead on to
 * MainActivity.
 */
package com.minelio.util.background;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.minelio.chat.ChatService;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.stub.chat.ChatServer;
import com.minelio.welcome.IntroActivity;
import com.minelio.welcome.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import static com.minelio.util.background.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * ChatService's life with the session: started by the login (or by the launcher for a saved
 * session), connected to the chat server, stopped by the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    private static final String PHONE = "13800000021";
    private static final String PASSWORD = "secret1";

    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        ChatServer.start(0);
        // Points ChatService at the chat server just started.
        System.setProperty(ChatService.CHAT_SERVER_PROPERTY, ChatServer.url());
        SignIn.register(PHONE, PASSWORD);
    }

    /**
     * The chat server is stopped before the backend.
     */
    @AfterClass
    public static void stop() {
        ChatServer.stop();
        BackendServer.stop();
    }

    @Test
    public void loginStartsChatAndLogoutStopsIt() {
        LoginActivity login = SignIn.login(PHONE, PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        Intent start = null;
        // The loop keeps the last ChatService start it finds, not the first.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (started.getComponent().getClassName().equals(ChatService.class.getName())) {
                start = started;
            }
        }
        assertNotNull(start);
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class, start).create().startCommand(0, 1);
        // The connection is made asynchronously, so the test polls isConnected.
        waitFor(ChatService::isConnected);

        FanShopApplication.logout(login);
        // The logout completes asynchronously; the stop request is checked only once the token has
        // been cleared.
        waitFor(() -> !FanShopApplication.hasAccessToken());
        assertEquals(ChatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The recorded stop does not run the service's lifecycle, so the test destroys the service
        // itself before checking the connection.
        service.destroy();

        assertFalse(ChatService.isConnected());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherStartsChatForASavedSession() {
        SignIn.login(PHONE, PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        // Drops the login's starts so the next started service can only come from the tap below.
        shadowOf(app).clearStartedServices();

        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.ps).performClick();
        // Runs the work the click posted to the main looper.
        ShadowLooper.idleMainLooper();

        assertEquals(ChatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Opens SettingActivity the way the program does, through the me tab and then R.id.v4, for a user
 * registered and signed in against a backend started once for the class. It then checks the
 * screen's jobs. The no-disturb switch R.id.a6h must be saved to the user's profile and show
 * checked on the next visit. Clearing the cache through R.id.dm asks with the total cache size,
 * empties the cache folders once confirmed, and shows a toast. Each test uses its own phone number
 * because all tests share one server. Helpers write cache files and search a dialog's shown views
 * for an exact text.
 */
package com.minelio.me;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.minelio.cache2.CacheDirHelper;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.Utils;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.me.setting.SettingActivity;
import com.minelio.me.setting.changepwd.ChangePwd;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.AppUtils;
import com.minelio.util.background.SignIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's jobs, opened from the me tab as the program opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /** The no-disturb switch is saved for the user and shows set on the next visit. */
    @Test
    public void noDisturbIsSavedAndShownNextTime() throws Exception {
        SignIn.register("13900000601", "secret1");
        SignIn.login("13900000601", "secret1");
        SettingActivity settings = openSettings();
        Switch noDisturb = settings.findViewById(R.id.a6h);
        assertFalse(noDisturb.isChecked());
        noDisturb.performClick();
        // The R.string.a16 toast is the signal that the switch change has gone through.
        SignIn.waitFor(() -> settings.getString(R.string.a16).equals(ShadowToast.getTextOfLatestToast()));
        // Reads the profile back from /fsuser/ with the session; the regex accepts false with or
        // without surrounding quotes.
        assertTrue(SignIn.send("/fsuser/", "", SignIn.session("13900000601", "secret1")).matches(".*\"notify_social_msg\":\"?false.*"));
        // openSettings builds a new main screen and a new settings screen, so the checked state
        // must come from what was saved, not from the first visit's view.
        assertTrue(((Switch) openSettings().findViewById(R.id.a6h)).isChecked());
    }

    /** Clearing the cache tells its size, then empties the image, file and video cache folders and says so. */
    @Test
    public void clearingTheCacheEmptiesItsFolders() throws Exception {
        SignIn.register("13900000602", "secret1");
        SignIn.login("13900000602", "secret1");
        SettingActivity settings = openSettings();
        // Image cache files sit directly in this folder, and file cache files sit in its
        // file_disk_cache subfolder.
        String images = CacheDirHelper.getCacheDirAndLimit(settings, 200).first;
        File image = write(new File(images, "a.diskcach"));
        File file = write(new File(images + File.separator + "file_disk_cache", "b.diskcach"));
        File video = write(new File(AppUtils.getVideoCacheDir(settings), "c.mp4"));
        // The expected size adds element 2 of the internal and the external stats; a null stats
        // array counts as 0.
        long size = stat(FileUtil.getInternalCacheStats()) + stat(FileUtil.getExternalCacheStats());

        settings.findViewById(R.id.dm).performClick();
        // The prompt is R.string.aax filled with Utils.formatSizeShort of that total, so the
        // dialog must show exactly the summed size.
        String asked = settings.getString(R.string.aax, Utils.formatSizeShort(size));
        // The dialog can appear after the click returns, so the test polls until the latest dialog
        // shows a view with exactly that text.
        SignIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog(), asked) != null);
        find(ShadowDialog.getLatestDialog(), settings.getString(ResourceIds.StringRes2.btn_text_default)).performClick();
        // The toast and the deletions are checked right after the confirm click, so clearing must
        // be done by the time the click returns.
        assertEquals(settings.getString(R.string.aas), ShadowToast.getTextOfLatestToast());
        assertFalse(image.exists());
        assertFalse(file.exists());
        assertFalse(video.exists());
    }

    /** Clearing the cache also empties the folders inside the video cache folder. */
    @Test
    public void clearingTheCacheEmptiesFoldersInTheVideoCache() throws Exception {
        SignIn.register("13900000604", "secret1");
        SignIn.login("13900000604", "secret1");
        SettingActivity settings = openSettings();
        // The file sits in subfolder "0", so clearing must also delete inside nested folders, not
        // only direct children.
        File video = write(new File(AppUtils.getVideoCacheDir(settings) + File.separator + "0", "c.mp4"));

        settings.findViewById(R.id.dm).performClick();
        String ok = settings.getString(ResourceIds.StringRes2.btn_text_default);
        // No size is checked here; the wait is only for the confirm button to be shown.
        SignIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog(), ok) != null);
        find(ShadowDialog.getLatestDialog(), ok).performClick();
        assertEquals(settings.getString(R.string.aas), ShadowToast.getTextOfLatestToast());
        assertFalse(video.exists());
    }

    /** The password row opens the password change; back closes the settings. */
    @Test
    public void passwordRowOpensThePasswordChangeAndBackCloses() throws Exception {
        SignIn.register("13900000603", "secret1");
        SignIn.login("13900000603", "secret1");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.yj).performClick();
        assertEquals(ChangePwd.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // R.id.p8 must finish the settings screen itself.
        settings.findViewById(R.id.p8).performClick();
        assertTrue(settings.isFinishing());
    }

    /** Taps the me tab's settings entry; returns the settings screen it starts. */
    private static SettingActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After the tab click, idling the main looper runs the posted work that sets up the me tab
        // before R.id.v4 is clicked.
        main.findViewById(R.id.main_tab_me).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.v4).performClick();
        // Drains every recorded start, skipping other screens the main screen started, and builds
        // the first SettingActivity found.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (started.getComponent().getClassName().equals(SettingActivity.class.getName())) {
                return Robolectric.buildActivity(SettingActivity.class, started).setup().get();
            }
        }
        throw new AssertionError("settings not started");
    }

    private static File write(File file) throws IOException {
        // mkdirs creates any missing cache folders; 5000 zero bytes give each file a nonzero size
        // in the cache stats.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[5000]);
        return file;
    }

    private static long stat(long[] stats) {
        return stats == null ? 0 : stats[2];
    }

    /** The shown view of the dialog that has this text, or null. */
    private static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // A view that is not shown is skipped together with its children, so hidden text never
        // matches. contentEquals compares the full text exactly, and the first match in
        // depth-first order is returned.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

package com.minelio.like;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.like.addmenu.CreateGroup;
import com.minelio.like.addmenu.CreateGroupMode;
import com.minelio.like.addmenu.LikeAddActivity;
import com.minelio.model.like.LikeFragmentItem;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LikeTabTest {
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    @Before
    public void login() throws Exception {
        Session.login("+8613800000001", "Ann");
    }

    /** Like tab, add, create group: a family group with a name and an avatar, then listed in the like tab. */
    @Test
    public void createdGroupShowsInLikeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.al).performClick();
        IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        LikeAddActivity addScreen = Robolectric.buildActivity(LikeAddActivity.class, add.intent).setup().get();
        addScreen.findViewById(R.id.tv).performClick();
        Session.await(() -> shadowOf(addScreen).peekNextStartedActivityForResult() != null);

        IntentForResult modes = shadowOf(addScreen).getNextStartedActivityForResult();
        CreateGroupMode modeScreen = Robolectric.buildActivity(CreateGroupMode.class, modes.intent).setup().get();
        GridView grid = (GridView) modeScreen.findViewById(R.id.jp);
        grid.performItemClick(null, 6, 6); // family
        modeScreen.findViewById(R.id.c4).performClick();

        IntentForResult form = shadowOf(modeScreen).getNextStartedActivityForResult();
        CreateGroup create = Robolectric.buildActivity(CreateGroup.class, form.intent).setup().get();
        ((EditText) create.findViewById(R.id.gi)).setText("Hikers");
        create.findViewById(R.id.tn).performClick();
        File photo = new File(create.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
        assertTrue(photo.renameTo(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())));
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent());
        create.findViewById(R.id.a9d).performClick();
        Session.await(create::isFinishing);

        Session.returnResult(create, modeScreen, form.intent);
        Session.returnResult(modeScreen, addScreen, modes.intent);
        Session.returnResult(addScreen, main, add.intent);
        main.findViewById(R.id.a2f).performClick();
        ListView list = (ListView) main.findViewById(R.id.sz);
        Session.await(() -> Session.rows(list).contains("Hikers"));
        LikeFragmentItem item = (LikeFragmentItem) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(Integer.valueOf(1), item.getFavo().getEntity().getJoin_mode());
        assertNotNull(item.getFavo().getEntity().getPortrait_qc());
    }
}

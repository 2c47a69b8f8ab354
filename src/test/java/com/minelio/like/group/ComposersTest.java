/*
 * Robolectric tests that run against a local BackendServer, sign a user in through GroupFixture,
 * create a group, open its GroupActivity and start an audio or video post through NewPostLauncher.
 * The composer is built from the Intent the page started, driven by clicks, and its recorder's
 * output path is given a written file and duration metadata registered with Robolectric's media
 * shadows. handBack delivers the composer's result to the group page and returns the post screen
 * the page starts with it; the test builds that screen and checks the file path and the shown
 * length. The server is started once per class and its address is put in a system property before
 * any test runs.
 */
package com.minelio.like.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.minelio.cos.R;
import com.minelio.like.group.fsactivity.ComposeAudioRecord;
import com.minelio.like.group.fsactivity.ComposeVideo;
import com.minelio.like.group.newpost.NewActivityPostAudio;
import com.minelio.like.group.newpost.NewActivityPostVideo;
import com.minelio.like.group.newpost.NewPostLauncher;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audio and video post composers, opened from the group's page and driven with their own controls. */
@RunWith(RobolectricTestRunner.class)
public class ComposersTest {
    /**
     * Runs once before all tests; the system property set here is the one HttpApi names as its
     * backend address.
     */
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    /**
     * Runs once after all tests have finished.
     */
    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /** A member records a clip, stops and confirms it: the post screen opens with the clip and its length. */
    @Test
    public void recordedClipOpensAudioPost() throws Exception {
        // Each test signs in with its own number, so it runs as a separate user on the shared
        // server.
        GroupActivity page = openOwnGroup("+8613800000401");
        // Granted before the composer is built, so it can record without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Kind 2 opens the audio composer; kind 1, used below, opens the video composer.
        IntentForResult composer = start(page, 2);
        ComposeAudioRecord compose = Robolectric.buildActivity(ComposeAudioRecord.class, composer.intent).setup().get();
        // The first click on r4 starts recording; the second, below, stops it.
        compose.findViewById(R.id.r4).performClick();
        // Reads the composer's private field "recorder"; its shadow gives the output path chosen
        // when recording started.
        MediaRecorder recorder = ReflectionHelpers.getField(compose, "recorder");
        // 12000 ms of registered duration should show as 0:12 on the post screen.
        String path = record(shadowOf(recorder).getOutputPath(), "12000");
        compose.findViewById(R.id.r4).performClick();
        // Clicking adm confirms the clip, which sets the result and finishes the composer.
        compose.findViewById(R.id.adm).performClick();
        assertTrue(compose.isFinishing());

        NewActivityPostAudio post = Robolectric.buildActivity(NewActivityPostAudio.class, handBack(page, composer, compose)).setup().get();
        assertFalse(post.isFinishing());
        assertTrue(path.endsWith(".m4a"));
        // Reads the post screen's private field "audioRecord"; it must point at the recorded file.
        assertEquals(path, ReflectionHelpers.<com.minelio.model.social.AudioRecordComposed>getField(post, "audioRecord").getPath());
        assertTrue(GroupFixture.texts(post.getWindow().getDecorView()).contains("0:12"));
    }

    /** A member films a video with the camera, stops and confirms it: the post screen opens with the video and its length. */
    @Test
    public void recordedVideoOpensVideoPost() throws Exception {
        GroupActivity page = openOwnGroup("+8613800000402");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // A back camera with id 0 and orientation 90 is registered, so the composer has a camera
        // to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // Storage state checks then report mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IntentForResult composer = start(page, 1);
        ComposeVideo compose = Robolectric.buildActivity(ComposeVideo.class, composer.intent).setup().get();
        // the preview surface comes up
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) compose.findViewById(R.id.a6c)).getFakeSurfaceHolder();
        // Robolectric does not create the surface by itself, so every callback registered on the
        // fake holder is told it exists.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);

        compose.findViewById(R.id.r4).performClick();
        // The composer's "recorder" field holds a helper whose own "recorder" field is the
        // MediaRecorder.
        Object helper = ReflectionHelpers.getField(compose, "recorder");
        MediaRecorder recorder = ReflectionHelpers.getField(helper, "recorder");
        // 20000 ms should show as 0:20 on the post screen.
        String path = record(shadowOf(recorder).getOutputPath(), "20000");
        // Registers a 640 by 480 AVC track for the file with ShadowMediaExtractor, so reading the
        // file's tracks finds one video track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 480), new byte[16]);
        compose.findViewById(R.id.r4).performClick();
        // After stopping, ae0 shows string ku; clicking it confirms the video.
        assertEquals(compose.getString(R.string.ku), ((android.widget.TextView) compose.findViewById(R.id.ae0)).getText().toString());
        compose.findViewById(R.id.ae0).performClick();
        assertTrue(compose.isFinishing());

        NewActivityPostVideo post = Robolectric.buildActivity(NewActivityPostVideo.class, handBack(page, composer, compose)).setup().get();
        assertFalse(post.isFinishing());
        assertTrue(path.endsWith(".mp4"));
        // Reads the post screen's private field "video"; it must point at the recorded file.
        assertEquals(path, ReflectionHelpers.<com.minelio.model.social.VideoComposed>getField(post, "video").getPath());
        assertTrue(GroupFixture.texts(post.getWindow().getDecorView()).contains("0:20"));
    }

    /** Writes what the recorder would have written at path, of this length in milliseconds; returns path. */
    private static String record(String path, String millis) throws Exception {
        // The file must exist at the recorder's path, because the post screens are given that
        // path.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write("....ftypisom recorded".getBytes("UTF-8"));
        }
        // The duration is registered as a string under METADATA_KEY_DURATION, keyed by the same
        // path.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        return path;
    }

    private static GroupActivity openOwnGroup(String phone) throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn(phone, "Ann");
        // Creates the group with show type 1 and reads its id from the JSON reply.
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        // Logs the signed-in user into the app, so the page below loads as that user.
        owner.logIn();
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        // The same show type the group was created with.
        builder.setShowType(1);
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // start() reads the loaded group, so this waits until the loader has it.
        GroupFixture.await(() -> page.groupContext.getGroupLoader().getGroup() != null);
        return page;
    }

    /** Starts a post of a kind as the group's page does; returns the composer it opened. */
    private static IntentForResult start(GroupActivity page, int kind) {
        // Empties the page's queue of activities started for a result, so the next one read is the
        // composer.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own (its tutorial)
        }
        // The group's id and the group itself come from the loader filled in openOwnGroup.
        NewPostLauncher.startPost(kind, page, 17864, page.groupContext.getGroupLoader().getGroup().getId(), page.groupContext.getGroupLoader().getGroup(), null);
        return shadowOf(page).getNextStartedActivityForResult();
    }

    /** Hands the composer's result to the page; returns the post screen the page opened with it. */
    private static Intent handBack(GroupActivity page, IntentForResult composer, Activity compose) {
        // The composer must have set RESULT_OK before it finished.
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
        // The original Intent identifies the request, so the page gets the result with the request
        // code it used.
        shadowOf(page).receiveResult(composer.intent, shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());
        // The page is expected to start the post screen for a result as soon as it gets the
        // composer's result.
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }
}

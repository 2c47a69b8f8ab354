/*
 * Robolectric tests that pass files, a web address and map places to FileShareHelper or the
 * location screens' launch builders from a bare host Activity, then build whatever activity that
 * started and check what it shows. The helper started() takes the next Intent the host started,
 * loads its component class by reflection, runs the activity through setup and drains the main
 * looper. Files are written into the application's cache directory by file(). Several checks poll
 * against a ten-second deadline, idling the looper and sleeping between tries, which gives results
 * produced off the main thread time to be posted back. PDF page counts come from
 * PdfRendererShadow, registered in @Config.
 */
package com.minelio.like.file;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import android.webkit.WebView;

import com.minelio.cos.R;
import com.minelio.like.group.GroupFixture;
import com.minelio.like.group.fsactivity.AmapLocation;
import com.minelio.like.group.fsactivity.AmapSelectLocation;
import com.minelio.model.social.FSActivity;
import com.minelio.util.activity.WebViewActivity;
import com.minelio.util.FileShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Files open in the app's own viewers, chosen by FileShareHelper from the file's name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PdfRendererShadow.class, PdfRendererShadow.PageShadow.class})
public class FileViewersTest {
    // Used for the cache directory that test files are written to and for the video's data source.
    private final Application app = RuntimeEnvironment.getApplication();
    /** The screen a file is opened from, as a chat or a group's file list is. */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    /** Opens what FileShareHelper started, lets it load and returns it. */
    private Activity started() {
        // Each call takes one Intent off the host's queue, so every open needs exactly one
        // started() call; if nothing was started, next is null and activityClass fails with a
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Building with the started Intent lets the viewer read the extras the helper put into it.
        Activity viewer = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Each idle runs only the tasks already queued, and tasks those tasks post need another
        // pass, so the looper is drained a fixed fifty times.
        for (int i = 0; i < 50; i++) ShadowLooper.idleMainLooper();
        return viewer;
    }

    // The cast is unchecked because Class.forName returns Class<?>; a component that is not an
    // Activity fails later, when Robolectric builds it.
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        // The Intent must be explicit: without a component, getComponent() is null and this throws
        // before the lookup.
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Turns a component class missing from the classpath into a test failure rather than a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    // Writes bytes to name in the cache directory, replacing any file of that name left by an
    // earlier test, and returns the file.
    private File file(String name, byte[] bytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void textFileShowsItsText() throws Exception {
        File notes = file("notes.txt", "Meet at the gate at nine.".getBytes(StandardCharsets.UTF_8));
        // The path, the display name and the length in bytes are passed separately; the assertion
        // below expects the .txt name to select TextViewActivity.
        FileShareHelper.openFile(from, notes.getPath(), "notes.txt", notes.length());
        Activity viewer = started();
        assertEquals(TextViewActivity.class, viewer.getClass());
        // The text can arrive after started() returns, so the TextView is polled until it matches
        // or the deadline passes.
        long end = System.currentTimeMillis() + 10000;
        TextView content = (TextView) viewer.findViewById(R.id.ae5);
        while (!"Meet at the gate at nine.".contentEquals(content.getText()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Checked again after the loop, so a timeout fails here and shows the text that was
        // actually on screen.
        assertEquals("Meet at the gate at nine.", content.getText().toString());
    }

    @Test
    public void photoPdfAndVideoOpen() throws Exception {
        // A real 16 by 16 PNG is encoded so that decoding the photo succeeds.
        File photo = new File(app.getCacheDir(), "view.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FileShareHelper.openFile(from, photo.getPath(), "view.png", photo.length());
        Activity shown = started();
        assertEquals(ShowPhoto.class, shown.getClass());
        // One file gives a pager with exactly one page.
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.a5n)).getAdapter().getCount());

        // Two objects carry /Type /Page and one carries /Type /Pages; PdfRendererShadow skips the
        // plural form, so it counts 2.
        String twoPages = "%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 >> endobj\n"
                + "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n3 0 obj << /Type /Page /Parent 1 0 R >> endobj\n%%EOF\n";
        File pdf = file("map.pdf", twoPages.getBytes(StandardCharsets.US_ASCII));
        FileShareHelper.openFile(from, pdf.getPath(), "map.pdf", pdf.length());
        PdfViewActivity pdfView = (PdfViewActivity) started();
        // Read straight from the activity's pdfView field, so the count is the one the viewer
        // loaded.
        assertEquals(2, pdfView.pdfView.getDocumentMeta().pageCount);
        // No toast means opening the PDF reported no error.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The bytes themselves are not decoded; the media info registered below is what lets the
        // player prepare the file.
        File video = file("clip.mp4", new byte[64]);
        // Registers, for the file's Uri, a duration of 4000 ms and a preparation delay of 0, so
        // ShadowMediaPlayer can prepare this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video), null), new ShadowMediaPlayer.MediaInfo(4000, 0));
        FileShareHelper.playLocalVideo(from, video.getPath());
        Activity player = started();
        // Reads the activity's private field "player"; renaming that field breaks this test.
        SimpleExoPlayer exo = ReflectionHelpers.getField(player, "player");
        long end = System.currentTimeMillis() + 10000;
        // Preparation finishes asynchronously, so the state is polled until the player reports
        // STATE_READY.
        while (exo.getPlaybackState() != Player.STATE_READY && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(Player.STATE_READY, exo.getPlaybackState());
        // playWhenReady set means playback starts by itself once the player is prepared.
        assertTrue(exo.getPlayWhenReady());
    }

    /** Outside SDK screens: a web page opens in WebViewActivity, a post's place in AmapLocation. */
    @Test
    public void webPageAndMapOpen() throws Exception {
        FileShareHelper.openWebView(from, "https://www.example.org/trail");
        WebViewActivity web = (WebViewActivity) started();
        // The shadow WebView records the last URL loaded, which must be the address passed in,
        // unchanged.
        assertEquals("https://www.example.org/trail", shadowOf((WebView) web.findViewById(R.id.bm)).getLastLoadedUrl());

        // The destination's name must appear somewhere in the map screen's view tree.
        Activity shown = openMap();
        assertTrue(GroupFixture.texts(shown.getWindow().getDecorView()).contains("North gate"));

        // The walking route starts from the user's location as the map reports it (a source handing
        // in one fix; the map can't draw its dot under Robolectric). The route service is out of
        // reach here, so the search ends in its failure toast.
        AMap aMap = ((MapView) shown.findViewById(R.id.w7)).getMap();
        // A one-element array lets the anonymous LocationSource hand its listener out, because
        // captured locals must be effectively final.
        LocationSource.OnLocationChangedListener[] gps = new LocationSource.OnLocationChangedListener[1];
        aMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener listener) {
                // The test relies on the map calling activate once my location is enabled below;
                // if it does not, gps[0] stays null and the fix cannot be delivered.
                gps[0] = listener;
            }

            @Override
            public void deactivate() {
            }
        });
        // The source is set before my location is enabled, so activation reaches this source
        // rather than the map's own.
        aMap.setMyLocationStyle(aMap.getMyLocationStyle().showMyLocation(false));
        aMap.setMyLocationEnabled(true);
        // A fix at 31.19, 121.39, just south-west of the destination at 31.2, 121.4, becomes the
        // route's start.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.19);
        here.setLongitude(121.39);
        gps[0].onLocationChanged(here);
        // Clicking rl opens a dialog; its entry with the text of string eh is then clicked to
        // start the walking search.
        shown.findViewById(R.id.rl).performClick();
        GroupFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown.getString(R.string.eh));
        // Waits until the latest toast is string ef.
        GroupFixture.await(() -> shown.getString(R.string.ef).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The map asks for the location: refused, the walking route has no start; granted, my location turns on. */
    @Test
    public void mapAsksForTheLocation() throws Exception {
        // The location permission request is made while the map screen is being set up.
        Activity shown = openMap();
        AMap aMap = ((MapView) shown.findViewById(R.id.w7)).getMap();
        ShadowActivity.PermissionsRequest asked = shadowOf(shown).getLastRequestedPermission();
        // Exactly one permission is asked for, fine location.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked.requestedPermissions));
        // A denial is delivered through the activity's own result callback with the request code
        // it used.
        shown.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Once refused, my location stays off on the map.
        assertFalse(aMap.isMyLocationEnabled());
        shown.findViewById(R.id.rl).performClick();
        GroupFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown.getString(R.string.eh));
        // With no start point, the walking option ends at once in toast ed rather than a route
        // search.
        assertEquals(shown.getString(R.string.ed), ShadowToast.getTextOfLatestToast());

        // The grant is also recorded on the application, so code that checks the permission again
        // sees it granted, not just the result array.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shown.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(aMap.isMyLocationEnabled());
    }

    /** A post's place, opened in AmapLocation. */
    private Activity openMap() {
        // The destination the map screen shows: a name and coordinates.
        FSActivity.FSLocation place = new FSActivity.FSLocation();
        place.setName("North gate");
        place.setLatitude(31.2);
        place.setLongitude(121.4);
        AmapLocation.LaunchBuilder map = new AmapLocation.LaunchBuilder();
        map.setDestination(place);
        // Started from the host activity, so started() finds the Intent on its queue.
        map.startFromContext(from);
        Activity shown = started();
        assertEquals(AmapLocation.class, shown.getClass());
        return shown;
    }

    /**
     * Picking a place: a camera stop lists the centre and the nearby places amap's reverse geocoder
     * finds there; tapping one returns it. Under Robolectric the map reports no camera stops and the
     * geocoder answers offline with an error (which empties the list), so both are handed in here.
     */
    @Test
    public void mapPickerReturnsTappedPlace() throws Exception {
        // The picker is started for a result with request code 7; its result is read from the
        // picker's shadow below, not delivered to the host.
        new AmapSelectLocation.LaunchBuilder().startWithRequestCode(from, 7);
        AmapSelectLocation picker = (AmapSelectLocation) started();
        ListView list = (ListView) picker.findViewById(R.id.vv);
        LatLonPoint centre = new LatLonPoint(31.2, 121.4);
        RegeocodeAddress address = new RegeocodeAddress();
        address.setCity("Shanghai");
        // Two nearby places; the second has an empty title.
        address.setPois(Arrays.asList(new PoiItem("p1", new LatLonPoint(31.201, 121.402), "North gate", "Park road 1"),
                new PoiItem("p2", new LatLonPoint(31.202, 121.403), "", "untitled")));
        // The query is centred on the camera position with a 200 radius and coordinate type
        // "autonavi".
        RegeocodeResult found = new RegeocodeResult(new RegeocodeQuery(centre, 200f, "autonavi"), address);

        // A camera stop at the same centre, zoom 17, also starts the picker's own reverse geocode
        // search.
        picker.onCameraChangeFinish(new CameraPosition(new LatLng(31.2, 121.4), 17f, 0f, 0f));
        // Handed in with code 1000, the result fills the list with two rows.
        picker.onRegeocodeSearched(found, 1000);
        assertEquals(2, list.getAdapter().getCount());
        long end = System.currentTimeMillis() + 10000;
        // Waits for the picker's own search, started by the camera stop, to fail and clear the
        // list.
        while (list.getAdapter().getCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(0, list.getAdapter().getCount());

        // Handed in again after the failure, so the rows tapped next are not cleared by it.
        picker.onRegeocodeSearched(found, 1000);
        // Row 1 holds the first place: the name and the latitude of 31.201 asserted below both
        // come from it.
        list.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        AmapSelectLocation.ResultBuilder result = new AmapSelectLocation.ResultBuilder();
        // ResultBuilder reads the location back out of the Intent the picker set as its result.
        result.prepareIntent(shadowOf(picker).getResultIntent());
        assertEquals("North gate", result.getLocation().getName());
        assertEquals("Shanghai", result.getLocation().getCity());
        // Compared with a tolerance of 1e-9 because the latitude is a double.
        assertEquals(31.201, result.getLocation().getLatitude(), 1e-9);
    }

    /** Panning twice: the first stop's reply, arriving after the second's, leaves the second's list. */
    @Test
    public void mapPickerKeepsListOnLateReply() throws Exception {
        new AmapSelectLocation.LaunchBuilder().startWithRequestCode(from, 7);
        AmapSelectLocation picker = (AmapSelectLocation) started();
        ListView list = (ListView) picker.findViewById(R.id.vv);
        RegeocodeAddress address = new RegeocodeAddress();
        address.setCity("Shanghai");
        // The second camera stop, at 31.3, 121.5, is the latest one and the one whose reply should
        // count.
        picker.onCameraChangeFinish(new CameraPosition(new LatLng(31.2, 121.4), 17f, 0f, 0f));
        picker.onCameraChangeFinish(new CameraPosition(new LatLng(31.3, 121.5), 17f, 0f, 0f));
        // Its reply arrives first; an address with a city and no places gives one row.
        picker.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(31.3, 121.5), 200f, "autonavi"), address), 1000);
        picker.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(31.2, 121.4), 200f, "autonavi"), address), 1000);
        // The late reply for 31.2, 121.4 has left the row count at one.
        assertEquals(1, list.getAdapter().getCount());
    }
}

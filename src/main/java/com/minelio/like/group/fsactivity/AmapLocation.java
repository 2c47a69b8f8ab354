/*
 * Shows one destination on an AMap map and offers two actions from a menu: plan a walking route
 * from the user's current position, or hand the destination to an external map app or web map. The
 * destination arrives as a JSON intent extra that LaunchBuilder both writes and reads. readIntent
 * returns false unless the destination has both latitude and longitude, and later methods read
 * those values without null checks. onMyLocationChange keeps the latest fix in myLocation.
 * planWalkRoute uses that fix as the start of an asynchronous RouteSearch query, and
 * onWalkRouteSearched replaces any earlier route overlay with the first returned path.
 */
package com.minelio.like.group.fsactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.MapLauncher;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.ToastUtils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.model.social.FSActivity;
import com.minelio.util.AppUtils;
import com.minelio.util.activity.AmapWithMyLocation;

import java.util.ArrayList;
import java.util.List;

import overlay.WalkRouteOverlay;

/**
 * The activity handles the location-change and route-search callbacks itself; the bus, drive and
 * ride callbacks stay empty because only walk queries are issued here.
 */
public class AmapLocation extends AmapWithMyLocation
        implements AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener {

    private static final String logTag = "AmapLocation";

    /**
     * Moves the destination between the launching screen and this activity: getExtras serialises
     * it into the launch bundle and prepareIntent parses it back out of a received intent.
     */
    public static class LaunchBuilder extends BaseAActivity.ActivityLauncher {

        private FSActivity.FSLocation destination = null;

        public LaunchBuilder() {
            super();

            this.destination = null;
        }

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return AmapLocation.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            // Uses the same "destination" key that getExtras writes, so the two must stay in step.
            destination = AppUtils.getJsonExtra(intent, "destination", FSActivity.FSLocation.class);
        }

        public void setDestination(FSActivity.FSLocation destination) {
            this.destination = destination;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // Returns null instead of a bundle when either coordinate is missing, the same check
            // readIntent applies on the receiving side.
            if (destination == null || destination.getLatitude() == null || destination.getLongitude() == null) {
                Logger2.d(logTag, "wrong destination");
                return null;
            }

            Bundle b = super.getExtras();
            if (b == null)
                return null;

            AppUtils.putJson(b, "destination", destination);

            return b;
        }

        public FSActivity.FSLocation getDestination() {
            return destination;
        }
    }

    /**
     * Wraps the name from getMapAppName in the map_open_in format string; a package with no known
     * name gives null rather than a label with an empty slot.
     */
    @Nullable
    public static String getMapAppLabel(@Nullable String packageName) {
        String s = getMapAppName(packageName);
        if (TextUtils.isEmpty(s))
            return null;

        return StringUtils.getFormattedString(R.string.map_open_in, s);
    }

    /**
     * Same as getMapAppLabel, but for web map base URLs through getMapWebName.
     */
    @Nullable
    public static String getMapWebLabel(@Nullable String packageName) {
        String s = getMapWebName(packageName);
        if (TextUtils.isEmpty(s))
            return null;

        return StringUtils.getFormattedString(R.string.map_open_in, s);
    }

    /**
     * Only the two package names that launchMapApp handles have a name; any other package, and
     * null or empty input, give null.
     */
    @Nullable
    public static String getMapAppName(@Nullable String packageName) {
        if (TextUtils.isEmpty(packageName))
            return null;

        switch (packageName) {
            case "com.autonavi.minimap":
                return ToastUtils.getString(R.string.ea);

            case "com.baidu.BaiduMap":
                return ToastUtils.getString(R.string.e_);
            default:
        }

        return null;
    }

    /**
     * Matches the whole string exactly, so a URL that differs even by its trailing slash gives
     * null; it recognises the same single URL as launchWebMap.
     */
    @Nullable
    public static String getMapWebName(@Nullable String webUrl) {
        if (TextUtils.isEmpty(webUrl))
            return null;

        switch (webUrl) {
            case "http://api.map.baidu.com/":
                return ToastUtils.getString(R.string.ec);
            default:
        }

        return null;
    }

    /**
     * Built once in initViews and reshown by showMenu; item 0 plans the walk route and item 1
     * opens the map chooser.
     */
    protected PopUpAlertsDlg2 actionDialog;

    protected TextView nameText;
    protected Marker marker;

    protected RouteSearch routeSearch;
    /**
     * Last successful walk result, written only in onWalkRouteSearched.
     */
    protected WalkRouteResult walkResult;
    /**
     * Kept so the previous route can be removed before a new one is drawn.
     */
    private WalkRouteOverlay walkRouteOverlay;

    protected FSActivity.FSLocation destination;
    protected ImageView backButton;
    protected ImageView menuButton;
    /**
     * Latest position from onMyLocationChange, null until the first fix; while it is null,
     * planWalkRoute shows a toast instead of searching.
     */
    @Nullable
    protected LatLonPoint myLocation = null;

    /**
     * Returns true for the back, menu and title views it handles; other ids fall through to the
     * base class, and its result is returned.
     */
    @Override
    public boolean onViewClick(View v) {
        switch (v.getId()) {
            case R.id.p3:
                onBackPressed();
                break;
            case R.id.rl:
                showMenu();
                break;
            case R.id.ab8:
                onTitleClick();
                break;
            default:
                return super.onViewClick(v);
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    protected void setupMap(Bundle savedInstanceState) {
        super.setupMap(savedInstanceState);

        // Relies on readIntent having accepted a destination with both coordinates, because they
        // are unboxed into the LatLng here.
        LatLng latLng = new LatLng(destination.getLatitude(), destination.getLongitude());

        // Centres on the destination at zoom 15 with no tilt or bearing.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15f, 0f, 0f)));

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);

        // The title is empty and the snippet is the location text, with null turned into an empty
        // string.
        markerOptions.title("").snippet(StringUtils.nullToEmpty(destination.getLocationText()));
        markerOptions.draggable(false);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.iq)));
        markerOptions.setFlat(true);

        marker = aMap.addMarker(markerOptions);

        // The route search is created here with this activity as its listener, so planWalkRoute
        // depends on setupMap having run.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    protected boolean readIntent() {
        if (!super.readIntent())
            return false;

        Intent intent = getIntent();
        if (intent == null)
            return false;

        // Parses the intent through a fresh LaunchBuilder so the extra key and JSON format match
        // the launching side.
        LaunchBuilder launchBuilder = new LaunchBuilder();
        launchBuilder.prepareIntent(intent);

        destination = launchBuilder.getDestination();
        if (destination == null || destination.getLatitude() == null || destination.getLongitude() == null) {
            Logger2.d(logTag, "wrong destination");
            return false;
        }

        return true;
    }

    @NonNull
    @Override
    protected MyLocationStyle createLocationStyle() {
        MyLocationStyle myLocationStyle = super.createLocationStyle();
        // Replaces the location type on the base style with type 0, where AmapSelectLocation uses
        // 1.
        myLocationStyle.myLocationType(0);

        return myLocationStyle;
    }

    @Override
    protected void initViews() {
        super.initViews();

        backButton = (ImageView) findViewById(R.id.p3);
        nameText = (TextView) findViewById(R.id.ab8);
        menuButton = (ImageView) findViewById(R.id.rl);
        mapView = (MapView) findViewById(R.id.w7);

        // The two labels at index 0 and 1 must stay in the same order as the cases in the click
        // handler below.
        actionDialog = DialogFactory.showPopUpAlerts(this, 0, null, true,
                new String[] {ToastUtils.getString(R.string.eh), ToastUtils.getString(R.string.eg)},
                null, new PopUpAlertsDlg2.ButtonIndexClickListener() {
                    @Override
                    public void onIndexClick(int clickItemIndex) {
                        switch (clickItemIndex) {
                            case 0:
                                planWalkRoute();
                                break;
                            case 1:
                                showMapChooser();
                                break;
                        }
                    }
                }, null);
    }

    protected void onTitleClick() {

    }

    /**
     * Empty or unknown package names do nothing.
     */
    protected void launchMapApp(String packageName) {
        if (TextUtils.isEmpty(packageName))
            return;

        switch (packageName) {
            case "com.autonavi.minimap":
                MapLauncher.openAmapRoute(this, destination.getLatitude(), destination.getLongitude(), destination.getName());
                break;

            case "com.baidu.BaiduMap":
                // The Baidu app gets coordinates converted by MapLauncher.convertCoordinates, with
                // element 0 used as latitude and element 1 as longitude; the AMap app gets the raw
                // destination coordinates.
                double[] baiduMapPosition = MapLauncher.convertCoordinates(destination.getLatitude(), destination.getLongitude());
                MapLauncher.openBaiduMapRoute(this, baiduMapPosition[0], baiduMapPosition[1], destination.getName());
                break;
            default:
                return;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Uses the views found in initViews, so it relies on initViews having run first.
        backButton.setOnClickListener(this);
        nameText.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    /**
     * Handles only the one URL that getMapWebName also recognises, using the same coordinate
     * conversion as the Baidu app branch.
     */
    protected void launchWebMap(String webUrl) {
        if (TextUtils.isEmpty(webUrl))
            return;

        switch (webUrl) {
            case "http://api.map.baidu.com/":
                double[] baidu = MapLauncher.convertCoordinates(destination.getLatitude(), destination.getLongitude());
                MapLauncher.openBaiduWebRoute(this, baidu[0], baidu[1], destination.getName());
                break;
            default:
                return;
        }
    }

    protected void showMenu() {
        actionDialog.show();
    }

    /**
     * Takes myLocation as the start and the destination as the end. The result arrives later in
     * onWalkRouteSearched, which hides the loading indicator shown here.
     */
    protected void planWalkRoute() {
        LatLonPoint start = myLocation;
        LatLonPoint end = new LatLonPoint(destination.getLatitude(), destination.getLongitude());

        if (start == null) {
            ToastUtils.showToast(R.string.ed);
            return;
        }

        showLoading();

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(query);
    }

    /**
     * Falls back to a fixed string when the destination name is null or empty.
     */
    @Override
    protected void updateTitle() {
        super.updateTitle();

        String title = destination.getName();
        if (TextUtils.isEmpty(title))
            title = ToastUtils.getString(R.string.ee);

        nameText.setText(title);
    }

    protected void showMapChooser() {
        final List<String> packages = MapLauncher.getMapPackages();
        // web map entries are offered only when no map app is installed
        final List<String> webList = ToastUtils.isEmpty(packages) ? MapLauncher.getBaiduUrls() : new ArrayList<String>();
        // Entries hold all app labels first, then web labels, and the click handler reverses this
        // layout. For example, with 0 apps and 1 URL the array has length 1 and index 0 maps to
        // webList.get(0).
        String[] entries = new String[packages.size() + webList.size()];

        for (int i = 0; i < packages.size(); ++ i) {
            // A package without a known name leaves a null label in the array.
            entries[i] = getMapAppLabel(packages.get(i));
        }

        for (int i = 0; i < webList.size(); ++ i) {
            String webUrl = webList.get(i);

            entries[packages.size() + i] = getMapWebLabel(webUrl);
        }

        Dialog dialog = DialogFactory.showPopUpAlerts(this, 0, null, true, entries,
                null, new PopUpAlertsDlg2.ButtonIndexClickListener() {
                    @Override
                    public void onIndexClick(int clickItemIndex) {
                        // Indexes below packages.size() pick an app, and the next webList.size()
                        // indexes pick a web map at clickItemIndex minus packages.size(); anything
                        // else is only logged.
                        if (clickItemIndex >= 0 && clickItemIndex < packages.size()) {
                            String p = packages.get(clickItemIndex);

                            launchMapApp(p);
                        } else if (packages.size() <= clickItemIndex && clickItemIndex < packages.size() + webList.size()) {
                            String web = webList.get(clickItemIndex - packages.size());

                            launchWebMap(web);
                        } else {
                            Logger2.d(logTag, "wrong map app or web action");
                        }
                    }
                }, null);

        // A null dialog is skipped rather than shown.
        if (dialog != null)
            dialog.show();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onMyLocationChange(Location location) {
        // Null locations are ignored, so the previous fix is kept.
        if (location == null)
            return;

        myLocation = new LatLonPoint(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        // Hides the loading indicator first so it is cleared on success and failure alike.
        hideLoading();

        List<WalkPath> walkPathList = result == null ? null : result.getPaths();

        // Only code 1000 with a non-empty path list counts as success; anything else shows an
        // error toast and leaves the current overlay and walkResult in place.
        if (rCode == 1000 && result != null && !ToastUtils.isEmpty(walkPathList)) {
            walkResult = result;

            // Only the first path is drawn, even if several are returned.
            WalkPath walkPath = walkResult.getPaths().get(0);

            // Removing the old overlay first keeps routes from piling up on the map across
            // repeated searches.
            if (walkRouteOverlay != null)
                walkRouteOverlay.removeFromMap();

            walkRouteOverlay = new WalkRouteOverlay(this, aMap,
                    walkPath, walkResult.getStartPos(), walkResult.getTargetPos());

            walkRouteOverlay.addToMap();
            // Zooms so the whole route is in view.
            walkRouteOverlay.zoomToSpan();
        } else {
            ToastUtils.showToast(R.string.ef);
        }
    }
}

/*
 * Shows the user's own location on an AMap map for subclasses to build on. initActivity runs a
 * fixed order: base setup, intent check, layout, views, the map's own onCreate, map setup,
 * listeners and title. setupMap takes the map from mapView, sets the location style, asks for fine
 * location and switches the location layer on only when the grant arrives through
 * onRequestPermissionsResult. The lifecycle overrides pass each activity event on to mapView when
 * it exists.
 */
package com.minelio.util.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.minelio.commonutil.PermissionUtils;
import com.minelio.custom.app.BaseLoadingActivity;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * A map screen that shows the user's own location. Subclasses give the layout, set mapView in
 * initViews and add their own content in setupMap; one that is an OnMyLocationChangeListener hears
 * each fix of the user's location. The map follows the activity's lifecycle.
 */
public abstract class AmapWithMyLocation extends BaseLoadingActivity implements View.OnClickListener {
    /**
     * Marks the location request so that onRequestPermissionsResult reacts to this result only and
     * leaves other requests alone.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 17882;

    protected MapView mapView;
    protected AMap aMap;

    /**
     * Only the granted path is overridden here; a refusal goes to the callback's rationale
     * handling, which comes from DialogPermissionCallback.
     */
    private PermissionUtils.PermissionCallback locationPermissionCallback = new PermissionUtils.DialogPermissionCallback(this) {
        @Override
        public void onPermissionGranted(String[] permissions, int requestCode) {
            // aMap is assigned in setupMap before the permission request is made, so it is set by
            // the time a grant is handled.
            aMap.setMyLocationEnabled(true);
        }
    };

    protected abstract int getLayoutId();

    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        if (!super.initActivity(savedInstanceState)) {
            return false;
        }
        // When the intent is rejected the screen closes before any layout is set or mapView is
        // assigned.
        if (!readIntent()) {
            finish();
            return false;
        }
        setContentView(getLayoutId());
        // initViews must assign mapView, because the next line calls onCreate on it.
        initViews();
        mapView.onCreate(savedInstanceState);
        // setupMap runs after mapView.onCreate, so the map it reads comes from a created view.
        setupMap(savedInstanceState);
        initListeners();
        updateTitle();
        return true;
    }

    protected boolean readIntent() {
        return true;
    }

    protected void initViews() {
    }

    protected void setupMap(Bundle savedInstanceState) {
        aMap = mapView.getMap();
        aMap.setMyLocationStyle(createLocationStyle());
        // My location is turned on once the user grants the location permission.
        PermissionUtils.createRequest(this)
            .setCallback(locationPermissionCallback)
            .setPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
            .request(REQUEST_LOCATION_PERMISSION);
        // The listener is registered only if the subclass implements the interface; otherwise
        // location fixes are not reported.
        if (this instanceof AMap.OnMyLocationChangeListener) {
            aMap.setOnMyLocationChangeListener((AMap.OnMyLocationChangeListener) this);
        }
    }

    /**
     * Subclasses override this to change how the user's position is drawn; the default is a plain
     * style.
     */
    @NonNull
    protected MyLocationStyle createLocationStyle() {
        return new MyLocationStyle();
    }

    protected void initListeners() {
    }

    protected void updateTitle() {
    }

    /**
     * Returns whether the click was handled.
     */
    public boolean onViewClick(View v) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The handled flag from onViewClick is ignored here.
        onViewClick(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // If any result is a refusal, the rationale path runs instead of the grant path.
            if (PermissionUtils.verifyGrantResults(permissions, grantResults)) {
                locationPermissionCallback.onPermissionGranted(permissions, requestCode);
            } else {
                locationPermissionCallback.onPermissionRationale(permissions, requestCode);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mapView stays null when initActivity stopped early, so every lifecycle call checks it
        // first.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause, mirroring onResume where it resumes
        // after.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}

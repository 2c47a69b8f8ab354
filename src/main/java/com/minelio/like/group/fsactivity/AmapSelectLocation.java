/*
 * Lets the user pick a location by panning an AMap map. Each time the camera stops, the centre is
 * reverse-geocoded and the list below the map is refilled with the centre itself plus the titled
 * points of interest returned around it. Tapping a row returns that row's FSLocation to the caller
 * as a JSON extra through ResultBuilder and finishes; the confirm button returns a result with no
 * location. onCameraChangeFinish sets centerLatitude and centerLongitude, and onRegeocodeSearched
 * drops replies whose query point no longer matches them. The locations list backs the adapter and
 * also feeds selectLocation, so each change to it is followed by notifyDataSetChanged.
 */
package com.minelio.like.group.fsactivity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.NumberUtils.BooleanUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.ToastUtils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.model.common.SelectLocationItem;
import com.minelio.model.social.FSActivity;
import com.minelio.util.AppUtils;
import com.minelio.util.activity.AmapWithMyLocation;

import java.util.ArrayList;
import java.util.List;

public class AmapSelectLocation extends AmapWithMyLocation
        implements AMap.OnCameraChangeListener, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    private static final String logTag = "AmapSelectLocation";

    /**
     * A null point becomes latitude and longitude 0. city and title go into the FSLocation and
     * snippet into the SelectLocationItem; the centre item passes null for both title and snippet.
     */
    @NonNull
    public static SelectLocationItem createItem(LatLonPoint latLonPoint, String city, String title, String snippet) {
        double lat = latLonPoint == null ? 0 : latLonPoint.getLatitude();
        double lon = latLonPoint == null ? 0 : latLonPoint.getLongitude();
        FSActivity.FSLocation location = new FSActivity.FSLocation(lat, lon, city, title);

        return new SelectLocationItem(snippet, location);
    }

    /**
     * Adds no extras beyond those of the base launcher.
     */
    public static class LaunchBuilder extends BaseAActivity.ActivityLauncher {

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return AmapSelectLocation.class;
        }
    }

    /**
     * Carries the chosen location back to the caller under the fsLocation key, which getExtras
     * writes and prepareIntent reads.
     */
    public static class ResultBuilder extends BaseAActivity.ResultLauncher {

        private FSActivity.FSLocation location = null;

        public ResultBuilder() {
            super();

            this.location = null;
        }

        public FSActivity.FSLocation getLocation() {
            return location;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            location = AppUtils.getJsonExtra(intent, "fsLocation", FSActivity.FSLocation.class);
        }

        public void setLocation(FSActivity.FSLocation location) {
            this.location = location;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle b = super.getExtras();
            if (b == null)
                return null;

            // A null location leaves the key out, which is how the confirmSelection result differs
            // from a list selection.
            if (location != null)
                AppUtils.putJson(b, "fsLocation", location);

            return b;
        }
    }

    /**
     * Backed directly by the activity's locations list, so it reflects changes to that list only
     * after notifyDataSetChanged. Rows are built by ItemHolder from the same gp layout given to
     * the superclass.
     */
    protected class LocationAdapter extends ArrayAdapter<SelectLocationItem> {

        public LocationAdapter() {
            super(AmapSelectLocation.this, R.layout.gp, locations);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            SelectLocationItem item = getItem(position);

            // New rows get an ItemHolder stored as the view tag, and recycled rows find their
            // holder through that tag.
            if (convertView == null) {
                convertView = new ItemHolder(parent).getRootView();
            }

            if (item == null)
                return convertView;

            ItemHolder holder = (ItemHolder) convertView.getTag();
            // Clearing before binding drops the text a recycled row still held.
            holder.clear();
            holder.bind(item);

            return convertView;
        }
    }

    /**
     * Holds one row's views. The constructor tags the root with the holder so getView can recover
     * it from a recycled view.
     */
    protected class ItemHolder {

        @NonNull
        protected final View rootView;
        protected final TextView nameText;
        protected final TextView addressText;

        @Nullable
        protected SelectLocationItem item = null;

        public ItemHolder(@NonNull ViewGroup parent) {
            this.rootView = getLayoutInflater().inflate(R.layout.gp, parent, false);
            this.rootView.setTag(this);

            this.nameText = (TextView) rootView.findViewById(R.id.aat);
            this.addressText = (TextView) rootView.findViewById(R.id.aas);

            clear();
        }

        @NonNull
        public View getRootView() {
            return rootView;
        }

        public void bind(@NonNull SelectLocationItem item) {
            this.item = item;

            FSActivity.FSLocation location = item.getLocation();
            // A city-only location shows its city as the title and others show their name; a null
            // location gives an empty title.
            String title = location == null ? null : location.isCityOnly() ? location.getCity() : location.getName();
            String snippet = item.getAddress();

            nameText.setVisibility(View.VISIBLE);
            nameText.setText(StringUtils.nullToEmpty(title));

            // A null or empty snippet shows an empty address line.
            if (TextUtils.isEmpty(snippet)) {
                addressText.setVisibility(View.VISIBLE);
                addressText.setText("");
            } else {
                addressText.setVisibility(View.VISIBLE);
                addressText.setText(snippet);
            }
        }

        public void clear() {
            this.item = null;

            nameText.setText("");
            addressText.setText("");
        }
    }

    protected View backButton;
    protected TextView titleText;
    protected TextView confirmButton;

    protected ListView resultList;

    /**
     * The field is final, so the adapter keeps holding this same list instance;
     * onRegeocodeSearched refills it.
     */
    protected final List<SelectLocationItem> locations = new ArrayList<>();

    protected LocationAdapter adapter;
    protected GeocodeSearch geocodeSearch = null;

    /**
     * Map centre from the last finished camera move; both values are 0 until the first
     * onCameraChangeFinish.
     */
    protected double centerLatitude = 0;
    protected double centerLongitude = 0;

    @Override
    public boolean onViewClick(View v) {
        switch (v.getId()) {
            case R.id.a9l:
                onBackPressed();
                break;
            case R.id.ab8:
                onTitleClick();
                break;
            case R.id.abd:
                confirmSelection();
                break;
            default:
                return super.onViewClick(v);
        }

        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.a8;
    }

    @Override
    protected void setupMap(Bundle savedInstanceState) {
        super.setupMap(savedInstanceState);

        // Sets zoom 17 without choosing a centre.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
        // Camera events drive the reverse-geocode searches, so this listener starts the flow that
        // fills the list.
        aMap.setOnCameraChangeListener(this);

        // searchAddress calls geocodeSearch without a null check, so it must exist before any
        // camera-change callback arrives.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @NonNull
    @Override
    protected MyLocationStyle createLocationStyle() {
        MyLocationStyle myLocationStyle = super.createLocationStyle();

        // Type 1, where AmapLocation uses 0.
        myLocationStyle.myLocationType(1);

        return myLocationStyle;
    }

    @Override
    protected void initViews() {
        super.initViews();

        backButton = findViewById(R.id.a9l);
        titleText = (TextView) findViewById(R.id.ab8);
        mapView = (MapView) findViewById(R.id.w7);

        confirmButton = (TextView) findViewById(R.id.abd);

        resultList = (ListView) findViewById(R.id.vv);

        ViewGroup.LayoutParams mapParams = mapView.getLayoutParams();

        // The map is sized to half the screen height, for example 960 px on a 1920 px screen.
        mapParams.height = DisplayUtils.getInstance().getScreenHeight() / 2;

        mapView.setLayoutParams(mapParams);

        // The adapter binds to the locations field, which is already initialised when this runs.
        adapter = new LocationAdapter();
        resultList.setAdapter(adapter);
    }

    /**
     * Queries the current centre with a 200-metre radius and the "autonavi" coordinate type; the
     * reply comes back in onRegeocodeSearched.
     */
    protected void searchAddress() {
        LatLonPoint latLonPoint = new LatLonPoint(centerLatitude, centerLongitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200f, "autonavi");
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLocation(position);
            }
        });
    }

    protected void onTitleClick() {

    }

    /**
     * Positions outside the current list are ignored.
     */
    protected void selectLocation(int position) {
        SelectLocationItem item = null;

        if (position >= 0 && position < locations.size())
            item = locations.get(position);

        if (item == null)
            return;

        ResultBuilder resultBuilder = new AmapSelectLocation.ResultBuilder();
        resultBuilder.setLocation(item.getLocation());

        // finishWithResult is given this activity and RESULT_OK, and finish() is then called here
        // as well.
        resultBuilder.finishWithResult(this, RESULT_OK);

        finish();
    }

    /**
     * Returns RESULT_OK with no fsLocation extra, because ResultBuilder.getExtras skips a null
     * location.
     */
    protected void confirmSelection() {
        ResultBuilder resultBuilder = new AmapSelectLocation.ResultBuilder();
        resultBuilder.setLocation((FSActivity.FSLocation) null);

        resultBuilder.finishWithResult(this, RESULT_OK);

        finish();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each finished camera move starts a new search, so several moves can leave several
        // searches in flight.
        LatLng target = cameraPosition.target;

        // Stored before searching so onRegeocodeSearched can compare each reply with the latest
        // centre.
        centerLatitude = target.latitude;
        centerLongitude = target.longitude;

        searchAddress();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Builds the list with the centre point first, then each POI that has a point and a
        // non-empty title, all tagged with the address's city.
        RegeocodeQuery regeocodeQuery = regeocodeResult == null ? null : regeocodeResult.getRegeocodeQuery();
        LatLonPoint latLonPoint = regeocodeQuery == null ? null : regeocodeQuery.getPoint();

        // ignore results for a camera position that is no longer current
        if (latLonPoint != null && !BooleanUtils.isNear(latLonPoint.getLatitude(), centerLatitude))
            return;

        // Longitude is checked the same way; a reply with no query point passes both checks and
        // goes on to clear the list.
        if (latLonPoint != null && !BooleanUtils.isNear(latLonPoint.getLongitude(), centerLongitude))
            return;

        // The list is cleared before the rest of the result is checked, so a failed or empty
        // reply for the current position leaves it empty.
        locations.clear();
        adapter.notifyDataSetChanged();

        // Only code 1000 counts as success; any other code leaves the list empty.
        if (i != 1000) {
            Logger2.d(logTag, "amap search err, rCode=" + i);
            return;
        }

        RegeocodeAddress regeocodeAddress = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
        List<PoiItem> poiItemList = regeocodeAddress == null ? null : regeocodeAddress.getPois();

        // A missing result, query point or address also leaves the cleared list empty.
        if (regeocodeResult == null || latLonPoint == null || regeocodeAddress == null) {
            Logger2.d(logTag, "amap search result null");
            return;
        }

        String city = regeocodeAddress.getCity();
        // The centre item is created with null title and snippet and becomes row 0.
        SelectLocationItem centerItem = createItem(latLonPoint, city, null, null);
        locations.add(centerItem);

        if (!ToastUtils.isEmpty(poiItemList)) {
            for (PoiItem poiItem : poiItemList) {
                LatLonPoint poiLatLon = poiItem == null ? null : poiItem.getLatLonPoint();
                // POIs without a point are skipped here, and those with an empty title are skipped
                // below.
                if (poiItem == null || poiLatLon == null)
                    continue;

                String title = poiItem.getTitle();

                String snippet = poiItem.getSnippet();

                if (TextUtils.isEmpty(title))
                    continue;

                SelectLocationItem locationItem = createItem(poiLatLon, city, title, snippet);

                locations.add(locationItem);
            }
        }

        adapter.notifyDataSetChanged();
    }
}

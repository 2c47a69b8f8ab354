/*
 * Stand-in for the amap demo's walking-route overlay (not in the amap jars, not served by Maven
 * Central), written from this app's calls only.
 */
package overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking path on an AMap: one line from the start through every step's points to the
 * target, with a green start marker and a red end marker.
 */
public class WalkRouteOverlay {

    private final AMap map;
    private final List<LatLng> points = new ArrayList<>();
    private final LatLng start;
    private final LatLng target;
    private final float lineWidth;
    private Polyline line;
    private Marker startMarker;
    private Marker endMarker;

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint target) {
        this.map = map;
        this.start = toLatLng(start);
        this.target = toLatLng(target);
        this.lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        add(this.start);
        List<WalkStep> steps = path == null ? null : path.getSteps();
        if (steps != null) {
            for (WalkStep step : steps) {
                List<LatLonPoint> polyline = step == null ? null : step.getPolyline();
                if (polyline != null) {
                    for (LatLonPoint point : polyline) {
                        add(toLatLng(point));
                    }
                }
            }
        }
        add(this.target);
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    private void add(LatLng point) {
        if (point != null) {
            points.add(point);
        }
    }

    /**
     * Puts no marker at each walk step, unlike the amap demo's overlay, which adds one at each
     * step's first point; its start and end markers are default green and red pins, where the
     * demo's use its own start and end images.
     */
    public void addToMap() {
        if (points.size() >= 2) {
            line = map.addPolyline(new PolylineOptions().addAll(points).width(lineWidth).color(Color.rgb(0x53, 0x7E, 0xDC)));
        }
        if (start != null) {
            startMarker = map.addMarker(new MarkerOptions().position(start)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        }
        if (target != null) {
            endMarker = map.addMarker(new MarkerOptions().position(target)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        }
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
    }

    /**
     * Moves the camera so the whole path shows, with a margin of 50 pixels.
     */
    public void zoomToSpan() {
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLng point : points) {
            bounds.include(point);
        }
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }
}

/*
 * Builds route links for a destination and starts them as view intents, each aimed at one map
 * package or, for the web link, at any handler. getMapPackages reports which of the two packages
 * exist so a caller can choose a route method. The route methods put latitude and longitude into
 * the link as given and convert nothing themselves. A missing handler is logged by start, not
 * thrown.
 */
package com.minelio.commonutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens a walking route to a place in an installed map app or in the Baidu web map. Coordinates
 * are GCJ-02 (as Amap uses); convertCoordinates gives Baidu's BD-09.
 */
public final class MapLauncher {
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String BAIDU_WEB = "http://api.map.baidu.com/";

    /** The supported map apps that are installed, Amap first. */
    @NonNull
    public static List<String> getMapPackages() {
        List<String> packages = new ArrayList<>();
        // Reads the application from AppHolder.application rather than taking a Context.
        PackageManager pm = AppHolder.application.getPackageManager();
        // Checking in this array's order puts AMAP_PACKAGE first when both are installed.
        for (String p : new String[]{AMAP_PACKAGE, BAIDU_PACKAGE}) {
            try {
                pm.getPackageInfo(p, 0);
                packages.add(p);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return packages;
    }

    @NonNull
    public static List<String> getBaiduUrls() {
        // A fresh mutable list on every call, so a caller may add to it without affecting others.
        return new ArrayList<>(Collections.singletonList(BAIDU_WEB));
    }

    /** GCJ-02 to BD-09; returns {latitude, longitude}. */
    public static double[] convertCoordinates(double latitude, double longitude) {
        double pi = Math.PI * 3000.0 / 180.0;
        // Takes the point in polar form, with longitude as x and latitude as y, nudging the radius
        // by a sine of latitude and the angle by a cosine of longitude; the result is turned back
        // into x and y and fixed offsets are added.
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * pi);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * pi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static void openAmapRoute(@NonNull Context context, double latitude, double longitude, String name) {
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude
                + "&dname=" + Uri.encode(StringUtils.nullToEmpty(name)) + "&dev=0&t=2");
        // setPackage limits the intent to that one app, so when it is not installed start gets
        // ActivityNotFoundException.
        start(context, new Intent(Intent.ACTION_VIEW, uri).setPackage(AMAP_PACKAGE));
    }

    public static void openBaiduMapRoute(@NonNull Context context, double latitude, double longitude, String name) {
        // The latlng and name value is encoded as one piece, so its colon, comma and pipe do not
        // split the query.
        Uri uri = Uri.parse("baidumap://map/direction?destination=" + Uri.encode("latlng:" + latitude + "," + longitude
                + "|name:" + StringUtils.nullToEmpty(name)) + "&mode=walking");
        start(context, new Intent(Intent.ACTION_VIEW, uri).setPackage(BAIDU_PACKAGE));
    }

    public static void openBaiduWebRoute(@NonNull Context context, double latitude, double longitude, String name) {
        Uri uri = Uri.parse(BAIDU_WEB + "direction?destination=" + Uri.encode("latlng:" + latitude + "," + longitude
                + "|name:" + StringUtils.nullToEmpty(name)) + "&mode=walking&region=&output=html&src=" + context.getPackageName());
        start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.writeErrorLog(e);
        }
    }
}

/*
 * Collects device and app identifiers into one JSONObject when constructed. getInfo hands back
 * that same object, so a caller that adds keys to it changes what later callers see.
 */
package com.minelio.commonutil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device model, Android version and app version, read once when built.
 */
public class DeviceInfo {
    private final JSONObject info = new JSONObject();

    public DeviceInfo(@NonNull Context context) {
        try {
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("release", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
            // Nested so that a missing package entry only drops the two version keys, while the
            // four build keys already put stay in place.
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("versionName", pi.versionName);
                info.put("versionCode", pi.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.writeErrorLog(e);
            }
        } catch (JSONException e) {
            LogUtil.writeErrorLog(e);
        }
    }

    @NonNull
    public JSONObject getInfo() {
        return info;
    }
}

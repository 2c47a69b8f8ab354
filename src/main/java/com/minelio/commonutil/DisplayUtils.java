/*
 * Keeps one shared instance that, when created, reads the largest EGL pbuffer width and height
 * across the default display's configs into sizes, and offers pixel conversions and screen metrics
 * read from the resources of AppHolder.application. init must run before getInstance, which
 * otherwise returns null. Every method that reads AppHolder.application needs it to be set first.
 */
package com.minelio.commonutil;

import android.content.Context;
import android.util.TypedValue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class DisplayUtils {
    /**
     * Index 0 holds the pbuffer width and index 1 the height, each at least 2048, filled once in
     * the constructor.
     */
    private int[] sizes = new int[2];

    private static DisplayUtils instance;

    /**
     * Each call replaces the instance and queries EGL again, so every call costs an eglInitialize
     * and an eglTerminate.
     */
    public static void init() {
        instance = new DisplayUtils();
    }

    private DisplayUtils() {
        queryEglConfig(sizes);
    }

    /**
     * Get the max EGL pbuffer width and height over all configs,
     * each at least 2048.
     *
     * @param imageSizes two elements of int array, just assign an int array.
     *                   It will be filled with width at 0 and height at 1.
     */
    private static void queryEglConfig(int[] imageSizes) {
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl10.eglInitialize(display, version);

        EGLConfig[] configs;
        int[] num_config = new int[1];
        // The first call passes no array and only learns how many configs exist. The second call
        // fills an array of that size, and num_config then holds the count actually written, which
        // bounds the loop below.
        egl10.eglGetConfigs(display, (EGLConfig[])null, 0, num_config);
        int numConfigs = num_config[0];
        configs = new EGLConfig[numConfigs];
        egl10.eglGetConfigs(display, configs, numConfigs, num_config);

        int configMaxWidth = 0;
        int configMaxHeight = 0;

        int index = 0;
        int[] value = new int[1];
        while (index < num_config[0]) {
            egl10.eglGetConfigAttrib(display, configs[index], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
            if (configMaxWidth < value[0]) {
                configMaxWidth = value[0];
            }

            egl10.eglGetConfigAttrib(display, configs[index], EGL10.EGL_MAX_PBUFFER_HEIGHT, value);
            if (configMaxHeight < value[0]) {
                configMaxHeight = value[0];
            }

            index++;
        }
        // The display is terminated only after every config attribute has been read; the configs
        // are not used after this point.
        egl10.eglTerminate(display);

        // minSize carries the height: a largest height of 1024 becomes 2048, while 4096 stays
        // 4096.
        int minSize = configMaxHeight;
        if (configMaxHeight > 2048) {
            minSize = configMaxHeight;
        } else {
            minSize = 2048;
        }

        // maxSize carries the width and is raised to at least 2048 in the same way.
        int maxSize = configMaxWidth;
        if (configMaxWidth > 2048) {
            maxSize = configMaxWidth;
        } else {
            maxSize = 2048;
        }

        imageSizes[0] = maxSize;
        imageSizes[1] = minSize;
    }

    public static DisplayUtils getInstance() {
        return instance;
    }

    public float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. For
        // example, 5 dp at density 1.5 is 7.5, which becomes 8.0 and is cast to 8; 10 dp at
        // density 1.33 is 13.3, which gives 13.
        return (int)(dp * getDensity(AppHolder.application) + 0.5);
    }

    public int dp2px(int dp) {
        return (int)(dp * getDensity(AppHolder.application) + 0.5);
    }

    public float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    public int px2dp(float f) {
        // Divides by density and uses the same +0.5 rounding: 15 px at density 1.5 is 10.0, which
        // becomes 10.5 and is cast to 10.
        return (int)(f / getDensity(AppHolder.application) + 0.5);
    }

    public int getDimensionPixels(int id) {
        // getDimension returns a float already scaled to pixels; the cast drops the fraction
        // instead of rounding it.
        return (int) AppHolder.application.getResources().getDimension(id);
    }

    public int getScreenWidth() {
        return AppHolder.application.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return AppHolder.application.getResources().getDisplayMetrics().heightPixels;
    }

    public int sp2px(float dipValue) {
        final float scale = getScaledDensity(AppHolder.application);
        // scaledDensity includes the user's font scale, so 14 sp at scaledDensity 3.0 gives 42.5,
        // which is cast to 42.
        return (int) (dipValue * scale + 0.5);

    }

    public int getFloatResource(int id) {
        TypedValue outValue = new TypedValue();

        AppHolder.application.getResources().getValue(id, outValue, true);

        // The resource must resolve to a float value; the cast truncates it, so 2.9 gives 2.
        return (int) outValue.getFloat();
    }

    public int getContentHeight(){
        // Full display height minus the status bar height, so the result equals heightPixels
        // whenever the status bar lookup below finds nothing.
        return AppHolder.application.getResources().getDisplayMetrics().heightPixels - this.getStatusBarHeight();

    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the framework defines no such dimension, which leaves
        // result at 0.
        int resourceId = AppHolder.application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = AppHolder.application.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}

package com.minelio.util.groupshop;

import android.app.Activity;
import android.view.View;

/**
 * A part of a screen bound to its root view. tag names the part in logs.
 */
public class BaseActivityView {
    protected final Activity activity;
    protected final View rootView;
    protected String tag = "";

    public BaseActivityView(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    /**
     * Returns whether the click was handled.
     */
    public boolean handleClick(View view) {
        return false;
    }
}

package com.minelio.util.groupshop;

import android.app.Activity;
import android.view.View;

/**
 * Base of the view groups that show one part of an activity or post inside a host screen.
 * Subclasses register themselves as click listener and override onClick.
 */
public class BaseView implements View.OnClickListener {
    protected final Activity activity;
    protected View view;
    protected View rootView;

    public BaseView(Activity activity) {
        this.activity = activity;
    }

    public BaseView(Activity activity, View view) {
        this(activity);
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}

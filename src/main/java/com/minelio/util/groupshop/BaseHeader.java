package com.minelio.util.groupshop;

import android.app.Activity;
import android.view.View;

/**
 * The header of a group or shop page.
 */
public class BaseHeader extends BaseClickViews {

    public BaseHeader(Activity activity, View rootView) {
        super(activity, rootView);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        rootView.setOnClickListener(clickListener);
    }
}

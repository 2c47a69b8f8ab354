package com.minelio.util.groupshop;

import android.app.Activity;
import android.view.View;

/**
 * A screen part whose views report clicks to handleClick.
 */
public class BaseClickViews extends BaseActivityView implements View.OnClickListener {

    public BaseClickViews(Activity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }
}

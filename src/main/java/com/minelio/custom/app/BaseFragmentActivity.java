/*
 * Hosts a single fragment from createFragment inside the container of a fixed layout shown without
 * a title bar.
 */
package com.minelio.custom.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.minelio.commonutil.ResourceIds;

public abstract class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework requires window features to be
        // requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.LayoutRes2.activity_fgm);
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.IdRes2.fl_container, createFragment(getSupportFragmentManager()))
                    .commit();
        }
    }

    protected abstract BaseFragment createFragment(FragmentManager supportFragmentManager);

    @SuppressLint("ValidFragment")
    public static class BaseFragment extends Fragment {
    }
}

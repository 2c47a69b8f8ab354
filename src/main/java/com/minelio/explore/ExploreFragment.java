/*
 * Hosts the Explore tab's five entry rows, each with a badge count, that open a screen or a
 * permission request when clicked. Each entry is a TabEntry subclass built in onCreateView from
 * the inflated root view. All of them read and reset fields of one shared TabBadgeCounts object.
 * onResume redraws every badge, and so does refreshNotify once started is set. onDataChanged and
 * installDownloadedApk redraw only the group and shopping badges, and only after started is set.
 * Clicking an entry zeroes its count, redraws its badge, then navigates.
 */
package com.minelio.explore;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.commonutil.permission.AppInitializer;
import com.minelio.commonutil.permission.callback.PermissionCallback;
import com.minelio.commonutil.permission.callback.PermissionCallback2;
import com.minelio.commonutil.permission.callback.PermissionResult;
import com.minelio.cos.MainBaseFragment;
import com.minelio.cos.R;
import com.minelio.like.group.GroupActivity;
import com.minelio.model.like.GroupNotify;
import com.minelio.myzxing.ZxingCaptureActivity;
import com.minelio.shopping.ShoppingActivity;
import com.minelio.util.FileShareHelper;

/**
 * Main fragment for the Explore tab
 */

public class ExploreFragment extends MainBaseFragment {

    /**
     * Root of the inflated layout, read by every TabEntry constructor to find its container and
     * badge views.
     */
    private View rootView;

    // Tab holders
    private GroupNotifyTab groupTab;
    /**
     * The tab holders stay null until onCreateView runs, so the badge-refresh methods below depend
     * on the view having been created.
     */
    private CameraScanTab cameraTab;
    private CategoryZeroTab categoryZeroTab;
    private CategoryOneTab categoryOneTab;
    private ShoppingTab shoppingTab;

    // Holds all badge counts
    private final TabBadgeCounts counts = new TabBadgeCounts();

    //----------------------------------
    // Tab Setups
    //----------------------------------

    private void initTabs() {
        // Each constructor looks up its views in rootView, registers the click listener and draws
        // its badge immediately.
        this.groupTab = new GroupNotifyTab();
        this.cameraTab = new CameraScanTab();
        this.categoryZeroTab = new CategoryZeroTab();
        this.categoryOneTab = new CategoryOneTab();
        this.shoppingTab = new ShoppingTab();
    }

    private void setupListeners() {
    }

    //----------------------------------
    // Tab Setups.END
    //----------------------------------

    //----------------------------------
    // Refresh badge views
    //----------------------------------

    private void refreshBadges() {
        // Redraws every badge from the current counts without changing them.
        this.groupTab.refreshBadge();
        this.cameraTab.refreshBadge();
        this.categoryZeroTab.refreshBadge();
        this.categoryOneTab.refreshBadge();
        this.shoppingTab.refreshBadge();
    }

    /**
     * Returns the live counts object itself, not a copy, so field changes a caller makes show on
     * the next redraw. For example, setting groupCount to 4 and then calling onDataChanged shows
     * 4.
     */
    public TabBadgeCounts onItemDeleted() {
        return this.counts;
    }

    public void onDataChanged() {
        // Returns without redrawing until started is true; the counts themselves are untouched.
        if (!this.started) return;
        this.groupTab.refreshBadge();
    }

    public void installDownloadedApk() {
        if (!this.started) return;
        this.shoppingTab.refreshBadge();
    }

    ///////////////////////////////////////
    //region EVENT HANDLING
    ///////////////////////////////////////

    @Override
    public void refreshNotify() {
        // The base refresh runs even before start; only the badge redraw is skipped.
        super.refreshNotify();

        if (!this.started) return;
        this.refreshBadges();
    }

    public void showExploreTab() {
        // Selects tab index 3 through the base class; onResume calls this every time the fragment
        // resumes.
        super.selectTab(3);
    }

    //endregion
    ///////////////////////////////////////
    //region EVENT HANDLING.END
    ///////////////////////////////////////

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.f5, container, false);

        // Stored before initTabs because every TabEntry constructor reads rootView.
        this.rootView = rootView;

        this.initTabs();
        this.setupListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Counts may have changed while paused, so every badge is redrawn before the tab is
        // selected.
        this.refreshBadges();

        this.showExploreTab();
    }

    /**
     * Base class for a clickable tab entry with a badge
     */
    private abstract class TabEntry implements View.OnClickListener {
        private ViewGroup container;
        private TextView badgeView;

        public TabEntry(@IdRes int tabId, @IdRes int badgeViewId) {
            // The container id must exist in the layout; a missing view gives null and the
            // setOnClickListener call below throws.
            ViewGroup container = (ViewGroup) rootView.findViewById(tabId);
            this.container = container;

            TextView badgeView = (TextView) rootView.findViewById(badgeViewId);
            this.badgeView = badgeView;

            container.setOnClickListener(this);

            // Runs while the subclass is still being constructed, so getBadgeCount may read only
            // outer fields such as counts. Subclass fields like scanPermissionCallback are not yet
            // initialized at this point.
            this.refreshBadge();
        }

        protected abstract void onTabClick();

        protected abstract int getBadgeCount();

        public void refreshBadge() {
            int count = this.getBadgeCount();
            // The raw count is passed as is; how zero or large values are shown is left to
            // FileShareHelper.
            FileShareHelper.setCountText(badgeView, count);
        }

        @Override
        public void onClick(View v) {
            // The listener is attached only to container, so any other view is ignored.
            if (v == container) {
                this.onTabClick();
            }
        }
    }

    /**
     * Tab-GroupNotify
     */
    private class GroupNotifyTab extends TabEntry {
        public GroupNotifyTab() {
            super(R.id.u1, R.id.abq);
        }

        @Override
        protected void onTabClick() {
            // The database is touched only when there was something unread; the count is reset to
            // zero in every case before the screen opens.
            if (counts.groupCount != 0) {
                GroupNotify.getStaticDbHelper().markRead(1L);
            }

            counts.groupCount = 0;
            refreshBadge();

            GroupActivity.GroupIntentArgs.launchDefault(getActivity());
        }

        @Override
        protected int getBadgeCount() {
            return counts.groupCount;
        }
    }

    /**
     * Tab-Camera Scan
     */
    private class CameraScanTab extends TabEntry {
        public CameraScanTab() {
            super(R.id.uz, R.id.abw);
        }

        private void requestCameraPermission() {
            // The scanner is opened only from the callback's onGranted below.
            AppInitializer.newRequest()
                    .setCallback(scanPermissionCallback)
                    .addPermission(Manifest.permission.CAMERA)
                    .request();
        }

        @Override
        protected void onTabClick() {
            counts.cameraCount = 0;
            refreshBadge();

            requestCameraPermission();
        }

        @Override
        protected int getBadgeCount() {
            return counts.cameraCount;
        }

        /**
         * Built with getContext() while the tab is constructed in onCreateView, when the fragment
         * is attached.
         */
        private final PermissionCallback2 scanPermissionCallback = new PermissionCallback(getContext(), null) {
            @Override
            public void onGranted(@NonNull final PermissionResult permissionResult) {
                final Intent intent = new Intent();
                intent.setClass(getActivity(), ZxingCaptureActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing scanner instance in
                // the task. The result is delivered to the host activity under request code 17877,
                // not to this fragment.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivityForResult(intent, 17877);
            }
        };
    }

    /**
     * Tab-Category Zero
     */
    private class CategoryZeroTab extends TabEntry {
        public CategoryZeroTab() {
            super(R.id.ud, R.id.abs);
        }

        @Override
        protected void onTabClick() {
            counts.categoryZeroCount = 0;
            refreshBadge();

            final OneCategoryRecommendation.OneCategoryIntentBuilder builder = new OneCategoryRecommendation.OneCategoryIntentBuilder();
            // 0 is in VALID_CATEGORIES, so the builder keeps it; an invalid value would be stored
            // as -1.
            builder.setCategory(0);
            builder.startFromContext(getContext());
        }

        @Override
        protected int getBadgeCount() {
            return counts.categoryZeroCount;
        }
    }

    /**
     * Tab-Category One
     */
    private class CategoryOneTab extends TabEntry {
        public CategoryOneTab() {
            super(R.id.uq, R.id.abu);
        }

        @Override
        protected void onTabClick() {
            counts.categoryOneCount = 0;
            refreshBadge();

            final OneCategoryRecommendation.OneCategoryIntentBuilder builder = new OneCategoryRecommendation.OneCategoryIntentBuilder();
            // 1 is the other valid category, kept as is by setCategory.
            builder.setCategory(1);
            builder.startFromContext(getContext());
        }

        @Override
        protected int getBadgeCount() {
            return counts.categoryOneCount;
        }
    }

    /**
     * Tab-Shopping
     */
    private class ShoppingTab extends TabEntry {
        public ShoppingTab() {
            super(R.id.v8, R.id.abx);
        }

        @Override
        protected void onTabClick() {
            counts.shoppingCount = 0;
            refreshBadge();

            new ShoppingActivity.ShoppingLauncher().start(getContext());
        }

        @Override
        protected int getBadgeCount() {
            return counts.shoppingCount;
        }
    }

    /** -------------------------------------------
     * Snapshot for each module's badge
     */
    public static final class TabBadgeCounts {
        public int groupCount = 0;
        public int cameraCount = 0;
        public int categoryZeroCount = 0;
        public int categoryOneCount = 0;
        public int shoppingCount = 0;

        public int getTotal() {
            return groupCount + cameraCount + categoryZeroCount + categoryOneCount + shoppingCount;
        }
    }

}

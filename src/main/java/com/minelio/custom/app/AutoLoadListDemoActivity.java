/*
 * Demonstrates AutoLoadListView without a loader framework. The list holds integers from 0 to 232,
 * starting with 60 to 110, and each top or bottom request adds up to 50 more after a one-second
 * delay posted on a view. topIndex and bottomIndex hold the first and last values shown, and
 * NumberSource computes each next range. hasMoreTop and hasMoreBottom compare those indices with
 * topBound and bottomBound to tell the list when to stop asking.
 */
package com.minelio.custom.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.ResourceIds;
import com.minelio.custom.widget.listview.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class AutoLoadListDemoActivity extends BaseAActivity implements AutoLoadListView.AutoLoadListener {
    protected LinearLayout topLayout;
    protected LinearLayout bottomLayout;
    protected AutoLoadListView listView;
    protected AutoLoadListDemoActivity.DemoAdapter adapter;
    protected int topIndex;
    protected int bottomIndex;
    protected int topBound;
    protected int bottomBound;
    protected final List<Integer> items = new ArrayList<>();

    private void onTopClicked() {
    }

    /**
     * The base class gets the click first; only a click on the ll_top view counts as handled here.
     */
    @Override
    public boolean handleClick(View v) {
        if (super.handleClick(v)) {
            return true;
        }

        boolean isClickHandled = true;
        if (v.getId() == ResourceIds.IdRes2.ll_top) {
            this.onTopClicked();
        } else {
            isClickHandled = false;
        }

        return isClickHandled;
    }

    /**
     * Prepends the up to 50 values below topIndex after one second. With topIndex 60 it adds 10 to
     * 59 and moves topIndex to 10. The next call adds only 0 to 9, after which hasMoreTop is
     * false.
     */
    @Override
    public void onLoadMoreTop() {
        this.topLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Integer> newItems = AutoLoadListDemoActivity.NumberSource.rangeBefore(AutoLoadListDemoActivity.this.topIndex);
                // Subtracting the actual count rather than 50 keeps topIndex equal to the first
                // value shown when the range was clamped at 0.
                AutoLoadListDemoActivity.this.topIndex -= newItems.size();
                AutoLoadListDemoActivity.this.items.addAll(0, newItems);
                AutoLoadListDemoActivity.this.adapter.notifyDataSetChanged();
                AutoLoadListDemoActivity.this.listView.setHasMoreTop(AutoLoadListDemoActivity.this.hasMoreTop());
                AutoLoadListDemoActivity.this.listView.onTopLoaded(newItems.size());
            }
        }, 1000L);
    }

    /**
     * Appends the up to 50 values after bottomIndex one second later. From 110 it adds 111 to 160;
     * the third call gets only 211 to 232, leaving bottomIndex at 232 and hasMoreBottom false.
     */
    @Override
    public void onLoadMoreBottom() {
        this.bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Integer> newItems = AutoLoadListDemoActivity.NumberSource.rangeAfter(AutoLoadListDemoActivity.this.bottomIndex);
                AutoLoadListDemoActivity.this.bottomIndex += newItems.size();
                AutoLoadListDemoActivity.this.items.addAll(newItems);
                AutoLoadListDemoActivity.this.adapter.notifyDataSetChanged();
                AutoLoadListDemoActivity.this.listView.setHasMoreBottom(AutoLoadListDemoActivity.this.hasMoreBottom());
                AutoLoadListDemoActivity.this.listView.onBottomLoaded(newItems.size());
            }
        }, 1000L);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes2.activity_auto_load_list;
    }

    /**
     * initActivity runs parseIntent before setupView and onReady, so these bounds are in place
     * before the first range is built.
     */
    @Override
    protected boolean parseIntent() {
        this.topIndex = 60;
        this.bottomIndex = 110;
        this.topBound = 0;
        this.bottomBound = 232;
        return super.parseIntent();
    }

    @Override
    protected void setupView() {
        super.setupView();
        this.topLayout = (LinearLayout) this.findViewById(ResourceIds.IdRes2.ll_top);
        this.listView = (AutoLoadListView) this.findViewById(ResourceIds.IdRes2.allv_list);
        this.bottomLayout = (LinearLayout) this.findViewById(ResourceIds.IdRes2.ll_bottom);
        // The adapter wraps items directly, so adding to items and calling notifyDataSetChanged is
        // all a load needs to update the rows.
        this.adapter = new AutoLoadListDemoActivity.DemoAdapter(this, ResourceIds.LayoutRes2.auto_load_list_loader, this.items);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Fills the initial values topIndex through bottomIndex inclusive; 60 to 110 gives 51 rows. It
     * then selects row 5 and reports both directions' availability before onInitLoaded.
     */
    protected void loadInitialItems() {
        this.topLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Integer> newItems = AutoLoadListDemoActivity.NumberSource.makeRange(AutoLoadListDemoActivity.this.topIndex, AutoLoadListDemoActivity.this.bottomIndex);
                AutoLoadListDemoActivity.this.items.addAll(newItems);
                AutoLoadListDemoActivity.this.adapter.notifyDataSetChanged();
                AutoLoadListDemoActivity.this.listView.setSelection(5);
                AutoLoadListDemoActivity.this.listView.setHasMoreTop(AutoLoadListDemoActivity.this.hasMoreTop());
                AutoLoadListDemoActivity.this.listView.setHasMoreBottom(AutoLoadListDemoActivity.this.hasMoreBottom());
                AutoLoadListDemoActivity.this.listView.onInitLoaded();
            }
        }, 1000L);
    }

    protected boolean hasMoreTop() {
        return this.topIndex > this.topBound;
    }

    /**
     * Registers this activity as the load listener after super.bindViews; setupView has already
     * assigned listView.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        this.listView.setLoadListener(this);
    }

    protected boolean hasMoreBottom() {
        return this.bottomIndex < this.bottomBound;
    }

    @Override
    protected void onReady() {
        super.onReady();
        this.loadInitialItems();
    }

    /**
     * Each row is a plain TextView showing the number. A recycled view is reused only if it is a
     * TextView, and this getView does not use the layout id given to the constructor.
     */
    public static class DemoAdapter extends ArrayAdapter<Integer> {
        public DemoAdapter(Context context, int layoutId, List<Integer> data) {
            super(context, layoutId, data);
        }

        @Override
        @NonNull
        public View getView(int position, View view, @NonNull ViewGroup parent) {
            if (view == null || !(view instanceof TextView)) {
                view = new TextView(this.getContext());
            }

            Integer value = this.getItem(position);
            ((TextView) view).setText(String.valueOf(value));
            return view;
        }
    }

    /**
     * Computes ranges of at most 50 consecutive values, clamped to 0 through 232.
     */
    public static class NumberSource {
        @NonNull
        public static List<Integer> rangeBefore(int topIndex) {
            // rangeBefore(60) gives makeRange(10, 59); rangeBefore(10) gives makeRange(-40, 9),
            // which is clamped to 0 through 9.
            int lastAvailable = topIndex - 1;
            return makeRange(lastAvailable + 1 - 50, lastAvailable);
        }

        @NonNull
        public static List<Integer> makeRange(int lowerBound, int upperBound) {
            List<Integer> newItems = new ArrayList<>();

            // The order check runs before clamping, so a range lying wholly past an end still
            // comes back empty after clamping. For example, makeRange(233, 282) becomes 233 to 232
            // and the loop never runs.
            if (lowerBound > upperBound) {
                return newItems;
            }

            if (lowerBound < 0) {
                lowerBound = 0;
            }
            if (upperBound >= 233) {
                upperBound = 232;
            }

            for (int item = lowerBound; item <= upperBound; ++item) {
                newItems.add(item);
            }

            return newItems;
        }

        @NonNull
        public static List<Integer> rangeAfter(int bottomIndex) {
            // rangeAfter(110) gives makeRange(111, 160); past 232 the clamp shortens or empties
            // the result.
            int firstAvailable = bottomIndex + 1;
            return makeRange(firstAvailable, firstAvailable + 50 - 1);
        }
    }
}

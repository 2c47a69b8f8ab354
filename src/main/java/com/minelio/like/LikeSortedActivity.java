/*
 * Lets the user reorder their favorites by dragging and save the new order to the server. The list
 * arrives as JSON in the "favo_list" extra, group id 1 is dropped, and the starting order is
 * recorded as a dash-joined id string. On save the current order string is compared with that
 * snapshot: if it is unchanged or empty the screen just closes; otherwise an async GET is sent and
 * SortResultHandler handles the reply under message code 0.
 */
package com.minelio.like;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.AppPrefs;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseLoadingActivity;
import com.minelio.model.error.FSError;
import com.minelio.model.like.FSMyFavo;
import com.minelio.net.HttpApi;
import com.google.gson.reflect.TypeToken;
import com.mobeta.android.dslv.DragSortListView;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.List;

public class LikeSortedActivity extends BaseLoadingActivity implements View.OnClickListener {

    private FavoListAdapter adapter;
    /** The data list. */
    private List<FSMyFavo> favos = null;
    /** Ordering string before sort. */
    private String initialOrder = null;

    /** Views. */
    private TextView titleView;
    private TextView saveButton;
    private DragSortListView dragListView;
    private RelativeLayout tipLayout;
    private ImageView tipCloseButton;

    /** Set button enabling states. */
    private void setSaveEnabled(boolean enable) {
        // Toggling clickability keeps a second save from starting while a request is pending; the
        // handler turns it back on.
        saveButton.setClickable(enable);
        saveButton.setTextColor(Utils.getColorRes(R.color.pp));
    }

    /** get data */
    @SuppressWarnings("unchecked")
    private boolean loadFavos() {
        String data = getIntent().getStringExtra("favo_list");
        if (data != null) {
            favos = JsonUtils.fromJson(data, new TypeToken<List<FSMyFavo>>(){});
            if (favos != null) {
                // remove the group with id 1 from the list
                for (int i=0; i<favos.size(); ) {
                    FSMyFavo f = favos.get(i);
                    if (f.isTypeGroup() && f.getEntity().getGroupId() == 1) {
                        favos.remove(i);
                    } else {
                        i++;
                    }
                }
                // Taken after the filtering, so it matches what buildOrderString() gives for a
                // list the user has not moved.
                initialOrder = buildOrderString();
                return true;
            }
        }
        // Reached when the extra is missing or does not parse; initActivity then finishes the
        // screen.
        Logger2.error("like sorted", "get null favo list");
        Utils.showResToast(R.string.v2);
        return false;
    }

    /** Set views. */
    private void initViews() {
        setContentView(R.layout.bl);
        titleView = (TextView) findViewById(R.id.a9t);
        saveButton = (TextView) findViewById(R.id.a_v);
        dragListView = (DragSortListView) findViewById(R.id.ft);
        tipLayout = (RelativeLayout) findViewById(R.id.mx);
        tipCloseButton = (ImageView) findViewById(R.id.my);

        titleView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        tipCloseButton.setOnClickListener(this);
        dragListView.setDragSortListener(dragListener);
        dragListView.setDragScrollProfile(dragScrollProfile);
        adapter = new FavoListAdapter(this, favos);
        dragListView.setAdapter(adapter);
        setSaveEnabled(true);
    }

    /** Hide the sort tip once it has been closed. */
    private void hideTipIfNotNeeded() {
        // The tip stays visible unless it was closed earlier; closing it in onClick stores that
        // choice.
        if (!new AppPrefs(this).settingsPrefs().isSortTipEnabled()) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        if (!super.initActivity(savedInstanceState)) return false;
        if (!loadFavos()) {
            finish();
            return false;
        }
        initViews();
        hideTipIfNotNeeded();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a9t:
                finish();
                break;
            case R.id.a_v:
                saveOrder();
                break;
            case R.id.my:
                tipLayout.setVisibility(View.GONE);
                AppPrefs prefs = new AppPrefs(this);
                prefs.settingsPrefs().setSortTipEnabled(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private DragSortListView.DragSortListener dragListener = new DragSortListView.DragSortListener() {
	      @Override
	      public void drop(int from, int to) {
	    	  // Moves the dragged item by removing it and reinserting it at the target position.
	    	  FSMyFavo item = adapter.getItem(from);
	    	  adapter.remove(item);
	    	  adapter.insert(item, to);
	      }

		@Override
		public void drag(int from, int to) {
			
		}

		@Override
		public void remove(int position) {
			
		}
    };

    private DragSortListView.DragScrollProfile dragScrollProfile = new DragSortListView.DragScrollProfile() {
        @Override
        public float getSpeed(float slope, long position) {
            // Scroll speed grows linearly with slope up to 0.9, e.g. a slope of 0.5 gives 5; above
            // that it jumps to the item count times 100, e.g. 2000 for 20 items.
            return (slope > 0.9f ? adapter.getCount() / 0.01f : 10.0f * slope);
        }
    };

    /** Static Handler. */
    private static class SortResultHandler extends Handler {
        /**
         * Held weakly so a pending request does not keep a closed screen alive; the reply is still
         * checked and shown as a toast after the activity is gone.
         */
        private final WeakReference<LikeSortedActivity> activityRef;
        SortResultHandler(LikeSortedActivity obj) {
            activityRef = new WeakReference<>(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LikeSortedActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    if (activity != null) {
                        // The save button and dialog are reset before the outcome is checked, so a
                        // failed save can be retried.
                        activity.setSaveEnabled(true);
                        activity.loadingDialog.dismiss();
                    }
                    if (Utils.checkNetMessage(msg)) {
                        if (Utils.checkMessage(msg, "fsmyfavo-sort")) {
                            Logger2.debug("fsmyfavo-sort", "like sort succeed");
                            Utils.showResToast(R.string.v4);
                            FanShopApplication.getHelper().setActive(true);
                            if (activity != null) activity.finish();
                        } else {
                            // Only a 400 reply with a body is parsed and reported; other failures
                            // show no message.
                            if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                                String json = (String) msg.obj;
                                if (json != null) {
                                    FSError error = JsonUtils.fromJson(json, FSError.class);
                                    Utils.checkNotNull(error, "fsmyfavo-sort");
                                    Utils.showResToast(R.string.v3);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /** Save sorted data. */
    @SuppressWarnings("unchecked")
    private void saveOrder() {
        String order = buildOrderString();
        // An empty string means no positive ids remain to send.
        if (order.equals("") || (initialOrder != null && initialOrder.equals(order))) {
            finish();
        } else {
            String url = "https://api.service.example/fsmyfavo-sort/?order=" + order;
            Handler handler = new SortResultHandler(this);
            setSaveEnabled(false);
            loadingDialog.show();
            HttpApi.getAsync(handler, url, 0);
        }
    }

    private String buildOrderString() {
        // Ids are joined with a leading dash that is cut off at the end, e.g. ids 12, 5 and 30
        // give "12-5-30"; a null id is replaced by FSMyFavo.getIllegalId() and kept only if
        // positive.
        String order = "";
        for (int i=0; i<favos.size(); i++) {
        	FSMyFavo f = favos.get(i);
        	int id;
        	if (f.getId() == null) {
        		id = FSMyFavo.getIllegalId();
        	} else {
        		id = f.getId().intValue();
        	}
            if (id > 0) {
                if (f.isTypeGroup() && f.getEntity().getGroupId() == 1) {
                    // skip the group with id 1, as in loadFavos
                } else {
                    order += "-" + String.valueOf(id);
                }
            }
        }
        if (!order.equals("")) {
            order = order.substring(1);
        }
        return order;
    }
}

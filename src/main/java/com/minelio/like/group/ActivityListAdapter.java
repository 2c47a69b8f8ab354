/*
 * Shows a group's activities and forwards taps and shares to an ItemListener. items is held by
 * reference and read on every getCount and getView, so the caller changes that list and then calls
 * notifyDataSetChanged. Pinned entries get a plain TextView, while activities get an inflated row
 * whose FSActivityView is kept in views so resume, pause and release can reach it. Sharing takes
 * two steps: RowListener.onOpen stores pendingShareId and starts the group list with request code
 * 17891, and setCurrentGroup later matches that id against items.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minelio.chat.GroupListActivity;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.like.group.fsactivity.FSActivityView;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityTop;
import com.minelio.model.social.FSGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities of a group page. A pinned entry shows its title; an activity is drawn by an
 * FSActivityView. Tapping a row opens the activity (onItemExtras with its json and id). The share
 * button of a row starts the group picker; when the host passes the picked group to
 * setCurrentGroup, onItemClick reports that group and the activity to share.
 */
public class ActivityListAdapter extends BaseAdapter {
    /**
     * onItemExtras receives a Bundle with "activity" (JSON, only when the item has an activity)
     * and "activity_id"; onItemClick receives the chosen group id and the item being shared.
     */
    public interface ItemListener {
        void onItemClick(long groupId, GroupShareContent shareContent);

        void onItemExtras(GroupShareContent shareContent, Bundle data);
    }

    private final Activity activity;
    private final List<GroupShareContent> items;
    private final UserPoolInGroup userPool;
    /**
     * One FSActivityView per inflated activity row; recycled rows reuse theirs, so this list grows
     * only when a new row is inflated, until release clears it.
     */
    private final List<FSActivityView> views = new ArrayList<>();
    private ItemListener itemListener;
    /**
     * Passed to each row's FSActivityView on every bind; it stays 3 until setRole is called.
     */
    private int role = 3;
    /**
     * Set by a row's onOpen and read by setCurrentGroup; until the first share it holds
     * FSActivity's illegal id.
     */
    private long pendingShareId = FSActivity.getIllegalId_long();

    public ActivityListAdapter(Activity activity, List<GroupShareContent> items, int imageSize,
                               UserPoolInGroup userPool, boolean showFirstDivider) {
        this.activity = activity;
        this.items = items;
        this.userPool = userPool;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Does nothing without a listener or when groupId fails FSGroup.isLegalId. Otherwise it
     * reports the first non-pinned item whose model id equals pendingShareId, and nothing if that
     * item is no longer in items. pendingShareId stays set afterwards, so a second call with
     * another group reports the same item again.
     */
    public void setCurrentGroup(long groupId) {
        if (itemListener == null || !FSGroup.isLegalId(groupId)) {
            return;
        }
        for (GroupShareContent item : items) {
            if (!item.isFromActivityTop() && item.getIdOfModel() == pendingShareId) {
                itemListener.onItemClick(groupId, item);
                return;
            }
        }
    }

    /*
     * The rows take portrait, ownership and share rules from each activity and its FSActivityView,
     * so these group-level values are not needed here.
     */
    public void setPortrait(String portrait) {
    }

    public void setOwner(boolean owner) {
    }

    public void setCanShare(boolean canShare) {
    }

    /**
     * Forwards to every row view created so far, including rows that are currently recycled and
     * off screen.
     */
    public void resume() {
        for (FSActivityView view : views) {
            view.onResume();
        }
    }

    public void pause() {
        for (FSActivityView view : views) {
            view.onPause();
        }
    }

    /**
     * After the clear, resume and pause reach no row until getView inflates new ones.
     */
    public void release() {
        for (FSActivityView view : views) {
            view.onDestroy();
        }
        views.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * There are two types so that the ListView recycles TextViews only into pinned rows and
     * inflated rows only into activity rows. getItemViewType returns 1 for a pinned row and 0 for
     * an activity row, and both stay below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isFromActivityTop() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupShareContent item = items.get(position);
        if (item.isFromActivityTop()) {
            // The instanceof check keeps a convertView of the wrong kind from being reused; a new
            // TextView is made when none fits.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            FSActivityTop top = item.getActivityTop();
            // A pinned entry without a top object shows an empty title.
            view.setText(top == null ? "" : top.getTitle());
            view.setPadding(24, 16, 24, 16);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(item);
                }
            });
            return view;
        }

        RowListener rowListener;
        View view = convertView;
        // The row keeps its FSActivityView under R.id.activity_list_row and its RowListener under
        // the default tag, so a recycled row gets both back without registering a new listener.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.activity_list_row, parent, false);
            FSActivityView activityView = new FSActivityView(activity, view, userPool);
            rowListener = new RowListener();
            activityView.setListener(rowListener);
            views.add(activityView);
            view.setTag(R.id.activity_list_row, activityView);
            view.setTag(rowListener);
        } else {
            rowListener = (RowListener) view.getTag();
        }
        FSActivityView activityView = (FSActivityView) view.getTag(R.id.activity_list_row);
        // The listener is reused across bindings, so its item is reset on every bind to the row's
        // current entry.
        rowListener.item = item;
        activityView.setPermissionLevel(role);
        activityView.bindActivity(item.getActivity());
        // A new click listener is set on every bind because each one captures the item bound at
        // that moment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(item);
            }
        });
        return view;
    }

    /**
     * Does nothing without a listener. The model id is cast to int, so an id of 2^31 would arrive
     * as -2^31.
     */
    private void openItem(@NonNull GroupShareContent item) {
        if (itemListener == null) {
            return;
        }
        Bundle data = new Bundle();
        FSActivity activity = item.getActivity();
        if (activity != null) {
            data.putString("activity", JsonUtils.simpleToJson(activity));
        }
        data.putInt("activity_id", (int) item.getIdOfModel());
        itemListener.onItemExtras(item, data);
    }

    /**
     * Only onOpen acts; delete, pin, unpin, hide and vote submit from a row are received and do
     * nothing here.
     */
    private class RowListener implements FSActivityView.ActivityListener {
        GroupShareContent item;

        @Override
        public void onOpen(long activityId) {
            // Saved before the picker starts, so setCurrentGroup can find this activity once the
            // host passes back the chosen group.
            pendingShareId = activityId;
            GroupListActivity.GroupListIntentParams params = new GroupListActivity.GroupListIntentParams();
            params.setGetGroup(true);
            params.setShowFriendGroup(true);
            params.setActivityNvg(Utils.getStringRes(R.string.b0));
            params.startWithShortRequestCode(activity, Short.valueOf((short) 17891));
        }

        @Override
        public void onDelete(long activityId) {
        }

        @Override
        public void onPin(long activityId, long groupId, @NonNull String title) {
        }

        @Override
        public void onUnpin(long activityId, long groupId) {
        }

        @Override
        public void onHide(long activityId) {
        }

        @Override
        public void onVoteSubmit(long activityId, @NonNull List<Long> itemIds) {
        }
    }
}

/*
 * Lightweight summary of an activity: ids, group name, picture and text. The group id can also
 * hold a negative marker meaning the activity was deleted or its group was disliked. Two factories
 * build these marker instances, and the `is…` checks compare against the markers.
 */
package com.minelio.model.like;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;

public class SimpleActivity extends AbsModel {

    public static final int GROUP_ID_ACTIVITY_DELETED = -925;
    public static final int GROUP_ID_GROUP_DISLIKED = -929;

    int activityID;
    // Holds one of the GROUP_ID_* markers when the activity is deleted or its group disliked
    int groupID;
    String groupName;
    String pic;
    String content;

    public static SimpleActivity getSaActivityDeleted(int activityId) {
        // The deleted marker carries a resource text as content, while the disliked marker below
        // leaves the content null.
        return new SimpleActivity(activityId, SimpleActivity.GROUP_ID_ACTIVITY_DELETED, null, null, Utils.getStringRes(R.string.x6));
    }

    public static SimpleActivity getSaGroupDisliked(int activityId) {
        return new SimpleActivity(activityId, SimpleActivity.GROUP_ID_GROUP_DISLIKED, null, null, null);
    }

    public SimpleActivity(int activityID, int groupID, String groupName, String pic, String content) {
        this.activityID = activityID;
        this.groupID = groupID;
        this.groupName = groupName;
        this.pic = pic;
        this.content = content;
    }

    public SimpleActivity(long activityID, long groupID, String groupName, String pic, String content) {
        // The `(int)` casts keep only the low 32 bits, so ids must fit in an `int` for the values
        // to survive.
        this((int) activityID, (int) groupID, groupName, pic, content);
    }

    public int getActivityID() {
        return activityID;
    }

    public int getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public boolean isActivityDeleted() {
        // Compares only the group id, so a real group whose id equals -925 would also read as
        // deleted.
        return this.groupID == GROUP_ID_ACTIVITY_DELETED;
    }

    public boolean isGroupDisliked() {
        return this.groupID == GROUP_ID_GROUP_DISLIKED;
    }
}

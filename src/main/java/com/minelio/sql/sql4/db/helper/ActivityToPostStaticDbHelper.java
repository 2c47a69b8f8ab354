/*
 * Queues activities whose posting is still under way, keyed by the id of the activity each row
 * holds. Several delete aliases end in deleteById, which ignores a null id, and update() swaps in
 * a newer copy of an activity that is already queued.
 */
package com.minelio.sql.sql4.db.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.ActivityToPost;
import com.minelio.model.social.FSActivity;
import com.minelio.sql.sql4.ModelTable;

/**
 * Activities whose images are still being posted, by activity id.
 */
public class ActivityToPostStaticDbHelper extends ModelTable<ActivityToPost> {

    public ActivityToPostStaticDbHelper() {
        super(ActivityToPost.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "activityToPost";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"activityId"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull ActivityToPost model) {
        // The key comes from the embedded activity; a row without an activity gets a null key
        // value.
        return new Object[]{model.getNewAct() == null ? null : model.getNewAct().getId()};
    }

    public void deleteById(@Nullable Long activityId) {
        if (activityId != null) {
            deleteByKey(new Object[]{activityId});
        }
    }

    public void delete(@Nullable Long activityId) {
        deleteById(activityId);
    }

    public void delete(@Nullable Integer activityId) {
        // The Integer is widened to a Long; null stays null and so deletes nothing.
        deleteById(activityId == null ? null : activityId.longValue());
    }

    public void deleteByActivityId(@Nullable Long activityId) {
        deleteById(activityId);
    }

    // A queued post of this activity takes the newer activity.
    public void update(@Nullable FSActivity activity) {
        if (activity == null || activity.getId() == null) {
            return;
        }
        // Only an activity that is already queued is replaced; one that is not queued is not
        // added.
        ActivityToPost post = getByKey(activity.getId());
        if (post != null) {
            post.setNewAct(activity);
            saveModel(post);
        }
    }

}

/*
 * Pairs a new activity with a list of per-image post status codes and supplies database helpers
 * for storing that pair. checkToSend decides readiness purely by counting: both parts must be
 * present, and there must be exactly one status entry for each image of the activity.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.db.helper.ActivityToPostDbHelper;
import com.minelio.sql.sql4.db.helper.ActivityToPostStaticDbHelper;

import java.util.List;

public class ActivityToPost extends AbsModel implements AbsDbPersistence {
    private FSActivity newAct;
    private List<Integer> imagePostStatus;

    public ActivityToPost(FSActivity newAct, List<Integer> imagePostStatus) {
        this.newAct = newAct;
        this.imagePostStatus = imagePostStatus;
    }

    /**
     * Returns a fresh helper on every call, and that helper is not bound to any instance.
     */
    @NonNull
    public static ActivityToPostStaticDbHelper getStaticDbHelper() {
        return new ActivityToPostStaticDbHelper();
    }

    /**
     * For example, three images with two status entries gives false; the values of the entries
     * themselves are not inspected.
     */
    public boolean checkToSend() {
        if (this.newAct == null || this.imagePostStatus == null) {
            return false;
        }
        if (this.newAct.getImages() == null) {
            return false;
        }
        return this.imagePostStatus.size() == this.newAct.getImages().size();
    }

    @NonNull
    @Override
    public ActivityToPostDbHelper getDbHelper() {
        return new ActivityToPostDbHelper(this);
    }

    public List<Integer> getImagePostStatus() {
        return this.imagePostStatus;
    }

    public FSActivity getNewAct() {
        return this.newAct;
    }

    public void setImagePostStatus(List<Integer> imagePostStatus) {
        this.imagePostStatus = imagePostStatus;
    }

    public void setNewAct(FSActivity newAct) {
        this.newAct = newAct;
    }
}

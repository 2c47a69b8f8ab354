/*
 * Persistable draft of a comment on an activity, with optional target and target user ids that
 * default to null, and a timestamp taken when the object is created; reads and writes go through
 * the static and per-instance DB helpers.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.helper.model.NewCommentDraftStaticHelper;
import com.minelio.sql.sql4.helper.model.NewCommentDraftDbHelper;

public class NewCommentDraft extends AbsModel implements AbsDbPersistence {

    /**
     * Milliseconds since the epoch at construction; setTimestamp replaces it.
     */
    private Long timestamp = System.currentTimeMillis();

    private Long activity;
    private Long target = null;
    private Long targetUser = null;
    private String comment;

    /**
     * Each call builds a new helper; the per-instance helper from getDbHelper is bound to this
     * draft.
     */
    @NonNull
    public static NewCommentDraftStaticHelper getStaticDbHelper() {
        return new NewCommentDraftStaticHelper();
    }

    public Long getActivity() {
        return activity;
    }

    public String getComment() {
        return comment;
    }

    @NonNull
    @Override
    public NewCommentDraftDbHelper getDbHelper() {
        return new NewCommentDraftDbHelper(this);
    }

    public Long getTarget() {
        return target;
    }

    public Long getTargetUser() {
        return targetUser;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setActivity(Long activity) {
        this.activity = activity;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTarget(Long target) {
        this.target = target;
    }

    public void setTargetUser(Long targetUser) {
        this.targetUser = targetUser;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

}

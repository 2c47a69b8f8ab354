/*
 * Keeps comment drafts in the "newCommentDraft" table under a three-part key: activity, target and
 * target user. The one-argument query and delete, and the two-argument save, stand for a draft on
 * the activity itself and use 0 for the other two parts. This matches how getIndexValues turns a
 * null target or user into 0.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.NewCommentDraft;
import com.minelio.sql.sql4.ModelTable;

/**
 * Comment drafts, one per activity and reply target.
 */
public class NewCommentDraftStaticHelper extends ModelTable<NewCommentDraft> {

    public NewCommentDraftStaticHelper() {
        super(NewCommentDraft.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "newCommentDraft";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"activity", "target", "targetUser"};
    }

    @Override
    protected int getKeyCount() {
        // Matches the three index columns, and the three values given to every lookup and delete
        // here.
        return 3;
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull NewCommentDraft model) {
        return new Object[]{model.getActivity(), orZero(model.getTarget()), orZero(model.getTargetUser())};
    }

    // A draft for the activity itself has no target; it is stored under target 0 and user 0.
    private static long orZero(@Nullable Long value) {
        return value == null ? 0L : value;
    }

    @Nullable
    public NewCommentDraft query(long activity, long target, long targetUser) {
        return getByKey(activity, target, targetUser);
    }

    @Nullable
    public NewCommentDraft query(long activity) {
        return getByKey(activity, 0L, 0L);
    }

    public void save(long activity, long target, long targetUser, @Nullable String comment) {
        NewCommentDraft draft = new NewCommentDraft();
        draft.setActivity(activity);
        draft.setTarget(target);
        draft.setTargetUser(targetUser);
        draft.setComment(comment);
        // The timestamp is the time of this save and is refreshed on every call.
        draft.setTimestamp(System.currentTimeMillis());
        saveModel(draft);
    }

    public void save(long activity, @Nullable String comment) {
        NewCommentDraft draft = new NewCommentDraft();
        // Target and target user stay unset here, so orZero stores them as 0. For example,
        // save(42, "hi") is keyed (42, 0, 0), the same key that query(42) and delete(42) use.
        draft.setActivity(activity);
        draft.setComment(comment);
        draft.setTimestamp(System.currentTimeMillis());
        saveModel(draft);
    }

    public void delete(long activity, long target, long targetUser) {
        deleteByKey(new Object[]{activity, target, targetUser});
    }

    public void delete(long activity) {
        deleteByKey(new Object[]{activity, 0L, 0L});
    }

}

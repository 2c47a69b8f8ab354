/*
 * Keeps activity post drafts in the "newActivityPostDraft" table, keyed by groupId alone. A second
 * draft saved for the same group therefore has the same key as the first. load and delete each
 * take only the group id.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.NewActivityPostDraft;
import com.minelio.sql.sql4.ModelTable;

/**
 * Unsent activity posts, one per group.
 */
public class NewActivityPostDraftStaticHelper extends ModelTable<NewActivityPostDraft> {

    public NewActivityPostDraftStaticHelper() {
        super(NewActivityPostDraft.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "newActivityPostDraft";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"groupId"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull NewActivityPostDraft model) {
        // The single value here must line up with the single column in getIndexColumns.
        return new Object[]{model.getGroupId()};
    }

    @Nullable
    public NewActivityPostDraft load(long groupId) {
        return getByKey(groupId);
    }

    public void delete(long groupId) {
        deleteByKey(new Object[]{groupId});
    }

}

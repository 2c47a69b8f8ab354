/*
 * Writes a NewCommentDraft through the NewCommentDraftStaticHelper table. That table keys each
 * draft by activity, target and target user, and stores a missing target or user as 0.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;

import com.minelio.model.social.NewCommentDraft;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class NewCommentDraftDbHelper extends TableDbHelper<NewCommentDraft> {

    public NewCommentDraftDbHelper(@NonNull NewCommentDraft model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<NewCommentDraft> table() {
        return new NewCommentDraftStaticHelper();
    }

}

/*
 * Saves or removes one NewActivityPostDraft with the operations inherited from TableDbHelper. Its
 * table is NewActivityPostDraftStaticHelper, which keys drafts by groupId.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;

import com.minelio.model.social.NewActivityPostDraft;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class NewActivityPostDraftDbHelper extends TableDbHelper<NewActivityPostDraft> {

    public NewActivityPostDraftDbHelper(@NonNull NewActivityPostDraft model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<NewActivityPostDraft> table() {
        return new NewActivityPostDraftStaticHelper();
    }

}

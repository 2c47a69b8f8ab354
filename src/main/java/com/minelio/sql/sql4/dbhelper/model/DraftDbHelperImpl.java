/*
 * Writes one consult draft through a new DraftDbHelper on each call, so insert, update and delete
 * all go to the consultDraft table.
 */
package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.ConsultChatMessageDraft;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class DraftDbHelperImpl extends TableDbHelper<ConsultChatMessageDraft> {

    public DraftDbHelperImpl(@NonNull ConsultChatMessageDraft model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<ConsultChatMessageDraft> table() {
        return new DraftDbHelper();
    }

}

/*
 * Writes one user through a new FSUserQueryHelper on each call, so the fsUser table, keyed by id,
 * receives inserts, updates and deletes.
 */
package com.minelio.sql.sql4.dbhelper.table;

import android.support.annotation.NonNull;

import com.minelio.model.user.FSUser;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class FSUserDbHelper extends TableDbHelper<FSUser> {

    public FSUserDbHelper(@NonNull FSUser model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<FSUser> table() {
        return new FSUserQueryHelper();
    }

}

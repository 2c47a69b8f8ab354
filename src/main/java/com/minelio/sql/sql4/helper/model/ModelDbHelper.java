/*
 * Writes an FSGroup through the GroupDbHelper table. save, saveOrUpdate and createOrUpdate each
 * call the same inherited insertOrReplace, so they behave identically.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;

import com.minelio.model.social.FSGroup;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class ModelDbHelper extends TableDbHelper<FSGroup> {

    public ModelDbHelper(@NonNull FSGroup model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<FSGroup> table() {
        // A new table object is built on every call.
        return new GroupDbHelper();
    }

    public void save() {
        insertOrReplace();
    }

    public void saveOrUpdate() {
        insertOrReplace();
    }

    public void createOrUpdate() {
        insertOrReplace();
    }

}

/*
 * Writes one FileSaved record through a new FileSavedStaticDbHelper for each operation, so records
 * land in the fileSaved table keyed by url.
 */
package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;

import com.minelio.model.social.FileSaved;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class FileSavedDbHelper extends TableDbHelper<FileSaved> {

    public FileSavedDbHelper(@NonNull FileSaved model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<FileSaved> table() {
        return new FileSavedStaticDbHelper();
    }

}

/*
 * Records, for each url, the path and checksum of its saved file in the fileSaved table. The url
 * is the only key column. get returns null for a null url and delete does nothing for one. save
 * passes all three values on as given.
 */
package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.FileSaved;
import com.minelio.sql.sql4.ModelTable;

/**
 * Downloaded files: where the file of each url was saved.
 */
public class FileSavedStaticDbHelper extends ModelTable<FileSaved> {

    public FileSavedStaticDbHelper() {
        super(FileSaved.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "fileSaved";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"url"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull FileSaved model) {
        return new Object[]{model.getUrl()};
    }

    @Nullable
    public FileSaved get(@Nullable String url) {
        // The url is the single key value, matching the single index column.
        return url == null ? null : getByKey(url);
    }

    public void save(@Nullable String url, @Nullable String path, @Nullable String checksum) {
        // A new record is built from the three arguments alone, so no earlier stored values are
        // read.
        FileSaved fileSaved = new FileSaved();
        fileSaved.setUrl(url);
        fileSaved.setPath(path);
        fileSaved.setChecksum(checksum);
        saveModel(fileSaved);
    }

    public void delete(@Nullable String url) {
        if (url != null) {
            deleteByKey(new Object[]{url});
        }
    }

}

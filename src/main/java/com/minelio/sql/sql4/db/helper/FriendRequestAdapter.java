package com.minelio.sql.sql4.db.helper;

import android.support.annotation.NonNull;

import com.minelio.model.like.MessageBox;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class FriendRequestAdapter extends TableDbHelper<MessageBox> {

    public FriendRequestAdapter(@NonNull MessageBox model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<MessageBox> table() {
        return new MessageBoxDao();
    }

    /**
     * Stores the box as a new row and returns the id SQLite gave it, which the box then holds.
     */
    public long generateId() {
        MessageBoxDao table = new MessageBoxDao();
        long id = table.insertModel(model);
        if (id >= 0) {
            model.setId(id);
            table.saveModel(model);
        }
        return id;
    }

}

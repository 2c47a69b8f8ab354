/*
 * Ties one FriendshipDelete to the pending-deletion table so the base helper's write methods act
 * on it; table() creates a new FriendshipDeleteDbHelper on each call.
 */
package com.minelio.sql.sql4.dao.helper;

import android.support.annotation.NonNull;

import com.minelio.model.chat.FriendshipDelete;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class FriendshipDeleteDbPersistence extends TableDbHelper<FriendshipDelete> {

    public FriendshipDeleteDbPersistence(@NonNull FriendshipDelete model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<FriendshipDelete> table() {
        return new FriendshipDeleteDbHelper();
    }

}

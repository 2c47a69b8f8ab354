/*
 * Keeps the ids of friendships deleted on this device whose deletion the server has not yet
 * confirmed, one row per friendship id. addPending records an id, removePending and deleteById
 * drop it, and getAllIds lists what is still pending.
 */
package com.minelio.sql.sql4.dao.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.chat.FriendshipDelete;
import com.minelio.sql.sql4.ModelTable;
import java.util.ArrayList;
import java.util.List;

/**
 * Friendships deleted locally whose deletion still has to reach the server.
 */
public class FriendshipDeleteDbHelper extends ModelTable<FriendshipDelete> {

    public FriendshipDeleteDbHelper() {
        super(FriendshipDelete.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "friendshipDelete";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"friendshipId"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull FriendshipDelete model) {
        // The friendship id is the only key, so a friendship can have only one pending row.
        return new Object[]{model.getFriendshipId()};
    }

    // Friendship deletions the server has not confirmed yet.
    public void addPending(long friendshipId) {
        saveModel(new FriendshipDelete(friendshipId));
    }

    public void removePending(@Nullable Long friendshipId) {
        // Delegates to deleteById, which ignores a null id.
        deleteById(friendshipId);
    }

    public void deleteById(@Nullable Long friendshipId) {
        if (friendshipId != null) {
            // Wraps the id in an array because deleteByKey takes the key values as an Object
            // array.
            deleteByKey(new Object[]{friendshipId});
        }
    }

    @NonNull
    public List<Long> getAllIds() {
        // Collects the ids in the order getAll returns them; an empty table gives an empty list.
        List<Long> ids = new ArrayList<>();
        for (FriendshipDelete friendshipDelete : getAll()) {
            ids.add(friendshipDelete.getFriendshipId());
        }
        return ids;
    }

}

/*
 * FriendshipDelete wraps one friendship id as a storable row: from copies the id from a Contact,
 * getDbHelper wraps this object for writing, and getStaticDbHelper gives the reader.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dao.helper.FriendshipDeleteDbHelper;
import com.minelio.sql.sql4.dao.helper.FriendshipDeleteDbPersistence;

public class FriendshipDelete extends AbsModel implements AbsDbPersistence {

    private Long friendshipId = null;

    public FriendshipDelete() {
        // Starts at the illegal-id sentinel rather than null.
        friendshipId = getIllegalIdLong();
    }

    public FriendshipDelete(Long friendshipId) {
        this.friendshipId = friendshipId;
    }

    @NonNull
    public static FriendshipDeleteDbHelper getStaticDbHelper() {
        return new FriendshipDeleteDbHelper();
    }

    /**
     * The contact's long friendship id is boxed into the Long field, so it is never null after
     * this call.
     */
    public void from(@NonNull Contact contact) {
        this.friendshipId = contact.getFriendshipId();
    }

    @NonNull
    @Override
    public FriendshipDeleteDbPersistence getDbHelper() {
        return new FriendshipDeleteDbPersistence(this);
    }

    public Long getFriendshipId() {
        return friendshipId;
    }

    public void setFriendshipId(Long friendshipId) {
        this.friendshipId = friendshipId;
    }
}

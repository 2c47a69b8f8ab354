package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;
import com.minelio.model.social.FSFriendNewPost;

/**
 * A friendship changed: status is the friend status value (invited, accepted, deleted); any other
 * value tells that the user's data was updated.
 */
public class FriendEvent extends AppBroadcast {
    public long userId = AbsModel.getIllegalId_long();
    @Nullable
    public String status = null;

    public boolean isFriendAdded() {
        return FSFriendNewPost.Status.get(status) == FSFriendNewPost.Status.E_ACCEPTED;
    }

    public boolean isFriendDeleted() {
        return FSFriendNewPost.Status.get(status) == FSFriendNewPost.Status.E_DELETED;
    }

    public boolean isFriendRemoved() {
        return isFriendDeleted();
    }

    public boolean isUserUpdated() {
        return FSFriendNewPost.Status.get(status) == null;
    }

    /** Any change of a friendship changes the friend requests. */
    public boolean shouldRefresh() {
        return FSFriendNewPost.Status.get(status) != null;
    }

    @NonNull
    @Override
    protected String getAction() {
        return "friendStatusChange";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        intent.putExtra("user_id", userId);
        intent.putExtra("status", status);
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        userId = intent.getLongExtra("user_id", AbsModel.getIllegalId_long());
        status = intent.getStringExtra("status");
    }
}

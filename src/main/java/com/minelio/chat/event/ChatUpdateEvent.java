package com.minelio.chat.event;

import android.support.annotation.Nullable;

import com.minelio.model.user.GroupUser;

/**
 * Posted on the event bus when group users changed: a group id means all users of that group
 * were stored again; a group user is the one that changed.
 */
public class ChatUpdateEvent {
    @Nullable
    protected Long groupId = null;
    @Nullable
    protected GroupUser groupUser = null;

    public void setGroupId(@Nullable Long groupId) {
        this.groupId = groupId;
    }

    @Nullable
    public Long getGroupId() {
        return groupId;
    }

    public void setGroupUser(@Nullable GroupUser groupUser) {
        this.groupUser = groupUser;
    }

    public void setUser(@Nullable GroupUser groupUser) {
        this.groupUser = groupUser;
    }

    @Nullable
    public GroupUser getGroupUser() {
        return groupUser;
    }
}

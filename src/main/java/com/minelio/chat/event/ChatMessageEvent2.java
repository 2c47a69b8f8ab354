package com.minelio.chat.event;

import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;
import com.minelio.model.chat.Contact;

/**
 * Posted on the event bus when a contact changed: type 0 added, 1 updated (both carry the
 * contact), 2 removed (only the user id).
 */
public class ChatMessageEvent2 {
    protected int type = 0;
    @Nullable
    protected Contact contact = null;
    protected long userId = AbsModel.getIllegalId_long();

    public void setAction(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getEventType() {
        return type;
    }

    public void setContact(@Nullable Contact contact) {
        this.contact = contact;
    }

    @Nullable
    public Contact getContact() {
        return contact;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}

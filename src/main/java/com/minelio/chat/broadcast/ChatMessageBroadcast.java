package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * A chat message was received, or changed (recalled). notify is false for a change, so the open
 * chat replaces the message instead of appending it.
 */
public class ChatMessageBroadcast extends ChatBroadcast {
    protected boolean notify = true;

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public boolean isNewMessage() {
        return notify;
    }

    @NonNull
    @Override
    protected String getAction() {
        return "receiveMessageV1_8";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        super.writeTo(intent);
        intent.putExtra("notify", notify);
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        super.readFrom(intent);
        notify = intent.getBooleanExtra("notify", true);
    }
}

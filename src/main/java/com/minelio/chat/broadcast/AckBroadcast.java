/*
 * Sends or reads a message ack: the ids from ChatBroadcast plus an optional error number, under
 * its own action.
 */
package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.comproto.ComProtoError;

/**
 * The server acked a sent message; error is the first error it reported, or null.
 */
public class AckBroadcast extends ChatBroadcast {
    @Nullable
    protected ComProtoError.MsgError error = null;

    public void setError(@Nullable ComProtoError.MsgError error) {
        this.error = error;
    }

    @Nullable
    public ComProtoError.MsgError getError() {
        return error;
    }

    @NonNull
    @Override
    protected String getAction() {
        return "receiveAckV1_8";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        super.writeTo(intent);
        // Both null and UNRECOGNIZED are left out of the extras, so a reader gets a null error for
        // either.
        if (error != null && error != ComProtoError.MsgError.UNRECOGNIZED) {
            intent.putExtra("error", error.getNumber());
        }
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        super.readFrom(intent);
        // With no extra the error is null; the stored number is turned back into the enum by
        // forNumber, and 0 is only a fallback that is never used because the key is checked first.
        error = intent.hasExtra("error") ? ComProtoError.MsgError.forNumber(intent.getIntExtra("error", 0)) : null;
    }
}

/*
 * Carries one integer socket state as the Intent extra "state". writeTo stores it and readFrom
 * restores it under the action returned by getAction.
 */
package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * The chat socket's state changed (1 connected, 2 disconnected, 3 reconnecting failed).
 */
public class ConnectionStateBroadcast extends AppBroadcast {
    public int state = 0;

    @NonNull
    @Override
    protected String getAction() {
        return "socketStatusChange";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        intent.putExtra("state", state);
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        // A missing extra reads back as 0, the field's starting value, which is none of the three
        // listed states.
        state = intent.getIntExtra("state", 0);
    }
}

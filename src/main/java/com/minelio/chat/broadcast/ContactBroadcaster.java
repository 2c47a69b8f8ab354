package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * The phone contacts were synced; the phone contact screen reloads them.
 */
public class ContactBroadcaster extends AppBroadcast {
    @NonNull
    @Override
    protected String getAction() {
        return "bc_phone_contact";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
    }
}

package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * The phone contacts matched against users changed; the contact list refreshes its phone entry.
 */
public class RefreshEvent extends AppBroadcast {
    @NonNull
    @Override
    protected String getAction() {
        return "contactRefresh";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
    }
}

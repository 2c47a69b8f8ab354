package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * New shops were opened; the count is kept in the settings.
 */
public class ShopOpenBroadcast extends AppBroadcast {
    @NonNull
    @Override
    protected String getAction() {
        return "shopOpen";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
    }
}

/*
 * Carries one invitation count as the int extra "count"; writeTo and readFrom must use the same
 * key.
 */
package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * The count of unanswered shop-group invitations changed.
 */
public class UnreadCountEvent extends AppBroadcast {
    public int count = 0;

    @NonNull
    @Override
    protected String getAction() {
        return "shopInvitationCount";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        intent.putExtra("count", count);
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        // An absent extra reads as 0, so a receiver cannot tell a zero count from a missing one.
        count = intent.getIntExtra("count", 0);
    }
}

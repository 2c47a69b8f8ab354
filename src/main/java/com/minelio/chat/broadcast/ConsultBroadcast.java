package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * The server named the consultant of a shop; consultantId is 0 when none is free. The order
 * screen reads the same id as userId.
 */
public class ConsultBroadcast extends AppBroadcast {
    public long shopId = 0L;
    public long consultantId = 0L;
    public long userId = 0L;

    @NonNull
    @Override
    protected String getAction() {
        return "receiverConsultant";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        intent.putExtra("shop_id", shopId);
        intent.putExtra("consultant_id", consultantId);
    }

    @Override
    public void readFrom(@NonNull Intent intent) {
        shopId = intent.getLongExtra("shop_id", 0L);
        consultantId = intent.getLongExtra("consultant_id", 0L);
        userId = consultantId;
    }
}

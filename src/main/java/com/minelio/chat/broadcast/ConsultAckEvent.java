package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * The server acked a consult message of a shop; chatId is the message's local id.
 */
public class ConsultAckEvent extends AppBroadcast {
    public long shopId = 0L;
    public long chatId = 0L;

    @NonNull
    @Override
    protected String getAction() {
        return "receiveConsultAck";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        intent.putExtra("shop_id", shopId);
        intent.putExtra("chat_id", chatId);
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        shopId = intent.getLongExtra("shop_id", 0L);
        chatId = intent.getLongExtra("chat_id", 0L);
    }
}

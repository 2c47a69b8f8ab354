package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;

/**
 * A shop's consult was handed to another staff member; staffId is illegal when nobody can take
 * it, and chatId is the local id of the message that asked.
 */
public class ConsultShuntEvent extends AppBroadcast {
    public long shopId = 0L;
    public long chatId = 0L;
    public long staffId = AbsModel.getIllegalId_long();

    @NonNull
    @Override
    protected String getAction() {
        return "receiveConsultShunt";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        intent.putExtra("shop_id", shopId);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("staff_id", staffId);
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        shopId = intent.getLongExtra("shop_id", 0L);
        chatId = intent.getLongExtra("chat_id", 0L);
        staffId = intent.getLongExtra("staff_id", AbsModel.getIllegalId_long());
    }
}

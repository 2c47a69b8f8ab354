package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.JsonUtils;
import com.minelio.model.me.FSLogistics;
import com.minelio.model.me.FSOrderItem;

/**
 * An order changed: type 0 a status pushed by the server (with logistics when shipped), type 2 a
 * status the user changed (the changed item as payload). Readers get the order id as id and
 * the logistics or payload as data.
 */
public class BroadcastMessage extends AppBroadcast {
    public int type = 0;
    @Nullable
    public String status = null;
    public long orderId = 0L;
    @Nullable
    public FSLogistics logistics = null;
    @Nullable
    public FSOrderItem payload = null;

    public long id = 0L;
    @Nullable
    public Object data = null;

    @NonNull
    @Override
    protected String getAction() {
        return "receiverOrderChange";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        intent.putExtra("order_id", orderId);
        if (logistics != null) {
            intent.putExtra("logistics", JsonUtils.toJson(logistics));
        }
        if (payload != null) {
            intent.putExtra("payload", JsonUtils.toJson(payload));
        }
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        type = intent.getIntExtra("type", 0);
        status = intent.getStringExtra("status");
        orderId = intent.getLongExtra("order_id", 0L);
        logistics = JsonUtils.fromJson(intent.getStringExtra("logistics"), FSLogistics.class);
        payload = JsonUtils.fromJson(intent.getStringExtra("payload"), FSOrderItem.class);

        id = orderId;
        data = logistics != null ? logistics : payload;
    }
}

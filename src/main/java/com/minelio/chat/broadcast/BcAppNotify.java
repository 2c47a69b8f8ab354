/*
 * Broadcasts a badge change for an app. writeTo puts type, entity id and count into the intent,
 * and readFrom reads them back, falling back to a null type, the illegal id and zero, which match
 * a new instance.
 */
package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;

/**
 * An app notify: for a favorite app, entityId is the app and count its new badge number.
 */
public class BcAppNotify extends AppBroadcast {
    public enum Type {
        E_FAVO_APP
    }

    @Nullable
    public Type type = null;
    public long entityId = AbsModel.getIllegalId_long();
    public int count = 0;

    @Nullable
    public Type getType() {
        return type;
    }

    public long getEntityId() {
        return entityId;
    }

    @NonNull
    @Override
    protected String getAction() {
        return "appNotify";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        // The type travels by its name; a null type is written as a null string and reads back as
        // null.
        intent.putExtra("type", type == null ? null : type.name());
        intent.putExtra("entity_id", entityId);
        intent.putExtra("count", count);
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        String typeName = intent.getStringExtra("type");
        // valueOf throws IllegalArgumentException for a name that is not a Type constant.
        type = typeName == null ? null : Type.valueOf(typeName);
        // The defaults match the field initializers, so a missing extra gives the same value as a
        // new broadcast.
        entityId = intent.getLongExtra("entity_id", AbsModel.getIllegalId_long());
        count = intent.getIntExtra("count", 0);
    }
}

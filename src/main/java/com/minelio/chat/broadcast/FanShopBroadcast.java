/*
 * Sends a user id, a group id and a membership status as Intent extras. The status travels as its
 * string value and is mapped back to a Member.Status when read.
 */
package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;
import com.minelio.model.social.Member;

/**
 * A user's membership of a group changed to status.
 */
public class FanShopBroadcast extends AppBroadcast {
    public long userId = AbsModel.getIllegalId_long();
    public long groupId = AbsModel.getIllegalId_long();
    @Nullable
    public Member.Status status = null;

    @NonNull
    @Override
    protected String getAction() {
        return "groupStatusChange";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        intent.putExtra("user_id", userId);
        intent.putExtra("group_id", groupId);
        // A null status is written as a null string extra, so readFrom then hands null to
        // Member.Status.get.
        intent.putExtra("status", status == null ? null : status.getValue());
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        // Missing ids read back as the illegal id, the same value the fields start with.
        userId = intent.getLongExtra("user_id", AbsModel.getIllegalId_long());
        groupId = intent.getLongExtra("group_id", AbsModel.getIllegalId_long());
        status = Member.Status.get(intent.getStringExtra("status"));
    }
}

package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;

/**
 * A group's notifies changed: type 0 read, 1 activity, 2 comment, 3 like, 4 activity box,
 * 5 file, 6 group removed. An illegal group id asks for a full refresh.
 */
public class GroupBroadcast extends AppBroadcast {
    public static final int TYPE_READ = 0;
    public static final int TYPE_REMOVED = 6;

    public int type = TYPE_READ;
    public long groupId = AbsModel.getIllegalId_long();

    public boolean isRead() {
        return type == TYPE_READ;
    }

    public boolean isRemoved() {
        return type == TYPE_REMOVED;
    }

    public boolean isFullRefresh() {
        return !AbsModel.isLegalId(groupId);
    }

    @NonNull
    @Override
    protected String getAction() {
        return "receiveGroupNotify";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        intent.putExtra("type", type);
        intent.putExtra("group_id", groupId);
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        type = intent.getIntExtra("type", TYPE_READ);
        groupId = intent.getLongExtra("group_id", AbsModel.getIllegalId_long());
    }
}

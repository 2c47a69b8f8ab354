/*
 * Carries only a group id through the Intent. The favorite list is not sent; getFavos reads it
 * from the local database, so a receiver sees what is stored at the moment it asks.
 */
package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.like.MyFavo;

import java.util.List;

/**
 * The favorites of a group changed (its notifies were cleared after a join request).
 */
public class FavoListBroadcast extends AppBroadcast {
    protected long groupId = AbsModel.getIllegalId_long();

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }

    /** The favorites as now stored. */
    @NonNull
    public List<MyFavo> getFavos() {
        // Each call goes to the static database helper again, so two calls can return different
        // lists if the store changed in between.
        return MyFavo.getStaticDbHelper().getAll();
    }

    @NonNull
    @Override
    protected String getAction() {
        return "receiveGroupJoin";
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        intent.putExtra("group_id", groupId);
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        // A missing extra leaves the illegal id, the same value the field starts with.
        groupId = intent.getLongExtra("group_id", AbsModel.getIllegalId_long());
    }
}

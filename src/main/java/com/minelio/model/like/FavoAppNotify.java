/*
 * Stored badge count for one app id, with the time it was recorded. It is filled from a
 * SMALL_BADGE message via from() and saved or read through the DAO and DB helper it returns.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.comproto.ComProtoSmallmsg;
import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dao.model.FavoAppNotifyDao;
import com.minelio.sql.sql4.dao.model.FavoAppNotifyDbHelper;

import java.util.Date;

public class FavoAppNotify extends AbsModel implements AbsDbPersistence {

    /**
     * Starts at AbsModel's illegal-id value until from() or setId() assigns a real app id.
     */
    private long id = this.getIllegalId_long();
    private long num = 0;
    @NonNull
    private Date timestamp = new Date();

    @NonNull
    public static FavoAppNotifyDao getStaticDbHelper() {
        return new FavoAppNotifyDao();
    }

    public void from(@NonNull ComProtoSmallmsg.SMALL_BADGE badge) {
        this.id = badge.getAppid();
        // Goes through setNum, so a negative badge number is stored as 0.
        this.setNum(badge.getLastestBadgeNumber());
        this.timestamp = new Date(badge.getTimestamp());
    }

    @NonNull
    @Override
    public FavoAppNotifyDbHelper getDbHelper() {
        return new FavoAppNotifyDbHelper(this);
    }

    public long getId() {
        return id;
    }

    public long getNum() {
        return num;
    }

    /**
     * Plain narrowing cast: values above Integer.MAX_VALUE wrap, for example 2147483648 becomes
     * -2147483648.
     */
    public int getNumInt() {
        return (int) num;
    }

    @NonNull
    public Date getTimestamp() {
        return timestamp;
    }

    public long getTimestampLong() {
        return timestamp.getTime();
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.setNum((long) num);
    }

    public void setNum(long num) {
        // Clamps negatives: setNum(-3) stores 0, while setNum(7) stores 7.
        if (num < 0) {
            num = 0;
        }
        this.num = num;
    }

    public void setTimestamp(@Nullable Date timestamp) {
        // A null date is replaced by the current time, which keeps timestamp non-null.
        if (timestamp == null) {
            timestamp = new Date();
        }
        this.timestamp = timestamp;
    }
}

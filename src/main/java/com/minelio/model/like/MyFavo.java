/*
 * Extends a favourite record with a local last-update time, where 0 stands for "never set".
 * `shouldUploadLastTimeUpdate` compares that time with the server's update time, and `compareTo`
 * uses the top time, then the local update time, then the parent's ordering.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;

import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.model.ModelWithId;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.db.helper.MyFavoDao;
import com.minelio.sql.sql4.db.helper.MyFavoDbHelper;

import java.util.Date;

public class MyFavo extends FSMyFavo implements ModelWithId, AbsDbPersistence {

    public static final long LAST_TIME_UPDATE_DEFAULT = 0;

    @NonNull
    protected Date lastTimeUpdate = new Date(LAST_TIME_UPDATE_DEFAULT);

    @NonNull
    public static MyFavoDao getStaticDbHelper() {
        return new MyFavoDao();
    }

    // Upload only when the local update time is set and newer than the server's update time
    public boolean shouldUploadLastTimeUpdate() {
        if (lastTimeUpdate.getTime() == LAST_TIME_UPDATE_DEFAULT) {
            return false;
        }

        Date selfUpdateAt = getUpdate_at();

        // With a local time of 5000 and a server time of 3000 this gives true; with no server time
        // it also gives true; with equal times it gives false.
        return selfUpdateAt == null
                || selfUpdateAt.getTime() < lastTimeUpdate.getTime();
    }

    @Override
    @NonNull
    public MyFavoDbHelper getDbHelper() {
        return new MyFavoDbHelper(this);
    }

    @NonNull
    public Date getLastTimeUpdate() {
        return lastTimeUpdate;
    }

    public void setLastTimeUpdate(long time) {
        // Changes the existing `Date` object in place rather than replacing it.
        this.lastTimeUpdate.setTime(time);
    }

    public void from(@NonNull MyFavo another) {
        super.from(another);
        // After this the two objects share one `Date` object, so a later `setLastTimeUpdate` on
        // either one changes both.
        this.lastTimeUpdate = another.lastTimeUpdate;
    }

    public int compareTo(@NonNull MyFavo another) {

        Date thisTopAt = getTop_at();
        // A missing top time counts as 0, so unpinned entries compare as equal on this key.
        long thisTop = thisTopAt == null ? 0 : thisTopAt.getTime();

        Date anotherTopAt = another.getTop_at();
        long anotherTop = anotherTopAt == null ? 0 : anotherTopAt.getTime();

        // The arguments are passed as (another, this), the reverse of the usual order, and the
        // same reversal is applied to the update time below.
        int compareTop = NumberParser.compare(anotherTop, thisTop);
        if (compareTop != 0) {
            return compareTop;
        }

        int compareLastTimeUpdate = NumberParser.compare(another.lastTimeUpdate.getTime(), this.lastTimeUpdate.getTime());
        if (compareLastTimeUpdate != 0) {
            return compareLastTimeUpdate;
        }

        return super.compareTo(another);
    }
}

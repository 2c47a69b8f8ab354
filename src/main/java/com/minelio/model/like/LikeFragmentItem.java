/*
 * Abstract base for liked-list entries. Each one wraps one MyFavo, takes its id and ordering from
 * it, and keeps an unread count that subclasses recompute in refreshNewNum().
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.ModelWithId;

public abstract class LikeFragmentItem extends AbsModel implements ModelWithId, Comparable<LikeFragmentItem> {
    public static final int TYPE_SHOP = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_FRIEND_GROUP = 2;
    public static final int TYPE_APP = 3;

    @NonNull
    protected final MyFavo favo;
    protected int newNum;

    public LikeFragmentItem(@NonNull MyFavo favo) {
        this.favo = favo;
        this.newNum = 0;
    }

    public int addNewNum(int addend) {
        // Returns the count after adding, e.g. 2 plus 3 stores and returns 5; a negative addend
        // lowers it.
        return this.newNum += addend;
    }

    @Override
    public int compareTo(@NonNull LikeFragmentItem item) {
        return this.favo.compareTo(item.favo);
    }

    @NonNull
    public MyFavo getFavo() {
        return favo;
    }

    @Override
    public long getIdOfModel() {
        return favo.getIdOfModel();
    }

    public int getNewNum() {
        return newNum;
    }

    public abstract int getType();

    public void refreshNewNum() {
        // Only refreshes the wrapped favo through its DB helper and leaves newNum as it is;
        // subclasses call this first and then set the count.
        favo.getDbHelper().refresh();
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }
}

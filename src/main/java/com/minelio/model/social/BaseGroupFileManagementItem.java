/*
 * Wraps either a file or a directory from a group file listing, tagged by an integer type, and
 * orders such items for display. The Comparator picks name-first or time-first ordering, and both
 * group by type first, so files come before directories and directories before shares. getName and
 * getTime read from whichever object the type selects, and a non-empty display name overrides the
 * real name.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.model.AbsModel;

import java.util.Date;

public class BaseGroupFileManagementItem extends AbsModel {
    public static final int TYPE_FILE = 0;
    public static final int TYPE_DIR = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_NON = -1;

    /**
     * Type starts as TYPE_NON; under it getName can only return the display name, and getTime
     * returns null.
     */
    private int type = TYPE_NON;

    @Nullable
    private FSActivityFileBrowse.FSFile file = null;
    @Nullable
    private FSActivityFileBrowse.FSDirectory dir = null;

    private boolean readOnly = false;
    @Nullable
    private String nameDisplay = null;
    @Nullable
    private String descDisplay = null;

    /**
     * Null items sort before non-null ones. The asc flag is passed on as the reverse argument, so
     * true negates the name and time comparisons while the type grouping stays unchanged.
     */
    public static class Comparator implements java.util.Comparator<BaseGroupFileManagementItem> {
        public static final int ORDER_BY_NAME = 0;
        public static final int ORDER_BY_TIME = 1;

        private final int orderBy;
        private final boolean asc;

        public Comparator(int orderBy, boolean asc) {
            this.orderBy = orderBy;
            this.asc = asc;
        }

        @Override
        public int compare(BaseGroupFileManagementItem o1, BaseGroupFileManagementItem o2) {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 != null && o2 == null) {
                return 1;
            }
            if (o1 == null) {
                return -1;
            }
            // Any orderBy other than ORDER_BY_TIME, not only ORDER_BY_NAME, falls through to
            // name-first ordering.
            return this.orderBy == ORDER_BY_TIME ? o1.compareTimeFirst(o2, this.asc) : o1.compareNameFirst(o2, this.asc);
        }
    }

    /**
     * Type is compared before the reverse flag applies, so a file (0) sorts ahead of a directory
     * (1) in either direction. Name ties are broken by time, with the same flag applied.
     */
    public int compareNameFirst(@NonNull BaseGroupFileManagementItem other, boolean reverse) {
        int result = this.compareType(other);
        if (result != 0) {
            return result;
        }
        result = this.compareName(other);
        if (reverse) {
            result = - result;
        }
        if (result != 0) {
            return result;
        }
        result = this.compareTime(other);
        if (reverse) {
            result = - result;
        }
        return result;
    }

    /**
     * Case-insensitive, with a missing name sorting first. For instance "abc" and "ABC" compare
     * equal here, and compareNameFirst then orders them by time.
     */
    public int compareName(@NonNull BaseGroupFileManagementItem other) {
        String name1 = this.getName();
        String name2 = other.getName();
        if (name1 == null && name2 == null) {
            return 0;
        }
        if (name1 == null) {
            return -1;
        }
        if (name2 == null) {
            return 1;
        }
        return name1.compareToIgnoreCase(name2);
    }

    /**
     * Mirrors compareNameFirst, with time as the main key and name as the tie-breaker.
     */
    public int compareTimeFirst(@NonNull BaseGroupFileManagementItem other, boolean reverse) {
        int result = this.compareType(other);
        if (result != 0) {
            return result;
        }
        result = this.compareTime(other);
        if (reverse) {
            result = - result;
        }
        if (result != 0) {
            return result;
        }
        result = this.compareName(other);
        if (reverse) {
            result = - result;
        }
        return result;
    }

    /**
     * A missing time sorts first; otherwise the millisecond values are compared through
     * NumberParser.compare.
     */
    public int compareTime(@NonNull BaseGroupFileManagementItem other) {
        Date date1 = this.getTime();
        Date date2 = other.getTime();
        if (date1 == null && date2 == null) {
            return 0;
        }
        if (date1 == null) {
            return -1;
        }
        if (date2 == null) {
            return 1;
        }
        return NumberParser.compare(date1.getTime(), date2.getTime());
    }

    /**
     * Orders by the raw type value, so TYPE_NON (-1) comes before files and shares (2) come after
     * directories.
     */
    public int compareType(@NonNull BaseGroupFileManagementItem other) {
        if (this.type == other.type) {
            return 0;
        }
        if (this.type > other.type) {
            return 1;
        } else {
            return -1;
        }
    }

    @Nullable
    public String getDescDisplay() {
        return this.descDisplay;
    }

    @Nullable
    public FSActivityFileBrowse.FSDirectory getDir() {
        return this.dir;
    }

    @Nullable
    public FSActivityFileBrowse.FSFile getFile() {
        return this.file;
    }

    /**
     * A non-empty display name wins. Otherwise a file type reads the file's name and a directory
     * or share type reads the directory's name; a null object or TYPE_NON yields null.
     */
    @Nullable
    public String getName() {
        if (!TextUtils.isEmpty(this.nameDisplay)) {
            return this.nameDisplay;
        } else if (this.type == TYPE_FILE) {
            if (this.file != null)
                return this.file.getName();
        } else if (this.type == TYPE_DIR || this.type == TYPE_SHARE) {
            if (this.dir != null)
                return this.dir.getName();
        }
        return null;
    }

    @Nullable
    public String getNameDisplay() {
        return this.nameDisplay;
    }

    /**
     * Unlike getName there is no display override: files report their timestamp, and directories
     * or shares report their update_at.
     */
    @Nullable
    public Date getTime() {
        if (this.type == TYPE_FILE) {
            if (this.file != null)
                return this.file.getTimestamp();
        } else if (this.type == TYPE_DIR || this.type == TYPE_SHARE) {
            if (this.dir != null)
                return this.dir.getUpdate_at();
        }
        return null;
    }

    public int getType() {
        return this.type;
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public void setDescDisplay(@Nullable String descDisplay) {
        this.descDisplay = descDisplay;
    }

    public void setDir(@Nullable FSActivityFileBrowse.FSDirectory dir) {
        this.dir = dir;
    }

    public void setFile(@Nullable FSActivityFileBrowse.FSFile file) {
        this.file = file;
    }

    public void setNameDisplay(@Nullable String nameDisplay) {
        this.nameDisplay = nameDisplay;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setType(int type) {
        this.type = type;
    }
}

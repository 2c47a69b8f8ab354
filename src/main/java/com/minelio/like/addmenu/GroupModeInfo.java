/*
 * Lists the modes a user can choose from when creating a group, with a selected flag for each
 * option. Each enum constant holds a numeric value, a title and description read from string
 * resources when the enum is initialized, and default settings: visible, id-queriable, join mode,
 * privacy level and activity shareable. Per-setting "changeable" methods return true except in
 * E_NON_FREE_SERVICE, which overrides them. get(int) maps a numeric value back to its constant.
 */
package com.minelio.like.addmenu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;

/**
 * Pairs one mode with a selected flag, which starts out false.
 */
public class GroupModeInfo {
    private final @NonNull GroupModeForCreate mode;
    private boolean selected;

    public GroupModeInfo(@NonNull GroupModeInfo.GroupModeForCreate mode) {
        this.mode = mode;
        selected = false;
    }

    public @NonNull GroupModeForCreate getMode() {
        return mode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The constructor takes idQueriable before joinMode and activityShareable last. The columns
     * therefore read value, title, description, visible, idQueriable, joinMode, privacyLevel,
     * activityShareable. Example: E_FAMILY is not visible and not id-queriable, has join mode 1
     * and privacy level 2, and is shareable.
     */
    public static enum GroupModeForCreate {
        E_COMMUNICATION(   0, R.string.xi, R.string.xh, false, false, 0, 2, true),
        E_SELF_MEDIA(      1, R.string.xk, R.string.xj, true,  true,  0, 2, true),
        E_EDUCATION(       2, R.string.xm, R.string.xl, true,  true,  0, 2, true),
        E_RECRUIT(         3, R.string.xo, R.string.xn, true,  true,  0, 2, true),
        E_MEETING(         4, R.string.xq, R.string.xp, true,  true,  0, 2, true),
        E_INTEREST(        5, R.string.xs, R.string.xr, true,  true,  0, 2, true),
        E_FAMILY(          6, R.string.xu, R.string.xt, false, false, 1, 2, true),
        E_USER_DEFINED(    7, R.string.xw, R.string.xv, false, false, 0, 2, true),
        /**
         * This is the only constant that overrides the changeable methods, and the only one whose
         * activityShareable is false. Only its privacy level stays changeable, so
         * getChangeableCount returns 1.
         */
        E_NON_FREE_SERVICE(8, R.string.xy, R.string.xx, true,  true,  0, 2, false) {
            @Override
            public boolean isVisibleChangeable() {
                return false;
            }

            @Override
            public boolean isActivityShareableChangeable() {
                return false;
            }

            @Override
            public boolean isIdQueriableChangeable() {
                return false;
            }

            @Override
            public boolean isJoinModeChangeable() {
                return false;
            }

            @Override
            public boolean isPrivacyLevelChangeable() {
                return true;
            }
        };

        private final int value;
        private final String modeTitle;
        private final String modeDesc;
        private final boolean visible;
        private final boolean activityShareable;
        private final boolean idQueriable;
        private final int joinMode;
        private final int privacyLevel;

        /**
         * Resolves both resource ids to strings through Utils.getStringRes. This happens while
         * each constant is built at enum initialization, and the strings are then stored.
         */
        GroupModeForCreate(int value, @StringRes int modeTitle, @StringRes int modeDesc, boolean visible,
                           boolean idQueriable, int joinMode, int privacyLevel, boolean activityShareable) {
            this(value, Utils.getStringRes(modeTitle), Utils.getStringRes(modeDesc), visible,
                    idQueriable, joinMode, privacyLevel, activityShareable);
        }

        GroupModeForCreate(int value, String modeTitle, String modeDesc, boolean visible,
                           boolean idQueriable, int joinMode, int privacyLevel, boolean activityShareable) {
            this.value = value;
            this.modeTitle = modeTitle;
            this.modeDesc = modeDesc;
            this.visible = visible;
            this.idQueriable = idQueriable;
            this.joinMode = joinMode;
            this.privacyLevel = privacyLevel;
            this.activityShareable = activityShareable;
        }

        public boolean isVisibleChangeable() {
            return true;
        }

        public boolean isActivityShareableChangeable() {
            return true;
        }

        public boolean isIdQueriableChangeable() {
            return true;
        }

        public boolean isJoinModeChangeable() {
            return true;
        }

        public boolean isPrivacyLevelChangeable() {
            return true;
        }

        /**
         * Counts the five changeable flags. Every constant returns 5 except E_NON_FREE_SERVICE,
         * which returns 1.
         */
        public int getChangeableCount() {
            return (isVisibleChangeable() ? 1 : 0) + (isIdQueriableChangeable() ? 1 : 0) +
                    (isJoinModeChangeable() ? 1 : 0) + (isPrivacyLevelChangeable() ? 1 : 0) +
                    (isActivityShareableChangeable() ? 1 : 0);
        }

        /**
         * True for every constant shown, because each count is at least 1.
         */
        public boolean isAnythingChangeable() {
            return getChangeableCount() > 0;
        }

        /**
         * values() returns a new array on each call; this copy is made once and shared by get().
         */
        public static final GroupModeForCreate[] values = values();

        /**
         * Scans the constants in declaration order and returns null for a value with no match,
         * such as 9 or -1.
         */
        public static @Nullable GroupModeForCreate get(int value) {
            for (GroupModeForCreate create : values) {
                if (create.getValue() == value) {
                    return create;
                }
            }

            return null;
        }

        public int getJoinMode() {
            return joinMode;
        }

        public String getModeDesc() {
            return modeDesc;
        }

        public String getModeTitle() {
            return modeTitle;
        }

        public int getPrivacyLevel() {
            return privacyLevel;
        }

        public int getValue() {
            return value;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isActivityShareable() {
            return activityShareable;
        }

        public boolean isIdQueriable() {
            return idQueriable;
        }

        /**
         * Appends the numeric value to the enum name, for example "E_FAMILY(6)".
         */
        @Override
        public String toString() {
            return super.toString() + "(" + value + ")";
        }
    }
}

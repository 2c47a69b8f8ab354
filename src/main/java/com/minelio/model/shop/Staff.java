/*
 * Models the enums for a shop staff member. Status and Role map the string codes used in data to
 * constants, and Category maps integer codes 1 to 5. Each enum offers a static get that scans its
 * cached values array and returns null when nothing matches. Role also resolves a display name
 * from a string resource, and two string constants give the add and delete kinds of a role status
 * type.
 */
package com.minelio.model.shop;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;

public class Staff extends AbsModel {
    public enum Status {
        E_INVITED("invited"),
        E_ACTIVE("active"),
        E_INACTIVE("inactive"),
        E_APPLIED("applied");

        /**
         * Cached once because values() builds a new array on every call; get iterates this array
         * instead.
         */
        public static final Status[] values = values();

        @NonNull
        private final String value;

        Status(@NonNull String value) {
            this.value = value;
        }

        /**
         * Matching is exact and case-sensitive on the code string, so "Active", an unknown code or
         * a null input all return null.
         */
        @Nullable
        public static Status get(@Nullable String value) {
            if (value == null) {
                return null;
            }
            for (Status v : Status.values) {
                if (v.getValue().equals(value)) {
                    return v;
                }
            }
            return null;
        }

        @NonNull
        public String getValue() {
            return value;
        }

        /**
         * Gives the constant name followed by its code, for example E_ACTIVE(active).
         */
        @Override
        public String toString() {
            return super.toString() + "(" + this.value + ")";
        }
    }

    public enum Role {
        E_MANAGER("manager", R.string.a9r),
        E_WHKEEPER("whkeeper", R.string.a9u),
        E_MARKETER("marketer", R.string.a9s),
        E_BA("ba", R.string.a9p),
        E_ACCOUNTANT("accountant", R.string.a9o),
        E_SUPPLIER("supplier", R.string.a9t),
        E_CONSULTANT("consultant", R.string.a9q);

        public static final Role[] values = values();

        @NonNull
        private final String value;
        private final int nameStringRes;

        Role(@NonNull String value, int nameStringRes) {
            this.value = value;
            this.nameStringRes = nameStringRes;
        }

        @Nullable
        public static Role get(@Nullable String value) {
            if (value == null) {
                return null;
            }
            for (Role v : Role.values) {
                if (v.getValue().equals(value)) {
                    return v;
                }
            }
            return null;
        }

        /**
         * Resolves this constant's resource id through Utils.getStringRes each time it is called,
         * not when the enum loads.
         */
        @NonNull
        public String getName() {
            return Utils.getStringRes(this.nameStringRes);
        }

        @NonNull
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return super.toString() + "(" + this.value + ")";
        }
    }

    public enum Category {
        E_INNER(1),
        E_SUPPLIER(2),
        E_CONSULTANT(3),
        E_SUPPLIER_AGENT(4),
        E_CONSULTANT_AGENT(5);

        public static final Category[] values = values();

        private final int value;

        Category(int value) {
            this.value = value;
        }

        /**
         * Any code outside 1 to 5, such as 0, returns null.
         */
        @Nullable
        public static Category get(int value) {
            for (Category v : Category.values) {
                if (v.getValue() == value) {
                    return v;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return super.toString() + "(" + this.value + ")";
        }
    }

    public static final String ROLE_STATUS_TYPE_ADD = "add";
    public static final String ROLE_STATUS_TYPE_DELETE = "delete";
}

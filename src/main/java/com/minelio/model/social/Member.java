/*
 * Member model that, as shown, carries the Status enum, which maps each membership status to its
 * lowercase string value; Status.get turns such a string back into a constant.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;

public class Member extends AbsModel {

    public enum Status {
        E_APPLIED("applied"),
        E_INVITING("inviting"),
        E_INVITED("invited"),
        E_ACTIVE("active"),
        E_INACTIVE("inactive"),

        ;

        /**
         * Cached once, since values() returns a new array copy on every call and get scans this
         * array each time.
         */
        public static final Status[] values = values();

        @NonNull
        private final String value;

        Status(@NonNull String value) {
            this.value = value;
        }

        /**
         * Linear match on the string value; null input and an unknown string such as "left" both
         * give null, so callers must handle a missing status.
         */
        @Nullable
        public static Status get(@Nullable String value) {
            if (value == null) {
                return null;
            }

            for (Status status : values) {
                if (status.getValue().equals(value)) {
                    return status;
                }
            }

            return null;
        }

        @NonNull
        public String getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            // Enum's default toString gives the constant name, so E_ACTIVE prints as
            // E_ACTIVE(active).
            return super.toString() + "(" + value + ")";
        }

    }


}

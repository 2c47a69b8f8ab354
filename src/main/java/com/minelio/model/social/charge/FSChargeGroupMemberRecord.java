/*
 * Describes a member's record in a paid group: when access expires, and a numeric status that
 * Status.get maps to a trial, paid or admin entry. Get is the request form of that record and adds
 * no fields.
 */
package com.minelio.model.social.charge;

import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;

import java.util.Date;

public class FSChargeGroupMemberRecord extends AbsModel {

    /**
     * @see FSChargeGroupMemberRecord.Status
     */
    public static class Common extends AbsModel {
        private Date expire_at;
        /**
         * Raw status code. Status.get turns it into the enum and yields null for a missing or
         * unknown code.
         */
        private Integer status;

        public Date getExpire_at() {
            return expire_at;
        }

        public Integer getStatus() {
            return status;
        }

        public void setExpire_at(Date expire_at) {
            this.expire_at = expire_at;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }

    public enum Status {
        E_TRY(0),
        E_PAID(1),
        E_ADMIN(2),
        ;

        /**
         * Cached result of values(), so get does not clone the constant array on each lookup.
         */
        public static final Status[] values = values();
        
        private final int value;
        
        Status(int value) {
            this.value = value;
        }
        
        /**
         * Searches the constants in order by code. Null input gives null, 1 gives E_PAID, and a
         * code such as 5 that matches no constant also gives null.
         */
        @Nullable
        public static Status get(@Nullable Integer value) {
            if (value == null) {
                return null;
            }
            
            for (Status status : values) {
                if (status.getValue() == value) {
                    return status;
                }
            }
            
            return null;
        }
        
        public int getValue() {
            return value;
        }

        /**
         * Appends the numeric code to the constant name, for example E_PAID(1).
         */
        @Override
        public String toString() {
            return super.toString() + "(" + value + ")";
        }
    }

    //  请求

    public static class Get extends Common {
    }
}

/*
 * Wraps a PhoneContact together with a Status flag that starts as E_NON and changes only through
 * setStatus. Equality and hashing look only at the contact's phone number, so two wrappers around
 * different PhoneContact objects with the same number count as the same element in sets and maps.
 * Status pairs each constant with an int code and can map a code back to its constant.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.model.AbsModel;

public class PhoneContactWrapper extends AbsModel {

    @NonNull
    private PhoneContact phoneContact;
    private Status status;

    public PhoneContactWrapper(@NonNull PhoneContact phoneContact) {
        this.phoneContact = phoneContact;
        this.status = Status.E_NON;
    }

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals counts two null numbers as equal, so wrappers whose contacts both lack
        // a number are equal here.
        return obj instanceof PhoneContactWrapper && (TextUtils.equals(this.phoneContact.getPhoneNumber(), ((PhoneContactWrapper) obj).phoneContact.getPhoneNumber()));
    }

    @NonNull
    public PhoneContact getPhoneContact() {
        return phoneContact;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // Needs a non-null phone number. It stays consistent with equals because equal wrappers
        // share the same number string.
        return this.phoneContact.getPhoneNumber().hashCode();
    }

    public boolean isStatusNon() {
        return this.status == Status.E_NON;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public enum Status {
        E_NON(0),
        E_UPDATED(1);

        private final int value;

        /**
         * values() builds a new array on each call, so the array is kept once and reused by get.
         */
        public static final Status[] values = values();

        Status(int value) {
            this.value = value;
        }

        @Nullable
        public static Status get(int value) {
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

        @Override
        public String toString() {
            // Appends the code to the constant name, e.g. E_UPDATED gives "E_UPDATED(1)".
            return super.toString() + "(" + value + ")";
        }

    }
}

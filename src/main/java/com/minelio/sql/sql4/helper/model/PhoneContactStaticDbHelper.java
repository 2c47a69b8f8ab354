/*
 * Stores phone contacts in the "phoneContact" table, with phoneNumber as the only key column.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.chat.PhoneContact;
import com.minelio.sql.sql4.ModelTable;

/**
 * Contacts read from the phone book, by phone number.
 */
public class PhoneContactStaticDbHelper extends ModelTable<PhoneContact> {

    public PhoneContactStaticDbHelper() {
        super(PhoneContact.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "phoneContact";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"phoneNumber"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull PhoneContact model) {
        return new Object[]{model.getPhoneNumber()};
    }

    @Nullable
    public PhoneContact getByKey(@Nullable String phoneNumber) {
        // A null number returns null without a lookup. Otherwise the number is wrapped in a
        // one-element array and passed to the inherited key lookup.
        return phoneNumber == null ? null : getByKey(new Object[]{phoneNumber});
    }

    @Nullable
    public PhoneContact findById(@Nullable String phoneNumber) {
        // Gives the same result as getByKey for the same number.
        return getByKey(phoneNumber);
    }

}

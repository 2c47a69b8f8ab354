package com.minelio.commonutil;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's address book.
 */
public final class ContactUtils {

    /** One phone number of one contact. */
    public static class ContactInfo {
        public String name;
        public String phoneNumber;
    }

    /**
     * Every phone number in the address book with its contact's name; null without the
     * READ_CONTACTS permission or when the provider cannot be read.
     */
    @Nullable
    public static List<ContactInfo> readContacts(@NonNull Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        List<ContactInfo> contacts = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ContactInfo contact = new ContactInfo();
                contact.name = cursor.getString(0);
                contact.phoneNumber = cursor.getString(1);
                contacts.add(contact);
            }
        } finally {
            FileUtil.closeCursor(cursor);
        }
        return contacts;
    }

    /**
     * Keeps only the digits and drops a China prefix (+86, 0086, or 86 before 11 digits), so
     * "+86 138-0013-8000" gives "13800138000". Null gives null.
     */
    @Nullable
    public static String normalizePhoneNumber(@Nullable String number) {
        if (number == null) {
            return null;
        }
        String digits = number.trim().replaceAll("[^0-9+]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("0086")) {
            digits = digits.substring(4);
        } else if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits.replace("+", "");
    }
}

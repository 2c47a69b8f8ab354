/*
 * A contact record holding a phoneNumber, the names and numbers gathered from the device as
 * comma-separated text, and a nullable ciiiUserId. Each getDbHelper call binds a new
 * PhoneContactDbHelper to the instance; getStaticDbHelper returns a helper not tied to any
 * instance.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.helper.model.PhoneContactDbHelper;
import com.minelio.sql.sql4.helper.model.PhoneContactStaticDbHelper;

public class PhoneContact extends AbsModel implements AbsDbPersistence {
    private String phoneNumber;
    private String nameInPhone;
    private String phoneNumberInPhone;
    private Long ciiiUserId;

    @NonNull
    public static PhoneContactStaticDbHelper getStaticDbHelper() {
        return new PhoneContactStaticDbHelper();
    }

    public void addNameInPhone(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // Appends with a comma separator: starting from null, adding "Ann" and then "Bo" gives
        // "Ann, Bo". Empty names are skipped, and duplicates are kept.
        this.nameInPhone = (TextUtils.isEmpty(this.nameInPhone) ? "" : this.nameInPhone + ", ") + name;
    }

    public void addPhoneNumberInPhone(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }

        // Numbers accumulate the same way. An empty current value starts a new list rather than
        // leading with a comma.
        this.phoneNumberInPhone = (TextUtils.isEmpty(this.phoneNumberInPhone) ? "" : this.phoneNumberInPhone + ", ") + number;
    }

    public Long getCiiiUserId() {
        return ciiiUserId;
    }

    @NonNull
    @Override
    public PhoneContactDbHelper getDbHelper() {
        return new PhoneContactDbHelper(this);
    }

    public String getNameInPhone() {
        return nameInPhone;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberInPhone() {
        return phoneNumberInPhone;
    }

    public void setCiiiUserId(Long ciiiUserId) {
        this.ciiiUserId = ciiiUserId;
    }

    public void setNameInPhone(String nameInPhone) {
        this.nameInPhone = nameInPhone;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneNumberInPhone(String phoneNumberInPhone) {
        this.phoneNumberInPhone = phoneNumberInPhone;
    }
}

/*
 * ContactDetect pairs one phone address-book entry with the app account linked to it (userInfo)
 * and any stored Contact for that account, for a detected-contacts list. The sortable name and
 * ascii always come from the name stored in the phone, and genNameAscii recomputes them on
 * construction and on each refresh. getAll builds the list from stored PhoneContact rows, and
 * initCiiiContactFromDb supplies the Contact that getNickname and the friend and direct-chat
 * checks read.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.StringUtils;
import com.minelio.model.AbsModel;
import com.minelio.model.user.FSUser;
import com.minelio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactDetect extends AbsModel implements INameAscii.INameAsciiPortraitQc {

    /**
     * '#' until genNameAscii replaces it with StringUtils.getIndexChar of the ascii name.
     */
    private char firstLetter = '#';

    @NonNull
    private String nameString = "";

    @NonNull
    private String asciiString = "";

    @Nullable
    private FSContactsDetect userInfo = null;

    @NonNull
    private PhoneContact phoneContact;

    @Nullable
    private Contact ciiiContact = null;

    public ContactDetect(@Nullable FSContactsDetect userInfo, @NonNull PhoneContact phoneContact) {
        this.userInfo = userInfo;
        this.phoneContact = phoneContact;
        this.ciiiContact = null;
        genNameAscii();
    }

    @NonNull
    public static List<ContactDetect> getAll() {
        List<PhoneContact> phoneContactList = PhoneContact.getStaticDbHelper().getAll();
        List<ContactDetect> contactDetectList = new ArrayList<>(phoneContactList.size());

        for (PhoneContact phoneContact : phoneContactList) {
            if (phoneContact == null) continue;
            if (TextUtils.isEmpty(phoneContact.getPhoneNumber())) continue;
            if (!AbsModel.isLegalId(phoneContact.getCiiiUserId())) continue;

            long ciiiUserId = phoneContact.getCiiiUserId();

            FSUser fsUser = FSUser.getStaticDbHelper().getById(ciiiUserId);
            FSContactsDetect fsContactsDetect = null;
            if (fsUser != null) {
                fsContactsDetect = new FSContactsDetect();
                fsContactsDetect.from(fsUser);
            }
            ContactDetect contactDetect = new ContactDetect(fsContactsDetect, phoneContact);
            contactDetect.initCiiiContactFromDb();
            contactDetectList.add(contactDetect);
        }

        return contactDetectList;
    }

    public void genNameAscii() {
        // A null or empty phone name becomes "", and a null ascii result becomes "", so both
        // strings are never null.
        String name = phoneContact.getNameInPhone();
        nameString = TextUtils.isEmpty(name) ? "" : name;
        asciiString = StringUtils.nullToEmpty(AppUtils.toPinyin(nameString));

        firstLetter = StringUtils.getIndexChar(asciiString);
    }

    public String getNameInPhone() {
        return phoneContact.getNameInPhone();
    }

    @Nullable
    public String getNickname() {
        String nameInCiii = ciiiContact == null ? null : ciiiContact.getStringName();
        if (!TextUtils.isEmpty(nameInCiii)) return nameInCiii;
        return userInfo == null ? null : userInfo.getNickname();
    }

    @Nullable
    @Override
    public String getPortraitQc() {
        return userInfo == null ? null : userInfo.getPortrait_qc();
    }

    @NonNull
    @Override
    public String getStringAscii() {
        return asciiString;
    }

    @NonNull
    @Override
    public String getStringName() {
        return nameString;
    }

    public long getUserId() {
        // A missing linked id is reported as the illegal-id sentinel.
        Long ciiiUserId = phoneContact.getCiiiUserId();
        return ciiiUserId == null ? AbsModel.getIllegalId_long() : ciiiUserId;
    }

    public boolean hasUserInfo() {
        return userInfo != null;
    }

    public void initCiiiContactFromDb() {
        // Loads the stored Contact for the linked user id, and isContact, isFriend, isDirectChat
        // and getNickname all read the result.
        Long userId = phoneContact.getCiiiUserId();
        ciiiContact = Contact.getStaticDbHelper().getById(userId);
        genNameAscii();
    }

    public boolean isContact() {
        return ciiiContact != null;
    }

    /**
     * Without a stored contact both isDirectChat and isFriend are false.
     */
    public boolean isDirectChat() {
        return ciiiContact != null && ciiiContact.isDirectChat();
    }

    public boolean isFriend() {
        return ciiiContact != null && ciiiContact.isFriend();
    }

    public void setUserInfo(@Nullable FSContactsDetect userInfo) {
        this.userInfo = userInfo;
        genNameAscii();
    }
}

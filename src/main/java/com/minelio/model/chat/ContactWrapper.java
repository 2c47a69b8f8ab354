/*
 * ContactWrapper joins a stored Contact with a user brief built from the stored FSUser of the same
 * id, for list display. Names and ascii sort keys always come from the contact, while nickname and
 * portraits come from the brief. get and getAll load contacts and then call initRestFromDb, and
 * refreshFromDb reloads both parts.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.IUserBrief;
import com.minelio.model.user.UserInNonGroup;

import java.util.ArrayList;
import java.util.List;

public class ContactWrapper extends AbsModel implements INameAscii.INameAsciiPortraitQc, IUserBrief {

    private UserInNonGroup.UserBrief userBrief = null;

    @NonNull
    private Contact contact;

    public ContactWrapper(@NonNull Contact contact) {
        this.contact = contact;
        this.userBrief = null;
    }

    @Nullable
    public static ContactWrapper get(long userId) {
        Contact contact = Contact.getStaticDbHelper().getById(userId);
        if (contact == null) return null;

        ContactWrapper contactWrapper = new ContactWrapper(contact);
        contactWrapper.initRestFromDb();

        return contactWrapper;
    }

    @NonNull
    public static List<ContactWrapper> getAll() {
        List<Contact> contactList = Contact.getStaticDbHelper().getAll();
        List<ContactWrapper> contactWrapperList = new ArrayList<>(contactList.size());

        for (Contact contact : contactList) {
            if (contact == null) continue;
            ContactWrapper contactWrapper = new ContactWrapper(contact);
            contactWrapper.initRestFromDb();

            contactWrapperList.add(contactWrapper);
        }

        return contactWrapperList;
    }

    @NonNull
    public Contact getContact() {
        return contact;
    }

    @Override
    public String getNickname() {
        return userBrief == null ? contact.getName() : userBrief.getNickname();
    }

    @Override
    public String getPortrait() {
        return userBrief == null ? null : userBrief.getPortrait();
    }

    @Nullable
    @Override
    public String getPortraitQc() {
        return userBrief == null ? null : userBrief.getPortraitQc();
    }

    @NonNull
    @Override
    public String getStringAscii() {
        return contact.getStringAscii();
    }

    @NonNull
    @Override
    public String getStringName() {
        return contact.getStringName();
    }

    public UserInNonGroup.UserBrief getUserBrief() {
        return userBrief;
    }

    @Override
    public long getUserId() {
        return contact.getUserId();
    }

    /**
     * Single entry point that get, getAll and refreshFromDb call to load everything beside the
     * contact.
     */
    public void initRestFromDb() {
        initUserBriefFromDb();
    }

    public void initUserBriefFromDb() {
        FSUser fsUser = FSUser.getStaticDbHelper().getById(contact.getUserId());
        this.userBrief = fsUser == null ? null : new UserInNonGroup.UserBrief(fsUser);
    }

    public void refreshFromDb() {
        // A contact row that has disappeared leaves the old contact in place, but the brief is
        // always reloaded and may become null.
        Contact newOne = Contact.getStaticDbHelper().getById(contact.getUserId());
        if (newOne != null) this.contact = newOne;
        initRestFromDb();
    }

    public void setContact(@NonNull Contact contact) {
        this.contact = contact;
    }

    public void setUserBrief(UserInNonGroup.UserBrief userBrief) {
        this.userBrief = userBrief;
    }
}

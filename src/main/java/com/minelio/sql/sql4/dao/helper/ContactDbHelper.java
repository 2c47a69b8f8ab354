/*
 * Stores and looks up the current user's contacts by the contact's user id, in a table named
 * "contact". Every lookup alias ends in getById(long) and then getByKey, and the write helpers
 * save a whole Contact through saveModel.
 */
package com.minelio.sql.sql4.dao.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.chat.Contact;
import com.minelio.model.chat.FSFriendMine;
import com.minelio.sql.sql4.ModelTable;

/**
 * The current user's contacts, keyed by the contact's user id.
 */
public class ContactDbHelper extends ModelTable<Contact> {

    public ContactDbHelper() {
        super(Contact.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "contact";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"userId"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull Contact model) {
        // The user id is the only index column, and it is the value getByKey and deleteByKey are
        // matched against.
        return new Object[]{model.getUserId()};
    }

    @Nullable
    public Contact getById(long userId) {
        return getByKey(userId);
    }

    @Nullable
    public Contact getById(@Nullable Long userId) {
        // A null id returns null without touching the database; any other id is unboxed and looked
        // up.
        return userId == null ? null : getById(userId.longValue());
    }

    /**
     * The aliases below all end in getById. The Long forms return null for a null id, while the
     * long forms unbox at the call site, so passing them a null Long throws.
     */
    @Nullable
    public Contact getByUserId(@Nullable Long userId) {
        return getById(userId);
    }

    @Nullable
    public Contact findById(long userId) {
        return getById(userId);
    }

    @Nullable
    public Contact findById(@Nullable Long userId) {
        return getById(userId);
    }

    @Nullable
    public Contact findByUserId(@Nullable Long userId) {
        return getById(userId);
    }

    @Nullable
    public Contact find(long userId) {
        return getById(userId);
    }

    @Nullable
    public Contact queryById(long userId) {
        return getById(userId);
    }

    @Nullable
    public Contact queryContact(long userId) {
        return getById(userId);
    }

    public void deleteByUserId(long userId) {
        deleteByKey(new Object[]{userId});
    }

    public void saveFriend(@Nullable FSFriendMine friend) {
        if (friend == null) {
            return;
        }
        // A null friend is ignored. Otherwise a new Contact is filled from the friend by from()
        // and then saved.
        Contact contact = new Contact();
        contact.from(friend);
        saveModel(contact);
    }

    public void insertFriend(@Nullable FSFriendMine friend) {
        // Same as saveFriend, including ignoring null.
        saveFriend(friend);
    }

    public void updateStatus(long userId, int status) {
        // Does nothing when no contact exists for the id. Otherwise the int is mapped through
        // Contact.Status.get and the whole contact is saved.
        Contact contact = getById(userId);
        if (contact != null) {
            contact.setStatus(Contact.Status.get(status));
            saveModel(contact);
        }
    }

}

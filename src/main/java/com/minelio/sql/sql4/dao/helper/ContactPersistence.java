/*
 * Ties one Contact to the contact table so the base helper's write methods act on it; table()
 * creates a new ContactDbHelper on each call.
 */
package com.minelio.sql.sql4.dao.helper;

import android.support.annotation.NonNull;

import com.minelio.model.chat.Contact;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class ContactPersistence extends TableDbHelper<Contact> {

    public ContactPersistence(@NonNull Contact model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<Contact> table() {
        return new ContactDbHelper();
    }

}

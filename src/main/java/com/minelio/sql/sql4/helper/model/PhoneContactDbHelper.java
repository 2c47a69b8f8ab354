/*
 * Saves a PhoneContact through PhoneContactStaticDbHelper, the table that keys contacts by phone
 * number, using the operations inherited from TableDbHelper.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.PhoneContact;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class PhoneContactDbHelper extends TableDbHelper<PhoneContact> {

    public PhoneContactDbHelper(@NonNull PhoneContact model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<PhoneContact> table() {
        return new PhoneContactStaticDbHelper();
    }

}

/*
 * Holds an unsent consult message draft for a shop and a user, with a timestamp that defaults to
 * the moment the object is created. Persistence goes through DraftDbHelper: a static helper for
 * table-wide access, and getDbHelper for a helper bound to this instance.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dbhelper.model.DraftDbHelper;
import com.minelio.sql.sql4.dbhelper.model.DraftDbHelperImpl;

public class ConsultChatMessageDraft extends AbsModel implements AbsDbPersistence {
    private String message;
    /**
     * Null until setShop is called.
     */
    private Long shop = null;
    private Long user;
    private Long timestamp = System.currentTimeMillis();

    @NonNull
    public static DraftDbHelper getStaticDbHelper() {
        return new DraftDbHelper();
    }

    @NonNull
    @Override
    public DraftDbHelperImpl getDbHelper() {
        // A new helper wrapping this draft is created on every call.
        return new DraftDbHelperImpl(this);
    }

    public String getMessage() {
        return message;
    }

    public Long getShop() {
        return shop;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Long getUser() {
        return user;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShop(Long shop) {
        this.shop = shop;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser(Long user) {
        this.user = user;
    }
}

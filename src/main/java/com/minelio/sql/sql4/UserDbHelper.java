package com.minelio.sql.sql4;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.minelio.cos.FanShopApplication;

/**
 * Holds the open database and the user whose tables the model helpers use.
 */
public class UserDbHelper {

    private static SQLiteDatabase database;
    private static long userId;

    public static synchronized void init(@NonNull SQLiteDatabase database, long userId) {
        UserDbHelper.database = database;
        UserDbHelper.userId = userId;
    }

    // Tables opened after this call belong to the new current user.
    public static synchronized void onUserChanged() {
        userId = FanShopApplication.getCurrentUserId();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return database;
    }

    public static synchronized long getUserId() {
        return userId;
    }

}

/*
 * Writes one chat file or picture record through a new ChatObjectStaticDbHelper on each call, so
 * all three write operations reach the chatObject table keyed by url.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.ChatObjectDbPersistence;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class ChatObjectDbHelper extends TableDbHelper<ChatObjectDbPersistence> {

    public ChatObjectDbHelper(@NonNull ChatObjectDbPersistence model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<ChatObjectDbPersistence> table() {
        return new ChatObjectStaticDbHelper();
    }

}

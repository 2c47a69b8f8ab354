/*
 * Keeps one unsent consult message per pair of shop and user in the consultDraft table, with shop
 * and user as its two key values. getDraft and loadDraft read a draft. saveDraft writes a newly
 * built draft that carries the current time. deleteDraft removes the draft for a pair.
 */
package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.chat.ConsultChatMessageDraft;
import com.minelio.sql.sql4.ModelTable;

/**
 * Unsent consult messages, one per shop and user.
 */
public class DraftDbHelper extends ModelTable<ConsultChatMessageDraft> {

    public DraftDbHelper() {
        super(ConsultChatMessageDraft.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "consultDraft";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"shop", "user"};
    }

    @Override
    protected int getKeyCount() {
        // Two, matching the two index columns and the two values getDraft passes to getByKey.
        return 2;
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull ConsultChatMessageDraft model) {
        return new Object[]{model.getShop(), model.getUser()};
    }

    @Nullable
    public ConsultChatMessageDraft getDraft(@Nullable Long shop, @Nullable Long user) {
        // If either id is null, this returns null without a query.
        return shop == null || user == null ? null : getByKey(shop, user);
    }

    @Nullable
    public ConsultChatMessageDraft loadDraft(long shop, long user) {
        return getDraft(shop, user);
    }

    public void saveDraft(long shop, long user, @Nullable String message) {
        // A fresh object is built on each save, so only shop, user, message and the timestamp come
        // from this call. The stored draft is not read first.
        ConsultChatMessageDraft draft = new ConsultChatMessageDraft();
        draft.setShop(shop);
        draft.setUser(user);
        draft.setMessage(message);
        // The timestamp is the wall-clock time of the save, in milliseconds.
        draft.setTimestamp(System.currentTimeMillis());
        saveModel(draft);
    }

    public void deleteDraft(long shop, long user) {
        // Both values are boxed into the key array in the order shop, user, as in getIndexColumns.
        deleteByKey(new Object[]{shop, user});
    }

}

/*
 * Reads users from the fsUser table by id and merges partial data into them. Each save path reads
 * the stored user by id, or makes a new FSUser when none is stored. It then lets the partial
 * object fill the user through from, and saves the result. A null source is ignored. saveBrief,
 * save, saveOrUpdate and insertOrReplaceBrief share one path, upsert and updateFrom share a
 * second, and saveClient is a third.
 */
package com.minelio.sql.sql4.dbhelper.table;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.comproto.ComProtoCommon;
import com.minelio.model.chat.FSContactsDetect;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.sql.sql4.ModelTable;

/**
 * Users known locally, by id. Partial sources (briefs, contacts, chat clients) are merged into
 * the stored user.
 */
public class FSUserQueryHelper extends ModelTable<FSUser> {

    public FSUserQueryHelper() {
        super(FSUser.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "fsUser";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"id"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull FSUser model) {
        return new Object[]{model.getId()};
    }

    @Nullable
    public FSUser getById(@Nullable Long id) {
        // A null Long id returns null without a query.
        return id == null ? null : getByKey(id);
    }

    @Nullable
    public FSUser getById(@Nullable Integer id) {
        // An Integer id is widened with longValue, so 42 is looked up as 42L, as in the other
        // overloads.
        return id == null ? null : getByKey(id.longValue());
    }

    @Nullable
    public FSUser getById(long id) {
        // A primitive id cannot be null, so there is no null check here.
        return getByKey(id);
    }

    @Nullable
    public FSUser findById(long id) {
        return getById(id);
    }

    @Nullable
    public FSUser queryById(@Nullable Long id) {
        return getById(id);
    }

    @Nullable
    public FSUser queryUser(long id) {
        return getById(id);
    }

    @NonNull
    protected FSUser getOrNew(long id) {
        FSUser user = getById(id);
        // When nothing is stored, a new FSUser is returned unsaved. The caller's saveModel then
        // writes it.
        return user == null ? new FSUser() : user;
    }

    public void saveBrief(@Nullable FSUserBrief brief) {
        if (brief == null) {
            return;
        }
        FSUser user = getOrNew(brief.getId());
        user.from(brief);
        saveModel(user);
    }

    public void save(@Nullable FSUserBrief brief) {
        saveBrief(brief);
    }

    public void saveOrUpdate(@Nullable FSUserBrief brief) {
        saveBrief(brief);
    }

    public void insertOrReplaceBrief(@Nullable FSUserBrief brief) {
        saveBrief(brief);
    }

    public void saveClient(@Nullable ComProtoCommon.Client client) {
        if (client == null) {
            return;
        }
        FSUser user = getOrNew(client.getId());
        user.from(client);
        saveModel(user);
    }

    public void upsert(@Nullable FSContactsDetect detect) {
        // A contact without an id is skipped. getOrNew takes a primitive id, and unboxing null
        // would throw.
        if (detect == null || detect.getId() == null) {
            return;
        }
        FSUser user = getOrNew(detect.getId());
        user.from(detect);
        saveModel(user);
    }

    public void updateFrom(@Nullable FSContactsDetect detect) {
        upsert(detect);
    }

}

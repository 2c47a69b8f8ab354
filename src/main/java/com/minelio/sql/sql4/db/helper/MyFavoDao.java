/*
 * Stores favourites in the myFavo table and finds them by their id or by the pair of type and
 * target entity id. A null argument or no match gives null. findById returns the same result as
 * getByKey(Long), and find returns the same result as findByTypeAndTarget. loadEntity reads the
 * linked entity through FSMyFavoEntityStaticDbHelper and sets it on the favourite in memory.
 * updateFavo only does that and writes nothing.
 */
package com.minelio.sql.sql4.db.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.like.FSMyFavoEntity;
import com.minelio.model.like.MyFavo;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dao.model.FSMyFavoEntityStaticDbHelper;
import java.util.List;

/**
 * Favourites, by id.
 */
public class MyFavoDao extends ModelTable<MyFavo> {

    public MyFavoDao() {
        super(MyFavo.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "myFavo";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"id", "type", "entityId"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull MyFavo model) {
        // Values come in the same order as getIndexColumns: id, type, entityId.
        return new Object[]{model.getId(), model.getType(), model.getEntityId()};
    }

    @Nullable
    public MyFavo getByKey(@Nullable Long id) {
        // A null id returns null without a query. Otherwise the id is the one key value.
        return id == null ? null : getByKey(new Object[]{id});
    }

    @Nullable
    public MyFavo findById(@Nullable Long id) {
        return getByKey(id);
    }

    public void deleteById(long id) {
        // The primitive id is boxed into a one-value key array.
        deleteByKey(new Object[]{id});
    }

    @Nullable
    public MyFavo findByTypeAndTarget(@Nullable String type, @Nullable Long target) {
        if (type == null || target == null) {
            return null;
        }
        List<MyFavo> favos = getWhere(new String[]{"type", "entityId"}, type, target);
        // When several rows share the type and entityId, the first one getWhere returns is used.
        // An empty list gives null.
        return favos.isEmpty() ? null : favos.get(0);
    }

    @Nullable
    public MyFavo find(@Nullable String type, @Nullable Long target) {
        return findByTypeAndTarget(type, target);
    }

    /**
     * Attaches the stored entity; a favo whose entity is not stored keeps the one it has.
     */
    public void loadEntity(@NonNull MyFavo favo) {
        Long entityId = favo.getEntityId();
        // A favo with no entity id skips the lookup entirely, so whatever entity it already holds
        // is kept.
        FSMyFavoEntity entity = entityId == null ? null : new FSMyFavoEntityStaticDbHelper().getByKey(entityId);
        if (entity != null) {
            favo.setEntity(entity);
        }
    }

    public void updateFavo(@NonNull MyFavo favo) {
        loadEntity(favo);
    }

}

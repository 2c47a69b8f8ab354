/*
 * Stores message box entries such as likes, comments, activities and tips under an id SQLite
 * assigns. The finders match a type name together with related ids or a hash, and return nothing
 * without a query when any value is null. findBefore pages backwards in time with a raw SQL query.
 */
package com.minelio.sql.sql4.db.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.database.Cursor;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.model.like.MessageBox;
import com.minelio.sql.sql4.ModelTable;
import java.util.ArrayList;
import java.util.List;

/**
 * The message box: likes, comments, activities and tips, by an id SQLite assigns.
 */
public class MessageBoxDao extends ModelTable<MessageBox> {

    public MessageBoxDao() {
        super(MessageBox.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "messageBox";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        // id is the first index column and serves as the key. The remaining columns are indexed so
        // the finders below can filter on them.
        return new String[]{"id", "type", "msgHash", "activityId", "commentId", "likeId", "time"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull MessageBox model) {
        return new Object[]{model.getId(), model.getType(), model.getMsg_hash(), model.getActivity_id(), model.getComment_id(), model.getLike_id(), model.getTime()};
    }

    @Override
    protected boolean isAutoIncrementKey() {
        return true;
    }

    /**
     * Up to count boxes older than time, newest first.
     */
    @NonNull
    public List<MessageBox> findBefore(long time, int count) {
        Cursor cursor = null;
        try {
            // Both arguments are bound as strings. Only boxes strictly older than time are
            // returned, newest first, capped at count. For example, times 500, 400 and 300 with
            // findBefore(450, 1) give the box at 400.
            cursor = db.rawQuery("SELECT * FROM " + getTableName() + " WHERE time<? ORDER BY time DESC LIMIT ?", new String[]{String.valueOf(time), String.valueOf(count)});
            return toModels(readAll(cursor));
        } catch (Exception e) {
            // The cursor is closed here on failure, and the method then falls through to an empty
            // list.
            FileUtil.closeCursor(cursor);
            LogUtil.writeErrorLog(e);
        }
        return new ArrayList<>();
    }

    @Nullable
    private MessageBox findFirst(@NonNull String[] columns, @NonNull Object... values) {
        // Any null value returns null before querying; for example, findByHash(type, null) never
        // reaches the database.
        for (Object value : values) {
            if (value == null) {
                return null;
            }
        }
        List<MessageBox> boxes = getWhere(columns, values);
        // Takes the first of the matching rows, in the order getWhere returns them.
        return boxes.isEmpty() ? null : boxes.get(0);
    }

    @Nullable
    public MessageBox findByHash(@NonNull MessageBox.Type type, @Nullable String hash) {
        // The type is matched by its enum name as a string, the same form the other finders use.
        return findFirst(new String[]{"type", "msgHash"}, type.name(), hash);
    }

    @Nullable
    public MessageBox findByActivityId(@Nullable Long activityId) {
        return findFirst(new String[]{"type", "activityId"}, MessageBox.Type.E_ACTIVITY.name(), activityId);
    }

    @Nullable
    public MessageBox findByComment(long commentId, long activityId) {
        return findFirst(new String[]{"type", "commentId", "activityId"}, MessageBox.Type.E_COMMENT.name(), commentId, activityId);
    }

    @Nullable
    public MessageBox findByLike(@Nullable Long activityId, @Nullable Long likeId) {
        return findFirst(new String[]{"type", "activityId", "likeId"}, MessageBox.Type.E_LIKE.name(), activityId, likeId);
    }

}

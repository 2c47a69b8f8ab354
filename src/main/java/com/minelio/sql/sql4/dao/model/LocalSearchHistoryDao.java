/*
 * Stores search history rows keyed by type and text, with a time column used for newest-first
 * ordering. Activity-tag searches get a type derived from the tag id, so each tag keeps its own
 * history alongside the plain activity searches.
 */
package com.minelio.sql.sql4.dao.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.LogUtil;
import com.minelio.model.like.LocalSearchHistory;
import com.minelio.sql.sql4.ModelTable;
import java.util.ArrayList;
import java.util.List;

/**
 * Search history by type and text; time orders it.
 */
public class LocalSearchHistoryDao extends ModelTable<LocalSearchHistory> {

    public LocalSearchHistoryDao() {
        super(LocalSearchHistory.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "searchHistory";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        // With getKeyCount 2, type and content are the key. The same text searched again under the
        // same type maps to one key, and time is only indexed for ordering.
        return new String[]{"type", "content", "time"};
    }

    @Override
    protected int getKeyCount() {
        return 2;
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull LocalSearchHistory model) {
        return new Object[]{model.getType(), model.getContent(), model.getTime()};
    }

    /**
     * Activity searches containing the text, newest first.
     */
    @NonNull
    public List<LocalSearchHistory> findMatching(@NonNull String text) {
        try {
            // Runs a LIKE match on content through selectLike, restricted to TYPE_SEARCH_ACTIVITY
            // and ordered by time with the descending flag. Any failure is logged and an empty
            // list is returned, so callers see an error the same way as no match.
            return toModels(readAll(selectLike(db, getTableName(), "content", text, new String[]{"type"}, new String[]{LocalSearchHistory.TYPE_SEARCH_ACTIVITY}, new String[]{"time"}, new boolean[]{true})));
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }
        return new ArrayList<>();
    }

    // newest first
    @NonNull
    public List<LocalSearchHistory> queryActivityTags(long tagId) {
        // The type value is built from the tag id by getTypeForActivityTag, so each tag's history
        // is kept apart from other tags.
        return getOrdered(new String[]{"type"}, new Object[]{LocalSearchHistory.getTypeForActivityTag(tagId)}, "time", true);
    }

    @Nullable
    public LocalSearchHistory queryActivityTag(long tagId, @Nullable String content) {
        // A null content returns null without a query; otherwise the derived type and the text
        // form the two-part key.
        return content == null ? null : getByKey(LocalSearchHistory.getTypeForActivityTag(tagId), content);
    }

}

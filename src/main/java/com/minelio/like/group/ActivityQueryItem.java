/*
 * Wraps a search-result activity query as a list model whose kind is always 0, exposing the query
 * and taking its model id from that query.
 */
package com.minelio.like.group;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.ModelWithId;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityQuery;

public class ActivityQueryItem implements ModelWithId {
    private final int kind;
    @Nullable private final FSActivityQuery query;

    public ActivityQueryItem(@NonNull FSActivityQuery query) {
        this.kind = 0;
        this.query = query;
    }

    public int getKind() {
        return kind;
    }

    @Nullable
    public FSActivityQuery getQuery() {
        return query;
    }

    @Override
    public long getIdOfModel() {
        // Falls back to the illegal activity id when no query is held, so this method never
        // dereferences a null query.
        return query == null ? FSActivity.getIllegalId_long() : query.getIdOfModel();
    }
}

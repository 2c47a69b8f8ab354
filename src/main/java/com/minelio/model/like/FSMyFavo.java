/*
 * Favourite entry of type group or app, holding the favourited entity, fold and pin state and
 * timestamps. The entity id is cached in local_var_entityId so it survives when no entity object
 * is attached, and getEntityId refreshes that cache from the entity whenever one is present.
 * compareTo and FSMyFavoComparator order entries by id with the arguments reversed and nulls
 * first, and getOrgId reaches through a group entity to its organization.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.Utils;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.model.AbsModel;
import com.minelio.model.ModelWithId;
import com.minelio.model.social.FSOrgMineOrganization;

import java.util.Comparator;
import java.util.Date;

public class FSMyFavo extends AbsModel implements ModelWithId {
    public static final String TYPE_APP = "app";
    public static final String TYPE_GROUP = "group";
    /**
     * isLegalType accepts only strings in this array; null is rejected before the lookup.
     */
    public static final String[] TYPE_ALL = {TYPE_GROUP, TYPE_APP};
    /**
     * A pin time equal to this epoch value counts as not pinned in isTop.
     */
    public static final long TOP_AT_DEFAULT = 0L;
    public static final long UPDATE_AT_DEFAULT = 0L;
    /**
     * Fallback entity id used when entity is null; setEntityId writes it and getEntityId
     * overwrites it from the entity.
     */
    private Long local_var_entityId = null;
    private FSMyFavoEntity entity;
    private Boolean folded = false;
    private Long id;
    @Nullable
    private Date top_at = null;
    private Long target;
    private String type;
    @Nullable
    private Date update_at = null;
    @Deprecated
    private Integer weight;

    public static boolean isLegalType(@Nullable String type) {
        return (type != null)
                && Utils.containsObject(type, TYPE_ALL);
    }

    public static boolean isTypeApp(@Nullable String type) {
        return TYPE_APP.equals(type);
    }

    public static boolean isTypeGroup(@Nullable String type) {
        return TYPE_GROUP.equals(type);
    }

    public int compareTo(@NonNull FSMyFavo compared) {
        // Arguments are passed as (other, this), the reverse of the usual order, so the result is
        // flipped against comparing own id to the other's.
        return NumberParser.compare(compared.getIdOfModel(), getIdOfModel());
    }

    /**
     * Copies every field except target and the deprecated weight; entity and dates are shared
     * references, not copies.
     */
    public void from(@NonNull FSMyFavo another) {
        this.id = another.id;
        this.type = another.type;
        this.local_var_entityId = another.local_var_entityId;
        this.entity = another.entity;
        this.folded = another.folded;
        this.top_at = another.top_at;
        this.update_at = another.update_at;
    }

    public FSMyFavoEntity getEntity() {
        return entity;
    }

    public Long getEntityId() {
        // With an entity attached its id replaces the cached value, so after a later
        // setEntity(null) that id is still returned.
        this.local_var_entityId = (this.entity == null)
                ? this.local_var_entityId
                : this.entity.getId();
        return this.local_var_entityId;
    }

    public Boolean getFolded() {
        return folded;
    }

    public Long getId() {
        return id;
    }

    @Override
    public long getIdOfModel() {
        return transToId_long(getId());
    }

    public Long getOrgId() {
        // Null for app favourites, a missing entity or a missing organization.
        if (!isTypeGroup()) {
            return null;
        }
        if (entity == null) {
            return null;
        }
        FSOrgMineOrganization.FSOrganization fsOrganization = entity.getOrganization();
        if (fsOrganization == null) {
            return null;
        }
        return fsOrganization.getId();
    }

    @Nullable
    public Date getTop_at() {
        return top_at;
    }

    public String getType() {
        return type;
    }

    @Nullable
    public Date getUpdate_at() {
        return update_at;
    }

    public boolean isTop() {
        // Null or a zero time both mean not pinned; any other instant, even a past one, means
        // pinned.
        return (top_at != null)
                && (top_at.getTime() != TOP_AT_DEFAULT);
    }

    public boolean isTypeApp() {
        return isTypeApp(type);
    }

    public boolean isTypeGroup() {
        return isTypeGroup(this.type);
    }

    public void setEntity(FSMyFavoEntity entity) {
        this.entity = entity;
    }

    public void setEntityId(Long entityId) {
        this.local_var_entityId = entityId;
    }

    public void setFolded(Boolean folded) {
        this.folded = folded;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTop_at(@Nullable Date top_at) {
        this.top_at = top_at;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_at(@Nullable Date update_at) {
        this.update_at = update_at;
    }

    public static class FSMyFavoComparator implements Comparator<FSMyFavo> {
        @Override
        public int compare(FSMyFavo lhs, FSMyFavo rhs) {
            if ((lhs == null) && (rhs == null)) {
                return 0;
            }
            // Null sorts before any non-null entry.
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            return lhs.compareTo(rhs);
        }
    }
}

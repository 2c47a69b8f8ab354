/*
 * Holds a partial update of one group: each optional field stays null until its setter fills it,
 * and a non-null field marks that setting as changed. A receiver asks the has and is...Changed
 * methods which fields are present. It then either reads them or lets applyTo copy them into an
 * FSGroup, or setShop copy them into an FSShop. Portrait, background and charge arguments are
 * copied by neither method and are reachable only through their getters. The group id is fixed
 * when the event is built.
 */
package com.minelio.chat.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.shop.FSShop;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.charge.FSChargeGroupArgs;

/**
 * Posted on the event bus when a group's settings changed. Only the fields set were changed;
 * the others stay null. Portrait and background are local files of the new pictures.
 */
public class GroupEvent {
    /**
     * Final and set only by the constructor, so an event always belongs to the one group it was
     * built for.
     */
    protected final long groupId;
    @Nullable
    protected String name = null;
    @Nullable
    protected String description = null;
    @Nullable
    protected String portrait = null;
    @Nullable
    protected String background = null;
    @Nullable
    protected Integer mode = null;
    @Nullable
    protected Integer memberCount = null;
    @Nullable
    protected Boolean activityShareable = null;
    @Nullable
    protected FSChargeGroupArgs.Common chargeArgs = null;

    public GroupEvent(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }

    /** Writes the changed fields into the group. */
    public void applyTo(@Nullable FSGroup group) {
        // A null group makes the call a no-op.
        if (group == null) {
            return;
        }
        // Each field is written only when set, so the group's other settings keep their values;
        // e.g. an event with only name "A" renames the group and leaves description, mode and
        // count untouched.
        if (name != null) {
            group.setName(name);
        }
        if (description != null) {
            group.setDescription(description);
        }
        if (mode != null) {
            group.setMode(mode);
        }
        if (memberCount != null) {
            group.setMember_count(memberCount);
        }
        if (activityShareable != null) {
            group.setActivity_shareable(activityShareable);
        }
    }

    /** Writes the changed fields into the shop of the group. */
    public void setShop(@NonNull FSShop shop) {
        // Same steps as applyTo minus activityShareable, which the shop is never given.
        if (name != null) {
            shop.setName(name);
        }
        if (description != null) {
            shop.setDescription(description);
        }
        if (mode != null) {
            shop.setMode(mode);
        }
        if (memberCount != null) {
            shop.setMember_count(memberCount);
        }
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public boolean hasName() {
        return name != null;
    }

    public boolean isNameUpdated() {
        return hasName();
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    public boolean hasDescription() {
        return description != null;
    }

    public boolean isDescUpdated() {
        return hasDescription();
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public void setPortrait(@Nullable String portrait) {
        this.portrait = portrait;
    }

    public boolean hasPortrait() {
        return portrait != null;
    }

    @Nullable
    public String getPortrait() {
        return portrait;
    }

    public void setBackground(@Nullable String background) {
        this.background = background;
    }

    public boolean hasBackground() {
        return background != null;
    }

    @Nullable
    public String getBackground() {
        return background;
    }

    public void setMode(@Nullable Integer mode) {
        this.mode = mode;
    }

    public boolean hasMode() {
        return mode != null;
    }

    /**
     * An unset mode reads as 0, so check hasMode first to tell "not changed" from a real mode 0.
     */
    public int getMode() {
        return mode == null ? 0 : mode;
    }

    /**
     * Takes a primitive int, so once set through here the count cannot be cleared back to null.
     */
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public boolean hasMemberCount() {
        return memberCount != null;
    }

    /**
     * As with getMode, 0 may mean unset; check hasMemberCount first.
     */
    public int getMemberCount() {
        return memberCount == null ? 0 : memberCount;
    }

    public void setActivityShareable(@Nullable Boolean activityShareable) {
        this.activityShareable = activityShareable;
    }

    /**
     * Reports only that the flag was set; the new value has no getter and reaches a group only
     * through applyTo.
     */
    public boolean isShareChanged() {
        return activityShareable != null;
    }

    public boolean isShareSettingChanged() {
        return isShareChanged();
    }

    public void setChargeArgs(@Nullable FSChargeGroupArgs.Common chargeArgs) {
        this.chargeArgs = chargeArgs;
    }

    /**
     * A non-null chargeArgs is the change itself; neither applyTo nor setShop copies it, so
     * receivers must read getChargeArgs.
     */
    public boolean isArgsChanged() {
        return chargeArgs != null;
    }

    @Nullable
    public FSChargeGroupArgs.Common getChargeArgs() {
        return chargeArgs;
    }
}

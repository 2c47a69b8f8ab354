package com.minelio.util.state;

import java.util.LinkedHashSet;

public class PageState {
    private final Object activeLock = new Object();
    private boolean active = false;

    private final LinkedHashSet<Integer> selectedIds = new LinkedHashSet<>();

    private final Object enabledLock = new Object();
    private boolean enabled = false;

    @Deprecated private boolean visible = false;
    @Deprecated private int index;

    public PageState() {
    }

    @Deprecated
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * A null id clears the whole selection instead of being added. A duplicate id is ignored, and
     * the LinkedHashSet keeps first-insertion order.
     */
    public void selectId(Integer id) {
        if (id == null) {
            this.selectedIds.clear();
        } else {
            this.selectedIds.add(id);
        }
    }

    public void setActive(boolean active) {
        synchronized (this.activeLock) {
            this.active = active;
        }
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Returns the live set, so changes made by callers alter this state directly and take no lock.
     */
    public LinkedHashSet<Integer> getSelectedIds() {
        return this.selectedIds;
    }

    public void setEnabled(boolean enabled) {
        synchronized (this.enabledLock) {
            this.enabled = enabled;
        }
    }

    @Deprecated
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Deprecated
    public int getIndex() {
        return index;
    }

    @Deprecated
    public boolean isVisible() {
        return visible;
    }
}

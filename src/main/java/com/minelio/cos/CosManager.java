package com.minelio.cos;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;
import java.util.List;

/**
 * The background sync state of the current user, kept in UserPreferences: the group-mine ids
 * still to sync and the phone contact sync.
 */
public class CosManager {
    @NonNull
    private final UserPreferences preferences;

    public CosManager() {
        this.preferences = new UserPreferences();
    }

    public CosManager(@NonNull Context context) {
        this.preferences = new UserPreferences(context);
    }

    @NonNull
    public GroupSyncState getGroupSyncState() {
        return new GroupSyncState(preferences.getGroupMinePrefs());
    }

    @NonNull
    public ContactSyncState getContactSyncState() {
        return new ContactSyncState(preferences.getPhoneContactPrefs());
    }

    /**
     * Joined groups whose membership is still to be fetched, left groups still to be removed on
     * the server, and groups to be fetched again by group id.
     */
    public static class GroupSyncState {
        private final UserPreferences.GroupMinePrefs prefs;

        GroupSyncState(UserPreferences.GroupMinePrefs prefs) {
            this.prefs = prefs;
        }

        @Nullable
        public List<Long> getJoinedIds() {
            return prefs.getIds();
        }

        public void removeJoinedId(long id) {
            prefs.remove(id);
        }

        @Nullable
        public List<Long> getLeftIds() {
            return prefs.getWaitRemoveIds();
        }

        public void removeLeftId(long id) {
            prefs.removeWaitRemoveId(id);
        }

        @Nullable
        public List<Long> getDeletedIds() {
            return prefs.getWaitMuteIds();
        }

        public void removeDeletedId(long id) {
            prefs.removeWaitMuteId(id);
        }
    }

    /**
     * pending is true while no contact sync runs.
     */
    public static class ContactSyncState {
        private final UserPreferences.PhoneContactPrefs prefs;

        ContactSyncState(UserPreferences.PhoneContactPrefs prefs) {
            this.prefs = prefs;
        }

        @Nullable
        public Date getLastSyncTime() {
            return prefs.getLastCheckTime();
        }

        public void resetSyncTime() {
            prefs.markCheckedNow();
        }

        public boolean isPending() {
            return prefs.isFirstCheckDone();
        }

        public void setPending(boolean pending) {
            prefs.setFirstCheckDone(pending);
        }
    }
}

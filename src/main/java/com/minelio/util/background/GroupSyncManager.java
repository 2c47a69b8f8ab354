/*
 * Runs group and organization synchronization against the server and mirrors the results into
 * local database tables and UserPreferences. The public schedule methods pass runnables to
 * ThreadUtils.runSafely. The refresh methods fetch full lists and replace the local tables.
 * scheduleCacheSync replays queued create, remove and mute requests whose ids are stored in
 * GroupMinePrefs. A single shared instance, reached through getInstance, also owns the
 * PhoneContactSync used for contact syncing.
 */
package com.minelio.util.background;

import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.UserPreferences;
import com.minelio.model.AbsModel;
import com.minelio.model.social.FSGroupMine;
import com.minelio.model.social.FSOrgMineOrganization;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.model.social.OrgMineOrgWrapper;
import com.minelio.net.HttpManager;
import com.minelio.net.result.ListResult;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupSyncManager {

    /**
     * Monitor for lazy creation of the singleton in getInstance.
     */
    private static final Object LOCK = new Object();
    private static GroupSyncManager instance = null;

    /**
     * One PhoneContactSync per manager; because the manager is a singleton, callers reaching it
     * through getInstance share this sync and its lock.
     */
    public final PhoneContactSync phoneContactSync = new PhoneContactSync();


    private GroupSyncManager() {
    }

    @NonNull
    public static GroupSyncManager getInstance() {
        // Double-checked: the unsynchronized test skips locking once the instance exists, and the
        // second test inside the lock stops two threads that both saw null from creating two
        // instances.
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new GroupSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the nested organization ids of the given list in OrgMinePrefs, replacing what was
     * there. Null entries, missing organizations and ids rejected by isLegalId are dropped.
     * Example: entries whose organizations have ids 5, null and 9 store [5, 9].
     */
    public static void syncOrgIds(List<FSOrgMineOrganization> list) {
        // A null list counts as empty, so an empty id list is stored and clears previous ids.
        int count = (null == list ? 0 : list.size());
        List<Long> organizationIds = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            FSOrgMineOrganization organizationMine = list.get(i);
            FSOrgMineOrganization.FSOrganization organization = (organizationMine == null ? null : organizationMine.getOrganization());
            Long organizationId = (organization == null ? null : organization.getId());
            if (FSOrgMineOrganization.FSOrganization.isLegalId(organizationId)) {
                organizationIds.add(organizationId);
            }
        }

        UserPreferences userPreferences = new UserPreferences();
        userPreferences.getOrgMinePrefs().setOrganizationIds(organizationIds);
    }

    /**
     * Compares only the sets of ids, local DbOrgMineOrg ids against the cloud entries' own ids,
     * never the nested organization ids or any other field. Rows that differ only in content do
     * not count as a change. LongSparseArray with null values serves as a set, so duplicate ids
     * collapse to one.
     */
    private boolean isOrgListChanged(@NonNull List<FSOrgMineOrganization> orgList) {
        boolean changed = false;
        List<OrgMineOrgWrapper> localOrgList = OrgMineOrgWrapper.getStaticDbHelper().getAll();
        LongSparseArray<Object> localMap = new LongSparseArray<>(localOrgList.size());
        for (OrgMineOrgWrapper orgMineOrgDb : localOrgList) {
            if (orgMineOrgDb == null) {
                continue;
            }
            if (!OrgMineOrgWrapper.DbOrgMineOrg.isLegalId(orgMineOrgDb.getDbOrgMineOrg().getId())) {
                continue;
            }
            localMap.put(orgMineOrgDb.getDbOrgMineOrg().getId(), null);
        }
        LongSparseArray<Object> cloudMap = new LongSparseArray<>(orgList.size());
        for (FSOrgMineOrganization orgMineOrg : orgList) {
            if (orgMineOrg == null) {
                continue;
            }
            if (!FSOrgMineOrganization.isLegalId(orgMineOrg.getId())) {
                continue;
            }
            cloudMap.put(orgMineOrg.getId(), null);
        }

        // The key comparison is delegated to AppUtils.hasSameKeys; any mismatch in id sets marks
        // the list as changed.
        if (!AppUtils.hasSameKeys(localMap, cloudMap)) {
            changed = true;
        }

        return changed;
    }

    private void replaceOrgWrappers(@NonNull List<FSOrgMineOrganization> orgList) {
        // The whole table is cleared first, so local rows whose ids the server no longer returns
        // disappear; null entries are skipped when rebuilding.
        OrgMineOrgWrapper.getStaticDbHelper().deleteAll();
        for (FSOrgMineOrganization orgMineOrg : orgList) {
            if (orgMineOrg == null) {
                continue;
            }
            OrgMineOrgWrapper newOrgMineOrg = OrgMineOrgWrapper.from(orgMineOrg);
            newOrgMineOrg.getDbHelper().insertOrReplace();
        }
    }

    public void scheduleGroupRefresh() {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                refreshGroupMines();
            }
        });
    }

    public void scheduleOrgRefresh() {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                refreshOrganizations();
            }
        });
    }

    /**
     * The three replays run one after another inside a single runnable, in the order create,
     * remove, mute.
     */
    public void scheduleCacheSync() {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                pushPendingGroups();
                pushPendingRemovals();
                pullPendingGroups();
            }
        });
    }

    /**
     * Replays queued group creations. Each legal id is sent to createGroupMine and its group is
     * cached locally on success.
     */
    protected void pushPendingGroups() {
        UserPreferences up = new UserPreferences();
        UserPreferences.GroupMinePrefs prefs = up.getGroupMinePrefs();
        List<Long> waitCreateInfoList = prefs.getIds();
        if (Utils.isCollectionEmpty(waitCreateInfoList)) {
            return;
        }

        for (Long groupId : waitCreateInfoList) {
            if (!AbsModel.isLegalId(groupId)) {
                continue;
            }
            ObjectResult<FSGroupMine> groupMineResult = HttpManager.getInstance().createGroupMine(groupId);
            // On success with a group, the group is cached and the id removed from the queue. On
            // success with a null group, continue skips the removal, so the id stays queued. On
            // failure the id is still removed.
            if (Utils.isSuccessMessage(groupMineResult.getMessage())) {
                FSGroupMine groupMine = groupMineResult.getObject();
                if (groupMine == null) {
                    LogUtils.DebugLogger.d("bgOp", "get err");
                    continue;
                } else {
                    GroupMineWrapper.from(groupMine).getDbHelper().insertOrReplace();
                }
            }
            prefs.remove(groupId);
        }
    }

    protected void pushPendingRemovals() {
        UserPreferences up = new UserPreferences();
        UserPreferences.GroupMinePrefs prefs = up.getGroupMinePrefs();
        List<Long> waitRemoveInfoList = prefs.getWaitRemoveIds();
        if (Utils.isCollectionEmpty(waitRemoveInfoList)) {
            return;
        }

        for (Long groupId : waitRemoveInfoList) {
            if (!AbsModel.isLegalId(groupId)) {
                continue;
            }
            // The success result is computed but not used, so each legal id leaves the wait-remove
            // list whatever the server answered.
            Utils.isSuccessMessage(HttpManager.getInstance().removeGroupMine(groupId).getMessage());
            prefs.removeWaitRemoveId(groupId);
        }
    }

    /**
     * Despite the name, replays queued mute requests through muteGroupMine. It applies the same
     * rules as pushPendingGroups: a null group on success keeps the id queued, and every other
     * outcome removes it from the wait-mute list.
     */
    protected void pullPendingGroups() {
        UserPreferences up = new UserPreferences();
        UserPreferences.GroupMinePrefs prefs = up.getGroupMinePrefs();
        List<Long> waitMuteInfoList = prefs.getWaitMuteIds();
        if (Utils.isCollectionEmpty(waitMuteInfoList)) {
            return;
        }

        for (Long groupId : waitMuteInfoList) {
            if (!AbsModel.isLegalId(groupId)) {
                continue;
            }
            ObjectResult<FSGroupMine> groupMineResult = HttpManager.getInstance().muteGroupMine(groupId);
            if (Utils.isSuccessMessage(groupMineResult.getMessage())) {
                FSGroupMine groupMine = groupMineResult.getObject();
                if (groupMine == null) {
                    LogUtils.DebugLogger.d("bgOp", "get err");
                    continue;
                } else {
                    GroupMineWrapper.from(groupMine).getDbHelper().insertOrReplace();
                }
            }
            prefs.removeWaitMuteId(groupId);
        }
    }

    /**
     * Replaces the local GroupMine table with the server's list. A failed request or a null list
     * returns early and leaves the table untouched.
     */
    protected void refreshGroupMines() {
        ListResult<FSGroupMine> groupMineListResult = HttpManager.getInstance().getGroupMines();
        if (!Utils.isSuccessMessage(groupMineListResult.getMessage())) {
            return;
        }
        final List<FSGroupMine> fsGroupMines = groupMineListResult.getList();
        if (null == fsGroupMines) {
            return;
        }

        // Deleting before inserting makes the table an exact copy of the response, minus null
        // entries.
        GroupMine.getStaticDbHelper().deleteAll();
        for (FSGroupMine fsGroupMine : fsGroupMines) {
            if (null == fsGroupMine) {
                continue;
            }
            GroupMine groupMine = new GroupMine();
            groupMine.from(fsGroupMine);
            groupMine.getDbHelper().insertOrReplace();
        }
    }

    protected void refreshOrganizations() {
        ListResult<FSOrgMineOrganization> listResult = HttpManager.getInstance().getOrgMineOrganizations();
        if (!Utils.isSuccessMessage(listResult.getMessage())) {
            return;
        }

        List<FSOrgMineOrganization> orgList = listResult.getList();
        // Runs before the null check, so a successful response with a null list still clears the
        // stored organization ids.
        syncOrgIds(orgList);

        if (null == orgList) {
            return;
        }

        // Rewrites the wrapper table only when the id sets differ.
        if (isOrgListChanged(orgList)) {
            replaceOrgWrappers(orgList);
        }
    }

}

/*
 * Holds one lazily created manager instance that runs group synchronization on background tasks
 * through ThreadUtils.executeSafely and exposes the shared contact-sync operation.
 * refreshGroupListAsync replaces the local group table with the server's full list.
 * syncGroupsAsync replays the joined, left and deleted group ids queued in CosManager's group sync
 * state. Each sync pass removes an id once it has been handled, whether or not the request
 * succeeded. Illegal ids, and successful fetches that return no result, stay queued for a later
 * pass.
 */
package com.minelio.util.background;

import android.support.annotation.NonNull;

import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.ToastUtils;
import com.minelio.cos.CosManager;
import com.minelio.model.AbsModel;
import com.minelio.model.social.FSGroupMine;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.net.RequestManager;
import com.minelio.net.result.ModelRequest;
import com.minelio.net.result.ModelResponse;

import java.util.List;

public class BgOperationManager {
    private static BgOperationManager instance;
    private static final Object instanceLock = new Object();

    /**
     * Created along with the manager, so every caller of getInstance reaches the same contact-sync
     * operation and its lock.
     */
    public final PhoneContactBgOperation phoneContactSync = new PhoneContactBgOperation();

    private BgOperationManager() {
    }

    @NonNull
    public static BgOperationManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new BgOperationManager();
                }
            }
        }

        return instance;
    }

    public void refreshGroupListAsync() {
        ThreadUtils.executeSafely(new Runnable() {
            @Override
            public void run() {
                refreshGroupList();
            }
        });
    }

    public void syncGroupsAsync() {
        ThreadUtils.executeSafely(new Runnable() {
            @Override
            public void run() {
                // The three passes run one after another on a single worker, so they never overlap
                // each other.
                syncJoinedGroups();
                syncLeftGroups();
                syncDeletedGroups();
            }
        });
    }

    protected void syncJoinedGroups() {
        CosManager cosManager = new CosManager();
        CosManager.GroupSyncState groupSyncState = cosManager.getGroupSyncState();

        List<Long> syncIds = groupSyncState.getJoinedIds();
        if (ToastUtils.isEmpty(syncIds)) {
            return;
        }

        for (Long id : syncIds) {
            // Illegal ids are skipped before removeJoinedId, so they remain in the sync state.
            if (!AbsModel.isLegalId(id)) {
                continue;
            }

            ModelRequest<FSGroupMine> request = RequestManager.getInstance().fetchGroupMine(id);
            // A failed request falls through to the removal below, so that id is dropped without a
            // retry.
            if (ToastUtils.isSuccess(request.getData())) {
                FSGroupMine fsGroupMine = request.getResult();
                if (fsGroupMine == null) {
                    Logger2.warn("bgOp", "get err");
                    // A successful response with no result skips the removal, leaving the id for
                    // the next pass.
                    continue;
                }
                GroupMineWrapper groupMineWrapper = GroupMineWrapper.from(fsGroupMine);
                // Stores the fetched membership, replacing any local row with the same key.
                groupMineWrapper.getDbHelper().insertOrReplace();
            }

            groupSyncState.removeJoinedId(id);
        }
    }

    protected void syncLeftGroups() {
        CosManager cosManager = new CosManager();
        CosManager.GroupSyncState groupSyncState = cosManager.getGroupSyncState();

        List<Long> syncIds = groupSyncState.getLeftIds();
        if (ToastUtils.isEmpty(syncIds)) {
            return;
        }

        for (Long id : syncIds) {
            if (!AbsModel.isLegalId(id)) {
                continue;
            }

            // The outcome is ignored, so the id is removed from the left queue whether the delete
            // succeeded or not.
            ToastUtils.isSuccess(RequestManager.getInstance().deleteGroupMine(id).getData());

            groupSyncState.removeLeftId(id);
        }
    }

    protected void syncDeletedGroups() {
        CosManager cosManager = new CosManager();
        CosManager.GroupSyncState groupSyncState = cosManager.getGroupSyncState();

        List<Long> syncIds = groupSyncState.getDeletedIds();
        if (ToastUtils.isEmpty(syncIds)) {
            return;
        }

        for (Long id : syncIds) {
            if (!AbsModel.isLegalId(id)) {
                continue;
            }

            // Deleted ids are fetched by id and the returned record is stored locally rather than
            // removed.
            ModelRequest<FSGroupMine> request = RequestManager.getInstance().fetchGroupMineById(id);
            if (ToastUtils.isSuccess(request.getData())) {
                FSGroupMine fsGroupMine = request.getResult();
                if (fsGroupMine == null) {
                    Logger2.warn("bgOp", "get err");
                    continue;
                }
                GroupMineWrapper groupMineWrapper = GroupMineWrapper.from(fsGroupMine);
                groupMineWrapper.getDbHelper().insertOrReplace();
            }

            groupSyncState.removeDeletedId(id);
        }
    }

    protected void refreshGroupList() {
        ModelResponse<FSGroupMine> modelResponse = RequestManager.getInstance().fetchAllGroups();
        if (!ToastUtils.isSuccess(modelResponse.getData())) {
            return;
        }
        // A failed response or a null list returns before anything is deleted. An empty list still
        // clears the table, because deleteAll runs before the loop.
        List<FSGroupMine> fsGroupMineList = modelResponse.getList();
        if (fsGroupMineList == null) {
            return;
        }
        //remove and add
        GroupMine.getStaticDbHelper().deleteAll();
        for (FSGroupMine fsGroupMine : fsGroupMineList) {
            if (fsGroupMine == null) {
                continue;
            }
            // Null entries are skipped; each remaining server record becomes a fresh GroupMine
            // row.
            GroupMine groupMine = new GroupMine();
            groupMine.from(fsGroupMine);
            groupMine.getDbHelper().insertOrReplace();
        }
    }
}

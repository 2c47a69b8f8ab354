/*
 * Runs reads and rewrites of the stored joined groups on a background thread and hands each result
 * to abstract handlers on the main thread. Every instance shares one single-thread executor, so
 * submitted work runs one task at a time in submission order. A query submitted after a refresh
 * therefore sees the rewritten rows. Subclasses implement the handlers and reach their owner
 * through a weak reference, which yields null once the owner has been collected.
 */
package com.minelio.sql.callback;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.minelio.commonutil.LogUtil;
import com.minelio.model.chat.GroupMine;
import com.minelio.model.social.FSGroupMine;
import com.minelio.model.social.GroupMineWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads and rewrites the joined groups off the main thread and answers on it. The owner is held
 * weakly, so a closed screen is not kept alive.
 */
public abstract class DbQueryCallback<T> {

    /**
     * Passed back as actionType so a handler can tell which operation produced the list.
     */
    public static final int ACTION_QUERY = 1;
    public static final int ACTION_REFRESH = 2;

    /**
     * Static, so the one queue is shared by every instance rather than owned by any of them.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Subclasses have to check get() for null, since the owner may be gone by the time a result
     * arrives.
     */
    @NonNull
    protected final WeakReference<T> ownerRef;

    public DbQueryCallback(T owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    /**
     * Answers with the stored joined groups.
     */
    public void query() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<GroupMineWrapper> wrappers = GroupMineWrapper.getStaticDbHelper().getAll();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onWrappersQueried(ACTION_QUERY, wrappers, wrappers.size());
                    }
                });
            }
        });
    }

    /**
     * The server's list replaces the stored joined groups, then is answered with.
     */
    public void refresh(final List<FSGroupMine> groups) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<GroupMineWrapper> wrappers = new ArrayList<>();
                try {
                    // Existing rows are cleared before any insert; if an insert throws, the list
                    // keeps only the groups stored before it, and the handler still runs with
                    // them.
                    com.minelio.model.social.GroupMine.getStaticDbHelper().deleteAll();
                    // A null list counts as empty, so refresh(null) just clears the stored groups
                    // and answers with an empty list.
                    for (FSGroupMine group : groups == null ? new ArrayList<FSGroupMine>() : groups) {
                        if (group == null) {
                            continue;
                        }
                        GroupMineWrapper wrapper = GroupMineWrapper.from(group);
                        wrapper.getDbHelper().insertOrReplace();
                        wrappers.add(wrapper);
                    }
                } catch (Exception e) {
                    // Logged rather than rethrown, so the result below is still posted.
                    LogUtil.writeErrorLog(e);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onWrappersRefreshed(ACTION_REFRESH, wrappers, wrappers.size());
                    }
                });
            }
        });
    }

    protected abstract boolean onWrappersQueried(int actionType, @NonNull List<GroupMineWrapper> objectWrappers, int totalCount);

    protected abstract boolean onGroupsQueried(int actionType, @NonNull List<GroupMine> objects, int totalCount);

    protected abstract boolean onWrappersRefreshed(int actionType, @NonNull List<GroupMineWrapper> objectWrappers, int totalCount);

}

/*
 * Base for activities that list a group's files and folders on the auto-loading list screen.
 * parseIntent takes the group id from FileArgs, which subclasses parse, and refuses illegal ids;
 * setupView wires FileListAdapter to the inherited items list and the per-group userPool. Each
 * chunk added at either end triggers loadAuthors, which hands file authors to MemberLoader;
 * ResultCallback routes the replies into userPool and redraws rows. Static helpers turn browse and
 * filter responses into items typed 0 for files, 1 for directories, and 2 for the root made by
 * createRootItem.
 */
package com.minelio.like.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;

import com.minelio.commonutil.ResponseCodes;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.R;
import com.minelio.custom.app.AutoLoadListBaseActivity2;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.social.BaseGroupFileManagementItem;
import com.minelio.model.social.FSActivityFileBrowse;
import com.minelio.model.social.FSActivityFilesFilter;
import com.minelio.model.social.FSGroup;
import com.minelio.model.user.FSUser;
import com.minelio.net.HttpManager;
import com.minelio.net.result.FileResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseGroupFileManagement extends AutoLoadListBaseActivity2<BaseGroupFileManagementItem> implements FileListAdapter.ItemInterceptor {
    private static final String TAG = BaseGroupFileManagement.class.getSimpleName();

    protected long groupId;
    protected FileListAdapter fileAdapter;
    protected FileLoader loader;
    private ResultCallback poolCallback;
    /**
     * Per-group cache of file authors, read by the adapter and filled through MemberLoader; its
     * group id is set in parseIntent.
     */
    protected final UserPoolInGroup userPool = new UserPoolInGroup();
    protected final AtomicInteger pendingRequests = new AtomicInteger();

    @NonNull
    public static BaseGroupFileManagementItem createRootItem(long groupId) {
        FSActivityFileBrowse.FSDirectory rootDir = new FSActivityFileBrowse.FSDirectory();
        rootDir.setGroup(groupId);
        rootDir.setName(Utils.getStringRes(R.string.fj));
        rootDir.setParent(null);
        rootDir.setShare(true);
        rootDir.setUpdate_at(new Date());

        BaseGroupFileManagementItem rootItem = new BaseGroupFileManagementItem();
        rootItem.setReadOnly(false);
        rootItem.setType(2);
        rootItem.setDir(rootDir);
        rootItem.setNameDisplay(Utils.getStringRes(R.string.fj));
        rootItem.setDescDisplay(Utils.getStringRes(R.string.fi));
        return rootItem;
    }

    @Override
    protected boolean parseIntent() {
        // A failure in base parsing, a missing intent or an illegal group id each refuse the
        // launch; groupId is assigned only after all checks pass.
        if (!super.parseIntent()) {
            return false;
        }

        Intent intent = getIntent();
        if (intent == null) {
            Logger2.d(TAG, "wrong input");

            return false;
        }

        // Subclasses decide how the intent maps to FileArgs; only its group id is used here.
        FileArgs args = parseArguments(intent);
        if(!FSGroup.isLegalId(args.getGroupId())) {
            return false;
        }

        groupId = args.getGroupId();
        userPool.setGroupId(groupId);
        return true;
    }

    @Nullable
    @Override
    public AutoLoadHandler getResultHandler() {
        // Results of list loads go to the lazily created FileLoader.
        return getLoader();
    }

    @NonNull
    @Override
    protected ArrayAdapter getAdapter() {
        return fileAdapter;
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Built over the inherited items list after super.setupView; the activity itself is passed
        // as the click interceptor.
        fileAdapter = new FileListAdapter(this, items, this, userPool);
    }

    @Override
    protected boolean hasMoreTop() {
        return false;
    }

    @Override
    protected boolean hasMoreBottom() {
        // Pick mode never loads more at the bottom, and no mode loads at the top.
        return !isPickMode();
    }

    @Override
    protected void prependItems(List<BaseGroupFileManagementItem> partialItems) {
        super.prependItems(partialItems);
        // Only the newly added chunk is scanned for authors, not the whole list.
        loadAuthors(partialItems);
    }

    @Override
    protected void addItems(List<BaseGroupFileManagementItem> partialItems) {
        super.addItems(partialItems);
        loadAuthors(partialItems);
    }

    @Override
    protected void showInitialData(List<BaseGroupFileManagementItem> initialItems) {
        // Cleared first so a reload replaces rather than appends, then the list scrolls back to
        // the first row.
        items.clear();
        super.showInitialData(initialItems);
        listView.setSelection(0);
    }

    @Nullable
    public FileLoader getLoader() {
        // Created on first use and reused for every later result.
        if (this.loader == null) {
            this.loader = new FileLoader(this);
        }

        return this.loader;
    }

    @Override
    public boolean intercept(@NonNull BaseGroupFileManagementItem clickedItem) {
        // Returns false for every item; subclasses can override it for particular clicks.
        return false;
    }

    @NonNull
    protected abstract FileArgs parseArguments(@NonNull Intent intent);

    @Override
    protected void onReady() {
        // Assigned before delegating, so loadAuthors calls made from super.onReady onward see a
        // non-null callback.
        poolCallback = new ResultCallback(this);
        super.onReady();
    }

    private void loadAuthors(@NonNull List<BaseGroupFileManagementItem> list) {
        if (Utils.isCollectionEmpty(list))
            return;

        List<Long> ids = new ArrayList<>();
        for (BaseGroupFileManagementItem item : list) {
            // Only file rows (type 0) carry authors; directories, the root, null rows and authors
            // failing FSUser.isLegalId are skipped. Repeated authors are passed on as they are.
            if (item == null || item.getType() != 0)
                continue;

            FSActivityFileBrowse.FSFile file = item.getFile();
            Long author = file == null ? null : file.getAuthor();
            if (!FSUser.isLegalId(author))
                continue;

            ids.add(author);
        }

        // Called even when ids ends up empty.
        UserPoolInGroup.MemberLoader.loadMissingMembers(ids, userPool, groupId, poolCallback);
    }

    /**
     * Both pool helpers return MemberLoader.onGroupUserError(); onFailure picks one by request id.
     */
    private boolean isPoolLoaded() {
        return UserPoolInGroup.MemberLoader.onGroupUserError();
    }

    private boolean isPoolReady() {
        return UserPoolInGroup.MemberLoader.onGroupUserError();
    }


    @Override
    protected void onStart() {
        super.onStart();

        // fileAdapter stays null until setupView runs; on each return the rows are redrawn with
        // whatever userPool holds now.
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
    }

    protected abstract boolean isPickMode();

    protected static void addBrowseItems(@NonNull List<BaseGroupFileManagementItem> list, @NonNull FSActivityFileBrowse.Get browse) {
        // Directories are added before files, keeping that grouping within one response.
        addDirectoryItems(list, browse.getDirectories());
        addFileItems(list, browse.getFiles());
    }

    private static void addDirectoryItems(@NonNull List<BaseGroupFileManagementItem> list, @Nullable List<FSActivityFileBrowse.FSDirectory> dirs) {
        if (Utils.isCollectionEmpty(dirs)) {
            return;
        }

        for (FSActivityFileBrowse.FSDirectory iterator : dirs) {
            if (iterator == null) {
                continue;
            }

            BaseGroupFileManagementItem item = new BaseGroupFileManagementItem();
            item.setType(1);
            item.setDir(iterator);
            list.add(item);
        }
    }

    private static void addFileItems(@NonNull List<BaseGroupFileManagementItem> list, @Nullable List<FSActivityFileBrowse.FSFile> files) {
        if (Utils.isCollectionEmpty(files)) {
            return;
        }

        for (FSActivityFileBrowse.FSFile iterator : files) {
            if (iterator == null) {
                continue;
            }

            BaseGroupFileManagementItem item = new BaseGroupFileManagementItem();
            item.setType(0);
            item.setFile(iterator);
            list.add(item);
        }
    }

    protected static void addFilterResults(@NonNull List<BaseGroupFileManagementItem> list, @NonNull PagedQueryList<FSActivityFilesFilter> list2) {
        // list2 is one page of filter results; an empty page adds nothing.
        List<FSActivityFilesFilter> filters = list2.getResults();
        if (Utils.isCollectionEmpty(filters)) {
            return;
        }

        addFilterFileItems(list, filters);
    }

    private static void addFilterFileItems(@NonNull List<BaseGroupFileManagementItem> list, @Nullable List<FSActivityFilesFilter> files) {
        if (Utils.isCollectionEmpty(files)) {
            return;
        }

        for (FSActivityFilesFilter iterator : files) {
            if (iterator == null) {
                continue;
            }

            FSActivityFileBrowse.FSFile file = new FSActivityFileBrowse.FSFile();
            // Filter results become FSFile objects, so they show as ordinary file rows (type 0)
            // next to browse results.
            file.from(iterator);

            BaseGroupFileManagementItem item = new BaseGroupFileManagementItem();
            item.setType(0);
            item.setFile(file);
            list.add(item);
        }
    }

    protected static void sortItems(@NonNull List<BaseGroupFileManagementItem> list, boolean asc) {
        // Reversing after the sort yields the opposite of the comparator's order for arguments 1
        // and !asc.
        Collections.sort(list, new BaseGroupFileManagementItem.Comparator(1, !asc));

        Collections.reverse(list);
    }

    private void onUserFetched(@NonNull ApiResponse response) {
        // A response that does not parse leaves the pool unchanged, and the isPoolLoaded result is
        // discarded.
        if (HttpManager.getInstance().parseResponse(response) == null) {
            isPoolLoaded();
            return;
        }

        // Rows are redrawn only when saveGroupMembers returns true.
        if (UserPoolInGroup.MemberLoader.saveGroupMembers(response, userPool)) {
            fileAdapter.notifyDataSetChanged();
        }
    }

    private void onUserUpdated(@NonNull ApiResponse response) {
        if (UserPoolInGroup.MemberLoader.handleUserBrief(response, userPool)) {
            fileAdapter.notifyDataSetChanged();
        }
    }

    public abstract static class FileArgs extends BaseAActivity.ActivityLauncher {
        /**
         * Starts illegal, so getExtras returns null until setGroupId or prepareIntent supplies a
         * legal id.
         */
        private long groupId = FSGroup.getIllegalId_long();

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            // Reads the same "group_id" key that getExtras writes, falling back to the illegal id.
            this.groupId = intent.getLongExtra("group_id", FSGroup.getIllegalId_long());
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // Null means no launch extras: either the group id is illegal or the base class
            // produced none.
            if (!FSGroup.isLegalId(this.groupId)) {
                return null;
            }

            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }

            bundle.putLong("group_id", this.groupId);
            return bundle;
        }

        public long getGroupId() {
            return groupId;
        }
    }

    private static class ResultCallback extends ApiHandler<BaseGroupFileManagement> {
        public ResultCallback(BaseGroupFileManagement activity) {
            super(activity);
        }

        @Override
        protected boolean onSuccess(int requestId, @Nullable ApiArgs args) {
            BaseGroupFileManagement activity = targetRef.get();

            switch (requestId) {
                // A reply with args goes to its handler only while the activity is alive but
                // counts as handled either way; null args or an unknown id fall through to
                // onFailure with null args.
                case R.id.kv:
                    if (args != null) {
                        ApiResponse response = args.getResponse();

                        if (Utils.isActivityAlive(activity)) {
                            activity.onUserFetched(response);
                        }
                        return true;
                    }
                    break;
                case R.id.ld:
                    if (args != null) {
                        ApiResponse response = args.getResponse();

                        if (Utils.isActivityAlive(activity)) {
                            activity.onUserUpdated(response);
                        }
                        return true;
                    }
                    break;
            }

            return onFailure(requestId, null);
        }

        @Override
        protected boolean onFailure(int requestId, @Nullable ApiArgs args) {
            BaseGroupFileManagement activity = targetRef.get();

            switch (requestId) {
                case R.id.kv:
                case R.id.ld:
                    ApiResponse response = args == null ? null : args.getResponse();
                    logFailure(TAG, args);

                    // Breaks when the activity is alive and the chosen pool check passes, or when
                    // the response is null or not a FileResult; otherwise the FileResult is
                    // released. The alive test comes first, so the pool checks never run for a
                    // dead activity.
                    if (!(!Utils.isActivityAlive(activity) || (requestId == R.id.kv ? !activity.isPoolLoaded() : !activity.isPoolReady())) || response == null || !(response instanceof FileResult)) {
                        break;
                    }

                    ((FileResult) response).release();
                    break;
            }

            // Always reports the failure as handled, whatever the request id.
            return true;
        }
    }

    public static class FileLoader<TargetActivity extends BaseGroupFileManagement> extends AutoLoadHandler<TargetActivity> {
        public FileLoader(TargetActivity activity) {
            super(activity);
        }

        @Override
        protected boolean onResult(int requestCode, int resultCode, List list, Object tag) {
            // Only the result code decides success; list and tag are not inspected here.
            return ResponseCodes.isSuccessCode(resultCode);
        }
    }
}

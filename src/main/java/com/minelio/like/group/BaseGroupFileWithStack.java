/*
 * Lets a user browse a group's shared files as a stack of folders, with the topmost entry deciding
 * which listing is shown. loadHomePage pushes the group root, enterDirectory pushes one entry per
 * opened folder, and navigateBack or the back key pops them until the stack is empty, then leaves
 * the screen. After each push or pop, createLoader builds a StackedPageLoader for the top entry.
 * On a worker thread, the loader fetches that entry's URL, parses the listing into items, and
 * sorts them. A shared AtomicInteger counter lets a loader discard a response once a newer request
 * has started.
 */
package com.minelio.like.group;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.custom.app.AutoLoadListBaseActivity2;
import com.minelio.model.social.BaseGroupFileManagementItem;
import com.minelio.model.social.FSActivityFileBrowse;
import com.minelio.net.HttpManager;
import com.minelio.net.result.FileResult;
import com.minelio.net.result.ObjectResult;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseGroupFileWithStack extends BaseGroupFileManagement {
    private static final String TAG = "BaseGroupFileWithStack";

    /**
     * Created in parseIntent and handed to each loader, which passes it to
     * FileResult.notifyHandler when a listing cannot be shown; loaders built before parseIntent
     * runs receive null.
     */
    protected Handler handler;

    // ------------------------- Stack -------------------------

    protected static abstract class StackEntry {
        /**
         * Group id of the screen that created the entry; it goes into the listing URL and into the
         * root item a loader adds.
         */
        private final long entryId;

        protected StackEntry(long entryId) {
            this.entryId = entryId;
        }

        /**
         * Returns the listing address for this entry; PageLoader.load skips the network when this
         * is null or empty.
         */
        @Nullable
        public abstract String buildUrl();

        /**
         * Marks the entry at the bottom of the navigation stack; StackedPageLoader uses it to
         * decide whether to prepend the root item.
         */
        public boolean isEndOfStack() {
            return false;
        }

        public long getEntryId() {
            return entryId;
        }
    }

    /**
     * Adds a display path to an entry, such as "/" for the home page; DirectoryEntry builds each
     * folder's path from the entry below it.
     */
    protected static abstract class PathEntry extends StackEntry {
        @Nullable
        private String path = null;

        protected PathEntry(long entryId) {
            super(entryId);
        }

        public void setPath(@Nullable String path) {
            this.path = path;
        }

        @Nullable
        public String getPath() {
            return path;
        }

        public boolean isRootEntry() {
            return false;
        }
    }

    /**
     * Entry with a fixed, ready-made URL; loadHomePage uses one with isRoot set to true for the
     * group's top level.
     */
    protected static class UrlEntry extends PathEntry {
        @NonNull
        private final String url;
        private final boolean isRoot;

        protected UrlEntry(long entryId, @NonNull String url, boolean isRoot) {
            super(entryId);
            this.url = url;
            this.isRoot = isRoot;
        }

        @Override
        @NonNull
        public String buildUrl() {
            return url;
        }

        /**
         * A root UrlEntry counts as the end of the stack, so its listing gets the root item
         * prepended, while a non-root one does not.
         */
        @Override
        public boolean isEndOfStack() {
            return isRootEntry();
        }

        @Override
        public boolean isRootEntry() {
            return isRoot;
        }
    }

    /**
     * Entry for a folder opened from a listing; its URL is derived from the folder's share flag or
     * id rather than stored.
     */
    protected static class DirectoryEntry extends PathEntry {
        @NonNull
        private final FSActivityFileBrowse.FSDirectory directory;

        public DirectoryEntry(long entryId, @NonNull FSActivityFileBrowse.FSDirectory directory) {
            super(entryId);
            this.directory = directory;
        }

        /**
         * Copies the path of the entry below it, if that entry has one; otherwise the path is
         * built from an empty parent.
         */
        public void applyParentPath(@Nullable StackEntry parentEntry) {
            String parentPath = null;

            if (parentEntry != null && parentEntry instanceof PathEntry) {
                parentPath = ((PathEntry) parentEntry).getPath();
            }

            this.setPathUnder(parentPath);
        }

        @Override
        @Nullable
        public String buildUrl() {
            final FSActivityFileBrowse.FSDirectory fsDirectory = this.getDirectory();

            // A shared folder is addressed by the literal word share instead of its id, so two
            // share folders produce the same URL.
            final String paramDirectory = fsDirectory.isShare() ? "directory=" + "share" : ("directory=" + fsDirectory.getId());

            return "https://ssl.service.example/fsactivity-file-browse/?group=" + this.getEntryId() + "&" + paramDirectory;
        }

        /**
         * Appends the folder name and a slash to the parent path. A parent of "/" and a name of
         * "docs" give "/docs/", and a null parent gives "docs/". An empty folder name leaves the
         * path null, so any folder opened beneath it starts again from an empty parent.
         */
        public void setPathUnder(@Nullable String parentPath) {
            if (TextUtils.isEmpty(parentPath)) {
                parentPath = "";
            }

            String dirName = this.getDirectory().getName();
            if (TextUtils.isEmpty(dirName)) {
                dirName = null;
            }

            this.setPath(dirName == null ? null : (parentPath + dirName + "/"));
        }

        @NonNull
        public FSActivityFileBrowse.FSDirectory getDirectory() {
            return directory;
        }
    }

    /**
     * Bottom holds the home entry and top holds the folder being shown; every load, back press and
     * path calculation reads this stack.
     */
    private final Stack<StackEntry> pathStack = new Stack<>(); // synchronized

    protected boolean isStackEmpty() {
        return this.pathStack.isEmpty();
    }

    @Nullable
    protected StackEntry peekEntry() {
        // Returns null instead of throwing on an empty stack, which createLoader turns into "no
        // loader".
        return this.pathStack.isEmpty() ? null : this.pathStack.peek();
    }

    protected void pushEntry(StackEntry entry) {
        this.pathStack.push(entry);
    }

    /**
     * Stack.pop throws EmptyStackException on an empty stack, so callers check isStackEmpty first.
     */
    protected void popEntry() {
        this.pathStack.pop();
    }

    /**
     * Called after a push or pop and before the reload, giving subclasses a moment to update views
     * for the new top entry.
     */
    protected void onEntryChanged() {
        // should be overridden
    }

    /**
     * Drops the current folder. When that leaves the stack empty, the screen handles back as usual
     * and closes; otherwise the folder below is listed again. Going back from the home page pops
     * the home entry itself and then leaves.
     */
    protected void navigateBack() {
        if (this.isStackEmpty()) {
            return;
        }

        this.popEntry(); // 將現在的 url 剔除

        if (this.isStackEmpty()) {
            super.onBackPressed();
        } else {
            this.onEntryChanged();
            this.loadInitialData();
        }
    }

    /**
     * Cleared by subclasses that push their own first entry instead of the group root before
     * setupView runs.
     */
    protected boolean loadHomeOnStart = true;

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) return false;

        // A handler is created only after the base class has accepted the intent; on failure it
        // stays null.
        this.handler = new Handler();

        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();

        // Only pushes the home entry; unlike enterDirectory, this path does not call
        // loadInitialData itself.
        if (this.loadHomeOnStart) this.loadHomePage();
    }

    @Override
    public void onBackPressed() {
        // A non-empty stack takes back presses one folder at a time; an empty one falls through to
        // the default behaviour.
        if (!this.isStackEmpty()) this.navigateBack();
        else super.onBackPressed();
    }

    /**
     * Passed to each loader as its mode; mode 0 makes sortItems get true.
     */
    protected int getLoaderMode() {
        return 0;
    }

    /**
     * Holds what every loader needs off the UI thread: the handler, the shared request counter and
     * the entry to load.
     */
    protected static abstract class BasePageLoader implements AutoLoadListBaseActivity2.DataLoader<BaseGroupFileManagementItem> {

        protected final Handler handler;
        /**
         * Shared among all loaders of one screen, so the last loader to increment it is the one
         * whose answer counts.
         */
        protected final AtomicInteger pendingRequests;
        @NonNull
        protected final StackEntry stackEntry;

        public BasePageLoader(Handler handler, AtomicInteger pendingRequests, @NonNull StackEntry stackEntry) {
            this.handler = handler;
            this.pendingRequests = pendingRequests;
            this.stackEntry = stackEntry;
        }

        protected abstract String getUrl();

    }

    protected static class PageLoader extends BasePageLoader {

        protected final int mode;

        public PageLoader(Handler handler, AtomicInteger pendingRequests, int mode, @NonNull StackEntry stackEntry) {
            super(handler, pendingRequests, stackEntry);
            this.mode = mode;
        }

        @Override
        protected String getUrl() {
            return this.stackEntry.buildUrl();
        }

        /**
         * Runs a blocking request for url and fills items from the parsed listing. On failure, or
         * a reply without data, items is cleared and the result goes to the handler. Returns the
         * request's code, or 200 when the reply is dropped as outdated.
         */
        private int loadFromNetwork(@NonNull List<BaseGroupFileManagementItem> items, @NonNull String url) {
            ///
            ///  以下要放在 loader 裡, 以避免在 UI Thread 上造成 ANR (Application Not Responding)
            ///
            final com.minelio.commonutil.api.request.LoadTask task = new com.minelio.commonutil.api.request.LoadTask(null, url, com.minelio.cos.R.id.kq);
            final ObjectResult<FSActivityFileBrowse.Get> result = new ObjectResult<>(FSActivityFileBrowse.Get.class);
            // Claims a ticket before sending. With the counter at 3, this request gets 3 and the
            // counter becomes 4; if another load starts before this reply arrives, the counter
            // reaches 5 and 3 no longer equals 5 - 1.
            final int offset = this.pendingRequests.getAndIncrement();

            HttpManager.getInstance().send(task, result);

            // a newer request has started meanwhile, so this response is dropped
            if (offset != this.pendingRequests.get() - 1) {
                LogUtils.log(TAG, "get data in wrong order");
                return 200;
            }

            // A success code with a null data object still takes the fallback route, through
            // fillFromResult.
            if (NetUtils.isSuccessCode(result.getCode())) {
                this.fillFromResult(items, result);
            } else {
                this.requestFallback(items, result);
            }

            // The root item goes first, before sorting, and only when shouldAddBackItem says so;
            // sortItems then decides its final place.
            if (this.shouldAddBackItem()) {
                items.add(0, BaseGroupFileManagement.createRootItem(this.stackEntry.getEntryId()));
            }

            BaseGroupFileManagement.sortItems(items, this.mode == 0);

            // The caller receives the server's code even after a fallback, so a failure code
            // reaches the list machinery.
            return result.getCode();
        }

        private void fillFromResult(@NonNull List<BaseGroupFileManagementItem> items, @NonNull ObjectResult<FSActivityFileBrowse.Get> result) {
            final FSActivityFileBrowse.Get data = result.getData();
            if (data == null) {
                this.requestFallback(items, result);
                return;
            }

            BaseGroupFileManagement.addBrowseItems(items, data);
        }

        /**
         * Leaves the list empty so no partial listing appears, then lets FileResult report the
         * result through the screen's handler.
         */
        private void requestFallback(@NonNull List<BaseGroupFileManagementItem> items, @NonNull ObjectResult<FSActivityFileBrowse.Get> result) {

            items.clear();

            FileResult.notifyHandler(result, this.handler, 0L);
        }

        /**
         * Plain page loaders never add the root item; StackedPageLoader overrides this.
         */
        protected boolean shouldAddBackItem() {
            return false;
        }

        /**
         * Only the initial load, with index MSG_INIT and a non-empty URL, touches the network. Any
         * other index, such as a later page, returns 200 and adds nothing, so each listing arrives
         * as a single page.
         */
        @Override
        @WorkerThread
        public int load(@NonNull List<BaseGroupFileManagementItem> list, @NonNull AutoLoadListBaseActivity2.LoadResult result, int savedCurrentIndex) {
            // result.data is always reset to an empty string, whichever branch follows.
            result.data = "";

            if (savedCurrentIndex == AutoLoadListBaseActivity2.MSG_INIT) {
                final String url = this.getUrl();

                if (!TextUtils.isEmpty(url)) {
                    return this.loadFromNetwork(list, url);
                }
            }

            return 200;
        }
    }

    /**
     * Keeps the entry typed as PathEntry so shouldAddBackItem can ask whether it is the root of
     * the stack.
     */
    protected static class StackedPageLoader extends PageLoader {
        @NonNull
        protected final PathEntry pathEntry;
        public StackedPageLoader(Handler handler, AtomicInteger pendingRequests, int intentModeFlag, @NonNull PathEntry pathEntry) {
            super(handler, pendingRequests, intentModeFlag, pathEntry);

            this.pathEntry = pathEntry;
        }

        /**
         * A DirectoryEntry never reports end of stack, so the root item appears only in a root
         * UrlEntry's listing.
         */
        @Override
        protected boolean shouldAddBackItem() {
            return this.pathEntry.isEndOfStack();
        }
    }

    /**
     * Item types 1 and 2 open inside this screen and are always reported as handled, even when the
     * item carries no directory. Every other type goes to the base class.
     */
    @Override
    public boolean intercept(@NonNull BaseGroupFileManagementItem item) {
        final int itemType = item.getType();

        // folder items are opened inside this screen
        if(itemType == 1 || itemType == 2)
        {
            final FSActivityFileBrowse.FSDirectory directory = item.getDir();

            if (directory != null) this.enterDirectory(directory);
        }
        else
        {
            return super.intercept(item);
        }

        return true;
    }

    /**
     * Builds the group's top-level URL from groupId and marks it as root, with "/" as the path
     * that folder paths grow from.
     */
    protected void loadHomePage() {
        final String currentUrl = "https://ssl.service.example/fsactivity-file-browse/?group=" + this.groupId;
        final UrlEntry homeEntry = new UrlEntry(this.groupId, currentUrl, true);

        homeEntry.setPath("/");

        this.pushEntry(homeEntry);
    }

    /**
     * Pushes the folder onto the stack, announces the change, and reloads so the list shows the
     * folder's contents.
     */
    private void enterDirectory(@NonNull FSActivityFileBrowse.FSDirectory directory) {
        final DirectoryEntry currentEntry = new DirectoryEntry(this.groupId, directory);

        // The path has to be computed before the push, while the parent is still on top.
        currentEntry.applyParentPath(this.peekEntry());

        this.pushEntry(currentEntry);

        this.onEntryChanged();
        this.loadInitialData();
    }

    /**
     * Returns a loader only for MSG_INIT with a PathEntry on top. An empty stack, any other
     * action, or a top entry that is not a PathEntry all give null.
     */
    @Override
    @Nullable
    protected AutoLoadListBaseActivity2.DataLoader<BaseGroupFileManagementItem> createLoader(int actionId) {
        switch (actionId) {
            case MSG_INIT:
                final StackEntry currentEntry = this.peekEntry();
                if (currentEntry == null) {
                    return null;
                }

                if (currentEntry instanceof PathEntry) {
                    return new StackedPageLoader(handler, pendingRequests, this.getLoaderMode(), (PathEntry) currentEntry);
                }

                break;
        }

        return null;
    }
}

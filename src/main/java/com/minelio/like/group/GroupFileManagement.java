/*
 * Browses a group's files, with a popup of filter options and a toggle for sort order. Each filter
 * choice is pushed as a FilterItem onto the base class's entry stack, or sends the screen back to
 * the home page when no filter parameter is selected. createLoader uses the top entry to choose
 * between FilesLoader for the first page and SearchLoader for later pages. These loaders run a
 * blocking request on a worker thread, keep the next-page URL in the FilterItem, and use a shared
 * request counter to drop stale responses. ManagementCallback hides the loading dialog when an
 * initial result arrives, and ActionCallback closes the popup shortly after a selection.
 */
package com.minelio.like.group;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.LoadTask;
import com.minelio.cos.R;
import com.minelio.custom.widget.FilterPopup;
import com.minelio.custom.widget.listview.AutoLoadListView;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.social.BaseGroupFileManagementItem;
import com.minelio.model.social.FSActivityFilesFilter;
import com.minelio.net.HttpManager;
import com.minelio.net.result.FileResult;
import com.minelio.net.response.ResponseHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GroupFileManagement extends BaseGroupFileWithStack implements FilterPopup.FilterPopupListener {

    private static final String TAG = GroupFileManagement.class.getSimpleName();

    private ImageView backButton;
    private ViewGroup filterPanel;
    private ImageView sortButton;
    private ViewGroup searchPanel;
    private TextView hintView;

    private FilterPopup filterPopup;
    private ActionCallback actionHandler;
    /**
     * Indexes matter: resetFilterChecks treats index 0 as the default. Its null key means getParam
     * yields null, so choosing it adds no parameter and leads back to the home page. The other
     * options add "type" or "author_set" query parameters.
     */
    private final FilterOption[] options = {
            new FilterOption(
                    R.drawable.l0,
                    R.drawable.ks,
                    R.string.fk,
                    R.string.fk,
                    null,
                    null,
                    true
            ),
            new FilterOption(
                    R.drawable.l4,
                    R.drawable.kw,
                    R.string.fp,
                    "type", 0
            ),
            new FilterOption(
                    R.drawable.l1,
                    R.drawable.kt,
                    R.string.fn,
                    "type", 1
            ),
            new FilterOption(
                    R.drawable.l5,
                    R.drawable.kx,
                    R.string.fq,
                    "type", 2
            ),
            new FilterOption(
                    R.drawable.l6,
                    R.drawable.ky,
                    R.string.fs,
                    "type", 3
            ),
            new FilterOption(
                    R.drawable.l2,
                    R.drawable.ku,
                    R.string.fo,
                    "type", 4
            ),
            new FilterOption(
                    R.drawable.kz,
                    R.drawable.kr,
                    R.string.fl,
                    "author_set", 0
            ),
            new FilterOption(
                    R.drawable.l3,
                    R.drawable.kv,
                    R.string.fm,
                    "author_set", 2
            )
    };
    /**
     * Only ever 0 or 1. It is sent as order_by, used as the loader mode, and passed to the loaders
     * as their page value.
     */
    private int orderBy;

    public GroupFileManagement() {
        this.orderBy = 0;
    }

    @Nullable
    @Override
    public AutoLoadHandler getResultHandler() {
        return this.getLoader();
    }

    private void updateFilterPanelVisibility() {
        StackEntry entry = this.peekEntry();
        // INVISIBLE rather than GONE, so the panel keeps its space in the layout while hidden.
        int visibility = View.INVISIBLE;
        if (null != entry) {
            if (entry instanceof PathEntry) {
                // The panel shows only at the root path entry or on a filter result, which are the
                // places where showFilterPopup can set up the checks.
                if (((PathEntry) entry).isRootEntry())
                    visibility = View.VISIBLE;
            }
            else if (entry instanceof FilterItem)
                visibility = View.VISIBLE;
        }

        this.filterPanel.setVisibility(visibility);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        this.backButton.setOnClickListener(this);
        this.filterPanel.setOnClickListener(this);
        this.sortButton.setOnClickListener(this);
        this.searchPanel.setOnClickListener(this);
    }

    @Override
    protected void setupView() {
        super.setupView();

        this.backButton = (ImageView)this.findViewById(R.id.p8);
        this.filterPanel = (ViewGroup)this.findViewById(R.id.afy);
        this.sortButton = (ImageView)this.findViewById(R.id.qm);
        this.searchPanel = (ViewGroup)this.findViewById(R.id.a2x);
        this.hintView = (TextView)this.findViewById(R.id.a_t);
        this.listView = (AutoLoadListView) this.findViewById(R.id.b5);
        // Only downward paging is enabled. Downward loads are served by SearchLoader through
        // MSG_LOAD_MORE.
        this.listView.setHasMoreBottom(true);
        this.listView.setHasMoreTop(false);

        this.filterPopup = new FilterPopup(this, this.options);
        this.filterPopup.setListener(this);
    }

    @Nullable
    @Override
    protected DataLoader<BaseGroupFileManagementItem> createLoader(int mode) {
        StackEntry entry = this.peekEntry();

        // More pages exist only on a filter result whose extra holds a next-page URL. A null
        // return means nothing more is loaded, both at the end of a filter result and on any other
        // entry.
        if (mode == MSG_LOAD_MORE) {
            if (null != entry && entry instanceof FilterItem){
                FilterItem filterItem = (FilterItem)entry;

                if (TextUtils.isEmpty(filterItem.getExtra()))
                    return null;

                // orderBy is passed as the loader's page argument, so it later decides the sort
                // flag given to sortItems.
                return new SearchLoader(this.handler, this.pendingRequests, this.orderBy, filterItem);
            }
            else
                return null;
        }

        if (mode != MSG_INIT)
            return super.createLoader(mode);

        if (null == entry)
            return super.createLoader(mode);

        // A filter result's first page comes from FilesLoader. Every other entry and mode uses the
        // base loader.
        if (entry instanceof FilterItem)
            return new FilesLoader(this.handler, this.pendingRequests, this.orderBy, (FilterItem)entry);

        return super.createLoader(mode);
    }

    @Override
    public int getLoaderMode() {
        return this.orderBy;
    }

    @NonNull
    @Override
    protected FileArgs parseArguments(@NonNull Intent intent) {
        return this.createArgs(intent);
    }

    @Override
    protected void onInitialLoaded() {
        super.onInitialLoaded();

        // The dialog stays open until ManagementCallback.onPreResult sees an initial result.
        this.loadingDialog.show();
    }

    @Override
    protected void onInitResult(int cause, int loaderMode) {
        super.onInitResult(cause, loaderMode);

        // Old rows are cleared and the adapter notified, so results from an earlier entry or sort
        // order are not shown with the new ones.
        this.items.clear();
        this.fileAdapter.notifyDataSetChanged();
        this.hideHint();
    }

    @Nullable
    @Override
    public FileLoader getLoader() {
        // Created lazily and then reused, so getResultHandler and every later load share one
        // callback.
        if (null == this.loader)
            this.loader = new ManagementCallback(this);

        return this.loader;
    }

    @Override
    protected void onReady() {
        // Created before the base setup runs, so the delayed dismiss message in onOptionSelected
        // always has a handler to target.
        this.actionHandler = new ActionCallback(this);

        super.onReady();
    }

    @Override
    protected boolean isPickMode() {
        StackEntry entry = this.peekEntry();
        if (null == entry)
            return true;

        // Returns false only on a filter result that still has a next-page URL. Everywhere else it
        // returns true.
        if (entry instanceof FilterItem) {
            FilterItem filterItem = (FilterItem) entry;
            return TextUtils.isEmpty(filterItem.getExtra());
        }

        return true;
    }

    private void updateSortIcon() {
        // Picks one icon for order 0 and the other for order 1.
        this.sortButton.setImageResource(this.orderBy == 0 ? R.drawable.l8 : R.drawable.l7);
    }

    @Override
    protected void onStart() {
        super.onStart();

        this.updateFilterPanelVisibility();
    }

    @Override
    protected void onEntryChanged() {
        super.onEntryChanged();

        this.updateFilterPanelVisibility();
    }

    @Override
    protected void initData() {
        super.initData();

        this.updateSortIcon();
    }

    @Override
    protected void showInitialData(List<BaseGroupFileManagementItem> items, Object flag) {
        super.showInitialData(items, flag);

        this.hideHint();
    }

    @Override
    protected void appendItemsWithExtra(List<BaseGroupFileManagementItem> items, Object flag) {
        super.appendItemsWithExtra(items, flag);
    }

    private void hideHint() {
        this.hintView.setVisibility(View.GONE);
    }

    @Nullable
    private List<String> collectSelectedFilters() {
        // The list is never null. Checked options with no parameter, such as the default option,
        // are skipped, so the list may be empty.
        List<String> selectList = new ArrayList<>();

        for (FilterOption option : this.options) {
            if (!option.isChecked())
                continue;

            String param = option.getParam();
            if (TextUtils.isEmpty(param))
                continue;

            selectList.add(param);
        }

        return selectList;
    }

    private String buildFilterUrl() {
        List<String> selectList = this.collectSelectedFilters();
        // No checked parameter means no filter URL, and callers fall back to the home page.
        if (Utils.isCollectionEmpty(selectList))
            return null;

        StringBuilder builder = new StringBuilder();

        builder.append("https://ssl.app.example/fsactivity-files-filter/");

        builder.append("?group=").append(this.groupId);

        builder.append("&order_by=").append(this.orderBy);

        for (String param : selectList) {
            if (TextUtils.isEmpty(param))
                continue;

            // Example: group 42, orderBy 1 and the "type", 2 option checked give the query
            // "?group=42&order_by=1&type=2".
            builder.append("&").append(param);
        }

        return builder.toString();
    }

    /**
     * @return the setting of all options, whether on or off
     */
    @NonNull
    private boolean[] getCheckedStates() {
        // A new array on each call, so a FilterItem keeps its own snapshot of the checks while the
        // options change later.
        boolean[] states = new boolean[this.options.length];

        for (int i = 0; i < this.options.length; i++) {
            FilterOption option = this.options[i];
            states[i] = option.isChecked();
        }

        return states;
    }

    /**
     * Restores the same state the options array starts with: index 0 on, all others off.
     */
    private void resetFilterChecks() {
        boolean[] params = new boolean[this.options.length];

        for (int i = 0; i < params.length; i++) {
            boolean checked;
            switch (i) {
                case 0:
                    checked = true;
                    break;
                default:
                    checked = false;
                    break;
            }

            params[i] = checked;
        }

        this.applyChecks(params);
    }

    private void showFilterPopup() {
        StackEntry entry = this.peekEntry();
        if (null != entry) {
            if (entry instanceof PathEntry) {
                // At the root the checks are reset to the default. On a filter result its own
                // snapshot is restored. On any other entry the current checks are kept.
                if (((PathEntry)entry).isRootEntry()) {
                    this.resetFilterChecks();
                }
            }
            else if (entry instanceof FilterItem) {
                FilterItem filterItem = (FilterItem)entry;
                boolean[] params = filterItem.getCheckedStates();
                this.applyChecks(params);
            }
        }

        // The popup is anchored to the filter panel that was clicked.
        this.filterPopup.show(this.filterPanel);
    }

    private void dismissFilterPopup() {
        this.filterPopup.dismiss();
    }

    /**
     * Loads the first page of a filter result from the FilterItem's stored URL and saves the
     * next-page URL back into that same item.
     */
    protected static class FilesLoader extends BasePageLoader {
        protected final int page;
        @NonNull
        protected final FilterItem filterItem;

        public FilesLoader(Handler handler, AtomicInteger requestCount, int page, @NonNull FilterItem filterItem) {
            super(handler, requestCount, filterItem);

            this.page = page;
            this.filterItem = filterItem;
        }

        private void handleResult(@NonNull List<BaseGroupFileManagementItem> itemList, @NonNull ResponseHolder<FSActivityFilesFilter> holder) {
            PagedQueryList<FSActivityFilesFilter> list = holder.getPagedResult();
            // A response with no paged result is handled as a failure, so the list is cleared and
            // a failure is posted.
            if (null == list) {
                this.handleError(itemList, holder);
                return;
            }

            String extra = list.getNext();
            // A null next value clears extra, so createLoader then stops offering more pages for
            // this entry.
            this.filterItem.setExtra(extra);
            BaseGroupFileManagement.addFilterResults(itemList, list);
        }

        private void handleError(@NonNull List<BaseGroupFileManagementItem> itemList, @NonNull ResponseHolder<FSActivityFilesFilter> holder) {
            itemList.clear();
            // Clears partial rows and posts the failure through the handler, so the UI side
            // handles it.
            FileResult.postFailure(holder, this.handler, 0L);
        }

        protected int requestFiles(@NonNull String url, @NonNull List<BaseGroupFileManagementItem> list) {
            LoadTask loadTask = new LoadTask(null, url, R.id.kq);
            ResponseHolder<FSActivityFilesFilter> holder = new ResponseHolder<>(new TypeToken<PagedQueryList<FSActivityFilesFilter>>() {}, FSActivityFilesFilter.class);
            // getAndIncrement returns the counter value before this request. The execute call
            // blocks, and its response is read straight away.
            int count = this.pendingRequests.getAndIncrement();
            HttpManager.getInstance().execute(loadTask, holder);
            // another request was started while this one ran
            if (count != this.pendingRequests.get() - 1) {
                LogUtils.Logger2.error(TAG, "get data in wrong order");
                return 200;
            }

            if (NetUtils.isSuccessCode(holder.getStatusCode())) {
                handleResult(list, holder);
            } else {
                this.handleError(list, holder);
            }

            // Called after both success and error, so an error leaves a sorted empty list. With
            // page set from orderBy, the flag is true only for order 0.
            BaseGroupFileManagement.sortItems(list, this.page == 0);
            return holder.getStatusCode();
        }

        @WorkerThread
        @Override
        public int load(@NonNull List<BaseGroupFileManagementItem> list, @NonNull LoadResult result, int loaderMode) {
            // Only MSG_INIT sends a request. Other modes, and an empty URL, return 200 without
            // changing the list.
            result.data = "";

            switch (loaderMode) {
                case MSG_INIT:
                    String url = this.getUrl();
                    int status;
                    if (TextUtils.isEmpty(url))
                        status = 200;
                    else
                        status = this.requestFiles(url, list);

                    return status;
                default:
                    return 200;
            }
        }

        @Nullable
        @Override
        protected String getUrl() {
            return this.filterItem.buildUrl();
        }
    }

    /**
     * Loads further pages by requesting the next-page URL kept in the FilterItem's extra. Each
     * response overwrites that extra with the following page's URL.
     */
    private static class SearchLoader extends FilesLoader {

        public SearchLoader(Handler handler, AtomicInteger requestCount, int page, @NonNull FilterItem filterItem) {
            super(handler, requestCount, page, filterItem);
        }

        @WorkerThread
        @Override
        public int load(@NonNull List<BaseGroupFileManagementItem> list, @NonNull LoadResult result, int loadMode) {
            result.data = "";

            switch (loadMode) {
                case MSG_LOAD_MORE:
                    String url = this.getUrl();
                    // createLoader returns no SearchLoader when extra is empty, so this toast only
                    // covers a URL cleared after creation.
                    if (TextUtils.isEmpty(url)) {
                        String msg = Utils.getStringRes(R.string.ft);
                        Utils.postToast(this.handler, msg);
                        return 200;
                    }

                    return this.requestFiles(url, list);
                default:
                    return 200;
            }
        }

        @Nullable
        @Override
        protected String getUrl() {
            return this.filterItem.getExtra();
        }
    }

    public static class ManagementCallback extends FileLoader<GroupFileManagement> {

        public ManagementCallback(GroupFileManagement activity) {
            super(activity);
        }

        @Override
        protected boolean onPreResult(int code, int loadMode, List items, Object obj) {

            // The activity is held through a reference that may already be cleared, so the dialog
            // is dismissed only while it still exists.
            GroupFileManagement activity = this.ref.get();
            if (code == MSG_INIT && null != activity)
                activity.loadingDialog.dismiss();

            return super.onPreResult(code, loadMode, items, obj);
        }
    }

    private static class FilterOption implements FilterPopup.PopupOption {
        @DrawableRes
        private final int iconOff;
        @DrawableRes
        private final int iconOn;
        @StringRes
        private final int textOff;
        @StringRes
        private final int textOn;
        @Nullable
        private final String paramKey;
        @Nullable
        private final Object paramValue;

        private boolean checked;

        /**
         * Uses the same text resource for the checked and unchecked states.
         */
        public FilterOption(@DrawableRes int iconOff, @DrawableRes int iconOn, @StringRes int textRes, @Nullable String key, @Nullable Object value) {
            this(iconOff, iconOn, textRes, textRes, key, value);
        }

        public FilterOption(@DrawableRes int iconOff, @DrawableRes int iconOn, @StringRes int textOff, @StringRes int textOn, @Nullable String key, @Nullable Object value) {
            // Options made this way start unchecked. Only the first option passes true.
            this(iconOff, iconOn, textOff, textOn, key, value, false);
        }

        public FilterOption(@DrawableRes int iconOff, @DrawableRes int iconOn, @StringRes int textOff, @StringRes int textOn, @Nullable String key, @Nullable Object value, boolean initialCheck) {
            this.iconOff = iconOff;
            this.iconOn = iconOn;
            this.textOff = textOff;
            this.textOn = textOn;
            this.paramKey = key;
            this.paramValue = value;
            this.checked = initialCheck;
        }

        @DrawableRes
        @Override
        public int getIconRes() {
            return this.checked ? this.iconOn : this.iconOff;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public String getText() {
            return Utils.getStringRes(this.checked ? this.textOn : this.textOff);
        }

        public boolean isChecked() {
            return checked;
        }

        @Nullable
        public String getParam() {
            if (TextUtils.isEmpty(this.paramKey))
                return null;

            if (null == this.paramValue)
                return this.paramKey;

            return this.paramKey + "=" + this.paramValue.toString();
        }
    }

    /**
     * A stack entry for one applied filter. It holds the first-page URL, the check states
     * that produced it, and the next-page URL in extra, which each load overwrites.
     */
    protected static class FilterItem extends StackEntry {

        /**
         * Not final, because toggleOrder replaces it with a URL carrying the new order_by value.
         */
        @NonNull
        private String url;
        @NonNull
        private final boolean[] checkedStates;
        @Nullable
        private String extra;

        protected FilterItem(long groupId, @NonNull String url, @NonNull boolean[] checkedStates) {
            super(groupId);

            this.url = url;
            this.checkedStates = checkedStates;
        }

        public void setExtra(@Nullable String extra) {
            this.extra = extra;
        }

        private void setUrl(@NonNull String url) {
            this.url = url;
        }

        @NonNull
        @Override
        public String buildUrl() {
            return this.url;
        }

        @Nullable
        public String getExtra() {
            return extra;
        }

        @NonNull
        public boolean[] getCheckedStates() {
            return checkedStates;
        }
    }

    public static class ManagementArgs extends FileArgs {
        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return GroupFileManagement.class;
        }
    }

    /**
     * Handles delayed messages for the screen. Only the popup-dismiss message does anything, and
     * both results always count as handled.
     */
    private static class ActionCallback extends ApiHandler<GroupFileManagement> {

        public ActionCallback(GroupFileManagement activity) {
            super(activity);
        }

        @Override
        protected boolean onActionResult(int code, @Nullable ApiArgs args) {

            GroupFileManagement activity = this.ref.get();

            switch (code) {
                case R.id.md:
                    // The message arrives 100 ms after posting, so the activity may be gone by
                    // then.
                    if (Utils.isActivityAlive(activity))
                        activity.dismissFilterPopup();
                    break;
            }

            return true;
        }

        @Override
        protected boolean onActionFailed(int code, @Nullable ApiArgs args) {
            return true;
        }
    }

    /**
     * Leaves only the selected option checked and reloads the list when the selection changed.
     */
    @Override
    public void onOptionSelected(@NonNull FilterPopup.PopupOption selectedOption, int itemPosition, int viewPosition) {
        boolean needReload = false;

        // Makes the choice exclusive: the selected option ends up checked and every other option
        // unchecked. A reload is needed only if some check actually changed.
        for (int i = 0; i < this.options.length; i++) {
            FilterOption option = this.options[i];
            if (option == selectedOption) {
                if (!option.isChecked()) {
                    option.setChecked(true);
                    needReload = true;
                }

                continue;
            }

            if (!option.isChecked())
                continue;

            option.setChecked(false);
            needReload = true;
        }

        this.filterPopup.refresh();

        // The popup is closed through a 100 ms delayed message instead of straight away, after
        // refresh has redrawn the new checks.
        Utils.sendMessageDelayed(this.actionHandler, R.id.md, 100L);

        if (!needReload)
            return;

        String url = this.buildFilterUrl();
        if (!TextUtils.isEmpty(url)) {
            // Each new filter pushes a fresh entry holding its own snapshot of the checks.
            this.pushEntry(new FilterItem(this.groupId, url, this.getCheckedStates()));
        } else {
            this.loadHomePage();
        }

        // onEntryChanged also updates the filter panel visibility before the first page loads for
        // the new entry.
        this.onEntryChanged();
        this.loadInitialData();
    }

    private void toggleOrder() {
        this.orderBy = this.orderBy == 0 ? 1 : 0;
        this.updateSortIcon();

        StackEntry entry = this.peekEntry();
        if (entry instanceof FilterItem) {
            FilterItem filterItem = (FilterItem) entry;
            // On a filter result, its own snapshot is put back into the options before the URL is
            // rebuilt. The new URL then keeps that entry's filter and carries only the new
            // order_by.
            if (this.applyChecks(filterItem.getCheckedStates())) {
                String url = this.buildFilterUrl();
                if (!TextUtils.isEmpty(url))
                    filterItem.setUrl(url);
            }
        }

        // Reloads on every entry. On a filter result it uses the URL just rebuilt, and elsewhere
        // it uses the base loader.
        this.loadInitialData();
    }

    private void openSearch() {
        GroupFileSearch.SearchArgsBuilder searchArgsBuilder = new GroupFileSearch.SearchArgsBuilder();
        searchArgsBuilder.setGroupId(this.groupId);
        searchArgsBuilder.start(this);
    }

    private boolean applyChecks(boolean[] params) {
        // Rejects an empty or wrongly sized array and returns false without touching any option.
        if (Utils.isEmptyBooleans(params))
            return false;

        if (params.length != this.options.length)
            return false;

        for (int i = 0; i < this.options.length; i++) {
            FilterOption option = this.options[i];
            option.setChecked(params[i]);
        }

        return true;
    }

    @Override
    public boolean handleClick(View view) {
        // These ids match the back button, filter panel, sort button and search panel looked up in
        // setupView.
        switch (view.getId()) {
            case R.id.p8:
                this.onBackPressed();
                break;
            case R.id.afy:
                this.showFilterPopup();
                break;
            case R.id.qm:
                this.toggleOrder();
                break;
            case R.id.a2x:
                this.openSearch();
                break;
            default:
                return super.handleClick(view);
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b6;
    }

    @NonNull
    protected ManagementArgs createArgs(@NonNull Intent intent) {
        ManagementArgs args = new ManagementArgs();
        args.prepareIntent(intent);
        return args;
    }
}

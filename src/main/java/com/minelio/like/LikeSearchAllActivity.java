/*
 * Searches the activities of every group the user has favorited, with one paged request per group,
 * and shows the merged hits in an auto-loading list. search() builds pendingUrls from the keyword,
 * the chosen type filter and the local favorites table, then starts an initial load. The base
 * class asks createLoader for a PageLoader, which runs on a worker thread over a copy of that list
 * and fetches each group's next page. A shared AtomicInteger lets a loader see that a newer search
 * began and drop its stale results. Results come back through LoadCallback, and the
 * showInitialData overrides replace the list and update the total-count header.
 */
package com.minelio.like;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.LoadTask;
import com.minelio.commonutil.api.request.UrlBuilder;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.R;
import com.minelio.custom.app.AutoLoadListBaseActivity2;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.custom.widget.DropdownPopup;
import com.minelio.custom.widget.listview.AutoLoadListView;
import com.minelio.like.group.ActivityQueryItem;
import com.minelio.like.group.GroupActivityAdapter;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.model.like.MyFavo;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.pagination.PagedUrl;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityQuery;
import com.minelio.model.social.FSGroup;
import com.minelio.net.HttpManager;
import com.minelio.net.response.ResponseHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LikeSearchAllActivity extends AutoLoadListBaseActivity2<ActivityQueryItem>
    implements DropdownPopup.DropdownListener, GroupActivityAdapter.ClickInterceptor {

    private static final String LOG_TAG = LikeSearchAllActivity.class.getSimpleName();

    private View backButton;
    private ViewGroup filterAnchor;
    private TextView filterText;
    private ImageView filterIcon;
    private EditText keywordInput;
    private View clearButton;
    private Button searchButton;
    private View headerView;
    private TextView countText;
    private int totalCount;
    private GroupActivityAdapter adapter;
    /**
     * filterLabels and filterTypes are parallel lists filled in parseIntent: the label at a popup
     * position maps to the type at the same index.
     */
    private List<String> filterLabels = new ArrayList<>();
    private List<String> filterTypes = new ArrayList<>();
    /**
     * An empty type means no type parameter is sent; the other values are sent as they are.
     */
    private String filterType;
    private DropdownPopup optionsPopup;
    private ResultHandler handler;
    private LoadCallback loadCallback;
    /**
     * Each loader takes a ticket from this counter; a loader whose ticket is no longer the latest
     * discards what it fetched.
     */
    private final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Each loader takes its own copy of this list, so search() clearing and refilling it changes
     * what the next load reads.
     */
    private final List<PagedUrl> pendingUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.b5;
    }

    @Override
    protected boolean parseIntent() {
        if (super.parseIntent()) {
            // get input
            Intent intent = getIntent();
            if (intent == null) {
                Logger2.error(LOG_TAG, "wrong input");
                return false;
            }
            LaunchConfig launchConfig = new LaunchConfig();
            launchConfig.prepareIntent(intent);
            totalCount = 0;
            // Labels are added in the same order as the types below, so index 0 pairs the first
            // label with the empty type used as the initial filter.
            filterLabels.add(Utils.getStringRes(R.string.qd));
            filterLabels.add(Utils.getStringRes(R.string.qg));
            filterLabels.add(Utils.getStringRes(R.string.qe));
            filterLabels.add(Utils.getStringRes(R.string.qf));
            filterTypes.add("");
            filterTypes.add("default");
            filterTypes.add("file");
            filterTypes.add("survey");
            filterType = filterTypes.get(0);
            return true;
        }
        return false;
    }

    @Override
    protected void setupView() {
        super.setupView();
        backButton = findViewById(R.id.bp);
        filterAnchor = (ViewGroup)findViewById(R.id.vh);
        filterText = (TextView)findViewById(R.id.aef);
        filterIcon = (ImageView)findViewById(R.id.sa);
        keywordInput = (EditText)findViewById(R.id.gn);
        clearButton = findViewById(R.id.adi);
        searchButton = (Button)findViewById(R.id.cp);
        listView = (AutoLoadListView)findViewById(R.id.b5);

        // The header holds the result count; it stays hidden until the first results arrive in
        // showInitialData.
        headerView = getLayoutInflater().inflate(R.layout.fp, listView, false);
        headerView.setVisibility(View.GONE);
        countText = (TextView)headerView.findViewById(R.id.a78);
        listView.addHeaderView(headerView);
        listView.setHasMoreBottom(true);
        listView.setHasMoreTop(false);
        // The adapter wraps the base class's items list and uses this activity as its click
        // interceptor, so row taps reach accept().
        adapter = new GroupActivityAdapter(this, items, this, null);
        initFilterPopup();
    }

    private void updateClearButton() {
        Editable text = keywordInput.getText();
        // Shows the clear button only while the field has text, and keeps focus in the field in
        // that case.
        if (TextUtils.isEmpty(text.toString())) {
            clearButton.setVisibility(View.INVISIBLE);
        }
        else {
            clearButton.setVisibility(View.VISIBLE);
            keywordInput.requestFocus();
        }
    }

    private void initFilterPopup() {
        String[] s = new String[filterLabels.size()];
        s = filterLabels.toArray(s);
        optionsPopup = new DropdownPopup(this, s);
        optionsPopup.setDropdownListener(this);
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateCountText() {
        if (totalCount < 0) {
            return;
        }
        // A negative totalCount marks an unknown total (set when the load's extra is not an
        // Integer), so the header text is left as it was.
        countText.setText(StringUtils.getFormattedString(R.string.q_, new Object[]{totalCount}));
    }

    private void hideKeyboard() {
        keywordInput.clearFocus();
        ActivityUtil.hideSoftInput(this, new EditText[]{keywordInput});
    }

    private void showFilterPopup() {
        filterIcon.setImageResource(R.drawable.p0);
        // The popup is 2dp narrower than its anchor and placed 3dp up over the anchor's bottom
        // edge; onDismiss swaps the arrow icon back.
        optionsPopup.setPopupWidth(filterAnchor.getWidth() - Utils.dpToPx(2f));
        optionsPopup.showBelow(filterAnchor, 0, -Utils.dpToPx(3f));
    }

    private void clearKeyword() {
        keywordInput.setText("");
        updateClearButton();
        hideKeyboard();
    }

    private void search() {
        String s = keywordInput.getText().toString().trim();
        // A blank keyword is ignored silently, while a keyword that encodes to nothing shows a
        // toast; both return before pendingUrls is touched, so the previous search's URLs stay in
        // place.
        if (TextUtils.isEmpty(s)) {
            Logger2.debug(LOG_TAG, "empty keyword");
            return;
        }
        s = Utils.encodeUrlParam(s);
        if (TextUtils.isEmpty(s)) {
            Utils.showResToast(R.string.aa5);
            return;
        }
        // Only rows that are groups with a legal id and are not the friend group get a URL. For
        // example, three favorite groups, one of them the friend group, plus one non-group entry
        // yield two URLs. If none qualify, pendingUrls ends up empty and the load that follows
        // makes no request.
        List<MyFavo> groups = MyFavo.getStaticDbHelper().getAll();
        if (Utils.isCollectionEmpty(groups)) {
            Logger2.debug(LOG_TAG, "no favos");
            Utils.showResToast(R.string.fu);
            return;
        }
        // clear old urls
        pendingUrls.clear();
        for (MyFavo favo : groups) {
            if (!favo.isTypeGroup()) {
                continue;
            }
            Long groupId = favo.getEntityId();
            if (!FSGroup.isLegalId(groupId)) {
                continue;
            }
            if (FSGroup.isFriendGroup(groupId)) {
                continue;
            }
            UrlBuilder sb = new UrlBuilder("https://api.service.example/fsactivity-query/");
            sb.addParam("group", groupId);
            sb.addParam("keyword", s);
            if (!TextUtils.isEmpty(filterType)) {
                sb.addParam("type", filterType);
            }
            String url = sb.build();
            PagedUrl pagedUrl = new PagedUrl();
            // Each group starts with its first-page URL as the next link; later pages replace it
            // with the server's next link.
            pagedUrl.setNextAndRestToNull(url);
            pendingUrls.add(pagedUrl);
        }
        hideKeyboard();
        loadInitialData();
    }

    @Override
    @Nullable
    protected DataLoader<ActivityQueryItem> createLoader(int act) {
        // Only initial and load-more actions get a loader; any other action gets null.
        if (act != MSG_INIT && act != MSG_LOAD_MORE) {
            return null;
        }
        // The copy is shallow: the PagedUrl objects are shared with pendingUrls, so a loader
        // advancing them is what hasMoreBottom() later reads, while a later search() replacing the
        // list's contents does not affect a loader already running.
        return new PageLoader(handler, requestCounter, new ArrayList<>(pendingUrls));
    }

    @Override
    @Nullable
    public AutoLoadHandler getResultHandler() {
        return getLoadCallback();
    }

    /**
     * Wraps each non-null result in an ActivityQueryItem; a page with no results adds nothing.
     */
    private static void appendResults(
        @NonNull List<ActivityQueryItem> dest,
        @NonNull PagedQueryList<FSActivityQuery> pagedItems) {
        List<FSActivityQuery> activityQueries = pagedItems.getResults();
        if (Utils.isCollectionEmpty(activityQueries)) {
            return;
        }
        for (FSActivityQuery activityQuery : activityQueries) {
            if (activityQuery == null) {
                continue;
            }
            ActivityQueryItem item = new ActivityQueryItem(activityQuery);
            dest.add(item);
        }
    }

    /**
     * Fetches one page for every group URL that still has a next link, in list order, and merges
     * all hits into one list with a summed count.
     */
    private static class PageLoader implements DataLoader<ActivityQueryItem> {
        protected final Handler handler;
        protected final AtomicInteger counter;
        @NonNull
        protected final List<PagedUrl> urls;

        public PageLoader(Handler handler, AtomicInteger counter, @NonNull List<PagedUrl> urls) {
            this.handler = handler;
            this.counter = counter;
            this.urls = urls;
        }

        private void markUrlExhausted(@NonNull PagedUrl pagedUrl) {
            // Passes null as the next link, as appendPage does when the server reports no further
            // page.
            pagedUrl.moveNext(null);
        }

        private void appendPage(
            @NonNull List<ActivityQueryItem> dest,
            @NonNull ResponseHolder<FSActivityQuery> holder,
            LoadResult loadResult,
            @NonNull PagedUrl pagedUrl) {
            PagedQueryList<FSActivityQuery> pagedData = holder.getPagedData();
            // Without paged data the count and the next link are left unchanged, so the same page
            // is requested again on the next load.
            if (pagedData == null) {
                return;
            }
            // The count is a running total across groups: with groups reporting 4 and 7 hits,
            // loadResult.data goes 0, 4, 11.
            int count = (Integer) loadResult.data;
            count += pagedData.getCount();
            loadResult.data = count;
            String nextUrl = pagedData.getNext();
            pagedUrl.moveNext(nextUrl);
            // append data
            appendResults(dest, pagedData);
        }

        @WorkerThread
        protected int loadPages(@NonNull List<ActivityQueryItem> dest, @NonNull LoadResult loadResult) {
            // Both outputs are reset first, since each call builds its result from scratch.
            dest.clear();
            loadResult.data = 0;
            // The ticket marks this loader's turn; e.g. search A takes 3 and leaves the counter at
            // 4, and if search B then takes 4, the counter becomes 5 and A's check of 3 against 5
            // - 1 fails after its current request.
            int count = counter.getAndIncrement();
            int successCount = 0;
            int failureCount = 0;
            for (PagedUrl pagedUrl : urls) {
                String nextUrl = pagedUrl.getNext();
                // A group already at its last page counts as a success, so a mix of finished and
                // failing groups still reports 200.
                if (TextUtils.isEmpty(nextUrl)) {
                    ++successCount;
                    continue;
                }
                LoadTask task = new LoadTask(nextUrl);
                ResponseHolder<FSActivityQuery> holder =
                    new ResponseHolder<>(new TypeToken<PagedQueryList<FSActivityQuery>>() {}, FSActivityQuery.class);
                HttpManager.getInstance().execute(task, holder);
                // a newer request has started meanwhile, drop these results
                if (count != this.counter.get() - 1) {
                    Logger2.debug(LOG_TAG, "get data in wrong order");
                    dest.clear();
                    loadResult.data = 0;
                    // Stale results are reported as an empty success rather than as a failure.
                    return 200;
                }
                if (!NetUtils.isSuccessCode(holder.getStatusCode())) {
                    ++failureCount;
                    markUrlExhausted(pagedUrl);
                    continue;
                }
                ++successCount;
                appendPage(dest, holder, loadResult, pagedUrl);
            }
            // The result is 500 only when at least one request failed and no group either
            // succeeded or was already finished.
            if (successCount != 0) {
                return 200;
            }
            if (failureCount != 0) {
                return 500;
            }
            return 200;
        }

        @Override
        @WorkerThread
        public int load(@NonNull List<ActivityQueryItem> dest, @NonNull LoadResult loadResult, int act) {
            if (act != MSG_LOAD_MORE && act != MSG_INIT) {
                return 200;
            }
            // When every group is exhausted no request is made; on load-more a toast is posted
            // through the handler because this runs off the main thread.
            if (hasNoNextPage(urls)) {
                if (act == MSG_LOAD_MORE) {
                    Utils.postToast(handler, Utils.getStringRes(R.string.ae7));
                }
                return 200;
            }
            return loadPages(dest, loadResult);
        }
    }

    /**
     * Returns true for an empty list too, which makes hasMoreBottom() false before any search.
     */
    private static boolean hasNoNextPage(@NonNull List<PagedUrl> pagedUrls) {
        for (PagedUrl pagedUrl : pagedUrls) {
            String next = pagedUrl.getNext();
            if (!TextUtils.isEmpty(next)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean hasMoreTop() {
        return false;
    }

    @Override
    protected boolean hasMoreBottom() {
        return !hasNoNextPage(pendingUrls);
    }

    @Override
    protected void addItems(List<ActivityQueryItem> items) {
        super.addItems(items);
    }

    @Override
    protected void prependItems(List<ActivityQueryItem> items) {
        super.prependItems(items);
    }

    @Override
    protected void appendItemsWithExtra(List<ActivityQueryItem> items, Object extra) {
        super.appendItemsWithExtra(items, extra);
    }

    @NonNull
    @Override
    protected ArrayAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        backButton.setOnClickListener(this);
        filterAnchor.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s2 = s.toString().trim();
                int len = s2.length();
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; other editor actions are
                // left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Opens the keyboard on the keyword field and shows the first filter label, matching the
        // empty initial filter type.
        ActivityUtil.showSoftInput(this, keywordInput);
        filterText.setText(filterLabels.get(0));
    }

    @Override
    protected void onInitialLoaded() {
        super.onInitialLoaded();
        showLoading();
    }

    @Override
    protected void showInitialData(List<ActivityQueryItem> items) {
        // The previous results are cleared before the base class adds the new ones, so a new
        // search replaces the list rather than extending it, and the view scrolls back to the top.
        this.items.clear();
        super.showInitialData(items);
        hideLoading();
        listView.setSelection(0);
    }

    @Override
    protected void showInitialData(List<ActivityQueryItem> items, Object extra) {
        super.showInitialData(items, extra);
        headerView.setVisibility(View.VISIBLE);
        // An Integer extra becomes the total shown in the header; anything else becomes -1 and
        // leaves the header text unchanged.
        totalCount = extra != null && extra instanceof Integer ? (Integer)extra : -1;
        updateCountText();
    }

    @Override
    protected void onInitResult(int act, int statusCode) {
        // After the base class handles an initial-load result, the loading indicator is hidden and
        // the list is emptied and redrawn.
        super.onInitResult(act, statusCode);
        hideLoading();
        items.clear();
        refreshAdapter();
    }

    @Override
    public boolean handleClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bp:
                onBackPressed();
                break;
            case R.id.vh:
                showFilterPopup();
                break;
            case R.id.adi:
                clearKeyword();
                break;
            case R.id.cp:
                search();
                break;
            default:
                return super.handleClick(v);
        }
        return true;
    }

    /**
     * Acknowledges every API outcome without acting on it; its instance is the Handler each
     * PageLoader uses to post toasts.
     */
    private static class ResultHandler extends ApiHandler<LikeSearchAllActivity> {

        public ResultHandler(LikeSearchAllActivity parent) {
            super(parent);
        }

        @Override
        protected boolean handleSuccess(int act, @Nullable ApiArgs args) {
            return true;
        }

        @Override
        protected boolean handleFailure(int act, @Nullable ApiArgs args) {
            return true;
        }

    }

    public static class LoadCallback extends AutoLoadHandler<LikeSearchAllActivity> {

        public LoadCallback(LikeSearchAllActivity parent) {
            super(parent);
        }

        @Override
        protected boolean onResult(int act, int statusCode, List data, Object extra) {
            return NetUtils.isSuccessCode(statusCode);
        }

        @Override
        protected boolean onPreResult(int act, int statusCode, List data, Object extra) {
            // The activity is held through ref and may already be gone; the loading dialog is
            // dismissed only for initial loads, before the base class processes the result.
            LikeSearchAllActivity activity = ref.get();
            if (act == MSG_INIT && activity != null) {
                activity.loadingDialog.dismiss();
            }
            return super.onPreResult(act, statusCode, data, extra);
        }
    }

    @Nullable
    public LoadCallback getLoadCallback() {
        // Created lazily on first use, so getResultHandler() returns the same callback every time
        // after that.
        if (loadCallback == null) {
            loadCallback = new LoadCallback(this);
        }
        return loadCallback;
    }

    @Override
    protected void onReady() {
        // The ResultHandler is created here, and createLoader passes it to every PageLoader.
        handler = new ResultHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    @Override
    public void onDismiss(DropdownPopup popup) {
        filterIcon.setImageResource(R.drawable.p1);
    }

    @Override
    public void onItemSelected(DropdownPopup popup, String item, int position) {
        filterText.setText(item);
        // The popup position indexes filterTypes directly, and the current keyword is then
        // searched again with the new type; with an empty keyword search() returns without
        // loading.
        filterType = filterTypes.get(position);
        optionsPopup.dismissPopup();
        search();
    }

    @Override
    public boolean accept(@NonNull ActivityQueryItem item) {
        FSActivityQuery activityQuery = item.getQuery();
        if (activityQuery == null) {
            return false;
        }
        Long actId = activityQuery.getId();
        Long groupId = activityQuery.getGroup();
        if (!FSActivity.isLegalId(actId)) {
            return false;
        }
        if (!FSGroup.isLegalId(groupId)) {
            return false;
        }
        Intent intent = new Intent(this, ActivityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("group_id", groupId.intValue());
        bundle.putInt("activity_id", actId.intValue());
        intent.putExtras(bundle);
        startActivity(intent);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the list each time the screen starts again.
        refreshAdapter();
    }

    /**
     * Launcher whose target is this activity; parseIntent hands the incoming Intent to a new
     * instance through prepareIntent.
     */
    public static class LaunchConfig extends BaseAActivity.ActivityLauncher {
        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return LikeSearchAllActivity.class;
        }
    }

}

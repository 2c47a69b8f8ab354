/*
 * Searches one group's posts by keyword and an optional content type, and shows the paged results
 * in an auto-loading list under a header that holds the result count. A search writes its query
 * URL into the shared PagedUrl and starts the initial load. Each PageLoader fetches one page on a
 * worker thread, wraps the results as items and moves PagedUrl on to the server's next link, which
 * also decides whether more pages can load. New items start a lookup of their authors among the
 * group members; those replies come back through ClickHandler and redraw the adapter. Event-bus
 * subscribers patch the list and the user pool when posts, contacts or groups change.
 */
package com.minelio.like.group;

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

import com.minelio.chat.event.ChatMessageEvent;
import com.minelio.chat.event.ChatMessageEvent2;
import com.minelio.chat.event.ChatUpdateEvent;
import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.LoadTask;
import com.minelio.commonutil.api.request.UrlBuilder;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.cos.R;
import com.minelio.custom.app.AutoLoadListBaseActivity2;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.custom.widget.DropdownPopup;
import com.minelio.custom.widget.listview.AutoLoadListView;
import com.minelio.net.HttpManager;
import com.minelio.net.result.FileResult;
import com.minelio.net.response.ResponseHolder;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.model.like.FSGroupMyRole;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.pagination.PagedUrl;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityQuery;
import com.minelio.model.social.FSGroup;
import com.minelio.model.user.FSUser;
import com.minelio.util.FileShareHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the list screen, as the type popup's listener and as the adapter's click interceptor,
 * which opens a tapped result.
 */
public class GroupContentSearchActivity extends AutoLoadListBaseActivity2<ActivityQueryItem>
        implements DropdownPopup.DropdownListener, GroupActivityAdapter.ClickInterceptor {

    private static final String TAG = "GroupContentSearchActivity";

    // Click Handler ///////////////////////////////////////////////////////////
    private static class ClickHandler extends ApiHandler<GroupContentSearchActivity> {
        public ClickHandler(GroupContentSearchActivity activity) {
            super(activity);
        }

        /**
         * For the two member-request ids, hands the response to the activity only while it is
         * alive. Any other id is taken as handled. A known id that arrives with null args falls
         * through to handleFailure.
         */
        @Override
        protected boolean handleSuccess(int what, @Nullable ApiArgs args) {
            GroupContentSearchActivity activity = hostRef.get();

            if (what == R.id.kv) {
                if (args != null) {
                    ApiResponse rsp = args.getResponse();

                    if (Utils.isActivityAlive(activity)) {
                        activity.onUserUpdated(rsp);
                    }

                    return true;
                }
            } else if (what == R.id.ld) {
                if (args != null) {
                    ApiResponse rsp = args.getResponse();

                    if (Utils.isActivityAlive(activity)) {
                        activity.onUserRemoved(rsp);
                    }

                    return true;
                }
            } else {
                return true;
            }

            // A known id without args ends up here, so the failure path still runs, with null
            // args.
            handleFailure(what, null);
            return true;
        }

        /**
         * Logs the error for the two member-request ids and may recycle the response. Every id
         * returns true, so failures are never passed back to the base handler.
         */
        @Override
        protected boolean handleFailure(int what, @Nullable ApiArgs args) {
            GroupContentSearchActivity activity = hostRef.get();

            if (what == R.id.kv || what == R.id.ld) {
                ApiResponse rsp = args == null ? null : args.getResponse();
                logError(TAG, args);

                // A dead activity always leads to recycling. While it is alive, the pool check for
                // that request id decides instead.
                boolean needGarbageCollection = !Utils.isActivityAlive(activity);

                if (!needGarbageCollection) {
                    if (what == R.id.kv) {
                        needGarbageCollection = !activity.isUserPoolReady();
                    } else {
                        needGarbageCollection = !activity.isUserPoolBusy();
                    }
                }

                // Only a FileResult response is recycled. Other response types and a null response
                // are left as they are.
                if (needGarbageCollection && rsp != null) {
                    if (rsp instanceof FileResult) {
                        FileResult fileResult = (FileResult) rsp;
                        fileResult.recycle();
                    }
                }
            }

            return true;
        }
    }

    // Page Loader /////////////////////////////////////////////////////////////
    private static class PageLoader implements DataLoader<ActivityQueryItem> {

        /**
         * Carries toasts and error notices from the worker thread.
         */
        protected final Handler handler;

        /**
         * Shared with the activity and every other loader, so that a page finishing out of order
         * can be detected.
         */
        protected final AtomicInteger requestSeq;

        /**
         * This is the activity's own instance, so advancing it here changes what hasMoreBottom and
         * the next load see.
         */
        protected final PagedUrl pagedUrl;

        public PageLoader(Handler handler, AtomicInteger requestSeq, PagedUrl pagedUrl) {
            this.handler = handler;

            this.requestSeq = requestSeq;

            this.pagedUrl = pagedUrl;
        }

        /**
         * Serves only the init and load-more requests. Other types return 200 and leave the output
         * untouched. With no next URL, load-more shows a toast and init returns quietly.
         */
        @Override
        @WorkerThread
        public int load(@NonNull List<ActivityQueryItem> outData, @NonNull LoadResult extra, int nType) {
            if (nType != MSG_LOAD_MORE && nType != MSG_INIT) {
                return 200;
            }

            String url = nextUrl();
            if (TextUtils.isEmpty(url)) {
                if (nType == MSG_LOAD_MORE) {
                    Utils.postToast(this.handler, Utils.getStringRes(R.string.ae7));
                }
                return 200;
            } else {
                return fetchPage(url, outData, extra);
            }
        }

        @WorkerThread
        protected int fetchPage(@NonNull String url, @NonNull List<ActivityQueryItem> outData, @NonNull LoadResult extra) {
            LoadTask loadTask = new LoadTask(url);

            @SuppressWarnings("unchecked")
            ResponseHolder<FSActivityQuery> holder =
                    new ResponseHolder<>(new TypeToken<PagedQueryList<FSActivityQuery>>(){}, FSActivityQuery.class);

            // Takes a ticket before the blocking call. If another loader started meanwhile, this
            // page is stale. For example, this loader takes 5 and the counter becomes 6, then
            // another takes 6 and it becomes 7. Here 5 is not 7 - 1, so this page is dropped and
            // 200 is returned with no items.
            int requestId = this.requestSeq.getAndIncrement();

            HttpManager.getInstance().execute(loadTask, holder);

            if (requestId != this.requestSeq.get() - 1) {
                Logger2.debug(TAG, "get data in wrong order");
                return 200;
            }

            // A success code appends the page. Any other code empties the output and reports the
            // error, and that code is returned to the caller.
            if (NetUtils.isSuccessCode(holder.getCode())) {
                // append this page's results to the output list
                appendPage(outData, holder, extra);
            } else {
                clearAndReport(outData, holder, extra);
            }

            return holder.getCode();
        }

        /**
         * A success code with no paged body is treated as a failure. Otherwise the server's total
         * goes into extra.data before the items are added.
         */
        private void appendPage(@NonNull List<ActivityQueryItem> outData, @NonNull ResponseHolder<FSActivityQuery> holder, LoadResult extra) {
            PagedQueryList<FSActivityQuery> pagedData = holder.getPagedResult();

            if (pagedData == null) {
                clearAndReport(outData, holder, extra);
                return;
            }

            extra.data = pagedData.getCount();

            String nextUrl = pagedData.getNext();
            // A null or empty next link makes isLastPage true, which stops further bottom loads.
            this.pagedUrl.moveNext(nextUrl);

            appendResults(outData, pagedData);
        }

        /**
         * Drops anything already collected and zeroes the count, so the caller never shows a
         * partial page after an error.
         */
        private void clearAndReport(@NonNull List<ActivityQueryItem> outData, @NonNull ResponseHolder<FSActivityQuery> holder, LoadResult extra) {
            outData.clear();
            extra.data = 0;
            FileResult.notifyError(holder, this.handler, 0L);
        }

        /**
         * Reads the shared PagedUrl, so this returns the link that the last appendPage stored or
         * that performSearch set.
         */
        protected String nextUrl() {
            return this.pagedUrl.getNext();
        }
    }

    // Launch Args /////////////////////////////////////////////////////////////
    public static class LaunchArgs extends BaseAActivity.ActivityLauncher {

        /**
         * Starts illegal, so getExtras returns null until a group id is set.
         */
        private long groupId = FSGroup.getIllegalId_long();

        /**
         * Role 3 is the default here and also when the intent carries no role.
         */
        private int myRole = 3;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return GroupContentSearchActivity.class;
        }

        public void setMyRole(int myRole) {
            this.myRole = myRole;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        /**
         * Reads back the same keys that getExtras writes, which lets parseIntent rebuild the
         * arguments from the launching intent.
         */
        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            this.groupId = intent.getLongExtra("group_id", FSGroup.getIllegalId_long());
            this.myRole = intent.getIntExtra("my_group_role", 3);
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // Returns null, and so gives no launch extras, when the group id or role is illegal or
            // the base class supplies no bundle.
            if (!FSGroup.isLegalId(this.groupId)) {
                return null;
            }

            if (!FSGroupMyRole.isLegalRole(this.myRole)) {
                return null;
            }

            Bundle extras = super.getExtras();
            if (extras == null) {
                return null;
            }

            extras.putLong("group_id", this.groupId);
            extras.putInt("my_group_role", this.myRole);

            return extras;
        }

        public long getGroupId() {
            return this.groupId;
        }

        public int getMyRole() {
            return this.myRole;
        }
    }

    // Views ///////////////////////////////////////////////////////////////////
    private View backButton;
    private ViewGroup typeSelector;
    private TextView typeLabel;
    private ImageView typeArrow;
    private EditText keywordInput;
    private View clearButton;
    private Button searchButton;

    private View headerView;
    private TextView countText;

    @Override
    protected void setupView() {
        super.setupView();

        backButton = findViewById(R.id.bp);
        typeSelector = (ViewGroup) findViewById(R.id.vh);
        typeLabel = (TextView) findViewById(R.id.aef);
        typeArrow = (ImageView) findViewById(R.id.sa);
        keywordInput = (EditText) findViewById(R.id.gn);
        clearButton = findViewById(R.id.adi);
        searchButton = (Button) findViewById(R.id.cp);

        // results
        listView = (AutoLoadListView) findViewById(R.id.b5);

        // Inflated against the list for its layout params but not attached. addHeaderView attaches
        // it below.
        headerView = getLayoutInflater().inflate(R.layout.fp, listView, false);
        headerView.setVisibility(View.GONE); // GONE don't calculate the size

        countText = (TextView) headerView.findViewById(R.id.a78);

        listView.addHeaderView(headerView);

        // Results only page downward. Top loading is turned off here and in hasMoreTop.
        listView.setHasMoreBottom(true);
        listView.setHasMoreTop(false);

        // Shares the items list and the user pool with the adapter, and passes this activity as
        // its click interceptor.
        this.resultAdapter = new GroupActivityAdapter(this, items, this, this.userPool);

        // Builds the popup from typeNames as they are at this point. Those names are filled in
        // parseIntent.
        setupTypePopup();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b5;
    }


    // View actions ////////////////////////////////////////////////////////////

    @Override
    protected void addItems(List<ActivityQueryItem> list) {
        // Asks for author data only for the batch just added, not for the whole list.
        super.addItems(list);
        loadAuthorStatuses(list);
    }

    @Override
    protected void prependItems(List<ActivityQueryItem> list) {
        // Same author lookup as addItems, for items added at the top.
        super.prependItems(list);
        loadAuthorStatuses(list);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        this.backButton.setOnClickListener(this);
        this.typeSelector.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);

        // Only keeps the clear button in step with the text. The trimmed string is not used
        // further.
        this.keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString().trim();
                int len = str.length();
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // The keyboard's search action runs the same search as the search button.
        this.keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The last page has been reached once no next link is stored.
     */
    private boolean isLastPage() {
        return TextUtils.isEmpty(this.pagedUrl.getNext());
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so the input does not shift. Non-empty
     * text also pulls focus back to the input.
     */
    private void updateClearButton() {
        String str = this.keywordInput.getText().toString();

        if (TextUtils.isEmpty(str)) {
            this.clearButton.setVisibility(View.INVISIBLE);
        } else {
            this.clearButton.setVisibility(View.VISIBLE);
            this.keywordInput.requestFocus();
        }
    }

    /**
     * After clearing the text, the clear button is hidden and the keyboard closes.
     */
    private void clearKeyword() {
        this.keywordInput.setText("");
        updateClearButton();
        hideKeyboard();
    }

    private void hideKeyboard() {
        this.keywordInput.clearFocus();

        ActivityUtil.hideSoftInput(this, this.keywordInput);
    }

    /**
     * Positions in this array match typeValues, so onItemSelected can map the chosen index
     * straight to a request value.
     */
    private void setupTypePopup() {
        String[] typeNameArray = new String[this.typeNames.size()];
        typeNameArray = this.typeNames.toArray(typeNameArray);

        this.typePopup = new DropdownPopup(this, typeNameArray);
        this.typePopup.setListener(this);
    }

    /**
     * Swaps the arrow icon and shows the popup 2dp narrower than the selector and 3dp higher,
     * overlapping it. onDismiss sets the icon back.
     */
    private void showTypePopup() {
        typeArrow.setImageResource(R.drawable.p0);
        this.typePopup.setWidth(this.typeSelector.getWidth() - Utils.dpToPx(2.0F));
        this.typePopup.showAsDropDown(this.typeSelector, 0, -Utils.dpToPx(3.0F));
    }

    private DropdownPopup typePopup;

    /**
     * Runs parallel to typeValues: the entry at index i is the label for the value at index i.
     */
    private List<String> typeNames = new ArrayList<>();
    private List<String> typeValues = new ArrayList<>();

    private ListCallback listCallback;

    // Data ////////////////////////////////////////////////////////////////////
    private long groupId;
    private int myRole;

    private String contentType;
    /**
     * One counter for the activity's whole life. Each loader increments it once per page request.
     */
    private final AtomicInteger requestSeq = new AtomicInteger();
    private PagedUrl pagedUrl = new PagedUrl();

    private ClickHandler clickHandler;

    // activity result list
    private GroupActivityAdapter resultAdapter;

    // user list
    private final UserPoolInGroup userPool = new UserPoolInGroup();

    {
        // The results hear post, contact and group changes through their @Subscribe methods.
        useEventBus = true;
    }

    @Override
    protected boolean hasMoreTop() {
        return false;
    }

    @Override
    protected boolean hasMoreBottom() {
        return !isLastPage();
    }

    /**
     * Each init or load-more gets a fresh loader, but all of them share the same handler, sequence
     * counter and PagedUrl. Other request types get no loader.
     */
    @Nullable
    @Override
    protected DataLoader<ActivityQueryItem> createLoader(int nRequestType) {
        if (nRequestType != MSG_INIT && nRequestType != MSG_LOAD_MORE) {
            return null;
        }

        return new PageLoader(this.clickHandler, this.requestSeq, this.pagedUrl);
    }

    @Nullable
    @Override
    public AutoLoadHandler getResultHandler() {
        return getListCallback();
    }

    /**
     * Created on first use and then reused, so getResultHandler always returns the same callback.
     */
    @Nullable
    public ListCallback getListCallback() {
        if (this.listCallback == null) {
            this.listCallback = new ListCallback(this);
        }

        return this.listCallback;
    }

    /**
     * Rejects the launch when the base check fails, the intent is missing or the group id is
     * illegal. The role is not checked and falls back to 3. The count starts at 0 and
     * deferInitialLoad is set.
     */
    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        Intent intent = getIntent();

        if (intent == null) {
            Logger2.error(TAG, "wrong input");
            return false;
        }

        LaunchArgs launchArgs = new LaunchArgs();
        launchArgs.prepareIntent(intent);

        if (!FSGroup.isLegalId(launchArgs.getGroupId())) {
            return false;
        }

        this.groupId = launchArgs.getGroupId();
        this.userPool.setGroupId(this.groupId);
        this.myRole = launchArgs.getMyRole();

        this.resultCount = 0;
        this.deferInitialLoad = true;

        // Four labels paired by index with the four request values below.
        this.typeNames.add(Utils.getStringRes(R.string.qd));
        this.typeNames.add(Utils.getStringRes(R.string.qg));
        this.typeNames.add(Utils.getStringRes(R.string.qe));
        this.typeNames.add(Utils.getStringRes(R.string.qf));

        // The empty value at index 0 means no type filter: performSearch adds a type parameter
        // only when the value is non-empty.
        this.typeValues.add("");
        this.typeValues.add("default");
        this.typeValues.add("file");
        this.typeValues.add("survey");

        this.contentType = this.typeValues.get(0);

        return true;
    }

    /**
     * The handler is created here. Loaders and author lookups read this field, so it stays null
     * until onReady has run.
     */
    @Override
    protected void onReady() {
        this.clickHandler = new ClickHandler(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Opens the keyboard on the keyword input and shows the first type label.
        ActivityUtil.showSoftInput(this, this.keywordInput);

        this.typeLabel.setText(this.typeNames.get(0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        hideLoading();
    }

    /**
     * Rebuilds the changed post and copies the index type and match data from the first listed
     * item with the same id, so the replacement keeps its search-specific fields. When the helper
     * reports a change to the list, the count drops by one, for example from 12 to 11, and the
     * header is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {
        if (chatMessageEvent == null) {
            return;
        }

        FSActivityQuery activity = new FSActivityQuery();
        activity.from(chatMessageEvent.getActivity());
        for (ActivityQueryItem item : items) {
            if (item == null) {
                continue;
            }
            FSActivityQuery activityInData = item.getQuery();
            if (activityInData != null && activityInData.getIdOfModel() == activity.getIdOfModel()) {
                activity.setIndex_type(activityInData.getIndex_type());
                activity.setMatched(activityInData.getMatched());
                break;
            }
        }
        final ActivityQueryItem resultSelected = new ActivityQueryItem(activity);

        if (FileShareHelper.updateModelInListById(chatMessageEvent.getAction(), chatMessageEvent.getSource(), resultSelected, items)) {
            resultCount--;
            updateResultCount();
        }
    }

    /**
     * A contact change that touches the pool redraws the results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent2 chatMessageEvent) {
        if (FileShareHelper.updateContactFromEvent(chatMessageEvent, userPool)) {
            onUserPoolChanged();
        }
    }

    /**
     * A group change that touches the pool redraws the results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatUpdateEvent chatUpdateEvent) {
        if (FileShareHelper.updateGroupFromEvent(chatUpdateEvent, userPool)) {
            onUserPoolChanged();
        }
    }

    /**
     * Redraws the results each time the screen becomes visible, so member data that changed while
     * it was hidden is picked up.
     */
    @Override
    protected void onStart() {
        super.onStart();

        refreshResults();
    }

    /**
     * Shows the loading indicator once the initial load has been handled.
     */
    @Override
    protected void onInitialLoaded() {
        super.onInitialLoaded();
        showLoading();
    }

    /**
     * Clears the old results first, so a new search replaces them instead of adding to them. The
     * list then scrolls back to the top.
     */
    @Override
    protected void showInitialData(List<ActivityQueryItem> data) {
        this.items.clear();
        super.showInitialData(data);
        hideLoading();
        this.listView.setSelection(0);
    }

    private int resultCount;

    /**
     * After the init result comes in, the loading indicator is hidden, the items are cleared and
     * the adapter is redrawn.
     */
    @Override
    protected void onInitResult(int success, int code) {
        super.onInitResult(success, code);

        hideLoading();

        items.clear();
        refreshResults();
    }

    /**
     * Shows the header and takes the server total when the extra is an Integer. Otherwise
     * resultCount becomes -1. For example, an extra of 37 sets the count to 37, while null leaves
     * the header text unchanged.
     */
    @Override
    protected void showInitialData(List<ActivityQueryItem> data, Object extra) {
        super.showInitialData(data, extra);

        this.headerView.setVisibility(View.VISIBLE);

        this.resultCount = (extra != null && extra instanceof Integer) ? (Integer) extra : -1;
        updateResultCount();
    }

    @Override
    protected void appendItemsWithExtra(List<ActivityQueryItem> data, Object extra) {
        super.appendItemsWithExtra(data, extra);
    }

    /**
     * Handles the back, type, clear and search views. Any other view goes to the base class.
     */
    @Override
    public boolean handleClick(View view) {
        int id = view.getId();

        if (id == R.id.bp) {
            onBackPressed();
        } else if (id == R.id.vh) {
            showTypePopup();
        } else if (id == R.id.adi) {
            clearKeyword();
        } else if (id == R.id.cp) {
            performSearch();
        } else {
            return super.handleClick(view);
        }

        return true;
    }

    @Override
    public void onDismiss(DropdownPopup popup) {
        typeArrow.setImageResource(R.drawable.p1);
    }

    /**
     * The index i selects the request value. Choosing a type reruns the search at once, but the
     * search does nothing while the keyword is empty.
     */
    @Override
    public void onItemSelected(DropdownPopup popup, String s, int i) {
        this.typeLabel.setText(s);
        this.contentType = this.typeValues.get(i);

        this.typePopup.dismiss();

        performSearch();
    }

    /**
     * Uses the trimmed keyword. An empty keyword returns silently. A keyword that becomes empty
     * after encoding shows a toast instead of searching. For example, "  cat " with the "file"
     * type sends the group id, keyword cat and type file. Setting the URL resets PagedUrl before
     * loading, so paging starts from page one.
     */
    private void performSearch() {
        String keyword = this.keywordInput.getText().toString().trim();

        if (TextUtils.isEmpty(keyword)) {
            Logger2.debug(TAG, "empty keyword");
            return;
        }

        keyword = Utils.encodeUrlParam(keyword);

        if (TextUtils.isEmpty(keyword)) {
            Utils.showResToast(R.string.aa5);
            return;
        }

        UrlBuilder urlBuilder = new UrlBuilder("https://ssl.server.example/fsactivity-query/");
        urlBuilder.addParam("group", this.groupId);
        urlBuilder.addParam("keyword", keyword);

        if (!TextUtils.isEmpty(this.contentType)) {
            urlBuilder.addParam("type", this.contentType);
        }

        String url = urlBuilder.build();
        this.pagedUrl.setNextAndRestToNull(url);

        hideKeyboard();

        loadInitialData();
    }

    /**
     * A negative count means unknown, and the text already shown is kept.
     */
    private void updateResultCount() {
        if (this.resultCount < 0) {
            return;
        }

        this.countText.setText(StringUtils.getFormattedString(R.string.q_, this.resultCount));
    }

    @NonNull
    @Override
    protected ArrayAdapter getAdapter() {
        return resultAdapter;
    }

    /**
     * Opens the detail screen for a tapped result. Returning false, when the query is missing or
     * its id is illegal, tells the caller the click was not taken. The group id, activity id and
     * role are passed as int extras.
     */
    @Override
    public boolean accept(@NonNull ActivityQueryItem item) {
        FSActivityQuery activityLite = item.getQuery();
        if (activityLite == null) {
            return false;
        }

        Long activityId = activityLite.getId();
        if (!FSActivity.isLegalId(activityId)) {
            return false;
        }

        Intent intent = new Intent(this, ActivityActivity.class);
        Bundle b = new Bundle();

        b.putInt("group_id", (int) this.groupId);
        b.putInt("activity_id", activityId.intValue());
        b.putInt("group_my_role", this.myRole);
        intent.putExtras(b);

        startActivity(intent);

        return true;
    }

    /**
     * Supplies the list's result handling: a result counts as success only on a success code.
     */
    public static class ListCallback extends AutoLoadHandler<GroupContentSearchActivity> {

        public ListCallback(GroupContentSearchActivity activity) {
            super(activity);
        }

        @Override
        protected boolean onResult(int nRequestType, int code, List resultData, Object extra) {
            return NetUtils.isSuccessCode(code);
        }

        /**
         * Dismisses the loading dialog for init results before the base class handles them, and
         * only while the activity is still referenced.
         */
        @Override
        protected boolean onPreResult(int nRequestType, int nResCode, List resultData, Object extra) {
            GroupContentSearchActivity activity = this.ref.get();

            if (nRequestType == AutoLoadListBaseActivity2.MSG_INIT) {
                if (activity != null) {
                    activity.loadingDialog.dismiss();
                }
            }

            return super.onPreResult(nRequestType, nResCode, resultData, extra);
        }
    }

    /**
     * Returns the MemberLoader status, which handleFailure uses to decide whether to recycle after
     * a failed member update.
     */
    private boolean isUserPoolReady() {
        return UserPoolInGroup.MemberLoader.onGroupUserError();
    }

    /**
     * Returns the same MemberLoader status, used by handleFailure for the other member request.
     */
    private boolean isUserPoolBusy() {
        return UserPoolInGroup.MemberLoader.onGroupUserError();
    }

    /**
     * A response that cannot be parsed is not saved. Otherwise the members are stored in the pool,
     * and the rows are redrawn only if something changed.
     */
    private void onUserUpdated(@NonNull ApiResponse rsp) {
        Object response = HttpManager.getInstance().parseResponse(rsp);

        if (response == null) {
            isUserPoolReady();
            return;
        }

        boolean updated = UserPoolInGroup.MemberLoader.saveGroupMembers(rsp, this.userPool);

        if (updated) {
            this.resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws only when the helper reports that the pool changed.
     */
    private void onUserRemoved(@NonNull ApiResponse rsp) {
        if (UserPoolInGroup.MemberLoader.handleUserBrief(rsp, this.userPool)) {
            this.resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null or empty results add nothing. Null entries are skipped, and each remaining result is
     * wrapped as one item in server order.
     */
    private static void appendResults(@NonNull List<ActivityQueryItem> outData, @NonNull PagedQueryList<FSActivityQuery> inData) {
        List<FSActivityQuery> resultList = inData.getResults();
        if (Utils.isCollectionEmpty(resultList)) {
            return;
        }

        for (FSActivityQuery activityLite : resultList) {
            if (activityLite == null) {
                continue;
            }

            ActivityQueryItem item = new ActivityQueryItem(activityLite);
            outData.add(item);
        }
    }

    /**
     * Collects author ids from kind-0 items with a legal author. Ids are not de-duplicated here.
     * The list is passed to the member loader even when empty, with replies routed to
     * clickHandler.
     */
    private void loadAuthorStatuses(@NonNull List<ActivityQueryItem> inData) {
        if (Utils.isCollectionEmpty(inData)) {
            return;
        }

        List<Long> authorIdList = new ArrayList<>();

        for (ActivityQueryItem item : inData) {
            if (item == null) {
                continue;
            }

            if (item.getKind() != 0) {
                continue;
            }

            FSActivityQuery query = item.getQuery();
            if (query == null) {
                continue;
            }

            FSActivity.FSCUser author = query.getAuthor();
            Long userId = (author == null) ? null : author.getId();

            if (!FSUser.isLegalId(userId)) {
                continue;
            }

            authorIdList.add(userId);
        }

        UserPoolInGroup.MemberLoader.loadMissingMembers(authorIdList, this.userPool, this.groupId, this.clickHandler);
    }

    /**
     * Any pool change simply redraws the rows, since the adapter reads authors from the shared
     * pool.
     */
    private void onUserPoolChanged() {
        refreshResults();
    }

    /**
     * Does nothing until setupView has created the adapter.
     */
    private void refreshResults() {
        if (this.resultAdapter != null) {
            this.resultAdapter.notifyDataSetChanged();
        }
    }
}

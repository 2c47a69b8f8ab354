/*
 * Searches the members of one group by name on the server and lists the matches, opening a
 * member's page when a row is tapped. search builds the query URL, stores it in pagedUrl and sends
 * it; SearchHandler replaces the list for a new search or appends for a further page, then updates
 * pagedUrl and the footer. onLoadMore, called by the list, sends pagedUrl's next link with
 * loadingMore set, and discardLoadMore drops a pending further page when a new search starts
 * meanwhile. Alias updates arrive over EventBus, registered in onCreate and unregistered in
 * onDestroy.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;

import com.minelio.chat.event.ChatUpdateEvent;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.pagination.PagedUrl;
import com.minelio.net.HttpApi;
import com.minelio.util.FileShareHelper;
import com.minelio.util.contact.ContactCache.ContactMap;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMemberSearch extends Activity implements View.OnClickListener, XListView.XListViewListener, XListView.XListViewTimestampListener{

    // various view components
    private SearchView searchView;

    private EditText searchEditText;

    /**
     * Pressing it submits the current query through onClick and submitSearch.
     */
    private Button searchButton;

    private XListView listView;

    // Adapter to bind members
    private GroupMemberListAdapter adapter;

    private Dialog loadingDialog;

    // group id
    private int groupId;

    // a handler
    private Handler handler;

    // members to load
    private final List<FSGroupMember> members = new ArrayList<FSGroupMember>();

    // used to select members
    private final ContactMap selection = new ContactMap();

    // paged url to reference number of items and next page.
    private PagedUrl pagedUrl = new PagedUrl();

    // search string currently
    private String query = null;

    // is now already loading more?
    private boolean loadingMore = false;

    // a load-more sent for an earlier query is still in flight and its response is dropped
    private boolean discardLoadMore = false;

    /**
     * Setup properties in a paged url according to a paged query list.
     * @param result The paged query list
     * */
    private void updatePaging(PagedQueryList<FSGroupMember> result)
    {
        List<FSGroupMember> members = result.getResults();
        // The next link is kept only when present and the page had rows; e.g. an empty page that
        // still carries a next link ends paging with null, so no further request follows.
        if (result.getNext() != null && members.size() != 0) {
            this.pagedUrl.moveNext(result.getNext());
        } else {
            this.pagedUrl.moveNext(null);
        }
    }

    /**
     * Search a string, and perform server search action
     * @param query Query string
     * */
    private void search(String query) {
        // Hides the keyboard and drops focus before validating, so even an empty query closes the
        // input.
        if (this.searchView != null) {
            // Close soft-input keyboard if necessary
            InputMethodManager imm = (InputMethodManager) this.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);
            }

            this.searchView.clearFocus();
        }

        // An empty query shows a toast and leaves the previous results and query in place; a query
        // that fails URL encoding does the same with another message.
        if (TextUtils.isEmpty(query)) {
            Utils.showResToast(R.string.re);
            return;
        }
        String q = Utils.encodeUrlParam(query);
        if (q == null) {
            Utils.showResToast(R.string.rf);
            return;
        }
        // save query
        this.query = query;
        // A further page in flight belongs to the old query; flagging it makes the handler drop
        // that response instead of appending it to the new results.
        if (this.loadingMore) {
            this.discardLoadMore = true;
        }
        // show loading dialog
        this.loadingDialog.show();
        // query url
        String url = "https://ssl.service.example/fsgroup-members/" + "?group=" + groupId + "&name=" + q;

        // access url
        this.pagedUrl.setNextAndRestToNull(url);
        // Sends the URL just stored as next in pagedUrl, tagged as a new search so the handler
        // clears the list first.
        HttpApi.getAsync(this.handler, this.pagedUrl.getNext(), SearchHandler.ACTION_SEARCH);
    }

    /**
     * Refreshes the list when the helper reports a change for this group.
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatUpdateEvent event) {
        // The helper decides whether the event concerns this group and updates members; only then
        // is the list redrawn. MAIN delivery keeps the adapter call on the UI thread.
        if (FileShareHelper.updateAliasesFromEvent(event, this.groupId, this.members)) {
            this.refreshAdapter();
        }
    }

    public static class SearchHandler extends Handler {

        private final WeakReference<GroupMemberSearch> activityRef;

        public SearchHandler(GroupMemberSearch activity){
            this.activityRef = new WeakReference<GroupMemberSearch>(activity);
        }

        private static final int ACTION_SEARCH = 0;

        private static final int ACTION_LOAD_MORE = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // May be null once the activity is collected; each branch checks it before touching
            // views.
            GroupMemberSearch activity = this.activityRef.get();

            if (Utils.isSuccessMessage(msg)) {
                // get result
                String result = (String) msg.obj;

                switch (msg.what) {
                    // Both actions share this path; they differ only in dropping a discarded
                    // further page, clearing the list for a new search and the empty-result
                    // footer.
                    case ACTION_SEARCH:
                    case ACTION_LOAD_MORE:
                        // A load-more sent for an earlier query is dropped.
                        if (activity != null && msg.what == ACTION_LOAD_MORE && activity.discardLoadMore) {
                            // The dropped response returns without touching the list, paging or
                            // dialog.
                            activity.discardLoadMore = false;
                            break;
                        }
                        // cancel loading dialog
                        if (activity != null) {
                            activity.loadingDialog.cancel();
                        }

                        // evaluate response
                        PagedQueryList<FSGroupMember> page = JsonUtils.fromJson(result,
                                new TypeToken<PagedQueryList<FSGroupMember>>() {}
                        );
                        // A null page ends handling before the list or paging are touched.
                        if (!Utils.checkNotNull(page, "fsgroup-members")) {
                            // Cleared so a later onLoadMore can run again.
                            if (activity != null) {
                                activity.loadingMore = false;
                            }
                            return;
                        }

                        if (activity != null) {
                            // add members
                            if (msg.what == ACTION_SEARCH) {
                                activity.members.clear();
                            }
                            // Appends only entries with a member; for a search the list was
                            // cleared just before, so results replace the old ones.
                            activity.addMembers(page.getResults());
                            activity.updatePaging(page);
                            activity.adapter.notifyDataSetChanged();
                            activity.setFooterState(activity.isAtEnd());
                            // The footer first follows isAtEnd after paging moved; an empty search
                            // then overrides it with a no-results text.
                            if (msg.what == ACTION_SEARCH && page.getResults().size() == 0) {
                                activity.listView.setFooterVisible(true);
                                activity.listView.setFooterString(Utils.getStringRes(R.string.rg));
                            }
                            // end refresh
                            activity.loadingMore = false;
                        }

                        break;
                }
            } else if (Utils.checkNetMessage(msg)) {
                // Network errors close the dialog and clear loadingMore, except for a discarded
                // further page, which only resets discardLoadMore.
                switch (msg.what) {
                    case ACTION_SEARCH:
                    case ACTION_LOAD_MORE:
                        if (activity != null) {
                            if (msg.what == ACTION_LOAD_MORE && activity.discardLoadMore) {
                                activity.discardLoadMore = false;
                                break;
                            }
                            activity.loadingDialog.cancel();
                            activity.loadingMore = false;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Add members to this.members
     * @param members  Data list.
     * */
    private void addMembers(List<FSGroupMember> members) {
        // Null lists and entries with no member are skipped, so every stored item has a member.
        if (members != null) {
            for(FSGroupMember item : members) {
                if (item != null && item.getMember() != null) {
                    this.members.add(item);
                }
            }
        }
    }

    /**
     * Update the footer after a search or a "load more".
     * @param atEnd Whether there are no more pages.
     * */
    private void setFooterState(boolean atEnd) {
        // At the end the footer shows and manual load is off; otherwise the footer hides and
        // pulling up loads more. Automatic load stays off in both cases.
        this.listView.stopLoadMore();
        this.listView.setFooterVisible(atEnd);
        this.listView.setFooterString(atEnd);
        // if at end, disallow manual load; else allow
        this.listView.setPullLoadEnable(!atEnd);
        // disallow auto-load
        this.listView.setAllowAutoLoad(false);
    }

    /**
     * Initialize list view.
     * */
    private void initListView() {
        // set content view
        setContentView(R.layout.bd);

        // get view objects
        this.listView = (XListView) this.findViewById(R.id.b4);

        // setup list view controls
        this.listView.setXListViewListener(this);
        this.listView.setTimestampListener(this);
        // Pull-to-refresh stays off and load-more starts off; the first search result turns it on
        // through setFooterState.
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(false);
        this.listView.setFooterString("");
        this.listView.setAdapter(adapter);

        // listeners
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Row positions run one ahead of members, e.g. position 1 opens members[0].
                final FSGroupMember item = GroupMemberSearch.this.members.get(position - 1);
                GroupFSActivityForUser.LaunchParams launchParams = new GroupFSActivityForUser.LaunchParams();
                launchParams.setMember(item);
                launchParams.start(GroupMemberSearch.this);
            }
        });
    }

    /**
     * Initialize search view and other things.
     * */
    private void initSearchView() {
        // get and set button
        this.searchButton = (Button) this.findViewById(R.id.a4h);
        this.searchButton.setOnClickListener(this);
        this.searchButton.setClickable(true);

        // get search view
        this.searchView = (SearchView)this.findViewById(R.id.a6g);
        this.searchView.setIconifiedByDefault(false);
        this.searchView.setSubmitButtonEnabled(false);
        this.searchView.setQueryHint(Utils.getStringRes(R.string.a_7));

        // search text field
        int dummyTextView = this.searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        // The text field inside SearchView is looked up by its platform id name so it can be
        // restyled; the plate and search icon below are found the same way.
        this.searchEditText = (EditText)this.searchView.findViewById(dummyTextView);
        this.searchEditText.setTextSize(14);
        this.searchEditText.setHintTextColor(Color.parseColor("#d9d9d9"));
        this.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        int searchPlateId = this.searchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);
        View searchPlate = this.searchView.findViewById(searchPlateId);
        if (searchPlate!=null) {
            searchPlate.setBackgroundColor(Color.WHITE);
        }

        int searchMagIconId = this.searchView.getContext().getResources()
                .getIdentifier("android:id/search_mag_icon", null, null);
        ImageView searchMagIcon = (ImageView)this.searchView.findViewById(searchMagIconId);
        searchMagIcon.setImageResource(R.drawable.o6);

        // The keyboard is forced visible at start only if the text field takes focus.
        if (this.searchEditText.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // onQueryTextListener1
        SearchView.OnQueryTextListener querytextlistener;
        // Submitting from the keyboard runs search; text changes are consumed and do nothing, so
        // there is no search-as-you-type.
        querytextlistener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String arg0) {
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String arg0) {
                GroupMemberSearch.this.search(arg0);

                return true;
            }
        };
        this.searchView.setOnQueryTextListener(querytextlistener);
    }

    /**
     * Button path: reads the current text of the search view and runs the same search as a
     * keyboard submit.
     */
    private void submitSearch() {
        if (this.searchView!=null) {
            this.search(this.searchView.getQuery().toString());
        }
    }

    /**
     * Is at the end or not?
     * @return true, if is at end. Else false.
     * */
    private boolean isAtEnd() {
        // True when previous or now is set and now is null; e.g. previous set and now null gives
        // true, while all null gives false.
        return (this.pagedUrl.getPrevious() != null || this.pagedUrl.getNow() != null) && this.pagedUrl.getNow() == null;
    }

    @Override
    public String formatTime(long lastRefreshTime) {
        // Returns an empty timestamp, so the list shows no refresh time.
        return "";
    }

    protected void refreshAdapter() {
        this.adapter.notifyDataSetChanged();
    }

    public void all_member_back(View view) {
        this.finish();
    }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh is disabled in initListView; this only logs.
        LogUtils.Logger2.debug("on refresh", "group member search: never refresh");
    }

    @Override
    public void onLoadMore()
    {
        // A second call while a page is pending is ignored.
        if (this.loadingMore) {
            LogUtils.Logger2.info("group member search", "still loading more");
            return;
        }

        String next = this.pagedUrl.getNext();
        if (next != null) {
            this.loadingMore = true;
            HttpApi.getAsync(this.handler, next, SearchHandler.ACTION_LOAD_MORE);
            // Two seconds after sending, the footer is reset from the current paging state,
            // whether or not the response has arrived.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GroupMemberSearch.this.setFooterState(GroupMemberSearch.this.isAtEnd());
                }
            }, 2000L);

        } else {
            // No next link: a toast, and the footer marks the end.
            Utils.showResToast(R.string.rd);
            setFooterState(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.a4h) {
            this.submitSearch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // let parent onCreate
        super.onCreate(savedInstanceState);

        // read arguments
        this.groupId = this.getIntent().getIntExtra("group_id", -1);
        // A missing extra gives -1; zero or negative ids close the screen before anything is set
        // up.
        if (this.groupId <= 0) {
            this.finish();
            return;
        }

        this.selection.init();
        // The adapter reads the same members list the handler fills, so changes show after
        // notifyDataSetChanged.
        this.adapter = new GroupMemberListAdapter(this, this.members, this.selection);

        this.initListView();

        this.initSearchView();

        EventBus.getDefault().register(this);

        // Created after the views, so responses find the list and adapter ready.
        this.handler = new SearchHandler(this);

        this.loadingDialog = DialogFactory.showLoadingDialog(this, "");

        this.loadingMore = false;
    }

    @Override
    protected void onDestroy()
    {
        // Unregistered before the activity goes away, so events stop reaching it.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}

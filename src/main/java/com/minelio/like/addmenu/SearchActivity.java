/*
 * Runs the search screen: a SearchView whose hint shows a scaled group count, a history list
 * filtered from locally stored past queries, and two ways to search, the search button or the
 * keyboard's submit action. Both paths save the query to LocalSearchHistory and send the same GET
 * with request id R.id.mh. The searchEnabled flag and the button's clickable state block new
 * searches until SearchHandler gets the reply. A non-empty result list opens SearchResultsActivity
 * with request code 0; an OK result from it closes this screen too. A query passed in the intent
 * is run 200 ms after creation by posting R.id.md to the handler.
 */
package com.minelio.like.addmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.AppPrefs;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.like.FSSearchItem;
import com.minelio.model.like.LocalSearchHistory;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.net.HttpApi;
import com.minelio.util.FileShareHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * It is search main page. User uses it for searching
 */
public class SearchActivity extends Activity implements View.OnClickListener {

    private SearchView searchView;

    private Button searchButton;
    private ImageView backButton;
    private LinearLayout searchContainer;

    private EditText searchEditText;

    /**
     * The same list object is handed to SearchHistoryAdapter, so updateSuggestions refills it in
     * place and then notifies the adapter.
     */
    private List<String> historyItems = new ArrayList<>();

    private ListView historyList;
    private SearchHistoryAdapter historyAdapter;

    /**
     * Last submitted query text. SearchHandler forwards it to the results screen.
     */
    private String keyword = "";

    private View recommendButton;

    private SearchHandler handler;

    /**
     * False while a search request is in flight, and set alongside searchButton.setClickable.
     * Every failure path before the request sets it back to true, and SearchHandler resets it when
     * the R.id.mh reply arrives.
     */
    private boolean searchEnabled = true;

    @Nullable
    private String pendingQuery = null;

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setContentView(R.layout.ck);

        handler = new SearchHandler(this);

        initViews();
        initSearchView();

        // The text is set at once, but the click waits 200 ms, delivered as R.id.md through the
        // handler.
        pendingQuery = getIntent().getStringExtra("query_string");
        if (!TextUtils.isEmpty(pendingQuery)) {
            searchEditText.setText(pendingQuery);
            handler.sendEmptyMessageDelayed(R.id.md, 200);
        } else {
            // An empty extra is turned into null, so runPendingSearch and the null check agree.
            pendingQuery = null;
        }
    }

    protected void runPendingSearch() {
        // Cleared before the click, so a repeated R.id.md message does nothing. The search reads
        // the text already placed in the field in onCreate.
        if (TextUtils.isEmpty(pendingQuery)) {
            return;
        }

        pendingQuery = null;
        searchButton.performClick();
    }

    private AdapterView.OnItemClickListener historyClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // Ignores positions outside the current list, which may have been refilled since it
            // was drawn. A null entry is shown as an empty string.
            if (i >= 0 && i < historyItems.size()) {
                if (searchEditText == null) {
                    return;
                }

                String textStr = historyItems.get(i);
                if (textStr == null) {
                    textStr = "";
                }

                searchEditText.setText(textStr);
                // Puts the cursor after the inserted text.
                searchEditText.setSelection(textStr.length());
            }
        }
    };

    private void initViews() {

        searchContainer = (LinearLayout) findViewById(R.id.td);
        backButton = (ImageView) findViewById(R.id.p8);
        historyList = (ListView) findViewById(R.id.w1);
        searchButton = (Button) findViewById(R.id.a4h);

        searchContainer.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchButton.setClickable(true);
        searchEnabled = true;

        historyAdapter = new SearchHistoryAdapter(this, historyItems);

        historyList.setAdapter(historyAdapter);

        historyList.setOnItemClickListener(historyClickListener);

        recommendButton = findViewById(R.id.v3);
        recommendButton.setOnClickListener(this);
    }

    private void initSearchView() {
        searchView = (SearchView) findViewById(R.id.a0q);
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);

        // Uses the count from the intent, else the stored preference, else 0. A missing or
        // negative value never reaches the hint.
        long groupCount = getIntent().getLongExtra("queriable_group_count", -1);
        if (groupCount < 0) {
            Long prevGroupCount = new AppPrefs(this).groupFeePrefs().getGroupCount();
            if (prevGroupCount != null) {
                groupCount = prevGroupCount;
            }
        }
        if (groupCount < 0) {
            groupCount = 0;
        }
        int countUnitResId = R.string.aa0;
        // Scales by thousands with integer division and picks a matching unit string. For example,
        // 2,500,000 becomes 2 with R.string.aa3, 999 stays 999 with R.string.aa0, and 1,500
        // becomes 1 with R.string.aa2.
        if (groupCount >= 1000) {
            if (groupCount < 1000 * 1000) {
                groupCount = groupCount / 1000;
                countUnitResId = R.string.aa2;
            } else if (groupCount < 1000 * 1000 * 1000) {
                groupCount = groupCount / (1000 * 1000);
                countUnitResId = R.string.aa3;
            } else {
                groupCount = groupCount / (1000 * 1000 * 1000);
                countUnitResId = R.string.aa1;
            }
        }
        String countUnitText = StringUtils.getFormattedString(countUnitResId, groupCount);
        String searchDisplayString = StringUtils.getFormattedString(R.string.a_b, countUnitText);
        searchView.setQueryHint(searchDisplayString);
        // Looks up the platform SearchView's internal text field by its framework id name, so its
        // text size and hint colour can be styled. The plate and magnifier views below are found
        // the same way.
        int searchSrcTextId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        searchEditText = (EditText) searchView.findViewById(searchSrcTextId);
        searchEditText.setTextSize(14f);
        searchEditText.setHintTextColor(Utils.getColorRes(R.color.q2));
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.WHITE);
        }
        int searchMagIconId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView img = (ImageView) searchView.findViewById(searchMagIconId);
        img.setImageResource(R.drawable.o6);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returns true while a search is in flight, so the submit is consumed and no
                // second request starts.
                if (!searchEnabled) {
                    return true;
                }
                // A null query keeps the previous keyword.
                keyword = query == null ? keyword : query;
                InputMethodManager manager = ((InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE));
                if (manager != null) {
                    manager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                }
                searchView.clearFocus();
                String searchKeyword = Utils.encodeUrlParam(query);
                // A null from encodeUrlParam means the query could not be encoded. The search
                // state has not been disabled yet at this point, so nothing needs restoring.
                if (searchKeyword == null) {
                    Utils.showResToast(R.string.aa5);
                    return true;
                }
                LocalSearchHistory history = LocalSearchHistory.newForSearchActivity(query);
                // The query is saved to local history before the request is sent, so it is kept
                // even if the request fails.
                history.getDbHelper().insertOrReplace();
                searchButton.setClickable(false);
                searchEnabled = false;
                HttpApi.getAsync(handler, "https://api.service.example/fssearch/?keyword=" + searchKeyword, R.id.mh);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The history list is shown only while there is text to match.
                if (newText.equals("")) {
                    historyList.setVisibility(View.GONE);
                } else {
                    historyList.setVisibility(View.VISIBLE);
                }

                return updateSuggestions(newText);
            }

        });

    }

    /**
     * For non-empty text, replaces historyItems with the content of each stored entry that
     * findMatching returns and refreshes the list. For empty text, clears the adapter instead.
     * Always returns true, which tells SearchView the change was handled.
     */
    public boolean updateSuggestions(String newText) {
        if (newText.equals("")) {
            historyAdapter.clear();
        } else {
            List<LocalSearchHistory> history = LocalSearchHistory.getStaticDbHelper().findMatching(newText);
            historyItems.clear();
            for (LocalSearchHistory hist : history) {
                historyItems.add(hist.getContent());
            }
            historyAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A one-shot flag on the application helper: if set, it is cleared and this screen closes
        // as soon as it becomes visible.
        if (FanShopApplication.getHelper().isEnabled()) {
            FanShopApplication.getHelper().setEnabled(false);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one SearchHandler uses to start SearchResultsActivity. An OK
        // result is passed on to this activity's caller.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm;
        switch (v.getId()) {
            case R.id.p8:
                finish();
                break;

            case R.id.td:
                FileShareHelper.hideKeyboard(this, searchEditText);
                break;

            case R.id.a4h:

                // The flag is cleared first. Each branch that does not send the request turns it
                // back on, so only a sent request leaves the button disabled until SearchHandler
                // replies.
                if (searchEnabled) {
                    searchButton.setClickable(false);
                    searchEnabled = false;
                    String searchKeyword = Utils.encodeUrlParam(searchView.getQuery().toString());
                    if (searchKeyword == null) {
                        Utils.showResToast(R.string.aa5);
                        searchButton.setClickable(true);
                        searchEnabled = true;
                    } else if (searchView.getQuery().toString().length() != 0) {
                        imm = ((InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE));
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                        }
                        searchView.clearFocus();
                        keyword = searchView.getQuery().toString();
                        LocalSearchHistory history = LocalSearchHistory.newForSearchActivity(searchView.getQuery().toString());
                        history.getDbHelper().insertOrReplace();
                        HttpApi.getAsync(handler, "https://api.service.example/fssearch/?keyword=" + searchKeyword, R.id.mh);
                    } else {
                        Utils.showResToast(R.string.a_c);
                        searchButton.setClickable(true);
                        searchEnabled = true;
                    }
                }
                break;

            case R.id.v3:
                Intent intent = new Intent(SearchActivity.this, RecommendationActivity.class);
                startActivity(intent);

                break;

            default:
                break;
        }
    }

    /**
     * Handles two messages: R.id.md runs the pending search, and R.id.mh carries a search reply.
     * The activity is held weakly and the message is dropped if it has been collected.
     */
    static class SearchHandler extends Handler {

        private WeakReference<SearchActivity> activityRef;

        SearchHandler(SearchActivity activity) {
            activityRef = new WeakReference<SearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            SearchActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case R.id.md:
                    activity.runPendingSearch();
                    break;
                case R.id.mh:
                    PagedQueryList<FSSearchItem> results;
                    // Search is re-enabled before any checks, so a failed, empty or unparseable
                    // reply never leaves the button locked.
                    activity.searchButton.setClickable(true);
                    activity.searchEnabled = true;

                    // Stops unless the message passes both the network check and the check against
                    // the search endpoint.
                    if (!Utils.checkNetMessage(msg) || !Utils.checkMessage(msg, "https://api.service.example/fssearch/")) {
                        break;
                    }

                    results = JsonUtils.fromJson((String) msg.obj, new TypeToken<PagedQueryList<FSSearchItem>>(){});

                    // Uses return instead of break when the parsed result is null. Search is
                    // already re-enabled above.
                    if (!Utils.checkNotNull(results, "https://api.service.example/fssearch/")) {
                        return;
                    }

                    // A zero or negative count shows a "no results" toast and stays on this
                    // screen.
                    if (results.getCount() <= 0) {
                        Utils.showResToast(R.string.a_a);

                        break;
                    }

                    Intent intent = new Intent(activity, SearchResultsActivity.class);
                    Bundle bundle = new Bundle();
                    // Results are serialized back to JSON for the bundle, and the keyword goes
                    // with them. String.valueOf turns a null keyword into the text "null".
                    bundle.putString("search_results", JsonUtils.simpleToJson(results));
                    bundle.putString("keyword", String.valueOf(activity.keyword));
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 0);
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Lets the user search their saved favorites by typing a query. Once the screen is ready,
 * loadFavorites reads every favorite on a background thread, keeps those with a loaded entity,
 * sorts them and posts the list to LikeSearchHandler, which stores it in allItems through
 * setAllItems. Each text change rebuilds filteredItems from allItems, and setSearching rebinds the
 * adapter so the list shows those matches. Tapping a result opens app-type favorites directly and
 * launches a group screen for the others, while the footer entry passes the current text on to
 * SearchActivity.
 */
package com.minelio.like;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity.ActivityLauncher;
import com.minelio.custom.handler.WeakReferenceHandler;
import com.minelio.like.addmenu.SearchActivity;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.model.chat.ItemWithFirstLetterWrapper;
import com.minelio.model.chat.ItemWithFirstLetterWrapper.ItemSearchableWrapper;
import com.minelio.model.like.FSMyFavoEntity;
import com.minelio.model.like.MyFavo;
import com.minelio.model.like.MyFavoWithPy;
import com.minelio.sql.sql4.db.helper.MyFavoDao;
import com.minelio.custom.app.BaseAActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LikeSearchActivity extends BaseAActivity implements MyFavoAdapter.OnItemClickListener {

    private static final String TAG = "LikeSearchActivity";

    private ListView listView;
    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;
    private View searchEntryView;
    private View emptyView;
    private View footerView;

    /**
     * This list is final and is only cleared and refilled in place; the same instance is handed to
     * the adapter in bindViews.
     */
    private final List<ItemSearchableWrapper<MyFavoWithPy>> filteredItems = new ArrayList<>();
    /**
     * Stays null until the first load arrives; while it is null, typing matches nothing and the
     * result list stays empty.
     */
    @Nullable
    private List<ItemSearchableWrapper<MyFavoWithPy>> allItems = null;
    private MyFavoAdapter adapter;

    /**
     * Receives the load result on the handler's thread. It holds the activity only weakly, so
     * every path checks for a null activity before touching it.
     */
    private static class LikeSearchHandler extends WeakReferenceHandler<LikeSearchActivity> {

        public LikeSearchHandler(LikeSearchActivity activity) {
            super(activity);
        }

        @Override
        protected boolean handleSuccess(Message msg) {
            LikeSearchActivity activity = weakReference.get();

            // Only the load message id is acted on; other ids are ignored but are still reported
            // as handled by returning true.
            if (msg.what == R.id.l1) {
                // A payload that is not a List counts as a failed load. Elements that are null or
                // not MyFavoWithPy are dropped while copying, and the order loadFavorites sorted
                // them into is kept.
                if (msg.obj != null && (msg.obj instanceof List)) {
                    List<?> list = (List<?>) msg.obj;
                    List<MyFavoWithPy> sorted = new LinkedList<>();
                    for (Object o : list) {
                        if (o != null && o instanceof MyFavoWithPy) {
                            sorted.add((MyFavoWithPy) o);
                        }
                    }

                    if (activity != null) {
                        activity.setAllItems(sorted);
                    }
                } else {
                    if (activity != null) {
                        activity.showLoadError();
                    }
                }
            }

            return true;
        }

        @Override
        protected boolean handleError(Message msg) {
            LikeSearchActivity activity = weakReference.get();

            if (msg.what == R.id.l1) {
                if (activity != null) {
                    activity.showLoadError();
                }
            }

            return true;
        }
    }

    private Handler handler;

    /**
     * Does the database work inside a Runnable given to ThreadUtils and reports back only through
     * the handler, so it never touches views itself.
     */
    protected static void loadFavorites(final Handler handler) {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                MyFavoDao myFavoDao = MyFavo.getStaticDbHelper();
                List<MyFavo> allFavorites = myFavoDao.getAll();

                // Drop null entries and load the entity of each remaining favorite
                for (int i = 0; i < allFavorites.size(); i++) {
                    MyFavo myFavo = allFavorites.get(i);
                    if (myFavo == null) {
                        allFavorites.remove(i);
                        --i;
                        continue;
                    }
                    myFavoDao.loadEntity(myFavo);
                }

                List<MyFavoWithPy> filterList = new ArrayList<>();
                // A favorite whose entity is still null after loadEntity is left out, so every
                // wrapped item has an entity when it is clicked.
                for (MyFavo favo : allFavorites) {
                    if (favo == null || favo.getEntity() == null) {
                        continue;
                    }
                    filterList.add(new MyFavoWithPy(favo));
                }

                // The list is sorted once here; the filter loop walks allItems in order, so
                // matches come out in this same order.
                ItemWithFirstLetterWrapper.sort(filterList);

                // Even an empty list is sent as a List payload, which the handler treats as a
                // successful load.
                Utils.sendMessageWithArgs(handler, R.id.l1, 200, 0, filterList);
            }
        });
    }

    @Override
    public void onItemClick(@NonNull ItemSearchableWrapper<MyFavoWithPy> itemWrapper) {
        MyFavoWithPy myFavoWithPy = itemWrapper.getModel();
        MyFavo myFavo = myFavoWithPy == null ? null : myFavoWithPy.getMyFavo();
        if (myFavo == null) {
            return;
        }

        FSMyFavoEntity model = myFavo.getEntity();

        if (myFavo.isTypeApp()) {
            LikeFragment.openFavoEntity(this, model);
        } else {
            GroupIntentBuilder launcher = new GroupIntentBuilder();
            launcher.fillFromFavorite(model);
            launcher.setFromLike(true);
            launcher.launchForResult(this);
        }
    }

    /**
     * After the first call the existing list is reused and cleared, so a repeated load replaces
     * the items instead of appending to them. This does not refresh the visible list, because
     * filteredItems only changes on the next text edit.
     */
    protected void setAllItems(@NonNull List<MyFavoWithPy> myFavoWithPyList) {
        if (allItems == null) {
            allItems = new ArrayList<>(myFavoWithPyList.size());
        }

        allItems.clear();
        for (MyFavoWithPy favoWithPy : myFavoWithPyList) {
            if (favoWithPy == null) {
                continue;
            }
            ItemSearchableWrapper<MyFavoWithPy> searchableWrapper = new ItemSearchableWrapper<>(favoWithPy);
            allItems.add(searchableWrapper);
        }
    }

    /**
     * Both branches rebind the same adapter and notify it, so the list redraws from filteredItems
     * in either mode. In search mode the header view's visibility is tied to whether filteredItems
     * has entries, the footer entry and clear button show, and the input takes focus. Otherwise
     * these are hidden, and the clear button is made INVISIBLE so it keeps its layout space.
     */
    public void setSearching(boolean isSearch) {
        if (isSearch) {
            emptyView.setVisibility(Utils.isCollectionEmpty(filteredItems) ? View.GONE : View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);

            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            searchInput.requestFocus();
        } else {
            emptyView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            clearButton.setVisibility(View.INVISIBLE);

            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean handleClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.adh) {
            this.goBack();
            return true;
        }
        return super.handleClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bk;
    }

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        Intent arguments = getIntent();
        if (arguments == null) {
            LogUtils.Logger2.d(TAG, "wrong input");
            return false;
        }

        LikeSearchLauncher launcher = new LikeSearchLauncher();
        launcher.prepareIntent(arguments);

        return true;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        this.listView = (ListView) this.findViewById(R.id.vy);
        this.searchInput = (EditText) this.findViewById(R.id.gn);
        this.clearButton = (ImageView) this.findViewById(R.id.r_);
        this.cancelButton = (TextView) this.findViewById(R.id.adh);

        View headerView = this.getLayoutInflater().inflate(R.layout.go, this.listView, false);
        View myFooterView = this.getLayoutInflater().inflate(R.layout.f9, this.listView, false);

        this.listView.addHeaderView(headerView);
        this.listView.addFooterView(myFooterView);

        this.emptyView = headerView.findViewById(R.id.ag4);
        this.footerView = myFooterView.findViewById(R.id.afz);
        // The footer view also serves as the entry that opens the full search page; its click is
        // wired in initData.
        this.searchEntryView = this.footerView;

        this.emptyView.setVisibility(View.GONE);
        this.footerView.setVisibility(View.GONE);

        // The adapter starts over an empty filteredItems, so until the user types the list shows
        // only its header and footer.
        this.adapter = new MyFavoAdapter(this, filteredItems, this);
        this.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();

        this.searchInput.setHint(R.string.a_7);
        this.cancelButton.setText(R.string.g7);
        this.cancelButton.setVisibility(View.VISIBLE);
    }

    protected void bindInputListeners() {
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence chars, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence chars, int i, int i1, int i2) {
                // The query is trimmed, so input made only of spaces counts as empty and leaves
                // search mode.
                String inputString = chars.toString().trim();
                boolean goingSearch = false;

                // The list is cleared on every change, even while allItems is null, so the results
                // always reflect only the current text.
                LikeSearchActivity.this.filteredItems.clear();
                if (inputString.length() != 0 && allItems != null) {
                    goingSearch = true;
                    for (ItemSearchableWrapper<MyFavoWithPy> searchableWrapper : allItems) {
                        // A wrapper that is already in filteredItems is skipped, so one that
                        // appears twice in allItems is listed only once.
                        if (filteredItems.contains(searchableWrapper)) {
                            continue;
                        }
                        if (searchableWrapper.isSearchMatch(inputString)) {
                            filteredItems.add(searchableWrapper);
                        }
                    }
                }

                LikeSearchActivity.this.setSearching(goingSearch);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeSearchActivity.this.clearSearchText();
            }
        });
    }

    protected void showLoadError() {
        Utils.showResToast(R.string.ux);
    }

    @Override
    protected void initData() {
        super.initData();

        this.bindInputListeners();

        this.cancelButton.setOnClickListener(this);
        this.searchEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeSearchActivity.this.openSearchPage();
            }
        });
    }

    /**
     * Setting empty text fires the text watcher, which empties filteredItems and calls
     * setSearching(false).
     */
    protected void clearSearchText() {
        this.searchInput.setText("");
        this.clearButton.setVisibility(View.INVISIBLE);
    }

    /**
     * An empty query is left out of the bundle, so SearchActivity receives no "query_string" key
     * at all. Unlike the filter, the text is not trimmed here.
     */
    protected void openSearchPage() {
        String keyword = this.searchInput.getText().toString();
        Intent i = new Intent(this, SearchActivity.class);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(keyword)) {
            bundle.putString("query_string", keyword);
        }
        i.putExtras(bundle);
        this.startActivity(i);
    }

    @Override
    protected void onStartPrepare() {
        super.onStartPrepare();
    }

    protected void goBack() {
        this.onBackPressed();
    }

    @Override
    protected void onReady() {
        super.onReady();

        this.handler = new LikeSearchHandler(this);

        loadFavorites(this.handler);
    }

    @Override
    protected void onDestroy() {
        this.handler.removeMessages(R.id.l1);

        super.onDestroy();
    }

    /**
     * Names this activity as the launch target; parseIntent also uses it to prepare the incoming
     * intent.
     */
    public static class LikeSearchLauncher extends ActivityLauncher {

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return LikeSearchActivity.class;
        }
    }
}

/*
 * Runs a keyword search over one group's files, built on a stack of browse entries. A search
 * pushes a KeywordSearch entry onto the stack. onEntryChanged then copies that entry's keyword
 * into the input box, and loadInitialData asks createLoader for a loader for the top entry. For a
 * keyword entry that loader is a SearchPageLoader. Results come back through showInitialData or
 * onInitResult, and both close the loading dialog that onInitialLoaded opens. The base class's
 * start-up load is turned off in parseIntent, so the list stays empty until the user searches.
 */
package com.minelio.like.group;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.AutoLoadListBaseActivity2;
import com.minelio.custom.widget.listview.AutoLoadListView;
import com.minelio.model.social.BaseGroupFileManagementItem;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GroupFileSearch extends BaseGroupFileWithStack {
    private static final String TAG10 = "GroupFileSearch";

    private View backView;
    private EditText keywordInput;
    private View clearView;
    private Button searchButton;

    /**
     * A page loader that also keeps the typed KeywordSearch it was built for, so the search entry
     * can be read back without a cast. It always passes message 0 to the base loader.
     */
    protected static class SearchPageLoader extends PageLoader {
        @NonNull
        protected final KeywordSearch request;

        public SearchPageLoader(Handler cacheHandler, AtomicInteger pendingRequest, int message, @NonNull KeywordSearch request) {
            super(cacheHandler, pendingRequest, message, request);
            this.request = request;
        }
    }

    /**
     * Argument holder whose target class is this search screen, so arguments built through it lead
     * to GroupFileSearch.
     */
    public static class SearchArgsBuilder extends BaseGroupFileManagement.FileArgs {
        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return GroupFileSearch.class;
        }
    }

    /**
     * A stack entry whose URL is the file-browse endpoint filtered by group and keyword. It also
     * keeps the raw keyword, so the input box can be refilled when this entry becomes the top of
     * the stack again.
     */
    protected static class KeywordSearch extends UrlEntry {
        @NonNull
        private final String keyword;

        protected KeywordSearch(long groupId, @NonNull String keyword) {
            super(groupId, buildUrl(groupId, keyword), false);
            this.keyword = keyword;
        }

        /**
         * The keyword goes through Utils.encodeUrlParam before it is added to the query. For group
         * 42 the result ends in "?group=42&keyword=" followed by the encoded keyword.
         */
        @NonNull
        protected static String buildUrl(long groupId, @NonNull String keyword) {
            return "https://api.service.example/fsactivity-file-browse/?group=" + groupId + "&keyword=" + Utils.encodeUrlParam(keyword);
        }

        @NonNull
        public String getKeyword() {
            return keyword;
        }

    }

    /**
     * Focus is cleared first, so the input does not pull the soft keyboard straight back up after
     * it is hidden.
     */
    private void hideKeyboard() {
        keywordInput.clearFocus();
        ActivityUtil.hideSoftInput(this, new EditText[]{keywordInput});
    }

    /**
     * INVISIBLE rather than GONE keeps the clear button's space, so the input does not change
     * width while the user types. A non-empty box also takes focus.
     */
    private void updateClearButton() {
        if(TextUtils.isEmpty(keywordInput.getText().toString())) {
            clearView.setVisibility(View.INVISIBLE);
        } else {
            clearView.setVisibility(View.VISIBLE);
            keywordInput.requestFocus();
        }
    }

    /**
     * Empties the input and the shown list but leaves the entry stack untouched, so a previous
     * search entry stays on it.
     */
    private void resetSearch() {
        keywordInput.setText("");
        updateClearButton();
        hideKeyboard();
        items.clear();
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Trims the typed text before checking it, so a keyword made only of spaces counts as empty
     * and no request is sent.
     */
    private void performSearch() {
        String keyword = keywordInput.getText().toString().trim();
        if(TextUtils.isEmpty(keyword)) {
            LogUtils.Logger2.info(TAG10, "empty keyword");
            return;
        }

        hideKeyboard();
        // The entry must be pushed before onEntryChanged and loadInitialData, since both read the
        // stack top.
        pushEntry(new KeywordSearch(groupId, keyword));
        onEntryChanged();
        loadInitialData();
    }

    private void onListLoaded() {

    }

    /**
     * Only an initial load whose top entry is a KeywordSearch gets the search loader. Load-more,
     * an empty stack, a non-search entry and any other mode all fall back to the base class's
     * loader.
     */
    @Override
    @Nullable
    protected AutoLoadListBaseActivity2.DataLoader<BaseGroupFileManagementItem> createLoader(int mode) {
        if(mode == MSG_LOAD_MORE) {
            return super.createLoader(mode);
        } else if(mode == MSG_INIT) {
            StackEntry currentEntry = this.peekEntry();
            if(currentEntry == null) {
                return super.createLoader(mode);
            } else {
                if (currentEntry instanceof KeywordSearch) {
                    return new SearchPageLoader(this.handler, this.pendingRequests, 0, (KeywordSearch) currentEntry);
                } else {
                    return super.createLoader(mode);
                }
            }
        } else {
            return super.createLoader(mode);
        }
    }

    @Override
    @NonNull
    protected FileArgs parseArguments(@NonNull Intent intent) {
        return buildSearchArgs(intent);
    }

    /**
     * After the base handling, the list is emptied and redrawn, so this outcome leaves no items
     * from an earlier search on screen.
     */
    @Override
    protected void onInitResult(int status, int network) {
        super.onInitResult(status, network);
        loadingDialog.dismiss();
        items.clear();
        fileAdapter.notifyDataSetChanged();
        onListLoaded();
    }

    /**
     * Closes the loading dialog opened in onInitialLoaded once results are shown.
     */
    @Override
    protected void showInitialData(List<BaseGroupFileManagementItem> entries) {
        super.showInitialData(entries);
        loadingDialog.dismiss();
        onListLoaded();
    }

    /**
     * The back, clear and search views are handled here and report the click as consumed by
     * returning true. Any other view goes to the base handler.
     */
    @Override
    public boolean handleClick(View v) {
        switch (v.getId()) {
            case R.id.bp:
                onBackPressed();
                break;

            case R.id.adi:
                resetSearch();
                break;

            case R.id.cp:
                performSearch();
                break;

            default:
                return super.handleClick(v);
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b7;
    }

    /**
     * Builds the arguments through SearchArgsBuilder, so their target class is this screen, then
     * fills them from the intent.
     */
    @NonNull
    protected SearchArgsBuilder buildSearchArgs(@NonNull Intent intent) {
        SearchArgsBuilder arguments = new SearchArgsBuilder();
        arguments.prepareIntent(intent);
        return arguments;
    }

    @Override
    protected boolean parseIntent() {
        // Cleared before the base parser runs, so the base class does not start its own load when
        // the screen opens.
        this.loadHomeOnStart = false;
        return super.parseIntent();
    }

    @Override
    protected void setupView() {
        super.setupView();

        backView = findViewById(R.id.bp);
        keywordInput = (EditText) findViewById(R.id.gn);
        clearView = findViewById(R.id.adi);
        searchButton = (Button) findViewById(R.id.cp);

        listView = (AutoLoadListView) findViewById(R.id.b5);
        // Search results come as one page here, so the list shows no load-more markers at either
        // end.
        listView.setHasMoreBottom(false);
        listView.setHasMoreTop(false);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        backView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Every edit refreshes the clear button, and that includes the setText calls made in
        // resetSearch and onEntryChanged.
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                charSequence.toString().trim().length();

                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action starts the same search as the search button.
                // Returning true consumes the action, and any other action is left to the default
                // handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    GroupFileSearch.this.performSearch();
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // popup keyboard
        ActivityUtil.showSoftInput(this, keywordInput);
    }

    @Override
    protected void onInitialLoaded() {
        super.onInitialLoaded();

        // The dialog is closed again in showInitialData or onInitResult, whichever the load
        // reaches.
        loadingDialog.show();
    }

    @Override
    protected void onReady() {
        super.onReady();
    }

    @Override
    protected boolean isPickMode() {
        return true;
    }

    @Override
    protected void onEntryChanged() {
        super.onEntryChanged();

        StackEntry currentEntry = this.peekEntry();
        // key stays null when the stack is empty, and then the input is left as it is. A
        // non-search entry on top clears the box.
        String key = null;
        if(currentEntry != null) {
            if (currentEntry instanceof KeywordSearch) {
                key = StringUtils.nullToEmpty(((KeywordSearch) currentEntry).getKeyword());
            } else {
                key = "";
            }
        }
        if(key != null) {
            keywordInput.setText(key);
            // Puts the cursor after the last character so the user can keep typing on the restored
            // keyword.
            keywordInput.setSelection(key.length());
        }
    }
}

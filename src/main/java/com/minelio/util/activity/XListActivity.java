/*
 * Base for list screens with a fixed layout: a back button, a menu button, a title and an
 * XListView with an optional header. setupView finds the views and creates a HeaderHelper for the
 * list, and bindViews wires up clicks and header events. initData hides the menu button and the
 * header, sets the footer state and registers the activity for pull events. Subclasses supply
 * loadData, which runs whenever the header is shown.
 */
package com.minelio.util.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.cos.R;
import com.minelio.util.groupshop.HeaderHelper;

public abstract class XListActivity extends XListBaseActivity implements HeaderHelper.HeaderListener {

    protected View contentView;
    protected ImageView backButton;
    protected TextView titleView;
    protected ImageView menuButton;
    protected HeaderHelper headerHelper;

    /**
     * Tracks whether headerView is attached to the list, so it is added only once.
     */
    protected boolean headerAdded = false;
    /**
     * When false, setHeaderVisible does nothing in either direction.
     */
    protected boolean headerEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.d7;
    }

    protected abstract void loadData();

    @Override
    protected void setupView() {
        super.setupView();
        contentView = findViewById(R.id.a8);
        backButton = findViewById(R.id.p8);
        titleView = findViewById(R.id.abh);
        menuButton = findViewById(R.id.rs);
        listView = findViewById(R.id.ai4);

        headerHelper = HeaderHelper.create(this, listView);
        headerAdded = false;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        headerHelper.setListener((HeaderHelper.HeaderListener) this);
    }

    @Override
    protected void initData() {
        super.initData();
        menuButton.setVisibility(View.INVISIBLE);
        setHeaderVisible(false);
        setFooterState(true);
        listView.setXListViewListener(this);
        listView.setTimestampListener(this);
    }

    protected void setHeaderVisible(boolean visible) {
        if (!headerEnabled) {
            return;
        }

        // Showing the header reloads data on every call but attaches the header view only once.
        // Hiding removes it and clears the flag, so a later show adds it again.
        if (visible) {
            loadData();
            if (!headerAdded) {
                listView.addHeaderView(headerHelper.headerView);
                headerAdded = true;
            }
        } else {
            listView.removeHeaderView(headerHelper.headerView);
            headerAdded = false;
        }
    }

    protected void onMenuClick() {

    }

    /**
     * Screens that reload their list each time they come back return true.
     */
    public boolean autoRefreshOnResume() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A subclass returning true reruns onRefresh each time the screen resumes, which restarts
        // paging from getRequestUrl.
        if (autoRefreshOnResume()) {
            onRefresh();
        }
    }

    /**
     * The list header's action; screens with an actionable header override it.
     */
    @Override
    public boolean onRightButtonClick() {
        return false;
    }

    @Override
    public boolean handleClick(View v) {
        if (super.handleClick(v)) {
            return true;
        }

        // The back button goes through onBackPressed, and the menu button calls onMenuClick, which
        // does nothing unless a subclass overrides it.
        switch (v.getId()) {
            case R.id.p8:
                onBackPressed();
                break;
            case R.id.rs:
                onMenuClick();
                break;
            default:
                return false;
        }

        return true;
    }
}

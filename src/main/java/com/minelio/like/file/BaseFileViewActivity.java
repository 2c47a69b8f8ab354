/*
 * Base screen for viewing one local file, with a back button, a title that shows the file name,
 * and an overflow menu. Subclasses give the content layout and read the launch parameters from the
 * intent. parseIntent checks the path and the file before the screen is built. setupView then
 * finds the header views, puts the subclass layout into the container and builds the popup menu,
 * and bindViews and initData use those views. The menu's one handled item hands the file to an
 * external app through the file provider.
 */
package com.minelio.like.file;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;

import java.io.File;

public abstract class BaseFileViewActivity extends BaseAActivity {

    private static final String TAG= BaseFileViewActivity.class.getSimpleName();

    protected String filePath;

    protected File file;

    protected String fileName;

    protected ImageView backButton;

    protected TextView actionText;

    protected ImageView menuButton;

    protected ViewGroup contentContainer;

    protected View contentView;

    private PopupMenu popupMenu;

    /**
     * The back, menu and title views all send their clicks here through bindViews; other ids go to
     * the superclass.
     */
    @Override
    public boolean handleClick(View v) {
        switch (v.getId()) {
            case R.id.p8:
                onBackPressed();
                return true;
            case R.id.qa:
                showPopupMenu();
                return true;
            case R.id.aa0:
                onActionClick();
                return true;
            default:
                return super.handleClick(v);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac;
    }

    /**
     * Returning false refuses the launch. It does so when the superclass refuses, the intent or
     * parsed params are null, the path is empty or the file does not exist.
     */
    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        final Intent intent = getIntent();
        if (intent == null) {
            LogUtils.Logger2.d(TAG, "wrong input");
            return false;
        }

        FileViewParams params = parseParams(intent);
        if (params == null) {
            LogUtils.Logger2.d(TAG, "wrong input");
            return false;
        }

        if (TextUtils.isEmpty(params.getFilePath())) {
            LogUtils.Logger2.d(TAG, "wrong input");
            return false;
        }
        this.filePath = params.getFilePath();
        this.file = new File(this.filePath);

        if (!this.file.exists()) {
            LogUtils.Logger2.d(TAG, "wrong file");
            Utils.showResToast(R.string.ff);
            return false;
        }

        if (!this.file.exists()) {
            LogUtils.Logger2.d(TAG, "wrong file");
            Utils.showResToast(R.string.fg);
            return false;
        }

        // An empty or missing display name falls back to the file's own name, so the title is
        // never null.
        this.fileName = params.getFileName();
        this.fileName = TextUtils.isEmpty(this.fileName) ? StringUtils.nullToEmpty(this.file.getName()) : this.fileName;
        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();
        this.backButton = (ImageView) findViewById(R.id.p8);
        this.actionText = (TextView) findViewById(R.id.aa0);
        this.menuButton = (ImageView) findViewById(R.id.qa);
        this.contentContainer = (ViewGroup) findViewById(R.id.afw);

        // The subclass layout is inflated without attaching and then added by hand, so it sits
        // inside contentContainer with that container's layout params.
        this.contentView = getLayoutInflater().inflate(getLayoutResId(), this.contentContainer, false);
        this.contentContainer.addView(this.contentView);

        this.setupPopupMenu();
    }

    protected abstract int getLayoutResId();

    /**
     * Anchored to menuButton, so menuButton must already be found; setupView calls this last for
     * that reason.
     */
    protected void setupPopupMenu()  {
        this.popupMenu = new PopupMenu(this, this.menuButton);
        this.popupMenu.getMenuInflater().inflate(R.menu.a, this.popupMenu.getMenu());
        this.popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true for every item marks each click as handled, even items other than
                // R.id.xy that do nothing.
                if (item.getItemId() == R.id.xy) {
                    ActivityUtil.openFile(getBaseContext(), filePath, "com.minelio.cos.fileProvider");
                }
                return true;
            }
        });
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.backButton.setOnClickListener(this);
        this.actionText.setOnClickListener(this);
        this.menuButton.setOnClickListener(this);
    }

    @Nullable
    protected abstract FileViewParams parseParams(@NonNull Intent intent);

    /**
     * No-op by default; subclasses override it to react to a tap on the title.
     */
    protected void onActionClick() {}

    protected void showPopupMenu() {
        this.popupMenu.show();
    }

    @Override
    protected void initData() {
        super.initData();
        this.actionText.setText(this.fileName);
    }

    /**
     * Launch parameters for these screens. The launching side fills them through the setters and
     * getExtras, and the opened screen reads them back through prepareIntent, under the same
     * src_path and src_name keys.
     */
    public static abstract class FileViewParams extends com.minelio.custom.app.BaseAActivity.ActivityLauncher {

        protected String filePath;
        protected String fileName;

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            this.filePath = intent.getStringExtra("src_path");
            this.fileName = intent.getStringExtra("src_name");
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        /**
         * Returns null, so no extras are built, when the superclass gives none or no path is set;
         * the name is added only when non-empty.
         */
        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle extras = super.getExtras();
            if (extras == null) {
                return null;
            }

            if (TextUtils.isEmpty(this.filePath)) {
                return null;
            }
            extras.putString("src_path", this.filePath);

            if (!TextUtils.isEmpty(this.fileName)) {
                extras.putString("src_name", this.fileName);
            }

            return extras;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileName() {
            return fileName;
        }
    }

}

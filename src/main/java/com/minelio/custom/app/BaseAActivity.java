/*
 * Template activity built on BaseLoadingActivity. initActivity runs parseIntent, then setupView,
 * bindViews, registerBus, initData and onReady in that order, and finishes the activity if
 * parseIntent returns false. Subclasses override the empty hooks rather than the framework
 * callbacks. onClick and onActivityResult are final and forward to handleClick and
 * handleActivityResult. onDestroy unregisters the event bus, releases resources and dismisses the
 * loading dialog before the base teardown.
 */
package com.minelio.custom.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minelio.commonutil.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseAActivity extends BaseLoadingActivity implements View.OnClickListener {
    /**
     * Read by registerBus and unregisterBus, so it must be set before initActivity reaches
     * registerBus. EventBus register rejects a subscriber class that has no subscriber methods.
     */
    protected boolean useEventBus = false;
    /**
     * Read once in setupView, so it must be set before then.
     */
    protected boolean statusBarEnabled = false;

    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean handleClick(View v) {
        return false;
    }

    public void onBackPressedHook() {
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * The launcher's prepareIntent body is empty in this class, so the base version always returns
     * true. Returning false from an override makes initActivity finish the activity before any
     * view is set up.
     */
    protected boolean parseIntent() {
        new ActivityLauncher() {
            @Override
            @NonNull
            protected Class<?> getTargetClass() {
                return BaseAActivity.class;
            }
        }.prepareIntent(this.getIntent());
        return true;
    }

    /**
     * When enabled, the status bar is set up before setContentView. Overrides that look up views
     * need this base version to have run first so the layout exists.
     */
    protected void setupView() {
        if (this.statusBarEnabled) {
            ActivityUtil.setupStatusBar(this);
        }
        this.setContentView(this.getLayoutId());
    }

    protected void setupListeners() {
    }

    /**
     * setupListeners runs from here, after setupView, so listeners can be attached to views that
     * are already inflated.
     */
    protected void bindViews() {
        this.setupListeners();
    }

    protected void onStartPrepare() {
    }

    protected void releaseResources() {
    }

    protected void initData() {
    }

    protected void onReady() {
    }

    protected void onStarted() {
    }

    protected void onStopping() {
    }

    protected void registerBus() {
        if (this.useEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterBus() {
        if (this.useEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Final, so every result reaches handleActivityResult; its return value is ignored.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        // If the base init fails, parseIntent and the remaining setup steps are skipped.
        if (!super.initActivity(savedInstanceState)) {
            return false;
        }

        if (!this.parseIntent()) {
            this.finish();
            return false;
        }

        this.setupView();
        this.bindViews();
        this.registerBus();
        this.initData();
        this.onReady();
        return true;
    }

    @Override
    public void onBackPressed() {
        this.onBackPressedHook();
        super.onBackPressed();
    }

    /**
     * Final; clicks go through handleClick, and its return value is ignored here.
     */
    @Override
    public final void onClick(View v) {
        this.handleClick(v);
    }

    /**
     * The bus and resources are released before super.onDestroy, and the loading dialog created in
     * BaseLoadingActivity is dismissed here too.
     */
    @Override
    protected void onDestroy() {
        this.unregisterBus();
        this.releaseResources();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.onStartPrepare();
        this.onStarted();
    }

    @Override
    protected void onStop() {
        this.onStopping();
        super.onStop();
    }

    /**
     * abstract method {@link #getTargetClass()} in order to
     * launch specific activity
     */
    public abstract static class ActivityLauncher extends BaseActivity.ActivityStarter {
        /**
         * hooking method that receives an intent,
         * e.g. the activity's starting intent
         * @param intent the given intent
         */
        public void prepareIntent(@NonNull Intent intent) {
        }

        /**
         * Returns an empty bundle, so buildIntent from this launcher never yields null unless
         * getExtras is overridden.
         */
        @Override
        @Nullable
        public Bundle getExtras() {
            return new Bundle();
        }
    }

    /**
     * Builds a result intent from the extras and sets it on an activity
     */
    public abstract static class ResultLauncher extends BaseActivity.ResultIntentBuilder {
        /**
         * hooking method that receives an intent,
         * e.g. the activity's starting intent
         * @param intent the given intent
         */
        public void prepareIntent(@NonNull Intent intent) {
        }

        /**
         * Returns an empty bundle, so buildResultIntent yields an intent with no extras rather
         * than null.
         */
        @Override
        @Nullable
        public Bundle getExtras() {
            return new Bundle();
        }
    }
}

/*
 * Adds a loading dialog, created through DialogFactory during initActivity, that subclasses show
 * and hide with guards against a null dialog and repeated calls.
 */
package com.minelio.custom.app;

import android.os.Bundle;

import com.minelio.commonutil.DialogFactory;

public abstract class BaseLoadingActivity extends BaseActivity {
    protected LoadingDialog loadingDialog;

    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        // The dialog is created only after the base init has succeeded.
        if (!super.initActivity(savedInstanceState)) {
            return false;
        }
        this.loadingDialog = DialogFactory.showLoadingDialog(this, "");
        return true;
    }

    protected void showLoading() {
        if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }
}

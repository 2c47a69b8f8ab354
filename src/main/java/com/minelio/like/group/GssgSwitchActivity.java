/*
 * Turns a group or shop id from the launching intent into a fetched object and launches the next
 * screen for it through LegacyGroupIntentBuilder, finishing itself whenever an id, a parsed object
 * or the launch is missing. checkIntent fills launchParams, which getRequestUrl and onUiString
 * then read; a legal group id always takes priority over a shop id in all three. A result arriving
 * for request code 17862 also closes the activity.
 */
package com.minelio.like.group;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;
import com.minelio.model.shop.FSShop;
import com.minelio.model.social.FSGroup;
import com.minelio.net.RequestHandler;
import com.minelio.util.activity.SwitchActivity;

public class GssgSwitchActivity extends SwitchActivity {
    /**
     * Null until checkIntent parses the intent; the open methods copy fromLike and inviter from it
     * only when it is set.
     */
    GroupIntentBuilder launchParams = null;

    @Override
    protected void onUiMessage(Message msg) {
        // Every message closes the activity; only a network message carrying an error text also
        // shows a toast first.
        if (Utils.checkNetMessage(msg)) {
            String errMsg = RequestHandler.getErrorMessage(msg);
            if (errMsg != null) {
                Utils.showToastText(errMsg);
            }
        }
        finish();
    }

    public void openShop(FSShop fsshop) {
        if (!Utils.checkNotNull(fsshop, "fsshop")) {
            finish();
            return;
        }

        // A fresh builder is filled from the fetched shop plus the incoming flags; if
        // launchForResult reports failure, this activity closes instead of waiting for a result.
        LegacyGroupIntentBuilder launchParams = new LegacyGroupIntentBuilder();
        launchParams.shop = fsshop;
        if (this.launchParams != null) {
            launchParams.fromLike = this.launchParams.fromLike;
            launchParams.inviter = this.launchParams.inviter;
        }

        if (!launchParams.launchForResult(this)) {
            finish();
        }
    }

    protected void openGroup(FSGroup fsGroup) {
        if (!Utils.checkNotNull(fsGroup, "fsgroup")) {
            finish();
            return;
        }

        LegacyGroupIntentBuilder launchParams = new LegacyGroupIntentBuilder();
        launchParams.group = fsGroup;
        if (this.launchParams != null) {
            launchParams.fromLike = this.launchParams.fromLike;
            launchParams.inviter = this.launchParams.inviter;
        }

        if (!launchParams.launchForResult(this)) {
            finish();
        }
    }

    @Override
    protected void onUiString(String str) {
        // Parses the JSON as a group or a shop by the same priority getRequestUrl used, so the
        // type matches the URL that was requested.
        if (AbsModel.isLegalId(launchParams.groupId)) {
            FSGroup fsGroup = JsonUtils.fromJson(str, FSGroup.class);
            openGroup(fsGroup);
            return;
        }

        if (AbsModel.isLegalId(launchParams.shopId)) {
            FSShop fsshop = JsonUtils.fromJson(str, FSShop.class);
            openShop(fsshop);
            return;
        }

        finish();
    }

    @Override
    protected boolean checkIntent() {
        Intent intent = getIntent();
        launchParams = new GroupIntentBuilder(intent);

        // Returns false when neither id is legal.
        if (AbsModel.isLegalId(launchParams.groupId)) {
            return true;
        }

        if (AbsModel.isLegalId(launchParams.shopId)) {
            return true;
        }

        return false;
    }

    @Override
    protected void initComponents() {
        String content = Utils.getStringRes(R.string.pf);
        statusView.setText(content);
    }

    @Nullable
    @Override
    protected String getRequestUrl() {
        if (AbsModel.isLegalId(launchParams.groupId)) {
            return "https://api.service.example/fsgroup/" + launchParams.groupId + '/';
        }

        if (AbsModel.isLegalId(launchParams.shopId)) {
            return "https://api.service.example/fsshop/" + launchParams.shopId + '/';
        }

        // With neither id legal, the activity is closed and null is returned in place of a URL.
        finish();
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17862:
                finish();
                break;
        }
    }
}

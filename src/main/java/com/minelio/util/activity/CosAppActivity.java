/*
 * Opens a favourite web app in the web view and clears that app's badge. The app id travels in the
 * intent under "app_id": LaunchArgs writes it in getExtras and reads it back in prepareIntent,
 * which parseIntent reuses to fill the activity's field. initData then stores a badge count of 0
 * for that id and broadcasts the change. sendFavoNotify is also usable by other code to set any
 * badge number.
 */
package com.minelio.util.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.chat.broadcast.BcAppNotify;
import com.minelio.model.AbsModel;
import com.minelio.model.like.FavoAppNotify;

/**
 * A favourite app that lives on the web. Opening it clears its badge.
 */
public class CosAppActivity extends WebViewActivity {
    /**
     * Stays at the illegal id when the intent carries none, and then initData clears no badge.
     */
    private long appId = AbsModel.getIllegalId_long();

    public static class LaunchArgs extends WebPageArgs {
        public long appId = AbsModel.getIllegalId_long();

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return CosAppActivity.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            appId = intent.getLongExtra("app_id", AbsModel.getIllegalId_long());
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            // When the parent returns no bundle, the app id is not sent and the opened page has no
            // badge to clear.
            if (bundle != null) {
                bundle.putLong("app_id", appId);
            }
            return bundle;
        }
    }

    /**
     * Stores the app's badge number and tells the like list about it.
     */
    public static void sendFavoNotify(@NonNull Context context, long appId, long badgeNumber) {
        FavoAppNotify notify = new FavoAppNotify();
        notify.setId(appId);
        notify.setNum(badgeNumber);
        // The stored count for this app id is replaced, not added to.
        notify.getDbHelper().insertOrReplace();

        BcAppNotify event = new BcAppNotify();
        event.type = BcAppNotify.Type.E_FAVO_APP;
        event.entityId = appId;
        // The broadcast carries the stored number as an int.
        event.count = (int) notify.getNum();
        event.send(context);
    }

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }
        LaunchArgs args = new LaunchArgs();
        // The same LaunchArgs that wrote the extra reads it, so both sides use one key.
        args.prepareIntent(getIntent());
        appId = args.appId;
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        if (AbsModel.isLegalId(appId)) {
            sendFavoNotify(this, appId, 0);
        }
    }
}

/*
 * Receives the repeating alarm broadcast that BgService registers and asks that service to run
 * ACTION_RECORD_TIME_AND_SYNC. Any exception thrown while starting the service is logged and
 * swallowed, so the broadcast always finishes normally.
 */
package com.minelio.util.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minelio.commonutil.LogUtil;

public final class BgAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BgService.ServiceAction serviceAction = new BgService.ServiceAction();
        serviceAction.setAction(BgService.ServiceAction.ACTION_RECORD_TIME_AND_SYNC);
        try {
            serviceAction.start(context);
        } catch (Exception e) {
            LogUtil.writeErrorLog("BgService start error: " + e.getMessage());
            LogUtil.writeLog(e);
        }
    }
}

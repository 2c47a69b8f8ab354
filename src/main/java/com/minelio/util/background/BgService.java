/*
 * Keeps a 30-minute RTC_WAKEUP alarm running and uses its ticks to upload the last-update times of
 * locally stored favos. onCreate builds the upload task and registers the alarm. Each tick reaches
 * BgAlarmReceiver, which starts this service with ACTION_RECORD_TIME_AND_SYNC. onStartCommand
 * turns the intent's "action" extra into a ServiceAction and dispatchAction routes it to a
 * handler. recordAndSync stamps the background check time, syncIfDue compares the upload check
 * time against the interval, and uploadFavoUpdates stamps that time and hands FavoUploadTask to
 * ThreadUtils. Shared state is the alarmIntent field plus two timestamps in UserPreferences: the
 * background-service prefs (alarm ticks) and the upload-favo prefs (uploads).
 */
package com.minelio.util.background;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.UserPreferences;
import com.minelio.custom.app.BaseActivity;
import com.minelio.custom.task.WeakRunnable;
import com.minelio.model.like.FSFavoUpdate;
import com.minelio.model.like.MyFavo;
import com.minelio.net.HttpManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BgService extends Service {

    private static final String TAG = "BgService";

    /**
     * Non-null while this instance has registered the alarm; scheduleAlarm does nothing while it
     * is set, and cancelAlarm clears it after cancelling.
     */
    @Nullable
    private PendingIntent alarmIntent = null;
    /**
     * Created once in initialize and reused for every upload, so it must exist before any action
     * is dispatched.
     */
    private FavoUploadTask uploadTask;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        LogUtil.writeErrorLog(TAG, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.writeErrorLog(TAG, "onCreate");
        // initialize runs here, before any onStartCommand, so uploadTask is already set when an
        // action needs it.
        initialize();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtil.writeErrorLog(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no action, so nothing is dispatched; only the superclass result is
        // returned.
        if (intent != null) {
            ServiceAction serviceAction = new ServiceAction();
            serviceAction.parseIntent(intent);
            dispatchAction(serviceAction);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void initialize() {
        this.uploadTask = new FavoUploadTask(this);
        if (null != this.alarmIntent) {
            cancelAlarm();
        }
        scheduleAlarm();
    }

    private void dispatchAction(@NonNull ServiceAction serviceAction) {
        // Actions match the ServiceAction constants; -1 (unset or missing extra) and any other
        // value fall through to the no-op default.
        switch (serviceAction.getAction()) {
            case ServiceAction.ACTION_RECORD_TIME_AND_SYNC:
                recordAndSync();
                break;
            case ServiceAction.ACTION_UPLOAD_FAVO_UPDATES:
                uploadFavoUpdates();
                break;
            case ServiceAction.ACTION_SYNC_IF_DUE:
                syncIfDue();
                break;
            case ServiceAction.ACTION_RESCHEDULE_IF_STALE:
                rescheduleIfStale();
                break;
            default:
                break;
        }
    }

    /**
     * Due when there is no anchor, when more than the interval has passed, or when within 10 s
     * short of it. With an interval of 1,800,000: elapsed 1,795,000 gives remainder 5,000, so due;
     * elapsed 1,000,000 gives 800,000, not due; an anchor 5,000 ms in the future gives 1,805,000,
     * not due.
     */
    private boolean isDueSince(@Nullable Date anchor, long intervalMillis) {
        if (anchor == null) {
            return true;
        }
        long elapsedMillis = System.currentTimeMillis() - anchor.getTime();
        if (elapsedMillis > intervalMillis) {
            return true;
        }
        long remainder = Math.abs(elapsedMillis - intervalMillis);
        return remainder < 10000;
    }

    private void scheduleAlarm() {
        if (this.alarmIntent != null) {
            return;
        }
        LogUtil.writeErrorLog(TAG, "start alarm: " + System.currentTimeMillis());
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The first fire is 3 ms from now, so it is effectively immediate; after that the alarm
        // repeats every 1,800,000 ms.
        long firstFire = 3L + System.currentTimeMillis();
        long timerIntervalMsec = 30 * 60 * 1000L;
        Intent intent = new Intent(this, BgAlarmReceiver.class);
        // cancelAlarm passes this same PendingIntent object to AlarmManager.cancel, so it must be
        // kept in the field.
        alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        am.setRepeating(AlarmManager.RTC_WAKEUP, firstFire, timerIntervalMsec, alarmIntent);
    }

    private void cancelAlarm() {
        if (alarmIntent == null) {
            return;
        }
        LogUtil.writeErrorLog(TAG, "stop alarm: " + System.currentTimeMillis());
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(alarmIntent);
        // Clearing the field lets the next scheduleAlarm register a fresh alarm.
        this.alarmIntent = null;
    }

    private void recordAndSync() {
        UserPreferences preferences = new UserPreferences(this);
        // Records the tick in the background-service prefs, which rescheduleIfStale reads;
        // syncIfDue reads the separate upload-favo time.
        preferences.getBackgroundServicePrefs().setLastCheckTime(System.currentTimeMillis());
        LogUtil.writeErrorLog(TAG, "alarm period: " + System.currentTimeMillis());
        syncIfDue();
    }

    private void syncIfDue() {
        final long intervalMsec = 30 * 60 * 1000L;
        UserPreferences preferences = new UserPreferences(this);
        Date targetTime = preferences.getUploadFavoPrefs().getLastCheckTime();
        // With no upload recorded yet, isDueSince returns true and the upload runs on the first
        // tick.
        if (!isDueSince(targetTime, intervalMsec)) {
            return;
        }
        uploadFavoUpdates();
    }

    private void uploadFavoUpdates() {
        // Without an access token nothing is stamped, so the next tick checks again.
        if (!FanShopApplication.hasAccessToken()) {
            return;
        }
        UserPreferences preferences = new UserPreferences(this);
        // Stamped before the task runs and regardless of its outcome, so a failed upload still
        // waits a full interval before syncIfDue retries.
        preferences.getUploadFavoPrefs().setLastCheckTime(System.currentTimeMillis());
        ThreadUtils.runSafely(uploadTask);
    }

    /**
     * Restarts the alarm when none is set or the last alarm tick lies in the future
     * or too close to a full interval ago.
     */
    private void rescheduleIfStale() {
        long intervalMsec = 30 * 60 * 1000L;
        boolean needReschedule = false;

        if (this.alarmIntent == null) {
            needReschedule = true;
        }

        if (!needReschedule) {
            UserPreferences preferences = new UserPreferences(this);
            Date targetTime = preferences.getBackgroundServicePrefs().getLastCheckTime();
            if (targetTime != null) {
                // Example with a 1,800,000 ms interval: delta 1,795,000 plus 10,000 is 1,805,000,
                // which exceeds the interval, so reschedule. Delta 600,000 keeps the alarm. A
                // delta of exactly 0 also keeps it.
                long delta = System.currentTimeMillis() - targetTime.getTime();
                if (delta < 0) {
                    needReschedule = true;
                } else if (delta > 0) {
                    if (delta + 10000L > intervalMsec) {
                        needReschedule = true;
                    }
                }
            } else {
                needReschedule = true;
            }
        }

        // Cancelling first clears alarmIntent; otherwise scheduleAlarm would return early and keep
        // the old alarm.
        if (needReschedule) {
            if (null != this.alarmIntent) {
                cancelAlarm();
            }
            scheduleAlarm();
        }
    }

    public static class ServiceAction extends ServiceStarter {

        /**
         * Values sent in the "action" int extra; each must match a case in dispatchAction to have
         * any effect.
         */
        public static final int ACTION_RECORD_TIME_AND_SYNC = 1;
        public static final int ACTION_UPLOAD_FAVO_UPDATES = 2;
        public static final int ACTION_SYNC_IF_DUE = 3;
        public static final int ACTION_RESCHEDULE_IF_STALE = 4;

        private static final String KEY_ACTION = "action";

        /**
         * -1 means no action; parseIntent also yields -1 when the extra is absent.
         */
        private int action = -1;

        @Override
        @NonNull
        protected Class<?> getServiceClass() {
            return BgService.class;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void parseIntent(@NonNull Intent intent) {
            this.action = intent.getIntExtra(KEY_ACTION, -1);
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            // Always returns a bundle, so createIntent never returns null for ServiceAction and
            // start returns true unless startService throws.
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_ACTION, this.action);
            return bundle;
        }

        public int getAction() {
            return action;
        }
    }

    private static class FavoUploadTask extends WeakRunnable<BgService> {

        public FavoUploadTask(BgService me) {
            super(me);
        }

        @WorkerThread
        @Override
        public void run() {
            // Reads every stored favo; an empty or null list ends the run with no network call.
            List<MyFavo> allFavos = MyFavo.getStaticDbHelper().getAll();
            if (Utils.isCollectionEmpty(allFavos)) {
                return;
            }

            List<FSFavoUpdate.FSFavoUpdateItem> needUpdateInfos = new ArrayList<>();
            for (MyFavo myFavo : allFavos) {
                if (null == myFavo) {
                    continue;
                }
                // Only favos reporting shouldUploadLastTimeUpdate are sent, each as its id plus
                // its last update time.
                if (!myFavo.shouldUploadLastTimeUpdate()) {
                    continue;
                }

                FSFavoUpdate.FSFavoUpdateItem favo = new FSFavoUpdate.FSFavoUpdateItem();
                favo.setId(myFavo.getId());
                favo.setUpdate_at(myFavo.getLastTimeUpdate());
                needUpdateInfos.add(favo);
            }

            if (Utils.isCollectionEmpty(needUpdateInfos)) {
                return;
            }

            // Only on success is each sent item re-read by id, its update_at set to the timestamp
            // that was sent, and the row saved; rows deleted in the meantime are skipped. On
            // failure no row changes.
            if (HttpManager.getInstance().updateFavos(needUpdateInfos).isSuccess()) {
                for (FSFavoUpdate.FSFavoUpdateItem favo : needUpdateInfos) {
                    MyFavo myFavo = MyFavo.getStaticDbHelper().getByKey(favo.getId());
                    if (myFavo == null) {
                        continue;
                    }
                    myFavo.setUpdate_at(favo.getUpdate_at());
                    myFavo.getDbHelper().update();
                }
            }
        }
    }

    /**
     * Builds an explicit intent to getServiceClass carrying getExtras; null extras produce no
     * intent, and start then returns false without starting anything.
     */
    public abstract static class ServiceStarter extends BaseActivity.ExtrasProvider {

        @Nullable
        public Intent createIntent(@NonNull Context context) {
            Intent intent = new Intent(context, getServiceClass());
            Bundle bundle = getExtras();
            if (bundle == null) {
                return null;
            }
            intent.putExtras(bundle);
            return intent;
        }

        @NonNull
        protected abstract Class<?> getServiceClass();

        public boolean start(@NonNull Context context) {
            Intent intent = createIntent(context);
            if (intent == null) {
                return false;
            }
            context.startService(intent);
            return true;
        }
    }

}

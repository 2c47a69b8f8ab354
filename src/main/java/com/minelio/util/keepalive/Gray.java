package com.minelio.util.keepalive;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.LogUtils.Logger2;

/**
 * 概要：进程灰色保活
 */
public class Gray {
    /**
     * 在这个service内部启动了一个InnerService，通过传递NOTIFICATION_ID来找到同一个通知，
     * 接着将InnerService stop掉，这样通知栏上的通知就木有了
     */
    public static class GrayService extends Service {

        //灰色保活服务ID
        public final static int GRAY_SERVICE_ID = -1001;

        @Override
        public IBinder onBind(Intent intent) {
            // TODO: Return the communication channel to the service.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onCreate() {
            Logger2.writeDebugLog("GrayService", "onCreate");
            super.onCreate();
        }

        public GrayService() {
            //Empty
        }

        @Override
        public void onDestroy() {
            Logger2.writeDebugLog("GrayService", "onDestroy");
            super.onDestroy();
        }

        /**
         * Runs on every start. It puts this service in the foreground under GRAY_SERVICE_ID with
         * an empty Notification, then schedules a repeating wake-up broadcast.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            Logger2.writeDebugLog("GrayService", "onStartCommand");
            //利用一个innerService必须得API18以上
            if (Build.VERSION.SDK_INT < 18) {
                startForeground(GRAY_SERVICE_ID, new Notification());
            } else {
                // InnerService calls startForeground with the same GRAY_SERVICE_ID and then stops
                // itself. The class comment says this is what removes the shared notification.
                Intent innerIntent = new Intent(this, GrayService.InnerService.class);
                this.startService(innerIntent);
                startForeground(GRAY_SERVICE_ID, new Notification());
            }

            //定时发送唤醒广播
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent();
            alarmIntent.setAction(RepeatingReceiver.ACTION);
            // A fixed request code of 6666 with FLAG_UPDATE_CURRENT reuses one PendingIntent.
            // Repeated starts therefore replace the alarm rather than adding another.
            PendingIntent wakeupIntent = PendingIntent.getBroadcast(this, 6666, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The first delivery is immediate, then roughly every 300000 ms (5 minutes). The
            // timing is inexact, so the system may shift or batch deliveries. RTC_WAKEUP wakes the
            // device.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                    300000, wakeupIntent);
            // START_STICKY has the system recreate the service after it is killed, with a null
            // intent.
            return START_STICKY;
        }

        /**
         * 给 API >= 18 的平台上用的灰色保活手段
         */
        public static class InnerService extends Service {

            @Override
            public IBinder onBind(Intent intent) {
                // TODO: Return the communication channel to the service.
                throw new UnsupportedOperationException("Not yet implemented");
            }

            @Override
            public void onCreate() {
                Logger2.writeDebugLog("GrayInnerService", "onCreate");
                super.onCreate();
            }

            @Override
            public int onStartCommand(Intent intent, int flags, int startId) {
                Logger2.writeDebugLog("GrayInnerService", "onStartCommand");
                startForeground(GRAY_SERVICE_ID, new Notification());
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }

            @Override
            public void onDestroy() {
                Logger2.writeDebugLog("GrayInnerService", "onDestroy");
                super.onDestroy();
            }
        }
    }

    /**
     * 您需要在您的协议中声明此Service
     */
    public static class NotifyService extends Service {

        //通知栏ID
        public final static int NOTIFY_ID = -1111;

        @Override
        public IBinder onBind(Intent intent) {
            // TODO: Return the communication channel to the service.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onCreate() {
            Logger2.writeDebugLog("GrayNotifyService", "onCreate");
            super.onCreate();
        }

        public NotifyService() {
            //EMPTY
        }

        /**
         * Same foreground steps as GrayService, but under NOTIFY_ID and with no alarm scheduled.
         * RepeatingReceiver starts this service on each wake-up.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            Logger2.writeDebugLog("GrayNotifyService", "onStartCommand");
            if (Build.VERSION.SDK_INT < 18) {
                startForeground(NOTIFY_ID, new Notification());
            } else {
                Intent innerIntent = new Intent(this, NotifyService.InnerService.class);
                this.startService(innerIntent);
                startForeground(NOTIFY_ID, new Notification());
            }

            return START_STICKY;
        }

        @Override
        public void onDestroy() {
            //using for debug only
            Logger2.writeDebugLog("GrayNotifyService", "onDestroy");
            super.onDestroy();
        }

        public static class InnerService extends Service {

            @Override
            public IBinder onBind(Intent intent) {
                // TODO: Return the communication channel to the service.
                throw new UnsupportedOperationException("Not yet implemented");
            }

            @Override
            public void onCreate() {
                Logger2.writeDebugLog("GrayNotifyIneerService", "onCreate");
                super.onCreate();
            }

            public InnerService() {
                //EMPTY
            }

            @Override
            public int onStartCommand(Intent intent, int flags, int startId) {

                Logger2.writeDebugLog("GrayNotifyIneerService", "onStartCommand");
                startForeground(NOTIFY_ID, new Notification());
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }

            @Override
            public void onDestroy() {
                //using for debug only
                Logger2.writeDebugLog("GrayNotifyIneerService", "onDestroy");
                super.onDestroy();
            }
        }
    }

    /**
     * Receives the alarm scheduled in GrayService.onStartCommand. The alarm intent's action must
     * equal ACTION exactly.
     */
    public static class RepeatingReceiver extends BroadcastReceiver {

        public final static String ACTION = "com.minelio.cos.keepalive.gray";

        @Override
        public void onReceive(Context context, Intent intent) {

            // Any other broadcast reaching this receiver is ignored.
            if(ACTION.equals(intent.getAction()) == false){
                return;
            }
            Logger2.writeDebugLog("RepeatingReceiver", "wake up");
            // Each wake-up starts NotifyService. If it is already running, only its onStartCommand
            // runs again.
            Intent notifyService = new Intent(context, NotifyService.class);
            context.startService(notifyService);
        }
    }

    /**
     * Entry point. From API 25 on nothing is started; only the API level is logged as an error.
     */
    public static void start(Context context){
        if (Build.VERSION.SDK_INT < 25) {
            Intent intent = new Intent(context, GrayService.class);
            context.startService(intent);
        }else{
            LogUtil.writeErrorLog("Gray", "Android Api level: " + android.os.Build.VERSION.SDK_INT);
        }
    }
}

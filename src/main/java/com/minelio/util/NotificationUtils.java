package com.minelio.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.minelio.cos.AppPrefs;
import com.minelio.cos.R;

/**
 * Status-bar notifications. Each notification's id comes from its type and the id of what it is
 * about, so a newer one of the same kind replaces the older. Sound and vibration follow the user's
 * settings (AppPrefs).
 */
public final class NotificationUtils {

    public enum NotificationType {
        E_CONTACT_CHAT, E_GROUP_FRIEND_CHAT, E_MULTI_CHAT, E_FANDOM_MULTI_CHAT, E_CONSULT_MESSAGE,
        E_FRIEND_APPLY, E_MEMBER_APPLY, E_GROUP_ADMIN, E_ACTIVITY, E_SWITCH_LIVE, E_TIP, E_LIKE,
        E_COMMENT, E_ORDER, E_PRODUCT_RETURN, E_STAFF, E_STAFF_ROLE, E_COUPON;

        /** The notification id for the object with this id. */
        public long genOriId(long id) {
            return ((long) ordinal() << 40) ^ id;
        }

        /** The notification id for a sender within a group: one notification per sender and group. */
        public long genOriId(long senderId, long groupId) {
            return genOriId(senderId * 31 + groupId);
        }
    }

    public static void init(@NonNull Context context) {
        updateNotification(context);
    }

    /**
     * Makes the channel match the current sound and vibration settings (a channel's settings are
     * fixed once made, so each combination has its own channel).
     */
    public static void updateNotification(@NonNull Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = getManager(context);
        String current = getChannelId(context);
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            if (!channel.getId().equals(current)) {
                manager.deleteNotificationChannel(channel.getId());
            }
        }
        AppPrefs.SettingsPrefs prefs = new AppPrefs(context).settingsPrefs();
        NotificationChannel channel = new NotificationChannel(current, context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(prefs.isAllowVibration());
        if (!prefs.isAllowVoice()) {
            channel.setSound(null, null);
        }
        manager.createNotificationChannel(channel);
    }

    public static void showMessage(@NonNull Context context, String message, Intent intent, long id, @NonNull NotificationType type) {
        showTitledMessage(context, context.getString(R.string.app_name), message, intent, id, type);
    }

    public static void showTitledMessage(@NonNull Context context, String title, String message, Intent intent, long id,
            @NonNull NotificationType type) {
        showChatMessage(context, title, message, intent, type.genOriId(id), type);
    }

    /** notifyId as made by NotificationType.genOriId. */
    public static void showChatMessage(@NonNull Context context, String title, String message, Intent intent, long notifyId,
            @NonNull NotificationType type) {
        AppPrefs.SettingsPrefs prefs = new AppPrefs(context).settingsPrefs();
        int defaults = (prefs.isAllowVoice() ? NotificationCompat.DEFAULT_SOUND : 0)
                | (prefs.isAllowVibration() ? NotificationCompat.DEFAULT_VIBRATE : 0);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, toIntId(notifyId), intent,
                flags | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId(context))
                .setSmallIcon(R.mipmap.a)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setDefaults(defaults)
                .setContentIntent(pendingIntent);
        getManager(context).notify(type.name(), toIntId(notifyId), builder.build());
    }

    /** Removes the notification, once what it told of has been seen. */
    public static void refreshNotification(@NonNull Context context, long notifyId, @NonNull NotificationType type) {
        getManager(context).cancel(type.name(), toIntId(notifyId));
    }

    public static void cancelAll(@NonNull Context context) {
        getManager(context).cancelAll();
    }

    private static String getChannelId(Context context) {
        AppPrefs.SettingsPrefs prefs = new AppPrefs(context).settingsPrefs();
        return "messages_" + (prefs.isAllowVoice() ? "s" : "") + (prefs.isAllowVibration() ? "v" : "");
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static int toIntId(long id) {
        return (int) (id ^ (id >>> 32));
    }
}

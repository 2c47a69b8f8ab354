package com.minelio.model.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.minelio.cos.AppPrefs;
import com.minelio.cos.FanShopApplication;

/**
 * Per-user local settings: unread counters keyed by name and a few one-time flags.
 */
public class Setting {

    private static final String KEY_COUPON_COUNT = "s_count_setting_coupon";
    private static final String KEY_GROUP_SETTING_VISITED = "s_setting_group_setting_visited";

    /**
     * Each call reads the current user again, so values follow a user switch.
     */
    @NonNull
    public static StaticDbHelper getStaticDbHelper() {
        SharedPreferences prefs = FanShopApplication.getContext().getSharedPreferences("FanShop.cxf", Context.MODE_PRIVATE);
        return new StaticDbHelper(prefs, FanShopApplication.getCurrentUserId());
    }

    public static class StaticDbHelper extends AppPrefs.UserScopedPrefs {

        public StaticDbHelper(@NonNull SharedPreferences prefs, long userId) {
            super(prefs, userId);
        }

        /**
         * A count never stored reads 0.
         */
        public int getInt(@NonNull String key) {
            return prefs.getInt(userKey(key), 0);
        }

        /**
         * A null value removes the count, so it reads 0 again.
         */
        public void put(@NonNull String key, Integer value) {
            if (value == null) {
                prefs.edit().remove(userKey(key)).apply();
            } else {
                putInt(key, value);
            }
        }

        public void putInt(@NonNull String key, int value) {
            prefs.edit().putInt(userKey(key), value).apply();
        }

        public void setValue(@NonNull String key, int value) {
            putInt(key, value);
        }

        public void setCount(@NonNull String key, int count) {
            putInt(key, count);
        }

        /**
         * Adds one and returns the new count.
         */
        public int increaseCount(@NonNull String key) {
            int count = getInt(key) + 1;
            putInt(key, count);
            return count;
        }

        public int getCouponCount() {
            return getInt(KEY_COUPON_COUNT);
        }

        public void setCouponCount(int count) {
            putInt(KEY_COUPON_COUNT, count);
        }

        public void updateCouponState(Integer count) {
            put(KEY_COUPON_COUNT, count);
        }

        public boolean isGroupSettingVisited() {
            return prefs.getBoolean(userKey(KEY_GROUP_SETTING_VISITED), false);
        }

        public void setGroupSettingVisited(boolean visited) {
            prefs.edit().putBoolean(userKey(KEY_GROUP_SETTING_VISITED), visited).apply();
        }

        /**
         * Opening the group settings counts as visiting them.
         */
        public void setGroupSettingOpened(boolean opened) {
            setGroupSettingVisited(opened);
        }
    }
}

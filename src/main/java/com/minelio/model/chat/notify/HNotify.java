/*
 * Holds upgrade notice data: HNotifyUpgrade carries one HNUpgrade as its message. HNUpgrade keeps
 * the notice fields and hands saving and loading, of itself and of an ignored-version string,
 * straight to AppPrefs.UpgradePrefs. The nested classes share no state, and the outer HNotify adds
 * no members of its own.
 */
package com.minelio.model.chat.notify;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cos.AppPrefs;
import com.minelio.model.AbsModel;

public class HNotify extends AbsModel {

    public static class HNUpgrade extends AbsModel {
        public static final String APP_BOS = "BOS";
        public static final String APP_COS = "COS";
        public static final String DEVICE_TYPE_A = "Android";
        public static final String DEVICE_TYPE_I = "iOS";
        private String app;
        private String device_type;
        private String latest_version;
        private String note;
        private String checksum;
        /**
         * Reads -1 until setSize stores a size, so an unset size is not mistaken for zero.
         */
        private long size = -1;
        /**
         * Boxed so each flag can also be null; callers that unbox getForce or getRelogin must
         * handle null.
         */
        private Boolean force;
        private Boolean relogin;

        /**
         * Returns whatever UpgradePrefs holds as the ignored version, possibly null.
         */
        @Nullable
        public static String getIgnoreVersion(@NonNull AppPrefs.UpgradePrefs prefs) {
            return prefs.getIgnoredVersion();
        }

        /**
         * Delegates to UpgradePrefs and may return null.
         */
        @Nullable
        public static HNUpgrade loadFrom(@NonNull AppPrefs.UpgradePrefs prefs) {
            return prefs.loadUpgrade();
        }

        public static void writeIgnoreVersion(@NonNull AppPrefs.UpgradePrefs prefs, @Nullable String ignoreVersion) {
            prefs.saveIgnoredVersion(ignoreVersion);
        }

        /**
         * A null upgrade is passed to saveUpgrade unchanged.
         */
        public static void writeTo(@Nullable HNUpgrade upgrade, @NonNull AppPrefs.UpgradePrefs prefs) {
            prefs.saveUpgrade(upgrade);
        }

        public String getApp() {
            return app;
        }

        public String getChecksum() {
            return checksum;
        }

        public String getDevice_type() {
            return device_type;
        }

        public Boolean getForce() {
            return force;
        }

        public String getLatest_version() {
            return latest_version;
        }

        public String getNote() {
            return note;
        }

        public Boolean getRelogin() {
            return relogin;
        }

        public long getSize() {
            return size;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setForce(Boolean force) {
            this.force = force;
        }

        public void setLatest_version(String latest_version) {
            this.latest_version = latest_version;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setRelogin(Boolean relogin) {
            this.relogin = relogin;
        }

        public void setSize(long size) {
            this.size = size;
        }

        /**
         * Same as the static writeTo called with this instance.
         */
        public void writeTo(@NonNull AppPrefs.UpgradePrefs prefs) {
            writeTo(this, prefs);
        }
    }

    public static class HNotifyUpgrade extends HNotify {

        /**
         * The upgrade details carried by this notice; null until setMessage is called.
         */
        private HNUpgrade message;

        public HNUpgrade getMessage() {
            return message;
        }

        public void setMessage(HNUpgrade message) {
            this.message = message;
        }

    }

}

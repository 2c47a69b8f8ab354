/*
 * Wraps one private SharedPreferences file in small typed views, each grouping the keys for one
 * concern: the stored user, a delivery address, session strings, group fee numbers, a last-used
 * phone, the pending upgrade notice and app settings. AppPrefs opens the file and each accessor
 * returns a fresh view over that same SharedPreferences object, so views hold no state beyond the
 * store and, for two of them, a user id. Writes go through apply(), which updates the in-memory
 * values at once and writes to disk in the background. Reads fall back to defaults such as -1, ""
 * or true when a key is absent.
 */
package com.minelio.cos;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.StringUtils;
import com.minelio.model.AbsModel;
import com.minelio.model.cart.FSAddress;
import com.minelio.model.cart.FSAddressCity;
import com.minelio.model.chat.notify.HNotify.HNUpgrade;
import com.minelio.model.user.FSUser;

public class AppPrefs {

    /**
     * Handed to every view created below, so all views read and write the same file and their key
     * names share one namespace.
     */
    @NonNull
    protected final SharedPreferences prefs;

    public AppPrefs() {
        // Delegates with the context returned by FanShopApplication.getContext().
        this(FanShopApplication.getContext());
    }

    public AppPrefs(@NonNull Context context) {
        // MODE_PRIVATE keeps the file to this app; opening the same name again within the process
        // returns the same underlying store, so separate AppPrefs instances see each other's
        // writes.
        prefs = context.getSharedPreferences("FanShop.cxf", Context.MODE_PRIVATE);
    }

    @NonNull
    public LastUserPrefs lastUserPrefs() {
        return new LastUserPrefs(prefs);
    }

    @NonNull
    public GroupFeePrefs groupFeePrefs() {
        return new GroupFeePrefs(prefs);
    }

    @NonNull
    public SessionPrefs sessionPrefs() {
        return new SessionPrefs(prefs);
    }

    @NonNull
    public UserPrefs userPrefs() {
        return new UserPrefs(prefs);
    }

    @NonNull
    public AddressPrefs addressPrefs() {
        return new AddressPrefs(prefs);
    }

    @NonNull
    InvitationPrefs invitationPrefs() {
        // Invitation and settings views capture the user id current at the moment of this call; a
        // view obtained before the current user changes keeps the old id's key prefix.
        return new InvitationPrefs(prefs, FanShopApplication.getCurrentUserId());
    }

    @NonNull
    public SettingsPrefs settingsPrefs() {
        return new SettingsPrefs(prefs, FanShopApplication.getCurrentUserId());
    }

    @NonNull
    public UpgradePrefs upgradePrefs() {
        return new UpgradePrefs(prefs);
    }

    /**
     * Common parent of every view: holds the shared store and a string writer used by views that
     * store optional strings.
     */
    public static class BasePrefs {

        @NonNull
        protected final SharedPreferences prefs;

        public BasePrefs(@NonNull SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /**
         * Routes the value through StringUtils.nullToEmpty before storing, then applies
         * asynchronously like every other write here.
         */
        protected void putStringSafe(@NonNull String key, @Nullable String value) {
            prefs.edit().putString(key, StringUtils.nullToEmpty(value)).apply();
        }
    }

    /**
     * Adds a key prefix built from a user id so values kept per account do not mix; subclasses
     * call userKey for per-user keys and use plain strings for keys shared by all users.
     */
    public static class UserScopedPrefs extends BasePrefs {

        protected final long userId;
        @NonNull
        protected final String userKeyPrefix;

        public UserScopedPrefs(@NonNull SharedPreferences prefs, long userId) {
            super(prefs);
            this.userId = userId;
            // Example: id 42 gives the prefix user_42, while any id that AbsModel.isLegalId
            // rejects gives user_0, so all such ids share one set of per-user keys.
            this.userKeyPrefix = "user_" + (AbsModel.isLegalId(userId) ? String.valueOf(userId) : "0");
        }

        @NonNull
        protected String userKey(@NonNull String suffix) {
            // Example: prefix user_42 and suffix show_sort_hint give the key
            // user_42_show_sort_hint.
            return userKeyPrefix + "_" + suffix;
        }
    }

    /**
     * Only the sort tip flag goes through userKey; every other setting here is stored under a
     * global key, so it is the same for all users on the device even though the view carries a
     * user id.
     */
    public static class SettingsPrefs extends UserScopedPrefs {

        public SettingsPrefs(@NonNull SharedPreferences prefs, long userId) {
            super(prefs, userId);
        }

        public void saveCreateGroupCount(int count) {
            prefs.edit().putInt("local_create_group_count", count).apply();
        }

        public void saveCheckInVersionFlag(String version, boolean isChecked) {
            // The version string is part of the key, so each version keeps its own flag; for
            // example version 2.1 gives first_time_check_in_version_2.1, and flags stored for
            // earlier versions stay in the file.
            String key = "first_time_check_in_version_" + StringUtils.nullToEmpty(version);
            prefs.edit().putBoolean(key, isChecked).apply();
        }

        public void setSortTipEnabled(boolean show) {
            prefs.edit().putBoolean(userKey("show_sort_hint"), show).apply();
        }

        public boolean isSortTipEnabled() {
            // Defaults to true, so the tip shows for a user until setSortTipEnabled(false) is
            // stored under that user's key.
            return prefs.getBoolean(userKey("show_sort_hint"), true);
        }

        public void saveFirstTimeUse(boolean first) {
            prefs.edit().putBoolean("first_time_use", first).apply();
        }

        public boolean isFirstTimeUse() {
            // Like the other first-time flags in this view, it reads true until a matching save
            // stores false.
            return prefs.getBoolean("first_time_use", true);
        }

        public boolean isCheckedInVersion(String version) {
            String key = "first_time_check_in_version_" + StringUtils.nullToEmpty(version);
            // Defaults to false: a version that was never saved reads as not yet checked in.
            return prefs.getBoolean(key, false);
        }

        public void saveAppVersion(@Nullable String appVersion) {
            putStringSafe("app_version", appVersion);
        }

        public void saveFirstTimeInLike(boolean isFirst) {
            prefs.edit().putBoolean("first_time_in_like", isFirst).apply();
        }

        public boolean isFirstTimeInLike() {
            return prefs.getBoolean("first_time_in_like", true);
        }

        public void saveFirstTimeGroupShare(boolean firstTime) {
            prefs.edit().putBoolean("first_time_in_group_show_group_content_share", firstTime).apply();
        }

        public boolean isFirstTimeGroupShare() {
            return prefs.getBoolean("first_time_in_group_show_group_content_share", true);
        }

        public int getCreateGroupCount() {
            // Returns 0 before any saveCreateGroupCount call.
            return prefs.getInt("local_create_group_count", 0);
        }

        public void saveFirstTimeInShop(boolean isFirst) {
            prefs.edit().putBoolean("first_time_in_shop", isFirst).apply();
        }

        public void saveAllowVoice(boolean isAllow) {
            prefs.edit().putBoolean("settings_allow_voice", isAllow).apply();
        }

        public boolean isFirstTimeInShop() {
            return prefs.getBoolean("first_time_in_shop", true);
        }

        public void saveAllowVibration(boolean isAllow) {
            prefs.edit().putBoolean("settings_allow_vibration", isAllow).apply();
        }

        public boolean isAllowVoice() {
            // Voice and vibration both default to allowed until the user turns them off.
            return prefs.getBoolean("settings_allow_voice", true);
        }

        public boolean isAllowVibration() {
            return prefs.getBoolean("settings_allow_vibration", true);
        }

        @NonNull
        public String getAppVersion() {
            // Returns "" when saveAppVersion has never run.
            return prefs.getString("app_version", "");
        }
    }

    /**
     * Keeps the unread invitation count under a per-user key, so each account keeps its own count;
     * a user with no stored count reads 0.
     */
    public static class InvitationPrefs extends UserScopedPrefs {

        public InvitationPrefs(@NonNull SharedPreferences prefs, long userId) {
            super(prefs, userId);
        }

        public int getCount() {
            return prefs.getInt(userKey("unreadInvitation"), 0);
        }

        public void saveCount(int count) {
            prefs.edit().putInt(userKey("unreadInvitation"), count).apply();
        }
    }

    /**
     * Stores the fields of one user under fixed global keys, so only one user is held at a time
     * and saving another overwrites the previous one.
     */
    public static class UserPrefs extends BasePrefs {

        public UserPrefs(@NonNull SharedPreferences prefs) {
            super(prefs);
        }

        public void saveUserFields(int id, @Nullable String phone, @Nullable String nickname, @Nullable String realname,
                                   @Nullable String portrait, @Nullable String portraitQuick, @Nullable Integer privacy, @Nullable Boolean notifySocialMsg) {
            // A null flag is stored as true, the same value isNotifySocialMsg returns when the key
            // is missing.
            boolean notifySocialMsgChecked = notifySocialMsg == null ? true : notifySocialMsg;

            // Every field goes into one editor and one apply(), so the stored fields change
            // together rather than one by one.
            Editor editor = prefs.edit();
            editor.putInt("id", id)
                    .putString("phone", StringUtils.nullToEmpty(phone))
                    .putString("nickname", StringUtils.nullToEmpty(nickname))
                    .putString("realname", StringUtils.nullToEmpty(realname))
                    .putString("portrait", StringUtils.nullToEmpty(portrait))
                    .putString("portrait_qc", StringUtils.nullToEmpty(portraitQuick))
                    .putBoolean("user_notify_social_msg", notifySocialMsgChecked);

            // Privacy is written only when given. A null leaves any earlier value in place, so
            // once set, isPrivacyUnset stays false even after save(null).
            if (privacy != null) {
                editor.putInt("user_privacy", privacy);
            }

            editor.apply();
        }

        public void save(@Nullable FSUser user) {
            if (user == null) {
                // A null user stores id -1, the same value getUserId falls back to, and passes
                // null for every string field.
                saveUserFields(-1, null, null, null, null, null, null, null);
            } else {
                // A missing id on the model is also stored as -1; otherwise the Integer id is
                // unboxed into the int key.
                saveUserFields(user.getId() == null ? -1 : user.getId(), user.getPhone(), user.getNickname(), user.getRealname(),
                        user.getPortrait(), user.getPortrait_qc(), user.getPrivacy(), user.getNotify_social_msg());
            }
        }

        public boolean isPrivacyUnset() {
            // True only while no privacy value has ever been written, since nothing in this class
            // removes the key.
            return !prefs.contains("user_privacy");
        }

        public boolean hasUser() {
            // Decided by the stored id alone; phone, names and the other fields are not checked.
            return AbsModel.isLegalId(getUserId());
        }

        public int getUserId() {
            return prefs.getInt("id", -1);
        }

        @Nullable
        public String getPhone() {
            return prefs.getString("phone", "");
        }

        @Nullable
        public String getNickname() {
            return prefs.getString("nickname", "");
        }

        @Nullable
        public String getRealname() {
            return prefs.getString("realname", "");
        }

        public boolean isNotifySocialMsg() {
            return prefs.getBoolean("user_notify_social_msg", true);
        }

        @Nullable
        public String getPortrait() {
            return prefs.getString("portrait", "");
        }

        @Nullable
        public String getPortraitQc() {
            return prefs.getString("portrait_qc", "");
        }

        @Nullable
        public Integer getPrivacy() {
            // contains separates an absent value, returned as null, from a stored one, so a stored
            // -1 comes back as -1 and not as null.
            if (prefs.contains("user_privacy")) {
                return prefs.getInt("user_privacy", -1);
            }
            return null;
        }

        /**
         * Builds a new FSUser from the stored keys on each call; with nothing saved it carries id
         * -1, empty strings, null privacy and notify true.
         */
        @NonNull
        public FSUser getUser() {
            FSUser user = new FSUser();
            user.setId(getUserId());
            user.setPhone(getPhone());
            user.setNickname(getNickname());
            user.setRealname(getRealname());
            user.setPortrait(getPortrait());
            user.setPortrait_qc(getPortraitQc());
            user.setPrivacy(getPrivacy());
            user.setNotify_social_msg(isNotifySocialMsg());
            return user;
        }
    }

    /**
     * Holds one delivery address under fixed keys; save(null) overwrites every key with -1 or ""
     * instead of removing them, so the getters then return the same values as for an address that
     * was never saved.
     */
    public static class AddressPrefs extends BasePrefs {

        public AddressPrefs(@NonNull SharedPreferences prefs) {
            super(prefs);
        }

        public int getAddressId() {
            return prefs.getInt("addressId", -1);
        }

        public void save(@Nullable FSAddress address) {
            Editor editor;
            if (address == null) {
                editor = prefs.edit()
                        .putInt("addressId", -1)
                        .putString("addressPhone", "")
                        .putString("addressName", "")
                        .putString("addressCode", "")
                        .putString("addressDetail", "")
                        .putString("addressProvince", "")
                        .putString("addressCity", "");
            } else {
                // The city object is optional; without it null is passed for both province and
                // city.
                FSAddressCity city = address.getCity();
                editor = prefs.edit()
                        .putInt("addressId", address.getId())
                        .putString("addressPhone", StringUtils.nullToEmpty(address.getPhone()))
                        .putString("addressName", StringUtils.nullToEmpty(address.getAcceptor()))
                        .putString("addressCode", StringUtils.nullToEmpty(address.getCode()))
                        .putString("addressDetail", StringUtils.nullToEmpty(address.getDetailed()))
                        .putString("addressProvince", StringUtils.nullToEmpty(city == null ? null : city.getProvince()))
                        .putString("addressCity", StringUtils.nullToEmpty(city == null ? null : city.getName()));
            }
            editor.apply();
        }

        @Nullable
        public String getAddressPhone() {
            return prefs.getString("addressPhone", "");
        }

        @Nullable
        public String getAddressName() {
            return prefs.getString("addressName", "");
        }

        @Nullable
        public String getAddressCode() {
            return prefs.getString("addressCode", "");
        }

        @Nullable
        public String getAddressDetail() {
            return prefs.getString("addressDetail", "");
        }

        @Nullable
        public String getAddressProvince() {
            return prefs.getString("addressProvince", "");
        }

        @Nullable
        public String getAddressCity() {
            return prefs.getString("addressCity", "");
        }

        @NonNull
        public FSAddress getAddress() {
            FSAddress addr = new FSAddress();
            addr.setId(getAddressId());
            addr.setPhone(getAddressPhone());
            addr.setAcceptor(getAddressName());
            addr.setCode(getAddressCode());
            addr.setDetailed(getAddressDetail());
            // Province and city are kept as two plain strings and handed back through
            // setCitybyString, because the FSAddressCity object itself is not stored.
            addr.setCitybyString(getAddressProvince(), getAddressCity());
            return addr;
        }
    }

    /**
     * save writes three strings in one apply(); getAccessToken reads back the first argument,
     * getRefreshToken the second and getSessionId the third, each defaulting to "".
     */
    public static class SessionPrefs extends BasePrefs {

        public SessionPrefs(@NonNull SharedPreferences prefs) {
            super(prefs);
        }

        @Nullable
        public String getAccessToken() {
            return prefs.getString("username", "");
        }

        public void save(@Nullable String username, @Nullable String csrfToken, @Nullable String sessionId) {
            prefs.edit()
                    .putString("username", StringUtils.nullToEmpty(username))
                    .putString("djangoCsrftoken", StringUtils.nullToEmpty(csrfToken))
                    .putString("djangoSessionid", StringUtils.nullToEmpty(sessionId))
                    .apply();
        }

        @Nullable
        public String getRefreshToken() {
            return prefs.getString("djangoCsrftoken", "");
        }

        @Nullable
        public String getSessionId() {
            return prefs.getString("djangoSessionid", "");
        }
    }

    /**
     * Stores nullable numbers with a negative sentinel: null is written as -1, and any negative
     * value read back is returned as null.
     */
    public static class GroupFeePrefs extends BasePrefs {

        public GroupFeePrefs(@NonNull SharedPreferences prefs) {
            super(prefs);
        }

        @Nullable
        public Long getGroupCount() {
            long count = prefs.getLong("queriable_group_count", -1);
            // Example: saveGroupCount(null) stores -1 and this returns null; saveGroupCount(0L)
            // stores 0 and this returns 0; a negative count passed in also reads back as null.
            return count < 0 ? null : count;
        }

        public void setServiceFeeRate(@Nullable Float serviceFeeRate) {
            float rate = serviceFeeRate == null ? -1 : serviceFeeRate;
            prefs.edit().putFloat("charge_group_service_fee_rate", rate).apply();
        }

        public void saveGroupCount(@Nullable Long queriableGroupCount) {
            long count = queriableGroupCount == null ? -1 : queriableGroupCount;
            prefs.edit().putLong("queriable_group_count", count).apply();
        }

        @Nullable
        public Float getServiceFeeRate() {
            float rate = prefs.getFloat("charge_group_service_fee_rate", -1.0f);
            // Example: setServiceFeeRate(0.05f) round-trips as 0.05f, while null or any negative
            // rate reads back as null.
            return rate < 0 ? null : rate;
        }
    }

    /**
     * Keeps a phone string under the last_user_name key, separate from the phone key of UserPrefs,
     * so UserPrefs.save(null) leaves it intact.
     */
    public static class LastUserPrefs extends BasePrefs {

        public LastUserPrefs(@NonNull SharedPreferences prefs) {
            super(prefs);
        }

        @Nullable
        public String getPhone() {
            return prefs.getString("last_user_name", "");
        }

        public void setPhone(@Nullable String userName) {
            putStringSafe("last_user_name", userName);
        }
    }

    /**
     * Persists the latest upgrade notice, with upgrade__has telling whether the detail keys hold a
     * notice, plus an ignored version that is kept and cleared on its own.
     */
    public static class UpgradePrefs extends BasePrefs {

        public UpgradePrefs(@NonNull SharedPreferences prefs) {
            super(prefs);
        }

        public void saveUpgrade(@Nullable HNUpgrade upgrade) {
            Editor editor = prefs.edit();
            if (upgrade != null) {
                // Strings are stored as the model returns them; putString with a null value
                // removes the key, and the null defaults in loadUpgrade then give null back again.
                editor.putBoolean("upgrade__has", true)
                        .putString("upgrade_app", upgrade.getApp())
                        .putString("upgrade_device_type", upgrade.getDevice_type())
                        .putString("upgrade_latest_version", upgrade.getLatest_version())
                        .putBoolean("upgrade_force", upgrade.getForce())
                        .putBoolean("upgrade_relogin", upgrade.getRelogin())
                        .putString("upgrade_note", upgrade.getNote())
                        .putString("upgrade_checksum", upgrade.getChecksum())
                        .putLong("upgrade_size", upgrade.getSize());
            } else {
                // Clearing sets the flag false and removes every detail key, so loadUpgrade
                // returns null and no details of an older notice remain.
                editor.putBoolean("upgrade__has", false)
                        .remove("upgrade_app")
                        .remove("upgrade_device_type")
                        .remove("upgrade_latest_version")
                        .remove("upgrade_force")
                        .remove("upgrade_relogin")
                        .remove("upgrade_note")
                        .remove("upgrade_checksum")
                        .remove("upgrade_size");
            }
            editor.apply();
        }

        /**
         * A null or empty version removes the key so getIgnoredVersion returns null; any other
         * string is stored as given.
         */
        public void saveIgnoredVersion(@Nullable String ignoredVersion) {
            (TextUtils.isEmpty(ignoredVersion)
                    ? prefs.edit().remove("upgrade_ignoreVersion")
                    : prefs.edit().putString("upgrade_ignoreVersion", ignoredVersion)
            ).apply();
        }

        public boolean hasUpgrade() {
            return prefs.getBoolean("upgrade__has", false);
        }

        @Nullable
        public String getIgnoredVersion() {
            return prefs.getString("upgrade_ignoreVersion", null);
        }

        @Nullable
        public HNUpgrade loadUpgrade() {
            // The flag gates every read: with it false, the detail keys are not consulted at all.
            if (!hasUpgrade()) {
                return null;
            }
            HNUpgrade upgrade = new HNUpgrade();
            upgrade.setApp(prefs.getString("upgrade_app", null));
            upgrade.setDevice_type(prefs.getString("upgrade_device_type", null));
            upgrade.setLatest_version(prefs.getString("upgrade_latest_version", null));
            upgrade.setForce(prefs.getBoolean("upgrade_force", false));
            upgrade.setRelogin(prefs.getBoolean("upgrade_relogin", false));
            upgrade.setNote(prefs.getString("upgrade_note", null));
            upgrade.setChecksum(prefs.getString("upgrade_checksum", null));
            // Size falls back to -1 when missing; the upgrade dialog code shows a size only when
            // it is above 0.
            upgrade.setSize(prefs.getLong("upgrade_size", -1));
            return upgrade;
        }
    }
}

/*
 * Stores per-user settings in a SharedPreferences file whose name includes the current user's id
 * tag, so each user gets separate values. UserPreferences only opens that file and hands it to
 * small view classes built on BasePrefs. Each view prefixes its keys with its own name, which
 * keeps its entries apart inside the shared file. Id and time lists are stored as JSON strings and
 * rewritten whole on each change, and FavoIdListPrefs keeps an ids list and a times list matched
 * by position. Every write uses apply, so changes show in memory at once and reach disk
 * asynchronously.
 */
package com.minelio.cos;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Preferences for user.
 */

public class UserPreferences {

    /**
     * Opened once per instance; all views built from it share it and see each other's writes.
     */
    @NonNull
    protected final SharedPreferences preferences;

    public UserPreferences() {
        // The user tag is read when the object is built, so an instance made before a user switch
        // keeps using the old user's file.
        this(FanShopApplication.getContext());
    }

    public UserPreferences(@NonNull Context context) {
        // Example: a user tag value T opens the file named fanshop_user_T.cxf.
        this.preferences = context.getSharedPreferences("fanshop_user_" + FanShopApplication.getUserIdTag() + ".cxf", Context.MODE_PRIVATE);
    }

    @NonNull
    public InvoicePrefs getInvoicePrefs() {
        // Each getter builds a new view whose only state is the shared preferences object, so
        // calling it repeatedly is cheap.
        return new InvoicePrefs(this.preferences);
    }

    @NonNull
    public GroupMinePrefs getGroupMinePrefs() {
        return new GroupMinePrefs(this.preferences);
    }

    @NonNull
    public MyFavoAddGroupPrefs getMyFavoAddGroupPrefs() {
        return new MyFavoAddGroupPrefs(this.preferences);
    }

    @NonNull
    public MyFavoAddShopPrefs getMyFavoAddShopPrefs() {
        return new MyFavoAddShopPrefs(this.preferences);
    }

    @NonNull
    public PhoneContactPrefs getPhoneContactPrefs() {
        return new PhoneContactPrefs(this.preferences);
    }

    @NonNull
    public BackgroundServicePrefs getBackgroundServicePrefs() {
        return new BackgroundServicePrefs(this.preferences);
    }

    @NonNull
    public UploadFavoPrefs getUploadFavoPrefs() {
        return new UploadFavoPrefs(this.preferences);
    }

    @NonNull
    public OrgMinePrefs getOrgMinePrefs() {
        return new OrgMinePrefs(this.preferences);
    }

    public static class OrgMinePrefs extends BasePrefs {

        /**
         * Local key only; fullKey joins it to the prefix as org_mine_org_ followed by this value.
         */
        protected final String idListKey = "id_list_v2.5.0";

        public OrgMinePrefs(@NonNull SharedPreferences preferences) {
            super(preferences);
        }

        @NonNull
        @Override
        protected String getKeyPrefix() {
            return "org_mine_org";
        }

        public void setOrganizationIds(@Nullable List<Long> ids) {
            // Replaces the whole stored list in one write.
            this.writeIdList(this.fullKey(this.idListKey), ids);
        }

        @Nullable
        public List<Long> getIds() {
            return this.readIdList(this.fullKey(this.idListKey));
        }
    }

    public static class UploadFavoPrefs extends BasePrefs {

        public UploadFavoPrefs(@NonNull SharedPreferences preferences) {
            super(preferences);
        }

        @NonNull
        @Override
        protected String getKeyPrefix() {
            return "upload_favos";
        }

        public void setLastCheckTime(long time) {
            // putTime adds the prefix itself, so the stored key is
            // upload_favos_last_time_favo_last_time_update.
            this.putTime("last_time_favo_last_time_update", time);
        }

        @Nullable
        public Date getLastCheckTime() {
            // Null when never set or when a negative time was stored.
            return this.readDate("last_time_favo_last_time_update");
        }

    }

    public static class BackgroundServicePrefs extends BasePrefs {

        public BackgroundServicePrefs(@NonNull SharedPreferences preferences) {
            super(preferences);
        }

        @NonNull
        @Override
        protected String getKeyPrefix() {
            return "background_service";
        }

        public void setLastCheckTime(long time) {
            // Stored as background_service_last_time_alarm_period_action.
            this.putTime("last_time_alarm_period_action", time);
        }

        @Nullable
        public Date getLastCheckTime() {
            return this.readDate("last_time_alarm_period_action");
        }

    }

    public static class PhoneContactPrefs extends BasePrefs {

        public PhoneContactPrefs(@NonNull SharedPreferences preferences) {
            super(preferences);
        }

        @NonNull
        @Override
        protected String getKeyPrefix() {
            return "phone_contact";
        }

        public void setLastCheckTime(long time) {
            // Writes directly instead of through putTime, but to the same prefixed key that
            // readDate reads: phone_contact_last_time_check.
            this.preferences.edit().putLong(this.fullKey("last_time_check"), time).apply();
        }

        public void setFirstCheckStarted(boolean started) {
            this.preferences.edit().putBoolean(this.fullKey("first_time_check_start"), started).apply();
        }

        public void setFirstCheckDone(boolean done) {
            this.preferences.edit().putBoolean(this.fullKey("first_time_check_done"), done).apply();
        }

        public boolean isFirstCheckStarted() {
            // Defaults to false when the key is absent.
            return this.preferences.getBoolean(this.fullKey("first_time_check_start"), false);
        }

        public boolean isFirstCheckDone() {
            // Defaults to true when absent, so a store with neither flag set reads as not started
            // yet done.
            return this.preferences.getBoolean(this.fullKey("first_time_check_done"), true);
        }

        @Nullable
        public Date getLastCheckTime() {
            return this.readDate("last_time_check");
        }

        public void markCheckedNow() {
            // Stores the current wall-clock time in milliseconds.
            this.setLastCheckTime(System.currentTimeMillis());
        }

    }

    public static class MyFavoAddShopPrefs extends FavoIdListPrefs {

        /**
         * Local key names that fullKey turns into names such as my_favo_add_shop_myFavoAddShopIds.
         */
        protected final String idsKey = "myFavoAddShopIds";
        protected final String timeKey = "myFavoAddShopTime";

        public MyFavoAddShopPrefs(@NonNull SharedPreferences preferences) {
            super(preferences);
        }

        @NonNull
        @Override
        protected String getKeyPrefix() {
            return "my_favo_add_shop";
        }

        @Override
        @NonNull
        protected String getIdsKey() {
            return this.idsKey;
        }

        @Override
        @NonNull
        protected String getTimeKey() {
            return this.timeKey;
        }

    }

    public static class MyFavoAddGroupPrefs extends FavoIdListPrefs {

        protected final String idsKey = "myFavoAddGroupIds";
        protected final String timeKey = "myFavoAddGroupTime";

        public MyFavoAddGroupPrefs(@NonNull SharedPreferences preferences) {
            super(preferences);
        }

        @NonNull
        @Override
        protected String getKeyPrefix() {
            return "my_favo_add_group";
        }

        @Override
        @NonNull
        protected String getIdsKey() {
            return this.idsKey;
        }

        @Override
        @NonNull
        protected String getTimeKey() {
            return this.timeKey;
        }

    }

    /**
     * Keeps two JSON lists under separate keys, the ids and the time each id was added, matched by
     * position. Subclasses only supply the prefix and the two local key names.
     */
    public static abstract class FavoIdListPrefs extends BasePrefs {

        public FavoIdListPrefs(@NonNull SharedPreferences preferences) {
            super(preferences);
        }

        @NonNull
        abstract protected String getIdsKey();

        @NonNull
        abstract protected String getTimeKey();

        /**
         * Saves ids and their times; the time list is trimmed or padded with 0 to match the ids.
         */
        public void saveLists(@Nullable List<Long> ids, @Nullable List<Long> times) {
            // A null or empty ids list removes both keys in one edit instead of storing empty
            // lists.
            if (Utils.isCollectionEmpty(ids)) {
                this.preferences.edit().remove(this.fullKey(this.getIdsKey())).remove(this.fullKey(this.getTimeKey())).apply();
            } else {
                if (times == null) {
                    // A null times list becomes an empty list, which the padding loop below fills
                    // with zeros.
                    times = new ArrayList<>(ids.size());
                } else if (times.size() != ids.size()) {
                    List<Long> newTimes = new ArrayList<>(ids.size());

                    for (int i = 0; i < ids.size() && i < times.size(); i++) {
                        newTimes.add(times.get(i));
                    }

                    times = newTimes;
                }

                // Only ever adds to a list created above, since equal sizes skip the loop, so the
                // caller's list is not changed here.
                for (int i = times.size(); i < ids.size(); i++) {
                    times.add(0L);
                }

                this.writeIdList(this.fullKey(this.getIdsKey()), ids);
                this.writeIdList(this.fullKey(this.getTimeKey()), times);
            }
        }

        /**
         * Finds the id's position and removes the same position from the times list so the two
         * stay aligned; saveLists then rewrites both and trims or pads times to fit. Nothing
         * changes if the id is not stored.
         */
        public void removeFavo(long orgId) {
            List<Long> ids = this.readIdList(this.fullKey(this.getIdsKey()));

            int indexToRemove = ids == null ? -1 : ids.indexOf(orgId);

            if (indexToRemove < 0) {
                return;
            }

            // indexToRemove is an int, so this removes by position, not by value.
            ids.remove(indexToRemove);

            List<Long> times = this.readIdList(this.fullKey(this.getTimeKey()));

            if (times != null && indexToRemove < times.size()) {
                times.remove(indexToRemove);
            }

            // If that was the last id, saveLists deletes both keys.
            this.saveLists(ids, times);
        }

        public void addFavo(long orgId, long time) {
            // The time is appended only when the id was new, so a repeated add leaves both lists
            // unchanged and still aligned.
            if (this.addId(this.fullKey(this.getIdsKey()), orgId)) {
                this.appendId(this.fullKey(this.getTimeKey()), time);
            }
        }

        @Nullable
        public List<Long> getIds() {
            return this.readIdList(this.fullKey(this.getIdsKey()));
        }

        @Nullable
        public List<Long> getTimes() {
            return this.readIdList(this.fullKey(this.getTimeKey()));
        }

    }

    /**
     * Three separate id lists under the group_mine prefix. Entries added through addId are never
     * duplicated, and removal goes through removeId.
     */
    public static class GroupMinePrefs extends BasePrefs {

        protected final String idsToGetKey = "groupMineIdsToGet";
        protected final String idsToDeleteKey = "groupMineIdsToDelete";
        protected final String groupIdsToGetKey = "groupMineGroupIdsToGet";

        public GroupMinePrefs(@NonNull SharedPreferences preferences) {
            super(preferences);
        }

        @NonNull
        @Override
        protected String getKeyPrefix() {
            return "group_mine";
        }

        public void add(long groupCode) {
            this.addId(this.fullKey(this.idsToGetKey), groupCode);
        }

        @Nullable
        public List<Long> getIds() {
            return this.readIdList(this.fullKey(this.idsToGetKey));
        }

        public void remove(long groupCode) {
            this.removeId(this.fullKey(this.idsToGetKey), groupCode);
        }

        public void removeWaitRemoveId(long groupCode) {
            this.removeId(this.fullKey(this.idsToDeleteKey), groupCode);
        }

        @Nullable
        public List<Long> getWaitRemoveIds() {
            return this.readIdList(this.fullKey(this.idsToDeleteKey));
        }

        public void addGroupIdToGet(long groupCode) {
            this.addId(this.fullKey(this.groupIdsToGetKey), groupCode);
        }

        @Nullable
        public List<Long> getWaitMuteIds() {
            // Reads the same list that addGroupIdToGet fills.
            return this.readIdList(this.fullKey(this.groupIdsToGetKey));
        }

        public void removeWaitMuteId(long groupCode) {
            this.removeId(this.fullKey(this.groupIdsToGetKey), groupCode);
        }
    }

    public static class InvoicePrefs extends BasePrefs {

        protected final String invoiceKey = "invoice";

        public InvoicePrefs(@NonNull SharedPreferences preferences) {
            super(preferences);
        }

        @NonNull
        @Override
        protected String getKeyPrefix() {
            return "invoice";
        }

        @Nullable
        public String getInvoice() {
            // Returns an empty string when no invoice has been stored.
            return this.preferences.getString(this.fullKey(this.invoiceKey), "");
        }

        public void setInvoice(@Nullable String invoice) {
            this.writeString(this.fullKey(this.invoiceKey), invoice);
        }

    }

    /**
     * Shared helpers for the views. fullKey turns a local key into prefix_localKey, and id lists
     * go through a read, modify and rewrite cycle on the JSON string.
     */
    public static abstract class BasePrefs {

        @NonNull
        final SharedPreferences preferences;

        public BasePrefs(@NonNull SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @NonNull
        abstract protected String getKeyPrefix();

        @NonNull
        protected String fullKey(@NonNull String localKey) {
            // Example: prefix invoice and local key invoice give invoice_invoice.
            return this.getKeyPrefix() + "_" + localKey;
        }

        /**
         * Takes a local key and prefixes it itself, unlike writeString and the list helpers, which
         * expect an already full key.
         */
        protected void putTime(@NonNull String localKey, long time) {
            this.preferences.edit().putLong(this.fullKey(localKey), time).apply();
        }

        @Nullable
        protected Date readDate(@NonNull String localKey) {
            String fullKey = this.fullKey(localKey);

            // contains is checked first, so both an absent key and a negative stored value return
            // null.
            if (this.preferences.contains(fullKey)) {
                long dateInMills = this.preferences.getLong(fullKey, -1);

                if (dateInMills >= 0) {
                    return new Date(dateInMills);
                }
            }

            return null;
        }


        protected void writeString(@NonNull String key, @Nullable String value) {
            this.preferences.edit().putString(key, StringUtils.nullToEmpty(value)).apply();
        }

        @Nullable
        protected List<Long> readIdList(@NonNull String key) {
            String idListString = this.preferences.getString(key, "");
            // The TypeToken keeps the element type, so the JSON array is read back as a List of
            // Long values.
            return JsonUtils.fromJson(idListString, new TypeToken<List<Long>>() {});
        }

        protected void writeIdList(@NonNull String key, @Nullable List<Long> idList) {
            this.writeString(key, JsonUtils.simpleToJson(idList));
        }

        /**
         * A missing list starts empty. Returns false without writing when the id is already
         * present; otherwise it appends the id and rewrites the whole list.
         */
        protected boolean addId(@NonNull String key, long id) {
            List<Long> idList = this.readIdList(key);

            if (idList == null) {
                idList = new ArrayList<>();
            }

            // id is boxed to Long, so the check compares by value.
            if (idList.contains(id)) {
                return false;
            }

            idList.add(id);
            this.writeIdList(key, idList);

            return true;
        }

        /**
         * Removes the first matching occurrence and reports whether the list changed; an absent
         * list or id writes nothing.
         */
        protected boolean removeId(@NonNull String key, long id) {
            List<Long> idList = this.readIdList(key);

            if (idList != null && idList.contains(id)) {
                // Boxing explicitly selects removal by value rather than by position.
                idList.remove(Long.valueOf(id));
                this.writeIdList(key, idList);

                return true;
            }

            return false;
        }

        /**
         * Unlike addId, appends even when the value is already present, since times may repeat.
         */
        protected void appendId(@NonNull String key, long id) {
            List<Long> idList = this.readIdList(key);

            if (idList == null) {
                idList = new ArrayList<>();
            }

            idList.add(id);
            this.writeIdList(key, idList);
        }

    }


}

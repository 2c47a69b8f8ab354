/*
 * Contact sync runs as a single-flight job. A persisted firstCheckDone flag, read and written
 * under lock, acts as the slot: acquireSyncSlot claims it and finishSync releases it. runSync
 * loads stored PhoneContact rows into a map keyed by phone number and merges address-book entries
 * into it with mergeContact. saveContacts then rewrites the table and drops untouched entries from
 * the map. detectRegisteredContacts sends the remaining unmatched numbers to the server and stores
 * the user ids it returns. The boolean that runSync yields decides whether finishSync advances the
 * last check time, which syncIfStale compares against a 13-hour interval.
 */
package com.minelio.util.background;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.minelio.chat.broadcast.RefreshEvent;
import com.minelio.commonutil.ContactUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.UserPreferences;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.FSContactsDetect;
import com.minelio.model.chat.PhoneContact;
import com.minelio.model.chat.PhoneContactWrapper;
import com.minelio.model.user.FSUser;
import com.minelio.model.util.Setting;
import com.minelio.net.HttpManager;
import com.minelio.net.result.ListResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronizes local phone contacts with the server's contact detection endpoint.
 *
 * <p>The sync job merges address-book entries, marks changed rows, persists the merged
 * contact list, and then checks which phone numbers are already registered.</p>
 */
public class PhoneContactSync extends BackgroundMarker {

    /**
     * 13 hours, which is 46,800,000 ms.
     */
    private static final long SYNC_INTERVAL_MS = 13 * 60 * 60 * 1000L;

    /**
     * Guards the read-modify-write of firstCheckDone so two threads cannot both claim the sync
     * slot.
     */
    protected final Object lock = new Object();

    public PhoneContactSync() {
    }

    /**
     * Starts a sync only when the previous one is older than the allowed interval.
     */
    public void syncIfStale() {
        UserPreferences userPreferences = new UserPreferences(FanShopApplication.getContext());
        Date lastCheckTime = userPreferences.getPhoneContactPrefs().getLastCheckTime();
        // A missing check time yields an interval plus 1 ms, so a sync starts. Otherwise, for
        // example, a check 2 hours ago gives 7,200,000, which is below the interval, so nothing
        // runs.
        long deltaMsec = null == lastCheckTime ? (SYNC_INTERVAL_MS + 1L) : (System.currentTimeMillis() - lastCheckTime.getTime());
        if (deltaMsec < SYNC_INTERVAL_MS) {
            return;
        }
        startSyncAsync();
    }

    /**
     * Folds one address-book entry into the map under its normalized number. Entries without a
     * valid number, or with the current user's own number, are ignored.
     */
    protected void mergeContact(@NonNull ContactUtils.ContactInfo contact, @NonNull Map<String, PhoneContactWrapper> contactMap, @NonNull String currentUserPhone) {
        String phoneNumber = ContactUtils.normalizePhoneNumber(contact.phoneNumber);
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        if (!Utils.isPhoneNumber(phoneNumber)) {
            return;
        }

        if (phoneNumber.equals(currentUserPhone)) {
            // current user himself
            return;
        }

        PhoneContactWrapper phoneContactWrapper;
        // The first sighting of a number adds a fresh row with no user id; later sightings reuse
        // the existing wrapper.
        if (!contactMap.containsKey(phoneNumber)) {
            PhoneContact contactDb = new PhoneContact();
            contactDb.setCiiiUserId(null);
            contactDb.setPhoneNumber(phoneNumber);

            phoneContactWrapper = new PhoneContactWrapper(contactDb);
            contactMap.put(phoneNumber, phoneContactWrapper);
        } else {
            phoneContactWrapper = contactMap.get(phoneNumber);
        }

        if (phoneContactWrapper == null) {
            return;
        }

        PhoneContact contactDb = phoneContactWrapper.getPhoneContact();

        // A wrapper still in the Non state, such as one loaded from the database, has its
        // phone-side name and number cleared once and is marked E_UPDATED. Further entries for the
        // same number then append instead of resetting again.
        if (phoneContactWrapper.isStatusNon()) {
            contactDb.setNameInPhone("");
            contactDb.setPhoneNumberInPhone("");
            phoneContactWrapper.setStatus(PhoneContactWrapper.Status.E_UPDATED);
        }

        // The raw, unnormalized number is appended, so the row keeps every original spelling under
        // one normalized key.
        contactDb.addNameInPhone(contact.name);
        contactDb.addPhoneNumberInPhone(contact.phoneNumber);
    }

    /**
     * Rewrites the whole PhoneContact table from the map, including untouched entries. It then
     * removes Non-status entries from the map, so the caller's map afterwards holds only contacts
     * seen in this address-book read.
     */
    protected void saveContacts(@NonNull Map<String, PhoneContactWrapper> contactMap) {
        PhoneContact.getStaticDbHelper().deleteAll();

        List<String> legalKeys = new ArrayList<>();

        for (Map.Entry<String, PhoneContactWrapper> contactEntry : contactMap.entrySet()) {
            if (null == contactEntry) {
                continue;
            }
            String key = contactEntry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            PhoneContactWrapper value = contactEntry.getValue();
            if (value == null) {
                continue;
            }
            if (value.isStatusNon()) {
                legalKeys.add(key);
            }
            value.getPhoneContact().getDbHelper().insertOrReplace();
        }

        // Removal happens after the loop, because removing entries while iterating over entrySet
        // would break the iteration.
        for (String key : legalKeys) {
            contactMap.remove(key);
        }
    }

    /**
     * Clears the map, then refills it from stored rows keyed by phone number, skipping rows
     * without a number and the current user's own row.
     */
    protected void loadContacts(@NonNull Map<String, PhoneContactWrapper> contactMap, @NonNull String currentUserPhone) {
        contactMap.clear();
        List<PhoneContact> allContactDbList = PhoneContact.getStaticDbHelper().getAll();
        for (PhoneContact contactDb : allContactDbList) {
            if (contactDb == null) {
                continue;
            }
            if (TextUtils.isEmpty(contactDb.getPhoneNumber())) {
                continue;
            }
            if (contactDb.getPhoneNumber().equals(currentUserPhone)) {
                continue;
            }
            PhoneContactWrapper phoneContactWrapper = new PhoneContactWrapper(contactDb);
            contactMap.put(contactDb.getPhoneNumber(), phoneContactWrapper);
        }
    }

    /**
     * Sets firstCheckDone back to true, which releases the slot taken in acquireSyncSlot. The
     * check time advances only when updateCheckTime is true, so a failed sync is retried by the
     * next syncIfStale.
     */
    protected void finishSync(boolean updateCheckTime, boolean updateAllContacts) {
        synchronized (this.lock) {
            UserPreferences userPreferences = new UserPreferences(FanShopApplication.getContext());
            UserPreferences.PhoneContactPrefs prefs = userPreferences.getPhoneContactPrefs();
            prefs.setFirstCheckDone(true);
            if (updateCheckTime) {
                prefs.markCheckedNow();
            }
        }
        // The RefreshEvent is sent outside the lock; syncPhoneContacts always passes true, so it
        // fires after every claimed sync, failed or not.
        if (updateAllContacts) {
            RefreshEvent refreshEvent = new RefreshEvent();
            refreshEvent.send(FanShopApplication.getContext());
        }
    }

    /**
     * Returns silently without an access token or a stored phone; exceptions from the sync are
     * logged instead of escaping the runnable.
     */
    public void startSyncAsync() {
        if (!FanShopApplication.hasAccessToken()) {
            return;
        }
        if (TextUtils.isEmpty(FanShopApplication.getPhone())) {
            return;
        }

        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                try {
                    syncPhoneContacts();
                } catch (Exception e) {
                    LogUtil.writeLog(e);
                }
            }
        });
    }

    /**
     * Returns true when there is nothing to send or the detection succeeded. It returns false for
     * a null result list. On a failed request it returns whatever Utils.checkNetMessage reports
     * for the message. The caller uses this value to decide whether to advance the check time.
     */
    protected boolean detectRegisteredContacts(@NonNull Map<String, PhoneContactWrapper> contactMap) {
        String phoneNumbersJson = buildPhonesPayload(contactMap);
        // buildPhonesPayload returns null for no numbers, and TextUtils.isEmpty treats null as
        // empty.
        if (TextUtils.isEmpty(phoneNumbersJson)) {
            return true;
        }

        ListResult<FSContactsDetect> contactsResult = HttpManager.getInstance().detectContacts(phoneNumbersJson);
        if (!Utils.isSuccessMessage(contactsResult.getMessage())) {
            return Utils.checkNetMessage(contactsResult.getMessage());
        }

        List<FSContactsDetect> fsContactsDetectList = contactsResult.getList();
        if (null == fsContactsDetectList) {
            return false;
        }

        // The counter read from Setting grows by one for each returned contact that matches a
        // stored row, and the new total is written back after the loop.
        int countOfNonRegisteredContacts = Setting.getStaticDbHelper().getInt("s_count_setting_notify_phone_contact");
        for (FSContactsDetect fsContactsDetect : fsContactsDetectList) {
            if (null == fsContactsDetect) {
                continue;
            }
            if (TextUtils.isEmpty(fsContactsDetect.getPhone())) {
                continue;
            }

            // The user record is updated for every detected entry with a phone, even when no local
            // contact row matches it.
            FSUser.getStaticDbHelper().updateFrom(fsContactsDetect);

            PhoneContact phoneContact = PhoneContact.getStaticDbHelper().getByKey(fsContactsDetect.getPhone());
            if (null == phoneContact) {
                continue;
            }

            phoneContact.setCiiiUserId(fsContactsDetect.getId());
            phoneContact.getDbHelper().insertOrReplace();

            countOfNonRegisteredContacts++;
        }

        Setting.getStaticDbHelper().setValue("s_count_setting_notify_phone_contact", countOfNonRegisteredContacts);
        return true;
    }

    /**
     * Builds {"phones":[...]} from the keys of entries that were touched this sync and have no
     * legal user id yet. For example, updated "A" without an id and updated "B" with id 5 produce
     * {"phones":["A"]}. It returns null when no key qualifies or JSON building fails.
     */
    @Nullable
    protected String buildPhonesPayload(@NonNull Map<String, PhoneContactWrapper> contactMap) {
        JSONArray phonesArray = new JSONArray();
        for (Map.Entry<String, PhoneContactWrapper> contactEntry : contactMap.entrySet()) {
            if (null == contactEntry) {
                continue;
            }
            String key = contactEntry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            PhoneContactWrapper value = contactEntry.getValue();
            if (value == null) {
                continue;
            }
            if (value.isStatusNon()) {
                continue;
            }
            // Contacts already linked to a user are not sent again.
            if (AbsModel.isLegalId(value.getPhoneContact().getCiiiUserId())) {
                continue;
            }
            phonesArray.put(key);
        }

        if (phonesArray.length() <= 0) {
            return null;
        }

        try {
            JSONObject jObject = new JSONObject();
            jObject.put("phones", phonesArray);
            return jObject.toString();
        } catch (JSONException e) {
            LogUtil.writeLog(e);
            return null;
        }
    }

    /**
     * Only one sync runs at a time. If the slot is taken, this call returns without calling
     * finishSync.
     */
    @WorkerThread
    protected void syncPhoneContacts() {
        if (!acquireSyncSlot()) {
            return;
        }

        boolean syncSuccess = false;
        try {
            syncSuccess = runSync();
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
        // Runs even when runSync throws, so the slot is always released after a successful claim;
        // an exception counts as failure and leaves the check time unchanged.
        finishSync(syncSuccess, true);
    }

    /**
     * Returns true and sets the flag to false when the flag was true. Otherwise it returns false
     * and changes nothing, so a second caller is turned away until finishSync resets the flag.
     */
    protected boolean acquireSyncSlot() {
        synchronized (lock) {
            UserPreferences userPreferences = new UserPreferences(FanShopApplication.getContext());
            UserPreferences.PhoneContactPrefs prefs = userPreferences.getPhoneContactPrefs();
            if (!prefs.isFirstCheckDone()) {
                return false;
            } else {
                prefs.setFirstCheckDone(false);
                return true;
            }
        }
    }

    /**
     * True means finished, so the check time advances; this happens with no current user or when
     * privacy forbids recommending contacts. False means retry later; this happens with no phone,
     * no privacy settings or unreadable contacts.
     */
    protected boolean runSync() {
        boolean updateCheckTime = false;

        FSUser currentUser = FanShopApplication.getCurrentUser();

        if (null == currentUser) {
            return true;
        }
        String phone = currentUser.getPhone();

        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (null == currentUser.getPrivacy()) {
            return false;
        }

        if (!FSUser.PrivacyUtil.canRecommendPhoneContact(currentUser.getPrivacy())) {
            return true;
        }

        // A null list is treated as missing contacts permission and counts as failure; an empty
        // list still proceeds and rewrites the table.
        List<ContactUtils.ContactInfo> contactList = ContactUtils.readContacts(FanShopApplication.getContext());
        if (null == contactList) {
            LogUtils.DebugLogger.d("bgOpPhoneContact", "need phone contact permission");
            return false;
        }

        Map<String, PhoneContactWrapper> contactMap = new HashMap<>();
        loadContacts(contactMap, phone);

        for (ContactUtils.ContactInfo contact : contactList) {
            if (null == contact) {
                continue;
            }
            if (TextUtils.isEmpty(contact.phoneNumber)) {
                continue;
            }
            mergeContact(contact, contactMap, phone);
        }

        // Saving must come before detection, because detection looks up rows by phone in the
        // database and relies on the map being trimmed to touched entries.
        saveContacts(contactMap);

        updateCheckTime = detectRegisteredContacts(contactMap);

        return updateCheckTime;
    }

}

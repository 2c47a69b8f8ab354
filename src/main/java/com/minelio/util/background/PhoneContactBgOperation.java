/*
 * Mirrors the device address book into a local PhoneContact table and asks the server which of
 * those numbers belong to registered users. startSync needs an access token and hands runSync to a
 * worker. runSync claims the pending flag in CosManager's contact sync state through tryBeginSync,
 * and finishSync sets the flag back, so overlapping runs exit at once. syncContacts loads the
 * stored contacts into a map keyed by phone number, merges the device contacts into it, rewrites
 * the table and then sends the unlinked numbers for detection. syncIfExpired starts a sync only
 * when no sync time is recorded or the last one is at least 13 hours old.
 */
package com.minelio.util.background;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.minelio.chat.broadcast.ContactBroadcaster;
import com.minelio.commonutil.ContactUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.ToastUtils;
import com.minelio.cos.CosManager;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.FSContactsDetect;
import com.minelio.model.chat.PhoneContact;
import com.minelio.model.chat.PhoneContactWrapper;
import com.minelio.model.user.FSUser;
import com.minelio.model.util.Setting;
import com.minelio.net.RequestManager;
import com.minelio.net.result.ModelResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneContactBgOperation extends BgOperation {
    /**
     * Guards the read and update of the pending flag in tryBeginSync and finishSync, so only one
     * thread can see it true and clear it.
     */
    protected final Object lock = new Object();

    public void syncIfExpired() {
        CosManager cosManager = new CosManager(FanShopApplication.getContext());
        CosManager.ContactSyncState contactSyncState = cosManager.getContactSyncState();
        Date lastSyncTime = contactSyncState.getLastSyncTime();

        // With no recorded time, diff is one ms past the threshold, which forces a sync. For
        // example, the threshold is 46,800,000 ms; a sync 12 hours ago gives 43,200,000, which is
        // below it, so the method returns.
        long diff = lastSyncTime != null ? System.currentTimeMillis() - lastSyncTime.getTime() : 13 * 3600 * 1000 + 1L;
        if (diff < 13 * 3600 * 1000) {
            //last sync time is in a short time, no need to sync
            return;
        }

        //start to sync
        startSync();
    }

    protected void mergeContact(@NonNull ContactUtils.ContactInfo contact, @NonNull Map<String, PhoneContactWrapper> phoneContactHashMap, @NonNull String userPhone) {
        // The normalized number is the map key, while the raw contact number is what gets appended
        // below.
        String phoneNumber = ContactUtils.normalizePhoneNumber(contact.phoneNumber);
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        if (!ToastUtils.isPhoneNumber(phoneNumber)) {
            return;
        }
        // The user's own number is dropped here, just as loadContacts drops it.
        if (phoneNumber.equals(userPhone)) {
            //is self phone, ignore
            return;
        }

        PhoneContactWrapper phoneContactWrapper;
        // A new entry starts with no linked user id, so buildPhonesJson will include it.
        if (!phoneContactHashMap.containsKey(phoneNumber)) {
            //current hash map not contains this phone number, create new one
            PhoneContact phoneContact = new PhoneContact();
            phoneContact.setCiiiUserId(null);
            phoneContact.setPhoneNumber(phoneNumber);
            phoneContactWrapper = new PhoneContactWrapper(phoneContact);
            phoneContactHashMap.put(phoneNumber, phoneContactWrapper);
        } else {
            //exists
            phoneContactWrapper = phoneContactHashMap.get(phoneNumber);
        }
        // A key that maps to a null value ends the merge for this contact.
        if (phoneContactWrapper == null) {
            return;
        }

        //merge
        PhoneContact phoneContact = phoneContactWrapper.getPhoneContact();
        // The first device contact that matches an entry in this pass clears its stored name and
        // number and marks it E_UPDATED. Later contacts with the same number therefore append
        // rather than clear again. Stale values from earlier syncs are replaced, while duplicates
        // on the device accumulate.
        if (phoneContactWrapper.isStatusNon()) {
            //if status is NON, clear the name and number in phone
            phoneContact.setNameInPhone("");
            phoneContact.setPhoneNumberInPhone("");
            phoneContactWrapper.setStatus(PhoneContactWrapper.Status.E_UPDATED);
        }
        phoneContact.addNameInPhone(contact.name);
        phoneContact.addPhoneNumberInPhone(contact.phoneNumber);
    }

    protected void saveContacts(@NonNull Map<String, PhoneContactWrapper> phoneContactHashMap) {
        // The table is emptied and rewritten from the map, so it ends up holding exactly the valid
        // entries below.
        PhoneContact.getStaticDbHelper().deleteAll();
        // Keys are collected and removed after the loop because removing from a HashMap while
        // iterating its entry set throws ConcurrentModificationException.
        List<String> nonStatusKeys = new ArrayList<>();
        for (Map.Entry<String, PhoneContactWrapper> entry : phoneContactHashMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            PhoneContactWrapper phoneContactWrapper = entry.getValue();
            if (phoneContactWrapper == null) {
                continue;
            }
            // Entries never matched by a device contact this pass are still written to the table,
            // but they are dropped from the map. Detection then sees only contacts found on the
            // device.
            if (phoneContactWrapper.isStatusNon()) {
                nonStatusKeys.add(key);
            }
            phoneContactWrapper.getPhoneContact().getDbHelper().insertOrReplace();
        }

        for (String nonStatusKey : nonStatusKeys) {
            phoneContactHashMap.remove(nonStatusKey);
        }
    }

    protected void loadContacts(@NonNull Map<String, PhoneContactWrapper> phoneContactHashMap, @NonNull String userPhone) {
        // The map is cleared first, so it holds only stored rows. Rows with an empty number or the
        // user's own number are skipped, and a repeated number keeps the last row read.
        phoneContactHashMap.clear();
        List<PhoneContact> phoneContacts = PhoneContact.getStaticDbHelper().getAll();
        for (PhoneContact phoneContact : phoneContacts) {
            if (phoneContact == null) {
                continue;
            }
            if (TextUtils.isEmpty(phoneContact.getPhoneNumber())) {
                continue;
            }
            if (phoneContact.getPhoneNumber().equals(userPhone)) {
                continue;
            }
            PhoneContactWrapper phoneContactWrapper = new PhoneContactWrapper(phoneContact);
            phoneContactHashMap.put(phoneContact.getPhoneNumber(), phoneContactWrapper);
        }
    }

    protected void finishSync(boolean success, boolean refreshUi) {
        synchronized (lock) {
            CosManager cosManager = new CosManager(FanShopApplication.getContext());
            CosManager.ContactSyncState contactSyncState = cosManager.getContactSyncState();
            // Pending is restored on every outcome so a later startSync can run. Only a successful
            // run resets the sync time.
            contactSyncState.setPending(true);
            if (success) {
                contactSyncState.resetSyncTime();
            }
        }
        // The broadcast is sent outside the lock, so receivers never run while it is held.
        if (refreshUi) {
            //send refresh
            new ContactBroadcaster().send(FanShopApplication.getContext());
        }
    }

    public void startSync() {
        // Without an access token the method returns silently and nothing is queued.
        if (!FanShopApplication.hasAccessToken()) {
            return;
        }
        String loginToken = FanShopApplication.getAccessToken();
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }

        ThreadUtils.executeSafely(new Runnable() {
            @Override
            public void run() {
                // Catching here keeps an exception from escaping the worker runnable.
                try {
                    runSync();
                } catch (Exception e) {
                    //let thread end
                    LogUtil.writeErrorLog(e);
                }
            }
        });
    }

    protected boolean detectRegistered(@NonNull Map<String, PhoneContactWrapper> phoneContactHashMap) {
        String jsonStr = buildPhonesJson(phoneContactHashMap);
        // Nothing needs detecting, which counts as success and skips the request.
        if (TextUtils.isEmpty(jsonStr)) {
            return true;
        }

        ModelResponse<FSContactsDetect> modelResponse = RequestManager.getInstance().sendContactsDetect(jsonStr);
        // On an unsuccessful response, the result is whatever hasData reports for that response's
        // data.
        if (!ToastUtils.isSuccess(modelResponse.getData())) {
            return ToastUtils.hasData(modelResponse.getData());
        }

        List<FSContactsDetect> detects = modelResponse.getList();
        if (detects == null) {
            return false;
        }
        // The stored counter is incremented once per detected number that has a local row, then
        // written back.
        int countUserWhoUseSuperSecGreetService = Setting.getStaticDbHelper().getInt(
                "s_count_setting_notify_phone_contact"
        );
        for (FSContactsDetect detect : detects) {
            if (detect == null) {
                continue;
            }
            if (TextUtils.isEmpty(detect.getPhone())) {
                continue;
            }
            // The user record is upserted even when no local contact row matches the phone.
            FSUser.getStaticDbHelper().upsert(detect);
            // Contact rows are looked up by phone number used as the id.
            PhoneContact phoneContact = PhoneContact.getStaticDbHelper().findById(detect.getPhone());
            if (phoneContact == null) {
                continue;
            }
            // Linking a user id makes buildPhonesJson skip this number in later syncs.
            phoneContact.setCiiiUserId(detect.getId());

            phoneContact.getDbHelper().insertOrReplace();

            ++countUserWhoUseSuperSecGreetService;
        }

        Setting.getStaticDbHelper().put("s_count_setting_notify_phone_contact", Integer.valueOf(countUserWhoUseSuperSecGreetService));

        return true;
    }

    @Nullable
    protected String buildPhonesJson(@NonNull Map<String, PhoneContactWrapper> phoneContactHashMap) {
        JSONArray phonesJsonArray = new JSONArray();

        for (Map.Entry<String, PhoneContactWrapper> entry : phoneContactHashMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            PhoneContactWrapper phoneContactWrapper = entry.getValue();
            if (phoneContactWrapper == null) {
                continue;
            }
            // Entries not updated from the device this pass are left out.
            if (phoneContactWrapper.isStatusNon()) {
                //not updated from phone contacts, ignore
                continue;
            }
            if (AbsModel.isLegalId(phoneContactWrapper.getPhoneContact().getCiiiUserId())) {
                //already linked to a user, ignore
                continue;
            }
            phonesJsonArray.put(key);
        }

        // empty
        if (phonesJsonArray.length() <= 0) {
            // A null return makes detectRegistered skip the request. Otherwise two keys k1 and k2
            // yield {"phones":[k1,k2]}.
            return null;
        }

        try {
            JSONObject rootObj = new JSONObject();
            rootObj.put("phones", phonesJsonArray);
            return rootObj.toString();
        } catch (JSONException e) {
            LogUtil.writeErrorLog(e);
            return null;
        }
    }

    @WorkerThread
    protected void runSync() {
        // If another run holds the pending flag, this one exits without calling finishSync.
        if (!tryBeginSync()) {
            return;
        }
        // Success stays false when syncContacts throws, but finishSync still runs and restores
        // pending.
        boolean success = false;
        try {
            success = syncContacts();
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }
        finishSync(success, true);
    }

    protected boolean tryBeginSync() {
        synchronized (lock) {
            CosManager cosManager = new CosManager(FanShopApplication.getContext());
            CosManager.ContactSyncState contactSyncState = cosManager.getContactSyncState();
            // Pending true means no run is in progress; clearing it claims the sync for this
            // thread.
            if (!contactSyncState.isPending()) {
                return false;
            }

            contactSyncState.setPending(false);
            return true;
        }
    }

    protected boolean syncContacts() {
        // The method returns true when there is nothing to do (no user, or privacy forbids
        // recommendations). It returns false when the phone, the privacy data or the device
        // contacts are missing.
        FSUser currentUser = FanShopApplication.getCurrentUser();
        if (currentUser == null) {
            //no current user, no need to sync
            return true;
        }
        String userPhone = currentUser.getPhone();
        if (TextUtils.isEmpty(userPhone)) {
            return false;
        }
        if (currentUser.getPrivacy() == null) {
            //no privacy info
            return false;
        }
        if (!FSUser.PrivacyUtil.canRecommendPhoneContact(currentUser.getPrivacy())) {
            //not allow to sync, so no need to be sync, return success
            return true;
        }
        List<ContactUtils.ContactInfo> contacts = ContactUtils.readContacts(FanShopApplication.getContext());
        if (contacts == null) {
            //refresh failed, maybe no permission, so reject
            Logger2.warn("bgOpPhoneContact", "need phone contact permission");
            return false;
        }
        // Saving must come before detection, because detectRegistered reads the rows back from the
        // table by phone number.
        HashMap<String, PhoneContactWrapper> phoneContactHashMap = new HashMap<>();
        loadContacts(phoneContactHashMap, userPhone);
        for (ContactUtils.ContactInfo contact : contacts) {
            if (contact == null) {
                continue;
            }
            if (TextUtils.isEmpty(contact.phoneNumber)) {
                continue;
            }
            mergeContact(contact, phoneContactHashMap, userPhone);
        }
        saveContacts(phoneContactHashMap);

        return detectRegistered(phoneContactHashMap);
    }
}

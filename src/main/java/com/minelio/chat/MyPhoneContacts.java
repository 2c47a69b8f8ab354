/*
 * Shows phone contacts that were detected as app users, in a list backed by a shared contacts list
 * and ContactDetectAdapter. The contacts come from the cache under E_PHONE_CONTACT, and only when
 * there is a current user whose privacy settings allow phone-contact recommendation. Each entry
 * without user info then gets its own brief loaded from the cache, and the list is redrawn as each
 * one arrives. onReady asks for the contacts-read permission and starts an asynchronous
 * phone-contact sync whatever the result. A receiver registered in onStarted reloads the list when
 * contact broadcasts arrive.
 */
package com.minelio.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.cache.CacheKey2;
import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.chat.broadcast.PhoneContactEvent;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.permission.AppInitializer;
import com.minelio.commonutil.permission.callback.PermissionCallback;
import com.minelio.commonutil.permission.callback.PermissionCallback2;
import com.minelio.commonutil.permission.callback.PermissionResult;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.me.UserInfoActivity;
import com.minelio.me.UserInfoView;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.Contact;
import com.minelio.model.chat.ContactDetect;
import com.minelio.model.chat.FSContactsDetect;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.util.Setting;
import com.minelio.util.background.GroupSyncManager;
import com.minelio.util.view.ListHeaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MyPhoneContacts extends BaseAActivity implements ContactDetectAdapter.ContactActionListener {

    private static final String TAG = "MyPhoneContacts";

    protected ImageView backButton;
    protected TextView titleView;
    protected ListView listView;

    protected ListHeaderHelper statusView;
    protected PermissionCallback2 permissionCallback;
    protected BroadcastReceiver contactsReceiver;
    /**
     * Backing list handed to the adapter in setupView. showContacts changes its contents in place,
     * so the adapter keeps a valid reference, but every change must be followed by
     * notifyDataSetChanged.
     */
    protected final List<ContactDetect> contacts = new ArrayList<>();
    protected ContactDetectAdapter adapter = null;
    protected final CacheManager cache = new CacheManager();

    @Override
    protected int getLayoutId() {
        return R.layout.c_;
    }

    @Override
    public void onContactOpen(@NonNull ContactDetect item) {
        FSUserBrief userBrief = new FSUserBrief();
        // The long user id is narrowed with an int cast, so a value beyond int range keeps only
        // its low 32 bits. The quality portrait fills both portrait fields of the brief.
        userBrief.setId(Integer.valueOf((int) item.getUserId()));
        userBrief.setNickname(item.getNickname());
        userBrief.setPortrait_qc(item.getPortraitQc());
        userBrief.setPortrait(item.getPortraitQc());

        NonGroupUserInfoActivity.NonGroupUserInfoArgs args = new NonGroupUserInfoActivity.NonGroupUserInfoArgs();
        args.setUserBrief(userBrief);
        args.start(this);
    }

    @Override
    protected boolean parseIntent() {
        // Status bar handling is switched off before the base parse runs.
        this.statusBarEnabled = false;
        return super.parseIntent();
    }

    @Override
    protected void setupView() {
        super.setupView();
        this.backButton = (ImageView) this.findViewById(R.id.p8);
        this.titleView = (TextView) this.findViewById(R.id.wv);
        this.listView = (ListView) this.findViewById(R.id.ys);
        // The status text becomes a list header before setAdapter is called; older ListView
        // versions reject headers added after an adapter is set.
        this.statusView = ListHeaderHelper.create(this, this.listView);
        this.listView.addHeaderView(this.statusView.getView());
        this.statusView.setText(R.string.a6l);
        this.statusView.show();

        this.adapter = new ContactDetectAdapter(this, this.contacts, this);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        this.titleView.setText(R.string.a6m);
    }

    /**
     * Returns without touching the list when there is no signed-in user, no privacy object, or
     * recommendation is disallowed. The screen then keeps whatever it last showed.
     */
    protected void loadPhoneContacts() {
        FSUser user = FanShopApplication.getCurrentUser();
        if (user == null || user.getPrivacy() == null) {
            return;
        }
        boolean canRecommendPhoneContact = FSUser.PrivacyUtil.canRecommendPhoneContact(user.getPrivacy());
        if (!canRecommendPhoneContact) {
            return;
        }

        CacheKey2 cacheKey = new CacheKey2(CacheType.E_PHONE_CONTACT);
        this.cache.load(cacheKey, new CacheManager.CacheCallback(this.cache) {

            @Override
            public boolean onOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int statusCode, @Nullable Object data) {
                // Only non-null ContactDetect entries are kept, so a cached list [a, null, b] is
                // shown as [a, b]. Data that is not a List leaves the screen unchanged.
                if (data != null && data instanceof List) {
                    List rawList = (List) data;
                    List<ContactDetect> output = new ArrayList<>(rawList.size());
                    for (Object obj : rawList) {
                        if (obj != null && obj instanceof ContactDetect) {
                            output.add((ContactDetect) obj);
                        }
                    }

                    MyPhoneContacts.this.showContacts(output);
                    return true;
                }

                return false;
            }


            @Override
            public boolean onErr(@Nullable CacheType cacheType, int errType, @Nullable String errMessage) {
                // Errors are only logged, and the current list stays as it is.
                Logger2.d(TAG, "get phone contact err");
                return true;
            }
        });
    }

    /**
     * Replaces the contents rather than the list object. Entries that already carry user info are
     * skipped; each other entry starts its own cache load, so three entries without info mean
     * three loads, each redrawing on arrival.
     */
    protected void showContacts(@NonNull List<ContactDetect> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
        for (ContactDetect ct : this.contacts) {
            if (ct == null || ct.hasUserInfo()) {
                continue;
            }
            this.loadUserBrief(ct);
        }

        this.adapter.notifyDataSetChanged();
    }

    protected void loadUserBrief(@NonNull final ContactDetect item) {
        long userId = item.getUserId();
        // Ids that fail isLegalId are skipped, so that row stays without user info.
        if (!AbsModel.isLegalId(userId)) {
            return;
        }

        CacheKey2.GroupCacheKey cacheKey = new CacheKey2.GroupCacheKey(CacheType.E_FSUSERBRIEF, userId);
        this.cache.load(cacheKey, new CacheManager.CacheCallback(this.cache) {
            @Override
            public boolean onOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int statusCode, @Nullable Object data) {
                FSUserBrief userBrief = null;
                if (data != null && data instanceof FSUserBrief) {
                    userBrief = (FSUserBrief) data;
                }

                // A null or non-FSUserBrief result is ignored. Otherwise the converted detail is
                // attached to the item already in the list, so a redraw is enough to show it.
                if (userBrief != null) {
                    FSContactsDetect userDetail = new FSContactsDetect();
                    userDetail.from(userBrief);
                    item.setUserInfo(userDetail);

                    MyPhoneContacts.this.adapter.notifyDataSetChanged();
                }

                return true;
            }


            @Override
            public boolean onErr(@Nullable CacheType cacheType, int errType, @Nullable String errMessage) {
                return true;
            }
        });
    }

    @Override
    public void onInviteDecision(@NonNull final ContactDetect item, boolean invite) {
        // The anonymous UserInfoView adapts this screen to the dialog. It supplies the tapped
        // item's user id and the current nickname (empty when null), and shows the shared loading
        // dialog while the request runs.
        UserInfoActivity.showFriendRequestDialog(invite, true, false, null
                , new UserInfoView() {
                    @NonNull
                    @Override
                    public Context getContext() { return MyPhoneContacts.this; }

                    @Override
                    public void showLoading2() {
                        MyPhoneContacts.this.loadingDialog.show();
                    }

                    @Override
                    public long getTargetUserId() {
                        return item.getUserId();
                    }

                    @Override
                    public void onContactChanged(@Nullable Contact contact) {
                        this.finishRequest(true);
                    }

                    @Override
                    public void onRequestError(int errType, @Nullable String errMessage) {
                        this.finishRequest(false);
                    }

                    @Override
                    public void onRequestDone() {
                        this.finishRequest(false);
                    }

                    @Override
                    public void onRequestEmpty() {
                        this.finishRequest(false);
                    }

                    // Every outcome dismisses the loading dialog. Only onContactChanged passes
                    // true, which re-reads the item's contact state from the database and redraws;
                    // errors, empty results and plain completion leave the row as it was.
                    protected void finishRequest(boolean needReport) {
                        MyPhoneContacts.this.loadingDialog.dismiss();
                        if (needReport) {
                            item.initCiiiContactFromDb();
                            MyPhoneContacts.this.adapter.notifyDataSetChanged();
                        }
                    }

                    @NonNull
                    @Override
                    public String getUserName() {
                        return StringUtils.nullToEmpty(FanShopApplication.getNickname());
                    }
                });
    }

    @Override
    protected void onStarted() {
        super.onStarted();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bc_phone_contact");
        // PhoneContactSync, which this screen starts, ends with a RefreshEvent.
        intentFilter.addAction("contactRefresh");
        this.contactsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                PhoneContactEvent event = new PhoneContactEvent();
                event.parse(intent);
                // Any matching broadcast resets the stored phone-contact notification count to
                // zero, then reloads from the cache.
                Setting.getStaticDbHelper().put("s_count_setting_notify_phone_contact", 0);
                MyPhoneContacts.this.loadPhoneContacts();
            }
        };

        // A new receiver object is created on every start, and the unregister in onStopping pairs
        // with it.
        this.registerReceiver(this.contactsReceiver, intentFilter);
    }

    @Override
    protected void onStopping() {
        super.onStopping();
        if (this.contactsReceiver != null) {
            this.unregisterReceiver(this.contactsReceiver);
        }
    }

    @Override
    public boolean handleClick(View v) {
        if(super.handleClick(v)){
            return true;
        }
        // Only the back button is handled here, after the base class has declined the click; other
        // ids return false.
        switch (v.getId()) {
            case R.id.p8:
                this.onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    protected void onReady() {
        // The callback ignores the permission result and starts the phone-contact sync in either
        // case.
        this.permissionCallback = new PermissionCallback(this, null) {
            @Override
            public void onResult(@NonNull PermissionResult result) {
                GroupSyncManager.getInstance().phoneContactSync.startSyncAsync();
            }
        };

        // Cached contacts are requested first; the permission request and the sync it triggers
        // come afterwards.
        this.loadPhoneContacts();
        super.onReady();

        // 请求权限
        AppInitializer.newRequest().setCallback(this.permissionCallback).addPermission(android.Manifest.permission.READ_CONTACTS).request();
    }

    @Override
    protected void onDestroy() {
        // The cache manager is released before the base teardown.
        this.cache.release();
        super.onDestroy();
    }

    @Override
    protected void onStartPrepare() {
        super.onStartPrepare();

        // Reloads from the cache each time start preparation runs, so the list reflects the cache
        // when the screen comes back.
        this.loadPhoneContacts();
    }

}

/*
 * Hosts the five bottom tabs, each a lazily created fragment that is hidden rather than removed
 * when another tab is picked. A tab to open can be queued from outside through the static
 * pendingTab; it is read in onCreate and again in onResume and cleared once shown. onResume also
 * recounts the unread badges of the like and message tabs. Scan results, whether they come back
 * here or are passed in by other activities, are sent to the static handleScanResult, which opens
 * a group, a shop or a web login.
 */
package com.minelio.cos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.minelio.chat.ContactFragment;
import com.minelio.chat.MsgFragment;
import com.minelio.commonutil.Utils;
import com.minelio.explore.ExploreFragment;
import com.minelio.like.LikeFragment;
import com.minelio.like.addmenu.QrCodeLogin;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.me.MeFragment;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.qrcode.FSQrcodeLogin;
import com.minelio.model.qrcode.GroupQrcode;
import com.minelio.model.qrcode.ShopQrcode;
import com.minelio.model.shop.FSShop;
import com.minelio.util.AppUtils;
import com.minelio.util.FileShareHelper;
import com.minelio.util.badge.AppBadgeCounter;

/**
 * Main screen: a tab bar over the five MainBaseFragment tabs, 0 like, 1 messages, 2 contacts,
 * 3 explore and 4 me.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Index in this array is the tab id used everywhere below, and it also sizes the fragments
     * array.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_like, R.id.main_tab_msg, R.id.main_tab_contact,
            R.id.main_tab_explore, R.id.main_tab_me};

    /** Set by callers before starting this screen; read once on create, new intent and resume. */
    private static int pendingTab = -1;
    /**
     * Shared by all instances: true between onResume and onPause of whichever instance is showing.
     */
    private static boolean foreground = false;

    /**
     * Slots stay null until a tab is first shown, or until a fragment restored by the
     * FragmentManager is found by its tag.
     */
    private final MainBaseFragment[] fragments = new MainBaseFragment[TAB_IDS.length];
    /**
     * -1 means no tab yet, so the first showTab call is never skipped by its "already shown"
     * check.
     */
    private int currentTab = -1;
    private TextView likeBadge;
    private TextView msgBadge;

    public static void setPendingTab(int tabId) {
        pendingTab = tabId;
    }

    public static boolean isForeground() {
        return foreground;
    }

    /**
     * Opens what a scanned code points to: a group (type 0), a shop (1) or a web login (4).
     */
    public static void handleScanResult(Activity activity, int resultCode, Intent data) {
        // A cancelled scan does nothing, not even a toast.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The scanner puts the decoded text under the "result" extra; a missing intent, bundle or
        // extra all count as unreadable.
        String url = data == null || data.getExtras() == null ? null : data.getExtras().getString("result");
        if (url == null) {
            Utils.showResToast(R.string.cn);
            return;
        }
        // Each case starts the target screen on the given activity; the group and shop cases
        // differ only in which id is set and which part is shown first.
        switch (AppUtils.getQrcodeType(url)) {
            case 0: {
                GroupQrcode qrcode = AppUtils.parseGroupQrcode(url);
                GroupIntentBuilder builder = new GroupIntentBuilder();
                builder.setGroupId(qrcode.getId());
                builder.setInviter(qrcode.getInviter());
                builder.setShowType(FSShop.SHOW_TYPE_GROUP_FIRST);
                builder.startActivity(activity);
                break;
            }
            case 1: {
                ShopQrcode qrcode = AppUtils.parseShopQrcode(url);
                GroupIntentBuilder builder = new GroupIntentBuilder();
                builder.setShopId(qrcode.getId());
                builder.setInviter(qrcode.getInviter());
                builder.setShowType(FSShop.SHOW_TYPE_SHOP_FIRST);
                builder.startActivity(activity);
                break;
            }
            case 4: {
                FSQrcodeLogin.Post post = AppUtils.parsePost(url);
                // An unparsable login code is ignored silently, unlike unknown codes, which get a
                // toast.
                if (post != null) {
                    QrCodeLogin.QrCodeLoginArgs args = new QrCodeLogin.QrCodeLoginArgs();
                    args.setLoginId(post.getId());
                    args.start(activity);
                }
                break;
            }
            // Any code type other than 0, 1 or 4 is reported as unsupported.
            default:
                Utils.showResToast(R.string.cl);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        likeBadge = (TextView) findViewById(R.id.main_badge_like);
        msgBadge = (TextView) findViewById(R.id.main_badge_msg);

        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            // After the activity is recreated, the FragmentManager has already restored the added
            // tabs under the tags "tab0"… "tab4"; picking them up here stops showTab from adding a
            // second copy.
            fragments[i] = (MainBaseFragment) fm.findFragmentByTag("tab" + i);
        }
        // Opens the queued tab if there is one, otherwise the like tab; it is cleared so onResume
        // does not show it again.
        showTab(pendingTab >= 0 ? pendingTab : 0);
        pendingTab = -1;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest intent; a tab queued with setPendingTab is shown by
        // onResume, which runs after this.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
        // Covers a tab queued while this activity already existed, for example when it was brought
        // back to the front.
        if (pendingTab >= 0) {
            showTab(pendingTab);
            pendingTab = -1;
        }
        // Badges are recounted on every resume, since their counts can change while another screen
        // is showing.
        refreshTab(0);
        refreshTab(1);
    }

    @Override
    protected void onPause() {
        // Cleared before super so the flag is already false while the pause runs.
        foreground = false;
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The explore tab starts the scanner on this activity.
        if (requestCode == 17877) {
            handleScanResult(this, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares against every tab id; a click on any other view with this listener changes
        // nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /**
     * Updates the unread badge of a tab; only the like and message tabs carry one.
     */
    public void refreshTab(int tabId) {
        if (tabId == 0) {
            FileShareHelper.setCountTextAlt(likeBadge, AppBadgeCounter.getInternalGroupCount());
        } else if (tabId == 1) {
            int count = 0;
            // Message badge is the sum of unread counts over every summary listed on the message
            // tab; null rows are skipped.
            for (ChatMessageSummary summary : ChatMessageSummary.getStaticDbHelper().queryAllForMsgTab()) {
                if (summary != null) {
                    count += summary.getUnreadMessageNum();
                }
            }
            FileShareHelper.setCountTextAlt(msgBadge, count);
        }
    }

    /**
     * Lets a tab's fragment reload after another tab changed its data.
     */
    public void onTabSelected(int tabId) {
        // Out-of-range ids and tabs not yet created are ignored; a tab created later loads fresh
        // anyway.
        if (tabId >= 0 && tabId < fragments.length && fragments[tabId] != null) {
            fragments[tabId].refreshNotify();
        }
    }

    /**
     * Any id other than 1 to 4, including 0, yields the like tab.
     */
    private MainBaseFragment createTab(int tabId) {
        switch (tabId) {
            case 1:
                return new MsgFragment();
            case 2:
                return new ContactFragment();
            case 3:
                return new ExploreFragment();
            case 4:
                return new MeFragment();
            default:
                return new LikeFragment();
        }
    }

    private void showTab(int tabId) {
        // Out-of-range ids and the tab already shown return early, so repeated clicks start no
        // transaction.
        if (tabId < 0 || tabId >= fragments.length || tabId == currentTab) {
            return;
        }
        // One transaction hides every other created tab and shows or adds the chosen one, so only
        // one tab is visible at any time.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != tabId && fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        // First visit adds the fragment under its "tab" + id tag, the tag onCreate looks for after
        // recreation.
        if (fragments[tabId] == null) {
            fragments[tabId] = createTab(tabId);
            ft.add(R.id.main_container, fragments[tabId], "tab" + tabId);
        } else {
            ft.show(fragments[tabId]);
        }
        // showTab can run from onResume or a click after state was saved; this commit does not
        // throw in that case.
        ft.commitAllowingStateLoss();
        // Marks only the chosen tab's button as selected, e.g. showTab(2) selects main_tab_contact
        // and clears the other four.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == tabId);
        }
        currentTab = tabId;
    }
}

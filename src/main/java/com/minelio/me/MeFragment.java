/*
 * Builds the profile tab: it shows the signed-in user's portrait and nickname, shows or hides a
 * badge beside each menu row, and opens the matching screen when a row is tapped. User info is
 * requested from the server in onCreate and again when the profile row is tapped. The static
 * RequestCallback sends each reply, by its request code, back into setUser, onVerifyResult or
 * onCardEditResult. Views exist only after onCreateView, so the public hooks check the started
 * flag first and setUser checks its views for null. onResume syncs the cached user and recomputes
 * badges each time the tab becomes visible.
 */
package com.minelio.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.chat.broadcast.UnreadCountEvent;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainBaseFragment;
import com.minelio.cos.R;
import com.minelio.me.setting.PrivacyActivity;
import com.minelio.me.setting.SettingActivity;
import com.minelio.me.setting.ShopGroupInvitationActivity;
import com.minelio.me.wallet.MyWalletActivity;
import com.minelio.model.chat.ConsultMainTable;
import com.minelio.model.me.FSAdstVerifyEditGet;
import com.minelio.model.me.FSCard;
import com.minelio.model.me.FSCardEdit;
import com.minelio.model.user.FSUser;
import com.minelio.model.util.Setting;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.AppUtils;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves all eleven rows registered in setClickListeners, and onClick picks the
 * action from the view id.
 */
public class MeFragment extends MainBaseFragment
            implements View.OnClickListener {

    private View rootView;
    private LinearLayout meInfoLayout;
    private SimpleDraweeView portraitView;
    private TextView nicknameView;

    private LinearLayout walletLayout;
    private ImageView walletBadge;
    private LinearLayout postLayout;
    private ImageView postBadge;
    private LinearLayout orderLayout;
    private ImageView orderBadge;
    private LinearLayout messageLayout;
    private ImageView messageBadge;
    private LinearLayout helpLayout;
    private ImageView helpIcon;
    private LinearLayout settingLayout;
    private ImageView settingBadge;
    private LinearLayout privacyLayout;
    private ImageView privacyBadge;
    private LinearLayout shopInvitationLayout;
    private ImageView shopInvitationBadge;
    private LinearLayout cardLayout;
    private ImageView cardBadge;

    private LinearLayout verifyLayout;
    private ImageView verifyBadge;
    private TextView verifyText;

    /**
     * Built with new FSUser from the application's user in refreshUser or setUser. While it is
     * null, loadPortrait and showNickname return without touching their views.
     */
    private FSUser user = null;

    /**
     * Created in onCreate before the first request and passed to every HttpApi call here; each
     * call tags its request with a code that the callback switches on.
     */
    private RequestCallback requestCallback;

    /**
     * Must run after rootView is inflated, because the click, badge and open methods use these
     * fields without null checks.
     */
    private void bindViews() {
        meInfoLayout = (LinearLayout) rootView.findViewById(R.id.uf);
        portraitView = (SimpleDraweeView) rootView.findViewById(R.id.a3m);
        nicknameView = (TextView) rootView.findViewById(R.id.abk);

        walletLayout = (LinearLayout) rootView.findViewById(R.id.um);
        walletBadge = (ImageView) rootView.findViewById(R.id.qg);
        postLayout = (LinearLayout) rootView.findViewById(R.id.uj);
        postBadge = (ImageView) rootView.findViewById(R.id.qe);
        orderLayout = (LinearLayout) rootView.findViewById(R.id.ui);
        orderBadge = (ImageView) rootView.findViewById(R.id.qd);
        messageLayout = (LinearLayout) rootView.findViewById(R.id.ug);
        messageBadge = (ImageView) rootView.findViewById(R.id.qb);
        helpLayout = (LinearLayout) rootView.findViewById(R.id.u7);
        helpIcon = (ImageView) rootView.findViewById(R.id.pw);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.v4);
        settingBadge = (ImageView) rootView.findViewById(R.id.rt);
        privacyLayout = (LinearLayout) rootView.findViewById(R.id.uk);
        privacyBadge = (ImageView) rootView.findViewById(R.id.qf);
        shopInvitationLayout = (LinearLayout) rootView.findViewById(R.id.u3);
        shopInvitationBadge = (ImageView) rootView.findViewById(R.id.pu);
        cardLayout = (LinearLayout) rootView.findViewById(R.id.uh);
        cardBadge = (ImageView) rootView.findViewById(R.id.qc);

        verifyLayout = (LinearLayout) rootView.findViewById(R.id.th);
        verifyBadge = (ImageView) rootView.findViewById(R.id.ou);
        verifyText = (TextView) rootView.findViewById(R.id.aem);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback must exist before requestUserInfo hands it to HttpApi.getAsync.
        requestCallback = new RequestCallback(this);

        // This request can return before onCreateView. In that case setUser stores the user but
        // skips the display because nicknameView and portraitView are still null, and onCreateView
        // shows the stored user instead.
        this.requestUserInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hy, container, false);

        bindViews();
        setClickListeners();

        // These show something only if user was already set by an earlier reply; otherwise
        // refreshUser in onResume fills them in.
        loadPortrait();
        showNickname();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshUser runs first so the cached user matches the application's before the badges
        // are recomputed.
        this.refreshUser();
        this.refreshBadges();
        this.installDownloadedApk();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setClickListeners() {
        meInfoLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        shopInvitationLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        verifyLayout.setOnClickListener(this);
    }

    private void loadPortrait() {
        if (this.user == null) {
            return;
        }

        ImageLoader.loadImage(this.user.getPortrait_qc(), portraitView, R.drawable.lz);
    }

    private void showNickname() {
        if (this.user == null) {
            return;
        }

        String nickname = this.user.getNickname();
        // A null nickname becomes an empty string so the field is cleared rather than left with
        // older text.
        if (nickname == null) nickname = "";
        nicknameView.setText(nickname);
    }

    /**
     * On the first call it copies the application's current user, shows the nickname and falls
     * through to loadPortrait. On later calls a non-null, different nickname is copied and shown.
     * A non-empty, different portrait is copied and then loaded; otherwise the method returns
     * before loadPortrait, so an unchanged portrait is not reloaded. Example: cached nickname "a",
     * current "b", same portrait gives the nickname update only. If there is no current user,
     * nothing changes.
     */
    private void refreshUser() {
        FSUser currentUser = FanShopApplication.getCurrentUser();
        if (currentUser == null) {
            return;
        }

        if (this.user == null) {
            this.user = new FSUser(FanShopApplication.getCurrentUser());
            this.showNickname();
        } else {
            FSUser tmpUser = FanShopApplication.getCurrentUser();
            if (tmpUser.getNickname() != null && !tmpUser.getNickname().equals(this.user.getNickname())) {
                this.user.setNickname(tmpUser.getNickname());
                this.showNickname();
            }

            if (!TextUtils.isEmpty(tmpUser.getPortrait_qc()) && !tmpUser.getPortrait_qc().equals(this.user.getPortrait_qc())) {
                this.user.setPortrait_qc(tmpUser.getPortrait_qc());
            } else {
                return;
            }
        }

        this.loadPortrait();
    }

    /**
     * Recomputes the badges from stored state. Four Setting counters (wallet, post, order, shop
     * invitation) show their badge when above zero. The message badge sums the unread counts of
     * the current user's consults. Help, setting, privacy, card and verify indicators are always
     * hidden here. INVISIBLE keeps each badge's space in the row.
     */
    private void refreshBadges() {
        int redPacketCount = Setting.getStaticDbHelper().getInt("s_count_setting_my_red_packet");
        if (redPacketCount > 0) {
            walletBadge.setVisibility(View.VISIBLE);
        } else {
            walletBadge.setVisibility(View.INVISIBLE);
        }

        int myPostCount = Setting.getStaticDbHelper().getInt("s_count_setting_my_post");
        if (myPostCount > 0) {
            postBadge.setVisibility(View.VISIBLE);
        } else {
            postBadge.setVisibility(View.INVISIBLE);
        }

        int myOrderCount = Setting.getStaticDbHelper().getInt("s_count_setting_my_order");
        if (myOrderCount > 0) {
            orderBadge.setVisibility(View.VISIBLE);
        } else {
            orderBadge.setVisibility(View.INVISIBLE);
        }

        int unreadMsgCnt = 0;
        List<ConsultMainTable> consultMainTables = ChatDatabase.getInstance().loadConsultMainTables(FanShopApplication.getCurrentUserIntId());
        for (ConsultMainTable consult : consultMainTables) {
            unreadMsgCnt += consult.getUnreadMessageNum();
        }
        // Example: consults with 2 and 3 unread give 5 and show the badge; no consults give 0 and
        // hide it. The test is != 0, so a negative sum would also show the badge.
        if (unreadMsgCnt != 0) {
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.INVISIBLE);
        }

        helpIcon.setVisibility(View.INVISIBLE);
        settingBadge.setVisibility(View.INVISIBLE);
        privacyBadge.setVisibility(View.INVISIBLE);

        int groupInviteCnt = Setting.getStaticDbHelper().getInt("s_count_setting_group_shop_invitation");
        if (groupInviteCnt > 0) {
            shopInvitationBadge.setVisibility(View.VISIBLE);
        } else {
            shopInvitationBadge.setVisibility(View.INVISIBLE);
        }

        cardBadge.setVisibility(View.INVISIBLE);
        verifyBadge.setVisibility(View.INVISIBLE);
    }

    /**
     * Tagged with R.id.ld, so RequestCallback parses the body as a list of FSUser and applies the
     * first entry.
     */
    private void requestUserInfo() {
        HttpApi.getAsync(requestCallback, "https://ssl.shopapp.example/fsuser/", R.id.ld);
    }

    /**
     * Fetches the user again as the info screen opens; when the reply arrives it updates the
     * application user and this fragment through setUser.
     */
    private void openMeInfo() {
        this.requestUserInfo();
        startActivity(new Intent(getActivity(), MeInfoActivity.class));
    }

    /**
     * The stored counter is zeroed before leaving so that refreshBadges in onResume does not show
     * the badge again on return. openMyPost, openMyOrder and openShopInvitation follow the same
     * pattern with their own keys.
     */
    private void openWallet() {
        Setting.getStaticDbHelper().put("s_count_setting_my_red_packet", 0);
        walletBadge.setVisibility(View.INVISIBLE);

        this.installDownloadedApk();

        new MyWalletActivity.WalletBuilder().startFromFragment(this);
    }

    private void openMyPost() {
        Setting.getStaticDbHelper().put("s_count_setting_my_post", 0);
        postBadge.setVisibility(View.INVISIBLE);

        this.installDownloadedApk();

        startActivity(new Intent(getActivity(), MyPostActivity.class));
    }

    private void openMyOrder() {
        Setting.getStaticDbHelper().put("s_count_setting_my_order", 0);
        orderBadge.setVisibility(View.INVISIBLE);

        this.installDownloadedApk();

        startActivity(new Intent(getActivity(), MyOrderActivity.class));
    }

    /**
     * The message badge is not cleared here; refreshBadges derives it again from the unread counts
     * on return.
     */
    private void openMessageCenter() {
        this.installDownloadedApk();

        startActivity(new Intent(getActivity(), MessageCenterActivity.class));
    }

    /**
     * No counter is stored for settings, and refreshBadges hides this badge anyway.
     */
    private void openSettings() {
        settingBadge.setVisibility(View.INVISIBLE);

        this.installDownloadedApk();

        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * Opens the help page through FileShareHelper and, unlike most open methods, does not call
     * installDownloadedApk first.
     */
    private void openHelp() {
        FileShareHelper.openWebsite(this.getContext(), "https://ssl.shopapp.example/fshelp/");
    }

    private void openPrivacy() {
        privacyBadge.setVisibility(View.INVISIBLE);

        this.installDownloadedApk();

        new PrivacyActivity.ActivityClassProvider().startFromFragment(this);
    }

    private void openShopInvitation() {
        Setting.getStaticDbHelper().put("s_count_setting_group_shop_invitation", 0);
        shopInvitationBadge.setVisibility(View.INVISIBLE);

        this.installDownloadedApk();

        startActivity(new Intent(getActivity(), ShopGroupInvitationActivity.class));
    }

    /**
     * No screen is opened directly. The reply tagged R.id.kh goes to onCardEditResult, which
     * either shows an existing card or starts the editor; a failed request also starts the editor.
     */
    private void openCardEdit() {
        cardBadge.setVisibility(View.INVISIBLE);

        this.installDownloadedApk();

        HttpApi.getAsync(requestCallback, "https://ssl.shopapp.example/fscard-edit/", R.id.kh);
    }

    /**
     * The reply is routed by R.id.mu to onVerifyResult on success or onVerifyError on failure.
     */
    private void openAdstVerifyPage() {
        HttpApi.getAsync(requestCallback, "https://ssl.shopapp.example/fsadst-verify-edit/", R.id.mu, 1);
    }

    /**
     * Rechecks only the order counter. When the count is zero it uses GONE rather than the
     * INVISIBLE that refreshBadges uses, so the badge also gives up its space.
     */
    public void onItemDeleted() {
        if (!this.started) return;

        int myOrderCount = Setting.getStaticDbHelper().getInt("s_count_setting_my_order");

        if (myOrderCount > 0) {
            orderBadge.setVisibility(View.VISIBLE);
        } else {
            orderBadge.setVisibility(View.GONE);
        }
    }

    /**
     * The badge follows the event's count rather than the stored counter, so it can differ from
     * the counter until the next refreshBadges.
     */
    public void updateShopInvitationBadge(@NonNull UnreadCountEvent event) {
        if (!this.started) return;

        if (event.count > 0) {
            shopInvitationBadge.setVisibility(View.VISIBLE);
        } else {
            shopInvitationBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null argument, from an empty card list or a failed request, starts CardEditActivity.
     * Otherwise the entry is converted into an FSCard.Get, tied to a new FSUser built from the
     * current user, and passed with its code to ShowCardActivity.
     */
    protected void onCardEditResult(@Nullable FSCardEdit.Get cardGet) {
        if (cardGet == null) {
            new CardEditActivity.CardEditLauncher().startFromFragment(this);
            return;
        }

        FSCard.Get card = new FSCard.Get();
        card.from(cardGet);
        card.setUser(new FSUser(FanShopApplication.getCurrentUser()));

        ShowCardActivity.ShowCardArgs args = new ShowCardActivity.ShowCardArgs();
        args.setCard(card);
        args.setCardCode(cardGet.getCode());
        args.startFromFragment(this);
    }

    /**
     * Turns the badge on without counting; the next refreshBadges may hide it again if the summed
     * unread count is 0.
     */
    public void showMessageBadge() {
        if (!this.started) return;

        messageBadge.setVisibility(View.VISIBLE);
    }

    /**
     * Only forwards to the base class's selectTab with 4. It is called from onResume and before
     * most screens are opened.
     */
    public void installDownloadedApk() {
        super.selectTab(4);
    }

    @Override
    public void refreshNotify() {
        super.refreshNotify();
        // The base refresh always runs, but the badges are touched only once started is set.
        if (!this.started) return;

        this.refreshBadges();
    }

    /**
     * Called from the user-info reply, possibly before onCreateView. The views are updated only
     * when both exist; otherwise the stored copy is shown later by onCreateView.
     */
    private void setUser(FSUser user) {
        this.user = new FSUser(user);
        if (this.nicknameView != null && this.portraitView != null) {
            this.showNickname();
            this.loadPortrait();
        }
    }

    private void showToast(String errMsg) {
        // A null message is ignored, but an empty string is still shown as a toast.
        if (errMsg != null) {
            Utils.showToastText(errMsg);
        }
    }

    /**
     * The list is passed to AdstVerifyActivity as JSON in the verifyInfo extra. Its result comes
     * back in onActivityResult under the code 17868.
     */
    private void startVerifyActivity(@NonNull List<FSAdstVerifyEditGet> verifyInfoList) {
        this.verifyBadge.setVisibility(View.INVISIBLE);

        this.installDownloadedApk();

        Intent intent = new Intent(this.getContext(), AdstVerifyActivity.class);
        intent.putExtra("verifyInfo", JsonUtils.simpleToJson(verifyInfoList));

        this.startActivityForResult(intent, 17868);
    }

    /**
     * Re-enables the verify row, which onActivityResult disables while a request runs. The verify
     * screen opens only when the reply's code e equals 1; any other code stops here.
     */
    private void onVerifyResult(@NonNull List<FSAdstVerifyEditGet> verifyInfoList, int errCode) {
        this.verifyLayout.setClickable(true);

        if (errCode == 1) {
            this.startVerifyActivity(verifyInfoList);
        }
    }

    private void onVerifyError(String errMsg) {
        this.verifyLayout.setClickable(true);

        // Unlike showToast, this also skips empty messages.
        if (!TextUtils.isEmpty(errMsg)) {
            Utils.showToastText(errMsg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 17868: {
                if (resultCode == Activity.RESULT_OK) {
                    HttpApi.getAsync(requestCallback, "https://ssl.shopapp.example/fsadst-verify-edit/", R.id.mu, 0);
                    // The row stays unclickable until onVerifyResult or onVerifyError re-enables
                    // it, so another tap cannot start a second verify request while this one is
                    // pending.
                    this.verifyLayout.setClickable(false);
                }
                return;
            }

            // Any result under this code calls onRefresh, whatever the resultCode.
            case 17866: {
                this.onRefresh();
                return;
            }
        }
    }

    private void onRefresh() {
    }

    @Override
    public void onClick(View v) {
        // Each case matches a row layout bound in bindViews; taps on other views fall through and
        // do nothing.
        int id = v.getId();

        switch (id) {
            case R.id.uf: {
                openMeInfo();
                break;
            }

            case R.id.um: {
                openWallet();
                break;
            }

            case R.id.uj: {
                openMyPost();
                break;
            }

            case R.id.ui: {
                openMyOrder();
                break;
            }

            case R.id.ug: {
                openMessageCenter();
                break;
            }

            case R.id.v4: {
                openSettings();
                break;
            }

            case R.id.u7: {
                openHelp();
                break;
            }

            case R.id.uk: {
                openPrivacy();
                break;
            }

            case R.id.u3: {
                openShopInvitation();
                break;
            }

            case R.id.uh: {
                openCardEdit();
                break;
            }

            case R.id.th: {
                openAdstVerifyPage();
                break;
            }
        }
    }

    /**
     * Reaches the fragment only through holderRef.get(). Every branch checks the holder for null
     * before calling into the fragment, so replies that arrive after the fragment is gone are
     * handled without it.
     */
    public static class RequestCallback extends RequestHandler<MeFragment> {

        public RequestCallback(MeFragment t) {
            super(t);
        }

        @Override
        protected boolean onRequestSuccess(int requestCode, int count, String body, int e) {
            MeFragment holder = this.holderRef.get();
            switch (requestCode) {
                case R.id.ld: {
                    List<FSUser> userList = JsonUtils.fromJson(body, new TypeToken<List<FSUser>>() {});
                    FSUser user = null;
                    // Only the first user in the list is used; a null or empty list is logged as a
                    // failure.
                    if (userList != null && userList.size() != 0) user = userList.get(0);
                    if (user != null) {
                        // The user is saved with insertOrReplace and pushed to FanShopApplication
                        // even when the holder is null, so the stored and application copies
                        // update regardless of the fragment.
                        user.getDbHelper().insertOrReplace();
                        FanShopApplication.updateUser(user);
                        if (holder != null) holder.setUser(user);
                    } else {
                        LogUtils.Logger2.d("ERROR", "get user info failed");
                    }
                    break;
                }

                case R.id.mu: {
                    List<FSAdstVerifyEditGet> verifyInfoList = JsonUtils.fromJson(
                            body, new TypeToken<List<FSAdstVerifyEditGet>>() {});
                    // A body that parses to null becomes an empty list to meet the @NonNull
                    // parameter of onVerifyResult.
                    if (verifyInfoList == null) verifyInfoList = new ArrayList<>();
                    if (holder != null) holder.onVerifyResult(verifyInfoList, e);
                    break;
                }

                case R.id.kh: {
                    List<FSCardEdit.Get> cardGetList = JsonUtils.fromJson(body, new TypeToken<List<FSCardEdit.Get>>() {});
                    // A null or empty list maps to null, which onCardEditResult treats like a
                    // failed request and opens the editor.
                    FSCardEdit.Get cardGet = Utils.isCollectionEmpty(cardGetList) ? null : cardGetList.get(0);
                    if (holder != null) holder.onCardEditResult(cardGet);
                    break;
                }
            }

            // Every success path returns true, including request codes that match no case.
            return true;
        }

        @Override
        protected boolean onRequestFailure(int requestCode, int count, String body, int e) {
            MeFragment holder = this.holderRef.get();
            switch (requestCode) {
                case R.id.ld: {
                    String errMsg = RequestHandler.parseErrorMessage(body);
                    if (holder != null) holder.showToast(errMsg);
                    break;
                }

                case R.id.mu: {
                    String errMsg = RequestHandler.parseErrorMessage(body);
                    if (holder != null) holder.onVerifyError(errMsg);
                    break;
                }

                case R.id.kh: {
                    if (holder != null) holder.onCardEditResult(null);
                    break;
                }
            }
            return true;
        }

        @Override
        protected boolean onPreHandle(int requestCode, int count, String body, int e) {
            MeFragment holder = this.holderRef.get();
            // The fragment is detached from its activity: go back to the main screen instead
            if (holder == null || holder.getActivity() != null) return true;
            // Reached only when the fragment exists but getActivity() is null; this is the only
            // path in onPreHandle that returns false.
            AppUtils.startMainActivityAt(4);
            return false;
        }

        @Override
        protected boolean onPostHandle(int requestCode, int count, String body, int e) {
            return true;
        }

    }

}

/*
 * Shows and edits one group's settings: the member grid, the viewer's alias, the group's name,
 * description, slogan and images, privacy and notification switches, the join-request banner, and
 * a price, trial and period panel for charge groups the viewer owns. Each edit sends an HTTP
 * request tagged with a numeric what code. Replies go to ActivityMessageHandler, GroupApiHandler
 * or the charge section's handlers, which update views and database rows and post EventBus events.
 * A switch set from code first clears its listening flag so the change is not sent back. initViews
 * must finish before onCreate starts the first fetches.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.minelio.chat.broadcast.FavoListBroadcast;
import com.minelio.chat.event.ChatUpdateEvent;
import com.minelio.chat.event.GroupEvent;
import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.api.request.LoadTask;
import com.minelio.cos.AppPrefs;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.CuEditDialog;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.like.addmenu.CreateGroup;
import com.minelio.like.addmenu.GroupModeInfo;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.like.FSGroupMemberJoin;
import com.minelio.model.like.FSGroupMyRole;
import com.minelio.model.like.FsChargeGroupServiceFeeRate;
import com.minelio.model.like.GroupNotify;
import com.minelio.model.me.FSAdstVerifyEdit;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.shop.FSGroupEdit;
import com.minelio.model.shop.FSImageEdit;
import com.minelio.model.shop.FSShopEdit;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSGroupMine;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.charge.FSChargeGroupArgs;
import com.minelio.model.social.charge.FSChargeGroupMemberRecord;
import com.minelio.model.user.FSGroupMemberAlias;
import com.minelio.model.user.GroupUser;
import com.minelio.net.HttpApi;
import com.minelio.net.HttpManager;
import com.minelio.net.RequestHandler;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.contact.ContactCache;
import com.minelio.welcome.TutorialActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every row wired with setOnClickListener(this) in the
 * header and footer reaches the single onClick switch on view id.
 */
public class GroupSettingActivity extends Activity implements View.OnClickListener {

    /**
     * Log tag for the static handler classes, which cannot reach an instance field.
     */
    private static final String TAG = GroupSettingActivity.class.getSimpleName();

    /**
     * Receives replies for what codes 0 to 21 and 28. It is created in onCreate only after
     * initViews, so nothing done during view setup may send to it.
     */
    private ActivityMessageHandler messageHandler;
    /**
     * Receives group info (26), charge args (22) and charge member records (27). It must exist
     * before initViews, because refreshModeUi can already fetch charge data through it.
     */
    private GroupApiHandler apiHandler;

    /**
     * Shared progress dialog, created at the end of initViews and null before that. Most requests
     * show it, and their reply case hides it.
     */
    private Dialog loadingDialog;

    /**
     * Built in initViews from members, groupId, ownerId and memberCache. The member list reply
     * clears and refills it.
     */
    private MemberGridAdapter adapter;

    private LinearLayout joinBanner, visibleRow, chatRow, settingsBlock, privacySettingsBlock, shareableRow, chatPrivacyRow, joinModeRow;
    private ListView listView;
    private TextView actionButton, memberCountText, joinBannerText, searchStringText, aliasText, adminText;
    private ViewGroup adminGroup, chargeHost, chargeLeftGroup, queriableRow, ownerVerifyRow, chargeStatusRow;
    private RelativeLayout memberRow, adminRow, aliasEditRow, portraitRow, nameRow, descriptionRow, backgroundRow, showImagesRow, sloganRow, statsRow, chargeStatRow, memberListRow, modeRow;
    private ImageView modeArrow, modeIcon, queriableHelp, helpIcon, visibleHelp, chatPrivacyHelp;
    private Switch shareableSwitch, queriableSwitch, visibleSwitch, joinModeSwitch, chatSwitch, friendSwitch, notifySwitch;
    private TextView visibleText, modeText, joinModeText, chargeStatusText, ownerVerifyText, sloganText;

    private View headerView, footerView;
    /**
     * joinCount mirrors the pending request count in the banner. uploadedCount counts finished
     * show-image uploads against showImagePaths.size(). groupId and ownerId come from the
     * launching intent and default to 0.
     */
    private int joinCount, groupId, uploadedCount, ownerId;
    /**
     * Bit set of the viewer's privacy choices in this group. Switch listeners change it before
     * sending; the replies either store it into groupMine or restore it from there.
     */
    private int privacyFlags;

    /**
     * joinListJson and membersJson keep the raw text of the last join-request and member replies
     * so they can be handed to the detail screens. groupAlias is the alias last sent or received.
     * backgroundPath and portraitPath are the local files being uploaded.
     */
    private String joinListJson, membersJson, groupAlias, backgroundPath, portraitPath;

    /**
     * Local paths picked for show images, set when that picker result arrives and read by reply
     * codes 5 and 6.
     */
    private ArrayList<String> showImagePaths;

    /**
     * Members shown by the grid; the alias reply and alias events search it for the viewer's
     * entry.
     */
    private final List<FSGroupMember> members = new ArrayList<>();

    /**
     * Contact cache handed to the adapter, cleared on every onCreate.
     */
    private final ContactCache.ContactMap memberCache = new ContactCache.ContactMap();

    private TextView groupNameText;
    private TextView descriptionText;
    private SimpleDraweeView portraitImage;

    // Set to false before a switch is changed from code, so that change is not sent to the server.
    private boolean joinModeListening = true, shareableListening = true, visibleListening = true, chatListening = true, friendListening = true, queriableListening = true;

    /**
     * True when launched with from_shop, which shows the background row and hides the admin group.
     */
    private boolean fromShop;

    /**
     * Slogan text sent with the last slogan patch. It is copied into groupApi and the label only
     * when reply 28 succeeds.
     */
    private String pendingSlogan = null;

    /**
     * Viewer's membership row for this group. It is loaded from the database at start and reloaded
     * after the membership reply; while it is null, the privacy and notify switches send nothing.
     */
    private GroupMine groupMine = null;

    /**
     * Receiver for join broadcasts, created anew on every onStart and unregistered in onStop.
     */
    private BroadcastReceiver joinReceiver;

    /**
     * Viewer's role from reply 21. It is null until then, and the controller checks then receive
     * null.
     */
    @Nullable
    private Integer myRole = null;

    /**
     * Handles the service fee rate reply for a ChargeSection. Being static, it holds no implicit
     * activity reference and reaches the section only through the reference given to ApiHandler.
     */
    private static class ServiceFeeRateHandler extends ApiHandler<ChargeSection> {

        public ServiceFeeRateHandler(ChargeSection ref) {
            super(ref);
        }

        @Override
        protected boolean onSuccess(int what, @Nullable ApiArgs args) {
            if (args == null) {
                onFailure(what, null);
                return true;
            }

            // The section may already be gone, so this can be null; handleFeeRate accepts that.
            ChargeSection chargeSection = reference.get();

            ApiResponse rs = args.getResponse();
            if (what == R.id.km) {
                handleFeeRate(chargeSection, rs);
            }
            return true;
        }

        private void handleFeeRate(@Nullable final ChargeSection chargeSection, @NonNull ApiResponse rs) {
            // The response is cast to ObjectResult because bindFeeRate built the request with one.
            // A null bean, a null rate or a negative rate leaves the stored preference unchanged.
            // The section rereads the preference either way, so a reply of 0.25 stores 0.25 and
            // the label then shows 25.
            FsChargeGroupServiceFeeRate bean = (FsChargeGroupServiceFeeRate) ((ObjectResult) rs).getObject();

            Double r1 = bean == null ? null : bean.getRate();
            Float r2 = r1 == null ? null : r1.floatValue();

            if (r2 != null && r2 >= 0) {
                new AppPrefs().groupFeePrefs().setServiceFeeRate(r2);
            }

            if (chargeSection != null) {
                chargeSection.refreshIfAlive();
            }
        }

        @Override
        protected boolean onFailure(int what, @Nullable ApiArgs args) {
            logFailure(TAG, args);

            ChargeSection chargeSection = reference.get();
            if (chargeSection != null && what == R.id.km) {
                chargeSection.onRateEmpty();
            }

            return true;
        }
    }

    /**
     * Created once, and only for the owner of a charge group, by refreshModeUi. It is null for
     * everyone else, so every use checks it.
     */
    @Nullable
    private ChargeSection chargeSection = null;

    /**
     * Inflates the charge panel into chargeHost and edits its period, join price and trial
     * minutes. Each edit sends one FSGroupEdit patch carrying only the changed charge field, and
     * busy keeps only one patch in flight. ChargeArgsHandler then copies the new value into
     * chargeArgs or reverts the view, and its onFinish clears busy.
     */
    private class ChargeSection extends BaseSection
            implements RadioGroup.OnCheckedChangeListener {

        private ServiceFeeRateHandler feeRateHandler;

        /**
         * super inflates the layout, binds views and listeners, creates the request handler and
         * attaches the root; only after that can refreshServiceFee use feeRateText. The cached
         * rate is shown first, then a fresh one is requested, and its reply refreshes the text
         * again.
         */
        private ChargeSection(@NonNull ViewGroup parent) {
            super(parent, R.layout.h8);

            refreshServiceFee();

            feeRateHandler = new ServiceFeeRateHandler(this);

            bindFeeRate();
        }

        private void refreshServiceFee() {
            // Reads the rate cached in the preferences. A missing or negative rate shows a
            // placeholder string; otherwise the rate times 100 is truncated to an int, so 0.25
            // shows as 25 and 0.129 as 12.
            Float rate = new AppPrefs(GroupSettingActivity.this).groupFeePrefs().getServiceFeeRate();

            if (rate == null || rate < 0) {
                feeRateText.setText(R.string.mq);
            } else {
                feeRateText.setText(StringUtils.getFormattedString(
                        R.string.mr, new Object[]{(int) (rate * 100)}));
            }
        }

        private void bindFeeRate() {
            // Loads the rate through a LoadTask parsed into FsChargeGroupServiceFeeRate. The what
            // code is a view id resource, which both handler methods compare against.
            String url = "https://api.example/fscharge-group-service-fee-rate/";
            int what = R.id.km;

            LoadTask task = new LoadTask(feeRateHandler, url, what);

            ObjectResult<FsChargeGroupServiceFeeRate> rsBean = new ObjectResult<>(FsChargeGroupServiceFeeRate.class);
            HttpManager.getInstance().execute(task, rsBean);
        }

        private void refreshIfAlive() {
            // The fee reply can arrive after the screen has started closing, so the refresh is
            // skipped once the activity is finishing.
            if (isFinishing()) {
                return;
            }

            refreshServiceFee();
        }

        private void onRateEmpty() {
        }

        /**
         * These views are assigned in bindViews, which BaseSection's constructor calls before this
         * class's field initializers run. Giving any of them an initializer would overwrite the
         * bound view with that value once super returns.
         */
        protected RadioGroup periodGroup;
        protected RadioButton period30;
        protected RadioButton period90;
        protected RadioButton period365;

        protected ImageView avatarImage;
        protected ViewGroup joinPriceRow;
        protected ImageView joinPriceIcon;
        protected TextView joinPriceText;
        protected ViewGroup tryRow;
        protected ImageView tryIcon;
        protected TextView tryText;
        protected TextView feeRateText;

        /**
         * True from postChargePatch until ChargeArgsHandler.onFinish calls unlockRequests. Its
         * initializer runs after super, which does no harm because nothing sets busy during super.
         */
        protected boolean busy = false;

        @Override
        protected void bindViews() {
            super.bindViews();

            avatarImage = (ImageView) rootView.findViewById(R.id.qq);

            periodGroup = (RadioGroup) rootView.findViewById(R.id.a1r);
            period30 = (RadioButton) rootView.findViewById(R.id.a0t);
            period90 = (RadioButton) rootView.findViewById(R.id.a0u);
            period365 = (RadioButton) rootView.findViewById(R.id.a0v);

            joinPriceRow = (ViewGroup) rootView.findViewById(R.id.ag9);
            joinPriceIcon = (ImageView) rootView.findViewById(R.id.q0);
            joinPriceText = (TextView) rootView.findViewById(R.id.aao);

            tryRow = (ViewGroup) rootView.findViewById(R.id.agw);
            tryIcon = (ImageView) rootView.findViewById(R.id.s4);
            tryText = (TextView) rootView.findViewById(R.id.aed);

            feeRateText = (TextView) rootView.findViewById(R.id.abn);
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();

            avatarImage.setOnClickListener(this);

            periodGroup.setOnCheckedChangeListener(this);

            joinPriceIcon.setOnClickListener(this);
            joinPriceRow.setOnClickListener(this);

            tryIcon.setOnClickListener(this);
            tryRow.setOnClickListener(this);
        }

        @Override
        protected void initData() {
            requestHandler = new ChargeArgsHandler(this);

            super.initData();
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Integer p0 = chargeArgs == null ? null : chargeArgs.getPeriod_days();
            if (p0 == null) {
                return;
            }

            int p1 = selectedPeriodDays();
            if (p1 <= 0) {
                return;
            }

            if (p0.equals(p1)) {
                return;
            }

            if (busy) {
                checkPeriod(p0);
                return;
            }

            FSChargeGroupArgs.Post args = new FSChargeGroupArgs.Post();
            args.setPeriod_days(p1);

            FSGroupEdit.Patch edit = new FSGroupEdit.Patch();
            edit.setCharge_args(args);

            // Request code 23 makes ChargeArgsHandler call savePeriodDays on success and
            // refreshPeriod on failure.
            postChargePatch(23, JsonUtils.simpleToJson(edit));
        }

        /**
         * Empty JSON, or a patch already in flight, drops the request without a message. Otherwise
         * busy is locked and the loading dialog shown until onFinish for codes 23 to 25 releases
         * both.
         */
        protected void postChargePatch(int what, String jsonString) {
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }

            if (busy) {
                return;
            }

            busy = true;

            loadingDialog.show();
            HttpApi.patchJson(requestHandler, "https://api.example/fsgroup-edit/" + groupId + "/", what, jsonString);
        }

        protected void savePeriodDays() {
            // Success path of code 23. It copies the currently checked period into chargeArgs, not
            // a value read from the reply, and then tells other screens through a GroupEvent.
            // selectedPeriodDays returns -1 when no button is checked.
            if (chargeArgs == null) {
                return;
            }

            chargeArgs.setPeriod_days(selectedPeriodDays());

            postChargeArgsEvent();
        }

        protected void postChargeArgsEvent() {
            // Posts the whole current chargeArgs for this group on the EventBus after each local
            // change.
            GroupEvent e = new GroupEvent(groupId);
            e.setChargeArgs(chargeArgs);
            EventBus.getDefault().post(e);
        }

        protected void applyTryMinutes() {
            // Success path of code 25: moves pendingTryMinutes into chargeArgs and the trial
            // label.
            if (chargeArgs == null) {
                return;
            }

            chargeArgs.setTry_minutes(pendingTryMinutes);
            showTryMinutes(pendingTryMinutes);

            postChargeArgsEvent();
        }

        protected void applyJoinPrice() {
            // Success path of code 24: moves pendingJoinPrice into chargeArgs and the price label.
            if (chargeArgs == null) {
                return;
            }

            chargeArgs.setJoin_price(pendingJoinPrice);
            showJoinPrice(pendingJoinPrice);

            postChargeArgsEvent();
        }

        /**
         * Value sent with the last join price patch, held until its reply. pendingTryMinutes below
         * works the same way for code 25.
         */
        protected Double pendingJoinPrice = null;

        protected void onJoinPriceSaved() {
        }

        protected void onTryMinutesSaved() {
        }

        protected Long pendingTryMinutes = null;

        protected void refreshPeriod() {
            // Failure path of code 23: checks the button nearest the server period again, which
            // undoes the user's tap.
            Integer p0 = chargeArgs == null ? null : chargeArgs.getPeriod_days();
            if (p0 == null) {
                return;
            }

            checkPeriod(p0);
        }

        protected void unlockRequests() {
            // Called from onFinish for all three charge codes, so busy and the dialog are cleared
            // after success and failure alike.
            busy = false;

            loadingDialog.dismiss();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.qq:
                    showPriceChangedMsg();
                    break;
                case R.id.q0:
                    showTryChangedMsg();
                    break;
                case R.id.s4:
                    showPeriodMsg();
                    break;
                case R.id.ag9:
                    editJoinPrice();
                    break;
                case R.id.agw:
                    editTryMinutes();
                    break;
                default:
                    super.onClick(v);
                    break;
            }
        }

        protected void showPeriodMsg() {
            DialogHelper.showMessage(GroupSettingActivity.this, R.string.tb);
        }

        protected void showPriceChangedMsg() {
            DialogHelper.showMessage(GroupSettingActivity.this, R.string.t9);
        }

        protected void showTryChangedMsg() {
            DialogHelper.showMessage(GroupSettingActivity.this, R.string.t8);
        }

        protected void editJoinPrice() {
            // Does nothing until chargeArgs holds a join price. The positive button validates
            // before touching the dialog. An unparsable or negative value shows a toast and keeps
            // the dialog open, and so does a busy section. An unchanged value only closes it. Zero
            // is accepted. The field is prefilled with the current price through a format string.
            Double r = chargeArgs == null ? null : chargeArgs.getJoin_price();
            if (r == null) {
                return;
            }

            final Double curPrice = r;

            DialogFactory.TwoButtonEditCallback
                    cb = new DialogFactory.TwoButtonEditCallback() {

                @Override
                public void onPositiveClick(DialogInterface dialog, String content) {
                    // Verify.

                    Double newPrice = NumberParser.parseDouble(content.trim());
                    if (newPrice == null || newPrice < 0) {
                        Utils.showResToast(R.string.mo);

                        return;
                    }

                    // Compare.

                    if (newPrice.equals(curPrice)) {
                        dialog.dismiss();

                        return;
                    }

                    if (busy) {
                        Utils.showResToast(R.string.t5);
                        return;
                    }

                    // Post.

                    pendingJoinPrice = newPrice;

                    // Only join_price is set on this Post, so the patch leaves every other charge
                    // field as it is.
                    FSChargeGroupArgs.Post chargeArgs = new FSChargeGroupArgs.Post();
                    chargeArgs.setJoin_price(newPrice);

                    FSGroupEdit.Patch edit = new FSGroupEdit.Patch();
                    edit.setCharge_args(chargeArgs);

                    // Code 24 leads to applyJoinPrice on success. On failure pendingJoinPrice
                    // stays set and chargeArgs keeps the old price.
                    postChargePatch(24, JsonUtils.simpleToJson(edit));

                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog, String content) {
                    dialog.dismiss();
                }
            };

            // showEditDialog may return null, hence the checks before the first edit field's input
            // type and centering watcher are set.
            CuEditDialog v = DialogHelper.showEditDialog(GroupSettingActivity.this,
                    null,
                    Utils.getStringRes(R.string.ml),
                    Utils.getStringRes(R.string.mm),
                    StringUtils.getFormattedString(R.string.y0, new Object[]{r}),
                    Utils.getStringRes(R.string.eb),
                    Utils.getStringRes(R.string.e6), cb);

            if (v != null) {
                EditText editText = v.getEditText(0);
                if (editText != null) {
                    ActivityUtil.setInputType(editText, 8);
                    ActivityUtil.addCenterGravityWatcher((TextView) editText);
                }
            }
        }

        protected void editTryMinutes() {
            // Same flow as editJoinPrice, but with whole minutes and a plain prefilled number.
            // Zero is rejected along with negatives: "0" here shows a toast, while "0" as a price
            // is accepted.
            Long r = chargeArgs == null ? null : chargeArgs.getTry_minutes();
            if (r == null) {
                return;
            }

            final Long curMinutes = r;

            DialogFactory.TwoButtonEditCallback
                    cb = new DialogFactory.TwoButtonEditCallback() {

                @Override
                public void onPositiveClick(DialogInterface dialog, String content) {
                    // Verify.

                    Long newMinutes = NumberParser.parseLong(content.trim());
                    if (newMinutes == null || newMinutes <= 0) {
                        Utils.showResToast(R.string.n1);

                        return;
                    }

                    // Compare.

                    if (newMinutes.equals(curMinutes)) {
                        dialog.dismiss();

                        return;
                    }

                    if (busy) {
                        Utils.showResToast(R.string.t5);
                        return;
                    }

                    // Post.

                    pendingTryMinutes = newMinutes;

                    // Only try_minutes is set. Code 25 leads to applyTryMinutes on success, and on
                    // failure the old value stays in chargeArgs.
                    FSChargeGroupArgs.Post chargeArgs = new FSChargeGroupArgs.Post();
                    chargeArgs.setTry_minutes(newMinutes);

                    FSGroupEdit.Patch edit = new FSGroupEdit.Patch();
                    edit.setCharge_args(chargeArgs);

                    postChargePatch(25, JsonUtils.simpleToJson(edit));

                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog, String content) {
                    dialog.dismiss();
                }
            };

            CuEditDialog v = DialogHelper.showEditDialog(GroupSettingActivity.this,
                    null,
                    Utils.getStringRes(R.string.mx),
                    Utils.getStringRes(R.string.my),
                    String.valueOf(r),
                    Utils.getStringRes(R.string.eb),
                    Utils.getStringRes(R.string.e6), cb);

            if (v != null) {
                EditText editText = v.getEditText(0);
                if (editText != null) {
                    ActivityUtil.setInputType(editText, 8);
                }
            }
        }

        protected void refreshChargeFields() {
            // Hides the whole panel until chargeArgs arrives, then syncs the period buttons and
            // both labels from it. Checking a period here fires onCheckedChanged, which sends
            // nothing when the checked value equals the server period.
            if (chargeArgs == null) {
                rootView.setVisibility(View.GONE);

                return;
            }

            rootView.setVisibility(View.VISIBLE);

            checkPeriod(chargeArgs.getPeriod_days());

            showJoinPrice(chargeArgs.getJoin_price());
            showTryMinutes(chargeArgs.getTry_minutes());
        }

        protected int selectedPeriodDays() {
            // Maps the checked button to its day count. It returns -1 when none is checked, which
            // onCheckedChanged treats as no selection.
            if (period30.isChecked()) {
                return 30;
            } else if (period90.isChecked()) {
                return 90;
            } else if (period365.isChecked()) {
                return 365;
            } else {
                return -1;
            }
        }

        // Checks the period button closest to the given number of days.
        protected void checkPeriod(Integer days) {
            // A null period clears the selection, so no button stays checked from an earlier
            // value.
            if (days == null) {
                periodGroup.clearCheck();
                return;
            }

            // The comparisons run in the order 30, 90, 365, so a tie goes to the shorter period.
            // 60 days is 30 away from both 30 and 90, so 30 is checked. 200 days is 170, 110 and
            // 165 away, so 90 is checked.
            int d0 = Math.abs(days - 30);
            int d1 = Math.abs(days - 90);
            int d2 = Math.abs(days - 365);

            int d3 = NumberParser.min(d0, d1, d2);

            if (d3 == d0) {
                periodGroup.check(period30.getId());
            } else if (d3 == d1) {
                periodGroup.check(period90.getId());
            } else if (d3 == d2) {
                periodGroup.check(period365.getId());
            } else {
                periodGroup.clearCheck();
            }
        }

        protected void showJoinPrice(Double joinPrice) {
            // A null price leaves the previous text in place instead of clearing it.
            // showTryMinutes below does the same for null minutes.
            if (joinPrice != null) {
                joinPriceText.setText(StringUtils.getFormattedString(R.string.t6, new Object[]{joinPrice}));
            }
        }

        protected void showTryMinutes(Long tryMinutes) {
            if (tryMinutes != null) {
                tryText.setText(StringUtils.getFormattedString(R.string.t_, new Object[]{tryMinutes}));
            }
        }
    }

    /**
     * Base for the section request handlers. It returns true on success and failure without
     * acting, so subclasses handle their own what codes and pass the rest here.
     */
    private abstract static class ChargeBaseHandler<T extends BaseSection> extends RequestHandler<T> {

        public ChargeBaseHandler(T ref) {
            super(ref);
        }

        @Override
        protected boolean onSuccess(int what, int subState, String json, int code) {
            return true;
        }

        @Override
        protected boolean onFailure(int what, int subState, String result, int code) {
            return true;
        }
    }

    /**
     * Maps charge patch codes to the section: 23 is the period, 24 the join price and 25 the trial
     * minutes. The section may already be gone, so each call checks the reference.
     */
    private static class ChargeArgsHandler extends ChargeBaseHandler<ChargeSection> {

        public ChargeArgsHandler(ChargeSection ref) {
            super(ref);
        }

        @Override
        protected boolean onSuccess(int what, int subState, String json, int code) {
            ChargeSection section = reference.get();

            switch (what) {
                case 23:

                    if (section != null) {
                        section.savePeriodDays();
                    }

                    break;

                case 24:

                    if (section != null) {
                        section.applyJoinPrice();
                    }

                    break;

                case 25:

                    if (section != null) {
                        section.applyTryMinutes();
                    }

                    break;

                default:
                    return super.onSuccess(what, subState, json, code);
            }

            return true;
        }

        @Override
        protected boolean onFailure(int what, int subState, String result, int code) {
            ChargeSection section = reference.get();

            switch (what) {
                case 23:

                    // Only a period failure reaches showErrorMessage. Failures of codes 24 and 25
                    // call onJoinPriceSaved and onTryMinutesSaved on the section instead.
                    showErrorMessage(subState, result, null);

                    if (section != null) {
                        section.refreshPeriod();
                    }

                    break;

                case 24:

                    if (section != null) {
                        section.onJoinPriceSaved();
                    }

                    break;

                case 25:

                    if (section != null) {
                        section.onTryMinutesSaved();
                    }

                    break;

                default:
                    return super.onFailure(what, subState, result, code);
            }

            return true;
        }

        @Override
        protected boolean onFinish(int what, int subState, String result, int code) {
            ChargeSection section = reference.get();

            switch (what) {
                case 23:
                case 24:
                case 25:

                    if (section != null) {
                        section.unlockRequests();
                    }

                    break;

                default:
                    break;
            }

            return super.onFinish(what, subState, result, code);
        }
    }

    /**
     * Charge settings of this group, null until reply 22. onCreate resets it, and refreshCharge
     * fetches it only while it is null.
     */
    @Nullable
    protected FSChargeGroupArgs.Get chargeArgs = null;

    /**
     * A panel inflated into a parent. Subclasses override the three setup hooks and onClick.
     */
    private abstract class BaseSection implements View.OnClickListener {

        protected ChargeBaseHandler requestHandler;
        protected View rootView;

        /**
         * Runs inflate, bindViews, bindListeners and initData in that order, then adds the root to
         * the parent, so views exist before listeners and data. Because this runs inside a super
         * call, the overrides execute before the subclass's own field initializers and constructor
         * body.
         */
        public BaseSection(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
            rootView = getLayoutInflater().inflate(layoutId, parent, false);
            bindViews();
            bindListeners();
            initData();
            parent.addView(rootView);
        }

        protected void bindViews() {

        }

        protected void bindListeners() {

        }

        protected void initData() {

        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ca:
                confirmUnlikeGroup();
                return;

            case R.id.a1x:
            case R.id.b0:
                openAdminList();
                return;

            case R.id.z_:
                openImagePicker();
                return;

            case R.id.a1a:
                editAlias();
                return;

            case R.id.ja:
                editGroupName();
                return;

            case R.id.oc:
                editDescription();
                return;

            case R.id.a4y:
                editSlogan();
                return;

            case R.id.wy:
                // Opens the join requests screen with the last join list JSON, using request code
                // 0. onActivityResult updates the banner from what that screen returns.
                intent = new Intent(this, GroupMemberJoinActivity.class);
                bundle = new Bundle();
                bundle.putInt("group_id", groupId);
                bundle.putString("member_list", joinListJson);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);

                return;

            case R.id.wd:
            case R.id.a2i:
                // Hands over the last members JSON, the viewer's alias and the group id, so the
                // full member screen starts from the same data.
                intent = new Intent(this, GroupAllMemberActivity.class);
                bundle = new Bundle();
                bundle.putString("json", membersJson);
                bundle.putString("alias", groupAlias);
                bundle.putInt("group_id", groupId);
                intent.putExtras(bundle);
                startActivity(intent);
                return;

            case R.id.bq:
                // Background picker. Request code 17872 makes onActivityResult start the
                // background upload.
                intent = new Intent(this, MultiImageSelectorActivity.class);
                bundle = new Bundle();
                bundle.putBoolean(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                bundle.putInt(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 0);
                intent.putExtras(bundle);
                startActivityForResult(intent, 17872);
                return;

            case R.id.zj:
                // Only the group owner can change the privacy level; a tap from anyone else does
                // nothing.
                if (!FanShopApplication.isCurrentUserId(ownerId)) {
                    return;
                }

                final String[] privacyLevelNames = CreateGroup.PRIVACY_LEVEL_NAMES;

                // Lists the level names. The picked position in PRIVACY_LEVEL_NAMES is confirmed
                // in a message dialog and then sent as mode_w, and reply code 13 updates the
                // label.
                Dialog dialog = DialogFactory.showPopUpAlertsList(
                        GroupSettingActivity.this,
                        privacyLevelNames, new PopUpAlertsDlg2.ButtonIndexClickListener() {

                            @Override
                            public void onIndexClick(final int index) {
                                String title = "";
                                String msg = StringUtils.getFormattedString(R.string.t3, new Object[]{privacyLevelNames[index]});

                                String posStr = Utils.getStringRes(R.string.eb);
                                String negStr = Utils.getStringRes(R.string.e6);

                                DialogFactory.MsgDialogCallback cb = new DialogFactory.MsgDialogCallback() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialog) {
                                        loadingDialog.show();

                                        List<BasicNameValuePair> params = new ArrayList<>();
                                        BasicNameValuePair param0 =
                                                new BasicNameValuePair("mode_w", String.valueOf(index));
                                        params.add(param0);

                                        HttpApi.patchForm(messageHandler, "https://api.example/fsshop-edit/" + groupId
                                                + "/?use_group=1/", 13, params);

                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onNegativeClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                };

                                DialogFactory.showMsgDialogWithCallback(
                                        GroupSettingActivity.this,
                                        title, msg,
                                        posStr, negStr,
                                        Utils.getColorRes(R.color.c4),
                                        Utils.getColorRes(R.color.c4),
                                        cb, null, false);
                            }
                        });

                // showPopUpAlertsList may return null, so show is guarded.
                if (dialog != null) {
                    dialog.show();
                }

                return;

            case R.id.tv_tips_3:
                showTipTwo();
                return;

            case R.id.jh:
                showTipOne();
                return;

            case R.id.a4i:
                showTipThree();
                return;

            case R.id.a0j:
                // The image editor screen receives only the group id.
                intent = new Intent(this, GroupImageEdit.class);
                bundle = new Bundle();
                bundle.putInt("group_id", groupId);
                intent.putExtras(bundle);
                startActivity(intent);
                return;

            case R.id.a2z:
                openStats();
                return;

            case R.id.a22:
                openChargeCheckStats();
                return;

            case R.id.a2j:
                openChargeMembers();
                return;

            case R.id.zm:
                showImageChoiceDialog();
                return;

            case R.id.a0m:
                openTutorial();
                return;

            default:
                break;
        }
    }

    private void openAdminList() {
        // Passes the group and owner ids to the admin list screen.
        Intent intent = new Intent(this, GroupAllAdminActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("group_id", groupId);
        bundle.putInt("owner_id", ownerId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openStats() {
        // Opens the group statistics web page for this group through openUrl.
        openUrl("https://api.example/fsclient/group-stat2/?group=" + groupId);
    }

    private void openChargeCheckStats() {
        // Opens the charge check statistics web page for this group.
        openUrl("https://api.example/fsclient/charge-group-check-stat-sum/?group=" + groupId);
    }

    private void openChargeMembers() {
        // Opens the charge members web page for this group.
        openUrl("https://api.example/web/social/charge-group-members/?group=" + groupId);
    }

    /**
     * Handles the group info, charge args and charge record replies. It is static and reaches the
     * activity only through the reference given to RequestHandler, so each use checks for null.
     * Failures are ignored.
     */
    private static class GroupApiHandler extends RequestHandler<GroupSettingActivity> {

        public GroupApiHandler(GroupSettingActivity ref) {
            super(ref);
        }

        @Override
        protected boolean onSuccess(int what, int subState, String json, int code) {
            GroupSettingActivity owner = reference.get();

            switch (what) {
                case 26:

                    // The group info is saved to the database even when the activity is gone. With
                    // code 0 the mode-dependent UI is rebuilt through applyGroupApi; any other
                    // code only replaces groupApi.
                    FSGroup.FSGroupApi bean = JsonUtils.fromJson(json, FSGroup.FSGroupApi.class);

                    if (bean != null) {
                        bean.getDbHelper().saveOrUpdate();

                        if (owner != null) {
                            if (code == 0) {
                                owner.applyGroupApi(bean);
                            } else {
                                owner.setGroupApi(bean);
                            }
                        }
                    }

                    break;

                case 22:

                    // Charge args reply. setChargeArgs refreshes the charge rows and the panel.
                    FSChargeGroupArgs.Get args = JsonUtils.fromJson(json, FSChargeGroupArgs.Get.class);

                    if (args != null && owner != null) {
                        owner.setChargeArgs(args);
                    }

                    break;

                case 27:

                    // Member records reply. refreshChargeStatus later reads the last record of
                    // this list.
                    List<FSChargeGroupMemberRecord.Get> records = JsonUtils.fromJson(json, new TypeToken<List<FSChargeGroupMemberRecord.Get>>() {});

                    if (records != null && owner != null) {
                        owner.setChargeRecords(records);
                    }

                    break;

                default:
                    break;
            }

            return true;
        }

        @Override
        protected boolean onFailure(int what, int subState, String json, int code) {
            return true;
        }
    }

    /**
     * Dispatches replies by msg.what, with the body in msg.obj as a String and, for codes that
     * check it, a status in arg1 passed to Utils.isSuccessCode. Only the member reply reads arg2.
     * The activity is held weakly, and a message is dropped once the activity is gone.
     */
    private static class ActivityMessageHandler extends Handler {
        private final WeakReference<GroupSettingActivity> activityRef;

        public ActivityMessageHandler(GroupSettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final GroupSettingActivity owner = activityRef.get();
            if (owner == null) {
                return;
            }

            String json = (String) msg.obj;

            switch (msg.what) {
                // Member list reply. membersJson keeps the raw text for the full member screen,
                // and the adapter is refilled; its second argument is true unless groupApi says
                // this is a charge group. The header and footer, hidden at start, become visible
                // here. Every member is cached as a GroupUser, and a ChatUpdateEvent asks
                // listeners to reload this group.
                case 0: {
                    owner.loadingDialog.hide();
                    // A failed or unexpected reply keeps the old list and shows a toast.
                    if (!Utils.checkMessage(msg, "group-members")) {
                        Utils.showToastResId(R.string.sd, owner);
                        return;
                    }
                    PagedQueryList<FSGroupMember> pagedQueryList =
                            JsonUtils.fromJson(
                                    json,
                                    new TypeToken<PagedQueryList<FSGroupMember>>() {
                                    });
                    owner.membersJson = json;
                    owner.adapter.clearAll();
                    owner.adapter.appendRows(pagedQueryList.getResults(),
                            owner.groupApi == null || !owner.groupApi.isTypeCharge());
                    owner.adapter.notifyDataSetChanged();
                    owner.headerView.setVisibility(View.VISIBLE);
                    owner.footerView.setVisibility(View.VISIBLE);

                    String memberCountStr = StringUtils.getFormattedString(
                            R.string.t4, new Object[]{pagedQueryList.getCount()});
                    owner.memberCountText.setText(memberCountStr);

                    // arg2 of 1 also publishes the new member count; onCreate passes 0 and the
                    // return from the join requests screen passes 1.
                    if (msg.arg2 == 1) {
                        GroupEvent groupEvent = new GroupEvent(owner.groupId);
                        groupEvent.setMemberCount(pagedQueryList.getCount());
                        EventBus.getDefault().post(groupEvent);
                    }

                    for (FSGroupMember member : pagedQueryList.getResults()) {
                        GroupUser groupUser = new GroupUser();
                        groupUser.from(member);

                        groupUser.getDbHelper().insertOrReplace();
                    }

                    ChatUpdateEvent event = new ChatUpdateEvent();
                    event.setGroupId(Long.valueOf(owner.groupId));
                    EventBus.getDefault().post(event);

                    break;
                }

                case 1: {
                    // Name or description patch reply. On success the returned name and
                    // description are shown, group info is fetched again and a GroupEvent carries
                    // both. On failure the server's detail message is shown, or a generic string
                    // when the body has no detail.
                    owner.loadingDialog.hide();
                    if (Utils.isSuccessCode(msg.arg1)) {
                        FSShopEdit shopEdit = JsonUtils.fromJson(json, FSShopEdit.class);
                        Utils.showToastResId(R.string.s0, owner);
                        owner.groupNameText.setText(shopEdit.getName());
                        owner.descriptionText.setText(shopEdit.getDescription());

                        owner.refreshGroup(true);

                        GroupEvent event = new GroupEvent(owner.groupId);
                        event.setName(shopEdit.getName());
                        event.setDescription(shopEdit.getDescription());
                        EventBus.getDefault().post(event);

                    } else {
                        // When checkNetMessage returns false, handling ends here with no toast.
                        if (!Utils.checkNetMessage(msg)) {
                            return;
                        }

                        String message;

                        try {
                            message = (String) new JSONObject(json).get("detail");
                            Utils.showToastIn(message, owner);
                        } catch (JSONException e) {
                            Utils.showToastResId(R.string.ry, owner);
                        }
                    }

                    break;
                }

                // Portrait image list reply. With no portrait on the server, a POST creates one
                // owned by the group; otherwise a PUT replaces the first record and reuses its
                // owner id. Both send the cropped file from portraitPath with sequence 0 and reply
                // with code 3 to this handler, which then hides the dialog. Group info is fetched
                // again at once, before the upload answers.
                case 2: {
                    if (Utils.isSuccessCode(msg.arg1)) {
                        List<FSImageEdit.Get> imgheadUrls = JsonUtils.fromJson(json, new TypeToken<List<FSImageEdit.Get>>() {
                        });

                        if (imgheadUrls.size() == 0) {
                            try {
                                MultipartEntity multipartEntity = new MultipartEntity();
                                multipartEntity.addPart("owner_id", new StringBody(String.valueOf(owner.groupId)));
                                File f = new File(owner.portraitPath);
                                FileBody file = new FileBody(f);
                                multipartEntity.addPart("extra", new StringBody("portrait"));
                                multipartEntity.addPart("path", file);
                                multipartEntity.addPart("sequence", new StringBody("0"));


                                HttpApi.postMultipart(this, "https://api.example/fsshop-image-edit-new/?use_group=1&extra=portrait", 3, multipartEntity);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                MultipartEntity multipartEntity = new MultipartEntity();
                                multipartEntity.addPart("owner_id", new StringBody(String.valueOf(imgheadUrls.get(0).getOwner_id())));
                                File f = new File(owner.portraitPath);
                                FileBody file = new FileBody(f);
                                multipartEntity.addPart("extra", new StringBody("portrait"));
                                multipartEntity.addPart("path", file);
                                multipartEntity.addPart("sequence", new StringBody("0"));


                                HttpApi.putMultipart(this, "https://api.example/fsshop-image-edit-new/"
                                        + imgheadUrls.get(0).getId() + "/?group=" + owner.groupId + "&extra=portrait", 3, multipartEntity);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }

                        owner.refreshGroup(true);
                    } else {
                        owner.loadingDialog.hide();
                        Utils.showToastResId(R.string.sh, owner);
                    }
                    break;
                }

                case 3: {
                    // Upload reply shared by portrait and background. Both paths keep their value
                    // after their first upload, so a later success posts an event with every path
                    // set so far. The portrait's cache entry is evicted first because every crop
                    // is written to the same cache file, and the view would otherwise keep the old
                    // image for that path.
                    owner.loadingDialog.hide();
                    if (Utils.isSuccessCode(msg.arg1)) {
                        Utils.showToastResId(R.string.s0, owner);

                        GroupEvent event = new GroupEvent(owner.groupId);
                        boolean changed = false;

                        if (owner.portraitPath != null) {
                            event.setPortrait(owner.portraitPath);

                            FrescoImageUtils.evictFilePathFromCache(owner.portraitPath);

                            owner.portraitImage.setImageURI(Uri.fromFile(new File(owner.portraitPath)));

                            changed = true;
                        }

                        if (owner.backgroundPath != null) {
                            event.setBackground(owner.backgroundPath);

                            changed = true;
                        }

                        if (changed) {
                            EventBus.getDefault().post(event);
                        }

                        FanShopApplication.getHelper()
                                .setActive(true);

                        owner.refreshGroup(true);
                    } else {
                        Utils.showToastResId(R.string.ry, owner);
                    }
                    break;
                }

                // Background image list reply, handled like the portrait reply but with
                // backgroundPath and the background extra. Its upload also answers with code 3.
                case 4: {
                    if (Utils.isSuccessCode(msg.arg1)) {
                        List<FSImageEdit.Get> imgbackUrls = JsonUtils.fromJson(json, new TypeToken<List<FSImageEdit.Get>>() {
                        });

                        if (imgbackUrls.size() == 0) {
                            try {
                                MultipartEntity multipartEntity = new MultipartEntity();
                                multipartEntity.addPart("owner_id", new StringBody(String.valueOf(owner.groupId)));
                                File f = new File(owner.backgroundPath);
                                FileBody file = new FileBody(f);
                                multipartEntity.addPart("extra", new StringBody("background"));
                                multipartEntity.addPart("path", file);
                                multipartEntity.addPart("sequence", new StringBody("0"));

                                HttpApi.postMultipart(this, "https://api.example/fsshop-image-edit-new/?use_group=1&extra=background", 3, multipartEntity);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                MultipartEntity multipartEntity = new MultipartEntity();
                                multipartEntity.addPart("owner_id", new StringBody(String.valueOf(imgbackUrls.get(0).getOwner_id())));
                                File f = new File(owner.backgroundPath);
                                FileBody file = new FileBody(f);
                                multipartEntity.addPart("extra", new StringBody("background"));
                                multipartEntity.addPart("path", file);
                                multipartEntity.addPart("sequence", new StringBody("0"));


                                HttpApi.putMultipart(this, "https://api.example/fsshop-image-edit-new/"
                                        + imgbackUrls.get(0).getId() + "/?group=" + owner.groupId + "&extra=background", 3, multipartEntity);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }

                        owner.refreshGroup(true);
                    } else {
                        owner.loadingDialog.hide();
                        Utils.showToastResId(R.string.si, owner);
                    }
                    break;
                }

                // Show image list reply. Picked path i overwrites server image i with a PUT while
                // such an image exists, and is POSTed as new otherwise, each with sequence i and
                // reply code 6. Three picks against one existing image give one PUT and two POSTs.
                // Server images beyond the picks are left untouched.
                case 5: {
                    if (Utils.isSuccessCode(msg.arg1)) {
                        List<FSImageEdit.Get> imgshowUrls = JsonUtils.fromJson(json, new TypeToken<List<FSImageEdit.Get>>() {
                        });

                        for (int i = 0; i < owner.showImagePaths.size(); i++) {
                            try {
                                if (i < imgshowUrls.size()) {
                                    MultipartEntity multipartEntity = new MultipartEntity();
                                    multipartEntity.addPart("owner_id", new StringBody(String.valueOf(imgshowUrls.get(i).getOwner_id())));
                                    File f = new File(owner.showImagePaths.get(i));
                                    FileBody file = new FileBody(f);
                                    multipartEntity.addPart("extra", new StringBody("show"));
                                    multipartEntity.addPart("path", file);
                                    multipartEntity.addPart("sequence", new StringBody(String.valueOf(i)));


                                    HttpApi.putMultipart(this, "https://api.example/fsshop-image-edit-new/"
                                            + imgshowUrls.get(i).getId() + "/?group=" + owner.groupId + "&extra=show", 6, multipartEntity);

                                } else {
                                    MultipartEntity multipartEntity = new MultipartEntity();
                                    multipartEntity.addPart("owner_id", new StringBody(String.valueOf(owner.groupId)));
                                    File f = new File(owner.showImagePaths.get(i));
                                    FileBody file = new FileBody(f);
                                    multipartEntity.addPart("extra", new StringBody("show"));
                                    multipartEntity.addPart("path", file);
                                    multipartEntity.addPart("sequence", new StringBody(String.valueOf(i)));


                                    HttpApi.postMultipart(this, "https://api.example/fsshop-image-edit-new/?use_group=1&extra=show", 6, multipartEntity);

                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        owner.refreshGroup(true);
                    } else {
                        owner.loadingDialog.hide();
                        Utils.showToastResId(R.string.sz, owner);

                    }
                    break;
                }

                // Counts successful show uploads; the dialog closes and the done toast appears
                // only when the count reaches the number of picks, so with three picks the third
                // success closes it. Any failure closes the dialog at once. Group info is fetched
                // again after each success.
                case 6: {
                    if (Utils.isSuccessCode(msg.arg1)) {
                        owner.uploadedCount++;
                        if (owner.uploadedCount == owner.showImagePaths.size()) {
                            owner.loadingDialog.hide();
                            Utils.showToastResId(R.string.t0, owner);

                            FanShopApplication.getHelper()
                                    .setActive(true);
                        }

                        owner.refreshGroup(true);
                    } else {
                        owner.loadingDialog.hide();
                        Utils.showToastResId(R.string.sz, owner);

                    }

                    break;
                }

                // Alias query reply, requested only when no alias was cached. The first entry is
                // stored, shown and announced; an empty list changes nothing.
                case 7: {
                    if (!Utils.checkMessage(msg, "group-member-alias")) {
                        return;
                    }
                    List<FSGroupMemberAlias> memberAliasList = JsonUtils.fromJson(
                            json,
                            new TypeToken<List<FSGroupMemberAlias>>() {
                            });
                    if (memberAliasList.size() > 0 && memberAliasList.get(0) != null) {
                        GroupUser groupUser0 = new GroupUser();
                        groupUser0.from(memberAliasList.get(0));
                        groupUser0.getDbHelper().insertOrReplace();

                        owner.setAliasText(groupUser0);

                        ChatUpdateEvent event0 = new ChatUpdateEvent();
                        event0.setGroupUser(groupUser0);
                        EventBus.getDefault().post(event0);
                    }
                    break;
                }

                // Alias patch reply. editAlias set groupAlias to the trimmed text, or to null for
                // an empty one. A non-null groupAlias takes the server's alias; a null one keeps
                // alias null and sets groupAlias to the nickname. If the body cannot be parsed,
                // the alias that was sent is used. The label falls back to the nickname, and the
                // stored GroupUser keeps null for no alias.
                case 8: {
                    owner.loadingDialog.hide();
                    if (!Utils.isSuccessCode(msg.arg1)) {
                        Utils.showToastResId(R.string.sf, owner);
                        return;
                    }
                    String alias;
                    try {
                        if (owner.groupAlias != null) {
                            alias = (String) new JSONObject(json).get("alias");
                            owner.groupAlias = alias;
                        } else {
                            alias = null;
                            owner.groupAlias = StringUtils.nullToEmpty(FanShopApplication.getNickname());
                        }
                    } catch (JSONException e) {
                        alias = owner.groupAlias;
                    }
                    if (alias != null) {
                        owner.aliasText.setText(alias);
                    } else {
                        owner.aliasText.setText(FanShopApplication.getNickname());
                    }

                    GroupUser groupUser = new GroupUser();
                    groupUser.setGroupId((long) owner.groupId);
                    groupUser.setUserId(FanShopApplication.getCurrentUserId());
                    groupUser.setAlias(alias);
                    groupUser.getDbHelper().insertOrReplace();

                    ChatUpdateEvent event = new ChatUpdateEvent();
                    event.setGroupUser(groupUser);
                    EventBus.getDefault().post(event);

                    // Member ids are compared with the current user's int id, and only the first
                    // match gets the new alias.
                    for (FSGroupMember member : owner.members) {
                        if (member.getMember()
                                .getId() == FanShopApplication.getCurrentUserIntId()) {
                            member.setAlias(alias);
                            owner.adapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    Utils.showToastResId(R.string.sg, owner);

                    break;
                }

                // Owner-only group edit reply. It shows the search string and, for type 2, syncs
                // the join mode, shareable, visible and queriable switches. Each switch turned on
                // from here first clears its listening flag, so the change is not sent back. Any
                // other type hides the join mode and visible rows.
                case 9: {

                    if (!Utils.checkMessage(msg, "shop-edit")) {
                        return;
                    }

                    FSShopEdit shopEdit = JsonUtils.fromJson(json, FSShopEdit.class);

                    owner.searchStringText.setVisibility(View.VISIBLE);
                    owner.searchStringText.setText(StringUtils.getFormattedString(
                            R.string.sn, new Object[]{shopEdit.getSearch_string()}));

                    if (shopEdit.getType() == 2) {
                        if (shopEdit.getJoin_mode() == 0) {

                            owner.joinModeSwitch.setChecked(false);
                            FileShareHelper.setSwitchBackground(owner.joinModeSwitch, false);
                        } else {
                            owner.joinModeListening = false;

                            owner.joinModeSwitch.setChecked(true);
                            FileShareHelper.setSwitchBackground(owner.joinModeSwitch, true);
                        }

                        owner.refreshGroup(true);

                        if (!shopEdit.isActivity_shareable()) {
                            owner.shareableSwitch.setChecked(false);
                            FileShareHelper.setSwitchBackground(owner.shareableSwitch, false);
                        } else {
                            owner.shareableListening = false;
                            owner.shareableSwitch.setChecked(true);
                            FileShareHelper.setSwitchBackground(owner.shareableSwitch, true);
                        }

                        if (shopEdit.isVisible()) {
                            owner.visibleListening = false;
                            owner.visibleSwitch.setChecked(true);
                            FileShareHelper.setSwitchBackground(owner.visibleSwitch, true);
                        } else {
                            owner.visibleSwitch.setChecked(false);
                            FileShareHelper.setSwitchBackground(owner.visibleSwitch, false);
                        }

                        if (shopEdit.getId_queriable()) {
                            owner.queriableListening = false;
                            owner.queriableSwitch.setChecked(true);
                            FileShareHelper.setSwitchBackground(owner.queriableSwitch, true);
                        } else {
                            owner.queriableSwitch.setChecked(false);
                            FileShareHelper.setSwitchBackground(owner.queriableSwitch, false);
                        }

                    } else {

                        owner.joinModeRow.setVisibility(View.GONE);
                        owner.visibleRow.setVisibility(View.GONE);

                    }

                    break;
                }

                // Visible switch reply. On failure the switch is flipped back with
                // visibleListening cleared, so the revert is not sent as a new request. On success
                // group info is fetched again.
                case 10: {
                    owner.loadingDialog.hide();
                    if (Utils.isSuccessCode(msg.arg1)) {
                        owner.refreshGroup(true);
                    } else {
                        owner.visibleListening = false;
                        owner.visibleSwitch.setChecked(!owner.visibleSwitch.isChecked());
                        Utils.showToastResId(R.string.rz, owner);
                    }

                    break;
                }

                // Join mode reply, handled with the same revert-or-refetch pattern as the visible
                // switch.
                case 11: {

                    owner.loadingDialog.hide();
                    if (!Utils.isSuccessCode(msg.arg1)) {
                        owner.joinModeListening = false;
                        owner.joinModeSwitch.setChecked(!owner.joinModeSwitch.isChecked());
                        Utils.showToastResId(R.string.rz, owner);
                    } else {
                        owner.refreshGroup(true);
                    }
                    break;
                }

                case 12: {

                    if (!Utils.checkMessage(msg, "group-member-join")) {
                        return;
                    }

                    PagedQueryList<FSGroupMemberJoin> resultsJoinList =
                            JsonUtils.fromJson(
                                    json, new TypeToken<PagedQueryList<FSGroupMemberJoin>>() {
                                    });

                    // Pending join requests reply. A positive count fills the banner and keeps the
                    // JSON for the requests screen, while zero hides the banner. The count is also
                    // written through GroupNotify for this group under GroupNotify's illegal id.
                    if (resultsJoinList.getCount() > 0) {
                        owner.joinCount = resultsJoinList.getCount();
                        owner.joinListJson = json;

                        String joinBannerTextStr = StringUtils.getFormattedString(
                                R.string.su, new Object[]{resultsJoinList.getCount()});
                        owner.joinBannerText.setText(joinBannerTextStr);

                        owner.joinBanner.setVisibility(View.VISIBLE);
                    } else {
                        owner.joinCount = 0;
                        owner.joinBanner.setVisibility(View.GONE);
                    }

                    GroupNotify.getStaticDbHelper()
                            .updateCount(Long.valueOf(owner.groupId), Long.valueOf(GroupNotify.getIllegalId_long()),
                                    resultsJoinList.getCount(), false);

                    break;
                }

                // Privacy level reply. The label is set from the returned mode, group info is
                // fetched again and the mode is posted. A failed check shows the generic error.
                case 13: {
                    owner.loadingDialog.hide();
                    if (!Utils.checkMessage(msg, "shop-edit")) {
                        Utils.showToastResId(R.string.rz, owner);
                        return;
                    }

                    FSShopEdit shopEdit2 = JsonUtils.fromJson(json, FSShopEdit.class);

                    owner.setModeLabel(shopEdit2.getMode());

                    owner.refreshGroup(true);

                    GroupEvent e0 = new GroupEvent(owner.groupId);
                    e0.setMode(Integer.valueOf(shopEdit2.getMode()));
                    EventBus.getDefault().post(e0);

                    break;
                }

                // Chat privacy reply. privacyFlags was already changed before sending. On failure
                // the switch is flipped back without sending and privacyFlags is restored from
                // groupMine; on success groupMine takes privacyFlags and is saved. Without
                // groupMine the reply only hides the dialog.
                case 14: {

                    owner.loadingDialog.hide();
                    if (owner.groupMine == null) {
                        return;
                    }

                    if (!Utils.isSuccessCode(msg.arg1)) {
                        owner.chatListening = false;
                        owner.chatSwitch.setChecked(!owner.chatSwitch.isChecked());
                        Utils.showToastResId(R.string.rz, owner);
                        owner.privacyFlags = owner.groupMine.getPrivacy();
                    } else {
                        owner.groupMine.setPrivacy(owner.privacyFlags);
                        owner.groupMine.getDbHelper().insertOrReplace();
                    }
                    break;
                }

                // Friend privacy reply, handled exactly like the chat reply.
                case 15: {

                    owner.loadingDialog.hide();
                    if (owner.groupMine == null) {
                        return;
                    }

                    if (!Utils.isSuccessCode(msg.arg1)) {
                        owner.friendListening = false;
                        owner.friendSwitch.setChecked(!owner.friendSwitch.isChecked());
                        Utils.showToastResId(R.string.rz, owner);

                        owner.privacyFlags = owner.groupMine.getPrivacy();
                    } else {
                        owner.groupMine.setPrivacy(owner.privacyFlags);
                        owner.groupMine.getDbHelper().insertOrReplace();
                    }
                    break;
                }

                // Queriable switch reply, with the same revert-or-refetch pattern as the visible
                // switch.
                case 16: {
                    owner.loadingDialog.hide();
                    if (!Utils.isSuccessCode(msg.arg1)) {
                        owner.queriableListening = false;
                        owner.queriableSwitch.setChecked(!owner.queriableSwitch.isChecked());
                        Utils.showToastResId(R.string.rz, owner);
                    } else {
                        owner.refreshGroup(true);
                    }
                    break;
                }

                // Membership reply. The row is cached as GroupMine and GroupUser, and the alias
                // label is updated. groupMine is reloaded from the database, so later edits work
                // on the stored row. privacyFlags comes from that row, or 0 when it is missing.
                // The chat and friend switches follow the flags, clearing their listening flag
                // only when turned on, and the notify switch follows groupMine.
                case 17: {

                    if (!Utils.checkMessage(msg, "fsgroup-mine")) {
                        Logger.debug(TAG, "获取失败");
                        return;
                    }

                    FSGroupMine bean = JsonUtils.fromJson(json, FSGroupMine.class);

                    GroupMine mine = new GroupMine();
                    mine.from(bean);

                    mine.getDbHelper().insertOrReplace();

                    GroupUser groupUser1 = new GroupUser();
                    groupUser1.from(bean);
                    groupUser1.getDbHelper().insertOrReplace();

                    owner.setAliasText(groupUser1);
                    owner.groupMine = GroupMine.getStaticDbHelper().findById(Long.valueOf(owner.groupId));

                    if (owner.groupMine != null) {
                        owner.privacyFlags = owner.groupMine.getPrivacy();
                    } else {
                        owner.privacyFlags = 0;
                    }

                    if (GroupMine.canChatFromGroup(owner.privacyFlags)) {
                        owner.chatListening = false;
                        owner.chatSwitch.setChecked(true);
                        FileShareHelper.setSwitchBackground(owner.chatSwitch, true);
                    } else {
                        owner.chatSwitch.setChecked(false);
                        FileShareHelper.setSwitchBackground(owner.chatSwitch, false);
                    }

                    if (GroupMine.canFriendFromGroup(owner.privacyFlags)) {
                        owner.friendListening = false;
                        owner.friendSwitch.setChecked(true);
                        FileShareHelper.setSwitchBackground(owner.friendSwitch, true);
                    } else {
                        owner.friendSwitch.setChecked(false);
                        FileShareHelper.setSwitchBackground(owner.friendSwitch, false);
                    }

                    owner.syncNotifySwitch();

                    break;
                }

                // Leave group reply. On failure the server's error detail, or a fallback string,
                // is shown and the screen stays. On success the membership is removed through
                // GroupMine.onUnlikeGroup, the cached group row is deleted and the main activity
                // is started at index 0. Without groupMine it only hides the dialog.
                case 18: {

                    owner.loadingDialog.hide();
                    if (owner.groupMine == null) {
                        return;
                    }

                    if (!Utils.isSuccessCode(msg.arg1)) {
                        String message = RequestHandler.getErrorDetail(json);
                        message = TextUtils.isEmpty(message) ?
                                Utils.getStringRes(R.string.s7) : message;
                        Utils.showToastIn(message, owner);
                        return;
                    }

                    Utils.showResToast(R.string.s8);
                    long groupId = owner.groupId;

                    FanShopApplication.getHelper()
                            .setActive(true);

                    GroupMine
                            .onUnlikeGroup(groupId,
                                    true);

                    FSGroup.getStaticDbHelper().deleteById(Long.valueOf(groupId));

                    AppUtils.startMainActivityAt(0);

                    break;
                }

                // Notify reply. A failure flips the switch back; the listener then sees a value
                // equal to the stored state and sends nothing. A success saves the switch state
                // into groupMine.
                case 19: {
                    owner.loadingDialog.hide();
                    if (owner.groupMine == null) {
                        return;
                    }

                    if (!Utils.isSuccessCode(msg.arg1)) {
                        owner.notifySwitch.setChecked(!owner.notifySwitch.isChecked());
                        Utils.showToastResId(R.string.rz, owner);
                    } else {
                        owner.saveNotifyMsg();
                    }
                    break;
                }

                // Shareable reply. A failure reverts the switch without sending. A success fetches
                // group info again and posts the switch's current state.
                case 20: {
                    owner.loadingDialog.hide();
                    if (!Utils.isSuccessCode(msg.arg1)) {
                        owner.shareableListening = false;
                        owner.shareableSwitch.setChecked(!owner.shareableSwitch.isChecked());
                        Utils.showToastResId(R.string.rz, owner);
                    } else {
                        owner.refreshGroup(true);

                        GroupEvent e1 = new GroupEvent(owner.groupId);
                        e1.setActivityShareable(Boolean.valueOf(owner.shareableSwitch.isChecked()));
                        EventBus.getDefault().post(e1);
                    }
                    break;
                }

                // Role reply. Controllers get the stats row, and the charge row is recomputed with
                // the new role.
                case 21: {

                    if (!Utils.checkMessage(msg, "https://api.example/fsgroup-my-role/")) {
                        Logger.debug(TAG, "获取失败");
                        return;
                    }

                    FSGroupMyRole bean2 = JsonUtils.fromJson(json, FSGroupMyRole.class);

                    owner.myRole = bean2.getRole();

                    if (FSGroupMyRole.isController(owner.myRole)) {
                        owner.statsRow.setVisibility(View.VISIBLE);
                    }

                    owner.refreshAdminVisibility();

                    break;
                }

                // Slogan patch reply. A success copies pendingSlogan into groupApi and the label,
                // but only while groupApi exists. A failure shows the server detail the same way
                // the name reply does.
                case 28: {
                    owner.loadingDialog.hide();
                    if (Utils.isSuccessCode(msg.arg1)) {
                        if (owner.groupApi == null) {
                            return;
                        }

                        owner.groupApi.setShare_slogan(owner.pendingSlogan);
                        owner.sloganText.setText(owner.pendingSlogan);
                        Utils.showToastResId(R.string.s0, owner);
                    } else {
                        if (!Utils.checkNetMessage(msg)) {
                            return;
                        }

                        String message;

                        try {
                            message = (String) new JSONObject(json).get("detail");
                            Utils.showToastIn(message, owner);
                        } catch (JSONException e) {
                            Utils.showToastResId(R.string.ry, owner);
                        }
                    }

                    break;
                }

                default:
                    Logger.error(TAG, "groupSettingActivity unknown handler what");
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId = getIntent().getIntExtra("groupId", 0);
        ownerId = getIntent().getIntExtra("ownerId", 0);
        fromShop = getIntent().getBooleanExtra("from_shop", false);

        groupMine = GroupMine.getStaticDbHelper().findById(Long.valueOf(groupId));

        FSGroup gro = FSGroup.getStaticDbHelper().findById(Long.valueOf(groupId));

        if (gro == null) {
            // With no cached group, groupApi stays null, so the mode and charge UI wait for the
            // group info reply.
            groupApi = null;
        } else {
            groupApi = new FSGroup.FSGroupApi();
            groupApi.from(gro);
        }

        chargeArgs = null;

        memberCache.clear();

        // initViews fetches a stored charge group's args and records, which reply to apiHandler.
        apiHandler = new GroupApiHandler(this);

        initViews();
        EventBus.getDefault().register(this);

        messageHandler = new ActivityMessageHandler(this);

        // The membership reply does not hide this dialog; the member list reply does.
        loadingDialog.show();
        HttpApi.getAsync(messageHandler, "https://api.example/fsgroup-mine-v1.7.0/" + groupId + "/?use_group", 17);

        // false is passed on to the request as 0.
        refreshGroup(false);

        HttpApi.getAsync(messageHandler, "https://api.example/fsgroup-my-role/?group=" + groupId, 21);

        // arg2 of 0 keeps this first load from posting a member count event.
        HttpApi.getAsync(messageHandler, "https://api.example/fsgroup-members/?group=" + groupId, 0, 0);

        int me = FanShopApplication.getCurrentUserIntId();

        // Edit data and join requests are fetched only when the intent's owner id is the current
        // user.
        if (ownerId == me) {
            HttpApi.getAsync(messageHandler, "https://api.example/fsshop-edit/" + groupId + "/?use_group", 9);
            HttpApi.getAsync(messageHandler, "https://api.example/fsgroup-member-join/?status=to_join&group=" + groupId, 12);
        }

        GroupUser gus0 = GroupUser.getStaticDbHelper().findByUserAndGroup(Integer.valueOf(me), Integer.valueOf(groupId));

        if (gus0 != null) {
            setAliasText(gus0);
        } else {
            HttpApi.getAsync(messageHandler, "https://api.example/fsgroup-member-alias-query/?group=" + groupId + "&members=" + me + "&expand", 7);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        loadingDialog.cancel();
    }

    protected void refreshGroup(boolean refresh) {
        // Passes refresh on to the request as 1 or 0. Most successful edits call this with true to
        // reload group info into apiHandler.
        fetchGroupInfo(apiHandler, groupId, refresh);
    }

    /**
     * Static, so it works with any Handler; the reply code is 26.
     */
    protected static void fetchGroupInfo(Handler handler, long id, boolean refresh) {
        String url = "https://api.example/fsgroup/" + id + "/";
        HttpApi.getAsync(handler, url, 26, refresh ? 1 : 0);
    }

    /**
     * Replaces groupApi without touching any view.
     */
    protected void setGroupApi(@NonNull FSGroup.FSGroupApi groupApi) {
        this.groupApi = groupApi;
    }

    /**
     * Replaces groupApi and then rebuilds the mode, switch and charge UI from it.
     */
    protected void applyGroupApi(@NonNull FSGroup.FSGroupApi groupApi) {
        setGroupApi(groupApi);
        refreshModeUi();
    }

    /**
     * Acts only for charge groups. Args and member records are each fetched while still null, and
     * the charge rows are redrawn at once with whatever is already known.
     */
    protected void refreshCharge() {
        if (groupApi == null || !groupApi.isTypeCharge()) {
            return;
        }

        if (chargeArgs == null) {
            HttpApi.getAsync(apiHandler, "https://api.example/fscharge-group-args/" + groupId + "/", 22);
        }

        if (chargeRecords == null) {
            String path = "https://api.example/fscharge-group-member/?group=" + groupId;
            HttpApi.getAsync(apiHandler, path, 27);
        }

        refreshChargeSection();
    }

    private void openTutorial() {
        startTutorial();
    }

    private void startTutorial() {
        Intent intent = new Intent(this, TutorialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showTipOne() {
        DialogHelper.showMessage(this, R.string.rn);
    }

    private void showTipTwo() {
        DialogHelper.showMessage(this, R.string.pr);
    }

    private void showTipThree() {
        DialogHelper.showMessage(this, R.string.aa7);
    }

    /**
     * The switch reads on when groupMine exists and its notifyMsg flag is false; a missing
     * groupMine reads as off.
     */
    private boolean isNotifyEnabled() {
        return groupMine != null && !groupMine.getNotifyMsg();
    }

    private void syncNotifySwitch() {
        notifySwitch.setChecked(isNotifyEnabled());
    }

    /**
     * Stores the inverse of the switch into groupMine after a successful notify patch.
     */
    private void saveNotifyMsg() {
        if (groupMine == null) {
            return;
        }

        groupMine.setNotifyMsg(!notifySwitch.isChecked());

        groupMine.getDbHelper().insertOrReplace();
    }

    protected void setupLoadingDialog() {
        // Back hides the dialog without consuming the key, since false is returned. The request
        // keeps running, and its reply still updates the screen.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.hide();
                }

                return false;
            }
        });
    }

    /**
     * Asks for confirmation naming the group, or a fallback name when the label is empty. The
     * confirm button sends the delete with reply code 18.
     */
    private void confirmUnlikeGroup() {
        DialogFactory.MsgDialogCallback cb = new DialogFactory.MsgDialogCallback() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                HttpApi.deleteAsync(messageHandler, "https://api.example/fsgroup-edit/" + groupId + "/", 18);
                dialog.dismiss();
                loadingDialog.show();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        };

        String curGroupName = groupNameText.getText().toString();

        DialogHelper.showTwoButtonDialog(this, null,
                StringUtils.getFormattedString(R.string.s9,
                        new Object[]{TextUtils.isEmpty(curGroupName) ?
                                Utils.getStringRes(R.string.so) : curGroupName}),
                Utils.getStringRes(R.string.sa),
                Utils.getStringRes(R.string.s_), cb);
    }

    /**
     * Alias editor, prefilled with the shown alias. More than 15 characters after trimming is
     * rejected and the dialog stays open. An empty alias is sent as a null value. groupAlias is
     * set before sending, and reply 8 branches on whether it is null.
     */
    private void editAlias() {
        final DialogFactory.TwoButtonEditCallback callback = new DialogFactory.TwoButtonEditCallback() {

            @Override
            public void onPositiveClick(DialogInterface dialog, String content) {
                content = content.trim();

                if (content.length() > 15) {
                    Utils.showToastResId(R.string.se, GroupSettingActivity.this);
                    return;
                }
                groupAlias = content;

                loadingDialog.show();

                List<BasicNameValuePair> params = new ArrayList<>();
                BasicNameValuePair param0 =
                        new BasicNameValuePair("group", String.valueOf(groupId));

                if (groupAlias.length() == 0) {
                    groupAlias = null;
                }
                BasicNameValuePair param1 = new BasicNameValuePair("alias", groupAlias);

                params.add(param0);
                params.add(param1);

                HttpApi.patchForm(messageHandler, "https://api.example/fsgroup-mine/" + groupId + "/?use_group=1/", 8, params);

                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, String content) {
                dialog.dismiss();
            }
        };

        DialogHelper.showAliasEditDialog(this, aliasText.getText().toString(), callback);
    }

    /**
     * Name editor. The trimmed length must be 1 to 50. Too long, empty, or equal to the shown text
     * as String.equals reports keeps the dialog open with a toast. Otherwise the name is patched
     * with reply code 1.
     */
    private void editGroupName() {
        String content = Utils.getStringRes(R.string.sr);
        String title = Utils.getStringRes(R.string.sq);

        DialogFactory.TwoButtonEditCallback
                callback = new DialogFactory.TwoButtonEditCallback() {

            @Override
            public void onPositiveClick(DialogInterface dialog, String content) {
                content = content.trim();
                int errResId = -1;

                if (content.length() > 50) {
                    errResId = R.string.sp;
                } else if (content.length() == 0) {
                    errResId = R.string.ss;
                } else {

                    if (!content.equals(groupNameText.getText())) {
                        loadingDialog.show();

                        List<BasicNameValuePair> params = new ArrayList<>();
                        BasicNameValuePair param0 =
                                new BasicNameValuePair("name", content);
                        params.add(param0);

                        HttpApi.patchForm(messageHandler, "https://api.example/fsshop-edit/" + groupId
                                + "/?use_group=1/", 1, params);
                        dialog.dismiss();
                    } else {
                        errResId = R.string.st;
                    }
                }

                if (errResId >= 0) {
                    Utils.showToastResId(errResId, GroupSettingActivity.this);
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, String content) {
                dialog.dismiss();
            }
        };

        DialogHelper.showEditDialog(this, null, content, title, groupNameText.getText().toString(),
                Utils.getStringRes(R.string.eb),
                Utils.getStringRes(R.string.e6), callback);
    }

    /**
     * Description editor like the name editor, but an empty description is allowed. Over 50
     * characters or an unchanged value keeps the dialog open; a change is patched with reply code
     * 1.
     */
    private void editDescription() {
        final String content;
        final String title;

        content = Utils.getStringRes(R.string.sl);
        title = Utils.getStringRes(R.string.sk);

        DialogFactory.TwoButtonEditCallback
                callback = new DialogFactory.TwoButtonEditCallback() {

            @Override
            public void onPositiveClick(DialogInterface dialog, String content) {
                content = content.trim();
                int errResId = -1;

                if (content.length() > 50) {
                    errResId = R.string.sj;
                } else {

                    if (!content.equals(descriptionText.getText())) {
                        loadingDialog.show();

                        List<BasicNameValuePair> params = new ArrayList<>();
                        BasicNameValuePair param0 =
                                new BasicNameValuePair("description", content);
                        params.add(param0);

                        HttpApi.patchForm(messageHandler, "https://api.example/fsshop-edit/" + groupId
                                + "/?use_group=1/", 1, params);
                        dialog.dismiss();
                    } else {
                        errResId = R.string.sm;
                    }
                }

                if (errResId >= 0) {
                    Utils.showToastResId(errResId, GroupSettingActivity.this);
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, String content) {
                dialog.dismiss();
            }
        };

        DialogHelper.showEditDialog(this, null, content, title, descriptionText.getText().toString(),
                Utils.getStringRes(R.string.eb),
                Utils.getStringRes(R.string.e6), callback);
    }

    /**
     * Slogan editor, available once groupApi exists. Up to 50 characters are allowed, empty
     * included. The dialog closes before sending, and the text waits in pendingSlogan until reply
     * 28.
     */
    private void editSlogan() {
        final String content;
        final String title;

        if (groupApi == null) {
            return;
        }

        content = Utils.getStringRes(R.string.sw);
        title = Utils.getStringRes(R.string.sv);

        DialogFactory.TwoButtonEditCallback
                callback = new DialogFactory.TwoButtonEditCallback() {

            @Override
            public void onPositiveClick(DialogInterface dialog, String content) {
                content = content.trim();
                int errResId = -1;

                if (content.length() > 50) {
                    errResId = R.string.sy;
                } else {

                    if (!content.equals(sloganText.getText())) {

                        dialog.dismiss();

                        pendingSlogan = content;

                        FSGroupEdit.Patch patch = new FSGroupEdit.Patch();
                        patch.setShare_slogan(content);

                        loadingDialog.show();

                        HttpApi.patchJson(messageHandler,
                                "https://api.example/fsgroup-edit/" + groupId + "/", 28,
                                JsonUtils.simpleToJson(patch));

                        return;
                    } else {
                        errResId = R.string.sx;
                    }
                }

                if (errResId >= 0) {
                    Utils.showToastResId(errResId, GroupSettingActivity.this);
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, String content) {
                dialog.dismiss();
            }
        };

        DialogHelper.showEditDialog(this, null, content, title, sloganText.getText().toString(),
                Utils.getStringRes(R.string.eb),
                Utils.getStringRes(R.string.e6), callback);
    }

    private void showImageChoiceDialog() {
        // Shows a tips dialog built from three string resources.
        DialogHelper.showTipsDialog(this, new int[]{R.string.a7e, R.string.a7_, R.string.a7g});
    }

    /**
     * Portrait picker. Its result goes through cropImage to request 17874.
     */
    private void openImagePicker() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        bundle.putInt(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, 17873);
    }

    /**
     * Every crop is written to the same cache file, so each new portrait replaces the last one at
     * one path.
     */
    private String tempAvatarPath() {
        return croppedCachePath("avatar");
    }

    private String croppedCachePath(@NonNull String name) {
        // Builds the cache directory path of a file named cropped_ followed by name.
        return new File(getCacheDir(), "cropped_" + name).getAbsolutePath();
    }

    /**
     * Crops to a square of at most 750 by 750 pixels and delivers the result with the given
     * request code.
     */
    private void cropImage(String path, String output, int request) {
        Crop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(output)))
                .asSquare().withMaxSize(750, 750)
                .start(this, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == -1) {
                    // Without refresh_join, the result names the processed request ids. They are
                    // removed from the cached join list, and accept plus refuse is subtracted from
                    // joinCount: with 5 pending, 2 accepted and 1 refused, the banner shows 2.
                    // Accepting anyone reloads the members.
                    boolean fetchGrp = data.getBooleanExtra("refresh_join", false);

                    if (!fetchGrp) {
                        int accept = data.getIntExtra("accept", 0);
                        int refuse = data.getIntExtra("refuse", 0);
                        ArrayList<Integer> list = data.getIntegerArrayListExtra("process_list");

                        PagedQueryList<FSGroupMemberJoin> pagedQueryList = JsonUtils.fromJson(joinListJson, new TypeToken<PagedQueryList<FSGroupMemberJoin>>() {
                        });
                        for (int i0 : list) {
                            for (int j = 0; j < pagedQueryList.getResults()
                                    .size(); j++) {
                                if (pagedQueryList.getResults()
                                        .get(j)
                                        .getId() == i0) {
                                    pagedQueryList.getResults()
                                            .remove(j);
                                    break;
                                }
                            }
                        }
                        joinListJson = new Gson().toJson(pagedQueryList);

                        joinCount = joinCount - accept - refuse;

                        String joinBannerTextStr = StringUtils.getFormattedString(
                                R.string.su, new Object[]{joinCount});
                        joinBannerText.setText(joinBannerTextStr);
                        if (joinCount <= 0) {
                            joinBanner.setVisibility(View.GONE);
                        }

                        if (accept > 0) {
                            HttpApi.getAsync(messageHandler, "https://api.example/fsgroup-members/?group=" + groupId, 0, 0);
                        }
                    } else {
                        // refresh_join reloads members with arg2 of 1, which also posts the member
                        // count, and reloads the join requests for the owner.
                        HttpApi.getAsync(messageHandler, "https://api.example/fsgroup-members/?group=" + groupId, 0, 1);

                        if (ownerId == FanShopApplication.getCurrentUserIntId()) {
                            HttpApi.getAsync(messageHandler, "https://api.example/fsgroup-member-join/?status=to_join&group=" + groupId, 12);
                        }
                    }
                }
                break;

            case 17872:
                if (resultCode == -1 && data != null) {
                    // Only the first selected path is used as the background.
                    backgroundPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT).get(0);
                    loadingDialog.show();
                    HttpApi.getAsync(messageHandler, "https://api.example/fsshop-image-edit-new/?group="
                            + groupId + "&extra=background", 4);
                }

                break;

            case 17873:
                if (resultCode == RESULT_OK) {
                    String mphoto = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT).get(0);

                    cropImage(mphoto, tempAvatarPath(), 17874);
                }

                break;

            case 17874:
                // A successful crop stores the crop path and fetches the existing portraits. 404
                // is the crop library's error result and shows a toast.
                if (resultCode == RESULT_OK) {
                    loadingDialog.show();
                    portraitPath = tempAvatarPath();
                    HttpApi.getAsync(messageHandler, "https://api.example/fsshop-image-edit-new/?group="
                            + groupId + "&extra=portrait", 2);

                } else if (resultCode == 404) {
                    Utils.showResToast(R.string.t2);
                }
                break;

            case 17875:
                if (resultCode == -1 && data != null) {
                    // uploadedCount restarts at 0 so reply 6 counts only this batch.
                    uploadedCount = 0;
                    showImagePaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);

                    loadingDialog.show();
                    HttpApi.getAsync(messageHandler, "https://api.example/fsshop-image-edit-new/?group="
                            + groupId + "&extra=show", 5);
                }

                break;

            default:
                break;
        }
        // super runs after every branch, including the ignored codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatUpdateEvent e) {
        if (FileShareHelper.updateAliasesFromEvent(e, groupId, members)) {
            notifyMembersChanged();
        }

        PagedQueryList<FSGroupMember> pagedQueryList =
                JsonUtils.fromJson(
                        membersJson, new TypeToken<PagedQueryList<FSGroupMember>>() {
                        });

        // membersJson is rebuilt from the current members so the all-members screen receives the
        // same list. Before the member list reply there is nothing to rebuild.
        if (pagedQueryList != null) {
            pagedQueryList.setResults(members);

            membersJson = new Gson().toJson(pagedQueryList);
        }

        if (e == null || e.getGroupUser() == null) {
            return;
        }

        GroupUser groupUser = e.getGroupUser();

        if (groupUser.getGroupId() == null || groupUser.getUserId() == null) {
            return;
        }

        long groupId2 = groupUser.getGroupId();
        long userId2 = groupUser.getUserId();

        if (groupId2 == groupId && userId2 == FanShopApplication.getCurrentUserId()) {

            String alias0 = groupUser.getAlias() == null ?
                    FanShopApplication.getNickname() : groupUser.getAlias();
            aliasText.setText(alias0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiveGroupJoin");

        joinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                FavoListBroadcast b = new FavoListBroadcast();
                b.readIntent(intent);

                int gid = (int) b.getGroupId();

                if (gid == groupId) {
                    HttpApi.getAsync(messageHandler, "https://api.example/fsgroup-member-join/?status=to_join&group="
                            + groupId, 12);
                }
            }
        };

        registerReceiver(joinReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(joinReceiver);
    }

    /**
     * Takes a View so it can serve as a click handler, and finishes the screen.
     */
    public void setting_back(View view) {
        finish();
    }

    protected void setVisibleOrGone(View v, boolean visible) {
        // Shows the view when visible is true, otherwise removes it from layout with GONE.
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showAdminStatus() {
        chargeStatusText.setText(R.string.s4);
    }

    private void showOwnerStatus() {
        chargeStatusText.setText(R.string.s1);
    }

    private void clearChargeStatus() {
        chargeStatusText.setText("");
    }

    /**
     * Formats the date and shows it with the expired string.
     */
    private void showExpired(@NonNull Date e) {
        String text0 = TimeUtils.formatDate(e);
        String text1 = StringUtils.getFormattedString(R.string.s2, new Object[]{text0});

        chargeStatusText.setText(text1);
    }

    /**
     * Compares the date with the device clock: a future date shows the paid-until text, and a
     * present or past date shows the expired text.
     */
    private void showPaidExpiry(@NonNull Date paidExpiry) {
        long dt = paidExpiry.getTime() - System.currentTimeMillis();

        if (dt > 0) {
            String text0 = TimeUtils.formatDate(paidExpiry);
            String text1 = StringUtils.getFormattedString(R.string.s5, new Object[]{text0});

            chargeStatusText.setText(text1);
        } else {
            showExpired(paidExpiry);
        }
    }

    /**
     * Same clock check as the paid case, but a future date shows the trial text.
     */
    private void showTrialExpiry(@NonNull Date tryExpiry) {
        long dt = tryExpiry.getTime() - System.currentTimeMillis();

        if (dt > 0) {
            String text0 = TimeUtils.formatDate(tryExpiry);
            String text1 = StringUtils.getFormattedString(R.string.s6, new Object[]{text0});

            chargeStatusText.setText(text1);
        } else {
            showExpired(tryExpiry);
        }
    }

    /**
     * Stores the args from reply 22 and redraws the charge rows and panel.
     */
    protected void setChargeArgs(@NonNull FSChargeGroupArgs.Get args) {
        this.chargeArgs = args;

        refreshChargeSection();
    }

    /**
     * A null alias shows the current user's nickname instead.
     */
    protected void setAliasText(@NonNull GroupUser groupUser) {
        if (groupUser.getAlias() != null) {
            aliasText.setText(groupUser.getAlias());
        } else {
            aliasText.setText(FanShopApplication.getNickname());
        }
    }

    /**
     * Group info in API form. It is seeded from the database in onCreate and replaced by each
     * group info reply. While it is null, the mode, slogan and charge UI stay as initViews left
     * them.
     */
    protected FSGroup.FSGroupApi groupApi = null;

    /**
     * Always updates the owner-verify and status rows. The panel fields refresh only for a charge
     * group with args; otherwise the panel, if it was created, is hidden.
     */
    protected void refreshChargeSection() {
        refreshChargeView();

        if (groupApi != null && groupApi.isTypeCharge() && chargeArgs != null) {
            refreshChargeFieldsFrom();

            return;
        }

        if (chargeSection != null) {
            chargeSection.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Viewer's charge membership records, null until reply 27. refreshCharge fetches them only
     * while they are null.
     */
    @Nullable
    protected List<FSChargeGroupMemberRecord.Get> chargeRecords = null;

    /**
     * Panel fields are owner-only, and chargeSection exists only for owners.
     */
    protected void refreshChargeFieldsFrom() {
        if (!FanShopApplication.isCurrentUserId(ownerId)) {
            return;
        }

        if (chargeSection == null) {
            return;
        }

        chargeSection.refreshChargeFields();
    }

    protected void setChargeRecords(@NonNull List<FSChargeGroupMemberRecord.Get> records) {
        this.chargeRecords = records;

        refreshChargeSection();
    }

    protected void notifyMembersChanged() {
        // Redraws the grid after the member objects changed in place.
        adapter.notifyDataSetChanged();
    }

    protected void refreshChargeView() {
        // Redraws both charge info rows in the footer.
        refreshOwnerVerify();

        refreshChargeStatus();
    }

    /**
     * Looks up the owner's verify role in FSAdstVerifyEdit.ROLE_ALL and shows the string at the
     * same index of ROLE_ALL_STRINGS. Missing verify data or an unknown role shows a fallback
     * string.
     */
    protected void refreshOwnerVerify() {
        if (groupApi == null || !groupApi.isTypeCharge() || chargeArgs == null) {
            ownerVerifyRow.setVisibility(View.GONE);

            return;
        }

        ownerVerifyRow.setVisibility(View.VISIBLE);

        FSChargeGroupArgs.FSOwnerVerify ownerVerify = chargeArgs.getOwner_verify();

        Integer role = ownerVerify == null ? null : ownerVerify.getRole();

        int pos = role == null ? -1 : Utils.indexOfInt(role, FSAdstVerifyEdit.ROLE_ALL);

        int resId = pos >= 0 ?
                FSAdstVerifyEdit.ROLE_ALL_STRINGS[pos] : R.string.ds;
        ownerVerifyText.setText(resId);
    }

    /**
     * Needs a charge group, args and records. The owner always sees the admin text. Everyone else
     * sees a text built from the last record. An admin status shows the owner text, and a trial or
     * paid status shows its expiry. Anything else, or a missing record, status or date, clears the
     * text.
     */
    protected void refreshChargeStatus() {
        if (groupApi == null || !groupApi.isTypeCharge() ||
                chargeArgs == null || chargeRecords == null) {

            chargeStatusRow.setVisibility(View.GONE);

            return;
        }

        chargeStatusRow.setVisibility(View.VISIBLE);

        if (FanShopApplication.isCurrentUserId(ownerId)) {
            showAdminStatus();

            return;
        }

        FSChargeGroupMemberRecord.Get record;

        if (Utils.isCollectionEmpty(chargeRecords)) {
            record = null;
        } else {
            record = chargeRecords.get(chargeRecords.size() - 1);
        }

        if (record == null) {
            clearChargeStatus();

            return;
        }

        FSChargeGroupMemberRecord.Status status = FSChargeGroupMemberRecord.Status.get(record.getStatus());
        Date expireAt = record.getExpire_at();

        if (status == null || expireAt == null) {
            clearChargeStatus();

            return;
        }

        if (status == FSChargeGroupMemberRecord.Status.E_ADMIN) {
            showOwnerStatus();
        } else if (status == FSChargeGroupMemberRecord.Status.E_TRY) {
            showTrialExpiry(expireAt);
        } else if (status == FSChargeGroupMemberRecord.Status.E_PAID) {
            showPaidExpiry(expireAt);
        } else {
            clearChargeStatus();
        }
    }

    /**
     * Shows the privacy level name for a mode value, and hides the row when CreateGroup returns an
     * empty name.
     */
    private void setModeLabel(int resId) {
        String modeName = CreateGroup.getPrivacyLevelName(resId);

        if (TextUtils.isEmpty(modeName)) {
            modeRow.setVisibility(View.GONE);
        } else {
            modeRow.setVisibility(View.VISIBLE);
            modeText.setText(modeName);
        }
    }

    /**
     * A null mode hides the row as well.
     */
    private void setModeLabelOrHide(Integer resId) {
        if (resId == null) {
            modeRow.setVisibility(View.GONE);
        } else {
            setModeLabel(resId);
        }
    }

    /**
     * Empty URLs are ignored; any other URL opens through FileShareHelper.openWebsite.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        FileShareHelper.openWebsite(this, url);
    }

    /**
     * Redraws everything that depends on groupApi. A charge group gets the non-free mode; on the
     * first call its owner also gets the charge panel, charge data is requested and the adapter
     * rows are rebuilt. Non-owners see fixed text instead of switches and no mode dropdown. Owners
     * get switches where the mode allows changes, or everywhere when there is no mode.
     */
    protected void refreshModeUi() {
        refreshAdminVisibility();

        if (groupApi == null) {
            return;
        }

        GroupModeInfo.GroupModeForCreate groupModeForCreate = null;

        if (groupApi.isTypeCharge()) {
            groupModeForCreate = GroupModeInfo.GroupModeForCreate.E_NON_FREE_SERVICE;

            // Created once. chargeHost must already be bound, which initViews ensures by assigning
            // it before its owner branch calls this.
            if (chargeSection == null && FanShopApplication.isCurrentUserId(ownerId)) {
                chargeHost.setVisibility(View.VISIBLE);
                chargeSection = new ChargeSection(chargeHost);
            }

            refreshCharge();

            adapter.rebuildRows();
        }

        visibleText.setText(groupApi.isVisible() ? R.string.in : R.string.ij);
        joinModeText.setText(groupApi.isJoinModeNeedReq() ? R.string.in : R.string.ij);

        setModeLabelOrHide(groupApi.getMode());

        if (!FanShopApplication.isCurrentUserId(ownerId)) {
            showRowWithToggle(visibleRow, visibleSwitch, visibleText, false);
            showRowWithToggle(joinModeRow, joinModeSwitch, joinModeText, false);
            showJoinRow(modeRow, modeIcon, modeText, false);

            return;
        }

        if (groupModeForCreate != null) {
            showRowWithToggle(visibleRow, visibleSwitch, visibleText, groupModeForCreate.isVisibleChangeable());

            showRowWithToggle(joinModeRow, joinModeSwitch, joinModeText, groupModeForCreate.isJoinModeChangeable());

            showJoinRow(modeRow, modeIcon, modeText, groupModeForCreate.isPrivacyLevelChangeable());

            setVisibleOrGone(queriableRow, groupModeForCreate.isIdQueriableChangeable());
            setVisibleOrGone(shareableRow, groupModeForCreate.isActivityShareableChangeable());
        } else {
            showRowWithToggle(visibleRow, visibleSwitch, visibleText, true);
            showRowWithToggle(joinModeRow, joinModeSwitch, joinModeText, true);
            showJoinRow(modeRow, modeIcon, modeText, true);

            setVisibleOrGone(queriableRow, true);
            setVisibleOrGone(shareableRow, true);
        }

        // This runs after the setVisibleOrGone calls above and sets both share rows again, so it
        // decides their final visibility.
        if (groupModeForCreate != null && !groupModeForCreate.isAnythingChangeable()) {
            showShareViews(false);
        } else {
            showShareViews(true);
        }

        // The slogan from groupApi replaces the null set in initViews.
        sloganText.setText(groupApi.getShare_slogan());
    }

    /**
     * Toggles the charge statistics row; the member list row is hidden in both cases.
     */
    protected void setChargeRowVisible(boolean visible) {
        chargeStatRow.setVisibility(visible ? View.VISIBLE : View.GONE);
        memberListRow.setVisibility(View.GONE);
    }

    /**
     * The charge statistics row shows only for charge groups, and only to the owner or a
     * controller role. Before reply 21, myRole is null.
     */
    protected void refreshAdminVisibility() {
        setChargeRowVisible(groupApi != null && groupApi.isTypeCharge() &&
                (FanShopApplication.isCurrentUserId(ownerId) || FSGroupMyRole.isController(myRole)));
    }

    /**
     * Shows both settings blocks and toggles the charge-left and admin groups together.
     */
    private void showChargeViews(boolean visible) {
        settingsBlock.setVisibility(View.VISIBLE);
        privacySettingsBlock.setVisibility(View.VISIBLE);

        int visibility = visible ? View.VISIBLE : View.GONE;

        View[] views = {
                chargeLeftGroup, adminGroup
        };

        for (View v : views) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Keeps the privacy block visible and toggles the shareable and queriable rows together.
     */
    private void showShareViews(boolean visible) {
        privacySettingsBlock.setVisibility(View.VISIBLE);

        int visibility = visible ? View.VISIBLE : View.GONE;

        View[] views = {
                shareableRow,
                queriableRow
        };

        for (View v : views) {
            v.setVisibility(visibility);
        }
    }

    /**
     * When changeable, the control passed as helpIcon, a switch at every call site, is shown and
     * the text hidden. Otherwise the text shows in its place.
     */
    protected void showRowWithToggle(ViewGroup root, View helpIcon, TextView text, boolean changeable) {
        root.setVisibility(View.VISIBLE);

        if (changeable) {
            helpIcon.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        } else {
            helpIcon.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text stays visible in both cases; only the dropdown icon follows changeable.
     */
    protected void showJoinRow(ViewGroup root, View dropDownIcon, TextView text, boolean changeable) {
        root.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);

        if (changeable) {
            dropDownIcon.setVisibility(View.VISIBLE);
        } else {
            dropDownIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the header and footer, binds their views and listeners, runs the owner-only setup and
     * attaches both hidden. The loading dialog is created last, so nothing here may show it.
     */
    private void initViews() {
        setContentView(R.layout.bg);

        listView = (ListView) findViewById(R.id.wf);

        // The adapter is created before refreshModeUi can call rebuildRows on it.
        adapter = new MemberGridAdapter(members, this, groupId, ownerId, memberCache);

        LayoutInflater inflater = getLayoutInflater();
        headerView = inflater.inflate(R.layout.gn, listView, false);
        joinBanner = (LinearLayout) headerView.findViewById(R.id.wy);
        joinBanner.setOnClickListener(this);
        joinBannerText = (TextView) headerView.findViewById(R.id.b_);

        footerView = inflater.inflate(R.layout.gk, listView, false);

        memberRow = (RelativeLayout) footerView.findViewById(R.id.a2i);
        memberCountText = (TextView) footerView.findViewById(R.id.wd);
        memberCountText.setOnClickListener(this);

        ownerVerifyRow = (ViewGroup) footerView.findViewById(R.id.agj);
        ownerVerifyText = (TextView) footerView.findViewById(R.id.ac7);

        chargeStatusRow = (ViewGroup) footerView.findViewById(R.id.afu);
        chargeStatusText = (TextView) footerView.findViewById(R.id.a9x);

        aliasText = (TextView) footerView.findViewById(R.id.a1d);

        adminRow = (RelativeLayout) footerView.findViewById(R.id.a1x);
        adminText = (TextView) footerView.findViewById(R.id.b0);
        adminRow.setOnClickListener(this);
        adminText.setOnClickListener(this);

        statsRow = (RelativeLayout) footerView.findViewById(R.id.a2z);
        statsRow.setOnClickListener(this);

        chargeStatRow = (RelativeLayout) footerView.findViewById(R.id.a22);
        chargeStatRow.setOnClickListener(this);

        memberListRow = (RelativeLayout) footerView.findViewById(R.id.a2j);
        memberListRow.setOnClickListener(this);

        adminGroup = (ViewGroup) footerView.findViewById(R.id.ag3);

        actionButton = (Button) footerView.findViewById(R.id.ca);
        actionButton.setOnClickListener(this);

        chatPrivacyRow = (LinearLayout) footerView.findViewById(R.id.jg);

        chatPrivacyHelp = (ImageView) footerView.findViewById(R.id.jh);
        chatPrivacyHelp.setOnClickListener(this);

        chatSwitch = (Switch) footerView.findViewById(R.id.ji);
        // privacyFlags is still 0 here, so the switch starts from canChatFromGroup(0) until the
        // membership reply resets it. The listener is attached afterwards, so this setChecked
        // sends nothing.
        chatSwitch.setChecked(GroupMine.canChatFromGroup(privacyFlags));
        chatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                FileShareHelper.setSwitchBackground(chatSwitch, isChecked);

                if (chatListening) {

                    if (groupMine == null || groupMine.getId() == null) {
                        return;
                    }

                    loadingDialog.show();

                    List<BasicNameValuePair> params = new ArrayList<>();
                    privacyFlags = GroupMine.setPrivacy(privacyFlags, 4, isChecked);

                    BasicNameValuePair param0 =
                            new BasicNameValuePair("privacy", String.valueOf(privacyFlags));

                    params.add(param0);

                    HttpApi.patchForm(messageHandler, "https://api.example/fsgroup-mine-v1.7.0/"
                            + groupMine.getId() + "/", 14, params);

                }

                chatListening = true;

            }

        });

        chatRow = (LinearLayout) footerView.findViewById(R.id.ie);

        helpIcon = (ImageView) footerView.findViewById(R.id.tv_tips_3);
        helpIcon.setOnClickListener(this);

        friendSwitch = (Switch) footerView.findViewById(R.id.ig);
        // Starts from the same zero flags as the chat switch, before its listener is attached.
        friendSwitch.setChecked(GroupMine.canFriendFromGroup(privacyFlags));
        friendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                FileShareHelper.setSwitchBackground(friendSwitch, isChecked);

                if (friendListening) {

                    if (groupMine == null || groupMine.getId() == null) {
                        return;
                    }

                    loadingDialog.show();

                    List<BasicNameValuePair> params = new ArrayList<>();
                    privacyFlags = GroupMine.setPrivacy(privacyFlags, 8, isChecked);
                    BasicNameValuePair param0 =
                            new BasicNameValuePair("privacy", String.valueOf(privacyFlags));

                    params.add(param0);

                    HttpApi.patchForm(messageHandler, "https://api.example/fsgroup-mine-v1.7.0/"
                            + groupMine.getId() + "/", 15, params);

                }

                friendListening = true;

            }

        });

        notifySwitch = (Switch) footerView.findViewById(R.id.j_);
        // Synced before the listener is attached. Later syncs are skipped by the listener's
        // equality check rather than by a flag.
        syncNotifySwitch();
        notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final boolean notifyMsg = !isChecked;

                FileShareHelper.setSwitchBackground(notifySwitch, isChecked);

                if (NumberParser.isEqual(isChecked, isNotifyEnabled())) {
                    return;
                }

                if (groupMine == null || groupMine.getId() == null) {
                    return;
                }

                loadingDialog.show();

                List<BasicNameValuePair> params = new ArrayList<>();

                BasicNameValuePair param0 =
                        new BasicNameValuePair("notify_msg", String.valueOf(notifyMsg));

                params.add(param0);

                HttpApi.patchForm(messageHandler, "https://api.example/fsgroup-mine-v1.7.0/"
                        + groupMine.getId() + "/", 19, params);
            }

        });

        groupNameText = (TextView) footerView.findViewById(R.id.jc);
        descriptionText = (TextView) footerView.findViewById(R.id.oe);
        sloganText = (TextView) footerView.findViewById(R.id.a50);
        portraitImage = (SimpleDraweeView) footerView.findViewById(R.id.zb);

        aliasEditRow = (RelativeLayout) footerView.findViewById(R.id.a1a);
        portraitRow = (RelativeLayout) footerView.findViewById(R.id.z_);
        nameRow = (RelativeLayout) footerView.findViewById(R.id.ja);
        descriptionRow = (RelativeLayout) footerView.findViewById(R.id.oc);
        sloganRow = (RelativeLayout) footerView.findViewById(R.id.a4y);

        joinModeRow = (LinearLayout) footerView.findViewById(R.id.sf);

        joinModeSwitch = (Switch) footerView.findViewById(R.id.sg);
        joinModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FileShareHelper.setSwitchBackground(joinModeSwitch, isChecked);

                if (joinModeListening) {
                    loadingDialog.show();
                    List<BasicNameValuePair> params = new ArrayList<>();
                    BasicNameValuePair param0 =
                            new BasicNameValuePair("join_mode_w", String.valueOf(isChecked ? 1 : 0));

                    params.add(param0);

                    HttpApi.patchForm(messageHandler, "https://api.example/fsshop-edit/" + groupId
                            + "/?use_group=1/", 11, params);

                }

                joinModeListening = true;

            }

        });

        joinModeText = (TextView) footerView.findViewById(R.id.aan);

        shareableRow = (LinearLayout) footerView.findViewById(R.id.te);

        shareableSwitch = (Switch) footerView.findViewById(R.id.aj);
        shareableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FileShareHelper.setSwitchBackground(shareableSwitch, isChecked);

                if (shareableListening) {
                    loadingDialog.show();
                    List<BasicNameValuePair> params = new ArrayList<>();
                    BasicNameValuePair param0 =
                            new BasicNameValuePair("activity_shareable_w", String.valueOf(isChecked));

                    params.add(param0);

                    HttpApi.patchForm(messageHandler, "https://api.example/fsshop-edit/" + groupId
                            + "/?use_group=1/", 20, params);
                }

                shareableListening = true;

            }

        });

        visibleRow = (LinearLayout) footerView.findViewById(R.id.a0l);

        visibleHelp = (ImageView) footerView.findViewById(R.id.a0m);
        visibleHelp.setOnClickListener(this);

        visibleSwitch = (Switch) footerView.findViewById(R.id.a0n);
        visibleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FileShareHelper.setSwitchBackground(visibleSwitch, isChecked);

                if (visibleListening) {
                    loadingDialog.show();
                    List<BasicNameValuePair> params = new ArrayList<>();
                    BasicNameValuePair param0 =
                            new BasicNameValuePair("visible_w", String.valueOf(isChecked));

                    params.add(param0);

                    HttpApi.patchForm(messageHandler, "https://api.example/fsshop-edit/" + groupId
                            + "/?use_group=1/", 10, params);

                }

                visibleListening = true;

            }

        });

        visibleText = (TextView) footerView.findViewById(R.id.ad1);

        backgroundRow = (RelativeLayout) footerView.findViewById(R.id.bq);
        // fromShop shows the background row and hides the admin group.
        if (fromShop) {
            backgroundRow.setVisibility(View.VISIBLE);
            adminGroup.setVisibility(View.GONE);
        }
        showImagesRow = (RelativeLayout) footerView.findViewById(R.id.a0j);

        modeRow = (RelativeLayout) footerView.findViewById(R.id.zj);
        modeRow.setOnClickListener(this);

        modeText = (TextView) footerView.findViewById(R.id.zl);

        modeArrow = (ImageView) footerView.findViewById(R.id.zm);
        modeArrow.setOnClickListener(this);

        // The mode from the intent, or -1 when absent, labels the row before group info arrives.
        int mode = getIntent().getIntExtra("mode", -1);
        setModeLabel(mode);

        modeIcon = (ImageView) footerView.findViewById(R.id.zk);

        queriableRow = (ViewGroup) footerView.findViewById(R.id.v0);

        searchStringText = (TextView) footerView.findViewById(R.id.a4l);

        settingsBlock = (LinearLayout) footerView.findViewById(R.id.iy);
        chargeLeftGroup = (ViewGroup) footerView.findViewById(R.id.iz);

        aliasEditRow.setOnClickListener(this);
        memberRow.setOnClickListener(this);
        memberCountText.setOnClickListener(this);

        queriableHelp = (ImageView) footerView.findViewById(R.id.a4i);
        queriableHelp.setOnClickListener(this);

        queriableSwitch = (Switch) footerView.findViewById(R.id.a4j);
        queriableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FileShareHelper.setSwitchBackground(queriableSwitch, isChecked);

                if (queriableListening) {
                    loadingDialog.show();
                    List<BasicNameValuePair> params = new ArrayList<>();
                    BasicNameValuePair param0 =
                            new BasicNameValuePair("id_queriable_w", String.valueOf(isChecked));

                    params.add(param0);

                    HttpApi.patchForm(messageHandler, "https://api.example/fsshop-edit/" + groupId
                            + "/?use_group=1/", 16, params);

                }

                queriableListening = true;

            }

        });

        privacySettingsBlock = (LinearLayout) footerView.findViewById(R.id.tj);
        chargeHost = (ViewGroup) footerView.findViewById(R.id.u5);

        // Owner-only setup: texts and the portrait come from intent extras, the editable rows get
        // click handlers, and refreshModeUi runs with the cached groupApi. Non-owners get none of
        // these click handlers.
        if (FanShopApplication.isCurrentUserId(ownerId)) {
            statsRow.setVisibility(View.VISIBLE);

            refreshAdminVisibility();

            showChargeViews(true);

            groupNameText.setText(getIntent().getStringExtra("groupName"));
            descriptionText.setText(getIntent().getStringExtra("groupDes"));
            sloganText.setText(null);

            String portrait = getIntent().getStringExtra("portrait");
            String background = getIntent().getStringExtra("background");

            Logger.debug("group bg", String.valueOf(background));

            // A path starting with / is loaded as a local file. Anything else, null included, goes
            // to ImageLoader with a placeholder.
            if (portrait != null && portrait.startsWith("/")) {
                portraitImage.setImageURI(Uri.fromFile(new File(portrait)));
            } else {
                ImageLoader.loadImage(portrait, portraitImage,
                        R.drawable.ls);
            }

            portraitRow.setOnClickListener(this);
            nameRow.setOnClickListener(this);
            descriptionRow.setOnClickListener(this);
            sloganRow.setOnClickListener(this);
            backgroundRow.setOnClickListener(this);
            showImagesRow.setOnClickListener(this);

            refreshModeUi();
        }

        // Header and footer stay hidden until the first member reply makes them visible.
        listView.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);

        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        listView.setAdapter(adapter);

        // Created after all views; setupLoadingDialog then attaches the back key handling to it.
        loadingDialog = DialogHelper.createLoadingDialog(this, "");

        setupLoadingDialog();
    }
}

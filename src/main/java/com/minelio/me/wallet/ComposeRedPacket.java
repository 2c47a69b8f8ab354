/*
 * Screen for composing a red packet (a number of packets and a total amount) for one group. The
 * caller's wallet balance is shown alongside. RedPacketBuilder carries the group id, an optional
 * group object, and prefilled count and amount in the starting intent. readIntent reads them, then
 * loadData fetches the group (only when none was passed) and the wallet. Replies reach the
 * activity through RedPacketRequestHandler, which calls setGroup and setWallet. Sending runs
 * validateInput, then hands the count and amount back to the caller as a RedPacketResult; the
 * screen never sends a request itself. Recharging opens the wallet page and updates the shown
 * balance from its result.
 */
package com.minelio.me.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseActivity;
import com.minelio.custom.app.BaseLoadingActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.social.FSGroup;
import com.minelio.model.wallet.FSEWalletRest;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;

public class ComposeRedPacket extends BaseLoadingActivity implements View.OnClickListener {
    private static final String logTag = "";

    /**
     * Created in loadData; both the group and wallet requests share this one handler.
     */
    protected RedPacketRequestHandler requestHandler;

    /**
     * Null until passed in a matching intent or loaded. validateInput refuses to send while either
     * group or wallet is missing.
     */
    protected FSGroup group = null;
    protected FSEWalletRest wallet = null;

    protected ImageView backButton;
    protected TextView titleView;
    protected TextView groupNameView;
    protected EditText countInput;
    protected TextView memberCountView;
    protected EditText amountInput;
    protected TextView amountHint;
    protected Button sendButton;
    protected TextView balanceView;
    protected TextView rechargeView;


    /**
     * groupId, count and amount are copied from the intent by readIntent. count and amount only
     * prefill the inputs in restoreState.
     */
    protected long groupId;
    protected Integer count;
    protected Double amount;

    /**
     * Set by validateInput and read by sendRedPacket. totalAmount is only assigned once every
     * check has passed.
     */
    protected Integer packetCount;
    protected Double totalAmount;

    public static class RedPacketRequestHandler extends RequestHandler<ComposeRedPacket> {
        public RedPacketRequestHandler(ComposeRedPacket redPacket) {
            super(redPacket);
        }

        @Override
        protected boolean handleSuccess(int requestId, final int httpStatus, String responseContent, int status) {
            // May be null if the activity has been collected. A fetched group is still written to
            // the local database below in that case.
            ComposeRedPacket targetObject = this.contextRef.get();
            switch (requestId) {
                case R.id.ks:{
                    FSGroup group = JsonUtils.fromJson(responseContent, FSGroup.class);

                    if (targetObject != null && group != null) {
                        targetObject.setGroup(group);
                    }

                    if (group == null) {
                        Logger2.error(logTag, "get group null");

                    } else {
                        // The fetched group is cached through its DB helper even when there is no
                        // screen left to show it.
                        group.getDbHelper().insertOrReplace();
                    }
                    break;
                }
                case R.id.lf:{
                    FSEWalletRest wallet = JsonUtils.fromJson(responseContent, FSEWalletRest.class);
                    if (targetObject != null && wallet != null) {
                        targetObject.setWallet(wallet);
                    }
                    break;
                }
            }

            return true;
        }

        @Override
        protected boolean handleError(int requestId, final int httpStatus, String errorMessage, int status) {
            switch (requestId){
                case R.id.ks:
                case R.id.lf:{
                    // The two requests share the same generic network error handling, keyed by
                    // HTTP status. Requests with other ids are ignored.
                    Utils.handleNetError(httpStatus);
                    break;
                }
            }

            return true;
        }
    }

    /**
     * Result returned to the screen that opened this one. A null field is written as -1 in
     * getExtras. readFromIntent maps a negative amount, or a count of 0 or below, back to null.
     * For example, count null becomes -1 and then null again.
     */
    public static class RedPacketResult extends BaseActivity.ResultIntentBuilder {
        public Integer count = null;
        public Double amount = null;

        public void readFromIntent(@NonNull Intent receiveIntent) {
            double amountResult = receiveIntent.getDoubleExtra("amount", -1);
            amount = amountResult < 0 ? null : amountResult;

            int countResult = receiveIntent.getIntExtra("count", -1);
            count = countResult > 0 ? countResult : null;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = new Bundle();

            bundle.putDouble("amount", amount == null ? -1 : amount);
            bundle.putInt("count", count == null ? -1 : count);

            return bundle;
        }
    }

    /**
     * Starter for this activity. Unlike RedPacketResult, readFromIntent keeps a count of 0,
     * because only counts below 0 become null.
     */
    public static class RedPacketBuilder extends BaseActivity.ActivityStarter {
        public Long groupId;
        public FSGroup group;
        public Integer count = null;
        public Double amount = null;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return ComposeRedPacket.class;
        }

        public void readFromIntent(@NonNull Intent receiveIntent) {
            this.groupId = receiveIntent.getLongExtra("group_id", AbsModel.getIllegalId());
            this.group = AppUtils.getJsonExtra(receiveIntent, "group", FSGroup.class);

            int countResult = receiveIntent.getIntExtra("count", -1);
            this.count = countResult < 0 ? null : countResult;

            double amountResult = receiveIntent.getDoubleExtra("amount", -1);
            this.amount = amountResult < 0 ? null : amountResult;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // Reconciles the two ways of naming the group. A missing groupId is taken from group,
            // or from the illegal id if group has none. A group whose id differs from groupId is
            // dropped, so groupId wins.
            if (group != null) {
                if (groupId == null) {
                    groupId = group.getId() == null ? AbsModel.getIllegalId_long() : group.getId();
                } else if (!NumberParser.isEqual(group.getId(), groupId)) {
                    Logger2.error("", "group.id != groupId");
                    group = null;
                }
            }

            // With no legal id there is nothing to open, so no extras bundle is produced.
            if (!AbsModel.isLegalId(groupId)) {
                return null;
            }

            Bundle bundle = new Bundle();

            bundle.putLong("group_id", groupId);

            if (group != null) {
                AppUtils.putJson(bundle, "group", group);
            }

            if (count != null) {
                bundle.putInt("count", count);
            }

            if (amount != null) {
                bundle.putDouble("amount", amount);
            }

            return bundle;
        }
    }

    protected void showAmount(double amount) {
        // Formats the amount into the hint under the amount input. The format string comes from
        // resource R.string.jw.
        this.amountHint.setText(StringUtils.getFormattedString(R.string.jw, amount));
    }

    protected void showToast(@StringRes int message) {
        DialogHelper.showMessage(this, message);
    }

    /**
     * Handles the wallet page's result (see MyWalletActivity.WalletResult). The balance is updated
     * only for RESULT_OK with a non-negative amount, and only if a wallet has already been loaded.
     * Otherwise the next wallet reply sets it.
     */
    protected void onRechargeResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        MyWalletActivity.WalletResult result = new MyWalletActivity.WalletResult();
        result.readFromIntent(data);

        if (result.amount != null && result.amount >= 0
                && this.wallet != null) {
            this.wallet.setAmount(result.amount);
            this.showWallet(this.wallet);
        }
    }

    protected void setGroup(FSGroup group) {
        this.group = group;
        this.showGroup(group);
    }

    protected void setWallet(FSEWalletRest wallet) {
        this.wallet = wallet;
        this.showWallet(wallet);
    }

    protected boolean readIntent() {
        RedPacketBuilder builder = new RedPacketBuilder();
        builder.readFromIntent(getIntent());

        // An intent without a legal group id makes initActivity finish the activity.
        if (!AbsModel.isLegalId(builder.groupId)) {
            Logger2.error(logTag, "wrong groupId");
            return false;
        }

        this.groupId = builder.groupId;

        if (builder.group != null) {
            this.group = builder.group;

            // A passed group is kept only if its id equals groupId. When it is discarded, loadData
            // fetches the group from the server instead.
            if (this.group.getId() == null || !NumberParser.isEqual(group.getId(), groupId)) {
                this.group = null;
            }
        }

        this.count = builder.count;
        this.amount = builder.amount;

        return true;
    }

    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        if (!super.initActivity(savedInstanceState)) {
            return false;
        }

        // readIntent runs before any view exists, so a bad intent finishes the activity without
        // inflating the layout.
        if (!readIntent()) {
            this.finish();
            return false;
        }

        // Order matters. initViews inflates the layout the later steps use. bindListeners comes
        // before restoreState, so setting the prefilled amount text also fires onAmountChanged.
        // loadData then only fetches what readIntent did not provide.
        this.initViews();
        this.bindListeners();
        this.restoreState();
        this.loadData();

        return true;
    }

    /**
     * Returns false for ids it does not handle, so a subclass can extend the switch and fall back
     * to this method.
     */
    public boolean handleClick(View view){
        switch (view.getId()) {
            case R.id.p8:
                onBackPressed();
                break;

            case R.id.aec:
                openRecharge();
                break;

            case R.id.cc:
                sendRedPacket();
                break;

            default:
                return false;
        }

        return true;
    }

    protected boolean onAmountChanged(CharSequence amountInputStr) {
        // Text that is empty or not a number is shown as 0 rather than leaving the hint stale.
        Double amount = parseAmount(amountInputStr);
        showAmount(amount == null ? 0 : amount);
        return true;
    }

    protected void initViews() {
        this.setContentView(R.layout.ao);
        this.backButton = (ImageView) findViewById(R.id.p8);
        this.titleView = (TextView) findViewById(R.id.abh);
        this.groupNameView = (TextView) findViewById(R.id.ac2);
        this.countInput = (EditText) findViewById(R.id.gc);
        this.memberCountView = (TextView) findViewById(R.id.ac3);
        this.amountInput = (EditText) findViewById(R.id.g_);
        this.amountHint = (TextView) findViewById(R.id.a98);
        this.sendButton = (Button) findViewById(R.id.cc);
        this.balanceView = (TextView) findViewById(R.id.af1);
        this.rechargeView = (TextView) findViewById(R.id.aec);
    }

    protected void showGroup(FSGroup group) {
        String groupNameStr = StringUtils.nullToEmpty(group.getName());
        this.groupNameView.setText(StringUtils.getFormattedString(R.string.kd, groupNameStr));

        // A group without a member count is shown as 0 members.
        int memberCount = group.getMember_count() == null ? 0 : group.getMember_count();
        this.memberCountView.setText(StringUtils.getFormattedString(R.string.ke, memberCount));
    }

    protected void showWallet(FSEWalletRest wallet) {
        double balance = wallet.getAmount() == null ? 0 : wallet.getAmount();
        this.balanceView.setText(StringUtils.getFormattedString(R.string.kh, balance));
    }

    /**
     * Called on every count edit. It takes no action here; subclasses can override it.
     */
    protected boolean onCountChanged(CharSequence countInputStr) {
        return true;
    }

    @Nullable
    protected Double parseAmount(CharSequence amountInputStr) {
        Double amount = null;
        if (!TextUtils.isEmpty(amountInputStr))
            try {
                amount = Double.parseDouble(String.valueOf(amountInputStr));
            } catch (Exception e) {
                Logger2.exception(e);
            }
        return amount;
    }

    protected void bindListeners() {
        this.backButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.rechargeView.setOnClickListener(this);

        this.amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onAmountChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onCountChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Nullable
    protected Integer parseCount(CharSequence countInputStr) {
        Integer count = null;
        if (!TextUtils.isEmpty(countInputStr))
            try {
                count = Integer.parseInt(String.valueOf(countInputStr));
            } catch (Exception e) {
                Logger2.exception(e);
            }
        return count;
    }

    protected void restoreState() {
        // With no group yet, the labels are blanked until the group request answers.
        if (group != null) {
            this.showGroup(group);
        } else {
            this.groupNameView.setText("");
            this.memberCountView.setText("");
        }

        this.amountHint.setText("");

        if (this.count != null) {
            String countStr = String.valueOf(this.count);
            this.countInput.setText(countStr);
            // Places the cursor after the prefilled count.
            this.countInput.setSelection(countStr.length());
        }

        Double amount = 0.0;
        if (this.amount != null) {
            this.amountInput.setText(String.valueOf(this.amount));
            amount = this.amount;
        }

        // Shows 0 when no amount was prefilled. The text watcher has already shown the prefilled
        // amount once.
        this.showAmount(amount);
    }

    protected void loadData() {
        this.requestHandler = new RedPacketRequestHandler(this);

        // A matching group passed in the intent saves this request. The wallet is always fetched,
        // since the balance is needed for validation.
        if (group == null) {
            String urlGetGroup = "https://api.shop-service.example/fsgroup/" + groupId + "/";
            HttpApi.getAsync(requestHandler, urlGetGroup, R.id.ks);
        }

        HttpApi.getAsync(requestHandler, "https://api.shop-service.example/fsewallet-rest/", R.id.lf);
    }

    /**
     * Input counts as present if either field parses to a value above zero. For example, amount
     * "0" and count "" count as empty, so back leaves without asking.
     */
    protected boolean isEmptyInput() {
        String amountString = this.amountInput.getText().toString();
        if (!TextUtils.isEmpty(amountString)) {
            Double amount = parseAmount(amountString);
            if (amount != null && amount > 0) {
                return false;
            }
        }

        String countString = this.countInput.getText().toString();
        if (!TextUtils.isEmpty(countString)) {
            Integer count = parseCount(countString);
            if (count != null && count > 0) {
                return false;
            }
        }

        return true;
    }

    protected boolean validateInput() {
        // The checks run in a fixed order and stop at the first failure, each with its own
        // message: wallet loaded, group loaded, count parses, count in 1..100, amount parses,
        // amount in 0.01..200, amount per packet at least 0.01, and amount no more than the
        // balance.
        if (wallet == null || wallet.getAmount() == null) {
            this.showToast(R.string.ka);
            return false;
        }

        if (group == null || group.getMember_count() == null) {
            this.showToast(R.string.k9);
            return false;
        }

        String countInputStr = this.countInput.getText().toString();
        Integer count = parseCount(countInputStr);
        if (TextUtils.isEmpty(countInputStr) || count == null) {
            this.showToast(R.string.k_);
            return false;
        }

        if (count < 1 || count > 100) {
            this.showToast(R.string.k6);
            return false;
        }
        // packetCount is stored before the amount checks, so it can hold a value even when
        // validation later fails.
        this.packetCount = count;

        String amountInputStr = this.amountInput.getText().toString();
        Double amount = parseAmount(amountInputStr);
        if (TextUtils.isEmpty(amountInputStr) || amount == null) {
            this.showToast(R.string.k_);
            return false;
        }

        if (amount < 0.01 || amount > 200.0) {
            this.showToast(R.string.jz);
            return false;
        }

        this.showAmount(amount);

        // Worked example: an amount of 0.5 split over 100 packets gives 0.005 each, below 0.01, so
        // it is rejected. The same amount over 50 packets gives exactly 0.01 and passes.
        double single = amount / count;
        if (single < 0.01) {
            this.showToast(R.string.kf);
            return false;
        }

        if (amount > wallet.getAmount()) {
            this.showToast(R.string.k8);
            return false;
        }
        this.totalAmount = amount;

        return true;
    }

    protected void sendRedPacket() {
        // No network call is made here. The validated count and amount go back to the caller with
        // RESULT_OK, and the activity closes.
        if(this.validateInput()){
            RedPacketResult result = new RedPacketResult();
            result.amount = this.totalAmount;
            result.count = this.packetCount;

            result.finishWithResult(this, RESULT_OK);
            this.finish();
        }
    }

    protected void openRecharge() {
        MyWalletActivity.WalletBuilder builder = new MyWalletActivity.WalletBuilder();
        // request code of the wallet page
        builder.startWithShortRequestCode(this, (short) 17884);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 17884:
                this.onRechargeResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With meaningful input, leaving needs confirmation. The negative callback returns
        // RESULT_CANCELED with both fields null, which RedPacketResult writes as -1. The positive
        // callback only closes the dialog and keeps the user on the page.
        if (this.isEmptyInput()) {
            this.finish();
        } else {
            String title = Utils.getStringRes(R.string.k3);
            String contentText = Utils.getStringRes(R.string.k2);
            String confirmText = Utils.getStringRes(R.string.eb);
            String cancelText = Utils.getStringRes(R.string.e6);

            DialogHelper.showConfirmDialog(this, title, contentText, cancelText, confirmText, new DialogFactory.MsgDialogCallback() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    dialog.dismiss();

                    RedPacketResult result = new RedPacketResult();
                    result.amount = null;
                    result.count = null;

                    result.finishWithResult(ComposeRedPacket.this, RESULT_CANCELED);
                    ComposeRedPacket.this.finish();
                }
            });
        }
    }

    /**
     * Final, so subclasses change click behaviour by overriding handleClick instead.
     */
    @Override
    public final void onClick(View view) {
        this.handleClick(view);
    }
}

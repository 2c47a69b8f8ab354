/*
 * Shows one group picked from a search and lets the user join it, either for free, by a paid
 * checkout or by a timed trial. readIntent either parses a group passed as JSON or fetches it by
 * id, then loadGroup renders it and, for a charge group the user is not yet a member of, fetches
 * pricing that showChargeInfo puts on the join button. Every network reply comes back through
 * ResponseHandler, keyed by request code, and payment results come back through JoinPayCallback;
 * both look up the activity through an owner reference and skip work when it is gone. The
 * successful paths end in enterGroup, which opens the group screen and finishes this activity.
 */
package com.minelio.like.addmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.cos.UserPreferences;
import com.minelio.custom.app.PaymentDialog;
import com.minelio.custom.widget.pay.PayMethodView;
import com.minelio.custom.widget.pay.ciiiapi.CiiiPayMethod;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.model.AbsModel;
import com.minelio.model.like.FSGroupMineNew;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSGroupMine;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.model.social.Member;
import com.minelio.model.social.charge.FSChargeGroupArgs;
import com.minelio.model.social.charge.FSChargeGroupPay;
import com.minelio.model.social.charge.FSChargeGroupTry;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.AppPaths;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.background.GroupSyncManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchResultForOne extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView  titleView;

    private SimpleDraweeView portraitView;
    private TextView nameView;
    private TextView descriptionView;
    private TextView activityCountView;
    private TextView memberCountView;
    private TextView statusView;
    private Button   joinButton;
    private ViewGroup priceLayout;
    private Button    tryButton;
    private TextView  tryMinutesView;

    private Dialog             loadingDialog;
    /**
     * Receives every HTTP reply and delayed message for this screen; onCreate creates it before
     * readIntent, which may already send a request through it.
     */
    private SearchResultForOne.ResponseHandler handler;

    private String    title;
    /**
     * Set only by loadGroup; stays null until the intent JSON is parsed or request 2 returns, and
     * most actions return early while it is null.
     */
    private FSGroup   group;
    /**
     * Return value of readIntent; onJoinClick does nothing unless it is 0.
     */
    private int       resultType;
    /**
     * Holds -1 when the intent has no inviter or an illegal one, which makes applyToJoin send the
     * inviter field with a null value.
     */
    private int       inviterId;

    @Nullable
    private FSChargeGroupArgs.Get chargeArgs = null;
    @Nullable
    private PaymentDialog paymentDialog = null;

    /**
     * Only CiiiPayMethod is handled. The JSON body holds the numeric group id and the method
     * string; if serialization yields null, nothing is sent and the loading dialog stays hidden.
     * The dialog shown here is closed by JoinPayCallback.dismissDialog, not by handleFinish.
     */
    private void payWith(@NonNull PayMethodView payMethodView) {
        if (this.group == null) { return; }

        if (payMethodView instanceof CiiiPayMethod) {
            final CiiiPayMethod ciiiPayMethod = (CiiiPayMethod)payMethodView;

            final FSChargeGroupPay.Post post = new FSChargeGroupPay.Post();
            post.setGroup(FSGroup.transToId_long(this.group.getId()));
            post.setPay_method(payMethodView.getPayMethodStr());
            final String postBody = JsonUtils.simpleToJson(post);
            if (postBody != null) {
                final CiiiPayMethod.CiiiPayRequest request = new CiiiPayMethod.CiiiPayRequest("https://ssl.service.example/fscharge-group-pay/", postBody);
                final SearchResultForOne.JoinPayCallback callback = new SearchResultForOne.JoinPayCallback(this, payMethodView);
                this.loadingDialog.show();
                ciiiPayMethod.pay(this, request, callback);
            }
        } else {
            Logger.error("search", "unsupported pay method: " + payMethodView.getPayMethodId());
        }
    }

    /**
     * The Boolean has three states: null for cancel or error does nothing, true dismisses the
     * payment dialog and enters the group, false posts a failure text.
     */
    private void handlePayResult(Boolean payResult) {
        if (payResult == null) { return; }

        if (payResult) {
            if (this.paymentDialog != null) {
                this.paymentDialog.dismiss();
            }

            this.enterGroup();
        } else {
            String message = Utils.getStringRes(R.string.a_s);
            // The text goes to the handler under R.id.md, whose handleResponse case toasts a
            // non-empty response, with a 500 ms delay.
            Utils.sendMessageWithArgsDelayed(this.handler, R.id.md, 200, 0, message, 500L);
        }
    }

    /**
     * Request codes: 1 is the join form, 2 the group fetch by id, R.id.kk the charge arguments,
     * R.id.mc the trial, and R.id.md a locally posted message.
     */
    static class ResponseHandler extends RequestHandler<SearchResultForOne> {
        public ResponseHandler(SearchResultForOne ownerRef) {
            super(ownerRef);
        }

        @Override
        protected boolean handleResponse(int requestCode, int responseCode, String response, int startId) {
            FSGroup fsGroup;
            SearchResultForOne groupActivity = this.ownerRef.get();
            int messageResId;
            switch (requestCode) {
                case 1:
                    // A pending status (applied, invited, inviting) gets one toast, and an active
                    // member enters the group. Any other status or an unparsable body gets the
                    // generic failure toast.
                    FSGroupMineNew fsgmn = JsonUtils.fromJson(response, FSGroupMineNew.class);
                    if (fsgmn != null) {
                        Member.Status status = fsgmn.getMemberStatus();
                        if(status == Member.Status.E_APPLIED || status == Member.Status.E_INVITED || status == Member.Status.E_INVITING) {
                            messageResId = R.string.a_f;
                        } else if(status == Member.Status.E_ACTIVE) {
                            GroupAppAddActivity.recordGroupAccess(FSGroup.transToId_long(fsgmn.getGroup()));
                            FanShopApplication.getHelper().setActive(true);
                            // If the activity is gone, there is no navigation and no local record
                            // write; the break below still skips the toast.
                            if(groupActivity != null) {
                                FSGroup fsGroup1 = groupActivity.group;
                                GroupIntentBuilder intent = new GroupIntentBuilder();
                                intent.fillFromGroup(fsGroup1);
                                intent.setFromLike(true);
                                intent.launchForResult(groupActivity);
                                FanShopApplication.getHelper().setEnabled(true);
                                // finish() only marks the activity to close, so the local
                                // membership record below is still built and written in this same
                                // call.
                                groupActivity.finish();
                                // insert groupmine info into db
                                FSGroupMine g = new FSGroupMine();
                                g.setId((long)fsgmn.getId().intValue());
                                g.setPrivacy(fsgmn.getPrivacy());
                                g.setShare(fsgmn.getShare());
                                g.setStatus(fsgmn.getStatus());
                                g.setAlias(fsgmn.getAlias());
                                FSGroupMine.FSCGroup fg = new FSGroupMine.FSCGroup();
                                fg.setId((long)fsGroup1.getId().intValue());
                                fg.setType(fsGroup1.getType());
                                fg.setName(fsGroup1.getName());
                                fg.setDescription(fsGroup1.getDescription());
                                fg.setPortrait_qc(fsGroup1.getPortrait_qc());
                                fg.setBackground_qc(fsGroup1.getBackground_qc());
                                fg.setOwner((long)fsGroup1.getOwner().getId());
                                fg.setJoin_mode(fsGroup1.getJoin_mode());
                                fg.setMode(fsGroup1.getMode());
                                // The shop id is optional and is left unset when the group has
                                // none.
                                if(fsGroup1.getShop() != null) {
                                    fg.setShop((long)fsGroup1.getShop().intValue());
                                }

                                fg.setShow_type(fsGroup1.getShow_type());
                                g.setGroup(fg);
                                GroupMineWrapper.from(g).getDbHelper().insertOrReplace();
                            }
                            // The active path leaves the switch here, so it never reaches the
                            // toast below.
                            break;
                        } else {
                            messageResId = R.string.a_l;
                        }
                    } else {
                        messageResId = R.string.a_l;
                    }

                    Utils.showResToast(messageResId);
                    return true;
                case 2:
                    // Reply to the fetch by id from readIntent: the group is cached in the
                    // database, then displayed. Displaying it may in turn request charge
                    // arguments.
                    fsGroup = JsonUtils.fromJson(response, FSGroup.class);
                    if (fsGroup != null) {
                        fsGroup.getDbHelper().insertOrReplace();

                        if (groupActivity != null) {
                            groupActivity.loadGroup(fsGroup);
                            break;
                        }
                    }

                    break;
                case R.id.kk:
                    // Charge arguments are stored and shown only when both the parse and the owner
                    // lookup succeed; otherwise the reply is dropped.
                    FSChargeGroupArgs.Get fsChargeGroupArgs = JsonUtils.fromJson(response, FSChargeGroupArgs.Get.class);
                    if (fsChargeGroupArgs != null && groupActivity != null) {
                        groupActivity.setChargeArgs(fsChargeGroupArgs);
                    }

                    break;
                case R.id.md:
                    // Null becomes an empty string, so an empty or missing message shows no toast.
                    String message = StringUtils.nullToEmpty(response);
                    if (!Utils.isNullOrEmpty(message)) {
                        Utils.showToastText(message);
                    }

                    break;
                case R.id.mc:
                    // A reply that cannot be parsed shows the trial failure toast. A parsed one
                    // marks the helper active and enters the group through onJoinDone.
                    FSChargeGroupTry.PostResponse groupTryResponse = JsonUtils.fromJson(response, FSChargeGroupTry.PostResponse.class);
                    if (groupTryResponse == null) {
                        Utils.showResToast(R.string.a_u);
                    } else {
                        FanShopApplication.getHelper().setActive(true);

                        if (groupActivity != null) {
                            groupActivity.onJoinDone();
                            break;
                        }
                    }
                    return true;

                default:
            }

            return true;
        }

        @Override
        protected boolean handleError(int requestCode, int errorCode, String error, int startId) {
            switch (requestCode) {
                case 1:
                    this.showErrorToast(errorCode, Utils.getStringRes(R.string.a_l));
                    break;
                case R.id.mc:
                    this.showErrorMessage(errorCode, error, Utils.getStringRes(R.string.a_u));
                    break;
            }

            return true;
        }

        @Override
        protected boolean handleFinish(int requestCode, int responseCode, String response, int startId) {
            SearchResultForOne searchResultForOne = this.ownerRef.get();
            switch (requestCode) {
                case 1:
                case 2:
                    if (searchResultForOne != null) {
                        searchResultForOne.loadingDialog.hide();
                        searchResultForOne.joinButton.setClickable(true);
                    }
                    break;
            }

            return super.handleFinish(requestCode, responseCode, response, startId);
        }
    }

    /**
     * Maps the four payment outcomes onto handlePayResult: success to true, failure to false, and
     * cancel or error to null, which only closes the loading dialog.
     */
    public static class JoinPayCallback extends CiiiPayMethod.CiiiPayCallback<SearchResultForOne, PayMethodView> {
        public JoinPayCallback(SearchResultForOne ownerRef, PayMethodView payMethod) {
            super(ownerRef, payMethod);
        }

        @Override
        public void onPaySuccess() {
            SearchResultForOne searchResultForOne = this.ownerRef.get();
            if (searchResultForOne != null) {
                // The loading dialog from payWith is closed before the result is handled, in every
                // outcome.
                this.dismissDialog();
                searchResultForOne.handlePayResult(true);
            }
        }

        @Override
        public void onPayCancel() {
            SearchResultForOne searchResultForOne = this.ownerRef.get();
            if (searchResultForOne != null) {
                this.dismissDialog();
                searchResultForOne.handlePayResult(null);
            }
        }

        @Override
        public void onPayError() {
            SearchResultForOne searchResultForOne = this.ownerRef.get();
            if (searchResultForOne != null) {
                this.dismissDialog();
                searchResultForOne.handlePayResult(null);
            }
        }

        @Override
        public void onPayFailed() {
            SearchResultForOne searchResultForOne = this.ownerRef.get();
            if (searchResultForOne != null) {
                this.dismissDialog();
                searchResultForOne.handlePayResult(false);
            }
        }

        protected void dismissDialog() {
            SearchResultForOne searchResultForOne = this.ownerRef.get();
            if (searchResultForOne != null) {
                searchResultForOne.loadingDialog.dismiss();
            }
        }
    }

    /* -------------------- basic functions --------------------*/
    private void applyToJoin(String message){
        // Sends the form fields group, share (always false) and inviter, plus msg only when the
        // message is non-empty, under request code 1.
        List<NameValuePair> params = new ArrayList<>();
        BasicNameValuePair groupId = new BasicNameValuePair("group",String.valueOf(group.getId()));
        BasicNameValuePair share = new BasicNameValuePair("share",String.valueOf(false));
        // For example, inviterId -1 sends inviter with a null value, while 42 sends "42".
        BasicNameValuePair inviterNVP = new BasicNameValuePair("inviter",(inviterId<=0)?null:String.valueOf(inviterId));
        BasicNameValuePair msg = new BasicNameValuePair("msg",message);

        params.add(groupId);
        params.add(share);
        params.add(inviterNVP);
        if(!TextUtils.isEmpty(message)) params.add(msg);

        loadingDialog.show();
        // The join button stays unclickable until handleFinish for code 1 restores it, which stops
        // duplicate applications while one is in flight.
        joinButton.setClickable(false);
        HttpApi.postForm(handler,"https://ssl.service.example/fsgroup-mine/",1,params);
    }

    private int readIntent(){
        title = getIntent().getStringExtra("title");
        // A missing title falls back to a string resource.
        if(title == null) title = Utils.getStringRes(R.string.a_v);
        titleView.setText(title);
        int result = getIntent().getIntExtra("type_result", -1);
        int groupId = getIntent().getIntExtra("groupId", -1);
        Logger.debug("type_result",result+"");
        // Only type_result 0 is handled. It has two modes: JSON under "search_result" with no
        // groupId is parsed directly, while a groupId with no JSON is fetched with request 2. If
        // both or neither are present, no group is loaded.
        if(result == 0) {
            String group0 = getIntent().getStringExtra("search_result");
            if (group0 != null && groupId == -1) {
                group = JsonUtils.fromJson(group0, new TypeToken<FSGroup>() {
                });
                inviterId = (int) AppUtils.getIdExtra(getIntent(), "inviter");
                // An inviter id that AbsModel rejects is reset to -1, the same as no inviter.
                if (!AbsModel.isLegalId(inviterId)) inviterId = -1;
                loadGroup(group);
				if(this.chargeArgs != null) {
					this.showChargeInfo(this.chargeArgs);
				}
            } else if(group0 == null && groupId != -1) {
				HttpApi.getAsync(handler, "https://ssl.service.example/fsgroup/" + groupId + "/", 2);
			}
        }else{
            //不应收到别的result_type
            Logger.error("search type result", "get null");
        }
        return result;
    }
    private void showGroup(@NonNull FSGroup group0){
        String portraitUrl = group0.getPortrait_qc();
        // The drawable is the placeholder used while the portrait loads.
        ImageLoader.loadImage(portraitUrl, portraitView, R.drawable.ls);

        nameView.setText(group0.getName());
        descriptionView.setText(group0.getDescription());
        //member count & activity count
        ActivityUtil.setCountText(activityCountView, group0.getActivity_count());
        ActivityUtil.setCountText(memberCountView, group0.getMember_count());

    }

    /**
     * Changes the UI only for a charge group the user is not a member of. A null price leaves the
     * views untouched. A price of zero or less shows free-join text and hides the price and trial
     * rows. For example, a price of 6.0 with 30 try minutes formats 6.0 into the button text,
     * shows the price row, and shows "30" plus a unit string inside the trial text.
     */
    final private void showChargeInfo(@NonNull FSChargeGroupArgs.Get chargeArgs) {
        FSGroup group = this.group;
        if(group == null) {
            return;
        }

        if(group.isTypeCharge()) {
            Boolean isMember = group.getIs_member();
            if (!FSGroup.is(isMember, true)) {
                Double joinPrice = chargeArgs.getJoin_price();
                if (joinPrice == null) { return; }

                if(joinPrice <= 0) {
                    this.joinButton.setText(R.string.cq);
                    this.priceLayout.setVisibility(View.GONE);
                } else {
                    String buttonText = StringUtils.getFormattedString(R.string.a_p, joinPrice);
                    this.joinButton.setText(buttonText);
                    this.priceLayout.setVisibility(View.VISIBLE);

                    Long tryMinutes = chargeArgs.getTry_minutes();
                    if(tryMinutes != null) {
                        String tryMinutesText = tryMinutes + Utils.getStringRes(R.string.adt);
                        tryMinutesText = StringUtils.getFormattedString(R.string.a_o, tryMinutesText);
                        this.tryMinutesView.setText(tryMinutesText);
                        this.tryMinutesView.setVisibility(View.VISIBLE);
                        return;
                    }
                }

                // Reached for a non-positive price, or for a positive price with no trial minutes.
                this.tryMinutesView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run before readIntent, which writes into titleView.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.p8);
        titleView = (TextView) findViewById(R.id.wv);

        nameView = (TextView) findViewById(R.id.abe);
        descriptionView = (TextView) findViewById(R.id.a_p);
        activityCountView = (TextView) findViewById(R.id.a8v);
        memberCountView = (TextView) findViewById(R.id.ab5);
        statusView = (TextView) findViewById(R.id.ae1);
        portraitView = (SimpleDraweeView) findViewById(R.id.a3m);
        this.joinButton = (Button) findViewById(R.id.c7);
		this.priceLayout = (ViewGroup) findViewById(R.id.agv);
		this.tryButton = (Button) findViewById(R.id.cv);
		this.tryMinutesView = (TextView) findViewById(R.id.abo);

        backButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        this.tryButton.setOnClickListener(this);
    }

	/**
	 * A charge group with no membership waits for its charge arguments and does nothing until they
	 * and the price exist. A price that is not <= 0 opens the payment dialog; a zero or negative
	 * price falls through to the free join flow, as do non-charge groups and existing members.
	 */
	private void onJoinClick() {
		// enter the group or show payment dialog

		if(resultType == 0 && this.group != null) {

			if(this.group.isTypeCharge() && !FSGroup.is(this.group.getIs_member(), true)) {
				FSChargeGroupArgs.Get chargeArgs = this.chargeArgs;
				if(chargeArgs == null) {
					return;
				}
				Double joinPrice = chargeArgs.getJoin_price();
				if(joinPrice == null) {
					return;
				}
				// Because the test is a negation, any value that fails <= 0, NaN included, opens
				// the payment dialog.
				if(!(joinPrice <= 0)) {
					// show payment dialog!
                    this.showPaymentDialog();
					return;
				}
			}

			this.joinWithDialog();
		}
	}

	/**
	 * Requires both the group and its charge arguments. It posts the trial request under R.id.mc
	 * without showing the loading dialog.
	 */
	private void onTryClick() {
        final FSGroup group = this.group;
        final FSChargeGroupArgs.Get chargeArgs = this.chargeArgs;
        if(group == null || chargeArgs == null) { return; }

		// join without paying for a while
        long groupId = FSGroup.transToId_long(group.getId());

        final FSChargeGroupTry.Post groupTryPost = new FSChargeGroupTry.Post();
        groupTryPost.setGroup(groupId);
        final String postBody = JsonUtils.simpleToJson(groupTryPost);
        HttpApi.postJson(this.handler, "https://ssl.service.example/fscharge-group-try/", R.id.mc, postBody);
	}

	private void onJoinDone() {
        this.enterGroup();
    }

    /**
     * Reached only after the group is set. It records access, opens the group screen, drops the
     * stored group-mine preference for this id, schedules a cache sync and finishes.
     */
    private void enterGroup() {
        GroupAppAddActivity.recordGroupAccess(group.getIdOfModel());
        FanShopApplication.getHelper().setActive(true);
        FSGroup fsGroup = this.group;

        GroupIntentBuilder intent = new GroupIntentBuilder();
        intent.fillFromGroup(fsGroup);
        intent.setFromLike(true);
        intent.launchForResult(SearchResultForOne.this);

        long groupId = FSGroup.transToId_long(fsGroup.getId());
        new UserPreferences().getGroupMinePrefs().remove(groupId);

        GroupSyncManager.getInstance().scheduleCacheSync();

        FanShopApplication.getHelper().setEnabled(true);
        finish();
    }

    /**
     * If creation returns null, nothing is shown, and the next click tries to create the dialog
     * again.
     */
    private void showPaymentDialog() {
        if(this.group == null || this.chargeArgs == null) {
            return;
        }

        if(this.paymentDialog == null) {
            this.paymentDialog = this.createPaymentDialog();
        }
        if(this.paymentDialog == null) {
            return;
        }

        this.paymentDialog.show();
    }

    /**
     * The title uses the group name, empty if null. The subtitle uses the period days, which
     * default to 0 when missing. The amount is the join price, and choosing a method calls
     * payWith.
     */
    private PaymentDialog createPaymentDialog() {
        if(this.group == null || this.chargeArgs == null) {
            return null;
        }

        PaymentDialog paymentDialog = PaymentDialog.create(this, AppPaths.CHARGE_GROUP_PAY_METHODS);
        if(paymentDialog == null) { return null; }

        final String groupName = StringUtils.nullToEmpty(this.group.getName());
        Integer payDays = this.chargeArgs.getPeriod_days();
        if(payDays == null) {
            payDays = 0;
        }
        final String titleText = StringUtils.getFormattedString(R.string.a_r, groupName);
        final String subtitle = StringUtils.getFormattedString(R.string.a_q, payDays);
        Double totalPrice = this.chargeArgs.getJoin_price();

        paymentDialog.setTitleText(titleText);
        paymentDialog.setSubtitleText(subtitle);
        paymentDialog.setAmount(totalPrice);
        paymentDialog.setSelectionListener(new PaymentDialog.PayMethodSelectedListener() {
            @Override
            public void onPayMethodSelected(@NonNull PayMethodView payMethodView) {
                SearchResultForOne.this.payWith(payMethodView);
            }
        });
        return paymentDialog;
    }

    /**
     * A null join mode does nothing. Mode 1 asks for an application message first; any other mode
     * applies at once with no msg field.
     */
    private void joinWithDialog() {
        if (this.group == null) { return; }

        if(this.group.getJoin_mode()==null) return;

        if(this.group.getJoin_mode().equals(1)){
            Dialog dialog = DialogHelper.showEditDialog(this,
                    Utils.getStringRes(R.string.a_k),
                    Utils.getStringRes(R.string.a_i),
                    Utils.getStringRes(R.string.a_h),
                      StringUtils.getFormattedString(R.string.a_g, StringUtils.nullToEmpty(FanShopApplication.getNickname())),
                    Utils.getStringRes(R.string.a6r),
                    Utils.getStringRes(R.string.g7),
                    new DialogFactory.TwoButtonEditCallback() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog, String content) {
                            // The text is trimmed before the length check. Input over 50
                            // characters shows a toast and keeps the dialog open, while input that
                            // is empty after trimming is sent without a msg field.
                            content = content.trim();
                            if (content.length() > 50) {
                                Utils.showResToast(R.string.a_j);
                                return;
                            }
                            applyToJoin(content);
                            dialog.dismiss();

                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog, String content) {
                            dialog.dismiss();
                        }
                    });
            if(dialog != null) {
                dialog.show();
            }
        } else {
            applyToJoin((String) null);
        }
    }

    /**
     * Must run after onCreate creates loadingDialog. Back on the loading dialog hides it and drops
     * pending handler messages with what 1; returning false leaves the dialog's default key
     * handling in place.
     */
    protected void bindDialogKeys(){
        this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    loadingDialog.hide();
                    handler.removeMessages(1);
                }
                return false;
            }
        });
    }

    protected void loadGroup(@NonNull FSGroup group0) {
        // The numeric id is taken before the field is replaced and is used for the charge-argument
        // URL.
        long seqId = FSGroup.transToId_long(group0.getId());
        this.group = group0;
        showGroup(this.group);

		// Charge arguments are requested only for a charge group the user is not a member of, and
		// only once; later loads reuse the stored value.
		if(this.group.isTypeCharge() && !FSGroup.is(this.group.getIs_member(), true)) {
			if(this.chargeArgs == null) {
				HttpApi.getAsync(handler, "https://ssl.service.example/fscharge-group-args/" + seqId + "/", R.id.kk);
			}
		}
    }

    /**
     * Stores the arguments so later clicks can use them, then refreshes the price display.
     */
    protected void setChargeArgs(@NonNull FSChargeGroupArgs.Get chargeArgs) {
        this.chargeArgs = chargeArgs;
        this.showChargeInfo(chargeArgs);
    }



    /* -------------------- lifecycle & interface --------------------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls the superclass; this screen does not read results from the group screen it
        // launches.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id: back finishes, join runs onJoinClick, and try runs onTryClick.
        switch (view.getId()) {
            case R.id.p8:
                finish();
                break;
            case R.id.c7:
				this.onJoinClick();
                break;
			case R.id.cv: // try to enter group
				this.onTryClick();
				break;
            default:
                // Any other view id is only logged.
                Logger.error("ERROR  ", view.getId() + "is illegal");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl);
        // The handler is created first and views bound second, because readIntent may send a
        // request and writes the title. bindDialogKeys comes last, since it needs loadingDialog.
        handler = new SearchResultForOne.ResponseHandler(this);

        bindViews();
        resultType = readIntent();
        loadingDialog = DialogHelper.createLoadingDialog(this, "");
        bindDialogKeys();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the loading dialog so it is not left attached once the activity is destroyed.
        loadingDialog.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event finishes the screen, so repeats from a held key are
        // ignored; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            SearchResultForOne.this.finish();
        }
        return false;
    }

    @Override protected void onStart() {
        // Only calls the superclass; no work happens on start or stop.
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

}

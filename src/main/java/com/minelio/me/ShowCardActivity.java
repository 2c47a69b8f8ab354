/*
 * Shows a business card, either the signed-in user's own or another user's, from a card passed as
 * JSON in the launching intent. parseIntent reads the card and an optional card code through
 * ShowCardArgs, and accepts the launch only when the card's user has a legal id. initData then
 * calls bindCard, which fills the texts. For the owner it also shows the edit button and a QR code
 * built from the user id, card id and code. Editing goes through CardEditActivity with request
 * code 17898; the result is merged into card, may replace the code and the cached QR bitmap, and
 * rebinds the view. Tapping the phone number requests the call permission, and its callback
 * attempts the call.
 */
package com.minelio.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.PermissionUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.permission.AppInitializer;
import com.minelio.commonutil.permission.callback.PermissionCallback;
import com.minelio.commonutil.permission.callback.PermissionCallback2;
import com.minelio.commonutil.permission.callback.PermissionResult;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.me.FSCard;
import com.minelio.model.me.FSCardEdit;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.UserInNonGroup;
import com.minelio.myzxing.zxing.QRCodeEncoder;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.util.AppUtils;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * 名片显示页面(包括本人名片的显示与他人名片的显示)
 */
public class ShowCardActivity extends BaseAActivity {

    private final static String TAG = "ShowCardActivity";

    private ImageView backButton;
    private TextView headerText;

    private TextView editButton;

    private SimpleDraweeView portraitView;
    private TextView nameText;
    private TextView jobTitleText;
    private TextView phoneText;
    private TextView companyText;
    private TextView emailText;
    private TextView addressText;
    private TextView moreText;

    private ViewGroup qrContainer;
    private ImageView qrImage;

    /**
     * Set together by parseIntent; after a successful parse both card and user are non-null, and
     * bindCard and initData return early otherwise.
     */
    @Nullable
    private FSCard.Get card = null;
    /**
     * Optional code from the launch extras or from an edit result; while it is empty the QR
     * section stays hidden and startEdit does nothing.
     */
    @Nullable
    private String cardCode = null;
    @Nullable
    private UserInNonGroup user = null;

    /**
     * Cache for the QR image. refreshQr builds it only while it is null, so handleEditResult
     * clears it whenever a new code arrives.
     */
    @Nullable
    private Bitmap qrBitmap = null;

    /**
     * onResult does not look at the permission result and always attempts the call. If CALL_PHONE
     * is not granted, starting ACTION_CALL throws the SecurityException handled in
     * callCardPhone(String).
     */
    private final PermissionCallback2 callPermissionListener = new PermissionCallback(this, null) {
        @Override
        public void onResult(@NonNull PermissionResult permissionResult) {
            callCardPhone();
        }
    };

    /**
     * Does nothing for a non-OK result, missing data, a missing card or an empty edit model.
     * Edited fields are merged into the existing card in place. The code, and with it the cached
     * QR, is replaced only when the returned code is non-empty, so an edit without a code keeps
     * the old QR.
     */
    private void handleEditResult(int result, Intent intent) {
        if (result != RESULT_OK || intent == null) {
            return;
        }

        if (card == null) {
            return;
        }

        CardEditActivity.CardEditResult cardEditApiResult = new CardEditActivity.CardEditResult();
        cardEditApiResult.prepareIntent(intent);

        FSCardEdit.Get cardEditResultModel = cardEditApiResult.getCard();
        if (cardEditResultModel == null) {
            return;
        }

        card.from(cardEditResultModel);

        String code = cardEditResultModel.getCode();
        if (!TextUtils.isEmpty(code)) {
            cardCode = code;
            qrBitmap = null; // clean the former bitmap;
        }

        bindCard();
    }

    /**
     * Owner means a user is set and FanShopApplication reports that user id as the current user.
     */
    private boolean isOwner() {
        return user != null && FanShopApplication.isCurrentUser(user.getUserId());
    }

    @Nullable
    private Bitmap buildQrBitmap() {
        // Returns null unless the viewer owns the card and both a card id and a code exist. The
        // payload is a query carrying user id, card id and code, encoded into a 200 by 200 bitmap.
        if (!isOwner() || user == null || (card == null ? null : card.getId()) == null || TextUtils.isEmpty(cardCode)) {
            return null;
        }
        String qrContent = "https://ssl.shop.example/card/?user=" + user.getUserId() + "&card="
                + card.getId() + "&code=" + cardCode;
        return QRCodeEncoder.encode(qrContent, 200, 200, 0);
    }

    /**
     * Only the owner, with a card and a code, can edit. The card is copied into an FSCardEdit.Get
     * together with the code and launched with setPostAndFinish(true). The request code 17898 must
     * match the case in handleActivityResult.
     */
    private void startEdit() {
        if (!isOwner()) {
            return;
        }

        if (card == null || TextUtils.isEmpty(cardCode)) {
            return;
        }

        FSCardEdit.Get cardEdit = new FSCardEdit.Get();
        cardEdit.from(card);
        cardEdit.setCode(cardCode);

        CardEditActivity.CardEditLauncher launcher = new CardEditActivity.CardEditLauncher();
        launcher.setCard(cardEdit);
        launcher.setPostAndFinish(true);
        launcher.startWithRequestCode(this, Integer.valueOf(17898));
    }

    /**
     * Opens the user's portrait through FileShareHelper only when a portrait key is present, with
     * R.drawable.lz as the fallback image.
     */
    private void loadPortrait() {
        if (user == null) {
            return;
        }

        String portraitQc = user.getPortraitQc();
        if (TextUtils.isEmpty(portraitQc)) {
            return;
        }

        FileShareHelper.showOnlinePhoto(this, portraitQc, R.drawable.lz);
    }

    private void requestCallPermission() {
        AppInitializer.newRequest().setCallback(callPermissionListener).addPermission(Manifest.permission.CALL_PHONE).request();
    }

    private void callCardPhone() {
        String cardPhone = card == null ? null : card.getCell_phone();
        callCardPhone(cardPhone);
    }

    /**
     * The trimmed number is checked with libphonenumber against the country of the default locale.
     * A number that is not possible for that region shows a toast and stops. Only a number that
     * passes is dialled with ACTION_CALL.
     */
    private void callCardPhone(String cardPhone) {
        if (TextUtils.isEmpty(cardPhone)) {
            return;
        }

        cardPhone = cardPhone.trim();

        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        boolean isPossiblePhoneNumber = phoneNumberUtil.isPossibleNumber(cardPhone, country);

        if (!isPossiblePhoneNumber) {
            Utils.showResToast(R.string.aca);
            return;
        }

        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + cardPhone));
            startActivity(callIntent);
        } catch (SecurityException e) {
            String permissionDisplayName = PermissionUtils.getPermissionDisplayName(Manifest.permission.CALL_PHONE);
            if (TextUtils.isEmpty(permissionDisplayName)) {
                permissionDisplayName = Utils.getStringRes(R.string.acl);
            }
            String message = StringUtils.getFormattedString(R.string.a6h, new Object[]{permissionDisplayName});
            Utils.showToastText(message);
        }
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the edit request is consumed here; every other request code goes to the base class.
        switch (requestCode) {
            case 17898:
                handleEditResult(resultCode, data);
                return true;
        }
        return super.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true for the four views wired in bindViews and leaves any other view to the base
     * class.
     */
    @Override
    public boolean handleClick(View v) {
        switch (v.getId()) {
            case R.id.p8:
                onBackPressed();
                break;
            case R.id.a_w:
                startEdit();
                break;
            case R.id.a3m:
                loadPortrait();
                break;
            case R.id.acc:
                requestCallPermission();
                break;
            default:
                return super.handleClick(v);
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cu;
    }

    /**
     * Fails when the base parse fails, the intent is absent, the card is missing, or the card's
     * user id is not legal. On success it calls initFromDb and only then sets a brief built from
     * the card's user, so the card's user data is applied last.
     */
    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        Intent intent = getIntent();
        if (intent != null) {
            ShowCardArgs showCardArgs = new ShowCardArgs();
            showCardArgs.prepareIntent(intent);

            card = showCardArgs.getCard();
            FSUser cardUser = card == null ? null : card.getUser();

            Long userId = cardUser == null ? null : FSUser.transToIdLong(cardUser.getId());

            if (card != null && FSUser.isLegalId(userId)) {
                cardCode = showCardArgs.getCardCode();
                user = new UserInNonGroup(userId);
                user.initFromDb();
                user.setUserBrief(new UserInNonGroup.UserBrief(cardUser));
                return true;
            }
        }

        LogUtils.Logger2.d(TAG, "wrong params");
        return false;
    }

    @Override
    protected void setupView() {
        super.setupView();
        backButton = (ImageView) findViewById(R.id.p8);
        headerText = (TextView) findViewById(R.id.ac0);
        editButton = (TextView) findViewById(R.id.a_w);
        portraitView = (SimpleDraweeView) findViewById(R.id.a3m);
        nameText = (TextView) findViewById(R.id.abe);
        jobTitleText = (TextView) findViewById(R.id.a9q);
        phoneText = (TextView) findViewById(R.id.acc);
        companyText = (TextView) findViewById(R.id.a_a);
        emailText = (TextView) findViewById(R.id.a_x);
        addressText = (TextView) findViewById(R.id.a93);
        moreText = (TextView) findViewById(R.id.aba);
        qrContainer = (ViewGroup) findViewById(R.id.a2u);
        qrImage = (ImageView) findViewById(R.id.r1);
    }

    /**
     * The owner sees a fixed header and a visible edit button. Anyone else sees a header formatted
     * with the user's name, and the edit button is INVISIBLE, so it keeps its layout space. Texts
     * come straight from the card, and refreshQr then decides on the QR section.
     */
    protected void bindCard() {
        if (card == null || user == null) {
            return;
        }

        if (isOwner()) {
            headerText.setText(R.string.ace);
            editButton.setVisibility(View.VISIBLE);
        } else {
            String userName = user.getNameNonNull();
            String headerTitle = StringUtils.getFormattedString(R.string.acd, new Object[]{userName});
            headerText.setText(headerTitle);
            editButton.setVisibility(View.INVISIBLE);
        }

        ImageLoader.loadImage(user.getPortraitQc(), portraitView, R.drawable.lz);
        nameText.setText(card.getName());
        jobTitleText.setText(card.getTitle());
        phoneText.setText(card.getCell_phone());
        companyText.setText(card.getCompany());
        emailText.setText(card.getEmail());
        addressText.setText(card.getAddress());
        moreText.setText(card.getMore());

        refreshQr();
    }

    /**
     * Hidden when the viewer is not the owner or no code exists. Otherwise the section is shown;
     * buildQrBitmap can still return null, for example when the card has no id, which leaves the
     * image empty.
     */
    protected void refreshQr() {
        if (!isOwner() || TextUtils.isEmpty(cardCode)) {
            qrContainer.setVisibility(View.GONE);
        } else {
            qrContainer.setVisibility(View.VISIBLE);
            if (qrBitmap == null) {
                qrBitmap = buildQrBitmap();
            }
            qrImage.setImageBitmap(qrBitmap);
        }
    }

    /**
     * These four views are the ones handleClick matches by id; all other clicks fall through to
     * the base class.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        portraitView.setOnClickListener(this);
        phoneText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if (card == null || user == null) {
            return;
        }
        bindCard();
    }

    /**
     * Serves both sides of the launch. getExtras writes the card as JSON under "card" and the code
     * under "card_code" only when it is non-empty, and prepareIntent reads the same keys back.
     * getExtras returns null when the base bundle or the card is missing.
     */
    public static class ShowCardArgs extends com.minelio.custom.app.BaseAActivity.ActivityLauncher {
        @Nullable
        private FSCard.Get card = null;
        @Nullable
        private String cardCode = null;

        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return ShowCardActivity.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            card = AppUtils.getJsonExtra(intent, "card", FSCard.Get.class);
            cardCode = intent.getStringExtra("card_code");
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }

            if (card == null) {
                LogUtils.Logger2.d(TAG, "wrong params");
                return null;
            }

            AppUtils.putJson(bundle, "card", card);
            if (!TextUtils.isEmpty(cardCode)) {
                bundle.putString("card_code", cardCode);
            }

            return bundle;
        }

        public void setCard(@NonNull FSCard.Get card) {
            this.card = card;
        }

        public void setCardCode(@Nullable String cardCode) {
            this.cardCode = cardCode;
        }

        @Nullable
        public FSCard.Get getCard() {
            return card;
        }

        @Nullable
        public String getCardCode() {
            return cardCode;
        }
    }
}

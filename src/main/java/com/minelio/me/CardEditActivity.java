/*
 * Lets the user create or edit a business card and sends it to the server. loadCard reads an
 * optional existing card (as JSON) and a post-and-finish flag from the launching intent through
 * CardEditLauncher, then fills the form or only prefills the phone. On submit, buildPatch checks
 * and trims the fields, and the patch goes out as JSON: a POST when no card was passed in,
 * otherwise a PATCH on that card's id, both with request code 0. SubmitCallback passes the reply
 * to onPostSuccess or onPostError while the activity still exists. A successful save returns the
 * card through CardEditResult with RESULT_OK, and back returns RESULT_CANCELED without one.
 */
package com.minelio.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.model.me.FSCard;
import com.minelio.model.me.FSCardEdit;
import com.minelio.model.user.FSUser;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.AppUtils;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

public class CardEditActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "CardEditActivity";
    /**
     * Extra key used by both CardEditLauncher and CardEditResult, so the card goes in and comes
     * back under the same name.
     */
    private static final String BUNDLE_NAME_CARD_EDIT = "card_edit";

    private TextView backButton;
    private TextView submitButton;

    private SimpleDraweeView portraitView;
    private EditText nameEdit;
    private EditText phoneEdit;

    private TextPair firstRow;
    private EditText companyEdit;

    private TextPair secondRow;
    private EditText titleEdit;

    private TextPair thirdRow;
    private EditText emailEdit;

    private TextPair fourthRow;
    private EditText addressEdit;

    private TextPair fifthRow;
    private EditText moreEdit;

    /**
     * Card being edited; null means submitCard creates a new card by POST, otherwise its id builds
     * the PATCH URL. Replaced by the server response on success.
     */
    private FSCardEdit.Get card;
    /**
     * When true, a successful submit skips opening ShowCardActivity and only returns the result to
     * the caller.
     */
    private boolean postAndFinish;

    /**
     * Separate FSUser kept between resumes so refreshUser can compare portrait URLs and skip
     * reloading an unchanged image.
     */
    private FSUser user = null;
    private Handler handler;

    public CardEditActivity() {
        postAndFinish = false;
    }

    @Nullable
    private String getTrimmedText(@NonNull TextView textView) {
        return StringUtils.emptyToNull(textView.getText().toString().trim());
    }

    private void bindViews() {
        backButton = (TextView) findViewById(R.id.a9t);
        submitButton = (TextView) findViewById(R.id.acd);

        portraitView = (SimpleDraweeView) findViewById(R.id.a3m);
        nameEdit = (EditText) findViewById(R.id.gi);
        phoneEdit = (EditText) findViewById(R.id.gk);

        firstRow = new TextPair(R.id.a_b, R.id.a_c);
        companyEdit = (EditText) findViewById(R.id.gb);

        secondRow = new TextPair(R.id.a9r, R.id.a9s);
        titleEdit = (EditText) findViewById(R.id.ga);

        thirdRow = new TextPair(R.id.a_y, R.id.a_z);
        emailEdit = (EditText) findViewById(R.id.ge);

        fourthRow = new TextPair(R.id.a94, R.id.a95);
        addressEdit = (EditText) findViewById(R.id.g9);

        fifthRow = new TextPair(R.id.abb, R.id.abc);
        moreEdit = (EditText) findViewById(R.id.gh);

        // Only the first two rows get their value views shown here; the other three rows keep
        // whatever visibility the layout gives them.
        firstRow.setValueVisible(true);
        secondRow.setValueVisible(true);

        // Created during binding so the handler exists before the submit button can be pressed.
        this.handler = new SubmitCallback(this);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void loadCard() {
        // The launcher class is used here as a parser: prepareIntent reads the card JSON and the
        // flag back out of the intent that started this activity.
        CardEditLauncher launcher = new CardEditLauncher();
        launcher.prepareIntent(getIntent());
        this.card = launcher.getCard();
        this.postAndFinish = launcher.isPostAndFinish();

        if (this.card == null) {
            // New card: only the phone is prefilled, from the application's stored phone; every
            // other field starts empty.
            phoneEdit.setText(FanShopApplication.getPhone());
        } else {
            fillForm();
        }
    }

    private void fillForm() {
        if (card == null) {
            return;
        }

        nameEdit.setText(card.getName());
        phoneEdit.setText(card.getCell_phone());
        companyEdit.setText(card.getCompany());
        titleEdit.setText(card.getTitle());
        addressEdit.setText(card.getAddress());
        emailEdit.setText(card.getEmail());
        moreEdit.setText(card.getMore());
    }

    /**
     * On the first call this copies the current user and loads the portrait. On later calls it
     * reloads only when the current portrait URL is non-empty and differs from the cached one; an
     * unchanged or empty URL returns without loading.
     */
    private void refreshUser() {
        FSUser oldUser = FanShopApplication.getCurrentUser();
        if (oldUser == null) {
            return;
        }
        if (this.user == null) {
            this.user = new FSUser(oldUser);
        } else {
            if (TextUtils.isEmpty(oldUser.getPortrait_qc())) {
                return;
            } else if (!oldUser.getPortrait_qc().equals(this.user.getPortrait_qc())) {
                this.user.setPortrait_qc(oldUser.getPortrait_qc());
            } else {
                return;
            }
        }

        loadPortrait();
    }

    private void loadPortrait() {
        if (user == null) {
            return;
        }

        ImageLoader.loadImage(user.getPortrait_qc(), portraitView, R.drawable.lz);
    }

    /**
     * Checks run in the order name, phone (present, then Utils.isPhoneNumber), company, title. The
     * first failure shows one toast and returns null, so nothing is sent. Address, email and more
     * are optional and are not checked.
     */
    @Nullable
    private FSCardEdit.PostPatch buildPatch() {
        FSCardEdit.PostPatch patch = new FSCardEdit.PostPatch();
        patch.setName(nameEdit.getText().toString().trim());
        if (TextUtils.isEmpty(patch.getName())) {
            Utils.showToastText(StringUtils.getFormattedString(R.string.gk, Utils.getStringRes(R.string.gh)));
            return null;
        }
        patch.setCell_phone(phoneEdit.getText().toString().trim());
        if (TextUtils.isEmpty(patch.getCell_phone())) {
            Utils.showToastText(StringUtils.getFormattedString(R.string.gk, Utils.getStringRes(R.string.gj)));
            return null;
        } else if (!Utils.isPhoneNumber(patch.getCell_phone())) {
            Utils.showResToast(R.string.gn);
            return null;
        }

        patch.setCompany(companyEdit.getText().toString().trim());
        if (TextUtils.isEmpty(patch.getCompany())) {
            Utils.showToastText(StringUtils.getFormattedString(R.string.gk, Utils.getStringRes(R.string.gf)));
            return null;
        }
        patch.setTitle(titleEdit.getText().toString().trim());
        if (TextUtils.isEmpty(patch.getTitle())) {
            Utils.showResToast(R.string.gg);
            return null;
        }

        patch.setAddress(getTrimmedText(addressEdit));
        patch.setEmail(getTrimmedText(emailEdit));
        patch.setMore(getTrimmedText(moreEdit));

        return patch;
    }

    private void submitCard() {
        FSCardEdit.PostPatch patch = buildPatch();
        if (patch == null) {
            return;
        }

        // A null JSON string is treated as a serialization failure and reported with a toast; no
        // request is made.
        String json = JsonUtils.simpleToJson(patch);
        if (json == null) {
            Utils.showResToast(R.string.gm);
            return;
        }

        // Both branches use request code 0, the only code SubmitCallback acts on.
        if (card == null) {
            HttpApi.postJson(handler, "https://ssl.service.example/fscard-edit/", 0, json);
        } else {
            // The card's id goes through FSCardEdit.transToId_long to form the path segment of the
            // update URL.
            HttpApi.patchJson(handler, "https://ssl.service.example/fscard-edit/" + FSCardEdit.transToId_long(card.getId()) + "/",
                    0, json);
        }
    }

    /**
     * Only logs the failure; the activity stays open with the form intact so the user can submit
     * again.
     */
    protected void onPostError() {
        LogUtils.Logger2.error(TAG, "post err");
    }

    protected void onPostSuccess(@NonNull FSCardEdit.PostPatchResponse response) {
        // The response type is a FSCardEdit.Get, so it replaces the edited card and is what the
        // result returns.
        this.card = response;

        if (!postAndFinish) {
            FSCard.Get fullCard = new FSCard.Get();
            fullCard.from(response);
            // The card shown next gets a new FSUser built from the current user, alongside the
            // fields copied from the response.
            fullCard.setUser(new FSUser(FanShopApplication.getCurrentUser()));

            ShowCardActivity.ShowCardArgs launcher = new ShowCardActivity.ShowCardArgs();
            launcher.setCard(fullCard);
            // The card code is taken from the response and passed to the next screen separately
            // from the card.
            launcher.setCardCode(response.getCode());
            launcher.start(this);
        }

        // The result is set before finish(), so the caller gets RESULT_OK with the saved card
        // whether or not ShowCardActivity was opened.
        CardEditResult result = new CardEditResult();
        result.setCard(response);
        result.finishWithResult(this, RESULT_OK);

        finish();
    }

    @Override
    public void onBackPressed() {
        CardEditResult result = new CardEditResult();
        // No card is set, so CardEditResult.getExtras writes no card JSON and the caller sees
        // RESULT_CANCELED with no card.
        result.setCard((FSCardEdit.Get) null);
        result.finishWithResult(this, RESULT_CANCELED);

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // These ids are the back and submit buttons bound in bindViews; any other view is ignored.
        switch (view.getId()) {
            case R.id.a9t:
                onBackPressed();
                break;
            case R.id.acd:
                submitCard();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, and bindViews must run before loadCard, because
        // loadCard writes into the bound EditTexts.
        setContentView(R.layout.ae);
        bindViews();
        loadCard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a portrait changed on another screen shows up when the user
        // comes back.
        refreshUser();
    }

///////////////////////////////////////////////////////////////////////////
// Handler
///////////////////////////////////////////////////////////////////////////

    private static class SubmitCallback extends RequestHandler<CardEditActivity> {
        public SubmitCallback(CardEditActivity activity) {
            super(activity);
        }

        @Override
        protected boolean handleSuccess(int what, int requestId, String value, int responseCode) {
            CardEditActivity activity = activityRef.get();

            switch (what) {
                case 0:
                    FSCardEdit.PostPatchResponse response = JsonUtils.fromJson(value, FSCardEdit.PostPatchResponse.class);
                    if (response != null) {
                        if (activity != null) {
                            activity.onPostSuccess(response);
                        }
                    } else {
                        if (activity != null) {
                            activity.onPostError();
                        }
                    }
                    break;
            }

            return true;
        }

        @Override
        protected boolean handleFailure(int what, int requestId, String emsg, int responseCode) {
            CardEditActivity activity = activityRef.get();

            switch (what) {
                case 0:
                    // RequestHandler's handleError gets the failure first, then the activity logs
                    // it if it is still alive.
                    handleError(requestId, emsg);
                    if (activity != null) {
                        activity.onPostError();
                    }
                    break;
            }

            return true;
        }
    }

///////////////////////////////////////////////////////////////////////////
// Buddies
///////////////////////////////////////////////////////////////////////////

    private class TextPair {
        /**
         * Label and value views of one form row. This is an inner class so it can call the
         * activity's findViewById; it must be built after setContentView.
         */
        public TextView labelView;
        public TextView valueView;

        public TextPair(@IdRes int labelResId, @IdRes int valueResId) {
            this.labelView = (TextView) findViewById(labelResId);
            this.valueView = (TextView) findViewById(valueResId);
        }

        /**
         * Hiding uses INVISIBLE rather than GONE, so the row keeps its space in the layout.
         */
        public void setValueVisible(boolean visible) {
            int visibility = View.INVISIBLE;
            if (visible) {
                visibility = View.VISIBLE;
            }
            valueView.setVisibility(visibility);
        }
    }

///////////////////////////////////////////////////////////////////////////
// Helper classes
///////////////////////////////////////////////////////////////////////////

    public static class CardEditLauncher extends BaseAActivity.ActivityLauncher {
        /**
         * Key for the flag; the card uses the outer class's shared key.
         */
        private static final String BUNDLE_NAME_POST_AND_FINISH = "post_and_finish";

        private boolean postAndFinish;
        @Nullable private FSCardEdit.Get card;

        public CardEditLauncher() {
            this.postAndFinish = false;
            this.card = null;
        }

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return CardEditActivity.class;
        }

        /**
         * Reading side: fills the card and the flag from an intent. A missing flag reads as false.
         */
        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            this.card = AppUtils.getJsonExtra(intent, BUNDLE_NAME_CARD_EDIT, FSCardEdit.Get.class);
            this.postAndFinish = intent.getBooleanExtra(BUNDLE_NAME_POST_AND_FINISH, false);
        }

        public void setCard(@Nullable FSCardEdit.Get card) {
            this.card = card;
        }

        public void setPostAndFinish(boolean postAndFinish) {
            this.postAndFinish = postAndFinish;
        }

        /**
         * Writing side: returns null if the base bundle is null. Otherwise the card JSON is added
         * only when a card is set, and the flag is always written.
         */
        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }

            if (card != null) {
                AppUtils.putJson(bundle, BUNDLE_NAME_CARD_EDIT, card);
            }
            bundle.putBoolean(BUNDLE_NAME_POST_AND_FINISH, postAndFinish);

            return bundle;
        }

        @Nullable
        public FSCardEdit.Get getCard() {
            return card;
        }

        public boolean isPostAndFinish() {
            return postAndFinish;
        }
    }

    /**
     * Carries the saved card back to the caller under the same key that was used to launch this
     * activity.
     */
    public static class CardEditResult extends BaseAActivity.ResultLauncher {
        @Nullable private FSCardEdit.Get card;

        public CardEditResult() {
            this.card = null;
        }

        /**
         * Used by the caller to read the card out of the result intent; after a cancel no card
         * extra was written.
         */
        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent (intent);

            this.card = AppUtils.getJsonExtra(intent, BUNDLE_NAME_CARD_EDIT, FSCardEdit.Get.class);
        }

        @Nullable
        public FSCardEdit.Get getCard() {
            return card;
        }

        public void setCard(@Nullable FSCardEdit.Get card) {
            this.card = card;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }

            if (card != null) {
                AppUtils.putJson(bundle, BUNDLE_NAME_CARD_EDIT, card);
            }

            return bundle;
        }
    }
}

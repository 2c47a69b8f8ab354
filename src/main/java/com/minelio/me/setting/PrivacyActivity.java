/*
 * Shows and edits the current user's privacy setting, an int bitmask that the screen presents both
 * as one of four levels (tapped as text views) and as six per-bit switches, each owned by a
 * PrivacyItem. A level tap rewrites currentUser's privacy locally, then submitIfChanged compares
 * it with currentPrivacy, the last confirmed value, and either uploads it with a form PATCH or
 * asks for confirmation first. A switch toggle flips one bit and uploads through that item's own
 * handler. Successful replies save the returned user and move the level highlight; failures roll
 * currentUser and the switches back to currentPrivacy. When no user with a privacy value is
 * available at start, the user is fetched first and setUser fills the screen.
 */
package com.minelio.me.setting;

import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.ValueUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.model.user.FSUser;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.minelio.util.background.GroupSyncManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Level views and the back button reach handleClick through the listeners set in bindViews; the
 * switches do not, since each PrivacyItem listens to its own switch and icon.
 */
public class PrivacyActivity extends BaseAActivity {

    private static final String LOG_TAG = "PrivacyActivity";

    /**
     * Created in onReady, before fetchUserInfo or any level upload uses it; both activity requests
     * report to it and are told apart by request id, R.id.ld for the fetch and 1 for a level
     * upload.
     */
    private ActivityCallbackHandler callbackHandler;

    private Switch searchPhoneSwitch;
    private Switch addToGroupSwitch;
    private Switch chatFromGroupSwitch;
    private Switch friendFromGroupSwitch;
    private Switch friendFromChatSwitch;
    private Switch recommendPhoneSwitch;
    private ImageView backButton;

    private TextView lowText;
    private TextView normalText;
    private TextView highText;
    private TextView extremeHighText;
    private View lowHint;
    private View extremeHighHint;

    /**
     * Filled in setupView with one item per switch; refreshItems walks it to sync every switch
     * with currentUser's bits.
     */
    private final List<PrivacyItem> items = new ArrayList<>();

    /**
     * Privacy value taken from the loaded user or confirmed by a successful upload; currentUser
     * may run ahead of it while a change is pending, and the failure handlers roll back to it.
     */
    private int currentPrivacy;
    /**
     * Null when there is no current user or its privacy is null (see parseIntent); the methods
     * that read it test for null first.
     */
    @Nullable
    private FSUser currentUser = null;

    /**
     * Takes a fetched user: only a non-null privacy updates currentPrivacy and highlights its
     * level, but the switches are refreshed either way, reading the bits through
     * getCurrentPrivacy, which yields 0 for a null privacy.
     */
    private void setUser(@NonNull FSUser user) {
        this.currentUser = user;

        if (user.getPrivacy() != null) {
            currentPrivacy = user.getPrivacy();
            applyPrivacyStyle(currentPrivacy);
        }

        refreshItems();
    }

    /**
     * The high and normal level views differ only in these two resources, so both apply and reset
     * go through here with the pair swapped.
     */
    private void setTextStyle(TextView textView, int styleResId, int colorResId) {
        textView.setBackgroundResource(styleResId);
        textView.setTextColor(Utils.getColorRes(colorResId));
    }

    // Only a change of the group related bits (4 and 8) triggers a background refresh
    private void checkPrivacyChanged(int oldPrivacy, int newPrivacy) {
        // XOR keeps the bits that differ and 0xc keeps bits 4 and 8: old 5, new 1 gives 4, so a
        // refresh runs; old 1, new 3 gives 2, which masks to 0, so it returns.
        if (((oldPrivacy ^ newPrivacy) & 0xc) == 0) {
            return;
        }

        refreshBackground();
    }

    /**
     * Highlights the view for the level privacy falls into; the checks run from extreme high down,
     * so the first matching level wins, and a value matching none changes nothing. The
     * extreme-high and low cases also hide their hint views.
     */
    private void applyPrivacyStyle(int privacy) {
        TextView textView;

        if (FSUser.PrivacyUtil.isLevelExtremeHigh(privacy)) {
            extremeHighText.setBackgroundResource(R.drawable.co);
            extremeHighText.setTextColor(Utils.getColorRes(R.color.qw));
            extremeHighHint.setVisibility(View.GONE);
        } else if (FSUser.PrivacyUtil.isLevelHigh(privacy)) {
            textView = highText;
            setTextStyle(textView, R.color.cq, R.color.qw);
        } else if (FSUser.PrivacyUtil.isLevelNormal(privacy)) {
            textView = normalText;
            setTextStyle(textView, R.color.cq, R.color.qw);
        } else if (FSUser.PrivacyUtil.isLevelLow(privacy)) {
            lowText.setBackgroundResource(R.drawable.dp);
            lowText.setTextColor(Utils.getColorRes(R.color.qw));
            lowHint.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes applyPrivacyStyle for the same level by using the swapped background and text pair,
     * so resetting the old value before applying the new one leaves only one level highlighted.
     */
    private void resetPrivacyStyle(int privacy) {

        TextView tv;

        if (FSUser.PrivacyUtil.isLevelExtremeHigh(privacy)) {
            extremeHighText.setBackgroundResource(R.drawable.cp);
            extremeHighText.setTextColor(Utils.getColorRes(R.color.cq));
            extremeHighHint.setVisibility(View.GONE);
        } else if (FSUser.PrivacyUtil.isLevelHigh(privacy)) {
            tv = highText;
            setTextStyle(tv, R.color.qw, R.color.cq);
        } else if (FSUser.PrivacyUtil.isLevelNormal(privacy)) {
            tv = normalText;
            setTextStyle(tv, R.color.qw, R.color.cq);
        } else if (FSUser.PrivacyUtil.isLevelLow(privacy)) {
            lowText.setBackgroundResource(R.drawable.dq);
            lowText.setTextColor(Utils.getColorRes(R.color.cq));
            lowHint.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after a successful level upload; it saves the returned user but restyles from
     * currentUser, which already holds the submitted value.
     */
    private void onUserLoaded(@NonNull FSUser user) {
        FanShopApplication.saveUser(user);

        // Compared before currentPrivacy is overwritten below, so the group bits are checked
        // against the last confirmed value.
        checkPrivacyChanged(currentPrivacy, user.getPrivacy());

        Utils.showResToast(R.string.a7q);

        // dispatchLevelAction must run while currentPrivacy still holds the old value, because
        // each level handler first resets that old level's style.
        if (currentUser != null) {
            this.dispatchLevelAction(currentUser.getPrivacy());
            currentPrivacy = currentUser.getPrivacy();
        }
    }

    /**
     * Failure path of a level upload, also used when the reply parsed to null: it shows the
     * message or a default string and puts the screen back to oldPrivacy, which callers pass as
     * currentPrivacy.
     */
    private void applyPrivacyLevel(@Nullable String errorMessage, int oldPrivacy) {

        Utils.showToastText(errorMessage != null ? errorMessage : Utils.getStringRes(R.string.a7o));

        if (currentUser != null) {
            // The reset uses the value still in currentUser, the rejected one, so its highlight is
            // cleared before currentUser is rolled back on the next line.
            resetPrivacyStyle(currentUser.getPrivacy());

            currentUser.setByPrivacyLevel(oldPrivacy);

            // currentUser already holds oldPrivacy here, so when setChecked fires an item's
            // onCheckedChanged, isOn matches the new state and no further upload starts.
            searchPhoneSwitch.setChecked(FSUser.PrivacyUtil.canSearchMyPhone(oldPrivacy));
            addToGroupSwitch.setChecked(FSUser.PrivacyUtil.canAddToGroupWithOutAsk(oldPrivacy));
            chatFromGroupSwitch.setChecked(FSUser.PrivacyUtil.canChatFromGroup(oldPrivacy));
            friendFromGroupSwitch.setChecked(FSUser.PrivacyUtil.canFriendFromGroup(oldPrivacy));
            friendFromChatSwitch.setChecked(FSUser.PrivacyUtil.canFriendFromChat(oldPrivacy));
            recommendPhoneSwitch.setChecked(FSUser.PrivacyUtil.canRecommendPhoneContact(oldPrivacy));

            applyPrivacyStyle(oldPrivacy);
        }
    }

    /**
     * value names the chosen level and fills the formatted prompt; confirming uploads
     * currentUser's privacy, while cancelling only rolls currentUser back to currentPrivacy, since
     * no view was restyled before the dialog.
     */
    private void showConfirmDialog(String value) {
        DialogHelper.showConfirmDialog(this, StringUtils.getFormattedString(R.string.a76, value), new DialogFactory.MsgDialogCallback() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                uploadPrivacy(true);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                if (currentUser != null) {
                    currentUser.setByPrivacyLevel(currentPrivacy);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Picks the handler for the level currentValue falls into, checked from extreme high down; all
     * four handlers do the same restyle and switch refresh, and a value matching no level does
     * nothing.
     */
    private void dispatchLevelAction(int currentValue) {
        if (FSUser.PrivacyUtil.isLevelExtremeHigh(currentValue)) {
            onExtremeHighLevel();
        } else if (FSUser.PrivacyUtil.isLevelHigh(currentValue)) {
            onHighLevel();
        } else if (FSUser.PrivacyUtil.isLevelNormal(currentValue)) {
            onNormalLevel();
        } else if (FSUser.PrivacyUtil.isLevelLow(currentValue)) {
            onLowLevel();
        }
    }

    /**
     * Setting a switch fires its item's onCheckedChanged; the level handlers pass currentUser's
     * own privacy, so isOn agrees with each new state and no upload is triggered.
     */
    private void refreshSwitches(int privacy) {
        searchPhoneSwitch.setChecked(FSUser.PrivacyUtil.canSearchMyPhone(privacy));

        addToGroupSwitch.setChecked(FSUser.PrivacyUtil.canAddToGroupWithOutAsk(privacy));

        chatFromGroupSwitch.setChecked(FSUser.PrivacyUtil.canChatFromGroup(privacy));

        friendFromGroupSwitch.setChecked(FSUser.PrivacyUtil.canFriendFromGroup(privacy));

        friendFromChatSwitch.setChecked(FSUser.PrivacyUtil.canFriendFromChat(privacy));

        recommendPhoneSwitch.setChecked(FSUser.PrivacyUtil.canRecommendPhoneContact(privacy));
    }

    /**
     * The reset uses currentPrivacy, the level shown until now, and the apply uses the new value,
     * so callers must update currentPrivacy only after this returns.
     */
    private void onExtremeHighLevel() {
        if (currentUser != null) {
            resetPrivacyStyle(currentPrivacy);
            applyPrivacyStyle(currentUser.getPrivacy());

            refreshSwitches(currentUser.getPrivacy());
        }
    }

    private void onHighLevel() {
        if (currentUser != null) {
            resetPrivacyStyle(currentPrivacy);
            applyPrivacyStyle(currentUser.getPrivacy());

            refreshSwitches(currentUser.getPrivacy());
        }
    }

    private void onNormalLevel() {
        if (currentUser != null) {
            resetPrivacyStyle(currentPrivacy);
            applyPrivacyStyle(currentUser.getPrivacy());

            refreshSwitches(currentUser.getPrivacy());
        }
    }

    private void onLowLevel() {
        if (currentUser != null) {
            resetPrivacyStyle(currentPrivacy);
            applyPrivacyStyle(currentUser.getPrivacy());

            refreshSwitches(currentUser.getPrivacy());
        }
    }

    /**
     * Decides whether a level change needs confirmation. The first test looks at currentPrivacy,
     * the value before the change: if it sits in any of the four levels the upload starts at once.
     * Only when the old value matches no level does a dialog appear, naming the new level; if the
     * new value matches none either, it uploads directly.
     */
    private void notifyPrivacyChange() {
        if (currentUser == null) {
            return;
        }

        if (FSUser.PrivacyUtil.isLevelExtremeHigh(currentPrivacy) || FSUser.PrivacyUtil.isLevelHigh(currentPrivacy) || FSUser.PrivacyUtil.isLevelNormal(currentPrivacy) || FSUser.PrivacyUtil.isLevelLow(currentPrivacy)) {
            uploadPrivacy(true);
        } else if (FSUser.PrivacyUtil.isLevelExtremeHigh(currentUser.getPrivacy())) {
            showConfirmDialog(Utils.getStringRes(R.string.a77));
        } else if (FSUser.PrivacyUtil.isLevelHigh(currentUser.getPrivacy())) {
            showConfirmDialog(Utils.getStringRes(R.string.a7a));
        } else if (FSUser.PrivacyUtil.isLevelNormal(currentUser.getPrivacy())) {
            showConfirmDialog(Utils.getStringRes(R.string.a7c));
        } else if (FSUser.PrivacyUtil.isLevelLow(currentUser.getPrivacy())) {
            showConfirmDialog(Utils.getStringRes(R.string.a7b));
        } else {
            uploadPrivacy(true);
        }
    }

    /**
     * Hands a failed fetch's message to RequestHandler's shared error handling; nothing on screen
     * changes.
     */
    private void logMessage(@Nullable String errorMessage) {
        RequestHandler.handleError(errorMessage);
    }

    /**
     * Request id R.id.ld routes the reply to the user-list branch of ActivityCallbackHandler;
     * onReady creates callbackHandler before calling this.
     */
    private void fetchUserInfo() {
        HttpApi.getAsync(callbackHandler, "https://ssl.service.example/fsuser/", R.id.ld);
    }

    private void refreshBackground() {
        GroupSyncManager.getInstance().scheduleGroupRefresh();
    }

    /**
     * Sends currentUser's whole privacy mask, not a single bit, as a form PATCH to the user's own
     * resource; without a user or a privacy value no request is made.
     */
    protected void uploadPrivacy(@Nullable Boolean justThis) {
        if (currentUser == null || currentUser.getPrivacy() == null) {
            return;
        }

        String resource = "https://ssl.service.example/fsuser/" + currentUser.getId() + "/";
        List<NameValuePair> params = new ArrayList<>();
        NameValuePair param = new BasicNameValuePair("privacy", String.valueOf(currentUser.getPrivacy()));
        NameValuePair overwrite = new BasicNameValuePair("privacy_overwrite", String.valueOf(justThis));
        params.add(param);
        if (justThis != null) {
            params.add(overwrite);
        }
        // Request id 1 selects the level-upload branch in both onSuccess and onFailure of
        // ActivityCallbackHandler.
        HttpApi.patchForm(callbackHandler, resource, 1, params);
    }

    @Override
    protected void setupView() {
        super.setupView();

        backButton = (ImageView) findViewById(R.id.p8);
        extremeHighText = (TextView) findViewById(R.id.acg);
        highText = (TextView) findViewById(R.id.ach);
        normalText = (TextView) findViewById(R.id.ack);
        lowText = (TextView) findViewById(R.id.acj);
        searchPhoneSwitch = (Switch) findViewById(R.id.a6m);
        addToGroupSwitch = (Switch) findViewById(R.id.a6i);
        chatFromGroupSwitch = (Switch) findViewById(R.id.a6j);
        friendFromGroupSwitch = (Switch) findViewById(R.id.a6l);
        friendFromChatSwitch = (Switch) findViewById(R.id.a6k);
        recommendPhoneSwitch = (Switch) findViewById(R.id.a6n);

        // Each item looks up its icon and switch in its constructor and attaches itself as their
        // listener, so items can only be built once findViewById can find those views; list order
        // is the order refreshItems updates them.
        items.add(new ChatFromGroupItem());
        items.add(new FriendFromGroupItem());
        items.add(new SearchPhoneItem());
        items.add(new AddToGroupItem());
        items.add(new FriendFromChatItem());
        items.add(new PhoneRecommendItem());

        extremeHighHint = findViewById(R.id.ah6);
        lowHint = findViewById(R.id.aha);
    }

    /**
     * Syncs every switch with currentUser's bits and makes it clickable; switches stay unclickable
     * until this first runs.
     */
    protected void refreshItems() {

        for (PrivacyItem item : items) {
            item.refreshSwitch();
        }

    }

    /**
     * Called after a level tap; when the new value equals currentPrivacy, for example when
     * setByPrivacyLevel leaves the mask unchanged, nothing is sent.
     */
    protected void submitIfChanged() {
        if (this.currentUser == null || this.currentPrivacy == this.currentUser.getPrivacy()) {
            return;
        }

        this.notifyPrivacyChange();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cb;
    }

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        currentUser = FanShopApplication.getCurrentUser();
        // A user whose privacy is null is treated as missing, so onReady fetches a fresh copy
        // instead of building the screen from it.
        if (currentUser != null && currentUser.getPrivacy() == null) {
            currentUser = null;
        }

        return true;
    }

    @Override
    protected void bindViews() {
        backButton.setOnClickListener(this);
        extremeHighText.setOnClickListener(this);
        highText.setOnClickListener(this);
        normalText.setOnClickListener(this);
        lowText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Without a user nothing is drawn here; the fetch started in onReady fills the screen
        // later through setUser.
        if (currentUser == null) {
            return;
        }

        refreshItems();

        // Seeded from the loaded user so later taps and switch changes are compared against it.
        currentPrivacy = currentUser.getPrivacy();
        applyPrivacyStyle(currentUser.getPrivacy());
    }

    @Override
    protected void onReady() {
        // Built before the fetch below so the request has a handler to report to.
        this.callbackHandler = new ActivityCallbackHandler(this);

        if (currentUser == null) {
            fetchUserInfo();
        }

        super.onReady();
    }

    /**
     * Taps on the four level views rewrite currentUser's privacy to that level and then submit;
     * the back view calls onBackPressed; other ids return false.
     */
    @Override
    public boolean handleClick(View view) {

        if (super.handleClick(view)) {
            return true;
        }

        // Set to 1 by any level case, even without a user, so the tap is reported handled;
        // submitIfChanged then returns at once when currentUser is null.
        int doneCase = 0;

        switch (view.getId()) {
            case R.id.p8:
                onBackPressed();
                return true;
            case R.id.ack:
                doneCase = 1;
                if (currentUser != null) {
                    currentUser.setByPrivacyLevel(FSUser.PrivacyUtil.LEVEL_NORMAL);
                }
                break;
            case R.id.ach:
                doneCase = 1;
                if (currentUser != null) {
                    currentUser.setByPrivacyLevel(FSUser.PrivacyUtil.LEVEL_HIGH);
                }
                break;
            case R.id.acg:
                doneCase = 1;
                if (currentUser != null) {
                    currentUser.setByPrivacyLevel(FSUser.PrivacyUtil.LEVEL_EXTREME_HIGH);
                }
                break;
            case R.id.acj:
                doneCase = 1;
                if (currentUser != null) {
                    currentUser.setByPrivacyLevel(FSUser.PrivacyUtil.LEVEL_LOW);
                }
                break;
        }

        if (doneCase != 0) {
            submitIfChanged();
            return true;
        }

        return false;
    }

    /**
     * Static, so it holds no implicit reference to the activity; the activity comes from
     * ref.get(), and each branch checks it for null.
     */
    private static class ActivityCallbackHandler extends RequestHandler<PrivacyActivity> {

        public ActivityCallbackHandler(PrivacyActivity obj) {
            super(obj);
        }

        @Override
        protected boolean onSuccess(int resId, int responseCode, String response, int flag) {
            PrivacyActivity activity = this.ref.get();
            switch (resId) {
                case R.id.ld:
                    // The user endpoint answers with a list; only its first element is used, and a
                    // null or empty list is logged as a failure.
                    List<FSUser> userList = JsonUtils.fromJson(response, new TypeToken<List<FSUser>>(){});
                    FSUser user = null;
                    if (userList != null && userList.size() != 0) {
                        user = userList.get(0);
                    }

                    if (user != null) {
                        // Stored and saved before the activity null check, so the user is kept
                        // even when the screen has closed.
                        user.getDbHelper().insertOrReplace();
                        FanShopApplication.saveUser(user);

                        if (activity != null) {
                            activity.setUser(user);
                        }
                    } else {
                        LogUtil.logError(LOG_TAG, "get user info failed");
                    }
                    break;
                case 1:
                    FSUser updatedUser = JsonUtils.fromJson(response, FSUser.class);

                    if (activity != null) {
                        if (updatedUser != null) {
                            updatedUser.getDbHelper().insertOrReplace();

                            activity.onUserLoaded(updatedUser);
                        } else {
                            // A reply that parses to null is handled like a failure without a
                            // server message, rolling back to currentPrivacy.
                            activity.applyPrivacyLevel(null, activity.currentPrivacy);
                        }
                    }

                    break;
            }

            return true;
        }

        /**
         * Fetch failures are only reported; level-upload failures also roll the screen back to
         * currentPrivacy.
         */
        @Override
        protected boolean onFailure(int resId, int responseCode, String response, int flag) {
            PrivacyActivity activity = this.ref.get();
            switch (resId) {
                case R.id.ld:
                    if (activity != null) {
                        activity.logMessage(getErrorMessage(responseCode, response));
                    }
                    break;
                case 1:
                    if (activity != null) {
                        activity.applyPrivacyLevel(getErrorMessage(responseCode, response), activity.currentPrivacy);
                    }
                    break;
            }

            return true;
        }
    }

    /**
     * Same pattern as ActivityCallbackHandler, but bound to one PrivacyItem and answering only
     * request id R.id.mi, the id switch uploads use.
     */
    private static class ItemCallbackHandler extends RequestHandler<PrivacyActivity.PrivacyItem> {

        public ItemCallbackHandler(PrivacyActivity.PrivacyItem obj) {
            super(obj);
        }

        @Override
        protected boolean onSuccess(int resId, int responseCode, String response, int flag) {
            PrivacyActivity.PrivacyItem item = this.ref.get();
            switch (resId) {
                case R.id.mi:
                    FSUser user = JsonUtils.fromJson(response, FSUser.class);
                    if (item != null) {
                        if (user != null) {
                            user.getDbHelper().insertOrReplace();
                            item.onUserUpdated(user);
                        } else {
                            // A null parse result is treated as an error, which makes the item
                            // flip its bit back.
                            item.onError((String) null);
                        }
                    }

                    break;
            }

            return true;
        }

        @Override
        protected boolean onFailure(int resId, int responseCode, String response, int flag) {
            PrivacyActivity.PrivacyItem item = this.ref.get();
            switch (resId) {
                case R.id.mi:
                    if (item != null) {
                        item.onError(getErrorMessage(responseCode, response));
                    }
                    break;
            }

            return true;
        }
    }

    /**
     * Ties one privacy bit to a switch and an info icon. Inner, not static, so it reads and
     * changes the activity's currentUser and currentPrivacy and calls its style methods;
     * subclasses supply the bit, the test that reads it, and the view and string ids.
     */
    public abstract class PrivacyItem implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        protected ItemCallbackHandler callbackHandler;
        @IdRes
        protected int clickId;
        @IdRes
        protected int switchId;
        @StringRes
        protected int titleRes;

        protected ImageView iconView;
        protected Switch switchView;

        public abstract int getPrivacyBit();

        public abstract boolean matchesPrivacy(int privacy);

        /**
         * A switch change can move the mask into a different level, so the level highlight is
         * moved from currentPrivacy to currentUser's value before currentPrivacy catches up.
         */
        public void onUserUpdated(@NonNull FSUser user) {
            FanShopApplication.saveUser(user);

            Utils.showResToast(R.string.a7q);


            if (currentUser != null) {
                resetPrivacyStyle(currentPrivacy);
                applyPrivacyStyle(currentUser.getPrivacy());
                currentPrivacy = currentUser.getPrivacy();
            }
        }

        /**
         * The message falls back to a fixed string when the reply had no error text or parsed to
         * null.
         */
        public void onError(@Nullable String errorMessage) {
            Utils.showToastText(errorMessage != null ? errorMessage : Utils.getStringRes(R.string.a7o));

            // Roll back the local flag and the switch
            setPrivacy(!this.isOn());

            // By now isOn matches the rolled-back bit, so the onCheckedChanged this fires finds no
            // difference and sends nothing.
            switchView.setChecked(this.isOn());
        }

        /**
         * Sets or clears this item's bit in currentUser only; nothing is sent and nothing is
         * redrawn here.
         */
        public void setPrivacy(boolean privacy) {
            if ((currentUser == null) || (currentUser.getPrivacy() == null)) {
                return;
            }

            currentUser.setPrivacy(this.getPrivacyBit(), privacy);
        }

        /**
         * setChecked fires onCheckedChanged when the state changes, but isOn already equals the
         * new state, so no upload follows.
         */
        public void refreshSwitch() {
            switchView.setChecked(this.isOn());
            switchView.setClickable(true);
        }

        /**
         * Only updates the switch background through FileShareHelper; it does not call setChecked,
         * so it cannot fire the listener again.
         */
        protected void setSwitchCheckedSilently(boolean checked) {
            FileShareHelper.setSwitchBackground(switchView, checked);
        }

        /**
         * Yields 0 without a user or privacy value, so matchesPrivacy always gets an int to test.
         */
        public int getCurrentPrivacy() {
            return ((currentUser == null) || (currentUser.getPrivacy() == null)) ? 0 : currentUser.getPrivacy();
        }

        /**
         * The local bit is changed first so the upload carries the new mask.
         */
        protected void onToggled(boolean isOn) {
            setPrivacy(isOn);

            uploadPrivacy(true);
        }

        public boolean isOn() {
            return this.matchesPrivacy(this.getCurrentPrivacy());
        }

        /**
         * Fires both for user toggles and for programmatic setChecked calls; the comparison with
         * isOn tells them apart, since code that sets a switch updates currentUser first. Example:
         * bit off, user checks the switch, isChecked true against isOn false, so the bit is set
         * and uploaded.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setSwitchCheckedSilently(isChecked);
            if (!ValueUtils.NumberParser.isEqual(isChecked, this.isOn())) {
                this.onToggled(isChecked);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the info icon is registered with this listener; its tap shows the item's title
            // string in a message dialog.
            if (v.getId() == clickId) {
                DialogHelper.showMessage(PrivacyActivity.this, titleRes);
            }
        }

        /**
         * Same request as the activity's uploadPrivacy but tagged R.id.mi and sent through this
         * item's handler, so the reply reaches this item's onUserUpdated or onError.
         */
        protected void uploadPrivacy(@Nullable Boolean justThis) {
            if ((currentUser == null) || (currentUser.getPrivacy() == null)) {
                return;
            }

            String resource = "https://ssl.service.example/fsuser/" + currentUser.getId() + "/";
            List<NameValuePair> params = new ArrayList<>();
            NameValuePair param = new BasicNameValuePair("privacy", String.valueOf(currentUser.getPrivacy()));
            NameValuePair overwrite = new BasicNameValuePair("privacy_overwrite", String.valueOf(justThis));
            params.add(param);
            if (justThis != null) {
                params.add(overwrite);
            }

            HttpApi.patchForm(callbackHandler, resource, R.id.mi, params);
        }

        /**
         * Both view ids must exist in the activity's current layout, since the views are used
         * right away.
         */
        public PrivacyItem(@IdRes int clickId, @IdRes int switchId, @StringRes int titleRes) {
            this.clickId = clickId;
            this.switchId = switchId;
            this.titleRes = titleRes;

            iconView = ((ImageView) PrivacyActivity.this.findViewById(clickId));
            switchView = ((Switch) PrivacyActivity.this.findViewById(switchId));

            iconView.setOnClickListener(this);
            switchView.setOnCheckedChangeListener(this);
            // Kept unclickable until refreshSwitch has shown the real state, so a switch cannot be
            // toggled before it reflects currentUser.
            switchView.setClickable(false);

            // Each item gets its own handler, so replies reach the item whose toggle caused them.
            this.callbackHandler = new ItemCallbackHandler(this);

        }
    }

    /**
     * Bit 4, one of the two bits checkPrivacyChanged masks with 0xc; a confirmed change here
     * likewise schedules a group refresh.
     */
    public class ChatFromGroupItem extends PrivacyActivity.PrivacyItem {

        @Override
        public int getPrivacyBit() {
            return 4;
        }

        @Override
        public void onUserUpdated(@NonNull FSUser user) {
            super.onUserUpdated(user);

            refreshBackground();
        }

        @Override
        public boolean matchesPrivacy(int privacy) {
            return FSUser.PrivacyUtil.canChatFromGroup(privacy);
        }

        public ChatFromGroupItem() {
            super(R.id.oy, R.id.a6j, R.string.a70);
        }
    }

    /**
     * Bit 8, the other group bit; a confirmed change also schedules a group refresh.
     */
    public class FriendFromGroupItem extends PrivacyActivity.PrivacyItem {

        @Override
        public int getPrivacyBit() {
            return 8;
        }

        @Override
        public void onUserUpdated(@NonNull FSUser user) {
            super.onUserUpdated(user);

            refreshBackground();
        }

        @Override
        public boolean matchesPrivacy(int privacy) {
            return FSUser.PrivacyUtil.canFriendFromGroup(privacy);
        }

        public FriendFromGroupItem() {
            super(R.id.p0, R.id.a6l, R.string.a74);
        }
    }

    /**
     * Bit 1; a confirmed change needs no work beyond the shared update.
     */
    public class SearchPhoneItem extends PrivacyActivity.PrivacyItem {

        @Override
        public int getPrivacyBit() {
            return 1;
        }

        @Override
        public boolean matchesPrivacy(int privacy) {
            return FSUser.PrivacyUtil.canSearchMyPhone(privacy);
        }

        public SearchPhoneItem() {
            super(R.id.p1, R.id.a6m, R.string.a7m);
        }
    }

    /**
     * Bit 2; like SearchPhoneItem, it relies on the shared update only.
     */
    public class AddToGroupItem extends PrivacyActivity.PrivacyItem {

        @Override
        public int getPrivacyBit() {
            return 2;
        }

        @Override
        public boolean matchesPrivacy(int privacy) {
            return FSUser.PrivacyUtil.canAddToGroupWithOutAsk(privacy);
        }

        public AddToGroupItem() {
            super(R.id.ox, R.id.a6i, R.string.a6y);
        }
    }

    /**
     * Bit 16; it relies on the shared update only.
     */
    public class FriendFromChatItem extends PrivacyActivity.PrivacyItem {

        @Override
        public int getPrivacyBit() {
            return 16;
        }

        @Override
        public boolean matchesPrivacy(int privacy) {
            return FSUser.PrivacyUtil.canFriendFromChat(privacy);
        }

        public FriendFromChatItem() {
            super(R.id.oz, R.id.a6k, R.string.a72);
        }
    }

    /**
     * Bit 32; after a confirmed change a phone contact sync starts only when the bit is now on.
     */
    public class PhoneRecommendItem extends PrivacyActivity.PrivacyItem {

        @Override
        public int getPrivacyBit() {
            return 32;
        }

        @Override
        public void onUserUpdated(@NonNull FSUser user) {
            super.onUserUpdated(user);

            if (this.isOn()) {
                GroupSyncManager.getInstance().phoneContactSync.startSyncAsync();
            }
        }

        @Override
        public boolean matchesPrivacy(int privacy) {
            return FSUser.PrivacyUtil.canRecommendPhoneContact(privacy);
        }

        public PhoneRecommendItem() {
            super(R.id.r3, R.id.a6n, R.string.a7k);
        }
    }

    /**
     * Supplies this activity's class to the launcher base in BaseAActivity.
     */
    public static class ActivityClassProvider extends BaseAActivity.ActivityLauncher {

        @Override @NonNull
        protected Class<?> getTargetClass() {
            return PrivacyActivity.class;
        }

    }
}

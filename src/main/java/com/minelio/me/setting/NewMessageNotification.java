/*
 * Runs a notification settings screen with three switches. The no-disturb switch mirrors the
 * current user's noDisturb flag: a toggle PATCHes the user, and ResponseHandler either copies back
 * the saved flag or reverts the switch. The other two switches live only in local settings
 * preferences, and each checked state is the inverse of its stored allow flag. currentUser comes
 * from parseIntent and, when absent, is fetched in initData. Refresh methods call setChecked,
 * which re-enters onCheckedChanged when the state changes, so the no-disturb handler compares
 * against the model first and the other two write back the value just read.
 */
package com.minelio.me.setting;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.minelio.commonutil.CompareUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.AppPrefs;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.user.FSUser;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.FileShareHelper;
import com.minelio.util.NotificationUtils;
import com.minelio.custom.app.BaseAActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewMessageNotification extends BaseAActivity implements CompoundButton.OnCheckedChangeListener
{
    private static final String TAG = NewMessageNotification.class.getSimpleName();

    private ImageView backButton;
    private Switch noDisturbSwitch;
    private Switch socialMsgSwitch;
    private Switch pushSwitch;
    private AppPrefs.SettingsPrefs settingsStore;
    private ResponseHandler handler;
    /**
     * Null until parseIntent finds a stored user or the user fetch succeeds; while it is null,
     * no-disturb toggles are ignored and refreshes show the switch unchecked.
     */
    @Nullable
    private FSUser currentUser = null;

    protected static class ResponseHandler extends RequestHandler<NewMessageNotification>
    {
        public ResponseHandler(NewMessageNotification activity)
        {
            super(activity);
        }

        @Override
        protected boolean onSuccess(int requestId, int statusCode, String json, int requestCodeFromCaller)
        {
            NewMessageNotification activity = this.activityRef.get();

            // R.id.ld is the user fetch sent by fetchUserInfo and R.id.mj is the PATCH sent by
            // uploadSocialMsgSetting; replies with other ids are ignored.
            if (requestId == R.id.ld)
            {
                // get fs user
                FSUser newUser = null;
                // Only the first user in the returned list is used; an empty or unparsable list
                // takes the error branch below.
                List<FSUser> list = JsonUtils.fromJson(json, new TypeToken<List<FSUser>>()
                {
                });

                if (list != null && list.size() != 0)
                {
                    newUser = list.get(0);
                }

                if (newUser != null)
                {
                    newUser.getDbHelper().insertOrReplace();
                    // Persisted before the activity check, so the update is kept even if the
                    // screen has already closed.
                    FanShopApplication.saveUser(newUser);

                    if (activity != null)
                    {
                        activity.setCurrentUser(newUser);
                    }
                }
                else
                {
                    showErrorToast(null);

                    if (activity != null)
                    {
                        activity.onUserFetchFinished();
                    }
                }
            }
            else if (requestId == R.id.mj)
            {
                // This reply is a single user object, not a list; a null parse result is treated
                // as a failure and reverts the switch.
                FSUser fsUserTemp = JsonUtils.fromJson(json, FSUser.class);
                if (fsUserTemp != null)
                {
                    fsUserTemp.getDbHelper().insertOrReplace();
                    FanShopApplication.saveUser(fsUserTemp);

                    if (activity != null)
                    {
                        activity.onNoDisturbSaved(fsUserTemp);
                    }
                }
                else
                {
                    if (activity != null)
                    {
                        activity.onRequestFailed((String) null);
                    }
                }
            }

            return true;
        }

        @Override
        protected boolean onFailure(int requestId, int statusCode, String errorJson, int requestCodeFromCaller)
        {
            NewMessageNotification activity = this.activityRef.get();

            if (requestId == R.id.ld)
            {
                if (activity != null)
                {
                    handleError(statusCode, errorJson);
                    activity.onUserFetchFinished();
                }
            }
            else if (requestId == R.id.mj)
            {
                if (activity != null)
                {
                    // A PATCH failure reverts the switch and shows the server's error text; both
                    // failure branches do nothing once the activity is gone.
                    activity.onRequestFailed(getErrorMessage(statusCode, errorJson));
                }
            }

            return true;
        }
    }

    private void setCurrentUser(@NonNull FSUser newUser)
    {
        this.currentUser = newUser;
        this.refreshAllSwitches();
    }

    private void onRequestFailed(@Nullable String message)
    {
        // Falls back to a default string when the message is null or empty, as happens with the
        // null passed for an unparsable PATCH reply.
        if (TextUtils.isEmpty(message))
        {
            message = Utils.getStringRes(R.string.a15);
        }
        // failed, revert the no-disturb setting
        Utils.showToastText(message);
        // Passing true stores the opposite of the switch, which is the value before the user's
        // toggle. The refresh then moves the switch back, and the re-entered onNoDisturbChanged
        // finds equal values and sends nothing.
        updateNoDisturb(true);
        refreshNoDisturbSwitch();
    }

    private void onNoDisturbSaved(@NonNull FSUser newUser)
    {
        Utils.showResToast(R.string.a16);

        if (currentUser != null)
        {
            // Only the noDisturb flag is copied from the server's user into currentUser.
            currentUser.setNoDisturb(newUser.isNoDisturb());
            refreshNoDisturbSwitch();
        }
    }

    private void onNoDisturbChanged(boolean checked)
    {
        if (currentUser == null)
        {
            return;
        }

        FileShareHelper.setSwitchBackground(noDisturbSwitch, checked);

        // Uploads only when the switch differs from the model; programmatic setChecked calls from
        // the refresh methods match the model and stop here.
        if (!CompareUtils.NumberParser.isSame(checked, isNoDisturbOn()))
        {
            uploadSocialMsgSetting();
        }
    }

    private void onSocialMsgChanged(boolean checked)
    {
        FileShareHelper.setSwitchBackground(socialMsgSwitch, checked);
        saveSocialMsgSetting();
    }

    private void onPushChanged(boolean checked)
    {
        FileShareHelper.setSwitchBackground(pushSwitch, checked);
        savePushSetting();
    }

    private void refreshAllSwitches()
    {
        refreshNoDisturbSwitch();
        refreshSocialMsgSwitch();
        refreshPushSwitch();
    }

    private void fetchUserInfo()
    {
        // The request is sent either way; a missing user is only logged.
        if (this.currentUser == null)
        {
            LogUtils.Logger2.error(TAG, "no user");
        }

        HttpApi.getAsync(handler, "https://api.app.example/fsuser/", R.id.ld);
    }

    private void onUserFetchFinished()
    {
    }

    private void uploadSocialMsgSetting()
    {
        // Writes the switch state into the model before the request, so that onRequestFailed can
        // later flip it back.
        updateNoDisturb(false);

        if (this.currentUser == null)
        {
            return;
        }

        String uri = "https://api.app.example/fsuser/" + currentUser.getId() + "/";

        List<NameValuePair> params = new ArrayList<>();
        // The PATCH body carries the user's notify_social_msg value.
        params.add(new BasicNameValuePair("notify_social_msg", String.valueOf(this.currentUser.getNotify_social_msg())));

        HttpApi.patchForm(this.handler, uri, R.id.mj, params);
    }

    protected void updateNoDisturb(boolean savedSetting)
    {
        if (this.currentUser != null)
        {
            // With savedSetting false the model copies the switch; with true it takes the inverse.
            // For example, a checked switch with true stores false.
            boolean uiSetting = savedSetting != this.noDisturbSwitch.isChecked();
            this.currentUser.setNoDisturb(uiSetting);
        }
    }

    @Override
    public boolean handleClick(View v)
    {
        boolean res = true;
        switch (v.getId())
        {
            case R.id.p8:
                onBackPressed();
                break;

            default:
                res = super.handleClick(v);
                break;
        }

        return res;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.c2;
    }

    @Override
    protected boolean parseIntent()
    {
        boolean res = super.parseIntent();

        if (!res)
        {
            return false;
        }

        // May be null; initData then fetches the user from the server.
        this.currentUser = FanShopApplication.getCurrentUser();
        this.settingsStore = new AppPrefs(this).settingsPrefs();

        return true;
    }

    @Override
    protected void setupView()
    {
        super.setupView();

        this.backButton = (ImageView) findViewById(R.id.p8);
        this.noDisturbSwitch = (Switch) findViewById(R.id.a6h);
        this.socialMsgSwitch = (Switch) findViewById(R.id.a6p);
        this.pushSwitch = (Switch) findViewById(R.id.a6o);
    }

    protected boolean isNoDisturbOn()
    {
        // A missing user counts as off.
        return this.currentUser != null && this.currentUser.isNoDisturb();
    }

    protected void refreshNoDisturbSwitch()
    {
        this.noDisturbSwitch.setChecked(this.isNoDisturbOn());
    }

    @Override
    protected void bindViews()
    {
        super.bindViews();

        this.backButton.setOnClickListener(this);
        this.noDisturbSwitch.setOnCheckedChangeListener(this);
        this.socialMsgSwitch.setOnCheckedChangeListener(this);
        this.pushSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        switch (buttonView.getId())
        {
            case R.id.a6h:
                onNoDisturbChanged(isChecked);
                break;
            case R.id.a6p:
                onSocialMsgChanged(isChecked);
                break;
            case R.id.a6o:
                onPushChanged(isChecked);
                break;
        }
    }

    protected void refreshSocialMsgSwitch()
    {
        // Checked means the stored voice flag is false; saveSocialMsgSetting writes the inverse
        // back, so a refresh followed by a save stores the same value.
        socialMsgSwitch.setChecked(!settingsStore.isAllowVoice());
    }

    protected void saveSocialMsgSetting()
    {
        settingsStore.saveAllowVoice(!socialMsgSwitch.isChecked());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-reads the model and preferences each time the screen becomes visible, so changes made
        // elsewhere appear.
        refreshAllSwitches();
    }

    protected void refreshPushSwitch()
    {
        // Uses the same inversion as the social switch, applied to the vibration flag;
        // savePushSetting also calls NotificationUtils.updateNotification.
        pushSwitch.setChecked(!settingsStore.isAllowVibration());
    }

    protected void savePushSetting()
    {
        settingsStore.saveAllowVibration(!pushSwitch.isChecked());
        NotificationUtils.updateNotification(this);
    }

    @Override
    protected void initData()
    {
        this.handler = new ResponseHandler(this);

        // The handler is created first because fetchUserInfo passes it to the request.
        if (this.currentUser == null)
        {
            this.fetchUserInfo();
        }

        super.initData();
    }
}

/*
 * Settings screen offering password change, cache clearing, a no-disturb switch, an about page and
 * logout. The no-disturb switch is driven by the current FSUser: refreshSwitch copies the model
 * into the switch, while a user toggle writes the switch state into the model and PATCHes it to
 * the server through SettingHandler. That handler then either applies the server's saved value or
 * reverts both the model and the switch. When no user is cached at start, the handler loads one
 * and passes it to setUser. Cache clearing runs CacheSizeTask off the main thread to measure the
 * caches before asking for confirmation.
 */
package com.minelio.me.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.commonutil.LogUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.LoadingDialog;
import com.minelio.me.setting.changepwd.ChangePwd;
import com.minelio.model.user.FSUser;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One listener serves every clickable row; onClick tells them apart by view id.
 */
public class SettingActivity extends Activity implements OnClickListener
{
    private Context                  context           = null;

    private LinearLayout             passwordLayout    = null;
    private LinearLayout             clearCacheLayout  = null;
    private LinearLayout             noDisturbLayout   = null;
    private LinearLayout             aboutLayout       = null;
    private LinearLayout             logoutLayout      = null;
    private ImageView                backButton        = null;
    private Switch                   noDisturbSwitch   = null;

    /**
     * Null until the application supplies a current user or the R.id.ld request returns one; the
     * no-disturb methods check for null before touching it.
     */
    @Nullable
    private FSUser                   user              = null;

    /**
     * Receives the replies of both requests this screen makes, told apart by the id each request
     * was given.
     */
    private SettingHandler           handler           = null;

    /**
     * Created in initViews and reused by CacheSizeTask, which sets its message, shows it before
     * measuring and dismisses it with the result.
     */
    private LoadingDialog            loadingDialog     = null;

    /**
     * Holds the most recent cache task so finish can cancel it; each clearCache call replaces it
     * with a new one.
     */
    private CacheSizeTask            cacheTask         = null;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.cp);
        this.context = this;
        this.user = FanShopApplication.getCurrentUser();
        this.handler = new SettingHandler(this);
        this.initViews();
        this.bindListeners();
        // Runs after bindListeners, so setting the switch can fire applyNoDisturb; the value set
        // equals the model, so no request follows.
        this.refreshSwitch();

        if(this.user == null)
        {
            // Only sent when no user is cached; the reply reaches SettingHandler under R.id.ld
            // and, on success, ends in setUser.
            HttpApi.getAsync(this.handler, "https://ssl.service.example/fsuser/", R.id.ld);
        }
    }

    private void setUser(@NonNull FSUser user)
    {
        this.user = user;
        this.refreshSwitch();
    }

    private void initViews()
    {
        this.passwordLayout = (LinearLayout) this.findViewById(R.id.yj);
        this.clearCacheLayout = (LinearLayout) this.findViewById(R.id.dm);
        this.noDisturbLayout = (LinearLayout) this.findViewById(R.id.xl);
        this.noDisturbSwitch = (Switch) this.findViewById(R.id.a6h);
        this.aboutLayout = (LinearLayout) this.findViewById(R.id.l);
        this.logoutLayout = (LinearLayout) this.findViewById(R.id.vu);
        this.backButton = (ImageView) this.findViewById(R.id.p8);

        // Created with an empty message; CacheSizeTask gives it a message before showing it.
        this.loadingDialog = DialogFactory.showLoadingDialogAlt(this, "");
    }

    private void bindListeners()
    {
        this.passwordLayout.setOnClickListener(this);
        this.clearCacheLayout.setOnClickListener(this);
        this.noDisturbLayout.setOnClickListener(this);
        this.aboutLayout.setOnClickListener(this);
        this.logoutLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.noDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Fires both for user toggles and for setChecked calls made by refreshSwitch.
                SettingActivity.this.applyNoDisturb(isChecked);
            }
        });
    }

    private void applyNoDisturb(boolean checked)
    {
        // Without a user nothing is stored or sent.
        if(this.user == null)
        {
            return;
        }

        // The background follows the switch at once, before the server confirms the change.
        FileShareHelper.setSwitchBackground(this.noDisturbSwitch, checked);

        // if user change
        if(!NumberParser.isSameBoolean(checked, this.isNoDisturb()))
        {
            // A toggle caused by refreshSwitch equals the model and stops here; only a real
            // difference from the model sends a request.
            this.syncNoDisturb();
        }
    }

    private void syncNoDisturb()
    {
        // With revert false the switch's checked state is copied into the model, so the field sent
        // below is read after that change.
        this.updateNoDisturb(false);

        if(this.user == null)
        {
            return;
        }

        // ---------------------- Send Request ---------------------
        String uri = "https://ssl.service.example/fsuser/" + this.user.getId() + "/";

        List<NameValuePair> data = new ArrayList<NameValuePair>();
        // The form carries a single field, taken from the user after the model update above.
        data.add(new BasicNameValuePair("notify_social_msg", String.valueOf(this.user.getNotify_social_msg())));

        // The reply returns to SettingHandler under R.id.mj and ends in onNoDisturbSaved or
        // showError.
        HttpApi.patchForm(this.handler, uri, R.id.mj, data);
    }

    private void showError(@Nullable String message)
    {
        // Falls back to the default string when message is null or empty, as when the reply body
        // could not be parsed.
        Utils.showToastText(TextUtils.isEmpty(message) ? Utils.getStringRes(R.string.a15) : message);

        // no disturb revert
        this.updateNoDisturb(true);
        // updateNoDisturb(true) stored the opposite of the switch, and this pushes it back into
        // the switch: a switch left checked becomes unchecked, and the listener then sees a value
        // equal to the model, so nothing is resent.
        this.refreshSwitch();
    }

    private void onNoDisturbSaved(@NonNull FSUser user)
    {
        Utils.showResToast(R.string.a16);

        // no disturb change
        if(this.user != null)
        {
            // Takes the server's value rather than the switch's, so the screen shows what was
            // actually saved.
            this.user.setNoDisturb(user.isNoDisturb());

            this.refreshSwitch();
        }
    }

    /**
     * Sets the model from the switch: revert false stores isChecked, revert true stores its
     * opposite; for example checked true with revert true stores false. Does nothing without a
     * user.
     */
    protected void updateNoDisturb(boolean revert)
    {
        if(this.user != null)
        {
            boolean old = revert != this.noDisturbSwitch.isChecked();
            this.user.setNoDisturb(old);
        }
    }

    /**
     * False while no user is loaded, so the switch shows off until one arrives.
     */
    protected boolean isNoDisturb()
    {
        return this.user != null && this.user.isNoDisturb();
    }

    protected void refreshSwitch()
    {
        this.noDisturbSwitch.setChecked(this.isNoDisturb());
    }

    private void onUserLoadFailed()
    {
    }

    /**
     * Only starts measuring the cache size; the clearing itself happens in the confirmation dialog
     * CacheSizeTask shows afterwards.
     */
    private void clearCache()
    {
        this.cacheTask = new CacheSizeTask(this);
        this.cacheTask.execute();
    }

    private void confirmLogout()
    {
        DialogFactory.MsgDialogCallback callback = new DialogFactory.MsgDialogCallback()
        {
            @Override
            public void onPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
                // Uses the activity context saved in onCreate.
                FanShopApplication.logout(context);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }
        };
        DialogHelper.showConfirmDialog(this, null, Utils.getStringRes(R.string.ab0), callback);
    }

    private void openAbout()
    {
        Intent intent = new Intent(this, AppAboutActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void finish()
    {
        // A cancelled AsyncTask does not run onPostExecute, so no confirmation dialog opens after
        // the screen closes.
        if(this.cacheTask != null && !this.cacheTask.isCancelled())
        {
            this.cacheTask.cancel(true);
        }

        super.finish();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // ----------------- 密碼設置 ---------------------------
            case R.id.yj:
            {
                LogUtils.log("Button", "--------------------> passwordSetting pressed");
                Intent intent = new Intent(this, ChangePwd.class);
                this.startActivity(intent);
                break;
            }

            // ----------------- 清除緩存 ---------------------------
            case R.id.dm:
            {
                LogUtils.log("Button", "--------------------> clearCache pressed");
                this.clearCache();
                break;
            }

            // ----------------- 免打攪設置 -------------------------
            case R.id.xl:
            {
                LogUtils.log("Button", "--------------------> noDisturb pressed");
                // Only logs; the no-disturb change is handled by the switch's own listener.
                break;
            }

            // ----------------- 關於 ---------------------------
            case R.id.l:
            {
                LogUtils.log("Button", "--------------------> about pressed");
                this.openAbout();
                break;
            }

            // ----------------- 退出登錄 -----------------------
            case R.id.vu:
            {
                this.confirmLogout();
                break;
            }

            // ----------------- 返回 ---------------------------
            case R.id.p8:
            {
                this.finish();
                break;
            }

            default:
                LogUtils.error("ERROR", "---------------------> button pressed Error");
                break;
        }
    }


    //=================================================================
    //                              Async
    //=================================================================

    public static class CacheSizeTask extends AsyncTask<Object, Object, Long>
    {
        /**
         * The weak reference lets the activity be released while the task runs; each callback
         * checks it is still present and not finishing.
         */
        private final WeakReference<SettingActivity> activityRef;



        public CacheSizeTask(SettingActivity activity)
        {
            this.activityRef = new WeakReference<SettingActivity>(activity);
        }

        @Override
        protected void onPreExecute()
        {
            SettingActivity activity = this.activityRef.get();
            if(activity != null && !activity.isFinishing())
            {
                // Runs on the main thread before doInBackground, so the dialog appears before
                // measuring starts.
                activity.loadingDialog.setMessageRes(R.string.aat);
                activity.loadingDialog.show();
            }
        }

        @Override
        protected Long doInBackground(Object... params)
        {
            // Runs off the main thread; the Long returned here is passed to onPostExecute.
            return this.computeCacheSize(params);
        }

        @Override
        protected void onPostExecute(Long size)
        {
            this.showResult(size);
        }

        protected Long computeCacheSize(Object... params)
        {
            long[] internalCacheStats = FileUtil.getInternalCacheStats();
            long[] externalCacheStats = FileUtil.getExternalCacheStats();

            Long size = null;

            // The result is null only when both stat arrays are null; otherwise the third element
            // of each present array is summed, e.g. a null internal array and an external one
            // whose third element is 4096 give 4096.
            if(internalCacheStats != null || externalCacheStats != null)
            {
                size = 0L;
                if(internalCacheStats != null)
                {
                    size += internalCacheStats[2];
                }
                if(externalCacheStats != null)
                {
                    size += externalCacheStats[2];
                }
            }

            return size;
        }

        protected void showResult(Long size)
        {
            final SettingActivity activity = this.activityRef.get();
            // Returns without dismissing anything when the activity is gone or finishing.
            if(activity == null || activity.isFinishing())
            {
                return;
            }

            // hide loading
            activity.loadingDialog.dismiss();

            // show dialog
            String title = Utils.getStringRes(R.string.aay);
            String content;
            // A null or negative size shows a fixed message instead of a formatted size.
            if(size == null || size < 0)
            {
                content = Utils.getStringRes(R.string.aaw);
            }
            else
            {
                content = "" + StringUtils.getFormattedString(R.string.aax, new Object[]{Utils.formatSizeShort(size)});
            }

            DialogFactory.MsgDialogCallback callback = new DialogFactory.MsgDialogCallback()
            {
                @Override
                public void onPositiveClick(DialogInterface dialog)
                {
                    // Caches are cleared only when the user confirms, inside the click callback on
                    // the main thread.
                    AppUtils.clearAppCaches(activity.getApplication());
                    dialog.dismiss();
                    Utils.showResToast(R.string.aas);
                }

                @Override
                public void onNegativeClick(DialogInterface dialog)
                {
                    dialog.dismiss();
                }
            };
            DialogHelper.showConfirmDialog(activity, title, content, callback);
        }
    }

    /**
     * The first callback argument is the id given to the request: R.id.ld for the user load and
     * R.id.mj for the no-disturb PATCH. Both callbacks return true whichever branch runs.
     */
    protected static class SettingHandler extends RequestHandler<SettingActivity>
    {
        public SettingHandler(SettingActivity activity)
        {
            super(activity);
        }

        @Override
        protected boolean onSuccess(int what, int status, String responseString, int httpRequestType)
        {
            // May be null once the activity is released; the local persistence below still runs in
            // that case.
            SettingActivity activity = this.targetRef.get();

            switch (what)
            {
                default:
                {
                    break;
                }

                case R.id.ld:
                {
                    FSUser user = null;
                    // The user endpoint replies with a list and only its first entry is used; an
                    // empty or unparsable list counts as failure.
                    List<FSUser> userList = JsonUtils.fromJson(responseString, new TypeToken<List<FSUser>>() {});

                    if(userList != null && userList.size() != 0)
                    {
                        user = userList.get(0);
                    }

                    if(user != null)
                    {
                        // Stored locally and in the application before the screen is updated,
                        // whether or not the activity still exists.
                        user.getDbHelper().insertOrReplace();
                        FanShopApplication.saveUser(user);

                        if(activity != null)
                        {
                            activity.setUser(user);
                        }
                    }
                    else
                    {
                        this.showErrorToast(null);

                        if(activity != null)
                        {
                            activity.onUserLoadFailed();
                        }
                    }

                    break;
                }

                case R.id.mj:
                {
                    // The PATCH reply is a single user object; if it cannot be parsed,
                    // showError(null) reverts the switch with the default message.
                    FSUser user = JsonUtils.fromJson(responseString, FSUser.class);

                    if(user != null)
                    {
                        user.getDbHelper().insertOrReplace();
                        FanShopApplication.saveUser(user);

                        if(activity != null)
                        {
                            activity.onNoDisturbSaved(user);
                        }
                    }
                    else
                    {
                        if(activity != null)
                        {
                            activity.showError(null);
                        }
                    }

                    break;
                }
            }

            return true;
        }

        @Override
        protected boolean onFailure(int what, int status, String responseString, int httpRequestType)
        {
            SettingActivity activity = this.targetRef.get();

            switch (what)
            {
                case R.id.ld:
                {
                    if(activity != null)
                    {
                        // Error handling and the failure hook both run only while the activity
                        // exists.
                        this.handleError(status, responseString);
                        activity.onUserLoadFailed();
                    }
                    break;
                }

                case R.id.mj:
                {
                    if(activity != null)
                    {
                        // A null or empty message here makes showError fall back to its default
                        // string.
                        String error = this.getErrorMessage(status, responseString);
                        activity.showError(error);
                    }
                    break;
                }
            }

            return true;
        }
    }
}

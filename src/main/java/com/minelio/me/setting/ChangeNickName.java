/*
 * Lets the user edit their nickname. The field is prefilled with the stored nickname, and the
 * confirm button validates the text locally, then PATCHes it to the current user's endpoint;
 * NickNameHandler handles the reply. On success the returned user is written to the database and
 * the application, group-user rows are renamed from the nickname captured when the screen opened,
 * and the activity finishes with RESULT_OK. originalNickName is shared between initViews and the
 * handler's constructor, so onCreate must build the handler after initViews.
 */
package com.minelio.me.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.GroupUser;
import com.minelio.net.HttpApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Change Nickname page
 *
 */
public class ChangeNickName extends Activity implements View.OnClickListener
{
    private ImageView backButton;
    private TextView titleText;
    private EditText nickNameInput;
    private TextView confirmText;
    private Handler handler;
    /**
     * Set in initViews and copied into NickNameHandler when it is constructed; stays null when the
     * application has no stored nickname.
     */
    private String originalNickName = null;

    /**
     * Validates a nickname.
     *
     * @param newNickName the new nickname.
     * @return whether it is valid.
     */
    private static boolean validateNickName(String newNickName)
    {
        // Checks run in order and the first one that fails shows its own toast. The "same" check
        // compares against the nickname stored at submit time, not originalNickName. The length
        // limit counts Java chars, so a 15-char name passes and a 16-char one is rejected.
        if (TextUtils.isEmpty(newNickName))
        {
            // blank input box
            Utils.showResToast(R.string.gy);
        }
        else if (TextUtils.equals(newNickName, FanShopApplication.getNickname()))
        {
            // same nickname
            Utils.showResToast(R.string.gx);
        }
        else if (newNickName.length() > 15)
        {
            // too long, most 15 characters
            Utils.showToastText(StringUtils.getFormattedString(R.string.gv, 15));
        }
        else
        {
            // OK
            return true;
        }
        return false;
    }

    public void initViews()
    {
        this.backButton = (ImageView) findViewById(R.id.p8);
        this.titleText = (TextView) findViewById(R.id.wv);
        this.confirmText = (TextView) findViewById(R.id.k);
        this.nickNameInput = (EditText) findViewById(R.id.d8);

        this.backButton.setOnClickListener(this);
        this.confirmText.setOnClickListener(this);

        this.titleText.setText(R.string.h1);
        this.confirmText.setText(R.string.a_3);

        // show the current nickname in the input view
        originalNickName = FanShopApplication.getNickname();
        if (originalNickName != null)
        {
            this.nickNameInput.setText(originalNickName);
            // Places the cursor after the last character so that typing appends to the existing
            // name.
            this.nickNameInput.setSelection(originalNickName.length());

            //获取焦点，弹出输入法键盘
            if (this.nickNameInput.requestFocus())
            {
                Window window = getWindow();
                // Keeps the soft keyboard shown for this window; this is applied only when a
                // nickname existed and the field actually took focus.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    public void submitNickName()
    {
        String newNickName = this.nickNameInput.getText().toString();
        if (validateNickName(newNickName))
        {
            LogUtils.Logger2.debug("new nickname", "---------->" + this.nickNameInput.getText().toString());

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("nickname", this.nickNameInput.getText().toString()));
            // Passes request code 0, the same value that NickNameHandler's only case matches on;
            // the user id is read at submit time.
            HttpApi.patchForm(handler, "https://api.app.example/fsuser/" + FanShopApplication.getCurrentUserId() + "/", 0, params);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.p8://back
                finish();
                break;

            case R.id.k://Complete
                this.submitNickName();
                break;

            default:
                LogUtils.Logger2.error("ERROR", "----------------->" + view.getId());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah);
        this.initViews();
        // Must come after initViews because the constructor copies originalNickName; built
        // earlier, it would capture null and the group-user rename would use null as the old name.
        handler = new NickNameHandler(this);
    }

    private static class NickNameHandler extends Handler
    {
        /**
         * Holding the activity weakly lets it be collected while a request is pending; the user
         * data is still saved when it is gone, and only the UI steps are skipped.
         */
        private final WeakReference<ChangeNickName> activityRef;
        /**
         * Snapshot taken at construction, used as the old name when renaming group users.
         */
        private final String originalNickName;

        NickNameHandler(ChangeNickName activity)
        {
            activityRef = new WeakReference<>(activity);
            originalNickName = activity.originalNickName;
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            ChangeNickName activity = activityRef.get();
            switch (msg.what)
            {
                case 0://修改
                    // A success message that parses to a user ends at the break inside that block;
                    // a null parse result falls out of it and reaches the generic failure toast
                    // below.
                    if (Utils.isSuccessMessage(msg))
                    {
                        String json = (String) msg.obj;
                        LogUtils.Logger2.debug("json", "------------->" + json);
                        FSUser newUser = JsonUtils.fromJson(json, FSUser.class);

                        if (newUser != null)
                        {
                            newUser.getDbHelper().insertOrReplace();
                            FanShopApplication.saveUser(newUser);
                            // update the nickname in the stored group users
                            // Renames this user's entries in the stored group users from the
                            // old nickname to the one the server returned.
                            GroupUser.getStaticDbHelper().updateNickname(originalNickName, newUser.getNickname());
                            if (activity != null)
                            {
                                // toast msg
                                if (TextUtils.equals(newUser.getNickname(), activity.nickNameInput.getText().toString()))
                                {
                                    // Reached only when the server's nickname equals the current
                                    // input; if they differ, no toast appears but the screen still
                                    // finishes with RESULT_OK.
                                    Utils.showResToast(R.string.h0);
                                }

                                ActivityUtil.finishWithResult(activity, Activity.RESULT_OK);
                            }
                            break;
                        }
                    }
                    else if (!Utils.checkNetMessage(msg))
                    {
                        // A non-success message for which checkNetMessage returns false ends here
                        // with no toast; when it returns true, control falls through to the
                        // failure toast.
                        break;
                    }
                    Utils.showResToast(R.string.gu);
                    break;

            }
        }
    }
}

/*
 * Shows the signed-in user's portrait and nickname and opens screens to change either or to view a
 * QR code. initActivity loads the application's current user and finishes when there is none. It
 * then sets the layout, wires the four click targets and displays the data, in that order because
 * the display needs the views. Edits come back through onActivityResult under the codes 17867 and
 * 17869: the portrait URL is read from the result extra, while the nickname is re-read from the
 * application user.
 */
package com.minelio.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseLoadingActivity;
import com.minelio.me.setting.ChangeNickName;
import com.minelio.me.setting.MyQRCode;
import com.minelio.model.user.FSUser;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

public class MeInfoActivity extends BaseLoadingActivity implements View.OnClickListener
{
    /**
     * Set from getCurrentUser in loadUser and onNicknameChanged; showPortrait, showNickname and
     * openPortraitPicker return early while it is null.
     */
    FSUser user = null;

    private Handler handler;

    private ImageView backButton;
    private LinearLayout changePortraitLayout;
    private SimpleDraweeView portraitView;
    private LinearLayout changeNicknameLayout;
    private TextView nicknameView;
    private LinearLayout qrCodeLayout;

    /**
     * Holds the activity through a WeakReference; handleMessage only defers to Handler.
     */
    private static class ActivityHandler extends Handler
    {
        private WeakReference<MeInfoActivity> activityRef;

        ActivityHandler(MeInfoActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    }

    /**
     * Acts only on RESULT_OK, reads portrait_url from the result and stores it on the user before
     * showing it.
     */
    private void onPortraitPicked(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String portraitUrl = data.getStringExtra("portrait_url");
            LogUtils.Logger2.log("PICK_NEW_PORTRAIT_URL", portraitUrl);

            this.user.setPortrait_qc(portraitUrl);
            this.showPortrait();
        }
    }

    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        // If the base initialization fails, the method returns before loading the user or building
        // any view.
        if (!super.initActivity(savedInstanceState)) return false;

        // Without a current user the activity finishes and returns false before initViews, so no
        // view is created.
        if (!this.loadUser()) {
            this.finish();
            return false;
        }

        this.initViews();
        this.setClickListeners();
        this.initData();

        return true;
    }

    private boolean loadUser() {
        this.user = FanShopApplication.getCurrentUser();
        return this.user != null;
    }

    private void initViews() {
        this.setContentView(R.layout.bp);

        this.backButton = (ImageView) this.findViewById(R.id.p8);
        this.changePortraitLayout = (LinearLayout) this.findViewById(R.id.tk);
        this.portraitView = (SimpleDraweeView) this.findViewById(R.id.a3m);
        this.changeNicknameLayout = (LinearLayout) this.findViewById(R.id.uo);
        this.nicknameView = (TextView) this.findViewById(R.id.abk);
        this.qrCodeLayout = (LinearLayout) this.findViewById(R.id.ul);
    }

    private void onNicknameChanged(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            this.user = FanShopApplication.getCurrentUser();
            this.showNickname();
        }
    }

    private void setClickListeners() {
        this.backButton.setOnClickListener(this);
        this.changePortraitLayout.setOnClickListener(this);
        this.changeNicknameLayout.setOnClickListener(this);
        this.qrCodeLayout.setOnClickListener(this);
    }

    private void initData() {
        this.showPortrait();
        this.showNickname();

        this.handler = new ActivityHandler(this);
    }

    private void showPortrait() {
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
        if (nickname == null) nickname = "";
        nicknameView.setText(nickname);
    }

    /**
     * Passes the current URL under portrait_url, the same key that onPortraitPicked reads back
     * from the result.
     */
    private void openPortraitPicker() {
        if (this.user == null) {
            return;
        }

        Intent intent = new Intent(this, ChangeUserPortrait.class);

        Bundle bundle = new Bundle();
        bundle.putString("portrait_url", this.user.getPortrait_qc());
        intent.putExtras(bundle);

        this.startActivityForResult(intent, 17867);
    }

    /**
     * The result code 17869 sends the reply to onNicknameChanged.
     */
    private void openNicknameEditor() {
        this.startActivityForResult(new Intent(this, ChangeNickName.class), 17869);
    }

    private void openQrCode() {
        this.startActivity(new Intent(this, MyQRCode.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 17867: {
                this.onPortraitPicked(resultCode, data);
                return;
            }

            case 17869: {
                this.onNicknameChanged(resultCode, data);
            }
        }
    }

    @Override
    public void onClick(final View v)
    {
        int id = v.getId();
        // Each case matches a view bound in initViews and registered in setClickListeners.
        switch (id) {
            case R.id.p8: {
                this.onBackPressed();
                break;
            }

            case R.id.tk: {
                this.openPortraitPicker();
                break;
            }

            case R.id.uo: {
                this.openNicknameEditor();
                break;
            }

            case R.id.ul: {
                this.openQrCode();
                break;
            }
        }
    }

}

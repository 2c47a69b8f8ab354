/*
 * Shows details for one corporation whose integer id arrives as the "corporation" intent extra,
 * next to a portrait image URL from the "portrait" extra. onCreate binds the views and builds a
 * loading dialog. If the id is present, it shows the dialog and starts an asynchronous GET whose
 * reply goes to a CorporationHandler. The handler hides the dialog, parses the JSON reply into an
 * FSCorporation and fills the name, address and contact texts, plus the license image when one is
 * given. The handler holds the activity only weakly, so a reply that arrives after the activity is
 * gone updates nothing.
 */
package com.minelio.like.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.net.HttpApi;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.shop.FSCorporation;
import com.minelio.util.DialogHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

public class ShopInfoActivity extends Activity {
    private ImageView backButton;
    private SimpleDraweeView portraitView;
    private SimpleDraweeView licenseView;
    private TextView nameText, addressText, contactText;
    private CorporationHandler corporationHandler;
    private Dialog loadingDialog;

    /**
     * Must run before any view field is read.
     */
    private void initViews() {
        setContentView(R.layout.cs);
        portraitView = (SimpleDraweeView) findViewById(R.id.a5a);
        licenseView = (SimpleDraweeView) findViewById(R.id.ss);
        nameText = (TextView) findViewById(R.id.a59);
        addressText = (TextView) findViewById(R.id.at);
        contactText = (TextView) findViewById(R.id.yt);
        backButton = (ImageView) findViewById(R.id.p8);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadingDialog = DialogHelper.createLoadingDialog(ShopInfoActivity.this,
                "\u6b63\u5728\u83b7\u53d6\u5e97\u94fa\u4fe1\u606f");
        // Called after the dialog is built, because the listener setup dereferences loadingDialog.
        setupDialogKeyListener();
        // -1 is the default when the extra is absent, so a missing id shows a toast and sends no
        // request, leaving the texts unfilled.
        int corporationId = getIntent().getIntExtra("corporation", -1);
        ImageLoader.loadImage(getIntent().getStringExtra("portrait"), portraitView, R.drawable.ly);
        if (corporationId == -1) {
            Utils.showToastIn("\u83b7\u53d6\u5546\u5bb6\u8ba4\u8bc1\u4fe1\u606f\u5931\u8d25", ShopInfoActivity.this);
        } else {
            String shopUrl = "https://api.shop.example/";
            // Created only on this branch, so corporationHandler stays null when the id is
            // missing.
            corporationHandler = new CorporationHandler(ShopInfoActivity.this);
            loadingDialog.show();
            // handleMessage acts only on what == 0, so the reply must arrive with that code.
            HttpApi.getAsync(corporationHandler,
                    shopUrl + "fscorporation/" + corporationId + "/", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.cancel();
    }

    private void setupDialogKeyListener() {
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back only hides the dialog, and returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.hide();
                }
                return false;
            }
        });
    }

    /**
     * Being static, it keeps no implicit reference to the activity, and the WeakReference lets the
     * activity be collected while a request is pending.
     */
    static class CorporationHandler extends Handler {
        private WeakReference<ShopInfoActivity> activityRef;

        public CorporationHandler(ShopInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This may be null once the activity is gone, so each use below checks it first.
            ShopInfoActivity activity = activityRef.get();
            switch (msg.what) {
                case 0: {
                    if (activity != null) {
                        activity.loadingDialog.hide();
                    }
                    FSCorporation corporation;
                    // Only a reply that passes Utils.checkMessage is parsed; otherwise the dialog
                    // is hidden and the texts stay empty.
                    if (Utils.checkMessage(msg, "fscorporation")) {
                        String json = (String) msg.obj;
                        corporation = JsonUtils.fromJson(json, FSCorporation.class);
                        // Parsing happens before this check, so a late reply is still parsed and
                        // then dropped.
                        if (activity == null) break;
                        activity.nameText.setText(corporation.getName());
                        activity.addressText.setText(corporation.getAddress());
                        activity.contactText.setText(corporation.getContact());
                        // Without a license value, the license view keeps no image.
                        if (corporation.getLicense_qc() != null) {
                            ImageLoader.loadImage(corporation.getLicense_qc(), activity.licenseView);
                        }
                    }
                }
            }
        }
    }
}

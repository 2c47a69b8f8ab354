/*
 * Displays the user's QR code. loadQrCode first draws one locally by encoding the friend download
 * URL into a bitmap. Only when that reports failure does it request a QR-code list from the
 * server, which QRCodeHandler turns into an image load of the first entry's URL. qrCodes keeps
 * that list so that onDestroy can drop the first URL from the disk image cache. onCreate creates
 * the handler before calling loadQrCode so that any request has a target.
 */
package com.minelio.me.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.cache2.ImageDiskCache;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.CiiiQrCodeDlg;
import com.minelio.model.me.setting.FSQRCode;
import com.minelio.myzxing.zxing.QRCodeEncoder;
import com.minelio.net.HttpApi;
import com.minelio.util.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * My QR Code page.
 *
 */
public class MyQRCode extends Activity implements View.OnClickListener
{
    private ImageView backButton;
    private TextView titleText, hintText;
    private List<FSQRCode> qrCodes;
    private ImageView qrCodeImage;
    private QRCodeHandler handler;

    private boolean generateQrCode()
    {
        String code = AppUtils.getFriendDownloadUrl();

        // Side length in pixels, taken from the image view and used for both width and height so
        // the square code is not stretched.
        int width = CiiiQrCodeDlg.getViewSize(this.qrCodeImage);

        Bitmap bitmap = QRCodeEncoder.encode(code, width, width);
        this.qrCodeImage.setImageBitmap(bitmap);

        return true;
    }

    public void initViews()
    {
        this.backButton = (ImageView) findViewById(R.id.p8);
        this.titleText = (TextView) findViewById(R.id.wv);
        this.hintText = (TextView) findViewById(R.id.k);
        this.qrCodeImage = (ImageView) findViewById(R.id.wt);

        this.backButton.setOnClickListener(this);
        this.titleText.setText(R.string.yj);
        this.hintText.setText(null);
    }

    public void loadQrCode()
    {
        // A true result means the image is already set, and no network request is made.
        if (generateQrCode())
        {
            return;
        }

        String url = AppUtils.getQrcodeBaseUrl();

        HttpApi.getAsync(handler, url, 0);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.p8://back
                finish();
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
        setContentView(R.layout.bx);

        this.initViews();
        handler = new QRCodeHandler(this);
        this.loadQrCode();
    }

    @Override
    protected void onDestroy()
    {
        // Each level (the list, its first item and that item's URL) is checked, so closing the
        // screen without a server response removes nothing.
        if (this.qrCodes != null && this.qrCodes.size() != 0)
        {
            FSQRCode qrCode = this.qrCodes.get(0);
            if (qrCode != null)
            {
                String url = qrCode.getUrl();
                if (url != null)
                {
                    ImageDiskCache.remove(url);
                }
            }
        }
        super.onDestroy();
    }

    static class QRCodeHandler extends Handler
    {
        private final WeakReference<MyQRCode> activityRef;

        QRCodeHandler(MyQRCode activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            MyQRCode activity = activityRef.get();
            // Returns early if the activity is gone, the message is not request code 0, or either
            // message check fails; msg.obj is read as JSON only after all four pass.
            if (activity == null ||msg.what != 0 || !Utils.checkNetMessage(msg) || !Utils.checkMessage(msg, "fsqrcode"))
            {
                return;
            }
            String paramJson = (String) msg.obj;
            activity.qrCodes = new ArrayList<FSQRCode>();
            activity.qrCodes = JsonUtils.fromJson(paramJson, new TypeToken<List<FSQRCode>>() {});
            if (activity.qrCodes != null)
            {
                // Loads the first entry's URL while bypassing Picasso's memory cache and the HTTP
                // cache, so each visit fetches a fresh image; fit() scales it to the image view's
                // bounds.
                Picasso.with(activity)
                        .load(activity.qrCodes.get(0).getUrl())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .fit()
                        .into(activity.qrCodeImage);
            }
        }
    }
}

/*
 * QR code dialog: create2 builds it with a fixed theme and bound views, and setContent encodes the
 * given text into a square bitmap sized from the code view and shows it.
 */
package com.minelio.custom.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.cos.R;
import com.minelio.myzxing.zxing.QRCodeEncoder;

public class CiiiQrCodeDlg extends CuQrCodeDlg {
    public CiiiQrCodeDlg(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * For each axis, the measured size, the layout-parameter size and 200 go to
     * NumberParser.pickValue. The larger of the two results becomes the square's side.
     */
    public static int getViewSize(@NonNull ImageView imageView) {
        return Math.max(NumberParser.pickValue(imageView.getWidth(), imageView.getLayoutParams().width, 200), NumberParser.pickValue(imageView.getHeight(), imageView.getLayoutParams().height, 200));
    }

    @Nullable
    public static CiiiQrCodeDlg create2(Context context) {
        // A null context gives null instead of a dialog, so callers must check the result.
        if (context == null) {
            return null;
        }

        CiiiQrCodeDlg dialog = new CiiiQrCodeDlg(context, R.style.e8);
        dialog.bindViews();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    public int getCodeSize() {
        return getViewSize(qrCodeView);
    }

    /**
     * The size is read at call time, so the bitmap follows the view's current measured and layout
     * sizes. Returns the dialog for chaining.
     */
    public CiiiQrCodeDlg setContent(String codeText) {
        int qrCodeSize = this.getCodeSize();
        Bitmap bitmap = QRCodeEncoder.encode(codeText, qrCodeSize, qrCodeSize);
        FrescoImageUtils.setImageBitmap(this.qrCodeView, bitmap);
        return this;
    }
}

/*
 * Acts as a Picasso callback that, when a load fails, logs the path and decodes the file itself at
 * the view's current width and height. The decoded bitmap comes back as a message to a Handler,
 * which sets it on the view. Both the callback and the handler hold the ImageView weakly, so a
 * view collected in the meantime is skipped.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.bitmap.BitmapDecoder;

import java.lang.ref.WeakReference;

public class ImageLoadErrorCallback implements com.squareup.picasso.Callback {
    private static final int HANDLER_BITMAP_DECODE = 0x65;

    private final String path;
    private final WeakReference<ImageView> mImageView;

    public ImageLoadErrorCallback(String path, ImageView imageView) {
        this.path = path;
        this.mImageView = new WeakReference<ImageView>(imageView);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        Logger2.log("picasso", "onError: " + this.path);
        ImageView imageView = this.mImageView.get();
        if (imageView == null)
            return;
        // Fall back to decoding the bitmap ourselves at the view's size
        BitmapDecoder.decodeRegionAsync(new BitmapDecodeHandler(imageView), HANDLER_BITMAP_DECODE, this.path, imageView.getWidth(), imageView.getHeight());
    }

    private static class BitmapDecodeHandler extends Handler {
        private final WeakReference<ImageView> mImageView;

        public BitmapDecodeHandler(ImageView imageView) {
            // With no Looper given, the handler binds to the Looper of the thread that constructs
            // it.
            super();
            this.mImageView = new WeakReference<ImageView>(imageView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImageView imageView = this.mImageView.get();
            switch (msg.what) {
                case HANDLER_BITMAP_DECODE:
                    if (imageView == null)
                        break;

                    Bitmap outBitmap = (Bitmap)msg.obj;
                    // A failed decode delivers no bitmap, so the view is left unchanged.
                    if (outBitmap == null)
                        break;
                    imageView.setImageBitmap(outBitmap);
                    break;
            }
        }
    }
}

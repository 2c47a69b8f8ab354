/*
 * Round-trips QR codes through QRCodeEncoder and QrCodeDecoder under Robolectric's native
 * graphics, which actually draws and compresses the bitmaps. The decode helper hands the decoder a
 * main-looper Handler and message code 103, then alternates sleeping with idling the looper until
 * the reply arrives.
 */
package com.minelio.myzxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.minelio.myzxing.zxing.QRCodeEncoder;
import com.minelio.myzxing.zxing.QrCodeDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    /** Waits on the main looper for the decoder's message and returns its obj. */
    private static Object decode(String path) throws InterruptedException {
        // One-element arrays let the anonymous Handler write results back to this method.
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The decoder must reply with the message code it was given.
                assertEquals(103, msg.what);
                result[0] = msg.obj;
                done[0] = true;
            }
        };
        QrCodeDecoder.decode(handler, 103, path);
        // Up to 200 rounds of 50 ms, about 10 seconds; idling the main looper is what delivers the
        // posted message.
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done[0]);
        return result[0];
    }

    private static String save(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoder reads the same pixels the encoder drew.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** A code drawn by the encoder, saved as an image file, is read back by the decoder. */
    @Test
    public void encodedCodeIsReadBack() throws Exception {
        // The text mixes ASCII and non-ASCII characters, so the round-trip covers both.
        String text = "https://ssl.example/card/?user=12&card=34&code=名片";
        Bitmap bitmap = QRCodeEncoder.encode(text, 300, 300, 0);
        assertNotNull(bitmap);

        assertEquals(text, decode(save(bitmap)));
    }

    /** An image without a code gives a message with a null obj. */
    @Test
    public void imageWithoutCodeGivesNull() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);

        // A decode that finds no code still posts a message, and its obj is null.
        assertNull(decode(save(blank)));
    }
}

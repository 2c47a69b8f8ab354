/*
 * Opens a local file and shows its text, reading at most 60 KiB of it on a worker thread.
 * initData() shows a loading dialog and starts a FileReadTask. The task posts its outcome as a
 * Handler message tagged R.id.lb to TextLoadHandler. That handler calls back into the activity
 * through a reference it checks for null, dismissing the dialog and then showing either the text
 * or an error toast. When less than the whole file was shown, a share button lets the user open
 * the complete file elsewhere.
 */
package com.minelio.like.file;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.net.RequestHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class TextViewActivity extends BaseFileViewActivity {
    private static final String TAG5 = "TextViewActivity";

    protected TextView contentView2;
    protected TextView shareButton;

    protected TextLoadHandler textHandler;

    @Override
    protected int getLayoutResId() {
        return R.layout.f8;
    }

    @Nullable
    protected TextViewArgs buildArgs(@NonNull Intent intent) {
        TextViewArgs args = new TextViewArgs();
        args.prepareIntent(intent);
        return args;
    }

    @Nullable
    @Override
    protected FileViewParams parseParams(@NonNull Intent intent) {
        return buildArgs(intent);
    }

    @Override
    protected void setupView() {
        super.setupView();
        contentView2 = (TextView) contentView.findViewById(R.id.ae5);
        shareButton = (TextView) contentView.findViewById(R.id.ae6);
        shareButton.setVisibility(View.GONE);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        shareButton.setOnClickListener(this);
    }

    @Override
    public boolean handleClick(View v) {
        int i = v.getId();
        // Shares the file through a content provider registered under the
        // "com.minelio.cos.fileProvider" authority.
        if (i == R.id.ae6) {
            ActivityUtil.shareFile(getBaseContext(), filePath, "com.minelio.cos.fileProvider");
            return true;
        } else {
            return super.handleClick(v);
        }
    }

    protected void showContent(@NonNull String content, int totalBytes) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        long t = System.currentTimeMillis();

        contentView2.setText(content);
        // A shortened read shows the share button. For a 100 KiB file only 61440 bytes are read,
        // so 61440 < 102400 makes the button visible.
        if (totalBytes < file.length()) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    protected void showLoadError() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        Utils.showResToast(R.string.fh);
    }

    @Override
    protected void initData() {
        // The handler is created before the read starts, since the task posts its result to it.
        textHandler = new TextLoadHandler(this);

        super.initData();
        loadingDialog.show();

        FileReadTask task = new FileReadTask(textHandler, file);
        task.start();
    }

    protected static class TextLoadHandler extends RequestHandler<TextViewActivity> {
        public TextLoadHandler(TextViewActivity activity) {
            super(activity);
        }

        @Override
        protected boolean onLoadSuccess(int what, int subWhat, String data, int totalBytes){
            // Only results tagged R.id.lb are handled. Null text becomes an empty string and any
            // negative count becomes -1 before reaching showContent().
            if (what == R.id.lb) {
                if (data == null) {
                    data = "";
                }
                if (totalBytes < 0) {
                    totalBytes = -1;
                }

                TextViewActivity abstractActivity = this.activityRef.get();
                if (abstractActivity != null) {
                    abstractActivity.showContent(data, totalBytes);
                }
            }
            return true;
        }

        @Override
        protected boolean onLoadFailed(int what, int subWhat, String data, int totalBytes){
            if (what == R.id.lb) {
                // A screen that is already gone is skipped, so no toast is shown for it.
                TextViewActivity abstractActivity = this.activityRef.get();
                if (abstractActivity != null) {
                    abstractActivity.showLoadError();
                }
            }
            return true;
        }
    }

    public static class FileReadTask {
        @NonNull
        private Handler handler;
        @NonNull
        private File file;

        /**
         * 60 * 1024 = 61440 bytes is the most text ever loaded; larger files are shown only in
         * part.
         */
        private static final int MAX_SIZE = 60 * 1024;

        public FileReadTask(@NonNull Handler handler, @NonNull File file) {
            this.handler = handler;
            this.file = file;
        }

        public void start() {
            ThreadUtils.runSafely(new Runnable() {
                @Override
                public void run() {
                    readFile();
                }
            });
        }

        @WorkerThread
        private void readFile() {
            // A missing or unreadable file takes the same failure path as a read error.
            if (!file.exists() || !file.canRead()) {
                sendNotFound();
                return;
            }

            byte[] bytes;
            // The buffer is the file length or the cap, whichever is smaller. A 2000-byte file
            // gets a 2000-byte buffer and a 200000-byte file gets 61440.
            if (file.length() > MAX_SIZE) {
                bytes = new byte[MAX_SIZE];
            } else {
                bytes = new byte[(int) file.length()];
            }

            InputStream is = null;
            int length = -1;
            try {
                is = new FileInputStream(file);

                // A single read call is made, so length can be lower than the buffer size, and it
                // is -1 if the stream is already at its end.
                length = is.read(bytes, 0, bytes.length);
                LogUtils.Logger2.info(TAG5, "read "+length);

            } catch (IOException e) {
                LogUtil.writeLog(e);
                bytes = null;
            } finally {
                FileUtil.closeQuietly(is);
            }

            if (bytes == null) {
                sendNotFound();
                return;
            }

            // Only the bytes actually read are decoded, using the platform default charset.
            // Math.max turns a length of -1 into 0, giving an empty string.
            String text = new String(bytes, 0, Math.max(length, 0));
            StringBuffer stringBuffer = new StringBuffer(text);
            sendText(stringBuffer.toString(), length);
        }

        private void sendText(@NonNull String text, int totalBytes) {
            sendResult(HttpURLConnection.HTTP_OK, text, totalBytes);
        }

        // 301 marks a file that could not be read
        private void sendNotFound() {
            sendResult(301, null, -1);
        }

        /**
         * Packs the result into one Message: arg1 holds the status, arg2 the byte count and obj
         * the text. Sending it to the handler delivers it on that handler's thread.
         */
        private void sendResult(int subWhat, @Nullable String text, int totalBytes) {
            final Message message = handler.obtainMessage();
            message.what = R.id.lb;
            message.arg1 = subWhat;
            message.arg2 = totalBytes;
            message.obj = text;
            handler.sendMessage(message);
        }
    }

    public static class TextViewArgs extends FileViewParams {
        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return TextViewActivity.class;
        }
    }
}

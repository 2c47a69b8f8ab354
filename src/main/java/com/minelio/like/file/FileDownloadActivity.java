/*
 * Shows one file's icon, name and size, finds or fetches a local copy, and opens it in a way that
 * depends on its type. Launchers build extras through IntentParams, and parseIntent reads them
 * back with the same keys and fills in defaults. For a network source, initData asks the
 * saved-file records for an existing copy: checkSavedFile and resolveFile choose a path and post
 * it to DownloadHandler, whose saveLocalPath stores it and updates the button. If no path is
 * known, the action button loads the file through DiskCacheManager with DownloadCallback, and the
 * result is copied into AppPaths.downloadDir by copyAndRecord, which records it and posts a
 * completion text. The downloading flag is set before each asynchronous step and cleared by the
 * handler, so taps cannot start a second load or open a file mid-copy.
 */
package com.minelio.like.file;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minelio.cache2.DiskCache;
import com.minelio.cache2.DiskCacheManager;
import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.FileChecksum;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.R;
import com.minelio.net.RequestHandler;
import com.minelio.model.social.FileSaved;
import com.minelio.util.AppPaths;
import com.minelio.util.FileShareHelper;
import com.minelio.custom.app.BaseAActivity;

import java.io.File;
import java.io.IOException;

public class FileDownloadActivity extends BaseAActivity {
    private static final String TAG = "FileDownloadActivity";

    /**
     * Carries launch options. The setters normalise input, and getExtras builds extras only when
     * the source type is network or local and the source data is non-empty.
     */
    public static class IntentParams extends com.minelio.custom.app.BaseAActivity.ActivityLauncher {
        public static final int SRC_TYPE_ILLEGAL_OR_OTHER = -1;
        public static final int SRC_TYPE_NETWORK = 0;
        public static final int SRC_TYPE_LOCAL = 1;
        /**
         * ALL_SRC_TYPES includes the illegal marker so that setSrcType can store it;
         * VALID_SRC_TYPES is the set that getExtras and parseIntent accept.
         */
        public static final int[] ALL_SRC_TYPES = new int[]{SRC_TYPE_ILLEGAL_OR_OTHER, SRC_TYPE_NETWORK, SRC_TYPE_LOCAL};
        public static final int[] VALID_SRC_TYPES = new int[]{SRC_TYPE_NETWORK, SRC_TYPE_LOCAL};

        private int srcType = SRC_TYPE_ILLEGAL_OR_OTHER;
        private String srcData = null;
        private String fileName = null;
        /**
         * -1 means the size is unknown, and the size is then left out of the extras.
         */
        private long fileSize = -1;
        private String checksum = null;

        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return FileDownloadActivity.class;
        }

        public void setSrcType(int srcType) {
            // Any value outside ALL_SRC_TYPES collapses to -1. For example, setSrcType(5) stores
            // -1, which getExtras then rejects.
            this.srcType = !Utils.containsInt(srcType, ALL_SRC_TYPES) ? SRC_TYPE_ILLEGAL_OR_OTHER : srcType;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            // These keys match the ones getExtras writes. Missing extras fall back to -1 or null.
            this.srcType = intent.getIntExtra("src_type", SRC_TYPE_ILLEGAL_OR_OTHER);
            this.srcData = intent.getStringExtra("src_data");
            this.fileName = intent.getStringExtra("f_name");
            this.fileSize = intent.getLongExtra("f_size", -1);
            this.checksum = intent.getStringExtra("f_md5_checksum");
        }

        public void setFileSize(@Nullable Long fileSize) {
            // Null and negative sizes both become -1; for example, setFileSize(-20L) stores -1.
            this.fileSize = fileSize == null || fileSize < 0 ? -1 : fileSize;
        }

        public void setSrcData(String srcData) {
            this.srcData = srcData;
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            // A null base bundle is passed on as null.
            if (bundle == null) {
                return null;
            }
            // Returns null rather than a partial bundle when the type or data is unusable. The
            // type is written before the data check, but that bundle is dropped when the data is
            // empty.
            if (!Utils.containsInt(srcType, VALID_SRC_TYPES)) {
                Logger2.d(TAG, "wrong type");
                return null;
            }
            bundle.putInt("src_type", srcType);
            if (TextUtils.isEmpty(srcData)) {
                Logger2.d(TAG, "wrong data");
                return null;
            }
            bundle.putString("src_data", srcData);
            // Optional fields are written only when set, so the reader falls back to its defaults
            // (null or -1) for absent ones.
            if (!TextUtils.isEmpty(fileName)) {
                bundle.putString("f_name", fileName);
            }
            if (fileSize >= 0) {
                bundle.putLong("f_size", fileSize);
            }
            if (!TextUtils.isEmpty(checksum)) {
                bundle.putString("f_md5_checksum", checksum);
            }
            return bundle;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public int getSrcType() {
            return srcType;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public String getSrcData() {
            return srcData;
        }

        public String getFileName() {
            return fileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getChecksum() {
            return checksum;
        }
    }

    /**
     * Handles the two result messages. R.id.ko carries a chosen local path, and R.id.k5 carries
     * the completion text from copyAndRecord.
     */
    protected static class DownloadHandler extends RequestHandler<FileDownloadActivity> {
        public DownloadHandler(FileDownloadActivity activity) {
            super(activity);
        }

        @Override
        protected boolean onPreHandle(int what, int arg1, String msgStr, int arg2) {
            return true;
        }

        @Override
        protected boolean onHandleMessage(int what, int arg1, String msgStr, int arg2) {
            if (what == R.id.k5) {
                FileDownloadActivity activity = this.activityRef.get();
                // The activity reference can yield null; the message is then dropped but still
                // reported as handled.
                if (activity == null) {
                    return true;
                }
                // k5 ends the copy started by copyToLocal, so opening is allowed again. An empty
                // text shows no toast.
                activity.downloading = false;
                if (TextUtils.isEmpty(msgStr)) {
                    msgStr = null;
                }
                if (msgStr != null) {
                    Utils.showToastText(msgStr);
                }

            } else if (what == R.id.ko) {
                // An empty path is turned into null, so saveLocalPath treats it as "no local copy"
                // and deletes the record.
                if (TextUtils.isEmpty(msgStr)) {
                    msgStr = null;
                }
                FileDownloadActivity activity = this.activityRef.get();
                if (activity != null) {
                    activity.saveLocalPath(msgStr);
                }
            }
            return true;
        }
    }

    /**
     * Drives the progress bar during a DiskCacheManager load and, on success, passes the loaded
     * file's path to onFileReady.
     */
    public static class DownloadCallback extends DiskCache.ContextCallback<FileDownloadActivity> {
        public DownloadCallback(FileDownloadActivity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
            // Resets the bar to 0 at the start of each load.
            FileDownloadActivity activity = this.contextRef.get();
            if (activity != null) {
                activity.progressBar.setProgress(0);
            }
        }

        @Override
        public void onProgress(Long bytesRead, Long totalBytes) {
            FileDownloadActivity activity = this.contextRef.get();
            // A known positive size from the intent replaces the reported total. If neither is
            // positive, the bar is left unchanged.
            if (activity != null && activity.fileSize != null && activity.fileSize > 0) {
                totalBytes = activity.fileSize;
            }
            if (totalBytes > 0) {
                // The percentage is computed in float, so 512 of 2048 bytes gives 25. A bytesRead
                // larger than the total gives more than 100.
                int progress = (int) (bytesRead * 100f / totalBytes);
                if (activity != null) {
                    activity.progressBar.setProgress(progress);
                }
            }
        }

        @Override
        public void onFinish(String data, Long cacheMaxAge) {
            FileDownloadActivity activity = this.contextRef.get();
            if (activity != null) {
                // The content layout is shown again before onFileReady so the button text set
                // there is visible, and after a failure so the load can be started again.
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.progressLayout.setVisibility(View.GONE);
            }
            // A null result or an unreadable file ends here.
            if (data == null) {
                Logger2.d(TAG, "error: downloading");
                return;
            }
            // The loaded data is used as a file path.
            File localFile = new File(data);
            if (!FileUtil.isReadable(localFile)) {
                Logger2.d(TAG, "error: downloading file");
                return;
            }
            if (activity != null) {
                activity.onFileReady(data);
            }
        }
    }

    protected int srcType = IntentParams.SRC_TYPE_ILLEGAL_OR_OTHER;
    protected String srcData = null;

    protected ViewGroup contentLayout;
    protected ImageView fileIcon;
    protected TextView fileNameView;
    protected TextView fileSizeView;

    protected TextView hintView;

    protected Button actionButton;

    protected ViewGroup progressLayout;
    protected ProgressBar progressBar;

    protected FileDownloadActivity.DownloadHandler downloadHandler;

    protected ImageView backButton;

    /**
     * Never empty after parseIntent; it falls back to the URL tail, then to "user_fileunknown".
     */
    protected String fileName = null;
    /**
     * Null means the size is unknown, which isSizeOverLimit treats as too large.
     */
    @Nullable
    protected Long fileSize = null;

    /**
     * Null unless FileChecksum.isValid accepts the value from the intent.
     */
    protected String checksum = null;

    /**
     * Null means no local copy is known; once set, the action button opens the file instead of
     * loading it.
     */
    protected String localPath = null;

    /**
     * downloading blocks a second load while a saved-file lookup is pending, and opening while a
     * copy runs. downloadFailed blocks
     * opening after a failed copy setup.
     */
    protected boolean downloading = false;
    protected boolean downloadFailed = false;

    /**
     * Accepts a saved record's path only if it is non-empty and exists on disk, and, when both the
     * record and the caller have a checksum, the two match. A missing checksum on either side
     * skips the comparison.
     */
    @Nullable
    protected static String findValidLocalPath(@Nullable FileSaved fs, @Nullable String providedChecksum) {
        if (fs == null) {
            return null;
        }
        String path = fs.getPath();
        String checksum = fs.getChecksum();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (!TextUtils.isEmpty(checksum) && !TextUtils.isEmpty(providedChecksum) &&
                !FileChecksum.matches(checksum, providedChecksum)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return path;
    }

    /**
     * Sends the same message as sendPath. It is used when there is no valid checksum to check the
     * path against.
     */
    @WorkerThread
    protected static void postResult(@Nullable Handler handler, @Nullable String path) {
        sendPath(handler, path);
    }

    /**
     * Hands copyAndRecord to ThreadUtils.runSafely as a Runnable. The result arrives later through
     * the handler, not as a return value.
     */
    protected static void copyInBackground(@Nullable final Handler handler, @NonNull final String srcData, @NonNull final File src,
            @NonNull final File dest) {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                copyAndRecord(handler, srcData, src, dest);
            }
        });
    }

    /**
     * The FileSaved lookup and its existence check run on the calling thread. Only resolveFile
     * goes into the Runnable, and it receives the already checked path.
     */
    protected static void checkSavedFile(@Nullable final Handler handler, @Nullable final String srcData,
            @Nullable final String fileName, @Nullable final String checksum) {
        final String localPath = findValidLocalPath(FileSaved.getStaticDbHelper().get(srcData), checksum);
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                resolveFile(handler, srcData, fileName, checksum, localPath);
            }
        });
    }

    /**
     * Decides which path to report. Without a valid checksum, the checked path passes through
     * unchanged, possibly null. With one, a path whose hash matches is reported as it is.
     */
    @WorkerThread
    protected static void resolveFile(@Nullable Handler handler, @Nullable String srcData, @Nullable String fileName,
            @Nullable String checksum, @Nullable String localPath) {
        if (!FileChecksum.isValid(checksum)) {
            postResult(handler, localPath);
            return;
        }

        boolean localFileValid = FileUtil.verifyFileHash(localPath, checksum);
        if (localFileValid) {
            sendPath(handler, localPath);
            return;
        }

        // When the hash does not match, an empty fileName or a lack of an available name reports
        // null.
        if (TextUtils.isEmpty(fileName)) {
            sendPath(handler, null);
            return;
        }
        // Otherwise a name in AppPaths.downloadDir is chosen from fileName and checksum, and its
        // absolute path is reported. This method only computes the path and writes no file.
        String newFileName = FileUtil.findAvailableFileNameByExt(AppPaths.downloadDir, fileName, checksum);
        if (TextUtils.isEmpty(newFileName)) {
            sendPath(handler, null);
            return;
        }

        File localFile = new File(AppPaths.downloadDir, newFileName);
        String localPathWriteTo = localFile.getAbsolutePath();
        sendPath(handler, localPathWriteTo);
    }

    /**
     * The limit is 60 × 1024 = 61,440 bytes: 61,440 is not large, 61,441 is.
     */
    public static boolean isLargeFile(long fileSize) {
        return fileSize > 60 * (long) 1024;
    }

    /**
     * Every path result is sent as what = R.id.ko with arg1 = 200. A null handler means nothing is
     * sent, and a null path reaches saveLocalPath, which deletes the saved record.
     */
    @WorkerThread
    protected static void sendPath(@Nullable Handler handler, @Nullable String path) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = R.id.ko;
        msg.arg1 = 200;
        msg.arg2 = 0;
        msg.obj = path;
        handler.sendMessage(msg);
    }

    /**
     * A failed copy is logged and reported to the handler as a null path, and no FileSaved record
     * is written for dest.
     */
    @WorkerThread
    protected static void copyAndRecord(@Nullable Handler handler, @NonNull String srcData, @NonNull File src,
            @NonNull File dest) {
        String destPath = dest.getAbsolutePath();
        try {
            Utils.copyFile(src, dest);
        } catch (IOException e) {
            LogUtil.writeLog(e);
            sendPath(handler, null);
            return;
        }
        // The stored checksum is computed from the copied file, not taken from the intent.
        String checksum = FileChecksum.compute(destPath);
        FileSaved.getStaticDbHelper().save(srcData, destPath, checksum);

        // The record is saved even when there is no handler to notify.
        if (handler == null) {
            return;
        }
        // The completion text contains the destination path. It is sent as R.id.k5, which clears
        // downloading.
        String msg = StringUtils.getFormattedString(R.string.a_4, destPath);
        Message msgObj = new Message();
        msgObj.what = R.id.k5;
        msgObj.arg1 = 200;
        msgObj.arg2 = 0;
        msgObj.obj = msg;
        handler.sendMessage(msgObj);
    }

    protected String extractFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int index = url.lastIndexOf("/");
        if (index < 0 || index >= url.length() - 1) {
            return "";
        }
        return url.substring(index + 1);
    }

    @Override
    public boolean handleClick(View view) {
        // p8 goes back, and ce is the action button.
        int id = view.getId();
        if (id == R.id.p8) {
            this.onBackPressed();
            return true;

        } else if (id == R.id.ce) {
            this.performAction();
            return true;
        }
        return super.handleClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ay;
    }

    /**
     * Rejects the launch unless the type is network or local and the data is non-empty. Optional
     * fields get defaults rather than causing a rejection.
     */
    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }
        Intent intent = this.getIntent();
        if (intent == null) {
            Logger2.d(TAG, "wrong input");
            return false;
        }

        FileDownloadActivity.IntentParams intentParams = new FileDownloadActivity.IntentParams();
        intentParams.prepareIntent(intent);
        if (!Utils.containsInt(intentParams.getSrcType(), FileDownloadActivity.IntentParams.VALID_SRC_TYPES)) {
            Logger2.d(TAG, "wrong input");
            return false;
        }
        this.srcType = intentParams.getSrcType();
        if (TextUtils.isEmpty(intentParams.getSrcData())) {
            Logger2.d(TAG, "wrong input");
            return false;
        }
        this.srcData = intentParams.getSrcData();
        this.fileName = intentParams.getFileName();
        if (TextUtils.isEmpty(this.fileName)) {
            // The name falls back to the text after the last slash of srcData, then to a fixed
            // name.
            this.fileName = this.extractFileName(this.srcData);
        }
        if (TextUtils.isEmpty(this.fileName)) {
            this.fileName = "user_fileunknown";
        }
        this.fileSize = intentParams.getFileSize();
        // The intent's -1 default becomes null, so "unknown size" has a single representation.
        if (this.fileSize < 0) {
            this.fileSize = null;
        }
        this.checksum = intentParams.getChecksum();
        if (!FileChecksum.isValid(this.checksum)) {
            this.checksum = null;
        }

        return true;
    }

    /**
     * Clears any known path and sets downloading before the saved-file check, so performAction
     * ignores taps until DownloadHandler delivers a path through saveLocalPath.
     */
    protected void startDownload(String url, String fileName, String checksum) {
        this.localPath = null;
        this.downloading = true;
        FileDownloadActivity.checkSavedFile(this.downloadHandler, url, fileName, checksum);
    }

    protected void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Receives the result of checkSavedFile and keeps the FileSaved record for srcData in step
     * with it: a path is saved with the intent's checksum, and no path deletes the record.
     */
    protected void saveLocalPath(@Nullable String path) {
        this.downloading = false;
        this.localPath = TextUtils.isEmpty(path) ? null : path;
        this.updateButtonText();
        if (TextUtils.isEmpty(this.localPath)) {
            FileSaved.getStaticDbHelper().delete(this.srcData);
        } else {
            FileSaved.getStaticDbHelper().save(this.srcData, this.localPath, this.checksum);
        }
    }

    @Override
    protected void setupView() {
        super.setupView();

        this.backButton = this.findViewById(R.id.p8);

        this.contentLayout = this.findViewById(R.id.a23);
        this.fileIcon = this.findViewById(R.id.po);
        this.fileNameView = this.findViewById(R.id.abe);
        this.fileSizeView = this.findViewById(R.id.adt);

        this.hintView = this.findViewById(R.id.abo);

        this.actionButton = this.findViewById(R.id.ce);

        this.progressLayout = this.findViewById(R.id.a26);
        this.progressBar = this.findViewById(R.id.yo);
    }

    /**
     * The button text is updated right after the copy is scheduled, so it already reflects the
     * destination path while the copy runs.
     */
    protected void onFileReady(@NonNull String path) {
        this.copyToLocal(path);
        this.updateButtonText();
    }

    /**
     * A null size counts as over the limit.
     */
    protected boolean isSizeOverLimit() {
        return this.fileSize == null || FileDownloadActivity.isLargeFile(this.fileSize);
    }

    /**
     * Picks the label from localPath. No path gives ob; PDFs, pictures and plaintext within the
     * size limit give a34; plaintext over the limit gives a35 plus hint p1; anything else gives
     * a35. performAction follows the same split.
     */
    protected void updateButtonText() {
        this.hintView.setVisibility(View.GONE);
        if (this.localPath == null) {
            this.actionButton.setText(R.string.ob);
            return;
        }
        if (FileUtil.isPdfFile(this.localPath)) {
            this.actionButton.setText(R.string.a34);
            return;
        }
        if (FileUtil.isInPlaintextList(this.localPath)) {
            if (this.isSizeOverLimit()) {
                this.actionButton.setText(R.string.a35);
                this.hintView.setText(R.string.p1);
                this.hintView.setVisibility(View.VISIBLE);
                return;
            }
            this.actionButton.setText(R.string.a34);
            return;
        }
        if (FileUtil.isPictureFile(this.localPath)) {
            this.actionButton.setText(R.string.a34);
            return;
        }
        this.actionButton.setText(R.string.a35);
    }

    /**
     * Picks an unused name in downloadDir from fileName and starts the copy. localPath is set to
     * the destination at once, and downloading stays true until copyAndRecord reports back. With
     * no free name, localPath stays null, a toast shows and downloadFailed is set.
     */
    protected void copyToLocal(@NonNull String path) {
        Utils.ensureDirectory(AppPaths.downloadDir);
        String localFileName = FileUtil.findUnusedFileName(AppPaths.downloadDir, this.fileName);
        String localPath = null;
        if (localFileName != null) {
            File localFile = new File(AppPaths.downloadDir, localFileName);
            this.downloading = true;
            FileDownloadActivity.copyInBackground(downloadHandler, this.srcData, new File(path), localFile);
            localPath = localFile.getAbsolutePath();
        }
        this.localPath = localPath;
        if (this.localPath == null) {
            Utils.showResToast(R.string.p2);
            this.downloadFailed = true;
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        this.backButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
    }

    /**
     * Without a path, a tap starts the DiskCacheManager load unless a check or copy is pending.
     * The content view stays hidden until DownloadCallback.onFinish restores it.
     */
    protected void performAction() {
        if (TextUtils.isEmpty(this.localPath)) {
            if (this.downloading) {
                return;
            }
            this.contentLayout.setVisibility(View.GONE);
            this.progressLayout.setVisibility(View.VISIBLE);
            DiskCacheManager.load(new DownloadCallback(this), this.srcData);

        } else {
            // With a path, opening is blocked while a copy runs or after the copy setup has
            // failed.
            if (this.downloadFailed || this.downloading) {
                return;
            }
            if (FileUtil.isPdfFile(this.localPath)) {
                FileShareHelper.openPdf(this, this.localPath, this.fileName);
                return;
            }
            // Plaintext over the size limit is not opened in-app. It skips the picture check and
            // falls through to openWithFileProvider, as do all other types.
            if (FileUtil.isInPlaintextList(this.localPath)) {
                if (!this.isSizeOverLimit()) {
                    FileShareHelper.openTextFile(this, this.localPath, this.fileName);
                    return;
                }
            } else if (FileUtil.isPictureFile(this.localPath)) {
                FileShareHelper.openPhotoFile(this, this.localPath);
                return;
            }
            this.openWithFileProvider();
        }
    }

    protected void openWithFileProvider() {
        ActivityUtil.openFile(FileDownloadActivity.this, this.localPath, "com.minelio.cos.fileProvider");
    }

    @Override
    protected void initData() {
        super.initData();

        // The handler is created before startDownload because checkSavedFile posts its result to
        // it.
        this.downloadHandler = new FileDownloadActivity.DownloadHandler(this);

        this.contentLayout.setVisibility(View.VISIBLE);
        this.progressLayout.setVisibility(View.GONE);
        this.hintView.setVisibility(View.GONE);

        int iconRes = FileShareHelper.getSmallFileIcon(this.fileName);
        this.fileIcon.setImageResource(iconRes);
        this.fileNameView.setText(this.fileName);

        String sizeText = this.fileSize == null ? "" : Utils.formatSizeUnits(this.fileSize, false);
        this.fileSizeView.setText(sizeText);

        switch (this.srcType) {
            case IntentParams.SRC_TYPE_NETWORK:
                this.startDownload(this.srcData, this.fileName, this.checksum);
                break;
            case IntentParams.SRC_TYPE_LOCAL:
                // A local source uses srcData directly as the path, with no saved-file check or
                // record.
                this.setLocalPath(this.srcData);
                break;
            default:
                break;
        }

        // For a network source, localPath is still null here, so the button shows the load label
        // until saveLocalPath updates it.
        this.updateButtonText();
    }

    @Override
    protected void onReady() {
        super.onReady();
    }
}

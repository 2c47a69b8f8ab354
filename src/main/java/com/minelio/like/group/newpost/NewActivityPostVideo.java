/*
 * Composes a group activity post that carries a recorded video, passed in the launching intent as
 * JSON under "video_record_composed". Sending takes two steps. First, fetchTags shows the progress
 * dialog, checksums the local file and requests an upload token through VideoPostCallback. When
 * the upload succeeds, onUploadSuccess builds the video metadata, and onVideoUploaded caches the
 * file under its download URL, closes the dialog and posts with request code R.id.lp; fillPostJson
 * then embeds that metadata in the post. Upload progress flows from the callback into the dialog
 * text. Every failure path ends in openAtList, which drops the upload results, increments
 * retryCount and clears sending, so the next try uploads again.
 */
package com.minelio.like.group.newpost;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.minelio.cache2.DiskCacheManager;
import com.minelio.chat.VideoRecordHelper;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.FileChecksum;
import com.minelio.cos.R;
import com.minelio.custom.app.CuOneMsgDialog;
import com.minelio.like.group.fsactivity.ComposeVideo;
import com.minelio.like.group.fsactivity.VideoViews;
import com.minelio.model.chat.FSQcToken;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSActivityNewWithVideo;
import com.minelio.model.social.FSActivityPost;
import com.minelio.model.social.VideoComposed;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.AppUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class NewActivityPostVideo extends BaseNewActivityPost {
    private static final String TAG = "NewActivityPostVideo";

    /**
     * Video extras: getExtras yields null while no video is set.
     */
    public static class VideoIntentData extends GroupExtras {
        @Nullable
        private VideoComposed video = null;

        public VideoIntentData() {
            super();
        }

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return NewActivityPostVideo.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            this.video = AppUtils.getJsonExtra(intent, "video_record_composed", VideoComposed.class);
        }

        public void setVideo(@Nullable VideoComposed video) {
            this.video = video;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            if (this.video == null) {
                LogUtil.writeErrorLog(TAG, "no video");
                return null;
            }

            Bundle intent = super.getExtras();
            if (intent == null) {
                return null;
            }

            AppUtils.putJson(intent, "video_record_composed", this.video);
            return intent;
        }

        @Nullable
        public VideoComposed getVideo() {
            return this.video;
        }
    }

    /**
     * After the base handling, forwards upload progress to the screen if it still exists.
     */
    private static class VideoPostCallback extends ActivityPostCallback<NewActivityPostVideo> {
        public VideoPostCallback(NewActivityPostVideo activity) {
            super(activity);
        }

        @Override
        protected void onUploadProgress(String checksum, double percentage, @NonNull UploadTask uploadTask) {
            super.onUploadProgress(checksum, percentage, uploadTask);

            NewActivityPostVideo activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            activity.updateUploadProgress(percentage, uploadTask);
        }
    }

    /**
     * Upload task for the composed video; its local path is the video's file path.
     */
    private static class VideoUploadItem extends UploadTask {
        @NonNull
        private final VideoComposed video;

        public VideoUploadItem(@NonNull String checksum, int retryCount, @NonNull VideoComposed video) {
            super(checksum, retryCount);
            this.video = video;
        }

        @Nullable
        @Override
        public String getLocalPath() {
            return this.video.getPath();
        }
    }

    private VideoClickListener clickListener;
    private VideoPostCallback postCallback;

    /**
     * Upload progress dialog, created on first use by fetchMyRole and reused on later sends.
     */
    @Nullable
    protected CuOneMsgDialog progressDialog = null;

    /**
     * video is the local recording, videoPost is the upload metadata sent in the post body, and
     * videoShare is the form attached to the posted activity. The last two are set by
     * onVideoUploaded and cleared by saveCurrentDraft and openAtList.
     */
    protected VideoComposed video = null;
    protected FSActivityNewWithVideo.FSVideo.Post videoPost = null;
    protected FSActivityInShare.FSVideo videoShare = null;

    protected View videoEntryView;

    protected VideoViews videoPanel;

    private class VideoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.aen:
                    saveCurrentDraft();
                    break;
            }
        }
    }

    /**
     * Handles the reply for request code 17902: on success the composed video replaces the current
     * one, and the panel and send button are refreshed; a cancelled result changes nothing.
     */
    private void handleAtListResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            ComposeVideo.ComposeState result = new ComposeVideo.ComposeState();
            result.prepareIntent(data);

            // If the result holds no video, throttledSaveDraft skips the panel and canSend blocks
            // sending.
            this.video = result.getComposed();
            throttledSaveDraft();
            updateSendButton();
        }
    }

    /**
     * Shows the video's duration and local path in the panel; with no video it returns at once.
     */
    protected void throttledSaveDraft() {
        if (this.video == null) {
            return;
        }

        this.videoPanel.setDuration(this.video.getTime_len_second());
        this.videoPanel.setUrl(this.video.getPath());
        this.videoPanel.updateDisplay();
    }

    /**
     * Discards the video together with any upload results from an earlier attempt.
     */
    protected void saveCurrentDraft() {
        this.video = null;
        this.videoPost = null;
        this.videoShare = null;
    }

    protected void fetchTags() {
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // sending stays true until openAtList clears it on failure.
        this.sending = true;

        onTagsFailed();
    }

    protected void onTagsFailed() {
        // The progress dialog is shown before the upload token is requested.
        fetchMyRole();

        String localPath = this.video.getPath();
        // A null checksum becomes an empty string.
        String checksum = StringUtils.nullToEmpty(FileChecksum.compute(localPath));
        // The full file length is stored as offset, and onUploadSuccess later sends that offset as
        // the video size.
        long offset = new File(localPath).length();
        VideoUploadItem uploadItem = new VideoUploadItem(checksum, this.retryCount, this.video);
        uploadItem.offset = offset;

        // The token request goes through postCallback, so progress and success come back to this
        // screen.
        requestQcToken(this.postCallback, "video", uploadItem);
    }

    protected void fetchMyRole() {
        if (this.progressDialog != null) {
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } else {
            // The dialog's button ends the attempt: it closes the dialog and, through
            // hideHelpLayout, resets the upload state and the sending flag.
            this.progressDialog = createTipDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    hideHelpLayout();
                }
            });
        }
    }

    /**
     * Closes the progress dialog if it is showing; it runs after both a successful and a failed
     * upload.
     */
    protected void onRoleFailed() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Second step of sending: posts the activity tagged R.id.lp, with the reply parsed as
     * FSActivityPost.
     */
    protected void showInfoDialog() {
        showSendingProgress();

        ObjectResult<FSActivityPost> result = new ObjectResult<>(FSActivityPost.class);
        sendPostRequest(this.postCallback, "https://api.service.example/fsactivity-new-with-video/", R.id.lp, result);
    }

    protected void hideHelpLayout() {
        this.openAtList();
    }

    /**
     * Resets after a failed or abandoned attempt: upload results are dropped so the next send
     * uploads again, retryCount grows, and sending is cleared.
     */
    protected void openAtList() {
        this.videoPost = null;
        this.videoShare = null;
        this.retryCount++;
        this.sending = false;
    }

    @Nullable
    @Override
    protected NewActivityPostVideo.GroupExtras parseInput(@NonNull Intent intent) {
        return buildIntentData(intent);
    }

    /**
     * Progress applies only to video uploads and only when a dialog exists.
     */
    protected void updateUploadProgress(double percentage, @NonNull UploadTask uploadTask) {
        if (!(uploadTask instanceof VideoUploadItem)) {
            return;
        }

        if (this.progressDialog == null) {
            return;
        }

        // The fraction becomes a clamped whole percent: 0.456 gives 45, and a value past 1.0, such
        // as 1.02, gives 100.
        int progress = (int) (percentage * 100);
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        String procDesc = StringUtils.getFormattedString(R.string.a6g, progress);
        this.progressDialog.setContentText(procDesc);
    }

    @Override
    public void onPostSuccess(FSActivity activity) {
        // The posted activity carries the uploaded video and is typed as a video before the base
        // handles it.
        activity.setVideo(this.videoShare);
        activity.setType("video");
        super.onPostSuccess(activity);
    }

    protected void onVideoUploaded(@NonNull FSActivityNewWithVideo.FSVideo.Post videoPost, String downloadUrl) {
        this.videoPost = videoPost;

        this.videoShare = new FSActivityInShare.FSVideo();
        this.videoShare.from(this.videoPost);
        this.videoShare.setUrl(downloadUrl);

        // The local file is put in the disk cache under the download URL, but only when it still
        // exists as a readable file.
        String localPath = (this.video == null) ? null : this.video.getPath();
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (FileUtil.isReadableFile(file)) {
                DiskCacheManager.putFile(downloadUrl, file);
            }
        }

        // The upload dialog closes before the post request starts.
        onRoleFailed();

        showInfoDialog();
    }

    @Override
    protected void onUploadSuccess(@NonNull String downloadUrl, @NonNull UploadTask uploadTask, @NonNull FSQcToken token) {
        // Any other task type counts as a failed upload and resets the attempt.
        if (!(uploadTask instanceof VideoUploadItem)) {
            LogUtil.writeErrorLog(TAG, "wrong arg class");
            onUploadFailed();
            return;
        }

        super.onUploadSuccess(downloadUrl, uploadTask, token);

        VideoUploadItem uploadItem = (VideoUploadItem) uploadTask;
        // Builds the video metadata for the post: size is the file length recorded before upload,
        // duration, encoding and extension come from the composed video, and domain and key come
        // from the upload token.
        FSActivityNewWithVideo.FSVideo.Post post = new FSActivityNewWithVideo.FSVideo.Post();
        post.setSize(uploadItem.offset);
        post.setTime_len(uploadItem.video.getTime_len_second());
        post.setDomain(token.getBucket_domain());
        post.setKey(token.getKey());
        post.setChecksum(uploadItem.fileName);
        post.setEncoding(uploadItem.video.getEncoding());
        post.setExtension(uploadItem.video.getExtension());

        onVideoUploaded(post, downloadUrl);
    }

    @Override
    protected void fillPostJson(@NonNull JSONObject data) throws JSONException {
        // videoPost is set by onVideoUploaded, which is what starts this post; "video" is written
        // before super.fillPostJson, so a "video" key set by the base would replace it.
        String videoJson = JsonUtils.simpleToJson(this.videoPost);
        data.put("video", new JSONObject(videoJson));

        super.fillPostJson(data);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = super.handleActivityResult(requestCode, resultCode, data);
        if (handled) {
            return true;
        }

        switch (requestCode) {
            // Request code 17902 routes the video composer's reply to handleAtListResult.
            case 17902:
                handleAtListResult(resultCode, data);
                return true;

            default:
                return false;
        }
    }

    @Nullable
    protected VideoIntentData buildIntentData(@NonNull Intent intent) {
        VideoIntentData intentData = new VideoIntentData();
        intentData.prepareIntent(intent);
        return intentData;
    }

    @Override
    protected void initListeners() {
        // inflateHeaderLayout attaches this listener to the entry view, so it is assigned before
        // the base setup runs.
        this.clickListener = new VideoClickListener();

        super.initListeners();
    }

    @Override
    protected boolean initFromIntent() {
        if (!super.initFromIntent()) {
            return false;
        }

        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        VideoIntentData intentData = buildIntentData(intent);
        if (intentData == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        // The screen opens only when the intent holds a video; otherwise initialisation fails and
        // the reason is logged.
        VideoComposed video = intentData.getVideo();
        if (video == null) {
            LogUtil.writeErrorLog(TAG, "no video");
            return false;
        }

        this.video = video;
        return true;
    }

    @Nullable
    @Override
    protected Integer getHeaderLayoutId() {
        return R.layout.ie;
    }

    @Override
    protected void inflateHeaderLayout() {
        super.inflateHeaderLayout();

        this.videoEntryView = this.contentContainer.findViewById(R.id.aen);

        //noinspection ConstantConditions
        this.videoPanel = new VideoViews(this, this.contentContainer);

        this.videoEntryView.setOnClickListener(this.clickListener);

        this.videoPanel.scheduleLayout();
    }

    @Override
    protected void onReady() {
        super.onReady();

        throttledSaveDraft();

        updateSendButton();
    }

    @Override
    protected void initCallbacks() {
        // postCallback must exist before sending, because both the token request and the post
        // request use it.
        this.postCallback = new VideoPostCallback(this);

        super.initCallbacks();
    }

    @Override
    public boolean hasWords() {
        // A video counts as content, so a post that holds only a video is not treated as empty.
        return super.hasWords() || this.video != null;
    }

    @Override
    public void onDestroy() {
        // Clears the video recorder's temporary directory before the base teardown.
        VideoRecordHelper.clearTempDir(this);

        super.onDestroy();
    }

    @Override
    public boolean trySend() {
        if (!super.trySend()) {
            return false;
        }

        fetchTags();
        return true;
    }

    @Override
    public boolean canSend() {
        if (!super.canSend() || this.video == null) {
            return false;
        }

        // Every field the upload metadata needs must be present and the duration must be positive;
        // otherwise a toast is shown and sending is blocked.
        if (TextUtils.isEmpty(this.video.getPath()) || this.video.getTime_len_second() == null ||
                this.video.getTime_len_second() <= 0 || TextUtils.isEmpty(this.video.getEncoding()) ||
                TextUtils.isEmpty(this.video.getExtension())) {
            Utils.showResToast(R.string.kl);
            return false;
        }

        // The file itself must still be readable.
        if (!FileUtil.isReadableFile(new File(this.video.getPath()))) {
            Utils.showResToast(R.string.kl);
            return false;
        }

        // Durations of 303 seconds or more are refused: 302 passes, while 303 shows the kq toast.
        if (this.video.getTime_len_second() >= 303L) {
            Utils.showResToast(R.string.kq);
            return false;
        }

        return true;
    }

    @Override
    public void onPostFailed() {
        // A failed post resets the upload state through hideHelpLayout, so the next send uploads
        // the video again.
        super.onPostFailed();

        hideHelpLayout();
    }

    @Override
    protected void onUploadFailed() {
        // A failed upload resets the attempt and closes the progress dialog.
        openAtList();

        onRoleFailed();
    }
}

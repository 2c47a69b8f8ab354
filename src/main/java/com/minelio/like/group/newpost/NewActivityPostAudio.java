/*
 * Composes and sends a group post that carries one recorded audio clip. The clip arrives as JSON
 * in the launching intent (AudioPostArgs) or as the result of request code 17899. It is shown in
 * the AudioViews player and checked by canSend. Sending runs trySend, fetchTags and onTagsFailed,
 * which checksums the file and asks for an upload token; onUploadSuccess builds the audio
 * descriptor, onAudioUploaded caches the file and fires the post request, and fillPostJson puts
 * the descriptor in the body. Any failure ends in openAtList, which clears the upload results,
 * bumps retryCount and resets sending.
 */
package com.minelio.like.group.newpost;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.minelio.cache2.DiskCacheManager;
import com.minelio.chat.event.ChatEvent;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.FileChecksum;
import com.minelio.net.result.ObjectResult;
import com.minelio.cos.R;
import com.minelio.like.group.fsactivity.AudioViews;
import com.minelio.like.group.fsactivity.ComposeAudioRecord;
import com.minelio.model.chat.FSQcToken;
import com.minelio.model.social.AudioRecordComposed;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSActivityNewWithAudio;
import com.minelio.model.social.FSActivityPost;
import com.minelio.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewActivityPostAudio extends BaseNewActivityPost {
    private static final String TAG = "NewActivityPostAudio";

    /**
     * Clicking this view (R.id.a9l) drops the current clip through saveCurrentDraft.
     */
    protected View clearButton;
    protected AudioViews audioPlayer;

    /**
     * Made on the first send by fetchMyRole and reused on later sends; onRoleFailed dismisses it
     * when an upload ends, and its button resets the send state.
     */
    @Nullable
    protected Dialog progressDialog = null;
    /**
     * Becomes true only once parseIntent has passed the base checks.
     */
    protected boolean inputValid = false;
    private ClearClickListener clickListener;
    private AudioPostHelper postHelper;

    /**
     * A null record means there is nothing to send; canSend and hasWords both test this.
     */
    protected AudioRecordComposed audioRecord = null;
    /**
     * Set only between a finished upload and the end of that post attempt; openAtList and
     * saveCurrentDraft null both fields again.
     */
    protected FSActivityNewWithAudio.FSAudios.Post uploadedPost = null;
    protected FSActivityInShare.FSAudio uploadedAudio = null;

    {
        // The player is refreshed on chat changes through its @Subscribe method.
        useEventBus = true;
    }

    private class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();

            if(viewId == R.id.a9l) {
                saveCurrentDraft();
            }
        }
    }

    /**
     * Upload task for the clip file. Its offset field holds the file size in bytes, set before the
     * upload and read back as the post size in onUploadSuccess.
     */
    private static class AudioPostPayload extends UploadTask {
        @NonNull
        private final AudioRecordComposed audioRecord;

        public AudioPostPayload(@NonNull String fileName, int retryCount, @NonNull AudioRecordComposed audioRecord) {
            super(fileName, retryCount);
            this.audioRecord = audioRecord;
        }

        @Override
        @Nullable
        public String getLocalPath() {
            return audioRecord.getPath();
        }
    }

    private static class AudioPostHelper extends ActivityPostCallback<NewActivityPostAudio> {
        public AudioPostHelper(NewActivityPostAudio host) {
            super(host);
        }
    }

    /**
     * Pushes the clip's duration and path into the player; does nothing without a clip. Runs on
     * ready and after a new clip comes back from the recorder.
     */
    protected void throttledSaveDraft() {
        if(audioRecord == null) {
            return;
        }

        audioPlayer.setTime(audioRecord.getTime_len());
        audioPlayer.setUrl(audioRecord.getPath());
        audioPlayer.refresh();
    }

    /**
     * Drops the clip and any upload results, so hasWords and canSend no longer count audio until a
     * new clip arrives.
     */
    protected void saveCurrentDraft() {
        audioPlayer.refreshIfFinished();
        audioRecord = null;

        uploadedPost = null;
        uploadedAudio = null;
    }

    /**
     * First step of a send: dismisses the loading dialog and sets sending, which openAtList sets
     * back to false on failure.
     */
    protected void fetchTags() {
        audioPlayer.refreshIfFinished();

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        this.sending = true;

        onTagsFailed();
    }

    protected void onTagsFailed() {
        // Shows the tip dialog, or creates it on the first send, before the upload starts.
        fetchMyRole();

        String path = audioRecord.getPath();
        // The file checksum serves as the upload file name and later as the post checksum; a null
        // checksum becomes an empty string.
        String fileName = StringUtils.nullToEmpty(FileChecksum.compute(path));
        // File.length() gives 0 when the file is missing, so the size is never negative.
        long size = new File(path).length();

        AudioPostPayload payload = new AudioPostPayload(fileName, retryCount, audioRecord);
        payload.offset = size;

        // Upload type "audio"; the outcome comes back through the onUploadSuccess and
        // onUploadFailed overrides below.
        requestQcToken(postHelper, "audio", payload);
    }

    @Override
    @Nullable
    protected GroupExtras parseInput(@NonNull Intent intent) {
        return createAudioArgs(intent);
    }

    /**
     * Attaches the one uploaded clip and the "audio" type to the new activity before the base
     * class handles it.
     */
    @Override
    public void onPostSuccess(FSActivity newActivity) {
        List<FSActivityInShare.FSAudio> audios = new ArrayList<>(1);
        audios.add(uploadedAudio);

        newActivity.setAudios(audios);
        newActivity.setType("audio");

        super.onPostSuccess(newActivity);
    }

    /**
     * Only an AudioPostPayload can yield a descriptor; any other payload type is logged and
     * handled like a failed upload.
     */
    @Override
    protected void onUploadSuccess(@NonNull String fileKey, @NonNull UploadTask payload, @NonNull FSQcToken token) {
        if(payload instanceof AudioPostPayload) {
            super.onUploadSuccess(fileKey, payload, token);

            AudioPostPayload audioPayload = (AudioPostPayload)payload;

            FSActivityNewWithAudio.FSAudios.Post post = new FSActivityNewWithAudio.FSAudios.Post();
            post.setSize(audioPayload.offset);
            post.setTime_len(audioPayload.audioRecord.getTime_len());
            post.setDomain(token.getBucket_domain());
            // The storage key comes from the token, while the fileKey argument is passed on
            // separately.
            post.setKey(token.getKey());
            post.setChecksum(audioPayload.fileName);
            post.setEncoding(audioPayload.audioRecord.getEncoding());
            post.setExtension(audioPayload.audioRecord.getExtension());

            onAudioUploaded(post, fileKey);
        }
        else {
            LogUtil.writeErrorLog(TAG, "wrong arg class");
            onUploadFailed();
        }
    }

    /**
     * The second argument is the fileKey from the upload. It becomes the audio URL and the
     * disk-cache key, under which a readable local file is stored.
     */
    protected void onAudioUploaded(@NonNull FSActivityNewWithAudio.FSAudios.Post post, String domain) {
        this.uploadedPost = post;
        this.uploadedAudio = new FSActivityInShare.FSAudio();

        this.uploadedAudio.from(this.uploadedPost);
        this.uploadedAudio.setUrl(domain);

        String localPath = audioRecord == null ? null : audioRecord.getPath();

        if(!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);

            if(FileUtil.isReadableFile(file)) {
                DiskCacheManager.putFile(domain, file);
            }
        }

        // Closes the tip dialog, then sends the post with the descriptor now in place.
        onRoleFailed();
        showInfoDialog();
    }

    protected void fetchMyRole() {
        if(progressDialog != null) {
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }

        }
        else {
            progressDialog = createTipDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismissing from the dialog also resets the send state through hideHelpLayout
                    // and openAtList.
                    dialog.dismiss();
                    hideHelpLayout();
                }
            });
        }
    }

    protected void onRoleFailed() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows progress, then posts under request id R.id.lp; fillPostJson builds the body and the
     * result is parsed as FSActivityPost.
     */
    protected void showInfoDialog() {
        showSendingProgress();

        ObjectResult<FSActivityPost> resultHandler = new ObjectResult<>(FSActivityPost.class);
        sendPostRequest(postHelper, "https://api.example/fsactivity-new-with-audio/", R.id.lp, resultHandler);
    }

    protected void hideHelpLayout() {
        openAtList();
    }

    /**
     * Reset after a failed upload or post. retryCount goes up, so the next payload built in
     * onTagsFailed carries the new count.
     */
    protected void openAtList() {
        uploadedPost = null;
        uploadedAudio = null;

        retryCount++;

        this.sending = false;
    }

    @Override
    protected void onUploadFailed() {
        openAtList();
        onRoleFailed();
    }

    @Override
    public void onPostFailed() {
        super.onPostFailed();
        hideHelpLayout();
    }

    @Override
    protected void fillPostJson(@NonNull JSONObject json) throws JSONException {
        // Wraps uploadedPost in a one-element list, serializes it and parses it back into a
        // JSONArray under "audios", then adds the base fields.
        List<FSActivityNewWithAudio.FSAudios.Post> audios = new ArrayList<>(1);
        audios.add(uploadedPost);
        String audiosText = JsonUtils.simpleToJson(audios);

        json.put("audios", new JSONArray(audiosText));

        super.fillPostJson(json);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class gets the first chance; only request code 17899 is handled here.
        boolean consumed = super.handleActivityResult(requestCode, resultCode, data);

        if(consumed) {
            return true;
        }

        if(requestCode == 17899) {
            handleAtListResult(resultCode, data);
            consumed = true;
        }

        return consumed;
    }

    private void handleAtListResult(int resultCode, Intent data) {
        // Only an OK result with data replaces the clip; a cancelled result keeps the previous
        // one.
        if (resultCode == RESULT_OK && data != null) {
            ComposeAudioRecord.ResultParams result = new ComposeAudioRecord.ResultParams();
            result.prepareIntent(data);
            this.audioRecord = result.getComposed();

            audioPlayer.refreshIfFinished();

            throttledSaveDraft();
            updateSendButton();
        }
    }

    @Nullable
    protected AudioPostArgs createAudioArgs(@NonNull Intent receivedIntent) {
        AudioPostArgs args = new AudioPostArgs();
        args.prepareIntent(receivedIntent);

        return args;
    }

    @Override
    protected boolean parseIntent() {
        if(!super.parseIntent()) {
            // A failed base check marks the screen result as cancelled.
            setResult(RESULT_CANCELED);
            return false;
        }

        inputValid = true;

        return true;
    }

    @Override
    protected void initListeners() {
        // inflateHeaderLayout attaches this listener to the clear button.
        clickListener = new ClearClickListener();

        super.initListeners();
    }

    @Override
    protected boolean initFromIntent() {
        // Returns false, after logging, when the base check fails, the intent is null, the args
        // are null or no audio record is in the extras.
        if(!super.initFromIntent()) {
            return false;
        }

        Intent receivedIntent = getIntent();

        if(receivedIntent == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        AudioPostArgs args = createAudioArgs(receivedIntent);

        if(args == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        AudioRecordComposed record = args.getAudioRecord();

        if (record == null) {
            LogUtil.writeErrorLog(TAG, "no audio");
            return false;
        }

        this.audioRecord = record;

        return true;
    }

    @Nullable
    @Override
    protected Integer getHeaderLayoutId() {
        return R.layout.i7;
    }

    @Override
    protected void inflateHeaderLayout() {
        super.inflateHeaderLayout();

        // Both the clear button and the player live in the header inflated into contentContainer.
        clearButton = this.contentContainer.findViewById(R.id.a9l);
        audioPlayer = new AudioViews(this, this.contentContainer);

        clearButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onReady() {
        super.onReady();

        throttledSaveDraft();
        updateSendButton();
    }

    @Override
    protected void initCallbacks() {
        postHelper = new AudioPostHelper(this);

        super.initCallbacks();
    }

    @Override
    public boolean hasWords() {
        // A clip counts as content even when no text has been entered.
        return super.hasWords() || this.audioRecord != null;
    }

    @Override
    protected void onDestroy() {
        // Clears the recorder's directory when the screen goes away.
        ComposeAudioRecord.clearRecordDir(this);
        audioPlayer.refreshIfFinished();

        super.onDestroy();
    }

    /**
     * Runs on the main thread; a null event is ignored, any other ChatEvent refreshes the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatEvent chatEvent) {
        if(chatEvent == null) {
            return;
        }

        audioPlayer.refresh();
    }

    @Override
    public boolean trySend() {
        // Returns true as soon as the upload has started, not when the post has finished.
        if(!super.trySend()) {
            return false;
        }

        fetchTags();

        return true;
    }

    @Override
    public boolean canSend() {
        if(!super.canSend()){
            return false;
        }

        if(audioRecord == null) {
            return false;
        }

        // Any missing field (path, positive duration, encoding or extension) shows the same toast
        // and blocks sending.
        if(TextUtils.isEmpty(audioRecord.getPath())
                || audioRecord.getTime_len() == null || audioRecord.getTime_len() <= 0
                || TextUtils.isEmpty(audioRecord.getEncoding())
                || TextUtils.isEmpty(audioRecord.getExtension())) {
            Utils.showResToast(R.string.ji);
            return false;
        }

        if(!FileUtil.isReadableFile(new File(audioRecord.getPath()))) {
            Utils.showResToast(R.string.ji);
            return false;
        }

        // Durations up to 302 pass; 303 or more shows R.string.jn and blocks sending.
        if(audioRecord.getTime_len() >= 303L){
            Utils.showResToast(R.string.jn);
            return false;
        }

        return true;
    }

    /**
     * Launch arguments that carry the clip as JSON under "audio_record_composed".
     */
    public static class AudioPostArgs extends GroupExtras {
        @Nullable
        private AudioRecordComposed audioRecord = null;

        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return NewActivityPostAudio.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            this.audioRecord = AppUtils.getJsonExtra(intent, "audio_record_composed", AudioRecordComposed.class);
        }

        public void setAudioRecord(@Nullable AudioRecordComposed audioRecord) {
            this.audioRecord = audioRecord;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // Without a clip no extras are built, so no launch can be made.
            if(audioRecord == null) {
                LogUtil.writeErrorLog(TAG, "no audio");
                return null;
            }

            Bundle bundle = super.getExtras();

            if(bundle == null) {
                return null;
            }

            AppUtils.putJson(bundle, "audio_record_composed", audioRecord);

            return bundle;
        }

        @Nullable
        public AudioRecordComposed getAudioRecord() {
            return audioRecord;
        }
    }
}

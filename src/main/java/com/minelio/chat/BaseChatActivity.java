/*
 * Drives an abstract chat screen that pages stored messages into a list and lets the user send
 * text, voice, picture and file messages. A new message is built by the subclass's newMessage,
 * stamped and stored by saveMessage, and appended to the list. Media then goes through a static
 * start*Upload, which checksums or compresses the file on a worker thread, asks the server for an
 * upload token, uploads with the Qiniu UploadManager, fills in the object metadata and hands the
 * message to CiiiProtoBufUtils. Incoming messages and acks arrive through two broadcast receivers
 * and are appended or swapped in by message id. A message forwarded through the launch intent
 * waits in pendingForward until the first page has loaded.
 */
package com.minelio.chat;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.cache2.DiskCacheManager;
import com.minelio.cache2.ImageDiskCache;
import com.minelio.chat.broadcast.AckBroadcast;
import com.minelio.chat.broadcast.ChatBroadcast;
import com.minelio.chat.broadcast.ChatMessageBroadcast;
import com.minelio.chat.event.ChatEvent;
import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.MediaUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.commonutil.FileChecksum;
import com.minelio.comproto.ComProtoError;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.custom.app.AutoLoadListBaseActivity;
import com.minelio.custom.widget.layout.SoftInputSensitiveRelativeLayout;
import com.minelio.custom.widget.layout.SoftKeyboardListener;
import com.minelio.custom.widget.listview.AutoLoadListView;
import com.minelio.like.group.fsactivity.ComposeAudioRecord;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatAudio;
import com.minelio.model.chat.ChatFile;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.ChatObject;
import com.minelio.model.chat.ChatPicture;
import com.minelio.model.chat.ChatText;
import com.minelio.model.chat.Contact;
import com.minelio.model.chat.FSQcToken;
import com.minelio.model.chat.InfoForMsgType;
import com.minelio.model.chat.MultiChatMessage;
import com.minelio.model.chat.SendChatMessageAudio;
import com.minelio.model.chat.SendChatMessageAudioWrapper;
import com.minelio.model.chat.SendChatMessageFile;
import com.minelio.model.chat.SendChatMessageFileWrapper;
import com.minelio.model.chat.SendChatMessagePicture;
import com.minelio.model.chat.SendChatMessagePictureWrapper;
import com.minelio.model.chat.SendChatMessageText;
import com.minelio.model.chat.SendChatMessageTextWrapper;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.audio.AudioPlayer.AudioKey;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import cwj.androidfilemanage.activity.MainFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Subclasses fix the message type T and supply storage, paging, name lookup and broadcast
 * filtering through the abstract methods. The base class owns the input bar, the selection state,
 * the message list and the whole send pipeline.
 */
public abstract class BaseChatActivity<T extends ChatMessage> extends AutoLoadListBaseActivity<T> implements ChatMessageAdapter.MessageCallback<T>, SoftKeyboardListener {
    private static final String TAG = "BaseChatActivity";

    /**
     * Key returned by getLogger for every instance, since the field is static.
     */
    public static final AudioKey LOG = new AudioKey("BaseChat");

    /**
     * Recorder listener installed in initListeners when the record views exist. Only onGetAudioStr
     * does any work. canRecord always allows recording and onAudioNearCancel always answers false,
     * so recording is never gated or cut short from here.
     */
    private class RecordCallback extends ChatAudioRecordViews.AudioRecordListener {
        @Override
        public void onAudioPrepare() {
            // EMPTY
        }

        @Override
        public void onAudioStart(long countTime) {
            // EMPTY
        }

        @Override
        public void onStatusChanged(@NonNull ChatAudioRecordViews.AudioRecordStatus before, @NonNull ChatAudioRecordViews.AudioRecordStatus now) {
            // EMPTY
        }

        @Override
        public void onGetAudioStr(@Nullable String audioStr, long recordTime) {
            // An empty path means the recorder produced no file, so nothing is sent. Otherwise the
            // duration is cut to whole seconds by integer division: 4500 ms becomes 4, and a take
            // under 1000 ms becomes 0, which sendAudioRecord rejects with a toast.
            if (TextUtils.isEmpty(audioStr)) {
                return;
            }

            // record time is in milliseconds
            BaseChatActivity.this.sendAudioRecord(audioStr, recordTime / 1000L);
        }

        @Override
        public void onAudioCancel() {
            // EMPTY
        }

        @Override
        public boolean onAudioNearCancel(long recordTime) {
            return false;
        }

        @Override
        public void onAudioReset() {
            // EMPTY
        }

        @Override
        public void onAudioRecording(long recordTime) {
            // EMPTY
        }

        @Override
        public boolean canRecord() {
            return true;
        }
    }

    //================== member ==================

    protected String tempDir = null;
    /**
     * Id of the signed-in user, read once in initData.
     */
    protected long userId;
    /**
     * Time in milliseconds of the newest message that shows a timestamp. It stays null until the
     * first such message and is read by shouldShowTime.
     */
    protected Long lastTime = null;

    /**
     * Stays false from initHandlers until the first history page arrives in onItemsLoaded. After
     * that, every onActivityResumed appends cached messages through loadAndAppend.
     */
    protected boolean needLoadCached = false;
    /**
     * Smallest message id seen by updateTimeState. It starts at Long.MAX_VALUE, so the first
     * message always lowers it, and initData resets it.
     */
    protected long oldestMessageId = Long.MAX_VALUE;

    /**
     * True only while the soft keyboard is up. adjustScroll then jumps straight to the last row
     * instead of smooth-scrolling.
     */
    private boolean isScrolling = false;

    /**
     * Ids picked on the selection screen (result 17882). Together with checkAll they form the
     * selection that createTextWithSelection attaches to outgoing text. A non-empty list or
     * checkAll counts as selection mode.
     */
    protected final ArrayList<Integer> checkedIds = new ArrayList<>();
    protected boolean checkAll = false;
    /**
     * Message taken from the launch intent. forwardMessage forwards it once the first page has
     * loaded and then clears it in every branch.
     */
    @Nullable
    protected ChatMessage pendingForward = null;
    /**
     * Words to send after the forwarded message. initData sets them only when a forward message
     * exists too. sendPendingText sends them once and then clears them.
     */
    @Nullable
    protected String pendingText = null;

    /**
     * Created in registerReceivers and nulled in unregisterReceivers, so a second unregister call
     * does nothing.
     */
    private BroadcastReceiver messageReceiver = null;
    private BroadcastReceiver ackReceiver = null;

    //================== UI ==================

    protected SoftInputSensitiveRelativeLayout rootLayout;
    protected ImageView backButton;
    protected LinearLayout headerLayout;
    protected TextView headerText;
    protected EditText inputEdit;
    protected TextView selectionText;
    protected ImageView fileButton;
    protected ImageView voiceButton;
    protected ImageView imageButton;
    protected ImageView extraButton;
    protected Button sendButton;

    /**
     * Null when construction in initViews threw. Every voice path checks for null, so in that case
     * the screen stays text-only.
     */
    @Nullable
    protected ChatAudioRecordViews audioRecordViews;

    //================== adapter ==================

    protected ChatMessageAdapter<T> adapter;
    /**
     * Set once a page returns fewer than 20 messages. loadItems then stops querying, and
     * hasMoreTop reports its inverse.
     */
    protected boolean noMoreHistory;

    //================== listener ==================

    private static class ScrollEventHandler extends RequestHandler<BaseChatActivity> {
        public ScrollEventHandler(BaseChatActivity activity) {
            super(activity);
        }

        @Override
        protected boolean onSuccess(int requestCode, int resultCode, String body, int flags) {
            BaseChatActivity activity = this.activityRef.get();
            // Only the R.id.md request scrolls, and only while the activity is still reachable.
            // Every result is reported as handled.
            if (requestCode == R.id.md && activity != null) {
                activity.scrollToBottomDelayed(flags);
            }
            return true;
        }

        @Override
        protected boolean onFailure(int requestCode, int resultCode, String body, int flags) {
            return true;
        }
    }

    /**
     * Created in initHandlers and handed to the base class as the load listener through
     * getLoadListener.
     */
    protected BaseChatActivity.ListListener adapterListener;

    private ScrollEventHandler scrollHandler;

    /**
     * Load listener that reports every loaded page as handled without doing anything more. The
     * list update itself happens in onItemsLoaded.
     */
    public static class ListListener extends AutoLoadListBaseActivity.LoadListener<BaseChatActivity> {
        public ListListener(BaseChatActivity activity) {
            super(activity);
        }

        @Override
        protected boolean onLoaded(int requestCode, int resultCode, List t) {
            return true;
        }
    }

    //================== static ==================

    public static void resetSendingState() {
        // mark sending as failed
        markSendingAsFailed();

        // Runs after the failed marks have been written. It cleans up the single- and multi-chat
        // message tables on a background task.
        clearChatCaches();
    }

    /**
     * Scans only the picture send wrappers. Any attached message still in a sending state is set
     * to E_FAILED and persisted, so the list offers a resend instead of a spinner that never ends.
     */
    public static void markSendingAsFailed() {
        // mark images as failed
        for (SendChatMessagePictureWrapper pw : SendChatMessagePictureWrapper.getAll()) {
            // Null wrappers, wrappers without a message, and messages no longer sending are
            // skipped.
            ChatMessage chatMessage = pw == null ? null : pw.getChatMessage();
            if (chatMessage == null || !chatMessage.isStatusSending()) {
                continue;
            }

            chatMessage.setSendStatus(ChatMessage.SendStatus.E_FAILED);
            chatMessage.updateSendStatusToDb();
        }
    }

    /**
     * Prepares the storage directories first and then resets interrupted sends. It takes the
     * Application, so it runs without any activity.
     */
    public static void initChat(@NonNull Application application) {
        // storage
        initStorage(application);

        // reset sending state
        resetSendingState();
    }

    //================== send ==================

    protected abstract ForwardParams buildForwardParams(@NonNull Intent intent);

    /**
     * Handler base shared by the three upload kinds. A worker thread fills filePath, hash and
     * fileSize, then issues the token request with this object as callback. onSuccess parses the
     * token and starts the Qiniu upload. The completion handler ends in onUploadSuccess or
     * markFailed.
     */
    public abstract static class UploadTask extends RequestHandler<BaseChatActivity> {
        @NonNull
        protected final ChatMessage message;

        /**
         * These are filled by the upload* methods before the token request goes out. onSuccess
         * depends on filePath being set, because it uploads that path.
         */
        protected String hash;
        protected String filePath;
        protected long fileSize;

        public UploadTask(BaseChatActivity activity, @NonNull ChatMessage message) {
            super(activity);

            this.message = message;
        }

        /**
         * Persists the failed status. Subclasses extend it to refresh the activity and, for
         * pictures, to delete the compressed copy.
         */
        protected void markFailed() {
            this.message.setSendStatus(ChatMessage.SendStatus.E_FAILED);
            this.message.updateSendStatusToDb();
        }

        /**
         * The response body must parse into an FSQcToken. A parse failure, or a token without key,
         * uptoken or bucket domain, marks the message failed and returns false.
         */
        @Override
        protected boolean onSuccess(int requestCode, int resultCode, String body, int flags) {
            // init data object
            FSQcToken token = JsonUtils.fromJson(body, FSQcToken.class);
            if (token == null) {
                this.markFailed();
                return false;
            }

            final String key = token.getKey();
            final String uptoken = token.getUptoken();
            String bucketDomain = token.getBucket_domain();
            if (key == null || uptoken == null || bucketDomain == null) {
                this.markFailed();
                return false;
            }
            // The public URL is fixed before the upload starts: the plain HTTP scheme, the bucket
            // domain, a slash and the key. onUploadSuccess stores exactly this string.
            final String url = "http://" + token.getBucket_domain() + "/" + token.getKey();

            // Each upload builds its own configuration and manager, with the zone chosen by
            // HttpApi.uploadZone.
            Configuration config = new Configuration.Builder()
                    .zone(HttpApi.uploadZone())
                    .build();
            UploadManager uploadManager = new UploadManager(config);
            // The upload is asynchronous. This method returns true as soon as it is queued, and
            // the outcome is known only inside complete.
            uploadManager.put(this.filePath, key, uptoken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    LogUtils.Logger2.info("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                    // On success the server timestamp from the response info becomes the object's
                    // last-updated time. Any other response marks the message failed.
                    if (info.isOK()) {
                        LogUtils.Logger2.info("qiniu", "Upload Success");
                        onUploadSuccess(info.timeStamp, url);
                    } else {
                        LogUtils.Logger2.info("qiniu", "Upload Fail");
                        markFailed();
                    }
                }
            }, null);

            return true;
        }

        /**
         * The token request itself failed, so the message is persisted as failed and no upload is
         * attempted.
         */
        @Override
        protected boolean onFailure(int requestCode, int resultCode, String body, int flags) {
            this.markFailed();

            return true;
        }

        /**
         * Implementations store the URL on the message, fill its ChatObject, move the status to
         * E_SENDING_OBJECT_URL and then send the protocol message.
         */
        protected abstract void onUploadSuccess(long timeStamp, @NonNull String url);

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }
    }

    /**
     * Upload task for arbitrary files. It reports to onFileSent or onFileSendFailed and sends
     * through sendFileMessage.
     */
    public static class FileUploadTask extends BaseChatActivity.UploadTask {
        public FileUploadTask(BaseChatActivity activity, @NonNull ChatMessage message) {
            super(activity, message);
        }

        @Override
        protected void markFailed() {
            // The failure is persisted first. The activity is told only if it still exists,
            // because the upload can outlive the screen.
            super.markFailed();

            BaseChatActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onFileSendFailed();
            }
        }

        @Override
        protected void onUploadSuccess(long timeStamp, @NonNull String url) {
            BaseChatActivity activity = this.activityRef.get();

            // Size is cast to int, so a file above Integer.MAX_VALUE bytes would be stored as a
            // wrapped number.
            this.message.setFileUrl(url);

            ChatFile chatFile = this.message.getInfoForMsgTypeOrNewOne().getFileOrNewOne();
            ChatObject chatObject = chatFile.getChatObjectOrNewOne();
            chatObject.setType(ChatObject.Type.E_FILE);
            chatObject.setUrl(url);
            chatObject.setHash(this.hash);
            chatObject.setLastUpdated(timeStamp);
            chatObject.setSize((int) this.fileSize);

            // Content and metadata are written before the status moves to E_SENDING_OBJECT_URL. A
            // resend that reads the database then finds the URL and skips uploading again.
            this.message.updateContentAndInfoToDb();

            this.message.setSendStatus(ChatMessage.SendStatus.E_SENDING_OBJECT_URL);
            this.message.updateSendStatusToDb();

            if (activity != null) {
                activity.onFileSent();
            }

            // Static call, so the protocol message goes out even when the activity is already
            // gone.
            sendFileMessage(this.message);
        }
    }

    /**
     * Upload task for voice messages. audioLength stays -1 unless uploadAudio supplies it through
     * setAudioLength.
     */
    public static class AudioUploadTask extends BaseChatActivity.UploadTask {
        private int audioLength = -1;

        public AudioUploadTask(BaseChatActivity activity, @NonNull ChatMessage message) {
            super(activity, message);
        }

        @Override
        protected void markFailed() {
            super.markFailed();

            BaseChatActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onAudioSendFailed();
            }
        }

        public void setAudioLength(int audioLength) {
            this.audioLength = audioLength;
        }

        @Override
        protected void onUploadSuccess(long timeStamp, @NonNull String url) {
            BaseChatActivity activity = this.activityRef.get();

            this.message.setAudioUrl(url);

            ChatAudio chatAudio = this.message.getInfoForMsgTypeOrNewOne().getAudioOrNewOne();
            chatAudio.setLengthInSecond(this.audioLength);
            ChatObject chatObject = chatAudio.getChatObjectOrNewOne();
            chatObject.setType(ChatObject.Type.E_VOICE);
            chatObject.setUrl(url);
            chatObject.setHash(this.hash);
            chatObject.setLastUpdated(timeStamp);
            chatObject.setSize((int) this.fileSize);

            this.message.updateContentAndInfoToDb();

            this.message.setSendStatus(ChatMessage.SendStatus.E_SENDING_OBJECT_URL);
            this.message.updateSendStatusToDb();

            // The local recording is put in the disk cache under the new URL, so playing the
            // sender's own message can read the local copy.
            if (!TextUtils.isEmpty(this.filePath)) {
                DiskCacheManager.putFile(url, new File(this.filePath));
            }

            if (activity != null) {
                activity.onAudioSent();
            }

            sendAudioMessage(this.message);
        }
    }

    /**
     * Upload task for pictures. imageSize holds width then height and stays 0 by 0 until
     * uploadPicture sets the bounds.
     */
    public static class PictureUploadTask extends BaseChatActivity.UploadTask {
        private int[] imageSize = new int[] { 0, 0 };

        public PictureUploadTask(BaseChatActivity activity, @NonNull ChatMessage message) {
            super(activity, message);
        }

        @Override
        protected void markFailed() {
            super.markFailed();

            // filePath here is the compressed copy made in uploadPicture, not the user's original,
            // so deleting it on failure leaves the original alone.
            FileUtil.deleteFilePath(this.filePath);

            BaseChatActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onPictureSendFailed();
            }
        }

        @Override
        protected void onUploadSuccess(long timeStamp, @NonNull String url) {
            BaseChatActivity activity = this.activityRef.get();

            // The compressed file is cached under the URL before the message is updated, so the
            // sender's bubble can load it locally.
            ImageDiskCache.putFileAsync(url, new File(this.filePath), true);

            this.message.setPicUrl(url);

            ChatPicture chatPicture = this.message.getInfoForMsgTypeOrNewOne().getPictureOrNewOne();
            chatPicture.setWidth(this.imageSize[0]);
            chatPicture.setHeight(this.imageSize[1]);
            ChatObject chatObject = chatPicture.getChatObjectOrNewOne();
            chatObject.setType(ChatObject.Type.E_PIC);
            chatObject.setUrl(url);
            chatObject.setHash(this.hash);
            chatObject.setLastUpdated(timeStamp);
            // The format is always recorded as jpg, whatever the source file was.
            chatObject.setFormat("jpg");
            chatObject.setSize((int) this.fileSize);

            this.message.updateContentAndInfoToDb();

            this.message.setSendStatus(ChatMessage.SendStatus.E_SENDING_OBJECT_URL);
            this.message.updateSendStatusToDb();

            if (activity != null) {
                activity.onPictureSent();
            }

            sendPictureMessage(this.message);
        }

        /**
         * The array is stored as given, not copied. Index 0 is width and index 1 is height.
         */
        public void setImageSize(int[] imageSize) {
            this.imageSize = imageSize;
        }
    }

    /**
     * Persists the failure and posts a Message with arg1 500 to the task's own handler. What that
     * message triggers is up to RequestHandler.
     */
    protected static void markMessageFailed(@NonNull final BaseChatActivity.UploadTask uploadTask, @NonNull final ChatMessage chatMessage) {
        chatMessage.setSendStatus(ChatMessage.SendStatus.E_FAILED);
        chatMessage.updateSendStatusToDb();
        Message msg = uploadTask.obtainMessage();
        msg.arg1 = 500;
        uploadTask.sendMessage(msg);
    }

    /**
     * Runs off the main thread. A missing path or an unreadable file fails the message before any
     * network call.
     */
    @WorkerThread
    protected static void uploadFile(@NonNull final BaseChatActivity.FileUploadTask uploadTask, @NonNull final ChatMessage chatMessage) {
        String filePath = chatMessage.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            LogUtils.Logger2.debug(TAG, "wrong file");
            markMessageFailed(uploadTask, chatMessage);
            return;
        }

        File file = new File(filePath);
        if (!FileUtil.isReadable(file)) {
            LogUtils.Logger2.debug(TAG, "file error");
            markMessageFailed(uploadTask, chatMessage);
            return;
        }

        // calc checksum
        String checksum = StringUtils.nullToEmpty(FileChecksum.compute(file.getAbsolutePath()));

        // save checksum
        chatMessage.getInfoForMsgTypeOrNewOne().getFileOrNewOne().getChatObjectOrNewOne().setHash(checksum);
        // The checksum is saved to the database before the token request, so it is kept even if
        // the upload later fails. A null checksum is stored as an empty string.
        chatMessage.updateContentAndInfoToDb();

        long length = file.length();

        // After these setters, the token request carries the checksum and the file type. Its
        // response arrives in UploadTask.onSuccess, which uploads this absolute path.
        uploadTask.setFilePath(file.getAbsolutePath());
        uploadTask.setHash(checksum);
        uploadTask.setFileSize(length);

        // start send requests
        HttpApi.getAsync(uploadTask, FSQcToken.genUrl(checksum, FSQcToken.REQ_PARAM_TYPE_FILE), 0);
    }

    /**
     * Same flow as uploadFile, but the file must pass isReadableFile and the audio duration is
     * settled before the token request.
     */
    @WorkerThread
    protected static void uploadAudio(@NonNull final BaseChatActivity.AudioUploadTask uploadTask, @NonNull final ChatMessage chatMessage) {
        String filePath = chatMessage.getAudioFilePath();
        if (TextUtils.isEmpty(filePath)) {
            LogUtils.Logger2.debug(TAG, "wrong audio");
            markMessageFailed(uploadTask, chatMessage);
            return;
        }

        File file = new File(filePath);
        if (!FileUtil.isReadableFile(file)) {
            LogUtils.Logger2.debug(TAG, "audio error");
            markMessageFailed(uploadTask, chatMessage);
            return;
        }

        // calc checksum
        String checksum = StringUtils.nullToEmpty(FileChecksum.compute(file.getAbsolutePath()));

        // save checksum
        chatMessage.getInfoForMsgTypeOrNewOne().getAudioOrNewOne().getChatObjectOrNewOne().setHash(checksum);
        chatMessage.updateContentAndInfoToDb();

        long length = file.length();

        uploadTask.setFilePath(file.getAbsolutePath());
        uploadTask.setHash(checksum);
        uploadTask.setFileSize(length);

        ChatAudio chatAudio = chatMessage.getInfoForMsgTypeOrNewOne().getAudioOrNewOne();
        // The duration is read from the file only when none is stored. For example, a recording
        // whose length sendAudioFile already set to 7 keeps 7.
        if (chatAudio.getLengthInSecond() <= 0) {
            chatAudio.setLengthInSecond(MediaUtil.getDurationInSeconds(file));
            chatMessage.updateContentAndInfoToDb();
        }
        // The task carries the final length, so onUploadSuccess writes it into the ChatAudio
        // alongside the URL.
        uploadTask.setAudioLength(chatAudio.getLengthInSecond());

        // start send requests
        HttpApi.getAsync(uploadTask, FSQcToken.genUrl(checksum, "audio"), 0);
    }

    /**
     * Compresses the original picture into tempDir and uploads only the compressed copy. Checksum,
     * size and bounds all describe that copy.
     */
    @WorkerThread
    protected static void uploadPicture(@NonNull final BaseChatActivity.PictureUploadTask uploadTask, @NonNull final ChatMessage chatMessage, @NonNull String tempDir) {
        InfoForMsgType infoForMsgType = chatMessage.getInfoForMsgType();
        ChatPicture chatPicture = infoForMsgType == null ? null : infoForMsgType.getPicture();
        String oriFilePath = chatPicture == null ? null : chatPicture.getOriFilePath();

        // A missing original path or a failed compression gives null, which fails the message
        // without any network call.
        String newFilePath = TextUtils.isEmpty(oriFilePath) ? null : ImageUtils.compressToFile(oriFilePath, tempDir);
        if (newFilePath == null) {
            LogUtils.Logger2.debug("compress image file error", "from " + oriFilePath + "  to dir " + tempDir);
            markMessageFailed(uploadTask, chatMessage);
            return;
        }

        int[] imageBounds = new int[] { 0, 0 };
        String checksum = FileChecksum.compute(newFilePath);
        ImageUtils.readImageBounds(newFilePath, imageBounds);
        long length = new File(newFilePath).length();

        uploadTask.setFilePath(newFilePath);
        uploadTask.setHash(checksum);
        uploadTask.setFileSize(length);
        uploadTask.setImageSize(imageBounds);

        // start send requests
        String url = "https://upload.example/fsqc-token-for-chat-image/?resolution=" + imageBounds[0] + "x" + imageBounds[1] + "&checksum=" + checksum;
        // The token request sends the compressed image's resolution as width x height, for example
        // 800x600, plus its checksum, instead of using FSQcToken.genUrl like the file and audio
        // paths.
        HttpApi.getAsync(uploadTask, url, 0);
    }

    protected static void startFileUpload(@NonNull final BaseChatActivity activity, @NonNull final ChatMessage message) {
        final BaseChatActivity.FileUploadTask uploadTask = new BaseChatActivity.FileUploadTask(activity, message);
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                uploadFile(uploadTask, message);
            }
        });
    }

    protected static void startAudioUpload(@NonNull final BaseChatActivity activity, @NonNull final ChatMessage message) {
        final BaseChatActivity.AudioUploadTask uploadTask = new BaseChatActivity.AudioUploadTask(activity, message);
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                uploadAudio(uploadTask, message);
            }
        });
    }

    protected static void startPictureUpload(@NonNull final BaseChatActivity activity, @NonNull final ChatMessage message, @NonNull final String tempDir) {
        final BaseChatActivity.PictureUploadTask uploadTask = new BaseChatActivity.PictureUploadTask(activity, message);
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                uploadPicture(uploadTask, message, tempDir);
            }
        });
    }

    /**
     * Reuses a stored send record for this message if one exists, so a resend does not create a
     * duplicate. A new record is written to the database only while the chat service is connected.
     * The wrapper then links the record to the message for sending.
     */
    protected static void sendFileMessage(@NonNull ChatMessage message) {
        SendChatMessageFile scmf = SendChatMessageFile.getStaticDbHelper().findByMessage(message);
        if (scmf == null) {
            scmf = new SendChatMessageFile();
            scmf.from(message);

            if (ChatService.isConnected()) {
                scmf.getDbHelper().insertOrReplace();
            }
        }

        SendChatMessageFileWrapper scmfw = new SendChatMessageFileWrapper(scmf);
        scmfw.setChatMessage(message);

        CiiiProtoBufUtils.sendFileWrapper(scmfw);
    }

    /**
     * Same find-or-create pattern as sendFileMessage, applied to the audio send record.
     */
    protected static void sendAudioMessage(@NonNull ChatMessage message) {
        SendChatMessageAudio scmf = SendChatMessageAudio.getStaticDbHelper().findByMessage(message);
        if (scmf == null) {
            scmf = new SendChatMessageAudio();
            scmf.from(message);

            if (ChatService.isConnected()) {
                scmf.getDbHelper().insertOrReplace();
            }
        }

        SendChatMessageAudioWrapper scmfap = new SendChatMessageAudioWrapper(scmf);
        scmfap.setChatMessage(message);

        CiiiProtoBufUtils.sendAudioWrapper(scmfap);
    }

    /**
     * Same find-or-create pattern as sendFileMessage, applied to the picture send record.
     */
    protected static void sendPictureMessage(@NonNull ChatMessage message) {
        SendChatMessagePicture scmf = SendChatMessagePicture.getStaticDbHelper().findByMessage(message);
        if (scmf == null) {
            scmf = new SendChatMessagePicture();
            scmf.from(message);

            if (ChatService.isConnected()) {
                scmf.getDbHelper().insertOrReplace();
            }
        }

        SendChatMessagePictureWrapper scmfw = new SendChatMessagePictureWrapper(scmf);
        scmfw.setChatMessage(message);

        CiiiProtoBufUtils.sendPictureWrapper(scmfw);
    }

    /**
     * Both cleanups run on a background task, so the caller does not wait on the database.
     */
    public static void clearChatCaches() {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                SingleChatMessage.getStaticDbHelper(-1L).cleanUp();
                MultiChatMessage.getStaticDbHelper().cleanUp();
            }
        });
    }

    /**
     * Ensures the chat image temp directory exists and empties the audio recording directory.
     */
    public static void initStorage(@NonNull Application application) {
        // temp dir
        Utils.ensureDirectory(AppUtils.getChatImageTempDir(application));

        // audio storage
        ComposeAudioRecord.clearRecordDir(application);
    }

    //================== chatting ==================

    protected void scrollToBottom() {
        // Smooth-scrolls to the end whether or not the user was already there. Send paths call it
        // after appending their own message.
        this.listView.smoothScrollToBottom();
    }

    /**
     * Marks the keyboard as up and posts R.id.md to scrollHandler after 100 ms, with the last
     * visible position as arg2. The list therefore scrolls only after the keyboard has resized the
     * layout.
     */
    @Override
    public void onKeyboardShown() {
        this.isScrolling = true;

        int lastVisiblePosition = this.listView.getLastVisiblePosition();
        Utils.sendMessageWithArg2Delayed(this.scrollHandler, R.id.md, lastVisiblePosition, 100L);
    }

    @Override
    public void onKeyboardHidden() {
        // Clears the flag, so adjustScroll returns to smooth scrolling.
        this.isScrolling = false;
    }

    /**
     * Empty hook that subclasses can override for taps on the input field.
     */
    public void onInputClicked() {}

    public void onExtraClicked() {}

    /**
     * The picker's static selection is cleared before launch, so earlier picks are not sent again.
     * Its result returns under request code 17890.
     */
    public void openFilePicker() {
        MainFragmentActivity.selectedFiles.clear();

        Intent intent = new Intent(this, MainFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("CheckWifi", true);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 17890);
    }

    /**
     * isVoiceMode is false when the record views are missing. In that case a tap always goes to
     * showVoiceInput, which then returns early.
     */
    public void toggleVoiceInput() {
        if (isVoiceMode()) {
            // voice -> text
            showTextInput();
            hideSoftInput();
        } else {
            // text -> voice
            showVoiceInput();
            forceHideKeyboard();
        }
    }

    /**
     * Three cases. No selection hides the label. checkAll shows a fixed string. Otherwise the
     * first selected user's name is shown, alone when one id is selected or with the count when
     * several are, for example the first name and 3.
     */
    protected void updateSelectionText() {
        if (!this.checkAll && this.checkedIds.size() <= 0) {
            // 无选择

            this.selectionText.setText("");
            this.selectionText.setVisibility(View.GONE);
        } else {
            // 有选择
            String selectionText;
            if (this.checkAll) {
                // 全选
                selectionText = Utils.getStringRes(R.string.el);
            } else {
                // 部分选择
                String nickname = StringUtils.nullToEmpty(this.getDisplayName(ChatMessage.transToId_long(this.checkedIds.get(0))));
                if (this.checkedIds.size() == 1) {
                    // 单人
                    selectionText = StringUtils.getFormattedString(R.string.en, nickname);
                } else {
                    // 多人
                    selectionText = StringUtils.getFormattedString(R.string.em, nickname, this.checkedIds.size());
                }
            }

            this.selectionText.setVisibility(View.VISIBLE);
            this.selectionText.setText(selectionText);
        }

        // Selection counts toward enabling the send button, so the label and the button stay in
        // step.
        this.updateSendButtonState();
    }

    /**
     * Each media outcome hook below refreshes the list and sends the pending words. Forwarded text
     * therefore follows the media whether its upload succeeded or failed.
     */
    protected void onFileSendFailed() {
        this.adapter.notifyDataSetChanged();
        this.sendPendingDraft();
    }

    protected void onFileSent() {
        this.adapter.notifyDataSetChanged();
        this.sendPendingDraft();
    }

    protected void onAudioSendFailed() {
        this.adapter.notifyDataSetChanged();
        this.sendPendingDraft();
    }

    protected void onAudioSent() {
        this.adapter.notifyDataSetChanged();
        this.sendPendingDraft();
    }

    /**
     * Allows up to 9 images with the camera option and selection mode 1. The chosen paths return
     * under request code 17875.
     */
    public void openImagePicker() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_camera", true);
        bundle.putInt("max_select_count", 9);
        bundle.putInt("select_count_mode", 1);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 17875);
    }

    protected void onPictureSendFailed() {
        this.adapter.notifyDataSetChanged();
        this.sendPendingDraft();
    }

    protected void onPictureSent() {
        this.adapter.notifyDataSetChanged();
        this.sendPendingDraft();
    }

    @NonNull
    protected abstract T newMessage();

    /**
     * force is false, so a successful send clears the field, the selection and the stored draft.
     */
    public void sendInputText() {
        this.sendText(this.inputEdit.getText().toString(), false);
    }

    /**
     * Without a summary row there is nowhere to keep a draft, so nothing happens.
     */
    protected void clearDraft() {
        ChatMessageSummary messageSummary = this.getMessageSummary();
        if (messageSummary == null) {
            return;
        }

        messageSummary.setDraft(null);
        messageSummary.getDbHelper().update();
    }

    /**
     * Does nothing while the text field is hidden, which is the case in voice mode.
     */
    protected void hideSoftInput() {
        if (this.inputEdit.getVisibility() != View.VISIBLE) {
            return;
        }

        ActivityUtil.showSoftInput((Context) this, this.inputEdit);
    }

    protected void forceHideKeyboard() {
        ActivityUtil.hideSoftInput(this, new EditText[] { this.inputEdit });
    }

    protected boolean isChatServiceRunning() {
        return ChatService.isConnected();
    }

    @Nullable
    public String getAccountId() {
        return FanShopApplication.getNickname();
    }

    /**
     * Loads pages of 20 starting at startIndex. A short page ends the history. For example, 45
     * stored messages come back as 20, 20 and 5, and the third page sets noMoreHistory, so later
     * calls return at once.
     */
    @Override
    @WorkerThread
    protected int loadItems(@NonNull List<T> dst, int startIndex) {
        if (this.noMoreHistory) {
            return 0;
        }

        List<T> tList = this.loadMessages(20, startIndex);
        dst.addAll(tList);

        if (tList.size() < 20) {
            this.noMoreHistory = true;
        }

        this.updateTimeStates(tList);

        return 0;
    }

    /**
     * Each create* helper below builds a fresh message with newMessage, copies the given content
     * into it, and passes it through saveMessage for status, id and summary.
     */
    @Nullable
    protected T createFileMessage(@NonNull String url, @NonNull ChatFile chatFile) {
        T chatMessage = this.newMessage();
        chatMessage.setFileUrl(url);
        chatMessage.getInfoForMsgTypeOrNewOne().getFileOrNewOne().from(chatFile);
        return this.saveMessage(chatMessage);
    }

    @Nullable
    protected T createPictureMessage(@NonNull String picUrl, @NonNull ChatPicture chatPicture) {
        T chatMessage = this.newMessage();
        chatMessage.setPicUrl(picUrl);
        chatMessage.getInfoForMsgTypeOrNewOne().getPictureOrNewOne().from(chatPicture);
        return this.saveMessage(chatMessage);
    }

    @Nullable
    protected T createTextMessage(@NonNull String text, @NonNull ChatText chatText) {
        T chatMessage = this.newMessage();
        chatMessage.setText(text);
        chatMessage.getInfoForMsgTypeOrNewOne().getTextOrNewOne().fromWithoutCheckList(chatText);
        return this.saveMessage(chatMessage);
    }

    /**
     * Stamps the text with the current checkAll flag and checked ids, so the selection travels
     * with the message.
     */
    @Nullable
    protected T createTextWithSelection(@NonNull String text) {
        T chatMessage = this.newMessage();
        chatMessage.setText(text, this.checkAll, this.checkedIds);
        return this.saveMessage(chatMessage);
    }

    protected abstract void initListAdapter();

    /**
     * Forwards a file that is already uploaded. Both the URL and the object info are required,
     * otherwise a toast is shown. The copy goes straight to E_SENDING_OBJECT_URL, so
     * sendFileIfReady sends the URL without a new upload.
     */
    protected void resendFile(@NonNull ChatMessage pendingForward) {
        String fileUrl = pendingForward.getFileUrl();
        ChatFile chatFile = pendingForward.getFileInfo();
        ChatObject chatObject = chatFile == null ? null : chatFile.getChatObject();
        if (TextUtils.isEmpty(fileUrl) || chatFile == null || chatObject == null) {
            Utils.showResToast(R.string.f4);
            return;
        }

        // insert file msg to db
        T resendMessage = this.createFileMessage(fileUrl, chatFile);
        if (resendMessage != null) {
            resendMessage.setFileUrl(fileUrl);
            resendMessage.updateContentAndInfoToDb();
            resendMessage.setSendStatus(ChatMessage.SendStatus.E_SENDING_OBJECT_URL);
            resendMessage.updateSendStatusToDb();

            this.appendMessage(resendMessage, false);
            sendFileIfReady(resendMessage);
        }

        this.scrollToBottom();
    }

    protected abstract boolean isAckRelevant(@NonNull AckBroadcast broadcast);

    protected abstract boolean isMessageRelevant(@NonNull ChatMessageBroadcast broadcast);

    /**
     * Keeps the smallest message id and moves lastTime forward only for messages that display
     * their time. For example, times 1000 then 500 leave lastTime at 1000.
     */
    protected void updateTimeState(@NonNull T chatMessage) {
        this.oldestMessageId = Math.min(this.oldestMessageId, chatMessage.getMessageId());

        long time = chatMessage.getTime().getTime();
        if (chatMessage.shouldDisTime()) {
            this.lastTime = this.lastTime == null ? time : Math.max(this.lastTime, time);
        }
    }

    /**
     * Closes this screen, opens the group chat with the message and words to forward, and asks
     * MainActivity to show tab 1 next.
     */
    protected void openFandomChat(ChatMessage message, long groupId, @Nullable String text) {
        if (message == null) {
            return;
        }

        this.finish();

        FandomMultiChatActivity.IntentParams intentParams = new FandomMultiChatActivity.IntentParams();
        intentParams.groupId = groupId;
        intentParams.setMessage(message);
        intentParams.setWords(text);
        intentParams.start(this);

        MainActivity.setPendingTab(1);
    }

    /**
     * Like openFandomChat, but the peer's Contact is looked up by id and passed to the direct chat
     * screen.
     */
    protected void openDirectChat(ChatMessage message, long peerId, @Nullable String text) {
        if (message == null) {
            return;
        }

        this.finish();

        ContactChatActivity.ContactChatArgs args = new ContactChatActivity.ContactChatArgs();
        Contact contact = Contact.getStaticDbHelper().findById(peerId);
        args.contact = contact;
        args.setMessage(message);
        args.setWords(text);
        args.start(this);

        MainActivity.setPendingTab(1);
    }

    /**
     * Saves a message that holds only the local path, shows it in the list, then starts the
     * upload. The URL is filled in later by FileUploadTask.
     */
    protected void sendLocalFile(@NonNull String filePath) {
        // create file msg
        T chatMessage = this.createLocalFileMessage(filePath);

        // append new message
        if (chatMessage != null) {
            this.appendMessage(chatMessage, false);

            // send msg
            startFileUpload(this, chatMessage);
        }
    }

    /**
     * Whether the list was at the bottom is read before adding. The view scrolls only if it was at
     * the bottom and force is set, so own sends rely on the caller's scrollToBottom.
     */
    protected void appendMessage(@Nullable T message, boolean force) {
        if (message == null) {
            return;
        }

        boolean bottom = this.listView.isAtBottom();
        this.messages.add(message);
        this.adapter.notifyDataSetChanged();
        this.updateTimeState(message);

        adjustScroll(bottom, force);
    }

    /**
     * The recorder's length is used only when the stored length is not positive and the recorder
     * reported more than zero seconds. The content is saved before the upload starts.
     */
    protected void sendAudioFile(@NonNull String filePath, long audioLength) {
        // create audio msg
        T chatMessage = this.createAudioMessage(filePath);

        // append new message
        if (chatMessage != null) {
            ChatAudio chatAudio = chatMessage.getInfoForMsgTypeOrNewOne().getAudioOrNewOne();
            if (chatAudio.getLengthInSecond() <= 0 && audioLength > 0L) {
                chatAudio.setLengthInSecond((int) audioLength);
            }
            chatMessage.updateContentAndInfoToDb();

            this.appendMessage(chatMessage, false);

            // send msg
            startAudioUpload(this, chatMessage);
        }
    }

    @Nullable
    protected T createLocalFileMessage(@NonNull String filePath) {
        T chatMessage = this.newMessage();
        chatMessage.setFilePath(filePath);
        return this.saveMessage(chatMessage);
    }

    /**
     * Selection mode counts as one extra character. An empty field with a selection gives 1 and
     * enables the send button.
     */
    public void onInputChanged(CharSequence s) {
        this.updateSendButton(s.length() + (this.isInSelectionMode() ? 1 : 0));
    }

    /**
     * Null, empty, blank-path or unreadable entries are skipped without a message. Each remaining
     * path becomes its own upload.
     */
    protected void sendFileList(List<String> list) {
        if (Utils.isCollectionEmpty(list)) {
            return;
        }

        for (String filePath : list) {
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }

            if (!FileUtil.isReadable(new File(filePath))) {
                continue;
            }

            this.sendLocalFile(filePath);
        }

        scrollToBottom();
    }

    /**
     * Checks in order: the length is positive, it is at most 60 seconds, the path is not empty,
     * and the file is readable. A 61-second take shows a toast formatted with 60, and any other
     * failure shows the same generic toast.
     */
    protected void sendAudioRecord(@Nullable String audioString, @Nullable Long audioLength) {
        if (audioLength == null || audioLength <= 0L) {
            Utils.showResToast(R.string.ji);
            return;
        }

        final int AUDIO_MAX_TIME = 60;
        if (audioLength > AUDIO_MAX_TIME) {
            Utils.showToastText(StringUtils.getFormattedString(R.string.jm, AUDIO_MAX_TIME));
            return;
        }

        if (TextUtils.isEmpty(audioString)) {
            Utils.showResToast(R.string.ji);
            return;
        }

        File audioFile = new File(audioString);
        if (!FileUtil.isReadableFile(audioFile)) {
            Utils.showResToast(R.string.ji);
            return;
        }

        this.sendAudioFile(audioString, audioLength);

        this.scrollToBottom();
    }

    /**
     * Empty text is allowed only in selection mode, so a bare selection can be sent. Texts over
     * 5000 characters are refused. force true leaves the field, the selection and the draft
     * untouched, which pending and forwarded text need.
     */
    public void sendText(@NonNull String text, boolean force) {
        if (TextUtils.isEmpty(text) && !this.isInSelectionMode()) {
            return;
        }

        final int MAX_LENGTH = 5000;
        if (text.length() > MAX_LENGTH) {
            Utils.showResToast(R.string.aaa);
            return;
        }

        T chatMessage = this.createTextWithSelection(text);

        if (chatMessage != null) {
            this.appendMessage(chatMessage, false);

            this.storeTextMessage(chatMessage);

            if (!force) {
                this.inputEdit.setText("");

                this.checkAll = false;
                this.checkedIds.clear();
                this.updateSelectionText();

                this.clearDraft();
            }

            // scroll to bottom
            this.scrollToBottom();
        }
    }

    /**
     * Resent text reuses the existing send record found by storeTextMessage.
     */
    protected void sendTextMessage(@NonNull T message) {
        this.storeTextMessage(message);
    }

    /**
     * After the first page, the list jumps to its end and cache loading is enabled. Only then is
     * the pending message forwarded, so it lands below the loaded history.
     */
    @Override
    protected void onItemsLoaded(List<T> items) {
        super.onItemsLoaded(items);

        this.listView.setSelectionOnLastOne();
        this.needLoadCached = true;

        this.forwardMessage();
    }

    /**
     * Time states are updated before the messages are added. Scrolling follows the same rule as
     * appendMessage.
     */
    protected void appendMessages(@Nullable List<T> messageList, boolean force) {
        if (Utils.isCollectionEmpty(messageList)) {
            return;
        }

        boolean bottom = this.listView.isAtBottom();
        this.updateTimeStates(messageList);
        this.messages.addAll(messageList);
        this.adapter.notifyDataSetChanged();

        // jump to bottom
        adjustScroll(bottom, force);
    }

    /**
     * Scrolls only when the list was at the bottom and the caller asked for it. With the keyboard
     * up it jumps, otherwise it animates.
     */
    protected void adjustScroll(boolean bottom, boolean force) {
        if (bottom && force) {
            if (this.isScrolling) {
                this.listView.setSelectionOnLastOne();
            } else {
                this.listView.smoothScrollToBottom();
            }
        }
    }

    /**
     * The base class gets the first chance. The four request codes map to images, files, selection
     * and forward target. Any other code returns false so callers know it was not handled.
     */
    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (super.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        boolean result = true;
        switch (requestCode) {
            case 17875: {
                if (resultCode == RESULT_OK) {
                    List<String> images = data.getStringArrayListExtra("select_result");
                    this.sendPictureList(images);
                }

                break;
            }

            case 17890: {
                if (resultCode == RESULT_OK) {
                    // The picker's static selection is cleared once the result has been read, so
                    // the next launch starts empty.
                    MainFragmentActivity.selectedFiles.clear();
                    List<String> files = data.getStringArrayListExtra("filepicker.PATHS");
                    this.sendFileList(files);
                }

                break;
            }

            case 17882: {
                if (resultCode == RESULT_OK) {
                    List<Integer> checkedItems = data.getIntegerArrayListExtra("checkList");
                    boolean checkAll = data.getBooleanExtra("check_all", false);
                    this.setCheckedMessages(checkedItems, checkAll);
                }

                break;
            }

            case 17892: {
                if (resultCode == RESULT_OK && data != null) {
                    SelectChat.ChatSelection selection = new SelectChat.ChatSelection();
                    selection.prepareIntent(data);
                    ChatMessage chatMessage = selection.getMessage();
                    ChatMessage.ChatType chatType = selection.getChatType();
                    long chatId = selection.getChatId();
                    String text = selection.getWords();
                    this.openChat(chatMessage, chatType, chatId, text);
                }

                break;
            }

            default: {
                result = false;

                break;
            }
        }

        return result;
    }

    /**
     * Maps clicks from the views wired in initListeners. The selection label and the extra button
     * share onExtraClicked. Unknown ids return false.
     */
    @Override
    public boolean handleClick(View v) {
        if (super.handleClick(v)) {
            return true;
        }

        boolean result = true;
        switch (v.getId()) {
            case R.id.p8: {
                this.onBackPressed();

                break;
            }

            case R.id.a9e: // fall through
            case R.id.rd: {
                this.onExtraClicked();

                break;
            }

            case R.id.rl: {
                this.openFilePicker();

                break;
            }

            case R.id.re: {
                this.toggleVoiceInput();

                break;
            }

            case R.id.rm: {
                this.openImagePicker();

                break;
            }

            case R.id.aal: {
                this.onInputClicked();

                break;
            }

            case R.id.cq: {
                this.sendInputText();

                break;
            }

            default: {
                result = false;

                break;
            }
        }

        return result;
    }

    /**
     * A null list returns without scrolling. Empty paths are skipped, and each remaining one
     * becomes its own compressed upload.
     */
    protected void sendPictureList(List<String> list) {
        if (list == null) {
            return;
        }

        for (String filePath : list) {
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }

            this.sendPictureByPath(filePath);
        }

        this.scrollToBottom();
    }

    protected void sendPictureByPath(@NonNull String filePath) {
        // create pic msg
        T chatMessage = this.createPictureByPath(filePath);

        // append new message
        if (chatMessage != null) {
            this.appendMessage(chatMessage, false);

            // send msg
            startPictureUpload(this, chatMessage, this.tempDir);
        }
    }

    @Nullable
    protected T createPictureByPath(@NonNull String filePath) {
        T chatMessage = this.newMessage();
        chatMessage.setPicPath(filePath);
        return this.saveMessage(chatMessage);
    }

    /**
     * Adds the summary's unread count only for the first load version, then zeroes and persists
     * it. For example, a total of 2 with 5 stored unread returns 7, and later versions return the
     * total unchanged.
     */
    protected int addUnreadCount(int totalUnread, int curVersion) {
        if (curVersion == this.firstLoadVersion) {
            ChatMessageSummary messageSummary = this.getMessageSummary();
            if (messageSummary != null) {
                int unreadMessageNum = messageSummary.getUnreadMessageNum();
                totalUnread += unreadMessageNum;

                messageSummary.clearUnreadMessageNum();
                messageSummary.updateUnreadMessageNumToDb();
            }
        }

        return totalUnread;
    }

    /**
     * The header text view is inflated into headerLayout without attaching it first, then added
     * explicitly.
     */
    protected void initHeader() {
        this.headerText = (TextView) this.inflater.inflate(R.layout.ka, this.headerLayout, false);
        this.headerLayout.addView(this.headerText);
    }

    /**
     * Delegates to resolveName. Kept public so selection text and other callers share one lookup.
     */
    @Nullable
    public String getDisplayName(long userId) {
        return this.resolveName(userId);
    }

    @Nullable
    public abstract String resolveName(long userId);

    protected void scrollToBottomDelayed(int delay) {
        this.listView.smoothScrollToBottom();
    }

    /**
     * Forwards an already uploaded picture. The URL and object info are required, otherwise a
     * toast is shown. The copy is marked E_SENDING_OBJECT_URL, so sendPictureIfReady sends it
     * without compressing or uploading again.
     */
    protected void resendPicture(@NonNull ChatMessage pendingForward) {
        String picUrl = pendingForward.getPicUrl();
        ChatPicture chatPicture = pendingForward.getPictureInfo();
        ChatObject chatObject = chatPicture == null ? null : chatPicture.getChatObject();
        if (TextUtils.isEmpty(picUrl) || chatPicture == null || chatObject == null) {
            Utils.showResToast(R.string.f5);
            return;
        }

        // insert pic msg to db
        T resendMessage = this.createPictureMessage(picUrl, chatPicture);
        if (resendMessage != null) {
            resendMessage.setPicUrl(picUrl);
            resendMessage.updateContentAndInfoToDb();
            resendMessage.setSendStatus(ChatMessage.SendStatus.E_SENDING_OBJECT_URL);
            resendMessage.updateSendStatusToDb();

            this.appendMessage(resendMessage, false);
            sendPictureIfReady(resendMessage);
        }

        this.scrollToBottom();
    }

    /**
     * Ignores acks for other chats. The ack's message replaces the list entry with the same id. An
     * error is shown unless it is null or UNRECOGNIZED.
     */
    protected void handleAck(@NonNull AckBroadcast ackBroadcast) {
        if (!this.isAckRelevant(ackBroadcast)) {
            return;
        }

        ComProtoError.MsgError error = ackBroadcast.getError();
        T message = this.createMessageFromBroadcast(ackBroadcast);
        if (message != null) {
            if (this.replaceMessage(message)) {
                this.adapter.notifyDataSetChanged();
            }
        }

        if (error != null && error != ComProtoError.MsgError.UNRECOGNIZED) {
            this.showProtoError(error);
        }
    }

    @Nullable
    protected abstract T createMessageFromBroadcast(@NonNull ChatBroadcast ackBroadcast);

    /**
     * Ids that AbsModel rejects are never matched. Only the first entry with an equal id is
     * replaced. The return value tells the caller whether to refresh the adapter.
     */
    protected boolean replaceMessage(@NonNull T newMessage) {
        long messageId = newMessage.getMessageId();
        if (!AbsModel.isLegalId(messageId)) {
            return false;
        }

        for (int i = 0; i < this.messages.size(); ++i) {
            ChatMessage message = this.messages.get(i);
            if (message != null && message.getMessageId() == messageId) {
                this.messages.set(i, newMessage);
                return true;
            }
        }

        return false;
    }

    /**
     * A new message is appended with force, so it scrolls into view only if the user was already
     * at the bottom. An update replaces the entry with the same id and refreshes only when one was
     * found.
     */
    protected void handleMessage(@NonNull ChatMessageBroadcast messageBroadcast) {
        if (!this.isMessageRelevant(messageBroadcast)) {
            return;
        }

        T message = this.createMessageFromBroadcast(messageBroadcast);
        if (message != null) {
            if (messageBroadcast.isNewMessage()) {
                this.appendMessage(message, true);
            } else {
                if (this.replaceMessage(message)) {
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Errors without a text mapping are dropped silently.
     */
    protected void showProtoError(ComProtoError.MsgError msgError) {
        String msgErrorText = CiiiProtoBufUtils.ErrorTextResolver.getErrorText(msgError);
        if (!TextUtils.isEmpty(msgErrorText)) {
            DialogHelper.showMessage(this, msgErrorText);
        }
    }

    /**
     * Direct and friend chats open the direct screen, the fandom multi-chat opens the group
     * screen, and any other type does nothing.
     */
    protected void openChat(ChatMessage chatMessage, ChatMessage.ChatType chatType, long peerId, @Nullable String text) {
        if (chatMessage == null) {
            return;
        }

        ChatMessage.ChatType ct = ChatMessage.ChatType.get(chatType);
        switch (ct) {
            case E_DIRECT_CHAT:
                // fall through
            case E_FRIEND_CHAT: {
                this.openDirectChat(chatMessage, peerId, text);

                break;
            }

            case E_FANDOM_MULTI_CHAT: {
                this.openFandomChat(chatMessage, peerId, text);

                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Null entries are skipped. Each remaining message passes through updateTimeState, so
     * oldestMessageId and lastTime cover the whole batch.
     */
    protected void updateTimeStates(@NonNull List<T> tList) {
        for (int i = 0; i < tList.size(); ++i) {
            ChatMessage chatMessage = tList.get(i);
            if (chatMessage != null) {
                this.updateTimeState((T) chatMessage);
            }
        }
    }

    /**
     * Used for inner-link text. The stored text info is copied when present, otherwise the current
     * selection is attached. The same 5000-character limit as sendText applies, and the pending
     * words follow.
     */
    protected void resendText(@NonNull ChatMessage pendingForward) {
        String text = pendingForward.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        final int MAX_LENGTH = 5000;
        if (text.length() > MAX_LENGTH) {
            Utils.showResToast(R.string.aaa);
            return;
        }

        ChatText chatText = pendingForward.getTextInfo();
        ChatMessage message;
        if (chatText == null) {
            message = this.createTextWithSelection(text);
        } else {
            message = this.createTextMessage(text, chatText);
        }

        if (message != null) {
            this.appendMessage((T) message, false);

            this.sendTextMessage((T) message);
        }

        this.scrollToBottom();
        this.sendPendingText();
    }

    /**
     * checkAll wipes the explicit ids. With checkAll false, a null list keeps the previous ids and
     * a non-null list replaces them.
     */
    protected void setCheckedMessages(@Nullable List<Integer> checkedIds, boolean checkAll) {
        this.checkAll = checkAll;
        if (this.checkAll) {
            this.checkedIds.clear();
            this.updateSelectionText();
            return;
        }

        if (checkedIds != null) {
            this.checkedIds.clear();
            this.checkedIds.addAll(checkedIds);
        }

        this.updateSelectionText();
    }

    @NonNull
    protected abstract List<T> loadCachedMessages();

    //================== life cycle ==================

    @Override
    protected boolean initData() {
        // Paging state is reset before the base class initializes, so a re-run starts history from
        // the newest messages.
        this.oldestMessageId = Long.MAX_VALUE;
        this.noMoreHistory = false;

        if (!super.initData()) {
            return false;
        }

        // user id
        this.userId = FanShopApplication.getCurrentUserId();

        // temp dir
        if (!this.prepareTempDir()) {
            LogUtils.Logger2.debug(TAG, "no temp dir");
            return false;
        }

        // init data
        Intent intent = this.getIntent();
        // Forward parameters come only from a non-null intent. Words without a forward message are
        // dropped.
        ForwardParams forwardParams = intent == null ? null : this.buildForwardParams(intent);
        this.pendingForward = forwardParams == null ? null : forwardParams.getMessage();
        this.pendingText = forwardParams == null || this.pendingForward == null ? null : forwardParams.getWords();

        // Marks the screen as loaded for the base class once all setup has succeeded.
        this.loaded = true;

        // Clears any file selection left in the picker's static list by another screen.
        MainFragmentActivity.selectedFiles.clear();

        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();

        this.rootLayout = (SoftInputSensitiveRelativeLayout) this.findViewById(R.id.a5o);
        this.backButton = (ImageView) this.findViewById(R.id.p8);
        this.headerLayout = (LinearLayout) this.findViewById(R.id.ur);
        this.listView = (AutoLoadListView) this.findViewById(R.id.b7);
        this.inputEdit = (EditText) this.findViewById(R.id.aal);
        TextView audioRecordButton = (TextView) findViewById(R.id.a9k);
        AudioRecordView audioRecordView = new AudioRecordView(this);
        // A failure to build the record views is logged and leaves the field null, so the screen
        // keeps working without voice input.
        this.audioRecordViews = null;
        try {
            this.audioRecordViews = new ChatAudioRecordViews(this, audioRecordButton, audioRecordView);
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
        this.selectionText = (TextView) this.findViewById(R.id.a9e);
        this.fileButton = (ImageView) this.findViewById(R.id.rl);
        this.voiceButton = (ImageView) this.findViewById(R.id.re);
        this.imageButton = (ImageView) this.findViewById(R.id.rm);
        this.extraButton = (ImageView) this.findViewById(R.id.rd);
        this.sendButton = (Button) this.findViewById(R.id.cq);

        this.initHeader();

        // History pages load only upward. Newer messages arrive through broadcasts instead.
        this.listView.setHasMoreTop(true);
        this.listView.setHasMoreBottom(false);
        this.initListAdapter();

        // Disabled until input or a selection enables it through updateSendButton.
        this.sendButton.setClickable(false);

        if (this.audioRecordViews != null) {
            this.audioRecordViews.setShowTip(false);
            // The 60000 ms recording cap matches the 60-second limit in sendAudioRecord. The
            // countdown starts 10000 ms before that cap.
            this.audioRecordViews.setCountdownTime(10000L);
            this.audioRecordViews.setMaxRecordTime(60000L);
        }
    }

    @Override
    protected void initListeners() {
        // Tapping a row or starting a touch scroll hides the keyboard. Text changes drive the send
        // button, and the activity handles all button clicks.
        super.initListeners();

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseChatActivity.this.forceHideKeyboard();
            }
        });
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    BaseChatActivity.this.forceHideKeyboard();
                }
            }
        });
        // Returns false, so the field keeps its normal touch handling.
        this.inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                BaseChatActivity.this.onInputChanged(s);
            }
        });
        if (this.audioRecordViews != null) {
            this.audioRecordViews.setAudioRecordListener(new RecordCallback());
        }

        // The root layout reports keyboard changes to onKeyboardShown and onKeyboardHidden.
        this.rootLayout.setOnSoftKeyboardListener(this);
        this.backButton.setOnClickListener(this);
        this.inputEdit.setOnClickListener(this);
        this.selectionText.setOnClickListener(this);
        this.fileButton.setOnClickListener(this);
        this.voiceButton.setOnClickListener(this);
        this.imageButton.setOnClickListener(this);
        this.extraButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
    }

    /**
     * Starts in text mode, restores any saved draft with the cursor at its end, resets the
     * recorder, and keeps the keyboard hidden when the screen opens.
     */
    @Override
    protected void initViewState() {
        super.initViewState();

        this.showTextInput();

        ChatMessageSummary messageSummary = this.getMessageSummary();
        String draft = messageSummary == null ? null : messageSummary.getDraft();
        if (!TextUtils.isEmpty(draft)) {
            this.setInputText(draft);
        }

        if (this.audioRecordViews != null) {
            this.audioRecordViews.reset();
        }

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Nullable
    protected T createAudioMessage(@NonNull String audioFilePath) {
        T chatMessage = this.newMessage();
        chatMessage.setAudioFilePath(audioFilePath);
        return this.saveMessage(chatMessage);
    }

    /**
     * The send status depends on whether the chat service is connected at creation time.
     */
    @NonNull
    protected T prepareForSend(@NonNull T message) {
        message.setSendStatusWhenSending(this.isChatServiceRunning());

        return message;
    }

    /**
     * Does nothing without a summary. Otherwise the draft is written straight to the database.
     */
    protected void saveDraft(@NonNull String inputText) {
        ChatMessageSummary messageSummary = this.getMessageSummary();
        if (messageSummary == null) {
            return;
        }

        messageSummary.setDraft(inputText);
        messageSummary.getDbHelper().update();
    }

    protected boolean isInSelectionMode() {
        return this.checkAll || !Utils.isCollectionEmpty(this.checkedIds);
    }

    /**
     * Steps run in order: status stamp, timestamp marker, insert to obtain the auto-increment id,
     * then summary update. The summary therefore sees the final id.
     */
    @Nullable
    protected T saveMessage(@NonNull T message) {
        message = this.prepareForSend(message);

        long time = message.getTime().getTime();
        if (this.shouldShowTime(time)) {
            this.lastTime = time;
        }

        long messageId = message.insertAndGetAutoIncrementId();
        message.setMessageId(messageId);

        ChatMessageSummary.getStaticDbHelper().updateByMessage(message);

        return message;
    }

    /**
     * Same count as onInputChanged, but read from the field directly.
     */
    protected void updateSendButtonState() {
        this.updateSendButton(this.inputEdit.getText().toString().length() + (this.isInSelectionMode() ? 1 : 0));
    }

    /**
     * Places the cursor after the last character, so typing continues the restored text.
     */
    protected void setInputText(@NonNull String text) {
        this.inputEdit.setText(text);
        this.inputEdit.setSelection(text.length());
    }

    /**
     * Looks up an existing text send record first, so a resend does not duplicate it. A new record
     * is stored only while the service is connected, then wrapped and sent.
     */
    protected void storeTextMessage(@NonNull T message) {
        SendChatMessageText scmf = SendChatMessageText.getStaticDbHelper().findByMessage(message);
        if (scmf == null) {
            scmf = new SendChatMessageText();
            scmf.from(message);

            if (ChatService.isConnected()) {
                scmf.getDbHelper().insertOrReplace();
            }
        }

        SendChatMessageTextWrapper scmtw = new SendChatMessageTextWrapper(scmf);
        scmtw.setChatMessage(message);

        CiiiProtoBufUtils.sendTextWrapper(scmtw);
    }

    /**
     * Any positive count enables the button and shows the active background. Zero disables it and
     * leaves the input field clickable.
     */
    protected void updateSendButton(int inputLength) {
        if (inputLength > 0) {
            this.sendButton.setClickable(true);
            this.sendButton.setBackgroundResource(R.drawable.av);
        } else {
            this.inputEdit.setClickable(true);
            this.sendButton.setClickable(false);
            this.sendButton.setBackgroundResource(R.drawable.cg);
        }
    }

    @NonNull
    public AudioKey getLogger() {
        return LOG;
    }

    /**
     * False whenever the record views could not be built.
     */
    protected boolean isVoiceMode() {
        return this.audioRecordViews != null && this.audioRecordViews.isRecordMode();
    }

    /**
     * Does nothing without record views. Otherwise it shows the field, leaves record mode, and
     * recomputes the send button from the current text.
     */
    protected void showTextInput() {
        if (this.audioRecordViews == null) {
            return;
        }

        this.inputEdit.setVisibility(View.VISIBLE);
        this.audioRecordViews.setRecordMode(false);
        this.voiceButton.setImageResource(R.drawable.jd);
        this.updateSendButtonState();
    }

    /**
     * Hides the field and forces the send button off, since voice messages are sent by the
     * recorder.
     */
    protected void showVoiceInput() {
        if (this.audioRecordViews == null) {
            return;
        }

        this.inputEdit.setVisibility(View.GONE);
        this.audioRecordViews.setRecordMode(true);
        this.voiceButton.setImageResource(R.drawable.m1);
        this.updateSendButton(0);
    }

    /**
     * Opens the profile of the message's sender, which for own messages is the current user.
     */
    @Override
    public void onAvatarClick(@NonNull T chatMessage) {
        NonGroupUserInfoActivity.NonGroupUserInfoArgs args = new NonGroupUserInfoActivity.NonGroupUserInfoArgs();
        args.userId = chatMessage.getSenderId();

        args.start(this);
    }

    /**
     * Deletes from the database, lets the summary adjust for the removed message, then drops it
     * from the list.
     */
    @Override
    public void onDelete(@NonNull T chatMessage) {
        chatMessage.deleteInDb();

        ChatMessageSummary.getStaticDbHelper().updateOnMessageDeleted(chatMessage);

        this.messages.remove(chatMessage);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The chat chosen on the selection screen returns under request code 17892, which opens that
     * chat with this message.
     */
    @Override
    public void onForward(@NonNull T chatMessage) {
        SelectChat.ChatSelectArgs args = new SelectChat.ChatSelectArgs();
        args.setMessage(chatMessage);
        args.setShowGroupMine(true);

        args.startWithShortRequestCode(this, (short) 17892);
    }

    @Override
    @Nullable
    public String getSelfAvatar(@NonNull T chatMessage) {
        return FanShopApplication.getPortraitQc();
    }

    /**
     * Uses the account nickname from getAccountId as the note on own messages.
     */
    @Override
    @Nullable
    public String getSelfNote(@NonNull T chatMessage) {
        return this.getAccountId();
    }

    @Override
    public void onNameClick(@NonNull T chatMessage) {
        // EMPTY
    }

    /**
     * Name comes from the subclass's resolveName for the sender id.
     */
    @Override
    @Nullable
    public String getPeerName(@NonNull T chatMessage) {
        return this.resolveName(chatMessage.getSenderId());
    }

    public void onDirectSend(@NonNull T chatMessage) {
        CiiiProtoBufUtils.sendChatMessage(chatMessage);
    }

    /**
     * Build errors are only logged, so a recall that cannot be built gives the user no feedback.
     */
    @Override
    public void onRecall(@NonNull T chatMessage) {
        try {
            CiiiProtoBufUtils.sendRecallMsg(CiiiProtoBufUtils.RecallProtoBuilder.buildRecallMessage(chatMessage));
        } catch (CiiiProtoBufUtils.CiiiProtoBufWrongArgsException e) {
            LogUtils.Logger2.debug(TAG, "cannot recall " + e.getMessage());
        }
    }

    /**
     * Sent with force so the input field and the selection stay. It is cleared afterwards, so it
     * goes out once.
     */
    protected void sendPendingText() {
        if (!TextUtils.isEmpty(this.pendingText)) {
            this.sendText(this.pendingText, true);
            this.pendingText = null;
        }
    }

    protected boolean prepareTempDir() {
        this.tempDir = AppUtils.getChatImageTempDir(this);
        return this.tempDir != null;
    }

    /**
     * Needs file info with an object. A stored URL sends at once and flushes the pending words.
     * Without a URL, a local path restarts the upload, whose callbacks flush the words later. With
     * neither, nothing happens.
     */
    protected void sendFileIfReady(@NonNull T chatMessage) {
        ChatFile chatFile = chatMessage.getFileInfo();
        ChatObject chatObject = chatFile == null ? null : chatFile.getChatObject();
        if (chatFile == null || chatObject == null) {
            return;
        }

        ChatMessage.File file = chatMessage.getContentFile();
        String fileUrl = chatObject.getUrl();
        String filePath = file == null ? null : file.getPath();

        boolean success = false;
        if (!TextUtils.isEmpty(fileUrl)) {
            sendFileMessage(chatMessage);

            success = true;
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                startFileUpload(this, chatMessage);
            }
        }

        if (success) {
            this.sendPendingDraft();
        }
    }

    /**
     * A timestamp shows for the first message or when at least 300000 ms, five minutes, have
     * passed. For example, 10:00 then 10:04 is 240000 and shows none, while 10:05 shows one.
     */
    protected boolean shouldShowTime(long time) {
        return this.lastTime == null || time - this.lastTime >= 300000L;
    }

    /**
     * Single entry point that every send outcome calls to push out waiting text.
     */
    protected void sendPendingDraft() {
        this.sendPendingText();
    }

    @Nullable
    public BaseChatActivity.ListListener getAdapterListener() {
        return this.adapterListener;
    }

    @Nullable
    protected abstract ChatMessageSummary getMessageSummary();

    /**
     * The listener and handler exist before the base class sets up loading. needLoadCached is
     * reset until the first page arrives.
     */
    @Override
    protected void initHandlers() {
        this.adapterListener = new ListListener(this);

        this.needLoadCached = false;

        this.scrollHandler = new ScrollEventHandler(this);

        super.initHandlers();
    }

    @Override
    @NonNull
    protected ArrayAdapter getListAdapter() {
        return this.adapter;
    }

    /**
     * Non-empty input is stored as the draft, and empty input clears any old draft, before the
     * screen closes.
     */
    @Override
    public void onBackPressed() {
        String text = this.inputEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            this.saveDraft(text);
        } else {
            this.clearDraft();
        }

        super.onBackPressed();
    }

    @Override
    @Nullable
    public AutoLoadListBaseActivity.LoadListener getLoadListener() {
        return this.getAdapterListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ab;
    }

    @Override
    protected boolean hasMoreBottom() {
        return false;
    }

    /**
     * Upward loading stops once a short page has set noMoreHistory.
     */
    @Override
    protected boolean hasMoreTop() {
        return !this.noMoreHistory;
    }

    /**
     * Pauses the adapter and empties the audio recording directory before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (this.adapter != null) {
            this.adapter.onPause();
        }

        ComposeAudioRecord.clearRecordDir(this);

        super.onDestroy();
    }

    /**
     * Unlike the file and audio checks, the URL and path here come straight from the message, not
     * from the ChatObject.
     */
    protected void sendPictureIfReady(@NonNull T chatMessage) {
        String picUrl = chatMessage.getPicUrl();
        String picPath = chatMessage.getPicPath();

        boolean success = false;
        if (!TextUtils.isEmpty(picUrl)) {
            sendPictureMessage(chatMessage);
            success = true;
        } else {
            if (!TextUtils.isEmpty(picPath)) {
                startPictureUpload(this, chatMessage, this.tempDir);
            }
        }

        if (success) {
            this.sendPendingDraft();
        }
    }

    /**
     * Sends by type: text again through its send record, and media through the *IfReady checks,
     * which pick between sending the URL and uploading again.
     */
    @Override
    public void onResend(@NonNull T chatMessage) {
        ChatMessage.MessageType messageType = chatMessage.getMessageType();
        switch (messageType) {
            case E_TEXT: {
                this.sendTextMessage(chatMessage);

                break;
            }

            case E_PIC: {
                this.sendPictureIfReady(chatMessage);

                break;
            }

            case E_FILE: {
                this.sendFileIfReady(chatMessage);

                break;
            }

            case E_AUDIO: {
                this.sendAudioIfReady(chatMessage);

                break;
            }

            default: {
                LogUtils.Logger2.debug(BaseChatActivity.TAG, "send wrong message type");

                break;
            }
        }
    }

    /**
     * Posted on the main thread by the event bus. The list is refreshed only while the screen is
     * in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatEvent chatEvent) {
        if (chatEvent == null) {
            return;
        }

        if (this.adapter != null) {
            if (this.isForeground()) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same rule as sendFileIfReady: a stored URL sends immediately, otherwise a local path starts
     * a new upload.
     */
    protected void sendAudioIfReady(@NonNull T chatMessage) {
        ChatAudio chatAudio = chatMessage.getAudioInfo();
        ChatObject chatObject = chatAudio == null ? null : chatAudio.getChatObject();
        if (chatAudio == null || chatObject == null) {
            return;
        }

        ChatMessage.Audio content = chatMessage.getContentAudio();
        String url = chatObject.getUrl();
        String filePath = content == null ? null : content.getPath();

        boolean success = false;
        if (!TextUtils.isEmpty(url)) {
            sendAudioMessage(chatMessage);
            success = true;
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                startAudioUpload(this, chatMessage);
            }
        }

        if (success) {
            this.sendPendingDraft();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Leaving the screen marks everything read in the summary and persists the count.
     */
    @Override
    protected void onPause() {
        ChatMessageSummary messageSummary = this.getMessageSummary();
        if (messageSummary != null) {
            messageSummary.clearUnreadMessageNum();
            messageSummary.updateUnreadMessageNumToDb();
        }

        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (this.adapter != null) {
            this.adapter.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (this.adapter != null) {
            this.adapter.registerListener();
        }
    }

    /**
     * Once the first page has loaded, each resume pulls cached messages in and scrolls if the user
     * was at the bottom.
     */
    @Override
    protected void onActivityResumed() {
        super.onActivityResumed();

        if (this.needLoadCached) {
            this.loadAndAppend();
        }
    }

    /**
     * An empty cache leaves the list untouched.
     */
    protected void loadAndAppend() {
        List<T> cachedMessages = this.loadCachedMessages();
        if (cachedMessages.size() != 0) {
            this.appendMessages(cachedMessages, true);
        }
    }

    /**
     * Plain text is sent as new text with force and followed by the pending words. Inner-link text
     * keeps its text info through resendText. Pictures and files reuse their URLs, and audio is
     * not forwarded.
     */
    protected void forwardMessage() {
        ChatMessage pendingForward = this.pendingForward;
        if (pendingForward == null) {
            return;
        }

        ChatMessage.MessageType messageType = pendingForward.getMessageType();
        switch (messageType) {
            case E_TEXT:
                if (pendingForward.isInnerLink()) {
                    this.resendText(pendingForward);
                } else {
                    String text = pendingForward.getText();
                    if (!TextUtils.isEmpty(text)) {
                        this.sendText(text, true);
                        this.sendPendingText();
                    } else {
                        Utils.showResToast(R.string.f6);
                    }
                }
                break;

            case E_PIC:
                this.resendPicture(pendingForward);
                break;

            case E_FILE:
                this.resendFile(pendingForward);
                break;

            case E_AUDIO:
                LogUtils.Logger2.debug(TAG, "cannot forward audio");
                break;

            default:
                break;
        }

        // Cleared in every branch, so a failed forward is not retried on a later load.
        this.pendingForward = null;
    }

    /**
     * Registers the event bus plus one receiver for messages and one for acks. Each decodes the
     * intent into a broadcast object and passes it to handleMessage or handleAck.
     */
    @Override
    protected void registerReceivers() {
        super.registerEventBus();

        IntentFilter messageFilter = new IntentFilter();
        messageFilter.addAction("receiveMessageV1_8");

        this.messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                ChatMessageBroadcast broadcast = new ChatMessageBroadcast();
                broadcast.readFromIntent(intent);
                BaseChatActivity.this.handleMessage(broadcast);
            }
        };
        this.registerReceiver(this.messageReceiver, messageFilter);

        IntentFilter ackFilter = new IntentFilter();
        ackFilter.addAction("receiveAckV1_8");
        this.ackReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                AckBroadcast ackBroadcast = new AckBroadcast();
                ackBroadcast.readFromIntent(intent);
                BaseChatActivity.this.handleAck(ackBroadcast);
            }
        };
        this.registerReceiver(this.ackReceiver, ackFilter);
    }

    /**
     * Unregisters only the receivers that are still set, then nulls them.
     */
    @Override
    protected void unregisterReceivers() {
        super.unregisterEventBus();

        if (this.messageReceiver != null) {
            this.unregisterReceiver(this.messageReceiver);
            this.messageReceiver = null;
        }

        if (this.ackReceiver != null) {
            this.unregisterReceiver(this.ackReceiver);
            this.ackReceiver = null;
        }
    }

    @NonNull
    @WorkerThread
    protected abstract List<T> loadMessages(int limitNumber, int offset);

    /**
     * Forward parameters extended with optional words, carried in the intent under the key
     * forward_message_words in both directions.
     */
    public abstract static class ForwardParams extends SelectChat.ForwardMessageBase {
        @Nullable
        private String words = null;

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            this.words = intent.getStringExtra("forward_message_words");
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            // When the base class has no extras, the words are not sent either.
            if (bundle == null) {
                return null;
            }

            bundle.putString("forward_message_words", this.words);
            return bundle;
        }

        public void setWords(@Nullable String words) {
            this.words = words;
        }

        @Nullable
        public String getWords() {
            return this.words;
        }
    }
}

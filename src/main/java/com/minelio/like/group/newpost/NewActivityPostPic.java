/*
 * Lets the user attach up to MAX_COUNT pictures to a new activity post and sends it either as text
 * only or with image metadata. Pictures come in through handleActivityResult from a multi-image
 * selector, the system picker or a camera-then-crop flow. Each path goes into selectedPaths and is
 * compressed on one background thread into compressedPaths, so the two lists stay index-aligned.
 * Sending and opening a preview both poll every 500 ms until the lists have equal size. A
 * generation counter, bumped whenever the selection is replaced, keeps results of superseded
 * compression jobs out. PostCallback turns replies into an FSActivity and starts
 * ActivityImagePoster for image posts.
 */
package com.minelio.like.group.newpost;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.UriUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.commonutil.FileChecksum;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.like.file.ShowLocalPhoto;
import com.minelio.like.group.ActivityImagePoster;
import com.minelio.model.like.ImageForUpload;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityPost;
import com.minelio.model.user.FSUser;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.AppUtils;
import com.minelio.util.FileShareHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖 图片子类，异步提交。
 */
public class NewActivityPostPic extends BaseNewActivityPost {

    private static final String TAG = "NewActivityPostPic";
    /**
     * Preview slot view ids, in slot order; the array length sets MAX_COUNT, so the number of
     * slots and the selection limit change together.
     */
    private static final int PIC_IDS[] = {
            com.minelio.cos.R.id.yw, com.minelio.cos.R.id.yx, com.minelio.cos.R.id.yy, com.minelio.cos.R.id.yz,
            com.minelio.cos.R.id.z0, com.minelio.cos.R.id.z1, com.minelio.cos.R.id.z2, com.minelio.cos.R.id.z3,
            com.minelio.cos.R.id.z4,
    };

    protected static final int MAX_COUNT = PIC_IDS.length;
    protected HorizontalScrollView previewScroll;
    protected ImageView addButton;
    protected ImageView noPicsView;
    protected SimpleDraweeView [] picViews = new SimpleDraweeView[MAX_COUNT];
    /**
     * Checked by the send poll once compression has finished; when false, the poll stops without
     * sending.
     */
    protected boolean submitWhenReady = true;
    /**
     * Compressed paths, or the original path where compression failed, in the same order as
     * selectedPaths. This list is also the lock for generation changes. Its size equalling
     * selectedPaths' size means all compression is done.
     */
    protected final ArrayList<String> compressedPaths = new ArrayList<String>();
    /**
     * Paths the user chose, in display order; entry i matches preview slot i and compressedPaths
     * entry i.
     */
    protected final ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * Rebuilt from selectedPaths just before an image post, then serialized into the request's
     * "images" array.
     */
    protected List<ImageForUpload> uploadInfos = new ArrayList<ImageForUpload>();
    /**
     * Directory for compressed images and the camera's temp.jpg; set in initFromIntent, and the
     * screen does not start without it.
     */
    protected String tempDir = null;

    /**
     * Runs every compression job one after another, so compressedPaths is filled in the order the
     * jobs were queued.
     */
    private final ExecutorService compressExecutor = Executors.newSingleThreadExecutor();
    /**
     * Changed under the compressedPaths lock whenever the selection is replaced. Jobs queued for an
     * older value do not add their results.
     */
    private volatile int compressGeneration = 0;

    private AddClickListener addClickListener;
    private PostCallback postCallback;

    /**
     * Fails when the base setup fails or no post temp directory can be obtained, because both
     * compression and camera capture write into that directory.
     */
    @Override
    protected boolean initFromIntent() {
        if (!super.initFromIntent()) {
            return false;
        }

        if (!onRoleFailed()) {
            LogUtil.writeErrorLog(TAG, "no tmp dir");
            return false;
        }

        return true;
    }

    /**
     * Stores the temp directory in tempDir and returns true when one was obtained.
     */
    private boolean onRoleFailed() {
        tempDir = AppUtils.getPostTempDir(this);
        return tempDir != null;
    }

    /**
     * The post callback is created before the base class setup runs, so it is already set when
     * that setup executes.
     */
    @Override
    protected void initCallbacks() {
        postCallback = new PostCallback(this);
        super.initCallbacks();
    }

    /**
     * Opens the selector only while fewer than MAX_COUNT pictures are chosen; at the limit it
     * shows the limit toast with MAX_COUNT and refreshes the add controls instead.
     */
    private void showInfoDialog() {
        if (this.selectedPaths.size() < MAX_COUNT) {
            hideHelpLayout();
        } else {
            Utils.showToastText(StringUtils.getFormattedString(com.minelio.cos.R.string.a0e, MAX_COUNT));
            refreshTagView();
        }
    }

    /**
     * Opens the multi-image selector with the camera shown, multi-select mode and the current
     * selection preselected. The answer returns under request code 17875 and replaces the whole
     * selection through addImages.
     */
    private void hideHelpLayout() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        Bundle bundle = new Bundle();

        // 是否显示相机。默认显示。
        bundle.putBoolean("show_camera", true);
        bundle.putInt("max_select_count", 9);

        // 选择模式：默认多选
        bundle.putInt("select_count_mode", 1);

        if (this.selectedPaths.size() > 0) {
            bundle.putStringArrayList("default_list", this.selectedPaths);
        }
        intent.putExtras(bundle);

        startActivityForResult(intent, 17875);
    }

    /**
     * Resets both lists for a new selection. compressGeneration is bumped under the same lock
     * saveDraft uses, so a job still compressing an old picture sees a different generation and
     * drops its result instead of adding a stale entry.
     */
    private void openAtList() {
        selectedPaths.clear();
        synchronized (compressedPaths) {
            compressedPaths.clear();
            compressGeneration++;
        }
    }

    /**
     * Queues one compression tagged with the generation current at call time. The executor is
     * single-threaded, so this job runs after every earlier one and compressedPaths stays in
     * selection order.
     */
    private void compressLater(final String path) {
        final int generation = compressGeneration;
        compressExecutor.execute(new Runnable() {
            @Override
            public void run() {
                saveDraft(path, generation);
            }
        });
    }

    /**
     * shutdown accepts no new jobs but lets compressions already queued run to completion.
     */
    @Override
    protected void onDestroy() {
        compressExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * With no pictures only the empty placeholder is shown. With pictures the placeholder is
     * hidden and the add button is shown, except at exactly MAX_COUNT. The delayed md message
     * reaches PostCallback, whose md case scrolls the preview strip after the views have updated.
     */
    private void refreshTagView() {
        if (selectedPaths.size() == 0) {
            addButton.setVisibility(View.GONE);
            noPicsView.setVisibility(View.VISIBLE);
        } else {
            if (selectedPaths.size() == MAX_COUNT) {
                addButton.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.VISIBLE);
            }
            noPicsView.setVisibility(View.GONE);
        }
        Utils.sendMessageDelayed(postCallback, com.minelio.cos.R.id.md, 300L);
    }

    /**
     * inflateHeaderLayout attaches addClickListener, so it has to be created here before that
     * runs; otherwise a null listener is set on the add views.
     */
    @Override
    protected void initListeners() {
        this.addClickListener = new AddClickListener();
        super.initListeners();
    }

    /**
     * Scrolls the preview strip 3000 px to the right; called from PostCallback's md case after
     * each refresh.
     */
    private void showAddTagDialog() {
        previewScroll.smoothScrollBy(3000, 0);
    }

    /**
     * True when at least one picture is selected. It chooses between the image and text-only send
     * paths and decides whether "images" is put into the JSON.
     */
    private boolean onTagsPatchFailed() {
        return !Utils.isCollectionEmpty(this.selectedPaths);
    }

    /**
     * Text-only path: fetchTags sends the post or rejects it itself, so this always returns true.
     */
    private boolean isController() {
        fetchTags();
        return true;
    }

    /**
     * Polls on a Timer thread, first immediately and then every 500 ms. While compression is
     * pending it returns; once the counts match, it cancels the timer and onTagsFailed sends the
     * post. Example: 3 selected and 1 compressed keeps polling, while 3 and 3 sends. Returns true
     * right away, before any sending happens.
     */
    private boolean waitThenSubmit() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (throttledSaveDraft()) {
                    return;
                }
                timer.cancel();
                if (submitWhenReady) {
                    onTagsFailed();
                }
            }
        }, 0, 500);
        return true;
    }

    /**
     * True while compression is pending, meaning the sizes differ. This relies on saveDraft adding
     * an entry even when compression fails.
     */
    protected boolean throttledSaveDraft() {
        return this.compressedPaths.size() != this.selectedPaths.size();
    }

    /**
     * Replaces the whole selection with images. A single job compresses them in order, so
     * compressedPaths entry i belongs to selectedPaths entry i. A null list leaves the selection
     * empty and the job does nothing. saveCurrentDraft then redraws the previews.
     */
    private void addImages(final List<String> images) {
        openAtList();
        if (images != null) {
            for (String path : images) {
                selectedPaths.add(path);
            }
        }
        final int generation = compressGeneration;
        compressExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (images != null) {
                    for (String path : images) {
                        saveDraft(path, generation);
                    }
                }
            }
        });
        saveCurrentDraft();
    }

    /**
     * Keeps only the compressed paths listed in excludes, removing the same index from both lists.
     * Example: compressedPaths [a, b, c] with excludes [a, c] removes index 1 and leaves [a, c]. i
     * is not advanced after a removal because the next item shifts into that index.
     */
    private void syncWithResults(@NonNull List<String> excludes) {
        int i = 0;
        while (i < this.compressedPaths.size()) {
            String path = this.compressedPaths.get(i);
            boolean found = false;
            for (int j = 0; j < excludes.size(); ++j) {
                if (path.equals(excludes.get(j))) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                removeImageAt(i);
            } else {
                ++i;
            }
        }
        saveCurrentDraft();
    }

    /**
     * Removes index i from both lists together so they stay aligned.
     */
    private void removeImageAt(int i) {
        this.compressedPaths.remove(i);
        this.selectedPaths.remove(i);
    }

    /**
     * Runs on the compression thread. If compression fails it falls back to the original path, so
     * a result is still recorded and the send and preview polls can finish. The generation check
     * under the lock drops results for a selection that has since been replaced.
     */
    @WorkerThread
    private void saveDraft(String path, int generation) {
        String newPath = ImageUtils.compressToFile(path, tempDir);
        if (newPath == null) {
            LogUtil.writeErrorLog("compress image file error",
                    "from " + path + "  to dir " + tempDir);
            newPath = path;
        }
        synchronized (this.compressedPaths) {
            if (generation == compressGeneration) {
                this.compressedPaths.add(newPath);
            }
        }
    }

    /**
     * Binds selected pictures to preview slots in order, up to the slot count, and hides the
     * remaining slots. Example: 4 pictures fill slots 0 to 3 and hide slots 4 to 8. It then
     * refreshes the add controls.
     */
    protected void saveCurrentDraft() {
        int i;
        for (i = 0; i < picViews.length && i < selectedPaths.size(); ++i) {
            SimpleDraweeView view = picViews[i];
            FrescoImageUtils.setImageFilePath(view, selectedPaths.get(i));
            view.setVisibility(View.VISIBLE);
        }
        for (; i < picViews.length; ++i) {
            picViews[i].setVisibility(View.GONE);
        }
        refreshTagView();
    }

    /**
     * Text-only send: empty text shows a toast and hides the sending progress. Otherwise the post
     * goes to the default endpoint with request id lp.
     */
    protected void fetchTags() {
        // for text
        if (wordsInput.getText().toString().equals("")) {
            Utils.showResToast(com.minelio.cos.R.string.a0g);
            hideSendingProgress();
            return;
        }

        ObjectResult<FSActivityPost> result = new ObjectResult<FSActivityPost>(FSActivityPost.class);
        sendPostRequest(this.postCallback, "https://api.server.example/fsactivity-new-default/",
                com.minelio.cos.R.id.lp, result);
    }

    @Nullable
    @Override
    protected BaseNewActivityPost.GroupExtras parseInput(@NonNull Intent intent) {
        return createArgs(intent);
    }

    /**
     * Runs on the poll's Timer thread once compression is done. It builds one ImageForUpload per
     * selected original picture, with its checksum, a zero-based sequence and a "WxH" resolution
     * such as "1080x1920". It then sends to the image endpoint with request id lw, and
     * fillPostJson adds these entries as "images".
     */
    protected void onTagsFailed() {
        this.uploadInfos.clear();
        int i = 0;
        for (String image : this.selectedPaths) {
            ImageForUpload info = new ImageForUpload();
            String checksum = FileChecksum.compute(image);
            // nums[0] and nums[1] become the two sides of the resolution string; both start at 0
            // before readImageBounds is called.
            int nums[] = {0, 0};
            ImageUtils.readImageBounds(image, nums);
            info.setChecksum(checksum);
            info.setSequence(i++);
            info.setResolution(nums[0] + "x" + nums[1]);
            this.uploadInfos.add(info);
        }

        // for image
        ObjectResult<FSActivityPost> result = new ObjectResult<FSActivityPost>(FSActivityPost.class);
        sendPostRequest(this.postCallback, "https://api.server.example/fsactivity-new-with-image/",
                com.minelio.cos.R.id.lw, result);
    }

    /**
     * Adds the "images" array only when pictures are selected, so text-only posts carry no image
     * data.
     */
    @Override
    protected void fillPostJson(@NonNull JSONObject jsonObject) throws JSONException {
        super.fillPostJson(jsonObject);
        if (onTagsPatchFailed()) {
            String json = JsonUtils.simpleToJson(this.uploadInfos);
            jsonObject.put("images", new JSONArray(json));
        }
    }

    /**
     * The base class handles the result first, and only codes it leaves unhandled reach the
     * switch. Every code handled here refreshes the send button, even when the result was
     * cancelled; unknown codes return false.
     */
    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // call father 1 time
        boolean result = super.handleActivityResult(requestCode, resultCode, data);
        if (result) {
            return true;
        }

        // do my result
        result = true;
        String path;

        switch (requestCode) {
            // images chosen in the multi image selector
            case 17875:
                if (resultCode == RESULT_OK) {
                    addImages(data.getStringArrayListExtra("select_result"));
                }
                break;

            // photo taken by the camera, cropped next
            case 17872:
                if (resultCode == RESULT_OK) {
                    // The camera wrote temp.jpg into tempDir. That photo is cropped to a new .jpg
                    // path at 100 by 100, and the crop answer arrives as 17874.
                    File tempFile = new File(this.tempDir + "/temp.jpg");
                    String imagePath = Utils.buildFilePath("", ".jpg");
                    FileShareHelper.cropImage(this, Uri.fromFile(tempFile), imagePath, 100, 100);
                }
                break;

            // picture picked from the system
            case 17873:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    // When no path can be resolved from the URI, the step is logged and the
                    // selection stays unchanged.
                    path = FileUtil.getPathFromUri(this, uri);
                    if (path == null) {
                        Logger2.d("get pic from sys", "get null file");
                        break;
                    }
                    // Unlike the selector result, a picked picture is appended to the selection.
                    // It is compressed in the background after any earlier compression.
                    this.selectedPaths.add(path);
                    compressLater(path);
                    saveCurrentDraft();
                }
                break;

            // cropped picture
            case 17874:
                if (resultCode == RESULT_OK) {
                    Uri output = Crop.getOutput(data);
                    // A result that is not a file URI yields no path the compressor can read, so
                    // only an error toast is shown.
                    if (!UriUtils.isFileUri(output)) {
                        Utils.showResToast(com.minelio.cos.R.string.a0f);
                    } else {
                        path = output.getPath();
                        if (path != null) {
                            this.selectedPaths.add(path);
                            compressLater(path);
                            saveCurrentDraft();
                        } else {
                            saveCurrentDraft();
                        }
                    }
                }
                break;

            // images left after the preview
            case 17876:
                if (resultCode == RESULT_OK) {
                    // Paths the preview screen kept; the selection is trimmed down to them.
                    ArrayList<String> results = data.getStringArrayListExtra("result_images");
                    if (results != null) {
                        syncWithResults(results);
                    }
                }
                break;

            default:
                result = false;
                break;
        }

        if (result) {
            updateSendButton();
        }
        return result;
    }

    /**
     * Fills PicArgs from the intent's extras; parseInput returns this object.
     */
    @Nullable
    protected PicArgs createArgs(@NonNull Intent intent) {
        PicArgs args = new PicArgs();
        args.prepareIntent(intent);
        return args;
    }

    /**
     * Looks up the strip, the preview slots, the add button and the empty placeholder. Each slot
     * gets a listener carrying its index, which is passed to the preview screen.
     */
    @Override
    protected void inflateHeaderLayout() {
        super.inflateHeaderLayout();

        this.previewScroll = (HorizontalScrollView) this.contentContainer.findViewById(com.minelio.cos.R.id.n3);
        for (int i = 0; i < MAX_COUNT; ++i) {
            this.picViews[i] = (SimpleDraweeView) this.contentContainer.findViewById(PIC_IDS[i]);
        }
        this.addButton = (ImageView) this.contentContainer.findViewById(com.minelio.cos.R.id.z5);
        this.noPicsView = (ImageView) this.contentContainer.findViewById(com.minelio.cos.R.id.cy);

        this.addButton.setOnClickListener(addClickListener);
        this.noPicsView.setOnClickListener(addClickListener);

        for (int i = 0; i < MAX_COUNT; ++i) {
            this.picViews[i].setOnClickListener(new PreviewClickListener(i));
        }
    }

    /**
     * A post counts as having content when there is text or at least one picture.
     */
    @Override
    protected boolean hasWords() {
        return super.hasWords() || !Utils.isCollectionEmpty(this.selectedPaths);
    }

    /**
     * After the base checks pass, picture posts wait for compression before sending, while
     * text-only posts send at once.
     */
    @Override
    protected boolean trySend() {
        if (!super.trySend()) {
            return false;
        }
        return onTagsPatchFailed() ? waitThenSubmit() : isController();
    }

    @Nullable
    @Override
    protected Integer getHeaderLayoutId() {
        return com.minelio.cos.R.layout.ia;
    }

    /**
     * Rejects a selection of more than MAX_COUNT pictures with the limit toast and an error log.
     */
    @Override
    protected boolean canSend() {
        if (!super.canSend()) {
            return false;
        }
        if (this.selectedPaths.size() > MAX_COUNT) {
            Utils.showToastText(StringUtils.getFormattedString(
                    com.minelio.cos.R.string.a0e, MAX_COUNT));
            refreshTagView();
            LogUtil.writeErrorLog(TAG, "pic num err");
            return false;
        }
        return true;
    }

    /**
     * Shared by the add button and the empty placeholder; both open the selector through
     * showInfoDialog.
     */
    private class AddClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case com.minelio.cos.R.id.cy:
                case com.minelio.cos.R.id.z5:
                    showInfoDialog();
                    break;
            }
        }
    }

    /**
     * Receives replies to the two post requests (lp for text only, lw for images) and the delayed
     * md message. The owning screen may already be gone, so each use of it is null-checked.
     */
    private static class PostCallback extends ActivityPostCallback<NewActivityPostPic> {
        public PostCallback(NewActivityPostPic hostUi) {
            super(hostUi);
        }

        /**
         * Both post ids are logged, passed to handleResponse and reported to the screen through
         * onPostFailed; other ids go to the base class.
         */
        @Override
        protected boolean handleApiError(int id, @Nullable ApiArgs args) {
            NewActivityPostPic activityPostPic = ownerRef.get();
            switch (id) {
                case com.minelio.cos.R.id.lp:
                case com.minelio.cos.R.id.lw:
                    logApiError(NewActivityPostPic.TAG, args);
                    handleResponse(args);
                    if (activityPostPic != null) {
                        activityPostPic.onPostFailed();
                    }
                    break;

                default:
                    return super.handleApiError(id, args);
            }
            return true;
        }

        @Override
        protected boolean handleApiResult(int id, @Nullable ApiArgs args) {
            NewActivityPostPic activityPostPic = ownerRef.get();
            switch (id) {
                case com.minelio.cos.R.id.lp:
                case com.minelio.cos.R.id.lw:
                    FSActivity.FSLocation location = null;
                    // Missing args are treated as an API error for the same id.
                    if (args == null) {
                        handleApiError(id, null);
                        break;
                    }

                    ObjectResult<FSActivityPost> result = (ObjectResult<FSActivityPost>) args.getResult();
                    FSActivityPost activityPost = result.getObject();
                    // A reply without a post shows a post error and returns false without building
                    // an activity.
                    if (activityPost == null) {
                        Utils.logNullResponse("get activity");
                        LogUtil.writeErrorLog(NewActivityPostPic.TAG, "new post: null");
                        showPostError();
                        return false;
                    }

                    FSActivity activity = new FSActivity();
                    FSUser currentUser = FanShopApplication.getCurrentUser();
                    // Text-only posts build the activity with the location only. Image posts also
                    // take both path lists, get type "default" and start ActivityImagePoster on a
                    // new thread. If the screen is gone, the activity is built with neither paths
                    // nor location.
                    if (id == com.minelio.cos.R.id.lp) {
                        activity.from(activityPost, currentUser,
                                activityPostPic != null ? activityPostPic.location : location);
                    } else {
                        if (activityPostPic != null) {
                            activity.from(activityPost, currentUser,
                                    activityPostPic.selectedPaths, activityPostPic.compressedPaths,
                                    activityPostPic.location);
                        } else {
                            activity.from(activityPost, currentUser, null);
                        }
                        activity.setType("default");
                        ActivityImagePoster poster = new ActivityImagePoster(activity);
                        new Thread(poster).start();
                    }

                    onActivityPosted(activity);
                    break;

                case com.minelio.cos.R.id.md:
                    if (activityPostPic != null) {
                        activityPostPic.showAddTagDialog();
                    }
                    break;

                default:
                    return super.handleApiResult(id, args);
            }
            return true;
        }
    }

    /**
     * Opens the preview screen at position, but only once compression has finished, so the preview
     * receives the complete compressedPaths list. It polls every 500 ms on a Timer thread behind a
     * loading dialog, and the result comes back under 17876.
     */
    class PreviewClickListener implements View.OnClickListener {
        final int position;

        PreviewClickListener(int pos) {
            super();
            this.position = pos;
        }

        @Override
        public void onClick(View view) {
            loadingDialog.setMessageRes(com.minelio.cos.R.string.a0d);
            loadingDialog.show();

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (throttledSaveDraft()) {
                        return;
                    }
                    timer.cancel();
                    loadingDialog.cancel();
                    Intent intent = new Intent(NewActivityPostPic.this, ShowLocalPhoto.class);
                    Bundle img = new Bundle();
                    img.putStringArrayList("local_images", compressedPaths);
                    img.putInt("pos", position);
                    intent.putExtras(img);
                    startActivityForResult(intent, 17876);
                }
            }, 0, 500);
        }
    }

    /**
     * Intent arguments whose target is this screen.
     */
    public static class PicArgs extends GroupExtras {

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return NewActivityPostPic.class;
        }
    }
}

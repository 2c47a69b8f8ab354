/*
 * Screen for editing a group's showcase images, laid out as six slots that each map to a server
 * image by its sequence number. On start it fetches the server images and shows each in the slot
 * matching its sequence. Picking or clearing an image changes only the slot's entry in localPaths.
 * Submit first compresses the picked files on a background thread, while a timer polls until
 * compression has covered every slot. Then it sends one add, replace or delete request per changed
 * slot and counts one result per slot in onUploadResult. When every slot has reported, it closes
 * the screen or shows an error dialog.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.LoadingDialog;
import com.minelio.model.shop.FSImageEdit;
import com.minelio.net.HttpApi;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 编辑公会图册
 */
public class GroupImageEdit extends Activity implements View.OnClickListener {

    /**
     * These are static, so every instance shares them. The constructor sets them before any
     * ImageSlot reads them for its height and image sizing.
     */
    private static int gridWidth;
    private static int cellSize;

    /**
     * The grid width is the screen width minus the margin dimension on both sides, and each cell
     * is half of that. For example, a 1080-pixel screen with a 30-pixel margin gives a grid width
     * of 1020 and a cell size of 510.
     */
    public GroupImageEdit() {
        int margin = DisplayUtils.getInstance().getDimensionPixels(R.dimen.bz);
        gridWidth = DisplayUtils.getInstance().getScreenWidth() - margin - margin;
        cellSize = gridWidth / 2;
    }

    private TextView cancelButton;
    private TextView submitButton;
    /**
     * Slot i stands for server sequence i, so only sequences 0 to 5 can be shown.
     */
    private ImageSlot[] imageSlots = new ImageSlot[6];
    private LinearLayout imageContainer;
    private int groupId = -1;
    /**
     * Server images as loaded, in response order. They are looked up by sequence, not by position.
     */
    private List<FSImageEdit.Get> remoteImages = new ArrayList<>();
    /**
     * One entry per slot. An empty string means the slot is unchanged, null means its server image
     * is marked for deletion, and any other value is the path of a newly picked local file.
     */
    private List<String> localPaths = new ArrayList<>();
    /**
     * Filled by compressAll with one entry per slot, in slot order, so index i is always the
     * compressed file for slot i, or null.
     */
    private List<String> compressedPaths = new ArrayList<>();
    /**
     * Both are reset before each upload round. finishedCount counts every slot that has reported a
     * result, and successCount counts those that succeeded.
     */
    private int finishedCount = 0;
    private int successCount = 0;
    private LoadingDialog loadingDialog;
    /**
     * The slot waiting for the image picker's result. It is -1 until pickImage sets it.
     */
    private int pendingSlot = -1;
    private String cacheDir = null;
    /**
     * Created in requestList and shared by the list request and every upload request.
     */
    private UploadHandler uploadHandler;

    /**
     * Empties the temporary directory used for compressed images, so files from an earlier run do
     * not pile up. A file that cannot be deleted is logged and skipped. The method returns false
     * when no directory is available.
     */
    private boolean prepareCacheDir() {
        cacheDir = AppUtils.getCreateGroupTempDir(this);
        if(cacheDir != null) {
            File dir = new File(cacheDir);
            for(File file : dir.listFiles()) {
                if(!file.delete()) {
                    Utils.logFileError();
                }
            }
        }

        return cacheDir != null;
    }

    /**
     * Linear search of remoteImages for the item whose sequence equals the given slot number. Null
     * items and items without a sequence are skipped. Returns the list position, or -1 when no
     * server image holds that slot.
     */
    private int indexOfSequence(int sequence) {
        for (int i = 0; i < remoteImages.size(); i++) {
            FSImageEdit.Get item = remoteImages.get(i);
            if(item != null) {
                if(item.getSequence() != null) {
                    if(item.getSequence() == sequence) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    private boolean hasRemoteImage(int sequence) {
        return indexOfSequence(sequence) >= 0;
    }

    /**
     * Posts the slot's compressed file as a new group image, with owner_id set to the group id,
     * extra set to "show" and the slot number as sequence. Returns false only when building the
     * request throws; the real outcome arrives later at uploadHandler under REQUEST_ADD.
     */
    private boolean uploadNewImage(int sequence) {
        String localPath = compressedPaths.get(sequence);
        try {
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("owner_id", new StringBody(String.valueOf(groupId)));
            File file = new File(localPath);
            FileBody bin = new FileBody(file);
            entity.addPart("extra", new StringBody("show"));
            entity.addPart("path", bin);
            entity.addPart("sequence", new StringBody(String.valueOf(sequence)));

            HttpApi.postMultipart(uploadHandler,
                    "https://api.service.example/fsshop-image-edit-new/?use_group=1&extra=show", REQUEST_ADD, entity);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Sends a PUT to the existing server image for this slot, using that image's own owner id. The
     * range check guards against a stale index. A false return means no request was sent, and the
     * caller then counts the slot as failed itself.
     */
    private boolean replaceRemoteImage(int sequence) {
        int index = indexOfSequence(sequence);
        if(index < 0 || index >= remoteImages.size()) {
            return false;
        }

        FSImageEdit.Get imageItem = remoteImages.get(index);
        String compressedImage = compressedPaths.get(sequence);
        try {
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("owner_id", new StringBody(String.valueOf(imageItem.getOwner_id())));
            File file = new File(compressedImage);
            FileBody bin = new FileBody(file);
            entity.addPart("extra", new StringBody("show"));
            entity.addPart("path", bin);
            entity.addPart("sequence", new StringBody(String.valueOf(sequence)));

            HttpApi.putMultipart(this.uploadHandler,
                    "https://api.service.example/fsshop-image-edit-new/" + imageItem.getId() + "/?group=" + this.groupId + "&extra=show", REQUEST_MODIFY, entity);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Sends a DELETE for the server image in this slot. Returns false when no server image holds
     * the slot, and the caller then counts the slot as failed.
     */
    private boolean deleteRemoteImage(int sequence) {
        int index = indexOfSequence(sequence);
        if(index < 0 || index >= remoteImages.size()) {
            return false;
        }

        FSImageEdit.Get imageItem = remoteImages.get(index);
        HttpApi.deleteAsync(this.uploadHandler,
                "https://api.service.example/fsshop-image-edit-new/" + imageItem.getId() + "/", REQUEST_DELETE);

        return true;
    }

    private static final int REQUEST_IMAGE = 100;
    private static final int REQUEST_LIST = 100;
    private static final int REQUEST_DELETE = 101;
    private static final int REQUEST_MODIFY = 102;
    private static final int REQUEST_ADD = 103;
    /**
     * Holds the activity only through a weak reference, so a pending request does not keep a
     * closed screen in memory. If the activity is gone when a reply arrives, the reply is dropped.
     */
    public static class UploadHandler extends Handler {
        private final WeakReference<GroupImageEdit> activityRef;

        public UploadHandler(GroupImageEdit activity) {
            activityRef = new WeakReference<GroupImageEdit>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            GroupImageEdit activity = activityRef.get();
            if (Utils.isSuccessMessage(msg)) {
                String result = (String) msg.obj;
                switch (msg.what) {
                    // The list reply is parsed into server images. A null parse stops here, and
                    // nothing is shown.
                    case REQUEST_LIST:
                        List<FSImageEdit.Get> images = JsonUtils.fromJson(result, new TypeToken<List<FSImageEdit.Get>>(){});
                        if(!Utils.checkNotNull(images, "https://api.service.example/fsshop-image-edit-new/")) {
                            return;
                        }

                        if(activity == null) {
                            return;
                        }

                        activity.loadRemoteImages(images);
                        break;

                    // Any successful change request counts as one finished slot.
                    case REQUEST_DELETE:
                    case REQUEST_MODIFY:
                    case REQUEST_ADD:
                        if(activity != null) {
                            activity.onUploadResult(true);
                        }
                        break;
                }
            } else {
                // On a failed reply, only change requests are counted, as failed slots. A failed
                // list request leaves the slots empty.
                Utils.checkNetMessage(msg);

                switch (msg.what) {
                    case REQUEST_DELETE:
                    case REQUEST_MODIFY:
                    case REQUEST_ADD:
                        if(activity != null) {
                            activity.onUploadResult(false);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Called exactly once per slot in each upload round: right away for unchanged slots and for
     * requests that could not be built, or later from uploadHandler for sent requests. For
     * example, if 2 of 6 slots changed, 4 results arrive at once and 2 arrive from the handler.
     * The round completes on the sixth result.
     */
    private void onUploadResult(boolean success) {
        ++finishedCount;
        if(success) {
            ++successCount;
        }

        if(finishedCount >= compressedPaths.size()) {
            // Operation Done
            FanShopApplication.getHelper().setActive(true);

            loadingDialog.cancel();
            // Success is declared only when every finished slot succeeded. In that case a toast is
            // shown and the screen closes after 500 ms. Otherwise a confirm dialog opens and the
            // screen stays.
            if(successCount >= finishedCount) {
                Utils.showResToast(R.string.qu);
                ActivityUtil.finishDelayed(this, 500L);
            } else {
                Dialog resultDialog = DialogFactory.showConfirmDialog(
                        this,
                        Utils.getStringRes(R.string.qt),
                        Utils.getStringRes(R.string.pk),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                if(resultDialog != null) {
                    resultDialog.show();
                }
            }
        }
    }

    /**
     * Every item is kept in remoteImages, including ones that cannot be shown, so sequence lookups
     * still find them.
     */
    private void loadRemoteImages(List<FSImageEdit.Get> images) {
        for (int i = 0; i < images.size(); i++) {
            FSImageEdit.Get image = images.get(i);
            this.remoteImages.add(image);
        }

        if(images.size() == 0) {
            return;
        }

        for (int i = 0; i < images.size(); i++) {
            FSImageEdit.Get image = images.get(i);
            if(image == null || image.getPath_qc() == null || image.getSequence() == null) {
                continue;
            }

            // Items without a preview path or a sequence, and sequences outside 0 to 5, are
            // skipped because no slot can show them.
            int index = image.getSequence();
            if(index < 0 || index >= this.imageSlots.length) {
                continue;
            }

            this.imageSlots[index].showImage(image.getPath_qc());
        }
    }

    /**
     * The handler is created here, so this must run before any upload; the upload methods all post
     * to it.
     */
    private void requestList() {
        uploadHandler = new UploadHandler(this);
        HttpApi.getAsync(uploadHandler,
                "https://api.service.example/fsshop-image-edit-new/?group=" + groupId + "&extra=show", REQUEST_LIST);
    }

    private boolean readGroupId() {
        // A missing extra yields -1.
        groupId = getIntent().getIntExtra("group_id", -1);
        return groupId >= 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prepareCacheDir();
        readGroupId();
        // Views must exist before the list request, because its reply writes into imageSlots.
        initViews();
        bindListeners();
        // loading list
        this.requestList();
    }

    private void initViews() {
        setContentView(R.layout.b_);

        cancelButton = (TextView) findViewById(R.id.a9m);
        submitButton = (TextView) findViewById(R.id.a_v);
        imageContainer = (LinearLayout) findViewById(R.id.v9);

        LayoutInflater layoutInflater = this.getLayoutInflater();
        // Each inflated cell becomes one slot. localPaths gets a matching empty entry, so every
        // slot starts as unchanged and the two arrays stay the same length.
        for (int i = 0; i < imageSlots.length; i++) {
            View cell = layoutInflater.inflate(R.layout.h5, imageContainer, false);

            imageSlots[i] = new ImageSlot(cell, i);
            imageContainer.addView(cell);
            localPaths.add("");
        }

        // Created once here and reused for the compression and upload progress messages.
        loadingDialog = DialogFactory.showLoadingDialog(this, "");
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Records which slot asked before launching the picker, because the result comes back only
     * through onActivityResult. The picker is limited to one image, with the camera offered.
     */
    private void pickImage(int index) {
        pendingSlot = index;

        Intent intent = new Intent(GroupImageEdit.this, MultiImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_camera", true);
        bundle.putInt("max_select_count", 1);
        bundle.putInt("select_count_mode", 0);
        intent.putExtras(bundle);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Only slots backed by a server image get the delete mark. Other slots go back to unchanged,
     * so a picked image that was removed is not uploaded.
     */
    private void clearSlot(int index) {
        if(index < 0) {
            return;
        }

        if(index < localPaths.size()) {
            if(hasRemoteImage(index)) {
                localPaths.set(index, null);
            } else {
                localPaths.set(index, "");
            }
        }

        // The slot shows the placeholder again and hides its delete button.
        if(index < this.imageSlots.length) {
            this.imageSlots[index].showImage(null);
        }
    }

    private void onImagesChosen(ArrayList<String> paths) {
        if(paths == null || paths.size() == 0) {
            LogUtils.Logger2.d("create group", "choose one show image: wrong data");
            return;
        }

        String localPath = paths.get(0);
        if(localPath == null) {
            LogUtils.Logger2.d("create group", "choose one show image: wrong data");
            return;
        }

        // Ignores a result that arrives with no slot recorded.
        if(pendingSlot < 0) {
            return;
        }

        // Both bounds checks keep a stray slot index from touching localPaths or imageSlots.
        if(pendingSlot < localPaths.size()) {
            localPaths.set(pendingSlot, localPath);
        }

        if(pendingSlot < imageSlots.length) {
            ImageSlot slot = imageSlots[pendingSlot];
            slot.showLocalImage(localPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick returns here and leaves every slot unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case REQUEST_IMAGE:
                onImagesChosen(data.getStringArrayListExtra("select_result"));
                break;
        }
    }

    /**
     * True if any slot differs from unchanged. That includes slots marked for deletion with null,
     * since null does not equal the empty string.
     */
    private boolean hasAnyImage() {
        boolean result = false;
        for (String path : localPaths) {
            if(!"".equals(path)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * With no pending changes, the screen closes at once. Otherwise a two-button dialog opens: the
     * positive button only closes the dialog, and the negative one closes the dialog and then the
     * screen.
     */
    private void onCancelClicked() {
        if(!hasAnyImage()) {
            if(loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            finish();
        } else {
            String title = Utils.getStringRes(R.string.qr);
            String body = Utils.getStringRes(R.string.qp);
            String positive = Utils.getStringRes(R.string.qq);
            String negative = Utils.getStringRes(R.string.e6);
            DialogHelper.showTwoButtonDialog(this, title, body, positive, negative, new DialogFactory.MsgDialogCallback() {
                @Override
                public void onPositiveClick(DialogInterface dlg) {
                    dlg.dismiss();
                }

                @Override
                public void onNegativeClick(DialogInterface dlg) {
                    dlg.dismiss();
                    if(loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    finish();
                }
            });
        }
    }

    private void submitImages() {
        if(!hasAnyImage()) {
            return;
        }

        // Cleared first, because allCompressed compares its size with localPaths to tell when the
        // background compression has finished.
        compressedPaths.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                GroupImageEdit.this.compressAll();
            }
        }).start();
        loadingDialog.setMessageRes(R.string.qs);
        loadingDialog.show();

        // Polls every 500 ms from the start until compressAll has added one entry per slot, then
        // hands the uploads to the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean allDone = GroupImageEdit.this.allCompressed();
                if(allDone) {
                    // Cancelled here, before the post, so no later tick posts the uploads again.
                    timer.cancel();
                    GroupImageEdit.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only picked files are counted for the progress text. Deletions and
                            // unchanged slots are left out. For example, two picked images and one
                            // deletion give a total of 2.
                            int totalCount = 0;
                            for (String path : localPaths) {
                                if(path != null && !path.equals("")) {
                                    ++totalCount;
                                }
                            }

                            loadingDialog.setMessageText(StringUtils.getFormattedString(R.string.qv, new Object[]{1, totalCount}));
                            // Reset here because each submit starts a fresh round of per-slot
                            // results.
                            finishedCount = 0;
                            successCount = 0;
                            // upload!
                            GroupImageEdit.this.uploadAll();
                        }
                    });
                }
            }
        }, 0L, 500L);
    }

    private void uploadAll() {
        for (int i = 0; i < localPaths.size(); i++) {
            String path = localPaths.get(i);
            // Each branch leads to exactly one onUploadResult for this slot, either right away or
            // from the handler after the request is sent.
            if("".equals(path)) {
                // no change
                onUploadResult(true);
                continue;
            } else if(path == null) {
                if(!deleteRemoteImage(i)) {
                    // fail to delete
                    onUploadResult(false);
                }
                continue;
            } else if(hasRemoteImage(i)) {
                if(!replaceRemoteImage(i)) {
                    // fail to replace
                    onUploadResult(false);
                }
                continue;
            } else {
                if(!uploadNewImage(i)) {
                    onUploadResult(false);
                }
                continue;
            }
        }
    }

    /**
     * Once the sizes match, every slot has a compressed entry.
     */
    private boolean allCompressed() {
        return compressedPaths.size() == localPaths.size();
    }

    private void compressAll() {
        for (String localPath : localPaths) {
            if(localPath != null && !localPath.equals("")) {
                String compressedPath = ImageUtils.compressToFile(localPath, cacheDir);
                // If compression fails, the original file is uploaded instead.
                if(compressedPath == null) {
                    LogUtils.Logger2.d("compress image file error", "from " + localPath + "  to dir " + cacheDir);
                    compressedPath = localPath;
                }
                compressedPaths.add(compressedPath);
            } else {
                // A null placeholder keeps the compressed list aligned by slot index.
                compressedPaths.add(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a9m:
                onCancelClicked();
                break;

            case R.id.a_v:
                submitImages();
                break;
        }
    }

    /**
     * View holder for one grid cell. Tapping the image opens the picker for this slot, and tapping
     * the delete mark clears it.
     */
    public class ImageSlot implements View.OnClickListener {
        private SimpleDraweeView imageView;
        private ImageView coverView;
        private ImageView deleteButton;
        private int slotIndex;

        public ImageSlot(View root, int imageIndex) {
            this.slotIndex = imageIndex;

            imageView = (SimpleDraweeView) root.findViewById(R.id.a49);
            coverView = (ImageView) root.findViewById(R.id.rw);
            deleteButton = (ImageView) root.findViewById(R.id.pi);
            // The image and its cover are both given the shared cell height, so every slot is the
            // same size.
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            imageParams.height = cellSize;
            imageView.setLayoutParams(imageParams);
            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
            coverParams.height = cellSize;
            coverView.setLayoutParams(coverParams);

            // Starts on the placeholder drawable, centred without scaling.
            GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
            imageView.setHierarchy(hierarchy);
            FrescoImageUtils.setImageResource(imageView, R.drawable.j0);

            this.bindClicks();
        }

        private void bindClicks() {
            imageView.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        /**
         * A server path is loaded through a resized URL sized to the grid width and cell size, and
         * focus-cropped. Null switches back to the centred placeholder and hides the delete
         * button.
         */
        public void showImage(String path) {
            Uri uri;
            GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            ScalingUtils.ScaleType type = ScalingUtils.ScaleType.FOCUS_CROP;
            if(path != null) {
                uri = Uri.parse(ImageLoader.buildResizedUrl(path, gridWidth, cellSize));
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                uri = Uri.parse(FrescoImageUtils.getResourceUriString(R.drawable.j0));
                deleteButton.setVisibility(View.GONE);
                type = ScalingUtils.ScaleType.CENTER;
            }
            hierarchy.setActualImageScaleType(type);
            imageView.setHierarchy(hierarchy);
            FrescoImageUtils.setImageUri(imageView, uri);
        }

        /**
         * Same as showImage, but the picked file is loaded directly from a file URI, with no
         * resizing URL.
         */
        public void showLocalImage(String localPath) {
            Uri uri;
            SimpleDraweeView view = imageView;
            GenericDraweeHierarchy hierarchy = view.getHierarchy();
            ScalingUtils.ScaleType type = ScalingUtils.ScaleType.FOCUS_CROP;
            if(localPath != null) {
                uri = Uri.fromFile(new File(localPath));
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                uri = Uri.parse(FrescoImageUtils.getResourceUriString(R.drawable.j0));
                deleteButton.setVisibility(View.GONE);
                type = ScalingUtils.ScaleType.CENTER;
            }
            hierarchy.setActualImageScaleType(type);
            view.setHierarchy(hierarchy);
            FrescoImageUtils.setImageUri(view, uri);
        }

        @Override
        public void onClick(View view) {
            // The image view opens the picker for this slot, and the delete view clears it. Other
            // views are ignored.
            switch (view.getId()) {
                case R.id.a49:
                    GroupImageEdit.this.pickImage(slotIndex);
                    break;

                case R.id.pi:
                    GroupImageEdit.this.clearSlot(slotIndex);
                    break;
            }
        }
    }
}

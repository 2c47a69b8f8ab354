/*
 * Activity for filing a complaint against an order: it reads the order id from the launching
 * intent, lets the user pick photos, compresses them into a temp directory on a background thread,
 * and posts the note as a form. The image slots and the two add buttons are redrawn from
 * compressedPaths, which stays index-aligned with selectedPaths. Server replies reach
 * ComplaintResultHandler and are routed by msg.what: 0 is a plain complaint, 1 a complaint with
 * images, 2 one image upload and 3 mark-published. The click path and that handler share
 * isSubmitting and sendingDialog to block repeat submits.
 */
package com.minelio.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.cache2.ImageDiskCache;
import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.commonutil.LogUtils.Logger;
import com.minelio.cos.R;
import com.minelio.like.file.ShowLocalPhoto;
import com.minelio.model.me.FSOrderItem;
import com.minelio.model.social.FSActivityImageNew;
import com.minelio.model.social.FSActivityMarkPublished;
import com.minelio.model.social.FSComplaint;
import com.minelio.net.HttpApi;
import com.minelio.util.AppPaths;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class NewComplaintPost extends Activity implements View.OnClickListener {

    /*
    region Image Slots Config
     */
    // the size of this array determines the number of slots
    public static final int[] imageViewIds = new int[] {
            R.id.yw,
            R.id.yx,
            R.id.yy,
            R.id.yz,
            R.id.z0,

            R.id.z1,
            R.id.z2,
            R.id.z3,
            R.id.z4,
    };

    /**
     * Nine with the current table; it is used as the picker's maximum selection, as the slot array
     * length and as the full-state threshold in updateAddButtons.
     */
    private static final int imageSlotCount = imageViewIds.length;
    /*
    endregion
    */

    /*
    region Views
     */
    private TextView backButton;
    private TextView submitButton;
    private EditText noteEditText;

    private ImageView addImageButton;
    private ImageView emptyStateAddButton;
    /**
     * A new dialog is created on each accepted submit click, and it is dismissed through the same
     * field by whichever path ends that submission.
     */
    private Dialog sendingDialog;

    /**
     * Shown while picked photos are compressed; PostHandler cancels it when the worker thread
     * sends message 4.
     */
    private Dialog compressDialog;

    /*
    endregion
     */

    /*
    region Members
     */
    private int orderId = -1;
    private FSOrderItem order = null;

    /**
     * Raw picker paths, handed back to the picker as its default selection; addImage, removeImage
     * and clearImages change it together with compressedPaths, so index i refers to the same photo
     * in both lists.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Paths shown in the slots and uploaded; each entry is either the compressed copy in tempDir
     * or the raw path when compression failed.
     */
    ArrayList<String> compressedPaths = new ArrayList<>();
    private ImageView[] imageViews = new ImageView[imageSlotCount];

    /**
     * prevent multiple submissions
     */
    boolean isSubmitting = false;

    // the compressed target location
    private String tempDir = null;

    /*
    endregion
     */

    /**
     * refresh image views
     */
    private void refreshImages() {
        int loop;
        // Fills slots from the front, so with 3 paths and 9 slots, slots 0-2 load their files and
        // the while loop below hides slots 3-8.
        for (loop = 0; loop < imageViews.length; loop++) {
            if (loop < compressedPaths.size()) {
                ImageView imageView = imageViews[loop];

                String path = compressedPaths.get(loop);
                File file = new File(path);
                Picasso.with(this).load(file).fit().centerCrop().into(imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                // Leaves loop at the first slot without an image, which is where the hiding loop
                // starts.
                break;
            }
        }
        while (loop < imageViews.length) {
            ImageView imageView = imageViews[loop];
            imageView.setVisibility(View.GONE);
            loop++;
        }
        // Slot count changed, so the add buttons must be re-evaluated too.
        updateAddButtons();
    }

    /**
     * mark the post as published
     * @param id    post id
     */
    private void markPublished(int id) {
        // Index -1 because this request is not an image upload.
        ComplaintResultHandler handler
                = new ComplaintResultHandler(this, -1);

        String path = "https://api.example/fsactivity-mark-published/" + id + "/";

        List<NameValuePair> params = new ArrayList<>();
        NameValuePair paramId = new BasicNameValuePair("id", "" + id);
        NameValuePair paramPublished = new BasicNameValuePair("published", "true");
        params.add(paramId);
        params.add(paramPublished);

        // What 3 routes the reply to the mark-published branch, which ends the submission with the
        // success or failure toast.
        HttpApi.putForm(handler, path, 3, params);
    }

    /**
     * upload an image of the post
     * @param sequence  the image index in the post
     * @param file      the image file, better to be compressed
     * @param ownerId   post id
     */
    private void uploadImage(int sequence, File file, int ownerId) {
        // The handler carries this image's sequence so the what-2 reply can find the matching
        // compressed file and tell whether it was the last upload.
        ComplaintResultHandler handler
                = new ComplaintResultHandler(this, sequence);

        MultipartEntity entity = new MultipartEntity();
        ContentBody body = new FileBody(file);
        entity.addPart("path", body);
        // The owner id and the sequence travel as string parts beside the file part.
        entity.addPart("owner_id", new StringBody("" + ownerId, ContentType.APPLICATION_JSON));
        entity.addPart("sequence", new StringBody("" + sequence, ContentType.APPLICATION_JSON));

        String path = "https://api.example/fsactivity-new-image/";
        HttpApi.postMultipart(handler, path, 2, entity);
    }

    /**
     * post the complaint form
     */
    private void postComplaint(Handler handler, String url, int what) {
        int targetId = orderId;
        // The reason is fixed to the order reason, and the target is the order id read from the
        // intent.
        int reason = FSComplaint.REASON_200_ORDER;
        String note = this.noteEditText.getText().toString();

        List<NameValuePair> pairs = new ArrayList<>();
        NameValuePair pairType = new BasicNameValuePair("type", String.valueOf(FSComplaint.TYPE_ORDER));
        NameValuePair pairTarget = new BasicNameValuePair("target", String.valueOf(targetId));
        NameValuePair pairReason = new BasicNameValuePair("reason", String.valueOf(reason));
        NameValuePair pairNote = new BasicNameValuePair("note", String.valueOf(note));
        pairs.add(pairType);
        pairs.add(pairTarget);
        pairs.add(pairReason);
        pairs.add(pairNote);
        // The caller chooses the handler and the what code, so the same form serves both the plain
        // (0) and the with-images (1) routes.
        HttpApi.postForm(handler, url, what, pairs);
    }

    /**
     * add a image to compressed paths and selected paths
     * @param path  raw path
     */
    private void addImage(String path) {
        // The raw path is added before compression so that both lists always grow by exactly one
        // entry, even when compression fails.
        selectedPaths.add(path);

        String resultPath = ImageUtils.compressToFile(path, tempDir);
        if (resultPath == null) {
            // compression error, keep the raw file
            Logger.error("compress image file error", "from " + path + "  to dir " + tempDir);
            // Falling back to the raw path keeps compressedPaths the same length as selectedPaths.
            compressedPaths.add(path);
        } else {
            compressedPaths.add(resultPath);
        }
    }

    /**
     * remove a image from compressed paths and selected paths
     * @param position  image index
     */
    private void removeImage(int position) {
        // Both lists lose the same index to stay aligned; position must be in range for both.
        selectedPaths.remove(position);
        compressedPaths.remove(position);
    }

    /**
     * init the temp dir for compressed image files
     * @return  is success
     */
    private boolean initTempDir() {
        String cacheDir = FileUtil.getCachePath(this);
        // No cache path means immediate failure; the app-directory fallback below is tried only
        // when a cache path exists but cannot be made into a directory.
        if (cacheDir == null) {
            return false;
        }

        // The same subdirectory name is used under both roots.
        tempDir = cacheDir + File.separator + "new_activity_post_temp_dir";
        if (!Utils.ensureDirectory(tempDir)) {
            Logger.info("new post temp dir", "init failed");
            tempDir = AppPaths.appDir + File.separator + "new_activity_post_temp_dir";
            if (!Utils.ensureDirectory(tempDir)) {
                Logger.error("app temp dir", "init failed");
                return false;
            }
        }

        // Empties the directory so compressed files from earlier sessions do not pile up; a failed
        // delete is only logged and does not fail initialisation.
        File dir = new File(tempDir);
        File[] files = dir.listFiles();
        for (File file : files) {
            if (!file.delete()) {
                Utils.logFileOperation("delete");
            }
        }

        return true;
    }

    /**
     * read the intent extras
     */
    private boolean readOrderExtras() {
        // -1 is both the default and the failure marker; returning false makes onCreate finish
        // before any view is built.
        orderId = getIntent().getIntExtra("order_id", -1);
        if (orderId == -1) {
            Logger.error("get null", "order id");
            Utils.showToastText("无效的订单，请尝试刷新");
            return false;
        }

        String orderString = getIntent().getStringExtra("order");
        // The serialized order is optional, so its absence still counts as success.
        if (orderString == null) {
            // silent it
            return true;
        }

        // A parse failure is only logged; order stays null and the activity continues.
        order = JsonUtils.fromJson(orderString, FSOrderItem.class);
        if (order == null) {
            Logger.error("get null", "order");
        }
        return true;
    }

    /**
     * init views
     */
    private void initViews() {
        this.setContentView(R.layout.c0);

        backButton = (TextView) this.findViewById(R.id.a9m);
        submitButton = (TextView) this.findViewById(R.id.acd);
        this.noteEditText = (EditText) this.findViewById(R.id.x0);

        // Binding in imageViewIds order makes slot i show compressedPaths entry i.
        for (int loop = 0; loop < imageSlotCount; loop++) {
            imageViews[loop] = (ImageView) this.findViewById(imageViewIds[loop]);
        }
        addImageButton = (ImageView) this.findViewById(R.id.z5);
        emptyStateAddButton = (ImageView) this.findViewById(R.id.cy);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        emptyStateAddButton.setOnClickListener(this);

        for (int loop = 0; loop < imageSlotCount; loop++) {
            // Each listener keeps its slot index so the preview opens at the tapped photo.
            imageViews[loop].setOnClickListener(new ImageClickListener(loop));
        }
    }

    /**
     * submit the complaint notes
     */
    private void submitComplaint() {
        // What 0 marks the reply as a complaint without images, which ends the submission
        // directly.
        Handler handler = new ComplaintResultHandler(this, -1);
        String path = "https://api.example/fscomplaint/";
        postComplaint(handler, path, 0);
    }

    // posting a complaint with images is not supported yet
    private void showImagePostUnsupported() {
        // Releasing the lock and dialog here lets the user tap submit again.
        isSubmitting = false;
        sendingDialog.dismiss();
        Utils.showToastText("发表带图片的投诉：待完善");
    }

    /**
     * clear images in the slots
     */
    private void clearImages() {
        selectedPaths.clear();
        compressedPaths.clear();
    }

    /**
     * update the add button visibilities according to the pictures.size
     */
    private void updateAddButtons() {
        // Zero images shows only the empty-state button; 1 to 8 shows the small add button; 9
        // fills every slot and hides both.
        int count = compressedPaths.size();
        if (count == 0) {
            addImageButton.setVisibility(View.GONE);
            emptyStateAddButton.setVisibility(View.VISIBLE);
        } else {
            if (count == imageSlotCount) {
                addImageButton.setVisibility(View.GONE);
            } else {
                addImageButton.setVisibility(View.VISIBLE);
            }
            emptyStateAddButton.setVisibility(View.GONE);
        }
    }

    /**
     * open the image picker to select photos
     */
    private void openImagePicker() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        //是否显示拍摄图片
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_camera", true);
        //最大可选择图片数量
        bundle.putInt("max_select_count", imageSlotCount);
        //选择模式
        bundle.putInt("select_count_mode", 1);
        //默认选择
        if (selectedPaths != null && selectedPaths.size() > 0) {
            // Preselecting the current raw paths makes the picker return the full new selection,
            // which onActivityResult uses to rebuild both lists from scratch.
            bundle.putStringArrayList("default_list", selectedPaths);
        }
        intent.putExtras(bundle);
        // This request code is matched in onActivityResult to start compression.
        startActivityForResult(intent, 17875);
    }

    /*
    region interface override
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These ids are the views bound in initViews; the two add buttons below run the same
        // branch.
        if (id == R.id.a9m) {
            /*
            region Exit the current post page
             */
            finish();
            /*
            endregion
             */
        } else if (id == R.id.acd) {
            /*
            region Submit the current draft complaint
             */
            if (isSubmitting) {
                Utils.showToastIn("正在发送中", this);
                return;
            }
            isSubmitting = true;
            sendingDialog = DialogFactory.showLoadingDialogAlt(this, "正在发送");
            sendingDialog.show();

            if (compressedPaths.size() == 0) {
                // submit complaint without images
                submitComplaint();
            } else if (compressedPaths.size() <= imageSlotCount) {
                // submit complaint with images
                showImagePostUnsupported();
            } else {
                // Undo the lock and dialog taken above before reporting the overflow.
                isSubmitting = false;
                sendingDialog.dismiss();
                // this should never happen
                Utils.showToastText("最多添加" + imageSlotCount + "张图:(");
                updateAddButtons();
            }

            /*
            endregion
             */
        } else if (id == R.id.cy) {
            /*
            region Add a new image
             */
            if (compressedPaths.size() < imageSlotCount) {
                openImagePicker();
            } else {
                // this should never happen
                Utils.showToastText("最多添加" + imageSlotCount + "张图:(");
                updateAddButtons();
            }

            /*
            endregion
             */
        } else if (id == R.id.z5) {
            /*
            region Add a new image
             */
            if (compressedPaths.size() < imageSlotCount) {
                openImagePicker();
            } else {
                // this should never happen
                Utils.showToastText("最多添加" + imageSlotCount + "张图:(");
                updateAddButtons();
            }

            /*
            endregion
             */
        } else {
            Utils.showToastText("onClick: What?");
        }
    }

    /*
    endregion
     */

    /**
     * @param savedInstanceState for rotate and all
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The temp dir must exist before any picker result is compressed into it; finishing early
        // skips initViews, so no view is bound.
        if (!initTempDir()) {
            finish();
            return;
        }

        if (!readOrderExtras()) {
            finish();
            return;
        }

        initViews();
    }

    /*
    region Handlers
     */
    class ImageClickListener implements View.OnClickListener {
        int position;

        ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(NewComplaintPost.this, ShowLocalPhoto.class);
            Bundle bundle = new Bundle();
            // The preview receives the compressed paths and the tapped index; its result (request
            // 17876) tells which images the user kept.
            bundle.putStringArrayList("local_images", compressedPaths);
            bundle.putInt("pos", position);

            intent.putExtras(bundle);
            NewComplaintPost.this.startActivityForResult(intent, 17876);
        }
    }

    /**
     * avoid memory leak
     */
    private static class ComplaintResultHandler extends Handler {

        /**
         * Image sequence for upload replies, -1 for every other request.
         */
        final private int index;
        /**
         * A weak reference lets the activity be collected while a request is still pending.
         */
        private final WeakReference<NewComplaintPost> activityRef;

        /**
         * initialization
         * @param activity      delegate
         * @param imageIndex    sequence of the uploaded image,
         *                      -1 for the other requests
         */
        ComplaintResultHandler(NewComplaintPost activity, int imageIndex) {
            activityRef = new WeakReference<>(activity);
            index = imageIndex;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // May be null once the activity is gone; every branch checks it before touching
            // activity state.
            NewComplaintPost activity = activityRef.get();
            String endingText = null;
            int newActivityId = -1;
            // False marks a failed step; at the end it, or the success text, decides whether to
            // release the submit lock.
            boolean handled = true;

            // A network failure shows no toast here but still releases the lock below.
            if (!Utils.checkNetMessage(msg)) {
                Logger.error("net err","");
                endingText = null;
                handled = false;
            } else {
                String json = (String) msg.obj;
                if (json == null) {
                    Logger.error("new post json", "get null");
                    endingText = null;
                    handled = false;
                } else {
                    switch (msg.what) {
                        case 0:
                            // complaint without images created
                            if (!Utils.checkMessageStatus(msg, "fscomplaint", 201)) {
                                endingText = "投诉失败";
                                handled = false;
                                break;
                            }

                            FSComplaint complaint = JsonUtils.fromJson(json, new TypeToken<FSComplaint>() {});
                            if (complaint == null) {
                                Utils.logNullResponse("get complaint");
                                endingText = "投诉失败";
                                handled = false;
                                break;
                            }
                            Logger.info("get complaint", complaint.toString());
                            endingText = "投诉成功";
                            break;
                        case 1:
                            // complaint with images created, the images follow
                            if (!Utils.checkMessageStatus(msg, "fscomplaint", 201)) {
                                endingText = "投诉失败";
                                handled = false;
                                break;
                            }

                            FSComplaint complaintWithImages = JsonUtils.fromJson(json, new TypeToken<FSComplaint>() {});
                            if (complaintWithImages == null) {
                                Utils.logNullResponse("get complaint");
                                endingText = "投诉失败";
                                handled = false;
                                break;
                            }
                            Logger.info("get complaint", complaintWithImages.toString());
                            // The new complaint id becomes the owner id of every image upload that
                            // follows.
                            newActivityId = complaintWithImages.getId();

                            if (activity != null) {
                                // upload the images
                                for (int loop = 0; loop < activity.compressedPaths.size(); loop++) {
                                    activity.uploadImage(loop, new File(activity.compressedPaths.get(loop)), newActivityId);
                                }
                            } else {
                                endingText = "发图片时中途退出";
                                handled = false;
                            }
                            break;
                        case 2:
                            // an image uploaded
                            if (Utils.checkMessageStatus(msg, "fscomplaint", 201)) {
                                FSActivityImageNew activityImageNew = JsonUtils.fromJson(json, new TypeToken<FSActivityImageNew>() {});
                                if (activityImageNew != null) {

                                    // cache the compressed image under its remote path
                                    if (activity != null && index < activity.compressedPaths.size() && index >= 0) {
                                        String path = activity.compressedPaths.get(index);
                                        File file = new File(path);
                                        // use compressed one to save some storage
                                        ImageDiskCache.putFile(activityImageNew.getPath_qc(), file);
                                    }

                                    Logger.info("get image new", activityImageNew.toString());

                                    // An intermediate image success sets no text and leaves
                                    // handled true, so the lock and dialog stay until the final
                                    // step.
                                    endingText = null;
                                    if (activity != null) {
                                        // Only the reply for the last position triggers
                                        // markPublished; with 3 images, the reply whose index is 2
                                        // does.
                                        if (index == activity.compressedPaths.size() - 1) {
                                            // the last image has been uploaded
                                            activity.markPublished(activityImageNew.getOwner_id());
                                        }
                                    } else {
                                        endingText = "发图片时中途退出";
                                        handled = false;
                                    }
                                } else {
                                    Utils.logNullResponse("get image new");
                                    endingText = "发表图片失败";
                                    handled = false;
                                }
                            } else {
                                endingText = "发表图片失败";
                                handled = false;
                            }
                            break;
                        case 3:
                            // post marked as published
                            if (Utils.isSuccessMessage(msg)) {
                                FSActivityMarkPublished markPublished = JsonUtils.fromJson(json, new TypeToken<FSActivityMarkPublished>() {});
                                if (markPublished == null) {
                                    Utils.logNullResponse("get complaint");
                                    handled = false;
                                    endingText = "投诉失败";
                                    break;
                                }

                                Logger.info("get complaint", markPublished.toString());
                                endingText = "投诉成功";
                            } else {
                                endingText = "投诉失败";
                                handled = false;
                            }
                            break;
                        default:
                            // An unknown code sets no text and keeps handled true, so it neither
                            // toasts nor releases the lock.
                            Logger.error("handler msg", "wrong param: msg.what:" + msg.what);
                            endingText = null;
                            break;
                    }
                }
            }

            if (endingText != null) {
                // Success closes the activity with result 0 before the toast is shown.
                if ("投诉成功".equals(endingText) && activity != null) {
                    ActivityUtil.finishWithResult(activity, 0);
                }
                // show the result
                Utils.showToastText(endingText);
            }
            // a failed or completed submission allows the next one
            if ((!handled || "投诉成功".equals(endingText)) && activity != null) {
                activity.isSubmitting = false;
                activity.sendingDialog.dismiss();
            }
        }
    }

    /**
     * Built in onActivityResult on the main thread, so its messages run there and refreshImages
     * can touch views.
     */
    private static class PostHandler extends Handler {
        private final WeakReference<NewComplaintPost> postRef;

        public PostHandler(NewComplaintPost newActivityPost) {
            postRef = new WeakReference<>(newActivityPost);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 4 is sent by the compression thread once both path lists are rebuilt.
            if (msg.what == 4) {
                NewComplaintPost post = postRef.get();
                if (post == null) return;
                post.compressDialog.cancel();
                post.refreshImages();
            }
        }
    }
    /*

    endregion
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A cancelled picker or preview leaves the lists and slots unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 17875:
                // 获取选择完毕的图片路径
                compressDialog = DialogFactory.showLoadingDialog(this, "正在压缩");
                compressDialog.show();

                final Handler handler = new PostHandler(this);
                // Compression runs off the main thread; the lists are cleared and rebuilt from the
                // full picker result, since the picker was seeded with the current selection.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        clearImages();
                        ArrayList<String> result = data.getStringArrayListExtra("select_result");
                        if (result != null) {
                            for (String path : result) {
                                addImage(path);
                            }
                        }

                        handler.sendEmptyMessage(4);
                    }
                }).start();
                break;
            case 17876: {
                // check the local images if changed
                ArrayList<String> selectedImages = data.getStringArrayListExtra("result_images");

                if (selectedImages == null) {
                    break;
                }

                // check the not exist and remove it
                int counter = 0;
                // Removes each compressed path the preview did not return; counter advances only
                // when an entry is kept, because removeImage shifts later entries down, e.g.
                // [a,b,c] with result [a,c] keeps a, removes b, then checks c at index 1.
                while (counter < compressedPaths.size()) {
                    // has this source
                    boolean amongST = false;
                    String oldpath = compressedPaths.get(counter);
                    for (int loop = 0; loop < selectedImages.size(); loop++) {
                        String goal = selectedImages.get(loop);
                        if (oldpath.equals(goal)) {
                            amongST = true;
                            break;
                        }
                    }

                    if (!amongST) {
                        // remove the source and temp
                        removeImage(counter);
                    } else {
                        counter++;
                    }
                }

                // Slots and add buttons are redrawn once, after all removals.
                this.refreshImages();

                break;
            }
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}

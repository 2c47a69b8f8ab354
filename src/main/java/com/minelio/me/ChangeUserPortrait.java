/*
 * Shows the user's current portrait in a square view and replaces it with a gallery pick or a
 * camera shot. On start it fetches the existing portrait list with request code 0. A chosen image
 * is cropped into the cache directory and uploaded as multipart with code 1: a POST when the list
 * is empty, otherwise a PUT on the first entry's id. PortraitHandler stores the list, or after an
 * upload updates and saves the current user's portrait, redraws it and sets RESULT_OK with the new
 * URL. Camera use first goes through a runtime permission request handled by permissionCallback.
 */
package com.minelio.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.minelio.commonutil.CameraUtil;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.PermissionUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.me.setting.FSPortrait;
import com.minelio.model.user.FSUser;
import com.minelio.net.HttpApi;
import com.minelio.util.AppPaths;
import com.google.gson.reflect.TypeToken;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class ChangeUserPortrait extends Activity implements View.OnClickListener {
    // request and result codes handled in onActivityResult / onRequestPermissionsResult
    private static final int REQUEST_CAMERA_PERMISSION = 200;
    /**
     * REQUEST_PICK and REQUEST_CROP are compared with the results of Crop.pickImage and
     * Crop.start, so they must equal the codes that library sends back.
     */
    private static final int REQUEST_CAMERA = 17872;
    private static final int REQUEST_CROP = 6709;
    private static final int REQUEST_PICK = 9162;
    /**
     * Crop result code that shows an error toast instead of uploading.
     */
    private static final int RESULT_CROP_ERROR = 404;

    /**
     * Folder for camera captures; onPermissionGranted builds file paths under it.
     */
    private static String portraitDir = AppPaths.tempDir + "/";

    private ImageView portraitImage;
    private Button pickButton;
    private Button cameraButton;
    private Button closeButton;

    /**
     * Base endpoint for the list GET and the create POST; the update PUT appends the portrait id
     * and a slash.
     */
    private String uploadUrl;
    /**
     * Portrait URL to display: first read from the launching intent, then replaced after an
     * upload. Null or empty shows the default drawable.
     */
    private String portraitUrl;

    private PortraitHandler handler;
    /**
     * Null until the list request succeeds; uploadPortrait does nothing while it is still null.
     */
    private List<FSPortrait> portraits;

    /**
     * File the camera app writes to. It is kept in saved state so it survives if the activity is
     * recreated while the camera is open.
     */
    private String cameraPath;
    /**
     * Always the same file name in the cache directory, so each crop overwrites the previous one.
     */
    private String croppedPath;

    public ChangeUserPortrait() {
        uploadUrl = "https://ssl.service.example/fsuser-portrait/";
        portraits = null;
    }

    private void cropImage(Uri source) {
        croppedPath = newCropPath();
        // The output is a square of at most 750 by 750 pixels. The result comes back in
        // onActivityResult under REQUEST_CROP.
        Crop.of(source, Uri.fromFile(new File(croppedPath))).asSquare().withMaxSize(750, 750).start(this);
    }

    /**
     * An empty list means no portrait exists yet, so a new one is POSTed; otherwise the first
     * entry is updated with a PUT.
     */
    private void uploadPortrait(String cropPath) {
        if (portraits == null) {
            return;
        }

        if (portraits.size() == 0) {
            uploadNewPortrait(cropPath);
        } else {
            updatePortrait(cropPath);
        }
    }

    private void bindViews() {
        portraitImage = (ImageView) findViewById(R.id.d9);
        pickButton = (Button) findViewById(R.id.ch);
        cameraButton = (Button) findViewById(R.id.cg);
        closeButton = (Button) findViewById(R.id.bo);

        // The image side is the smaller of content height and screen width. For example, a width
        // of 1080 and a content height of 1700 give a 1080 by 1080 image.
        int contentHeight = DisplayUtils.getInstance().getContentHeight();
        int contentWidth = DisplayUtils.getInstance().getScreenWidth();
        int imageHeightAndWidth = contentHeight > contentWidth? contentWidth : contentHeight;

        ViewGroup.LayoutParams params = portraitImage.getLayoutParams();
        params.height = imageHeightAndWidth;
        params.width = imageHeightAndWidth;
        portraitImage.setLayoutParams(params);

        pickButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void updatePortrait(String cropPath) {
        MultipartEntity entity = new MultipartEntity();
        try {
            // The first portrait's id is sent both as a form part and in the request path.
            entity.addPart("id", new StringBody(String.valueOf(portraits.get(0).getId())));
            File file = new File(cropPath);
            entity.addPart("path", new FileBody(file));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpApi.putMultipart(handler, uploadUrl + portraits.get(0).getId() + "/", 1,
                entity);
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras; portrait_url may be absent, which leaves
        // portraitUrl null.
        portraitUrl = bundle.getString("portrait_url");
    }

    private void uploadNewPortrait(String path) {
        MultipartEntity entity = new MultipartEntity();
        File file = new File(path);

        entity.addPart("path", new FileBody(file));
        HttpApi.postMultipart(handler, uploadUrl, 1, entity);
    }

    private void showPortrait() {
        RequestCreator creator;

        if (TextUtils.isEmpty(portraitUrl)) {
            creator = Picasso.with(this).load(R.drawable.lz);
        } else {
            // NO_CACHE skips Picasso's memory cache, so the same URL is fetched again after the
            // image behind it has changed.
            creator = Picasso.with(this).load(portraitUrl).memoryPolicy(MemoryPolicy.NO_CACHE);
        }

        // fit() scales the image to the square size that bindViews set.
        creator.fit().into(portraitImage);
    }

    private void pickImage() {
        Crop.pickImage(this);
    }

    private void requestCameraPermission() {
        PermissionUtils.createRequest(this).setCallback(permissionCallback).setPermissions(new String[] { Manifest.permission.CAMERA })
                .request(REQUEST_CAMERA_PERMISSION);
    }

    private String newCropPath() {
        return new File(getCacheDir(), "cropped").getAbsolutePath();
    }

    private void uploadCropped() {
        uploadPortrait(croppedPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        switch (requestCode) {
            case REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    Uri source = result.getData();
                    cropImage(source);
                }
                break;
            case REQUEST_CAMERA:
                // cameraPath is null if the camera was never opened. The file check skips a
                // capture that produced no file.
                if (resultCode == RESULT_OK && cameraPath != null) {
                    File cameraFile = new File(cameraPath);
                    if (cameraFile.exists()) {
                        ImageUtils.scanPath(cameraPath);
                        Uri source = Uri.fromFile(cameraFile);
                        cropImage(source);
                    }
                }
                break;
            case REQUEST_CROP:
                // Only RESULT_OK uploads the crop. Other result codes, such as a cancelled crop,
                // do nothing here.
                if (resultCode == RESULT_OK) {
                    uploadCropped();
                } else if (resultCode == RESULT_CROP_ERROR) {
                    Utils.showResToast(R.string.hr);
                }
                break;
            default:
                // Any other request code is only logged.
                LogUtils.Logger2.error("RequestCode Error", requestCode + "");
                break;
        }

        super.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ch:
                pickImage();
                break;
            case R.id.cg:
                requestCameraPermission();
                break;
            case R.id.bo:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a camera result delivered after recreation still finds
        // its file path.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("camera_path");
        }
        setContentView(R.layout.ai);
        bindViews();
        readExtras();
        showPortrait();

        handler = new PortraitHandler(this);
        // Until this list arrives, finished crops cannot be uploaded.
        HttpApi.getAsync(handler, uploadUrl, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Both outcomes go to the same callback that started the request: a grant opens
                // the camera, and a refusal goes to its rationale handler.
                if (PermissionUtils.verifyGrantResults(permissions, grantResults)) {
                    permissionCallback.onPermissionGranted(permissions, requestCode);
                } else {
                    permissionCallback.onPermissionRationale(permissions, requestCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from portraitUrl on every return to this screen, for example after the crop
        // screen closes.
        showPortrait();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera file path so onCreate can restore it.
        outState.putString("camera_path", cameraPath);
    }

///////////////////////////////////////////////////////////////////////////
// Handler
///////////////////////////////////////////////////////////////////////////

    static class PortraitHandler extends Handler {
        /**
         * Weak reference, so a late network reply does not hold on to a closed activity; replies
         * are ignored once it is gone.
         */
        private WeakReference<ChangeUserPortrait> activityRef;

        PortraitHandler(ChangeUserPortrait activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChangeUserPortrait activity = activityRef.get();

            if (activity != null) {
                // what 0 is the list fetch; what 1 is either upload, POST or PUT.
                if (Utils.isSuccessMessage(msg)) {
                    switch (msg.what) {
                        case 0:
                            String olds = (String) msg.obj;
                            LogUtils.Logger2.debug("Portrait json", olds);
                            // The TypeToken keeps the generic List<FSPortrait> type so the JSON
                            // array is parsed into that list.
                            activity.portraits = JsonUtils.fromJson(olds,
                                    new TypeToken<List<FSPortrait>>() {
                                    });
                            break;
                        case 1:
                            String deets = (String) msg.obj;
                            FSPortrait portrait = JsonUtils.fromJson(deets, FSPortrait.class);
                            LogUtils.Logger2.debug("portraitList_new", portrait.getPath_qc());

                            FSUser user = FanShopApplication.getCurrentUser();
                            if (user != null) {
                                // Updates the stored current user's portrait fields and saves the
                                // user, so screens that read the current user see the new image.
                                user.setPortrait(portrait.getPath());
                                user.setPortrait_qc(portrait.getPath_qc());
                                FanShopApplication.saveUser(user);
                            }
                            // After the first POST the new entry is added to the list, so another
                            // upload in the same session takes the PUT path.
                            if (activity.portraits != null && activity.portraits.isEmpty()) {
                                activity.portraits.add(portrait);
                            }
                            activity.portraitUrl = portrait.getPath_qc();
                            // A null URL becomes empty so showPortrait falls back to the default
                            // drawable.
                            if (activity.portraitUrl == null) {
                                activity.portraitUrl = "";
                            }
                            activity.showPortrait();
                            Toast.makeText(activity, R.string.hv, Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("portrait_url", activity.portraitUrl);
                            intent.putExtras(bundle);
                            // Only sets the result; the activity stays open until the close button
                            // is pressed.
                            activity.setResult(RESULT_OK, intent);

                            break;
                        default:
                            break;
                    }
                } else if (Utils.checkNetMessage(msg)) {
                    // Failure toasts are chosen by request code, one message for the list fetch
                    // and one for uploads. Any other code returns without a toast.
                    int errorRes = 0;
                    switch (msg.what) {
                        case 0:
                            errorRes = R.string.hu;
                            break;
                        case 1:
                            errorRes = R.string.hq;
                            break;
                        default:
                            return;
                    }

                    Utils.showResToast(errorRes);
                }
            }
        }
    }

///////////////////////////////////////////////////////////////////////////
// Buddies
///////////////////////////////////////////////////////////////////////////

    private PermissionUtils.PermissionCallback permissionCallback = new PermissionUtils.DialogPermissionCallback(this) {
        @Override
        public void onPermissionGranted(String[] permissions, int requestCode) {
            // Each capture gets a unique file name, stored before the camera opens so
            // onActivityResult can find the file.
            cameraPath = portraitDir + File.separator + Utils.generateUniqueName() + ".jpg";

            boolean opened = CameraUtil.openCamera(ChangeUserPortrait.this, cameraPath,
                    REQUEST_CAMERA);
            // A toast reports that no camera could be opened.
            if (!opened) {
                Utils.showResToast(R.string.hw);
            }
        }
    };
}

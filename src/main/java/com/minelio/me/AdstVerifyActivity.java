/*
 * Shows a verification form with name, school, role and two photos, an ID card and a certificate,
 * and submits it in up to three network steps. Existing data arrives as JSON in the launch intent.
 * loadVerifyInfo sets status from that data; status -1 means there is no record, so later requests
 * use POST instead of PATCH. Submitting first sends image metadata, and the reply carries a key,
 * token and domain for each image. uploadImages then sends the files through the Qiniu
 * UploadManager, and once both upload flags are true submitEdit sends the final record. Replies
 * come back through MessageHandler, which dismisses the shared loading dialog on failure and
 * finishes with RESULT_OK on success.
 */
package com.minelio.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.FileChecksum;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.LoadingDialog;
import com.minelio.model.me.FSAdstVerifyEdit;
import com.minelio.model.me.FSAdstVerifyEditGet;
import com.minelio.model.me.FSAdstVerifyPreEditPost;
import com.minelio.model.me.FSAdstVerifyPreEditReturn;
import com.minelio.model.user.FSUser;
import com.minelio.net.HttpApi;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.ImageLoadErrorCallback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AdstVerifyActivity extends Activity implements View.OnClickListener {
    private static final String TAG = AdstVerifyActivity.class.getSimpleName();
    private Handler handler;
    private LoadingDialog loadingDialog = null;

    /**
     * Request codes given to HttpApi and returned as msg.what: POST_INFO_MESSAGE marks the final
     * record, and POST_IMAGE_META_MESSAGE marks the metadata step whose reply drives uploadImages.
     */
    private final static int POST_INFO_MESSAGE = 1;
    private final static int POST_IMAGE_META_MESSAGE = 3;

    /**
     * Local file paths from the image selector; each stays null until a pick for request code 101
     * (ID card) or 102 (certificate) succeeds.
     */
    private String idCardPath = null;
    private String certificatePath = null;

    /**
     * True once the matching image is on the server, either uploaded here or already present in
     * the loaded record; picking a new image sets it back to false. submit uses both flags to
     * choose between a plain PATCH and the full upload path.
     */
    private Boolean idCardUploaded = false;
    private Boolean certificateUploaded = false;

    private FSUser user = null;
    private EditText nameInput;
    private EditText schoolInput;
    private ImageView certificateImage;
    private ImageView idCardImage;
    private TextView submitButton;
    private ImageView backButton;
    private ViewGroup roleLayout;
    private ScrollView scrollView;
    private RelativeLayout noticeLayout;
    private TextView statusText;
    private TextView reasonText;
    private TextView nicknameText;
    private TextView titleText;
    private TextView subtitleText;
    private TextView hintText;
    /**
     * Set to -1 in initViews and replaced by the record's status in loadVerifyInfo; it picks POST
     * or PATCH, and a value of 0 blocks submitting.
     */
    private int status;
    private SimpleDraweeView avatarView;
    private RelativeLayout pendingLayout;
    private TextView pendingText;
    private TextView roleText;

    /**
     * A default role with value 1, so setCurrentRole and submit have a non-null role before
     * initRoles and loadVerifyInfo run.
     */
    @NonNull
    private RoleItem currentRole = new RoleItem(Utils.getStringRes(R.string.du), 1);
    private com.minelio.custom.widget.SelectorPopup<RoleItem> roleSelector;
    /**
     * Sized from ROLE_ALL and filled by initRoles; roles[i] pairs ROLE_ALL[i] with the label from
     * ROLE_ALL_STRINGS[i].
     */
    private final RoleItem roles[] = new RoleItem[FSAdstVerifyEdit.ROLE_ALL.length];

    /**
     * Static and holding only a WeakReference, so queued replies do not keep a finished activity
     * from being garbage-collected; replies that arrive after collection are dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<AdstVerifyActivity> activityRef;

        MessageHandler(AdstVerifyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AdstVerifyActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // On success msg.obj holds the response body as a String; a failed reply only
            // dismisses the dialog and shows no toast from here.
            if(Utils.isSuccessMessage(msg)){
                String json = (String) msg.obj;
                switch (msg.what){
                    case POST_INFO_MESSAGE:
                        Utils.showResToast(R.string.dh);
                        activity.loadingDialog.dismiss();
                        activity.setResult(RESULT_OK);
                        activity.finish();
                        break;
                    case POST_IMAGE_META_MESSAGE:
                        // A null parse result counts as a failure; otherwise the returned upload
                        // credentials start the file uploads, and the dialog stays up until they
                        // finish.
                        FSAdstVerifyPreEditReturn verifyPreEditReturn = JsonUtils.fromJson(json, FSAdstVerifyPreEditReturn.class);
                        if (verifyPreEditReturn == null) {
                            Utils.showResToast(R.string.di);
                            activity.loadingDialog.dismiss();
                        } else {
                            activity.uploadImages(verifyPreEditReturn);
                        }
                        break;
                }
                return;
            }else{
                activity.loadingDialog.dismiss();
            }

        }
    }

    /**
     * Linear search of roles by value. It returns -1 when the array is empty or no item matches,
     * and selectRoleByValue then keeps the current role.
     */
    private int findRoleIndex(int role) {
        if (Utils.isEmptyArray(roles)) {
            return -1;
        }

        for (int i = 0; i < roles.length; ++i) {
            if (roles[i].value == role) {
                return i;
            }
        }

        return -1;
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.a6e);
        noticeLayout = (RelativeLayout) findViewById(R.id.c4);
        pendingLayout = (RelativeLayout) findViewById(R.id.a21);
        statusText = (TextView) findViewById(R.id.adv);
        reasonText = (TextView) findViewById(R.id.a_q);
        titleText = (TextView) findViewById(R.id.a9u);
        hintText = (TextView) findViewById(R.id.aag);
        subtitleText = (TextView) findViewById(R.id.a9v);
        submitButton = (TextView) findViewById(R.id.acd);
        avatarView = (SimpleDraweeView) findViewById(R.id.a3m);
        nicknameText = (TextView) findViewById(R.id.abl);
        pendingText = (TextView) findViewById(R.id.ael);

        nameInput = (EditText) findViewById(R.id.gi);
        schoolInput = (EditText) findViewById(R.id.gm);
        certificateImage = (ImageView) findViewById(R.id.p_);
        idCardImage = (ImageView) findViewById(R.id.py);
        backButton = (ImageView) findViewById(R.id.p8);
        roleLayout = (ViewGroup) findViewById(R.id.ago);
        roleText = (TextView) findViewById(R.id.adf);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        certificateImage.setOnClickListener(this);
        idCardImage.setOnClickListener(this);
        roleLayout.setOnClickListener(this);

        // The handler must exist before any request is sent, since every HttpApi call here reports
        // to it.
        handler = new MessageHandler(this);
        loadingDialog = DialogFactory.showLoadingDialog(this, null);

        // roles must already be filled by initRoles, which onCreate runs before this method.
        roleSelector = new com.minelio.custom.widget.SelectorPopup<>(this, roles);
        roleSelector.setOnSelectListener(new com.minelio.custom.widget.SelectorPopup.OnSelectListener<RoleItem>() {
            @Override
            public void onItemSelected(@Nullable RoleItem roleItem) {
                if (roleItem != null) {
                    onRoleSelected(roleItem);
                }
            }

            @Override
            public void onItemsSelected(@Nullable RoleItem roleItem, @Nullable RoleItem t1) {
                // NOTE: not implemented!
            }
        });
        status = -1;
    }

    /**
     * which is the request code, returned to onActivityResult to tell the ID card pick (101) from
     * the certificate pick (102).
     */
    private void openImageSelector(int maxImageNum, int selectMode, int which) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_camera", true);
        bundle.putInt("max_select_count", maxImageNum);
        bundle.putInt("select_count_mode", selectMode);
        intent.putExtras(bundle);
        startActivityForResult(intent, which);
    }

    /**
     * Uploads each requested image that is not uploaded yet. The two uploads run independently,
     * and each completion handler checks the other flag, so whichever finishes second calls
     * submitEdit. If only one image is requested, the other flag must already be true for the
     * final step to run.
     */
    private void uploadImages(final FSAdstVerifyPreEditReturn verifyPreEdit) {

        if (verifyPreEdit.getId_card() != null && !idCardUploaded) {
            final String key1 = verifyPreEdit.getId_card().getKey();
            final String token1 = verifyPreEdit.getId_card().getUptoken();
            final String domain1 = verifyPreEdit.getId_card().getDomain();
            // Missing credentials end the whole method, so the certificate block below is not
            // reached either.
            if (key1 == null || token1 == null || domain1 == null) {
                Utils.showResToast(R.string.di);
                loadingDialog.dismiss();
                return;
            }
            // A new UploadManager is built for each image, using the zone from
            // HttpApi.uploadZone().
            Configuration config = new Configuration.Builder().zone(HttpApi.uploadZone()).build();
            UploadManager uploadManager = new UploadManager(config);
            uploadManager.put(idCardPath, key1, token1,
                    new UpCompletionHandler() {
                        @Override
                        @SuppressWarnings("SpellCheckingInspection")
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            Logger2.debug("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                            String msg = "Upload Fail";
                            // Success only records the flag; the loading dialog stays open until
                            // submitEdit's reply or a failure arrives.
                            if (info.isOK()) {
                                msg = "Upload Success";
                                idCardUploaded = true;
                                if (certificateUploaded) {
                                    submitEdit(verifyPreEdit);
                                }
                            } else {
                                Utils.showResToast(R.string.di);
                                loadingDialog.dismiss();
                            }
                            Logger2.debug("qiniu", msg);
                        }
                    }, null);
        }


        if (verifyPreEdit.getCertificate() != null && !certificateUploaded) {
            final String key2 = verifyPreEdit.getCertificate().getKey();
            final String token2 = verifyPreEdit.getCertificate().getUptoken();
            final String domain2 = verifyPreEdit.getCertificate().getDomain();
            if (key2 == null || token2 == null || domain2 == null) {
                Utils.showResToast(R.string.di);
                loadingDialog.dismiss();
                return;
            }
            Configuration config = new Configuration.Builder().zone(HttpApi.uploadZone()).build();
            UploadManager uploadManager = new UploadManager(config);

            uploadManager.put(certificatePath, key2, token2,
                    new UpCompletionHandler() {
                        @Override
                        @SuppressWarnings("SpellCheckingInspection")
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            Logger2.debug("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                            String msg = "Upload Fail";
                            if (info.isOK()) {
                                msg = "Upload Success";
                                certificateUploaded = true;
                                if (idCardUploaded) {
                                    submitEdit(verifyPreEdit);
                                }
                            } else {
                                Utils.showResToast(R.string.di);
                                loadingDialog.dismiss();
                            }
                            Logger2.debug("qiniu", msg);
                        }
                    }, null);
        }
    }

    /**
     * Stores the first selected path for the given request code and previews it; an empty result
     * or a null path leaves the earlier pick in place.
     */
    private void showSelectedImage(ArrayList<String> resultList, int which) {
        if (resultList == null || resultList.size() == 0) {
            return;
        }
        String imagePath = resultList.get(0);
        if (imagePath == null) {
            return;
        }
        switch (which) {
            case 101:
                idCardPath = imagePath;
                idCardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Picasso scales the local file to fit inside the view's bounds.
                Picasso.with(this).load(new File(imagePath)).fit().centerInside().into(idCardImage, new ImageLoadErrorCallback(imagePath, idCardImage));

                break;
            case 102:
                certificatePath = imagePath;
                certificateImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.with(this).load(new File(imagePath)).fit().centerInside().into(certificateImage, new ImageLoadErrorCallback(imagePath, certificateImage));

                break;
        }
    }

    /**
     * Shows the first stored image URL in the ID card view and the second in the certificate view;
     * with fewer than two URLs it only logs a warning.
     */
    private void showImagePreviews(List<String> images) {
        if (images == null || images.size() < 2) {
            Logger2.warn(TAG, "wrong images");
            return;
        }
        final int width = FanShopApplication.getScreenWidth() - Utils.dpToPx(28.0F);
        // The height keeps a 350:193 ratio to the width. A 1080 px screen at 3x density gives
        // width 1080 - 84 = 996 and height 996 * 193 / 350 = 549 after integer division.
        final int height = width * 193 / 350;

        LinearLayout.LayoutParams idCardImageLayoutParams = (LinearLayout.LayoutParams) idCardImage.getLayoutParams();
        idCardImageLayoutParams.height = height;
        idCardImage.setLayoutParams(idCardImageLayoutParams);
        String idCardUrl = ImageLoader.buildResizedUrl(images.get(0), -1, -1);
        Picasso.with(this).load(idCardUrl).fit().centerInside().into(idCardImage);

        LinearLayout.LayoutParams certificateImageLayoutParams = (LinearLayout.LayoutParams) certificateImage.getLayoutParams();
        certificateImageLayoutParams.height = height;
        certificateImage.setLayoutParams(certificateImageLayoutParams);
        String certificateUrl = ImageLoader.buildResizedUrl(images.get(1), -1, -1);
        Picasso.with(this).load(certificateUrl).fit().centerInside().into(certificateImage);
    }

    /**
     * ROLE_ALL_STRINGS must be at least as long as ROLE_ALL and in the same order, since index i
     * of one labels index i of the other.
     */
    private void initRoles() {
        int []roles = FSAdstVerifyEdit.ROLE_ALL;
        int []roleStrings = FSAdstVerifyEdit.ROLE_ALL_STRINGS;

        for (int i = 0; i < roles.length; ++i) {
            int role = roles[i];
            String label = Utils.getStringRes(roleStrings[i]);

            this.roles[i] = new RoleItem(label, role);
        }
    }

    private void selectRoleByValue(int role) {
        int index = findRoleIndex(role);

        if (index < 0) {
            // not found!
            return;
        }

        setCurrentRole(roles[index]);
    }

    /**
     * Updates the label and picks the title pair by value: values 0 and 1 have their own strings,
     * and every other value shares R.string.d0 and d1.
     */
    private void setCurrentRole(@NonNull RoleItem aCurrentRole) {
        this.currentRole = aCurrentRole;

        this.roleText.setText(aCurrentRole.toString());

        int title;
        int subtitle;

        if (aCurrentRole.value == 0) {
            title = R.string.d4;
            subtitle = R.string.d5;
        } else if (aCurrentRole.value == 1) {
            title = R.string.d2;
            subtitle = R.string.d3;
        } else {
            title = R.string.d0;
            subtitle = R.string.d1;
        }

        this.titleText.setText(title);
        this.subtitleText.setText(subtitle);
    }

    /**
     * Builds the final record from the metadata reply rather than from the form fields, so the
     * name, school and role sent are the ones the server returned. Image objects are included only
     * when present. It posts when no record was loaded (status -1) and patches the current user's
     * record otherwise.
     */
    private void submitEdit(FSAdstVerifyPreEditReturn verifyPreEdit) {
        try {
            JSONObject object = new JSONObject();
            object.put("name", verifyPreEdit.getName());
            object.put("school", verifyPreEdit.getSchool());
            object.put("role", verifyPreEdit.getRole());
            if (verifyPreEdit.getId_card() != null) {
                String json = JsonUtils.simpleToJson(verifyPreEdit.getId_card());
                object.put("id_card", new JSONObject(json));
            }
            if (verifyPreEdit.getCertificate() != null) {
                String json = JsonUtils.simpleToJson(verifyPreEdit.getCertificate());
                object.put("certificate", new JSONObject(json));
            }
            if (status == -1) {
                HttpApi.postJson(handler, "https://api.shop.example/fsadst-verify-edit/", POST_INFO_MESSAGE, object.toString());
            } else {
                HttpApi.patchJson(handler, "https://api.shop.example/fsadst-verify-edit/" + FanShopApplication.getCurrentUserId() + "/", POST_INFO_MESSAGE, object.toString());
            }
        } catch (JSONException e) {
            Utils.showResToast(R.string.di);
        }
    }

    /**
     * Reads the launch intent's "verifyInfo" extra as a JSON list and uses only its first entry; a
     * missing or empty list shows the blank form with role value 1 and leaves status at -1.
     */
    private void loadVerifyInfo() {
        String info = getIntent().getStringExtra("verifyInfo");
        List<FSAdstVerifyEditGet> infoList = JsonUtils.fromJson(info, new TypeToken<List<FSAdstVerifyEditGet>>() {
        });
        if (infoList == null || infoList.size() == 0) {
            scrollView.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.VISIBLE);
            selectRoleByValue(1);
            return;
        }
        FSAdstVerifyEditGet verifyEditGet = infoList.get(0);
        // status must be set here before any submit, since submitEdit and submitPreEdit use it to
        // choose between POST and PATCH.
        status = verifyEditGet.getStatus();
        selectRoleByValue(verifyEditGet.getRole());

        // Status 0 shows the form read-only; 1 and 3 replace the form with the pending layout and
        // return before the fields are filled; 2 shows the form with the server note in
        // statusText. Any other value goes straight to filling the fields with the default
        // visibility.
        switch (status) {
            case 0:
                pendingLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                noticeLayout.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
                statusText.setText(R.string.dz);
                nameInput.setFocusable(false);
                schoolInput.setFocusable(false);
                idCardImage.setClickable(false);
                certificateImage.setClickable(false);
                roleLayout.setClickable(false);
                break;
            case 1:
            case 3:
                pendingLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.GONE);
                String role = currentRole.toString();
                pendingText.setText(StringUtils.getFormattedString(R.string.db, role));
                return;
            case 2:
                pendingLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                noticeLayout.setVisibility(View.VISIBLE);
                statusText.setText(StringUtils.getFormattedString(R.string.dk, "" + verifyEditGet.getNote()));
                statusText.setBackgroundColor(Utils.getColorRes(R.color.dd));
                statusText.setTextColor(Utils.getColorRes(R.color.qw));
                statusText.setGravity(Gravity.START);
                reasonText.setVisibility(View.GONE);
                break;
        }
        nameInput.setText(verifyEditGet.getName());
        schoolInput.setText(verifyEditGet.getSchool());
        // Stored images count as already uploaded, so resubmitting without new picks skips the
        // upload path in submit.
        if (verifyEditGet.getImages() != null && verifyEditGet.getImages().size() > 0) {
            List<String> images = verifyEditGet.getImages();
            showImagePreviews(images);
            idCardUploaded = true;
            certificateUploaded = true;
        } else {
            idCardUploaded = false;
            certificateUploaded = false;
        }
    }

    private void pickImages(int which) {
        openImageSelector(1, 0, which);
    }

    /**
     * Called on each resume. The first call copies the current user; later calls update the
     * nickname only when it has changed, and reload the avatar only when the portrait value is
     * non-empty and different.
     */
    private void refreshUser() {
        if (FanShopApplication.getCurrentUser() == null) {
            return;
        }
        if (user == null) {
            user = new FSUser(FanShopApplication.getCurrentUser());
            showNickname();
        } else {
            FSUser newUser = FanShopApplication.getCurrentUser();
            if (newUser.getNickname() != null && !newUser.getNickname().equals(user.getNickname())) {
                user.setNickname(newUser.getNickname());
                showNickname();
            }

            if (TextUtils.isEmpty(newUser.getPortrait_qc())
                    || newUser.getPortrait_qc().equals(user.getPortrait_qc())) {
                return;
            }
            user.setPortrait_qc(newUser.getPortrait_qc());
        }
        loadAvatar();
    }

    private void loadAvatar() {
        if (user == null) {
            return;
        }
        ImageLoader.loadImage(user.getPortrait_qc(), avatarView, R.drawable.lz);
    }

    private void showNickname() {
        if (user == null) {
            return;
        }
        String nickname = user.getNickname();
        if (nickname == null) {
            nickname = "";
        }
        nicknameText.setText(nickname);
    }

    /** Returns false when the form is refused before anything is sent. */
    private boolean submit() {
        // A name or school that is empty after trimming is refused with its own toast before any
        // request is sent.
        if (nameInput.getText().toString().trim().equals("")) {
            Utils.showResToast(R.string.de);
            return false;
        }
        if (schoolInput.getText().toString().trim().equals("")) {
            Utils.showResToast(R.string.dg);
            return false;
        }
        // When both images are already on the server, only the text fields and role are patched;
        // otherwise each image that is not uploaded needs a picked path before the metadata step
        // starts.
        if (idCardUploaded && certificateUploaded) {   //means at least user upload the images successfully once
            try {
                JSONObject object = new JSONObject();
                object.put("name", nameInput.getText().toString().trim());
                object.put("school", schoolInput.getText().toString().trim());
                object.put("role", currentRole.value);

                HttpApi.patchJson(handler, "https://api.shop.example/fsadst-verify-edit/" + FanShopApplication.getCurrentUserId() + "/", POST_INFO_MESSAGE, object.toString());
            } catch (JSONException e) {
                Utils.showResToast(R.string.di);
            }
        } else {
            if (!idCardUploaded && idCardPath == null) {
                Utils.showResToast(R.string.df);
                return false;
            }
            if (!certificateUploaded && certificatePath == null) {
                Utils.showResToast(R.string.df);
                return false;
            }
            submitPreEdit();
        }
        // true tells onClick to show the loading dialog.
        return true;
    }

    /**
     * Sends name, school and role, plus the checksum and resolution of each picked image. The
     * reply arrives as POST_IMAGE_META_MESSAGE, and its credentials drive uploadImages. An image
     * with no picked path is sent without metadata.
     */
    private void submitPreEdit() {
        FSAdstVerifyPreEditPost preEdit = new FSAdstVerifyPreEditPost();
        preEdit.setName(nameInput.getText().toString().trim());
        preEdit.setSchool(schoolInput.getText().toString().trim());
        preEdit.setRole(currentRole.value);
        if (idCardPath != null) {
            int[] size = {0, 0};
            // readImageBounds fills size[0] and size[1], which are joined with an x, for example
            // 1920x1080.
            ImageUtils.readImageBounds(idCardPath, size);
            FSAdstVerifyPreEditPost.ImageMeta idCard = preEdit.new ImageMeta();
            idCard.setChecksum(FileChecksum.compute(idCardPath));
            idCard.setResolution(size[0] + "x" + size[1]);
            preEdit.setId_card(idCard);
        } else {
            preEdit.setId_card(null);
        }
        if (certificatePath != null) {
            int[] size = {0, 0};
            ImageUtils.readImageBounds(certificatePath, size);
            FSAdstVerifyPreEditPost.ImageMeta certificate = preEdit.new ImageMeta();
            certificate.setChecksum(FileChecksum.compute(certificatePath));
            certificate.setResolution(size[0] + "x" + size[1]);
            preEdit.setCertificate(certificate);
        } else {
            preEdit.setCertificate(null);
        }
        try {
            JSONObject object = new JSONObject();
            object.put("name", preEdit.getName());
            object.put("school", preEdit.getSchool());
            object.put("role", preEdit.getRole());
            if (preEdit.getId_card() != null) {
                String json = JsonUtils.simpleToJson(preEdit.getId_card());
                object.put("id_card", new JSONObject(json));
            }
            if (preEdit.getCertificate() != null) {
                String json = JsonUtils.simpleToJson(preEdit.getCertificate());
                object.put("certificate", new JSONObject(json));
            }
            if (status == -1) {
                HttpApi.postJson(handler, "https://api.shop.example/fsadst-verify-pre-edit/", POST_IMAGE_META_MESSAGE, object.toString());
            } else {
                HttpApi.patchJson(handler, "https://api.shop.example/fsadst-verify-pre-edit/" + FanShopApplication.getCurrentUserId() + "/", POST_IMAGE_META_MESSAGE, object.toString());
            }

        } catch (JSONException e) {
            Utils.showResToast(R.string.di);
        }
    }

    /**
     * Hook the role popup calls with a non-null selection; it only makes that role current.
     */
    protected void onRoleSelected(@NonNull RoleItem aRoleItem) {
        setCurrentRole(aRoleItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick clears the matching upload flag, so the new image is uploaded on the
        // next submit even if the record already had images.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                idCardUploaded = false;
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                showSelectedImage(path, 101);
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                certificateUploaded = false;
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                showSelectedImage(path, 102);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.py:
                pickImages(101);
                break;
            case R.id.p_:
                pickImages(102);
                break;
            case R.id.p8:
                finish();
                break;
            case R.id.acd:
                // Submitting is refused while status is 0, the read-only state set by
                // loadVerifyInfo; the loading dialog shows only when submit accepts the form.
                if (status == 0) {
                    Utils.showResToast(R.string.dj);
                } else if (submit()) {
                    loadingDialog.show();
                }
                break;
            case R.id.ago:
                // The popup is preselected with the current role's index, which is -1 when the
                // value is not in roles.
                roleSelector.setSelectedIndex(findRoleIndex(currentRole.value));
                roleSelector.showAt(roleLayout);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        // Order matters: roles are filled before initViews gives them to the popup, and the views
        // and handler exist before loadVerifyInfo sets text and role.
        initRoles();
        initViews();
        loadVerifyInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is created in initViews, so it exists for the whole life of the activity.
        loadingDialog.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUser();
    }

    /**
     * Pairs a role value with its display label; toString returns the label, which roleText and
     * the pending message show.
     */
    protected static class RoleItem {
        public final String label;
        public final int value;

        public RoleItem(String label, int value) {
            this.label = label;
            this.value = value;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}

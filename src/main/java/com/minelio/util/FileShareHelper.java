/*
 * Static helpers that connect chat and activity-feed models to Android views and screens. File
 * names map to icon pairs, and file paths, URLs and photos are routed to the matching viewer
 * screen, each started from a parameter builder. Share views are bound from FSActivity shares, and
 * complaints are posted over HttpApi. Event helpers apply chat events to a UserPoolInGroup or a
 * member list, and the list helpers replace, add or remove ModelWithId entries by id. The class
 * keeps no state of its own, so every method works only on the views, lists and pools it is given.
 */
package com.minelio.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.minelio.chat.event.ChatMessageEvent2;
import com.minelio.chat.event.ChatUpdateEvent;
import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.bitmap.BitmapTransform;
import com.minelio.commonutil.filetype.FileTypeUtil;
import com.minelio.cos.R;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.like.file.FileDownloadActivity;
import com.minelio.like.file.PdfViewActivity;
import com.minelio.like.file.ShowPhoto;
import com.minelio.like.file.TextViewActivity;
import com.minelio.like.file.VideoViewActivity;
import com.minelio.like.group.UserPoolInGroup;
import com.minelio.model.AbsModel;
import com.minelio.model.ModelWithId;
import com.minelio.model.chat.Contact;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.ShowPhotoImage;
import com.minelio.model.social.ShowVideoItem;
import com.minelio.model.user.GroupUser;
import com.minelio.model.user.UserInGroup;
import com.minelio.net.HttpApi;
import com.minelio.util.activity.CiiiSurveyActivity;
import com.minelio.util.activity.CiiiWebsiteActivity;
import com.minelio.util.activity.WebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shared helpers for file icons, file viewers, share views and model list updates.
 */
public class FileShareHelper {

    /**
     * Extracts the extension from the path and asks for the large icon of the pair.
     */
    @DrawableRes
    public static int getFileIcon(String strPath) {
        String strExtension = FileUtil.getFileExtension(strPath);
        return getFileIconBySize(strExtension, true);
    }

    /**
     * Same lookup as getFileIcon, but asks for the small icon of each pair.
     */
    @DrawableRes
    public static int getSmallFileIcon(String strPath) {
        String strExtension = FileUtil.getFileExtension(strPath);
        return getFileIconBySize(strExtension, false);
    }

    /**
     * The argument is handed unchanged to getFileIconBySize as the extension, with no extraction,
     * so callers pass an extension here rather than a full path.
     */
    @DrawableRes
    public static int getLargeFileIcon(String strPath) {
        return getFileIconBySize(strPath, true);
    }

    /**
     * Each kind of file has a large and a small drawable, and the flag picks one from every pair
     * up front. Known office and PDF types are matched through FileTypeUtil. Text, picture, audio
     * and video extensions share a single icon pair, and anything else falls back to the default
     * pair.
     */
    @DrawableRes
    public static int getFileIconBySize(@Nullable String strExtension, boolean large) {
        @DrawableRes int int_fileicon_default = large ? R.drawable.lq : R.drawable.kg;
        @DrawableRes int int_fileicon_word = large ? R.drawable.lm : R.drawable.kb;
        @DrawableRes int int_fileicon_excel = large ? R.drawable.lr : R.drawable.kh;
        @DrawableRes int int_fileicon_ppt = large ? R.drawable.lp : R.drawable.kf;
        @DrawableRes int int_fileicon_pdf = large ? R.drawable.lo : R.drawable.ke;

        // A null or empty extension skips every lookup and returns the default icon.
        if(TextUtils.isEmpty(strExtension)) return int_fileicon_default;

        // getFileType can return null for an unknown extension, so the switch below is guarded and
        // such extensions go on to the media checks.
        FileTypeUtil.FileType filetype = FileTypeUtil.getFileType(strExtension);

        if(null != filetype) {
            switch (filetype) {
                // For example, "docx" maps to E_DOCX and returns the word icon, and with large
                // false that is the small word drawable.
                case E_DOC:
                case E_DOCX:
                    return int_fileicon_word;
                case E_XLS:
                case E_XLSX:
                    return int_fileicon_excel;
                case E_PPT:
                case E_PPTX:
                    return int_fileicon_ppt;
                case E_PDF:
                    return int_fileicon_pdf;
                default:
                    break;
            }
        }

        // The FileUtil checks are given the extension with a leading dot, built here from the bare
        // extension that getFileType received.
        String strCurExtension = "." + strExtension;
        if(FileUtil.isInPlaintextList(strCurExtension)
                || FileUtil.isPictureFile(strCurExtension)
                || FileUtil.isAudioFile(strCurExtension)
                || FileUtil.isVideoFile(strCurExtension)) {
            return large ? R.drawable.ln : R.drawable.kc;
        }

        return int_fileicon_default;
    }

    /**
     * Crops to a 1:1 aspect with square mode off and a fixed request code. The activity receives
     * the result in onActivityResult under that code.
     */
    public static void cropImage(Activity activity, Uri source, String destPath, int width, int height) {
        cropImageWithOptions(activity, source, destPath, 1, 1, width, height, false, 17874);
    }

    public static void cropImageWithOptions(Activity activity, Uri source, String destPath, int aspectX, int aspectY, int max_width, int max_height, boolean square, int request_id) {
        // The cropped image is written to destPath, and the output is capped at max_width by
        // max_height.
        com.soundcloud.android.crop.Crop crop = com.soundcloud.android.crop.Crop.of(source, Uri.fromFile(new File(destPath))).withAspect(aspectX, aspectY).withMaxSize(max_width, max_height);
        if (square) {
            crop.asSquare();
        }
        crop.start(activity, request_id);
    }

    public static void hideKeyboard(Activity activity, EditText... editTextSet) {
        ActivityUtil.hideSoftInput(activity, editTextSet);
    }

    /**
     * Shows a three-choice reason dialog, and the chosen row sends the complaint. The parameters
     * are final because the click listener captures them.
     */
    public static void showComplaintDialog(final Context context, final int type, final int target, final String note, final Handler handler) {
        Dialog dialog = DialogFactory.showPopUpAlertsSimple(context, Utils.getStringRes(R.string.ie),
                new String[]{
                        Utils.getStringRes(R.string.a87),
                        Utils.getStringRes(R.string.a88),
                        Utils.getStringRes(R.string.a89)
                }, new PopUpAlertsDlg2.ButtonIndexClickListener() {
                    @Override
                    public void onIndexClick(int index) {

                        // Rows 0, 1 and 2 map to reasons 100, 101 and 102. Any other index leaves
                        // -1, and that value is still sent.
                        int reason = -1;

                        switch (index) {
                            case 0:
                                reason = 100;

                                break;
                            case 1:
                                reason = 101;

                                break;
                            case 2:
                                reason = 102;

                                break;
                        }

                        sendComplaint(type, target, reason, note, handler);
                    }
                });

        // The factory may return null, in which case nothing is shown and no complaint can be
        // sent.
        if (dialog != null) {
            dialog.show();
        }
    }

    // Posts the complaint form; the result is delivered to the handler.
    private static void sendComplaint(int type, int target, int reason, String note, Handler handler) {

        // Capacity 4 matches the four fields added below.
        List<NameValuePair> form = new ArrayList<NameValuePair>(4);
        form.add(new BasicNameValuePair("type", String.valueOf(type)));
        form.add(new BasicNameValuePair("target", String.valueOf(target)));
        form.add(new BasicNameValuePair("reason", String.valueOf(reason)));
        // String.valueOf resolves to the Object overload here, so a null note is sent as the text
        // "null".
        form.add(new BasicNameValuePair("note", String.valueOf(note)));

        HttpApi.postForm(handler, "https://ssl.app.example/fscomplaint/", 47294713, form);
    }

    /**
     * Returns silently when srcData is empty. The name, size and checksum may be null and are
     * passed through unchanged to FileDownloadActivity.
     */
    public static void openFileDownloadPage(@NonNull Context context, int src_type, @NonNull String srcData, @Nullable String file_name, @Nullable Long file_size, @Nullable String md5) {
        if(TextUtils.isEmpty(srcData)) return;

        FileDownloadActivity.IntentParams params = new FileDownloadActivity.IntentParams();
        params.setSrcType(src_type);
        params.setSrcData(srcData);
        params.setFileName(file_name);
        params.setFileSize(file_size);
        params.setChecksum(md5);
        params.startFromContext(context);
    }

    /**
     * Only link shares are bound. For any other share type the views are left untouched, including
     * any click listener they already carry.
     */
    public static void bindShareView(@NonNull final Context context, @NonNull ViewGroup groupContainer, @NonNull SimpleDraweeView ivThumbnail, @NonNull TextView tvText, @NonNull FSActivity.FSShare share) {
        switch (share.getType()) {
            case FSActivity.FSShare.TYPE_LINK: {
                bindShareLinkView(context, groupContainer, ivThumbnail, tvText, share.getLink());
                break;
            }

            default:
                return;
        }
    }

    /**
     * The thumbnail falls back to a placeholder drawable, the description falls back to default
     * text, and a click on the container opens the link's URL.
     */
    public static void bindShareLinkView(@NonNull final Context context, @NonNull ViewGroup groupContainer, @NonNull SimpleDraweeView ivThumbnail, @NonNull TextView tvText, @Nullable FSActivity.FSShareLink link) {
        {
            setLinkThumbnail(ivThumbnail, link);
        }

        // The URL is read once at bind time and captured by the listener. A null link or URL
        // becomes "", which openUrl receives on click.
        final String strUrl = StringUtils.nullToEmpty(link == null ? null : link.getUrl());
        groupContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(context, strUrl);
            }
        });

        {
            setLinkDescription(tvText, link);
        }
    }

    /**
     * AppUtils.isAppHost decides the route: matching URLs open in CiiiWebsiteActivity, and all
     * others open in the generic WebViewActivity.
     */
    public static void openUrl(Context context, String url) {
        if(AppUtils.isAppHost(url)) {
            openWebsite(context, url);
        }
        else {
            openWebView(context, url);
        }
    }

    public static void openWebsite(Context context, String url) {
        CiiiWebsiteActivity.Builder builder = new CiiiWebsiteActivity.Builder();
        builder.url = url;
        builder.startFromContext(context);
    }

    public static void openWebView(Context context, String url) {
        WebViewActivity.WebViewParams builder = new WebViewActivity.WebViewParams();
        builder.webUrl = url;
        builder.startFromContext(context);
    }

    /**
     * Binds only when the activity is a share activity with a non-null share. Otherwise it returns
     * without touching the views.
     */
    public static void bindActivityShare(@NonNull Context context, @NonNull ViewGroup groupContainer, @NonNull SimpleDraweeView ivThumbnail, @NonNull TextView tvText, @NonNull FSActivity activity) {
        FSActivity.FSShare share = activity.isShareActivity() ? activity.getShare() : null;
        if(share == null) return;

        bindShareView(context, groupContainer, ivThumbnail, tvText, share);
    }

    public static void openSurveyActivity(Context context, final @NonNull FSActivity activity) {
        CiiiSurveyActivity.Builder builder = new CiiiSurveyActivity.Builder();
        builder.setActivity(activity);
        builder.startFromContext(context);
    }

    /**
     * Wraps the shared video in a ShowVideoItem so VideoViewActivity can play it.
     */
    public static void openVideo(Context context, @NonNull FSActivityInShare.FSVideo fsVideo) {
        VideoViewActivity.VideoIntentBuilder builder = new VideoViewActivity.VideoIntentBuilder();
        builder.setVideoItem(ShowVideoItem.newFSVideo(fsVideo));
        builder.startFromContext(context);
    }

    public static void playLocalVideo(Context context, String path) {
        VideoViewActivity.VideoIntentBuilder builder = new VideoViewActivity.VideoIntentBuilder();
        builder.setVideoItem(ShowVideoItem.newFile(path));
        builder.startFromContext(context);
    }

    /**
     * Uses a fixed drawable as the fallback when the path is empty.
     */
    public static void showLocalPhoto(Context context, String path) {
        showLocalPhoto(context, path, R.drawable.ph);
    }

    // Shows the local file, or the fallback resource when no path is given.
    public static void showLocalPhoto(Context context, String path, int defaultResId) {
        ShowPhoto.ShowPhotoArgs builder = new ShowPhoto.ShowPhotoArgs();
        builder.addImage(!TextUtils.isEmpty(path) ? ShowPhotoImage.newFile(path) : ShowPhotoImage.newResId(defaultResId));
        builder.startFromContext(context);
    }

    public static void openPhotoFile(Context context, String path) {
        showLocalPhoto(context, path);
    }

    // Shows the online image, or the fallback resource when no url is given.
    public static void showOnlinePhoto(Context context, String url, int defaultResId) {
        ShowPhoto.ShowPhotoArgs builder = new ShowPhoto.ShowPhotoArgs();
        builder.addImage(!TextUtils.isEmpty(url) ? ShowPhotoImage.newUrl(url) : ShowPhotoImage.newResId(defaultResId));
        builder.startFromContext(context);
    }

    // Like showOnlinePhoto, but passes the image currently shown in the view as a thumbnail.
    public static void showOnlinePhotoWithThumbnail(Context context, String url, int defaultResId, ImageView ivThumbnail) {
        ShowPhoto.ShowPhotoArgs builder = new ShowPhoto.ShowPhotoArgs();
        if(!TextUtils.isEmpty(url)) {
            builder.addImage(ShowPhotoImage.newUrl(url));
            if(ivThumbnail != null) {
                // Converts the drawable the view currently shows into a bitmap. The viewer
                // receives it with the request, before the full image loads.
                builder.setThumbnail(BitmapTransform.toBitmap(ivThumbnail.getDrawable()));
            }
        }
        else {
            builder.addImage(ShowPhotoImage.newResId(defaultResId));
        }
        builder.startFromContext(context);
    }

    /**
     * An empty path returns without opening anything. The name is passed to PdfViewActivity as
     * given.
     */
    public static void openPdf(Context context, String path, String name) {
        if(TextUtils.isEmpty(path)) return;

        PdfViewActivity.PdfIntentParams builder = new PdfViewActivity.PdfIntentParams();
        builder.setFilePath(path);
        builder.setFileName(name);
        builder.startFromContext(context);
    }

    /**
     * An empty path returns without opening anything, as in openPdf.
     */
    public static void openTextFile(Context context, String path, String name) {
        if(TextUtils.isEmpty(path)) return;

        TextViewActivity.TextViewArgs builder = new TextViewActivity.TextViewArgs();
        builder.setFilePath(path);
        builder.setFileName(name);
        builder.startFromContext(context);
    }

    // Picks a viewer by the file name's extension; other files go to an external app.
    public static void openFile(Context context, String path, String name, long size) {
        // Every check tests the name, not the path, so a correct extension in the display name
        // decides the viewer. The order matters: PDF is tested first, then plain text, then
        // pictures.
        if(FileUtil.isPdfFile(name)) {
            openPdf(context, path, name);
        }
        else if(FileUtil.isInPlaintextList(name)) {
            openTextFile(context, path, name);
        }
        else if(FileUtil.isPictureFile(name)) {
            openPhotoFile(context, path);
        }
        else {
            openWithExternalApp(context, path, name, size);
        }
    }

    public static void openWithExternalApp(Context context, String path, String name, long size) {
        // Opens the file through ActivityUtil with the fixed file-provider authority string.
        ActivityUtil.openFile(context, path, "com.minelio.cos.fileProvider");
    }

    public static void openFileDownload(Context context, String url, String name, long size, String md5) {
        openFileDownloadByUrl(context, url, name, size, md5);
    }

    /**
     * Source type 0 is the value this class uses for a URL source in FileDownloadActivity. The
     * size is boxed to match the nullable Long parameter.
     */
    public static void openFileDownloadByUrl(Context context, String url, String name, long size, String md5) {
        openFileDownloadPage(context, 0, url, name, Long.valueOf(size), md5);
    }

    // Sizes the text symmetrically around the screen centre, bounded by the nearer neighbour view.
    public static void adjustTextWidth(View viewLeft, View viewRight, TextView tvTextView) {
        int[] location_left = new int[2];
        int[] location_right = new int[2];
        DisplayUtils displayUtils = DisplayUtils.getInstance();
        int distance;

        int left_portion_width = displayUtils.getScreenWidth() / 2;
        int right_portion_point = left_portion_width;

        viewLeft.getLocationOnScreen(location_left);
        int left_right_point = location_left[0] + viewLeft.getWidth();

        viewRight.getLocationOnScreen(location_right);
        int right_left_point = location_right[0];

        // distance is the gap from the left view's right edge to the centre, and distance_alt is
        // the gap from the centre to the right view's left edge.
        distance = right_portion_point - left_right_point;
        int distance_alt = right_left_point - right_portion_point;

        // Keeps the smaller gap so the text fits on both sides. For example, with a 1080 screen
        // the centre is 540. A left edge ending at 200 gives 340, and a right view starting at 800
        // gives 260, so 260 is kept.
        if(distance > distance_alt) {
            distance = distance_alt;
        }

        // Doubling the half-width makes the text symmetric about the centre. In the example, 260
        // doubled gives a width of 520.
        tvTextView.setWidth((distance << 1));
    }

    /**
     * Only activity shares are bound; any other type leaves the views as they were.
     */
    public static void bindShareActivity(@NonNull ViewGroup container, @NonNull SimpleDraweeView ivPicture, @NonNull TextView tvText, @Nullable String mainWords, @NonNull FSActivity.FSShare share, boolean emptyAsGone) {

        switch (share.getType()) {
            case FSActivity.FSShare.TYPE_ACTIVITY: {
                bindSharedFile(container, ivPicture, tvText, mainWords, share.getActivity(), emptyAsGone);

                break;
            }

            default: {
                return;
            }
        }
    }

    /**
     * Sets the picture or file icon and the combined words for a shared activity.
     */
    public static void bindSharedFile(@NonNull ViewGroup container, @NonNull SimpleDraweeView ivPicture, @NonNull TextView tvText, @Nullable String words, @Nullable FSActivityInShare shareActivity, boolean emptyAsGone) {

        {
            setShareThumbnail(ivPicture, shareActivity, emptyAsGone);

            // Clears any click listener set earlier on this container, for example by
            // bindShareLinkView.
            container.setOnClickListener(null);
        }

        {
            setShareWords(tvText, words, shareActivity);
        }
    }

    public static void setSwitchBackground(@NonNull Switch view, boolean checked) {
        view.setBackgroundResource(checked ? R.drawable.ea : R.drawable.e_);
    }

    public static void setCountText(@NonNull TextView view, int count) {
        setCountTextWithRes(view, count, R.string.a2h);
    }

    public static void setCountTextAlt(@NonNull TextView view, int count) {
        setCountTextWithRes(view, count, R.string.a2g);
    }

    /**
     * A count of zero or less hides the view. A count from 1 to 99 shows its digits, so 99 shows
     * "99". At 100 or more the given string resource is shown instead.
     */
    public static void setCountTextWithRes(@NonNull TextView view, int count, @StringRes int res_id_small_to_large) {
        if(count <= 0) {
            view.setVisibility(View.GONE);
        }
        else {
            view.setVisibility(View.VISIBLE);
            if(count < 100) {
                view.setText(String.valueOf(count));
            }
            else {
                view.setText(res_id_small_to_large);
            }
        }
    }

    public static void setLinkDescription(@NonNull TextView view, @Nullable FSActivity.FSShareLink link) {
        setTextOrDefault(view, link == null ? null : link.getDescriptionWords());
    }

    /**
     * Shop and group activities show the group name. Other activities resolve the author through
     * the pool, and only when the author and its id are non-null.
     */
    public static void setActivityAuthorName(@NonNull TextView view, @NonNull FSActivity activity, @NonNull UserPoolInGroup userPool) {
        String strName = null;
        if(activity.isShopOrGroupActivity()) {
            strName = activity.getGroup_name();
        }
        else {
            FSActivity.FSCUser author = activity.getAuthor();
            if(author != null && author.getId() != null) {
                strName = userPool.getOrNewOne(author).getName();
            }
        }

        // Falls back to default text when no name was found or the pooled user's name is null. An
        // empty group name is not null, so it is shown as is.
        if (strName == null) {
            strName = Utils.getStringRes(R.string.eq);
        }
        view.setText(strName);
    }

    /**
     * Null and empty text both show the same placeholder string.
     */
    public static void setTextOrDefault(@NonNull  TextView view, @Nullable String text) {
        view.setText(TextUtils.isEmpty(text) ? Utils.getStringRes(R.string.pd) : text);
    }

    public static void setShareWords(@NonNull TextView view, @Nullable String initialWords, @Nullable FSActivityInShare shareActivity) {
        // Merges the caller's words with the shared activity's words.
        // getWordsAndCheckOriginDeleted is given the share, which may be null.
        String words = FSActivity.getWordsWithShare(initialWords, FSActivity.getWordsAndCheckOriginDeleted(shareActivity));
        setTextOrDefault(view, words);
    }

    public static void setLinkThumbnail(@NonNull SimpleDraweeView ivThumbnail, @Nullable FSActivity.FSShareLink link) {
        String strPicture = link == null ? null : link.getThumbnail();
        // An empty thumbnail becomes a null Uri, so Fresco shows the fallback drawable.
        FrescoImageUtils.setImageUriWithFallback(ivThumbnail, TextUtils.isEmpty(strPicture) ? null : Uri.parse(strPicture), R.drawable.pz);
    }

    /**
     * A shared file with a name shows its large file icon. Otherwise the share thumbnail is
     * loaded, or the view is hidden when the thumbnail is empty and emptyAsGone is set.
     */
    public static void setShareThumbnail(@NonNull SimpleDraweeView ivPicture, @Nullable FSActivityInShare shareActivity, boolean emptyAsGone) {
        String strPicture;
        FSActivityInShare.FSFile file = shareActivity == null ? null : shareActivity.getFileOne();
        // Visibility is reset first because an earlier call with emptyAsGone may have left this
        // view GONE.
        ivPicture.setVisibility(View.VISIBLE);
        if(file != null && !TextUtils.isEmpty(file.getName())) {
            @DrawableRes int resFile = FileShareHelper.getFileIcon(file.getName());
            FrescoImageUtils.setImageResourceId(ivPicture, resFile);
        }
        else {
            strPicture = shareActivity == null ? null : shareActivity.getThumbnailQc();
            // When emptyAsGone is false, an empty thumbnail is still passed to ImageLoader along
            // with the placeholder drawable.
            if (!TextUtils.isEmpty(strPicture) || !emptyAsGone) {
                ImageLoader.loadImage(strPicture, ivPicture, R.drawable.pz);
            }
            else {
                ivPicture.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Never appends: a model with no matching id leaves the list unchanged and returns false.
     */
    public static <TModel extends ModelWithId> boolean updateModelInListById(int edit_mode, long principal_id, @Nullable TModel model, @NonNull List<TModel> dataList) {
        return updateModelInList(edit_mode, principal_id, model, dataList, false);
    }

    // Edit modes: 0 and 1 replace (or optionally add) the model, 2 removes by id.
    public static <TModel extends ModelWithId> boolean updateModelInList(int edit_mode, long principal_id, @Nullable TModel model, @NonNull List<TModel> dataList , boolean forceAdditionally) {
        // In modes 0 and 1 principal_id is ignored and the model's own id is used. Mode 2 ignores
        // the model. Any other mode, or a null model in modes 0 and 1, returns false.
        switch (edit_mode) {
            case 0:
            case 1: {
                if(model == null) break;

                return replaceOrAddModel(model, dataList, forceAdditionally);
            }
            case 2: {
                return removeModelById(principal_id, dataList);
            }
        }

        return false;
    }

    /**
     * Removes every non-null entry whose id matches, not just the first, and returns whether
     * anything was removed. The list must support remove.
     */
    public static <TModel extends ModelWithId> boolean removeModelById(long principal_id, @NonNull List<TModel> dataList) {
        boolean updated = false;

        for(int idxFind = 0; idxFind < dataList.size(); ++idxFind) {
            TModel find_model = dataList.get(idxFind);

            if (find_model == null || principal_id != find_model.getIdOfModel()) continue;

            // The index steps back after each removal, so the element that shifts into this slot
            // is checked too. For example, ids [5,5,7] with id 5 become [5,7] and then [7].
            dataList.remove(idxFind--);
            updated = true;
        }

        return updated;
    }

    /**
     * Event types 0 and 1 attach the event's contact to the pooled user, and type 2 clears it. The
     * method returns true only when that user is in the pool.
     */
    public static boolean updateContactFromEvent(@Nullable ChatMessageEvent2 event, @NonNull UserPoolInGroup userPool) {
        if(event == null) return false;

        switch (event.getEventType()) {
            case 0:
            case 1: {
                Contact contact = event.getContact();
                // A missing contact in types 0 and 1 returns false without touching the pool.
                if(contact == null) break;

                UserInGroup userInGroup = userPool.get(Long.valueOf(contact.getUserId()));
                if(userInGroup != null) {
                    userInGroup.setContact(contact);
                    return true;
                }

                break;
            }
            case 2: {
                UserInGroup userInGroup = userPool.get(Long.valueOf(event.getUserId()));
                if(userInGroup != null) {
                    userInGroup.setContact(null);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A group-wide event for this group reloads every member's alias from the database. A
     * single-user event updates only the members whose id matches. Events for other groups, and
     * events that carry no usable user, return false.
     */
    public static boolean updateAliasesFromEvent(@Nullable ChatUpdateEvent event, long specifiedGroupId, @NonNull List<FSGroupMember> memberList) {
        boolean updated = false;

        if(event == null) return false;

        Long fromGroupId = event.getGroupId();
        // The primitive argument boxes to Long, so equals compares group ids by value.
        if(fromGroupId != null && fromGroupId.equals(specifiedGroupId)) {
            for(FSGroupMember member : memberList) {
                if(member == null || member.getMember() == null) continue;

                GroupUser groupUser = GroupUser.getStaticDbHelper().getByUserAndGroup(Long.valueOf(member.getMember().getId()), Long.valueOf(specifiedGroupId));
                member.setAlias(groupUser == null ? null : groupUser.getAlias());
            }

            // Returns true after a reload even when the list is empty or no alias changed.
            return true;
        }

        GroupUser groupUser = event.getGroupUser();
        if(groupUser == null) return false;

        // Both the user id and the group id must pass isLegalId before they are compared.
        if (!AbsModel.isLegalId(groupUser.getUserId()) || !AbsModel.isLegalId(groupUser.getGroupId())) {
            return false;
        }

        if (!groupUser.getGroupId().equals(specifiedGroupId)) {
            return false;
        }

        for(FSGroupMember member : memberList) {
            if(member == null || member.getMember() == null) continue;

            // The cast makes the argument box to Long. An Integer would never equal the Long user
            // id.
            if(groupUser.getUserId().equals((long) member.getMember().getId())) {
                member.setAlias(groupUser.getAlias());
                updated = true;
            }
        }

        return updated;
    }

    /**
     * A group-wide event for the pool's group reloads its group users from the database. A
     * single-user event replaces the GroupUser on the pooled user when both ids match. Any other
     * case returns false.
     */
    public static boolean updateGroupFromEvent(@Nullable ChatUpdateEvent event, @NonNull UserPoolInGroup userPool) {
        if(event == null) return false;

        Long fromGroupId = event.getGroupId();
        if(fromGroupId != null && fromGroupId.equals(userPool.getGroupId())) {
            userPool.refreshGroupUserFromDb();

            return true;
        }

        GroupUser groupUser = event.getGroupUser();
        if(groupUser == null) return false;

        // Both the user id and the group id must pass isLegalId before the group id is compared
        // with the pool's.
        if (!AbsModel.isLegalId(groupUser.getUserId()) || !AbsModel.isLegalId(groupUser.getGroupId())) {
            return false;
        }

        if (!groupUser.getGroupId().equals(userPool.getGroupId())) {
            return false;
        }

        UserInGroup userInGroup = userPool.get(groupUser.getUserId());
        // A user who is not in the pool is not added, and the method returns false.
        if(userInGroup == null) {
            return false;
        }

        userInGroup.setGroupUser(groupUser);

        return true;
    }

    /**
     * Replaces every non-null entry that has the model's id, so duplicates all point at the same
     * model. If nothing matched and forceAdd is set, the model is appended at the end. The result
     * is true when the list changed.
     */
    public static <TModel extends ModelWithId> boolean replaceOrAddModel(@NonNull TModel model, @NonNull List<TModel> dataList, boolean forceAdd) {
        boolean replaced = false;

        for(int idxFind = 0; idxFind < dataList.size(); ++idxFind) {
            TModel find_model = dataList.get(idxFind);

            if(find_model == null || model.getIdOfModel() != find_model.getIdOfModel()) continue;

            dataList.set(idxFind, model);
            replaced = true;
        }

        if(!replaced && forceAdd) {
            dataList.add(model);
            replaced = true;
        }

        return replaced;
    }

}

/*
 * Shows a list of photo items full screen in a ViewPager, with a row of dots marking the current
 * page, and lets the user save or scan them. Subclasses turn the launching intent into a PhotoArgs
 * and fill items. URL images come through ImageDiskCache and product lookups through HttpManager.
 * ActionHandler sends each result back by request code: 100 for page loads, 101 for downloads made
 * to save, 104 for product lookups. A long press opens a save dialog and starts QR decoding of the
 * item's local file. The handler is created in parseIntent, and the adapter in setupView;
 * bindViews reads the adapter, so setupView must run before it.
 */
package com.minelio.like.file;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.cache2.ImageDiskCache;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.ApiRequest;
import com.minelio.commonutil.api.request.ApiRequestBase;
import com.minelio.commonutil.api.request.LoadTask;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.commonutil.filetype.FileTypeUtil;
import com.minelio.commonutil.LogUtils.Logger;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.cos.R;
import com.minelio.custom.app.Choose5Dialog;
import com.minelio.model.shop.FSProduct;
import com.minelio.model.shop.FSProductGroup;
import com.minelio.model.social.ShowPhotoImage;
import com.minelio.myzxing.zxing.QrCodeDecoder;
import com.minelio.net.HttpManager;
import com.minelio.net.result.FileResult;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.AppPaths;
import com.minelio.custom.app.BaseAActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the adapter's callback, so the adapter asks it whether to load an item,
 * where its file lives, and what to do on clicks.
 */
public abstract class BaseShowPhoto<TItem extends PhotoItem> extends BaseAActivity implements PhotoAdapter.PhotoCallback<TItem> {

    private static final String TAG = BaseShowPhoto.class.getSimpleName();

    /**
     * The same list instance is handed to the adapter in createAdapter. setupDots sizes the
     * indicator from items.size() when it runs, so items should be filled by then.
     */
    protected final List<TItem> items = new ArrayList<>();

    /**
     * Built in parseIntent. Every cache load and API request made here carries it, and it routes
     * their results back into this activity.
     */
    private ActionHandler<TItem> handler;
    protected ViewPager viewPager;
    protected LinearLayout dotsLayout;
    protected ImageView[] dots;
    protected PhotoAdapter<TItem> adapter;
    protected TextView titleView;
    protected TextView subtitleView;
    /**
     * Index of the page shown. parseIntent clamps it to at least 0, but there is no upper clamp.
     */
    protected int currentPosition = 0;
    protected boolean showDots = true;

    /**
     * Pixel sizes read from dimension resources once, when the instance is constructed.
     */
    private final int dotSize = DisplayUtils.getInstance().getDimensionPixels(R.dimen.gr);
    private final int dotMargin = DisplayUtils.getInstance().getDimensionPixels(R.dimen.gq);

    /**
     * Builds a square dot and copies its size into LinearLayout params with equal left and right
     * margins, then appends it to dotsLayout. It starts with the selected drawable; updateDots
     * later sets the real state.
     */
    public static ImageView createDot(Context context, LinearLayout dotsLayout, int dotSize, int dotMargin) {
        ImageView dot = new ImageView(context);
        dot.setLayoutParams(new ViewGroup.LayoutParams(dotSize, dotSize));
        dot.setBackgroundResource(R.drawable.na);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dot.getLayoutParams());
        params.leftMargin = dotMargin;
        params.rightMargin = dotMargin;

        dotsLayout.addView(dot, params);
        return dot;
    }

    /**
     * A single tap on any page closes the viewer.
     */
    @Override
    public void onItemClick(@NonNull TItem item) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setupView() {
        super.setupView();

        viewPager = (ViewPager) findViewById(R.id.a5n);
        dotsLayout = (LinearLayout) findViewById(R.id.u9);
        titleView = (TextView) findViewById(R.id.ads);
        subtitleView = (TextView) findViewById(R.id.acr);

        // The adapter must exist before setAdapter. Passing false to setCurrentItem jumps to the
        // start page without a scroll animation.
        createAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition, false);

        // IMMERSIVE_STICKY exists only from KitKat on, so older devices keep normal system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // Built after the adapter is set, using the item count at this moment.
        setupDots();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cw;
    }

    /**
     * Subclasses may override this to build another adapter, but it must assign the adapter field,
     * since setupView and bindViews read it.
     */
    protected void createAdapter() {
        adapter = new PhotoAdapter<>(this, items);
    }

    /**
     * Also called from the page listener, so every swipe refreshes the dot highlight.
     */
    protected void setCurrentPosition(int position) {
        currentPosition = position;
        updateDots();
    }

    @Override
    protected void onReady() {
        super.onReady();
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        // The page listener keeps currentPosition in step with swipes. Only onPageSelected acts.
        adapter.setCallback(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BaseShowPhoto.this.setCurrentPosition(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Returns false if the base check fails or there is no intent. A missing "pos" extra gives -1,
     * which becomes 0, so the first page is shown. The handler is created here, so loads started
     * before this would have none. showDots is reset to true each time.
     */
    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        PhotoArgs args = parseIntent(intent);

        currentPosition = args.getPosition();
        if (currentPosition < 0) {
            currentPosition = 0;
        }

        handler = new ActionHandler<>(this);
        showDots = true;

        return true;
    }

    /**
     * When dots are off, the array is nulled so updateDots skips. With 3 items, 3 dots are
     * appended and shown, and the current one is highlighted. With 0 or 1 items the row is hidden.
     * Dots are appended to dotsLayout on each call.
     */
    protected void setupDots() {
        if (!showDots) {
            dotsLayout.setVisibility(View.GONE);
            dots = null;
            return;
        }

        int size = items.size();
        dots = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView dot = createDot(this, dotsLayout, dotSize, dotMargin);
            dots[i] = dot;
        }

        if (dots.length <= 1) {
            dotsLayout.setVisibility(View.GONE);
        } else {
            dotsLayout.setVisibility(View.VISIBLE);
            updateDots();
        }
    }

    /**
     * Runs only while the row is visible and holds dots. The dot whose index equals
     * currentPosition gets the selected drawable and all others get the plain one. If
     * currentPosition is past the end, no dot is highlighted.
     */
    private void updateDots() {
        if (dotsLayout.getVisibility() == View.VISIBLE && !Utils.isEmptyArray(dots)) {
            for (int i = 0; i < dots.length; i++) {
                dots[i].setBackgroundResource(i == currentPosition ? R.drawable.na : R.drawable.nb);
            }
        }
    }

    /**
     * Only URL images with a non-empty URL are loaded. The load uses code 100 and carries the item
     * as extra, so onDownloadDone can find which item finished. Returning true tells the adapter a
     * load was started.
     */
    @Override
    public boolean shouldLoadItem(@NonNull TItem item) {
        String url = null;

        ShowPhotoImage image = item.getImage();
        if (image.isTypeUrl()) {
            url = image.getByTypeUrl();
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        ImageDiskCache.load(new LoadTask(this.handler, url, 100, 0, item), new FileResult());
        return true;
    }

    @NonNull
    protected abstract PhotoArgs parseIntent(@NonNull Intent intent);

    /**
     * The path is cached on the item and looked up only while resolvedPath is empty. Images that
     * are not URLs give null.
     */
    @Override
    @Nullable
    public String resolveFilePath(@NonNull TItem item) {
        ShowPhotoImage image = item.getImage();

        if (!image.isTypeUrl()) {
            return null;
        }

        if (TextUtils.isEmpty(item.getResolvedPath())) {
            item.setResolvedPath(resolveUrl(image.getByTypeUrl()));
        }

        return item.getResolvedPath();
    }

    /**
     * Asks the disk cache where the URL's file is kept; an empty URL gives null.
     */
    @Nullable
    public String resolveUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return ImageDiskCache.getPath(url);
    }

    /**
     * Uses code 101 with no item attached. The result goes to onFileLoaded, which copies the file
     * to the gallery rather than refreshing a page.
     */
    protected void downloadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageDiskCache.load(new LoadTask(this.handler, url, 101), new FileResult());
    }

    /**
     * The dialog offers a single save action. QR decoding starts after show, so the decoder's
     * handler holds a dialog that is already displayed.
     */
    @Override
    public void onItemLongClick(@NonNull final TItem item) {
        final Choose5Dialog dialog = DialogFactory.createChoose5Dialog(
                this,
                new String[]{Utils.getStringRes(R.string.fz)},
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseShowPhoto.this.saveItem(item);
                            }
                        }
                });

        dialog.show();

        // 二维码识别
        this.scanQrCode(dialog, item);
    }

    /**
     * Requests the product list with code 104, passing the item and shopId along. The body is
     * parsed as FSProduct and reaches onProductLoaded.
     */
    @Override
    public void onProductTargetResolved(@NonNull TItem item, long shopId) {
        ApiRequest apiRequest = new ApiRequest(this.handler, "https://ssl.shop.example/fsproduct-list-v1.7.0/", 104, 0, item, shopId);
        ObjectResult result = new ObjectResult<>(FSProduct.class);
        HttpManager.getInstance().request(apiRequest, result);
    }


    // 查找URL图片的本地缓存路径，并据此设置状态和路径
    protected void resolveUrlImage(@NonNull PhotoItem imageView) {
        if (!imageView.getImage().isTypeUrl()) {
            return;
        }

        String url = imageView.getImage().getByTypeUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String path = this.resolveUrl(url);
        // A cached path counts only if it is non-empty and readable: that gives load state 0 and
        // the path. Otherwise the state is -1 and the path is cleared to null.
        if (TextUtils.isEmpty(path) || !FileUtil.isReadableFilePath(path)) {
            imageView.setLoadState(-1);
            path = null;
        } else {
            imageView.setLoadState(0);
        }

        imageView.setResolvedPath(path);
    }

    /**
     * Copies the raw resource under a unique .jpg name in the save folder, then runs a media scan
     * so galleries see it. The toast shows the path. On IOException it logs and shows the error
     * toast.
     */
    protected void saveResourceToFile(int resId) {
        String file = AppPaths.SAVE_IMAGE_DIR + File.separator + Utils.generateUniqueName() + ".jpg";

        try {
            Utils.copyRawResource(this, resId, file);
            ImageUtils.scanPath(file);
            Utils.showToastText(StringUtils.getFormattedString(R.string.g3, file));
        } catch (IOException e) {
            Logger.d(TAG, "failed: save resource to file: " + file);
            Utils.showResToast(R.string.g1);
        }
    }

    protected void showLoadError() {
        Utils.showResToast(R.string.g1);
    }

    // 保存到图库
    protected void saveFileToGallery(String path) {
        // An empty path does nothing, with no toast.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // A path outside the cache folder gets the success toast with its own path, and nothing is
        // copied.
        if (!FileUtil.isInCacheDir(path)) {
            Utils.showToastText(StringUtils.getFormattedString(R.string.g3, path));
            return;
        }

        File src = new File(path);
        if (!FileUtil.isReadableFile(src)) {
            Utils.showResToast(R.string.g1);
            return;
        }

        // The extension comes from the detected file type, not from the source name. When
        // detection fails the copy is named "<unique>.unknown".
        String extension = null;
        FileTypeUtil.FileType fileType = FileTypeUtil.getFileType(path);
        if (fileType != null) {
            extension = fileType.getOneExtensions();
        }
        if (TextUtils.isEmpty(extension)) {
            extension = "unknown";
        }
        String dest = AppPaths.SAVE_IMAGE_DIR + File.separator + Utils.generateUniqueName() + "." + extension;
        File dstFile = new File(dest);

        // The copy runs first and the media scan second, so the scan sees the finished file.
        try {
            Utils.copyFile(src, dstFile);
            ImageUtils.scanMediaFile(dstFile);
            Utils.showToastText(StringUtils.getFormattedString(R.string.g3, dest));
        } catch (IOException e) {
            LogUtil.writeLog(e);
            LogUtil.writeErrorLog(TAG, "failed: copy from file: " + src.getAbsolutePath() + "  to file: " + dstFile.getAbsolutePath());
            Utils.showResToast(R.string.g1);
        }
    }

    /**
     * A URL image already loaded (state 0 with a path) is copied straight away. Otherwise it is
     * downloaded under code 101, and onFileLoaded saves it later. A resource image with a null id,
     * or an image of none of the three types, leaves fine false and gets the g2 toast.
     */
    protected void saveItem(@NonNull TItem item) {
        boolean fine = false;

        ShowPhotoImage image = item.getImage();
        if (image.isTypeUrl()) {
            if (item.getLoadState() == 0 && !TextUtils.isEmpty(item.getResolvedPath())) {
                saveFileToGallery(item.getResolvedPath());
            } else {
                downloadImage(image.getByTypeUrl());
            }
            fine = true;
        } else if (image.isTypeFile()) {
            saveFileToGallery(image.getByTypeFile());
            fine = true;
        } else if (image.isTypeRes()) {
            Integer res = image.getByTypeRes();
            if (res != null) {
                saveResourceToFile(res);
                fine = true;
            }
        }

        if (!fine) {
            Utils.showResToast(R.string.g2);
        }
    }

    /**
     * Failure path for code 100 loads. A null request, or one with no item attached, is ignored.
     * Otherwise the item gets state 2 and its page is redrawn.
     */
    protected void onDownloadResult(@Nullable ApiRequestBase apiRequest) {
        LoadTask task = apiRequest == null ? null : (LoadTask) apiRequest;
        @SuppressWarnings("unchecked")

        TItem item = task == null ? null : (TItem) task.getExtra();
        if (item == null) {
            return;
        }

        item.setLoadState(2);
        adapter.refreshItem(item);
    }

    /**
     * A failed code or empty file gives state 2 and a redraw. On success, state 0 alone does not
     * trigger a redraw; only a new path does. A path that is reported but unreadable reverts to
     * state 2 with a null path. Example: the same readable path as before gives state 0 and no
     * refresh.
     */
    protected void onDownloadDone(@NonNull ApiRequestBase req, @NonNull ApiResponse resp) {
        LoadTask task = (LoadTask) req;
        FileResult result = (FileResult) resp;
        @SuppressWarnings("unchecked")
        TItem item = (TItem) task.getExtra();

        if (item == null) {
            return;
        }

        boolean refresh = false;
        Object object = result.getData();
        String file = object == null || !(object instanceof String) ? null : (String) object;

        if (!NetUtils.isSuccessCode(result.getCode()) || TextUtils.isEmpty(file)) {
            refresh = true;
            item.setLoadState(2);
        } else {
            item.setLoadState(0);
            if (!StringUtils.equalsNullSafe(item.getResolvedPath(), file)) {
                refresh = true;
                item.setResolvedPath(file);
            }

            if (!FileUtil.isReadableFilePath(file)) {
                item.setLoadState(2);
                item.setResolvedPath(null);
                refresh = true;
            }
        }

        if (refresh) {
            adapter.refreshItem(item);
        }
    }

    /**
     * Result of a code 101 download made to save. It copies to the gallery only on a success code
     * with a readable file; otherwise it shows the load error toast.
     */
    protected void onFileLoaded(@NonNull ApiResponse resp) {
        FileResult result = (FileResult) resp;
        Object object = result.getData();
        String file = object == null || !(object instanceof String) ? null : (String) object;

        boolean done = true;
        if (!NetUtils.isSuccessCode(result.getCode())
                || TextUtils.isEmpty(file)
                || !FileUtil.isReadableFilePath(file)) {
            done = false;
        }

        if (done) {
            saveFileToGallery(file);
        } else {
            showLoadError();
        }
    }

    /**
     * A null product calls onNoProduct. A product with no group, or a request without an item, is
     * dropped. The group id goes through transToIdLong both for the comparison and for the stored
     * value, so a matching id skips the adapter update.
     */
    protected void onProductLoaded(@NonNull ApiRequestBase req, @NonNull ApiResponse resp) {
        ApiRequest apiRequest = (ApiRequest) req;
        ObjectResult result = (ObjectResult) resp;

        FSProduct product = (FSProduct) result.getData();
        if (product == null) {
            onNoProduct();
            return;
        }

        @SuppressWarnings("unchecked")
        TItem item = (TItem) apiRequest.getExtra();
        if (item == null || product.getGroup() == null) {
            return;
        }

        Integer groupId = product.getGroup().getId();
        Long groupIdLong = FSProductGroup.transToIdLong(groupId);
        if (NumberParser.isEqual(item.getProductId(), groupIdLong)) {
            return;
        }

        item.setProductId(FSProductGroup.transToIdLong(groupId));
        adapter.updateItemInfo(item);
    }

    /**
     * Hook for subclasses, called when the product lookup fails or returns no product.
     */
    protected void onNoProduct() {

    }

    /**
     * URL items go through resolveFilePath, which may also cache the path on the item; file items
     * use their own path. Resource images and missing or unreadable files are not scanned. The
     * decoder reports under what 103 to a QrDecodeHandler.
     */
    private void scanQrCode(@NonNull final Choose5Dialog dialog, @NonNull final TItem item) {
        ShowPhotoImage image = item.getImage();
        String path = null;

        if (image.isTypeUrl()) {
            path = this.resolveFilePath(item);
        } else if (image.isTypeFile()) {
            path = image.getByTypeFile();
        }

        if (TextUtils.isEmpty(path) || !FileUtil.isReadableFilePath(path)) {
            return;
        }

        QrCodeDecoder.decode(new QrDecodeHandler<>(this, dialog), 103, path);
    }

    private void onQrCodeResult(@NonNull final Choose5Dialog dialog, @NonNull String qrcode) {}













    /**
     * Carries the start page as the "pos" extra. The default of -1 means unset, and parseIntent
     * turns it into 0.
     */
    public abstract static class PhotoArgs extends com.minelio.custom.app.BaseAActivity.ActivityLauncher {
        private int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            // Reads "pos" back from the intent, or -1 when it is absent.
            position = intent.getIntExtra("pos", -1);
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // When the base gives no bundle, null is returned and the position is not written.
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }
            bundle.putInt("pos", position);
            return bundle;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Turns request codes back into activity calls. Each branch takes the activity from ref and
     * does nothing if it is gone.
     */
    private static class ActionHandler<TItem extends PhotoItem> extends ApiHandler<BaseShowPhoto<TItem>> {

        public ActionHandler(BaseShowPhoto<TItem> ref) {
            super(ref);
        }

        @Override
        protected boolean handleSuccess(int requestCode, @Nullable ApiArgs args) {
            // Success with no args is handled as a failure with null args. For code 100,
            // onDownloadResult then ignores it.
            if (args == null) {
                return handleFailure(requestCode, null);
            }

            // Unknown codes are ignored but still reported as handled.
            switch (requestCode) {
                case 101: {
                    BaseShowPhoto<TItem> activity = ref.get();
                    if (activity != null) {
                        activity.onFileLoaded(args.getResponse());
                    }
                    break;
                }
                case 100: {
                    BaseShowPhoto<TItem> activity = ref.get();
                    if (activity != null) {
                        activity.onDownloadDone(args.getRequest(), args.getResponse());
                    }
                    break;
                }
                case 104: {
                    BaseShowPhoto<TItem> activity = ref.get();
                    if (activity != null) {
                        activity.onProductLoaded(args.getRequest(), args.getResponse());
                    }
                    break;
                }
            }

            return true;
        }

        @Override
        protected boolean handleFailure(int requestCode, @Nullable ApiArgs args) {
            // Code 101 failures show the error toast. Code 100 failures mark the item failed. Code
            // 104 failures call onNoProduct.
            BaseShowPhoto<TItem> activity = ref.get();
            ApiRequestBase apiRequest = args == null ? null : args.getRequest();

            switch (requestCode) {
                case 101: {
                    if (activity != null) {
                        activity.showLoadError();
                    }
                    break;
                }
                case 100: {
                    if (activity != null) {
                        activity.onDownloadResult(apiRequest);
                    }
                    break;
                }
                case 104: {
                    if (activity != null) {
                        activity.onNoProduct();
                    }
                    break;
                }
            }

            return true;
        }

    }


    /**
     * Holds the activity and the dialog weakly, so a pending decode keeps neither alive. Messages
     * other than 103, and results that are not strings, are dropped.
     */
    private static class QrDecodeHandler<TItem extends PhotoItem> extends Handler {
        private final WeakReference<BaseShowPhoto<TItem>> photoRef;
        private final WeakReference<Choose5Dialog> dialogRef;

        public QrDecodeHandler(BaseShowPhoto<TItem> photo, Choose5Dialog dialog) {
            photoRef = new WeakReference<>(photo);
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what != 103) {
                return;
            }

            BaseShowPhoto<TItem> photo = photoRef.get();
            Choose5Dialog dialog = dialogRef.get();
            // If either the activity or the dialog has been collected, the decode result is
            // dropped.
            if (photo == null || dialog == null) {
                return;
            }

            String str = null;
            if (msg.obj != null && msg.obj instanceof String) {
                str = (String) msg.obj;
            }

            if (str != null) {
                photo.onQrCodeResult(dialog, str);
            }
        }
    }

}

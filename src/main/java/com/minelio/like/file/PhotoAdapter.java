/*
 * Pages through a list of photo items, giving each page a reusable view holder that shows the
 * image in one of three ways: a local file, a remote URL staged through a load state, or a
 * drawable resource. instantiateItem takes a recycled holder or builds one, binds it and adds its
 * root view. destroyItem removes that view and parks the holder for reuse. Taps, load decisions,
 * file path lookup and product id lookup go to an optional PhotoCallback. Outside changes come
 * back through refreshItem, updateItemInfo or notifyDataSetChanged, which rebind only active
 * holders.
 */
package com.minelio.like.file;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.commonutil.LogUtils.Logger;
import com.minelio.cos.R;
import com.minelio.like.product.ProductActivity;
import com.minelio.model.shop.FSProduct;
import com.minelio.model.shop.FSProductGroup;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.ShowPhotoImage;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter<TItem extends PhotoItem> extends PagerAdapter {
    private static final String TAG = BaseShowPhoto.class.getSimpleName();

    /**
     * Holders whose pages were destroyed, reused oldest first by obtainHolder, so a new holder is
     * inflated only when this list is empty.
     */
    @NonNull
    protected final List<PhotoViewHolder<TItem>> recycledHolders;
    /**
     * Holders whose pages are currently attached; the refresh and update methods walk only this
     * list, so off-screen items are not rebound.
     */
    @NonNull
    protected final List<PhotoViewHolder<TItem>> activeHolders;
    /**
     * Kept as the caller's own list reference and read on each getCount call, so edits to it must
     * be followed by notifyDataSetChanged.
     */
    @NonNull
    protected final List<TItem> items;

    @NonNull
    protected Context context;
    @NonNull
    protected LayoutInflater inflater;
    @Nullable
    protected PhotoCallback<TItem> callback;

    public PhotoAdapter(@NonNull Context context, @NonNull List<TItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.activeHolders = new ArrayList<>(3);
        this.recycledHolders = new ArrayList<>(5);
    }

    @NonNull
    public Context getContext () {
        return this.context;
    }

    @NonNull
    protected PhotoViewHolder<TItem> obtainHolder (@NonNull ViewGroup container) {
        // A recycled holder keeps its inflated views and listeners; instantiateItem sets and binds
        // its new item right after.
        if (this.recycledHolders.isEmpty()) {
            return this.createViewHolder(container);
        } else {
            return this.recycledHolders.remove(0);
        }
    }

    public void setCallback(@Nullable PhotoCallback<TItem> callback) {
        this.callback = callback;
    }

    /**
     * Matches by identity, not equals, so the caller must pass the very instance held in items. An
     * item that is not on screen is skipped and gets bound when its page is next instantiated.
     */
    public void refreshItem (@NonNull TItem item) {
        for (PhotoViewHolder<TItem> holder : this.activeHolders) {
            if (holder.getItem() == item)
                holder.refresh();
        }
    }

    @NonNull
    public LayoutInflater getInflater() {
        return this.inflater;
    }

    @NonNull
    protected PhotoViewHolder<TItem> createViewHolder (@NonNull ViewGroup container) {
        return new PhotoViewHolder<>(this, container);
    }

    /**
     * Same identity match as refreshItem, but only redraws the product title and subtitle, leaving
     * the loaded image alone.
     */
    public void updateItemInfo (@NonNull TItem item) {
        for (PhotoViewHolder<TItem> holder : this.activeHolders) {
            if (holder.getItem() == item)
                holder.updateProductInfo();
        }
    }

    @Nullable
    public PhotoCallback<TItem> getCallback() {
        return this.callback;
    }

    @Override
    public void destroyItem(final ViewGroup container, int position, final Object object) {
        // The object is the holder returned by instantiateItem for this page.
        PhotoViewHolder<TItem> itemView = (PhotoViewHolder<TItem>)object;

        container.removeView(itemView.rootView);

        // Removing before adding keeps each holder in exactly one of the two lists.
        this.activeHolders.remove(object);
        this.recycledHolders.add(itemView);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object instantiateItem (ViewGroup container, int position) {
        PhotoViewHolder<TItem> itemView = this.obtainHolder(container);
        this.activeHolders.add(itemView);
        // Called before the item is set, so an onAttach override still sees the holder's previous
        // item, if any.
        itemView.onAttach();

        // An out-of-range position binds null, which refresh turns into the placeholder instead of
        // throwing.
        TItem item = position >= 0 && position < this.items.size() ? this.items.get(position) : null;
        itemView.setItem(item);
        itemView.bind();

        // The holder is the page key; isViewFromObject maps it back by comparing root views.
        container.addView(itemView.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        PhotoViewHolder<TItem> itemView = (PhotoViewHolder<TItem>)object;
        return view == itemView.rootView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The base call alone leaves attached pages as they are, so every active holder is also
        // rebound below.
        super.notifyDataSetChanged();

        for (PhotoViewHolder<TItem> vh : this.activeHolders) {
            vh.bind();
        }
    }

    /**
     * Owns one inflated page and chooses which image view shows. The subsampling view takes still
     * files, the Fresco view takes possibly animated files, and the thumbnail view takes previews
     * and placeholders. It also forwards taps and long presses to the adapter's callback.
     */
    protected static class PhotoViewHolder<TItem extends PhotoItem> implements View.OnClickListener, View.OnLongClickListener {
        protected View rootView;
        protected SubsamplingScaleImageView imageView;
        protected SimpleDraweeView frescoView;
        protected SimpleDraweeView thumbView;
        protected View progressView;
        protected TextView titleText;
        protected TextView subtitleText;

        @Nullable
        protected TItem currentItem = null;

        @NonNull
        protected PhotoAdapter<TItem> adapter;

        /**
         * Source last handed to the subsampling view. It is cleared on every refresh and
         * placeholder, so a late onReady from an earlier image cannot rescale the current one.
         */
        @Nullable
        protected ImageSource pendingSource = null;

        public PhotoViewHolder (@NonNull PhotoAdapter<TItem> adapter, @NonNull ViewGroup container) {
            this.adapter = adapter;

            // Views must be inflated before setupListeners attaches to them.
            this.inflateViews(container);
            this.setupListeners();
        }

        /**
         * Both sides equal the screen width; for example, on a 1080-pixel-wide screen the view
         * becomes 1080 by 1080. Relies on the view already having layout params from inflation.
         */
        private void setSquareLayout (View view) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = DisplayUtils.getInstance().getScreenWidth();
            lp.width = DisplayUtils.getInstance().getScreenWidth();
            view.setLayoutParams(lp);
        }

        /**
         * Undoes a square layout left from a product item when a reused holder binds a different
         * item.
         */
        private void setFillLayout (View view) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(lp);
        }

        @LayoutRes
        protected int getLayoutRes () {
            return R.layout.hg;
        }

        protected void showResource (int resource) {
            this.imageView.setVisibility(View.VISIBLE);
            this.frescoView.setVisibility(View.GONE);

            ImageSource src = ImageSource.resource(resource);

            this.imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            this.imageView.setImage(src);
            // Drops any listener set by loadSubsamplingImage, since preview scaling only applies
            // to file sources.
            this.imageView.setOnImageEventListener(null);
        }

        protected void inflateViews (@NonNull ViewGroup container) {
            this.rootView = this.adapter.getInflater().inflate(this.getLayoutRes(), container, false);
            this.imageView = (SubsamplingScaleImageView) this.rootView.findViewById(R.id.a60);
            this.frescoView = (SimpleDraweeView) this.rootView.findViewById(R.id.a3j);
            this.thumbView = (SimpleDraweeView) this.rootView.findViewById(R.id.a3w);
            this.progressView = this.rootView.findViewById(R.id.a2h);
            this.titleText = (TextView) this.rootView.findViewById(R.id.ads);
            this.subtitleText = (TextView) this.rootView.findViewById(R.id.acr);
        }

        public void setItem (@Nullable TItem item) {
            this.currentItem = item;
        }

        /**
         * Runs from onReady and returns unless src is still the pending source. The scale is
         * screen width over image width: a 2160-pixel-wide image on a 1080-pixel screen gives 0.5,
         * so the image fits the width. The view is centered on source point (0,0) with a 5 ms
         * animation.
         */
        protected void applyPreviewScale (@NonNull ImageSource src, @NonNull final String filePath) {
            if (null == this.pendingSource || this.pendingSource != src)
                return;

            int[] wh = new int[2];
            // If the bounds cannot be read, the error is logged and the view keeps the library's
            // own starting scale.
            try {
                ImageUtils.readImageBounds(filePath, wh);
            } catch (Exception e) {
                LogUtil.writeLog(e);
                return;
            }

            int bigWidth = wh[0];
            int width = DisplayUtils.getInstance().getScreenWidth();
            // Zero or negative sizes skip the rescale, which also avoids dividing by zero.
            if (width > 0 && bigWidth > 0) {
                PointF old = new PointF(0, 0);
                float oldScale = (float) width / bigWidth;
                this.imageView.animateScaleAndCenter(oldScale, old).withDuration(5L).start();
            }
        }

        protected void showThumbnail (@Nullable File thumbnailFile) {
            // An unreadable file hides the thumbnail view instead of showing a broken image.
            if (!FileUtil.isReadableFile(thumbnailFile)) {
                this.thumbView.setVisibility(View.GONE);
                return;
            }

            this.thumbView.setVisibility(View.VISIBLE);
            FrescoImageUtils.setImageUri(this.thumbView, Uri.fromFile(thumbnailFile));
        }
        /**
         * Files that FileUtil flags as possibly animated go to Fresco, which plays them. All other
         * readable files go to the zoomable subsampling view. An empty or unreadable path shows
         * the placeholder.
         */
        protected void bindFilePath (final String filePath) {
            if (!TextUtils.isEmpty(filePath) && FileUtil.isReadableFilePath(filePath)) {
                if (FileUtil.isPossibleAnimatedPic(filePath)) {
                    this.imageView.setVisibility(View.GONE);
                    this.frescoView.setVisibility(View.VISIBLE);
                    this.loadFrescoImage(filePath);
                } else {
                    this.imageView.setVisibility(View.VISIBLE);
                    this.frescoView.setVisibility(View.GONE);
                    this.loadSubsamplingImage(filePath);
                }
            } else {
                this.showPlaceholder();
            }
        }
        /**
         * The subtitle gets no listener, and the title only gets a click listener, which opens the
         * product rather than reporting an item click.
         */
        protected void setupListeners () {
            rootView.setOnLongClickListener(this);
            rootView.setOnClickListener(this);

            imageView.setOnLongClickListener(this);
            imageView.setOnClickListener(this);

            frescoView.setOnLongClickListener(this);
            frescoView.setOnClickListener(this);

            this.titleText.setOnClickListener(this);
        }

        /**
         * The bounds read here only feeds a log line. The controller is built from the file URI
         * either way, with animations set to start on their own once loaded.
         */
        protected void loadFrescoImage(final String filePath) {
            if (TextUtils.isEmpty(filePath)) {
                this.showPlaceholder();
                return;
            }

            File file = new File(filePath);
            if (!FileUtil.isReadableFile(file)) {
                this.showPlaceholder();
                return;
            }

            int[] wh = new int[2];
            try {
                ImageUtils.readImageBounds(filePath, wh);
            } catch (Exception e) {
                wh = null;
            }
            if (null != wh) {
                Logger.debug(TAG, "get wh");
            } else {
                LogUtil.writeErrorLog(TAG, "get pic wh failed");
            }

            Uri uri = Uri.fromFile(file);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            this.frescoView.setController(controller);
        }

        /**
         * Nothing is reported when no item is bound or no callback is set.
         */
        protected void onItemClick () {
            if (null == this.currentItem)
                return;

            if (null != this.adapter.getCallback())
                this.adapter.getCallback().onItemClick(this.currentItem);
        }

        /**
         * The source is captured by the listener so applyPreviewScale can check whether this load
         * is still current when onReady arrives.
         */
        protected void loadSubsamplingImage(final String filePath) {
            if (TextUtils.isEmpty(filePath)) {
                this.showPlaceholder();
                return;
            }

            final ImageSource src = ImageSource.uri(Uri.fromFile(new File(filePath)));

            // EXIF orientation makes rotated camera photos display upright.
            this.imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            this.imageView.setImage(src);
            this.imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {
                    applyPreviewScale(src, filePath);
                }

                @Override
                public void onImageLoaded() {
                    Logger.debug("iv", "on loaded");
                }

                @Override
                public void onPreviewLoadError(Exception e) {
                    Logger.error("iv", "onPreviewLoadError: e" + e.toString());
                }

                @Override
                public void onImageLoadError(Exception e) {
                    Logger.error("iv", "onImageLoadError: e" + e.toString());
                }

                @Override
                public void onTileLoadError(Exception e) {
                    Logger.error("iv", "onTileLoadError: e" + e.toString());
                }

                @Override
                public void onPreviewReleased() {
                }
            });

            // Set after setImage; the onReady check compares against this value, so any later
            // refresh, placeholder or load makes this listener's rescale a no-op.
            this.pendingSource = src;
        }

        /**
         * The title tap does nothing unless the image target is a legal product id and the item
         * already holds a legal group id. The extras put the item's stored id under groupId and
         * the target under productId, both as ints.
         */
        protected void openProduct () {
            if (null == this.currentItem)
                return;

            ShowPhotoImage image = this.currentItem.getImage();
            if (!image.isProduct())
                return;

            FSActivityInShare.FSImage fsImage = image.getFsImage();
            Long target = null == fsImage ? null : fsImage.getTarget();
            if (!FSProduct.isLegalId(target))
                return;

            // updateProductInfo asks the callback to fill this value when it is not legal yet.
            Long productId = this.currentItem.getProductId();
            if (!FSProductGroup.isLegalId(productId))
                return;

            Intent intent = new Intent(this.adapter.getContext(), ProductActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("groupId", productId.intValue());
            bundle.putInt("productId", target.intValue());
            intent.putExtras(bundle);
            this.adapter.getContext().startActivity(intent);
        }

        protected void onItemLongClick () {
            if (null == this.currentItem)
                return;

            if (null != this.adapter.getCallback())
                this.adapter.getCallback().onItemLongClick(this.currentItem);
        }

        /**
         * Hook for subclasses, run when the holder becomes active, before its new item is set.
         */
        public void onAttach() {
        }

        @Nullable
        public TItem getItem() {
            return this.currentItem;
        }

        protected void showPlaceholder() {
            // Clearing pendingSource stops an in-flight subsampling load from rescaling once the
            // placeholder is up.
            this.pendingSource = null;

            this.imageView.setVisibility(View.GONE);
            this.frescoView.setVisibility(View.GONE);
            this.thumbView.setVisibility(View.VISIBLE);
            FrescoImageUtils.setImageResourceId(this.thumbView, R.drawable.cc);
            this.progressView.setVisibility(View.GONE);
        }

        public void bind() {
            this.refresh();
            this.updateProductInfo();
        }

        /**
         * Resets view state left from the holder's previous item, then dispatches on image type.
         * An image matching none of the three types leaves only the reset views, with the
         * thumbnail and progress hidden.
         */
        public void refresh () {
            this.pendingSource = null;

            if (null == this.currentItem) {
                this.showPlaceholder();
                return;
            } else {
                // Back to full size in case an earlier product item made these square; bindUrl
                // reapplies the square layout when needed.
                this.setFillLayout(this.imageView);
                this.setFillLayout(this.frescoView);
                this.thumbView.setVisibility(View.GONE);
                this.progressView.setVisibility(View.GONE);
            }

            ShowPhotoImage image = this.currentItem.getImage();
            if (image.isTypeUrl()) {
                this.bindUrl();
            } else if (image.isTypeFile()) {
                this.bindFile();
            } else if (image.isTypeRes()) {
                this.bindResource();
            }
        }

        /**
         * State 0 shows the file path from the callback, or the item's own resolved path when
         * there is no callback. State -1 asks shouldLoadItem, then moves to 1 or 2. States 1 and 2
         * and any other value are handled as traced below. Example: a fresh item with a callback
         * that says yes becomes 1 and shows the spinner and thumbnail. Nothing here moves an item
         * to 0, so the caller must set that and refresh the item.
         */
        public void bindUrl() {
            if (null == this.currentItem)
                return;

            if (this.currentItem.getImage().isProduct()) {
                this.setSquareLayout(this.imageView);
                this.setSquareLayout(this.frescoView);
            }

            // load state: -1 not started, 0 loaded, 1 loading, 2 failed
            int loadState = this.currentItem.getLoadState();
            if (0 == loadState) {
                this.thumbView.setVisibility(View.GONE);
                this.progressView.setVisibility(View.GONE);
                String filePath = null == this.adapter.getCallback() ? this.currentItem.getResolvedPath() : this.adapter.getCallback().resolveFilePath(this.currentItem);
                this.bindFilePath(filePath);
            } else {
                // In state 1 the image views are hidden and the spinner and thumbnail show while
                // the load runs.
                if (1 == loadState) {
                    this.imageView.setVisibility(View.GONE);
                    this.frescoView.setVisibility(View.GONE);
                } else if (-1 == loadState) {
                    this.imageView.setVisibility(View.GONE);
                    this.frescoView.setVisibility(View.GONE);
                    // Without a callback, a not-started item stays at -1 with a blank page and is
                    // checked again on the next bind.
                    if (null == this.adapter.getCallback())
                        return;
                    if (!this.adapter.getCallback().shouldLoadItem(this.currentItem)) {
                        this.currentItem.setLoadState(2);
                        this.showPlaceholder();
                        return;
                    }
                    this.currentItem.setLoadState(1);
                } else {
                    this.showPlaceholder();
                    return;
                }
                this.progressView.setVisibility(View.VISIBLE);
                this.loadThumbnail();
            }
        }

        public void bindFile() {
            if (null == this.currentItem)
                return;

            String filePath = this.currentItem.getImage().getFilePath();
            this.bindFilePath(filePath);
        }

        public void bindResource () {
            if (null == this.currentItem)
                return;

            ShowPhotoImage image = this.currentItem.getImage();
            // A null resource id falls back to the placeholder.
            Integer resType = image.getByTypeRes();
            if (null != resType)
                this.showResource(resType.intValue());
            else
                this.showPlaceholder();
        }

        protected void hideProductInfo() {
            this.titleText.setVisibility(View.GONE);
            this.subtitleText.setVisibility(View.GONE);
        }

        /**
         * Title and subtitle show only for product images that have a target. The subtitle carries
         * the target name, or empty text if it is null. The title is made clickable for
         * openProduct. If the target is a legal product id but the item has no legal group id yet,
         * the callback is asked to resolve it, passing the product id.
         */
        public void updateProductInfo() {
            if (null == this.currentItem) {
                this.hideProductInfo();
                return;
            }

            ShowPhotoImage image = this.currentItem.getImage();
            if (!image.isProduct()) {
                this.hideProductInfo();
                return;
            }

            FSActivityInShare.FSImage fsImage = image.getFsImage();
            if (null == fsImage || null == fsImage.getTarget()) {
                this.hideProductInfo();
                return;
            }

            String title = StringUtils.nullToEmpty(fsImage.getTarget_name());
            this.subtitleText.setVisibility(View.VISIBLE);
            this.subtitleText.setText(title);
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setClickable(true);

            Long productId = fsImage.getTarget();
            if (!FSProduct.isLegalId(productId))
                return;

            if (!FSProductGroup.isLegalId(this.currentItem.getProductId())) {
                if (null != this.adapter.getCallback())
                    this.adapter.getCallback().onProductTargetResolved(this.currentItem, productId.longValue());
            }
        }

        @Override
        public void onClick(View v) {
            // The root view is matched by reference first, then other views by id. The Fresco and
            // subsampling views report an item click, and the title opens the product.
            if (v == this.rootView) {
                this.onItemClick();
                return;
            }
            int id = v.getId();
            if (id == R.id.a3j || id == R.id.a60) {
                this.onItemClick();
            } else if (id == R.id.ads) {
                this.openProduct();
            }
        }

        /**
         * Returns true when the long press is handled, so no click follows it.
         */
        @Override
        public boolean onLongClick(View v) {
            if (v == this.rootView) {
                this.onItemLongClick();
                return true;
            }
            // The title has no long-click listener, so only the root and the two image views reach
            // this method.
            int id = v.getId();
            if (id == R.id.a3j || id == R.id.a60) {
                this.onItemLongClick();
                return true;
            }
            return false;
        }

        /**
         * A thumbnail source of 0 uses the image's thumbnail path. A source of 1 looks up the
         * thumbnail URL in Fresco's disk cache. Any other value hides the thumbnail. An empty path
         * or URL leaves the file null for showThumbnail to judge.
         */
        protected void loadThumbnail() {
            if (null == this.currentItem) {
                this.thumbView.setVisibility(View.GONE);
                return;
            }

            ShowPhotoImage image = this.currentItem.getImage();
            int thumbnailFrom = image.getThumbnailFrom();
            File thumbnailFile = null;
            // thumbnail source: 0 local file, 1 Fresco cache
            if (0 == thumbnailFrom) {
                String thumbnailPath = image.getThumbnailFile();
                if (!TextUtils.isEmpty(thumbnailPath))
                    thumbnailFile = new File(thumbnailPath);
            } else if (1 == thumbnailFrom) {
                String thumbnailUrl = image.getThumbnailFrescoUrl();
                if (!TextUtils.isEmpty(thumbnailUrl))
                    thumbnailFile = FrescoImageUtils.getCachedFile(Uri.parse(thumbnailUrl));
            } else {
                this.thumbView.setVisibility(View.GONE);
                return;
            }

            this.showThumbnail(thumbnailFile);
        }
    }

    /**
     * Hooks through which the owner handles taps, decides whether and where URL items load, and
     * stores a group id looked up from a product target.
     */
    public interface PhotoCallback<TItem extends PhotoItem> {
        void onItemClick (@NonNull TItem item);
        void onItemLongClick (@NonNull TItem item);
        /**
         * Asked only while the item's state is -1. True moves the item to 1 and shows progress;
         * false moves it to 2 and shows the placeholder.
         */
        boolean shouldLoadItem (@NonNull TItem item);
        /**
         * Used only for items in state 0; its result replaces the item's own resolved path for
         * display.
         */
        @Nullable String resolveFilePath (@NonNull TItem item);
        /**
         * Called when the image has a legal product target but the item lacks a legal group id;
         * the value passed is the product target.
         */
        void onProductTargetResolved (@NonNull TItem item, long groupId);
    }
}

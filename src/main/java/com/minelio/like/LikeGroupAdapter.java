/*
 * Turns a list of LikeOrgGroup objects into the rows of a ListView of favourites, grouped under
 * organization header rows. getCount and getItem flatten the groups the same way: each group that
 * has items contributes a header row followed by its items, except for a single group with no
 * organization, whose items are listed directly with no header. getItemView picks a view holder
 * from viewTypeOf, reuses holders through the view tag, and calls reset, bind and update in that
 * order. The favourite holders show an icon, title, description, a paged strip of images with
 * dots, a fold state and a badge. User actions are passed to the optional LikeActionListener. The
 * sizes halfWidth and productImageSize are computed once from the screen width and shared by every
 * holder.
 */
package com.minelio.like;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.adapter.BaseContextAdapter;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.model.like.FSMyFavo;
import com.minelio.model.like.FSMyFavoEntity;
import com.minelio.model.like.LikeAppItem;
import com.minelio.model.like.LikeFragmentItem;
import com.minelio.model.like.LikeGroupItem;
import com.minelio.model.like.LikeOrgGroup;
import com.minelio.model.like.LikeShopItem;
import com.minelio.model.shop.FSProductGroupBrief;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSOrgMineOrganization;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The context and orgId go to BaseContextAdapter; this class supplies the row mapping, the row
 * views and the dividers.
 */
public class LikeGroupAdapter extends BaseContextAdapter {
    /**
     * The view type values must run from 0 to getViewTypeCount() - 1, because ListView uses them
     * as indexes into its recycler; adding a type means adding it to viewTypes as well.
     */
    private static final int VIEW_TYPE_SHOP = 0;
    private static final int VIEW_TYPE_GROUP = 1;
    private static final int VIEW_TYPE_APP = 2;
    private static final int VIEW_TYPE_ORG = 3;
    /**
     * Only its length is read, by getViewTypeCount, so it has to list every type that viewTypeOf
     * can return.
     */
    private static final int[] viewTypes = new int[]{
            VIEW_TYPE_SHOP,
            VIEW_TYPE_GROUP,
            VIEW_TYPE_APP,
            VIEW_TYPE_ORG
    };

    /**
     * Holds the ids of the four product thumbnails in the shop row layout; its length caps how
     * many products a shop row can show.
     */
    public static final int[] shopImageIds = {R.id.like_shop_product_1, R.id.like_shop_product_2, R.id.like_shop_product_3, R.id.like_shop_product_4};
    private final Context context;
    @NonNull
    private final List<LikeOrgGroup> orgGroups;
    private final ListView listView;
    @Nullable
    private final LikeActionListener listener;
    private final Animation expandAnimation;
    private final Animation collapseAnimation;
    /**
     * Background colour that updateBackground gives to favourites marked as top. Rows pick up a
     * new value the next time they are bound.
     */
    private int highlightColor = Utils.getColorRes(R.color.iw);
    /**
     * Starting values only; the constructor replaces both from the real screen width.
     */
    private int halfWidth = 510;
    private int productImageSize = 210;

    /**
     * The background of the items pinned to the top.
     */
    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public LikeGroupAdapter(@NonNull Context context, @NonNull ListView listView, @NonNull List<LikeOrgGroup> orgGroups, int orgId, @Nullable LikeActionListener listener) {
        super(context, orgId);
        this.context = context;
        this.orgGroups = orgGroups;
        this.listView = listView;
        this.listener = listener;
        // The screen width minus this dimension on each side gives the usable width. For example,
        // a 1080 px screen with a 30 px dimension gives totalWidth 1020, halfWidth 510 and
        // productImageSize (int)(1020 / 4.5) = 226.
        int imageCorner = DisplayUtils.getInstance().getDimensionPixels(R.dimen.bz);
        int totalWidth = DisplayUtils.getInstance().getScreenWidth() - imageCorner - imageCorner;
        halfWidth = totalWidth / 2;
        productImageSize = (int) ((double) totalWidth/4.5);
        // Both rotations turn about the view's centre over 180 ms; setFillAfter keeps the end
        // angle once the animation finishes instead of snapping back.
        expandAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setDuration(180L);
        expandAnimation.setFillAfter(true);
        collapseAnimation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setDuration(180L);
        collapseAnimation.setFillAfter(true);
    }

    /**
     * A null item maps to the shop type, so positions that resolve to nothing still report a valid
     * type. TYPE_GROUP and TYPE_FRIEND_GROUP share the group layout, and unknown item types fall
     * back to the shop layout. Any object that is not a LikeOrgGroup must be a LikeFragmentItem,
     * or the cast throws.
     */
    protected int viewTypeOf(@Nullable Object obj) {
        if (obj == null) {
            // 0 if empty list or bogus data
            return VIEW_TYPE_SHOP;
        } else if (obj instanceof LikeOrgGroup) {
            return VIEW_TYPE_ORG;
        } else {
            switch (((LikeFragmentItem) obj).getType()) {
                case LikeFragmentItem.TYPE_SHOP:
                    return VIEW_TYPE_SHOP;
                case LikeFragmentItem.TYPE_GROUP:
                case LikeFragmentItem.TYPE_FRIEND_GROUP:
                    return VIEW_TYPE_GROUP;
                case LikeFragmentItem.TYPE_APP:
                    return VIEW_TYPE_APP;
                default:
                    return VIEW_TYPE_SHOP;
            }
        }
    }

    @Override
    public View getItemView(final int position, View convertView, @NonNull ViewGroup parent) {
        final Object item = getItem(position);
        int viewType = viewTypeOf(item);
        BaseViewHolder bvh = null;
        // A holder is only built when ListView has no recycled view; the holder constructor
        // inflates the layout and stores itself as the view's tag.
        if (convertView == null) {
            switch (viewType) {
                case VIEW_TYPE_SHOP:
                    bvh = new ShopViewHolder(parent);
                    break;
                case VIEW_TYPE_GROUP:
                    bvh = new GroupViewHolder(parent);
                    break;
                case VIEW_TYPE_APP:
                    bvh = new AppViewHolder(parent);
                    break;
                case VIEW_TYPE_ORG:
                    bvh = new OrgViewHolder(parent);
                    break;
                default:
                    break;
            }
        } else {
            // Recycled views come with the holder tagged by the BaseViewHolder constructor.
            // Because getItemViewType uses the same mapping, the recycled view's holder class
            // matches the item's type.
            bvh = (BaseViewHolder) convertView.getTag();
        }

        // A holder is missing only if the view type is not one of the four handled cases, or if
        // the recycled view carries no tag; convertView is then returned unchanged.
        if (bvh == null) {
            return convertView;
        }

        // The holder is cleared before anything else so that a recycled row never keeps text,
        // images or visibility from its previous item. A null item therefore yields a blank row.
        bvh.reset();
        if (item == null) {
            return bvh.itemView;
        }
        // The order matters: update reads the fields that bind has just set.
        bvh.bind(item, position);
        bvh.update();

        return bvh.itemView;
    }

    @Override
    public void updateDividers(int position, View above, View below) {
        above.setVisibility(View.GONE);
        below.setVisibility(View.VISIBLE);
        if (position == getCount() - 1) {
            below.setVisibility(View.GONE);
        }
        if (position == 0) {
            above.setVisibility(View.VISIBLE);
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        // With groups of sizes 3, 0 and 2 the count is (1 + 3) + 0 + (1 + 2) = 7. A single group
        // counts its items, plus one header row only if it has an organization.
        if (orgGroups.size() == 0) {
            return 0;
        }
        if (orgGroups.size() == 1) {
            return orgGroups.get(0).getItems().size() + (orgGroups.get(0).getOrg() == null ? 0 : 1);
        } else {
            int count = 0;
            // each non-empty group adds a header row plus its items
            for (LikeOrgGroup orgGroup : orgGroups) {
                int size = orgGroup.getItems().size();
                if (size > 0) {
                    count += 1 + size;
                }
            }
            return count;
        }
    }

    //只有一组且没有组织时,直接返回item; 否则需要计算对应的item.
    @Override
    public Object getItem(int position) {
        // if empty data set
        if (orgGroups.size() == 0) {
            return null;
        }
        List<LikeFragmentItem> items = null;
        int sum = 0;
        // This is the same test getCount uses: only a lone group without an organization skips
        // header rows, so both methods agree on what each position means.
        if (orgGroups.size() != 1 || orgGroups.get(0).getOrg() != null) {
            // find in which group this position is.
            for (LikeOrgGroup orgGroup : orgGroups) {
                // locate source group
                int size = orgGroup.getItems().size();
                // do not append when empty
                if (size > 0) {
                    // For groups of sizes 3 and 2: position 0 is the first header, position 2 is
                    // item index 1 of the first group, position 4 equals sum = 4 and is the second
                    // header, and position 6 becomes index 6 - 5 = 1 of the second group.
                    if (position < sum + 1 + size) {
                        if (position == sum) {
                            // this is org group title
                            return orgGroup;
                        } else {
                            items = orgGroup.getItems();
                            position -= sum + 1;
                            break;
                        }
                    }
                    sum += 1 + size;
                }
            }
            // Positions past the last row of the grouped layout return null, and getItemView then
            // shows a blank row.
            if (items == null) {
                return null;
            }
        } else {
            // single group without org
            items = orgGroups.get(0).getItems();
        }
        // In the ungrouped branch the position is used as-is, so it must be below the group's item
        // count, which getCount guarantees for positions that ListView requests.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the groups change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The same mapping that getItemView uses to build holders, which keeps recycled views and
        // item types consistent.
        return viewTypeOf(getItem(position));
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.length;
    }

    /**
     * Feeds one row's ViewPager with that favourite's show images. It reuses six pre-built drawee
     * views, one for each page position, so a row can show at most six distinct pages.
     */
    private class FavoPagerAdapter extends PagerAdapter {
        private List<String> imageUrls;
        private LikeFragmentItem item;
        /**
         * loadedUrls copies the bound URLs. resolvedUrls keeps one resized URL for each position,
         * filled in when that page is instantiated. Writes to resolvedUrls go through lock.
         */
        private List<String> loadedUrls = new ArrayList<>();
        private final Object lock = new Object();
        private List<String> resolvedUrls = new ArrayList<>();
        private SimpleDraweeView[] imageViews = new SimpleDraweeView[]{
                null, null, null, null, null, null
        };

        /**
         * Every page is given the pager's own layout params, and every page uses the same
         * placeholder, scaled to fill the page, until its image loads.
         */
        public FavoPagerAdapter(ViewGroup root) {
            super();
            for (int i = 0; i < imageViews.length; i++) {
                SimpleDraweeView imageView = new SimpleDraweeView(root.getContext());
                imageView.setLayoutParams(root.getLayoutParams());
                imageView.setHierarchy(new GenericDraweeHierarchyBuilder(root.getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                        .setPlaceholderImage(ContextCompat.getDrawable(getContext(), R.drawable.q0))
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY).build());
                imageViews[i] = imageView;
            }
        }

        /**
         * Writes for positions outside the current list are dropped, so a write arriving after
         * bind has cleared or shortened the list has no effect.
         */
        private void setResolvedUrl(int pos, String s) {
            synchronized (lock) {
                if (pos >= 0 && pos < resolvedUrls.size()) {
                    resolvedUrls.set(pos, s);
                }
            }
        }

        /**
         * A null or empty list leaves both lists empty. Otherwise there is one resolved slot per
         * URL, and each slot stays null until its page is created.
         */
        public void bind(List<String> imageUrls, LikeFragmentItem item) {
            this.imageUrls = imageUrls;
            this.item = item;
            loadedUrls.clear();
            resolvedUrls.clear();
            if (imageUrls != null && imageUrls.size() != 0) {
                for (int i = 0; i < imageUrls.size(); i++) {
                    loadedUrls.add(imageUrls.get(i));
                    resolvedUrls.add(null);
                }
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // With no URLs the pager still has one page, which shows the placeholder drawable.
            // FavoViewHolder.update binds null for empty image lists, so rows without images get
            // that single page.
            if (imageUrls == null) {
                return 1;
            }
            return imageUrls.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Positions beyond the six pre-built views get the first view back as the page key,
            // and it is not added to the container again.
            if (position >= imageViews.length) {
                return imageViews[0];
            }
            SimpleDraweeView imageView = imageViews[position];
            Uri imageUri;
            String imageUrl;
            if (imageUrls != null && (imageUrl = imageUrls.get(position)) != null) {
                // The requested width is the screen width minus 32 dp, and the requested height is
                // half of that. On a 1080 px screen at density 3 that is 1080 - 96 = 984 and 492,
                // which buildResizedUrl uses to build the URL that is loaded and remembered for
                // this position.
                int imageSideLength = FanShopApplication.getScreenWidth() - Utils.dpToPx(32f);
                int loadSideLength = imageSideLength / 2;
                String s1 = ImageLoader.buildResizedUrl(imageUrl, imageSideLength, loadSideLength);
                imageUri = Uri.parse(s1);
                setResolvedUrl(position, imageUri.toString());
            } else {
                imageUri = Uri.parse(FrescoImageUtils.getResourceUriString(R.drawable.q0));
            }
            imageView.setImageURI(imageUri);
            // Returning true consumes the long press, so it does nothing and does not also fire
            // the click.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // The page position is captured when the page is created, so the listener learns which
            // image of the item was tapped; nothing is reported before an item is bound.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item == null) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemPositionClick(item, position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    //ViewHolder设计模式,多个onClick事件时, 构造一个ViewHolder类, 统一提供初始化视图, 初始化onClick以及update类似属性显示方法
    protected abstract class BaseViewHolder implements View.OnClickListener {
        protected View itemView;
        @Nullable
        protected Object data = null;

        protected int position;

        /**
         * Subclasses find their views in bindViews and attach listeners in bindListeners; the
         * constructor runs them in that order, so listeners can rely on the views already being
         * found.
         */
        public BaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
            // Inflating with attachToRoot false lets the ListView add the row itself while the
            // parent's layout params still apply.
            itemView = getLayoutInflater().inflate(layoutResId, parent, false);
            bindViews();
            bindListeners();
            // getItemView recovers the holder from this tag when ListView recycles the view.
            itemView.setTag(this);
        }

        protected void bindViews() {
        }

        protected void bindListeners() {
        }

        /**
         * Stores the raw row object and its position; subclasses override this to keep a typed
         * copy as well.
         */
        protected void bind(@NonNull Object data, int position) {
            this.data = data;
            this.position = position;
        }

        /**
         * Hook that applies the bound data to the views; getItemView calls it after bind and only
         * for non-null items.
         */
        protected void update() {
        }

        /**
         * Hook that clears the views; getItemView calls it before every bind, including for rows
         * whose item is null.
         */
        public void reset() {
        }
    }

    /**
     * Shop favourite row that adds a header tap target and up to four product thumbnails.
     */
    protected class ShopViewHolder extends FavoViewHolder {
        public LinearLayout productLayout;
        public RelativeLayout headerContainer;
        public SimpleDraweeView[] productImages;

        public ShopViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.hr);
        }

        @Override
        protected void bindViews() {
            super.bindViews();
            productLayout = (LinearLayout) itemView.findViewById(R.id.a5_);
            productImages = new SimpleDraweeView[shopImageIds.length];
            for (int i = 0; i < shopImageIds.length; i++) {
                productImages[i] = (SimpleDraweeView) itemView.findViewById(shopImageIds[i]);
            }
            headerContainer = (RelativeLayout) itemView.findViewById(R.id.g8);
        }

        @Override
        protected void setItem(@NonNull LikeFragmentItem item) {
            super.setItem(item);
            if (!(item instanceof LikeShopItem)) {
                throw new IllegalArgumentException("wrong item");
            }
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
            headerContainer.setOnClickListener(this);
        }

        @Override
        public void reset() {
            // The product strip stays hidden until update finds products to show.
            super.reset();
            productLayout.setVisibility(View.GONE);
        }

        @Override
        protected void update() {
            super.update();
            if (item == null) {
                return;
            }
            LikeShopItem test = (LikeShopItem) item;
            if (Utils.isCollectionEmpty(test.getFsProductGroupBriefList())) {
                productLayout.setVisibility(View.GONE);
            } else {
                productLayout.setVisibility(View.VISIBLE);
                SimpleDraweeView imageView;
                int i = 0;
                // Fills min(product count, 4) thumbnails. With two products, images 0 and 1 are
                // sized to productImageSize squares with 10 px right and bottom padding and
                // loaded, and the second loop below hides images 2 and 3.
                for (; i < test.getFsProductGroupBriefList().size() && i < productImages.length; i++) {
                    final FSProductGroupBrief brief = test.getFsProductGroupBriefList().get(i);
                    imageView = productImages[i];
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = layoutParams.width = productImageSize;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setPadding(0, 0, 10, 10);
                    ImageLoader.loadImage(brief.getPortrait_qc(), imageView, R.drawable.pv);

                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return true;
                        }
                    });
                    // brief is final for each pass of the loop, so each thumbnail reports its own
                    // product rather than the last one.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item == null) {
                                return;
                            }
                            LikeShopItem shopItem = (LikeShopItem) item;
                            if (listener != null) {
                                listener.onProductClick(shopItem, brief);
                            }
                        }
                    });
                    imageView.setVisibility(View.VISIBLE);
                }
                // Hides the thumbnails left over after the products run out. When the list is
                // empty the whole strip is hidden instead and these views are not touched.
                for (; i < productImages.length; i++) {
                    productImages[i].setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected int getPlaceholderResId() {
            return R.drawable.ly;
        }

        /**
         * Opening a shop is reported as a plain item click.
         */
        protected void openShop() {
            onItemClicked();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.g8:
                    openShop();
                    break;
                default:
                    super.onClick(view);
                    break;
            }
        }
    }

    /**
     * Group favourite row; it adds a whole-row tap target and a charge icon.
     */
    protected class GroupViewHolder extends FavoViewHolder {
        public RelativeLayout container;

        public GroupViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.ho);
        }

        @Override
        protected void bindViews() {
            super.bindViews();
            container = (RelativeLayout) itemView.findViewById(R.id.g7);
        }

        @Override
        protected void setItem(@NonNull LikeFragmentItem item) {
            super.setItem(item);
            if (!(item instanceof LikeGroupItem)) {
                throw new IllegalArgumentException("wrong item");
            }
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
            container.setOnClickListener(this);
        }

        @Override
        protected void update() {
            super.update();
            if (item == null) {
                return;
            }
            // The charge icon is shown when FSGroup.isTypeCharge accepts the entity type; a
            // missing entity passes a null type.
            FSMyFavoEntity entity = item.getFavo().getEntity();
            chargeIcon.setVisibility(FSGroup.isTypeCharge(entity == null ? null : entity.getType()) ? View.VISIBLE : View.GONE);
        }

        @Override
        protected int getPlaceholderResId() {
            return R.drawable.ls;
        }

        protected void openGroup() {
            onItemClicked();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.g7:
                    openGroup();
                    break;
                default:
                    super.onClick(view);
                    break;
            }
        }
    }

    /**
     * App favourite row; tapping it reports onAppClick instead of onItemClick.
     */
    protected class AppViewHolder extends FavoViewHolder {
        public RelativeLayout container;

        public AppViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.hm);
        }

        @Override
        protected void bindViews() {
            super.bindViews();
            container = (RelativeLayout) itemView.findViewById(R.id.g6);
        }

        @Override
        protected void setItem(@NonNull LikeFragmentItem item) {
            super.setItem(item);
            if (!(item instanceof LikeAppItem)) {
                throw new IllegalArgumentException("wrong item");
            }
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
            container.setOnClickListener(this);
        }

        @Override
        protected void update() {
            super.update();
        }

        @Override
        protected int getPlaceholderResId() {
            return R.drawable.ls;
        }

        protected void openApp() {
            if (item == null) {
                return;
            }
            if (listener != null) {
                listener.onAppClick(item);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.g6:
                    openApp();
                    break;
                default:
                    super.onClick(view);
                    break;
            }
        }
    }

    /**
     * Shared base for the shop, group and app rows. It handles the icon, texts, image pager with
     * dots, fold state, badge, top highlight and the more menu.
     */
    protected abstract class FavoViewHolder extends BaseViewHolder {
        /**
         * The dot size and margin come from dimension resources and are used when the indicator
         * dots are created.
         */
        private final int dotSize = DisplayUtils.getInstance().getDimensionPixels(R.dimen.ep);
        private final int dotMargin = DisplayUtils.getInstance().getDimensionPixels(R.dimen.eo);
        public SimpleDraweeView iconView;
        public TextView titleView;
        public TextView descriptionView;
        public ViewPager imagePager;
        public FavoPagerAdapter imageAdapter;
        public ImageView[] indicatorDots;
        public LinearLayout indicatorLayout;
        public TextView badgeView;
        public ImageView expandIcon;
        public ImageView moreIcon;
        public ImageView chargeIcon;
        @Nullable
        protected LikeFragmentItem item = null;
        /**
         * Index of the selected pager page; updateIndicators highlights the dot at this index.
         */
        public int currentPage;

        public FavoViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
            super(parent, layoutResId);
        }

        private void setViewHeight(View view, int height) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = height;
            view.setLayoutParams(lp);
        }

        /**
         * Clearing the animation matters because the rotations keep their end angle; without it a
         * recycled row could keep a turned icon.
         */
        private void resetExpandIcon(ImageView target) {
            target.clearAnimation();
            target.setImageResource(R.drawable.ix);
            target.setRotation(0f);
        }

        /**
         * Creates six dots, matching the six pager views. They start hidden, each with equal left
         * and right margins, and the first one is highlighted.
         */
        private void createIndicators() {
            if (indicatorDots == null) {
                indicatorDots = new ImageView[6];
            }
            for (int i = 0; i < indicatorDots.length; ++i) {
                ImageView dot = new ImageView(getContext());
                dot.setLayoutParams(new ViewGroup.LayoutParams(dotSize, dotSize));
                indicatorDots[i] = dot;
                dot.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot.getLayoutParams());
                lp.leftMargin = dotMargin;
                lp.rightMargin = dotMargin;
                indicatorLayout.addView(dot, lp);
            }
            updateIndicators();
        }

        private void updateFolding() {
            // A row with no item is treated as folded.
            boolean isFolded = item != null ? item.getFavo().getFolded() : true;
            if (isFolded) {
                collapse();
            } else {
                expand();
            }
        }

        /**
         * Set on every update because a recycled row may still carry the other colour.
         */
        private void updateBackground() {
            int color = Utils.getColorRes(R.color.qw);
            if (item != null && item.getFavo().isTop()) {
                color = highlightColor;
            }
            itemView.setBackgroundColor(color);
        }

        /**
         * Collapsing needs both the zero height and GONE so the pager takes no space; the dots are
         * hidden with it.
         */
        private void collapse() {
            expandIcon.setRotation(180f);
            setViewHeight(imagePager, 0);
            imagePager.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
        }

        /**
         * Expanding restores the pager height to halfWidth; the visibility of the dots is left as
         * update set it.
         */
        private void expand() {
            imagePager.setVisibility(View.VISIBLE);
            expandIcon.setRotation(0);
            setViewHeight(imagePager, halfWidth);
        }

        @DrawableRes
        protected abstract int getPlaceholderResId();

        @Override
        protected void bindViews() {
            super.bindViews();
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.q2);
            titleView = (TextView) itemView.findViewById(R.id.aav);
            // Caps the title at the screen width minus 154 dp, for example 1080 - 462 = 618 px at
            // density 3.
            titleView.setMaxWidth(FanShopApplication.getScreenWidth() - Utils.dpToPx(154f));
            descriptionView = (TextView) itemView.findViewById(R.id.aau);
            chargeIcon = (ImageView) itemView.findViewById(R.id.s0);
            badgeView = (TextView) itemView.findViewById(R.id.xe);
            expandIcon = (ImageView) itemView.findViewById(R.id.pq);

            moreIcon = (ImageView) itemView.findViewById(R.id.q3);
            imagePager = (ViewPager) itemView.findViewById(R.id.a5m);
            // One pager adapter per holder, rebound for every item this holder shows.
            imageAdapter = new FavoPagerAdapter(imagePager);
            indicatorLayout = (LinearLayout) itemView.findViewById(R.id.u9);
            currentPage = 0;
            // The pager gets the full usable width and half of it as height, a 2:1 box such as
            // 1020 x 510.
            ViewGroup.LayoutParams imageParams = imagePager.getLayoutParams();
            imageParams.width = halfWidth + halfWidth;
            imageParams.height = halfWidth;
            imagePager.setLayoutParams(imageParams);
            createIndicators();
        }

        /**
         * Shows the first min(count, 6) dots and hides the rest; a count of 3 shows dots 0 to 2
         * and hides dots 3 to 5.
         */
        public void setIndicatorCount(int count) {
            int i = 0;
            for (; i < indicatorDots.length && i < count; i++) {
                indicatorDots[i].setVisibility(View.VISIBLE);
            }
            for (; i < indicatorDots.length; i++) {
                indicatorDots[i].setVisibility(View.GONE);
            }
        }

        /**
         * Subclasses override this to reject item types their layout cannot show.
         */
        protected void setItem(@NonNull LikeFragmentItem item) {
            this.item = item;
        }

        @Override
        protected void bind(@NonNull Object data, int position) {
            super.bind(data, position);
            // data must be a LikeFragmentItem here, which viewTypeOf guarantees for every type
            // except the header type.
            setItem((LikeFragmentItem) data);
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
            // Both icons go through onClick, which dispatches by view id.
            expandIcon.setOnClickListener(this);
            moreIcon.setOnClickListener(this);
        }

        /**
         * Only turns dots on, never off; hiding extra dots is left to setIndicatorCount and reset.
         */
        public void showFirstIndicators(int count) {
            for (int i = 0; i < count && i < indicatorDots.length; i++) {
                indicatorDots[i].setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void reset() {
            super.reset();
            FrescoImageUtils.setImageDrawable(iconView, (Drawable) null);
            titleView.setText("");
            descriptionView.setText("");
            resetExpandIcon(expandIcon);
            imagePager.setVisibility(View.INVISIBLE);
            imageAdapter.bind(null, null);
            indicatorLayout.setVisibility(View.GONE);
            currentPage = 0;
            updateIndicators();
        }

        @Override
        protected void update() {
            super.update();
            if (item == null) {
                return;
            }
            // The favourite's entity is dereferenced without a check here, so rows that reach
            // update need a non-null entity.
            FSMyFavoEntity entity = item.getFavo().getEntity();
            ImageLoader.loadImage(entity.getPortrait_qc(), iconView, getPlaceholderResId());
            String title = StringUtils.nullToEmpty(entity.getName());
            titleView.setText(String.valueOf(title));
            String description = StringUtils.nullToEmpty(entity.getDescription());
            descriptionView.setText(description);
            List<String> showImages = entity.getShow_images_qc();
            // Drops the pages of the previous binding before the adapter is rebound.
            imagePager.removeAllViews();
            imagePager.setVisibility(View.VISIBLE);
            // With no images the adapter is bound to null, which gives one placeholder page and no
            // dots.
            if (showImages == null || showImages.size() == 0) {
                imageAdapter.bind(null, item);
                indicatorLayout.setVisibility(View.GONE);
            } else {
                imageAdapter.bind(showImages, item);
                // Dots appear only when there are at least two images, since a single page needs
                // no indicator.
                if (showImages.size() != 1) {
                    setIndicatorCount(showImages.size());
                    indicatorLayout.setVisibility(View.VISIBLE);
                } else {
                    indicatorLayout.setVisibility(View.GONE);
                }
            }
            // Setting the adapter again and notifying it makes the pager rebuild its pages from
            // the new URLs.
            imagePager.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
            // The listener keeps currentPage and the highlighted dot in step with swipes.
            imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    updateIndicators();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Each binding starts on the first page, which matches the currentPage of 0 set by
            // reset.
            imagePager.setCurrentItem(0);
            if (showImages != null) {
                showFirstIndicators(showImages.size());
            }

            // This runs after the pager and dots are set up because collapse overrides the pager
            // height and hides the dots.
            updateFolding();

            FileShareHelper.setCountText(badgeView, this.item.getNewNum());

            updateBackground();
        }

        /**
         * The dot at currentPage gets one background and every other dot gets the other; the dots'
         * visibility is not changed here.
         */
        public void updateIndicators() {
            for (int i = 0; i < indicatorDots.length; i++) {
                if (i == currentPage) {
                    indicatorDots[i].setBackgroundResource(R.drawable.na);
                } else {
                    indicatorDots[i].setBackgroundResource(R.drawable.nb);
                }
            }
        }

        protected void onIconClicked() {
            if (item == null) {
                return;
            }
            if (listener != null) {
                listener.onIconClick(item);
            }

        }

        protected void onTopClicked() {
            if (item == null) {
                return;
            }
            if (listener != null) {
                listener.onTopClick(item);
            }
        }

        /**
         * The menu has three entries: fold, top and delete, with the first two labels chosen by
         * the current folded and top flags. Choosing the first entry performs a click on the
         * expand icon, which onClick routes to onIconClicked, so changing the fold state is left
         * to the listener.
         */
        protected void showMoreMenu() {
            if (item == null) {
                return;
            }
            String folding = Utils.getStringRes(item.getFavo().getFolded() ? R.string.aea : R.string.p4);
            String top = Utils.getStringRes(item.getFavo().isTop() ? R.string.aec : R.string.aaq);
            String delete = Utils.getStringRes(R.string.o5);
            // The factory may return null, in which case no menu is shown.
            Dialog popup = DialogFactory.showPopUpAlertsList(getContext(), new String[]{folding, top, delete}, new PopUpAlertsDlg2.ButtonIndexClickListener() {
                @Override
                public void onIndexClick(int index) {
                    switch (index) {
                        case 0:
                            expandIcon.performClick();
                            break;
                        case 1:
                            onTopClicked();
                            break;
                        case 2:
                            onDeleteRequested();
                            break;
                        default:
                            break;
                    }
                }
            });
            if (popup != null) {
                popup.show();
            }
        }

        protected void onItemClicked() {
            if (item == null) {
                return;
            }
            if (listener != null) {
                listener.onItemClick(item);
            }
        }

        /**
         * Nothing happens without a favourite id. A group owned by the current user gets a message
         * dialog and is not deleted. Otherwise the user confirms first, and an empty confirmation
         * message cancels the request.
         */
        protected void onDeleteRequested() {
            if (item == null) {
                return;
            }
            FSMyFavo favo = item.getFavo();
            Long id = favo.getId();
            if (id == null) {
                return;
            }

            if (favo.isTypeGroup() && favo.getEntity() != null) {
                Long owner = favo.getEntity().getOwner();

                if (owner != null && owner.equals(FanShopApplication.getCurrentUserId())) {
                    DialogHelper.showMessage(getContext(), R.string.g_);
                    return;
                }
            }

            DialogFactory.MsgDialogCallback callback = new DialogFactory.MsgDialogCallback() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    // Checked again when the dialog button is pressed, since the holder may have
                    // been reset or rebound while the dialog was open.
                    if (item == null) {
                        return;
                    }
                    if (listener != null) {
                        listener.onDeleteClick(item);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            };
            String message = buildDeleteMessage();
            if (TextUtils.isEmpty(message)) {
                return;
            }

            DialogHelper.showConfirmDialog(getContext(), message, callback);
        }

        /**
         * A charge-type group gets a fixed message. Other favourites get a message formatted with
         * the entity name, plus a second line for everything except apps.
         */
        @Nullable
        protected String buildDeleteMessage() {
            if (item == null) {
                return null;
            }
            FSMyFavo favo = item.getFavo();
            String name = StringUtils.nullToEmpty(favo.getEntity().getName());

            if (favo.isTypeGroup() && favo.getEntity() != null && FSGroup.isTypeCharge(favo.getEntity().getType())) {
                return Utils.getStringRes(R.string.up);
            } else {
                String message = StringUtils.getFormattedString(R.string.uq, name);
                if (!favo.isTypeApp()) {
                    message += "\n" + Utils.getStringRes(R.string.ur);
                }
                return message;
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pq:
                    onIconClicked();
                    break;
                case R.id.q3:
                    showMoreMenu();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Header row for an organization group; tapping its name opens the organization.
     */
    protected class OrgViewHolder extends BaseViewHolder {
        public TextView nameView;
        @Nullable
        protected LikeOrgGroup group = null;

        public OrgViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.hq);
        }

        @Override
        protected void bindViews() {
            super.bindViews();
            nameView = (TextView) itemView.findViewById(R.id.ac6);
        }

        protected void setGroup(@Nullable LikeOrgGroup group) {
            this.group = group;
        }

        @Override
        protected void bind(@NonNull Object data, int position) {
            super.bind(data, position);
            setGroup((LikeOrgGroup) data);
        }

        @Override
        protected void bindListeners() {
            super.bindListeners();
            nameView.setOnClickListener(this);
        }

        @Override
        public void reset() {
            super.reset();
            nameView.setText(null);
        }

        @Override
        protected void update() {
            super.update();
            if (group == null) {
                return;
            }
            // A group without an organization shows one fixed label, and an organization with an
            // empty name shows another.
            FSOrgMineOrganization.FSOrganization org = group.getOrg();
            String name = null;
            if (org == null) {
                name = Utils.getStringRes(R.string.uv);
            } else {
                name = org.getName();
                if (TextUtils.isEmpty(name)) {
                    name = Utils.getStringRes(R.string.uu);
                }
            }
            nameView.setText(name);
        }

        /**
         * Headers of groups without an organization ignore taps.
         */
        protected void openOrganization() {
            FSOrgMineOrganization.FSOrganization org = group == null ? null : group.getOrg();
            if (org == null) {
                return;
            }
            if (listener != null) {
                listener.onOrgClick(org);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ac6:
                    openOrganization();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callbacks for row actions. The adapter calls them only when a listener was given and the row
     * has a non-null item or organization.
     */
    public interface LikeActionListener {
        void onOrgClick(@NonNull FSOrgMineOrganization.FSOrganization org);

        void onDeleteClick(@NonNull LikeFragmentItem item);

        void onIconClick(@NonNull LikeFragmentItem item);

        void onTopClick(@NonNull LikeFragmentItem item);

        void onItemClick(@NonNull LikeFragmentItem item);

        void onItemPositionClick(@NonNull LikeFragmentItem item, int position);

        void onAppClick(@NonNull LikeFragmentItem item);

        void onProductClick(@NonNull LikeShopItem shop, @NonNull FSProductGroupBrief product);
    }
}

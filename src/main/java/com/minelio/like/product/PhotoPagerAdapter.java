/*
 * Pages product photos, one zoomable-crop image view per URL, or a single placeholder page when no
 * URLs are given. The constructor copies the URLs into photoUrls and gives resolvedUrls one null
 * slot per URL. instantiateItem loads each page's image and records the Uri the loader returns
 * into the matching slot under lock. Tapping any page opens the photo viewer with every URL and
 * its recorded Uri, starting at the tapped position.
 */
package com.minelio.like.product;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.UriUtils;
import com.minelio.cos.R;
import com.minelio.like.file.ShowPhoto;
import com.minelio.model.social.ShowPhotoImage;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private String[] urls;

    /**
     * Mirrors urls in order; stays empty when urls is null or empty, which the click handler
     * treats as the placeholder case.
     */
    private List<String> photoUrls = new ArrayList<>();
    /**
     * Guards writes to resolvedUrls, which pages fill in as they are instantiated.
     */
    private final Object lock = new Object();
    // Uris returned by the image loader, written under lock
    private List<String> resolvedUrls = new ArrayList<>();

    public PhotoPagerAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;

        // resolvedUrls is sized to match photoUrls here so later set calls by position have a slot
        // to write into.
        if(this.urls != null && this.urls.length != 0) {
            Collections.addAll(this.photoUrls, this.urls);

            for (String url : this.urls) {
                this.resolvedUrls.add(null);
            }
        }
    }

    /**
     * Positions outside the list are ignored, so with an empty list (no URLs) nothing is written
     * and nothing throws.
     */
    private void setResolvedUrl(int position, String url) {
        synchronized (this.lock) {
            if(position >= 0 && position < this.resolvedUrls.size()) {
                this.resolvedUrls.set(position, url);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One page is still reported for null or empty urls so the pager shows the placeholder;
        // e.g. 3 URLs give 3 pages.
        return this.urls == null || this.urls.length == 0 ? 1 : this.urls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SimpleDraweeView img = new SimpleDraweeView(container.getContext());

        img.setLayoutParams(container.getLayoutParams());

		GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(container.getResources())
			.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
			.setPlaceholderImage(ContextCompat.getDrawable(this.context, R.drawable.q1))
			.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
			.build();
		img.setHierarchy(hierarchy);

        if (this.urls == null || this.urls.length == 0) {
            img.setImageURI(Uri.parse(FrescoImageUtils.getResourceUriString(R.drawable.pv)));
        } else {
            Uri uri = ImageLoader.loadImage(this.urls[position], img, R.drawable.pv);

			// Resource Uris are not recorded, so that slot stays null and the viewer gets only the
			// plain URL for it.
			if(!UriUtils.isResUri(uri)) {
				this.setResolvedUrl(position, uri.toString());
			}
		}

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPhoto.ShowPhotoArgs showPhotoArgs = new ShowPhoto.ShowPhotoArgs();
				
				if (PhotoPagerAdapter.this.photoUrls.size() == 0) {
		  			showPhotoArgs.setPosition(0);
	  	  			showPhotoArgs.addImage(ShowPhotoImage.newResId(R.drawable.pv));

				} else {					showPhotoArgs.setPosition(position);
					for (int i = 0; i < PhotoPagerAdapter.this.photoUrls.size(); i++) {
						showPhotoArgs.addImage(
								ShowPhotoImage.newUrl(
										PhotoPagerAdapter.this.photoUrls.get(i),
										1,
										i < PhotoPagerAdapter.this.resolvedUrls.size() ? PhotoPagerAdapter.this.resolvedUrls.get(i) : null
								));
					}
				}
				showPhotoArgs.startFromContext(PhotoPagerAdapter.this.context);
            }
        });

        container.addView(img);
        return img;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

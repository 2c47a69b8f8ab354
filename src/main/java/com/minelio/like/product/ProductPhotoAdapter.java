/*
 * Shows product photos as full-width image rows and opens a photo viewer when one is tapped. The
 * constructor copies the URLs and fills thumbUrls with one null per photo. For each row, getView
 * asks ImageLoader for the image size, scales it to screen width, loads a resized URL and records
 * that URL as the row's thumbnail. A tap passes every original URL to the viewer, together with
 * whatever thumbnails have been recorded so far. A null URL falls back to a bundled drawable.
 */
package com.minelio.like.product;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.UriUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.like.file.ShowPhoto;
import com.minelio.model.social.ShowPhotoImage;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductPhotoAdapter extends ArrayAdapter<String> {

    /**
     * Full-size URLs for the viewer. thumbUrls is index-aligned with it and holds null until that
     * row has been displayed.
     */
    private List<String> photoUrls = new ArrayList<>();
    private List<String> thumbUrls = new ArrayList<>();
    /**
     * Guards writes to thumbUrls.
     */
    private final Object lock = new Object();

    public ProductPhotoAdapter(ProductActivity activity, String[] photoUrls) {
        super(activity, R.layout.h_, photoUrls);

        if (photoUrls.length != 0) {
            Collections.addAll(this.photoUrls, photoUrls);

            // Pre-filling with nulls lets setThumbUrl replace entries by index instead of
            // appending, which keeps positions aligned.
            for (int i = 0; i < photoUrls.length; i++) this.thumbUrls.add(null);
        }
    }

    private void setThumbUrl(int position, String thumbnailUrl) {
        synchronized (lock) {
            // Out-of-range positions are ignored instead of throwing.
            if (position >= 0 && position < this.thumbUrls.size()) this.thumbUrls.set(position, thumbnailUrl);
        }
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        PhotoHolder photoHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.h_, parent, false);
            photoHolder = new PhotoHolder(convertView);
            convertView.setTag(photoHolder);
        } else {
            photoHolder = (PhotoHolder) convertView.getTag();
        }

        SimpleDraweeView photoImage = photoHolder.image;
        String uriString = getItem(position);

        Uri photoUri;
        int realHeight = -1;
        int realWidth = -1;

        if (uriString != null) {
            int[] realWH = ImageLoader.getImageSize(uriString);
            // Size is used only when both dimensions are positive. For example, a 1000x500 image
            // on a 1080-pixel-wide screen gives scale 1.08 and height 540, so a 1080x540 resized
            // URL is requested.
            if (realWH != null && realWH[0] > 0 && realWH[1] > 0) {
                realWidth = DisplayUtils.getInstance().getScreenWidth();
                float scale = (float) realWidth / realWH[0];
                realHeight = (int) (realWH[1] * scale);
                uriString = ImageLoader.buildResizedUrl(uriString, realWidth, realHeight);
                photoUri = Uri.parse(uriString);
            } else {
                photoUri = Uri.parse(uriString);
            }

            // Only non-resource URIs are recorded, so the viewer gets thumbnails only for images
            // loaded by URL.
            if (!UriUtils.isResUri(photoUri)) setThumbUrl(position, photoUri.toString());
        } else {
            // A null entry shows the bundled placeholder drawable and records no thumbnail.
            photoUri = Uri.parse(FrescoImageUtils.getResourceUriString(R.drawable.q1));
        }

        ViewGroup.LayoutParams params = photoImage.getLayoutParams();
        // With a known size the view gets exact pixel dimensions. Otherwise it spans the width
        // with a 1:1 aspect ratio, so the row is square.
        if (realWidth > 0 && realHeight > 0) {
            params.width = realWidth;
            params.height = realHeight;
            photoImage.setLayoutParams(params);
        } else {
            params.width = FanShopApplication.getScreenWidth();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            photoImage.setLayoutParams(params);
            photoImage.setAspectRatio(1f);
        }

        photoImage.setImageURI(photoUri);

        // The listener is replaced on every bind so it captures this row's current position, not
        // the position a recycled view had before.
        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPhoto.ShowPhotoArgs photoArgs = new ShowPhoto.ShowPhotoArgs();

                if (photoUrls.size() == 0) {
                    photoArgs.setPosition(0);
                    photoArgs.addImage(ShowPhotoImage.newResId(R.drawable.q1));
                } else {
                    photoArgs.setPosition(position);
                    for (int i = 0; i < photoUrls.size(); i++) {
                        // Each viewer image pairs the original URL with the resized URL that row
                        // loaded, or null for rows not yet shown.
                        photoArgs.addImage(ShowPhotoImage.newUrl(photoUrls.get(i), 1, i < thumbUrls.size() ? thumbUrls.get(i) : null));
                    }
                }

                photoArgs.startFromContext(getContext());
            }
        });

        return convertView;
    }

    private class PhotoHolder {
        public SimpleDraweeView image;

        public PhotoHolder(View row) {
            image = (SimpleDraweeView) row.findViewById(R.id.o9);
        }
    }
}

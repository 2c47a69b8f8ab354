/*
 * Binds a clickable video card showing a cover and a duration label. Content comes from a local
 * file URL, a shared FSVideo, or a separately set duration, and in both updateDisplay and
 * openVideo the local URL takes priority over the shared video. Shortly after binding, a delayed
 * task reads the laid-out cover width, resizes the cover to 16:9 and loads the cover image.
 */
package com.minelio.like.group.fsactivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.MediaUtil;
import com.minelio.commonutil.TimeUtils;
import com.minelio.cos.R;
import com.minelio.model.social.FSActivityInShare.FSVideo;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.groupshop.BaseView;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoViews extends BaseView
{
    protected ViewGroup containerView;
    protected SimpleDraweeView coverView;
    protected TextView durationText;

    /**
     * Cover width read after layout; it stays 0 until scheduleLayout's task runs, and applyLayout
     * does nothing while it is 0.
     */
    protected int width = 0;
    @Nullable
    protected Long duration = null;
    @Nullable
    protected String url = null;
    @Nullable
    protected FSVideo video = null;

    /**
     * The container must hold the card's child id, because bindViews dereferences it immediately.
     */
    public VideoViews(@NonNull Activity hostActivity, @NonNull ViewGroup container)
    {
        super(hostActivity);
        this.containerView = container.findViewById(R.id.agy);

        this.bindViews();
        this.bindListeners();
    }

    protected void bindViews()
    {
        this.rootView = this.containerView;

        this.coverView = this.containerView.findViewById(R.id.a4b);
        this.durationText = this.containerView.findViewById(R.id.aeo);

        // Called here so the cover is sized as soon as the first layout pass has measured it.
        this.scheduleLayout();
    }

    public void setVideo(@Nullable FSVideo video)
    {
        this.video = video;

        if (video == null) {
            LogUtils.logger.d("VideoViews", "null video");
        }
    }

    public void setDuration(@Nullable Long duration)
    {
        this.duration = duration;
    }

    public void setUrl(@Nullable String url)
    {
        this.url = url;
    }

    protected void bindListeners()
    {
        this.containerView.setOnClickListener(this);
    }

    protected void loadVideoCover(@NonNull FSVideo video)
    {
        String coverUrl = video.getUrl();
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.loadImage(coverUrl, this.coverView);
        } else {
            this.showPlaceholder();
        }
    }

    protected void loadLocalCover(@NonNull String localUrl)
    {
        Bitmap bitmap = MediaUtil.getVideoThumbnail(localUrl);
        if (bitmap != null) {
            FrescoImageUtils.setImageBitmap(this.coverView, bitmap);
        } else {
            this.showPlaceholder();
        }
    }

    /**
     * The width is read 100 ms later on the view's own queue, after layout has run; reading it
     * right away could still give 0.
     */
    public void scheduleLayout()
    {
        // delay 100 milliseconds for the layout display
        this.coverView.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                VideoViews.this.width = VideoViews.this.coverView.getWidth();
                VideoViews.this.applyLayout();
            }
        }, 100);
    }

    public void clear()
    {
        this.duration = null;
        this.url = null;
        this.video = null;
    }

    public void updateDisplay()
    {
        this.loadCover();

        // A set video's own length wins over the separately set duration; with neither, the label
        // is cleared.
        final Long duration = this.video == null ? this.duration : this.video.getTime_len();
        final String textContent = duration == null ? null : TimeUtils.formatMinutesSeconds(duration);

        this.durationText.setText(textContent);
    }

    /**
     * Order of choice: the local file thumbnail, then the shared video's URL, then the placeholder
     * drawable.
     */
    protected void loadCover()
    {
        if (!TextUtils.isEmpty(this.url)) {
            this.loadLocalCover(this.url);
        } else if (this.video != null) {
            this.loadVideoCover(this.video);
        } else {
            this.showPlaceholder();
        }
    }

    /**
     * Skipped while width is 0 or negative, for example when the view was not yet measured.
     */
    protected void applyLayout()
    {
        if (this.width <= 0) {
            return;
        }

        // Dividing by 16/9 gives a 16:9 height: a width of 1080 gives 607.5, stored as 607 by
        // intValue.
        Double precision = this.width / 1.7777777777777777;

        ViewGroup.LayoutParams lp = this.coverView.getLayoutParams();
        lp.width = this.width;
        lp.height = precision.intValue();

        this.coverView.setLayoutParams(lp);

        this.loadCover();
    }

    protected void showPlaceholder()
    {
        FrescoImageUtils.setImageResourceId(this.coverView, R.drawable.pz);
    }

    /**
     * A local URL plays the local file; a shared video opens only if its URL is non-empty, and
     * nothing is logged when it is empty.
     */
    public void openVideo()
    {
        if (!TextUtils.isEmpty(this.url)) {
            FileShareHelper.playLocalVideo(this.activity, this.url);
        } else if (this.video != null) {
            if (!TextUtils.isEmpty(this.video.getUrl())) {
                FileShareHelper.openVideo(this.activity, this.video);
            }
        } else {
            LogUtils.logger.d("VideoViews", "no video");
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view == this.containerView) {
            this.openVideo();
        }
    }
}

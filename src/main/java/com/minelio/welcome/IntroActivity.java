package com.minelio.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minelio.chat.ChatService;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.custom.pager.MyViewPager;
import com.minelio.model.chat.ConsultChatMessage;
import com.minelio.net.HttpApi;
import com.minelio.sql.ChatDatabase;
import com.squareup.picasso.Picasso;

/**
 * Intro pager over the fixed pageImages. The last page shows the enter button, which routes the
 * user to login or to the main screen.
 */
public class IntroActivity extends Activity {
    private static final int[] pageImages;

    static {
        // The page count used everywhere comes from this array's length: the adapter, the
        // indicator dots and the last-page check.
        pageImages = new int[]{R.drawable.q2, R.drawable.q3, R.drawable.q4, R.drawable.q5};
    }

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ImageView[] indicators;
    private View enterButton;
    private int currentPage = 0;

    /**
     * Field initialisers run at construction, before onCreate, so DisplayUtils must already be
     * usable at that point.
     */
    private final int selectedSize = DisplayUtils.getInstance().getDimensionPixels(R.dimen.eq);
    private final int normalSize = DisplayUtils.getInstance().getDimensionPixels(R.dimen.es);
    private final int indicatorMargin = DisplayUtils.getInstance().getDimensionPixels(R.dimen.er);

    /**
     * Appends one dot per page to indicatorLayout without clearing it first, so it must run only
     * once per layout.
     */
    private void buildIndicators(int selectedPage) {
        this.indicators = new ImageView[pageImages.length];
        for (int n = 0; n < this.indicators.length; n++) {
            ImageView iv = new ImageView(this);
            // Placeholder params ensure getLayoutParams below never returns null; the real size is
            // set just after.
            iv.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            this.indicators[n] = iv;
            if ( n == selectedPage) {
                ViewGroup.LayoutParams layoutParams = this.indicators[n].getLayoutParams();
                layoutParams.width = selectedSize;
                layoutParams.height = selectedSize;
                this.indicators[n].setLayoutParams(layoutParams);
                this.indicators[n].setBackgroundResource(R.drawable.pw);
            } else {
                ViewGroup.LayoutParams layoutParams = this.indicators[n].getLayoutParams();
                layoutParams.width = normalSize;
                layoutParams.height = normalSize;
                this.indicators[n].setLayoutParams(layoutParams);
                this.indicators[n].setBackgroundResource(R.drawable.px);
            }

            // Margins go on a LinearLayout copy of the params, since only that type carries
            // margins for this parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iv.getLayoutParams());
            params.leftMargin = params.rightMargin = this.indicatorMargin;
            this.indicatorLayout.addView(iv, params);
        }

        // With a single page there is nothing to page through, so the dot row is hidden.
        if (this.indicators.length == 1) {
            this.indicatorLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void bindViews() {
        setContentView(R.layout.bi);
        this.viewPager = (MyViewPager) findViewById(R.id.oa);
        this.indicatorLayout = (LinearLayout) findViewById(R.id.u9);
        this.enterButton = findViewById(R.id.ps);
    }

    /**
     * Only resizes and re-tints dots that already exist, so buildIndicators must have run first.
     */
    private void updateIndicators(int selectedPage) {
        for (int n = 0; n < this.indicators.length; n++) {
            if (n == selectedPage) {
                ViewGroup.LayoutParams layoutParams = this.indicators[n].getLayoutParams();
                layoutParams.width = selectedSize;
                layoutParams.height = selectedSize;
                this.indicators[n].setLayoutParams(layoutParams);
                this.indicators[n].setBackgroundResource(R.drawable.pw);
            } else {
                ViewGroup.LayoutParams layoutParams = this.indicators[n].getLayoutParams();
                layoutParams.width = normalSize;
                layoutParams.height = normalSize;
                this.indicators[n].setLayoutParams(layoutParams);
                this.indicators[n].setBackgroundResource(R.drawable.px);
            }
        }
    }

    /**
     * Must run after bindViews, because both calls use indicatorLayout and enterButton.
     */
    private void refreshIndicators() {
        buildIndicators(currentPage);
        updateButtonVisibility(currentPage);
    }

    /**
     * On the last page the dots give way to the enter button. For example, with 4 images that
     * happens on page 3.
     */
    private void updateButtonVisibility(int page) {
        if (page == pageImages.length - 1) {
            indicatorLayout.setVisibility(View.INVISIBLE);
            enterButton.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            enterButton.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews() {
        setupPager();
    }

    /**
     * Picks the next screen once enter is tapped, then always finishes this activity so that back
     * does not return to the intro.
     */
    private Runnable launchTask = new Runnable() {
        @Override
        public void run() {
            // A session that has expired but still has a token is cleared and sent to login with
            // flag 2. LoginActivity shows its own message for that flag.
            if (HttpApi.isSessionExpired() && FanShopApplication.hasAccessToken()) {
                FanShopApplication.clearSession();
                Logger2.d("loginsuccess", "expired!");
                LoginActivity.LoginArgs activityArgs = new LoginActivity.LoginArgs();
                activityArgs.setFlag(2);
                activityArgs.start(IntroActivity.this);
            } else if (FanShopApplication.hasAccessToken()) {
                Logger2.d("loginsuccess", "success!");
                // Only an unexpired session with a token restores session state and starts
                // ChatService before opening MainActivity.
                FanShopApplication.restoreSessionCount();
                ConsultChatMessage.initSortMax();
                ChatDatabase.getInstance().createSimpleActivityTable();
                ChatService.startService(IntroActivity.this);

                Intent intent = new Intent();
                intent.setClass(IntroActivity.this, MainActivity.class);
                IntroActivity.this.startActivity(intent);
            } else {
                Logger2.d("loginsuccess", "un-success!");
                LoginActivity.LoginArgs activityArgs = new LoginActivity.LoginArgs();
                activityArgs.start(IntroActivity.this);
            }

            IntroActivity.this.finish();
        }
    };

    private void setupPager() {
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return pageImages.length;
            }

            // Each page is a full-size ImageView filled by Picasso. The view is also the page key,
            // which destroyItem and isViewFromObject both rely on.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int res = pageImages[position];
                Picasso.with(container.getContext()).load(res).fit().centerInside().into(iv);
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Keeps currentPage in step with the pager so that indicator and button state follow
            // the visible page.
            public void onPageSelected(int arg0) {
                IntroActivity.this.currentPage = arg0;
                updateIndicators(arg0);
                updateButtonVisibility(arg0);
            }
        });
        enterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                scheduleLaunch();
            }
        });
    }

    private void scheduleLaunch() {
        // A zero delay still posts to the looper, so launchTask runs after the click handler
        // returns.
        new Handler().postDelayed(launchTask, 0L);
    }

    /**
     * Order matters: views are bound before indicators are built, and the pager is set up last.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        refreshIndicators();
        initViews();
    }
}

/*
 * Narrows the recommendation screen to one of two categories, chosen by an integer in the
 * launching intent, and turns on the grid header flag. parseIntent reads the integer through
 * OneCategoryIntentBuilder, maps it to two strings, and fails for any value other than 0 or 1.
 * getCategory returns the string saved as categoryName, so that one filters the request. initData
 * shows the string saved in the category field as the title.
 */
package com.minelio.explore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger;
import com.minelio.cos.R;

/**
 * Recommendation for one certain category
 */

public class OneCategoryRecommendation extends BaseRecommendation {

    private static final String ONE_CATEGORY_TAG = "OneCategoryRecommendation";

    private String category;
    private String categoryName = null;

    @Nullable
    private String titleForCategory(int category) {
        // Fills the category field as a side effect and returns a second string. For example, 1
        // stores the xy string and returns the a8b string, while -1 clears the field and returns
        // null.
        switch (category) {
            case 0:
                this.category = Utils.getStringRes(R.string.u9);
                return Utils.getStringRes(R.string.a8c);

            case 1:
                this.category = Utils.getStringRes(R.string.xy);
                return Utils.getStringRes(R.string.a8b);

            default:
                this.category = null;
                return null;
        }
    }

    @NonNull
    protected OneCategoryIntentBuilder builderFromIntent(@NonNull Intent intent) {
        // Reading the intent overwrites any category the builder held, defaulting to -1 when the
        // extra is missing.
        OneCategoryIntentBuilder builder = new OneCategoryIntentBuilder();
        builder.prepareIntent(intent);
        return builder;
    }

    @Override
    protected boolean parseIntent() {
        // Base parsing must succeed first; categoryName is set only when a non-empty title is
        // found, so it is never null after a true result.
        if (!super.parseIntent()) {
            return false;
        }

        Intent intent = this.getIntent();
        if (intent == null) {
            return false;
        }

        final OneCategoryIntentBuilder builder = builderFromIntent(intent);
        final int category = builder.getCategory();
        final String title = titleForCategory(category);

        if (TextUtils.isEmpty(title)) {
            Logger.d(ONE_CATEGORY_TAG, "wrong input");
            return false;
        }

        this.categoryName = title;
        return true;
    }

    @Override
    protected boolean isHeaderIncluded() {
        return true;
    }

    @Nullable
    @Override
    protected String getCategory() {
        return this.categoryName;
    }

    @Override
    protected void initData() {
        super.initData();

        final String category = this.category;
        // Shows whatever titleForCategory stored in the field; if it was never filled, null is
        // passed to updateTitle.
        this.updateTitle(category);
    }

    public static class OneCategoryIntentBuilder extends RecommendationIntentBuilder {
        /**
         * -1 marks no valid category; only 0 and 1 are ever kept.
         */
        private int category = -1;

        public static final int[] VALID_CATEGORIES = new int[]{0, 1};

        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return OneCategoryRecommendation.class;
        }

        public void setCategory(int category) {
            // Anything outside VALID_CATEGORIES is stored as -1; for example, setCategory(2)
            // leaves -1, and getExtras later returns null.
            this.category = Utils.containsInt(category, VALID_CATEGORIES) ? category : -1;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            this.category = intent.getIntExtra("category", -1);
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            // An unset or invalid category yields no extras at all, rather than a bundle without
            // the key.
            if (!Utils.containsInt(category, VALID_CATEGORIES)) {
                Logger.d(ONE_CATEGORY_TAG, "wrong input");
                return null;
            }

            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }

            // Written under the same key that prepareIntent reads, so the value round-trips
            // through the launch intent.
            bundle.putInt("category", this.category);
            return bundle;
        }

        public int getCategory() {
            return category;
        }
    }
}

/*
 * Fetches recommendation groups from the server and lays them out in a two-column grid, leaving
 * subclasses to choose a category and whether a header is included. setupView finds the views and
 * builds the grid, bindViews hooks up the back view, and onReady creates the callback before it
 * requests data. RecommendationCallback reads the activity back from its reference, checks that it
 * is still alive, and passes a matching response to showRecommendations. showRecommendations
 * rebuilds the shared items list, which both the adapter and the span lookup read. On failure the
 * callback calls dismissLoading and hands the response to FileResult.
 */
package com.minelio.explore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.ApiRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.cos.R;
import com.minelio.custom.multitype.AdapterDiffUtils;
import com.minelio.custom.multitype.Items;
import com.minelio.custom.multitype.MultiTypeAdapter;
import com.minelio.like.addmenu.adapter.GridSpacingDecoration;
import com.minelio.like.addmenu.adapter.RecommendationBinder;
import com.minelio.like.addmenu.adapter.TextItem;
import com.minelio.model.like.FSRecommendation;
import com.minelio.model.like.FSRecommendationEntity;
import com.minelio.net.HttpManager;
import com.minelio.net.result.FileResult;
import com.minelio.net.result.ListResult;
import com.minelio.custom.app.BaseAActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Base activity that loads recommendations and shows them in a two-column grid
 */

public abstract class BaseRecommendation extends BaseAActivity {

    private static final String BASE_TAG = "BaseRecommendation";

    /**
     * Backing list shared by the adapter and the span-size lookup; it is final so both keep
     * pointing at the same instance while showRecommendations clears and refills it.
     */
    protected final Items items = new Items();
    private RecommendationCallback requestCallback;
    private MultiTypeAdapter adapter;
    private View backButton;
    private TextView titleView;
    private LinearLayout containerLayout;
    private RecyclerView recyclerView;

    /**
     * Only valid after setupView has assigned titleView; before that the field is null and setText
     * throws.
     */
    protected void updateTitle(String s) {
        this.titleView.setText(s);
    }

    @Override
    public boolean handleClick(View viewClicked) {
        // The back view is the only id handled here; every other click goes to the base class,
        // whose result is returned.
        switch (viewClicked.getId()) {
            case R.id.p8:
                onBackPressed();
                return true;

            default:
                return super.handleClick(viewClicked);
        }
    }

    ///////////////////////////////////////
    // VIEW SETUP
    ///////////////////////////////////////

    @Override
    protected int getLayoutId() {
        return R.layout.ad;
    }

    @Override
    protected void setupView() {
        super.setupView();

        // Views are looked up before setupRecyclerView, which uses recyclerView.
        this.backButton = findViewById(R.id.p8);
        this.titleView = (TextView) findViewById(R.id.wv);
        this.containerLayout = ((LinearLayout) findViewById(R.id.vg));
        this.recyclerView = ((RecyclerView) findViewById(R.id.a11));
        this.setupRecyclerView();
    }

    private void setupRecyclerView() {

        // Read once here, so a subclass's isHeaderIncluded must already give its final answer when
        // setupView runs.
        final boolean hasTitle = this.isHeaderIncluded();

        // Create a grid layout with 2 columns
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        // Title items span both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers (TextItem) fill both spans of a row and entities take one, so a header
                // followed by three entities lays out as: header, two entities, one entity.
                final Object obj = items.get(position);
                return (obj instanceof TextItem) ? 2 : 1;
            }
        });

        // The decoration gets the same column count of 2 as the layout manager, a pixel spacing
        // from a dimension resource, and the header flag read above.
        final int spacing = DisplayUtils.getInstance().getDimensionPixels(R.dimen.bz);
        final GridSpacingDecoration itemDecoration = new GridSpacingDecoration(2, spacing, true);
        itemDecoration.setIncludeTopEdge(true);
        itemDecoration.setHasHeader(hasTitle);
        this.recyclerView.addItemDecoration(itemDecoration);

        this.recyclerView.setLayoutManager(layoutManager);

        // The adapter wraps the same items instance; entity rows are bound by
        // RecommendationBinder, and other item types rely on registerDefaultTypes.
        this.adapter = new MultiTypeAdapter(this.items);
        this.adapter.registerDefaultTypes();
        this.adapter.register(FSRecommendationEntity.class, new RecommendationBinder());
        this.recyclerView.setAdapter(this.adapter);
    }

    ///////////////////////////////////////
    // VIEW SETUP.END
    ///////////////////////////////////////

    ///////////////////////////////////////
    // BIND VIEW
    ///////////////////////////////////////

    @Override
    protected void bindViews() {
        super.bindViews();
        // Relies on backButton having been found in setupView; if it is still null this throws.
        this.backButton.setOnClickListener(this);
    }

    ///////////////////////////////////////
    // BIND VIEW.END
    ///////////////////////////////////////

    ///////////////////////////////////////
    // DATA AND LOGIC
    ///////////////////////////////////////

    @Nullable
    protected String getCategory() {
        // Null means no filter: requestData sends no category parameter, and showRecommendations
        // inserts a title row for every group.
        return null;
    }

    protected boolean isHeaderIncluded() {
        // Only feeds the grid decoration's header flag; subclasses override it to pass true.
        return false;
    }

    @Override
    protected void onReady() {
        // The callback must exist before requestData passes it to the request; creating it before
        // super.onReady means it is set whatever the base class does.
        this.requestCallback = new RecommendationCallback(this);
        super.onReady();
        this.requestData();
    }

    protected void refreshAdapter() {
        // Guards calls made before setupRecyclerView has created the adapter.
        if (null == this.adapter) {
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    private void requestData() {

        // An empty or null category leaves the request without a category parameter; otherwise the
        // value is URL-encoded first.
        final String category = this.getCategory();

        final ApiRequest request = new ApiRequest(this.requestCallback, "https://api.example/fsrecommendation-v1.8.0/", R.id.mf);
        if (!TextUtils.isEmpty(category)) {
            request.addParam("category", Utils.encodeUrlParam(category));
        }

        // The anonymous TypeToken keeps the List<FSRecommendation> type past erasure so Gson can
        // parse the response into a typed list.
        final ListResult<FSRecommendation> apiResult = new ListResult<>(new TypeToken<List<FSRecommendation>>() {}, FSRecommendation.class);
        HttpManager.getInstance().execute(request, apiResult);
    }

    private void showRecommendations(@NonNull final ApiResponse apiResponse) {

        // Loading is hidden before the null check, so a null list leaves the previous items on
        // screen.
        this.hideLoading();

        // The unchecked cast assumes the response is a ListResult; any other type throws
        // ClassCastException.
        final ListResult<FSRecommendation> result = (ListResult<FSRecommendation>) apiResponse;
        final List<FSRecommendation> recommendationList = result.getData();
        if (recommendationList == null) {
            this.dismissLoading();
            return;
        }

        this.items.clear();
        // Group titles appear only when no category is set. For example, two groups with 3 and 0
        // entities give title, 3 entities, title when unfiltered, and just the 3 entities when a
        // category is set; a title is added even for a group with no entities.
        final boolean showCategoryTitle = TextUtils.isEmpty(this.getCategory());
        for (final FSRecommendation recommendation : recommendationList) {
            if (recommendation == null) {
                continue;
            }

            if (showCategoryTitle) {
                final TextItem title = new TextItem(recommendation.getName());
                this.items.add(title);
            }

            final List<FSRecommendationEntity> entities = recommendation.getItems();
            if (Utils.isCollectionEmpty(entities)) {
                continue;
            }

            for (final FSRecommendationEntity entity : entities) {
                if (entity == null) {
                    continue;
                }

                this.items.add(entity);
            }
        }

        // Both calls see the fully rebuilt list, since items was refilled in place above.
        this.refreshAdapter();
        AdapterDiffUtils.update(this.adapter, this.items);
    }

    private void dismissLoading() {
        this.hideLoading();
    }

    ///////////////////////////////////////
    // DATA AND LOGIC.END
    ///////////////////////////////////////

    private static final class RecommendationCallback extends ApiHandler<BaseRecommendation> {
        public RecommendationCallback(BaseRecommendation activity) {
            super(activity);
        }

        @Override
        protected boolean onSuccess(int requestCode, @Nullable ApiArgs args) {

            // A success without arguments is treated as a failure, then still reported as handled.
            if (args == null) {
                this.onFailure(requestCode, null);
                return true;
            }

            final BaseRecommendation activity = this.reference.get();
            // The activity may have been finished while the request ran; nothing is updated then.
            if (!Utils.isActivityAlive(activity)) {
                return true;
            }

            final ApiResponse apiResponse = args.getResponse();
            // Only the request id used in requestData is dispatched; other codes are ignored but
            // still reported as handled.
            if (requestCode == R.id.mf) {
                activity.showRecommendations(apiResponse);
            }

            return true;
        }

        @Override
        protected boolean onFailure(int requestCode, @Nullable ApiArgs args) {
            // Logging happens first, even when args is null.
            this.logError(BASE_TAG, args);

            final ApiResponse apiResponse = (args == null) ? null : args.getResponse();

            final BaseRecommendation activity = this.reference.get();
            // Loading is cleared only for a live activity and the matching request id. The failure
            // response goes to FileResult whether or not the activity is alive.
            if (Utils.isActivityAlive(activity)) {

                if (requestCode == R.id.mf) {
                    activity.dismissLoading();
                }
            }

            if (apiResponse != null) {
                FileResult.handleFailure(apiResponse);
            }

            return true;
        }
    }

    /**
     * Empty here; subclasses such as OneCategoryRecommendation.OneCategoryIntentBuilder supply the
     * target class and extras.
     */
    public static abstract class RecommendationIntentBuilder extends com.minelio.custom.app.BaseAActivity.ActivityLauncher {

    }
}

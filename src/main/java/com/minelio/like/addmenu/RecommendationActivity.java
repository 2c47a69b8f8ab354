/*
 * Shows a two-column grid of recommended apps fetched from the server, plus a button that adds one
 * fixed app (target 1) to the user's favorites and a tip line with a tappable phrase that opens
 * group 900. One RecommendationHandler receives both network responses and tells them apart by
 * request id: R.id.mf for the recommendation list and 1 for the add-app post. Category names
 * become full-width TextItem headers followed by their FSRecommendationEntity cells, all in the
 * shared items list. The span-size lookup and the adapter both read that list.
 */
package com.minelio.like.addmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.multitype.AdapterDiffUtils;
import com.minelio.custom.multitype.Items;
import com.minelio.custom.multitype.MultiTypeAdapter;
import com.minelio.like.addmenu.adapter.GridSpacingDecoration;
import com.minelio.like.addmenu.adapter.RecommendationBinder;
import com.minelio.like.addmenu.adapter.TextItem;
import com.minelio.like.group.GroupActivity;
import com.minelio.model.like.FSAppFavo;
import com.minelio.model.like.FSRecommendation;
import com.minelio.model.like.FSRecommendationEntity;
import com.minelio.model.like.MyFavo;
import com.minelio.model.social.GroupMine;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Recommended apps activity
 */
public class RecommendationActivity extends Activity implements View.OnClickListener {

    private RecyclerView recyclerView;
    MultiTypeAdapter adapter;

    /**
     * Interleaved header and entity rows. The span-size lookup indexes this same list, so it must
     * stay in step with what the adapter shows.
     */
    Items items = new Items();

    /**
     * Shared by the GET in initViews and the POST in requestAddApp. Responses are routed by the
     * request id passed to HttpApi.
     */
    private RecommendationHandler callback;
    private Dialog progressDialog;

    private ImageView backButton;
    private TextView addButton;
    private TextView tipView;

    @Override
    public void onCreate(Bundle instanceState){
        super.onCreate(instanceState);
        setContentView(R.layout.cf);
        // Created before initViews, because initViews starts the recommendation request with this
        // handler.
        callback = new RecommendationHandler(this);
        progressDialog = DialogFactory.showLoadingDialogAlt(this, "");
        initViews();
    }

    private void initViews() {

        //initialize controls' layout
        backButton = (ImageView)findViewById(R.id.p8);
        backButton.setOnClickListener(this);

        addButton = (TextView)findViewById(R.id.aq);
        addButton.setOnClickListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.a11);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // TextItem headers take both columns and entities take one. A header followed by
                // three entities lays out as a header row, a row of two cells, then a row with one
                // cell.
                return (items.get(position) instanceof TextItem ? 2 : 1);
            }
        });

        // Spacing is set up for two columns to match the layout manager; only horizontal gaps of
        // 16dp are applied.
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(2, Utils.dpToPx(16.0F), true);
        itemDecoration.setHorizontalSpacing(true);
        itemDecoration.setVerticalSpacing(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setBackgroundColor(Utils.getColorRes(R.color.qw));
        recyclerView.setLayoutManager(gridLayoutManager);

        //bind data
        adapter = new MultiTypeAdapter();
        adapter.init();
        // The binder is registered before the request is sent, so entity rows can be bound
        // whenever the response arrives.
        adapter.register(FSRecommendationEntity.class, new RecommendationBinder());
        // Request id R.id.mf makes the handler parse the response as a list of FSRecommendation
        // and pass it to bindRecommendations.
        HttpApi.getAsync(callback, "https://api.service.example/fsrecommendation-v1.8.0/", R.id.mf);
        recyclerView.setAdapter(adapter);

        // Looks for a stored "app" favorite with target 1, the same target that requestAddApp
        // posts. If one exists, the add button is hidden.
        if (MyFavo.getStaticDbHelper().findByTypeAndTarget("app", Long.valueOf(1L)) != null) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }

        tipView = (TextView)findViewById(R.id.i1);

        SpannableString tipViewSpannableString = new SpannableString(Utils.getStringRes(R.string.pb));

        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // When group 900 is not in the local GroupMine table, a search result screen opens
                // with type_result 0 and groupId 900. Otherwise GroupActivity opens the group
                // directly.
                if (GroupMine.getStaticDbHelper().getById(Long.valueOf(900L)) == null) {
                    Intent intent = new Intent(getBaseContext(), SearchResultForOne.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type_result", 0);
                    bundle.putInt("groupId", 900);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    GroupActivity.GroupIntentArgs groupArgs = new GroupActivity.GroupIntentArgs();
                    groupArgs.setGroupId(900L);
                    groupArgs.start(RecommendationActivity.this);
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour but drops the default underline.
                ds.setUnderlineText(false);
            }
        };

        String allText = Utils.getStringRes(R.string.pb);
        String actionText = Utils.getStringRes(R.string.pc);
        // Assumes the action string occurs inside the full tip string. The span covers exactly
        // that substring; for example, if the action text starts at index 10 and is 4 characters
        // long, the span is [10, 14).
        int actionStart = allText.indexOf(actionText);
        int actionEnd = actionStart + actionText.length();
        tipViewSpannableString.setSpan(clickSpan, actionStart, actionEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipView.setText(tipViewSpannableString);
        tipView.setMovementMethod(LinkMovementMethod.getInstance()); //		    必须
        tipView.setHighlightColor(Color.TRANSPARENT); //	设置点击后的颜色为透明，否则会一直出现高亮
        tipView.setLinkTextColor(Utils.getColorRes(R.color.c4));
    }

    /**
     * Adds one TextItem header per recommendation, then that recommendation's entities, to the end
     * of items, and hands the list to the adapter. The list is not cleared first, so it grows with
     * each call.
     */
    private void bindRecommendations(List<FSRecommendation> recommendationItems) {
        for (FSRecommendation recommendation : recommendationItems) {
            TextItem txtItem = new TextItem(recommendation.getName());
            items.add(txtItem);

            for (FSRecommendationEntity item : recommendation.getItems()) {
                items.add(item);
            }
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        AdapterDiffUtils.refresh(adapter, items);
    }

    /**
     * Shows the progress dialog and posts target=1 with request id 1. The handler cancels the
     * dialog on both success and failure.
     */
    private void requestAddApp() {
        progressDialog.show();
        final List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("target", String.valueOf(1L)));
        HttpApi.postForm(callback, "https://api.service.example/fsapp-favo/", 1, postParams);
    }

    /**
     * Turns network callbacks into UI updates through activityRef. The activity may already be
     * gone when a response arrives, so each UI access checks it for null.
     */
    public static class RecommendationHandler extends RequestHandler<RecommendationActivity> {

        public RecommendationHandler(RecommendationActivity activity){
            super(activity);
        }
        @Override
        public boolean onSuccess(int id, int type, String url, int response) {

            final RecommendationActivity activity = activityRef.get();

            // Runs before the id switch, so any response, whichever request it answers, dismisses
            // a showing progress dialog.
            if (activity != null && activity.progressDialog.isShowing())
                activity.progressDialog.cancel();

            switch (id) {

                case 1: //add app to main page
                    // The third argument holds the JSON response body and is parsed here. The
                    // toast and the local save happen even when the activity is gone; only the
                    // button update needs it.
                    FSAppFavo favo = JsonUtils.fromJson(url, FSAppFavo.class);
                    Utils.showResToast(R.string.cu);
                    GroupAppAddActivity.saveAppFavo(favo, null, null, null);

                    if (activity != null) {
                        activity.addButton.setVisibility(View.GONE);
                    }
                    break;

                case R.id.mf:
                    // Parsed with a TypeToken so Gson builds a generic List of FSRecommendation.
                    List<FSRecommendation> recommendations = JsonUtils.fromJson(url, new TypeToken<List<FSRecommendation>>(){});

                    if (activity != null) {
                        activity.bindRecommendations(recommendations);
                    }
                    break;
            }

            return true;
        }

        @Override
        public boolean onFailure(int id, int type, String url, int response) {

            final RecommendationActivity activity = activityRef.get();

            if (activity != null && activity.progressDialog.isShowing())
                activity.progressDialog.cancel();

            switch (id) {
                case 1: //add app to main page
                    Utils.showResToast(R.string.ct);
                    break;

                case R.id.mf:
                    Utils.showResToast(R.string.zl);
                    break;
            }

            return true;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.aq:
                requestAddApp();
                break;

            case R.id.p8:
                finish();
                break;
        }
    }
}

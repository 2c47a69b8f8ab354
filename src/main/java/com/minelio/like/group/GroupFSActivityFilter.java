/*
 * Shows a group's activity list narrowed to one hashtag, one author, or both, which arrive as
 * FilterArgs intent extras. parseIntent reads those extras, builds the request URL that
 * getRequestUrl hands to the base class, and turns off the base class's load-on-refresh, top list
 * and pagination. loadTopList sets the title after the initial data and after each adapter
 * refresh. The filter layout is hidden once the list loads or fails. FilterArgs reads the extras
 * from an intent and writes them back into a Bundle for starting this screen.
 */
package com.minelio.like.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.like.group.fsactivity.HashTagUtil;
import com.minelio.model.user.FSUser;

public class GroupFSActivityFilter extends BaseGroupFSActivity {

    private static final String TAG = GroupFSActivityFilter.class.getSimpleName();

    /**
     * Raw hashtag text from the extras; null or empty means no tag filter.
     */
    @Nullable
    private String tag;
    /**
     * Holds FSUser's illegal id when no author filter is set, so FSUser.isLegalId decides whether
     * the author part applies.
     */
    private long authorId;

    private String url;

    private ImageView closeButton;
    private RelativeLayout filterLayout;
    private TextView titleView;

    public GroupFSActivityFilter() {
        this.tag = null;
        this.authorId = FSUser.getIllegalId_long();
    }

    /**
     * Despite its name, this only sets the title text. It starts as the wrapped hashtag, and a
     * non-empty author name from the user pool replaces it. With neither filter the title is set
     * to an empty string.
     */
    private void loadTopList() {
        String text = "";

        if (!TextUtils.isEmpty(this.tag)) {
            text = HashTagUtil.wrapHashTag(this.tag);
        }

        if (FSUser.isLegalId(this.authorId)) {
            String authorName = groupContext.getUserPool().getOrNewOne(this.authorId).getNameGroupAliasNicknameContact();
            if (!TextUtils.isEmpty(authorName)) {
                text = authorName;
            }
        }

        this.titleView.setText(text);
    }

    @NonNull
    @Override
    protected GroupArgs parseArgs(@NonNull Intent intent) {
        return createArgs(intent);
    }

    @Override
    public boolean handleClick(View view) {
        switch (view.getId()) {
            case R.id.p8:
                this.onBackPressed();
                break;
            default:
                return super.handleClick(view);
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b9;
    }

    @NonNull
    protected FilterArgs createArgs(@NonNull Intent intent) {
        FilterArgs args = new FilterArgs();
        args.prepareIntent(intent);
        return args;
    }

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) return false;

        Intent intent = getIntent();
        if (null == intent) return false;

        // A fresh FilterArgs is built from the intent here, so the tag and author come straight
        // from the intent extras.
        FilterArgs args = createArgs(intent);
        this.tag = args.getActivityTag();
        String encodeString = this.tag;

        this.url = "https://ssl.app.example/fsactivity-list/?group=" + groupContext.getGroupId();
        if (!TextUtils.isEmpty(encodeString)) {
            // Encoding can yield an empty string, so the tag parameter is appended only when the
            // encoded value is non-empty.
            encodeString = Utils.encodeUrlParam(encodeString);
            if (!TextUtils.isEmpty(encodeString)) {
                this.url += "&tag=" + encodeString;
            }
        }
        this.authorId = args.getAuthorId();
        if (FSUser.isLegalId(this.authorId)) {
            // Example: group 7 with author 12 and no tag ends the URL with "?group=7&author=12".
            this.url += "&author=" + this.authorId;
            // creates the author's entry if it is not there yet
            groupContext.getUserPool().getOrNewOne(this.authorId);
        }

        // This case is only logged. The request still runs without tag or author parameters, so
        // the whole group list loads.
        if (TextUtils.isEmpty(encodeString) && !FSUser.isLegalId(this.authorId)) {
            LogUtils.Logger2.debug(TAG, "no filter");
        }

        // These flags tell the base class how to load. They are set only after the URL is built,
        // and only on the success path.
        this.loadPostedOnRefresh = false;
        this.topListEnabled = false;
        this.paginated = false;

        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();

        this.closeButton = (ImageView) this.findViewById(R.id.p8);
        this.filterLayout = (RelativeLayout) this.findViewById(R.id.vo);
        // The list view is assigned to the inherited listView field, which the base class
        // presumably uses for the results.
        this.listView = (XListView) this.findViewById(R.id.t7);
        this.titleView = (TextView) this.findViewById(R.id.abh);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.closeButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Runs after the base initialisation, so the author entry created in parseIntent already
        // exists when the title reads its name.
        loadTopList();
    }

    @NonNull
    @Override
    public String getRequestUrl() {
        return url;
    }

    @Override
    protected void refreshAdapter() {
        super.refreshAdapter();
        // The title is recomputed on each refresh because the author's name in the user pool may
        // have been filled in since the last call.
        loadTopList();
    }

    @Override
    protected void onReady() {
        super.onReady();
    }

    @Override
    protected void onListLoaded() {
        super.onListLoaded();

        // The filter layout is hidden on both success and failure, so it never stays visible once
        // a load has finished.
        this.filterLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onListFailed() {
        super.onListFailed();

        this.filterLayout.setVisibility(View.GONE);
    }

    /**
     * Carries the tag and author filters between screens under the "activity_tag" and "author_id"
     * extra keys.
     */
    public static class FilterArgs extends GroupArgs {

        @Nullable
        private String activityTag;
        private long authorId;

        public FilterArgs() {
            this.activityTag = null;
            this.authorId = FSUser.getIllegalId_long();
        }

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return GroupFSActivityFilter.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            this.activityTag = intent.getStringExtra("activity_tag");
            // A missing "author_id" extra falls back to the illegal id, which means no author
            // filter.
            this.authorId = intent.getLongExtra("author_id", FSUser.getIllegalId_long());
        }

        public void setActivityTag(@Nullable String activityTag) {
            this.activityTag = activityTag;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            // When the base class supplies no bundle, the filter extras are dropped too and null
            // is returned.
            if (null == bundle) return null;

            bundle.putString("activity_tag", this.activityTag);
            bundle.putLong("author_id", this.authorId);

            return bundle;
        }

        @Nullable
        public String getActivityTag() {
            return activityTag;
        }

        public long getAuthorId() {
            return authorId;
        }
    }
}

/*
 * Shows a single comment with the chain of comments it answers, fetched from the server a page at
 * a time. A pull-to-refresh sends a request for the starting comment id and rebuilds the list
 * around the comment passed in the intent. Loading more sends a request for the last shown
 * comment's id and appends what comes back. Replies arrive through DialogueResponseListener, which
 * feeds onCommentsLoaded. That method registers the authors in a user pool, asks the server for
 * their data, and sets the footer and list state. The flags isRefreshing, isLoadingMore and
 * appendMode are shared between the listener and the pull callbacks.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.callback.CacheRecord;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils;
import com.minelio.cos.R;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.model.AbsModel;
import com.minelio.model.social.FSActivityComment;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DialogueListActivity extends Activity implements View.OnClickListener, XListView.XListViewListener, XListView.XListViewTimestampListener {

    /**
     * Read from the intent with -1 as the default; it is also cast to int for the adapter.
     */
    private long groupId;
    /**
     * Id sent with the first request and with every pull-to-refresh.
     */
    private long commentId;
    /**
     * Parsed from the intent's JSON and always placed first in the list after a refresh.
     */
    private FSActivityComment currentComment;

    public XListView listView;
    public ImageView backButton;
    public CommentListAdapter adapter;
    public DialogueResponseListener responseListener;
    public Dialog loadingDialog;
    /**
     * Bottom of the list. A null target means the chain's top has been reached and loading more
     * stops.
     */
    public FSActivityComment lastComment;

    private long lastRefreshTime;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    /**
     * Set by the pull callbacks before a request and read in onCommentsLoaded: false replaces the
     * list, true appends to it.
     */
    private boolean appendMode = false;

    public final List<FSActivityComment> comments = new ArrayList<FSActivityComment>();
    private final UserPoolInGroup userPool = new UserPoolInGroup();

    protected final CacheManager cache = new CacheManager();

    private void readIntent() {
        // getExtras() must not be null here, so the activity has to be started with extras.
        this.commentId = this.getIntent().getExtras().getLong("comment_id", -1);

        this.groupId = this.getIntent().getExtras().getLong("group_id", -1L);

        this.currentComment = JsonUtils.fromJson(this.getIntent().getExtras().getString("current_comment"), FSActivityComment.class);

        // Must be set before initViews, since the adapter shares this pool, and before authors are
        // added to it.
        this.userPool.setGroupId(this.groupId);

        this.lastRefreshTime = System.currentTimeMillis();
    }

    private void initViews() {
        this.setContentView(com.minelio.cos.R.layout.aw);

        this.backButton = (ImageView) findViewById(com.minelio.cos.R.id.p8);
        this.listView = (XListView) findViewById(com.minelio.cos.R.id.vx);

        this.backButton.setOnClickListener(this);

        this.responseListener = new DialogueResponseListener(this);
        this.loadingDialog = DialogFactory.showLoadingDialogAlt(this, "");

        // Shares the comments list and the user pool with the activity, so every change to them
        // needs a notifyDataSetChanged.
        this.adapter = new CommentListAdapter(this, this.comments, (int) this.groupId, this.userPool);

        this.listView.setXListViewListener(this);
        this.listView.setRefreshTime(this.lastRefreshTime);
        this.listView.setTimestampListener(this);
        this.listView.setPullRefreshEnable(true);
        this.listView.setPullLoadEnable(true);
        this.listView.setAdapter(this.adapter);
        this.listView.setFooterLoading(Boolean.valueOf(true));
    }

    @Override
    public String formatTime(long timestamp) {
        return TimeUtils.formatDisplayAlias(timestamp);
    }

    protected void refreshList() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Cancels the loading dialog on both outcomes, then acts only on request code 0. When there is
     * no activity to act on, it returns false without touching any view.
     */
    private static class DialogueResponseListener extends RequestHandler<DialogueListActivity> {

        public DialogueResponseListener(DialogueListActivity activity) {
            super(activity);
        }

        @Override
        public boolean onSuccess(int what, int pCode, String content, int extraInfo) {

            final DialogueListActivity activity = this.activityRef.get();
            if (activity == null) return false;

            if (activity.loadingDialog != null) {
                activity.loadingDialog.cancel();
            }

            switch (what) {
                case 0:
                    final List<FSActivityComment> comments = JsonUtils.fromJson(content, new TypeToken<List<FSActivityComment>>() {
                    });

                    // Passed straight on, even if parsing produced an empty or null list;
                    // onCommentsLoaded handles both.
                    activity.onCommentsLoaded(comments);
                    break;

                default:
                    break;
            }

            return true;
        }

        @Override
        public boolean onFailure(int what, int error, String content, int extraInfo) {

            final DialogueListActivity activity = this.activityRef.get();
            if (activity == null) return false;

            if (activity.loadingDialog != null) {
                activity.loadingDialog.cancel();
            }

            switch (what) {
                case 0:
                    Utils.showResToast(R.string.zl);
                    // Clears both flags, so the next pull can send again instead of only logging.
                    activity.isRefreshing = false;
                    activity.isLoadingMore = false;
                    activity.listView.stopRefresh();
                    activity.listView.stopLoadMore(false);
                    break;

                default:
                    break;
            }

            return true;
        }
    }

    /**
     * On a refresh, the list is rebuilt as the current comment followed by the fetched ones; in
     * append mode the fetched ones are added after the existing list. An empty reply sets the last
     * comment's target to null, which ends loading more. For example, a refresh that returns two
     * comments gives three rows, and the third becomes lastComment.
     */
    private void onCommentsLoaded(List<FSActivityComment> comments) {

        if (!this.appendMode) {//如果是下拉刷新
            this.comments.clear();
            this.comments.add(this.currentComment);
        }

        // Covers the empty reply, where the last existing row, or the current comment, becomes the
        // one whose target is cleared.
        this.lastComment = (this.comments.size() > 0) ? this.comments.get(this.comments.size() - 1) : this.currentComment;

        if (!Utils.isCollectionEmpty(comments)) {
            for (FSActivityComment comment : comments) {
                if (comment == null) continue;

                // Authors and valid target authors are registered before updateByServer, so a
                // single request can cover all of them.
                this.userPool.getOrNewOne(comment.getAuthor());

                final Integer targetAuthorId = comment.getTarget_author_id();
                if (AbsModel.isLegalId(targetAuthorId)) {
                    this.userPool.getOrNewOne(targetAuthorId);
                }
            }

            // When the cache reports a change, cacheListener redraws the list, filling in names
            // that arrive after the rows.
            this.userPool.updateByServer(this.cache, this.cacheListener, true);

            this.comments.addAll(comments);
            this.lastComment = this.comments.get(this.comments.size() - 1);
        } else {
            this.lastComment.setTarget(null);
        }

        this.isRefreshing = false;
        this.isLoadingMore = false;

        this.lastRefreshTime = System.currentTimeMillis();

        this.listView.setFooterString(Utils.getStringRes(this.lastComment.getTarget() == null ? R.string.iu : R.string.iv));

        // Once the top comment has been reached, this passes true, which stops and disables
        // load-more.
        this.finishLoading(this.isTopComment(), false);

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The flags are cleared when a reply or a failure arrives, so a second pull before that is
        // only logged.
        if (this.isRefreshing) {
            LogUtils.log("dialogue list activity", "still refreshing...");
        } else {
            this.isRefreshing = true;
            this.appendMode = false;
            this.requestAscendants(this.commentId);
        }
    }

    @Override
    public void onLoadMore() {
        if (this.isLoadingMore) {
            LogUtils.log("dialog list activity", "still loading more...");
        } else {
            // A comment with a target still has something above it, so the request continues from
            // its id; otherwise the list is marked as finished.
            if (this.lastComment.getTarget() != null) {
                this.isLoadingMore = true;
                this.appendMode = true;

                this.requestAscendants(this.lastComment.getId().intValue());
            } else {
                this.finishLoading(true, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.p8:
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Both the first load and the two pull callbacks use request code 0 and the same listener, so
     * they share one reply path.
     */
    private void requestAscendants(long commentId) {
        this.loadingDialog.show();

        HttpApi.getAsync(this.responseListener, "https://ssl.service.example/fsactivity-comment-ascendants/?comment=" + commentId, 0);
    }

    /**
     * Stops both pull indicators and, when hasRefresh is true, also disables further load-more
     * through setFooterState.
     */
    private void finishLoading(boolean hasRefresh, boolean isFooterDone) {
        this.listView.stopRefresh();
        this.listView.stopLoadMore(hasRefresh);

        this.listView.setRefreshTime(this.lastRefreshTime);

        this.setFooterState(hasRefresh, isFooterDone);
    }

    private void setFooterState(boolean hasRefresh, boolean isFooterDone) {
        this.listView.setFooterString(hasRefresh);
        this.listView.setPullLoadEnable(!hasRefresh);
        this.listView.setFooterLoading(Boolean.valueOf(isFooterDone));
    }

    private boolean isTopComment() {

        return this.lastComment.getTarget() == null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.isRefreshing = false;
        this.isLoadingMore = false;
        this.appendMode = false;

        this.readIntent();
        this.initViews();

        this.requestAscendants(this.commentId);
    }

    @Override
    protected void onDestroy() {
        // Releases the cache that updateByServer was given, before the activity is torn down.
        this.cache.release();

        super.onDestroy();
    }

    /**
     * Redraws whatever cache change it is told about, even an unsuccessful one.
     */
    protected final CacheRecord cacheListener = new CacheRecord() {
        @Override
        public void onCacheChanged(@Nullable CacheType cacheType, boolean success) {
            DialogueListActivity.this.refreshList();
        }
    };
}

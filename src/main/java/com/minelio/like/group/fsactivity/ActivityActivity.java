/*
 * Shows one group post (an FSActivity) with its likes and a paged comment list, and lets the user
 * like it, comment, reply, @-mention members, delete their own comments, pin, vote, share,
 * complain and delete the post. onCreate reads the post id and optional cached JSON from the
 * intent, builds an XListView with three header views (post, likers, comment count), and
 * refreshData then fires independent requests for the post, the group, the like list and the first
 * comment page. Each response lands on a static Handler or RequestHandler subclass that holds the
 * screen only through a WeakReference and writes its fields directly, such as comments, hasLikes,
 * hasComments and commentPending, before refreshing the adapter. Unsent comment text is kept as a
 * draft keyed by post and reply target so a dismissed dialog restores it. Changes to the post are
 * reported to the caller through setStatusResult, which puts a cache status and the post id into
 * the result intent.
 */
package com.minelio.like.group.fsactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.cache.MemoryObjectCache;
import com.minelio.cache.MultiLevelCache;
import com.minelio.chat.GroupListActivity;
import com.minelio.chat.event.ChatEvent;
import com.minelio.chat.event.ChatMessageEvent;
import com.minelio.chat.event.ChatMessageEvent2;
import com.minelio.chat.event.ChatUpdateEvent;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.CuCommentDlg;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.like.group.AtListActivity;
import com.minelio.like.group.DialogueListActivity;
import com.minelio.like.group.UserPoolInGroup;
import com.minelio.like.group.newpost.NewActivityPostCiiiShare;
import com.minelio.like.group.newpost.NewPostLauncher;
import com.minelio.model.AbsModel;
import com.minelio.model.error.FSError;
import com.minelio.model.like.FSGroupMyRole;
import com.minelio.model.like.GroupNotify;
import com.minelio.model.like.SimpleActivity;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.social.ActivityToPost;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityAdmin;
import com.minelio.model.social.FSActivityComment;
import com.minelio.model.social.FSActivityLike;
import com.minelio.model.social.FSCommentNew;
import com.minelio.model.social.FSComplaint;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.NewCommentDraft;
import com.minelio.model.user.FSGroupMemberAlias;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.user.GroupUser;
import com.minelio.model.user.UserInGroup;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.minelio.util.audio.AudioPlayer;
import com.minelio.util.share.WbShareHelper;
import com.minelio.util.share.WeChatShare;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityActivity extends Activity implements View.OnClickListener,
        XListView.XListViewListener, XListView.XListViewTimestampListener,
        FSActivityView.ActivityListener {
    private static final String TAG = "ActivityActivity";

    /**
     * ComplaintHandler drops any message whose what differs from this value.
     */
    private static final int REQUEST_CODE_COMPLAIN = 47294713;
    /**
     * msg.what of the like POST, matched in LikeHandler; the unlike DELETE reports as
     * REQUEST_CODE_LIKE_DELETE instead.
     */
    private static final int REQUEST_CODE_LIKE = 47294713;

    public static final AudioPlayer.AudioKey activityKey = new AudioPlayer.AudioKey("activity");

    // Reply drafts are keyed by activity and target user; the comment id is always stored as -1.
    public static NewCommentDraft loadDraft(long fsActivityId, long commentId, long userId) {
        return NewCommentDraft.getStaticDbHelper().query(fsActivityId, -1L, userId);
    }

    /**
     * The commentId argument is not passed on, so a saved reply draft is found again by activity
     * id and target author id alone. A later save for the same pair replaces the earlier text.
     */
    public static void saveDraft(long fsActivityId, long commentId, long userId, String comment) {
        NewCommentDraft.getStaticDbHelper().save(fsActivityId, -1L, userId, comment);
    }

    /**
     * Draft for a top-level comment on the post itself, stored by activity id only and read back
     * through loadGroupDraft.
     */
    public static void saveDraftForActivity(long fsActivityId, String comment) {
        NewCommentDraft.getStaticDbHelper().save(fsActivityId, comment);
    }

    /**
     * Uses the same activity/-1/user key as saveDraft and loadDraft, so it removes exactly the
     * draft those two write and read.
     */
    public static void deleteDraft(long fsActivityId, long commentId, long userId) {
        NewCommentDraft.getStaticDbHelper().delete(fsActivityId, -1L, userId);
    }

    /**
     * Reads the top-level draft written by saveDraftForActivity; getDraft calls it when the dialog
     * has no reply target.
     */
    public static NewCommentDraft loadGroupDraft(long fsActivityId) {
        return NewCommentDraft.getStaticDbHelper().query(fsActivityId);
    }

    /**
     * Called after a top-level comment posts successfully, and from clearDraft when the dialog
     * closes with empty text.
     */
    public static void deleteGroupDraft(long fsActivityId) {
        NewCommentDraft.getStaticDbHelper().delete(fsActivityId);
    }

    /**
     * Set to this in parseIntent; the dialog listeners use it to start AtListActivity for a
     * result.
     */
    private Activity hostActivity;

    /**
     * Despite its name, this sends nothing: it only stores or clears the draft for the dialog's
     * target. Empty text removes the draft, and other text is saved under the post (comment null)
     * or under the replied comment's author. Every dialog calls it from both onPublish and
     * onCancel, so text survives a cancelled dialog or a failed post, and the success branch in
     * CommentHandler deletes the draft afterwards.
     */
    private void sendComment(final FSActivityComment comment, String msg) {
        if (TextUtils.isEmpty(msg)) {
            clearDraft(comment);
        } else {
            if (comment == null) {
                saveDraftForActivity(activityId, msg);
            } else {
                saveDraft(activityId, comment.getId(), comment.getAuthor().getId(), msg);
            }
        }
    }

    /**
     * Read from the "activity_id" extra; -1 means it is missing, and onCreate then finishes the
     * screen.
     */
    private int activityId;
    private int groupId;
    /**
     * Permission level handed to headerView. When the intent gives 0, initViews fetches the real
     * role for groups other than 1.
     */
    private int myRole;
    /**
     * Stays null until the intent JSON or the post request supplies it, so most handlers check it
     * before use.
     */
    private @Nullable FSActivity activity;
    private @Nullable FSGroup group;
    /**
     * When true, the first successful comment-list response opens the comment dialog once and
     * resets this to false.
     */
    private boolean toPostComment;
    /**
     * commentId, userId and username are set only when the intent names a comment to reply to (id
     * > 0). replyComment uses them once and then nulls commentId.
     */
    private Integer commentId;
    private Integer userId;
    private String username;

    private ImageView backButton;
    private TextView titleView;
    private ImageButton moreButton;
    private ImageButton likeButton;
    private ImageButton commentButton;


    private RelativeLayout memberHintLayout;
    private FSActivityView headerView;
    private LikeUserListView likeUsersView;
    private CommentCountViews commentCountView;

    private XListView listView;
    private View topHeaderView;
    private View likeHeaderView;
    private View commentHeaderView;
    private CommentAdapter commentAdapter;
    /**
     * Shared with CommentAdapter, which was built with this same instance. It is only cleared and
     * appended in place, never reassigned, so the adapter keeps seeing current data.
     */
    private final List<FSActivityComment> comments = new ArrayList<>();
    /**
     * Last page received. hasNoMore reads its next link, and post and delete handlers adjust its
     * count locally without refetching.
     */
    private PagedQueryList<FSActivityComment> commentPage = null;

    /**
     * Replaced by reference in setLikeUsers with the list owned by LikeUserListCallback, so later
     * fills by that callback and own-like inserts in LikeHandler act on the same instance.
     */
    private List<FSUserBrief> likeUsers = new ArrayList<>();
    /**
     * Caches each user's membership alias in this group. A user whose getGroupUser() is null
     * triggers an alias query before being shown.
     */
    private final UserPoolInGroup userPool = new UserPoolInGroup();

    /**
     * Blocks a second like or unlike tap until LikeHandler has handled the response; every
     * LikeHandler path resets it.
     */
    private boolean likeRequesting = false;
    /**
     * onDelete does nothing while this is true; onCommentError and onActivityRemoved set it back
     * to false.
     */
    private boolean commentLoadBlocked = false;

    /**
     * refreshing and loadingMore keep pull-to-refresh and load-more from overlapping.
     * CommentListHandler clears both on success and on failure.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * True from the moment postComment or deleteComment sends its request until CommentHandler
     * sees the reply. While it is true, every entry point that opens a dialog shows a toast
     * instead.
     */
    private boolean commentPending = false;
    /**
     * hasLikes and hasComments record whether the like and comment headers are currently attached
     * to the list. The add and remove calls consult them to keep the order post, likers, comments.
     */
    private boolean hasLikes = false;
    private boolean hasComments = false;
    /**
     * Set in onPause and cleared in onResume. The delayed reply dialog in replyTo is skipped while
     * this is true.
     */
    private boolean paused = false;

    /**
     * ActivityRequestCallback that serves the post, group, vote, delete and deferred-refresh
     * requests.
     */
    private Handler requestHandler;
    private Handler commentListHandler;
    private long lastRefreshTime;
    /**
     * Base query for comments of this post. onLoadMore appends a base/newer cursor to it.
     */
    private String commentListUrl;

    // A dialog that used to input comments.
    private @Nullable CuCommentDlg commentDialog = null;

    // the target of commenting
    private FSActivityComment replyTarget = null;

    // @s user ids
    private final ArrayList<Integer> atUserIds = new ArrayList<>();
    /**
     * Set from the "check_all" result of AtListActivity. When true, postComment sends at_all and
     * ignores atUserIds.
     */
    private boolean atAll = false;


    /**
     * Timestamp formatting requested by the header view through the ActivityListener interface.
     */
    @Override
    public String formatTime(long time) {
        return TimeUtils.formatDisplayAlias(time);
    }

    /**
     * Only logs the error; the likers header keeps whatever it showed before.
     */
    public void onLikeListError() {
        Logger2.error(TAG, "get like user list err");
    }

    public void onUserBriefFailed() {
    }

    /**
     * Receives the PATCH responses for pin (R.id.jq) and unpin (R.id.jt). It updates the
     * application-wide idListMap of pinned ids per group, updates the screen through the weak
     * reference, then broadcasts "topListChange" and records an update result.
     */
    public static class ActivityAdminCallback extends BaseActivityCallback {
        private final long groupId;

        public ActivityAdminCallback(ActivityActivity activity, long groupId) {
            super(activity);
            this.groupId = groupId;
        }

        /**
         * Static path that parses an admin response and applies it to a given post without needing
         * this screen. A null return means the JSON did not parse and nothing was changed. Any
         * request code other than R.id.jq is treated as an unpin.
         */
        public static FSActivityAdmin handleAdminResponse(@NonNull final FSActivity activity, int requestCode, String rawData, @Nullable final Context context) {
            final FSActivityAdmin result = JsonUtils.fromJson(rawData, FSActivityAdmin.class);
            if (result == null) {
                return null;
            }
            activity.setTop(result.getTop());
            activity.setLocalVarTitle(result.getTitle());
            if (requestCode == R.id.jq) {
                addActivityToGroup(activity);
            } else {
                removeActivityFromGroup(activity);
            }
            notifyActivityChanged(activity, context);

            return result;
        }

        /**
         * The broadcast requires receivers to hold the "android.permission.COS_RECEIVER"
         * permission. setStatusResult is reached only when the post is known.
         */
        private void notifyTopChanged(){
            ActivityActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.sendBroadcast(new Intent("topListChange"), "android.permission.COS_RECEIVER");

            FSActivity targetActivity = activity.activity;
            if (targetActivity == null) {
                return;
            }
            activity.notifyActivityStatus(MultiLevelCache.ItemStatus.E_UPDATE, targetActivity);
        }


        /**
         * Copies the group's current list into a fresh ArrayList, appends the id and puts the copy
         * back, so readers holding the old list are not changed under them. Duplicates are not
         * checked: pinning post 55 twice in group 3 leaves [55, 55] under key 3. Both ids are
         * narrowed to int.
         */
        public static void addIdToGroup(long fsActivityId, long groupId) {
            int gId = (int) groupId;
            int aId = (int) fsActivityId;
            List<Integer> idList = new ArrayList<>();
            if (FanShopApplication.idListMap.get(gId) != null) {
                idList.addAll(FanShopApplication.idListMap.get(gId));
            }
            idList.add(aId);
            FanShopApplication.idListMap.put(gId, idList);
        }

        /**
         * Takes the group and post ids from the model itself rather than from the callback's
         * stored groupId.
         */
        public static void addActivityToGroup(@NonNull FSActivity activity) {
            int gId = (int) FSGroup.transToId_long(activity.getGroup());
            int aId = (int) FSActivity.transToId_long(activity.getId());
            addIdToGroup(aId, gId);
        }

        /**
         * A null context skips only the broadcast; the post is still written to the memory cache.
         */
        public static void notifyActivityChanged(@NonNull FSActivity activity, @Nullable Context context) {
            if (context != null) {
                context.sendBroadcast(new Intent("topListChange"), "android.permission.COS_RECEIVER");
            }

            MemoryObjectCache.getInstance().putActivity(activity);
        }


        /**
         * The id list is updated even when the screen is gone, so the pin shows elsewhere in the
         * app regardless.
         */
        private void applyAdminResult(@NonNull FSActivityAdmin adminResult) {
            ActivityActivity activity = activityRef.get();
            long newsId = FSActivity.transToId_long(adminResult.getId());
            addIdToGroup(newsId, groupId);
            if (activity != null) {
                activity.applyAdmin(adminResult);
            }
        }

        /**
         * i is an int, so idList.remove(i) removes by index, not by value. Only the first matching
         * id goes; for example [55, 70, 55] minus 55 becomes [70, 55]. When the group has no list
         * yet, no entry is created.
         */
        public static void removeIdFromGroup(long newsId, long groupId){
            int gId = (int) groupId;
            int aId = (int) newsId;
            List<Integer> idList = new ArrayList<>();
            if (FanShopApplication.idListMap.get(gId) != null){
                idList.addAll(FanShopApplication.idListMap.get(gId));

                for (int i = 0; i < idList.size(); i++){
                    if (aId == idList.get(i)){
                        idList.remove(i);
                        break;
                    }
                }
                FanShopApplication.idListMap.put(gId, idList);
            }
        }

        /**
         * Mirror of addActivityToGroup using the ids stored in the model.
         */
        public static void removeActivityFromGroup(@NonNull FSActivity activity){
            int gId = (int) FSGroup.transToId_long(activity.getGroup());
            int aId = (int) FSActivity.transToId_long(activity.getId());
            removeIdFromGroup(aId, gId);
        }

        /**
         * The same order as applyAdminResult: the shared id list first, then the screen if it
         * still exists.
         */
        private void unsetTopResult(@NonNull FSActivityAdmin adminResult) {
            ActivityActivity activity = activityRef.get();
            long newsId = FSActivity.transToId_long(adminResult.getId());
            removeIdFromGroup(newsId, groupId);
            if (activity != null) {
                activity.unsetTop(adminResult);
            }
        }

        /**
         * Responses for other codes are ignored, and an unparseable body changes nothing. The
         * result is applied first so that notifyTopChanged broadcasts and caches the
         * already-updated post.
         */
        @Override
        protected boolean onSuccess(int code, int statusCode, String rawData, int extra) {
            if (code != R.id.jq && code != R.id.jt) {
                return true;
            }

            final FSActivityAdmin adminResult = JsonUtils.fromJson(rawData, FSActivityAdmin.class);
            if (adminResult == null) {
                return true;
            }
            if (code == R.id.jq){
                applyAdminResult(adminResult);
            } else {
                unsetTopResult(adminResult);
            }

            notifyTopChanged();

            return true;
        }

        /**
         * Only pin and unpin failures show a message; R.string.at is passed as the fallback text.
         */
        @Override
        protected boolean onFailure(int code, int statusCode, String rawData, int extra) {
            if (code == R.id.jq || code == R.id.jt) {
                showErrorMessage(statusCode, rawData, Utils.getStringRes(R.string.at));
            }
            return true;
        }
    }

    /**
     * A null liked field means the current user has not liked the post: mc is the not-liked icon
     * and md the liked one, the same pair that LikeHandler switches between.
     */
    private void bindActivity(FSActivity activity) {
        this.activity = activity;
        int drawableId;
        if(this.activity.getLiked() == null){
            drawableId = R.drawable.mc;
        }
        else {
            drawableId = R.drawable.md;
        }
        this.likeButton.setImageResource(drawableId);

        this.headerView.bindActivity(activity);
    }

    /**
     * When no post is loaded yet, a placeholder carrying only the id is created, so the header can
     * still show the pin state and title.
     */
    public void applyAdmin(@NonNull FSActivityAdmin adminResult) {
        if (activity == null) {
            activity = new FSActivity();
            activity.setId(adminResult.getId());
        }
        activity.setTop(adminResult.getTop());
        activity.setLocalVarTitle(adminResult.getTitle());
        headerView.setActivity(activity);
        headerView.getHeaderHolder().bindTopButton();
    }

    /**
     * Clears the local title together with the top flag, unlike applyAdmin, which copies the title
     * from the response.
     */
    public void unsetTop(@NonNull FSActivityAdmin adminResult) {
        if (activity == null) {
            activity = new FSActivity();
            activity.setId(adminResult.getId());
        }
        activity.setTop(adminResult.getTop());
        activity.setLocalVarTitle(null);
        headerView.setActivity(activity);
        headerView.getHeaderHolder().bindTopButton();
    }


    /**
     * hasFooter true means there are no more pages: the footer text is shown and pull-to-load is
     * turned off. The second flag is forwarded as the list's empty state.
     */
    private void finishRefresh(boolean hasFooter, boolean loadMore) {
        listView.stopRefresh();
        listView.stopLoadMore(hasFooter);
        listView.setRefreshTime(lastRefreshTime);
        updateListState(hasFooter,loadMore);
    }

    /**
     * setPullLoadEnable is the inverse of hasFooter, so load-more is offered only while another
     * page exists.
     */
    private void updateListState(boolean hasFooter, boolean loadMore) {
        listView.setFooterString(hasFooter);
        listView.setPullLoadEnable(!hasFooter);
        listView.setEmptyState(Boolean.valueOf(loadMore));
    }

    /**
     * An empty list detaches the likers header; a non-empty one makes it visible and keeps the
     * list by reference. The header is never re-added here, which is why LikeHandler re-adds it
     * when the first like arrives.
     */
    public void setLikeUsers(@NonNull List<FSUserBrief> userBriefs) {

        if (Utils.isCollectionEmpty(userBriefs)) {
            hasLikes = false;
            listView.removeHeaderView(likeHeaderView);
            likeUsersView.setUsers(userBriefs);

        } else {
            likeHeaderView.setVisibility(View.VISIBLE);
            hasLikes = true;
            likeUsersView.setUsers(userBriefs);
            likeUsers = userBriefs;

        }
    }

    /**
     * Called once per fetched user brief to redraw the likers with the slot just filled, without
     * touching header attachment.
     */
    public void setLikeUsersAndRefresh(@NonNull List<FSUserBrief> userBriefs) {
        likeUsersView.setUsers(userBriefs);
        likeUsers = userBriefs;
    }

    /**
     * Used after a failed comment request: the refresh indicators stop, and load-more is turned
     * off until the next successful page.
     */
    private void resetList() {
        listView.stopRefresh();
        listView.stopLoadMore(true);
        listView.setRefreshTime(lastRefreshTime);
        listView.setFooterString(true);
        listView.setPullLoadEnable(false);
    }

    /**
     * Returns false only when "activity_id" is missing. The optional "activity" JSON is dropped
     * when its id disagrees with activity_id. groupId then comes from the post's group when a post
     * is present, otherwise from "group_id". The post's author and the current user are seeded
     * into userPool so their aliases can be resolved.
     */
    private boolean parseIntent() {
        hostActivity = this;

        Intent intent = this.getIntent();
        activityId = intent.getIntExtra("activity_id", -1);
        if (activityId == -1) {
            Logger2.error("activity", "get invalid activity id");
            Utils.showResToast(R.string.b7);
            return false;
        }
        String activityJsonStr = intent.getStringExtra("activity");
        activity = JsonUtils.fromJson(activityJsonStr, new TypeToken<FSActivity>(){});
        // For example activity_id 42 with JSON whose id is 41 leaves activity null, so the post is
        // loaded only from the server.
        if (activity != null && activity.getId().longValue() != activityId) {
            activity = null;
            Logger2.error("activity", "get activity whose id is conflicted with activity_id");
        }
        // FSGroup.transToId_int converts the post's group field to an int id.
        groupId = activity == null ? intent.getIntExtra("group_id", 0) :
                FSGroup.transToId_int(activity.getGroup());
        myRole = intent.getIntExtra("group_my_role", 0);
        userPool.setGroupId(groupId);
        group = FSGroup.getStaticDbHelper().query(Long.valueOf(groupId));
        if (activity != null && activity.getAuthor() != null) {
            userPool.getOrNewOne(activity.getAuthor());
        }
        // The current user is always added, because the own-alias query in loadActivityAndUsers
        // looks this user up.
        userPool.getOrNewOne(FanShopApplication.getCurrentUser());

        toPostComment = intent.getBooleanExtra("to_post_comment", false);
        int fsCommentId = intent.getIntExtra("comment_id", -1);
        // Only positive ids count; a missing extra (-1) or 0 leaves commentId null and skips the
        // reply-to-comment path.
        commentId = fsCommentId > 0 ? fsCommentId : null;
        if(fsCommentId > 0) {
            username = intent.getStringExtra("username");
            int fsCommentUserId = intent.getIntExtra("user_id", -1);
            userId = fsCommentUserId > 0 ? fsCommentUserId : null;
        }

        // Starting value for the "last refreshed" label before any data arrives.
        lastRefreshTime = System.currentTimeMillis();

        return true;
    }

    /**
     * Must run after parseIntent, because LikeUserListView, CommentAdapter and the header all need
     * groupId, myRole and userPool.
     */
    private void initViews() {
        setContentView(R.layout.a3);

        backButton = (ImageView) findViewById(R.id.p8);
        titleView = (TextView) findViewById(R.id.abh);
        moreButton = (ImageButton) findViewById(R.id.ru);
        likeButton = (ImageButton) findViewById(R.id.q1);
        commentButton =(ImageButton) findViewById(R.id.qh);



        memberHintLayout = (RelativeLayout) findViewById(R.id.vo);

        listView = (XListView) findViewById(R.id.zr);
        // The post header reuses the list row layout, so it renders like a row in the group's post
        // list.
        topHeaderView = getLayoutInflater().inflate(R.layout.activity_list_row, listView, false);
        headerView = new FSActivityView(this, topHeaderView, userPool);
        likeHeaderView = getLayoutInflater().inflate(R.layout.ht, listView, false);
        likeUsersView = new LikeUserListView(this, likeHeaderView, groupId);
        commentHeaderView = getLayoutInflater().inflate(R.layout.dn, listView, false);
        commentCountView = new CommentCountViews(this, commentHeaderView);

        backButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        commentButton.setOnClickListener(this);

        headerView.setListener(this);

        headerView.setPermissionLevel(myRole);

        listView.setXListViewListener(this);
        listView.setRefreshTime(lastRefreshTime);
        listView.setTimestampListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        commentAdapter = new CommentAdapter(this, comments, groupId, userPool);

        likeHeaderView.setVisibility(View.GONE);
        commentHeaderView.setVisibility(View.GONE);

        // Headers are added before setAdapter in the order post, likers, comments. Later remove
        // and add calls rely on this order.
        listView.addHeaderView(topHeaderView);
        listView.addHeaderView(likeHeaderView);
        listView.addHeaderView(commentHeaderView);
        listView.setAdapter(commentAdapter);
        listView.setEmptyState(Boolean.valueOf(true));

        // Group id 1 skips the group header lookup and the role fetch.
        if (!isGroupOne()) {
            FSGroup group = FSGroup.getStaticDbHelper().query(Long.valueOf(groupId));
            if (group != null) {
                headerView.setGroup(group);
            } else {
                // R.id.ks responses set the group on the header; the cached group is used instead
                // when one exists.
                HttpApi.getAsync(requestHandler, "https://api.server.example/fsgroup/" + groupId + "/", R.id.ks);
            }
            // The role response goes through a CommentListHandler and is told apart from comment
            // pages by REQUEST_CODE_MY_ROLE.
            if(myRole == 0) {
                HttpApi.getAsync(new CommentListHandler(this), "https://api.server.example/fsgroup-my-role/?group=" + groupId, REQUEST_CODE_MY_ROLE);
            }
        }
    }

    /**
     * Order matters here: parseIntent first, then requestHandler, which initViews may pass to
     * HttpApi, then initViews, then EventBus registration and the comment handler, and finally
     * refreshData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!parseIntent()) {
            finish();
            return;
        }

        likeRequesting = false;
        refreshing = false;
        loadingMore = false;
        commentPending = false;

        // Created before initViews, because initViews can send the group request with this
        // handler.
        requestHandler = new ActivityRequestCallback(this);

        initViews();
        EventBus.getDefault().register(this);
        commentListUrl = "https://api.server.example/fsactivity-comment/?activity=" + activityId;
        commentListHandler = new CommentListHandler(this);
        commentPage = null;
        // Marks the first load as a refresh, so a pull-to-refresh during it is ignored by
        // onRefresh.
        refreshing = true;

        refreshData();
    }

    /**
     * The four requests are independent and can finish in any order; each handler updates only its
     * own part of the screen.
     */
    private void refreshData() {
        loadActivityAndUsers();
        loadGroupInfo();
        loadLikes();
        loadComments();
    }

    private boolean isGroupOne() {
        return groupId == 1;
    }

    /**
     * When the post is already known and its author's alias is cached, the post is bound at once.
     * Otherwise the alias is queried first and the post is bound when that answer arrives. The
     * current user's alias is fetched when missing. The post itself is refetched unless
     * isLocalVarIsLocalImageOrNot() reports true.
     */
    private void loadActivityAndUsers() {
        if (activity != null) {
            // Assumes a cached post always carries an author.
            final UserInGroup authorUser =  userPool.getOrNewOne(activity.getAuthor().getId());
            if (authorUser.getGroupUser() != null) {
                memberHintLayout.setVisibility(View.GONE);
                bindActivity(activity);
            } else {
                HttpApi.getAsync(new CommentHandler(this),
                        "https://api.server.example/fsgroup-member-alias-query/?group=" + groupId
                                + "&members=" + authorUser.getUserId()
                                + "&expand",
                        REQUEST_CODE_LOAD_AUTHOR_IN_BLOCK);
            }
        }

        // CommentHandler handles this under REQUEST_CODE_LOAD_ME_IN_BLOCK and rebinds the post, so
        // name display reflects the user's own alias.
        final UserInGroup meUser =  userPool.getOrNewOne(Long.valueOf(FanShopApplication.getCurrentUserId()));
        if (meUser.getGroupUser() == null) {
            // load myself in group
            HttpApi.getAsync(new CommentHandler(this),
                    "https://api.server.example/fsgroup-member-alias-query/?group=" + groupId
                            + "&members=" + meUser.getUserId()
                            + "&expand",
                    REQUEST_CODE_LOAD_ME_IN_BLOCK);
        }

        // The R.id.kc response goes to onActivityLoaded, and its failure goes to handleError.
        if (activity == null || !activity.isLocalVarIsLocalImageOrNot()) {
            String url = "https://api.server.example/fsactivity-list/" + activityId + "/";
            HttpApi.getAsync(requestHandler, url, R.id.kc);
        }
    }


    /**
     * Fetched only when the group or its comment mode is unknown. R.id.kt responses store the
     * group and refresh the @ icon of an open comment dialog.
     */
    private void loadGroupInfo() {
        if (group == null || group.getMode() == null) {
            HttpApi.getAsync(requestHandler, "https://api.server.example/fsgroup/" + groupId + "/", R.id.kt);
        }
    }

    private void loadLikes() {
        String url = "https://api.server.example/fsactivity-like/?activity=" + activityId;
        HttpApi.getAsync(new LikeUserListCallback(this), url, R.id.kd);
    }

    /**
     * R.id.mq goes through the same initial-load branch in CommentListHandler as R.id.ms.
     */
    private void loadComments() {
        HttpApi.getAsync(commentListHandler, commentListUrl, R.id.mq);
    }

    /**
     * Returns false when no dialog is open or when the group's mode is missing or not legal, and
     * callers then request the group. The @ icon is shown only for mode 2.
     */
    private boolean updateCommentModeVisibility() {
        if (commentDialog == null) {
            return false;
        }
        if (group == null || !FSGroup.isLegalMode(group.getMode())) {
            return false;
        }

        // For example mode 2 shows the @ icon and mode 1 hides it.
        boolean visible = (group.getMode().intValue() == 2);
        commentDialog.getAtIcon().setVisibility(visible ? View.VISIBLE : View.GONE);

        return true;
    }

    /**
     * Menu index 0 shares to moments, 1 to a single chat and 2 through the external helper; any
     * other index does nothing.
     */
    private void showActionMenu() {
        Dialog absDialog = DialogFactory.showPopUpAlertsSimple(this, Utils.getStringRes(R.string.ab3), new String[]{Utils.getStringRes(R.string.ab_), Utils.getStringRes(R.string.ab9), Utils.getStringRes(R.string.ab8)},
                new PopUpAlertsDlg2.ButtonIndexClickListener() {
                    @Override
                    public void onIndexClick(int index) {
                        switch (index) {
                            case 0:
                                shareWeChatMoments();
                                break;

                            case 1:
                                shareWeChatFriend();
                                break;

                            case 2:
                                shareExternal();
                                break;
                        }
                    }
                });
        if (absDialog != null) {
            absDialog.show();
        }

    }

    /**
     * Falls back to R.string.tc as the name when the group or its name is unknown.
     */
    private String getShareTitle() {
        String name = group == null ? null : group.getName();
        return StringUtils.getFormattedString(R.string.te, name == null ? Utils.getStringRes(R.string.tc) : name);
    }

    private void shareWeChatFriend() {
        shareToWeChat(1);
    }

    private void shareWeChatMoments() {
        shareToWeChat(2);
    }

    /**
     * where 1 sends an empty title and puts the share text in the description; where 2 does the
     * reverse. Any other value is logged and nothing is shared. Without a loaded group nothing
     * happens, because the link is built from the group id.
     */
    private void shareToWeChat(int where) {
        if (group == null) {
            return;
        }
        String url = AppUtils.GroupShareUrls.getGroupShareUrl(FSGroup.transToId_long(group.getId()));
        String title;
        String description;
        // The group's share page is linked, not the post itself.
        if (where == 1) {
            title = "";
            description = getShareTitle();
        } else {
            if (where != 2) {
                Logger2.error("wx share", "wrong param: where=" + where);
                return;
            }
            title = getShareTitle();
            description = "";
        }
        WeChatShare.shareWebPage(this, url, title, description, where);
    }

    /**
     * Missing name or description become empty strings before being handed to the share helper.
     */
    private void shareExternal() {
        if (group == null) {
            return;
        }
        String title = getShareTitle() + " ";
        String url = AppUtils.GroupShareUrls.getGroupShareUrl(FSGroup.transToId_long(group.getId()));
        String name = group.getName();
        String description = group.getDescription();
        WbShareHelper.shareWebPage(this, title, url, name == null ? "" : name,
                description == null ? "" : description, group.getName());
    }

    /**
     * Opens the comment dialog in one of two ways. When the intent named a comment (commentId and
     * userId set), it finds that comment in the loaded list and delegates to replyTo, then clears
     * commentId so the next tap comments on the post. Otherwise it opens a top-level comment
     * dialog prefilled with the post's draft.
     */
    public void replyComment() {
        if (!commentPending) {
            // comment on the activity.
            String hint = null;
            if(commentId != null && userId != null){
                // A linear search by id. When the comment is not among the loaded pages,
                // commentIndex stays -1 and replyTo then finds no row to scroll to.
                int commentIndex = -1;
                for (int i = 0; i < comments.size(); i++) {
                    FSActivityComment fsActivityComment = comments.get(i);
                    Integer id = fsActivityComment.getId();
                    if (commentId.equals(id)) {
                        commentIndex = i;
                        break;
                    }
                }
                replyTo(username, userId, commentId, commentIndex);
                // Only commentId is cleared; userId and username stay but are not read again once
                // commentId is null.
                commentId = null;
            } else {
                // Top-level comment: the reply target is cleared so the post handler treats the
                // result as a comment on the post.
                hint = Utils.getStringRes(R.string.ah);
                replyTarget = null;
                CuCommentDlg.CommentActionListener listener = new CuCommentDlg.CommentActionListener() {

                    @Override
                    public void onAtClicked(Dialog dialog) {
                        Intent intent = new Intent(hostActivity, AtListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("groupId", groupId);
                        bundle.putIntegerArrayList("checkList", atUserIds);
                        intent.putExtras(bundle);
                        hostActivity.startActivityForResult(intent, CHECK_AT_LIST);
                    }

                    @Override
                    public void onLineCountChanged(Dialog dialog, int bottom, int oldBottom, float distance) {

                    }

                    @Override
                    public void onPublish(Dialog dialog, String text) {
                        sendComment(null, text);
                        // -1 is passed as the parent id, and postComment adds a target only when
                        // AbsModel.isLegalId accepts the id.
                        postComment(text, -1);
                    }

                    @Override
                    public void onCancel(Dialog dialog, String text) {
                        sendComment(null, text);
                    }

                    @Override
                    public void onOutsideClick(Dialog dialog, String text) {
                        // The dialog is dismissed first, and onCancel then stores the text as a
                        // draft.
                        dialog.dismiss();
                        onCancel(dialog, text);
                    }

                    @Override
                    public void onLocated(Dialog dialog, int[] location) {

                    }
                };

                // The post-level draft fills the input, so text from a cancelled dialog reappears.
                NewCommentDraft commentDraft = getDraft(null);
                String defText = commentDraft == null ? "" : commentDraft.getComment();
                commentDialog = DialogFactory.showCommentDialog(this, hint, defText, true, listener);

                // When the mode is unknown, the group fetch (R.id.kt) sets the @ icon later.
                if (!updateCommentModeVisibility()) {
                    loadGroupInfo();
                }
                // The @ selection is reset each time a dialog opens; atAll is not reset here but
                // in the empty-selection branch of onActivityResult.
                atUserIds.clear();

            }

        } else {
            Utils.showResToast(R.string.aah);
        }

    }

    /**
     * A null comment means the post-level draft; otherwise the reply draft keyed by that comment's
     * author.
     */
    private NewCommentDraft getDraft(FSActivityComment comment) {
        if(comment == null) {
            return loadGroupDraft(activityId);
        } else {
            return loadDraft(activityId, comment.getId(), comment.getAuthor().getId());
        }
    }

    private void clearDraft(FSActivityComment comment) {
        if(comment == null) {
            deleteGroupDraft(activityId);
        } else {
            deleteDraft(activityId, comment.getId(), comment.getAuthor().getId());
        }
    }

    /**
     * Puts a page of comments into the list once their authors' group aliases are known. Group 1
     * adds them at once. Elsewhere, ids of authors and reply targets missing an alias are joined
     * with "-", and one alias query is sent. The comments are then appended only when that
     * response (R.id.ku) reaches CommentHandler.
     */
    private void loadCommentAuthors(List<FSActivityComment> fsComments) {

        // Group 1 only registers the authors in the pool and falls through to the append at the
        // end.
        if(groupId == 1){
            for(FSActivityComment fsComment: fsComments){
                userPool.getOrNewOne(fsComment.getAuthor());
            }
        } else {
        // For example authors 12 and 30 with reply target 7, all unknown, give "12-30-7". Repeated
        // ids are not removed.
        String ids = null;
        for (int i = 0; i < fsComments.size(); i++) {
            FSActivityComment comment = fsComments.get(i);
            final UserInGroup aliasModel = userPool.getOrNewOne(comment.getAuthor());
            if(aliasModel.getGroupUser() == null){
                    if (ids == null) {
                        ids = String.valueOf(comment.getAuthor().getId());
                    } else {
                        ids +=("-" + comment.getAuthor().getId());
                    }
                }

            if(comment.getTarget_author_id() != null) {
                final UserInGroup targetModel = userPool.getOrNewOne(comment.getTarget_author_id());
                if(targetModel.getGroupUser() == null) {
                    if (ids == null) {
                        ids = String.valueOf(comment.getTarget_author_id());
                    } else {
                        ids +=("-" + comment.getTarget_author_id());
                    }
                }
            }
        }
        // Returns early, so these comments reach the list only through
        // CommentHandler.pendingComments. The caller's notifyDataSetChanged runs before they
        // arrive, and CommentHandler notifies again after appending.
        if (ids != null) {
            CommentHandler commentHandler = new CommentHandler(this, fsComments);
            HttpApi.getAsync(commentHandler,
                    "https://api.server.example/fsgroup-member-alias-query/?group=" + groupId
                            + "&members=" + ids + "&expand",
                    R.id.ku);
            return;
        }
        }
        // Reached when no alias was missing or when the group is 1.
        comments.addAll(fsComments);
    }

    /**
     * A null page counts as "more available", so the footer stays open until a page arrives.
     */
    private boolean hasNoMore() {
        return commentPage != null && commentPage.getNext() == null;
    }

    /**
     * Handles comment pages (R.id.mq initial, R.id.ms refresh, R.id.mr load-more) and the role
     * response. Every page replaces commentPage, and the end of the handler clears the refreshing
     * and loadingMore flags.
     */
    private static class CommentListHandler extends Handler {
        private final WeakReference<ActivityActivity> weakReference;

        CommentListHandler(ActivityActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityActivity activity = weakReference.get();
            // A screen whose views were never built redirects to the main screen instead of
            // touching the list.
            if (activity != null && activity.listView == null) {
                AppUtils.startMainActivity(activity, 0);
                return;
            }

            // On failure the list is reset and the busy flags cleared, except for a failed role
            // request, which leaves the list untouched.
            if (!Utils.checkMessage(msg, "fsactivity-comment")) {
                if (msg.what != REQUEST_CODE_MY_ROLE) {
                    if (activity != null) {
                        activity.resetList();
                        activity.refreshing = false;
                        activity.loadingMore = false;
                    }
                }
                return;
            }

            String jsonString = (String) msg.obj;
            if (msg.what == REQUEST_CODE_MY_ROLE) {
                if (activity != null) {
                    // The role value replaces myRole and is pushed to the header, which uses it as
                    // the permission level.
                    activity.myRole = JsonUtils.fromJson(jsonString, FSGroupMyRole.class).getRole();
                    activity.headerView.setPermissionLevel(activity.myRole);
                }
                return;
            }

            // Unlike the other branches, this parse happens before the screen check, so a page is
            // parsed and logged even after the screen is gone.
            PagedQueryList<FSActivityComment> commentPage = JsonUtils.fromJson(jsonString, new TypeToken<PagedQueryList<FSActivityComment>>() {
            });
            // An unparseable body becomes an empty page, so it takes the zero-count branch and the
            // list is cleared.
            if (!Utils.checkNotNull(commentPage, "fsactivity-comment")) {

                commentPage = new PagedQueryList<>();
            }
            Logger2.info("get comment list", "get " + commentPage.toString());

            if (activity == null) {
                return;
            }

            // Stored before the switch, so hasNoMore in the branches below already reads the new
            // page's next link.
            activity.commentPage = commentPage;

            switch (msg.what) {
                // initial load and refresh
                case R.id.mq:
                case R.id.ms:
                    Logger2.debug("activity comment list", "init");
                    activity.commentHeaderView.setVisibility(View.VISIBLE);
                    // A count of 0 clears the list and detaches the comment header. The final
                    // argument sets the empty state.
                    if (commentPage.getCount() == 0) {
                        activity.hasComments = false;
                        activity.comments.clear();
                        activity.listView.removeHeaderView(activity.commentHeaderView);
                        activity.finishRefresh(activity.hasNoMore(), true);
                    } else {
                        // Removing and re-adding the header puts it after the likers header,
                        // keeping the order post, likers, comments.
                        if (!activity.hasComments) {
                            activity.listView.removeHeaderView(activity.commentHeaderView);
                            activity.listView.addHeaderView(activity.commentHeaderView);
                        }
                        activity.hasComments = true;
                        activity.commentCountView.setCount(commentPage.getCount());
                        // Cleared before loadCommentAuthors because that call may append the
                        // comments later, from the alias response, rather than now.
                        activity.comments.clear();
                        activity.loadCommentAuthors(commentPage.getResults());
                        activity.finishRefresh(activity.hasNoMore(), false);
                    }
                    break;

                // Load-more appends without clearing and leaves the count header as it was.
                case R.id.mr:
                    Logger2.debug("activity comment list", "loadmore");
                    activity.loadCommentAuthors(commentPage.getResults());
                    activity.finishRefresh(activity.hasNoMore(), false);
                    break;
            }

            // Becomes the "last refreshed" label on the next finishRefresh or onLoadMore.
            activity.lastRefreshTime = System.currentTimeMillis();

            activity.commentAdapter.notifyDataSetChanged();

            activity.refreshing = false;
            activity.loadingMore = false;

            // The dialog opens only after the first page, so a reply target from the intent can be
            // found in comments.
            if (activity.toPostComment) {
                activity.toPostComment = false;
                activity.replyComment();
            }
        }
    }

    /**
     * Handles alias lookups for the post's author, for the current user and for comment authors
     * (R.id.ku), plus the post and delete comment responses. Cases that break out of the switch
     * end in notifyDataSetChanged; cases that return do not.
     */
    private static class CommentHandler extends Handler {
        /**
         * Comments waiting for their authors' aliases. They are appended in the R.id.ku case;
         * instances built with the one-argument constructor keep this list empty.
         */
        private List<FSActivityComment> pendingComments = new ArrayList<>();
        private final WeakReference<ActivityActivity> weakReference;

        CommentHandler(ActivityActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        CommentHandler(ActivityActivity activity, List<FSActivityComment> fsComments) {
            weakReference = new WeakReference<>(activity);
            this.pendingComments = fsComments;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityActivity activity = weakReference.get();
            if (activity != null && activity.listView == null) {
                AppUtils.startMainActivity(activity, 0);
                return;
            }

            String jsonString = (String) msg.obj;
            List<FSGroupMemberAlias> aliasModels;
            switch (msg.what) {
                // The member hint is hidden before parsing, so it is hidden even when the answer
                // is empty. The first alias is stored in the database and the pool, and the post
                // is rebound to show it.
                case REQUEST_CODE_LOAD_AUTHOR_IN_BLOCK:
                    if (!Utils.checkMessage(msg, "getGroupMemberAcitivty") || activity == null) {
                        return;
                    }
                    activity.memberHintLayout.setVisibility(View.GONE);
                    aliasModels = JsonUtils.fromJson(
                            jsonString,
                            new TypeToken<List<FSGroupMemberAlias>>() {
                            }
                    );
                    if (aliasModels != null && aliasModels.size() > 0) {
                        FSGroupMemberAlias fsGroupMemberAlias = aliasModels.get(0);
                        final GroupUser authorModel = new GroupUser();
                        authorModel.from(fsGroupMemberAlias);
                        authorModel.getDbHelper().insertOrReplace();
                        activity.userPool.getOrNewOne(authorModel.getUserId()).setGroupUser(authorModel);
                    }
                    if (activity.activity != null) {
                        activity.bindActivity(activity.activity);
                    }
                    return;
                // Same storage as the author case but without touching the member hint; it breaks
                // rather than returns, so the comment adapter is refreshed as well.
                case REQUEST_CODE_LOAD_ME_IN_BLOCK:
                    if (!Utils.checkMessage(msg, "getGroupMemberAcitivty") || activity == null) {
                        return;
                    }
                    aliasModels = JsonUtils.fromJson(
                            jsonString,
                            new TypeToken<List<FSGroupMemberAlias>>() {
                            }
                    );
                    if (aliasModels != null && aliasModels.size() > 0) {
                        FSGroupMemberAlias fsGroupMemberAlias = aliasModels.get(0);
                        final GroupUser authorModel = new GroupUser();
                        authorModel.from(fsGroupMemberAlias);
                        authorModel.getDbHelper().insertOrReplace();
                        activity.userPool.getOrNewOne(authorModel.getUserId()).setGroupUser(authorModel);
                    }
                    if (activity.activity != null) {
                        activity.bindActivity(activity.activity);
                    }
                    break;

                // Each alias is saved and attached to its pool entry, then the held comments are
                // appended. The request sent after a new post uses a one-argument handler, so that
                // response appends nothing.
                case R.id.ku:
                    if (!Utils.checkMessage(msg, "getGroupMember") || activity == null) {
                        return;
                    }
                    aliasModels = JsonUtils.fromJson(
                            jsonString,
                            new TypeToken<List<FSGroupMemberAlias>>() {
                            }
                    );
                    for (FSGroupMemberAlias aliasModel : aliasModels) {
                        final GroupUser model = new GroupUser();
                        model.from(aliasModel);
                        model.getDbHelper().insertOrReplace();
                        activity.userPool.getOrNewOne(model.getUserId()).setGroupUser(model);
                    }
                    activity.comments.addAll(pendingComments);
                    break;

                // commentPending is cleared and the publish button re-enabled before any check, so
                // the user can retry after a failure. Only 201 counts as success; a 400 shows the
                // server's detail text when present.
                case REQUEST_CODE_POST_COMMENT: {
                    if (activity != null) {
                        // These first lines run even after the screen is gone, since activity may
                        // be null in the checks that follow.
                        activity.commentPending = false;
                        TextView commentButton = activity.commentDialog == null ? null : activity.commentDialog.getPublishButton();
                        if(commentButton != null) {
                            commentButton.setClickable(true);
                        }
                    }

                    if (!Utils.checkNetMessage(msg)) {
                        return;
                    }
                    // A 400 with no parseable detail falls back to R.string.an; other failing
                    // statuses show R.string.aj.
                    if (!Utils.checkMessageCodes(msg, "fsactivity-comment", new int[]{201})) {
                        // arg1 carries the HTTP status of the response.
                        if (msg.arg1 == 400) {
                            FSError error = jsonString == null ? null : JsonUtils.fromJson(jsonString, FSError.class);
                            if(error == null || error.getDetail() == null) {
                                Utils.showResToast(R.string.an);
                            } else {
                                Utils.showToastText(error.getDetail());
                            }
                        } else {
                            Utils.showResToast(R.string.aj);
                        }
                        return;
                    }
                    FSCommentNew comment_result = JsonUtils.fromJson(jsonString, FSCommentNew.class);
                    if (!Utils.checkNotNullWithMessage(comment_result, "fsactivity-comment", Utils.getStringRes(R.string.aj))) {
                        return;
                    }
                    Logger2.info("get comment", comment_result.toString());
                    Utils.showResToast(R.string.am);

                    if (activity != null) {
                        activity.commentDialog.dismiss();
                        if (!activity.hasComments) {
                            activity.hasComments = true;
                            activity.commentHeaderView.setVisibility(View.VISIBLE);
                            activity.listView.addHeaderView(activity.commentHeaderView);
                            activity.listView.setEmptyState(Boolean.valueOf(false));
                        }

                        // The new count is derived from the post's comments field, not from the
                        // list size: 4 becomes 5, and a missing value becomes 1.
                        Integer count = activity.activity != null ? activity.activity.getComments() : null;
                        count = count == null ? 0 : count;
                        count += 1;
                        if (activity.commentPage != null) activity.commentPage.setCount(count);
                        if (activity.activity != null) {
                            activity.activity.setComments(count);
                            if (activity.activity.isLocalVarIsLocalImageOrNot()) {
                                ActivityToPost.getStaticDbHelper().update(activity.activity);
                            }

                            MemoryObjectCache.getInstance().putActivity(activity.activity);
                        }
                        activity.commentCountView.setCount(count);
                        activity.setStatusResult(MultiLevelCache.ItemStatus.E_UPDATE, Long.valueOf(activity.activityId));
                    }

                    // The new comment is built locally from the server's id, target and text plus
                    // the current user's profile, so it shows without a reload.
                    FSActivityComment comment = new FSActivityComment();
                    comment.setId(comment_result.getId());
                    FSActivityComment.FSCUser user = new FSActivityComment.FSCUser();
                    FSUser user_me = FanShopApplication.getCurrentUser();
                    user.setId(user_me.getId());
                    user.setNickname(user_me.getNickname());
                    user.setPortrait(user_me.getPortrait());
                    String portrait_qc = user_me.getPortrait_qc();
                    // An empty portrait_qc is stored as null so it is treated like a missing
                    // value.
                    if(portrait_qc != null && portrait_qc.equals("")){
                        portrait_qc = null;
                    }
                    user.setPortrait_qc(portrait_qc);
                    comment.setAuthor(user);
                    comment.setTarget(comment_result.getTarget());


                    long newsId = comment_result.getActivity().longValue();
                    // newsId and target come from the server response and key the draft to delete
                    // below.
                    Long target = null;
                    if(comment_result.getTarget() != null) {
                        target = comment_result.getTarget().longValue();
                    }
                    Long targetUserId = null;
                    if(activity != null) {
                        // The reply target's author is read from replyTarget, which is then
                        // cleared so the next dialog starts without a target.
                        Integer userIdNull = activity.replyTarget == null ? null : activity.replyTarget.getAuthor().getId();
                        String nickname = activity.replyTarget == null ? null : activity.replyTarget.getAuthor().getNickname();
                        targetUserId = userIdNull == null ? null : Long.valueOf(userIdNull.longValue());
                        comment.setTarget_author_id(userIdNull);
                        comment.setTarget_name(nickname);
                        activity.replyTarget = null;

                    } else {
                        comment.setTarget_author_id(null);
                        comment.setTarget_name("");
                    }
                    // A reply deletes the draft stored under the target author's id, as saveDraft
                    // wrote it; a top-level comment deletes the post-level draft. A reply whose
                    // target author is unknown keeps its draft.
                    if(target != null) {
                        if (targetUserId != null) {
                            deleteDraft(newsId, target, targetUserId);
                        }
                    } else {
                        deleteGroupDraft(newsId);
                    }
                    comment.setComment(comment_result.getComment());
                    comment.setTimestamp(new Date());
                    if (activity == null) {
                        return;
                    }
                    // When the current user's alias is still unknown, another R.id.ku query is
                    // sent through this same handler.
                    final UserInGroup model = activity.userPool.getOrNewOne(comment.getAuthor().getId());
                    if(model.getGroupUser() == null) {
                        HttpApi.getAsync(this,
                                "https://api.server.example/fsgroup-member-alias-query/?group=" + activity.groupId
                                        + "&members=" + comment.getAuthor().getId()
                                        + "&expand",
                                R.id.ku);
                    }

                    // New comments go to the top (index 0), and the break then triggers
                    // notifyDataSetChanged.
                    activity.comments.add(0, comment);

                    break;
                }

                // deletePosition is the list index that deleteComment passed as an extra, returned
                // here in arg2. Only 204 counts as success.
                case REQUEST_CODE_DELETE_COMMENT: {
                    if (activity != null) {
                        activity.commentPending = false;
                    }
                    // Read before the network check so it is available in the success branch.
                    int deletePosition = msg.arg2;
                    if (!Utils.checkNetMessage(msg)) {
                        return;
                    }
                    if (Utils.checkMessageCodes(msg, "fsactivity-comment", new int[]{204})) {
                        if (activity != null) {
                            Integer commentCounts = activity.activity == null ? null : activity.activity.getComments();

                            commentCounts = commentCounts == null ? 0 : commentCounts;
                            commentCounts -= 1;

                            // The count is clamped at 0, so a post whose count was missing does
                            // not go negative.
                            if (commentCounts < 0) {
                                commentCounts = 0;
                            }

                            // For example one remaining comment deleted gives 0: the comment
                            // header is detached and the list shows its empty state.
                            if (commentCounts == 0) {
                                activity.hasComments = false;
                                activity.listView.removeHeaderView(activity.commentHeaderView);
                                activity.listView.setEmptyState(Boolean.valueOf(true));
                            }
                            if (activity.commentPage != null)
                                activity.commentPage.setCount(commentCounts);
                            if (activity.activity != null) {
                                activity.activity.setComments(commentCounts);
                                if (activity.activity.isLocalVarIsLocalImageOrNot()) {
                                    ActivityToPost.getStaticDbHelper().update(activity.activity);
                                }

                                MemoryObjectCache.getInstance().putActivity(activity.activity);
                            }
                            activity.commentCountView.setCount(commentCounts);
                            activity.setStatusResult(MultiLevelCache.ItemStatus.E_UPDATE, Long.valueOf(activity.activityId));
                        }
                        // The row is removed by index. If the list changed between the long click
                        // and this response, the index may point at a different comment.
                        FSActivityComment fsActivityComment = activity == null ? null : activity.comments.get(deletePosition);
                        if (fsActivityComment != null) {
                            activity.comments.remove(deletePosition);
                            activity.commentAdapter.notifyDataSetChanged();
                        }
                        Utils.showResToast(R.string.ag);
                    } else {
                        if (Utils.checkNetMessage(msg)) {
                            Utils.showResToast(R.string.af);
                        }
                    }
                    return;
                }
                default:
                    Logger2.error("handler msg", "wrong param: msg.what:" + msg.what);
                    return;
            }

            // Reached from the alias and post cases that break out of the switch.
            activity.commentAdapter.notifyDataSetChanged();


        }
    }

    /**
     * Opens the comment dialog for the post (comment null) or as a reply to comment, with a hint
     * naming its author. The anchor row's screen position is recorded first, so onLocated can
     * scroll the list to keep that row just above the dialog.
     */
    public void showCommentDialog(View anchorView, final FSActivityComment comment, final int position) {
        if (!commentPending) {
            String hint;
            if(comment == null) {
                hint = Utils.getStringRes(R.string.ah);
                replyTarget = null;
            } else {
                hint  = StringUtils.getFormattedString(R.string.ai,
                        getAuthorName(comment));
                replyTarget = comment;
            }


            // Reuses the same draft, publish and cancel rules as replyComment; only the scrolling
            // differs.
            final int[] location = new int[2];
            if (listView != null) anchorView.getLocationOnScreen(location);
            // open comment dialog
            CuCommentDlg.CommentActionListener listener = new CuCommentDlg.CommentActionListener() {
                @Override
                public void onAtClicked(Dialog dialog) {
                    Intent intent = new Intent(hostActivity, AtListActivity.class);
                    Bundle bundle= new Bundle();
                    bundle.putInt("groupId", groupId);
                    bundle.putIntegerArrayList("checkList", atUserIds);
                    intent.putExtras(bundle);
                    hostActivity.startActivityForResult(intent, CHECK_AT_LIST);
                }

                @Override
                public void onLineCountChanged(Dialog dialog, int bottom, int oldBottom, float distance) {
                    // Scrolls the list by the distance the dialog grew, so the anchor row moves
                    // with it.
                    listView.smoothScrollBy((int) distance, 100);
                }

                @Override
                public void onPublish(Dialog dialog, String text) {
                    sendComment(comment, text);
                    postComment(text, comment == null? -1: comment.getId());
                }

                @Override
                public void onCancel(Dialog dialog, String text) {
                    sendComment(comment, text);
                }

                @Override
                public void onOutsideClick(Dialog dialog, String text) {
                    dialog.dismiss();
                    onCancel(dialog, text);
                }

                // dY is the distance between the anchor's bottom and the dialog's top. For example
                // an anchor at y 800 with height 120 and a dialog top at 700 scrolls by 220.
                @Override
                public void onLocated(Dialog dialog, int[] newLocation) {
                    if (listView != null) {
                        int anchorHeight = anchorView.getHeight();
                        int dY = (location[1] + anchorHeight) - newLocation[1];
                        listView.smoothScrollBy(dY, 1000);
                    }
                }
            };

            // A reply draft is looked up by the replied comment's author, matching the key
            // saveDraft uses.
            NewCommentDraft commentDraft = getDraft(comment);
            String defText = commentDraft == null ? "" : commentDraft.getComment();
            commentDialog = DialogFactory.showCommentDialog(this, hint, defText, true, listener);
            if (!updateCommentModeVisibility()) {
                loadGroupInfo();
            }
            atUserIds.clear();

        } else {
            Utils.showResToast(R.string.aah);
        }
    }

    /**
     * The name comes from the pool's group alias, and an author without an id gives an empty
     * string rather than null.
     */
    @NonNull
    private String getAuthorName(@NonNull FSActivityComment comment) {
        String name = null;

        FSActivityComment.FSCUser author = comment.getAuthor();
        if(author != null && author.getId() != null) {
            final UserInGroup model = userPool.getOrNewOne(author);
            name = model.getNameNonNull();
        }

        return name != null ? name : "";
    }


    /**
     * Text is trimmed before the length check; more than 1000 characters shows a toast and sends
     * nothing. The body carries activity, comment, an optional target, and either at_all or
     * at_list, with at_all winning when both are set. The response arrives in CommentHandler as
     * REQUEST_CODE_POST_COMMENT.
     */
    private void postComment(String msg, int parentId) {
        msg = msg.trim();
        TextView commentButton = commentDialog == null ? null : commentDialog.getPublishButton();
        String url = "https://api.server.example/fsactivity-comment/";
        CommentHandler commentHandler = new CommentHandler(this);
        msg.equals("");
        // The 1000-character limit applies after trimming, so surrounding spaces do not count.
        if (msg.length() > 1000) {
            Utils.showToastText(StringUtils.getFormattedString(R.string.ak, 1000));
            return;
        }
        if(commentButton != null) {
            commentButton.setClickable(false);
        }
        try {
            JSONObject params = new JSONObject();
            params.put("activity", activityId);
            // A parent id of -1 is passed for top-level comments and is expected to fail this
            // check, so no target is sent.
            if(AbsModel.isLegalId(parentId)) {
                params.put("target", parentId);
            }
            params.put("comment", msg);
            // When atAll is set, the individual ids are not sent.
            if(atAll) {
                params.put("at_all", atAll);
            } else if (atUserIds.size() > 0) {
                JSONArray ids = new JSONArray();
                for (Integer userId : atUserIds) {
                    ids.put((int)userId);
                }
                params.put("at_list", ids);
            }
            // Set just before sending, so every dialog entry point refuses until CommentHandler
            // answers.
            commentPending = true;
            HttpApi.postJson(commentHandler, url, REQUEST_CODE_POST_COMMENT, params.toString());
        } catch (JSONException e) {
            Utils.showResToast(R.string.aj);
        }
    }

    /**
     * A long press on the user's own comment asks to delete it; on anyone else's comment it opens
     * a reply dialog anchored to that row.
     */
    public void onCommentLongClick(View view, FSActivityComment comment, int position) {
        if (!commentPending) {
            FSUser user = FanShopApplication.getCurrentUser();
            if (comment != null && comment.getAuthor().getId().equals(user.getId())) {
                confirmDeleteComment(view, comment, position);
            } else {
                showCommentDialog(view, comment, position);
            }
        } else {
            Utils.showResToast(R.string.aah);
        }
    }

    /**
     * position rides along as the request's extra and comes back as msg.arg2 in the delete case of
     * CommentHandler.
     */
    private void deleteComment(Integer commentId, int position) {
        CommentHandler commentHandler = new CommentHandler(this);
        String url = "https://api.server.example/fsactivity-comment/" + commentId + "/";
        commentPending = true;
        HttpApi.deleteAsync(commentHandler, url, REQUEST_CODE_DELETE_COMMENT, position);
    }

    /**
     * Nothing is sent unless the positive button is pressed.
     */
    protected void confirmDeleteComment(View anchorView, final FSActivityComment comment, final int position) {
        DialogHelper.showConfirmDialog(this, Utils.getStringRes(R.string.ad),
                Utils.getStringRes(R.string.ny),
                Utils.getStringRes(R.string.g7),
                new DialogFactory.MsgDialogCallback() {
                    @Override
                    public void onPositiveClick(DialogInterface dialogInterface) {
                        deleteComment(comment.getId(), position);
                        dialogInterface.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                }
        );
    }

    /**
     * A finishing screen is ignored. When updateData is set, an R.id.md message is sent to
     * requestHandler after 200 ms, and its case calls back here with false so the cycle ends.
     */
    protected void refreshView(boolean updateData) {
        if (isFinishing()) {
            return;
        }
        if (!paused) {
            try {
                if (headerView != null) {
                    headerView.onPause();
                }
            } catch (Exception e) {
                Logger2.exception(e);

            }
        }

        // requestHandler is null only before onCreate has created it.
        if (updateData && requestHandler != null) {
            Utils.sendMessageDelayed(requestHandler, R.id.md, 200L);
        }
    }



    /**
     * Reports the result of a complaint filed from the dialog opened by onHide: 201 with a
     * parseable body shows R.string.aq, and anything else shows R.string.ap.
     */
    private static class ComplaintHandler extends Handler {
        private final WeakReference<ActivityActivity> weakReference;

        ComplaintHandler(ActivityActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ActivityActivity activity = weakReference.get();
            if (activity != null && activity.listView == null) {
                AppUtils.startMainActivity(activity, 0);
                return;
            }
            if (msg.what != REQUEST_CODE_COMPLAIN) {
                return;
            }
            if (!Utils.checkNetMessage(msg)) {
                return;
            }

            // A network failure returns silently through checkNetMessage; a wrong status shows the
            // failure toast.
            if (!Utils.checkMessageCodes(msg, "fscomplaint", new int[] {201})) {
                Utils.showResToast(R.string.ap);
                Logger2.error("fscomplaint", "complaint failed");
                return;
            }

            FSComplaint fsComplaint = JsonUtils.fromJson((String) msg.obj, FSComplaint.class);
            if (Utils.checkNotNull(fsComplaint, "fscomplaint")) {
                Utils.showResToast(R.string.aq);
            } else {
                Utils.showResToast(R.string.ap);
                Logger2.error("fscomplaint", "complaint failed");
            }
        }
    }

    /**
     * Handles the like POST and unlike DELETE. It updates the post's liked id and count, the
     * header placement and the likers list, and resets likeRequesting after every path.
     */
    private static class LikeHandler extends Handler {
        private final WeakReference<ActivityActivity> weakReference;

        LikeHandler(ActivityActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ActivityActivity activity = weakReference.get();
            if (activity != null && activity.listView == null) {
                AppUtils.startMainActivity(activity, 0);
                return;
            }
            switch (msg.what) {
                case REQUEST_CODE_LIKE:
                    if(!Utils.checkNetMessage(msg)) {
                        break;
                    }
                    if (!Utils.checkMessageCodes(msg, "fsactivity-like", new int[]{201})) {
                        Utils.showResToast(R.string.b9);
                        break;
                    }
                    FSActivityLike like = JsonUtils.fromJson(
                            (String) msg.obj,
                            FSActivityLike.class
                    );
                    if (Utils.checkNotNull(like, "fsactivity-like")) {
                        if(activity != null) {
                            // The first like attaches the likers header. When the comment header
                            // is already attached, it is removed and re-added after the likers
                            // header, so the order stays post, likers, comments.
                            if (!activity.hasLikes) {
                                activity.hasLikes = true;
                                if(!activity.hasComments){
                                    activity.likeHeaderView.setVisibility(View.VISIBLE);
                                    activity.listView.addHeaderView(activity.likeHeaderView);
                                } else {
                                    activity.listView.removeHeaderView(activity.commentHeaderView);
                                    activity.likeHeaderView.setVisibility(View.VISIBLE);
                                    activity.listView.addHeaderView(activity.likeHeaderView);
                                    activity.commentHeaderView.setVisibility(View.VISIBLE);
                                    activity.listView.addHeaderView(activity.commentHeaderView);
                                }
                            }
                            // The count is changed locally; the server's count is not fetched
                            // again.
                            if(activity.activity != null) {
                                activity.activity.setLiked(like.getId());
                                activity.activity.setLikes(activity.activity.getLikes() + 1);
                                if(activity.activity.isLocalVarIsLocalImageOrNot()) {
                                    ActivityToPost.getStaticDbHelper().update(activity.activity);
                                }
                            }
                            activity.headerView.bindActivity(activity.activity);
                            activity.notifyActivityStatus(MultiLevelCache.ItemStatus.E_UPDATE, activity.activity);
                        }

                        // The current user is put at the front of the likers using the local
                        // profile, with an empty portrait_qc stored as null.
                        FSUserBrief userBrief = new FSUserBrief();
                        FSUser fsUser = FanShopApplication.getCurrentUser();
                        userBrief.setId(fsUser.getId());
                        userBrief.setNickname(fsUser.getNickname());
                        userBrief.setPortrait(fsUser.getPortrait());
                        String portrait_que = fsUser.getPortrait_qc();
                        if(portrait_que != null && portrait_que.equals("")){
                            portrait_que = null;
                        }
                        userBrief.setPortrait_qc(portrait_que);
                        if(activity != null) {
                            activity.likeUsers.add(0, userBrief);
                            activity.likeUsersView.setUsers(activity.likeUsers);
                            activity.likeButton.setImageResource(R.drawable.md);
                        }
                    }

                    break;

                // Only 204 counts as success; other statuses show R.string.aw.
                case REQUEST_CODE_LIKE_DELETE:
                    if (Utils.checkNetMessage(msg)) {
                        if (Utils.checkMessageStatus(msg, "fsactivity-like", 204)) {
                            if(activity != null) {
                                if (activity.activity != null) {
                                    activity.activity.setLiked(null);
                                    activity.activity.setLikes(activity.activity.getLikes() - 1);
                                    // When the count reaches 0, the likers header is detached and
                                    // hasLikes cleared, so the next like re-adds it.
                                    if(activity.activity.getLikes() == 0) {
                                        activity.hasLikes = false;
                                        activity.listView.removeHeaderView(activity.likeHeaderView);
                                    }
                                    if(activity.activity.isLocalVarIsLocalImageOrNot()) {
                                        ActivityToPost.getStaticDbHelper().update(activity.activity);
                                    }

                                    MemoryObjectCache.getInstance().putActivity(activity.activity);
                                    activity.headerView.bindActivity(activity.activity);
                                }
                                activity.setStatusResult(MultiLevelCache.ItemStatus.E_UPDATE, Long.valueOf(activity.activityId));
                                // Removes the first entry whose id matches the current user, then
                                // redraws the likers.
                                int like_me = FanShopApplication.getCurrentUserIntId();
                                for (int i = 0; i < activity.likeUsers.size() ; i++) {
                                    if(activity.likeUsers.get(i).getId() == like_me){
                                        activity.likeUsers.remove(i);
                                        break;
                                    }
                                }
                                activity.likeUsersView.setUsers(activity.likeUsers);
                                activity.likeButton.setImageResource(R.drawable.mc);
                            }
                            break;
                        } else {
                            Utils.showResToast(R.string.aw);
                            break;
                        }
                    }
                    break;
            }
            // Runs after every case, including failures, so the like button accepts taps again.
            if (activity != null) {
                activity.likeRequesting = false;
            }
        }
    }

    /**
     * Handles a failed post load. Any status other than 404 or 403 shows R.string.b2. A 404 for a
     * legal id records the post as deleted in the chat database and shows R.string.b1. A 403
     * records a group-disliked marker. The list is then closed with no more pages.
     */
    public void handleError(int code) {
        int reason = R.string.b2;
        switch (code) {
            // An illegal id on 404 keeps R.string.b4 and saves nothing.
            case 404:
                reason = R.string.b4;
                if(FSActivity.isLegalId(activityId)) {
                    SimpleActivity sa = SimpleActivity.getSaActivityDeleted(activityId);
                    ChatDatabase.getInstance().saveSimpleActivity(sa);

                    reason = R.string.b1;
                }
                break;
            // Unlike the 404 case, this saves the marker without checking whether the id is legal.
            case 403:
                reason = R.string.b3;
                SimpleActivity sa = SimpleActivity.getSaGroupDisliked(activityId);
                ChatDatabase.getInstance().saveSimpleActivity(sa);
                break;
        }

        Utils.showResToast(reason);
        // The list is closed for load-more and shown as empty.
        finishRefresh(true, true);
    }
    
    /**
     * Loads the likers in two steps. The like list (R.id.kd) first gives user ids, and a
     * placeholder brief is made for each so the order matches. Then one brief request (R.id.ld) is
     * sent per like with the slot index as its extra, and each answer replaces its slot and
     * redraws.
     */
    private static class LikeUserListCallback extends BaseActivityCallback {
        private final List<FSUserBrief> users = new ArrayList<>();

        public LikeUserListCallback(ActivityActivity activity) {
            super(activity);
        }

        /**
         * The placeholders are handed to the screen at once, so the header shows the right number
         * of likers before any names arrive.
         */
        private void loadUserBriefs(@NonNull List<FSActivityLike> likes) {
            final ActivityActivity activity = activityRef.get();
            users.clear();
            for (int i = 0; i < likes.size(); i++) {
                FSActivityLike like = likes.get(i);
                FSUserBrief userBrief = new FSUserBrief();
                userBrief.setId(like.getUser());
                users.add(userBrief);
            }
            // The index i is sent as the extra and comes back in onSuccess to pick which slot to
            // fill.
            for (int i = 0; i < likes.size(); i++) {
                String url = "https://api.server.example/fsuser-brief/" + likes.get(i).getUser() + "/";
                HttpApi.getAsync(this,
                        url, R.id.ld, i);
            }

            if (activity != null) {
                activity.setLikeUsers(users);
            }
        }

        @Override
        protected boolean onSuccess(int code, int statusCode, String rawData, int extra) {
            final ActivityActivity activity = activityRef.get();
            if (code == R.id.kd) {
                List<FSActivityLike> likes = JsonUtils.fromJson(rawData, new TypeToken<List<FSActivityLike>>(){});
                if (likes != null) {
                    loadUserBriefs(likes);
                }
            } else if (code == R.id.ld) {
                FSUserBrief user = JsonUtils.fromJson(rawData, FSUserBrief.class);
                if (user == null) {
                    return true;
                }
                FSUser.getStaticDbHelper().saveBrief(user);
                // For example the brief for the third like arrives with extra 2 and replaces
                // users[2]. Each brief is also saved locally.
                users.set(extra, user);

                if (activity != null) {
                    activity.setLikeUsersAndRefresh(users);
                }
            }

            return true;
        }

        @Override
        protected boolean onFailure(int code, int statusCode, String rawData, int extra) {
            final ActivityActivity activity = activityRef.get();
            if (code == R.id.kd) {
                if (activity != null) {
                    activity.onLikeListError();
                }
            } else if (code == R.id.ld && activity != null) {
                activity.onUserBriefFailed();
            }
            return true;
        }
    }

    /**
     * Dispatches by request code: R.id.ks and R.id.kt carry the group, R.id.kc the post, R.id.md
     * the deferred refresh, R.id.ju the vote and R.id.k7 the post deletion.
     */
    private static class ActivityRequestCallback extends BaseActivityCallback {

        public ActivityRequestCallback(ActivityActivity activity) {
            super(activity);
        }

        @Override
        protected boolean onSuccess(int code, int statusCode, String obj, int extra) {
            final ActivityActivity activity = activityRef.get();
            switch (code) {
                // Group for the header: stored in the database, then set on the screen and on
                // headerView.
                case R.id.ks: {
                    FSGroup group = JsonUtils.fromJson(obj, FSGroup.class);
                    if (group == null) {
                        return true;
                    }
                    group.getDbHelper().insertOrReplace();
                    if (activity != null) {
                        activity.group = group;
                        activity.headerView.setGroup(group);
                    }
                    break;
                }
                // Same storage as R.id.ks, but it refreshes the @ icon of an open comment dialog
                // instead of the header.
                case R.id.kt: {
                    FSGroup group = JsonUtils.fromJson(obj, FSGroup.class);
                    if (group == null){
                        return true;
                    }
                    group.getDbHelper().insertOrReplace();
                    if (activity != null) {
                        activity.group = group;
                        activity.updateCommentModeVisibility();
                    }
                    break;

                }
                case R.id.kc:
                    final FSActivity remoteActivity = JsonUtils.fromJson(obj, FSActivity.class);
                    if (remoteActivity == null) {
                        return true;
                    }
                    // Records zeros for this group and post in GroupNotify whenever the post is
                    // loaded from the server.
                    GroupNotify.getStaticDbHelper().updateNotify(
                            Long.valueOf(FSActivity.transToId_long(remoteActivity.getGroup())),
                            Long.valueOf(FSActivity.transToId_long(remoteActivity.getId())),
                            0, 0, 0);
                    if (activity != null) {
                        activity.onActivityLoaded(remoteActivity);
                    }
                    break;
                case R.id.md:
                    if (activity != null) {
                        activity.refreshView(false);
                    }
                    break;

                case R.id.ju:
                    if(activity != null) {
                        activity.onActivityUpdated();
                    }
                    break;
                case R.id.k7:
                    if (activity != null) {
                        activity.onActivityRemoved();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Post load failures go to handleError, vote failures to refreshLikeView, and deletion
         * failures to onCommentError with the server's message.
         */
        @Override
        protected boolean onFailure(int code, int statusCode, String rawData, int extra) {
            ActivityActivity activity = activityRef.get();
            switch (code) {
                case R.id.kc:
                    if (activity != null) {
                        activity.handleError(statusCode);
                    }
                    break;

                case R.id.ju:
                    if (activity != null) {
                        activity.refreshLikeView();
                    }
                    break;

                case R.id.k7:
                    if (activity != null) {
                        activity.onCommentError(getErrorMessage(statusCode, null));
                    }
                    break;

                default:
                    break;
            }
            return true;
        }
    }

    /**
     * An empty message falls back to R.string.at. commentLoadBlocked is cleared so onDelete can
     * run again.
     */
    public void onCommentError(@Nullable String errMsg) {
        commentLoadBlocked = false;
        errMsg = TextUtils.isEmpty(errMsg) ? Utils.getStringRes(R.string.at) : errMsg;
        Utils.showToastText(errMsg);
    }

    /**
     * Called when a vote fails: the header is told and then redrawn.
     */
    public void refreshLikeView() {
        headerView.onVoteFailed();
        headerView.refresh();
    }

    /**
     * Posts a ChatMessageEvent with action 2 and this post's id before deleteActivity records the
     * delete result and closes the screen.
     */
    public void onActivityRemoved() {
        commentLoadBlocked = false;
        Utils.showResToast(R.string.au);
        ChatMessageEvent event = new ChatMessageEvent();
        event.setAction(2);
        event.setActivityId((long) activityId);
        EventBus.getDefault().post(event);
        deleteActivity();
    }

    /**
     * Gives RequestHandler the list it should use for this screen.
     */
    private static abstract class BaseActivityCallback extends RequestHandler<ActivityActivity> {
        public BaseActivityCallback(ActivityActivity activity) {
            super(activity);
        }

        @Override
        protected XListView getListView(@NonNull ActivityActivity activity) {
            return activity.listView;
        }
    }

    /**
     * CHECK_AT_LIST updates the mention selection and the label in the open dialog. No selected
     * ids hides the label and clears atAll. Otherwise atAll shows R.string.el, one id shows
     * R.string.en with that user's name, and more show R.string.em with the first name and the
     * count. For example ids [12, 30, 7] show the name of 12 and the number 3.
     */
    @Override
    public void onActivityResult(int code, int result, Intent data) {
        super.onActivityResult(code, result, data);
        switch (code) {
            case CHECK_AT_LIST:
                if (result == Activity.RESULT_OK) {
                    List<Integer> checkList = data.getIntegerArrayListExtra("checkList");
                    // Read before checking checkList, so the "all" flag changes even when the list
                    // extra is missing.
                    atAll = data.getBooleanExtra("check_all", false);

                    if (checkList != null) {
                        atUserIds.clear();
                        atUserIds.addAll(checkList);
                    }
                    if (commentDialog != null) {
                        // An empty list also clears atAll, even if "check_all" was true.
                        if (atUserIds.size() == 0) {
                            commentDialog.getAtListText().setText("");
                            commentDialog.getAtListText().setVisibility(View.GONE);
                            commentDialog.refreshSendState();
                            atAll = false;
                        } else {
                            // The first selected id decides the name shown.
                            final UserInGroup userModel = userPool.getOrNewOne(atUserIds.get(0));
                            String name = userModel.getNameNonNull();
                            String text;
                            if (atAll) {
                                text = Utils.getStringRes(R.string.el);
                            } else {
                                if (atUserIds.size() == 1) {
                                    text = StringUtils.getFormattedString(R.string.en, name);
                                } else {
                                    text = StringUtils.getFormattedString(R.string.em,
                                            name,
                                            atUserIds.size());
                                }
                            }
                            commentDialog.getAtListText().setVisibility(View.VISIBLE);
                            commentDialog.getAtListText().setText(text);
                            commentDialog.refreshSendState();
                        }
                    }
                }
                break;

            // The group picker opened by onOpen returns here. An illegal group id is ignored;
            // otherwise the share-post editor is opened for that group.
            case REQUEST_CODE_SHARE_PICK_GROUP:

                if (result == RESULT_OK && data != null) {
                    GroupListActivity.GroupSelectParams params = new GroupListActivity.GroupSelectParams();
                    params.prepareIntent(data);

                    final long groupId = params.getGroupId();
                    if (!FSGroup.isLegalId(groupId)) {
                        break;
                    }
                    postToGroup(groupId);
                }
                break;

        }
    }

    /**
     * Back finishes, more opens the share menu, like toggles the like, and comment opens the
     * comment dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.p8:
                finish();
                break;
            case R.id.ru:
                showActionMenu();
                break;
            case R.id.q1:
                // Ignored until the post is loaded or while a like request is in flight.
                if (activity != null && !likeRequesting) {
                    likeRequesting = true;
                    LikeHandler likeHandler = new LikeHandler(this);
                    String url;
                    // A null liked field means not yet liked, so a like is POSTed as a form;
                    // otherwise the like with that id is DELETEd.
                    if (activity.getLiked() == null) {
                        url = "https://api.server.example/fsactivity-like/";
                        List<NameValuePair> values = new ArrayList<>();
                        values.add(new BasicNameValuePair("activity", String.valueOf(activityId)));
                        HttpApi.postForm(likeHandler, url, REQUEST_CODE_LIKE, values);
                    } else {
                        url = "https://api.server.example/fsactivity-like/" + activity.getLiked() + "/";
                        HttpApi.deleteAsync(likeHandler, url, REQUEST_CODE_LIKE_DELETE);
                    }
                }

                break;

            case R.id.qh:
                replyComment();
                break;
        }
    }

    /**
     * Shares the post to another group. Both the group and the post must allow sharing; a post
     * that cannot be shared shows its type label. The picker's result comes back through
     * onActivityResult. 17891 fits in a short, so the narrowed request code is unchanged.
     */
    @Override
    public void onOpen(long activityId) {
        if (activity == null || group == null) {
            return;
        }
        if (!group.canActivityShare()) {
            return;
        }
        if (!activity.canShare()) {
            DialogHelper.showMessage(this, NewActivityPostCiiiShare.getActivityTypeLabel(activity));
            return;
        }
        GroupListActivity.GroupListIntentParams params = new GroupListActivity.GroupListIntentParams();
        params.setGetGroup(true);
        params.setShowFriendGroup(true);
        params.setActivityNvg(Utils.getStringRes(R.string.b0));

        // The picker is started with the request code narrowed to short. Its result comes back as
        // REQUEST_CODE_SHARE_PICK_GROUP.
        params.startWithShortRequestCode(this, Short.valueOf((short) REQUEST_CODE_SHARE_PICK_GROUP));
    }

    /**
     * top=0 unpins. The R.id.jt response goes to ActivityAdminCallback, which removes the id from
     * the group's pinned list.
     */
    @Override
    public void onUnpin(long activityId, long groupId) {
        List<NameValuePair> extraParams = new ArrayList<>();
        extraParams.add(new BasicNameValuePair("top", String.valueOf(0)));
        HttpApi.patchForm(new ActivityAdminCallback(this, groupId),
                "https://api.server.example/fsactivity-admin/" + activityId + "/",
                R.id.jt,
                extraParams);
    }

    /**
     * top=1 pins and sends the local title; the R.id.jq response adds the id to the group's pinned
     * list.
     */
    @Override
    public void onPin(long activityId, long groupId, @NonNull String localTitle) {
        List<NameValuePair> extraParams = new ArrayList<>();
        NameValuePair pair = new BasicNameValuePair("top", String.valueOf(1));
        NameValuePair pair2 = new BasicNameValuePair("title", localTitle);
        extraParams.add(pair);
        extraParams.add(pair2);
        HttpApi.patchForm(new ActivityAdminCallback(this, groupId),
                "https://api.server.example/fsactivity-admin/" + activityId + "/",
                R.id.jq,
                extraParams);
    }

    /**
     * The selected item ids are sent as a JSON "items" array. The request uses this screen's
     * activityId field, and its R.id.ju response calls onActivityUpdated on success or
     * refreshLikeView on failure.
     */
    @Override
    public void onVoteSubmit(long activityId, @NonNull List<Long> itemIds) {
        JSONObject params = new JSONObject();
        JSONArray array = new JSONArray();
        for (Long itemId : itemIds) {
            array.put(itemId);
        }
        try {
            params.put("items", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpApi.postJson(requestHandler,
                "https://api.server.example/fsactivity-vote/?activity=" + this.activityId, R.id.ju, params.toString());
    }

    /**
     * Opens the complaint dialog for this screen's activityId; its result is reported by
     * ComplaintHandler.
     */
    @Override
    public void onHide(long id) {
        FileShareHelper.showComplaintDialog(
                this,
                0,
                activityId,
                "",
                new ComplaintHandler(this)
        );
    }

    /**
     * The DELETE uses this screen's activityId. On success onActivityRemoved closes the screen; on
     * failure onCommentError shows the server's message.
     */
    @Override
    public void onDelete(long activityId) {
        if (commentLoadBlocked) {
            return;
        }
        String url = "https://api.server.example/fsactivity-list/" + this.activityId + "/";
        HttpApi.deleteAsync(requestHandler, url, R.id.k7);
    }

    /**
     * Opens the share-post editor with the chosen group, the current group and the post; nothing
     * happens until the post is loaded.
     */
    public void postToGroup(long groupId) {

        if (activity == null) {
            return;
        }
        NewPostLauncher.startSharePost(this, REQUEST_CODE_SHARE_POST,
                groupId,
                group,
                activity);
    }

    /**
     * Replaces the cached post with the server copy. It is bound at once when the author's alias
     * is known; otherwise binding waits for the author alias answer in CommentHandler.
     */
    public void onActivityLoaded(@NonNull FSActivity remoteActivity) {
        activity = remoteActivity;
        final UserInGroup userInGroup = userPool.getOrNewOne(activity.getAuthor());
        if (userInGroup.getGroupUser() != null) {
            memberHintLayout.setVisibility(View.GONE);
            bindActivity(activity);
        } else {
            HttpApi.getAsync(new CommentHandler(this),
                    "https://api.server.example/fsgroup-member-alias-query/?group=" + groupId
                    + "&members=" + userInGroup.getUserId()
                    + "&expand",
                    REQUEST_CODE_LOAD_AUTHOR_IN_BLOCK);
        }
    }


    /**
     * Pages by cursor: the id of the last loaded comment becomes base, with newer=0. For example a
     * last id of 812 adds "&base=812&newer=0". With no comments or no page yet, the plain
     * first-page URL is used.
     */
    @Override
    public void onLoadMore() {
        if (loadingMore) {
            Logger2.debug("activity activity", "still loading more...");
            return;
        }

        FSActivityComment bottom = (Utils.isCollectionEmpty(comments) ? null :
                comments.get(comments.size() - 1));
        // The response is handled as R.id.mr, which appends to the list instead of replacing it.
        String url = commentPage == null || bottom == null ? commentListUrl
                : commentListUrl + "&base=" + bottom.getId() + "&newer=0";
        if (url != null) {
            loadingMore = true;
            HttpApi.getAsync(commentListHandler, url, R.id.mr);
        } else {
            Utils.showResToast(R.string.b5);
            finishRefresh(true, false);
        }
    }

    /**
     * Reruns all four loads of refreshData; CommentListHandler clears refreshing when the comment
     * page arrives.
     */
    @Override
    public void onRefresh() {
        if (refreshing) {
            Logger2.debug("activity activity", "still refreshing...");
            return;
        }
        refreshing = true;
        refreshData();
    }

    /**
     * Redraws the header and the comments after an event changed a contact or group name in
     * userPool.
     */
    public void refreshAdapter() {
        headerView.refresh();
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Posts that isLocalVarIsLocalImageOrNot marks are also removed from the local ActivityToPost
     * table. The result then tells the caller to drop the post, and the screen closes.
     */
    public void deleteActivity() {
        if(activity != null && activity.isLocalVarIsLocalImageOrNot()) {
            ActivityToPost.getStaticDbHelper().delete(Integer.valueOf(activityId));
        }

        setStatusResult(MultiLevelCache.ItemStatus.E_DELETE, Long.valueOf(activityId));
        finish();
    }

    public void onActivityUpdated() {
        headerView.onVoteSuccess();
        notifyActivityStatus(MultiLevelCache.ItemStatus.E_UPDATE, activity);
    }

    /**
     * Create and update statuses also write the post into the memory cache before the result is
     * set; a null post gives a null id.
     */
    public void notifyActivityStatus(@Nullable MultiLevelCache.ItemStatus status, @Nullable FSActivity updatedActivity) {
        if (status == MultiLevelCache.ItemStatus.E_CREATE
                || status == MultiLevelCache.ItemStatus.E_UPDATE) {
            MemoryObjectCache.getInstance().putActivity(updatedActivity);
        }
        final Long activityId = updatedActivity == null ? null : updatedActivity.getId();
        setStatusResult(status, activityId);
    }

    /**
     * A null status cancels the result. Otherwise the result carries "cache_item_status" and
     * "activity_id" (narrowed to int), and a delete also drops the post from the memory cache.
     * Each call replaces the previous result, so the last status set before finishing is what the
     * caller sees.
     */
    public void setStatusResult(@Nullable MultiLevelCache.ItemStatus status, @Nullable Long activityId){
        if(status == null) {
            setResult(RESULT_CANCELED);
            return;
        }

        // The id is converted through FSActivity.transToId_long before it is used for the cache
        // and the result.
        final long newsId = FSActivity.transToId_long(activityId);
        if (status == MultiLevelCache.ItemStatus.E_DELETE) {
            MemoryObjectCache.getInstance().removeActivity(newsId);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller receives the enum's numeric value, not the enum itself.
        bundle.putInt("cache_item_status", status.getValue());
        bundle.putInt("activity_id", (int) newsId);

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * Any chat event schedules a deferred refresh through refreshView(true).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatEvent event){
        if(event == null) {
            return;
        }
        refreshView(true);
    }

    /**
     * Only redraws when the helper reports that a contact in userPool changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent2 event) {
        if(FileShareHelper.updateContactFromEvent(event, userPool)) {
            refreshAdapter();
        }
    }

    /**
     * Only redraws when the helper reports that group data in userPool changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatUpdateEvent event) {
        if(FileShareHelper.updateGroupFromEvent(event, userPool)) {
            refreshAdapter();
        }
    }

    /**
     * Unregisters from EventBus, matching the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (headerView != null) {
            headerView.onResume();
        }
        // Must come before super.onDestroy so no event arrives at a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }


    /**
     * paused is read by the delayed dialog in replyTo and by refreshView.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Clearing paused lets a later delayed reply dialog open again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

    }

    /**
     * The header's audio or media hooks are driven from onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (headerView != null) {
            headerView.onResume();
        }
    }

    /**
     * onStop hands the header its teardown call, while onStart hands it the resume call.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (headerView != null) {
            headerView.onDestroy();
        }

    }


    /**
     * Request code for AtListActivity, matched in onActivityResult.
     */
    private static final int CHECK_AT_LIST = 17882;

    private static final int REQUEST_CODE_SHARE_POST = 17864;
    /**
     * Narrowed to short in onOpen; 17891 is below 32767, so it is unchanged.
     */
    private static final int REQUEST_CODE_SHARE_PICK_GROUP = 17891;
    private static final int REQUEST_CODE_LIKE_DELETE = 47294715;
    /**
     * These small codes share msg.what with R.id values in the switches of CommentHandler and
     * CommentListHandler.
     */
    private static final int REQUEST_CODE_LOAD_AUTHOR_IN_BLOCK = 4;
    private static final int REQUEST_CODE_POST_COMMENT = 5;
    private static final int REQUEST_CODE_DELETE_COMMENT = 6;
    private static final int REQUEST_CODE_LOAD_ME_IN_BLOCK = 7;
    private static final int REQUEST_CODE_MY_ROLE = 9;


    /**
     * Opens a reply dialog for a comment known only by id, author id and name, as the intent
     * supplies them. It scrolls to the row (header count plus commentIndex), then after 300 ms
     * finds that row's view so the dialog can keep it in sight. It shows the dialog unless the
     * screen is finishing or paused.
     */
    public void replyTo(final String name, final int userId, final int commentId, final int commentIndex){
        if(!commentPending){
            final String hint  = StringUtils.getFormattedString(R.string.ai,
                    name);
            // A minimal comment holding just the id and author; it serves as replyTarget and as
            // the draft key.
            final FSActivityComment comment = new FSActivityComment();
            FSActivityComment.FSCUser fsc = new FSActivityComment.FSCUser();
            comment.setId(commentId);
            fsc.setId(userId);
            fsc.setNickname(name);
            comment.setAuthor(fsc);

            replyTarget = comment;
            // Without a list nothing happens, not even the dialog.
            if(listView != null) {
                listView.setSelection(listView.getHeaderViewsCount() + commentIndex);
                // The 300 ms delay gives setSelection time to lay the row out before its position
                // is read.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The child index is the row's absolute position minus the first visible
                        // one. For example 3 headers, index 5 and first visible 6 give child 2. A
                        // row that is not laid out leaves the bottom at -1, and onLocated then
                        // skips scrolling.
                        View firstView = listView.getChildAt(commentIndex +listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
                        int alwaysBottomPosition = -1;
                        if(firstView != null) {
                            int[] location = new int[2];
                            firstView.getLocationOnScreen(location);
                            alwaysBottomPosition = location[1] + firstView.getHeight();
                        }
                        final int finalAlwaysBottomPosition = alwaysBottomPosition;
                        CuCommentDlg.CommentActionListener listener = new CuCommentDlg.CommentActionListener() {
                            @Override
                            public void onAtClicked(Dialog dialog) {
                                Intent intent = new Intent(hostActivity, AtListActivity.class);
                                Bundle bundle= new Bundle();
                                bundle.putInt("groupId", groupId);
                                bundle.putIntegerArrayList("checkList", atUserIds);
                                intent.putExtras(bundle);
                                hostActivity.startActivityForResult(intent, CHECK_AT_LIST);
                            }

                            @Override
                            public void onLineCountChanged(Dialog dialog, int bottom, int oldBottom, float distance) {
                                    listView.smoothScrollBy((int) distance, 100);
                                }

                            @Override
                            public void onPublish(Dialog dialog, String text) {
                                sendComment(comment, text);
                                postComment(text, commentId);
                            }

                            @Override
                            public void onCancel(Dialog dialog, String text) {
                                sendComment(comment, text);
                            }

                            @Override
                            public void onLocated(Dialog dialog, int[] location) {
                                if (listView != null && finalAlwaysBottomPosition != -1) {
                                    int dY = finalAlwaysBottomPosition - location[1];
                                    listView.smoothScrollBy(dY, 0);
                                }

                                        }

                            @Override
                            public void onOutsideClick(Dialog dialog, String text) {
                                dialog.dismiss();
                                onCancel(dialog, text);
                            }
                        };
                        // Checked after the delay, since the user may have left the screen in the
                        // meantime.
                        if (hostActivity.isFinishing() || paused) {
                            return;
                        }
                        NewCommentDraft commentDraft = getDraft(comment);
                        String defText = commentDraft == null ? "" : commentDraft.getComment();
                        commentDialog = DialogFactory.showCommentDialog(hostActivity, hint, defText,true, listener);

                        if(!updateCommentModeVisibility()) {
                            loadGroupInfo();
                        }
                        atUserIds.clear();

                    }
                }, 300);
            }


        } else {
            Utils.showResToast(R.string.aah);
        }

    }

    /**
     * Opens the conversation view for one comment, passing its id, the group id and the comment as
     * JSON.
     */
    public void openDialogue(FSActivityComment comment){
        Intent intent = new Intent(this, DialogueListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("comment_id", comment.getId().intValue());
        bundle.putLong("group_id", groupId);
        bundle.putString("current_comment", JsonUtils.simpleToJson(comment));
        intent.putExtras(bundle);
        
        startActivity(intent);

    }

}

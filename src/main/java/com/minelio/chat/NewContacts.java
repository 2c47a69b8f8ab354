/*
 * Lists incoming friend requests and lets the user accept them, accept them for chat only, or
 * delete them. onReady creates the list callback and fetches pending requests over HTTP;
 * ListCallback passes the parsed posts to showFriendRequests, which builds items, fills each brief
 * from the database and refreshes it from the server when it is missing or stale. A status change
 * is sent as a form PATCH through postStatus, and on success PostCallback removes the item and may
 * open the user page. Both callbacks reach the activity through activityRef and check it for null.
 * A receiver refetches the list on friend-status broadcasts.
 */
package com.minelio.chat;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.cache.callback.UserBriefCallback;
import com.minelio.chat.broadcast.FriendEvent;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.me.UserInfoActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.social.FSFriendNewPost;
import com.minelio.model.social.NewContactsItem;
import com.minelio.model.user.FSUserBrief;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewContacts extends BaseAActivity implements NewContactsAdapter.NewContactsListener {

    private static final String TAG = "NewContacts";

    private ImageView backButton;
    private TextView titleView;
    private ListView listView;

    private NewContactsAdapter adapter;

    /**
     * Created in onReady before the first load. loadFriendRequests passes this field to HttpApi,
     * so calling it earlier would pass null.
     */
    private ListCallback callback;
    private BroadcastReceiver receiver = null;
    private final List<NewContactsItem> items = new ArrayList<>();
    private final CacheManager cache = new CacheManager();


    @Override
    protected int getLayoutId() {
        return R.layout.c1;
    }

    @Override
    protected boolean parseIntent() {
        // Clears the saved session count when the screen opens; the broadcast receiver does the
        // same before reloading.
        FanShopApplication.saveSessionCount(0);
        return super.parseIntent();
    }

    @Override
    protected void setupView() {
        super.setupView();
        this.backButton = (ImageView) this.findViewById(R.id.p8);
        this.titleView = (TextView) this.findViewById(R.id.wv);
        this.listView = (ListView) this.findViewById(R.id.eb);

        this.adapter = new NewContactsAdapter(this, this.items, this);
        this.listView.setAdapter(this.adapter);

        this.titleView.setText(R.string.a11);
        // Lets the user dismiss the spinner, which otherwise stays until a callback dismisses it.
        this.loadingDialog.setCancelable(true);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.backButton.setOnClickListener(this);
        this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long-click position includes header views, so it is shifted back to an index
                // into items; with one header, position 1 maps to items[0]. Out-of-range and null
                // entries consume the click without showing a menu.
                position = position - NewContacts.this.listView.getHeaderViewsCount();
                if (position < 0 || position >= NewContacts.this.items.size()) {
                    return true;
                }

                final NewContactsItem item = NewContacts.this.items.get(position);
                if (item == null) {
                    return true;
                }

                NewContacts.this.showItemMenu(item);
                return true;
            }
        });
    }

    protected void showItemMenu(@NonNull final NewContactsItem item) {
        // One-entry menu; index 0 deletes the request.
        String[] menus = {
                Utils.getStringRes(R.string.ny),
        };

        Dialog dialog = DialogFactory.showPopUpAlertsList(this, menus, new PopUpAlertsDlg2.ButtonIndexClickListener() {
            @Override
            public void onIndexClick(int i) {
                switch (i) {
                    case 0:
                        NewContacts.this.deleteRequest(item);
                        break;
                }
            }
        });

        if (dialog != null) {
            dialog.show();
        }

    }

    @Override
    public boolean handleClick(View v) {
        if (super.handleClick(v)) {
            return true;
        }
        switch (v.getId()) {
            case R.id.p8:
                this.onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * The loading dialog shown here is dismissed by showFriendRequests or showErrorToast. The
     * request is tagged with a view id that ListCallback matches.
     */
    private void loadFriendRequests() {
        this.loadingDialog.show();
        HttpApi.getAsync(this.callback, "https://ssl.server.example/fsfriend/?status=invited&type=to", R.id.ll);
    }

    @Override
    protected void onReady() {
        this.callback = new ListCallback(this);
        super.onReady();
        this.loadFriendRequests();
    }

    private void refreshUserBrief(@NonNull NewContactsItem item) {
        // Extends the shared brief callback only to redraw after it finishes, on success or error.
        // The item is the one already held in items, so a redraw shows the new brief.
        UserBriefCallback callback = new UserBriefCallback(this.cache, item, false) {
            @Override
            public boolean onErr(CacheType type, int statusCode, @Nullable String errMessage) {
                boolean r = super.onErr(type, statusCode, errMessage);
                NewContacts.this.adapter.notifyDataSetChanged();
                return r;
            }

            @Override
            public boolean onOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int statusCode, @Nullable Object data) {
                boolean r = super.onOk(dataResource, cacheType, statusCode, data);
                NewContacts.this.adapter.notifyDataSetChanged();
                return r;
            }
        };

        item.updateUserBriefByServer(this.cache, callback);
    }

    @Override
    public void onAcceptRequest(@NonNull NewContactsItem item) {
        this.acceptRequestOnly(item);
    }

    @Override
    public void onRejectRequest(@NonNull NewContactsItem item) {
        this.acceptForChat(item);
    }

    /**
     * Each status action builds its form fields plus an opt flag for postStatus: accepting sends
     * opt 1 and deleting sends opt 0. PostCallback reads opt to decide whether to save the post
     * and open the user page.
     */
    protected void acceptRequestOnly(@NonNull NewContactsItem item) {
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("status", FSFriendNewPost.Status.E_ACCEPTED.getValue()));

        this.postStatus(item, postParams, 1);
    }

    protected void deleteRequest(@NonNull NewContactsItem item) {
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("status", FSFriendNewPost.Status.E_DELETED.getValue()));

        this.postStatus(item, postParams, 0);
    }

    /**
     * Same as accepting, plus chat_only=true.
     */
    protected void acceptForChat(@NonNull NewContactsItem item) {
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("status", FSFriendNewPost.Status.E_ACCEPTED.getValue()));
        postParams.add(new BasicNameValuePair("chat_only", String.valueOf(true)));

        this.postStatus(item, postParams, 1);
    }

    /**
     * An empty parameter list or a post without a legal id returns before the loading dialog is
     * shown. Otherwise it PATCHes the post's own URL, tagged with the view id that PostCallback
     * matches.
     */
    protected void postStatus(@NonNull NewContactsItem item, @NonNull List<NameValuePair> postParams, int opt) {
        if (postParams.size() <= 0) {
            return;
        }

        Integer postId = item.getFriendNewPost().getId();
        if (!AbsModel.isLegalId(postId)) {
            return;
        }

        PostCallback callback = new PostCallback(this, item);
        String url = "https://ssl.server.example/fsfriend/" + postId + "/";
        this.loadingDialog.show();

        HttpApi.patchForm(callback, url, R.id.m3, postParams, opt);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();

        IntentFilter filter = new IntentFilter();
        filter.addAction("friendStatusChange");
        // Only events whose shouldRefresh is true reset the session count and refetch the whole
        // list.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                FriendEvent event = new FriendEvent();
                event.parse(intent);
                if (event.shouldRefresh()) {
                    FanShopApplication.saveSessionCount(0);
                    NewContacts.this.loadFriendRequests();
                }
            }
        };
        this.registerReceiver(this.receiver, filter);
    }

    @Override
    protected void releaseResources() {
        // The field is nulled after unregistering, so a second release does not unregister twice;
        // Android throws on unregistering an unknown receiver.
        if (this.receiver != null) {
            this.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        super.releaseResources();
    }

    /**
     * Handles the PATCH response for one item, and keeps that item so the activity can remove
     * exactly that row.
     */
    private static class PostCallback extends RequestHandler<NewContacts> {
        @NonNull
        private final NewContactsItem item;

        public PostCallback(NewContacts obj, @NonNull NewContactsItem item) {
            super(obj);
            this.item = item;
        }

        @Override
        protected boolean onSuccess(int viewId, int statusCode, String content, int opt) {
            // The activity may already be gone; parsing and the database save still happen, and
            // only the UI steps are skipped.
            NewContacts contacts = activityRef.get();
            if (viewId == R.id.m3) {
                FSFriendNewPost friendNewPost = JsonUtils.fromJson(content, FSFriendNewPost.class);
                // An unparsable body or an unknown status shows a generic error toast and leaves
                // the item in the list.
                if (friendNewPost == null) {
                    if (contacts == null) {
                        return true;
                    }

                    contacts.showErrorToast2(null);
                    return true;
                }

                FSFriendNewPost.Status status = FSFriendNewPost.Status.get(friendNewPost.getStatus());
                if (status == null) {
                    if (contacts == null) {
                        return true;
                    }

                    contacts.showErrorToast2(null);
                    return true;
                }

                // For opt 1, an accepted post with reachable true is saved before any UI work, so
                // it is stored even if the screen has closed. Boolean.TRUE.equals treats a null
                // reachable as false.
                if (opt == 1) {
                    if (FSFriendNewPost.Status.E_ACCEPTED.equals(status) && Boolean.TRUE.equals(friendNewPost.getReachable())) {
                        UserInfoActivity.FriendRequestCallback.saveFriendPost(friendNewPost, 0);
                    }
                }

                if (contacts != null) {
                    // needOpen needs reachable true and opt 1. A delete (opt 0) never opens the
                    // user page, and a null reachable never does either.
                    boolean needOpen = false;
                    Boolean reachable = friendNewPost.getReachable();
                    if (reachable != null && reachable && opt == 1) {
                        needOpen = true;
                    }

                    contacts.onStatusUpdated(this.item, needOpen);
                }

                return true;
            }

            return true;
        }


        @Override
        protected boolean onFailure(int viewId, int statusCode, String content, int opt) {
            // On failure, the parsed server message is shown, or the generic text when it is
            // empty, and the item stays in the list.
            NewContacts contacts = activityRef.get();

            if (viewId == R.id.m3) {
                String errMessage = this.parseErrorMessage(statusCode, content);
                if (contacts != null) {
                    contacts.showErrorToast2(errMessage);
                }

                return true;
            }

            return true;
        }
    }

    /**
     * Responses tagged with any view id other than the list one are accepted and ignored.
     */
    private static class ListCallback extends RequestHandler<NewContacts> {

        public ListCallback(NewContacts obj) {
            super(obj);
        }

        @Override
        protected boolean onSuccess(int viewId, int statusCode, String content, int opt) {
            NewContacts contacts = activityRef.get();

            if (viewId == R.id.ll) {
                // A body that does not parse into a list shows an error toast and keeps the
                // current items.
                List<FSFriendNewPost> posts = JsonUtils.fromJson(content, new TypeToken<List<FSFriendNewPost>>() {
                });
                if (contacts != null) {
                    if (posts == null) {
                        contacts.showErrorToast(null);
                    } else {
                        contacts.showFriendRequests(posts);
                    }
                }

                return true;
            }

            return true;
        }

        @Override
        protected boolean onFailure(int viewId, int statusCode, String content, int opt) {
            NewContacts contacts = activityRef.get();

            if (viewId == R.id.ll) {
                String errMessage = this.parseErrorMessage(statusCode, content);
                if (contacts != null) {
                    contacts.showErrorToast(errMessage);
                }

                return true;
            }

            return true;
        }
    }

    /**
     * Dismisses the spinner first because the failed list paths end here; an empty or null message
     * falls back to a generic string resource.
     */
    protected void showErrorToast(String errMessage) {
        loadingDialog.dismiss();
        if (TextUtils.isEmpty(errMessage)) {
            errMessage = Utils.getStringRes(R.string.zl);
        }

        Utils.showToastText(errMessage);
        this.adapter.notifyDataSetChanged();
    }
    protected void showErrorToast2(String errMessage) {
        loadingDialog.dismiss();
        if (TextUtils.isEmpty(errMessage)) {
            errMessage = Utils.getStringRes(R.string.zl);
        }

        Utils.showToastText(errMessage);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds items from scratch, dropping null posts and posts without a legal id. Each item
     * takes its brief from the database first, and only a missing or stale brief triggers a server
     * refresh, so three posts with one stale brief start one request.
     */
    protected void showFriendRequests(@NonNull List<FSFriendNewPost> posts) {
        this.loadingDialog.dismiss();
        this.items.clear();

        for (FSFriendNewPost post : posts) {
            if (post == null || !AbsModel.isLegalId(post.getId())) {
                continue;
            }

            NewContactsItem item = new NewContactsItem(post);
            item.initUserBriefFromDb();
            this.items.add(item);

            FSUserBrief brief = item.getUserBrief();
            if (brief == null || brief.needUpdate()) {
                this.refreshUserBrief(item);
            }
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The cache manager is released before the base teardown.
        this.cache.release();
        super.onDestroy();
    }

    protected void onStatusUpdated(@NonNull NewContactsItem item, boolean openUserInfo) {
        this.loadingDialog.dismiss();
        // remove(Object) drops the first element equal to the handled item. The user page opens
        // only when asked and a brief is known, with its int id widened to long.
        this.items.remove(item);
        this.adapter.notifyDataSetChanged();

        if (openUserInfo && item.getUserBrief() != null) {
            NonGroupUserInfoActivity.NonGroupUserInfoArgs args = new NonGroupUserInfoActivity.NonGroupUserInfoArgs();
            args.userId = (long) item.getUserBrief().getId();
            args.start(this);
        }
    }

    @Override
    protected void onStartPrepare() {
        super.onStartPrepare();

        // On each start, items whose brief is missing or stale are re-read from the database only,
        // with no server request, and then the list redraws.
        for (NewContactsItem item : this.items) {
            if (item == null) {
                continue;
            }

            FSUserBrief brief = item.getUserBrief();
            if (brief == null || brief.needUpdate()) {
                item.initUserBriefFromDb();
            }
        }

        this.adapter.notifyDataSetChanged();
    }
}

/*
 * Shows the pending join requests of one group and lets the adapter accept or refuse them,
 * reporting the outcome to the caller when the screen is left. The first page comes either as JSON
 * in the launching intent or from a server request whose response reaches JoinHandler. Later pages
 * are requested by the list's scroll listener through nextUrl, guarded by the loading flag. The
 * handler fills the adapter and sets refreshJoin after a server fetch, which changes what
 * join_back and the back key return: a refresh flag, or the accept and refuse counts with
 * processList.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.like.FSGroupMemberJoin;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.net.HttpApi;
import com.minelio.util.DialogHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupMemberJoinActivity extends Activity {

    /**
     * Receives both the first member fetch and each further page; it is created after initViews,
     * so the loading dialog and adapter already exist when responses arrive.
     */
    private JoinHandler handler;

    private Dialog loadingDialog;

    private GroupMemberJoinAdapter adapter;

    private int groupId;

    private List<FSGroupMemberJoin> members = new ArrayList<FSGroupMemberJoin>();

    /**
     * Members processed in the adapter, returned to the caller as "process_list".
     */
    private ArrayList<Integer> processList = new ArrayList<Integer>();

    /**
     * Next-page URL from the last page read; null means there is no further page, which stops
     * onScroll from requesting more.
     */
    private String nextUrl = null;

    /**
     * True while a further page is in flight, so repeated scroll callbacks at the bottom send one
     * request; the handler clears it.
     */
    private boolean loading = false;

    /**
     * Set once members have been fetched from the server; from then on leaving the screen returns
     * only refresh_join instead of the accept and refuse counts.
     */
    private boolean refreshJoin = false;

    private final UserPoolInGroup userPool = new UserPoolInGroup();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.groupId = this.getIntent().getIntExtra("group_id", 0);
        // Rejects the default 0 and also 1, so only ids of 2 or more open the screen; e.g. a
        // missing extra gives 0, a toast and finish.
        if (this.groupId <= 1) {
            Utils.showToastResId(R.string.r8, this);
            this.finish();
            return;
        }

        this.userPool.setGroupId(groupId);

        this.initViews();

        this.handler = new JoinHandler(this);

        // A first page passed in as JSON is shown at once and its next link kept, with no request
        // and with refreshJoin left false; without it the first page is fetched behind the loading
        // dialog.
        String passInJson = this.getIntent().getStringExtra("member_list");
        if (passInJson != null) {
                PagedQueryList<FSGroupMemberJoin> page = JsonUtils.fromJson(passInJson,
                    new TypeToken<PagedQueryList<FSGroupMemberJoin>>(){}
            );
            this.adapter.addAll(page.getResults());
            this.nextUrl = page.getNext();
        } else {
            this.loadingDialog.show();
            HttpApi.getAsync(this.handler, "https://ssl.service.example/fsgroup-member-join/?status=to_join&group=" + this.groupId, JoinHandler.ACTION_GET_MEMBERS);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (this.loadingDialog != null) {
            this.loadingDialog.cancel();
        }
    }

    private void initViews() {

        setContentView(R.layout.bb);

        this.loadingDialog = DialogHelper.createLoadingDialog(this, "");
        this.setupLoadingDialog();

        ListView lstJoins = (ListView) this.findViewById(R.id.se);

        // The adapter shares members, the loading dialog, processList and userPool with this
        // activity, so what it records in processList is what join_back and onKeyDown return.
        this.adapter = new GroupMemberJoinAdapter(this, this.members,
                this.loadingDialog, this.processList, this.userPool);
        lstJoins.setAdapter(this.adapter);

        lstJoins.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Fires when the last visible row is the last loaded member, e.g. row 19 of 20,
                // and no page is pending; with nextUrl null nothing is sent.
                if (view.getLastVisiblePosition() == GroupMemberJoinActivity.this.members.size() - 1
                        && !GroupMemberJoinActivity.this.loading) {
                    if (GroupMemberJoinActivity.this.nextUrl != null) {
                        GroupMemberJoinActivity.this.loading = true;

                        HttpApi.getAsync(
                                GroupMemberJoinActivity.this.handler,
                                nextUrl, JoinHandler.ACTION_LOAD_MORE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

        });
    }

    protected void setupLoadingDialog() {

        this.loadingDialog
                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {

                        // Back only hides the dialog; returning false leaves the key event
                        // unconsumed.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            GroupMemberJoinActivity.this.loadingDialog.hide();
                        }
                        return false;
                    }
                });
    }

    /**
     * Result rules: after a server fetch the caller gets refresh_join; else if any request was
     * accepted or refused, e.g. 2 and 0, it gets both counts and processList; if both are 0 no
     * result is set.
     */
    public void join_back(View view) {

        if (this.refreshJoin) {

            Intent intent = new Intent();

            Bundle bundle = new Bundle();
            bundle.putBoolean("refresh_join", true);
            intent.putExtras(bundle);

            this.setResult(RESULT_OK, intent);

        } else {
            int acceptCount = this.adapter.getAcceptedCount();
            int refuseCount = this.adapter.getRejectedCount();
            if (!(acceptCount == 0 && refuseCount == 0)) {
                Intent intent = new Intent();

                Bundle data = new Bundle();
                data.putInt("accept", acceptCount);
                data.putInt("refuse", refuseCount);
                data.putIntegerArrayList("process_list", this.processList);

                intent.putExtras(data);

                this.setResult(RESULT_OK, intent);
            }
        }
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back applies the same result rules as join_back before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.refreshJoin) {

                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putBoolean("refresh_join", true);
                intent.putExtras(bundle);

                this.setResult(RESULT_OK, intent);

            } else {
                int acceptCount = this.adapter.getAcceptedCount();
                int refuseCount = this.adapter.getRejectedCount();
                if (!(acceptCount == 0 && refuseCount == 0)) {
                    Intent intent = new Intent();

                    Bundle data = new Bundle();
                    data.putInt("accept", acceptCount);
                    data.putInt("refuse", refuseCount);
                    data.putIntegerArrayList("process_list", this.processList);

                    intent.putExtras(data);

                    this.setResult(RESULT_OK, intent);
                }
            }

            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        this.setIntent(intent);

        // Fetches the first page for the new intent's group behind the dialog; ids of 1 or less
        // are ignored, and the response replaces the list in the handler.
        int groupId = intent.getIntExtra("group_id", 0);

        if (groupId > 1) {
            this.loadingDialog.show();
            HttpApi.getAsync(
                    this.handler,
                    "https://ssl.service.example/fsgroup-member-join/?status=to_join&group="
                            + groupId, JoinHandler.ACTION_GET_MEMBERS);
        }
    }

    private static class JoinHandler extends Handler {

        public static final int ACTION_GET_MEMBERS = 0;

        public static final int ACTION_LOAD_MORE = 1;

        /**
         * Held weakly so a pending response does not keep the activity reachable; messages
         * arriving after it is collected are dropped.
         */
        private final WeakReference<GroupMemberJoinActivity> activityRef;

        public JoinHandler(GroupMemberJoinActivity activity) {
            this.activityRef = new WeakReference<GroupMemberJoinActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            GroupMemberJoinActivity activity = this.activityRef.get();
            if (activity == null) return;

            // The dialog is hidden for every message, success or error.
            activity.loadingDialog.hide();
            String result = (String) msg.obj;
            switch(msg.what) {
                case ACTION_GET_MEMBERS:
                    if (Utils.checkMessage(msg, "group-member-join")) {
                        PagedQueryList<FSGroupMemberJoin> page = JsonUtils.fromJson(
                                result,
                                new TypeToken<PagedQueryList<FSGroupMemberJoin>>(){}
                        );
                        // A first page clears the adapter before adding, so a repeat fetch
                        // replaces rather than appends, and it marks refreshJoin.
                        activity.nextUrl = page.getNext();
                        activity.adapter.clear();
                        activity.adapter.addAll(page.getResults());
                        activity.loading = false;
                        activity.refreshJoin = true;
                    } else {
                        activity.loading = false;
                        Utils.logHandlerError("group_member_manage_new_join_get_member_join_err");
                    }
                    break;

                case ACTION_LOAD_MORE:
                    if (Utils.checkMessage(msg, "group-member-join")) {
                        PagedQueryList<FSGroupMemberJoin> page = JsonUtils.fromJson(
                                result,
                                new TypeToken<PagedQueryList<FSGroupMemberJoin>>() {}
                        );
                        activity.nextUrl = page.getNext();
                        activity.adapter.addAll(page.getResults());
                    }
                    // Cleared on success or failure so further scrolling can retry or continue.
                    activity.loading = false;
                    break;
            }
        }
    }
}

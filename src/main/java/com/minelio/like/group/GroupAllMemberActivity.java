/*
 * Shows all members of a group in a list, seeded from a JSON page in the launching intent or, when
 * that yields no page, from a first network request, and loads further pages as the user scrolls
 * to the last row. Replies to these requests come back through a static handler that appends
 * members, stores them as group users, reloads the user pool from the database and sets a refresh
 * result. Chat events delivered on the main thread update the shared user pool and redraw the
 * list. Tapping a row opens one of two member screens, chosen by an intent flag.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.minelio.chat.event.ChatMessageEvent2;
import com.minelio.chat.event.ChatUpdateEvent;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.user.GroupUser;
import com.minelio.net.HttpApi;
import com.minelio.util.FileShareHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupAllMemberActivity extends Activity {

    private Context context;
    private ListView listView;
    private GroupMemberNameAdapter adapter;
    private ActivityHandler handler;
    /**
     * Shared with the adapter; filled by addMembers and updated by chat events, so the rows
     * reflect the latest user data.
     */
    private final UserPoolInGroup userPool = new UserPoolInGroup();
    /**
     * Holds the next-page URL. It is never null after onCreate, which the scroll listener relies
     * on.
     */
    private PagedQueryList<FSGroupMember> pagedMembers = null;
    private final List<FSGroupMember> members = new ArrayList<>();
    /**
     * Guards against a second page request while one is in flight; the handler clears it on
     * success and on failure.
     */
    private boolean loading = false;
    /**
     * Read from the intent; picks the screen a row tap opens.
     */
    private boolean toChatDirect = false;

    private void initListView() {

        setContentView(R.layout.b4);

        listView = (ListView) findViewById(R.id.b4);

        final ImageView groupSearch = (ImageView) findViewById(R.id.cp);
        groupSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group id is taken from the first member, so search does nothing until a
                // member is loaded that carries a positive group id.
                if (members.size() == 0) {
                    return;
                }
                FSGroupMember groupMember = members.get(0);
                if (groupMember == null || groupMember.getGroup() <= 0) {
                    return;
                }
                //进入搜索群成员界面
                int group_id = groupMember.getGroup();
                Intent intent = new Intent(context, GroupMemberSearch.class);
                Bundle bundle = new Bundle();
                bundle.putInt("group_id", group_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions count header views, so they are subtracted; with one header, position
                // 3 maps to member index 2.
                final int index = i - listView.getHeaderViewsCount();
                if (index < 0 || index >= members.size()) {
                    return;
                }
                FSGroupMember groupMember = members.get(index);
                if (groupMember == null) {
                    return;
                }
                if (GroupAllMemberActivity.this.toChatDirect) {
                    GroupUserInfoActivity.start(GroupAllMemberActivity.this, groupMember);
                } else {
                    GroupFSActivityForUser.LaunchParams params = new GroupFSActivityForUser.LaunchParams();
                    params.setMember(groupMember);
                    params.start(GroupAllMemberActivity.this);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //nothing to do
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // load the next page once the last member is visible
                if (absListView.getLastVisiblePosition() == (members.size() - 1) && !loading && pagedMembers.getNext() != null) {
                    // Set before the request because onScroll keeps firing while the list is
                    // still, and would otherwise send duplicates.
                    loading = true;
                    HttpApi.getAsync(handler, pagedMembers.getNext(), 0);
                }
            }
        });
    }

    protected void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Only entries with a non-null inner member go into the pool, but the whole list, nulls
     * included, is appended; callers must notify the adapter themselves.
     */
    protected void addMembers(@NonNull List<FSGroupMember> memberList) {
        for (FSGroupMember member : memberList) {
            if (member == null || member.getMember() == null) {
                continue;
            }
            userPool.getOrNewOne(member);
        }
        members.addAll(memberList);
    }

    public void all_member_back(View view) {
        finish();
    }
    /**
     * Built up by the handler and passed to setResult on each successful page.
     */
    Intent resultIntent = new Intent();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        handler = new ActivityHandler(this);

        // Read as an int and widened to long; falls back to the illegal id when the extra is
        // absent.
        long group_id = getIntent().getIntExtra("group_id", AbsModel.getIllegalId());

        userPool.setGroupId(group_id);

        String json = getIntent().getStringExtra("json");
        this.pagedMembers = JsonUtils.fromJson(json, new TypeToken<PagedQueryList<FSGroupMember>>() {
        });
        // With no usable page in the intent, starts from an empty page and fetches the first one;
        // the reply is handled by case 0 like any later page.
        if (this.pagedMembers == null) {
            this.pagedMembers = new PagedQueryList<>();
            HttpApi.getAsync(handler, "https://api.service.example/fsgroup-members/?group=" + group_id, 0);
        } else {
            if (this.pagedMembers.getResults() == null || this.pagedMembers.getResults().size() == 0) {
                //nothing to do
            } else {
                addMembers(this.pagedMembers.getResults());
            }
        }

        String alias = getIntent().getStringExtra("alias");
        // The adapter shares the members list and the pool, so changes appear after
        // notifyDataSetChanged.
        adapter = new GroupMemberNameAdapter(context, members, alias, userPool);

        this.toChatDirect = getIntent().getBooleanExtra("to_chat_direct", false);

        // Must follow the adapter's creation, since the list view is given the adapter here.
        initListView();

        // Registered only after setup so events can safely refresh the adapter; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent2 event) {
        // Redraws only when the helper reports that the pool changed.
        if (FileShareHelper.updateContactFromEvent(event, userPool)) {
            refreshAdapter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatUpdateEvent event) {
        if (FileShareHelper.updateGroupFromEvent(event, userPool)) {
            refreshAdapter();
        }
    }

    /**
     * Static with a weak reference so queued replies do not keep a finished activity alive.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<GroupAllMemberActivity> activityRef;

        public ActivityHandler(GroupAllMemberActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            GroupAllMemberActivity activity = this.activityRef.get();
            // The activity was collected; the reply is dropped.
            if (activity == null) {
                return;
            }

            String json = (String) msg.obj;

            switch (msg.what) {
                case 0:
                    // On a failed reply, loading is cleared so the next scroll can retry, and a
                    // message is shown.
                    if (!Utils.checkMessage(msg, "group-get-next")) {
                        activity.loading = false;
                        Utils.showToastResId(R.string.zl, activity);
                        return;
                    }
                    PagedQueryList<FSGroupMember> newMembers = JsonUtils.fromJson(json, new TypeToken<PagedQueryList<FSGroupMember>>() {
                    });
                    activity.addMembers(newMembers.getResults());
                    // Copies the new next URL so the following scroll fetches the page after this
                    // one; a null next ends paging.
                    activity.pagedMembers.setNext(newMembers.getNext());
                    activity.loading = false;
                    for (FSGroupMember groupMember : newMembers.getResults()) {
                        GroupUser user = new GroupUser();
                        user.from(groupMember);
                        // Each member is saved as a group user; the pool is then reloaded from the
                        // database below.
                        user.getDbHelper().insertOrReplace();
                    }
                    activity.userPool.refreshGroupUserFromDb();
                    activity.adapter.notifyDataSetChanged();
                    //给返回值赋值
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("refresh", true);
                    activity.resultIntent.putExtras(bundle);
                    // -1 is RESULT_OK; the refresh flag tells the caller that member data changed.
                    activity.setResult(-1,activity.resultIntent);
                    break;

            }

        }
    }
}

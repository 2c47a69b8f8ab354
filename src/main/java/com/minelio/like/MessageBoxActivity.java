/*
 * Shows the stored message-box entries as a list of CommentNew rows, and lets the user open, reply
 * to, delete or clear them. Rows are read from the database in pages of ten by loadFromDb, which
 * moves the queryTime cursor after each page; the base class then hands each page to
 * appendMessages or prependMessages. Each new row gets a SimpleActivity summary and a GroupUser
 * alias, taken from local storage when present or fetched over HTTP through ActivityCallback,
 * which stores the result and calls back into the activity. Event bus subscriptions are registered
 * in setupListeners and dropped in onDestroy, and they refresh contact and group-member data on
 * rows already shown.
 */
package com.minelio.like;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.chat.event.ChatMessageEvent2;
import com.minelio.chat.event.ChatUpdateEvent;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.AutoLoadListBaseActivity;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.custom.widget.listview.AutoLoadListView;
import com.minelio.like.group.GroupActivity;
import com.minelio.like.group.GroupFSActivityForUser;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.Contact;
import com.minelio.model.like.CommentNew;
import com.minelio.model.like.MessageBox;
import com.minelio.model.like.SimpleActivity;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSGroup;
import com.minelio.model.user.FSGroupMemberAlias;
import com.minelio.model.user.GroupUser;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.DialogHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the CommentAdapter listener for taps on rows. The adapter is built on the comments list,
 * so changes made here show only after notifyDataSetChanged.
 */
public class MessageBoxActivity extends AutoLoadListBaseActivity<MessageBox> implements CommentAdapter.CommentActionListener {
    private static final String TAG = MessageBoxActivity.class.getSimpleName();

    /**
     * Load listener given to the base class. onLoadMore makes no request and returns true; the
     * rows in this screen are read by loadFromDb.
     */
    public static class ListLoader extends AutoLoadListener<MessageBoxActivity> {

        public ListLoader(MessageBoxActivity activity) {
            super(activity);
        }

        @Override
        protected boolean onLoadMore(final int limit, final int offset, final List iterator) {
            return true;
        }
    }

    /**
     * Handles responses for the two request codes this screen sends: R.id.kc for an activity and
     * R.id.kv for a group-member alias query. It keeps the comment the request was made for, so
     * the result is attached to that exact row. It reaches the activity through activityRef, which
     * can yield null, and its database writes still happen in that case.
     */
    public static class ActivityCallback extends RequestHandler<MessageBoxActivity> {
        @NonNull
        protected final CommentNew comment;

        public ActivityCallback(MessageBoxActivity activity, @NonNull CommentNew comment) {
            super(activity);
            this.comment = comment;
        }

        /**
         * Turns a failed activity fetch into a placeholder SimpleActivity, so the row can tell the
         * user why it can't be opened. Status 403 gives a group-disliked marker. A 404 whose JSON
         * detail equals "Not found." gives an activity-deleted marker and a toast. Each marker is
         * built from the activity id, the same id addMessage later passes to loadSimpleActivity,
         * so a stored marker is found on the next load. Other statuses change nothing.
         */
        protected void handleFetchError(int statusCode, String content) {
            final MessageBoxActivity activity = activityRef.get();
            SimpleActivity simpleActivity ;

            if (statusCode == 403) {
                simpleActivity = SimpleActivity.getSaGroupDisliked(comment.getMsgBox().getActivity_id().intValue());
                ChatDatabase.getInstance().saveSimpleActivity(simpleActivity);

                if (activity != null) {
                    activity.setSimpleActivity(comment, simpleActivity);
                }
            } else {
                try {
                    // the body is only parsed for a 404 response
                    if (statusCode == 404 && new JSONObject(content).get("detail").equals("Not found.")) {
                        Utils.showResToast(R.string.x6);

                        simpleActivity = SimpleActivity.getSaActivityDeleted(comment.getMsgBox().getActivity_id().intValue());
                        ChatDatabase.getInstance().saveSimpleActivity(simpleActivity);

                        if (activity != null) {
                            activity.setSimpleActivity(comment, simpleActivity);
                        }
                    }
                } catch (JSONException e) {
                    // String.valueOf logs the text "null" instead of failing when content is null.
                    LogUtils.Logger2.debug(TAG, String.valueOf(content));
                }
            }
        }

        /**
         * Reduces a fetched FSActivity to a SimpleActivity. It keeps the id, the group id and
         * name, the url_qc of the first share image (null when the list is empty or its first
         * entry is null) and the share words. It stores the summary and passes it to
         * updateActivity, which goes on to resolve the author's group alias.
         */
        protected void handleFsActivity(@NonNull FSActivity fsActivity) {
            List<FSActivityInShare.FSImage> images = fsActivity.getImagesWithShare();
            String imgQc = null;

            if (!Utils.isCollectionEmpty(images) && images.get(0) != null) {
                imgQc = images.get(0).getUrl_qc();
            }

            String words = fsActivity.getWordsWithShare();
            SimpleActivity simpleActivity = new SimpleActivity(fsActivity.getId().longValue(), fsActivity.getGroup().longValue(), fsActivity.getGroup_name(), imgQc, words);
            ChatDatabase.getInstance().saveSimpleActivity(simpleActivity);

            MessageBoxActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateActivity(comment, simpleActivity);
            }
        }

        /**
         * Converts the first alias returned by the member query into a GroupUser. It stores the
         * GroupUser through its db helper, then attaches it to the row via updateGroupUser when
         * the activity is still reachable.
         */
        protected void handleGroupMember(@NonNull FSGroupMemberAlias groupMemberAlias) {
            GroupUser groupUser = new GroupUser();
            groupUser.from(groupMemberAlias);
            groupUser.getDbHelper().insertOrReplace();
            MessageBoxActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateGroupUser(comment, groupUser);
            }
        }

        @Override
        protected boolean onSuccess(int requestCode, int statusCode, String content, int retryTimeOut) {
            MessageBoxActivity activity = activityRef.get();

            if (requestCode == R.id.kc) {
                FSActivity fsActivity = JsonUtils.fromJson(content, FSActivity.class);
                if (!Utils.checkNotNull(fsActivity, "fsactivity-list")) {
                    if (activity != null) {
                        activity.setSimpleActivity(comment, null);
                    }
                } else {
                    handleFsActivity(fsActivity);
                }
            } else if (requestCode == R.id.kv) {
                List<FSGroupMemberAlias> groupMemberAliasList = JsonUtils.fromJson(content, new TypeToken<List<FSGroupMemberAlias>>() {});
                if (groupMemberAliasList != null && groupMemberAliasList.size() > 0 && groupMemberAliasList.get(0) != null) {
                    handleGroupMember(groupMemberAliasList.get(0));
                } else {
                    if (activity != null) {
                        activity.onFetchFailed();
                    }
                }
            }

            return true;
        }

        @Override
        protected boolean onFailure(int requestCode, int retCode, String description, int retryTimeOut) {
            MessageBoxActivity activity = activityRef.get();
            if (requestCode == R.id.kc) {
                if (Utils.handleNetError(retCode)) {
                    handleFetchError(retCode, description);
                }
            } else if (requestCode == R.id.kv) {
                if (activity != null) {
                    activity.onFetchFailed();
                }
            }

            return true;
        }
    }

    /**
     * Rows in display order, shared with the adapter built in initViews. Every loop over it here
     * skips null entries.
     */
    protected final List<CommentNew> comments = new ArrayList<>();
    protected CommentAdapter adapter;
    protected MessageBoxActivity.ListLoader loader;
    /**
     * Paging cursor. refreshLoad sets it to the current time, then loadFromDb moves it to the time
     * of the last row of each page, so the next findBefore call continues from there.
     */
    protected long queryTime;
    /**
     * Set when a page comes back with fewer than ten rows, or when the list is cleared.
     * hasMoreBottom reports its inverse, and loadFromDb returns at once while it is set.
     * refreshLoad resets it.
     */
    protected boolean loadFinished;
    protected ImageView backButton;
    protected TextView clearButton;

    /**
     * Enables the clear button with color c4 while any row is present, and disables it with q2
     * when the list is empty. It is called after each change to the number of rows.
     */
    private void updateClearButton() {
        TextView target;
        int colorRes;

        if (comments.size() != 0) {
            clearButton.setClickable(true);
            target = clearButton;
            colorRes = R.color.c4;
        } else {
            clearButton.setClickable(false);
            target = clearButton;
            colorRes = R.color.q2;
        }

        target.setTextColor(Utils.getColorRes(colorRes));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.br;
    }

    /**
     * Registers for event bus updates; the matching unregister is in onDestroy. This method uses
     * backButton and clearButton, so the views from initViews must already exist.
     */
    @Override
    protected void setupListeners() {
        super.setupListeners();
        EventBus.getDefault().register(this);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position includes list header views, so they are subtracted to index
                // comments. With one header, position 3 gives index 2. deleteItem ignores any
                // index outside the list, such as a header.
                final int index = position - listView.getHeaderViewsCount();
                // The popup has one entry, so only which == 0 leads to a delete.
                String[] titles = new String[]{Utils.getStringRes(R.string.ny)};

                PopUpAlertsDlg2.ButtonIndexClickListener buttonIndexClickListener = new PopUpAlertsDlg2.ButtonIndexClickListener() {
                    @Override
                    public void onIndexClick(int which) {
                        if (which == 0) {
                            deleteItem(index);
                        }
                    }
                };

                Dialog dialog = DialogFactory.showPopUpAlertsList(
                        MessageBoxActivity.this,
                        titles,
                        buttonIndexClickListener);

                // When DialogFactory returns no dialog, nothing is shown.
                if (dialog != null) {
                    dialog.show();
                }

                // Returning true consumes the long press.
                return true;
            }
        });

        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        updateClearButton();
    }

    /**
     * Deletes the row's MessageBox from the database first, then removes it from the list and
     * refreshes the adapter and the clear button. It then loads another page while more rows
     * remain.
     */
    protected void deleteItem(int index) {
        if (index >= 0 && index < comments.size()) {
            comments.get(index).getMsgBox().getDbHelper().delete();
            comments.remove(index);
            adapter.notifyDataSetChanged();
            updateClearButton();

            if (hasMoreBottom()) {
                loadMore();
            }
        }
    }

    /**
     * Deletes every stored MessageBox and empties the adapter. loadFinished is set before the
     * setHasMore calls because hasMoreBottom reads it, so the list view is told that no more rows
     * will come before it is reset.
     */
    protected void clearAll() {
        MessageBox.getStaticDbHelper().deleteAll();
        loadFinished = true;
        listView.setHasMoreTop(hasMoreTop());
        listView.setHasMoreBottom(hasMoreBottom());
        listView.reset();
        adapter.clear();
        updateClearButton();
    }

    @Override
    protected void initViews() {
        super.initViews();
        backButton = (ImageView) findViewById(R.id.p8);
        clearButton = (TextView) findViewById(R.id.a_7);

        // Only the bottom of the list loads more rows; hasMoreTop also returns false.
        listView = (AutoLoadListView) findViewById(R.id.b7);
        listView.setHasMoreBottom(true);
        listView.setHasMoreTop(false);
        // The adapter is given the comments list itself.
        adapter = new CommentAdapter(this, comments, this);
    }

    @Override
    protected boolean refreshLoad() {
        // Restarts paging from the current time and clears loadFinished before the base reload, so
        // the first loadFromDb reads the rows before now.
        queryTime = System.currentTimeMillis();
        loadFinished = false;
        return super.refreshLoad();
    }

    @Override
    protected void initListener() {
        // The loader is created before the base initListener runs, so getLoadListener returns it
        // rather than null from then on.
        loader = new MessageBoxActivity.ListLoader(this);
        super.initListener();
    }

    @Override
    protected void onDestroy() {
        // Matches the register in setupListeners, so the event bus keeps no reference to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The base class gets the click first. Back leaves through onBackPressed, and clear asks for
     * confirmation before anything is deleted.
     */
    @Override
    public boolean handleClick(View v) {
        if (super.handleClick(v)) {
            return true;
        }

        int viewId = v.getId();
        if (viewId == R.id.p8) {
            onBackPressed();
            return true;
        } else if (viewId == R.id.a_7) {
            showClearDialog();
            return true;
        }

        return false;
    }

    @Nullable
    protected MessageBoxActivity.ListLoader getListener() {
        return loader;
    }

    /**
     * clearAll runs only on the positive button. Both buttons dismiss the dialog themselves.
     */
    protected void showClearDialog() {
        DialogFactory.MsgDialogCallback msgDialogCallback = new DialogFactory.MsgDialogCallback() {

            @Override
            public void onPositiveClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                clearAll();
            }

            @Override
            public void onNegativeClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        };

        DialogHelper.showConfirmDialog(this,
                Utils.getStringRes(R.string.x8),
                Utils.getStringRes(R.string.x7),
                msgDialogCallback);
    }

    /**
     * Runs off the main thread and adds one page of up to 10 MessageBox rows before queryTime to
     * iterator. A page shorter than 10 ends paging. With 25 stored rows, the pages are 10, 10 and
     * 5, and the third page sets loadFinished. With exactly 20 rows, a third call finds none and
     * sets it then.
     */
    @WorkerThread
    @Override
    protected int loadFromDb(@NonNull List<MessageBox> iterator, int limit) {
        if (loadFinished) {
            return 0;
        }

        List<MessageBox> mboxList = MessageBox.getStaticDbHelper().findBefore(queryTime, 10);
        iterator.addAll(mboxList);

        if (mboxList.size() < 10) {
            loadFinished = true;
        }

        // The last row's time becomes the cursor for the next findBefore call. An empty page
        // leaves the cursor unchanged.
        if (mboxList.size() > 0) {
            queryTime = mboxList.get(mboxList.size() - 1).getTime();
        }

        return 0;
    }

    /**
     * Adds no request codes of its own and returns whatever the base class returns.
     */
    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (super.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        return false;
    }

    /**
     * A null summary is ignored, which leaves the row without an activity. Each click handler
     * returns early for such a row, so taps on it do nothing.
     */
    protected void setSimpleActivity(@NonNull CommentNew comment, @Nullable SimpleActivity simpleActivity) {
        if (simpleActivity != null) {
            comment.setSimpleActivity(simpleActivity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null group id never matches. groupId is boxed to Long for equals, so the ids are compared
     * by value.
     */
    protected boolean isGroupMatch(@NonNull CommentNew comment, long groupId) {
        Long gid = comment.getGroupId();
        return gid != null && gid.equals(groupId);
    }

    protected boolean isAuthorInGroup(@NonNull CommentNew comment, long userId, long groupId) {
        return isAuthor(comment, userId) && isGroupMatch(comment, groupId);
    }

    /**
     * A missing author id never matches. equals compares the boxed id by value, where == would
     * compare Long objects.
     */
    protected boolean isAuthor(@NonNull CommentNew comment, long userId) {
        MessageBox msgBox = comment.getMsgBox();
        return msgBox.getAuthor_id() != null && msgBox.getAuthor_id().equals(userId);
    }

    /**
     * Called from the callback with a freshly stored summary. fetchActivity attaches it along with
     * the contact and, for a group that isn't a friend group, the group alias, which may start a
     * member query.
     */
    protected void updateActivity(@NonNull CommentNew comment, @NonNull SimpleActivity simpleActivity) {
        fetchActivity(comment, simpleActivity);
        adapter.notifyDataSetChanged();
    }

    protected void updateGroupUser(@NonNull CommentNew comment, @NonNull GroupUser groupUser) {
        fetchGroupUser(comment, groupUser);
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies the contact to every row by that author, not just the first, and refreshes the
     * adapter only when at least one row changed.
     */
    protected void updateContact(@NonNull Contact contact) {
        boolean flag = false;
        long userId = contact.getUserId();
        for (CommentNew comment : comments) {
            if (comment == null) {
                continue;
            }

            if (isAuthor(comment, userId)) {
                comment.setContact(contact);
                flag = true;
            }
        }

        if (flag) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the contact from every row by that user, and refreshes the adapter only when at
     * least one row changed.
     */
    protected void clearContactOf(long userId) {
        boolean flag = false;
        for (CommentNew comment : comments) {
            if (comment == null) {
                continue;
            }

            if (isAuthor(comment, userId)) {
                comment.setContact(null);
                flag = true;
            }
        }

        if (flag) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Without a stored summary, it requests the activity, and the callback later comes back here
     * through updateActivity with the result. With a summary, it fills in the summary, the contact
     * from the local Contact store and, where needed, the GroupUser. It does not notify the
     * adapter itself.
     */
    protected void fetchActivity(@NonNull CommentNew comment, @Nullable SimpleActivity simpleActivity) {
        MessageBox msgBox = comment.getMsgBox();

        if (simpleActivity == null) {
            HttpApi.getAsync(
                    new ActivityCallback(this, comment),
                    "https://api.service.example/fsactivity-list/" + msgBox.getActivity_id() + "/",
                    R.id.kc
            );
        } else {
            comment.setSimpleActivity(simpleActivity);
            comment.setContact(Contact.getStaticDbHelper().findByUserId(msgBox.getAuthor_id()));

            // Friend groups skip the alias lookup, so those rows get no GroupUser here.
            if (!FSGroup.isFriendGroup(simpleActivity.getGroupID())) {
                GroupUser groupUser = GroupUser.getStaticDbHelper().findByUserAndGroup(msgBox.getAuthor_id(), Long.valueOf(simpleActivity.getGroupID()));
                fetchGroupUser(comment, groupUser);
            }
        }
    }

    /**
     * Attaches a stored GroupUser, or else queries the member alias by the summary's group id and
     * the author id. With no SimpleActivity on the row, there is no group id to query with, so
     * nothing is requested.
     */
    protected void fetchGroupUser(@NonNull CommentNew comment, @Nullable GroupUser groupUser) {
        if (groupUser != null) {
            comment.setGroupUser(groupUser);
        } else {
            MessageBox msgBox = comment.getMsgBox();
            SimpleActivity sa = comment.getSimpleActivity();

            if (sa == null) {
                return;
            }

            HttpApi.getAsync(
                    new ActivityCallback(this, comment),
                    "https://api.service.example/fsgroup-member-alias-query/?group="
                            + sa.getGroupID() + "&members=" + msgBox.getAuthor_id() + "&expand",
                    R.id.kv
            );
        }
    }

    /**
     * Null boxes are skipped. Otherwise the box is wrapped in a new CommentNew at the top or
     * bottom of the list, and a summary stored under its activity id is looked up. When none is
     * found, fetchActivity starts a network request.
     */
    protected void addMessage(MessageBox messageBox, boolean prepend) {
        if (messageBox == null) {
            return;
        }

        CommentNew comment = new CommentNew(messageBox);

        if (prepend) {
            comments.add(0, comment);
        } else {
            comments.add(comment);
        }

        SimpleActivity sa = ChatDatabase.getInstance().loadSimpleActivity(messageBox.getActivity_id().intValue());
        fetchActivity(comment, sa);
    }

    /**
     * Paging upward is never offered, so earlier rows arrive only at the bottom.
     */
    @Override
    protected boolean hasMoreTop() {
        return false;
    }

    @Override
    protected boolean hasMoreBottom() {
        return !loadFinished;
    }

    /**
     * Has no body in this class; since it is protected, a subclass can override it to react when a
     * member query yields nothing.
     */
    protected void onFetchFailed() {

    }

    /**
     * Runs two passes. When the event carries a group id, each row whose author and group id are
     * set, and whose group matches, has its GroupUser reloaded from the store, which may give
     * null. When the event carries a GroupUser with both ids set, that GroupUser is put on each
     * row by that user in that group. The adapter is refreshed once when a pass changed a row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final ChatUpdateEvent event) {
        if (event == null) {
            return;
        }

        boolean flag = false;

        Long groupId = event.getGroupId();
        if (groupId != null) {
            for (CommentNew comment : comments) {
                if (comment == null) {
                    continue;
                }

                Long authorId = comment.getMsgBox().getAuthor_id();
                Long gid = comment.getGroupId();

                if (authorId == null || gid == null || !gid.equals(groupId)) {
                    continue;
                }

                comment.setGroupUser(GroupUser.getStaticDbHelper().findByUserAndGroup(authorId, gid));
                flag = true;
            }
        }

        if (event.getGroupUser() == null) {
            if (flag) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        GroupUser groupUser = event.getGroupUser();
        if (groupUser.getUserId() == null || groupUser.getGroupId() == null) {
            return;
        }

        for (CommentNew comment : comments) {
            if (comment == null) {
                continue;
            }

            if (isAuthorInGroup(comment, groupUser.getUserId(), groupUser.getGroupId())) {
                comment.setGroupUser(groupUser);
                flag = true;
            }
        }

        if (flag) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Event types 0 and 1 both apply the carried contact, and a null contact is skipped. Type 2
     * removes the contact from that user's rows. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent2 event) {
        if (event == null) {
            return;
        }

        switch (event.getType()) {
            case 0:
            case 1:
                Contact contact = event.getContact();
                if (contact == null) {
                    break;
                }

                updateContact(contact);
                break;

            case 2:
                clearContactOf(event.getUserId());
                break;

            default:
        }
    }

    /**
     * The row's summary decides the outcome. A deleted activity shows toast b1, and a disliked
     * group shows x9. Otherwise GroupFSActivityForUser is launched with the author id and group
     * id. A row whose summary hasn't arrived ignores the tap.
     */
    @Override
    public void onAvatarClick(@NonNull CommentNew comment) {
        SimpleActivity activity = comment.getSimpleActivity();

        if (activity == null) {
            return;
        }

        int stringId;
        if (activity.isActivityDeleted()) {
            stringId = R.string.b1;
        } else if (activity.isGroupDisliked()) {
            stringId = R.string.x9;
        } else {
            GroupFSActivityForUser.LaunchParams builder = new GroupFSActivityForUser.LaunchParams();
            builder.setUserId(comment.getMsgBox().getAuthor_id());
            builder.setGroupId(Long.valueOf(activity.getGroupID()));
            builder.start(this);

            return;
        }

        Utils.showResToast(stringId);
    }

    /**
     * Uses the same checks as onAvatarClick. A friend group opens the default GroupActivity, and
     * any other group is loaded by id with the from-like flag and opened for a result.
     */
    @Override
    public void onGroupClick(@NonNull CommentNew comment) {
        SimpleActivity activity = comment.getSimpleActivity();

        if (activity == null) {
            return;
        }

        int stringId;
        if (activity.isActivityDeleted()) {
            stringId = R.string.b1;
        } else if (activity.isGroupDisliked()) {
            stringId = R.string.x9;
        } else {
            int groupId = activity.getGroupID();

            if (FSGroup.isFriendGroup(groupId)) {
                GroupActivity.GroupIntentArgs.launchDefault(this);
            } else {
                GroupIntentBuilder builder = new GroupIntentBuilder();
                builder.loadGroupById(Integer.valueOf(groupId));
                builder.setFromLike(true);
                builder.launchForResult(this);
            }

            return;
        }

        Utils.showResToast(stringId);
    }

    /**
     * Opens ActivityActivity with to_post_comment set. When the box has a legal comment id, that
     * id, the name and the author's user id are also passed. All ids are narrowed with intValue,
     * so they must fit in an int.
     */
    @Override
    public void onReplyClick(@NonNull CommentNew comment) {
        if (comment.getSimpleActivity() == null) {
            return;
        }

        int stringId;
        if (comment.getSimpleActivity().isActivityDeleted()) {
            stringId = R.string.b1;
        } else if (comment.getSimpleActivity().isGroupDisliked()) {
            stringId = R.string.x9;
        } else {
            Intent intent = new Intent(this, ActivityActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("activity_id", comment.getMsgBox().getActivity_id().intValue());
            bundle.putInt("group_id", comment.getSimpleActivity().getGroupID());
            bundle.putBoolean("to_post_comment", true);

            if (AbsModel.isLegalId(comment.getMsgBox().getComment_id())) {
                bundle.putInt("comment_id", comment.getMsgBox().getComment_id().intValue());
                bundle.putString("username", comment.getName());
                bundle.putInt("user_id", comment.getMsgBox().getAuthor_id().intValue());
            }
            intent.putExtras(bundle);
            startActivity(intent);

            return;
        }

        Utils.showResToast(stringId);
    }

    /**
     * Uses the same guard as onReplyClick, but passes only the activity and group ids.
     */
    @Override
    public void onItemClick(@NonNull CommentNew comment) {
        if (comment.getSimpleActivity() == null) {
            return;
        }

        int stringId;
        if (comment.getSimpleActivity().isActivityDeleted()) {
            stringId = R.string.b1;
        } else if (comment.getSimpleActivity().isGroupDisliked()) {
            stringId = R.string.x9;
        } else {
            Intent intent = new Intent(this, ActivityActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("activity_id", comment.getMsgBox().getActivity_id().intValue());
            bundle.putInt("group_id", comment.getSimpleActivity().getGroupID());
            intent.putExtras(bundle);
            startActivity(intent);

            return;
        }

        Utils.showResToast(stringId);
    }

    /**
     * Walks the page from last to first and inserts each box at index 0, so the page keeps its own
     * order above the existing rows. For [A, B, C], C goes in first, then B before it, then A,
     * which gives A, B, C.
     */
    @Override
    protected void prependMessages(List<MessageBox> messageBoxes) {
        if (messageBoxes == null) {
            return;
        }

        for (int i = messageBoxes.size() - 1; i >= 0; --i) {
            addMessage(messageBoxes.get(i), true);
        }

        updateClearButton();
    }

    /**
     * Adds the boxes in order at the end, then updates the clear button. The adapter is not
     * notified here.
     */
    @Override
    protected void appendMessages(List<MessageBox> messageBoxes) {
        if (messageBoxes == null) {
            return;
        }

        for (int i = 0; i < messageBoxes.size(); ++i) {
            addMessage(messageBoxes.get(i), false);
        }

        updateClearButton();
    }

    @Nullable
    @Override
    protected AutoLoadListener<MessageBoxActivity> getLoadListener() {
        // Returns the loader created in initListener, which is null before that call.
        return getListener();
    }

    @NonNull
    @Override
    protected ArrayAdapter getAdapter() {
        return adapter;
    }
}

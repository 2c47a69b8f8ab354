/*
 * Shows pending requests to join a group, each row with the requester's avatar, name and message
 * plus accept and reject buttons. Accept sends a PATCH that sets status to active with request
 * code 0, reject sends a DELETE with code 1, and each click builds its own JoinHandler carrying
 * that row's request. When the reply arrives the handler hides the shared progress dialog and
 * finds the request again in members with indexOf. On success it records the request's id in
 * handledIds, counts it, drops the row, lowers the stored notify count by one, and calls the
 * activity's join_back once the list is empty. The handler holds the adapter only weakly, so a
 * reply that arrives after the adapter is collected is dropped.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.like.FSGroupMemberJoin;
import com.minelio.model.like.GroupNotify;
import com.minelio.net.HttpApi;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GroupMemberJoinAdapter extends ArrayAdapter<FSGroupMemberJoin> {

    private Activity activity;
    private List<FSGroupMemberJoin> members = new ArrayList<FSGroupMemberJoin>();
    private JoinHandler joinHandler;
    private Dialog progressDialog;

    /**
     * Replaced by the caller's list in the constructor; ids of successfully handled requests are
     * appended to it, so the caller sees them through its own reference.
     */
    private ArrayList<Integer> handledIds = new ArrayList<>();
    /**
     * Counts successful accepts and rejects, read back through getAcceptedCount and
     * getRejectedCount.
     */
    private int acceptedCount = 0;
    private int rejectedCount = 0;

    /**
     * Overwritten by every getView call with the group of the row just bound and read by the
     * handler when it lowers the notify count, so the count changed is that of the last bound
     * row's group.
     */
    private int groupId;

    private final UserPoolInGroup userPool;

    /**
     * objects becomes both the ArrayAdapter's backing list and members, so the handler's
     * members.remove followed by notifyDataSetChanged shrinks what the adapter shows.
     */
    public GroupMemberJoinAdapter(Activity act, List<FSGroupMemberJoin> objects, Dialog dialog,
                                  ArrayList<Integer> _handledIds, UserPoolInGroup userPool) {
        super(act, R.layout.h6, objects);
        this.activity = act;
        this.members = objects;
        this.progressDialog = dialog;
        this.handledIds = _handledIds;
        this.joinHandler = new JoinHandler(this);

        this.userPool = userPool;
    }






    public int getAcceptedCount() {
        return acceptedCount;
    }

    /**
     * Besides adding to the backing list, calls userPool.getOrNewOne on each request, the same
     * lookup getView later uses to fetch the displayed name.
     */
    @Override
    public void addAll(@NonNull Collection<? extends FSGroupMemberJoin> collection) {
        super.addAll(collection);

        for (FSGroupMemberJoin fsGroupMemberJoin : collection) {
           userPool.getOrNewOne(fsGroupMemberJoin);
        }
    }

    public int getRejectedCount() {
        return rejectedCount;
    }



    @NonNull
    @Override
    public android.view.View getView(final int position, android.view.View convertView, @NonNull ViewGroup parent) {
        JoinViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new JoinViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.h6, parent, false);
            viewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.z_);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.wu);
            viewHolder.msgText = (TextView) convertView.findViewById(R.id.abd);
            viewHolder.acceptButton = (Button) convertView.findViewById(R.id.m);
            viewHolder.rejectButton = (Button) convertView.findViewById(R.id.a13);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (JoinViewHolder) convertView.getTag();
        }

        final FSGroupMemberJoin join = members.get(position);
        groupId = join.getGroup();
        ImageLoader.loadImage(join.getMember().getPortrait_qc(), viewHolder.avatar, R.drawable.lz);
        String name = userPool.getOrNewOne(join).getNameNonNull();
        viewHolder.nameText.setText(name);
        viewHolder.msgText.setText(join.getMsg());

        viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("status", "active"));
                // Shown before the request goes out; the handler hides it whatever the outcome, as
                // long as the adapter is still reachable.
                progressDialog.show();
                // Each request gets its own handler, which finds its row again when the reply
                // arrives.
                JoinHandler joinHandler = new JoinHandler(GroupMemberJoinAdapter.this);
                joinHandler.setJoin(join);
                // Request code 0 routes the reply to the accept branch of handleMessage.
                HttpApi.patchForm(joinHandler, "https://api.service.example/fsgroup-member-join/" + join.getId() + "/", 0, params);
            }
        });

        viewHolder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                JoinHandler joinHandler = new JoinHandler(GroupMemberJoinAdapter.this);
                joinHandler.setJoin(join);
                // Request code 1 routes the reply to the reject branch of handleMessage.
                HttpApi.deleteAsync(joinHandler, "https://api.service.example/fsgroup-member-join/" + join.getId() + "/", 1);
            }
        });

        return convertView;
    }

    /**
     * Static and holding only a weak reference, so a pending HTTP reply does not keep the adapter
     * and its activity alive.
     */
    private static class JoinHandler extends Handler {

        private final WeakReference<GroupMemberJoinAdapter> adapterRef;

        public JoinHandler(GroupMemberJoinAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }
        /**
         * Overwritten in handleMessage with the request's current index, so a value given through
         * setPosition is not what the reply uses.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        private FSGroupMemberJoin join;

        public void setJoin(FSGroupMemberJoin join) {
            this.join = join;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            GroupMemberJoinAdapter adapter = adapterRef.get();
            if(adapter == null) {
                return;
            }
            adapter.progressDialog.hide();
            // The index is looked up at reply time because earlier replies may have removed rows:
            // with requests A and B at 0 and 1, once A is removed B sits at 0. An index of -1
            // means the request is no longer listed and the reply is ignored.
            position = adapter.members.indexOf(join);
            if (position < 0) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // Success of a reject is judged from the status code carried in arg1.
                    if (Utils.isSuccessCode(msg.arg1)) {
                        adapter.handledIds.add(adapter.members.get(position).getId());
                        adapter.rejectedCount++;
                        adapter.members.remove(position);
                        adapter.notifyDataSetChanged();

                        // 更新會記狀態
                        GroupNotify.getStaticDbHelper().updateNotifyCount(Long.valueOf(adapter.groupId), GroupNotify.getIllegalId_long(), -1);

                        // 清空列表時就回去群通知首頁
                        if (adapter.members.size() == 0)
                            ((GroupMemberJoinActivity) adapter.activity).join_back(null);
                    } else {
                        // On failure the row stays in place so the user can try again.
                        Utils.showToastResId(R.string.zl, adapter.activity);
                    }
                    break;
                case 0:
                    // Success of an accept is decided by Utils.checkMessage with the member-join
                    // key rather than by a status code.
                    if (Utils.checkMessage(msg, "member-join") == true) {
                        // 清除可能已更新資料的列表
                        if (AtListActivity.allMembers.size() > 0
                                && AtListActivity.allMembers.get(0).getGroup() == adapter.members.get(position).getGroup()) {
                            // Only the first entry's group is compared with this request's group
                            // before the whole shared list is cleared.
                            AtListActivity.allMembers.clear();
                        }
                        // The id is read before remove(position), since removal shifts later rows
                        // down and the position would then point at a different request.
                        adapter.handledIds.add(adapter.members.get(position).getId());
                        adapter.acceptedCount++;
                        adapter.members.remove(position);
                        adapter.notifyDataSetChanged();
                        // Decrements by one for this request, keyed by groupId as set by the last
                        // getView call.
                        GroupNotify.getStaticDbHelper().updateNotifyCount(Long.valueOf(adapter.groupId), GroupNotify.getIllegalId_long(), -1);

                        // 清空列表時就回去群通知首頁
                        if (adapter.members.size() == 0)
                            ((GroupMemberJoinActivity) adapter.activity).join_back(null);
                    } else {
                        Utils.showToastResId(R.string.zl, adapter.activity);
                    }
                    break;
                // Any other request code is ignored once the dialog has been hidden.
                default:
                    break;
            }
        }
    }

    // View lookup cache
    private class JoinViewHolder {
        SimpleDraweeView avatar;
        TextView nameText;
        TextView msgText;
        Button acceptButton;
        Button rejectButton;
    }
}

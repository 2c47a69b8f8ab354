/*
 * Shows a list of group and shop invitations, one row per item, with an avatar, a name, an info
 * line and accept/reject buttons whose text and state follow the invitation's status. A tap on a
 * live button shows the shared loading dialog and sends a request tagged with a code from 0 to 3
 * to a new InvitationHandler made for that row. The handler cancels the dialog and, on success,
 * writes the new status into the matching items of the shared list, then calls
 * notifyDataSetChanged so that the rows rebind with settled, unclickable buttons. A group join
 * also records the group, queues it in the group prefs and schedules a cache sync; a shop accept
 * records the shop.
 */
package com.minelio.me.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.minelio.net.HttpApi;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.cos.UserPreferences;
import com.minelio.like.addmenu.GroupAppAddActivity;
import com.minelio.model.me.setting.FSInvitationGroupInfo;
import com.minelio.model.me.setting.FSInvitationShopInfo;
import com.minelio.model.me.setting.InvitationItem;
import com.minelio.model.social.FSGroup;
import com.minelio.model.user.UserInNonGroup;
import com.minelio.util.AppUtils;
import com.minelio.util.ImageLoader;
import com.minelio.util.background.GroupSyncManager;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class InvitationAdapter extends ArrayAdapter {

    /**
     * Color for the accept button once an invitation is settled. It is read once, when the class
     * loads.
     */
    private static final int disabledColor = Utils.getColorRes(R.color.cq);

    /**
     * This is the same list given to the constructor, not a copy. InvitationHandler changes
     * statuses in it in place, and getCount reads its size directly.
     */
    private final List<InvitationItem> items;

    private Context context;
    /**
     * One dialog is shared by every row. Each button tap shows it and every handler reply cancels
     * it, whatever the outcome.
     */
    private Dialog progressDialog;

    public InvitationAdapter(Context context, List<InvitationItem> items) {
        // R.layout.gp is the row layout; getView inflates the same layout.
        super(context, R.layout.gp, items);

        this.context = context;
        this.items = items;
        this.progressDialog = DialogFactory.showLoadingDialogAlt(this.context, "");
    }

    private void bindView(ViewHolder holder, final InvitationItem curItem, final int position) {
        // Id of the invitation record, taken from the group info or the shop info. Only case 3 of
        // the handler reads it, because the shop delete reply is not parsed.
        long entityId = curItem.isGroupInvitation() ? curItem.getGroupInfo().getId() : curItem.getShopInfo().getId();
        // Each bind makes a new handler, so every request carries the id of the row that sent it.
        final InvitationHandler handler = new InvitationHandler(this, entityId);

        String picUrl = null;
        String name = null;
        if (curItem.isGroupInvitation()) {
            holder.infoView.setVisibility(View.VISIBLE);
            // The placeholder is set on every bind because a recycled holder may last have shown a
            // shop row with the other placeholder.
            GenericDraweeHierarchy hierarchy = holder.avatarView.getHierarchy();
            hierarchy.setPlaceholderImage(R.drawable.ls);
            holder.avatarView.setHierarchy(hierarchy);

            picUrl = curItem.getGroupInfo().getGroup().getPortrait_qc();
            name = curItem.getGroupInfo().getGroup().getName();
            // The inviter line prefers the name stored locally for the inviter's id; if that is
            // null or "", it falls back to the nickname sent in the invitation.
            if (curItem.getGroupInfo().getCurrent_inviter() != null) {
                long inviterId = curItem.getGroupInfo().getCurrent_inviter().getId();
                UserInNonGroup user = new UserInNonGroup(inviterId);
                user.initFromDb();
                String inviterName = user.getName();
                if (inviterName == null || inviterName.equals("")) {
                    holder.infoView.setText(StringUtils.getFormattedString(R.string.qx, new Object[]{curItem.getGroupInfo().getCurrent_inviter().getNickname()}));
                } else {
                    holder.infoView.setText(StringUtils.getFormattedString(R.string.qx, new Object[]{inviterName}));
                }
            } else {
                // With no inviter the info line is hidden. Both branches set it back to VISIBLE at
                // the start because views are recycled.
                holder.infoView.setVisibility(View.GONE);
            }

            // Group status mapping: "active" or "invited" shows u2, and "inactive" shows u5, both
            // with reject hidden and accept greyed and not clickable. Any other status leaves both
            // buttons live.
            if (curItem.getGroupInfo().getStatus().equals("active") || curItem.getGroupInfo().getStatus().equals("invited")) {
                holder.rejectButton.setVisibility(View.GONE);
                holder.acceptButton.setText(R.string.u2);
                holder.acceptButton.setBackgroundColor(disabledColor);
                holder.acceptButton.setClickable(false);
            } else if (curItem.getGroupInfo().getStatus().equals("inactive")) {
                holder.rejectButton.setVisibility(View.GONE);
                holder.acceptButton.setText(R.string.u5);
                holder.acceptButton.setBackgroundColor(disabledColor);
                holder.acceptButton.setClickable(false);
            } else {
                holder.rejectButton.setVisibility(View.VISIBLE);
                // Reject sends a PATCH with accept=false and code 1, which pairs with case 1 in
                // InvitationHandler.
                holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.show();
                        List params = new ArrayList<>();
                        params.add(new BasicNameValuePair("accept", "false"));
                        String url = "https://api.service.example/fsgroup-member-inviting/"
                                + curItem.getGroupInfo().getId()
                                + "/";
                        HttpApi.patchForm(handler, url, 1, params);
                    }
                });
                holder.acceptButton.setText(R.string.u1);
                // The drawable is restored because a recycled row may still carry disabledColor
                // from a settled invitation.
                holder.acceptButton.setBackgroundResource(R.drawable.dt);
                // Accept sends the same PATCH with accept=true and code 0, which InvitationHandler
                // handles as a join.
                holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.show();
                        List params = new ArrayList<>();
                        params.add(new BasicNameValuePair("accept", "true"));
                        String url = "https://api.service.example/fsgroup-member-inviting/"
                                + curItem.getGroupInfo().getId()
                                + "/";
                        HttpApi.patchForm(handler, url, 0, params);
                    }
                });
            }
        } else {
            holder.infoView.setVisibility(View.VISIBLE);
            GenericDraweeHierarchy hierarchy = holder.avatarView.getHierarchy();
            hierarchy.setPlaceholderImage(R.drawable.ly);
            holder.avatarView.setHierarchy(hierarchy);

            picUrl = curItem.getShopInfo().getShop_info().getPortrait_qc();
            name = curItem.getShopInfo().getShop_info().getName();
            // acr is the fallback label for any category outside 1 to 5; for example, category 7
            // keeps acr.
            int categoryResId = R.string.acr;
            switch (curItem.getShopInfo().getCategory()) {
                case 1:
                    categoryResId = R.string.aco;
                    break;
                case 2:
                    categoryResId = R.string.acs;
                    break;
                case 3:
                    categoryResId = R.string.acp;
                    break;
                case 4:
                    categoryResId = R.string.act;
                    break;
                case 5:
                    categoryResId = R.string.acq;
                    break;
                default:
                    break;
            }
            String categoryStr = context.getResources().getString(categoryResId);
            holder.infoView.setText(StringUtils.getFormattedString(R.string.ac6, new Object[]{categoryStr}));

            // Shop status mapping: unlike groups, only "active" shows u2. "invited" falls through
            // to the live buttons.
            if (curItem.getShopInfo().getStatus().equals("active")) {
                holder.rejectButton.setVisibility(View.GONE);
                holder.acceptButton.setText(R.string.u2);
                holder.acceptButton.setBackgroundColor(disabledColor);
                holder.acceptButton.setClickable(false);
            } else if (curItem.getShopInfo().getStatus().equals("inactive")) {
                holder.rejectButton.setVisibility(View.GONE);
                holder.acceptButton.setText(R.string.u5);
                holder.acceptButton.setBackgroundColor(disabledColor);
                holder.acceptButton.setClickable(false);
            } else {
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.acceptButton.setText(R.string.u1);
                holder.acceptButton.setBackgroundResource(R.drawable.dt);
                // Rejecting a shop invitation sends a DELETE of the staff record with code 3. The
                // handler then marks the row inactive itself instead of reading a reply body.
                holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.show();
                        String url = "https://api.service.example/fsshop-staff/"
                                + curItem.getShopInfo().getId()
                                + "/?type=1";
                        HttpApi.deleteAsync(handler, url, 3);
                    }
                });
                // Accepting a shop invitation sends a PATCH with status=active and code 2. The
                // handler copies the status returned by the server.
                holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.show();
                        List params = new ArrayList<>();
                        params.add(new BasicNameValuePair("status", "active"));
                        String url = "https://api.service.example/fsshop-staff/"
                                + curItem.getShopInfo().getId()
                                + "/?type=1";
                        HttpApi.patchForm(handler, url, 2, params);
                    }
                });
            }
        }

        // The avatar and name are set after either branch from the values it picked.
        ImageLoader.loadImage(picUrl, holder.avatarView);
        holder.nameView.setText(name);
    }

    public InvitationItem getInvitationItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getInvitationItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay with an item if the list changes order.
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        InvitationItem curItem = getInvitationItem(position);
        ViewHolder holder = null;
        View view = convertView;

        // A holder is made and tagged only for a freshly inflated row; recycled rows already carry
        // one, and it is read back below in both cases.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.gp, parent, false);

            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        holder = (ViewHolder) view.getTag();
        // clear runs before binding so a recycled row drops the previous item's avatar and name.
        holder.clear();

        bindView(holder, curItem, position);
        return view;
    }

    /**
     * Caches the five row views. clear resets only the avatar and the name; bindView sets the info
     * line and the buttons on every bind.
     */
    private class ViewHolder {

        SimpleDraweeView avatarView;
        TextView nameView;
        TextView infoView;
        Button rejectButton;
        Button acceptButton;

        public ViewHolder(View view) {
            avatarView = (SimpleDraweeView) view.findViewById(R.id.a54);
            nameView = (TextView) view.findViewById(R.id.a55);
            infoView = (TextView) view.findViewById(R.id.is);
            rejectButton = (Button) view.findViewById(R.id.oj);
            acceptButton = (Button) view.findViewById(R.id.oh);
            init();
        }

        private void init() {
            clear();
        }

        public void clear() {
            ImageLoader.loadImage(null, avatarView);
            nameView.setText("");
        }

    }

    // 必须使用私有内部类, 并且使用静态, 否则有内存泄漏隐患
    private static class InvitationHandler extends Handler {

        /**
         * If the adapter has been collected by the time a reply arrives, handleMessage returns
         * without doing anything.
         */
        private final WeakReference<InvitationAdapter> adapterRef;
        /**
         * Invitation id captured at bind time; case 3 uses it to find the row to mark.
         */
        private long itemId;

        InvitationHandler(InvitationAdapter adapter, long itemId) {
            this.adapterRef = new WeakReference<>(adapter);
            this.itemId = itemId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            InvitationAdapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }

            // msg.what is the request code set at the tap: 0 joins a group, 1 rejects a group, 2
            // accepts a shop, 3 deletes a shop staff invitation.
            switch (msg.what) {
                // 加入所属群
                case 0: {
                    // The dialog is cancelled before the success check so that it also closes on
                    // failure.
                    if (adapter.progressDialog != null) {
                        adapter.progressDialog.cancel();
                    }

                    // msg.arg1 is read as the success flag and msg.obj as the response body
                    // string.
                    if (AppUtils.toBoolean(msg.arg1)) {
                        FSInvitationGroupInfo groupInfo = JsonUtils.fromJson((String) msg.obj, FSInvitationGroupInfo.class);
                        long gid = groupInfo.getId();

                        // Every item whose group invitation id matches is updated, not just the
                        // first. Shop items are skipped by the null check.
                        for (InvitationItem item: adapter.items) {
                            if (item.getGroupInfo() != null && item.getGroupInfo().getId() == gid) {
                                item.getGroupInfo().setStatus(groupInfo.getStatus());
                            }
                        }
                        // Rebinding turns the new status into button state; for example, "active"
                        // makes the row show a greyed u2.
                        adapter.notifyDataSetChanged();

                        // The group's own id, not the invitation id gid, is passed on and queued
                        // in the group prefs for the sync to fetch, and only when
                        // FSGroup.isLegalId accepts it; a missing group gives null.
                        Long groupEntityId = groupInfo.getGroup() == null ? null : groupInfo.getGroup().getId();
                        if (FSGroup.isLegalId(groupEntityId)) {
                            GroupAppAddActivity.recordGroupAccess(groupEntityId);
                            new UserPreferences(adapter.context).getGroupMinePrefs().add(groupEntityId);
                        }

                        // These side effects run only after a successful join: the refresh flag is
                        // set and a cache sync is scheduled.
                        FanShopApplication.getHelper().setActive(true);
                        GroupSyncManager.getInstance().scheduleCacheSync();
                    } else {
                        // The failure toast appears only when Utils.checkNetMessage accepts the
                        // message; otherwise the failure is silent.
                        if (Utils.checkNetMessage(msg)) {
                            Utils.showResToast(R.string.a4);
                        }
                    }
                }
                break;

                // 拒绝加入所属群
                case 1: {
                    if (adapter.progressDialog != null) {
                        adapter.progressDialog.cancel();
                    }

                    if (AppUtils.toBoolean(msg.arg1)) {
                        // The reject reply is parsed the same way as a join, but only the status
                        // is copied; nothing is recorded or synced.
                        FSInvitationGroupInfo groupInfo = JsonUtils.fromJson((String) msg.obj, FSInvitationGroupInfo.class);

                        for (InvitationItem item: adapter.items) {
                            if (item.getGroupInfo() != null && item.getGroupInfo().getId().equals(groupInfo.getId())) {
                                item.getGroupInfo().setStatus(groupInfo.getStatus());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (Utils.checkNetMessage(msg)) {
                            Utils.showResToast(R.string.a8f);
                        }
                    }
                }
                break;

                // 接收/拒绝邀请加入所属cafe
                case 2: {
                    if (adapter.progressDialog != null) {
                        adapter.progressDialog.cancel();
                    }

                    if (AppUtils.toBoolean(msg.arg1)) {
                        // The reply carries the invitation id used for matching and the new status
                        // to copy into the rows.
                        FSInvitationShopInfo shopInfo = JsonUtils.fromJson((String) msg.obj, FSInvitationShopInfo.class);

                        for (InvitationItem item: adapter.items) {
                            if (item.getShopInfo() != null && item.getShopInfo().getId().equals(shopInfo.getId())) {
                                item.getShopInfo().setStatus(shopInfo.getStatus());
                            }
                        }
                        adapter.notifyDataSetChanged();

                        // The shop's own id is taken from shop_info, with null when that is
                        // missing, and it is recorded only if FSGroup.isLegalId accepts it.
                        Long shopEntityId = shopInfo.getShop_info() == null ? null : shopInfo.getShop_info().getId();
                        if (FSGroup.isLegalId(shopEntityId)) {
                            GroupAppAddActivity.recordShopAccess(shopEntityId);
                        }

                        // The refresh flag is set here as for a group join, but no cache sync is
                        // scheduled.
                        FanShopApplication.getHelper().setActive(true);
                    } else {
                        if (Utils.checkNetMessage(msg)) {
                            Utils.showResToast(R.string.a4);
                        }
                    }
                }
                break;

                // 接收/拒绝邀请加入所属cafe
                case 3: {
                    if (adapter.progressDialog != null) {
                        adapter.progressDialog.cancel();
                    }

                    if (AppUtils.toBoolean(msg.arg1)) {
                        for (InvitationItem item: adapter.items) {
                            // The reply body is not read, so the row is found by the itemId
                            // captured at bind time; the long is boxed for equals.
                            if (item.getShopInfo() != null && item.getShopInfo().getId().equals(itemId)) {
                                // A local "inactive" status makes the row show u5 with reject
                                // hidden.
                                item.getShopInfo().setStatus("inactive");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (Utils.checkNetMessage(msg)) {
                            Utils.showResToast(R.string.a8f);
                        }
                    }
                }
                break;

                default:
                    break;
            }
        }
    }
}

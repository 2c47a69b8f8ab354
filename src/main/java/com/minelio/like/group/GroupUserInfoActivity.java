/*
 * Shows a user's profile inside one group, on top of UserInfoActivity, and lets the group owner
 * grant or revoke that user's admin role. parseIntent checks the group id and any member passed in
 * the intent, and loads a cached group from the database. initData then binds whatever is already
 * cached. onReady creates ProfileHandler and fetches the member, plus the group if it was not
 * cached. ProfileHandler sends each reply, by resource id, to an on* callback that rebinds the
 * views. The adminChanged flag decides what finish reports to the caller.
 */
package com.minelio.like.group;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.chat.event.ChatUpdateEvent;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.me.UserInfoActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.Contact;
import com.minelio.model.like.FSGroupAdmin;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.social.FSGroup;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.user.GroupUser;
import com.minelio.model.user.UserInGroup;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

public class GroupUserInfoActivity extends UserInfoActivity
{
    private static final String TAG11 = "GroupUserInfoActivity";

    protected ProfileHandler handler;

    /**
     * Set in parseIntent only after it is checked to be a legal id, and used in every request URL.
     */
    protected long groupId2;

    /**
     * Stays illegal until a group with a legal owner is known, and updateAdminButton does nothing
     * while it is illegal.
     */
    protected long ownerId;

    /**
     * Created in parseIntent with the contact from the database, and refreshed from the member on
     * each bindMember.
     */
    protected UserInGroup userInGroup;

    protected FSGroupMember member;
    protected FSGroup group;

    protected RelativeLayout contentLayout;
    protected TextView adminStatusView;

    /**
     * Starts true. It is set true after a successful add and false after a successful remove.
     * finish returns the set_admin_one result only while it is false, so a remove followed by an
     * add returns nothing.
     */
    public boolean adminChanged = true;

    /**
     * A member without a user gets the illegal id and the method returns without starting
     * anything. Otherwise the contact is looked up in the database by user id.
     */
    public static void start(@NonNull Context context, @NonNull FSGroupMember member)
    {
        long userId;

        if (member.getMember() == null)
        {
            userId = FSUser.getIllegalId_long();
        }
        else
        {
            userId = member.getMember().getId();
        }

        if (!FSUser.isLegalId(userId))
        {
            return;
        }

        Contact contact = Contact.getStaticDbHelper().findById(Long.valueOf(userId));

        start(context, member, contact);
    }

    /**
     * With a contact, a contact chat is started. Otherwise the chat is started from the group
     * member.
     */
    public static void start(@NonNull Context context, @NonNull FSGroupMember member, @Nullable Contact contact)
    {
        if (contact != null)
        {
            startContactChat(context, contact);
        }
        else
        {
            startChatFromGroupMember(context, member);
        }
    }

    /**
     * Each call builds fresh params from the intent. Both parseParams and parseIntent use it.
     */
    protected GroupIntentParams createParams(@NonNull Intent intent)
    {
        GroupIntentParams intentParams = new GroupIntentParams();
        intentParams.prepareIntent(intent);

        return intentParams;
    }

    /**
     * Carries the group id and member through the intent extras "group_id" and "member", in
     * addition to the base params.
     */
    public static class GroupIntentParams extends IntentParams
    {
        public Long groupId = null;
        public FSGroupMember member = null;

        @NonNull
        @Override
        protected Class<?> getTargetClass()
        {
            return GroupUserInfoActivity.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent)
        {
            super.prepareIntent(intent);

            // A missing extra gives the illegal id, not null.
            groupId = intent.getLongExtra("group_id", AbsModel.getIllegalId_long());
            member = AppUtils.getJsonExtra(intent, "member", FSGroupMember.class);
        }

        @Nullable
        @Override
        public Bundle getExtras()
        {
            // Fills a missing userId or groupId from the member, and gives up when they disagree.
            // For example, userId 42 with a member whose user is 17 returns null. This branch
            // expects the member to carry a user.
            if (member != null)
            {
                if (userId == null)
                {
                    userId = (long) member.getMember().getId();
                }
                else if (!userId.equals((long) member.getMember().getId()))
                {
                    LogUtils.Logger2.debug(TAG11, "wrong user id");
                    return null;
                }

                if (groupId == null)
                {
                    groupId = (long) member.getGroup();
                }
                else if (!groupId.equals((long) member.getGroup()))
                {
                    LogUtils.Logger2.debug(TAG11, "wrong group id");
                    return null;
                }
            }

            // The base extras may be null, and then nothing is returned.
            Bundle extras = super.getExtras();

            if (extras == null)
            {
                return null;
            }

            if (AbsModel.isLegalId(groupId))
            {
                extras.putLong("group_id", groupId);

                if (member != null)
                {
                    AppUtils.putJson(extras, "member", member);
                }

                return extras;
            }
            else
            {
                LogUtils.Logger2.debug(TAG11, "wrong data");
                return null;
            }
        }
    }

    /**
     * Keeps the contact in userInGroup in step with the base class.
     */
    @Override
    public void onContactChanged(@Nullable Contact contact)
    {
        super.onContactChanged(contact);
        userInGroup.setContact(contact);
    }

    /**
     * Stores the new admin record id on the member and rebinds, which changes the status text and
     * refreshes the admin row.
     */
    protected void onAdminSet(FSGroupAdmin admin)
    {
        contentLayout.setClickable(true);

        Utils.showResToast(R.string.to);

        if (member == null)
        {
            return;
        }

        member.setAdmin(admin.getId());
        bindMember(member);
    }

    /**
     * A null member opens the not-found dialog, whose button finishes the activity.
     */
    protected void onMemberLoaded(@Nullable FSGroupMember member)
    {
        if (member == null)
        {
            showNotFoundDialog();
        }
        else
        {
            bindMember(member);
        }
    }

    protected void onGroupLoaded(@NonNull FSGroup group)
    {
        bindGroup(group);
    }

    /**
     * Does nothing. Without a known owner, updateAdminButton keeps returning early.
     */
    protected void onGroupLoadFailed()
    {
    }

    /**
     * Falls back to a fixed string when the server gives no message.
     */
    protected void onAdminRemoveError(@Nullable String message)
    {
        contentLayout.setClickable(true);

        if (message == null)
        {
            message = Utils.getStringRes(R.string.tq);
        }

        Utils.showToastText(message);
    }

    /**
     * Shows no dialog. It fills three labelled fields: remark name, alias and nickname.
     */
    protected void showActionDialog(@Nullable String possibleName, @Nullable String nickName, @Nullable String remarkName)
    {
        setLabelTriple(
                R.string.tm, remarkName,
                R.string.tk, possibleName,
                R.string.tl, nickName);
    }

    @Override
    protected IntentParams parseParams(@NonNull Intent originIntent)
    {
        return createParams(originIntent);
    }

    /**
     * A 403 shows a message dialog; any other status is only logged. The views are reset first in
     * both cases.
     */
    protected void onRequestError2(int statusCode, @Nullable String responseBody)
    {
        resetViews();

        if (statusCode == HttpStatus.SC_FORBIDDEN)
        {
            DialogHelper.showMessage(this, R.string.tu);
        }
        else
        {
            ProfileHandler.logError(responseBody);
        }
    }

    /**
     * Sets the button visibility: for yourself both buttons are hidden; for a saved contact only
     * the secondary button shows; otherwise both show.
     */
    protected void bindMember(@NonNull FSGroupMember member)
    {
        this.member = member;
        this.userInGroup.from(member);

        FSUserBrief user = member.getMember();
        String possibleName = member.getAlias();
        String nickname = null;
        String avatarUrl = null;

        if (user != null)
        {
            avatarUrl = user.getPortrait_qc();

            nickname = user.getNickname();
        }

        Contact contact = userInGroup.getContact();

        String remarkName = null;

        if (contact != null)
        {
            remarkName = contact.getRemarkName();
        }

        int visibleSecondary;
        int visiblePrimary;

        if (selfId == targetUserId)
        {
            visibleSecondary = View.GONE;
            visiblePrimary = View.GONE;
        }
        else if (userInGroup.getContact() != null)
        {
            visibleSecondary = View.VISIBLE;
            visiblePrimary = View.GONE;
        }
        else
        {
            visibleSecondary = View.VISIBLE;
            visiblePrimary = View.VISIBLE;
        }

        loadAvatarUrl(avatarUrl);
        showActionDialog(possibleName, nickname, remarkName);

        // The status text depends on whether the member has an admin record.
        int adminStatusRes = (member.getAdmin() != null) ? R.string.ts : R.string.tp;
        adminStatusView.setText(adminStatusRes);

        updateAdminButton();

        secondaryButton.setVisibility(visibleSecondary);
        primaryButton.setVisibility(visiblePrimary);
    }

    /**
     * Returns null until a member with a user is known.
     */
    @Override
    @Nullable
    protected String getAvatarUrl()
    {
        if (member == null || member.getMember() == null)
        {
            return null;
        }
        else
        {
            return member.getMember().getPortrait_qc();
        }
    }

    /**
     * The group is stored either way, but the owner id and the admin row change only when the
     * owner id is legal.
     */
    protected void bindGroup(@NonNull FSGroup group)
    {
        this.group = group;

        if (group.getOwner() != null && AbsModel.isLegalId(group.getOwner().getId()))
        {
            ownerId = group.getOwner().getId();
        }
        else
        {
            return;
        }

        updateAdminButton();
    }

    protected void onAdminAddError(@Nullable String message)
    {
        contentLayout.setClickable(true);

        if (message == null)
        {
            message = Utils.getStringRes(R.string.tn);
        }

        Utils.showToastText(message);
    }

    @Override
    protected boolean parseIntent()
    {
        if (!super.parseIntent())
        {
            return false;
        }

        GroupIntentParams intentParams = createParams(getIntent());

        // An illegal group id aborts, and parseIntent returns false.
        if (!AbsModel.isLegalId(intentParams.groupId))
        {
            LogUtils.Logger2.debug(TAG11, "wrong params");
            return false;
        }
        else
        {
            groupId2 = intentParams.groupId;
        }

        // The intent's member is kept only if its user's id equals targetUserId, its group equals
        // groupId2 and it carries a user. Otherwise it stays null until the network reply arrives.
        member = intentParams.member;

        if (member != null && (member.getMember() == null || targetUserId != member.getMember().getId() || groupId2 != member.getGroup()))
        {
            member = null;
        }

        // Saves the intent's user so it is stored before the network reply arrives.
        if (member != null && member.getMember() != null)
        {
            FSUser.getStaticDbHelper().saveOrUpdate(member.getMember());
        }

        // A cached group is kept only if its owner is legal. Otherwise group is set to null so
        // that loadGroupAndMember fetches it.
        group = FSGroup.getStaticDbHelper().findById(Long.valueOf(groupId2));
        this.ownerId = AbsModel.getIllegalId_long();

        if (group != null && group.getOwner() != null && AbsModel.isLegalId(group.getOwner().getId()))
        {
            this.ownerId = group.getOwner().getId();
        }
        else
        {
            group = null;
        }

        // The contact is read from the database before from(member) fills in the member data.
        this.userInGroup = new UserInGroup(targetUserId, groupId2);
        this.userInGroup.initContactFromDb();

        if (member != null)
        {
            this.userInGroup.from(member);
        }

        return true;
    }

    @Override
    protected void setupView()
    {
        super.setupView();

        // Reuses the base class's first row and status text as the admin row and its status.
        this.contentLayout = this.firstRow;
        this.adminStatusView = this.statusText;

        this.primaryButton.setText(R.string.aee);
    }

    @Override
    public void finish()
    {
        if (!adminChanged)
        {
            Intent intent = new Intent();
            intent.putExtra("set_admin_one", true);

            setResult(RESULT_OK, intent);
        }

        super.finish();
    }

    /**
     * The member is always fetched again, and the group only if no usable cache exists. The
     * resource ids tell ProfileHandler which reply is which.
     */
    protected void loadGroupAndMember()
    {
        HttpApi.getAsync(handler,
                "https://api.example/" + "fsgroup-members/?group=" + groupId2 + "&user=" + targetUserId,
                R.id.ku);

        if (group == null)
        {
            HttpApi.getAsync(handler,
                    "https://api.example/" + "fsgroup/" + groupId2 + "/",
                    R.id.ks);
        }
    }

    /**
     * Binds cached data so the screen fills before the network replies. bindMember's
     * updateAdminButton call returns early while ownerId is illegal, and bindGroup calls it again
     * once the owner is known.
     */
    @Override
    protected void initData()
    {
        super.initData();

        if (member != null)
        {
            bindMember(member);
        }

        if (group != null)
        {
            bindGroup(group);
        }
    }

    /**
     * Also hides the admin row.
     */
    @Override
    protected void resetViews()
    {
        super.resetViews();

        contentLayout.setVisibility(View.GONE);
    }

    protected void showNotFoundDialog()
    {
        resetViews();

        DialogHelper.showConfirmDialog(this, Utils.getStringRes(R.string.tt), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int i)
            {
                dialog.dismiss();
                GroupUserInfoActivity.this.finish();
            }
        }, false);
    }

    /**
     * The handler must exist before super.onReady and loadGroupAndMember, since both may send
     * requests through it.
     */
    @Override
    protected void onReady()
    {
        this.handler = new ProfileHandler(this);
        super.onReady();

        loadGroupAndMember();
    }

    @Override
    protected void onFirstRowClick()
    {
        showAdminToggleDialog();
    }

    /**
     * Only the owner viewing another user gets the admin row, and it is shown only once a member
     * is known. For example, with selfId 5, owner 5 and target 9 the row is visible; with target 5
     * it is hidden.
     */
    protected void updateAdminButton()
    {
        if (!AbsModel.isLegalId(ownerId))
        {
            return;
        }

        if (targetUserId != selfId && ownerId == selfId)
        {
            if (member != null)
            {
                contentLayout.setVisibility(View.VISIBLE);
                contentLayout.setClickable(true);
            }
        }
        else
        {
            contentLayout.setVisibility(View.GONE);
            contentLayout.setClickable(false);
        }
    }

    /**
     * Opens a contact chat when userInGroup marks the user as a contact and the contact exists.
     * Otherwise it opens a chat from the group member.
     */
    @Override
    protected void onSecondaryClick()
    {
        if (member == null)
        {
            return;
        }

        Contact contact = userInGroup.getContact();

        if (userInGroup.isContactItem() && contact != null)
        {
            openContactChat(contact);
        }
        else
        {
            openGroupChat(member);
        }
    }

    /**
     * The current admin record decides whether confirming removes the role or grants it. The
     * message names the user, with an empty string when no name is known.
     */
    protected void showAdminToggleDialog()
    {
        if (member == null)
        {
            return;
        }

        final boolean isAdmin = member.getAdmin() != null;

        String msg;
        String name = StringUtils.nullToEmpty(userInGroup.getNameNonNull());

        if (isAdmin)
        {
            msg = StringUtils.getFormattedString(R.string.tj, new Object[] { name });
        }
        else
        {
            msg = StringUtils.getFormattedString(R.string.ti, new Object[] { name });
        }

        DialogHelper.showConfirmDialog(this,
                msg,
                new DialogFactory.MsgDialogCallback()
                {
                    @Override
                    public void onPositiveClick(DialogInterface dialog)
                    {
                        dialog.dismiss();

                        if (isAdmin)
                        {
                            removeAdmin();
                        }
                        else
                        {
                            addAdmin();
                        }
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog)
                    {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The URL uses the admin record id, not the user id. The row stays unclickable until a reply
     * re-enables it.
     */
    protected void removeAdmin()
    {
        if (member == null || member.getAdmin() == null)
        {
            return;
        }

        contentLayout.setClickable(false);

        HttpApi.deleteAsync(handler,
                "https://api.example/" + "fsgroup-admin/" + member.getAdmin() + "/",
                R.id.k8);
    }

    /**
     * Clears the admin record and rebinds, so the status goes back to non-admin.
     */
    protected void onAdminRemoved()
    {
        contentLayout.setClickable(true);

        Utils.showResToast(R.string.tr);

        if (member == null)
        {
            return;
        }

        member.setAdmin(null);
        bindMember(member);
    }

    /**
     * Posts a form such as admin=9&group=31, for target user 9 in group 31. The row is disabled
     * until the reply arrives.
     */
    protected void addAdmin()
    {
        List<NameValuePair> postParams = new ArrayList<>();

        NameValuePair adminPair = new BasicNameValuePair("admin", String.valueOf(targetUserId));
        NameValuePair groupPair = new BasicNameValuePair("group", String.valueOf(groupId2));

        postParams.add(adminPair);
        postParams.add(groupPair);
        contentLayout.setClickable(false);

        HttpApi.postForm(
                handler,
                "https://api.example/" + "fsgroup-admin/",
                R.id.jv,
                postParams);
    }

    /**
     * Used when the reply body cannot be parsed into an admin record.
     */
    protected void onAdminAddFailed()
    {
        contentLayout.setClickable(true);
        Utils.showResToast(R.string.tn);
    }

    @Override
    protected void onPrimaryClick()
    {
        showRemoveDialog(Long.valueOf(groupId2));
    }

    /**
     * Routes replies by resource id. If the activity is gone, database writes still happen but no
     * view is touched.
     */
    public static class ProfileHandler extends RequestHandler<GroupUserInfoActivity>
    {
        public ProfileHandler(GroupUserInfoActivity context)
        {
            super(context);
        }

        /**
         * Stores the member as a GroupUser and its user, posts a ChatUpdateEvent so chat views can
         * refresh, and then hands the member to the activity.
         */
        protected void saveMember(@NonNull FSGroupMember member)
        {
            GroupUser groupUser = new GroupUser();
            groupUser.from(member);

            groupUser.getDbHelper().insertOrReplace();

            if (member.getMember() != null)
            {
                FSUser.getStaticDbHelper().saveOrUpdate(member.getMember());
            }

            ChatUpdateEvent en = new ChatUpdateEvent();
            en.setUser(groupUser);
            EventBus.getDefault().post(en);

            GroupUserInfoActivity activity = activityRef.get();

            if (activity != null)
            {
                activity.onMemberLoaded(member);
            }
        }

        @Override
        protected boolean onSuccess(int resourceId, int statusCode, String responseBody, int flags)
        {
            GroupUserInfoActivity activity = activityRef.get();

            if (resourceId == R.id.ku)
            {
                PagedQueryList<FSGroupMember> list = JsonUtils.fromJson(responseBody, new TypeToken<PagedQueryList<FSGroupMember>>()
                {
                });

                FSGroupMember member;

                // Only the first result is used. A null list, an empty list or a null first entry
                // all count as not found.
                if (list == null ||
                        list.getResults() == null ||
                        list.getResults().size() == 0 || (member = list.getResults().get(0)) == null)
                {
                    if (activity != null)
                    {
                        activity.onMemberLoaded(null);
                    }

                    return true;
                }

                FSUserBrief user = member.getMember();

                if (user != null)
                {
                    FSUser.getStaticDbHelper().saveOrUpdate(user);
                }

                saveMember(member);
            }
            else if (resourceId == R.id.ks)
            {
                FSGroup group = JsonUtils.fromJson(responseBody, FSGroup.class);

                if (group == null)
                {
                    if (activity != null)
                    {
                        activity.onGroupLoadFailed();
                    }
                }
                else
                {
                    // The group is written to the database even if the activity is gone.
                    group.getDbHelper().insertOrReplace();

                    if (activity != null)
                    {
                        activity.onGroupLoaded(group);
                    }
                }
            }
            else if (resourceId == R.id.jv)
            {
                FSGroupAdmin admin = JsonUtils.fromJson(responseBody, FSGroupAdmin.class);

                if (admin == null)
                {
                    if (activity != null)
                    {
                        activity.onAdminAddFailed();
                    }
                }
                else
                {
                    if (activity != null)
                    {
                        activity.onAdminSet(admin);
                        activity.adminChanged = true;
                    }
                }
            }
            else if (resourceId == R.id.k8)
            {
                if (activity != null)
                {
                    activity.onAdminRemoved();
                    activity.adminChanged = false;
                }
            }

            // Every resource id, including unknown ones, is reported as handled.
            return true;
        }

        @Override
        protected boolean onFailure(int resourceId, int statusCode, String responseBody, int flags)
        {
            GroupUserInfoActivity activity = activityRef.get();
            // The callbacks receive this derived message, not the raw response body.
            String message = getErrorMessage(statusCode, responseBody);

            if (resourceId == R.id.ku)
            {
                if (activity != null)
                {
                    activity.onRequestError2(statusCode, message);
                }
            }
            else if (resourceId == R.id.ks)
            {
                if (activity != null)
                {
                    activity.onGroupLoadFailed();
                }
            }
            else if (resourceId == R.id.jv)
            {
                if (activity != null)
                {
                    activity.onAdminAddError(message);
                }
            }
            else if (resourceId == R.id.k8)
            {
                if (activity != null)
                {
                    activity.onAdminRemoveError(message);
                }
            }

            return true;
        }
    }
}

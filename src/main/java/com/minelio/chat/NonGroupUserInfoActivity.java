/*
 * Shows the profile of a user reached outside a group and picks its action button from the contact
 * state. NonGroupUserInfoArgs carries the user across the intent as an id plus optional JSON
 * copies of a contact and a brief. parseIntent rebuilds a UserInNonGroup from the local database
 * and then lays over it what the caller passed. onReady binds the view and refreshes from the
 * server only when the model asks for it, and onContactChanged rebinds on every contact change.
 */
package com.minelio.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minelio.cos.R;
import com.minelio.me.UserInfoActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.Contact;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.user.UserInNonGroup;
import com.minelio.util.AppUtils;

/**
 * Profile of a user met outside a group: a contact, a friend request or a search result. A
 * contact can be chatted with; anyone else can be asked to be a friend.
 */
public class NonGroupUserInfoActivity extends UserInfoActivity {

    /**
     * Built in parseIntent, so it is null before then; getAvatarUrl checks for that.
     */
    protected UserInNonGroup user;

    /**
     * The user is given by userId, friendId, the contact or the user brief, whichever is set.
     */
    public static class NonGroupUserInfoArgs extends IntentParams {
        @Nullable
        public Contact contact = null;
        /**
         * Holds the illegal id unless set, and is only used by getExtras when it is legal.
         */
        public long friendId = AbsModel.getIllegalId_long();
        @Nullable
        protected FSUserBrief userBrief = null;
        protected boolean fromQrcode = false;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return NonGroupUserInfoActivity.class;
        }

        public void setUserBrief(@Nullable FSUserBrief userBrief) {
            this.userBrief = userBrief;
        }

        public void setUser(@Nullable FSUserBrief userBrief) {
            this.userBrief = userBrief;
        }

        public void setFromQrcode(boolean fromQrcode) {
            this.fromQrcode = fromQrcode;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            // The keys must match those getExtras writes, or the screen gets no contact or brief.
            contact = AppUtils.getJsonExtra(intent, "contact", Contact.class);
            userBrief = AppUtils.getJsonExtra(intent, "user_brief", FSUserBrief.class);
            fromQrcode = intent.getBooleanExtra("from_qrcode", false);
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // The first source set wins: an existing userId, then friendId, then the contact, then
            // the brief. For example, friendId 42 with a contact for user 7 gives userId 42, while
            // the contact is still written to the bundle.
            if (userId == null && AbsModel.isLegalId(friendId)) {
                userId = friendId;
            }
            if (userId == null && contact != null) {
                userId = contact.getUserId();
            }
            if (userId == null && userBrief != null && AbsModel.isLegalId(userBrief.getId())) {
                userId = (long) userBrief.getId();
            }

            // When the superclass gives no bundle, none of the extras below are added and the
            // caller gets null.
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }
            if (contact != null) {
                AppUtils.putJson(bundle, "contact", contact);
            }
            if (userBrief != null) {
                AppUtils.putJson(bundle, "user_brief", userBrief);
            }
            bundle.putBoolean("from_qrcode", fromQrcode);
            return bundle;
        }
    }

    @Override
    protected IntentParams parseParams(@NonNull Intent intent) {
        NonGroupUserInfoArgs args = new NonGroupUserInfoArgs();
        args.prepareIntent(intent);
        return args;
    }

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        // The args are parsed again from the intent; targetUserId is read only after the
        // superclass parse succeeded.
        NonGroupUserInfoArgs args = (NonGroupUserInfoArgs) this.parseParams(this.getIntent());
        this.user = new UserInNonGroup(this.targetUserId);
        // The database is read first so that the brief passed in overrides stored values.
        this.user.initFromDb();
        if (args.userBrief != null) {
            this.user.setUserBrief(args.userBrief);
        }
        // A contact for some other user is ignored, so it cannot change which actions this profile
        // offers.
        if (args.contact != null && args.contact.getUserId() == this.targetUserId) {
            this.user.setContact(args.contact);
        }
        return true;
    }

    @Override
    protected void onReady() {
        super.onReady();

        this.bindUser();
        // The bound data shows at once, and a server refresh happens only when the model reports
        // it stale.
        if (this.user.needUpdateByServer()) {
            this.user.updateFromServer();
        }
    }

    /** Own profile shows no buttons; a contact can be chatted with; anyone else can be added. */
    protected void bindUser() {
        Contact contact = this.user.getContact();
        this.titleText.setText(this.user.getNameNonNull());
        this.loadAvatarUrl(this.user.getPortraitQc());
        this.setLabelPair(
                R.string.tm, contact == null ? null : contact.getRemarkName(),
                R.string.tl, this.user.getNickname());
        this.contentContainer.setVisibility(View.VISIBLE);

        // For anyone else exactly one button shows: chat for a contact whose status is ok,
        // otherwise add. For example, a contact with a status that is not ok gets the add button.
        boolean self = this.selfId == this.targetUserId;
        boolean canChat = contact != null && contact.isStatusOk();
        this.secondaryButton.setVisibility(!self && canChat ? View.VISIBLE : View.GONE);
        this.primaryButton.setVisibility(!self && !canChat ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSecondaryClick() {
        Contact contact = this.user.getContact();
        if (contact != null) {
            this.openContactChat(contact);
        }
    }

    @Override
    public void onContactChanged(@Nullable Contact contact) {
        super.onContactChanged(contact);
        // The contact is stored before rebinding, so the buttons switch between chat and add as
        // its status changes.
        this.user.setContact(contact);
        this.bindUser();
    }

    @Nullable
    @Override
    protected String getAvatarUrl() {
        return this.user == null ? null : this.user.getPortraitQc();
    }
}

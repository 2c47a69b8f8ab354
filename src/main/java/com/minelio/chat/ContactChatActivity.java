/*
 * Runs a one-to-one chat screen for a single contact, where the contact's status and kind decide
 * what the screen allows. While the status is not OK, sending is blocked and a dialog offers a
 * friend request or a chat-only request, posted through the nested request handler. Messages, the
 * new-message type and the chat summary all come from the friend store or the direct store, chosen
 * by the contact's kind. A dynamic receiver follows friend added and deleted events and refreshes
 * the list. On pause, stale summaries are removed, and the nested args class carries the contact
 * between screens as JSON.
 */
package com.minelio.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.chat.broadcast.AckBroadcast;
import com.minelio.chat.broadcast.ChatBroadcast;
import com.minelio.chat.broadcast.ChatMessageBroadcast;
import com.minelio.chat.broadcast.FriendEvent;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger;
import com.minelio.comproto.ComProtoError;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.Contact;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.model.user.UserInNonGroup;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.AppUtils;
import com.minelio.util.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Chat contact activity
 */
public class ContactChatActivity extends BaseUserChatActivity {

    private static final String TAG = "ContactChatActivity";
    /**
     * Built in initCallback with the current chatUserId and passed to every friend request post,
     * so it stays null until initCallback has run.
     */
    private ContactChatActivity.FriendDeleteCallback deleteCallback;

    protected UserInNonGroup user;
    /**
     * Drives canSendMessage, the store used for loading and the message type; it is replaced or
     * re-statused by broadcasts and the request callback.
     */
    protected Contact contact;

    /**
     * Stays null until registerFriendReceiver runs; unregisterFriendReceiver checks this before
     * unregistering.
     */
    private BroadcastReceiver friendStatusReceiver = null;

    @Override
    protected void onResumeChat() {
        super.onResumeChat();
        // Calls the base refresh directly rather than this class's override, which would show the
        // not-friend dialog a second time on the same resume.
        super.onRefreshChat();

        if (!this.contact.isStatusOk()) {
            showNotFriendDialog();
        }
    }

    @Override
    protected void onRefreshChat() {
        super.onRefreshChat();

        if (!this.contact.isStatusOk()) {
            showNotFriendDialog();
        }
    }

    @Override
    protected boolean canSendMessage() {
        // Both rules must hold, so a contact whose status is not OK blocks sending even when the
        // base class would allow it.
        return super.canSendMessage() && contact.isStatusOk();
    }

    @Override
    protected BaseChatActivity.ForwardParams createChatArgs(@NonNull Intent intent) {
        return createContactArgs(intent);
    }

    @Override
    @Nullable
    public String getChatTitle(long messageOwner) {
        // Messages owned by the current user are titled with the account id, and all others with
        // the chat partner's name.
        return messageOwner == this.myUserId ? getAccountId() : user.getName();
    }

    @Override
    @NonNull
    protected List<SingleChatMessage> loadMessages(int s, int e) {
        // Fetches one page of cc messages older than oldestMessageId. Friend is checked before
        // direct, so a contact that is both reads the friend store. A contact that is neither gets
        // an empty list.
        int cc = getLoadCount(s, e);

        if (this.contact.isFriend()) {
            return SingleChatMessage.getStaticDbHelper(this.chatUserId).loadFriendMessages(this.oldestMessageId, cc);
        }
        else if (this.contact.isDirectChat()) {
            return SingleChatMessage.getStaticDbHelper(this.chatUserId).loadDirectMessages(this.oldestMessageId, cc);
        }
        else {
            return new ArrayList<>();
        }
    }

    @Override
    protected void onMsgError(ComProtoError.MsgError msgError) {
        super.onMsgError(msgError);

        // Persists E_DELETED through updateStatus, so canSendMessage turns false and later
        // refreshes show the not-friend dialog.
        if (msgError == ComProtoError.MsgError.ERROR_CHAT_NOT_FRIEND) {
            // Get deleted
            this.contact.updateStatus(Contact.Status.E_DELETED);
        }
    }

    protected void setContactStatus(Contact.Status contactStatus) {
        // Sets the status on the contact held by this screen. The request callback calls it after
        // a friend request is handled.
        this.contact.setStatus(contactStatus);
    }


    /**
     * Posts a form with friend_to set to chatUserId, and adds chat_only only when requestOnly is
     * true. For example, with chatUserId 42 and requestOnly true, it sends friend_to=42 and
     * chat_only=true, while false sends only friend_to=42. The request code R.id.jx lets the
     * callback match the response.
     */
    protected void sendFriendRequest(boolean requestOnly) {
        List<NameValuePair> args = new ArrayList<>();

        NameValuePair friendTo = new BasicNameValuePair("friend_to", String.valueOf(this.chatUserId));
        NameValuePair chatOnly = new BasicNameValuePair("chat_only", String.valueOf(requestOnly));

        args.add(friendTo);
        if (requestOnly) {
            args.add(chatOnly);
        }

        HttpApi.postForm(this.deleteCallback,
                "https://ssl.example/fsfriend/",
                R.id.jx,
                args);
    }

    @Override
    protected boolean acceptBroadcast(@NonNull AckBroadcast ackBroadcast) {
        // An ack counts only when the base filter accepts it and it belongs to this contact's
        // chat.
        return super.acceptBroadcast(ackBroadcast) && isContactChatMessage(ackBroadcast);
    }

    @Override
    protected boolean acceptNotify(@NonNull ChatMessageBroadcast notifyMessage) {
        return super.acceptNotify(notifyMessage) && isContactChatMessage(notifyMessage);
    }

    @Override
    protected void registerFriendReceiver() {
        super.registerFriendReceiver();

        // Add dynamic broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        // Only friendStatusChange broadcasts reach the receiver below.
        intentFilter.addAction("friendStatusChange");

        this.friendStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                FriendEvent friendEvent = new FriendEvent();
                friendEvent.fromIntent(intent);

                // An added event for another user is ignored. For this chat, the contact is
                // reloaded from the database, and if no row exists, the current object is just set
                // to E_OK.
                if (friendEvent.isFriendAdded()) {
                    if (friendEvent.userId != chatUserId) {
                        return;
                    }

                    // Contact restored
                    Contact contact = Contact.getStaticDbHelper().findById(chatUserId);
                    if (contact == null) {
                        ContactChatActivity.this.contact.setStatus(Contact.Status.E_OK);
                    }
                    else {
                        ContactChatActivity.this.contact = contact;
                    }
                }
                else if (friendEvent.isFriendDeleted()) {
                    // A deleted event for another user is ignored, unless it names the current
                    // user's own id, which closes this screen.
                    if (friendEvent.userId != chatUserId) {
                        if (friendEvent.userId == myUserId) {
                            ContactChatActivity.this.finish();
                        }
                        return;
                    }

                    // Contact deleted
                    Contact contact = Contact.getStaticDbHelper().findById(chatUserId);
                    if (contact == null) {
                        ContactChatActivity.this.contact.setStatus(Contact.Status.E_DELETED);
                    }
                    else {
                        ContactChatActivity.this.contact = contact;
                    }
                }
                else {
                    // Events that are neither added nor deleted return before the adapter refresh.
                    return;
                }

                // Redraws the list so rows reflect the new contact status.
                adapter.notifyDataSetChanged();
            }

        };
        registerReceiver(this.friendStatusReceiver, intentFilter);
    }

    @Override
    protected void unregisterFriendReceiver() {
        super.unregisterFriendReceiver();

        // Unregister dynamic broadcast receiver
        if (this.friendStatusReceiver != null) {
            unregisterReceiver(this.friendStatusReceiver);
        }
    }

    public void showNotFriendDialog() {
        // A one-element array holding the formatted text with the contact's name.
        String[] nonFriendNameActual = {StringUtils.getFormattedString(R.string.ls, contact.getStringName())};
        String mainMessage = Utils.getStringRes(R.string.lr);

        int idxAddFriend = 0;
        int idxAddChat = 1;
        int rute = Utils.getColorRes(R.color.pw);
        int black = Utils.getColorRes(R.color.pw);
        DialogFactory.showMsgDialogFull(this,
                null,
                nonFriendNameActual,
                mainMessage,
                null,
                Utils.getStringRes(R.string.pk),
                rute,
                black,
                Utils.getColorRes(R.color.c4),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Button index 0 sends a full friend request and index 1 a chat-only
                        // request. Any other index only dismisses the dialog.
                        if (which == idxAddFriend) {
                            sendFriendRequest(false);
                        }
                        else if (which == idxAddChat) {
                            sendFriendRequest(true);
                        }

                        dialog.dismiss();
                    }
                },
                null,
                false);
    }

    @Override
    protected BaseUserChatActivity.UserChatArgs getChatArgs(@NonNull Intent intent) {
        return createContactArgs(intent);
    }

    /**
     * A failed message is retried only while the contact status is OK. Otherwise the user gets the
     * not-friend dialog instead.
     */
    protected void onMessageFailed(@NonNull SingleChatMessage singleChatMessage) {
        if (this.contact.isStatusOk()) {
            super.onMessageRetry(singleChatMessage);
        }
        else {
            showNotFriendDialog();
        }
    }

    /**
     * Requires the base load to succeed first. A contact from the intent is kept only if its user
     * id matches chatUserId, and otherwise the database row is used. For example, an intent
     * contact for user 7 while chatUserId is 9 is dropped and user 9 is looked up. With no contact
     * found, loading fails and returns false.
     */
    @Override
    protected boolean loadContactData() {
        if (!super.loadContactData()) {
            return false;
        }

        this.user = new UserInNonGroup(this.chatUserId);
        this.user.initFromDb();

        Intent intent = getIntent();
        ContactChatArgs forwardedArgs = createContactArgs(intent);
        this.contact = forwardedArgs.contact;
        if (this.contact != null) {
            long userId = this.contact.getUserId();
            if (this.chatUserId != userId) {
                this.contact = null;
            }
        }
        if (this.contact == null) {
            this.contact = Contact.getStaticDbHelper().findById(this.chatUserId);
        }
        if (this.contact == null) {
            return false;
        }

        this.user.setContact(this.contact);
        return true;
    }

    /**
     * Parses a fresh args object from the intent on each call. createChatArgs, getChatArgs and
     * loadContactData all use it.
     */
    protected ContactChatArgs createContactArgs(@NonNull Intent intent) {
        ContactChatArgs forwardedArgs = new ContactChatArgs();
        forwardedArgs.readContact(intent);
        return forwardedArgs;
    }

    public static class ContactChatArgs extends BaseUserChatActivity.UserChatArgs {
        public Contact contact = null;

        @NonNull
        @Override
        protected Class<?> getActivityClass() {
            return ContactChatActivity.class;
        }

        @Override
        public void readContact(@NonNull Intent intent) {
            super.readContact(intent);
            // Reads the JSON extra that toBundle writes under the same key.
            contact = AppUtils.getJsonExtra(intent, "contact", Contact.class);
        }

        @Nullable
        @Override
        public Bundle toBundle() {
            if (contact == null && this.chatUserId != null) {
                contact = Contact.getStaticDbHelper().findById(this.chatUserId);
            }
            if (contact != null) {
                long userId = contact.getUserId();

                if (this.chatUserId == null) {
                    this.chatUserId = userId;
                }
                else if (!this.chatUserId.equals(userId)) {
                    Logger.d(TAG, "wrong user id");
                    return null;
                }
            }

            Bundle bundle = super.toBundle();
            if (bundle == null) {
                return null;
            }
            if (contact != null) {
                AppUtils.putJson(bundle, "contact", this.contact);
            }

            return bundle;
        }
    }

    public void onAvatarClick(@NonNull SingleChatMessage singleChatMessage) {
        // Opens the info screen for the message's sender, with the chat type derived from this
        // contact.
        NonGroupUserInfoActivity.NonGroupUserInfoArgs nGUAI = new NonGroupUserInfoActivity.NonGroupUserInfoArgs();
        nGUAI.userId = singleChatMessage.getSenderId();
        nGUAI.chatType = ChatMessage.ChatType.getChatType(contact);
        nGUAI.start(this);
    }

    protected boolean isContactChatMessage(@NonNull ChatBroadcast chatBroadcast) {
        // Also rejects broadcasts carrying a legal group, channel or room id, even when the user
        // id matches.
        return ChatMessage.ChatType.isContactChat(chatBroadcast.getChatType())
                && chatBroadcast.getUserId() == this.chatUserId
                && !AbsModel.isLegalId(chatBroadcast.getGroupId())
                && !AbsModel.isLegalId(chatBroadcast.getChannelId())
                && !AbsModel.isLegalId(chatBroadcast.getRoomId())
                ;
    }

    @NonNull
    @Override
    protected SingleChatMessage createMessage(long timestamp) {
        SingleChatMessage singleChatMessage;
        // Friend is checked before direct, as in the loaders. A contact that is neither produces
        // an E_NON message.
        if (contact.isFriend()) {
            singleChatMessage = new SingleChatMessage(timestamp, ChatMessage.ChatType.E_FRIEND_CHAT);
        }
        else if (contact.isDirectChat()) {
            singleChatMessage = new SingleChatMessage(timestamp, ChatMessage.ChatType.E_DIRECT_CHAT);
        }
        else {
            singleChatMessage = new SingleChatMessage(timestamp, ChatMessage.ChatType.E_NON);
        }
        return singleChatMessage;
    }

    @Nullable
    protected SingleChatMessage findContactMessage(@NonNull SingleChatMessage singleChatMessage) {
        // Narrows the base lookup result; any other message type here would throw
        // ClassCastException.
        return (SingleChatMessage) super.findMessage(singleChatMessage);
    }

    @Nullable
    public String getContactPortraitQc(@NonNull SingleChatMessage singleChatMessage) {
        // Returns the chat partner's portrait whatever message is passed.
        return this.user.getPortraitQc();
    }

    @Nullable
    @Override
    protected ChatMessage findMessage(@NonNull ChatMessage chatMessage) {
        return findContactMessage((SingleChatMessage) chatMessage);
    }

    @Override
    protected void updateTitle() {
        super.updateTitle();

        String userName = this.user.getName();

        // Falls back to an empty title when the user has no name.
        headerText.setText(StringUtils.nullToEmpty(userName));
    }

    @Override
    protected void onMessageRetry(@NonNull ChatMessage chatMessage) {
        // Goes through onMessageFailed, which calls super.onMessageRetry rather than this
        // override, so the retry does not loop back here.
        onMessageFailed((SingleChatMessage)chatMessage);
    }

    @Override
    public void onAvatarTap(@NonNull ChatMessage chatMessage) {
        onAvatarClick((SingleChatMessage)chatMessage);
    }

    @Override
    protected void initCallback() {
        // Binds the handler to this activity and the current chatUserId before the base callbacks
        // are set up.
        this.deleteCallback = new ContactChatActivity.FriendDeleteCallback(this, chatUserId);

        super.initCallback();
    }

    /**
     * 1. If no contact, delete chat summaries
     * 2. If not a friend but a direct chat, delete friend chat summary
     * 3. If friend, delete stranger chat summary
     */
    @Override
    protected void onPause() {
        // All three lookups read the database afresh rather than the in-memory contact, so changes
        // from broadcasts and callbacks count. A contact that is neither friend nor direct deletes
        // nothing.
        ChatMessageSummary friendMessageSummary = ChatMessageSummary.getStaticDbHelper()
                .findFriendChatSummary(this.chatUserId);
        ChatMessageSummary strangerMessageSummary = ChatMessageSummary.getStaticDbHelper()
                .findDirectChatSummary(this.chatUserId);
        Contact contact = Contact.getStaticDbHelper().findById(this.chatUserId);
        if (contact == null) {
            if (friendMessageSummary != null) {
                friendMessageSummary.getDbHelper().delete();
            }
            if (strangerMessageSummary != null) {
                strangerMessageSummary.getDbHelper().delete();
            }
        }
        else if (!contact.isFriend()) {
            if (contact.isDirectChat() && friendMessageSummary != null) {
                friendMessageSummary.getDbHelper().delete();
            }
        }
        else {
            if (strangerMessageSummary != null) {
                strangerMessageSummary.getDbHelper().delete();
            }
        }

        super.onPause();
    }

    @NonNull
    @Override
    protected List<SingleChatMessage> loadOlderMessages() {
        long afterMessageId = 0L;
        // Scans from the end of the list for the last non-null message and loads everything after
        // its id. For example, with ids [10, 12, null], afterMessageId becomes 12. If there is no
        // message, the id stays 0.
        for (int i = this.messages.size() - 1; i >= 0; i--) {
            SingleChatMessage singleChatMessage = this.messages.get(i);
            if (singleChatMessage != null) {
                afterMessageId = singleChatMessage.getMessageId();
                break;
            }
        }

        if (this.contact.isFriend()) {
            return SingleChatMessage.getStaticDbHelper(this.chatUserId)
                    .loadFriendMessagesAfter(afterMessageId);
        }
        else if (this.contact.isDirectChat()) {
            return SingleChatMessage.getStaticDbHelper(this.chatUserId)
                    .loadDirectMessagesAfter(afterMessageId);
        }
        else {
            return new ArrayList<>();
        }
    }

    @Override
    protected void resetLoad() {
        super.resetLoad();
    }

    @Override
    @NonNull
    public AudioPlayer.AudioKey createCacheKey() {
        // One audio cache key per chat partner, such as ContactChat_42 for user 42.
        return new AudioPlayer.AudioKey("ContactChat_" + chatUserId);
    }

    @Nullable
    @Override
    protected ChatMessageSummary getMessageSummary() {
        // Uses the same friend-then-direct order as message loading. It returns null when the
        // contact is neither.
        if (this.contact.isFriend()) {
            return ChatMessageSummary.getStaticDbHelper().findFriendChatSummary(this.chatUserId);
        }
        else if (this.contact.isDirectChat()) {
            return ChatMessageSummary.getStaticDbHelper().findDirectChatSummary(this.chatUserId);
        }
        return null;
    }

    @Nullable
    @Override
    public String getAvatarQc(@NonNull ChatMessage message) {
        return getContactPortraitQc((SingleChatMessage) message);
    }

    /**
     * Keeps userId itself, so the database row can still be updated after the activity is gone.
     */
    private static class FriendDeleteCallback extends RequestHandler<ContactChatActivity> {

        private final long userId;

        public FriendDeleteCallback(ContactChatActivity ca, long userId) {
            super(ca);

            this.userId = userId;
        }

        protected void showErrorToast() {
            Utils.showResToast(R.string.lo);
        }

        protected void deleteContactLocally(@Nullable ContactChatActivity cca) {
            Contact contact = Contact.getStaticDbHelper().findById(userId);

            // The same status is written to the stored contact through updateStatus and to the
            // open screen, if any.
            Contact.Status contactStatus = Contact.Status.E_INVITATION_FROM_DELETED;
            if (contact != null) {
                contact.updateStatus(contactStatus);
            }

            if (cca != null) {
                cca.setContactStatus(contactStatus);
            }

            Utils.showResToast(R.string.lp);
        }

        @Override
        protected boolean onResponseSuccess(int reqCode, int status, String response, int step) {
            // The activity reference may come back null, and deleteContactLocally then updates
            // only the stored contact.
            ContactChatActivity ca = activityRef.get();
            // Only friend request responses, tagged R.id.jx, are handled. Returning true applies
            // to every request code.
            if (reqCode == R.id.jx) {
                deleteContactLocally(ca);
            }
            return true;
        }

        @Override
        protected boolean onResponseError(int reqCode, int status, String response, int step) {
            ContactChatActivity ca = activityRef.get();
            if (reqCode == R.id.jx) {
                // A 400 status is treated like a success and updates the contact locally. Any
                // other error only shows a toast.
                if (status == 400) {
                    // Not friend now
                    deleteContactLocally(ca);
                }
                else {
                    showErrorToast();
                }
            }
            return true;
        }

    }

}

/*
 * Base for one-to-one chat screens. Intent arguments are parsed through a chain of overridable
 * methods that ends in UserChatArgs, and loadContactData takes the other user's id from them.
 * Sending is gated by canSendMessage and canChat, then marked as outgoing before the base save.
 * Incoming broadcasts must pass two overridable filters, then are rebuilt from the database and
 * either appended or replaced. Most other members are empty hooks that run at fixed points of
 * setup, receiver registration and the lifecycle.
 */
package com.minelio.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minelio.chat.broadcast.AckBroadcast;
import com.minelio.chat.broadcast.ChatBroadcast;
import com.minelio.chat.broadcast.ChatMessageBroadcast;
import com.minelio.comproto.ComProtoError;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageIdentification;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.util.audio.AudioPlayer;

import java.util.List;

/**
 * Chat with one other user (chatUserId, also named accountId by the group-friend chat). The
 * subclasses decide which messages and broadcasts belong to the chat, and whether one may send.
 */
public abstract class BaseUserChatActivity extends BaseChatActivity<SingleChatMessage> {

    /**
     * These ids hold the illegal id until loadContactData succeeds. After that, chatUserId and
     * accountId both hold the other user's id.
     */
    protected long chatUserId = AbsModel.getIllegalId_long();
    protected long accountId = AbsModel.getIllegalId_long();
    protected long myUserId = AbsModel.getIllegalId_long();

    //================== args ==================

    /**
     * Starts a user chat; userId is the other user.
     */
    public abstract static class ChatArgs extends BaseChatActivity.ForwardParams {
        /**
         * This stays null when the intent has no "user_id" extra, which is different from an extra
         * holding the illegal id.
         */
        @Nullable
        public Long userId = null;

        @NonNull
        protected abstract Class<?> getActivityClass();

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return getActivityClass();
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            readIntent(intent);
        }

        /**
         * The base parameters are read first. Because prepareIntent calls readIntent, calling
         * prepareIntent on a UserChatArgs also runs readContact and so sets chatUserId.
         */
        public void readIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            userId = intent.hasExtra("user_id") ? intent.getLongExtra("user_id", AbsModel.getIllegalId_long()) : null;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            return buildBundle();
        }

        @Nullable
        public Bundle buildBundle() {
            // The user id is added only when the base class produced a bundle and a user id is
            // set.
            Bundle bundle = super.getExtras();
            if (bundle != null && userId != null) {
                bundle.putLong("user_id", userId);
            }
            return bundle;
        }
    }

    /**
     * Starts the one-to-one chat; chatUserId is the other user.
     */
    public static class UserChatArgs extends ChatArgs {
        @Nullable
        public Long chatUserId = null;

        @NonNull
        @Override
        protected Class<?> getActivityClass() {
            return ContactChatActivity.class;
        }

        @Override
        public void readIntent(@NonNull Intent intent) {
            readContact(intent);
        }

        /**
         * chatUserId is copied from userId after the base read, so both fields end up equal.
         */
        public void readContact(@NonNull Intent intent) {
            super.readIntent(intent);
            chatUserId = userId;
        }

        @Nullable
        @Override
        public Bundle buildBundle() {
            return toBundle();
        }

        @Nullable
        public Bundle toBundle() {
            // chatUserId takes priority, and userId falls back to it. For example, chatUserId 7
            // and userId 3 give a bundle with user_id 7, and both fields become 7. This method
            // changes the fields of the args object.
            if (chatUserId == null) {
                chatUserId = userId;
            }
            userId = chatUserId;
            return super.buildBundle();
        }
    }

    @Override
    protected BaseChatActivity.ForwardParams buildForwardParams(@NonNull Intent intent) {
        // Each link in this chain can be overridden. With no overrides, the chain ends in
        // getChatArgs, which builds a UserChatArgs.
        return createArgs(intent);
    }

    protected BaseChatActivity.ForwardParams createArgs(@NonNull Intent intent) {
        return createChatArgs(intent);
    }

    protected BaseChatActivity.ForwardParams createChatArgs(@NonNull Intent intent) {
        return parseArgs(intent);
    }

    protected BaseUserChatActivity.ChatArgs parseArgs(@NonNull Intent intent) {
        return getChatArgs(intent);
    }

    protected BaseUserChatActivity.UserChatArgs getChatArgs(@NonNull Intent intent) {
        UserChatArgs args = new UserChatArgs();
        args.readContact(intent);
        return args;
    }

    //================== data ==================

    protected void resetLoad() {
        // Paging state is reset even when the later initialization fails. The oldest id restarts
        // at the largest long value and noMoreHistory is cleared.
        this.oldestMessageId = Long.MAX_VALUE;
        this.noMoreHistory = false;
    }

    @Override
    protected boolean initData() {
        this.resetLoad();
        if (!super.initData()) {
            return false;
        }
        // The current user id is read only after base initialization succeeds.
        this.myUserId = FanShopApplication.getCurrentUserId();
        return this.loadContactData();
    }

    /** Reads the other user from the intent; false when it names none. */
    protected boolean loadContactData() {
        Intent intent = this.getIntent();
        // A missing intent gives no parameters, so the method returns false. buildForwardParams
        // may be replaced by a subclass.
        BaseChatActivity.ForwardParams params = intent == null ? null : this.buildForwardParams(intent);
        Long userId = params instanceof ChatArgs ? ((ChatArgs) params).userId : null;
        // A missing id or an illegal id stops initialization.
        if (userId == null || !AbsModel.isLegalId(userId)) {
            return false;
        }
        this.chatUserId = userId;
        this.accountId = userId;
        return true;
    }

    protected int getLoadCount(int limit, int startIndex) {
        return this.addUnreadCount(limit, startIndex);
    }

    @NonNull
    @Override
    protected SingleChatMessage newMessage() {
        // The target is chatUserId, which still holds the illegal id if this runs before
        // loadContactData.
        return this.createMessage(this.chatUserId);
    }

    /** A new message to the user. */
    @NonNull
    protected abstract SingleChatMessage createMessage(long userId);

    @NonNull
    @Override
    protected List<SingleChatMessage> loadCachedMessages() {
        return this.loadOlderMessages();
    }

    /** Messages stored after the last one shown. */
    @NonNull
    protected abstract List<SingleChatMessage> loadOlderMessages();

    @Nullable
    @Override
    protected ChatMessageSummary getMessageSummary() {
        return this.loadSummary();
    }

    @Nullable
    protected ChatMessageSummary loadSummary() {
        return null;
    }

    @Nullable
    protected ChatMessage findMessage(@NonNull ChatMessage chatMessage) {
        // This is a linear search by message id that skips null entries. It returns the shown
        // instance, not the argument.
        for (SingleChatMessage message : this.messages) {
            if (message != null && message.getMessageId() == chatMessage.getMessageId()) {
                return message;
            }
        }
        return null;
    }

    //================== sending ==================

    protected boolean canSendMessage() {
        return true;
    }

    protected boolean canChat() {
        return true;
    }

    /** Marks a new message as sent by this user, showing its time when the last shown is old. */
    @Nullable
    protected ChatMessage prepareMessage(@NonNull ChatMessage chatMessage) {
        // The argument must be a SingleChatMessage or the cast throws. The flag passed with it
        // comes from the message time in milliseconds.
        SingleChatMessage message = (SingleChatMessage) chatMessage;
        message.setSendOrReceive(true, this.shouldShowTime(message.getTime().getTime()));
        return message;
    }

    @Nullable
    @Override
    protected SingleChatMessage saveMessage(@NonNull SingleChatMessage message) {
        // Both checks must pass, or the message is not saved and null is returned.
        if (!this.canSendMessage() || !this.canChat()) {
            return null;
        }
        ChatMessage prepared = this.prepareMessage(message);
        // A subclass that returns null from prepareMessage stops the save.
        return prepared == null ? null : super.saveMessage((SingleChatMessage) prepared);
    }

    protected void onMessageRetry(@NonNull ChatMessage chatMessage) {
        // onResend goes through this hook to the base resend, so an override that skips super
        // drops the resend.
        super.onResend((SingleChatMessage) chatMessage);
    }

    @Override
    public void onResend(@NonNull SingleChatMessage chatMessage) {
        this.onMessageRetry(chatMessage);
    }

    protected void onMsgError(ComProtoError.MsgError msgError) {
    }

    @Override
    protected void showProtoError(ComProtoError.MsgError msgError) {
        super.showProtoError(msgError);
        this.onMsgError(msgError);
    }

    //================== receiving ==================

    @Override
    protected boolean isAckRelevant(@NonNull AckBroadcast broadcast) {
        // Both filters must pass. All four filters return true by default, so by default every
        // broadcast counts.
        return this.acceptBroadcast(broadcast) && this.shouldHandleBroadcastB(broadcast);
    }

    @Override
    protected boolean isMessageRelevant(@NonNull ChatMessageBroadcast broadcast) {
        return this.acceptNotify(broadcast) && this.shouldHandleBroadcastM(broadcast);
    }

    protected boolean acceptBroadcast(@NonNull AckBroadcast ackBroadcast) {
        return true;
    }

    protected boolean acceptNotify(@NonNull ChatMessageBroadcast notifyMessage) {
        return true;
    }

    protected boolean shouldHandleBroadcastB(@NonNull AckBroadcast broadcast) {
        return true;
    }

    protected boolean shouldHandleBroadcastM(@NonNull ChatMessageBroadcast broadcast) {
        return true;
    }

    @Nullable
    @Override
    protected SingleChatMessage createMessageFromBroadcast(@NonNull ChatBroadcast broadcast) {
        ChatMessageIdentification identification = new ChatMessageIdentification();
        identification.from(broadcast);
        ChatMessage message = identification.getChatMessageFromDb();
        return message instanceof SingleChatMessage ? (SingleChatMessage) message : null;
    }

    @Override
    protected void handleMessage(@NonNull ChatMessageBroadcast messageBroadcast) {
        // An irrelevant broadcast, or one whose message is not found in the database, is ignored.
        if (!this.isMessageRelevant(messageBroadcast)) {
            return;
        }

        SingleChatMessage message = this.createMessageFromBroadcast(messageBroadcast);
        if (message == null) {
            return;
        }
        // Only a message flagged new and not already shown is appended. Every other case,
        // including a new message that is already shown, goes to replaceMessage, and the list is
        // refreshed only when that reports a change.
        if (messageBroadcast.isNewMessage() && this.findMessage(message) == null) {
            this.handleMessage((ChatMessage) message);
        } else if (this.replaceMessage(message)) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /** Shows a new message of the chat. */
    protected void handleMessage(@NonNull ChatMessage message) {
        // After the message is appended, onDataChanged lets subclasses react.
        this.appendMessage((SingleChatMessage) message, true);
        this.onDataChanged();
    }

    protected void onDataChanged() {
    }

    protected void registerFriendReceiver() {
    }

    protected void unregisterFriendReceiver() {
    }

    protected void registerStatusReceiver() {
    }

    protected void unregisterStatusReceiver() {
    }

    @Override
    protected void registerReceivers() {
        // Both subclass receivers are registered after the base receivers and unregistered before
        // them.
        super.registerReceivers();
        this.registerFriendReceiver();
        this.registerStatusReceiver();
    }

    @Override
    protected void unregisterReceivers() {
        this.unregisterFriendReceiver();
        this.unregisterStatusReceiver();
        super.unregisterReceivers();
    }

    //================== views ==================

    @Nullable
    public abstract String getChatTitle(long userId);

    @Nullable
    @Override
    public String resolveName(long userId) {
        // Names are resolved through getChatTitle, which the subclass supplies.
        return this.getChatTitle(userId);
    }

    @Nullable
    @Override
    public String getPeerAvatar(@NonNull SingleChatMessage message) {
        // The avatar passes through getAvatarQc to getAvatarUrl, which returns null unless a
        // subclass overrides it.
        return this.getAvatarQc(message);
    }

    @Nullable
    public String getAvatarQc(@NonNull ChatMessage message) {
        return this.getAvatarUrl(message);
    }

    @Nullable
    public String getAvatarUrl(@NonNull ChatMessage message) {
        return null;
    }

    @Override
    public void onAvatarClick(@NonNull SingleChatMessage chatMessage) {
        this.onAvatarTap(chatMessage);
    }

    public void onAvatarTap(@NonNull ChatMessage chatMessage) {
        // A tap falls back to the base avatar click unless a subclass overrides this method.
        super.onAvatarClick((SingleChatMessage) chatMessage);
    }

    /** The key the chat's audios play under. */
    @NonNull
    public abstract AudioPlayer.AudioKey createCacheKey();

    @Override
    protected void initListAdapter() {
        // The adapter gets this activity as its listener and the audio key from createCacheKey;
        // listView must already be set.
        this.adapter = new SingleChatAdapter(this, this.messages, this, this.createCacheKey());
        this.listView.setAdapter(this.adapter);
    }

    protected void initCallback() {
    }

    @Override
    protected void initHandlers() {
        // The subclass callback hook runs after the base handlers are set up.
        super.initHandlers();
        this.initCallback();
    }

    protected void bindListeners() {
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        this.bindListeners();
    }

    protected void setupCaches() {
    }

    protected void updateTitle() {
    }

    protected void onRefresh() {
    }

    @Override
    protected void initViewState() {
        // After the base setup, caches start first, then the title is updated, then the refresh
        // hook runs.
        super.initViewState();
        this.setupCaches();
        this.updateTitle();
        this.onRefresh();
    }

    public boolean onViewClick(View v) {
        return false;
    }

    @Override
    public boolean handleClick(View v) {
        // onViewClick runs only when the base class did not handle the click.
        return super.handleClick(v) || this.onViewClick(v);
    }

    //================== life cycle ==================

    protected void onResumeChat() {
    }

    protected void refreshOnResume() {
    }

    protected void onRefreshChat() {
    }

    protected void refreshOnStart() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refresh hooks are skipped when the activity is already finishing, for example after
        // initialization failed.
        if (this.isFinishing()) {
            return;
        }
        this.onRefreshChat();
        this.refreshOnStart();
    }

    @Override
    protected void onActivityResumed() {
        super.onActivityResumed();
        // Resume hooks are skipped the same way once the activity is finishing.
        if (this.isFinishing()) {
            return;
        }
        this.onResumeChat();
        this.refreshOnResume();
    }
}

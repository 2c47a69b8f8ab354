/*
 * Base for group chat screens. It maps the generic hooks of BaseChatActivity onto abstract or
 * empty group hooks that subclasses fill in. Sending first asks canChatNow, then filterMessage,
 * and stamps the sender and the time-display flag before the base class saves the message.
 * Broadcast relevance, names, avatars, profiles and the audio key are all supplied by the
 * subclass. Initialization runs the base steps first and then the group steps, in a fixed order.
 */
package com.minelio.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.chat.broadcast.AckBroadcast;
import com.minelio.chat.broadcast.ChatBroadcast;
import com.minelio.chat.broadcast.ChatMessageBroadcast;
import com.minelio.comproto.ComProtoError;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageIdentification;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.MultiChatMessage;
import com.minelio.util.audio.AudioPlayer;

import java.util.List;

/**
 * Chat of many users in a group. The subclass decides which broadcasts belong to it and whether
 * one may send; "@" picks the members a text is meant for.
 */
public abstract class BaseMultiChatActivity extends BaseChatActivity<MultiChatMessage> {

    //================== data ==================

    @Override
    protected boolean initData() {
        // initGroupData runs only after base initialization succeeds, and a false from either one
        // makes the result false.
        return super.initData() && this.initGroupData();
    }

    protected boolean initGroupData() {
        return true;
    }

    /** Starts loading what the chat shows besides its messages; runs once the views exist. */
    protected void setupCaches() {
    }

    @NonNull
    protected abstract ChatMessage newChatMessage();

    @NonNull
    @Override
    protected MultiChatMessage newMessage() {
        // The subclass must return a MultiChatMessage; any other ChatMessage throws
        // ClassCastException here.
        return (MultiChatMessage) this.newChatMessage();
    }

    @NonNull
    @Override
    protected List<MultiChatMessage> loadCachedMessages() {
        return this.loadHistoryMessages();
    }

    /** Messages stored after the last one shown. */
    @NonNull
    protected abstract List<MultiChatMessage> loadHistoryMessages();

    @Nullable
    @Override
    protected ChatMessageSummary getMessageSummary() {
        return this.getChatMessageSummary();
    }

    @Nullable
    protected abstract ChatMessageSummary getChatMessageSummary();

    //================== sending ==================

    protected boolean canChatNow() {
        return true;
    }

    /** The message to send, or null when it may not be sent. */
    @Nullable
    protected ChatMessage filterMessage(@NonNull ChatMessage message) {
        return message;
    }

    @Nullable
    @Override
    protected MultiChatMessage saveMessage(@NonNull MultiChatMessage message) {
        // The chat permission is checked before filtering, so a refused chat never reaches
        // filterMessage.
        if (!this.canChatNow()) {
            return null;
        }
        // The subclass may return a different message object, and any later stamping applies to
        // that object. It must also be a MultiChatMessage, or the cast throws.
        MultiChatMessage filtered = (MultiChatMessage) this.filterMessage(message);
        if (filtered == null) {
            return null;
        }
        // A new message is sent by this user; its time shows when the last shown is old.
        filtered.setSenderId(FanShopApplication.getCurrentUserId());
        // The message time, in milliseconds, decides whether a time header is shown above it.
        filtered.setShouldDisTime(this.shouldShowTime(filtered.getTime().getTime()));
        return super.saveMessage(filtered);
    }

    @Override
    protected void storeTextMessage(@NonNull MultiChatMessage message) {
        // Text messages are routed through sendChatMessage so subclasses can change how they are
        // sent.
        this.sendChatMessage(message);
    }

    protected void sendChatMessage(@NonNull ChatMessage message) {
        // This calls the base storeTextMessage directly. Calling this.storeTextMessage would come
        // back here and loop forever.
        super.storeTextMessage((MultiChatMessage) message);
    }

    protected void onMsgError(ComProtoError.MsgError msgError) {
    }

    @Override
    protected void showProtoError(ComProtoError.MsgError msgError) {
        // The base class shows the error first, and then the group hook can react to it.
        super.showProtoError(msgError);
        this.onMsgError(msgError);
    }

    public abstract void openAtList();

    @Override
    public void onExtraClicked() {
        this.openAtList();
    }

    //================== receiving ==================

    @Override
    protected boolean isAckRelevant(@NonNull AckBroadcast broadcast) {
        return this.isFandomBroadcast(broadcast);
    }

    @Override
    protected boolean isMessageRelevant(@NonNull ChatMessageBroadcast broadcast) {
        return this.isFandomBroadcastM(broadcast);
    }

    protected abstract boolean isFandomBroadcast(@NonNull AckBroadcast ackBroadcast);

    protected abstract boolean isFandomBroadcastM(@NonNull ChatMessageBroadcast chatMessageBroadcast);

    @Nullable
    @Override
    protected MultiChatMessage createMessageFromBroadcast(@NonNull ChatBroadcast broadcast) {
        // The message is rebuilt from the database using the ids carried in the broadcast. The
        // result is null when no stored message is found or when it is not a group message.
        ChatMessageIdentification identification = new ChatMessageIdentification();
        identification.from(broadcast);
        ChatMessage message = identification.getChatMessageFromDb();
        return message instanceof MultiChatMessage ? (MultiChatMessage) message : null;
    }

    protected void registerGroupStatusReceiver() {
    }

    protected void unregisterGroupStatusReceiver() {
    }

    @Override
    protected void registerReceivers() {
        // The group status receiver is registered after the base receivers and unregistered before
        // them, mirroring the order.
        super.registerReceivers();
        this.registerGroupStatusReceiver();
    }

    @Override
    protected void unregisterReceivers() {
        this.unregisterGroupStatusReceiver();
        super.unregisterReceivers();
    }

    //================== views ==================

    /** The sender's name as the group shows it (alias, nickname or contact name). */
    @Nullable
    public abstract String getUserNameWithAlias(long senderId);

    @Nullable
    public abstract String getUserName(long senderId);

    @Nullable
    @Override
    public String resolveName(long userId) {
        return this.getUserName(userId);
    }

    @Nullable
    @Override
    public String getPeerName(@NonNull MultiChatMessage chatMessage) {
        return this.getUserNameWithAlias(chatMessage.getSenderId());
    }

    @Nullable
    public abstract String getPortraitUrl(@NonNull ChatMessage message);

    @Nullable
    @Override
    public String getPeerAvatar(@NonNull MultiChatMessage message) {
        return this.getPortraitUrl(message);
    }

    public abstract void openProfile(@NonNull ChatMessage msg);

    @Override
    public void onAvatarClick(@NonNull MultiChatMessage chatMessage) {
        this.openProfile(chatMessage);
    }

    /** The key the chat's audios play under. */
    @NonNull
    public abstract AudioPlayer.AudioKey getCacheKey();

    @Override
    protected void initListAdapter() {
        // The adapter gets this activity as its listener and the chat's audio key. listView must
        // already exist when this runs.
        this.adapter = new MultiChatAdapter(this, this.messages, this, this.getCacheKey());
        this.listView.setAdapter(this.adapter);
    }

    protected void setupClickListeners() {
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        this.setupClickListeners();
    }

    protected void applyTheme() {
    }

    protected void updateHeader() {
    }

    protected void updateInputState() {
    }

    protected void updateSendState() {
    }

    @Override
    protected void initViewState() {
        // After the base view setup, the theme is applied first, then caches start, then the
        // header, input and send states are refreshed.
        super.initViewState();
        this.applyTheme();
        this.setupCaches();
        this.updateHeader();
        this.updateInputState();
        this.updateSendState();
    }
}

/*
 * Prepares outgoing chat messages in three steps: send checks the message and may reject it,
 * applyInfo copies type-specific extra data onto it, and save stores and transmits it. A text
 * implementation handles text messages, and a dispatcher picks the implementation from the message
 * type. A helper looks up a member's display name in a group. The dispatcher calls send first and
 * calls applyInfo only after send succeeds, passing the info of the message it was built with.
 * Only text messages get a processor; picture, file, audio and any other type leave the dispatcher
 * without one, so its send and save return false.
 */
package com.minelio.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatText;
import com.minelio.model.chat.InfoForMsgType;
import com.minelio.model.chat.MultiChatMessage;
import com.minelio.model.chat.SendChatMessageText;
import com.minelio.model.chat.SendChatMessageTextWrapper;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.UserInGroup;

import java.util.List;

public interface ChatMessageProcessor {
    boolean send(@NonNull ChatMessage chatMessage);

    boolean save(@NonNull ChatMessage chatMessage);

    /**
     * Returns a success flag; the text implementation returns true even when there is no text info
     * to copy.
     */
    boolean applyInfo(@NonNull ChatMessage chatMessage, @Nullable InfoForMsgType infoForMsgType);

    class TextMessageProcessor implements ChatMessageProcessor {
        /**
         * Ids of users to @-mention; null or empty means no per-user mentions, and the list is
         * ignored while mentionAll is set.
         */
        private List<Integer> mentionedUserIds;
        private boolean mentionAll;

        private final String text;

        public TextMessageProcessor(String text) {
            this.text = text;
        }

        public void formatText(@NonNull MultiChatMessage chatMessage) {
            if (chatMessage.getMessageType() != ChatMessage.MessageType.E_TEXT) return;

            // Guards against a null text before appending to it.
            String message = StringUtils.nullToEmpty(chatMessage.getText());
            if (this.mentionAll) {
                message = new StringBuilder().append(message).append(" ").append(Utils.getStringRes(R.string.el)).toString();
            } else if (this.mentionedUserIds != null && this.mentionedUserIds.size() > 0) {
                StringBuilder listBuilder = new StringBuilder(message);
                for (Integer mentionedUserId : this.mentionedUserIds) {
                    // Ids rejected by FSUser.isLegalId add nothing to the text.
                    if (!FSUser.isLegalId(mentionedUserId)) continue;

                    // The nickname is resolved within this message's group; a null result appends
                    // just " @".
                    String nickname = GroupAliasResolver.getNicknameInGroup(mentionedUserId, chatMessage.getGroupId());
                    listBuilder.append(" @").append(StringUtils.nullToEmpty(nickname));
                }
                message = listBuilder.toString();
            }

            chatMessage.setText(message);
        }

        @Override
        public boolean send(@NonNull ChatMessage chatMessage) {
            // Null or empty text is rejected silently.
            if (TextUtils.isEmpty(this.text)) return false;

            // Text over 5000 characters is rejected with a toast; exactly 5000 characters is
            // accepted.
            if (this.text.length() > 5000) {
                Utils.showResToast(R.string.aaa);
                return false;
            }

            chatMessage.setText(this.text, this.mentionAll, this.mentionedUserIds);

            return true;
        }

        @Override
        public boolean save(@NonNull ChatMessage chatMessage) {
            // Reuses the stored outgoing-text record for this message if one exists. Otherwise it
            // builds one from the message and writes it to the database only while ChatService
            // reports a connection. In every case the record is wrapped with the message and
            // handed to CiiiProtoBufUtils.sendTextWrapper, so a message built while disconnected
            // is still passed on but is not inserted here.
            SendChatMessageText sendChatMessageText = SendChatMessageText.getStaticDbHelper().findByMessage(chatMessage);
            if (sendChatMessageText == null) {
                sendChatMessageText = new SendChatMessageText();
                sendChatMessageText.from(chatMessage);
                if (ChatService.isConnected()) {
                    sendChatMessageText.getDbHelper().insertOrReplace();
                }
            }
            SendChatMessageTextWrapper wrapper = new SendChatMessageTextWrapper(sendChatMessageText);
            wrapper.setChatMessage(chatMessage);

            CiiiProtoBufUtils.sendTextWrapper(wrapper);

            return true;
        }

        @Override
        public boolean applyInfo(@NonNull ChatMessage chatMessage, @Nullable InfoForMsgType infoForMsgType) {
            // A null info, or info without text, leaves nothing to copy and still counts as
            // success.
            ChatText chatText = infoForMsgType == null ? null : infoForMsgType.getText();
            if (chatText == null) return true;

            // Creates the message's info and text holders on demand, then copies the given text
            // into them.
            chatMessage.getInfoForMsgTypeOrNewOne().getTextOrNewOne().fromWithoutCheckList(chatText);

            return true;
        }
    }

    class ChatMessageDispatcher implements ChatMessageProcessor {
        /**
         * Chosen once from the message type in the constructor; stays null for picture, file,
         * audio and unlisted types.
         */
        @Nullable
        private ChatMessageProcessor processor;
        @NonNull
        private final ChatMessage chatMessage;

        public ChatMessageDispatcher(@NonNull ChatMessage chatMessage) {
            this.chatMessage = chatMessage;

            switch (chatMessage.getMessageType()) {
                case E_TEXT:
                    // The processor keeps the text the message had at construction; later changes
                    // to the message text are not seen by it.
                    this.processor = new TextMessageProcessor(chatMessage.getText());
                    break;

                case E_PIC:
                case E_FILE:
                case E_AUDIO:
                    this.processor = null;
                    break;

                default:
                    break;
            }
        }

        @Override
        public boolean send(@NonNull ChatMessage chatMessage) {
            if (this.processor == null) return false;

            // Returns false when the processor rejects the message.
            if (!this.processor.send(chatMessage)) return false;
            // The info is read from the constructor's message but applied to the argument. When
            // these are different messages, one message's info is copied onto the other. The
            // result of applyInfo is ignored.
            this.processor.applyInfo(chatMessage, this.chatMessage.getInfoForMsgType());

            return true;
        }

        @Override
        public boolean save(@NonNull ChatMessage chatMessage) {
            if (this.processor == null) return false;

            // The processor's result is ignored; save reports true whenever a processor exists.
            this.processor.save(chatMessage);

            return true;
        }

        @Override
        public boolean applyInfo(@NonNull ChatMessage chatMessage, @Nullable InfoForMsgType infoForMsgType) {
            return true;
        }
    }

    class GroupAliasResolver {
        @Nullable
        public static String getNicknameInGroup(long userId, long groupId) {
            UserInGroup userInGroup = new UserInGroup(userId, groupId);
            userInGroup.initFromDb();
            return userInGroup.getNameGroupAliasNicknameContact();
        }
    }
}

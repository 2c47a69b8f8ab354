/*
 * Adapts the generic chat message list for group conversations. Both sent and received rows show
 * the sender's name, and received rows use a holder that words recalled messages with the peer's
 * name.
 */
package com.minelio.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.minelio.commonutil.StringUtils;
import com.minelio.cos.R;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.MultiChatMessage;
import com.minelio.util.audio.AudioPlayer;

import java.util.List;

public class MultiChatAdapter extends ChatMessageAdapter<MultiChatMessage> {
    public MultiChatAdapter(Context context, @NonNull List<MultiChatMessage> items, @NonNull MessageCallback<MultiChatMessage> callback,
                            @NonNull AudioPlayer.AudioKey audioKey) {
        super(context, items, callback, audioKey);
    }

    @Override
    @NonNull
    protected View inflateReceivedView(@NonNull ViewGroup parent) {
        View itemView = super.inflateReceivedView(parent);
        // The new holder is stored as the row's tag, so later binding of this row goes through
        // MultiChatViewHolder. The adapter's listener field fills the audio key parameter.
        MultiChatViewHolder viewHolder = new MultiChatViewHolder(itemView, this.getContext(),
                this.callback, this.listener, this.maxBubbleWidth, this.maxBubbleHeight, this.minBubbleWidth,
                this.minBubbleHeight, this.maxImageWidth, this.sendingAnimation);
        itemView.setTag(viewHolder);

        viewHolder.setShowName(true);

        return itemView;
    }

    @Override
    @NonNull
    protected View inflateSentView(@NonNull ViewGroup parent) {
        View itemView = super.inflateSentView(parent);

        // Relies on the superclass having stored a MessageViewHolder as the tag; the cast fails
        // otherwise.
        MessageViewHolder viewHolder = (MessageViewHolder) itemView.getTag();
        viewHolder.setShowName(true);
        return itemView;
    }

    protected static class MultiChatViewHolder extends ReceivedViewHolder {
        public MultiChatViewHolder(@NonNull View itemView, @NonNull Context context, @NonNull MessageCallback callback, @NonNull AudioPlayer.AudioKey audioKey, int maxBubbleWidth, int maxBubbleHeight, int minBubbleWidth, int minBubbleHeight, int maxImageWidth, @NonNull Animation sendingAnimation) {
            super(itemView, context, callback, audioKey, maxBubbleWidth, maxBubbleHeight, minBubbleWidth, minBubbleHeight, maxImageWidth, sendingAnimation);
        }

        protected void bindMultiMessage(@NonNull MultiChatMessage message) {
            // A null peer name becomes an empty string, so the recall notice is still formatted.
            recallText.setText(StringUtils.getFormattedString(
                    R.string.y8, StringUtils.nullToEmpty(callback.getPeerName(message))));
        }

        @Override
        protected void bindRecalled(@NonNull ChatMessage message) {
            // The cast assumes each recalled message here is a MultiChatMessage, which the
            // adapter's type parameter enforces for its items.
            bindMultiMessage((MultiChatMessage) message);
        }
    }
}

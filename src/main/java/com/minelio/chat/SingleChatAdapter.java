/*
 * Binds single-chat messages with the generic chat message adapter unchanged; the constructor only
 * fixes the item type to SingleChatMessage and forwards every argument.
 */
package com.minelio.chat;

import android.content.Context;
import android.support.annotation.NonNull;

import com.minelio.model.chat.SingleChatMessage;
import com.minelio.util.audio.AudioPlayer;

import java.util.List;

public class SingleChatAdapter extends ChatMessageAdapter<SingleChatMessage> {
    public SingleChatAdapter(Context context, @NonNull List<SingleChatMessage> items, @NonNull MessageCallback<SingleChatMessage> callback, @NonNull AudioPlayer.AudioKey audioKey) {
        super(context, items, callback, audioKey);
    }
}

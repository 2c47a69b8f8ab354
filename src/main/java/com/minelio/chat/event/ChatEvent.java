package com.minelio.chat.event;

import android.support.annotation.Nullable;

import com.minelio.util.audio.AudioPlayer;

/**
 * Posted on the event bus when a chat audio starts (type 0), stops (1) or is downloaded (2).
 */
public class ChatEvent {
    protected int type = 0;
    @Nullable
    protected AudioPlayer.AudioTrack track = null;

    public void setType(int type) {
        this.type = type;
    }

    public void setTrack(@Nullable AudioPlayer.AudioTrack track) {
        this.track = track;
    }
}

package com.minelio.chat.event;

import android.support.annotation.NonNull;

import com.minelio.model.social.FSActivity;

/**
 * Posted on the event bus when an activity changed; action 2 means it was removed. source tells
 * which list posted it (0 when not set).
 */
public class ChatMessageEvent {
    protected int action = 0;
    protected long activityId = 0L;
    protected int source = 0;

    public void setAction(int action) {
        this.action = action;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getAction() {
        return action;
    }

    public int getSource() {
        return source;
    }

    /** The activity the event is about, known by its id. */
    @NonNull
    public FSActivity getActivity() {
        FSActivity activity = new FSActivity();
        activity.setId(activityId);
        return activity;
    }
}

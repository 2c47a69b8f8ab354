package com.minelio.chat.event;

import android.support.annotation.NonNull;

import com.minelio.model.social.FSActivity;

/**
 * Posted on the event bus when an activity changed; action 2 means it was removed. source is the
 * activity's id, the one a list drops on removal.
 */
public class ChatMessageEvent {
    protected int action = 0;
    protected long activityId = 0L;

    public void setAction(int action) {
        this.action = action;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getAction() {
        return action;
    }

    public long getSource() {
        return activityId;
    }

    /** The activity the event is about, known by its id. */
    @NonNull
    public FSActivity getActivity() {
        FSActivity activity = new FSActivity();
        activity.setId(activityId);
        return activity;
    }
}

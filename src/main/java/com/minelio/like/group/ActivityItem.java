package com.minelio.like.group;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityTop;

/**
 * One entry of a group's activity list: either an activity or a pinned-on-top entry. The type
 * checks pick the row layout; a shared activity counts as the type of the activity it shares.
 */
public class ActivityItem extends GroupShareContent {

    public ActivityItem(@NonNull FSActivity activity) {
        super(activity);
    }

    public ActivityItem(@NonNull FSActivityTop top) {
        super(top);
    }

    @Nullable
    public FSActivityTop getTop() {
        return getActivityTop();
    }

    public boolean isTop() {
        return isFromActivityTop();
    }

    public boolean isPlain() {
        return isTextShare();
    }

    public boolean isImage() {
        return isImageShare();
    }

    public boolean isFile() {
        return isFileShare();
    }

    public boolean isAudio() {
        return isAudioShare();
    }

    public boolean isVideo() {
        return isVideoShare();
    }

    public boolean isQuiz() {
        return isQuizShare();
    }

    public boolean isSurvey() {
        return isSurveyShare();
    }

    public boolean isMeeting() {
        return isMeetingShare();
    }

    public boolean isRedPacket() {
        return isRedPacketShare();
    }

    public boolean isShareLink() {
        return isLinkShare();
    }

    public boolean isVote() {
        return isVoteShare();
    }

    public boolean isInnerLink() {
        return isInnerLinkShare();
    }
}

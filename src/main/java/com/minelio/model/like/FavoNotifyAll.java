/*
 * Container that gathers several lists of notification-related data in one object so they can be
 * passed around together; each list is independent and may be absent.
 */
package com.minelio.model.like;

import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.social.GroupMine;

import java.util.List;

public class FavoNotifyAll extends AbsModel {
    /**
     * Every list starts null, so null means the list was never supplied, while an empty list means
     * it was supplied with no entries; callers must check for null before iterating.
     */
    @Nullable
    private List<GroupMine> groupMines = null;
    @Nullable
    private List<GroupNotify> groupNotifies = null;
    @Nullable
    private List<ChatMessageSummary> fandomChatSummaries = null;
    @Nullable
    private List<FavoAppNotify> favoAppNotifies = null;

    @Nullable
    private List<MyFavo> myFavosOri = null;

    /**
     * Getters return the stored list itself and setters keep the caller's list, so changes made
     * through either side are seen by both.
     */
    @Nullable
    public List<ChatMessageSummary> getFandomChatSummaries() {
        return fandomChatSummaries;
    }

    @Nullable
    public List<FavoAppNotify> getFavoAppNotifies() {
        return favoAppNotifies;
    }

    @Nullable
    public List<GroupMine> getGroupMines() {
        return groupMines;
    }

    @Nullable
    public List<GroupNotify> getGroupNotifies() {
        return groupNotifies;
    }

    @Nullable
    public List<MyFavo> getMyFavosOri() {
        return myFavosOri;
    }

    public void setFandomChatSummaries(@Nullable List<ChatMessageSummary> fandomChatSummaries) {
        this.fandomChatSummaries = fandomChatSummaries;
    }

    public void setFavoAppNotifies(@Nullable List<FavoAppNotify> favoAppNotifies) {
        this.favoAppNotifies = favoAppNotifies;
    }

    public void setGroupMines(@Nullable List<GroupMine> groupMines) {
        this.groupMines = groupMines;
    }

    public void setGroupNotifies(@Nullable List<GroupNotify> groupNotifies) {
        this.groupNotifies = groupNotifies;
    }

    public void setMyFavosOri(@Nullable List<MyFavo> myFavosOri) {
        this.myFavosOri = myFavosOri;
    }
}

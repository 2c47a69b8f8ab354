/*
 * Wraps a MessageBox with optional contact, group-user and activity data so a comment can be
 * sorted, compared and named. Ordering, equality and hashing all delegate to the wrapped
 * MessageBox alone, so two wrappers around equal boxes are equal whatever their extra data.
 * getGroupId prefers the box's own group id and falls back to the activity's, and getName builds a
 * temporary UserInGroup from the author fields plus the contact and group user to pick a display
 * name.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;
import com.minelio.model.chat.Contact;
import com.minelio.model.user.GroupUser;
import com.minelio.model.user.UserInGroup;
import com.minelio.model.user.UserInNonGroup;

public class CommentNew extends AbsModel implements Comparable<CommentNew> {
    @NonNull
    MessageBox msgBox;
    @Nullable
    Contact contact;
    @Nullable
    GroupUser groupUser;
    @Nullable
    SimpleActivity simpleActivity;

    public CommentNew(@NonNull MessageBox msgBox) {
        super();
        this.msgBox = msgBox;
    }

    @Override
    public int compareTo(@NonNull CommentNew another) {
        return msgBox.compareTo(another.msgBox);
    }

    @Override
    public boolean equals(Object o) {
        if ((o == null) || !(o instanceof CommentNew)) {
            return false;
        }
        CommentNew another = (CommentNew) o;
        return msgBox.equals(another.getMsgBox());
    }

    @Nullable
    public Contact getContact() {
        return contact;
    }

    @Nullable
    public Long getGroupId() {
        // An illegal box group id, as judged by isLegalId, becomes null so the activity's id can
        // be tried next; that id is converted with Long.valueOf.
        Long groupId = isLegalId(msgBox.getGroup_id())
                ? msgBox.getGroup_id()
                : null;
        if ((groupId == null) && (simpleActivity != null)) {
            if (isLegalId(simpleActivity.getGroupID())) {
                groupId = Long.valueOf(simpleActivity.getGroupID());
            }
        }
        return groupId;
    }

    @Nullable
    public GroupUser getGroupUser() {
        return groupUser;
    }

    @NonNull
    public MessageBox getMsgBox() {
        return msgBox;
    }

    public String getName() {
        // Portrait is set to null while portrait_qc comes from the box; contact and groupUser may
        // be null, and getNameNonNull decides which name wins.
        UserInGroup userInGroup = new UserInGroup(MessageBox.transToId_long(msgBox.getAuthor_id()), MessageBox.transToId_long(msgBox.getGroup_id()));
        UserInNonGroup.UserBrief userBrief = new UserInNonGroup.UserBrief();
        userBrief.setId(MessageBox.transToId_long(msgBox.getAuthor_id()));
        userBrief.setNickname(msgBox.getAuthor_nickname());
        userBrief.setPortrait(null);
        userBrief.setPortrait_qc(msgBox.getAuthor_portrait_qc());
        userInGroup.setUserBrief(userBrief);
        userInGroup.setContact(contact);
        userInGroup.setGroupUser(groupUser);
        return userInGroup.getNameNonNull();
    }

    @Nullable
    public SimpleActivity getSimpleActivity() {
        return simpleActivity;
    }

    @Override
    public int hashCode() {
        // Hash uses only msgBox, matching equals.
        return msgBox.hashCode();
    }

    public void setContact(@Nullable Contact contact) {
        this.contact = contact;
    }

    public void setGroupUser(@Nullable GroupUser groupUser) {
        this.groupUser = groupUser;
    }

    public void setMsgBox(@NonNull MessageBox msgBox) {
        this.msgBox = msgBox;
    }

    public void setSimpleActivity(@Nullable SimpleActivity simpleActivity) {
        this.simpleActivity = simpleActivity;
    }
}

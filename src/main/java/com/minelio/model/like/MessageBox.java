/*
 * Converts a server notification of one of five kinds (like, comment, new activity, tip, live
 * switch) into one flat record for the local message box. Each `from` overload sets the type, the
 * message hash, the activity and group ids, the display text, the time and the author id. Only the
 * like and comment overloads also fill the author nickname and portrait, and only they set
 * `like_id` or `comment_id`. Fields an overload does not touch keep their earlier values, so
 * reusing an instance for a second message can mix data from both. Equality and hashing use the
 * database id; ordering uses time.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.comproto.ComProtoActivity;
import com.minelio.comproto.ComProtoComment;
import com.minelio.comproto.ComProtoLike;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.db.helper.FriendRequestAdapter;
import com.minelio.sql.sql4.db.helper.MessageBoxDao;

public class MessageBox extends AbsModel implements AbsDbPersistence, Comparable<MessageBox> {

    /**
     * Each call builds a new DAO; nothing is cached between calls.
     */
    @NonNull
    public static MessageBoxDao getStaticDbHelper() {
        return new MessageBoxDao();
    }

    public enum Type {
        E_COMMENT(0),
        E_LIKE(1),
        E_ACTIVITY(2),
        E_TIP(3),
        E_SWITCH_LIVE(4);

        private final int value;
        /**
         * `Type.values()` returns a new array on every call, so the array is built once here and
         * scanned by `get`.
         */
        public static final Type[] values = Type.values();

        Type(int value) {
            this.value = value;
        }

        /**
         * Linear scan of the five constants by their stored code, for example 2 gives
         * `E_ACTIVITY`. Any code without a constant, such as 7, gives null, so callers must handle
         * a missing type.
         */
        @Nullable
        public static Type get(int value) {
            for (Type type : values) {
                if (type.getValue() == value) {
                    return type;
                }
            }

            return null;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Appends the code to the constant name, for example `E_TIP` prints as "E_TIP(3)".
         */
        @Override
        public String toString() {
            return super.toString() + "(" + this.value + ")";
        }
    }

    /**
     * Stays null until `setId` is called; `equals` and `hashCode` depend on it alone.
     */
    private Long id = null;
    private Type type = null;
    private String msg_hash = null;
    private Long comment_id = null;
    private Long activity_id = null;
    private Long like_id = null;
    /**
     * Always holds the value converted by `ChatMessage.timeFromServer`, never the raw protocol
     * timestamp, and `compareTo` orders by it.
     */
    private long time;
    private String content;
    private Long group_id;
    private Long author_id;

    private String author_nickname;
    private String author_portrait_qc;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof MessageBox) {
            MessageBox me = (MessageBox) o;
            // Only the ids are compared; type, hash, time and content play no part.
            return NumberParser.isEqual(id, me.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the decimal text of the id, so 42 hashes like "42", and every box whose id is
        // still null hashes like the text "null".
        return String.valueOf(id).hashCode();
    }

    @Override
    public boolean checkNotNull() {
        // Adds the rule that an activity id is required; every `from` overload sets it, so a box
        // filled through setters must set it explicitly.
        return super.checkNotNull()
                && activity_id != null;
    }

    @NonNull
    @Override
    public FriendRequestAdapter getDbHelper() {
        return new FriendRequestAdapter(this);
    }

    /**
     * Builds a like entry. `like_id` is set here and `comment_id` is left as it was.
     */
    public void from(@NonNull ComProtoLike.MSGLIKE msglike) {
        this.type = Type.E_LIKE;
        this.msg_hash = msglike.getHash().getMd5();
        this.activity_id = msglike.getFandomInfo().getActivityId();
        this.like_id = msglike.getLikeId();

        this.group_id = msglike.getFandomInfo().getGroupId();

        // The text resource depends on whether the activity author is the current user, so the
        // same like message can show different text to different users.
        this.content = Utils.getStringRes(FanShopApplication.isCurrentUser(msglike.getFandomInfo().getActivityAuthor().getId()) ? R.string.x_ : R.string.xa);

        this.time = ChatMessage.timeFromServer(msglike.getTimestamp());

        // The author fields describe the person who liked, not the author of the activity.
        this.author_id = msglike.getLikeAuthor().getId();
        this.author_nickname = msglike.getLikeAuthor().getNickname();
        this.author_portrait_qc = msglike.getLikeAuthor().getPortraitQC();
    }

    public void from(@NonNull ComProtoComment.MSGCOMMENT msgcomment) {
        this.type = Type.E_COMMENT;
        this.msg_hash = msgcomment.getHash().getMd5();
        this.comment_id = msgcomment.getCommentId();
        this.activity_id = msgcomment.getFandomInfo().getActivityId();

        this.group_id = msgcomment.getFandomInfo().getGroupId();

        // The comment's own text becomes the display content, reached through several nested
        // protocol objects.
        this.content = msgcomment.getCommentContent().getText().getText().getContent();

        this.time = ChatMessage.timeFromServer(msgcomment.getTimestamp());

        this.author_id = msgcomment.getCommentAuthor().getId();
        this.author_nickname = msgcomment.getCommentAuthor().getNickname();
        this.author_portrait_qc = msgcomment.getCommentAuthor().getPortraitQC();
    }

    public void from(@NonNull ComProtoActivity.MSGACTIVITY msgactivity) {
        this.type = Type.E_ACTIVITY;
        this.msg_hash = msgactivity.getHash().getMd5();
        this.activity_id = msgactivity.getFandomInfo().getActivityId();

        this.group_id = msgactivity.getFandomInfo().getGroupId();

        // A fixed resource string is used, so nothing from the message body is shown.
        this.content = Utils.getStringRes(R.string.x5);

        this.time = ChatMessage.timeFromServer(msgactivity.getTimestamp());

        // The author is the activity's author, and nickname and portrait are not filled for this
        // kind.
        this.author_id = msgactivity.getFandomInfo().getActivityAuthor().getId();
    }

    public void from(@NonNull ComProtoActivity.MSGSWITCHLIVE msgSwitchLive) {
        this.type = Type.E_SWITCH_LIVE;
        this.msg_hash = msgSwitchLive.getHash().getMd5();
        this.activity_id = msgSwitchLive.getFandomInfo().getActivityId();

        this.group_id = msgSwitchLive.getFandomInfo().getGroupId();

        // Formats a resource template with the group name and then the file name, in that order.
        this.content = StringUtils.getFormattedString(R.string.xb, msgSwitchLive.getFandomInfo().getGroupName(), msgSwitchLive.getFileInfo().getName());

        this.time = ChatMessage.timeFromServer(msgSwitchLive.getTimestamp());

        // The activity author is optional in this message; without one, the inherited
        // `getIllegalId_long()` marker is stored instead of an id.
        this.author_id = msgSwitchLive.getFandomInfo().hasActivityAuthor()
                ? msgSwitchLive.getFandomInfo().getActivityAuthor().getId()
                : getIllegalId_long();
    }

    public void from(@NonNull ComProtoActivity.MSGTIP msgTip) {
        this.type = Type.E_TIP;
        this.msg_hash = msgTip.getHash().getMd5();
        this.activity_id = msgTip.getFandomInfo().getActivityId();

        this.group_id = msgTip.getFandomInfo().getGroupId();

        // Formats a resource template with the file name and then the tip amount, in that order.
        this.content = StringUtils.getFormattedString(R.string.xc, msgTip.getFileInfo().getName(), msgTip.getAmount());

        this.time = ChatMessage.timeFromServer(msgTip.getTimestamp());

        // The author is the user in the tip message, not the activity author.
        this.author_id = msgTip.getUser().getId();
    }

    public boolean isComment() {
        return this.type == Type.E_COMMENT;
    }

    public boolean isLike() {
        return this.type == Type.E_LIKE;
    }

    public boolean isActivity() {
        return this.type == Type.E_ACTIVITY;
    }

    public boolean isSwitchLive() {
        return this.type == Type.E_SWITCH_LIVE;
    }

    public boolean isTip() {
        return this.type == Type.E_TIP;
    }

    @Override
    public int compareTo(@NonNull MessageBox another) {
        // Compares by time alone, so two boxes with different ids can compare as 0 while `equals`
        // returns false for them.
        return NumberParser.compare(this.time, another.time);
    }

    public Long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(Long activity_id) {
        this.activity_id = activity_id;
    }

    public Long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(Long author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public void setAuthor_nickname(String author_nickname) {
        this.author_nickname = author_nickname;
    }

    public String getAuthor_portrait_qc() {
        return author_portrait_qc;
    }

    public void setAuthor_portrait_qc(String author_portrait_qc) {
        this.author_portrait_qc = author_portrait_qc;
    }

    public Long getComment_id() {
        return comment_id;
    }

    public void setComment_id(Long comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLike_id() {
        return like_id;
    }

    public void setLike_id(Long like_id) {
        this.like_id = like_id;
    }

    public String getMsg_hash() {
        return msg_hash;
    }

    public void setMsg_hash(String msg_hash) {
        this.msg_hash = msg_hash;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setType(Integer type_int) {
        // A null code or an unknown code, such as 9, both leave the type null.
        this.type = type_int == null ? null : Type.get(type_int);
    }
}

/*
 * Contact holds one chat contact of the current user: the other user's id, a display name and a
 * remark name (each with an ascii form from AppUtils.toPinyin), a friendship id, a status, a type
 * (friend or direct-chat only) and how the contact was added. The from overloads fill it from a
 * system-notice proto, a friend-list entry, a new-friend post or user records. setName and
 * setRemarkName always recompute the matching ascii field, and getStringName and getStringAscii
 * prefer the remark over the plain name. Rows are read through ContactDbHelper and written through
 * the ContactPersistence that getDbHelper wraps around this object.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.comproto.ComProtoMsgSysNotice;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.AbsModel;
import com.minelio.model.ModelWithId;
import com.minelio.model.social.FSFriendNewPost;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.sql.sql4.dao.helper.ContactDbHelper;
import com.minelio.sql.sql4.dao.helper.ContactPersistence;
import com.minelio.util.AppUtils;

public class Contact extends AbsModel implements ModelWithId, INameAscii, AbsDbPersistence {

    /**
     * Starts at the illegal-id sentinel until a from overload or setUserId sets it, and it is also
     * the model id returned by getIdOfModel.
     */
    private long userId = getIllegalId_long();

    /**
     * Each ascii field is kept in step with its plain field only by setName and setRemarkName, and
     * the *Only setters change the plain field and leave the ascii one as it was.
     */
    private String remarkNameAscii = null;
    private String remarkName = null;
    private String nameAscii = null;
    private String name = null;

    private long friendshipId = getIllegalId_long();
    private Status status = Status.E_OK;
    private Type type = Type.E_FRIEND;

    /**
     * Never null, because setAddByType maps a null type to FSAddBy.Type.DEFAULT.
     */
    @NonNull
    private FSFriendMine.FSAddBy.Type addByType = FSFriendMine.FSAddBy.Type.DEFAULT;

    private long addByTargetId = getIllegalId_long();

    public Contact() {
    }

    @NonNull
    public static ContactDbHelper getStaticDbHelper() {
        return new ContactDbHelper();
    }

    /**
     * Compares with the stored row for the same user id. A null argument returns false without
     * touching the database, and a missing stored row also gives false.
     */
    public static boolean isUpgrading(@Nullable Contact newOne) {
        if (newOne == null) return false;
        Contact oldOne = Contact.getStaticDbHelper().getById(newOne.getUserId());
        return isUpgrading(oldOne, newOne);
    }

    /**
     * True only for the transition from a direct-chat contact to a friend, and other type changes
     * or status changes do not count.
     */
    public static boolean isUpgrading(@Nullable Contact oldOne, @Nullable Contact newOne) {
        return oldOne != null && newOne != null && oldOne.isDirectChat() && newOne.isFriend();
    }

    /**
     * The proto carries add_by as a JSON string, so it is parsed here before setAddBy. Status is
     * forced to E_OK whatever it was before.
     */
    public void from(@NonNull ComProtoMsgSysNotice.MsgSysNoticeFriend proto) {
        setUserId(proto.getFriendTo());
        setName(proto.getFriendToNickname());
        setRemarkName(proto.getRemarkName());
        setFriendshipId(proto.getId());
        setStatus(Status.E_OK);
        setType(proto.getChatOnly() ? Type.E_DIRECT_CHAT : Type.E_FRIEND);
        setAddBy(JsonUtils.fromJson(proto.getAddBy(), FSFriendMine.FSAddBy.class));
    }

    public void from(@NonNull FSFriendMine friendMine) {
        FSFriendMine.FSFriendTo friendTo = friendMine.getFriend_to();
        // A missing friend_to leaves the illegal id and a null name, which also clears the ascii
        // name.
        setUserId(friendTo == null ? getIllegalId_long() : friendTo.getId());
        setName(friendTo == null ? null : friendTo.getNickname());
        setRemarkName(friendMine.getRemark_name());
        setFriendshipId(friendMine.getId());
        // Unreachable friends are kept but marked E_DELETED rather than skipped.
        setStatus(friendMine.isReachable() ? Status.E_OK : Status.E_DELETED);
        setType(friendMine.isChat_only() ? Type.E_DIRECT_CHAT : Type.E_FRIEND);
        setAddBy(friendMine.getFSAddBy());
    }

    /**
     * Picks the side of the friendship that is not the current user, trying friend_to first and
     * then friend_from. For example, with to = the current user and from = 9, userId becomes 9. If
     * both sides are the current user or missing, the method returns and changes nothing.
     */
    public void from(@NonNull FSFriendNewPost friendNew) {
        Integer userId = friendNew.getFriend_to();
        if (userId != null && FanShopApplication.isCurrentUserId(userId)) userId = null;
        if (userId == null) {
            userId = friendNew.getFriend_from();
            if (userId != null && FanShopApplication.isCurrentUserId(userId)) userId = null;
        }

        if (userId == null) return;

        // Without a stored user a bare FSUser with only the id is used, so the name set later is
        // null.
        FSUser user = FSUser.getStaticDbHelper().getById(userId);
        if (user == null) {
            user = new FSUser();
            user.setId(userId);
        }

        from(user, friendNew);
    }

    public void from(@NonNull FSUser user) {
        // A user without an id keeps the id this contact already has, and only the name changes.
        setUserId(user.getId() == null ? getUserId() : user.getId());
        setName(user.getNickname());
    }

    /**
     * Returns without changes when the user has no id. A null chat_only flag is read as a friend,
     * not a direct chat.
     */
    public void from(@NonNull FSUser user, @NonNull FSFriendNewPost friendNew) {
        Integer userId = user.getId();
        if (userId == null) return;

        setUserId(userId);
        setName(user.getNickname());
        setRemarkName(friendNew.getRemark_name());
        setFriendshipId(friendNew.getId() == null ? getIllegalId_long() : friendNew.getId());
        setStatus(Status.E_OK);
        setType(friendNew.getChat_only() != null && friendNew.getChat_only() ? Type.E_DIRECT_CHAT : Type.E_FRIEND);
        setAddBy(friendNew.getFSAddBy());
    }

    /**
     * Sets only id and name, and the friendship, status, type and add-by fields keep their current
     * values.
     */
    public void from(@NonNull FSUserBrief userBrief) {
        setUserId(userBrief.getId());
        setName(userBrief.getNickname());
    }

    public long getAddByTargetId() {
        return addByTargetId;
    }

    @NonNull
    public FSFriendMine.FSAddBy.Type getAddByType() {
        return addByType;
    }

    @NonNull
    @Override
    public ContactPersistence getDbHelper() {
        return new ContactPersistence(this);
    }

    public long getFriendshipId() {
        return friendshipId;
    }

    @Override
    public long getIdOfModel() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getNameAscii() {
        return nameAscii;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getRemarkNameAscii() {
        return remarkNameAscii;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    @NonNull
    public String getStringAscii() {
        // The remark's ascii wins whenever it is non-empty, otherwise the name's ascii is used,
        // and null becomes an empty string.
        return StringUtils.nullToEmpty(TextUtils.isEmpty(remarkNameAscii) ? nameAscii : remarkNameAscii);
    }

    @Override
    @NonNull
    public String getStringName() {
        return StringUtils.nullToEmpty(TextUtils.isEmpty(remarkName) ? name : remarkName);
    }

    public Type getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isDirectChat() {
        return getType() == Type.E_DIRECT_CHAT;
    }

    public boolean isFriend() {
        return getType() == Type.E_FRIEND;
    }

    public boolean isStatusOk() {
        return getStatus() == Status.E_OK;
    }

    public void setAddBy(@Nullable FSFriendMine.FSAddBy addBy) {
        // A null addBy gives E_NON and the illegal target id, and a non-null addBy without a
        // target also gets the illegal id.
        FSFriendMine.FSAddBy.Type addByType = addBy == null ? FSFriendMine.FSAddBy.Type.E_NON : addBy.getType();
        FSFriendMine.FSAddBy.FSTarget addByTarget = addBy == null ? null : addBy.getTarget();
        long addByTargetId = addByTarget == null ? getIllegalId_long() : addByTarget.getId();
        setAddByType(addByType);
        setAddByTargetId(addByTargetId);
    }

    public void setAddByTargetId(long addByTargetId) {
        this.addByTargetId = addByTargetId;
    }

    public void setAddByType(@Nullable FSFriendMine.FSAddBy.Type addByType) {
        this.addByType = FSFriendMine.FSAddBy.Type.get(addByType);
    }

    public void setFriendshipId(long friendshipId) {
        this.friendshipId = friendshipId;
    }

    public void setName(String name) {
        setNameOnly(name);

        String nameAscii = AppUtils.toPinyin(name);
        setNameAscii(nameAscii);
    }

    public void setNameAscii(String nameAscii) {
        this.nameAscii = nameAscii;
    }

    public void setNameOnly(String name) {
        this.name = name;
    }

    public void setRemarkName(String remarkName) {
        setRemarkNameOnly(remarkName);

        String remarkNameAscii = AppUtils.toPinyin(remarkName);
        setRemarkNameAscii(remarkNameAscii);
    }

    public void setRemarkNameAscii(String remarkNameAscii) {
        this.remarkNameAscii = remarkNameAscii;
    }

    public void setRemarkNameOnly(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Writes the whole contact through insertOrReplace, not only the status column.
     */
    public void updateStatus(Status status) {
        setStatus(status);
        getDbHelper().insertOrReplace();
    }

    /**
     * The int codes are what Status.get matches, and unlike FSAddBy.Type.get an unknown code
     * returns null here.
     */
    public enum Status {
        E_DELETED(0),
        E_OK(1),
        E_INVITATION_FROM_DELETED(2);

        /**
         * Cached once because values() builds a new array on every call.
         */
        public final static Status[] values = Status.values();

        private final int value;

        Status(int value) {
            this.value = value;
        }

        @Nullable
        public static Status get(int value) {
            for (Status v : Status.values) {
                if (v.getValue() == value) return v;
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            // E_OK prints as "E_OK(1)".
            return super.toString() + "(" + value + ")";
        }
    }

    /**
     * Codes 0 and 1, and get returns null for any other code.
     */
    public enum Type {
        E_FRIEND(0),
        E_DIRECT_CHAT(1);

        public final static Type[] values = Type.values();

        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Nullable
        public static Type get(int value) {
            for (Type v : Type.values) {
                if (v.getValue() == value) return v;
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return super.toString() + "(" + value + ")";
        }
    }
}

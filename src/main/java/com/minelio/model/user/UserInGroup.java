/*
 * Works out what to call a user inside one particular group. It combines the inherited user brief
 * and contact with a per-group GroupUser record that carries the member's alias. The record can
 * come from the local database through initFromDb, from a group member object through from, or
 * from the server through a cache fetch whose callback passes the result to setGroupUser.
 * setGroupUser drops any record whose user or group id differs from this object's ids. Name lookup
 * walks a priority list, and in friend groups that list never consults the alias. The static
 * getName shows the intended order of calls: construct, load from the database, request server
 * refreshes, then read the name.
 */
package com.minelio.model.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheManager.CacheCallback;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.cache.callback.CacheRecord;
import com.minelio.cache.callback.CacheResultCallbacks;
import com.minelio.cache.callback.UserBriefFetcher;
import com.minelio.cache.CacheKey2.GroupUserCacheKey;
import com.minelio.commonutil.StringUtils;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.social.FSGroup;

public class UserInGroup extends UserInNonGroup {
    /**
     * Together with userId, this decides which GroupUser record this object accepts.
     */
    protected final long groupId;
    /**
     * Stays null until a matching record is loaded or set, and setGroupUser resets it to null when
     * given a record for another user or group.
     */
    @Nullable private GroupUser groupUser;

    public UserInGroup(long userId, long groupId) {
        super(userId);
        groupUser = null;
        this.groupId = groupId;
    }

    public UserInGroup(@NonNull FSGroupMember groupMember) {
        // A member without a user gets the illegal user id. from then stores a null brief and a
        // GroupUser under that same illegal id, so setGroupUser still keeps the record.
        this((groupMember.getMember() == null) ? FSUser.getIllegalId_long() : groupMember.getMember().getId(), groupMember.getGroup());
        this.from(groupMember);
    }

    @Nullable
    public static String getName(@Nullable Long userId, @Nullable Long groupId) {
        // A null or illegal id in either argument returns null before any database or cache work
        // is done.
        if ((!isLegalId(userId)) || (!isLegalId(groupId))) {
            return null;
        }

        UserInGroup userInGroup = new UserInGroup(userId, groupId);
        userInGroup.initFromDb();
        // Only requests refreshes for data that is missing. The returned name is read from
        // whatever fields are set by then.
        userInGroup.updateFromServer();
        return userInGroup.getName();
    }

    public void from(@NonNull final FSGroupMember groupMember) {
        this.setUserBrief(groupMember.getMember() == null ? null : new UserBrief(groupMember.getMember()));
        GroupUser groupUser = new GroupUser();
        groupUser.setGroupId((long) groupMember.getGroup());
        // The user id is taken from this object rather than from the member, so the user check in
        // setGroupUser always passes here. Only a group id that differs from this object's groupId
        // makes the record get dropped.
        groupUser.setUserId(this.getUserId());
        groupUser.setAlias(groupMember.getAlias());
        this.setGroupUser(groupUser);
    }

    public long getGroupId() {
        return this.groupId;
    }

    @Nullable
    public GroupUser getGroupUser() {
        return this.groupUser;
    }

    @Override
    @Nullable
    public String getName() {
        return this.getNameContactGroupAliasNickname();
    }

    /**
     * Tries the contact remark name first, then the group alias, then the nickname, then the
     * contact name, taking the first non-empty value. An empty string is treated like null.
     * Example: no contact, alias "Boss", nickname "Sam" gives "Boss" in an ordinary group and
     * "Sam" in a friend group.
     */
    @Nullable
    public String getNameContactGroupAliasNickname() {
        if (FSGroup.isFriendGroup(this.groupId)) {
            String contactRemarkName = this.contact == null ? null : this.contact.getRemarkName();
            if (!TextUtils.isEmpty(contactRemarkName)) {
                return contactRemarkName;
            }

            String nickname = this.userBrief == null ? null : this.userBrief.getNickname();
            if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            }

            String contactName = this.contact == null ? null : this.contact.getName();
            if (!TextUtils.isEmpty(contactName)) {
                return contactName;
            }

            return null;
        } else {
            String contactRemarkName = this.contact == null ? null : this.contact.getRemarkName();
            if (!TextUtils.isEmpty(contactRemarkName)) {
                return contactRemarkName;
            }

            String alias = this.groupUser == null ? null : this.groupUser.getAlias();
            if (!TextUtils.isEmpty(alias)) {
                return alias;
            }

            String nickname = this.userBrief == null ? null : this.userBrief.getNickname();
            if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            }

            String contactName = this.contact == null ? null : this.contact.getName();
            if (!TextUtils.isEmpty(contactName)) {
                return contactName;
            }

            return null;
        }
    }

    /**
     * In ordinary groups the alias and nickname come before the contact remark name. Example:
     * remark "Mom", alias "Boss" gives "Boss" here but "Mom" from
     * getNameContactGroupAliasNickname. In friend groups the order is the same as that method.
     */
    @Nullable
    public String getNameGroupAliasNicknameContact() {
        if (FSGroup.isFriendGroup(this.groupId)) {
            String contactRemarkName = this.contact == null ? null : this.contact.getRemarkName();
            if (!TextUtils.isEmpty(contactRemarkName)) {
                return contactRemarkName;
            }

            String nickname = this.userBrief == null ? null : this.userBrief.getNickname();
            if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            }

            String contactName = this.contact == null ? null : this.contact.getName();
            if (!TextUtils.isEmpty(contactName)) {
                return contactName;
            }

            return null;
        } else {
            String alias = this.groupUser == null ? null : this.groupUser.getAlias();
            if (!TextUtils.isEmpty(alias)) {
                return alias;
            }

            String nickname = this.userBrief == null ? null : this.userBrief.getNickname();
            if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            }

            String contactRemarkName = this.contact == null ? null : this.contact.getRemarkName();
            if (!TextUtils.isEmpty(contactRemarkName)) {
                return contactRemarkName;
            }

            String contactName = this.contact == null ? null : this.contact.getName();
            if (!TextUtils.isEmpty(contactName)) {
                return contactName;
            }

            return null;
        }
    }

    @Override
    public void initFromDb() {
        super.initFromDb();
        this.initGroupUserFromDb();
    }

    public void initGroupUserFromDb() {
        // The query result is assigned directly without going through setGroupUser. When no row
        // exists, any record held before is replaced with null.
        this.groupUser = GroupUser.getStaticDbHelper().queryByUserIdAndGroupId(this.userId, this.groupId);
    }

    @Override
    public boolean needUpdateByServer() {
        return super.needUpdateByServer() || this.needUpdateGroupUser();
    }

    public boolean needUpdateGroupUser() {
        // A record with an empty alias counts as missing. As a result, a member who never set an
        // alias keeps reporting that an update is needed.
        return this.groupUser == null || TextUtils.isEmpty(this.groupUser.getAlias());
    }

    // Only a group user belonging to this user and group is kept.
    public void setGroupUser(@Nullable GroupUser groupUser) {
        // Keeps the record only when both of its ids are non-null and equal this object's ids;
        // otherwise the field becomes null. Passing null clears the field.
        this.groupUser = (groupUser == null || (groupUser.getUserId() != null && groupUser.getGroupId() != null && groupUser.getUserId().equals(this.userId) && groupUser.getGroupId().equals(this.groupId))) ? groupUser : null;
    }

    public void setPossibleGroupUser(@Nullable String alias) {
        // Receives the current record, which may be null, before a local default is created below.
        GroupUser.checkToUpdateFromServer(this.groupUser, this.groupId, this.userId, alias);

        // An existing record is kept as is, and the given alias is not written into it. The alias
        // is used only when a new record has to be built.
        this.groupUser = this.groupUser == null ? new GroupUser(this.userId, this.groupId, alias) : this.groupUser;

        this.setGroupUser(this.groupUser);
    }

    @Override
    @NonNull
    public String toString(int spaceNum) {
        // Uses the same layout as the parent's toString(int), with groupId and groupUser added.
        // Each field sits on its own line, indented four spaces deeper than the class name.
        StringBuilder rs = new StringBuilder();

        StringUtils.appendSpaces(rs, spaceNum);
        rs.append(this.getClass().getSimpleName());
        rs.append(":{");

        spaceNum += 4;

        StringUtils.appendNewLine(rs, spaceNum);
        rs.append("userId=");
        rs.append(this.userId);
        rs.append(",");

        StringUtils.appendNewLine(rs, spaceNum);
        rs.append("groupId=");
        rs.append(this.groupId);
        rs.append(",");

        StringUtils.appendNewLine(rs, spaceNum);
        rs.append("userBrief=");
        rs.append(this.userBrief);
        rs.append(",");

        StringUtils.appendNewLine(rs, spaceNum);
        rs.append("contact=");
        rs.append(this.contact);
        rs.append(",");

        StringUtils.appendNewLine(rs, spaceNum);
        rs.append("groupUser=");
        rs.append(this.groupUser);
        rs.append(",");

        spaceNum -= 4;

        StringUtils.appendNewLine(rs, spaceNum);
        rs.append("}");

        return rs.toString();
    }

    public void updateBy(@NonNull final FSGroupMemberAlias groupMemberAlias) {
        // The existing brief is changed in place. If the member's id differs from userId,
        // setUserBrief then sets the field to null instead of restoring the old values.
        this.userBrief = (this.userBrief == null ? new UserBrief() : this.userBrief);
        this.userBrief.from(groupMemberAlias.getMember());
        this.setUserBrief(this.userBrief);

        // Same pattern as the brief above: the record is filled in place, then cleared if its ids
        // do not match.
        this.groupUser = (this.groupUser == null ? new GroupUser() : this.groupUser);
        this.groupUser.from(groupMemberAlias);
        this.setGroupUser(this.groupUser);
    }

    @Override
    public void updateByServer(@NonNull CacheManager cacheController, @Nullable final CacheRecord cacheRecord, final boolean forceUpdate) {
        // The parent first starts its own brief fetch, with its own callback, when the nickname is
        // missing.
        super.updateByServer(cacheController, cacheRecord, forceUpdate);

        CacheResultCallbacks.ResultCallback cacheCallback = new CacheResultCallbacks.ResultCallback(cacheController, cacheRecord, !forceUpdate) {
            @Override
            protected boolean handleOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int retCode, @Nullable Object data) {
                // A missing cache type or missing data counts as a failed result, and nothing is
                // changed.
                if (cacheType == null) {
                    return false;
                }

                if (data == null) {
                    return false;
                }

                switch (cacheType) {
                    // Only a GroupUser payload under E_GROUP_USER is applied. Any other cache type
                    // is reported as handled without touching this object.
                    case E_GROUP_USER:
                        final boolean targetMatch;
                        if (data instanceof GroupUser) {
                            targetMatch = true;
                        } else {
                            targetMatch = false;
                        }
                        if (!targetMatch) {
                            return false;
                        }

                        // Goes through the id check, so a record for another user or group clears
                        // any alias held before.
                        UserInGroup.this.setGroupUser((GroupUser) data);

                        break;
                    default:
                        break;
                }

                return true;
            }
        };

        // The group-user fetch happens only when the record or its alias is missing. A forced
        // update does not skip this check.
        if (this.needUpdateGroupUser()) {
            this.updateGroupUserByServer(cacheController, cacheCallback);
        }
    }

    @Override
    public void updateFromServer() {
        super.updateFromServer();

        GroupUser.checkToUpdateFromServer(this.groupUser, this.groupId, this.userId);
    }

    public void updateGroupUserByServer(@NonNull CacheManager cacheController) {
        // Uses a UserBriefFetcher bound to this object as the default callback.
        this.updateGroupUserByServer(cacheController, new UserBriefFetcher(cacheController, this, true));
    }

    public void updateGroupUserByServer(@NonNull CacheManager cacheController, CacheCallback cacheCallback) {
        // The cache key is built from the type, then the group id, then the user id.
        cacheController.fetch(new GroupUserCacheKey(CacheType.E_GROUP_USER, this.groupId, this.userId), cacheCallback);
    }
}

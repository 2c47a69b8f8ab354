/*
 * A HashMap from user id to UserInGroup for one group, whose getOrNewOne methods always return an
 * entry, creating it and loading it from the database when absent, then replacing its brief or
 * group-user part from whichever model was passed. Integer and Long keys are both turned into
 * boxed Long, since HashMap treats Integer 5 and Long 5 as different keys. needUpdateByServer and
 * updateByServer gather entries still needing server data and load them in one cache request,
 * whose aliases are merged back through addMembersFromAliases. MemberLoader does the same through
 * direct API requests: loadMissingMembers sends them, and saveGroupMembers and handleUserBrief
 * store the responses in the database and the pool.
 */
package com.minelio.like.group;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.cache.callback.CacheRecord;
import com.minelio.cache.callback.CacheResultCallbacks.ResultCallback;
import com.minelio.cache.CacheKey2.ListCacheKey;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.request.ApiRequestBase;
import com.minelio.commonutil.api.request.ApiRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.LogUtils;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;
import com.minelio.model.cart.ModelUpdateByServer;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.like.FSGroupMemberJoin;
import com.minelio.model.shop.FSProductComment;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityComment;
import com.minelio.model.user.FSGroupMemberAlias;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.user.GroupUser;
import com.minelio.model.user.UserInGroup;
import com.minelio.model.user.UserInNonGroup;
import com.minelio.net.HttpManager;
import com.minelio.net.result.ListResult;
import com.minelio.net.result.ObjectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserPoolInGroup extends HashMap<Long, UserInGroup> implements ModelUpdateByServer {

    /**
     * Every new entry is created with this id; changing it later leaves existing entries as they
     * are.
     */
    private long groupId;

    // constructor

    public UserPoolInGroup() {
        // With no group given, the id is AbsModel's illegal value.
        this.groupId = AbsModel.getIllegalId_long();
    }

    public UserPoolInGroup(int groupId) {
        this.groupId = groupId;
    }

    public UserPoolInGroup(long groupId) {
        this.groupId = groupId;
    }

    // logical

    private void addMembersFromAliases(@NonNull List _list) {
        // Only non-null FSGroupMemberAlias items that carry a member brief are used, others are
        // skipped; each one creates or updates the entry for its member id.
        for (Object o : _list) {
            if (o == null) {
                continue;
            }

            if (!(o instanceof FSGroupMemberAlias)) {
                continue;
            }

            FSGroupMemberAlias alias = (FSGroupMemberAlias) o;
            FSUserBrief member = alias.getMember();
            if (member == null) {
                continue;
            }

            UserInGroup userInGroup = getOrNewOne(Integer.valueOf(member.getId()));
            userInGroup.updateBy(alias);
        }
    }

    /**
     * Widens to long so the lookup uses a Long key; an Integer key would never equal the stored
     * Long keys. Example: containsKey(Integer 7) checks Long 7.
     */
    public boolean containsKey(@Nullable Integer key) {
        return key != null && containsKey(key.longValue());
    }

    /**
     * The cast to Object boxes the long and selects the HashMap overload; without it the call
     * would resolve back to this Long overload and recurse.
     */
    public boolean containsKey(@Nullable Long key) {
        return key != null && containsKey((Object) key.longValue());
    }

    @Override
    public boolean containsKey(Object key) {
        // A null key is reported absent without consulting the map.
        return key != null && super.containsKey(key);
    }

    @Nullable
    public UserInGroup get(@Nullable Integer key) {
        // Same widening as containsKey: get(Integer 7) looks up Long 7, and null gives null.
        return key == null ? null : get(key.longValue());
    }

    @Nullable
    public UserInGroup get(@Nullable Long key) {
        return key == null ? null : get((Object) key.longValue());
    }

    @Nullable
    @Override
    public UserInGroup get(Object key) {
        return key == null ? null : super.get(key);
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * get a non-null userInGroup which may need update group-user relation data
     *
     * @param member groupMember
     * @return userInGroup
     */
    @NonNull
    public UserInGroup getOrNewOne(@Nullable FSGroupMember member) {
        // A null member, a missing brief or an illegal id all fall back to the shared entry under
        // the illegal id; otherwise the entry is refreshed from the member through from.
        if (member == null || member.getMember() == null || !AbsModel.isLegalId(member.getMember().getId())) {
            return getOrNewOne((Long) null);
        }

        UserInGroup userInGroup = getOrNewOne(member.getMember().getId());
        userInGroup.from(member);
        return userInGroup;
    }

    /**
     * get a non-null userInGroup which may need update group-user relation data
     *
     * @param memberJoin groupMemberJoin
     * @return userInGroup
     */
    @NonNull
    public UserInGroup getOrNewOne(@Nullable FSGroupMemberJoin memberJoin) {
        if (memberJoin == null || memberJoin.getMember() == null || !AbsModel.isLegalId(memberJoin.getMember().getId())) {
            return getOrNewOne((Long) null);
        }

        UserInGroup userInGroup = getOrNewOne(memberJoin.getMember().getId());
        // Replaces the brief from the join's member and replaces any group-user part with a new
        // GroupUser built from the join's group, the entry's user id and the alias.
        userInGroup.setUserBrief(new UserInNonGroup.UserBrief(memberJoin.getMember()));

        GroupUser groupUser = new GroupUser();
        groupUser.setGroupId((long) memberJoin.getGroup());
        groupUser.setUserId(userInGroup.getUserId());
        groupUser.setAlias(memberJoin.getAlias());
        userInGroup.setGroupUser(groupUser);

        return userInGroup;
    }

    /**
     * get a non-null userInGroup which may need update userInGroup information
     *
     * @param fscUser user in product comment
     * @return userInGroup
     */
    @NonNull
    public UserInGroup getOrNewOne(@Nullable FSProductComment.FSCUser fscUser) {
        // A null user or id falls back to the illegal-id entry; otherwise only the brief is
        // replaced. The next three overloads follow the same pattern for other user models.
        if (fscUser == null || fscUser.getId() == null) {
            return getOrNewOne((Long) null);
        }

        UserInGroup userInGroup = getOrNewOne(fscUser.getId());
        userInGroup.setUserBrief(new UserInNonGroup.UserBrief(fscUser));
        return userInGroup;
    }

    /**
     * get a non-null userInGroup which may need update userInGroup information
     *
     * @param fscUser user in activity
     * @return userInGroup
     */
    @NonNull
    public UserInGroup getOrNewOne(@Nullable FSActivity.FSCUser fscUser) {
        if (fscUser == null || fscUser.getId() == null) {
            return getOrNewOne((Long) null);
        }

        UserInGroup userInGroup = getOrNewOne(fscUser.getId());
        userInGroup.setUserBrief(new UserInNonGroup.UserBrief(fscUser));
        return userInGroup;
    }

    /**
     * get a non-null userInGroup which may need update userInGroup information
     *
     * @param fscUser user in activityComment
     * @return userInGroup
     */
    @NonNull
    public UserInGroup getOrNewOne(@Nullable FSActivityComment.FSCUser fscUser) {
        if (fscUser == null || fscUser.getId() == null) {
            return getOrNewOne((Long) null);
        }

        UserInGroup userInGroup = getOrNewOne(fscUser.getId());
        userInGroup.setUserBrief(new UserInNonGroup.UserBrief(fscUser));
        return userInGroup;
    }

    /**
     * get a non-null userInGroup which may need update userInGroup information
     *
     * @param fsuser user
     * @return userInGroup
     */
    @NonNull
    public UserInGroup getOrNewOne(@Nullable FSUser fsuser) {
        if (fsuser == null || fsuser.getId() == null) {
            return getOrNewOne((Long) null);
        }

        UserInGroup userInGroup = getOrNewOne(fsuser.getId());
        userInGroup.setUserBrief(new UserInNonGroup.UserBrief(fsuser));
        return userInGroup;
    }

    /**
     * get a non-null userInGroup which may need update userInGroup information
     *
     * @param fsUserBrief user brief
     * @return userInGroup
     */
    @NonNull
    public UserInGroup getOrNewOne(@Nullable FSUserBrief fsUserBrief) {
        // Only null is checked here; the brief's id is used whatever its value, so an illegal id
        // lands on the illegal-id entry.
        if (fsUserBrief == null) {
            return getOrNewOne((Long) null);
        }

        UserInGroup userInGroup = getOrNewOne(fsUserBrief.getId());
        userInGroup.setUserBrief(new UserInNonGroup.UserBrief(fsUserBrief));
        return userInGroup;
    }

    /**
     * get a non-null userInGroup which may need update userInGroup information
     *
     * @param userId user id
     * @return userInGroup
     */
    @NonNull
    public UserInGroup getOrNewOne(@Nullable Integer userId) {
        // A null Integer stays null through the conditional, so the Long overload maps it to the
        // illegal id.
        return getOrNewOne(userId == null ? null : userId.longValue());
    }

    /**
     * get a non-null userInGroup which may need update userInGroup information
     *
     * @param userId user id
     * @return userInGroup
     */
    @NonNull
    public UserInGroup getOrNewOne(@Nullable Long userId) {
        // Null is stored under AbsModel's illegal id, so all callers without an id share one
        // entry.
        if (userId == null) {
            userId = AbsModel.getIllegalId_long();
        }

        UserInGroup userInGroup = get(userId);
        if (userInGroup == null) {
            // A new entry is loaded from the database before being stored, so callers see whatever
            // data is already cached there.
            userInGroup = new UserInGroup(userId, getGroupId());
            userInGroup.initFromDb();

            put(userId, userInGroup);
        }

        return userInGroup;
    }

    @Override
    public boolean needUpdateByServer() {
        // True as soon as any non-null entry needs server data; an empty pool gives false.
        for (Entry<Long, UserInGroup> entry : entrySet()) {
            UserInGroup userInGroup = entry.getValue();
            if (userInGroup == null) {
                continue;
            }

            if (userInGroup.needUpdateByServer()) {
                return true;
            }
        }

        return false;
    }

    @Nullable
    @Override
    public UserInGroup put(@Nullable Long key, @Nullable UserInGroup value) {
        // A null key or value is dropped without storing and returns null, as if nothing had been
        // replaced.
        if (key == null || value == null) {
            return null;
        }

        return super.put(key, value);
    }

    /**
     * Reloads only the group-user part of each entry; saveGroupMembers calls this together with
     * refreshUserBriefFromDb after writing rows.
     */
    public void refreshGroupUserFromDb() {
        for (Entry<Long, UserInGroup> entry : entrySet()) {
            UserInGroup userInGroup = entry.getValue();
            if (userInGroup == null) {
                continue;
            }

            userInGroup.initGroupUserFromDb();
        }
    }

    public void refreshUserBriefFromDb() {
        for (Entry<Long, UserInGroup> entry : entrySet()) {
            UserInGroup userInGroup = entry.getValue();
            if (userInGroup == null) {
                continue;
            }

            userInGroup.initUserBriefFromDb();
        }
    }

    @Nullable
    public UserInGroup remove(@Nullable Integer key) {
        // Same widening to Long as get and containsKey, so Integer ids remove the matching Long
        // entry.
        return key == null ? null : remove(key.longValue());
    }

    @Nullable
    public UserInGroup remove(@Nullable Long key) {
        return key == null ? null : remove((Object) key.longValue());
    }

    @Nullable
    @Override
    public UserInGroup remove(Object key) {
        return key == null ? null : super.remove(key);
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @NonNull
    public String toMapString() {
        if (isEmpty()) {
            return "{}";
        }

        // Capacity assumes about 32 characters per entry; the builder grows if needed. Example
        // with keys 1 and 2: an opening brace and newline, then 1= and its toString(4) text, a
        // comma and newline, then the same for 2, and a closing brace.
        StringBuilder stringBuilder = new StringBuilder(size() * 32);
        stringBuilder.append("{\n");
        Iterator<Entry<Long, UserInGroup>> iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Long, UserInGroup> entry = iterator.next();

            stringBuilder.append(entry.getKey());

            stringBuilder.append('=');

            UserInGroup userInGroup = entry.getValue();
            String entryString = userInGroup == null ? "null" : userInGroup.toString(4);
            stringBuilder.append(entryString);

            if (iterator.hasNext()) {
                stringBuilder.append(',').append('\n');
            }
        }

        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    @NonNull
    @Override
    public String toString() {
        return "{groupId=" + groupId +
                ", map=" + super.toString() +
                '}';
    }

    @Override
    public void updateByServer(@NonNull CacheManager cacheManager, @Nullable CacheRecord cacheRecord, boolean fromDb) {
        // Collects the ids of non-null entries that report needing server data; if none do, no
        // request is made.
        List<Long> memberIds = new ArrayList<>();
        for (Entry<Long, UserInGroup> entry : entrySet()) {
            UserInGroup userInGroup = entry.getValue();
            if (userInGroup == null) {
                continue;
            }

            if (!userInGroup.needUpdateByServer()) {
                continue;
            }

            memberIds.add(userInGroup.getUserId());
        }

        if (memberIds.size() <= 0) {
            return;
        }

        updateByServer(cacheManager, cacheRecord, fromDb, memberIds);
    }

    /**
     * update users in group by server
     *
     * @param cacheManager cache manager
     * @param cacheRecord  cache record
     * @param fromDb       from db
     * @param memberIds    update member ids
     */
    public void updateByServer(@NonNull CacheManager cacheManager, @Nullable CacheRecord cacheRecord,
                               boolean fromDb, @Nullable List<Long> memberIds) {
        // A null or empty id list returns without a request.
        if (Utils.isCollectionEmpty(memberIds)) {
            return;
        }

        ResultCallback callback = new ResultCallback(cacheManager, cacheRecord, !fromDb) {
            @Override
            protected boolean handleOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType,
                                       int code, @Nullable Object data) {
                // Null type or data returns false; a list for E_SOME_GROUP_MEMBERS is merged into
                // the pool and returns true, non-list data for that type returns false, and any
                // other cache type returns true without touching the pool.
                if (cacheType == null) {
                    return false;
                }

                if (data == null) {
                    return false;
                }

                switch (cacheType) {
                    case E_SOME_GROUP_MEMBERS:
                        if (data instanceof List) {
                            List _list = (List) data;
                            addMembersFromAliases(_list);
                            return true;
                        }

                        return false;
                }

                return true;
            }
        };

        // The cache key combines the type, this pool's group id and the requested ids.
        cacheManager.load(
                new ListCacheKey(
                        CacheType.E_SOME_GROUP_MEMBERS, Long.valueOf(groupId), memberIds),
                callback);
    }

    // static logical

    public static final class MemberLoader {
        /**
         * Nothing is sent when the call cannot be built; the response is parsed as a list of
         * FSGroupMemberAlias, the shape saveGroupMembers reads.
         */
        public static void loadGroupMembers(@NonNull List<Long> userIds, long groupId, @NonNull Handler handler) {
            ApiRequestBase apiCall = HttpManager.getInstance().createGroupMembersCall(groupId, userIds, handler, R.id.kv, 0, null);
            if (apiCall == null) {
                return;
            }

            ListResult<FSGroupMemberAlias> listResult = HttpManager.getInstance().createMemberAliasListResult();
            HttpManager.getInstance().execute(apiCall, listResult);
        }

        public static void loadUserBriefs(@NonNull List<Long> userIds, @NonNull Handler handler) {
            // Sends one request per legal id, each parsed as a single FSUserBrief, the type
            // handleUserBrief casts to; illegal ids are skipped.
            for (Long userId : userIds) {
                if (!FSUser.isLegalId(userId)) {
                    continue;
                }

                ApiRequest apiRequest = new ApiRequest(handler, "https://api.service.example/fsuser-brief/", R.id.ld, userId.longValue());
                ObjectResult<FSUserBrief> result = new ObjectResult<>(FSUserBrief.class);
                HttpManager.getInstance().execute(apiRequest, result);
            }
        }

        public static void loadMissingMembers(@Nullable List<Long> userIds, @NonNull UserPoolInGroup userPoolInGroup,
                                              long groupId, Handler handler) {
            // A null or empty list sends nothing.
            if (Utils.isCollectionEmpty(userIds)) {
                return;
            }

            List<Long> memberUserIds = new ArrayList<>();
            List<Long> briefUserIds = new ArrayList<>();
            for (Long userId : userIds) {
                if (!FSUser.isLegalId(userId)) {
                    continue;
                }

                // Creates missing entries as a side effect, so every legal id is in the pool
                // before any response arrives.
                UserInGroup userInGroup = userPoolInGroup.getOrNewOne(userId);

                // Ids lacking group-user data go to the member request, whose aliases also carry
                // briefs; the brief request takes only ids that have group-user data but no brief,
                // and the contains checks drop duplicates. Example: ids 5, 5, 7 where 5 lacks
                // group data and 7 lacks only a brief give members [5] and briefs [7].
                if (!memberUserIds.contains(userId) && userInGroup.getGroupUser() == null) {
                    memberUserIds.add(userId);
                }

                if (!memberUserIds.contains(userId) && !briefUserIds.contains(userId) && userInGroup.getUserBrief() == null) {
                    briefUserIds.add(userId);
                }
            }

            if (!Utils.isCollectionEmpty(memberUserIds)) {
                loadGroupMembers(memberUserIds, groupId, handler);
            }

            if (!Utils.isCollectionEmpty(briefUserIds)) {
                loadUserBriefs(briefUserIds, handler);
            }
        }

        /**
         * Logs and returns false so callers can return its result directly.
         */
        public static boolean onGroupUserError() {
            LogUtils.d("userPool", "get group user err");
            return false;
        }

        public static boolean saveGroupMembers(@NonNull ApiResponse result, @NonNull UserPoolInGroup userPoolInGroup) {
            // A missing alias list result goes through onGroupUserError; an empty list returns
            // false without logging.
            ListResult<FSGroupMemberAlias> listResult = HttpManager.getInstance().getMemberAliasListResult(result);
            if (listResult == null) {
                return onGroupUserError();
            }

            List<FSGroupMemberAlias> aliasList = listResult.getList();
            if (Utils.isCollectionEmpty(aliasList)) {
                return false;
            }

            boolean loadMember = false;
            for (FSGroupMemberAlias alias : aliasList) {
                if (alias == null) {
                    continue;
                }

                // save group user
                GroupUser groupUser = new GroupUser();
                // Every non-null alias is saved as a group-user row, even when its brief is
                // missing.
                groupUser.from(alias);
                groupUser.getDbHelper().insertOrReplace();

                // check user brief
                FSUserBrief userBrief = alias.getMember();
                // A missing brief flags the batch for the database refresh below and leaves this
                // alias's pool entry untouched.
                if (userBrief == null) {
                    loadMember = true;
                    continue;
                }

                // The brief is saved to the database, then both parts of the pool entry are
                // replaced in memory.
                FSUser.getStaticDbHelper().insertOrReplaceBrief(userBrief);
                UserInGroup userInGroup = userPoolInGroup.getOrNewOne(Long.valueOf(userBrief.getId()));
                userInGroup.setGroupUser(groupUser);
                userInGroup.setUserBrief(userBrief);
            }

            // When any brief was missing, every entry reloads both parts from the database, which
            // includes the group-user rows saved above.
            if (loadMember) {
                userPoolInGroup.refreshGroupUserFromDb();
                userPoolInGroup.refreshUserBriefFromDb();
            }

            return true;
        }

        public static boolean onUserError() {
            LogUtils.d("userPool", "get user err");
            return false;
        }

        @SuppressWarnings("unchecked")
        public static boolean handleUserBrief(@NonNull ApiResponse result, @NonNull UserPoolInGroup userPoolInGroup) {
            // Assumes the response is an ObjectResult holding an FSUserBrief; any other response
            // type fails this cast.
            ObjectResult<FSUserBrief> objectResult = (ObjectResult<FSUserBrief>) result;
            FSUserBrief userBrief = objectResult.getObject();
            if (userBrief == null) {
                return false;
            }

            FSUser.getStaticDbHelper().insertOrReplaceBrief(userBrief);

            // Creates the entry if absent and replaces only its brief; its group-user part is left
            // as is.
            userPoolInGroup.getOrNewOne(Long.valueOf(userBrief.getId())).setUserBrief(userBrief);
            return true;
        }

    }

}

/*
 * Reads and writes cached objects in the local database through each model's db helper. get() and
 * put() drop null keys, and put() also drops null values; both then route by the key's type. Saves
 * cover group users, user briefs and groups. Loads also cover the message summary list, phone
 * contacts, group notifications and a combined favourite-notification bundle. The saveIf* methods
 * ignore a value of the wrong class, and the per-key loaders return null when the key class does
 * not fit, so a mismatched key or value has no effect. The list loaders check the key only for
 * null and return the whole stored list.
 */
package com.minelio.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.ChatMessageSummaryWrapper;
import com.minelio.model.chat.ContactDetect;
import com.minelio.model.chat.ItemWithFirstLetterWrapper;
import com.minelio.model.like.FavoAppNotify;
import com.minelio.model.like.FavoNotifyAll;
import com.minelio.model.like.GroupNotify;
import com.minelio.model.like.MyFavo;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.GroupMine;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.user.GroupUser;

import java.util.List;

public class DbObjectCache {

    private static final Object lock = new Object();
    private static DbObjectCache instance = null;
    protected DbObjectCache() {
    }
    @NonNull
    public static DbObjectCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DbObjectCache();
                }
            }
        }

        return instance;
    }

    /**
     * Types not listed here, including the list types that loadByKey reads, are ignored. Those can
     * be read from the database but not written through put().
     */
    private void saveByKey(@NonNull CacheKey2 key, @NonNull Object value) {
        switch (key.getType()) {
            case E_GROUP_USER:
                saveIfGroupUser(value);
                break;
            case E_FSUSERBRIEF:
                saveIfUserBrief(value);
                break;
            case E_FSGROUP:
                saveIfGroup(value);
                break;
        }
    }

    @Nullable
    private Object loadByKey(@NonNull CacheKey2 key) {
        Object result;
        // Unlisted types return null, so a get() for a type with no database source behaves like a
        // miss.
        switch (key.getType()) {
            case E_GROUP_USER:
                result = loadGroupUser(key);
                break;
            case E_FSUSERBRIEF:
                result = loadUserBrief(key);
                break;
            case E_FSGROUP:
                result = loadGroup(key);
                break;
            case E_CHAT_SUMMARY_ALL:
                result = loadMessageSummaries(key);
                break;
            case E_PHONE_CONTACT:
                result = loadContacts(key);
                break;
            case E_GROUP_NOTIFY_ALL:
                result = loadGroupNotifies(key);
                break;
            case E_FAVO_NOTIFY_ALL:
                result = loadFavoNotifyAll(key);
                break;
            default:
                return null;
        }

        return result;
    }

    @Nullable
    public FSUserBrief getUserBrief(@Nullable Long id) {
        if (id == null) {
            return null;
        }

        // The brief is built from the full stored user, so a user missing from the table yields
        // null rather than an empty brief.
        FSUser fsUser = FSUser.getStaticDbHelper().getById(id);
        return fsUser == null ? null : new FSUserBrief(fsUser);
    }

    @Nullable
    public GroupUser getGroupUser(@Nullable Long groupId, @Nullable Long userId) {
        // Both ids must be present, otherwise no lookup happens. The helper receives the user id
        // first and the group id second.
        return groupId == null || userId == null ? null : GroupUser.getStaticDbHelper().getByIds(userId, groupId);
    }

    @Nullable
    public Object get(@Nullable CacheKey2 key) {
        if (key == null) {
            return null;
        }

        return loadByKey(key);
    }

    public void put(@Nullable CacheKey2 key, @Nullable Object o) {
        if (key == null) {
            return;
        }
        if (o == null) {
            return;
        }

        saveByKey(key, o);
    }

    public void saveGroup(@Nullable FSGroup o) {
        if (o == null) {
            return;
        }

        // Groups are written through the instance's own helper, whereas briefs go through the
        // static FSUser helper's saveBrief.
        o.getDbHelper().save();
    }

    public void saveUserBrief(@Nullable FSUserBrief o) {
        if (o == null) {
            return;
        }

        FSUser.getStaticDbHelper().saveBrief(o);
    }

    public void saveGroupUser(@Nullable GroupUser o) {
        if (o == null) {
            return;
        }

        o.getDbHelper().insertOrReplace();
    }

    public void saveIfUserBrief(@Nullable Object o) {
        if (o == null) {
            return;
        }

        // A value of any other class is dropped without logging, so a put() with a value that does
        // not match its key type does nothing.
        if (o instanceof FSUserBrief) {
            saveUserBrief((FSUserBrief) o);
        }
    }

    @Nullable
    public FSGroup getGroup(@Nullable Long id) {
        if (id == null) {
            return null;
        }

        return FSGroup.getStaticDbHelper().getById(id);
    }

    @Nullable
    public FSUserBrief loadUserBrief(@Nullable CacheKey2 key) {
        if (key == null) {
            return null;
        }

        // Only GroupCacheKey carries the single id used as the user id; any other key class
        // returns null.
        if (key instanceof CacheKey2.GroupCacheKey) {
            CacheKey2.GroupCacheKey objectKey = (CacheKey2.GroupCacheKey) key;
            return getUserBrief(objectKey.getId());
        }

        return null;
    }

    @NonNull
    public List<ChatMessageSummaryWrapper> getMessageSummaries() {
        return ChatMessageSummaryWrapper.getAllForMsgTab();
    }

    public void saveIfGroup(@Nullable Object o) {
        if (o == null) {
            return;
        }

        if (o instanceof FSGroup) {
            saveGroup((FSGroup) o);
        }
    }

    @Nullable
    public FSGroup loadGroup(@Nullable CacheKey2 key) {
        if (key == null) {
            return null;
        }

        if (key instanceof CacheKey2.GroupCacheKey) {
            CacheKey2.GroupCacheKey objectKey = (CacheKey2.GroupCacheKey) key;
            // The group is read by the key's id, so a group never saved gives null from the helper
            // path.
            return getGroup(objectKey.getId());
        }

        return null;
    }

    @NonNull
    public List<ContactDetect> getContacts() {
        List<ContactDetect> all = ContactDetect.getAll();
        // The sort is applied to the same list object that is returned, so callers get the
        // contacts already in the wrapper's first-letter order.
        ItemWithFirstLetterWrapper.sort(all);
        return all;
    }

    public void saveIfGroupUser(@Nullable Object o) {
        if (o == null) {
            return;
        }

        if (o instanceof GroupUser) {
            saveGroupUser((GroupUser) o);
        }
    }

    @Nullable
    public GroupUser loadGroupUser(@Nullable CacheKey2 key) {
        if (key == null) {
            return null;
        }

        if (key instanceof CacheKey2.GroupUserCacheKey) {
            CacheKey2.GroupUserCacheKey objectKey = (CacheKey2.GroupUserCacheKey) key;
            return getGroupUser(objectKey.getGroupId(), objectKey.getUserId());
        }

        return null;
    }

    @NonNull
    public List<GroupNotify> getGroupNotifies() {
        return GroupNotify.getStaticDbHelper().getNotifyList();
    }

    @NonNull
    public FavoNotifyAll getFavoNotifyAll() {
        // Five independent reads are gathered into one FavoNotifyAll. The group notifications come
        // from the same query as getGroupNotifies, and the message summaries are limited to the
        // fandom multi-chat type.
        List<GroupMine> staticGroupMines = GroupMine.getStaticDbHelper().getAll();
        List<GroupNotify> staticGroupNotifies = GroupNotify.getStaticDbHelper().getNotifyList();
        List<ChatMessageSummary> staticFandomChatSummaries = ChatMessageSummary.getStaticDbHelper().getByChatType(ChatMessage.ChatType.E_FANDOM_MULTI_CHAT);
        List<FavoAppNotify> staticFavoAppNotifies = FavoAppNotify.getStaticDbHelper().getAll();
        List<MyFavo> staticMyFavos = MyFavo.getStaticDbHelper().getAll();
        FavoNotifyAll favoNotifyAll = new FavoNotifyAll();
        favoNotifyAll.setGroupMines(staticGroupMines);
        favoNotifyAll.setGroupNotifies(staticGroupNotifies);
        favoNotifyAll.setFandomChatSummaries(staticFandomChatSummaries);
        favoNotifyAll.setFavoAppNotifies(staticFavoAppNotifies);
        favoNotifyAll.setMyFavosOri(staticMyFavos);
        return favoNotifyAll;
    }

    @Nullable
    public List<ChatMessageSummaryWrapper> loadMessageSummaries(@Nullable CacheKey2 key) {
        if (key == null) {
            return null;
        }

        // The key only gates the null case. Its contents do not filter the result.
        return getMessageSummaries();
    }

    @Nullable
    public List<ContactDetect> loadContacts(@Nullable CacheKey2 key) {
        if (key == null) {
            return null;
        }

        return getContacts();
    }

    @Nullable
    public List<GroupNotify> loadGroupNotifies(@Nullable CacheKey2 key) {
        if (key == null) {
            return null;
        }

        return getGroupNotifies();
    }

    @Nullable
    public FavoNotifyAll loadFavoNotifyAll(@Nullable CacheKey2 key) {
        if (key == null) {
            return null;
        }

        return getFavoNotifyAll();
    }
}

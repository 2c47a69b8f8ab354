/*
 * Holds what is known about a single user outside any group: a user brief with id, nickname and
 * portrait links, and an optional local contact. The fields are filled from database rows through
 * initFromDb, from server data through a cache fetch callback, or by setters that discard data
 * whose id differs from userId. getName prefers the contact remark name, then the nickname, then
 * the contact name. Missing data is fetched only when the brief or its nickname is absent. The
 * nested UserBrief copies id, nickname and portraits from several server user types and can write
 * them back into an FSUser.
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
import com.minelio.cache.CacheKey2.GroupCacheKey;
import com.minelio.commonutil.StringUtils;
import com.minelio.model.AbsModel;
import com.minelio.model.cart.ModelUpdateByServer;
import com.minelio.model.chat.Contact;
import com.minelio.model.shop.FSProductComment;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityComment;

public class UserInNonGroup extends AbsModel implements ModelUpdateByServer, IUserBrief {
    /**
     * The only identity of this object. Every setter and fetch key is checked against it or built
     * from it.
     */
    protected final long userId;

    @Nullable protected UserBrief userBrief;
    @Nullable protected Contact contact;

    public UserInNonGroup(long userId) {
        this.userId = userId;
        this.userBrief = null;
        this.contact = null;
    }

    @Nullable
    public static String getName(@Nullable Long userId) {
        // A null or illegal id returns null without any database or cache access.
        if (!isLegalId(userId)) {
            return null;
        }

        UserInNonGroup userInNonGroup = new UserInNonGroup(userId);
        userInNonGroup.initFromDb();
        userInNonGroup.updateFromServer();
        return userInNonGroup.getName();
    }

    @Nullable
    public Contact getContact() {
        return this.contact;
    }

    /**
     * Example: contact remark "" and nickname "Sam" gives "Sam". The last step returns the contact
     * name unchecked, so an empty string can come back as well as null.
     */
    @Nullable
    public String getName() {
        String contactRemarkName = this.contact == null ? null : this.contact.getRemarkName();
        if (!TextUtils.isEmpty(contactRemarkName)) {
            return contactRemarkName;
        }

        String nickname = this.userBrief == null ? null : this.userBrief.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }

        return this.contact == null ? null : this.contact.getName();
    }

    @NonNull
    public String getNameNonNull() {
        return StringUtils.nullToEmpty(this.getName());
    }

    @Override
    public String getNickname() {
        // When a brief exists, its nickname is returned even if it is null or empty, and the
        // contact name is used only when there is no brief at all.
        return this.userBrief != null ? this.userBrief.getNickname() : (this.contact != null ? this.contact.getName() : null);
    }

    @Override
    public String getPortrait() {
        return this.userBrief != null ? this.userBrief.getPortrait() : null;
    }

    @Override
    public String getPortraitQc() {
        return this.userBrief != null ? this.userBrief.getPortraitQc() : null;
    }

    @Nullable
    public UserBrief getUserBrief() {
        return this.userBrief;
    }

    @Override
    public long getUserId() {
        return this.userId;
    }

    public void initContactFromDb() {
        // Assigned directly without setContact's id check. When no row exists, any contact held
        // before becomes null.
        this.contact = Contact.getStaticDbHelper().queryById(this.userId);
    }

    public void initFromDb() {
        this.initUserBriefFromDb();
        this.initContactFromDb();
    }

    public void initUserBriefFromDb() {
        // When no user row exists, the current brief is left untouched rather than cleared, unlike
        // the contact load.
        FSUser fsUser = FSUser.getStaticDbHelper().queryById(this.userId);
        if (fsUser != null) {
            this.userBrief = new UserBrief(fsUser);
        }
    }

    public boolean isContactItem() {
        return this.contact != null;
    }

    @Override
    public boolean needUpdateByServer() {
        return this.needUpdateUserBrief();
    }

    public boolean needUpdateUserBrief() {
        // An empty nickname counts as missing, so the brief will be refetched.
        return this.userBrief == null || TextUtils.isEmpty(this.userBrief.getNickname());
    }

    @Override
    public String toString() {
        return this.toString(0);
    }

    @NonNull
    public String toString(int spaceNum) {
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
        rs.append("userBrief=");
        rs.append(this.userBrief);
        rs.append(",");

        StringUtils.appendNewLine(rs, spaceNum);
        rs.append("contact=");
        rs.append(this.contact);
        rs.append(",");

        spaceNum -= 4;

        StringUtils.appendNewLine(rs, spaceNum);
        rs.append("}");

        return rs.toString();
    }

    @Override
    public void updateByServer(@NonNull CacheManager cacheController, @Nullable final CacheRecord cacheRecord, final boolean forceUpdate) {
        CacheResultCallbacks.ResultCallback cacheCallback = new CacheResultCallbacks.ResultCallback(cacheController, cacheRecord, !forceUpdate) {
            @Override
            protected boolean handleOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int retCode, @Nullable Object data) {
                // A missing cache type or missing data is reported as a failure, and this object
                // stays unchanged.
                if (cacheType == null) {
                    return false;
                }

                if (data == null) {
                    return false;
                }

                switch (cacheType) {
                    // Only an FSUserBrief payload under E_FSUSERBRIEF is applied. Other cache
                    // types return true and change nothing.
                    case E_FSUSERBRIEF:
                        boolean targetMatch;
                        if (data instanceof FSUserBrief) {
                            targetMatch = true;
                        } else {
                            targetMatch = false;
                        }
                        if (!targetMatch) {
                            return false;
                        }

                        // Wrapped and id-checked by setUserBrief, so a brief for a different user
                        // clears the current one.
                        UserInNonGroup.this.setUserBrief(new UserBrief((FSUserBrief) data));

                        break;
                    default:
                        break;
                }

                return true;
            }
        };

        // With forceUpdate true the fetch still happens only when the brief or its nickname is
        // missing. The flag only affects the value given to the callback.
        if (this.needUpdateUserBrief()) {
            this.updateUserBriefByServer(cacheController, cacheCallback);
        }
    }

    public void updateFromServer() {
        // Same test as needUpdateUserBrief.
        if (this.userBrief == null || TextUtils.isEmpty(this.userBrief.getNickname())) {
            // Starts a cache load by user id. This call does not write the result into this
            // instance.
            UserBrief.updateFromServer(this.userId);
        }
    }

    public void updateUserBriefByServer(@NonNull CacheManager cacheController) {
        this.updateUserBriefByServer(cacheController, new UserBriefFetcher(cacheController, this, true));
    }

    public void updateUserBriefByServer(@NonNull CacheManager cacheController, CacheCallback cacheCallback) {
        // The key is built from the brief cache type and userId.
        cacheController.fetch(new GroupCacheKey(CacheType.E_FSUSERBRIEF, this.userId), cacheCallback);
    }

    // Only a contact of this user is kept.
    public void setContact(@Nullable Contact contact) {
        // A contact whose user id differs from userId is discarded, and the field becomes null.
        this.contact = contact == null ? null : (contact.getUserId() == this.userId ? contact : null);
    }

    public void setUserBrief(@Nullable FSUserBrief fsUserBrief) {
        // A null argument clears the brief. Otherwise the brief is wrapped and id-checked by the
        // overload below.
        this.setUserBrief(fsUserBrief == null ? null : new UserBrief(fsUserBrief));
    }

    // Only a brief of this user is kept.
    public void setUserBrief(@Nullable UserBrief userBrief) {
        this.userBrief = userBrief == null ? null : (userBrief.getId() == this.userId ? userBrief : null);
    }

    /**
     * A plain holder of one user's id, nickname and two portrait strings. Each from overload
     * copies these fields from a different server user type, and toFSUser copies them back.
     */
    public static class UserBrief extends AbsModel implements IUserBrief {
        private long id;
        private String nickname;
        private String portrait;
        private String portrait_qc;

        public UserBrief() {
            // Starts with the illegal id, so an empty brief never passes the id check in
            // setUserBrief for a legal user.
            this.id = getIllegalId_long();
            this.nickname = null;
            this.portrait = null;
            this.portrait_qc = null;
        }

        public UserBrief(@NonNull FSProductComment.FSCUser user) {
            this.from(user);
        }

        public UserBrief(@NonNull FSActivity.FSCUser user) {
            this.from(user);
        }

        public UserBrief(@NonNull FSActivityComment.FSCUser user) {
            this.from(user);
        }

        public UserBrief(@NonNull FSUser fsUser) {
            this.from(fsUser);
        }

        public UserBrief(@NonNull FSUserBrief fsUserBrief) {
            this.from(fsUserBrief);
        }

        public static void updateFromServer(@Nullable Long userId) {
            // Null or illegal ids are ignored, and no load is started.
            if (!isLegalId(userId)) {
                return;
            }

            GroupCacheKey cacheKey = new GroupCacheKey(CacheType.E_FSUSERBRIEF, userId);
            // No callback is passed, so the load only fills the cache.
            MultiLevelCache.getInstance().load(cacheKey, null);
        }

        public void from(@NonNull FSProductComment.FSCUser user) {
            this.id = transToId_long(user.getId());
            this.nickname = user.getNickname();

            this.portrait = user.getPortrait();
            this.portrait_qc = user.getPortrait_qc();
        }

        public void from(@NonNull FSActivity.FSCUser user) {
            this.id = transToId_long(user.getId());
            // This source type offers a name rather than a nickname, and that name is stored as
            // the nickname.
            this.nickname = user.getName();
            this.portrait = user.getPortrait();
            this.portrait_qc = user.getPortrait_qc();
        }

        public void from(@NonNull FSActivityComment.FSCUser user) {
            this.id = transToId_long(user.getId());
            this.nickname = user.getNickname();
            this.portrait = user.getPortrait();
            this.portrait_qc = user.getPortrait_qc();
        }

        public void from(@NonNull FSUser fsUser) {
            this.id = transToId_long(fsUser.getId());
            this.nickname = fsUser.getNickname();
            this.portrait = fsUser.getPortrait();
            this.portrait_qc = fsUser.getPortrait_qc();
        }

        public void from(@NonNull FSUserBrief fsUserBrief) {
            // The id is boxed before transToId_long converts it to the long form.
            this.id = transToId_long(Integer.valueOf(fsUserBrief.getId()));
            this.nickname = fsUserBrief.getNickname();
            this.portrait = fsUserBrief.getPortrait();
            this.portrait_qc = fsUserBrief.getPortrait_qc();
        }

        public long getId() {
            return id;
        }

        @Override
        public String getNickname() {
            return nickname;
        }

        @Override
        public String getPortrait() {
            return portrait;
        }

        @Override
        public String getPortraitQc() {
            return this.getPortrait_qc();
        }

        public String getPortrait_qc() {
            return portrait_qc;
        }

        @Override
        public long getUserId() {
            return this.getId();
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }

        @NonNull
        public FSUser toFSUser(@Nullable FSUser fsUser) {
            // The labeled block reuses the FSUser passed in, or creates one when it is null.
            // Either way the returned object is non-null.
            result:
            {
                if (fsUser != null) {
                    break result;
                }

                fsUser = new FSUser();
            }

            // The id is narrowed to int, so an id outside int range would not survive the copy
            // unchanged.
            fsUser.setId((int) this.id);
            fsUser.setNickname(this.nickname);
            fsUser.setPortrait(this.portrait);
            fsUser.setPortrait_qc(this.portrait_qc);

            return fsUser;
        }
    }
}

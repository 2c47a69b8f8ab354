/*
 * Models a user with profile fields, a privacy bit set and a social notification switch, and is
 * stored through FSUserDbHelper. PrivacyUtil defines six permission bits in the low six bits of
 * privacy, four preset levels built from them, and the tests that read them. The from overloads
 * fill a user from brief, contact-detection, friend, contact and protocol client records. Each
 * copies only the fields its source has and leaves the rest as they were. getStaticDbHelper gives
 * a query helper tied to no user, used for lookups such as FSUserBrief.getFromLocal.
 */
package com.minelio.model.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.Utils;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.Contact;
import com.minelio.model.chat.FSContactsDetect;
import com.minelio.model.chat.FSFriendMine;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dbhelper.table.FSUserDbHelper;
import com.minelio.sql.sql4.dbhelper.table.FSUserQueryHelper;

public class FSUser extends AbsModel implements AbsDbPersistence {
    /**
     * Used by getNotify_social_msg when notify_social_msg is null, so a user with no stored
     * preference gets notifications.
     */
    public static final boolean NOTIFY_SOCIAL_MSG_DEFAULT = true;

    public static final class PrivacyUtil {
        private PrivacyUtil() { }
        public static final int SEARCH_MY_PHONE = 0x1;
        public static final int ADD_TO_GROUP_WITHOUT_ASK = 0x2;
        public static final int CHAT_FROM_GROUP = 0x4;
        public static final int FRIEND_FROM_GROUP = 0x8;
        public static final int FRIEND_FROM_CHAT = 0x10;
        public static final int DETECT_CONTACTS = 0x20;
        /**
         * All six bits together, 0x3F or 63. The level tests and setByPrivacyLevel mask with it,
         * so bits above these six are ignored or kept.
         */
        public static final int PRIVACY_ALL = SEARCH_MY_PHONE | ADD_TO_GROUP_WITHOUT_ASK | CHAT_FROM_GROUP | FRIEND_FROM_GROUP | FRIEND_FROM_CHAT | DETECT_CONTACTS;
        /**
         * Written as an octal literal, which is still zero, so no permission is granted.
         */
        public static final int LEVEL_EXTREME_HIGH = 00;
        /**
         * CHAT_FROM_GROUP plus DETECT_CONTACTS, which is 0x24 or 36.
         */
        public static final int LEVEL_HIGH = CHAT_FROM_GROUP | DETECT_CONTACTS;
        /**
         * 63 minus 1 gives 62, which is every permission except SEARCH_MY_PHONE. Subtraction acts
         * as clearing that bit only because the bit is set in PRIVACY_ALL.
         */
        public static final int LEVEL_NORMAL = PRIVACY_ALL - PrivacyUtil.SEARCH_MY_PHONE;
        public static final int LEVEL_LOW = PRIVACY_ALL;
        public static final int DEFAULT = LEVEL_NORMAL;
        /**
         * Single bits accepted by setPrivacy(int, boolean). A combined mask is not in this list,
         * so it is rejected.
         */
        public static final int[] PRIVACY_BITS = new int[]{SEARCH_MY_PHONE, ADD_TO_GROUP_WITHOUT_ASK, CHAT_FROM_GROUP, FRIEND_FROM_GROUP, FRIEND_FROM_CHAT, DETECT_CONTACTS};
        /**
         * The values accepted by setByPrivacyLevel.
         */
        public static final int[] PRIVACY_LEVELS = new int[]{LEVEL_EXTREME_HIGH, LEVEL_HIGH, LEVEL_NORMAL, LEVEL_LOW};

        public static boolean canSearchMyPhone(int privacy) {
            return (privacy & SEARCH_MY_PHONE) != 0;
        }

        public static boolean canAddToGroupWithOutAsk(int privacy) {
            return (privacy & ADD_TO_GROUP_WITHOUT_ASK) != 0;
        }

        public static boolean canChatFromGroup(int privacy) {
            return (privacy & CHAT_FROM_GROUP) != 0;
        }

        public static boolean canFriendFromGroup(int privacy) {
            return (privacy & FRIEND_FROM_GROUP) != 0;
        }

        public static boolean canFriendFromChat(int privacy) {
            return (privacy & FRIEND_FROM_CHAT) != 0;
        }

        public static boolean canRecommendPhoneContact(int privacy) {
            return (privacy & DETECT_CONTACTS) != 0;
        }

        /**
         * Each level test compares only the low six bits, and they must match a preset exactly.
         * For example, 38, which is LEVEL_HIGH plus ADD_TO_GROUP_WITHOUT_ASK, matches none of the
         * four levels.
         */
        public static boolean isLevelExtremeHigh(int privacy) {
            return (privacy & PRIVACY_ALL) == LEVEL_EXTREME_HIGH;
        }

        public static boolean isLevelHigh(int privacy) {
            return (privacy & PRIVACY_ALL) == LEVEL_HIGH;
        }

        public static boolean isLevelNormal(int privacy) {
            return (privacy & PRIVACY_ALL) == LEVEL_NORMAL;
        }

        public static boolean isLevelLow(int privacy) {
            return (privacy & PRIVACY_ALL) == LEVEL_LOW;
        }
    }

    //  允许空参构造。

    public FSUser(FSUser fsUser) {
        // Starts every copied field at null, so a null argument yields an empty user.
        id = null;
        phone = null;
        nickname = null;
        realname = null;
        portrait = null;
        portrait_qc = null;
        privacy = null;
        notify_social_msg = null;

        if (fsUser != null) {
            id = fsUser.id;
            phone = fsUser.phone;
            nickname = fsUser.nickname;
            realname = fsUser.realname;
            portrait = fsUser.portrait;
            portrait_qc = fsUser.portrait_qc;
            privacy = fsUser.privacy;
            notify_social_msg = fsUser.notify_social_msg;
        }
    }

    public FSUser() {
        // The cast selects the copy constructor. A bare null would be ambiguous with the
        // FSUserBrief constructor.
        this((FSUser) null);
    }

    /**
     * Only id, nickname and the two portrait fields are set. Phone, realname, privacy and
     * notify_social_msg stay null.
     */
    public FSUser(@NonNull FSUserBrief fsUserBrief) {
        from(fsUserBrief);
    }

    //  Static

    @NonNull
    public static FSUserQueryHelper getStaticDbHelper() {
        // Returns a fresh query helper on each call, bound to no instance.
        return new FSUserQueryHelper();
    }

    //  实体

    private Integer id;
    private String phone;
    private String nickname;
    private String realname;
    private String portrait;
    private String portrait_qc;
    private Integer privacy;
    @Nullable
    private Boolean notify_social_msg;

    public void from(@NonNull FSUserBrief fsUserBrief) {
        id = fsUserBrief.getId();
        nickname = fsUserBrief.getNickname();
        portrait = fsUserBrief.getPortrait();
        portrait_qc = fsUserBrief.getPortrait_qc();
    }

    public void from(@NonNull FSContactsDetect fsContactsDetect) {
        // Narrows the detected id to int, and a missing id stays null instead of being unboxed.
        id = fsContactsDetect.getId() == null ? null : fsContactsDetect.getId().intValue();
        nickname = fsContactsDetect.getNickname();
        phone = fsContactsDetect.getPhone();
        portrait_qc = fsContactsDetect.getPortrait_qc();
    }

    public void from(@NonNull FSFriendMine.FSFriendTo friend) {
        id = friend.getId();
        nickname = friend.getNickname();
        portrait_qc = friend.getPortrait_qc();
    }

    public void from(@NonNull Contact contact) {
        // The int cast narrows the contact's user id before it is boxed into the Integer field.
        id = (int) contact.getUserId();
        nickname = contact.getName();
    }

    public void from(@NonNull ComProtoCommon.Client client) {
        id = (int) client.getId();
        nickname = client.getNickname();
        portrait = client.getPortrait();
        portrait_qc = client.getPortraitQC();
    }

    public Integer getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealname() {
        return realname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPortrait_qc() {
        return portrait_qc;
    }

    public Integer getPrivacy() {
        return privacy;
    }

    /**
     * Falls back to the default, so a null preference reads as true.
     */
    public boolean getNotify_social_msg() {
        return notify_social_msg == null ? NOTIFY_SOCIAL_MSG_DEFAULT : notify_social_msg;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPortrait_qc(String portrait_qc) {
        this.portrait_qc = portrait_qc;
    }

    public void setByPrivacyLevel(int privacyLevel) {
        // A level that is not in PRIVACY_LEVELS is logged and ignored, and privacy is left
        // unchanged.
        if (!Utils.containsInt(privacyLevel, PrivacyUtil.PRIVACY_LEVELS)) {
            LogUtil.logError("wrong privacy level: " + privacyLevel);
            return;
        }

        // Replaces only the low six bits with the level and keeps any higher bits. With privacy 65
        // (0x41) and LEVEL_HIGH 36, 65 & ~63 leaves 64, and 64 | 36 gives 100.
        this.privacy = (this.privacy & (~PrivacyUtil.PRIVACY_ALL)) | (privacyLevel & PrivacyUtil.PRIVACY_ALL);
    }

    public void setPrivacy(int privacyType, boolean able) {
        // Only a single listed bit is accepted. Anything else, PRIVACY_ALL included, is logged and
        // ignored.
        if (!Utils.containsInt(privacyType, PrivacyUtil.PRIVACY_BITS)) {
            LogUtil.logError("wrong privacy type: " + privacyType);
            return;
        }

        // Sets or clears the one bit. With privacy 62 and DETECT_CONTACTS (0x20), disabling gives
        // 30 and enabling again gives 62.
        this.privacy = able ? this.privacy | privacyType : this.privacy & (~privacyType);
    }

    public void setPrivacy(Integer privacy) {
        this.privacy = privacy;
    }

    /**
     * Stores the inverse of noDisturb as the notification flag. Null is passed through, so the
     * default applies again.
     */
    public void setNoDisturb(@Nullable Boolean noDisturb) {
        setNotify_social_msg(noDisturb == null ? null : !noDisturb);
    }

    /**
     * Follows getNotify_social_msg, so with no stored preference this returns false.
     */
    public boolean isNoDisturb() {
        return !getNotify_social_msg();
    }

    public void setNotify_social_msg(@Nullable Boolean notify_social_msg) {
        this.notify_social_msg = notify_social_msg;
    }

    @Override
    @NonNull
    public FSUserDbHelper getDbHelper() {
        // Builds a new helper around this user on every call.
        return new FSUserDbHelper(this);
    }
}

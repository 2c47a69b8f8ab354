/*
 * Model for a group that is read through GroupDbHelper, persisted through ModelDbHelper and
 * reloaded through MultiLevelCache. Static helpers look up a stored group's name, validate mode
 * and type values, and trigger a cache load for an id. Instance checks turn the nullable
 * member_mode, mode, member_count and activity_shareable into plain booleans. Two from() overloads
 * merge data in: one copies every field of another FSGroup, the other copies only the subset a
 * FSGroupMine.FSCGroup carries and narrows its Long ids to Integer.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.cache.CacheKey2;
import com.minelio.commonutil.Utils;
import com.minelio.model.AbsModel;
import com.minelio.model.ModelWithId;
import com.minelio.model.shop.FSShop;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.model.user.FSUserBrief;
import com.minelio.sql.sql4.helper.model.GroupDbHelper;
import com.minelio.sql.sql4.helper.model.ModelDbHelper;

public class FSGroup extends AbsModel implements ModelWithId, AbsDbPersistence {
    /**
     * Builds a new helper on every call; getName goes through it rather than through a shared
     * instance.
     */
    @NonNull
    public static GroupDbHelper getStaticDbHelper() {
        return new GroupDbHelper();
    }

    /**
     * Id 1 is reserved for the friend group. The int overload widens to long, so both overloads
     * compare the same way.
     */
    public static final long FRIEND_GROUP_ID = 1;
    public static boolean isFriendGroup(int id) {
        return isFriendGroup((long)id);
    }

    public static boolean isFriendGroup(long id) {
        return id == FRIEND_GROUP_ID;
    }

    public static final int FS_HEADLINE_GROUP_ID = 900;

    public static final int MODE_PRIVATE = 0;
    public static final int MODE_FRIEND = 1;
    public static final int MODE_PUBLIC = 2;
    /**
     * MODE_COUNT matches MODES.length (3). A new mode must be added to both, because isLegalMode
     * checks only the array.
     */
    public static final int MODE_COUNT = 3;

    public static final int[] MODES = new int[]{
            MODE_PRIVATE, MODE_FRIEND, MODE_PUBLIC
    };

    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_CHARGE = "charge";

    /**
     * Known type strings. Only isTypeCharge inspects type in this class, and a null or unknown
     * type counts as not charge.
     */
    public static final String[] TYPES = new String[]{
            TYPE_DEFAULT, TYPE_CHARGE
    };

    /**
     * Default for activity sharing. canActivityShare returns true for a null field, which matches
     * this value, although it uses the literal rather than this constant.
     */
    public static final boolean ACTIVITY_SHAREABLE_DEFAULT = true;

    public static final int MEMBER_MODE_NORMAL = 0; // 群员都可在群上方发布内容
    public static final int MEMBER_MODE_SILENCE = 1; // 所有人都可以评论和分享但是不能发新内容
    public static final int MEMBER_MODE_FORBIDDEN = 2; // 所有人都看不了列表，评论，分享，更不能发新内容

    /**
     * Inclusive upper bound for canFandomChatForMemberCount: 1500 members passes, 1501 fails.
     */
    public static final int FANDOM_CHAT_MEMBER_COUNT_MAX = 1500;

    /** 加入方式：0 直接加入 1 需要审核 */
    public static final int JOIN_MODE_FREE = 0;
    public static final int JOIN_MODE_NEED_REQ = 1;

    /**
     * Looks up the stored group through a fresh GroupDbHelper. It returns null when getById yields
     * null, so callers cannot tell a missing group from a group whose name is null.
     */
    @Nullable
    public static String getName(@Nullable Long id) {
        FSGroup fsGroup = getStaticDbHelper().getById(id);
        return fsGroup == null ? null : fsGroup.getName();
    }

    /**
     * Null is rejected before the array check. isLegalMode(null) is false, and isLegalMode(3) is
     * also false because 3 is not in MODES.
     */
    public static boolean isLegalMode(Integer integer) {
        return integer != null && Utils.containsInt(integer, MODES);
    }

    /**
     * Calling equals on the constant lets a null type return false instead of throwing.
     */
    public static boolean isTypeCharge(@Nullable String type) {
        return TYPE_CHARGE.equals(type);
    }

    /**
     * Returns at once for an id that AbsModel.isLegalId rejects. Otherwise it asks the shared
     * MultiLevelCache to load the entry keyed by E_FSGROUP and this id, passing null as the second
     * argument.
     */
    public static void updateFromServer(@Nullable Long id) {
        if (!AbsModel.isLegalId(id)) return;

        CacheKey2.GroupCacheKey groupCacheKey = new CacheKey2.GroupCacheKey(CacheType.E_FSGROUP, id);
        MultiLevelCache.getInstance().load(groupCacheKey, null);
    }

    private Integer id;
    private String name;
    private String portrait;
    private String portrait_qc;
    private Integer show_type;
    private String description;
    private FSUserBrief owner;
    private Integer member_count;
    private String type;
    private Integer shop;
    private Integer join_mode;
    private Integer activity_count;
    private Boolean is_member; // 我是不是群员
    private Integer member_mode; // 群员是否可以发公告
    private String background;
    private String background_qc;
    private Integer liked;
    private Integer mode;
    private Boolean favoed;
    private Integer product_count;
    private Boolean activity_shareable;
    private FSOrgMineOrganization.FSOrganization organization;

    /**
     * Copies every field. owner and organization are copied by reference, so both groups then
     * share the same FSUserBrief and FSOrganization objects.
     */
    public void from(@NonNull FSGroup other) {
        this.id = other.id;
        this.name = other.name;
        this.portrait = other.portrait;
        this.portrait_qc = other.portrait_qc;
        this.show_type = other.show_type;
        this.description = other.description;
        this.owner = other.owner;
        this.type = other.type;
        this.shop = other.shop;
        this.join_mode = other.join_mode;
        this.activity_count = other.activity_count;
        this.member_count = other.member_count;
        this.is_member = other.is_member;
        this.member_mode = other.member_mode;
        this.background = other.background;
        this.background_qc = other.background_qc;
        this.liked = other.liked;
        this.mode = other.mode;
        this.favoed = other.favoed;
        this.product_count = other.product_count;
        this.activity_shareable = other.activity_shareable;
        this.organization = other.organization;
    }

    /**
     * Copies only the fields FSCGroup carries, the member count among them. Other counts, flags, portrait, background, liked, favoed
     * and organization keep their current values. Long ids are narrowed with intValue.
     */
    public void from(@NonNull FSGroupMine.FSCGroup other) {
        // A null id on other clears this id rather than keeping the old one; shop below follows
        // the same rule.
        Long otherId = other.getId();
        this.setId(otherId == null ? null : otherId.intValue());
        this.setType(other.getType());
        this.setName(other.getName());
        this.setDescription(other.getDescription());
        this.setPortrait_qc(other.getPortrait_qc());
        this.setBackground_qc(other.getBackground_qc());

        Long otherOwner = other.getOwner();
        // Current owner id widened to long so it can be compared with other's Long owner; it is
        // null when no owner object is set.
        Long selfOwner = this.owner == null ? null : (long)this.owner.getId();
        if (otherOwner != null) {
            // The owner object is replaced only when the current id is not legal or differs; a
            // matching id keeps the existing FSUserBrief with all its other fields. For example,
            // with current owner 7, an incoming 7 keeps the brief, while an incoming 9 installs a
            // new brief holding only id 9. A null incoming owner leaves the owner untouched.
            if (!isLegalId(selfOwner) || !otherOwner.equals(selfOwner)) {
                FSUserBrief fsUserBrief = new FSUserBrief();
                fsUserBrief.setId(otherOwner.intValue());
                this.setOwner(fsUserBrief);
            }
        }

        this.setJoin_mode(other.getJoin_mode());
        this.setMode(other.getMode());
        // The member count is taken as is, null included, and a null makes
        // canFandomChatForMemberCount false until a later update.
        this.setMember_count(other.getMember_count());

        Long otherShop = other.getShop();
        this.setShop(otherShop == null ? null : otherShop.intValue());

        this.setShow_type(other.getShow_type());
    }

    /**
     * Null means not set and falls back to shareable, so only an explicit false blocks sharing.
     */
    public boolean canActivityShare() {
        return activity_shareable == null ? true : activity_shareable;
    }

    /**
     * A null member_mode blocks posting; any value other than 1 (SILENCE) and 2 (FORBIDDEN), such
     * as NORMAL (0), allows it.
     */
    public boolean canPostNew() {
        return member_mode != null && member_mode != MEMBER_MODE_SILENCE && member_mode != MEMBER_MODE_FORBIDDEN;
    }

    /**
     * Same null rule as canPostNew, but SILENCE still allows reading the list; only null and
     * FORBIDDEN (2) block it.
     */
    public boolean canGetActivityList() {
        return member_mode != null && member_mode != MEMBER_MODE_FORBIDDEN;
    }

    public boolean canFandomChatForMemberCount() {
        return member_count != null && member_count <= FANDOM_CHAT_MEMBER_COUNT_MAX;
    }

    /**
     * Compares the boxed Integer with an autoboxed int, so only a non-null value of 2 passes.
     */
    public boolean canFandomChatForMode() {
        return mode != null && mode.equals(MODE_PUBLIC);
    }

    /**
     * Both checks must pass. A public group with 1500 members qualifies, while a public group with
     * 2000 members, or a friend-mode group of any size, does not.
     */
    public boolean canFandomChat() {
        return canFandomChatForMode() && canFandomChatForMemberCount();
    }

    public Integer getActivity_count() {
        return activity_count;
    }

    public Boolean getActivity_shareable() {
        return activity_shareable;
    }

    public String getBackground() {
        return background;
    }

    public String getBackground_qc() {
        return background_qc;
    }

    @Override
    @NonNull
    public ModelDbHelper getDbHelper() {
        // Returns a new ModelDbHelper bound to this instance on each call, unlike the static
        // GroupDbHelper, which is bound to no instance.
        return new ModelDbHelper(this);
    }

    public String getDescription() {
        return description;
    }

    public Boolean getFavoed() {
        return favoed;
    }

    public Integer getId() {
        return this.id;
    }

    @Override
    public long getIdOfModel() {
        // A null id maps to the sentinel from getIllegalId_long instead of failing on unboxing.
        return this.id == null ? getIllegalId_long() : this.id;
    }

    public Boolean getIs_member() {
        return is_member;
    }

    public Integer getJoin_mode() {
        return join_mode;
    }

    public Integer getLiked() {
        return liked;
    }

    public Integer getMember_count() {
        return member_count;
    }

    public Integer getMember_mode() {
        return member_mode;
    }

    public Integer getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public FSOrgMineOrganization.FSOrganization getOrganization() {
        return organization;
    }

    public FSUserBrief getOwner() {
        return this.owner;
    }

    public Long getOwnerId() {
        return owner == null ? null : (long)owner.getId();
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPortrait_qc() {
        return portrait_qc;
    }

    public Integer getProduct_count() {
        return product_count;
    }

    public Integer getShop() {
        return shop;
    }

    public Integer getShow_type() {
        return show_type;
    }

    public String getType() {
        return type;
    }

    /**
     * A null id returns false before unboxing; otherwise the Integer is unboxed and passed to the
     * int overload.
     */
    public boolean isFriendGroup() {
        return this.id != null && isFriendGroup(this.id);
    }

    /**
     * Requires both a show_type that FSShop.isGssg accepts and a non-null shop id.
     */
    public boolean isGssg() {
        return FSShop.isGssg(this.show_type) && this.shop != null;
    }

    /**
     * A null join_mode counts as free joining; only an explicit 1 requires a request.
     */
    public boolean isJoinModeNeedReq() {
        return join_mode != null && join_mode.equals(JOIN_MODE_NEED_REQ);
    }

    public boolean isTypeCharge() {
        return isTypeCharge(type);
    }

    public void setActivity_count(Integer activity_count) {
        this.activity_count = activity_count;
    }

    public void setActivity_shareable(Boolean activity_shareable) {
        this.activity_shareable = activity_shareable;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBackground_qc(String background_qc) {
        this.background_qc = background_qc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavoed(Boolean favoed) {
        this.favoed = favoed;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIs_member(Boolean is_member) {
        this.is_member = is_member;
    }

    public void setJoin_mode(Integer join_mode) {
        this.join_mode = join_mode;
    }

    public void setLiked(Integer liked) {
        this.liked = liked;
    }

    public void setMember_count(Integer member_count) {
        this.member_count = member_count;
    }

    public void setMember_mode(Integer member_mode) {
        this.member_mode = member_mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganization(FSOrgMineOrganization.FSOrganization organization) {
        this.organization = organization;
    }

    public void setOwner(FSUserBrief owner) {
        this.owner = owner;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPortrait_qc(String portrait_qc) {
        this.portrait_qc = portrait_qc;
    }

    public void setProduct_count(Integer product_count) {
        this.product_count = product_count;
    }

    public void setShop(Integer shop) {
        this.shop = shop;
    }

    public void setShow_type(Integer show_type) {
        this.show_type = show_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Adds tags, visibility, share slogan, functions and id_queriable fields on top of the full
     * group. It inherits from() and the permission checks, and from(FSGroup) does not copy these
     * extra fields.
     */
    public static class FSGroupApi extends FSGroup {
        private String tags;
        private Boolean visible;
        private String share_slogan;
        private Long functions;
        private Boolean id_queriable;

        public Long getFunctions() {
            return functions;
        }

        public Boolean getId_queriable() {
            return id_queriable;
        }

        public String getShare_slogan() {
            return share_slogan;
        }

        public String getTags() {
            return tags;
        }

        public Boolean getVisible() {
            return visible;
        }

        /**
         * A null value counts as not visible, the opposite of the null default in
         * canActivityShare.
         */
        public boolean isVisible() {
            return visible != null && visible;
        }

        public void setFunctions(Long functions) {
            this.functions = functions;
        }

        public void setId_queriable(Boolean id_queriable) {
            this.id_queriable = id_queriable;
        }

        public void setShare_slogan(String share_slogan) {
            this.share_slogan = share_slogan;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setVisible(Boolean visible) {
            this.visible = visible;
        }

    }

}

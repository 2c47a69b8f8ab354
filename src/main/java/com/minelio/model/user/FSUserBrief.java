/*
 * Holds the few user fields needed to show someone: id, nickname, portrait and portrait_qc, plus a
 * card value that has only a getter here. It can be built from an FSUser, looked up locally
 * through FSUser's query helper, or refreshed from the server by asking MultiLevelCache to load
 * the entry keyed by the user id. needUpdate reports a missing nickname, which is the case for a
 * default instance.
 */
package com.minelio.model.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.cache.CacheKey2;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.model.AbsModel;

public class FSUserBrief extends AbsModel {
    private int id;
    private String nickname;
    private String portrait;
    private String portrait_qc;
    private int card;

    /**
     * Defaults to id -1 and an empty nickname, so needUpdate is true until a nickname is set.
     */
    public FSUserBrief() {
        this.id = -1;
        this.nickname = "";
        this.portrait = "";
        this.portrait_qc = null;
    }

    public FSUserBrief(int id, String nickname, String portrait, String portrait_qc) {
        this.id = id;
        this.nickname = nickname;
        this.portrait = portrait;
        this.portrait_qc = portrait_qc;
    }

    public FSUserBrief(@NonNull FSUser fsUser) {
        // A user with no id gets getIllegalId() instead of being unboxed into the int field.
        id = fsUser.getId() == null ? getIllegalId() : fsUser.getId();
        nickname = fsUser.getNickname();
        portrait = fsUser.getPortrait();
        portrait_qc = fsUser.getPortrait_qc();
    }

    /**
     * 按照用户ID，在本地存储中查询 FSUser 并转为 FSUserBrief，不能查到时返回 null .
     */
    @Nullable
    public static FSUserBrief getFromLocal(@Nullable Long userId) {
        if (userId == null) {
            return null;
        }

        // Returns null when the local store has no user with this id. That null passes straight
        // through as the result.
        FSUser fsUser = FSUser.getStaticDbHelper().queryById(userId);

        return fsUser == null ? null : new FSUserBrief(fsUser);
    }

    /**
     * 按照用户ID，从服务器更新 FSUserBrief 信息.
     */
    public static void updateFromServer(@Nullable Long userId) {
        if (userId == null) {
            return;
        }

        // The key pairs the E_FSUSERBRIEF cache type with the user id, so the load targets this
        // user's brief entry.
        CacheKey2.GroupCacheKey cacheKey = new CacheKey2.GroupCacheKey(CacheType.E_FSUSERBRIEF, userId);

        MultiLevelCache.getInstance().load(cacheKey, null);
    }

    public boolean needUpdate() {
        // True for both a null and an empty nickname.
        return TextUtils.isEmpty(nickname);
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPortrait_qc() {
        return portrait_qc;
    }

    public int getCard() {
        return card;
    }

    /**
     * Stores the id after transToId_int converts the boxed value.
     */
    public void setId(Integer id) {
        this.id = transToId_int(id);
    }

    public void setId(Long id) {
        // Converts the Long and passes the result to the Integer overload, which converts it
        // again.
        setId(transToId_int(id));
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
}

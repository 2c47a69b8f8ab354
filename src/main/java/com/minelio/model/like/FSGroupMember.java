/*
 * Group member entry for searchable member lists, which can also stand for add-member and
 * remove-member action slots through negative sentinel ids. The displayed text is the alias when
 * non-empty, otherwise the member's nickname, and both the plain name and its pinyin form come
 * from that text. isSearchMatch rejects empty keys and items with no text, then accepts a
 * single-letter key equal to the pinyin index label, or any key found case-insensitively in the
 * name or pinyin.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.StringUtils;
import com.minelio.model.AbsModel;
import com.minelio.model.Searchable;
import com.minelio.model.chat.INameAscii;
import com.minelio.model.user.FSUserBrief;
import com.minelio.util.AppUtils;

import java.util.Locale;

public class FSGroupMember extends AbsModel implements Searchable<String>, INameAscii {
    /**
     * Sentinel ids compared by isAddMember and isRemoveMember; the factory methods below set them.
     */
    public static final int ID_ADD_MEMBER = -925;
    public static final int ID_REMOVE_MEMBER = -929;
    private Long admin;
    private int group;
    private int id;
    private FSUserBrief member;
    private String alias;

    /**
     * Builds an action-slot entry with only id and group set; member and alias stay null, so
     * getText is null and isSearchMatch never matches it.
     */
    public static FSGroupMember getGmAddMember(int groupID) {
        FSGroupMember groupMember = new FSGroupMember();
        groupMember.id = ID_ADD_MEMBER;
        groupMember.group = groupID;
        return groupMember;
    }

    public static FSGroupMember getGmRemoveMember(int groupID) {
        FSGroupMember groupMember = new FSGroupMember();
        groupMember.id = ID_REMOVE_MEMBER;
        groupMember.group = groupID;
        return groupMember;
    }

    private boolean isFirstCharMatch(@Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Only single-character keys are compared; for example "z" becomes "Z" and matches when
        // getIndexLabel of the pinyin returns "Z".
        if (key.length() != 1) {
            return false;
        }
        key = key.toUpperCase();
        return key.equals(StringUtils.getIndexLabel(getStringAscii(), (Locale) null));
    }

    private boolean isMemberNameMatch(@NonNull String key) {
        return this.strContains(key, getStringName(), getStringAscii());
    }

    /**
     * An item with neither alias nor member nickname counts as a tag, such as the add and remove
     * slots built above.
     */
    private boolean isTagItem() {
        return getText() == null;
    }

    private boolean strContains(String key, String... toBeChecked) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Key and candidates are both lower-cased before contains, so "AN" matches a name "Zhang".
        key = key.toLowerCase();

        for (String item : toBeChecked) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (item.toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }

    public Long getAdmin() {
        return admin;
    }

    public String getAlias() {
        return alias;
    }

    public int getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public FSUserBrief getMember() {
        return member;
    }

    @Override
    @NonNull
    public String getStringAscii() {
        return StringUtils.nullToEmpty(AppUtils.toPinyin(getText()));
    }

    @NonNull
    @Override
    public String getStringName() {
        return StringUtils.nullToEmpty(getText());
    }

    public String getText() {
        return !TextUtils.isEmpty(alias)
                ? alias
                : (this.member == null)
                ? null
                : this.member.getNickname();
    }

    public boolean isAddMember() {
        return id == ID_ADD_MEMBER;
    }

    public boolean isRemoveMember() {
        return id == ID_REMOVE_MEMBER;
    }

    @Override
    public boolean isSearchMatch(@Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (isTagItem()) {
            return false;
        }
        if (isFirstCharMatch(key)) {
            return true;
        }
        if (isMemberNameMatch(key)) {
            return true;
        }
        return false;
    }

    public void setAdmin(Long admin) {
        this.admin = admin;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMember(FSUserBrief member) {
        this.member = member;
    }
}

/*
 * Holds one friend-request record, with status kept as a raw string and add_by kept as JSON text.
 * Status maps the lowercase wire strings to enum constants, and from() copies every field of
 * another instance. The FSAddBy getter and setter convert through JsonUtils, so callers can work
 * with a typed object while the field itself stays text.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.JsonUtils;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.FSFriendMine;

public class FSFriendNewPost extends AbsModel {

    /**
     * The enum is never stored in the model: getStatus returns the raw string, so callers pass it
     * to Status.get before comparing.
     */
    public enum Status {
        E_INVITED("invited"),
        E_ACCEPTED("accepted"),
        E_DELETED("deleted");

        /**
         * Cached copy of values(), so get() does not build a new array on every lookup.
         */
        public static final Status[] values = Status.values();

        /**
         * Linear, case-sensitive match on the wire string. get("accepted") returns E_ACCEPTED,
         * while get("Accepted"), an unknown string or null all return null.
         */
        @Nullable
        public static Status get(@Nullable String value) {
            if (value == null) return null;
            for (Status enumValue : values) {
                if (enumValue.getValue().equals(value)) {
                    return enumValue;
                }
            }
            return null;
        }

        @NonNull
        private final String value;

        Status(@NonNull String value) {
            this.value = value;
        }

        @NonNull
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Joins the constant name with its wire string, for example E_INVITED(invited); use
            // getValue, not toString, when the plain wire value is needed.
            return super.toString() + "(" + value + ")";
        }
    }

    private Integer id;
    private String status;
    private Integer friend_from;
    private Integer friend_to;
    private Boolean reachable;
    private String remark_name;
    private String msg;
    private Boolean chat_only;
    private Boolean upgrading;
    private Integer notify_count;
    private String add_by;

    /**
     * Every field is copied by assignment; all of them are boxed values or strings, which are
     * immutable, so the two instances share nothing that can change afterwards.
     */
    public void from(@NonNull FSFriendNewPost other) {
        this.id = other.id;
        this.status = other.status;
        this.friend_from = other.friend_from;
        this.friend_to = other.friend_to;
        this.reachable = other.reachable;
        this.remark_name = other.remark_name;
        this.msg = other.msg;
        this.chat_only = other.chat_only;
        this.upgrading = other.upgrading;
        this.notify_count = other.notify_count;
        this.add_by = other.add_by;
    }

    public String getAdd_by() {
        return add_by;
    }

    public Boolean getChat_only() {
        return chat_only;
    }

    /**
     * Parses the add_by text on every call instead of keeping a parsed object. What comes back for
     * null or malformed text depends on JsonUtils.fromJson.
     */
    public FSFriendMine.FSAddBy getFSAddBy() {
        return JsonUtils.fromJson(this.getAdd_by(), FSFriendMine.FSAddBy.class);
    }

    public Integer getFriend_from() {
        return friend_from;
    }

    public Integer getFriend_to() {
        return friend_to;
    }

    public Integer getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getNotify_count() {
        return notify_count;
    }

    public Boolean getReachable() {
        return reachable;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getUpgrading() {
        return upgrading;
    }

    /**
     * Serialises the typed value and routes it through the String overload, so add_by holds JSON
     * text whichever setter is used.
     */
    public void setAdd_by(FSFriendMine.FSAddBy fsAddBy) {
        this.setAdd_by(JsonUtils.simpleToJson(fsAddBy));
    }

    public void setAdd_by(String add_by) {
        this.add_by = add_by;
    }

    public void setChat_only(Boolean chat_only) {
        this.chat_only = chat_only;
    }

    public void setFriend_from(Integer friend_from) {
        this.friend_from = friend_from;
    }

    public void setFriend_to(Integer friend_to) {
        this.friend_to = friend_to;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNotify_count(Integer notify_count) {
        this.notify_count = notify_count;
    }

    public void setReachable(Boolean reachable) {
        this.reachable = reachable;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpgrading(Boolean upgrading) {
        this.upgrading = upgrading;
    }


}

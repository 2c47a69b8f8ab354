/*
 * Plain data holder for a complaint: a numeric type, a reason code, a target id and a free-text
 * note. Each field is boxed, so a value that was never set stays null.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

public class FSComplaint extends AbsModel {
    /**
     * Kind codes meant for the type field; the class itself never checks that type holds one of
     * them.
     */
    public static final int TYPE_ACTIVITY = 0;
    public static final int TYPE_ORDER = 1;

    /**
     * Reason codes meant for the reason field; nothing in this class ties a reason to a type or
     * rejects other numbers.
     */
    public static final int REASON_100 = 100;
    public static final int REASON_101 = 101;
    public static final int REASON_102 = 102;
    public static final int REASON_200_ORDER = 200;

    private Integer id;
    private String note;
    private Integer reason;
    private Integer target;
    private Integer type;

    public Integer getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public Integer getReason() {
        return reason;
    }

    public Integer getTarget() {
        return target;
    }

    public Integer getType() {
        return type;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setReason(Integer reason) {
        this.reason = reason;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}

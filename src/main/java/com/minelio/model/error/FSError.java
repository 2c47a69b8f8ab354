/*
 * Error model holding a field name and a detail message, with a null-safe check that both are set.
 */
package com.minelio.model.error;

import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;

public class FSError extends AbsModel {
    private String field;
    private String detail;

    /**
     * True only when the error and both its field and detail are non-null; empty strings still
     * pass.
     */
    public static boolean notNull(@Nullable FSError err) {
        return (err != null)
                && (err.field != null)
                && (err.detail != null);

    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

}

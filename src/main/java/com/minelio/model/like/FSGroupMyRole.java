/*
 * Role codes for a group membership with null-safe checks; NON (0) is left out of LEGAL_ROLE, so
 * only CONTROLLER, MEMBER and VISITOR pass isLegalRole.
 */
package com.minelio.model.like;

import android.support.annotation.Nullable;

import com.minelio.commonutil.Utils;
import com.minelio.model.AbsModel;

public class FSGroupMyRole extends AbsModel {
    public static final int NON = 0;
    public static final int CONTROLLER = 1;
    public static final int MEMBER = 2;
    public static final int VISITOR = 3;
    public static final int[] LEGAL_ROLE = new int[] {CONTROLLER, MEMBER, VISITOR};
    private int role;

    public static boolean isController(@Nullable Integer role) {
        // The null check comes first because role.equals would throw on null.
        return (role != null) && role.equals(CONTROLLER);
    }

    public static boolean isLegalRole(@Nullable Integer role) {
        return (role != null) && Utils.containsInt(role, LEGAL_ROLE);
    }

    public int getRole() {
        return role;
    }

}

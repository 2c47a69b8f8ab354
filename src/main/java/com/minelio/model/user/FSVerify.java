/*
 * Result of checking a verification code. error_code holds one of the five codes and stays SUCCESS
 * until setError_code changes it.
 */
package com.minelio.model.user;

import com.minelio.model.AbsModel;

public class FSVerify extends AbsModel {
    public static final int SUCCESS = 0;
    public static final int NO_CODE_GENERATED = 1;
    public static final int CODE_INVALID = 2;
    public static final int WRONG_CODE = 3;
    public static final int WRONG_PARAMS = 4;

    int error_code = SUCCESS;

    public FSVerify() {
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getError_code() {
        return error_code;
    }
}

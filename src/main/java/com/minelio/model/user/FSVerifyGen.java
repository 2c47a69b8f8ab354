/*
 * Result of requesting or generating a verification code. error_code holds one of the GET_ or
 * POST_ codes.
 */
package com.minelio.model.user;

import com.minelio.model.AbsModel;

public class FSVerifyGen extends AbsModel {
    public static final int GET_SUCCESS = 0;
    public static final int GET_WRONG_PARAMS = 1;
    public static final int GET_UNAUTHORIZED = 2;
    public static final int GET_NO_CODE = 3;
    /**
     * POST codes reuse the same numbers as GET codes, so 1 is both GET_WRONG_PARAMS and
     * POST_TYPE_ERROR. A code has to be read against the request it came from.
     */
    public static final int POST_SUCCESS = 0;
    public static final int POST_TYPE_ERROR = 1;
    public static final int POST_TOO_FREQUENT = 2;
    public static final int POST_DB_ERROR = 3;
    public static final int POST_GEN_CODE_ERROR = 4;
    public static final int POST_UNSUPPORTED_APP = 5;
    public static final int POST_PHONE_REGISTER_EXIST = 6;
    public static final int POST_PHONE_REGISTER_NOT_EXIST = 7;
    public static final int POST_WRONG_PHONE_NUMBER = 8;

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getError_code() {
        return error_code;
    }

    /**
     * Starts at 0, which is the success value for both GET and POST.
     */
    int error_code;
}

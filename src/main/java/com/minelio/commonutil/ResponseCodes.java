package com.minelio.commonutil;

/**
 * Result codes of the HTTP layer.
 */
public class ResponseCodes {

    public static boolean isSuccessCode(int code) {
        return NetUtils.isSuccessCode(code);
    }
}

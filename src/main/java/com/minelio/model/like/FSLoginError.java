/*
 * FSError subtype that returns its detail as the reason; FIELD_USERNAME names the username field.
 */
package com.minelio.model.like;

import com.minelio.model.error.FSError;

public class FSLoginError extends FSError {

    public static final String FIELD_USERNAME = "username";

    public String getReason() {
        return getDetail();
    }



}

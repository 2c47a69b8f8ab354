/*
 * Declares read accessors for a user's long id, portrait, getPortraitQc value and nickname.
 */
package com.minelio.model.user;

public interface IUserBrief {
    long getUserId();
    String getPortrait();
    String getPortraitQc();
    String getNickname();
}

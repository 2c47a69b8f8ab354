/*
 * Callbacks and data that the friend-request flow needs from a profile screen: the target id, a
 * context, a nickname for the dialogs, a loading state, and one method for each request outcome.
 */
package com.minelio.me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.chat.Contact;

public interface UserInfoView {
    void onContactChanged(@Nullable Contact contact);

    @NonNull
    Context getContext();

    @NonNull
    String getUserName();

    void showLoading2();

    long getTargetUserId();

    void onRequestDone();

    void onRequestError(int statusCode, @Nullable String message);

    void onRequestEmpty();
}

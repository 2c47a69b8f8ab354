package com.minelio.chat.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * A broadcast inside the app: send puts the fields into an intent's extras under the action, and
 * the receiver reads them back from the intent it gets. Only receivers holding the app's receiver
 * permission get it. The readers go by several names, one per calling screen.
 */
public abstract class AppBroadcast {
    public static final String PERMISSION = "android.permission.COS_RECEIVER";

    @NonNull
    protected abstract String getAction();

    protected abstract void writeTo(@NonNull Intent intent);

    protected abstract void readFrom(@NonNull Intent intent);

    public void send(@NonNull Context context) {
        Intent intent = new Intent(getAction());
        writeTo(intent);
        context.sendBroadcast(intent, PERMISSION);
    }

    public void readFromIntent(@NonNull Intent intent) {
        readFrom(intent);
    }

    public void parseIntent(@NonNull Intent intent) {
        readFrom(intent);
    }

    public void fromIntent(@NonNull Intent intent) {
        readFrom(intent);
    }

    public void readIntent(@NonNull Intent intent) {
        readFrom(intent);
    }

    public void parse(@NonNull Intent intent) {
        readFrom(intent);
    }
}

package com.minelio.util.activity;

import android.support.annotation.NonNull;

/**
 * The web page of a meeting that the user joined from a meeting activity.
 */
public class CiiiMeetingActivity extends WebViewActivity {

    public static class MeetingArgs extends WebPageArgs {
        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return CiiiMeetingActivity.class;
        }
    }
}

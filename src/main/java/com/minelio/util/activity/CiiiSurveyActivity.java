package com.minelio.util.activity;

import android.support.annotation.NonNull;

import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;

/**
 * Shows the survey file of an activity (or of the activity it shares) in the web view.
 */
public class CiiiSurveyActivity extends WebViewActivity {

    public static class Builder extends WebPageArgs {
        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return CiiiSurveyActivity.class;
        }

        /**
         * Without a survey file the url stays unset, so no intent is built.
         */
        public void setActivity(@NonNull FSActivity activity) {
            FSActivityInShare.FSSurvey survey = activity.getSurveyWithShare();
            url = survey == null || survey.getFile() == null ? null : survey.getFile().getUrl();
        }
    }
}

/*
 * Wraps one shared item, built from either an FSActivity or an FSActivityTop, along with related
 * models that callers attach later: a group, a light app, survey details and a tag string. The
 * bind methods accept a model only when its id matches the id the wrapped activity points to, and
 * they return whether it was taken. Passing null clears the slot and returns true. The share-type
 * predicates delegate to the activity and all return false for content built from an
 * FSActivityTop.
 */
package com.minelio.like.group;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.ModelWithId;
import com.minelio.model.like.FSApp;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSActivityTop;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSSurveyInfoFull;

public class GroupShareContent implements ModelWithId {

    @Nullable
    private final FSActivity activity;
    @Nullable
    private final FSActivityTop activityTop;
    @Nullable
    private FSGroup group;
    @Nullable
    private FSApp app;
    @Nullable
    private FSSurveyInfoFull surveyInfo = null;
    @Nullable
    private String tags = null;

    /**
     * Each constructor sets one of activity and activityTop and leaves the other null; the rest of
     * the class branches on which one is present.
     */
    public GroupShareContent(@NonNull FSActivity activity) {
        this.activity = activity;
        this.activityTop = null;
    }

    public GroupShareContent(@NonNull FSActivityTop activityTop) {
        this.activityTop = activityTop;
        this.activity = null;
    }

    @Nullable
    public FSActivity getActivity() {
        return activity;
    }

    public void setTags(@Nullable String tags) {
        this.tags = tags;
    }

    /**
     * The app is accepted only if the wrapped activity is an inner-link share whose link is of
     * light-app type, and whose target id equals the app's id, with both ids legal. Content built
     * from an FSActivityTop therefore never binds an app.
     */
    public boolean bindApp(@Nullable FSApp app) {
        if (app == null) {
            this.app = null;
            return true;
        }
        Long appId = FSApp.transToIdLong(app.getId());
        Long shareAppId = null;
        if (activity != null && activity.isInnerLinkActivityWithShare()) {
            FSActivityInShare.FSInnerLink innerLink = activity.getInnerLinkWithShare();
            if (innerLink != null && innerLink.isTypeLightApp()) {
                shareAppId = innerLink.getTargetId();
            }
        }
        if (FSApp.isLegalId(shareAppId) && FSApp.isLegalId(appId) && shareAppId.equals(appId)) {
            this.app = app;
            return true;
        } else {
            // A rejected app leaves any previously bound app in place.
            return false;
        }
    }

    /**
     * Uses the same matching as bindApp, but the inner link must be of group type. For example, a
     * link targeting group 7 binds a group with id 7 and rejects one with id 8, keeping whatever
     * was bound before.
     */
    public boolean bindGroup(@Nullable FSGroup group) {
        if (group == null) {
            this.group = null;
            return true;
        }
        Long groupId = FSGroup.transToIdLong(group.getId());
        Long shareGroupId = null;
        if (activity != null && activity.isInnerLinkActivityWithShare()) {
            FSActivityInShare.FSInnerLink innerLink = activity.getInnerLinkWithShare();
            if (innerLink != null && innerLink.isTypeGroup()) {
                shareGroupId = innerLink.getTargetId();
            }
        }
        if (FSGroup.isLegalId(shareGroupId) && FSGroup.isLegalId(groupId) && shareGroupId.equals(groupId)) {
            this.group = group;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the survey's activity id with this content's activity id. For an activity that
     * shares another activity, that is the shared activity's id; for any other activity, its own
     * id; for top content, the activityTop's id. A survey for activity 42 thus binds to a share of
     * activity 42, not to the sharing activity's own id.
     */
    public boolean bindSurveyInfo(@Nullable FSSurveyInfoFull surveyInfo) {
        if (surveyInfo == null) {
            this.surveyInfo = null;
            return true;
        }
        long dataActivityId = FSActivity.transToId_long(surveyInfo.getActivityId());
        long myActivityId = FSActivity.getIllegalId_long();
        if (activity != null) {
            if (activity.isActivityShareActivity()) {
                FSActivityInShare activityInShare = null;
                FSActivity.FSShare share = activity.getShare();
                if (share != null) {
                    activityInShare = share.getActivity();
                }
                if (activityInShare == null) {
                    // A share with no nested activity keeps the illegal id, which is what the
                    // isLegalId check below tests.
                    myActivityId = FSActivity.getIllegalId_long();
                } else {
                    myActivityId = activityInShare.getIdOfModel();
                }
            } else {
                myActivityId = activity.getIdOfModel();
            }
        } else if (activityTop != null) {
            myActivityId = activityTop.getIdOfModel();
        }
        if (FSActivity.isLegalId(myActivityId) && dataActivityId == myActivityId) {
            this.surveyInfo = surveyInfo;
            return true;
        } else {
            return false;
        }
    }

    @Nullable
    public FSActivityTop getActivityTop() {
        return activityTop;
    }

    @Nullable
    public FSSurveyInfoFull getSurveyInfo() {
        return surveyInfo;
    }

    @Nullable
    public String getTags() {
        return tags;
    }

    @Nullable
    public FSGroup getGroup() {
        return group;
    }

    @Nullable
    public FSApp getApp() {
        return app;
    }

    public boolean isFromActivityTop() {
        return activityTop != null;
    }

    /**
     * Top content takes precedence; if neither field is set, the illegal activity id is returned.
     */
    @Override
    public long getIdOfModel() {
        if (activityTop != null) {
            return FSActivity.transToId_long(activityTop.getId());
        } else if (activity != null) {
            return activity.getIdOfModel();
        } else {
            return FSActivity.getIllegalId_long();
        }
    }

    /**
     * Like every predicate below, this is false for top content and otherwise asks the wrapped
     * activity about its share type.
     */
    public boolean isTextShare() {
        return !isFromActivityTop() && activity != null && activity.isTextActivityWithShare();
    }

    public boolean isImageShare() {
        return !isFromActivityTop() && activity != null && activity.isImageActivityWithShare();
    }

    public boolean isFileShare() {
        return !isFromActivityTop() && activity != null && activity.isFileActivityWithShare();
    }

    public boolean isAudioShare() {
        return !isFromActivityTop() && activity != null && activity.isAudioActivityWithShare();
    }

    public boolean isVideoShare() {
        return !isFromActivityTop() && activity != null && activity.isVideoActivityWithShare();
    }

    public boolean isQuizShare() {
        return !isFromActivityTop() && activity != null && activity.isQuizActivityWithShare();
    }

    public boolean isSurveyShare() {
        return !isFromActivityTop() && activity != null && activity.isSurveyActivityWithShare();
    }

    public boolean isMeetingShare() {
        return !isFromActivityTop() && activity != null && activity.isMeetingActivityWithShare();
    }

    public boolean isRedPacketShare() {
        return !isFromActivityTop() && activity != null && activity.isRedPacketActivity();
    }

    public boolean isLinkShare() {
        return !isFromActivityTop() && activity != null && activity.isLinkShareActivity();
    }

    public boolean isProductShare() {
        return !isFromActivityTop() && activity != null && activity.isProductActivityWithShare();
    }

    public boolean isVoteShare() {
        return !isFromActivityTop() && activity != null && activity.isVoteActivity();
    }

    public boolean isInnerLinkShare() {
        return !isFromActivityTop() && activity != null && activity.isInnerLinkActivityWithShare();
    }

}

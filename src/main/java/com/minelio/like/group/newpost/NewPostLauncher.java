/*
 * Opens the right new-post screen or composer for a post-type code once the group passes its
 * checks. An illegal group id stops at once. For groups that are not friend groups, the group is
 * taken from the argument or the local database, and it must exist and allow new posts.
 * Composer-first types keep extras null, so the final launch is skipped and the caller's
 * requestCode is used only later, when dispatchActivityResult passes it on as postRequestCode to
 * the matching result handler.
 */
package com.minelio.like.group.newpost;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.like.group.fsactivity.ComposeAudioRecord;
import com.minelio.like.group.fsactivity.ComposeVideo;
import com.minelio.like.group.fsactivity.ComposeVote;
import com.minelio.me.wallet.ComposeRedPacket;
import com.minelio.model.like.FSApp;
import com.minelio.model.social.AudioRecordComposed;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSVote_W;
import com.minelio.model.social.QuizComposed;
import com.minelio.model.social.SurveyComposed;
import com.minelio.model.social.VideoComposed;

/**
 * Starts a new post screen for a group. Picture, document, share, quiz, survey and inner link posts open
 * directly. Video, audio, red packet and vote posts go through a composer first, and the caller
 * must pass the composer result to dispatchActivityResult.
 */
public class NewPostLauncher {
    public static void startPost(int postType, @NonNull Activity activity, int requestCode, long groupId, @Nullable FSGroup group, @Nullable FSActivity activity_) {
        // Passes null for both parentGroupId and appId, so an inner link post started here gets
        // neither id.
        startPostOfType(postType, activity, requestCode, groupId, group, activity_, null, null);
    }

    public static void startPostOfType(int postType, @NonNull Activity activity, int requestCode, long groupId, @Nullable FSGroup group_, @Nullable FSActivity share, @Nullable Long parentGroupId, @Nullable Long appId) {
        if (!FSGroup.isLegalId(groupId)) {
            return;
        }

        boolean isFriendGroup = FSGroup.isFriendGroup(groupId);

        // Friend groups skip both the lookup and the canPostNew check.
        if (!isFriendGroup) {
            FSGroup group = group_;

            if (group == null) {
                // Used only when no group object was passed in; if the database also has none,
                // nothing is launched and no toast is shown.
                group = FSGroup.getStaticDbHelper().getById(Long.valueOf(groupId));
            }

            if (group == null) {
                return;
            } else {
                if (!group.canPostNew()) {
                    Utils.showResToast(R.string.a01);
                    return;
                }
            }
        }

        BaseNewActivityPost.GroupExtras extras = null;

        // Video, audio, red packet and vote posts open their composer first; the post opens from its result
        switch (postType) {
            // Each case either fills extras for a direct launch or starts a composer with its own
            // request code. An unknown type only logs, leaving extras null.
            case 0:
                extras = new NewActivityPostPic.PicArgs();
                break;
            case 1:
                ComposeVideo.ComposeParams composeParams = new ComposeVideo.ComposeParams();
                composeParams.setCanPlay(true);
                composeParams.startWithRequestCode(activity, 17902);
                break;
            case 2:
                ComposeAudioRecord.ComposeParams composeRecordParams = new ComposeAudioRecord.ComposeParams();
                composeRecordParams.setCanPlay(true);
                composeRecordParams.startWithRequestCode(activity, 17899);
                break;
            case 3:
                extras = new NewActivityPostDocument.PostIntentFactory();
                break;
            case 4:
                ComposeRedPacket.RedPacketBuilder builder = new ComposeRedPacket.RedPacketBuilder();
                builder.groupId = groupId;
                builder.startWithRequestCode(activity, 17883);
                break;
            case 5:
                new ComposeVote.IntentBuilder().startWithRequestCode(activity, 17894);
                break;
            case 6:
                NewActivityPostCiiiShare.ShareArgs shareArgs = new NewActivityPostCiiiShare.ShareArgs();
                extras = shareArgs;
                shareArgs.setActivity(share);
                break;
            case 7:
                // Quiz and survey posts have no composer: they open with an empty composed quiz or survey.
                NewActivityPostQuiz.QuizArgs quizArgs = new NewActivityPostQuiz.QuizArgs();
                quizArgs.setQuiz(new QuizComposed());
                extras = quizArgs;
                break;
            case 8:
                NewActivityPostSurvey.SurveyIntentData surveyData = new NewActivityPostSurvey.SurveyIntentData();
                surveyData.setSurvey(new SurveyComposed());
                extras = surveyData;
                break;
            case 9:
                NewActivityPostInnerLink.PostParams postParams = new NewActivityPostInnerLink.PostParams();
                extras = postParams;
                // A legal parentGroupId takes precedence; appId is used only when the parent group
                // id is not legal, and the post gets neither if both fail.
                if (FSGroup.isLegalId(parentGroupId)) {
                    postParams.setGroupId(parentGroupId.longValue());
                } else if (FSApp.isLegalId(appId)) {
                    postParams.setAppId(appId.longValue());
                }
                break;
            default:
                LogUtil.writeErrorLog("NewPost", "wrong type");
                break;
        }

        if (extras != null) {
            // groupId is applied here for every directly opened type, so the cases above do not
            // set it themselves.
            extras.setGroupId(groupId);

            extras.startWithRequestCode(activity, requestCode);
        }
    }

    public static void startSharePost(@NonNull Activity activity, int requestCode, long groupId, @Nullable FSGroup group_, @NonNull FSActivity activity_) {
        // Type 6 makes the given activity the item being shared.
        startPost(6, activity, requestCode, groupId, group_, activity_);
    }

    public static void startInnerLinkPost(@NonNull Activity activity, int requestCode, long groupId, @Nullable FSGroup group_, @Nullable Long parentGroupId, @Nullable Long appId) {
        startPostOfType(9, activity, requestCode, groupId, group_, null, parentGroupId, appId);
    }

    public static boolean dispatchActivityResult(int requestCode, int resultCode, Intent data, @NonNull Activity activity, int postRequestCode, long groupId) {
        // Returns true for the four composer request codes even when that composer was cancelled,
        // so the caller treats them as consumed; any other code returns false.
        switch (requestCode) {
            case 17902:
                NewPostLauncher.handleVideoComposed(resultCode, data, activity, postRequestCode, groupId);

                break;
            case 17899:
                NewPostLauncher.handleAudioComposed(resultCode, data, activity, postRequestCode, groupId);

                break;
            case 17894:
                NewPostLauncher.handleVoteComposed(resultCode, data, activity, postRequestCode, groupId);

                break;
            case 17883:
                NewPostLauncher.handleRedPacketResult(resultCode, data, activity, postRequestCode, groupId);

                break;
            default:
                return false;
        }

        return true;
    }

    public static void handleVideoComposed(int resultCode, Intent data, @NonNull Activity activity, int requestCode, long groupId) {
        // A cancelled composer or missing intent opens nothing; a missing composed video is only
        // logged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ComposeVideo.ComposeState composeState = new ComposeVideo.ComposeState();

            composeState.prepareIntent(data);

            VideoComposed composed = composeState.getComposed();

            if (composed == null) {
                LogUtil.writeErrorLog("NewPost", "no video");

                return;
            }

            NewActivityPostVideo.VideoIntentData intentData = new NewActivityPostVideo.VideoIntentData();
            intentData.setGroupId(groupId);
            intentData.setVideo(composed);

            intentData.startWithRequestCode(activity, requestCode);
        }
    }

    public static void handleAudioComposed(int resultCode, Intent data, @NonNull Activity activity, int requestCode, long groupId) {
        // Same flow as the video case: read the composed audio, attach the group id, then open the
        // audio post screen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ComposeAudioRecord.ResultParams resultParams = new ComposeAudioRecord.ResultParams();

            resultParams.prepareIntent(data);

            AudioRecordComposed composed = resultParams.getComposed();

            if (composed == null) {
                LogUtil.writeErrorLog("NewPost", "no audio");

                return;
            }

            NewActivityPostAudio.AudioPostArgs itemData = new NewActivityPostAudio.AudioPostArgs();
            itemData.setGroupId(groupId);
            itemData.setAudioRecord(composed);

            itemData.startWithRequestCode(activity, requestCode);
        }
    }

    public static void handleVoteComposed(int resultCode, Intent data, @NonNull Activity activity, int requestCode, long groupId) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            ComposeVote.ResultData resultData = new ComposeVote.ResultData();

            resultData.prepareIntent(data);

            FSVote_W vote = resultData.vote;

            // VoteParams.getExtras would also return null without a vote, so the launch is skipped
            // here before that.
            if (vote == null) {
                LogUtil.writeErrorLog("NewPost", "no vote");

                return;
            }

            NewActivityPostVote.VoteParams voteParams = new NewActivityPostVote.VoteParams();
            voteParams.setGroupId(groupId);
            voteParams.vote = vote;

            voteParams.startWithRequestCode(activity, requestCode);
        }
    }

    public static void handleRedPacketResult(int resultCode, Intent data, @NonNull Activity activity, int requestCode, long groupId) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            ComposeRedPacket.RedPacketResult result = new ComposeRedPacket.RedPacketResult();

            result.readFromIntent(data);

            // A zero amount is accepted, but a negative amount is not. The count must be at least
            // 1. For example, amount 0 with count 1 passes, while count 0 is rejected.
            if (result.amount == null || result.amount < 0 ||
                    result.count == null || result.count <= 0) {
                LogUtil.writeErrorLog("NewPost", "no rp");

                return;
            }

            NewActivityPostRedPacket.RedPacketIntentData intentData = new NewActivityPostRedPacket.RedPacketIntentData();

            intentData.setGroupId(groupId);
            // Amount and count are copied into the post screen's intent data as the composer
            // returned them.
            intentData.redPacketMoney = result.amount;
            intentData.redPacketCount = result.count;

            intentData.startWithRequestCode(activity, requestCode);
        }
    }
}

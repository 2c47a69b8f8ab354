/*
 * Shows one recommended group or app passed in the intent extras, and lets the user join the group
 * or add the app to their favorites. onCreate creates the shared ResponseCallback and a loading
 * dialog, then reads the extras. Type 0 fetches the group as request 0 and binds it when the reply
 * arrives; type 2 binds the recommendation at once. The join button sends request 1, a group
 * membership post that can carry a message, or request 2, an app favorite post. ResponseCallback
 * dispatches replies on those request codes. The static helpers keep timestamped lists of accessed
 * group and shop ids, prune entries older than two days, and copy a newer access time onto a
 * MyFavo.
 */
package com.minelio.like.addmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.cos.UserPreferences;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.model.AbsModel;
import com.minelio.model.like.FSAppFavo;
import com.minelio.model.like.FSGroupMineNew;
import com.minelio.model.like.FSMyFavoEntity;
import com.minelio.model.like.FSMyFavoEntityApp;
import com.minelio.model.like.FSRecommendationEntity;
import com.minelio.model.like.MyFavo;
import com.minelio.model.shop.FSShop;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSGroupMine;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.model.social.Member;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.DialogHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.activity.CosAppActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers itself as the click listener for both the back and join views and tells them apart by
 * view id in onClick.
 */
public class GroupAppAddActivity extends Activity implements View.OnClickListener {

    /**
     * A single callback serves all three request codes, 0, 1 and 2. It reaches the activity
     * through activityRef and skips all handling when that yields null.
     */
    public ResponseCallback requestHandler;
    /**
     * Read from extra "recommendation_type" with a default of -1. 0 selects the group flow and 2
     * the app flow; onJoinClicked sends no request for any other value.
     */
    public int recommendationType;
    /**
     * Read from extra "id" with a default of -1. It is used as the path segment of request 0, as
     * the "group" field of request 1 and as the "target" field of request 2.
     */
    public long targetId;
    /**
     * Stays null until request 0 succeeds. The active-membership branch of case 1 reads its fields
     * to build the local record.
     */
    public FSGroup group;
    /**
     * Parsed from the JSON extra "info". bindRecommendation, startJoinFlow and case 2 of
     * onResponse read its detail.
     */
    public FSRecommendationEntity recommendation;

    /**
     * Shown before each request. onResponse, onError and the message dialog's negative button
     * cancel it.
     */
    public Dialog loadingDialog;

    public ImageView backButton;
    public TextView titleText;
    public TextView nameText;
    public TextView descText;
    public SimpleDraweeView avatar;
    public Button joinButton;

    /**
     * With a recommendation, the app entity takes its detail's name, description and portrait;
     * without one, all three are stored as null.
     */
    public static MyFavo toMyFavo(@NonNull FSAppFavo appFavo, @Nullable FSRecommendationEntity recommendation) {
        return recommendation != null ?
                saveAppFavo(appFavo, recommendation.getDetail().getName(), recommendation.getDetail().getDescription(),
                        recommendation.getDetail().getPortrait_qc()) : saveAppFavo(appFavo, null, null, null);
    }

    /**
     * Writes two records. First the app entity, keyed by appFavo's target; then the MyFavo, keyed
     * by appFavo's id, of type "app", stamped with the current time and wrapping a copy of that
     * entity. The entity row is written before the MyFavo that refers to it.
     */
    public static MyFavo saveAppFavo(@NonNull FSAppFavo appFavo, String name, String description, String portrait) {
        FanShopApplication.getHelper().setActive(true);
        MyFavo myFavo = new MyFavo();
        myFavo.setId(appFavo.getId());

        FSMyFavoEntityApp appEntity = new FSMyFavoEntityApp();
        appEntity.setId(appFavo.getTarget());
        appEntity.setName(name);
        appEntity.setDescription(description);
        appEntity.setPortrait_qc(portrait);
        appEntity.getDbHelper().insertOrReplace();

        FSMyFavoEntity entity = new FSMyFavoEntity();
        entity.from(appEntity);
        myFavo.setEntity(entity);

        myFavo.setType("app");
        myFavo.setLastTimeUpdate(System.currentTimeMillis());
        myFavo.getDbHelper().insertOrReplace();

        return myFavo;
    }

    /**
     * Applies the same two-day pruning to the group access list and then to the shop access list.
     */
    public static void pruneAllExpired() {
        UserPreferences pref = new UserPreferences();

        pruneExpired(pref.getMyFavoAddGroupPrefs());
        pruneExpired(pref.getMyFavoAddShopPrefs());
    }

    /**
     * Ignores illegal ids. Otherwise it stores the id with the current time, so that
     * updateFavoTime can later carry that time onto the matching MyFavo.
     */
    public static void recordGroupAccess(long group) {
        if (!FSGroup.isLegalId(group))      return;
        UserPreferences pref = new UserPreferences();
        pref.getMyFavoAddGroupPrefs().addFavo(group, System.currentTimeMillis());
    }

    /**
     * ids and times are parallel lists matched by index. Null ids leave the prefs untouched, and
     * empty ids clear both lists. If times is null or empty, the method returns before saving, so
     * nothing is pruned.
     */
    private static void pruneExpired(@NonNull UserPreferences.FavoIdListPrefs prefs) {
        List<Long> ids = prefs.getIds();
        List<Long> times = prefs.getTimes();
        if (ids == null)        return;
        if (ids.isEmpty()) {
            prefs.saveLists(null, null);
            return;
        }
        if (Utils.isCollectionEmpty(times)) {
            return;
        }

        Long timestamp;

        // entries without a time or older than two days are dropped
        for (int i = 0; i < times.size() && i < ids.size(); i++) {
            timestamp = times.get(i);

            // 172800000 ms is 2*24*60*60*1000. An access stored 49 hours ago gives a difference of
            // 176400000, which is larger, so the entry is dropped.
            if (timestamp == null || (System.currentTimeMillis() - timestamp) > 172800000L) {
                Logger2.log("my favo add", "remove id=" + ids.get(i) + " time=" + timestamp);
                // remove is called with an int, so the element is removed by position and not by
                // its Long value.
                times.remove(i);
                ids.remove(i);
                i--;
            }
        }

        // Runs even when nothing was removed, writing back the lists as read.
        prefs.saveLists(ids, times);
    }

    /**
     * Acts only on group-type favos. A shop-first entity is looked up by its shop id in the shop
     * list; every other group favo is looked up by its entity id in the group list. The lists come
     * in as parameters instead of being read here.
     */
    public static void updateFavoTimes(@NonNull MyFavo myFavo, @NonNull UserPreferences.MyFavoAddGroupPrefs groupPrefs,
                                       @Nullable List<Long> groupIds, @Nullable List<Long> groupTimes,
                                       @NonNull UserPreferences.MyFavoAddShopPrefs shopPrefs,
                                       @Nullable List<Long> shopIds, @Nullable List<Long> shopTimes) {
        if (!myFavo.isTypeGroup())      return;

        FSMyFavoEntity myFavoEntity = myFavo.getEntity();

        if (myFavoEntity != null && FSShop.getShowTypeS(myFavoEntity.getShow_type()) == FSShop.SHOW_TYPE_SHOP_FIRST) {
            updateFavoTime(myFavo, myFavoEntity.getShop(), shopPrefs, shopIds, shopTimes);
        } else {
            updateFavoTime(myFavo, myFavo.getEntityId(), groupPrefs, groupIds, groupTimes);
        }
    }

    /**
     * Returns when ids is empty or the id is illegal. When the id is found, the time at the same
     * index is read, and a missing or null time counts as 0. The favo's last update is raised to
     * that time if it is later and is never lowered. The id is then removed from prefs, so each
     * recorded access is applied once. Example: a favo at 1000 with a stored time of 5000 becomes
     * 5000; a favo at 9000 stays 9000.
     */
    public static void updateFavoTime(@NonNull MyFavo myFavo, @NonNull Long id,
                                      @NonNull UserPreferences.FavoIdListPrefs prefs,
                                      @Nullable List<Long> ids, @Nullable List<Long> times) {
        if (Utils.isCollectionEmpty(ids))      return;
        if (!AbsModel.isLegalId(id))            return;
        int index = ids.indexOf(id);

        if (index >= 0 && index < ids.size()) {
            Long timestamp = (times != null && index >= 0 && index < times.size()) ? times.get(index) : null;

            if (timestamp == null) {
                timestamp = 0L;
            }

            Long myFavoTimestamp = myFavo.getLastTimeUpdate().getTime();
            if (myFavoTimestamp < timestamp) {
                myFavo.setLastTimeUpdate(timestamp);
            }
            Logger2.log("my favo add", "time set");

            prefs.removeFavo(id);
        }
    }

    /**
     * Same as recordGroupAccess, but for the shop access list.
     */
    public static void recordShopAccess(long shop) {
        if (!FSShop.isLegalId(shop))      return;
        UserPreferences pref = new UserPreferences();
        pref.getMyFavoAddShopPrefs().addFavo(shop, System.currentTimeMillis());
    }

    /**
     * Posts request 1 with "group" always set and "msg" only when non-empty, so null and "" send
     * no message field. The join button stays unclickable until onError re-enables it.
     */
    private void sendJoinRequest(String msg) {
        List<NameValuePair> pairs = new ArrayList<>();
        NameValuePair pairUser = new BasicNameValuePair("group", String.valueOf(targetId));
        NameValuePair pairMag = new BasicNameValuePair("msg", msg);
        pairs.add(pairUser);
        if (!TextUtils.isEmpty(msg))    pairs.add(pairMag);

        joinButton.setClickable(false);

        // start request
        HttpApi.postForm(this.requestHandler, "https://ssl.service.example/fsgroup-mine/", 1, pairs);
    }

    /**
     * Must run after requestHandler and loadingDialog are set, because type 0 shows the dialog and
     * starts request 0 here. It calls getIntent().getExtras() with no null check, so the intent
     * has to carry extras.
     */
    private void loadIntentExtras() {
        recommendationType = getIntent().getExtras().getInt("recommendation_type", -1);
        targetId = getIntent().getExtras().getLong("id", -1);
        // entity's object
        recommendation = JsonUtils.fromJson(getIntent().getExtras().getString("info"),FSRecommendationEntity.class);

        if (recommendationType == 0) {
            this.loadingDialog.show();

            // get entity's object
            HttpApi.getAsync(this.requestHandler, "https://ssl.service.example/fsgroup/" + targetId + "/", 0);
        }
    }

    /**
     * Inflates the layout and finds the back, title, name, description, avatar and join views.
     * Only back and join get click handlers.
     */
    private void initViews() {
        setContentView(R.layout.a5);

        backButton = (ImageView) findViewById(R.id.p8);
        titleText = (TextView) findViewById(R.id.wv);
        nameText = (TextView) findViewById(R.id.il);
        descText = (TextView) findViewById(R.id.ik);
        avatar = (SimpleDraweeView) findViewById(R.id.ij);
        joinButton = (Button) findViewById(R.id.an);

        backButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
    }

    /**
     * Runs from onCreate, for type 2 only. The recommendation's own description is preferred, then
     * the detail's. If both are null or "", descText keeps the visibility set in the layout.
     */
    private void bindRecommendation() {
        joinButton.setClickable(true);

        // set texts
        joinButton.setText(R.string.a8a);
        ImageLoader.loadImage(recommendation.getDetail().getPortrait_qc(), avatar, R.drawable.lz);
        nameText.setText(recommendation.getDetail().getName());

        // if RecommendationEntity has description
        if (recommendation.getDescription() != null && !recommendation.getDescription().equals("")) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(recommendation.getDescription());
        } else {
            if (recommendation.getDetail().getDescription() != null && !recommendation.getDetail().getDescription().equals("")) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(recommendation.getDetail().getDescription());
            }
        }
    }

    /**
     * Shows the loading dialog first. Type 0 goes through startJoinFlow, and type 2 posts "target"
     * as request 2 after disabling the join button.
     */
    private void onJoinClicked() {
        this.loadingDialog.show();

        if (recommendationType == 0) {
            startJoinFlow();
        } else if (recommendationType == 2) {
            List<NameValuePair> params = new ArrayList<>();
            NameValuePair pairTarget = new BasicNameValuePair("target", String.valueOf(targetId));
            params.add(pairTarget);

            joinButton.setClickable(false);
            HttpApi.postForm(requestHandler, "https://ssl.service.example/fsapp-favo/", 2, params);
        }
    }

    /**
     * Returns without sending when the recommendation or its join mode is null. A join mode of 1
     * asks for a message in a dialog; any other join mode sends the request at once with no
     * message.
     */
    private void startJoinFlow() {
        if (recommendation == null) {
            return;
        }

        if (recommendation.getDetail().getJoin_mode() == null) {
            return;
        }

        if (recommendation.getDetail().getJoin_mode().equals(1)) {
            // The hint is built with the user's nickname, and a null nickname becomes empty.
            String hint = StringUtils.getFormattedString(R.string.a_g,
                    new Object[]{StringUtils.nullToEmpty(FanShopApplication.getNickname())});

            Dialog dialog = DialogHelper.showEditDialog(this,
                    Utils.getStringRes(R.string.a_k),
                    Utils.getStringRes(R.string.a_i),
                    Utils.getStringRes(R.string.a_h),
                    hint,
                    Utils.getStringRes(R.string.a6r),
                    Utils.getStringRes(R.string.e6),
                    new DialogFactory.TwoButtonEditCallback() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog, String input) {
                            // The input is trimmed before the length check. Over 50 characters
                            // shows a toast and leaves the dialog open for editing; otherwise the
                            // request is sent and the dialog is dismissed.
                            input = input.trim();

                            if (input.length() > 50) {
                                Utils.showResToast(R.string.a_j);
                            } else {
                                sendJoinRequest(input);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog, String input) {
                            // Cancelling also closes the loading dialog that onJoinClicked opened,
                            // because no request will run to cancel it.
                            dialog.dismiss();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.cancel();
                            }
                        }
                    });

            if (dialog != null) {
                dialog.show();
            }
        } else {
            sendJoinRequest((String) null);
        }
    }

    /**
     * Called from case 0 once the group has arrived. It re-enables the join button and sets its
     * label. The description is shown only when it is neither null nor "".
     */
    private void bindGroup() {
        joinButton.setClickable(true);

        // set texts
        joinButton.setText(R.string.cq);
        ImageLoader.loadImage(group.getPortrait_qc(), avatar, R.drawable.lz);
        nameText.setText(group.getName());

        // if group has description
        if (group.getDescription() != null && !group.getDescription().equals("")) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(group.getDescription());
        }
    }

    /**
     * The back view finishes the activity; the join view goes to onJoinClicked. Other ids are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.p8:
                finish();
                break;
            case R.id.an:
                onJoinClicked();
                break;
        }
    }

    /**
     * The handler and dialog must exist before loadIntentExtras, which may use both, and the views
     * before bindRecommendation. Type 0 binds later, from the request 0 response.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestHandler = new ResponseCallback(this);
        loadingDialog = DialogFactory.showLoadingDialogAlt(this, "");

        loadIntentExtras();
        initViews();

        if (recommendationType == 2) {
            bindRecommendation();
        }
    }

    /**
     * A static nested class that reaches the activity through RequestHandler's activityRef.
     */
    public static class ResponseCallback extends RequestHandler<GroupAppAddActivity> {
        public ResponseCallback(GroupAppAddActivity activity) {
            super(activity);
        }

        @Override
        public boolean onResponse(int requestCode, int statusCode, String jsonObject, int requestId) {
            GroupAppAddActivity activity = activityRef.get();

            if (activity != null) {
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.cancel();
                }

                switch (requestCode) {
                    // Stores the parsed group, then binds it. bindGroup reads the group's fields
                    // directly.
                    case 0:
                        // json to object
                        FSGroup result_group = JsonUtils.fromJson(jsonObject, FSGroup.class);

                        activity.group = result_group;
                        activity.bindGroup();

                        break;

                    case 1:
                        // process GroupMine request
                        FSGroupMineNew newMember = JsonUtils.fromJson(jsonObject, FSGroupMineNew.class);

                        // A reply that does not parse shows the same failure toast as onError for
                        // request 1.
                        if (newMember == null) {
                            Utils.showResToast(R.string.cs);
                            return true;
                        }

                        Member.Status status = newMember.getMemberStatus();
                        FSGroup groupEntity = activity.group;

                        // An active membership records the group access, opens the group screen
                        // for a result and finishes this activity. It then saves a local
                        // FSGroupMine that combines the membership fields from the reply with the
                        // group fields from activity.group, which request 0 loaded.
                        if (status == Member.Status.E_ACTIVE) {
                            recordGroupAccess(FSGroup.transToId_long(newMember.getGroup()));

                            FanShopApplication.getHelper().setActive(true);

                            GroupIntentBuilder builder = new GroupIntentBuilder();
                            builder.fillFromGroup(groupEntity);
                            builder.setFromLike(true);
                            builder.launchForResult(activity);

                            FanShopApplication.getHelper().setEnabled(true);
                            activity.finish();

                            FSGroupMine group = new FSGroupMine();

                            group.setId((long) newMember.getId());
                            group.setPrivacy(newMember.getPrivacy());
                            group.setShare(newMember.getShare());
                            group.setStatus(newMember.getStatus());
                            group.setAlias(newMember.getAlias());

                            FSGroupMine.FSCGroup cGroup = new FSGroupMine.FSCGroup();

                            cGroup.setId((long) groupEntity.getId());
                            cGroup.setType(groupEntity.getType());
                            cGroup.setName(groupEntity.getName());
                            cGroup.setDescription(groupEntity.getDescription());
                            cGroup.setPortrait_qc(groupEntity.getPortrait_qc());
                            cGroup.setBackground_qc(groupEntity.getBackground_qc());
                            cGroup.setOwner((long) groupEntity.getOwner().getId());
                            cGroup.setJoin_mode(groupEntity.getJoin_mode());
                            cGroup.setMode(groupEntity.getMode());

                            // The shop id is optional; when it is null, setShop is not called.
                            if (groupEntity.getShop() != null) {
                                cGroup.setShop((long) groupEntity.getShop());
                            }

                            cGroup.setShow_type(groupEntity.getShow_type());
                            group.setGroup(cGroup);

                            GroupMineWrapper.from(group).getDbHelper().insertOrReplace();
                            return true;
                        } else if (status == Member.Status.E_APPLIED
                                || status == Member.Status.E_INVITED
                                || status == Member.Status.E_INVITING) {
                            // Applied, invited and inviting statuses only show a toast. The
                            // activity stays open and the join button stays unclickable.
                            Utils.showResToast(R.string.cr);
                        }
                        // any other status ends the join handling here
                        break;
                    // A detail id of 1 opens RecommendationActivity. A web-only app opens
                    // CosAppActivity with its URL, or shows a toast when the URL is empty. Other
                    // apps launch nothing. In all three branches the favorite is then stored and
                    // the activity finished.
                    case 2:
                        // json to object
                        FSAppFavo appFavo = JsonUtils.fromJson(jsonObject, FSAppFavo.class);
                        Long getId = activity.recommendation.getDetail().getId();

                        if (getId == 1) {
                            Intent intent = new Intent(activity.getBaseContext(), RecommendationActivity.class);
                            activity.startActivity(intent);
                        } else if (FSMyFavoEntityApp.isAppJustInWeb(activity.recommendation.getDetail().getId())) {
                            String url = activity.recommendation.getDetail().getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                CosAppActivity.LaunchArgs args = new CosAppActivity.LaunchArgs();
                                args.url = url;
                                args.appId = activity.recommendation.getDetail().getId();
                                args.launch(activity);
                            } else {
                                Utils.showResToast(R.string.m2);
                            }
                        }

                        toMyFavo(appFavo, activity.recommendation);

                        activity.finish();
                        break;
                    default:
                        return true;
                }
            }

            return true;
        }

        @Override
        public boolean onError(int requestCode, int statusCode, String jsonObject, int requestId) {
            GroupAppAddActivity activity = activityRef.get();

            if (activity != null) {
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.cancel();
                }

                switch (requestCode) {
                    case 0:
                        Utils.showResToast(R.string.qw);
                        break;
                    case 1:
                        Utils.showResToast(R.string.cs);
                        activity.joinButton.setClickable(true);
                        break;
                    case 2:
                        Utils.showResToast(R.string.bz);
                        activity.joinButton.setClickable(true);
                        break;
                    default:
                        break;
                }
            }

            return true;
        }
    }

}

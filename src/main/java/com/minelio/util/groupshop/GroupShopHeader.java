/*
 * Drives the header of a group or shop page. bindData stores a ShopHeaderModel and, by its type,
 * fills names, counts, images and the like button through bindGroup or bindShop and then
 * bindHeader; type 0 data is read as an FSGroup and type 1 as an FSShop. A tap on the like button
 * goes through handleClick, which posts a join request or, after a confirm dialog, a delete
 * request. LikeResultHandler receives the responses, updates local storage, changes the bound
 * model and calls bindData again. requestPending is shared between the click path, the dialog and
 * the response handler, so taps are ignored while a like request is outstanding; bindData must run
 * before setInviter and most click branches.
 */
package com.minelio.util.groupshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.cache2.ImageDiskCache;
import com.minelio.chat.event.GroupEvent;
import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.compat.StatFsUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.cos.AppPrefs;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.header.model.ShopHeaderModel;
import com.minelio.like.addmenu.GroupAppAddActivity;
import com.minelio.like.group.GroupSettingActivity;
import com.minelio.like.shop.ShopInfoActivity;
import com.minelio.model.chat.ShopListTable;
import com.minelio.model.like.FSGroupMineNew;
import com.minelio.model.like.MyFavo;
import com.minelio.model.shop.CouponGot;
import com.minelio.model.shop.FSShop;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.Member;
import com.minelio.model.util.Setting;
import com.minelio.net.HttpApi;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.ImageLoader;
import com.minelio.welcome.TutorialActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.ImageLoadErrorCallback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GroupShopHeader extends BaseHeader {
    public RelativeLayout layout;
    public ImageView backgroundImage;
    public SimpleDraweeView portraitImage;
    public TextView nameText;
    public TextView descriptionText;
    public TextView subtitleText;
    public TextView countText;
    public TextView memberLabelText;
    public TextView memberCountText;
    public TextView badgeText;
    public ImageView likeButton;
    public ImageView infoButton;

    private TextView saleLabel;
    private TextView saleText;

    private LinearLayout couponLayout;
    private TextView couponValueText;
    private TextView couponTitleText;
    private TextView couponGetButton;
    private TextView couponValidityText;
    private TextView couponClaimButton;

    /**
     * The model last passed to bindData. It stays null until then, and handleClick, setInviter and
     * setExtraIconVisible read its type and data.
     */
    private ShopHeaderModel headerData;

    /**
     * liked starts from the local favorites lookup in the constructor. It is flipped only by
     * LikeResultHandler after a join or delete succeeds, and it is combined with the model's liked
     * id to choose the like icon.
     */
    private boolean liked, likeVisible, extraIconVisible;
    public ImageView extraIcon;

    /**
     * groupId, ownerId and mode are copied from the bound model by bindGroup or bindShop and
     * passed to the settings screen. inviterId is -1 until setInviter and is sent with a join
     * request only when it is positive.
     */
    private int groupId, ownerId, mode, inviterId;
    private String groupName, groupDescription, portraitUrl, backgroundUrl;
    /**
     * Starts at -1, meaning "not set". bindHeader clamps it to 0 for display, and setMemberCount
     * replaces it.
     */
    private int memberCount;

    /**
     * Set true by handleClick before a like or unlike request. Every exit path clears it again:
     * early returns, a cancelled dialog and both response branches of LikeResultHandler.
     */
    private boolean requestPending;

    /**
     * Looks up the views and sets every field to its unbound default. The initial liked state
     * comes from whether the local favorites table holds a "group" entry for this groupId.
     */
    public GroupShopHeader(Activity activity, View view, int groupId) {
        super(activity, view);
        this.liked = false;
        this.tag = "group shop header";

        layout = (RelativeLayout) view.findViewById(R.id.a2c);
        backgroundImage = (ImageView) view.findViewById(R.id.mv);
        portraitImage = (SimpleDraweeView) view.findViewById(R.id.p7);
        nameText = (TextView) view.findViewById(R.id.abe);
        descriptionText = (TextView) view.findViewById(R.id.af2);
        subtitleText = (TextView) view.findViewById(R.id.a8x);
        countText = (TextView) view.findViewById(R.id.a8w);
        memberLabelText = (TextView) view.findViewById(R.id.ab6);
        memberCountText = (TextView) view.findViewById(R.id.ab5);
        badgeText = (TextView) view.findViewById(R.id.x8);
        likeButton = (ImageView) view.findViewById(R.id.q1);
        infoButton = (ImageView) view.findViewById(R.id.a56);
        saleLabel = (TextView) view.findViewById(R.id.adr);
        saleText = (TextView) view.findViewById(R.id.adq);
        couponLayout = (LinearLayout) view.findViewById(R.id.v6);
        couponValueText = (TextView) view.findViewById(R.id.a_l);
        couponTitleText = (TextView) view.findViewById(R.id.a_k);
        couponGetButton = (TextView) view.findViewById(R.id.a_i);
        couponValidityText = (TextView) view.findViewById(R.id.a_h);
        couponClaimButton = (TextView) view.findViewById(R.id.a_j);

        this.headerData = null;
        this.memberCount = -1;
        this.likeVisible = false;
        this.extraIconVisible = false;
        this.inviterId = -1;
        this.requestPending = false;

        this.extraIcon = null;

        this.groupId = groupId;
        // This is read before any model is bound, so the like icon can reflect a locally stored
        // favorite on the first bindData.
        this.liked = MyFavo.getStaticDbHelper().find("group", Long.valueOf(groupId)) != null;
    }

    /**
     * Same as the three-argument constructor, plus an optional icon whose visibility bindShop and
     * setExtraIconVisible drive.
     */
    public GroupShopHeader(Activity activity, View view, ImageView badge, int groupId) {
        this(activity, view, groupId);
        this.extraIcon = badge;
    }

    private void joinGroup(FSGroup group) {
        sendJoinRequest(group.getId());
    }

    /**
     * Writes the shared header fields. Null strings become "" and negative counts become 0, so a
     * groupCount of -1 (memberCount not yet set) is shown as "0". Note that groupCount goes to
     * countText and countNumber goes to memberCountText.
     */
    private void bindHeader(final String bgUrl, String portraitUrl, int defaultPortrait, String groupName, String groupDescription, String groupTitle, int groupCount, String countTitle, int countNumber, int likeIcon) {
        if (bgUrl != null) {
            // The background download is started from a global layout callback rather than
            // directly. ImageLoadHandler removes this listener once the image arrives; until then,
            // each layout pass would start another load.
            layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ImageDiskCache.loadAsync(new ImageLoadHandler(GroupShopHeader.this, this), bgUrl, 0);
                }
            });
        } else {
            backgroundImage.setImageResource(R.drawable.pp);
        }

        ImageLoader.loadImage(portraitUrl, portraitImage, defaultPortrait);
        // Runs on every bind, so the portrait highlight comes back until the settings screen has
        // been opened once.
        setBadgeCountPlaceholder();

        if (groupName == null) {
            groupName = "";
        }
        nameText.setText(String.valueOf(groupName));

        if (groupDescription == null) {
            groupDescription = "";
        }
        descriptionText.setText(String.valueOf(groupDescription));

        if (groupTitle == null) {
            groupTitle = "";
        }
        subtitleText.setText(groupTitle);

        if (groupCount < 0) {
            groupCount = 0;
        }
        countText.setText(String.valueOf(groupCount));

        if (countTitle == null) {
            countTitle = "";
        }
        memberLabelText.setText(countTitle);

        if (countNumber < 0) {
            countNumber = 0;
        }
        memberCountText.setText(String.valueOf(countNumber));

        likeButton.setImageResource(likeIcon);
        // This re-applies the last value given to setLikeVisible, because a rebind after a like
        // response must not change visibility. Hidden uses INVISIBLE, so the button keeps its
        // space in the layout.
        if (likeVisible) {
            likeButton.setVisibility(View.VISIBLE);
        } else {
            likeButton.setVisibility(View.INVISIBLE);
        }
    }

    // highlight the portrait until the group settings have been opened from it once
    private void setBadgeCountPlaceholder() {
        if (Setting.getStaticDbHelper().isGroupSettingVisited()) {
            return;
        }
        ActivityUtil.startHighlight(activity, portraitImage);
    }

    /**
     * A shop without a group (null or 0) has nothing to unlike. The pending flag set by
     * handleClick is cleared here, because no request or dialog will clear it later.
     */
    private void unlikeShopGroup(FSShop shop) {
        if (shop.getGroup() == null || shop.getGroup() == 0) {
            requestPending = false;
            return;
        }
        // The shop's liked value, the id of the like record, is passed on. confirmUnlike puts it
        // in the delete URL path.
        confirmUnlike(shop.getLiked());
    }

    private void unlikeGroup(FSGroup fsGroup) {
        confirmUnlike(fsGroup.getLiked());
    }

    /**
     * Mirrors unlikeShopGroup: with no group id the pending flag is released at once. Otherwise
     * the join is posted for the shop's group id, not the shop id.
     */
    private void joinShopGroup(FSShop shop) {
        if (shop.getGroup() == null || shop.getGroup() == 0) {
            requestPending = false;
            return;
        }
        sendJoinRequest(shop.getGroup());
    }

    /**
     * Binds a group model. The info button is always hidden for groups. The header fields are
     * cached for the settings screen, and the like icon is the filled one only when liked is true
     * and the model carries a like id.
     */
    private void bindGroup() {
        this.infoButton.setVisibility(View.GONE);
        FSGroup fsGroup = (FSGroup) headerData.data;
        this.groupId = fsGroup.getId();
        this.ownerId = fsGroup.getOwner().getId();
        this.mode = fsGroup.getMode();
        this.groupName = fsGroup.getName();
        this.groupDescription = fsGroup.getDescription();
        this.portraitUrl = fsGroup.getPortrait_qc();
        this.backgroundUrl = fsGroup.getBackground_qc();

        String bgUrl = fsGroup.getBackground_qc();
        String portraitUrl = fsGroup.getPortrait_qc();
        String groupName = fsGroup.getName();
        String groupDescription = fsGroup.getDescription();
        String groupTitle = activity.getResources().getString(R.string.a8);
        int groupCount = this.memberCount;
        String countTitle = activity.getResources().getString(R.string.oy);
        int countNumber = fsGroup.getMember_count();
        int likeIcon = (liked && fsGroup.getLiked() != null) ? R.drawable.ps : R.drawable.pr;

        // The portrait opens group settings only when the user already holds a like record for
        // this group.
        if (fsGroup.getLiked() == null) {
            portraitImage.setClickable(false);
        } else {
            portraitImage.setClickable(true);
        }
        // Mode 0 hides the member label and count. Any other mode shows them.
        if (fsGroup.getMode().intValue() == 0) {
            memberLabelText.setVisibility(View.GONE);
            memberCountText.setVisibility(View.GONE);
        } else {
            memberLabelText.setVisibility(View.VISIBLE);
            memberCountText.setVisibility(View.VISIBLE);
        }
        bindHeader(bgUrl, portraitUrl, R.drawable.ls, groupName, groupDescription, groupTitle,
                groupCount, countTitle, countNumber, likeIcon);
    }

    /**
     * Binds a shop model the same way as bindGroup, with three differences. groupId is the shop's
     * group and falls back to 0 when there is none. The info button appears only when a
     * corporation is set. The extra icon shows only if setExtraIconVisible allowed it and the shop
     * is liked.
     */
    private void bindShop() {
        FSShop fsShop = (FSShop) headerData.data;
        this.groupId = fsShop.getGroup() == null ? 0 : fsShop.getGroup();
        this.ownerId = fsShop.getOwner().getId();
        this.mode = fsShop.getMode();
        this.groupName = fsShop.getName();
        this.groupDescription = fsShop.getDescription();
        this.portraitUrl = fsShop.getPortrait_qc();
        this.backgroundUrl = fsShop.getBackground_qc();
        if (fsShop.getCorporation() == null) {
            this.infoButton.setVisibility(View.GONE);
        } else {
            this.infoButton.setVisibility(View.VISIBLE);
        }

        String bgUrl = fsShop.getBackground_qc();
        String portraitUrl = fsShop.getPortrait_qc();
        String groupName = fsShop.getName();
        String groupDescription = fsShop.getDescription();
        String groupTitle = activity.getResources().getString(R.string.a7v);
        int groupCount = this.memberCount;
        String countTitle = activity.getResources().getString(R.string.oy);
        int countNumber = fsShop.getMember_count();
        int likeIcon = (liked && fsShop.getLiked() != null) ? R.drawable.ps : R.drawable.pr;

        // The same rule as setExtraIconVisible, recomputed here so a rebind after a like or unlike
        // response updates the icon.
        boolean showBadge = extraIconVisible && fsShop.getLiked() != null;
        if (fsShop.getLiked() == null) {
            portraitImage.setClickable(false);
        } else {
            portraitImage.setClickable(true);
        }
        if (fsShop.getMode().intValue() == 0) {
            memberLabelText.setVisibility(View.GONE);
            memberCountText.setVisibility(View.GONE);
        } else {
            memberLabelText.setVisibility(View.VISIBLE);
            memberCountText.setVisibility(View.VISIBLE);
        }
        bindHeader(bgUrl, portraitUrl, R.drawable.ly, groupName, groupDescription, groupTitle,
                groupCount, countTitle, countNumber, likeIcon);

        if (this.extraIcon != null) {
            if (showBadge) {
                this.extraIcon.setVisibility(View.VISIBLE);
            } else {
                this.extraIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the tutorial screen with the "type" extra set to 2.
     */
    private void openTutorial() {
        Intent intent = new Intent(activity, TutorialActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    /**
     * Receives join and delete responses. It holds the header through a WeakReference, so a late
     * response does not keep a closed page alive; the database updates still run when the header
     * is gone. groupId is captured when the handler is created and is used to remove the local
     * record after an unlike.
     */
    private static class LikeResultHandler extends Handler {
        private final WeakReference<GroupShopHeader> headerRef;
        private final int groupId;

        public LikeResultHandler(GroupShopHeader header) {
            headerRef = new WeakReference<>(header);
            groupId = header.groupId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 47294713: {
                    String message;
                    GroupShopHeader header = headerRef.get();
                    if (header != null) {
                        // The pending flag is cleared before any checks, so a failed or rejected
                        // request still lets the user tap again.
                        header.requestPending = false;
                    }
                    if (!Utils.checkNetMessage(msg)) {
                        return;
                    }
                    // Only a 201 counts as success. Any other code shows a failure toast and
                    // leaves the model unchanged.
                    if (!Utils.checkMessageCodes(msg, "fsgroup-mine", new int[]{201})) {
                        message = "收藏失败";
                        Utils.showToastText(message);
                        return;
                    }
                    FSGroupMineNew fsgmn = JsonUtils.fromJson((String) msg.obj, FSGroupMineNew.class);
                    if (!Utils.checkNotNull(fsgmn, "fsgroup-mine")) {
                        return;
                    }
                    Member.Status status = fsgmn.getMemberStatus();
                    // Applied, invited or inviting means the join is waiting for approval. The
                    // user is told to wait, and nothing is stored or rebound, so the button stays
                    // in the not-liked state.
                    if (status == Member.Status.E_APPLIED || status == Member.Status.E_INVITED
                            || status == Member.Status.E_INVITING) {
                        Utils.showToastText("申请已发送，请耐心等待");
                        return;
                    } else if (status == Member.Status.E_ACTIVE) {
                        message = "已添加到关注";
                        Utils.showToastText(message);
                    } else {
                        message = "加入圈失败";
                        Utils.showToastText(message);
                        return;
                    }

                    // Only an active membership reaches this point. The membership is stored
                    // locally and the group access is recorded before the header check, so this
                    // happens even when the page is already gone.
                    GroupMine groupMine = new GroupMine();
                    groupMine.from(fsgmn);
                    groupMine.getDbHelper().insertOrReplace();
                    GroupAppAddActivity.recordGroupAccess(FSGroup.transToId_long(fsgmn.getGroup()));
                    FanShopApplication.getHelper().setActive(true);

                    if (header == null) {
                        return;
                    }

                    // The bound model is updated in place: the new like id and a member count one
                    // higher. bindData then re-renders from that model, and the filled like icon
                    // follows from liked and the non-null like id.
                    if (header.headerData.type == 0) {
                        FSGroup fsGroup = (FSGroup) header.headerData.data;
                        fsGroup.setLiked(fsgmn.getId());
                        fsGroup.setMember_count(fsGroup.getMember_count() + 1);
                        fsGroup.setIs_member(true);
                    } else {
                        FSShop fsShop = (FSShop) header.headerData.data;
                        fsShop.setLiked(fsgmn.getId());
                        fsShop.setMember_count(fsShop.getMember_count() + 1);
                    }
                    header.liked = true;
                    header.bindData(header.headerData);
                    break;
                }
                case 47294715: {
                    String message;
                    GroupShopHeader header = headerRef.get();
                    if (header != null) {
                        header.requestPending = false;
                    }
                    if (!Utils.checkNetMessage(msg)) {
                        return;
                    }
                    // Only 204 counts as success. An arg1 of 400 shows its own resource message
                    // instead of the generic failure toast.
                    if (!Utils.checkMessageStatus(msg, "fsgroup-mine", 204)) {
                        if (msg.arg1 == 400) {
                            Utils.showResToast(R.string.o6);
                            return;
                        }
                        message = "取消关注失败";
                        Utils.showToastText(message);
                        return;
                    }
                    String bodyStr = (String) msg.obj;
                    LogUtils.log("delete like", bodyStr == null ? "" : bodyStr);
                    // The local membership for the groupId captured at handler creation is
                    // removed, whether or not the header still exists.
                    GroupMine.onUnlikeGroup(groupId);
                    FanShopApplication.getHelper().setActive(true);

                    if (header == null) {
                        return;
                    }

                    // The like id is cleared and the member count drops by one, then the header is
                    // rebound. After that the hosting activity is finished, so a successful unlike
                    // always closes the page.
                    if (header.headerData.type == 0) {
                        FSGroup fsGroup = (FSGroup) header.headerData.data;
                        fsGroup.setLiked(null);
                        fsGroup.setMember_count(fsGroup.getMember_count() - 1);
                        fsGroup.setIs_member(false);
                    } else {
                        FSShop fsShop = (FSShop) header.headerData.data;
                        fsShop.setLiked(null);
                        fsShop.setMember_count(fsShop.getMember_count() - 1);
                    }
                    header.liked = false;
                    header.bindData(header.headerData);
                    header.activity.finish();
                    break;
                }
            }
        }
    }

    /**
     * Handles the coupon claim response, again holding the header only weakly.
     */
    private static class CouponHandler extends Handler {
        private WeakReference<GroupShopHeader> headerRef;

        public CouponHandler(GroupShopHeader header) {
            headerRef = new WeakReference<>(header);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupShopHeader header = headerRef.get();
            switch (msg.what) {
                case 0: {
                    // On a network or status failure the claim button is made clickable again,
                    // because the click handler disabled it.
                    if (!Utils.checkNetMessage(msg) || !Utils.checkMessage(msg, "fsshopCoupon")) {
                        if (header != null) {
                            header.couponClaimButton.setClickable(true);
                        }
                        break;
                    }

                    CouponGot couponGot = JsonUtils.fromJson((String) msg.obj, CouponGot.class);
                    // On success the cached shop row, if any, receives the claimed coupon's start
                    // time, end time and value. Days-after-claim is set to 0 because the coupon
                    // now has fixed dates.
                    ShopListTable shopListTable = ChatDatabase.getInstance().loadShop(couponGot.getCoupon().getShop().getId());
                    if (shopListTable != null) {
                        shopListTable.setCoupon_start_time(couponGot.getCoupon().getStart_time());
                        shopListTable.setCoupon_end_time(couponGot.getCoupon().getEnd_time());
                        shopListTable.setCoupon_value(couponGot.getCoupon().getValue());
                        shopListTable.setCoupon_expire_after_days(0);
                        ChatDatabase.getInstance().saveShop(shopListTable);
                    }
                    if (header == null) {
                        break;
                    }
                    // The button gets the claimed look but stays unclickable, which prevents a
                    // second claim.
                    header.couponClaimButton.setBackgroundResource(R.drawable.e0);
                    header.couponClaimButton.setText(R.string.ac2);
                }
                break;
            }
        }
    }

    /**
     * The first-time flag is cleared before the tutorial opens, so the tutorial shows only on the
     * first call that finds the flag set.
     */
    public void showTutorialIfFirst() {
        AppPrefs prefs = new AppPrefs(this.activity);
        AppPrefs.SettingsPrefs settingsPrefs = prefs.settingsPrefs();
        if (settingsPrefs.isFirstTimeInShop()) {
            settingsPrefs.saveFirstTimeInShop(false);
            openTutorial();
        }
    }

    /**
     * Posts the join form with the group id, share set to false and the inviter id. With no
     * positive inviterId the inviter field carries a null value. The response arrives in a new
     * LikeResultHandler under the join message code.
     */
    private void sendJoinRequest(int groupId) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        NameValuePair group = new BasicNameValuePair("group", String.valueOf(groupId));
        NameValuePair share = new BasicNameValuePair("share", String.valueOf(false));
        NameValuePair inviter = new BasicNameValuePair("inviter", inviterId <= 0 ? null : String.valueOf(inviterId));
        nameValuePairs.add(group);
        nameValuePairs.add(share);
        nameValuePairs.add(inviter);
        HttpApi.postForm(new LikeResultHandler(this), "https://ssl.service.example/fsgroup-mine/", 47294713, nameValuePairs);
    }

    /**
     * Shows an explanatory confirm dialog with a single button that just dismisses it. It is
     * opened from the coupon title and from the get button.
     */
    private void showCouponDialog() {
        String msg = Utils.getStringRes(R.string.ac0);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        Dialog dialog = DialogFactory.showConfirmDialog(this.activity, msg, "我知道了", listener);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Asks for confirmation before deleting the like record with the given id. The message quotes
     * the name currently shown in nameText. Confirming sends the delete and leaves requestPending
     * set until LikeResultHandler answers. Cancelling clears requestPending, since no response
     * will come.
     */
    private void confirmUnlike(final int groupId) {
        String message = "\"" + nameText.getText() + "\"会从圈页面消失，确定要这么做吗？";
        message += "\n(可通过搜索重新添加)";
        DialogFactory.MsgDialogCallback callback = new DialogFactory.MsgDialogCallback() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                HttpApi.deleteAsync(new LikeResultHandler(GroupShopHeader.this), "https://ssl.service.example/fsgroup-mine/" + groupId + "/", 47294715);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                requestPending = false;
                dialog.dismiss();
            }
        };
        DialogHelper.showConfirmDialog(this.activity, message, callback);
    }

    /**
     * Receives the path of the downloaded background file. It keeps the layout listener so it can
     * detach it once the first result arrives.
     */
    private static class ImageLoadHandler extends Handler {
        private final WeakReference<GroupShopHeader> headerRef;
        private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        public ImageLoadHandler(GroupShopHeader header, ViewTreeObserver.OnGlobalLayoutListener listener) {
            headerRef = new WeakReference<>(header);
            layoutListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    GroupShopHeader header = headerRef.get();
                    ViewTreeObserver.OnGlobalLayoutListener listener = layoutListener;
                    // If the header was collected, the listener is not removed here. It was
                    // registered on a view tree that belongs to that header.
                    if (header == null || listener == null) {
                        return;
                    }
                    StatFsUtil.removeOnGlobalLayoutListener(header.layout.getViewTreeObserver(), listener);
                    String imgFile = (String) msg.obj;
                    if (Utils.checkNotNull(imgFile, "image file")) {
                        File file = new File(imgFile);
                        // A path whose file no longer exists is treated like a missing result, and
                        // the default background is shown.
                        if (!file.exists()) {
                            imgFile = null;
                        }
                        Utils.checkNotNull(imgFile, "image file");
                        if (imgFile == null) {
                            header.backgroundImage.setImageResource(R.drawable.pp);
                        } else {
                            // Picasso loads the local file scaled to fill the view. The error
                            // callback gets the path and the target view.
                            Picasso.with(header.activity).load(file)
                                    .fit().centerCrop()
                                    .into(header.backgroundImage, new ImageLoadErrorCallback(imgFile, header.backgroundImage));
                        }
                    }
                    break;
                }
            }
        }
    }

    // public

    public void releasePortrait() {
        ActivityUtil.stopHighlight(this.portraitImage);
    }

    /**
     * Only updates the stored mode that is passed to the settings screen. Visibility is handled by
     * the callers.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Stores the inviter for later join requests. For a bound shop, when both ids are positive and
     * the shop is not yet liked, it joins the shop's group at once. headerData must already be
     * set.
     */
    public void setInviter(int inviter, int sender) {
        this.inviterId = inviter;

        if (this.headerData.type == 1) {
            FSShop fsShop = (FSShop) this.headerData.data;
            if (inviter > 0 && sender > 0 && fsShop.getLiked() == null) {
                joinShopGroup(fsShop);
            }
        }
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        super.setClickListener(clickListener);
        portraitImage.setOnClickListener(clickListener);
        likeButton.setOnClickListener(clickListener);
        infoButton.setOnClickListener(clickListener);
    }

    /**
     * Applies a partial group change: only fields present in the event are passed on, and the
     * others go through as null so updateImages keeps them.
     */
    public void bindChatInfo(@NonNull GroupEvent groupEvent) {
        String alias = null, descriptor = null, portraitPath = null, backgroundPath = null;

        if (groupEvent.hasName()) {
            alias = groupEvent.getName();
        }
        if (groupEvent.hasDescription()) {
            descriptor = groupEvent.getDescription();
        }
        if (groupEvent.hasPortrait()) {
            portraitPath = groupEvent.getPortrait();
        }
        if (groupEvent.hasBackground()) {
            backgroundPath = groupEvent.getBackground();
        }

        this.updateImages(alias, descriptor, portraitPath, backgroundPath);

        if (groupEvent.hasMode()) {
            int mode = groupEvent.getMode();

            // Mode 0 hides the member count and modes 1 and 2 show it. Any other mode changes
            // neither the views nor the stored mode.
            if (mode == 0) {
                memberLabelText.setVisibility(View.GONE);
                memberCountText.setVisibility(View.GONE);
                this.setMode(mode);
            } else if (mode == 1 || mode == 2) {
                memberLabelText.setVisibility(View.VISIBLE);
                memberCountText.setVisibility(View.VISIBLE);
                this.setMode(mode);
            }
        }

        if (groupEvent.hasMemberCount()) {
            int likeCount = groupEvent.getMemberCount();
            // Only a positive count replaces the member count text. Zero or less leaves the
            // current text.
            if (likeCount > 0) {
                this.setLikeCountText(likeCount);
            }
        }
    }

    /**
     * Entry point for rendering. It stores the model first, so the response handlers and click
     * branches read the same object. Type 0 binds a group, type 1 binds a shop, and any other type
     * only logs and shows a toast.
     */
    public void bindData(ShopHeaderModel headerModel) {
        this.headerData = headerModel;

        switch (headerModel.type) {
            case 0:
                bindGroup();
                break;
            case 1:
                bindShop();
                break;
            default:
                LogUtils.d("group shop header type err", headerModel.type + " is not a valid type");
                Utils.showToastText("Wrong data");
        }
    }

    /**
     * The sale row shows only when showSale is true and the shop has a sale discount. bindCoupon
     * passes true only when the shop has no coupon, so the sale row and the coupon block are never
     * shown together by that path.
     */
    public void bindSaleDiscount(boolean showSale, FSShop fsShop) {
        if (showSale) {
            if (fsShop.getSale_discount() != null) {
                saleLabel.setVisibility(View.VISIBLE);
                saleText.setVisibility(View.VISIBLE);
                // The text is a fixed prefix followed by the discount as AppUtils.formatDiscount
                // formats it.
                String tip = "全场" + AppUtils.formatDiscount(fsShop.getSale_discount().getDiscount());
                saleText.setText(tip);
            } else {
                saleLabel.setVisibility(View.GONE);
                saleText.setVisibility(View.GONE);
            }
        } else {
            saleLabel.setVisibility(View.GONE);
            saleText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the coupon block when the shop's coupon info has either an already claimed coupon or
     * one still to claim, and the sale row otherwise. getCoupon_get() is read without a null
     * check, so it must be present. A null shop leaves every view unchanged.
     */
    public void bindCoupon(final FSShop fsShop) {
        if (fsShop != null) {
            boolean noCoupon = fsShop.getCoupon_get().getGot() == null &&
                    fsShop.getCoupon_get().getTo_get() == null;
            if (noCoupon) {
                bindSaleDiscount(true, fsShop);
                couponLayout.setVisibility(View.GONE);
            } else {
                bindSaleDiscount(false, fsShop);
                couponLayout.setVisibility(View.VISIBLE);
                couponTitleText.setText("专属优惠券");
                couponTitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCouponDialog();
                    }
                });

                couponGetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCouponDialog();
                    }
                });

                // Claiming sends the request for this shop and disables the button at once.
                // CouponHandler either re-enables it on failure or styles it as claimed on
                // success.
                couponClaimButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpApi.getAsync(new CouponHandler(GroupShopHeader.this),
                                "https://ssl.service.example/fscoupon-get/?shop=" + fsShop.getId(), 0);
                        couponClaimButton.setClickable(false);
                    }
                });

                Calendar calendar = Calendar.getInstance();
                // Not yet claimed: the value shown is the offer's discount, and the validity text
                // gives the number of days the coupon lasts after claiming.
                if (fsShop.getCoupon_get().getGot() == null) {
                    couponValueText.setText(AppUtils.formatDiscount(fsShop.getCoupon_get().getTo_get().getDiscount()));

                    couponValidityText.setText("领取后" + fsShop.getCoupon_get().getTo_get().getExpire_after_days() + "天内有效");
                } else {
                    // Claimed: the coupon value arrives as a string and is parsed as a double
                    // before formatting.
                    couponValueText.setText(AppUtils.formatDiscount(Double.
                            parseDouble(fsShop.getCoupon_get().getGot().getCoupon().getValue())));

                    long start_time = TimeUtils.parseTime(fsShop.getCoupon_get().getGot().getCoupon().getStart_time());
                    long end_time = TimeUtils.parseTime(fsShop.getCoupon_get().getGot().getCoupon().getEnd_time());

                    // Eight hours are added to each parsed time before formatting it in the
                    // device's default zone. For example, a time that would format as 18:00 on the
                    // 1st is shown as the 2nd, because 18:00 plus 8 hours passes midnight.
                    calendar.setTimeInMillis(start_time);
                    calendar.add(Calendar.HOUR, 8);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                    String start_date = sdf.format(calendar.getTimeInMillis());

                    calendar.setTimeInMillis(end_time);
                    calendar.add(Calendar.HOUR, 8);
                    String end_date = sdf.format(calendar.getTimeInMillis());

                    couponValidityText.setText("使用时间：" + start_date + "-" + end_date);
                    // An already claimed coupon gets the same disabled, claimed look that
                    // CouponHandler applies after a successful claim.
                    couponClaimButton.setClickable(false);
                    couponClaimButton.setBackgroundResource(R.drawable.e0);
                    couponClaimButton.setText(R.string.ac2);
                }
            }
        }
    }

    /**
     * Each argument left null keeps its current value. The description is updated only together
     * with the name. The portrait and background values are used as local file paths, and the new
     * paths are cached for the settings screen.
     */
    public void updateImages(String groupName, String groupDescription, String portraitUrl, String backgroundUrl) {
        if (groupName != null) {
            this.groupName = groupName;

            this.groupDescription = groupDescription;

            nameText.setText(String.valueOf(groupName));

            descriptionText.setText(String.valueOf(groupDescription));
        }

        if (portraitUrl != null) {
            this.portraitUrl = portraitUrl;

            portraitImage.setImageURI(Uri.fromFile(new File(portraitUrl)));
        }

        if (backgroundUrl != null) {
            this.backgroundUrl = backgroundUrl;

            backgroundImage.setImageURI(Uri.fromFile(new File(backgroundUrl)));
        }
    }

    /**
     * Stores the flag so later rebinds in bindHeader keep the same visibility. Hidden uses
     * INVISIBLE so the layout does not shift.
     */
    public void setLikeVisible(boolean visible) {
        this.likeVisible = visible;
        if (likeVisible) {
            likeButton.setVisibility(View.VISIBLE);
        } else {
            likeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean handleClick(View v) {
        switch (v.getId()) {
            case R.id.p7:
                if (this.headerData == null) {
                    return false;
                } else {
                    // Marks the settings screen as visited and stops the highlight, so later binds
                    // no longer start it.
                    Setting.getStaticDbHelper().setGroupSettingVisited(true);

                    releasePortrait();

                    // The settings screen receives the fields cached by the last bindGroup or
                    // bindShop, plus from_shop set to true.
                    Intent intent = new Intent(activity, GroupSettingActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("groupId", groupId);
                    bundle.putInt("ownerId", ownerId);
                    bundle.putString("portrait", portraitUrl);
                    bundle.putString("background", backgroundUrl);
                    bundle.putString("groupName", groupName);
                    bundle.putString("groupDes", groupDescription);
                    bundle.putInt("mode", mode);
                    bundle.putBoolean("from_shop", true);
                    intent.putExtras(bundle);

                    activity.startActivity(intent);
                }
                break;
            case R.id.q1:
                if (this.headerData == null) {
                    return false;
                }
                // A second tap while a request is outstanding is ignored but still counts as
                // handled.
                if (this.requestPending) {
                    break;
                }
                this.requestPending = true;
                if (this.headerData.type == 0) {
                    FSGroup group = (FSGroup) headerData.data;
                    Integer likeId = group.getLiked();
                    // Unlike needs both the local liked flag and a like id on the model. If either
                    // is missing, the tap joins instead.
                    if (liked && likeId != null) {
                        unlikeGroup(group);
                    } else {
                        joinGroup(group);
                    }
                } else if (this.headerData.type == 1) {
                    FSShop shop = (FSShop) headerData.data;
                    Integer likeId = shop.getLiked();
                    if (liked && likeId != null) {
                        unlikeShopGroup(shop);
                    } else {
                        joinShopGroup(shop);
                    }
                }
                break;
            case R.id.a56:
                // The shop info screen opens only when the shop has a corporation, which matches
                // the condition under which bindShop shows this button.
                FSShop fsShop = (FSShop) this.headerData.data;
                if (fsShop != null && fsShop.getCorporation() != null) {
                    Intent intent = new Intent(this.activity, ShopInfoActivity.class);

                    Bundle b = new Bundle();
                    b.putInt("corporation", fsShop.getCorporation());
                    b.putString("portrait", fsShop.getPortrait_qc());
                    intent.putExtras(b);

                    activity.startActivity(intent);
                }
                break;
            default:
                Utils.showToastText("onCLick: Waht?");
                return false;
        }
        return true;
    }

    /**
     * The icon shows only when the flag is set, a shop (type 1) is bound and the shop is liked.
     * Before bindData the flag is only stored and the icon is hidden; bindShop applies it later.
     */
    public void setExtraIconVisible(boolean visible) {
        this.extraIconVisible = visible;

        boolean showBadge = this.extraIconVisible && this.headerData != null &&
                this.headerData.type == 1 &&
                ((FSShop) this.headerData.data).getLiked() != null;
        if (this.extraIcon != null) {
            if (showBadge) {
                this.extraIcon.setVisibility(View.VISIBLE);
            } else {
                this.extraIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A positive count is shown as text, capped at "99+": 7 shows "7" and 150 shows "99+". Zero or
     * a negative count clears and hides the badge.
     */
    public void setBadgeCount(int count) {
        if (count > 0) {
            String tip = String.valueOf(count);
            if (count > 99) {
                tip = "99+";
            }
            this.badgeText.setText(tip);
            this.badgeText.setVisibility(View.VISIBLE);
        } else {
            this.badgeText.setText(null);
            this.badgeText.setVisibility(View.GONE);
        }
    }

    /**
     * Negative values are clamped to 0 and stored for the next bind. countText is updated directly
     * only once a model is bound; before that, bindHeader shows the stored value.
     */
    public void setMemberCount(int memberCount) {
        if (memberCount < 0) {
            memberCount = 0;
        }
        this.memberCount = memberCount;

        if (this.headerData != null) {
            countText.setText(String.valueOf(memberCount));
        }
    }

    /**
     * Writes the count as given, with no clamping and no change to the model. bindChatInfo uses it
     * for positive counts from a group event.
     */
    public void setLikeCountText(int member_count) {
        this.memberCountText.setText(String.valueOf(member_count));
    }
}

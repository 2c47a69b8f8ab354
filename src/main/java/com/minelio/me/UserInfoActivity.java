/*
 * Shows a target user's avatar and up to three label/value rows, and lets the current user send
 * that user a friend request. Subclasses supply parseParams and getAvatarUrl. parseIntent
 * validates the target user id, setupView finds the shared views, and bindViews routes their
 * clicks through handleClick to overridable row and button hooks. Confirming the remark dialog
 * posts a form request. FriendRequestCallback then reports back through UserInfoView; on an
 * accepted result it also stores the contact, migrates stored chat types and posts a
 * ChatMessageEvent2 on EventBus. showLoading2 disables the primary button and shows loadingDialog,
 * and the four result callbacks dismiss it again.
 */
package com.minelio.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.chat.ContactChatActivity;
import com.minelio.chat.GroupFriendChatActivity;
import com.minelio.chat.event.ChatMessageEvent2;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.Contact;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.social.FSFriendNewPost;
import com.minelio.model.social.FSGroup;
import com.minelio.model.user.FSUserBrief;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.DialogHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.FileShareHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

public abstract class UserInfoActivity extends BaseAActivity implements UserInfoView {
    private static final String TAG = "UserInfoActivity";

    /**
     * Launches the group-scoped friend chat for userId within groupId through GroupChatArgs;
     * startChatFromGroupMember uses it.
     */
    public static void startGroupFriendChat(@NonNull Context context, long userId, long groupId) {
        GroupFriendChatActivity.GroupChatArgs inputParams = new GroupFriendChatActivity.GroupChatArgs();
        inputParams.userId = userId;
        inputParams.groupId = groupId;
        inputParams.startFromContext(context);
    }

    /**
     * Opens the one-to-one chat for contact, then records tab 1 as MainActivity's pending tab.
     */
    public static void startContactChat(@NonNull Context context, @NonNull Contact contact) {
        ContactChatActivity.ContactChatArgs inputParams = new ContactChatActivity.ContactChatArgs();
        inputParams.contact = contact;
        inputParams.startFromContext(context);
        MainActivity.setPendingTab(1);
    }

    /**
     * Handles replies to the form post that sendFriendRequest sends with task id R.id.jx. Other
     * task ids fall through, and both handlers still return true for them.
     */
    public static class FriendRequestCallback extends RequestHandler<UserInfoView> {

        public FriendRequestCallback(UserInfoView userInfoView) {
            super(userInfoView);
        }

        @Override
        protected boolean onRequestSuccess(int taskId, int httpCode, String json, int parsedFlag) {
            // The view is null-checked before each call, so a reply that arrives after the screen
            // is gone only shows the toast and, on success, still saves the contact.
            UserInfoView activity = reference.get();
            boolean activityFlag = true;
            switch (taskId) {
                case R.id.jx: {
                    FSFriendNewPost friend = JsonUtils.fromJson(json, FSFriendNewPost.class);
                    // A body that does not parse counts as an empty result: toast c9 and
                    // onRequestEmpty.
                    if (friend == null) {
                        Utils.showResToast(R.string.c9);
                        if (activity != null) {
                            activity.onRequestEmpty();
                        }
                    } else {
                        Utils.showResToast(R.string.c_);
                        // Only an E_ACCEPTED status stores a contact; any other status just toasts
                        // c_ and ends with onRequestDone.
                        if (FSFriendNewPost.Status.E_ACCEPTED.getValue().equals(friend.getStatus())) {
                            Contact contact = new Contact();
                            contact.from(friend);
                            boolean saveState = saveFriend(contact, parsedFlag);
                            // When saveFriend reports a change, the view gets onContactChanged
                            // instead of onRequestDone. Both dismiss the loading dialog, but
                            // onContactChanged also hides the primary button.
                            if (saveState) {
                                activityFlag = false;
                                if (activity != null) {
                                    activity.onContactChanged(contact);
                                }
                            }
                        }
                        if (activityFlag && activity != null) {
                            activity.onRequestDone();
                        }
                    }
                }
                break;
            }
            return true;
        }

        @Override
        protected boolean onRequestFailure(int taskId, int httpCode, String json, int parsedFlag) {
            UserInfoView activity = reference.get();
            switch (taskId) {
                case R.id.jx: {
                    // Picks the toast by status: 400 gives cb, 403 gives ch, and anything else,
                    // for example 500, keeps c9. The view then gets the code and the text from
                    // getErrorMessage.
                    int resId = R.string.c9;
                    if (httpCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                        resId = R.string.cb;
                    }
                    else if (httpCode == HttpURLConnection.HTTP_FORBIDDEN) {
                        resId = R.string.ch;
                    }
                    Utils.showResToast(resId);
                    if (activity != null) {
                        activity.onRequestError(httpCode, getErrorMessage(httpCode, json));
                    }
                }
                break;
            }
            return true;
        }

        @Nullable
        public static SingleChatMessage createFriendMessage(@Nullable Contact oldContact, @NonNull Contact contact, int parsedFlag) {
            if (parsedFlag == 0) {
                return SingleChatMessage.friendAcceptedFromMeMessage(contact);
            }
            if (parsedFlag == 1) {
                if (oldContact == null) {
                    return SingleChatMessage.friendAcceptedFromOtherUserMessage(contact);
                }
                if (oldContact.getStatus() == Contact.Status.E_INVITATION_FROM_DELETED
                        || Contact.isUpgrading(oldContact, contact)) {
                    return SingleChatMessage.friendAcceptedFromOtherUserMessage(contact);
                }
            }
            return null;
        }

        public static boolean saveFriend(@NonNull Contact contact, int parsedFlag) {
            FSUserBrief.updateFromServer(contact.getUserId());
            // The previous record is read before insertOrReplace, so that updateChatTypes and
            // createFriendMessage compare against the state that existed before this save.
            Contact oldContact = Contact.getStaticDbHelper().getById(Long.valueOf(contact.getUserId()));
            contact.getDbHelper().insertOrReplace();

            // A first-time contact always counts as changed; otherwise it is changed only if
            // updateChatTypes rewrote the stored chat types.
            boolean changed;
            if (oldContact != null) {
                changed = updateChatTypes(oldContact, contact);
            } else {
                changed = true;
            }
            createFriendMessage(oldContact, contact, parsedFlag);

            // Notifies EventBus subscribers with action 0 for this user, whether or not anything
            // changed.
            ChatMessageEvent2 messageEvent2 = new ChatMessageEvent2();
            messageEvent2.setContact(contact);
            messageEvent2.setUserId(contact.getUserId());
            messageEvent2.setAction(0);
            EventBus.getDefault().post(messageEvent2);

            return changed;
        }

        /**
         * Rewrites the chat type stored on this user's messages and summary when the contact's
         * type moves. Returns false if the new type is null or equal to the old one. If the old
         * type was null it sets the new chat type outright; otherwise it replaces the old
         * contact's chat type with the new one in both stores.
         */
        public static boolean updateChatTypes(@NonNull Contact oldContact, @NonNull Contact newContact) {
            if (newContact.getType() == null) {
                return false;
            }
            if (oldContact.getType() != null && oldContact.getType() == newContact.getType()) {
                return false;
            }

            ChatMessage.ChatType newChatType = ChatMessage.getChatTypeByContact(newContact);
            if (oldContact.getType() == null) {
                SingleChatMessage.getStaticDbHelper(newContact.getUserId()).setChatType(newChatType);
                ChatMessageSummary.getStaticDbHelper().setChatType(newContact.getUserId(), newChatType);
                return true;
            }
            else {
                ChatMessage.ChatType oldChatType = ChatMessage.getChatTypeByContact(oldContact);
                SingleChatMessage.getStaticDbHelper(newContact.getUserId()).replaceChatType(oldChatType, newChatType);
                ChatMessageSummary.getStaticDbHelper().replaceChatType(newContact.getUserId(), oldChatType, newChatType);
                return true;
            }
        }

        /**
         * Converts a friend post into a Contact and saves it the same way as an accepted request
         * reply.
         */
        public static boolean saveFriendPost(@NonNull FSFriendNewPost post, int parsedFlag) {
            Contact contact = new Contact();
            contact.from(post);
            return saveFriend(contact, parsedFlag);
        }
    }

    /**
     * Target user from the intent; parseIntent accepts only a legal id.
     */
    protected long targetUserId;
    /**
     * Chat screen this profile was opened from. openContactChat and openGroupChat check it to
     * decide between finishing and starting a chat.
     */
    @NonNull
    protected ChatMessage.ChatType chatType = ChatMessage.ChatType.E_NON;
    protected long selfId;
    protected long extraId;

    protected ImageView backButton;
    protected TextView titleText;
    protected SimpleDraweeView avatarView;
    protected TextView firstLabel, firstValue, secondLabel, secondValue, thirdLabel, thirdValue;
    protected RelativeLayout firstRow, secondRow;
    protected TextView statusText;
    protected ViewGroup contentContainer;
    protected TextView extraText;
    protected Button secondaryButton;
    protected Button primaryButton;

    /**
     * Returns the views to the placeholder avatar and blank labels, and hides the first row, the
     * content container and both buttons. secondRow's visibility is left as it was.
     */
    protected void resetViews() {
        FrescoImageUtils.setImageResource(avatarView, R.drawable.lz);
        firstLabel.setText("");
        firstValue.setText("");
        secondLabel.setText("");
        secondValue.setText("");
        thirdLabel.setText("");
        thirdValue.setText("");
        firstRow.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
        primaryButton.setVisibility(View.GONE);
    }

    @Override
    protected boolean parseIntent() {
        // The base check runs first. If it fails, or the intent is missing, or the user id is
        // illegal, the method returns false and leaves the fields unset.
        if (!super.parseIntent()) {
            return false;
        }

        Intent intent = getIntent();
        if (intent == null) {
            Logger2.d(TAG, "no input params");
            return false;
        }
        IntentParams params = parseParams(intent);
        if (!AbsModel.isLegalId(params.userId)) {
            Logger2.d(TAG, "wrong params");
            return false;
        }

        targetUserId = params.userId;
        chatType = ChatMessage.ChatType.get(params.chatType);
        // selfId comes from the application's current user, not from the intent.
        selfId = FanShopApplication.getCurrentUserId();
        return true;
    }

    /**
     * Must return non-null params, because parseIntent reads params.userId without a null check.
     */
    protected abstract IntentParams parseParams(@NonNull Intent intent);

    /**
     * Tapping the avatar hands its URL, with placeholder R.drawable.lz, to
     * FileShareHelper.showOnlinePhoto. Nothing happens when the subclass returns null or empty.
     */
    protected void loadAvatar() {
        String avatarUrl = getAvatarUrl();
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        FileShareHelper.showOnlinePhoto(this, avatarUrl, R.drawable.lz);
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Views come from R.layout.d1, and each cast assumes the widget type declared there.
        backButton = (ImageView) findViewById(R.id.p8);
        titleText = (TextView) findViewById(R.id.abh);
        avatarView = (SimpleDraweeView) findViewById(R.id.a3m);
        firstLabel = (TextView) findViewById(R.id.aar);
        firstValue = (TextView) findViewById(R.id.aei);
        secondLabel = (TextView) findViewById(R.id.aas);
        secondValue = (TextView) findViewById(R.id.aej);
        thirdLabel = (TextView) findViewById(R.id.aat);
        thirdValue = (TextView) findViewById(R.id.aek);
        firstRow = (RelativeLayout) findViewById(R.id.a2y);
        secondRow = (RelativeLayout) findViewById(R.id.a33);
        statusText = (TextView) findViewById(R.id.ado);
        contentContainer = (ViewGroup) findViewById(R.id.afk);
        extraText = (TextView) findViewById(R.id.a90);
        secondaryButton = (Button) findViewById(R.id.cr);
        primaryButton = (Button) findViewById(R.id.c8);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        // Uses the fields set in setupView, so it must run after it. Every listener is this
        // activity, and the clicks are dispatched in handleClick.
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        firstRow.setOnClickListener(this);
        secondRow.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
    }


    @Override
    public boolean handleClick(View view) {
        // The base class gets the first chance at the click.
        if (super.handleClick(view)) {
            return true;
        }

        // Returns true only for the six views bound in bindViews; any other id returns false, so
        // the click is reported as unhandled.
        boolean needAutoHide = true;
        switch (view.getId()) {
            case R.id.p8: {
                onBackPressed();
                break;
            }
            case R.id.a3m: {
                loadAvatar();
                break;
            }
            case R.id.a2y: {
                onFirstRowClick();
                break;
            }
            case R.id.a33: {
                onSecondRowClick();
                break;
            }
            case R.id.cr: {
                onSecondaryClick();
                break;
            }
            case R.id.c8: {
                onPrimaryClick();
                break;
            }
            default: {
                needAutoHide = false;
                break;
            }
        }

        return needAutoHide;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d1;
    }

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    @NonNull
    @Override
    public String getUserName() {
        // Nickname from FanShopApplication, mapped to empty when null; the dialogs format it into
        // their message.
        return StringUtils.nullToEmpty(FanShopApplication.getNickname());
    }

    @Override
    public long getTargetUserId() {
        return targetUserId;
    }

    @Override
    public void onContactChanged(@Nullable Contact contact) {
        // Called after an accepted request saved a change. The primary button is hidden and left
        // unclickable, unlike the other outcomes, which re-enable it.
        primaryButton.setVisibility(View.GONE);
        primaryButton.setClickable(false);
        // loadingDialog comes from BaseAActivity and was shown by showLoading2.
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestError(int statusCode, @Nullable String subMessage) {
        // The error, done and empty outcomes all undo showLoading2 the same way. statusCode and
        // the message are not used here.
        primaryButton.setClickable(true);
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestDone() {
        primaryButton.setClickable(true);
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestEmpty() {
        primaryButton.setClickable(true);
        loadingDialog.dismiss();
    }

    public void openContactChat(@NonNull Contact contact) {
        // If the screen was opened from a contact chat, it finishes instead of starting a new
        // contact chat.
        if (ChatMessage.ChatType.isContactChat(chatType)) {
            finish();
        } else {
            startContactChat(this, contact);
        }
    }

    public void openGroupChat(@NonNull FSGroupMember group) {
        // Same rule for group friend chats, keyed on E_GROUP_FRIEND_CHAT.
        if (ChatMessage.ChatType.E_GROUP_FRIEND_CHAT == chatType) {
            finish();
        } else {
            startChatFromGroupMember(this, group);
        }
    }

    /**
     * Posts the friend-request form for the view's target user with task id R.id.jx, so
     * FriendRequestCallback handles the reply, then puts the view into its loading state. remark
     * must be non-null. An empty remark omits msg, each flag is sent only when true, and
     * from_group only for a legal id. Example: remark "hi" with only chatOnly true sends
     * friend_to, msg=hi and chat_only=true.
     */
    public static void sendFriendRequest(@NonNull UserInfoView userInfoView,
                                         String remark,
                                         boolean chatOnly,
                                         boolean fromContact,
                                         boolean fromQrCode,
                                         @Nullable Long fromGroupId) {
        long targetUserId = userInfoView.getTargetUserId();
        FriendRequestCallback callback = new FriendRequestCallback(userInfoView);
        List<NameValuePair> bodyData = new ArrayList<>();
        bodyData.add(new BasicNameValuePair("friend_to", String.valueOf(targetUserId)));
        if (remark.length() > 0) {
            bodyData.add(new BasicNameValuePair("msg", remark));
        }
        if (chatOnly) {
            bodyData.add(new BasicNameValuePair("chat_only", String.valueOf(true)));
        }
        if (fromContact) {
            bodyData.add(new BasicNameValuePair("from_contact", String.valueOf(true)));
        }
        if (fromQrCode) {
            bodyData.add(new BasicNameValuePair("from_qr_code", String.valueOf(true)));
        }
        if (AbsModel.isLegalId(fromGroupId)) {
            bodyData.add(new BasicNameValuePair("from_group", String.valueOf(fromGroupId)));
        }
        HttpApi.postForm(callback, "https://server.example/fsfriend/", R.id.jx, bodyData, 1);
        userInfoView.showLoading2();
    }

    /**
     * Shows the add-friend edit dialog. The title depends on chatOnly. The message names the group
     * when fromGroupId resolves to a group in the local database; otherwise it uses only the
     * nickname.
     */
    public static void showFriendRequestDialog(boolean chatOnly,
                                               boolean fromContact,
                                               boolean fromQrCode,
                                               @Nullable Long fromGroupId,
                                               @NonNull UserInfoView userInfoView) {
        Context context = userInfoView.getContext();
        String nickname = userInfoView.getUserName();

        String title = Utils.getStringRes(chatOnly ? R.string.c4 : R.string.cj);
        String positiveButton = Utils.getStringRes(R.string.cg);
        String hint = Utils.getStringRes(R.string.cf);
        FSGroup group = FSGroup.getStaticDbHelper().getById(fromGroupId);
        String groupName = null;
        if (group != null) {
            groupName = group.getName();
        }
        String content = groupName == null
                ? StringUtils.getFormattedString(R.string.cd, StringUtils.nullToEmpty(nickname))
                : StringUtils.getFormattedString(R.string.ce, groupName, StringUtils.nullToEmpty(nickname));
        String negativeButton = Utils.getStringRes(R.string.ci);
        String neutralButton = Utils.getStringRes(R.string.cc);
        DialogFactory.TwoButtonEditCallback callback = new DialogFactory.TwoButtonEditCallback() {
            @Override
            public void onPositiveClick(DialogInterface dialog, String input) {
                // The remark is trimmed and capped at 50 characters. "  hi  " sends "hi", while 51
                // characters after trimming shows toast ca and keeps the dialog open for editing.
                String remark = input == null ? "" : input.trim();
                int remarkLength = remark.length();
                if (remarkLength > 50) {
                    Utils.showResToast(R.string.ca);
                } else {
                    sendFriendRequest(userInfoView, remark, chatOnly, fromContact, fromQrCode, fromGroupId);
                    dialog.dismiss();
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, String input) {
                dialog.dismiss();
            }
        };
        DialogHelper.showEditDialog(context, title, positiveButton, hint, content, negativeButton, neutralButton, callback);
    }

    /**
     * Does nothing when the membership has no member user; otherwise opens that member's chat
     * scoped to the membership's group.
     */
    public static void startChatFromGroupMember(@NonNull Context context,
                                                @NonNull FSGroupMember groupMember) {
        FSUserBrief member = groupMember.getMember();
        if (member == null) {
            return;
        }
        startGroupFriendChat(context, member.getId(), groupMember.getGroup());
    }

    /**
     * Loads avatarUrl into the header avatar, with R.drawable.lz as the placeholder.
     */
    protected void loadAvatarUrl(@Nullable String avatarUrl) {
        ImageLoader.loadImage(avatarUrl, avatarView, R.drawable.lz);
    }

    @Override
    public void showLoading2() {
        // Blocks repeat taps while a request is in flight.
        primaryButton.setClickable(false);
        loadingDialog.show();
    }

    @Nullable
    protected abstract String getAvatarUrl();

    /**
     * Fills label/value view pairs and moves non-empty values to the top, so no blank row sits
     * between filled ones. Both view arrays and both data arrays must be non-empty and of matching
     * lengths; otherwise it only logs. Example: values {"A", null, "C"} with labels {L1, L2, L3}
     * become rows L1/A and L3/C, and the third row is cleared.
     */
    protected void fillLabels(TextView[] labels, TextView[] values, @StringRes int[] labelResIds, String[] valueDatas) {
        if (Utils.isEmptyArray(labels) || Utils.isEmptyArray(values) || labels.length != values.length) {
            Logger2.d(TAG, "wrong view size");
        } else if (Utils.isEmptyInts(labelResIds) || Utils.isEmptyArray(valueDatas) || labelResIds.length != valueDatas.length) {
            Logger2.d(TAG, "wrong string size");
        } else {
            String[] myValueDatas = new String[valueDatas.length];
            int[] myLabelResIds = new int[labelResIds.length];
            for (int i = 0; i < myValueDatas.length; ++i) {
                myValueDatas[i] = null;
            }
            // move the non-empty values to the front, keeping their labels
            for (int i = 0, index = 0; i < valueDatas.length; ++i) {
                if (!TextUtils.isEmpty(valueDatas[i])) {
                    myValueDatas[index] = valueDatas[i];
                    myLabelResIds[index] = labelResIds[i];
                    ++index;
                }
            }
            for (int i = 0; i < labels.length; ++i) {
                TextView labelView = labels[i];
                TextView valueView = values[i];
                int labelResId;
                String valueData;
                // When there are more views than data entries, the extra views get R.string.ea and
                // no value, which clears them.
                if (i < myLabelResIds.length) {
                    labelResId = myLabelResIds[i];
                    valueData = myValueDatas[i];
                } else {
                    labelResId = R.string.ea;
                    valueData = null;
                }
                // Rows without a value are blanked, including the trailing slots left over after
                // the values were moved up; null views are skipped.
                if (TextUtils.isEmpty(valueData)) {
                    if (labelView != null) {
                        labelView.setText("");
                    }
                    if (valueView != null) {
                        valueView.setText("");
                    }
                } else {
                    if (labelView != null) {
                        labelView.setText(labelResId);
                    }
                    if (valueView != null) {
                        valueView.setText(valueData);
                    }
                }
            }
        }
    }

    protected void setLabelTriple(@StringRes int labelResId1, @Nullable String value1,
                                  @StringRes int labelResId2, @Nullable String value2,
                                  @StringRes int labelResId3, @Nullable String value3) {
        // Feeds the three fixed rows to fillLabels in order.
        fillLabels(new TextView[] {firstLabel, secondLabel, thirdLabel},
                new TextView[] {firstValue, secondValue, thirdValue},
                new int[] {labelResId1, labelResId2, labelResId3},
                new String[] {value1, value2, value3});
    }

    protected void setLabelPair(@StringRes int labelResId1, @Nullable String value1,
                                @StringRes int labelResId2, @Nullable String value2) {
        // The third slot gets no value, so the third row is always cleared.
        setLabelTriple(labelResId1, value1, labelResId2, value2, R.string.ea, null);
    }

    /**
     * Hooks for subclasses; the rows and the secondary button do nothing by default.
     */
    protected void onFirstRowClick() {}

    protected void onSecondRowClick() {}

    protected void onSecondaryClick() {}

    protected void onPrimaryClick() {
        // By default the primary button offers a plain friend request with no group.
        showAddFriendDialog(false, null);
    }

    protected void showAddFriendDialog(boolean chatOnly, @Nullable Long groupId) {
        showFriendRequestDialog(chatOnly, false, false, groupId, this);
    }

    /**
     * Three-button form of the request dialog. Positive sends a normal request and negative a
     * chat-only one, both for groupId and with the same 50-character remark limit; neutral only
     * closes it. The message uses the group name when groupId is found locally.
     */
    protected void showRemoveDialog(final Long groupId) {
        final UserInfoActivity activity = this;
        Context context = getContext();
        String nickname = getUserName();

        String title = Utils.getStringRes(R.string.cg);
        String positiveButton = Utils.getStringRes(R.string.cf);
        FSGroup group = FSGroup.getStaticDbHelper().getById(groupId);
        String groupName;
        if (group != null) {
            groupName = group.getName();
        } else {
            groupName = null;
        }
        String content = groupName == null ?
                StringUtils.getFormattedString(R.string.cd, StringUtils.nullToEmpty(nickname))
                : StringUtils.getFormattedString(R.string.ce, groupName, StringUtils.nullToEmpty(nickname));
        String neutronButton = Utils.getStringRes(R.string.cc);
        String positiveButton2 = Utils.getStringRes(R.string.c8);
        // Positive and negative share color c4; neutral uses pw.
        Integer neutralColor = Utils.getColorRes(R.color.pw);
        Integer negativeColor = Utils.getColorRes(R.color.c4);
        Integer positiveColor = negativeColor;
        String input = null;
        DialogFactory.EditDialogCallback callback = new DialogFactory.EditDialogCallback() {
            @Override
            public void onPositiveClick(DialogInterface dialog, String input) {
                String remark = input == null ? "" : input.trim();
                int remarkLength = remark.length();
                if (remarkLength > 50) {
                    Utils.showResToast(R.string.ca);
                } else {
                    sendFriendRequest(activity, remark, false, false, false, groupId);
                    dialog.dismiss();
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, String input) {
                String remark = input == null ? "" : input.trim();
                int remarkLength = remark.length();
                if (remarkLength > 50) {
                    Utils.showResToast(R.string.ca);
                } else {
                    sendFriendRequest(activity, remark, true, false, false, groupId);
                    dialog.dismiss();
                }
            }

            @Override
            public void onNeutralClick(DialogInterface dialog, String input) {
                dialog.dismiss();
            }
        };
        DialogFactory.showEditDialogWithThreeButtons(context, input, title, positiveButton, content, neutronButton,
                null, positiveButton2, neutralColor, positiveColor, negativeColor, callback);
    }

    /**
     * Extras passed between the launcher and the activity: user_id and from_chat_type.
     * prepareIntent reads them back with an illegal id and E_NON as defaults, so the keys here and
     * in getExtras must stay in step.
     */
    public static abstract class IntentParams extends BaseAActivity.ActivityLauncher {
        public Long userId = null;
        @NonNull
        public ChatMessage.ChatType chatType = ChatMessage.ChatType.E_NON;

        public IntentParams() {
            super();
            userId = null;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            userId = intent.getLongExtra("user_id", AbsModel.getIllegalId_long());
            chatType = ChatMessage.ChatType.get(intent.getIntExtra("from_chat_type", ChatMessage.ChatType.E_NON.getValue()));
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            // Returns null, and logs, when the base bundle is missing or userId is not legal, so
            // no bundle is built for an invalid target.
            if (bundle == null) {
                return null;
            }
            if (!AbsModel.isLegalId(userId)) {
                Logger2.d(TAG, "wrong data");
                return null;
            }
            bundle.putLong("user_id", userId);
            // Normalizes chatType through ChatType.get before storing its int value.
            chatType = ChatMessage.ChatType.get(chatType);
            bundle.putInt("from_chat_type", chatType.getValue());
            return bundle;
        }
    }
}

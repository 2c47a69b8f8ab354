/*
 * Abstract base screen for composing a new post in a group. It reads the group from the launching
 * intent, restores a saved text draft, and fetches the group, its tag list and the user's role
 * through one shared RequestCallback. Typing enables the send button and saves the draft at most
 * once every ten seconds, and leaving the screen either keeps or clears that draft. Hashtags come
 * from a popup or an add-tag dialog and are spliced into the text at the cursor. Subclasses drive
 * the actual send through canSend, fillPostJson, sendPostRequest and the token-then-upload flow in
 * PostCallback, whose success path caches and broadcasts the new activity, returns its id and
 * finishes the screen.
 */
package com.minelio.like.group.newpost;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.cache.MemoryObjectCache;
import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.http.request.ApiQueryRequest;
import com.minelio.commonutil.api.request.ApiRequest;
import com.minelio.commonutil.api.request.ApiRequestBase;
import com.minelio.commonutil.http.request.JsonApiRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.CuEditDialog;
import com.minelio.custom.app.CuOneMsgDialog;
import com.minelio.custom.widget.HashTagPopup;
import com.minelio.like.group.AtListActivity;
import com.minelio.like.group.fsactivity.HashTagUtil;
import com.minelio.model.chat.FSQcToken;
import com.minelio.model.like.FSGroupMyRole;
import com.minelio.model.like.GroupNotify;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityPost;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSGroupTags;
import com.minelio.model.social.NewActivityPostDraft;
import com.minelio.model.user.UserInGroup;
import com.minelio.net.HttpApi;
import com.minelio.net.HttpManager;
import com.minelio.net.result.ApiResult;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.custom.app.BaseAActivity;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the intent parser, the optional header layout and the send step itself. This
 * class keeps the shared form state and, as the popup's OnTagListener, receives tag selections and
 * add requests from it.
 */
public abstract class BaseNewActivityPost extends BaseAActivity implements HashTagPopup.OnTagListener {

    private static final String TAG = "BaseNewActivityPost";

    /**
     * Created in onReady, not at construction. requestGroup, fetchTags, fetchMyRole and patchTags
     * all hand it to their requests, so none of them may be called before onReady has run.
     */
    private RequestCallback requestCallback;

    protected TextView backButton;

    protected ViewGroup headerContainer;
    protected TextView sendButton;
    protected ViewGroup helpLayout;
    protected TextView countText;
    protected ImageView closeButton;
    protected EditText wordsInput;
    protected LinearLayout contentContainer;
    protected LinearLayout attachContainer;
    protected RelativeLayout atLayout;
    protected ImageView atAvatar;
    protected TextView atText;
    protected ViewGroup tagLayout;

    /**
     * Set by inflateItemView to the view it adds to headerContainer. The layout from
     * getHeaderLayoutId goes into contentContainer through a local variable and is not kept here.
     */
    protected View headerView;
    private HashTagPopup tagView;

    /**
     * Starts as the illegal id. initFromIntent either replaces it with a legal id or rejects the
     * launch, so code that runs after parseIntent can rely on a legal group id.
     */
    protected long groupId = FSGroup.getIllegalId_long();
    @Nullable
    protected FSGroup group = null;
    /**
     * Raw tag string from the server, null until a tag fetch succeeds. onAddTag reads null as "not
     * loaded yet", and patchTags builds the new list on top of this value.
     */
    @Nullable
    private String tags = null;
    /**
     * Role from fetchMyRole, null until loaded. isController reads it to decide whether a new tag
     * is patched to the server or only kept in local history.
     */
    @Nullable
    private Integer role = null;
    @Nullable
    protected FSActivity activity = null;
    /**
     * When set, it is serialized into the post JSON. On back navigation with no text, it also
     * keeps the draft row from being deleted.
     */
    @Nullable
    protected FSActivity.FSLocation location = null;
    /**
     * User ids chosen in the at-list screen. The list is replaced as a whole on each accepted
     * result and is sent as at_list unless atAll is set.
     */
    protected final ArrayList<Integer> selectedIds = new ArrayList<>();
    protected boolean atAll = false;

    /**
     * Set to the creation time, so the first throttled draft save can only happen ten seconds
     * after the screen opens.
     */
    protected long lastAutoSaveTime = System.currentTimeMillis();

    /** 请求过程 */
    boolean sending = false;
    /**
     * PostCallback.onUploadSuccess compares each task's attempt number against this value. With
     * the default 0, isBelowLimit is false for any attempt of 0 or more, so the upload result is
     * passed on.
     */
    protected int retryCount = 0;

    /**
     * Created on first use by showAddTagDialog, then cleared and shown again on later requests
     * instead of being rebuilt.
     */
    private CuEditDialog editDialog;

    /**
     * Subclasses turn the launch intent into a GroupExtras. Returning null makes initFromIntent
     * fail, which cancels the screen.
     */
    @Nullable
    protected abstract GroupExtras parseInput(@NonNull Intent inIntent);

    /**
     * Both rejection paths set RESULT_CANCELED before returning false, so a caller waiting for a
     * result sees a cancel when the intent is refused.
     */
    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            setResult(RESULT_CANCELED);
            return false;
        }
        if (!initFromIntent()) {
            setResult(RESULT_CANCELED);
            return false;
        }
        return true;
    }

    /**
     * Accepts the launch only with a legal group id. A group object carried in the intent is kept
     * only if its id matches. For example, id 42 with an embedded group of id 7 logs an error and
     * drops the object, then the group is loaded from the local database instead.
     */
    protected boolean initFromIntent() {
        final Intent intent = getIntent();
        if (intent == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        final BaseNewActivityPost.GroupExtras groupExtras = parseInput(intent);
        if (groupExtras == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        if (!FSGroup.isLegalId(groupExtras.getGroupId())) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            Utils.showResToast(R.string.a10);
            return false;
        }
        this.groupId = groupExtras.getGroupId();
        this.group = groupExtras.getGroup();
        if (this.group != null) {
            final Integer groupId = this.group.getId();
            if (groupId == null || groupId.longValue() != this.groupId) {
                LogUtil.writeErrorLog(TAG, "wrong input");
                this.group = null;
            }
        }
        // The database may also have no row. That leaves group null, which makes isNewGroup true
        // and triggers a network fetch in onReady.
        if (this.group == null) {
            this.group = FSGroup.getStaticDbHelper().load(this.groupId);
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.by;
    }

    /**
     * Creates the click listeners the header and item views get when inflated.
     */
    protected void initListeners() {
    }

    /**
     * Creates the request callbacks, once the views exist and before any request is sent.
     */
    protected void initCallbacks() {
    }

    /**
     * initListeners runs before the base setup and before inflation, matching its contract that
     * inflated header and item views get those listeners. initCallbacks runs last, once every view
     * and the popup exist.
     */
    @Override
    protected void setupView() {
        initListeners();
        super.setupView();

        backButton = (TextView) findViewById(R.id.a9m);
        // These casts must match the view types in the layout. Changing a view's type there makes
        // the cast throw ClassCastException at startup.
        headerContainer = (LinearLayout) findViewById(R.id.ur);
        sendButton = (TextView) findViewById(R.id.acd);
        helpLayout = (RelativeLayout) findViewById(R.id.mz);
        countText = (TextView) findViewById(R.id.n0);
        closeButton = (ImageView) findViewById(R.id.my);
        wordsInput = (EditText) findViewById(R.id.xi);
        contentContainer = (LinearLayout) findViewById(R.id.ut);
        attachContainer = (LinearLayout) findViewById(R.id.tt);
        atLayout = (RelativeLayout) findViewById(R.id.bd);
        atAvatar = (ImageView) findViewById(R.id.bc);
        atText = (TextView) findViewById(R.id.bg);
        tagLayout = (ViewGroup) findViewById(R.id.a73);

        // Built here, before bindViews, because bindViews registers this screen as the popup's
        // listener.
        tagView = new HashTagPopup(this);

        inflateHeaderLayout();

        inflateItemView();

        initCallbacks();
    }

    /**
     * Returning null means no header view is added to contentContainer.
     */
    @LayoutRes
    @Nullable
    protected abstract Integer getHeaderLayoutId();

    protected void inflateHeaderLayout() {
        final Integer headerLayoutId = getHeaderLayoutId();
        if (headerLayoutId == null) {
            return;
        }

        // Inflated with attachToRoot false so the view gets layout params from contentContainer,
        // then added explicitly.
        final View headerView = inflater.inflate(headerLayoutId, contentContainer, false);
        contentContainer.addView(headerView);
    }

    /**
     * Every clickable view is routed to handleClick through this screen. The send button starts
     * unclickable, and only updateSendButton, which runs on each text change, enables it.
     */
    @Override
    protected void bindViews() {
        super.bindViews();

        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        atLayout.setOnClickListener(this);
        tagLayout.setOnClickListener(this);

        tagView.setOnTagListener(this);

        sendButton.setClickable(false);
        wordsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence textLayout, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence textLayout, int start, int before, int count) {
                // Each change re-evaluates the send button and may save a draft. The save is
                // throttled so typing does not write to the database on every keystroke.
                updateSendButton();
                throttledSaveDraft();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Any non-empty text enables sending. A lone space counts, because hasWords does not trim.
     */
    protected void updateSendButton() {
        if (hasWords()) {
            sendButton.setClickable(true);
            sendButton.setTextColor(Utils.getColorRes(R.color.l7));
        } else {
            sendButton.setClickable(false);
            sendButton.setTextColor(Utils.getColorRes(R.color.l8));
        }
    }

    protected void inflateItemView() {
        headerView = inflater.inflate(getItemLayoutId(), headerContainer, false);
        headerContainer.addView(headerView);
    }

    @LayoutRes
    protected int getItemLayoutId() {
        return R.layout.i6;
    }

    /**
     * Both branches hide the help layout, so only the tag entry depends on the group type: it is
     * hidden for friend groups. The draft for this group id is restored afterwards.
     */
    @Override
    protected void initData() {
        super.initData();

        if (FSGroup.isFriendGroup(groupId)) {
            helpLayout.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        } else {
            helpLayout.setVisibility(View.GONE);
            tagLayout.setVisibility(View.VISIBLE);
        }

        final NewActivityPostDraft draft = NewActivityPostDraft.getStaticDbHelper().load(groupId);
        if (draft != null) {
            // Restoring text through setText fires the text watcher. That updates the send button,
            // while the throttle, measured from creation time, normally skips a save this early.
            restoreDraft(draft);
        }
    }

    /**
     * The callback is created before any request. The group is fetched only when neither the
     * intent nor the database supplied it, while tags and role are fetched on every open.
     */
    @Override
    protected void onReady() {
        requestCallback = new RequestCallback(this);

        if (isNewGroup()) {
            requestGroup();
        }

        fetchTags();
        fetchMyRole();

        super.onReady();
    }

    protected boolean isNewGroup() {
        return this.group == null;
    }

    /**
     * Handled ids return true. Any other id falls through to the superclass.
     */
    @Override
    public boolean handleClick(View v) {
        switch (v.getId()) {
            case R.id.my:
                hideHelpLayout();
                break;
            case R.id.mz:
                showInfoDialog();
                break;
            case R.id.acd:
                trySend();
                break;
            case R.id.a9m:
                onBackPressed();
                break;
            case R.id.bd:
                openAtList();
                break;
            case R.id.a73:
                refreshTagView();
                break;
            default:
                return super.handleClick(v);
        }

        return true;
    }

    /**
     * The reply arrives in RequestCallback under R.id.ks and goes to onGroupFetched or
     * onGroupFailed.
     */
    private void requestGroup() {
        final ApiRequest request = new ApiRequest(requestCallback, "https://api.example/fsgroup/", R.id.ks, groupId);
        final ObjectResult<FSGroup> result = new ObjectResult<>(FSGroup.class);
        HttpManager.getInstance().send(request, result);
    }

    private void fetchTags() {
        // The reply arrives under R.id.ky and goes to onTagsFetched, which stores the raw string
        // and gives the split list to the popup.
        final ApiRequest request = new ApiRequest(requestCallback, "https://api.example/fsgroup-tags/", R.id.ky, groupId);
        final ObjectResult<FSGroupTags.Get> result = new ObjectResult<>(FSGroupTags.Get.class);

        HttpManager.getInstance().send(request, result);
    }

    private void fetchMyRole() {
        // Unlike the other two fetches, the group id travels as a query parameter here. The reply
        // arrives under R.id.kx and goes to onRoleFetched.
        final ApiQueryRequest request = new ApiQueryRequest(requestCallback, "https://api.example/fsgroup-my-role/", R.id.kx);
        request.addParam("group", groupId);
        final ObjectResult<FSGroupMyRole> result = new ObjectResult<>(FSGroupMyRole.class);

        HttpManager.getInstance().send(request, result);
    }

    protected boolean hasWords() {
        final String wordsString = wordsInput.getText().toString();
        // No trimming, so whitespace-only text counts as words.
        return (wordsString.length() > 0);
    }

    private void openAtList() {
        final Intent intent = new Intent(this, AtListActivity.class);
        final Bundle bundle = new Bundle();
        // The current selection is passed along so the list opens pre-checked. Request code 17882
        // is matched again in handleActivityResult.
        AppUtils.putLongAsInt(bundle, "groupId", groupId);
        bundle.putIntegerArrayList("checkList", selectedIds);
        intent.putExtras(bundle);
        startActivityForResult(intent, 17882);
    }

    private void hideHelpLayout() {
        helpLayout.setVisibility(View.GONE);
    }

    /**
     * The factory may return null, so the dialog is shown only when one was built. The single
     * button just dismisses it.
     */
    private void showInfoDialog() {
        final Dialog infoDialog = DialogFactory.showConfirmDialogWithCancel(this, Utils.getStringRes(R.string.a0u), Utils.getStringRes(R.string.eb), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, true);
        if (infoDialog != null) {
            infoDialog.show();
        }
    }

    /**
     * History is reloaded on every open, so tags saved since the last open show up. The popup is
     * anchored to the text field.
     */
    private void refreshTagView() {
        final List<String> hashTags = HashTagUtil.loadHistory(groupId);
        tagView.setRecentTags(hashTags);
        tagView.show(wordsInput);
    }

    /**
     * An existing dialog is cleared and reshown. A new one dismisses on the positive button only
     * when addTag accepts the text, so an invalid tag keeps the dialog open for correction.
     */
    private void showAddTagDialog() {
        if (editDialog != null) {
            editDialog.clearValues();
            editDialog.show();

            return;
        }

        final CuEditDialog newDialog = DialogHelper.showEditDialog(this, Utils.getStringRes(R.string.a0q), Utils.getStringRes(R.string.a0p), Utils.getStringRes(R.string.a0o), null,
                Utils.getStringRes(R.string.eb), Utils.getStringRes(R.string.e6), new DialogFactory.TwoButtonEditCallback() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, String content) {
                        if (addTag(content)) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog, String content) {
                        dialog.dismiss();
                    }
                });
        editDialog = newDialog;
    }

    /** data result */

    private void onGroupFetched(@NonNull ApiResponse response) {
        // The cast holds because requestGroup paired this query id with an ObjectResult of
        // FSGroup. A null object is treated as a failed fetch.
        final FSGroup group = ((ObjectResult<FSGroup>) response).getObject();
        if (group == null) {
            LogUtil.writeErrorLog(TAG, "get group null");
            onGroupFailed();
            return;
        }

        setGroup(group);
    }

    /**
     * Persisting the fetched group lets the next open of this screen load it from the database
     * instead of the network.
     */
    protected void setGroup(@NonNull FSGroup group) {
        this.group = group;

        group.getDbHelper().insertOrReplace();
    }

    /**
     * Protected no-op hook, reached both from an empty group reply and from a network failure
     * under R.id.ks.
     */
    protected void onGroupFailed() {

    }

    private void onRoleFetched(@NonNull ApiResponse response) {
        // The cast matches the ObjectResult built in fetchMyRole. A null object leaves role null,
        // so onAddTag will fetch it again.
        final FSGroupMyRole role = ((ObjectResult<FSGroupMyRole>) response).getObject();
        if (role == null) {
            LogUtil.writeErrorLog(TAG, "get group role null");
            onRoleFailed();
            return;
        }

        this.role = role.getRole();
    }

    private void onRoleFailed() {

    }

    /**
     * Returns the last entry of the split list, or null when the string is missing or splits to
     * nothing. For example, a split of [a, b, c] returns c. Only insertFetchedTag uses the return
     * value.
     */
    @Nullable
    private String onTagsFetched(@NonNull ApiResponse response) {
        final FSGroupTags.Get tagsObj = ((ObjectResult<FSGroupTags.Get>) response).getObject();
        final String tags = (tagsObj == null ? null : tagsObj.getTags());
        if (tags == null) {
            LogUtil.writeErrorLog(TAG, "get group tag null");
            onTagsFailed();
            return null;
        }

        this.tags = tags;

        final List<String> list = HashTagUtil.splitTags(tags);
        tagView.setGroupTags(list);

        return (!Utils.isCollectionEmpty(list) ? list.get(list.size() - 1) : null);
    }

    private void onTagsFailed() {

    }

    private void onTagsPatchFailed() {

    }

    private boolean isController() {
        return FSGroupMyRole.isController(role);
    }

    /**
     * Only RESULT_OK changes state. A null list keeps the previous selection, but atAll is still
     * overwritten from the extra. An empty selection resets the avatar and text and clears atAll.
     * Otherwise the label names the first user, loaded from the local database: the all-members
     * text when atAll is set, a one-name form for a single id, or the first name with the count,
     * so three ids give the first name and 3.
     */
    private void handleAtListResult(int resultCode, Intent data) {
        switch(resultCode) {
            case RESULT_OK:
                final ArrayList<Integer> checkList = data.getIntegerArrayListExtra("checkList");
                atAll = data.getBooleanExtra("check_all", false);
                if (checkList != null) {
                    selectedIds.clear();
                    selectedIds.addAll(checkList);
                }
                if (selectedIds.size() == 0) {
                    atAvatar.setImageResource(R.drawable.j9);
                    atText.setText(null);
                    atAll = false;
                } else {
                    atAvatar.setImageResource(R.drawable.j_);
                    final UserInGroup firstUserInGroup = new UserInGroup(selectedIds.get(0), groupId);
                    firstUserInGroup.initFromDb();
                    String firstName = firstUserInGroup.getNameNonNull();
                    String atDesc;
                    if (atAll) {
                        atDesc = Utils.getStringRes(R.string.zq);
                    } else if (selectedIds.size() == 1) {
                        atDesc = StringUtils.getFormattedString(R.string.zs, new Object[]{firstName});
                    } else {
                        atDesc = StringUtils.getFormattedString(R.string.zr, new Object[]{firstName, selectedIds.size()});
                    }
                    atText.setText(atDesc);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only the words are restored, with the cursor placed at the end. Any other draft fields are
     * not read.
     */
    private void restoreDraft(NewActivityPostDraft draft) {
        if (!TextUtils.isEmpty(draft.getWords())) {
            wordsInput.setText(draft.getWords());
            wordsInput.setSelection(draft.getWords().length());
        }
    }

    // auto save draft method

    private void throttledSaveDraft() {
        // The window runs from the last save, or from creation. With a save at 0 s, a change at 4
        // s is skipped, while one at 12 s saves and moves the mark to 12 s.
        long now = System.currentTimeMillis();

        if (now - lastAutoSaveTime < 10000) {
            return; // skip if saved within 10 seconds
        }

        lastAutoSaveTime = now;
        saveCurrentDraft();
    }

    private void saveCurrentDraft() {
        String words = wordsInput.getText().toString();
        saveDraft(words);
    }

    /**
     * Writes a full replacement row for this group. Images, at-list and extra are always set to
     * null, so a draft holds only text even when people were chosen. Null content is stored as
     * empty text, which keeps a row instead of deleting it.
     */
    private void saveDraft(@Nullable String content) {
        String words = StringUtils.nullToEmpty(content);

        NewActivityPostDraft newActivityPostDraft = new NewActivityPostDraft();
        newActivityPostDraft.setGroupId(groupId);
        newActivityPostDraft.setWords(words);
        newActivityPostDraft.setImages(null);
        newActivityPostDraft.setAtList(null);
        newActivityPostDraft.setJsonExtra(null);

        newActivityPostDraft.getDbHelper().insertOrReplace();
    }

    /**
     * The draft is removed before the delayed finish. The 300 ms delay leaves time for the success
     * toast shown just before.
     */
    private void finishPosting(boolean needRemoveDraft) {
        if (needRemoveDraft) {
            NewActivityPostDraft.getStaticDbHelper().delete(groupId);
        }

        ActivityUtil.finishDelayed(BaseNewActivityPost.this, 300);
    }

    /** activity result handling */

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass gets the first chance. Unknown request codes return false so the caller
        // knows the result was not handled here.
        if (super.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        switch(requestCode) {
            case 17882:
                handleAtListResult(resultCode, data);
                break;

            default:
                return false;
        }

        return true;
    }

    /**
     * With text present, the user chooses: keep saves the current text, discard overwrites the
     * draft with empty words, and both then cancel and leave. Cancelling the dialog stays on the
     * screen. With no text, the draft row is deleted unless people or a location were chosen, in
     * which case the empty text is saved.
     */
    @Override
    public void onBackPressed() {
        if (wordsInput.getText().toString().length() > 0) {
            // data changed but unsaved, choose to save or not when exiting
            final String title = Utils.getStringRes(R.string.zw);
            final String ok = Utils.getStringRes(R.string.zt);
            final String notSaveText = Utils.getStringRes(R.string.zu);
            final String cancel = Utils.getStringRes(R.string.zv);

            DialogHelper.showChoiceDialog(BaseNewActivityPost.this, title, ok, cancel, notSaveText, new DialogFactory.ChoiceCallback() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    dialog.dismiss();
                    BaseNewActivityPost.this.setResult(RESULT_CANCELED);
                    saveCurrentDraft();
                    // The qualified super call reaches the superclass's handling from inside the
                    // anonymous callback. A plain onBackPressed call would re-enter this override
                    // and show the dialog again.
                    BaseNewActivityPost.super.onBackPressed();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    dialog.dismiss();
                    BaseNewActivityPost.this.setResult(RESULT_CANCELED);
                    saveDraft("");
                    BaseNewActivityPost.super.onBackPressed();
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            }, true);
        } else {
            // no words entered
            if (!hasWords() && selectedIds.size() == 0 && location == null) {
                NewActivityPostDraft.getStaticDbHelper().delete(groupId);
            } else {
                saveCurrentDraft();
            }

            super.onBackPressed();
        }
    }

    /**
     * The base version only validates and shows progress, then returns true. The request itself is
     * left to the overriding subclass.
     */
    protected boolean trySend() {
        if (!canSend()) {
            return false;
        }

        showSendingProgress();
        return true;
    }

    protected void showSendingProgress() {
        // While true, canSend rejects further attempts. It is cleared by hideSendingProgress,
        // which runs when the post request finishes or its JSON cannot be built.
        sending = true;

        loadingDialog.setMessageRes(R.string.a0l);
        loadingDialog.show();
    }

    protected void hideSendingProgress() {
        sending = false;

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The length limit is inclusive: 20000 characters pass and 20001 are refused with a toast
     * showing the limit.
     */
    protected boolean canSend() {
        if (sending) {
            Utils.showResToast(R.string.a0l);
            return false;
        }

        // limit words length
        if (wordsInput.getText().toString().length() > 20000) {
            Utils.showToastText(StringUtils.getFormattedString(R.string.a0x, new Object[]{20000}));
            return false;
        }

        return true;
    }

    /**
     * Factory-built one-message dialogs for subclasses. Either may be null, so callers must check
     * before using the result.
     */
    @Nullable
    protected CuOneMsgDialog createConfirmDialog(DialogInterface.OnClickListener listener) {
        return DialogFactory.showOneMsgDialogWithListener(this, Utils.getStringRes(R.string.a0w), Utils.getStringRes(R.string.g7), Utils.getColorRes(R.color.c4), listener, false);
    }

    @Nullable
    protected CuOneMsgDialog createTipDialog(DialogInterface.OnClickListener listener) {
        return DialogFactory.showOneMsgDialog(this, Utils.getStringRes(R.string.a0w),
                Utils.getStringRes(R.string.afj), null, null, Utils.getStringRes(R.string.g7), 0, 0, Utils.getColorRes(R.color.c4), listener, null, false);
    }

    /**
     * The JSON body is built first. Any JSONException, including the too-long check in
     * fillPostJson, stops before anything is sent and clears the sending state. The reply goes to
     * the given callback under queryId.
     */
    protected void sendPostRequest(@NonNull PostCallback callback, @NonNull String url, int queryId, @NonNull ApiResponse response) {
        final JSONObject jsonObject = new JSONObject();

        try {
            fillPostJson(jsonObject);

            final ApiRequest request = new ApiRequest(callback, url, queryId);
            final JsonApiRequest actualRequest = new JsonApiRequest(request, jsonObject.toString());

            HttpManager.getInstance().send(actualRequest, response);
        } catch (JSONException e) {
            LogUtil.writeLog(e);
            hideSendingProgress();
        }
    }

    /**
     * The length check is repeated so direct callers are covered as well, and throwing reuses
     * sendPostRequest's catch to stop the send. Keys written are group, words, an optional
     * location, and either at_all or at_list, never both. For example, atAll false with ids [5, 9]
     * gives at_list [5, 9].
     */
    protected void fillPostJson(@NonNull JSONObject jsonObject) throws JSONException {
        final String wordsString = wordsInput.getText().toString();
        if (wordsString.length() > 20000) {
            Utils.showToastText(StringUtils.getFormattedString(R.string.a0x, new Object[]{20000}));
            throw new JSONException("too long words");
        }
        jsonObject.put("group", groupId);
        jsonObject.put("words", wordsString);

        if (location != null) {
            // A city-only location loses its name before serialization. This changes the screen's
            // own location object, not a copy.
            if (location.isCityOnly()) {
                location.setName(null);
            }

            // The location is serialized and then parsed back so it nests in the body as an object
            // rather than as a quoted string.
            final String locationString = JsonUtils.simpleToJson(location);
            final JSONObject locationJson = new JSONObject(locationString);
            jsonObject.put("location", locationJson);
        }

        if (atAll) {
            jsonObject.put("at_all", true);
        } else if (selectedIds.size() > 0) {
            final JSONArray atList = new JSONArray();
            for(int userId : selectedIds) {
                atList.put(userId);
            }
            jsonObject.put("at_list", atList);
        }
    }

    /**
     * The upload task travels as the request extra so PostCallback can get it back when the token
     * reply arrives under R.id.l4.
     */
    protected void requestQcToken(@NonNull PostCallback callback, @Nullable String requestIdentity, @NonNull UploadTask uploadTask) {
        final String url = FSQcToken.genUrl(uploadTask.fileName, requestIdentity);

        final ApiRequest request = new ApiRequest(callback, url, R.id.l4, 0, uploadTask);
        final ObjectResult<FSQcToken> response = new ObjectResult<>(FSQcToken.class);

        HttpManager.getInstance().send(request, response);
    }

    /**
     * No-op hook that PostCallback calls with the public file URL once an upload completes and
     * passes the retry check.
     */
    protected void onUploadSuccess(@NonNull String uploadedUrl, @NonNull UploadTask uploadTask, @NonNull FSQcToken qcToken) {

    }

    protected void onUploadFailed() {

    }

    protected void onPostFailed() {

    }

    /**
     * Returns the new activity id with RESULT_OK and disables the send button so no second post
     * starts during the delayed finish. It refreshes notifications for this screen's group when
     * the server's group id is illegal, then deletes the draft and finishes.
     */
    protected void onPostSuccess(FSActivity inActivity) {
        this.activity = inActivity;

        final ActivityExtras extras = new ActivityExtras();
        extras.setActivityId(inActivity.getId());
        extras.finishWithResult(this, RESULT_OK);

        sendButton.setClickable(false);

        if (!FSGroup.isLegalId(inActivity.getGroup())) {
            LogUtil.writeErrorLog(TAG, "wrong group id");
            GroupNotify.getStaticDbHelper().refresh(groupId);
        }

        finishPosting(true);
    }

    @Override
    public void onTagSelected(@NonNull String tag, boolean needAutoUsage) {
        insertTagAtCursor(tag);
    }

    /** 添加 tag：数据齐全时弹出输入框，否则补取缺少的数据 */
    @Override
    public void onAddTag() {
        if (tags != null && role != null) {
            showAddTagDialog();
            return;
        }

        // Both may be fetched together. Their replies do not open the dialog, so the user has to
        // tap add again once the data has arrived.
        if (tags == null) {
            fetchTags();
        }
        if (role == null) {
            fetchMyRole();
        }
    }

    /**
     * Used for users who are not controllers: the tag is kept only in this group's local history,
     * the popup's recent list is refreshed, and the tag is then inserted.
     */
    private void addTagLocally(@NonNull String tag) {
        // 1. 更新本地缓存
        HashTagUtil.saveHistory(groupId, tag);

        // 2. 更新 UI TagView
        final List<String> list = HashTagUtil.loadHistory(groupId);
        tagView.setRecentTags(list);

        if (TextUtils.isEmpty(tag)) {
            // 沒有選中任何 tag，僅更新 TagView 即可
            return;
        }

        insertTagAtCursor(tag);
    }

    /** 在游標位置插入 Tag 並更新游標 */
    private void insertTagAtCursor(@NonNull String tag) {
        // Worked example, with W as the wrapped tag: text "hello world" with the cursor at 5
        // splits into "hello" and " world". The inserted text is a space, W and a space, so the
        // result is "hello W  world" with the cursor at 5 plus W's length plus 2. At cursor 0 the
        // leading space is left out.
        if (Utils.isNullOrEmpty(tag)) {
            return;
        }

        // 收起 tag view
        tagView.dismiss();

        // 在游標位置插入 Tag
        String extraTagDesc = HashTagUtil.wrapHashTag(tag);
        final String spaceExtraTagDesc = (extraTagDesc + " ");

        // 原先游標之前的文本
        final String originWords = wordsInput.getText().toString();
        // getSelectionEnd gives -1 when there is no selection. Clamping keeps both substring calls
        // in range.
        int cursorIndex = wordsInput.getSelectionEnd();
        if (cursorIndex < 0) {
            cursorIndex = 0;
        } else if (cursorIndex > originWords.length()) {
            cursorIndex = originWords.length();
        }
        final String subA = originWords.substring(0, cursorIndex);
        final String subB = originWords.substring(cursorIndex, originWords.length());

        // 插入的 tag，前、後分別增加空格（後面的空格在 spaceExtraTagDesc 中）
        extraTagDesc = (cursorIndex == 0 ? spaceExtraTagDesc : (" " + spaceExtraTagDesc));

        // 新旧游标处之前的文本的分界线
        final int newCursorIndex = subA.length() + extraTagDesc.length();

        // 前 + 插入 Tag 文本 = 新的前文本
        final String newSubA = (subA + extraTagDesc);

        // 新文本 = 新的前文本 + 后文本
        final String newWords = (newSubA + subB);

        wordsInput.setText(newWords);
        wordsInput.setSelection(newCursorIndex);

        // Saving after the insert puts the tag in the recent list the next time the popup opens.
        HashTagUtil.saveHistory(groupId, tag);
    }

    /** response callback */
    private static class RequestCallback extends ApiHandler<BaseNewActivityPost> {

        /**
         * Reaches the screen only through targetRef. Each branch checks it for null, so replies
         * that arrive after the screen is gone are dropped.
         */
        public RequestCallback(BaseNewActivityPost post) {
            super(post);
        }

        /**
         * A null response is routed to onFailure. Every branch returns true, including unknown
         * ids, so no reply falls through to the base handler.
         */
        @Override
        protected boolean onSuccess(int queryId, @Nullable ApiArgs response) {
            final BaseNewActivityPost baseNewActivityPost = targetRef.get();

            switch (queryId) {
                case R.id.kx:
                    if (response == null) {
                        onFailure(queryId, null);
                    } else if (baseNewActivityPost != null) {
                        baseNewActivityPost.onRoleFetched(response.getResult());
                    }
                    return true;

                case R.id.ks:
                    if (response == null) {
                        onFailure(queryId, null);
                    } else if (baseNewActivityPost != null) {
                        baseNewActivityPost.onGroupFetched(response.getResult());
                    }
                    return true;

                case R.id.ky:
                    if (response == null) {
                        onFailure(queryId, null);
                    } else if (baseNewActivityPost != null) {
                        baseNewActivityPost.onTagsFetched(response.getResult());
                    }
                    return true;

                case R.id.m6:
                    if (response == null) {
                        onFailure(queryId, null);
                    } else if (baseNewActivityPost != null) {
                        baseNewActivityPost.insertFetchedTag(response.getResult());
                    }
                    return true;

                default:
                    return true;
            }
        }

        /**
         * Each known id calls its hook, then handleResponse. Unknown ids return early and skip
         * handleResponse.
         */
        @Override
        protected boolean onFailure(int queryId, @Nullable ApiArgs response) {
            final BaseNewActivityPost baseNewActivityPost = targetRef.get();

            switch (queryId) {
                case R.id.ks:
                    if (baseNewActivityPost != null) {
                        baseNewActivityPost.onGroupFailed();
                    }
                    break;

                case R.id.kx:
                    if (baseNewActivityPost != null) {
                        baseNewActivityPost.onRoleFailed();
                    }
                    break;

                case R.id.ky:
                    if (baseNewActivityPost != null) {
                        baseNewActivityPost.onTagsFailed();
                    }
                    break;

                case R.id.m6:
                    if (baseNewActivityPost != null) {
                        baseNewActivityPost.onTagsPatchFailed();
                    }
                    break;

                default:
                    return true;
            }

            handleResponse(TAG, response);
            return true;
        }
    }

    /**
     * After a patch the server returns the whole tag list. It is stored like a normal fetch, and
     * its last entry is inserted at the cursor.
     */
    private void insertFetchedTag(@NonNull ApiResponse response) {
        final String selectTag = onTagsFetched(response);
        if (!TextUtils.isEmpty(selectTag)) {
            insertTagAtCursor(selectTag);
        }
    }

    /**
     * Returns false only for invalid text, which keeps the add dialog open. Controllers patch the
     * server list while others use local history only. The method returns true at once even though
     * the patch is still in flight.
     */
    private boolean addTag(String tagDesc) {
        if (!HashTagUtil.isValidTag(tagDesc)) {
            Utils.showResToast(R.string.a0r);
            Logger2.d(TAG, "wrong tag add");
            return false;
        }

        if (isController()) {
            patchTags(tagDesc);
        } else {
            addTagLocally(tagDesc);
        }

        return true;
    }

    /**
     * Builds on the cached tags string, which onAddTag confirmed non-null before the dialog could
     * open. It is sent as a PATCH, and the reply goes to insertFetchedTag under R.id.m6.
     */
    private void patchTags(@NonNull String newTagDesc) {
        final String newTags = HashTagUtil.appendTag(tags, newTagDesc);

        final FSGroupTags.Patch patch = new FSGroupTags.Patch();
        patch.setId(groupId);
        patch.setTags(newTags);

        final ApiRequest request = new ApiRequest(requestCallback, "https://api.example/fsgroup-tags/", R.id.m6, groupId);
        final JsonApiRequest actualRequest = new JsonApiRequest(request, JsonUtils.simpleToJson(patch));

        final ObjectResult<FSGroupTags.Get> response = new ObjectResult<>(FSGroupTags.Get.class);

        HttpManager.getInstance().sendPatch(actualRequest, response);
    }

    /** inner static classes */

    public abstract static class GroupExtras extends com.minelio.custom.app.BaseAActivity.ActivityLauncher {

        /**
         * Holds the launch data: prepareIntent reads the group id and optional group back from an
         * intent, and getExtras writes them. The id stays illegal until one is set or read.
         */
        private long groupId = FSGroup.getIllegalId_long();
        @Nullable
        private FSGroup group = null;

        @Override
        public void prepareIntent(@NonNull Intent localData) {
            super.prepareIntent(localData);
            this.groupId = localData.getLongExtra("group_id", FSGroup.getIllegalId_long());
            this.group = AppUtils.getJsonExtra(localData, "group", FSGroup.class);
        }

        public void setGroupId(@Nullable Long groupId) {
            this.groupId = FSGroup.transToId_long(groupId);
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // Returns null for an illegal id, so such a launch carries no extras at all. The group
            // object is embedded only when its id equals groupId cast to int. With groupId 42, a
            // group of id 42 is embedded, while a group of id 7 leaves just the id.
            final Bundle result = super.getExtras();
            if (result == null) {
                return null;
            }

            if (!FSGroup.isLegalId(groupId)) {
                LogUtil.writeErrorLog(TAG, "wrong group id");
                return null;
            }
            result.putLong("group_id", groupId);

            if (this.group != null && this.group.getId() != null && this.group.getId().equals((int) groupId)) {
                AppUtils.putJson(result, "group", this.group);
            }

            return result;
        }

        public long getGroupId() {
            return groupId;
        }

        @Nullable
        public FSGroup getGroup() {
            return group;
        }
    }

    /**
     * Result payload for the caller. It carries the new activity's id under activity_id, written
     * as is without a legality check.
     */
    public static class ActivityExtras extends com.minelio.custom.app.BaseAActivity.ResultLauncher {

        private long activityId = FSActivity.getIllegalId_long();

        @Override
        public void prepareIntent(@NonNull Intent localData) {
            super.prepareIntent(localData);
            activityId = localData.getLongExtra("activity_id", FSActivity.getIllegalId_long());
        }

        public void setActivityId(@Nullable Long id) {
            this.activityId = FSActivity.transToId_long(id);
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            final Bundle result = super.getExtras();
            if (result == null) {
                return null;
            }

            result.putLong("activity_id", this.activityId);

            return result;
        }

        public long getActivityId() {
            return activityId;
        }
    }

    /**
     * One file to upload. fileName is used to request its token, and attempt is compared with the
     * screen's retryCount through isBelowLimit.
     */
    protected static abstract class UploadTask {

        public final int attempt;
        @NonNull
        public final String fileName;
        public long offset;

        public UploadTask(@NonNull String fileName, int attempt) {
            this.fileName = fileName;
            this.attempt = attempt;
        }

        @Nullable
        public abstract String getLocalPath();

        /**
         * The comparison is strict: attempt 2 with max 3 is below the limit, while 3 with max 3 is
         * not.
         */
        public boolean isBelowLimit(int max) {
            return (this.attempt < max);
        }
    }

    /**
     * Handles upload-token replies, the file upload and the post request's finish. Other query ids
     * go to ApiHandler unless a subclass intercepts them.
     */
    protected static abstract class PostCallback<TNewActivityPost extends BaseNewActivityPost> extends ApiHandler<TNewActivityPost> {

        public PostCallback(TNewActivityPost post) {
            super(post);
        }

        /**
         * Shared failure path for token and upload problems. It notifies the screen if it still
         * exists and shows the failure toast in either case.
         */
        protected void onFailed() {
            final BaseNewActivityPost baseNewActivityPost = targetRef.get();
            if (baseNewActivityPost != null) {
                baseNewActivityPost.onUploadFailed();
            }

            Utils.showResToast(R.string.zz);
        }

        /**
         * The task comes back from the request extra set in requestQcToken. A missing task or
         * token object takes the failure path and breaks out, so the method still returns true.
         */
        @Override
        protected boolean onSuccess(int queryId, @Nullable ApiArgs response) {
            switch (queryId) {
                case R.id.l4:
                    if (response == null) {
                        onFailure(queryId, null);
                    } else {
                        final ApiRequestBase request = response.getRequest();
                        final ApiResponse result = response.getResult();

                        final UploadTask uploadTask = (UploadTask) ((ApiRequest) request).getExtra();

                        final FSQcToken qcObject = ((ObjectResult<FSQcToken>) result).getObject();
                        if (uploadTask == null || qcObject == null) {
                            LogUtil.writeErrorLog(TAG, "get qc null");
                            onFailed();
                            break;
                        }

                        uploadFile(uploadTask, qcObject);
                    }
                    break;
                default:
                    return super.onSuccess(queryId, response);
            }
            return true;
        }

        @Override
        protected boolean onFailure(int queryId, @Nullable ApiArgs response) {
            switch (queryId) {
                case R.id.l4:
                    handleResponse(TAG, response);
                    onFailed();
                    break;
                default:
                    return super.onFailure(queryId, response);
            }
            return true;
        }

        protected void showPostError() {
            Utils.showResToast(R.string.a0j);
        }

        /**
         * Only R.id.lp hides the progress dialog and clears the sending flag. Token and upload
         * steps leave it showing.
         */
        @Override
        protected boolean onFinish(int queryId, @Nullable ApiArgs response) {
            final BaseNewActivityPost baseNewActivityPost = targetRef.get();

            switch (queryId) {
                case R.id.lp:
                    if (baseNewActivityPost != null) {
                        baseNewActivityPost.hideSendingProgress();
                    }
                    break;
            }

            return super.onFinish(queryId, response);
        }

        /**
         * Uses the server's own error display when the reply is an unsuccessful ApiResult.
         * Otherwise, including a null response, it shows the generic post error.
         */
        protected void showResponseError(@Nullable ApiArgs response) {
            boolean handled = false;
            if (response != null) {
                final ApiResponse result = response.getResult();
                if (!result.isSuccess()) {
                    if (result instanceof ApiResult) {
                        ((ApiResult) result).showError();
                        handled = true;
                    }
                }
            }

            if (!handled) {
                showPostError();
            }
        }

        protected void uploadFile(@NonNull final UploadTask uploadTask, @NonNull final FSQcToken qcObject) {
            final String filePath = uploadTask.getLocalPath();
            final String key = qcObject.getKey();
            final String token = qcObject.getUptoken();
            final String bucketDomain = qcObject.getBucket_domain();
            if (filePath == null || key == null || token == null || bucketDomain == null) {
                LogUtil.writeErrorLog(TAG, "get qc null");
                onFailed();
                return;
            }

            final String imageUrl = ("http://" + qcObject.getBucket_domain() + "/" + qcObject.getKey());

            final Configuration config = new Configuration.Builder()
                    .zone(HttpApi.uploadZone())
                    .build();
            final UploadManager uploadManager = new UploadManager(config);
            final UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                    if (respInfo.isOK()) {
                        onUploadSuccess(imageUrl, uploadTask, qcObject);
                    } else {
                        LogUtil.writeErrorLog(TAG, "qiniu upload fail, err=" + respInfo.error + ", isServerError=" + respInfo.isServerError());
                        onUploadError();
                    }
                }
            };
            final UpProgressHandler upProgressHandler = new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    onUploadProgress(key, percent, uploadTask);
                }
            };

            uploadManager.put(filePath, key, token, upCompletionHandler, new UploadOptions(
                    null, null, false, upProgressHandler, null));
        }

        /**
         * Order matters: toast, memory cache, then a broadcast with the activity id that only
         * receivers holding the named permission get, and a notification refresh for the server's
         * group id. The screen's onPostSuccess runs last. Caching and broadcasting happen even if
         * the screen is already gone.
         */
        protected void onActivityPosted(@NonNull FSActivity activity) {
            final BaseNewActivityPost baseNewActivityPost = targetRef.get();

            Utils.showResToast(R.string.a0k);

            // 新建动态成功后，直接将其缓存到 MemoryObjectCache
            MemoryObjectCache.getInstance().putActivity(activity);

            final Intent intent = new Intent("postActivity");
            final Bundle bundle = new Bundle();
            bundle.putInt("activityID", activity.getId().intValue());
            intent.putExtras(bundle);
            FanShopApplication.getContext().sendBroadcast(intent, "android.permission.COS_RECEIVER");

            GroupNotify.getStaticDbHelper().refresh(activity.getGroup());

            if (baseNewActivityPost != null) {
                baseNewActivityPost.onPostSuccess(activity);
            }
        }

        /**
         * Drops the result while the task's attempt is below retryCount. With retryCount 2,
         * attempt 1 returns without notifying, while attempt 2 is passed to the screen.
         */
        protected void onUploadSuccess(@NonNull  String imageUrl, @NonNull UploadTask uploadTask, @NonNull  FSQcToken qcObject) {
            final BaseNewActivityPost baseNewActivityPost = targetRef.get();
            if (baseNewActivityPost != null) {
                if (uploadTask.isBelowLimit(baseNewActivityPost.retryCount)) {
                    return;
                }

                baseNewActivityPost.onUploadSuccess(imageUrl, uploadTask, qcObject);
            }
        }

        /**
         * No-op hook that receives each progress report together with its task.
         */
        protected void onUploadProgress(String key, double percent, @NonNull UploadTask uploadTask) {

        }

        protected void onUploadError() {
            onFailed();
        }
    }

    /**
     * Adds handling for the post reply itself under R.id.lp, on top of the token and upload
     * handling it inherits.
     */
    protected static abstract class ActivityPostCallback<TNewActivityPost extends BaseNewActivityPost> extends PostCallback<TNewActivityPost> {

        public ActivityPostCallback(TNewActivityPost post) {
            super(post);
        }

        /**
         * Builds a local FSActivity from the returned post, the current user and the screen's
         * location, which is null if the screen is gone. A null post shows the error and returns
         * false.
         */
        @Override
        protected boolean onSuccess(int queryId, @Nullable ApiArgs response) {
            final BaseNewActivityPost baseNewActivityPost = targetRef.get();

            switch (queryId) {
                case R.id.lp:
                    if (response == null) {
                        onFailure(queryId, null);
                    } else {
                        final ApiResponse result = response.getResult();

                        final FSActivityPost activityPost = ((ObjectResult<FSActivityPost>) result).getObject();

                        if (activityPost == null) {
                            Utils.showDebugToast("get activity");
                            LogUtil.writeErrorLog(TAG, "new post: null");
                            showPostError();
                            return false;
                        }

                        final FSActivity.FSLocation location = (baseNewActivityPost == null ? null : baseNewActivityPost.location);

                        final FSActivity fsActivity = new FSActivity();
                        fsActivity.from(activityPost, FanShopApplication.getCurrentUser(), location);

                        onActivityPosted(fsActivity);
                    }
                    break;

                default:
                    return super.onSuccess(queryId, response);
            }

            return true;
        }

        @Override
        protected boolean onFailure(int queryId, @Nullable ApiArgs response) {
            final BaseNewActivityPost baseNewActivityPost = targetRef.get();

            switch (queryId) {
                case R.id.lp:
                    handleResponse(TAG, response);
                    showResponseError(response);
                    if (baseNewActivityPost != null) {
                        baseNewActivityPost.onPostFailed();
                    }
                    break;

                default:
                    return super.onFailure(queryId, response);
            }

            return true;
        }
    }
}

/*
 * Shows the paged list of activities posted by one user in one group, with a header card for that
 * member above the list. parseIntent validates the user and group ids and seeds the shared
 * userGroup model, either from a member passed in the intent or from the database. onReady creates
 * the two response handlers, then requests the first page and the member record.
 * ActivityListHandler routes list pages to onRefreshed, onMoreLoaded or onReset.
 * MemberResponseHandler routes the member record to onMemberLoaded, which saves it, broadcasts it
 * and redraws the header, or offers to close the screen when the user is not a member. Tapping an
 * activity opens its detail screen for a result, and a returned deletion removes that row.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minelio.cache.MultiLevelCache;
import com.minelio.chat.event.ChatEvent;
import com.minelio.chat.event.ChatUpdateEvent;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.request.GetRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.LogUtils.Logger;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.me.UserInfoActivity;
import com.minelio.me.UserInfoView;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.Contact;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSGroup;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.user.GroupUser;
import com.minelio.model.user.UserInGroup;
import com.minelio.model.user.UserInNonGroup;
import com.minelio.net.HttpManager;
import com.minelio.net.RequestHandler;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.net.result.FileResult;
import com.minelio.net.response.ResponseHolder;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.activity.XListActivity;
import com.minelio.util.audio.AudioPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFSActivityForUser extends XListActivity implements GroupFsActivityAdapter.OnActivityClickListener {

	private static final String TAG = GroupFSActivityForUser.class.getSimpleName();
	/**
	 * One static key shared by every instance, handed to the adapter in setupView.
	 */
	private static final AudioPlayer.AudioKey listCacheKey = new AudioPlayer.AudioKey("groupFSActivityForUser");

	/**
	 * The three detail text views in the header, in display order; bindDetails fills them by
	 * index.
	 */
	private static final int[] detailViewIds = new int[] { R.id.a8s, R.id.a8t, R.id.a8u};

	private GroupFsActivityAdapter adapter = null;
	private final List<FSActivity> activities = new ArrayList<>();
	/**
	 * Starts as E_NON and is replaced in parseIntent by the chat type the screen was launched
	 * from; openUserProfile and openGroupProfile read it.
	 */
	@NonNull
	private ChatMessage.ChatType chatType = ChatMessage.ChatType.E_NON;
	// state
	private String activityListUrl = null;
	// handlers
	private GroupFSActivityForUser.ActivityListHandler handler = null;
	/**
	 * Created in onReady, so loadMember must not run before onReady.
	 */
	private MemberResponseHandler memberHandler = null;
	// member
	private UserInGroup userGroup;
	// view model
	private HeaderViewHolder headerHolder = null;
	// contact request callback
	private GroupFSActivityForUser.ContactSelectCallback contactCallback = null;

	{
		// The posts are redrawn on chat changes through their @Subscribe method.
		useEventBus = true;
	}

	@Override
	protected boolean parseIntent() {
		// If the base class rejects the intent, the screen is not set up further.
		if (!super.parseIntent()) {
			return false;
		}

		final Intent intent = getIntent();
		if (intent == null) {
			LogUtil.writeErrorLog(TAG, "no input");
			return false;
		}

		final LaunchParams launchParams = new LaunchParams();
		launchParams.prepareIntent(intent);
		final Long userId = launchParams.getUserId();
		final Long groupId = launchParams.getGroupId();
		// Both ids must be legal; an id that is missing from the extras reads back as the illegal
		// default and is rejected here.
		if (!FSUser.isLegalId(userId) || !FSGroup.isLegalId(groupId)) {
			Logger.d(TAG, "wrong params");
			return false;
		}
		this.chatType = ChatMessage.ChatType.get(launchParams.getChatType());

		this.userGroup = new UserInGroup(userId, groupId);
		FSGroupMember member = launchParams.getMember();
		// A member passed in the intent is used only when its user's id and group match the
		// validated ids and it carries a brief; otherwise the header falls back to whatever is
		// already stored in the database.
		if (member != null && (member.getMember() == null || this.userGroup.getUserId() != member.getMember().getId() || this.userGroup.getGroupId() != member.getGroup())) {
			member = null;
		}
		if (member != null) {
			FSUserBrief memberBrief = member.getMember();
			if (memberBrief != null) {
				FSUser.getStaticDbHelper().saveBrief(memberBrief);
			}
			// The member record is valid for these ids, so it fills the model directly and no
			// database read is needed.
			this.userGroup.from(member);
		} else {
			this.userGroup.initUserBriefFromDb();
			this.userGroup.initGroupUserFromDb();
		}
		// The contact is always loaded from the database; it decides which header buttons
		// bindViews shows.
		this.userGroup.initContactFromDb();

		// The list is filtered on the server by both group and author, so each page holds only
		// this user's posts in this group.
		this.activityListUrl = "https://api.example/fsactivity-list/?group=" + groupId + "&author=" + userId;

		// general settings
		headerEnabled = false;
		loadMoreEnabled = true;

		return true;
	}

	@Override
	protected void setupView() {
		// The base setup must run first because HeaderViewHolder inflates into listView and adds
		// itself as a list header.
		super.setupView();

		headerHolder = new GroupFSActivityForUser.HeaderViewHolder();
		adapter = new GroupFsActivityAdapter(this, this.activities, listCacheKey);
		adapter.setMode(2);
		adapter.setOnActivityClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void loadData() {
		// Only hides the header helper; the first page is requested from onReady through loadPage
		// instead.
		headerHelper.setVisibility(View.GONE);
	}

	@Override
	protected void bindViews() {
		super.bindViews();
	}

	private void updateFooter(PagedQueryList<FSActivity> list) {
		// An empty result shows the empty-state header and sets the footer text.
		setHeaderVisible(list.getCount() == 0);
		if (list.getCount() == 0) {
			listView.setFooterString(Utils.getStringRes(R.string.yg));
		}
		// Called after updatePaging, so the footer state is computed once the paging cursor has
		// moved to the new next link.
		setFooterState(hasNoMore());
	}

	private void updatePaging(PagedQueryList<FSActivity> list) {
		// Moves the paged URL to the next link returned with this page, which the next load-more
		// request uses.
		pagedUrl.moveNext(list.getNext());
	}

	private void addActivities(List<FSActivity> list) {
		// An empty or null page adds nothing, so load-more never clears rows that are already
		// shown.
		if (list == null || list.size() == 0) {
			return;
		}
		activities.addAll(list);
	}

	private void notifyAdapter() {
		adapter.notifyDataSetChanged();
	}

	private void loadMember() {
		GroupFSActivityForUser.loadGroupMember(this.memberHandler, userGroup.getUserId(), userGroup.getGroupId());
	}

	/**
	 * Returns true when the error was reported here, so the caller skips its generic report; a
	 * null response only clears the header and returns false. A 403 shows a message dialog, and
	 * any other status goes through FileResult.showError.
	 */
	private boolean handleError(@Nullable ApiResponse response) {
		hideProgress();
		if (response == null) {
			return false;
		}
		if (response.getStatusCode() == 403) {
			DialogHelper.showMessage(this, R.string.tu);
		} else {
			FileResult.showError(response);
		}
		return true;
	}

	@Override
	protected void onReady() {
		// The handlers are built before super.onReady and loadPage, because getHandler returns
		// this field and loadMember passes memberHandler.
		handler = new GroupFSActivityForUser.ActivityListHandler(this);
		memberHandler = new MemberResponseHandler(this);
		contactCallback = new GroupFSActivityForUser.ContactSelectCallback();

		showLoading();
		super.onReady();
		// The first page uses the refresh request code, so ActivityListHandler sends it to
		// onRefreshed, which replaces the list.
		loadPage(R.id.mq);
		loadMember();
	}

	@Override
	@Nullable
	protected String getErrorMessage() {
		return Utils.getStringRes(R.string.ae7);
	}

	@Override
	@Nullable
	public String getRequestUrl() {
		return activityListUrl;
	}

	@Override
	@Nullable
	protected Handler getHandler() {
		return handler;
	}

	private void hideProgress() {
		// Clears the header: avatar back to the placeholder, detail texts emptied, both buttons
		// hidden.
		headerHolder.resetViews();
	}

	private void showProgress() {
		// Fills the header from userGroup, which may have been updated by onMemberLoaded.
		headerHolder.bindViews();
	}

	private void showExitDialog() {
		hideProgress();
		// Reached when the user is not a member of the group; confirming closes this screen.
		DialogHelper.showConfirmDialog(this, Utils.getStringRes(R.string.tt), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		}, false);
	}

	/**
	 * Static so the response can be handled when the screen is gone: the database writes and the
	 * ChatUpdateEvent still happen when me is null, and only the dialog and the header update are
	 * skipped. Only the first member in the result is used; an empty or missing result counts as
	 * not a member.
	 */
	private static void onMemberLoaded(@Nullable GroupFSActivityForUser me, @NonNull ApiResponse response) {
		final PagedQueryList<FSGroupMember> results = ((ResponseHolder<FSGroupMember>) response).getResult();
		final List<FSGroupMember> list = results == null ? null : results.getResults();
		final FSGroupMember member = Utils.isCollectionEmpty(list) ? null : list.get(0);
		if (member == null) {
			if (me != null) {
				me.showExitDialog();
			}
			return;
		}

		final FSUserBrief userBrief = member.getMember();
		final GroupUser groupUser = new GroupUser();
		groupUser.from(member);
		// The member is stored as a GroupUser row before the event is posted, so listeners can
		// read it from the database.
		groupUser.getDbHelper().insertOrReplace();
		if (userBrief != null) {
			FSUser.getStaticDbHelper().saveBrief(userBrief);
		}

		ChatUpdateEvent chatUpdateEvent = new ChatUpdateEvent();
		chatUpdateEvent.setGroupUser(groupUser);
		EventBus.getDefault().post(chatUpdateEvent);

		if (me != null) {
			me.userGroup.from(member);
			me.showProgress();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is null when setupView never ran, for example after parseIntent rejected the
		// intent.
		if (adapter != null) {
			adapter.onDestroy();
		}
	}

	@Override
	public boolean autoRefreshOnResume() {
		return false;
	}

	@Override
	protected void initData() {
		super.initData();

		// The title is cleared; the member's names appear in the list header instead.
		titleView.setText("");
		contentView.setBackgroundResource(R.drawable.b0);
		
		// Shows the header at once only if the group user is already known from the intent or the
		// database; otherwise it waits for onMemberLoaded.
		if (this.userGroup.getGroupUser() != null) {
			showProgress();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (adapter != null) {
			adapter.onResume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (adapter != null) {
			adapter.register();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(ChatEvent event) {
		// Any non-null chat event redraws every visible row; the event's content is not examined.
		if (event == null) {
			return;
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onActivityClick(@NonNull FSActivity fsActivity) {
		Intent intent = new Intent(this, ActivityActivity.class);
		Bundle bundle = new Bundle();
		// The id travels as an int and the whole activity as JSON, so the detail screen can render
		// without fetching it again.
		bundle.putInt("activity_id", fsActivity.getId().intValue());
		bundle.putString("activity", JsonUtils.simpleToJson(fsActivity));
		intent.putExtras(bundle);
		// This request code is routed back through handleActivityResult to onActivityDetailResult.
		startActivityForResult(intent, 17865);
		return true;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// A pull-to-refresh reloads the member record as well as the list, so the header is
		// refreshed together with the posts.
		loadMember();
	}

	private void onActivityDetailResult(int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled detail screen leaves the list unchanged.
		switch (resultCode) {
			case Activity.RESULT_OK:
				break;

			default:
				return;
		}

		if (data == null) {
			return;
		}

		final int activityId = data.getIntExtra("activity_id", -1);
		if (!FSActivity.isLegalId(activityId)) {
			return;
		}

		// The detail screen reports what happened to the item; a missing extra reads as E_NONE and
		// is ignored.
		final MultiLevelCache.ItemStatus status = MultiLevelCache.ItemStatus.get(data.getIntExtra("cache_item_status", MultiLevelCache.ItemStatus.E_NONE.getValue()));
		if (status == null || status == MultiLevelCache.ItemStatus.E_NONE) {
			return;
		}

		// Linear search by id. For example, with ids [5, 9, 12] and a returned id of 9, the loop
		// stops at i = 1; an id that is not in the list leaves i equal to the size and the method
		// returns.
		int i = 0;
		for (; i < activities.size(); i++) {
			if (activities.get(i).getId() == activityId) {
				break;
			}
		}
		if (i >= activities.size()) {
			return;
		}

		// Only E_DELETE changes the list; other statuses just redraw. Deleting the last row shows
		// the empty-state header.
		switch (status) {
			case E_DELETE:
				activities.remove(i);
				if (activities.size() == 0) {
					setHeaderVisible(true);
				}
				break;
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 17865:
				onActivityDetailResult(resultCode, data);
				break;

			default:
				// Request codes other than the detail screen's are passed to the base class.
				return super.handleActivityResult(requestCode, resultCode, data);
		}
		return true;
	}

	public void onRefreshed(PagedQueryList<FSActivity> list) {
		// Refresh and reset take the same path: the current list is replaced by the new page.
		onReset(list);
	}

	public void onRefreshError(int errorCode, @Nullable String errorDesc) {
		onResetError(errorCode, errorDesc);
	}

	public void onResetError(int errorCode, @Nullable String errorDesc) {
		// Clears the loading flag so another request can start, shows the error and keeps the
		// current rows.
		loading = false;
		RequestHandler.showErrorToast(errorDesc);
		notifyAdapter();
	}

	public void onReset(PagedQueryList<FSActivity> resourcePagedQueryList) {
		// Records when the list was last replaced.
		lastRefreshTime = System.currentTimeMillis();
		loading = false;
		updatePaging(resourcePagedQueryList);
		// The rows are cleared before the page is added, unlike onMoreLoaded, which appends.
		activities.clear();
		addActivities(resourcePagedQueryList.getResults());
		notifyAdapter();
		updateFooter(resourcePagedQueryList);
	}

	public void onMoreLoaded(PagedQueryList<FSActivity> list) {
		loading = false;
		updatePaging(list);
		addActivities(list.getResults());
		notifyAdapter();
		updateFooter(list);
	}

	public void onMoreError(int errorCode, @Nullable String errorDesc) {
		// A failed load-more is silent: no toast, and the rows loaded so far stay.
		loading = false;
		notifyAdapter();
	}

	private static void loadGroupMember(@NonNull MemberResponseHandler handler, long userId, long groupId) {
		// The same request code is checked in MemberResponseHandler to route the response to
		// onMemberLoaded.
		final int requestCode = R.id.ku;
		GetRequest request = new GetRequest(handler, "https://api.example/fsgroup-members/", requestCode);

		request.addQueryParam("group", Long.valueOf(groupId));
		request.addQueryParam("user", Long.valueOf(userId));

		// The response is parsed as a paged list of FSGroupMember, which onMemberLoaded casts back
		// from the ApiResponse.
		final ResponseHolder<FSGroupMember> responseHolder = new ResponseHolder<>(new TypeToken<PagedQueryList<FSGroupMember>>() {
		}, FSGroupMember.class);
		HttpManager.getInstance().execute(request, responseHolder);
	}

	private static class MemberResponseHandler extends ApiHandler<GroupFSActivityForUser> {

		@Override
		protected XListView getListView(@NonNull GroupFSActivityForUser t) {
			return t.listView;
		}

		public MemberResponseHandler(GroupFSActivityForUser t) {
			super(t);
		}

		@Override
		protected boolean onSuccess(int requestCode, @Nullable ApiArgs args) {
			// me may be null; onMemberLoaded is still called so the member is saved and broadcast.
			GroupFSActivityForUser me = targetRef.get();
			if (args == null) {
				// A success with no arguments is treated as a failure with no response, which only
				// clears the header.
				onFailure(requestCode, null);
				return true;
			}

			switch (requestCode) {
				case R.id.ku:
					onMemberLoaded(me, args.getResponse());
					break;
			}

			return true;
		}

		@Override
		protected boolean onFailure(int requestCode, @Nullable ApiArgs args) {
			// When the screen is gone nothing is reported.
			GroupFSActivityForUser me = targetRef.get();
			if (me == null) {
				return true;
			}
			ApiResponse response = args == null ? null : args.getResponse();
			if (requestCode == R.id.ku) {
				// For member requests handleError reports non-null responses itself, so the
				// generic report below runs only for a null response or another request code.
				if (me.handleError(response)) {
					return true;
				}
			}
			if (response != null) {
				FileResult.showError(response);
			}
			return true;
		}

	}

	private static class ActivityListHandler extends RequestHandler.BaseHandler<GroupFSActivityForUser> {

		@Override
		protected XListView getListView(@NonNull GroupFSActivityForUser t) {
			return t.listView;
		}

		public ActivityListHandler(GroupFSActivityForUser t) {
			super(t);
		}

		@Override
		protected boolean onSuccess(int what, int responseId, String responseData, int viewState) {
			GroupFSActivityForUser groupFSActivityForUser = targetRef.get();
			if (groupFSActivityForUser == null) {
				return true;
			}
			// An unparsable body becomes an empty list, so the callbacks never get null and an
			// empty page shows the empty state.
			PagedQueryList<FSActivity> resourcePagedQueryList = JsonUtils.fromJson(responseData, new TypeToken<PagedQueryList<FSActivity>>() {
			});
			if (resourcePagedQueryList == null) {
				resourcePagedQueryList = new PagedQueryList<>();
			}

			// The three request codes mean refresh, load more and reset; any other code is
			// ignored.
			switch (what) {
				case R.id.mq:
					groupFSActivityForUser.onRefreshed(resourcePagedQueryList);
					break;
				case R.id.mr:
					groupFSActivityForUser.onMoreLoaded(resourcePagedQueryList);
					break;
				case R.id.ms:
					groupFSActivityForUser.onReset(resourcePagedQueryList);
					break;
			}

			return true;
		}

		@Override
		protected boolean onFailure(int what, int errorCode, String errorMessage, int viewState) {
			GroupFSActivityForUser groupFSActivityForUser = targetRef.get();
			if (groupFSActivityForUser == null) {
				return true;
			}
			// The raw error message is converted to a displayable text before it reaches the
			// screen's error callbacks.
			String errorDesc = RequestHandler.parseErrorMessage(errorMessage);
			switch (what) {
				case R.id.mq:
					groupFSActivityForUser.onRefreshError(errorCode, errorDesc);
					break;
				case R.id.mr:
					groupFSActivityForUser.onMoreError(errorCode, errorDesc);
					break;
				case R.id.ms:
					groupFSActivityForUser.onResetError(errorCode, errorDesc);
					break;
			}
			return true;
		}

		@Override
		protected boolean onComplete(int what, int errorCode, String errorMessage, int viewState) {
			GroupFSActivityForUser groupFSActivityForUser = targetRef.get();
			if (groupFSActivityForUser != null) {
				// Runs after each response: hides the loading indicator and ends the refresh
				// without marking the list as finished.
				groupFSActivityForUser.hideLoading();
				groupFSActivityForUser.finishRefresh(false);
			}
			return super.onComplete(what, errorCode, errorMessage, viewState);
		}

		@Override
		protected boolean onFinally(int what, int errorCode, String errorMessage, int viewState) {
			GroupFSActivityForUser groupFSActivityForUser = targetRef.get();
			if (groupFSActivityForUser != null) {
				// Ends the refresh again, this time passing whether more pages remain, so
				// load-more is disabled at the last page.
				groupFSActivityForUser.finishRefresh(groupFSActivityForUser.hasNoMore());
			}
			return super.onFinally(what, errorCode, errorMessage, viewState);
		}

	}

	/**
	 * Passed as the view for friend requests sent from the remark dialog; it locks the chat button
	 * while a request runs and updates the header when the contact changes.
	 */
	private class ContactSelectCallback implements UserInfoView {

		@NonNull
		@Override
		public Context getContext() {
			return GroupFSActivityForUser.this;
		}

		@Override
		public void showLoading2() {
			// The chat button is made unclickable so the same request cannot be sent twice; each
			// completion path makes it clickable again.
			headerHolder.chatButton.setClickable(false);
			GroupFSActivityForUser.this.showLoading();
		}

		@Override
		public void onRequestDone() {
			headerHolder.chatButton.setClickable(true);
			GroupFSActivityForUser.this.hideLoading();
		}

		@Override
		public void onRequestEmpty() {
			headerHolder.chatButton.setClickable(true);
			GroupFSActivityForUser.this.hideLoading();
		}

		@Override
		public void onRequestError(int cmd, @Nullable String message) {
			onRequestEmpty();
		}

		@Override
		public void onContactChanged(@Nullable Contact contact) {
			GroupFSActivityForUser.this.userGroup.setContact(contact);
			// Once a contact exists the chat button is hidden for good, which matches bindViews
			// showing it only when there is no contact.
			headerHolder.chatButton.setVisibility(View.GONE);
			headerHolder.chatButton.setClickable(false);
			GroupFSActivityForUser.this.loadingDialog.dismiss();
		}

		@NonNull
		@Override
		public String getUserName() {
			return StringUtils.nullToEmpty(FanShopApplication.getNickname());
		}

		@Override
		public long getTargetUserId() {
			return GroupFSActivityForUser.this.userGroup.getUserId();
		}

	}

	private class HeaderViewHolder implements View.OnClickListener {

		private View headerView;
		private SimpleDraweeView avatarView;
		private TextView[] detailViews;
		protected TextView chatButton;
		protected TextView profileButton;

		public HeaderViewHolder() {
			// Inflated with listView as parent but not attached, then added as a list header, so
			// listView must already exist.
			this.headerView = getLayoutInflater().inflate(R.layout.fq, listView, false);
			listView.addHeaderView(headerView);

			findViews();
			bindListeners();
		}

		@Nullable
		private String formatWithPrefix(@Nullable String name, @Nullable @StringRes Integer labelId) {
			if (TextUtils.isEmpty(name)) {
				return null;
			}
			if (labelId == null) {
				return name;
			}
			String prefixString = Utils.getStringRes(labelId);
			return prefixString + name;
		}

		private void openUserProfile(@NonNull Contact contact) {
			if (ChatMessage.ChatType.isContactChat(chatType)) {
				finish();
			} else {
				UserInfoActivity.startContactChat(GroupFSActivityForUser.this, contact);
			}
		}

		private void bindNames(@Nullable String userName, @Nullable String userNickName, @Nullable String remarkName) {
			String namePrefix = formatWithPrefix(userName, null);
			String nickPrefix = formatWithPrefix(userNickName, null);
			formatWithPrefix(remarkName, null);

			// only the alias and the nickname are shown
			String[] details = new String[2];
			details[0] = namePrefix;
			details[1] = nickPrefix;
			bindDetails(details);
		}

		private void bindDetails(@Nullable String[] details) {
			// A null or empty array clears every detail view.
			if (Utils.isEmptyArray(details)) {
				for (TextView view : detailViews) {
					view.setText("");
				}
				return;
			}

			// For example, two details and three views set views 0 and 1 and clear view 2; extra
			// details beyond the view count are dropped.
			int length = Math.min(details.length, detailViews.length);
			int i = 0;
			for (; i < length; i++) {
				detailViews[i].setText(details[i]);
			}
			for (; i < detailViews.length; i++) {
				detailViews[i].setText("");
			}
		}

		private void findViews() {
			avatarView = (SimpleDraweeView) headerView.findViewById(R.id.a3m);
			detailViews = new TextView[detailViewIds.length];
			for (int i = 0; i < detailViewIds.length; i++) {
				detailViews[i] = (TextView) headerView.findViewById(detailViewIds[i]);
			}
			chatButton = (TextView) headerView.findViewById(R.id.a91);
			profileButton = (TextView) headerView.findViewById(R.id.adn);
			this.chatButton.setText(R.string.aee);
		}

		private void bindListeners() {
			avatarView.setOnClickListener(this);
			chatButton.setOnClickListener(this);
			profileButton.setOnClickListener(this);
		}

		private void onAvatarClick() {
			String avatarUrl = userGroup.getPortraitQc();
			// Without a portrait URL the avatar tap does nothing.
			if (TextUtils.isEmpty(avatarUrl)) {
				return;
			}

			FileShareHelper.showOnlinePhoto(GroupFSActivityForUser.this, avatarUrl, R.drawable.lz);
		}

		private void showRemarkDialog() {
			final UserInfoView userInfoView = contactCallback;
			Context context = userInfoView.getContext();
			final String userName = userInfoView.getUserName();
			String title = Utils.getStringRes(R.string.cg);
			String hint = Utils.getStringRes(R.string.cf);
			// The group name, when it is stored locally, picks the message string that includes
			// it; otherwise a message with just the user name is used.
			FSGroup group = FSGroup.getStaticDbHelper().get(Long.valueOf(userGroup.getGroupId()));
			String groupName = group == null ? null : group.getName();
			String message = groupName == null ? StringUtils.getFormattedString(R.string.cd, StringUtils.nullToEmpty(userName))
					: StringUtils.getFormattedString(R.string.ce, groupName, StringUtils.nullToEmpty(userName));
			String positiveText = Utils.getStringRes(R.string.cc);
			String negativeText = Utils.getStringRes(R.string.c8);
			Integer colorPositive = Utils.getColorRes(R.color.pw);
			Integer colorNegative = Utils.getColorRes(R.color.c4);
			DialogFactory.showEditDialogWithThreeButtons(context, null, title, hint, message, positiveText, null, negativeText, colorPositive, colorNegative, colorNegative, new DialogFactory.EditDialogCallback() {
				@Override
				public void onPositiveClick(DialogInterface dialog, String content) {
					content = content == null ? "" : content.trim();
					// The text is trimmed first; over 50 characters shows a toast and keeps the
					// dialog open so the user can shorten it.
					if (content.length() > 50) {
						Utils.showResToast(R.string.ca);
					} else {
						UserInfoActivity.sendFriendRequest(userInfoView, content, false, false, false, userGroup.getGroupId());
						dialog.dismiss();
					}
				}

				@Override
				public void onNegativeClick(DialogInterface dialog, String content) {
					content = content == null ? "" : content.trim();
					if (content.length() > 50) {
						Utils.showResToast(R.string.ca);
					} else {
						// The same request as the positive button, except that the third argument
						// is true.
						UserInfoActivity.sendFriendRequest(userInfoView, content, true, false, false, userGroup.getGroupId());
						dialog.dismiss();
					}
				}

				@Override
				public void onNeutralClick(DialogInterface dialog, String content) {
					dialog.dismiss();
				}
			});
		}

		private void onProfileClick() {
			Contact contact = userGroup.getContact();
			// The contact screen is used only when the item is a contact and a contact is loaded;
			// otherwise the group-member chat screen opens.
			if (userGroup.isContactItem() && contact != null) {
				openUserProfile(contact);
			} else {
				openGroupProfile();
			}
		}

		private void openGroupProfile() {
			// When the screen was opened from that same kind of chat, finishing returns to it
			// instead of opening another copy.
			if (ChatMessage.ChatType.E_GROUP_FRIEND_CHAT == chatType) {
				finish();
			} else {
				UserInfoActivity.startGroupFriendChat(GroupFSActivityForUser.this, userGroup.getUserId(), userGroup.getGroupId());
			}
		}

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			switch (viewId) {
				case R.id.a3m:
					onAvatarClick();
					break;
				case R.id.a91:
					showRemarkDialog();
					break;
				case R.id.adn:
					onProfileClick();
					break;
			}
		}

		public void resetViews() {
			FrescoImageUtils.setImageResource(avatarView, R.drawable.lz);
			for (TextView view : detailViews) {
				view.setText("");
			}
			chatButton.setVisibility(View.GONE);
			profileButton.setVisibility(View.GONE);
		}

		public void bindViews() {
			GroupUser groupUser = userGroup.getGroupUser();
			UserInNonGroup.UserBrief userBrief = userGroup.getUserBrief();
			Contact contact = userGroup.getContact();

			String avatarUrl = userGroup.getPortraitQc();
			String alias = groupUser == null ? null : groupUser.getAlias();
			String nickname = userBrief == null ? null : userBrief.getNickname();
			String remarkName = contact == null ? null : contact.getRemarkName();

			// The current user sees neither button; another user sees the profile button, plus the
			// chat button while there is no contact.
			int chatVisible = View.GONE;
			int profileVisible = View.VISIBLE;
			if (FanShopApplication.isCurrentUser(userGroup.getUserId())) {
				profileVisible = View.GONE;
			} else if (userGroup.getContact() == null) {
				chatVisible = View.VISIBLE;
			}

			ImageLoader.loadImage(avatarUrl, avatarView, R.drawable.lz);
			bindNames(alias, nickname, remarkName);
			profileButton.setVisibility(profileVisible);
			this.chatButton.setVisibility(chatVisible);
		}
	}

	public static class LaunchParams extends BaseAActivity.ActivityLauncher {

		private Long userId = null;
		private ChatMessage.ChatType chatType = ChatMessage.ChatType.E_NON;
		private Long groupId = null;
		private FSGroupMember member = null;

		@NonNull
		@Override
		protected Class<?> getTargetClass() {
			return GroupFSActivityForUser.class;
		}

		@Override
		public void prepareIntent(@NonNull Intent intent) {
			super.prepareIntent(intent);

			// Missing ids read back as the illegal defaults, which parseIntent then rejects.
			this.userId = intent.getLongExtra("user_id", FSUser.getIllegalId_long());
			this.chatType = ChatMessage.ChatType.get(intent.getIntExtra("from_chat_type", ChatMessage.ChatType.E_NON.getValue()));
			this.groupId = intent.getLongExtra("group_id", FSGroup.getIllegalId_long());
			// The member arrives as JSON and is parsed back into an FSGroupMember.
			this.member = AppUtils.getJsonExtra(intent, "member", FSGroupMember.class);
		}

		@Nullable
		@Override
		public Bundle getExtras() {
			// Missing ids are filled from the member and conflicting ids reject the launch. For
			// example, with userId null and a member for user 42 in group 7, userId becomes 42;
			// with userId 43 instead, the method returns null.
			if (member != null) {
				if (this.userId == null) {
					this.userId = (long) member.getMember().getId();
				} else if (!this.userId.equals((long) member.getMember().getId())) {
					Logger.d(TAG, "wrong user id");
					return null;
				}

				if (this.groupId == null) {
					this.groupId = (long) member.getGroup();
				} else if (!this.groupId.equals((long) member.getGroup())) {
					Logger.d(TAG, "wrong group id");
					return null;
				}
			}

			if (!FSUser.isLegalId(this.userId) || !FSGroup.isLegalId(this.groupId)) {
				Logger.d(TAG, "wrong data");
				return null;
			}

			// The base extras come first, and a null from the base class cancels the launch.
			Bundle bundle = super.getExtras();
			if (bundle == null) {
				return null;
			}

			bundle.putLong("user_id", this.userId);
			// The chat type is normalized before it is stored as its int value, and prepareIntent
			// reads that value back.
			this.chatType = ChatMessage.ChatType.get(this.chatType);
			bundle.putInt("from_chat_type", this.chatType.getValue());
			bundle.putLong("group_id", this.groupId);
			if (member != null) {
				AppUtils.putJson(bundle, "member", member);
			}
			return bundle;
		}

		public void setChatType(ChatMessage.ChatType chatType) {
			this.chatType = chatType;
		}

		public void setGroupId(Long groupId) {
			this.groupId = groupId;
		}

		public void setMember(FSGroupMember member) {
			this.member = member;
		}

		public void setUserId(Long userId) {
			this.userId = userId;
		}

		public Long getUserId() {
			return userId;
		}

		public ChatMessage.ChatType getChatType() {
			return chatType;
		}

		public Long getGroupId() {
			return groupId;
		}

		public FSGroupMember getMember() {
			return member;
		}

	}

}

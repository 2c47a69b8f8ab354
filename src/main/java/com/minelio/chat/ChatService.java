/*
 * Keeps a socket.io connection to the chat server open inside an Android Service, and turns each
 * binary protobuf payload it receives into database writes, system notifications and in-app
 * broadcasts. onCreate builds a fresh socket, registers the listeners and connects. Each message
 * listener parses its payload and passes it to handleCosMsg or handleCosSmallMsg, which acks where
 * needed and then hands every content block to a handler for its type. Connection state lives in
 * static fields, so static helpers such as startIfNeeded, isConnected and hasReconnectFailed can
 * read it without an instance. On connect the service pulls offline history, resends pending
 * outgoing messages and runs a friendship cleanup; onDestroy removes the listeners and closes the
 * socket.
 */
package com.minelio.chat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.chat.broadcast.AckBroadcast;
import com.minelio.chat.broadcast.BroadcastMessage;
import com.minelio.chat.broadcast.ChatMessageBroadcast;
import com.minelio.chat.broadcast.ConnectionStateBroadcast;
import com.minelio.chat.broadcast.ConsultAckEvent;
import com.minelio.chat.broadcast.ConsultBroadcast;
import com.minelio.chat.broadcast.ConsultShuntEvent;
import com.minelio.chat.broadcast.FanShopBroadcast;
import com.minelio.chat.broadcast.FavoListBroadcast;
import com.minelio.chat.broadcast.FriendEvent;
import com.minelio.chat.broadcast.GroupBroadcast;
import com.minelio.chat.broadcast.ShopOpenBroadcast;
import com.minelio.chat.broadcast.UnreadCountEvent;
import com.minelio.comproto.ComProtoActivity;
import com.minelio.comproto.ComProtoComment;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoCosMsg;
import com.minelio.comproto.ComProtoError;
import com.minelio.comproto.ComProtoLike;
import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.comproto.ComProtoMsgSys;
import com.minelio.comproto.ComProtoMsgSysAck;
import com.minelio.comproto.ComProtoMsgSysNotice;
import com.minelio.comproto.ComProtoMsgSysRecall;
import com.minelio.comproto.ComProtoMsgText;
import com.minelio.comproto.ComProtoSmallmsg;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.AppPrefs;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.cos.UserPreferences;
import com.minelio.like.addmenu.GroupAppAddActivity;
import com.minelio.like.group.GroupMemberJoinActivity;
import com.minelio.me.MessageCenterActivity;
import com.minelio.me.OrderItemsDetails;
import com.minelio.me.UserInfoActivity;
import com.minelio.me.setting.ShopGroupInvitationActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatFile;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessage.ChatType;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.ConsultChatMessage;
import com.minelio.model.chat.ConsultChatMessageNew;
import com.minelio.model.chat.ConsultMainTable;
import com.minelio.model.chat.ConsultSendMessage;
import com.minelio.model.chat.ConsultSendPicture;
import com.minelio.model.chat.Contact;
import com.minelio.model.chat.FriendshipDelete;
import com.minelio.model.chat.MultiChatMessage;
import com.minelio.model.chat.SendChatMessageAudioWrapper;
import com.minelio.model.chat.SendChatMessageFileWrapper;
import com.minelio.model.chat.SendChatMessagePictureWrapper;
import com.minelio.model.chat.SendChatMessageTextWrapper;
import com.minelio.model.chat.ShopListTable;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.model.chat.notify.HNotify;
import com.minelio.model.like.GroupNotify;
import com.minelio.model.like.MessageBox;
import com.minelio.model.like.MyFavo;
import com.minelio.model.me.FSLogistics;
import com.minelio.model.me.Order;
import com.minelio.model.me.OrderRefund;
import com.minelio.model.shop.Staff;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSFriendNewPost;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSSurveyFile;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.Member;
import com.minelio.model.social.NotificationLevel;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.user.UserInGroup;
import com.minelio.model.user.UserInNonGroup;
import com.minelio.model.util.Setting;
import com.minelio.net.HttpApi;
import com.minelio.net.HttpManager;
import com.minelio.shopping.CouponActivity;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.AppUtils;
import com.minelio.util.NotificationUtils;
import com.minelio.util.NotificationUtils.NotificationType;
import com.minelio.util.activity.CiiiSurveyActivity;
import com.minelio.util.activity.CosAppActivity;
import com.minelio.util.background.GroupSyncManager;
import com.minelio.util.badge.AppBadgeCounter;
import com.google.protobuf.InvalidProtocolBufferException;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

public class ChatService extends Service {

	protected static final String TAG = "ChatService";

	/**
	 * Carries what a chat notification needs: title parts, sender, unread count, notification id
	 * and type. Ids start at AbsModel's illegal id, names at null and the count at 0, so each
	 * builder fills only what its chat type uses. Callers treat a null result, or a null
	 * notificationType, as "show nothing".
	 */
	public static class NotifyInfo {
		
		public long groupId = AbsModel.getIllegalId_long();
		public String groupName = null;
		public long shopId = AbsModel.getIllegalId_long();
		public String shopName = null;
		public long channelId = AbsModel.getIllegalId_long();
		public String channelName = null;
		public long senderId = AbsModel.getIllegalId_long();
		public String senderName = null;
		
		public int unreadCount = 0;
		
		public long notifyId = AbsModel.getIllegalId_long();
		public NotificationUtils.NotificationType notificationType = null;

		/**
		 * A missing summary and a non-positive count both give 0. For example, a summary reporting
		 * 3 unread gives 3, and one reporting -1 gives 0, so formatNotifyTitle never sees a
		 * negative count from here.
		 */
		public void setUnreadFrom(@Nullable ChatMessageSummary summary) {
			this.unreadCount = summary != null && summary.getUnreadMessageNum() > 0 ?  summary.getUnreadMessageNum() : 0;
		}

	}
	
	/**
	 * Relies on isRunning, which onCreate sets and onDestroy clears. A start request issued while
	 * the service already runs goes to the existing instance, because Android does not create a
	 * second instance of a started service.
	 */
	public static void startIfNeeded(@NonNull Context context) {
		if (!isRunning) {
			startService(context);
		}
	}

	protected PowerManager.WakeLock wakeLock = null;
	
	/**
	 * Holds the first Set-Cookie value seen in any transport response, stored verbatim by
	 * saveCookieFromResponse. addCookieHeaders appends it to every later handshake. It is static,
	 * so it outlives a single service instance within the process.
	 */
	protected static String sessionCookie;

	/**
	 * Static state shared by all instances and the static helpers. isRunning mirrors the create
	 * and destroy lifecycle. isConnected stops onConnected from running twice and is cleared on
	 * disconnect and destroy. reconnectAttempts counts attempts since the last successful connect,
	 * and both onConnected and onDestroy reset it to 0.
	 */
	protected static boolean isRunning = false;
	protected static boolean isConnected = false;
	protected static int reconnectAttempts = 0;

	/**
	 * System property holding the base address ("http://127.0.0.1:PORT") of a local chat server.
	 * Unset, the chat host goes where HttpApi.BACKEND_PROPERTY points the app's hosts.
	 */
	public static final String CHAT_SERVER_PROPERTY = "minelio.chat";

	/**
	 * The static initializer builds one socket at class load, and onCreate replaces it with a new
	 * one on each start. The value is null when the address cannot be parsed; the later
	 * socket.io() call then throws, and onCreate's catch logs "socket connect error".
	 */
	protected static Socket socket = newSocket();

	@Nullable
	protected static Socket newSocket() {
		try {
			IO.Options options = new IO.Options();
			options.transports = new String[]{"websocket"};
			String chatServer = System.getProperty(CHAT_SERVER_PROPERTY);
			return IO.socket(TextUtils.isEmpty(chatServer) ? HttpApi.resolveUrl("https://chat.example/chat") : chatServer + "/chat", options);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			LogUtils.Logger2.d(TAG, "socket create error");
			return null;
		}
	}

	/**
	 * Applies three filters before storing an upgrade prompt: the message must exist, it must name
	 * app "COS" and device type "Android", and its version must be newer than both the built-in
	 * version and any version already recorded. Only a message passing all three is written to the
	 * upgrade preferences. handleUpgradeNotice always sets app and device to those values, so for
	 * that caller only the version checks can reject.
	 */
	private void handleUpgradeNotify(@NonNull HNotify.HNotifyUpgrade upgradePromote) {
		if (upgradePromote.getMessage() == null) {
			LogUtils.Logger2.d("on notify upgrade", "get null message");
		} else if (!"COS".equals(upgradePromote.getMessage().getApp()) || !"Android".equals(upgradePromote.getMessage().getDevice_type())) {
			LogUtils.Logger2.d("on notify upgrade", "get msg not for cos android");
		} else {
			String versionName = upgradePromote.getMessage().getLatest_version();
			// Compares against the same "2.5.2" literal that addCookieHeaders sends as
			// clientversion. A result of 0 or less drops the prompt. For example, "2.5.2" gives 0
			// and is ignored, while "2.6.0" gives a positive result and goes on to the
			// stored-version check.
			if (AppUtils.compareVersions(versionName, "2.5.2") <= 0) {
				LogUtils.Logger2.d("on notify upgrade", "get old version, cmp with cur version");
			} else {
				AppPrefs.UpgradePrefs upgradePrefs = new AppPrefs(this).upgradePrefs();
				HNotify.HNUpgrade hnUpgrade = HNotify.HNUpgrade.loadFrom(upgradePrefs);
				// A stored record whose version is newer than the incoming one keeps its place.
				// For example, with "2.7.0" stored and "2.6.0" incoming the comparison is
				// negative, and nothing is written. An equal or newer incoming version, or no
				// stored record, overwrites the preferences.
				if (hnUpgrade != null &&
						hnUpgrade.getLatest_version() != null &&
						AppUtils.compareVersions(versionName, hnUpgrade.getLatest_version()) < 0) {
					LogUtils.Logger2.d("on notify upgrade", "get old version, cmp with logged version");
				} else {
					upgradePromote.getMessage().writeTo(upgradePrefs);
				}
			}
		}
	}


	public static boolean isConnected() {
		return isConnected;
	}

	public static void startService(@NonNull Context context) {
		Context appContext = context.getApplicationContext();
		context.startService(new Intent(appContext, ChatService.class));
	}

	/**
	 * Becomes true once the counter reaches five and stays true until onConnected or onDestroy
	 * resets it to 0. onReconnectAttempt sends the state-3 broadcast exactly on the fifth attempt,
	 * when this first turns true.
	 */
	public static boolean hasReconnectFailed() {
		return reconnectAttempts >= 5;
	}

	public static void stopService(@NonNull Context context) {
		context.stopService(new Intent(context.getApplicationContext(), ChatService.class));
	}

	/**
	 * The socket.io Manager emits EVENT_TRANSPORT for each transport it creates, including the
	 * ones created by reconnects. Hooking the request-headers and response-headers events here
	 * puts the cookie header on every handshake and captures any Set-Cookie reply. Each anonymous
	 * Runnable is run directly with run(), so all of this work stays on the socket library's event
	 * thread.
	 */
	final Emitter.Listener transportListener = new Emitter.Listener() {

		@Override
		public void call(final Object... arg0) {
			new Runnable() {
				
				@Override
				public void run() {
					Transport transport = (Transport) arg0[0];

					transport.on(Transport.EVENT_REQUEST_HEADERS, new Emitter.Listener() {
						
						@Override
						public void call(final Object... arg0) {
							new Runnable() {
								
								@Override
								public void run() {
									@SuppressWarnings("unchecked")
									Map<String, List<String>> headers = (Map<String, List<String>>) arg0[0];
									ChatService.this.addCookieHeaders(headers);
								}
							}.run();
						}
					}).on(Transport.EVENT_RESPONSE_HEADERS, new Emitter.Listener() {
						
						@Override
						public void call(final Object... arg0) {
							new Runnable() {
								
								@Override
								public void run() {
									@SuppressWarnings("unchecked")
									Map<String, List<String>> headers = (Map<String, List<String>>) arg0[0];
									ChatService.this.saveCookieFromResponse(headers);
								}
							}.run();
						}
					});
				}
			}.run();
		}
	};

	/**
	 * Handles a full COS protocol message received from the chat socket.
	 */
	final Emitter.Listener cosMsgListener = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			new Runnable() {

				@Override
				public void run() {
					LogUtils.Logger2.d(TAG, "receive a cosMsg");
					try {
						// args[0] must be the raw byte[] of the "fsComProto" event. A protobuf
						// parse failure is logged and the payload dropped. Any other exception
						// from parsing or handling is printed and caught here, so one bad message
						// does not leave the listener.
						ComProtoCosMsg.COSMSG cosMsg = ComProtoCosMsg.COSMSG.parseFrom((byte[]) args[0]);
						ChatService.this.handleCosMsg(cosMsg);
					} catch (InvalidProtocolBufferException e1) {
						e1.printStackTrace();
						LogUtils.Logger2.d(TAG, "wrong cos msg");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.run();
		}
	};

	/**
	 * Handles a small COS protocol message, such as a badge update.
	 */
	final Emitter.Listener cosSmallMsgListener = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			new Runnable() {

				@Override
				public void run() {
					LogUtils.Logger2.d(TAG, "receive a cosSmallMsg");
					try {
						// Works like cosMsgListener for the "fsComProtoSmallMsg" event: it parses
						// the bytes as COSSMALLMSG and passes the result to handleCosSmallMsg.
						// Failures are logged or printed rather than thrown.
						ComProtoCosMsg.COSSMALLMSG cosSmallMsg = ComProtoCosMsg.COSSMALLMSG.parseFrom((byte[]) args[0]);
						ChatService.this.handleCosSmallMsg(cosSmallMsg);
					} catch (InvalidProtocolBufferException e1) {
						e1.printStackTrace();
						LogUtils.Logger2.d(TAG, "wrong cos msg");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.run();
		}
	};

	/**
	 * Each of the five lifecycle listeners below forwards its event to one protected hook
	 * (onConnected, onReconnectAttempt, onDisconnect, onReconnect, onError) on the calling thread.
	 * Subclasses can change the behaviour by overriding the hook without touching the registration
	 * in onCreate and onDestroy.
	 */
	final Emitter.Listener connectListener = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			new Runnable() {

				@Override
				public void run() {
					ChatService.this.onConnected();
				}
			}.run();
		}
	};

	final Emitter.Listener reconnectAttemptListener = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			new Runnable() {

				@Override
				public void run() {
					ChatService.this.onReconnectAttempt();
				}
			}.run();
		}
	};

	final Emitter.Listener disconnectListener = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			new Runnable() {

				@Override
				public void run() {
					ChatService.this.onDisconnect();
				}
			}.run();
		}
	};

	final Emitter.Listener reconnectListener = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			new Runnable() {

				@Override
				public void run() {
					ChatService.this.onReconnect();
				}
			}.run();
		}
	};

	final Emitter.Listener errorListener = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			new Runnable() {

				@Override
				public void run() {
					ChatService.this.onError();
				}
			}.run();
		}
	};

	/**
	 * Retries the server-side deletion of each friendship queued locally in FriendshipDelete. A
	 * local record is removed only when its id is legal and the delete call returns an empty
	 * collection. Any other outcome leaves the record in place, so the next sync from onConnected
	 * tries it again. An empty queue returns at once.
	 */
	protected static void cleanupInvalidFriendships() {
		List<Long> targetIds = FriendshipDelete.getStaticDbHelper().getAllIds();
		if (targetIds.size() == 0) {
			return;
		}
		for (Long targetId : targetIds) {
			if (!AbsModel.isLegalId(targetId)
					|| !Utils.isCollectionEmpty(HttpManager.getInstance().deleteFriendship(targetId.longValue()).execute())) {
				continue;
			}
			FriendshipDelete.getStaticDbHelper().deleteById(targetId);
		}
	}

	/**
	 * Shows the friend-request notification and returns the sender's id for the FriendEvent that
	 * handleFriendApplyNotice sends. FanShopApplication.saveSessionCount(1) is called before any
	 * message text is built. The tap intent opens NewContacts.
	 */
	protected long handleFriendInvite(@NonNull ComProtoMsgSysNotice.MsgSysNoticeFriend msgSysNoticeFriend) {
		FanShopApplication.saveSessionCount(1);
		long otherUserId = msgSysNoticeFriend.getFriendFrom();
		String otherUserName = StringUtils.nullToEmpty(msgSysNoticeFriend.getFriendFromNickname());

		Intent intent = new Intent(this, NewContacts.class);
		String message = null;

		// get prompt info
		boolean onlyToChat = msgSysNoticeFriend.getChatOnly();
		boolean isUpgrading = msgSysNoticeFriend.getUpgrading();

		// With both chat-only and upgrading set, the stored contact name is preferred over the
		// nickname in the notice, and a2d is used. Otherwise a2c is used with the nickname and an
		// o3 or p9 label: o3 when the request is chat-only, p9 when it is not.
		if (onlyToChat && isUpgrading) {
			Contact contact = Contact.getStaticDbHelper().findById(otherUserId);
			String name = contact == null || TextUtils.isEmpty(contact.getStringName()) ? otherUserName : contact.getStringName();
			message = StringUtils.getFormattedString(R.string.a2d, name);
		} else if (onlyToChat) {
			message = StringUtils.getFormattedString(R.string.a2c, otherUserName, StringUtils.nullToEmpty(Utils.getStringRes(R.string.o3)));
		} else {
			message = StringUtils.getFormattedString(R.string.a2c, otherUserName, StringUtils.nullToEmpty(Utils.getStringRes(R.string.p9)));
		}

		// set notification
		NotificationUtils.showMessage(this, message,  intent,
				otherUserId, NotificationType.E_FRIEND_APPLY);

		// return user id
		return otherUserId;
	}

	/**
	 * Only E_CONSULT produces a result; any other chat type returns null, and the caller then
	 * shows nothing. The shop id is read first and sets the notification id through genOriId. The
	 * shop name and a group-scoped sender name are applied only when the shop row exists and has a
	 * non-empty name. A null group on the shop row becomes the illegal id before the name lookup.
	 */
	@Nullable
	protected NotifyInfo buildConsultNotifyInfo(@NonNull ConsultChatMessageNew consultChatMessageNew, @Nullable String possibleUserName) {
		NotifyInfo notifyInfo = new NotifyInfo();
		notifyInfo.senderId = consultChatMessageNew.getStaffUserId();
		notifyInfo.senderName = possibleUserName;
		notifyInfo.setUnreadFrom(ChatMessageSummary.getStaticDbHelper().findByMessage(consultChatMessageNew));

		switch (consultChatMessageNew.getChatType()) {
			case E_CONSULT:
				notifyInfo.shopId = consultChatMessageNew.getShopId();
				// ChatDatabase.loadShop takes an int, so the long shop id is narrowed here. Ids
				// above Integer.MAX_VALUE would wrap to a different key.
				ShopListTable shopListTable = ChatDatabase.getInstance().loadShop((int) notifyInfo.shopId);
				if (shopListTable != null && !TextUtils.isEmpty(shopListTable.getName())) {
					notifyInfo.shopName = shopListTable.getName();
					
					int groupId;
					if (shopListTable.getGroup() == null) {
						groupId = AbsModel.getIllegalId();
					} else {
						groupId = shopListTable.getGroup();
					}
					
					String name = UserInGroup.getName(notifyInfo.senderId, (long) groupId);
					notifyInfo.senderName = TextUtils.isEmpty(name) ? notifyInfo.senderName : name;
				}
				notifyInfo.notificationType = NotificationType.E_CONSULT_MESSAGE;
				notifyInfo.notifyId = notifyInfo.notificationType.genOriId(notifyInfo.shopId);
				return notifyInfo;
			default:
				break;
		}
		
		return null;
	}

	/**
	 * E_MULTI_CHAT keys its notification on the channel id and leaves channelName null, so
	 * notifyIncomingMessage keeps the default title for it. E_FANDOM_MULTI_CHAT keys on the group
	 * id and resolves group and member names. Any other chat type returns null.
	 */
	@Nullable
	protected NotifyInfo buildMultiNotifyInfo(@NonNull MultiChatMessage multiChatMessage, @Nullable String possibleUserName) {
		NotifyInfo notifyInfo = new NotifyInfo();
		notifyInfo.senderId = multiChatMessage.getSenderId();
		notifyInfo.senderName = possibleUserName;
		notifyInfo.setUnreadFrom(ChatMessageSummary.getStaticDbHelper().findByMessage(multiChatMessage));

		switch (multiChatMessage.getChatType()) {
			case E_MULTI_CHAT:
				notifyInfo.channelId = multiChatMessage.getChannelId();
				notifyInfo.channelName = null;
				notifyInfo.notificationType = NotificationType.E_MULTI_CHAT;
				notifyInfo.notifyId = notifyInfo.notificationType.genOriId(notifyInfo.channelId);
				return notifyInfo;

			case E_FANDOM_MULTI_CHAT:
				// check setting
				GroupMine targetGroupMine = GroupMine.getStaticDbHelper().findById(multiChatMessage.getGroupId());

				// The user's GroupMine row decides whether fandom group chat may alert. A missing
				// row, or a notification level whose canShowNotify() is false, returns null before
				// any name lookup, so muted groups get no notification.
				if (targetGroupMine == null || !targetGroupMine.getNotificationLevel().canShowNotify()) {
					return null;
				}

				notifyInfo.groupId = multiChatMessage.getGroupId();
				String groupName = FSGroup.getName(notifyInfo.groupId);
				notifyInfo.groupName = TextUtils.isEmpty(groupName) ? notifyInfo.groupName : groupName;
				String name = UserInGroup.getName(notifyInfo.senderId, notifyInfo.groupId);
				notifyInfo.senderName = TextUtils.isEmpty(name) ? notifyInfo.senderName : name;
				notifyInfo.notificationType = NotificationType.E_FANDOM_MULTI_CHAT;
				notifyInfo.notifyId = notifyInfo.notificationType.genOriId(notifyInfo.groupId);
				return notifyInfo;
			default:
				break;
		}

		return null;
	}

	/**
	 * E_FRIEND_CHAT and E_DIRECT_CHAT share one path: a non-group display name and a notification
	 * id built from the sender id. E_GROUP_FRIEND_CHAT may carry a group. Other chat types return
	 * null. In every path the name passed in is kept unless the local lookup returns a non-empty
	 * name.
	 */
	@Nullable
	protected NotifyInfo buildSingleNotifyInfo(@NonNull SingleChatMessage singleChatMessage, @Nullable String possibleUserName) {
		ChatType chatType = singleChatMessage.getChatType();
		NotifyInfo notifyInfo = new NotifyInfo();
		notifyInfo.senderId = singleChatMessage.getUserId();
		notifyInfo.senderName = possibleUserName;
		notifyInfo.setUnreadFrom(ChatMessageSummary.getStaticDbHelper().findByMessage(singleChatMessage));

		switch (chatType) {
			case E_FRIEND_CHAT:
			case E_DIRECT_CHAT:
				String name = UserInNonGroup.getName(notifyInfo.senderId);
				if (!TextUtils.isEmpty(name)) {
					notifyInfo.senderName = name;
				}
				notifyInfo.notificationType = NotificationType.E_CONTACT_CHAT;
				notifyInfo.notifyId = notifyInfo.notificationType.genOriId(notifyInfo.senderId);
				return notifyInfo;
			case E_GROUP_FRIEND_CHAT:
				Long groupId = singleChatMessage.getGroupId();
				
				// With a known group, the sender's group-scoped name and the group name are used.
				// Without one, groupId keeps its illegal default, and genOriId below combines the
				// sender id with that illegal value.
				if (groupId != null) {
					// group chat
					name = UserInGroup.getName(notifyInfo.senderId, groupId);
					notifyInfo.groupId = groupId;
					String groupName = FSGroup.getName(groupId);
					if (!TextUtils.isEmpty(groupName)) {
						notifyInfo.groupName = groupName;
					}
				} else {
					// no group known, fall back to the non-group name
					name = UserInNonGroup.getName(notifyInfo.senderId);
				}
				
				if (!TextUtils.isEmpty(name)) {
					notifyInfo.senderName = name;
				}
				notifyInfo.notificationType = NotificationType.E_GROUP_FRIEND_CHAT;
				notifyInfo.notifyId = notifyInfo.notificationType.genOriId(notifyInfo.senderId, notifyInfo.groupId);
				return notifyInfo;
			default:
				break;
		}

		return null;
	}

	/**
	 * An unread count of 0 or 1 uses a23 with the title alone. Higher counts use a24, which also
	 * receives the count. For example, 5 unread gives getFormattedString(a24, title, 5).
	 */
	@NonNull
	protected String formatNotifyTitle(@NonNull String title, int unreadCount) {
		if (unreadCount <= 1) {
			return StringUtils.getFormattedString(R.string.a23, title);
		} else {
			return StringUtils.getFormattedString(R.string.a24, title, unreadCount);
		}
	}

	/**
	 * Posts a ConnectionStateBroadcast. In this class onConnected sends 1, onDisconnect sends 2,
	 * and onReconnectAttempt sends 3 on the fifth attempt.
	 */
	public void sendStateBroadcast(int state) {
		ConnectionStateBroadcast childEvent = new ConnectionStateBroadcast();
		childEvent.state = state;
		childEvent.send(this);
	}

	/**
	 * Ignores illegal ids. getGroupIdFromAck returns the illegal id when the ack has no
	 * fandom-single info, so that case deletes nothing.
	 */
	protected void removeGroup(long targetGroupId) {
		if (AbsModel.isLegalId(targetGroupId)) {
			FSGroup.getStaticDbHelper().deleteById(targetGroupId);
		}
	}

	protected void onEmptyGroupEvent(long targetGroupId, long targetUserId) {
	}

	/**
	 * Resolves the author's display name in steps: it loads the member from the database,
	 * refreshes it from the server, supplies the alias carried by the message, and takes
	 * getNameNonNull(). Pending tab 0 is set before the notification, so tapping it opens
	 * MainActivity on that tab. Friend groups use the a1s text; other groups use a1t, which also
	 * receives the group name.
	 */
	protected void notifyGroupActivity(long authorId, @Nullable String possibleAuthor,
									   long groupId, @Nullable String possibleGroupName, long activityId) {
		UserInGroup userInGroup = new UserInGroup(authorId, groupId);
		userInGroup.initFromDb();
		userInGroup.updateFromServer();
		userInGroup.setPossibleGroupUser(possibleAuthor);
		String authorName = userInGroup.getNameNonNull();

		Intent intent = new Intent(this, MainActivity.class);
		MainActivity.setPendingTab(0);

		String message;
		if (FSGroup.isFriendGroup(groupId)) {
			message = StringUtils.getFormattedString(R.string.a1s, authorName);
		} else {
			message = StringUtils.getFormattedString(R.string.a1t, authorName, possibleGroupName);
		}

		NotificationUtils.showMessage(this, message,  intent,
				activityId, NotificationType.E_ACTIVITY);

	}

	/**
	 * Stores a referred activity in the message box and may alert the user. The duplicate check
	 * runs first, and only a new message is given a generated id. The author is saved, the unread
	 * entry and the notification are each gated by the message's own notification level, and a
	 * GroupBroadcast with type 4 is sent for every message that passes the duplicate check.
	 */
	protected void handleActivityMessage(@NonNull ComProtoActivity.MSGACTIVITY cosMsgActivity) {

		long groupId = cosMsgActivity.getFandomInfo().getGroupId();
		String possibleGroup = StringUtils.nullToEmpty(cosMsgActivity.getFandomInfo().getGroupName());
		String possibleUserName = cosMsgActivity.getFandomInfo().getActivityAuthor().getAlias();
		NotificationLevel notificationLevel = NotificationLevel.get(cosMsgActivity.getNotificationLevel());

		MessageBox messageBox = new MessageBox();
		messageBox.from(cosMsgActivity);

		// duplicate check
		MessageBox duplicate = MessageBox.getStaticDbHelper().findByHash(MessageBox.Type.E_ACTIVITY, messageBox.getMsg_hash());
		// A match by hash, or failing that by activity id, counts as already handled. Repeated
		// pushes of the same activity therefore stop here, with no second unread entry or
		// notification.
		if (duplicate == null) {

			duplicate = MessageBox.getStaticDbHelper().findByActivityId(messageBox.getActivity_id());
		}
		if (duplicate != null) {
			LogUtil.writeErrorLog(TAG, "msgtip, duplicate msg");
			return;
		}
		messageBox.setId(messageBox.getDbHelper().generateId());

		// add to db
		FSUser.getStaticDbHelper().saveClient(cosMsgActivity.getFandomInfo().getActivityAuthor());

		// The two level checks are independent. A level may add to the unread count without a
		// system notification, or the other way round.
		if (notificationLevel.canShowNum()) {
			GroupNotify.getStaticDbHelper().addMessage(messageBox);
		}

		if (notificationLevel.canShowNotify()) {
			notifyActivityBox(messageBox, possibleUserName, possibleGroup);
		}
		
		GroupBroadcast groupBroadcast = new GroupBroadcast();
		groupBroadcast.type = 4;
		groupBroadcast.groupId = groupId;
		groupBroadcast.send(this);
		
	}

	/**
	 * Shows a notification for a switch-live message and stores nothing. Friend mode uses group 1
	 * and the local p_ string as the group name; fandom mode takes both from the message; any
	 * other mode is logged and dropped. The muted check comes after the mode switch, so unknown
	 * modes are logged even when muted. The FSActivity built here only feeds CiiiSurveyActivity's
	 * intent builder, and a null intent suppresses the notification.
	 */
	protected void handleSwitchLiveMessage(@NonNull ComProtoActivity.MSGSWITCHLIVE cosMsgSwitchLive) {

		long groupId;
		long initUserId, activityId;
		String groupName = null;
		ComProtoCommon.QINIU_FILE qiniuFileInfo;
		NotificationLevel notificationLevel;

		switch (cosMsgSwitchLive.getMode()) {
			case FRIEND: {
				ComProtoCommon.MsgFriendModeFields friendLiveInfo = cosMsgSwitchLive.getFriendInfo();
				groupId = 1L;
				groupName = Utils.getStringRes(R.string.p_);
				activityId = friendLiveInfo.getActivityId();
				initUserId = friendLiveInfo.getActivityAuthor().getId();
				break;
			}
			case FANDOM: {
				ComProtoCommon.MsgFandomModeFields fandomLiveInfo = cosMsgSwitchLive.getFandomInfo();
				groupId = fandomLiveInfo.getGroupId();
				groupName = fandomLiveInfo.getGroupName();
				activityId = fandomLiveInfo.getActivityId();
				initUserId = fandomLiveInfo.getActivityAuthor().getId();
				break;
			}
			default: {
				LogUtil.writeErrorLog(TAG, "msgswitchlive: wrong mode");
				return;
			}
		}

		qiniuFileInfo = cosMsgSwitchLive.getFileInfo();
		notificationLevel = NotificationLevel.get(cosMsgSwitchLive.getNotificationLevel());

		if (!notificationLevel.canShowNotify()) {
			return;
		}

		FSActivity activity = new FSActivity();
		activity.setId(activityId);
		activity.setType("survey");

		FSActivityInShare.FSSurvey survey = new FSActivityInShare.FSSurvey();
		FSSurveyFile file = new FSSurveyFile();
		file.setId(qiniuFileInfo.getId());
		file.setName(qiniuFileInfo.getName());
		file.setSize(qiniuFileInfo.getSize());
		file.setUrl(qiniuFileInfo.getUrl());
		survey.setFile(file);
		activity.setSurvey(survey);

		activity.setGroup(groupId);

		FSActivity.FSCUser author = new FSActivity.FSCUser();
		author.setId(initUserId);
		activity.setAuthor(author);

		CiiiSurveyActivity.Builder builder = new CiiiSurveyActivity.Builder();
		builder.setActivity(activity);
		Intent intent = builder.buildIntent(this);

		String message = StringUtils.getFormattedString(R.string.a1u, StringUtils.nullToEmpty(groupName), cosMsgSwitchLive.getFileInfo().getName());
		if (intent != null) {
			NotificationUtils.showMessage(this, message,  intent,
					activityId, NotificationType.E_SWITCH_LIVE);
		}

	}

	/**
	 * Records a tip in the message box. Fandom info gives the group id, friend info gives group 1,
	 * and a message with neither is logged and dropped before the duplicate check. Only a hash
	 * match counts as a duplicate here. Both the tipping user and the fandom activity author are
	 * saved before the level checks. A GroupBroadcast with type 5 follows every accepted tip.
	 */
	protected void handleTipMessage(@NonNull ComProtoActivity.MSGTIP cosMsgTip) {

		// get info
		long groupId = AbsModel.getIllegalId_long();
		ComProtoCommon.MsgFriendModeFields friendInfo = cosMsgTip.getFriendInfo();
		ComProtoCommon.MsgFandomModeFields fandomInfo = cosMsgTip.getFandomInfo();

		if (cosMsgTip.hasFandomInfo()) {
			groupId = fandomInfo.getGroupId();
		} else if (cosMsgTip.hasFriendInfo()) {
			groupId = 1L;
		} else {
			LogUtil.writeErrorLog(TAG, "msgswitchlive: no mode fields");
			return;
		}

		long sendUserId = cosMsgTip.getUser().getId();

		int cnt = cosMsgTip.getAmount();
		String fileName = cosMsgTip.getFileInfo().getName();
		NotificationLevel notificationLevel = NotificationLevel.get(cosMsgTip.getNotificationLevel());

		MessageBox messageBox = new MessageBox();
		messageBox.from(cosMsgTip);

		// duplicate check
		MessageBox duplicate = MessageBox.getStaticDbHelper().findByHash(MessageBox.Type.E_TIP, messageBox.getMsg_hash());

		if (duplicate != null) {
			LogUtil.writeErrorLog(TAG, "msgtip, duplicate msg");
			return;
		}

		messageBox.setId(messageBox.getDbHelper().generateId());

		// add to db
		FSUser.getStaticDbHelper().saveClient(cosMsgTip.getUser());
		FSUser.getStaticDbHelper().saveClient(cosMsgTip.getFandomInfo().getActivityAuthor());

		if (notificationLevel.canShowNum()) {
			GroupNotify.getStaticDbHelper().addMessage(messageBox);
		}

		// The notification is shown only while the app is not in the background. The unread entry
		// above and the broadcast below happen either way. The amount from the message goes into
		// a1v as its third argument.
		if (notificationLevel.canShowNotify() && !Utils.isAppInBackground(this)) {
			Intent intent = new Intent(this, MainActivity.class);
			MainActivity.setPendingTab(0);

			String userDisplayName = cosMsgTip.getUser().getAlias();
			UserInGroup possibleUserInGroup = new UserInGroup(sendUserId, groupId);
			possibleUserInGroup.initFromDb();
			possibleUserInGroup.updateFromServer();
			possibleUserInGroup.setPossibleGroupUser(userDisplayName);
			userDisplayName = possibleUserInGroup.getNameNonNull();

			String message = StringUtils.getFormattedString(R.string.a1v, userDisplayName, fileName, cnt);
			NotificationUtils.showMessage(this, message,  intent,
					sendUserId, NotificationType.E_TIP);
		}

		GroupBroadcast groupBroadcast = new GroupBroadcast();
		groupBroadcast.type = 5;
		groupBroadcast.groupId = groupId;
		groupBroadcast.send(this);

	}

	/**
	 * Handles a comment push with the same duplicate check, save and level steps as the activity
	 * and like handlers. The fallback duplicate lookup uses both the comment id and the activity
	 * id. A GroupBroadcast with type 2 follows every accepted comment.
	 */
	protected void handleCommentMessage(@NonNull ComProtoComment.MSGCOMMENT cosMsgComment) {

		long selfId = FanShopApplication.getCurrentUserId();

		String possibleCommentUserName = cosMsgComment.getCommentAuthor().getAlias();
		long groupId = cosMsgComment.getFandomInfo().getGroupId();
		String possibleGroup = StringUtils.nullToEmpty(cosMsgComment.getFandomInfo().getGroupName());
		long replyUserId = cosMsgComment.getTargetAuthor().getId();
		NotificationLevel notificationLevel = NotificationLevel.get(cosMsgComment.getNotificationLevel());

		MessageBox messageBox = new MessageBox();
		messageBox.from(cosMsgComment);

		// duplicate check
		MessageBox duplicate = MessageBox.getStaticDbHelper().findByHash(MessageBox.Type.E_COMMENT, messageBox.getMsg_hash());

		if (duplicate == null) {
			duplicate = MessageBox.getStaticDbHelper().findByComment(messageBox.getComment_id().longValue(), messageBox.getActivity_id().longValue());
		}

		if (duplicate != null) {
			LogUtil.writeErrorLog(TAG, "msgtip, duplicate msg");
			return;
		}

		messageBox.setId(messageBox.getDbHelper().generateId());

		// add to db
		FSUser.getStaticDbHelper().saveClient(cosMsgComment.getCommentAuthor());

		if (notificationLevel.canShowNum()) {
			GroupNotify.getStaticDbHelper().addMessage(messageBox);
		}

		if (notificationLevel.canShowNotify() && !Utils.isAppInBackground(this)) {
			MainActivity.setPendingTab(0);

			// Chooses among three notification texts. A comment that refers to the user is shown
			// as an activity. A comment replying to the user's own item uses the comment wording.
			// Any other comment uses the reply wording. For example, a non-referred comment whose
			// target author is another user goes to notifyReplyBox.
			if (cosMsgComment.getReferred()) {
				notifyActivityBox(messageBox, possibleCommentUserName, possibleGroup);
			} else if (replyUserId == selfId) {
				notifyCommentBox(messageBox, possibleCommentUserName, possibleGroup);
			} else {
				notifyReplyBox(messageBox, possibleCommentUserName, possibleGroup);
			}
		}

		GroupBroadcast groupBroadcast = new GroupBroadcast();
		groupBroadcast.type = 2;
		groupBroadcast.groupId = groupId;
		groupBroadcast.send(this);

	}

	/**
	 * The ack goes out before the content is processed, so a handler exception cannot stop it.
	 * Handler exceptions are printed and caught here.
	 */
	protected void handleCosMsg(@NonNull ComProtoCosMsg.COSMSG cosMsg) {

		// send ack
		LogUtils.Logger2.info(TAG, "ack cosMsg");
		ComProtoCosMsg.COSMSGCONTENT.Builder cosMsgContentBuilder = CiiiProtoBufUtils.toContentBuilder(cosMsg);
		boolean shouldReply = false;
		// An ack is sent only when at least one MSGSYSACK in the content carries a non-empty
		// content list. For example, a content holding one empty ack and one ack with two entries
		// sends a reply; a content with only empty acks sends none.
		if (cosMsgContentBuilder.getMsgSysAckListCount() > 0) {
			for (ComProtoMsgSysAck.MSGSYSACK msgsysack : cosMsgContentBuilder.getMsgSysAckListList()) {
				if (msgsysack == null || msgsysack.getMsgContentListCount() <= 0) {
					continue;
				}
				shouldReply = true;
				break;
			}
		}
		if (shouldReply) {
			CiiiProtoBufUtils.sendCosMsgContent(cosMsgContentBuilder);
		}
		
		// handle the cosMsg
		LogUtils.Logger2.info(TAG, "handle cosMsg");
		try {
			this.handleCosMsgContent(cosMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void handleCosSmallMsg(@NonNull ComProtoCosMsg.COSSMALLMSG cosSmallMsg) {

		LogUtils.Logger2.info(TAG, "handle cosSmallMsg");
		try {
			this.handleCosSmallMsgContent(cosSmallMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handles a like push: duplicate check by hash, then by activity and like id; save both users;
	 * gated unread entry and notification; then a GroupBroadcast with type 3. The notification id
	 * is the like id, so each like can have its own notification.
	 */
	protected void handleLikeMessage(@NonNull ComProtoLike.MSGLIKE cosMsgLike) {

		long selfId = FanShopApplication.getCurrentUserId();

		long likeUserId = cosMsgLike.getLikeAuthor().getId();
		long groupId = cosMsgLike.getFandomInfo().getGroupId();
		long commentUserId = cosMsgLike.getFandomInfo().getActivityAuthor().getId();
		long likeId = cosMsgLike.getLikeId();
		String possibleGroup = StringUtils.nullToEmpty(cosMsgLike.getFandomInfo().getGroupName());
		NotificationLevel notificationLevel = NotificationLevel.get(cosMsgLike.getNotificationLevel());

		MessageBox messageBox = new MessageBox();
		messageBox.from(cosMsgLike);

		// duplicate check
		MessageBox duplicate = MessageBox.getStaticDbHelper().findByHash(MessageBox.Type.E_LIKE, messageBox.getMsg_hash());
		if (duplicate == null) {
			duplicate = MessageBox.getStaticDbHelper().findByLike(messageBox.getActivity_id(), messageBox.getLike_id());
		}
		if (duplicate != null) {
			LogUtil.writeErrorLog(TAG, "msgtip, duplicate msg");
			return;
		}
		messageBox.setId(messageBox.getDbHelper().generateId());

		// add to db
		FSUser.getStaticDbHelper().saveClient(cosMsgLike.getLikeAuthor());
		FSUser.getStaticDbHelper().saveClient(cosMsgLike.getFandomInfo().getActivityAuthor());

		if (notificationLevel.canShowNum()) {
			GroupNotify.getStaticDbHelper().addMessage(messageBox);
		}

		if (notificationLevel.canShowNotify() && !Utils.isAppInBackground(this)) {
			Intent intent = new Intent(this, MainActivity.class);
			MainActivity.setPendingTab(0);

			String userDisplayName = cosMsgLike.getLikeAuthor().getAlias();
			UserInGroup possibleUserInGroup = new UserInGroup(likeUserId, groupId);
			possibleUserInGroup.initFromDb();
			possibleUserInGroup.updateFromServer();
			possibleUserInGroup.setPossibleGroupUser(userDisplayName);
			userDisplayName = possibleUserInGroup.getNameNonNull();

			// Four texts. If the liked item's author is the current user, a1r is used in friend
			// groups and a1q, which also takes the group name, elsewhere. Otherwise the author's
			// name is resolved the same way as the liker's, and a1p or a1o is used. For example, a
			// like in a named fandom group on another member's post gives a1o(liker, group,
			// author).
			String message;
			if (commentUserId == selfId) {
				if (FSGroup.isFriendGroup(groupId)) {
					message = StringUtils.getFormattedString(R.string.a1r, userDisplayName);
				} else {
					message = StringUtils.getFormattedString(R.string.a1q, userDisplayName, possibleGroup);
				}
			} else {
				String authorDisplayName = cosMsgLike.getFandomInfo().getActivityAuthor().getAlias();
				UserInGroup possibleAuthorInGroup = new UserInGroup(commentUserId, groupId);
				possibleAuthorInGroup.initFromDb();
				possibleAuthorInGroup.updateFromServer();
				possibleAuthorInGroup.setPossibleGroupUser(authorDisplayName);
				authorDisplayName = possibleAuthorInGroup.getNameNonNull();
				if (FSGroup.isFriendGroup(groupId)) {
					message = StringUtils.getFormattedString(R.string.a1p, userDisplayName, authorDisplayName);
				} else {
					message = StringUtils.getFormattedString(R.string.a1o, userDisplayName, possibleGroup, authorDisplayName);
				}
			}

			NotificationUtils.showMessage(this, message,  intent,
					likeId, NotificationType.E_LIKE);
		}

		GroupBroadcast groupBroadcast = new GroupBroadcast();
		groupBroadcast.type = 3;
		groupBroadcast.groupId = groupId;
		groupBroadcast.send(this);

	}

	/**
	 * Sends the shop id with the first consultant's id, or 0L when the consultant list is empty.
	 * Only the first consultant is passed on.
	 */
	protected void handleRequestConsultant(@NonNull ComProtoMsgSys.MSGSYS cosMsgSys) {
		ConsultBroadcast consultBroadcast = new ConsultBroadcast();
		consultBroadcast.shopId = cosMsgSys.getRequestconsultantContent().getShopID();
		consultBroadcast.consultantId = cosMsgSys.getRequestconsultantContent().getConsultantListCount() > 0 ? cosMsgSys.getRequestconsultantContent().getConsultantList(0).getId() : 0L;
		consultBroadcast.send(this);
	}

	/**
	 * Plain-chat modes go to handleAckContent and consult mode goes to handleConsultAck. Null
	 * entries and unknown modes are skipped.
	 */
	protected void handleSysAck(@NonNull ComProtoMsgSysAck.MSGSYSACK cosMsgSysAck) {

		for (ComProtoMsgSysAck.MsgSysAckContent msgSysAckContent : cosMsgSysAck.getMsgContentListList()) {
			if (msgSysAckContent == null) {
				continue;
			}
			switch (msgSysAckContent.getMode()) {
					case SINGLE:
					case FANDOM_SINGLE:
					case MULITPLE:
					case FANDOM_MULTIPLE:
						this.handleAckContent(msgSysAckContent);
						break;
					case CONSULT:
						this.handleConsultAck(msgSysAckContent);
						break;
					default:
						break;
			}
		}
		
	}

	/**
	 * When ChatMessage.onAck yields no message, nothing is broadcast and the errors are not
	 * handled. Otherwise the AckBroadcast carries the first error, and the per-error hooks run
	 * after it is sent.
	 */
	protected void handleAckContent(@NonNull ComProtoMsgSysAck.MsgSysAckContent msgSysAckContent) {
		ChatMessage chatMessage = ChatMessage.onAck(msgSysAckContent);
		if (chatMessage == null) {
			return;
		}

		AckBroadcast ackBroadcast = new AckBroadcast();
		ackBroadcast.setChatMessage(chatMessage);
		ackBroadcast.setError(this.getFirstError(msgSysAckContent));
		ackBroadcast.send(this);
		this.handleAckErrorsWithMessage(msgSysAckContent, chatMessage);
	}

	/**
	 * Returns the first non-null error in list order, or null when there are no errors. Only this
	 * one error reaches AckBroadcast, even if the ack lists several.
	 */
	@Nullable
	protected ComProtoError.MsgError getFirstError(@NonNull ComProtoMsgSysAck.MsgSysAckContent msgSysAckContent) {
		if (msgSysAckContent.getErrorsCount() <= 0) {
			return null;
		}
		for (ComProtoError.MsgError error : msgSysAckContent.getErrorsList()) {
			if (error != null) {
				return error;
			}
		}
		return null;
	}

	/**
	 * Only ERROR_ILLEGAL and ERROR_CHAT_NO_BA lead anywhere, and both hooks are empty in this
	 * class. Subclasses can override them to act on consult acks; targetId is the shop id when
	 * called from handleConsultAck.
	 */
	protected void handleAckErrorsById(@NonNull ComProtoMsgSysAck.MsgSysAckContent cosMsgSysAckContent, long targetId) {
		if (cosMsgSysAckContent.getErrorsCount() <= 0) {
			return;
		}
		LogUtils.Logger2.d(TAG, "get ack err");
		for (ComProtoError.MsgError error : cosMsgSysAckContent.getErrorsList()) {
			if (error == null) {
				continue;
			}
			switch (error) {
				case ERROR_ILLEGAL:
					this.onEmptyIllegal();
					break;
				case ERROR_CHAT_NO_BA:
					this.onEmptyAckNoChat(targetId);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Maps each listed error to an action. ERROR_CHAT_GROUP_NOT_EXIST deletes the local group.
	 * ERROR_CHAT_NOT_FRIEND and the illegal and sender/receiver-not-in-group errors call hooks
	 * that are empty here. Each error in the list is handled in turn, so one ack can trigger
	 * several actions.
	 */
	protected void handleAckErrorsWithMessage(@NonNull ComProtoMsgSysAck.MsgSysAckContent cosMsgSysAckContent, @NonNull ChatMessage chatMessage) {
		if (cosMsgSysAckContent.getErrorsCount() <= 0) {
			return;
		}
		LogUtils.Logger2.d(TAG, "get ack err");
		for (ComProtoError.MsgError error : cosMsgSysAckContent.getErrorsList()) {
			if (error == null) {
				continue;
			}
			switch (error) {
				case ERROR_ILLEGAL:
					this.onEmptyIllegal();
					break;
				case ERROR_CHAT_GROUP_NOT_EXIST:
					this.removeGroup(this.getGroupIdFromAck(cosMsgSysAckContent));
					break;
				case ERROR_CHAT_SENDER_NOT_IN_GROUP:
					this.onEmptyGroupEvent(this.getGroupIdFromAck(cosMsgSysAckContent), chatMessage.getSenderId());
					break;
				case ERROR_CHAT_NOT_FRIEND:
					this.onEmptyUnusedLong(chatMessage.getReceiverId());
					break;
				case ERROR_CHAT_RECEIVER_NOT_IN_GROUP:
					this.onEmptyGroupEvent(this.getGroupIdFromAck(cosMsgSysAckContent), FanShopApplication.getCurrentUserId());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Notifies only for receiver type 1, for a status that parses, and for a status listed in
	 * notifiableOrderStatuses. Other orders return without any side effect. A shown notification
	 * is also counted in the "s_count_setting_my_order" setting and followed by a BroadcastMessage
	 * with type 0.
	 */
	protected void handleOrderNotice(@NonNull ComProtoMsgSysNotice.MSGSYSNOTICE cosSysNotice) {
		
		if (!this.isForMe(cosSysNotice.getReceiverType(), null)) {
			LogUtils.Logger2.d(TAG, "wrong receiver type");
			return;
		}
		
		ComProtoMsgSysNotice.MsgSysNoticeOrder msgOrder = cosSysNotice.getOrder();
		
		long orderId = msgOrder.getId();
		Order.Status orderStatus = Order.Status.get(msgOrder.getNewState());
		
		if (orderStatus == null) {
			return;
		}
		
		if (!Utils.containsReference(orderStatus, notifiableOrderStatuses)) {
			return;
		}
		
		String stateText = orderStatus.getTextChangeTo();
		
		Intent intent = new Intent(this, OrderItemsDetails.class);
		Bundle bundle = new Bundle();
		// putLongAsInt stores the order id as an int extra under "orderID" for OrderItemsDetails.
		AppUtils.putLongAsInt(bundle, "orderID", orderId);
		intent.putExtras(bundle);

		NotificationUtils.showTitledMessage(
				this,
				Utils.getStringRes(R.string.a2s),
				StringUtils.getFormattedString(R.string.a2p, orderId, stateText),
				intent,
				orderId,
				NotificationType.E_ORDER
		);
		Setting.getStaticDbHelper().increaseCount("s_count_setting_my_order");

		BroadcastMessage broadcastMessage = new BroadcastMessage();
		broadcastMessage.type = 0;
		broadcastMessage.status = orderStatus.getValue();
		broadcastMessage.orderId = orderId;
		
		// Only an E_OUTBOUND order with express info carries logistics. The FSLogistics object
		// gets id -1 and the order id narrowed to int, and it travels only in the broadcast; it is
		// not saved.
		if (Order.Status.E_OUTBOUND == orderStatus && msgOrder.getExpressInfo() != null) {
			FSLogistics fsLogistics = new FSLogistics();
			fsLogistics.setId(-1);
			fsLogistics.setOrder((int) orderId);
			fsLogistics.setIdentifier(msgOrder.getExpressInfo().getId());
			fsLogistics.setSupplier(msgOrder.getExpressInfo().getName());
			broadcastMessage.logistics = fsLogistics;
		} 
		
		broadcastMessage.send(this);

	}

	/**
	 * A recall that ChatMessage.onRecallChatMessage resolves refreshes that conversation's
	 * existing notification and then broadcasts the message with notify set to false. An
	 * unresolved recall does nothing.
	 */
	protected void handleRecallMessage(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL cosMsgSysRecall) {

		ChatMessage chatMessage = ChatMessage.onRecallChatMessage(cosMsgSysRecall);

		if (chatMessage != null) {
			this.notifyChatMessage(chatMessage);

			ChatMessageBroadcast recallBroadcast = new ChatMessageBroadcast();
			recallBroadcast.setChatMessage(chatMessage);
			recallBroadcast.setNotify(false);
			recallBroadcast.send(this);
		}

	}

	/**
	 * An app id of 0 or less goes to onEmptyBadge, which is empty here. Positive ids go to
	 * handleBadgeApp.
	 */
	protected void handleBadge(@NonNull ComProtoSmallmsg.SMALL_BADGE badge) {

		long appId = badge.getAppid();
		if (appId <= 0) {
			this.onEmptyBadge(badge);
		} else {
			this.handleBadgeApp(badge);
		}

	}

	/**
	 * Builds the NotifyInfo with no fallback name and only refreshes the notification under that
	 * id, so the user gets no new alert. Message types other than the three handled classes do
	 * nothing.
	 */
	protected void notifyChatMessage(@NonNull ChatMessage chatMessage) {

		NotifyInfo notifyInfo = null;
		if (chatMessage instanceof SingleChatMessage) {
			notifyInfo = this.buildSingleNotifyInfo((SingleChatMessage) chatMessage, null);
		} else if (chatMessage instanceof ConsultChatMessageNew) {
			notifyInfo = this.buildConsultNotifyInfo((ConsultChatMessageNew) chatMessage, null);
		} else if (chatMessage instanceof MultiChatMessage) {
			notifyInfo = this.buildMultiNotifyInfo((MultiChatMessage) chatMessage, null);
		}

		if (notifyInfo != null && notifyInfo.notificationType != null) {
			NotificationUtils.refreshNotification(this, notifyInfo.notifyId, notifyInfo.notificationType);
		}

	}

	/**
	 * Nothing is shown while the app is in the background or when the current user sent the
	 * message. The notification id comes from the type-specific builder, so later messages in the
	 * same conversation reuse one notification.
	 */
	protected void notifyIncomingMessage(@NonNull ChatMessage chatMessage, @NonNull ComProtoMsgObject.MSGIMOBJECT cosMsgObject) {
		if (Utils.isAppInBackground(this)) {
			return;
		}

		long selfId = FanShopApplication.getCurrentUserId();
		if (chatMessage.getSenderId() == selfId) {
			return;
		}

		String possibleUserName = cosMsgObject.getFromname();
		NotifyInfo notifyInfo = null;
		if (chatMessage instanceof SingleChatMessage) {
			notifyInfo = this.buildSingleNotifyInfo((SingleChatMessage) chatMessage, possibleUserName);
		} else if (chatMessage instanceof ConsultChatMessageNew) {
			notifyInfo = this.buildConsultNotifyInfo((ConsultChatMessageNew) chatMessage, possibleUserName);
		} else if (chatMessage instanceof MultiChatMessage) {
			notifyInfo = this.buildMultiNotifyInfo((MultiChatMessage) chatMessage, possibleUserName);
		}

		if (notifyInfo == null || notifyInfo.notificationType == null) {
			return;
		}
		
		String notificationTitle = AppUtils.getDefaultPrompt();
		ChatType chatType = chatMessage.getChatType();

		// The title stays at AppUtils.getDefaultPrompt() unless the chat type has a non-empty
		// name: channel for multi chat, group for fandom multi chat, shop for consult.
		// formatNotifyTitle then adds the unread count.
		switch (chatType) {
			case E_MULTI_CHAT:
				if (!TextUtils.isEmpty(notifyInfo.channelName)) {
					notificationTitle = notifyInfo.channelName;
				}
				break;
			case E_FANDOM_MULTI_CHAT:
				if (!TextUtils.isEmpty(notifyInfo.groupName)) {
					notificationTitle = notifyInfo.groupName;
				}
				break;
			case E_CONSULT:
				if (!TextUtils.isEmpty(notifyInfo.shopName)) {
					notificationTitle = notifyInfo.shopName;
				}
				break;
			default:
		}

		notificationTitle = this.formatNotifyTitle(notificationTitle, notifyInfo.unreadCount);

		String message = null;
		ChatMessage.MessageType messageType = chatMessage.getMessageType();
		// Computed before the switch because only plain-text multi chat messages can be mentions.
		// For those, a mention replaces the message body in the notification text.
		boolean isMentionedTargetUser = this.isMentionedMe(chatMessage, cosMsgObject);

		Intent intent = new Intent(this, MainActivity.class);
		// Pending tab 1 is set only when MainActivity is not in the foreground and the chat type
		// is one of MsgFragment.CHAT_TYPES, so a visible activity is not moved to another tab.
		if (!MainActivity.isForeground() && Utils.containsObject(chatMessage.getChatType(), MsgFragment.CHAT_TYPES)) {
			MainActivity.setPendingTab(1);
		}

		// Text messages choose among inner-link wording, mention wording and the message text.
		// Picture, file and audio messages use fixed texts with the sender's name. An inner link
		// that is neither a group nor a light app, or any message type not listed, leaves message
		// null, and no notification is shown.
		switch (messageType) {
			case E_TEXT:
				if (chatMessage.isInnerLink()) {
					if (chatMessage.isInnerLinkGroup()) {
						message = Utils.getStringRes(R.string.pm);
						message = StringUtils.getFormattedString(R.string.a1y, notifyInfo.senderName, message);
					} else if (chatMessage.isInnerLinkLightApp()) {
						message = Utils.getStringRes(R.string.u9);
						message = StringUtils.getFormattedString(R.string.a1y, notifyInfo.senderName, message);
					}
				} else if (isMentionedTargetUser) {
					message = StringUtils.getFormattedString(R.string.a21, notifyInfo.senderName);
				} else {
					message = StringUtils.getFormattedString(R.string.a22, notifyInfo.senderName, StringUtils.nullToEmpty(chatMessage.getText()));
				}
				break;
			case E_PIC:
				message = StringUtils.getFormattedString(R.string.a20, notifyInfo.senderName);
				break;
			case E_FILE:
				ChatFile chatFile = chatMessage.getFileInfo();
				String fileName = null;
				if (chatFile != null) {
					fileName = chatFile.getName();
				}
				message = StringUtils.getFormattedString(R.string.a1x, notifyInfo.senderName, StringUtils.nullToEmpty(fileName));
				break;
			case E_AUDIO:
				message = StringUtils.getFormattedString(R.string.a1w, notifyInfo.senderName);
				break;
		}

		if (!TextUtils.isEmpty(message)) {
			NotificationUtils.showChatMessage(this, notificationTitle, message, intent, notifyInfo.notifyId, notifyInfo.notificationType);
		}
	}

	/**
	 * Converts the box's stored ids with transToId_long and uses the activity id as the
	 * notification id, so repeated alerts for one activity share one notification.
	 */
	protected void notifyActivityBox(@NonNull MessageBox messageBox,
										  @Nullable String possibleAuthor,
										  @Nullable String possibleGroupName) {
		notifyGroupActivity(
				AbsModel.transToId_long(messageBox.getAuthor_id()),
				possibleAuthor,
				AbsModel.transToId_long(messageBox.getGroup_id()),
				possibleGroupName,
				AbsModel.transToId_long(messageBox.getActivity_id())
		);
	}

	protected void onEmptyUnusedLong(long unused) {
	}

	protected void onEmptyIllegal() {
	}

	/**
	 * Builds a single Cookie header. All HttpApi cookies come first, then a "sessionid" from
	 * FanShopApplication when none of them had that name, then the raw sessionCookie, then the
	 * fixed fields. For example, with no HttpApi cookies and no saved cookie the header is
	 * "sessionid=S;clienttype=1;userid=U;devicetype=2;clientversion=2.5.2;protoversion=0.1;". An
	 * existing "Cookie" entry in the map is replaced.
	 */
	protected void addCookieHeaders(Map<String, List<String>> headers) {
		StringBuilder cookie = new StringBuilder("");

		boolean foundSessionId = false;
		for (Cookie cookie1 : HttpApi.getCookies())  {
			cookie.append(cookie1.getName()).append("=").append(cookie1.getValue()).append(";");

			if (cookie1.getName().equals("sessionid"))
				foundSessionId = true;

		}

		if (!foundSessionId) {
			//"sessionid=..."
			cookie.append("sessionid").append("=").append(FanShopApplication.getSessionId()).append(";");
		}

		if (sessionCookie != null) {
			cookie.append(sessionCookie).append(";");
		}

		//"clienttype=..."
		cookie.append("clienttype").append("=").append(1).append(";");

		//"userid=..."
		cookie.append("userid").append("=")
				.append(FanShopApplication.getCurrentUserId()).append(";");

		//"devicetype=..."
		cookie.append("devicetype").append("=").append(2).append(";");

		//"clientversion=..."
		cookie.append("clientversion").append("=").append("2.5.2").append(";");

		//"protoversion=..."
		cookie.append("protoversion").append("=").append("0.1").append(";");

		// The fixed fields are always appended above, so this check always passes and the header
		// is always set.
		if (!cookie.toString().equals("")) {

			List<String> cookieList = new ArrayList<>();
			cookieList.add(cookie.toString());

			headers.put("Cookie", cookieList);
		}
	}

	/**
	 * Reads the group id only from the fandom-single info. For a null ack, or one without that
	 * info, it returns the illegal id, which removeGroup then ignores.
	 */
	protected long getGroupIdFromAck(@Nullable ComProtoMsgSysAck.MsgSysAckContent ackContent) {
		ComProtoCommon.MsgFandomSingleModeFields fandomInfo = ackContent == null ? null : ackContent.getFandomSingleInfo();
		return fandomInfo == null ? AbsModel.getIllegalId_long() : fandomInfo.getGroupId();
	}

	/**
	 * Without alertSelf, the other party (friendFrom) is marked E_DELETED in the contacts table.
	 * With alertSelf, that user's data is removed through ContactFragment. Both paths return
	 * friendFrom for the FriendEvent.
	 */
	protected long handleFriendDelete(@NonNull ComProtoMsgSysNotice.MsgSysNoticeFriend msgSysNoticeFriend) {
		if (!msgSysNoticeFriend.getAlertSelf()) {
			long friendId = msgSysNoticeFriend.getFriendFrom();
			Contact.getStaticDbHelper().updateStatus(friendId, Contact.Status.E_DELETED.getValue());
		} else {
			ContactFragment.deleteUserData(msgSysNoticeFriend.getFriendTo());
		}
		return msgSysNoticeFriend.getFriendFrom();
	}

	/**
	 * isConnected makes repeated connect events do nothing until onDisconnect clears it. The steps
	 * run in order: the state-1 broadcast, the offline-history request, the user update, the
	 * resend of pending messages, the friendship cleanup, and the launcher badge refresh.
	 * Resending after the history pull sends each request in that order on the new connection.
	 */
	protected void onConnected() {
		if (isConnected) {
			return;
		}
		
		isConnected = true;
		reconnectAttempts = 0;
		LogUtils.Logger2.d(TAG, "connect success, userId is " + FanShopApplication.getCurrentUserId());
		sendStateBroadcast(1);

		long currentUserId = FanShopApplication.getCurrentUserId();

		//pull offline messages
		CiiiProtoBufUtils.sendPullHistoryRequest(currentUserId);

		//update user info
		CiiiProtoBufUtils.sendUpdateUser(currentUserId);

		//resend sending messages
		resendPendingMessages();

		// sync
		this.requestSync();

		//update badge
		AppBadgeCounter.updateLauncherBadge();
	}

	protected void onEmptyAckNoChat(long targetId) {

	}

	/**
	 * Resolves the commenter's name in the same order as notifyGroupActivity and uses the comment
	 * id as the notification id. Friend groups use a28 and other groups use a27 with the group
	 * name. Unlike the activity path, it does not set a pending tab.
	 */
	protected void notifyGroupComment(long commentUserId, @Nullable String possibleCommentUserName,
									  long targetGroupId, @Nullable String possibleGroupName, long commentId) {
		Intent intent = new Intent(this, MainActivity.class);
		UserInGroup possibleUserInGroup = new UserInGroup(commentUserId, targetGroupId);
		possibleUserInGroup.initFromDb();
		possibleUserInGroup.updateFromServer();
		possibleUserInGroup.setPossibleGroupUser(possibleCommentUserName);
		String targetName = possibleUserInGroup.getNameNonNull();
		String message;
		if (FSGroup.isFriendGroup(targetGroupId)) {
			message = StringUtils.getFormattedString(R.string.a28, targetName);
		} else {
			message = StringUtils.getFormattedString(R.string.a27, targetName, possibleGroupName);
		}
		NotificationUtils.showMessage(this, message, intent, commentId, NotificationType.E_COMMENT);
	}

	protected void notifyCommentBox(@NonNull MessageBox messageBox,
									@Nullable String possibleCommentUserName,
									@Nullable String possibleGroupName) {
		notifyGroupComment(
				AbsModel.transToId_long(messageBox.getAuthor_id()),
				possibleCommentUserName,
				AbsModel.transToId_long(messageBox.getGroup_id()),
				possibleGroupName,
				AbsModel.transToId_long(messageBox.getComment_id())
		);
	}

	/**
	 * Uses the same filter as plain chat, then stores the message through ConsultChatMessage.
	 * Without a stored message it stops. The fixed a29 notification is keyed by shop id, so one
	 * notification per shop, and it is skipped in the background or for the user's own messages.
	 * The broadcast is sent either way.
	 */
	protected void handleConsultObject(@NonNull ComProtoMsgObject.MSGIMOBJECT cosMsgObject) {

		if (!shouldNotifyMessage(cosMsgObject)) {
			return;
		}

		ConsultChatMessage consultChatMessage = ConsultChatMessage.onGetConsultMessage(cosMsgObject);

		if (consultChatMessage == null) {
			return;
		}

		long shopId = cosMsgObject.getConsultInfo().getShopID();

		boolean fromMyself = FanShopApplication.getCurrentUserId() == cosMsgObject.getFromwho();

		// show notification
		if (!Utils.isAppInBackground(this) && !fromMyself) {

			Intent intent = new Intent(this, MessageCenterActivity.class);
			String message = Utils.getStringRes(R.string.a29);

			NotificationUtils.showMessage(this, message, intent,
					shopId, NotificationType.E_CONSULT_MESSAGE);

		}

		// send broadcast
		Intent broadcast = new Intent("receiveConsultMessage");
		Bundle bundle = new Bundle();
		ArrayList<Integer> targets = new ArrayList<>();
		targets.add((int) cosMsgObject.getConsultInfo().getShopID());
		bundle.putIntegerArrayList("messageFromWho", targets);
		broadcast.putExtras(bundle);
		
		// A broadcast with the "receiveConsultMessage" action carries the shop id, narrowed to
		// int, in an integer list under "messageFromWho". It reaches only receivers holding
		// "android.permission.COS_RECEIVER".
		sendBroadcast(broadcast, "android.permission.COS_RECEIVER");
	}

	/**
	 * Status invited, accepted or deleted goes to its handler, which returns the user id. Any
	 * other parsed status still sends a FriendEvent, with the illegal user id. A notice whose
	 * status does not parse sends nothing.
	 */
	protected void handleFriendApplyNotice(@NonNull ComProtoMsgSysNotice.MSGSYSNOTICE cosMsgSysNotice) {
		ComProtoMsgSysNotice.MsgSysNoticeFriend msgSysNoticeFriend = cosMsgSysNotice.getFriendApply();
		if (msgSysNoticeFriend == null) {
			return;
		}
		FSFriendNewPost.Status friendStatus = FSFriendNewPost.Status.get(msgSysNoticeFriend.getStatus());
		if (friendStatus == null) {
			return;
		}
		
		long userId = AbsModel.getIllegalId_long();
		
		switch (friendStatus) {
			case E_INVITED:
				userId = this.handleFriendInvite(msgSysNoticeFriend);
				break;
			case E_ACCEPTED:
				userId = this.handleFriendAccepted(msgSysNoticeFriend);
				break;
			case E_DELETED:
				userId = this.handleFriendDelete(msgSysNoticeFriend);
				break;
			default:
				break;
		}
		
		FriendEvent friendEvent = new FriendEvent();
		friendEvent.userId = userId;
		friendEvent.status = friendStatus.getValue();
		friendEvent.send(this);
	}

	protected void notifyReplyBox(@NonNull MessageBox messageBox,
									   @Nullable String possibleCommentUserName,
									   @Nullable String possibleGroupName) {
		notifyGroupReply(
				AbsModel.transToId_long(messageBox.getAuthor_id()),
				possibleCommentUserName,
				AbsModel.transToId_long(messageBox.getGroup_id()),
				possibleGroupName,
				AbsModel.transToId_long(messageBox.getComment_id())
		);
	}

	/**
	 * Passes the app id and the latest badge number to CosAppActivity.sendFavoNotify.
	 */
	protected void handleBadgeApp(@NonNull ComProtoSmallmsg.SMALL_BADGE badge) {
		CosAppActivity.sendFavoNotify(this, badge.getAppid(), badge.getLastestBadgeNumber());
	}

	/**
	 * The counter is increased before the check, so the broadcast fires on exactly one attempt.
	 * For example, attempts 1 to 4 only log, attempt 5 sends state 3, and attempt 6 and later send
	 * nothing more.
	 */
	protected void onReconnectAttempt() {
		LogUtils.Logger2.d(TAG, "chat reconnect_attemp " + (reconnectAttempts + 1));
		reconnectAttempts += 1;
		if (reconnectAttempts == 5) {
			sendStateBroadcast(3);
		}

	}

	/**
	 * Clears the group's notify entries, passing the illegal id as the second argument, then sends
	 * a FavoListBroadcast so lists showing this group reload.
	 */
	protected void clearGroupNotify(long targetGroupId) {
		GroupNotify.getStaticDbHelper().clearNotifies(targetGroupId, GroupNotify.getIllegalId_long());
		FavoListBroadcast favoListBroadcast = new FavoListBroadcast();
		favoListBroadcast.setGroupId(targetGroupId);
		favoListBroadcast.send(this);
	}

	/**
	 * The ConsultMainTable row is loaded before the update, so the comparison below uses the old
	 * staff id. staffId stays illegal unless the server reports canConsult, and only then is
	 * ConsultAckEvent sent.
	 */
	protected void handleConsultAck(@NonNull ComProtoMsgSysAck.MsgSysAckContent msgSysAckContent) {
		ConsultMainTable consultMainTable = ChatDatabase.getInstance().loadConsultMainTable(FanShopApplication.getCurrentUserIntId(), msgSysAckContent.getConsultInfo().getShopID());

		long currentUserId = FanShopApplication.getCurrentUserId();
		long staffId = AbsModel.getIllegalId_long();
		long chatId = ConsultChatMessage.onAck(msgSysAckContent);
		long shopId = msgSysAckContent.getConsultInfo().getShopID();
		if (msgSysAckContent.getConsultInfo().getCanConsult()) {
			ConsultAckEvent consultBroadcast = new ConsultAckEvent();
			consultBroadcast.shopId = shopId;
			consultBroadcast.chatId = chatId;
			consultBroadcast.send(this);
			staffId = msgSysAckContent.getConsultInfo().getStaffID();
		}
		// Updates the stored staff and sends a ConsultShuntEvent when there is no row, when the
		// staff changed, or when the staff id is illegal. So a reply without canConsult always
		// writes the illegal id and sends the event. For example, a row holding staff 7 with an
		// ack naming staff 7 sends nothing, while an ack naming staff 9 updates the row and sends
		// the event.
		if (consultMainTable == null || consultMainTable.getUserID() != staffId || !AbsModel.isLegalId(staffId)) {
			ChatDatabase.getInstance().updateConsultUserId((int) currentUserId, shopId, staffId);
			ConsultShuntEvent consultShuntEvent = new ConsultShuntEvent();
			consultShuntEvent.shopId = shopId;
			consultShuntEvent.chatId = chatId;
			consultShuntEvent.staffId = staffId;
			consultShuntEvent.send(this);
		}
		this.handleAckErrorsById(msgSysAckContent, shopId);
	}

	protected void handleStaffNotice(@NonNull ComProtoMsgSysNotice.MSGSYSNOTICE cosSysNotice) {
		long shopId = cosSysNotice.getStaff().getShopId();
		String shopName = StringUtils.nullToEmpty(cosSysNotice.getStaff().getShop());
		Staff.Status oldStatus = Staff.Status.get(cosSysNotice.getStaff().getOldState());
		Staff.Status newStatus = Staff.Status.get(cosSysNotice.getStaff().getNewState());
		
		if (newStatus == null) {
			return;
		}
		
		Intent intent = null;
		String message = null;
		
		switch (newStatus) {
			case E_INVITED:
				intent = new Intent(this, ShopGroupInvitationActivity.class);
				message = StringUtils.getFormattedString(R.string.a2y, shopName);
				// refresh red dot
				this.showGroupShopInvitation();
				break;
			case E_ACTIVE:
				intent = new Intent(this, MainActivity.class);
				// Moving from E_INVITED to E_ACTIVE means an accepted invitation and only changes
				// the text. Any other move to active also records shop access and marks the group
				// list helper active.
				if (oldStatus != null && oldStatus == Staff.Status.E_INVITED) {
					// 接受了邀请
					message = StringUtils.getFormattedString(R.string.a2v, shopName);
				} else {
					message = StringUtils.getFormattedString(R.string.a2w, shopName);
					// update app add page
					GroupAppAddActivity.recordShopAccess(shopId);
					// update group list
					FanShopApplication.getHelper().setActive(true);
				}
				break;
			case E_INACTIVE:
				intent = new Intent(this, MainActivity.class);
				message = StringUtils.getFormattedString(R.string.a2x, shopName);
				// update group list
				FanShopApplication.getHelper().setActive(true);
				break;
			default:
				break;
		}
		if (intent != null && message != null) {
			NotificationUtils.showMessage(this, message,  intent, shopId, NotificationType.E_STAFF);
		}
	}

	/**
	 * Clearing isConnected lets the next connect event run onConnected in full again.
	 */
	protected void onDisconnect() {
		LogUtils.Logger2.d(TAG, "chat disconnect");
		isConnected = false;
		sendStateBroadcast(2);
	}

	/**
	 * Notifies only for type "add" or "delete" with a role that parses. Other types leave message
	 * null, and nothing is shown.
	 */
	protected void handleStaffRoleNotice(@NonNull ComProtoMsgSysNotice.MSGSYSNOTICE cosSysNotice) {
		long shopId = cosSysNotice.getStaffRole().getShopId();
		String shopName = StringUtils.nullToEmpty(cosSysNotice.getStaffRole().getShop());
		Staff.Role changedRole = Staff.Role.get(cosSysNotice.getStaffRole().getRole());
		
		if (changedRole == null) {
			return;
		}
		
		Intent intent = new Intent(this, MainActivity.class);
		String message = null;
		
		String type = cosSysNotice.getStaffRole().getType();
		if ("add".equals(type)) {
			message = StringUtils.getFormattedString(R.string.a2t, shopName, changedRole.getName());
		} else if ("delete".equals(type)) {
			message = StringUtils.getFormattedString(R.string.a2u, shopName, changedRole.getName());
		}

		if (!TextUtils.isEmpty(message)) {
			NotificationUtils.showMessage(this, message,  intent, shopId, NotificationType.E_STAFF_ROLE);
		}
	}

	protected void onReconnect() {
		LogUtils.Logger2.d(TAG, "chat reconnect");
	}

	/**
	 * Decides per mode whether an incoming object concerns this user. Single chat needs the sender
	 * to be a stored contact, unless the user sent it. Fandom modes need a GroupMine row for the
	 * group. Consult needs receiver type 1. MULITPLE and unknown modes are always rejected.
	 */
	protected boolean shouldNotifyMessage(@NonNull ComProtoMsgObject.MSGIMOBJECT cosMsgObject) {

		boolean isForMe = true;
		long senderId = cosMsgObject.getFromwho();
		long currentUserId = FanShopApplication.getCurrentUserId();
		boolean isFromMe = currentUserId == senderId;
		long targetGroupId;
		
		switch (cosMsgObject.getMode()) {
			case SINGLE:
				if (!isFromMe && Contact.getStaticDbHelper().findById(senderId) == null) {
					isForMe = false;
				}
				break;
			case FANDOM_SINGLE:
				targetGroupId = cosMsgObject.getFandomSingleInfo().getGroupId();
				if (GroupMine.getStaticDbHelper().findById(targetGroupId) == null) {
					isForMe = false;
				}
				break;
			case MULITPLE:
				isForMe = false;
				break;
			case FANDOM_MULTIPLE:
				targetGroupId = cosMsgObject.getFandomMultipleInfo().getGroupId();
				if (GroupMine.getStaticDbHelper().findById(targetGroupId) == null) {
					isForMe = false;
				}
				break;
			case CONSULT:
				if (cosMsgObject.getReceiverType() != 1) {
					isForMe = false;
				}
				break;
			default:
				isForMe = false;
				break;
		}
		
		return isForMe;
	}

	protected void onError() {
		LogUtils.Logger2.d(TAG, "chat error");
	}

	/**
	 * Reads the coupon count, adds one, writes it back, then shows a notification keyed by the
	 * notice id that opens CouponActivity with type 0.
	 */
	protected void handleCouponNotice(@NonNull ComProtoMsgSysNotice.MSGSYSNOTICE cosSysNotice) {
		ComProtoMsgSysNotice.MsgSysNoticeCoupon msgCoupon = cosSysNotice.getShopCoupon();
		
		long id = cosSysNotice.getId();
		String shopName = StringUtils.nullToEmpty(msgCoupon.getShop());
		int count = Setting.getStaticDbHelper().getCouponCount();
		count++;
		
		Setting.getStaticDbHelper().setCouponCount(count);
		
		Intent intent = new Intent(this, CouponActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		intent.putExtras(bundle);
		
		NotificationUtils.showMessage(this, StringUtils.getFormattedString(R.string.a2a, shopName),  intent,
				id, NotificationType.E_COUPON);
	}

	/**
	 * Called from onConnected to deal with outgoing messages saved before the connection was up. A
	 * message still in sending status is sent again; others are removed. Consult texts, audio and
	 * pictures follow each record's own checkSendStatus() result.
	 */
	protected void resendPendingMessages() {
		long currentUserId = FanShopApplication.getCurrentUserId();

		// TXT
		List<SendChatMessageTextWrapper> sendChatMessageTextWrappers = SendChatMessageTextWrapper.getAll();
		for (SendChatMessageTextWrapper sendChatMessageTextWrapper : sendChatMessageTextWrappers) {
			if (sendChatMessageTextWrapper == null) {
				continue;
			}
			ChatMessage chatMessage = sendChatMessageTextWrapper.getChatMessage();
			if (chatMessage != null) {
				chatMessage.checkSendStatus();
				if (chatMessage.isStatusSending()) {
					CiiiProtoBufUtils.sendTextWrapper(sendChatMessageTextWrapper);
					continue;
				}
			}
			// For text, every message not in sending status is deleted, failed ones included. The
			// picture, file and audio loops below instead keep messages that failed to send.
			sendChatMessageTextWrapper.getSendChatMessage().getDbHelper().delete();
		}

		// PIC
		List<SendChatMessagePictureWrapper> sendChatMessagePictureWrappers = SendChatMessagePictureWrapper.getAll();
		for (SendChatMessagePictureWrapper sendChatMessagePictureWrapper : sendChatMessagePictureWrappers) {
			if (sendChatMessagePictureWrapper == null) {
				continue;
			}
			ChatMessage chatMessage = sendChatMessagePictureWrapper.getChatMessage();
			if (chatMessage != null) {
				chatMessage.checkSendStatus();
				if (chatMessage.isStatusSending()) {
					CiiiProtoBufUtils.sendPictureWrapper(sendChatMessagePictureWrapper);
					continue;
				} else if (chatMessage.getSendStatus() != ChatMessage.SendStatus.E_NON && chatMessage.getSendStatus() != ChatMessage.SendStatus.E_SUCCESS) {
					// keep records of messages that failed to send
					continue;
				}
			}
			sendChatMessagePictureWrapper.getSendChatMessage().getDbHelper().delete();
		}

		// FILE
		List<SendChatMessageFileWrapper> sendChatMessageFileWrappers = SendChatMessageFileWrapper.getAll();
		for (SendChatMessageFileWrapper sendChatMessageFileWrapper : sendChatMessageFileWrappers) {
			if (sendChatMessageFileWrapper == null) {
				continue;
			}
			ChatMessage chatMessage = sendChatMessageFileWrapper.getChatMessage();
			if (chatMessage != null) {
				chatMessage.checkSendStatus();
				if (chatMessage.isStatusSending()) {
					CiiiProtoBufUtils.sendFileWrapper(sendChatMessageFileWrapper);
					continue;
				} else if (chatMessage.getSendStatus() != ChatMessage.SendStatus.E_NON && chatMessage.getSendStatus() != ChatMessage.SendStatus.E_SUCCESS) {
					// keep records of messages that failed to send
					continue;
				}
			}
			sendChatMessageFileWrapper.getSendChatMessage().getDbHelper().delete();
		}

		// AUDIO
		List<SendChatMessageAudioWrapper> sendChatMessageAudioWrappers = SendChatMessageAudioWrapper.getAll();
		for (SendChatMessageAudioWrapper sendChatMessageAudioWrapper : sendChatMessageAudioWrappers) {
			if (sendChatMessageAudioWrapper == null) {
				continue;
			}
			ChatMessage chatMessage = sendChatMessageAudioWrapper.getChatMessage();
			if (chatMessage != null) {
				chatMessage.checkSendStatus();
				if (chatMessage.isStatusSending()) {
					CiiiProtoBufUtils.sendAudioWrapper(sendChatMessageAudioWrapper);
					continue;
				} else if (chatMessage.getSendStatus() != ChatMessage.SendStatus.E_NON && chatMessage.getSendStatus() != ChatMessage.SendStatus.E_SUCCESS) {
					// keep records of messages that failed to send
					continue;
				}
			}
			sendChatMessageAudioWrapper.getSendChatMessage().getDbHelper().delete();
		}

		//CONSULT TXT && AUDIO
		List<ConsultSendMessage> consultSendMessages = ChatDatabase.getInstance().loadResendConsult(currentUserId);
		for (ConsultSendMessage consultSendMessage : consultSendMessages){
			if (consultSendMessage == null) {
				continue;
			}
			// A true checkSendStatus() resends the record and false deletes it; failed consult
			// messages are not kept.
			if (consultSendMessage.checkSendStatus()) {
				CiiiProtoBufUtils.sendConsultSendMessage(consultSendMessage);
			} else {
				consultSendMessage.delete();
			}
		}
		//CONSULT PIC
		List<ConsultSendPicture> consultSendPictures = ChatDatabase.getInstance().loadResendPictures(currentUserId);
		for (ConsultSendPicture consultSendPicture : consultSendPictures){
			if (consultSendPicture == null) {
				continue;
			}
			if (consultSendPicture.checkSendStatus()) {
				CiiiProtoBufUtils.sendConsultSendPicture(consultSendPicture);
			} else {
				consultSendPicture.delete();
			}
		}
	}

	/**
	 * Stores the count of shops from the notice under "s_count_setting_notify_new_shop_count",
	 * then sends an empty ShopOpenBroadcast so screens reload.
	 */
	protected void handleShopOpenNotice(@NonNull ComProtoMsgSysNotice.MSGSYSNOTICE cosSysNotice) {
		ComProtoMsgSysNotice.MsgSysNoticeShopopen msgShopOpen = cosSysNotice.getShopOpen();
		
		Setting.getStaticDbHelper().setCount("s_count_setting_notify_new_shop_count", msgShopOpen.getShopsCount());
		
		// 刷新界面
		ShopOpenBroadcast broadcast = new ShopOpenBroadcast();
		broadcast.send(this);
	}

	/**
	 * Within each content block the sections run in a fixed order: acks, system messages, notices,
	 * chat objects, activities, comments, likes, tips, switch-live, recalls. Null blocks are
	 * skipped. The launcher badge is refreshed once after all blocks.
	 */
	protected void handleCosMsgContent(@NonNull ComProtoCosMsg.COSMSG rmCosMsg) {
		for (ComProtoCosMsg.COSMSGCONTENT cosMsgContent : rmCosMsg.getCosMsgContentList()) {
			if (cosMsgContent == null) {
				continue;
			}

			//SYSACK
			if (cosMsgContent.getMsgSysAckListCount() > 0) {
				LogUtils.Logger2.d(TAG, "getMsgSysAckListCount");

				for (ComProtoMsgSysAck.MSGSYSACK cosMsgSysAck : cosMsgContent.getMsgSysAckListList()) {
					this.handleSysAck(cosMsgSysAck);
				}
			}

			//REQUEST CONSULTANT
			if (cosMsgContent.getMsgSysListCount() > 0) {
				LogUtils.Logger2.d(TAG, "getMsgSysListCount");

				for (ComProtoMsgSys.MSGSYS cosMsgSys : cosMsgContent.getMsgSysListList()) {

					// Only type value 50 is handled, by handleRequestConsultant; all other system
					// types are ignored.
					switch (cosMsgSys.getTypeValue()) {
						case 50:
							this.handleRequestConsultant(cosMsgSys);
							break;
						default:
							break;
					}
				}

			}

			//MSG SYS NOTICE
			if (cosMsgContent.getMsgSysNoticeListCount() > 0) {
				LogUtils.Logger2.d(TAG, "getMsgSysNoticeListCount");
				
				for (ComProtoMsgSysNotice.MSGSYSNOTICE cosSysNotice : cosMsgContent.getMsgSysNoticeListList()) {
					
					switch (cosSysNotice.getMsgType()) {
						case ORDER:
							this.handleOrderNotice(cosSysNotice);
							break;
						case FRIEND_APPLY:
							this.handleFriendApplyNotice(cosSysNotice);
							break;
						case PRODUCT_RETURN:
							this.handleProductReturn(cosSysNotice);
							break;
						case STAFF:
							this.handleStaffNotice(cosSysNotice);
							break;
						case STAFF_ROLE:
							this.handleStaffRoleNotice(cosSysNotice);
							break;
						case SESSION:
							this.handleSessionNotice(cosSysNotice);
							break;
						case SHOP_COUPON:
							this.handleCouponNotice(cosSysNotice);
							break;
						case MEMBER_APPLY:
							this.handleMemberApplyNotice(cosSysNotice);
							break;
						case UPGRADE:
							this.handleUpgradeNotice(cosSysNotice);
							break;
						case SHOP_OPEN:
							this.handleShopOpenNotice(cosSysNotice);
							break;
						case GROUP_ADMIN:
							this.handleGroupAdminNotice(cosSysNotice);
							break;
						case USER_INFO:
							this.handleUserInfoNotice(cosSysNotice);
							break;
						default:
							break;
					}
					
				}
			}

			//MSG OBJECT
			if (cosMsgContent.getMsgObjectListCount() > 0) {
				LogUtils.Logger2.d(TAG, "getMsgObjectListCount");

				for (ComProtoMsgObject.MSGIMOBJECT cosMsgObject : cosMsgContent.getMsgObjectListList()) {

					switch (cosMsgObject.getMode()) {
						case SINGLE:
						case FANDOM_SINGLE:
						case MULITPLE:
						case FANDOM_MULTIPLE:
							this.handleChatObject(cosMsgObject);
							break;
						case CONSULT:
							this.handleConsultObject(cosMsgObject);
							break;
						default:
							break;
					}

				}
			}

			//HANDLE MSG ACTIVITY
			if (cosMsgContent.getMsgActivityListCount() > 0) {
				LogUtils.Logger2.d(TAG, "getMsgActivityListCount");

				for (ComProtoActivity.MSGACTIVITY cosMsgActivity : cosMsgContent.getMsgActivityListList()) {

					this.handleActivityNotify(cosMsgActivity);
					
				}
			}

			//HANDLE MSG COMMENT
			if (cosMsgContent.getMsgCommentListCount() > 0) {
				LogUtils.Logger2.d(TAG, "getMsgCommentListCount");

				for (ComProtoComment.MSGCOMMENT cosMsgComment : cosMsgContent.getMsgCommentListList()) {
					this.handleCommentMessage(cosMsgComment);
				}
			}

			//HANDLE MSG LIKE
			if (cosMsgContent.getMsgLikeListCount() > 0) {
				LogUtils.Logger2.d(TAG, "getMsgLikeListCount");

				for (ComProtoLike.MSGLIKE cosMsgLike : cosMsgContent.getMsgLikeListList()) {
					this.handleLikeMessage(cosMsgLike);
				}
			}

			//HANDLE MSG TIP
			if (cosMsgContent.getMsgTipListCount() > 0) {
				LogUtils.Logger2.d(TAG, "getMsgTipListCount");

				for (ComProtoActivity.MSGTIP cosMsgTip : cosMsgContent.getMsgTipListList()) {
					this.handleTipMessage(cosMsgTip);
				}
			}

			//HANDLE MSG SWITCHLIVE
			if (cosMsgContent.getMsgSwitchliveListCount() > 0) {
				LogUtils.Logger2.d(TAG, "getMsgSwitchliveListCount");

				for (ComProtoActivity.MSGSWITCHLIVE cosMsgSwitchlive : cosMsgContent.getMsgSwitchliveListList()) {
					this.handleSwitchLiveMessage(cosMsgSwitchlive);
				}
			}

			//HANDLE MSG SYSREAD
			if (cosMsgContent.getMsgSysReadListCount() > 0) {
				LogUtils.Logger2.d(TAG, "getMsgSysRead, nothing to do");
			}

			//HANDLE MSG RECALL
			if (cosMsgContent.getMsgSysRecallListCount() > 0) {
				LogUtils.Logger2.d(TAG, "getMsgSysRecall");

				for (ComProtoMsgSysRecall.MSGSYSRECALL cosMsgSysRecall : cosMsgContent.getMsgSysRecallListList()) {

					switch (cosMsgSysRecall.getMode()) {
						case SINGLE:
						case FANDOM_SINGLE:
						case MULITPLE:
						case FANDOM_MULTIPLE:
							this.handleRecallMessage(cosMsgSysRecall);
							break;
						case CONSULT:
							this.onEmptyConsultRecall(cosMsgSysRecall);
							break;
						default:
							break;
					}

				}
			}

			//HANDLE MSG AD
			if (cosMsgContent.getMsgAdListCount() > 0) {
				LogUtils.Logger2.d(TAG, "getMsgAd, nothing to do");
			}

		}

		// update app badge
		AppBadgeCounter.updateLauncherBadge();
	}

	/**
	 * An activity by the current user deletes the MyFavo row keyed by the group id; anyone else's
	 * activity is added to GroupNotify. A GroupBroadcast with type 1 follows in both cases. A
	 * referred activity then also goes through handleActivityMessage, which sends its own type-4
	 * broadcast.
	 */
	protected void handleActivityNotify(@NonNull ComProtoActivity.MSGACTIVITY cosMsgActivity) {
		long groupId = cosMsgActivity.getFandomInfo().getGroupId();
		long activityId = cosMsgActivity.getFandomInfo().getActivityId();

		if (FanShopApplication.isCurrentUser(cosMsgActivity.getFandomInfo().getActivityAuthor().getId())) {
			LogUtils.Logger2.verbose(TAG, "get my activity");
			MyFavo.getStaticDbHelper().deleteById(groupId);
		} else {
			GroupNotify.getStaticDbHelper().addActivity(groupId, activityId);
		}

		GroupBroadcast groupBroadcast = new GroupBroadcast();
		groupBroadcast.type = 1;
		groupBroadcast.groupId = groupId;
		groupBroadcast.send(this);

		if (cosMsgActivity.getReferred()) {
			this.handleActivityMessage(cosMsgActivity);
		}
	}

	/**
	 * The user is logged out only when the notice names the current session id, with the server
	 * time formatted to the minute. Notices for other sessions are ignored.
	 */
	protected void handleSessionNotice(@NonNull ComProtoMsgSysNotice.MSGSYSNOTICE cosSysNotice) {
		ComProtoMsgSysNotice.MsgSysNoticeSession msgSession = cosSysNotice.getSession();
		
		if (FanShopApplication.getSessionId().equals(msgSession.getSession())) {
			FanShopApplication.kickOutToLogin(TimeUtils.formatMinute(new Date(ChatMessage.timeFromServer(msgSession.getTime()))));
		}
	}

	protected void onEmptyConsultRecall(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL cosMsgSysRecall){
	}

	protected void onEmptyBadge(@NonNull ComProtoSmallmsg.SMALL_BADGE badge){
	}

	/**
	 * Only BADGE messages are handled; other types only refresh the launcher badge.
	 */
	protected void handleCosSmallMsgContent(@NonNull ComProtoCosMsg.COSSMALLMSG cosSmallMsg) {
		switch (cosSmallMsg.getType()) {
			case BADGE:
				LogUtils.Logger2.d(TAG, "getSmallMsgBadge");

				ComProtoSmallmsg.SMALL_BADGE badge = cosSmallMsg.getBadge();
				this.handleBadge(badge);

				break;
			default:
				break;
		}

		// update app badge
		AppBadgeCounter.updateLauncherBadge();

	}

	/**
	 * Objects that fail shouldNotifyMessage, or that ChatMessage.onGetChatMessage does not turn
	 * into a message, stop here. A notification is attempted only for received messages, but the
	 * ChatMessageBroadcast is sent for every stored message, the user's own included.
	 */
	protected void handleChatObject(@NonNull ComProtoMsgObject.MSGIMOBJECT cosMsgObject){

		if (!this.shouldNotifyMessage(cosMsgObject)) {
			return;
		}

		ChatMessage chatMessage = ChatMessage.onGetChatMessage(cosMsgObject);
		if (chatMessage == null) {
			return;
		}

		if (chatMessage.isReceive()) {
			this.notifyIncomingMessage(chatMessage, cosMsgObject);
		}

		//send chat message broadcast
		ChatMessageBroadcast chatMessageBroadcast = new ChatMessageBroadcast();
		chatMessageBroadcast.setChatMessage(chatMessage);
		chatMessageBroadcast.send(this);

	}

	/**
	 * Hands the static cleanupRunnable to ThreadUtils.runSafely.
	 */
	protected void requestSync() {
		ThreadUtils.runSafely(cleanupRunnable);
	}

	protected void handleProductReturn(@NonNull ComProtoMsgSysNotice.MSGSYSNOTICE cosSysNotice) {

		if (!this.isForMe(cosSysNotice.getReceiverType(), null)) {
			LogUtils.Logger2.d(TAG, "wrong receiver type");
			return;
		}

		ComProtoMsgSysNotice.MsgSysNoticeProductreturn msgProductreturn = cosSysNotice.getProductReturn();

		long orderId = msgProductreturn.getOrderId();
		OrderRefund.Status orderReturnStatus = OrderRefund.Status.get(msgProductreturn.getNewState());

		if (orderReturnStatus == null) {
			return;
		}

		// All four notifiable refund statuses produce a notification, but E_PASSED and E_FAILED
		// return after it. Only E_REFUNDING and E_REFUNDED increase the order counter and send the
		// BroadcastMessage.
		if (!Utils.containsReference(orderReturnStatus, notifiableRefundStatuses)) {
			return;
		}

		String stateText = orderReturnStatus.getTextChangeTo();

		Intent intent = new Intent(this, OrderItemsDetails.class);
		Bundle bundle = new Bundle();
		AppUtils.putLongAsInt(bundle, "orderID", orderId);
		intent.putExtras(bundle);

		NotificationUtils.showTitledMessage(
				this,
				Utils.getStringRes(R.string.a2r),
				StringUtils.getFormattedString(R.string.a2q, orderId, stateText),
				intent,
				orderId,
				NotificationType.E_PRODUCT_RETURN
		);

		// passed and failed refunds do not refresh the red dot
		if(OrderRefund.Status.E_PASSED == orderReturnStatus || OrderRefund.Status.E_FAILED == orderReturnStatus) {
			return;
		}

		Setting.getStaticDbHelper().increaseCount("s_count_setting_my_order");

		// update red dot
		BroadcastMessage broadcastMessage = new BroadcastMessage();
		broadcastMessage.type = 0;
		broadcastMessage.status = orderReturnStatus.getValue();
		broadcastMessage.orderId = orderId;
		broadcastMessage.send(this);
	}

	/**
	 * Same as notifyGroupComment, but with the reply texts a26 (friend group) and a25 (other
	 * groups); the comment id is again the notification id.
	 */
	protected void notifyGroupReply(long commentUserId, @Nullable String possibleCommentUserName,
									  long targetGroupId, @Nullable String possibleGroupName, long commentId) {
		Intent intent = new Intent(this, MainActivity.class);
		UserInGroup possibleUserInGroup = new UserInGroup(commentUserId, targetGroupId);
		possibleUserInGroup.initFromDb();
		possibleUserInGroup.updateFromServer();
		possibleUserInGroup.setPossibleGroupUser(possibleCommentUserName);
		String targetName = possibleUserInGroup.getNameNonNull();
		String message;
		if (FSGroup.isFriendGroup(targetGroupId)) {
			message = StringUtils.getFormattedString(R.string.a26, targetName);
		} else {
			message = StringUtils.getFormattedString(R.string.a25, targetName, possibleGroupName);
		}
		NotificationUtils.showMessage(this, message, intent, commentId, NotificationType.E_COMMENT);
	}

	/**
	 * Handles acceptance of a friend request and returns friendTo. The saved contact is read
	 * before insertOrReplace, so updateChatTypes and isUpgrading compare the old record with the
	 * new one. A friend message is broadcast when the notice is not alertSelf or the chat type is
	 * being upgraded.
	 */
	protected long handleFriendAccepted(@NonNull ComProtoMsgSysNotice.MsgSysNoticeFriend msgSysNoticeFriend) {
		long friendId = msgSysNoticeFriend.getFriendTo();

		// update user info
		FSUserBrief.updateFromServer(friendId);
		Contact savedContact = Contact.getStaticDbHelper().findById(friendId);
		Contact returnedContact = new Contact();
		returnedContact.from(msgSysNoticeFriend);

		// update our record
		returnedContact.getDbHelper().insertOrReplace();

		if (savedContact != null) {
			// 更新已存在记录的可聊天类型
			UserInfoActivity.FriendRequestCallback.updateChatTypes(savedContact, returnedContact);
		}

		// broadcast update
		if  (!msgSysNoticeFriend.getAlertSelf() || Contact.isUpgrading(savedContact, returnedContact)) {
			SingleChatMessage createdChatMessage = UserInfoActivity.FriendRequestCallback.createFriendMessage(savedContact, returnedContact, 1);
			if (createdChatMessage != null) {
				ChatMessageBroadcast broadcast = new ChatMessageBroadcast();
				broadcast.setChatMessage(createdChatMessage);
				broadcast.send(this);
			}
		}

		// The notification is skipped for alertSelf notices and while the app is in the
		// background. Otherwise pending tab 1 is set, and the text names the friend and the o3 or
		// p9 label, chosen by chat-only.
		if (msgSysNoticeFriend.getAlertSelf() || Utils.isAppInBackground(this)) {
			return friendId;
		}

		Intent intent = new Intent(this, MainActivity.class);
		MainActivity.setPendingTab(1);

		String chatMode = StringUtils.nullToEmpty(
				Utils.getStringRes(msgSysNoticeFriend.getChatOnly() ? R.string.o3 : R.string.p9)
		);
		String message = StringUtils.getFormattedString(R.string.a2b, StringUtils.nullToEmpty(msgSysNoticeFriend.getFriendToNickname()), chatMode);
		NotificationUtils.showMessage(this, message,  intent, friendId, NotificationType.E_FRIEND_APPLY);
		return friendId;
	}

	/**
	 * A null type returns early. "add" and "delete" pick a2e or a2f, and any other type leaves
	 * message null, so nothing is shown. The pending tab is set only while the app is not in the
	 * background, and it is set even when no notification follows.
	 */
	protected void handleGroupAdminNotice(@NonNull ComProtoMsgSysNotice.MSGSYSNOTICE cosSysNotice) {
		ComProtoMsgSysNotice.MsgSysNoticeGroupadmin msgGroupAdmin = cosSysNotice.getGroupAdmin();
		ComProtoCommon.MsgFandomModeFields groupInfo = msgGroupAdmin.getFandom();
		
		String noticeType = msgGroupAdmin.getType();
		if (noticeType == null) {
			return;
		}

		String groupName = StringUtils.nullToEmpty(groupInfo.getGroupName());
		long groupId = groupInfo.getGroupId();
		
		String message = null;
		
		switch (noticeType) {
			case "add":
				message = StringUtils.getFormattedString(R.string.a2e, groupName);
				break;
			case "delete":
				message = StringUtils.getFormattedString(R.string.a2f, groupName);
				break;
			default:
				break;
		}
		
		Intent intent = new Intent(this, MainActivity.class);
		if (!Utils.isAppInBackground(this)) {
			MainActivity.setPendingTab(0);
		}
		
		if (!TextUtils.isEmpty(message)) {
			NotificationUtils.showMessage(this, message,  intent, groupId, NotificationType.E_GROUP_ADMIN);
		}
		
	}

	/**
	 * Applies only to the logged-in user. Non-empty nickname, portrait and portraitQC values
	 * overwrite the stored ones; empty fields keep the old values. The user is then written back
	 * with insertOrReplace.
	 */
	protected void handleUserInfoNotice(@NonNull ComProtoMsgSysNotice.MSGSYSNOTICE cosSysNotice) {
		ComProtoCommon.Client userInfo = cosSysNotice.getUserInfo();
		if (!FanShopApplication.isCurrentUser(userInfo.getId())) {
			return;
		}

		FSUser currentUser = FanShopApplication.getCurrentUser();
		if (currentUser == null) {
			return;
		}

		if (!TextUtils.isEmpty(userInfo.getNickname())) {
			currentUser.setNickname(userInfo.getNickname());
		}
		if (!TextUtils.isEmpty(userInfo.getPortrait())) {
			currentUser.setPortrait(userInfo.getPortrait());
		}
		if (!TextUtils.isEmpty(userInfo.getPortraitQC())) {
			currentUser.setPortrait_qc(userInfo.getPortraitQC());
		}
		currentUser.getDbHelper().insertOrReplace();
	}

	/**
	 * Chooses the intent, text and side effects by membership status. E_APPLIED and E_INVITED open
	 * GroupMemberJoinActivity with the group id as an int and clear the group's notifies.
	 * E_INVITING raises the invitation counter. E_ACTIVE records access, drops the pending
	 * invitation and schedules a group sync. E_INACTIVE deletes the local group data.
	 */
	protected void handleMemberApplyNotice(@NonNull ComProtoMsgSysNotice.MSGSYSNOTICE cosSysNotice) {
		ComProtoMsgSysNotice.MsgSysNoticeMemberapply msgMemberApply = cosSysNotice.getMemberApply();
		long groupId = msgMemberApply.getGroup();
		long applyId = msgMemberApply.getId();
		String groupName = msgMemberApply.getGroupName();
		Member.Status memberStatus = Member.Status.get(msgMemberApply.getStatus());
		
		if (memberStatus == null) {
			return;
		}

		// build event broadcast
		FanShopBroadcast fanShopBroadcast = new FanShopBroadcast();
		fanShopBroadcast.userId = AbsModel.getIllegalId_long();
		fanShopBroadcast.groupId = groupId;
		fanShopBroadcast.status = memberStatus;

		Intent intent = null;
		String message = null;

		switch (memberStatus) {
			case E_APPLIED:
				intent = new Intent(this, GroupMemberJoinActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("group_id", (int) groupId);
				intent.putExtras(bundle);
				message = StringUtils.getFormattedString(R.string.a2k, groupName);
				this.clearGroupNotify(groupId);
				break;
			case E_INVITING:
				intent = new Intent(this, ShopGroupInvitationActivity.class);
				message = StringUtils.getFormattedString(R.string.a2o, groupName);
				// refresh red dot
				this.showGroupShopInvitation();
				break;
			case E_INVITED:
				intent = new Intent(this, GroupMemberJoinActivity.class);
				bundle = new Bundle();
				bundle.putInt("group_id", (int) groupId);
				intent.putExtras(bundle);
				message = StringUtils.getFormattedString(R.string.a2n, groupName);
				this.clearGroupNotify(groupId);
				break;
			case E_ACTIVE:
				intent = new Intent(this, MainActivity.class);
				MainActivity.setPendingTab(0);
				// update app add page
				GroupAppAddActivity.recordGroupAccess(groupId);
				// update group list
				FanShopApplication.getHelper().setActive(true);
				// 如果用户加入群，清理未应邀入群数据
				fanShopBroadcast.userId = FanShopApplication.getCurrentUserId();
				new UserPreferences(this).getGroupMinePrefs().remove(applyId);

				GroupSyncManager.getInstance().scheduleCacheSync();

				message = msgMemberApply.getByInvite() ?
						StringUtils.getFormattedString(R.string.a2j, groupName) : StringUtils.getFormattedString(R.string.a2i, groupName);
				break;
			case E_INACTIVE:
				intent = new Intent(this, MainActivity.class);
				MainActivity.setPendingTab(0);
				// update group list
				FanShopApplication.getHelper().setActive(true);
				// 用户不再是群成员，清理该群数据
				fanShopBroadcast.userId = FanShopApplication.getCurrentUserId();
				GroupMine groupMine = GroupMine.getStaticDbHelper().findById(groupId);
				if (groupMine != null) {
					groupMine.getDbHelper().delete();
				}
				GroupNotify.getStaticDbHelper().deleteByGroupId(groupId);

				message = msgMemberApply.getRemoved() ?
						StringUtils.getFormattedString(R.string.a2m, groupName) : StringUtils.getFormattedString(R.string.a2l, groupName);
				break;
			default:
				break;
		}

		// Only E_ACTIVE and E_INACTIVE set a legal user id, so only they send the
		// FanShopBroadcast.
		if (AbsModel.isLegalId(fanShopBroadcast.userId)) {
			fanShopBroadcast.send(this);
		}

		// A notification needs both a non-null text and the alert flag from the server; statuses
		// not handled above leave the text null and show nothing.
		boolean alertSelf = msgMemberApply.getAlert();

		if (!TextUtils.isEmpty(message) && alertSelf) {
			NotificationUtils.showMessage(this, message,  intent,
					applyId, NotificationType.E_MEMBER_APPLY);
		}
	}

	/**
	 * increaseCount returns the new value, which is sent at once in an UnreadCountEvent so badge
	 * views can show it without reading the setting again.
	 */
	protected void showGroupShopInvitation() {

		int newApplyCount = Setting.getStaticDbHelper().increaseCount("s_count_setting_group_shop_invitation");

		UnreadCountEvent unreadCountEvent = new UnreadCountEvent();
		unreadCountEvent.count = newApplyCount;
		unreadCountEvent.send(this);
	}

	/**
	 * Keeps only notices whose client type is 1 and whose device type is 2. The notice is copied
	 * into an HNUpgrade with app "COS" and device type "Android", so handleUpgradeNotify's app and
	 * device filter always passes for this path, and only the version comparisons decide.
	 */
	protected void handleUpgradeNotice(@NonNull ComProtoMsgSysNotice.MSGSYSNOTICE cosSysNotice) {
		ComProtoMsgSysNotice.MsgSysNoticeUpgrade msgUpgrade = cosSysNotice.getUpgrade();

		if (!this.isUpgradeTarget(msgUpgrade.getClientTypeValue(), null, msgUpgrade.getDeviceTypeValue())) {
			return;
		}

		HNotify.HNotifyUpgrade hNotifyUpgrade = new HNotify.HNotifyUpgrade();
		HNotify.HNUpgrade hnUpgrade = new HNotify.HNUpgrade();
		hnUpgrade.setApp("COS");
		hnUpgrade.setChecksum(msgUpgrade.getChecksum());
		hnUpgrade.setDevice_type("Android");
		hnUpgrade.setForce(msgUpgrade.getForce());
		hnUpgrade.setLatest_version(msgUpgrade.getLatestVersion());
		hnUpgrade.setNote(msgUpgrade.getNote());
		hnUpgrade.setRelogin(msgUpgrade.getRelogin());
		hnUpgrade.setSize(msgUpgrade.getSize());
		hNotifyUpgrade.setMessage(hnUpgrade);
		this.handleUpgradeNotify(hNotifyUpgrade);
	}

	/**
	 * Keeps only the first Set-Cookie value and overwrites any earlier one. Responses without the
	 * header leave the saved cookie unchanged.
	 */
	protected void saveCookieFromResponse(Map<String, List<String>> headers) {
		if (headers != null && headers.get("Set-Cookie") != null) {
			ChatService.sessionCookie = headers.get("Set-Cookie").get(0);
		}
	}

	/**
	 * Only text messages in a multi chat, carried as TEXT objects, can be mentions. The
	 * all-referred flag counts for everyone; otherwise the current user must appear as a referee.
	 * For example, a refer list with referee ids 3 and 8 makes user 8 mentioned, and user 5 not.
	 */
	protected boolean isMentionedMe(@NonNull ChatMessage chatMessage, @NonNull ComProtoMsgObject.MSGIMOBJECT cosMsgObject) {
		if (ChatType.isMultiChat(chatMessage.getChatType())
				&& chatMessage.getMessageType() == ChatMessage.MessageType.E_TEXT
				&& cosMsgObject.getType() == ComProtoCommon.MsgType.TEXT) {
			ComProtoMsgText.MSGTEXT msgText = cosMsgObject.getMsgText();
			if (msgText.getAllReferred()) {
				return true;
			}
			List<ComProtoMsgText.MSGTEXTREFER> referList = msgText.getMsgTextReferListList();
			if (Utils.isCollectionEmpty(referList)) {
				return false;
			}
			long selfId = FanShopApplication.getCurrentUserId();
			for (ComProtoMsgText.MSGTEXTREFER refer : referList) {
				if (refer != null && refer.getRefereeId() == selfId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A null client type or user id matches anything. Otherwise the client type must be 1 and the
	 * user id the current user. For example, isForMe(1, null) is true, isForMe(2, null) is false,
	 * and isForMe(null, 42L) is true only for user 42.
	 */
	protected boolean isForMe(@Nullable Integer clientType, @Nullable Long userId) {
		return !(clientType != null && !clientType.equals(1)) &&
				(userId == null || userId.equals(FanShopApplication.getCurrentUserId()));
	}

	/**
	 * Adds a device check to isForMe: a null device type matches, otherwise it must be 2. For
	 * example, (1, null, 2) is true and (1, null, 1) is false.
	 */
	protected boolean isUpgradeTarget(@Nullable Integer clientType, @Nullable Long userId, @Nullable Integer deviceType) {
		return isForMe(clientType, userId) &&
				(deviceType == null || deviceType.equals(2));
	}

	/**
	 * Returns null, so clients cannot bind; the service runs only through startService.
	 */
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.Logger2.d(TAG, "chatService onBind, nothing to do...");
		return null;
	}

	/**
	 * Sets isRunning, then builds a new socket so the current value of the chat-server property is
	 * read at each start. All listeners are registered before connect() so that no early connect
	 * or message event is missed. Any exception during setup is printed and logged, and the
	 * service is left without a connection.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.Logger2.d(TAG, "start chat service");

		isRunning = true;

		try {
			// A new socket each start, so it goes to the chat server named now.
			socket = newSocket();
			socket.io().on(Manager.EVENT_TRANSPORT, transportListener);
			socket.on("fsComProto", cosMsgListener);
			socket.on("fsComProtoSmallMsg", cosSmallMsgListener);
			socket.on(Socket.EVENT_CONNECT, connectListener);
			socket.on(Socket.EVENT_RECONNECT_ATTEMPT, reconnectAttemptListener);
			socket.on(Socket.EVENT_DISCONNECT, disconnectListener);
			socket.on(Socket.EVENT_RECONNECT, reconnectListener);
			socket.on(Socket.EVENT_ERROR, errorListener);
			socket.connect();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.Logger2.d(TAG, "socket connect error");
		}

	}

	/**
	 * Removes every listener registered in onCreate, resets the connection state, then closes the
	 * socket. isRunning is cleared first, so startIfNeeded will start the service again even if
	 * closing fails.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.Logger2.d(TAG, "ChatService onDestroy");

		isRunning = false;

		try {
			socket.io().off(Manager.EVENT_TRANSPORT, transportListener);
			socket.off("fsComProto", cosMsgListener);
			socket.off("fsComProtoSmallMsg", cosSmallMsgListener);
			socket.off(Socket.EVENT_CONNECT, connectListener);
			socket.off(Socket.EVENT_RECONNECT_ATTEMPT, reconnectAttemptListener);
			socket.off(Socket.EVENT_DISCONNECT, disconnectListener);
			socket.off(Socket.EVENT_RECONNECT, reconnectListener);
			socket.off(Socket.EVENT_ERROR, errorListener);
			isConnected = false;
			reconnectAttempts = 0;
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.Logger2.d(TAG, "socket close error");
		}

	}

	/**
	 * Shared static task used by requestSync; it runs cleanupInvalidFriendships.
	 */
	protected final static Runnable cleanupRunnable = new Runnable() {
		
		@Override
		public void run() {
			cleanupInvalidFriendships();
		}
	};
	
	/**
	 * Order statuses that produce a notification in handleOrderNotice; the check compares
	 * references, which fits these enum constants. Statuses missing here are dropped without any
	 * update.
	 */
	public static final Order.Status[] notifiableOrderStatuses = new Order.Status[] {
		Order.Status.E_OUTBOUND,
		Order.Status.E_SIGNED,
		Order.Status.E_REFUNDING,
		Order.Status.E_REFUNDED,
		Order.Status.E_FINISHED,
	};
	
	/**
	 * Refund statuses that produce a notification in handleProductReturn; E_PASSED and E_FAILED
	 * notify but do not update the order counter.
	 */
	public static final OrderRefund.Status[] notifiableRefundStatuses = new OrderRefund.Status[] {
		OrderRefund.Status.E_PASSED,
		OrderRefund.Status.E_REFUNDING,
		OrderRefund.Status.E_REFUNDED,
		OrderRefund.Status.E_FAILED,
	};

}

/*
 * Runs a one-to-one consultation chat between the current user and a shop, backed by a local chat
 * database that stores messages, an unread counter and a per-shop summary row. onCreate reads the
 * shop and user IDs from the launch intent, loads the newest rows, builds the list and restores a
 * draft. Outgoing text goes straight to the chat service, while pictures are compressed, uploaded
 * through an upload token and then sent by UploadHandler. Broadcast receivers are registered in
 * onStart and removed in onStop, and onStart also pulls in any unread rows that arrived while they
 * were off. Scrolling to the top pages older history in blocks of 10.
 */
package com.minelio.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.cache2.ImageDiskCache;
import com.minelio.chat.broadcast.ConsultShuntEvent;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.FileChecksum;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatObjectConsult;
import com.minelio.model.chat.ChatPictureConsult;
import com.minelio.model.chat.ConsultChatMessage;
import com.minelio.model.chat.ConsultChatMessageDraft;
import com.minelio.model.chat.ConsultMainTable;
import com.minelio.model.chat.ConsultSendMessage;
import com.minelio.model.chat.ConsultSendPicture;
import com.minelio.model.chat.FSQcToken;
import com.minelio.model.chat.ShopListTable;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.model.shop.FSShop;
import com.minelio.net.HttpApi;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.AppUtils;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

public class ConsultChatActivity extends Activity {

	private static final String TAG = "ConsultChatActivity";
	
	/**
	 * ID the outgoing messages are addressed to; starts from the launch intent and is replaced
	 * when a shunt broadcast names a legal staff ID.
	 */
	private int userId;
	private int shopId = 0;
	private int orderId = 0;
	/**
	 * Number of database rows now shown in the list; it is also the offset for the next history
	 * page, because pages are counted from the newest row.
	 */
	private int loadedCount;
	/**
	 * Total rows in this shop's message table, compared with loadedCount to decide whether older
	 * history remains.
	 */
	private int totalCount;
	/**
	 * Time of the last message that carried a visible timestamp; the 300-second reply window is
	 * measured from it, not from the last message of any kind.
	 */
	private String lastMessageTime;
	
	private ConsultChatAdapter adapter;
	private ShopInfoHandler shopInfoHandler;

	private BroadcastReceiver messageReceiver;// 广播接收器
	private BroadcastReceiver ackReceiver;
	private BroadcastReceiver shuntReceiver;
	
	private ListView listView;
	private EditText messageEdit;
	private Button sendButton;
	private ImageView pictureButton;
	private TextView titleView;
	private ImageButton toolButton;
	private RelativeLayout bottomLayout;
	private View loadMoreHeader;


	/**
	 * Set only while the user drags or flings, so that history paging starts on user scrolling and
	 * not on layout-driven onScroll calls.
	 */
	private boolean isScrolling = false;// 是否正在滚动
	private boolean hasMoreHistory = false;// 是否有更多历史消息
	/**
	 * Guards history paging while a delayed prepend is pending, so repeated onScroll calls at the
	 * top don't queue duplicate pages.
	 */
	private boolean isLoading = false;

	/**
	 * Draft loaded in onCreate; non-null means a stored draft exists that must be deleted once the
	 * text is sent.
	 */
	private ConsultChatMessageDraft draft = null;
	private List<ConsultChatMessage> messages = new ArrayList<>();

	/**
	 * Directory for compressed images; onCreate finishes the activity when it can't be resolved,
	 * so upload code can rely on it.
	 */
	private String tempDir = null;

	private void sendPictures(List<String> paths) {
		if (paths != null) {
			for (String path : paths) {
				this.sendPicture(path);
			}
		}
	}

	/**
	 * Moves the cursor to the end so the user keeps typing after restored or prefilled text.
	 */
	private void setInputText(String text) {
		this.messageEdit.setText(text);
		this.messageEdit.setSelection(text.length());
	}

	/**
	 * Same flow as attemptSend but for a local image path: the row is stored with the path as its
	 * content, and uploadMessageImage later swaps in the remote URL.
	 */
	private void sendPicture(String content) {
		int currentId = FanShopApplication.getCurrentUserIntId();
		String time = TimeUtils.now();
		// Within 300 s of the last timestamped message the row is stored as a plain send with flag
		// 1; otherwise it is timestamped, uses flag 11 and becomes the new window start.
		boolean within_window = isWithinReplyWindow(time);
		boolean isOpen = isChatServiceOnline();

		ConsultChatMessage message;
		int flag;
		if (within_window) { //五分钟内
			// When the chat service is offline the message is stored as failed at once, but the
			// upload below is still started.
			if (isOpen) {
				flag = 1;
				message = new ConsultChatMessage(0, content, time, ChatMessage.MessageType.E_PIC.getValue(),
						SingleChatMessage.SendOrReceive.E_SEND.getValue(),
						ChatMessage.SendStatus.E_SENDING.getValue());
			} else {
				flag = 1;
				message = new ConsultChatMessage(0, content, time, ChatMessage.MessageType.E_PIC.getValue(),
						SingleChatMessage.SendOrReceive.E_SEND.getValue(),
						ChatMessage.SendStatus.E_FAILED.getValue());
			}
		} else {
			if (isOpen) {
				flag = 11;
				message = new ConsultChatMessage(0, content, time, ChatMessage.MessageType.E_PIC.getValue(),
						SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue(),
						ChatMessage.SendStatus.E_SENDING.getValue());
			} else {
				flag = 11;
				message = new ConsultChatMessage(0, content, time, ChatMessage.MessageType.E_PIC.getValue(),
						SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue(),
						ChatMessage.SendStatus.E_FAILED.getValue());
			}
			lastMessageTime = time;//更新上次发送消息的时间
		}
		//将消息存入数据库
		ChatDatabase.getInstance().insertConsultMessage(currentId, shopId, message);
		totalCount = totalCount + 1;
		loadedCount = loadedCount + 1;
		//更新DatabaseID
		message.setMessageID(ChatDatabase.getInstance().loadConsultMessagesPage(currentId, shopId, 1, 0).get(0).getMessageID());
		//更新MessageSortMax
		ConsultChatMessage.messageSortMax = ConsultChatMessage.messageSortMax + 1;
		//将消息存入main_table
		ConsultMainTable consultMainTable = new ConsultMainTable(shopId, 0, "[图片]", time, userId, ConsultChatMessage.messageSortMax);
		ChatDatabase.getInstance().saveConsultMainTable(currentId, consultMainTable);
		//加入列表并刷新listview
		adapter.addMessage(message);
		uploadMessageImage(message, flag);
	}

	private boolean initTempDir() {
		this.tempDir = AppUtils.getChatImageTempDir(this);
		return this.tempDir != null;
    }

	/**
	 * Example: 3 unread rows request a page of 13; if the table holds only 8 rows, loadedCount
	 * becomes 8, totalCount is 8 and hasMoreHistory stays false. The unread counter is then
	 * lowered by its own value, back to zero.
	 */
	private void loadRecentMessages() {
		int currentId = FanShopApplication.getCurrentUserIntId();
		// The per-shop table is created before reading so that a first conversation returns an
		// empty result instead of failing.
		ChatDatabase.getInstance().createConsultTable(currentId, (long) shopId);
		ConsultMainTable consultMainTable = ChatDatabase.getInstance().loadConsultMainTable(currentId, shopId);
		if (consultMainTable != null) {
			loadedCount = consultMainTable.getUnreadMessageNum() + 10;
			messages = ChatDatabase.getInstance().loadConsultMessagesPage(currentId, shopId, loadedCount, 0);
			loadedCount = messages.size();
			// Leaves lastMessageTime at the last timestamped message in list order, so the reply
			// window continues across reopenings.
			for (ConsultChatMessage message : messages) {
				if ((message.getIsSendOrReceive() == SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue())
						|| (message.getIsSendOrReceive() == SingleChatMessage.SendOrReceive.E_RECEIVE_WITH_TIMESTAMP.getValue())) {
					lastMessageTime = message.getMessageTime();
				}
			}
			ChatDatabase.getInstance().incrementUnreadCount(currentId, (long) shopId, 0 - consultMainTable.getUnreadMessageNum());
			totalCount = ChatDatabase.getInstance().countConsultRows(currentId, shopId);
			hasMoreHistory = (loadedCount != totalCount);
		}
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Must run after loadRecentMessages, because the adapter takes the loaded list and the header
	 * is added only when hasMoreHistory is already known.
	 */
	private void initViews() {
		this.listView = (ListView) findViewById(R.id.wj);
		this.adapter = new ConsultChatAdapter(this, messages, userId, shopId);
		if (hasMoreHistory) { // 该会话记录数大于当前列表中显示的数量
			// The load-more header sits at list position 0, which is why the paging code below
			// reads child 1 and adds one to positions.
			this.loadMoreHeader = this.getLayoutInflater().inflate(R.layout.hx, listView, false);
			this.listView.addHeaderView(loadMoreHeader);
		}
		this.listView.setAdapter(adapter);

		this.messageEdit = (EditText) findViewById(R.id.o2);
		this.sendButton = (Button) findViewById(R.id.a4v);
		this.pictureButton = (ImageView) findViewById(R.id.a4w);
		this.titleView = (TextView) findViewById(R.id.af8);
		this.toolButton = (ImageButton) findViewById(R.id.bp);
		this.bottomLayout = (RelativeLayout) findViewById(R.id.wn);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Any tap on the list or the bottom bar turns auto-scroll back on, which history
				// paging turns off.
				listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				hideKeyboard();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				if (isScrolling) {
					if (firstVisibleItem == 0 && hasMoreHistory) {
						if (!isLoading) {
							isLoading = true;
							// Fetches up to 10 older rows starting after the loadedCount newest
							// ones.
							final List<ConsultChatMessage> moreMessages = ChatDatabase.getInstance().loadConsultMessagesPage(FanShopApplication.getCurrentUserIntId(), shopId, 10, loadedCount);
							if (moreMessages.size() != 0) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										// Keeps the same message under the user's finger after
										// prepending: child 1 skips the header, and its top offset
										// is restored at the shifted position. Example: first
										// visible 0 and 10 rows loaded gives position 1 + 10 = 11;
										// when that was the last page, the header is removed and
										// one is subtracted, giving 10.
										int position = listView.getFirstVisiblePosition() + 1;
										View firstVisibleView = listView.getChildAt(1);
										int top = firstVisibleView.getTop();
										adapter.prependMessages(moreMessages);
										loadedCount = loadedCount + moreMessages.size();
										if (loadedCount != totalCount) {
											hasMoreHistory = true;
											position = position + moreMessages.size();
											listView.setSelectionFromTop(position, top);
										} else {
											hasMoreHistory = false;
											listView.removeHeaderView(loadMoreHeader);
											position = position + moreMessages.size() - 1;
											listView.setSelectionFromTop(position, top);
										}
										// Transcript mode is disabled so the prepend doesn't jump
										// the list to the bottom.
										listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
										isLoading = false;
									}
								}, 1000);
							} else {
								// An empty page means nothing older exists, so paging stops and
								// the header is removed right away.
								isLoading = false;
								hasMoreHistory = false;
								listView.removeHeaderView(loadMoreHeader);
							}
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
						isScrolling = false;
						break;
					}
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
						isScrolling = true;
						break;
					}
				}
				if (isScrolling) {
					hideKeyboard();
				}
			}
		});
		bottomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				hideKeyboard();
			}
		});
		messageEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
		});
		messageEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		messageEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// Shows the send button while there is text and the picture button when the box is
				// empty, so clearing the box after a send switches back to pictures.
				if (s.length() > 0) {
					sendButton.setVisibility(View.VISIBLE);
					pictureButton.setVisibility(View.GONE);
				} else {
					messageEdit.setClickable(false);
					sendButton.setVisibility(View.GONE);
					pictureButton.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		pictureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openImagePicker();
			}
		});
	}

	/**
	 * Opens the multi-image picker with camera allowed and at most 9 picks; request code 17875 is
	 * matched again in onActivityResult.
	 */
	private void openImagePicker() {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		Bundle bundle = new Bundle();
		bundle.putBoolean("show_camera", true);
		// 最大图片选择数量
		bundle.putInt("max_select_count", 9);
		// 设置选择模式
		bundle.putInt("select_count_mode", 1);
		intent.putExtras(bundle);
		startActivityForResult(intent, 17875);
	}

	private void saveDraft() {
		String message = messageEdit.getText().toString();
		// Drafts are keyed by the recipient user ID and shop ID, so a shunt that changes userId
		// stores the draft under the new staff ID.
		ConsultChatMessageDraft.getStaticDbHelper().saveDraft((long)(userId), (long)(shopId), message);
	}

	private void clearDraft() {
		ConsultChatMessageDraft.getStaticDbHelper().deleteDraft((long)(userId), (long)(shopId));
	}
	
	/**
	 * Called from onStart and paired with unregisterReceivers in onStop, so events are handled
	 * only while the activity is visible.
	 */
	protected void registerReceivers() {
        // 注册处理咨询聊天消息的广播接收者
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("receiveConsultMessage");
        this.messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
				int currentId = FanShopApplication.getCurrentUserIntId();
				ArrayList<Integer> messageFromWho = intent.getIntegerArrayListExtra("messageFromWho");
                // 判断消息来源  shop_id
				for (Integer id : messageFromWho) {
					if (id != shopId) {
						continue;
					}
					LogUtils.Logger2.d(TAG, "receive a consult message");
					ConsultMainTable tempConsultMainTable = ChatDatabase.getInstance().loadConsultMainTable(currentId, shopId);
					if (tempConsultMainTable.getUnreadMessageNum() != 0) {
						// The receiving side has already inserted the new rows and raised the
						// unread count, so the newest unread-count rows are exactly the new
						// messages; they are appended and the counter is brought back to zero.
						List<ConsultChatMessage> unreadMessages = ChatDatabase.getInstance().loadConsultMessagesPage(currentId, shopId, tempConsultMainTable.getUnreadMessageNum(), 0);
						adapter.appendMessages(unreadMessages);
						totalCount = totalCount + unreadMessages.size();
						loadedCount = loadedCount + unreadMessages.size();
					}
					ChatDatabase.getInstance().incrementUnreadCount(currentId, (long) shopId, 0 - tempConsultMainTable.getUnreadMessageNum());
					break;
				}
            }
        };

		IntentFilter ackFilter = new IntentFilter();
		ackFilter.addAction("receiveConsultAck");
		this.ackReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				com.minelio.chat.broadcast.ConsultAckEvent event = new com.minelio.chat.broadcast.ConsultAckEvent();
				event.parse(intent);
				if (event.shopId != shopId) {
					return;
				}
				// Acks carry the database message ID that was sent as the chat ID, so the adapter
				// can mark that row as delivered.
				adapter.updateSendStatus((int) event.chatId, ChatMessage.SendStatus.E_SUCCESS.getValue());
			}
		};

		IntentFilter shuntFilter = new IntentFilter();
		shuntFilter.addAction("receiveConsultShunt");
		this.shuntReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				ConsultShuntEvent event = new ConsultShuntEvent();
				event.parse(intent);
				if (event.shopId != shopId) {
					return;
				}
				// A legal staff ID redirects later messages to that supporter; otherwise the
				// message named in the event is marked failed and a toast says no support staff is
				// available.
				int supporter = (int)event.staffId;
				if (AbsModel.isLegalId(supporter)) {
					userId = supporter;
				} else {
					adapter.updateSendStatus((int) event.chatId, ChatMessage.SendStatus.E_FAILED.getValue());
					Utils.showToastIn("暂无客服", context);
				}
			}
		};

		registerReceiver(shuntReceiver, shuntFilter);
        registerReceiver(this.messageReceiver, iFilter);
		registerReceiver(ackReceiver, ackFilter);
	}

	/**
	 * Runs compression, checksum and size measurement on a worker thread, stores the results on an
	 * UploadHandler and asks the server for an upload token; the token reply reaches
	 * UploadHandler.handleMessage.
	 */
	public void uploadMessageImage(final ConsultChatMessage message, final int imageType) {
		final UploadHandler handler = new UploadHandler(this, message);
		ThreadUtils.runSafely(new Runnable() {

			@Override
			public void run() {
				final String compressFile = ImageUtils.compressToFile(message.getMessageContent(), tempDir);
				// Compression failure ends the flow here: the message is marked failed in memory
				// and in the database, and no token is requested.
				if (compressFile == null) {
					LogUtils.Logger2.d("compress image file error", "from " + message.getMessageContent()
							+ "  to dir " + tempDir);
					message.setIsSendSuccessOrIsRead(ChatMessage.SendStatus.E_FAILED.getValue());
					ChatDatabase.getInstance().updateConsultSendStatus(FanShopApplication.getCurrentUserIntId(), (long) shopId, (long) message.getMessageID(), ChatMessage.SendStatus.E_FAILED.getValue());
					adapter.notifyDataSetChanged();
					return;
				}
				final int[] resolution = { 0, 0 };
				final String checksum = FileChecksum.compute(compressFile);
				// Fills resolution with the compressed image's bounds; they go into the token
				// request and later into the picture payload.
				ImageUtils.readImageBounds(compressFile, resolution);
				final long fileSize = new File(compressFile).length();
				handler.setLocalPath(compressFile);
				handler.setImageType(imageType);
				handler.setChecksum(checksum);
				handler.setFileSize(fileSize);
				handler.setResolution(resolution);
				HttpApi.getAsync(
						handler,
						"https://ssl.service.example/fsqc-token-for-chat-image/" + "?resolution=" + resolution[0] + "x" + resolution[1] + "&checksum=" + checksum,
						2);
			}
		});
	}
	/**
	 * 判断当前时间和lastMessageTime之间的时间差，少于300秒则返回true
	 * @param now 当前时间
	 */
	protected boolean isWithinReplyWindow(@NonNull String now) {
		// Example: lastMessageTime 10:00:00 and now 10:04:59 gives 299 s, so true; at 10:05:00 it
		// is 300 s, so false. With no earlier timestamped message the result is always false.
		return (lastMessageTime != null) && (TimeUtils.secondsBetween(lastMessageTime, now) < 300L);
	}
	
	/**
	 * Sends the typed text: it checks length, stores the row, updates the summary row and list,
	 * then sends the protocol message with the database ID so the ack can be matched.
	 */
	public void attemptSend(View view) {
		int currentId = FanShopApplication.getCurrentUserIntId();
		String messageContent = messageEdit.getText().toString();
        if(TextUtils.isEmpty(messageContent)) {
        	return;
        }

        // Texts longer than 5000 characters are refused with a toast and stay in the box.
        if (messageContent.length() > 5000) {
        	Utils.showToastIn("文字长度超过限制", this);
        	return;
		}

        loadedCount = loadedCount + 1;
		String time = TimeUtils.now();
		boolean within_window = isWithinReplyWindow(time);
		boolean isOpen = isChatServiceOnline();

        ConsultChatMessage message;
		int flag;
		if (within_window) { //五分钟内
			if (isOpen) {
				flag = 1;
				message = new ConsultChatMessage(0, messageContent, time, ChatMessage.MessageType.E_TEXT.getValue(),
						SingleChatMessage.SendOrReceive.E_SEND.getValue(),
						ChatMessage.SendStatus.E_SENDING.getValue());
			} else {
				flag = 1;
				message = new ConsultChatMessage(0, messageContent, time, ChatMessage.MessageType.E_TEXT.getValue(),
						SingleChatMessage.SendOrReceive.E_SEND.getValue(),
						ChatMessage.SendStatus.E_FAILED.getValue());
			}
		} else {
			if (isOpen) {
				flag = 11;
				message = new ConsultChatMessage(0, messageContent, time, ChatMessage.MessageType.E_TEXT.getValue(),
						SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue(),
						ChatMessage.SendStatus.E_SENDING.getValue());
			} else {
				flag = 11;
				message = new ConsultChatMessage(0, messageContent, time, ChatMessage.MessageType.E_TEXT.getValue(),
						SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue(),
						ChatMessage.SendStatus.E_FAILED.getValue());
			}
			lastMessageTime = time;//更新上次发送消息的时间
		}
		//将消息存入数据库
		ChatDatabase.getInstance().insertConsultMessage(currentId, shopId, message);
		totalCount = totalCount + 1;
		//更新DatabaseID
		int id = ChatDatabase.getInstance().loadConsultMessagesPage(currentId, shopId, 1, 0).get(0).getMessageID();
		message.setMessageID(id);
		//更新MessageSortMax
		ConsultChatMessage.messageSortMax = ConsultChatMessage.messageSortMax + 1;
		//将消息存入main_table
		ConsultMainTable consultMainTable = new ConsultMainTable(shopId, 0, messageContent, time, userId, ConsultChatMessage.messageSortMax);
		ChatDatabase.getInstance().saveConsultMainTable(currentId, consultMainTable);
		//加入列表并刷新listview
		adapter.addMessage(message);
		
		ConsultSendMessage sendMessage = new ConsultSendMessage(
				currentId,
				FanShopApplication.getNickname(), userId, messageContent, shopId,
				TimeUtils.formatDateTime(new Date(ChatMessage.timeToServer())),
				flag,
                "COS",
				id,
                FanShopApplication.getSessionId());
        // The message is recorded in the resend table only while the chat service reports a
        // connection, and it is sent in either case.
        if (ChatService.isConnected()) {
            ChatDatabase.getInstance().insertResendMessage(currentId, sendMessage);
        }
        CiiiProtoBufUtils.sendConsultSendMessage(sendMessage);
        
        // 清空输入框
        messageEdit.setText("");
		// Clearing the box does not remove the stored draft, so a draft loaded at start is deleted
		// explicitly after the first send.
		if (draft != null) {
			clearDraft();
			draft = null;
		}
	}

	protected void unregisterReceivers() {
		if (this.messageReceiver != null) {
			unregisterReceiver(this.messageReceiver);
		}
		if (this.ackReceiver != null) {
			unregisterReceiver(this.ackReceiver);
		}
		if (this.shuntReceiver != null) {
			unregisterReceiver(this.shuntReceiver);
		}
	}

	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
	}
	
	protected boolean isChatServiceOnline() {
		return ChatService.isConnected();
	}
	
	public void message_back(View v) {
		this.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each picked path is sent as its own picture message, in the picker's order.
		if (requestCode == 17875 && resultCode == RESULT_OK) {
			// 获取返回的图片列表
			List<String> path = data.getStringArrayListExtra("select_result");
			sendPictures(path);
		}
	}

	@Override
    public void onBackPressed() {
		// Non-empty text is kept as a draft for the next visit; an empty box deletes any stored
		// draft.
		if (!TextUtils.isEmpty(this.messageEdit.getText().toString())) {
			saveDraft();
		} else {
			clearDraft();
			draft = null;
		}
		finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ar);
		this.shopInfoHandler = new ShopInfoHandler(this);
		// ConsultArgs reads user, shop and order IDs from the intent extras, falling back to the
		// illegal ID when absent.
		ConsultArgs args = new ConsultArgs();
		args.prepareIntent(this.getIntent());
		this.userId = (int) args.userId;
		this.shopId = (int) args.shopId;
		this.orderId = (int) args.orderId;
		// Without a temp directory, picture sending can't work, so the activity closes before any
		// views are set up.
		if(!initTempDir()) {
            LogUtils.Logger2.d(TAG, "init temp dir fail");
            finish();
            return;
        }
		loadRecentMessages();
		initViews();
		bindListeners();
		// Title and avatar come from the local shop table when present; otherwise they are fetched
		// and ShopInfoHandler fills them in and caches the shop.
		ShopListTable shopListTable = ChatDatabase.getInstance().loadShop(shopId);
		if (shopListTable != null) {
			this.titleView.setText(shopListTable.getName());
			this.adapter.setAvatarUrl(shopListTable.getPortrait_qc());
		} else {
			HttpApi.getAsync(this.shopInfoHandler, "https://ssl.service.example/fsshop/" + shopId + "/", 0);
		}

		this.draft = ConsultChatMessageDraft.getStaticDbHelper().loadDraft((long)(userId), (long)(shopId));
		String text;
		// A stored draft takes priority; else a legal order ID prefills an order reference such as
		// "订单#123 "; with neither the box stays empty.
		if (this.draft != null && !TextUtils.isEmpty(this.draft.getMessage())) {
			text = this.draft.getMessage();
		} else if (AbsModel.isLegalId(orderId)) {
			text = "订单#" + orderId + " ";
		} else {
			return;
		}
		setInputText(text);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		int currentId = FanShopApplication.getCurrentUserIntId();
		// Receivers are off while stopped, so rows that arrived meanwhile are picked up here from
		// the unread counter before receivers are registered again.
		ConsultMainTable consultMainTable = ChatDatabase.getInstance().loadConsultMainTable(currentId, shopId);
		if ((consultMainTable != null)
				&& (consultMainTable.getUnreadMessageNum() != 0)) {
			List<ConsultChatMessage> unreadMessages = ChatDatabase.getInstance().loadConsultMessagesPage(currentId, shopId, consultMainTable.getUnreadMessageNum(), 0);
			adapter.appendMessages(unreadMessages);
			totalCount = totalCount + unreadMessages.size();
			loadedCount = loadedCount + unreadMessages.size();
			ChatDatabase.getInstance().incrementUnreadCount(currentId, (long) shopId, 0 - consultMainTable.getUnreadMessageNum());
		}
		registerReceivers();//注册消息接收广播
	}

	@Override
	public void onStop() {
		super.onStop();
		unregisterReceivers();//注销消息接收广播
	}

	/**
	 * Receives the upload-token reply for one picture message, uploads the compressed file to
	 * storage and then sends the picture message. It holds the activity weakly, so a finished
	 * activity can still be collected; database and list updates are skipped when it is gone.
	 */
	public static class UploadHandler extends Handler {

		private final WeakReference<ConsultChatActivity> activityRef;
		private int imageType;
		private long fileSize;
		private String localPath;
		private int[] resolution = { 0, 0 };
		private String checksum;
		private final ConsultChatMessage message;

		public UploadHandler(ConsultChatActivity activity, ConsultChatMessage message) {
			super();
			this.activityRef = new WeakReference<>(activity);
			this.message = message;
		}

		public void setImageType(int imageType) {
			this.imageType = imageType;
		}

		public void setFileSize(long fileSize) {
			this.fileSize = fileSize;
		}

		public void setLocalPath(String localPath) {
			this.localPath = localPath;
		}

		public void setResolution(int[] resolution) {
			this.resolution = resolution;
		}

		public void setChecksum(String checksum) {
			this.checksum = checksum;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final ConsultChatActivity activity = this.activityRef.get();
			// arg1 is the request's success flag; a failed token request marks the message failed
			// just as a failed upload does.
			if (AppUtils.toBoolean(msg.arg1)) {
				FSQcToken token = JsonUtils.fromJson((String) msg.obj, FSQcToken.class);
				Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
				UploadManager uploadManager = new UploadManager(config);
				String key = token.getKey();
				String uptoken = token.getUptoken();
				// The public URL is built from the token's bucket domain and key and becomes the
				// message content after a successful upload.
				final String url = "http://" + token.getBucket_domain() + "/" + token.getKey();
				uploadManager.put(this.localPath, key, uptoken,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject response) {
						int currentId = FanShopApplication.getCurrentUserIntId();
						if (info.isOK()) {
							File localFile = new File(localPath);
							// The compressed file is cached under the remote URL so the sent image
							// shows without being downloaded again.
							ImageDiskCache.putFile(url, localFile);
							message.setMessageContent(url);
							if (activity != null) {
								ChatDatabase.getInstance().updateConsultMessageContent(currentId, activity.shopId, message.getMessageID(), url);
								activity.adapter.notifyDataSetChanged();
								// Payload uses the checksum, size and bounds measured before the
								// token request, and the storage response's timestamp.
								ChatObjectConsult chatObjectConsult = new ChatObjectConsult(url, checksum, info.timeStamp, "jpg", (int)fileSize);
								ChatPictureConsult chatPicture = new ChatPictureConsult(resolution[1], resolution[0], chatObjectConsult);
								ConsultSendPicture consultSendPicture = new ConsultSendPicture(
										currentId,
										FanShopApplication.getNickname(), activity.userId, chatPicture, activity.shopId,
										TimeUtils.formatDateTime(new Date(ChatMessage.timeToServer())),
										imageType, "", message.getMessageID(),
										FanShopApplication.getSessionId());
								if (ChatService.isConnected()) {
									ChatDatabase.getInstance().insertResendPicture(currentId, consultSendPicture);
					            }
								CiiiProtoBufUtils.sendConsultSendPicture(consultSendPicture);
							}
							LogUtils.Logger2.log("qiniu", "Upload Success");
						} else {
							LogUtils.Logger2.log("qiniu", "Upload Fail");
							message.setIsSendSuccessOrIsRead(ChatMessage.SendStatus.E_FAILED.getValue());
							if (activity != null) {
								ChatDatabase.getInstance().updateConsultSendStatus(currentId, (long) activity.shopId, (long) message.getMessageID(), ChatMessage.SendStatus.E_FAILED.getValue());
								activity.adapter.notifyDataSetChanged();
							}
						}
						LogUtils.Logger2.log("qiniu", key + ",\r\n " + info + ",\r\n " + response);
					}
				}, null);
			} else {
				this.message.setIsSendSuccessOrIsRead(ChatMessage.SendStatus.E_FAILED.getValue());
				if (activity != null) {
					ChatDatabase.getInstance().updateConsultSendStatus(FanShopApplication.getCurrentUserIntId(), (long) activity.shopId, (long) this.message.getMessageID(), ChatMessage.SendStatus.E_FAILED.getValue());
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Launch arguments for this activity; all three IDs start as the illegal ID so missing extras
	 * can be detected.
	 */
	public static class ConsultArgs extends BaseAActivity.ActivityLauncher {

		public long userId;
		public long shopId;
		public long orderId;

		public ConsultArgs() {
			super();
			long id = AbsModel.getIllegalId_long();
			this.userId = id;
			this.shopId = id;
			this.orderId = id;
		}

		@NonNull
		@Override
		public Class<?> getTargetClass() {
			return ConsultChatActivity.class;
		}

		@Override
		public void prepareIntent(@NonNull Intent intent) {
			super.prepareIntent(intent);
			long illegal = AbsModel.getIllegalId_long();
			this.userId = intent.getLongExtra("user_id", illegal);
			this.shopId = intent.getLongExtra("shop_id", illegal);
			this.orderId = intent.getLongExtra("order_id", illegal);
		}

		@Override
		@Nullable
		public Bundle getExtras() {
			Bundle extras = super.getExtras();
			if (extras == null) {
				return null;
			}
			long currentUserId = FanShopApplication.getCurrentUserId();
			// getExtras returns null, so no launch happens, when the recipient is missing, is the
			// current user, or the shop ID is illegal.
			if (!AbsModel.isLegalId(this.userId) || (this.userId == currentUserId) || !AbsModel.isLegalId(this.shopId)) {
				LogUtils.Logger2.d(TAG, "wrong data");
				return null;
			}
			extras.putLong("user_id", this.userId);
			extras.putLong("shop_id", this.shopId);
			extras.putLong("order_id", this.orderId);
			return extras;
		}
	}

	private static class ShopInfoHandler extends Handler {
		private final WeakReference<ConsultChatActivity> activityRef;

		public ShopInfoHandler(ConsultChatActivity activity) {
			super();
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ConsultChatActivity activity = this.activityRef.get();
			// Only a reply to request code 0 that passes both message checks is used; anything
			// else is dropped.
			if (!((msg.what == 0) && Utils.checkNetMessage(msg)
					&& Utils.checkMessage(msg, "shunt-get-shopInfo"))) {
				return;
			}
			FSShop shop = JsonUtils.fromJson((String) msg.obj, FSShop.class);
			// The shop is cached even when the activity is gone, so the next open can read the
			// title from the local table.
			ShopListTable.save(shop);
			if (activity == null) {
				return;
			}
			activity.titleView.setText(shop.getName());
			activity.adapter.setAvatarUrl(shop.getPortrait_qc());
		}
	}
}

/*
 * Converts local chat models into protobuf builders, wraps them in a COSMSG envelope and emits the
 * bytes on ChatService.socket, and builds the acknowledgements returned for a received COSMSG.
 * Sending works from the inside out: MsgObjectBuilder, SysMsgBuilder or RecallProtoBuilder makes
 * the inner message, then addMsgObject, addMsgSys or addMsgSysRecall puts it into a fresh
 * COSMSGCONTENT. addCosMsgContent puts that content into a fresh envelope from
 * CosMsgBuilder.newCosMsg, and sendCosMsg builds and emits it. Acks go through toContentBuilder,
 * which hands each received content to CosMsgBuilder.fillCosMsgContent and the AckProtoBuilder
 * helpers. ModeFieldsBuilder supplies the mode sub-messages the other builders share, and several
 * builders read the current user id and nickname from FanShopApplication at call time. The public
 * send methods catch any exception, log it through LogUtil and return false.
 */
package com.minelio.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.comproto.ComProtoActivity;
import com.minelio.comproto.ComProtoComment;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoCosMsg;
import com.minelio.comproto.ComProtoError;
import com.minelio.comproto.ComProtoFile;
import com.minelio.comproto.ComProtoLike;
import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.comproto.ComProtoMsgSys;
import com.minelio.comproto.ComProtoMsgSysAck;
import com.minelio.comproto.ComProtoMsgSysNotice;
import com.minelio.comproto.ComProtoMsgSysRecall;
import com.minelio.comproto.ComProtoMsgText;
import com.minelio.comproto.ComProtoPicture;
import com.minelio.comproto.ComProtoVoice;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatAudio;
import com.minelio.model.chat.ChatFile;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatObject;
import com.minelio.model.chat.ChatObjectConsult;
import com.minelio.model.chat.ChatPicture;
import com.minelio.model.chat.ChatPictureConsult;
import com.minelio.model.chat.ChatText;
import com.minelio.model.chat.ConsultChatMessage;
import com.minelio.model.chat.ConsultChatMessageNew;
import com.minelio.model.chat.ConsultSendMessage;
import com.minelio.model.chat.ConsultSendPicture;
import com.minelio.model.chat.InfoForMsgType;
import com.minelio.model.chat.MultiChatMessage;
import com.minelio.model.chat.SendChatMessageAudio;
import com.minelio.model.chat.SendChatMessageAudioWrapper;
import com.minelio.model.chat.SendChatMessageFile;
import com.minelio.model.chat.SendChatMessageFileWrapper;
import com.minelio.model.chat.SendChatMessagePicture;
import com.minelio.model.chat.SendChatMessagePictureWrapper;
import com.minelio.model.chat.SendChatMessageText;
import com.minelio.model.chat.SendChatMessageTextWrapper;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.model.user.FSUser;

import java.util.List;

/**
 * Only static members and nested classes, with no fields of its own, so the state its methods
 * touch is the socket in ChatService and the current-user data in FanShopApplication.
 */
public final class CiiiProtoBufUtils {

	/**
	 * add {@link ComProtoCosMsg.COSMSGCONTENT} to {@link ComProtoCosMsg.COSMSG} for sending
	 *
	 * @param topBuilder      {@link ComProtoCosMsg.COSMSG}, null for create a new object
	 * @param contentBuilder  target {@link ComProtoCosMsg.COSMSGCONTENT}
	 * @return a {@link ComProtoCosMsg.COSMSG} with content, the same as topBuilder
	 */
	@NonNull
	public static ComProtoCosMsg.COSMSG.Builder addCosMsgContent(@Nullable ComProtoCosMsg.COSMSG.Builder topBuilder, ComProtoCosMsg.COSMSGCONTENT.Builder contentBuilder) {
		// A null topBuilder gets a new envelope from CosMsgBuilder.newCosMsg, so its timestamps
		// are taken at this call. A non-null builder is changed in place and returned, so calls
		// can be chained to put several contents into one envelope.
		if (topBuilder == null)
			topBuilder = CosMsgBuilder.newCosMsg();

		// Repeated protobuf fields keep insertion order, so contents go out in the order they were
		// added.
		topBuilder.addCosMsgContent(contentBuilder);
		return topBuilder;
	}

	/**
	 * build a {@link ComProtoCosMsg.COSMSGCONTENT} holding the acks for every content of a {@link ComProtoCosMsg.COSMSG}
	 * @param cosMsg target object
	 * @return the ack content builder
	 */
	@NonNull
	protected static ComProtoCosMsg.COSMSGCONTENT.Builder toContentBuilder(@NonNull ComProtoCosMsg.COSMSG cosMsg)  {
		// One content builder collects the acks for every content of the envelope. Each
		// fillCosMsgContent call appends at least its shared MSGSYSACK, so an envelope with two
		// contents yields at least two ack entries here, and an envelope with no contents yields
		// none.
		ComProtoCosMsg.COSMSGCONTENT.Builder ret = CosMsgBuilder.newCosMsgContent();
		for (ComProtoCosMsg.COSMSGCONTENT content : cosMsg.getCosMsgContentList()) {
			if (content == null)
				continue;

			CosMsgBuilder.fillCosMsgContent(ret, content);
		}
		return ret;
	}

	/**
	 * add {@link ComProtoMsgObject.MSGIMOBJECT} to {@link ComProtoCosMsg.COSMSGCONTENT} for sending
	 *
	 * @param contentBuilder  {@link ComProtoCosMsg.COSMSGCONTENT}, null for create a new object
	 * @param objectBuilder   target {@link ComProtoMsgObject.MSGIMOBJECT}
	 * @return a {@link ComProtoCosMsg.COSMSGCONTENT} with the object, the same as contentBuilder
	 */
	@NonNull
	public static ComProtoCosMsg.COSMSGCONTENT.Builder addMsgObject(@Nullable ComProtoCosMsg.COSMSGCONTENT.Builder contentBuilder, ComProtoMsgObject.MSGIMOBJECT.Builder objectBuilder) {
		// Same pattern as addCosMsgContent: null means a new content builder, otherwise the given
		// one is extended and returned, so several objects can share one content.
		if (contentBuilder == null)
			contentBuilder = CosMsgBuilder.newCosMsgContent();

		contentBuilder.addMsgObjectList(objectBuilder);
		return contentBuilder;
	}

	/**
	 * add {@link ComProtoMsgSys.MSGSYS} to {@link ComProtoCosMsg.COSMSGCONTENT} for sending
	 *
	 * @param contentBuilder  {@link ComProtoCosMsg.COSMSGCONTENT}, null for create a new object
	 * @param sysBuilder   target {@link ComProtoMsgSys.MSGSYS}
	 * @return a {@link ComProtoCosMsg.COSMSGCONTENT} with the sys message, the same as contentBuilder
	 */
	@NonNull
	public static ComProtoCosMsg.COSMSGCONTENT.Builder addMsgSys(@Nullable ComProtoCosMsg.COSMSGCONTENT.Builder contentBuilder, ComProtoMsgSys.MSGSYS.Builder sysBuilder) {
		// Appends a system message under the same rules as addMsgObject: a null contentBuilder is
		// replaced by a new one, and the builder that was extended is returned.
		if (contentBuilder == null)
			contentBuilder = CosMsgBuilder.newCosMsgContent();

		contentBuilder.addMsgSysList(sysBuilder);
		return contentBuilder;
	}

	/**
	 * add {@link ComProtoMsgSysRecall.MSGSYSRECALL} to {@link ComProtoCosMsg.COSMSGCONTENT} for sending
	 *
	 * @param contentBuilder  {@link ComProtoCosMsg.COSMSGCONTENT}, null for create a new object
	 * @param recallBuilder   target {@link ComProtoMsgSysRecall.MSGSYSRECALL}
	 * @return a {@link ComProtoCosMsg.COSMSGCONTENT} with the recall, the same as contentBuilder
	 */
	@NonNull
	public static ComProtoCosMsg.COSMSGCONTENT.Builder addMsgSysRecall(@Nullable ComProtoCosMsg.COSMSGCONTENT.Builder contentBuilder, ComProtoMsgSysRecall.MSGSYSRECALL.Builder recallBuilder) {
		// Appends a recall under the same rules: a null contentBuilder is replaced by a new one,
		// and the builder that received the recall is returned.
		if (contentBuilder == null)
			contentBuilder = CosMsgBuilder.newCosMsgContent();

		contentBuilder.addMsgSysRecallList(recallBuilder);
		return contentBuilder;
	}

	/**
	 * Builds a consult-mode text object timestamped now, because null is passed as the time to
	 * newMsgObjectNow. The message id becomes cliMsgId, receiver type is 2, and the sender id and
	 * nickname are taken from the current user.
	 */
	@NonNull
	public static ComProtoMsgObject.MSGIMOBJECT.Builder buildConsultMsgObject(ConsultChatMessage consultChatMessage, long receiverId, long shopId, long staffId, int disTimeFlag) {
		// receiver type 2: consult
		ComProtoMsgObject.MSGIMOBJECT.Builder objectBuilder =
				MsgObjectBuilder.newMsgObjectNow(null, consultChatMessage.getMessageID(), receiverId, 2);
		// The consult fields get shopId and staffId, and the time flag comes from
		// ConsultSendMessage.shouldDisTime(disTimeFlag) rather than from the message.
		MsgObjectBuilder.setConsultMode(objectBuilder, shopId, staffId, ConsultSendMessage.shouldDisTime(disTimeFlag));
		// setTextContent sends the content with no referees and share type ST_ORIGIN.
		MsgObjectBuilder.setTextContent(objectBuilder, consultChatMessage.getMessageContent());

		return objectBuilder;
	}

	/**
	 * The object starts from the message's own time, id and receiver, and its mode is set from the
	 * chat type before the message type is checked. A bad chat type therefore throws from
	 * setModeByChatType first, and after that only E_AUDIO passes.
	 */
	@NonNull
	public static ComProtoMsgObject.MSGIMOBJECT.Builder buildAudioMsgObject(@NonNull SendChatMessageAudio sendChatMessage, @NonNull ChatMessage chatMessage) throws CiiiProtoBufWrongArgsException {
		ComProtoMsgObject.MSGIMOBJECT.Builder objBuilder = MsgObjectBuilder.newMsgObjectFromChat(chatMessage);
		MsgObjectBuilder.setModeByChatType(objBuilder, chatMessage);

		switch (chatMessage.getMessageType()) {
			case E_AUDIO:
				// setVoiceContent throws CiiiProtoBufWrongArgsException when the audio info or its
				// chat object is null, and the exception propagates to the caller.
				MsgObjectBuilder.setVoiceContent(objBuilder, chatMessage.getAudioInfo());
				break;
			default:
				throw new CiiiProtoBufWrongArgsException("wrong message type");
		}
		return objBuilder;
	}

	/**
	 * Same flow as buildAudioMsgObject: mode from the chat type, then only E_FILE is accepted and
	 * any other message type throws.
	 */
	@NonNull
	public static ComProtoMsgObject.MSGIMOBJECT.Builder buildFileMsgObject(@NonNull SendChatMessageFile sendChatMessage, @NonNull ChatMessage chatMessage) throws CiiiProtoBufWrongArgsException {
		ComProtoMsgObject.MSGIMOBJECT.Builder objBuilder = MsgObjectBuilder.newMsgObjectFromChat(chatMessage);
		MsgObjectBuilder.setModeByChatType(objBuilder, chatMessage);

		switch (chatMessage.getMessageType()) {
			case E_FILE:
				// buildFileMsg throws when the file info or its chat object is null.
				MsgObjectBuilder.setFileContent(objBuilder, chatMessage.getFileInfo());
				break;
			default:
				throw new CiiiProtoBufWrongArgsException("wrong message type");
		}
		return objBuilder;
	}

	/**
	 * Same flow as buildAudioMsgObject: mode from the chat type, then only E_PIC is accepted and
	 * any other message type throws.
	 */
	@NonNull
	public static ComProtoMsgObject.MSGIMOBJECT.Builder buildPictureMsgObject(@NonNull SendChatMessagePicture sendChatMessage, @NonNull ChatMessage chatMessage) throws CiiiProtoBufWrongArgsException {
		ComProtoMsgObject.MSGIMOBJECT.Builder objBuilder = MsgObjectBuilder.newMsgObjectFromChat(chatMessage);
		MsgObjectBuilder.setModeByChatType(objBuilder, chatMessage);

		switch (chatMessage.getMessageType()) {
			case E_PIC:
				// buildPictureMsg throws when the picture info or its chat object is null.
				MsgObjectBuilder.setPictureContent(objBuilder, chatMessage.getPictureInfo());
				break;
			default:
				throw new CiiiProtoBufWrongArgsException("wrong message type");
		}
		return objBuilder;
	}

	/**
	 * Besides the text, this carries mention data and a share type taken from the message's
	 * InfoForMsgType. The mode is set from the chat type before the message type is checked.
	 */
	@NonNull
	public static ComProtoMsgObject.MSGIMOBJECT.Builder buildTextMsgObject(@NonNull SendChatMessageText sendChatMessage, @NonNull ChatMessage chatMessage) throws CiiiProtoBufWrongArgsException {
		ComProtoMsgObject.MSGIMOBJECT.Builder objBuilder = MsgObjectBuilder.newMsgObjectFromChat(chatMessage);
		MsgObjectBuilder.setModeByChatType(objBuilder, chatMessage);

		// Defaults used when the message has no InfoForMsgType or no ChatText: no everyone flag,
		// no referee list, share type ST_ORIGIN.
		boolean checkAll = false;
		List<Long> checkList = null;
		ComProtoMsgText.SHARE_TYPE shareType = ComProtoMsgText.SHARE_TYPE.ST_ORIGIN;

		switch (chatMessage.getMessageType()) {
			case E_TEXT:
				InfoForMsgType infoForMsgType = chatMessage.getInfoForMsgType();
				if (infoForMsgType != null) {
					ChatText text = infoForMsgType.getText();

					if (text != null) {
						checkAll = text.isCheckAll();
						checkList = text.getCheckList();

						// The group flag is checked first, so a text flagged as both group and
						// light app is sent as ST_GROUP.
						if (text.isShareTypeGroup()) {
							shareType = ComProtoMsgText.SHARE_TYPE.ST_GROUP;
						} else if (text.isShareTypeLightApp()) {
							shareType = ComProtoMsgText.SHARE_TYPE.ST_LIGHTAPP;
						}
					}
				}

				// chatMessage.getText() must not be null, because buildTextMsg reads its length.
				MsgObjectBuilder.setTextContentFull(objBuilder, chatMessage.getText(), checkAll, checkList, shareType);
				break;
			default:
				throw new CiiiProtoBufWrongArgsException("wrong message type");
		}
		return objBuilder;
	}

	/**
	 * The message's towho becomes the staff id in the consult fields. buildConsultSendMessage also
	 * uses it as the receiver id, so receiver and staff are the same user.
	 */
	public static void applyConsultSendInfo(ComProtoMsgObject.MSGIMOBJECT.Builder objectBuilder, ConsultSendMessage consultSendMessage) {
		MsgObjectBuilder.setConsultMode(objectBuilder, consultSendMessage.getShopID(), consultSendMessage.getTowho(), consultSendMessage.shouldDisTime());
	}

	/**
	 * Same as applyConsultSendInfo for pictures: shop id, towho as staff id, and the message's own
	 * time flag.
	 */
	public static void applyConsultPictureInfo(ComProtoMsgObject.MSGIMOBJECT.Builder objectBuilder, ConsultSendPicture consultSendPicture) {
		MsgObjectBuilder.setConsultMode(objectBuilder, consultSendPicture.getShopID(), consultSendPicture.getTowho(), consultSendPicture.shouldDisTime());
	}

	/**
	 * Builds a PULLHISTORY system message with receiver id me and receiver type 128, then sends it
	 * in its own envelope. true means only that the emit call returned; false means that building
	 * or sending threw.
	 */
	public static boolean sendPullHistoryRequest(long me) {
		try {
			ComProtoMsgSys.MSGSYS.Builder msgSysBuilder = SysMsgBuilder.newSysMsg(me);
			SysMsgBuilder.setPullHistory(msgSysBuilder);
			return sendSysMsg(msgSysBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * Same as sendPullHistoryRequest, but the type is REQUESTCONSULTANT and the content carries
	 * shopID.
	 */
	public static boolean sendRequestConsultant(long me, long shopID) {
		try {
			ComProtoMsgSys.MSGSYS.Builder msgSysBuilder = SysMsgBuilder.newSysMsg(me);
			SysMsgBuilder.setRequestConsultant(msgSysBuilder, shopID);
			return sendSysMsg(msgSysBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * Builds the envelope and emits its serialized bytes on ChatService.socket under the event
	 * name fsComProto. true means only that emit returned; no reply is awaited. Exceptions are not
	 * caught here but in the send methods that call it.
	 */
	public static boolean sendCosMsg(@Nullable ComProtoCosMsg.COSMSG.Builder cosMsgBuilder) {
		if (cosMsgBuilder == null)
			return false;

		ComProtoCosMsg.COSMSG cosMsg = cosMsgBuilder.build();

		ChatService.socket.emit("fsComProto", cosMsg.toByteArray());

		return true;
	}

	public static boolean sendCosMsgContent(ComProtoCosMsg.COSMSGCONTENT.Builder cosMsgContentBuilder) {
		// Each call makes a new envelope, so a content sent this way always travels alone.
		ComProtoCosMsg.COSMSG.Builder cosMsgBuilder = null;

		try {
			cosMsgBuilder = addCosMsgContent(null, cosMsgContentBuilder);
			return sendCosMsg(cosMsgBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * Wraps one object in a new content and a new envelope. To send several objects in one
	 * content, call addMsgObject and addCosMsgContent directly, then sendCosMsg.
	 */
	public static boolean sendMsgObject(ComProtoMsgObject.MSGIMOBJECT.Builder imObjectBuilder) {
		ComProtoCosMsg.COSMSGCONTENT.Builder cosMsgContentBuilder;
		try {
			cosMsgContentBuilder = addMsgObject(null, imObjectBuilder);
			// sendCosMsgContent already catches and logs, so the catch here only sees failures
			// inside addMsgObject.
			return sendCosMsgContent(cosMsgContentBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * Same wrapping as sendMsgObject for a system message: new content, new envelope, then emit.
	 */
	public static boolean sendSysMsg(ComProtoMsgSys.MSGSYS.Builder sysMsgBuilder) {
		ComProtoCosMsg.COSMSGCONTENT.Builder cosMsgContentBuilder;
		try {
			cosMsgContentBuilder = addMsgSys(null, sysMsgBuilder);
			return sendCosMsgContent(cosMsgContentBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * Same wrapping for a recall, used by sendChatMessage.
	 */
	public static boolean sendRecallMsg(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL.Builder msgSysRecallBuilder) {
		ComProtoCosMsg.COSMSGCONTENT.Builder cosMsgContentBuilder;
		try {
			cosMsgContentBuilder = addMsgSysRecall(null, msgSysRecallBuilder);
			return sendCosMsgContent(cosMsgContentBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * Sends a recall request for chatMessage, not the message itself. buildRecallMessage needs a
	 * supported message type, a server message id and a chat type that matches the message class,
	 * and any failure there is logged and gives false.
	 */
	public static boolean sendChatMessage(@NonNull ChatMessage chatMessage) {
		try {
			ComProtoMsgSysRecall.MSGSYSRECALL.Builder msgSysRecallBuilder = RecallProtoBuilder.buildRecallMessage(chatMessage);
			return sendRecallMsg(msgSysRecallBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * someone is passed both as the receiver id and as the staff id of the consult fields. The
	 * object is timestamped at this call.
	 */
	public static boolean sendConsultMessage(ConsultChatMessage consultChatMessage, long someone, long shopId, int disTimeFlag) {
		try {
			ComProtoMsgObject.MSGIMOBJECT.Builder objBuilder = buildConsultMsgObject(consultChatMessage, someone, shopId, someone, disTimeFlag);
			return sendMsgObject(objBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * Sends a consult text built from a ConsultSendMessage, whose time comes from its date string;
	 * any failure is logged and gives false.
	 */
	public static boolean sendConsultSendMessage(ConsultSendMessage consultSendMessage) {
		try {
			ComProtoMsgObject.MSGIMOBJECT.Builder objBuilder = buildConsultSendMessage(consultSendMessage);
			return sendMsgObject(objBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * Sends a consult picture; a missing picture or chat object makes buildConsultSendPicture
	 * throw, which is logged and gives false.
	 */
	public static boolean sendConsultSendPicture(@NonNull ConsultSendPicture consultSendPicture) {
		try {
			ComProtoMsgObject.MSGIMOBJECT.Builder objBuilder = buildConsultSendPicture(consultSendPicture);
			return sendMsgObject(objBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * A wrapper without a ChatMessage gives false before anything is built. Build failures, such
	 * as a message type other than E_AUDIO, are logged and also give false.
	 */
	public static boolean sendAudioWrapper(@NonNull SendChatMessageAudioWrapper wrapper) {
		SendChatMessageAudio sendChatMessage = wrapper.getSendChatMessage();
		ChatMessage chatMessage = wrapper.getChatMessage();

		if (chatMessage == null)
			return false;

		try {
			ComProtoMsgObject.MSGIMOBJECT.Builder objBuilder = buildAudioMsgObject(sendChatMessage, chatMessage);
			return sendMsgObject(objBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * Same checks as sendAudioWrapper, with E_FILE as the only accepted message type.
	 */
	public static boolean sendFileWrapper(@NonNull SendChatMessageFileWrapper wrapper) {
		SendChatMessageFile sendChatMessage = wrapper.getSendChatMessage();
		ChatMessage chatMessage = wrapper.getChatMessage();

		if (chatMessage == null)
			return false;

		try {
			ComProtoMsgObject.MSGIMOBJECT.Builder objBuilder = buildFileMsgObject(sendChatMessage, chatMessage);
			return sendMsgObject(objBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * Same checks as sendAudioWrapper, with E_PIC as the only accepted message type.
	 */
	public static boolean sendPictureWrapper(@NonNull SendChatMessagePictureWrapper wrapper) {
		SendChatMessagePicture sendChatMessage = wrapper.getSendChatMessage();
		ChatMessage chatMessage = wrapper.getChatMessage();

		if (chatMessage == null)
			return false;

		try {
			ComProtoMsgObject.MSGIMOBJECT.Builder objBuilder = buildPictureMsgObject(sendChatMessage, chatMessage);
			return sendMsgObject(objBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * Same checks as sendAudioWrapper, with E_TEXT as the only accepted message type.
	 */
	public static boolean sendTextWrapper(@NonNull SendChatMessageTextWrapper wrapper) {
		SendChatMessageText sendChatMessage = wrapper.getSendChatMessage();
		ChatMessage chatMessage = wrapper.getChatMessage();
		if (chatMessage == null)
			return false;

		try {
			ComProtoMsgObject.MSGIMOBJECT.Builder objBuilder = buildTextMsgObject(sendChatMessage, chatMessage);
			return sendMsgObject(objBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	@NonNull
	public static ComProtoMsgObject.MSGIMOBJECT.Builder buildConsultSendMessage(ConsultSendMessage consultSendMessage) {
		// The sender id is the current user, the sender name the nickname, and the receiver is the
		// message's towho.
		long myID = FanShopApplication.getCurrentUserId();
		String myName = FanShopApplication.getNickname();

		// The date string goes through newMsgObjectAt, and receiver type 2 marks this as a consult
		// object. Mode and consult fields are then set by applyConsultSendInfo.
		ComProtoMsgObject.MSGIMOBJECT.Builder objectBuilder =
				MsgObjectBuilder.newMsgObjectAt(consultSendMessage.getDate(), consultSendMessage.getId(), consultSendMessage.getTowho(), 2, myID, myName);
		applyConsultSendInfo(objectBuilder, consultSendMessage);

		MsgObjectBuilder.setTextContent(objectBuilder, consultSendMessage.getMsg());
		return objectBuilder;
	}

	/**
	 * Picture counterpart of buildConsultSendMessage: same sender, time and receiver handling, but
	 * with a picture body.
	 */
	@NonNull
	public static ComProtoMsgObject.MSGIMOBJECT.Builder buildConsultSendPicture(ConsultSendPicture consultSendPicture) throws CiiiProtoBufWrongArgsException {
		long myID = FanShopApplication.getCurrentUserId();
		String myName = FanShopApplication.getNickname();

		ComProtoMsgObject.MSGIMOBJECT.Builder objectBuilder =
				MsgObjectBuilder.newMsgObjectAt(consultSendPicture.getDate(), consultSendPicture.getId(), consultSendPicture.getTowho(), 2, myID, myName);
		applyConsultPictureInfo(objectBuilder, consultSendPicture);

		// Throws when the picture or its chat object is null, after the header and mode were
		// already set on the local builder.
		MsgObjectBuilder.setConsultPictureContent(objectBuilder, consultSendPicture.getPicture());
		return objectBuilder;
	}

	/**
	 * Sends an UPDATEUSER system message whose content carries the device type and device info;
	 * failures are logged and give false.
	 */
	public static boolean sendUpdateUser(long me) {
		try {
			ComProtoMsgSys.MSGSYS.Builder msgSysBuilder = SysMsgBuilder.newSysMsg(me);
			SysMsgBuilder.setUpdateUser(msgSysBuilder);
			return sendSysMsg(msgSysBuilder);
		} catch (Exception e) {
			LogUtil.writeErrorLog(e);
		}
		return false;
	}

	/**
	 * Checked exception thrown by the builders when a model does not fit the proto being built.
	 * Causes include a wrong message or chat type, a message class that does not match its chat
	 * type, a missing group id, a missing server id, or a missing chat object.
	 */
	public static class CiiiProtoBufWrongArgsException extends Exception {

		/**
		 * Detail message used by the no-argument constructor.
		 */
		protected static final String DETAIL_MESSAGE_DEFAULT = "wrong ciii protoBuf args";

		public CiiiProtoBufWrongArgsException() {
			super(DETAIL_MESSAGE_DEFAULT);
		}

		public CiiiProtoBufWrongArgsException(String detailMessage) {
			super(detailMessage);
		}

		public CiiiProtoBufWrongArgsException(String detailMessage, Throwable throwable) {
			super(detailMessage, throwable);
		}

		public CiiiProtoBufWrongArgsException(Throwable throwable) {
			super(throwable);
		}
	}

	/**
	 * convert a {@link ComProtoError.MsgError} to UI error text
	 */
	public static final class ErrorTextResolver {

		/**
		 * parse {@link ComProtoError.MsgError} to target error text
		 *
		 * @param msgError       target msg error
		 * @return error text strings, null for no or unrecognized error
		 */
		@Nullable
		public static String getErrorText(@Nullable ComProtoError.MsgError msgError) {
			// Null and UNRECOGNIZED return null, so callers can treat null as "show nothing".
			if (msgError == null || msgError == ComProtoError.MsgError.UNRECOGNIZED)
				return null;

			// Default id for any enum value not listed in the switch below, so those values still
			// get a text rather than null.
			int stringRes = R.string.acy;
			switch (msgError) {
				case ERROR_CHAT_GROUP_INVISIBLE:
					stringRes = R.string.acz;
					break;
				case ERROR_CHAT_NO_BA:
					stringRes = R.string.ad1;
					break;
				case ERROR_CHAT_NOT_FRIEND:
					stringRes = R.string.ad2;
					break;
				case ERROR_CHAT_SENDER_NOT_IN_GROUP:
					stringRes = R.string.ad3;
					break;
				case ERROR_CHAT_GROUP_NOT_EXIST:
					stringRes = R.string.ad0;
					break;
				case ERROR_CHAT_RECEIVER_NOT_IN_GROUP:
					stringRes = R.string.acw;
					break;
				case ERROR_CHAT_SENDER_IN_BLACKLIST:
					stringRes = R.string.acx;
					break;
				case UNRECOGNIZED:
					break;
			}

			// The chosen id is resolved through Utils.getStringRes.
			return Utils.getStringRes(stringRes);
		}

	}

	/**
	 * Builds MSGSYSRECALL requests that name the current user as the original sender. It has the
	 * same mode setters as MsgObjectBuilder, applied to the recall type, and it also sets the
	 * receiver type.
	 */
	public static final class RecallProtoBuilder {

		/**
		 * create a {@link ComProtoMsgSysRecall.MSGSYSRECALL.Builder} for a local message
		 *
		 * @param chatMessage local message
		 * @return {@link ComProtoMsgSysRecall.MSGSYSRECALL.Builder} for sending
		 */
		@NonNull
		public static ComProtoMsgSysRecall.MSGSYSRECALL.Builder buildRecallMessage(@NonNull ChatMessage chatMessage) throws CiiiProtoBufWrongArgsException {
			// Header fields come from the original message, so the recall can be matched to it.
			ComProtoMsgSysRecall.MSGSYSRECALL.Builder recallBuilder = ComProtoMsgSysRecall.MSGSYSRECALL.newBuilder();
			// Only TEXT, PICTURE, FILE and VOICE map. Any other message type throws before any
			// field is set.
			ComProtoCommon.MsgType msgType = MsgObjectBuilder.getMsgType(chatMessage);
			if (msgType == null) throw new CiiiProtoBufWrongArgsException("wrong msg type");
			recallBuilder.setType(msgType);
			// The original message time, not the current time, becomes whenCreated.
			recallBuilder.setWhenCreated(ChatMessage.timeToServer(chatMessage.getTime().getTime()));
			// The recall's cliMsgId reuses the original message id, and so does originCliMsgId
			// inside the object.
			recallBuilder.setCliMsgId(chatMessage.getMessageId());
			recallBuilder.setReceiverId(chatMessage.getReceiverId());
			// Throws when the message has no server id.
			ComProtoMsgSysRecall.MsgSysRecallImobject.Builder recallImObjectBuilder = buildRecallImobject(chatMessage);
			recallBuilder.setObject(recallImObjectBuilder);

			// Receiver type and mode are set last. An unsupported chat type throws here, and the
			// partly filled local builder is discarded with the exception.
			setReceiverByChatType(recallBuilder, chatMessage);
			return recallBuilder;
		}

		/**
		 * Consult mode for a recall, with the fields from newConsultModeFields, so fromCustomer is
		 * true.
		 */
		public static void setConsultMode(ComProtoMsgSysRecall.MSGSYSRECALL.Builder builder, long shopId, long staffId, boolean shouldDisTime) {
			builder.setMode(ComProtoCommon.MsgMode.CONSULT);
			builder.setConsultInfo(ModeFieldsBuilder.newConsultModeFields(shopId, staffId, shouldDisTime));
		}

		/**
		 * Multiple mode for a recall. Channel ids that AbsModel.isLegalId rejects are sent as 0.
		 */
		public static void setMultipleMode(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL.Builder builder, long channelId, boolean shouldDisTime) {
			builder.setMode(ComProtoCommon.MsgMode.MULITPLE);
			builder.setMultipleInfo(ModeFieldsBuilder.newMultipleModeFields(channelId, shouldDisTime));
		}

		/**
		 * Same branch table as MsgObjectBuilder.setModeByChatType, plus the receiver type: 2 for
		 * E_CONSULT and 1 for the other accepted chat types. Keep both tables in step when chat
		 * types change.
		 */
		public static void setReceiverByChatType(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL.Builder builder, @NonNull ChatMessage chatMessage) throws CiiiProtoBufWrongArgsException {
			switch (chatMessage.getChatType()) {
				case E_FRIEND_CHAT:
				case E_DIRECT_CHAT:
					builder.setReceiverType(1);
					setSingleMode(builder, chatMessage.shouldDisTime());
					break;
				case E_GROUP_FRIEND_CHAT:
					// A group friend chat must be a SingleChatMessage with a group id, otherwise
					// the recall cannot name its group and the method throws.
					if (!(chatMessage instanceof SingleChatMessage))
						throw new CiiiProtoBufWrongArgsException("wrong group friend chat message type.");
					SingleChatMessage singleChatMessage = (SingleChatMessage) chatMessage;
					builder.setReceiverType(1);
					Long groupId = singleChatMessage.getGroupId();
					// The id is a boxed Long, so null is checked before it is passed on as a long.
					if (groupId == null)
						throw new CiiiProtoBufWrongArgsException("no group");
					setFandomSingleMode(builder, singleChatMessage.shouldDisTime(), groupId);
					break;
				case E_MULTI_CHAT:
					if (!(chatMessage instanceof MultiChatMessage))
						throw new CiiiProtoBufWrongArgsException("wrong multi chat message type.");
					MultiChatMessage multiChatMessage = (MultiChatMessage) chatMessage;
					builder.setReceiverType(1);
					// Channel ids that AbsModel.isLegalId rejects are sent as 0 by
					// newMultipleModeFields.
					setMultipleMode(builder, multiChatMessage.getChannelId(), multiChatMessage.shouldDisTime());
					break;
				case E_FANDOM_MULTI_CHAT:
					// The fandom multi chat reuses MultiChatMessage but sends both its group id
					// and its channel id.
					if (!(chatMessage instanceof MultiChatMessage))
						throw new CiiiProtoBufWrongArgsException("wrong multi chat message type.");
					MultiChatMessage fandomMultiChatMessage = (MultiChatMessage) chatMessage;
					builder.setReceiverType(1);
					setFandomMultipleMode(builder, fandomMultiChatMessage.getGroupId(), fandomMultiChatMessage.getChannelId(), fandomMultiChatMessage.shouldDisTime());
					break;
				case E_CONSULT:
					// Consult recalls need a ConsultChatMessageNew, because the shop id and the
					// staff user id come from that class.
					if (!(chatMessage instanceof ConsultChatMessageNew))
						throw new CiiiProtoBufWrongArgsException("wrong consult chat message type.");
					ConsultChatMessageNew consultChatMessageNew = (ConsultChatMessageNew) chatMessage;
					builder.setReceiverType(2);
					setConsultMode(builder, consultChatMessageNew.getShopId(), consultChatMessageNew.getStaffUserId(), consultChatMessageNew.shouldDisTime());
					break;
				default:
					// Any chat type not listed above, including one added later to the enum,
					// throws.
					throw new CiiiProtoBufWrongArgsException("wrong chat type");
			}
		}

		/**
		 * Single mode carries only the time flag.
		 */
		public static void setSingleMode(ComProtoMsgSysRecall.MSGSYSRECALL.Builder builder, boolean shouldDisTime) {
			builder.setMode(ComProtoCommon.MsgMode.SINGLE);
			builder.setSingleInfo(ModeFieldsBuilder.newSingleModeFields(shouldDisTime));
		}

		/**
		 * Fandom single mode carries the time flag and the group id.
		 */
		public static void setFandomSingleMode(ComProtoMsgSysRecall.MSGSYSRECALL.Builder builder, boolean shouldDisTime, long groupId) {
			builder.setMode(ComProtoCommon.MsgMode.FANDOM_SINGLE);
			builder.setFandomSingleInfo(ModeFieldsBuilder.newFandomSingleModeFields(shouldDisTime, groupId));
		}

		@NonNull
		public static ComProtoMsgSysRecall.MsgSysRecallImobject.Builder buildRecallImobject(@NonNull ChatMessage chatMessage) throws CiiiProtoBufWrongArgsException {
			// Identifies the message to recall by its client id, server id, sender and receiver.
			ComProtoMsgSysRecall.MsgSysRecallImobject.Builder imObjectBuilder = ComProtoMsgSysRecall.MsgSysRecallImobject.newBuilder();
			imObjectBuilder.setOriginCliMsgId(chatMessage.getMessageId());
			Long serverMessageId = chatMessage.getServerMessageId();
			// A message without a server id cannot be recalled, so this throws instead of building
			// a recall without an origin server id.
			if (serverMessageId == null)
				throw new CiiiProtoBufWrongArgsException("no server message id");
			imObjectBuilder.setOriginSrvMsgId(serverMessageId);
			// The original sender is set to the current user, read at call time.
			imObjectBuilder.setOriginMsgSndId(FanShopApplication.getCurrentUserId());
			imObjectBuilder.setOriginMsgRcvId(chatMessage.getReceiverId());
			return imObjectBuilder;
		}

		/**
		 * Fandom multiple mode for a recall. Channel ids that AbsModel.isLegalId rejects are sent
		 * as 0.
		 */
		public static void setFandomMultipleMode(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL.Builder builder, long groupId, long channelId, boolean shouldDisTime) {
			builder.setMode(ComProtoCommon.MsgMode.FANDOM_MULTIPLE);
			builder.setFandomMultipleInfo(ModeFieldsBuilder.newFandomMultipleModeFields(groupId, channelId, shouldDisTime));
		}

	}

	/**
	 * build a {@link ComProtoMsgObject.MSGIMOBJECT} for sending
	 */
	public static final class MsgObjectBuilder {

		/**
		 * change from {@link ChatMessage.MessageType} to {@link ComProtoCommon.MsgType}
		 *
		 * @param messageType target {@link ChatMessage.MessageType}
		 * @return result {@link ComProtoCommon.MsgType}, null if no target value
		 */
		@Nullable
		public static ComProtoCommon.MsgType toMsgType(ChatMessage.MessageType messageType) {
			// Any other MessageType returns null. A null messageType makes the switch throw
			// NullPointerException, as Java does for a switch on a null enum.
			switch (messageType) {
				case E_TEXT:
					return ComProtoCommon.MsgType.TEXT;
				case E_PIC:
					return ComProtoCommon.MsgType.PICTURE;
				case E_FILE:
					return ComProtoCommon.MsgType.FILE;
				case E_AUDIO:
					return ComProtoCommon.MsgType.VOICE;
			}
			return null;
		}

		/**
		 * create a {@link ComProtoMsgObject.MSGIMOBJECT.Builder} for sending
		 *
		 * @param whenCreated time of the message creation, in server time
		 * @param cliMsgId    client local message id
		 * @param receiverId  message receiver
		 * @param form        receiver type
		 * @param fromwho     identify the unique user
		 * @param fromname    user name
		 * @return a simple unfilled {@link ComProtoMsgObject.MSGIMOBJECT.Builder}
		 */
		@NonNull
		public static ComProtoMsgObject.MSGIMOBJECT.Builder newMsgObject(long whenCreated, long cliMsgId, long receiverId, int form, long fromwho, String fromname) {
			// Common header for every outgoing object: newMsgObjectNow, newMsgObjectFromChat and
			// newMsgObjectAt all end here.
			ComProtoMsgObject.MSGIMOBJECT.Builder ret = ComProtoMsgObject.MSGIMOBJECT.newBuilder();
			ret.setWhenCreated(whenCreated);
			ret.setCliMsgId(cliMsgId);
			// Every new object starts with srvMsgId -1L and send state STATE_SENDING_C1, whatever
			// the caller passes.
			ret.setSrvMsgId(-1L);
			ret.setReceiverId(receiverId);
			ret.setReceiverType(form);
			ret.setFromwho(fromwho);
			ret.setFromname(fromname);

			ret.setSendstate(ComProtoCommon.STATES.STATE_SENDING_C1);

			return ret;
		}

		@NonNull
		public static ComProtoMsgObject.MSGIMOBJECT.Builder newMsgObjectFromChat(@NonNull ChatMessage chatMessage) {
			// receiver type 2 for consult, 1 otherwise
			int receiverType = chatMessage.getChatType() == ChatMessage.ChatType.E_CONSULT ? 2 : 1;
			// The message's own time in milliseconds is used, so whenCreated is when the message
			// was made, not the time of this call.
			return newMsgObjectNow(chatMessage.getTime().getTime(), chatMessage.getMessageId(), chatMessage.getReceiverId(), receiverType);
		}

		/**
		 * create a {@link ComProtoMsgObject.MSGIMOBJECT.Builder} for sending from the current user
		 *
		 * @param when       the time when the message is created, null for now
		 * @param cliMsgId   client local message id
		 * @param receiverId message receiver
		 * @param form       receiver type
		 * @return a simple unfilled {@link ComProtoMsgObject.MSGIMOBJECT.Builder}
		 */
		@NonNull
		public static ComProtoMsgObject.MSGIMOBJECT.Builder newMsgObjectNow(@Nullable Long when, long cliMsgId, long receiverId, int form) {
			// The current user id and nickname are read on each call, so an object built after the
			// user changes carries the new user.
			long myId = FanShopApplication.getCurrentUserId();
			String myNickName = FanShopApplication.getNickname();
			// A null when means now. System.currentTimeMillis() is taken and then passed through
			// ChatMessage.timeToServer, as a given time would be.
			if (when == null)
				when = System.currentTimeMillis();
			return newMsgObject(ChatMessage.timeToServer(when), cliMsgId, receiverId, form, myId, myNickName);
		}

		/**
		 * create a {@link ComProtoMsgObject.MSGIMOBJECT.Builder} for sending, time parsed from a string
		 *
		 * @param when        the time when the message is created, as a time string
		 * @param cliMsgId    client local message id
		 * @param receiverId  message receiver
		 * @param form        receiver type
		 * @param formWho     identify the unique user
		 * @param formWhoName user name
		 * @return a simple unfilled {@link ComProtoMsgObject.MSGIMOBJECT.Builder}
		 */
		@NonNull
		public static ComProtoMsgObject.MSGIMOBJECT.Builder newMsgObjectAt(String when, long cliMsgId, long receiverId, int form, long formWho, String formWhoName) {
			// The string already holds server time, so it is only parsed, not converted. The
			// sender id and name come from the caller, not from the current user.
			return newMsgObject(TimeUtils.parseTime(when), cliMsgId, receiverId, form, formWho, formWhoName);
		}

		/**
		 * Sets the mode to CONSULT with new consult fields; any mode set earlier on the builder is
		 * replaced.
		 */
		public static void setConsultMode(ComProtoMsgObject.MSGIMOBJECT.Builder builder, long shopId, long staffId, boolean shouldDisTime) {
			builder.setMode(ComProtoCommon.MsgMode.CONSULT);
			builder.setConsultInfo(ModeFieldsBuilder.newConsultModeFields(shopId, staffId, shouldDisTime));
		}

		/**
		 * Channel ids that AbsModel.isLegalId rejects are sent as 0.
		 */
		public static void setMultipleMode(@NonNull ComProtoMsgObject.MSGIMOBJECT.Builder builder, long channelId, boolean shouldDisTime) {
			builder.setMode(ComProtoCommon.MsgMode.MULITPLE);
			builder.setMultipleInfo(ModeFieldsBuilder.newMultipleModeFields(channelId, shouldDisTime));
		}

		/**
		 * set the {@link ComProtoCommon.MsgType#VOICE} type and the voice content to a {@link ComProtoMsgObject.MSGIMOBJECT.Builder}
		 *
		 * @param builder the target builder
		 * @param audio   the voice message content
		 * @throws CiiiProtoBufWrongArgsException if {@code audio} or its chat object is null
		 */
		public static void setVoiceContent(ComProtoMsgObject.MSGIMOBJECT.Builder builder, ChatAudio audio) throws CiiiProtoBufWrongArgsException {

			// The type is set before buildVoiceMsg, which may throw, so the builder can be left
			// typed VOICE with no content. In buildAudioMsgObject that builder is then discarded
			// with the exception.
			builder.setType(ComProtoCommon.MsgType.VOICE);
			builder.setMsgVoice(VoiceProtoBuilder.buildVoiceMsg(audio));
		}

		/**
		 * set the {@link ComProtoCommon.MsgType#FILE} type and the file content to a {@link ComProtoMsgObject.MSGIMOBJECT.Builder}
		 *
		 * @param builder the target builder
		 * @param file    the file message content
		 * @throws CiiiProtoBufWrongArgsException if {@code file} or its chat object is null
		 */
		public static void setFileContent(ComProtoMsgObject.MSGIMOBJECT.Builder builder, ChatFile file) throws CiiiProtoBufWrongArgsException {

			// Same order as setVoiceContent: the type is set first, then buildFileMsg may throw.
			builder.setType(ComProtoCommon.MsgType.FILE);
			builder.setMsgFile(FileProtoBuilder.buildFileMsg(file));
		}

		/**
		 * set the mode fields of a {@link ComProtoMsgObject.MSGIMOBJECT.Builder} by the chat type of a {@link ChatMessage}
		 *
		 * @param builder     the target builder
		 * @param chatMessage target {@link ChatMessage}
		 * @throws CiiiProtoBufWrongArgsException if the chat type or message class does not fit
		 */
		public static void setModeByChatType(@NonNull ComProtoMsgObject.MSGIMOBJECT.Builder builder, @NonNull ChatMessage chatMessage) throws CiiiProtoBufWrongArgsException {

			// Picks the mode and its fields from the chat type. Group, multi, fandom multi and
			// consult chats also need the matching ChatMessage subclass, because the ids come from
			// it.
			switch (chatMessage.getChatType()) {
				case E_FRIEND_CHAT:
				case E_DIRECT_CHAT:
					// Friend and direct chats both use single mode, which has no ids and only the
					// time flag.
					setSingleMode(builder, chatMessage.shouldDisTime());
					break;
				case E_GROUP_FRIEND_CHAT:
					if (!(chatMessage instanceof SingleChatMessage))
						throw new CiiiProtoBufWrongArgsException("wrong group friend chat message type.");
					SingleChatMessage singleChatMessage = (SingleChatMessage) chatMessage;
					// A group friend chat with a null group id throws instead of sending a fandom
					// single object without a group.
					Long groupId = singleChatMessage.getGroupId();
					if (groupId == null)
						throw new CiiiProtoBufWrongArgsException("no group id for group friend chat");
					setFandomSingleMode(builder, singleChatMessage.shouldDisTime(), groupId);
					break;
				case E_MULTI_CHAT:
					if (!(chatMessage instanceof MultiChatMessage))
						throw new CiiiProtoBufWrongArgsException("wrong multi chat message type.");
					MultiChatMessage multiChatMessage = (MultiChatMessage) chatMessage;
					// A channel id that AbsModel.isLegalId rejects is sent as 0 by
					// newMultipleModeFields.
					setMultipleMode(builder, multiChatMessage.getChannelId(), multiChatMessage.shouldDisTime());
					break;
				case E_FANDOM_MULTI_CHAT:
					if (!(chatMessage instanceof MultiChatMessage))
						throw new CiiiProtoBufWrongArgsException("wrong multi chat message type.");
					MultiChatMessage fandomMultiChatMessage = (MultiChatMessage) chatMessage;
					// Fandom multi sends both the group id and the channel id, with the same 0
					// replacement for a rejected channel id.
					setFandomMultipleMode(builder, fandomMultiChatMessage.getGroupId(), fandomMultiChatMessage.getChannelId(), fandomMultiChatMessage.shouldDisTime());
					break;
				case E_CONSULT:
					if (!(chatMessage instanceof ConsultChatMessageNew))
						throw new CiiiProtoBufWrongArgsException("wrong consult chat message type.");
					ConsultChatMessageNew consultChatMessageNew = (ConsultChatMessageNew) chatMessage;
					// Consult mode takes the shop id and staff user id from ConsultChatMessageNew,
					// with fromCustomer set to true.
					setConsultMode(builder, consultChatMessageNew.getShopId(), consultChatMessageNew.getStaffUserId(), consultChatMessageNew.shouldDisTime());
					break;
				default:
					// Any other chat type throws, so setModeByChatType sets no mode on the
					// builder.
					throw new CiiiProtoBufWrongArgsException("wrong chat type");
			}
		}

		/**
		 * set the {@link ComProtoCommon.MsgType#PICTURE} type and the picture content to a {@link ComProtoMsgObject.MSGIMOBJECT.Builder}
		 *
		 * @param builder the target builder
		 * @param picture the picture message content
		 * @throws CiiiProtoBufWrongArgsException if {@code picture} or its chat object is null
		 */
		public static void setPictureContent(ComProtoMsgObject.MSGIMOBJECT.Builder builder, ChatPicture picture) throws CiiiProtoBufWrongArgsException {

			// Same order as setVoiceContent: the type is set first, then buildPictureMsg may
			// throw.
			builder.setType(ComProtoCommon.MsgType.PICTURE);
			builder.setMsgPicture(PictureProtoBuilder.buildPictureMsg(picture));
		}

		/**
		 * Consult picture variant: the body comes from buildConsultPictureMsg, which fixes the
		 * object type instead of reading it.
		 */
		public static void setConsultPictureContent(ComProtoMsgObject.MSGIMOBJECT.Builder objectBuilder, ChatPictureConsult chatPictureConsult) throws CiiiProtoBufWrongArgsException {
			objectBuilder.setType(ComProtoCommon.MsgType.PICTURE);
			objectBuilder.setMsgPicture(PictureProtoBuilder.buildConsultPictureMsg(chatPictureConsult));
		}

		/**
		 * Shorthand for plain text: no everyone flag, no referees, share type ST_ORIGIN.
		 */
		public static void setTextContent(ComProtoMsgObject.MSGIMOBJECT.Builder builder, String text) {
			setTextContentFull(builder, text, false, null, ComProtoMsgText.SHARE_TYPE.ST_ORIGIN);
		}

		/**
		 * The type is set to TEXT and the body is built in one step, so text, mentions and share
		 * type always arrive together.
		 */
		public static void setTextContentFull(ComProtoMsgObject.MSGIMOBJECT.Builder builder, String text, boolean checkAll, @Nullable List<Long> checkList, @NonNull ComProtoMsgText.SHARE_TYPE shareType) {
			builder.setType(ComProtoCommon.MsgType.TEXT);
			builder.setMsgText(TextProtoBuilder.buildTextMsg(text, checkAll, checkList, shareType));
		}

		/**
		 * Single mode carries only the time flag.
		 */
		public static void setSingleMode(ComProtoMsgObject.MSGIMOBJECT.Builder builder, boolean shouldDisTime) {
			builder.setMode(ComProtoCommon.MsgMode.SINGLE);
			builder.setSingleInfo(ModeFieldsBuilder.newSingleModeFields(shouldDisTime));
		}

		/**
		 * Fandom single mode carries the time flag and the group id.
		 */
		public static void setFandomSingleMode(ComProtoMsgObject.MSGIMOBJECT.Builder builder, boolean shouldDisTime, long groupId) {
			builder.setMode(ComProtoCommon.MsgMode.FANDOM_SINGLE);
			builder.setFandomSingleInfo(ModeFieldsBuilder.newFandomSingleModeFields(shouldDisTime, groupId));
		}

		/**
		 * get the {@link ComProtoCommon.MsgType} of a {@link ChatMessage}
		 *
		 * @param chatMessage the target message
		 * @return the {@link ComProtoCommon.MsgType}, null if none fits
		 */
		@Nullable
		public static ComProtoCommon.MsgType getMsgType(@NonNull ChatMessage chatMessage) {
			// Same mapping as toMsgType, so only the four content message types give a value.
			return toMsgType(chatMessage.getMessageType());
		}

		/**
		 * Fandom multiple mode. Channel ids that AbsModel.isLegalId rejects are sent as 0.
		 */
		public static void setFandomMultipleMode(@NonNull ComProtoMsgObject.MSGIMOBJECT.Builder builder, long groupId, long channelId, boolean shouldDisTime) {
			builder.setMode(ComProtoCommon.MsgMode.FANDOM_MULTIPLE);
			builder.setFandomMultipleInfo(ModeFieldsBuilder.newFandomMultipleModeFields(groupId, channelId, shouldDisTime));
		}

	}

	/**
	 * build a {@link ComProtoMsgText.MSGTEXT} for sending
	 */
	public static final class TextProtoBuilder {

		/**
		 * create a new {@link ComProtoMsgText.MSGTEXT.Builder} for sending
		 *
		 * @param text       text content
		 * @param checkAll   whether everyone is referred
		 * @param checkList  text at people list
		 * @param shareType  text share type
		 * @return a {@link ComProtoMsgText.MSGTEXT.Builder}
		 */
		@NonNull
		public static ComProtoMsgText.MSGTEXT.Builder buildTextMsg(String text, boolean checkAll, @Nullable List<Long> checkList, @NonNull ComProtoMsgText.SHARE_TYPE shareType) {
			ComProtoMsgText.MSGTEXT.Builder ret = ComProtoMsgText.MSGTEXT.newBuilder();
			ComProtoCommon._TEXT.Builder textBuilder = ComProtoCommon._TEXT.newBuilder();
			// Length is String.length(), counted in UTF-16 units: "hi" gives 2, and "hi" followed
			// by one emoji gives 4, because the emoji takes two units. text must not be null.
			textBuilder.setLength(text.length());
			textBuilder.setContent(text);

			ret.setText(textBuilder);
			ret.setShare(shareType);
			// checkAll takes precedence: when it is true, the refer list stays empty even if
			// checkList has ids.
			if (checkAll) {
				ret.setAllReferred(true);
			} else if (!Utils.isCollectionEmpty(checkList)) {
				// Only reached for a non-empty checkList, so a null or empty list adds no refer
				// entries.
				for (Long aLong : checkList) {
					// Ids that FSUser.isLegalId rejects are skipped. Duplicates are kept, so a
					// list holding the same legal id twice gives two refer entries.
					if (!FSUser.isLegalId(aLong))
						continue;
					ComProtoMsgText.MSGTEXTREFER.Builder referBuilder = ComProtoMsgText.MSGTEXTREFER.newBuilder();
					referBuilder.setRefereeId(aLong);
					ret.addMsgTextReferList(referBuilder);
				}
			}

			return ret;
		}

	}

	/**
	 * build a {@link ComProtoPicture.MSGPICTURE} for sending
	 */
	public static final class PictureProtoBuilder {

		/**
		 * create a new {@link ComProtoPicture.MSGPICTURE.Builder} for sending
		 *
		 * @param chatPicture chat picture for the parsing
		 * @return a {@link ComProtoPicture.MSGPICTURE.Builder}
		 */
		@NonNull
		public static ComProtoPicture.MSGPICTURE.Builder buildPictureMsg(ChatPicture chatPicture) throws CiiiProtoBufWrongArgsException {
			// A null picture, or a picture without a chat object, throws before any builder is
			// made.
			ChatObject chatObject = chatPicture == null ? null : chatPicture.getChatObject();
			if (chatPicture == null || chatObject == null)
				throw new CiiiProtoBufWrongArgsException("no picture");

			ComProtoPicture.MSGPICTURE.Builder ret = ComProtoPicture.MSGPICTURE.newBuilder();
			// The picture type comes from the model. The nesting below is MSGPICTURE holding
			// MsgPictureBase, which holds _PICTURE, which holds _OBJECT.
			ret.setType(chatPicture.getMsgPictureType());
			ComProtoPicture.MsgPictureBase.Builder base = ComProtoPicture.MsgPictureBase.newBuilder();

			ComProtoCommon._PICTURE.Builder picture = ComProtoCommon._PICTURE.newBuilder();
			ComProtoCommon._OBJECT.Builder object = ComProtoCommon._OBJECT.newBuilder();
			// Object fields are copied one for one from the ChatObject, including its type and
			// storage.
			object.setType(chatObject.getObjectType());
			object.setStorage(chatObject.getObjectStorage());
			object.setUrl(chatObject.getUrl());
			object.setHash(chatObject.getHash());
			object.setLastUpdated(chatObject.getLastUpdated());
			object.setFormat(chatObject.getFormat());
			object.setSize(chatObject.getSize());

			picture.setObjectProperties(object);
			picture.setWidth(chatPicture.getWidth());
			picture.setHeight(chatPicture.getHeight());

			base.setPicture(picture);
			ret.setPicture(base);

			return ret;
		}

		/**
		 * Builds the same nesting as buildPictureMsg, but from the consult models, and MSGPICTURE
		 * gets no type here.
		 */
		@NonNull
		public static ComProtoPicture.MSGPICTURE.Builder buildConsultPictureMsg(ChatPictureConsult chatPictureConsult) throws CiiiProtoBufWrongArgsException {
			// A null consult picture, or one without a chat object, throws before any builder is
			// made.
			ChatObjectConsult chatObject = chatPictureConsult == null ? null : chatPictureConsult.getChatObject();
			if (chatPictureConsult == null || chatObject == null)
				throw new CiiiProtoBufWrongArgsException("no picture");

			ComProtoPicture.MSGPICTURE.Builder ret = ComProtoPicture.MSGPICTURE.newBuilder();
			ComProtoPicture.MsgPictureBase.Builder base = ComProtoPicture.MsgPictureBase.newBuilder();

			ComProtoCommon._PICTURE.Builder picture = ComProtoCommon._PICTURE.newBuilder();
			ComProtoCommon._OBJECT.Builder object = ComProtoCommon._OBJECT.newBuilder();
			// Object type is fixed to OBJ_PIC, and storage is a fixed constant rather than a value
			// read from the model.
			object.setType(ComProtoCommon.objectType.OBJ_PIC);
			object.setStorage(ComProtoCommon.objectStorage.QINIU_BASE);
			object.setUrl(chatObject.getUrl());
			object.setHash(chatObject.getHash());
			object.setLastUpdated(chatObject.getLastUpdated());
			object.setFormat(chatObject.getFormat());
			object.setSize(chatObject.getSize());

			picture.setObjectProperties(object);
			picture.setWidth(chatPictureConsult.getWidth());
			picture.setHeight(chatPictureConsult.getHeight());

			base.setPicture(picture);
			ret.setPicture(base);

			return ret;
		}

	}

	/**
	 * build a {@link ComProtoFile.MSGFILE} for sending
	 */
	public static final class FileProtoBuilder {

		/**
		 * create a new {@link ComProtoFile.MSGFILE.Builder} for sending
		 *
		 * @param chatFile chat file for the parsing
		 * @return a {@link ComProtoFile.MSGFILE.Builder}
		 */
		@NonNull
		public static ComProtoFile.MSGFILE.Builder buildFileMsg(ChatFile chatFile) throws CiiiProtoBufWrongArgsException {
			// A null file, or a file without a chat object, throws before any builder is made.
			ChatObject chatObject = chatFile == null ? null : chatFile.getChatObject();
			if (chatFile == null || chatObject == null)
				throw new CiiiProtoBufWrongArgsException("no file");

			ComProtoFile.MSGFILE.Builder ret = ComProtoFile.MSGFILE.newBuilder();
			// Same nesting as the picture builder: MSGFILE holds MsgFileBase, which holds _FILE,
			// which holds _OBJECT.
			ret.setType(chatFile.getMsgFileType());
			ComProtoFile.MsgFileBase.Builder base = ComProtoFile.MsgFileBase.newBuilder();

			ComProtoCommon._FILE.Builder file = ComProtoCommon._FILE.newBuilder();
			ComProtoCommon._OBJECT.Builder object = ComProtoCommon._OBJECT.newBuilder();
			object.setType(chatObject.getObjectType());
			object.setStorage(chatObject.getObjectStorage());
			object.setUrl(chatObject.getUrl());
			object.setHash(chatObject.getHash());
			object.setLastUpdated(chatObject.getLastUpdated());
			object.setFormat(chatObject.getFormat());
			object.setSize(chatObject.getSize());

			file.setObjectProperties(object);
			// The file name goes on _FILE, next to the object properties.
			file.setName(chatFile.getName());

			base.setFile(file);
			ret.setFile(base);

			return ret;
		}

	}

	/**
	 * build a {@link ComProtoVoice.MSGVOICE} for sending
	 */
	public static final class VoiceProtoBuilder {

		/**
		 * create a new {@link ComProtoVoice.MSGVOICE.Builder} for sending
		 *
		 * @param chatAudio chat voice for the parsing
		 * @return a {@link ComProtoVoice.MSGVOICE.Builder}
		 */
		@NonNull
		public static ComProtoVoice.MSGVOICE.Builder buildVoiceMsg(ChatAudio chatAudio) throws CiiiProtoBufWrongArgsException {
			// A null audio, or audio without a chat object, throws before any builder is made.
			ChatObject chatObject = chatAudio == null ? null : chatAudio.getChatObject();
			if (chatAudio == null || chatObject == null)
				throw new CiiiProtoBufWrongArgsException("no audio");

			ComProtoVoice.MSGVOICE.Builder ret = ComProtoVoice.MSGVOICE.newBuilder();
			ret.setType(chatAudio.getMsgVoiceType());
			ComProtoVoice.MsgVoiceBase.Builder base = ComProtoVoice.MsgVoiceBase.newBuilder();

			ComProtoCommon._VOICE.Builder voice = ComProtoCommon._VOICE.newBuilder();
			ComProtoCommon._OBJECT.Builder object = ComProtoCommon._OBJECT.newBuilder();
			object.setType(chatObject.getObjectType());
			object.setStorage(chatObject.getObjectStorage());
			object.setUrl(chatObject.getUrl());
			object.setHash(chatObject.getHash());
			object.setLastUpdated(chatObject.getLastUpdated());
			object.setFormat(chatObject.getFormat());
			object.setSize(chatObject.getSize());

			voice.setObjectProperties(object);
			// The voice length is set from getLengthInSecond, next to the object properties.
			voice.setLength(chatAudio.getLengthInSecond());

			base.setVoice(voice);
			ret.setVoice(base);

			return ret;
		}

	}

	/**
	 * Builds the MSGSYSACK entries that fillCosMsgContent adds for received content. There are
	 * fandom acks for activities, tips, switch lives, comments and likes; mode-dependent acks for
	 * message objects and recalls; and plain acks for notices.
	 */
	public static final class AckProtoBuilder {

		@NonNull
		public static ComProtoMsgSysAck.MSGSYSACK.Builder newSysAck(long myId) {
			// Every ack envelope starts with receiver id myId, receiver type 128 and whenCreated
			// from ChatMessage.timeToServer(). addSysRecallAck later overwrites the receiver id
			// and, for five modes, the receiver type.
			ComProtoMsgSysAck.MSGSYSACK.Builder ret = ComProtoMsgSysAck.MSGSYSACK.newBuilder();
			ret.setWhenCreated(ChatMessage.timeToServer());
			ret.setReceiverId(myId);
			ret.setReceiverType(128);

			return ret;
		}

		@NonNull
		public static ComProtoMsgSysAck.MsgSysAckText.Builder newAckText(long cliMsgId, long srvMsgId) {
			ComProtoMsgSysAck.MsgSysAckText.Builder ret = ComProtoMsgSysAck.MsgSysAckText.newBuilder();
			ret.setCliMsgId(cliMsgId);
			ret.setSrvMsgId(srvMsgId);

			return ret;
		}

		/**
		 * FANDOM-mode ack for an activity. The activity author, group id and activity id are
		 * copied from the activity's fandom info, and the activity id appears again in the ack
		 * body.
		 */
		protected static void addActivityAck(@NonNull ComProtoMsgSysAck.MSGSYSACK.Builder topBuilder, @NonNull ComProtoActivity.MSGACTIVITY msgActivity) {
			ComProtoMsgSysAck.MsgSysAckContent.Builder contentBuilder = ComProtoMsgSysAck.MsgSysAckContent.newBuilder();
			contentBuilder.setType(ComProtoCommon.MsgType.ACTIVITY);
			contentBuilder.setMode(ComProtoCommon.MsgMode.FANDOM);

			ComProtoCommon.MsgFandomModeFields.Builder fandomFieldsBuilder = ComProtoCommon.MsgFandomModeFields.newBuilder();
			fandomFieldsBuilder.setActivityAuthor(msgActivity.getFandomInfo().getActivityAuthor());
			fandomFieldsBuilder.setGroupId(msgActivity.getFandomInfo().getGroupId());
			fandomFieldsBuilder.setActivityId(msgActivity.getFandomInfo().getActivityId());
			contentBuilder.setFandomInfo(fandomFieldsBuilder);

			ComProtoMsgSysAck.MsgSysAckActivity.Builder activityBuilder = ComProtoMsgSysAck.MsgSysAckActivity.newBuilder();
			activityBuilder.setActivityId(msgActivity.getFandomInfo().getActivityId());
			contentBuilder.setActivity(activityBuilder);

			topBuilder.addMsgContentList(contentBuilder);
		}

		/**
		 * Like addActivityAck, but the body also carries the current user as msgRcvId.
		 */
		protected static void addSwitchLiveAck(@NonNull ComProtoMsgSysAck.MSGSYSACK.Builder topBuilder, @NonNull ComProtoActivity.MSGSWITCHLIVE msgSwitchLive) {
			ComProtoMsgSysAck.MsgSysAckContent.Builder contentBuilder = ComProtoMsgSysAck.MsgSysAckContent.newBuilder();
			contentBuilder.setType(ComProtoCommon.MsgType.SWITCHLIVE);
			contentBuilder.setMode(ComProtoCommon.MsgMode.FANDOM);

			ComProtoCommon.MsgFandomModeFields.Builder fandomFieldsBuilder = ComProtoCommon.MsgFandomModeFields.newBuilder();
			fandomFieldsBuilder.setActivityAuthor(msgSwitchLive.getFandomInfo().getActivityAuthor());
			fandomFieldsBuilder.setGroupId(msgSwitchLive.getFandomInfo().getGroupId());
			fandomFieldsBuilder.setActivityId(msgSwitchLive.getFandomInfo().getActivityId());
			contentBuilder.setFandomInfo(fandomFieldsBuilder);

			ComProtoMsgSysAck.MsgSysAckSwitchLive.Builder switchliveBuilder = ComProtoMsgSysAck.MsgSysAckSwitchLive.newBuilder();
			switchliveBuilder.setActivityId(msgSwitchLive.getFandomInfo().getActivityId());
			switchliveBuilder.setMsgRcvId(FanShopApplication.getCurrentUserId());
			contentBuilder.setSwitchlive(switchliveBuilder);

			topBuilder.addMsgContentList(contentBuilder);
		}

		/**
		 * Like addSwitchLiveAck: fandom fields from the tip, then the activity id and the current
		 * user as msgRcvId in the TIP body.
		 */
		protected static void addTipAck(@NonNull ComProtoMsgSysAck.MSGSYSACK.Builder topBuilder, @NonNull ComProtoActivity.MSGTIP msgTip) {
			ComProtoMsgSysAck.MsgSysAckContent.Builder contentBuilder = ComProtoMsgSysAck.MsgSysAckContent.newBuilder();
			contentBuilder.setType(ComProtoCommon.MsgType.TIP);
			contentBuilder.setMode(ComProtoCommon.MsgMode.FANDOM);

			ComProtoCommon.MsgFandomModeFields.Builder fandomFieldsBuilder = ComProtoCommon.MsgFandomModeFields.newBuilder();
			fandomFieldsBuilder.setActivityAuthor(msgTip.getFandomInfo().getActivityAuthor());
			fandomFieldsBuilder.setGroupId(msgTip.getFandomInfo().getGroupId());
			fandomFieldsBuilder.setActivityId(msgTip.getFandomInfo().getActivityId());
			contentBuilder.setFandomInfo(fandomFieldsBuilder);

			ComProtoMsgSysAck.MsgSysAckTip.Builder switchliveBuilder = ComProtoMsgSysAck.MsgSysAckTip.newBuilder();
			switchliveBuilder.setActivityId(msgTip.getFandomInfo().getActivityId());
			switchliveBuilder.setMsgRcvId(FanShopApplication.getCurrentUserId());
			contentBuilder.setTip(switchliveBuilder);

			topBuilder.addMsgContentList(contentBuilder);
		}

		/**
		 * Like addActivityAck, but the body carries the comment id next to the activity id.
		 */
		protected static void addCommentAck(@NonNull ComProtoMsgSysAck.MSGSYSACK.Builder topBuilder, @NonNull ComProtoComment.MSGCOMMENT msgComment) {
			ComProtoMsgSysAck.MsgSysAckContent.Builder contentBuilder = ComProtoMsgSysAck.MsgSysAckContent.newBuilder();
			contentBuilder.setType(ComProtoCommon.MsgType.COMMENT);
			contentBuilder.setMode(ComProtoCommon.MsgMode.FANDOM);

			ComProtoCommon.MsgFandomModeFields.Builder fandomFieldsBuilder = ComProtoCommon.MsgFandomModeFields.newBuilder();
			fandomFieldsBuilder.setActivityAuthor(msgComment.getFandomInfo().getActivityAuthor());
			fandomFieldsBuilder.setGroupId(msgComment.getFandomInfo().getGroupId());
			fandomFieldsBuilder.setActivityId(msgComment.getFandomInfo().getActivityId());
			contentBuilder.setFandomInfo(fandomFieldsBuilder);

			ComProtoMsgSysAck.MsgSysAckComment.Builder commentBuilder = ComProtoMsgSysAck.MsgSysAckComment.newBuilder();
			commentBuilder.setActivityId(msgComment.getFandomInfo().getActivityId());
			commentBuilder.setCommentId(msgComment.getCommentId());
			contentBuilder.setComment(commentBuilder);

			topBuilder.addMsgContentList(contentBuilder);
		}

		/**
		 * Like addCommentAck, but the body carries the like id next to the activity id.
		 */
		protected static void addLikeAck(@NonNull ComProtoMsgSysAck.MSGSYSACK.Builder topBuilder, @NonNull ComProtoLike.MSGLIKE msgLike) {
			ComProtoMsgSysAck.MsgSysAckContent.Builder contentBuilder = ComProtoMsgSysAck.MsgSysAckContent.newBuilder();
			contentBuilder.setType(ComProtoCommon.MsgType.LIKE);
			contentBuilder.setMode(ComProtoCommon.MsgMode.FANDOM);

			ComProtoCommon.MsgFandomModeFields.Builder fandomFieldsBuilder = ComProtoCommon.MsgFandomModeFields.newBuilder();
			fandomFieldsBuilder.setActivityAuthor(msgLike.getFandomInfo().getActivityAuthor());
			fandomFieldsBuilder.setGroupId(msgLike.getFandomInfo().getGroupId());
			fandomFieldsBuilder.setActivityId(msgLike.getFandomInfo().getActivityId());
			contentBuilder.setFandomInfo(fandomFieldsBuilder);

			ComProtoMsgSysAck.MsgSysAckLike.Builder likeBuilder = ComProtoMsgSysAck.MsgSysAckLike.newBuilder();
			likeBuilder.setActivityId(msgLike.getFandomInfo().getActivityId());
			likeBuilder.setLikeId(msgLike.getLikeId());
			contentBuilder.setLike(likeBuilder);

			topBuilder.addMsgContentList(contentBuilder);
		}

		/**
		 * Acks one received chat object with its client and server ids.
		 */
		protected static void addMsgObjectAck(@NonNull ComProtoMsgSysAck.MSGSYSACK.Builder topBuilder, @NonNull ComProtoMsgObject.MSGIMOBJECT msgObject) {
			ComProtoMsgSysAck.MsgSysAckContent.Builder contentBuilder = ComProtoMsgSysAck.MsgSysAckContent.newBuilder();

			// There are two gates: the type must be TEXT, PICTURE, FILE or VOICE, and the mode
			// must be one of the five handled below. An object failing either gate adds nothing;
			// for example, a TEXT object in another mode is filled and then dropped.
			boolean bOk = false;
			switch (msgObject.getType()) {
				case TEXT:
					setTextAck(contentBuilder, msgObject.getCliMsgId(), msgObject.getSrvMsgId());
					bOk = true;
					break;
				case PICTURE:
					setPictureAck(contentBuilder, msgObject.getCliMsgId(), msgObject.getSrvMsgId());
					bOk = true;
					break;
				case FILE:
					setFileAck(contentBuilder, msgObject.getCliMsgId(), msgObject.getSrvMsgId());
					bOk = true;
					break;
				case VOICE:
					setVoiceAck(contentBuilder, msgObject.getCliMsgId(), msgObject.getSrvMsgId());
					bOk = true;
					break;
			}
			if (!bOk) return;

			bOk = false;
			switch (msgObject.getMode()) {
				case SINGLE:
					// Single, fandom single, multiple and fandom multiple acks send the time flag
					// as false. Only the consult ack copies the received fields, including the
					// time flag, through copyConsultModeFields.
					setSingleAckMode(contentBuilder);
					bOk = true;
					break;
				case FANDOM_SINGLE:
					// The group id comes from the received object, so the ack points at the same
					// group.
					setFandomSingleAckMode(contentBuilder, msgObject.getFandomSingleInfo().getGroupId());
					bOk = true;
					break;
				case CONSULT:
					setConsultAckMode(contentBuilder, msgObject.getConsultInfo());
					bOk = true;
					break;
				case MULITPLE:
					setMultipleAckMode(contentBuilder, msgObject.getMultipleInfo().getChannelId());
					bOk = true;
					break;
				case FANDOM_MULTIPLE:
					setFandomMultipleAckMode(contentBuilder, msgObject.getFandomMultipleInfo().getGroupId(), msgObject.getFandomMultipleInfo().getChannelId());
					bOk = true;
					break;
			}

			// The content is added only when both gates passed.
			if (bOk)
				topBuilder.addMsgContentList(contentBuilder);

		}

		/**
		 * Answers a server's recall response with a client ack for it.
		 */
		protected static void copyRecallAck(@NonNull ComProtoMsgSysAck.MSGSYSACK.Builder topBuilder, @NonNull ComProtoMsgSysAck.MsgSysAckContent msgSysAckContent) {
			// Only a SYSRECALL content whose ack type is RESPONSE_SRV_ACK_CLI gets an answer;
			// everything else in the received ack list is ignored.
			if (msgSysAckContent.getType() != ComProtoCommon.MsgType.SYSRECALL
					|| msgSysAckContent.getSysRecall().getRecallAckType() != ComProtoMsgSysAck.AckRecallType.RESPONSE_SRV_ACK_CLI)
				return;

			ComProtoMsgSysAck.MsgSysAckContent.Builder contentBuilder = ComProtoMsgSysAck.MsgSysAckContent.newBuilder();
			// The answer has type RESPONSE_CLI_ACK_SRV and echoes every other recall field.
			setSysRecallAck(contentBuilder, msgSysAckContent.getSysRecall());

			// The received mode is copied as is. For a mode outside the five below, only the mode
			// is set and no mode fields are copied.
			contentBuilder.setMode(msgSysAckContent.getMode());

			switch (msgSysAckContent.getMode()) {
				case SINGLE:
					contentBuilder.setSingleInfo(msgSysAckContent.getSingleInfo());
					break;
				case FANDOM_SINGLE:
					contentBuilder.setFandomSingleInfo(msgSysAckContent.getFandomSingleInfo());
					break;
				case CONSULT:
					contentBuilder.setConsultInfo(msgSysAckContent.getConsultInfo());
					break;
				case MULITPLE:
					contentBuilder.setMultipleInfo(msgSysAckContent.getMultipleInfo());
					break;
				case FANDOM_MULTIPLE:
					contentBuilder.setFandomMultipleInfo(msgSysAckContent.getFandomMultipleInfo());
					break;
			}

			topBuilder.addMsgContentList(contentBuilder);
		}

		/**
		 * Acks a system notice with its id, its msgType and the current user as receiver. No mode
		 * is set.
		 */
		protected static void addSysNoticeAck(@NonNull ComProtoMsgSysAck.MSGSYSACK.Builder topBuilder, @NonNull ComProtoMsgSysNotice.MSGSYSNOTICE msgSysNotice) {
			long myId = FanShopApplication.getCurrentUserId();

			ComProtoMsgSysAck.MsgSysAckContent.Builder contentBuilder = ComProtoMsgSysAck.MsgSysAckContent.newBuilder();
			contentBuilder.setType(ComProtoCommon.MsgType.SYSNOTICE);
			ComProtoMsgSysAck.MsgSysAckSysNotice.Builder sysNotice = ComProtoMsgSysAck.MsgSysAckSysNotice.newBuilder();
			sysNotice.setId(msgSysNotice.getId());
			sysNotice.setReceiver(myId);
			sysNotice.setMsgType(msgSysNotice.getMsgType());
			contentBuilder.setSysNotice(sysNotice);

			topBuilder.addMsgContentList(contentBuilder);
		}

		protected static void addSysRecallAck(@NonNull ComProtoMsgSysAck.MSGSYSACK.Builder topBuilder, @NonNull ComProtoMsgSysRecall.MSGSYSRECALL msgSysRecall) {
			// AD recalls get no entry, which leaves the per-recall builder empty, so
			// fillCosMsgContent skips it.
			if (msgSysRecall.getType() == ComProtoCommon.MsgType.AD)
				return;
			ComProtoMsgSysRecall.MsgSysRecallImobject object = msgSysRecall.getObject();

			// Overwrites the envelope's receiver: the ack goes to the original sender of the
			// recalled message. Because the envelope header changes, each recall needs its own
			// MSGSYSACK.
			topBuilder.setReceiverId(object.getOriginMsgSndId());
			// Receiver type 1 for the four non-consult modes and 2 for CONSULT. Any other mode
			// keeps the 128 set by newSysAck.
			switch (msgSysRecall.getMode()) {
				case SINGLE:
				case FANDOM_SINGLE:
				case MULITPLE:
				case FANDOM_MULTIPLE:
					topBuilder.setReceiverType(1);
					break;
				case CONSULT:
					topBuilder.setReceiverType(2);
					break;
			}

			ComProtoMsgSysAck.MsgSysAckContent.Builder contentBuilder = ComProtoMsgSysAck.MsgSysAckContent.newBuilder();
			contentBuilder.setMode(msgSysRecall.getMode());
			// The ids come from the recall's embedded object, not from the recall header.
			setSysRecallRequest(contentBuilder, msgSysRecall, object.getOriginCliMsgId(), object.getOriginSrvMsgId(), object.getOriginMsgSndId(), object.getOriginMsgRcvId());

			topBuilder.addMsgContentList(contentBuilder);
		}

		/**
		 * Single-mode ack with the time flag set to false.
		 */
		public static void setSingleAckMode(ComProtoMsgSysAck.MsgSysAckContent.Builder builder) {
			builder.setMode(ComProtoCommon.MsgMode.SINGLE);
			builder.setSingleInfo(ModeFieldsBuilder.newSingleModeFields(false));
		}

		/**
		 * Fandom-single ack: the group id from the received object, with the time flag set to
		 * false.
		 */
		public static void setFandomSingleAckMode(ComProtoMsgSysAck.MsgSysAckContent.Builder builder, long groupId) {
			builder.setMode(ComProtoCommon.MsgMode.FANDOM_SINGLE);
			builder.setFandomSingleInfo(ModeFieldsBuilder.newFandomSingleModeFields(false, groupId));
		}

		/**
		 * Fandom-multiple ack with the time flag set to false. Channel ids that AbsModel.isLegalId
		 * rejects become 0.
		 */
		public static void setFandomMultipleAckMode(@NonNull ComProtoMsgSysAck.MsgSysAckContent.Builder builder, long groupId, long channelId) {
			builder.setMode(ComProtoCommon.MsgMode.FANDOM_MULTIPLE);
			builder.setFandomMultipleInfo(ModeFieldsBuilder.newFandomMultipleModeFields(groupId, channelId, false));
		}

		/**
		 * Consult ack that copies all six consult fields from the received object instead of
		 * rebuilding them.
		 */
		public static void setConsultAckMode(ComProtoMsgSysAck.MsgSysAckContent.Builder builder, @NonNull ComProtoCommon.MsgConsultModeFields consultModeFields) {
			builder.setMode(ComProtoCommon.MsgMode.CONSULT);
			builder.setConsultInfo(ModeFieldsBuilder.copyConsultModeFields(consultModeFields));
		}

		/**
		 * Echoes every field of the server's recall response except the ack type, which becomes
		 * RESPONSE_CLI_ACK_SRV.
		 */
		public static void setSysRecallAck(ComProtoMsgSysAck.MsgSysAckContent.Builder builder, ComProtoMsgSysAck.MsgSysAckSysRecall msgSysRecall) {
			builder.setType(ComProtoCommon.MsgType.SYSRECALL);
			ComProtoMsgSysAck.MsgSysAckSysRecall.Builder recall = ComProtoMsgSysAck.MsgSysAckSysRecall.newBuilder();
			recall.setRecallAckType(ComProtoMsgSysAck.AckRecallType.RESPONSE_CLI_ACK_SRV);
			recall.setCliMsgId(msgSysRecall.getCliMsgId());
			recall.setLatestRecallState(msgSysRecall.getLatestRecallState());
			recall.setOriginMsgType(msgSysRecall.getOriginMsgType());
			recall.setOriginCliMsgId(msgSysRecall.getOriginCliMsgId());
			recall.setOriginSrvMsgId(msgSysRecall.getOriginSrvMsgId());
			recall.setOriginMsgSndId(msgSysRecall.getOriginMsgSndId());
			recall.setOriginMsgRcvId(msgSysRecall.getOriginMsgRcvId());

			builder.setSysRecall(recall);
		}

		/**
		 * Reports receipt of a recall request from a peer.
		 */
		public static void setSysRecallRequest(ComProtoMsgSysAck.MsgSysAckContent.Builder builder,
											   @NonNull ComProtoMsgSysRecall.MSGSYSRECALL msgSysRecall,
											   long originCliMsgId, long originSrvMsgId, long originMsgSndId, long originMsgRcvId) {
			builder.setType(ComProtoCommon.MsgType.SYSRECALL);
			ComProtoMsgSysAck.MsgSysAckSysRecall.Builder recall = ComProtoMsgSysAck.MsgSysAckSysRecall.newBuilder();
			recall.setRecallAckType(ComProtoMsgSysAck.AckRecallType.REQUEST_CLI_ACK_SRV);
			recall.setCliMsgId(msgSysRecall.getCliMsgId());
			// The recall state is always STATE_RECEIVED_C2, whatever state the received recall
			// carried.
			recall.setLatestRecallState(ComProtoCommon.STATES.STATE_RECEIVED_C2);
			// The original message type is taken from the recall's own type field.
			recall.setOriginMsgType(msgSysRecall.getType());
			recall.setOriginCliMsgId(originCliMsgId);
			recall.setOriginSrvMsgId(originSrvMsgId);
			recall.setOriginMsgSndId(originMsgSndId);
			recall.setOriginMsgRcvId(originMsgRcvId);

			builder.setSysRecall(recall);
		}

		/**
		 * Picture ack body with the client and server ids of the acked message.
		 */
		@NonNull
		public static ComProtoMsgSysAck.MsgSysAckPicture.Builder newPictureAck(long cliMsgId, long srvMsgId) {
			ComProtoMsgSysAck.MsgSysAckPicture.Builder ret = ComProtoMsgSysAck.MsgSysAckPicture.newBuilder();
			ret.setCliMsgId(cliMsgId);
			ret.setSrvMsgId(srvMsgId);

			return ret;
		}

		/**
		 * Multiple-mode ack with the time flag set to false. Channel ids that AbsModel.isLegalId
		 * rejects become 0.
		 */
		public static void setMultipleAckMode(@NonNull ComProtoMsgSysAck.MsgSysAckContent.Builder builder, long channelId) {
			builder.setMode(ComProtoCommon.MsgMode.MULITPLE);
			builder.setMultipleInfo(ModeFieldsBuilder.newMultipleModeFields(channelId, false));
		}

		/**
		 * The type is set to match the body, so the content type and the body always agree.
		 */
		public static void setTextAck(ComProtoMsgSysAck.MsgSysAckContent.Builder builder, long cliMsgId, long srvMsgId) {
			builder.setType(ComProtoCommon.MsgType.TEXT);
			builder.setText(newAckText(cliMsgId, srvMsgId));
		}

		/**
		 * File ack body with the client and server ids of the acked message.
		 */
		@NonNull
		public static ComProtoMsgSysAck.MsgSysAckFile.Builder newFileAck(long cliMsgId, long srvMsgId) {
			ComProtoMsgSysAck.MsgSysAckFile.Builder ret = ComProtoMsgSysAck.MsgSysAckFile.newBuilder();
			ret.setCliMsgId(cliMsgId);
			ret.setSrvMsgId(srvMsgId);

			return ret;
		}

		/**
		 * Sets type PICTURE together with its picture body.
		 */
		public static void setPictureAck(ComProtoMsgSysAck.MsgSysAckContent.Builder builder, long cliMsgId, long srvMsgId) {
			builder.setType(ComProtoCommon.MsgType.PICTURE);
			builder.setPicture(newPictureAck(cliMsgId, srvMsgId));
		}

		/**
		 * Voice ack body with the client and server ids of the acked message.
		 */
		@NonNull
		public static ComProtoMsgSysAck.MsgSysAckVoice.Builder newVoiceAck(long cliMsgId, long srvMsgId) {
			ComProtoMsgSysAck.MsgSysAckVoice.Builder ret = ComProtoMsgSysAck.MsgSysAckVoice.newBuilder();
			ret.setCliMsgId(cliMsgId);
			ret.setSrvMsgId(srvMsgId);

			return ret;
		}

		/**
		 * Sets type FILE together with its file body.
		 */
		public static void setFileAck(ComProtoMsgSysAck.MsgSysAckContent.Builder builder, long cliMsgId, long srvMsgId) {
			builder.setType(ComProtoCommon.MsgType.FILE);
			builder.setFile(newFileAck(cliMsgId, srvMsgId));
		}

		/**
		 * Sets type VOICE together with its voice body.
		 */
		public static void setVoiceAck(ComProtoMsgSysAck.MsgSysAckContent.Builder builder, long cliMsgId, long srvMsgId) {
			builder.setType(ComProtoCommon.MsgType.VOICE);
			builder.setVoice(newVoiceAck(cliMsgId, srvMsgId));
		}

	}

	/**
	 * Builds the MSGSYS requests that the send methods send to the server: pull history, request
	 * consultant and update user.
	 */
	public static final class SysMsgBuilder {

		@NonNull
		public static ComProtoMsgSys.MSGSYS.Builder newSysMsg(long me) {
			// Every system message is addressed to the given user with receiver type 128 and
			// timestamped at this call.
			ComProtoMsgSys.MSGSYS.Builder ret = ComProtoMsgSys.MSGSYS.newBuilder();
			ret.setWhenCreated(ChatMessage.timeToServer());
			ret.setReceiverId(me);
			ret.setReceiverType(128);

			return ret;
		}

		@NonNull
		public static ComProtoMsgSys.MsgSysUpdateUserContent.Builder newUpdateUserContent() {
			ComProtoMsgSys.MsgSysUpdateUserContent.Builder ret = ComProtoMsgSys.MsgSysUpdateUserContent.newBuilder();
			// The device type is fixed to ANDROID, and the token comes from Utils.getDeviceInfo at
			// call time.
			ret.setDeviceType(ComProtoCommon.DeviceOSType.ANDROID);
			ret.setDeviceToken(Utils.getDeviceInfo());

			return ret;
		}

		/**
		 * Pull history sets only the type and carries no content.
		 */
		public static void setPullHistory(ComProtoMsgSys.MSGSYS.Builder builder) {
			builder.setType(ComProtoMsgSys.MsgSysType.PULLHISTORY);
		}

		/**
		 * Sets the REQUESTCONSULTANT type together with a content holding the shop id.
		 */
		public static void setRequestConsultant(ComProtoMsgSys.MSGSYS.Builder builder, long shopID) {
			builder.setType(ComProtoMsgSys.MsgSysType.REQUESTCONSULTANT);
			builder.setRequestconsultantContent(newRequestConsultantContent(shopID));
		}

		/**
		 * Content holding only the shop id for the consultant request.
		 */
		@NonNull
		public static ComProtoMsgSys.MsgSysRequestConsultantContent.Builder newRequestConsultantContent(long shopID) {
			ComProtoMsgSys.MsgSysRequestConsultantContent.Builder ret = ComProtoMsgSys.MsgSysRequestConsultantContent.newBuilder();
			ret.setShopID(shopID);

			return ret;
		}

		/**
		 * Sets the UPDATEUSER type together with the device content.
		 */
		public static void setUpdateUser(ComProtoMsgSys.MSGSYS.Builder builder) {
			builder.setType(ComProtoMsgSys.MsgSysType.UPDATEUSER);
			builder.setUpdateuserContent(newUpdateUserContent());
		}

	}

	/**
	 * build mode fields for sending
	 */
	public static final class ModeFieldsBuilder {

		/**
		 * create a new {@link ComProtoCommon.MsgConsultModeFields.Builder} for sending
		 *
		 * @param shopId the shop id to consult
		 * @param staffId the staff of the shop to consult
		 * @param shouldDisTime the should-dis-time flag
		 * @return a {@link ComProtoCommon.MsgConsultModeFields.Builder}
		 */
		@NonNull
		public static ComProtoCommon.MsgConsultModeFields.Builder newConsultModeFields(long shopId, long staffId, boolean shouldDisTime) {
			// Consult fields for outgoing messages: staff client type is fixed to BOS and
			// fromCustomer to true, and canConsult is left unset.
			ComProtoCommon.MsgConsultModeFields.Builder ret = ComProtoCommon.MsgConsultModeFields.newBuilder();
			ret.setShopID(shopId);
			ret.setStaffID(staffId);
			ret.setStaffClienttype(ComProtoCommon.MsgReceiverType.BOS);
			ret.setFromCustomer(true);
			ret.setShouldDisTime(shouldDisTime);

			return ret;
		}

		@NonNull
		public static ComProtoCommon.MsgConsultModeFields.Builder copyConsultModeFields(@NonNull ComProtoCommon.MsgConsultModeFields msgConsultModeFields) {
			ComProtoCommon.MsgConsultModeFields.Builder ret = ComProtoCommon.MsgConsultModeFields.newBuilder();
			ret.setShopID(msgConsultModeFields.getShopID());
			ret.setStaffID(msgConsultModeFields.getStaffID());
			ret.setStaffClienttype(msgConsultModeFields.getStaffClienttype());
			ret.setCanConsult(msgConsultModeFields.getCanConsult());
			ret.setFromCustomer(msgConsultModeFields.getFromCustomer());
			ret.setShouldDisTime(msgConsultModeFields.getShouldDisTime());

			return ret;
		}

		@NonNull
		public static ComProtoCommon.MsgFandomSingleModeFields.Builder newFandomSingleModeFields(boolean shouldDisTime, long groupId) {
			ComProtoCommon.MsgFandomSingleModeFields.Builder ret = ComProtoCommon.MsgFandomSingleModeFields.newBuilder();
			ret.setGroupId(groupId);
			ret.setShouldDisTime(shouldDisTime);

			return ret;
		}

		@NonNull
		public static ComProtoCommon.MsgMultipleModeFields.Builder newMultipleModeFields(long channelId, boolean shouldDisTime) {
			// A channel id that AbsModel.isLegalId rejects becomes 0, so an invalid channel goes
			// out as 0 rather than its raw value.
			if (!AbsModel.isLegalId(channelId))
				channelId = 0;

			ComProtoCommon.MsgMultipleModeFields.Builder ret = ComProtoCommon.MsgMultipleModeFields.newBuilder();
			ret.setChannelId(channelId);
			ret.setShouldDisTime(shouldDisTime);

			return ret;
		}

		/**
		 * Single mode has only the time flag.
		 */
		@NonNull
		public static ComProtoCommon.MsgSingleModeFields.Builder newSingleModeFields(boolean shouldDisTime) {
			ComProtoCommon.MsgSingleModeFields.Builder ret = ComProtoCommon.MsgSingleModeFields.newBuilder();
			ret.setShouldDisTime(shouldDisTime);

			return ret;
		}

		@NonNull
		public static ComProtoCommon.MsgFandomMultipleModeFields.Builder newFandomMultipleModeFields(long groupId, long channelId, boolean shouldDisTime) {
			// Same channel replacement as newMultipleModeFields; the group id is not checked.
			if (!AbsModel.isLegalId(channelId))
				channelId = 0;

			ComProtoCommon.MsgFandomMultipleModeFields.Builder ret = ComProtoCommon.MsgFandomMultipleModeFields.newBuilder();
			ret.setGroupId(groupId);
			ret.setChannelId(channelId);
			ret.setShouldDisTime(shouldDisTime);

			return ret;
		}

	}

	/**
	 * used to create a {@link ComProtoCosMsg.COSMSG}
	 */
	public static final class CosMsgBuilder {

		/**
		 * create basic new {@link ComProtoCosMsg.COSMSG.Builder}
		 *
		 * @return a new {@link ComProtoCosMsg.COSMSG.Builder}
		 */
		@NonNull
		public static ComProtoCosMsg.COSMSG.Builder newCosMsg() {
			// One timestamp fills both whenCreated and whenSent, so the two are equal in every new
			// envelope. The version is fixed at 0.1 and the type at C2S.
			long time2Server = ChatMessage.timeToServer();
			return ComProtoCosMsg.COSMSG.newBuilder()
					.setType(ComProtoCommon.COSMsgType.C2S)
					.setVersion("0.1")
					.setWhenCreated(time2Server)
					.setWhenSent(time2Server);
		}

		/**
		 * add to {@code contentBuilder} the acks for the messages in {@code cosMsgContent}:
		 * recall responses of the ack list, sys notices, message objects, activities, comments,
		 * likes, tips and switch lives go into one ack, each sys recall gets an ack of its own
		 *
		 * @param contentBuilder the target {@link ComProtoCosMsg.COSMSGCONTENT.Builder}
		 * @param cosMsgContent source {@link ComProtoCosMsg.COSMSGCONTENT}
		 */
		protected static void fillCosMsgContent(@NonNull ComProtoCosMsg.COSMSGCONTENT.Builder contentBuilder, @NonNull ComProtoCosMsg.COSMSGCONTENT cosMsgContent) {
			// me is read once and used for the shared ack and for every per-recall ack.
			long me = FanShopApplication.getCurrentUserId();
			ComProtoMsgSysAck.MSGSYSACK.Builder msgSysAckBuilder = AckProtoBuilder.newSysAck(me);
			// ack list
			if (cosMsgContent.getMsgSysAckListCount() > 0) {
				// Recall responses from the server are answered through copyRecallAck; other
				// entries in the received ack list add nothing.
				LogUtils.Logger2.d(ChatService.TAG, "getMsgSysAckListCount");
				for (ComProtoMsgSysAck.MSGSYSACK msgSysAck : cosMsgContent.getMsgSysAckListList()) {
					for (ComProtoMsgSysAck.MsgSysAckContent msgSysAckContent : msgSysAck.getMsgContentListList()) {
						AckProtoBuilder.copyRecallAck(msgSysAckBuilder, msgSysAckContent);
					}
				}
			}
			// sys
			if (cosMsgContent.getMsgSysListCount() > 0) {
				// System messages are only logged; nothing is acked for them.
				LogUtils.Logger2.d(ChatService.TAG, "getMsgSysListCount");
			}
			// sys notice
			if (cosMsgContent.getMsgSysNoticeListCount() > 0) {
				LogUtils.Logger2.d(ChatService.TAG, "getMsgSysNoticeListCount");
				// Each notice adds one entry to the shared ack.
				for (ComProtoMsgSysNotice.MSGSYSNOTICE msgSysNotice : cosMsgContent.getMsgSysNoticeListList()) {
					AckProtoBuilder.addSysNoticeAck(msgSysAckBuilder, msgSysNotice);
				}
			}
			// object
			if (cosMsgContent.getMsgObjectListCount() > 0) {
				LogUtils.Logger2.d(ChatService.TAG, "getMsgObjectListCount");
				// Objects of an unsupported type or mode add nothing, see addMsgObjectAck.
				for (ComProtoMsgObject.MSGIMOBJECT msgObject : cosMsgContent.getMsgObjectListList()) {
					AckProtoBuilder.addMsgObjectAck(msgSysAckBuilder, msgObject);
				}
			}
			// activity
			if (cosMsgContent.getMsgActivityListCount() > 0) {
				LogUtils.Logger2.d(ChatService.TAG, "getMsgActivityListCount");
				// Activities, comments, likes, tips and switch lives each add one fandom entry to
				// the shared ack.
				for (ComProtoActivity.MSGACTIVITY msgActivity : cosMsgContent.getMsgActivityListList()) {
					AckProtoBuilder.addActivityAck(msgSysAckBuilder, msgActivity);
				}
			}
			// comment
			if (cosMsgContent.getMsgCommentListCount() > 0) {
				LogUtils.Logger2.d(ChatService.TAG, "getMsgCommentListCount");
				for (ComProtoComment.MSGCOMMENT msgComment : cosMsgContent.getMsgCommentListList()) {
					AckProtoBuilder.addCommentAck(msgSysAckBuilder, msgComment);
				}
			}
			// like
			if (cosMsgContent.getMsgLikeListCount() > 0) {
				LogUtils.Logger2.d(ChatService.TAG, "getMsgLikeListCount");
				for (ComProtoLike.MSGLIKE msgLike : cosMsgContent.getMsgLikeListList()) {
					AckProtoBuilder.addLikeAck(msgSysAckBuilder, msgLike);
				}
			}
			// msg tip
			if (cosMsgContent.getMsgTipListCount() > 0) {
				LogUtils.Logger2.d(ChatService.TAG, "getMsgTipListCount");
				for (ComProtoActivity.MSGTIP msgTip : cosMsgContent.getMsgTipListList()) {
					AckProtoBuilder.addTipAck(msgSysAckBuilder, msgTip);
				}
			}
			// switch live
			if (cosMsgContent.getMsgSwitchliveListCount() > 0) {
				LogUtils.Logger2.d(ChatService.TAG, "getMsgSwitchliveListCount");
				for (ComProtoActivity.MSGSWITCHLIVE msgswitchlive : cosMsgContent.getMsgSwitchliveListList()) {
					AckProtoBuilder.addSwitchLiveAck(msgSysAckBuilder, msgswitchlive);
				}
			}
			// sys read
			if (cosMsgContent.getMsgSysReadListCount() > 0) {
				// Read receipts are only logged.
				LogUtils.Logger2.d(ChatService.TAG, "getMsgSysRead, nothing to do");
			}
			// sys recall
			if (cosMsgContent.getMsgSysRecallListCount() > 0) {
				// one ack builder per recall
				LogUtils.Logger2.d(ChatService.TAG, "getMsgSysRecall");
				for (ComProtoMsgSysRecall.MSGSYSRECALL msgSysRecall : cosMsgContent.getMsgSysRecallListList()) {
					// Each recall gets its own ack because addSysRecallAck overwrites the
					// envelope's receiver id and type.
					ComProtoMsgSysAck.MSGSYSACK.Builder recallMsgSysAckBuilder = AckProtoBuilder.newSysAck(me);
					AckProtoBuilder.addSysRecallAck(recallMsgSysAckBuilder, msgSysRecall);

					// An empty per-recall builder, such as one for an AD recall, is skipped.
					if (recallMsgSysAckBuilder.getMsgContentListCount() > 0)
						contentBuilder.addMsgSysAckList(recallMsgSysAckBuilder);
				}
			}
			// sys ad
			if (cosMsgContent.getMsgAdListCount() > 0) {
				// Ads are only logged.
				LogUtils.Logger2.d(ChatService.TAG, "getMsgAd, nothing to do");
			}

			// The shared ack is added unconditionally and last, even when it has no entries. For
			// example, a content with one single-mode TEXT object and one non-AD recall gives the
			// recall's ack first, then a shared ack with one TEXT entry.
			contentBuilder.addMsgSysAckList(msgSysAckBuilder);
		}

		@NonNull
		public static ComProtoCosMsg.COSMSGCONTENT.Builder newCosMsgContent() {
			// Empty content; the add methods and fillCosMsgContent fill it.
			return ComProtoCosMsg.COSMSGCONTENT.newBuilder();
		}

	}
}

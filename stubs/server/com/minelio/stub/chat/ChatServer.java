package com.minelio.stub.chat;

/*
 * Stand-in for the app's chat server (chat.example/chat), which can't be had here. A socket.io
 * server on 127.0.0.1 (netty-socketio 1.7, which speaks Engine.IO 3 / Socket.IO 2 as the app's
 * socket.io-client 1.0 does) with the namespace /chat. It reads the protobuf messages the app
 * emits on "fsComProto", acks each chat message or recall to its sender, delivers it to the
 * receivers that are connected and keeps it for the others until they pull history (as the app
 * does on connecting). A customer's consult of a shop goes to one of the shop's staff (as
 * setShopStaff names them), which the answer to "request a consultant" names and the ack of each
 * consult message confirms; the staff's answers go back to the customer. Notices the backend hands
 * over (notice: a comment or like on a user's post, a friend or join request, a removal) go to their user the same way.
 * The user of a connection is the "userid" cookie the app sends with the handshake.
 * Start it with ChatServer.start(0) and point the app at ChatServer.url() through the system
 * property ChatService.CHAT_SERVER_PROPERTY ("minelio.chat").
 */

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoCosMsg;
import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.comproto.ComProtoMsgSys;
import com.minelio.comproto.ComProtoMsgSysAck;
import com.minelio.comproto.ComProtoMsgSysRecall;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.LongFunction;

public class ChatServer {
    private static SocketIOServer server;
    private static int port;
    private static State state;

    /** Connections, users seen and what each user missed; guarded by the instance. */
    private static class State {
        final Map<Long, Set<SocketIOClient>> online = new HashMap<>();
        final Set<Long> users = new LinkedHashSet<>();
        final Map<Long, List<ComProtoCosMsg.COSMSGCONTENT>> missed = new HashMap<>();
        LongFunction<Collection<Long>> groupMembers = null;
        LongFunction<Collection<Long>> shopStaff = null;
        long lastServerMessageId = 0L;
    }

    /** Runs the server alone: java com.minelio.stub.chat.ChatServer [port]; prints its base address. */
    public static void main(String[] args) throws java.io.IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(url());
    }

    /** Starts the server on port (0 for a free one) with empty state and returns its port. */
    public static synchronized int start(int wantedPort) throws java.io.IOException {
        stop();
        if (wantedPort == 0) {
            try (java.net.ServerSocket probe = new java.net.ServerSocket(0)) {
                wantedPort = probe.getLocalPort();
            }
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(wantedPort);
        state = new State();
        server = new SocketIOServer(config);
        SocketIONamespace chat = server.addNamespace("/chat");
        chat.addConnectListener(ChatServer::onConnect);
        chat.addDisconnectListener(ChatServer::onDisconnect);
        chat.addEventListener("fsComProto", byte[].class, (client, data, ackRequest) -> onCosMsg(client, data));
        server.start();
        port = wantedPort;
        return port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Base address for the app's chat server property, e.g. http://127.0.0.1:40124 */
    public static String url() {
        return "http://127.0.0.1:" + port;
    }

    /**
     * Who is in a group, for group chats (e.g. from the backend stand-in). Unset, a group message
     * goes to every user the server has seen.
     */
    public static void setGroupMembers(LongFunction<Collection<Long>> groupMembers) {
        synchronized (state) {
            state.groupMembers = groupMembers;
        }
    }

    /** Who answers a shop's consults (e.g. BackendServer::shopStaff). Unset, no shop has anyone. */
    public static void setShopStaff(LongFunction<Collection<Long>> shopStaff) {
        synchronized (state) {
            state.shopStaff = shopStaff;
        }
    }

    /** Pushes a notice the backend sends (a comment or like on the user's post, a system notice) to the user, or keeps it until the user pulls history. */
    public static void notice(long userId, ComProtoCosMsg.COSMSGCONTENT content) {
        deliver(0L, java.util.Collections.singleton(userId), content);
    }

    //================== connections ==================

    private static long userOf(SocketIOClient client) {
        String cookies = client.getHandshakeData().getHttpHeaders().get("Cookie");
        if (cookies != null) {
            for (String pair : cookies.split(";")) {
                String[] nameValue = pair.trim().split("=", 2);
                if (nameValue.length == 2 && nameValue[0].equals("userid")) {
                    try {
                        return Long.parseLong(nameValue[1].trim());
                    } catch (NumberFormatException e) {
                        return -1L;
                    }
                }
            }
        }
        return -1L;
    }

    private static void onConnect(SocketIOClient client) {
        long user = userOf(client);
        if (user <= 0) {
            client.disconnect();
            return;
        }
        synchronized (state) {
            state.users.add(user);
            state.online.computeIfAbsent(user, u -> new LinkedHashSet<>()).add(client);
        }
    }

    private static void onDisconnect(SocketIOClient client) {
        synchronized (state) {
            Set<SocketIOClient> clients = state.online.get(userOf(client));
            if (clients != null) {
                clients.remove(client);
            }
        }
    }

    //================== messages ==================

    private static void onCosMsg(SocketIOClient client, byte[] data) {
        long sender = userOf(client);
        ComProtoCosMsg.COSMSG cosMsg;
        try {
            cosMsg = ComProtoCosMsg.COSMSG.parseFrom(data);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            return;
        }

        ComProtoMsgSysAck.MSGSYSACK.Builder ack = ComProtoMsgSysAck.MSGSYSACK.newBuilder()
                .setWhenCreated(System.currentTimeMillis())
                .setReceiverId(sender);
        for (ComProtoCosMsg.COSMSGCONTENT content : cosMsg.getCosMsgContentList()) {
            for (ComProtoMsgObject.MSGIMOBJECT object : content.getMsgObjectListList()) {
                ack.addMsgContentList(onChatObject(sender, object));
            }
            for (ComProtoMsgSysRecall.MSGSYSRECALL recall : content.getMsgSysRecallListList()) {
                ack.addMsgContentList(onRecall(sender, recall));
            }
            for (ComProtoMsgSys.MSGSYS sys : content.getMsgSysListList()) {
                if (sys.getType() == ComProtoMsgSys.MsgSysType.PULLHISTORY) {
                    sendMissed(sender);
                } else if (sys.getType() == ComProtoMsgSys.MsgSysType.REQUESTCONSULTANT) {
                    emit(client, ComProtoCosMsg.COSMSGCONTENT.newBuilder().addMsgSysList(consultantFor(sender, sys.getRequestconsultantContent().getShopID())).build());
                }
            }
        }
        if (ack.getMsgContentListCount() > 0) {
            emit(client, ComProtoCosMsg.COSMSGCONTENT.newBuilder().addMsgSysAckList(ack).build());
        }
    }

    /** Gives the message its server id, sends it on and returns its ack. */
    private static ComProtoMsgSysAck.MsgSysAckContent onChatObject(long sender, ComProtoMsgObject.MSGIMOBJECT object) {
        if (object.getMode() == ComProtoCommon.MsgMode.CONSULT) {
            object = consult(sender, object);
        }
        long serverMessageId;
        synchronized (state) {
            serverMessageId = ++state.lastServerMessageId;
        }
        ComProtoMsgObject.MSGIMOBJECT delivered = object.toBuilder()
                .setSrvMsgId(serverMessageId)
                .setFromwho(sender)
                .build();
        deliver(sender, receiversOf(sender, object.getMode(), object.getReceiverId(), groupOf(object.getMultipleInfo(), object.getFandomSingleInfo(), object.getFandomMultipleInfo())),
                ComProtoCosMsg.COSMSGCONTENT.newBuilder().addMsgObjectList(delivered).build());

        ComProtoMsgSysAck.MsgSysAckContent.Builder ack = ComProtoMsgSysAck.MsgSysAckContent.newBuilder()
                .setMode(object.getMode())
                .setType(object.getType());
        long receiver = object.getReceiverId();
        long cliMsgId = object.getCliMsgId();
        switch (object.getType()) {
            case TEXT:
                ack.setText(ComProtoMsgSysAck.MsgSysAckText.newBuilder().setMsgRcvId(receiver).setCliMsgId(cliMsgId).setSrvMsgId(serverMessageId));
                break;
            case PICTURE:
                ack.setPicture(ComProtoMsgSysAck.MsgSysAckPicture.newBuilder().setMsgRcvId(receiver).setCliMsgId(cliMsgId).setSrvMsgId(serverMessageId));
                break;
            case VOICE:
                ack.setVoice(ComProtoMsgSysAck.MsgSysAckVoice.newBuilder().setMsgRcvId(receiver).setCliMsgId(cliMsgId).setSrvMsgId(serverMessageId));
                break;
            case FILE:
                ack.setFile(ComProtoMsgSysAck.MsgSysAckFile.newBuilder().setMsgRcvId(receiver).setCliMsgId(cliMsgId).setSrvMsgId(serverMessageId));
                break;
            default:
                break;
        }
        if (object.hasSingleInfo()) ack.setSingleInfo(object.getSingleInfo());
        if (object.hasMultipleInfo()) ack.setMultipleInfo(object.getMultipleInfo());
        if (object.hasConsultInfo()) ack.setConsultInfo(object.getConsultInfo());
        if (object.hasFandomSingleInfo()) ack.setFandomSingleInfo(object.getFandomSingleInfo());
        if (object.hasFandomMultipleInfo()) ack.setFandomMultipleInfo(object.getFandomMultipleInfo());
        return ack.build();
    }

    /** Sends the recall on to the receivers of the message and returns its ack. */
    private static ComProtoMsgSysAck.MsgSysAckContent onRecall(long sender, ComProtoMsgSysRecall.MSGSYSRECALL recall) {
        deliver(sender, receiversOf(sender, recall.getMode(), recall.getReceiverId(), groupOf(recall.getMultipleInfo(), recall.getFandomSingleInfo(), recall.getFandomMultipleInfo())),
                ComProtoCosMsg.COSMSGCONTENT.newBuilder().addMsgSysRecallList(recall).build());

        ComProtoMsgSysAck.MsgSysAckContent.Builder ack = ComProtoMsgSysAck.MsgSysAckContent.newBuilder()
                .setMode(recall.getMode())
                .setType(ComProtoCommon.MsgType.SYSRECALL)
                .setSysRecall(ComProtoMsgSysAck.MsgSysAckSysRecall.newBuilder()
                        .setRecallAckType(ComProtoMsgSysAck.AckRecallType.REQUEST_SRV_ACK_CLI)
                        .setOriginMsgRcvId(recall.getReceiverId())
                        .setOriginCliMsgId(recall.getCliMsgId())
                        .setOriginSrvMsgId(recall.getObject().getOriginSrvMsgId()));
        if (recall.hasSingleInfo()) ack.setSingleInfo(recall.getSingleInfo());
        if (recall.hasMultipleInfo()) ack.setMultipleInfo(recall.getMultipleInfo());
        if (recall.hasFandomSingleInfo()) ack.setFandomSingleInfo(recall.getFandomSingleInfo());
        if (recall.hasFandomMultipleInfo()) ack.setFandomMultipleInfo(recall.getFandomMultipleInfo());
        return ack.build();
    }

    /** The answer to a customer's request: the consultant of the shop, none when it has no staff. */
    private static ComProtoMsgSys.MSGSYS consultantFor(long customer, long shopId) {
        ComProtoMsgSys.MsgSysRequestConsultantContent.Builder content = ComProtoMsgSys.MsgSysRequestConsultantContent.newBuilder()
                .setShopID(shopId);
        long consultant = consultantOf(shopId, 0L);
        if (consultant > 0) {
            content.addConsultantList(ComProtoCommon.Client.newBuilder().setId(consultant));
        }
        return ComProtoMsgSys.MSGSYS.newBuilder().setType(ComProtoMsgSys.MsgSysType.REQUESTCONSULTANT)
                .setWhenCreated(System.currentTimeMillis()).setReceiverId(customer).setRequestconsultantContent(content).build();
    }

    /** The staff member asked for if on the shop's staff, else the first one online, else the first; 0 for none. */
    private static long consultantOf(long shopId, long asked) {
        List<Long> staff = staffOf(shopId);
        if (staff.contains(asked)) return asked;
        synchronized (state) {
            for (long member : staff) {
                if (!state.online.getOrDefault(member, new LinkedHashSet<>()).isEmpty()) return member;
            }
        }
        return staff.isEmpty() ? 0L : staff.get(0);
    }

    private static List<Long> staffOf(long shopId) {
        LongFunction<Collection<Long>> shopStaff;
        synchronized (state) {
            shopStaff = state.shopStaff;
        }
        return shopStaff == null ? new ArrayList<>() : new ArrayList<>(shopStaff.apply(shopId));
    }

    /**
     * A customer's consult goes to the shop's consultant (canConsult when there is one); a staff
     * member's answer goes to the customer it names, anyone else's to nobody.
     */
    private static ComProtoMsgObject.MSGIMOBJECT consult(long sender, ComProtoMsgObject.MSGIMOBJECT object) {
        ComProtoCommon.MsgConsultModeFields info = object.getConsultInfo();
        long receiver = object.getReceiverId();
        long staff = sender;
        if (info.getFromCustomer()) {
            staff = consultantOf(info.getShopID(), info.getStaffID());
            receiver = staff;
        } else if (!staffOf(info.getShopID()).contains(sender)) {
            staff = 0L;
            receiver = 0L;
        }
        return object.toBuilder().setReceiverId(receiver)
                .setConsultInfo(info.toBuilder().setStaffID(staff).setCanConsult(staff > 0)).build();
    }

    private static long groupOf(ComProtoCommon.MsgMultipleModeFields multiple, ComProtoCommon.MsgFandomSingleModeFields fandomSingle,
                                ComProtoCommon.MsgFandomMultipleModeFields fandomMultiple) {
        if (fandomMultiple.getGroupId() > 0) return fandomMultiple.getGroupId();
        if (fandomSingle.getGroupId() > 0) return fandomSingle.getGroupId();
        return multiple.getChannelId();
    }

    /** A one-to-one message goes to its receiver, a group message to the other members. */
    private static Collection<Long> receiversOf(long sender, ComProtoCommon.MsgMode mode, long receiver, long groupId) {
        Set<Long> receivers = new LinkedHashSet<>();
        switch (mode) {
            case MULITPLE:
            case FANDOM_MULTIPLE:
                synchronized (state) {
                    receivers.addAll(state.groupMembers == null ? state.users : state.groupMembers.apply(groupId));
                }
                break;
            default:
                if (receiver > 0) receivers.add(receiver);
                break;
        }
        receivers.remove(sender);
        return receivers;
    }

    private static void deliver(long sender, Collection<Long> receivers, ComProtoCosMsg.COSMSGCONTENT content) {
        for (long receiver : receivers) {
            List<SocketIOClient> clients;
            synchronized (state) {
                state.users.add(receiver);
                clients = new ArrayList<>(state.online.getOrDefault(receiver, new LinkedHashSet<>()));
                if (clients.isEmpty()) {
                    state.missed.computeIfAbsent(receiver, u -> new ArrayList<>()).add(content);
                }
            }
            for (SocketIOClient client : clients) {
                emit(client, content);
            }
        }
    }

    private static void sendMissed(long user) {
        List<ComProtoCosMsg.COSMSGCONTENT> missed;
        List<SocketIOClient> clients;
        synchronized (state) {
            clients = new ArrayList<>(state.online.getOrDefault(user, new LinkedHashSet<>()));
            if (clients.isEmpty()) return;
            missed = state.missed.remove(user);
        }
        if (missed == null) return;
        ComProtoCosMsg.COSMSG.Builder cosMsg = ComProtoCosMsg.COSMSG.newBuilder().addAllCosMsgContent(missed);
        for (SocketIOClient client : clients) {
            client.sendEvent("fsComProto", (Object) cosMsg.build().toByteArray());
        }
    }

    private static void emit(SocketIOClient client, ComProtoCosMsg.COSMSGCONTENT content) {
        client.sendEvent("fsComProto", (Object) ComProtoCosMsg.COSMSG.newBuilder().addCosMsgContent(content).build().toByteArray());
    }
}

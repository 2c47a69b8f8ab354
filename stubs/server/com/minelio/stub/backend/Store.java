package com.minelio.stub.backend;

/*
 * In-memory state and routes of the stand-in backend (see BackendServer): accounts, verification
 * codes, sessions, friends, groups, members and admins, posts with likes and comments, shops,
 * products, coupons, cart and orders (their payment, refund, comments and returns), wallet,
 * uploads, and a table per other resource path that creates, lists, reads, changes and deletes
 * what the app sends.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.minelio.stub.backend.BackendServer.Request;
import com.minelio.stub.backend.BackendServer.Response;
import com.minelio.comproto.ComProtoComment;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoCosMsg;
import com.minelio.comproto.ComProtoLike;
import com.minelio.comproto.ComProtoMsgSysNotice;
import com.minelio.comproto.ComProtoMsgText;

class Store {
    private static final Pattern RESOURCE_PATH = Pattern.compile("^/([^/]+(?:/[^/0-9][^/]*)?)/(?:(\\d+)/)?$");
    private static final Set<String> OPEN_PATHS = new HashSet<>();
    /** Collections the app reads as pages ({count, next, previous, results}) unless "nopage" is asked. */
    private static final Set<String> PAGED = new HashSet<>();

    static {
        for (String p : new String[]{"/api-auth/login/", "/api-auth/logout/", "/fsverify-gen/", "/fsverify/",
                "/fsphone-registered-check/", "/fsuser-register/", "/fsuser-password-reset/", "/fsqrcode-login-state/"}) {
            OPEN_PATHS.add(p);
        }
        for (String p : new String[]{"fsgroup-members", "fsgroup-member-join", "fsactivity-list", "fsactivity-query",
                "fsactivity-comment", "fsactivity-files-filter", "fsactivity-red-packet-receives", "fsproduct-list-v1.7.0",
                "fsproduct-comment", "fsorder-buyer-v1.7.0", "fsewallet-detail", "fscoupon-mine", "fssearch"}) {
            PAGED.add(p);
        }
    }

    /** How long, in seconds, the client keeps a session cookie (two weeks) and a CSRF cookie (a year). */
    private static final long SESSION_AGE = 1209600, CSRF_AGE = 31449600;

    /** Apps built into the app, not listed with the web apps of fsapp-list: 1 opens its recommendations screen, titled "Recommended". */
    private static final Map<Long, String> BUILT_IN_APPS = Collections.singletonMap(1L, "Recommended");

    /** The part of a paid group's takings the service keeps (FsChargeGroupServiceFeeRate). */
    private static final double SERVICE_FEE_RATE = 0.05;

    volatile boolean paymentsSucceed;
    private long nextId = 1;
    private final Random random = new Random();
    private final Map<String, String> passwords = new HashMap<>();            // phone -> password
    private final Map<String, Long> userIdsByPhone = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();                // type|phone -> code
    private final Set<String> verified = new HashSet<>();                     // type|phone
    private final Map<String, Long> sessions = new HashMap<>();               // sessionid -> user id
    private final Map<String, TreeMap<Long, JsonObject>> tables = new HashMap<>();
    private final Map<String, String> uploadTokens = new HashMap<>();       // upload token -> key
    private final Map<String, byte[]> files = new HashMap<>();              // key -> bytes
    private final Map<String, JsonObject> qrLogins = new HashMap<>();       // login code id -> state

    synchronized String lastCode(String phone) {
        for (Map.Entry<String, String> e : codes.entrySet()) {
            if (e.getKey().endsWith("|" + phone)) return e.getValue();
        }
        return null;
    }

    synchronized Response serve(Request r) {
        String path = r.path;
        Long me = sessions.get(r.cookies.get("sessionid"));
        if (path.equals("/") && r.method.equals("POST")) return upload(r);
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring("/files/".length()));
            if (file == null) return Response.error(404, "Not found.");
            Response response = new Response(200, null);
            response.bytes = file;
            response.headers.add(new String[]{"Content-Type", "application/octet-stream"}); // stored bytes, as a file store serves them
            return response;
        }
        if (me == null && !OPEN_PATHS.contains(path)) {
            return Response.error(403, "Authentication credentials were not provided.");
        }
        switch (path) {
            case "/api-auth/login/":
                return r.method.equals("GET") ? new Response(200, null).cookie("csrftoken", BackendServer.token(), CSRF_AGE) : login(r);
            case "/api-auth/logout/":
                sessions.remove(r.cookies.get("sessionid"));
                return Response.json(200, message("logged out"));
            case "/fsverify-gen/":
                return sendCode(r);
            case "/fsverify/":
                return verifyCode(r);
            case "/fsphone-registered-check/": {
                JsonObject result = new JsonObject();
                result.addProperty("registered", userIdsByPhone.containsKey(r.param("phone")));
                return Response.json(200, result);
            }
            case "/fsuser-register/":
                return register(r);
            case "/fsuser-password-reset/":
                return resetPassword(r);
            case "/fsuser/":
                return Response.json(200, listOf(table("fsuser").get(me)));
            case "/fsfriend-mine/":
                return Response.json(200, friendsOf(me));
            case "/fsgroup-mine/":
                if (r.method.equals("POST")) return joinGroup(r, me);
            case "/fsgroup-mine-v1.7.0/":
                return Response.json(200, groupsOf(me));
            case "/fsorg-mine-organization/": {
                // The user's memberships (FSOrgMineOrganization), the user as a brief.
                JsonArray mine = new JsonArray();
                for (JsonObject member : filterRows(table("fsorg-member"), "user", me)) {
                    JsonObject item = copyFields(member);
                    item.add("user", brief(me));
                    mine.add(item);
                }
                return Response.json(200, mine);
            }
            case "/fsorg-group-edit/":
                if (r.method.equals("POST")) return orgGroup(r, me);
                break;
            case "/fsgroup-edit/":
                if (r.method.equals("POST")) return paidGroup(r, me);
                break;
            case "/fscharge-group-service-fee-rate/": {
                JsonObject rate = new JsonObject();
                rate.addProperty("rate", SERVICE_FEE_RATE);
                return Response.json(200, rate);
            }
            case "/fsewallet-rest/":
                return Response.json(200, wallet(me));
            case "/fsewallet-detail/":
                return paged(r, filter(table("fsewallet-detail"), "user", me));
            case "/ewallet/detail/": // the wallet's details page (MyWalletActivity.openDetail), shown in a web view
                return walletDetailPage(filter(table("fsewallet-detail"), "user", me));
            case "/fsewallet-recharge/":
            case "/fscharge-group-pay/":
            case "/fsorder-pay/":
                return pay(r, me);
            case "/fscharge-group-try/":
                if (r.method.equals("POST")) {
                    JsonObject trial = chargeMember(r, me, 0);
                    return trial == null ? Response.error(400, "group", "No such paid group.") : Response.json(201, trial);
                }
                break;
            case "/fscoupon-get/":
                return takeCoupon(r, me);
            case "/fsshopping-item/": {
                // The shops to buy from (FSShoppingItem).
                JsonArray items = new JsonArray();
                for (JsonObject shop : table("fsshop").values()) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"id", "name", "description", "group", "show_type"}) item.add(field, shop.get(field));
                    items.add(item);
                }
                return paged(r, items);
            }
            case "/fsproduct-comment/":
                if (r.method.equals("POST")) return commentProduct(r, me);
                break;
            case "/fsgroup/":
                if (r.method.equals("POST")) return createGroup(r, me);
                break;
            case "/fsshop-apply/":
                return shopApply(r, me);
            case "/fsapp-favo/":
                if (r.method.equals("POST")) return likeApp(r, me);
                break;
            case "/fsmyfavo-sort/":
                return sortFavos(r, me);
            case "/fsmyfavo-update/":
                if (r.method.equals("POST")) return updateFavos(r, me);
                break;
            case "/fsqrcode-login-state/":
                return qrLoginState(r);
            case "/fsqrcode-login/":
                return qrLogin(r, me);
            // Search words and categories come form-encoded (a space as '+'), which the query parser keeps for phone numbers.
            case "/fsrecommendation-v1.8.0/":
                return Response.json(200, recommendations(r.query.containsKey("category") ? r.query.get("category").replace('+', ' ') : null));
            case "/fsqueriable-group-count/": {
                JsonObject count = new JsonObject();
                count.addProperty("count", table("fsgroup").values().stream().filter(g -> !"false".equals(text(g, "id_queriable"))).count());
                return Response.json(200, count);
            }
            case "/fssearch/":
                return paged(r, search(String.valueOf(r.query.get("keyword")).replace('+', ' ')));
            case "/fsshop-image-edit-new/":
            case "/fsgroup-image-edit/":
                return groupImage(r, me);
            case "/fsfriend/":
                return r.method.equals("POST") ? addFriend(r, me) : friendRequests(r, me);
            case "/fsgroup-members/":
                return paged(r, members(r.query));
            case "/fsgroup-member-alias-query/":
                return Response.json(200, aliases(r.query));
            case "/fsfriend-in-group/": { // user ids of the members of ?group=, who can't be invited again
                JsonArray ids = new JsonArray();
                Long group = number(r.query.get("group"));
                for (long user : group == null ? new java.util.ArrayList<Long>() : groupMembers(group)) ids.add(user);
                return Response.json(200, ids);
            }
            case "/fsactivity-file-browse/":
                return Response.json(200, fileBrowse(r.query));
            case "/fsactivity-files-filter/":
                return paged(r, filesFilter(r.query, me));
            case "/fsgroup-my-role/":
                return Response.json(200, myRole(r, me));
            case "/fsuser-query/": {
                JsonArray found = new JsonArray();
                Long id = userIdsByPhone.get(r.query.get("phone"));
                if (id != null) found.add(brief(id));
                return Response.json(200, found);
            }
            case "/fsgroup-member-invite/":
                return invite(r, me);
            case "/fsgroup-member-delete-bulk/":
                return removeMembers(r, me);
            case "/fsgroup-admin/":
                if (r.method.equals("POST")) return addAdmin(r, me);
                break;
            case "/fsgroup-admin-batch-edit/":
                if (r.method.equals("POST")) return addAdmins(r, me);
                break;
            case "/fsgroup-member-join/":
                if (r.method.equals("POST")) return requestJoin(r, me);
                break;
            case "/fscontacts-detect/":
                return Response.json(200, detectContacts(r));
            case "/fscart/":
                if (r.method.equals("POST")) return addToCart(r, me);
                break;
            case "/fscart-by-shop-v1.7.0/":
                return Response.json(200, cartByShop(me, r.query.containsKey("selected")));
            case "/fscart-bulk/":
                return bulkCart(r, me);
            case "/fscart-price/":
                return Response.json(200, cartPrice(r, me));
            case "/fsorder-from-cart/":
                return orderFromCart(r, me);
            case "/fsorder-buyer-v1.7.0/":
                return paged(r, filter(table("fsorder"), "buyer", me));
            case "/fsqc-upload-request/":
            case "/fsqc-token-for-chat-image/":
            case "/token-for-chat-image/":
                return Response.json(200, uploadToken(r, me));
        }
        if (path.startsWith("/fsactivity-new-") && r.method.equals("POST")) return newPost(r, me);
        switch (path) {
            case "/fsactivity-list/":
                return paged(r, posts(r.query, me));
            case "/fsactivity-query/":
                return paged(r, queryPosts(r.query, me));
            case "/fsactivity-mine/": // the user's own posts (MyPostActivity)
                return paged(r, posts(Collections.singletonMap("author", String.valueOf(me)), me));
            case "/fsactivity-like/":
                if (r.method.equals("POST")) return like(r, me);
                break;
            case "/fsactivity-comment/":
                if (r.method.equals("POST")) return comment(r, me);
                break;
            case "/fsactivity-comment-ascendants/":
                return Response.json(200, ascendants(number(r.query.get("comment"))));
            case "/fsactivity-vote/":
                if (r.method.equals("POST")) return vote(r, me);
                break;
            case "/fsred-packet-open/":
                return openRedPacket(r, me);
            case "/fsactivity-join-meeting/":
                return Response.json(200, joinMeeting(r, me));
            case "/fsactivity-red-packet-receives/": // who took shares of ?activity= (FSRpIndividual)
                return paged(r, redPacketReceives(number(r.query.get("activity"))));
            case "/fsactivity-red-packet-detail/":
                return redPacketDetail(number(r.query.get("activity")), me);
            case "/fsstaff-and-member-invites/": { // the user's invitations (FSInvitationInfo); shop staff invitations have no maker here
                JsonObject invites = new JsonObject();
                JsonArray member = new JsonArray();
                for (JsonObject invite : filterRows(table("fsgroup-member-inviting"), "user", me)) member.add(invitationView(invite));
                invites.add("member", member);
                invites.add("staff", new JsonArray());
                return Response.json(200, invites);
            }
            case "/fsadst-verify-pre-edit/":
                if (r.method.equals("POST")) return verifyPreEdit(r, me);
                break;
            case "/fsadst-verify-edit/":
                if (r.method.equals("POST")) return verifyEdit(r, me);
                return Response.json(200, filter(table("fsadst-verify-edit"), "user", me));
        }
        Matcher m = RESOURCE_PATH.matcher(path);
        if (!m.matches()) return Response.error(404, "Not found.");
        String name = m.group(1);
        Long id = m.group(2) == null ? null : Long.parseLong(m.group(2));
        if (name.equals("fsuser-portrait")) return portrait(r, me, id);
        if (id != null) {
            switch (name) {
                case "fsuser-brief":
                    return table("fsuser").containsKey(id) ? Response.json(200, brief(id)) : Response.error(404, "Not found.");
                case "fsuser":
                    if (!id.equals(me) && !r.method.equals("GET")) return Response.error(403, "You can only change your own account.");
                    break;
                case "fsgroup-member-join":
                    if (!r.method.equals("GET")) return decideJoin(r, me, id);
                    break;
                case "fsgroup-mine":
                case "fsgroup-mine-v1.7.0":
                    return groupMine(r, me, id);
                case "fsapp-favo": // an app on the home page is one of the user's favos
                    return resource(r, me, "fsmyfavo-v1.8.0", id);
                case "fsmyfavo-v1.8.0": { // top=true pins the user's favo (FSMyFavo.top_at now), top=false unpins it
                    JsonObject favo = table(name).get(id);
                    if (r.body.has("top") && favo != null && String.valueOf(me).equals(text(favo, "user"))) {
                        favo.add("top_at", "true".equals(r.param("top")) ? new JsonPrimitive(now()) : com.google.gson.JsonNull.INSTANCE);
                    }
                    break;
                }
                case "fscart":
                    return cartItem(r, me, id);
                case "fsfriend":
                    return friendRequest(r, me, id);
                case "fsgroup-admin":
                    if (r.method.equals("DELETE")) return removeAdmin(me, id);
                    break;
                case "fsactivity-list":
                    return post(r, me, id);
                case "fsactivity-like":
                    if (r.method.equals("DELETE")) return unlike(me, id);
                    break;
                case "fsorder-buyer-v1.7.0":
                    return order(r, me, id);
                case "fsorder-refund-status":
                    return refundStatus(me, id);
                case "fsactivity-mark-published":
                    return markPublished(me, id);
                case "fsshop-edit":
                    if (r.query.containsKey("use_group")) return groupEdit(r, me, id);
                    break;
                case "fsgroup-tags":
                    return groupTags(r, me, id);
                case "fsshop-image-edit-new":
                    if (r.method.equals("PUT") && table(name).containsKey(id)) return replaceImage(r, me, id);
                    break;
                case "fsgroup-edit":
                    if (r.method.equals("DELETE")) return leaveGroup(me, id);
                    if (r.method.equals("PATCH")) return groupEdit(r, me, id);
                    break;
                case "fsgroup-member-inviting":
                    if (!r.method.equals("GET")) return answerInvitation(r, me, id);
                    break;
                case "fsadst-verify-edit": // the user's own verification, keyed by user id
                    if (!r.method.equals("GET")) return id.equals(me) ? verifyEdit(r, me) : Response.error(403, "You can only change your own verification.");
                    break;
                case "fsgroup":
                    if (r.method.equals("GET") && table("fsgroup").containsKey(id)) {
                        JsonObject view = groupView(id);
                        view.addProperty("is_member", memberOf(id, me) != null); // the asking user's membership
                        return Response.json(200, view);
                    }
                    break;
                case "fsshop":
                    if (r.method.equals("GET") && table("fsshop").containsKey(id)) {
                        // FSShop.liked: the asking user's like (FSMyFavo) of the shop's group.
                        JsonObject view = table("fsshop").get(id).deepCopy();
                        for (JsonObject favo : filterRows(table("fsmyfavo-v1.8.0"), "user", me)) {
                            if (favo.get("target").equals(view.get("group"))) view.add("liked", favo.get("id"));
                        }
                        return Response.json(200, view);
                    }
                    break;
            }
        }
        return resource(r, me, name, id);
    }

    // Accounts

    private Response login(Request r) {
        String phone = r.param("username");
        String password = passwords.get(phone);
        if (password == null) return Response.error(400, "username", "This phone number is not registered.");
        if (!password.equals(r.param("password"))) return Response.error(400, "password", "Wrong phone number or password.");
        String session = BackendServer.token();
        long user = userIdsByPhone.get(phone);
        for (Map.Entry<String, Long> earlier : sessions.entrySet()) { // each earlier session of the user is told it is replaced
            if (earlier.getValue() == user) systemNotice(user, ComProtoMsgSysNotice.MsgSysNoticeType.SESSION, ComProtoMsgSysNotice.MSGSYSNOTICE.newBuilder()
                    .setSession(ComProtoMsgSysNotice.MsgSysNoticeSession.newBuilder().setSession(earlier.getKey()).setTime(chatNow())));
        }
        sessions.put(session, user);
        Response response = new Response(302, null).cookie("sessionid", session, SESSION_AGE).cookie("csrftoken", BackendServer.token(), CSRF_AGE);
        response.headers.add(new String[]{"Location", "/"});
        return response;
    }

    private Response sendCode(Request r) {
        String phone = r.param("identifier");
        String type = r.param("type");
        JsonObject result = new JsonObject();
        if (phone == null || phone.isEmpty() || type == null) {
            result.addProperty("error_code", 1);
        } else if (type.equals("register") && userIdsByPhone.containsKey(phone)) {
            result.addProperty("error_code", 6);
        } else if (type.equals("password_reset") && !userIdsByPhone.containsKey(phone)) {
            result.addProperty("error_code", 7);
        } else {
            codes.put(type + "|" + phone, String.format(Locale.US, "%06d", random.nextInt(1000000)));
            result.addProperty("error_code", 0);
        }
        return Response.json(200, result);
    }

    private Response verifyCode(Request r) {
        String key = r.param("type") + "|" + r.param("identifier");
        String code = codes.get(key);
        JsonObject result = new JsonObject();
        if (r.param("code") == null || r.param("identifier") == null) {
            result.addProperty("error_code", 4);
        } else if (code == null) {
            result.addProperty("error_code", 1);
        } else if (!code.equals(r.param("code"))) {
            result.addProperty("error_code", 2);
        } else {
            codes.remove(key);
            verified.add(key);
            result.addProperty("error_code", 0);
        }
        return Response.json(200, result);
    }

    private Response register(Request r) {
        String phone = r.param("phone");
        String password = r.param("password");
        if (userIdsByPhone.containsKey(phone)) return Response.error(400, "phone", "用户已存在");
        if (!verified.remove("register|" + phone)) return Response.error(400, "phone", "Phone number not verified.");
        if (password == null || password.length() < 6) return Response.error(400, "password", "Password too short.");
        JsonObject user = new JsonObject();
        long id = newId();
        user.addProperty("id", id);
        user.addProperty("phone", phone);
        user.addProperty("nickname", r.param("nickname"));
        user.addProperty("privacy", 0);
        user.addProperty("notify_social_msg", true);
        table("fsuser").put(id, user);
        passwords.put(phone, password);
        userIdsByPhone.put(phone, id);
        return Response.json(201, user);
    }

    private Response resetPassword(Request r) {
        String phone = r.param("phone");
        String password = r.param("password");
        if (!userIdsByPhone.containsKey(phone)) return Response.error(400, "phone", "This phone number is not registered.");
        if (!verified.remove("password_reset|" + phone)) return Response.error(400, "phone", "Phone number not verified.");
        if (password == null || password.length() < 6) return Response.error(400, "password", "Password too short.");
        passwords.put(phone, password);
        sessions.values().removeIf(id -> id.equals(userIdsByPhone.get(phone)));
        return Response.json(200, message("password changed"));
    }

    /** The user's portraits (FSPortrait): GET lists them; POST adds and PUT /ID/ replaces one, from the image in "path", made the user's portrait. */
    private Response portrait(Request r, long me, Long id) {
        TreeMap<Long, JsonObject> rows = table("fsuser-portrait");
        if (r.method.equals("GET") && id == null) {
            JsonArray list = new JsonArray();
            for (JsonObject row : filterRows(rows, "user", me)) list.add(row);
            return Response.json(200, list);
        }
        JsonObject row = id == null ? new JsonObject() : rows.get(id);
        if (row == null || id != null && row.get("user").getAsLong() != me) return Response.error(404, "Not found.");
        if (!r.method.equals(id == null ? "POST" : "PUT")) return Response.error(405, "Method \"" + r.method + "\" not allowed.");
        byte[] file = r.files.get("path");
        if (file == null) return Response.error(400, "path", "No image.");
        String key = "portrait/" + me + "/" + BackendServer.token();
        files.put(key, file);
        if (id == null) {
            row.addProperty("id", newId());
            row.addProperty("user", me);
            rows.put(row.get("id").getAsLong(), row);
        }
        row.addProperty("path", key);
        row.addProperty("path_qc", "http://" + r.host + "/files/" + key);
        JsonObject user = table("fsuser").get(me);
        user.add("portrait", row.get("path"));
        user.add("portrait_qc", row.get("path_qc"));
        return Response.json(id == null ? 201 : 200, row);
    }

    // Friends and groups

    /**
     * A friend request A to B (FSFriendNewPost) is "invited" until B accepts it or declines it ("deleted");
     * accepting, or B asking A in turn, makes the pair of rows A to B and B to A "accepted".
     */
    private Response addFriend(Request r, long me) {
        Long to = number(r.param("friend_to"));
        if (to == null || to == me || !table("fsuser").containsKey(to)) return Response.error(400, "friend_to", "No such user.");
        JsonObject mine = friendship(me, to);
        if (mine != null && "accepted".equals(text(mine, "status"))) return Response.error(400, "friend_to", "Already a friend.");
        if (mine == null) {
            mine = copyFields(r.body);
            long id = newId();
            mine.addProperty("id", id);
            mine.addProperty("friend_from", me);
            mine.addProperty("friend_to", to);
            mine.addProperty("reachable", true);
            mine.addProperty("add_by", "");
            table("fsfriend").put(id, mine);
        }
        mine.addProperty("status", "invited");
        JsonObject theirs = friendship(to, me);
        if (theirs != null && "invited".equals(text(theirs, "status"))) accept(theirs);
        else systemNotice(to, ComProtoMsgSysNotice.MsgSysNoticeType.FRIEND_APPLY, ComProtoMsgSysNotice.MSGSYSNOTICE.newBuilder() // the invited user is told
                .setFriendApply(ComProtoMsgSysNotice.MsgSysNoticeFriend.newBuilder().setId(mine.get("id").getAsLong()).setStatus("invited")
                        .setFriendFrom(me).setFriendFromNickname(client(me).getNickname()).setFriendTo(to).setChatOnly(mine.has("chat_only") && mine.get("chat_only").getAsBoolean())));
        return Response.json(201, mine);
    }

    private JsonObject friendship(long from, long to) {
        for (JsonObject f : table("fsfriend").values()) {
            if (f.get("friend_from").getAsLong() == from && f.get("friend_to").getAsLong() == to) return f;
        }
        return null;
    }

    /** Accepts a request: it and its reverse row become "accepted". */
    private void accept(JsonObject request) {
        long from = request.get("friend_from").getAsLong();
        long to = request.get("friend_to").getAsLong();
        request.addProperty("status", "accepted");
        JsonObject reverse = friendship(to, from);
        if (reverse == null) {
            reverse = new JsonObject();
            long id = newId();
            reverse.addProperty("id", id);
            reverse.addProperty("friend_from", to);
            reverse.addProperty("friend_to", from);
            reverse.addProperty("reachable", true);
            reverse.addProperty("add_by", "");
            table("fsfriend").put(id, reverse);
        }
        reverse.addProperty("status", "accepted");
        systemNotice(from, ComProtoMsgSysNotice.MsgSysNoticeType.FRIEND_APPLY, ComProtoMsgSysNotice.MSGSYSNOTICE.newBuilder() // the asker gets the new friend
                .setFriendApply(ComProtoMsgSysNotice.MsgSysNoticeFriend.newBuilder().setId(request.get("id").getAsLong()).setStatus("accepted")
                        .setFriendFrom(from).setFriendTo(to).setFriendToNickname(client(to).getNickname()).setRemarkName(text(request, "remark_name"))
                        .setChatOnly(request.has("chat_only") && request.get("chat_only").getAsBoolean())));
    }

    /** GET ?status=&type=to|from lists requests to or from the user; changes and deletes by either side. */
    private Response friendRequests(Request r, long me) {
        boolean toMe = !"from".equals(r.query.get("type"));
        String status = r.query.get("status");
        JsonArray list = new JsonArray();
        for (JsonObject f : table("fsfriend").values()) {
            if (f.get(toMe ? "friend_to" : "friend_from").getAsLong() != me) continue;
            if (status != null && !status.equals(text(f, "status"))) continue;
            list.add(f);
        }
        return Response.json(200, list);
    }

    private Response friendRequest(Request r, long me, long id) {
        JsonObject f = table("fsfriend").get(id);
        if (f == null) return Response.error(404, "Not found.");
        long from = f.get("friend_from").getAsLong();
        long to = f.get("friend_to").getAsLong();
        if (from != me && to != me) return Response.error(404, "Not found.");
        switch (r.method) {
            case "GET":
                return Response.json(200, f);
            case "PUT":
            case "PATCH":
                if ("accepted".equals(r.param("status"))) {
                    if (to != me) return Response.error(403, "Only the invited user can accept.");
                    accept(f);
                }
                if ("deleted".equals(r.param("status")) && to == me) f.addProperty("status", "deleted"); // the invited user declines
                JsonObject own = from == me ? f : friendship(me, from);
                for (String field : new String[]{"remark_name", "chat_only", "block"}) {
                    if (own != null && r.body.has(field)) own.add(field, r.body.get(field));
                }
                return Response.json(200, f);
            case "DELETE":
                table("fsfriend").remove(id);
                JsonObject reverse = friendship(to, from);
                if (reverse != null) table("fsfriend").remove(reverse.get("id").getAsLong());
                return new Response(204, null);
            default:
                return Response.error(405, "Method \"" + r.method + "\" not allowed.");
        }
    }

    private JsonArray friendsOf(long me) {
        JsonArray list = new JsonArray();
        for (JsonObject f : table("fsfriend").values()) {
            if (f.get("friend_from").getAsLong() != me || !"accepted".equals(text(f, "status"))) continue;
            JsonObject user = table("fsuser").get(f.get("friend_to").getAsLong());
            if (user == null) continue;
            JsonObject to = new JsonObject();
            to.add("id", user.get("id"));
            to.add("nickname", user.get("nickname"));
            to.add("portrait_qc", user.get("portrait_qc"));
            JsonObject item = new JsonObject();
            item.add("id", f.get("id"));
            item.addProperty("reachable", true);
            item.add("remark_name", f.get("remark_name"));
            item.add("add_by", f.get("add_by"));
            item.add("friend_to", to);
            item.addProperty("chat_only", f.has("chat_only") && f.get("chat_only").getAsBoolean());
            item.addProperty("block", f.has("block") && f.get("block").getAsBoolean());
            list.add(item);
        }
        return list;
    }

    private Response createGroup(Request r, long me) {
        if (r.param("name") == null || r.param("name").trim().isEmpty()) return Response.error(400, "name", "A group needs a name.");
        JsonObject group = copyFields(r.body);
        long id = newId();
        group.addProperty("id", id);
        group.addProperty("owner", me);
        group.addProperty("create_at", now());
        if (!group.has("mode")) group.addProperty("mode", 0);
        if (!group.has("member_mode")) group.addProperty("member_mode", 0);
        if (!group.has("show_type")) group.addProperty("show_type", 2); // a group only (FSShop.SHOW_TYPE_GROUP_ONLY)
        group.addProperty("search_string", String.valueOf(id)); // what finds it by id (FSShopEdit)
        table("fsgroup").put(id, group);
        addMember(id, me, "owner");
        return Response.json(201, group);
    }

    /** A group application of CreateGroup (FSShopApply): the group is made at once, and its owner likes it (FSMyFavo). */
    private Response shopApply(Request r, long me) {
        if (!r.method.equals("POST")) return Response.json(200, filter(table("fsshop-apply"), "user", me));
        Response created = createGroup(r, me);
        if (created.status != 201) return created;
        JsonObject group = table("fsgroup").lastEntry().getValue();
        likeGroup(group, me);
        JsonObject apply = copyFields(r.body);
        long id = newId();
        apply.addProperty("id", id);
        apply.addProperty("user", me);
        apply.add("group", group.get("id"));
        apply.addProperty("status", "approved");
        table("fsshop-apply").put(id, apply);
        return Response.json(201, apply);
    }

    /**
     * A web page's login by QR code: POST makes a code (shown as https://ssl.example/fsqrcode-login-state/?id=ID),
     * GET ?id= tells the page its state, "waiting" until a logged-in user confirms it.
     */
    private Response qrLoginState(Request r) {
        if (r.method.equals("POST")) {
            JsonObject login = new JsonObject();
            login.addProperty("id", BackendServer.token());
            login.addProperty("state", "waiting");
            qrLogins.put(login.get("id").getAsString(), login);
            return Response.json(201, login);
        }
        JsonObject login = qrLogins.get(String.valueOf(r.query.get("id")));
        return login == null ? Response.error(404, "Not found.") : Response.json(200, login);
    }

    /** {"id": code}: the user confirms a waiting web login, which is then logged in as the user. */
    private Response qrLogin(Request r, long me) {
        JsonObject login = qrLogins.get(String.valueOf(r.param("id")));
        if (login == null || !"waiting".equals(text(login, "state"))) return Response.error(400, "id", "This login code is not valid.");
        login.addProperty("state", "confirmed");
        login.addProperty("user", me);
        return Response.json(200, login);
    }

    /** Visible groups and the apps held as recommendations (FSRecommendation), a section per kind ("Paid services", "Groups" or "Apps"), or only the one named by category. */
    private JsonArray recommendations(String category) {
        Map<String, JsonArray> sections = new TreeMap<>();
        for (JsonObject group : table("fsgroup").values()) {
            if ("false".equals(text(group, "visible"))) continue;
            String section = "charge".equals(text(group, "type")) ? "Paid services" : "Groups";
            if (category != null && !category.equals(section)) continue;
            JsonObject item = new JsonObject();
            item.add("id", group.get("id"));
            item.addProperty("type", 0);
            item.add("description", group.get("description"));
            JsonObject detail = copyFields(group);
            detail.add("owner", brief(group.get("owner").getAsLong()));
            item.add("detail", detail);
            sections.computeIfAbsent(section, k -> new JsonArray()).add(item);
        }
        for (JsonObject app : category == null || category.equals("Apps") ? table("fsapp-list").values() : Collections.<JsonObject>emptyList()) {
            JsonObject item = new JsonObject(); // an app (type 2) opens at its detail's url
            item.add("id", app.get("id"));
            item.addProperty("type", 2);
            item.add("description", app.get("description"));
            item.add("detail", copyFields(app));
            sections.computeIfAbsent("Apps", k -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> section : sections.entrySet()) {
            JsonObject recommendation = new JsonObject();
            recommendation.addProperty("name", section.getKey());
            recommendation.add("items", section.getValue());
            list.add(recommendation);
        }
        return list;
    }

    /** Groups (FSSearchItem) whose name holds the keyword and that are visible, or whose id it is where id_queriable. */
    private JsonArray search(String keyword) {
        JsonArray found = new JsonArray();
        for (JsonObject group : table("fsgroup").values()) {
            boolean byName = !keyword.trim().isEmpty() && text(group, "name").contains(keyword) && !"false".equals(text(group, "visible"));
            boolean byId = keyword.equals(text(group, "id")) && !"false".equals(text(group, "id_queriable"));
            if (!byName && !byId) continue;
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "name", "description", "portrait_qc", "show_type", "visible", "id_queriable"}) {
                item.add(field, group.get(field));
            }
            found.add(item);
        }
        return found;
    }

    /** A paid group of CreateGroup (FSGroupEdit with charge_args: period_days, join_price, try_minutes), liked by its owner. */
    private Response paidGroup(Request r, long me) {
        JsonElement args = r.body.get("charge_args");
        if (args == null || !args.isJsonObject()) return Response.error(400, "charge_args", "A paid group needs its price.");
        Response created = createGroup(r, me);
        if (created.status != 201) return created;
        JsonObject group = table("fsgroup").lastEntry().getValue();
        group.remove("charge_args");
        JsonObject charge = args.getAsJsonObject().deepCopy();
        charge.add("id", group.get("id"));
        table("fscharge-group-args").put(group.get("id").getAsLong(), charge);
        likeGroup(group, me);
        return Response.json(201, group);
    }

    /** A group of an organization (FSOrgGroupEdit), made as CreateGroup's by a member of it, and liked. */
    private Response orgGroup(Request r, long me) {
        Long orgId = number(r.param("organization"));
        JsonObject membership = null;
        for (JsonObject member : filterRows(table("fsorg-member"), "user", me)) {
            if (orgId != null && member.getAsJsonObject("organization").get("id").getAsLong() == orgId) membership = member;
        }
        if (membership == null) return Response.error(403, "organization", "Only members of the organization can make its groups.");
        Response created = createGroup(r, me);
        if (created.status != 201) return created;
        JsonObject group = table("fsgroup").lastEntry().getValue();
        group.add("organization", membership.get("organization"));
        JsonObject org = membership.getAsJsonObject("organization"); // the one object its memberships and groups share
        org.addProperty("number_of_groups", org.get("number_of_groups").getAsInt() + 1);
        likeGroup(group, me);
        JsonObject response = copyFields(group);
        response.addProperty("organization", orgId);
        return Response.json(201, response);
    }

    /** The user likes the group (FSMyFavo): it shows in the user's like tab. */
    private void likeGroup(JsonObject group, long me) {
        JsonObject favo = new JsonObject();
        long favoId = newId();
        favo.addProperty("id", favoId);
        favo.addProperty("user", me);
        favo.addProperty("type", "group");
        favo.add("target", group.get("id"));
        favo.addProperty("folded", false);
        favo.add("entity", group);
        table("fsmyfavo-v1.8.0").put(favoId, favo);
    }

    /** order=ID-ID-...: the user's favos (FSMyFavo) in the order the user put them, saved as each one's weight. */
    private Response sortFavos(Request r, long me) {
        String[] ids = String.valueOf(r.query.get("order")).split("-");
        for (String id : ids) {
            JsonObject favo = number(id) == null ? null : table("fsmyfavo-v1.8.0").get(number(id));
            if (favo == null || !String.valueOf(me).equals(text(favo, "user"))) return Response.error(400, "order", "No such favorite: " + id + ".");
        }
        JsonArray sorted = new JsonArray();
        for (int i = 0; i < ids.length; i++) {
            JsonObject favo = table("fsmyfavo-v1.8.0").get(number(ids[i]));
            favo.addProperty("weight", i);
            sorted.add(favo);
        }
        return Response.json(200, sorted);
    }

    /** {"updates": [{id, update_at}]} (FSFavoUpdate, as BgService uploads them): the user's favos named take their update times. */
    private Response updateFavos(Request r, long me) {
        JsonElement updates = r.body.get("updates");
        for (JsonElement update : updates != null && updates.isJsonArray() ? updates.getAsJsonArray() : new JsonArray()) {
            JsonObject favo = table("fsmyfavo-v1.8.0").get(update.getAsJsonObject().get("id").getAsLong());
            if (favo != null && String.valueOf(me).equals(text(favo, "user"))) favo.add("update_at", update.getAsJsonObject().get("update_at"));
        }
        return Response.json(200, copyFields(r.body));
    }

    /** target=APP (FSAppFavo): the user puts an app on the home page, liked as a group is (FSMyFavo of type "app"). */
    private Response likeApp(Request r, long me) {
        Long app = number(r.param("target"));
        if (app == null) return Response.error(400, "target", "No such app.");
        JsonObject entity = new JsonObject(); // the app as the like tab reads it (FSMyFavoEntityApp): name, url, portrait
        entity.addProperty("id", app);
        if (table("fsapp-list").containsKey(app)) entity = copyFields(table("fsapp-list").get(app));
        if (BUILT_IN_APPS.containsKey(app)) entity.addProperty("name", BUILT_IN_APPS.get(app));
        JsonObject favo = new JsonObject();
        long id = newId();
        favo.addProperty("id", id);
        favo.addProperty("user", me);
        favo.addProperty("type", "app");
        favo.addProperty("target", app);
        favo.addProperty("folded", false);
        favo.add("entity", entity);
        table("fsmyfavo-v1.8.0").put(id, favo);
        return Response.json(201, favo);
    }

    /**
     * group=G (FSGroupMineNew): the user joins a group that anyone may join (join_mode 0) and likes it;
     * a group that checks who joins (join_mode 1) gets a join request, answered "applied".
     */
    private Response joinGroup(Request r, long me) {
        Long groupId = number(r.param("group"));
        JsonObject group = groupId == null ? null : table("fsgroup").get(groupId);
        if (group == null) return Response.error(400, "group", "No such group.");
        if ("1".equals(text(group, "join_mode"))) {
            Response asked = requestJoin(r, me);
            if (asked.status != 201) return asked;
            JsonObject applied = new JsonObject();
            applied.add("group", group.get("id"));
            applied.addProperty("status", "applied");
            return Response.json(201, applied);
        }
        if (memberOf(groupId, me) != null) return Response.error(400, "group", "Already a member.");
        JsonObject member = addMember(groupId, me, "active");
        likeGroup(group, me);
        return Response.json(201, member);
    }

    /** An image (FSImageEdit) of ?shop=APPLICATION or ?group=G as extra portrait, background or show: stored and set on the group. */
    private Response groupImage(Request r, long me) {
        Long applyId = number(r.query.get("shop"));
        JsonObject apply = applyId == null ? null : table("fsshop-apply").get(applyId);
        Long groupId = apply != null ? Long.valueOf(apply.get("group").getAsLong())
                : number(r.query.containsKey("group") ? r.query.get("group") : r.param("owner_id"));
        JsonObject group = groupId == null ? null : table("fsgroup").get(groupId);
        if (group != null && r.method.equals("GET")) {
            // The group's images (FSImageEdit.Get) of kind ?extra=
            JsonArray list = new JsonArray();
            for (JsonObject image : filterRows(table("fsshop-image-edit-new"), "group", groupId)) {
                if (text(image, "extra").equals(String.valueOf(r.query.get("extra")))) list.add(image);
            }
            return Response.json(200, list);
        }
        if (group == null || !isController(groupId, me)) return Response.error(403, "Only the group's owner or an admin can change its images.");
        byte[] file = r.files.get("path");
        if (file == null) return Response.error(400, "path", "No image.");
        String key = "group/" + groupId + "/" + BackendServer.token();
        files.put(key, file);
        String url = "http://" + r.host + "/files/" + key;
        String extra = String.valueOf(r.param("extra"));
        if (extra.equals("show")) {
            if (!group.has("show_images_qc")) group.add("show_images_qc", new JsonArray());
            group.getAsJsonArray("show_images_qc").add(url);
        } else {
            group.addProperty(extra.equals("background") ? "background_qc" : "portrait_qc", url);
        }
        JsonObject image = copyFields(r.body);
        image.addProperty("id", newId());
        image.addProperty("path_qc", url);
        image.addProperty("group", groupId);
        table("fsshop-image-edit-new").put(image.get("id").getAsLong(), image);
        return Response.json(201, image);
    }

    /** A group as FSGroup reads it: its owner as a user brief. */
    private JsonObject groupView(long id) {
        JsonObject group = table("fsgroup").get(id).deepCopy();
        group.add("owner", brief(group.get("owner").getAsLong()));
        return group;
    }

    /** The group's settings (FSShopEdit) with ?use_group, or its FSGroupEdit patch (slogan, charge_args): read; the owner or an admin changes them; a name must be 1-50 characters. */
    private Response groupEdit(Request r, long me, long id) {
        JsonObject group = table("fsgroup").get(id);
        if (group == null) return Response.error(404, "Not found.");
        if (r.method.equals("GET")) return Response.json(200, shopView(group));
        if (!isController(id, me)) return Response.error(403, "Only the group's owner or an admin can change it.");
        String name = r.param("name");
        if (name != null && (name.trim().isEmpty() || name.trim().length() > 50)) return Response.error(400, "name", "A group name has 1 to 50 characters.");
        for (Map.Entry<String, JsonElement> e : copyFields(r.body).entrySet()) {
            String key = e.getKey().endsWith("_w") ? e.getKey().substring(0, e.getKey().length() - 2) : e.getKey(); // mode_w writes mode
            if (key.equals("charge_args") && e.getValue().isJsonObject() && table("fscharge-group-args").containsKey(id)) { // a paid group's period, price, trial
                for (Map.Entry<String, JsonElement> arg : e.getValue().getAsJsonObject().entrySet()) table("fscharge-group-args").get(id).add(arg.getKey(), arg.getValue());
                continue;
            }
            if (!key.equals("id") && !key.equals("owner")) group.add(key, e.getValue());
        }
        return Response.json(200, shopView(group));
    }

    /** A group as FSShopEdit reads it: a shop's type is a number, so a group's own kind ("charge") is left out. */
    private static JsonObject shopView(JsonObject group) {
        JsonObject shop = group.deepCopy();
        if (!text(shop, "type").matches("\\d*")) shop.remove("type");
        return shop;
    }

    /** A new file in place of a group's image: a show image keeps its place. */
    private Response replaceImage(Request r, long me, long id) {
        Response made = groupImage(r, me);
        if (made.status != 201) return made;
        JsonObject old = table("fsshop-image-edit-new").remove(id);
        JsonArray shows = table("fsgroup").get(old.get("group").getAsLong()).getAsJsonArray("show_images_qc");
        for (int i = 0; shows != null && i < shows.size() - 1; i++) {
            if (shows.get(i).equals(old.get("path_qc"))) shows.set(i, shows.remove(shows.size() - 1));
        }
        return made;
    }

    /** A member leaves the group (the owner can't): the membership and the member's like of the group go. */
    private Response leaveGroup(long me, long id) {
        JsonObject group = table("fsgroup").get(id);
        JsonObject member = memberOf(id, me);
        if (group == null || member == null) return Response.error(404, "Not found.");
        if (group.get("owner").getAsLong() == me) return Response.error(400, "The owner can't leave the group.");
        table("fsgroup-members").remove(member.get("id").getAsLong());
        countMembers(id);
        dropGroupLike(me, id);
        return new Response(204, null);
    }

    /** A member who leaves or is removed no longer likes the group. */
    private void dropGroupLike(long user, long group) {
        table("fsmyfavo-v1.8.0").values().removeIf(favo -> favo.get("user").getAsLong() == user && new JsonPrimitive(group).equals(favo.get("target")));
    }

    /** A group's tags (FSGroupTags), one string of space-separated tags: anyone reads them; the owner or an admin changes them. */
    private Response groupTags(Request r, long me, long id) {
        JsonObject group = table("fsgroup").get(id);
        if (group == null) return Response.error(404, "Not found.");
        if (!r.method.equals("GET")) {
            if (!isController(id, me)) return Response.error(403, "Only the group's owner or an admin can change its tags.");
            if (r.param("tags") == null) return Response.error(400, "tags", "No tags.");
            group.addProperty("tags", r.param("tags"));
        }
        JsonObject tags = new JsonObject();
        tags.addProperty("id", id);
        tags.addProperty("tags", text(group, "tags"));
        return Response.json(200, tags);
    }

    private JsonArray groupsOf(long me) {
        JsonArray list = new JsonArray();
        for (JsonObject member : table("fsgroup-members").values()) {
            if (member.get("user").getAsLong() != me) continue;
            JsonObject item = groupMineOf(member);
            if (item != null) list.add(item);
        }
        return list;
    }

    /** A membership as FSGroupMine: the membership's own fields with the group inside. */
    private JsonObject groupMineOf(JsonObject member) {
        JsonObject group = table("fsgroup").get(member.get("group").getAsLong());
        if (group == null) return null;
        JsonObject item = new JsonObject();
        item.add("id", member.get("id"));
        item.add("alias", member.get("alias"));
        item.add("status", member.get("status"));
        item.add("privacy", member.get("privacy"));
        item.add("share", member.get("share"));
        item.addProperty("notify_msg", !member.has("notify_msg") || member.get("notify_msg").getAsBoolean());
        item.add("group", group);
        return item;
    }

    /** The user's membership by its id, or by the group's id with ?use_group: read, change, leave. */
    private Response groupMine(Request r, long me, long id) {
        JsonObject member = r.query.containsKey("use_group") ? memberOf(id, me) : table("fsgroup-members").get(id);
        if (member == null || member.get("user").getAsLong() != me) return Response.error(404, "Not found.");
        switch (r.method) {
            case "GET":
                return Response.json(200, groupMineOf(member));
            case "PUT":
            case "PATCH":
                for (String field : new String[]{"alias", "privacy", "share", "notify_msg"}) {
                    if (r.body.has(field)) member.add(field, r.body.get(field));
                }
                return Response.json(200, groupMineOf(member));
            case "DELETE":
                table("fsgroup-members").remove(member.get("id").getAsLong());
                countMembers(member.get("group").getAsLong());
                return new Response(204, null);
            default:
                return Response.error(405, "Method \"" + r.method + "\" not allowed.");
        }
    }

    private JsonObject brief(long userId) {
        JsonObject user = table("fsuser").get(userId);
        JsonObject brief = new JsonObject();
        brief.addProperty("id", userId);
        if (user != null) {
            brief.add("nickname", user.get("nickname"));
            brief.add("portrait", user.get("portrait"));
            brief.add("portrait_qc", user.get("portrait_qc"));
        }
        return brief;
    }

    private JsonObject addMember(long groupId, long userId, String status) {
        JsonObject member = new JsonObject();
        long id = newId();
        member.addProperty("id", id);
        member.addProperty("group", groupId);
        member.addProperty("user", userId);
        member.addProperty("status", status);
        member.addProperty("privacy", 0);
        member.addProperty("share", false);
        table("fsgroup-members").put(id, member);
        countMembers(groupId);
        return member;
    }

    synchronized java.util.List<Long> groupMembers(long groupId) {
        java.util.List<Long> users = new java.util.ArrayList<>();
        for (JsonObject member : table("fsgroup-members").values()) {
            if (member.get("group").getAsLong() == groupId) users.add(member.get("user").getAsLong());
        }
        return users;
    }

    /** Keeps the group's member_count (FSGroup) in step with its members. */
    private void countMembers(long groupId) {
        JsonObject group = table("fsgroup").get(groupId);
        if (group != null) group.addProperty("member_count", groupMembers(groupId).size());
    }

    private JsonObject memberOf(long groupId, long userId) {
        for (JsonObject member : table("fsgroup-members").values()) {
            if (member.get("group").getAsLong() == groupId && member.get("user").getAsLong() == userId) return member;
        }
        return null;
    }

    /** Members of ?group= (FSGroupMember), narrowed by &user= or a nickname/alias part in &name=. */
    private JsonArray members(Map<String, String> query) {
        Long group = number(query.get("group"));
        Long user = number(query.get("user"));
        String name = query.get("name");
        JsonArray list = new JsonArray();
        for (JsonObject member : table("fsgroup-members").values()) {
            if (group != null && member.get("group").getAsLong() != group) continue;
            if (user != null && member.get("user").getAsLong() != user) continue;
            JsonObject brief = brief(member.get("user").getAsLong());
            if (name != null && !name.isEmpty() && !(text(brief, "nickname").contains(name) || text(member, "alias").contains(name))) continue;
            JsonObject item = new JsonObject();
            item.add("id", member.get("id"));
            item.add("group", member.get("group"));
            item.add("admin", member.get("admin"));
            item.add("alias", member.get("alias"));
            item.add("member", brief);
            list.add(item);
        }
        return list;
    }

    /** FSActivityFileBrowse.Get of ?group=: the files of its posts (no folders), narrowed by a name part in &keyword= */
    private JsonObject fileBrowse(Map<String, String> query) {
        Long group = number(query.get("group"));
        String keyword = String.valueOf(query.getOrDefault("keyword", "")).toLowerCase();
        JsonArray files = new JsonArray();
        for (JsonObject post : table("fsactivity-list").values()) {
            if (group == null || post.get("group").getAsLong() != group || !post.has("files") || !post.get("files").isJsonArray()) continue;
            for (JsonElement file : post.getAsJsonArray("files")) {
                JsonObject item = file.getAsJsonObject().deepCopy();
                if (!text(item, "name").toLowerCase().contains(keyword)) continue;
                item.add("author", post.getAsJsonObject("author").get("id"));
                if (!item.has("timestamp")) item.add("timestamp", post.get("timestamp"));
                files.add(item);
            }
        }
        JsonObject browse = new JsonObject();
        browse.add("directories", new JsonArray());
        browse.add("files", files);
        return browse;
    }

    /** FSActivityFilesFilter of ?group=: the files of its posts of a &type= (0 documents, 1 pictures, 2 audio, 3 video, 4 other) or &author_set= (0 the user's, 2 the owner's and admins'). */
    private JsonArray filesFilter(Map<String, String> query, long me) {
        String[] kinds = {"pdf doc docx xls xlsx ppt pptx txt", "jpg jpeg png gif bmp webp", "aac mp3 amr wav", "mp4 3gp"};
        Long group = number(query.get("group"));
        Long type = number(query.get("type"));
        Long authors = number(query.get("author_set"));
        JsonArray found = new JsonArray();
        for (JsonElement element : fileBrowse(Collections.singletonMap("group", query.get("group"))).getAsJsonArray("files")) {
            JsonObject file = element.getAsJsonObject();
            String extension = text(file, "name").replaceAll("^.*\\.", "").toLowerCase(Locale.ROOT);
            int kind = 4;
            for (int i = 0; i < kinds.length; i++) if (Arrays.asList(kinds[i].split(" ")).contains(extension)) kind = i;
            long author = file.get("author").getAsLong();
            if (type != null && type != kind) continue;
            if (authors != null && (authors == 0 ? author != me : group == null || !isController(group, author))) continue;
            found.add(file);
        }
        return found;
    }

    /** Aliases (FSGroupMemberAlias, with the membership id) of the members ?group=&members=1,2 (or 1-2), or of all its members without &members= */
    private JsonArray aliases(Map<String, String> query) {
        Long group = number(query.get("group"));
        Set<Long> wanted = new HashSet<>();
        for (String id : String.valueOf(query.get("members")).split("[,-]")) {
            if (number(id) != null) wanted.add(number(id));
        }
        JsonArray list = new JsonArray();
        for (JsonObject member : table("fsgroup-members").values()) {
            if (group == null || member.get("group").getAsLong() != group
                    || (query.containsKey("members") && !wanted.contains(member.get("user").getAsLong()))) continue;
            JsonObject item = new JsonObject();
            item.add("id", member.get("id"));
            item.add("alias", member.get("alias"));
            item.add("group", member.get("group"));
            // Without &expand the member is its user id (FSGroupMemberAliasNotExpand).
            item.add("member", query.containsKey("expand") ? brief(member.get("user").getAsLong()) : member.get("user"));
            list.add(item);
        }
        return list;
    }

    private boolean isController(long groupId, long userId) {
        JsonObject group = table("fsgroup").get(groupId);
        JsonObject member = memberOf(groupId, userId);
        return group != null && (group.get("owner").getAsLong() == userId
                || (member != null && member.has("admin") && !member.get("admin").isJsonNull()));
    }

    /** FSGroupMyRole of the user in ?group=: 1 owner or admin, 2 member, 3 anyone else. */
    private JsonObject myRole(Request r, long me) {
        Long group = number(r.query.get("group"));
        JsonObject role = new JsonObject();
        role.addProperty("role", group == null ? 0 : isController(group, me) ? 1 : memberOf(group, me) != null ? 2 : 3);
        return role;
    }

    /** {"group": G, "members": [user ids]}: a member adds users to the group. */
    private Response invite(Request r, long me) {
        Long group = number(r.param("group"));
        if (group == null || memberOf(group, me) == null) return Response.error(403, "Only members can invite.");
        JsonArray added = new JsonArray();
        JsonElement users = r.body.get("members");
        if (users != null && users.isJsonArray()) {
            for (JsonElement user : users.getAsJsonArray()) {
                long userId = user.getAsLong();
                if (table("fsuser").containsKey(userId) && memberOf(group, userId) == null) {
                    added.add(addMember(group, userId, "active"));
                }
            }
        }
        return Response.json(201, added);
    }

    /** {"members": [member ids]}: the group's owner or an admin removes members (not the owner). */
    private Response removeMembers(Request r, long me) {
        JsonElement ids = r.body.get("members");
        if (ids == null || !ids.isJsonArray()) return Response.error(400, "members", "A list of members is expected.");
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject member = table("fsgroup-members").get(id.getAsLong());
            if (member == null) continue;
            long group = member.get("group").getAsLong();
            if (!isController(group, me)) return Response.error(403, "Only the group's owner or an admin can remove members.");
            if (table("fsgroup").get(group).get("owner").getAsLong() == member.get("user").getAsLong()) {
                return Response.error(400, "members", "The owner can't be removed.");
            }
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject member = table("fsgroup-members").remove(id.getAsLong());
            if (member == null) continue;
            long group = member.get("group").getAsLong();
            long user = member.get("user").getAsLong();
            countMembers(group);
            // As when leaving, the member's like of the group goes; the member is told (inactive, removed).
            dropGroupLike(user, group);
            systemNotice(user, ComProtoMsgSysNotice.MsgSysNoticeType.MEMBER_APPLY, ComProtoMsgSysNotice.MSGSYSNOTICE.newBuilder()
                    .setMemberApply(ComProtoMsgSysNotice.MsgSysNoticeMemberapply.newBuilder().setId(member.get("id").getAsLong()).setGroup(group)
                            .setGroupName(text(table("fsgroup").get(group), "name")).setStatus("inactive").setRemoved(true).setAlert(true)));
        }
        return new Response(204, null);
    }

    /** admin=USER&group=G: the owner makes a member an admin; the admin record keeps its id in the member. */
    private Response addAdmin(Request r, long me) {
        Long group = number(r.param("group"));
        Long user = number(r.param("admin"));
        JsonObject groupRow = group == null ? null : table("fsgroup").get(group);
        if (groupRow == null || groupRow.get("owner").getAsLong() != me) return Response.error(403, "Only the group's owner can add admins.");
        JsonObject member = user == null ? null : memberOf(group, user);
        if (member == null) return Response.error(400, "admin", "Not a member of the group.");
        JsonObject admin = new JsonObject();
        long id = newId();
        admin.addProperty("id", id);
        admin.addProperty("group", group);
        admin.addProperty("admin", user);
        table("fsgroup-admin").put(id, admin);
        member.addProperty("admin", id);
        adminNotice(user, groupRow, "add");
        return Response.json(201, admin);
    }

    /** {"group": G, "adds": [user ids], "deletes": [user ids]}: the owner makes members admins, or not, at once. */
    private Response addAdmins(Request r, long me) {
        Long group = number(r.param("group"));
        JsonObject groupRow = group == null ? null : table("fsgroup").get(group);
        if (groupRow == null || groupRow.get("owner").getAsLong() != me) return Response.error(403, "Only the group's owner can add admins.");
        JsonArray added = new JsonArray();
        JsonElement adds = r.body.get("adds");
        for (JsonElement user : adds != null && adds.isJsonArray() ? adds.getAsJsonArray() : new JsonArray()) {
            JsonObject member = memberOf(group, user.getAsLong());
            if (member == null || (member.has("admin") && !member.get("admin").isJsonNull())) continue;
            JsonObject admin = new JsonObject();
            long id = newId();
            admin.addProperty("id", id);
            admin.addProperty("group", group);
            admin.addProperty("admin", user.getAsLong());
            table("fsgroup-admin").put(id, admin);
            member.addProperty("admin", id);
            added.add(admin);
            adminNotice(user.getAsLong(), groupRow, "add");
        }
        JsonElement deletes = r.body.get("deletes");
        for (JsonElement user : deletes != null && deletes.isJsonArray() ? deletes.getAsJsonArray() : new JsonArray()) {
            JsonObject member = memberOf(group, user.getAsLong());
            if (member == null || !member.has("admin") || member.get("admin").isJsonNull()) continue;
            table("fsgroup-admin").remove(member.get("admin").getAsLong());
            member.remove("admin");
            adminNotice(user.getAsLong(), groupRow, "delete");
        }
        return Response.json(200, added);
    }

    private Response removeAdmin(long me, long id) {
        JsonObject admin = table("fsgroup-admin").get(id);
        if (admin == null) return Response.error(404, "Not found.");
        long group = admin.get("group").getAsLong();
        if (table("fsgroup").get(group).get("owner").getAsLong() != me) return Response.error(403, "Only the group's owner can remove admins.");
        table("fsgroup-admin").remove(id);
        JsonObject member = memberOf(group, admin.get("admin").getAsLong());
        if (member != null) member.remove("admin");
        adminNotice(admin.get("admin").getAsLong(), table("fsgroup").get(group), "delete");
        return new Response(204, null);
    }

    /** The member made an admin of the group ("add") or no longer one ("delete") is told. */
    private void adminNotice(long user, JsonObject group, String type) {
        systemNotice(user, ComProtoMsgSysNotice.MsgSysNoticeType.GROUP_ADMIN, ComProtoMsgSysNotice.MSGSYSNOTICE.newBuilder()
                .setGroupAdmin(ComProtoMsgSysNotice.MsgSysNoticeGroupadmin.newBuilder().setType(type).setFandom(ComProtoCommon.MsgFandomModeFields.newBuilder()
                        .setGroupId(group.get("id").getAsLong()).setGroupName(text(group, "name")))));
    }

    private Response requestJoin(Request r, long me) {
        Long group = number(r.param("group"));
        if (group == null || !table("fsgroup").containsKey(group)) return Response.error(400, "group", "No such group.");
        if (memberOf(group, me) != null) return Response.error(400, "group", "Already a member.");
        JsonObject join = copyFields(r.body);
        long id = newId();
        join.addProperty("id", id);
        join.addProperty("group", group);
        join.addProperty("user", me);
        join.add("member", brief(me));
        join.addProperty("status", "to_join");
        join.addProperty("create_at", now());
        table("fsgroup-member-join").put(id, join);
        JsonObject groupRow = table("fsgroup").get(group);
        systemNotice(groupRow.get("owner").getAsLong(), ComProtoMsgSysNotice.MsgSysNoticeType.MEMBER_APPLY, ComProtoMsgSysNotice.MSGSYSNOTICE.newBuilder() // the owner, who decides, is told
                .setMemberApply(ComProtoMsgSysNotice.MsgSysNoticeMemberapply.newBuilder().setId(id).setGroup(group)
                        .setGroupName(text(groupRow, "name")).setStatus("applied").setAlert(true)));
        return Response.json(201, join);
    }

    /** The group's owner accepts (PATCH status=active) or refuses (DELETE) a join request. */
    private Response decideJoin(Request r, long me, long id) {
        JsonObject join = table("fsgroup-member-join").get(id);
        if (join == null) return Response.error(404, "Not found.");
        JsonObject group = table("fsgroup").get(join.get("group").getAsLong());
        if (group == null || group.get("owner").getAsLong() != me) return Response.error(403, "Only the group's owner can decide.");
        if (r.method.equals("DELETE")) {
            table("fsgroup-member-join").remove(id);
            return new Response(204, null);
        }
        join.addProperty("status", String.valueOf(r.param("status")));
        if ("active".equals(r.param("status")) && memberOf(join.get("group").getAsLong(), join.get("user").getAsLong()) == null) {
            addMember(join.get("group").getAsLong(), join.get("user").getAsLong(), "active");
            likeGroup(group, join.get("user").getAsLong());
            systemNotice(join.get("user").getAsLong(), ComProtoMsgSysNotice.MsgSysNoticeType.MEMBER_APPLY, ComProtoMsgSysNotice.MSGSYSNOTICE.newBuilder() // the applicant is told he joined
                    .setMemberApply(ComProtoMsgSysNotice.MsgSysNoticeMemberapply.newBuilder().setId(id).setGroup(group.get("id").getAsLong())
                            .setGroupName(text(group, "name")).setStatus("active").setAlert(true)));
        }
        return Response.json(200, join);
    }

    /** Which phones of {"phones": [...]} belong to users (FSContactsDetect). */
    private JsonArray detectContacts(Request r) {
        JsonArray found = new JsonArray();
        JsonElement phones = r.body.get("phones");
        if (phones == null || !phones.isJsonArray()) return found;
        for (JsonElement phone : phones.getAsJsonArray()) {
            Long id = userIdsByPhone.get(phone.getAsString());
            if (id == null) continue;
            JsonObject item = brief(id);
            item.remove("portrait");
            item.addProperty("phone", phone.getAsString());
            found.add(item);
        }
        return found;
    }

    // Uploads (the form upload of the app's storage SDK) and the files they store

    /**
     * A one-use upload token (FSQcToken) for a key named after the file's checksum. The token has the
     * storage SDK's form (key:sign:policy), which the SDK reads before uploading.
     */
    private JsonObject uploadToken(Request r, long me) {
        String key = me + "/" + (r.query.containsKey("checksum") ? r.query.get("checksum") : BackendServer.token());
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "app:" + key);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String token = "stub:" + BackendServer.token() + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        uploadTokens.put(token, key);
        JsonObject qcToken = new JsonObject();
        qcToken.addProperty("bucket", "app");
        qcToken.addProperty("bucket_domain", r.host + "/files");
        qcToken.addProperty("key", key);
        qcToken.addProperty("uptoken", token);
        return qcToken;
    }

    /** POST / with token, key and file: stores the file under the token's key. */
    private Response upload(Request r) {
        String key = uploadTokens.remove(String.valueOf(r.param("token")));
        byte[] file = r.files.get("file");
        if (key == null) return Response.error(401, "bad token");
        if (file == null) return Response.error(400, "file", "No file.");
        files.put(key, file);
        JsonObject result = new JsonObject();
        result.addProperty("key", key);
        result.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
        Response response = Response.json(200, result);
        response.headers.add(new String[]{"X-Reqid", BackendServer.token()});
        return response;
    }

    // Posts (activities) in groups, their likes and comments

    /** FSCUser of a user: id, name, portraits. */
    private JsonObject author(long userId) {
        JsonObject brief = brief(userId);
        JsonObject author = new JsonObject();
        author.addProperty("id", userId);
        author.add("name", brief.get("nickname"));
        author.add("portrait", brief.get("portrait"));
        author.add("portrait_qc", brief.get("portrait_qc"));
        return author;
    }

    /** POST /fsactivity-new-KIND/: a member posts to a group; the post's type is KIND unless given. */
    private Response newPost(Request r, long me) {
        Long group = number(r.param("group"));
        if (group == null || !table("fsgroup").containsKey(group)) return Response.error(400, "group", "No such group.");
        if (memberOf(group, me) == null) return Response.error(403, "Only members can post in this group.");
        JsonObject post = copyFields(r.body);
        long id = newId();
        post.addProperty("id", id);
        post.addProperty("group", group);
        post.add("group_name", table("fsgroup").get(group).get("name"));
        if (!post.has("type")) post.addProperty("type", r.path.substring("/fsactivity-new-".length(), r.path.length() - 1));
        for (String kind : new String[]{"quiz", "survey"}) {
            // A quiz or survey (FSQuiz, FSSurvey) is sent through the video endpoint; its payload names the type.
            if (post.has(kind) && post.get(kind).isJsonObject()) post.addProperty("type", kind);
        }
        post.add("author", author(me));
        post.addProperty("timestamp", now());
        post.addProperty("likes", 0);
        post.addProperty("comments", 0);
        if (post.has("vote_w")) {
            // A vote (FSVote): its items get ids and counts; who chose what is kept in fsactivity-vote.
            JsonObject vote = post.remove("vote_w").getAsJsonObject();
            vote.addProperty("id", newId());
            vote.addProperty("users_voted", 0);
            vote.addProperty("closed", false);
            JsonArray items = new JsonArray();
            for (JsonElement text : vote.getAsJsonArray("items")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", newId());
                item.add("description", text);
                item.addProperty("count", 0);
                items.add(item);
            }
            vote.add("items", items);
            post.add("vote", vote);
        }
        String[][] uploads = {{"/fsactivity-new-with-file/", "files", "file"}, {"/fsactivity-new-with-audio/", "audios", "audio"}};
        for (String[] kind : uploads) {
            if (!r.path.equals(kind[0]) || !post.has(kind[1]) || !post.get(kind[1]).isJsonArray()) continue;
            // Uploaded documents and clips (GroupUploadFile, FSAudios) are shown as FSFile, FSAudio: where each was uploaded.
            post.addProperty("type", kind[2]);
            JsonArray files = new JsonArray();
            for (JsonElement upload : post.getAsJsonArray(kind[1])) {
                JsonObject file = upload.getAsJsonObject().deepCopy();
                file.addProperty("id", newId());
                file.addProperty("url", "http://" + r.host + "/files/" + file.get("key").getAsString());
                files.add(file);
            }
            post.add(kind[1], files);
        }
        if (r.path.equals("/fsactivity-new-with-video/") && post.has("video") && post.get("video").isJsonObject()) {
            // An uploaded video (FSVideo.Post) is shown as FSVideo: where it was uploaded.
            JsonObject video = post.getAsJsonObject("video");
            video.addProperty("id", newId());
            video.addProperty("url", "http://" + r.host + "/files/" + video.get("key").getAsString());
            post.addProperty("type", "video");
        }
        if (r.path.equals("/fsactivity-new-inner-link/") && post.has("detail") && post.get("detail").isJsonObject()) {
            // A link to a group (type 0) or light app (type 1) inside the app (FSInnerLink), named as it is now.
            JsonObject detail = post.remove("detail").getAsJsonObject();
            JsonObject linked = table(detail.get("type").getAsInt() == 0 ? "fsgroup" : "fsapp-list").get(detail.get("target").getAsLong());
            if (linked == null) return Response.error(400, "detail", "No such link target.");
            JsonObject target = new JsonObject();
            target.add("id", linked.get("id"));
            target.add("name", linked.get("name"));
            target.add("portrait_qc", linked.get("portrait_qc"));
            if (linked.has("url")) target.add("url", linked.get("url")); // a light app's web address
            JsonObject link = new JsonObject();
            link.add("type", detail.get("type"));
            link.add("target", target);
            post.add("inner_link", link);
            post.addProperty("type", "inner_link");
        }
        if (r.path.equals("/fsactivity-new-share-activity/")) {
            // A share of a post (FSShare of type 1) holds the shared post as it is now.
            Long sharedId = number(text(post, "activity"));
            JsonObject shared = sharedId == null ? null : table("fsactivity-list").get(sharedId);
            if (shared == null) return Response.error(400, "activity", "No such post.");
            JsonObject share = new JsonObject();
            share.addProperty("type", 1);
            share.add("activity", shared.deepCopy());
            post.add("share", share);
            post.addProperty("type", "share");
        }
        if (r.path.equals("/fsactivity-new-red-packet/")) {
            // A red packet: money shared among amount openers, paid by the poster (billing stand-in: unpaid unless set).
            if (!paymentsSucceed) return Response.error(402, "Payment not completed.");
            Double money = post.has("money") ? post.get("money").getAsDouble() : null;
            Integer count = post.has("amount") ? post.get("amount").getAsInt() : null;
            if (money == null || count == null || money <= 0 || count <= 0 || money < count * 0.01) return Response.error(400, "money", "Wrong money or count.");
            JsonObject wallet = wallet(me);
            if (wallet.get("amount").getAsDouble() < money) return Response.error(400, "money", "Not enough money in the wallet.");
            wallet.addProperty("amount", wallet.get("amount").getAsDouble() - money);
            JsonObject packet = new JsonObject();
            long packetId = newId();
            packet.addProperty("id", packetId);
            packet.addProperty("activity", id);
            packet.addProperty("money_left", Math.round(money * 100));
            packet.addProperty("count_left", count);
            table("fsred-packet").put(packetId, packet);
            post.addProperty("red_packet", java.util.UUID.randomUUID().toString().replace("-", ""));
            post.addProperty("type", "red_packet");
        }
        JsonArray meta = new JsonArray();
        if (post.has("images") && post.get("images").isJsonArray()) {
            // Pictures (checksum, sequence, resolution) get upload tokens (FSImagesMeta) and are shown from where they go.
            if (r.path.equals("/fsactivity-new-with-image/")) post.addProperty("type", "default");
            JsonArray images = new JsonArray();
            for (JsonElement picture : post.getAsJsonArray("images")) {
                JsonObject token = uploadToken(r, me);
                JsonObject item = picture.getAsJsonObject().deepCopy();
                item.add("key", token.get("key"));
                item.add("uptoken", token.get("uptoken"));
                item.add("domain", token.get("bucket_domain"));
                meta.add(item);
                JsonObject image = new JsonObject();
                image.add("sequence", item.get("sequence"));
                image.addProperty("url_qc", "http://" + r.host + "/files/" + token.get("key").getAsString());
                images.add(image);
            }
            post.add("images", images);
            post.addProperty("published", false);
        }
        table("fsactivity-list").put(id, post);
        for (long member : groupMembers(group)) {
            // The group's other members are told of the new post (MSGACTIVITY).
            if (member != me) BackendServer.notice(member, ComProtoCosMsg.COSMSGCONTENT.newBuilder().addMsgActivityList(com.minelio.comproto.ComProtoActivity.MSGACTIVITY.newBuilder()
                    .setHash(hash("activity", id)).setTimestamp(chatNow()).setFandomInfo(fandomInfo(post))).build());
        }
        JsonObject reply = withLiked(post, me);
        reply.add("images_meta", meta);
        return Response.json(201, reply);
    }

    /** The author marks a post published once its pictures are uploaded. */
    private Response markPublished(long me, long id) {
        JsonObject post = table("fsactivity-list").get(id);
        if (post == null) return Response.error(404, "Not found.");
        if (post.getAsJsonObject("author").get("id").getAsLong() != me) return Response.error(403, "Only the author can publish this post.");
        post.addProperty("published", true);
        return Response.json(200, post);
    }

    /** A post as the user sees it: liked holds the user's like id, if any. */
    private JsonObject withLiked(JsonObject post, long me) {
        JsonObject copy = post.deepCopy();
        for (JsonObject like : filterRows(table("fsactivity-like"), "activity", post.get("id").getAsLong())) {
            if (like.get("user").getAsLong() == me) copy.add("liked", like.get("id"));
        }
        if (copy.has("vote")) {
            for (JsonObject choice : filterRows(table("fsactivity-vote"), "activity", post.get("id").getAsLong())) {
                if (choice.get("user").getAsLong() != me) continue;
                for (JsonElement item : copy.getAsJsonObject("vote").getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("id").equals(choice.get("item"))) item.getAsJsonObject().addProperty("selected", true);
                }
            }
        }
        return copy;
    }

    /** Posts of ?group= (and &author=), newest first. */
    private JsonArray posts(Map<String, String> query, long me) {
        Long group = number(query.get("group"));
        Long author = number(query.get("author"));
        JsonArray list = new JsonArray();
        for (JsonObject post : table("fsactivity-list").descendingMap().values()) {
            if (group != null && post.get("group").getAsLong() != group) continue;
            if (author != null && post.getAsJsonObject("author").get("id").getAsLong() != author) continue;
            if (query.containsKey("tag") && !text(post, "words").contains("#" + query.get("tag") + "#")) continue;
            list.add(withLiked(post, me));
        }
        return list;
    }

    /** Posts of ?group= (of ?type= if given) whose words or a file's name hold ?keyword=, as FSActivityQuery: which matched and what. */
    private JsonArray queryPosts(Map<String, String> query, long me) {
        String keyword = String.valueOf(query.get("keyword")).replace('+', ' ').toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement element : posts(Collections.singletonMap("group", query.get("group")), me)) {
            JsonObject hit = element.getAsJsonObject().deepCopy();
            if (query.containsKey("type") && !query.get("type").equals(text(hit, "type"))) continue;
            if (text(hit, "words").toLowerCase(Locale.ROOT).contains(keyword)) {
                hit.addProperty("index_type", "default");
                hit.addProperty("matched", text(hit, "words"));
            } else if (hit.has("files") && hit.get("files").isJsonArray()) {
                for (JsonElement file : hit.getAsJsonArray("files")) {
                    if (!text(file.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(keyword)) continue;
                    hit.addProperty("index_type", "file");
                    hit.addProperty("matched", text(file.getAsJsonObject(), "name"));
                }
            }
            if (hit.has("matched")) found.add(hit);
        }
        return found;
    }

    private Response post(Request r, long me, long id) {
        JsonObject post = table("fsactivity-list").get(id);
        if (post == null) return Response.error(404, "Not found.");
        if (r.method.equals("GET")) return Response.json(200, withLiked(post, me));
        if (post.getAsJsonObject("author").get("id").getAsLong() != me) return Response.error(403, "Only the author can change this post.");
        if (r.method.equals("DELETE")) {
            table("fsactivity-list").remove(id);
            return new Response(204, null);
        }
        for (Map.Entry<String, JsonElement> e : copyFields(r.body).entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("author")) post.add(e.getKey(), e.getValue());
        }
        return Response.json(200, withLiked(post, me));
    }

    private Response like(Request r, long me) {
        Long activity = number(r.param("activity"));
        JsonObject post = activity == null ? null : table("fsactivity-list").get(activity);
        if (post == null) return Response.error(400, "activity", "No such post.");
        for (JsonObject like : filterRows(table("fsactivity-like"), "activity", activity)) {
            if (like.get("user").getAsLong() == me) return Response.error(400, "activity", "Already liked.");
        }
        JsonObject like = new JsonObject();
        long id = newId();
        like.addProperty("id", id);
        like.addProperty("activity", activity);
        like.addProperty("user", me);
        like.addProperty("timestamp", now());
        table("fsactivity-like").put(id, like);
        post.addProperty("likes", post.get("likes").getAsInt() + 1);
        noticeAuthor(post, me, ComProtoCosMsg.COSMSGCONTENT.newBuilder().addMsgLikeList(ComProtoLike.MSGLIKE.newBuilder()
                .setHash(hash("like", id)).setMode(ComProtoCommon.MsgMode.FANDOM).setWhenCreated(chatNow())
                .setTimestamp(chatNow()).setLikeId(id).setLikeAuthor(client(me)).setFandomInfo(fandomInfo(post))));
        return Response.json(201, like);
    }

    /** Asks the chat server to tell the post's author (unless it is me) of a like or comment (MSGLIKE, MSGCOMMENT) on it. */
    private void noticeAuthor(JsonObject post, long me, ComProtoCosMsg.COSMSGCONTENT.Builder notice) {
        long author = post.getAsJsonObject("author").get("id").getAsLong();
        if (author != me) BackendServer.notice(author, notice.build());
    }

    private ComProtoCommon.MsgFandomModeFields fandomInfo(JsonObject post) {
        return ComProtoCommon.MsgFandomModeFields.newBuilder().setGroupId(post.get("group").getAsLong())
                .setGroupName(text(post, "group_name")).setActivityId(post.get("id").getAsLong())
                .setActivityAuthor(client(post.getAsJsonObject("author").get("id").getAsLong())).build();
    }

    /** A system notice (MSGSYSNOTICE) for a user: a friend request or its acceptance, a join request or its acceptance, a removal from a group, a replaced session, an admin change. */
    private void systemNotice(long userId, ComProtoMsgSysNotice.MsgSysNoticeType type, ComProtoMsgSysNotice.MSGSYSNOTICE.Builder notice) {
        BackendServer.notice(userId, ComProtoCosMsg.COSMSGCONTENT.newBuilder().addMsgSysNoticeList(notice.setId(newId()).setMsgType(type)).build());
    }

    private ComProtoCommon.Client client(long userId) {
        JsonObject user = brief(userId);
        return ComProtoCommon.Client.newBuilder().setId(userId).setNickname(text(user, "nickname"))
                .setAlias(text(user, "nickname")).setPortrait(text(user, "portrait")).setPortraitQC(text(user, "portrait_qc")).build();
    }

    /** Now on the chat protocol's clock: epoch ms less the zone's raw offset, as the app's ChatMessage.timeToServer gives. */
    private static long chatNow() {
        return System.currentTimeMillis() - TimeZone.getDefault().getRawOffset();
    }

    private static ComProtoCommon.MSGHASH hash(String kind, long id) {
        return ComProtoCommon.MSGHASH.newBuilder().setMd5(kind + "-" + id).build();
    }

    private Response unlike(long me, long id) {
        JsonObject like = table("fsactivity-like").get(id);
        if (like == null || like.get("user").getAsLong() != me) return Response.error(404, "Not found.");
        table("fsactivity-like").remove(id);
        JsonObject post = table("fsactivity-list").get(like.get("activity").getAsLong());
        if (post != null) post.addProperty("likes", Math.max(0, post.get("likes").getAsInt() - 1));
        return new Response(204, null);
    }

    /** POST /fsactivity-vote/?activity=ID {items}: a member chooses once, within the vote's limit, before its deadline. */
    private Response vote(Request r, long me) {
        Long activity = number(r.param("activity"));
        JsonObject post = activity == null ? null : table("fsactivity-list").get(activity);
        if (post == null || !post.has("vote")) return Response.error(400, "activity", "No such vote.");
        JsonObject vote = post.getAsJsonObject("vote");
        for (JsonObject choice : filterRows(table("fsactivity-vote"), "activity", activity)) {
            if (choice.get("user").getAsLong() == me) return Response.error(400, "activity", "Already voted.");
        }
        JsonArray chosen = r.body.has("items") ? r.body.getAsJsonArray("items") : new JsonArray();
        if (chosen.size() == 0 || chosen.size() > vote.get("choice_limit").getAsInt()) return Response.error(400, "items", "Wrong number of choices.");
        if (!java.time.OffsetDateTime.parse(vote.get("deadline").getAsString()).toInstant().isAfter(java.time.Instant.now())) return Response.error(400, "activity", "This vote is closed.");
        for (JsonElement id : chosen) {
            JsonObject item = null;
            for (JsonElement each : vote.getAsJsonArray("items")) {
                if (each.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) item = each.getAsJsonObject();
            }
            if (item == null) return Response.error(400, "items", "No such choice.");
            item.addProperty("count", item.get("count").getAsInt() + 1);
            JsonObject choice = new JsonObject();
            long choiceId = newId();
            choice.addProperty("id", choiceId);
            choice.addProperty("activity", activity);
            choice.addProperty("user", me);
            choice.add("item", item.get("id"));
            table("fsactivity-vote").put(choiceId, choice);
        }
        vote.addProperty("users_voted", vote.get("users_voted").getAsInt() + 1);
        return Response.json(201, withLiked(post, me));
    }

    /** ?activity=: a member of the post's group joins its meeting (FSActivityJoinMeeting): the meeting's address, or why not. */
    private JsonObject joinMeeting(Request r, long me) {
        Long id = number(r.param("activity"));
        JsonObject post = id == null ? null : table("fsactivity-list").get(id);
        JsonObject join = new JsonObject();
        if (post == null || !post.has("meeting") || !post.get("meeting").isJsonObject()) {
            join.addProperty("code", "error");
            join.addProperty("result", "No such meeting.");
        } else if (memberOf(post.get("group").getAsLong(), me) == null) {
            join.addProperty("code", "error");
            join.addProperty("result", "Only members can join this meeting.");
        } else {
            join.addProperty("code", "success");
            join.addProperty("result", text(post.getAsJsonObject("meeting"), "url"));
        }
        return join;
    }

    /** GET /fsred-packet-open/?type=activity&target=ID: a member takes a share once (FSRedPacketOpen); the last share takes the rest. */
    private Response openRedPacket(Request r, long me) {
        Long activity = number(r.param("target"));
        JsonObject packet = null;
        for (JsonObject each : filterRows(table("fsred-packet"), "activity", activity == null ? -1 : activity)) packet = each;
        if (packet == null) return Response.error(404, "Not found.");
        JsonObject open = new JsonObject();
        for (JsonObject receive : filterRows(table("fsactivity-red-packet-receives"), "activity", activity)) {
            if (receive.get("user").getAsLong() != me) continue;
            open.addProperty("status", "skipped");
            open.add("money", receive.get("money"));
            return Response.json(200, open);
        }
        int countLeft = packet.get("count_left").getAsInt();
        if (countLeft == 0) {
            open.addProperty("status", "failed");
            return Response.json(200, open);
        }
        long cents = packet.get("money_left").getAsLong();
        long share = countLeft == 1 ? cents : cents / countLeft;
        packet.addProperty("money_left", cents - share);
        packet.addProperty("count_left", countLeft - 1);
        JsonObject receive = new JsonObject();
        long id = newId();
        receive.addProperty("id", id);
        receive.addProperty("activity", activity);
        receive.addProperty("user", me);
        receive.addProperty("money", share / 100.0);
        receive.addProperty("timestamp", now());
        table("fsactivity-red-packet-receives").put(id, receive);
        JsonObject wallet = wallet(me); // the share goes to the opener's wallet
        wallet.addProperty("amount", (wallet.get("amount").getAsDouble() * 100 + share) / 100.0);
        open.addProperty("status", "success");
        open.addProperty("money", share / 100.0);
        return Response.json(200, open);
    }

    /** The shares taken of a post's red packet, as FSRpIndividual: the user, the amount and the time. */
    private JsonArray redPacketReceives(Long activity) {
        JsonArray list = new JsonArray();
        for (JsonObject receive : filterRows(table("fsactivity-red-packet-receives"), "activity", activity == null ? -1 : activity)) {
            JsonObject item = new JsonObject();
            item.add("id", receive.get("id"));
            item.add("user", brief(receive.get("user").getAsLong()));
            item.add("amount", receive.get("money"));
            item.add("time", receive.get("timestamp"));
            list.add(item);
        }
        return list;
    }

    /** A red packet's shares and money, taken and left (FSRedPacketDetail); only its poster may see it. */
    private Response redPacketDetail(Long activity, long me) {
        JsonObject post = activity == null ? null : table("fsactivity-list").get(activity);
        JsonObject packet = null;
        for (JsonObject each : filterRows(table("fsred-packet"), "activity", activity == null ? -1 : activity)) packet = each;
        if (post == null || packet == null) return Response.error(404, "Not found.");
        if (post.get("author").getAsJsonObject().get("id").getAsLong() != me) return Response.error(403, "Only the poster can see this.");
        JsonArray taken = redPacketReceives(activity);
        double left = packet.get("money_left").getAsLong() / 100.0;
        double amount = left;
        for (JsonElement receive : taken) amount += receive.getAsJsonObject().get("amount").getAsDouble();
        JsonObject detail = new JsonObject();
        detail.addProperty("number_total", packet.get("count_left").getAsInt() + taken.size());
        detail.addProperty("number_left", packet.get("count_left").getAsInt());
        detail.addProperty("amount", Math.round(amount * 100) / 100.0);
        detail.addProperty("left", left);
        return Response.json(200, detail);
    }

    /** An invitation into a group that waits for the invitee's answer (see BackendServer.inviteToGroup). */
    synchronized long inviteToGroup(long groupId, long userId) {
        JsonObject invite = new JsonObject();
        long id = newId();
        invite.addProperty("id", id);
        invite.addProperty("group", groupId);
        invite.addProperty("user", userId);
        invite.add("inviter", table("fsgroup").get(groupId).get("owner"));
        invite.addProperty("status", "inviting");
        table("fsgroup-member-inviting").put(id, invite);
        return id;
    }

    /** FSInvitationGroupInfo: the invitation's status, its group and who invited. */
    private JsonObject invitationView(JsonObject invite) {
        JsonObject group = table("fsgroup").get(invite.get("group").getAsLong());
        JsonObject view = new JsonObject();
        view.add("id", invite.get("id"));
        view.add("status", invite.get("status"));
        view.addProperty("notify_count", 0);
        view.add("current_inviter", brief(invite.get("inviter").getAsLong()));
        JsonObject info = new JsonObject();
        for (String field : new String[]{"id", "name", "portrait_qc"}) info.add(field, group.get(field));
        view.add("group", info);
        return view;
    }

    /** accept=true|false from the invitee: joins the group (active) or turns it down (inactive). */
    private Response answerInvitation(Request r, long me, long id) {
        JsonObject invite = table("fsgroup-member-inviting").get(id);
        if (invite == null || invite.get("user").getAsLong() != me) return Response.error(404, "Not found.");
        if (!"inviting".equals(text(invite, "status"))) return Response.error(400, "accept", "Already answered.");
        boolean accept = "true".equals(r.param("accept"));
        long group = invite.get("group").getAsLong();
        if (accept && memberOf(group, me) == null) {
            addMember(group, me, "active");
            likeGroup(table("fsgroup").get(group), me);
        }
        invite.addProperty("status", accept ? "active" : "inactive");
        return Response.json(200, invitationView(invite));
    }

    /** name, school, role and the pictures' metas: echoes them with an upload token for each picture. */
    private Response verifyPreEdit(Request r, long me) {
        JsonObject answer = copyFields(r.body);
        for (String picture : new String[]{"id_card", "certificate"}) {
            if (!r.body.has(picture) || !r.body.get(picture).isJsonObject()) continue;
            JsonObject token = uploadToken(r, me);
            JsonObject meta = new JsonObject();
            meta.add("key", token.get("key"));
            meta.add("uptoken", token.get("uptoken"));
            meta.add("domain", token.get("bucket_domain"));
            answer.add(picture, meta);
        }
        return Response.json(201, answer);
    }

    /**
     * The user's verification (FSAdstVerifyEditGet) from name, school, role and the uploaded id_card
     * and certificate (both needed the first time); each change waits for review (status 1).
     */
    private Response verifyEdit(Request r, long me) {
        JsonObject row = table("fsadst-verify-edit").get(me);
        for (String field : new String[]{"name", "school"}) {
            if (r.param(field) == null || r.param(field).trim().isEmpty()) return Response.error(400, field, "This field is required.");
        }
        JsonArray images = new JsonArray();
        String[] pictures = {"id_card", "certificate"};
        for (int i = 0; i < pictures.length; i++) {
            JsonElement meta = r.body.get(pictures[i]);
            String key = meta != null && meta.isJsonObject() ? text(meta.getAsJsonObject(), "key") : "";
            if (files.containsKey(key) && key.startsWith(me + "/")) {
                images.add("http://" + r.host + "/files/" + key);
            } else if (row != null && !r.body.has(pictures[i])) {
                images.add(row.getAsJsonArray("images").get(i));
            } else {
                return Response.error(400, pictures[i], "Upload the picture first.");
            }
        }
        boolean created = row == null;
        if (created) row = new JsonObject();
        row.addProperty("user", me);
        row.addProperty("name", r.param("name"));
        row.addProperty("school", r.param("school"));
        row.addProperty("role", number(r.param("role")) == null ? 1 : number(r.param("role")));
        row.add("images", images);
        row.addProperty("status", 1);
        row.addProperty("note", "");
        table("fsadst-verify-edit").put(me, row);
        return Response.json(created ? 201 : 200, row);
    }

    private Response comment(Request r, long me) {
        Long activity = number(r.param("activity"));
        JsonObject post = activity == null ? null : table("fsactivity-list").get(activity);
        if (post == null) return Response.error(400, "activity", "No such post.");
        JsonObject comment = copyFields(r.body);
        long id = newId();
        comment.addProperty("id", id);
        comment.addProperty("activity", activity);
        comment.addProperty("user", me);
        comment.add("author", brief(me)); // FSActivityComment.FSCUser: id, nickname, portraits
        comment.addProperty("timestamp", now());
        JsonObject target = ascendant(comment);
        if (target != null) { // a reply names whom it answers
            comment.add("target_author_id", target.get("user"));
            comment.add("target_name", brief(target.get("user").getAsLong()).get("nickname"));
        }
        table("fsactivity-comment").put(id, comment);
        post.addProperty("comments", post.get("comments").getAsInt() + 1);
        ComProtoMsgText.MSGTEXT words = ComProtoMsgText.MSGTEXT.newBuilder()
                .setText(ComProtoCommon._TEXT.newBuilder().setContent(text(comment, "comment"))).build();
        ComProtoComment.MSGCOMMENT.Builder notice = ComProtoComment.MSGCOMMENT.newBuilder()
                .setHash(hash("comment", id)).setMode(ComProtoCommon.MsgMode.FANDOM).setWhenCreated(chatNow())
                .setTimestamp(chatNow()).setCommentId(id).setCommentAuthor(client(me))
                .setCommentContent(ComProtoComment.MsgCommentContent.newBuilder().setText(words)).setFandomInfo(fandomInfo(post));
        if (target != null) notice.setTargetAuthor(client(target.get("user").getAsLong())); // as target_author_id, for a reply only
        noticeAuthor(post, me, ComProtoCosMsg.COSMSGCONTENT.newBuilder().addMsgCommentList(notice));
        return Response.json(201, comment);
    }

    /** The comment a reply answers, or null. */
    private JsonObject ascendant(JsonObject comment) {
        Long target = comment.has("target") && !comment.get("target").isJsonNull() ? comment.get("target").getAsLong() : null;
        return target == null ? null : table("fsactivity-comment").get(target);
    }

    /** The comments a reply answers, nearest first, up to the one that started the thread. */
    private JsonArray ascendants(Long commentId) {
        JsonArray chain = new JsonArray();
        JsonObject comment = commentId == null ? null : table("fsactivity-comment").get(commentId);
        while (comment != null && (comment = ascendant(comment)) != null) chain.add(comment);
        return chain;
    }

    // Shops, products, cart and orders. Shops and products are seeded by tests (addShop,
    // addProduct), as the shops' own back office would.

    /** An organization with the user of this phone as a member; returns its id. */
    synchronized long addOrganization(String name, String memberPhone) {
        JsonObject org = new JsonObject();
        long id = newId();
        org.addProperty("id", id);
        org.addProperty("name", name);
        org.addProperty("name_abbr", name);
        org.addProperty("number_of_users", 1); // its counts, kept in step: one member; groups as its members make them
        org.addProperty("number_of_groups", 0);
        JsonObject member = new JsonObject();
        long memberId = newId();
        member.addProperty("id", memberId);
        member.addProperty("user", userIdsByPhone.get(memberPhone));
        member.add("organization", org);
        table("fsorg-member").put(memberId, member);
        return id;
    }

    /** A visible group of the given type ("charge" for a paid one) that nobody here owns; returns its id. */
    synchronized long addGroup(String name, String type) {
        JsonObject group = new JsonObject();
        long id = newId();
        group.addProperty("id", id);
        group.addProperty("name", name);
        group.addProperty("type", type);
        group.addProperty("owner", 0);
        group.addProperty("visible", true);
        group.addProperty("join_mode", 0);
        group.addProperty("show_type", 2);
        group.addProperty("search_string", String.valueOf(id));
        table("fsgroup").put(id, group);
        return id;
    }

    synchronized long addShop(String name, long ownerId) {
        long id = addShop(name);
        table("fsshop").get(id).add("owner", brief(ownerId));
        long group = table("fsshop").get(id).get("group").getAsLong();
        table("fsgroup").get(group).addProperty("owner", ownerId);
        addMember(group, ownerId, "owner");
        return id;
    }

    /** The company behind a shop (FSCorporation), as its owners register it; returns its id. */
    synchronized long addCorporation(long shopId, String name, String address, String contact) {
        JsonObject corporation = new JsonObject();
        long id = newId();
        corporation.addProperty("id", id);
        corporation.addProperty("name", name);
        corporation.addProperty("address", address);
        corporation.addProperty("contact", contact);
        table("fscorporation").put(id, corporation);
        table("fsshop").get(shopId).addProperty("corporation", id);
        return id;
    }

    /** A light app that lives on the web (FSApp), as its maker lists it; returns its id. */
    synchronized long addApp(String name, String url) {
        JsonObject app = new JsonObject();
        long id = newId();
        app.addProperty("id", id);
        app.addProperty("name", name);
        app.addProperty("url", url);
        table("fsapp-list").put(id, app);
        return id;
    }

    /** The shop's staff: its owner, the only one the stand-in keeps; none for an unknown shop. */
    synchronized java.util.List<Long> shopStaff(long shopId) {
        JsonObject shop = table("fsshop").get(shopId);
        return shop == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(Collections.singletonList(shop.getAsJsonObject("owner").get("id").getAsLong()));
    }

    synchronized long addShop(String name) {
        JsonObject shop = new JsonObject();
        long id = newId();
        shop.addProperty("id", id);
        shop.addProperty("name", name);
        shop.addProperty("description", "");
        for (String field : new String[]{"member_count", "product_count", "show_type", "mode"}) shop.addProperty(field, 0);
        JsonObject owner = new JsonObject();
        owner.addProperty("id", newId());
        owner.addProperty("nickname", name);
        shop.add("owner", owner);
        // The shop's own group (FSGroup), where the shop posts.
        JsonObject group = new JsonObject();
        group.addProperty("id", newId());
        group.addProperty("name", name);
        group.addProperty("shop", id);
        group.add("owner", owner.get("id"));
        for (String field : new String[]{"member_count", "mode", "member_mode", "show_type"}) group.addProperty(field, 0); // shown as the shop first
        group.addProperty("search_string", group.get("id").getAsString());
        table("fsgroup").put(group.get("id").getAsLong(), group);
        shop.add("group", group.get("id"));
        JsonObject toGet = new JsonObject();
        toGet.addProperty("discount", 0.9);
        toGet.addProperty("expire_after_days", 30);
        JsonObject couponGet = new JsonObject();
        couponGet.add("to_get", toGet);
        shop.add("coupon_get", couponGet);
        table("fsshop").put(id, shop);
        return id;
    }

    /**
     * A product (FSProduct/FSCartProduct) with its product group (FSProductGroup), price and stock.
     * "Shirt/Red" is the option Red of the group Shirt, which products of that name share.
     */
    synchronized long addProduct(long shopId, String name, String price, int stock) {
        int slash = name.indexOf('/');
        String groupName = slash < 0 ? name : name.substring(0, slash);
        JsonObject group = null;
        for (JsonObject row : filterRows(table("fsproduct-group"), "shop", shopId)) {
            if (row.get("name").getAsString().equals(groupName)) group = row;
        }
        if (group == null) {
            group = new JsonObject();
            long groupId = newId();
            group.addProperty("id", groupId);
            group.addProperty("name", groupName);
            group.addProperty("shop", shopId);
            group.addProperty("city", "");
            JsonObject desk = new JsonObject();
            desk.add("detail_images_qc", new JsonArray());
            desk.add("intro_images_qc", new JsonArray());
            group.add("desk", desk);
            group.add("products", new JsonArray());
            table("fsproduct-group").put(groupId, group);
            JsonObject shop = table("fsshop").get(shopId);
            shop.addProperty("product_count", shop.get("product_count").getAsInt() + 1);
        }
        JsonObject product = new JsonObject();
        long id = newId();
        product.addProperty("id", id);
        product.addProperty("shop", shopId);
        product.addProperty("amount", stock);
        product.addProperty("price", price);
        product.addProperty("discount_price", price);
        JsonArray keyAttrs = new JsonArray();
        if (slash >= 0) {
            JsonObject attr = new JsonObject();
            attr.addProperty("label", "Option");
            attr.addProperty("value", name.substring(slash + 1));
            keyAttrs.add(attr);
        }
        product.add("key_attrs", keyAttrs);
        group.getAsJsonArray("products").add(product.deepCopy());
        JsonObject brief = group.deepCopy();
        brief.remove("products");
        product.add("group", brief);
        table("fsproduct-list-v1.7.0").put(id, product);
        return id;
    }

    private Response addToCart(Request r, long me) {
        Long productId = number(r.param("product"));
        Long amount = number(r.param("amount"));
        JsonObject product = productId == null ? null : table("fsproduct-list-v1.7.0").get(productId);
        if (product == null) return Response.error(400, "product", "No such product.");
        if (amount == null || amount < 1) return Response.error(400, "amount", "Amount must be at least 1.");
        JsonObject item = null;
        for (JsonObject row : filterRows(table("fscart"), "user", me)) {
            if (row.get("product").getAsLong() == productId) item = row;
        }
        long total = amount + (item == null ? 0 : item.get("amount").getAsLong());
        if (total > product.get("amount").getAsLong()) return Response.error(400, "amount", "Not enough stock.");
        if (item == null) {
            item = new JsonObject();
            long id = newId();
            item.addProperty("id", id);
            item.addProperty("user", me);
            item.addProperty("product", productId);
            table("fscart").put(id, item);
        }
        item.addProperty("amount", total);
        item.addProperty("selected", !"false".equals(r.param("selected")));
        return Response.json(201, cartNew(item));
    }

    private static JsonObject cartNew(JsonObject item) {
        JsonObject cartNew = new JsonObject();
        for (String field : new String[]{"id", "product", "amount", "selected"}) cartNew.add(field, item.get(field));
        return cartNew;
    }

    private Response cartItem(Request r, long me, long id) {
        JsonObject item = table("fscart").get(id);
        if (item == null || item.get("user").getAsLong() != me) return Response.error(404, "Not found.");
        switch (r.method) {
            case "GET":
                return Response.json(200, cartNew(item));
            case "PUT":
            case "PATCH":
                Response error = changeCartItem(item, r.body);
                return error != null ? error : Response.json(200, cartNew(item));
            case "DELETE":
                table("fscart").remove(id);
                return new Response(204, null);
            default:
                return Response.error(405, "Method \"" + r.method + "\" not allowed.");
        }
    }

    private Response changeCartItem(JsonObject item, JsonObject change) {
        if (change.has("amount")) {
            long amount = change.get("amount").getAsLong();
            JsonObject product = table("fsproduct-list-v1.7.0").get(item.get("product").getAsLong());
            if (amount < 1) return Response.error(400, "amount", "Amount must be at least 1.");
            if (product != null && amount > product.get("amount").getAsLong()) return Response.error(400, "amount", "Not enough stock.");
            item.addProperty("amount", amount);
        }
        if (change.has("selected")) item.addProperty("selected", change.get("selected").getAsBoolean());
        return null;
    }

    /** A JSON list of cart items: entries with "selected" change the selection, entries with only an id delete; answers the changed items (GoodsInfo). */
    private Response bulkCart(Request r, long me) {
        if (r.json == null || !r.json.isJsonArray()) return Response.error(400, "A list of cart items is expected.");
        JsonArray changed = new JsonArray();
        for (JsonElement element : r.json.getAsJsonArray()) {
            JsonObject change = element.getAsJsonObject();
            long id = change.get("id").getAsLong();
            JsonObject item = table("fscart").get(id);
            if (item == null || item.get("user").getAsLong() != me) continue;
            if (change.has("selected")) {
                item.addProperty("selected", change.get("selected").getAsBoolean());
                changed.add(cartNew(item));
            } else {
                table("fscart").remove(id);
            }
        }
        return Response.json(200, changed);
    }

    /** The user's cart by shop (FSCartByShop), only selected items when asked. */
    private JsonArray cartByShop(long me, boolean selectedOnly) {
        Map<Long, JsonObject> shops = new TreeMap<>();
        for (JsonObject item : filterRows(table("fscart"), "user", me)) {
            if (selectedOnly && !item.get("selected").getAsBoolean()) continue;
            JsonObject product = table("fsproduct-list-v1.7.0").get(item.get("product").getAsLong());
            if (product == null) continue;
            long shopId = product.get("shop").getAsLong();
            JsonObject shop = shops.get(shopId);
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("id", shopId);
                JsonObject shopRow = table("fsshop").get(shopId);
                shop.add("name", shopRow == null ? null : shopRow.get("name"));
                shop.addProperty("invoice_enabled", false);
                int coupons = 0;
                for (JsonObject coupon : filterRows(table("fscoupon-mine"), "user", me)) {
                    if (coupon.get("shop").getAsLong() == shopId && coupon.get("usable").getAsInt() == 1) coupons++;
                }
                shop.addProperty("coupon_count", coupons);
                shop.add("carts", new JsonArray());
                shops.put(shopId, shop);
            }
            JsonObject goods = new JsonObject();
            goods.add("id", item.get("id"));
            goods.add("amount", item.get("amount"));
            goods.add("selected", item.get("selected"));
            goods.add("product", product);
            shop.getAsJsonArray("carts").add(goods);
        }
        JsonArray list = new JsonArray();
        for (JsonObject shop : shops.values()) list.add(shop);
        return list;
    }

    private double selectedTotal(long me, Long shopId) {
        double total = 0;
        for (JsonObject item : filterRows(table("fscart"), "user", me)) {
            if (!item.get("selected").getAsBoolean()) continue;
            JsonObject product = table("fsproduct-list-v1.7.0").get(item.get("product").getAsLong());
            if (product == null || (shopId != null && product.get("shop").getAsLong() != shopId)) continue;
            total += Double.parseDouble(product.get("discount_price").getAsString()) * item.get("amount").getAsLong();
        }
        return total;
    }

    /**
     * The user takes the shop's coupon (its to_get) once: a row of fscoupon-mine (FSCouponList),
     * answered as CouponGot.
     */
    private Response takeCoupon(Request r, long me) {
        Long shopId = number(r.param("shop"));
        JsonObject shop = shopId == null ? null : table("fsshop").get(shopId);
        if (shop == null || !shop.has("coupon_get")) return Response.error(400, "shop", "This shop has no coupon.");
        for (JsonObject row : filterRows(table("fscoupon-mine"), "user", me)) {
            if (row.get("shop").getAsLong() == shopId) return Response.error(400, "shop", "Coupon already taken.");
        }
        JsonObject toGet = shop.getAsJsonObject("coupon_get").getAsJsonObject("to_get");
        JsonObject couponShop = new JsonObject();
        couponShop.add("id", shop.get("id"));
        couponShop.add("name", shop.get("name"));
        JsonObject coupon = new JsonObject();
        long id = newId();
        coupon.addProperty("id", id);
        coupon.add("shop", couponShop);
        coupon.addProperty("name", "Shop coupon");
        coupon.addProperty("value", String.format(Locale.US, "%.2f", toGet.get("discount").getAsDouble()));
        coupon.addProperty("start_time", now());
        coupon.addProperty("end_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                .format(new Date(System.currentTimeMillis() + toGet.get("expire_after_days").getAsLong() * 86400000L)));
        coupon.addProperty("type", 0);
        coupon.addProperty("usable", true);
        JsonObject got = new JsonObject();
        got.addProperty("id", id);
        got.add("coupon", coupon);
        JsonObject row = got.deepCopy();
        row.addProperty("user", me);
        row.add("shop", shop.get("id"));
        row.addProperty("usable", 1);
        table("fscoupon-mine").put(id, row);
        return Response.json(200, got);
    }

    /**
     * What the user's usable coupons named in a coupon record ("12-40") take off the selected
     * items: a discount coupon's value is the share of its shop's total still paid (0.90).
     */
    private double couponDiscount(long me, String record) {
        double discount = 0;
        for (String id : record == null ? new String[0] : record.split("-")) {
            JsonObject row = table("fscoupon-mine").get(number(id));
            if (row != null && row.get("user").getAsLong() == me && row.get("usable").getAsInt() == 1) {
                double paid = Double.parseDouble(row.getAsJsonObject("coupon").get("value").getAsString());
                discount += Math.round(selectedTotal(me, row.get("shop").getAsLong()) * (1 - paid) * 100) / 100.0;
            }
        }
        return discount;
    }

    /** FSCartPrice of the selected items less the coupons of "cr"; shipping is free. */
    private JsonObject cartPrice(Request r, long me) {
        JsonObject price = new JsonObject();
        double discount = couponDiscount(me, r.query.get("cr"));
        price.addProperty("price", selectedTotal(me, null) - discount);
        price.addProperty("preference", discount);
        price.add("fees_to_reach_free_shipping", new JsonArray());
        return price;
    }

    /** One unpaid order (FSOrderItem) per shop of the selected items, which leave the cart and the stock. */
    private Response orderFromCart(Request r, long me) {
        if (!r.method.equals("POST")) return Response.error(405, "Method \"" + r.method + "\" not allowed.");
        JsonArray shops = cartByShop(me, true);
        if (shops.size() == 0) return Response.error(400, "No selected items in the cart.");
        for (JsonElement shop : shops) {
            for (JsonElement goods : shop.getAsJsonObject().getAsJsonArray("carts")) {
                JsonObject product = goods.getAsJsonObject().getAsJsonObject("product");
                if (goods.getAsJsonObject().get("amount").getAsLong() > product.get("amount").getAsLong()) {
                    return Response.error(400, "product", product.get("id").getAsLong() + "-Not enough stock.");
                }
            }
        }
        JsonObject address = table("fsaddress").get(number(r.param("address")));
        if (address == null || address.get("user").getAsLong() != me) return Response.error(400, "address", "No such address.");
        String record = r.param("coupon_record");
        JsonArray orders = new JsonArray();
        for (JsonElement element : shops) {
            JsonObject shop = element.getAsJsonObject();
            long shopId = shop.get("id").getAsLong();
            JsonObject order = new JsonObject();
            long id = newId();
            order.addProperty("id", id);
            order.addProperty("buyer", me);
            order.addProperty("shop", shopId);
            order.add("shop_name", shop.get("name"));
            order.addProperty("create_timestamp", now());
            double discount = 0;
            for (String couponId : record == null ? new String[0] : record.split("-")) {
                JsonObject coupon = table("fscoupon-mine").get(number(couponId));
                if (coupon != null && coupon.get("shop").getAsLong() == shopId && coupon.get("usable").getAsInt() == 1) {
                    discount += couponDiscount(me, couponId);
                    coupon.addProperty("usable", 0);
                    order.add("coupon", coupon.get("coupon"));
                }
            }
            order.addProperty("price", String.format(Locale.US, "%.2f", selectedTotal(me, shopId) - discount));
            order.addProperty("shipping_fee", "0.00");
            order.addProperty("preference", discount);
            order.addProperty("status", "unpaid");
            order.add("address", address);
            order.add("pay_method", r.body.get("pay_method"));
            // The shop's note and invoice title, from the lists of {shop, note} and {shop, invoice_title}.
            for (String[] kept : new String[][]{{"notes", "note"}, {"invoice_titles", "invoice_title"}}) {
                JsonElement list = r.body.get(kept[0]);
                for (JsonElement each : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                    if (each.getAsJsonObject().get("shop").getAsLong() == shopId) order.add(kept[1], each.getAsJsonObject().get(kept[1]));
                }
            }
            JsonArray details = new JsonArray();
            for (JsonElement goods : shop.getAsJsonArray("carts")) {
                JsonObject item = goods.getAsJsonObject();
                JsonObject product = item.getAsJsonObject("product");
                product.addProperty("amount", product.get("amount").getAsLong() - item.get("amount").getAsLong());
                JsonObject detail = new JsonObject();
                detail.addProperty("id", newId());
                detail.add("product", product.deepCopy());
                detail.add("amount", item.get("amount"));
                detail.add("price", product.get("discount_price"));
                detail.add("discount_price", product.get("discount_price"));
                detail.addProperty("commented", false);
                details.add(detail);
                table("fscart").remove(item.get("id").getAsLong());
            }
            order.add("details", details);
            table("fsorder").put(id, order);
            orders.add(order);
        }
        return Response.json(201, orders);
    }

    /** A buyer's comment (FSProductComment) on a product of a received order, once per order detail. */
    private Response commentProduct(Request r, long me) {
        Long detailId = number(r.param("order_detail"));
        for (JsonObject order : filterRows(table("fsorder"), "buyer", me)) {
            for (JsonElement element : order.getAsJsonArray("details")) {
                JsonObject detail = element.getAsJsonObject();
                if (detailId == null || detail.get("id").getAsLong() != detailId) continue;
                if (!"signed".equals(order.get("status").getAsString()) || detail.get("commented").getAsBoolean()) {
                    return Response.error(400, "order_detail", "This product can't be commented on.");
                }
                detail.addProperty("commented", true);
                JsonObject comment = copyFields(r.body);
                long id = newId();
                comment.addProperty("id", id);
                comment.add("author", brief(me));
                comment.add("product", detail.getAsJsonObject("product").get("id"));
                comment.addProperty("timestamp", now());
                table("fsproduct-comment").put(id, comment);
                return Response.json(201, comment);
            }
        }
        return Response.error(400, "order_detail", "No such order detail.");
    }

    /** FSOrderRefundStatus: each detail of the order with the status of its return, if asked. */
    private Response refundStatus(long me, long id) {
        JsonObject order = table("fsorder").get(id);
        if (order == null || order.get("buyer").getAsLong() != me) return Response.error(404, "Not found.");
        JsonArray details = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("details")) {
            JsonObject detail = new JsonObject();
            detail.add("id", element.getAsJsonObject().get("id"));
            for (JsonObject request : table("fsproduct-return-buyer").values()) {
                if (text(request, "order_detail").equals(text(detail, "id"))) detail.add("refund_status", request.get("status"));
            }
            details.add(detail);
        }
        JsonObject status = new JsonObject();
        status.addProperty("id", id);
        status.add("details", details);
        return Response.json(200, status);
    }

    synchronized void shipOrder(long id) {
        JsonObject order = table("fsorder").get(id);
        if (order != null && "paid".equals(order.get("status").getAsString())) order.addProperty("status", "outbound");
    }

    private Response order(Request r, long me, long id) {
        JsonObject order = table("fsorder").get(id);
        if (order == null || order.get("buyer").getAsLong() != me) return Response.error(404, "Not found.");
        if (r.method.equals("GET")) return Response.json(200, order);
        // What a buyer may ask: cancel an unpaid order, a refund of a paid one, sign for a sent one.
        String change = order.get("status").getAsString() + ">" + r.param("status");
        if (r.method.equals("PATCH") && Arrays.asList("unpaid>canceled", "paid>canceling", "paid>refunding", "outbound>signed").contains(change)) {
            order.addProperty("status", r.param("status"));
            // A received order may be returned (FSOrderItem.service_available).
            order.addProperty("service_available", "signed".equals(r.param("status")));
            return Response.json(200, order);
        }
        return Response.error(400, "status", "This order can't be changed.");
    }

    // Wallet and billing

    /** The user's wallet (FSEWalletRest): its balance in amount. */
    private JsonObject wallet(long me) {
        JsonObject wallet = table("fsewallet").get(me);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("amount", 0.0);
            table("fsewallet").put(me, wallet);
        }
        return wallet;
    }

    /** The user's wallet records as a plain HTML list, one line each: time and amount. */
    private static Response walletDetailPage(JsonArray records) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Wallet details</title></head><body><ul>");
        for (JsonElement record : records) {
            html.append("<li>").append(escapeHtml(text(record.getAsJsonObject(), "timestamp")))
                    .append(" ").append(escapeHtml(text(record.getAsJsonObject(), "amount"))).append("</li>");
        }
        Response response = new Response(200, null);
        response.bytes = html.append("</ul></body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        response.headers.add(new String[]{"Content-Type", "text/html; charset=utf-8"});
        return response;
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** Billing stand-in: unpaid unless a test has called BackendServer.setPaymentsSucceed(true). */
    private Response pay(Request r, long me) {
        if (!paymentsSucceed) return Response.error(402, "Payment not completed.");
        if (r.path.equals("/fscharge-group-pay/") && chargeMember(r, me, 1) == null) return Response.error(400, "group", "No such paid group.");
        JsonObject payment = copyFields(r.body);
        long id = newId();
        payment.addProperty("id", id);
        payment.addProperty("user", me);
        payment.addProperty("paid", true);
        table(r.path.substring(1, r.path.length() - 1)).put(id, payment);
        if (r.path.equals("/fsorder-pay/")) {
            // The paid orders: their ids joined by "-" (FSOrderItem.genOrderString).
            for (String orderId : String.valueOf(r.param("order")).split("-")) {
                JsonObject order = number(orderId) == null ? null : table("fsorder").get(number(orderId));
                if (order != null && order.get("buyer").getAsLong() == me) order.addProperty("status", "paid");
            }
        }
        if (r.path.equals("/fsewallet-recharge/")) {
            double amount = r.param("amount") == null ? 0 : Double.parseDouble(r.param("amount"));
            JsonObject wallet = wallet(me);
            wallet.addProperty("amount", wallet.get("amount").getAsDouble() + amount);
            JsonObject detail = new JsonObject();
            long detailId = newId();
            detail.addProperty("id", detailId);
            detail.addProperty("user", me);
            detail.addProperty("amount", amount);
            detail.addProperty("type", 0);
            detail.addProperty("timestamp", now());
            table("fsewallet-detail").put(detailId, detail);
        }
        return Response.json(201, payment);
    }

    /**
     * group=G of a paid group: the user's paid (status 1, for its period_days) or trial (status 0, for its
     * try_minutes) membership (FSChargeGroupMemberRecord); a user not yet in the group joins and likes it.
     */
    private JsonObject chargeMember(Request r, long me, int status) {
        Long groupId = number(r.param("group"));
        JsonObject group = groupId == null ? null : table("fsgroup").get(groupId);
        JsonObject args = groupId == null ? null : table("fscharge-group-args").get(groupId);
        if (group == null || args == null) return null;
        if (memberOf(groupId, me) == null) {
            addMember(groupId, me, "active");
            likeGroup(group, me);
        }
        long seconds = status == 1 ? args.get("period_days").getAsLong() * 86400 : args.get("try_minutes").getAsLong() * 60;
        JsonObject record = new JsonObject();
        long id = newId();
        record.addProperty("id", id);
        record.addProperty("group", groupId);
        record.addProperty("user", me);
        record.addProperty("status", status);
        record.addProperty("expire_at", at(System.currentTimeMillis() + seconds * 1000));
        table("fscharge-group-member").put(id, record);
        return record;
    }

    // Every other resource: /name/ lists (filtered by query fields) and creates, /name/ID/ reads,
    // changes and deletes.

    private Response resource(Request r, long me, String name, Long id) {
        TreeMap<Long, JsonObject> rows = table(name);
        if (id == null) {
            switch (r.method) {
                case "GET": {
                    // The user's own collections ("mine", "my...", addresses, cards, paid memberships) list only the user's rows.
                    boolean own = name.contains("mine") || name.startsWith("fsmy") || name.equals("fsaddress") || name.equals("fscard-edit")
                            || name.equals("fscharge-group-member");
                    JsonArray list = new JsonArray();
                    for (JsonObject row : rows.values()) {
                        if (own && !String.valueOf(me).equals(text(row, "user"))) continue;
                        if (matches(row, r.query)) list.add(row);
                    }
                    return PAGED.contains(name) || r.query.containsKey("page") ? paged(r, list) : Response.json(200, list);
                }
                case "POST": {
                    if (name.equals("fsaddress")) {
                        // A new address (FSAddress) needs each field; a blank one is refused as field -> messages (FSAddressError).
                        JsonElement city = r.body.get("city");
                        for (String field : new String[]{"acceptor", "phone", "city", "detailed"}) {
                            String value = !field.equals("city") ? text(r.body, field) : city != null && city.isJsonObject() ? text(city.getAsJsonObject(), "name") : "";
                            if (value.trim().isEmpty()) return Response.json(400, Collections.singletonMap(field, Collections.singletonList("This field may not be blank.")));
                        }
                    }
                    JsonObject row = copyFields(r.body);
                    if (r.json != null && r.json.isJsonArray()) row.add("items", r.json);
                    long newId = newId();
                    row.addProperty("id", newId);
                    if (!row.has("user")) row.addProperty("user", me);
                    row.addProperty("create_at", now());
                    if (name.equals("fscard-edit")) row.addProperty("code", BackendServer.token()); // a card's check code (FSCardEdit.Get), in its QR
                    rows.put(newId, row);
                    return Response.json(201, row);
                }
                default:
                    return Response.error(405, "Method \"" + r.method + "\" not allowed.");
            }
        }
        JsonObject row = rows.get(id);
        if (row == null) return Response.error(404, "Not found.");
        if (!r.method.equals("GET") && row.has("user") && row.get("user").isJsonPrimitive()
                && !row.get("user").getAsString().equals(String.valueOf(me))) {
            return Response.error(403, "You do not have permission to perform this action.");
        }
        switch (r.method) {
            case "GET":
                return Response.json(200, row);
            case "PUT":
            case "PATCH":
                for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                    if (!e.getKey().equals("id") && !e.getKey().equals("csrfmiddlewaretoken")) row.add(e.getKey(), e.getValue());
                }
                return Response.json(200, row);
            case "DELETE":
                rows.remove(id);
                return new Response(204, null);
            default:
                return Response.error(405, "Method \"" + r.method + "\" not allowed.");
        }
    }

    private static Response paged(Request r, JsonArray list) {
        if (r.query.containsKey("nopage")) return Response.json(200, list);
        return Response.json(200, page(r, list));
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean matches(JsonObject row, Map<String, String> query) {
        for (Map.Entry<String, String> q : query.entrySet()) {
            if (q.getKey().equals("page") || q.getKey().equals("nopage") || q.getKey().equals("page_size")) continue;
            JsonElement value = row.get(q.getKey());
            if (value == null || value.isJsonNull()) continue;
            if (!(value.isJsonPrimitive() ? value.getAsString() : value.toString()).equals(q.getValue())) return false;
        }
        return true;
    }

    /** One page of 20, with absolute links to its neighbours as the app follows them. */
    private static JsonObject page(Request r, JsonArray all) {
        int size = 20;
        Long asked = number(r.query.get("page"));
        int page = Math.max(1, asked == null ? 1 : asked.intValue());
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) results.add(all.get(i));
        JsonObject paged = new JsonObject();
        paged.addProperty("count", all.size());
        paged.add("next", all.size() > page * size ? new JsonPrimitive(pageUrl(r, page + 1)) : null);
        paged.add("previous", page > 1 ? new JsonPrimitive(pageUrl(r, page - 1)) : null);
        paged.add("results", results);
        return paged;
    }

    private static String pageUrl(Request r, int page) {
        StringBuilder url = new StringBuilder("http://").append(r.host).append(r.path).append("?page=").append(page);
        for (Map.Entry<String, String> q : r.query.entrySet()) {
            if (q.getKey().equals("page")) continue;
            url.append('&').append(BackendServer.encode(q.getKey()));
            if (!q.getValue().isEmpty()) url.append('=').append(BackendServer.encode(q.getValue()));
        }
        return url.toString();
    }

    // Helpers

    private TreeMap<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new TreeMap<>());
    }

    private static java.util.List<JsonObject> filterRows(TreeMap<Long, JsonObject> rows, String field, long value) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject row : rows.values()) {
            if (row.has(field) && row.get(field).getAsLong() == value) list.add(row);
        }
        return list;
    }

    private JsonArray filter(TreeMap<Long, JsonObject> rows, String field, long value) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.values()) {
            if (row.has(field) && row.get(field).getAsLong() == value) list.add(row);
        }
        return list;
    }

    private static JsonArray listOf(JsonObject item) {
        JsonArray list = new JsonArray();
        if (item != null) list.add(item);
        return list;
    }

    private static JsonObject copyFields(JsonObject body) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("csrfmiddlewaretoken")) copy.add(e.getKey(), e.getValue());
        }
        return copy;
    }

    private static JsonObject message(String detail) {
        JsonObject object = new JsonObject();
        object.addProperty("detail", detail);
        return object;
    }

    private static Long number(String text) {
        try {
            return text == null ? null : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private long newId() {
        return nextId++;
    }

    private static String now() {
        return at(System.currentTimeMillis());
    }

    private static String at(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}

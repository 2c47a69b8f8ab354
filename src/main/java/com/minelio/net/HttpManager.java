/*
 * Every call ends in perform, which builds an Apache request for the given method, adds headers
 * and a JSON body, and stores the status and body text in the ApiResponse, or 900 on any failure.
 * execute, send, request and sendPatch go through run, which uses the handler to choose between a
 * call on the caller's thread and a background call followed by ApiArgs.execute. fetch and load
 * are blocking GETs that return the result object they filled. The eager singleton is also what
 * FriendshipDeletion uses.
 */
package com.minelio.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.request.ApiRequest;
import com.minelio.commonutil.api.request.ApiRequestBase;
import com.minelio.commonutil.http.request.JsonApiRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.chat.FSContactsDetect;
import com.minelio.model.chat.FSFriendMine;
import com.minelio.model.like.FSFavoUpdate;
import com.minelio.model.shop.FSShop;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSGroupMine;
import com.minelio.model.social.FSOrgMineOrganization;
import com.minelio.model.user.FSGroupMemberAlias;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.user.GroupUser;
import com.minelio.net.result.ApiResult;
import com.minelio.net.result.ListResult;
import com.minelio.net.result.ObjectResult;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs the request family over HttpApi's client (same cookies and session). A request without a
 * handler runs on the caller's thread and the answer is in the response when the call returns; a
 * request with one runs in the background and its handler gets the ApiArgs.
 */
public class HttpManager {
    private static final String TAG = "HttpManager";
    private static final HttpManager instance = new HttpManager();

    public static HttpManager getInstance() {
        return instance;
    }

    /**
     * execute, send and request behave the same and use the request's own method; only sendPatch
     * forces PATCH.
     */
    public void execute(@NonNull ApiRequestBase request, @NonNull ApiResponse response) {
        run(request, response, request.getMethod());
    }

    public void send(@NonNull ApiRequestBase request, @NonNull ApiResponse response) {
        run(request, response, request.getMethod());
    }

    public void request(@NonNull ApiRequestBase request, @NonNull ApiResponse response) {
        run(request, response, request.getMethod());
    }

    public void sendPatch(@NonNull ApiRequestBase request, @NonNull ApiResponse response) {
        run(request, response, "PATCH");
    }

    /** The parsed model of a successful answer, or null. */
    @Nullable
    public Object parseResponse(@NonNull ApiResponse response) {
        // A failed answer gives null even when it carried data.
        return response.isSuccess() ? response.getData() : null;
    }

    @Nullable
    public Object getResult(@NonNull ApiResponse response) {
        return parseResponse(response);
    }

    // Objects for the caches

    public ApiResponse fetchUserBrief(long id) {
        return fetch("https://api.service.example/fsuser-brief/", id, new ObjectResult<>(FSUserBrief.class));
    }

    public ApiResponse fetchGroup(long id) {
        return fetch("https://api.service.example/fsgroup/", id, new ObjectResult<>(FSGroup.class));
    }

    public ApiResponse fetchActivity(long id) {
        return fetch("https://api.service.example/fsactivity-list/", id, new ObjectResult<>(FSActivity.class));
    }

    public ApiResponse fetchShop(long id) {
        return fetch("https://api.service.example/fsshop/", id, new ObjectResult<>(FSShop.class));
    }

    /** The member's alias in a group, as a GroupUser. */
    public ApiResponse fetchGroupUser(final long groupId, final long userId) {
        // Only the first alias is kept, and an empty list leaves groupUser null; getData returns
        // that GroupUser instead of the list.
        ApiResult result = new ApiResult() {
            private GroupUser groupUser;

            @Override
            protected void parse(@Nullable String body) {
                List<FSGroupMemberAlias> aliases = JsonUtils.fromJson(body, new TypeToken<List<FSGroupMemberAlias>>() {});
                groupUser = Utils.isCollectionEmpty(aliases) ? null : new GroupUser(userId, groupId, aliases.get(0).getAlias());
            }

            @Nullable
            @Override
            public Object getData() {
                return groupUser;
            }
        };
        // A single id is never an empty list, so the call here is never null. It has no handler,
        // so the result is filled when execute returns.
        execute(createGroupMembersCall(groupId, Collections.singletonList(userId), null, 0, 0, null), result);
        return result;
    }

    public ApiResponse fetchGroupMembers(long groupId, @NonNull List<Long> userIds) {
        ListResult<FSGroupMemberAlias> result = createMemberAliasListResult();
        ApiRequestBase call = createGroupMembersCall(groupId, userIds, null, 0, 0, null);
        // An empty id list gives no call, and the result is returned without ever being filled.
        if (call != null) {
            execute(call, result);
        }
        return result;
    }

    // Group members

    /** The alias query for some members of a group, or null when no id is given. */
    @Nullable
    public ApiRequestBase createGroupMembersCall(long groupId, @Nullable List<Long> userIds, @Nullable Handler handler, int what, int arg2, @Nullable Object extra) {
        if (Utils.isCollectionEmpty(userIds)) {
            return null;
        }
        ApiRequest request = new ApiRequest(handler, "https://api.service.example/fsgroup-member-alias-query/", what, arg2, extra);
        request.addParam("group", groupId);
        // The ids are joined with commas, so [3, 7] becomes "3,7".
        request.addParam("members", TextUtils.join(",", userIds));
        request.addParam("expand");
        return request;
    }

    public ListResult<FSGroupMemberAlias> createMemberAliasListResult() {
        return new ListResult<>(new TypeToken<List<FSGroupMemberAlias>>() {});
    }

    /** The answer of a createGroupMembersCall, or null for any other kind. */
    @Nullable
    @SuppressWarnings("unchecked")
    public ListResult<FSGroupMemberAlias> getMemberAliasListResult(@Nullable ApiResponse response) {
        // Generic types are erased at runtime, so any ListResult passes this check whatever its
        // element type.
        return response instanceof ListResult ? (ListResult<FSGroupMemberAlias>) response : null;
    }

    // The user's own lists

    public ListResult<FSFriendMine> getFriendList() {
        // Like all load calls, this is a blocking GET on the caller's thread.
        return load("https://api.service.example/fsfriend-mine/", new ListResult<>(new TypeToken<List<FSFriendMine>>() {}));
    }

    public ListResult<FSGroupMine> getGroupMines() {
        return load("https://api.service.example/fsgroup-mine-v1.7.0/", new ListResult<>(new TypeToken<List<FSGroupMine>>() {}));
    }

    public ListResult<FSOrgMineOrganization> getOrgMineOrganizations() {
        return load("https://api.service.example/fsorg-mine-organization/", new ListResult<>(new TypeToken<List<FSOrgMineOrganization>>() {}));
    }

    /** The user's membership of a group (the group id, not the membership id). */
    public ObjectResult<FSGroupMine> createGroupMine(long groupId) {
        // This is a GET that reads the membership; nothing is created.
        return load("https://api.service.example/fsgroup-mine-v1.7.0/" + groupId + "/?use_group=1", new ObjectResult<>(FSGroupMine.class));
    }

    public ObjectResult<FSGroupMine> removeGroupMine(long groupId) {
        ObjectResult<FSGroupMine> result = new ObjectResult<>(FSGroupMine.class);
        // A null body makes perform send a plain HttpDelete.
        perform("https://api.service.example/fsgroup-mine/" + groupId + "/?use_group=1", "DELETE", null, result);
        return result;
    }

    /** Turns off message notifications of the user's membership of a group. */
    public ObjectResult<FSGroupMine> muteGroupMine(long groupId) {
        ObjectResult<FSGroupMine> result = new ObjectResult<>(FSGroupMine.class);
        perform("https://api.service.example/fsgroup-mine/" + groupId + "/?use_group=1", "PATCH", "{\"notify_msg\":false}", result);
        return result;
    }

    /** Which of the phones in {"phones":[...]} belong to users. */
    public ListResult<FSContactsDetect> detectContacts(@NonNull String phonesJson) {
        ListResult<FSContactsDetect> result = new ListResult<>(new TypeToken<List<FSContactsDetect>>() {});
        // The JSON is sent as given, so the caller must build the {"phones":[...]} text.
        perform("https://api.service.example/fscontacts-detect/", "POST", phonesJson, result);
        return result;
    }

    public ApiResponse updateFavos(@NonNull List<FSFavoUpdate.FSFavoUpdateItem> updates) {
        FSFavoUpdate.Post post = new FSFavoUpdate.Post();
        post.setUpdates(updates);
        ObjectResult<FSFavoUpdate.Post> result = new ObjectResult<>(FSFavoUpdate.Post.class);
        // The answer is parsed as the same Post type that was sent.
        perform("https://api.service.example/fsmyfavo-update/", "POST", JsonUtils.simpleToJson(post), result);
        return result;
    }

    /** A deletion of a friendship to run later; its run gives the errors, none when it is gone. */
    public FriendshipDeletion deleteFriendship(long friendshipId) {
        // Nothing is sent until execute is called.
        return new FriendshipDeletion(friendshipId);
    }

    public static class FriendshipDeletion {
        private final long friendshipId;

        FriendshipDeletion(long friendshipId) {
            this.friendshipId = friendshipId;
        }

        /** Deletes it now; a friendship the server no longer has counts as deleted. */
        @NonNull
        public List<String> execute() {
            ObjectResult<FSFriendMine> result = new ObjectResult<>(FSFriendMine.class);
            instance.perform("https://server.example/fsfriend/" + friendshipId + "/", "DELETE", null, result);
            List<String> errors = new ArrayList<>();
            // Status 404 counts as done. Any other failure, including 900, adds one text; for
            // example, status 500 gives "delete friendship 12: 500".
            if (!result.isSuccess() && result.getCode() != 404) {
                errors.add("delete friendship " + friendshipId + ": " + result.getCode());
            }
            return errors;
        }
    }

    // Running requests

    private <R extends ApiResponse> R fetch(String url, long id, R result) {
        // The id is placed between the URL and a trailing slash, so the URL must end in "/". For
        // example, ".../fsgroup/" with id 5 gives ".../fsgroup/5/".
        return load(url + id + "/", result);
    }

    private <R extends ApiResponse> R load(String url, R result) {
        perform(url, "GET", null, result);
        return result;
    }

    private void run(@NonNull final ApiRequestBase request, @NonNull final ApiResponse response, final String method) {
        // Without a handler, the response is filled before this method returns.
        if (request.getHandler() == null) {
            perform(request.getUrl(), method, request.getBody(), response);
            return;
        }
        // The dispatch runs only after perform has filled the response. For a JsonApiRequest, the
        // request it wraps is what ApiArgs receives.
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                perform(request.getUrl(), method, request.getBody(), response);
                ApiArgs.execute(request instanceof JsonApiRequest ? ((JsonApiRequest) request).getRequest() : request, response);
            }
        });
    }

    /** Sends one request and puts its answer in response (code 900 when none came). */
    void perform(@Nullable String url, String method, @Nullable String json, @NonNull ApiResponse response) {
        // With no URL or no client yet, nothing is sent and the answer is 900 with a null body.
        if (url == null || HttpApi.httpClient == null) {
            response.setResult(RequestHandler.NO_RESPONSE, null);
            return;
        }
        Logger2.debug(method + " URL:", url);
        try {
            URI uri = new URI(HttpApi.resolveUrl(url));
            HttpRequestBase http;
            // Any method other than POST, PATCH or DELETE becomes a GET; a null method throws
            // inside the try and ends as 900.
            switch (method) {
                case "POST":
                    http = new HttpPost(uri);
                    break;
                case "PATCH":
                    http = new PatchRequest(uri);
                    break;
                case "DELETE":
                    // HttpDelete cannot carry an entity, so DeleteRequest is used only when there
                    // is a body.
                    http = json == null ? new HttpDelete(uri) : new DeleteRequest(uri);
                    break;
                default:
                    http = new HttpGet(uri);
            }
            // The Referer header is the URL as passed, before resolveUrl.
            http.addHeader("Referer", url);
            String csrfToken = FanShopApplication.getRefreshToken();
            // The token header is left out when the token is null or empty.
            if (!TextUtils.isEmpty(csrfToken)) {
                http.addHeader("X-CSRFToken", csrfToken);
            }
            // A body given with a GET is dropped, because only entity-carrying requests accept it.
            if (json != null && http instanceof HttpEntityEnclosingRequestBase) {
                http.addHeader("Content-Type", "application/json;charset=UTF-8");
                ((HttpEntityEnclosingRequestBase) http).setEntity(new StringEntity(json, "UTF-8"));
            }
            HttpResponse httpResponse = HttpApi.httpClient.execute(http);
            // The body is read in full for every status, errors included; it is null only when the
            // answer has no entity.
            String body = httpResponse.getEntity() == null ? null : EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            response.setResult(httpResponse.getStatusLine().getStatusCode(), body);
        } catch (Exception e) {
            Logger2.error(TAG, method + " " + url + ": " + e);
            response.setResult(RequestHandler.NO_RESPONSE, null);
        }
    }
}

/*
 * Loads and caches the parts of one group's data from the server: the group record, its tags,
 * owner, charge arguments, shop, the current user's role, the user's own group record and the
 * charge member list. Each result is reported to one optional listener. Every inner loader builds
 * its request with the shared callback and its own request id and sends it through HttpManager.
 * GroupInfoCallback then routes the reply by that id back to the loader's onSuccess or onFailure.
 * Most loaders read the group id held here, so setGroupId should come before loading. When the
 * group record arrives, the group loader starts the owner and shop loaders, which read ids from
 * the stored group, and for charge groups also the args and member loaders.
 */
package com.minelio.like.group;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.ApiParamRequest;
import com.minelio.commonutil.http.request.ApiQueryRequest;
import com.minelio.commonutil.api.request.ApiRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.like.FSGroupMyRole;
import com.minelio.model.shop.FSShop;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSGroupMine;
import com.minelio.model.social.FSGroupTags;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.model.social.charge.FSChargeGroupArgs;
import com.minelio.model.social.charge.FSChargeGroupMemberRecord;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.net.HttpManager;
import com.minelio.net.RequestHandler;
import com.minelio.net.result.FileResult;
import com.minelio.net.result.ListResult;
import com.minelio.net.result.ObjectResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GroupInfoManager {

    @Nullable
    private GroupInfoListener listener = null;
    /**
     * One callback instance serves every loader and tells replies apart only by request id, so
     * each loader's id must be distinct and must appear in both switches of GroupInfoCallback.
     */
    private final GroupInfoCallback callback = new GroupInfoCallback(this);
    /**
     * Starts at the illegal id, so a request sent before setGroupId carries that id.
     */
    private long groupId = FSGroup.getIllegalId_long();
    private final UserPoolInGroup userPool = new UserPoolInGroup();
    private final GroupLoader groupLoader = new GroupLoader();
    private final TagsLoader tagsLoader = new TagsLoader();
    private final OwnerLoader ownerLoader = new OwnerLoader();
    private final ArgsLoader argsLoader = new ArgsLoader();
    private final ShopLoader shopLoader = new ShopLoader();
    private RoleLoader roleLoader = new RoleLoader();
    private MineLoader mineLoader = new MineLoader();
    private MembersLoader membersLoader = new MembersLoader();

    // Returns the response's result code, or 900 when there is no response.
    public static int handleResult(@Nullable ApiResponse apiResponse, boolean log) {
        int code;
        if (apiResponse == null) {
            code = 900;
            // Logging is optional so a caller can get the code without reporting it; every loader
            // in this file passes true.
            if (log) {
                RequestHandler.onNoResponse();
            }
        } else {
            code = apiResponse.getCode();
            if (log) {
                FileResult.onResponseError(apiResponse);
            }
        }
        return code;
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * Resets the user pool to the new group and seeds it with the current user's entry. Cached
     * loader data and loading flags are left as they were, so values from an earlier group stay
     * readable until each loader's next reply replaces them.
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
        userPool.clear();
        userPool.setGroupId(groupId);
        userPool.getOrNewOne(FanShopApplication.getCurrentUserId());
    }

    public void setListener(@Nullable GroupInfoListener listener) {
        this.listener = listener;
    }

    public UserPoolInGroup getUserPool() {
        return userPool;
    }

    public GroupLoader getGroupLoader() {
        return groupLoader;
    }

    public TagsLoader getTagsLoader() {
        return tagsLoader;
    }

    public OwnerLoader getOwnerLoader() {
        return ownerLoader;
    }

    public ArgsLoader getArgsLoader() {
        return argsLoader;
    }

    public ShopLoader getShopLoader() {
        return shopLoader;
    }

    public RoleLoader getRoleLoader() {
        return roleLoader;
    }

    public MineLoader getMineLoader() {
        return mineLoader;
    }

    public MembersLoader getMembersLoader() {
        return membersLoader;
    }

    /**
     * Each method receives the manager and a result code. On success this is the response's own
     * code; on failure it comes from handleResult, which gives 900 when no response or no usable
     * data arrived.
     */
    public interface GroupInfoListener {
        void onGroupLoaded(@NonNull GroupInfoManager groupInfo, int resultCode);

        void onTagsLoaded(@NonNull GroupInfoManager groupInfo, int resultCode);

        void onOwnerLoaded(@NonNull GroupInfoManager groupInfo, int resultCode);

        void onArgsLoaded(@NonNull GroupInfoManager groupInfo, int resultCode);

        void onShopLoaded(@NonNull GroupInfoManager groupInfo, int resultCode);

        void onRoleLoaded(@NonNull GroupInfoManager groupInfo, int resultCode);

        void onMineLoaded(@NonNull GroupInfoManager groupInfo, int resultCode);

        void onMembersLoaded(@NonNull GroupInfoManager groupInfo, int resultCode);
    }

    /**
     * Per-loader state. loading says the caller wants this data. loadFinished is set true by load
     * just before a request goes out and back to false by onSuccess or onFailure, so while it is
     * true a request is outstanding.
     */
    public abstract class GroupDataLoader {

        private boolean loading = false;
        private boolean loadFinished = false;

        protected void onSuccess(@NonNull ApiResponse apiResponse) {
        }

        public void setLoading(boolean loading) {
            setLoading(loading, true);
        }

        /**
         * Only a change of the flag has any effect. Switching it on with doLoad calls load at once
         * without checking isLoadFinished: repeated setLoading(true) calls send one request, but
         * an off-then-on sequence sends another even while one is outstanding.
         */
        public void setLoading(boolean loading, boolean doLoad) {
            if (this.loading == loading) {
                return;
            }
            this.loading = loading;
            if (loading && doLoad) {
                load();
            }
        }

        public boolean isLoading() {
            return loading;
        }

        protected void onFailure(@Nullable ApiResponse apiResponse) {
        }

        protected void setLoadFinished(boolean b) {
            this.loadFinished = b;
        }

        public boolean isLoadFinished() {
            return loadFinished;
        }

        /**
         * The base version sends nothing; every loader overrides it to send its request and calls
         * this first.
         */
        public void load() {
        }

        /**
         * Sends only when loading is on and no request is outstanding. With loading true and
         * loadFinished false it calls load; with loading false it does nothing, so
         * GroupLoader.setGroup does not start a loader the caller never switched on.
         */
        public void loadIfNeeded() {
            if (!isLoading() || isLoadFinished()) {
                return;
            }
            load();
        }

    }

    /**
     * Fetches the group record itself; its arrival drives the dependent loaders through setGroup.
     */
    public class GroupLoader extends GroupDataLoader {

        @Nullable
        private FSGroup group = null;

        @Override
        protected void onSuccess(@NonNull ApiResponse apiResponse) {
            super.onSuccess(apiResponse);
            // Cleared before the data check, so the no-data path also leaves the loader able to
            // send again.
            setLoadFinished(false);
            ObjectResult result = (ObjectResult) apiResponse;
            FSGroup group = (FSGroup) result.getData();
            // A reply without a group object is treated as a failure, so the listener receives 900
            // from handleResult instead of the response's code.
            if (group == null) {
                onFailure(null);
                return;
            }
            // The group is written to the local database before it is stored in memory and before
            // the listener hears of it.
            group.getDbHelper().insertOrReplace();
            setGroup(group);
            // By the time the listener runs, setGroup has already started the dependent loaders.
            if (listener != null) {
                listener.onGroupLoaded(GroupInfoManager.this, result.getCode());
            }
        }

        /**
         * Outside callers may also supply a group here. A non-null group triggers the same
         * dependent loads as a server reply, while null only clears the stored group.
         */
        public void setGroup(@Nullable FSGroup group) {
            this.group = group;
            if (group == null) {
                return;
            }
            // Owner and shop are requested for every group because their ids come from this
            // record. Args and members are requested only when the group is of the charge type.
            getOwnerLoader().loadIfNeeded();
            getShopLoader().loadIfNeeded();
            if (group.isTypeCharge()) {
                getArgsLoader().loadIfNeeded();
                getMembersLoader().loadIfNeeded();
            }
        }

        @Override
        protected void onFailure(@Nullable ApiResponse apiResponse) {
            super.onFailure(apiResponse);
            setLoadFinished(false);
            int code = handleResult(apiResponse, true);
            if (listener != null) {
                listener.onGroupLoaded(GroupInfoManager.this, code);
            }
        }

        @Override
        public void load() {
            super.load();
            // Marked before sending so that loadIfNeeded will not send a second request while this
            // one is outstanding.
            setLoadFinished(true);
            ApiRequest request = new ApiRequest(callback, "https://api.service.example/fsgroup/", R.id.ks, getGroupId());
            ObjectResult result = new ObjectResult(FSGroup.class);
            HttpManager.getInstance().send(request, result);
        }

        @Nullable
        public FSGroup getGroup() {
            return group;
        }

    }

    public class TagsLoader extends GroupDataLoader {

        @Nullable
        private String tags = null;

        @Override
        protected void onSuccess(@NonNull ApiResponse apiResponse) {
            super.onSuccess(apiResponse);
            setLoadFinished(false);
            ObjectResult result = (ObjectResult) apiResponse;
            FSGroupTags.Get tags = (FSGroupTags.Get) result.getData();
            // Either a missing tags object or a null tag string counts as no data and ends in
            // onFailure.
            String tagStr = tags == null ? null : tags.getTags();
            if (tagStr == null) {
                onFailure(null);
                return;
            }
            setTags(tagStr);
            if (listener != null) {
                listener.onTagsLoaded(GroupInfoManager.this, result.getCode());
            }
        }

        public void setTags(@Nullable String tags) {
            this.tags = tags;
        }

        @Override
        protected void onFailure(@Nullable ApiResponse apiResponse) {
            super.onFailure(apiResponse);
            setLoadFinished(false);
            int code = handleResult(apiResponse, true);
            if (listener != null) {
                listener.onTagsLoaded(GroupInfoManager.this, code);
            }
        }

        @Override
        public void load() {
            super.load();
            setLoadFinished(true);
            ApiRequest request = new ApiRequest(callback, "https://api.service.example/fsgroup-tags/", R.id.ky, getGroupId());
            ObjectResult result = new ObjectResult(FSGroupTags.Get.class);
            HttpManager.getInstance().send(request, result);
        }

    }

    public class OwnerLoader extends GroupDataLoader {

        @Nullable
        private FSUserBrief owner = null;

        @Override
        protected void onSuccess(@NonNull ApiResponse apiResponse) {
            super.onSuccess(apiResponse);
            setLoadFinished(false);
            ObjectResult result = (ObjectResult) apiResponse;
            FSUserBrief owner = (FSUserBrief) result.getData();
            if (owner == null) {
                onFailure(null);
                return;
            }
            setOwner(owner);
            if (listener != null) {
                listener.onOwnerLoaded(GroupInfoManager.this, result.getCode());
            }
        }

        public void setOwner(@Nullable FSUserBrief owner) {
            this.owner = owner;
        }

        @Override
        protected void onFailure(@Nullable ApiResponse apiResponse) {
            super.onFailure(apiResponse);
            setLoadFinished(false);
            int code = handleResult(apiResponse, true);
            if (listener != null) {
                listener.onOwnerLoaded(GroupInfoManager.this, code);
            }
        }

        @Override
        public void load() {
            super.load();
            // Returns without marking loadFinished when the group is not yet known or its owner id
            // is illegal. A later loadIfNeeded, for example from GroupLoader.setGroup, can then
            // still send the request.
            FSGroup group = getGroupLoader().getGroup();
            if (group == null) {
                return;
            }
            Long ownerId = group.getOwnerId();
            if (!FSUser.isLegalId(ownerId)) {
                return;
            }
            setLoadFinished(true);
            // This request is keyed by the owner's user id, not by the group id.
            ApiRequest request = new ApiRequest(callback, "https://api.service.example/fsuser-brief/", R.id.ld, ownerId.longValue());
            ObjectResult result = new ObjectResult(FSUserBrief.class);
            HttpManager.getInstance().send(request, result);
        }

    }

    public class ArgsLoader extends GroupDataLoader {

        @Nullable
        private FSChargeGroupArgs.Get args = null;

        @Override
        protected void onSuccess(@NonNull ApiResponse apiResponse) {
            super.onSuccess(apiResponse);
            setLoadFinished(false);
            ObjectResult result = (ObjectResult) apiResponse;
            FSChargeGroupArgs.Get args = (FSChargeGroupArgs.Get) result.getData();
            if (args == null) {
                onFailure(null);
                return;
            }
            setArgs(args);
            if (listener != null) {
                listener.onArgsLoaded(GroupInfoManager.this, result.getCode());
            }
        }

        public void setArgs(@Nullable FSChargeGroupArgs.Get args) {
            this.args = args;
        }

        @Override
        protected void onFailure(@Nullable ApiResponse apiResponse) {
            super.onFailure(apiResponse);
            setLoadFinished(false);
            int code = handleResult(apiResponse, true);
            if (listener != null) {
                listener.onArgsLoaded(GroupInfoManager.this, code);
            }
        }

        @Override
        public void load() {
            super.load();
            setLoadFinished(true);
            // Reads the manager's groupId field directly, which is the same value getGroupId
            // returns.
            ApiRequest request = new ApiRequest(callback, "https://api.service.example/fscharge-group-args/", R.id.kk, groupId);
            ObjectResult result = new ObjectResult(FSChargeGroupArgs.Get.class);
            HttpManager.getInstance().send(request, result);
        }

        @Nullable
        public FSChargeGroupArgs.Get getArgs() {
            return args;
        }

    }

    public class ShopLoader extends GroupDataLoader {

        @Nullable
        private FSShop shop = null;

        @Override
        protected void onSuccess(@NonNull ApiResponse apiResponse) {
            super.onSuccess(apiResponse);
            setLoadFinished(false);
            ObjectResult result = (ObjectResult) apiResponse;
            FSShop shop = (FSShop) result.getData();
            if (shop == null) {
                onFailure(null);
                return;
            }
            setShop(shop);
            if (listener != null) {
                listener.onShopLoaded(GroupInfoManager.this, result.getCode());
            }
        }

        public void setShop(@Nullable FSShop shop) {
            this.shop = shop;
        }

        @Override
        protected void onFailure(@Nullable ApiResponse apiResponse) {
            super.onFailure(apiResponse);
            setLoadFinished(false);
            int code = handleResult(apiResponse, true);
            if (listener != null) {
                listener.onShopLoaded(GroupInfoManager.this, code);
            }
        }

        @Override
        public void load() {
            super.load();
            FSGroup group = getGroupLoader().getGroup();
            // A missing group yields a null shop id, and only ids that FSShop.isLegalId accepts
            // reach the request. As in OwnerLoader, an early return leaves loadFinished false so
            // setGroup can retry.
            Integer shopId = group == null ? null : group.getShop();
            if (!FSShop.isLegalId(shopId)) {
                return;
            }
            long shopId_long = shopId;
            setLoadFinished(true);
            ApiRequest request = new ApiRequest(callback, "https://api.service.example/fsshop/", R.id.l7, shopId_long);
            ObjectResult result = new ObjectResult(FSShop.class);
            HttpManager.getInstance().send(request, result);
        }

    }

    public class RoleLoader extends GroupDataLoader {

        @Nullable
        private Integer role = null;

        @Override
        protected void onSuccess(@NonNull ApiResponse apiResponse) {
            super.onSuccess(apiResponse);
            setLoadFinished(false);
            ObjectResult result = (ObjectResult) apiResponse;
            FSGroupMyRole role = (FSGroupMyRole) result.getData();
            if (role == null) {
                onFailure(null);
                return;
            }
            // Only the role integer is kept, and it may itself be null even though the reply
            // object was present.
            setRole(role.getRole());
            if (listener != null) {
                listener.onRoleLoaded(GroupInfoManager.this, result.getCode());
            }
        }

        public void setRole(@Nullable Integer role) {
            this.role = role;
        }

        @Override
        protected void onFailure(@Nullable ApiResponse apiResponse) {
            super.onFailure(apiResponse);
            setLoadFinished(false);
            int code = handleResult(apiResponse, true);
            if (listener != null) {
                listener.onRoleLoaded(GroupInfoManager.this, code);
            }
        }

        @Override
        public void load() {
            super.load();
            setLoadFinished(true);
            // The role and member requests pass the group id as a query parameter named group
            // rather than as a constructor argument.
            ApiQueryRequest request = new ApiQueryRequest(callback, "https://api.service.example/fsgroup-my-role/", R.id.kx);
            request.putParam("group", getGroupId());
            ObjectResult result = new ObjectResult(FSGroupMyRole.class);
            HttpManager.getInstance().send(request, result);
        }

        @Nullable
        public Integer getRole() {
            return role;
        }

    }

    public class MembersLoader extends GroupDataLoader {

        @Nullable
        private List<FSChargeGroupMemberRecord.Get> members = null;

        @Override
        protected void onSuccess(@NonNull ApiResponse apiResponse) {
            super.onSuccess(apiResponse);
            setLoadFinished(false);
            // The cast matches the ListResult built in load. A null list counts as failure, while
            // an empty list is stored and reported as success.
            ListResult result = (ListResult) apiResponse;
            List<FSChargeGroupMemberRecord.Get> members = result.getList();
            if (members == null) {
                onFailure(null);
                return;
            }
            setMembers(members);
            if (listener != null) {
                listener.onMembersLoaded(GroupInfoManager.this, result.getCode());
            }
        }

        public void setMembers(@Nullable List<FSChargeGroupMemberRecord.Get> members) {
            this.members = members;
        }

        @Override
        protected void onFailure(@Nullable ApiResponse apiResponse) {
            super.onFailure(apiResponse);
            setLoadFinished(false);
            int code = handleResult(apiResponse, true);
            if (listener != null) {
                listener.onMembersLoaded(GroupInfoManager.this, code);
            }
        }

        @Override
        public void load() {
            super.load();
            setLoadFinished(true);
            ApiQueryRequest request = new ApiQueryRequest(callback, "https://api.service.example/fscharge-group-member/", R.id.kl);
            request.putParam("group", getGroupId());
            // The Gson TypeToken keeps the list's element type, which erasure would otherwise lose
            // during parsing.
            ListResult result = new ListResult<>(new TypeToken<List<FSChargeGroupMemberRecord.Get>>() {
            }, FSChargeGroupMemberRecord.Get.class);
            HttpManager.getInstance().send(request, result);
        }

        @Nullable
        public List<FSChargeGroupMemberRecord.Get> getMembers() {
            return members;
        }

    }

    public class MineLoader extends GroupDataLoader {

        @Nullable
        private GroupMine mine = null;

        @Override
        protected void onSuccess(@NonNull ApiResponse apiResponse) {
            super.onSuccess(apiResponse);
            setLoadFinished(false);
            ObjectResult result = (ObjectResult) apiResponse;
            FSGroupMine groupMine = (FSGroupMine) result.getData();
            if (groupMine == null) {
                onFailure(null);
                return;
            }
            // The raw reply is converted through GroupMineWrapper and the wrapper is persisted;
            // only the GroupMine it holds is kept in memory.
            GroupMineWrapper groupMineWrapper = GroupMineWrapper.from(groupMine);
            groupMineWrapper.getDbHelper().insertOrReplace();
            setMine(groupMineWrapper.getGroupMine());
            if (listener != null) {
                listener.onMineLoaded(GroupInfoManager.this, result.getCode());
            }
        }

        public void setMine(@Nullable GroupMine mine) {
            this.mine = mine;
        }

        @Override
        protected void onFailure(@Nullable ApiResponse apiResponse) {
            super.onFailure(apiResponse);
            setLoadFinished(false);
            int code = handleResult(apiResponse, true);
            if (listener != null) {
                listener.onMineLoaded(GroupInfoManager.this, code);
            }
        }

        @Override
        public void load() {
            super.load();
            setLoadFinished(true);
            ApiParamRequest request = new ApiParamRequest(callback, "https://api.service.example/fsgroup-mine-v1.7.0/", R.id.kw, getGroupId());
            request.addParam("use_group");
            ObjectResult result = new ObjectResult(FSGroupMine.class);
            HttpManager.getInstance().send(request, result);
        }

        @Nullable
        public GroupMine getMine() {
            return mine;
        }

    }

    /**
     * Being a static nested class, it holds the manager only through the ApiHandler reference.
     * Replies that arrive once that reference yields null are dropped.
     */
    private static final class GroupInfoCallback extends ApiHandler<GroupInfoManager> {

        public GroupInfoCallback(GroupInfoManager parent) {
            super(parent);
        }

        @Override
        protected boolean onSuccess(int requestId, @Nullable ApiArgs apiArgs) {
            // A success without arguments is rerouted to onFailure, which gives the loader a null
            // response and therefore code 900.
            if (apiArgs == null) {
                onFailure(requestId, null);
                return true;
            }
            GroupInfoManager parent = reference.get();
            if (parent == null) {
                return true;
            }
            ApiResponse apiResponse = apiArgs.getResponse();
            // Request ids not listed here are ignored, and every path reports the reply as handled
            // by returning true.
            switch (requestId) {
                case R.id.ks:
                    parent.getGroupLoader().onSuccess(apiResponse);
                    break;
                case R.id.ky:
                    parent.getTagsLoader().onSuccess(apiResponse);
                    break;
                case R.id.ld:
                    parent.getOwnerLoader().onSuccess(apiResponse);
                    break;
                case R.id.kk:
                    parent.getArgsLoader().onSuccess(apiResponse);
                    break;
                case R.id.l7:
                    parent.getShopLoader().onSuccess(apiResponse);
                    break;
                case R.id.kx:
                    parent.getRoleLoader().onSuccess(apiResponse);
                    break;
                case R.id.kw:
                    parent.getMineLoader().onSuccess(apiResponse);
                    break;
                case R.id.kl:
                    parent.getMembersLoader().onSuccess(apiResponse);
                    break;
            }
            return true;
        }

        @Override
        protected boolean onFailure(int requestId, @Nullable ApiArgs apiArgs) {
            // The failure is logged before the parent check, so it is logged even when the manager
            // is gone.
            logFailure("GroupInfo", apiArgs);
            GroupInfoManager parent = reference.get();
            if (parent == null) {
                return true;
            }
            ApiResponse apiResponse = apiArgs == null ? null : apiArgs.getResponse();
            switch (requestId) {
                case R.id.ks:
                    parent.getGroupLoader().onFailure(apiResponse);
                    break;
                case R.id.ky:
                    parent.getTagsLoader().onFailure(apiResponse);
                    break;
                case R.id.ld:
                    parent.getOwnerLoader().onFailure(apiResponse);
                    break;
                case R.id.kk:
                    parent.getArgsLoader().onFailure(apiResponse);
                    break;
                case R.id.l7:
                    parent.getShopLoader().onFailure(apiResponse);
                    break;
                case R.id.kx:
                    parent.getRoleLoader().onFailure(apiResponse);
                    break;
                case R.id.kw:
                    parent.getMineLoader().onFailure(apiResponse);
                    break;
                case R.id.kl:
                    parent.getMembersLoader().onFailure(apiResponse);
                    break;
            }
            return true;
        }

    }

}

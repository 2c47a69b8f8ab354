/*
 * Presents an add menu: some buttons open screens directly (search, search all, add friend), one
 * opens the QR scanner once the camera permission is granted, and two first fetch a list from the
 * server and open a creation or organization-selection screen only when that list has fewer than
 * 1000 entries. Server replies come back through the static ResultHandler, keyed by request id,
 * which calls the activity's limit checks or failure hooks. Results from the creation and
 * selection screens arrive in handleActivityResult and are repacked into a CreateGroupResult, then
 * handed to finishWithResult with RESULT_OK. The handler is only created in onReady, so the list
 * requests depend on onReady having run before a click.
 */
package com.minelio.like.addmenu;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.PermissionUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.like.LikeSearchAllActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.shop.FSGroupEdit;
import com.minelio.model.shop.FSOrgGroupEdit;
import com.minelio.model.shop.FSShopApply;
import com.minelio.myzxing.ZxingCaptureActivity;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.AppUtils;
import com.minelio.custom.app.BaseAActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class LikeAddActivity extends BaseAActivity {
    private static final String logTag = "LikeAddActivity";

    //region [Interface&Class]
    public static class LikeAddArgs extends com.minelio.custom.app.BaseAActivity.ActivityLauncher {
        /**
         * Stays -1 when the launching intent has no "queriable_group_count" extra; openSearch
         * passes the value on unchanged.
         */
        public long queriableGroupCount = -1L;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return LikeAddActivity.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            this.queriableGroupCount = intent.getLongExtra("queriable_group_count", -1L);
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();

            if(null == bundle) {
                return null;
            }

            bundle.putLong("queriable_group_count", this.queriableGroupCount);

            return bundle;
        }
    }

    /**
     * Carries the outcome of a create or select flow as intent extras. Only the model that matches
     * the returned data type is set, and the other two stay null. Models travel as JSON strings
     * through AppUtils, so the writer (getExtras) and the reader (prepareIntent) must use the same
     * keys and classes.
     */
    public static class CreateGroupResult extends com.minelio.custom.app.BaseAActivity.ResultLauncher {
        public long groupId = -1L;
        public FSShopApply shopApply = null;
        public FSGroupEdit.PostResponse group = null;
        public FSOrgGroupEdit.PostResponse orgGroup = null;
        public boolean groupSuccess = false;

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            // A missing id falls back to FSShopApply's illegal id, not to the -1 used for the
            // field's initial value.
            this.groupId = intent.getLongExtra("create_group_id", FSShopApply.getIllegalId_long());
            this.shopApply = AppUtils.<FSShopApply>getJsonExtra(intent, "create_group_shop", FSShopApply.class);
            this.group = AppUtils.<FSGroupEdit.PostResponse>getJsonExtra(intent, "create_group_group", FSGroupEdit.PostResponse.class);
            this.orgGroup = AppUtils.<FSOrgGroupEdit.PostResponse>getJsonExtra(intent, "create_group_org_group", FSOrgGroupEdit.PostResponse.class);
            this.groupSuccess = intent.getBooleanExtra("create_group_group_success", false);
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();

            if(null == bundle) {
                return null;
            }

            bundle.putLong("create_group_id", this.groupId);
            // Null models are skipped, so on the reading side getJsonExtra finds no key for them.
            if(null != this.shopApply) {
                AppUtils.putJson(bundle, "create_group_shop", this.shopApply);
            }
            if(null != this.group) {
                AppUtils.putJson(bundle, "create_group_group", this.group);
            }
            if(null != this.orgGroup) {
                AppUtils.putJson(bundle, "create_group_org_group", this.orgGroup);
            }
            bundle.putBoolean("create_group_group_success", this.groupSuccess);

            return bundle;
        }
    }
    //endregion

    private View backButton;
    private View shopApplyButton;
    private View orgSelectButton;
    private View searchButton;
    private View searchAllButton;
    private View addFriendButton;
    private View scanQrButton;

    private long queriableGroupCount;

    private Handler handler;

    /**
     * Runs once the camera permission is granted; the scanner is started with request code 17877,
     * which handleActivityResult matches to pass the scan on.
     */
    private PermissionUtils.PermissionCallback permissionCallback = new PermissionUtils.DialogPermissionCallback(this) {
        @Override
        public void onPermissionGranted(String[] permissions, int requestCode) {
            Intent intent = new Intent();
            intent.setClass(LikeAddActivity.this, ZxingCaptureActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing scanner instance in
            // the task instead of stacking a second scanner.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LikeAddActivity.this.startActivityForResult(intent, 17877);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.bj;
    }

    @Override
    protected boolean parseIntent() {
        // If the base class rejects the intent, the count is never read and the screen does not
        // open.
        if(!super.parseIntent()) {
            return false;
        }

        Intent intent = this.getIntent();
        if(null == intent) {
            Logger2.d(logTag, "wrong input");
            return false;
        }

        LikeAddArgs args = new LikeAddArgs();
        args.prepareIntent(intent);
        this.queriableGroupCount = args.queriableGroupCount;

        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();

        // Every view id looked up here is also a case in handleClick.
        this.backButton = this.findViewById(R.id.p8);
        this.shopApplyButton = this.findViewById(R.id.tw);
        this.orgSelectButton = this.findViewById(R.id.tv);
        this.searchButton = this.findViewById(R.id.v1);
        this.searchAllButton = this.findViewById(R.id.v2);
        this.addFriendButton = this.findViewById(R.id.tf);
        this.scanQrButton = this.findViewById(R.id.uz);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        this.backButton.setOnClickListener(this);
        this.shopApplyButton.setOnClickListener(this);
        this.orgSelectButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.searchAllButton.setOnClickListener(this);
        this.addFriendButton.setOnClickListener(this);
        this.scanQrButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onReady() {
        super.onReady();

        // requestShopApplyList and requestGroupApplyList both pass this.handler, so a list request
        // made before onReady would carry a null handler.
        this.handler = new ResultHandler(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 17881) {
            if(PermissionUtils.verifyGrantResults(permissions, grantResults)) {
                this.permissionCallback.onPermissionGranted(permissions, requestCode);
            } else {
                this.permissionCallback.onPermissionRationale(permissions, requestCode);
            }
        }
    }

    /**
     * Reaches the activity only through activityRef, which can return null once the activity is
     * gone, so every call into it is guarded.
     */
    private static class ResultHandler extends RequestHandler<LikeAddActivity> {

        public ResultHandler(LikeAddActivity tActivity) {
            super(tActivity);
        }

        @Override
        protected boolean onResponseSuccess(int what, int code, String response, int paramsCode) {
            LikeAddActivity ownerActivity = this.activityRef.get();
            switch (what) {
                case R.id.l8:
                case R.id.l9:
                    try {
                        JSONArray array = new JSONArray(response);
                        int len = array.length();

                        if(null != ownerActivity) {
                            if(what == R.id.l8) {
                                ownerActivity.checkCreateGroupLimit(len);
                            } else {
                                ownerActivity.checkOrgGroupLimit(len);
                            }
                        }
                    } catch (JSONException e) {
                        // The toast is shown even when the activity is gone, since it needs no
                        // activity reference.
                        Utils.showResToast(R.string.us);

                        if(null != ownerActivity) {
                            if(what == R.id.l8) {
                                ownerActivity.onShopApplyFailed();
                            } else {
                                ownerActivity.onGroupApplyFailed();
                            }
                        }
                    }
                    break;
            }
            return true;
        }

        @Override
        protected boolean onResponseFailure(int what, int code, String response, int paramsCode) {
            LikeAddActivity ownerActivity = this.activityRef.get();
            switch (what) {
                case R.id.l8:
                case R.id.l9:
                    Utils.showResToast(R.string.us);

                    if(null != ownerActivity) {
                        if(what == R.id.l8) {
                            ownerActivity.onShopApplyFailed();
                        } else {
                            ownerActivity.onGroupApplyFailed();
                        }
                    }
                    break;
            }
            return true;
        }
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 17880:
            case 17909: {
                this.handleResultIntent(resultCode, intent);
            }
            break;
            case 17877: {
                if (resultCode == RESULT_OK) {
                    MainActivity.handleScanResult(this, resultCode, intent);
                    finish();
                }
            }
            break;
            default:
                return super.handleActivityResult(requestCode, resultCode, intent);
        }

        return true;
    }

    @Override
    public boolean handleClick(View view) {
        switch (view.getId()) {
            case R.id.p8: {
                this.onBackPressed();
            }
            break;
            case R.id.tw: {
                this.requestGroupApplyList();
            }
            break;
            case R.id.tv: {
                this.requestShopApplyList();
            }
            break;
            case R.id.v1: {
                this.openSearch();
            }
            break;
            case R.id.v2: {
                this.openSearchAll();
            }
            break;
            case R.id.tf: {
                this.openAddFriend();
            }
            break;
            case R.id.uz: {
                this.requestCameraPermission();
            }
            break;
            default:
                return super.handleClick(view);
        }

        return true;
    }

    /**
     * The menu closes only after RESULT_OK with a non-null intent; a cancel or an empty result
     * keeps it open so the user can pick another action.
     */
    private void handleResultIntent(int resultCode, Intent intent) {
        if(resultCode != RESULT_OK) {
            return;
        }

        if(null == intent) {
            return;
        }

        this.handleCreateGroupResult(intent);
        // finish runs even when handleCreateGroupResult returned early without producing a result.
        finish();
    }

    /**
     * Decodes the child screen's extras by "create_group_return_data_type": 1 is a shop apply, 2 a
     * group, 3 an org group, and any other value except -1 finishes with only the id and the
     * success flag. For example, type 2 with entity id 42 and valid group JSON sets groupId to 42,
     * sets group, and calls finishWithResult(RESULT_OK). Missing extras or an illegal id return
     * silently; a -1 type or entity JSON that cannot be parsed is only logged.
     */
    private void handleCreateGroupResult(Intent intent) {
        boolean _result = false;
        String _errorText = "wrong data";

        CreateGroupResult result = new CreateGroupResult();

        Bundle bundle = intent.getExtras();
        if(null == bundle) {
            return;
        }

        int dataType = bundle.getInt("create_group_return_data_type", -1);
        if(dataType != -1) {
            long id = bundle.getLong("entity_id", AbsModel.getIllegalId_long());
            if(AbsModel.isLegalId(id)) {
                result.groupId = id;

                String entity = bundle.getString("entity");
                result.groupSuccess = bundle.getBoolean("create_group_success", false);
                if(dataType == 1) {
                    FSShopApply shop = JsonUtils.<FSShopApply>fromJson(entity, FSShopApply.class);
                    if(null != shop) {
                        _result = true;
                        result.shopApply = shop;
                        // finishWithResult is called inside each branch, and only after the entity
                        // parsed to a non-null model.
                        result.finishWithResult(this, RESULT_OK);
                    } else {
                        _errorText = "wrong data";
                    }
                } else if(dataType == 2) {
                    FSGroupEdit.PostResponse group = JsonUtils.<FSGroupEdit.PostResponse>fromJson(entity, FSGroupEdit.PostResponse.class);
                    if(null != group) {
                        _result = true;
                        result.group = group;
                        result.finishWithResult(this, RESULT_OK);
                    } else {
                        _errorText = "wrong data";
                    }
                } else if(dataType == 3) {
                    FSOrgGroupEdit.PostResponse group = JsonUtils.<FSOrgGroupEdit.PostResponse>fromJson(entity, FSOrgGroupEdit.PostResponse.class);
                    if(null != group) {
                        _result = true;
                        result.orgGroup = group;
                        result.finishWithResult(this, RESULT_OK);
                    } else {
                        _errorText = "wrong data";
                    }
                } else {
                    _result = true;
                    result.finishWithResult(this, RESULT_OK);
                }
            } else {
                // An illegal id returns before the logging step, so nothing is recorded.
                return;
            }
        } else {
            _errorText = "no data";
        }

        if(!_result) {
            Logger2.d(logTag, _errorText);
        }
    }

    /**
     * Left empty; ResultHandler calls this after a failed l8 request, once the error toast has
     * already been shown.
     */
    protected void onShopApplyFailed() {

    }

    /**
     * Left empty; this is the l9 counterpart of onShopApplyFailed.
     */
    protected void onGroupApplyFailed() {

    }

    /**
     * Both list requests hit the same endpoint; only the request id decides which limit check
     * handles the reply.
     */
    private void requestShopApplyList() {
        HttpApi.getAsync(this.handler, "https://api.example/fsshop-apply/", R.id.l8);
    }

    private void requestGroupApplyList() {
        HttpApi.getAsync(this.handler, "https://api.example/fsshop-apply/", R.id.l9);
    }

    /**
     * Opens group creation when the list has fewer than 1000 entries; otherwise shows R.string.un
     * formatted with 1000. For example, a length of 999 opens the screen, while 1000 shows the
     * toast.
     */
    protected void checkCreateGroupLimit(int length) {
        if(length < 1000) {
            this.openCreateGroup();
        } else {
            int maxCount = 1000;
            Utils.showToastText(StringUtils.getFormattedString(R.string.un, maxCount));
        }
    }

    /**
     * Uses the same 1000 threshold and message as checkCreateGroupLimit, but opens organization
     * selection.
     */
    protected void checkOrgGroupLimit(int length) {
        if(length < 1000) {
            this.openSelectOrg();
        } else {
            int maxCount = 1000;
            Utils.showToastText(StringUtils.getFormattedString(R.string.un, maxCount));
        }
    }

    //region [OpenMethod]
    private void openCreateGroup() {
        Intent intent = new Intent(this, CreateGroupMode.class);
        startActivityForResult(intent, 17880);
    }

    private void openSelectOrg() {
        // The request code is passed as the short 17909, matching the case in
        // handleActivityResult.
        new SelectOrgActivity.SelectOrgStarter().startWithShortRequestCode(this, Short.valueOf((short) 17909));
    }

    private void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);

        Bundle bundle = new Bundle();
        // Passes the count on under the same key that LikeAddArgs reads.
        bundle.putLong("queriable_group_count", this.queriableGroupCount);
        intent.putExtras(bundle);

        this.startActivity(intent);
    }

    private void openSearchAll() {
        new LikeSearchAllActivity.LaunchConfig().start(this);
    }

    private void openAddFriend() {
        startActivity(new Intent(this, AddFriend.class));
    }
    // endregion

    private void requestCameraPermission() {
        // The same permissionCallback is used by onRequestPermissionsResult, which matches the
        // request code 17881 set here.
        PermissionUtils.createRequest(this)
            .setCallback(this.permissionCallback)
            .setPermissions(new String[]{Manifest.permission.CAMERA})
            .request(17881);
    }

}

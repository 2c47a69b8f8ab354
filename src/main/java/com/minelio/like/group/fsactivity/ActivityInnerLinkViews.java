/*
 * Renders and opens an in-app link attached to a shared group activity, whose target is either a
 * group or a light app. Data comes from a draft link state or from the bound GroupShareContent,
 * and the draft, when set, takes priority for the title, the type label and opening.
 * fetchLinkTarget fills in missing group or app details, first from the local database and
 * otherwise from the network. The shared LinkRequestCallback routes responses by request id to
 * static handlers, which save the result and, if the activity is still alive, bind it to the
 * holder and redraw the title and portrait. Callers bind content and then call refresh to draw,
 * and reset clears all three data sources.
 */
package com.minelio.like.group.fsactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.ApiRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.cos.R;
import com.minelio.like.addmenu.RecommendationActivity;
import com.minelio.like.addmenu.SearchResultForOne;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.like.group.GroupShareContent;
import com.minelio.like.group.newpost.NewActivityPostInnerLink;
import com.minelio.model.AbsModel;
import com.minelio.model.like.FSApp;
import com.minelio.model.like.FSMyFavoEntityApp;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.GroupMine;
import com.minelio.net.HttpManager;
import com.minelio.net.result.FileResult;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.ImageLoader;
import com.minelio.util.activity.CosAppActivity;
import com.minelio.util.groupshop.BaseView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActivityInnerLinkViews extends BaseView {

    private SimpleDraweeView portraitView;

    protected TextView typeView;
    protected TextView nameView;

    /**
     * Link being edited; when non-null it overrides innerLink and activityHolder in
     * updateTitleAndPortrait, updateTypeLabel and openLinkTarget.
     */
    @Nullable
    protected NewActivityPostInnerLink.InnerLinkState innerLinkDraft = null;
    /**
     * Link read from the bound activity or set directly; it is used for display only when no draft
     * is set.
     */
    @Nullable
    protected FSActivityInShare.FSInnerLink innerLink = null;
    /**
     * Shared content whose group or app slot fetchLinkTarget fills in, and whose activity supplies
     * the link that openLinkTarget opens.
     */
    @Nullable
    protected GroupShareContent activityHolder = null;

    /**
     * Created lazily, so one handler instance serves every request this view sends.
     */
    @Nullable
    private LinkRequestCallback callback;

    protected ViewGroup rootView;

    public ActivityInnerLinkViews(@NonNull Activity activity, @NonNull ViewGroup view) {
        super(activity);

        // The link block is looked up inside the given container, so the caller's layout must
        // contain it; findViews then treats it as this view's root.
        rootView = (ViewGroup) view.findViewById(R.id.ag6);

        findViews();

        setClickListener();
    }

    protected void findViews() {
        // BaseView's view field points at the link block itself, not at the outer container.
        this.view = rootView;

        typeView = (TextView) rootView.findViewById(R.id.aak);

        portraitView = (SimpleDraweeView) rootView.findViewById(R.id.a3r);
        nameView = (TextView) rootView.findViewById(R.id.aaj);
    }

    public void bindActivity(@Nullable GroupShareContent activityHolder) {
        bindActivityAndRefresh(activityHolder, true);
    }

    /**
     * Binding null clears innerLink but leaves innerLinkDraft untouched. With refresh false only
     * the fields change and no lookup or request starts; the type label is not redrawn on either
     * path, so callers call refresh afterwards.
     */
    public void bindActivityAndRefresh(@Nullable GroupShareContent activityHolder, boolean refresh) {
        this.activityHolder = activityHolder;
        if (activityHolder == null) {
            this.innerLink = null;

        } else {
            FSActivity activity = activityHolder.getActivity();
            // innerLink comes from getInner_link, while fetchLinkTarget and openLinkTarget read
            // getInnerLinkWithShare instead.
            this.innerLink = activity == null ? null : activity.getInner_link();
            if (refresh) {
                fetchLinkTarget();
            }
        }
    }

    public void setInnerLinkDraft(@Nullable NewActivityPostInnerLink.InnerLinkState innerLinkDraft) {
        this.innerLinkDraft = innerLinkDraft;
    }

    public void setInnerLink(@Nullable FSActivityInShare.FSInnerLink innerLink) {
        this.innerLink = innerLink;
        if (innerLink == null) {
            LogUtils.Logger2.d("ActivityInnerLinkViews", "null inner link");
        }
    }

    protected void setClickListener() {
        rootView.setOnClickListener(this);
    }

    /**
     * Makes sure activityHolder carries the group or app the link points at. A held object is kept
     * only if its id equals the link's target id; otherwise it is unbound and looked up in the
     * local database, and a request is sent only when that lookup misses. It returns without
     * action when there is no holder, no link, an illegal target id or an unknown link type.
     */
    public void fetchLinkTarget() {
        if (this.activityHolder == null) {
            return;
        }

        FSActivity activity = this.activityHolder.getActivity();
        FSActivityInShare.FSInnerLink innerLinkRead = activity == null ? null : activity.getInnerLinkWithShare();
        if (innerLinkRead == null) {
            return;
        }

        Long targetId = innerLinkRead.getTargetId();
        if (! AbsModel.isLegalId(targetId)) {
            return;
        }
        Long id;
        ApiRequest request;
        ApiResponse response;

        if (innerLinkRead.isTypeGroup()) {
            FSGroup activityHolderGroup = this.activityHolder.getGroup();

            // A held group whose id differs from the target, for example held group 7 for target
            // 9, is unbound, so the holder never shows another group's details.
            id = activityHolderGroup == null ? null : FSGroup.transToIdLong(activityHolderGroup.getId());
            if (! FSGroup.isLegalId(id) || ! id.equals(targetId)) {
                this.activityHolder.bindGroup((FSGroup) null);
                activityHolderGroup = null;
            }

            if (activityHolderGroup == null) {
                // A database hit is bound and drawn at once, and it ends the method without a
                // network call.
                activityHolderGroup = FSGroup.getStaticDbHelper().findById(targetId);

                if (activityHolderGroup != null) {
                    this.activityHolder.bindGroup(activityHolderGroup);
                    updateTitleAndPortrait();
                }
            }

            if (activityHolderGroup != null) {
                return;
            }

            // LinkRequestCallback switches on this request id to route the response to
            // onGroupLoaded.
            request = new ApiRequest(getOrCreateCallback(), "https://api.example/fsgroup/", R.id.ks, targetId);
            response = new ObjectResult<>(FSGroup.class);

        } else if (innerLinkRead.isTypeLightApp()) {
            FSApp appHolder = this.activityHolder.getApp();

            // Applies the same stale check and database fallback as the group branch, this time to
            // the holder's app.
            id = appHolder == null ? null : FSApp.transToIdLong(appHolder.getId());
            if (! FSApp.isLegalId(id) || ! id.equals(targetId)) {
                this.activityHolder.bindApp((FSApp) null);
                appHolder = null;
            }

            if (appHolder == null) {
                appHolder = FSApp.getStaticDbHelper().findById(targetId);

                if (appHolder != null) {
                    this.activityHolder.bindApp(appHolder);
                    updateTitleAndPortrait();
                }
            }

            if (appHolder != null) {
                return;
            }

            // This request id routes the response to onAppLoaded.
            request = new ApiRequest(getOrCreateCallback(), "https://api.example/fsapp-list/", R.id.kf, targetId);
            response = new ObjectResult<>(FSApp.class);

        } else {
            return;
        }

        // Reached only when no matching object was held or stored locally.
        HttpManager.getInstance().execute(request, response);
    }

    @NonNull
    private LinkRequestCallback getOrCreateCallback() {
        // Reuses the existing handler, so repeated fetches share one callback tied to this view.
        this.callback = this.callback == null ? new LinkRequestCallback(this) : this.callback;
        return this.callback;
    }

    /**
     * 重要：清理所有已加载数据
     */
    public void reset() {
        // This does not touch the views; call refresh after rebinding to redraw them.
        this.innerLinkDraft = null;
        this.innerLink = null;
        this.activityHolder = null;
    }

    public void refresh() {
        updateTypeLabel();
        updateTitleAndPortrait();
    }

    /**
     * A draft wins: its group or app name and portrait are used, with the type's generic string as
     * the name when the draft has none. Without a draft, the link's own target supplies the name
     * and portrait, and any value still empty is filled from the holder's group or app that
     * matches the link type. With neither source, the name text is cleared and a null portrait is
     * passed to the loader along with the default drawable.
     */
    public void updateTitleAndPortrait() {
        String name = null;
        String portrait = null;

        if (this.innerLinkDraft != null) {
            if (this.innerLinkDraft.isGroupTarget()) {
                if (this.innerLinkDraft.group != null) {
                    name = this.innerLinkDraft.group.getName();
                    portrait = this.innerLinkDraft.group.getPortrait_qc();
                }
                // A draft without a usable name falls back to the same string that the type label
                // uses for groups.
                if (TextUtils.isEmpty(name)) {
                    name = Utils.getStringRes(R.string.pm);
                }

            } else if (this.innerLinkDraft.isAppTarget()) {
                if (this.innerLinkDraft.app != null) {
                    name = this.innerLinkDraft.app.getName();
                    portrait = this.innerLinkDraft.app.getPortrait_qc();
                }
                if (TextUtils.isEmpty(name)) {
                    name = Utils.getStringRes(R.string.u9);
                }
            }

        } else if (this.innerLink != null) {
            FSActivityInShare.FSInnerLinkTarget target = this.innerLink.getTarget();
            if (target != null) {
                name = target.getName();
                portrait = target.getPortrait_qc();
            }
            FSGroup group = this.activityHolder == null ? null : this.activityHolder.getGroup();
            FSApp app = this.activityHolder == null ? null : this.activityHolder.getApp();

            // Holder data is only a fallback: a target with a name but no portrait keeps its own
            // name and takes just the group's portrait.
            if (this.innerLink.isTypeGroup() && group != null) {
                if (TextUtils.isEmpty(name)) {
                    name = group.getName();
                }
                if (TextUtils.isEmpty(portrait)) {
                    portrait = group.getPortrait_qc();
                }

            } else if (this.innerLink.isTypeLightApp() && app != null) {
                if (TextUtils.isEmpty(name)) {
                    name = app.getName();
                }
                if (TextUtils.isEmpty(portrait)) {
                    portrait = app.getPortrait_qc();
                }
            }
        }

        nameView.setText(name);
        ImageLoader.loadImage(portrait, portraitView, R.drawable.ls);
    }

    public void updateTypeLabel() {
        // The draft's type is used whenever a draft exists, even if that type is null; the link's
        // type is read only when there is no draft.
        Integer type = this.innerLinkDraft != null ? this.innerLinkDraft.type :
                (this.innerLink == null ? null : this.innerLink.getType());

        String label = null;
        if (type != null) {
            if (FSActivityInShare.FSInnerLink.isTypeGroup(type)) {
                label = Utils.getStringRes(R.string.pm);

            } else if (FSActivityInShare.FSInnerLink.isTypeLightApp(type)) {
                label = Utils.getStringRes(R.string.u9);
            }
        }

        // A missing or unknown type hides the label rather than showing an empty one.
        if (TextUtils.isEmpty(label)) {
            typeView.setVisibility(View.GONE);

        } else {
            typeView.setVisibility(View.VISIBLE);

            // The type string is placed into a format resource before it is shown.
            label = StringUtils.getFormattedString(R.string.b6, label);
            typeView.setText(label);
        }
    }

    /**
     * Resolves at most one target and opens it; the group id is checked first, so a legal group id
     * wins over an app id. From a draft, an illegal stored id falls back to the id on the draft's
     * group or app object. From the holder, the app URL comes from the link target and, if that is
     * empty, from the holder's app. If no legal id results, nothing opens.
     */
    public void openLinkTarget() {
        Long targetGroupId = null;
        Long targetAppId = null;
        String targetAppUrl = null;

        if (this.innerLinkDraft != null) {
            if (this.innerLinkDraft.isGroupTarget()) {
                targetGroupId = this.innerLinkDraft.groupId;
                if (!FSGroup.isLegalId(targetGroupId)) {
                    targetGroupId = this.innerLinkDraft.group == null ? null : FSGroup.transToIdLong(this.innerLinkDraft.group.getId());
                }

            } else if (this.innerLinkDraft.isAppTarget()) {
                targetAppId = this.innerLinkDraft.appId;
                if (!FSApp.isLegalId(targetAppId)) {
                    targetAppId = this.innerLinkDraft.app == null ? null : this.innerLinkDraft.app.getId();
                }
                targetAppUrl = this.innerLinkDraft.app == null ? null : this.innerLinkDraft.app.getUrl();

            } else {
                LogUtils.Logger2.d("ActivityInnerLinkViews", "no inner link target");
            }

        } else if (this.activityHolder != null) {
            FSActivity activity = this.activityHolder.getActivity();
            FSActivityInShare.FSInnerLink innerLinkRead = activity == null ? null : activity.getInnerLinkWithShare();
            if (innerLinkRead == null) {
                LogUtils.Logger2.d("ActivityInnerLinkViews", "no inner link");
                return;
            }

            if (innerLinkRead.isTypeGroup()) {
                targetGroupId = innerLinkRead.getTargetId();

            } else if (innerLinkRead.isTypeLightApp()) {
                targetAppId = innerLinkRead.getTargetId();
                FSActivityInShare.FSInnerLinkTarget innerLinkTarget = innerLinkRead.getTarget();
                targetAppUrl = innerLinkTarget == null ? null : innerLinkTarget.getUrl();
                if (TextUtils.isEmpty(targetAppUrl)) {
                    FSApp activityHolderApp = this.activityHolder.getApp();
                    targetAppUrl = activityHolderApp == null ? null : activityHolderApp.getUrl();
                }

            } else {
                LogUtils.Logger2.d("ActivityInnerLinkViews", "no inner link target");
            }

        } else {
            LogUtils.Logger2.d("ActivityInnerLinkViews", "no inner link");
        }

        if (FSGroup.isLegalId(targetGroupId)) {
            openGroupPage(this.activity, targetGroupId);

        } else if (FSApp.isLegalId(targetAppId)) {
            openAppPage(this.activity, targetAppId, targetAppUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rootView) {
            openLinkTarget();
        }
    }

    /**
     * Web-only apps open in CosAppActivity with their URL and id; without a URL a toast is shown
     * and false is returned. An app id of 1 opens RecommendationActivity. Any other id launches
     * nothing, and every path except the missing-URL case returns true.
     */
    public static boolean openAppPage(@NonNull Context context, long appId, String appUrl) {
        if (FSMyFavoEntityApp.isAppJustInWeb(appId)) {
            if(TextUtils.isEmpty(appUrl)) {
                Utils.showResToast(R.string.m2);
                return false;
            }
            CosAppActivity.LaunchArgs args = new CosAppActivity.LaunchArgs();
            args.url = appUrl;
            args.appId = appId;
            args.launch(context);

        } else if (appId == 1) {
            Intent intent = new Intent(context, RecommendationActivity.class);
            context.startActivity(intent);
        }

        return true;
    }

    /**
     * A group not found in the local GroupMine table opens SearchResultForOne with the id passed
     * in the bundle as an int; otherwise GroupIntentBuilder opens the group page. Both branches
     * return true.
     */
    public static boolean openGroupPage(@NonNull Context context, long groupId) {
        if (GroupMine.getStaticDbHelper().findById(groupId) == null) {
            Intent intent = new Intent(context, SearchResultForOne.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type_result", 0);
            bundle.putInt("groupId", (int) groupId);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return true;

        } else {
            GroupIntentBuilder intentBuilder = new GroupIntentBuilder();
            intentBuilder.loadGroupById(groupId);
            intentBuilder.startActivity(context);
        }

        return true;
    }

    /**
     * Returns true when the host is gone or its activity is dead, and otherwise returns
     * canRefresh, which is true, so the result is true for every input. onFailure uses this result
     * as its handled flag, which skips FileResult.handleError.
     */
    private static boolean isHostReady(@Nullable ActivityInnerLinkViews host) {
        if (host == null || ! Utils.isActivityAlive(host.activity)) {
            // if host is not ready, just do nothing
            return true;
        }

        return host.canRefresh();
    }

    private boolean canRefresh() {
        return true;
    }

    /**
     * Redraws only when bindGroup reports that the holder took the group; after reset the holder
     * is null, so late responses are ignored.
     */
    private void onGroupUpdated(@NonNull FSGroup group) {
        if (this.activityHolder == null) {
            return;
        }

        if (this.activityHolder.bindGroup(group)) {
            updateTitleAndPortrait();
        }
    }

    /**
     * Static, so it holds no reference to the view; host is null once viewRef no longer yields it.
     * The group is saved locally before the alive check, so a later fetchLinkTarget finds it in
     * the database even if the screen has closed in the meantime.
     */
    private static void onGroupLoaded(@Nullable ActivityInnerLinkViews host, @NonNull ApiResponse response) {
        FSGroup group = ((ObjectResult<FSGroup>) response).getData();
        if (group == null) {
            // The result of isHostReady is discarded here, so an empty payload shows nothing.
            isHostReady(host);
            return;
        }

        group.getDbHelper().save();

        if (host != null && Utils.isActivityAlive(host.activity)) {
            host.onGroupUpdated(group);
        }
    }

    private void onAppUpdated(@NonNull FSApp app) {
        if (this.activityHolder == null) {
            return;
        }

        if (this.activityHolder.bindApp(app)) {
            updateTitleAndPortrait();
        }
    }

    private static void onAppLoaded(@Nullable ActivityInnerLinkViews host, @NonNull ApiResponse response) {
        FSApp app = ((ObjectResult<FSApp>) response).getData();
        if (app == null) {
            isHostReady(host);
            return;
        }

        // Apps are stored with saveOrUpdate, whereas groups above use save.
        app.getDbHelper().saveOrUpdate();

        if (host != null && Utils.isActivityAlive(host.activity)) {
            host.onAppUpdated(app);
        }
    }

    /**
     * Routes both of this view's request ids to the static loaders, fetching the host from viewRef
     * on each response.
     */
    private static final class LinkRequestCallback extends ApiHandler<ActivityInnerLinkViews> {

        public LinkRequestCallback(ActivityInnerLinkViews actualHost) {
            super(actualHost);
        }

        @Override
        protected boolean onSuccess(int i, @Nullable ApiArgs apiArgs) {
            // A success with no arguments is treated as a failure.
            if (apiArgs == null) {
                onFailure(i, null);
                return true;
            }

            ActivityInnerLinkViews host = viewRef.get();
            ApiResponse data = apiArgs.getResponse();
            // A response with any other id is ignored but still reported as consumed.
            switch(i) {
                case R.id.ks : {
                    onGroupLoaded(host, data);
                    break;
                }
                case R.id.kf : {
                    onAppLoaded(host, data);
                    break;
                }
            }

            return true;
        }

        @Override
        protected boolean onFailure(int i, @Nullable ApiArgs apiArgs) {
            logFailure("ActivityInnerLinkViews", apiArgs);

            ApiResponse data = apiArgs == null ? null : apiArgs.getResponse();

            // Defaults to false, so FileResult.handleError reports the error when the host is gone
            // or dead; for a live host, both ids set the flag from isHostReady.
            boolean handled = false;
            ActivityInnerLinkViews host = viewRef.get();
            if (host != null && Utils.isActivityAlive(host.activity)) {
                switch(i) {
                    case R.id.ks : {
                        handled = isHostReady(host);
                        break;
                    }
                    case R.id.kf : {
                        handled = isHostReady(host);
                        break;
                    }
                }
            }

            if (data != null && ! handled) {
                FileResult.handleError(data);
            }

            return true;
        }

    }

}

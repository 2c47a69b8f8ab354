/*
 * Shows one organization's portrait, name, abbreviation, group count and user count, loaded from
 * the local database by an id passed in the launching intent. parseIntent refuses to open the
 * screen when the id is illegal or no stored row matches it, and initData then fills the views
 * that setupView found. OrgInfoArgs both writes and reads the "org_id" extra, so launchers and the
 * activity share the key and the legality check. Clicks on the portrait, the action view and the
 * more button reach handlers with empty bodies.
 */
package com.minelio.like.addmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.R;
import com.minelio.model.social.FSOrgMineOrganization.FSOrganization;
import com.minelio.util.ImageLoader;
import com.minelio.custom.app.BaseAActivity;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrgInfoActivity extends BaseAActivity {
    private static final String logTag = "OrgInfoActivity";

    //region [Interface&Class]
    public static class OrgInfoArgs extends com.minelio.custom.app.BaseAActivity.ActivityLauncher {
        /**
         * Starts as the illegal id, so a launcher that never sets it fails the check in getExtras.
         */
        public long orgId = FSOrganization.getIllegalId_long();

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return OrgInfoActivity.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            this.orgId = intent.getLongExtra("org_id", FSOrganization.getIllegalId_long());
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();

            if(null == bundle) {
                return null;
            }

            if(!FSOrganization.isLegalId(this.orgId)) {
                Logger2.d(logTag, "illegal org id, id=" + this.orgId);
                return null;
            }
            bundle.putLong("org_id", this.orgId);

            return bundle;
        }
    }
    //endregion

    private View backButton;
    private TextView moreButton;
    private SimpleDraweeView portraitView;
    private SimpleDraweeView actionButton;
    private TextView nameView;
    private TextView abbrView;
    private TextView groupCountView;
    private TextView userCountView;

    private long orgId;
    private FSOrganization organization;


    @Override
    protected int getLayoutId() {
        return R.layout.c6;
    }

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        Intent intent = getIntent();
        if (null == intent) {
            Logger2.d(logTag, "wrong input");
            return false;
        }

        OrgInfoArgs args = new OrgInfoArgs();
        args.prepareIntent(intent);
        this.orgId = args.orgId;

        if (!FSOrganization.isLegalId(this.orgId)) {
            Logger2.d(logTag, "illegal org id, id=" + this.orgId);
            return false;
        }

        // A null result means the organization is not stored locally, and the screen is rejected;
        // the row must exist before the screen is launched.
        this.organization = FSOrganization.getStaticDbHelper().findById(Long.valueOf(this.orgId));
        if (null == this.organization) {
            Logger2.d(logTag, "illegal org, id=" + this.orgId);
            return false;
        }

        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();

        this.backButton = this.findViewById(R.id.p8);
        this.moreButton = (TextView) this.findViewById(R.id.ac5);
        this.actionButton = (SimpleDraweeView) this.findViewById(R.id.a3u);
        this.portraitView = (SimpleDraweeView) this.findViewById(R.id.a3m);
        this.nameView = (TextView) this.findViewById(R.id.abe);
        this.abbrView = (TextView) this.findViewById(R.id.a_p);
        this.groupCountView = (TextView) this.findViewById(R.id.aby);
        this.userCountView = (TextView) this.findViewById(R.id.abz);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        this.backButton.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        this.portraitView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // updateOrgInfo writes to the views found in setupView, so those fields must already be
        // assigned.
        this.updateOrgInfo();
    }

    @Override
    protected void onReady() {
        super.onReady();
    }

    @Override
    public boolean handleClick(View view) {
        switch (view.getId()) {
            case R.id.p8: {
                this.onBackPressed();
                break;
            }
            case R.id.a3m: {
                this.onPortraitClicked();
                break;
            }
            case R.id.a3u:
            case R.id.ac5: {
                this.onDetailClicked();
                break;
            }
            default:
                return super.handleClick(view);
        }

        return true;
    }


    /**
     * After parseIntent's checks the first branch is the expected one; the else branch resets the
     * portrait to the default drawable and clears every text field.
     */
    private void updateOrgInfo() {
        if (FSOrganization.isLegalId(this.orgId) && null != this.organization) {
            ImageLoader.loadImage(this.organization.getPortrait_qc(), this.portraitView, R.drawable.lv);
            this.nameView.setText(this.organization.getName());
            this.abbrView.setText(this.organization.getName_abbr());
            // The counts are turned into strings first, because setText with an int would be
            // treated as a string resource id.
            this.groupCountView.setText(String.valueOf(this.organization.getNumber_of_groups()));
            this.userCountView.setText(String.valueOf(this.organization.getNumber_of_users()));
        } else {
            FrescoImageUtils.setImageResourceId(portraitView, R.drawable.lv);
            this.nameView.setText((CharSequence) null);
            this.abbrView.setText(null);
            this.groupCountView.setText(null);
            this.userCountView.setText(null);
        }
    }

    private void onPortraitClicked() {
    }

    private void onDetailClicked() {
    }
}

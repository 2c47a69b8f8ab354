/*
 * Older builder whose public fields the caller sets directly: ids, the from-like flag, inviter and
 * optional group or shop objects. createBundle derives ids from a set group or shop and writes the
 * extras, returning null when neither id is legal. createIntent uses it to target GroupActivity
 * for a group, ShopActivity for a shop, or GssgSwitchActivity for bare ids.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.minelio.custom.app.BaseActivity;
import com.minelio.like.shop.ShopActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.shop.FSShop;
import com.minelio.model.social.FSGroup;
import com.minelio.util.AppUtils;

@Deprecated
public class LegacyGroupIntentBuilder
{
    public long groupId = AbsModel.getIllegalId();
    public long shopId = AbsModel.getIllegalId();
    public boolean fromLike = false;
    public long inviter = AbsModel.getIllegalId();

    public FSGroup group = null; // optional
    public FSShop shop = null; // optional

    @Nullable
    public Intent createIntent(Context context)
    {
        BaseActivity.ActivityStarter starter = null;
        Intent activityIntent = null;
        // createBundle is called here for its null check and its side effect of copying the
        // group's ids into the fields before groupId is passed on. Only groupId and fromShop reach
        // the args, not the bundle.
        if (this.group != null)
        {
            starter = new GroupActivity.GroupIntentArgs();
            if (this.createBundle() == null)
            { starter = null; }
            else
            {
                GroupActivity.GroupIntentArgs args = (GroupActivity.GroupIntentArgs)starter;
                args.setGroupId(this.groupId);
                args.setFromShop(!this.fromLike);
            }
        }
        else if (this.shop != null)
        {
            // Both branches give ShopActivity, so isGssg does not change the target.
            if (this.shop.isGssg())
            { activityIntent = new Intent(context, ShopActivity.class); }
            else
            { activityIntent = new Intent(context, ShopActivity.class); }
        }
        else
        {
            // With no objects, a legal group or shop id is enough for the switch screen; otherwise
            // the result is null.
            if (AbsModel.isLegalId(this.groupId) || AbsModel.isLegalId(this.shopId))
            { activityIntent = new Intent(context, GssgSwitchActivity.class); }
        }

        // Plain intents get the bundle. A null bundle, for example from a shop whose id and group
        // are both null, makes the whole result null.
        if (activityIntent != null)
        {
            final Bundle bundle = this.createBundle();
            if (bundle == null)
            { return null; }
            activityIntent.putExtras(bundle);
        }
        else
        {
            if (starter != null)
            { return starter.buildIntent(context); }
        }
        return activityIntent;
    } // END createIntent(...)

    @Nullable
    public Bundle createBundle()
    {
        if (this.group != null)
        {
            // Null ids on the object become the illegal id, and the object's values replace
            // whatever was in the fields.
            this.groupId = (this.group.getId() == null ? AbsModel.getIllegalId() : this.group.getId());
            this.shopId = (this.group.getShop() == null ? AbsModel.getIllegalId() : this.group.getShop());
        }
        else if (this.shop != null)
        {
            this.groupId = (this.shop.getGroup() == null ? AbsModel.getIllegalId() : this.shop.getGroup());
            this.shopId = (this.shop.getId() == null ? AbsModel.getIllegalId() : this.shop.getId());
        }

        // With neither id legal there is nothing to show, so no bundle is made.
        if (!AbsModel.isLegalId(this.groupId) && !AbsModel.isLegalId(this.shopId))
        { return null; }

        final Bundle bundle = new Bundle();

        if (AbsModel.isLegalId(this.groupId))
        { AppUtils.putLongAsInt(bundle, "group_id", this.groupId); }

        if (AbsModel.isLegalId(this.shopId))
        { AppUtils.putLongAsInt(bundle, "shop_id", this.shopId); }

        // from_like is always written; the other keys are written only when legal or set.
        bundle.putBoolean("from_like", this.fromLike);
        if (AbsModel.isLegalId(this.inviter))
        { AppUtils.putLongAsInt(bundle, "inviter", this.inviter); }
        if (this.group != null)
        { AppUtils.putJson(bundle, "group", this.group); }
        if (this.shop != null)
        { AppUtils.putJson(bundle, "shop", this.shop); }

        return bundle;
    } // END createBundle(...)

    public boolean launchForResult(Activity activity)
    { return this.launchForResult(activity, 17862); }

    public boolean launchForResult(Activity activity, int requestCode)
    {
        Intent intent = this.createIntent(activity);
        if (intent == null)
        { return false; }

        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}

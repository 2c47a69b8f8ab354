/*
 * Collects a group or shop selection and turns it into an Intent for the matching screen. The
 * selection holds ids, show type, optional FSGroup or FSShop objects, a from-like flag and an
 * inviter. Values come from an incoming Intent via parseIntent or from model objects via the fill
 * and load methods, and a held group or shop object re-derives the ids each time fillFromSelection
 * runs. createIntent picks the target from the prefer flags, then the show type, then whether any
 * id is legal. getExtras writes the fields under the same keys parseIntent reads, and
 * startActivity and launchForResult return false when no intent results.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.custom.app.BaseActivity;
import com.minelio.like.shop.ShopActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ShopListTable;
import com.minelio.model.like.FSMyFavoEntity;
import com.minelio.model.shop.FSShop;
import com.minelio.model.shop.FSShoppingItem;
import com.minelio.model.social.FSGroup;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.AppUtils;

/**
 * getExtras overrides the ExtrasProvider hook and is also the bundle that createIntentFor
 * attaches.
 */
public class GroupIntentBuilder extends BaseActivity.ExtrasProvider
{
    /**
     * Ids start as the illegal id, meaning unset, and the Long setters map null back to it. Only
     * legal ids are written into the extras.
     */
    protected long groupId = AbsModel.getIllegalId_long();
    protected long shopId = AbsModel.getIllegalId_long();
    /**
     * -1 means unset. createIntent treats 0 as the shop and 1 or 2 as the group page.
     */
    protected int showType = -1;
    protected FSGroup group = null; // optional
    protected FSShop shop = null; // optional
    protected boolean fromLike = false;
    protected long inviter = AbsModel.getIllegalId_long();

    /**
     * Set by preferShop and preferGroupPage. When only one of them is set it overrides showType;
     * when both are set, createIntent falls back to the showType rules.
     */
    protected boolean forceShop = false;
    protected boolean forceGroupPage = false;

    public GroupIntentBuilder()
    { }

    public GroupIntentBuilder(@NonNull Intent intent)
    { this.parseIntent(intent); }

    @Nullable
    public Intent createIntent(@NonNull Context context)
    {
        // Refreshes the ids and show type from a held group or shop object before deciding.
        this.fillFromSelection();

        Class<?> activityClass = null;
        Intent activityIntent = null;

        // decide activity class by fields
        if (this.forceShop && !this.forceGroupPage)
        { activityIntent = this.createGroupIntent(context); }
        else if (!this.forceShop && this.forceGroupPage)
        { activityClass = ShopActivity.class; }
        else
        {
            // show types 1 and 2 open the group page, 0 opens the shop
            if (this.showType == 1 || this.showType == 2)
            { activityIntent = this.createGroupIntent(context); }
            else
            {
                if (this.showType == 0)
                { activityClass = ShopActivity.class; }
                else
                {
                    // Any other showType, such as -1, goes to GssgSwitchActivity when a legal
                    // group or shop id is known. With neither id legal, createIntent returns null.
                    if (AbsModel.isLegalId(this.groupId) || AbsModel.isLegalId(this.shopId))
                    { activityClass = GssgSwitchActivity.class; }
                }
            }
        }

        // Chosen classes get getExtras attached through createIntentFor, while group-page intents
        // come from createGroupIntent instead.
        if (activityClass != null)
        { return this.createIntentFor(context, activityClass); }
        return activityIntent;
    } // END createIntent(...)

    /**
     * Returns null when getExtras returns null; otherwise returns an explicit intent for the given
     * class carrying all extras.
     */
    @Nullable
    public Intent createIntentFor(@NonNull Context context, Class<?> activityClass)
    {
        final Intent intent = new Intent(context, activityClass);

        final Bundle bundle = this.getExtras();
        if (bundle == null)
        { return null; }

        intent.putExtras(bundle);
        return intent;
    } // END createIntentFor(...)

    /**
     * Unless preferGroupPage was also called, this makes createIntent build the group-page intent.
     */
    public void preferShop()
    { this.forceShop = true; }

    /**
     * Reads the keys getExtras writes. show_type defaults to -1 and from_like to false when
     * absent.
     */
    public void parseIntent(@NonNull Intent intent)
    {
        this.groupId = AppUtils.getIdExtra(intent, "group_id");
        this.shopId = AppUtils.getIdExtra(intent, "shop_id");
        this.showType = intent.getIntExtra("show_type", -1);

        this.group = AppUtils.getJsonExtra(intent, "group", FSGroup.class);
        this.shop = AppUtils.getJsonExtra(intent, "shop", FSShop.class);

        this.fromLike = intent.getBooleanExtra("from_like", false);
        this.inviter = AppUtils.getIdExtra(intent, "inviter");
    }

    /**
     * Each fillFrom method copies group id, shop id and show type, with null values becoming
     * unset. fillFromShop and fillFromGroup also keep the object itself, which later
     * fillFromSelection calls reapply.
     */
    public void fillFromShopList(@NonNull ShopListTable shopItem)
    {
        this.setGroupId(shopItem.getGroup());
        this.setShopId(shopItem.getId());
        this.setShowType(shopItem.getShow_type());
    }

    public void fillFromFavorite(@NonNull FSMyFavoEntity favorite)
    {
        this.setGroupId(favorite.getGroupId());
        this.setShopId(favorite.getShop());
        this.setShowType(favorite.getShow_type());
    }

    public void fillFromShop(@NonNull FSShop shop)
    {
        this.setShop(shop);
        this.setGroupId(shop.getGroup());
        this.setShopId(shop.getId());
        this.setShowType(shop.getShow_type());
    }

    public void fillFromShoppingItem(FSShoppingItem item)
    {
        this.setGroupId(item.getGroup());
        this.setShopId(item.getId());
        this.setShowType(item.getShow_type());
    }

    public void fillFromGroup(@NonNull FSGroup group)
    {
        this.setGroup(group);
        this.setGroupId(group.getId());
        this.setShopId(group.getShop());
        this.setShowType(group.getShow_type());
    }

    public void loadGroupById(@Nullable Integer groupId)
    { this.loadGroupById(groupId == null ? null : groupId.longValue()); }

    /**
     * Sets the id and, when no group object is held yet, looks the group up in the local database.
     * A hit also overwrites shopId and showType and becomes the held group; a null id clears
     * groupId and skips the lookup.
     */
    public void loadGroupById(@Nullable Long groupId)
    {
        this.setGroupId(groupId);
        if (groupId != null && this.group == null)
        {
            final FSGroup group = FSGroup.getStaticDbHelper().queryById(groupId);
            if (group != null)
            { this.fillFromGroup(group); }
        }
    }

    public void setFromLike(boolean fromLike)
    { this.fromLike = fromLike; }

    /**
     * Uses the fixed request code 17862.
     */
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

    /**
     * Returns null when getExtras does. Otherwise only groupId and fromShop, the inverse of
     * fromLike, reach the GroupActivity args; for example, fromLike false gives fromShop true.
     */
    @Nullable
    public Intent createGroupIntent(@NonNull Context context)
    {
        GroupActivity.GroupIntentArgs args = new GroupActivity.GroupIntentArgs();

        final Bundle bundle = this.getExtras();
        if (bundle == null)
        { return null; }

        args.setGroupId(this.groupId);
        args.setFromShop(!this.fromLike);

        return args.buildIntent(context);
    }

    @Nullable
    @Override
    public Bundle getExtras()
    {
        // Reapplies the held group or shop first, so ids set through setters are replaced whenever
        // such an object is held.
        this.fillFromSelection();

        Bundle extras = new Bundle();
        if (AbsModel.isLegalId(this.groupId))
        { AppUtils.putLongAsInt(extras, "group_id", this.groupId); }
        if (AbsModel.isLegalId(this.shopId))
        { AppUtils.putLongAsInt(extras, "shop_id", this.shopId); }
        // show_type and from_like are always written, while ids, objects and the inviter are
        // written only when legal or set.
        extras.putInt("show_type", this.showType);
        if (this.group != null)
        { AppUtils.putJson(extras, "group", this.group); }
        if (this.shop != null)
        { AppUtils.putJson(extras, "shop", this.shop); }
        extras.putBoolean("from_like", this.fromLike);
        if (AbsModel.isLegalId(this.inviter))
        { AppUtils.putLongAsInt(extras, "inviter", this.inviter); }

        return extras;
    }

    public void setShop(FSShop shop)
    { this.shop = shop; }

    public void setGroup(FSGroup group)
    { this.group = group; }

    public void loadShopById(@Nullable Integer shopId)
    { this.loadShopById(shopId == null ? null : shopId.longValue()); }

    /**
     * Works like loadGroupById but reads a ShopListTable from ChatDatabase by the int value of the
     * id. A hit also sets groupId and showType, but no FSShop object is held.
     */
    public void loadShopById(@Nullable Long shopId)
    {
        this.setShopId(shopId);
        if (shopId != null && this.shop == null)
        {
            final ShopListTable shopListTable = ChatDatabase.getInstance().loadShop(shopId.intValue());
            if (shopListTable != null)
            { this.fillFromShopList(shopListTable); }
        }
    }

    public void preferGroupPage()
    { this.forceGroupPage = true; }

    public void setGroupId(@Nullable Integer groupId)
    { this.setGroupId(groupId == null ? null : groupId.longValue()); }

    public void setGroupId(@Nullable Long groupId)
    { this.groupId = groupId == null ? AbsModel.getIllegalId_long() : groupId.longValue(); }

    public boolean startActivity(Context context)
    {
        final Intent intent = this.createIntent(context);
        if (intent == null)
        { return false; }

        context.startActivity(intent);
        return true;
    } // END startActivity(...)

    /**
     * A held group wins over a held shop: with both set, the ids and show type come from the group
     * alone.
     */
    protected void fillFromSelection()
    {
        if (this.group != null)
        { this.fillFromGroup(this.group); }
        else
        {
            if (this.shop != null)
            { this.fillFromShop(this.shop); }
        }
    }

    public void setShopId(@Nullable Integer shopId)
    { this.setShopId(shopId == null ? null : shopId.longValue()); }

    public void setShopId(@Nullable Long shopId)
    { this.shopId = shopId == null ? AbsModel.getIllegalId_long() : shopId.longValue(); }

    public void setShowType(@Nullable Integer showType)
    { this.showType = showType == null ? -1 : showType.intValue(); }

    /**
     * Null makes the inviter unset, so getExtras leaves the inviter key out.
     */
    public void setInviter(@Nullable Integer inviter)
    { this.inviter = inviter == null ? AbsModel.getIllegalId_long() : inviter.longValue(); }

} // END com.minelio.like.group.GroupIntentBuilder

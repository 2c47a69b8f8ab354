/*
 * Lists the shop and group invitations fetched from the server, with a back button to close.
 * onCreate builds the views, shows a loading dialog and sends one GET with request id 0.
 * InvitationHandler parses the reply, wraps each staff and member entry in an InvitationItem and
 * fills the list the adapter was built with, ordered as processing shop, processing group,
 * processed shop, then processed group items. An empty result shows the empty view instead, and a
 * failed request closes the loading dialog and shows an error toast.
 */
package com.minelio.me.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.me.setting.FSInvitationGroupInfo;
import com.minelio.model.me.setting.FSInvitationInfo;
import com.minelio.model.me.setting.FSInvitationShopInfo;
import com.minelio.model.me.setting.InvitationItem;

import java.util.ArrayList;
import java.util.List;

public class ShopGroupInvitationActivity extends Activity implements View.OnClickListener
{

    private ListView listView;
    private TextView emptyView;
    private ImageView backButton;
    private InvitationAdapter adapter;

    /**
     * Filled in place once the reply arrives; the same list object is handed to the adapter in
     * initViews, which is then notified.
     */
    private final List<InvitationItem> invitations =
            new ArrayList<InvitationItem>();
    /**
     * Created in onCreate and given to the request so the reply can reach this activity.
     */
    private InvitationHandler handler;

    /**
     * Created and shown in initViews and cancelled by either handler callback when the reply comes
     * in.
     */
    private Dialog loadingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.initViews();

        handler = new InvitationHandler(this);
        // Request id 0 is the case both handler callbacks switch on.
        HttpApi.getAsync(handler,
                "https://ssl.service.example/fsstaff-and-member-invites/", 0);
    }

    private void initViews()
    {
        this.setContentView(R.layout.ba);
        this.backButton = (ImageView) this.findViewById(R.id.p8);
        this.emptyView = (TextView) this.findViewById(R.id.ip);
        this.listView = (ListView) this.findViewById(R.id.it);

        adapter = new InvitationAdapter(this, invitations);
        this.listView.setAdapter(adapter);

        this.backButton.setOnClickListener(this);

        // Shown at start and kept up until the handler receives the reply.
        this.loadingDialog = DialogFactory
                .showLoadingDialogAlt(this,
                        Utils.getStringRes(R.string.pf));
        this.loadingDialog.show();
    }



    //==========================================================
    //                         Onclick
    //==========================================================

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.p8:
            {
                this.finish();
                break;
            }
        }
    }

    /**
     * Static and holding the activity through targetRef, so a finished activity can be released;
     * each use checks it for null.
     */
    private static class InvitationHandler extends RequestHandler<ShopGroupInvitationActivity>
    {
        public InvitationHandler(ShopGroupInvitationActivity activity)
        {
            super(activity);
        }

        @Override
        public boolean onSuccess(int httpRequestType, int responseCode,
                                 String responseString, int handlerExtraInfo)
        {
            ShopGroupInvitationActivity activity = this.targetRef.get();

            // The first parameter carries the request id despite its name; 0 is the only request
            // this screen makes.
            switch (httpRequestType)
            {
                case 0:
                {
                    if(activity != null)
                    {
                        activity.loadingDialog.cancel();
                    }

                    FSInvitationInfo invitationInfo = JsonUtils.fromJson(
                            responseString, FSInvitationInfo.class);
                    // A reply that fails to parse or lacks a list becomes an empty list, so the
                    // loops below need no special cases.
                    List<FSInvitationGroupInfo> groupInfoList =
                            invitationInfo != null && invitationInfo.getMember() != null
                                    ? invitationInfo.getMember()
                                    : new ArrayList<FSInvitationGroupInfo>();
                    List<FSInvitationShopInfo> shopInfoList =
                            invitationInfo != null && invitationInfo.getStaff() != null
                                    ? invitationInfo.getStaff()
                                    : new ArrayList<FSInvitationShopInfo>();
                    List<InvitationItem> groupProcessingList = new ArrayList<InvitationItem>();
                    List<InvitationItem> groupProcessedList = new ArrayList<InvitationItem>();
                    List<InvitationItem> shopProcessingList = new ArrayList<InvitationItem>();
                    List<InvitationItem> shopProcessedList = new ArrayList<InvitationItem>();
                    for(FSInvitationGroupInfo groupInfo : groupInfoList)
                    {
                        InvitationItem invitationItem = new InvitationItem();
                        invitationItem.setGroupInfo(groupInfo);
                        // Each item holds exactly one side: the group here, the shop in the loop
                        // below.
                        invitationItem.setShopInfo(null);
                        if(invitationItem.isGroupProcessing())
                        {
                            groupProcessingList.add(invitationItem);
                        }
                        else
                        {
                            groupProcessedList.add(invitationItem);
                        }
                    }
                    for(FSInvitationShopInfo shopInfo : shopInfoList)
                    {
                        InvitationItem invitationItem = new InvitationItem();
                        invitationItem.setShopInfo(shopInfo);
                        invitationItem.setGroupInfo(null);
                        if(invitationItem.isShopProcessing())
                        {
                            shopProcessingList.add(invitationItem);
                        }
                        else
                        {
                            shopProcessedList.add(invitationItem);
                        }
                    }
                    // Parsed results are dropped when the activity is gone.
                    if(activity != null)
                    {
                        // Processing items come before processed ones, shops before groups within
                        // each state.
                        activity.invitations.addAll(shopProcessingList);
                        activity.invitations.addAll(groupProcessingList);
                        activity.invitations.addAll(shopProcessedList);
                        activity.invitations.addAll(groupProcessedList);
                        // With nothing to show only the empty view becomes visible; the adapter is
                        // notified only when items were added.
                        if(activity.invitations.size() == 0)
                        {
                            activity.emptyView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            activity.emptyView.setVisibility(View.GONE);
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }

            }
            // Returns true whether or not the id matched.
            return true;
        }

        @Override
        public boolean onFailure(int httpRequestType, int responseCode,
                                 String responseString, int handlerExtraInfo)
        {
            ShopGroupInvitationActivity activity = this.targetRef.get();

            switch (httpRequestType)
            {
                case 0:
                {
                    if(activity != null)
                    {
                        activity.loadingDialog.cancel();
                    }
                    // Default message used unless the response body provides a better one.
                    String error = Utils.getStringRes(R.string.zk);
                    // The default is replaced only when handleErrorCodeSilently returns true for
                    // the code and the body yields a non-null message.
                    if(Utils.handleErrorCodeSilently(responseCode))
                    {
                        String parsedError = this.parseErrorMessage(responseString);
                        if(parsedError != null)
                        {
                            error = parsedError;
                        }
                    }
                    // Shown even when the activity has already been released.
                    Utils.showToastText(error);
                    break;
                }
            }
            return true;
        }
    }
}

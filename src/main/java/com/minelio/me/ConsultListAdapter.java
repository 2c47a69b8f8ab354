package com.minelio.me;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.cache2.ImageDiskCache;
import com.minelio.chat.ChatService;
import com.minelio.chat.ConsultChatActivity;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.chat.ConsultChatMessageDraft;
import com.minelio.model.chat.ConsultMainTable;
import com.minelio.model.chat.ShopListTable;
import com.minelio.model.shop.FSShop;
import com.minelio.net.HttpApi;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.AppUtils;
import com.minelio.util.FileShareHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's consult conversations. While ChatService is not connected, an extra status row
 * sits at position 0 and every consult moves down by one.
 */
public class ConsultListAdapter extends ArrayAdapter
{
    List<ConsultMainTable> consults = new ArrayList<ConsultMainTable>();
    Context context;

    public ConsultListAdapter(Context context, List<ConsultMainTable> consults)
    {
        super(context, R.layout.e1, consults);
        this.context = context;
        this.consults = consults;
    }

    /**
     * Maps a list position to its consult, or null for the status row or a null list. For example,
     * when disconnected, position 3 returns consults.get(2).
     */
    public ConsultMainTable getConsultAt(int position)
    {
        if (ChatService.isConnected())
        {
            if (consults == null)
                return null;
            return consults.get(position);
        }
        else
        {
            // position 0 is the connection status row
            if(consults == null || position == 0)
                return null;
            return consults.get(position - 1);
        }
    }

    /**
     * Replaces the list with the current user's consults from the database. The overrides below
     * read this field, so they see the new list after the refresh.
     */
    public void reloadConsults(){
        consults = ChatDatabase.getInstance().loadConsultMainTables(FanShopApplication.getCurrentUserIntId());
        this.notifyDataSetChanged();
    }

    /**
     * Counts the status row while disconnected. A null list gives 1 row (status only) when
     * disconnected and 0 when connected.
     */
    @Override
    public int getCount() {
        if(ChatService.isConnected())
            return consults != null ? consults.size() : 0;
        else
            return consults != null ? consults.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        return getConsultAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the same one-row shift as getConsultAt. The status row and a null list both get id
        // 0.
        if(ChatService.isConnected()){
            if(consults == null)
                return 0;
            return consults.get(position).hashCode();
        }else{
            if(consults == null || position == 0)
                return 0;
            return consults.get(position - 1).hashCode();
        }
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The status row is inflated fresh each time and given no holder tag. The tag check below
        // relies on that, so this view is never reused as a consult row.
        if(!ChatService.isConnected() && position == 0){
            View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.di, parent, false);
            ((TextView)view.findViewById(R.id.abd)).setText(ChatService.hasReconnectFailed() ? "网络连接不可用，请稍后再试" : "正在连接，请稍候");
            return view;
        }

        ConsultViewHolder holder;
        // Untagged recycled views, such as a former status row, are inflated again instead of
        // being cast to a holder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ConsultViewHolder();
            convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.e1, parent, false);

            holder.root = (RelativeLayout) convertView.findViewById(R.id.wm);
            holder.portrait = (SimpleDraweeView) convertView.findViewById(R.id.mw);
            holder.unreadText = (TextView) convertView.findViewById(R.id.xc);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.af8);
            holder.lastMessageText = (TextView) convertView.findViewById(R.id.wl);
            holder.timeText = (TextView) convertView.findViewById(R.id.wo);

            convertView.setTag(holder);
        } else {
            holder = (ConsultViewHolder) convertView.getTag();
        }

        final ConsultMainTable consult = getConsultAt(position);
        if (consult == null) {
            return convertView;
        }

        // A shop already in the local table is drawn at once. Otherwise it is fetched, and the
        // handler saves it and refreshes the list so the next pass finds it here.
        ShopListTable shopItem = ChatDatabase.getInstance().loadShop(consult.getShopID());
        if (shopItem != null) {

            ShopHandler handler = new ShopHandler(holder.portrait);
            holder.shopNameText.setText(shopItem.getName());

            if(shopItem.getPortrait_qc() == null){
                FrescoImageUtils.setImageResourceId(holder.portrait, R.drawable.ly);
            }else{
                // Request code 0 routes the result to the image branch of ShopHandler, which is
                // built with the image view.
                ImageDiskCache.loadAsync(handler, shopItem.getPortrait_qc(), 0);
            }
        } else {
            ShopHandler handler = new ShopHandler(this);
            // Request code 1 routes the result to the shop branch, which is built with the
            // adapter. If the fetch fails nothing is saved, and the next bind requests the shop
            // again.
            HttpApi.getAsync(handler, "https://ssl.shop.example/fsshop/" + consult.getShopID() + "/", 1);
        }

        // An unsent draft takes the place of the last message in the preview.
        ConsultChatMessageDraft draft = ConsultChatMessageDraft.getStaticDbHelper().getDraft(Long.valueOf(consult.getUserID()), Long.valueOf(consult.getShopID()));
        if(draft == null){
            holder.lastMessageText.setText(consult.getLastMessageContent());
        }else {
            holder.lastMessageText.setText(AppUtils.toSpannedText(draft.getMessage()));
        }

        holder.timeText.setText(consult.getLastMessageTime());
        FileShareHelper.setCountText(holder.unreadText, consult.getUnreadMessageNum());

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int userID = consult.getUserID();
                int shopID = consult.getShopID();
                ConsultChatActivity.ConsultArgs arg = new ConsultChatActivity.ConsultArgs();
                arg.userId = userID;
                arg.shopId = shopID;
                arg.startFromContext(context);
            }
        });


        // Returning false lets the click listener still receive the tap. Only down, up and cancel
        // change the pressed background.
        holder.root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                String color = null;
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    color = "#f1f1f1";
                }else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    color = "#ffffff";
                }else{
                    return false;
                }
                view.setBackgroundColor(Color.parseColor(color));
                return false;
            }
        });

        return convertView;
    }

    private class ConsultViewHolder
    {
        RelativeLayout root;
        SimpleDraweeView portrait;
        TextView shopNameText;
        TextView lastMessageText;
        TextView unreadText;
        TextView timeText;
    }

    /**
     * Holds its target weakly, so a pending reply does not keep the adapter or view alive. Each
     * constructor sets only one reference, so each instance must only receive the request code
     * that matches it.
     */
    static class ShopHandler extends Handler {
        private WeakReference<ConsultListAdapter> adapterRef;
        private WeakReference<SimpleDraweeView> imageRef;

        public ShopHandler(ConsultListAdapter consultListFragment){
            adapterRef = new WeakReference<ConsultListAdapter>(consultListFragment);
        }

        public ShopHandler(SimpleDraweeView image){
            imageRef = new WeakReference<SimpleDraweeView>(image);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what){
                case 1: {
                    ConsultListAdapter consultList = adapterRef.get();
                    if (Utils.isSuccessCode(msg.arg1)) {
                        ShopListTable.save(JsonUtils.fromJson((String) msg.obj, FSShop.class));

                        if (consultList != null) {
                            consultList.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case 0:{
                    SimpleDraweeView image = imageRef.get();
                    if(image != null){
                        String filePath = (String)msg.obj;
                        // A null path means no cached portrait, so the default drawable is shown.
                        if (filePath == null) {
                            FrescoImageUtils.setImageResourceId(image, R.drawable.ly);
                        } else
                            image.setImageURI(Uri.fromFile(new File(filePath)));
                    }
                    break;
                }
            }

        }
    }

}

/*
 * Shows the chat summary list, one row per MsgTabListItem, backed by the same list object handed
 * to ArrayAdapter, so edits to chatSummaries are edits to the adapter's data. loadSummaries reads
 * every summary from the cache manager and passes the result to replaceItems. replaceItems swaps
 * the list contents, asks each item to refresh itself from the server when it says it needs to,
 * and notifies the list. getView binds a row through a view holder, draws a chat type badge on the
 * name, and wires click to open the item and long click to a one-entry delete menu. The optional
 * SummaryListener hears about data changes and deletions.
 */
package com.minelio.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.minelio.cache.CacheKey2;
import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.custom.drawable.builder.BackgroundLayer;
import com.minelio.custom.drawable.builder.TagDrawableBuilder;
import com.minelio.custom.drawable.builder.TextLayer;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.MsgTabListItem;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatSummaryAdapter extends ArrayAdapter<MsgTabListItem> {
    private final static String TAG = "s";

    /**
     * Owner callbacks: deleteItem always fires onItemDeleted before onDataChanged, while adds and
     * replacements fire only onDataChanged.
     */
    public interface SummaryListener {
        void onItemDeleted();

        void onDataChanged();
    }

    private final CacheManager dataCache;
    @NonNull
    private final List<MsgTabListItem> chatSummaries;
    private final SummaryListener listener;
    private LayoutInflater inflater;

    /**
     * Inflates one row and stores itself as the row's tag, which is how getView recognises a
     * recycled row; it is an inner class so it can use the adapter's inflater.
     */
    private class SummaryViewHolder {
        View rootView;

        SimpleDraweeView portraitView;
        TextView unreadBadge;
        TextView nameView;

        TextView extraLabel;

        TextView contentView;
        TextView timeView;

        public SummaryViewHolder(@NonNull ViewGroup parentView) {
            // attachToRoot is false so the list view adds the row itself.
            rootView = ChatSummaryAdapter.this.inflater.inflate(R.layout.dg, parentView, false);
            portraitView = (SimpleDraweeView) rootView.findViewById(R.id.a3m);
            unreadBadge = (TextView) rootView.findViewById(R.id.abp);
            nameView = (TextView) rootView.findViewById(R.id.abe);
            extraLabel = (TextView) rootView.findViewById(R.id.ae1);
            contentView = (TextView) rootView.findViewById(R.id.a_d);
            timeView = (TextView) rootView.findViewById(R.id.ae7);
            rootView.setTag(this);
        }
    }

    public ChatSummaryAdapter(Context c, CacheManager dataCache, @NonNull List<MsgTabListItem> chatSummaries, SummaryListener listener) {
        super(c, R.layout.dg, chatSummaries);
        this.chatSummaries = chatSummaries;
        this.inflater = LayoutInflater.from(c);
        this.dataCache = dataCache;
        this.listener = listener;
    }

    /**
     * Picks a label and colour from the chat type and draws them as a rounded badge on the name
     * view. For group friend chats, the item's own tag text replaces the default label when it is
     * non-empty.
     */
    private void applyChatTypeStyle(@NonNull SummaryViewHolder holder, @NonNull MsgTabListItem item) {
        // Chat types without a case in the switch leave tag null and bgColor 0.
        String tag = null;
        int bgColor = 0;

        ChatMessage.ChatType chatType = item.getChatMessageSummary().getChatType();
        switch (chatType) {
            case E_DIRECT_CHAT:
                tag = Utils.getStringRes(R.string.m0);
                bgColor = Utils.getColorRes(R.color.ep);
                break;

            case E_GROUP_FRIEND_CHAT:
                tag = Utils.getStringRes(R.string.m1);
                String tagText = item.getTagText();
                if (!TextUtils.isEmpty(tagText)) tag = tagText;
                bgColor = Utils.getColorRes(R.color.eq);
                break;

            case E_FANDOM_MULTI_CHAT:
                tag = Utils.getStringRes(R.string.tf);
                bgColor = Utils.getColorRes(R.color.c4);
                break;

            case E_CONSULT:
                tag = Utils.getStringRes(R.string.ac7);
                bgColor = Utils.getColorRes(R.color.df);
                break;
        }

        // Clearing matters because rows are recycled: without it, a badge from an earlier row
        // would stay on a chat type that has none.
        if (TextUtils.isEmpty(tag)) holder.nameView.setCompoundDrawables(null, null, null, null);
        else {
            TagDrawableBuilder bgBuilder = new TagDrawableBuilder();
            bgBuilder.setContext(this.getContext()).setWidth(-1).setHeight(-1);
            BackgroundLayer bgShapeBuilder = new BackgroundLayer();
            bgShapeBuilder.setCornerRadius((float) DisplayUtils.getInstance().getDimensionPixels(R.dimen.ct)).setColor(bgColor);
            TextLayer textBuilder = new TextLayer();
            textBuilder.setTextSize((float) Utils.pxToSp(12.0F)).setTextColor(Utils.getColorRes(R.color.er)).setPadding(6).setTypeface(Typeface.DEFAULT_BOLD).setText(tag);
            bgBuilder.addBackgroundLayer(bgShapeBuilder).addTextLayer(textBuilder).setAutoSize(true);
            Drawable bg = bgBuilder.build();
            // When the builder returns null, the name view keeps whatever compound drawable it
            // already had.
            if (bg != null) ActivityUtil.setCompoundDrawable(holder.nameView, bg);
        }
    }

    public void refresh() {
        this.loadSummaries();
    }

    /**
     * Inserts at position i in the backing list without notifying the list itself. The new row is
     * drawn on the next notification, for example the one updateItem's callback sends when a
     * server refresh finishes.
     */
    public void addItem(int i, @NonNull MsgTabListItem item) {
        this.chatSummaries.add(i, item);
        this.updateItem(item);
        if (this.listener != null) this.listener.onDataChanged();
    }

    /**
     * Starts a server refresh only when the item reports that it needs one. The callback redraws
     * the whole list when that refresh is done, so several items can each trigger a notify.
     */
    protected void updateItem(@NonNull MsgTabListItem item) {
        MsgTabListItem.UpdateCallback updateCallback = new MsgTabListItem.UpdateCallback() {
            @Override
            public void onDone() {
                ChatSummaryAdapter.this.notifyDataSetChanged();
            }
        };

        if (item.needUpdateDataByServer()) item.updateDataByServer(ChatSummaryAdapter.this.dataCache, updateCallback);
    }

    /**
     * Clearing and refilling keeps the same list object the superclass holds. Null entries stay in
     * the list and are only skipped for the refresh; getView returns their rows without binding
     * them.
     */
    public void replaceItems(@NonNull List<MsgTabListItem> items) {
        this.chatSummaries.clear();
        this.chatSummaries.addAll(items);
        for (MsgTabListItem item : this.chatSummaries) {
            if (item == null) continue;
            this.updateItem(item);
        }
        this.notifyDataSetChanged();
        if (this.listener != null) this.listener.onDataChanged();
    }

    /**
     * Asynchronous: results arrive in onOk or onErr, so the current rows stay on screen until the
     * callback runs.
     */
    public void loadSummaries() {
        CacheKey2 cacheKey = new CacheKey2(CacheType.E_CHAT_SUMMARY_ALL);
        this.dataCache.load(cacheKey, new CacheManager.CacheCallback(this.dataCache) {
            @Override
            public boolean onOk(@Nullable MultiLevelCache.DataResource resource, @Nullable CacheType cacheKey, int requestCode, @Nullable final Object data) {
                // Elements that are null or not a MsgTabListItem are dropped. For example, a
                // cached list of an item, a null and a string yields a one-item list. False is
                // returned only when data is not a List at all.
                if (data != null && data instanceof List) {
                    List rawItems = (List) data;
                    List<MsgTabListItem> items = new ArrayList<>(rawItems.size());
                    for (Object itemObj : rawItems) {
                        if (itemObj == null || !(itemObj instanceof MsgTabListItem)) continue;
                        items.add((MsgTabListItem) itemObj);
                    }
                    ChatSummaryAdapter.this.replaceItems(items);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onErr(@Nullable CacheType cacheKey, int requestCode, @Nullable String requestKey) {
                LogUtils.Logger2.d(TAG, "get chat summay err");
                return true;
            }
        });
    }

    /**
     * Deletes the stored summary and its messages first, then removes the row; ArrayAdapter.remove
     * notifies the list by default.
     */
    public void deleteItem(@NonNull MsgTabListItem item) {
        item.getChatMessageSummary().deleteSummaryAndMessage();
        this.remove(item);
        if (this.listener != null) {
            this.listener.onItemDeleted();
            this.listener.onDataChanged();
        }
    }

    /**
     * Rows whose chat type is E_NON ignore clicks.
     */
    public void onItemClick(@NonNull MsgTabListItem item) {
        if (item.getChatMessageSummary().getChatType() == ChatMessage.ChatType.E_NON) return;
        item.onClick(this.getContext());
    }

    @Override
    @NonNull
    public View getView(final int i, View view, @NonNull ViewGroup viewGroup) {
        final SummaryViewHolder holder;
        // A convertView without a tag is not treated as reusable, so a new holder and row are
        // built.
        if (view == null || view.getTag() == null) {
            holder = new SummaryViewHolder(viewGroup);
            view = holder.rootView;
        } else holder = (SummaryViewHolder) view.getTag();
        final MsgTabListItem item = this.getItem(i);
        // Null items return the row unbound, so a recycled row keeps its previous contents.
        if (item == null) return view;
        ChatMessageSummary summary = item.getChatMessageSummary();

        holder.nameView.setText(StringUtils.nullToEmpty(item.getName()));
        holder.contentView.setText(item.getContent());
        Date time = item.getTime();
        // A null time shows an empty label instead of a formatted date.
        String timeFormatted = time != null ? TimeUtils.formatDisplayDate(time) : "";
        holder.timeView.setText(timeFormatted);

        int unreadCount = summary.getUnreadMessageNum();
        FileShareHelper.setCountText(holder.unreadBadge, unreadCount);
        ImageLoader.loadImage(item.getPortraitQc(), holder.portraitView, item.getAvatarDefaultIcon());

        // Listeners are replaced on every bind so they capture this position's item and not the
        // one a recycled row showed before.
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChatSummaryAdapter.this.onItemClick(item);
            }
        });

        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The menu has one entry, so index 0 is the only delete choice.
                String[] listItem = { Utils.getStringRes(R.string.y4) };
                Dialog dialog = DialogFactory.showPopUpAlertsList(ChatSummaryAdapter.this.getContext(), listItem, new PopUpAlertsDlg2.ButtonIndexClickListener() {
                    @Override
                    public void onIndexClick(int index) {
                        // DELETE
                        if (index == 0) ChatSummaryAdapter.this.deleteItem(item);
                    }
                });
                if (dialog != null) dialog.show();
                return true;
            }
        });

        // Styling runs last and always either sets or clears the badge.
        this.applyChatTypeStyle(holder, item);

        return view;
    }
}

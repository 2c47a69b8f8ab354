/*
 * Shows the message tab: chat summaries in a list backed by ChatSummaryAdapter, a header with the
 * chat-connection status, and an image shown when the list is empty. onCreateView builds the list
 * and header, onStart registers a receiver that onStop removes, and onResume starts the chat
 * service if needed. An incoming message of a type in CHAT_TYPES reloads the matching summary from
 * the database and moves it to the top, or adds a new summary at the top when none matches. Socket
 * status broadcasts only refresh the header text.
 */
package com.minelio.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.cache.CacheManager;
import com.minelio.chat.broadcast.ChatMessageBroadcast;
import com.minelio.commonutil.Utils;
import com.minelio.cos.MainBaseFragment;
import com.minelio.cos.R;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageIdentification;
import com.minelio.model.chat.ChatMessageSummaryWrapper;
import com.minelio.model.chat.MsgTabListItem;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends MainBaseFragment implements ChatSummaryAdapter.SummaryListener {

    /**
     * updateSummary ignores messages of any type not listed here.
     */
    public static final ChatMessage.ChatType[] CHAT_TYPES = new ChatMessage.ChatType[]{
            ChatMessage.ChatType.E_FRIEND_CHAT,
            ChatMessage.ChatType.E_DIRECT_CHAT,
            ChatMessage.ChatType.E_GROUP_FRIEND_CHAT,
            ChatMessage.ChatType.E_MULTI_CHAT,
            ChatMessage.ChatType.E_FANDOM_MULTI_CHAT
    };

    private View rootView;
    private ListView listView;
    private StatusHeaderHolder headerHolder;

    protected ImageView emptyView;

    private BroadcastReceiver statusReceiver = null;

    private ChatSummaryAdapter adapter = null;
    /**
     * Shared with ChatSummaryAdapter, which renders these items; cache is also handed to the
     * adapter and released in onDestroy.
     */
    private final List<MsgTabListItem> items = new ArrayList<>();
    private final CacheManager cache = new CacheManager();

    /**
     * listView must be found before StatusHeaderHolder is built, since its constructor adds the
     * header to listView.
     */
    private void initViews(LayoutInflater inflater) {
        listView = (ListView)rootView.findViewById(R.id.wr);
        headerHolder = new StatusHeaderHolder(inflater);
        emptyView = (ImageView) rootView.findViewById(R.id.qk);
        adapter = new ChatSummaryAdapter(getActivity(), cache, items, this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Items match when chat type and identity agree with the message, ignoring the message id, so
     * a new message in an existing chat updates that chat's row instead of adding one.
     */
    private void updateSummary(@NonNull ChatMessageIdentification chatMessageIdentification) {
        if (!Utils.containsObject(chatMessageIdentification.getChatType(), CHAT_TYPES)) {
            return;
        }

        boolean updated = false;

        for (int i = 0; i < items.size(); i++) {
            final MsgTabListItem msgTabListItem = items.get(i);

            // Only ChatMessageSummaryWrapper items can match; other list items are skipped.
            if (msgTabListItem == null || !(msgTabListItem instanceof ChatMessageSummaryWrapper)) {
                continue;
            }

            final ChatMessageSummaryWrapper chatMessageSummaryWrapper = (ChatMessageSummaryWrapper)msgTabListItem;

            if (ChatMessageIdentification.isEqualWithoutMessageId(chatMessageIdentification, chatMessageSummaryWrapper.getChatMessageSummary())) {
                updated = true;

                chatMessageSummaryWrapper.resetSummaryFromDb();

                // Place it the first
                items.remove(msgTabListItem);
                items.add(0, msgTabListItem);

                break;
            }
        }

        // With no match a new wrapper is built from the identification; if none can be built
        // nothing is added and no refresh follows.
        if (!updated) {
            final ChatMessageSummaryWrapper chatMessageSummaryWrapper = ChatMessageSummaryWrapper.get(chatMessageIdentification);
            if (chatMessageSummaryWrapper == null) {
                return;
            }

            if (adapter != null) {
                adapter.addItem(0, chatMessageSummaryWrapper);
            }
        }

        // The empty-view update runs before the adapter redraws.
        onDataChanged();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void bindHeaderClick() {
        headerHolder.bindStatusClick();
    }

    private void refreshHeader() {
        headerHolder.updateStatusText();
    }

    /**
     * Both actions share one receiver: an incoming-message broadcast is parsed into a
     * ChatMessageBroadcast, and any other action refreshes the header.
     */
    private void registerStatusReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("socketStatusChange");
        intentFilter.addAction("receiveMessageV1_8");

        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("receiveMessageV1_8".equals(intent.getAction())) {
                    ChatMessageBroadcast broadcast = new ChatMessageBroadcast();
                    broadcast.readFromIntent(intent);
                    onBroadcastReceived(broadcast);
                    return;
                }
                onSocketStatusChanged();
            }
        };

        getActivity().registerReceiver(statusReceiver, intentFilter);
    }

    private void unregisterStatusReceiver() {
        if (statusReceiver != null) {
            getActivity().unregisterReceiver(statusReceiver);
        }
    }

    private void onSocketStatusChanged() {
        headerHolder.updateStatusText();
    }

    @Override
    public void onItemDeleted() {
        showMessageTab();
    }

    /**
     * Messages arriving while the fragment is not started are dropped.
     */
    public void onBroadcastReceived(@NonNull ChatMessageBroadcast chatMessageBroadcast) {
        if(!started){
            return;
        }

        ChatMessageIdentification chatMessageIdentification = new ChatMessageIdentification();
        chatMessageIdentification.from(chatMessageBroadcast);
        updateSummary(chatMessageIdentification);
    }

    @Override
    public void onDataChanged() {
        updateEmptyView();
    }

    /**
     * Refreshes the header and the adapter; the null checks allow calls before the views exist.
     */
    public void installDownloadedApk() {
        if (headerHolder != null) {
            headerHolder.updateStatusText();
        }

        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void showMessageTab() {
        super.selectTab(1);
    }

    /// set Empty View
    public void updateEmptyView() {
        // Called through onDataChanged after every summary change, so the image tracks whether
        // items is empty.
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.i2, container, false);

        initViews(inflater);
        bindHeaderClick();
        refreshHeader();

        return rootView;
    }

    @Override
    public void onDestroy() {
        cache.release();

        super.onDestroy();
    }

    /**
     * Starts the chat service when needed on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ChatService.startIfNeeded(getActivity());
    }

    /**
     * The receiver lives from onStart to onStop, so broadcasts are handled only while the fragment
     * is started; header and adapter are refreshed on each start.
     */
    @Override
    public void onStart() {
        super.onStart();

        registerStatusReceiver();

        installDownloadedApk();
        showMessageTab();
    }

    @Override
    public void onStop() {
        super.onStop();

        unregisterStatusReceiver();
    }


    /**
     * The status text is hidden while the service is connected; when disconnected its text depends
     * on whether reconnecting has failed, and tapping it starts the service again if needed.
     */
    private class StatusHeaderHolder {
        protected View headerView;
        protected ViewGroup headerContainer;
        protected TextView statusText;

        public StatusHeaderHolder(@NonNull LayoutInflater inflater) {
            headerView = inflater.inflate(R.layout.di, MsgFragment.this.listView, false);

            headerContainer = (ViewGroup) headerView.findViewById(R.id.afw);
            statusText = (TextView) headerView.findViewById(R.id.abd);

            MsgFragment.this.listView.addHeaderView(headerView);
        }

        public void bindStatusClick() {
            statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatService.startIfNeeded(MsgFragment.this.getActivity());
                }
            });
        }

        public void updateStatusText() {
            final String text = Utils.getStringRes(ChatService.hasReconnectFailed() ? R.string.y5 : R.string.y6);
            statusText.setText(text);

            final int visibility = ChatService.isConnected() ? View.GONE : View.VISIBLE;
            statusText.setVisibility(visibility);
        }
    }

}

/*
 * Lists the current user's consult conversations from the chat database and keeps the list current
 * while the screen is visible. onStart registers a receiver for receiveConsultMessage and
 * socketStatusChange broadcasts; each broadcast reloads the adapter. onStart also reloads once,
 * and onStop unregisters the receiver.
 */
package com.minelio.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.chat.ConsultMainTable;
import com.minelio.sql.ChatDatabase;

import java.util.List;

public class MessageCenterActivity extends Activity{

    public void message_center_back(View view) {
        this.finish();
    }

    private ListView listView;

    private ConsultListAdapter adapter;

    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.bs);

        this.listView = (ListView) this.findViewById(R.id.wk);

        List<ConsultMainTable> consultMainTables = ChatDatabase.getInstance().loadConsultMainTables(FanShopApplication.getCurrentUserIntId());

        this.adapter = new ConsultListAdapter(this, consultMainTables);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiveConsultMessage");
        filter.addAction("socketStatusChange");
        // A new receiver is made on each start and unregistered in onStop, so exactly one is
        // registered per start-stop cycle.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.reloadConsults();
            }
        };
        registerReceiver(receiver, filter);

        // This reload picks up changes made while the screen was stopped and no broadcasts were
        // received.
        this.adapter.reloadConsults();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(this.receiver);
    }
}

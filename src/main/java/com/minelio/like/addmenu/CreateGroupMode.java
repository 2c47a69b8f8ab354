/*
 * Shows the group kinds from GROUP_MODES in a grid, lets the user pick one, then opens CreateGroup
 * with that kind's value. The confirm area starts unclickable and becomes active on the first
 * pick, and selectedMode starts at E_USER_DEFINED. Whatever CreateGroup returns is passed on to
 * this screen's caller, and any activity result closes this screen.
 */
package com.minelio.like.addmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupMode extends Activity implements View.OnClickListener {
	private static final String TAG = "CreateGroupMode";
	/**
	 * This order is the grid order, and a click position indexes modes, which is built in the same
	 * order.
	 */
	public final static GroupModeInfo.GroupModeForCreate[] GROUP_MODES =
			{GroupModeInfo.GroupModeForCreate.E_COMMUNICATION, GroupModeInfo.GroupModeForCreate.E_EDUCATION, GroupModeInfo.GroupModeForCreate.E_NON_FREE_SERVICE, GroupModeInfo.GroupModeForCreate.E_MEETING,
					GroupModeInfo.GroupModeForCreate.E_SELF_MEDIA, GroupModeInfo.GroupModeForCreate.E_RECRUIT, GroupModeInfo.GroupModeForCreate.E_FAMILY, GroupModeInfo.GroupModeForCreate.E_USER_DEFINED};

	private TextView cancelButton;
	private TextView confirmText;
	private RelativeLayout confirmLayout;
	private GridView modeGrid;
	private List<GroupModeInfo> modes = new ArrayList<>();
	private ModeAdapter modeAdapter;

	@NonNull
	private GroupModeInfo.GroupModeForCreate selectedMode = GroupModeInfo.GroupModeForCreate.E_USER_DEFINED;

	private void initViews() {
		this.modeGrid = (GridView) findViewById(R.id.jp);
		this.cancelButton = (TextView) findViewById(R.id.a9m);
		this.confirmText = (TextView) findViewById(R.id.abj);
		this.confirmLayout = (RelativeLayout) findViewById(R.id.c4);
		this.cancelButton.setOnClickListener(this);
		this.confirmLayout.setOnClickListener(this);
		// Unclickable until a mode is picked, so confirm cannot open CreateGroup before a choice
		// is made.
		this.confirmLayout.setClickable(false);
	}

	private void setupGrid() {
		// The adapter gets the list before it is filled. That works because the same list object
		// is filled before setAdapter.
		this.modeAdapter = new ModeAdapter(this.modes, this);
		for (GroupModeInfo.GroupModeForCreate groupModeForCreate : GROUP_MODES) {
			this.modes.add(new GroupModeInfo(groupModeForCreate));
		}
		this.modeGrid.setAdapter(this.modeAdapter);
		this.modeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every flag is cleared first, so only one mode is marked as selected.
				for (int i = 0; i < CreateGroupMode.this.modes.size(); i++) {
					CreateGroupMode.this.modes.get(i).setSelected(false);
				}
				confirmText.setTextColor(Utils.getColorRes(R.color.qw));
				confirmLayout.setClickable(true);
				confirmLayout.setBackgroundColor(Utils.getColorRes(R.color.ho));
				GroupModeInfo item = CreateGroupMode.this.modes.get(position);
				item.setSelected(true);
				modeAdapter.notifyDataSetChanged();
				selectedMode = item.getMode();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel, or an OK without data, from CreateGroup is reported as RESULT_CANCELED. The
		// finish below runs for any request code.
		if (requestCode == 17880) {
			if (resultCode != RESULT_OK || data == null) {
				this.setResult(RESULT_CANCELED);
			} else {
				this.setResult(RESULT_OK, data);
			}
		}
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.a9m:
				this.setResult(RESULT_CANCELED);
				this.finish();
				break;
			case R.id.c4:
				Intent intent = new Intent(this, CreateGroup.class);
				Bundle bundle = new Bundle();
				// Only the selected kind's value is passed, as create_group_mode.
				bundle.putInt("create_group_mode", this.selectedMode.getValue());
				intent.putExtras(bundle);
				this.startActivityForResult(intent, 17880);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.au);
		this.initViews();
		this.setupGrid();
	}
}

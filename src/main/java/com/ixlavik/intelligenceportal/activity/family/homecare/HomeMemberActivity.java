/*
 * Shows one family's cared-for members, reloading them with request type 103 each time the screen
 * resumes, and opens a member's health readings on tap. The members list is shared by reference
 * with HomeMemberAdapter, so onPostHandle refills it in place and then notifies the adapter. The
 * edit and delete buttons switch a display mode that the adapter also receives. A successful
 * request type 104 triggers a fresh load.
 */
package com.ixlavik.intelligenceportal.activity.family.homecare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter2.HomeMemberAdapter;
import com.ixlavik.intelligenceportal.model.family.homecare.HomeCareMemberEntity;
import com.ixlavik.intelligenceportal.model.family.homecare.ListMember;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家庭亲友列表: the members under home care of one family (request 103), each opening its health
 * readings; members are added, edited (mode 1) and deleted (mode 2, request 104) from here.
 */
public class HomeMemberActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView memberList;
	private Button butEdit;
	private Button butDelete;
	private HomeMemberAdapter adapter;
	private IpHttpManager http;
	private String familyId;
	private List<HomeCareMemberEntity> members = new ArrayList<HomeCareMemberEntity>();
	/**
	 * 0 is the plain list, 1 is edit and 2 is delete; each button toggles its own mode, and
	 * pressing it again returns to 0.
	 */
	private int displayMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_member);
		familyId = getIntent().getStringExtra("familyid");
		((TextView) findViewById(R.id.tv_title)).setText("健康");
		((RelativeLayout) findViewById(R.id.bt_left)).setOnClickListener(this);
		((Button) findViewById(R.id.home_member_add)).setOnClickListener(this);
		butEdit = (Button) findViewById(R.id.home_member_edit);
		butEdit.setOnClickListener(this);
		butDelete = (Button) findViewById(R.id.home_member_delete);
		butDelete.setOnClickListener(this);
		memberList = (ListView) findViewById(R.id.home_member_list);
		memberList.setOnItemClickListener(this);
		http = new IpHttpManager(this, mHandler);
		adapter = new HomeMemberAdapter(this, members, null, http);
		memberList.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume rather than onCreate also refreshes the list after returning from
		// the add screen.
		loadMembers();
	}

	private void loadMembers() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("familyid", familyId);
		http.httpRequest(103, params);
	}

	@Override
	protected void onPostHandle(int what, Object obj, boolean isSuccess, int requestCode) {
		super.onPostHandle(what, obj, isSuccess, requestCode);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		// Failed requests are dropped without a message, and the list keeps what it last showed.
		if (!isSuccess) {
			return;
		}
		switch (what) {
		case 103:
			// Cleared even when the result or its members are null, so a successful but empty
			// response blanks the list.
			members.clear();
			if (obj != null && ((ListMember) obj).getMembers() != null) {
				members.addAll(((ListMember) obj).getMembers());
			}
			adapter.notifyDataSetChanged();
			break;
		case 104:
			// After a successful 104 the list is fetched again instead of being edited locally.
			loadMembers();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;
		case R.id.home_member_add:
			Intent intent = new Intent(this, HomeMemberAddActivity.class);
			intent.putExtra("status", "add");
			intent.putExtra("familyid", familyId);
			startActivity(intent);
			break;
		case R.id.home_member_edit:
			// Edit and delete exclude each other: pressing edit in delete mode goes straight from
			// 2 to 1, and pressing it again gives 0.
			setDisplayMode(displayMode == 1 ? 0 : 1);
			break;
		case R.id.home_member_delete:
			setDisplayMode(displayMode == 2 ? 0 : 2);
			break;
		default:
			break;
		}
	}

	private void setDisplayMode(int mode) {
		displayMode = mode;
		adapter.setDisplayMode(mode);
		// The adapter must learn the mode and then redraw; without notifyDataSetChanged the rows
		// keep their old look.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HomeCareMemberEntity member = members.get(position);
		Intent intent = new Intent(this, HealthMonitorActivity.class);
		intent.putExtra("picid", member.getPicid());
		intent.putExtra("cardnum", member.getCardNo());
		intent.putExtra("nickname", member.getCallas());
		intent.putExtra("name", member.getName());
		intent.putExtra("high", member.getHigh());
		intent.putExtra("weight", member.getWeight());
		startActivity(intent);
	}
}

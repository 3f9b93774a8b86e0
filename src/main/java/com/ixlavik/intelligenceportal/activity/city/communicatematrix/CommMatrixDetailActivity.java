/*
 * Shows one person's name and position and loads that person's contact entries. onCreate takes the
 * serialized PersonEntity extra sent by the person list, fills the header from it, and sends
 * request 2629 with the person's id. onPostHandle dismisses the progress dialog and passes the
 * returned ContactList to showData, which either shows the contacts or the no-data panel. The
 * no_tip panel works as a retry button only when a failed request left nothing loaded, as recorded
 * in isClick.
 */
package com.ixlavik.intelligenceportal.activity.city.communicatematrix;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.communicatematrix.ContactAdapter;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.ContactEntity;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.ContactList;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.PersonEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommMatrixDetailActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout btn_left;
	private TextView text_title;
	private TextView textname;
	private TextView textprofession;
	private ListView listView;
	private ContactAdapter detailAdapter;
	private List<ContactEntity> listContacts;
	private String  personId; 
	private PersonEntity personEntity;
	private RelativeLayout no_tip;
	private TextView text_tip;
	/**
	 * Set true only by a failed request while no contacts are shown; showData sets it false when a
	 * reply holds no contacts, so the panel then just informs.
	 */
	private boolean isClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commmatrixdetail);
		isClick = false;
		listContacts = new ArrayList<ContactEntity>();
		// The intent must carry this extra, since personId is read from it at once.
		personEntity = (PersonEntity) getIntent().getSerializableExtra(
				"PersonEntity");
		personId = personEntity.getId();
		// The views must be looked up before the request goes out, because the reply handler
		// writes to them.
		initRes();
		sendContactList();
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.img_back_btn);
		text_title = (TextView) findViewById(R.id.txt_menu_title);
		textname = (TextView) findViewById(R.id.text_comm_name);
		textprofession = (TextView) findViewById(R.id.text_comm_profession);
		listView = (ListView) findViewById(R.id.comm_main_list);
		no_tip = (RelativeLayout) findViewById(R.id.relative_no_tip);
		text_tip = (TextView) findViewById(R.id.text_tip);

		text_title.setText("\u6c9f\u901a\u77e9\u9635");
		btn_left.setOnClickListener(this);
		no_tip.setOnClickListener(this);
		// 默认加载信息
		textname.setText(personEntity.getName());
		String s = personEntity.getPosition();
		// A null or empty position shows a fixed placeholder text in place of the position.
		if (s == null || "".equals(s)) {
			textprofession.setText("\u6682\u65e0\u804c\u52a1");
		} else {
			textprofession.setText(personEntity.getPosition());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_btn:
			finish();
			break;
		case R.id.relative_no_tip:
			if (isClick) {
				sendContactList();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 此处发送请求后展示数据
	 */
	private void sendContactList() {
		if (mPopupDialog != null) {
			if (!mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
		}
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("personId", personId);

		// A fresh manager is built per request, bound to mHandler so the reply reaches
		// onPostHandle.
		IpHttpManager httpManger = new IpHttpManager(
				CommMatrixDetailActivity.this, mHandler, this);
		httpManger.httpRequest(2629,
				paramsMap, true);
	}

	@Override
	protected void onPostHandle(int what, Object data, boolean isSuccess,
			int responseCode, String message) {
		super.onPostHandle(what, data, isSuccess, responseCode, message);
		if (mPopupDialog != null) {
			if (mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();
			}
		}
		if (isSuccess) {
			switch (what) {
			case 2629:
				showData(data);
				break;
			default:
				break;
			}
		} else {
			switch (what) {
			case 2629:
				// The null check is needed because showData may store a null list from the reply;
				// contacts already shown stay visible after a failure.
				if (listContacts == null || listContacts.size() == 0) {
					isClick = true;
					text_tip.setText(getResources().getString(
							R.string.nodata_click));
					no_tip.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				break;
			default:
				if (!"".equals(message)) {
					Toast.makeText(CommMatrixDetailActivity.this, message,
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	private void showData(Object data) {
		// The field is replaced by the reply's list, which can be null or empty; both cases lead
		// to the no-data panel.
		listContacts = ((ContactList) data).getContacts();
		if (listContacts == null || listContacts.size() == 0) {
			isClick = false;
			text_tip.setText(getResources().getString(
					R.string.nodata_noclick));
			no_tip.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			no_tip.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			detailAdapter = new ContactAdapter(CommMatrixDetailActivity.this,
					listContacts);
			listView.setAdapter(detailAdapter);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}

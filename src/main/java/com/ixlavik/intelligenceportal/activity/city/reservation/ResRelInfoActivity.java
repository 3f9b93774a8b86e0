/*
 * Shows the reservation account that a bind query found, passed in through the "reservationEntity"
 * extra, and lets the user link it. Pressing the link button sends request 2601 with the
 * application's ID number and an empty password. On success, onPostHandle opens ResMainActivity
 * with ResType 3 and the entity returned by the server.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.Map;

public class ResRelInfoActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_rel;
	private RelativeLayout btn_left;
	private TextView text_username;
	private TextView text_realname;
	private TextView text_sfz;
	private TextView text_tel;
	private TextView text_title;
	private IpHttpManager http;
	private ReservationEntity reservationEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_relinfo);
		http = new IpHttpManager(ResRelInfoActivity.this, mHandler, ResRelInfoActivity.this);
		// Must be present before initRes runs, because initRes reads the account, name, ID number
		// and phone from it without a null check.
		reservationEntity = (ReservationEntity)getIntent().getSerializableExtra("reservationEntity");
		initRes();
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.back_layout);
		text_title = (TextView) findViewById(R.id.text_title);
		text_username = (TextView) findViewById(R.id.text_username);
		text_realname = (TextView) findViewById(R.id.text_realname);
		text_sfz = (TextView) findViewById(R.id.text_sfz);
		text_tel = (TextView) findViewById(R.id.text_tel);
		btn_rel = (Button) findViewById(R.id.btn_rel);
		text_title.setText(getResources().getString(R.string.res_title_text));
		// The displayed values come from the server's record, not from the locally stored user
		// data.
		text_username.setText(reservationEntity.getYuyueAccount());
		text_realname.setText(reservationEntity.getName());
		text_sfz.setText(reservationEntity.getiDNum());
		text_tel.setText(reservationEntity.getPhone());
		
		btn_left.setOnClickListener(this);
		btn_rel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			//退出
			finish();
			break;
		case R.id.btn_rel:
			sendCallReservationForAdd();
			break;

		default:
			break;
		}
	}

	private void sendCallReservationForAdd() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, Object> serviceReqParams = new HashMap<String, Object>();
		serviceReqParams.put("idCardNumber", IpApplication.getInstance().getIdNumber());
		// The password is sent as an empty string, so only the ID card number identifies the
		// account to link.
		serviceReqParams.put("password", "");
		http.httpRequest(2601, serviceReqParams);
	}
	@Override
	protected void onPostHandle(int requestType, Object obj, boolean isSuccess,
			int errorCode, String errorMsg) {
		super.onPostHandle(requestType, obj, isSuccess, errorCode, errorMsg);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			ReservationEntity reservationEntity;
			switch (requestType) {
			case 2601:
				// The server's returned entity, not the one received in the intent, is forwarded
				// to ResMainActivity.
				reservationEntity = (ReservationEntity)obj;
				Intent intent = new Intent(ResRelInfoActivity.this,ResMainActivity.class);
				// ResType 3 marks the arrival as a linked existing account.
				intent.putExtra("ResType", 3);
				intent.putExtra("reservationEntity", reservationEntity);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		} else {
			// Every failure, for any request type, is handled the same way: a toast if the message
			// is non-empty, and the screen stays open.
			if (!"".equals(errorMsg)) {
				Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
			} 
		}
	}
}

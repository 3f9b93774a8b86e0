/*
 * Acts as a short waiting screen that decides where the reservation flow goes next. onCreate shows
 * the progress dialog and schedules the bind query (request 2600) three seconds later on a
 * main-thread Handler. onDestroy cancels that query. onPostHandle routes by the result: a found
 * account goes to ResRelInfoActivity, error code 2 goes to ResRegisterActivity, and error code 3
 * goes to ResMainActivity with ResType 1. Other errors close the screen.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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

public class ResRequestActivity extends BaseActivity implements View.OnClickListener {
	private TextView text_title;
	private RelativeLayout btn_left;
	private IpHttpManager http;
	private Handler mDelayHandler;
	private Runnable mDelayRunnable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_request);
		http = new IpHttpManager(ResRequestActivity.this, mHandler, ResRequestActivity.this);
		initRes();
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.back_layout);
		text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText(getResources().getString(R.string.res_title_text));
		
		// The dialog stays up through the three-second delay and the request, and is dismissed
		// only in onPostHandle.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
        // A Handler created on the main thread runs the runnable on the main thread, where the UI
        // and the HTTP manager are used.
        Handler handler=new Handler();  
        /**延时3000毫秒后执行查询绑定的接口 
         */  
        Runnable runnable=new Runnable(){  
            @Override  
            public void run() {  
               sendQueryReservationBind();
            }  
        };  
       // The runnable is removed when the screen is destroyed, so pressing back within three seconds
       // does not send request 2600.
       handler.postDelayed(runnable, 3000);
       // Kept in fields so that onDestroy can remove this exact runnable.
       mDelayHandler = handler;
       mDelayRunnable = runnable;
		btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			//退出
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The null check covers an onDestroy reached before initRes has stored the handler.
		if (mDelayHandler != null) {
			mDelayHandler.removeCallbacks(mDelayRunnable);
		}
		super.onDestroy();
	}

	/**
	 * 通过身份证查询用户是否已重复绑定
	 */
    final void sendQueryReservationBind() {
        Map<String, Object> serviceReqParams = new HashMap<String, Object>();
        // The bind check is keyed only by the application's ID number.
        serviceReqParams.put("idNumber", IpApplication.getInstance().getIdNumber());
        http.httpRequest(2600, serviceReqParams);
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
    		case 2600:
    			// A successful reply is the existing account, which is forwarded for the user to
    			// confirm linking.
    			reservationEntity = (ReservationEntity)obj;
    			Intent intent = new Intent(ResRequestActivity.this,ResRelInfoActivity.class);
    			intent.putExtra("reservationEntity", reservationEntity);
    			startActivity(intent);
    			finish();
    			break;
    		default:
    			break;
    		}
    	} else {
    		switch (requestType) {
    		case 2600:
    			// Error code 2 sends the user to registration, and this screen finishes so back
    			// does not return to it.
    			if (errorCode == 2) {
    				//跳转到手机号注册界面
    				Intent intent = new Intent(ResRequestActivity.this,ResRegisterActivity.class);
    				startActivity(intent);
    				finish();
    			} else if (errorCode == 3){
    				// Error code 3 goes straight to the main reservation screen with ResType 1 and
    				// no entity extra.
    				Intent intent = new Intent(ResRequestActivity.this,ResMainActivity.class);
    				intent.putExtra("ResType", 1);
    				startActivity(intent);
    				finish();
    			}else {
    				if (!"".equals(errorMsg)) {
    					Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    				} 
    				finish();
    			}
    			break;
    		default:
    			if (!"".equals(errorMsg)) {
    				Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    			} 
    			break;
    		}
    	}
    }
}

/*
 * Shows one hospital's details, taken from the Serializable extra "ReservationHospitalEntity"
 * passed at launch. onCreate creates a Volley request queue, reads the entity and calls initRes,
 * which fills the views. When the entity's image path is not an empty string, initRes also starts
 * an image fetch through getPhoto. The queue is stopped in onDestroy, so pending image requests
 * end when the screen does.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationHospitalEntity;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;

/*** 
 * ClassName：ResHosDetailActivity <br>
 * Function:  医院详情 <br>
 */
public class ResHosDetailActivity extends BaseActivity implements OnClickListener{
	private RelativeLayout btn_left;
	private TextView text_title;
	private TextView text_hosname,text_location,text_tel,text_paytype,text_hosintroduce;//医院名称，位置，电话，费用，简介
	private RelativeLayout relate_location,relate_tel;//医院位置,电话
	ImageView img_photo;
	/**
	 * Read in onCreate before initRes, which dereferences it directly.
	 */
	private ReservationHospitalEntity resHosEntity;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reser_activity_hosdetail);
		
		// One queue per screen, used only by getPhoto's ImageLoader.
		requestQueue = Volley.newRequestQueue(this);
		
		resHosEntity = (ReservationHospitalEntity) getIntent().getSerializableExtra("ReservationHospitalEntity");
		initRes();
	}
	
	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			// Stopping the queue keeps queued image requests from dispatching after the screen is
			// gone.
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
	/**
	 * ：初始化数据
	 */
	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_title = (TextView) findViewById(R.id.text_title);
		img_photo = (ImageView) findViewById(R.id.img_photo);
		text_hosname = (TextView) findViewById(R.id.text_hosname);
		relate_location = (RelativeLayout) findViewById(R.id.relate_location);
		text_location = (TextView) findViewById(R.id.text_location);
		relate_tel = (RelativeLayout) findViewById(R.id.relate_tel);
		text_tel = (TextView) findViewById(R.id.text_tel);
		text_paytype = (TextView) findViewById(R.id.text_paytype);
		text_hosintroduce = (TextView) findViewById(R.id.text_hosintroduce);
		
		text_title.setText(getResources().getString(R.string.restitle));
		text_hosname.setText(resHosEntity.getHospitalName());
		text_location.setText(resHosEntity.getHospitalAddress());
		text_tel.setText(resHosEntity.getHospitalPhone());
		String paytype = resHosEntity.getForcePay();
		// forcePay "0" shows on-site payment and "1" shows forced online payment. Any other value,
		// null included since equals is called on the literal, shows optional payment.
		if("0".equals(paytype)){
			text_paytype.setText("现场支付");
		}else if("1".equals(paytype)){
			text_paytype.setText("强制在线支付");
		}else{
			text_paytype.setText("可选支付");
		}
		text_hosintroduce.setText(resHosEntity.getHospitalIntro());
		btn_left.setOnClickListener(this);
		//获取图片
		if(!"".equals(resHosEntity.getImagePath())){
			getPhoto();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 左上角
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * ：获取图片
	 */
	private void getPhoto(){
		// Bitmaps go through the shared cache from CacheManager, so an image already in that cache
		// can come back without a network call.
		ImageLoader imgLoader = new ImageLoader(requestQueue, CacheManager.getBitmapCacheInstance());
		imgLoader.get(resHosEntity.getImagePath(),new ImageListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				
			}

			@Override
			public void onResponse(ImageContainer response, boolean arg1) {
				// Volley's ImageLoader can call onResponse first with no bitmap while the download
				// is pending. The launcher icon then stands in as background until a later call
				// brings the bitmap. Errors leave the view as it is.
				if (response.getBitmap() != null) {
					img_photo.setImageBitmap(BitmapUtils.convert(response.getBitmap()));
				} else {
					img_photo.setBackgroundDrawable(null);
					img_photo.setBackgroundResource(R.drawable.ic_launcher);
				}
			} 
		});
	}
}

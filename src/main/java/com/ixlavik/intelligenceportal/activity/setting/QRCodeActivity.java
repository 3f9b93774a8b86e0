/*
 * Recommend-to-friends screen. It draws a QR code with a logo from the configured "qrcodeurl"
 * value followed by the user id. A copy button puts the configured "recommend" text on the
 * clipboard. Two buttons open the recommend-friend and recommendation-history screens. Request
 * 2622 fetches the user's roles, and the recommend-friend button is made visible only when a role
 * with key "tuijian" comes back. The history button is shown only for real-name state "0".
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.setting.RoleEntity;
import com.ixlavik.intelligenceportal.model.setting.RoleList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.QrCodeGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QRCodeActivity extends BaseActivity {

    private static final boolean DEBUG = false; 
    private static final String TAG = "QRCodeActivity";
    RequestQueue requestQueue;
    IpHttpManager http;
    private ImageView imageView;
    private Button btn_copy,btn_commfriend,btn_history; 
    private View mBtnBack;
    private TextView mTvTitle;
    private ArrayList<String> mPicList;
    private List<RoleEntity> roleList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        requestQueue = Volley.newRequestQueue(this);
        // One manager instance is created here and reused for the role request.
        http = new IpHttpManager(QRCodeActivity.this, mHandler, this);
        roleList = new ArrayList<RoleEntity>();
    
        // The buttons must be looked up before the role request is sent, because its reply sets
        // btn_commfriend's visibility.
        initTitle();
        sendQueryRoleList();
    }
    
    private void sendQueryRoleList() {
		// The dialog shown here is dismissed in onPostHandle once the reply arrives.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		HashMap<String, String> map = new HashMap<String, String>();
		http.httpRequest(2622, map);
	}

	@Override
	protected void onPostHandle(int requestCode, Object data, boolean isCache, int cacheCode) {
		super.onPostHandle(requestCode, data, isCache, cacheCode);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}

	}

	@Override
	protected void onPostHandle(int requestCode, Object data, boolean isCache, int cacheCode, String errorMessage) {
		super.onPostHandle(requestCode, data, isCache, cacheCode, errorMessage);
		// These super calls go to BaseActivity's versions, not to the four-argument override
		// above, so this method dismisses the dialog itself at the end.
		super.onPostHandle(requestCode, data, isCache, cacheCode);
		// Data is only read when isCache is true. Otherwise the only action is a toast of a
		// non-empty error message.
		if (isCache) {
			switch (requestCode) {
			case 2622:
				RoleList list = (RoleList) data;
				roleList = list.getRoleList();
				// Stops at the first role keyed "tuijian". In the shown code, this is the only
				// place btn_commfriend is made visible.
				for (int i = 0; i < roleList.size(); i++) {
					if ("tuijian".equals(roleList.get(i).getKey())) {
						btn_commfriend.setVisibility(View.VISIBLE);
						break;
					}
				}
				break;
			default:
				break;
			}
		} else {

			if (!"".equals(errorMessage)) {
				Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
			}
		}

		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
	}
    
    private void initTitle() {
	    
	        mBtnBack = findViewById(R.id.btn_left);
	        mTvTitle = (TextView) findViewById(R.id.text_title);
	        btn_copy=(Button)findViewById(R.id.btn_copy);
	        btn_commfriend=(Button)findViewById(R.id.btn_commfriend);
	        btn_history=(Button)findViewById(R.id.btn_history);
	        
	        
	        imageView=(ImageView)findViewById(R.id.iv_qrencode);
	        // The qr_logo resource must be a bitmap drawable for this cast to succeed.
	        Bitmap logoBitmap =  ((BitmapDrawable) getResources().getDrawable(R.drawable.qr_logo)).getBitmap();  
	        // The code is drawn only when the config holds a non-null "qrcodeurl". Its content is
	        // that value with the user id appended directly, so value "X" and user id "42" encode
	        // "X42".
	        if(IpApplication.configMap.containsKey("qrcodeurl") && null!=IpApplication.configMap.get("qrcodeurl").getValue()){
	        	Bitmap qrcodeBitmap = QrCodeGenerator.encodeWithLogo(IpApplication.configMap.get("qrcodeurl").getValue()+IpApplication.getInstance().getUserId_2(), logoBitmap); 
		        imageView.setImageBitmap(qrcodeBitmap);
	        }

			// Only the exact string "0" shows the history button; any other value, including null,
			// hides it.
			if ("0".equals(IpApplication.getInstance().getRealNameState())) {
				btn_history.setVisibility(View.VISIBLE);
			} else {
				btn_history.setVisibility(View.GONE);
			}
			
	        mBtnBack.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                finish();
	            }
	        });
	        mTvTitle.setText("推荐给好友");
	        
	        btn_copy.setOnClickListener(new View.OnClickListener() {
	            @SuppressWarnings("deprecation")
				@Override
	            public void onClick(View view) {
	                // Without a "recommend" entry nothing is copied and no toast appears.
	                // SuppressWarnings covers the deprecated setText of
	                // android.content.ClipboardManager.
	                if(IpApplication.configMap.containsKey("recommend")){
	                	String connent=IpApplication.configMap.get("recommend").getValue();
	                	ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
	                	cm.setText(connent);
	                	Toast.makeText(QRCodeActivity.this, "已经复制到剪切板", Toast.LENGTH_LONG).show();
	                }
	            }
	        });
	        
	        btn_commfriend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(QRCodeActivity.this, SettingRecomFriendActivity.class);
					startActivity(intent);
				}
			});
	        
	        btn_history.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(QRCodeActivity.this, RecomHistoryActivity.class);
					startActivity(intent);
				}
			});
	        
	        mTvTitle.setTextColor(getResources().getColor(R.color.white));
    }
}

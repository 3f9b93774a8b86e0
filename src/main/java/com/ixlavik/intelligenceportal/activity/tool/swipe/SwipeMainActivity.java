/*
 * Entry screen for the card-swipe tool; it checks the device's NFC state once, in onCreate, and
 * prompts the user. With no NFC adapter, a dialog offers only a button that closes this screen. If
 * the adapter exists but is switched off, a second dialog appears unless the stored NFC_TIP_SHOW
 * preference is 1. That dialog's confirm button saves the checkbox state and opens system
 * settings, while cancel only closes it. Returning from settings does not re-run the check.
 */
package com.ixlavik.intelligenceportal.activity.tool.swipe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

/**
 * 刷一刷入口，检查NFC状态
 */
public class SwipeMainActivity extends BaseActivity implements OnClickListener {
	
	private RelativeLayout btn_left;
	private TextView text_title;
	/**
	 * 1 means the user asked not to see the NFC-off prompt again; 0, also the default when unset,
	 * means show it.
	 */
	int showTips;
	SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe);
		// A private preferences file that keeps NFC_TIP_SHOW across launches.
		sp = getSharedPreferences("spName",MODE_PRIVATE);
		text_title = (TextView)findViewById(R.id.text_title);
		btn_left = (RelativeLayout)findViewById(R.id.btn_left);
		text_title.setText("刷一刷");
		text_title.setTextColor(getResources().getColor(R.color.main_green));
		btn_left.setOnClickListener(this);
		
		
	    showTips = sp.getInt("NFC_TIP_SHOW", 0);    //获取SharedPreferences中的数据：NFC_TIP_SHOW的值，找不到默认值为0;  
	    //判断设备是否支持NFC
	    NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
        // A null adapter means the device lacks NFC; an enabled adapter, or a saved showTips of 1,
        // shows nothing.
        if (nfcAdapter != null) {
            if ((showTips == 0) && !nfcAdapter.isEnabled()) {
            	//nfc未开启
            	makeDialogTips();
            }
        } else {
            //不支持NFC
        	makeDialog();
        }
        
        
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 设备不支持NFC的提示
	 */
	private void makeDialog(){
		// A translucent dialog without a title bar; touches outside it are ignored, so the user
		// has to press the button.
		final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);
		View confirm = LayoutInflater.from(this).inflate(R.layout.dialog_nfc, null);
		dialog.setContentView(confirm);
		
		
		Button cancel = (Button)confirm.findViewById(R.id.confirm);
		
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Also finishes the activity, so on an unsupported device the tool closes at once.
				finish();
			}
		});
		dialog.show();
	}
	
	/**
	 * NFC未开启的提示
	 */
	private void makeDialogTips(){
		final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);
		View confirm = LayoutInflater.from(this).inflate(R.layout.dialog_nfc_tips, null);
		dialog.setContentView(confirm);
		
		
		Button confirms = (Button)confirm.findViewById(R.id.confirm);
		Button cancel = (Button)confirm.findViewById(R.id.cancel);
		final CheckBox box = (CheckBox)confirm.findViewById(R.id.checkBox1);
		
		confirms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked stores 1, which suppresses future prompts; unchecked stores 0.
				if(box.isChecked()){
	                    showTips = 1;
					}else{
	                    showTips = 0;
	                }
				
				 // commit() writes synchronously, before the settings screen opens.
				 sp.edit().putInt("NFC_TIP_SHOW", showTips).commit();
				dialog.dismiss();
				// Opens the general settings screen rather than an NFC-specific page.
				startActivity(new Intent(Settings.ACTION_SETTINGS));
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel neither saves the checkbox nor leaves the screen, so the prompt returns
				// on the next launch.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}

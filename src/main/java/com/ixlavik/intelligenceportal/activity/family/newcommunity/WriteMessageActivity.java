/*
 * Lets the user type a message and post it to the server, then closes on success. The publish
 * click packs the text into a nested parameter map and sends it through the IpHttpManager created
 * in onCreate. The reply comes back through onPostHandle, which hides the progress dialog shown at
 * send time. The activity finishes only when the request succeeded, so a failed post leaves the
 * typed text in place.
 */
package com.ixlavik.intelligenceportal.activity.family.newcommunity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.Map;

public class WriteMessageActivity extends BaseActivity {

	EditText message_edit;
	IpHttpManager http;
	private ImageButton left_btn;
	private TextView page_title;
	private ImageButton publish_btn;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writer_message);
		// The manager is given mHandler so that replies reach this activity's onPostHandle through
		// BaseActivity.
		http = new IpHttpManager(this, mHandler);
		page_title = (TextView) this.findViewById(R.id.page_title);
		page_title.setText("发布消息");
		left_btn = (ImageButton) this.findViewById(R.id.left_btn);
		left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		message_edit = (EditText) this.findViewById(R.id.message_edit);
		publish_btn = (ImageButton) this.findViewById(R.id.right_btn);
		publish_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only an exactly empty field is rejected; text made only of spaces is still sent.
				if("".equals(message_edit.getText().toString())){
					Toast.makeText(WriteMessageActivity.this, "请输入您要发布的信息", Toast.LENGTH_LONG).show();
				}else{
					String comment = message_edit.getText().toString();
					// The outer map carries the server method name and the field map under
					// "paras". For example, a 12-character message gets a 9-character Title and
					// the full 12 characters as Content.
					Map<String, Object> para = new HashMap<String, Object>();
					para.put("method", "insertDis");
					Map<String, String> publish = new HashMap<String, String>();
					// the title is the first 9 characters of the message
					if(comment.length()>9){
						publish.put("Title", comment.substring(0, 9));
					}else{
						publish.put("Title", comment);
					}
					publish.put("Content", comment);
					publish.put("UserName", IpApplication.getInstance().getUserId_2());
					publish.put("UserGuid", AppConfig.accountName);
					publish.put("UserType", "01");
					para.put("paras", publish);
					http.httpRequest(77768, para);
					// The dialog stays up until onPostHandle dismisses it; show is skipped when
					// the dialog is already visible from an earlier tap.
					if (mPopupDialog != null && !mPopupDialog.isShowing()) {
						mPopupDialog.show();
					}
					
					
				}
			}
		});
		
		
	}
	@Override
	protected void onPostHandle(int uiType, Object obj, boolean isSuccess,
			int reqeustId) {
		// The superclass handling runs first, then the dialog is hidden for success and failure
		// alike.
		super.onPostHandle(uiType, obj, isSuccess, reqeustId);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if(isSuccess){
			Toast.makeText(this, "发布成功！", Toast.LENGTH_LONG).show();
			finish();
		}
		
	}

}

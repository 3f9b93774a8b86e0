/*
 * Fetches the current user's cabinet entries from the server each time the screen resumes, shows
 * them in a list, and opens the detail screen with an entry's qrcode when a row is tapped.
 * sendYunGui shows the shared progress dialog and sends request 2618 with the phone and card
 * number taken from IpApplication. The reply comes back through onPostHandle, which dismisses the
 * dialog and rebuilds listCloudEntity and the adapter. The no_tip panel also acts as a retry
 * button, and isClick decides whether a tap on it sends the request again.
 */
package com.ixlavik.intelligenceportal.activity.city.cloudcab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.cloudcab.CloudCabAdapter;
import com.ixlavik.intelligenceportal.model.city.cloudcab.CloudCabEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudCabActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	/**
	 * Created once in onCreate with mHandler, so every reply to sendYunGui is delivered to
	 * onPostHandle; each reload reuses this instance.
	 */
	private IpHttpManager httpManger;
	private TextView text_title;
	private RelativeLayout btn_left;
	private TextView text_tip;
	private ListView listCloud;
	private RelativeLayout no_tip;
	private CloudCabAdapter cloudAdapter;
	/**
	 * Backing list for the rows; onItemClick indexes it by row position, which matches because the
	 * adapter is built from this same list.
	 */
	private List<CloudCabEntity> listCloudEntity;
	/**
	 * True only after a failed request left the list empty, so a tap on the tip panel retries; an
	 * empty successful reply sets it back to false.
	 */
	private boolean isClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudcabmain);
		httpManger = new IpHttpManager(CloudCabActivity.this, mHandler, this);
		listCloudEntity = new ArrayList<CloudCabEntity>();
		isClick = false;
		initRes();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate means the list refreshes every time the screen
		// comes back into view, including on return from the detail screen.
		sendYunGui();
	}

	private void initRes() {
		text_title = (TextView) findViewById(R.id.txt_menu_title);
		btn_left = (RelativeLayout) findViewById(R.id.img_back_btn);
		listCloud = (ListView) findViewById(R.id.list_cloud);
		no_tip = (RelativeLayout) findViewById(R.id.relative_no_tip);
		text_tip = (TextView) findViewById(R.id.text_tip);

		text_title.setText("\u4e91\u67dc");
		btn_left.setOnClickListener(CloudCabActivity.this);
		no_tip.setOnClickListener(CloudCabActivity.this);
		listCloud.setOnItemClickListener(CloudCabActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.list_cloud:
			Intent intent = new Intent(CloudCabActivity.this,
					CloudCabDetailActivity.class);
			// The detail screen reads this "qrcode" extra to draw its QR image.
			intent.putExtra("qrcode", listCloudEntity.get(position).getQrcode());
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_btn:
			finish();
			break;
		case R.id.relative_no_tip:
			// When the panel shows the no-data message after a successful but empty reply, isClick
			// is false and the tap does nothing.
			if (isClick) {
				sendYunGui();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 查询云柜信息
	 */
	private void sendYunGui() {
		if (mPopupDialog != null) {
			if (!mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}

		}
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("phone", IpApplication.getInstance().getTelPhone());
		paramsMap.put("citizenno", IpApplication.getInstance().getNFCCardNum());
		// The demo flag only chooses between the two httpRequest overloads; both use request code
		// 2618 with the same phone and card parameters.
		if (IpApplication.getInstance().isSingleDemo()) {
			httpManger.httpRequest(2618, paramsMap);
		} else {
			httpManger.httpRequest(2618, paramsMap,
					true);
		}
	}

	@Override
	protected void onPostHandle(int what, Object data, boolean isSuccess,
			int responseCode, String message) {
		super.onPostHandle(what, data, isSuccess, responseCode, message);
		// The dialog is closed before branching, so it goes away on success and on failure alike.
		if (mPopupDialog != null) {
			if (mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();
			}

		}
		if (isSuccess) {
			switch (what) {
			case 2618:
				// The list is cleared first, so a reload replaces the earlier entries instead of
				// adding to them; optString gives an empty string for any field missing from an
				// item.
				listCloudEntity.clear();
				JSONObject jsonBody = (JSONObject) data;
				JSONArray array = jsonBody.optJSONArray("eboxInfo");
				for (int i = 0; i < array.length(); i++) {
					CloudCabEntity entity = new CloudCabEntity();
					JSONObject json = array.optJSONObject(i);
					entity.setQrcode(json.optString("qrcode"));
					entity.setTerminalname(json.optString("terminalname"));
					entity.setTerminaladdress(json.optString("terminaladdress"));
					entity.setArrivetime(json.optString("arrivetime"));
					listCloudEntity.add(entity);
				}
				// An empty reply shows the nodata_noclick message and disables retry, since the
				// request itself worked.
				if (listCloudEntity.size() == 0) {
					isClick = false;
					text_tip.setText(getResources().getString(
							R.string.nodata_noclick));
					no_tip.setVisibility(View.VISIBLE);
					listCloud.setVisibility(View.GONE);
				} else {
					no_tip.setVisibility(View.GONE);
					// A new adapter is set on each successful load rather than notifying the old
					// one.
					cloudAdapter = new CloudCabAdapter(CloudCabActivity.this,
							listCloudEntity);
					listCloud.setAdapter(cloudAdapter);
					listCloud.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		} else {
			switch (what) {

			case 2618:
				// A failure only swaps in the retry panel when nothing is loaded; entries from an
				// earlier successful load stay on screen.
				if (listCloudEntity.size() == 0) {
					isClick = true;
					text_tip.setText(getResources().getString(
							R.string.nodata_click));
					no_tip.setVisibility(View.VISIBLE);
					listCloud.setVisibility(View.GONE);
				}
				break;
			default:
				// Failures for other request codes are reported only when the message is
				// non-empty.
				if (!"".equals(message)) {
					Toast.makeText(CloudCabActivity.this, message,
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

}

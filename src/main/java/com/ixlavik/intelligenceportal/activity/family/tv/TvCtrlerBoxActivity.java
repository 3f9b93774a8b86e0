/*
 * Lists the set-top boxes bound to the current family and lets the user pick one or unbind. On
 * start it re-runs bind request 4099 with empty credentials, unless it was told not to reload and
 * a bind is already cached in HexCodeMapper.bind, in which case it goes straight to list request
 * 4102. onPostHandle sends 4099 to onBinding, which caches the bind and then requests the list,
 * 4102 to onLoadData and 4113 to unBinding. It dismisses the progress dialog after every response.
 * Picking a row stores its tag in HexCodeMapper.accountId and opens TvCtrlerMainActivity.
 */
package com.ixlavik.intelligenceportal.activity.family.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.model.family.tv.Bind;
import com.ixlavik.intelligenceportal.model.family.tv.Box;
import com.ixlavik.intelligenceportal.model.family.tv.BoxBody;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.adapter.list.BoxListAdapter;
import com.ixlavik.intelligenceportal.utils.tv.HexCodeMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电视机顶盒绑定设备
 * 
 */
public class TvCtrlerBoxActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	TextView title;
	RelativeLayout backLayout, moreLayout;

	ListView contentListView;

	String familyId;
	/**
	 * Id of the cached bind; it is sent as id in unbind request 4113.
	 */
	String remoteId;

	IpHttpManager httpMan;
	HashMap<String, String> paramKV;

	boolean isNeedReload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tvctrler_box_list);
		init();
	}

	/**
	 * 初始化所需参数
	 */
	void init() {

		initView();
		initEvent();

		httpMan = new IpHttpManager(this, mHandler);

		title.setText("家园-智能遥控器");
		title.setTextColor(getResources().getColor(R.color.family_title_text));

		paramKV = new HashMap<String, String>(1);

		familyId = HexCodeMapper.accountName;
		// Defaults to true, so callers that omit the extra force a fresh bind request; the bind
		// screen passes false.
		isNeedReload = getIntent().getBooleanExtra("isNeedReload", true);

		setHttpRequest();
	}

	void initView() {
		title = (TextView) findViewById(R.id.title_name);
		backLayout = (RelativeLayout) findViewById(R.id.btn_left);
		moreLayout = (RelativeLayout) findViewById(R.id.btn_right);

		contentListView = (ListView) findViewById(R.id.tv_box_list_lv);
	}

	void initEvent() {
		backLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		contentListView.setOnItemClickListener(this);
	}

	void doRequest(int requestCode, Map<String, String> paramsRequest) {

		mPopupDialog.show();
		httpMan.httpRequest(requestCode, paramsRequest);
	}

	@Override
	protected void onPostHandle(int requestCode, Object object,
			boolean isSuccess, int status) {
		super.onPostHandle(requestCode, object, isSuccess, status);
		switch (requestCode) {
		// 绑定机顶盒
		case 4099:
			if (isSuccess) {
				onBinding((Bind) object);
			}
			break;
		// 加载机顶盒
		case 4102:

			if (isSuccess) {
				onLoadData((BoxBody) object);
			} else {

				// A failed list load still sets an adapter, built from an empty BoxBody, so the
				// list is replaced rather than left as it was.
				onLoadData(new BoxBody());
			}
			break;
		// 删除机顶盒
		case 4113:
			unBinding(isSuccess);
			break;

		default:
			break;
		}
		mPopupDialog.dismiss();
	}

	/**
	 * 设置http请求参数
	 */
	void setHttpRequest() {

		// 是否需要重新绑定
		if (isNeedReload || HexCodeMapper.bind == null) {

			// Sends the family id with empty account and password; onBinding treats a non-empty
			// messages reply as failure and opens the bind screen for manual entry.
			paramKV.put("familyId", familyId);
			paramKV.put("bandingType", "5");
			paramKV.put("bandingAccount", "");
			paramKV.put("bandingPassword", "");
			paramKV.put("orgCode", "");
			paramKV.put("orgName", "");

			doRequest(4099, paramKV);
		} else {

			paramKV.clear();
			paramKV.put("familyId", familyId);
			doRequest(4102, paramKV);

			// Depends on HexCodeMapper.bind having been set by an earlier successful bind; if not,
			// the bind request above runs instead.
			remoteId = HexCodeMapper.bind.getId();
		}
	}

	/**
	 * 绑定
	 * 
	 * @param obj
	 */
	void onBinding(Bind obj) {

		// Same rule as the bind screen: an empty messages string means success.
		if (!"".equals(obj.getMessages())) {
			mPopupDialog.dismiss();
			Toast.makeText(this, "电视号或密码错，重新绑定", Toast.LENGTH_SHORT).show();
			// 跳转到绑定页面
			startActivity(new Intent(this, TvCtrlerBindActivity.class));
			finish();
		} else {
			HexCodeMapper.bind = obj;
			remoteId = obj.getId();

			paramKV.clear();
			paramKV.put("familyId", familyId);
			// The list request follows only a successful bind, so remoteId is set before the list
			// appears.
			doRequest(4102, paramKV);
		}
	}

	/**
	 * 加载机顶盒
	 * 
	 * @param obj
	 */
	void onLoadData(BoxBody obj) {

		List<Box> cardlist = obj.getCards();
		// Each load builds a new adapter from the card list.
		contentListView.setAdapter(new BoxListAdapter(cardlist,
				getLayoutInflater()));
	}

	/**
	 * 删除机顶盒
	 * 
	 * @param isSuccess
	 */
	void unBinding(boolean isSuccess) {

		if (isSuccess) {
			Toast.makeText(this, "您已解绑", Toast.LENGTH_SHORT).show();

			// After unbinding the user has to bind again, so the bind screen replaces this one.
			startActivity(new Intent(this, TvCtrlerBindActivity.class));
			finish();
		} else {

			Toast.makeText(this, "解绑失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		// 删除
		case R.id.btn_right:
			showDeleteDialog("是否解绑？");
			break;

		default:
			break;
		}
	}

	private void showDeleteDialog(String msg) {
		ConfirmTipDialog dialog = ConfirmTipDialog.newInstance("智能遥控器", msg,
				"取 消", getResources()
						.getString(R.string.exit_ok));
		dialog.show(getSupportFragmentManager(), "");
		dialog.setPrimaryCallback(new ClickCallback() {
			@Override
			public void Onclick() {

				// Reuses the shared map, cleared so that only the id is sent.
				paramKV.clear();
				paramKV.put("id", remoteId);
				doRequest(4113, paramKV);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row view's tag becomes the selected account id for the main remote screen;
		// String.valueOf turns a null tag into the text "null".
		HexCodeMapper.accountId = String.valueOf(view.getTag());

		// 跳转到主遥控器页面
		startActivity(new Intent(this, TvCtrlerMainActivity.class));
		finish();
	}
}

/*
 * Shows the program list for one channel, fetched with request 4104 using the whole parameter map
 * passed in the intent. The map must hold channelName, which becomes the title. onPostHandle
 * passes the ProgramBody, or an empty one on failure, to onLoadData, which closes the screen when
 * there is nothing to show.
 */
package com.ixlavik.intelligenceportal.activity.family.tv;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.list.ProgramListAdapter;
import com.ixlavik.intelligenceportal.model.family.tv.ProgramBody;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.Map;

public class TvCtrlerChannelDialogActivity extends BaseActivity {

	IpHttpManager httpMan;
	HashMap<String, String> paramKV;

	ListView contentListView;
	TextView proTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tv_channel_dialog);
		init();
	}

	/**
	 * 初始化所需参数
	 */
	void init() {

		initView();
		initEvent();

		// The caller's map is sent unchanged as the request parameters, so the caller decides
		// which keys the request carries.
		paramKV = (HashMap<String, String>) getIntent().getSerializableExtra(
				"paramKV");
		proTextView.setText(paramKV.get("channelName"));

		httpMan = new IpHttpManager(this, mHandler);

		doRequest(4104, paramKV);
	}

	void initView() {

		contentListView = (ListView) findViewById(R.id.tv_program_dialog_list_lv);

		proTextView = (TextView) findViewById(R.id.tv_program_dialog_chn_title_tv);
	}

	void initEvent() {

	}

	void doRequest(int requestCode, Map<String, String> paramsRequest) {

		// Unlike the other TV screens, this one shows no progress dialog while the request runs.
		httpMan.httpRequest(requestCode, paramsRequest);
	}

	@Override
	protected void onPostHandle(int requestCode, Object object,
			boolean isSuccess, int status) {
		super.onPostHandle(requestCode, object, isSuccess, status);
		switch (requestCode) {
		// 加载节目
		case 4104:
			if (isSuccess) {
				onLoadData((ProgramBody) object);
			} else {

				onLoadData(new ProgramBody());
			}
			break;

		default:
			break;
		}
	}

	void onLoadData(ProgramBody obj) {

		// Null and empty program lists are handled alike: a toast, then the screen closes.
		if (obj.getPrograms() == null || obj.getPrograms().isEmpty()) {
			Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			contentListView.setAdapter(new ProgramListAdapter(obj
					.getPrograms(), getLayoutInflater()));
		}
	}
}

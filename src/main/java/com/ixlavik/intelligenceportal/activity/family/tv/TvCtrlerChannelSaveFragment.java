/*
 * Shows the user's kept channels as a grid of logos. A tap tunes the set by sending the channel's
 * number as key codes; a long press asks for confirmation and then removes the channel from the
 * kept list. Replies come back through onPostHandle, which routes query results to onLoadData and
 * removal results to onSave. A successful removal sends a fresh query so the grid shows the
 * change. One shared paramKV map is cleared and refilled before each request.
 */
package com.ixlavik.intelligenceportal.activity.family.tv;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.list.ChannelLogoAdapter;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.model.family.tv.Channel;
import com.ixlavik.intelligenceportal.model.family.tv.ChannelBody;
import com.ixlavik.intelligenceportal.model.family.tv.ChannelSave;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.tv.HexCodeMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvCtrlerChannelSaveFragment extends BaseFragment implements
		OnItemClickListener, OnItemLongClickListener {
	View root;
	GridView contentGridView;
	IpHttpManager httpMan;
	StringBuffer numberBuffered;
	HashMap<String, String> paramKV;
	Bundle savedInstanceState;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		root = inflater.inflate(R.layout.tv_ctrler_channel_save_main, null);
		this.savedInstanceState = savedInstanceState;
		init();
		return root;
	}

	void init() {
		initView();
		initEvent();

		httpMan = new IpHttpManager(getActivity(), mHandler);

		paramKV = new HashMap<String, String>();
		// Unlike the channel list's dated query, this one sends no date and queryKeep "0"; onSave
		// resends the same pair after a successful removal.
		paramKV.put("DATE_TIME", "");
		paramKV.put("queryKeep", "0");

		doRequest(4103, paramKV);

		numberBuffered = new StringBuffer();
	}

	void initView() {
		contentGridView = (GridView) root
				.findViewById(R.id.tv_ctrler_channel_save_contentGridView);
	}

	void initEvent() {
		contentGridView.setOnItemLongClickListener(this);
		contentGridView.setOnItemClickListener(this);
	}

	/**
	 * Shows the progress dialog; the reply branches in onPostHandle and the methods they call
	 * close it.
	 */
	void doRequest(int actionID, Map<String, String> key_value) {
		mPopupDialog.show();
		httpMan.httpRequest(actionID, key_value);
	}

	@Override
	protected void onPostHandle(int actionID, Object message, boolean success,
			int requestCode) {
		super.onPostHandle(actionID, message, success, requestCode);
		switch (actionID) {
		case 4103:
			if (success) {
				onLoadData((ChannelBody) message);
			}else{	onLoadData(new ChannelBody());
			}
			break;
		case 4105:
			mPopupDialog.dismiss();
			break;
		case 4112:
			if (success) {
				onSave((ChannelSave) message);
			}else{onSave(null);}
			break;
		}
	}

	void onSave(ChannelSave response) {

		if (response == null) {
			Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
		} else {
			// On success the grid is reloaded with the same query that init sends, so the removed
			// channel drops out.
			paramKV.clear();
			paramKV.put("DATE_TIME", "");
			paramKV.put("queryKeep", "0");
			doRequest(4103, paramKV);
			Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
		}

		mPopupDialog.dismiss();
	}

	void onLoadData(ChannelBody response) {
		List<Channel> channelLst = response.getChannels();
		// A new ChannelLogoAdapter replaces the old one on every reply instead of updating it in
		// place.
		contentGridView.setAdapter(new ChannelLogoAdapter(channelLst,
				getLayoutInflater(savedInstanceState)));
		mPopupDialog.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each grid cell's tag is its Channel; the digits of its CHANNEL_NUMBER become the key
		// codes.
		char[] data = String.valueOf(((Channel) view.getTag())
				.getCHANNEL_NUMBER()).toCharArray();

		numberBuffered.setLength(0);

		// Example: channel number 105 builds three mapped codes, for '1', '0' and '5', each
		// followed by a comma; the trailing comma is cut below.
		for (int i = 0; data != null && i < data.length; i++) {
			numberBuffered.append(HexCodeMapper.mapDigitToHex(data[i]));
			numberBuffered.append(",");
		}

		// An empty number sends nothing, which also keeps the substring from ending at index -1.
		if (data.length > 0) {

			paramKV.clear();
			// The target and connection details come from static fields on HexCodeMapper.
			paramKV.put("domain", HexCodeMapper.bind.getXmppServer());
			paramKV.put("port", HexCodeMapper.bind.getPort());
			paramKV.put("name", HexCodeMapper.bind.getXmppId());
			paramKV.put("pwd", HexCodeMapper.bind.getXmppPassword());
			paramKV.put("to_id", HexCodeMapper.accountId);
			paramKV.put("keyCode",
					numberBuffered.substring(0, numberBuffered.length() - 1));

			doRequest(
					4105,
					paramKV);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		final Vibrator vibrator = (Vibrator) getActivity().getSystemService(
				Service.VIBRATOR_SERVICE);

		// A 50 ms vibration marks the long press before the dialog appears.
		vibrator.vibrate(50);

		// Declared final so that the callback below can use it after this method returns.
		final Channel tag = (Channel) view.getTag();

		ConfirmTipDialog dialog = ConfirmTipDialog.newInstance("提示", "是否删除"
				+ tag.getCALL_SIGN() + "?", "取 消",getResources().getString(R.string.questionComfirm));
		dialog.show(getFragmentManager(), "");
		// The removal request is sent only when the dialog's primary callback fires.
		dialog.setPrimaryCallback(new ClickCallback() {

			@Override
			public void Onclick() {
				paramKV.clear();
				paramKV.put("CHANNEL_ID", tag.getCHANNEL_CODE());
				// optType "1" is the same value the channel list sends when a keep box is cleared.
				paramKV.put("optType", "1");

				doRequest(4112, paramKV);
			}
		});
		// Returns true, so the normal item click does not also fire after the long press.
		return true;
	}
}

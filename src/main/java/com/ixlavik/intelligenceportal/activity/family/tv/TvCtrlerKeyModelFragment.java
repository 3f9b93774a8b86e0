/*
 * A remote-control keypad with twenty-one buttons, each sending one key code toward the TV when
 * pressed. On each click the button's resource ID is mapped to a code by HexCodeMapper. The shared
 * paramKV is then filled with the connection details and target held statically on HexCodeMapper,
 * and the request is sent. Unlike the channel screens, no progress dialog is shown, and replies
 * are handled only by the base class.
 */
package com.ixlavik.intelligenceportal.activity.family.tv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.tv.HexCodeMapper;

import java.util.HashMap;
import java.util.Map;

public class TvCtrlerKeyModelFragment extends BaseFragment implements
		OnClickListener {
	View root;
	IpHttpManager httpMan;
	HashMap<String, String> paramKV;
	Bundle savedInstanceState;
	/**
	 * The array exists so that initEvent can attach one listener to every key; its order has no
	 * other effect.
	 */
	Button[] buttons;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.tv_ctrler_key_main, null);
		this.savedInstanceState = savedInstanceState;
		init();
		return root;
	}

	void init() {
		// Size 21 must match the assignments in initView, since initEvent calls setOnClickListener
		// on every slot and a null one would throw.
		buttons = new Button[21];
		initView();
		initEvent();

		httpMan = new IpHttpManager(getActivity(), mHandler);
		paramKV = new HashMap<String, String>();
	}

	void initView() {
		buttons[0] = (Button) root
				.findViewById(R.id.tv_ctrler_key_power);
		buttons[1] = (Button) root
				.findViewById(R.id.tv_ctrler_key_left);
		buttons[2] = (Button) root.findViewById(R.id.tv_ctrler_key_up);
		buttons[3] = (Button) root
				.findViewById(R.id.tv_ctrler_key_right);
		buttons[4] = (Button) root
				.findViewById(R.id.tv_ctrler_key_volumeup);
		buttons[5] = (Button) root.findViewById(R.id.tv_ctrler_key_OK);
		buttons[6] = (Button) root
				.findViewById(R.id.tv_ctrler_key_Num2);
		buttons[7] = (Button) root
				.findViewById(R.id.tv_ctrler_key_volumedown);
		buttons[8] = (Button) root.findViewById(R.id.tv_ctrler_key_down);
		buttons[9] = (Button) root.findViewById(R.id.tv_ctrler_key_back);
		buttons[10] = (Button) root
				.findViewById(R.id.tv_ctrler_key__Num7);
		buttons[11] = (Button) root.findViewById(R.id.tv_ctrler_key__Num4);
		buttons[12] = (Button) root
				.findViewById(R.id.tv_ctrler_key_channelup);
		buttons[13] = (Button) root
				.findViewById(R.id.tv_ctrler_key__Num5);
		buttons[14] = (Button) root
				.findViewById(R.id.tv_ctrler_key__Num1);
		buttons[15] = (Button) root.findViewById(R.id.tv_ctrler_key__Num6);
		buttons[16] = (Button) root
				.findViewById(R.id.tv_ctrler_key__Num3);
		buttons[17] = (Button) root
				.findViewById(R.id.tv_ctrler_key__Num8);
		buttons[18] = (Button) root
				.findViewById(R.id.tv_ctrler_key_channeldown);
		buttons[19] = (Button) root.findViewById(R.id.tv_ctrler_key__Num9);
		buttons[20] = (Button) root.findViewById(R.id.tv_ctrler_key__Num0);
	}

	void initEvent() {
		for (int i = 0; i < buttons.length; i++) {
			// All the buttons share this one listener, so onClick tells them apart only by view
			// ID.
			buttons[i].setOnClickListener(this);
		}
	}

	void doRequest(int actionID, Map<String, String> key_value) {
		// No progress dialog here, unlike the other fragments, so key presses are sent without
		// showing one.
		httpMan.httpRequest(actionID, key_value);
	}

	@Override
	protected void onPostHandle(int actionID, Object message, boolean success,
			int requestCode) {
		// Only defers to the base class; key-send replies get no handling here.
		super.onPostHandle(actionID, message, success, requestCode);
	}

	@Override
	public void onClick(View v) {
		// The code depends only on the clicked view's resource ID.
		String mappedButtonToHexCode = HexCodeMapper.mapResIdToHex(v.getId());
		// paramKV is cleared and refilled on every press.
		paramKV.clear();
		paramKV.put("domain", HexCodeMapper.bind.getXmppServer());
		paramKV.put("port", HexCodeMapper.bind.getPort());
		paramKV.put("name", HexCodeMapper.bind.getXmppId());
		paramKV.put("pwd", HexCodeMapper.bind.getXmppPassword());
		paramKV.put("to_id", HexCodeMapper.accountId);
		paramKV.put("keyCode", mappedButtonToHexCode);
		doRequest(4105, paramKV);
	}
}

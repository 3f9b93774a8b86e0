/*
 * Shows a week of date buttons and, for the chosen day, a list of TV channels that the user can
 * keep or unkeep, open for details, or tune the set to. Creating the view builds the date row,
 * wires the listeners and sends the first channel query. Each reply comes back through
 * onPostHandle, which routes it by action ID to onLoadData or onSave, or just closes the progress
 * dialog. Handlers share three fields: paramKV is cleared and refilled for every request,
 * channelLst is the list that row indexes point into, and buttonView records which keep box the
 * pending save reply belongs to.
 */
package com.ixlavik.intelligenceportal.activity.family.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.list.ChannelListAdapter;
import com.ixlavik.intelligenceportal.model.family.tv.Channel;
import com.ixlavik.intelligenceportal.model.family.tv.ChannelBody;
import com.ixlavik.intelligenceportal.model.family.tv.ChannelSave;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.tv.HexCodeMapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvCtrlerChannelFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener, OnCheckedChangeListener {
	View root;
	RadioGroup dateGroup;
	ListView contentListView;
	IpHttpManager httpMan;
	ChannelListAdapter adapter;
	Bundle savedInstanceState;
	/**
	 * Replaced on every load reply; row indexes from the keep boxes point into it, so it must
	 * match what the adapter is showing.
	 */
	List<Channel> channelLst;
	 HashMap<String, String> paramKV;
	 StringBuffer numberBuffered;
	 /**
	  * The keep box from the most recent click; onSave reads it, so a save reply must follow an
	  * onClick that set it.
	  */
	 CheckBox buttonView;
	SimpleDateFormat format ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		root = inflater.inflate(R.layout.tv_ctrler_channel_main, null);
		this.savedInstanceState = savedInstanceState;
		init();
		return root;
	}

	void init() {
		initView();
		// Order matters: initView supplies dateGroup to loadDates, and loadDates creates format,
		// which the first query below needs.
		loadDates();
		initEvent();

		httpMan = new IpHttpManager(getActivity(), mHandler);
		adapter = new ChannelListAdapter(
				getLayoutInflater(savedInstanceState), this);
		// The adapter starts with no channels; rows appear once the first query reply reaches
		// onLoadData.
		adapter.setChannels(null);
		contentListView.setAdapter(adapter);

		paramKV = new HashMap<String, String>();
		// Queries for the current moment with queryKeep "1", the same shape that onCheckedChanged
		// sends for a picked date.
		paramKV.put("DATE_TIME", format.format(new Date()));
		paramKV.put("queryKeep", "1");

		doRequest(4103, paramKV);

		numberBuffered = new StringBuffer();
	}

	void initView() {
		dateGroup = (RadioGroup) root
				.findViewById(R.id.tv_ctrler_channel_chooseDate);
		contentListView = (ListView) root
				.findViewById(R.id.tv_ctrler_channel_contentListView);
	}

	void initEvent() {
		contentListView.setOnItemClickListener(this);
		dateGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Builds seven radio buttons, today plus the next six days, and follows each one with a
	 * 30-wide spacer TextView.
	 */
	void loadDates() {
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		for (int i = 0; i < 7; i++) {
			// A fresh Calendar on each pass, so offset i counts from now instead of adding to the
			// previous pass's total.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, i);
			RadioButton radioButton = (RadioButton) getActivity()
					.getLayoutInflater().inflate(R.layout.tv_ctrler_date_layout,
							null);
			TextView separator = new TextView(getActivity());
			separator.setWidth(30);
			String format2 = format.format(calendar.getTime()).trim();
			
			// The tag keeps the full "yyyy-MM-dd HH:mm:ss" text; onCheckedChanged sends it whole,
			// and onItemClick keeps its first ten characters, the date part.
			radioButton.setTag(format2);
			// The loop index doubles as the view ID, so the IDs run from 0 to 6, and
			// getCheckedRadioButtonId returns one of them.
			radioButton.setId(i);
			if (i == 0) {
				// This check happens before initEvent registers the change listener, so it sends
				// no query of its own; init sends the first one.
				radioButton.setChecked(true);
				radioButton.setText("今天");
			} else {
				// Characters 5 to 9 of the pattern are "MM-dd", so every day after the first shows
				// only its month and day.
				radioButton.setText(format2.substring(5, 10));
			}

			dateGroup.addView(radioButton);
			dateGroup.addView(separator);
		}
	}

	/**
	 * Every request shows the shared progress dialog; the reply branches in onPostHandle and the
	 * methods they call are what dismiss it.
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
		// Read after the click has already toggled the box, so ischecked is the state the user
		// asked for.
		boolean ischecked = buttonView.isChecked();
		if (response == null) {

			if (ischecked) {
				Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
			}
			// Rolls back both the box and its Channel: a failed keep (box checked) returns the box
			// to unchecked and iskeep to "1", the same pairing that onClick uses.
			buttonView.setChecked(!ischecked);
			 // onClick put the Channel on this tag, so the cast depends on that click having run
			 // first.
			 Channel tag = (Channel) buttonView.getTag();
			 tag.setIskeep(ischecked ? "1" : "0");
		} else {
			if (ischecked) {
				Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
			}
		}

		mPopupDialog.dismiss();
	}

	void onLoadData(ChannelBody response) {
		// Later clicks index into this list, so it is stored as well as being handed to the
		// adapter.
		channelLst = response.getChannels();
		adapter.setChannels(channelLst);
		adapter.notifyDataSetChanged();
		mPopupDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_box:
			// Saved so that onSave can roll this box back if the request fails.
			buttonView = (CheckBox) v;
			paramKV.clear();
			// rowIndex handles both kinds of tag, because after its first click this box's tag is
			// a Channel instead of its row number.
			int index = rowIndex(buttonView);
			paramKV.put("CHANNEL_ID", channelLst.get(index).getCHANNEL_CODE());
			// The box has already toggled: now checked sends optType "0", now unchecked sends "1".
			paramKV.put("optType", buttonView.isChecked()?"0":"1");

			doRequest(4112, paramKV);
			/** 给tag赋个新值 , 好知道根据新的状态恢复原来的资源 */
			Channel channel = channelLst.get(index);
			buttonView.setTag(channel);
			channel.setIskeep(buttonView.isChecked()?"0":"1");
				break;
		case R.id.play_icon:
			 // The play icon's tag is read as text, and each of its characters becomes one key
			 // code.
			 String tag = String.valueOf(v.getTag());
			char[] data = tag.toCharArray();

			numberBuffered.setLength(0);

			// Example: a tag "25" builds mapDigitToHex('2') + "," + mapDigitToHex('5') + ","; the
			// substring below drops the final comma.
			for (int i = 0; data != null && i < data.length; i++) {
				numberBuffered.append(HexCodeMapper
						.mapDigitToHex(data[i]));
				numberBuffered.append(",");
			}

			// An empty tag sends nothing, which also keeps the substring below from ending at
			// index -1.
			if (data.length > 0) {
				paramKV.clear();
				// The connection details and the target come from static fields on HexCodeMapper,
				// which must already be set when a key is sent.
				paramKV.put("domain", HexCodeMapper.bind.getXmppServer());
				paramKV.put("port", HexCodeMapper.bind.getPort());
				paramKV.put("name", HexCodeMapper.bind.getXmppId());
				paramKV.put("pwd", HexCodeMapper.bind.getXmppPassword());
				paramKV.put("to_id", HexCodeMapper.accountId);
				paramKV.put("keyCode",
						numberBuffered.substring(0, numberBuffered.length() - 1));

				doRequest(4105, paramKV);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The checked date button supplies the day; the first ten characters of its tag are the
		// yyyy-MM-dd part.
		RadioButton rb =(RadioButton) root.findViewById(dateGroup.getCheckedRadioButtonId());
		TextView channel_name = (TextView) view.findViewById(R.id.call_signal);

		paramKV.clear();
		// The row is found through the row's keep box, not through position.
		int index = rowIndex(view.findViewById(R.id.check_box));
		paramKV.put("CHANNEL_ID", channelLst.get(index).getCHANNEL_CODE());
		paramKV.put("START_TIME", String.valueOf(rb.getTag()).substring(0, 10));
		paramKV.put("channelName", String.valueOf(channel_name.getText()));

		Intent dialogIntent = new Intent(getActivity(),
				TvCtrlerChannelDialogActivity.class);
		// The map is passed as a Serializable extra for TvCtrlerChannelDialogActivity to read.
		dialogIntent.putExtra("paramKV", paramKV);
		startActivity(dialogIntent);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Looked up by the checked ID, which is one of the IDs 0 to 6 that loadDates set.
		RadioButton at = (RadioButton) root.findViewById(dateGroup
				.getCheckedRadioButtonId());

		paramKV.clear();
		// Sends the picked day's full tag text with queryKeep "1", like the first query in init.
		paramKV.put("DATE_TIME", String.valueOf(at.getTag()));
		paramKV.put("queryKeep", "1");
		doRequest(4103, paramKV);
	}

	/** The row of a keep box: its tag holds the row index, or the Channel that onClick put there instead. */
	private int rowIndex(View keepBox) {
		Object tag = keepBox.getTag();
		// Example: a tag Integer 3 returns 3 directly, while a Channel tag is looked up in the
		// current channelLst, so it relies on that list still holding an equal Channel.
		return tag instanceof Channel ? channelLst.indexOf(tag) : (Integer) tag;
	}
}

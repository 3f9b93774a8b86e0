/*
 * Declares only fields for a remote-control program screen: a one-day program list with its
 * adapter, a date list, a popup with all and favourite sections and a mode adapter, plus a
 * handler, a date formatter and a Constants reference. No method here assigns or reads any of
 * them.
 */
package com.ixlavik.intelligenceportal.activity.family.device;

import android.os.Handler;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.adapter2.FamilyModeAdapter;
import com.ixlavik.intelligenceportal.adapter2.FamilyRemoteListAdapter;
import com.ixlavik.intelligenceportal.model.family.FamilyModeItem;
import com.ixlavik.intelligenceportal.utils.tools.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * @ClassName: FamilyRemoteControlActivity
 * @Description: 遥控
 * 
 */
public class FamilyRemoteControlActivity extends BaseActivity {

	/** 下拉日期列表最多天数 **/
	private final static int DATENUM = 7;
	/** 遥控标题 **/
	private TextView remote_control_title;
	/** 节目预告单天的列表 **/
	private ListView programList;
	/**
	 * Two buttons share one declaration; neither is bound to a view in this class.
	 */
	private ImageButton btn_back, btn_collect;
	/** 频道预告list **/
	private ArrayList<FamilyModeItem> modeList = null;
	/** 详细的日期列表：大小7 **/
	private ArrayList<String> detaiDateList = null;
	private FamilyRemoteListAdapter familyRemoteListAdapter;
	/**
	 * PopupWindow
	 */
	PopupWindow window;
	private LinearLayout allLayout;
	private TextView allTextView;
	private LinearLayout favoriteLayout;
	private FamilyModeAdapter familyModeAdapter;
	private TextView favoriteTextView;
	private TextView currentMode;
	Handler handler;
	private RelativeLayout relativeLayout;
	/**
	 * SimpleDateFormat keeps internal state, so one instance should not be shared across threads.
	 */
	SimpleDateFormat format;
	
	Constants tTool;
}

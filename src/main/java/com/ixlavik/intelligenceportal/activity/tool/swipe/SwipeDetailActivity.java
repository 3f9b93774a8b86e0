/*
 * Shows the transactions stored on a contactless card and, when the server knows the card, its
 * holder's masked name and ID number. onCreate binds the views, sends the holder lookup (request
 * code 1000003) through IpHttpManager, then reads the tag passed in the launching intent under
 * "tag" with CardReader, filling the record list or an empty-state tip. The lookup reply arrives
 * later in onPostHandle, which fills the name and ID rows. The card label and number views are
 * revealed there whether or not the request succeeded.
 */
package com.ixlavik.intelligenceportal.activity.tool.swipe;

import android.content.Intent;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import nfc.card.CardReader;
import nfc.card.TransactionDetail;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.swipe.adapter.SwipeDetailAdapter;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.model.SwipeDetail;
import com.ixlavik.intelligenceportal.model.UserCiticardEntity;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwipeDetailActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * HH gives a 24-hour clock, so an afternoon swipe shows 15 rather than 03 in the trade date
	 * column.
	 */
	private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private RelativeLayout btn_left;
	private TextView text_title;
	private TextView text_card;
	private TextView text_cardnum;
	private LinearLayout name;
	private LinearLayout sfz;
	private TextView text_name;
	private TextView text_sfz;
	private ListView list_expense_record;
	private LinearLayout linear_tips;
	/**
	 * Built only when the intent carries a tag; otherwise it stays null and no adapter is created.
	 */
	private List<SwipeDetail> listDetail;
	private SwipeDetailAdapter detailAdapter;
	private Intent intentS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe_detail);
		intentS = getIntent();//获取从上一页传递过来的数据
		initRes();
		// The request carries the card number that BaseActivity read from the tag before opening
		// this screen; the reply arrives later through onPostHandle, after the card is shown.
		sendLoginNFC();
		// Runs synchronously in onCreate after the request is sent, so the records are read on the
		// UI thread before the lookup reply can be handled.
		getNFCInfo(intentS);
	}

	/**
	 * 初始化好各类资源
	 */
	private void initRes(){
		text_title = (TextView)findViewById(R.id.text_title);
		btn_left = (RelativeLayout)findViewById(R.id.btn_left);
		text_cardnum = (TextView)findViewById(R.id.text_cardnum);
		list_expense_record = (ListView)findViewById(R.id.list_expense_record);
		linear_tips = (LinearLayout)findViewById(R.id.linear_tips);
		//个人信息
		text_card = (TextView)findViewById(R.id.text_card);
		name = (LinearLayout)findViewById(R.id.name);
		sfz = (LinearLayout)findViewById(R.id.sfz);
		text_name = (TextView)findViewById(R.id.text_name);
		text_sfz = (TextView)findViewById(R.id.text_sfz);
		
		text_title.setText("刷一刷");
		text_title.setTextColor(getResources().getColor(R.color.main_green));
		btn_left.setOnClickListener(this);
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
	 * 通过NFC 获取信息
	 */
	private void getNFCInfo(Intent intent) {
		try {
			Tag tag = intent.getParcelableExtra("tag");
			//没有tag时不做处理
			if (tag != null) {
				listDetail = new ArrayList<SwipeDetail>();
				//IsoDep是Tag 的一个连接对象。你可以IsoDep 通过调用拿到一个get()传入Tag对象
				IsoDep isodep = IsoDep.get(tag);
				if (isodep != null) {
					CardReader reader = new CardReader(isodep);

					// The card number is masked through FamilyUtil.replaceStr with "*" and bounds
					// 4 and 7; the view itself is made visible only in onPostHandle.
					text_cardnum.setText(FamilyUtil.replaceStr(reader.getCardNumber(), "*", 4, 7));
					ArrayList<TransactionDetail> record = reader.getRecords();
					for (int i = 0; i < record.size(); ++i) {
						TransactionDetail detail = record.get(i);
						SwipeDetail swipeDetail = new SwipeDetail();
						swipeDetail.setTradeType(detail.kind);
						swipeDetail.setTradeDate(formatter.format(detail.time));
						// The amount is divided by 100.0 and printed with String.valueOf(double):
						// 250 becomes "2.5" and 1000 becomes "10.0", with no fixed two decimals.
						swipeDetail.setTradeMoney(String.valueOf(detail
								.amount.intValue() / 100.0));
						listDetail.add(swipeDetail);
					}
					// An empty card history swaps the list for the tip layout; otherwise a new
					// adapter is built over the filled list.
					if(listDetail.size() == 0){
						list_expense_record.setVisibility(View.GONE);
						linear_tips.setVisibility(View.VISIBLE);
					}else{
						list_expense_record.setVisibility(View.VISIBLE);
						linear_tips.setVisibility(View.GONE);
						detailAdapter = new SwipeDetailAdapter(this, listDetail);
						list_expense_record.setAdapter(detailAdapter);

					}
				} else {
					Toast.makeText(this, "读卡失败，请重新读卡,card == null",
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "读卡失败，请重新读卡,出现异常", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 用户登录验证
	 * 刷卡登录
	 */
	private void sendLoginNFC() {
		// The popup from BaseActivity stays up while the lookup runs and is dismissed in
		// onPostHandle.
		if (null != mPopupDialog && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		IpHttpManager httpManager = new IpHttpManager(SwipeDetailActivity.this,
				mHandler, this);
		Map<String, String> params = new HashMap<String, String>();
			params.put("citycardNumber",AppFlags.nfcCardNum);
		// onPostHandle matches this request code to route the reply to the card-holder branch.
		httpManager.httpRequest(1000003,params);
	}

	@Override
	protected void onPostHandle(final int waht, Object info,
			boolean isTaskRunSuccess, int errorNo) {
		super.onPostHandle(waht, info, isTaskRunSuccess, errorNo);
		// Dismissed on every reply, successful or not.
		if (null != mPopupDialog  && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		
		if(isTaskRunSuccess){
			switch (waht) {
			case 1000003:
				// For this request code, info is expected to be a UserCiticardEntity.
				UserCiticardEntity entity = (UserCiticardEntity)info;
				//判断用户名是否存在，不存在隐藏name布局
				String userName = entity.getUserName();
				String idNumber = entity.getIdNumber();
				// An empty name hides the name row and relabels the number line as a plain card
				// number; a non-empty name is masked with bounds 1 and 2.
				if("".equals(userName)){
					name.setVisibility(View.GONE);
					text_card.setText("卡         号：");
				}else{
					name.setVisibility(View.VISIBLE);
					text_card.setText("市民卡号：");
					text_name.setText(FamilyUtil.replaceStr(userName, "*", 1, 2));
				}
				// The ID row follows the same rule, masked with bounds 3 and 15.
				if("".equals(idNumber)){
					sfz.setVisibility(View.GONE);
				}else{
					sfz.setVisibility(View.VISIBLE);
					text_sfz.setText(FamilyUtil.replaceStr(idNumber, "*", 3, 15));
				}
				break;

			default:
				break;
			}
		}
		
		// Runs even when the request failed, so the card number read from the tag still appears;
		// only the holder rows depend on success.
		text_card.setVisibility(View.VISIBLE);
		text_cardnum.setVisibility(View.VISIBLE);
	}

}

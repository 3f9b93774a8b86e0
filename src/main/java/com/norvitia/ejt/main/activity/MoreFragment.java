/*
 * Shows the account panel, links to web pages and a settings screen, and a login button whose role
 * changes with the login state. onCreateView inflates the layout and initView binds the views with
 * this fragment as click handler. onResume then calls setLogState, which reads the global
 * MainApplication.LOGED flag. When it is set, the stored user's nickname and phone are shown and
 * the button's listener becomes a logout confirmation; otherwise the fields are cleared and the
 * button returns to onClick, which opens the login screen.
 */
package com.norvitia.ejt.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.base.model.User;
import com.norvitia.ejt.base.service.UserSrv;
import com.norvitia.ejt.logandreg.activity.LoginActivity;
import com.norvitia.ejt.nearby.activity.WebViewActivity;

public class MoreFragment extends Fragment implements OnClickListener {
	private RelativeLayout orgweb,rl_weibo,setup ;
	Button btn_log;
	TextView tv_nickname,tv_tel;
	
	private View view;
	private LayoutInflater inflater;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;		
		view = this.inflater.inflate(R.layout.ejt_view_more, null);
		initView();
		return view;
	}

	private void initView() {
		btn_log = (Button) view.findViewById(R.id.btn_log);
		rl_weibo = (RelativeLayout) view.findViewById(R.id.rl_weibo);
		tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
		setup = (RelativeLayout) view.findViewById(R.id.setup);
		tv_tel = (TextView) view.findViewById(R.id.tv_tel);
		orgweb = (RelativeLayout) view.findViewById(R.id.orgweb);
		setListener();
	}
	@Override
	public void onResume() {
		// Runs on every resume, so a login made on the login screen shows here once that screen
		// closes.
		super.onResume();
		//查询是否登录
		setLogState();
	
	}
	private void setListener() {
		orgweb.setOnClickListener(this);
		rl_weibo.setOnClickListener(this);
		// setLogState replaces this listener while a user is logged in.
		btn_log.setOnClickListener(this);
		setup.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id==R.id.setup){
			startActivity(new Intent(getActivity(),SetupActivity.class));
		}
		else if (id==R.id.btn_log){
			Intent intent=new Intent(getActivity(),LoginActivity.class);
			// Opened for a result with request code 1001.
			startActivityForResult(intent, 1001);
		}
		else if (id==R.id.orgweb){
			// Both web entries open the same WebViewActivity, passing the page title and address
			// under "title" and "url".
			Intent intent = new Intent(getActivity(),WebViewActivity.class);
			Bundle b = new Bundle();
			b.putString("title", "南京交通局 ");
			b.putString("url", "http://wap.njjt.gov.cn/");
			intent.putExtras(b);
			startActivity(intent);
		}	
		else if (id==R.id.rl_weibo){
			Intent intent = new Intent(getActivity(),WebViewActivity.class);
			Bundle b = new Bundle();
			b.putString("title", "南京交通发布 ");
			b.putString("url", "http://weibo.com/u/2113950730");
			intent.putExtras(b);
			startActivity(intent);
		}
	}
	
	private   void  setLogState(){
		if (MainApplication.LOGED){
			// The last user's phone number is read from the "lastuser" preferences and used to
			// look up the stored profile; an absent number gives the empty string.
			SharedPreferences sp  = getActivity().getSharedPreferences("lastuser", Context.MODE_PRIVATE);
			String telno = sp.getString("telno", "");
			UserSrv usersrv = new UserSrv(getActivity());
			User user = usersrv.queryUserinfo(telno);
			tv_nickname.setText(user.getNickname());
			tv_tel.setText(user.getTelno());
			
			btn_log.setBackgroundResource(R.drawable.ejt_btn_logoff);
			btn_log.setText("退出登录");
			// While logged in, the button asks for confirmation instead of opening the login
			// screen.
			btn_log.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("提示");
					builder.setMessage("是否退出登录?");
					builder.setPositiveButton("确定", new  DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Logout clears only the global flag and the shown fields; the
							// "lastuser" preferences stay as they are. The button is then reset as
							// in the logged-out branch, with this fragment as its listener again.
							MainApplication.LOGED=false;
							dialog.dismiss();
							tv_nickname.setText("");
							tv_tel.setText("");
							btn_log.setBackgroundResource(R.drawable.ejt_btn_orange);
							btn_log.setText("登录");
							btn_log.setOnClickListener(MoreFragment.this);
						}
					});
					builder.setNegativeButton("取消", new  DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							
						}
					});
					
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			});
			
		}else{
			tv_nickname.setText("");
			tv_tel.setText("");
			btn_log.setBackgroundResource(R.drawable.ejt_btn_orange);
			btn_log.setText("登录");
			btn_log.setOnClickListener(this);
		}
		
	}

}

/*
 * Shows a menu of registration routes and, when one is tapped, records the route in the shared
 * static AppFlags.regType and starts the matching registration screen. Some routes also pass a
 * numeric "register_type" extra. onCreate sets IpApplication.isRegister to true, then initRes
 * binds the views and sends every clickable one to onClick, which dispatches by view id. Two
 * helper methods build a popup list of account options over the container view. Tapping the row at
 * position 1 dismisses the popup and opens the online registration screen with register_type 1.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.stringlist.SelectableStringAdapter;
import com.ixlavik.intelligenceportal.adapter.stringlist.StringListAdapter;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.utils.registration.RegistrationOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户注册选择界面
 */
public class RegisterUserActivity extends BaseActivity implements OnClickListener {

    /**
     * Title bar text, filled from a string resource in initRes and not clickable.
     */
    private TextView text_title;
    // 返回按钮
    private RelativeLayout btn_left;
    // 在线注册
    private RelativeLayout relate_online;
    // 线下注册
    private RelativeLayout relate_underline;
    // 市民卡
    private RelativeLayout relate_citizen_card;
    // 便捷注册
    private TextView text_register_fast;
    //账号开通
    private RelativeLayout relate_accountact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initRes, because every findViewById there looks
        // inside it.
        setContentView(R.layout.register_user);
        // A shared static flag; nothing in this class sets it back to false, so it stays true
        // after this screen finishes.
        IpApplication.isRegister = true;
        initRes();
    }

    /**
     * Binds seven views and registers this activity as the click listener of six of them, so every
     * tap on a route goes through onClick's switch on the view id.
     */
    private void initRes() {
        this.text_title = (TextView) findViewById(R.id.text_title);
        this.btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        this.relate_online = (RelativeLayout) findViewById(R.id.relate_online);
        this.relate_citizen_card = (RelativeLayout) findViewById(R.id.relate_citizen_card);
        this.relate_underline = (RelativeLayout) findViewById(R.id.relate_underline);
        this.text_register_fast = (TextView) findViewById(R.id.text_register_fast);
        this.relate_accountact = (RelativeLayout)findViewById(R.id.relate_accountact);
        // The title text and its white colour both come from resources, so the title is fixed
        // whenever this screen opens.
        this.text_title.setText(getResources().getString(R.string.text_register_user_opened));
        this.text_title.setTextColor(getResources().getColor(R.color.white));
        this.relate_online.setOnClickListener(this);
        this.relate_citizen_card.setOnClickListener(this);
        this.relate_underline.setOnClickListener(this);
        this.text_register_fast.setOnClickListener(this);
        this.btn_left.setOnClickListener(this);
        this.relate_accountact.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every branch except account opening writes AppFlags.regType before starting its
        // screen. The account-opening branch leaves whatever value an earlier choice set.
        switch (v.getId()) {
            // Finishing pops this screen and returns to whatever activity started it.
            case R.id.btn_left:
                finish();
                break;
            case R.id.relate_underline:
                // 线下注册
                AppFlags.regType = "2";
                Intent underLineIntent = new Intent(RegisterUserActivity.this,
                        RegisterUnderlineActivity.class);
                // The offline route passes register_type 8 to its own screen, alongside regType
                // "2".
                underLineIntent.putExtra("register_type", 8);
                startActivity(underLineIntent);
                break;
            case R.id.relate_online:
                // 在线注册
                AppFlags.regType = "0";
                Intent onlineIntent = new Intent(RegisterUserActivity.this,
                        RegisterOnLineSecondActivity.class);
                // The online route passes register_type 1; the account-opening branch below starts
                // the same screen with a different number.
                onlineIntent.putExtra("register_type", 1);
                startActivity(onlineIntent);
                break;
            case R.id.relate_citizen_card:
                // 市民卡
                AppFlags.regType = "1";
                Intent ctzIntent = new Intent(RegisterUserActivity.this,
                        RegisterNfcActivity.class);
                // The citizen-card flow passes no register_type extra. Its type is carried only by
                // AppFlags.regType "1".
                startActivity(ctzIntent);
                break;
            case R.id.text_register_fast:
                // 便捷注册
                AppFlags.regType = "3";
                Intent intentFast = new Intent(RegisterUserActivity.this,
                        RegisterFastActivity.class);
                // Like the citizen-card route, the quick route passes no extras, so regType "3" is
                // its only marker.
                startActivity(intentFast);
                break;
            case R.id.relate_accountact:
                //账号查询
                Intent intentact = new Intent(RegisterUserActivity.this,
                        RegisterOnLineSecondActivity.class);
                // Same target screen as the online route; only the extra, 10 instead of 1, tells
                // the two apart in the intent.
                intentact.putExtra("register_type", 10);
                startActivity(intentact);
                break;
        }
    }

    /**
     * Builds and immediately shows a full-screen, focusable popup whose list is filled from
     * RegistrationOptions.getAccountTypes(), with a go-back button added as a list footer; the
     * returned window is already visible.
     */
    private PopupWindow makePopupWindow() {
        View popView;
        PopupWindow popupWindow;
        popView = LayoutInflater.from(this).inflate(R.layout.popup_list_txt,
                null);
        popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
        popupWindow.setContentView(popView);
        ListView lvValue = (ListView) popView.findViewById(R.id.dialog_listView);
        View footerView = LayoutInflater.from(this).inflate(
                R.layout.item_reupload_footer_btn, null);
        TextView tvBack = (TextView) footerView.findViewById(R.id.tv_reupload_goback);
        // The footer is added before setAdapter, which older ListView versions require. It also
        // takes the position after the last item, so a tap on it reaches onItemClick with position
        // equal to the list size.
        lvValue.addFooterView(footerView);
        RegistrationOptions.getInstance();
        List<String> list = RegistrationOptions.getAccountTypes();

        SelectableStringAdapter mAdapter = new SelectableStringAdapter(this, list);
        lvValue.setAdapter(mAdapter);
        // A final copy of the window lets the anonymous listeners below capture it.
        final PopupWindow window = popupWindow;
        lvValue.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Only the row at position 1 does anything; the position itself becomes
                // register_type, so the second row opens the online screen with register_type 1,
                // and any other row, including the footer, is ignored here.
                if (position == 1) {
                    window.dismiss();
                    Intent intent = new Intent(RegisterUserActivity.this,
                            RegisterOnLineSecondActivity.class);
                    intent.putExtra("register_type", position);
                    startActivity(intent);
                }
            }
        });
        tvBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Focusable plus outside-touchable lets a tap outside the popup close it.
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is anchored to the container view's window and centred with no offset.
        popupWindow.showAtLocation((View) findViewById(R.id.container),
                Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * A variant of makePopupWindow with its own layout, a fixed two-entry list shown through
     * StringListAdapter, a slide-style animation and a height that wraps its content.
     */
    private PopupWindow makeNewPopupWindow() {
        View popView;
        PopupWindow popupWindow;
        popView = LayoutInflater.from(this).inflate(R.layout.popup_list_txt_new,
                null);
        popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
        popupWindow.setContentView(popView);
        ListView lvValue = (ListView) popView.findViewById(R.id.dialog_listView);
        View footerView = LayoutInflater.from(this).inflate(
                R.layout.item_reupload_footer_btn, null);
        TextView tvBack = (TextView) footerView.findViewById(R.id.tv_reupload_goback);
        lvValue.addFooterView(footerView);
        RegistrationOptions.getInstance();
        // The list is built here rather than read from RegistrationOptions; position 1 is the
        // second label, which opens online registration with register_type 1.
        List<String> list = new ArrayList<String>();
        list.add("我已有社保查询帐号");
        list.add("公积金查询帐号注册");

        StringListAdapter mAdapter = new StringListAdapter(this, list);
        lvValue.setAdapter(mAdapter);
        final PopupWindow window = popupWindow;
        lvValue.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                if (position == 1) {
                    window.dismiss();
                    Intent intent = new Intent(RegisterUserActivity.this,
                            RegisterOnLineSecondActivity.class);
                    intent.putExtra("register_type", position);
                    startActivity(intent);
                }
            }
        });
        tvBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // These override the full-screen size given to the constructor: full width, and height
        // only as tall as the list plus footer.
        popupWindow.setWidth(LayoutParams.FILL_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // The animation style resource controls how the popup appears and disappears.
        popupWindow.setAnimationStyle(R.style.popuwindow);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown centred on the container, like the other popup.
        popupWindow.showAtLocation((View) findViewById(R.id.container),
                Gravity.CENTER, 0, 0);
        return popupWindow;
    }
}

/*
 * Shows an advertisement screen for one home device type, chosen by the deviceType extra; types 1
 * to 4 each set their own title and picture. The bind button leads to weather-station binding for
 * type 1 and to adding a family member for type 4, or to login when the application's real-name
 * state is "2". For types 2 and 3 the bind button does nothing. The family id from the starting
 * intent is passed on to the next screen.
 */
package com.ixlavik.intelligenceportal.activity.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.family.homecare.HomeMemberAddActivity;
import com.ixlavik.intelligenceportal.activity.family.sinaweather.SinaWeatherBindActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;

public class FamilyDeviceAdActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout btn_left;
    private Intent intent;
    private int type;
    private TextView titleName;
    private Context context;
    private ImageView deviceImage;
    private Button buy_now;
    private Button bind_device;
    private String familyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_family_ad_layout);
        context = this;
        intent = getIntent();
        // A missing deviceType falls back to 1, the weather station. familyId is null when its
        // extra is absent and is forwarded unchanged.
        type = intent.getIntExtra("deviceType", 1);
        familyId = intent.getStringExtra("familyId");
        // initView must run before setListener, the title color and setData, because all of them
        // use the views it looks up.
        initView();
        setListener();
        titleName.setTextColor(getResources().getColor(R.color.family_title_text));
        setData(type);
    }

    private void initView() {
        btn_left = (RelativeLayout) findViewById(R.id.rl_titlebar_left);
        titleName = (TextView) findViewById(R.id.tv_titlebar_title);
        deviceImage = (ImageView) findViewById(R.id.device_iv);
        buy_now = (Button) findViewById(R.id.buy_now);
        bind_device = (Button) findViewById(R.id.btn_bind);
    }

    private void setListener() {
        btn_left.setOnClickListener(this);
        buy_now.setOnClickListener(this);
        bind_device.setOnClickListener(this);
    }

    private void setData(int type) {

        // Types other than 1 to 4 keep the layout's own title, picture and button.
        switch (type) {
            case 1:
                titleName.setText("家园-家庭气象站");
                deviceImage.setImageResource(R.drawable.family_ad_weather);
                break;
            case 2:
                titleName.setText("家园-守护星");
                deviceImage.setImageResource(R.drawable.family_ad_guard);
                break;
            case 3:
                titleName.setText("家园-视频监控");
                deviceImage.setImageResource(R.drawable.family_ad_video);
                break;
            case 4:
                titleName.setText("家园-健康");
                // Only type 4 changes the bind button background, and only when the state is not
                // "2", which is the same state that onClick sends to login.
                if (!"2".equals(IpApplication.getInstance().getRealNameState())) {
                    bind_device.setBackgroundResource(R.drawable.family_ad_bind_health_bg);
                }
                // CENTER_INSIDE applies only to the health picture; the other types keep the
                // layout's scale type.
                deviceImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                deviceImage.setImageResource(R.drawable.family_ad_health);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_titlebar_left:
                finish();
                break;
            case R.id.btn_bind:
                // Type 4 sends a user in state "2" to login; otherwise it opens member add.
                if (4 == type) {
                    if ("2".equals(IpApplication.getInstance().getRealNameState())) {
                        startActivity(new Intent(FamilyDeviceAdActivity.this, LoginActivity.class));
                    } else {
                        // The family id goes under the lower-case key "familyid", unlike the
                        // "familyId" key sent to the weather bind screen. This screen then
                        // finishes, so Back does not return to the ad.
                        Intent intent = new Intent(this, HomeMemberAddActivity.class);
                        intent.putExtra("status", "add");
                        intent.putExtra("familyid", familyId);
                        intent.putExtra("doaction", "advertise");
                        startActivity(intent);
                        finish();
                    }
                }
                // type does not change after onCreate, so at most one of the two branches runs.
                if (1 == type) {
                    if ("2".equals(IpApplication.getInstance().getRealNameState())) {
                        // 未登录
                        IpApplication.getInstance().killOtherActivities(FamilyDeviceAdActivity.this);
                        startActivity(new Intent(FamilyDeviceAdActivity.this, LoginActivity.class));
                    } else {
                        // 已登录
                        Intent intent = new Intent(this, SinaWeatherBindActivity.class);
                        intent.putExtra("familyId", familyId);
                        intent.putExtra("isad", "isad");
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }

    }

}

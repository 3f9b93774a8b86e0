/*
 * Shows a personal settings screen with the avatar, nickname and ID number, and lets the user
 * change the avatar or open the nickname and password screens. Each onResume sends request 1024,
 * and onPostHandle hands a successful result to setData, which loads the remote picture through a
 * Volley ImageLoader and stores the nickname in IpApplication.MY_NICKNAME. A new avatar arrives in
 * onActivityResult: a request 6 bitmap is first sent to crop (request 3021), while request 1 and
 * 3021 bitmaps are shown, saved to fileName and uploaded by ImageUploadThread. The upload thread
 * reports back through hadler with 10000 or 10001, and on success request 1024 is sent again.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.model.my.main.NewParseMyMain;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.net.ImageUploadThread;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.AvatarPickerPopup;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *@title 我—个人设置
 */
public class SettingPersonalActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout btn_left;
    private TextView titleName;
    private RelativeLayout rel_portrait;
    private RelativeLayout mod_nickname;
    private RelativeLayout modPsw;
    private TextView user_nickname;
    private TextView text_idnumber;
    /**
     * Holds the launching intent, whose "idnumber" extra fills idNumber.
     */
    private Intent intent;
    private String idNumber;
    private RelativeLayout whole;
    private LinearLayout mod_nickname_div;
    /**
     * Read from the "isGrid" preference in initView and written back under the same key every time
     * hadler receives a message.
     */
    String isGrid;
    ImageView family_item_image;
    Context context;
    RequestQueue requestQueue;
    /**
     * Replaced by a new popup on every portrait tap.
     */
    private AvatarPickerPopup showPicWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_my_set_personal);
        context = this;
        // One Volley queue per activity instance, used by the ImageLoader in setData.
        requestQueue = Volley.newRequestQueue(this);

        intent = getIntent();
        // Must be read before initView, which shows this value or the remind1 text when it is null
        // or empty.
        idNumber = intent.getStringExtra("idnumber");
        initView();
        // The local avatar is shown only when the file exists and compressBitmap returns non-null
        // for its decoded bitmap; otherwise the default drawable is set as the background.
        if (new File(fileName).exists() && BitmapUtils.compressBitmap(BitmapFactory.decodeFile(fileName)) != null) {
            family_item_image.setImageBitmap(BitmapUtils.compressBitmap(BitmapFactory.decodeFile(fileName)));
        } else {
            family_item_image.setBackgroundResource(R.drawable.my_touxiang);
        }
        // Runs after initView because the listeners attach to views found there.
        setListener();

    }

    @Override
    protected void onPostHandle(int type, Object object, boolean isSustatin, int backcon) {
        super.onPostHandle(type, object, isSustatin, backcon);
        if (mPopupDialog != null) {
            if (mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }
        if (isSustatin) {
            switch (type) {
                case 1024:
                    setData(object);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches the data again each time the screen comes to the foreground, including when the
     * nickname or password screen closes.
     */
    protected void onResume() {
        super.onResume();
        IpHttpManager httpManage = new IpHttpManager(SettingPersonalActivity.this, mHandler, this);
        Map<String, Object> params = new HashMap<String, Object>();
        httpManage.httpRequest(1024, params);
    }

    private void setData(Object object) {
        // Only the type 1024 path calls this; an object of any other type would throw
        // ClassCastException.
        NewParseMyMain parseMyMain = (NewParseMyMain) object;
        String picAddress = parseMyMain.getMeInfo().getPictureId();
        System.out.println("picAddress = " + picAddress);
        // A null or empty picture id skips the remote load and leaves the image set in onCreate;
        // otherwise the URL is AppConfig.cacheDirectory followed by the id.
        if (picAddress != null && !"".equals(picAddress)) {
            ImageLoader imageLoader = new ImageLoader(requestQueue, CacheManager.getBitmapCacheInstance());
            imageLoader.get(AppConfig.cacheDirectory + picAddress, new ImageLoader.ImageListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // load errors are ignored
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader can call onResponse at once with a null bitmap when the
                    // image is not cached, so the default drawable shows until a second call
                    // brings the loaded bitmap.
                    if (response.getBitmap() != null) {
                        // Clears the default background so it does not show behind the loaded
                        // bitmap.
                        family_item_image.setBackgroundDrawable(null);
                        family_item_image.setImageBitmap(BitmapUtils.compressBitmap(response.getBitmap()));
                    } else {
                        family_item_image.setBackgroundDrawable(null);
                        family_item_image.setBackgroundResource(R.drawable.my_touxiang);
                    }
                }
            });
        }
        // Stored globally, and initView shows it straight away the next time this screen is
        // created.
        IpApplication.MY_NICKNAME = parseMyMain.getMeInfo().getUserName();
        user_nickname.setText(IpApplication.MY_NICKNAME); 
    }

    private void initView() {
        isGrid = (String) PreferenceUtils.getPreference(getApplicationContext(), "String", "isGrid");
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        whole = (RelativeLayout) findViewById(R.id.whole);
        modPsw = (RelativeLayout) findViewById(R.id.mod_psw);
        rel_portrait = (RelativeLayout) findViewById(R.id.rel_portrait);
        titleName = (TextView) findViewById(R.id.title_name);
        text_idnumber = (TextView) findViewById(R.id.text_idnumber);
        family_item_image = (ImageView) findViewById(R.id.family_item_image);
        titleName.setText(R.string.mylist10_item1);
        titleName.setTextColor(getResources().getColor(R.color.ip_text1));
        mod_nickname = (RelativeLayout) findViewById(R.id.mod_nickname);
        user_nickname = (TextView) findViewById(R.id.user_nickname);
        user_nickname.setText(IpApplication.MY_NICKNAME);
        mod_nickname_div = (LinearLayout) findViewById(R.id.mod_nickname_div);
        if (idNumber != null && !"".equals(idNumber)) {
            text_idnumber.setText(idNumber);
        } else {
            text_idnumber.setText(getResources().getString(R.string.remind1));
        }
        
        // The nickname row and its divider stay visible only when the real-name state is exactly
        // "1"; a null state also hides them.
        if (!"1".equals(IpApplication.getInstance().getRealNameState())){
            mod_nickname.setVisibility(View.GONE);
            mod_nickname_div.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        rel_portrait.setOnClickListener(this);
        mod_nickname.setOnClickListener(this);
        modPsw.setOnClickListener(this);
        btn_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard treats as repeats are ignored before any action runs.
        if (ClickGuard.isRepeatedTap()){
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                this.finish();
                break;
            case R.id.mod_nickname:
                Intent intent_modnickname = new Intent(context, SettingModNicknameActivity.class);
                startActivity(intent_modnickname);
                break;
            case R.id.mod_psw:
                Intent intent_modpsw = new Intent(context, SettingModPswActivity.class);
                startActivity(intent_modpsw);
                break;
            case R.id.rel_portrait:
                showPicWindow = new AvatarPickerPopup(SettingPersonalActivity.this);
                // Anchored to the root layout at the bottom, centred horizontally.
                showPicWindow.showAtLocation(whole, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    protected void doCropPhoto(Bitmap bitmap) {
        // The cropped result comes back to onActivityResult under request code 3021.
        startActivityForResult(getCropImageIntent(bitmap), 3021);
    }
    /**
     * Asks for a 1:1 crop with return-data true, so the cropped bitmap returns in the "data" extra
     * that case 3021 reads.
     */
    public static Intent getCropImageIntent(Bitmap photo) {  
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setType("image/*");  
        intent.putExtra("data", photo);  
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        intent.putExtra("return-data", true);  
        return intent;  
    }  
    /**
     * Instance initializers run at construction, before onCreate, so onCreate can already use this
     * path; for a user id of 42 it is registerImageDir/42/user.jpg.
     */
    private final String fileName=ImageStore.registerImageDir+"/"+IpApplication.getInstance().getUserId_2()+"/user.jpg";
    
    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity and
     * its toasts run there. 10000 means upload success, 10001 means failure, and any other code
     * only rewrites the preference.
     */
    Handler hadler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, before the switch.
            PreferenceUtils.putPreference(context, "isGrid", isGrid);
            switch (msg.what) {
                case 10000:
                    Toast.makeText(context, "上传成功", Toast.LENGTH_LONG).show();
                    // Requests the data again so setData shows the server's copy of the new
                    // picture.
                    IpHttpManager httpManage = new IpHttpManager(SettingPersonalActivity.this, mHandler, SettingPersonalActivity.this);
                    Map<String, Object> params = new HashMap<String, Object>();
                    httpManage.httpRequest(1024, params);
                    break;
                case 10001:
                    Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }

    };
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                {
                    if (data != null) {
                        // A request 1 bitmap is used as is, with no crop step.
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        family_item_image.setBackgroundDrawable(null);
                        family_item_image.setImageBitmap(BitmapUtils.compressBitmap(bitmap));
                        ImageStore imageStore = ImageStore.getInstance();
                        imageStore.saveBitmapToUserDir(SettingPersonalActivity.this, bitmap, fileName);
                        // The upload runs on its own thread and reports only through hadler.
                        ImageUploadThread uploadThread = new ImageUploadThread(hadler,
                                AppConfig.uploadUrl, fileName,
                                IpApplication.getInstance().getUserId_2(),
                                IpApplication.getInstance().getUserId_2(), "1",
                                "4");
                        uploadThread.start();
                    }

                    break;
                }
            
                case 6: {
                    if (data != null) {
                        // A request 6 bitmap is not shown or saved here; it goes to the crop
                        // screen first, and a null bitmap is skipped.
                        Bitmap smallBitmap = (Bitmap) data.getParcelableExtra("data");
                        if (smallBitmap != null) {
                            doCropPhoto(smallBitmap);
                        }
                    }
                    break;
                }
                case 3021: {
                    if (data != null) {
                        // The cropped bitmap goes through the same show, save and upload steps as
                        // request 1.
                        Bitmap bitmap = data.getParcelableExtra("data");
                        family_item_image.setBackgroundDrawable(null);
                        family_item_image.setImageBitmap(BitmapUtils.compressBitmap(bitmap));
                        ImageStore imageStore = ImageStore.getInstance();
                        imageStore.saveBitmapToUserDir(SettingPersonalActivity.this, bitmap, fileName);
                        ImageUploadThread uploadThread = new ImageUploadThread(hadler,
                                AppConfig.uploadUrl, fileName,
                                IpApplication.getInstance().getUserId_2(),
                                IpApplication.getInstance().getUserId_2(), "1",
                                "4");
                        uploadThread.start();
                    }
                    break;
                }
            }
        }
    }
}

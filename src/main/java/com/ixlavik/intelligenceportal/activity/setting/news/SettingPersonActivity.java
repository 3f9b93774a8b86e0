/*
 * Shows and edits the signed-in user's profile settings: the avatar, shortcuts to the password and
 * phone screens, and a switch for the grid password with a row that edits it. On create it shows a
 * cached avatar from a per-user file, then sends request 1024; the result arrives in onPostHandle,
 * which passes it to setData to load the server avatar through Volley and store the nickname. Both
 * grid actions first ask for the password in a dialog and post it through sendLogin as request 37.
 * isChangerPwd, set in onClick before the dialog, decides in onPostHandle what follows an accepted
 * check. A new avatar goes through the picker popup and crop intent to onActivityResult, which
 * saves it to fileName and uploads it on a thread that reports to hadler.
 */
package com.ixlavik.intelligenceportal.activity.setting.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.setting.SettingModPswActivity;
import com.ixlavik.intelligenceportal.components.ConfirmLoginDialog;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.model.my.main.NewParseMyMain;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.net.ImageUploadThread;
import com.ixlavik.intelligenceportal.utils.AvatarPickerPopup;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.NetworkUtil;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.gird.SetGirdPasswordActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人信息
 * 
 */
public class SettingPersonActivity extends BaseActivity implements View.OnClickListener {

    // 返回
    private RelativeLayout btn_left;
    // 标题
    private TextView titleName;
    private RelativeLayout rel_portrait;
    private RelativeLayout mod_psw;
    private RelativeLayout mod_phone;
    private ImageView isgrid_check_image;
    private RelativeLayout whole;
    private RelativeLayout grid_password_changer;
    /**
     * Created anew on each portrait tap and given the shared uri, so the picker and the crop step
     * work on the same file.
     */
    private AvatarPickerPopup showPicWindow;
    private RequestQueue requestQueue;
    /**
     * True when the password check was started from the grid-password row and false when it was
     * started from the switch. onPostHandle reads it only after an accepted result, resultFlag 1.
     */
    private boolean isChangerPwd = false;
    private NewParseMyMain parseMyMain;
    private String picAddress;
    /**
     * Static because the static getCropImageIntent reads it. onCreate sets it from
     * IMAGE_FILE_LOCATION, so it must run before any portrait tap or crop.
     */
    private static Uri uri;
    ImageView family_item_image;
    /**
     * Built once per instance from the current user id. It is both the cached avatar shown in
     * onCreate and the file that onActivityResult saves and uploads.
     */
    private final String fileName = ImageStore.registerImageDir + "/" + IpApplication.getInstance().getCurrentUserId() + "/user.jpg";
    /**
     * The file URI form of fileName, which onCreate parses into uri.
     */
    private final String IMAGE_FILE_LOCATION = "file:///" + fileName;
    boolean isConnected;
    Context context;
    /** @content 设置头像handler */
    Handler hadler = new Handler() {

        // The handler is created while the activity is constructed, so it runs on the main thread,
        // where showing Toasts is allowed. It receives what ImageUploadThread sends. 10000 toasts
        // success, 10001 toasts failure, and any other code is ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 10000:
                Toast.makeText(context, "上传成功", Toast.LENGTH_LONG).show();
                IpHttpManager ihm = new IpHttpManager(SettingPersonActivity.this, mHandler, SettingPersonActivity.this);
                // Fetches the profile again after a successful upload, so setData reloads the
                // server copy of the avatar.
                ihm.httpRequest(1024, new HashMap<String, Object>());

                break;
            case 10001:
                Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_person_index);
        context = this;
        requestQueue = Volley.newRequestQueue(this);
        // This must come before any click handling, because the picker popup and
        // getCropImageIntent both read the static uri.
        uri = Uri.parse(IMAGE_FILE_LOCATION);
        initView();
        // The file is decoded twice, once for the test and once for display. If the file is
        // missing or toAvatarBitmap returns null, the default avatar drawable is set as the
        // background instead.
        if (new File(fileName).exists() && BitmapUtils.toAvatarBitmap((BitmapFactory.decodeFile(fileName))) != null) {
            family_item_image.setImageBitmap(BitmapUtils.toAvatarBitmap((BitmapFactory.decodeFile(fileName))));
        } else {
            family_item_image.setBackgroundResource(R.drawable.ic_side_avatar);
        }
        setListener();
        // The first profile request. Its result reaches setData through onPostHandle under id
        // 1024.
        IpHttpManager ihm = new IpHttpManager(SettingPersonActivity.this, mHandler, SettingPersonActivity.this);
        ihm.httpRequest(1024, new HashMap<String, Object>());
    }

    protected void onResume() {
        super.onResume();
        // onResume also runs when returning from the grid-password screen, so the row visibility
        // is read again from the stored "isGrid" value. An empty value or "0" hides the row, and
        // any other value shows it.
        String isGrid = (String) PreferenceUtils.getValue(getApplicationContext(), "String", "isGrid");
        if (PreferenceUtils.isEmpty(isGrid) || "0".equals(isGrid)) {
            findViewById(R.id.grid_password_changer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.grid_password_changer).setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Declaration 添加设置监听
     * @Param
     * @return void
     */
    private void setListener() {
        btn_left.setOnClickListener(this);
        rel_portrait.setOnClickListener(this);
        mod_psw.setOnClickListener(this);
        mod_phone.setOnClickListener(this);
        isgrid_check_image.setOnClickListener(this);
        grid_password_changer.setOnClickListener(this);
    }

    /**
     * @Declaration 初始化View
     * @Param
     * @return void
     */
    private void initView() {
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        titleName = (TextView) findViewById(R.id.titleName);
        rel_portrait = (RelativeLayout) findViewById(R.id.rel_portrait);
        mod_psw = (RelativeLayout) findViewById(R.id.mod_psw);
        mod_phone = (RelativeLayout) findViewById(R.id.mod_phone);
        isgrid_check_image = (ImageView) findViewById(R.id.isgrid_check_image);
        grid_password_changer = (RelativeLayout) findViewById(R.id.grid_password_changer);
        family_item_image = (ImageView) findViewById(R.id.family_item_image);
        whole = (RelativeLayout) findViewById(R.id.whole);
       
        titleName.setText("个人信息");
        titleName.setTextColor(getResources().getColor(R.color.blue_setting_title));
       
        // Passes true for the "isGrid" key and this view. The accepted-login path in onPostHandle
        // passes false for the same key and view.
        PreferenceUtils.updateSwitch(context, isgrid_check_image, "isGrid", true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as repeated are dropped before any action is taken.
        if (ClickGuard.isRepeatedTap()) {
            return;
        }
        switch (v.getId()) {
        // 返回
        case R.id.btn_left:
            finish();
            break;
        // The switch is not flipped here. It needs the password check first, and isChangerPwd is
        // false so that an accepted result updates the switch.
        case R.id.isgrid_check_image:
            isChangerPwd = false;
            loginDialog();
            break;
        case R.id.grid_password_changer:
            isChangerPwd = true;
            loginDialog();
            break;
        case R.id.rel_portrait:
            showPicWindow = new AvatarPickerPopup(this, uri);
            // The popup is anchored to the bottom of the root layout "whole".
            showPicWindow.showAtLocation(whole, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
        case R.id.mod_psw:
            Intent intent = new Intent(context, SettingModPswActivity.class);
            startActivity(intent);
            break;
        case R.id.mod_phone:
            Intent intent2 = new Intent(context, SettingModPhoneActivity.class);
            startActivity(intent2);
            break;
        default:
            break;
        }
    }

    private void loginDialog() {
        // The dialog is pre-filled with the "username" value from the "spName" preferences, or an
        // empty string if there is none.
        SharedPreferences sharedPreferences = this.getSharedPreferences("spName", Context.MODE_PRIVATE);
        final ConfirmLoginDialog dialog = ConfirmLoginDialog.newInstance(sharedPreferences.getString("username", ""));
        dialog.show(getSupportFragmentManager(), "");
        dialog.setPrimaryCallback(new ClickCallback() {

            @Override
            public void Onclick() {
                // Null or empty input only shows a toast. A non-empty password is sent only when
                // NetworkUtil reports a connection.
                if (dialog.getInput() == null || "".equals(dialog.getInput())) {
                    Toast.makeText(SettingPersonActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
                    return;
                }
                isConnected = NetworkUtil.isConnected(SettingPersonActivity.this);
                if (isConnected) {
                    sendLogin(IpApplication.getInstance().getCurrentUserId(), dialog.getInput());
                } else {
                    Toast.makeText(SettingPersonActivity.this, "网络未连接", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * @Declaration 用户登录
     * @Param @param userId
     * @Param @param password
     * @return void
     */
    final void sendLogin(String userId, String password) {
        // Shows the inherited progress dialog. onPostHandle dismisses it on any response.
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        SharedPreferences sharedPreferences = this.getSharedPreferences("spName", Context.MODE_PRIVATE);
        // Saves the current id into userIdStr before the user id is replaced with the stored
        // username. onPostHandle restores from userIdStr unless the login is accepted, so this
        // save must come before the overwrite.
        IpApplication.getInstance().setUserIdStr(IpApplication.getInstance().getUserId_2());
        IpApplication.getInstance().setUserId(sharedPreferences.getString("username", ""));
        map.put("password", password);
        IpHttpManager ihm = new IpHttpManager(this, mHandler, this);
        // Request 37 carries only the password. Its result reaches onPostHandle as a JSONObject.
        ihm.httpRequest(37, map);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixlavik.intelligenceportal.BaseActivity#onPostHandle(int,
     * java.lang.Object, boolean, int)
     */
    @Override
    protected void onPostHandle(int serverId, Object result, boolean isSuccess, int serverErrCode) {
        super.onPostHandle(serverId, result, isSuccess, serverErrCode);
        // The dialog is dismissed for every response, successful or not, before the result is
        // looked at.
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        if (isSuccess) {
            switch (serverId) {
            case 37:
                JSONObject jsonObject = (JSONObject) result;
                // Only an accepted login (resultFlag 1) takes the server's "userId"; a rejected
                // one restores the user id that sendLogin overwrote, as the failure branch does.
                IpApplication.getInstance().setUserId(jsonObject.optInt("resultFlag") == 1 ? jsonObject.optString("userId") : IpApplication.getInstance().getUserIdStr());
                // The flag is mapped to a message: 2 and 4 show servicerr_login_passworderr, 3
                // shows servicerr_login_usernameerr, 6 shows servicerr_register_passwordnull, and
                // 1 continues. Any other value, for example 5, only restores the user id and shows
                // no toast.
                int resultFlag = jsonObject.optInt("resultFlag");
                if (resultFlag == 2) {
                    Toast.makeText(this, this.getResources().getString(R.string.servicerr_login_passworderr), Toast.LENGTH_LONG).show();
                } else if (resultFlag == 3) {
                    Toast.makeText(this, this.getResources().getString(R.string.servicerr_login_usernameerr), Toast.LENGTH_LONG).show();
                } else if (resultFlag == 4) {
                    Toast.makeText(this, this.getResources().getString(R.string.servicerr_login_passworderr), Toast.LENGTH_LONG).show();
                } else if (resultFlag == 6) {
                    Toast.makeText(this, this.getResources().getString(R.string.servicerr_register_passwordnull), Toast.LENGTH_LONG).show();
                } else if (resultFlag == 1) {
                    if (isChangerPwd) {
                        // When the check came from the grid-password row, the editor opens with
                        // "isMod" set to "1".
                        Intent intent = new Intent(this, SetGirdPasswordActivity.class);
                        intent.putExtra("isMod", "1");
                        startActivity(intent);
                    } else {
                        PreferenceUtils.updateSwitch(context, isgrid_check_image, "isGrid", false);
                        // The visibility is recomputed with the same rule as onResume, because
                        // onResume does not run while the activity stays in front.
                        String isGrid = (String) PreferenceUtils.getValue(getApplicationContext(), "String", "isGrid");
                        if (PreferenceUtils.isEmpty(isGrid) || "0".equals(isGrid)) {
                            findViewById(R.id.grid_password_changer).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.grid_password_changer).setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 1024:
                // A successful request 1024 hands its result object to setData.
                setData(result);
                break;
            default:
                break;
            }
        } else {
            switch (serverId) {
            case 37:
                // A failed request 37 restores the user id saved in sendLogin, the same as a
                // rejected login.
                IpApplication.getInstance().setUserId(IpApplication.getInstance().getUserIdStr());
                break;
            default:
                break;
            }
        }
    }

    /**
     * The result is cast to NewParseMyMain. A null or empty pictureId skips the image load and
     * keeps whatever avatar onCreate showed. The nickname is stored in the static MY_NICKNAME
     * either way.
     */
    private void setData(Object data) {
        parseMyMain = (NewParseMyMain) data;
        picAddress = parseMyMain.getMeInfo().getPictureId();
        if (null != picAddress && !"".equals(picAddress)) {
            // A new ImageLoader is made on each call, but they all share CacheManager's bitmap
            // cache. The URL is AppConfig.cacheDirectory followed by pictureId.
            ImageLoader imageLoader = new ImageLoader(requestQueue, CacheManager.getBitmapCacheInstance());
            imageLoader.get(AppConfig.cacheDirectory + picAddress, new ImageListener() {

                // A load error is ignored, so the current avatar stays.
                @Override
                public void onErrorResponse(VolleyError arg0) {

                }

                @Override
                public void onResponse(ImageContainer arg0, boolean arg1) {
                    // Volley's ImageLoader calls onResponse at once with a null bitmap when the
                    // image is not cached. In that case the default avatar shows until a second
                    // call brings the loaded bitmap.
                    if (null != arg0.getBitmap()) {
                        family_item_image.setBackgroundDrawable(null);
                        family_item_image.setImageBitmap(BitmapUtils.toAvatarBitmap(arg0.getBitmap()));
                    } else {
                        family_item_image.setBackgroundDrawable(null);
                        family_item_image.setBackgroundResource(R.drawable.ic_side_avatar);
                    }
                }
            });
        }
        IpApplication.MY_NICKNAME = parseMyMain.getMeInfo().getUserName();
    }

    protected void doCropPhoto() {
        // Request code 3021 is handled in onActivityResult together with code 1.
        startActivityForResult(getCropImageIntent(), 3021);
    }

    public static Intent getCropImageIntent() {
        // The crop intent asks for a 1:1 crop that reads from and writes to uri. With return-data
        // true, the cropped bitmap comes back in the "data" extra, which onActivityResult reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("output", uri);
        intent.putExtra("return-data", true);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled pick or crop leaves the avatar and the
        // file unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Code 6 leads on to cropping. Codes 3021 and 1 both expect a Bitmap in the "data"
            // extra.
            case 6:
                doCropPhoto();
                break;
            case 3021:
            case 1:
                if (data != null) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    family_item_image.setBackgroundDrawable(null);
                    family_item_image.setImageBitmap(BitmapUtils.toAvatarBitmap(bitmap));
                    // The bitmap is saved before the thread starts, because the upload is given
                    // fileName and not the bitmap.
                    ImageStore.getInstance().saveBitmapToUserDir(this, bitmap, fileName);
                    // The upload runs on its own thread and reports its outcome to hadler.
                    new ImageUploadThread(hadler, AppConfig.uploadUrl, fileName, IpApplication.getInstance().getCurrentUserId(), IpApplication.getInstance().getCurrentUserId(), "1",
                            "4").start();
                }
                break;
            default:
                break;
            }
        }
    }
}

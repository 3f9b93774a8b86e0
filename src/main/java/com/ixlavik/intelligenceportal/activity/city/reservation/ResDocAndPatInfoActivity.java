/*
 * Shows the chosen doctor slot together with the patient and payment method to book for, then
 * submits the booking. onCreate reads the slot from the intent, fills the doctor rows in initRes
 * and sends request 2607 for the patients bound to an ID number. The reply reaches onPostHandle,
 * which picks the current patient through setData and shows it with loadData. The patient row
 * opens ResChoicePatientActivity under request code 6636, and the payment row opens a popup of
 * payment options; both update the shared fields tempReservationEntity and payType. The confirm
 * button sends request 2608, and a successful reply opens ResSuccessActivity.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.reservation.OptionListAdapter;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorHaoEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationList;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationYuYueEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.operation.OperationOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 就诊人选择
 */
public class ResDocAndPatInfoActivity extends BaseActivity implements
        OnClickListener {

    @SuppressWarnings("unused")
    private static final boolean DEBUG = true;
    private static final String TAG = "ResDocAndPatInfoActivity";

    /**
     * Extra key under which the caller must put a serializable ReservationDoctorHaoEntity; it is
     * TAG plus a suffix.
     */
    protected static final String INTENT_EXTRA_SERIALIZABLE_DOCTORHAOENTITY = TAG
            + "_INTENT_EXTRA_SERIALIZABLE_DOCTORHAOENTITY";

    /**
     * Doctor slot read from the intent; it supplies the rows filled in initRes and most parameters
     * of the booking request.
     */
    private ReservationDoctorHaoEntity mDoctorHaoEntity;

    private RelativeLayout btn_left;

    private TextView text_title;

    private TextView text_docname;

    private TextView text_office;

    private TextView text_hospital;

    private TextView text_money;

    private TextView text_seetime;

    private RelativeLayout relate_patname;

    private TextView text_patname;

    private TextView text_certnum;

    private TextView text_certtype;

    private TextView text_phone;

    private RelativeLayout relate_paytype;

    TextView text_paytype;

    private Button btn_sure;

    private IpHttpManager http;

    /**
     * Patient the booking is for. It starts as an empty entity, is replaced by the current bound
     * patient from the 2607 reply or by the choice returned from ResChoicePatientActivity, and
     * supplies the patient parameters of request 2608.
     */
    private ReservationEntity tempReservationEntity;

    /**
     * Index, held as a string, into the payment option list from OperationOptions; "0" picks the
     * first option, and the popup only ever sets it to "0".
     */
    String payType;

    /**
     * Booking result from the 2608 reply, passed on to ResSuccessActivity.
     */
    private ReservationYuYueEntity reservationYuYueEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.res_docandpat_detail_activity);

        // Both are set before initRes, which parses payType to label the payment row, and before
        // any reply arrives, so loadData and the booking request have an entity to read.
        payType = "0";
        tempReservationEntity = new ReservationEntity();

        // A ClassCastException from a wrongly typed extra is only logged, which leaves
        // mDoctorHaoEntity null.
        try {
            mDoctorHaoEntity = (ReservationDoctorHaoEntity) getIntent()
                    .getSerializableExtra(INTENT_EXTRA_SERIALIZABLE_DOCTORHAOENTITY);
        } catch (ClassCastException e) {
            Log.e(TAG, e.getMessage());
        }
        if (mDoctorHaoEntity == null) {
            Log.e(TAG, "error intent data");
        } else {
            Log.v(TAG, "onCreate(savedInstanceState)" + mDoctorHaoEntity.toString());
        }

        // Replies to requests sent through this manager arrive in onPostHandle with the request
        // number as flag, as its 2607 and 2608 cases show.
        http = new IpHttpManager(this, mHandler, this);

        initRes();

        // 查询已绑定的就诊人
        sendQueryAllReservationBind();

    }

    /**
     * Looks up the views, fills the doctor rows and the payment label, and routes the four
     * clickable views to onClick; it must run after setContentView and after mDoctorHaoEntity has
     * been read.
     */
    private void initRes() {

        btn_left = (RelativeLayout) this.findViewById(R.id.res_left_back);

        text_title = (TextView) this.findViewById(R.id.res_textview_caption);

        text_title.setText(this.getResources().getString(
                R.string.choice_pat_detail));

        text_docname = (TextView) this.findViewById(R.id.text_docinfo_doctname);
        text_office = (TextView) this.findViewById(R.id.text_docinfo_office);
        text_hospital = (TextView) this
                .findViewById(R.id.text_docinfo_hospital);
        text_money = (TextView) this.findViewById(R.id.text_docinfo_money);
        text_seetime = (TextView) this.findViewById(R.id.text_docinfo_seetime);
        relate_patname = (RelativeLayout) this
                .findViewById(R.id.relate_hinfo_patname);
        text_patname = (TextView) this.findViewById(R.id.text_hinfo_patname);
        text_certnum = (TextView) this.findViewById(R.id.text_hinfo_certnum);
        text_certtype = (TextView) this.findViewById(R.id.text_hinfo_certtype);
        text_phone = (TextView) this.findViewById(R.id.text_hinfo_phone);
        relate_paytype = (RelativeLayout) this
                .findViewById(R.id.relate_hinfo_paytype);
        text_paytype = (TextView) this.findViewById(R.id.text_hinfo_paytype);
        btn_sure = (Button) this.findViewById(R.id.res_btnsure);

        // 设置所选医生信息
        text_docname.setText(mDoctorHaoEntity.getDoctorName());
        text_office.setText(mDoctorHaoEntity.getDepartmentName());
        text_hospital.setText(mDoctorHaoEntity.getHospitalName());
        // The amount gets the yuan suffix appended, so "15" is shown as "15元".
        text_money.setText(mDoctorHaoEntity.getMoney() + "元");
        text_seetime.setText(mDoctorHaoEntity.getScheduleDate() + " "
                + mDoctorHaoEntity.getScheduleTime());
        // With payType "0", this labels the row with the first payment option.
        text_paytype.setText(OperationOptions.getInstance().getPaymentOptions()
                .get(Integer.parseInt(payType)));

        btn_left.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        relate_patname.setOnClickListener(this);
        relate_paytype.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // 返回
            case R.id.res_left_back:
                this.finish();
                break;

            // 选择就诊人
            case R.id.relate_hinfo_patname:
                Intent intent0 = new Intent(ResDocAndPatInfoActivity.this,
                        ResChoicePatientActivity.class);
                // 6636 is the request code that onActivityResult checks before taking the chosen
                // patient.
                startActivityForResult(intent0, 6636);
                break;

            // 选择支付方式
            case R.id.relate_hinfo_paytype:
                makeNewPopupWindow();

                break;

            // 确认预约
            case R.id.res_btnsure:
                sendCallReservationForYuYue();
                break;

        }

    }

    /**
	 * 确认预约
	 */
	private void sendCallReservationForYuYue() {
		// mPopupDialog comes from BaseActivity; it is shown only if present and not already
		// showing, and onPostHandle dismisses it when the reply comes.
		if (mPopupDialog != null) {
			if (!mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
		}
		Map<String, String> param = new HashMap<String, String>();
		// The payment type sent is the fixed "0", which matches the only option the popup accepts.
		param.put("payType", "0");
		param.put("hospitalCode", mDoctorHaoEntity.getHospitalCode());
		param.put("hospitalName", mDoctorHaoEntity.getHospitalName());
		param.put("departmentID", mDoctorHaoEntity.getDepartmentID());
		param.put("departmentName", mDoctorHaoEntity.getDepartmentName());
		param.put("doctorID", mDoctorHaoEntity.getDoctorID());
		param.put("doctorName", mDoctorHaoEntity.getDoctorName());
		param.put("scheduleID", mDoctorHaoEntity.getScheduleID());
		param.put("scheduleDate", mDoctorHaoEntity.getScheduleDate());
		param.put("scheduleTime", mDoctorHaoEntity.getScheduleTime());
		param.put("money", mDoctorHaoEntity.getMoney());
		// Patient fields come from tempReservationEntity; if neither the 2607 reply nor the
		// chooser has set it yet, they come from the empty entity made in onCreate.
		param.put("yuyueAccount", tempReservationEntity.getYuyueAccount());
		param.put("iDNum", tempReservationEntity.getiDNum());
		param.put("name", tempReservationEntity.getName());
		param.put("phone", tempReservationEntity.getPhone());

		// Request 2608 books the slot; onPostHandle handles the reply.
		http.httpRequest(2608,
				param);
	}

    /**
     * 查看就诊人列表
     */
    private void sendQueryAllReservationBind() {
        if (mPopupDialog != null) {
            if (!mPopupDialog.isShowing()) {
                mPopupDialog.show();
            }
        }
        Map<String, String> param = new HashMap<String, String>();
        // Bound patients are queried by the ID number held in IpApplication; the reply comes back
        // as flag 2607.
        param.put("idNumber", IpApplication.getInstance().getIdNumber());
        http.httpRequest(
                2607,
                param);
    }

    @Override
    protected void onPostHandle(int flag, Object result, boolean success,
            int error, String message) {
        super.onPostHandle(flag, result, success, error, message);
        // The dialog is dismissed on every reply, success or failure, before the result is
        // handled.
        if (mPopupDialog != null) {
            if (mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }
        if (success) {

            switch (flag) {
            // 2607 returns the bound patient list, from which setData takes the current patient.
            case 2607:

                setData(result);
                break;
            case 2608:
                // The result is cast to ReservationYuYueEntity and handed to ResSuccessActivity
                // under the key "ReservationYuYueEntity"; this activity is not finished, so it
                // stays on the back stack.
                this.reservationYuYueEntity = (ReservationYuYueEntity) result;
    
                Intent intent = new Intent(this, ResSuccessActivity.class);
                intent.putExtra("ReservationYuYueEntity", reservationYuYueEntity);
                startActivity(intent);
                break;
            default:
                break;
            }
        } else if (!"".equals(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Takes the first patient whose iscurr is "0" as current; for flags "1", "0", "0", the second
     * entry wins. If no entry matches, tempReservationEntity keeps its previous value, and
     * loadData still refreshes the rows from it.
     */
    private void setData(Object result) {

        List<ReservationEntity> list = ((ReservationList) result)
                .getReservationList();
        for (int i = 0; i < list.size(); i++) {
            if ("0".equals(list.get(i).getIscurr())) {
                tempReservationEntity = list.get(i);
                break;
            }
        }

        loadData();

    }

    // 就诊人信息加载
    private void loadData() {

        text_patname.setText(tempReservationEntity.getName());
        text_certnum.setText(tempReservationEntity.getiDNum());
        String type = tempReservationEntity.getiDType();

        // ID type codes map to labels: "1" to officer's card, "2" to passport, and any other
        // value, null included, to resident ID card.
        if ("1".equals(type)) {
            text_certtype.setText("军官证");
        } else if ("2".equals(type)) {
            text_certtype.setText("护照");
        } else {
            text_certtype.setText("身份证");
        }
        text_phone.setText(tempReservationEntity.getPhone());

    }

    /**
     * Builds a new popup on every call, listing the payment options with a cancel footer, then
     * shows it centred over the main layout and returns it.
     */
    private PopupWindow makeNewPopupWindow() {
        View popupWindowView;
        final PopupWindow popupWindow;
        LayoutInflater inflater = LayoutInflater.from(this);
        popupWindowView = inflater.inflate(R.layout.option_list_window, null);
        popupWindow = new PopupWindow(popupWindowView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        popupWindow.setContentView(popupWindowView);
        ListView textItem = (ListView) popupWindowView
                .findViewById(R.id.optionlist);
        View popView = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_bottom, null);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_cancel);
        // The footer is added before setAdapter, as older Android versions require, so the cancel
        // row sits below the options.
        textItem.addFooterView(popView);

        List<String> temp = OperationOptions.getInstance()
                .getPaymentOptions();
        final OptionListAdapter adapter = new OptionListAdapter(this, temp);
        textItem.setAdapter(adapter);
        textItem.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Only the first option is accepted: it resets payType to "0", relabels the
                // payment row and closes the popup; any other row leaves the popup open and shows
                // a not-supported toast.
                if (position == 0) {
                    payType = "0";
                    text_paytype.setText(OperationOptions.getInstance()
                            .getPaymentOptions()
                            .get(Integer.parseInt(payType)));
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(ResDocAndPatInfoActivity.this, "暂时不支持此支付方式",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        // The height becomes wrap content here, overriding the MATCH_PARENT passed to the
        // constructor, while the width stays full.
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置Window属性
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.FeedbackSatisfiedPopAnim);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(cd);
        // The last background set takes effect, so the popup ends up with the BitmapDrawable
        // rather than the translucent ColorDrawable; older Android versions need a non-null
        // background for outside touches to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置显示位置
        popupWindow.showAtLocation((View) this.findViewById(R.id.main_linear),
                Gravity.CENTER,
                0, 0);

        return popupWindow;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the chooser's 6636 result is handled. resultCode is not checked, so any returned
        // intent replaces the patient with its ReservationEntity extra, and a null intent leaves
        // the patient unchanged.
        if (6636 == requestCode) {
            if (data != null) {
                tempReservationEntity = (ReservationEntity) data
                        .getSerializableExtra("ReservationEntity");

                loadData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}

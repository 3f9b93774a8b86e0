/*
 * Displays one reservation record passed in through the intent and lets the user cancel it.
 * onCreate creates the IpHttpManager and sets up the title bar. It then reads the
 * ReservationYuYueEntity extra and, only when that extra is present, fills the detail fields from
 * the entity and its nested doctor and patient entities. The cancel link sends request 2610 with
 * the reservation code. onPostHandle then closes the screen when the response's returnFlag is "1",
 * and otherwise shows a failure toast.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationYuYueEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.operation.OperationOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResRecordDetailsActivity extends BaseActivity {

    private static final boolean DEBUG = true;

    private static final String TAG = "ResRecordDetailsActivity";

    /**
     * 记录传递的预约的信息到PatientList
     */
    public static final String INTENT_EXTRA_SERIALIZABLE_YUYUEENTITY = "ResChoicePatientActivity.INTENT_EXTRA_SERIALIZABLE.YUYUEENTITY";

    private IpHttpManager http;
    private View mBtnBack;
    private TextView mTvTitle;
    private ListView mList;

    /**
     * 传递的对象
     */
    private ReservationYuYueEntity mYuyueEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reservation_record);

        http = new IpHttpManager(this, mHandler, this);
        initRes();

        // An extra of the wrong type is logged and leaves the field null, which then falls into
        // the error branch below.
        try {
            this.mYuyueEntity = (ReservationYuYueEntity) getIntent().getSerializableExtra(INTENT_EXTRA_SERIALIZABLE_YUYUEENTITY);
        } catch (ClassCastException e) {
            Log.e(TAG, e.getMessage());
        }

        // Without an entity, no detail field is filled and this class attaches no click listener
        // to the cancel link.
        if (null == mYuyueEntity) {
            Log.e(TAG, "error intent data");
        } else {
            initMainView(this.mYuyueEntity);
        }

    }

    private void initMainView(final ReservationYuYueEntity entity) {
        Log.v(TAG, "initMainView" + entity.toString());

        ((TextView) findViewById(R.id.tv_reservation_info_cancleorder)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.v(TAG, "onClick");
                sendCallReservationForcancle();
            }
        });
        ((TextView) findViewById(R.id.tv_reservation_info_deptname)).setText(entity.getReservationDoctorHaoEntity()
                .getDepartmentName());
        ((TextView) findViewById(R.id.tv_reservation_info_doctorname)).setText(entity.getReservationDoctorHaoEntity()
                .getDoctorName());
        ((TextView) findViewById(R.id.tv_reservation_info_hospitalname)).setText(entity.getReservationDoctorHaoEntity()
                .getHospitalName());
        ((TextView) findViewById(R.id.tv_reservation_info_idnumber)).setText(entity.getReservationEntity().getiDNum());
        findViewById(R.id.linear_nav_cancleorder);
        TextView tv_yuyue_type = (TextView) findViewById(R.id.tv_reservation_info_reservetype);

        String type = entity.getPayType();
        // Pay type is optional. When present it is parsed as an integer and used to look up
        // OperationOptions' payment options, so a non-numeric value throws a
        // NumberFormatException.
        if (type != null && !"".equals(type)) {
            // 支付方式
            OperationOptions.getInstance();
            tv_yuyue_type.setText(OperationOptions.getPaymentOptions().get(Integer.parseInt(type)));
        }
        ((TextView) findViewById(R.id.tv_reservation_info_phone)).setText(entity.getReservationEntity().getPhone());
        findViewById(R.id.tv_reservation_info_realprice);
        ((TextView) findViewById(R.id.tv_reservation_info_startendtime)).setText(entity.getReservationDoctorHaoEntity()
                .getScheduleDate() + " " + entity.getReservationDoctorHaoEntity().getScheduleTime());
        ((TextView) findViewById(R.id.tv_reservation_info_reservationno)).setText(entity.getReserveCode());
        TextView tv_order_state = (TextView) findViewById(R.id.tv_reservation_info_orderstate);
        // State must be numeric, or parseInt throws. 1 (valid) and 4 (invalid after payment
        // failure) also reveal the cancel link. 0, 2, 3 and 5 only set the label, and any other
        // value leaves the label as it was laid out.
        switch (Integer.parseInt(entity.getState())) {
        case 1:

            ((TextView) findViewById(R.id.tv_reservation_info_cancleorder)).setVisibility(View.VISIBLE);
            tv_order_state.setText("有效");
            break;
        case 4:

            ((TextView) findViewById(R.id.tv_reservation_info_cancleorder)).setVisibility(View.VISIBLE);
            tv_order_state.setText("支付失败无效");
            break;
        case 0:
            tv_order_state.setText("病患主动取消 ");
            break;
        case 2:
            tv_order_state.setText("已完成预约 ");
            break;
        case 3:
            tv_order_state.setText("被医院取消");
            break;
        case 5:
            tv_order_state.setText("患者违约");
            break;
        default:
            break;
        }
        ((TextView) findViewById(R.id.tv_reservation_info_yuyuetime)).setText(entity.getReservationDoctorHaoEntity()
                .getScheduleDate());
        ((TextView) findViewById(R.id.tv_reservation_info_patient)).setText(entity.getReservationEntity().getName());
        ((TextView) findViewById(R.id.tv_reservation_info_yanzhenghao)).setText(entity.getVerifyCode());

    }

    private void initRes() {
        mBtnBack = findViewById(R.id.btn_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mList = (ListView) findViewById(R.id.list_notice);

        mBtnBack.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                Log.v(TAG, "onClick");
                finish();
            }
        });
        mTvTitle.setText(getResources().getString(R.string.reservation_record));
    }

    final void sendCallReservationForcancle() {
        // Shows the progress dialog, which stays up until onPostHandle dismisses it.
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("reserveCode", mYuyueEntity.getReserveCode());
        http.httpRequest(2610, params);
    }

    @Override
    protected void onPostHandle(int viewId, Object obj, boolean result, int token, String result_data) {
        super.onPostHandle(viewId, obj, result, token, result_data);
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        if (result) {
            switch (viewId) {
            case 2610:
                JSONObject tem_obj = (JSONObject) obj;
                // A successful transport result still needs returnFlag "1" to close the screen.
                // For example, returnFlag "0" or a missing flag keeps the screen open and shows
                // the 取消失败 (cancel failed) toast.
                if ("1".equals(tem_obj.optString("returnFlag"))) {
                    finish();
                } else
                    Toast.makeText(this, "取消失败", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
            }
        } else {
            // On failure the server's message is shown as a toast unless it is empty.
            if (!"".equals(result_data)) {
                Toast.makeText(this, result_data, Toast.LENGTH_LONG).show();
            }
        }
    }

}

/*
 * Shows the detail screen for one expert. The header's back button and title are set first; then
 * the doctor entity from the intent fills the name, principal ship, department, hospital and
 * introduction views. The intent may also carry a Date under its own key, which defaults to the
 * current time when absent. If the doctor extra is missing or of the wrong type, only an error is
 * logged and the content views keep their layout defaults.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorEntity;

import java.util.Date;

/**
 * 专家详情界面
 */
public class ResDoctorDetailActivity extends BaseActivity {

    @SuppressWarnings("unused")
    private static final boolean DEBUG = true;
    private static final String TAG = "ResDoctorDetailActivity";

    /**
     * Extra keys are TAG plus a suffix; callers put a serializable ReservationDoctorEntity, and
     * optionally a Date, under them.
     */
    protected static final String INTENT_EXTRA_SERIALIZABLE_DOCTORENTITY = TAG
            + "_INTENT_EXTRA_SERIALIZABLE_DOCTORENTITY";
    protected static final String INTENT_EXTRA_SERIALIZABLE_DATE = TAG
            + "_INTENT_EXTRA_SERIALIZABLE_DATE";
    private View mBtnBack;
    private TextView mTvTitle;
    private ReservationDoctorEntity mDoctorEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.res_doctor_detail_activity);
        // initRes runs before the extras are read, so the back button and title work even when the
        // intent data is bad.
        initRes();
        Date mDate = null;
        // A wrongly typed extra throws ClassCastException, which is only logged; both casts share
        // one try, so a bad doctor extra also skips reading the date, which then defaults to now.
        try {
            mDoctorEntity = (ReservationDoctorEntity) getIntent()
                    .getSerializableExtra(INTENT_EXTRA_SERIALIZABLE_DOCTORENTITY);
            mDate = (Date) getIntent().getSerializableExtra(
                    INTENT_EXTRA_SERIALIZABLE_DATE);
        } catch (ClassCastException e) {
            Log.e(TAG, e.getMessage());
        }
        if (null == mDate) {
            mDate = new Date();
        }
        if (mDoctorEntity == null) {
            Log.e(TAG, "error intent data");
        } else {
            initMainView(mDoctorEntity);
        }
    }

    private void initMainView(ReservationDoctorEntity doctorEntity) {
        Log.v(TAG, "initMainView(doctorEntity" + doctorEntity);
        // The doctor summary fields are looked up inside the res_menu_doctor_item view rather than
        // the whole window.
        View viewDoctor = findViewById(R.id.res_menu_doctor_item);
        initDoctorView(viewDoctor, doctorEntity);

        TextView tvIntro = (TextView) this
                .findViewById(R.id.res_doctor_des_textview);
        tvIntro.setText(doctorEntity.getDoctorIntro());
    }

    private void initDoctorView(View view, ReservationDoctorEntity doctorEntity) {
        Log.i(TAG, "ResDoctorDetailActivity.initDoctorView()");

        // Going by the ids, tvOffice shows the principal ship, tvTime the department name and
        // tvDate the hospital name.
        TextView tvTitle = (TextView) view
                .findViewById(R.id.res_doctor_name_textview);
        tvTitle.setText(doctorEntity.getDoctorName());

        TextView tvOffice = (TextView) view
                .findViewById(R.id.res_doctor_office_textview);
        tvOffice.setText(doctorEntity.getPrincipalShip());

        TextView tvTime = (TextView) view
                .findViewById(R.id.res_apply_department_textview);
        tvTime.setText(doctorEntity.getDepartmentName());

        TextView tvDate = (TextView) view
                .findViewById(R.id.res_hospital_name_textview);
        tvDate.setText(doctorEntity.getHospitalName());
    }

    private void initRes() {
        mBtnBack = this.findViewById(R.id.res_left_back);
        mTvTitle = (TextView) this.findViewById(R.id.res_textview_caption);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            /**
             * 类似back，用于返回到上一页面，销毁当前activity
             */
            @Override
            public void onClick(View v) {
                Log.v(TAG, "onClick");
                finish();
            }

        });
        mTvTitle.setText(this.getResources().getString(R.string.expert_detail));

    }

}

/*
 * Fragment that shows the personal details of one ReservationEntity. newInstance stores the entity
 * in the fragment's arguments bundle, and initRes reads it back to fill the labelled text views,
 * mapping coded ID-type and state values to readable text.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

public class ResPerInfoFragement extends BaseFragment {

    private ResMainActivity mActivity;
    private IpHttpManager httpManger;
    private TextView text_username;// 用户名
    private TextView text_resname;// xm
    private TextView text_sfz;// 身份证
    private TextView text_certificatetype;// 证件类型
    private TextView text_tel;// 电话
    private TextView text_curstatus;// 当前状态
    private TextView text_vionum;// 违约次数
    private ReservationEntity resEntity;

    /**
     * Use this factory rather than the constructor. initRes reads the entity from the
     * "reservationEntity" argument and would hit a null arguments bundle if the fragment were
     * created without it.
     */
    public static ResPerInfoFragement newInstance(ReservationEntity reservationEntity) {
        ResPerInfoFragement fragment = new ResPerInfoFragement();
        Bundle args = new Bundle();
        args.putSerializable("reservationEntity", reservationEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yuyue_personalinfo, null);
        // The hosting activity must be a ResMainActivity, or this cast throws a
        // ClassCastException.
        mActivity = (ResMainActivity) getActivity();

        httpManger = new IpHttpManager(mActivity.getApplicationContext(), mHandler, mActivity);
        initRes(view);
        return view;
    }

    private void initRes(View view) {
        text_username = (TextView) view.findViewById(R.id.itemcontent_username);
        text_resname = (TextView) view.findViewById(R.id.yuyue_itemcontent_resname);
        text_sfz = (TextView) view.findViewById(R.id.itemcontent_sfz);
        text_certificatetype = (TextView) view.findViewById(R.id.yuyue_itemcontent_certificatetype);
        text_tel = (TextView) view.findViewById(R.id.itemcontent_tel);
        text_curstatus = (TextView) view.findViewById(R.id.yuyue_itemcontent_curstatus);
        text_vionum = (TextView) view.findViewById(R.id.yuyue_itemcontent_vionum);

        resEntity = (ReservationEntity) getArguments().getSerializable("reservationEntity");

        text_username.setText(resEntity.getYuyueAccount());
        text_resname.setText(resEntity.getName());
        text_sfz.setText(resEntity.getiDNum());
        String ident_type = resEntity.getiDType();
        // ID type "1" shows 军官证 (officer's card) and "2" shows 护照 (passport). Any other value,
        // including null, falls back to 身份证 (ID card).
        if ("1".equals(ident_type)) {
            text_certificatetype.setText("军官证");
        } else if ("2".equals(ident_type)) {
            text_certificatetype.setText("护照");
        } else {
            text_certificatetype.setText("身份证");
        }
        text_tel.setText(resEntity.getPhone());
        String state = resEntity.getState();
        // State "1" reads as review passed and "2" as locked. Every other value, null included,
        // reads as not yet reviewed.
        if ("1".equals(state)) {
            text_curstatus.setText("通过审核");
        } else if ("2".equals(state)) {
            text_curstatus.setText("被锁定");
        } else {
            text_curstatus.setText("未审核");
        }
        text_vionum.setText(resEntity.getBreakTimes());
    }
}

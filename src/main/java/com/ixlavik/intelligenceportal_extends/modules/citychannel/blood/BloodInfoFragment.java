/*
 * Fetches blood stock data with request type 1000004 when the view is created, showing the
 * activity's popup dialog until any response arrives. onPostHandle receives the result: a true
 * error flag is the branch that renders the data through showData, otherwise a retry tip and the
 * message text are shown. showData sets the four blood type bars, fills the bank list and
 * stretches the ListView to its full height inside the ScrollView. It also stores the response's
 * blood note in AppConfig.deviceToken, which BloodMattersFragement later loads as its page URL.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.blood;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.city.blood.BloodBankAdapter;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.model.city.blood.BloodBankTotalEntity;
import com.ixlavik.intelligenceportal.model.city.blood.BloodStatusEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;

/**
 * Description：血液信息页面
 */

public class BloodInfoFragment extends BaseFragment {


    private ImageView img_A;
    private ImageView img_B;
    private ImageView img_O;
    private ImageView img_AB;

    private TextView text_A_status;
    private TextView text_B_status;
    private TextView text_O_status;
    private TextView text_AB_status;
    private ListView listagency;

    /**
     * Host activity, whose popup dialog is shown during a request and dismissed when the response
     * arrives.
     */
    private BloodRecordMainActivity mActivity;
    private ScrollView scroll;
    /**
     * Stays null until data is first shown, which tells onPostHandle whether anything is on screen
     * yet.
     */
    private BloodBankAdapter agencyAdapter = null;
    private TextView text_blood_notice;
    private RelativeLayout layoutNoInfoTip;

    private IpHttpManager httpManger;
    /**
     * Set by getBloodMax to the largest stock value plus 50.
     */
    private double bloodMax;

    public static BloodInfoFragment newInstance() {
        return new BloodInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.blood_info, null);
        // The cast requires the host to be a BloodRecordMainActivity; any other host throws
        // ClassCastException.
        mActivity = (BloodRecordMainActivity) getActivity();
        httpManger = new IpHttpManager(mActivity.getApplicationContext(),
                mHandler, mActivity);
        initRes(view);
        sendQueryBloodBankTotalEntity();
        return view;
    }

    private void initRes(View view) {

        img_A = (ImageView) view.findViewById(R.id.img_A);
        text_A_status = (TextView) view.findViewById(R.id.text_A_status);
        img_B = (ImageView) view.findViewById(R.id.img_B);
        text_B_status = (TextView) view.findViewById(R.id.text_B_status);
        img_AB = (ImageView) view.findViewById(R.id.img_AB);
        text_AB_status = (TextView) view.findViewById(R.id.text_AB_status);
        img_O = (ImageView) view.findViewById(R.id.img_O);
        text_O_status = (TextView) view.findViewById(R.id.text_O_status);

        listagency = (ListView) view.findViewById(R.id.list_blood);
        text_blood_notice = (TextView) view.findViewById(R.id.text_blood_notice);
        scroll = (ScrollView) view.findViewById(R.id.sc_view_blood);
        layoutNoInfoTip = (RelativeLayout) view.findViewById(R.id.layout_no_info_tip);

        // Tapping the no-data tip repeats the same request.
        layoutNoInfoTip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sendQueryBloodBankTotalEntity();
            }
        });
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onPostHandle(int type, Object msg, boolean error,
                                int errorno, String emsg) {
        super.onPostHandle(type, msg, error, errorno, emsg);


        // The dialog is closed on every response, whichever branch follows.
        if (mActivity.mPopupDialog != null && mActivity.mPopupDialog.isShowing()) {
            mActivity.mPopupDialog.dismiss();
        }

        if (error) {
            switch (type) {
                case 1000004:
                    // The payload is cast to BloodBankTotalEntity; the tip is hidden once data has
                    // been drawn.
                    showData((BloodBankTotalEntity) msg);
                    layoutNoInfoTip.setVisibility(View.GONE);
                    break;

            }
        } else {
            switch (type) {
                case 1000004:
                    // The tip only appears if no data has loaded before, so a failed refresh
                    // leaves earlier data visible.
                    if (agencyAdapter == null) {
                        layoutNoInfoTip.setVisibility(View.VISIBLE);
                    }

                    break;
            }
            // The message is shown for any non-empty emsg.
            if (!"".equals(emsg)) {
                Toast.makeText(mActivity, emsg, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    final void sendQueryBloodBankTotalEntity() {
        // The dialog is shown only if it is not already up, so repeated taps do not reopen it.
        if (mActivity.mPopupDialog != null && !mActivity.mPopupDialog.isShowing()) {
            mActivity.mPopupDialog.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // The request carries no parameters; its result comes back to onPostHandle under the same
        // type code.
        httpManger.httpRequest(
                1000004,
                params, true);
    }

    private void showData(BloodBankTotalEntity object) {

        BloodStatusEntity bloodStatusEntity = object.getBloodStatusEntity();
        String A_blood = bloodStatusEntity.getBloodA();
        String A_status = bloodStatusEntity.getAStatus();
        String B_blood = bloodStatusEntity.getBloodB();
        String B_status = bloodStatusEntity.getBStatus();
        String O_blood = bloodStatusEntity.getBloodO();
        String O_status = bloodStatusEntity.getOStatus();
        String AB_blood = bloodStatusEntity.getBloodAB();
        String AB_status = bloodStatusEntity.getABStatus();

        // Every stock string is parsed here, so a null or non-numeric value throws before any bar
        // is drawn.
        getBloodMax(A_blood, B_blood, O_blood, AB_blood);

        showStatus(A_blood, A_status, img_A, text_A_status);
        showStatus(B_blood, B_status, img_B, text_B_status);
        showStatus(AB_blood, AB_status, img_AB, text_AB_status);
        showStatus(O_blood, O_status, img_O, text_O_status);

        agencyAdapter = new BloodBankAdapter(mActivity,
                object.getBloodBankEntityList());
        listagency.setAdapter(agencyAdapter);
        // 根据子项高度设置ListView高度
        ListAdapter listAdapter = listagency.getAdapter();
        if (listAdapter != null) {
            int count = listAdapter.getCount();
            int totalHeight = 0;
            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, listagency);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listagency.getLayoutParams();
            params.height = totalHeight
                    + (listAdapter.getCount() - 1) * listagency.getDividerHeight();
            listagency.setLayoutParams(params);
        }
        // Scrolls to y 20 after the list height is set.
        scroll.smoothScrollTo(0, 20);
        String bloodMessage = object.getBloodStatusEntity().getBloodMessage();
        // This note is the URL that BloodMattersFragement loads when its view is created.
        AppConfig.deviceToken = object.getBloodStatusEntity().getBloodNote();
        // The notice stays hidden unless the message is non-empty.
        if (bloodMessage != null && !"".equals(bloodMessage)) {
            text_blood_notice.setText(bloodMessage);
            text_blood_notice.setVisibility(View.VISIBLE);
        }
    }


    private void showStatus(String bloodType, String bloodStatus,
                            ImageView bloodImg, TextView bloodStatusText) {

        // Bar length shows status, not stock amount: the bar width is a fraction of the blood_high
        // dimension.
        RelativeLayout.LayoutParams imgblood = (RelativeLayout.LayoutParams) bloodImg.getLayoutParams();
        if ("偏低".equals(bloodStatus)) {
            bloodImg.setBackgroundResource(R.drawable.blood_index_status_carmine);
            bloodStatusText.setTextColor(mActivity.getResources().getColor(R.color.blood_text_status_carmine));
            // The dimension is cast to int before scaling, so with blood_high 105.5 the low-stock
            // bar is 105*4/10 = 42 px; normal uses 8/10 and any other status 2/10.
            imgblood.width = (int) mActivity.getResources().getDimension(R.dimen.blood_high) * 4 / 10;

        } else if ("正常".equals(bloodStatus)) {
            bloodImg.setBackgroundResource(R.drawable.blood_index_status_green);
            bloodStatusText.setTextColor(mActivity.getResources().getColor(R.color.blood_text_status_green));
            imgblood.width = (int) mActivity.getResources().getDimension(R.dimen.blood_high) * 8 / 10;

        } else {
            bloodImg.setBackgroundResource(R.drawable.blood_index_status_orange);
            bloodStatusText.setTextColor(mActivity.getResources().getColor(R.color.blood_text_status_orange));
            imgblood.width = (int) mActivity.getResources().getDimension(R.dimen.blood_high) * 2 / 10;

        }
        bloodStatusText.setText(bloodStatus);
        bloodImg.setLayoutParams(imgblood);
        bloodImg.setVisibility(View.VISIBLE);
        bloodStatusText.setVisibility(View.VISIBLE);
    }

    private void getBloodMax(String A_blood, String B_blood, String O_blood,
                             String AB_blood) {
        // Takes the largest of the four values, e.g. A 120, B 300, O 250, AB 80 gives 300 and
        // bloodMax 350.
        double blood = Double.parseDouble(A_blood);
        blood = blood < Double.parseDouble(B_blood)?Double.parseDouble(B_blood):blood;
        blood = blood < Double.parseDouble(O_blood)?Double.parseDouble(O_blood):blood;
        blood = blood < Double.parseDouble(AB_blood)?Double.parseDouble(AB_blood):blood;
        bloodMax = blood + 50;

    }

}

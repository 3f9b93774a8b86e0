/*
 * Shows the patients bound to the signed-in user's ID number and lets the user add or delete them.
 * onCreate wires the views, then sendBindPatient posts request 2607 with the ID number. The
 * five-argument onPostHandle loads the returned ReservationList into the shared
 * ResPatientEditAdapter. The more button opens a popup: its first option launches
 * ResAddPatientActivity for result 100, which reloads the list on return, and its second option
 * puts the adapter into deletable mode. sendDeletePatient posts request 132 for one row and
 * records its position, and the four-argument onPostHandle removes that row once the server
 * reports success.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.reservation.OptionListAdapter;
import com.ixlavik.intelligenceportal.reservation.ResPatientEditAdapter;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医院预约－常用就诊人list
 */
public class ResPatientListActivity extends BaseActivity {

    private static final String TAG = "ResPatientListActivity";
    private View mBtnBack;
    private TextView mTvTitle;
    private ListView mList;
    /**
     * Backs the patient list. Its deletable flag decides whether rows are in delete mode, and the
     * cancel and more buttons are swapped throughout the class to match it.
     */
    ResPatientEditAdapter mListAdapter;
    ImageButton mBtnMore;
    View mBtnCancel;
    private static final boolean DEBUG = true;
    /**
     * Position of the row whose delete request is in flight. sendDeletePatient sets it and the
     * request-132 response reads it, so only the most recently requested delete is tracked.
     */
    private int mCurrentDeletePostion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_patient_list);
        initRes();
        initMainView();
    }

    private void initMainView() {
        if (DEBUG) {
            Log.i(TAG, "ResPatientListActivity.initMainView()");
        }

        initListView();
        sendBindPatient();
    }

    private void initListView() {
        mList = (ListView) findViewById(R.id.list_res_patient);
        mListAdapter = new ResPatientEditAdapter(this);
        mList.setItemsCanFocus(false);
        mList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Log.v(TAG, "onItemClick");
                ReservationEntity entity = (ReservationEntity) mListAdapter.getItem(arg2);
                // Tapping a row only gives feedback. State "0" warns that the account is still
                // awaiting review, "2" warns that it is locked, and any other state does nothing.
                if ("0".equals(entity.getState())) {
                    Toast.makeText(ResPatientListActivity.this,
                            "对不起,当前帐户尚未审核，请稍等!",
                            Toast.LENGTH_LONG).show();
                } else if ("2".equals(entity.getState())) {
                    Toast.makeText(ResPatientListActivity.this,
                            "对不起,当前帐户被锁定!",
                            Toast.LENGTH_LONG).show();
                }
            }

        });
        mList.setAdapter(mListAdapter);

        mBtnMore = (ImageButton) findViewById(R.id.btn_more);
        mBtnMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.v(TAG, "onClick");
                makeNewPopupWindow();
            }
        });

        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.v(TAG, "onClick");
                // When the adapter is deletable, this leaves delete mode and brings back the more
                // button. Otherwise it only swaps the two buttons' visibility and does not change
                // the adapter.
                if (mListAdapter.isDeletable()) {
                    mListAdapter.setDeletable(false);
                    mBtnCancel.setVisibility(View.GONE);
                    mBtnMore.setVisibility(View.VISIBLE);
                } else {
                    mBtnCancel.setVisibility(View.VISIBLE);
                    mBtnMore.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRes() {
        mBtnBack = findViewById(R.id.btn_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mList = (ListView) findViewById(R.id.list_res_patient);

        mBtnBack.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                Log.v(TAG, "onClick");
                finish();
            }
        });
        mTvTitle.setText(R.string.reservation_patient_list);
    }

    /**
     * 绑定帐户下的就诊人
     */
    private void sendBindPatient() {

        // Shows the shared progress dialog before the request. The matching onPostHandle dismisses
        // it when the response arrives.
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
        IpHttpManager http = new IpHttpManager(this, mHandler, this);
        Map<String, String> map = new HashMap<String, String>();
        // The bound patients are looked up by the ID number held in IpApplication.
        map.put("idNumber", IpApplication.getInstance().getIdNumber());
        http.httpRequest(2607, map);
    }

    @Override
    protected void onPostHandle(int viewId, Object obj, boolean result, int token, String result_data) {
        super.onPostHandle(viewId, obj, result, token, result_data);
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        if (result) {
            switch (viewId) {
            case 2607:
                setData(obj);
                break;

            default:
                break;
            }
        } else {
            if (!"".equals(result_data)) {
                Toast.makeText(this, result_data, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * set data to listview
     * 
     * @param obj
     */
    private void setData(Object obj) {
        ReservationList list = (ReservationList) obj;
        List<ReservationEntity> _list = list.getReservationList();

        if (DEBUG) {
            Log.v(TAG, "setData(obj)" + _list);
        }
        // Clearing before adding makes a reload, such as the one after adding a patient, replace
        // the rows rather than append duplicates.
        mListAdapter.clear();
        mListAdapter.addAll(_list);
        Toast.makeText(this, this.getResources().getString(R.string.res_patient_add_info_successful), Toast.LENGTH_LONG).show();
    }

    final PopupWindow makeNewPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_test, null);
        // 创建PopupWindow对象
        final PopupWindow pp = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        pp.setContentView(popupView);

        ListView list_option = (ListView) popupView.findViewById(R.id.list_num_option);
        View footer = LayoutInflater.from(this).inflate(R.layout.list_footer_vioce, null);
        TextView btn_cacncle = (TextView) footer.findViewById(R.id.tv_vioce_middle);
        list_option.addFooterView(footer);
        final String[] option = this.getResources().getStringArray(R.array.reservation_patient_edit_list);
        // The option set depends on the current row count. One patient gives the shorter less2
        // array, while two or more give the full array. The click handler below still acts by
        // position 0 and 1 either way.
        list_option.setAdapter(new OptionListAdapter(this, mListAdapter.getCount() < 2
                ? Arrays.asList(this.getResources().getStringArray(R.array.reservation_patient_edit_list_less2))
                : Arrays.asList(option)));
        list_option.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Log.v(TAG, "onItemClick(arg0, arg1, arg2=" + arg2 + ", arg3=" + arg3 + ")");
                // Any position other than 0 or 1, such as a tap reaching the footer row, falls
                // into the default branch and does nothing. The footer's own text view dismisses
                // the popup separately.
                switch (arg2) {
                case 0:

                    pp.dismiss();
                    Intent inte = new Intent(ResPatientListActivity.this, ResAddPatientActivity.class);
                    // Request code 100 is the value onActivityResult matches to reload the list.
                    startActivityForResult(inte, 100);
                    break;
                case 1:
                    pp.dismiss();
                    // Enters delete mode: the cancel button replaces the more button, and the
                    // adapter is told that rows may be deleted.
                    mBtnCancel.setVisibility(View.VISIBLE);
                    mBtnMore.setVisibility(View.GONE);
                    mListAdapter.setDeletable(true);
                    break;

                default:
                    break;
                }
            }

        });
        btn_cacncle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pp.dismiss();
            }
        });
        pp.setFocusable(true);
        pp.setTouchable(true);
        pp.setOutsideTouchable(true);
        pp.setWidth(LayoutParams.MATCH_PARENT);
        pp.setHeight(LayoutParams.WRAP_CONTENT);

        pp.setFocusable(true);
        pp.setAnimationStyle(R.style.popstyle);
        pp.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        pp.setBackgroundDrawable(new BitmapDrawable());
        // The popup is centred over the list screen's root layout and is returned to the caller
        // already showing.
        pp.showAtLocation((View) findViewById(R.id.linear_patient_list), Gravity.CENTER, 0, 0);

        return pp;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent date) {
        Log.v(TAG, "onActivityResult(requestCode=" + requestCode + ", resultCode=" + resultCode + ", date=" + date + ")");
        switch (requestCode) {
        case 100:
            // Reloads on any result code, so the list is refreshed even if the user backed out of
            // the add screen without saving.
            sendBindPatient();
            break;

        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, date);
    }

    @Override
    public void onBackPressed() {
        Log.v(TAG, "onBackPressed");
        // In delete mode, back leaves delete mode first. Only when the list is not in delete mode
        // does it close the screen.
        if (mListAdapter.isDeletable()) {
            mListAdapter.setDeletable(false);
            mBtnCancel.setVisibility(View.GONE);
            mBtnMore.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    public void sendDeletePatient(int position) {
        Log.v(TAG, "sendDeletePatient");
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
        IpHttpManager http = new IpHttpManager(this, mHandler, this);
        Map<String, String> map = new HashMap<String, String>();
        // position indexes the adapter as it is currently shown. The entity's bindingId is what
        // the server uses to identify the binding to remove.
        ReservationEntity entity = (ReservationEntity) mListAdapter.getItem(position);
        map.put("bindingId", entity.getBindingId());
        http.httpRequest(132, map);
        mCurrentDeletePostion = position;
    }

    @Override
    protected void onPostHandle(int viewId, Object obj, boolean result, int token) {
        super.onPostHandle(viewId, obj, result, token);
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        if (result) {
            switch (viewId) {
            case 132:
                // Removes the recorded row. When that empties the list, the cancel button is
                // hidden and the more button returns; the adapter's deletable flag is not changed
                // here.
                mListAdapter.removeAt(mCurrentDeletePostion);
                if (mListAdapter.getCount() <= 0) {
                    mBtnCancel.setVisibility(View.GONE);
                    mBtnMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

/*
 * Lists the water accounts bound to a family and routes the user on from there. Each onResume
 * requests the account list with code 509, using the family id from the intent. setData then opens
 * the single account directly, shows the list when there are several, or opens the bind screen
 * when there are none. The right button opens a menu that either starts binding a new account or
 * switches the adapter's operation mode, which decides whether a row tap opens the account. A
 * successful code 67 reply shows an unbind toast and reloads the list.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily.water;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.fee.water.WaterAccountList;
import com.ixlavik.intelligenceportal.model.family.fee.water.WaterInfo;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.water.adapter.WaterAccountAdapter;

import java.util.HashMap;
import java.util.List;

public class NewWaterListActivity extends BaseActivity implements View.OnClickListener {

    private TextView textTitle,textInfoSource;

    private RelativeLayout btnRight, btnLeft;

    private ListView accountList;

    private IpHttpManager http;

    String familyId;

    /**
     * Accounts from the last list reply. Row positions in the list view index into this list.
     */
    List<WaterInfo> accounts;

    /**
     * Created anew on each list reply with more than one account, so it stays null until such a
     * reply arrives.
     */
    WaterAccountAdapter adapter;

    private RelativeLayout layoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_account_list);
        // Kept hidden until a reply with several accounts arrives. onPostHandle also reads this
        // visibility to tell whether a list has been shown yet.
        layoutContent = (RelativeLayout) findViewById(R.id.layoutContent);
        layoutContent.setVisibility(View.GONE);
        btnLeft = (RelativeLayout) findViewById(R.id.btnLeft);
        textTitle = (TextView) findViewById(R.id.textTitle);
        familyId = getIntent().getStringExtra("familyid");
        btnRight = (RelativeLayout) findViewById(R.id.btnRight);
        accountList = (ListView) findViewById(R.id.accountList);
        http = new IpHttpManager(this, mHandler, this);
        textInfoSource = (TextView)findViewById(R.id.textInfoSource);
        textTitle.setText("水费查询");
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only OPERATE_NORMAL opens the account on a row tap; the edit and delete modes are
                // set from the operate dialog and are left for the adapter to handle.
                switch (adapter.getOpertype()) {
                    case WaterAccountAdapter.OPERATE_NORMAL:
                        // The position indexes accounts directly because the adapter is built from
                        // that same list.
                        WaterInfo info = accounts.get(position);
                        Intent intent = new Intent(NewWaterListActivity.this, NewWaterActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.putExtra("familyid", familyId);
                        intent.putExtra("info", info);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Code 509 carries only the family id, and the reply is delivered to onPostHandle.
     */
    private void sendAccountListRequest(boolean isShowDialog) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("familyId", familyId);
        http.httpRequest(509, param, isShowDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume means the list is fetched again whenever the user returns
        // from a screen opened here.
        sendAccountListRequest(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.btnRight:
                showOperateDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a full-screen translucent dialog with four menu items that share one listener. Each
     * handled item dismisses the dialog after acting.
     */
    public void showOperateDialog() {
        final View view = getLayoutInflater().inflate(
                R.layout.battery_edit_dialog, null);
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(view);
        dialog.getWindow().setWindowAnimations(R.style.popupAnimation);
        LinearLayout layoutAdd = (LinearLayout) view.findViewById(R.id.layoutAdd);
        LinearLayout layoutEdit = (LinearLayout) view.findViewById(R.id.layoutEdit);
        LinearLayout layoutModify = (LinearLayout) view.findViewById(R.id.layoutModify);
        LinearLayout layoutDelete = (LinearLayout) view.findViewById(R.id.layoutDelete);
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg) {
                switch (arg.getId()) {
                    case R.id.layoutEdit:
                        // The menu items switch the adapter mode (modify shows the delete icons and
                        // delete resets to normal); only add opens a new screen.
                        adapter.setOpertype(WaterAccountAdapter.OPERATE_EDIT);
                        dialog.dismiss();
                        break;
                    case R.id.layoutAdd:
                        Intent intent = new Intent(NewWaterListActivity.this, NewWaterBindActivity.class);
                        // Marks the bind screen as opened for adding. The empty-list path in
                        // setData starts the same screen without this extra.
                        intent.putExtra("water_oper", "water_add");
                        intent.putExtra("familyid", familyId);
                        startActivity(intent);
                        dialog.dismiss();
                        break;
                    case R.id.layoutModify:
                        adapter.setOpertype(WaterAccountAdapter.OPERATE_DEL);
                        dialog.dismiss();
                        break;
                    case R.id.layoutDelete:
                        adapter.setOpertype(WaterAccountAdapter.OPERATE_NORMAL);
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        layoutAdd.setOnClickListener(onClickListener);
        layoutEdit.setOnClickListener(onClickListener);
        layoutDelete.setOnClickListener(onClickListener);
        layoutModify.setOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * A successful 509 goes to setData, and a successful 67 shows the unbind toast and reloads the
     * list without the progress flag. A failed 509 closes the screen only when no list is showing
     * yet, so a failed refresh keeps the current list. A failed 67 shows the unbind-failure toast.
     * The popup dialog is dismissed in every case.
     */
    @Override
    protected void onPostHandle(int requestCode, Object data,
            boolean isOperateSuccess, int networkState) {
        super.onPostHandle(requestCode, data, isOperateSuccess, networkState);
        if (isOperateSuccess) {
            switch (requestCode) {
                case 509:
                    setData(data);
                    break;
                case 67:
                    Toast.makeText(this, "解绑成功", Toast.LENGTH_SHORT).show();
                    sendAccountListRequest(false);
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case 509:
                    if(layoutContent.getVisibility() != View.VISIBLE){
                        finish();
                    }
                    break;
                case 67:
                    Toast.makeText(this, "解绑失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
        if (null != mPopupDialog && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
    }

    /**
     * 设置数据
     */
    private void setData(Object data) {
        // With one account its detail screen opens and this screen finishes, so Back does not
        // return to a one-row list. With three accounts the list is shown through a new adapter.
        // With zero accounts the bind screen opens and this screen finishes.
        accounts = ((WaterAccountList) data).getDetails();
        if (accounts.size() == 1) {
            WaterInfo info = accounts.get(0);
            Intent intent = new Intent(this, NewWaterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("familyid", familyId);
            intent.putExtra("info", info);
            startActivity(intent);
            finish();
        } else if (accounts.size() > 1) {
            layoutContent.setVisibility(View.VISIBLE);
            adapter = new WaterAccountAdapter(this, http, accounts, familyId);
            accountList.setAdapter(adapter);
        } else {
            Intent intent = new Intent(this, NewWaterBindActivity.class);
            intent.putExtra("familyid", familyId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the family-changed flag on destroy, as the history screen also does.
        FamilyUtil.setFamilyInfoChanged(true);
    }

}

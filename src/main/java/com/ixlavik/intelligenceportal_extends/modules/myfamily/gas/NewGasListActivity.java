/*
 * Shows the gas accounts bound to one family member and sends the user on according to how many
 * there are. Each onResume sends request 156 with the familyId taken from the launching Intent. A
 * successful result reaches setData, which opens the account page directly for one account, fills
 * the list for several, or opens the bind page for none. The header's right button appears only
 * once the list is filled, and it opens a dialog that switches the shared GasAccountAdapter
 * between normal, edit and delete modes or starts rebinding. A successful delete (request 67, sent
 * by the adapter through the same http manager) triggers a fresh query.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily.gas;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.fee.gas.GasItem;
import com.ixlavik.intelligenceportal.model.family.fee.gas.GasItemList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.adapter.GasAccountAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 燃气列表
 */
public class NewGasListActivity extends BaseActivity {
    /**
     * Stays GONE until setData finds two or more accounts; a failed query closes the activity only
     * while this is still hidden.
     */
    private LinearLayout gasContent; // gas列表
    private ListView gasAccountList; //gas列表ListView
    /**
     * Created only in setData when there are two or more accounts, so it stays null until then.
     */
    GasAccountAdapter adapter;

    /**
     * Read from the "familyid" extra, sent as the familyId parameter of every query and forwarded
     * to the bind page.
     */
    String familyId; //家人id

    /**
     * Replaced by each query result; the adapter keeps the list reference it was built with.
     */
    private List<GasItem> gasItemList;
    /**
     * Built with this activity's handler and shared with the adapter, whose delete request is
     * answered in onPostHandle case 67.
     */
    private IpHttpManager http; //链接对象

    private RelativeLayout btnLeft, btnRight; // 返回按钮和修改按钮
    private TextView textTitle; //标题栏


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gas_list);

        gasContent = (LinearLayout) findViewById(R.id.gas_list_content); // 燃气列表
        // Hidden so that nothing shows before setData decides whether to redirect.
        gasContent.setVisibility(View.GONE); //隐藏
        http = new IpHttpManager(this, mHandler, this);
        gasAccountList = (ListView) findViewById(R.id.gas_account_list);

        familyId = getIntent().getStringExtra("familyid");

        btnLeft = (RelativeLayout) findViewById(R.id.head_left_button);
        btnRight = (RelativeLayout) findViewById(R.id.head_right_button);
        textTitle = (TextView) findViewById(R.id.head_title_text);
        textTitle.setText(getResources().getString(R.string.gas_common_title)); //设置标题

        btnLeft.setOnClickListener(new View.OnClickListener() { // 返回

            @Override
            public void onClick(View v) { // 返回键
                finish();

            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() { // 弹出操作对话框

            @Override
            public void onClick(View v) {

                showOperateDialog();
            }
        });
        // Shown only in setData once the adapter exists, so the operate dialog cannot reach a null
        // adapter.
        btnRight.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying in onResume rather than onCreate reloads the list each time the user comes
        // back, for example from the bind page.
        Map<String, String> param = new HashMap<String, String>();
        param.put("familyId", familyId);
        http.httpRequest(156, param, true);
    }

    /**
     * 发送查询请求
     */
    private void sendGasRequest() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("familyId", familyId);
        http.httpRequest(156, param);
        // Shows the shared progress dialog only if it is not already up; onPostHandle dismisses it
        // after every response.
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
    }

    @Override
    protected void onPostHandle(int requestId, Object result, boolean flag,
                                int returnCode) {
        super.onPostHandle(requestId, result, flag, returnCode);
        // flag marks success; returnCode is not read here.
        if (flag) { //请求成功
            switch (requestId) {
                case 67: //删除
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                    // Re-query so the deleted account disappears; if only one account is left,
                    // setData then jumps straight to its page, and if none are left it opens the
                    // bind page.
                    sendGasRequest();    //重新请求
                    break;
                case 156: //查询
                    setData(result);
                    break;
                default:
                    break;
            }
        } else {
            switch (requestId) {
                case 67: //删除
                    Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                    break;
                case 156: //查询
                    // A failed query finishes the activity only before any list was shown; after a
                    // failed refresh the old list stays.
                    if (gasContent.getVisibility() != View.VISIBLE)
                        finish();
                    break;
                default:
                    break;
            }
        }

        // Runs for every request id and outcome, closing the progress dialog opened by
        // sendGasRequest or sendDelRequest.
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }

    }

    /**
     * 弹出编辑，重新绑定，删除等对话框
     */
    public void showOperateDialog() {
        // Inflates a new dialog on each tap; the four rows share one listener that closes the
        // dialog before acting.
        View mainContent = getLayoutInflater().inflate(
                R.layout.dialog_elec_operate, null);
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(mainContent);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.MyDialogStyle);
        LinearLayout layoutEdit = (LinearLayout) dialog
                .findViewById(R.id.layout_dialog_edit);
        LinearLayout layoutEntire = (LinearLayout) dialog
                .findViewById(R.id.layout_dialog_entire);
        LinearLayout layoutValue = (LinearLayout) dialog
                .findViewById(R.id.layout_dialog_value);
        LinearLayout layoutDel = (LinearLayout) dialog
                .findViewById(R.id.layout_dialog_del);
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) { //对话框的操作
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.layout_dialog_edit:// 编辑
                        // setOperType redraws the rows, so the mode applies to the whole list at
                        // once.
                        adapter.setOperType(GasAccountAdapter.OPER_EDIT);// 设置编辑状态
                        break;
                    case R.id.layout_dialog_del:// 删除
                        adapter.setOperType(GasAccountAdapter.OPER_DEL);//设置删除状态
                        break;
                    case R.id.layout_dialog_entire:// 正常
                        adapter.setOperType(GasAccountAdapter.OPER_NORMAL);// 正常状态
                        break;
                    case R.id.layout_dialog_value: // 重绑定
                        // Starts the bind page without finishing this activity, so onResume
                        // reloads the list on return.
                        Intent intent = new Intent(NewGasListActivity.this, NewGasBindActivity.class);
                        intent.putExtra("familyid", familyId);
                        NewGasListActivity.this.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        };
        layoutEdit.setOnClickListener(listener);
        layoutDel.setOnClickListener(listener);
        layoutValue.setOnClickListener(listener);
        layoutEntire.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * 设置数据
     *
     * @param result 查询结果
     */

    private void setData(Object result) {
        GasItemList model = (GasItemList) result;
        gasItemList = model.getGasList();
        // Example: a result of [A] opens A's page and finishes; [A, B] shows both rows; [] opens
        // the bind page and finishes.
        if (gasItemList.size() == 1) { // 只有一个燃气账号时，直接跳转到该页面
            Intent answerIntent = new Intent(this, NewGasActivity.class);
            answerIntent.putExtra("familyid",
                    gasItemList.get(0).getFamilyId());
            // The account id, account and password are stored through FamilyUtil for
            // NewGasActivity; the Intent carries only the family id.
            FamilyUtil.setAccountId(gasItemList.get(0).getId());
            FamilyUtil.setAccount(gasItemList.get(0).getBandingAccount());
            FamilyUtil.setPassword(gasItemList.get(0).getBandingPassword());
            startActivity(answerIntent);
            finish();
        } else if (gasItemList.size() > 0) {
            gasContent.setVisibility(View.VISIBLE); //显示
            // A new adapter for each result starts again in normal mode.
            adapter = new GasAccountAdapter(this, gasItemList, http);
            gasAccountList.setAdapter(adapter);    //加载到自定义的adapter上
            btnRight.setVisibility(View.VISIBLE);  // 显示设置按钮
        } else {
            Intent intent = new Intent(this, NewGasBindActivity.class);
            intent.putExtra("familyid", familyId);    //传递家人id
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the family data as changed every time this screen is destroyed, including after
        // the redirects in setData.
        FamilyUtil.setFamilyInfoChanged(true);
    }

}

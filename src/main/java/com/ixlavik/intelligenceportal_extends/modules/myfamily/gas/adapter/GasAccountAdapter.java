/*
 * Binds each gas account to a list row and reacts to taps according to one mode that covers the
 * whole list. The hosting activity calls setOperType to pick normal, edit or delete mode, and
 * getView shows the arrow, edit icon or delete icon to match. In normal mode a row tap opens the
 * account page or the bind page depending on the account's delFlag. The edit icon opens the bind
 * page. The delete icon asks for confirmation and then sends request 67 through the activity's
 * http manager, whose result the activity handles. Account details reach the next page through
 * FamilyUtil rather than Intent extras.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.model.family.fee.gas.GasItem;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasBindActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 燃气列表适配器
 */
public class GasAccountAdapter extends BaseAdapter {

    /**
     * Values held in operType; any other value leaves the row icons as they were.
     */
    final public static int OPER_NORMAL = 0; // 正常状态
    final public static int OPER_EDIT = 1; // 编辑状态
    final public static int OPER_DEL = 2; // 删除账号

    /**
     * Also supplies the shared progress dialog and the fragment manager for the confirm dialog.
     */
    final BaseActivity mContext; //上下文

    /**
     * The list object the activity passed in; getView positions index into it.
     */
    final List<GasItem> accountList; // 帐号列表

    final private IpHttpManager http;//链接对象

    /**
     * Read both when a row is drawn and when it is tapped.
     */
    int operType = OPER_NORMAL; //操作类型

    public GasAccountAdapter(BaseActivity context,
                             List<GasItem> accountList, IpHttpManager http) {
        super();
        mContext = context;
        this.accountList = accountList;
        this.http = http;
    }

    /**
     * 设置操作的状态
     *
     * @param operType 操作类型
     */
    public void setOperType(int operType) {
        this.operType = operType;
        // Redraws the rows so their icons follow the new mode.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // One row per account in the shared list.
        return accountList.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup arg2) {

        ViewHolder holder;
        LayoutInflater factory = LayoutInflater.from(mContext);

        // Rows are recycled: a view is inflated only when none is passed in, and the holder stored
        // in its tag saves the findViewById lookups.
        if (view == null) {
            view = factory.inflate(R.layout.item_elec, null);
            holder = new ViewHolder();
            holder.layoutList = (RelativeLayout) view
                    .findViewById(R.id.relative_for_listclick);
            holder.textAccount = (TextView) view.findViewById(R.id.elec_number);
            holder.textAddress = (TextView) view.findViewById(R.id.elec_textview);
            holder.imageArrow = (ImageView) view
                    .findViewById(R.id.elec_arrow_image);
            holder.imageDel = (ImageView) view.findViewById(R.id.elec_del_image);
            // The edit icon uses the id layout_dialog_edit, which is what the listener's edit case
            // matches.
            holder.imageEdit = (ImageView) view
                    .findViewById(R.id.layout_dialog_edit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.textAccount.setText("卡号：" + accountList.get(i).getBandingAccount()); // 显示帐号
        // The address is cleared and hidden on every bind, including recycled rows.
        holder.textAddress.setText("");
        holder.textAddress.setVisibility(View.GONE);

        // A new listener on each bind captures the final position i, so a recycled row acts on the
        // account it now shows.
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.relative_for_listclick:// 点击自身
                        // Row taps do nothing in edit or delete mode.
                        if (operType == OPER_NORMAL) { // 正常状态
                            // delFlag "0" opens the account page; "2" opens the bind page with
                            // ispasswordchanged; any other value does nothing.
                            if (accountList.get(i).getDelFlag().equals("0")) {
                                // 账号正常，进入燃气页面
                                Intent intent = new Intent(mContext,
                                        NewGasActivity.class);
                                intent.putExtra("familyid", accountList
                                        .get(i).getFamilyId());
                                // These stored values are what the account page gets; the Intent
                                // carries only the family id.
                                FamilyUtil
                                        .setAccountId(accountList.get(i).getId());
                                FamilyUtil.setAccount(accountList.get(i)
                                        .getBandingAccount());
                                FamilyUtil.setPassword(accountList.get(i)
                                        .getBandingPassword());
                                mContext.startActivity(intent);
                            } else if (accountList.get(i).getDelFlag().equals("2")) {
                                // 该账号密码错误 ， 需要重新绑定
                                Intent intent = new Intent(mContext,
                                        NewGasBindActivity.class);
                                intent.putExtra("familyid", accountList
                                        .get(i).getFamilyId());
                                intent.putExtra("ispasswordchanged", true);
                                // Only the account and password are stored on this path, not the
                                // account id.
                                FamilyUtil.setAccount(accountList.get(i)
                                        .getBandingAccount());
                                FamilyUtil.setPassword(accountList.get(i)
                                        .getBandingPassword());
                                mContext.startActivity(intent);
                            }
                        }
                        break;
                    case R.id.layout_dialog_edit:
                        // Opens the bind page with ispasswordchanged set and stores only the
                        // account number, not the password.
                        Intent intent = new Intent(mContext,
                                NewGasBindActivity.class);
                        intent.putExtra("familyid", accountList.get(i)
                                .getFamilyId());
                        intent.putExtra("ispasswordchanged", true);
                        FamilyUtil.setAccount(accountList.get(i).getBandingAccount());
                        mContext.startActivity(intent);
                        break;
                    case R.id.elec_del_image:
                        showDialog(i);
                        break;
                    default:
                        break;
                }
            }
        };
        // One listener serves the row body, the delete icon and the edit icon, and tells them
        // apart by view id.
        holder.layoutList.setOnClickListener(listener);
        holder.imageDel.setOnClickListener(listener);
        holder.imageEdit.setOnClickListener(listener);
        // Example: after setOperType(OPER_DEL) each row shows only the delete icon, and a tap on
        // the row body does nothing.
        switch (operType) {
            case OPER_NORMAL:// 正常
                holder.imageDel.setVisibility(View.GONE);
                holder.imageArrow.setVisibility(View.VISIBLE);
                holder.imageEdit.setVisibility(View.GONE);
                break;
            case OPER_EDIT:// 编辑
                holder.imageDel.setVisibility(View.GONE);
                holder.imageArrow.setVisibility(View.GONE);
                holder.imageEdit.setVisibility(View.VISIBLE);
                break;
            case OPER_DEL: // 删除
                holder.imageDel.setVisibility(View.VISIBLE);
                holder.imageArrow.setVisibility(View.GONE);
                holder.imageEdit.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return view;
    }

    private void showDeleteDialog() {

    }

    /**
     * Caches a row's views in the row's tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        RelativeLayout layoutList; // 列表项
        TextView textAccount; // 卡号
        TextView textAddress; // 详细地址
        ImageView imageArrow; // 箭头
        ImageView imageDel; // 删除
        ImageView imageEdit; //编辑
    }

    /**
     * 发送删除请求
     *
     * @param id 账号id
     */
    final void sendDelRequest(final String id) {
        // Sends request 67 with the account id; on success the activity re-queries, and in every
        // case it dismisses the progress dialog.
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", id);
        http.httpRequest(67, param);
        // Shows the progress dialog unless it is already showing.
        if (mContext.mPopupDialog != null
                && !mContext.mPopupDialog.isShowing()) {
            mContext.mPopupDialog.show();
        }
    }

    /**
     * 显示删除确认对话框
     *
     * @param i 账号位置
     */
    final void showDialog(final int i) {
        // Only the primary callback is set, so a delete request goes out only when the ensure
        // button is pressed.
        final ConfirmTipDialog dialog = ConfirmTipDialog.newInstance(
                "提示",
                "是否确认删除？",
                "取 消",
                mContext.getResources().getString(R.string.ensure));
        dialog.show(mContext.getSupportFragmentManager(), "");
        dialog.setPrimaryCallback(new ClickCallback() {
            @Override
            public void Onclick() {    // 点击对话框确定
                // Reads the account at position i when the ensure button is pressed.
                sendDelRequest(accountList.get(i).getId());
            }

        });
    }
}

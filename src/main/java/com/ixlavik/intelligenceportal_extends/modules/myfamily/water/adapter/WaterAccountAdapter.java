/*
 * Lists a family's bound water accounts as card rows showing account number and address, and
 * switches which icon each row shows by a mode set from outside. setOpertype stores the mode and
 * redraws every row: normal mode shows the arrow, edit mode the edit icon, and delete mode the
 * delete icon. Tapping delete asks for confirmation, then sends an unbind request through the
 * shared IpHttpManager and shows the activity's popup dialog. Tapping edit opens
 * NewWaterBindActivity with the family id and the account. The adapter keeps the caller's list
 * reference, so changes to that list appear only after notifyDataSetChanged.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily.water.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.model.family.fee.water.WaterInfo;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.water.NewWaterBindActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterAccountAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, to show the confirm dialog through its fragment manager, to start the
	 * edit screen and to reach its popup dialog.
	 */
	BaseActivity mContext;
	List<WaterInfo> accounts;
	String familyId;
	/**
	 * The delete request goes out through this manager; the adapter does nothing with the response
	 * itself.
	 */
	private IpHttpManager http;
	public static final int OPERATE_NORMAL = 0;
	public static final int OPERATE_EDIT = 1;
	public static final int OPERATE_DEL = 2;
	/**
	 * Any value other than the three constants hits the default branch in getView, so a recycled
	 * row keeps whatever icon visibility it last had.
	 */
	private int opertype = OPERATE_NORMAL;

	public int getOpertype() {
		return opertype;
	}

	/**
	 * notifyDataSetChanged makes every visible row run getView again, so the icons switch at once.
	 */
	public void setOpertype(int opertype) {
		this.opertype = opertype;
		notifyDataSetChanged();
	}

	public WaterAccountAdapter(BaseActivity mContext, IpHttpManager http,
			List<WaterInfo> accounts, String familyId) {
		super();
		this.http = http;
		this.mContext = mContext;
		this.accounts = accounts;
		this.familyId = familyId;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise the holder saved in
		// the tag avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.item_water_card, null);
			holder = new ViewHolder();
			holder.imageArrow = (ImageView) convertView
					.findViewById(R.id.imgageArrow);
			holder.imageDel = (ImageView) convertView.findViewById(R.id.imgDel);
			holder.imageEdit = (ImageView) convertView
					.findViewById(R.id.imgEdit);
			holder.textAccount = (TextView) convertView
					.findViewById(R.id.txtviewAccount);
			holder.textAddress = (TextView) convertView
					.findViewById(R.id.txtAddress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textAccount.setText("卡号："+accounts.get(i).getAccount());
		// Appending "" turns a null address into the text "null" instead of passing null to
		// setText.
		holder.textAddress.setText(accounts.get(i).getWaterAddr() + "");
		// Listeners are set again on every bind because a recycled row may have belonged to
		// another position; the final i ties each click to the row's current account.
		holder.imageDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ask for confirmation before unbinding the account
				final ConfirmTipDialog dialog = ConfirmTipDialog
						.newInstance("确认", "是否确认删除该帐号", "取消", "确定");
				dialog.setPrimaryCallback(new ClickCallback() {

					@Override
					public void Onclick() {
						// The binding id is read when the user confirms, not when the row was
						// drawn.
						sendDeleteRequest(accounts.get(i).getBindingID());
					}
				});

				dialog.show(mContext.getSupportFragmentManager(), "tag");
			}

		});
		holder.imageEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						NewWaterBindActivity.class);
				intent.putExtra("water_oper", "water_edit");
				intent.putExtra("familyid", familyId);
				intent.putExtra("account", accounts.get(i).getAccount());
				mContext.startActivity(intent);
			}
		});
		// Exactly one of the three icons is visible per mode; INVISIBLE rather than GONE keeps the
		// row layout the same in each mode.
		switch (opertype) {
		case OPERATE_NORMAL:
			holder.imageDel.setVisibility(View.INVISIBLE);
			holder.imageEdit.setVisibility(View.INVISIBLE);
			holder.imageArrow.setVisibility(View.VISIBLE);
			break;
		case OPERATE_EDIT:
			holder.imageDel.setVisibility(View.INVISIBLE);
			holder.imageEdit.setVisibility(View.VISIBLE);
			holder.imageArrow.setVisibility(View.INVISIBLE);
			break;
		case OPERATE_DEL:
			holder.imageDel.setVisibility(View.VISIBLE);
			holder.imageEdit.setVisibility(View.INVISIBLE);
			holder.imageArrow.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Sends the binding id under the "id" key with a fixed request code, then shows the activity's
	 * popup dialog unless it is null or already showing, which avoids showing it twice.
	 */
	final void sendDeleteRequest(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		http.httpRequest(67, params);
		if (mContext.mPopupDialog != null
				&& !mContext.mPopupDialog.isShowing()) {
			mContext.mPopupDialog.show();
		}
	}

	/**
	 * Holds the row's views once they are found, stored in the row's tag for reuse.
	 */
	class ViewHolder {
		ImageView imageDel, imageEdit, imageArrow;
		TextView textAccount, textAddress;
	}
}

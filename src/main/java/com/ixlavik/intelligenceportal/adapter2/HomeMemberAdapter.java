/*
 * Lists family members with avatar, alias, last check time and three health flags (BMI, blood
 * pressure, blood sugar). displayMode decides whether every row shows the default icon, an edit
 * button or a delete button. The adapter is the click listener for both buttons, and each button's
 * tag carries its row position. Edit opens HomeMemberAddActivity in update mode with the member's
 * fields. Delete shows a ConfirmTipDialog whose DeleteConfirmListener sends the delete request
 * through requester, reading members and requester from this adapter.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.family.homecare.HomeMemberAddActivity;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.model.family.homecare.HomeCareMemberEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 *
 * 家庭亲友列表适配器
 *
 */
public final class HomeMemberAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Package-visible so DeleteConfirmListener can read the id of the member being deleted.
	 */
	List<HomeCareMemberEntity> members;
	/**
	 * Matched to members by index, with null entries meaning "no photo".
	 */
	private List<Bitmap> photos;
	/**
	 * The context passed in is cast to BaseActivity. Its support fragment manager is needed to
	 * show the confirm dialogs.
	 */
	BaseActivity activity;
	IpHttpManager requester;
	/**
	 * A field rather than a local, so after each bind it refers to the holder of the row bound
	 * last.
	 */
	HomeMemberViewHolder viewHolder = null;
	private int selectedPosition = -1;
	/**
	 * Defaults to 0, so rows show the default icon until setDisplayMode is called.
	 */
	private int displayMode = 0;
	private boolean enabled = false;

	public HomeMemberAdapter(Context activity, List<HomeCareMemberEntity> members,
			List<Bitmap> photos, IpHttpManager requester) {
		this.activity = (BaseActivity) activity;
		this.members = members;
		this.photos = photos;
		this.requester = requester;
	}

	/**
	 * 设置显示按钮类型
	 * @param displayMode 显示按钮类型  <ul><li>0--显示默认图标，不显示按钮</li><li>1--显示编辑按钮</li><li>2--显示删除按钮</li></ul>
	 */
	public final void setDisplayMode(int displayMode) {
		// Only rows bound after the call pick up the new mode. Rows already on screen change once
		// the list rebinds them, for example after notifyDataSetChanged.
		this.displayMode = displayMode;
	}

	@Override
	public int getCount() {
		// A null member list counts as empty.
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new HomeMemberViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_familymembers_select, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_button);
			viewHolder.editButton = (ImageView) convertView.findViewById(R.id.edit_button);
			viewHolder.defaultIcon = (ImageView) convertView.findViewById(R.id.text_arrow_icon);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.detectTimeText = (TextView) convertView.findViewById(R.id.reportrTime);
			viewHolder.bmiText = (TextView) convertView.findViewById(R.id.yellow_text);
			viewHolder.bloodPressureText = (TextView) convertView.findViewById(R.id.red_text);
			viewHolder.bloodSugarText = (TextView) convertView.findViewById(R.id.black_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HomeMemberViewHolder) convertView.getTag();
		}

		// Positions are re-tagged on every bind because a recycled row may now represent a
		// different member; onClick reads these tags.
		viewHolder.deleteButton.setTag(position);
		viewHolder.editButton.setTag(position);

		// Exactly one of the three controls is visible. For example, mode 2 shows only the delete
		// button, and any value other than 1 or 2 gets the default icon.
		switch (this.displayMode) {
			case 0:
				viewHolder.defaultIcon.setVisibility(View.VISIBLE);
				viewHolder.deleteButton.setVisibility(View.GONE);
				viewHolder.editButton.setVisibility(View.GONE);
				break;
			case 1:
				viewHolder.defaultIcon.setVisibility(View.GONE);
				viewHolder.deleteButton.setVisibility(View.GONE);
				viewHolder.editButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				viewHolder.defaultIcon.setVisibility(View.GONE);
				viewHolder.deleteButton.setVisibility(View.VISIBLE);
				viewHolder.editButton.setVisibility(View.GONE);
				break;
			default:
				viewHolder.defaultIcon.setVisibility(View.VISIBLE);
				viewHolder.deleteButton.setVisibility(View.GONE);
				viewHolder.editButton.setVisibility(View.GONE);
		}

		// Photos are used only when the list is non-empty, and then it must be at least as long as
		// members. A null entry gets male_default_icon. With no photo list the avatar is left as
		// it was, so a recycled row keeps its earlier image.
		if (photos != null && photos.size() > 0) {
			if (photos.get(position) != null) {
				WeakReference<Bitmap> weakRef = new WeakReference<Bitmap>(
						BitmapUtils.toMemberAvatarBitmap(photos.get(position)));
				viewHolder.avatar.setImageBitmap(weakRef.get());
			} else {
				viewHolder.avatar.setImageResource(R.drawable.male_default_icon);
			}
		}

		viewHolder.nameText.setText(members.get(position).getCallas());
		// The fixed label prefix is always shown, and the stamp is appended only when it is not
		// the empty string.
		if (!"".equals(members.get(position).getDetect_stmp())) {
			viewHolder.detectTimeText.setText("\u4e0a\u6b21\u4f53\u68c0\u65f6\u95f4:" + members.get(position).getDetect_stmp());
		} else {
			viewHolder.detectTimeText.setText("\u4e0a\u6b21\u4f53\u68c0\u65f6\u95f4:");
		}
		// Each health code maps "0" to the normal message in body_value_normal and "1" to the
		// abnormal message in body_value_abnormal. Any other value clears the text. For example,
		// XUEYA "1" shows the abnormal blood-pressure text in the abnormal color.
		if (members.get(position).getCommDatas() != null) {
			if ("0".equals(members.get(position).getCommDatas().getBMI())) {
				viewHolder.bmiText.setText("\u4f53\u91cd\u6b63\u5e38");
				viewHolder.bmiText.setTextColor(activity.getResources().getColor(R.color.body_value_normal));
			} else if ("1".equals(members.get(position).getCommDatas().getBMI())) {
				viewHolder.bmiText.setText("\u4f53\u91cd\u5f02\u5e38");
				viewHolder.bmiText.setTextColor(activity.getResources().getColor(R.color.body_value_abnormal));
			} else {
				viewHolder.bmiText.setText("");
			}
			if ("0".equals(members.get(position).getCommDatas().getXUEYA())) {
				viewHolder.bloodPressureText.setText("\u8840\u538b\u6b63\u5e38");
				viewHolder.bloodPressureText.setTextColor(activity.getResources().getColor(R.color.body_value_normal));
			} else if ("1".equals(members.get(position).getCommDatas().getXUEYA())) {
				viewHolder.bloodPressureText.setText("\u8840\u538b\u5f02\u5e38");
				viewHolder.bloodPressureText.setTextColor(activity.getResources().getColor(R.color.body_value_abnormal));
			} else {
				viewHolder.bloodPressureText.setText("");
			}
			if ("0".equals(members.get(position).getCommDatas().getXUETANG())) {
				viewHolder.bloodSugarText.setText("\u8840\u7cd6\u6b63\u5e38");
				viewHolder.bloodSugarText.setTextColor(activity.getResources().getColor(R.color.body_value_normal));
			} else if ("1".equals(members.get(position).getCommDatas().getXUETANG())) {
				viewHolder.bloodSugarText.setText("\u8840\u7cd6\u5f02\u5e38");
				viewHolder.bloodSugarText.setTextColor(activity.getResources().getColor(R.color.body_value_abnormal));
			} else {
				viewHolder.bloodSugarText.setText("");
			}
		} else {
			// Without health data all three texts are cleared, so a recycled row does not keep
			// another member's flags.
			viewHolder.bmiText.setText("");
			viewHolder.bloodPressureText.setText("");
			viewHolder.bloodSugarText.setText("");
		}

		// The same adapter instance serves every button, and it tells them apart by view id in
		// onClick.
		viewHolder.deleteButton.setOnClickListener(this);
		viewHolder.editButton.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.edit_button:
				// The tag holds the Integer position set during getView.
				int position = (Integer) v.getTag();
				Intent i = new Intent();
				i.setClass(activity, HomeMemberAddActivity.class);
				// The member's family id, alias, card number, id and picture id are passed as
				// string extras alongside the update status.
				i.putExtra("status", "update");
				i.putExtra("familyid", members.get(position).getFamilyid());
				i.putExtra("nickname", members.get(position).getCallas());
				i.putExtra("cardno", members.get(position).getCardNo());
				i.putExtra("id", members.get(position).getId());
				i.putExtra("picid", members.get(position).getPicid());
				activity.startActivity(i);
				break;
			case R.id.delete_button:
				int pos = (Integer) v.getTag();
				final ConfirmTipDialog dialog = ConfirmTipDialog.newInstance(
						"\u63d0\u793a",
						"\u5220\u9664\u5065\u5eb7\u5e10\u53f7\u540e\uff0c\u5c06\u65e0\u6cd5\u770b\u5230\u8be5\u5065\u5eb7\u5e10\u53f7\u7ed1\u5b9a\u7684\u76f8\u5173\u4fe1\u606f\uff1f",
						"\u53d6 \u6d88",
						activity.getResources().getString(R.string.confirm));
				// The dialog is a fragment, so it is shown through the activity's support fragment
				// manager.
				dialog.show(activity.getSupportFragmentManager(), "");
				// The listener keeps the dialog so that it can dismiss it after sending the
				// request.
				dialog.setPrimaryCallback(new DeleteConfirmListener(this, pos, dialog));
				break;
		}
	}
}

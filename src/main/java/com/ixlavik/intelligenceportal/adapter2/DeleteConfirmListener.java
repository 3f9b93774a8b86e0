/*
 * Runs when the user confirms deleting a family member. It sends request code 104 with the
 * member's id through the adapter's requester, then dismisses the confirm dialog.
 */
package com.ixlavik.intelligenceportal.adapter2;

import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 删除确认回调：发送删除请求并关闭对话框
 *
 */
final class DeleteConfirmListener implements ClickCallback {
	
	private final int position;
	private final ConfirmTipDialog dialog;
	final HomeMemberAdapter adapter;
	
	DeleteConfirmListener(HomeMemberAdapter adapter, int pos, ConfirmTipDialog dialog) {
		this.adapter = adapter;
		this.position = pos;
		this.dialog = dialog;
	}

	@Override
	public void Onclick() {
		// Shows the activity's progress popup only when one exists and is not already visible, so
		// a repeated confirm does not show it twice.
		if (adapter.activity.mPopupDialog != null && !adapter.activity.mPopupDialog.isShowing()) {
			adapter.activity.mPopupDialog.show();
		}
		Map<String, String> param = new HashMap<String, String>();
		// position was captured when the delete button was tapped, and it must still index members
		// when the user confirms.
		param.put("id", adapter.members.get(position).getId());
		adapter.requester.httpRequest(104, param);
		dialog.dismiss();
	}

}

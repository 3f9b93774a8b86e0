package com.ixlavik.intelligenceportal.activity.tool;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RatingBar;
import android.widget.Toast;

import com.cydavia.ssosdk.callback.AppCallback;
import com.cydavia.ssosdk.info.CommentInfo;
import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.model.AppDetail;

import java.util.ArrayList;
import java.util.HashMap;

class AppDetailActivity$submitCommentRatAsync extends AsyncTask<Object, String, String> {
	final AppDetailActivity activity;

	public AppDetailActivity$submitCommentRatAsync(AppDetailActivity activity, RatingBar rat) {
		this.activity = activity;
		this.rat = rat;
		// The flag is set when the task is built, before the result is known. onPostExecute clears
		// it again if the submission fails.
		this.activity.isSubmit = true;
	}

	RatingBar rat;
	String result = "",message = "";

	@Override
	protected void onPreExecute() {
		activity.mPopupDialog.show();
	}

	@Override
	protected String doInBackground(Object... params) {

		String content = (String) params[0], tag = (String) params[1];
		activity.detailInfo.getContentType();
		activity.mamManager.submitComment(activity.userId, activity.sessionToken, activity.detailInfo.getThumbnailUrl(),
				content, tag, new AppCallback() {

					@Override
					public void appDataDetailCallback(AppDetail datail) {
					}

					public void appDataCallback(ArrayList<CommentInfo> commentlist) {
					}

					@Override
					public void appDataCallback(HashMap<String, ArrayList<AppData>> map) {
					}

					@Override
					public void appCommentCallback(HashMap<String, String> map) {
						// Either value can be null if the map lacks the key.
						result = map.get("result");
						message = map.get("message");
					}
				});

		// This returns whatever the callback has set by now. If the callback has not run, it is
		// still "".
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		activity.mPopupDialog.dismiss();
		// Only "1" counts as success. Any other value, including "", is treated as a failure.
		if (result.equals("1")) {
			activity.isSubmit = true;
			Toast.makeText(activity.context, "提交成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent("com.innofidei.ssosdk.updateapplist");
			intent.putExtra("packName", activity.detailInfo.getContentType());
			activity.context.sendBroadcast(intent);
			//保证评论过后的不可操作性
			rat.setIsIndicator(true);
			
		} else {
			activity.isSubmit = false;
			Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
			// After a failure the rating bar is made editable again so the user can retry.
			rat.setIsIndicator(false);
		}
	}

}

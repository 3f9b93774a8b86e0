package com.ixlavik.intelligenceportal.activity.tool;

import android.os.AsyncTask;

import com.cydavia.ssosdk.callback.AppCallback;
import com.cydavia.ssosdk.info.CommentInfo;
import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.model.AppDetail;

import java.util.ArrayList;
import java.util.HashMap;

class AppDetailActivity$initDataAsync extends AsyncTask<Object, String, String> {
	final AppDetailActivity activity;
	// 是否首次加载
	boolean isFis = false;

	public AppDetailActivity$initDataAsync(AppDetailActivity activity, boolean isFrist) {
		this.activity = activity;
		this.isFis = isFrist;
	}

	@Override
	protected void onPreExecute() {
		if (isFis)
			activity.mPopupDialog.show();
	}

	@Override
	protected String doInBackground(Object... params) {

		// The detail is reset first, so it stays empty if loading fails or the callback never
		// fires.
		activity.detailInfo = new AppDetail();

		try {
			activity.info = (AppData) activity.getIntent().getSerializableExtra(
					"appinfo");

			// The detail is only stored through the callback. It can be available later than this
			// method returns.
			activity.mamManager.loadAppDetail(activity.info.getReleaseChannel(),
					activity.sessionToken, new AppCallback() {

						public void appDataCallback(
								ArrayList<CommentInfo> commentlist) {
						}

						@Override
						public void appDataCallback(
								HashMap<String, ArrayList<AppData>> map) {
						}

						@Override
						public void appDataDetailCallback(AppDetail datail) {
							activity.detailInfo = datail;
						}

						@Override
						public void appCommentCallback(
								HashMap<String, String> result) {
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (isFis) {
			// There are always five slots, each starting with the same drawable id and an empty
			// URL. Any tags beyond five are ignored.
			activity.mImageIds = new Integer[] { 2130837596, 2130837596,
					2130837596, 2130837596, 2130837596 };
            activity.imageUrl = new String[]{"", "", "", "", ""};
            // If there are fewer tags than slots, the remaining slots keep "", which the images
            // page filters out.
            if (activity.info.getTags() != null) {
				String[] tagsUrls = activity.info.getTags();
				for (int i = 0; i < activity.mImageIds.length; i++) {
					if (activity.info.getTags().length > i) {
						activity.imageUrl[i] = tagsUrls[i];
					} else {
						activity.imageUrl[i] = "";
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// Only the first load manages the dialog and builds the pager. Later loads just refresh
		// the bottom button.
		if (isFis) {

			activity.mPopupDialog.dismiss();
			
			activity.title.setText(activity.info.getPlatform());
			activity.InitViewPager();
		} else {
			try {
				activity.setBottomBtn();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}

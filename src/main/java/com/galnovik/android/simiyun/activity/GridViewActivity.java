/*
 * Shows a grid of image or video thumbnails for one folder, built from "id::path" strings in the
 * "data" extra, and either picks items for upload or opens them, depending on the "flag" extra.
 * onCreate binds an empty adapter and calls loadThumbnails. That method starts a ThumbnailLoader,
 * or, after a configuration change, reuses the Thumbnail array that
 * onRetainNonConfigurationInstance saved. The loader reads selectedPaths and flag from this
 * activity and sends thumbnails back through deliverItems into addItems. In selection mode the
 * finish button returns "prefix::index::path" strings as the result.
 */
package com.galnovik.android.simiyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseActivity;
import com.galnovik.android.simiyun.adapter.ThumbnailGridAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.Thumbnail;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.widget.HeadBar;

import java.util.ArrayList;
import java.util.List;

public class GridViewActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	ActivityTracker app;
	/**
	 * 缩略图控件.
	 */
	private GridView gridView;

	/**
	 * 缩略图列表的Adapter.
	 */
	private ThumbnailGridAdapter adapter;
	
	/**
	 * 选中的媒体文件
	 */
	String[] selectedPaths;
	
	/**
	 * 文件类型
	 */
	int flag;

	/**
	 * 左下左边按钮
	 */
	private Button btnOk;

	/**
	 * 左下右边按钮
	 */
	private Button btnCancel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.media_browser_view);
		HeadBar headBar = (HeadBar) this.findViewById(R.id.lw_headbar);
		// Only flags 2001 and 2002 set a header title; other flags leave the header text
		// unchanged.
		Integer pageFlag = this.getIntent().getIntExtra("flag", 2001);
		if (pageFlag == 2001) {
			headBar.getCenterTextView().setText("选择上传图片");
		} else if (pageFlag == 2002) {
			headBar.getCenterTextView().setText("选择上传视频");
		}
		app = AppState.application;
		app.addActivity(this);
		app.refresh();
		// ThumbnailLoader turns this indicator off in onPostExecute.
		setProgressBarIndeterminateVisibility(true);
		Intent intent = getIntent();
		// 图片或是视频数据
		String path = intent.getStringExtra("path");
		// Each entry is expected as "id::path"; the loader skips entries it cannot parse.
		selectedPaths = intent.getStringArrayExtra("data");
		flag = intent.getIntExtra("flag", 2001);
		this.setTitle(path + ":");
		// The buttons are bound only for 2001 and 2002, which are the same flags under which
		// onItemClick touches them.
		if (flag == 2001 || flag == 2002) {
			LinearLayout layout = (LinearLayout) this.findViewById(R.id.btn_view);
			layout.setVisibility(View.VISIBLE);
			btnOk = (Button) layout.findViewById(R.id.bt_ok);
			btnOk.setOnClickListener(this);
			btnCancel = (Button) layout.findViewById(R.id.bt_cancel);
			btnCancel.setOnClickListener(this);
		}

		gridView = (GridView) findViewById(R.id.view_photos);
		ArrayList<Thumbnail> items = new ArrayList<Thumbnail>();
		// The adapter starts empty and grows as thumbnails arrive.
		adapter = new ThumbnailGridAdapter(this, items, flag);
		gridView.setAdapter(adapter);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setOnItemClickListener(this);
		loadThumbnails();
	}

	private void loadThumbnails() {
		// With no paths there is nothing to load, so neither a loader nor the saved data is used.
		if (selectedPaths == null || selectedPaths.length == 0) {
			return;
		}
		// This is non-null only when a previous instance returned its thumbnails from
		// onRetainNonConfigurationInstance.
		Object data = getLastNonConfigurationInstance();
		if (data == null) {
			ThumbnailLoader loader = new ThumbnailLoader(this);
			loader.execute();
		} else {
			final Thumbnail[] thumbnails = (Thumbnail[]) data;
			// A saved but empty array starts a fresh load; the loop below then adds nothing.
			if (thumbnails.length == 0) {
				new ThumbnailLoader(this).execute();
			}

			for (Thumbnail t : thumbnails) {
				addItems(t);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Every item held by the adapter is saved, including off-screen items.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Items are copied in adapter order, so a restored grid keeps the same order.
		final int count = adapter.getCount();
		final Thumbnail[] list = new Thumbnail[count];

		for (int i = 0; i < count; i++) {
			list[i] = adapter.getItem(i);
		}

		return list;
	}

	/**
	 * 供加载任务调用，向adapter中添加数据
	 */
	static void deliverItems(GridViewActivity activity, Thumbnail[] items) {
		// ThumbnailLoader calls this from onProgressUpdate, which runs on the UI thread, so the
		// adapter is only changed on that thread.
		activity.addItems(items);
	}

	/**
	 * 向adapter中添加数据，更新widget
	 * 
	 * @param items
	 */
	private void addItems(Thumbnail... items) {
		// notifyDataSetChanged runs after each item, so the grid redraws once per added thumbnail.
		for (Thumbnail item : items) {
			adapter.add(item);
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// 2001 and 2002 toggle selection; 2012 and 2013 open the tapped file.
		if (flag == 2001
				|| flag == 2002) {

			adapter.toggleSelection(position);
			String info = String
					.format(getString(R.string.upload_multi), adapter
							.getSelectedItems().size());
			this.btnCancel.setText(info);
			this.btnOk.setText(getString(R.string.upload_invert));
		} else if (flag == 2012 || flag == 2013) {

			// Only flags 2012 and 2013 reach this branch.
			Thumbnail thumb = adapter.getItem(position);
			DeviceFileUtils.openFile(this, thumb.getPath(), thumb.getTitle());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			// Passes the full item count to the adapter, then updates the labels as a single tap
			// does.
			adapter.toggleRange(adapter.getCount());
			String info = String.format(getString(R.string.upload_multi),adapter
					.getSelectedItems().size());
			this.btnCancel.setText(info);
			this.btnOk.setText(getString(R.string.upload_invert));
			break;
		case R.id.bt_cancel:
			// 2001 gives "bt_jpg"; any other flag gives "bt_avi", so in practice 2002 returns
			// "bt_avi" because only 2001 and 2002 have these buttons.
			String prex = "bt_jpg";
			if (flag == 2001) {
				prex = "bt_jpg";
			} else {
				prex = "bt_avi";
			}

			List<String> data = new ArrayList<String>();
			
			for(int key : adapter.getSelectedItems().keySet()){
				Thumbnail thumb = adapter.getSelectedItems().get(key);
				// For example, a selected image with index 42 and path p becomes "bt_jpg::42::p".
				data.add( prex + "::" + thumb.getIndex() + "::" + thumb.getPath());
			}
			Intent intent = new Intent();
			Bundle extra = new Bundle();
			extra.putStringArray("data", data.toArray(new String[data.size()]));
			intent.putExtras(extra);
			setResult(Activity.RESULT_OK, intent);
			this.finish();
			break;
		}
		
	}
	
}

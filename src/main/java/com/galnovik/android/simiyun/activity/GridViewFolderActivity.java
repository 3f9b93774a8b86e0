/*
 * Groups MediaStore images or videos into album folders and shows them as a two-column grid, each
 * folder carrying its files as "id::path" tags. The "flag" extra picks the image or video source,
 * the adapter class and the mode. With 2010 and 2011 the user selects folders and their directory
 * paths are returned. Other flags open GridViewActivity for the tapped folder and pass its OK
 * result straight back. loadMedia queries the media store and calls groupByBucket, which keeps
 * existing files that pass matchesFilter, grouped by album name and bucket id. Folders are filled
 * before the adapter is built from the same list.
 */
package com.galnovik.android.simiyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseFragmentActivity;
import com.galnovik.android.simiyun.adapter.AlbumFolderAdapter;
import com.galnovik.android.simiyun.adapter.BaseFolderAdapter;
import com.galnovik.android.simiyun.adapter.VideoFolderAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.PreviewInfo;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.util.PathUtil;
import com.galnovik.android.simiyun.widget.HeadBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 媒体目录缩略图展示.
 * 
 */
public class GridViewFolderActivity extends BaseFragmentActivity implements
		OnClickListener, OnItemClickListener {

	ActivityTracker app;
	/**
	 * 缩略图列表的Adapter.
	 */
	 BaseFolderAdapter adapter;
	/**
	 * 目录列表.
	 */
	private LinkedList<PreviewInfo> folders = null;
	Handler handler;
	/**
	 * 文件类型扩展名
	 */
	private String[] filterExts;
	
	/**
	 * 文件类型
	 */
	private int flag;

	/**
	 * 左下左边按钮
	 */
	Button btnOk;

	/**
	 * 左下右边按钮
	 */
	Button btnCancel;


	private Integer savedPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.media_browser_view);
		HeadBar headBar = (HeadBar) this.findViewById(R.id.lw_headbar);
		Integer pageFlag = this.getIntent().getIntExtra("flag", 2001);
		if (pageFlag == 2001) {
			headBar.getCenterTextView().setText("选择需要备份的相册");
		} else if (pageFlag == 2002) {
			headBar.getCenterTextView().setText("选择需要备份的视频");
		} else if (pageFlag == 2010) {
			headBar.getCenterTextView().setText("选择自动备份的相册");
		} else if (pageFlag == 2011) {
			headBar.getCenterTextView().setText("选择自动备份的视频");
		}
		// The handler is passed to whichever folder adapter is created below.
		handler = new FolderHandler(this);
		app = AppState.application;
		app.addActivity(this);
		app.refresh();
		flag = this.getIntent().getIntExtra("flag", 2001);
		// The buttons exist only for 2010 and 2011, and onItemClick and onClick use them only in
		// those modes.
		if (flag == 2010
				|| flag == 2011) {
			LinearLayout layout = (LinearLayout) this.findViewById(R.id.btn_view);
			layout.setVisibility(View.VISIBLE);
			btnOk = (Button) layout.findViewById(R.id.bt_ok);
			btnOk.setOnClickListener(this);
			btnCancel = (Button) layout.findViewById(R.id.bt_cancel);
			btnCancel.setOnClickListener(this);
		}
		folders = new LinkedList<PreviewInfo>();
		String extend = Environment.getExternalStorageDirectory() + "/";
		String fileTypes = null;
		// The extension list is read only for 2012 and 2013; if it stays null, matchesFilter
		// rejects every file in those modes.
		if(flag == 2012){
			fileTypes = FileDbUtils.getFileValue(this, "album");
		}else if(flag == 2013){
			fileTypes = FileDbUtils.getFileValue(this, "video");
		}
		if(fileTypes != null){
			filterExts = fileTypes.split(",");
		}
		loadMedia();

		GridView gridView = (GridView) findViewById(R.id.view_photos);
		// 2001, 2010 and 2012 use the album adapter; every other flag uses the video adapter.
		if (flag == 2001
				|| flag == 2010
				|| flag == 2012) {
			adapter = new AlbumFolderAdapter(this, folders, flag, handler);
		} else {
			adapter = new VideoFolderAdapter(this, folders, flag, handler);
		}
		
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setNumColumns(2);
	}

	/**
	 * 装载影集
	 */
	private void loadMedia(){
		Cursor cur = null;
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// 2002, 2013 and 2011 query videos; every other flag queries images.
		if (flag == 2002
				|| flag == 2013
				|| flag == 2011) {
			images = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		}
		HashMap<String, LinkedList<String>> groups = new HashMap<String, LinkedList<String>>();
		// Any exception from the query or grouping is logged and leaves groups empty, so no
		// folders appear; the cursor is closed in finally either way.
		try {
			cur = getContentResolver().query(images, null, null, null, null);
			if (cur != null) {
				groups = groupByBucket(cur);
			}
			
		} catch (Exception ex) {
			Logger.debug(this.getClass().getSimpleName(), "no no_sdcard");
		} finally {
			if (cur != null)
				cur.close();
		}

		// HashMap iteration order is not defined, so folder order is arbitrary apart from the
		// camera folder moved to the front.
		for (String key : groups.keySet()) {
			LinkedList<String> list = groups.get(key);

			if (list != null && list.size() > 0) {
				PreviewInfo info = new PreviewInfo();
				// The part before "|" is the album name, so a key "Camera|7" gives the title
				// "Camera".
				info.title = key.split("\\|")[0];
				// summary holds the folder's file count as text.
				info.summary = String.valueOf(list.size());
				// The first tag gives the folder directory; for "42::/sdcard/DCIM/Camera/a.jpg"
				// author becomes "/sdcard/DCIM/Camera".
				String mainPath = list.get(0).split("::")[1];
				int mainFileIndex = mainPath.lastIndexOf("/");
				String mainFileTitle = mainPath.substring(mainFileIndex + 1);
				info.author = mainPath.substring(0, mainFileIndex);
				// Four empty bitmap slots are allocated and are not filled here.
				info.thumbnails = new Bitmap[4];

				List<String> tags = new ArrayList<String>();
				for (String tag : list) {
					tags.add(tag);
				}
				info.tags = tags;

				String pathKey = Environment.getExternalStorageDirectory()
						+ File.separator + "dcim/camera";
				// A folder moves to the front when its lowercased directory is a prefix of
				// "<storage>/dcim/camera"; only the author side is lowercased.
				if (pathKey.startsWith(info.author.toLowerCase()))
					folders.add(0, info);
				else
					folders.add(info);
			}
		}
	}

	/**
	 * 是否符合类型过滤
	 * @param item
	 */
	private boolean matchesFilter(String item){
		// Files pass unconditionally unless the flag is 2012 or 2013.
		boolean found = true;
		if(flag == 2012
				|| flag == 2013){
			// The value from PathUtil.getParentPath is compared case-insensitively with each
			// configured entry, and the first match accepts the file.
			String ext = PathUtil.getParentPath(item);
			found = false;
			if(filterExts != null){
				for(String filter : filterExts){
					if(ext.equalsIgnoreCase(filter)){
						found = true;
						break;
					}
				}
			}
		}
		return found;
	}
	/**
	 * 项目分组
	 * @param cur 所有项目集合
	 */
	private HashMap<String, LinkedList<String>> groupByBucket(Cursor cur) {
		HashMap<String, LinkedList<String>> groups = new HashMap<String, LinkedList<String>>();
		// An empty cursor yields an empty map.
		if (cur.moveToFirst()) {
			do {
				int colIndex = cur.getColumnIndex(MediaStore.Images.Media._ID);
				int fileId = cur.getInt(colIndex);
				colIndex = cur.getColumnIndex(MediaStore.Images.Media.DATA);
				String sName = cur.getString(colIndex);
				colIndex = cur
						.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				String albumName = cur.getString(colIndex);
				colIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
				String key = cur.getString(colIndex);
				// Rows with a null path or with no file on disk are dropped.
				if (sName != null
						&& new File(sName).exists()) {
					if (!matchesFilter(sName)) {
						// continue in a do-while jumps to the condition, so moveToNext still
						// advances the cursor.
						continue;
					}
					// Keying by album name plus bucket id keeps same-named albums in different
					// buckets apart, for example "Camera|7" and "Camera|9".
					key = albumName + "|" + key;
					if (groups.containsKey(key)) {
						// The existing list is taken out, appended to and put back, so entries
						// keep cursor order within each group.
						LinkedList<String> tags = groups.remove(key);
						tags.add(fileId + "::" + sName);
						groups.put(key, tags);
					} else {
						LinkedList<String> tags = new LinkedList<String>();
						tags.add(fileId + "::" + sName);
						groups.put(key, tags);
					}

					int size = groups.get(key).size();
				}
			} while (cur.moveToNext());
		}
		return groups;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (flag == 2010
				|| flag == 2011) {
			adapter.toggleSelection(position);
			String info = String
					.format(getString(R.string.upload_multi), adapter
							.getSelectedItems().size());
			this.btnCancel.setText(info);
			this.btnOk.setText(getString(R.string.upload_invert));
		} else {
			// The tapped folder's directory, the current flag and its tags go to GridViewActivity;
			// its result comes back through onActivityResult.
			Intent intent = new Intent();
			intent.setClass(this, GridViewActivity.class);
			intent.putExtra("path", folders.get(position).author);
			intent.putExtra("flag", flag);
			List<String> tags = folders.get(position).tags;
			intent.putExtra("data", tags.toArray(new String[tags.size()]));
			this.startActivityForResult(intent, 0);
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result is forwarded and closes this screen; a cancelled child returns the
		// user to the folder grid.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, data);
			this.finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			adapter.toggleRange(adapter.getCount());
			String info = String.format(getString(R.string.upload_multi),adapter
					.getSelectedItems().size());
			this.btnCancel.setText(info);
			this.btnOk.setText(getString(R.string.upload_invert));
			break;
		case R.id.bt_cancel:

			List<String> data = new ArrayList<String>();
			
			// The result holds the directory path of each selected folder under the "data" key.
			for(int key : adapter.getSelectedItems().keySet()){
				PreviewInfo item = adapter.getSelectedItems().get(key);
				data.add(item.author);
			}
			
			Intent intent = new Intent();
			intent.putExtra("data", data.toArray(new String[data.size()]));
			setResult(Activity.RESULT_OK, intent);
			this.finish();
			break;
		}
	}

}

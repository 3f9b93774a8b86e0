/*
 * Lets the user walk directories under external storage and pick files, then returns the picks as
 * a "data" string array in the activity result. showDirectory lists one directory through
 * DeviceFileUtils and adds an up-one-level row when below the root. It then hands the list to
 * showItems, which builds the adapter on the first call and refills it on later calls. Every
 * directory change clears the selection. A row tap either navigates, warns about the size limit,
 * or toggles that row, and the two buttons either toggle all rows or finish with the current
 * selection.
 */
package com.galnovik.android.simiyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseListActivity;
import com.galnovik.android.simiyun.adapter.FileListAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.Thumbnail;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件浏览
 */
public class FileBrowserActivity extends BaseListActivity implements
		OnClickListener {

	/**
	 * Fixed when the class loads; it is the upper bound for navigation, because the up row and the
	 * parent step are both skipped when the current path equals it.
	 */
	private static final File rootDir = Environment
			.getExternalStorageDirectory();

	ActivityTracker app;

	/**
	 * 当前文件路径
	 */
	private File currentDir;
	private FileListAdapter adapter;
	private Button btnOk;
	private Button btnCancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.lw_filebrowser_view);
		// The activity is registered with the shared tracker before any views are used.
		app = AppState.application;
		app.addActivity(this);
		app.refresh();

		LinearLayout layout = (LinearLayout) this.findViewById(R.id.btn_view);
		layout.setVisibility(View.VISIBLE);
		btnOk = (Button) layout.findViewById(R.id.bt_ok);
		btnOk.setOnClickListener(this);
		btnCancel = (Button) layout.findViewById(R.id.bt_cancel);
		btnCancel.setOnClickListener(this);
		// currentDir is set here as well because showDirectory changes nothing when the root is
		// not a directory.
		currentDir = rootDir;
		showDirectory(rootDir);
	}

	private void showDirectory(File dir) {
		// A path that is not a directory is ignored, so the title, list and selection stay as they
		// were.
		if (dir.isDirectory()) {
			ArrayList<TransferTask> files = DeviceFileUtils.listLocalFiles(this,
					dir);
			this.setTitle(dir.getAbsolutePath() + " :: "
					+ getString(R.string.filebrowser));
			currentDir = dir;
			// The absolute path is compared with rootDir's own path, so only the root itself gets
			// no up row.
			if (!currentDir.getAbsolutePath().equals(rootDir.getPath())) {
				files.add(0, new TransferTask(
						getString(R.string.up_one_level), "retreat"));
			}
			this.showItems(files);
			// Clearing here keeps selections from carrying over between directories; adapter is
			// non-null because showItems has just run.
			adapter.getSelectedItems().clear();
			btnOk.setText(getString(R.string.upload_all));
			btnCancel.setText(getString(R.string.upload));
		}
	}

	private void showItems(ArrayList<TransferTask> items) {
		ListView listView = this.getListView();

		// The adapter is created and bound only once; later calls replace its contents so the same
		// ListView binding is reused.
		if (adapter == null) {
			adapter = new FileListAdapter(this, items, R.layout.lw_filebrowser_row);
			listView.setAdapter(adapter);
			listView.setFocusableInTouchMode(true);
			listView.setFocusable(true);
		} else {
			adapter.clear();
			for (TransferTask fileinfo : items) {
				adapter.add(fileinfo);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		TransferTask dirInfo = adapter.getItem(position);
		if ("back_up_level".equals(dirInfo.getBackupLevel())) {
			final String path = currentDir.getAbsolutePath();
			// This guard stops navigation above the root even if an up row were tapped there.
			if (!path.equals(rootDir.getPath())) {
				this.showDirectory(currentDir.getParentFile());
			}
		} else {
			// An item with file id 1 is opened as a directory, using its remote dir as the path.
			if (dirInfo.getFileId() == 1) {
				this.showDirectory(new File(dirInfo.getRemoteDir()));
			} else if (dirInfo.getExpectedSize() > AppState.settingsState
					.getMaxFileSize()) {
				// An item larger than the configured maximum opens a one-button popup and is not
				// added to the selection.
				CreateFoldPopup folderPopup = new CreateFoldPopup(this,
						getString(R.string.upload_limit),
						getString(R.string.upload_info), CreateFoldPopup.TYPE_ONE_BUTTON);
				folderPopup.show();
			} else {

				adapter.toggleItem(position);
				// upload_multi is formatted with the number of selected items, for example 3
				// selected rows give that string with 3 filled in.
				String info = String.format(getString(R.string.upload_multi),adapter.getSelectedItems().size());
				this.btnCancel.setText(info);
				this.btnOk.setText(getString(R.string.upload_invert));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			// Passes the adapter's full item count, then refreshes both labels the same way a
			// single tap does.
			adapter.toggleItemsBelow(adapter.getCount());
			
			String info = String.format(getString(R.string.upload_multi),adapter.getSelectedItems().size());
			this.btnCancel.setText(info);
			this.btnOk.setText(getString(R.string.upload_invert));
			break;
		case R.id.bt_cancel:
			List<String> data = new ArrayList<String>();
			
			// Each entry is "title::title::path", and the order follows the key order of the
			// selected-items map.
			for(int key : adapter.getSelectedItems().keySet()){
				Thumbnail thumb = adapter.getSelectedItems().get(key);
				data.add(thumb.getTitle() + "::" + thumb.getTitle() + "::" + thumb.getPath());
			}
			Intent intent = new Intent();
			Bundle extra = new Bundle();
			extra.putStringArray("data", data.toArray(new String[data.size()]));
			intent.putExtras(extra);
			// RESULT_OK is set before finish so the caller receives the array.
			setResult(Activity.RESULT_OK, intent);
			this.finish();
			break;
		}		
	}

}

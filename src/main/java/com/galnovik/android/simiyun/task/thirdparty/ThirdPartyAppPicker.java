/*
 * Checks whether a viewer app is installed for the file about to be opened and, if not, offers a
 * download link in a popup. promptDownload looks only at the first file. A document with no
 * package found by getWpsPackage, or a PDF with no reader, fills a one-item adapter and shows the
 * popup. A document whose app is present instead gets the shared ThirdPartyFileOpener's current
 * file set and its receivers registered. isPendingDownload tells callers that a download prompt
 * was shown.
 */
package com.galnovik.android.simiyun.task.thirdparty;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.adapter.DownloadTipAdapter;
import com.galnovik.android.simiyun.server.ItemInfo;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.managers.TransferManagers;
import com.galnovik.android.simiyun.util.ApkInstaller;
import com.galnovik.android.simiyun.util.FileTypeUtil;
import com.galnovik.android.simiyun.widget.BasePopupDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ThirdPartyAppPicker extends ListPage implements
		OnClickListener, OnItemClickListener {
	DownloadTipAdapter appAdapter;
	BasePopupDialog tipPopup;
	boolean pendingDownload = false;

	public ThirdPartyAppPicker(Context con) {
		context = con;
	}

	public final void promptDownloadFor(TransferTask file) {
		List<TransferTask> files = new ArrayList<TransferTask>();
		files.add(file);
		promptDownload(files);
	}

	public final void promptDownload(List<TransferTask> files) {
		// Null or empty input returns before pendingDownload is reset, so the flag keeps its value
		// from the previous call.
		if (files == null || files.size() == 0)
			return;

		pendingDownload = false;
		if (appAdapter != null) {
			// The old adapter is emptied before the check; a new one replaces it only when an app
			// is needed.
			appAdapter.clearItems();
		}

		boolean needApp = false;
		// Only document and PDF types are checked; any other type leaves needApp false.
		if (FileTypeUtil.isDocumentFile(files.get(0).getFileName())) {
			if (new ApkInstaller().getWpsPackage(context) == null) {
				needApp = true;
			}
		} else if (FileTypeUtil.isPdfFile(files.get(0).getFileName())) {
			if (!new ApkInstaller().hasPdfReader(context, files.get(0)
					.getFileName())) {
				needApp = true;
			}
		}

		if (needApp) {
			pendingDownload = true;
			appAdapter = new DownloadTipAdapter(context);
			if (FileTypeUtil.isDocumentFile(files.get(0).getFileName())) {
				ItemInfo item = new ItemInfo();
				item.setName("WPS Office");
				item.setType(R.drawable.lw_wps);
				item.setPath("http://wdl.cache.ijinshan.com/wps/download/android/kingsoftoffice_2052/moffice_2052_wpscn.apk");
				appAdapter.setItems(new ArrayList<ItemInfo>(Arrays.asList(item)));
			} else if (FileTypeUtil.isPdfFile(files.get(0).getFileName())) {
				ItemInfo item = new ItemInfo();
				item.setName("Adobe reader");
				item.setType(R.drawable.lw_adobe_acrobat_reader);
				item.setPath("http://m.shouji.360tpcdn.com/131221/13257eea426e50cc27c659b7781f2861/com.adobe.reader_86198.apk");
				appAdapter.setItems(new ArrayList<ItemInfo>(Arrays.asList(item)));
			}
		} else {
			// Receivers are registered only for document files whose app is present; a PDF with a
			// reader gets neither registration nor a popup here.
			TransferTask curFile = files.get(0);
			if (FileTypeUtil.isDocumentFile(files.get(0).getFileName())){
				TransferManagers.getInstance().getThirdPartyFileOpener()
						.setCurrentFile(curFile);
				TransferManagers.getInstance().getThirdPartyFileOpener()
						.registerReceivers();
			}
		}

		if (pendingDownload) {
			// The picker is the adapter's delete listener, so a row's soft_down button reaches
			// onClick with the row index in the view's tag.
			appAdapter.setDeleteListener(this);
			tipPopup = new BasePopupDialog(context, R.layout.lw_popup_download_tip);
			tipPopup.initView();
			((ListView) tipPopup.findView(R.id.openList))
					.setAdapter(appAdapter);
			appAdapter.notifyDataSetChanged();
			tipPopup.showPopup();
		}
	}

	public final boolean isPendingDownload() {
		return pendingDownload;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		// Any click closes the popup; only soft_down also opens the stored link through
		// ACTION_VIEW.
		if (id == R.id.soft_down) {
			Uri downUri = Uri.parse(appAdapter.getEntry(
					((Integer) view.getTag()).intValue()).getPath());
			Intent it = new Intent(Intent.ACTION_VIEW, downUri);
			context.startActivity(it);
		}

		if (tipPopup != null) {
			tipPopup.dismiss();
		}

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int item,
			long id) {
		// Positions past the adapter's count are ignored, and the popup stays open.
		if (item < appAdapter.getCount()) {
			Uri downUri = Uri.parse(appAdapter.getEntry(item).getPath());
			Intent it = new Intent(Intent.ACTION_VIEW, downUri);
			context.startActivity(it);
			if (tipPopup != null) {
				tipPopup.dismiss();
			}
		}
	}

}

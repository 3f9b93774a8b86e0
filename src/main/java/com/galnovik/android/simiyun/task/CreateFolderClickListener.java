/*
 * Checks the folder name typed into the page's input dialog and, if it passes, asks
 * CreateFolderPage to create the folder under the given parent path.
 */
package com.galnovik.android.simiyun.task;

import android.view.View;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.FileUtil;

import java.io.File;

final class CreateFolderClickListener implements View.OnClickListener {
    final CreateFolderPage page;
    private final int index;
    private final String parentPath;

    CreateFolderClickListener(CreateFolderPage page, String parentPath, int index) {
        this.page = page;
        this.parentPath = parentPath;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // The name is trimmed first, so input made only of spaces is treated as empty.
        String fileName = this.page.inputDialog.getInputText().toString().trim();
        if ("".equals(fileName)) {
            DeviceFileUtils.showToast(this.page.context, this.page.context.getResources().getString(R.string.input_null));
            this.page.inputDialog.hide();
            return;
        }

        // Each failed check hides the dialog and shows its own toast; the name may be at most 255
        // characters and must pass FileUtil.isValidFileName.
        if(fileName.length() > 255) {
            this.page.inputDialog.hide();
            DeviceFileUtils.showToast(this.page.context, this.page.context.getResources().getString(R.string.createdir_error5));
            return;
        }
        if(!FileUtil.isValidFileName(fileName)){
            this.page.inputDialog.hide();
            DeviceFileUtils.showToast(this.page.context, this.page.context.getResources().getString(R.string.createdir_error4));
            return;
        }
        // Doubled separators are collapsed: parent "/" with name docs gives "//docs", which
        // becomes "/docs".
        String existDirName = new StringBuilder(String.valueOf(this.parentPath)).append(File.separator).append(fileName).toString().replace("//", "/");
        // The folder is created only when FileDbUtils.removePath returns true; otherwise an error
        // toast is shown and the dialog stays open.
        if (FileDbUtils.removePath(this.page.context, existDirName)) {
            this.page.createFolder(existDirName, this.index);
            this.page.inputDialog.hide();
            return;
        }
        DeviceFileUtils.showToast(this.page.context, this.page.context.getResources().getString(R.string.createdir_error2));
    }
}

/*
 * Builds and runs the full-screen upload menu. createPopup inflates the menu layout into a
 * PopupWindow and wires its buttons, show centres it, and onClick closes it and routes the chosen
 * action to the upload presenter or the folder dialog. createPopup must run before show or
 * onClick, since both use the window field it sets.
 */
package com.galnovik.android.simiyun.j.upload;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.managers.TransferManagers;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

public final class UploadPopupWindow implements View.OnClickListener {

    Context context;

    PopupWindow window;

    public UploadPopupWindow(Context context) {
        this.context = context;
    }

    public final PopupWindow createPopup() {
        PopupWindow window = new PopupWindow(context);
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE. A tap anywhere on the root
        // view closes this exact window through WindowDismissListener.
        View view = ((LayoutInflater) context.getApplicationContext().getSystemService("layout_inflater")).inflate(
                R.layout.lw_popup_cloud_upload, null);
        view.setOnClickListener(new WindowDismissListener(this, window));
        window.setContentView(view);
        // -1 is MATCH_PARENT for both sizes, and ColorDrawable(0) gives a fully transparent
        // background, so the menu covers the screen over a see-through backdrop.
        window.setWidth(-1);
        window.setHeight(-1);
        window.setFocusable(true);
        window.setAnimationStyle(android.R.style.Animation_Toast);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        this.window = window;

        // The six action buttons all come back to onClick, while the quit button only closes the
        // window.
        this.window.getContentView().findViewById(R.id.btnUploadImge).setOnClickListener(this);
        this.window.getContentView().findViewById(R.id.btnUploadVideo).setOnClickListener(this);
        this.window.getContentView().findViewById(R.id.btnPhotograph).setOnClickListener(this);
        this.window.getContentView().findViewById(R.id.btnCameraVideo).setOnClickListener(this);
        this.window.getContentView().findViewById(R.id.btnUploadAll).setOnClickListener(this);
        this.window.getContentView().findViewById(R.id.btnCreateNewFolder).setOnClickListener(this);

        this.window.getContentView().findViewById(R.id.lw_btn_quit).setOnClickListener(new PopupDismissListener(this));
        return this.window;
    }

    public final void show() {
        // A freshly inflated copy of the layout is passed as the parent view; 17 is Gravity.CENTER
        // with zero offsets.
        View parent = ((LayoutInflater) context.getApplicationContext().getSystemService("layout_inflater")).inflate(
                R.layout.lw_popup_cloud_upload, null);
        window.showAtLocation(parent, 17, 0, 0);
    }

    @Override
    public final void onClick(View view) {
        // The window closes before the checks run, so a failed check still leaves the menu closed.
        window.dismiss();

        // Because of the short-circuit OR, the storage check runs only when the network check
        // returned false.
        int id = view.getId();
        // creating a folder needs only the network check, uploads also need storage
        if (id == R.id.btnCreateNewFolder ? DeviceFileUtils.checkLoginAndNetwork(context)
                : DeviceFileUtils.checkLoginAndNetwork(context) || DeviceFileUtils.checkSdcardAvailable(context)) {
            return;

        } else if (id == R.id.btnCameraVideo) {
            TransferManagers.getInstance().getUploadPresenter().pickFile(1);

        } else if (id == R.id.btnPhotograph) {
            TransferManagers.getInstance().getUploadPresenter().pickFile(0);

        } else if (id == R.id.btnUploadImge) {
            TransferManagers.getInstance().getUploadPresenter().pickFile(3);

        } else if (id == R.id.btnUploadVideo) {
            TransferManagers.getInstance().getUploadPresenter().pickFile(4);

        } else if (id == R.id.btnUploadAll) {
            TransferManagers.getInstance().getUploadPresenter().pickFile(5);

        } else if (id == R.id.btnCreateNewFolder) {
            // The new folder goes under the current browse location, using its local path and
            // status.
            TransferManagers.getInstance()
                    .getCreateFolderPage()
                    .showCreateDialog(BrowseState.getInstance().getCurrentFile().getLocalPath(),
                            BrowseState.getInstance().getCurrentFile().getStatus());

        } else {
            // Any other id falls back to the same pickFile(5) call as the upload-all button.
            TransferManagers.getInstance().getUploadPresenter().pickFile(5);
        }
    }
}

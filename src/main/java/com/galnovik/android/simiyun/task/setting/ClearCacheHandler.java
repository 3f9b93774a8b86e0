/*
 * Shows a confirmation dialog for clearing downloaded local files and attaches a
 * ClearCacheClickListener to its OK button. The context must also be a BaseView, since the
 * listener passes that view's Handler to the clear task.
 */
package com.galnovik.android.simiyun.task.setting;

import android.content.Context;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.view.BaseView;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

public final class ClearCacheHandler {
    Context context;
    BaseView host;

    public ClearCacheHandler(Context context) {
        this.context = context;
        this.host = (BaseView) context;
    }

    public final void showClearCacheDialog() {
        CreateFoldPopup dialog = new CreateFoldPopup(context, "清除", "将清除下载到本地的文件，确认清除？");
        dialog.show();
        dialog.findView(R.id.lw_btn_ok).setOnClickListener(new ClearCacheClickListener(this, dialog));
    }
}

/*
 * A dialog for naming a new folder, built from the same new-folder layout in the light dialog
 * style. The constructors store title and hint in the inherited fields. initViews takes a title
 * and hint, binds the views, shows the hint both as a label and as the input's placeholder, and
 * attaches a FolderNameWatcher. getInputText reads the typed name.
 */
package com.galnovik.android.simiyun.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.widget.base.BaseDialog;

/**
 * 创建文件夹
 */
public final class CreateFolderDialog extends BaseDialog {
    View okButton;
    View quitButton;
    EditText nameEdit;
    TextView hintText;
    TextView titleText;
    Context context;

    /**
     * With this constructor both title and hint are null, so the layout's own texts stay.
     */
    public CreateFolderDialog(Context context) {
        super(context, R.style.lw_LightDialog, R.layout.lw_popup_create_new_fold);
        this.context = context;
        hint = null;
        title = null;
    }

    public CreateFolderDialog(Context context, String title, String str) {
        super(context, R.style.lw_LightDialog, R.layout.lw_popup_create_new_fold);
        this.context = context;
        this.hint = str;
        this.title = title;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initViews(String title, String str) {
        // Quit clicks go to this dialog's own click handling.
        findViewById(R.id.lw_btn_quit).setOnClickListener(this);
        okButton = findViewById(R.id.lw_btn_ok);
        quitButton = findViewById(R.id.lw_btn_quit);
        nameEdit = (EditText) findViewById(R.id.lw_textFileName);
        titleText = (TextView) findViewById(R.id.lw_pop_title);
        hintText = (TextView) findViewById(R.id.lw_textViewHint);
        if (title != null) {
            titleText.setText(title);
        }
        if (str != null) {
            hintText.setText(str);
            nameEdit.setHint(str);
        }
        nameEdit.addTextChangedListener(new FolderNameWatcher(this));
    }

    @SuppressLint("ResourceAsColor")
    public static void refreshButtonState() {
    }

    /**
     * Returns the text exactly as typed, without trimming; nameEdit must already have been bound
     * by initViews.
     */
    public final String getInputText() {
        return nameEdit.getText().toString();
    }

}

/*
 * Runs on a timer and asks the input method service to show the soft keyboard for the given text
 * field.
 */
package com.galnovik.android.simiyun.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Shows the soft keyboard for the share text once ShareWeiboActivity's layout is attached.
 */
final class ShowKeyboardTask extends TimerTask {
    private final ShareWeiboActivity activity;
    private final EditText editText;

    ShowKeyboardTask(ShareWeiboActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard with no implicit or forced mode; the call runs on the
        // timer's thread.
        imm.showSoftInput(editText, 0);
    }
}

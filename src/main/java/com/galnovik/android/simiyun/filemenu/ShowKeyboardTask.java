/*
 * Runnable posted after a delay by SearchController.showSearchDialog. It reaches the input method
 * service through the text field's context and toggles the soft keyboard, with HIDE_NOT_ALWAYS as
 * the hide flag.
 */
package com.galnovik.android.simiyun.filemenu;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardTask implements Runnable {
    final SearchController outer;
    private final EditText editText;

    ShowKeyboardTask(SearchController controller, EditText edittext) {
        outer = controller;
        editText = edittext;
    }

    @Override
    public final void run() {
        InputMethodManager manager = (InputMethodManager) editText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

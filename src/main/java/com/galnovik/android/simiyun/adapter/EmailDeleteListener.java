/*
 * Removes an email address from its adapter when a row's delete button is clicked, using the
 * Integer position that getView stored in the button's tag.
 */
package com.galnovik.android.simiyun.adapter;

import android.view.View;

/**
 * 删除选中邮箱的listener
 */
final class EmailDeleteListener implements View.OnClickListener
{

    final EmailListAdapter adapter;

    EmailDeleteListener(EmailListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // ArrayAdapter.remove removes the first equal string, so with duplicates the earliest copy
        // goes.
        String string = adapter.getItem((Integer)v.getTag());
        adapter.remove(string);
    }
}

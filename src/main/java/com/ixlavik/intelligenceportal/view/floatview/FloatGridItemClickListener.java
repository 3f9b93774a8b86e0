/*
 * Handles taps on the floating grid by position, in the same order the adapter assigns icons.
 * Position 0 reads the value under the servicetel key of the application's config map and asks the
 * fragment to show a call dialog for it. Position 1 opens SettingFeedbackActivity, and position 2
 * opens a web page with ACTION_VIEW. Any other position does nothing.
 */
package com.ixlavik.intelligenceportal.view.floatview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.activity.setting.SettingFeedbackActivity;

/**
 * FloatGridView点击事件
 */
final class FloatGridItemClickListener implements
        AdapterView.OnItemClickListener {
    /**
     * Serves as the Context for the feedback intent and starts every activity launched here.
     */
    final GridViewFragement fragment;

    /**
     * 构造函数
     * @param fragment0
     */
    FloatGridItemClickListener(final GridViewFragement fragment0) {
        this.fragment = fragment0;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        if (position == 0) {
            IpApplication.getInstance();
            String telStr = IpApplication.configMap.get("servicetel").getValue();
            GridViewFragement.showCallDialog(fragment, telStr);
        } else if (position == 1) {
            Intent intent0 = new Intent(fragment.getActivity(),
                    SettingFeedbackActivity.class);
            fragment.startActivity(intent0);
        } else if (position == 2) {
            Intent intent0 = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.nanjing.gov.cn/"));
            fragment.startActivity(intent0);
        }

    }

}

/*
 * Shows a static ferry information screen built from a layout resource, with a back action that
 * closes it.
 */
package com.norvitia.ejt.service.ferry;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.norvitia.ejt.R;

/**
 * 渡轮信息页面
 */

public class FerryInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ejt_activity_ferry);
    }

    /**
     * The public, View-taking signature lets a layout's onClick attribute call this directly.
     */
    public void goBack(View view) {
        finish();
    }

}

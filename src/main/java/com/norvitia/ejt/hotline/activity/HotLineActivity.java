/*
 * Shows five hotline tiles. initView binds each tile to this activity, and onClick turns the
 * tapped tile's id into a tel: URI on an ACTION_CALL intent. That intent places the call directly
 * instead of opening the dialer. goBack is a separate handler that only closes the screen.
 */
package com.norvitia.ejt.hotline.activity;

import com.norvitia.ejt.R;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;


public class HotLineActivity extends Activity implements View.OnClickListener {
    private LinearLayout srv96196, srv96520, srv96777, srv12395, srv12328;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ejt_activity_hotline);
        initView();
    }

    private void initView() {
        srv96196 = (LinearLayout) findViewById(R.id.srv96196);
        srv96520 = (LinearLayout) findViewById(R.id.srv96520);
        srv96777 = (LinearLayout) findViewById(R.id.srv96777);
        srv12395 = (LinearLayout) findViewById(R.id.srv12395);
        srv12328 = (LinearLayout) findViewById(R.id.srv12328);
        srv96196.setOnClickListener(this);
        srv96520.setOnClickListener(this);
        srv96777.setOnClickListener(this);
        srv12395.setOnClickListener(this);
        srv12328.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ACTION_CALL needs the CALL_PHONE permission, and without it startActivity throws a
        // SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL);
        int id = v.getId();
        if (id == R.id.srv96196) {
                // Each dialed number is the same digits as its tile's id name. A new hotline needs
                // a matching view id, a lookup in initView and a branch here.
                intent.setData(Uri.parse("tel:" + "96196"));
                startActivity(intent);
        } else if (id == R.id.srv96520) {
                intent.setData(Uri.parse("tel:" + "96520"));
                startActivity(intent);
        } else if (id == R.id.srv96777) {
                intent.setData(Uri.parse("tel:" + "96777"));
                startActivity(intent);
        } else if (id == R.id.srv12395) {
                intent.setData(Uri.parse("tel:" + "12395"));
                startActivity(intent);
        } else if (id == R.id.srv12328) {
                intent.setData(Uri.parse("tel:" + "12328"));
                startActivity(intent);
        }
    }

    /**
     * Its View parameter fits the signature of a click handler. Nothing in this class calls it.
     */
    public void goBack(View view){
        this.finish();
    }

}

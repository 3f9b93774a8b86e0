/*
 * Screen that lists stored SMS backup records and lets the user delete one. A single
 * SmsRecordAdapter is shared by the list view, the HistoryListView that loads records into it, and
 * the HistoryDeletePresenter that removes them. Server results arrive through dispatchResult and
 * are routed by result code to the loader or the deleter. Clicks on the retry view and on each
 * row's delete view all land in this activity's onClick.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.e.api.service.device.FileItem;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.adapter.SmsRecordAdapter;
import com.galnovik.android.simiyun.j.smshistory.HistoryDeletePresenter;
import com.galnovik.android.simiyun.j.smshistory.HistoryListView;

public class SmsBackupHistoryActivity extends BaseHttpActivity implements OnClickListener
{
    SmsRecordAdapter smsAdapter;
    
    HistoryListView smsLoader;
    
    HistoryDeletePresenter smsDeleter;
    
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.lw_sms_record);
        
        smsAdapter = new SmsRecordAdapter(this);
        // Row delete views report clicks to this activity. onClick expects each such view's tag to
        // hold the row position as an Integer.
        smsAdapter.setDeleteListener(this);
        ((ListView)findViewById(R.id.lw_list_view)).setAdapter(smsAdapter);
        findViewById(R.id.net_error_retry).setOnClickListener(this);
        
        smsLoader = new HistoryListView(this, smsAdapter);
        // Loading starts as soon as the screen is created. Its result comes back through
        // dispatchResult with code 43.
        smsLoader.load();
        
        smsDeleter = new HistoryDeletePresenter(this, smsAdapter);
    }
    
    @Override
    public final void initContent()
    {
    }
    
    /**
     * Map receiver's resultCode to handlers method
     */
    @Override
    public final void dispatchResult(final int resultCode, final Bundle resultData, final boolean success, final String errorMsg,
        final Object callbackTag, final ApiException tr)
    {
        // Code 43 carries the record list result and code 62 the delete result. Each is passed on
        // with its success flag and callback tag, and any other code is ignored.
        switch (resultCode)
        {
            case 43:
                smsLoader.handleResult(success, callbackTag);
                break;
            case 62:
                smsDeleter.handleResult(success, callbackTag);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onClick(final View v)
    {
        int i = v.getId();
        if (i == R.id.net_error_retry)
        {
            // The retry view, shown on a network error, simply repeats the same load.
            smsLoader.load();
        }
        else if (i == R.id.sms_delete)
        {
            // The row position is read from the clicked view's tag and used to fetch the record
            // from the shared adapter. The record is then passed to showDeleteConfirm.
            int position = (Integer)v.getTag();
            FileItem cf = smsAdapter.getRecord(position);
            smsDeleter.showDeleteConfirm(cf);
        }
    }
    
}

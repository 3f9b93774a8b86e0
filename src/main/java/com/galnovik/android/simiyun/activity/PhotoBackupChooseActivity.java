/*
 * Album chooser grid: each tap toggles that position in PhotoBackupAdapter, then the number of
 * selected positions is written into the bottom bar label and the bar is shown.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseFragmentActivity;
import com.galnovik.android.simiyun.adapter.PhotoBackupAdapter;

import java.util.List;

public class PhotoBackupChooseActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    private View bottomBar;
    private TextView selectedCountView;
    private GridView gridView;
    private PhotoBackupAdapter folderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lw_activity_photo_backup_choose);
        bottomBar = findViewById(R.id.bottom);
        selectedCountView = (android.widget.TextView) findViewById(R.id.tvSelectedPhoto);
        gridView = (android.widget.GridView) findViewById(R.id.gv);
        folderAdapter = new PhotoBackupAdapter(this);
        gridView.setAdapter(folderAdapter);
        gridView.setOnItemClickListener(this);
        // Two columns are set in code, overriding whatever the layout specifies.
        gridView.setNumColumns(2);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        folderAdapter.toggleSelection(i);
        List<Integer> selected = folderAdapter.getSelectedPositions();
        // For example, three selected albums give "已选择（3）相册".
        selectedCountView.setText(String.format("已选择（%d）相册", selected.size()));
        // The bar is shown on every tap, so it stays visible even after all selections are
        // cleared.
        bottomBar.setVisibility(View.VISIBLE);
    }
}

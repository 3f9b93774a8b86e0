/*
 * Lets the user tick photos from one album bucket passed in the intent, while a strip along the
 * bottom previews every photo currently selected. The selection lives in the shared static map
 * AlbumState.selectedPaths. onCreate first copies that map into tempMap, then marks the matching
 * ImageItems as selected and fills bmpList from the map's values. The ImageAdapter reports count
 * changes through a SelectionListener, which relabels the confirm button and rebuilds the preview.
 * mHandler is handed to that adapter and shows a limit toast on message 0. The confirm button
 * finishes and keeps the edits, while the title-bar back button and the hardware back key put
 * tempMap back and so discard them.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.album.AlbumHelper;
import com.ixlavik.intelligenceportal.utils.album.AlbumState;
import com.ixlavik.intelligenceportal.utils.album.ImageAdapter;
import com.ixlavik.intelligenceportal.utils.album.ImageItem;
import com.ixlavik.intelligenceportal.utils.album.SelectionListener;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter.GridPreviewAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageGridActivity extends BaseActivity {
	AlbumHelper helper;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	
	List<ImageItem> dataList;
	GridView gridView;
	ImageAdapter adapter;

	Button bt;
	private TextView text_title;
	private ImageButton btn_left;
	
	private GridView scroll_gridview;
	/**
	 * Shared by reference with scrollAdapter, so it is cleared and refilled in place rather than
	 * reassigned; a new list would leave the preview strip showing stale paths.
	 */
	List<String> bmpList;
	GridPreviewAdapter scrollAdapter;
	
	// 临时存放已选中的相片
	 Map<String, String> tempMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		helper = AlbumHelper.getInstance();
		helper.init(getApplicationContext());

		/*初始化所选中图片的Map包装类*/
		tempMap = new HashMap<String, String>();
		// A separate HashMap, so later changes made to the AlbumState.selectedPaths map do not
		// reach this snapshot, which both back paths restore.
		tempMap.putAll(AlbumState.selectedPaths);

		// The extra must be present: a missing list leaves dataList null and the loop below
		// throws.
		dataList =(List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
		for (int i=0;i<dataList.size();i++) {
			ImageItem tempItem = dataList.get(i);
			// Selection is keyed by imagePath, so items are re-marked from the shared map each
			// time the screen opens; items not in the map keep whatever selected flag they arrived
			// with.
			if (AlbumState.selectedPaths.containsKey(tempItem.imagePath)) {
				tempItem.selected = true;
			}
		}
		/*初始化当前选中图片列表*/
		bmpList = new ArrayList<String>();
		if (AlbumState.selectedPaths.size()>0) {
			Collection<String> collection = AlbumState.selectedPaths.values();
	        for (String uri : collection) {
	        	bmpList.add(uri);
	        }
		}
		
		initView();
		
		bt = (Button) findViewById(R.id.bt);
		text_title=(TextView) findViewById(R.id.head_name);
		text_title.setText("添加图片");
		text_title.setTextColor(getResources().getColor(R.color.black));
		if (AlbumState.selectedPaths!=null) {
			// The label shows how many photos are already selected, for example 确定(3) when the map
			// has three entries.
			bt.setText("确定"+"("+AlbumState.selectedPaths.size()+")");
		}
		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing without restoring tempMap keeps every change made on this screen.
				finish();
			}
		});
	}

	private void initView() {
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageAdapter(this, dataList, mHandler);
		gridView.setAdapter(adapter);
		
		/*底部预览图*/
		scroll_gridview = (GridView) findViewById(R.id.scroll_gridview);
		scroll_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		scrollAdapter = new GridPreviewAdapter(this, bmpList ,1);
		scroll_gridview.setAdapter(scrollAdapter);
			
		 DisplayMetrics dm = new DisplayMetrics();  
	     getWindowManager().getDefaultDisplay().getMetrics(dm);
	     float density = dm.density;
	     // Sizes are given in dp and scaled by density: at density 2.0 the strip is 800px wide and
	     // each of the five fixed columns is 160px.
	     int scrolllayoutWidth = (int) (400 * density);
	     LinearLayout.LayoutParams scroll_params = new LinearLayout.LayoutParams(scrolllayoutWidth , LayoutParams.MATCH_PARENT);
	     scroll_gridview.setLayoutParams(scroll_params);

	     int coumnWidth = (int) (80 * density);
	     scroll_gridview.setColumnWidth(coumnWidth);
	     scroll_gridview.setHorizontalSpacing(2);
	     scroll_gridview.setStretchMode(GridView.NO_STRETCH);
	     scroll_gridview.setNumColumns(5);
	     
		adapter.setSelectionListener(new SelectionListener() {
			@Override
			public void onListen(int count) {
				// count comes from the adapter, while the preview is rebuilt from whatever
				// AlbumState.selectedPaths holds at this moment.
				bt.setText("确定"+"("+count+")");
				
				/*刷新底部已选中图片栏*/
				try {
					bmpList.clear();
					if (AlbumState.selectedPaths.size()>0) {
						Collection<String> c = AlbumState.selectedPaths.values();
						for (Iterator<String> value = c.iterator(); value.hasNext();) {
							String entry = value.next();
							bmpList.add(entry);
						}
					}
				} catch (Exception e) {
				}
				// Runs even if the rebuild above threw, so the strip always redraws with whatever
				// bmpList ended up holding.
				scrollAdapter.notifyDataSetChanged();
			}
		});
		
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only redraws the grid; this listener does not toggle the selection.
				adapter.notifyDataSetChanged();
			}

		});
		
		/*后退监听*/
		btn_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores the snapshot taken in onCreate, undoing every selection change made
				// here; onBackPressed does the same for the hardware key.
				AlbumState.selectedPaths = tempMap;
				finish();
			}
		});
		
	}
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 is the only code handled and shows a toast saying at most five photos
				// may be chosen; other codes are ignored.
				Toast.makeText(ImageGridActivity.this, "最多选择5张图片", 400).show();
				break;

			}
		}
	};

	/** 重写硬件后退按钮 */
	@Override
	public void onBackPressed() {
		AlbumState.selectedPaths = tempMap;
		super.onBackPressed();
	}

}

/*
 * Lists the device's photo albums as AlbumBucket entries from AlbumHelper in a grid. When one is
 * tapped, it opens ImageGridActivity with that bucket's images and closes itself. The helper is
 * initialised with the application context before initData asks it for buckets.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.album.AlbumBucket;
import com.ixlavik.intelligenceportal.utils.album.AlbumHelper;
import com.ixlavik.intelligenceportal.utils.album.BucketAdapter;

import java.io.Serializable;
import java.util.List;

public class TestPicActivity extends BaseActivity {
	AlbumHelper helper;
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	List<AlbumBucket> dataList;
	GridView gridView;
	BucketAdapter adapter;// 自定义的适配器
	
	private TextView text_title;
	private ImageButton btn_left;
	public static Bitmap bimap ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		helper = AlbumHelper.getInstance();
		helper.init(getApplicationContext());

		// initData reads the buckets through the helper, so it must run after helper.init.
		initData();
		initView();
	}
	private void initData() {
		dataList = helper.getBuckets();
	}

	private void initView() {
		
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		text_title=(TextView) findViewById(R.id.head_name);
		text_title.setText("添加图片");
		text_title.setTextColor(getResources().getColor(R.color.black));
		
		
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new BucketAdapter(this,dataList);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {
           
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent intent = new Intent(TestPicActivity.this, ImageGridActivity.class);
				// The key matches ImageGridActivity.EXTRA_IMAGE_LIST. The cast requires the images
				// list to be Serializable at runtime, otherwise it throws ClassCastException.
				intent.putExtra("imagelist", (Serializable)dataList.get(position).images);
				startActivity(intent);
				// Finishing here means Back from the image grid does not return to this album
				// list.
				finish();
			}
		} );
		btn_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}

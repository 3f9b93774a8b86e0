/*
 * Shows a "频道收藏" screen built from the shared music-list layout. It looks up that layout's list
 * view but never gives it an adapter, and the back area closes the screen.
 */
package com.ixlavik.intelligenceportal.activity.family.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

/**
 * @ClassName: FamilyRemoteCollectionActivity
 * @Description: 遥控－频道收藏
 * 
 */
public class FamilyRemoteCollectionActivity extends BaseActivity {

	private TextView collection_title;
	private ListView collection_list;
	private RelativeLayout btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is borrowed from the music list, so every id looked up below must exist in
		// activity_all_music_list.
		setContentView(R.layout.activity_all_music_list);
		collection_title = (TextView) this.findViewById(R.id.tv_title);
		collection_title.setText("频道收藏");
		collection_list = (ListView) this.findViewById(R.id.activity_all_music_list_listview);
		btn_back = (RelativeLayout) this.findViewById(R.id.bt_left);
		btn_back.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FamilyRemoteCollectionActivity.this.finish();
			}
		});

	}

}

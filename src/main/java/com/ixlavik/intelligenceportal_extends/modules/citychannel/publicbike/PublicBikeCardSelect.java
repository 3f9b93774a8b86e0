/*
 * Lists three public bike service notice titles and opens GetCardIntroduceActivity with the tapped
 * row's position as its "index" extra. Rows come from an in-memory list of single-key maps bound
 * through a SimpleAdapter, so list order alone decides which page each title opens. The back
 * button finishes the screen.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.publicbike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 办卡选择界面
 * </p>
 */
public class PublicBikeCardSelect extends BaseActivity implements
    AdapterView.OnItemClickListener {
    private ListView card_select_list;
    // 左侧按钮
    private RelativeLayout left_btn;
    // 卡名称集合
    private List<Map<String, String>> list;
    // 列表适配器
    private SimpleAdapter mSimpleAdapter;
    // 页面标题
    private TextView page_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_scale_select);
        // 标题title
        page_title = (TextView) findViewById(R.id.activity_title);
        // 设置标题按钮
        page_title.setText("查看办卡说明");
        page_title.setTextColor(getResources().getColor(R.color.title_color));
        // 数据
        list = new ArrayList<Map<String, String>>();
        // Each row map has one "card_name" key, the only key the adapter below reads.
        Map<String, String> map = new HashMap<String, String>();
        map.put("card_name", "仙林区公共自行车服务须知");
        list.add(map);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("card_name", "河西新城公共自行车服务须知");
        list.add(map1);
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("card_name", "江宁区公共自行车服务须知");
        list.add(map2);
        // 返回键
        left_btn = (RelativeLayout) findViewById(R.id.left_btn);
        left_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        card_select_list = (ListView) findViewById(R.id.user_scale_select);
        // 创建适配器
        mSimpleAdapter = new SimpleAdapter(this, list,
            R.layout.citychannel_common_listview_item,
            new String[] {"card_name"}, new int[] {R.id.day_name_item});
        // 设置适配器
        card_select_list.setAdapter(mSimpleAdapter);
        // 设置条目的点击监听
        card_select_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(this, GetCardIntroduceActivity.class);
        intent.putExtra("index", arg2);
        startActivity(intent);
    }

}

/*
 * Shows one community notice supplied by the caller. onCreate sets the header title and a back
 * button that finishes the activity, then reads a PublicationEntity from the Intent extra
 * "publication" and shows its title, date and content. Nothing is fetched over the network; all
 * content comes from the Intent.
 */
package com.ixlavik.intelligenceportal.activity.family.community;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.PublicationEntity;

/***
 * 具体的社区公告
 * 
 *
 */
public class PublicationActivity extends BaseActivity {

    // 标题
    private TextView textTitle = null;
    // 时间
    private TextView textDate = null;
    // 内容
    private TextView textContent = null;

    // 公告栏模块
    private TextView textModuleTitle = null;

    // 返回按钮
    private RelativeLayout butBack = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publication_activity);
        textTitle = (TextView) findViewById(R.id.publication_title);
        textDate = (TextView) findViewById(R.id.publication_date);
        textContent = (TextView) findViewById(R.id.publication_content);
        textModuleTitle = (TextView) findViewById(R.id.title_content);
        butBack = (RelativeLayout) findViewById(R.id.title_back_button);
        textModuleTitle.setText(getResources().getString(R.string.bulletin));
        textModuleTitle.setTextColor(getResources().getColor(R.color.white));
        butBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicationActivity.this.finish();
            }
        });
        // The caller must put a Serializable PublicationEntity under the key "publication"; the
        // cast assumes exactly that type.
        PublicationEntity entity = (PublicationEntity) getIntent().getSerializableExtra("publication");
        textTitle.setText(entity.getTitle());
        textDate.setText(entity.getDate());
        textContent.setText(entity.getContent());
    }

}

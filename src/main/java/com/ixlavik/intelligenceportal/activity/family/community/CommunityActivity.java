/*
 * Shows a community-services screen: a row of five tabs built from the modules array, with one
 * fragment at a time placed in layout_content. The community id arrives in the starting Intent
 * under "communityid" and is copied into each fragment's argument Bundle, so every fragment loads
 * data for the same community. onCreate binds the header views and then calls init, which builds
 * the tabs and shows the first fragment. TabOnClickListener later reads a tab's Integer tag,
 * recolours all tabs and swaps in the fragment for that index. The order of labels in modules must
 * match the cases in the listener's switch.
 */
package com.ixlavik.intelligenceportal.activity.family.community;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

/**
 * 社区服务 需要上传社区ID
 * 
 */
public class CommunityActivity extends BaseActivity {
    // 头部控件
    private RelativeLayout butBack = null;
    // 头部控件
    private TextView textTitle = null;

    /**
     * Holds one inflated tab view per modules entry, in array order; the click listener relies on
     * getChildAt(i) being the tab for modules[i].
     */
    LinearLayout layoutTabContent = null; // 标签内容

    private LinearLayout layoutContent = null; // 内容

    /**
     * A label's position here is the tag index that TabOnClickListener maps to a fragment, so
     * reordering labels means reordering the switch cases too.
     */
    String[] modules = { "服务中心", "派出所", "物业公司", "社工", "义工" };

    private int selectedModuleIndex = 0;

    FragmentManager mFragmentManager;

    /**
     * Shared by init and the click listener; each use begins a new transaction before replace and
     * commit, because a committed transaction cannot be committed again.
     */
    FragmentTransaction fragmentTransaction;

    String communityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity);
        mFragmentManager = getSupportFragmentManager();
        layoutTabContent = (LinearLayout) findViewById(R.id.layout_tab_content); // 标签内容
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);// 内容控件
        textTitle = (TextView) findViewById(R.id.title_content);
        butBack = (RelativeLayout) findViewById(R.id.title_back_button);
        // Read once and handed on unchanged in every fragment's Bundle; it is null if the caller
        // sent no such extra.
        communityId = this.getIntent().getStringExtra("communityid");
        butBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityActivity.this.finish();
            }
        });
        textTitle.setText(getResources().getString(R.string.family_community));
        textTitle.setTextColor(getResources().getColor(R.color.white));
        // Runs last because init inflates tabs into layoutTabContent, which must already be found.
        init();

    }

    /**
     * Inflates one tab per label, tags it with its index and gives all tabs one shared listener.
     * It also places a ServiceCenterFragment in layout_content, so the first tab's content is
     * showing when the screen opens.
     */
    private void init() {
        // 初始化模块
        TabOnClickListener clickListener = new TabOnClickListener(this);
        for (int i = 0; i < modules.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.tab_content_item, null);
            // The int is autoboxed to Integer; onClick casts the tag back to learn which tab was
            // pressed.
            view.setTag(i);
            view.setOnClickListener(clickListener);
            TextView textName = (TextView) view.findViewById(R.id.tab_name);
            ImageView imageIndicator = (ImageView) view.findViewById(R.id.indicator);
            textName.setText(modules[i]);
            // Only index 0 starts highlighted (orange text, visible indicator), matching
            // selectedModuleIndex and the ServiceCenterFragment placed below.
            if (i == 0) {
                textName.setTextColor(getResources().getColor(R.color.orange));
                imageIndicator.setVisibility(View.VISIBLE);
            } else {
                textName.setTextColor(getResources().getColor(R.color.grey_basic));
                imageIndicator.setVisibility(View.INVISIBLE);
            }
            selectedModuleIndex = 0;
            Bundle args = new Bundle();
            args.putString("communityid", communityId);
            ServiceCenterFragment serviceCenterFragment = ServiceCenterFragment.newInstance(args);
            fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_content, serviceCenterFragment);
            fragmentTransaction.commit();
            layoutTabContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Static nested class that holds the activity explicitly and reaches its package-private
     * fields (modules, layoutTabContent, mFragmentManager, communityId) directly.
     */
    static class TabOnClickListener implements View.OnClickListener {

        final CommunityActivity activity;

        TabOnClickListener(CommunityActivity _activity) {
            activity = _activity;
        }

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            activity.fragmentTransaction = activity.mFragmentManager.beginTransaction();
            // 切换tab
            for (int i = 0; i < activity.modules.length; i++) {
                View view = activity.layoutTabContent.getChildAt(i);
                TextView textName = (TextView) view.findViewById(R.id.tab_name);
                ImageView imageIndicator = (ImageView) view.findViewById(R.id.indicator);
                if (i == index) {
                    textName.setTextColor(activity.getResources().getColor(R.color.orange));
                    imageIndicator.setVisibility(View.VISIBLE);
                } else {
                    textName.setTextColor(activity.getResources().getColor(R.color.grey_basic));
                    imageIndicator.setVisibility(View.INVISIBLE);
                }
            }
            // A new Bundle per click carries the same community id, so the new fragment gets the
            // same arguments as the one built in init.
            Bundle args = new Bundle();
            args.putString("communityid", activity.communityId);
            // Cases 0 to 4 follow the modules order; each case replaces the content area and
            // commits the transaction begun above.
            switch (index) {
            case 0:
                ServiceCenterFragment serviceCenterFragment = ServiceCenterFragment.newInstance(args);
                activity.fragmentTransaction.replace(R.id.layout_content, serviceCenterFragment);
                activity.fragmentTransaction.commit();
                break;
            case 1:
                PoliceFragment policeFragment = PoliceFragment.newInstance(args);
                activity.fragmentTransaction.replace(R.id.layout_content, policeFragment);
                activity.fragmentTransaction.commit();
                break;
            case 2:
                PropertyFragment propertyFragment = PropertyFragment.newInstance(args);
                activity.fragmentTransaction.replace(R.id.layout_content, propertyFragment);
                activity.fragmentTransaction.commit();
                break;
            case 3:
                SocialWorkerFragment socialWorkerFragment = SocialWorkerFragment.newInstance(args);
                activity.fragmentTransaction.replace(R.id.layout_content, socialWorkerFragment);
                activity.fragmentTransaction.commit();
                break;
            case 4:
                VolunteerWorkerFragment volunteerWorkerFragment = VolunteerWorkerFragment.newInstance(args);
                activity.fragmentTransaction.replace(R.id.layout_content, volunteerWorkerFragment);
                activity.fragmentTransaction.commit();
                break;
            }
        }

    }

}

/*
 * Runs the detector screen: a page with a microphone animation that, when tapped, gives way to a
 * list of stored beacons loaded from BeaconStore. onCreate builds the views, wires one listener
 * object per control, starts a delayed runnable and registers a receiver for the RCVD_SN
 * broadcast, which onDestroy unregisters. The static helpers take the activity as an argument and
 * act on its views and adapter: switching between page and list, edit mode, check-all, deletion,
 * opening a column and merging a new beacon. Checked rows live in the adapter's checked-position
 * map, keyed by list position, so any change to the list's order or length must reset it.
 */
package net.dortero.njsp.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dortero.njsp.R;
import net.dortero.njsp.common.DialogBuilder;
import net.dortero.njsp.common.ListenerActivity;
import net.dortero.njsp.common.SoundPlayer;
import net.dortero.njsp.dao.BeaconStore;
import net.dortero.njsp.db.Beacon;
import net.dortero.njsp.db.Column;

/**
 * 检测页面
 * 显示收到的信标消息列表
 */
public class DetectorActivity extends ListenerActivity {
    
    /**
     * Static, so every instance shares it; onCreate posts the start runnable on it and
     * confirmDelete replaces it with a DeleteResultHandler, after which later posts go to that
     * handler.
     */
    public static Handler deleteHandler = new Handler();
    TextView editButton;
    TextView cancelButton;
    RelativeLayout wholePage;
    RelativeLayout detectorBar;
    LinearLayout wholeList;
    LinearLayout operationBar;
    ListView infoList;
    BeaconListAdapter adapter;
    private NewInfoBR newInfoReceiver;
    AnimationDrawable micAnimation;
    AnimationDrawable micBarAnimation;
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        SoundPlayer.init(getBaseContext());
        setContentView(R.layout.ts_detector);

        // set title
        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText(R.string.ts_title);
        titleView.setTextColor(getResources().getColor(R.color.tsrh_color_new_tool));

        // set right button
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.item_top);
        // Inflated with a null parent, so no layout params from the XML apply; the params below
        // pin the button to the right edge, centred vertically.
        RelativeLayout btnRight = (RelativeLayout) View.inflate(this, R.layout.ts_item_top_btn_right, null);
        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlParam.addRule(RelativeLayout.CENTER_VERTICAL);
        btnRight.setLayoutParams(rlParam);
        topBar.addView(btnRight);
        
        // prepare the whole list page
        LinearLayout listRoot = (LinearLayout) View.inflate(this, R.layout.ts_detector_list, null);
        wholeList = (LinearLayout) listRoot.findViewById(R.id.whole_list);
        // A view can have only one parent, so wholeList is detached from its inflated root before
        // being added to detectorRoot; addView would throw otherwise. It starts hidden so the
        // detector page shows first.
        listRoot.removeView(wholeList);
        wholeList.setVisibility(View.GONE);
        LinearLayout detectorRoot = (LinearLayout) findViewById(R.id.detector_root);
        detectorRoot.addView(wholeList, wholeList.getLayoutParams());
        
        // set info list
        infoList = (ListView) findViewById(R.id.info_list);
        adapter = new BeaconListAdapter(this, BeaconStore.loadBeacons(getBaseContext()));
        infoList.setAdapter(adapter);

        // set listener
        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btn_left);
        backButton.setOnClickListener(new DetectorBackListener(this));
        operationBar = (LinearLayout) findViewById(R.id.operation_bar);
        editButton = (TextView) findViewById(R.id.edit_btn);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        editButton.setOnClickListener(new EditModeListener(this));
        cancelButton.setOnClickListener(new CancelEditListener(this));

        wholePage = (RelativeLayout) findViewById(R.id.whole_page);
        wholePage.setOnClickListener(new ShowListListener(this));
        
        findViewById(R.id.detecting).setOnClickListener(new DetectorActionListener(this));
        detectorBar = (RelativeLayout) findViewById(R.id.detector_bar);
        detectorBar.setOnClickListener(new DetectorSecondaryActionListener(this));

        ToggleButton checkAll = (ToggleButton) operationBar.findViewById(R.id.checkall);
        checkAll.setOnCheckedChangeListener(new DetectorCheckListener(this));
        ToggleButton deleteItems = (ToggleButton) operationBar.findViewById(R.id.dodelete);
        deleteItems.setOnClickListener(new DetectorTertiaryActionListener(this));
        
        ImageView mic = (ImageView) findViewById(R.id.microphone);
        mic.setBackgroundResource(R.anim.ts_anim_mic);
        micAnimation = (AnimationDrawable) mic.getBackground();
        // DetectorStartRunnable runs 50 ms later on deleteHandler rather than at once.
        deleteHandler.postDelayed(new DetectorStartRunnable(this), 50);

        ImageView micBar = (ImageView) findViewById(R.id.mic_bar);
        micBar.setBackgroundResource(R.anim.ts_anim_mic);
        // micAnimation plays while the page is shown and micBarAnimation while the list is shown;
        // showList and hideList swap them.
        micBarAnimation = (AnimationDrawable) micBar.getBackground();
        
        newInfoReceiver = new NewInfoBR(this);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.net.dortero.njsp.RCVD_SN");
        // Broadcasts with this action reach NewInfoBR only between here and onDestroy.
        registerReceiver(newInfoReceiver, intentFilter);
    }
    
    @Override
    public void onDestroy()
    {
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(newInfoReceiver);
        super.onDestroy();
    }

    /** 显示消息列表，停止麦克风动画 */
    static void showList(DetectorActivity activity)
    {
        activity.wholePage.setVisibility(View.GONE);
        activity.wholeList.setVisibility(View.VISIBLE);
        activity.editButton.setVisibility(View.VISIBLE);
        activity.cancelButton.setVisibility(View.GONE);
        activity.operationBar.setVisibility(View.GONE);
        // Selecting the position equal to the count aims at the end of the list, e.g. 5 rows give
        // 5, so the last rows are in view.
        activity.infoList.setSelection(activity.infoList.getCount());
        activity.micAnimation.stop();
        activity.micBarAnimation.start();
    }

    /** 隐藏消息列表，回到检测页面 */
    static void hideList(DetectorActivity activity)
    {
        activity.wholePage.setVisibility(View.VISIBLE);
        activity.wholeList.setVisibility(View.GONE);
        // Hiding the edit and operation controls here also takes the screen out of edit mode.
        activity.editButton.setVisibility(View.GONE);
        activity.cancelButton.setVisibility(View.GONE);
        activity.operationBar.setVisibility(View.GONE);
        activity.micAnimation.start();
        activity.micBarAnimation.stop();
    }

    /** 全选或清空选中项 */
    static void checkAll(DetectorActivity activity, boolean checked)
    {
        if (checked)
        {
            for (int i = 0; i < activity.adapter.getCount(); i ++)
            {
                // Keys and values are both the position, so 3 rows give {0:0, 1:1, 2:2}; rows
                // already checked are just overwritten.
                activity.adapter.getCheckedPositions().put(i, i);
            }
        }
        else
        {
            // Unchecking swaps in an empty map rather than removing entries one by one.
            activity.adapter.setCheckedPositions(new HashMap<>());
        }
        activity.adapter.notifyDataSetChanged();
    }

    /** 弹出删除确认对话框 */
    static void confirmDelete(DetectorActivity activity)
    {
        int size = activity.adapter.getCheckedPositions().size();
        // With nothing checked, only an info dialog is built and deleteHandler keeps its current
        // value.
        if (size == 0)
        {
            new DialogBuilder(activity)
                    .setTitle("删除消息")
                    .setMessage("请至少选中一条消息")
                    .setPositiveButton("确定", null)
                    .create();
        }
        else
        {
            // Title and message embed the count, so 3 checked rows show 3 in both.
            new DialogBuilder(activity)
                    .setTitle("删除" + size + "条消息")
                    .setMessage("您确实是要永久性的删除这" + size + "条消息吗？")
                    .setPositiveButton("确定", new DeleteConfirmListener(activity))
                    .setNegativeButton("取消")
                    .create();
            // deleteHandler is replaced only when a confirmation dialog has been built.
            deleteHandler = new DeleteResultHandler(activity);
        }
    }

    /** 删除选中的信标并刷新列表 */
    static void deleteChecked(DetectorActivity activity)
    {
        View itemView;
        ItemViewHolder holder;
        List<String> toDelete = new ArrayList<String>();
        for (int i = 0; i < activity.adapter.getCount(); i ++)
        {
            // A fresh row is built for every position, with no recycled view, so the checkbox
            // state read here is what getView binds for that position, not the row on screen;
            // getView must set an ItemViewHolder as the tag or the cast fails.
            itemView = activity.adapter.getView(i, null, null);
            holder = (ItemViewHolder) itemView.getTag();
            if (holder.deleteBox.isChecked())
            {
                toDelete.add(activity.adapter.getBeacon(i).getSerialNumber());
            }
        }

        // toDelete may be empty when no box is checked; it holds serial numbers, not positions.
        boolean successDeleting = BeaconStore.deleteBeacons(activity.getBaseContext(), toDelete);

        if (successDeleting)
        {
            List<Beacon> beacons =  BeaconStore.loadBeacons(activity.getBaseContext());
            // After a successful delete the list is reloaded and the checked map reset, because
            // the old positions would now point at different beacons.
            activity.adapter.setBeacons(beacons);
            activity.adapter.setCheckedPositions(new HashMap<>());
        }
        else
        {
            new DialogBuilder(activity)
                    .setTitle("删除失败")
                    .setMessage("删除消息的过程中发生了一些问题！")
                    .setPositiveButton("确定", null)
                    .create();
        }
       
        // Runs in both branches; on failure the list and the checked map are left as they were.
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * 打开点击的栏目详情
     * @param view 其内容描述为"信标位置;栏目位置"
     */
    static void openColumn(DetectorActivity activity, View view)
    {
        // The description "2;0" means the beacon in row 2 and its first column; a missing part or
        // non-numeric text throws.
        String[] positions = ((String) view.getContentDescription()).split(";");
        Integer beaconPosition = Integer.valueOf(positions[0]);
        Integer columnPosition = Integer.valueOf(positions[1]);
        Beacon beacon = activity.adapter.getBeacon(beaconPosition.intValue());
        Column column = beacon.getColumns().get(columnPosition);
        if (Column.isValidType(column.getColumnType()))
        {
            // Status "D" is set in memory only when the store update succeeds; the detail screen
            // opens either way.
            if (BeaconStore.markBeaconDeleted(activity.getBaseContext(), beacon.getSerialNumber()))
            {
                beacon.setStatus("D");
                activity.adapter.notifyDataSetChanged();
            }
            Intent intent = new Intent();
            // DetailActivity receives the column's row id under "column_pk", not its column id.
            intent.putExtra("column_pk", column.getRowId());
            intent.setClass(activity, DetailActivity.class);
            activity.startActivity(intent);
        }
        else
        {
            new DialogBuilder(activity)
                    .setTitle("非常抱歉！")
                    .setMessage("您点击的此栏目目前无法显示详情")
                    .setPositiveButton("确定", null)
                    .create();
        }
    }

    /** 用新收到的信标替换列表中同序列号的信标 */
    static void showNewBeacon(DetectorActivity activity, Beacon beacon)
    {
        // A null beacon from the caller is ignored and the list stays unchanged.
        if (beacon == null)
        {
            return;
        }
        // Removing by serial number first keeps one entry per beacon, so a beacon received again
        // is replaced rather than duplicated.
        activity.adapter.removeBySerialNumber(beacon.getSerialNumber());
        activity.adapter.addBeacon(beacon);
        // the list reads the view type count only when its adapter is set
        activity.infoList.setAdapter(activity.adapter);
        // Scrolls to the end of the list after the adapter is set again.
        activity.infoList.setSelection(activity.infoList.getCount());
    }
    
}

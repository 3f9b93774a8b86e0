/*
 * Shows one beacon's columns as tabs and opens the column the user tapped. onCreate loads the
 * beacon that owns the column key from the intent and adds one tab per valid column, tagged with
 * the column's row id. It then shows the tapped tab, and later tab changes reach showTab through
 * TabChangeListener. showTab builds a column's view the first time, caches it in tabViews and
 * swaps it into the shared container. For content and navigation columns it also starts a
 * background thread, whose results DetailHandler puts into the cached view by tab tag.
 */
package net.dortero.njsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dortero.njsp.R;
import net.dortero.njsp.common.ListenerActivity;
import net.dortero.njsp.dao.BeaconStore;
import net.dortero.njsp.db.Beacon;
import net.dortero.njsp.db.Column;

public class DetailActivity extends ListenerActivity {

    /**
     * The one container that every tab points its content at; showTab replaces its only child.
     */
    private LinearLayout tabContainer;
    private LayoutInflater inflater;
    private View currentView;
    
    /** Key - 栏目序号, value - 已经生产好的1级界面视图 */
    Map<String, View> tabViews = new HashMap<String, View>();
    /** 序号 - 栏目对象 */
    private Map<String, Column> columnsByTab = new HashMap<String, Column>();
    /** 传进来的点击的栏目的主键 */
    private Long columnPk;
    /** 信标对象 */
    Beacon beacon;
    /** 接收后台线程加载的服务器数据 */
    public Handler handler = new DetailHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_detail);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tabContainer = (LinearLayout) findViewById(R.id.blanktab);
        
        Intent it = this.getIntent();
        // -1 is used when the intent has no column_pk extra.
        columnPk = it.getLongExtra("column_pk", -1);
        beacon = BeaconStore.loadBeaconByPk(getBaseContext(), columnPk);
        // No beacon owns this column, so the activity ends before it builds any view.
        if (beacon == null)
        {
            finish();
            return;
        }
        
        // set title
        TextView titleView = (TextView) findViewById(R.id.text_title);
        String beaconName = beacon.getName();
        titleView.setText("来自" + 
                    " " + beaconName + " " + 
                    "的消息");
        titleView.setTextColor(getResources().getColor(R.color.tsrh_color_new_tool));

        // set left button
        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btn_left);
        backButton.setOnClickListener(new DetailBackListener(this));
        
        // set contents 加载栏目项
        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        List<Column> columns = beacon.getColumns();
        for (Column c : columns)
        {
            // A column that isValidType rejects gets no tab and no columnsByTab entry.
            if (Column.isValidType(c.getColumnType()))
            {
                // The tag is the row id as text, e.g. row 12 gives "12". The same string is the
                // key in columnsByTab and tabViews.
                String tabTag = String.valueOf(c.getRowId());
                columnsByTab.put(tabTag, c);
                String title = c.getTitle();
                TabHost.TabSpec spec = tabHost.newTabSpec(tabTag);
                View view = inflater.inflate(R.layout.ts_tab, null);
                ((TextView) view.findViewById(R.id.tab_label)).setText(title);
                tabHost.addTab(spec.setIndicator(view).setContent(R.id.blanktab));
            }
        }
        tabHost.setOnTabChangedListener(new TabChangeListener(this));

        // show the clicked column
        tabHost.setCurrentTab(tabHost.getChildCount());
        // The incoming column key is used as a tab tag, which selects the tapped column's tab. Its
        // view is then shown by a direct call as well.
        tabHost.setCurrentTabByTag(String.valueOf(columnPk));
        showTab(String.valueOf(columnPk));
    }
    
    /**
     * 点击栏目的时候切换到对应的栏目
     * 
     * @param tabTag 对应的是栏目的序号，用以标识栏目的对象
     */
    final void showTab(final String tabTag)
    {
        // A cached view is reused, so the background loads below start at most once per tag.
        View view = tabViews.get(tabTag);
        if (view == null)
        {
            Column targetColumn = columnsByTab.get(tabTag);
            String columnType = null;
            if (targetColumn != null)
            {
                columnType = targetColumn.getColumnType();
            }
            if (Column.isValidType(columnType))
            {
                if ("CLD".equals(columnType))
                {
                    view = inflater.inflate(R.layout.ts_cloud, null);
                }
                else if ("CON".equals(columnType))
                {
                    view = inflater.inflate(R.layout.ts_content, null);
                    // The thread starts before tabViews.put. Results posted to handler run on the
                    // activity's thread only after showTab returns, and by then the view is cached
                    // under tabTag.
                    new ContentLoadThread(this, targetColumn, tabTag).start();
                }
                else if ("FIL".equals(columnType))
                {
                    view = inflater.inflate(R.layout.ts_file, null);
                }
                else if ("CAR".equals(columnType))
                {
                    view = inflater.inflate(R.layout.ts_card, null);
                }
                else if ("NAV".equals(columnType))
                {
                    view = inflater.inflate(R.layout.ts_navigation, null);
                    new BeaconImageThread(this, tabTag).start();
                }
                else
                {
                    // A type that isValidType accepts but no branch above names gets an error
                    // layout.
                    view = inflater.inflate(R.layout.ts_error_column, null);
                }
                // The tab view fills the container in both directions.
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                tabViews.put(tabTag, view);
            }
        }
        currentView = view;
        // The container holds one child at a time. The previous tab's view stays in tabViews with
        // whatever it already loaded.
        tabContainer.removeAllViews();
        tabContainer.addView(currentView);
    }
}

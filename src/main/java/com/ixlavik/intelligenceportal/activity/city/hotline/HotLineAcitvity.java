/*
 * Shows a screen of public-service phone numbers, fetched over HTTP and grouped by call type in an
 * expandable list, with a separate search list and a confirm-before-dial step. Startup runs
 * initView, then initEvent, then one request with id 4097. The response returns through
 * onPostHandle into loadGridView, which groups the records and dismisses the loading dialog that
 * doRequest showed. Typing, Enter/Search or the search icon all go through search, which fills the
 * flat result list from hotUtil. A tap on a row in either list leads to confirm, which dials
 * through hotUtil only if the user presses the primary button.
 */
package com.ixlavik.intelligenceportal.activity.city.hotline;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.hotline.HotLineGroupAdapter;
import com.ixlavik.intelligenceportal.hotline.HotLineSearchAdapter;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.model.city.hotline.HotLineBody;
import com.ixlavik.intelligenceportal.model.city.hotline.Hotline;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.hotline.HotlineService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity itself listens for clicks, text changes, item taps and group expansion, so one
 * instance owns every view and all the state below.
 */
public class HotLineAcitvity extends BaseActivity implements TextWatcher,
        View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupExpandListener {

    ExpandableListView contentView;
    ListView searchListView;
    ImageButton seach_img;
    Button searchCloseButton;
    EditText searchInputEditText;
    TextView textTitle;
    RelativeLayout backLayout;
    IpHttpManager httpMan;
    List<List<Hotline>> list;
    Map<Integer, List<Hotline>> map;
    HotLineSearchAdapter searchAdapter;
    HotlineService hotUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotline);
        init();
    }

    /**
     * The views are looked up before listeners are attached because initEvent dereferences them.
     * The request is sent last, after httpMan and hotUtil exist, because its response path uses
     * hotUtil.
     */
    void init() {
        initView();
        initEvent();
        textTitle.setText("便民电话");
        textTitle.setTextColor(getResources().getColor(R.color.default_module_text_color));
        // The handler from BaseActivity is passed in, and results for this manager come back
        // through onPostHandle.
        this.httpMan = new IpHttpManager(this, mHandler);
        hotUtil = new HotlineService(this);
        list = new ArrayList<List<Hotline>>(4);
        map = new HashMap<Integer, List<Hotline>>();
        searchAdapter = new HotLineSearchAdapter(getLayoutInflater());
        // This id must match the case in onPostHandle, or the response is never turned into a
        // list.
        doRequest(4097);
    }

    void initView() {
        textTitle = (TextView) findViewById(R.id.activity_title_textView);
        backLayout = (RelativeLayout) findViewById(R.id.activity_back_layout);
        contentView = (ExpandableListView) findViewById(R.id.apps_gridView);
        searchListView = (ListView) findViewById(R.id.hot_search_list);
        searchCloseButton = (Button) findViewById(R.id.search_close_btn);
        searchInputEditText = (EditText) findViewById(R.id.search_keyword_et);
        seach_img = (ImageButton) findViewById(R.id.seach_img);
    }

    void initEvent() {
        backLayout.setOnClickListener(this);
        contentView.setOnChildClickListener(this);
        contentView.setOnGroupExpandListener(this);
        searchListView.setOnItemClickListener(this);
        searchCloseButton.setOnClickListener(this);
        searchInputEditText.addTextChangedListener(this);
        seach_img.setOnClickListener(this);
        searchInputEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // The key is consumed so that Enter does not also reach the EditText's default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH
                        || keyCode == KeyEvent.KEYCODE_ENTER) {
                    search(searchInputEditText.getText().toString());
                    return true;
                }
                return flag;
            }
        });
    }

    /**
     * The popup opened here is closed only in loadGridView, so every request id sent must reach
     * that method. The request carries an empty parameter map.
     */
    private void doRequest(int requestId){
        mPopupDialog.show();
        httpMan.httpRequest(requestId, new HashMap<String, Object>(), true);
    }

    @Override
    protected void onPostHandle(int requestType, Object response,
            boolean success, int errorCode) {
        super.onPostHandle(requestType, response, success, errorCode);
        switch (requestType) {
            case 4097:{
                // On failure, an empty body is still passed on. The list is then rebuilt, possibly
                // empty, and the loading dialog is still dismissed.
                HotLineBody obj = success ? (HotLineBody)response : new HotLineBody();
                loadGridView(obj);
            }
            break;

            default:
                break;
        }
    }

    /**
     * The local list shadows the field of the same name, and only the local one is handed to the
     * adapter.
     */
    private void loadGridView(HotLineBody body) {
        List<Hotline> originList = body.getAllCommonPhone();

        List<Hotline> data = hotUtil.syncHotlines(originList);

        List<List<Hotline>> list = new ArrayList<List<Hotline>>();
        Hotline item;
        //use a ordered Map keeps the data order
        LinkedHashMap<String, List<Hotline>> hotlineType = new LinkedHashMap<String, List<Hotline>>();
        // The null check lets a null result from syncHotlines produce zero groups instead of
        // throwing.
        for (int i = 0; null != data && i < data.size(); i++) {
            item = data.get(i);
            String itemType = item.getCallType();
            List<Hotline> typeList;

            if (hotlineType.containsKey(itemType)) {
                typeList = hotlineType.get(itemType);
            } else {
                typeList = new ArrayList<Hotline>();
            }
            typeList.add(item);
            // Putting an existing key again does not move it in a LinkedHashMap. For call types A,
            // B, A this gives the groups [A: first, third] and [B: second], in order of first
            // appearance.
            hotlineType.put(itemType, typeList);
        }

        // Keys come out in insertion order, so group positions in the adapter follow the order in
        // which each type first appeared.
        Iterator<?> t = hotlineType.keySet().iterator();
        while (t.hasNext()) {
            Object item1 = t.next();
            list.add(hotlineType.get(item1));
        }

        contentView.setAdapter(new HotLineGroupAdapter(list, getLayoutInflater()));
        mPopupDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_layout:
                finish();
                break;
            case R.id.search_close_btn:
                searchInputEditText.setText("");
                break;
            case R.id.seach_img:
                search(searchInputEditText.getText().toString());
                break;
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The adapter's group count is used as the number of groups to walk; every group
        // other than the one just expanded is collapsed, so at most one stays open.
        for (int i = 0; i < contentView.getExpandableListAdapter().getGroupCount(); i++) {
            if (groupPosition != i) {
                contentView.collapseGroup(i);
            }
        }
    }

    /**
     * The name and number are read from the clicked row's text views rather than from the
     * adapter's data. Returning true marks the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        TextView name = (TextView) v.findViewById(R.id.hotLineTitle);
        TextView callNumber = (TextView) v.findViewById(R.id.hotLineContent);
        confirm(name.getText().toString(), callNumber.getText().toString());
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {
       this.search(s.toString());
    }

    /**
     * The close button's visibility depends on the untrimmed key, while the query uses the trimmed
     * key. Input of two spaces therefore shows the close button and searches for "". If that
     * search returns nothing, the toast still appears, because the raw key is not empty.
     */
    final void search(final String key){
        if(key.toString().isEmpty()){
            searchCloseButton.setVisibility(View.INVISIBLE);
        }else{
            searchCloseButton.setVisibility(View.VISIBLE);
        }

        List<Hotline> data = hotUtil.searchHotlines(key.toString().trim());
        searchAdapter.setHotlines(data);
        // The adapter is set again on every call so the list shows the new hotlines.
        searchListView.setAdapter(searchAdapter);
        if(!data.isEmpty()){
            searchListView.setVisibility(View.VISIBLE);
        }else{
            searchListView.setVisibility(View.GONE);
            // The toast appears only for a non-empty key, so clearing the field never reports a
            // missing result.
            if(!key.toString().isEmpty())
                Toast.makeText(this, "找不到\""+key.toString()+"\"的搜索结果", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        TextView name = (TextView)view.findViewById(R.id.searchHotLineTitle);
        TextView callNumber = (TextView)view.findViewById(R.id.searchHotLineContent);
        confirm(name.getText().toString(), callNumber.getText().toString());
    }

    /**
     * The parameters are final because the anonymous callback captures them and uses them later,
     * when the button is pressed.
     */
    void confirm(final String callName, final String callNumber){
        ConfirmTipDialog dialog = ConfirmTipDialog.newInstance("提示", "是否拨打"
                + callNumber + "？", "取 消", getResources().getString(
                        R.string.lable_dial));
        dialog.show(getSupportFragmentManager(), "");
        // The callback is attached after show(). Only the primary button dials and records; the
        // other button does nothing here.
        dialog.setPrimaryCallback(new ClickCallback() {
                    @Override
                    public void Onclick() {
                        hotUtil.dialAndRecord(callName, callNumber,
                                HotLineAcitvity.this);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with text in the search field clears the text instead of leaving. Skipping super in
        // that case keeps the activity open. A second Back, with the field now empty, goes to
        // super as usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && !searchInputEditText.getText().toString().isEmpty()) {
                searchInputEditText.setText("");
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}

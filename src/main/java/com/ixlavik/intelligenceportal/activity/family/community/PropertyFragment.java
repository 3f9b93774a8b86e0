/*
 * Loads property-management details for one community and shows them. onCreateView blanks the
 * views, sends request type 28 with the community id and shows the activity's popup dialog. When
 * the reply comes back, onPostHandle dismisses the dialog and, only for subType 28 on success,
 * setData parses the JSON into a PropertyEntity and init fills the text fields and phone numbers.
 * init also writes a filled copy of the location.html asset to a file and loads it in the WebView
 * to show the position.
 */
package com.ixlavik.intelligenceportal.activity.family.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.PropertyEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ImageStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 物业服务中心Fragment
 */
public class PropertyFragment extends BaseFragment {
    // 物业公司标题
    private TextView textTitle = null;
    // 详细地址
    private TextView textAddress = null;
    // 地理位置
    private WebView webPosition = null;
    // 服务覆盖面积
    private TextView textArea = null;
    // 资质等级
    private TextView textcLevel = null;
    // 电话号码1
    private TextView textPhone1 = null;
    // 电话号码2
    private TextView textPhone2 = null;
    // 保安资质等级
    private TextView textQLevel = null;
    // 社区综合评分
    private TextView textScores = null;
    // 公司描述
    private TextView textDescription = null;

    /**
     * Kept as a field so onCreateView can find views in it and return it.
     */
    private View rootView = null;

    private BaseActivity baseActivity = null;

    private IpHttpManager http;

    private String communityId;

    /**
     * Null until setData parses the reply; init reads it and must only run after that.
     */
    private PropertyEntity property;

    /**
     * The Bundle becomes the fragment's arguments; onCreateView reads "communityid" from it.
     */
    public static PropertyFragment newInstance(Bundle args) {
        PropertyFragment propertyFragment = new PropertyFragment();
        propertyFragment.setArguments(args);
        return propertyFragment;
    }

    /**
     * Fills every view from property; called from setData once per successful reply.
     */
    private void init() {
        textTitle.setText(property.getPropertyName());
        textAddress.setText(property.getAddr());
        textArea.setText(property.getArea());
        textcLevel.setText(property.getcLevel());

        // "a,b" shows two numbers and "a" one; a string of only commas gives length 0 and hides
        // both. Hidden phone views here keep their space (INVISIBLE), unlike the GONE set in
        // onCreateView.
        String[] contacts = property.getContact().split(",");
        if (contacts.length == 1) {
            textPhone1.setText(contacts[0]);
            textPhone1.setVisibility(View.VISIBLE);
            textPhone2.setVisibility(View.INVISIBLE);
        } else if (contacts.length > 1) {
            textPhone1.setText(contacts[0]);
            textPhone2.setText(contacts[1]);
            textPhone1.setVisibility(View.VISIBLE);
            textPhone2.setVisibility(View.VISIBLE);
        } else {
            textPhone1.setVisibility(View.INVISIBLE);
            textPhone2.setVisibility(View.INVISIBLE);
        }
        // 位置
        InputStream is = null;
        // Stays empty if opening the asset fails, since the file path is assigned only after the
        // asset opens.
        String path = "";
        try {
            is = baseActivity.getAssets().open("location.html");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // The file at ImageStore.propertyHtmlPath is overwritten on each call.
            path = ImageStore.propertyHtmlPath;
            FileOutputStream os = new FileOutputStream(new File(path));
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));
            String line = null;
            String html = "";
            while ((line = reader.readLine()) != null) {
                html += line + "\n";
            }
            // A null or non-numeric coordinate throws IOException, which jumps to the catch and
            // hides the WebView.
            html = html.replace("${lat}", coordinate(property.getLatitude())).replace("${lon}",
                    coordinate(property.getLongitude()));
            int height = baseActivity.getResources().getDimensionPixelSize(R.dimen.community_item_h);
            // Width is 1.5 times the community_item_h dimension using integer division: 200 gives
            // 300 by 200, 201 gives 301 by 201.
            html = html.replace("${width}", (height * 3 / 2) + "").replace("${height}", height + "");
            writer.write(html);
            reader.close();
            writer.flush();
            writer.close();
            webPosition.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            webPosition.setVisibility(View.INVISIBLE);
            e.printStackTrace();
        }

        webPosition.getSettings().setJavaScriptEnabled(true);
        webPosition.loadUrl("file://" + path);
        // These fields are set after the map step, and the catch above does not skip them.
        textQLevel.setText(property.getqLevel());
        textScores.setText(property.getScores());
        textDescription.setText(property.getDescription());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.family_community_property, null);
        textTitle = (TextView) rootView.findViewById(R.id.textview_pyc_title);
        textAddress = (TextView) rootView.findViewById(R.id.textview_pychouse_id);
        textArea = (TextView) rootView.findViewById(R.id.textview_area);
        textcLevel = (TextView) rootView.findViewById(R.id.textview_service_level);
        textPhone1 = (TextView) rootView.findViewById(R.id.textview_contact1);
        textPhone2 = (TextView) rootView.findViewById(R.id.textview_contact2);
        textQLevel = (TextView) rootView.findViewById(R.id.textview_qlevel);
        textScores = (TextView) rootView.findViewById(R.id.textview_scores);
        webPosition = (WebView) rootView.findViewById(R.id.property_position);
        textDescription = (TextView) rootView.findViewById(R.id.textview_company_disc);
        textTitle.setText("");
        textAddress.setText("");
        textArea.setText("");
        textcLevel.setText("");
        textPhone1.setVisibility(View.GONE);
        textPhone2.setVisibility(View.GONE);
        textQLevel.setText("");
        textScores.setText("");
        textDescription.setText("");
        // Fetched before the IpHttpManager is built, since it supplies the context and the
        // activity passed in.
        baseActivity = (BaseActivity) getActivity();
        http = new IpHttpManager(baseActivity.getApplicationContext(), mHandler, baseActivity);
        communityId = this.getArguments().getString("communityid");
        Map<String, String> map = new HashMap<String, String>();
        map.put("communityId", communityId);
        // onPostHandle only parses replies whose subType is 28.
        http.httpRequest(28, map);
        if (baseActivity.mPopupDialog != null && !baseActivity.mPopupDialog.isShowing()) {
            baseActivity.mPopupDialog.show();
        }
        return rootView;
    }

    @Override
    protected void onPostHandle(int subType, Object response, boolean success, int errorcode) {
        super.onPostHandle(subType, response, success, errorcode);
        // Dismissed before the success check, so a failed request also clears the dialog.
        if (baseActivity.mPopupDialog != null && baseActivity.mPopupDialog.isShowing()) {
            baseActivity.mPopupDialog.dismiss();
        }
        if (success) {
            switch (subType) {
            case 28:
                setData(response);
                break;

            default:
                break;
            }
        }
    }

    /**
     * Rejects null with its own IOException, since Double.parseDouble(null) throws
     * NullPointerException, which the IOException catch in init would not catch. Valid text is
     * reformatted, e.g. "22" becomes "22.0".
     */
    private static String coordinate(String value) throws IOException {
        if (value == null) {
            throw new IOException("missing coordinate");
        }
        try {
            return String.valueOf(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            throw new IOException("invalid coordinate: " + e.getMessage());
        }
    }

    /**
     * Round-trips the JSONObject through its string form into Gson, then fills the views.
     */
    private void setData(Object o) {
        JSONObject jsonObject = (JSONObject) o;
        property = new Gson().fromJson(jsonObject.toString(), PropertyEntity.class);
        init();
    }

}

/*
 * Loads police-station details for one community and renders them. onCreateView blanks the views,
 * sends request type 27 with the community id and shows the activity's popup dialog. When the
 * reply arrives, onPostHandle dismisses the dialog and, on success, setData parses the JSON into a
 * PoliceStationEntity and init fills the header text, the phone numbers, a map page and one row
 * per officer. The map page is made by copying the location.html asset to a file, filling its
 * placeholders and loading that file in the WebView; tapping an officer's contact view dials the
 * number stored in its tag.
 */
package com.ixlavik.intelligenceportal.activity.family.community;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.family.PoliceEntity;
import com.ixlavik.intelligenceportal.model.family.PoliceStationEntity;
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

public class PoliceFragment extends BaseFragment {
    // 派出所名称
    private TextView textCompanyTitle = null;

    // 工作时间
    private TextView textWorkTime = null;

    // 详细地址
    private TextView textAddress = null;
    // 街道
    private TextView textStreetName = null;
    // 电话号码
    private TextView textPhoneNo1 = null;
    // 电话号码
    private TextView textPhoneNo2 = null;

    /**
     * Shows the generated location page; it is made invisible when the page cannot be built.
     */
    private WebView webPosition = null;

    private LinearLayout layoutPoliceContent = null;

    /**
     * Kept from onCreateView so init can inflate officer rows later, when the reply arrives.
     */
    private LayoutInflater inflater;

    private BaseActivity baseActivity;

    private IpHttpManager http;

    private String communityId;

    /**
     * Null until setData parses the reply, so init must only run after setData.
     */
    private PoliceStationEntity station;

    /**
     * The Bundle becomes the fragment's arguments; onCreateView reads "communityid" from it.
     */
    public static PoliceFragment newInstance(Bundle args) {
        PoliceFragment policeFragment = new PoliceFragment();
        policeFragment.setArguments(args);
        return policeFragment;
    }

    /**
     * Fills every view from station; called from setData once per successful reply.
     */
    private void init() {
        textCompanyTitle.setText(station.getStationName());
        // 工作时间
        textWorkTime.setText(baseActivity.getResources().getString(R.string.work_week_day) + station.getWeekdays());

        textAddress.setText(station.getAddr());

        textStreetName.setText(station.getStreetName());

        // 电话号码
        String[] contacts = station.getContact().split(",");
        // The contact string is split on commas: "a,b" shows both numbers, "a" shows one and hides
        // the second; length 0 only happens for a string made only of commas such as ",". A third
        // or later number is not shown.
        if (contacts.length == 1) {
            textPhoneNo1.setText(contacts[0]);
            textPhoneNo1.setVisibility(View.VISIBLE);
            textPhoneNo2.setVisibility(View.GONE);
        } else if (contacts.length > 1) {
            textPhoneNo1.setText(contacts[0]);
            textPhoneNo2.setText(contacts[1]);
            textPhoneNo1.setVisibility(View.VISIBLE);
            textPhoneNo2.setVisibility(View.VISIBLE);
        } else {
            textPhoneNo1.setVisibility(View.GONE);
            textPhoneNo2.setVisibility(View.GONE);
        }
        // 位置
        InputStream is = null;
        // Stays empty if opening the asset fails, since the file path is assigned only after the
        // asset opens.
        String path = "";
        try {
            is = baseActivity.getAssets().open("location.html");
            // Opened inside the try so a missing asset lands in the catch instead of escaping
            // init.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            path = ImageStore.policeHtmlPath;
            // The file at ImageStore.policeHtmlPath is overwritten each time init runs.
            FileOutputStream os = new FileOutputStream(new File(path));
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));
            String html = "";
            String line;
            // readLine strips line endings, so each line is rejoined with "\n".
            while ((line = reader.readLine()) != null) {
                html += line + "\n";
            }
            // coordinate parses each value as a double and formats it again; a non-numeric value
            // throws IOException, which jumps to the catch and hides the WebView, so the raw text
            // is never written into the page.
            html = html.replace("${lat}", coordinate(station.getLatitude())).replace("${lon}",
                    coordinate(station.getLongitude()));
            int height = baseActivity.getResources().getDimensionPixelSize(R.dimen.community_item_h);
            // Width is 1.5 times the community_item_h dimension in pixels using integer division:
            // 200 gives width 300 and height 200, 201 gives width 301.
            html = html.replace("${width}", (height * 3 / 2) + "").replace("${height}", height + "");
            writer.write(html);
            reader.close();
            writer.flush();
            writer.close();
            // Made visible only after the file has been fully written and closed.
            webPosition.setVisibility(View.VISIBLE);

        } catch (IOException e) {
            webPosition.setVisibility(View.INVISIBLE);
            e.printStackTrace();
        }
        // loadUrl runs whether or not the try succeeded; the visibility set above decides whether
        // the result is seen.
        webPosition.getSettings().setJavaScriptEnabled(true);
        webPosition.loadUrl("file://" + path);

        // Appends one row per officer to layoutPoliceContent, in list order.
        for (int i = 0; i < station.getPolices().size(); i++) {
            final PoliceEntity entity = station.getPolices().get(i);
            View view = inflater.inflate(R.layout.family_community_police_item, null);
            TextView textName = (TextView) view.findViewById(R.id.textview_policename);
            TextView textPosition = (TextView) view.findViewById(R.id.webview_position);
            TextView textAffiType = (TextView) view.findViewById(R.id.police_affitype);
            TextView contact1 = (TextView) view.findViewById(R.id.textview_contact1);
            TextView contact2 = (TextView) view.findViewById(R.id.textview_contact2);
            // One listener for both contact views: it takes the number from the clicked view's tag
            // and starts an ACTION_CALL intent, setting AppFlags.isCalling first.
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppFlags.isCalling = true;
                    String number = (String) v.getTag();
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                    PoliceFragment.this.startActivity(intent);
                }
            };

            // Zero parts hide both contact views, one part hides the second, two or more tag the
            // first two; the tag is the number the listener dials.
            String[] contacts1 = entity.getContact().split(",");
            if (contacts1.length == 0) {
                contact1.setVisibility(View.INVISIBLE);
                contact2.setVisibility(View.INVISIBLE);

            } else if (contacts1.length == 1) {
                contact1.setTag(contacts1[0]);
                contact2.setVisibility(View.INVISIBLE);
            } else {
                contact1.setTag(contacts1[0]);
                contact2.setTag(contacts1[1]);
            }
            contact1.setOnClickListener(listener);
            contact2.setOnClickListener(listener);
            textName.setText(entity.getName());
            textPosition.setText(entity.getPosition());
            textAffiType.setText(entity.getAffiliations());
            layoutPoliceContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Inflates the layout, binds the views, blanks them and starts the request; the data is filled
     * in later by onPostHandle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.family_community_police, null);
        this.inflater = inflater;
        baseActivity = (BaseActivity) getActivity();
        textCompanyTitle = (TextView) mRoot.findViewById(R.id.textview_pungo_title); // 派出所名称
        textStreetName = (TextView) mRoot.findViewById(R.id.textview_streetname);
        textAddress = (TextView) mRoot.findViewById(R.id.textView_pungo_item_address);// 详细地址
        textPhoneNo1 = (TextView) mRoot.findViewById(R.id.textview_pungo_item_phone1);// 电话号码
        textPhoneNo2 = (TextView) mRoot.findViewById(R.id.textview_pungo_item_phone2);// 电话号码
        textWorkTime = (TextView) mRoot.findViewById(R.id.textview_pungo_item_worktime);// 工作时间
        webPosition = (WebView) mRoot.findViewById(R.id.webview_position);
        // Requires arguments set through newInstance with a "communityid" key.
        communityId = this.getArguments().getString("communityid");
        layoutPoliceContent = (LinearLayout) mRoot.findViewById(R.id.layout_policecontent);
        // Cleared so layout placeholder text is not shown before data arrives; both phone views
        // stay gone until init decides.
        textCompanyTitle.setText("");
        textWorkTime.setText("");
        textAddress.setText("");
        textStreetName.setText("");
        textPhoneNo2.setVisibility(View.GONE);
        textPhoneNo1.setVisibility(View.GONE);
        // mHandler from BaseFragment receives the reply, which reaches onPostHandle.
        http = new IpHttpManager(baseActivity.getApplicationContext(), mHandler, baseActivity);
        Map<String, String> map = new HashMap<String, String>();
        map.put("communityId", communityId);
        http.httpRequest(27, map);
        // The dialog belongs to the activity, so it is shown only when not already showing.
        if (baseActivity.mPopupDialog != null && !baseActivity.mPopupDialog.isShowing()) {
            baseActivity.mPopupDialog.show();
        }
        return mRoot;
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
            case 27:
                setData(response);
                break;
            default:
                setData(response);
                break;
            }
        }
    }

    /**
     * Turns a coordinate string into its double form, e.g. "22" becomes "22.0", and turns
     * NumberFormatException into IOException so the one catch in init handles bad values.
     */
    private static String coordinate(String value) throws IOException {
        try {
            return String.valueOf(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            throw new IOException("invalid coordinate: " + e.getMessage());
        }
    }

    /**
     * Round-trips the JSONObject through its string form into Gson to build the entity, then fills
     * the views.
     */
    private void setData(Object o) {
        JSONObject jsonObject = (JSONObject) o;
        station = new Gson().fromJson(jsonObject.toString(), PoliceStationEntity.class);
        init();
    }

}

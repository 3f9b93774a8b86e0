/*
 * Shows one community's service center: its name, street, hours and address, up to two tappable
 * phone numbers, a map page and a list of publications. onCreateView blanks the fields, sends
 * request 26 with the community id and shows the activity's popup dialog. onPostHandle closes that
 * dialog, and on success setData turns the JSON into a ServiceCenterEntity and init fills the
 * views. The map is a local HTML file built from an asset template with the center's coordinates
 * filled in. Each publication row carries its index as a tag so PublicationOnClickListener can
 * look the entity up again.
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
import com.baidu.mapapi.map.MapView;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.family.PublicationEntity;
import com.ixlavik.intelligenceportal.model.family.ServiceCenterEntity;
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

import org.json.JSONObject;

public class ServiceCenterFragment extends BaseFragment {

	/**
	 * Package-visible, together with serviceCenterEntity, because PublicationOnClickListener reads
	 * both.
	 */
	BaseActivity baseActivity;
	private MapView mapView;
	private WebView webPosition;
	private TextView textServiceTitle, textStreet, textAddress, textWorkTime;
	TextView textPhone1, textPhone2;

	/**
	 * Null until request 26 succeeds; init and the row listener rely on it being set.
	 */
	ServiceCenterEntity serviceCenterEntity;
	private IpHttpManager http;
	private String communityId;
	private LinearLayout layoutServicePublicContnet;
	private LayoutInflater inflater;

	public static ServiceCenterFragment newInstance(Bundle args) {
		ServiceCenterFragment f = new ServiceCenterFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.serviecenterlayout, null);
		this.inflater = inflater;
		baseActivity = (BaseActivity) getActivity();
		textServiceTitle = (TextView) view.findViewById(R.id.text_servicetitle);
		textStreet = (TextView) view.findViewById(R.id.text_street);
		textWorkTime = (TextView) view.findViewById(R.id.text_worktime);
		textPhone1 = (TextView) view.findViewById(R.id.text_phone1);
		textPhone2 = (TextView) view.findViewById(R.id.text_phone2);
		textAddress = (TextView) view.findViewById(R.id.text_address);
		webPosition = (WebView) view.findViewById(R.id.mapView);

		Bundle b = getArguments();
		// The argument key is "communityid", while the request parameter below is named
		// "communityId".
		communityId = b.getString("communityid");

		// The fields start blank and both phone lines stay hidden until the response arrives.
		textServiceTitle.setText("");
		textStreet.setText("");
		textWorkTime.setText("");
		textPhone1.setVisibility(View.GONE);
		textPhone2.setVisibility(View.GONE);
		textAddress.setText("");
		layoutServicePublicContnet = (LinearLayout) view
				.findViewById(R.id.layoutServicePublicContnet);
		http = new IpHttpManager(baseActivity.getApplicationContext(),
				mHandler, baseActivity);
		HashMap<String, String> parames = new HashMap<String, String>();
		parames.put("communityId", communityId);
		// request the community service center
		http.httpRequest(26, parames);

		// The dialog belongs to the activity; onPostHandle dismisses it after any response,
		// successful or not.
		if (baseActivity.mPopupDialog != null
				&& !baseActivity.mPopupDialog.isShowing())
			baseActivity.mPopupDialog.show();
		return view;
	}

	private void init() {
		textServiceTitle.setText(serviceCenterEntity.getServiceName());
		textStreet.setText(serviceCenterEntity.getStreetName());
		textWorkTime.setText(serviceCenterEntity.getWeekdays());
		// Cleared first so that a repeated init does not append a second copy of the publication
		// rows.
		layoutServicePublicContnet.removeAllViews();
		textAddress.setText(baseActivity.getResources().getString(R.string.service_address)
				+ serviceCenterEntity.getAddr());
		String tempContent = serviceCenterEntity.getContact();
		// Numbers are comma-separated and at most two are shown, so "a,b,c" shows a and b. An
		// empty contact still splits into one empty entry, so the first phone view becomes visible
		// with no text; only a string of commas such as "," splits into nothing and hides both.
		String[] contacts = tempContent.split(",");
		if (contacts.length == 1) {
			textPhone1.setText(contacts[0]);
			textPhone1.setVisibility(View.VISIBLE);
			textPhone2.setVisibility(View.GONE);
		} else if (contacts.length > 1) {
			textPhone1.setText(contacts[0]);
			textPhone2.setText(contacts[1]);
			textPhone1.setVisibility(View.VISIBLE);
			textPhone2.setVisibility(View.VISIBLE);
		} else {
			textPhone1.setVisibility(View.GONE);
			textPhone2.setVisibility(View.GONE);
		}
		// One listener serves both phone views; it sets AppFlags.callingPhone before placing the
		// call and dials whatever text the view holds when tapped.
		View.OnClickListener phoneClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.equals(textPhone1)) {
					AppFlags.callingPhone = true;
					Intent phoneIntent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + textPhone1.getText()));
					startActivity(phoneIntent);
				} else if (v.equals(textPhone2)) {
					AppFlags.callingPhone = true;
					Intent phoneIntent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + textPhone2.getText()));
					startActivity(phoneIntent);
				}
			}
		};
		// Stays empty if opening the asset throws, since the output path is assigned only after
		// the open succeeds.
		String filePosition = "";
		try {
			InputStream in = baseActivity.getAssets().open("location.html");
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in));
			filePosition = ImageStore.serviceCenterHtmlPath;
			FileOutputStream fos = new FileOutputStream(
					new File(filePosition));
			BufferedWriter wr = new BufferedWriter(
					new OutputStreamWriter(fos));

			String line = "";
			String total = "";
			// readLine strips line endings, so each one is added back to keep the template's lines
			// intact.
			while ((line = reader.readLine()) != null) {
				total += line + "\n";
			}
			// fill the map page template with the center's coordinates
			wr.write(total.replace("${lat}", coordinate(serviceCenterEntity.getLatitude()))
					.replace("${lon}", coordinate(serviceCenterEntity.getLongitude())));
			reader.close();
			wr.flush();
			wr.close();
			// The map view is visible only if reading and writing finished; on an IOException it
			// is made invisible instead.
			webPosition.setVisibility(View.VISIBLE);
		} catch (IOException e) {
			webPosition.setVisibility(View.INVISIBLE);
			e.printStackTrace();
		}
		// JavaScript is switched on before loading so the local page's scripts can run.
		webPosition.getSettings().setJavaScriptEnabled(true);
		webPosition.loadUrl("file://" + filePosition);

		textPhone1.setOnClickListener(phoneClickListener);
		textPhone2.setOnClickListener(phoneClickListener);
		PublicationOnClickListener f = new PublicationOnClickListener(this);
		for (int i = 0; i < serviceCenterEntity.getPublications().size(); i++) {

			PublicationEntity publication = serviceCenterEntity
					.getPublications().get(i);
			View view = inflater.inflate(R.layout.activity_community_public, null);
			TextView textPublicTitle = (TextView) view
					.findViewById(R.id.text_public_title);
			TextView textPublicTitleInfo = (TextView) view
					.findViewById(R.id.text_public_title_info);
			textPublicTitle.setText(publication.getTitle());
			textPublicTitleInfo.setText(publication.getContent());

			// Every row shares one listener; the Integer tag set next is the index it uses to find
			// the publication.
			view.setOnClickListener(f);
			view.setTag(Integer.valueOf(i));
			// A divider goes before every row except the first, so n rows get n-1 dividers.
			if (i != 0) {
				View grayLine = inflater.inflate(
						R.layout.btn_divid_liner, null);
				layoutServicePublicContnet.addView(
						grayLine,
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								getResources().getDimensionPixelSize(
										R.dimen.divid_gray_line_height)));
			}
			// A one-row list gets the single-item background; otherwise the first row and the
			// middle rows get their own backgrounds.
			if (serviceCenterEntity.getPublications().size() == 1) {
				view.setBackgroundResource(R.drawable.btn_list_unique_bg);
			} else if (i == 0) {
				view.setBackgroundResource(R.drawable.btn_list_upper_bg);

			} else if (i == serviceCenterEntity.getPublications().size() - 1) {
				view.setBackgroundResource(R.drawable.btn_list_upper_bg);

			} else {
				view.setBackgroundResource(R.drawable.btn_list_middle_bg);
			}
			layoutServicePublicContnet.addView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(
									R.dimen.public_liner_layout_mean_height)));
		}

	}

	/**
	 * Only a successful request 26 updates the screen; a failure just closes the dialog after the
	 * base implementation runs.
	 */
	@Override
	protected void onPostHandle(int requestCode, Object resObj,
			boolean isSuccess, int errorType) {
		super.onPostHandle(requestCode, resObj, isSuccess, errorType);
		if (baseActivity.mPopupDialog != null
				&& baseActivity.mPopupDialog.isShowing())
			baseActivity.mPopupDialog.dismiss();
		if (isSuccess) {
			switch (requestCode) {
			case 26:
				setData(resObj);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Passes a coordinate into the page only if Double.parseDouble accepts it after trimming, and
	 * otherwise uses an empty string: " 31.2 " gives "31.2", while "abc" or null gives "". Forms
	 * such as "1e3" or "NaN" also parse and pass through.
	 */
	private static String coordinate(String value) {
		if (value == null) {
			return "";
		}
		String trimmed = value.trim();
		try {
			Double.parseDouble(trimmed);
			return trimmed;
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * The response is cast to JSONObject and serialized again so that Gson can map the whole body
	 * onto ServiceCenterEntity before init redraws.
	 */
	private void setData(Object resObj) {
		JSONObject jsObj = (JSONObject) resObj;
		Gson gson = new Gson();
		serviceCenterEntity = gson.fromJson(jsObj.toString(),
				ServiceCenterEntity.class);
		init();
	}
}

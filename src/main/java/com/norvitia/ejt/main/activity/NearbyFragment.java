/*
 * Shows the nearby menu screen and turns a tap on any of its tiles into the launch of a nearby
 * screen. onCreateView inflates the layout, and initView finds the eight tiles and registers the
 * fragment itself as their click listener, so every tap reaches onClick, which picks the target by
 * view id. The realtimebus tile opens NearbyBusSiteActivity with no extras. The seven other tiles
 * all open NearbyPoiActivity and differ only in the integer put under the "SearchType" key.
 */
package com.norvitia.ejt.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvitia.ejt.R;
import com.norvitia.ejt.nearby.activity.NearbyBusSiteActivity;
import com.norvitia.ejt.nearby.activity.NearbyPoiActivity;

public class NearbyFragment extends Fragment implements OnClickListener {

	private View view;
	/**
	 * Tiles of the inflated layout; each is assigned in initView and used only there to attach
	 * this fragment as its click listener.
	 */
	private RelativeLayout realtimebus,rl_traffichub,rl_coachticketsite,rl_trainticketsite,rl_planticketsite,rl_checkpoint,rl_tollstation;

	/**
	 * Holds the inflater handed to onCreateView; it is used only in that call.
	 */
	private LayoutInflater inflater;
	
	private RelativeLayout search_bicycle;
	
	@Override
	public View onCreateView(LayoutInflater inflaterview, ViewGroup container,
			Bundle savedInstanceState) {
		inflater = inflaterview;
		// Inflated without a parent, so the view is not attached here; the fragment framework adds
		// the returned view to the container.
		view = inflater.inflate(R.layout.ejt_view_nearby, null);
		// Must follow inflation, because initView looks every tile up inside view and would find
		// nothing earlier.
		initView();
		return view;
	}
	
	private void initView() {
		rl_traffichub = (RelativeLayout) view.findViewById(R.id.rl_traffichub);
		rl_coachticketsite = (RelativeLayout) view.findViewById(R.id.rl_coachticketsite);
		rl_trainticketsite = (RelativeLayout) view.findViewById(R.id.rl_trainticketsite);
		rl_planticketsite = (RelativeLayout) view.findViewById(R.id.rl_planticketsite);
		rl_checkpoint = (RelativeLayout) view.findViewById(R.id.rl_checkpoint);
		rl_tollstation = (RelativeLayout) view.findViewById(R.id.rl_tollstation);
		rl_traffichub.setOnClickListener(this);
		rl_coachticketsite.setOnClickListener(this);
		rl_trainticketsite.setOnClickListener(this);
		rl_planticketsite.setOnClickListener(this);
		rl_checkpoint.setOnClickListener(this);
		rl_tollstation.setOnClickListener(this);
		search_bicycle = (RelativeLayout) view.findViewById(R.id.search_bicycle);
		search_bicycle.setOnClickListener(this);
		realtimebus = (RelativeLayout) view.findViewById(R.id.realtimebus);
		realtimebus.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Ids are compared one after another; a view whose id matches none of the eight tiles
		// starts nothing.
		if (v.getId() == R.id.realtimebus) {
			Intent allcomptetionintent=new Intent(getActivity(),NearbyBusSiteActivity.class);
			startActivity(allcomptetionintent);
		}else if (v.getId()==R.id.search_bicycle) {
			Intent intent_poi = new Intent(this.getActivity(),NearbyPoiActivity.class);
			Bundle searchtype = new Bundle();
			// This is the only extra NearbyPoiActivity gets from here, and each branch passes its
			// own distinct value. A new tile needs a new branch with its own value, plus a
			// listener registration in initView.
			searchtype.putInt("SearchType", 1000001);
			intent_poi.putExtras(searchtype);
			startActivity(intent_poi);
	    }else if (v.getId()==R.id.rl_traffichub) {
	    	Intent intent_poi = new Intent(this.getActivity(),NearbyPoiActivity.class);
			Bundle searchtype = new Bundle();
			searchtype.putInt("SearchType", 1000006);
			intent_poi.putExtras(searchtype);
			startActivity(intent_poi);
		}else if (v.getId()==R.id.rl_coachticketsite) {
			Intent intent_poi = new Intent(this.getActivity(),NearbyPoiActivity.class);
			Bundle searchtype = new Bundle();
			searchtype.putInt("SearchType", 1000007);
			intent_poi.putExtras(searchtype);
			startActivity(intent_poi);
		}else if (v.getId()==R.id.rl_trainticketsite) {
			Intent intent_poi = new Intent(this.getActivity(),NearbyPoiActivity.class);
				Bundle searchtype = new Bundle();
				searchtype.putInt("SearchType",  1000008);
				intent_poi.putExtras(searchtype);
				startActivity(intent_poi);
		}else if (v.getId()==R.id.rl_planticketsite) {
			Intent intent_poi = new Intent(this.getActivity(),NearbyPoiActivity.class);
				Bundle searchtype = new Bundle();
				searchtype.putInt("SearchType",  1000009);
				intent_poi.putExtras(searchtype);
				startActivity(intent_poi);
		}else if (v.getId()==R.id.rl_checkpoint) {
			Intent intent_poi = new Intent(this.getActivity(),NearbyPoiActivity.class);
			Bundle searchtype = new Bundle();
			searchtype.putInt("SearchType",  1000010);
			intent_poi.putExtras(searchtype);
			startActivity(intent_poi);
		}else if (v.getId()==R.id.rl_tollstation) {
			Intent intent_poi = new Intent(this.getActivity(),NearbyPoiActivity.class);
			Bundle searchtype = new Bundle();
			searchtype.putInt("SearchType",  1000011);
			intent_poi.putExtras(searchtype);
			startActivity(intent_poi);
		}
	}
}

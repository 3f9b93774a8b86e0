package com.norvitia.ejt.service.poisearch.activity;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MyOnGetRoutePlanResultListener implements OnGetRoutePlanResultListener {
	final MapViewFragment fragment;
	MyOnGetRoutePlanResultListener(MapViewFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// A null or failed walking result leaves the panels and the map unchanged.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			
		} else {
			if(fragment.mBundle.getInt("searchtype")==1000002&&!fragment.noTransit&&
					result.getRouteLines().get(0).getDistance()>1000){//公交换乘
				// Resets the plan index before the new transit query; coordinates are passed as
				// bundle strings, start longitude and latitude first, then the end point.
				fragment.planindex=0;
				fragment.blController.queryTrasit(fragment.mBundle.getString("lng1"),
						fragment.mBundle.getString("lat1"), fragment.mBundle.getString("lng2"),
						fragment.mBundle.getString("lat2"),"2");
			}
			else{
				ImageView imageView = (ImageView) fragment.view.findViewById(R.id.routetype);
				// Replaces any earlier click listener on the route-type icon with one that does
				// nothing.
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						
					}
				});
				imageView.setImageResource(R.drawable.ejt_rout_walk_p);
				TextView tv_name = (TextView) fragment.view.findViewById(R.id.tv_name);
				TextView tv_addr = (TextView) fragment.view.findViewById(R.id.tv_addr);
				// Picks which panel to reveal from the fragment's searchtype. Values not listed,
				// such as 1000013's sibling types, fall through to default and only get the shared
				// labels below.
				switch (fragment.searchtype) {
				case 1000000:
					fragment.ordinaryview.setVisibility(View.VISIBLE);
					tv_name.setText(fragment.mBundle.getString("ename"));
					tv_addr.setText(fragment.mBundle.getString("addr"));
					break;
				case 1000002:
					fragment.ordinaryview.setVisibility(View.VISIBLE);
					tv_name.setText(fragment.nBusstop.getSitename());
					// The fragment itself handles taps on the detail row.
					fragment.ll_showdetail.setOnClickListener(fragment);
					break;
				case 1000003:
					fragment.buslineview.setVisibility(View.VISIBLE);
					break;
				case 1000004:
					fragment.layout_rout.setVisibility(View.VISIBLE);
					TextView tv_plan=(TextView) fragment.layout_rout.findViewById(R.id.tv_plan);
					TextView tv_time=(TextView) fragment.layout_rout.findViewById(R.id.tv_time);
					TextView tv_dist=(TextView) fragment.layout_rout.findViewById(R.id.tv_dist);
					StringBuilder builder = new StringBuilder();
					List<WalkingRouteLine.WalkingStep> data=new ArrayList<WalkingRouteLine.WalkingStep>();
					int length=result.getRouteLines().get(0).getAllStep().size();
					for(int i=0;i<length;i++){
						WalkingRouteLine.WalkingStep mWalkStep = result.getRouteLines().get(0).getAllStep().get(i);
						if(mWalkStep.getInstructions().indexOf("进入")>0){
							builder.append(mWalkStep.getInstructions().substring(
									mWalkStep.getInstructions().indexOf("进入")+2, mWalkStep.getInstructions().length()));
							builder.append(">");
						}
						data.add(mWalkStep);
					}
					CharSequence cs = builder.toString();
					SpannableStringBuilder style = new SpannableStringBuilder(cs);
					// Each ">" in the summary is drawn as a right-arrow image over that one
					// character. For example, "A路>B路>" shows two arrows.
					Pattern mpattern = Pattern.compile(">");
					Matcher matcher = mpattern.matcher(cs);
					Drawable drawable = fragment.getActivity().getResources().getDrawable(R.drawable.ejt_arrow_right);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					while (matcher.find()) {
						style.setSpan(new ImageSpan(drawable), matcher.start(), matcher.start() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					tv_plan.setText(style);
					if (data.size() > 0) {
						int duration_time = result.getRouteLines().get(0).getDuration();
						String t = "";
						String sub;
						SpannableString ss;
						// Duration is in seconds. Under 60 shows seconds; 60 to 3600 inclusive
						// shows whole minutes, so 3600 reads "60分钟". Only the leading number is
						// coloured.
						if (duration_time < 60) {
							t = duration_time + "秒";
							sub = duration_time + "";
							ss = new SpannableString(t);
							ss.setSpan(
									new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.ejt_orange)), 
									0, sub.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tv_time.setText(ss);
						} else if (duration_time >= 60 && duration_time <= 3600) {
							t = duration_time/60 + "分钟";
							sub = duration_time/60 + "";
							ss = new SpannableString(t);
							ss.setSpan(
									new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.ejt_orange)), 
									0, sub.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tv_time.setText(ss);
						} else if (duration_time > 3600) {
							// For example, 4000 s gives a = "1" and (4000 − 3600) / 60 = 6, so the
							// text is "1小时6分钟". The spans cover index 0 to 1 and 3 to 4, because
							// "小时" is two characters.
							String a = duration_time/3600 + "";
							t =  duration_time/3600 + "小时"+(duration_time - duration_time/3600*3600)/60+"分钟";
							String b= "";
							b=((duration_time - duration_time/3600*3600)/60)+"";
							ss = new SpannableString(t);
							ss.setSpan(
									new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.ejt_orange)), 
									0, a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(
									new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.ejt_orange)), 
									a.length() + 2, a.length() + 2 + b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tv_time.setText(ss);
						}	
						// Distance is a float in metres. For example, 1500 becomes "1.5公里", while
						// 800 becomes "800.0米" because float concatenation keeps ".0". Exactly
						// 1000 stays in metres.
						float distance = result.getRouteLines().get(0).getDistance();
						String distanceText = "";
						String distanceDigits = "";
						if (distance > 1000) {
							distance = distance / 1000;
							distanceText = distance + "公里";
							distanceDigits = distance + "";
						} else {
							distanceText = distance + "米";
							distanceDigits = distance + "";
						}
						ss = new SpannableString(distanceText);
						ss.setSpan(
								new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.ejt_orange)), 
								0, distanceDigits.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tv_dist.setText(ss);
					} else {
						// 无步行路段时不再绘制路线
						return;
					}
					break;
				case 1000013:
					fragment.layout_rout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				// Runs for every search type except the empty-step return above. It fills the
				// shared time and distance labels with the same formatting as the 1000004 panel.
				TextView distance = (TextView) fragment.view.findViewById(R.id.tv_distance);
				TextView plantime = (TextView) fragment.view.findViewById(R.id.tv_plantime);
				int duration_time = result.getRouteLines().get(0).getDuration();
				String s = "";
				String sub = "";
				SpannableString ss;
				if (duration_time < 60) {
					s = duration_time + "秒";
					sub = duration_time + "";
					ss = new SpannableString(s);
					ss.setSpan(
							new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.ejt_orange)), 
							0, sub.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					plantime.setText(ss);
				} else if (duration_time >= 60 && duration_time <= 3600) {
					s = duration_time/60 + "分钟";
					sub = duration_time/60 + "";
					ss = new SpannableString(s);
					ss.setSpan(
							new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.ejt_orange)), 
							0, sub.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					plantime.setText(ss);
				} else if (duration_time > 3600) {
					String a = duration_time/3600 + "";
					s =  duration_time/3600 + "小时"+(duration_time - duration_time/3600*3600)/60+"分钟";
					String b= "";
					b=((duration_time - duration_time/3600*3600)/60)+"";
					ss = new SpannableString(s);
					ss.setSpan(
							new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.ejt_orange)), 
							0, a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(
							new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.ejt_orange)), 
							a.length() + 2, a.length() + 2 + b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					plantime.setText(ss);
				}// 规划时间
				float walk_distance = result.getRouteLines().get(0).getDistance();
				String walkstr = "";
				String walksub = "";
				if (walk_distance > 1000) {
					walk_distance = walk_distance / 1000;
					walkstr = walk_distance + "公里";
					walksub = walk_distance + "";
				} else {
					walkstr = walk_distance + "米";
					walksub = walk_distance + "";
				}
				ss = new SpannableString(walkstr);
				ss.setSpan(
						new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.ejt_orange)), 
						0, walksub.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				distance.setText(ss);// 步行距离
				// The camera first jumps to the route's terminal; zoomToSpan after addToMap then
				// refits the view to the whole drawn line. setData must precede addToMap.
				MapStatusUpdate su = MapStatusUpdateFactory.newLatLng(result.getRouteLines().get(0).getTerminal().getLocation());
				fragment.mBaiduMap.setMapStatus(su);
				WalkingRouteOverlay overlay = new WalkingRouteOverlay(fragment.mBaiduMap);
				// Marker taps now go to this overlay, replacing any listener set by an earlier
				// route.
				fragment.mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// When transit planning fails or returns nothing, a walking search is started instead. Its
		// start is the location saved by MyLocationListener and its end is the bus stop, built as
		// LatLng(latitude, longitude). The stop's coordinate strings must parse as doubles, or
		// parseDouble throws.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			PlanNode stNode = PlanNode.withLocation(MainApplication.mLatLng);
			PlanNode enNode =  PlanNode.withLocation(new LatLng(Double.parseDouble(fragment.nBusstop.getBlatitude()), Double.parseDouble(fragment.nBusstop.getBlongitude())));
			fragment.mMKSearch.walkingSearch((new WalkingRoutePlanOption())
					.from(stNode).to(enNode));
		} else {
			// Switches the route-type icon to the bus image and installs a click listener that
			// does nothing.
			ImageView imageView = (ImageView) fragment.view.findViewById(R.id.routetype);
			imageView.setImageResource(R.drawable.ejt_rout_bus_p);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
			TextView tv_name = (TextView) fragment.view.findViewById(R.id.tv_name);
			TextView tv_addr = (TextView) fragment.view.findViewById(R.id.tv_addr);
			// Unlike the walking branch, 1000000 here only sets the texts without revealing
			// ordinaryview, and 1000003 falls to default.
			switch (fragment.searchtype) {
			case 1000000:
				tv_name.setText(fragment.mBundle.getString("ename"));
				tv_addr.setText(fragment.mBundle.getString("addr"));
				break;
			case 1000002:
				fragment.ordinaryview.setVisibility(View.VISIBLE);
				tv_name.setText(fragment.nBusstop.getSitename());
				fragment.ll_showdetail.setOnClickListener(fragment);
				break;
			case 1000004:
				fragment.layout_rout.setVisibility(View.VISIBLE);
				break;
			case 1000013:
				fragment.layout_rout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			TextView distance = (TextView) fragment.view.findViewById(R.id.tv_distance);
			TextView plantime = (TextView) fragment.view.findViewById(R.id.tv_plantime);
			// Uses the same seconds, minutes and hours-plus-minutes breakpoints as the walking
			// branch, but produces plain, uncoloured text.
			int duration = result.getRouteLines().get(0).getDuration();
			String s = "";
			if (duration < 60) {
				s = (duration) + "秒";
			} else if (duration >= 60 && duration <= 3600) {
				s = duration / 60 + "分钟";
			} else if (duration > 3600) {
				int h = duration / 3600;
				int m = (duration - h * 3600) / 60;
				s = h + "小时" + m + "分钟";
			}
			String sc = "";
			float walk_distance = result.getRouteLines().get(0).getDistance();
			if (walk_distance > 1000) {
				walk_distance = walk_distance / 1000;
				sc = walk_distance + "公里";
			} else {
				sc = walk_distance + "米";
			}
			distance.setText(sc);
			plantime.setText(s);
			MapStatusUpdate su = MapStatusUpdateFactory.newLatLng(result.getRouteLines().get(0).getTerminal().getLocation());
			fragment.mBaiduMap.setMapStatus(su);
			TransitRouteOverlay overlay = new TransitRouteOverlay(fragment.mBaiduMap);
			fragment.mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * Driving results are accepted and discarded.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {}
}

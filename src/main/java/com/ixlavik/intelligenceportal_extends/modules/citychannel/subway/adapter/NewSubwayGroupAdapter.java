/*
 * Renders one subway line as a vertical strip of stations in a ListView, with different drawables
 * for the chosen station, for stations ordered before it and for transfer stations. The
 * constructor scans the list once to find the chosen station's order number, and getView compares
 * each row's order against it. The first and last rows get start and end caps instead of the
 * middle line segment. Rows are recycled through a NewSubwayGroupViewHold stored in the view tag.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySite;

import java.util.List;

public class NewSubwayGroupAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<SubwaySite> siteList;
	// 当前车站的顺序
	private Integer orderIndex;
	/**
	 * Station to highlight. Rows are matched to it by exact string equality, so every row with
	 * this name is styled as current.
	 */
	private String siteName;
	
	public NewSubwayGroupAdapter(Context context,List<SubwaySite> SiteList,String siteName){
		this.mContext=context;
		this.siteName=siteName;
		this.siteList=SiteList;
		orderIndex = 0;
		// Takes the order of the first site whose name equals siteName. If none matches,
		// orderIndex stays 0, and then only rows with a negative order count as passed. A
		// non-numeric order string throws NumberFormatException from the constructor.
		for(int i=0; i<SiteList.size(); i++){
			if(SiteList.get(i).getSiteName().equals(siteName)){
				orderIndex = Integer.parseInt(SiteList.get(i).getSiteOrder());
				break ;
			}
		}
	}
	
	@Override
	public int getCount() {
		return siteList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewSubwayGroupViewHold hold;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.city_subway_point_item, null);
			hold = new NewSubwayGroupViewHold(this);
			hold.point_line_start = (RelativeLayout) convertView.findViewById(R.id.point_line_start);
			hold.point_line = (RelativeLayout) convertView.findViewById(R.id.point_line);
			hold.point_function = (LinearLayout) convertView.findViewById(R.id.point_function);
			hold.point_name = (TextView) convertView.findViewById(R.id.point_name);
			hold.point_line_up = (ImageView) convertView.findViewById(R.id.point_line_up);
			hold.point_line_down = (ImageView) convertView.findViewById(R.id.point_line_down);
			hold.point_circle = (ImageView) convertView.findViewById(R.id.point_circle);
			hold.point_start_up = (ImageView) convertView.findViewById(R.id.point_start_up);
			hold.point_start_down = (ImageView) convertView.findViewById(R.id.point_start_down);
			hold.point_start = (ImageView) convertView.findViewById(R.id.point_start);
			hold.arrow_subway = (ImageView) convertView.findViewById(R.id.arrow_subway);
			convertView.setTag(hold);
		} else {
			hold = (NewSubwayGroupViewHold) convertView.getTag();
		}
		
		SubwaySite entity = siteList.get(position);
		// Reset every styled part to the plain state first. A recycled row may still carry the
		// highlight, passed or endpoint styling of the site it showed before.
		hold.point_line_start.setVisibility(View.INVISIBLE);
		hold.point_line.setVisibility(View.VISIBLE);
		hold.point_line_up.setBackgroundResource(R.drawable.extends_subway_line);
		hold.point_circle.setBackgroundResource(R.drawable.extends_subway_point_0);
		hold.point_line_down.setBackgroundResource(R.drawable.extends_subway_line);

		// Current station: plain line segments, the point_5 circle and the highlight text colour.
		if(entity.getSiteName().equals(siteName)){
			hold.point_line_start.setVisibility(View.INVISIBLE);
			hold.point_line.setVisibility(View.VISIBLE);
			hold.point_line_up.setBackgroundResource(R.drawable.extends_subway_line);
			hold.point_circle.setBackgroundResource(R.drawable.extends_subway_point_5);
			hold.point_line_down.setBackgroundResource(R.drawable.extends_subway_line);
			hold.point_name.setTextColor(mContext.getResources().getColor(R.color.extends_highlight_text));
		} else {
			// Stations whose order is below the current one get passed segments and point_4. For
			// example, with orderIndex 5, a site order of 3 takes this branch and an order of 7
			// stays plain. Text colour is set on both branches so a reused row never keeps the
			// highlight colour.
			if(orderIndex>Integer.parseInt(entity.getSiteOrder())){
				hold.point_line_start.setVisibility(View.INVISIBLE);
				hold.point_line.setVisibility(View.VISIBLE);
				hold.point_line_up.setBackgroundResource(R.drawable.extends_subway_line_passed);
				hold.point_circle.setBackgroundResource(R.drawable.extends_subway_point_4);
				hold.point_line_down.setBackgroundResource(R.drawable.extends_subway_line_passed);
			}
			hold.point_name.setTextColor(mContext.getResources().getColor(R.color.blue_light));
		}
		// Transfer stations override the circle chosen above. A current transfer gets point_1 and
		// keeps the highlight text set earlier. One ordered before the current station gets
		// point_2 with passed segments. Any other transfer gets point_1 on plain segments.
		if(entity.getIsTransit().equals("1")){
			hold.point_line_start.setVisibility(View.INVISIBLE);
			hold.point_line.setVisibility(View.VISIBLE);
			hold.point_line_up.setBackgroundResource(R.drawable.extends_subway_line);
			hold.point_circle.setBackgroundResource(R.drawable.extends_subway_point_1);
			hold.point_line_down.setBackgroundResource(R.drawable.extends_subway_line);
			if(entity.getSiteName().equals(siteName)){
				hold.point_line_up.setBackgroundResource(R.drawable.extends_subway_line);
				hold.point_circle.setBackgroundResource(R.drawable.extends_subway_point_1);
				hold.point_line_down.setBackgroundResource(R.drawable.extends_subway_line);
			} else {
				if(orderIndex>Integer.parseInt(entity.getSiteOrder())){
					hold.point_line_up.setBackgroundResource(R.drawable.extends_subway_line_passed);
					hold.point_circle.setBackgroundResource(R.drawable.extends_subway_point_2);
					hold.point_line_down.setBackgroundResource(R.drawable.extends_subway_line_passed);
				}
			}
		}
		// Line ends swap the middle segment for the start block: index 0 shows point_6 with only
		// the lower stub, and the last index shows point_3 with only the upper stub. A one-row
		// list takes only the first branch. The circle set above stays on the now invisible
		// point_line.
		if(position==0){
			hold.point_line_start.setVisibility(View.VISIBLE);
			hold.point_line.setVisibility(View.INVISIBLE);
			hold.point_start.setBackgroundResource(R.drawable.extends_subway_point_6);
			hold.point_start_up.setVisibility(View.INVISIBLE);
			hold.point_start_down.setVisibility(View.VISIBLE);
		} else if(position==siteList.size()-1){
			hold.point_line_start.setVisibility(View.VISIBLE);
			hold.point_line.setVisibility(View.INVISIBLE);
			hold.point_start.setBackgroundResource(R.drawable.extends_subway_point_3);
			hold.point_start_up.setVisibility(View.VISIBLE);
			hold.point_start_down.setVisibility(View.INVISIBLE);
		}
		hold.point_name.setText(entity.getSiteName());
		// Facility icons and the arrow are always hidden in this list.
		hold.point_function.setVisibility(View.GONE);
		hold.arrow_subway.setVisibility(View.GONE);
		
		return convertView;
	}

	
}

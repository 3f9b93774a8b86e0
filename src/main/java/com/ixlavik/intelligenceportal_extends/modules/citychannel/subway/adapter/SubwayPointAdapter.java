/*
 * Binds a list of SubwaySite records to the rows of a station list, one row per site, in list
 * order. getView inflates the row layout only when no recycled view is given and keeps its child
 * views in a SubWayViewHold attached as the view's tag. It then sets the track graphics from the
 * site's transit flag and its position (first or last). It shows or hides the facility icons
 * depending on the detail flag, and writes the site name.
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
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.List;

public class SubwayPointAdapter extends BaseAdapter
{
    /**
     * Kept by reference, not copied, so getCount and getView read the caller's list as it is at
     * each call.
     */
    private List<SubwaySite> subwayPoint;

    private Context mContext;

    private IpHttpManager http;

    /**
     * When true, the facility icon strip is hidden for every row; when false, each icon follows
     * its own site flag.
     */
    private boolean isDeatil;

    public SubwayPointAdapter(Context c, List<SubwaySite> point,
            IpHttpManager http, boolean isDeatil)
    {
        this.subwayPoint = point;
        this.http = http;
        this.mContext = c;
        this.isDeatil = isDeatil;
    };

    @Override
    public int getCount()
    {
        return subwayPoint.size();
    }

    @Override
    public Object getItem(int position)
    {

        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SubWayViewHold hold;
        // A null convertView means no recycled row is available, so the layout is inflated and
        // each child view is looked up once; otherwise the holder stored in the tag is reused.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.citychannel_subway_detail_point_item, null);
            hold = new SubWayViewHold(this);
            hold.point_line_start = (RelativeLayout) convertView
                    .findViewById(R.id.point_line_start);
            hold.point_line = (RelativeLayout) convertView
                    .findViewById(R.id.point_line);
            hold.point_function = (LinearLayout) convertView
                    .findViewById(R.id.point_function);
            hold.point_name = (TextView) convertView
                    .findViewById(R.id.point_name);
            hold.point_circle = (ImageView) convertView
                    .findViewById(R.id.point_circle);
            hold.point_start_up = (ImageView) convertView
                    .findViewById(R.id.point_start_up);
            hold.point_start_down = (ImageView) convertView
                    .findViewById(R.id.point_start_down);
            hold.point_start = (ImageView) convertView
                    .findViewById(R.id.point_start);
            hold.ico_shop = (ImageView) convertView.findViewById(R.id.ico_shop);
            hold.ico_cash = (ImageView) convertView.findViewById(R.id.ico_cash);
            hold.ico_atm = (ImageView) convertView.findViewById(R.id.ico_atm);
            hold.ico_wc = (ImageView) convertView.findViewById(R.id.ico_wc);
            // The tag links the row to its holder; the else branch below depends on it being set
            // here.
            convertView.setTag(hold);
        }
        else
        {
            hold = (SubWayViewHold) convertView.getTag();
        }
        SubwaySite temp = subwayPoint.get(position);
        // Both branches hide the start segment and show the through line; only the circle drawable
        // differs, and a transit value of "1" picks the line-style drawable.
        if (temp.getIsTransit().equals("1"))
        {// 换乘站点
            hold.point_line_start.setVisibility(View.INVISIBLE);
            hold.point_line.setVisibility(View.VISIBLE);
            hold.point_circle.setBackgroundResource(R.drawable.citychannel_bus_detail_point_line);
        }
        else
        {

            hold.point_line_start.setVisibility(View.INVISIBLE);
            hold.point_line.setVisibility(View.VISIBLE);
            hold.point_circle.setBackgroundResource(R.drawable.citychannel_bus_detail_point_circle);
        }
        // Checked after the transit block so that the end stations replace its line visibility
        // with the start segment. With 3 sites, position 0 gets the start marker with only the
        // down arrow visible, and position 2 (size - 1) gets the end marker with only the up arrow
        // visible. A one-site list takes only the first branch, because the last-station test is
        // an else-if.
        if (position == 0)
        {// 首站
            hold.point_line_start.setVisibility(View.VISIBLE);
            hold.point_line.setVisibility(View.INVISIBLE);
            hold.point_start.setBackgroundResource(R.drawable.citychannel_subway_detail_start_up_down);
            hold.point_start_up.setVisibility(View.INVISIBLE);
            hold.point_start_down.setVisibility(View.VISIBLE);

        }
        else if (position == subwayPoint.size() - 1)
        {// 末站
            hold.point_line_start.setVisibility(View.VISIBLE);
            hold.point_line.setVisibility(View.INVISIBLE);
            hold.point_start.setBackgroundResource(R.drawable.citychannel_subway_detail_end);
            hold.point_start_up.setVisibility(View.VISIBLE);
            hold.point_start_down.setVisibility(View.INVISIBLE);
        }
        if (isDeatil)
        {
            hold.point_function.setVisibility(View.GONE);
        }
        else
        {
            hold.point_function.setVisibility(View.VISIBLE);
            // Each icon is shown only when its flag is exactly the string "1"; any other value
            // sets it to GONE so it takes no space in the strip.
            if (temp.getIsSendticket().equals("1"))
            {
                hold.ico_shop.setVisibility(View.VISIBLE);
            }
            else
            {
                hold.ico_shop.setVisibility(View.GONE);
            }
            if (temp.getIsRecharge().equals("1"))
            {
                hold.ico_cash.setVisibility(View.VISIBLE);
            }
            else
            {
                hold.ico_cash.setVisibility(View.GONE);
            }
            if (temp.getIsCashMachine().equals("1"))
            {
                hold.ico_atm.setVisibility(View.VISIBLE);
            }
            else
            {
                hold.ico_atm.setVisibility(View.GONE);
            }
            if (temp.getIsToilet().equals("1"))
            {
                hold.ico_wc.setVisibility(View.VISIBLE);
            }
            else
            {
                hold.ico_wc.setVisibility(View.GONE);
            }
        }
        // Set on every call so that a recycled row never keeps the previous site's name.
        hold.point_name.setText(temp.getSiteName());
        return convertView;
    }
}

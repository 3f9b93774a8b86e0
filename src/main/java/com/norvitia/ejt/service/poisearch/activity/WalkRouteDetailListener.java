package com.norvitia.ejt.service.poisearch.activity;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.service.poisearch.adapter.RouteListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Route-plan listener for the fragment. A transit search that finds nothing falls back to a
 * walking search to the stop, and a walking result fills the route header and step list.
 */
class WalkRouteDetailListener implements OnGetRoutePlanResultListener
{

    WalkRouteDetailListener(ListViewFragment Fragment)
    {
        this.fragment=Fragment;
    }

    public void onGetDrivingRouteResult(DrivingRouteResult drivingrouteresult)
    {
    }

    public void onGetTransitRouteResult(TransitRouteResult transitrouteresult)
    {
        // A null, missing or empty transit result is the only case that starts the walking
        // fallback. A non-empty result is ignored here.
        if (transitrouteresult == null || transitrouteresult.getRouteLines() == null || transitrouteresult.getRouteLines().size() == 0)
        {
            PlanNode planode = PlanNode.withLocation(MainApplication.mLatLng);
            // The stop coordinates are stored as strings and parsed here. A malformed value throws
            // NumberFormatException before any search starts.
            PlanNode planode1 = PlanNode.withLocation(new LatLng(Double.parseDouble(fragment.nBusstop.getBlatitude()), Double.parseDouble(fragment.nBusstop.getBlongitude())));
            fragment.mMKSearch.walkingSearch((new WalkingRoutePlanOption()).from(planode).to(planode1));
            return;
        } else
        {
            return;
        }
    }

    public void onGetWalkingRouteResult(WalkingRouteResult walkingrouteresult)
    {
        // A detached fragment has no activity. Stopping here avoids the getActivity() and
        // getResources() calls below failing.
        if (walkingrouteresult == null || walkingrouteresult.getRouteLines() == null || walkingrouteresult.getRouteLines().size() == 0 || fragment.getActivity() == null)
        {
            if (fragment.pd != null)
                fragment.pd.dismiss();
            return;
        }
        // For search type 1000002, a first walking route longer than 1000 m is dropped and a
        // transit query runs instead, with planindex reset to 0.
        if (fragment.mBundle.getInt("searchtype") == 1000002 && !fragment.noTransit && walkingrouteresult.getRouteLines().get(0).getDistance() > 1000)
        {
            fragment.planindex = 0;
            fragment.blController.queryTrasit(fragment.mBundle.getString("lng1"), fragment.mBundle.getString("lat1"), fragment.mBundle.getString("lng2"), fragment.mBundle.getString("lat2"), "2");
            return;
        }
        // The route panel and list are shown, and the plan view is hidden.
        fragment.route.setVisibility(View.VISIBLE);
        fragment.lv_list.setVisibility(View.VISIBLE);
        fragment.routeplan.setVisibility(View.GONE);
        List<WalkingStep> list = new ArrayList<WalkingStep>();
        String s = "";
        int i = 0;
        int j = walkingrouteresult.getRouteLines().get(0).getAllStep().size();
        // Every step of the first route line is kept for the list. Only steps whose instruction
        // holds the two-character marker at an index above 0 add the text after the marker, plus
        // ">", to the summary.
        do
        {
            if (i >= j)
                break;
            WalkingStep walkingstep = walkingrouteresult.getRouteLines().get(0).getAllStep().get(i);
            String s1 = s;
            if (walkingstep.getInstructions().indexOf("\u8FDB\u5165") > 0)
            {
                StringBuilder stringbuilder = new StringBuilder(String.valueOf(s));
                // The +2 skips the two-character marker itself, so only the text after it is
                // appended.
                int k = walkingstep.getInstructions().indexOf("\u8FDB\u5165") + 2;
                int l = walkingstep.getInstructions().length();
                s1 = (new StringBuilder(String.valueOf(stringbuilder.append(walkingstep.getInstructions().substring(k, l)).toString()))).append(">").toString();
            }
            list.add(walkingstep);
            i++;
            s = s1;
        } while (true);
        // An empty step list skips every UI update below, so the header and list keep whatever
        // they showed before.
        if (list.size() > 0)
        {
            TextView textview = (TextView)fragment.route.findViewById(R.id.tv_route);
            LinearLayout linearlayout = (LinearLayout)fragment.route.findViewById(R.id.layout_detail);
            SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(s);
            // Each ">" in the summary is one separator. It is covered by an arrow image in place
            // of the character.
            Matcher matcher = Pattern.compile(">").matcher(s);
            Drawable drawable = fragment.getActivity().getResources().getDrawable(R.drawable.ejt_arrow_right);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Replace each ">" separator with an arrow image
            while (matcher.find()) 
            {
                // The flag 33 is SPAN_EXCLUSIVE_INCLUSIVE. The span covers exactly the one ">"
                // character.
                spannablestringbuilder.setSpan(new ImageSpan(drawable), matcher.start(), 1 + matcher.start(), 33);
            }
            textview.setText(spannablestringbuilder);
            TextView textview1 = new TextView(fragment.getActivity());
            textview1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
            TextView textview2 = new TextView(fragment.getActivity());
            textview2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
            TextView textview3 = new TextView(fragment.getActivity());
            textview3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
            int i1 = walkingrouteresult.getRouteLines().get(0).getDuration();
            String s2;
            String s3;
            SpannableString spannablestring1;
            // Duration is in seconds. Under 60 it shows seconds, from 60 to 3600 whole minutes,
            // and above that hours plus any leftover minutes. For example, 3725 gives 1 hour 2
            // minutes.
            if (i1 < 60)
            {
                s2 = (new StringBuilder(String.valueOf(i1))).append("\u79D2").toString();
                SpannableString spannablestring = new SpannableString(s2);
                String s14 = (new StringBuilder(String.valueOf(i1))).toString();
                // Only the digits are coloured orange. The unit suffix keeps the default colour.
                spannablestring.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.ejt_orange)), 0, s14.length(), 33);
                textview1.setText(spannablestring);
            } else
            if (i1 >= 60 && i1 <= 3600)
            {
                int l2 = i1 / 60;
                s3 = (new StringBuilder(String.valueOf(l2))).append("\u5206\u949F").toString();
                spannablestring1 = new SpannableString(s3);
                String s12 = (new StringBuilder(String.valueOf(l2))).toString();
                spannablestring1.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.ejt_orange)), 0, s12.length(), 33);
                textview1.setText(spannablestring1);
            } else
            if (i1 > 3600)
            {
                int i2 = i1 / 3600;
                int j2 = (i1 - 3600 * i2) / 60;
                String s4 = (new StringBuilder(String.valueOf(i2))).toString();
                String s5 = (new StringBuilder(String.valueOf(j2))).toString();
                String s6 = (new StringBuilder(String.valueOf(i2))).append("\u5C0F\u65F6").toString();
                String s7;
                if (j2 > 0)
                    s7 = (new StringBuilder(String.valueOf(s6))).append(j2).append("\u5206\u949F").toString();
                else
                    s7 = s6;
                SpannableString spannablestring2 = new SpannableString(s7);
                spannablestring2.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.ejt_orange)), 0, s4.length(), 33);
                if (j2 > 0)
                    spannablestring2.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.ejt_orange)), 2 + s4.length(), 2 + (s4.length() + s5.length()), 33);
                textview1.setText(spannablestring2);
            }
            float f = walkingrouteresult.getRouteLines().get(0).getDistance();
            String s13;
            // Above 1000 m the distance is shown in km as a float, e.g. 1500 becomes "1.5". f is
            // then reassigned so the coloured span matches the km digits.
            if (f > 1000F)
            {
                float f1 = f / 1000F;
                s13 = (new StringBuilder(String.valueOf(f1))).append("\u516C\u91CC").toString();
                f = f1;
            } else
            {
                s13 = (new StringBuilder(String.valueOf(f))).append("\u7C73").toString();
            }
            String s8 = (new StringBuilder(String.valueOf(f))).toString();
            SpannableString spannablestring3 = new SpannableString(s13);
            spannablestring3.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.ejt_orange)), 0, s8.length(), 33);
            textview2.setText(spannablestring3);
            textview3.setText(" \u00b7 ");
            try
            {
                // The layout is cleared so a repeated result does not append duplicate views. Any
                // exception here is swallowed.
                linearlayout.removeAllViews();
            }
            catch (Exception exception) { }
            // The order is duration, then the " · " separator, then distance.
            linearlayout.addView(textview1);
            linearlayout.addView(textview3);
            linearlayout.addView(textview2);
            try
            {
                fragment.lv_list.removeViews(0, fragment.lv_list.getChildCount());
            }
            catch (Exception exception2)
            {
                exception2.printStackTrace();
            }
            // The progress dialog is dismissed here once a non-empty walking result has been
            // rendered.
            if (fragment.pd != null)
                fragment.pd.dismiss();
            RouteListAdapter routelistadapter = new RouteListAdapter(list, fragment.getActivity());
            fragment.lv_list.setAdapter(routelistadapter);
        }
    }

final ListViewFragment fragment;

}

/*
 * Drives the list fragment's route panel from route-plan results. An empty transit result starts a
 * walking search through mMKSearch from MainApplication.mLatLng to the fragment's current stop.
 * The walking result then either hands off to a transit query or builds the header summary, a
 * duration and distance row, and the step list adapter. The progress dialog pd is dismissed on the
 * empty path and after rendering, but not on the hand-off. The fragment's mBundle, flags, views
 * and search object are shared state read and written here.
 */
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

    public void onGetDrivingRouteResult(DrivingRouteResult drivingResult)
    {
    }

    public void onGetTransitRouteResult(TransitRouteResult transitResult)
    {
        // A null, missing or empty transit result is the only case that starts the walking
        // fallback. A non-empty result is ignored here.
        if (transitResult == null || transitResult.getRouteLines() == null || transitResult.getRouteLines().size() == 0)
        {
            // The start is whatever MainApplication.mLatLng holds when the transit result arrives.
            PlanNode startNode = PlanNode.withLocation(MainApplication.mLatLng);
            // The stop coordinates are stored as strings and parsed here. A malformed value throws
            // NumberFormatException before any search starts.
            PlanNode stopNode = PlanNode.withLocation(new LatLng(Double.parseDouble(fragment.nBusstop.getBlatitude()), Double.parseDouble(fragment.nBusstop.getBlongitude())));
            // The search runs on the fragment's mMKSearch, whose listener receives the walking
            // result.
            fragment.mMKSearch.walkingSearch((new WalkingRoutePlanOption()).from(startNode).to(stopNode));
            return;
        } else
        {
            return;
        }
    }

    public void onGetWalkingRouteResult(WalkingRouteResult walkingResult)
    {
        // A detached fragment has no activity. Stopping here avoids the getActivity() and
        // getResources() calls below failing.
        if (walkingResult == null || walkingResult.getRouteLines() == null || walkingResult.getRouteLines().size() == 0 || fragment.getActivity() == null)
        {
            // Dismissing here keeps an empty or detached result from leaving the dialog on screen.
            if (fragment.pd != null)
                fragment.pd.dismiss();
            return;
        }
        // For search type 1000002, a first walking route longer than 1000 m is dropped and a
        // transit query runs instead, with planindex reset to 0.
        if (fragment.mBundle.getInt("searchtype") == 1000002 && !fragment.noTransit && walkingResult.getRouteLines().get(0).getDistance() > 1000)
        {
            // The hand-off also needs noTransit to be false. Coordinates go to the query longitude
            // first: lng1, lat1, then lng2, lat2. pd stays shown on this path.
            fragment.planindex = 0;
            fragment.blController.queryTrasit(fragment.mBundle.getString("lng1"), fragment.mBundle.getString("lat1"), fragment.mBundle.getString("lng2"), fragment.mBundle.getString("lat2"), "2");
            return;
        }
        // The route panel and list are shown, and the plan view is hidden.
        fragment.route.setVisibility(View.VISIBLE);
        fragment.lv_list.setVisibility(View.VISIBLE);
        fragment.routeplan.setVisibility(View.GONE);
        List<WalkingStep> steps = new ArrayList<WalkingStep>();
        String summary = "";
        // If two steps carry the marker, followed by A and B, the summary ends up "A>B>", with a
        // trailing separator.
        int i = 0;
        int stepCount = walkingResult.getRouteLines().get(0).getAllStep().size();
        // Every step of the first route line is kept for the list. Only steps whose instruction
        // holds the two-character marker at an index above 0 add the text after the marker, plus
        // ">", to the summary.
        do
        {
            if (i >= stepCount)
                break;
            WalkingStep step = walkingResult.getRouteLines().get(0).getAllStep().get(i);
            String nextSummary = summary;
            // The test is greater than 0, not 0 or more, so a marker at the very start of an
            // instruction adds nothing to the summary.
            if (step.getInstructions().indexOf("\u8FDB\u5165") > 0)
            {
                StringBuilder summaryBuilder = new StringBuilder(String.valueOf(summary));
                // The +2 skips the two-character marker itself, so only the text after it is
                // appended.
                int textStart = step.getInstructions().indexOf("\u8FDB\u5165") + 2;
                int instructionLength = step.getInstructions().length();
                nextSummary = (new StringBuilder(String.valueOf(summaryBuilder.append(step.getInstructions().substring(textStart, instructionLength)).toString()))).append(">").toString();
            }
            steps.add(step);
            i++;
            summary = nextSummary;
        } while (true);
        // An empty step list skips every UI update below, so the header and list keep whatever
        // they showed before.
        if (steps.size() > 0)
        {
            TextView routeView = (TextView)fragment.route.findViewById(R.id.tv_route);
            LinearLayout detailLayout = (LinearLayout)fragment.route.findViewById(R.id.layout_detail);
            // For "A>B>" the loop below places arrows at positions 1 and 3.
            SpannableStringBuilder routeText = new SpannableStringBuilder(summary);
            // Each ">" in the summary is one separator. It is covered by an arrow image in place
            // of the character.
            Matcher matcher = Pattern.compile(">").matcher(summary);
            Drawable drawable = fragment.getActivity().getResources().getDrawable(R.drawable.ejt_arrow_right);
            // Without explicit bounds the drawable has an empty rectangle and the arrow would not
            // show in the ImageSpan.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Replace each ">" separator with an arrow image
            while (matcher.find()) 
            {
                // The flag 33 is SPAN_EXCLUSIVE_INCLUSIVE. The span covers exactly the one ">"
                // character.
                routeText.setSpan(new ImageSpan(drawable), matcher.start(), 1 + matcher.start(), 33);
            }
            routeView.setText(routeText);
            // Three new TextViews with 16 sp text are built for each result and added to
            // detailLayout below.
            TextView durationView = new TextView(fragment.getActivity());
            durationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
            TextView distanceView = new TextView(fragment.getActivity());
            distanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
            TextView separatorView = new TextView(fragment.getActivity());
            separatorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
            int durationSeconds = walkingResult.getRouteLines().get(0).getDuration();
            String secondsText;
            String minutesText;
            SpannableString minutesSpan;
            // Duration is in seconds. Under 60 it shows seconds, from 60 to 3600 whole minutes,
            // and above that hours plus any leftover minutes. For example, 3725 gives 1 hour 2
            // minutes.
            if (durationSeconds < 60)
            {
                secondsText = (new StringBuilder(String.valueOf(durationSeconds))).append("\u79D2").toString();
                SpannableString secondsSpan = new SpannableString(secondsText);
                String secondsDigits = (new StringBuilder(String.valueOf(durationSeconds))).toString();
                // Only the digits are coloured orange. The unit suffix keeps the default colour.
                secondsSpan.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.ejt_orange)), 0, secondsDigits.length(), 33);
                durationView.setText(secondsSpan);
            } else
            if (durationSeconds >= 60 && durationSeconds <= 3600)
            {
                // Exactly 3600 lands in this branch and gives 60 minutes, not 1 hour. 125 gives 2
                // minutes, with the leftover seconds dropped.
                int minutes = durationSeconds / 60;
                minutesText = (new StringBuilder(String.valueOf(minutes))).append("\u5206\u949F").toString();
                minutesSpan = new SpannableString(minutesText);
                String minutesDigits = (new StringBuilder(String.valueOf(minutes))).toString();
                minutesSpan.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.ejt_orange)), 0, minutesDigits.length(), 33);
                durationView.setText(minutesSpan);
            } else
            if (durationSeconds > 3600)
            {
                int hours = durationSeconds / 3600;
                // Minutes are what remains after whole hours, truncated. 7230 gives 2 hours and 0
                // minutes, so only the hour text is shown.
                int leftoverMinutes = (durationSeconds - 3600 * hours) / 60;
                String hoursDigits = (new StringBuilder(String.valueOf(hours))).toString();
                String leftoverMinutesDigits = (new StringBuilder(String.valueOf(leftoverMinutes))).toString();
                String hoursText = (new StringBuilder(String.valueOf(hours))).append("\u5C0F\u65F6").toString();
                String hoursMinutesText;
                if (leftoverMinutes > 0)
                    hoursMinutesText = (new StringBuilder(String.valueOf(hoursText))).append(leftoverMinutes).append("\u5206\u949F").toString();
                else
                    hoursMinutesText = hoursText;
                SpannableString hoursMinutesSpan = new SpannableString(hoursMinutesText);
                hoursMinutesSpan.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.ejt_orange)), 0, hoursDigits.length(), 33);
                // The hour suffix is two characters, so the minute digits start at
                // hoursDigits.length() + 2. For 3725 that is 3 to 4, which colours the "2".
                if (leftoverMinutes > 0)
                    hoursMinutesSpan.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.ejt_orange)), 2 + hoursDigits.length(), 2 + (hoursDigits.length() + leftoverMinutesDigits.length()), 33);
                durationView.setText(hoursMinutesSpan);
            }
            // As a float, String.valueOf adds a decimal part, so 850 shows as "850.0" before the
            // suffix.
            float distance = walkingResult.getRouteLines().get(0).getDistance();
            String distanceText;
            // Above 1000 m the distance is shown in km as a float, e.g. 1500 becomes "1.5". distance is
            // then reassigned so the coloured span matches the km digits.
            if (distance > 1000F)
            {
                float kilometres = distance / 1000F;
                distanceText = (new StringBuilder(String.valueOf(kilometres))).append("\u516C\u91CC").toString();
                distance = kilometres;
            } else
            {
                distanceText = (new StringBuilder(String.valueOf(distance))).append("\u7C73").toString();
            }
            // The coloured span covers the digits of distance as it now stands, so 850 colours
            // "850.0" and 1500 colours "1.5".
            String distanceDigits = (new StringBuilder(String.valueOf(distance))).toString();
            SpannableString distanceSpan = new SpannableString(distanceText);
            distanceSpan.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.ejt_orange)), 0, distanceDigits.length(), 33);
            distanceView.setText(distanceSpan);
            separatorView.setText(" \u00b7 ");
            try
            {
                // The layout is cleared so a repeated result does not append duplicate views. Any
                // exception here is swallowed.
                detailLayout.removeAllViews();
            }
            catch (Exception exception) { }
            // The order is duration, then the " · " separator, then distance.
            detailLayout.addView(durationView);
            detailLayout.addView(separatorView);
            detailLayout.addView(distanceView);
            try
            {
                // Existing rows are removed before the new adapter is set. Any exception is
                // printed and the flow continues.
                fragment.lv_list.removeViews(0, fragment.lv_list.getChildCount());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The progress dialog is dismissed here once a non-empty walking result has been
            // rendered.
            if (fragment.pd != null)
                fragment.pd.dismiss();
            // The adapter gets the full step list, one entry per walking step of the first route.
            RouteListAdapter adapter = new RouteListAdapter(steps, fragment.getActivity());
            fragment.lv_list.setAdapter(adapter);
        }
    }

/**
 * All work goes through this fragment: its views, bundle, search object and dialog are read or
 * changed in each callback.
 */
final ListViewFragment fragment;

}

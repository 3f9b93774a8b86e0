package com.ixlavik.intelligenceportal.activity.city.roadcondition;

import com.norvitia.ejt.service.trafficvideo.activity.TrafficvideoActivity;

/**
 * 道路实时路况: the traffic part's live road video screen, opened from the city channel.
 */
public class RoadConditionActivity extends TrafficvideoActivity {
}

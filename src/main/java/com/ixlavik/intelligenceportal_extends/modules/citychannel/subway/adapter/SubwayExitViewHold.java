/*
 * Holds the three TextViews of one exit row, stored as the row's tag by SubwayExitAdapter for
 * reuse.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter;

import android.widget.TextView;

class SubwayExitViewHold {
	final SubwayExitAdapter adapter;
	TextView exit_name;
	TextView exit_address;
	TextView exit_busline;
	
	SubwayExitViewHold(SubwayExitAdapter adapter){
		this.adapter=adapter;
	}
}

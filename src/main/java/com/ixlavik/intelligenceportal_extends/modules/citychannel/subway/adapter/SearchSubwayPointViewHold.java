/*
 * Holds the name TextView of one search result row, kept as the row's tag by
 * SearchSubwayPointAdapter.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter;

import android.widget.TextView;

class SearchSubwayPointViewHold {
	final SearchSubwayPointAdapter adapter;
	TextView siteName;
	
	SearchSubwayPointViewHold(SearchSubwayPointAdapter adapter){
		this.adapter=adapter;
	}
}

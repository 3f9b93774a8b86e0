/*
 * Sorts SubwaySite objects by line ID, ascending for "asc" and descending for "desc".
 */
package com.ixlavik.intelligenceportal.model.city.subway;

import java.util.Comparator;

/**
 * 
 * 地铁站点按线路ID排序比较器
 * */
public class ComparatorSubwaySiteByLineId implements Comparator<Object> {

	private String sequence;

	public ComparatorSubwaySiteByLineId(String sequence) {
		super();
		this.sequence = sequence;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		SubwaySite site0 = (SubwaySite) arg0;
		SubwaySite site1 = (SubwaySite) arg1;
		String info0 = site0.getLineId();
		String info1 = site1.getLineId();
		// Zero stays the result for any other mode, so a stable sort such as Collections.sort
		// keeps the input order. Line IDs compare as strings, so "10" comes before "9".
		int result = 0;
		if (sequence.equals("asc")) {
			result = info0.compareTo(info1);
		} else if (sequence.equals("desc")) {
			result = info1.compareTo(info0);
		}

		return result;
	}

}

/*
 * Sorts SubwaySite objects by their site-order strings, in the direction given to the constructor.
 */
package com.ixlavik.intelligenceportal.model.city.subway;

import java.util.Comparator;

/**
 * 
 * 地铁站点序号排序比较器
 * */
public class ComparatorSubwaySite implements Comparator<Object> {
	/** 排序方式 **/
	private String sequence;

	public ComparatorSubwaySite(String sequence) {
		super();
		this.sequence = sequence;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		/*
		 * asc （英文：ascend）升序 desc （英文：descend）降序，其他值不排序
		 */
		String arg0Order = ((SubwaySite) arg0).getSiteOrder();
		String arg1Order = ((SubwaySite) arg1).getSiteOrder();

		int result = 0;
		// The comparison is by string, so an order of "10" sorts before "2". A null sequence or
		// null site order throws NullPointerException, and any mode other than "asc" or "desc"
		// makes every pair equal.
		if (sequence.equals("asc")) {
			result = arg0Order.compareTo(arg1Order);
		} else if (sequence.equals("desc")) {
			result = arg1Order.compareTo(arg0Order);
		}

		return result;
	}

}

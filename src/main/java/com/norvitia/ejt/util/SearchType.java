/*
 * Integer codes for search kinds, numbered one apart from 1000000 up to 1000013; each value must
 * stay unique so a code names only one kind.
 */
package com.norvitia.ejt.util;

public class SearchType {	
	public final static int POI = 1000000;
	
	public final static int BICYCLE = 1000001;
	
	public final static int BUSSTOP = 1000002;
	
	public final static int BUSLINE = 1000003;
	
	public final static int WALK = 1000004;
	
	public final static int ROUTE = 1000005;
	
	public final static int TRAFFICHUB = 1000006;
	
	public final static int COACHTICKETSITE = 1000007;
	
	public final static int TRAINTICKETSITE = 1000008;
	
	public final static int PLANTICKETSITE = 1000009;
	
	public final static int CHECKPOINT = 1000010;
	
	public final static int TOLLSTATION = 1000011;
	
	public final static int TRAFFICCONTROL = 1000012;
	
	public final static int TRANSIT = 1000013;
	
}

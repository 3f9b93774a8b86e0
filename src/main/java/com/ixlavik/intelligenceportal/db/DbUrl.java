/*
 * Collects constant names for a SQLite file separate from ipOrmlite.db, along with its schema
 * version, three table names and column keys. The class is final and has only static fields. Its
 * version number is independent of DataHelper's, so changing one has no effect on the other.
 */
package com.ixlavik.intelligenceportal.db;

public final class DbUrl {
	
	  public static final String KEY_URL = "url";
	  public static final String KEY_CATEGORY = "category";
	  public static final String KEY_PATH = "path";
	
	  public final static String TABLE_NAME = "mycontactslocal";
	  public final static String TABLE_NAME_IMAGE = "cache_image";
	  public static final String TABLE_RING = "table_ring";
	  
	  public static final String RING_TASKID = "taskId";
	  public static final String RING_CONTENT = "content";
	  public static final String RING_REMINDTIME = "remindTime";
	  public static final String RING_CREATETIME = "createTime";
	  public static final String RING_ISRING = "isRing";
	  
	  public final static String DATABASE_NAME = "intelligenceportal.db";
	  public final static int DATABASE_VERSION = 1;	
}

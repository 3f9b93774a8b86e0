package net.dortero.njsp.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.dortero.njsp.common.DatabaseManager;

/**
 * Represents a single row within the Column table.
 */
public final class Column implements Comparable {
	private Long rowId;
	private Long columnId;
	private String title;
	private String columnType;
	private Long beaconId;
	private Long beaconRowId;

	public final Long getRowId() {
		return rowId;
	}
	
	public final Long getColumnId() {
		return columnId;
	}
	
	public final void setColumnId(Long id) {
		columnId = id;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final void setTitle(String t) {
		title = t;
	}
	
	public final String getColumnType() {
		return columnType;
	}

	public final void setColumnType(String t) {
		columnType = t;
	}
	
	public final void setBeaconId(Long id) {
		beaconId = id;
	}
	
	public final Long getBeaconRowId() {
		return beaconRowId;
	}

	public final void setBeaconRowId(Long id) {
		beaconRowId = id;
	}
	
	/**
	 * Reads columns by index 0 to 5, so the query must return them in that order.
	 */
	private static Column fromCursor(Cursor cursor) {
		Column column = new Column();
		column.rowId = cursor.getLong(0);
		column.columnId = cursor.getLong(1);
		column.title = cursor.getString(2);
		column.columnType = cursor.getString(3);
		// A SQL NULL reads as 0, so a stored null id becomes 0, not null.
		column.beaconId = cursor.getLong(4);
		column.beaconRowId = cursor.getLong(5);
		return column;
	}
	
	public static long insert(Column column) {
		ContentValues values = new ContentValues();
		if (column.rowId != null) {
		    values.put("_pk", column.rowId);
		}
		if (column.columnId != null) {
		    values.put("id", column.columnId);
		}
		if (column.title != null) {
		    values.put("title", column.title);
		}
		if (column.columnType != null) {
		    values.put("type", column.columnType);
		}
		if (column.beaconId != null) {
		    values.put("beaconId", column.beaconId);
		}
		if (column.beaconRowId!= null) {
		    values.put("_beacon_pk", column.beaconRowId);
		}
	    // Only non-null fields are written, so omitted columns take the table defaults.
	    return DatabaseManager.insert("Column", values);
	}

	/**
	 * Queries all Column rows from the database, ordering
	 * by the specified column.
     * @param whereClause A String representing the WHERE clause.
	 * @param whereArgs String array containing the values for the where clause.
	 * @param orderBy The column to order the results by.
	 * @return The list resulting from the query.
	 */
	public static List<Column> queryList(String whereClause, String[] whereArgs, String orderBy) {
		List<Column> list = new ArrayList<Column>();
		Cursor cursor = DatabaseManager.query("Column", whereClause, whereArgs, orderBy);
		while (cursor.moveToNext()) {
		    list.add(fromCursor(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * Queries Column rows from the database, returning the first.
     * @param whereClause A String representing the WHERE clause.
	 * @param whereArgs String array containing the values for the where clause.
	 * @return The first Column that satisfies the parameters.
	 */
	public static Column queryFirst(String whereClause, String[] whereArgs) {
		Column col = null;
		Cursor cursor = DatabaseManager.query("Column", whereClause, whereArgs, null);
		if (cursor.moveToNext()) {
		    col = fromCursor(cursor);
		}
		cursor.close();
		return col;
	}
	
	public static boolean isValidType(String type) 
	{
		// Only these five codes are accepted, with exact case. A null type throws.
		return (type.equals("CLD") || type.equals("CON") || 
				type.equals("FIL") || type.equals("CAR") || 
				type.equals("NAV"));
	}
	
	// *** Special methods for evaluating/comparing two Columns ***
	
	@Override
	public boolean equals(Object o) 
	{
		// Columns with a null id never equal anything. hashCode is not overridden to match.
		if(o instanceof Column && columnId != null){
			return columnId.equals(((Column) o).columnId);
		}
		return false;
	}
	
	@Override
	public int compareTo(Object o) 
	{
		// This throws if either id is null or the argument is not a Column.
		return columnId.compareTo(((Column) o).columnId);
	}
}

package net.dortero.njsp.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.dortero.njsp.common.DatabaseManager;

/**
 * Represents a single row within the Beacon table.
 */
public final class Beacon implements Comparable {
	private Long rowId;
	private Long beaconId;
	private String serialNumber;
	private String name;
	private String beaconType;
	private String status;
	private String receivedDate;
	/**
	 * Starts empty, but setColumns can set it to null. getColumns then replaces a null with an
	 * empty list.
	 */
	private List<Column> columns = new ArrayList<Column>();
	
	public final Long getRowId() {
		return rowId;
	}
	
	public final Long getBeaconId() {
		return beaconId;
	}
	
	public final void setBeaconId(Long id) {
		beaconId = id;
	}
	
	public final String getSerialNumber() {
		return serialNumber;
	}
	
	public final void setSerialNumber(String sn) {
		serialNumber = sn;
	}

	public final String getName() {
		return name;
	}
	
	public final void setName(String n) {
		name = n;
	}
	
	public final void setBeaconType(String bt) {
		beaconType = bt;
	}
	
	public final String getStatus() {
		return status;
	}
	
	public final void setStatus(String s) {
		status = s;
	}
	
	public final String getReceivedDate() {
		return receivedDate;
	}

	public final List<Column> getColumns() {
		if (columns == null) {
			columns = new ArrayList<Column>();
		}
		return columns;
	}
	
	public final void setColumns(List<Column> cols) {
		columns = cols;
	}
	
	/**
	 * Reads columns by index 0 to 6, so the query must return them in that order. Columns are not
	 * loaded here, so the list stays empty.
	 */
	private static Beacon fromCursor(Cursor c) {
		Beacon bcn = new Beacon();
		bcn.rowId = c.getLong(0);
		// getLong returns 0 for a SQL NULL, so a null stored id comes back as 0, not null.
		bcn.beaconId = c.getLong(1);
		bcn.serialNumber = c.getString(2);
		bcn.name = c.getString(3);
		bcn.beaconType = c.getString(4);
		bcn.status = c.getString(5);
		bcn.receivedDate = c.getString(6);
		return bcn;
	}

	/**
	 * Null fields are left out of the values. In an update, such a column keeps its stored value
	 * instead of being set to NULL.
	 */
	private static ContentValues toContentValues(Beacon bcn) {
		ContentValues values = new ContentValues();
		if (bcn.rowId != null) {
		    values.put("_pk", bcn.rowId);
		}
		if (bcn.beaconId != null) {
		    values.put("id", bcn.beaconId);
		}
		if (bcn.serialNumber != null) {
		    values.put("sn", bcn.serialNumber);
		}
		if (bcn.name != null) {
		    values.put("name", bcn.name);
		}
		if (bcn.beaconType != null) {
		    values.put("type", bcn.beaconType);
		}
		if (bcn.status != null) {
		    values.put("_status", bcn.status);
		}
		if (bcn.receivedDate != null) {
		    values.put("_rcvdDate", bcn.receivedDate);
		}
		return values;
	}
	
	public static long insert(Beacon bcn) {
	    return DatabaseManager.insert("Beacon", toContentValues(bcn));
	}

	/**
	 * Deletes zero, one or many Beacon rows from the 
	 * database that satisfy the whereClause.
     * @param whereClause A String representing the WHERE clause.
	 * @param whereArgs String array containing the values for the where clause.
	 * @return The number of rows deleted.
	 */
	public static int delete(String whereClause, String[] whereArgs) {
		return DatabaseManager.delete("Beacon", whereClause, whereArgs);
	}

	/**
	 * Updates one or many Beacon rows from the 
	 * database that satisfy the whereClause.
     * @param whereClause A String representing the WHERE clause.
	 * @param whereArgs String array containing the values for the where clause.
	 * @param bcn Beacon containing the NEW values to use.
	 * @return The number of rows updated.
	 */
	public static int update(String whereClause, String[] whereArgs, Beacon bcn) {
	    return DatabaseManager.update("Beacon", toContentValues(bcn), whereClause, whereArgs);
	}
	
	/**
	 * Queries all Beacon rows from the database, ordering
	 * by the specified column.
	 * @param orderBy The column to order the results by.
	 * @return The list resulting from the query.
	 */
	public static List<Beacon> queryAll(String orderBy) {
		List<Beacon> list = new ArrayList<Beacon>();
		Cursor cursor = DatabaseManager.query("Beacon", null, null, orderBy);
		while (cursor.moveToNext()) {
		    list.add(fromCursor(cursor));
		}
		// The cursor is not closed if fromCursor throws.
		cursor.close();
		return list;
	}

	/**
	 * Queries Beacon rows from the database, returning the first.
     * @param whereClause A String representing the WHERE clause.
	 * @param whereArgs String array containing the values for the where clause.
	 * @return The first Beacon that satisfies the parameters.
	 */
	public static Beacon queryFirst(String whereClause, String[] whereArgs) {
		Beacon bcn = null;
		Cursor cursor = DatabaseManager.query("Beacon", whereClause, whereArgs, null);
		if (cursor.moveToNext()) {
		    bcn = fromCursor(cursor);
		}
		cursor.close();
		return bcn;
	}
	
	// *** Special methods for evaluating/comparing two Beacons ***
	
	@Override
	public boolean equals(Object o) 
	{
		// Beacons with a null serial number never equal anything, not even themselves. hashCode is
		// not overridden to match.
		if(o instanceof Beacon && serialNumber != null) {
			return serialNumber.equals(((Beacon) o).serialNumber);
		}
		return false;
	}
	
	@Override
	public int compareTo(Object o) 
	{
		// This throws if either serial number is null or the argument is not a Beacon.
		return serialNumber.compareTo(((Beacon) o).serialNumber);
	}
}

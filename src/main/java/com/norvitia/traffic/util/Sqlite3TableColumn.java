/*
 * Holds a column's name and its SQLite storage type as a mutable pair; both fields stay null until
 * their setters run, and nothing validates them.
 */
package com.norvitia.traffic.util;

public final class Sqlite3TableColumn {

    private String columnName = null;
    private Sqlite3TableColumnType columnType = null;

    public final String getColumnName() {
        return this.columnName;
    }

    public final void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public final Sqlite3TableColumnType getColumnType() {
        return this.columnType;
    }

    public final void setColumnType(Sqlite3TableColumnType columnType) {
        this.columnType = columnType;
    }
}

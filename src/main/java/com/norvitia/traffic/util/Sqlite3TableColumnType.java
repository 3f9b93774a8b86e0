/*
 * Names the four storage types a Sqlite3TableColumn can take.
 */
package com.norvitia.traffic.util;

public enum Sqlite3TableColumnType {
    SQLITE3_INT,
    SQLITE3_TEXT,
    SQLITE3_FLOAT,
    SQLITE3_BLOB
}

/*
 * Wraps one NetworkDisk as a foreign reference in the DiskGroup table, which holds only its own
 * generated id and the disk's id.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 网络硬盘
 *
 */
@DatabaseTable(tableName = "DiskGroup")
public class DiskGroup {
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Saving a group creates the NetworkDisk first if its id is unset, and loading a group fills
     * in all of the disk's fields.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true,foreignAutoRefresh = true)
    private NetworkDisk networkDisk;

    public NetworkDisk getNetworkDisk() {
        return networkDisk;
    }

    public void setNetworkDisk(NetworkDisk networkDisk) {
        this.networkDisk = networkDisk;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

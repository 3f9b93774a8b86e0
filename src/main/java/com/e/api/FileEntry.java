/*
 * Serializable file record with an id, a parent id, a modification time and a checksum. The map
 * constructor relies on MappedModel, which looks each key up as a field on BaseEntity and then on
 * this class, and calls the matching String setter.
 */
package com.e.api;

import java.io.Serializable;

public final class FileEntry extends BaseEntity implements Serializable
{
    String fileId;
    private String parentId;
    String modified;
    String checksum;


    public FileEntry() {super();}
    public FileEntry(Object source) { super(source); }

    public final String getFileId() { return fileId; }
    public final void setFileId(String fileId) { this.fileId = fileId; }
    public final String getParentId() { return parentId; }
    public final String getModified() { return modified; }
    public final void setModified(String modified) { this.modified = modified; }
    public final String getChecksum() { return checksum; }
    public final void setChecksum(String checksum) { this.checksum = checksum; }
}

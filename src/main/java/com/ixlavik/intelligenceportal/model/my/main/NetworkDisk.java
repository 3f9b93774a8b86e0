/*
 * Stores a user's network disk summary as one NetworkDisk row: total and used size, counts for
 * medical reports, credit files, album and contacts, and a status code, all as Strings. DiskGroup
 * and NewParseMyMain both reference it as a foreign object with auto-create and auto-refresh, so
 * saving either parent inserts a disk row when the disk's id is still 0, and loading either parent
 * fills in every field here.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 *
 * "networkDisk" : {
 "medicalReport" : "0",
 "size" : "20480",
 "usedSize" : "1024",
 “status” :”0”  1 未签约 2已签约
 "cloudAlbum" : "0",
 "contacts" : "0"
 }
 *
 *networkDisk” :”未签约”，
 */
@DatabaseTable(tableName = "NetworkDisk")
public class NetworkDisk {
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String _user;

    /**
     * size and usedSize are text, so a free-space figure needs both parsed first; with the sample
     * values 20480 and 1024 that gives 19456 in the same unit.
     */
    @DatabaseField
    private  String size;//"size" : "20480",

    @DatabaseField
    private String medicalReport;//String medicalReport 体检的数量 //"未签约/("未签约(0)"===1 :已签约(15GB)===2";//

    @DatabaseField
    private String creditFile; //creditFile 征信文件数量  未签约 已签约  int

    @DatabaseField
    private String cloudAlbum;//云相册数量

    @DatabaseField
    private String contacts;//通讯录的数量

    /**
     * Held as a text code; the class does not map it to any fixed set.
     */
    @DatabaseField
    private String status;//"status" : "0",/1	    2未签约,3已签约签约 0不存在 1存在 2维护中	String

    @DatabaseField
    private String usedSize;//"usedSize" : "1024"(G)

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String get_user() {
        return _user;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    public String getMedicalReport() {
        return medicalReport;
    }

    public void setMedicalReport(String medicalReport) {
        this.medicalReport = medicalReport;
    }

    public String getCreditFile() {
        return creditFile;
    }

    public void setCreditFile(String creditFile) {
        this.creditFile = creditFile;
    }

    public String getCloudAlbum() {
        return cloudAlbum;
    }

    public void setCloudAlbum(String cloudAlbum) {
        this.cloudAlbum = cloudAlbum;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsedSize() {
        return usedSize;
    }

    public void setUsedSize(String usedSize) {
        this.usedSize = usedSize;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}

package com.norvitia.ejt.base.model;

/**
 * Holds one user record; loginfo is an int that defaults to 0, and the other fields are Strings
 * that stay null until set.
 */
public class User {
    private int loginfo;
    private String userid;
    private String nickname;
    /**
     * Kept exactly as set; this class neither encodes nor checks it.
     */
    private String passwd;
    private String telno;

    public int getLoginfo() {
        return loginfo;
    }

    public void setLoginfo(int loginfo) {
        this.loginfo = loginfo;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }
}

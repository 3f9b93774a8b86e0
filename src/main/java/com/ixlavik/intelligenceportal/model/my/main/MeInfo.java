/*
 * Stores the user's basic profile as one MeInfo row: real-name verification state, ID number,
 * picture reference, display name and citizen card text, tagged by _user with a generated id. All
 * values are plain Strings with no checks.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**"meInfo":{
 "idNumber":"",
 "pictureId":"",
 }*/
@DatabaseTable(tableName = "MeInfo")
public class MeInfo {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String _user;

    /**
     * Matched as text codes; there is no helper, so callers compare against the exact strings in
     * the note.
     */
    @DatabaseField
    private String realnamestate;//""BS09-实名验证（认证）成功   BS08-未实名验证或者实名验证失败""

    @DatabaseField
    private String idNumber;//idNumber 身份证号码

    /**
     * Stored as text only; the class neither loads nor validates the picture.
     */
    @DatabaseField
    private String pictureId;//pictureId 头像地址

    @DatabaseField
    private String userName;//username 名字

    /**
     * Kept as the raw text given, with no parsing of any status part inside it.
     */
    @DatabaseField
    private String citizenCard;//String citizenCard 市民卡 无绑定是 "","status":"0",/"01"(无,不显示这个字段)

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

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCitizenCard() {
        return citizenCard;
    }

    public void setCitizenCard(String citizenCard) {
        this.citizenCard = citizenCard;
    }

    public String getRealnamestate() {
        return realnamestate;
    }

    public void setRealnamestate(String realnamestate) {
        this.realnamestate = realnamestate;
    }
}

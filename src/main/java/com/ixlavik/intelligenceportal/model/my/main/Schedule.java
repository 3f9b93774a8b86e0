/*
 * Stores a user's to-do data as one Schedule row, tagged by _user with a generated id.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Schedule")
public class Schedule {
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String _user;

    /**
     * A single text column; any structure or count inside it is left for the caller to parse.
     */
    @DatabaseField
    private String todos;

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

    public String getTodos() {
        return todos;
    }

    public void setTodos(String todos) {
        this.todos = todos;
    }
}

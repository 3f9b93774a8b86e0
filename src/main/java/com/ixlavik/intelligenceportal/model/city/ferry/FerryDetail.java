/*
 * An ORMLite table class whose only stored column is the generated id; it also carries a schedule
 * list.
 */
package com.ixlavik.intelligenceportal.model.city.ferry;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "FerryDetail")
public class FerryDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int _ID;

	private List<ScheduleEntity> scheduList;

	public List<ScheduleEntity> getScheduList() {
		return scheduList;
	}

	public void setScheduList(List<ScheduleEntity> scheduList) {
		this.scheduList = scheduList;
	}

}

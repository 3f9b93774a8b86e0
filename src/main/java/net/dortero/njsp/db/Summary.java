package net.dortero.njsp.db;

/**
 * Holds a numeric code together with a label and a description.
 */
public final class Summary {
	/**
	 * Label and description can only be written. This class has no getters for them.
	 */
	private Integer code;
	private String label;
	private String description;
	
	public final Integer getCode() {
		return code;
	}
	
	public final void setCode(Integer c) {
		code = c;
	}
	
	public final void setLabel(String s) {
		label = s;
	}
	
	public final void setDescription(String d) {
		description = d;
	}
}

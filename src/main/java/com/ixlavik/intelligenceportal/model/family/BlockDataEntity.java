package com.ixlavik.intelligenceportal.model.family;

/**
 * One bar of a health chart: the date label, its value and the kind of reading (0 or 1).
 */
public class BlockDataEntity {
    /**
     * Display text only; nothing in this class parses it as a date.
     */
    private String date;
    /**
     * Unset, this reads 0.0, which a chart cannot tell from a real zero reading.
     */
    private double value;
    private int dataType;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}

package com.ixlavik.intelligenceportal.model.family;

/**
 * One point of a fee history chart: the date label and the amount.
 */
public class GrapDataEntity {
    private String date;
    /**
     * Unset, the amount reads 0.0 and is drawn exactly like a real zero fee.
     */
    private double value;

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
}

package com.ixlavik.intelligenceportal.model.family;

/**
 * One row of a device's mode list: its label and whether it is on (flag 1).
 */
public class FamilyModeItem {
    private String mode;
    /**
     * Unset, the flag is 0, so a new row reads as off until it is set to 1.
     */
    private int flag;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}

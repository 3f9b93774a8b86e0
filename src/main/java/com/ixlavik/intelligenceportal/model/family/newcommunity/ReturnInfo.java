/*
 * Wraps one ReturnInfoEntity in the field RetturnInfo, whose accessors keep that exact spelling.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity;

public class ReturnInfo {
    private ReturnInfoEntity RetturnInfo;

    public ReturnInfoEntity getRetturnInfo() {
        return RetturnInfo;
    }

    public void setRetturnInfo(ReturnInfoEntity RetturnInfo) {
        this.RetturnInfo = RetturnInfo;
    }
}

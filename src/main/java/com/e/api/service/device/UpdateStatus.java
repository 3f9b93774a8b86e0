/*
 * Reads an update time and a success flag from a decoded map, accepting the flag as a string, a
 * Boolean or a number.
 */
package com.e.api.service.device;

import java.util.Map;

import com.e.api.ApiModel;

public final class UpdateStatus extends ApiModel
{
    public String updateTime;
    public boolean success;


    public UpdateStatus(Map<String, Object> entries) {

        updateTime = getString(entries, "updatetime");

        // A missing flag means success. A string must parse as an integer equal to 1, so "1" is
        // true and "0" is false. A number is true only when its intValue is 1, so 2 is false and
        // 1.0 is true. Any other type counts as success.
        Object json = entries.get("success");
        if (json != null) {
        	if (json instanceof String) {
        		success = Integer.valueOf((String) json) == 1;
        	}
        	else if (json instanceof Boolean) {
        		success = (Boolean) json;
        	}
        	else if (json instanceof Number && ((Number) json).intValue() != 1) {
        		success = false;
        	}
        	else success = true;
        }
        else success = true;
    }
}

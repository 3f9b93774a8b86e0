package com.e.api;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of the SDK's device and service models that are read from a parsed JSON object.
 */
public abstract class ApiModel implements Serializable {

    /**
     * Subclasses read fields through these, so missing or mistyped values are handled as MapReader
     * does.
     */
    protected static String getString(Map<String, Object> map, String key) {
        return MapReader.getString(map, key);
    }

    protected static long getLong(Map<String, Object> map, String key) {
        return MapReader.getLong(map, key);
    }
}

package com.e.api;

import java.util.Map;

/**
 * Reads the typed values of a parsed JSON object (a Map) for the SDK's models; a missing key
 * gives 0, null or false.
 */
public final class MapReader {
    private MapReader() {
    }

    /**
     * Any present value becomes its toString, so a number comes back as text.
     */
    public static String getString(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * A number is truncated to long (2.9 gives 2); a string is parsed, and an empty or non-numeric
     * one gives 0.
     */
    public static long getLong(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String && ((String) value).length() > 0) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * True for Boolean true, "true" in any case, "1", or a number whose int value is 1.
     */
    public static boolean getBoolean(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return value instanceof Number && ((Number) value).intValue() == 1;
    }

    /** A flag the server sends as a boolean, as 0/1 or as "0"/"1". */
    public static boolean getFlag(Map<String, Object> map, String key) {
        return getBoolean(map, key);
    }
}

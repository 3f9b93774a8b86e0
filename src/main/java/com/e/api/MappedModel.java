/*
 * Base for models that populate themselves from a decoded map. The map constructor keeps the map
 * and walks its entries: it turns each key into a field name, then calls the matching one-argument
 * String setter by reflection. Field lookup checks the immediate superclass's declared fields
 * first and then the concrete class's own fields, so a field two levels up is not found. Entries
 * that match no field or setter are ignored, since every reflective failure is swallowed.
 */
package com.e.api;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class MappedModel {
	protected Map<String, Object> data;

	public MappedModel(){}

    /**
     * A null or non-map source leaves data null and every field at its default.
     */
    public MappedModel(Object source) {
        if (source != null && source instanceof Map) {
            data = (Map<String, Object>) source;
            fillFields();
        }
    }

    /**
     * Copies the entries of data (which is a map) into the object through its setters.
     * Contact label keys are first translated to field names.
     */
    private void fillFields() {
        for (Map.Entry<String, Object> entry: data.entrySet()) {
            String key = entry.getKey();

            // A key equal to an entry of name1 is replaced by the entry at the same index of
            // name2, so the two arrays must stay the same length and in step.
            String[] name1 = { "移动", "工作", "住宅", "主要", "住宅传真", "工作传真", "传呼 ", "其他", "首页", "周年", "新浪微博", "腾讯微博" };
            String[] name2 = { "mobile", "work", "home", "main", "home_fax", "work_fax", "other", "other", "home", "years", "sina", "tencent" };

            for (int i = 0; i < name1.length; i++) {
                if (key.equals(name1[i])) {
                    key = name2[i];
                }
            }

            // Any key starting with "other", whether it came from the table or from the map itself
            // (such as "other2"), collapses to the single field name "other".
            if (key.startsWith("other")) {
                key = "other";
            }

            try {
                if (key.startsWith("other")) {
                    key = "other";
                }

                // The superclass is checked first. For a FileEntry, "name" is found on BaseEntity
                // here, while "fileId" throws and falls through to the class's own fields below.
                Field field = getClass().getSuperclass().getDeclaredField(key);
                setProperty(this, field.getName(), entry.getValue());
            }
            catch (Exception e) {
                try {
                    // Any exception here is dropped, so one unusable entry does not stop the
                    // remaining entries from being copied.
                    Field field = getClass().getDeclaredField(key);
                    setProperty(this, field.getName(), entry.getValue());
                }
                catch (Exception ex) {}
            }
        }
    }

    /**
     * Builds the setter name from the field name, then invokes set<Name>(String) with the raw map
     * value. The value must be a String at runtime, or Method.invoke throws
     * IllegalArgumentException.
     */
    private static void setProperty(Object instance, String name, Object value) throws IllegalAccessException, InvocationTargetException
    {
        Class<?> clazz = instance.getClass();
        Method setter = null;
        int pos = name.indexOf('_');

        // Only the first underscore is handled, and it is removed. For example, "home_fax" becomes
        // "HomeFax", "a_b_c" becomes "AB_c", and "fileId" becomes "FileId".
        name = (pos > 0)
        		? (name.substring(0, 1).toUpperCase() + name.substring(1, pos) + name.substring(pos + 1, pos + 2).toUpperCase() + name.substring(pos + 2))
        		: (name.substring(0, 1).toUpperCase() + name.substring(1));

        try {
        	setter = clazz.getMethod("set" + name, String.class);
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {}

        setter.invoke(instance, value);
    }
}

// Stand-in for the ksoap2 library (not served by a registry): a named SOAP element with ordered
// simple properties. Only what the project calls.
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.put(name, value);
        return this;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getPropertyAsString(String name) {
        if (!properties.containsKey(name)) {
            throw new RuntimeException("illegal property: " + name);
        }
        Object value = properties.get(name);
        return value == null ? null : value.toString();
    }
}

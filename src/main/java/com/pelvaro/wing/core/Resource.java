/*
 * Keeps a resource's attribute arrays and behaviour objects in two name-keyed maps. Setting a name
 * again replaces the earlier entry. The string getters convert values with String.valueOf and pass
 * null through for absent names.
 */
package com.pelvaro.wing.core;

import java.util.HashMap;
import java.util.Map;

/** Attribute values and behaviours by name; each getter gives null where the name is absent. */
public class Resource {
    private final Map<String, Object[]> attributes = new HashMap<String, Object[]>();
    private final Map<String, Object> behaviors = new HashMap<String, Object>();

    public Object[] getAttributeValues(String name) {
        return this.attributes.get(name);
    }

    public void setAttributeValues(String name, Object[] values) {
        // Stores the caller's array itself, so later writes to that array change the resource.
        this.attributes.put(name, values);
    }

    public String[] getAttributeStringValues(String name) {
        Object[] values = getAttributeValues(name);
        if (values == null) {
            return null;
        }
        String[] strings = new String[values.length];
        for (int i=0; i < values.length; i++) {
            // A null element becomes the string "null" rather than staying null.
            strings[i] = String.valueOf(values[i]);
        }
        return strings;
    }

    /** The first value of the attribute. */
    public String getAttributeString(String name) {
        String[] values = getAttributeStringValues(name);
        // A present but zero-length attribute also yields null, so null does not prove the name is
        // absent.
        return (values == null || values.length == 0) ? null : values[0];
    }

    public Object getBehavior(String name) {
        return this.behaviors.get(name);
    }

    public void setBehavior(String name, Object behavior) {
        this.behaviors.put(name, behavior);
    }
}

/* Stand-in for the cloud service's object: its fields, kept in memory. */
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields live only in this map; the library's AVObject also saves and fetches them through the
 * service.
 */
public class AVObject {
    private final Map<String, Object> fields = new HashMap<>();

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public Object get(String key) {
        return fields.get(key);
    }

    public String getString(String key) {
        return (String) get(key);
    }

    public AVFile getAVFile(String key) {
        return (AVFile) get(key);
    }
}

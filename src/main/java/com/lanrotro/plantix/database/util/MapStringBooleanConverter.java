/*
 * Converts a String-to-Boolean map to a JSON object string with Gson and back, so key a mapped to
 * true becomes {"a":true}. Null and empty maps both become an empty string.
 */
package com.lanrotro.plantix.database.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

public class MapStringBooleanConverter {
    public static Gson gson = new Gson();

    public static String fromMap(Map<String, Boolean> map) {
        if (map == null || map.isEmpty())
            return "";

        return gson.toJson(map);
    }

    public static Map<String, Boolean> fromString(String mapString) {
        // Empty or null input yields an immutable empty map, so a null map reads back as empty
        // rather than null.
        if (mapString == null || mapString.isEmpty())
            return Collections.emptyMap();

        Type mapType = new TypeToken<Map<String, Boolean>>() {
        }.getType();
        return gson.fromJson(mapString, mapType);
    }
}

/*
 * Converts a String list to a JSON array string with Gson and back, so a list of a and b becomes
 * ["a","b"]. Null and empty lists both become an empty string.
 */
package com.lanrotro.plantix.database.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class StringListConverter {
    public static Gson gson = new Gson();

    public static String fromArrayList(List<String> list) {
        if (list == null || list.isEmpty())
            return "";

        return gson.toJson(list);

    }

    public static List<String> fromString(String listString) {
        // Empty or null input yields an immutable empty list, so a null list reads back as empty
        // rather than null.
        if (listString == null || listString.isEmpty())
            return Collections.emptyList();

        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return gson.fromJson(listString, listType);
    }

}

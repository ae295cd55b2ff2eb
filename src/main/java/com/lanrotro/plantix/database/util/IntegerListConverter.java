/*
 * Converts an Integer list to a JSON string with Gson and back, so a list of 1 and 2 becomes
 * [1,2]. Null and empty lists both become an empty string.
 */
package com.lanrotro.plantix.database.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class IntegerListConverter {
    public static Gson gson = new Gson();

    public static String fromArrayList(List<Integer> list) {
        if (list == null || list.isEmpty())
            return "";

        return gson.toJson(list);
    }

    public static List<Integer> fromString(String listString) {
        // Empty or null input yields an immutable empty list, so a null list reads back as empty
        // rather than null.
        if (listString == null || listString.isEmpty())
            return Collections.emptyList();

        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        return gson.fromJson(listString, listType);
    }

}

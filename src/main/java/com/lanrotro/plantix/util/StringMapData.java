/*
 * Reads typed values out of a string-to-string map. Each getter looks the key up through
 * getString. It falls back to the given default when the key is absent or, for booleans and
 * integers, when the text does not parse. The list getters split a comma-separated value and trim
 * each piece. getParselableList then hands each piece to the supplied parser.
 */
package com.lanrotro.plantix.util;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.common.IParselable;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Maps the string map to typed data.
 */
public class StringMapData {

    public final Map<String, String> data;

    public StringMapData(Map<String, String> data) {
        this.data = data;
    }

    @AnyThread
    public boolean containsKey(String key){
        return Budgie.r(data.containsKey(key));
    }

    @AnyThread
    public String getString(@NonNull String key, @Nullable String defaultValue){
        final String value = data.get(key);
        // A key mapped to null is treated the same as an absent key.
        return value != null ? value : defaultValue;
    }

    @AnyThread
    @Nullable
    public Boolean getBoolean(@NonNull String key, @Nullable Boolean defaultValue){
        final String value = getString(key, null);
        // Unparseable text such as "yes" gives the default, just as a missing key does.
        return value != null ? parseBoolean(value, defaultValue) : defaultValue;
    }

    @AnyThread @Nullable
    public Integer getInt(@NonNull String key, @Nullable Integer defaultValue) {
        final String value = getString(key, null);
        return value != null ? parseInt(value, defaultValue) : defaultValue;
    }

    @AnyThread @NonNull
    public List<String> getStringList(@NonNull String key){
        final String values = getString(key, "");
        // Without this check, an empty value would split into a one-element list holding an empty
        // string instead of an empty list.
        if (values == null || values.isEmpty()) {
            return new ArrayList<>();
        }
        // " a , b " becomes [a, b]. Inner empty pieces stay, so "a,,b" gives three items, while
        // split drops trailing empties, so "a,b," gives two.
        final String[] splitValues = values.split(",");
        for (int i = 0; i < splitValues.length; i++) {
            splitValues[i] = splitValues[i].trim();
        }
        // The result is fixed-size, so add or remove on it throws UnsupportedOperationException.
        return Arrays.asList(splitValues);
    }

    @AnyThread @NonNull
    public <P> List<P> getParselableList(@NonNull String key, @NonNull IParselable<P> parselable, @Nullable P defaultItemValue) {
        final List<String> stringList = getStringList(key);
        final List<P> parselableList = new ArrayList<>();
        for(String value : stringList) {
            parselableList.add(parselable.parse(value, defaultItemValue));
        }
        return parselableList;
    }

    @Nullable
    public final Boolean parseBoolean(String value, @Nullable Boolean defaultValue) {
        // Matching ignores case but not spaces, so "TRUE" parses while " true" gives the default.
        if (value.equalsIgnoreCase("true"))
            return true;
        else if (value.equalsIgnoreCase("false"))
            return false;
        else
            return defaultValue;
    }

    @Nullable
    public final Integer parseInt(String value, @Nullable Integer defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }

    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("StringMapData{");
        for(Map.Entry<String, String> entity : data.entrySet()){
            s.append(entity.getKey())
                    .append(" = ")
                    .append(entity.getValue())
                    .append(", ");
        }
        s.append("}");
        return s.toString();
    }
}

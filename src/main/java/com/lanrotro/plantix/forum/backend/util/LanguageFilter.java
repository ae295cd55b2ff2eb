/*
 * Lazily builds a singleton that loads a JSON asset listing languages and keeps, in file order,
 * each code that appears in Locale's ISO language list. The filtered codes live in a static list,
 * and getMostSpokenIso returns that list itself rather than a copy.
 */
package com.lanrotro.plantix.forum.backend.util;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.App;
import com.squareup.moshi.Types;
import com.squareup.moshi.Json;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class LanguageFilter {
    public static LanguageFilter instance;

    public static final List<String> mostSpokenIso = new ArrayList<>();
    public static final List<String> allLanguagesIsoList = Arrays.asList(Locale.getISOLanguages());

    public static LanguageFilter getInstance() {
        // The list is built only on the first call, and later calls return the cached instance.
        if (instance == null) {
            instance = new LanguageFilter();
            ParameterizedType listOfLanguages = Types.newParameterizedType(List.class, MostUsedLanguage.class);
            List<MostUsedLanguage> mostUsedLanguagesSorted = (List<MostUsedLanguage>) FcmExecutors.loadJsonMoshi(App.get(), "most_used_languages.json", listOfLanguages);
            // A null load result is treated as an empty list, so the filtered list ends up empty.
            if(mostUsedLanguagesSorted == null)
                mostUsedLanguagesSorted = Collections.emptyList();
            mostSpokenIso.clear();
            for (MostUsedLanguage mostUsedLanguage : mostUsedLanguagesSorted) {
                // Locale.getISOLanguages gives two-letter codes, so any entry outside that set is
                // dropped.
                if (allLanguagesIsoList.contains(mostUsedLanguage.isoCode)) {
                    mostSpokenIso.add(mostUsedLanguage.isoCode);
                }
            }
        }
        return instance;
    }

    public List<String> getMostSpokenIso() {
        return mostSpokenIso;
    }

    public static class MostUsedLanguage {
        @Json(name = "code") public String isoCode;
    }
}

/*
 * Builds the language choices from LanguageFilter's most-spoken ISO codes and drops any code the
 * display locale cannot name. Each item is selected when its locale is in selectedLocales. The
 * list puts selected items first, then sorts by display name ignoring case.
 */
package com.lanrotro.plantix.forum.post.filter.model;

import com.lanrotro.plantix.community.model.LanguageItem;
import com.lanrotro.plantix.forum.backend.util.LanguageFilter;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class LanguageItemFactory {
    public static List<LanguageItem> create(List<Locale> selectedLocales, Locale displayLocale) {
        List<LanguageItem> items = new ArrayList<>();
        List<String> mostSpokenIsos = new ArrayList<>(LanguageFilter.getInstance().getMostSpokenIso());
        for (String mostSpokenIso : mostSpokenIsos) {
            Locale locale = new Locale(mostSpokenIso);
            String displayName = locale.getDisplayLanguage(displayLocale);
            // Locale.getDisplayLanguage falls back to the ISO code itself when it has no name, so
            // a result equal to the code means there is no name to show.
            if (displayName.equals(mostSpokenIso)) {
                Budgie.w("Ignore '" + displayName + "': Couldn't find a display language!");
            } else {
                LanguageItem item = new LanguageItem(
                        displayLocale,
                        locale,
                        selectedLocales.contains(locale)
                );
                items.add(item);
            }
        }
        Collections.sort(items, (i1, i2) -> {
            if (i1.isSelected() && !i2.isSelected()) {
                return -1;
            }
            if (!i1.isSelected() && i2.isSelected()) {
                return 1;
            }
            return i1.getLanguage().getDisplayName(displayLocale)
                    .compareToIgnoreCase(i2.getLanguage().getDisplayName(displayLocale));
        });
        return items;
    }
}

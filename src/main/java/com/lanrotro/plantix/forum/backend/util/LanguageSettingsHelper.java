/*
 * Builds language choices from the most-spoken ISO codes that LanguageFilter returns. The
 * constructor copies that list once, and openChangeCommunityLanguagesOption turns each usable code
 * into a LanguageWrapper for a multi-select search dialog, marking the codes already chosen.
 * concatLanguages joins the display names of input codes that are also in the most-spoken list.
 * LanguageWrapper names each language in the user's locale and hands back its Locale when picked.
 */
package com.lanrotro.plantix.forum.backend.util;

import android.content.Context;
import android.content.res.Resources;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.ui.dialog.search_select.MultiSelectableSearchDialog;
import com.lanrotro.plantix.ui.dialog.search_select.Searchable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LanguageSettingsHelper {
    /**
     * Copied in the constructor, so changes made to LanguageFilter's list afterwards do not reach
     * an existing helper.
     */
    private final List<String> isoCodeLanguages = new ArrayList<>();

    public LanguageSettingsHelper() {
        isoCodeLanguages.addAll(LanguageFilter.getInstance().getMostSpokenIso());
    }

    /**
     * Shows a searchable dialog to change the community languages.
     *
     * @param activity                 The context used for dialog creation
     * @param myCurrentLanguageIsoCode Currently selected language iso codes
     * @param fallBackLocale           The primary Locale, also used to display the language names
     * @param changeCommunityLanguages LanguageChange listener
     */
    public void openChangeCommunityLanguagesOption(Context activity, Collection<String> myCurrentLanguageIsoCode,
                                                   Locale fallBackLocale, MultiSelectableSearchDialog.OnSelectedListener<Locale> changeCommunityLanguages) {

        List<Searchable<Locale>> languages = new ArrayList<>();
        for (String isoCode : isoCodeLanguages) {
            Locale locale = new Locale(isoCode);
            String displayLanguage = locale.getDisplayLanguage(fallBackLocale);
            // Locale.getDisplayLanguage falls back to the code itself when it knows no name, so
            // equality marks a code that has no display name.
            if (displayLanguage.equals(isoCode)) {
                // Ignore languages without display language
                Budgie.w("Ignore '" + isoCode + "': Couldn't find a display language!");
                continue;
            }
            // Compares only the language part, so with a German (Germany) fallback locale the code
            // "de" is skipped as the primary language.
            if (fallBackLocale.getLanguage().equals(isoCode)) {
                // Ignore primary language
                Budgie.i("Ignore '" + isoCode + "': It's the primary language.");
                continue;
            }
            LanguageWrapper languageWrapper = new LanguageWrapper(locale, fallBackLocale);
            // Membership is an exact string match, so current codes must use the same form as the
            // ISO list to show as selected.
            languageWrapper.isSelected = myCurrentLanguageIsoCode.contains(isoCode);
            languages.add(languageWrapper);
        }

        MultiSelectableSearchDialog languageSelectionDialog
                = new MultiSelectableSearchDialog(activity, activity.getString(R.string.boarding_welcome_select_language), languages, changeCommunityLanguages);
        languageSelectionDialog.show();
    }

    public static String concatLanguages(List<String> languages, Locale locale, String delim) {
        // An empty input returns "" before the most-spoken list is fetched; a non-empty input with
        // no matching code also ends as "".
        if (languages.isEmpty()) {
            return "";
        }
        List<String> mostSpokenIsoCodes = LanguageFilter.getInstance().getMostSpokenIso();
        StringBuilder languagesBuilder = new StringBuilder(languages.size() * 3);
        Iterator<String> iterator = languages.iterator();
        while (iterator.hasNext()) {
            String isoCode = iterator.next();
            // Codes outside the most-spoken list are dropped without notice, and output order
            // follows the input list.
            if (mostSpokenIsoCodes.contains(isoCode)) {
                // The delimiter goes before every kept name except the first, judged by whether
                // the builder is non-empty: kept codes "en" and "fr" with an English locale and ",
                // " give "English, French".
                if (languagesBuilder.length() > 0) {
                    languagesBuilder.append(delim);
                }
                Locale languageLocale = new Locale(isoCode);
                languagesBuilder.append(languageLocale.getDisplayLanguage(locale));
            }
        }
        return languagesBuilder.toString();
    }

    /**
     * Non-static inner class; isSelected is set by the helper right after construction.
     */
    private class LanguageWrapper implements Searchable<Locale> {
        final Locale locale;
        final Locale userLanguageLocale;
        boolean isSelected = false;

        LanguageWrapper(Locale locale, Locale userLanguageLocale) {
            this.locale = locale;
            this.userLanguageLocale = userLanguageLocale;
        }

        @Override
        public String getText(Resources resources) {
            // Ignores resources and names the language in the user's locale: "de" under an English
            // locale gives "German".
            return locale.getDisplayLanguage(userLanguageLocale);
        }

        @Override
        public boolean isSelected() {
            return isSelected;
        }

        @Override
        public Locale get() {
            return locale;
        }

    }
}

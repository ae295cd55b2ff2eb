/*
 * Builds a searchable list of every ISO country, each named in the language of the display locale,
 * and shows it in a single-select search dialog. The constructor wraps the countries and marks the
 * one matching the current country. show passes the wrappers to the dialog. When the user picks a
 * locale equal to the current one, the listener gets null; any other pick is passed on unchanged.
 */
package com.lanrotro.plantix.dialog;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.dialog.search_select.Searchable;
import com.lanrotro.plantix.ui.dialog.search_select.SingleSelectableSearchDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectCountryDialog {

    public final List<Searchable<Locale>> wrappers;
    public final Locale currentCountry;

    public SelectCountryDialog(Locale displayLocale, @Nullable Locale currentCountry) {
        List<Locale> localeList = new ArrayList<>();
        for (String country : Locale.getISOCountries()) {
            // Each locale pairs the display language with one country code, for example language
            // "de" and country "FR" give de_FR.
            Locale locale = new Locale(displayLocale.getLanguage(), country);
            localeList.add(locale);
        }

        wrappers = new ArrayList<>();
        for (Locale locale : localeList) {
            SearchableLocale searchableLocale = new SearchableLocale(locale, displayLocale);
            // Selection compares country codes only, so a current country with any language still
            // marks its entry; a null current country marks none.
            searchableLocale.isSelected = currentCountry != null && (currentCountry.getCountry().equals(locale.getCountry()));
            wrappers.add(searchableLocale);
        }
        this.currentCountry = currentCountry;
    }

    public static SingleSelectableSearchDialog show(final Context context, Locale displayLocale, @Nullable Locale currentCountry, final Listener listener) {

        final SelectCountryDialog dialog = new SelectCountryDialog(displayLocale, currentCountry);
        SingleSelectableSearchDialog searchDialog = new SingleSelectableSearchDialog(context, context.getString(R.string.settings_country), dialog.wrappers, (d, result) -> {
            final Locale selection = result;
            // Locale equality also compares language, so this null case needs the current locale
            // to equal the built entry exactly.
            if (dialog.currentCountry != null && dialog.currentCountry.equals(selection)) {
                listener.onSelected(null);
            } else {
                listener.onSelected(selection);
            }
        });

        searchDialog.show();
        return searchDialog;
    }

    public interface Listener {
        void onSelected(Locale country);
    }

    /**
     * Wraps one country locale for the search dialog and starts unselected until the constructor
     * above sets the flag.
     */
    public static class SearchableLocale implements Searchable<Locale> {

        public final Locale country;
        public final Locale langLocale;
        public boolean isSelected = false;

        public SearchableLocale(Locale country, Locale displayLocale) {
            this.country = country;
            this.langLocale = displayLocale;
        }

        @Override
        public boolean isSelected() {
            return isSelected;
        }

        @Override
        public String getText(Resources resources) {
            // The name comes from the JDK's country data in the display language, for example
            // country "DE" shown in English as "Germany".
            return country.getDisplayCountry(langLocale);
        }

        @Override
        public Locale get() {
            return country;
        }
    }
}

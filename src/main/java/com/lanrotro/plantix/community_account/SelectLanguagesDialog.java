/*
 * Shows a single-select list of supported languages, marks the user's current language as selected
 * and reports the pick through Listener. The static show builds an instance, and its constructor
 * turns the languages into SearchableLanguageItem entries once. The instance show passes these to
 * SingleSelectableSearchDialog and routes each selection through handleSelection. That method
 * reports null when the original language is picked again and the new Language otherwise, so
 * callers can tell no change apart from a real change.
 */
package com.lanrotro.plantix.community_account;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.languages.Language;
import com.lanrotro.plantix.lib_search_select_ui.Searchable;
import com.lanrotro.plantix.lib_search_select_ui.SingleSelectableSearchDialog;
import com.lanrotro.plantix.res.R;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguagesDialog {

    /**
     * Kept so that handleSelection can compare later picks against it.
     */
    public final Language originSelectedUserLanguage;
    /**
     * Built once in the constructor; every dialog shown by this object receives this same list.
     */
    public final List<Searchable<Language>> searchableLanguageItems;


    public static SingleSelectableSearchDialog<Language> show(
            @NonNull Context context,
            @NonNull Language selectedUserLanguage,
            @NonNull List<Language> supportedLanguages,
            boolean showIso,
            @NonNull SelectLanguagesDialog.Listener listener
    ) {
        SelectLanguagesDialog selectLanguagesDialog = new SelectLanguagesDialog(supportedLanguages, selectedUserLanguage, showIso);
        return selectLanguagesDialog.show(context, listener);
    }

    public SelectLanguagesDialog(
            @NonNull List<Language> supportedLanguages,
            @NonNull Language selectedUserLanguage,
            boolean showIso
    ) {
        this.originSelectedUserLanguage = selectedUserLanguage;
        // Uses the field just assigned, so the preselected item is based on the language that
        // handleSelection compares against.
        this.searchableLanguageItems = createLanguageItems(supportedLanguages, originSelectedUserLanguage, showIso);
    }

    public final SingleSelectableSearchDialog<Language> show(
            Context context,
            SelectLanguagesDialog.Listener listener
    ) {
        SingleSelectableSearchDialog<Language> languageDialog = new SingleSelectableSearchDialog<>(
                context,
                context.getString(R.string.boarding_welcome_select_language),
                searchableLanguageItems,
                language -> handleSelection(listener, language)
        );
        languageDialog.showSearch(false);
        languageDialog.show();
        return languageDialog;
    }

    /**
     * A null selection is ignored and the listener is not called.
     */
    public final void handleSelection(Listener listener, @Nullable Language selectedLanguage) {
        if (selectedLanguage != null) {
            // This check uses Language.equals, while the selected flag in createLanguageItems
            // compares ISO codes.
            if (selectedLanguage.equals(originSelectedUserLanguage)) {
                // The selected language did not change
                listener.onSelected(null);
            } else {
                listener.onSelected(selectedLanguage);
            }
        }
    }

    /**
     * With showIso, each label gets the code in parentheses, so name "English" with ISO "en" gives
     * "English (en)". A null selectedUserLanguage marks no item, input order is kept, and
     * duplicate ISO codes would mark every matching item as selected.
     */
    public final List<Searchable<Language>> createLanguageItems(List<Language> supportedLanguages, Language selectedUserLanguage, boolean showIso) {
        List<Searchable<Language>> languages = new ArrayList<>();
        for (Language language : supportedLanguages) {
            String languageName = language.getLanguageName();
            if (showIso) {
                languageName += " (" + language.getLanguageIso() + ")";
            }
            SearchableLanguageItem languageItem = new SearchableLanguageItem(language, languageName);
            languageItem.setSelected(selectedUserLanguage != null && selectedUserLanguage.getLanguageIso().equals(language.getLanguageIso()));
            languages.add(languageItem);
        }
        return languages;
    }

    /**
     * onSelected receives null when the pick equals the original language.
     */
    public interface Listener {
        void onSelected(Language selectedLanguage);
    }

    /**
     * Pairs a Language with its precomputed label; getText ignores the Resources and returns the
     * stored label.
     */
    public static class SearchableLanguageItem implements Searchable<Language> {
        public final Language language;
        /**
         * Mutable so that createLanguageItems can set it after construction; it starts as
         * unselected.
         */
        public boolean isSelected = false;
        public final String text;

        public SearchableLanguageItem(@NonNull Language language, @NonNull String text) {
            this.language = language;
            this.text = text;
        }

        @NonNull
        @Override
        public String getText(@NonNull Resources res) {
            return text;
        }

        @Override
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }


        @Override
        public Language getValue() {
            return language;
        }
    }
}

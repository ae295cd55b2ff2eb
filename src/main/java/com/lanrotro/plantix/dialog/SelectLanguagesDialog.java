/*
 * Lets the user pick one language from a list through a SingleSelectableSearchDialog titled with
 * the language selection string. Each Language is wrapped in a SearchableLanguage whose selected
 * flag marks the current language by ISO code. The static show methods build, show and return the
 * dialog. Its selection callback compares the pick with the current language by ISO code before
 * passing it to the caller's Listener.
 */
package com.lanrotro.plantix.dialog;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.repositories.language.Language;
import com.lanrotro.plantix.ui.dialog.search_select.Searchable;
import com.lanrotro.plantix.ui.dialog.search_select.SingleSelectableSearchDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the app language from the given languages. Picking the language that was
 * already selected reports null.
 */
public class SelectLanguagesDialog<L extends Language> {

    /**
     * One wrapper per given language, in the given order; this class sets their selected flags
     * only in the constructor.
     */
    public final List<Searchable<L>> wrappers;
    @Nullable
    public final L currentLanguage;

    /**
     * The entry whose ISO code matches currentLanguage starts selected; a null currentLanguage
     * leaves all unselected.
     */
    public SelectLanguagesDialog(@Nullable L currentLanguage, List<L> languages) {
        wrappers = new ArrayList<>();
        for (L language : languages) {
            SearchableLanguage<L> searchableLanguage = new SearchableLanguage<>(language);
            // Compares ISO codes rather than objects, so a different Language instance with the
            // same code is still marked. A current language whose ISO code is null throws
            // NullPointerException.
            searchableLanguage.isSelected = currentLanguage != null && currentLanguage.getLanguageIso().equals(language.getLanguageIso());
            wrappers.add(searchableLanguage);
        }
        this.currentLanguage = currentLanguage;
    }

    public static <L extends Language> SingleSelectableSearchDialog show(Context context, List<L> languages, Listener<L> listener) {
        // With no current language, nothing starts selected and every pick is passed on unchanged.
        return show(context, null, languages, listener);
    }

    public static <L extends Language> SingleSelectableSearchDialog show(Context context, @Nullable L currentLanguage, List<L> languages, Listener<L> listener) {
        final SelectLanguagesDialog<L> dialog = new SelectLanguagesDialog<>(currentLanguage, languages);
        SingleSelectableSearchDialog searchDialog = new SingleSelectableSearchDialog(context, context.getString(R.string.boarding_welcome_select_language), dialog.wrappers, (SingleSelectableSearchDialog.OnSelectedListener<L>) (d, selection) -> {
            // With a current code of de, picking de reports null and picking en reports that
            // language; a null selection is passed on as null.
            if (dialog.currentLanguage != null && selection != null
                    && dialog.currentLanguage.getLanguageIso().equals(selection.getLanguageIso())) {
                listener.onSelected(null);
            } else {
                listener.onSelected(selection);
            }
        });
        searchDialog.show();
        return searchDialog;
    }

    public interface Listener<L> {
        /**
         * Receives null when the already selected language is picked again.
         */
        void onSelected(@Nullable L language);
    }

    public static class SearchableLanguage<L extends Language> implements Searchable<L> {

        public final L language;
        public boolean isSelected = false;

        public SearchableLanguage(L language) {
            this.language = language;
        }

        @Override
        public boolean isSelected() {
            return isSelected;
        }

        @Override
        public String getText(Resources resources) {
            return language.getLanguageName();
        }

        @Override
        public L get() {
            return language;
        }
    }
}

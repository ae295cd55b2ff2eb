/*
 * Declares language lookups: the full and local lists as observable LiveData, one language by ISO
 * code, and conversion to a Locale.
 */
package com.lanrotro.plantix.domain.languages;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Locale;

public interface LanguageRepository {
    LiveData<List<Language>> getLanguages();

    LiveData<List<Language>> getLocalLanguages();

    LiveData<Language> getLanguageByIso(@NonNull String iso);

    Locale asLocale(@NonNull Language language);
}

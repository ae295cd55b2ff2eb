package com.lanrotro.plantix.domain.settings;

import androidx.annotation.NonNull;

/**
 * The user's language and country. A Java interface, so that Kotlin callers may read them as
 * properties ({@code language}, {@code country}) as well as through the getters.
 */
public interface UserSettingsRepository {
    @NonNull
    String getLanguage();

    @NonNull
    String getCountry();

    void setCountry(@NonNull String countryCode);

    /**
     * Drops the content stored in the former language, so that it is loaded anew in the current
     * one.
     */
    void invalidateLocalizedUserContent();
}

/*
 * Assigns the given language repository straight to the activity's field, with no check on either
 * argument.
 */
package com.lanrotro.plantix.debug.activities;

import com.lanrotro.plantix.domain.languages.LanguageRepository;

public final class DebugTextToSpeechMediaPlayerActivity_MembersInjector {
    public static void injectLanguageRepository(
        DebugTextToSpeechMediaPlayerActivity instance, LanguageRepository languageRepository) {
        instance.languageRepository = languageRepository;
    }
}

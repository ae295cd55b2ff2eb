package com.lanrotro.plantix.tts

/**
 * Outcome of setting up the text-to-speech engine for a language.
 */
sealed interface TextToSpeechSetupResult

/** The engine is ready for the language. */
data object SetupDone : TextToSpeechSetupResult

/** The engine knows the language, but its voice data has to be installed first. */
data object LanguageInstallRequired : TextToSpeechSetupResult

/** No engine, or the language is not supported. */
data object SetupError : TextToSpeechSetupResult

package com.lanrotro.plantix.stt

import kotlinx.coroutines.flow.Flow

/**
 * Turns speech into text: set up once for a language, then listen.
 */
interface SpeechToTextControl {
    suspend fun setUp(languageIso: String): SpeechToTextSetupResult
    fun startListening(): Flow<SpeechToTextEvent>
    fun stopListening()

    /** The loudness of the input while listening, from 0 (silent) to 1. */
    fun inputLevel(): Flow<Float>
}

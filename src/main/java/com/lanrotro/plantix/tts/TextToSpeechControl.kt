package com.lanrotro.plantix.tts

/**
 * Reads texts aloud: set up once for a language, then speak directly or synthesize to a file for
 * the media player.
 */
interface TextToSpeechControl {
    suspend fun setupTts(languageIso: String): TextToSpeechSetupResult
    suspend fun synthesizeToFile(ttsSegments: TtsSegments): TextToSpeechSynthResult
    suspend fun startSpeak(messages: List<String>): TextToSpeechSpeakResult
    fun stopSpeak()
    suspend fun awaitStopSpeak()
    fun isAudioMuted(): Boolean
    fun tearDown()
}

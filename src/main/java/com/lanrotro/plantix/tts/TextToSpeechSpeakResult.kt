package com.lanrotro.plantix.tts

/**
 * Outcome of speaking messages directly: Done when all were spoken, Error when the engine failed
 * or speaking was stopped.
 */
sealed interface TextToSpeechSpeakResult {
    data object Done : TextToSpeechSpeakResult
    data object Error : TextToSpeechSpeakResult
}

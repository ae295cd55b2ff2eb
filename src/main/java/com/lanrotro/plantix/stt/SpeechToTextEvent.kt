package com.lanrotro.plantix.stt

/**
 * What the recognizer reports while listening.
 */
sealed interface SpeechToTextEvent {
    data object ReadyForSpeech : SpeechToTextEvent

    /** The text recognized so far. */
    data class PartialResult(val text: String) : SpeechToTextEvent

    /** The recognized text; listening has ended. */
    data class Result(val text: String) : SpeechToTextEvent

    /** Listening ended without a text; [errorCode] is one of SpeechRecognizer's ERROR_ codes. */
    data class Error(val errorCode: Int) : SpeechToTextEvent
}

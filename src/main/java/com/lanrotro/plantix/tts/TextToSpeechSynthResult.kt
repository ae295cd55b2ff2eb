package com.lanrotro.plantix.tts

import android.net.Uri

/**
 * Outcome of synthesizing segments to an audio file.
 */
sealed interface TextToSpeechSynthResult {

    /** The audio is at [uri]; [transcription] tells which parts of the segments are spoken when. */
    data class Done(
        val uri: Uri,
        val transcription: TtsTranscription?,
    ) : TextToSpeechSynthResult

    data object Error : TextToSpeechSynthResult
}

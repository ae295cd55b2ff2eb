package com.lanrotro.plantix.tts

/**
 * One piece of a text to read aloud; [key] names the view that shows [text], so the spoken parts
 * can be marked there.
 */
data class TtsSegment(
    val key: String,
    val text: String,
)

package com.lanrotro.plantix.tts

/**
 * The segments of one read-aloud item, spoken in their order.
 */
data class TtsSegments(
    val segments: Set<TtsSegment>,
)

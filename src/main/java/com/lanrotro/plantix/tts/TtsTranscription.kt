package com.lanrotro.plantix.tts

/**
 * The text synthesized from [TtsSegments], split into sentence parts per segment key. The time a part
 * is spoken at is estimated from its character position in the whole text.
 */
class TtsTranscription private constructor(
    val text: String,
    private val parts: List<Part>,
) {
    /** For each segment key, the character ranges of its parts (relative to the segment's text). */
    val transcribedSegments: Map<String, List<IntRange>> = parts.groupBy({ it.key }, { it.range })

    /**
     * The parts spoken (or being spoken) when [fraction] of the audio has played, per segment key.
     */
    fun getSegments(fraction: Float): Map<String, List<IntRange>> =
        parts.filter { it.startFraction <= fraction }.groupBy({ it.key }, { it.range })

    private class Part(val key: String, val range: IntRange, val startFraction: Float)

    companion object {
        private val SENTENCE = Regex("[^.!?।\\n]+[.!?।]*")

        fun of(ttsSegments: TtsSegments): TtsTranscription {
            val text = ttsSegments.segments.joinToString(separator = "") { it.text }
            val length = text.length.coerceAtLeast(1)
            val parts = mutableListOf<Part>()
            var offset = 0
            for (segment in ttsSegments.segments) {
                SENTENCE.findAll(segment.text).forEach { match ->
                    val start = match.range.first + (match.value.length - match.value.trimStart().length)
                    val end = match.range.last - (match.value.length - match.value.trimEnd().length)
                    if (start <= end) {
                        parts += Part(segment.key, start..end, (offset + start).toFloat() / length)
                    }
                }
                offset += segment.text.length
            }
            return TtsTranscription(text, parts)
        }
    }
}

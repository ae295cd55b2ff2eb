package com.lanrotro.plantix.media_player

/**
 * What the media player reports while a medium is prepared and played.
 */
sealed interface MediaPlayerEvent {

    /** Ready to play; the medium is [maxProgressMilliseconds] long. */
    data class Prepared(val maxProgressMilliseconds: Long) : MediaPlayerEvent

    data object Play : MediaPlayerEvent

    /** Progress while playing; [fraction] is the played share of the medium (0..1). */
    data class Playing(val currentProgressMilliseconds: Long, val fraction: Float) : MediaPlayerEvent

    data object Pause : MediaPlayerEvent

    data object Complete : MediaPlayerEvent

    data object Error : MediaPlayerEvent

    data object MediaReleased : MediaPlayerEvent
}

package com.lanrotro.plantix.media_player

import android.net.Uri
import kotlinx.coroutines.flow.Flow

/**
 * Plays one medium at a time; [prepare] starts a medium and delivers its events until it is
 * released.
 */
interface MediaPlayerControl {
    fun prepare(uri: Uri): Flow<MediaPlayerEvent>
    fun play()
    fun pause()
    fun isPlaying(): Boolean
    fun skip(milliseconds: Long)
    fun seekTo(milliseconds: Long)
    fun setSpeed(speed: Float)
    fun release()
    fun tearDown()

    companion object {
        /** Step of the forward and backward buttons, in milliseconds. */
        const val MEDIA_PLAYER_STEP_RANGE = 10_000L
    }
}

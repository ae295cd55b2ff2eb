/*
 * Drives one Android MediaPlayer at a time and reports its life as a flow of events. prepare
 * builds a player inside a callbackFlow and keeps it, with the flow's producer scope, in fields.
 * The control methods act on that player and push events into the same scope, and while the player
 * plays, a coroutine in that scope sends progress every 100 ms. The player is freed by release or
 * when the collector stops, so the flow from prepare must be collected before the other calls have
 * any effect.
 */
package com.lanrotro.plantix.media_player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * [MediaPlayerControl] over Android's [MediaPlayer].
 */
class MediaPlayerControlImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : MediaPlayerControl {

    /**
     * The player, its event scope and the progress job are set together in prepare and cleared
     * together; the control calls return early while the player is null.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var events: ProducerScope<MediaPlayerEvent>? = null
    private var progressJob: Job? = null

    override fun prepare(uri: Uri): Flow<MediaPlayerEvent> = callbackFlow {
        // Any previous medium is released first, which ends its flow with MediaReleased before the
        // new player exists.
        release()
        val player = MediaPlayer()
        mediaPlayer = player
        events = this
        player.setOnPreparedListener { trySend(MediaPlayerEvent.Prepared(it.duration.toLong())) }
        player.setOnCompletionListener {
            progressJob?.cancel()
            trySend(MediaPlayerEvent.Complete)
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener { _, _, _ ->
            progressJob?.cancel()
            trySend(MediaPlayerEvent.Error)
            true
        }
        try {
            player.setDataSource(context, uri)
            player.prepareAsync()
        } catch (e: Exception) {
            // setDataSource and prepareAsync can throw for a bad uri or a bad state; the flow then
            // stays open having sent only Error.
            trySend(MediaPlayerEvent.Error)
        }
        awaitClose {
            // The fields are cleared only if they still point at this player, so a newer prepare
            // that has taken over keeps its state while this player is still freed.
            if (mediaPlayer === player) {
                progressJob?.cancel()
                mediaPlayer = null
                events = null
            }
            player.release()
        }
    }

    override fun play() {
        val player = mediaPlayer ?: return
        player.start()
        events?.trySend(MediaPlayerEvent.Play)
        progressJob?.cancel()
        // The loop runs in the flow's scope, so it stops when the flow closes, and it ends on its
        // own once the player stops playing.
        progressJob = events?.launch {
            while (isActive && player.isPlaying) {
                // The duration is held at 1 or more so the fraction never divides by zero; at
                // 30000 ms of 120000 ms the fraction is 0.25.
                val duration = player.duration.coerceAtLeast(1)
                val position = player.currentPosition
                events?.trySend(MediaPlayerEvent.Playing(position.toLong(), position.toFloat() / duration))
                delay(PROGRESS_INTERVAL_MILLIS)
            }
        }
    }

    override fun pause() {
        val player = mediaPlayer ?: return
        // A player that is not playing is not paused again, but progress still stops and Pause is
        // still sent.
        if (player.isPlaying) {
            player.pause()
        }
        progressJob?.cancel()
        events?.trySend(MediaPlayerEvent.Pause)
    }

    override fun isPlaying(): Boolean = mediaPlayer?.isPlaying == true

    override fun skip(milliseconds: Long) {
        val player = mediaPlayer ?: return
        // The target is clamped to the medium: from 5000 ms, skip(-10000) seeks to 0, and near the
        // end a forward skip stops at the duration.
        seekTo((player.currentPosition + milliseconds).coerceIn(0, player.duration.toLong()))
    }

    override fun seekTo(milliseconds: Long) {
        val player = mediaPlayer ?: return
        player.seekTo(milliseconds.toInt())
        val duration = player.duration.coerceAtLeast(1)
        // The event reports the requested position at once, without waiting for the player's seek
        // to finish.
        events?.trySend(MediaPlayerEvent.Playing(milliseconds, milliseconds.toFloat() / duration))
    }

    override fun setSpeed(speed: Float) {
        val player = mediaPlayer ?: return
        val wasPlaying = player.isPlaying
        // Setting the params starts playback, so a paused player is paused again.
        player.playbackParams = player.playbackParams.setSpeed(speed)
        if (!wasPlaying) {
            player.pause()
        }
    }

    override fun release() {
        // Without an event scope nothing is prepared, so release does nothing.
        val scope = events ?: return
        progressJob?.cancel()
        scope.trySend(MediaPlayerEvent.MediaReleased)
        // Closing the channel completes the collector's flow and lets the awaitClose block in
        // prepare run.
        scope.channel.close()
        mediaPlayer?.release()
        mediaPlayer = null
        events = null
    }

    override fun tearDown() {
        release()
    }

    private companion object {
        /**
         * The spacing of progress events while playing, about ten per second.
         */
        const val PROGRESS_INTERVAL_MILLIS = 100L
    }
}

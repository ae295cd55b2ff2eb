/*
 * Defines the callbacks the overlay uses for user actions. Default forwards each action to a
 * MediaPlayerControl and hands dismissal to a supplied lambda.
 */
package com.lanrotro.plantix.tts_media_player.ui

import com.lanrotro.plantix.media_player.MediaPlayerControl

interface MediaPlayerOverlayListener {
    fun playPause()
    fun stepForward()
    fun stepBackward()
    fun seekTo(progress: Long)
    fun changeSpeed(newSpeed: Float)
    fun onDismissOverlay(overlay: MediaPlayerOverlay)

    class Default(
        private val mediaPlayerControl: MediaPlayerControl,
        private val onOverlayDismiss: (MediaPlayerOverlay) -> Unit
    ) : MediaPlayerOverlayListener {
        override fun playPause() {
            // The choice between pause and play is based on the player's state at the moment of
            // the click.
            if (mediaPlayerControl.isPlaying()) {
                mediaPlayerControl.pause()
            } else {
                mediaPlayerControl.play()
            }
        }

        override fun stepForward() {
            mediaPlayerControl.skip(MediaPlayerControl.MEDIA_PLAYER_STEP_RANGE)
        }

        override fun stepBackward() {
            // Backward uses the same step range as forward, negated.
            mediaPlayerControl.skip(-MediaPlayerControl.MEDIA_PLAYER_STEP_RANGE)
        }

        override fun seekTo(progress: Long) {
            mediaPlayerControl.seekTo(progress)
        }

        override fun changeSpeed(newSpeed: Float) {
            mediaPlayerControl.setSpeed(newSpeed)
        }

        override fun onDismissOverlay(overlay: MediaPlayerOverlay) {
            // This listener does not hide the overlay; the supplied lambda decides what dismissal
            // does.
            onOverlayDismiss.invoke(overlay)
        }
    }
}

/*
 * Image button that shows the platform play icon from construction on and switches to the pause
 * icon and back on request; it keeps no state, so callers decide which icon is current.
 */
package com.lanrotro.plantix.tts_media_player.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * The play/pause button of the [MediaPlayerOverlay].
 */
class MediaPlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.imageButtonStyle,
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    init {
        // Play is the default icon.
        showPlayIcon()
    }

    fun showPlayIcon() {
        setImageResource(android.R.drawable.ic_media_play)
    }

    fun showPauseIcon() {
        setImageResource(android.R.drawable.ic_media_pause)
    }
}

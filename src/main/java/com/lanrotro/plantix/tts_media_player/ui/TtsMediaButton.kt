/*
 * Frame with a centered icon and a centered spinner stacked on each other; bindState shows exactly
 * one of them and records the state, which outside code can read but change only through
 * bindState.
 */
package com.lanrotro.plantix.tts_media_player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible

/**
 * The read-aloud button of an item: play icon when idle or paused, pause icon while playing, a
 * spinner while the audio is made.
 */
class TtsMediaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State {
        IDLE,
        LOADING,
        PLAYING,
        PAUSED,
    }

    private val icon = ImageView(context)
    private val progress = ProgressBar(context)

    var state: State = State.IDLE
        private set

    init {
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Clickable so the frame itself takes the taps.
        isClickable = true
        bindState(State.IDLE)
    }

    fun bindState(state: State) {
        this.state = state
        // LOADING shows only the spinner; PLAYING shows the pause icon; IDLE and PAUSED both show
        // the play icon.
        progress.isVisible = state == State.LOADING
        icon.isVisible = state != State.LOADING
        icon.setImageResource(
            if (state == State.PLAYING) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }
}

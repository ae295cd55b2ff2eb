/*
 * Shows a media control overlay with play/pause, forward and back steps, a seek bar, a speed
 * label, dismiss and expand/collapse controls. User actions go out through the
 * MediaPlayerOverlayListener, and player state comes back through bindUiState, bindEvent and
 * bindMedia, which update icons, enabled flags, times and progress. Expanding or collapsing keeps
 * the single inflated binding and animates it to the constraints of the other layout resource.
 * Showing and hiding fades the control's alpha, and isUserSeeking stops playback updates from
 * moving the seek bar while the user drags it.
 */
package com.lanrotro.plantix.tts_media_player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.lanrotro.plantix.media_player.MediaPlayerEvent
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.tts_media_player.R
import com.lanrotro.plantix.tts_media_player.databinding.MediaPlayerOverlayCollapsedBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MediaPlayerOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Only the collapsed layout is inflated, attached to this view; the expanded layout is read
     * only as a source of constraints.
     */
    private val binding = MediaPlayerOverlayCollapsedBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var overlayListener: MediaPlayerOverlayListener? = null

    fun setOverlayListener(listener: MediaPlayerOverlayListener?) {
        overlayListener = listener
    }

    /**
     * Holds the layout resource whose constraints are currently applied; only the expand icon
     * changes it.
     */
    private var currentLayout = R.layout.media_player_overlay_collapsed
    /**
     * dismiss sets this to false before its fade-out starts, so calling show during a fade-out
     * still runs the fade-in.
     */
    var isControlsVisible = false
    private var isUserSeeking = false
    /**
     * Formatting in UTC turns a millisecond count into elapsed minutes and seconds with no zone
     * offset, e.g. 75000 ms gives "01:15". Hours are dropped, so 3725000 ms also shows "02:05".
     */
    private val timeDateFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    init {
        // Makes the FrameLayout measure all children, including gone ones, when it sizes itself.
        setMeasureAllChildren(true)
        initLayout()
        binding.mediaBackward.setOnClickListener {
            overlayListener?.stepBackward()
        }
        binding.mediaForward.setOnClickListener {
            overlayListener?.stepForward()
        }
        binding.mediaPlay.setOnClickListener {
            overlayListener?.playPause()
        }
        binding.mediaDismiss.setOnClickListener {
            overlayListener?.onDismissOverlay(this)
        }
        binding.mediaSpeed.isVisible = false
        binding.mediaSpeed.setOnClickListener { view ->
            val mediaSpeed = MediaPlayerSpeedsMenu(view)
            // The chosen speed is sent to the listener and shown on the label immediately, without
            // waiting for a player event.
            mediaSpeed.show { newSpeed ->
                overlayListener?.changeSpeed(newSpeed)
                bindSpeed(newSpeed)
            }
        }
        binding.mediaExpandIcon.setOnClickListener {
            // Toggles between the two layouts: the expanded one shows a down chevron and the
            // collapsed one an up chevron.
            currentLayout = if (currentLayout == R.layout.media_player_overlay_expanded) {
                binding.mediaExpandIcon.setImageResource(ResR.drawable.ic_chevron_up)
                R.layout.media_player_overlay_collapsed
            } else {
                binding.mediaExpandIcon.setImageResource(ResR.drawable.ic_chevron_down)
                R.layout.media_player_overlay_expanded
            }
            updateConstraints(currentLayout)
        }
        binding.mediaProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This runs for both user drags and programmatic changes from bindProgress, and it
            // keeps the time label in step with the thumb.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                bindProgress(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // While this is true, Playing and Complete events leave the seek bar and time
                // label alone.
                isUserSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isUserSeeking = false
                // The seek is sent only when the drag ends, using the thumb's final position.
                val progress = binding.mediaProgress.progress.toLong()
                bindProgress(progress)
                overlayListener?.seekTo(progress)
            }
        })
        bindSpeed(1.0f)
        // The overlay starts hidden and fully transparent, except in the layout editor preview,
        // where it is drawn visible.
        isVisible = isInEditMode
        binding.mediaPlayerControl.alpha = if (isInEditMode) 1.0f else 0.0f
    }

    /**
     * Applies the icon and constraints that match currentLayout; at construction this is the
     * collapsed layout.
     */
    private fun initLayout() {
        if (currentLayout == R.layout.media_player_overlay_expanded) {
            binding.mediaExpandIcon.setImageResource(ResR.drawable.ic_chevron_down)
        } else {
            binding.mediaExpandIcon.setImageResource(ResR.drawable.ic_chevron_up)
        }
        updateConstraints(currentLayout)
    }

    fun show() {
        // No-op if already shown. dismiss() mirrors this, and the view is hidden only after its
        // fade-out ends; a new fade-in replaces a running fade-out.
        if (!isVisible || !isControlsVisible) {
            isVisible = true
            isControlsVisible = true
            ViewCompat.animate(binding.mediaPlayerControl).alpha(1.0f)
                .start()
        }
    }

    fun dismiss() {
        // isControlsVisible drops at once, but the view becomes invisible only in the fade's end
        // action.
        if (isVisible) {
            isControlsVisible = false
            ViewCompat.animate(binding.mediaPlayerControl).alpha(0.0f)
                .withEndAction {
                    isVisible = false
                }
                .start()
        }
    }

    fun bindUiState(uiState: MediaPlayerOverlayUiState) {
        when (uiState) {
            // An initialisation error is handled the same way as an explicit hide request.
            MediaPlayerOverlayUiState.Hide,
            MediaPlayerOverlayUiState.InitMediaError -> dismiss()

            MediaPlayerOverlayUiState.Show -> show()
            is MediaPlayerOverlayUiState.Event -> bindEvent(uiState.event)
            is MediaPlayerOverlayUiState.MediaInfoUpdate -> bindMedia(uiState.mediaInfo)
        }
    }

    fun bindMedia(mediaInfo: MediaInfo) {
        binding.mediaTitle.text = mediaInfo.title
    }

    fun bindEvent(mediaPlayerEvent: MediaPlayerEvent) {
        when (mediaPlayerEvent) {
            // On completion the controls are re-enabled so playback can restart. The progress
            // resets to 0 unless the user is dragging, and the speed label is disabled.
            MediaPlayerEvent.Complete -> {
                enableUi(true)
                if (!isUserSeeking) {
                    bindProgress(0)
                }
                binding.mediaSpeed.isEnabled = false
                binding.mediaPlay.showPlayIcon()
            }

            MediaPlayerEvent.Error,
            MediaPlayerEvent.MediaReleased -> {
                // Unlike Complete, this resets the progress even during a drag and leaves the
                // controls disabled.
                bindProgress(0)
                binding.mediaSpeed.isEnabled = false
                binding.mediaPlay.showPlayIcon()
                enableUi(false)
            }

            MediaPlayerEvent.Pause -> {
                binding.mediaPlay.showPlayIcon()
                binding.mediaSpeed.isEnabled = false
            }

            MediaPlayerEvent.Play -> {
                binding.mediaPlay.showPauseIcon()
                binding.mediaSpeed.isEnabled = true
            }

            is MediaPlayerEvent.Playing -> {
                if (!isUserSeeking) {
                    bindProgress(mediaPlayerEvent.currentProgressMilliseconds)
                }
            }

            is MediaPlayerEvent.Prepared -> {
                // Preparing a new media item resets the speed label to 1.0x and disables it until
                // Play arrives.
                enableUi(true)
                bindSpeed(1.0f)
                binding.mediaSpeed.isEnabled = false
                // The play icon, times and seek bar max are posted to the root's message queue, so
                // they run after the current call rather than inside it.
                binding.root.post {
                    binding.mediaPlay.showPlayIcon()
                    binding.mediaMaxTime.text = formatTime(mediaPlayerEvent.maxProgressMilliseconds)
                    binding.mediaCurrentTime.text = formatTime(0)
                    // The seek bar max is the duration in milliseconds, so the bar's progress is
                    // measured in milliseconds too.
                    binding.mediaProgress.max = mediaPlayerEvent.maxProgressMilliseconds.toInt()
                }
            }
        }
    }

    private fun updateConstraints(newLayout: Int) {
        val constraintSet = ConstraintSet()
        // Copies the constraints from the given layout resource; this requires that layout to
        // share view ids with the inflated one.
        constraintSet.clone(context, newLayout)

        val transition: TransitionSet = AutoTransition().apply {
            duration = 200L
            ordering = TransitionSet.ORDERING_TOGETHER
        }
        // The transition must begin before the constraints are applied so that the change is
        // animated over 200 ms.
        TransitionManager.beginDelayedTransition(this, transition)
        constraintSet.applyTo(binding.root)
    }

    private fun enableUi(enable: Boolean) {
        binding.mediaPlay.isEnabled = enable
        binding.mediaForward.isEnabled = enable
        binding.mediaBackward.isEnabled = enable
        binding.mediaProgress.isEnabled = enable
    }

    private fun bindProgress(progressMilliseconds: Long) {
        binding.mediaCurrentTime.text = formatTime(progressMilliseconds)
        // The Long is narrowed to Int to match the seek bar's millisecond scale.
        binding.mediaProgress.progress = progressMilliseconds.toInt()
    }

    private fun bindSpeed(speed: Float) {
        // The Float is printed as-is, so 1.0f shows "1.0x" and 1.5f shows "1.5x".
        binding.mediaSpeed.text = "${speed}x"
    }

    private fun formatTime(milliseconds: Long): String {
        return timeDateFormat.format(Date(milliseconds))
    }

    companion object

    data class MediaInfo(
        val title: String
    )
}

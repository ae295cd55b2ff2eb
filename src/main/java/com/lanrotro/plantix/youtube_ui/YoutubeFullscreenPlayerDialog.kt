/*
 * Builds the full screen player in code. onCreateView makes a black frame that closes on tap and
 * holds a title above a YoutubeVideoView. onViewCreated then points that view at the video from
 * the arguments and reports starts. The arguments travel in the fragment bundle and are read
 * lazily. The callback is set on the instance by show and copied in onCreate into a ViewModel,
 * where a recreated dialog finds it again.
 */
package com.lanrotro.plantix.youtube_ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

/**
 * Shows a video of [YoutubeFullscreenPlayerArguments] full screen, with its title above it. The
 * video plays when tapped, or at once when the dialog was opened by a user's click; each start
 * is reported to the onPlay callback with the video's id. The callback is kept across
 * configuration changes, but not when the process is restored.
 */
class YoutubeFullscreenPlayerDialog : DialogFragment() {

    /**
     * Set by show before the dialog is added. It stays null in a dialog rebuilt after the process
     * was restored, and starts are then not reported.
     */
    private var onPlay: ((videoId: String) -> Unit)? = null
    /**
     * Holds a value only between onCreateView and onDestroyView.
     */
    private var videoView: YoutubeVideoView? = null
    /**
     * Scoped to this fragment, so the holder outlives the fragment instance across configuration
     * changes.
     */
    private val onPlayHolder: OnPlayHolder by viewModels()

    /**
     * requireArguments throws when there is no bundle, and requireNotNull throws when the bundle
     * lacks the parcelable under KEY_ARGUMENTS.
     */
    private val playerArguments: YoutubeFullscreenPlayerArguments by lazy {
        requireNotNull(
            BundleCompat.getParcelable(requireArguments(), KEY_ARGUMENTS, YoutubeFullscreenPlayerArguments::class.java)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the dialog is created, which setStyle needs to take effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // A new instance from show already has onPlay and stores it in the holder. A recreated
        // instance starts with null and takes the stored one.
        onPlay = onPlay ?: onPlayHolder.onPlay
        onPlayHolder.onPlay = onPlay
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val arguments = playerArguments
        val title = TextView(context).apply {
            setTextColor(Color.WHITE)
            setPadding(PADDING, PADDING, PADDING, PADDING)
            text = arguments.videoTitle
            isVisible = !arguments.videoTitle.isNullOrBlank()
        }
        // Kept in the field so onViewCreated can read the same view back.
        val videoView = YoutubeVideoView(context).also { videoView = it }
        return FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            // A tap on the frame that no child handles closes the dialog.
            setOnClickListener { dismiss() }
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(title)
                    addView(videoView)
                },
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = playerArguments
        val videoView = requireNotNull(videoView)
        (activity as? AppCompatActivity)?.let {
            videoView.allowFullScreen(it, viewLifecycleOwner, arguments.fullscreenMode)
        }
        videoView.setVideoId(arguments.videoId)
        videoView.setListener(object : YoutubeVideoStateListener {
            override fun onVideoStateChanged(videoState: YoutubeVideoState) {
                // Only PLAYING is reported, always with the id from the arguments.
                if (videoState == YoutubeVideoState.PLAYING) onPlay?.invoke(arguments.videoId)
            }

            // Errors are ignored, and the dialog stays open.
            override fun onVideoError(exception: YoutubeVideoException) = Unit
        })
        // Only on the first creation, so coming back from the player does not start it again.
        if (arguments.isOpenedByUserClick && savedInstanceState == null) {
            // Posting defers the click until the view is attached, and the click starts the video
            // as a user's tap would.
            videoView.post { videoView.performClick() }
        }
    }

    override fun onDestroyView() {
        // Clearing the reference releases the destroyed view while the fragment instance may still
        // exist.
        videoView = null
        super.onDestroyView()
    }

    /**
     * Plain holder for the callback. It is not parcelled, so it is lost when the process dies.
     */
    internal class OnPlayHolder : ViewModel() {
        var onPlay: ((videoId: String) -> Unit)? = null
    }

    companion object {
        private const val KEY_ARGUMENTS = "youtube_fullscreen_player_arguments"
        private const val TAG = "YoutubeFullscreenPlayerDialog"
        /**
         * Raw pixels, not scaled by density, used on all four sides of the title.
         */
        private const val PADDING = 32

        /**
         * The child fragment manager ties the dialog to the calling fragment.
         */
        fun show(fragment: Fragment, arguments: YoutubeFullscreenPlayerArguments, onPlay: (videoId: String) -> Unit) =
            show(fragment.childFragmentManager, arguments, onPlay)

        fun show(activity: FragmentActivity, arguments: YoutubeFullscreenPlayerArguments, onPlay: (videoId: String) -> Unit) =
            show(activity.supportFragmentManager, arguments, onPlay)

        private fun show(
            fragmentManager: FragmentManager,
            arguments: YoutubeFullscreenPlayerArguments,
            onPlay: (videoId: String) -> Unit,
        ) {
            YoutubeFullscreenPlayerDialog().apply {
                // Arguments go in the bundle so they survive recreation. onPlay is set only on
                // this instance and reaches the holder in onCreate.
                this.arguments = bundleOf(KEY_ARGUMENTS to arguments)
                this.onPlay = onPlay
            }.show(fragmentManager, TAG)
        }
    }
}

/*
 * Shows a YouTube video on a debug screen, using a URL and a fullscreen mode passed in the
 * argument bundle that newInstance builds. onCreateView inflates the layout and keeps the video
 * view. onViewCreated reads both arguments, enables fullscreen tied to the view lifecycle and
 * loads the parsed video id. onDestroyView releases the player. A fragment created without these
 * arguments throws IllegalStateException once its view is created.
 */
package com.lanrotro.plantix.debug.youtube

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.databinding.FragmentDebugYoutubePortraitVideoBinding
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.youtube_ui.YoutubeVideoLinkHelper
import com.lanrotro.plantix.youtube_ui.YoutubeVideoView
import com.lanrotro.plantix.youtube_ui.impl.YoutubeVideoFullscreenMode

/**
 * Debug fragment that shows a Youtube video with the given fullscreen mode.
 */
class YoutubeAspectRatioFragment : Fragment() {

    private var youtubeView: YoutubeVideoView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDebugYoutubePortraitVideoBinding.inflate(inflater, container, false)
        youtubeView = binding.videoView
        return binding.root.apply {
            // Returning true consumes touches that reach the root, so they do not fall through to
            // views behind this fragment.
            setOnTouchListener { _, _ -> true }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val youtubeLink = requireArguments().getString(ARG_YOUTUBE_URL)
            ?: throw IllegalStateException("No url set.")

        youtubeView?.allowFullScreen(
            activity = requireActivity() as AppCompatActivity,
            lifecycleOwner = viewLifecycleOwner,
            mode = (requireArguments().getSerializable(ARG_MODE) as YoutubeVideoFullscreenMode?)
                ?: throw IllegalStateException("No mode set")
        )

        // If no video id can be parsed from the link, the player stays empty and a toast shows the
        // link instead.
        val videoId = YoutubeVideoLinkHelper.getVideoId(youtubeLink)
        if (videoId != null) {
            youtubeView?.setVideoId(videoId)
        } else {
            showToast("Unable to show: $youtubeLink")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing and clearing the field here keeps the player from outliving its view;
        // onCreateView sets it again for the next view.
        youtubeView?.release()
        youtubeView = null
    }

    companion object {
        internal fun newInstance(
            youtubeUrl: String, fullscreenMode: YoutubeVideoFullscreenMode
        ): YoutubeAspectRatioFragment {
            return YoutubeAspectRatioFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARG_YOUTUBE_URL, youtubeUrl)
                    putSerializable(ARG_MODE, fullscreenMode)
                }
            }
        }
        private const val ARG_YOUTUBE_URL = "ARG_YOUTUBE_URL"
        private const val ARG_MODE = "ARG_MODE"
    }
}

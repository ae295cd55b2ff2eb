package com.lanrotro.plantix.youtube_ui

/**
 * Passes a list item's window attach and detach on to its video view, so only items on screen load
 * their thumbnail.
 */
class YoutubeVideoViewHolderLifecycle(private val videoView: YoutubeVideoView) {

    fun onAttachToWindow() = videoView.loadThumbnail()

    fun onDetachFromWindow() = videoView.cancelThumbnail()
}

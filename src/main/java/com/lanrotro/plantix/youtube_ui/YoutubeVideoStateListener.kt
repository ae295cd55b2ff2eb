/*
 * Receives the state changes and errors a video view reports.
 */
package com.lanrotro.plantix.youtube_ui

interface YoutubeVideoStateListener {

    fun onVideoStateChanged(videoState: YoutubeVideoState)

    fun onVideoError(exception: YoutubeVideoException)
}

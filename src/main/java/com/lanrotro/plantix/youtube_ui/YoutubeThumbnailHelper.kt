package com.lanrotro.plantix.youtube_ui

/**
 * The still image the video service publishes for every video.
 */
object YoutubeThumbnailHelper {

    fun getThumbnailUrl(videoId: String): String = "https://img.youtube.com/vi/$videoId/hqdefault.jpg"
}

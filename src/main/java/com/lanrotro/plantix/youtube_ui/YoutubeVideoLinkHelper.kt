package com.lanrotro.plantix.youtube_ui

import android.net.Uri

/**
 * Reads the video id out of the link forms a video can be shared with (watch, short, embed, live
 * and youtu.be links) and builds the link that opens a video.
 */
object YoutubeVideoLinkHelper {

    private val VIDEO_ID = Regex("[A-Za-z0-9_-]{11}")
    private val HOSTS = setOf("youtube.com", "www.youtube.com", "m.youtube.com", "music.youtube.com", "youtube-nocookie.com", "www.youtube-nocookie.com")
    private val PATH_PREFIXES = setOf("embed", "shorts", "live", "v", "e")

    /** The video id of a video link, or null when url is no video link. */
    fun getVideoId(url: String): String? {
        val uri = runCatching { Uri.parse(url.trim()) }.getOrNull() ?: return null
        if (uri.scheme?.lowercase() !in setOf("http", "https")) return null
        val host = uri.host?.lowercase() ?: return null
        val segments = uri.pathSegments
        val id = when {
            host == "youtu.be" || host == "www.youtu.be" -> segments.firstOrNull()
            host in HOSTS && segments.firstOrNull() == "watch" -> uri.getQueryParameter("v")
            host in HOSTS && segments.size >= 2 && segments[0] in PATH_PREFIXES -> segments[1]
            else -> null
        }
        return id?.takeIf { VIDEO_ID.matches(it) }
    }

    fun isValidYoutubeUrl(url: String): Boolean = getVideoId(url) != null

    /** The link that opens the video in the video app or the browser. */
    fun getVideoUrl(videoId: String): String = "https://www.youtube.com/watch?v=$videoId"
}

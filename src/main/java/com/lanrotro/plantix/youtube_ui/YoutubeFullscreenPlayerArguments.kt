package com.lanrotro.plantix.youtube_ui

import android.os.Parcelable
import com.lanrotro.plantix.youtube_ui.impl.YoutubeVideoFullscreenMode
import kotlinx.parcelize.Parcelize

/**
 * What the full screen player shows: the video [videoId] with an optional [videoTitle]. A player
 * opened by a user's click ([isOpenedByUserClick]) starts the video at once.
 */
@Parcelize
data class YoutubeFullscreenPlayerArguments(
    val videoId: String,
    val isOpenedByUserClick: Boolean = false,
    val videoTitle: String? = null,
    val fullscreenMode: YoutubeVideoFullscreenMode = YoutubeVideoFullscreenMode.PORTRAIT,
) : Parcelable {

    constructor(youtubeVideoId: String, fullscreenMode: YoutubeVideoFullscreenMode) :
        this(videoId = youtubeVideoId, fullscreenMode = fullscreenMode)
}

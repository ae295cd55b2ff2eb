package com.lanrotro.plantix.youtube_ui.impl

/** The orientation a video is played in full screen. */
enum class YoutubeVideoFullscreenMode {
    PORTRAIT,
}

package com.lanrotro.plantix.youtube_ui

enum class YoutubeVideoState {
    /** The video was started: its link was opened in the player app. */
    PLAYING,
}

package com.lanrotro.plantix.core.dukaan

/**
 * Shop settings that come from the remote config.
 */
object DukaanConfig {

    /**
     * Places that show promoted product videos; remoteConfigKey holds the JSON list of the videos
     * for that place.
     */
    enum class PromotedVideosLocation(val remoteConfigKey: String) {
        MAIN_HOME_SCREEN("dukaan_promoted_videos_main_home_screen"),
    }
}

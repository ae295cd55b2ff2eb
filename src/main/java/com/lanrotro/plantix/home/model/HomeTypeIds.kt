package com.lanrotro.plantix.home.model

/**
 * View type ids of the home list items, one per item kind.
 */
object HomeTypeIds {
    const val WEATHER_WIDGETS_ID = 1
    const val HEALTH_CHECK_ID = 2
    const val GALLERY_HEAD_ID = 3
    const val GALLERY_IMAGE_ID = 4
    const val FEATURE_BUTTONS_ID = 5
    const val PROFIT_CALCULATOR_ID = 6
    const val PARTNER_ID = 7
    const val DUKAAN_BANNERS_ID = 8
    const val DUKAAN_QUALITY_CHECKED_ID = 9
    const val VIDEO_ID = 10
    const val ADVERTISEMENT_ID = 11
}

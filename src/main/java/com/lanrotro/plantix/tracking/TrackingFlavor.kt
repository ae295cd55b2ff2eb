package com.lanrotro.plantix.tracking

/**
 * The build flavor as the trackers see it; only PRODUCTION and PREVIEW send events.
 */
enum class TrackingFlavor {
    PRODUCTION,
    PREVIEW,
    ALPHA
}

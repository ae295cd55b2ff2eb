/*
 * Turns a product's API video list into video entities, skipping any single video whose mapping is
 * rejected instead of failing the whole list.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductVideo
import com.lanrotro.plantix.data.database.room.entities.DukaanProductVideoEntity
import timber.log.Timber

internal fun mapDukaanProductVideos(
    dukaanProductId: String,
    videos: List<DukaanProductVideo>?,
): List<DukaanProductVideoEntity> {
    // A blank product id still throws, unlike a bad individual video.
    require(dukaanProductId.isNotBlank()) {
        "Can not map dukaan video without dukaan product id."
    }
    return if (videos.isNullOrEmpty()) emptyList()
    else {
        videos.mapNotNull { video -> video mapOrNull dukaanProductId }
    }
}

/**
 * Logs and returns null only for IllegalArgumentException from mapVideo; other exceptions
 * propagate.
 */
private infix fun DukaanProductVideo.mapOrNull(dukaanProductId: String): DukaanProductVideoEntity? {
    return try {
        DukaanProductVideoMapper.mapVideo(this, dukaanProductId)
    } catch (e: IllegalArgumentException) {
        Timber.e(e)
        null
    }
}

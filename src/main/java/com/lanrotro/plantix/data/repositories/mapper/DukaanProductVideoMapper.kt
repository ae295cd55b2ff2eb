package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductVideo
import com.lanrotro.plantix.data.database.room.entities.DukaanProductVideoEntity
import com.lanrotro.plantix.domain.dukaan.DukaanProductVideoType

internal object DukaanProductVideoMapper {

    /**
     * Maps a product's videos, keeping the order the API gives them in; videos that can't be
     * mapped are left out.
     */
    fun map(dukaanProductId: String, videos: List<DukaanProductVideo>?): List<DukaanProductVideoEntity> =
        mapDukaanProductVideos(dukaanProductId, videos).mapIndexed { index, video -> video.copy(order = index) }

    /**
     * A blank url or an unknown type throws IllegalArgumentException.
     */
    fun mapVideo(video: DukaanProductVideo, dukaanProductId: String): DukaanProductVideoEntity {
        require(video.url.isNotBlank()) { "Can not map dukaan video without url. Product id: $dukaanProductId" }
        val type = requireNotNull(DukaanProductVideoType.find(video.type)) {
            "Can not map dukaan video with unknown type: ${video.type}. Product id: $dukaanProductId"
        }
        return DukaanProductVideoEntity(
            productId = dukaanProductId,
            type = type,
            url = video.url,
            durationSeconds = video.durationSeconds,
            thumbnailUrl = video.thumbnailUrl,
            title = video.title,
            label = video.label,
            order = 0,
        )
    }
}

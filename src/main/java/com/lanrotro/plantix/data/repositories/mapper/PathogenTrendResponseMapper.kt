package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.PathogenTrendResponse
import com.lanrotro.plantix.data.database.room.entities.PathogenTrendUpsert
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenClassMapping
import com.lanrotro.plantix.domain.pathogens.PathogenTrend
import timber.log.Timber

object PathogenTrendResponseMapper {

    /**
     * The stored trend for the response; null (logged) for an unknown crop or event type or a
     * missing name or image. The pathogen class follows from the pathogen id.
     */
    fun mapPathogenTrend(response: PathogenTrendResponse, createdAt: Long): PathogenTrendUpsert? {
        val cropKey = response.cropKey
        val eventType = PathogenTrend.EventType.findByKey(response.eventType)
        val name = response.pathogenName
        val image = response.defaultImage
        if (cropKey == null || !Crop.contains(cropKey) || eventType == null || name.isNullOrBlank() || image == null) {
            Timber.w("Dropped pathogen trend: crop = $cropKey, pathogen = ${response.pathogenId}, event = ${response.eventType}")
            return null
        }
        return PathogenTrendUpsert(
            defaultImage = image,
            eventType = eventType,
            crop = Crop.fromKey(cropKey),
            pathogenId = response.pathogenId,
            pathogenName = name,
            pathogenClass = PathogenClassMapping.get(response.pathogenId),
            createdAt = createdAt,
        )
    }
}

/*
 * Turns crop advisory API responses into Room entities and a small update holder. mapMinimalEvents
 * keeps only the minimal events that pass isInvalidMinimalEvent, which applies the three predicate
 * helpers plus a category check in a fixed order. The kept entities are stored with a null
 * description and nutshell, which mapToEventUpdate can supply from a full event response.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryEventImageResponse
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryEventMinimalResponse
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryEventResponse
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryResponse
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEventEntity
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryStageEntity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.EventType
import timber.log.Timber

class CropAdvisoryEventResponseMapper {

    /**
     * Carries description, nutshell and event type from a full response but no identifier, so the
     * caller must know which stored event it belongs to.
     */
    data class AdvisoryEventUpdate(
        val description: String,
        val nutshell: String?,
        val eventType: String
    )

    fun mapToEventUpdate(response: CropAdvisoryEventResponse): AdvisoryEventUpdate {
        return AdvisoryEventUpdate(
            description = response.description,
            nutshell = response.nutshell,
            eventType = response.eventType
        )
    }

    fun mapMinimalEvents(
        response: CropAdvisoryResponse,
        crop: Crop,
        updatedAt: Long
    ): List<CropAdvisoryEventEntity> {
        // Invalid events yield null and mapNotNull removes them, so the result can be shorter than
        // response.minimalEvents. Every kept entity gets the same syncedAt value.
        return response.minimalEvents.mapNotNull {
            if (isInvalidMinimalEvent(it)) {
                return@mapNotNull null
            }
            CropAdvisoryEventEntity(
                serverId = it.id,
                crop = crop,
                identifier = it.identifier,
                title = it.title,
                nutshell = null,
                description = null,
                startDay = it.startDay,
                endDay = it.endDay,
                preventPathogens = it.preventPathogens,
                eventType = it.eventType,
                eventCategory = it.eventCategory,
                imageNames = it.eventImageList.imageNames,
                imageCaptions = it.eventImageList.captions,
                syncedAt = updatedAt
            )
        }
    }

    /**
     * Builds one stage entity per response stage, in response order, with no validation.
     */
    fun mapEventStages(response: CropAdvisoryResponse, crop: Crop): List<CropAdvisoryStageEntity> {
        return response.stages.map {
            CropAdvisoryStageEntity(crop = crop, durationInDays = it.duration, name = it.name)
        }
    }

    /**
     * Checks stop at the first match, so an event that breaks several rules is logged once, for
     * its first failing rule. Each failure is an IllegalStateException passed to Timber, never
     * thrown. Example: an unknown category with an empty image list is reported only as an unknown
     * category.
     */
    fun isInvalidMinimalEvent(it: CropAdvisoryEventMinimalResponse): Boolean {
        return when {
            !CropAdvisoryEventCategory.contains(it.eventCategory) -> {
                Timber.e(IllegalStateException("Minimal event category '${it.eventCategory}' is unknown! Event identifier: '${it.identifier}'"))
                true
            }

            isPreventiveEventWithoutPathogens(it.eventCategory, it.preventPathogens) -> {
                Timber.e(IllegalStateException("Minimal event contains no pathogen ids for preventive measures. Event identifier: '${it.identifier}'"))
                true
            }

            isInvalidImageList(it.eventImageList) -> {
                Timber.e(IllegalStateException("Minimal event has an invalid image list (captionsSize != imagesSize). Event identifier: '${it.identifier}'"))
                true
            }

            isProcedureWithoutImageList(it.eventType, it.eventImageList) -> {
                Timber.e(IllegalStateException("Minimal procedure event has no image list. Event identifier: '${it.identifier}'"))
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * Example: two captions and three image names give true and the event is dropped, while two
     * empty lists pass.
     */
    fun isInvalidImageList(imageList: CropAdvisoryEventImageResponse): Boolean =
        imageList.captions.size != imageList.imageNames.size

    /**
     * True only for procedure events with no image names; other event types may have an empty
     * list.
     */
    fun isProcedureWithoutImageList(
        eventType: String,
        imageList: CropAdvisoryEventImageResponse
    ): Boolean = EventType.Procedure.key == eventType && imageList.imageNames.isEmpty()

    fun isPreventiveEventWithoutPathogens(
        eventCategory: String,
        preventPathogens: List<Int>
    ): Boolean =
        CropAdvisoryEventCategory.PreventiveMeasures.key == eventCategory && preventPathogens.isEmpty()
}

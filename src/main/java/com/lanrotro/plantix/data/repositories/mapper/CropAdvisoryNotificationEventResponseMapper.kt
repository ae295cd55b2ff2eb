/*
 * Validates a full crop advisory event response and builds the notification's domain event from
 * it. map switches to the given dispatcher (Dispatchers.Default unless one is passed) and runs
 * buildNotificationEvent there. That method calls throwIfInvalid first, so a rule violation
 * surfaces from map as an IllegalArgumentException and no event is built. The rules match the
 * minimal-event checks in CropAdvisoryEventResponseMapper, but they throw instead of logging.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryEventResponse
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryNotificationEvent
import com.lanrotro.plantix.domain.crop_advisory.EventType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CropAdvisoryNotificationEventResponseMapper {

    suspend fun map(
        response: CropAdvisoryEventResponse,
        eventIdentifier: String,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): CropAdvisoryNotificationEvent {
        return withContext(dispatcher) {
            buildNotificationEvent(response, eventIdentifier)
        }
    }

    private fun buildNotificationEvent(
        response: CropAdvisoryEventResponse,
        eventIdentifier: String
    ): CropAdvisoryNotificationEvent {
        throwIfInvalid(response, eventIdentifier)
        // An event type key that matches no EventType falls back to Advice instead of failing. The
        // category needs no such fallback because throwIfInvalid has already rejected unknown
        // keys.
        return CropAdvisoryNotificationEvent(
            identifier = eventIdentifier,
            title = response.title,
            description = response.description,
            nutshell = response.nutshell,
            eventType = EventType.values().firstOrNull { it.key == response.eventType } ?: EventType.Advice,
            eventCategory = CropAdvisoryEventCategory.fromKey(response.eventCategory),
            preventPathogens = response.preventPathogens,
            imageNames = response.eventImageList.imageNames,
            imageCaptions = response.eventImageList.captions
        )
    }

    fun throwIfInvalid(
        response: CropAdvisoryEventResponse,
        eventIdentifier: String
    ) {
        // Each require throws with its own message at the first rule that fails, in the same order
        // as isInvalidMinimalEvent. Example: a procedure with two captions and one image name
        // fails the size check before the procedure check is reached.
        require(CropAdvisoryEventCategory.contains(response.eventCategory)) {
            "Advisory event category '${response.eventCategory}' is unknown! Event identifier: '$eventIdentifier'"
        }
        require(
            !(CropAdvisoryEventCategory.PreventiveMeasures.key == response.eventCategory
                    && response.preventPathogens.isEmpty())
        ) {
            "Advisory event contains no pathogen ids for preventive measures. Event identifier: '$eventIdentifier'"
        }
        require(response.eventImageList.captions.size == response.eventImageList.imageNames.size) {
            "Advisory event has an invalid image list (captionsSize != imagesSize). Event identifier: '$eventIdentifier'"
        }
        require(!(EventType.Procedure.key == response.eventType && response.eventImageList.imageNames.isEmpty())) {
            "Advisory procedure event has no image list. Event identifier: '$eventIdentifier'"
        }
    }
}

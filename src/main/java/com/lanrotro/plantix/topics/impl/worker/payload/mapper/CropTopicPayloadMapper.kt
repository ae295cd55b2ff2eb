/*
 * Turns a WorkManager Data payload into a CropTopicPayload by picking an event id and then looking
 * up that event's details. map keeps only String values, then resolves the id from the user's
 * admin area and falls back to the country code; if no id is found, the result is null. Details
 * come from the "events" entry, a JSON object keyed by event id that Moshi parses into
 * EventDetailsPayload values. If the event JSON is missing, cannot be parsed or has no match,
 * eventDetails is null, but the id is still returned.
 */
package com.lanrotro.plantix.topics.impl.worker.payload.mapper

import androidx.work.Data
import com.lanrotro.plantix.topics.impl.worker.payload.CropTopicPayload
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale

/**
 * Mapper for payload [Data] holding our events.
 */
object CropTopicPayloadMapper {

    /**
     * The work runs on the given dispatcher, which is Default unless the caller passes another.
     */
    suspend fun map(
        locationAdminArea: String?,
        userLanguageCode: String,
        userCountryCode: String,
        payloadData: Data,
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ): CropTopicPayload? = withContext(dispatcher) {
        val payloadMap = getPayloadMap(payloadData)
        val eventIdentifier = getEventIdentifier(payloadMap, locationAdminArea, userCountryCode)
        return@withContext eventIdentifier?.let { eventId ->
            CropTopicPayload(
                eventId,
                eventDetails = getEventDetailsPayload(eventId, userLanguageCode, payloadMap)
            )
        }
    }

    private fun getEventDetailsPayload(
        eventId: String,
        userLanguageCode: String,
        payloadMap: Map<String, String>,
    ) : CropTopicPayload.EventDetails? {
        val eventsAsJson = payloadMap["events"] ?: return null
        return getEventsMap(eventsAsJson)?.get(eventId)?.let { eventDetailsPayload ->
            val innerTitle = eventDetailsPayload.titles[userLanguageCode]?.title
            // The title is chosen by userLanguageCode from the "i8n" map; a missing or blank title
            // becomes null, while the image URL is kept unchanged.
            CropTopicPayload.EventDetails(
                imageUrl = eventDetailsPayload.imageUrl,
                title = innerTitle?.takeIf { it.isNotBlank() }
            )
        }
    }

    private fun getEventsMap(eventsAsJson: String): Map<String, EventDetailsPayload>? {
        // A new Moshi instance and adapter are built on every call; any parse error is logged and
        // becomes null.
        return try {
            val moshi = Moshi.Builder().build()
            val type = Types.newParameterizedType(Map::class.java, String::class.java, EventDetailsPayload::class.java)
            val adapter: JsonAdapter<Map<String, EventDetailsPayload>> = moshi.adapter(type)
            val eventDetailsMap: Map<String, EventDetailsPayload>? = adapter.fromJson(eventsAsJson)
            eventDetailsMap
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    private fun getPayloadMap(payloadData: Data) = payloadData.keyValueMap
        .mapNotNull { (key, value) ->
            if (value is String) {
                key to value
            } else {
                null
            }
        }.toMap()

    private fun getEventIdentifier(
        payloadMap: Map<String, String>,
        locationAdminArea: String?,
        userCountryCode: String,
    ): String? {
        // Example: the area "Punjab" becomes the key "punjab". If the payload has no "punjab"
        // entry, or the area is null or blank, the id comes from the key equal to userCountryCode,
        // such as "IN", and is null if that key is absent too.
        val areaIdentifier = locationAdminArea?.takeIf { it.isNotBlank() }?.lowercase(Locale.ENGLISH)
        return if (areaIdentifier != null && payloadMap[areaIdentifier] != null) {
            payloadMap[areaIdentifier]
        } else {
            payloadMap[userCountryCode]
        }
    }

    @JsonClass(generateAdapter = true)
    data class EventDetailsPayload(
        @Json(name = "image") val imageUrl: String,
        @Json(name = "i8n") val titles: Map<String, EventDetailsTitle>,
    )

    @JsonClass(generateAdapter = true)
    data class EventDetailsTitle(
        @Json(name = "title") val title: String,
    )
}

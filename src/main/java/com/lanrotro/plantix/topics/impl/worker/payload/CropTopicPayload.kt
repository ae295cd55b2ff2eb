package com.lanrotro.plantix.topics.impl.worker.payload

/**
 * The event a crop topic message names for the user's region, with the details pushed along with
 * it, if any.
 */
data class CropTopicPayload(
    val eventIdentifier: String,
    val eventDetails: EventDetails?
) {
    /**
     * A null title means the event has to be fetched.
     */
    data class EventDetails(
        val imageUrl: String?,
        val title: String?
    )
}

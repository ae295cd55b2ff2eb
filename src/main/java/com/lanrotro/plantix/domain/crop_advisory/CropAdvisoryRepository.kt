package com.lanrotro.plantix.domain.crop_advisory

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.crop.Crop
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface CropAdvisoryRepository {

    suspend fun getCropAdvisoryMinimalEvents(crop: Crop, languageCode: String): Resource<List<CropAdvisoryEventMinimal>>

    suspend fun getCropAdvisoryPreventiveMinimalEvent(
        eventId: Int,
        pathogenId: Int,
        crop: Crop,
        languageCode: String,
    ): Resource<CropAdvisoryPreventiveEvent>

    /**
     * The stages stored with the crop's events; empty before the advisory was loaded.
     */
    suspend fun getStages(crop: Crop): List<CropAdvisoryStage>

    fun getSowingDate(crop: Crop): Flow<Date?>

    suspend fun setSowingDate(crop: Crop, sowingDate: Date?)

    suspend fun getEvent(eventId: Int, languageCode: String): Resource<CropAdvisoryEvent>

    suspend fun getNotificationEvent(eventIdentifier: String, languageCode: String): Resource<CropAdvisoryNotificationEvent>

    /**
     * The stored events of the crop that start on the given advisory day.
     */
    suspend fun getEventsStartingOn(crop: Crop, day: Int): List<CropAdvisoryEventMinimal>

    /**
     * Schedules the daily reminder of the events that start that day.
     */
    fun scheduleEventNotifications()
}

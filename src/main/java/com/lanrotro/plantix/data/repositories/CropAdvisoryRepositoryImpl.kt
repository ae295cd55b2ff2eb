/*
 * Serves crop advisory data with the database as the source of every stored answer. The list,
 * pathogen and event-detail methods first try the APE service, write what it returns through the
 * DAO, then read back from the DAO. A stored copy therefore still answers after a failed call, and
 * only a missing row gives a Failure. The notification event is fetched and mapped directly
 * without storing. Stages and sowing date use the DAO only, and scheduling is handed to the
 * notification worker. Every suspend method switches to Dispatchers.IO.
 */
package com.lanrotro.plantix.data.repositories

import android.content.Context
import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.database.room.daos.CropAdvisoryDao
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEventDetailsUpdate
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryMinimalEventData
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryPreventivePathogenEntity
import com.lanrotro.plantix.data.database.room.entities.CropAdvisorySowingUpdate
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryUpsert
import com.lanrotro.plantix.data.repositories.mapper.CropAdvisoryEventResponseMapper
import com.lanrotro.plantix.data.repositories.mapper.CropAdvisoryNotificationEventResponseMapper
import com.lanrotro.plantix.data.repositories.worker.CropAdvisoryEventNotificationWorker
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEvent
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventMinimal
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryNotificationEvent
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryPreventiveEvent
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryRepository
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryStage
import com.lanrotro.plantix.domain.crop_advisory.EventType
import com.lanrotro.plantix.network.ApiException
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The advisory comes from the APE service and is kept in the crop_advisory tables; the stored
 * events answer when the service cannot be reached. Event details and preventive pathogens are
 * fetched once and stored.
 */
class CropAdvisoryRepositoryImpl(
    private val context: Context,
    private val apeAPIService: ApeAPIService,
    private val dao: CropAdvisoryDao,
    private val mapper: CropAdvisoryEventResponseMapper = CropAdvisoryEventResponseMapper(),
) : CropAdvisoryRepository {

    override suspend fun getCropAdvisoryMinimalEvents(crop: Crop, languageCode: String): Resource<List<CropAdvisoryEventMinimal>> =
        withContext(Dispatchers.IO) {
            // The failure type starts as RETRY and becomes FATAL only on a 404. It matters only
            // when nothing is stored: a first request for a crop the service answers with 404
            // gives FATAL, while a first request made offline gives RETRY.
            var failureType = FailureType.RETRY
            try {
                val response = apeAPIService.getCropAdvisory(cropKey = crop.key, language = languageCode)
                val body = response.body()
                if (response.code() == HttpURLConnection.HTTP_OK && body != null) {
                    // The current time is passed into the mapping of the events, and the events
                    // and their stages from this one response go to the DAO in a single call keyed
                    // by crop.key.
                    val events = mapper.mapMinimalEvents(body, crop, System.currentTimeMillis())
                    dao.pruneAndInsertEvents(crop.key, events, mapper.mapEventStages(body, crop))
                } else {
                    Timber.e(ApiException(response.code()))
                    if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        failureType = FailureType.FATAL
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught; other exceptions from the call or the mapping reach
                // the caller. After an I/O fault, the stored events still answer.
                Timber.w(e)
            }
            val stored = dao.getEvents(crop.key)
            // The result is always read back from the table, even after a successful fetch.
            // Example: the service answers 500 but 12 events are stored, so the result is Success
            // with 12 events; with none stored it is Failure(RETRY).
            if (stored.isEmpty()) Failure(failureType) else Success(stored.map { it.toDomain() })
        }

    override suspend fun getCropAdvisoryPreventiveMinimalEvent(
        eventId: Int,
        pathogenId: Int,
        crop: Crop,
        languageCode: String,
    ): Resource<CropAdvisoryPreventiveEvent> = withContext(Dispatchers.IO) {
        // The pathogen is requested only when no row exists for this crop, pathogen and event.
        // Once stored, it is never fetched again here.
        if (dao.getPreventivePathogen(crop.key, pathogenId, eventId) == null) {
            try {
                val response = apeAPIService.getCropAdvisoryPathogen(pathogenId, languageCode, crop.key)
                val body = response.body()
                if (response.code() == HttpURLConnection.HTTP_OK && body != null) {
                    dao.insertPreventiveEvent(
                        CropAdvisoryPreventivePathogenEntity(eventId, pathogenId, crop, body.name, body.defaultImage)
                    )
                } else {
                    Timber.e(ApiException(response.code()))
                }
            } catch (e: IOException) {
                Timber.w(e)
            }
        }
        // A null here means the request failed or did not return 200 with a body. The result is
        // then always RETRY, even for a 404.
        val stored = dao.getPreventivePathogen(crop.key, pathogenId, eventId)
            ?: return@withContext Failure(FailureType.RETRY)
        Success(
            CropAdvisoryPreventiveEvent(
                pathogenId = stored.pathogenId,
                pathogenName = stored.pathogenName,
                pathogenImageUrl = stored.pathogenImageUrl,
                event = stored.minimalEvent.toDomain()
            )
        )
    }

    override suspend fun getStages(crop: Crop): List<CropAdvisoryStage> = withContext(Dispatchers.IO) {
        // Only the name and the duration in days of each stored stage are carried over; no network
        // call is made.
        dao.getAdvisoryStages(crop.key).map { CropAdvisoryStage(name = it.name, durationInDays = it.durationInDays) }
    }

    override fun getSowingDate(crop: Crop): Flow<Date?> = dao.getSowingDate(crop.key)

    override suspend fun setSowingDate(crop: Crop, sowingDate: Date?) = withContext(Dispatchers.IO) {
        // The sowing date is a column of the crop's advisory row, which must exist to be updated.
        dao.upsertAdvisory(CropAdvisoryUpsert(crop, dao.getAdvisoryUid(crop.key)))
        dao.updateSowingDate(CropAdvisorySowingUpdate(crop, sowingDate))
    }

    override suspend fun getEvent(eventId: Int, languageCode: String): Resource<CropAdvisoryEvent> =
        withContext(Dispatchers.IO) {
            // A null from getEventById sends the code into a fetch of the details. The request
            // needs the event's identifier from the table, and without an identifier the event
            // can't be requested at all, so the result is FATAL.
            if (dao.getEventById(eventId) == null) {
                val identifier = dao.getEventIdentifier(eventId) ?: return@withContext Failure(FailureType.FATAL)
                try {
                    val response = apeAPIService.getCropAdvisoryEvent(identifier, languageCode)
                    val body = response.body()
                    if (response.code() == HttpURLConnection.HTTP_OK && body != null) {
                        // The mapped description, nutshell and event type are written into the
                        // existing event row together with the current time as syncedAt.
                        val update = mapper.mapToEventUpdate(body)
                        dao.updateEvent(
                            CropAdvisoryEventDetailsUpdate(
                                id = eventId,
                                description = update.description,
                                nutshell = update.nutshell,
                                eventType = update.eventType,
                                syncedAt = System.currentTimeMillis()
                            )
                        )
                    } else {
                        Timber.e(ApiException(response.code()))
                    }
                } catch (e: IOException) {
                    Timber.w(e)
                }
            }
            // Null after the attempt gives RETRY whatever the status was; for example, a 404 here
            // still yields RETRY, unlike in getCropAdvisoryMinimalEvents.
            val data = dao.getEventById(eventId) ?: return@withContext Failure(FailureType.RETRY)
            // A stored event type key that matches no EventType falls back to Advice instead of
            // failing, and the category key is resolved by CropAdvisoryEventCategory.fromKey.
            Success(
                CropAdvisoryEvent(
                    id = data.id,
                    identifier = data.identifier,
                    crop = data.crop,
                    title = data.title,
                    description = data.description,
                    nutshell = data.nutshell,
                    startDay = data.startDay,
                    endDay = data.endDay,
                    eventType = EventType.values().firstOrNull { it.key == data.eventType } ?: EventType.Advice,
                    eventCategory = CropAdvisoryEventCategory.fromKey(data.eventCategory),
                    preventPathogens = data.preventPathogens,
                    imageNames = data.imageNames,
                    imageCaptions = data.imageCaptions
                )
            )
        }

    override suspend fun getNotificationEvent(eventIdentifier: String, languageCode: String): Resource<CropAdvisoryNotificationEvent> =
        withContext(Dispatchers.IO) {
            try {
                val response = apeAPIService.getCropAdvisoryEvent(eventIdentifier, languageCode)
                val body = response.body()
                if (response.code() == HttpURLConnection.HTTP_OK && body != null) {
                    // Nothing is stored on this path. A 404 gives FATAL, any other status or a
                    // null body gives RETRY, and an IllegalArgumentException from the mapper gives
                    // FATAL.
                    Success(CropAdvisoryNotificationEventResponseMapper.map(body, eventIdentifier))
                } else {
                    Timber.e(ApiException(response.code()))
                    Failure(if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) FailureType.FATAL else FailureType.RETRY)
                }
            } catch (e: IOException) {
                Timber.w(e)
                Failure(FailureType.RETRY)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
                Failure(FailureType.FATAL)
            }
        }

    override suspend fun getEventsStartingOn(crop: Crop, day: Int): List<CropAdvisoryEventMinimal> =
        withContext(Dispatchers.IO) {
            // The list is read only from the table through the synchronous DAO query, run on the
            // IO dispatcher; no network call is made.
            dao.getEventsForDaySync(crop.key, day).map { it.toDomain() }
        }

    override fun scheduleEventNotifications() {
        // The context is held only so that the worker can be scheduled here.
        CropAdvisoryEventNotificationWorker.schedule(context)
    }

    /**
     * Copies only the minimal fields; description, nutshell and event type stay out, since they
     * belong to the detailed CropAdvisoryEvent built in getEvent.
     */
    private fun CropAdvisoryMinimalEventData.toDomain() = CropAdvisoryEventMinimal(
        id = id,
        identifier = identifier,
        crop = crop,
        title = title,
        startDay = startDay,
        endDay = endDay,
        preventPathogens = preventPathogens,
        eventCategory = eventCategory,
        imageNames = imageNames,
    )
}

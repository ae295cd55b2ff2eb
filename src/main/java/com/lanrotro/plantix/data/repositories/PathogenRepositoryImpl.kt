/*
 * Serves pathogen data from Room and refreshes it from the APE service when stored rows are
 * missing or too old. The cached getters share one path: read the store, return it if every row is
 * younger than seven days, otherwise call the service, write a good answer to the store, then read
 * the store again. Because the answer comes from that second read, stale rows are still returned
 * when the refresh fails. A Failure appears only when that second read is empty. IOException and
 * codes of 500 and up count as RETRY, other codes as FATAL. Trends are a Flow that emits the
 * stored rows as Loading before refreshing.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.database.room.daos.PathogenDao
import com.lanrotro.plantix.data.database.room.daos.PathogenTrendDao
import com.lanrotro.plantix.data.database.room.entities.PathogenCommunityTagEntity
import com.lanrotro.plantix.data.repositories.mapper.PathogenMinimalResponseMapper
import com.lanrotro.plantix.data.repositories.mapper.PathogenResponseMapper
import com.lanrotro.plantix.data.repositories.mapper.mapPathogenTrendUpserts
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.pathogens.PathogenCommunityTag
import com.lanrotro.plantix.domain.pathogens.PathogenMinimal
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.pathogens.PathogenTrend
import com.lanrotro.plantix.network.ApiException
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Pathogens come from the APE service and are kept in the pathogen tables for a week; the stored
 * rows answer when the service cannot be reached.
 */
class PathogenRepositoryImpl @Inject constructor(
    private val apeAPIService: ApeAPIService,
    private val pathogenDao: PathogenDao,
    private val pathogenTrendDao: PathogenTrendDao,
) : PathogenRepository {

    /**
     * Stale or missing data triggers fetchPathogen and a second read. For example, a row synced
     * eight days ago with the network down gives RETRY from the fetch, but the old row is still
     * found and returned as Success. When the fetch succeeds and the row is still absent, the
     * result is FATAL.
     */
    override suspend fun getPathogen(language: String, pathogenId: Int): Resource<Pathogen> =
        withContext(Dispatchers.IO) {
            val stored = pathogenDao.getPathogen(pathogenId)
            if (stored != null && isFresh(stored.pathogen.syncedAt)) {
                return@withContext Success(stored)
            }
            val failureType = fetchPathogen(language, pathogenId)
            val pathogen = pathogenDao.getPathogen(pathogenId)
            when {
                pathogen != null -> Success(pathogen)
                else -> Failure(failureType ?: FailureType.FATAL)
            }
        }

    /**
     * A single stale row refreshes the whole crop, because all rows must be fresh. Each mapped
     * pair splits into the minimal pathogen (first) and its crop link (second), written together
     * for this crop key. A refresh that succeeds but stores nothing yields Success with an empty
     * list.
     */
    override suspend fun getPathogenMinimals(language: String, crop: Crop): Resource<List<PathogenMinimal>> =
        withContext(Dispatchers.IO) {
            val stored = pathogenDao.getPathogensMinimals(crop.key)
            if (stored.isNotEmpty() && stored.all { isFresh(it.syncedAt) }) {
                return@withContext Success(stored)
            }
            val failureType = try {
                val response = apeAPIService.getMinimalPathogens(cropKey = crop.key, language = language)
                val body = response.body()
                if (response.code() == HttpURLConnection.HTTP_OK && body != null) {
                    val entities = PathogenMinimalResponseMapper.map(body, crop, language)
                    pathogenDao.insertPathogenMinimalsByCrop(
                        pathogenCropEntities = entities.map { it.second },
                        pathogenMinimals = entities.map { it.first },
                        cropId = crop.key,
                    )
                    null
                } else {
                    Timber.e(ApiException(response.code()))
                    if (response.code() >= HttpURLConnection.HTTP_INTERNAL_ERROR) FailureType.RETRY else FailureType.FATAL
                }
            } catch (e: IOException) {
                Timber.w(e)
                FailureType.RETRY
            } catch (e: IllegalArgumentException) {
                // Nothing in the response could be mapped.
                Timber.e(e)
                FailureType.FATAL
            }
            val pathogens = pathogenDao.getPathogensMinimals(crop.key)
            if (pathogens.isNotEmpty() || failureType == null) {
                Success(pathogens)
            } else {
                Failure(failureType)
            }
        }

    /**
     * Reads only the store, with no freshness check and no network. For example, key x matches
     * ["x","y"] but not ["xy"].
     */
    override suspend fun getPathogenMinimalsByStage(crop: Crop, cropStage: CropStage): List<PathogenMinimal> =
        withContext(Dispatchers.IO) {
            // crop_stages holds the stage keys as a JSON list, so a key is matched with its quotes.
            pathogenDao.pathogensMinimalByStage(crop.key, "%\"${cropStage.key}\"%")
        }

    /**
     * distinct makes each id cost at most one request. Only ids with no stored name are fetched,
     * one request each, with no freshness check. failureType keeps the last failure seen. Some
     * names found gives Success with those names; empty input gives Success with an empty map.
     */
    override suspend fun getPathogenNames(pathogenIds: Collection<Int>, locale: String): Resource<Map<Int, String>> =
        withContext(Dispatchers.IO) {
            val ids = pathogenIds.distinct()
            val storedIds = pathogenDao.getPathogenNames(ids).map { it.id }.toSet()
            var failureType: FailureType? = null
            ids.filterNot { it in storedIds }.forEach { pathogenId ->
                fetchPathogen(locale, pathogenId)?.let { failureType = it }
            }
            val names = pathogenDao.getPathogenNames(ids).associate { it.id to it.name }
            // The var is changed inside a lambda, so Kotlin cannot smart-cast it to non-null.
            // Copying it to a val allows Failure(failure).
            val failure = failureType
            if (names.isEmpty() && ids.isNotEmpty() && failure != null) Failure(failure) else Success(names)
        }

    /**
     * Same cached path as the other getters, but the whole tag list is replaced at once. A 204
     * answer clears the stored tags.
     */
    override suspend fun getCommunityTags(): Resource<List<PathogenCommunityTag>> =
        withContext(Dispatchers.IO) {
            val stored = pathogenDao.getCommunityTags()
            if (stored.isNotEmpty() && stored.all { isFresh(it.syncedAt) }) {
                return@withContext Success(stored)
            }
            val failureType = try {
                val response = apeAPIService.getPathogenCommunityTags()
                val body = response.body()
                when {
                    // No tags at all is an answer, not a failure.
                    response.code() == HttpURLConnection.HTTP_NO_CONTENT -> {
                        pathogenDao.replaceCommunityTags(emptyList())
                        null
                    }
                    response.code() == HttpURLConnection.HTTP_OK && body != null -> {
                        // One time for the whole list, so the list ages as one.
                        val syncedAt = System.currentTimeMillis()
                        pathogenDao.replaceCommunityTags(body.map {
                            PathogenCommunityTagEntity(it.pathogenId, it.name, it.nameEn, it.pathogenClass, it.defaultImage, syncedAt)
                        })
                        null
                    }
                    else -> {
                        Timber.e(ApiException(response.code()))
                        if (response.code() >= HttpURLConnection.HTTP_INTERNAL_ERROR) FailureType.RETRY else FailureType.FATAL
                    }
                }
            } catch (e: IOException) {
                Timber.w(e)
                FailureType.RETRY
            }
            val tags = pathogenDao.getCommunityTags()
            if (tags.isNotEmpty() || failureType == null) Success(tags) else Failure(failureType)
        }

    /**
     * A local count only; true when at least one trend row matches this crop and pathogen.
     */
    override suspend fun isPathogenTrend(crop: Crop, pathogenId: Int): Boolean = withContext(Dispatchers.IO) {
        pathogenTrendDao.countPathogenTrends(crop.key, pathogenId) > 0
    }

    /**
     * There is no freshness check here, so every collection contacts the service. Loading is
     * emitted first with whatever is stored, even an empty list. Then Success with the refreshed
     * rows, or Failure only if no trends are stored. All upserted rows share one timestamp. flowOn
     * runs the DAO and network work on IO.
     */
    override fun getPathogenTrends(
        latitude: Double,
        longitude: Double,
        language: String,
    ): Flow<Resource<List<PathogenTrend>>> = flow<Resource<List<PathogenTrend>>> {
        val stored = pathogenTrendDao.getAllPathogenTrends()
        emit(Loading(stored))
        val failureType = try {
            val response = apeAPIService.getPathogenTrends(latitude, longitude, language)
            val body = response.body()
            if (response.code() == HttpURLConnection.HTTP_OK && body != null) {
                pathogenTrendDao.upsertPathogenTrends(mapPathogenTrendUpserts(body, System.currentTimeMillis()))
                null
            } else {
                Timber.e(ApiException(response.code()))
                if (response.code() >= HttpURLConnection.HTTP_INTERNAL_ERROR) FailureType.RETRY else FailureType.FATAL
            }
        } catch (e: IOException) {
            Timber.w(e)
            FailureType.RETRY
        }
        val trends = pathogenTrendDao.getAllPathogenTrends()
        emit(if (failureType == null || trends.isNotEmpty()) Success(trends) else Failure(failureType))
    }.flowOn(Dispatchers.IO)

    override suspend fun setPathogenTrendsSeen() = withContext(Dispatchers.IO) {
        pathogenTrendDao.setPathogenTrendsSeen()
    }

    /**
     * Stores the pathogen as the service sends it; returns null on success, else the kind of
     * failure.
     */
    private suspend fun fetchPathogen(language: String, pathogenId: Int): FailureType? {
        return try {
            // The pathogen is requested without a crop key. The mapper returns the pathogen row
            // and its image rows, which are inserted together.
            val response = apeAPIService.getPathogen(pathogenId = pathogenId, language = language, cropKey = null)
            val body = response.body()
            if (response.code() == HttpURLConnection.HTTP_OK && body != null) {
                val (pathogen, images) = PathogenResponseMapper.map(body)
                pathogenDao.insertPathogen(pathogen, images)
                null
            } else {
                Timber.e(ApiException(response.code()))
                if (response.code() >= HttpURLConnection.HTTP_INTERNAL_ERROR) FailureType.RETRY else FailureType.FATAL
            }
        } catch (e: IOException) {
            Timber.w(e)
            FailureType.RETRY
        } catch (e: IllegalArgumentException) {
            // The service sent a pathogen the app cannot show.
            Timber.e(e)
            FailureType.FATAL
        }
    }

    /**
     * The comparison is strict, so a row synced exactly seven days ago is stale. A syncedAt later
     * than now gives a negative age and counts as fresh.
     */
    private fun isFresh(syncedAt: Long) = System.currentTimeMillis() - syncedAt < SYNC_AGE_MILLIS

    private companion object {
        /**
         * Seven days, 604,800,000 ms.
         */
        val SYNC_AGE_MILLIS = TimeUnit.DAYS.toMillis(7)
    }
}

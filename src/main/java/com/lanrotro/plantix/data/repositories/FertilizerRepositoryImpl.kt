/*
 * Serves fertilization schemes for a crop from Room, and when none are stored it fetches
 * calculations from the API, maps them, stores them and reads them back from the database. Results
 * are wrapped as Success or Failure: IO errors give RETRY, while server errors and unexpected
 * exceptions give FATAL. The insert methods form a chain. insertSchemes runs insertScheme for each
 * scheme inside one transaction. insertScheme writes the fertilizers, the scheme and its child
 * rows, and passes each generated id down to the rows that follow.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.database.room.RoomDataSource
import com.lanrotro.plantix.data.database.room.daos.FertilizerDao
import com.lanrotro.plantix.data.database.room.entities.FertilizerSchemeInsertData
import com.lanrotro.plantix.data.database.room.entities.ScheduledFertilizerEntity
import com.lanrotro.plantix.data.database.room.entities.ScheduledInputEntity
import com.lanrotro.plantix.data.database.room.entities.SelectedCropNpkCombinationEntity
import com.lanrotro.plantix.data.repositories.mapper.FertilizerCalculationResponseMapper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.fertilizer.FertilizationScheme
import com.lanrotro.plantix.domain.fertilizer.FertilizerRepository
import com.lanrotro.plantix.domain.fertilizer.NpkCombination
import com.lanrotro.plantix.network.ApiException
import com.lanrotro.plantix.network.MappingException

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import retrofit2.Response

import timber.log.Timber

class FertilizerRepositoryImpl(
    private val fertilizerDao: FertilizerDao,
    private val apeAPIService: ApeAPIService,
    private val roomDataSource: RoomDataSource,
) : FertilizerRepository {

    /**
     * Stored schemes are looked up by crop alone, so the nutrient values and language only matter
     * when the API is called.
     */
    override suspend fun getFertilizationSchemes(
        cropKey: String,
        langIso: String,
        nitrogenValue: Int,
        phosphorusValue: Int,
        potassiumValue: Int,
    ): Resource<List<FertilizationScheme>> = withContext(Dispatchers.IO) {
        try {
            val fertilizationSchemesFromDb = fertilizerDao.getAllSchemes(cropKey = cropKey)
            // An empty stored list counts the same as none, so a crop whose last fetch stored
            // nothing is fetched again on every call.
            if(!fertilizationSchemesFromDb.isNullOrEmpty()) {
                return@withContext Success(fertilizationSchemesFromDb)
            } else {
                var response = apeAPIService.getFertilizerCalculations(
                    langIso = langIso,
                    nitrogenValue = nitrogenValue,
                    phosphorusValue = phosphorusValue,
                    potassiumValue = potassiumValue,
                    cropKey = cropKey
                )
                // A 204 has no body, so it is treated as an empty result.
                if (response.code() == 204) {
                    response = Response.success(emptyList())
                }
                // Only 200 counts as success. The schemes are returned by reading the database
                // again after the insert, not taken from the response itself.
                if (response.code() in listOf(200)) {
                    insertSchemes(response.body()!!.map { fertilizerCalculation ->
                        FertilizerCalculationResponseMapper.map(fertilizerCalculation, cropKey)
                    })
                    return@withContext Success(fertilizerDao.getAllSchemes(cropKey)!!)
                } else if (response.code() in 502 until 512) {
                    return@withContext Failure(FailureType.FATAL)
                } else {
                    Timber.e(ApiException(response.code()))
                }
            }
        } catch (e: IOException) {
            return@withContext Failure(FailureType.RETRY)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, instead of the catch-all
            // below turning it into a failure.
            throw e
        } catch (e: Throwable) {
            // Any other error, including mapping errors and the missing-week exception from
            // insertScheduledInputEntities, is logged here and ends as FATAL.
            Timber.e(MappingException(e))
        }

        return@withContext Failure(FailureType.FATAL)
    }

    override suspend fun getSelectedNpkCombination(cropKey: String): NpkCombination? {
        return fertilizerDao.getSelectedNpkCombination(cropKey = cropKey)
    }

    override suspend fun getFertilizationScheme(schemeId: Int): FertilizationScheme? {
        return fertilizerDao.getScheme(schemeId)
    }

    override suspend fun setSelectedNpkCombination(
        cropKey: String,
        nitrogenValue: Int,
        phosphorusValue: Int,
        potassiumValue: Int,
    ) {
        fertilizerDao.insertSelectedNpkCombination(
            SelectedCropNpkCombinationEntity(cropKey, nitrogenValue, phosphorusValue, potassiumValue)
        )
    }

    suspend fun insertSchemes(allSchemes: List<FertilizerSchemeInsertData>) {
        // All schemes of one response are written in a single transaction.
        // The body runs on this thread; inside its transaction the DAO's suspend calls run at once.
        roomDataSource.runInTransaction {
            // runBlocking holds this thread until every scheme is inserted, so runInTransaction
            // only returns after all writes are done.
            runBlocking {
            allSchemes.forEach { scheme ->
                insertScheme(scheme)
            }
            }
        }
    }

    suspend fun insertScheme(scheme: FertilizerSchemeInsertData) {
        // Fertilizers are upserted rather than inserted, so a fertilizer that appears in several
        // schemes can be written again without a duplicate insert.
        fertilizerDao.upsertFertilizers(scheme.fertilizerEntities)

        // The returned row id is a Long that is cut down to Int. onEach sets this id on the child
        // entities in place before they are inserted.
        val schemeId = fertilizerDao.insertScheme(scheme.schemeEntity).toInt()

        val updatedSeasonalFertilizer = scheme.seasonalFertilizerEntities.onEach {
            it.schemeId = schemeId
        }
        fertilizerDao.insertSeasonalList(updatedSeasonalFertilizer)

        val inputs = scheme.scheduledInputEntities.onEach {
            it.schemeId = schemeId
        }
        insertScheduledInputEntities(inputs, scheme.scheduledWeekAndFertilizerMap)
    }

    suspend fun insertScheduledInputEntities(
        inputs: List<ScheduledInputEntity>,
        scheduledWeekAndFertilizerMap: Map<Int, List<ScheduledFertilizerEntity>>,
    ) {
        // Each input is inserted first, so its generated id can be set on its week's fertilizers.
        // For example, an input for week 3 needs key 3 in the map, or the exception below is
        // thrown.
        inputs.forEach { input ->
            val inputId = fertilizerDao.insertScheduledInput(input).toInt()
            scheduledWeekAndFertilizerMap[input.week]?.let { fertilizers ->
                fertilizerDao.insertScheduledFertilizers(
                    fertilizers.onEach { it.inputId = inputId }
                )
            } ?: throw IllegalStateException("Week ${input.week} not mapped in scheduled fertilizers.")
        }
    }
}

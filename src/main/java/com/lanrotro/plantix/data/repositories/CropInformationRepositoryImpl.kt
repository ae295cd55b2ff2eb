/*
 * Provides crop details, a crop's NPK combination and a stored plot size. Details and NPK go
 * through fetchCrop, which tries the APE service, writes a successful answer into the crop table
 * and returns whatever the table then holds. An older stored row therefore answers when the call
 * fails. Enum values from the service are matched by name ignoring case; a value that matches no
 * constant is stored as null, and getCropDetails treats that as FATAL. The plot size methods only
 * touch the DAO.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.api.models.ape.CropDetailsResponse
import com.lanrotro.plantix.data.database.room.daos.CropDao
import com.lanrotro.plantix.data.database.room.entities.CropEntity
import com.lanrotro.plantix.data.database.room.entities.SelectedCropPlotSizeEntity
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.CropCultivationType
import com.lanrotro.plantix.domain.crop.CropDetails
import com.lanrotro.plantix.domain.crop.CropInformationRepository
import com.lanrotro.plantix.domain.crop.CropLaborIntensity
import com.lanrotro.plantix.domain.crop.CropWateringIntensity
import com.lanrotro.plantix.domain.fertilizer.NpkCombination
import com.lanrotro.plantix.network.ApiException
import java.io.IOException
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Crop details come from the APE service and are kept in the crop table; the stored row answers
 * when the service cannot be reached.
 */
class CropInformationRepositoryImpl @Inject constructor(
    private val apeAPIService: ApeAPIService,
    private val cropDao: CropDao,
) : CropInformationRepository {

    override suspend fun getCropDetails(crop: Crop, language: String): Resource<CropDetails> =
        withContext(Dispatchers.IO) {
            // fetchCrop calls the service on every request, even when a row is already stored; a
            // null means neither the service nor the table has the crop, which gives RETRY.
            val entity = fetchCrop(crop, language) ?: return@withContext Failure(FailureType.RETRY)
            val cultivationType = entity.cultivationType
            val laborIntensity = entity.laborIntensity
            val wateringIntensity = entity.wateringIntensity
            // A service value that matched no constant name was stored as null, so this row can't
            // yield CropDetails. For example, a row with every field present except
            // wateringIntensity gives Failure(FATAL) and a log entry.
            if (cultivationType == null || laborIntensity == null || wateringIntensity == null) {
                Timber.e(IllegalArgumentException("Incomplete crop details for ${crop.key}"))
                return@withContext Failure(FailureType.FATAL)
            }
            Success(
                CropDetails(
                    crop = entity.crop,
                    description = entity.description,
                    soilDescription = entity.soilDescription,
                    cultivationType = cultivationType,
                    laborIntensity = laborIntensity,
                    wateringIntensity = wateringIntensity,
                    phRangeFrom = entity.phRangeFrom,
                    phRangeTo = entity.phRangeTo,
                    tempGrowthMin = entity.tempGrowthMin,
                    tempGrowthMax = entity.tempGrowthMax,
                    cycleLengthMin = entity.cycleLengthMin,
                    cycleLengthMax = entity.cycleLengthMax,
                )
            )
        }

    override suspend fun getCropNpkCombination(crop: Crop, language: String): Resource<NpkCombination> =
        withContext(Dispatchers.IO) {
            // Unlike getCropDetails, a stored combination is returned without any network call.
            cropDao.getCropNpkCombination(crop.key)?.let { return@withContext Success(it) }
            // The returned row is used only as a presence check; the combination itself is read
            // from the DAO again on the next line.
            fetchCrop(crop, language) ?: return@withContext Failure(FailureType.RETRY)
            // A crop row that exists but gives no combination ends as FATAL instead of RETRY.
            cropDao.getCropNpkCombination(crop.key)?.let { Success(it) } ?: Failure(FailureType.FATAL)
        }

    /**
     * These two methods call the DAO directly, without switching to Dispatchers.IO as the other
     * methods do; the getter yields null when no size is stored.
     */
    override suspend fun getPlotSize(cropKey: String): Double? = cropDao.getPlotSize(cropKey)

    /**
     * The size in hectares is passed on as given; no range check is made here.
     */
    override suspend fun setPlotSize(cropKey: String, plotSizeHa: Double) =
        cropDao.upsertPlotSize(SelectedCropPlotSizeEntity(cropKey, plotSizeHa))

    /**
     * Stores the crop as the service sends it and returns the stored row; null when neither the
     * service nor the table has the crop.
     */
    private suspend fun fetchCrop(crop: Crop, language: String): CropEntity? {
        // A status other than 200 or a null body is logged as an ApiException and nothing is
        // written. An IOException is only logged as a warning, and other exceptions reach the
        // caller.
        try {
            val response = apeAPIService.getCropDetails(cropKey = crop.key, language = language)
            val body = response.body()
            if (response.code() == HttpURLConnection.HTTP_OK && body != null) {
                cropDao.insertCropEntity(map(crop, body))
            } else {
                Timber.e(ApiException(response.code()))
            }
        } catch (e: IOException) {
            Timber.w(e)
        }
        // The stored row is returned even after a failed request, so a previously stored crop
        // still answers.
        return cropDao.getCrop(crop.key)
    }

    /**
     * Builds the row that fetchCrop stores. A null description or soil description becomes an
     * empty string, and each enum is found by case-insensitive name, so "high" and "HIGH" match
     * the same constant. Values that match no constant become null, and the numeric values are
     * copied unchanged.
     */
    private fun map(crop: Crop, response: CropDetailsResponse) = CropEntity(
        crop = crop,
        cultivationType = CropCultivationType.values().firstOrNull { it.name.equals(response.cultivationType, true) },
        description = response.description.orEmpty(),
        soilDescription = response.soilDescription.orEmpty(),
        laborIntensity = CropLaborIntensity.values().firstOrNull { it.name.equals(response.laborIntensity, true) },
        wateringIntensity = CropWateringIntensity.values().firstOrNull { it.name.equals(response.wateringIntensity, true) },
        phRangeFrom = response.phRangeFrom,
        phRangeTo = response.phRangeTo,
        tempGrowthMin = response.tempGrowthMin,
        tempGrowthMax = response.tempGrowthMax,
        cycleLengthMin = response.cycleLengthMin,
        cycleLengthMax = response.cycleLengthMax,
        nitrogenValue = response.nitrogenValue,
        phosphorusValue = response.phosphorusValue,
        potassiumValue = response.potassiumValue,
    )
}

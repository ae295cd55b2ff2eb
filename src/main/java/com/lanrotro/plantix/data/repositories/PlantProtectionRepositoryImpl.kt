/*
 * Loads plant protection products and treatments from the APE service through one request helper
 * that turns each Retrofit response into a Resource. Mapping checks required fields with require
 * and requireNotNull. The IllegalArgumentException these throw is caught as a RuntimeException and
 * becomes FATAL. Products are cached in a map owned by this instance and locked on the map itself.
 * Treatments are fetched on every call, and a treatment that fails to map is dropped rather than
 * failing the list.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.api.models.ape.PlantProtectionProductResponse
import com.lanrotro.plantix.data.api.models.ape.TreatmentResponse
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ApplicationMethod
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionRepository
import com.lanrotro.plantix.domain.plant_protection.Toxicity
import com.lanrotro.plantix.domain.plant_protection.Treatment
import com.lanrotro.plantix.network.ApiException
import java.io.IOException
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

/**
 * Plant protection products and their treatments from the APE service. A product read once is
 * kept for the process, so the treatments of its crops and pathogens load without reading it again.
 */
class PlantProtectionRepositoryImpl @Inject constructor(
    private val apeAPIService: ApeAPIService,
) : PlantProtectionRepository {

    /**
     * Keyed by the id that was asked for, not the id in the answer. Entries never expire and last
     * as long as this instance. Only successful mappings are stored.
     */
    private val products = mutableMapOf<String, PlantProtectionProduct>()

    override suspend fun getPlantProtectionProduct(id: String): Resource<PlantProtectionProduct> =
        withContext(Dispatchers.IO) {
            // The lock covers only the lookup and the put, not the request. Two calls for the same
            // uncached id can both fetch, and the later put replaces the earlier one.
            synchronized(products) { products[id] }?.let { return@withContext Success(it) }
            request({ apeAPIService.getPlantProtectionProduct(id) }) { response ->
                map(response).also { product -> synchronized(products) { products[id] = product } }
            }
        }

    override suspend fun getTreatments(
        crop: Crop,
        pathogenId: Int,
        plantProtectionProductId: String,
        controlMethod: ControlMethod,
    ): Resource<List<Treatment>> = withContext(Dispatchers.IO) {
        // Only the call itself is passed as the lambda; the HTTP code and empty-body checks are
        // left to request. An answer where every treatment fails to map is Success with an empty
        // list.
        request({
            apeAPIService.getTreatments(plantProtectionProductId, crop.key, pathogenId, controlMethod.key)
        }) { responses ->
            // A treatment that can not be mapped is logged and left out; the others still count.
            responses.mapNotNull { response ->
                try {
                    map(response)
                } catch (e: IllegalArgumentException) {
                    Timber.e(e)
                    null
                }
            }
        }
    }

    /**
     * A network error is a RETRY failure; another code than 200, an empty body or a response that
     * can not be mapped is FATAL.
     */
    private suspend fun <T, R> request(call: suspend () -> Response<T>, map: (T) -> R): Resource<R> {
        return try {
            // Mapping runs inside the try, so a require failing in map(body) is caught below as
            // FATAL.
            val response = call()
            val body = response.body()
            if (response.code() == HttpURLConnection.HTTP_OK && body != null) {
                Success(map(body))
            } else {
                Timber.e(ApiException(response.code()))
                Failure(FailureType.FATAL)
            }
        } catch (e: IOException) {
            Failure(FailureType.RETRY)
        } catch (e: CancellationException) {
            // CancellationException is a RuntimeException, so without this rethrow the next catch
            // would swallow coroutine cancellation. That is why it must stay above the
            // RuntimeException catch.
            throw e
        } catch (e: RuntimeException) {
            Timber.e(e)
            Failure(FailureType.FATAL)
        }
    }

    private fun map(response: PlantProtectionProductResponse): PlantProtectionProduct {
        require(!response.id.isNullOrBlank()) { "Can not map plant protection product without id." }
        require(!response.name.isNullOrBlank()) { "Can not map plant protection product without name. Id:${response.id}" }
        val type = requireNotNull(PlantProtectionProduct.Type.fromKey(response.type)) {
            "Can not map plant protection product with unknown type: ${response.type}. Id:${response.id}"
        }
        // Pairs whose crop key is unknown to Crop are dropped. For example, {known: [3, 5],
        // unknown: [9]} keeps only the known crop with [3, 5]. A missing map gives no targets.
        val targets = response.treatmentPairs.orEmpty()
            .filterKeys { Crop.contains(it) }
            .map { (cropKey, pathogenIds) -> Crop.fromKey(cropKey) to pathogenIds.toList() }
            .toMap()
        return Product(response.id, response.name, Toxicity.fromValue(response.toxicity), type, response.isBiological, targets)
    }

    /**
     * id, application method and dosage unit must resolve, or IllegalArgumentException is thrown.
     * The dosage, dilution, count and interval values are copied as received.
     */
    private fun map(response: TreatmentResponse): Treatment = Treatment(
        id = requireNotNull(response.id) { "Can not map treatment without id." },
        applicationMethod = requireNotNull(ApplicationMethod.byKey(response.applicationMethod)) {
            "Unknown application method ${response.applicationMethod}. Id:${response.id}"
        },
        dosageMin = response.dosageMin,
        dosageMax = response.dosageMax,
        dosageUnit = requireNotNull(Treatment.DosageUnit.byKey(response.dosageUnit)) {
            "Unknown dosage unit ${response.dosageUnit}. Id:${response.id}"
        },
        dilutionMin = response.dilutionMin,
        dilutionMax = response.dilutionMax,
        treatmentsMin = response.treatmentsMin,
        treatmentsMax = response.treatmentsMax,
        intervalDaysMin = response.intervalDaysMin,
        intervalDaysMax = response.intervalDaysMax,
        preHarvestIntervalDays = response.preHarvestIntervalDays,
    )

    /**
     * Holds the checked values from map and returns them unchanged through the interface getters.
     */
    private class Product(
        private val id: String,
        private val name: String,
        private val toxicity: Toxicity,
        private val type: PlantProtectionProduct.Type,
        private val biological: Boolean,
        private val targetCropPathogens: Map<Crop, List<Int>>,
    ) : PlantProtectionProduct {
        override fun getId() = id
        override fun getName() = name
        override fun getToxicity() = toxicity
        override fun getType() = type
        override fun isBiological() = biological
        override fun getTargetCropPathogens() = targetCropPathogens
    }
}

/*
 * Runs background work that, only when the user's country setting is "IN", asks the shops-nearby
 * and products-nearby endpoints about a latitude and longitude, then records analytics and two app
 * flags from the answers. schedule packs the coordinates into work data and enqueues the worker;
 * doWork reads them back and starts getNearbyShopsData and getProductsNearbyCount as two
 * concurrent async calls. It waits for both, and settings are written only when both return
 * Success. Each fetch requests page 1 with one item per page, so totals come from the pagination
 * headers rather than from the body.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.data.api.DukaanAPIService
import com.lanrotro.plantix.data.api.models.dukaan.DukaanShopNearbyResponse
import com.lanrotro.plantix.data.repositories.mapper.DukaanApiErrorResponseMapper
import com.lanrotro.plantix.data.repositories.mapper.PaginationHeaderMapper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.PageResult
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.network.ApiException
import com.lanrotro.plantix.network.MappingException
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.worker.mapCoroutineWorkerResource
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

/**
 * Hilt supplies the repositories, services and build information, while WorkManager supplies the
 * context and worker parameters as assisted arguments.
 */
@HiltWorker
class TrackDukaanRolloutWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val analyticsService: AnalyticsService,
    private val userSettingsRepository: UserSettingsRepository,
    private val dukaanAPIService: DukaanAPIService,
    private val appSettings: AppSettings,
    private val buildInformation: BuildInformation
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                val countryCode = userSettingsRepository.country
                // Any other country ends the work as successful without making a network call or
                // changing settings.
                if (countryCode != "IN") {
                    return@withContext Result.success()
                }
                // A missing key yields -1.0, which is passed to both requests unchanged.
                val latitude = inputData.getDouble(ARG_LATITUDE, -1.0)
                val longitude = inputData.getDouble(ARG_LONGITUDE, -1.0)

                // Both requests start before either is awaited, so they run concurrently inside
                // the withContext scope.
                val shopsNearbyDataAsync = async {
                    getNearbyShopsData(latitude, longitude)
                }
                val nearbyProductCountAsync = async {
                    getProductsNearbyCount(latitude, longitude)
                }

                val shopsNearbyDataResource = shopsNearbyDataAsync.await()
                val nearbyProductCountResource = nearbyProductCountAsync.await()
                // If either resource is not Success, no analytics event is sent and both settings
                // keep their previous values.
                if (shopsNearbyDataResource is Success<*> && nearbyProductCountResource is Success<*>) {
                    // For example, a header total of 3 gives true and a total of 0 gives false.
                    val hasProductsNearBy = nearbyProductCountResource.data as Int > 0
                    val shopsNearbyData = shopsNearbyDataResource.data as NearbyShopsData
                    // The analytics event fires only when at least one shop came back, but the two
                    // settings below are written in both cases.
                    if (shopsNearbyData.isRetailerWithShopNearby) {
                        analyticsService.onDukaanWithinRollOut(
                            hasProductsNearBy,
                            nearbyProductCountResource.data as Int,
                            shopsNearbyData.distanceToNearestShop,
                            shopsNearbyData.shopsNearbyCount
                        )
                    }
                    appSettings.setHasDukaanProductsNearby(hasProductsNearBy)
                    appSettings.setHasDukaanShopsNearby(shopsNearbyData.isRetailerWithShopNearby)
                }
                // The worker result is derived from the shops resource alone, so a failed product
                // count does not change it.
                shopsNearbyDataResource.mapCoroutineWorkerResource()
            } catch (e: Throwable) {
                // Cancellation is rethrown without logging, and other errors are logged and then
                // rethrown so the work still fails.
                if (e !is CancellationException) {
                    Timber.e(e)
                }
                throw e
            }
        }
    }

    /**
     * Returns at most the first shop plus the header total, and uses the dev endpoint when the
     * build flavor is ALPHA.
     */
    suspend fun getNearbyShopsData(latitude: Double, longitude: Double): Resource<NearbyShopsData> {
        var fetchedResponse: Response<*>? = null
        // The code argument is ignored, so every mapped status becomes a FATAL failure.
        val tryMapResultCodeToFailure = { code: Int ->
            Failure(FailureType.FATAL)
        }
        val onApiFailure = { code: Int, response: Response<*> ->
            Timber.e(ApiException(code, DukaanApiErrorResponseMapper.tryMapToErrorMessage(code, response)))
            Unit
        }
        // Only 200 counts as valid, so 201 or 204 are handled as failures too.
        val validResponseCodes =
            listOf(200)

        return withContext(Dispatchers.IO) {
            try {
                val response = if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) {
                    dukaanAPIService.getShopsNearbyDev(
                        page = 1,
                        perPage = 1,
                        latitude = latitude,
                        longitude = longitude,
                        acceptLanguage = userSettingsRepository.language
                    )
                } else {
                    dukaanAPIService.getShopsNearby(
                        page = 1,
                        perPage = 1,
                        latitude = latitude,
                        longitude = longitude,
                        acceptLanguage = userSettingsRepository.language
                    )
                }
                fetchedResponse = response
                val statusCode = response.code()

                // A status from 502 to 511 becomes FATAL without logging, while any other non-200
                // status, for example 404, is logged as an ApiException and also becomes FATAL.
                if (statusCode !in validResponseCodes) {
                    // Server gateway errors are not reported as API failures.
                    return@withContext if (statusCode in 502..511) {
                        tryMapResultCodeToFailure.invoke(statusCode)
                    } else {
                        onApiFailure.invoke(statusCode, response)
                        Failure(FailureType.FATAL)
                    }
                }

                // A null body throws here and falls into the Throwable branch, which logs it and
                // returns FATAL.
                val items = response.body()!!
                // fetchedResponse was assigned from this same response just above, so the headers
                // belong to the call whose body was read.
                val headers = requireNotNull(fetchedResponse?.headers()) { "Header must not be null." }
                Success<NearbyShopsData>(
                    data = mapNearbyShopsData(
                        items = items,
                        pageInfo = PaginationHeaderMapper.map(headers)
                    )
                )
            } catch (e: IOException) {
                // Network I/O errors are the only case marked RETRY, and every other failure path
                // is FATAL.
                Failure(FailureType.RETRY)
            } catch (e: CancellationException) {
                // Rethrowing keeps coroutine cancellation from being turned into a Failure by the
                // catch-all below.
                throw e
            } catch (e: Throwable) {
                // Parsing and header-mapping errors, including the null-body and requireNotNull
                // cases, end up here.
                Timber.e(MappingException(e))
                Failure(FailureType.FATAL)
            }
        }
    }

    /**
     * Follows the same request, status and error flow as getNearbyShopsData, but its result is
     * only the total item count from the pagination headers.
     */
    suspend fun getProductsNearbyCount(latitude: Double, longitude: Double): Resource<Int> {
        var fetchedResponse: Response<*>? = null
        val tryMapResultCodeToFailure = { code: Int ->
            Failure(FailureType.FATAL)
        }
        val onApiFailure = { code: Int, response: Response<*> ->
            Timber.e(ApiException(code, DukaanApiErrorResponseMapper.tryMapToErrorMessage(code, response)))
            Unit
        }
        val validResponseCodes = listOf(200)

        return withContext(Dispatchers.IO) {
            try {
                val response = if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) {
                    dukaanAPIService.getProductsNearbyDev(
                        page = 1,
                        perPage = 1,
                        latitude = latitude,
                        longitude = longitude,
                        acceptLanguage = userSettingsRepository.language
                    )
                } else {
                    dukaanAPIService.getProductsNearby(
                        page = 1,
                        perPage = 1,
                        latitude = latitude,
                        longitude = longitude,
                        acceptLanguage = userSettingsRepository.language
                    )
                }
                fetchedResponse = response
                val statusCode = response.code()

                if (statusCode !in validResponseCodes) {
                    // Server gateway errors are not reported as API failures.
                    return@withContext if (statusCode in 502..511) {
                        tryMapResultCodeToFailure.invoke(statusCode)
                    } else {
                        onApiFailure.invoke(statusCode, response)
                        Failure(FailureType.FATAL)
                    }
                }

                // The body must be present although only the pagination headers are read.
                response.body()!!
                val headers = requireNotNull(fetchedResponse?.headers()) { "Header must not be null." }
                // For example, a header total of 12 gives Success(12) whatever the single body
                // item holds.
                Success<Int>(
                    data = PaginationHeaderMapper.map(headers).totalCount
                )
            } catch (e: IOException) {
                Failure(FailureType.RETRY)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(MappingException(e))
                Failure(FailureType.FATAL)
            }
        }
    }

    /**
     * An empty list gives (false, -1, totalCount), and otherwise the first item supplies the
     * distance while the header total supplies the shop count.
     */
    fun mapNearbyShopsData(
        items: List<DukaanShopNearbyResponse>,
        pageInfo: PageResult.PageInfo
    ): NearbyShopsData {
        val firstOrNull = items.firstOrNull()
        return NearbyShopsData(
            firstOrNull != null,
            distanceToNearestShopInMeter(
                if (firstOrNull != null) firstOrNull.distanceToFarmer else null
            ),
            pageInfo.totalCount
        )
    }

    /**
     * Multiplies by 1000 and truncates toward zero, so 1.2345 becomes 1234; a null distance gives
     * -1.
     */
    fun distanceToNearestShopInMeter(distance: Double?): Int {
        return if (distance != null) {
            (distance * 1000).toInt()
        } else {
            -1
        }
    }

    companion object {
        private const val ARG_LATITUDE = "ARG_LATITUDE"
        private const val ARG_LONGITUDE = "ARG_LONGITUDE"

        /**
         * Sends the coordinates as work data under the same keys that doWork reads, and scheduling
         * goes through scheduleUniqueWorkerOneTime with this worker class.
         */
        fun schedule(appContext: Context, latitude: Double, longitude: Double) {
            val workData = workDataOf(
                ARG_LATITUDE to latitude,
                ARG_LONGITUDE to longitude
            )
            scheduleUniqueWorkerOneTime(
                appContext,
                TrackDukaanRolloutWorker::class.java,
                workData
            )
        }
    }

    /**
     * distanceToNearestShop is -1 whenever isRetailerWithShopNearby is false, and shopsNearbyCount
     * comes from the header total, not the list size.
     */
    data class NearbyShopsData(
        val isRetailerWithShopNearby: Boolean,
        val distanceToNearestShop: Int,
        val shopsNearbyCount: Int
    )
}

/*
 * Fetches disease advice for a crop, pathogen and control method from the API and turns the HTTP
 * outcome into a Resource. On an accepted status code, the body is mapped to DiseaseAdvice and any
 * product lists are written to the local DAOs before Success is returned. Statuses 502 to 511 and
 * all other codes give FATAL, but only the other codes are passed to onApiFailure. IOExceptions
 * give RETRY, cancellation is rethrown, and any other throwable is logged as a MappingException
 * and gives FATAL.
 */
package com.lanrotro.plantix.data.repositories

import android.location.Location
import com.lanrotro.plantix.data.api.models.ape.DiseaseAdviceResponse
import com.lanrotro.plantix.data.database.room.entities.DukaanProductAdviceData
import com.lanrotro.plantix.data.database.room.entities.PlantProtectionProductData
import com.lanrotro.plantix.data.repositories.mapper.DiseaseAdviceResponseMapper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.DiseaseAdvice
import com.lanrotro.plantix.network.MappingException
import kotlinx.coroutines.currentCoroutineContext
import retrofit2.Response
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.CancellationException

internal suspend fun DukaanRepositoryImpl.suspendedDiseaseAdviceRequest(
    validResponseCodes: List<Int>,
    onApiFailure: (Int, Response<DiseaseAdviceResponse>) -> Unit,
    userCountryIso: String,
    crop: Crop,
    pathogenId: Int,
    controlMethod: ControlMethod,
    location: Location?,
    userLanguageIso: String,
    userId: String,
    dukaanLanguageIso: String
): Resource<DiseaseAdvice> {
    return try {
        // With a null location, both coordinates are sent as null.
        val result = apeAPIService.getDiseaseAdvice(
            userCountryIso = userCountryIso,
            cropKey = crop.key,
            pathogenId = pathogenId,
            controlKey = controlMethod.key,
            latitude = location?.latitude,
            longitude = location?.longitude
        )
        // Branches are checked in order, so a code listed in validResponseCodes counts as valid
        // even if it lies in 502..511.
        when (result.code()) {
            in validResponseCodes -> {
                // A null body throws here and ends in the Throwable catch as FATAL.
                val response = result.body()!!
                // The DAO writes run inside also, so Success is built only after they finish, and
                // a failing write ends as FATAL.
                val advice = DiseaseAdviceResponseMapper.map(
                    response = response,
                    langIso = userLanguageIso,
                    userId = userId,
                    syncedAt = System.currentTimeMillis(),
                    context = currentCoroutineContext()
                ).also { diseaseAdvice ->
                    when (diseaseAdvice) {
                        is DiseaseAdvice.PlantProtectionProducts -> {
                            // Each product is cast, and a product of another type throws and ends
                            // as FATAL.
                            plantProtectionDao.upsertProducts(
                                diseaseAdvice.products.map { it as PlantProtectionProductData }
                            )
                        }

                        is DiseaseAdvice.DukaanProducts -> {
                            val products = diseaseAdvice.products.map { it as DukaanProductAdviceData }
                            // The cutoff is now minus PRODUCT_SYNC_AGE and is passed to the dukaan
                            // DAO as removeOlderThanEpochTime.
                            val productTtlThreshold = System.currentTimeMillis() - DukaanRepositoryImpl.PRODUCT_SYNC_AGE
                            // The nested plant protection products are upserted first, then the
                            // advice list.
                            plantProtectionDao.upsertProducts(products.map { it.plantProtectionProduct })
                            dukaanDao.upsertDukaanProductAdviceData(
                                adviceList = products,
                                removeOlderThanEpochTime = productTtlThreshold,
                                country = dukaanLanguageIso
                            )
                        }

                        is DiseaseAdvice.NotAvailable -> Unit
                    }
                }
                Success(advice)
            }

            // Server-side gateway errors are not reported to onApiFailure.
            in 502..511 -> {
                Failure(FailureType.FATAL)
            }

            else -> {
                onApiFailure.invoke(result.code(), result)
                Failure(FailureType.FATAL)
            }
        }

    } catch (e: IOException) {
        Failure(FailureType.RETRY)
    } catch (e: CancellationException) {
        // Rethrown so that cancellation propagates instead of becoming a Failure.
        throw e
    } catch (e: Throwable) {
        Timber.e(MappingException(e))
        Failure(FailureType.FATAL)
    }
}

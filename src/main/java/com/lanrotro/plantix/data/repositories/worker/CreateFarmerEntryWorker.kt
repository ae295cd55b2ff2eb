/*
 * Registers the current user as a farmer with the Dukaan API as a background WorkManager job. The
 * companion's schedule packs an FCM token and an optional user name into input Data and hands it
 * to scheduleUniqueWorkerOneTime. When the job runs, doWork gathers the user id, language, phone
 * number and stored location, then passes them to upsertFarmer. upsertFarmer builds the request,
 * posts it to the dev or the regular endpoint, and maps the HTTP outcome to a Resource.
 * mapCoroutineWorkerResource then turns that Resource into the worker Result, and a 201 response
 * also sets appSettings.isFarmerCreated.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import android.location.Location
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.data.api.DukaanAPIService
import com.lanrotro.plantix.data.repositories.mapper.DukaanApiErrorResponseMapper
import com.lanrotro.plantix.data.repositories.mapper.FarmerRequestMapper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.account.usecase.GetPhoneNumberUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.network.ApiException
import com.lanrotro.plantix.network.MappingException
import com.lanrotro.plantix.worker.mapCoroutineWorkerResource
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * WorkManager supplies the context and parameters through assisted injection, and Hilt injects the
 * remaining dependencies.
 */
@HiltWorker
class CreateFarmerEntryWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val appSettings: AppSettings,
    private val dukaanAPIService: DukaanAPIService,
    private val userSettingsRepository: UserSettingsRepository,
    private val locationStorage: LocationStorage,
    private val getPhoneNumber: GetPhoneNumberUseCase,
    private val buildInformation: BuildInformation
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Every value is gathered before the token check, so those reads still run when the token
     * turns out to be blank.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            runCatching {
                // first() takes the current value of the userId flow, suspending until one is
                // emitted.
                val userId = appSettings.userId.first()
                val langIso = userSettingsRepository.getLanguage()
                val fcmToken = inputData.getString(INPUT_FCM_TOKEN)
                val userName = getUserName()
                val phoneNumber = getPhoneNumber()
                val location = locationStorage.location
                if (fcmToken.isNullOrBlank()) {
                    Timber.e(IllegalStateException("Can't create farmer without fcm token!"))
                    // A missing or blank token ends the job as a success rather than a failure, so
                    // no further attempt is made with the same input.
                    return@runCatching Result.success()
                }
                upsertFarmer(userId, langIso, userName, phoneNumber, fcmToken, location).mapCoroutineWorkerResource()
            }.onFailure {
                // Unexpected failures are logged before being rethrown; cancellation is not logged.
                if (it !is CancellationException) {
                    Timber.e(it)
                }
            }.getOrThrow()
        }
    }

    /**
     * Caps the name at 256 characters and turns an empty string into null, so a 300-character name
     * is sent as its first 256 characters. A blank name such as a single space is kept.
     */
    private fun getUserName(): String? {
        return inputData.getString(INPUT_USER_NAME)
            ?.take(256)
            ?.takeIf {
                it.isNotEmpty()
            }
    }

    private suspend fun upsertFarmer(
        userId: String,
        langIso: String,
        userName: String?,
        phoneNumber: String?,
        fcmToken: String,
        location: Location?
    ): Resource<Unit> {
        // Only 201 counts as success, so a 200 response falls through to the else branch and is
        // fatal.
        val validResponseCodes = listOf(HttpURLConnection.HTTP_CREATED)
        return withContext(Dispatchers.IO) {
            try {
                val farmerRequest = FarmerRequestMapper.map(
                    userId = userId,
                    name = userName,
                    phoneNumber = phoneNumber,
                    fcmToken = fcmToken,
                    latitude = location?.latitude,
                    longitude = location?.longitude,
                )
                // Builds of the ALPHA flavor post to the dev endpoint, and all other flavors post
                // to the regular one.
                val response = if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) {
                    dukaanAPIService.postFarmerRequestDev(
                        acceptLanguage = langIso,
                        request = farmerRequest
                    )
                } else {
                    dukaanAPIService.postFarmerRequest(
                        acceptLanguage = langIso,
                        request = farmerRequest
                    )
                }
                when (response.code()) {
                    in validResponseCodes -> {
                        // A null body throws here, and the Throwable catch below reports it as a
                        // fatal MappingException without setting the flag.
                        response.body()!!
                        // The flag is set only after a 201 response with a non-null body.
                        appSettings.isFarmerCreated = true
                        Success(Unit)
                    }
                    in 502..511 -> {
                        // Codes 502 to 511 are treated as temporary server errors and ask for a
                        // retry.
                        Failure(FailureType.RETRY)
                    }
                    else -> {
                        // Every code outside 201 and 502 to 511 lands here. For example, 503 is
                        // retried, but 500 and 400 are fatal.
                        val errorCode = response.code()
                        val errorMessage = DukaanApiErrorResponseMapper.tryMapToErrorMessage(
                            statusCode = errorCode,
                            response = response
                        )
                        Timber.e(ApiException(errorCode, errorMessage))
                        Failure(FailureType.FATAL)
                    }
                }
            } catch (e: IOException) {
                // Network I/O failures ask for a retry, as do server codes 502 to 511.
                Failure(FailureType.RETRY)
            } catch (e: CancellationException) {
                // This rethrow keeps cancellation from being reported as a failure. It must come
                // before the Throwable catch, which would otherwise swallow it.
                throw e
            } catch (throwable: Throwable) {
                // Any other throwable, including errors from the request mapper, is logged wrapped
                // in a MappingException and ends the job as fatal.
                Timber.e(MappingException(throwable))
                Failure(FailureType.FATAL)
            }
        }
    }

    companion object {
        private const val INPUT_FCM_TOKEN = "worker.fcm_token"
        private const val INPUT_USER_NAME = "worker.user_name"

        /**
         * Exposes a static overload for Java callers, which schedules the job without a user name.
         */
        @JvmStatic
        fun schedule(
            appContext: Context,
            fcmToken: String
        ) {
            schedule(appContext, fcmToken, null)
        }

        fun schedule(
            appContext: Context,
            fcmToken: String,
            userName: String?
        ) {
            // A null userName is stored as null, so getUserName reads it back as null and no name
            // is sent.
            val inputData = Data.Builder()
                .putString(INPUT_FCM_TOKEN, fcmToken)
                .putString(INPUT_USER_NAME, userName)
                .build()
            scheduleUniqueWorkerOneTime(appContext, CreateFarmerEntryWorker::class.java, inputData)
        }
    }
}

/*
 * Builds a community post-key request from the stored filters and app settings, sorts it by the
 * hottest posts, and runs it synchronously. Every failed response, missing key list or thrown
 * exception becomes a RETRY failure, so callers see either Success with keys or Failure.
 */
package com.lanrotro.plantix.domain.community.usecase

import android.location.Location
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.data.api.models.community.PostKeyRequestFactory
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.community.CommunityFilterRepository
import com.lanrotro.plantix.domain.community.PostFilterType
import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The keys of the hottest posts of the user's community feed near [Location], of every crop (the
 * caller picks by crop), from the feed-keys endpoint.
 */
class GetPopularPostKeysUseCase(
    private val apiClient: APIClient,
    private val appSettings: AppSettings,
    private val filterRepository: CommunityFilterRepository,
    private val buildInformation: BuildInformation,
) {

    /**
     * Runs on Dispatchers.IO because call.execute() below blocks the thread until the server
     * answers.
     */
    suspend operator fun invoke(location: Location): Resource<List<String>> = withContext(Dispatchers.IO) {
        // The factory fills in the user, language, country and location; sortBy is set afterwards,
        // so the hottest order replaces any sort the factory chose.
        val request = PostKeyRequestFactory.createCommunityRequest(
            filterRepository, appSettings.userIdSync, appSettings.language, appSettings.userCountryCode,
            emptyList(), location, buildInformation
        ).apply { sortBy = PostFilterType.Hottest.requestKey }
        try {
            val service = apiClient.communityAPIService
            // Alpha builds ask the development endpoint; every other flavor asks the regular one.
            val call = if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) {
                service.getPostKeysDev(request)
            } else {
                service.getPostKeys(request)
            }
            val response = call.execute()
            val keys = response.body()?.posts
            // A successful response with an empty list is still Success; only a null list or an
            // unsuccessful response fails.
            if (response.isSuccessful && keys != null) Success(keys) else Failure(FailureType.RETRY)
        } catch (e: Exception) {
            // Exceptions from the call are logged, then reported the same way as a bad response.
            Timber.e(e)
            Failure(FailureType.RETRY)
        }
    }
}

/*
 * Builds the community feed post-keys request from user, location, filter and paging inputs. All
 * checks and conversions run inside withContext on the given dispatcher, which is Default unless
 * overridden. A failed check surfaces from the suspend call as IllegalArgumentException. The
 * languages list and the search query are passed on without checks.
 */
package com.lanrotro.plantix.data.repositories.mapper

import android.location.Location
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.data.api.models.community.PostKeysRequest
import com.lanrotro.plantix.domain.community.CommunityFeedType
import com.lanrotro.plantix.domain.community.PostFilterType
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.focus_crop.FocusCrop
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PostKeysRequestMapper {

    internal suspend fun map(
        type: CommunityFeedType,
        filterType: PostFilterType,
        userId: String,
        userLanguage: String,
        languages: List<String>,
        userCountry: String,
        location: Location,
        crops: List<Crop>,
        pathogenIds: List<Int>,
        focusCrops: List<FocusCrop>,
        searchQuery: String,
        pagingStart: Int,
        pagingEnd: Int,
        buildInformation: BuildInformation,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): PostKeysRequest {
        return withContext(dispatcher) {
            require(userId.isNotBlank()) { "User id must not be empty nor blank." }
            require(userCountry.isNotBlank()) { "User country must not be empty nor blank." }
            require(userLanguage.isNotBlank()) { "User language must not be empty nor blank." }
            // The paging range must not be empty: start 0 with end 20 passes, while start 20 with
            // end 20 throws.
            require(pagingEnd > pagingStart) { "Paging end must be bigger than paging start." }

            // The arguments are positional, so their order must match the request constructor's
            // parameters.
            PostKeysRequest(
                languages,
                buildInformation.buildType.typeName,
                buildInformation.flavor.flavorName,
                userId,
                userCountry,
                type.key,
                location.latitude,
                location.longitude,
                pagingStart,
                pagingEnd,
                userLanguage,
                filterType.requestKey,
                crops.map { it.key },
                focusCrops.map { it.crop.key },
                pathogenIds.map { it.toString() },
                searchQuery,
            )
        }
    }
}

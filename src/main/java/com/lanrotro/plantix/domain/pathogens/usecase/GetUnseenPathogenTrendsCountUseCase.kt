/*
 * Turns the trend flow into a flow of unseen counts, keeping each emission's Loading, Failure or
 * Success state.
 */
package com.lanrotro.plantix.domain.pathogens.usecase

import android.location.Location
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * How many pathogen trends near [Location] the user has not seen yet.
 */
class GetUnseenPathogenTrendsCountUseCase @Inject constructor(
    private val getPathogenTrends: GetPathogenTrendsUseCase,
) {

    /**
     * Loading carries a count only when cached data exists and null otherwise. For example, three
     * cached trends with one seen give Loading(2). Failure passes through as is.
     */
    operator fun invoke(location: Location): Flow<Resource<Int>> =
        getPathogenTrends(location).map { resource ->
            when (resource) {
                is Loading -> Loading(resource.cachedData?.count { !it.isSeen })
                is Failure -> resource
                is Success -> Success(resource.data.count { !it.isSeen })
            }
        }
}

/*
 * Runs calculateDistance for two latitude/longitude pairs on the injected dispatcher, which
 * defaults to Dispatchers.Default, and returns its Int result unchanged.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDistanceUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    suspend operator fun invoke(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double
    ): Int = withContext(dispatcher) {
        calculateDistance(lat1, lng1, lat2, lng2)
    }
}

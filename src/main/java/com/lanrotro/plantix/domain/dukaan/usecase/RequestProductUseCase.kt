/*
 * Sends a product request for the current user at the given location to the repository and returns
 * its Resource unchanged. The user id is the first value of AppSettings.userId, so the call
 * suspends until that flow emits. Everything runs on the injected dispatcher, which is
 * Dispatchers.Default unless another is given.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.dukaan.DukaanProductRequest
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RequestProductUseCase(
    private val dukaanRepository: DukaanRepository,
    private val appSettings: AppSettings,
    private val dispatcher: CoroutineDispatcher
) {

    constructor(
        dukaanRepository: DukaanRepository,
        appSettings: AppSettings
    ) : this(
        dukaanRepository = dukaanRepository,
        appSettings = appSettings,
        dispatcher = Dispatchers.Default
    )

    suspend operator fun invoke(
        productId: String,
        latitude: Double,
        longitude: Double
    ): Resource<DukaanProductRequest> = withContext(dispatcher) {
        // The user id is read on every call rather than stored, so a changed setting takes effect
        // from the next request.
        dukaanRepository.requestProduct(
            userId = appSettings.userId.first(),
            productId = productId,
            latitude = latitude,
            longitude = longitude
        )
    }
}

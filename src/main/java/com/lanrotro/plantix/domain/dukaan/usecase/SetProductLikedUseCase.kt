/*
 * Marks a product liked or unliked for the current user by passing the product id, the flag and
 * the stored user id to the repository on a chosen dispatcher.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SetProductLikedUseCase(
    private val dukaanRepository: DukaanRepository,
    private val appSettings: AppSettings,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Sets the dispatcher to Dispatchers.Default when the caller doesn't supply one.
     */
    constructor(
        dukaanRepository: DukaanRepository,
        appSettings: AppSettings
    ) : this(
        dispatcher = Dispatchers.Default,
        dukaanRepository = dukaanRepository,
        appSettings = appSettings,
    )

    suspend operator fun invoke(productId: String, isLiked: Boolean) =
        withContext(dispatcher) {
            // first() takes only the current user id from the settings flow and suspends until
            // that flow emits once.
            dukaanRepository.setProductLiked(
                productId = productId,
                isLiked = isLiked,
                userId = appSettings.userId.first()
            )
        }
}

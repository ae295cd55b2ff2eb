/*
 * Cancels a pending product request for one product id. It stops the repository timeout, cancels
 * the timeout notification, then deletes the stored request, all on the injected dispatcher.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.core.dukaan.DukaanProductRequestNotificationHandler
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelPendingProductRequestUseCase(
    private val dukaanRepository: DukaanRepository,
    private val notificationHandler: DukaanProductRequestNotificationHandler,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The three calls run in order, and an exception from one skips the steps after it.
     */
    suspend operator fun invoke(productId: String): Unit = withContext(dispatcher) {
        dukaanRepository.cancelPendingProductRequestTimeout(productId)
        notificationHandler.cancelTimeoutNotification(productId = productId)
        dukaanRepository.deleteProductRequest(productId)
    }
}

package com.lanrotro.plantix.core.dukaan

/**
 * Notifications are keyed by the requested product's id. Sending suspends, but cancelling does not.
 */
interface DukaanProductRequestNotificationHandler {
    suspend fun sendResponseNotification(productId: String)
    fun cancelResponseNotification(productId: String)
    suspend fun sendTimeoutNotification(productId: String)
    fun cancelTimeoutNotification(productId: String)
}

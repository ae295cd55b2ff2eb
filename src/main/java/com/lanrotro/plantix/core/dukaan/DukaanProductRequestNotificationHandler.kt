package com.lanrotro.plantix.core.dukaan

/**
 * Notifications are keyed by requestId. Sending suspends, but cancelling does not.
 */
interface DukaanProductRequestNotificationHandler {
    suspend fun sendResponseNotification(requestId: String)
    fun cancelResponseNotification(requestId: String)
    suspend fun sendTimeoutNotification(requestId: String)
    fun cancelTimeoutNotification(requestId: String)
}

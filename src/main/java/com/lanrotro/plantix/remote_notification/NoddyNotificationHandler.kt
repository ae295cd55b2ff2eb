package com.lanrotro.plantix.remote_notification

/**
 * Handles the remote notifications that name their kind in the message data (pathogen alerts).
 */
interface NoddyNotificationHandler {

    fun isNoddyMessage(data: Map<String, String>): Boolean

    fun onReceive(data: Map<String, String>)
}

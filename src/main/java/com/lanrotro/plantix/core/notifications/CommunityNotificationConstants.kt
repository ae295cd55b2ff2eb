package com.lanrotro.plantix.core.notifications

/**
 * Event ids of the community FCM payloads: 0 stands for the legacy system commands, the
 * notification events have their own ids (see the FcmEvent types).
 */
object CommunityNotificationConstants {

    private const val LEGACY_COMMAND_EVENT_ID = 0

    @JvmStatic
    fun isLegacyCommandMessage(eventId: Int): Boolean = eventId == LEGACY_COMMAND_EVENT_ID
}

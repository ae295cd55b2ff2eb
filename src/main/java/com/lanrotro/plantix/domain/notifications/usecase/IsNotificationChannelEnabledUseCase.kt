package com.lanrotro.plantix.domain.notifications.usecase

import com.lanrotro.plantix.core.NotificationChannels
import com.lanrotro.plantix.domain.notifications.FcmEvent

/**
 * Whether the system notification channel of this event is switched on.
 */
class IsNotificationChannelEnabledUseCase(
    private val notificationChannels: NotificationChannels,
) {

    operator fun invoke(event: FcmEvent): Boolean = notificationChannels.isChannelEnabled(event.channelId)
}

/*
 * Schedules the popular post worker when the remote flag allows it and the user's notification
 * preference is on, and cancels it when the remote flag is off. If the remote flag is on but the
 * preference is off, neither call is made.
 */
package com.lanrotro.plantix.domain.community.usecase

import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.settings.AppSettings

class SchedulePopularPostNotificationsUseCase(
    private val appSettings: AppSettings,
    private val postRepository: PostRepository,
    private val isRemoteEnabled: IsPopularPostNotificationsRemoteEnabledUseCase
) {

    operator fun invoke() {
        if (isRemoteEnabled()) {
            val isEnabledByPreference =
                appSettings.isNotificationEnabled("notify_popular_post", true)
            if (isEnabledByPreference) {
                postRepository.schedulePopularPostsWorker()
            }
        } else {
            postRepository.cancelPopularPostsWorker()
        }
    }

}

/*
 * Turns popular-post notifications on or off by storing the choice under the "notify_popular_post"
 * key, then scheduling or cancelling the repository's popular-posts worker to match.
 */
package com.lanrotro.plantix.domain.community.usecase

import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.settings.AppSettings

class EnablePopularPostNotificationsUseCase(
    private val appSettings: AppSettings,
    private val postRepository: PostRepository,
) {

    operator fun invoke(enable: Boolean) {
        // The setting is written before the worker is touched.
        appSettings.setNotificationEnabled("notify_popular_post", enable)
        if (enable) {
            postRepository.schedulePopularPostsWorker()
        } else {
            postRepository.cancelPopularPostsWorker()
        }
    }

}

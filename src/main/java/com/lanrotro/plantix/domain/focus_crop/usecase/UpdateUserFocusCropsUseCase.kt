package com.lanrotro.plantix.domain.focus_crop.usecase

import com.lanrotro.plantix.domain.community.CommunityFilterRepository
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import com.lanrotro.plantix.domain.focus_crop.usecase.invoke as updateFocusCrops
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.firebase_topic.FirebaseTopicSubscriber
import com.lanrotro.plantix.notifications_android.LegacyNotificationHandler
import com.lanrotro.plantix.tracking.AnalyticsService
import javax.inject.Inject

/**
 * Stores the user's focus crops locally and in the profile, and follows them with the crop topic
 * subscriptions, notifications, tracking and community filter (see UpdateUserFocusCropsWithSelectedCrop).
 */
class UpdateUserFocusCropsUseCase @Inject constructor(
    internal val focusCropRepository: FocusCropRepository,
    internal val userProfileRepository: UserProfileRepository,
    internal val appSettings: AppSettings,
    internal val communityFilterRepository: CommunityFilterRepository,
    internal val legacyNotificationHandler: LegacyNotificationHandler,
    private val topicSubscriber: FirebaseTopicSubscriber,
    analytics: AnalyticsService,
) {
    internal val trackFocusCrops = TrackUserFocusCropsUseCase(analytics)

    /** Keeps the selected feature crop as it is. */
    suspend operator fun invoke(focusCrops: List<Crop>): Unit = updateFocusCrops(focusCrops, null)

    /** Crop topics are followed only while crop topic notifications are on. */
    internal fun updateTopicSubscriptions(addFocusCrops: List<Crop>, removeFocusCrops: List<Crop>) {
        if (!appSettings.isCropTopicNotificationEnabled) return
        removeFocusCrops.forEach { topicSubscriber.unsubscribe(it.key) }
        addFocusCrops.forEach { topicSubscriber.subscribe(it.key) }
    }
}

/*
 * Applies a new set of focus crops. It diffs the new set against the stored crops, then saves the
 * additions, removals and selected crop. It then updates the profile if one exists, adjusts topic
 * subscriptions, cancels notifications for removed crops, tracks the crop keys and stores them as
 * community filter crops. Each step is awaited before the next one starts.
 */
package com.lanrotro.plantix.domain.focus_crop.usecase

import com.lanrotro.plantix.domain.community.UserProfileUpdate
import com.lanrotro.plantix.domain.crop.Crop
import kotlinx.coroutines.flow.first

suspend operator fun UpdateUserFocusCropsUseCase.invoke(
    focusCrops: List<Crop>,
    newSelectedFocusCrop: Crop?
) {
    // Checking first means nothing is written when more than eight crops are passed.
    if (focusCrops.size > 8) {
        throw IllegalArgumentException("Can not add more than 8 focus crops!")
    }
    val prevFocusCrops: List<Crop> = focusCropRepository.getFocusCrops().map { it.crop }
    // Takes the difference both ways: with previous crops [A,B] and new crops [B,C], A is removed
    // and C is added, while B is left untouched.
    val removeFocusCrops = ArrayList(prevFocusCrops).apply {
        removeAll(focusCrops.toSet())
    }
    val addFocusCrops = ArrayList(focusCrops).apply {
        removeAll(prevFocusCrops.toSet())
    }
    focusCropRepository.updateFocusCrops(
        addFocusCrops,
        removeFocusCrops,
        newSelectedFocusCrop
    )

    val updateFocusCrops = focusCrops.map { crop ->
        crop.key
    }

    if (userProfileRepository.hasProfile()) {
        val profileRepository = userProfileRepository
        // first() suspends until the settings flow emits a user id.
        val userId = appSettings.userId.first()
        profileRepository.updateMyProfile(UserProfileUpdate(userId).setFocusCrops(updateFocusCrops))
    }

    updateTopicSubscriptions(
        addFocusCrops,
        removeFocusCrops
    )

    removeFocusCrops.forEach { crop ->
        legacyNotificationHandler.cancelNotification(crop.key)
    }
    trackFocusCrops(updateFocusCrops)
    communityFilterRepository.storeFilterCrops(updateFocusCrops)
}

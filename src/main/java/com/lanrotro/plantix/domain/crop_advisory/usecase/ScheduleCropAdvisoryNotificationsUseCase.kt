package com.lanrotro.plantix.domain.crop_advisory.usecase

import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryRepository

/**
 * Schedules the daily reminder of advisory events; scheduling again keeps the running schedule.
 */
class ScheduleCropAdvisoryNotificationsUseCase(
    private val cropAdvisoryRepository: CropAdvisoryRepository,
) {
    operator fun invoke() {
        cropAdvisoryRepository.scheduleEventNotifications()
    }
}

/*
 * Stores the given flag in the app settings as the seen state of the crop stage pathogens tooltip.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.settings.AppSettings

class SetDiagnosisCropStagePathogensTooltipSeenUseCase(
    private val appSettings: AppSettings,
) {

    suspend operator fun invoke(isSeen: Boolean) {
        appSettings.setDiagnosisCropStagePathogensTooltipSeen(isSeen)
    }
}

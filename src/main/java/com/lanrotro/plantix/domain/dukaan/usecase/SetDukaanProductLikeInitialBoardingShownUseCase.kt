/*
 * Stores whether the first like-button onboarding tooltip was shown, in DukaanSettings.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanSettings

class SetDukaanProductLikeInitialBoardingShownUseCase(
    private val dukaanSettings: DukaanSettings,
) {

    operator fun invoke(isShown: Boolean) {
        dukaanSettings.setDukaanProductLikeButtonInitialBoardingTooltipShown(isShown)
    }
}

/*
 * Reports whether the product like-button onboarding was already shown, read from DukaanSettings.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanSettings

class IsDukaanProductLikeBoardingShownUseCase(
    private val dukaanSettings: DukaanSettings,
) {
    operator fun invoke(): Boolean = dukaanSettings.isDukaanProductLikeButtonBoardingShown()
}

package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.flow.first

class ShowDiagnosisCropStagePathogensTooltipUseCase(
    private val appSettings: AppSettings,
) {

    /**
     * True until the user has dismissed the crop stage tooltip once.
     */
    suspend operator fun invoke(): Boolean = !appSettings.isDiagnosisCropStagePathogensSeen.first()
}

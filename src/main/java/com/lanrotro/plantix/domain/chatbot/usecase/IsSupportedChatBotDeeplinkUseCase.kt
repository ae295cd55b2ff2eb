package com.lanrotro.plantix.domain.chatbot.usecase

import com.lanrotro.plantix.deeplink.Deeplink
import com.lanrotro.plantix.deeplink.OpenDiagnosis
import com.lanrotro.plantix.deeplink.OpenFertilizerCalculator
import com.lanrotro.plantix.deeplink.OpenPathogenDetails

/**
 * The chat shows links to the health check, pathogen details and the fertilizer calculator only.
 */
class IsSupportedChatBotDeeplinkUseCase {
    operator fun invoke(deeplink: Deeplink): Boolean =
        deeplink is OpenDiagnosis || deeplink is OpenPathogenDetails || deeplink is OpenFertilizerCalculator
}

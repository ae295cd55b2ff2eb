/*
 * Maps a deeplink to the icon and text resources used to show it in the chat. Only OpenDiagnosis,
 * OpenFertilizerCalculator and OpenPathogenDetails are handled, and any other deeplink type throws
 * an IllegalStateException naming its class.
 */
package com.lanrotro.plantix.chat_bot.ui

import com.lanrotro.plantix.deeplink.Deeplink
import com.lanrotro.plantix.deeplink.OpenDiagnosis
import com.lanrotro.plantix.deeplink.OpenFertilizerCalculator
import com.lanrotro.plantix.deeplink.OpenPathogenDetails
import com.lanrotro.plantix.res.R

object ChatBotDeeplinkPresentation {

    /**
     * Each call builds a new presenter, for example an OpenDiagnosis gets the diagnosis icon and
     * the health-check text.
     */
    fun get(deeplink: Deeplink): ChatBotDeeplinkPresenter {
        return when (deeplink) {
            is OpenDiagnosis -> ChatBotDeeplinkPresenter(
                iconId = R.drawable.ic_diagnosis,
                textId = R.string.chat_bot_deeplink_health_check_text
            )

            is OpenFertilizerCalculator -> ChatBotDeeplinkPresenter(
                iconId = R.drawable.ic_calculator_outlined,
                textId = R.string.chat_bot_deeplink_fertilizer_calculator_text
            )

            is OpenPathogenDetails -> ChatBotDeeplinkPresenter(
                iconId = R.drawable.ic_symptoms,
                textId = R.string.chat_bot_deeplink_library_text
            )

            else -> error("Deeplink ${deeplink::class.simpleName} is not supported.")
        }
    }

}

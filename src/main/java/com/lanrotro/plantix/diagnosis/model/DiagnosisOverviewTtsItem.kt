package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem

/**
 * A treatment text that can be read aloud. The when in the treatments view model's copy has no
 * else branch, so each subtype needs its own branch there.
 */
sealed interface DiagnosisOverviewTtsItem : DiagnosisOverviewItem, TtsMediaUiItem {
    val text: String
}

/*
 * Holds the chemical treatment text with its read-aloud state; it works the same way as the
 * biological item. Any two chemical items are one row, and a change limited to the read-aloud
 * state produces a payload naming the changed parts.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem.StateChange
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay

/**
 * The chemical treatment text of the pathogen; [ttsUiState] is null until text to speech is set up.
 */
data class DiagnosisOverviewChemicalItem(
    override val text: String,
    override val ttsUiState: TtsMediaUiItem.State?,
    override val ttsSegments: TtsSegments,
    override val mediaInfo: MediaPlayerOverlay.MediaInfo,
) : DiagnosisOverviewTtsItem {

    /**
     * A constant id, different from the biological item's.
     */
    override val ttsMediaItemId: String get() = "CHEMICAL_CONTROL"

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean = otherItem is DiagnosisOverviewChemicalItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem

    /**
     * Only the read-aloud state changed: the delegate rebinds the button and spans.
     */
    override fun generatePayloadFor(differentItem: DiagnosisOverviewItem): Collection<Any>? {
        // Any other text, or another type, returns null, which means a full rebind.
        return if (differentItem is DiagnosisOverviewChemicalItem && differentItem.text == text) {
            val old = ttsUiState
            val new = differentItem.ttsUiState
            buildSet {
                // Example: the state goes from null to non-null while the button state reads null
                // in both. The first comparison matches, but the nullness check still adds
                // BUTTON_STATE.
                if (old?.buttonState != new?.buttonState || (old == null) != (new == null)) add(StateChange.BUTTON_STATE)
                if (old?.speakSegmentParts != new?.speakSegmentParts) add(StateChange.SPEAK_PARTS)
                if (old?.spokenSegmentParts != new?.spokenSegmentParts) add(StateChange.SPOKEN_PARTS)
            }
        } else {
            null
        }
    }
}

/*
 * Holds the biological treatment text together with its read-aloud state. Any two biological items
 * count as the same row. When only that state changes, the payload lists which parts of it
 * changed.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem.StateChange
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay

/**
 * The biological (alternative) treatment text of the pathogen; [ttsUiState] is null until text to speech is set up.
 */
data class DiagnosisOverviewBiologicalItem(
    override val text: String,
    override val ttsUiState: TtsMediaUiItem.State?,
    override val ttsSegments: TtsSegments,
    override val mediaInfo: MediaPlayerOverlay.MediaInfo,
) : DiagnosisOverviewTtsItem {

    /**
     * A constant id, different from the one the chemical item uses.
     */
    override val ttsMediaItemId: String get() = "BIOLOGICAL_CONTROL"

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean = otherItem is DiagnosisOverviewBiologicalItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem

    /**
     * Only the read-aloud state changed: the delegate rebinds the button and spans.
     */
    override fun generatePayloadFor(differentItem: DiagnosisOverviewItem): Collection<Any>? {
        // A changed text, or an item of another type, yields null and therefore a full rebind.
        return if (differentItem is DiagnosisOverviewBiologicalItem && differentItem.text == text) {
            val old = ttsUiState
            val new = differentItem.ttsUiState
            buildSet {
                // Nullness is checked as well as the button state: if old is null and new has a
                // null button state, both reads give null, yet BUTTON_STATE is still added. When
                // none of the three fields differ, the set comes out empty.
                if (old?.buttonState != new?.buttonState || (old == null) != (new == null)) add(StateChange.BUTTON_STATE)
                if (old?.speakSegmentParts != new?.speakSegmentParts) add(StateChange.SPEAK_PARTS)
                if (old?.spokenSegmentParts != new?.spokenSegmentParts) add(StateChange.SPOKEN_PARTS)
            }
        } else {
            null
        }
    }
}

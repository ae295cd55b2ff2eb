package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem

/**
 * A row that can be read aloud; its [ttsMediaItemId] names its text-to-speech state.
 */
sealed interface PathogenTtsItem : PathogenItem, TtsMediaUiItem

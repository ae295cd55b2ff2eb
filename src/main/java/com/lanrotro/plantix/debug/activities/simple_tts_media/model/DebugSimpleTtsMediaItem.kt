package com.lanrotro.plantix.debug.activities.simple_tts_media.model

import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem

/**
 * One row of the simple text-to-speech playground list; [generatePayloadFor] gives the parts to
 * rebind (null: rebind the whole row).
 */
interface DebugSimpleTtsMediaItem {
    fun isSameItem(otherItem: DebugSimpleTtsMediaItem): Boolean

    fun isSameContent(otherItem: DebugSimpleTtsMediaItem): Boolean

    fun generatePayloadFor(differentItem: DebugSimpleTtsMediaItem): Collection<TtsMediaUiItem.StateChange>?
}

/**
 * A playground row that can be read aloud.
 */
interface DebugSimpleTtsContentItem : DebugSimpleTtsMediaItem, TtsMediaUiItem

/*
 * Builds a new popup menu at each show call, one item per speed, and reports the picked speed to
 * the callback.
 */
package com.lanrotro.plantix.tts_media_player.ui

import android.view.View
import android.widget.PopupMenu

/**
 * Popup of the playback speeds, anchored at [anchor].
 */
class MediaPlayerSpeedsMenu(private val anchor: View) {

    fun show(onSpeedSelected: (Float) -> Unit) {
        val popup = PopupMenu(anchor.context, anchor)
        // Item id and order are the speed's index, so the click handler maps back through
        // SPEEDS[itemId]; labels read like "1.25x".
        SPEEDS.forEachIndexed { index, speed -> popup.menu.add(0, index, index, "${speed}x") }
        popup.setOnMenuItemClickListener { item ->
            onSpeedSelected(SPEEDS[item.itemId])
            true
        }
        popup.show()
    }

    private companion object {
        val SPEEDS = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    }
}

/*
 * Shows a button above an empty container. The button asks for a Youtube link and, once a video id
 * can be read from it, loads YoutubeAspectRatioFragment with that link in portrait full screen
 * mode.
 */
package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.lanrotro.plantix.debug.youtube.YoutubeAspectRatioFragment
import com.lanrotro.plantix.debug_drawer.dialog.TextInputDialog
import com.lanrotro.plantix.youtube_ui.YoutubeVideoLinkHelper
import com.lanrotro.plantix.youtube_ui.impl.YoutubeVideoFullscreenMode

/**
 * Plays a Youtube link in the app's video view, with full screen allowed.
 */
class DebugYoutubeViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment transaction finds the container by id, so a fresh id is generated for it.
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                text = "Enter Youtube link"
                setOnClickListener { askForLink(container.id) }
            })
            // A height of 0 with weight 1 makes the container fill the space below the button.
            addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }

    private fun askForLink(containerId: Int) {
        TextInputDialog.show(this, title = "Youtube link", hint = "https://www.youtube.com/watch?v=...") { dialog, link ->
            if (YoutubeVideoLinkHelper.getVideoId(link) == null) {
                "No video id in this link."
            } else {
                dialog.dismiss()
                // replace swaps out any earlier video fragment, so each valid link shows one
                // player.
                supportFragmentManager.beginTransaction()
                    .replace(containerId, YoutubeAspectRatioFragment.newInstance(link, YoutubeVideoFullscreenMode.PORTRAIT))
                    .commit()
                null
            }
        }
    }
}

package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import coil.load
import com.lanrotro.plantix.debug_drawer.dialog.TextInputDialog
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * Loads a web image by its url with Coil and tells how long it took and how large it is.
 */
class DebugLoadBitmapWithCoilActivity : AppCompatActivity() {

    private lateinit var state: TextView
    private lateinit var image: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = 16.dpToPx.toInt()
        state = TextView(this).apply { text = "No image loaded." }
        image = ImageView(this).apply { adjustViewBounds = true }
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(Button(context).apply {
                text = "Enter image url"
                setOnClickListener { askForUrl() }
            })
            addView(state)
            addView(image)
        }
        setContentView(NestedScrollView(this).apply { addView(content) })
    }

    private fun askForUrl() {
        TextInputDialog.show(this, title = "Image url", hint = "https://...") { dialog, url ->
            if (!url.startsWith("http")) {
                "Not a web url."
            } else {
                dialog.dismiss()
                loadImage(url)
                null
            }
        }
    }

    private fun loadImage(url: String) {
        state.text = "Loading $url"
        val startTime = System.currentTimeMillis()
        image.load(url) {
            listener(
                onSuccess = { _, result ->
                    val drawable = result.drawable
                    state.text = "Loaded in ${System.currentTimeMillis() - startTime}ms " +
                        "(${drawable.intrinsicWidth}x${drawable.intrinsicHeight}, ${result.dataSource})"
                },
                onError = { _, result ->
                    state.text = "Failed after ${System.currentTimeMillis() - startTime}ms: ${result.throwable.message}"
                }
            )
        }
    }
}

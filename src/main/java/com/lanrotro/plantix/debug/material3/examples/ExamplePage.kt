package com.lanrotro.plantix.debug.material3.examples

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * A scrolling page of the Material 3 examples: the views one below the other, each group under
 * its title.
 */
internal fun examplePage(context: Context, vararg groups: Pair<String, List<View>>): View {
    val padding = 16.dpToPx.toInt()
    val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(padding, padding, padding, padding)
    }
    groups.forEach { (title, views) ->
        content.addView(TextView(context).apply {
            text = title
            setPadding(0, padding, 0, padding / 2)
        })
        views.forEach { content.addView(it) }
    }
    return NestedScrollView(context).apply { addView(content) }
}

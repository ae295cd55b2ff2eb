package com.lanrotro.plantix.diagnosis

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.field_monitoring.ui.ContentBackgroundDrawable

/**
 * The list of the pathogen screen on a sheet whose top corners round off as the app bar expands
 * ([backgroundCornerPercentage] 1) and flatten as it collapses (0).
 */
class PathogenDetectedContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private val contentBackground = ContentBackgroundDrawable()

    var backgroundCornerPercentage: Float = 1f
        set(value) {
            field = value
            contentBackground.setCornerPercentage(value)
        }

    init {
        layoutManager = LinearLayoutManager(context)
        background = contentBackground
    }
}

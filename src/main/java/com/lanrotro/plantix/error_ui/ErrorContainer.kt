/*
 * Builds an inline error panel as a vertical, horizontally centred LinearLayout that inflates its
 * own children and keeps references to the icon, title, message and button views. The views are
 * resolved once in init, so every later call writes straight into them. bindError either maps a
 * failure type through FailureTypePresentation to four resources, or takes an icon and texts
 * directly. The button's listener is attached separately through setOnButtonClicked.
 */
package com.lanrotro.plantix.error_ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.annotation.DrawableRes
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.res.R

/**
 * An inline error: icon, title, message and an action button (layout error_container_view).
 * [bindError] fills it from a [FailureType] or from given texts.
 */
class ErrorContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val errorImage: ImageView
    private val errorTitle: TextView
    val titleView: TextView get() = errorTitle
    private val errorMessage: TextView
    val errorButton: Button

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Attaching to this view makes the layout's views its children; the four lookups below
        // depend on that and throw if an id is missing.
        LayoutInflater.from(context).inflate(R.layout.error_container_view, this, true)
        errorImage = ViewCompat.requireViewById<ImageView>(this, R.id.image)
        errorTitle = ViewCompat.requireViewById<TextView>(this, R.id.title)
        errorMessage = ViewCompat.requireViewById<TextView>(this, R.id.message)
        errorButton = ViewCompat.requireViewById<Button>(this, R.id.button)
    }

    fun setOnButtonClicked(onClick: () -> Unit) {
        errorButton.setOnClickListener { onClick() }
    }

    fun setTitle(title: CharSequence?) {
        errorTitle.text = title
    }

    fun bindError(failureType: FailureType) {
        val presenter = FailureTypePresentation.get(failureType)
        errorImage.setImageResource(presenter.iconRes)
        errorTitle.setText(presenter.titleTextRes)
        errorMessage.setText(presenter.descriptionTextRes)
        errorButton.setText(presenter.actionTextRes)
    }

    /**
     * Unlike the failure-type overload, this leaves the button's text as it was.
     */
    fun bindError(@DrawableRes errorImageResId: Int, title: CharSequence?, message: CharSequence?) {
        errorImage.setImageResource(errorImageResId)
        errorTitle.text = title
        errorMessage.text = message
    }
}

/*
 * A list row for autocomplete suggestions with three exclusive states: a tag item with image,
 * title and subtitle, an empty message, or a progress indicator. Each state method sets the
 * visibility of every child, so the row shows correctly whatever state it was in before.
 */
package com.lanrotro.plantix.post_ui.inapplink.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lanrotro.plantix.post_ui.databinding.ViewAutoCompleteItemBinding
import com.lanrotro.plantix.ui.R

class AutoCompleteItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * binding is assigned in onFinishInflate, so calling any getter or state method earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewAutoCompleteItemBinding

    public override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewAutoCompleteItemBinding.bind(this)
    }

    fun getImage(): AppCompatImageView = binding.image
    fun getTitle(): TextView = binding.title
    fun getSubTitle(): TextView = binding.subTitle

    fun bindTagItemView(bindBlock: AutoCompleteItemView.() -> Unit) {
        binding.itemProgress.isVisible = false
        binding.emptyText.isVisible = false
        binding.image.isVisible = true
        binding.title.isVisible = true
        binding.subTitle.isVisible = true
        // The block runs after the visibilities are reset, with this row as receiver, so it can
        // fill getImage, getTitle and getSubTitle directly.
        bindBlock(this)
    }

    fun showEmptyText(text: String) {
        binding.itemProgress.isVisible = false
        binding.image.isVisible = false
        binding.title.isVisible = false
        binding.subTitle.isVisible = false
        binding.emptyText.isVisible = true
        binding.emptyText.text = text
    }

    fun showLoading() {
        binding.emptyText.isVisible = false
        binding.image.isVisible = false
        binding.title.isVisible = false
        binding.subTitle.isVisible = false
        binding.itemProgress.isVisible = true
    }

    fun bindBackground(adapterPosition: Int) {
        // Rows alternate colour by position parity: position 4 is white and position 3 is grey. A
        // negative position leaves a negative remainder, so it is grey too.
        val backgroundColor = if (adapterPosition % 2 == 0) {
            R.color.white
        } else {
            R.color.neutrals_grey_100
        }
        setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
    }
}

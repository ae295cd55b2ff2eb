/*
 * A card-styled button that shows an icon and a title, inflated from its own view binding into
 * itself. Initialization makes the card's own ripple transparent and instead tints the ripple
 * drawable that backs the inflated root. It then rounds the corners to 8dp and reads the icon and
 * title from XML attributes. Both properties push each new value straight into the bound views, so
 * code can change them after inflation.
 */
package com.lanrotro.plantix.crop_advisory.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.lanrotro.plantix.crop_advisory.databinding.CropAdvisoryActionButtonViewBinding
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.utils.dpToPx

class CropAdvisoryActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MaterialCardView(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent true, so the layout root becomes a child of this card. This
     * initializer runs before the init block below, which depends on binding.
     */
    private val binding: CropAdvisoryActionButtonViewBinding =
        CropAdvisoryActionButtonViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val buttonBackground: RippleDrawable

    @get:DrawableRes
    var iconRes: Int? = null
        set(@DrawableRes icon) {
            field = icon
            // -1 is the default that init passes when the XML attribute is absent, so -1 and null
            // both clear the icon.
            if (icon != null && icon != -1) {
                binding.icon.setImageResource(icon)
            } else {
                binding.icon.setImageDrawable(null)
            }
        }

    var title: CharSequence? = null
        set(title) {
            field = title
            binding.title.text = title
        }

    init {
        setRippleColorResource(android.R.color.transparent)
        // The cast throws ClassCastException if the layout root's background is not a
        // RippleDrawable.
        buttonBackground = binding.root.background as RippleDrawable

        buttonBackground.setColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.neutrals_grey_200)
            )
        )
        setRadius(8.dpToPx.toFloat())

        // A missing icon attribute yields -1 and a missing title yields null. recycle releases the
        // typed array once both values have been read.
        context.obtainStyledAttributes(
            attrs, com.lanrotro.plantix.crop_advisory.R.styleable.CropAdvisoryActionButton
        ).apply {
            iconRes = getResourceId(
                com.lanrotro.plantix.crop_advisory.R.styleable.CropAdvisoryActionButton_cbutton_icon,
                -1
            )
            title =
                getString(com.lanrotro.plantix.crop_advisory.R.styleable.CropAdvisoryActionButton_cbutton_title)
            recycle()
        }
    }

}

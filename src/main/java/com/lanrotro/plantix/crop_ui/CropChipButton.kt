/*
 * Chip that shows either a crop's icon and name or a prompt to pick a crop, with a trailing
 * expand-more icon. Its context is wrapped in a fixed base theme and a material overlay so the
 * chip style resolves the same way in any host theme, and init then sets colours, sizes and icons.
 * Callers switch the content with bindCrop or showSelectACrop, and the icon is dimmed whenever the
 * chip is disabled.
 */
package com.lanrotro.plantix.crop_ui

import android.animation.AnimatorInflater
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.getDpToPx
import com.google.android.material.R as MaterialR
import com.lanrotro.plantix.ui.R as UiR

/**
 * Chip button styled as M3_Chip_Button that shows a crop or a prompt to select one.
 */
class CropChipButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Chip(
    MaterialThemeOverlay.wrap(
        ContextThemeWrapper(context, UiR.style.Base_Theme_M3),
        attrs,
        MaterialR.attr.chipStyle,
        UiR.style.M3_Chip_Button
    ),
    attrs, MaterialR.attr.chipStyle
) {

    init {
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, UiR.animator.card_click_feedback)
        includeFontPadding = false
        // A null tint leaves the crop icon in its own drawn colours.
        chipIconTint = null
        chipIconSize = getDpToPx(20)
        iconStartPadding = getDpToPx(6)
        textEndPadding = getDpToPx(4)
        setIconEndPaddingResource(UiR.dimen.m3_chip_icon_end_padding)

        setChipBackgroundColorResource(UiR.color.m3_chip_button_background)
        setChipStrokeColorResource(UiR.color.m3_chip_button_stroke)

        TextViewCompat.setTextAppearance(this, UiR.style.M3_TextAppearance_Body2_Medium)
        setTextColor(ContextCompat.getColorStateList(context, UiR.color.m3_chip_button_text_tint))
        setCloseIconTintResource(UiR.color.m3_chip_button_text_tint)

        setRippleColorResource(UiR.color.m3_primary_container)
        setCloseIconResource(R.drawable.ic_expand_more)

        setChipMinHeightResource(UiR.dimen.m3_chip_button_min_height)
        setChipStrokeWidthResource(UiR.dimen.m3_chip_assisted_stroke_width)
        val buttonSize = resources.getDimension(UiR.dimen.m3_chip_button_touch_target_size).toInt()
        // Adds extra touch area when the drawn chip is smaller than the touch-target dimension.
        ensureAccessibleTouchTarget(buttonSize)

        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        isCloseIconVisible = true

        // Layout previews have no caller to bind data, so a sample crop is shown.
        if (isInEditMode) {
            bindCrop(Crop.COTTON)
        }
        (chipDrawable as ChipDrawable).elevation = 0f
    }

    fun bindCrop(crop: Crop) {
        isChipIconVisible = true
        val cropStyle = CropPresentation.get(crop)
        setChipIconResource(cropStyle.drawableRes)
        setText(cropStyle.nameRes)
        // This must follow setChipIconResource, because the alpha is applied to the icon drawable
        // currently held, and a newly loaded drawable is not yet dimmed.
        updateChipIconDrawableState()
    }

    fun showSelectACrop() {
        isChipIconVisible = false
        setText(R.string.action_select_crop)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateChipIconDrawableState()
    }

    fun updateChipIconDrawableState() {
        // An enabled chip gives 255, and a disabled one gives 255 × 0.6 = 153. The safe call skips
        // this step when no icon is set.
        chipIcon?.alpha = (255.0f * (if (this.isEnabled) 1.0f else 0.6f)).toInt()
    }

    companion object
}

/*
 * Framed crop icon in which an inflated inner image sits inside a bordered background and a
 * ripple, both coloured from the crop's presentation. Border width and inner padding come from XML
 * attributes at construction, and bindCrop later sets the image, border colour and ripple colour.
 * Width and colour are kept in fields because each stroke update needs both.
 */
package com.lanrotro.plantix.crop_ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import com.lanrotro.plantix.crop_ui.databinding.CropIconViewBinding
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.ui.utils.getDpToPx

/**
 * Reusable inner icon of type crop
 */
class CropIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = CropIconViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Property initializers run in declaration order before init, so the border drawable is
     * already the background when the attribute setters run.
     */
    private val cropBorder = ContextCompat.getDrawable(context, R.drawable.crop_icon_background)
        .also { background = it } as GradientDrawable
    /**
     * mutate gives this view its own ripple state, so setting its colour does not change other
     * views using the same drawable resource.
     */
    private val cropRippleBackground = binding.innerCropIcon.background.mutate() as RippleDrawable
    
    private var borderWidth: Int = getDpToPx(1).toInt()
    private var cropIconInnerPadding: Int = getDpToPx(12).toInt()
    private var borderColor: Int = Color.BLACK
    private var rippleColor: Int = Color.WHITE

    init {
        // Without attributes no stroke is applied here, and the first bindCrop sets it using the
        // default width held in borderWidth.
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.CropIconView)
            setBorderWidth(
                attributes.getDimensionPixelSize(
                    R.styleable.CropIconView_crop_border_width,
                    getDpToPx(1).toInt()
                )
            )
            setCropIconInnerPadding(
                attributes.getDimensionPixelSize(
                    R.styleable.CropIconView_crop_icon_padding,
                    getDpToPx(12).toInt()
                )
            )
            // The TypedArray must be recycled after reading so it can be reused.
            attributes.recycle()
        }
        if(isInEditMode) {
            bindCrop(Crop.APPLE)
        }
    }

    private fun setBorderColor(color: Int) {
        borderColor = color
        cropBorder.setStroke(borderWidth, borderColor)
    }

    private fun setBorderWidth(width: Int) {
        borderWidth = width
        cropBorder.setStroke(borderWidth, borderColor)
    }

    private fun setCropIconInnerPadding(padding: Int) {
        cropIconInnerPadding = padding
        binding.innerCropIcon.setPadding(cropIconInnerPadding)
    }

    private fun setRippleColor(color: Int) {
        rippleColor = color
        cropRippleBackground.setColor(ColorStateList.valueOf(rippleColor))
    }

    fun bindCrop(crop: Crop) {
        val cropStyle = CropPresentation.get(crop)
        binding.innerCropIcon.setImageDrawable(ContextCompat.getDrawable(context, cropStyle.drawableRes))
        // The border takes the crop's primary colour and the ripple its lighter secondary colour.
        setBorderColor(ContextCompat.getColor(context, cropStyle.primaryColor))
        setRippleColor(ContextCompat.getColor(context, cropStyle.secondaryLightColor))
    }
}

/*
 * Shows a pesticide's type and name on a card and switches its colours between a biological and a
 * default scheme. The binding is attached in onFinishInflate, so the view must be inflated from
 * XML whose children the binding can find. Setting isBiological, type or name before that throws,
 * because binding is still uninitialised. The isBiological setter recolours the background fill,
 * the icon's background and tint, and both labels together, so they never disagree.
 */
package com.lanrotro.plantix.pesticide_ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lanrotro.plantix.pesticide_ui.databinding.PesticideViewBinding
import com.lanrotro.plantix.ui.R as RInUi

class PesticideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in onFinishInflate, after the XML children exist.
     */
    private lateinit var binding: PesticideViewBinding


    /**
     * The setter runs only on assignment, so the default false applies no colours until something
     * sets the property.
     */
    var isBiological: Boolean = false
        set(isBiological) {
            field = isBiological
            // This is a hard cast, so a background that isn't a LayerDrawable throws
            // ClassCastException. The inner layer is cast safely, and if no GradientDrawable
            // carries that id the fill is simply left unchanged.
            val backgroundLayers = background as LayerDrawable
            (backgroundLayers.findDrawableByLayerId(R.id.background) as? GradientDrawable)
                ?.setColor(
                    ContextCompat.getColor(
                        context,
                        if (isBiological) {
                            RInUi.color.m3_tertiary_container
                        } else {
                            RInUi.color.m3_surface_container
                        }
                    )
                )

            // The icon view is tinted twice: backgroundTintList colours its backdrop and
            // imageTintList colours the drawable itself.
            binding.icon.backgroundTintList = ContextCompat.getColorStateList(
                context,
                if (isBiological) {
                    RInUi.color.m3_tertiary_fixed_dim
                } else {
                    RInUi.color.m3_surface_dim
                }
            )
            binding.icon.imageTintList = ContextCompat.getColorStateList(
                context,
                if (isBiological) {
                    RInUi.color.m3_on_tertiary_fixed_variant
                } else {
                    RInUi.color.m3_on_surface
                }
            )

            // In the default scheme the type label uses the variant colour and the name uses full
            // on_surface, so the name stands out. In the biological scheme both labels use
            // on_tertiary_container.
            binding.type.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isBiological) {
                        RInUi.color.m3_on_tertiary_container
                    } else {
                        RInUi.color.m3_on_surface_variant
                    }
                )
            )
            binding.name.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isBiological) {
                        RInUi.color.m3_on_tertiary_container
                    } else {
                        RInUi.color.m3_on_surface
                    }
                )
            )
        }

    /**
     * Each setter stores the value and mirrors it straight into its TextView; null clears the
     * label.
     */
    var type: String? = null
        set(type) {
            field = type
            binding.type.text = type
        }

    var name: String? = null
        set(name) {
            field = name
            binding.name.text = name
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val view = this
        // The binding uses bind, not inflate, because XML inflation has already added the children
        // to this view.
        binding = PesticideViewBinding.bind(view)
    }
}

/*
 * Turns a product's list of typed properties into one styled text. Each property becomes a block:
 * a localized heading in the medium Noto Sans font, a line break, then the property's text. Blocks
 * are joined by a blank line. getDescription walks the list and hands each item to appendProperty,
 * which only picks the heading resource. appendBlock then does the appending and styling. All
 * three write into the same SpannableStringBuilder in list order.
 */
package com.lanrotro.plantix.partner_dukaan.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.lanrotro.plantix.domain.dukaan.AdditionalInformation
import com.lanrotro.plantix.domain.dukaan.Benefits
import com.lanrotro.plantix.domain.dukaan.BreedingType
import com.lanrotro.plantix.domain.dukaan.Content
import com.lanrotro.plantix.domain.dukaan.ControlMethod
import com.lanrotro.plantix.domain.dukaan.CropFeatures
import com.lanrotro.plantix.domain.dukaan.Crops
import com.lanrotro.plantix.domain.dukaan.Diseases
import com.lanrotro.plantix.domain.dukaan.Dosage
import com.lanrotro.plantix.domain.dukaan.DukaanProductProperty
import com.lanrotro.plantix.domain.dukaan.Duration
import com.lanrotro.plantix.domain.dukaan.Formulation
import com.lanrotro.plantix.domain.dukaan.ModeOfAction
import com.lanrotro.plantix.domain.dukaan.Pests
import com.lanrotro.plantix.domain.dukaan.PlantGrowth
import com.lanrotro.plantix.domain.dukaan.Resistance
import com.lanrotro.plantix.domain.dukaan.Sowing
import com.lanrotro.plantix.domain.dukaan.Spacing
import com.lanrotro.plantix.domain.dukaan.SpecialRemark
import com.lanrotro.plantix.domain.dukaan.TimeOfApplication
import com.lanrotro.plantix.domain.dukaan.Tolerance
import com.lanrotro.plantix.domain.dukaan.Type
import com.lanrotro.plantix.domain.dukaan.Variety
import com.lanrotro.plantix.domain.dukaan.WaterRequirement
import com.lanrotro.plantix.domain.dukaan.WayOfApplication
import com.lanrotro.plantix.domain.dukaan.Weeds
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.utils.asSpan

/**
 * Holds no mutable state; its only field is the constant separator.
 */
object DukaanProductDescriptionPresentation {

    @JvmField
    val LINE_BREAK: String = System.lineSeparator()

    /**
     * An empty list gives an empty Spannable. Take Dosage "2 ml per litre" then Crops "Rice": the
     * result is the Dosage heading, a line break, the dosage text, two line breaks, the Crops
     * heading, a line break and "Rice". Nothing follows the last block.
     */
    fun getDescription(context: Context, properties: List<DukaanProductProperty>): Spannable {
        return SpannableStringBuilder().apply {
            properties.forEachIndexed { index, property ->
                appendProperty(property, context)
                // Separators go only between blocks; comparing against lastIndex keeps a blank
                // line off the end of the text.
                if (properties.lastIndex != index) {
                    append(LINE_BREAK).append(LINE_BREAK)
                }
            }
        }
    }

    /**
     * The when is an expression body with no else branch, so it compiles only while it covers
     * every subtype of DukaanProductProperty. A new property type therefore forces a new branch
     * here. Every branch passes the same text field and differs only in the heading resource. The
     * return value is whatever appendBlock returns, which is the same builder.
     */
    fun SpannableStringBuilder.appendProperty(
        property: DukaanProductProperty,
        context: Context,
    ) = when (property) {
        is ModeOfAction -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_mode_of_action,
            text = property.text
        )

        is AdditionalInformation -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_additional_info,
            text = property.text
        )

        is Benefits -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_benefits,
            text = property.text
        )

        is BreedingType -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_breeding_type,
            text = property.text
        )

        is Content -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_content,
            text = property.text
        )

        is ControlMethod -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_control_method,
            text = property.text
        )

        is CropFeatures -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_crop_features,
            text = property.text
        )

        is Crops -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_crops,
            text = property.text
        )

        is Diseases -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_diseases,
            text = property.text
        )

        is Dosage -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_dosage,
            text = property.text
        )

        is Duration -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_duration,
            text = property.text
        )

        is Formulation -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_formulation,
            text = property.text
        )

        is Pests -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_pests,
            text = property.text
        )

        is PlantGrowth -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_plant_growth,
            text = property.text
        )

        is Resistance -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_resistance,
            text = property.text
        )

        is Sowing -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_sowing,
            text = property.text
        )

        is Spacing -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_spacing,
            text = property.text
        )

        is SpecialRemark -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_special_remark,
            text = property.text
        )

        is TimeOfApplication -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_time_of_application,
            text = property.text
        )

        is Tolerance -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_tolerance,
            text = property.text
        )

        is Type -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_type,
            text = property.text
        )

        is Variety -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_variety,
            text = property.text
        )

        is WaterRequirement -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_water_requirement,
            text = property.text
        )

        is WayOfApplication -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_way_of_application,
            text = property.text
        )

        is Weeds -> appendBlock(
            context = context,
            titleRes = R.string.dukaan_product_property_weeds,
            text = property.text
        )
    }

    /**
     * Appends one heading-and-text block at the current end of the builder and returns that
     * builder for chaining. It writes no separator before or after the block; getDescription adds
     * those.
     */
    fun SpannableStringBuilder.appendBlock(
        context: Context,
        @StringRes titleRes: Int,
        text: String
    ): SpannableStringBuilder {
        // The three-argument append attaches the font span to the heading characters as they are
        // added. The line break and body text that follow are appended with no span object. If the
        // font cannot be loaded, getFont returns null, and the safe call passes null in place of a
        // span.
        return append(
            context.getString(titleRes),
            ResourcesCompat.getFont(context, UiR.font.noto_sans_medium)
                ?.asSpan(),
            0
        ).append(LINE_BREAK)
            .append(text)
    }
}

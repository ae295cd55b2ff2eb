package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import androidx.core.os.bundleOf
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** The product details screen, opened for a product id from a tracked source. */
sealed class ProductDetailsArguments : DukaanArguments(R.id.dukaanProductDetailsFragment) {
    abstract val productId: String
    abstract val source: String

    override fun getDestinationArguments(): Bundle = bundleOf(
        "productDetailsArguments" to this,
    )
}

@Parcelize
data class DukaanProductDetailsArguments(
    val dukaanId: String,
    val origin: String,
) : ProductDetailsArguments() {
    @IgnoredOnParcel
    override val productId: String get() = dukaanId
    @IgnoredOnParcel
    override val source: String get() = origin
}

/** Product details opened for a crop and pathogen the product treats. */
@Parcelize
data class PlantProtectionProductDetailsArguments(
    override val productId: String,
    override val source: String,
    val crop: Crop,
    val pathogenId: Int,
    val controlMethod: ControlMethod?,
) : ProductDetailsArguments()

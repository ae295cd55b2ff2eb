/*
 * Navigation arguments for the pathogen products screen. They carry the crop, the pathogen id, an
 * optional control method and the entry point, and they put themselves into the destination bundle
 * under one key.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import androidx.core.os.bundleOf
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import kotlinx.parcelize.Parcelize

/** The products that treat a pathogen on a crop. */
@Parcelize
data class PathogenProductsArguments(
    val crop: Crop,
    val pathogenId: Int,
    val controlMethod: ControlMethod?,
    val source: NavigationSource,
) : DukaanArguments(R.id.dukaanPathogenProductsFragment) {

    /**
     * sourceName is the text form of the screen's entry point.
     */
    enum class NavigationSource(val sourceName: String) {
        LIBRARY("library"),
        DIAGNOSIS("diagnosis"),
    }

    /**
     * The whole parcelable object goes into the bundle under a single key.
     */
    override fun getDestinationArguments(): Bundle = bundleOf(
        "pathogenProductsArguments" to this,
    )
}

package com.lanrotro.plantix.domain.dukaan

import android.os.Parcelable
import com.lanrotro.plantix.domain.crop.Crop
import kotlinx.parcelize.Parcelize

/**
 * The crop and pathogen a product is requested for.
 */
@Parcelize
data class CropPathogenPair(
    val crop: Crop,
    val pathogenId: Int,
) : Parcelable

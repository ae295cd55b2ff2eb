package com.lanrotro.plantix.pathogen

import android.os.Parcelable
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import kotlinx.parcelize.Parcelize

/**
 * What the pathogen details screen shows: the pathogen, where it was opened from, the treatment tab
 * selected first, and optionally the crop it is shown for and an image to show while loading.
 */
@Parcelize
data class PathogenDetailsArguments(
    val pathogenId: Int,
    val source: String,
    val preSelectTreatmentType: PathogenTreatmentType,
    val crop: Crop? = null,
    val previewImageUrl: String? = null,
) : Parcelable

package com.lanrotro.plantix.library

import android.os.Parcelable
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import kotlinx.parcelize.Parcelize

/**
 * The pathogens of one crop in one crop stage; [source] names where the list was opened from.
 */
@Parcelize
data class PathogenListArguments(
    val crop: Crop,
    val cropStage: CropStage,
    val source: String,
) : Parcelable

package com.lanrotro.plantix.community

import android.net.Uri
import com.lanrotro.plantix.domain.crop.Crop
import kotlinx.parcelize.Parcelize

/** A new post with the photo of a diagnosis, its crop and a text made from the detected pathogens. */
@Parcelize
data class DiagnosisTextTemplatePostArguments(
    val crop: Crop,
    val imageUri: Uri,
    val detectedPathogensIds: List<Int>,
    override val source: String,
) : ComposePostArguments

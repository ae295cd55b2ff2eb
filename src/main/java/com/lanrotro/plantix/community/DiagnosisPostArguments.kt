package com.lanrotro.plantix.community

import android.net.Uri
import com.lanrotro.plantix.domain.crop.Crop
import kotlinx.parcelize.Parcelize

/** A new post with the photo of a diagnosis and its crop. */
@Parcelize
data class DiagnosisPostArguments(
    val crop: Crop?,
    val imageUri: Uri,
    override val source: String,
) : ComposePostArguments

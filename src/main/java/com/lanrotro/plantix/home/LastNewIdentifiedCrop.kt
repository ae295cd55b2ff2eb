/*
 * Pairs a newly identified crop with whether it may become the focus crop.
 */
package com.lanrotro.plantix.home

import com.lanrotro.plantix.domain.crop.Crop

data class LastNewIdentifiedCrop(
    val crop: Crop,
    val isCropSelectableAsFocusCrop: Boolean,
)

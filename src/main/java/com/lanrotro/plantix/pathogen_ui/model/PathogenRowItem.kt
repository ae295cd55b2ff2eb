package com.lanrotro.plantix.pathogen_ui.model

import com.lanrotro.plantix.domain.pathogens.PathogenMinimal

/**
 * A pathogen card of a horizontal pathogen row; alpha builds also show the pathogen id.
 */
data class PathogenRowItem(
    val pathogen: PathogenMinimal,
    val isAlphaFlavor: Boolean,
)

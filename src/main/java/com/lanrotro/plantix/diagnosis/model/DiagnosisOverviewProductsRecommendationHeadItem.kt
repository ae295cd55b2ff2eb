/*
 * Any two head items count as the same row. A new step number, title resource, flag, pathogen id
 * or crop therefore counts as changed content of that single head, not a new item.
 */
package com.lanrotro.plantix.diagnosis.model

import androidx.annotation.StringRes
import com.lanrotro.plantix.domain.crop.Crop

/**
 * The numbered head of the treatment section; "view all" shows when [hasSeeMoreProducts].
 */
data class DiagnosisOverviewProductsRecommendationHeadItem(
    val treatmentStepNumber: Int,
    @StringRes val title: Int,
    val hasSeeMoreProducts: Boolean,
    val hasVideoUrl: Boolean,
    val pathogenId: Int,
    val selectedCrop: Crop,
) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean =
        otherItem is DiagnosisOverviewProductsRecommendationHeadItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}

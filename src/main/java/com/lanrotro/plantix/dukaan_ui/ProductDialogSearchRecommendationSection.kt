package com.lanrotro.plantix.dukaan_ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A section of products the product search dialog shows before anything is typed. */
@Parcelize
data class ProductDialogSearchRecommendationSection(
    val label: String?,
    val products: List<ProductDialogSearchItem>,
    val sectionType: DialogSearchSectionType,
) : Parcelable

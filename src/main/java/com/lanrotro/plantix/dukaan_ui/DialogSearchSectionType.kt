package com.lanrotro.plantix.dukaan_ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where a product picked in the product search dialog was listed. */
sealed class DialogSearchSectionType : Parcelable {

    /** A section the caller gave the dialog, told apart by the caller's id. */
    @Parcelize
    data class RecommendationSection(val sectionId: String) : DialogSearchSectionType()

    /** The results of a typed search. */
    @Parcelize
    data object SearchResult : DialogSearchSectionType()
}

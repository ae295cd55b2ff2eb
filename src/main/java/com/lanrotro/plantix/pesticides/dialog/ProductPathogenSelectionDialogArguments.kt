package com.lanrotro.plantix.pesticides.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The pathogens a product can be chosen for, in sections, and the one chosen now. */
@Parcelize
data class ProductPathogenSelectionDialogArguments(
    val sections: List<ProductPathogenSelectionDialogSection>,
    val selectedPathogenId: Int? = null,
) : Parcelable

/** A group of pathogens under an optional [header]. */
@Parcelize
data class ProductPathogenSelectionDialogSection(
    val items: List<ProductPathogenSelectionDialogItem>,
    val header: String? = null,
) : Parcelable

/** A pathogen of a section; [isSelected] is false for pathogens of other crops than the chosen one. */
@Parcelize
data class ProductPathogenSelectionDialogItem(
    val pathogenId: Int,
    val pathogenName: String,
    val isSelected: Boolean = true,
) : Parcelable

package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType

/** The tabs "treat now" and "preventive", with the selected one. */
data class PathogenTreatmentTabsItem(
    val selectedTreatmentType: PathogenTreatmentType,
) : PathogenItem {

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenTreatmentTabsItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this
}

package com.lanrotro.plantix.library.model

/** The health check card at the end of the pathogen list, which opens the camera. */
data object PathogenListDiagnosisItem : PathogenListItem {
    override fun isSameItem(otherItem: PathogenListItem): Boolean = otherItem === this
    override fun isSameContent(otherItem: PathogenListItem): Boolean = otherItem === this
}

package com.lanrotro.plantix.library.model

import com.lanrotro.plantix.domain.pathogens.PathogenMinimal

/**
 * A pathogen of the list; the alpha flavor shows its id with the name.
 */
data class PathogenItem(
    val pathogen: PathogenMinimal,
    val showPathogenId: Boolean,
) : PathogenListItem {

    override fun isSameItem(otherItem: PathogenListItem): Boolean =
        otherItem is PathogenItem && otherItem.pathogen.id == pathogen.id

    override fun isSameContent(otherItem: PathogenListItem): Boolean = otherItem == this
}

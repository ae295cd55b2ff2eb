package com.lanrotro.plantix.library.model

/** The head of the pathogen list. */
data object PathogenListHeadItem : PathogenListItem {
    override fun isSameItem(otherItem: PathogenListItem): Boolean = otherItem === this
    override fun isSameContent(otherItem: PathogenListItem): Boolean = otherItem === this
}

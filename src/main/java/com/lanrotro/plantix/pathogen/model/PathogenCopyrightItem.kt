package com.lanrotro.plantix.pathogen.model

object PathogenCopyrightItem : PathogenItem {

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenCopyrightItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem is PathogenCopyrightItem
}

/*
 * Singleton header row above the posts; it matches only itself for identity and for content.
 */
package com.lanrotro.plantix.pathogen.model

object PathogenPostHeaderItem : PathogenItem {

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenPostHeaderItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem is PathogenPostHeaderItem
}

/*
 * Singleton trend box row: it matches only itself, as item and as content.
 */
package com.lanrotro.plantix.pathogen.model

object PathogenTrendBoxItem : PathogenItem {

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenTrendBoxItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem is PathogenTrendBoxItem
}

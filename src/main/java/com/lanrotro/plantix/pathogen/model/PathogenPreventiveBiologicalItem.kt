/*
 * Singleton row for preventive biological control; it matches only itself, so its identity and
 * content stay fixed.
 */
package com.lanrotro.plantix.pathogen.model

object PathogenPreventiveBiologicalItem : PathogenItem {

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenPreventiveBiologicalItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem is PathogenPreventiveBiologicalItem
}

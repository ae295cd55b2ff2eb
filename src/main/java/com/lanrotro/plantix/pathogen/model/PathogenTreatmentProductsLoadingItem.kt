/*
 * Singleton row without data; identity and content checks succeed only against itself, so diffs
 * never see it change.
 */
package com.lanrotro.plantix.pathogen.model

object PathogenTreatmentProductsLoadingItem : PathogenItem {

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenTreatmentProductsLoadingItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem is PathogenTreatmentProductsLoadingItem
}

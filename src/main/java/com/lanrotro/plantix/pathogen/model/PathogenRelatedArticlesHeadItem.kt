/*
 * Singleton heading row above related articles; it matches only itself for both identity and
 * content.
 */
package com.lanrotro.plantix.pathogen.model

object PathogenRelatedArticlesHeadItem : PathogenItem {

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenRelatedArticlesHeadItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem is PathogenRelatedArticlesHeadItem
}

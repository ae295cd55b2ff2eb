package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.domain.field_scouting.PestScoutingArticle

/** A pest scouting guide about the pathogen on the chosen crop. */
data class PathogenRelatedArticleItem(val article: PestScoutingArticle) : PathogenItem {

    override fun isSameItem(otherItem: PathogenItem): Boolean =
        otherItem is PathogenRelatedArticleItem && otherItem.article == article

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this
}

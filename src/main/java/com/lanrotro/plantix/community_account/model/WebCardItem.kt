/*
 * Holds the news and blog preview results as one account list item: any two such items count as
 * the same item, and their content differs only when either preview differs.
 */
package com.lanrotro.plantix.community_account.model

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.web_preview.WebPreview

data class WebCardItem(
    val newsPreview: Resource<WebPreview>?,
    val blogPreview: Resource<WebPreview>?
) : AccountItem {
    override fun generatePayloadFor(differentItem: AccountItem): Collection<Int> {
        // Always empty, so no payload keys are reported for any change.
        return emptyList()
    }

    override fun isSameItem(otherItem: AccountItem): Boolean {
        return otherItem is WebCardItem
    }

    override fun isSameContent(otherItem: AccountItem): Boolean {
        return otherItem is WebCardItem &&
            newsPreview == otherItem.newsPreview &&
            blogPreview == otherItem.blogPreview
    }
}

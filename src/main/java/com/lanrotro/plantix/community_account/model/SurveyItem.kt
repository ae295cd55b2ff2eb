/*
 * All survey items count as the same row; the content changes only when the URL changes.
 */
package com.lanrotro.plantix.community_account.model

data class SurveyItem(val surveyUrl: String) : AccountItem {
    override fun generatePayloadFor(differentItem: AccountItem): Collection<Int> = emptyList()

    override fun isSameItem(otherItem: AccountItem): Boolean = otherItem is SurveyItem

    override fun isSameContent(otherItem: AccountItem): Boolean = this == otherItem
}

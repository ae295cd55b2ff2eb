/*
 * All rank items count as the same row, so a diff updates the one row in place. Content differs
 * whenever the rank, the reputation or either count differs.
 */
package com.lanrotro.plantix.community_account.model

import com.lanrotro.plantix.forum.CommunityUserRankPresenter

/** The user's community rank, reputation and follow counts. */
data class CommunityRankItem(
    val rank: CommunityUserRankPresenter,
    val reputation: Int,
    val followers: Int,
    val following: Int,
) : AccountItem {
    override fun generatePayloadFor(differentItem: AccountItem): Collection<Int> = emptyList()

    override fun isSameItem(otherItem: AccountItem): Boolean = otherItem is CommunityRankItem

    override fun isSameContent(otherItem: AccountItem): Boolean = this == otherItem
}

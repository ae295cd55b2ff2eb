package com.lanrotro.plantix.community_account.model

/** The card that invites the user to share the app; it holds no state. */
class ShareItem : AccountItem {
    override fun generatePayloadFor(differentItem: AccountItem): Collection<Int> = emptyList()

    override fun isSameItem(otherItem: AccountItem): Boolean = otherItem is ShareItem

    override fun isSameContent(otherItem: AccountItem): Boolean = otherItem is ShareItem

    override fun equals(other: Any?): Boolean = other is ShareItem

    override fun hashCode(): Int = ShareItem::class.hashCode()
}

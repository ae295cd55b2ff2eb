package com.lanrotro.plantix.community_account.model

import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/** A row of an account page; rows of one kind stand for one item whose content may change. */
interface AccountItem : SimpleDiffCallback.DiffComparable<AccountItem>, PayloadDiffCallback.PayloadGenerator<AccountItem, Int> {

    override fun generatePayloadFor(differentItem: AccountItem): Collection<Int>

    /** The card that asks the user to rate the app. */
    class Feedback : AccountItem {
        override fun generatePayloadFor(differentItem: AccountItem): Collection<Int> = emptyList()

        override fun isSameItem(otherItem: AccountItem): Boolean = otherItem is Feedback

        override fun isSameContent(otherItem: AccountItem): Boolean = otherItem is Feedback

        override fun equals(other: Any?): Boolean = other is Feedback

        override fun hashCode(): Int = Feedback::class.hashCode()
    }
}

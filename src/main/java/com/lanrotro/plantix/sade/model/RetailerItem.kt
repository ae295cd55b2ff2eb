package com.lanrotro.plantix.sade.model

import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback

/**
 * A row of the retailer list; its type picks the delegate that shows it. The rows that are objects
 * or data classes count as the same row, with the same content, when they are equal.
 */
interface RetailerItem : SimpleDiffCallback.DiffComparable<Any?> {

    val type: Int

    override fun isSameItem(other: Any?): Boolean = other == this

    override fun isSameContent(other: Any?): Boolean = other == this
}

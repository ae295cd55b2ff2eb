package com.lanrotro.plantix.ui.recycler_view

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback over two lists; subclasses compare a pair of items. Null lists count as empty.
 */
abstract class SimpleDiffCallback<T>(oldList: List<T>?, newList: List<T>?) : DiffUtil.Callback() {

    protected val oldList: List<T> = oldList ?: emptyList()
    protected val newList: List<T> = newList ?: emptyList()

    final override fun getOldListSize(): Int = oldList.size

    final override fun getNewListSize(): Int = newList.size

    final override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

    final override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])

    protected abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    protected abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    /** An item that tells whether another one is the same row and whether it shows the same. */
    interface DiffComparable<T> {
        fun isSameItem(otherItem: T): Boolean

        fun isSameContent(otherItem: T): Boolean
    }

    /** Asks the old item, a [DiffComparable], about the new one. */
    open class Default<T>(oldList: List<T>?, newList: List<T>?) : SimpleDiffCallback<T>(oldList, newList) {

        @Suppress("UNCHECKED_CAST")
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
            (oldItem as DiffComparable<T>).isSameItem(newItem)

        @Suppress("UNCHECKED_CAST")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
            (oldItem as DiffComparable<T>).isSameContent(newItem)
    }
}

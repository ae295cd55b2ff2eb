package com.lanrotro.plantix.ui.recycler_view

/**
 * [SimpleDiffCallback] that also hands a change payload for items whose content changed, so an
 * adapter can rebind only what changed.
 */
abstract class PayloadDiffCallback<T>(oldItems: List<T>?, newItems: List<T>?) : SimpleDiffCallback<T>(oldItems, newItems) {

    final override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
        getChangePayload(oldList[oldItemPosition], newList[newItemPosition])

    protected abstract fun getChangePayload(oldItem: T, newItem: T): Any?

    /** An item that names what differs between itself and a changed version of it. */
    interface PayloadGenerator<T, P> {
        fun generatePayloadFor(differentItem: T): Collection<P>?
    }

    /**
     * Compares [SimpleDiffCallback.DiffComparable] items; the payload is the collection the old
     * item's [PayloadGenerator] gives, or none when it gives an empty one (a full rebind).
     */
    open class Default<T>(oldItems: List<T>?, newItems: List<T>?) : PayloadDiffCallback<T>(oldItems, newItems) {

        @Suppress("UNCHECKED_CAST")
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
            (oldItem as DiffComparable<T>).isSameItem(newItem)

        @Suppress("UNCHECKED_CAST")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
            (oldItem as DiffComparable<T>).isSameContent(newItem)

        @Suppress("UNCHECKED_CAST")
        override fun getChangePayload(oldItem: T, newItem: T): Any? =
            (oldItem as? PayloadGenerator<T, *>)?.generatePayloadFor(newItem)?.takeIf { it.isNotEmpty() }
    }
}

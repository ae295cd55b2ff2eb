package com.lanrotro.plantix.pesticides.model

/**
 * A row of the pesticide details list; the adapter's diff asks the items whether they stand for
 * the same row, whether their content is unchanged and what changed.
 */
interface PesticideDetailsItem {
    fun isSameItem(otherItem: PesticideDetailsItem): Boolean

    fun isSameContent(otherItem: PesticideDetailsItem): Boolean

    fun generatePayloadFor(differentItem: PesticideDetailsItem): Collection<Any>?
}

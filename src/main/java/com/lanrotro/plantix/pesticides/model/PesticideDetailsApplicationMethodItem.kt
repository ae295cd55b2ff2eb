/*
 * Wraps one ApplicationMethod as a details item: identity depends only on type, content on the
 * method value.
 */
package com.lanrotro.plantix.pesticides.model

import com.lanrotro.plantix.domain.plant_protection.ApplicationMethod

data class PesticideDetailsApplicationMethodItem(
    val applicationMethod: ApplicationMethod
) : PesticideDetailsItem {
    /**
     * Any two method items match regardless of method, so a new method reads as changed content.
     */
    override fun isSameItem(otherItem: PesticideDetailsItem): Boolean {
        return otherItem is PesticideDetailsApplicationMethodItem
    }

    /**
     * Content compares the applicationMethod, so two items with different applicationMethod values
     * count as changed.
     */
    override fun isSameContent(otherItem: PesticideDetailsItem): Boolean {
        return otherItem is PesticideDetailsApplicationMethodItem &&
            otherItem.applicationMethod == applicationMethod
    }

    /**
     * No payload is built for a changed method.
     */
    override fun generatePayloadFor(differentItem: PesticideDetailsItem): Collection<Any>? {
        return null
    }
}

/*
 * A single shared loading row. Any two loading items count as the same row with the same content,
 * so a diff never rebinds the row and never asks for a payload.
 */
package com.lanrotro.plantix.pesticides.model

/**
 * Shown in the instructions while the treatment loads.
 */
object PesticideDetailsLoadingItem : PesticideDetailsItem {
    override fun isSameItem(otherItem: PesticideDetailsItem): Boolean = otherItem is PesticideDetailsLoadingItem

    override fun isSameContent(otherItem: PesticideDetailsItem): Boolean = otherItem is PesticideDetailsLoadingItem

    override fun generatePayloadFor(differentItem: PesticideDetailsItem): Collection<Any>? = null
}

/*
 * Any two heads count as the same row, so the head keeps its place. A new product name or toxicity
 * fails data-class equality and causes a full rebind, because no payload is produced.
 */
package com.lanrotro.plantix.pesticides.model

import com.lanrotro.plantix.domain.plant_protection.Toxicity

/**
 * Heads the safety instructions with the product's name and toxicity class.
 */
data class PesticideDetailsSafetyInstructionsHead(
    val productName: String,
    val toxicity: Toxicity,
) : PesticideDetailsItem {
    override fun isSameItem(otherItem: PesticideDetailsItem): Boolean = otherItem is PesticideDetailsSafetyInstructionsHead

    override fun isSameContent(otherItem: PesticideDetailsItem): Boolean = otherItem == this

    override fun generatePayloadFor(differentItem: PesticideDetailsItem): Collection<Any>? = null
}

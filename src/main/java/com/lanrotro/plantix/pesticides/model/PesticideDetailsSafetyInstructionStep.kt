/*
 * Steps are matched by their pictogram description, so a list of steps diffs step by step.
 * Description is the only property, so data-class equality makes the same row also the same
 * content, and no payload arises.
 */
package com.lanrotro.plantix.pesticides.model

import com.lanrotro.plantix.pesticides.data.PictogramDescription

/**
 * One safety step, shown as its pictogram with its text.
 */
data class PesticideDetailsSafetyInstructionStep(
    val description: PictogramDescription,
) : PesticideDetailsItem {
    override fun isSameItem(otherItem: PesticideDetailsItem): Boolean =
        otherItem is PesticideDetailsSafetyInstructionStep && otherItem.description == description

    override fun isSameContent(otherItem: PesticideDetailsItem): Boolean = otherItem == this

    override fun generatePayloadFor(differentItem: PesticideDetailsItem): Collection<Any>? = null
}

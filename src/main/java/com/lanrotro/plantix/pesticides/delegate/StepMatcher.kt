/*
 * Selects entries that are safety-instruction steps by type alone. The list and position
 * parameters are accepted but never read.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.lanrotro.plantix.pesticides.model.PesticideDetailsItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsSafetyInstructionStep

internal object StepMatcher : (PesticideDetailsItem, List<PesticideDetailsItem>, Int) -> Boolean {
    override fun invoke(item: PesticideDetailsItem, items: List<PesticideDetailsItem>, position: Int): Boolean {
        return item is PesticideDetailsSafetyInstructionStep
    }
}

package com.lanrotro.plantix.pesticides.data

import com.lanrotro.plantix.domain.plant_protection.Treatment
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The old dosage text builder reads the same wire keys as the current treatments; a key it does
 * not know is refused.
 */
class DosageUnitTest {

    @Test
    fun everyTreatmentKeyHasAUnit() {
        for (unit in Treatment.DosageUnit.values()) {
            assertEquals(unit.key, DosageUnit.byKey(unit.key).key)
        }
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownKeyIsRefused() {
        DosageUnit.byKey("l_per_tree")
    }
}

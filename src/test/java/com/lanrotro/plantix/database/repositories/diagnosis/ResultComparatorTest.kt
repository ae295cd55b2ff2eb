/*
 * Checks that DiagnosisNetResult.ResultComparator orders PlantNetResultEntity values by
 * similarity, even when two of them share a peat id.
 */
package com.lanrotro.plantix.database.repositories.diagnosis

import com.lanrotro.plantix.data.database.room.entities.PlantNetResultEntity
import org.junit.Assert.assertEquals
import org.junit.Test

/** Net results sort by similarity, then rank. */
class ResultComparatorTest {

    private fun result(id: Int, peatId: Int, similarity: Int) =
        PlantNetResultEntity().also { it.id = id; it.peatId = peatId; it.similarity = similarity }

    @Test
    fun resultsSharingAPeatIdStillSortBySimilarity() {
        val low = result(1, peatId = 7, similarity = 10)
        val middle = result(2, peatId = 8, similarity = 20)
        val high = result(3, peatId = 7, similarity = 30)

        // Input order is high, low, middle; ascending similarity 10, 20, 30 gives ids 1, 2, 3,
        // with middle (peat 8) falling between the two peat-7 results.
        val sorted = listOf(high, low, middle).sortedWith(DiagnosisNetResult.ResultComparator())

        assertEquals(listOf(1, 2, 3), sorted.map { it.id })
    }
}

/*
 * Feeds PlantProtectionProductResponseMapper responses that each list RICE and a crop name Crop
 * lacks. One test checks which crop-pathogen pairs survive the mapping, and the other checks which
 * products the advice keeps when one has an empty id.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.PlantProtectionProductResponse
import com.lanrotro.plantix.domain.crop.Crop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Disease advice products: stored with the crops they treat; unknown crops and products without id are left out. */
class PlantProtectionProductResponseMapperTest {

    /**
     * Only the id varies; treatmentPairs mixes a known crop with NO_SUCH_CROP, which the mapping
     * has to drop.
     */
    private fun response(id: String) = PlantProtectionProductResponse().apply {
        this.id = id
        name = "Copper"
        toxicity = 3
        type = "fungicide"
        controlMethods = listOf("curative")
        treatmentPairs = mapOf("RICE" to listOf(7, 9), "NO_SUCH_CROP" to listOf(1))
    }

    @Test
    fun productKeepsItsKnownCropsOnly() = runBlocking {
        // RICE keeps pathogen ids 7 and 9 in order, while the NO_SUCH_CROP entry with id 1
        // disappears.
        val data = PlantProtectionProductResponseMapper.map(response("p1"), 5L, Dispatchers.Unconfined)
        assertEquals(mapOf(Crop.RICE to listOf(7, 9)), data.getTargetCropPathogens())
    }

    @Test
    fun productWithoutIdIsSkippedInAdvice() = runBlocking {
        // The product with an empty id is left out, so only p2 reaches the advice.
        val advice = PlantProtectionProductResponseMapper.map(listOf(response(""), response("p2")), 5L, Dispatchers.Unconfined)
        assertEquals(listOf("p2"), advice.products.map { it.id })
    }
}

/*
 * Chooses which kind of disease advice a response yields and hands the mapping to the matching
 * mapper on the given coroutine context.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.DiseaseAdviceResponse
import com.lanrotro.plantix.domain.plant_protection.DiseaseAdvice
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

object DiseaseAdviceResponseMapper {

    suspend fun map(
        response: DiseaseAdviceResponse,
        langIso: String,
        userId: String,
        syncedAt: Long,
        context: CoroutineContext,
    ): DiseaseAdvice = withContext(context) {
        // Shop products take precedence: if both lists are filled, only the shop products are
        // mapped, and if none of them can be mapped, the exception propagates and there is no fall
        // back to plant protection products.
        when {
            response.dukaanProducts.isNotEmpty() -> {
                DiseaseAdviceDukaanProductResponseMapper.map(
                    response.dukaanProducts,
                    langIso,
                    userId,
                    syncedAt,
                    currentCoroutineContext()
                )
            }

            response.plantProtectionProducts.isNotEmpty() -> {
                PlantProtectionProductResponseMapper.map(
                    response.plantProtectionProducts,
                    syncedAt,
                    currentCoroutineContext()
                )
            }

            else -> {
                // Two empty lists are not an error; they yield the NotAvailable advice.
                DiseaseAdvice.NotAvailable
            }
        }
    }
}

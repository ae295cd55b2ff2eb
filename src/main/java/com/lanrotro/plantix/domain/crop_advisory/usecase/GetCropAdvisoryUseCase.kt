/*
 * Builds a crop advisory for a crop from its minimal events, fetched in the user's language.
 * Events in the preventive-measures category that list pathogens are split out. For each such
 * event and each of its pathogens, a preventive event is loaded concurrently, and only the
 * successful loads are kept. The result holds the remaining events, the distinct categories of all
 * fetched events and the loaded preventive events. A Failure from the first fetch is returned
 * unchanged, and a Loading result at either stage throws.
 */
package com.lanrotro.plantix.domain.crop_advisory.usecase

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryRepository
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class GetCropAdvisoryUseCase(
    private val userSettingsRepository: UserSettingsRepository,
    private val cropAdvisoryRepository: CropAdvisoryRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * The async children started here belong to this withContext scope, so invoke returns only
     * after every child has finished. An exception from any child, such as the Loading case,
     * propagates out of invoke.
     */
    suspend operator fun invoke(crop: Crop): Resource<CropAdvisory> = withContext(dispatcher) {
        val languageCode = userSettingsRepository.getLanguage()
        when (val allEventsResource = cropAdvisoryRepository.getCropAdvisoryMinimalEvents(crop, languageCode)) {
            is Failure -> return@withContext allEventsResource
            is Loading -> throw IllegalStateException("Loading not expected here.")
            is Success -> {
                val allEvents = allEventsResource.data
                val preventiveMeasures = allEvents.filter {
                    // Preventive-category events with an empty pathogen list are not matched here,
                    // so they stay in the main events list.
                    it.preventPathogens.isNotEmpty() && it.eventCategory == CropAdvisoryEventCategory.PreventiveMeasures.key
                }
                // One preventive event is loaded per (event, pathogen) pair; failed loads are dropped.
                val preventiveDeferred = preventiveMeasures.flatMap { event ->
                    event.preventPathogens.map { pathogen ->
                        async {
                            when (val preventiveResource = cropAdvisoryRepository.getCropAdvisoryPreventiveMinimalEvent(
                                eventId = event.id,
                                pathogenId = pathogen.toInt(),
                                crop = crop,
                                languageCode = languageCode
                            )) {
                                is Failure -> null
                                is Loading -> throw IllegalStateException("Loading not expected here.")
                                is Success -> preventiveResource.data
                            }
                        }
                    }
                }
                // awaitAll keeps the order of the deferred list, so the results follow event order
                // and then pathogen order.
                val preventiveEvents = preventiveDeferred.awaitAll().filterNotNull()
                val events = allEvents.toMutableList().also {
                    // removeAll compares by equality, so every element equal to a preventive
                    // measure is removed, duplicates included. For example, five events with two
                    // preventive ones leave three.
                    it.removeAll(preventiveMeasures)
                }
                return@withContext Success(
                    data = CropAdvisory(
                        events = events,
                        categories = allEvents.map {
                            // toSet after sortedBy keeps the sorted order and drops repeated
                            // categories. For example, keys for categories B, A, B, with A earlier
                            // by ordinal, give the set A, B.
                            CropAdvisoryEventCategory.fromKey(it.eventCategory)
                        }.sortedBy { it.ordinal }.toSet(),
                        preventEvents = preventiveEvents
                    )
                )
            }
        }
    }
}

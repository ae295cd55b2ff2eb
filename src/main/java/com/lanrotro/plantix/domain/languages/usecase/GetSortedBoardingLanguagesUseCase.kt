/*
 * Reads the locally stored languages once and returns them sorted into an order chosen from the
 * device country and language. The repository's LiveData becomes a flow, its first emission is
 * mapped to a sorted list, and that list is returned.
 */
package com.lanrotro.plantix.domain.languages.usecase

import androidx.lifecycle.asFlow
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.languages.Language
import com.lanrotro.plantix.domain.languages.LanguageRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetSortedBoardingLanguagesUseCase @Inject constructor(
    private val languageRepository: LanguageRepository,
    private val languageHelper: LanguageHelper,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Uses Dispatchers.Default when no dispatcher is given.
     */
    constructor(
        languageRepository: LanguageRepository,
        languageHelper: LanguageHelper,
    ) : this(languageRepository, languageHelper, Dispatchers.Default)

    suspend operator fun invoke(deviceCountryIso: String, deviceLanguageIso: String): List<Language> {
        // first() suspends until one value is emitted and then stops collecting.
        return languageRepository.getLocalLanguages()
            .asFlow()
            .flowOn(dispatcher)
            .map { languages ->
                val desiredLanguageOrder = languageHelper.getDesiredLanguageOrder(deviceCountryIso, deviceLanguageIso)

                // Languages without a desired position go to the end.
                languages.sortedBy {
                    // With an order of {"en": 0, "hi": 1}, "fr" gets key 2 and sorts after both;
                    // sortedBy is stable, so such languages keep their repository order.
                    desiredLanguageOrder[it.languageIso] ?: desiredLanguageOrder.size
                }
            }.first()
    }
}

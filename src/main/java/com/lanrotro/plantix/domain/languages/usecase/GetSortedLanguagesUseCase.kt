package com.lanrotro.plantix.domain.languages.usecase

import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.languages.Language
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSortedLanguagesUseCase(
    private val languageHelper: LanguageHelper,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Sorting runs on the injected dispatcher, Dispatchers.Default unless replaced. sortedBy is
     * stable, so equal ranks keep their input order, and languages with no rank sort after all
     * ranked ones.
     */
    suspend operator fun invoke(
        deviceCountryIso: String,
        deviceLanguageIso: String,
        languages: List<Language>
    ): List<Language> = withContext(dispatcher) {
        val desiredLanguageOrder = languageHelper.getDesiredLanguageOrder(
            deviceCountry = deviceCountryIso,
            deviceLanguage = deviceLanguageIso
        )
        // Languages are ordered by their position in the desired order for the device.
        languages.sortedBy { desiredLanguageOrder[it.languageIso] ?: desiredLanguageOrder.size }
    }
}

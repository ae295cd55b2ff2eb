/*
 * A plain JUnit test of GetSortedLanguagesUseCase. The helper ranks fr as 0 and en as 1 for any
 * country and language, so fr and en come first by rank and the unranked sw comes last.
 */
package com.lanrotro.plantix.domain.languages.usecase

import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.languages.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The languages in the device's desired order; those it does not rank come last. */
class GetSortedLanguagesUseCaseTest {

    private data class TestLanguage(
        override val languageIso: String,
        override val languageName: String = languageIso,
        override val cropIds: List<String> = emptyList(),
    ) : Language

    private val helper = object : LanguageHelper {
        override fun getDesiredLanguageOrder(deviceCountry: String, deviceLanguage: String) = mapOf("fr" to 0, "en" to 1)
    }

    @Test
    fun unrankedLanguagesComeAfterTheRankedOnes() {
        // The input order sw, en, fr differs from the expected order, so sorting is really
        // checked.
        val languages = listOf("sw", "en", "fr").map { TestLanguage(it) }

        val sorted = runBlocking { GetSortedLanguagesUseCase(helper, Dispatchers.Unconfined)("US", "fr", languages) }

        assertEquals(listOf("fr", "en", "sw"), sorted.map { it.languageIso })
    }
}

/*
 * Turns the comma-separated remote config string "dukaan_home_sections" into the ordered list of
 * DukaanHomeSection values to show.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanHomeSection
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDukaanHomeSectionsUseCase(
    private val remoteConfigValue: RemoteConfigValue,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke() = withContext(dispatcher) {
        val sectionsConfig = remoteConfigValue.getString("dukaan_home_sections")
        // Each key is trimmed and passed to fromKey, and keys it maps to null are dropped. For
        // example, "a, b" with only "b" mapped yields just b's section; config order and
        // duplicates are kept.
        val configuredSections = sectionsConfig.split(",").mapNotNull { key ->
            DukaanHomeSection.fromKey(key.trim())
        }
        // A blank config disables all sections, an unparseable one falls back to all sections.
        configuredSections.ifEmpty {
            if (sectionsConfig.isBlank()) {
                emptyList()
            } else {
                DukaanHomeSection.values().asList()
            }
        }
    }
}

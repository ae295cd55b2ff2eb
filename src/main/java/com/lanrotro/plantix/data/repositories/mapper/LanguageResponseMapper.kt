/*
 * Converts API language responses into LanguageEntity rows. map first keeps only the responses
 * whose ISO code is in the supported list. It then copies each kept response's ISO code and name,
 * and drops every crop id that Crop does not contain.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.LanguagesResponse
import com.lanrotro.plantix.data.database.room.entities.LanguageEntity
import com.lanrotro.plantix.data.exceptions.UnsupportedCropException
import com.lanrotro.plantix.domain.crop.Crop
import timber.log.Timber

object LanguageResponseMapper {
    @JvmStatic
    fun map(
        responses: List<LanguagesResponse>,
        supportedLanguages: List<String>
    ): List<LanguageEntity> {
        return responses
            .filterBySupportedLanguages(supportedLanguages)
            .map { languageResponse ->
                LanguageEntity(
                    languageIso = languageResponse.languageIso,
                    languageName = languageResponse.languageName,
                    cropIds = languageResponse.cropIds
                        .filterSupportedCropKeys(languageResponse.languageIso)
                )
            }
    }

    /**
     * An empty supported list turns the filter off and returns the input unchanged; with ["en"],
     * only responses whose languageIso is "en" remain.
     */
    fun List<LanguagesResponse>.filterBySupportedLanguages(supportedLanguages: List<String>): List<LanguagesResponse> =
        if (supportedLanguages.isNotEmpty()) {
            this.filter { response ->
                response.languageIso.let { isoCode ->
                    isoCode in supportedLanguages
                }
            }
        } else {
            this
        }

    fun List<String>.filterSupportedCropKeys(languageIso: String): List<String> {
        return this.map { key ->
            when {
                Crop.contains(key) -> key
                else -> {
                    // Each unknown key is logged as an error naming the language and becomes null,
                    // which filterNotNull removes; ["a","x"] with only "a" known gives ["a"].
                    Timber.e(UnsupportedCropException(key, "language with iso: $languageIso"))
                    null
                }
            }
        }.filterNotNull()
    }
}

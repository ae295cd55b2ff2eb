/*
 * Fetches a crop's details on a background dispatcher, using the language currently set in the app
 * settings. Each call reads the language again, so a language change applies to the next call. The
 * repository's Resource result is returned unchanged, so the caller handles success and error
 * states.
 */
package com.lanrotro.plantix.domain.crop.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.CropDetails
import com.lanrotro.plantix.domain.crop.CropInformationRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCropDetailsUseCase(
    private val appSettings: AppSettings,
    private val cropInformationRepository: CropInformationRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Secondary constructor for callers without a dispatcher; it defaults to Dispatchers.Default,
     * while tests can pass their own.
     */
    constructor(
        appSettings: AppSettings,
        cropInformationRepository: CropInformationRepository
    ) : this(
        appSettings,
        cropInformationRepository,
        Dispatchers.Default
    )

    /**
     * Loads the details of [crop] in the language from [AppSettings.language].
     */
    suspend operator fun invoke(crop: Crop): Resource<CropDetails> =
        withContext(dispatcher) {
            // The language is read inside withContext, so that read also runs on the dispatcher.
            cropInformationRepository.getCropDetails(
                crop = crop,
                language = appSettings.language,
            )
        }
}

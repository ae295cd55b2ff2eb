/*
 * Fetches a crop's NPK combination on a background dispatcher, in the language stored in the user
 * settings repository. The repository's Resource result is passed back as is. This lets the caller
 * tell a loaded combination from a failure.
 */
package com.lanrotro.plantix.domain.crop.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.CropInformationRepository
import com.lanrotro.plantix.domain.fertilizer.NpkCombination
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCropNpkCombinationUseCase(
    private val cropRepository: CropInformationRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Defaults the dispatcher to Dispatchers.Default; the primary constructor lets tests supply
     * their own dispatcher.
     */
    constructor(
        cropRepository: CropInformationRepository,
        userSettingsRepository: UserSettingsRepository,
    ) : this(
        cropRepository,
        userSettingsRepository,
        Dispatchers.Default
    )

    /*
     * Loads the NPK combination of the crop in the language from the user settings.
     */
    suspend operator fun invoke(crop: Crop): Resource<NpkCombination> =
        withContext(dispatcher) {
            // getLanguage() is called on every invocation inside withContext, so the language is
            // read fresh on the dispatcher each time.
            cropRepository.getCropNpkCombination(
                crop = crop,
                language = userSettingsRepository.getLanguage()
            )
        }
}

package com.lanrotro.plantix.domain.focus_crop.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.languages.usecase.GetLanguageUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The crops the user can choose as focus crops: those offered in the app language, in its order.
 * Keys the app does not know are skipped.
 */
class GetSelectableFocusCropsUseCase(
    private val appSettings: AppSettings,
    private val getLanguage: GetLanguageUseCase,
    private val dispatcher: CoroutineDispatcher,
) {
    @Inject
    constructor(appSettings: AppSettings) : this(appSettings, GetLanguageUseCase(), Dispatchers.Default)

    suspend operator fun invoke(): List<Crop> = withContext(dispatcher) {
        getLanguage(appSettings.language).cropIds
            .filter { Crop.contains(it) }
            .map { Crop.fromKey(it) }
    }
}

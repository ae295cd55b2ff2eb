/*
 * Holds the dosage input parameters passed in through saved state and writes the user's chosen
 * pump size, area unit and weight unit to app settings. A pump size is known only when the
 * parameters are the WithPumpSize variant.
 */
package com.lanrotro.plantix.pesticides.dialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.pesticides.ui.ProductDosageInputParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PesticideValueInputViewModel @Inject constructor(
    private val appSettings: AppSettings,
    private val userSettingsRepository: UserSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    internal val inputParams: ProductDosageInputParams
    internal val pumpSize: Int?

    init {
        // Missing params throw IllegalStateException as soon as the ViewModel is created.
        inputParams = checkNotNull(savedStateHandle.get<ProductDosageInputParams>("KEY_INPUT_PARAMS")) {
            "No input params set."
        }
        // The smart cast works because inputParams is a val. Any other variant leaves pumpSize
        // null.
        pumpSize = if (inputParams is ProductDosageInputParams.WithPumpSize) {
            inputParams.pumpSize
        } else {
            null
        }
    }

    internal fun isUserCountryIndia(): Boolean = LanguageHelper.isCountryIndia(userSettingsRepository.getCountry())

    internal fun storePumpSize(pumpSizeInLiter: Int) {
        appSettings.setPumpSizeLiter(pumpSizeInLiter)
    }

    /**
     * Units are stored by their id, so the settings keep only that identifier.
     */
    internal fun storeAreaUnit(areaUnit: AreaUnit) {
        appSettings.setAreaUnitId(areaUnit.id)
    }

    internal fun storeWeightUnit(weightUnit: WeightUnit) {
        appSettings.setWeightUniId(weightUnit.id)
    }
}

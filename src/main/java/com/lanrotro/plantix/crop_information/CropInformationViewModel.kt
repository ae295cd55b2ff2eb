/*
 * Holds the crop passed through saved state and loads its details for the screen, publishing
 * Loading and then Success or Failure through cropDetails. A load starts at construction and again
 * on each retry. Every load sets Loading at once, then runs the details use case in
 * viewModelScope. On success it waits for the first emitted temperature unit and wraps both in
 * CropInformationUiState.
 */
package com.lanrotro.plantix.crop_information

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.CropDetails
import com.lanrotro.plantix.domain.crop.usecase.GetCropDetailsUseCase
import com.lanrotro.plantix.domain.unit.TemperatureUnit
import com.lanrotro.plantix.domain.weather.usecase.GetTemperatureUnitUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class CropInformationViewModel @Inject constructor(
    private val getCropDetails: GetCropDetailsUseCase,
    private val getTemperatureUnit: GetTemperatureUnitUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The crop of the "crop" extra that CropInformationActivity.getStartIntent writes.
     */
    val crop: Crop = checkNotNull(savedStateHandle.get<Crop>("crop")) { "No crop set." }

    /**
     * Only load writes this, and cropDetails exposes it read-only.
     */
    private val _cropDetails = MutableLiveData<Resource<CropInformationUiState>>()
    val cropDetails: LiveData<Resource<CropInformationUiState>>
        get() = _cropDetails

    init {
        load()
    }

    fun retry() {
        load()
    }

    private fun load() {
        _cropDetails.value = Loading()
        viewModelScope.launch {
            // The temperature-unit flow is read only after a Success, so a failed load never waits
            // on it. A Failure is published as returned.
            _cropDetails.value = when (val resource = getCropDetails(crop)) {
                is Success -> Success(CropInformationUiState(resource.data, getTemperatureUnit().first()))
                is Failure -> resource
                is Loading -> Loading()
            }
        }
    }

    /**
     * Pairs the loaded details with the temperature unit read once during that load.
     */
    data class CropInformationUiState(
        val cropDetails: CropDetails,
        val temperatureUnit: TemperatureUnit,
    )
}

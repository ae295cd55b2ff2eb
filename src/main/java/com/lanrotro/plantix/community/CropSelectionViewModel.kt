/*
 * Hilt view model that exposes the user's focus crops as LiveData for crop selection.
 */
package com.lanrotro.plantix.community

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.lanrotro.plantix.domain.focus_crop.FocusCrop
import com.lanrotro.plantix.domain.focus_crop.usecase.GetUserFocusCropsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CropSelectionViewModel @Inject constructor(
    getUserFocusCrops: GetUserFocusCropsUseCase,
) : ViewModel() {

    /**
     * The use case is invoked once at construction, and its flow is collected in viewModelScope's
     * context, so collection stops once the view model is cleared.
     */
    val focusCrops: LiveData<List<FocusCrop>> =
        getUserFocusCrops().asLiveData(viewModelScope.coroutineContext)
}

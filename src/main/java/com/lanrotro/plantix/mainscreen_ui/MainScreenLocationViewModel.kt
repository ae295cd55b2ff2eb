package com.lanrotro.plantix.mainscreen_ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Shared between the main screen activity and its tabs: the activity reports the location state,
 * a tab asks the activity for a location request.
 */
@HiltViewModel
class MainScreenLocationViewModel @Inject constructor() : ViewModel() {

    private val _locationState = MutableLiveData<MainScreenLocationState>()
    val locationState: LiveData<MainScreenLocationState> = _locationState

    private val _shouldRequestLocation = MutableLiveData<Boolean>()
    val shouldRequestLocation: LiveData<Boolean> = _shouldRequestLocation

    fun onLocationUpdate(locationState: MainScreenLocationState) {
        _locationState.value = locationState
    }

    fun requestLocation() {
        _shouldRequestLocation.value = true
    }
}

package com.lanrotro.plantix.mainscreen_ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Tells the tabs of the main screen that the remote config has been fetched, so they can re-read
 * the values that depend on it.
 */
@HiltViewModel
class MainScreenRemoteConfigViewModel @Inject constructor() : ViewModel() {

    private val _remoteConfigFetched = MutableLiveData<Unit>()
    val remoteConfigFetched: LiveData<Unit> = _remoteConfigFetched

    fun onRemoteConfigFetched() {
        _remoteConfigFetched.value = Unit
    }
}

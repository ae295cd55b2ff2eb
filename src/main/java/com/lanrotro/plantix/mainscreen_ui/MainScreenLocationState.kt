package com.lanrotro.plantix.mainscreen_ui

/**
 * Location state of the main screen, reported by the host activity to MainScreenLocationViewModel.
 */
sealed interface MainScreenLocationState

data class NoLocationPermission(val isPermanentlyDenied: Boolean) : MainScreenLocationState

data object RequestingLocation : MainScreenLocationState

data object LocationServiceRequired : MainScreenLocationState

data object LocationUpdated : MainScreenLocationState

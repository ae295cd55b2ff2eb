/*
 * Loads the shops near the stored location and turns them into home rows: one row per shop, with
 * no view-all link, plus a fixed join-partner row. A load starts in init and on retry. Each load
 * cancels the previous job, so an older result cannot overwrite a newer one. Without a stored
 * location the state becomes a FATAL failure and the use case is not called.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopsNearbyUseCase
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeJoinPartnerItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeShopsRowItem
import com.lanrotro.plantix.partner_dukaan.ui.DukaanShopRowItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * All shops near the stored location, nearest first, one row a shop; without a location the load
 * fails for good.
 */
@HiltViewModel
internal class DukaanShopsViewModel @Inject constructor(
    private val getShopsNearby: GetShopsNearbyUseCase,
    private val locationStorage: LocationStorage,
) : ViewModel() {

    private val _shops = MutableStateFlow<Resource<List<DukaanHomeItem>>>(Loading())
    internal val shopsLiveData: LiveData<Resource<List<DukaanHomeItem>>> =
        _shops.asLiveData(viewModelScope.coroutineContext)

    /**
     * A constant one-item list that never changes.
     */
    internal val joinPartnerItemLiveData: LiveData<List<DukaanHomeItem>> =
        MutableLiveData(listOf(DukaanHomeJoinPartnerItem))

    private var loadJob: Job? = null

    init {
        loadShops()
    }

    internal fun retry() = loadShops()

    private fun loadShops() {
        // Cancels the previous job before the location check, so a load still running cannot
        // replace the failure set below.
        loadJob?.cancel()
        val location = locationStorage.location
        if (location == null) {
            // Set at once, with no Loading state before it.
            _shops.value = Failure(FailureType.FATAL)
            return
        }
        loadJob = viewModelScope.launch {
            _shops.value = Loading()
            // Each shop becomes its own row holding a one-element list, so three shops give three
            // rows. Each branch builds a new resource with the row type, and a Failure keeps its
            // failure type.
            _shops.value = when (val shops = getShopsNearby(location.latitude, location.longitude)) {
                is Success -> Success(shops.data.map { shop ->
                    DukaanHomeShopsRowItem(listOf(DukaanShopRowItem(shop)), showViewAll = false)
                })
                is Failure -> Failure(shops.failureType)
                is Loading -> Loading()
            }
        }
    }
}

/*
 * Handles one product request for the product id taken from saved state. On creation and on retry,
 * it first publishes any open request. Otherwise it emits Loading, sends a new request using the
 * stored location, schedules a timeout worker if the request succeeds, and publishes the result.
 * State moves through a MutableStateFlow that starts at Loading and is exposed as LiveData.
 */
package com.lanrotro.plantix.partner_dukaan

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProductRequest
import com.lanrotro.plantix.domain.dukaan.usecase.GetOpenProductRequestUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.RequestProductUseCase
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.partner_dukaan.product_request.worker.DukaanProductRequestTimeoutWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
internal class DukaanProductsFinderViewModel @Inject constructor(
    application: Application,
    private val requestProduct: RequestProductUseCase,
    private val getOpenProductRequest: GetOpenProductRequestUseCase,
    private val locationStorage: LocationStorage,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * The key must match the caller's key exactly, including its trailing space. If no value is
     * stored, construction throws.
     */
    private val productId: String = savedStateHandle["ARG_PRODUCT_ID "] ?: throw IllegalStateException("No product id set.")
    private val requestStateFlow = MutableStateFlow<Resource<DukaanProductRequest>>(Loading())
    internal val requestState: LiveData<Resource<DukaanProductRequest>> = requestStateFlow.asLiveData(viewModelScope.coroutineContext)

    init {
        requestFindProducts()
    }


    internal fun retry() {
        requestFindProducts()
    }

    /**
     * Each call launches its own coroutine in viewModelScope.
     */
    fun requestFindProducts() {
        viewModelScope.launch {
            // Throws inside the coroutine when no location is stored, before any state is emitted.
            val location = locationStorage.location ?: throw IllegalStateException("No location existent.")
            // first() takes only the current value of the open-request flow. A non-null value is
            // published as Success, and no new request is sent and no worker is scheduled.
            val openProductRequest = getOpenProductRequest(productId).first()
            if (openProductRequest != null) {
                requestStateFlow.emit(Success(openProductRequest))
                return@launch
            }

            requestStateFlow.emit(Loading())
            val productRequestResult = requestProduct(productId, location.latitude, location.longitude)
            // Schedule Timeout on success
            if (productRequestResult is Success) {
                val productRequest = productRequestResult.data
                // The delay until the next request is allowed. For example, nextRequestPossibleAt
                // 10000 ms after now gives 10000; a time already past gives a negative value.
                val timeout = productRequest.nextRequestPossibleAt - System.currentTimeMillis()
                DukaanProductRequestTimeoutWorker.schedule(getApplication(), productRequest.productId, timeout)
            }
            // Emitted after the worker is scheduled, whether the result is a Success or not, so
            // observers also receive non-success results.
            requestStateFlow.emit(productRequestResult)
        }
    }
}

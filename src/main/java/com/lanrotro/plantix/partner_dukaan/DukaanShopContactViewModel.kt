/*
 * Loads the shop named in the contact sheet's saved-state arguments and reports how the user
 * contacted it. A load starts in init and again on retry. Each load first publishes Loading and
 * then the use case's result, which the sheet reads through shopLiveData. onContactShop picks one
 * of four tracked contact methods from two facts: whether the arguments are product arguments and
 * whether WhatsApp was used.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopUseCase
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.tracking.AnalyticsService.DukaanContactMethod
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Loads the shop of the contact sheet and tracks the contact; a sheet opened for a product
 * contacts the shop about that product.
 */
@HiltViewModel
class DukaanShopContactViewModel @Inject constructor(
    private val getShop: GetShopUseCase,
    private val locationStorage: LocationStorage,
    private val analyticsService: AnalyticsService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Throws when the sheet was opened without arguments under this key, so a missing argument
     * fails when the view model is created rather than on first use.
     */
    private val arguments: DukaanContactBottomSheetArguments =
        savedStateHandle["KEY_CONTACT_ARGUMENTS"] ?: throw IllegalStateException("No arguments set")

    /**
     * A StateFlow holds only the latest value, so an observer may see a quick Loading-then-result
     * change only as the result.
     */
    private val _shop = MutableStateFlow<Resource<DukaanShopAndDistance>>(Loading())
    val shopLiveData: LiveData<Resource<DukaanShopAndDistance>> =
        _shop.asLiveData(viewModelScope.coroutineContext)

    init {
        loadShop()
    }

    fun retry() {
        loadShop()
    }

    private fun loadShop() {
        viewModelScope.launch {
            _shop.value = Loading()
            // Without a stored location the shop is loaded without a distance to it.
            val location = locationStorage.location
            // With no location, both coordinates are passed as 0.0.
            val shop = getShop(arguments.shopId, location?.latitude ?: 0.0, location?.longitude ?: 0.0)
            // Only a Success is rewritten; a Loading or a Failure from the use case passes through
            // unchanged.
            _shop.value = if (location == null && shop is Success) {
                Success(shop.data.copy(distanceInKm = null))
            } else {
                shop
            }
        }
    }

    /**
     * Returns null when the sheet was opened for the shop alone rather than for a product.
     */
    fun getProductName(): String? = (arguments as? ProductContactArguments)?.productName

    fun onContactShop(isWhatsApp: Boolean) {
        // Product arguments are checked first. For example, product arguments with isWhatsApp
        // false give CALL_FOR_PRODUCT, and shop arguments with isWhatsApp true give WHATS_APP.
        val method = when {
            arguments is ProductContactArguments && isWhatsApp -> DukaanContactMethod.WHATS_APP_FOR_PRODUCT
            arguments is ProductContactArguments -> DukaanContactMethod.CALL_FOR_PRODUCT
            isWhatsApp -> DukaanContactMethod.WHATS_APP
            else -> DukaanContactMethod.CALL
        }
        analyticsService.onDukaanContactRetailer(arguments.shopId, method)
    }
}

/*
 * Backs a screen that shows one product from one shop. It reads the shop and product ids from
 * saved state, then loads the product and the shop (with its distance from the stored location) at
 * the same time, and publishes the pair as a Loading, Failure or Success resource. Likes come from
 * a separate flow for this one product, and toggling writes the opposite of the current flag. Each
 * load cancels the one before it, so retry replaces any load still running.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductLike
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductLikesUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetDukaanProductRecentlyViewedUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetProductLikedUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class DukaanShopProductDetailsViewModel @Inject constructor(
    private val getShopDetails: GetShopUseCase,
    private val getDukaanProduct: GetProductUseCase,
    getProductLikes: GetProductLikesUseCase,
    private val setProductLiked: SetProductLikedUseCase,
    private val userSettingsRepository: UserSettingsRepository,
    private val setDukaanProductRecentlyViewed: SetDukaanProductRecentlyViewedUseCase,
    private val locationStorage: LocationStorage,
    analyticsService: AnalyticsService,
    appSettings: AppSettings,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Missing arguments make construction fail at once with IllegalStateException, so the screen
     * must always be opened with "shopProductDetailsArguments" set.
     */
    private val arguments =
        savedStateHandle.get<ShopProductDetailsArguments>("shopProductDetailsArguments")
            ?: throw IllegalStateException("No arguments set.")
    val productId = arguments.productId
    val shopId = arguments.shopId

    private var loadShopDetailsJob: Job? = null
    /**
     * Assigned only in the success branch of loadDetails, so reading it before both loads succeed
     * throws UninitializedPropertyAccessException.
     */
    lateinit var product: DukaanProduct
        private set
    private val shopDetailsState = MutableStateFlow<Resource<ShopDetails>>(Loading())
    val shopDetails: LiveData<Resource<ShopDetails>> = shopDetailsState.asLiveData(viewModelScope.coroutineContext)
    /**
     * Likes are requested for a one-element list and only the first entry is kept, or null when
     * the list is empty.
     */
    private val productLikesState: Flow<DukaanProductLike?> = getProductLikes(listOf(productId))
        .map { it.firstOrNull() }
    /**
     * Null is filtered out, so observers receive nothing until a like record for this product
     * exists.
     */
    val productLike: LiveData<DukaanProductLike> = productLikesState
        .filterNotNull()
        .asLiveData(viewModelScope.coroutineContext)

    init {
        analyticsService.onDukaanOpenProduct(arguments.source, arguments.productId)
        // Loading starts during construction, so the first value observers of shopDetails see is
        // Loading.
        loadDetails()
        appSettings.setUserVisitedDukaanShopDetails(true)
    }

    fun isUserInSouthAsianCountry(): Boolean {
        return LanguageHelper.isCountryInSouthAsia(userSettingsRepository.getCountry())
    }

    fun retry() {
        loadDetails()
    }

    val userLangIso: String
        get() = userSettingsRepository.getLanguage()

    fun toggleProductLike() {
        viewModelScope.launch {
            // If no like record has arrived yet, the toggle does nothing; otherwise it writes the
            // inverse of likedByUser, so true becomes false.
            val currentLikesState = productLikesState.firstOrNull() ?: return@launch
            setProductLiked(productId, !currentLikesState.likedByUser)
        }
    }

    private fun loadDetails() {
        // Cancelling the previous job stops an older, slower load from emitting after a newer one.
        loadShopDetailsJob?.cancel()
        loadShopDetailsJob = viewModelScope.launch {
            // A missing location throws inside the launched coroutine, before Loading is emitted.
            val location = locationStorage.location ?: throw IllegalStateException("No location existent.")
            shopDetailsState.emit(Loading())
            // Both requests start before either is awaited, so they run at the same time and the
            // wait is about as long as the slower one.
            val productResourceDeferred = async<Resource<DukaanProduct>> {
                getDukaanProduct(productId)
            }
            val shopResourceDeferred = async<Resource<DukaanShopAndDistance>> {
                getShopDetails(
                    shopId,
                    location.latitude,
                    location.longitude,
                )
            }
            val productResource = productResourceDeferred.await()
            val shopResource = shopResourceDeferred.await()
            // The product result is checked first, so if both requests fail, only the product's
            // Failure is emitted. A Loading result from either use case throws.
            when (productResource) {
                is Loading -> throw IllegalStateException("Loading not expected here.")
                is Failure -> shopDetailsState.emit(productResource)
                is Success -> when (shopResource) {
                    is Loading -> throw IllegalStateException("Loading not expected here.")
                    is Failure -> shopDetailsState.emit(shopResource)
                    is Success -> {
                        product = productResource.data
                        // The product is recorded as recently viewed only when both the product
                        // and the shop loaded.
                        setDukaanProductRecentlyViewed(productId)
                        shopDetailsState.emit(Success(ShopDetails(shopResource.data, productResource.data)))
                    }
                }
            }
        }
    }

    /**
     * Pairs the shop, with its distance, and the product so that both arrive in a single Success
     * emission.
     */
    data class ShopDetails(
        val dukaanShopAndDistance: DukaanShopAndDistance,
        val product: DukaanProduct,
    )

}

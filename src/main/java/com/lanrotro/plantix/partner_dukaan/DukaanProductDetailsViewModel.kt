/*
 * Drives a product details screen in which the product head, the description, the nearby shops, an
 * optional inline plant-protection block and a join-partner item each live in their own
 * MutableStateFlow, exposed to the UI as LiveData. On creation, loadProductDetails fetches the
 * product while it works out whether a location is available. If none is stored, it asks the UI
 * through requestLocation and suspends until one of the onLocation callbacks writes
 * requestLocationResultState. It then loads videos, the description and shops, and fills every
 * section before productState turns Success. Only after that do the like observation, the shop
 * reloads and the request observation run, and the stored Job fields let a retry cancel earlier
 * work.
 */
package com.lanrotro.plantix.partner_dukaan

import android.location.Location
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.ab_test.impl.DukaanPPPDosageCalculatorAbTest
import com.lanrotro.plantix.ab_test.impl.DukaanProductDetailsTextAbTest
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductLike
import com.lanrotro.plantix.domain.dukaan.DukaanProductVideoType
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import com.lanrotro.plantix.domain.dukaan.usecase.GetDukaanProductDetailsVideosUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetOpenProductRequestUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductLikesUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductPropertiesUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopsNearbyUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.IsDukaanProductLikeBoardingShownUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.IsDukaanProductLikeInitialBoardingTooltipShownUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetDukaanProductLikeBoardingShownUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetDukaanProductLikeInitialBoardingShownUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetDukaanProductRecentlyViewedUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetProductLikedUseCase
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenNamesUseCase
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.domain.plant_protection.usecase.GetPlantProtectionForDukaanProductUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.youtube.YoutubeVideo
import com.lanrotro.plantix.dukaan_ui.model.DukaanPromotedProductCarouselItem
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCropTargetSectionShowMoreButtonItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductDescriptionItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductJoinPartnerItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductLocationPermissionItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductLocationServiceItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductNearbyShopsHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductNoShopsAvailableItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductPlantProtectionCropTargetHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductPlantProtectionCropTargetItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductPlantProtectionInstructionsItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductQualityCheckedItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductRequestItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductShopItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductShopsLoadErrorItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductShopsLoadingItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductVideosItem
import com.lanrotro.plantix.partner_dukaan.ui.DukaanProductDetailsMediaHeadView
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.youtube_ui.YoutubeVideoLinkHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Built by Hilt. getProductLikes and appSettings are not kept as properties: one builds the likes
 * flow at construction and the other is used once in init.
 */
@HiltViewModel
class DukaanProductDetailsViewModel @Inject constructor(
    private val getShopsNearby: GetShopsNearbyUseCase,
    getProductLikes: GetProductLikesUseCase,
    private val setProductLiked: SetProductLikedUseCase,
    private val getPlantProtectionProduct: GetPlantProtectionForDukaanProductUseCase,
    private val getDukaanProductProperties: GetProductPropertiesUseCase,
    private val getProduct: GetProductUseCase,
    private val getProductVideos: GetDukaanProductDetailsVideosUseCase,
    private val locationStorage: LocationStorage,
    private val userSettingRepository: UserSettingsRepository,
    private val analyticsService: AnalyticsService,
    private val getOpenProductRequest: GetOpenProductRequestUseCase,
    private val getPathogenNames: GetPathogenNamesUseCase,
    private val setDukaanProductRecentlyViewed: SetDukaanProductRecentlyViewedUseCase,
    private val isProductLikeButtonBoardingShown: IsDukaanProductLikeBoardingShownUseCase,
    private val isProductLikeButtonInitialTooltipShown: IsDukaanProductLikeInitialBoardingTooltipShownUseCase,
    private val setDukaanProductLikeInitialBoardingShown: SetDukaanProductLikeInitialBoardingShownUseCase,
    private val setDukaanProductLikeBoardingShown: SetDukaanProductLikeBoardingShownUseCase,
    private val dosageCalculatorAbTest: DukaanPPPDosageCalculatorAbTest,
    private val dukaanProductDetailsShopsContentTextAbTest: DukaanProductDetailsTextAbTest,
    appSettings: AppSettings,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    // The arguments must be stored under "productDetailsArguments". If they are missing,
    // checkNotNull throws IllegalStateException with "No arguments set.", so the ViewModel cannot
    // be built without them.
    private val arguments: ProductDetailsArguments =
        checkNotNull(savedStateHandle.get<ProductDetailsArguments>("productDetailsArguments")) { "No arguments set." }
    internal val productId: String = arguments.productId
    // Non-null only when the screen was opened with plant-protection arguments, which carry a crop
    // and a pathogen id.
    internal val cropPathogenPair: CropPathogenPair? = if (arguments is PlantProtectionProductDetailsArguments) {
        CropPathogenPair(arguments.crop, arguments.pathogenId)
    } else {
        null
    }

    // Emitted only as the payload of a Success after every section has been built, so observers of
    // productLiveData get the product together with its media head data.
    data class ProductUiState(
        val dukaanProduct: DukaanProduct,
        val productImageItem: DukaanProductDetailsMediaHeadView.ProductImageItem,
        val headerVideoItems: List<DukaanProductDetailsMediaHeadView.VideoItem>,
    )

    // Starts as Loading. getProduct() and the location callbacks test this value for Success to
    // decide whether the product is already on screen.
    private val productState: MutableStateFlow<Resource<ProductUiState>> =
        MutableStateFlow(Loading())
    internal val productLiveData: LiveData<Resource<ProductUiState>> =
        productState.asLiveData(viewModelScope.coroutineContext)

    // Holds either nothing or a list with exactly one DukaanProductHeadItem. toggleProductLike
    // reads the liked flag from it, and observeProductLikes rewrites that item in place.
    private val productHeadItemsState: MutableStateFlow<List<DukaanProductItem>> =
        MutableStateFlow(emptyList())
    internal val productHeadItems: LiveData<List<DukaanProductItem>> =
        productHeadItemsState.asLiveData(viewModelScope.coroutineContext)

    private val productDescriptionItemsState: MutableStateFlow<List<DukaanProductItem>> =
        MutableStateFlow(emptyList())
    internal val productDescriptionItems: LiveData<List<DukaanProductItem>> =
        productDescriptionItemsState.asLiveData(viewModelScope.coroutineContext)

    // Stays null unless the A/B test in loadProductDescription chose inline plant-protection
    // content for this product.
    private val plantProtectionProductState: MutableStateFlow<Pair<PlantProtectionProduct, DukaanProduct>?> =
        MutableStateFlow(null)
    internal val plantProtectionProduct: LiveData<Pair<PlantProtectionProduct, DukaanProduct>?> =
        plantProtectionProductState.asLiveData(viewModelScope.coroutineContext)

    // Replaced as a whole by the loading, error, location-required or shop-content lists.
    // observeProductRequest is the only place that edits the current list item by item.
    private val shopsState: MutableStateFlow<List<DukaanProductItem>> =
        MutableStateFlow(emptyList())
    internal val shopsLiveData: LiveData<List<DukaanProductItem>> =
        shopsState.asLiveData(viewModelScope.coroutineContext)
    private val joinPartnerItemStateFlow: MutableStateFlow<List<DukaanProductItem>> =
        MutableStateFlow(emptyList())
    internal val joinPartnerItemLiveData: LiveData<List<DukaanProductItem>> =
        joinPartnerItemStateFlow.asLiveData(viewModelScope.coroutineContext)

    // A true value tells the UI to obtain a location. Every onLocation callback first sets it back
    // to null.
    private val requestLocationState: MutableStateFlow<Boolean?> =
        MutableStateFlow(null)
    internal val requestLocation: LiveData<Boolean?> =
        requestLocationState.asLiveData(viewModelScope.coroutineContext)
    // Handoff between the UI callbacks and loadProductDetails, which waits on
    // filterNotNull().first(). A value left by an earlier callback satisfies a later wait at once,
    // and a null value keeps the wait going.
    private val requestLocationResultState: MutableStateFlow<LocationRequestState?> =
        MutableStateFlow(null)


    // Set to true after a successful load when the boarding has not been shown yet.
    // distinctUntilChanged on the LiveData stops repeated true values from notifying again.
    private val productLikeButtonBoardingState = MutableStateFlow<Boolean?>(null)
    val productLikeButtonBoarding: LiveData<Boolean?> = productLikeButtonBoardingState
        .asLiveData(viewModelScope.coroutineContext)
        .distinctUntilChanged()

    // Cold flow created once for this product id and collected only by observeProductLikes, so it
    // is collected again after each reload.
    private val productLikesState: Flow<List<DukaanProductLike>> = getProductLikes(listOf(productId))

    // Each job field lets a new run of the same work cancel the previous run, so an older
    // coroutine cannot overwrite newer state.
    private var loadShopsJob: Job? = null
    private var loadProductDetailsJob: Job? = null
    private var observeProductLikesJob: Job? = null
    private var observeProductRequestJob: Job? = null
    // Crops whose target row is expanded. It is replaced with a new set on each change, and
    // createProductTargetCropItems reads it to set isExpanded.
    private var expandedTargetCrops: Set<Crop> = mutableSetOf()
    // Whether all target crops are listed or only the first four. It is flipped by
    // onToggleCropTargetSection and read when the items and the show-more button are built.
    private var isCropTargetSectionExpanded = false

    // Makes the shop analytics event fire at most once per ViewModel, even when shops are
    // reloaded.
    private var isShopsContentTracked = false
    // Set by loadProductDescription from the dosage A/B test, only for plant-protection products.
    // When true, the instructions item is left out of the description, and the UI can read the
    // flag.
    internal var showInlinePPP = false
        private set

    // The open-product analytics event and the visited flag are recorded before loading starts, so
    // they happen even if the load fails.
    init {
        analyticsService.onDukaanOpenProduct(
            source = arguments.source,
            productFamilyId = arguments.productId
        )
        appSettings.setUserVisitedDukaanProductDetails(true)
        loadProductDetails()
    }

    // These getters read the settings repository or the use cases on every access. Nothing is
    // cached, so a change in the settings shows up on the next read.
    internal val userLangIso: String
        get() = userSettingRepository.language
    internal val isUserInSouthAsianCountry: Boolean
        get() = LanguageHelper.isCountryInSouthAsia(userSettingRepository.country)
    internal val isUserCountryIndia: Boolean
        get() = LanguageHelper.isCountryIndia(userSettingRepository.country)
    internal val showProductLikeButtonBoarding: Boolean
        get() = !isProductLikeButtonBoardingShown()
    internal val showProductLikeButtonInitialTooltip: Boolean
        get() = !isProductLikeButtonInitialTooltipShown()

    // Restarts the full load: product, description and shops, with the location check repeated.
    internal fun retryLoadProduct() = loadProductDetails()

    // Reloads only the shops. loadShopsContent throws unless the product has loaded and a location
    // is stored.
    internal fun retryLoadShops() = loadShopsContent()

    // Throws IllegalStateException while productState is Loading or Failure, so callers must run
    // only after a successful load.
    internal fun getProduct(): DukaanProduct {
        return checkNotNull((productState.value as? Success<ProductUiState>)?.data?.dukaanProduct) { "No product loaded." }
    }

    // Publishing the result releases a loadProductDetails that is waiting for a location. If the
    // product is already shown, the shops section is replaced directly; otherwise the waiting load
    // renders the permission item itself once the product is ready.
    internal fun onLocationPermissionRequired(isPermanentDenied: Boolean) {
        viewModelScope.launch {
            requestLocationState.emit(null)
            val requestState = PermissionRequired(isPermanentDenied)
            requestLocationResultState.emit(requestState)
            if (productState.value is Success) {
                showLocationRequired(requestState)
            }
        }
    }

    // Works the same way as the permission case, but records that the location service must be
    // turned on.
    internal fun onLocationServiceRequired() {
        viewModelScope.launch {
            requestLocationState.emit(null)
            requestLocationResultState.emit(LocationServiceRequired)
            if (productState.value is Success) {
                showLocationRequired(LocationServiceRequired)
            }
        }
    }

    // During the first load, the waiting coroutine reads the newly stored location itself. Only
    // when the product is already shown are shops reloaded here, because loadShopsContent needs a
    // loaded product.
    internal fun onLocationUpdated() {
        viewModelScope.launch {
            requestLocationState.emit(null)
            requestLocationResultState.emit(LocationPresent)
            if (productState.value is Success) {
                loadShopsContent()
            }
        }
    }

    // The null result does not pass filterNotNull, so a load that is waiting for a location keeps
    // waiting. The error list is emitted whatever the product state is.
    internal fun onLocationRequestLocationFailed() {
        viewModelScope.launch {
            requestLocationState.emit(null)
            requestLocationResultState.emit(null)
            showShopsContentError(FailureType.FATAL)
        }
    }

    // Shows the shops loading item only when the product is on screen. Before that,
    // loadProductDetails owns the shops section.
    internal fun onLocationUpdateStarted() {
        viewModelScope.launch {
            requestLocationState.emit(null)
            if (productState.value is Success) {
                showShopsContentLoading()
            }
        }
    }


    internal fun setDukaanProductLikeButtonInitialTooltipShown() {
        setDukaanProductLikeInitialBoardingShown(true)
    }

    internal fun setDukaanProductLikeButtonBoardingShown() {
        setDukaanProductLikeBoardingShown(true)
    }

    // Sends the opposite of the liked flag currently shown. It does nothing if the head item is
    // not built yet. The on-screen count and flag change only when the likes flow emits.
    fun toggleProductLike() {
        viewModelScope.launch {
            val productLikeItem =
                productHeadItemsState.value.filterIsInstance<DukaanProductHeadItem>().firstOrNull()
                    ?: return@launch
            setProductLiked(productId, !productLikeItem.isLikedByUser)
        }
    }

    // Cancels the shops and likes work and any earlier load first, so results from an older run
    // cannot reach the state flows. It then clears the head, description and shops lists so the UI
    // shows the loading state.
    private fun loadProductDetails(
    ) {
        loadShopsJob?.cancel()
        observeProductLikesJob?.cancel()
        loadProductDetailsJob?.cancel()
        loadProductDetailsJob = viewModelScope.launch {
            productState.emit(Loading())
            productHeadItemsState.emit(emptyList())
            productDescriptionItemsState.emit(emptyList())
            shopsState.emit(emptyList())
            // The product request runs in parallel with the possible wait for a location. The
            // explicit invoke calls the use case property rather than this class's getProduct
            // method.
            val loadProductAsync = async { getProduct.invoke(productId) }
            val location = locationStorage.location
            // With no stored location, the UI is asked for one and this coroutine suspends until a
            // callback publishes a result. For example, onLocationPermissionRequired(true) yields
            // PermissionRequired(true), and the shops section then shows the permission item.
            val locationRequestState = if (location == null) {
                requestLocationState.emit(true)
                requestLocationResultState.filterNotNull().first()
            } else {
                LocationPresent
            }
            val loadNearbyShopsAsync = async {
                // Storage is read again because onLocationUpdated may have stored a location while
                // this coroutine was waiting.
                val shopsLocation = location ?: locationStorage.location
                // Shops are fetched only when a location is both reported and present. Otherwise a
                // FATAL failure stands in, and it is ignored below when the state is
                // service-required or permission-required.
                if (locationRequestState == LocationPresent && shopsLocation != null) {
                    getNearbyShops(shopsLocation)
                } else {
                    Failure(FailureType.FATAL)
                }
            }
            // Both results are awaited before anything is rendered. The product is awaited first
            // because a product failure ends the load and the shops result is then dropped.
            val productResource = loadProductAsync.await()
            val shopsResource = loadNearbyShopsAsync.await()
            // Treating Loading as impossible means these use cases return only Success or Failure.
            if (productResource is Loading) throw IllegalStateException("Loading not expected here.")
            // On failure, only productState carries the error. The head, description and shops
            // lists stay empty from the reset above.
            if (productResource is Failure) {
                productState.emit(productResource)
                return@launch
            }
            productResource as Success
            val product = productResource.data


            // The videos come grouped by type. Marketing videos feed the media header, and
            // educational videos go into the description carousel. A missing type counts as an
            // empty list.
            val headerVideos = getProductVideos(productId)
            val educationalDukaanVideos =
                headerVideos[DukaanProductVideoType.EDUCATIONAL] ?: emptyList()
            val marketingDukaanVideos = headerVideos[DukaanProductVideoType.MARKETING] ?: emptyList()
            val headerVideosItems = mapHeaderVideos(marketingDukaanVideos)

            // Builds either the property description or the plant-protection description. A
            // failure here ends the load the same way a product failure does.
            val productDescriptionResource = loadProductDescription(
                educationalDukaanVideos = educationalDukaanVideos,
                product = product
            )

            if (productDescriptionResource is Loading) throw IllegalStateException("Loading not expected here.")
            if (productDescriptionResource is Failure) {
                productState.emit(productDescriptionResource)
                return@launch
            }
            productDescriptionResource as Success

            val productDescriptionItems: List<DukaanProductItem> = productDescriptionResource.data

            // When there is no location, the head shows zero nearby shops and the shops section
            // asks for the service or the permission instead.
            if (locationRequestState == LocationServiceRequired || locationRequestState is PermissionRequired) {
                showProductDetails(
                    product = product,
                    productDescription = productDescriptionItems,
                    inStockShopsCount = 0
                )
                showLocationRequired(locationRequestState)
            } else {
                if (shopsResource is Loading) throw IllegalStateException("Loading not expected here.")
                if (shopsResource is Failure) {
                    showProductDetails(
                        product = product,
                        productDescription = productDescriptionItems,
                        inStockShopsCount = 0
                    )
                    showShopsContentError(shopsResource.failureType)
                } else {
                    shopsResource as Success
                    val shops = shopsResource.data
                    // Counts only shops that have an in-stock date. For example, 5 shops where 2
                    // have a date give a head count of 2.
                    val inStockShopsCount =
                        shops.count { it.shop.productInStockDate != null }
                    showProductDetails(
                        product = product,
                        productDescription = productDescriptionItems,
                        inStockShopsCount = inStockShopsCount
                    )
                    showShopsContent(shops, product)
                }
            }

            // Success is emitted only after the head, description and shops sections are set. That
            // makes a Success value the precondition that getProduct() and the location callbacks
            // check.
            productState.emit(
                Success(
                    ProductUiState(
                        dukaanProduct = product,
                        productImageItem = DukaanProductDetailsMediaHeadView.ProductImageItem(
                            hdUri = product.imageUrl?.let { Uri.parse(it) },
                            sdUri = product.imageThumbnailUrl?.let { Uri.parse(it) }
                        ),
                        headerVideoItems = headerVideosItems
                    )
                )
            )

            // Likes are observed, the boarding is shown and the recently-viewed mark is written
            // only after a successful load. Any earlier return skips all three.
            observeProductLikes()
            if (showProductLikeButtonBoarding) {
                productLikeButtonBoardingState.emit(true)
            }
            setDukaanProductRecentlyViewed(productId)
        }
    }

    // Requires a loaded product and a stored location, and checkNotNull throws otherwise. A
    // previous shops load is cancelled, so only the latest result is shown.
    private fun loadShopsContent(
    ) {
        loadShopsJob?.cancel()
        loadShopsJob = viewModelScope.launch {
            val product = getProduct()
            showShopsContentLoading()
            val location = checkNotNull(locationStorage.location) {
                "Location must not be null."
            }

            val shopsResource = getNearbyShops(location)
            if (shopsResource is Loading) throw IllegalStateException("Loading not expected here.")
            if (shopsResource is Failure) {
                showShopsContentError(shopsResource.failureType)
            } else {
                shopsResource as Success
                showShopsContent(shopsResource.data, product)
            }
        }
    }

    // Copies a failure into a new Failure with the same failure type and returns a Success
    // unchanged. Loading is rejected as for the other one-shot calls.
    private suspend fun getNearbyShops(location: Location): Resource<List<DukaanShopAndDistance>> {
        return when (val result =
            getShopsNearby(location.latitude, location.longitude, productId)) {
            is Failure -> Failure(result.failureType)
            is Loading -> throw IllegalStateException("Loading not expected here.")
            is Success -> result
        }
    }

    // Emits the shop list, then the join-partner item. Analytics receive only the shop rows,
    // without header or request items.
    private suspend fun showShopsContent(
        shopsAndDistance: List<DukaanShopAndDistance>,
        product: DukaanProduct,
    ) {
        val shopItems: List<DukaanProductItem> = buildShopsContent(shopsAndDistance, product)
        this.shopsState.emit(shopItems)
        showJoinPartnerItem()
        trackShopsIfNeeded(shopItems.filterIsInstance<DukaanProductShopItem>())
    }

    // Emits from its own coroutine, so the location list may land after the caller's next steps.
    // Callers only ever pass the service or permission state, and LocationPresent would throw.
    private fun showLocationRequired(requireLocationState: LocationRequestState) {
        viewModelScope.launch {
            val shopsHeadItem = DukaanProductNearbyShopsHeadItem(false)
            val locationContentItem = when (requireLocationState) {
                LocationPresent -> throw IllegalStateException(
                    "Unable to handle: $requireLocationState"
                )

                LocationServiceRequired -> DukaanProductLocationServiceItem
                is PermissionRequired -> DukaanProductLocationPermissionItem(
                    requireLocationState.isPermanentDenied
                )
            }
            this@DukaanProductDetailsViewModel.shopsState.emit(
                listOf(shopsHeadItem, locationContentItem)
            )
        }
    }

    // The head list always holds exactly one item. Its like data comes from the product and is
    // later kept current by observeProductLikes.
    private suspend fun showProductDetails(
        product: DukaanProduct,
        productDescription: List<DukaanProductItem>,
        inStockShopsCount: Int
    ) {
        val productDetails = mutableListOf<DukaanProductItem>()
        val headItem = DukaanProductHeadItem(
            productName = product.name,
            productNameLocalized = product.localizedName,
            productCompany = product.companyName,
            shopsNearbyCount = inStockShopsCount,
            category = product.category,
            likeCount = product.likeCount,
            isLikedByUser = product.isLiked
        )
        productDetails.add(headItem)
        this.productHeadItemsState.emit(productDetails)
        this.productDescriptionItemsState.emit(productDescription)
    }

    // Products without plant-protection data get a properties item, only if there are properties,
    // and a videos item, only if there are videos. Only the properties lookup can fail.
    // Plant-protection products cannot fail here and also decide showInlinePPP.
    private suspend fun loadProductDescription(
        educationalDukaanVideos: List<YoutubeVideo.DukaanProductDetailsVideo>,
        product: DukaanProduct
    ): Resource<List<DukaanProductItem>> {
        val carouselVideoItems =
            DukaanPromotedProductCarouselItem.Factory.createItems(educationalDukaanVideos)
        val dukaanPPP = getPlantProtectionProduct(productId)
        if (dukaanPPP == null) {
            val properties = when (val result = getDukaanProductProperties(productId)) {
                is Loading -> throw IllegalStateException("Loading not expected here.")
                is Failure -> return result
                is Success -> result.data
            }
            val productDescriptionItems: MutableList<DukaanProductItem> = mutableListOf()
            if (properties.isNotEmpty()) {
                productDescriptionItems.add(
                    DukaanProductDescriptionItem(
                        properties = properties,
                        isQualityChecked = product.isQualityChecked
                    )
                )
            }
            if (carouselVideoItems.isNotEmpty()) {
                productDescriptionItems.add(DukaanProductVideosItem(carouselVideoItems))
            }
            return Success(productDescriptionItems)
        } else {
            // The test must be assigned before its variant is read. showInlinePPP must be set
            // before createPlantProtectionDescription runs, because that method reads it.
            dosageCalculatorAbTest.assignAbTestIfNeeded(analyticsService::onAbTestAssigned)
            showInlinePPP = dosageCalculatorAbTest.showPPPInDukaanProductDetails()
            if (showInlinePPP) {
                plantProtectionProductState.emit(Pair(dukaanPPP, product))
            }
            val pppDescription = createPlantProtectionDescription(
                plantProtectionProduct = dukaanPPP,
                isQualityChecked = product.isQualityChecked,
                educationalVideos = carouselVideoItems,
            )
            return Success(pppDescription)
        }
    }

    // Builds the items in a fixed order: instructions, when not shown inline; target-crop head and
    // rows; a show-more button when there are more than four crops; the quality-checked badge;
    // educational videos.
    private suspend fun createPlantProtectionDescription(
        plantProtectionProduct: PlantProtectionProduct,
        isQualityChecked: Boolean,
        educationalVideos: List<DukaanPromotedProductCarouselItem>,
    ): List<DukaanProductItem> {
        val productDescriptionItems: MutableList<DukaanProductItem> = mutableListOf()

        if (!showInlinePPP) {
            // When the screen was opened for a crop and pathogen, the instructions item gets that
            // crop, pathogen id and control method as its target.
            val descriptionItem = if (arguments is PlantProtectionProductDetailsArguments) {
                DukaanProductPlantProtectionInstructionsItem(
                    product = plantProtectionProduct,
                    targetCrop = arguments.crop,
                    targetPathogenId = arguments.pathogenId,
                    controlMethod = arguments.controlMethod
                )
            } else {
                DukaanProductPlantProtectionInstructionsItem(
                    product = plantProtectionProduct
                )
            }
            productDescriptionItems.add(descriptionItem)
        }
        val cropTargetPathogenNames = getTargetCropPathogenNames(
            cropTargetPathogenIds = plantProtectionProduct.targetCropPathogens
        )
        val targetCropItems = createProductTargetCropItems(cropTargetPathogenNames)
        if (targetCropItems.isNotEmpty()) {
            productDescriptionItems.add(DukaanProductPlantProtectionCropTargetHeadItem)
            productDescriptionItems.addAll(targetCropItems)
            // The threshold of four matches the truncation in createProductTargetCropItems. For
            // example, six crops while collapsed give four rows plus this button.
            if (cropTargetPathogenNames.size > 4) {
                val targetSectionExpandableButton =
                    DukaanProductCropTargetSectionShowMoreButtonItem(
                        isCropTargetSectionExpanded = isCropTargetSectionExpanded,
                        targetCropPathogenNames = cropTargetPathogenNames
                    )
                productDescriptionItems.add(targetSectionExpandableButton)
            }
        }
        if (isQualityChecked) {
            productDescriptionItems.add(DukaanProductQualityCheckedItem)
        }
        if (educationalVideos.isNotEmpty()) {
            productDescriptionItems.add(DukaanProductVideosItem(educationalVideos))
        }
        return productDescriptionItems
    }

    // Fetches names for all distinct pathogen ids in one call. For each crop it keeps only ids
    // that have a non-blank name and drops crops left with none. For example, a crop with ids 1
    // and 2 where only 1 has a name keeps just 1 mapped to its name.
    private suspend fun getTargetCropPathogenNames(cropTargetPathogenIds: Map<Crop, List<Int>>): List<Pair<Crop, Map<Int, String>>> {
        val pathogenNames = getPathogenNames(cropTargetPathogenIds.values.flatten().toSet())
        return cropTargetPathogenIds.mapNotNull { (crop, pathogenIds) ->
            pathogenIds
                .associateWith { pathogenNames[it].orEmpty() }
                .filterValues { it.isNotBlank() }
                .takeIf { it.isNotEmpty() }
                ?.let { crop to it }
        }
    }

    // Only records the change. The rows' isExpanded values take effect the next time
    // createProductTargetCropItems runs, for example on a section toggle or a reload.
    internal fun onExpandCropTarget(
        crop: Crop,
        isExpanded: Boolean
    ) {
        viewModelScope.launch {
            expandedTargetCrops = if (isExpanded) expandedTargetCrops + crop else expandedTargetCrops - crop
        }
    }

    // Empty input gives a header plus a no-shops item. If every shop is in stock, an in-stock
    // header and the rows follow. Otherwise the result is an optional in-stock block, then a
    // request item, then the out-of-stock rows.
    private suspend fun buildShopsContent(
        shopsAndDistance: List<DukaanShopAndDistance>,
        product: DukaanProduct,
    ): List<DukaanProductItem> {
        if (shopsAndDistance.isEmpty()) {
            return listOf(
                DukaanProductNearbyShopsHeadItem(false),
                DukaanProductNoShopsAvailableItem
            )
        }
        val inStockShops = shopsAndDistance.filter { it.shop.productInStockDate != null }
        val notInStockShops = shopsAndDistance.filter { it.shop.productInStockDate == null }
        val shopItems = mutableListOf<DukaanProductItem>()
        if (notInStockShops.isEmpty()) {
            addInStockShopItems(shopItems, inStockShops, product)
            return shopItems
        } else {
            // The text A/B test is assigned only when at least one shop lacks stock, so only then
            // is its variant read for the request item.
            dukaanProductDetailsShopsContentTextAbTest.assignAbTestIfNeeded(analyticsService::onAbTestAssigned)
            // Reads the open request just once here. observeProductRequest handles a request
            // submitted later.
            val hasOpenRequest = getOpenProductRequest(productId).first() != null
            val hasInStockShops = inStockShops.isNotEmpty()

            // The more-shops option is offered only when no shop has the product in stock.
            if (hasInStockShops) {
                addInStockShopItems(shopItems, inStockShops, product)
            }
            addNotInStockShopItems(
                shopsItems = shopItems,
                notInStockShops = notInStockShops,
                isRequestSubmitted = hasOpenRequest,
                showMoreShopButton = !hasInStockShops,
                product = product
            )
            if (!hasOpenRequest) {
                observeProductRequest()
            }

            return shopItems
        }
    }

    // Flips the flag, updates the button item, removes every crop row, and inserts the rows
    // rebuilt for the new state right after the crop head. indexOfFirst returns -1 without a head,
    // which would insert at index 0.
    internal fun onToggleCropTargetSection(targetCropPathogenNames: List<Pair<Crop, Map<Int, String>>>) {
        viewModelScope.launch {
            isCropTargetSectionExpanded = !isCropTargetSectionExpanded
            val newList = productDescriptionItemsState.value.map {
                if (it is DukaanProductCropTargetSectionShowMoreButtonItem) {
                    it.copy(isCropTargetSectionExpanded = isCropTargetSectionExpanded)
                } else {
                    it
                }
            }.toMutableList()
            newList.removeAll { it is DukaanProductPlantProtectionCropTargetItem }
            val previousCropsIndex =
                newList.indexOfFirst { it is DukaanProductPlantProtectionCropTargetHeadItem }
            newList.addAll(
                previousCropsIndex + 1,
                createProductTargetCropItems(targetCropPathogenNames)
            )
            productDescriptionItemsState.emit(newList)

        }
    }

    // Collects until an open request appears. It then marks the request items as sent and cancels
    // its own coroutine, so later emissions are ignored.
    private fun observeProductRequest() {
        observeProductRequestJob?.cancel()
        observeProductRequestJob = viewModelScope.launch {
            getOpenProductRequest(productId).collect { openRequest ->
                // Once a request exists, mark it as submitted and stop observing.
                if (openRequest != null) {
                    shopsState.emit(shopsState.value.map {
                        if (it is DukaanProductRequestItem) it.copy(isRequestSent = true) else it
                    })
                    this.cancel()
                }
            }
        }
    }

    // collectLatest drops the handling of an older emission when a newer one arrives. The flow was
    // asked for this product only, so the first like is this product's, and an empty list leaves
    // the head unchanged.
    private fun observeProductLikes() {
        observeProductLikesJob?.cancel()
        observeProductLikesJob = viewModelScope.launch {
            productLikesState.collectLatest { productLikes ->
                val productLike = productLikes.firstOrNull() ?: return@collectLatest
                productHeadItemsState.emit(productHeadItemsState.value.map {
                    if (it is DukaanProductHeadItem) {
                        it.copy(likeCount = productLike.likesCount, isLikedByUser = productLike.likedByUser)
                    } else {
                        it
                    }
                })
            }
        }
    }

    // The header is built with true here. Elsewhere the header uses false for the no-shops, error,
    // loading and location lists.
    private fun addInStockShopItems(
        shopsItems: MutableList<DukaanProductItem>,
        inStockShops: List<DukaanShopAndDistance>,
        product: DukaanProduct
    ) {
        shopsItems.add(DukaanProductNearbyShopsHeadItem(true))
        addShopItems(shopsItems, inStockShops, product, isInStock = true)
    }

    private fun addNotInStockShopItems(
        shopsItems: MutableList<DukaanProductItem>,
        notInStockShops: List<DukaanShopAndDistance>,
        isRequestSubmitted: Boolean,
        showMoreShopButton: Boolean,
        product: DukaanProduct
    ) {
        // The arguments are positional. showMoreShopButton fills two parameters, and the variant
        // comes from the text A/B test assigned in buildShopsContent.
        shopsItems.add(
            DukaanProductRequestItem(
                isRequestSubmitted,
                showMoreShopButton,
                showMoreShopButton,
                72,
                dukaanProductDetailsShopsContentTextAbTest.uiVariant
            )
        )
        addShopItems(shopsItems, notInStockShops, product, isInStock = false)
    }

    private fun addShopItems(
        shopsItems: MutableList<DukaanProductItem>,
        shops: List<DukaanShopAndDistance>,
        product: DukaanProduct,
        isInStock: Boolean
    ) {
        shopsItems.addAll(shops.map { mapShop(it, product, isInStock) })
    }

    // Replaces the whole shops list with a header and an error item that carries the failure type,
    // which the UI can use to show a matching message.
    private suspend fun showShopsContentError(
        failureType: FailureType
    ) {
        val shopItems = listOf(
            DukaanProductNearbyShopsHeadItem(false),
            DukaanProductShopsLoadErrorItem(failureType)
        )
        shopsState.emit(shopItems)
    }

    private suspend fun showShopsContentLoading() {
        val shopList = listOf(
            DukaanProductNearbyShopsHeadItem(false),
            DukaanProductShopsLoadingItem
        )
        this.shopsState.emit(shopList)
    }

    // The list equals the previous one, and StateFlow skips equal values, so repeated shop loads
    // do not notify observers again.
    private fun showJoinPartnerItem() {
        viewModelScope.launch {
            this@DukaanProductDetailsViewModel.joinPartnerItemStateFlow.emit(
                listOf(DukaanProductJoinPartnerItem)
            )
        }
    }

    // Shops without stock are never marked as newly added, even if they have a stock date.
    private fun mapShop(
        shopAndDistance: DukaanShopAndDistance,
        product: DukaanProduct,
        isInStock: Boolean
    ): DukaanProductShopItem {
        return DukaanProductShopItem(
            shopAndDistance,
            product,
            isInStock,
            isInStock && isProductNewlyAddedToStock(shopAndDistance.shop)
        )
    }

    // Drops each video whose URL gives no YouTube id and logs an error instead of failing the
    // whole header.
    private fun mapHeaderVideos(it: List<YoutubeVideo.DukaanProductDetailsVideo>): List<DukaanProductDetailsMediaHeadView.VideoItem> {
        return it.mapNotNull { dukaanProductVideo ->
            val videoId = YoutubeVideoLinkHelper.getVideoId(dukaanProductVideo.url)
            if (videoId == null) {
                Timber.e(IllegalArgumentException("Unable to parse video id from url: ${dukaanProductVideo.url}"))
                null
            } else {
                DukaanProductDetailsMediaHeadView.VideoItem(
                    dukaanProductDetailsVideo = dukaanProductVideo,
                    videoId = videoId
                )
            }
        }
    }

    // sortedByDescending on the boolean puts the crop the user came from first and keeps the
    // others in order, since the sort is stable. For example, with six crops where that crop is
    // fifth and the section collapsed, it moves to the front and the first four are shown.
    private fun createProductTargetCropItems(targetCropPathogenNames: List<Pair<Crop, Map<Int, String>>>): List<DukaanProductPlantProtectionCropTargetItem> {
        val previouslySelectedCrop = (arguments as? PlantProtectionProductDetailsArguments)?.crop
        // The crop the user came from is listed first.
        val sortedTargetCropPathogenNames = targetCropPathogenNames.sortedByDescending { (crop, _) ->
            crop == previouslySelectedCrop
        }
        return if (isCropTargetSectionExpanded || sortedTargetCropPathogenNames.size <= 4) {
            sortedTargetCropPathogenNames
        } else {
            sortedTargetCropPathogenNames.take(4)
        }.map { (crop, pathogenNames) ->
            DukaanProductPlantProtectionCropTargetItem(
                crop = crop,
                targetPathogens = pathogenNames,
                isExpanded = expandedTargetCrops.contains(crop)
            )
        }
    }

    // Distance is converted from kilometres to whole metres. For example, 2.5 km becomes 2500 and
    // 1.2345 km becomes 1234 after truncation. A null distance stays null.
    private fun trackShopsIfNeeded(shops: List<DukaanProductShopItem>) {
        if (!isShopsContentTracked) {
            isShopsContentTracked = true
            analyticsService.onDukaanProductShowShops(shops.map {
                AnalyticsService.ShopECommerceItem(
                    shopId = it.shopDetails.shop.id,
                    shopName = it.shopDetails.shop.name,
                    shopDistanceInMeters = it.shopDetails.distanceInKm?.times(1000)?.toLong()
                )
            })
        }
    }

    // Compares the current time with the stock date's millisecond value. A shop stocked 30 days
    // ago counts as newly added, one stocked 100 days ago does not, and a missing date gives
    // false.
    private fun isProductNewlyAddedToStock(shop: DukaanShop): Boolean {
        val productInStockDate = shop.productInStockDate ?: return false
        return System.currentTimeMillis() - productInStockDate.time < NEWLY_ADDED_TO_STOCK_AGE
    }

    companion object {
        private val NEWLY_ADDED_TO_STOCK_AGE = TimeUnit.DAYS.toMillis(90)
    }

    // Outcomes of asking for a location. The when in showLocationRequired must handle all three.
    private sealed interface LocationRequestState

    private data object LocationPresent : LocationRequestState

    private data object LocationServiceRequired : LocationRequestState

    private data class PermissionRequired(val isPermanentDenied: Boolean) : LocationRequestState
}

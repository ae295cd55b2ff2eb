/*
 * Loads one partner shop for the shop screen and exposes it as LiveData. loadShop reads the stored
 * location, then fetches the shop details and its per-category products in parallel. It publishes
 * the details, a flat list of UI items and a combined state of shop plus a flag for whether any
 * products exist. Once products are shown, one coroutine per category watches product likes and
 * patches that category's row in the shared products flow. These like jobs are kept in a map and
 * cancelled at each reload.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanHomeSection
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import com.lanrotro.plantix.domain.dukaan.usecase.GetDukaanHomeSectionsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductLikesUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopProductsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopUseCase
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.partner_dukaan.model.DukaanShopDetailsNavButtonItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanShopItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanShopProductCategoryHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanShopProductsRowItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@HiltViewModel
internal class DukaanShopViewModel @Inject constructor(
    private val getShopDetails: GetShopUseCase,
    private val getShopShopProducts: GetShopProductsUseCase,
    private val getProductLikes: GetProductLikesUseCase,
    private val getDukaanHomeSections: GetDukaanHomeSectionsUseCase,
    private val locationStorage: LocationStorage,
    private val userSettingsRepository: UserSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Navigation must put a ShopArguments under this key; without it the ViewModel fails as soon
     * as it is created.
     */
    private val arguments: ShopArguments = savedStateHandle["shopArguments"]
        ?: throw IllegalStateException("No arguments set")
    /**
     * Assigned only after a successful shop fetch, so reading it before the first Success throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var shop: DukaanShop
        private set
    val shopId = arguments.shopId
    /**
     * Starts at the screen requested in the arguments; callers can change it afterwards.
     */
    internal var currentScreen: DukaanShopScreen = arguments.targetScreen
    /**
     * Stored here for callers to read back; nothing in this class reads or writes it.
     */
    internal var lastProductsScrollState: Parcelable? = null

    val shopServiceDiscount = 10
    /**
     * Loading until the first fetch ends; the Boolean in the pair is true when at least one
     * category returned products.
     */
    private val _shopData =
        MutableStateFlow<Resource<Pair<DukaanShopAndDistance, Boolean>>>(Loading())
    /**
     * distinctUntilChanged keeps observers from being notified again when an equal resource is
     * emitted.
     */
    internal val shopData: LiveData<Resource<Pair<DukaanShopAndDistance, Boolean>>> =
        _shopData.asLiveData(viewModelScope.coroutineContext).distinctUntilChanged()
    private val _shopDetails = MutableStateFlow<DukaanShopAndDistance?>(null)
    /**
     * The StateFlow starts at null, and filterNotNull keeps that placeholder from reaching
     * observers.
     */
    internal val shopDetails: LiveData<DukaanShopAndDistance> =
        _shopDetails.filterNotNull().asLiveData(viewModelScope.coroutineContext)
    private val _products =
        MutableStateFlow<List<DukaanShopItem>?>(null)
    /**
     * Also written by the like observers, which rebuild the list from its current value.
     */
    internal val products: LiveData<List<DukaanShopItem>> =
        _products.filterNotNull().asLiveData(viewModelScope.coroutineContext)

    /**
     * Held so a new loadShop call can cancel a load that is still running.
     */
    private var loadShopJob: Job? = null
    /**
     * Location used by the last load that got past the early-return check; it is compared on the
     * next call.
     */
    private var lastLatLng: LatLng? = null
    /**
     * Keyed by category, so a category has at most one like observer at a time.
     */
    private var observeProductLikesCategoryRowJobs = mutableMapOf<DukaanProductCategory, Job>()

    internal fun retry() {
        loadShop(forceLoad = true)
    }

    /**
     * Requires a stored location; if it is null, requireNotNull throws inside the launched
     * coroutine.
     */
    internal fun loadShop(forceLoad: Boolean = false) {
        loadShopJob?.cancel()
        loadShopJob = viewModelScope.launch {
            val userLatLng: LatLng = requireNotNull(locationStorage.location).let { location ->
                LatLng(location.latitude, location.longitude)
            }

            // Unless forced, a reload is skipped when the stored location has not changed since
            // the last finished load; retry() passes forceLoad so the fetch is repeated after a failure.
            if (!forceLoad && userLatLng == lastLatLng && _shopData.value !is Loading) {
                return@launch
            }
            lastLatLng = userLatLng
            // Like observers from a previous load are stopped before the products list is rebuilt.
            observeProductLikesCategoryRowJobs.forEach { (_, value) -> value.cancel() }
            observeProductLikesCategoryRowJobs.clear()
            _shopData.emit(Loading())

            // Sections are fetched first because the product request needs the categories derived
            // from them.
            val sections = getDukaanHomeSections()
            // The shop and product requests run at the same time, and both are awaited before
            // either result is used.
            val shopResourceAsync = async {
                getShopDetails.invoke(shopId, userLatLng.latitude, userLatLng.longitude)
            }
            val productsResourceAsync = async {
                getShopShopProducts.invoke(shopId, sections.getDukaanCategoriesFromSections(), 7)
            }
            val mapResource = shopResourceAsync.await()
            val productsResource = productsResourceAsync.await()

            // A failed shop fetch is published as is and ends the load, so no details or products
            // are emitted.
            when (mapResource) {
                is Loading -> throw IllegalStateException("Loading not expected here.")
                is Failure -> {
                    _shopData.emit(mapResource)
                    return@launch
                }
                is Success -> {
                    shop = mapResource.data.shop
                }
            }

            val productsMap = when (productsResource) {
                is Loading -> throw IllegalStateException("Loading not expected here.")
                is Failure -> emptyMap()
                is Success -> productsResource.data
            }

            // For example, {SEEDS: [], PESTICIDES: [p1]} gives true, while an empty map or only
            // empty lists gives false.
            val hasSubscribedPartnerData = productsMap.flatMap { it.value }.isNotEmpty()

            _shopDetails.emit(mapResource.data)

            if (hasSubscribedPartnerData) {
                _products.emit(buildProductItemList(productsMap))
                observeProductLikes(productsMap)
            }
            _shopData.emit(Success(mapResource.data to hasSubscribedPartnerData))
        }
    }

    /**
     * Only the first six products of each category are watched, which matches the six shown in
     * each row by buildProductItemList.
     */
    private fun observeProductLikes(map: Map<DukaanProductCategory, List<DukaanProduct>>) {
        observeProductLikesCategoryRowJobs.forEach { (_, value) -> value.cancel() }
        observeProductLikesCategoryRowJobs.clear()
        map.forEach { (category, products) ->
            val productIds = products.take(6).map { dukaanEntity ->
                dukaanEntity.id
            }
            observeProductLikesInCategoryRow(category, productIds)
        }
    }

    private fun observeProductLikesInCategoryRow(
        category: DukaanProductCategory,
        productIds: List<String>,
    ) {
        observeProductLikesCategoryRowJobs[category] = viewModelScope.launch {
            // collectLatest drops work on an older like list when a newer one arrives. Each
            // emission replaces only the row whose category matches and leaves other items
            // unchanged.
            getProductLikes.invoke(productIds).collectLatest { likes ->
                val currentItems = _products.value
                _products.emit(
                    currentItems?.map { item ->
                        if (item is DukaanShopProductsRowItem && item.category == category) {
                            item.copy(
                                productRowItems = item.productRowItems.map { newProductRowItem ->
                                    val newItem =
                                        newProductRowItem
                                    // Products that have no matching like entry keep their
                                    // previous count and liked state.
                                    val like = likes.firstOrNull { like ->
                                        like.productId == newItem.product.id
                                    }
                                    if (like != null) {
                                        newItem.copy(
                                            likeCount = like.likesCount,
                                            isLikedByUser = like.likedByUser
                                        )
                                    } else newItem
                                }
                            )
                        } else item
                    })
            }
        }
    }


    /**
     * Produces, for each non-empty category in the map's order, a head item and a row of up to six
     * products. The shop-details navigation item always comes last.
     */
    fun buildProductItemList(map: Map<DukaanProductCategory, List<DukaanProduct>>): List<DukaanShopItem> {
        val list = mutableListOf<DukaanShopItem>()
        list.addAll(map.flatMap { (category, products) ->
            val head = products.takeIf { it.isEmpty() }?.run { return@run listOf<DukaanShopItem>() }
                ?: run {
                    // For example, 4 products: the head gets a view-all button (4 > 2), the row
                    // shows all 4, and the row's showViewAll is false (4 is not > 6). 7 products:
                    // both flags are true and the row shows 6.
                    val hasLotsOfProducts = products.size > 2
                    val hasEnoughToScroll = products.size > 6
                    listOf(
                        DukaanShopProductCategoryHeadItem(
                            category = category,
                            shopId = shopId,
                            showViewAllButton = hasLotsOfProducts
                        ),
                        DukaanShopProductsRowItem(
                            productRowItems = products.take(6)
                                .map { dukaanProduct -> DukaanProductUiItem(product = dukaanProduct) },
                            showViewAll = hasEnoughToScroll,
                            category = category,
                            shopId = shopId,
                        )
                    )
                }
            head
        })
        // Added even when the map yields no category items. In that case the list holds only this
        // item.
        list.add(DukaanShopDetailsNavButtonItem)
        return list
    }

    /**
     * Read from the settings repository on every access rather than cached.
     */
    internal val userLangIso: String get() = userSettingsRepository.language
    /**
     * Passes the stored user country to LanguageHelper.isCountryInSouthAsia.
     */
    internal fun isUserInSouthAsianCountry(): Boolean {
        return LanguageHelper.isCountryInSouthAsia(userSettingsRepository.country)
    }

    /**
     * Converts home sections to product categories for the product request. The shop-listing
     * sections have no category and are dropped, so the result keeps the section order without
     * them.
     */
    private fun List<DukaanHomeSection>.getDukaanCategoriesFromSections(): List<DukaanProductCategory> {
        return mapNotNull { section ->
            when (section) {
                DukaanHomeSection.PESTICIDES -> DukaanProductCategory.PESTICIDES
                DukaanHomeSection.SEEDS -> DukaanProductCategory.SEEDS
                DukaanHomeSection.HERBICIDES -> DukaanProductCategory.HERBICIDES
                DukaanHomeSection.PGRS -> DukaanProductCategory.PGRS
                DukaanHomeSection.EQUIPMENT -> DukaanProductCategory.EQUIPMENT
                DukaanHomeSection.MISCELLANEOUS_PRODUCTS -> DukaanProductCategory.MISCELLANEOUS
                DukaanHomeSection.FERTILIZERS -> DukaanProductCategory.FERTILIZERS
                DukaanHomeSection.ALL_SHOPS_CARD -> null
                DukaanHomeSection.SHOPS -> null
            }
        }
    }

    companion object

}

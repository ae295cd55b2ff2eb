/*
 * Builds the shop home list for DukaanHomeFragment as a Resource flow. loadHome reads the stored
 * location and fetches the section order. It then loads the nearby products of the category
 * sections and the nearby shops in parallel, turns both results into items with buildItems, and
 * emits them. After that, observeProductLikes keeps patching like counts into the emitted product
 * rows. loadHome and showLocationRequired share loadJob and likesJob, and each cancels both before
 * replacing the list, so an older load or likes stream cannot overwrite a newer state.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanHomeSection
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductSoldNearby
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import com.lanrotro.plantix.domain.dukaan.usecase.GetDukaanHomeSectionsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductCategoriesNearbyUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductLikesUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopsNearbyUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeBrowseShopsItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeErrorItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeJoinPartnerItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeLocationPermissionItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeLocationServiceItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeProductCategoryHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeProductEmptyCategoryItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeProductLoadErrorItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeProductsRowItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeQualityCheckedBannerItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeShopsRowHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeShopsRowItem
import com.lanrotro.plantix.partner_dukaan.ui.DukaanShopRowItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The shop home: the sections the remote config names ("dukaan_home_sections"), in its order, filled
 * with the shops and the products of each category sold near the stored location.
 */
@HiltViewModel
internal class DukaanHomeViewModel @Inject constructor(
    private val getDukaanHomeSections: GetDukaanHomeSectionsUseCase,
    private val getProductCategoriesNearby: GetProductCategoriesNearbyUseCase,
    private val getShopsNearby: GetShopsNearbyUseCase,
    private val getProductLikes: GetProductLikesUseCase,
    private val locationStorage: LocationStorage,
    private val userSettingsRepository: UserSettingsRepository,
    private val appSettings: AppSettings,
) : ViewModel() {

    /**
     * Starts at Loading, so the first observation shows the spinner before any load has run.
     */
    private val _homeItems = MutableStateFlow<Resource<List<DukaanHomeItem>>>(Loading())
    internal val homeItems: LiveData<Resource<List<DukaanHomeItem>>> =
        _homeItems.asLiveData(viewModelScope.coroutineContext)

    /**
     * The running home load; cancelled by each new load and by each request item shown.
     */
    private var loadJob: Job? = null
    /**
     * The running like-count stream for the current list; cancelled together with loadJob.
     */
    private var likesJob: Job? = null

    /**
     * Loads the sections; without a stored location the list asks for one instead.
     */
    internal fun loadHome() {
        val location = locationStorage.location
        // Without a stored location, no network call is made. The list becomes a single permission
        // item that is not marked permanently denied.
        if (location == null) {
            showLocationRequired(DukaanHomeLocationPermissionItem(isPermissionPermanentDenied = false))
            return
        }
        // Both jobs are cancelled first, so a slower earlier load or its likes stream cannot emit
        // over this one.
        loadJob?.cancel()
        likesJob?.cancel()
        loadJob = viewModelScope.launch {
            _homeItems.emit(Loading())
            val sections = getDukaanHomeSections()
            // Only category sections ask for products. For example, the sections [SHOPS, SEEDS,
            // ALL_SHOPS_CARD, PESTICIDES] give the categories [SEEDS, PESTICIDES].
            val categories = sections.mapNotNull { it.category }
            val productsAsync = async {
                if (categories.isEmpty()) {
                    Success(emptyMap())
                } else {
                    // Asks for MAX_ROW_PRODUCTS + 1 = 7 products per category. The row shows at
                    // most 6, and a seventh only tells buildItems that more exist (7 > 6), so the
                    // row gets its view-all flag.
                    getProductCategoriesNearby(location.latitude, location.longitude, categories, MAX_ROW_PRODUCTS + 1)
                }
            }
            val shopsAsync = async {
                // Both shop sections need the same shop list, so it is fetched when either one is
                // configured and skipped otherwise.
                if (DukaanHomeSection.SHOPS in sections || DukaanHomeSection.ALL_SHOPS_CARD in sections) {
                    getShopsNearby(location.latitude, location.longitude)
                } else {
                    Success(emptyList())
                }
            }
            val products = productsAsync.await()
            val shops = shopsAsync.await()
            // Only when both loads fail is the whole list replaced. A single failure still builds
            // the other sections. The error goes out as a Success holding one DukaanHomeErrorItem.
            if (products is Failure && shops is Failure) {
                // FATAL outranks RETRY.
                val failureType = if (products.failureType == FailureType.FATAL || shops.failureType == FailureType.FATAL) {
                    FailureType.FATAL
                } else {
                    FailureType.RETRY
                }
                _homeItems.emit(Success(listOf(DukaanHomeErrorItem(failureType))))
                return@launch
            }
            // A failed product load leaves this null, which buildItems turns into an error row. A
            // failed shop load becomes an empty list, so the shop sections are simply left out.
            val productsByCategory = (products as? Success)?.data
            val nearbyShops = (shops as? Success)?.data.orEmpty()
            // The settings flags are written only from successful loads. For example, categories
            // that all came back empty store false for products nearby.
            productsByCategory?.let { appSettings.setHasDukaanProductsNearby(it.values.any(List<*>::isNotEmpty)) }
            if (shops is Success) appSettings.setHasDukaanShopsNearby(nearbyShops.isNotEmpty())

            val items = buildItems(sections, productsByCategory, (products as? Failure)?.failureType, nearbyShops)
            _homeItems.emit(Success(items))
            // Started after the emit, because the likes stream patches whatever _homeItems holds
            // at the time.
            observeProductLikes(items)
        }
    }

    internal fun retry() = loadHome()

    internal fun onLocationPermissionRequired(isPermanentDenied: Boolean) {
        showLocationRequired(DukaanHomeLocationPermissionItem(isPermanentDenied))
    }

    internal fun onLocationServiceRequired() {
        showLocationRequired(DukaanHomeLocationServiceItem)
    }

    /**
     * The value is set directly, and both jobs are cancelled first, so a load still running cannot
     * replace the request item afterwards.
     */
    private fun showLocationRequired(item: DukaanHomeItem) {
        loadJob?.cancel()
        likesJob?.cancel()
        _homeItems.value = Success(listOf(item))
    }

    /**
     * One block a section: a shops head and row, a category head and products row (or its empty
     * callout), or the card to all shops. A failed product load shows one error row where the first
     * category would be.
     */
    internal fun buildItems(
        sections: List<DukaanHomeSection>,
        productsByCategory: Map<DukaanProductCategory, List<DukaanProductSoldNearby>>?,
        productsFailure: FailureType?,
        shops: List<DukaanShopAndDistance>,
    ): List<DukaanHomeItem> {
        val items = mutableListOf<DukaanHomeItem>()
        // The quality banner heads the list only when the user's country is India, ahead of every
        // configured section.
        if (LanguageHelper.isCountryIndia(userSettingsRepository.country)) {
            items.add(DukaanHomeQualityCheckedBannerItem)
        }
        // Makes sure a failed product load adds one error row in total, not one for each category
        // section.
        var productErrorShown = false
        sections.forEach { section ->
            val category = section.category
            when {
                // An empty shop list leaves the section out entirely, head included. For example,
                // 9 shops give a head with a view-all button and a row of the first 6.
                section == DukaanHomeSection.SHOPS -> if (shops.isNotEmpty()) {
                    val showViewAll = shops.size > MAX_ROW_SHOPS
                    items.add(DukaanHomeShopsRowHeadItem(showViewAllButton = showViewAll))
                    items.add(DukaanHomeShopsRowItem(shops.take(MAX_ROW_SHOPS).map(::DukaanShopRowItem), showViewAll))
                }

                section == DukaanHomeSection.ALL_SHOPS_CARD -> if (shops.isNotEmpty()) {
                    items.add(DukaanHomeBrowseShopsItem)
                }

                // The first category section takes the error row and later ones add nothing.
                // Without a given failure type, RETRY is used.
                category != null && productsByCategory == null -> if (!productErrorShown) {
                    productErrorShown = true
                    items.add(DukaanHomeProductLoadErrorItem(productsFailure ?: FailureType.RETRY))
                }

                category != null -> {
                    // A category missing from the map is treated like an empty one and gets the
                    // empty callout.
                    val products = productsByCategory?.get(category).orEmpty()
                    val showViewAll = products.size > MAX_ROW_PRODUCTS
                    // The head's view-all button shows whenever there are products, while the
                    // row's flag needs more than 6. For example, 4 products give a head button but
                    // no row flag, and 7 give both.
                    items.add(DukaanHomeProductCategoryHeadItem(category, showViewAllButton = products.isNotEmpty()))
                    if (products.isEmpty()) {
                        items.add(DukaanHomeProductEmptyCategoryItem(category))
                    } else {
                        items.add(
                            DukaanHomeProductsRowItem(
                                productRowItems = products.take(MAX_ROW_PRODUCTS).map { soldNearby ->
                                    DukaanProductUiItem(product = soldNearby.product, soldByShops = soldNearby.soldByShops)
                                },
                                showViewAll = showViewAll,
                                category = category,
                                isInitialBind = true,
                            )
                        )
                    }
                }
            }
        }
        // The partner invitation closes every built list, whatever the sections were.
        items.add(DukaanHomeJoinPartnerItem)
        return items
    }

    /**
     * Patches the like counts of the shown product rows while they are shown.
     */
    private fun observeProductLikes(items: List<DukaanHomeItem>) {
        // Collects the product ids of every row, across all categories, for one likes request.
        val productIds = items.filterIsInstance<DukaanHomeProductsRowItem>()
            .flatMap { row -> row.productRowItems.map { it.product.id } }
        // With no product rows, no likes stream is started. A previous likesJob has already been
        // cancelled by the caller's path.
        if (productIds.isEmpty()) return
        likesJob = viewModelScope.launch {
            // collectLatest drops the handling of an older likes emission when a newer one
            // arrives.
            getProductLikes(productIds).collectLatest { likes ->
                val current = (_homeItems.value as? Success)?.data ?: return@collectLatest
                _homeItems.emit(Success(current.map { item ->
                    if (item is DukaanHomeProductsRowItem) {
                        // Only product rows are copied, with isInitialBind false so the row can
                        // tell a like update from its first display. Products with no matching
                        // like entry keep their values.
                        item.copy(productRowItems = item.productRowItems.map { uiItem ->
                            val like = likes.firstOrNull { it.productId == uiItem.product.id }
                            if (like != null) {
                                uiItem.copy(likeCount = like.likesCount, isLikedByUser = like.likedByUser)
                            } else uiItem
                        }, isInitialBind = false)
                    } else item
                }))
            }
        }
    }

    /**
     * The when has no else branch, so each section enum entry must be listed here. Shop sections
     * map to null, which buildItems uses to tell them from category sections.
     */
    private val DukaanHomeSection.category: DukaanProductCategory?
        get() = when (this) {
            DukaanHomeSection.PESTICIDES -> DukaanProductCategory.PESTICIDES
            DukaanHomeSection.FERTILIZERS -> DukaanProductCategory.FERTILIZERS
            DukaanHomeSection.SEEDS -> DukaanProductCategory.SEEDS
            DukaanHomeSection.HERBICIDES -> DukaanProductCategory.HERBICIDES
            DukaanHomeSection.PGRS -> DukaanProductCategory.PGRS
            DukaanHomeSection.EQUIPMENT -> DukaanProductCategory.EQUIPMENT
            DukaanHomeSection.MISCELLANEOUS_PRODUCTS -> DukaanProductCategory.MISCELLANEOUS
            DukaanHomeSection.SHOPS, DukaanHomeSection.ALL_SHOPS_CARD -> null
        }

    companion object {
        /**
         * Limits on the items per row. The products limit also sets the request size in loadHome.
         */
        const val MAX_ROW_PRODUCTS = 6
        const val MAX_ROW_SHOPS = 6
    }
}

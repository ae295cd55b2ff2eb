/*
 * Provides one product category's nearby products to the UI as a paged LiveData stream, taking the
 * category from the saved-state arguments. Pages come from a Pager whose source is built from the
 * category and the stored location, and each item is wrapped into a category product item. That
 * wrapping takes the like count and liked flag from the like cache that observeProductLikes fills,
 * falling back to the paged product's own values. trackDukaanCategoryProductsShown shares nothing
 * with paging; it keeps its own set of ids so that each product is reported to analytics at most
 * once per ViewModel.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductLike
import com.lanrotro.plantix.domain.dukaan.DukaanProductSoldNearby
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductLikesUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductsInCategoryNearbyPageUseCase
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCategoryItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCategoryProductItem
import com.lanrotro.plantix.partner_dukaan.page_source.DukaanProductsNearbyPageSource
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class DukaanProductCategoryViewModel @Inject constructor(
    private val getProductsOfCategoryPage: GetProductsInCategoryNearbyPageUseCase,
    private val getProductLikes: GetProductLikesUseCase,
    private val locationStorage: LocationStorage,
    private val analyticsService: AnalyticsService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object {

        /**
         * The first load has the same size as a page, so the first request asks for 10 items, like
         * every later one.
         */
        private const val PAGE_SIZE = 10
        private const val INITIAL_LOAD_SIZE = PAGE_SIZE
        /**
         * A new page is requested once the user is within 15 items of the end of what is loaded,
         * which is more than one page ahead.
         */
        private const val PREFETCH_DISTANCE = 15

    }

    /**
     * Holds at most one like observation; a new call cancels the one before it.
     */
    private var observeProductLikeJob: Job? = null

    /**
     * Building the ViewModel fails at once if the screen did not pass these arguments.
     */
    private val arguments: ProductCategoryArguments = savedStateHandle
        .get<ProductCategoryArguments>("productCategoryArguments")
        ?: throw IllegalStateException("No arguments set.")

    internal val category: DukaanProductCategory = arguments.category

    /**
     * Ids already sent to analytics, kept for the life of the ViewModel.
     */
    private val productTrackingCache: MutableSet<String> = mutableSetOf()
    /**
     * Latest observed like per product id, read when page items are mapped.
     */
    private val productsLikeCache = mutableMapOf<String, DukaanProductLike>()

    /**
     * cachedIn runs before the mapping, so the loaded pages are kept in viewModelScope and the
     * like cache is read again on each new PagingData.
     */
    private val _pageItemsFlow: Flow<PagingData<DukaanProductCategoryItem>> =
        Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                prefetchDistance = PREFETCH_DISTANCE,
                enablePlaceholders = false,
                initialLoadSize = INITIAL_LOAD_SIZE,
            )
        ) {
            // The Pager calls this factory for each new paging source, for example after an
            // invalidation.
            DukaanProductsNearbyPageSource(
                getProductsInCategoryPage = getProductsOfCategoryPage,
                category = arguments.category,
                locationStorage = locationStorage,
            )
        }.flow.cachedIn(viewModelScope)
            .mapToProductCategoryItems()

    internal val pageItemsFlow: LiveData<PagingData<DukaanProductCategoryItem>> =
        _pageItemsFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Example: with 3 ids already tracked and products [a, b, c] where a is tracked, the event
     * carries b and c with productsInFeedBeforeInsert = 3, and the set then holds 5 ids. An empty
     * list, or one with only tracked ids, sends no event.
     */
    internal fun trackDukaanCategoryProductsShown(products: List<DukaanProduct>) {
        val productsWithCountBeforeInsert = productTrackingCache.count()
        val productEventData = products.filter { it.id !in productTrackingCache }
        productTrackingCache.addAll(productEventData.map { it.id })
        if (productEventData.isNotEmpty()) {
            analyticsService.onDukaanShowCategoryProducts(
                products = productEventData.map {
                    AnalyticsService.ECommerceItem(
                        id = it.id,
                        name = it.name,
                        brand = it.companyName,
                        category = category.key,
                    )
                },
                categoryId = category.key,
                productsInFeedBeforeInsert = productsWithCountBeforeInsert
            )
        }
    }

    /**
     * collectLatest keeps the cache on the newest emission; if no like in an emission matches the
     * product id, the cache is left as it was.
     */
    internal fun observeProductLikes(productUiItem: DukaanProductUiItem) {
        observeProductLikeJob?.cancel()
        observeProductLikeJob = viewModelScope.launch {
            getProductLikes(listOf(productUiItem.product.id)).collectLatest {
                it.firstOrNull { like -> like.productId == productUiItem.product.id }?.let { like ->
                    productsLikeCache[productUiItem.product.id] = like
                }
            }
        }
    }

    /**
     * Example: a cached like with likesCount 7 overrides the product's likeCount of 5; without a
     * cache entry, 5 and the product's isLiked are used.
     */
    private fun Flow<PagingData<DukaanProductSoldNearby>>.mapToProductCategoryItems(): Flow<PagingData<DukaanProductCategoryItem>> {
        return map {
            it.map {
                // Locally observed like state takes precedence over the paged product data.
                val productLike = productsLikeCache[it.product.id]
                DukaanProductCategoryProductItem(
                    productRowItem = DukaanProductUiItem(
                        product = it.product,
                        soldByShops = it.soldByShops,
                        likeCount = productLike?.likesCount ?: it.product.likeCount,
                        isLikedByUser = productLike?.likedByUser ?: it.product.isLiked,
                    ),
                    category = category,
                )
            }
        }
    }
}
